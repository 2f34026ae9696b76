/*
 * Implements a claw rake that works in both hybrid and dragon form. The wind-up timing is handed
 * to WindUpStrikeAbility through the constructor values TICKS, STRIKE and COOLDOWN, and this class
 * supplies the form test, the start sound and the strike itself. strike reads the current form
 * once, picks the damage, reach and width for that form, and applies damage to the targets ahead
 * of the user. Each target the damage component reports as hurt is then wounded, shoved and marked
 * with particles.
 */
package com.garrezo.inomissing.abilities.ryuryunidhoggr;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * A claw rake across the enemies ahead, usable in hybrid and dragon form; the
 * dragon reaches further and hits harder. Every hit target is wounded through
 * {@link NidhoggrHelper#wound}, which slows and weakens its healing.
 *
 * Built on WindUpStrikeAbility: the rake lands partway through a short wind-up.
 */
public class NidhoggrClawsAbility extends WindUpStrikeAbility {
    /**
     * The strike lands at tick 6 of a 12-tick wind-up; both values, with the cooldown, go to the
     * superclass constructor.
     */
    public static final int TICKS = 12;
    private static final int STRIKE = 6;
    /**
     * The raw damage is passed through scaledDamage, both in strike and in the tooltip, so the two
     * always show the same scaling.
     */
    private static final float DAMAGE = 16.0F;
    private static final float DRAGON_DAMAGE = 26.0F;
    /**
     * The reach and width pairs feed AkumaAim.ahead. The hybrid form covers 4 blocks ahead with
     * width 1, and the dragon form covers 14 blocks with width 5.
     */
    private static final double REACH = 4.0D;
    private static final double DRAGON_REACH = 14.0D;
    private static final double GROW = 1.0D;
    private static final double DRAGON_GROW = 5.0D;
    private static final float COOLDOWN = 120.0F;
    private static final Component STAT_WOUND = MissingRegistry.stat("nidhoggr_wound", "Wound");

    public static final RegistryObject<AbilityCore<NidhoggrClawsAbility>> INSTANCE =
            MissingRegistry.registerAbility("nidhoggr_claws", "Nidhoggr Claws", (id, name) ->
                    new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, NidhoggrClawsAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of(
                                    "The user rakes their claws across the enemies in front of them. "
                                            + "The wounds are slow to close and healing is much weaker for a while",
                                    null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
                                            AkumaAbilityHelper.scaledDamage(DRAGON_DAMAGE)),
                                    RangeComponent.getTooltip((float) REACH, (float) DRAGON_REACH, RangeComponent.RangeType.AOE),
                                    (entity, ability) -> new AbilityStat.Builder(STAT_WOUND, 10)
                                            .withUnit(Component.m_237113_("s"))
                                            .build().getStatDescription(),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing",
                                    "textures/abilities/nidhoggr_claws.png"))
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.PHYSICAL)
                            .addGoalWrapper((mob, core) ->
                                    OneShotGoals.offGlobalCooldown(
                                            new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance((float) REACH)))
                            .build("inomissing"));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public NidhoggrClawsAbility(AbilityCore<NidhoggrClawsAbility> core) {
        super(core, TICKS, STRIKE, COOLDOWN);
        // The inherited continuityComponent has to be registered here, along with this class's
        // damage component.
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(NidhoggrHelper.EITHER_FORM);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return NidhoggrHelper.isHybrid(entity) || NidhoggrHelper.isDragon(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // The dragon's pitch of 0.5 sounds deeper than the hybrid's 0.85, at the same volume of
        // 1.6.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS,
                1.6F, NidhoggrHelper.isDragon(entity) ? 0.5F : 0.85F);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // The form is read at strike time, not at start, so a change of form during the wind-up
        // changes the hit.
        boolean dragon = NidhoggrHelper.isDragon(entity);
        float damage = AkumaAbilityHelper.scaledDamage(dragon ? DRAGON_DAMAGE : DAMAGE);
        for (LivingEntity target : AkumaAim.ahead(entity, dragon ? DRAGON_REACH : REACH,
                dragon ? DRAGON_GROW : GROW, INSTANCE.get())) {
            // Damage that hurtTarget reports as failed skips the wound, the shove and the
            // particles for that target.
            if (this.dealDamageComponent.hurtTarget(entity, target, damage)) {
                NidhoggrHelper.wound(entity, target);
                // The dragon pushes with strengths of 1.2 and 0.4, against 0.8 and 0.25 for the
                // hybrid.
                AkumaMotion.shoveAway(entity, target, dragon ? 1.2D : 0.8D, dragon ? 0.4D : 0.25D);
                level.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                        2, 0.3D, 0.3D, 0.3D, 0);
                level.m_8767_(ParticleTypes.f_123798_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                        6, 0.3D, 0.3D, 0.3D, 0.1D);
            }
        }
    }
}
