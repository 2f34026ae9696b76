/*
 * Runs a grab ability that pulls a target into the caster, holds it for a timed stretch, then sets
 * it down in front of them. On use it picks a target in a fixed order: a fightable entity nearby,
 * a fightable one standing in the swamp further off, and otherwise an ally to hide. Starting the
 * continuous component begins the hold, and each tick onHoldTick reels the target in and pins it
 * to the caster. Ending the hold, by timeout, by a second press or by the early exits in the tick,
 * runs onSpit, which places the target and starts the cooldown. The held entity, its start
 * position and the tick counters are fields shared between these callbacks.
 */
package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.inuinudalmatian.DalmatianHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.MovementBlocks;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Hikizuri Komi — the swamp user pulls a target into their own swamp body, holds
 * it there, then spits it out in front of them. Against an ally it is the
 * same grab without the harm: the ally stays inside until they crouch to come
 * back out.
 */
public class HikizuriKomiAbility extends Ability {

    /**
     * Sight distance for the first and third searches in target.
     */
    private static final float REACH = 5;
    /**
     * Longer sight distance, used only for targets that NumaHelper.inSwamp reports as in or on a
     * swamp block.
     */
    private static final float SWAMP_REACH = 12;
    /**
     * Length of the hold passed to startContinuity: 5 * 20 = 100.
     */
    private static final int HOLD_TICKS = 5 * 20;
    private static final int BLOCK = 5;
    /**
     * Ticks between smother hits; heldTicks % 20 == 0 lands a hit on ticks 20, 40, 60 and so on.
     */
    private static final int SMOTHER_INTERVAL = 20;
    private static final float SMOTHER_DAMAGE = 2;

    private static final float SPIT_DAMAGE = 4;
    private static final float COOLDOWN = 6 * 60;

