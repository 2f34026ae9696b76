/*
 * Throws a fan of wind-blade projectiles from the user's mouth in one use, with more, faster
 * blades and higher damage in the dragon form than otherwise. onUseEvent starts a short hold and a
 * matching animation, then spawns the blades on the server level. The hold's end event is what
 * starts the cooldown, so a second use while the hold runs is ignored.
 */
package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.SeiryuKaifuProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class KaifuAbility extends Ability {
    public static final int TICKS = 10;
    private static final int HYBRID_BLADES = 3, DRAGON_BLADES = 5;
    private static final float DAMAGE = 12, DRAGON_DAMAGE = 18, FAN = 12, COOLDOWN = 200;
    /**
     * Label for the blade-count line in the advanced tooltip.
     */
    private static final Component STAT_BLADES = MissingRegistry.stat("seiryu_kaifu_blades", "Blades");

    public static final RegistryObject<AbilityCore<KaifuAbility>> INSTANCE = MissingRegistry.registerAbility(
            "seiryu_kaifu", "Kaifu", (abilityId, registryName) -> new AbilityCore.Builder<>(abilityId, registryName,
                    AbilityCategory.DEVIL_FRUITS, KaifuAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            ImmutablePair.of("The user throws a fan of wind blades that cut the first enemy they meet. "
                                    + "The dragon throws more of them and bigger", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
                                    AkumaAbilityHelper.scaledDamage(DRAGON_DAMAGE)),
                            (entity, ability) -> {
                                // Built each time the tooltip line is drawn, showing 3 blades
                                // outside the dragon form and 5 in it.
                                AbilityStat stat = new AbilityStat.Builder(STAT_BLADES, HYBRID_BLADES, DRAGON_BLADES).build();
                                return stat.getStatDescription();
                            }, AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/seiryu_kaifu.png"))
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceElement(SourceElement.AIR)
                    .setSourceType(SourceType.PROJECTILE)
                    // Lets mobs throw it when their target is within range.
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                            .setActivationDistance(8 * 2.5f))
                    .build("inomissing"));

    /**
     * The cooldown waits for this hold to end, so it starts TICKS after the throw.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KaifuAbility(AbilityCore<KaifuAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addCanUseCheck(SeiryuHelper.EITHER_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while the throw's hold still runs does nothing, so blades cannot be thrown twice
        // in one hold.
        if (this.continuousComponent.isContinuous()) {
            return;
        }

        // A short hold covering the throw animation; the cooldown starts when it ends.
        this.continuousComponent.startContinuity(entity, TICKS);

        // The hold starts wherever the use runs; animation, projectiles and sound only come from
        // the server level.
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.animationComponent.start(entity, MissingAnimations.SEIRYU_POSES, TICKS);

            boolean dragon = SeiryuHelper.isDragon(entity);
            // Any allowed form other than the dragon gets the hybrid count, damage, projectile
            // type and speed.
            int blades = dragon ? DRAGON_BLADES : HYBRID_BLADES;
            Vec3 mouth = SeiryuHelper.mouth(entity);
            for (int i = 0; i < blades; i++) {
                // Centres the fan on the aim at 12 degrees per blade: with 3 blades the offsets
                // are −12, 0 and 12, with 5 they run from −24 to 24.
                float spread = (i - (blades - 1) / 2.0F) * FAN;
                SeiryuKaifuProjectile blade = new SeiryuKaifuProjectile(dragon
                        ? MissingProjectiles.SEIRYU_KAIFU_DRAGON.get()
                        : MissingProjectiles.SEIRYU_KAIFU.get(), level, entity, this,
                        dragon ? DRAGON_DAMAGE : DAMAGE);
                // Lowered by half the blade's height so the blade sits vertically centred on the
                // mouth.
                blade.m_6034_(mouth.f_82479_, mouth.f_82480_ - blade.m_20206_() / 2.0, mouth.f_82481_);
                // Aimed with the user's pitch and head yaw plus this blade's offset, at 2.4 in the
                // dragon form and 2.0 otherwise, with no added inaccuracy.
                blade.m_37251_(entity, entity.m_146909_(), entity.m_6080_() + spread, 0.0F,
                        dragon ? 2.4F : 2.0F, 0.0F);
                // Each blade is its own entity, so every one can cut a different enemy.
                level.m_7967_(blade);
            }

            // One sound for the whole fan, pitched lower for the dragon.
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS,
                    1.6F, dragon ? 0.5F : 0.9F);
        }
    }
}
