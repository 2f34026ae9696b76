/*
 * Defines a throwable-page ability and registers it through `MissingRegistry` along with its
 * tooltip lines, icon, damage source settings and AI goal wrapper. Using it on the server starts
 * the tear animation, spawns a book entity in the user's hand, and begins a charge of `KEY_TICK`
 * ticks. When the charge ends, the end event calls `thrown`, which launches a `BukuPageProjectile`
 * along the user's view rotation at `SPEED`. `thrown` then plays a sound and starts the cooldown,
 * so the cooldown only begins once a page has actually been thrown.
 */
package com.garrezo.inomissing.abilities.bukubuku;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.BukuBookEntity;
import com.garrezo.inomissing.entities.projectiles.BukuPageProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * <p><b>Cutting Page</b> — Buku arranca uma <i>folha de livro</i> e a arremessa na direção do olhar.</p>
 *
 * <p>Fluxo: o livro aparece na mão durante a carga → ao fim dela dispara o {@link BukuPageProjectile},
 * que acerta a primeira entidade no caminho (dano + <b>sangramento</b>).</p>
 */
public class CuttingPageAbility extends Ability {

    private static final float DAMAGE = 9f;
    private static final float SPEED = 2.6f;
    private static final float COOLDOWN = 120f;
    public static final int BLEEDS = 60;
    /** Extra bleeding damage shown in the tooltip, added to {@link #DAMAGE}. */
    private static final float BLEED_DAMAGE = 6f;

    private static final int KEY_TICK = 7;       // tick em que a página é lançada
    /**
     * Set longer than `KEY_TICK`, so the tear pose keeps playing for 3 ticks after the page
     * leaves.
     */
    private static final int POSE_TICKS = 10;

    public static final RegistryObject<AbilityCore<CuttingPageAbility>> INSTANCE = MissingRegistry.registerAbility(
            "buku_page", "Cutting Page",
            (id, name) -> {
                var descriptionLines = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user throws a torn page as sharp as a blade where they look. It cuts the "
                                + "first enemy in its way and makes it bleed", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CuttingPageAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(KEY_TICK),
                                RangeComponent.getTooltip(78.0F, RangeComponent.RangeType.LINE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE) + BLEED_DAMAGE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/buku_page.png"))
                        .setSourceType(SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((entity, core) -> new ProjectileAbilityWrapperGoal(entity, core)
                                .setMaxDistance(20f))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent((entity, source) -> thrown(entity));

    public CuttingPageAbility(AbilityCore<CuttingPageAbility> core) {
        super(core);
        this.addComponents(animationComponent, castComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Returning while a charge is running stops a second use from spawning another book and
        // restarting the charge. Client-side calls also stop here, so the book entity is only ever
        // created by the server.
        if (!(entity.m_9236_() instanceof ServerLevel level) || castComponent.isCharging())
            return;

        animationComponent.start(entity, MissingAnimations.BUKU_PAGE_TEAR, POSE_TICKS);
        var book = BukuBookEntity.hand(MissingProjectiles.BUKU_BOOK.get(), level, entity);
        level.m_7967_(book);
        castComponent.startCharging(entity, KEY_TICK);
    }

    private void thrown(LivingEntity entity) {
        // If the user died during the 7-tick charge, no page is thrown and no cooldown starts.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        var page = new BukuPageProjectile(MissingProjectiles.BUKU_PAGE.get(), level, entity, this, DAMAGE);
        // The page is aimed from the user's pitch and yaw with zero roll offset and zero
        // inaccuracy, so it flies straight where the user looks.
        page.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0f, SPEED, 0f);
        level.m_7967_(page);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.2f, 1.6f);

        // The cooldown begins on release, not on use, so the charge time is not counted against
        // it.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
