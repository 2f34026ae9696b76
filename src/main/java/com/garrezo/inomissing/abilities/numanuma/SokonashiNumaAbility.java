/*
 * Lays a swamp around the user, captures every living target inside a circle of that radius who
 * stands in swamp and passes NumaHelper.mayHold, and records where each one stood. While the
 * continuous component runs, onHoldTick pins each captive to that recorded spot, reapplies short
 * status effects, drains air and deals smother damage every SMOTHER_INTERVAL ticks. onSpit, the
 * end event, lifts the captives to open space, damages and shoves them, sinks the whirlpools and
 * starts the full cooldown. The swallowed map and the whirlpools list are the state shared by
 * these three steps, and both are emptied at the spit.
 */
package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.NumaEffectEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.MovementBlocks;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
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

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Sokonashi Numa: lays a swamp around the user, swallows every enemy standing in it,
 * holds them under while they suffocate, then spits them out with heavy damage.
 */
public class SokonashiNumaAbility extends Ability {

    /**
     * Radius in blocks used for the swamp, the capture circle, the tooltip and the mob goal's
     * maximum distance; the actual capture range is this value passed through AkumaSize.reach.
     */
    private static final int RADIUS = 7;
    /**
     * Lifetime handed to NumachiAbility.swamp for the laid swamp.
     */
    private static final int SWAMP_TICKS = 140;
    /**
     * Length of the hold and of each whirlpool's life.
     */
    private static final int HOLD_TICKS = 80;
    /** Duration of the movement block re-applied every hold tick and released at the spit. */
    private static final int BLOCK = 5;
    /** Ticks between smother damage. */
    private static final int SMOTHER_INTERVAL = 20;
    /**
     * Per-hit smother damage before scaling; the tooltip shows SPIT_DAMAGE plus 12, which equals
     * four hits of 3, one every 20 ticks across an 80-tick hold.
     */
    private static final float SMOTHER_DAMAGE = 3F;
    private static final float SPIT_DAMAGE = 28F;

    /**
     * Full cooldown, started by onSpit whenever a hold ends.
     */
    private static final float COOLDOWN = 900F;
    /** Cooldown when a swamp was laid but nobody was swallowed. */
    private static final float LAID_COOLDOWN = 400F;

