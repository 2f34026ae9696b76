/*
 * Runs a timed combo. Using it starts a continuous phase counted from the world's game time.
 * First, six blade projectiles are thrown in a fan, one every two ticks. Then, from tick 14 to
 * tick 58, a whirlwind sits at the point aimed at when the ability started. It pulls, lifts and
 * periodically damages nearby foes. onStart fixes the centre, dimension and start time. onTick
 * turns game time into a tick count and picks the blade or whirlwind phase. onEnd silences the
 * whirlwind sound if it was played and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.kamakama;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.KamaWhirlwindEntity;
import com.garrezo.inomissing.entities.projectiles.KamaBladeProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.init.MissingSounds;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Kama Kama no Kamaitachi Midareuchi. The user throws a fanned volley of blades, then conjures a
 * {@link KamaWhirlwindEntity} at the aimed point that pulls nearby foes towards its centre and
 * damages them in pulses.
 */
public class KamaitachiMidareuchiAbility extends Ability {

    /**
     * Blade phase timing: 6 blades, one every 2 ticks, so they fly on ticks 2, 4, ..., 12.
     */
    private static final int BLADES = 6;
    private static final int BLADE_INTERVAL = 2;
    private static final float FAN_HALF_ANGLE = 12f;
    private static final float BLADE_DAMAGE = 3f;

    /**
     * 6 * 2 + 2 = 14, which leaves tick 13 as a pause between the last blade and the whirlwind.
     */
    private static final int WHIRLWIND_START = BLADES * BLADE_INTERVAL + 2;
    private static final int WHIRLWIND_TICKS = 44;
    private static final float WHIRLWIND_DAMAGE = 3f;
    /**
     * Whirlwind damage lands when its own tick modulo 11 equals 10. That is whirlwind ticks 10,
     * 21, 32 and 43, giving four pulses within the 44 ticks.
     */
    private static final int PULSE_INTERVAL = 11;
    private static final float WHIRLWIND_RADIUS = 3f;

    private static final double REACH = 20d;
    /**
     * 14 + 44 = 58 ticks. The animation runs for this length, and the tick handler stops the
     * ability once the count passes it.
     */
    private static final int DURATION = WHIRLWIND_START + WHIRLWIND_TICKS;
    private static final Supplier<SoundEvent> WHIRLWIND_SOUND = MissingSounds.KAMAITACHI_WHIRLWIND;
    private static final double SOUND_REACH = 64d;
    /**
     * 600 ticks, which is 30 seconds at 20 ticks per second.
     */
    private static final float COOLDOWN = 20f * 30f;

    public static final RegistryObject<AbilityCore<KamaitachiMidareuchiAbility>> INSTANCE = MissingRegistry.registerAbility("kama_kama_no_kamaitachi_midareuchi",
            "Kama Kama no Kamaitachi Midareuchi", (id, name) -> new AbilityCore.Builder<KamaitachiMidareuchiAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                    KamaitachiMidareuchiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user slashes the air multiple times launching a lot of air blades, after which a whirlwind is created where the user was looking.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(WHIRLWIND_RADIUS, RangeComponent.RangeType.AOE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BLADE_DAMAGE), AkumaAbilityHelper.scaledDamage(WHIRLWIND_DAMAGE)),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/kamaitachi_midareuchi.png")).setSourceType(SourceType.SLASH, SourceType.PROJECTILE)
                    .setSourceElement(SourceElement.AIR).setSourceHakiNature(SourceHakiNature.IMBUING).addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                    .build("inomissing"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createBlade);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Aim point captured once in onStart. The whirlwind, its targets, the line-of-sight checks and
     * the sound cut-off all use it, so it does not follow the user's later aim.
     */
    private Vec3 centre = Vec3.f_82478_;
    private ResourceKey<Level> dimension;
    /**
     * World game time when the ability started; tick counts are measured from it rather than by
     * counting handler calls.
     */
    private long started;
    /**
     * Highest elapsed tick already handled, so each tick's work runs at most once.
     */
    private int ticks;

