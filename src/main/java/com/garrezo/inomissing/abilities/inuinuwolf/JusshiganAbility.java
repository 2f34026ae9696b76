package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SixPowersTechniques;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.ShiganAbility;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Wolf-hybrid Jusshigan ({@code inomissing:jusshigan}): after a short wind-up
 * the user stabs the first target in front of them with all ten claws.
 *
 * <p>Requires the heavy point, a free Shigan and knowledge of Shigan; the
 * stab only starts when a target is in reach.
 */
public class JusshiganAbility extends Ability {

    /**
     * Base damage before AkumaAbilityHelper.scaledDamage; the tooltip and the hit both scale this
     * same value, so they stay in step.
     */
    private static final float DAMAGE = 9;
    /** Wind-up ticks before the thrust; also how long the thrust lasts. */
    private static final int CAST = 5;
    /** Length of the stabbing pose. */
    private static final int POSE_TICKS = 10;
    /** Reach of the stab. */
    private static final float REACH = 3.5F;
    /**
     * Full cooldown in ticks, billed by onEnd after the thrust. An interrupted wind-up bills only
     * the part ChargeGuard.partialCooldown returns.
     */
    private static final float COOLDOWN = 160F;

    public static final RegistryObject<AbilityCore<JusshiganAbility>> INSTANCE = MissingRegistry.registerAbility("jusshigan",
            "Jusshigan", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, JusshiganAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("While in the hybrid form, the user joins both hands and stabs the enemy in front of them with all 10 clawed fingers at once.",
                                    null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            // Physical, no element.
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/jusshigan.png"))
                    .setUnlockCheck(SixPowersTechniques.afterSixPowers(WolfHelper::hasFruit, ShiganAbility.INSTANCE))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    // Mobs use it once in melee range.
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                    .build("inomissing"));

    /**
     * Runs only while the thrust lasts; its end event is the single place the full cooldown is
     * billed.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /** The wind-up: starts the pose, and its end fires the thrust. */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent((e, a) -> animationComponent.start(e, MissingAnimations.WOLF_JUSSHIGAN, POSE_TICKS))
            .addEndEvent(this::onThrust);
    /**
     * Wraps the charge so onThrust can tell a finished wind-up from an interrupted one.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(chargeComponent);

    public JusshiganAbility(AbilityCore<JusshiganAbility> core) {
        super(core);
        // The charge component is registered with the others, so the ability framework drives its
        // start and end events.
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent, this.chargeComponent);
        this.addCanUseCheck(WolfHelper.HEAVY_POINT);
        // Gated on Shigan being free.
        this.addCanUseCheck(WolfEvents.SHIGAN::free);
        // All three checks must pass: heavy point, a free Shigan, and knowledge of Shigan.
        this.addCanUseCheck(SixPowersTechniques.knowsSixPowers(ShiganAbility.INSTANCE));
        this.addUseEvent(this::onUseEvent);
    }

    /** Whether the Jusshigan pose is in its stabbing phase. */
    public static boolean isStabbing(LivingEntity entity) {
        // 0.0F is the fallback progress, which lies outside the stabbing window, so an entity not
        // in the pose never counts as stabbing.
        float t = WolfHelper.poseT(entity, MissingAnimations.WOLF_JUSSHIGAN, 0.0F);
        // Both bounds are inclusive. The stab covers progress 0.3 to 0.85, so progress 0.2 or 0.9
        // returns false.
        return t >= 0.3F && t <= 0.85F;
    }

    /** The entity in front of {@code entity} that may be fought, or {@code null}. */
    @Nullable
    private LivingEntity inFront(LivingEntity entity) {
        // Used both before spending Shigan and at the thrust, so the target is found twice and may
        // differ or be gone by the thrust.
        return AkumaTargeting.firstInSight(entity, REACH, t -> AkumaAim.mayFight(entity, t, INSTANCE.get()));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use during the wind-up or the thrust is ignored, so Shigan is never spent twice
        // for one stab.
        if (this.continuousComponent.isContinuous() || this.chargeComponent.isCharging()) return;
        // Everything after this point runs on the server only.
        if (entity.m_9236_().m_5776_()) return;

        // No target in reach: refuse with a short cooldown instead of spending Shigan.
        if (this.inFront(entity) == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_target"));
            // A 10-tick cooldown blocks spamming the use while nothing is in reach.
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }
        // Shigan is spent before the wind-up, so an interrupted wind-up still uses it up.
        WolfEvents.SHIGAN.spend(entity, this, 170F);
        // The wind-up lasts CAST ticks; its end event is onThrust.
        this.chargeComponent.startCharging(entity, CAST);
    }

    /** End of the wind-up: a completed one thrusts on the server; otherwise the
     * pose stops and a partial cooldown is billed. */
    private void onThrust(LivingEntity entity, IAbility ability) {
        // Only a completed wind-up on a server level thrusts; any other outcome falls through to
        // the stop-and-partial-cooldown branch.
        if (this.chargeGuard.completed() && entity.m_9236_() instanceof ServerLevel level) {
            // Clears any cooldown set during the wind-up; the thrust's end event bills the full
            // cooldown instead.
            this.cooldownComponent.stopCooldown(entity);
            // Starts the thrust before the target check, so onEnd's full cooldown applies even
            // when nothing is hit.
            this.continuousComponent.startContinuity(entity, CAST);
            LivingEntity target = this.inFront(entity);
            // With nothing in reach at the thrust, the stab whiffs but still costs the full
            // cooldown.
            if (target == null) return;

            this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));

            // Aims the effects at 60% of the target's height. For example, a 1.8-block-tall target
            // gets them at feet + 1.08.
            double x = target.m_20185_(), y = target.m_20186_() + target.m_20206_() * 0.6, z = target.m_20189_(); // torso
            WolfParticles.one(entity, INSTANCE.get(), MissingParticles.WOLF_PUNCTURE,
                    x, y, z, 0.8F, 8);
            WolfParticles.spawn(entity, INSTANCE.get(), MissingParticles.WOLF_IRON,
                    x, y, z, 0.5F, 8, 4, 0.3D, 0.0D);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1F, 1.1F);
            return;
        }
        // An interrupted or client-side wind-up ends the pose early.
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
    }

    /** The thrust ended: full cooldown. */
    private void onEnd(LivingEntity entity, IAbility ability) {
        // Fires on every thrust end, whether or not anything was hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