    public static final RegistryObject<AbilityCore<HikizuriKomiAbility>> INSTANCE = MissingRegistry.registerAbility(
            "hikizuri_komi", "Hikizuri Komi", (name, displayName) -> {
                var d = AbilityHelper.registerDescriptionText("inomissing", name, new Pair[] { ImmutablePair.of(
                        "Pulls a nearby enemy inside the user's swamp body, where it is held and suffocates, and "
                                + "then spits it out. The range is bigger if the enemy is standing in the swamp. An "
                                + "ally can be hidden inside the same way, without harm, and comes out by crouching.",
                        null) });
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                        HikizuriKomiAbility::new)
                                .addDescriptionLine(d)
                                .addAdvancedDescriptionLine(
                                        AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(14)),
                                        ContinuousComponent.getTooltip(HOLD_TICKS),
                                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                        AkumaSourceTooltip.iconless())
                                .setIcon(new ResourceLocation("inomissing",
                                        "textures/abilities/hikizuri_komi.png"))
                                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                                .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                        .setActivationDistance(REACH))
                                .build("inomissing");
            });

    /**
     * The three components are kept as fields because the callbacks below start, stop and query
     * them directly.
     */
    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;

    /**
     * Counted on heldTicks, which for an ally only rises inside the crouch check.
     */
    private static final int HIDDEN_GRACE = 10; // ticks before a hidden ally may crouch out of the swamp body
    /**
     * Ticks since the grab during which the target stays at its start point before the reel-in
     * begins.
     */
    private static final int GRAB_SHUT = 5;
    /**
     * Tick at which the reel-in is complete; from here on the target sits exactly on the caster.
     */
    private static final int GRAB_IN = 9;
    private static final int COVERED = 6; // first tick since the grab that applies IN_THE_SWAMP

    private @Nullable LivingEntity held;
    /**
     * For an ally it counts toward HIDDEN_GRACE; for an enemy it counts toward the smother hits.
     * The same field is used because each branch only increments it for its own kind of target.
     */
    private int heldTicks;
    // counts up from the moment of the grab
    private int sinceGrab;
    /**
     * Where the target stood at grab time, the start of the reel-in interpolation.
     */
    private @Nullable Vec3 from;
    // Whether the held entity is an ally being hidden; set at grab time.
    private boolean hiding;

    /**
     * Wires onHoldTick and onSpit into the continuous component, so the hold's per-tick and end
     * logic run only while that component is active.
     */
    public HikizuriKomiAbility(AbilityCore<HikizuriKomiAbility> core) {
        super(core);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onHoldTick)
                .addEndEvent(this::onSpit);

        this.addComponents(
                this.dealDamageComponent,
                this.animationComponent,
                this.continuousComponent,
                new PoolComponent(this, ModAbilityPools.GRAB_ABILITY));

        this.addCanUseCheck(this::canUse);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Searches in priority order, so an enemy anywhere within REACH wins over one in the swamp
     * further away, and an ally is only picked when neither search finds a fightable target.
     */
    private static @Nullable LivingEntity target(LivingEntity entity) {
        var enemy = AkumaTargeting.firstInSight(entity, REACH,
                e -> NumaHelper.mayHold(entity, e, INSTANCE.get()));
        if (enemy != null)
            return enemy;
        // a bit further if it is stepping in the swamp
        enemy = AkumaTargeting.firstInSight(entity, SWAMP_REACH,
                e -> NumaHelper.inSwamp(e) && NumaHelper.mayHold(entity, e, INSTANCE.get()));
        if (enemy != null)
            return enemy;
        // otherwise an ally to hide
        return AkumaTargeting.firstInSight(entity, REACH, e -> mayHide(entity, e));
    }

    /**
     * An ally qualifies only if DalmatianHelper.isAlly accepts it and its type is not in the
     * UNHELD tag, the same exclusion mayHold applies to enemies.
     */
    private static boolean mayHide(LivingEntity entity, LivingEntity target) {
        return DalmatianHelper.isAlly(entity, target) && !target.m_6095_().m_204039_(NumaHelper.UNHELD);
    }

    /**
     * While the hold runs this always succeeds, so a second press can reach onUseEvent and end the
     * hold early; otherwise use needs a target, or it fails with the needs_target message.
     */
    private Result canUse(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous())
            return Result.success();
        return target(entity) != null ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    /**
     * Acts as a toggle: a press during the hold stops it, which runs onSpit through the end event.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        var enemy = target(entity);
        if (enemy == null)
            return;

        // All per-grab state is reset here, since the same instance is reused for every grab.
        this.held = enemy;
        this.heldTicks = 0;
        this.sinceGrab = 0;
        this.from = enemy.m_20182_();
        NumaHelper.look(entity, 0, enemy);
        // Targets from the first two searches always get false, because mayHold requires mayFight;
        // only a target the caster may not fight is treated as a hidden ally.
        this.hiding = !AkumaAim.mayFight(entity, enemy, INSTANCE.get());
        this.continuousComponent.startContinuity(entity, HOLD_TICKS);

        this.animationComponent.start(entity, MissingAnimations.HIKIZURI_KOMI, 16);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_215708_,
                SoundSource.PLAYERS, 1.5F, 0.4F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11777_,
                SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    /**
     * Runs only on the server side, since the position, effects and damage below are authoritative
     * there.
     */
    private void onHoldTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;

        var held = this.held;
        // Ends the hold if the target is gone, dead or in another level, so a stale reference is
        // never moved.
        if (held == null || !held.m_6084_() || held.m_9236_() != entity.m_9236_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // A hidden ally is held for a short grace and then comes out when they crouch.
        if (this.hiding && ++this.heldTicks > HIDDEN_GRACE && held.m_6144_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // g starts at 1 on the first tick, because sinceGrab is pre-incremented from 0.
        int g = ++this.sinceGrab;

        // reeled in between GRAB_SHUT and GRAB_IN ticks along a smoothstep, so it looks like a tug and not a teleport
        var pos = entity.m_20182_();
        // Worked example: g 1 to 5 give t = 0, so the target stays at its start. g = 6 gives t =
        // 0.25, smoothed to 0.15625. g = 7 gives 0.5, and g = 8 gives 0.84375. From g = 9 the
        // target sits on the caster's position.
        if (this.from != null && g < GRAB_IN) {
            float t = g < GRAB_SHUT ? 0.0F : (g - GRAB_SHUT) / (float) (GRAB_IN - GRAB_SHUT);
            // Smoothstep 3t² − 2t³ eases the pull at both ends while keeping t in 0 to 1.
            t = t * t * (3.0F - 2.0F * t);
            pos = this.from.m_165921_(pos, t);
        }
        // pinned to that position every tick
        held.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // Clearing velocity and fall distance every tick stops the target drifting away from the
        // pinned spot and avoids fall damage building up while held.
        held.m_20256_(Vec3.f_82478_);
        held.f_19789_ = 0;

        // hidden in the swamp once covered; movement blocked and marked as grabbed for the whole hold
        if (g >= COVERED)
            held.m_7292_(new MobEffectInstance(MissingEffects.IN_THE_SWAMP.get(), 5, 0, false, false, false));
        held.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 0, false, false, false));
        held.m_7292_(new MobEffectInstance(ModEffects.GRABBED.get(), 2, 3, false, false, false));
        // an ally is not harmed
        if (this.hiding)
            return;
        held.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 30, 0, false, false, false));
        held.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 5, 4, false, false, false));
        // Drains four air each tick, floored at zero, so the target runs out of air well within
        // the hold.
        held.m_20301_(Math.max(0, held.m_20146_() - 4));

        if (++this.heldTicks % SMOTHER_INTERVAL == 0)
            this.dealDamageComponent.hurtTarget(entity, held, AkumaAbilityHelper.scaledDamage(SMOTHER_DAMAGE));
    }

    /**
     * Clears held first, so the tick callback sees null if it runs again, and the next grab starts
     * fresh.
     */
    private void onSpit(LivingEntity entity, IAbility ability) {
        var held = this.held;
        this.held = null;
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.HIKIZURI_KOMI_SPIT, 10);

        // The placement and damage need a live target on the server side; otherwise only the
        // cooldown at the end runs.
        if (!entity.m_9236_().m_5776_() && held != null && held.m_6084_()) {
            // Removed at once instead of waiting for the short effect to run out, so the target is
            // visible as soon as it is placed.
            held.m_21195_(MissingEffects.IN_THE_SWAMP.get());

            // In another level: just let go.
            if (held.m_9236_() != entity.m_9236_()) {
                MovementBlocks.release(held, BLOCK);
                // Each return path starts the cooldown itself, because it skips the call at the
                // end of the method.
                this.cooldownComponent.startCooldown(entity, COOLDOWN);
                return;
            }

            MovementBlocks.release(held, BLOCK);

            // Out in front of the caster, in the first free room above that spot.
            var look = entity.m_20154_().m_82542_(1, 0, 1).m_82541_();
            // Spit distance comes from AkumaSize.reach with a 1.2 base, so it follows the caster's
            // size rather than a fixed offset.
            double reach = AkumaSize.reach(entity, AbilityContext.ability(), 1.2D);
            // Starts a little above the caster's feet and moves up to the first spot with room for
            // the target's body, so it is not placed inside blocks.
            var arrival = AkumaRoom.firstRoomAbove(entity.m_9236_(), held,
                    new Vec3(entity.m_20185_() + look.f_82479_ * reach, entity.m_20186_() + 0.3D,
                            entity.m_20189_() + look.f_82481_ * reach));
            held.m_6021_(arrival.f_82479_, arrival.f_82480_, arrival.f_82481_);

            // An ally is only set down.
            if (this.hiding) {
                this.cooldownComponent.startCooldown(entity, COOLDOWN);
                return;
            }

            // Only enemies are thrown forward along the horizontal look direction; an ally was
            // already set down above.
            AkumaMotion.shoveAlong(held, look, 1.1D, 0.45D);

            // Particles are sent only through a ServerLevel; the pattern match guards the cast.
            if (entity.m_9236_() instanceof ServerLevel level) {
                ParticleBursts.burst(level, MissingParticles.NUMA_SPLASH,
                        arrival.f_82479_, arrival.f_82480_ + held.m_20206_() * 0.5D, arrival.f_82481_,
                        4, 0.2, 0.2, 0.2, 0.1);
                // Both bursts are centered at half the target's height at the arrival point.
                NumaHelper.clods(level, arrival.f_82479_, arrival.f_82480_ + held.m_20206_() * 0.5D, arrival.f_82481_,
                        8, 0.3, 0.3, 0.3, 0.15D);
            }

            // One blow on the way out.
            if (AkumaAbilityHelper.openFrames(held))
                this.dealDamageComponent.hurtTarget(entity, held, AkumaAbilityHelper.scaledDamage(SPIT_DAMAGE));

            // The closing sound plays for enemies only, because the ally path returned earlier.
            entity.m_9236_().m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_215710_, SoundSource.PLAYERS, 1.5F, 0.5F);
        }

        // The normal exit, reached after a spit and also when the target was missing, dead or the
        // side was the client.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