    public KamaitachiMidareuchiAbility(AbilityCore<KamaitachiMidareuchiAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.projectileComponent, this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private KamaBladeProjectile createBlade(LivingEntity entity) {
        return new KamaBladeProjectile(MissingProjectiles.KAMA_BLADE.get(), entity.m_9236_(), entity, this, BLADE_DAMAGE);
    }

    /**
     * Using the ability while it is already running does nothing, so the combo cannot be restarted
     * mid-way.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!this.continuousComponent.isContinuous())
            this.continuousComponent.startContinuity(entity);
    }

    /**
     * Everything the later ticks rely on is set here. Resetting ticks to 0 makes a new use start
     * the blade phase from the beginning.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        this.centre = AkumaTargeting.aimPoint(entity, REACH);
        this.dimension = entity.m_9236_().m_46472_();
        this.started = entity.m_9236_().m_46467_();
        this.ticks = 0;
        this.animationComponent.start(entity, MissingAnimations.KAMAITACHI_MIDAREUCHI, DURATION);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Only the server spawns entities, moves targets and deals damage; client ticks do
        // nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Moving to another dimension ends the ability, since the stored centre and start time
        // belong to the old world.
        if (level.m_46472_() != this.dimension) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // A second call in the same game tick sees no growth in elapsed and returns early. If game
        // time jumps, ticks jumps with it, so any blade or whirlwind tick skipped over is not
        // replayed.
        int elapsed = (int) (level.m_46467_() - this.started);
        if (elapsed <= this.ticks)
            return;
        this.ticks = elapsed;

        if (this.ticks > DURATION) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Ticks 1 to 12 are the blade phase. Each even tick throws blade index ticks / 2 - 1,
        // giving indices 0 to 5 at ticks 2 to 12.
        if (this.ticks <= BLADES * BLADE_INTERVAL) {
            if (this.ticks % BLADE_INTERVAL == 0)
                this.throwBlade(entity, this.ticks / BLADE_INTERVAL - 1);
            return;
        }

        // Passes the whirlwind's own tick count: 0 at tick 14, up to 44 at tick 58.
        if (this.ticks >= WHIRLWIND_START)
            this.whirl(entity, level, this.ticks - WHIRLWIND_START);
    }

    /** Blades are fanned across the yaw range and alternate their roll and throwing hand. */
    private void throwBlade(LivingEntity entity, int index) {
        // Spreads yaw evenly from -12 to +12 degrees. Index 0 gives -12, index 2 gives -12 + 24 *
        // 2 / 5 = -2.4, and index 5 gives +12.
        float yawOffset = -FAN_HALF_ANGLE + (2f * FAN_HALF_ANGLE) * index / (BLADES - 1);

        KamaBladeProjectile blade = this.createBlade(entity).bursting().rolled(index % 2 == 0 ? 0.61f : -0.61f);
        // Fires along the user's pitch and the offset yaw at speed 2.5 with zero inaccuracy, so
        // each blade keeps its exact fan angle.
        blade.m_37251_(entity, entity.m_146909_(), entity.m_146908_() + yawOffset, 0f, 2.5f, 0f);

        entity.m_9236_().m_7967_(blade);
        entity.m_21011_(index % 2 == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, true);
        // Pitch rises 0.05 per blade, from 1.5 on the first to 1.75 on the sixth.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), net.minecraft.sounds.SoundEvents.f_12317_, SoundSource.PLAYERS,
                0.8f, 1.5f + 0.05f * index);
    }

    private void whirl(LivingEntity entity, ServerLevel level, int tick) {
        // Ratio of the size-adjusted reach to the base 3-block radius. It sizes the whirlwind
        // entity and the hit particles, while the target search below uses the unscaled radius.
        float scale = (float) (SizeRule.reach(entity, this.getCore(), WHIRLWIND_RADIUS) / WHIRLWIND_RADIUS);
        // The whirlwind entity and its sound are created only on the first whirlwind tick.
        if (tick == 0) {
            level.m_7967_(new KamaWhirlwindEntity(MissingProjectiles.KAMA_WHIRLWIND.get(), level, this.centre, scale));
            level.m_5594_(null, BlockPos.m_274446_(this.centre), WHIRLWIND_SOUND.get(), SoundSource.PLAYERS, 0.8f, 1.6f);
        }
        // The tick < 44 guard leaves the final tick, 44, without damage.
        boolean pulse = tick % PULSE_INTERVAL == PULSE_INTERVAL - 1 && tick < WHIRLWIND_TICKS;

        // Every living entity in range that may be fought and has a clear line to the centre is
        // pulled on every tick, not just on pulse ticks.
        for (LivingEntity target : this.rangeComponent.<LivingEntity>getTargetsInArea(entity, BlockPos.m_274446_(this.centre), WHIRLWIND_RADIUS)) {
            if (!AkumaAim.mayFight(entity, target, this.getCore()) || !this.reaches(level, target))
                continue;

            // Pull towards the centre and lift slightly.
            Vec3 pull = this.centre.m_82546_(target.m_20182_()).m_82542_(0.06, 0.0, 0.06);
            // Keeps 60% of the horizontal velocity, adds 6% of the horizontal distance to the
            // centre, and fixes vertical speed at 0.08. A still target 3 blocks east of the centre
            // gets x velocity 0 * 0.6 + (-3 * 0.06) = -0.18.
            AbilityHelper.setDeltaMovement(target,
                    target.m_20184_().f_82479_ * 0.6 + pull.f_82479_,
                    0.08,
                    target.m_20184_().f_82481_ * 0.6 + pull.f_82481_);

            // Particles appear only on pulse ticks, and only when hurtTarget reports the hit was
            // applied.
            if (!pulse || !this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(WHIRLWIND_DAMAGE), TechniqueSource.of(entity, this.getCore())))
                continue;

            KamaParticles.cut(level, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), scale);
        }
    }

    /** Only targets with a clear line from the whirlwind are affected. */
    private boolean reaches(ServerLevel level, LivingEntity entity) {
        // The ray runs from 1 block above the centre to the target's mid-height. It stops on block
        // collision shapes and ignores fluids, and any block hit excludes the target.
        Vec3 from = this.centre.m_82520_(0.0, 1.0, 0.0);
        Vec3 to = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);
        return level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS;
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Stop the whirlwind sound for nearby players.
        if (entity.m_9236_() instanceof ServerLevel level && this.ticks >= WHIRLWIND_START) {
            net.minecraft.network.protocol.game.ClientboundStopSoundPacket silence = new net.minecraft.network.protocol.game.ClientboundStopSoundPacket(WHIRLWIND_SOUND.get().m_11660_(),
                    SoundSource.PLAYERS);
            // Squared distances are compared, so only players within 64 blocks of the centre get
            // the stop packet.
            for (net.minecraft.server.level.ServerPlayer spectator : level.m_6907_())
                if (spectator.m_20182_().m_82557_(this.centre) < SOUND_REACH * SOUND_REACH)
                    spectator.f_8906_.m_9829_(silence);
        }
        this.animationComponent.stop(entity);
        // The cooldown starts whichever way the continuous phase ends, including a dimension
        // change.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
