/*
 * Dragon-form-only sweep: on the strike frame each entity SeiryuHelper.before returns for REACH
 * and HALF is damaged at the dragon damage and pushed sideways and partly forward. Seven particle
 * points then trace the arc and a sound plays. The constructor passes false, so the gate and
 * inForm demand the dragon form, and all the work runs in strike, which the base class calls with
 * the body.
 */
package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BodyChain;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Dragon form only: the tail sweeps a wide arc in front of the user and flings the enemies in it
 * sideways.
 */
public class DragonTailSweepAbility extends DragonBlowAbility {

    /**
     * The wind-up lasts 14 ticks with the strike at tick 7; REACH of 19.5 matches the range shown
     * in the tooltip.
     */
    public static final int TICKS = 14;
    private static final int STRIKE = 7;
    private static final float DAMAGE = 28F;
    private static final double REACH = 19.5;
    private static final double HALF = 80;
    private static final float COOLDOWN = 200F;

    /**
     * Mobs get a close-melee goal that fires within 8 blocks, twice the claws' distance.
     */
    public static final RegistryObject<AbilityCore<DragonTailSweepAbility>> INSTANCE = MissingRegistry.registerAbility("seiryu_tail_sweep", "Dragon Tail Sweep", (String id, String name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("While in the dragon form, the user swings their tail round in front of them and sends flying the enemies in a wide arc", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DragonTailSweepAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(19.5F, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/seiryu_tail_sweep.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                .addGoalWrapper((mob, instance) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, instance).setActivationDistance(8F)))
                .build("inomissing");
    });

    public DragonTailSweepAbility(AbilityCore<DragonTailSweepAbility> core) {
        // false restricts the can-use check to SeiryuHelper.DRAGON and makes inForm false in the
        // hybrid form.
        super(core, TICKS, STRIKE, COOLDOWN, false);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level, BodyChain body) {
        Vec3 facing = AkumaAim.facing(entity);
        // Rotating the facing by a quarter turn (π/2 radians) gives the sideways direction.
        Vec3 perpendicular = facing.m_82524_(1.5707964F);

        // targets are shoved sideways and a little forward
        for (LivingEntity target : SeiryuHelper.before(entity, REACH, HALF, INSTANCE.get())) {
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Sideways vector plus half the facing: with a facing of length 1 the push is one
                // part sideways to 0.5 forward, and every target goes to the same side because the
                // rotation is fixed.
                AkumaMotion.shoveAlong(target, perpendicular.m_82549_(facing.m_82490_(0.5)), 2.0, 0.6);
            }
        }

        // the visual is the tail arc itself - 7 points across the sector
        Vec3 eye = entity.m_146892_();
        // ray runs from -3 to 3 in 25-degree steps, so the points sit at -75, -50, -25, 0, 25, 50
        // and 75 degrees around the facing, each at SeiryuHelper.grown of 0.7 × 19.5 = 13.65 from
        // the eye.
        for (int ray = -3; ray <= 3; ray++) {
            Vec3 along = eye.m_82549_(facing.m_82524_((float) Math.toRadians(ray * 25))
                    .m_82490_(SeiryuHelper.grown(entity, REACH * 0.7)));
            // Each point is shifted vertically from eye height by SeiryuBody.blocks(entity, -1.5).
            level.m_8767_(ParticleTypes.f_123766_, along.f_82479_, along.f_82480_ + SeiryuBody.blocks(entity, -1.5), along.f_82481_,
                    1, 0.5, 0.3, 0.5, 0);
        }
        // The sound plays on the strike frame, not at the wind-up start as the claws' does,
        // because this class does not override begin.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS,
                2F, 0.5F);
    }

}