    /**
     * Registers the core; AI users get a OneShotGoals.Area goal that may fire from 0 up to RADIUS
     * blocks away.
     */
    public static final RegistryObject<AbilityCore<SokonashiNumaAbility>> INSTANCE = MissingRegistry.registerAbility(
            "sokonashi_numa", "Sokonashi Numa",
            (name, displayName) -> {
                Component[] descriptions = AbilityHelper.registerDescriptionText(
                        "inomissing", name,
                        ImmutablePair.of("Turns the ground around the user into a bottomless swamp, "
                                + "all enemies standing in it are swallowed and suffocate for a few seconds, "
                                + "then the swamp spits them out with heavy damage", null));

                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                            SokonashiNumaAbility::new)
                        .addDescriptionLine(descriptions)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SPIT_DAMAGE + 12F)),
                                ContinuousComponent.getTooltip(HOLD_TICKS),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/sokonashi_numa.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, abilityCore) -> new OneShotGoals.Area<>(mob, abilityCore)
                                .setMinDistance(0F).setMaxDistance(RADIUS))
                        .build("inomissing");
            });

    /**
     * onHoldTick runs as the tick event of the hold and onSpit as its end event, which both the
     * second use and the empty-map check reach through stopContinuity.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onHoldTick).addEndEvent(this::onSpit);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Everyone swallowed, and the position they are held at for the whole hold. */
    private final Map<LivingEntity, Vec3> swallowed = new LinkedHashMap<>();
    /** The whirlpools over the victims, sunk at the spit. */
    private final List<NumaEffectEntity> whirlpools = new ArrayList<>();
    /**
     * Ticks counted since the hold began; it is reset to 0 before each hold and pre-incremented,
     * so the first hold tick sees 1.
     */
    private int heldTicks;

    public SokonashiNumaAbility(AbilityCore<SokonashiNumaAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only the server side acts; on a client the use does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        /* Using it again while holding spits the victims out early. */
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Value returned for the laid swamp; it is only compared with 0, to pick the cooldown when
        // nobody is caught.
        int laid = NumachiAbility.swamp(entity, level, entity.m_20183_(), RADIUS, SWAMP_TICKS);

        /* Swallow every enemy within the radius that stands in the swamp. */
        this.swallowed.clear();
        // Horizontal reach starts from RADIUS and vertical reach from 3 blocks, both scaled by
        // AkumaSize.reach for this user and ability.
        double range = AkumaSize.reach(entity, this, RADIUS);
        double rangeY = AkumaSize.reach(entity, this, 3D);
        // The query skips the user and any dead entity.
        List<LivingEntity> targets = AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82377_(range, rangeY, range),
                target -> target != entity && target.m_6084_()));
        for (LivingEntity target : targets) {
            double dx = target.m_20185_() - entity.m_20185_();
            double dz = target.m_20189_() - entity.m_20189_();
            // The query box is square, so this trims it to a circle: with range 7, a target at dx
            // 5, dz 5 gives 50 > 49 and is skipped. A target must also be in the swamp and
            // holdable by this user.
            if (dx * dx + dz * dz > range * range || !NumaHelper.inSwamp(target)
                    || !NumaHelper.mayHold(entity, target, INSTANCE.get())) {
                continue;
            }

            // The stored spot is where the target stood at capture; every hold tick moves it back
            // there.
            this.swallowed.put(target, target.m_20182_());
            // Whirlpool size is three widths but never below 2.2: width 0.6 gives 1.8, so 2.2 is
            // used; width 1.4 gives 4.2.
            NumaEffectEntity whirlpool = NumaEffectEntity.whirlpool(MissingProjectiles.NUMA_EFFECT.get(),
                    level, onTheSwamp(level, target), HOLD_TICKS, Math.max(2.2F, target.m_20205_() * 3F));
            level.m_7967_(whirlpool);
            this.whirlpools.add(whirlpool);
        }

        this.animationComponent.start(entity, MissingAnimations.SOKONASHI_NUMA, 20);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_215708_,
                SoundSource.PLAYERS, 2F, 0.3F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11777_,
                SoundSource.PLAYERS, 1.6F, 0.5F);

        if (this.swallowed.isEmpty()) {
            /* Nobody swallowed: a shorter cooldown, shorter still if no swamp was laid. */
            this.cooldownComponent.startCooldown(entity, laid > 0 ? LAID_COOLDOWN : 100F);
            return;
        }

        // Resetting here makes smother timing count from this hold rather than a previous one.
        this.heldTicks = 0;
        this.continuousComponent.startContinuity(entity, HOLD_TICKS);
    }

    /** Whirlpool position at the victim's feet, raised a block when the victim stands inside a swamp block. */
    private static Vec3 onTheSwamp(ServerLevel level, LivingEntity entity) {
        // Checks the block at the victim's feet position; inside a swamp block the whirlpool sits
        // 1.02 above that block's Y, otherwise 0.02 above.
        boolean onSwamp = level.m_8055_(entity.m_20183_())
                .m_60713_(MissingBlocks.NUMA_SWAMP.get());
        return new Vec3(entity.m_20185_(), entity.m_20183_().m_123342_() + (onSwamp ? 1.02D : 0.02D), entity.m_20189_());
    }

    private void onHoldTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        /* Drop victims that died or changed level, clearing their swamp effect. */
        this.swallowed.keySet().removeIf(target -> {
            // A victim is kept only while alive and in the user's current level.
            if (target.m_6084_() && target.m_9236_() == level) {
                return false;
            }
            target.m_21195_(MissingEffects.IN_THE_SWAMP.get());
            return true;
        });
        // With nobody left the hold ends at once, which runs the spit cleanup and cooldown.
        if (this.swallowed.isEmpty()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // True on every SMOTHER_INTERVAL-th tick, that is ticks 20, 40, 60 and 80 of a full hold.
        boolean smother = (++this.heldTicks % SMOTHER_INTERVAL) == 0;

        this.swallowed.forEach((target, pit) -> {
            /* Held in place, motionless. */
            target.m_6021_(pit.f_82479_, pit.f_82480_, pit.f_82481_);
            // Zeroing velocity and fall distance stops drift between teleports and keeps the held
            // time from building up a fall.
            target.m_20256_(Vec3.f_82478_);
            target.f_19789_ = 0F;
            // Effects are reapplied each tick with durations of only a few ticks, so they lapse
            // soon after the hold stops; MOVEMENT_BLOCKED uses BLOCK so onSpit can release that
            // same duration.
            target.m_7292_(new MobEffectInstance(MissingEffects.IN_THE_SWAMP.get(), 5, 0, false, false, false));
            target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), BLOCK, 0, false, false, false));
            target.m_7292_(new MobEffectInstance(ModEffects.GRABBED.get(), 2, 3, false, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 30, 0, false, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 5, 4, false, false, false));
            /* Suffocating: drain air while held. */
            target.m_20301_(Math.max(0, target.m_20146_() - 4));

            if (smother) {
                // Smother hits go through the same damage component as the spit, scaled by
                // AkumaAbilityHelper.scaledDamage.
                this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(SMOTHER_DAMAGE));
            }
            // Particles appear only every fourth tick and at the pit, which is also where the
            // victim is held.
            if (this.heldTicks % 4 == 0) {
                level.m_8767_(ParticleTypes.f_123772_, pit.f_82479_, pit.f_82480_ + 0.15D, pit.f_82481_,
                        3, 0.3D, 0.02D, 0.3D, 0.01D);
                ParticleBursts.burst(level, MissingParticles.NUMA, pit.f_82479_, pit.f_82480_ + 0.2D, pit.f_82481_,
                        4, 0.3D, 0.05D, 0.3D, 0.0D);
            }
        });
    }

    private void onSpit(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.swallowed.forEach((target, pit) -> {
                // The effect and movement block are cleared for every stored victim, even dead or
                // departed ones, before the alive-and-same-level check skips the rest.
                target.m_21195_(MissingEffects.IN_THE_SWAMP.get());
                MovementBlocks.release(target, BLOCK);
                if (!target.m_6084_() || target.m_9236_() != level) {
                    return;
                }
                /* Spit the victim out into the first open space above the pit. */
                Vec3 dry = AkumaRoom.firstRoomAbove(level, target, pit.m_82520_(0D, 0.3D, 0D));
                target.m_6021_(dry.f_82479_, dry.f_82480_, dry.f_82481_);
                // Spit damage lands only when AkumaAbilityHelper.openFrames allows it for this
                // target; the lift and shove happen regardless.
                if (AkumaAbilityHelper.openFrames(target)) {
                    this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(SPIT_DAMAGE));
                }
                // Horizontal direction from user to victim; when the victim is almost straight
                // above the user (squared length at most 1.0E-4), the user's look vector is used
                // instead.
                Vec3 away = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1D, 0D, 1D);
                AkumaMotion.shoveAlong(target,
                        away.m_82556_() > 1.0E-4 ? away : entity.m_20154_(), 0.5D, 0.9D);
                ParticleBursts.burst(level, MissingParticles.NUMA, dry.f_82479_, dry.f_82480_ + 0.5D, dry.f_82481_,
                        30, 0.4D, 0.6D, 0.4D, 0.2D);
            });
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_215710_, SoundSource.PLAYERS, 2F, 0.4F);
        }

        // Cleanup and cooldown run even off the server, so no victims or whirlpools carry over
        // into the next use.
        this.swallowed.clear();
        // Whirlpools are sunk with sink(6) rather than discarded outright, then dropped from the
        // list.
        this.whirlpools.forEach(whirlpool -> whirlpool.sink(6));
        this.whirlpools.clear();
        // The full cooldown starts however the hold ended, whether it ran its course, was cut
        // short by a second use or lost every victim.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
