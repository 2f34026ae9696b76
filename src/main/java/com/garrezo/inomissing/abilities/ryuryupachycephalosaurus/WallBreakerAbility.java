/*
 * Runs a short ground charge that breaks weak blocks ahead and strikes everything in its path. A
 * cast needs the user on the ground; while that check fails, the slot is shown greyed out. A use
 * clears the hit record, breaks blocks ahead, then starts a timed horizontal dash and a continuous
 * phase of the same length. Each server tick breaks blocks again and hurts each entity in reach
 * that the hit tracker still allows, then stuns, shoves and marks it. The end event ends the dash
 * before starting the cooldown.
 */
package com.garrezo.inomissing.abilities.ryuryupachycephalosaurus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.Ways;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Wall Breaker, a fast forward charge with the head lowered. The user dashes
 * forward for a short burst, and everything in their path is hurt, thrown
 * clear and stunned. The charge also breaks the blocks in its path, up to
 * {@link #MAX_HARDNESS}.
 */
public class WallBreakerAbility extends Ability
{
    /**
     * One damage value, scaled the same for every target.
     */
    private static final float DAMAGE = 20.0F;
    /** Dash speed and duration (~0.8s charge). */
    private static final float DASH_SPEED = 1.4F;
    /**
     * Used for both the dash and the continuity, so movement and strikes stop together after 16
     * ticks.
     */
    public static final int DASH_TICKS = 16;
    private static final double GROW = 0.5D;
    /** Cooldown, in ticks (16s). */
    private static final float COOLDOWN = 320.0F;
    /** Hardest block the charge can break. */
    private static final float MAX_HARDNESS = 5.0F;
    public static final RegistryObject<AbilityCore<WallBreakerAbility>> INSTANCE = MissingRegistry.registerAbility("wall_breaker", "Wall Breaker",
            (key, name) -> new AbilityCore.Builder<WallBreakerAbility>(key, name, AbilityCategory.DEVIL_FRUITS, WallBreakerAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
                            Pair.of("The user charges forward head first, damaging and stunning all enemies in their path. The charge breaks the blocks in its path, even stone, ores and iron.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/wall_breaker.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper(OneShotGoals.Dash::new)
                    .build("inomissing"));

    /**
     * Ending the dash here ties it to the continuity, so stopping the charge early also halts the
     * movement.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent((entity, ability) -> {
        Techniques.endDash(this.dashComponent, entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    });
    private final DashComponent dashComponent = new DashComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public WallBreakerAbility(AbilityCore<WallBreakerAbility> core)
    {
        super(core);
        // The hit tracker, dash and damage components all serve the tick logic; registering them
        // attaches them to this ability.
        this.addComponents(continuousComponent, dashComponent, hitTrackerComponent, rangeComponent, dealDamageComponent);
        this.addCanUseCheck(PachyHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        // Checks run in the order added; this one keeps the charge ground-only.
        this.addCanUseCheck(PachyHelper.GROUNDED);
        // The slot is greyed out while the ground check fails.
        GreyedSlots.unless(this, PachyHelper.GROUNDED);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A use during a running charge is ignored, so the hit record and dash are not restarted
        // mid-charge.
        if (continuousComponent.isContinuous())
            return;

        // Hits are recorded per charge; clearing here lets foes struck by a previous charge be
        // struck again.
        this.hitTrackerComponent.clearHits();
        // The charge breaks the blocks ahead, up to MAX_HARDNESS.
        Ways.clearAhead(entity, INSTANCE.get(), 2.8F, MAX_HARDNESS);
        // The dash gets the same speed and length every cast; only the continuity below decides
        // when the tick logic runs.
        this.dashComponent.timedDashXZ(entity, DASH_SPEED, DASH_TICKS);
        this.continuousComponent.startContinuity(entity, DASH_TICKS);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 1.0F, 1.3F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Dead users and the client side do no block breaking or damage.
        if (!entity.m_6084_() || entity.m_9236_().m_5776_())
            return;

        // Losing the form ends the charge, which also ends the dash through the end event.
        if (!PachyHelper.isPachy(entity))
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Rolling through the arc shreds the blocks in it (hardness-limited).
        Ways.clearAhead(entity, INSTANCE.get(), 2.8F, MAX_HARDNESS);
        // The 2.8 reach matches the block-clearing distance, so entities and blocks are swept over
        // the same span ahead.
        for (LivingEntity target : AkumaAim.ahead(entity, 2.8F, 0.5D, INSTANCE.get()))
        {
            // An entity already struck this charge is skipped, so staying in front of the user
            // does not hit it every tick.
            if (!this.hitTrackerComponent.canHit(target))
                continue;

            // Stun, shove and effects apply only when the damage lands.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            {
                // The shove follows the user's facing at the moment of the hit, not the direction
                // of the dash's start.
                Vec3 facing = AkumaAim.facing(entity);
                // Wall Breaker stuns the struck foe.
                ThickSkullAbility.stun(entity, target);
                // A stronger throw than Ul-Zugan's (1.6 and 0.5 against 1.1 and 0.4), clearing
                // foes out of the charge's path.
                AkumaMotion.shoveAlong(target, facing, 1.6D, 0.5D);
                BeastFx.skullBlow((ServerLevel) entity.m_9236_(), target);
                entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0F, 0.7F);
            }
        }
    }
}
