/*
 * Runs a two-stage attack: a timed forward roll inside a spiked mochi ring, then a charged twist
 * that releases an 8-step sweep of a giant arm around the user. The use event starts the roll, and
 * the roll's tick handler ends it on distance, time, a wall or the first foe struck. Ending the
 * roll starts the charge only when rollDone was set; otherwise only a scaled cooldown follows. A
 * fully held charge schedules one strike per tick through AkumaTickQueue, and the strikes share a
 * set of hit entity ids so each foe is damaged and thrown at most once per sweep.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.MochiDonutEntity;
import com.garrezo.inomissing.entities.MochiGiantArmEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Rolls forward as a spiked mochi ring that stops on the first foe, then twists and sweeps a giant mochi arm around the user that hits and throws every foe in reach. */
public class ZanGiriMochiAbility extends Ability {

    /**
     * Base damage of each sweep strike, passed through scaledDamage and then SizeRule.damage
     * before use.
     */
    private static final float HIT = 24f;

    /**
     * Unscaled sweep reach, vertical tolerance and half-thickness of the arm's slab; strike runs
     * each through SizeRule.reach so the user's size changes them.
     */
    private static final double REACH = 8.0, H = 3.0, HALF = 0.8;
    /**
     * Total degrees swept, centred on the yaw at release, so the arm runs from 120 degrees on one
     * side to 120 on the other.
     */
    private static final float ARC = 240f;
    /**
     * Number of slices and scheduled ticks in a sweep; each slice covers ARC / STEPS = 30 degrees.
     */
    private static final int STEPS = 8;

    private static final float ROLL = 6f;
    /**
     * Horizontal blocks per tick while rolling, 8.0 / 14 ≈ 0.571, so covering ROLL_DIST of 8 takes
     * 14 ticks.
     */
    private static final double ROLL_DIST = 8.0, ROLL_SPEED = 0.8 * 10 / 14;
    private static final int ROLL_TICKS = 22;

    /**
     * Charge ticks from the end of the roll to the release of the arm.
     */
    private static final int CHARGE = 20;
    private static final double THROW = 1.3, THROW_UP = 0.45;

    private static final float COOLDOWN = 300f;
    private static final int HAKI = 100;








    /**
     * Builds the core with tooltips taken from the constants below, hardening as the unlock check,
     * and an NPC goal that fires once a target is within REACH.
     */
    public static final RegistryObject<AbilityCore<ZanGiriMochiAbility>> INSTANCE = MissingRegistry.registerAbility("mochi_zan_giri", "Zan Giri Mochi",
            (abilityId, displayName) -> {

                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("The user rolls forward as a spiked ring of mochi, the first enemy it meets gets hurt and stops it. Then their arm swells into spiked mochi, they twist their body like a spring and let it go. A giant arm whips round them, hits every enemy in reach and throws them away. Needs Armament Haki hardening unlocked", null)
                );

                return new AbilityCore.Builder<>(abilityId, displayName, AbilityCategory.DEVIL_FRUITS,
                        ZanGiriMochiAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                HakiCost.tooltip(HAKI),
                                ChargeComponent.getTooltip(CHARGE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(ROLL), AkumaAbilityHelper.scaledDamage(HIT)),
                                RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_zan_giri.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.FIST)
                        .setUnlockCheck(MochiHelper.afterHardening())
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance((float) REACH))
                        .build("inomissing");
            });

    /**
     * Carries the roll; its end event decides between moving on to the charge and a partial
     * cooldown.
     */
    private final ContinuousComponent rollComponent = new ContinuousComponent(this)
            .addStartEvent(this::onRollStart)
            .addTickEvent(this::onRoll)
            .addEndEvent(this::onRollEnd);

    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onTwist)
            .addEndEvent(this::onLetGo);
    /**
     * Reports whether the charge ran to completion and gives the partial cooldown used when it did
     * not.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);

    /**
     * Spiked ring shown while rolling; it is set only on the server and removed when the roll
     * ends.
     */
    @Nullable private MochiDonutEntity ring;
    /**
     * Game time and position at roll start, read each tick to enforce ROLL_TICKS and ROLL_DIST.
     */
    private long rollStart;
    private Vec3 rollFrom = Vec3.f_82478_;
    /**
     * True only when endRoll stopped the roll, which is what lets the charge follow.
     */
    private boolean rollDone;

    public ZanGiriMochiAbility(AbilityCore<ZanGiriMochiAbility> core) {
        super(core);
        this.addCanUseCheck(MochiHelper::hardenedForNpc);
        this.addComponents(this.rollComponent, this.chargeComponent, this.animationComponent, this.morphComponent);

        HakiCost.perUse(this, HAKI);
        this.addUseEvent((entity, instance) -> {
            // Pressing again while rolling or charging does nothing, so neither stage can be
            // restarted midway; the 24-tick continuity sits above the 22-tick ROLL_TICKS check.
            if (!this.rollComponent.isContinuous() && !this.chargeComponent.isCharging()) {
                this.rollComponent.startContinuity(entity, 24.0F);
            }
        });
    }


    /** Whether the entity's equipped Zan Giri Mochi is currently rolling. */
    public static boolean isRolling(LivingEntity user) {
        // Gives false when the entity has no ability capability.
        return AbilityCapability.get(user).map(p -> p.<ZanGiriMochiAbility>getEquippedAbility(INSTANCE.get()))
                .map(a -> ((ZanGiriMochiAbility) a).rollComponent.isContinuous()).orElse(false);
    }








    private void onRollStart(LivingEntity user, IAbility ability) {
        this.rollStart = user.m_9236_().m_46467_();
        this.rollFrom = user.m_20182_();
        this.rollDone = false;
        // The ring entity is created only on the server, so ring stays null on the client.
        if (user.m_9236_() instanceof ServerLevel level) {
            this.ring = new MochiDonutEntity((EntityType<MochiDonutEntity>)
                    MissingProjectiles.MOCHI_DONUT.get(), level, user, 24);
            this.ring.setSpiked(true);
            level.m_7967_(this.ring);
            level.m_5594_(null, user.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 1.6F, 0.5F);
        }
    }

    private void onRoll(LivingEntity user, IAbility ability) {
        if (!(user.m_9236_() instanceof ServerLevel level)) return;
        // Movement is horizontal only, taken from the body yaw, not from pitch.
        Vec3 step = aimOf(user.m_146908_()).m_82490_(ROLL_SPEED);
        // Stops at full distance, after the tick limit, or on walls.
        if (user.m_20182_().m_82546_(this.rollFrom).m_165924_() >= ROLL_DIST
                || level.m_46467_() - this.rollStart >= ROLL_TICKS
                || !level.m_45756_(user,
                    user.m_20191_().m_82383_(step).m_82386_(0, user.m_274421_(), 0))) {
            this.endRoll(user);
            return;
        }
        // The vertical velocity is kept, so gravity and falling still apply during the roll.
        AbilityHelper.setDeltaMovement(user, step.f_82479_, user.m_20184_().f_82480_, step.f_82481_);
        // Searches the user's box grown by 0.5 sideways and 0.25 vertically and stretched along
        // this tick's step, so a foe about to be reached is hit this tick.
        for (LivingEntity hit : level.m_6443_(LivingEntity.class, user.m_20191_()
                .m_82377_(0.5, 0.25, 0.5).m_82369_(step),
                victim -> isFoe(user, victim))) {
            AkumaAbilityHelper.hurtBurst(hit, TechniqueSource.of(user, INSTANCE.get()), AkumaSize.damage(user, this, AkumaAbilityHelper.scaledDamage(ROLL)));
            MochiHelper.lumps(level, hit.m_20182_().m_82520_(0, hit.m_20206_() * 0.5, 0), 10, 0.3);
            level.m_5594_(null, hit.m_20183_(), SoundEvents.f_12384_, SoundSource.PLAYERS, 1.4F, 0.6F);
            // Only the first foe found is hurt; the roll ends right away.
            this.endRoll(user);
            return;
        }
    }

    private void endRoll(LivingEntity user) {
        this.rollDone = true;
        // Cancels horizontal momentum so the user stops where the roll ended instead of sliding
        // into the twist.
        AbilityHelper.setDeltaMovement(user, 0, user.m_20184_().f_82480_, 0);
        this.rollComponent.stopContinuity(user);
    }

    private void onRollEnd(LivingEntity user, IAbility ability) {
        if (this.ring != null) {
            this.ring.m_146870_();
            this.ring = null;
        }
        // The client only clears its ring reference; charge and cooldown are started on the
        // server.
        if (user.m_9236_().m_5776_()) {
            return;
        }
        if (this.rollDone) {
            // Roll finished - go straight into the arm twist.
            this.chargeComponent.startCharging(user, CHARGE);
        }
        else {
            // An interrupted roll costs cooldown in proportion to its length, COOLDOWN * ticks /
            // 14 clamped to [20, 300]; after 7 ticks that is 300 * 7 / 14 = 150, after 1 tick
            // 21.4, and 14 or more ticks give the full 300.
            this.cooldownComponent.startCooldown(user, Mth.m_14036_(
                    COOLDOWN * (user.m_9236_().m_46467_() - this.rollStart) / 14.0F, 10 * 2, COOLDOWN));
        }
    }

    /** Living players or mobs other than the user that the user may fight. */
    private static boolean isFoe(LivingEntity user, LivingEntity victim) {
        return victim != user && victim.m_6084_() && (victim instanceof Player || victim instanceof Mob)
                && AkumaAim.mayFight(user, victim, INSTANCE.get());
    }

    /** Ends the spiked arm morph of the entity's equipped Zan Giri Mochi. */
    public static void dropArm(LivingEntity user) {
        AbilityCapability.get(user).map(p -> p.<ZanGiriMochiAbility>getEquippedAbility(INSTANCE.get()))
                .ifPresent(a -> ((ZanGiriMochiAbility) a).morphComponent.stopMorph(user));
    }








    private void onTwist(LivingEntity user, IAbility ability) {
        // The animation runs 34 ticks, longer than the 20-tick charge, so it stays on through the
        // release and sweep.
        this.animationComponent.start(user, MissingAnimations.ZAN_GIRI_MOCHI, 34);
        this.morphComponent.startMorph(user, MissingMorphs.MOCHI_SPIKED_ARM.get());
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1.6F, 0.5F);
    }

    private void onLetGo(LivingEntity user, IAbility ability) {
        this.morphComponent.stopMorph(user);
        // A charge let go early drops the arm, stops the animation and gives only the partial
        // cooldown, with no sweep.
        if (!this.chargeGuard.completed()) {
            this.animationComponent.stop(user);
            this.cooldownComponent.startCooldown(user, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        if (user.m_9236_() instanceof ServerLevel level) {
            // A dir of -1 makes the sweep run from release yaw + 120 down to release yaw - 120.
            sweep(level, user, user.m_146908_(), -1);
            level.m_5594_(null, user.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 2.0F, 0.6F);
        }

        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }










    /**
     * Turns a yaw in degrees into the horizontal facing unit vector: yaw 0 gives (0, 0, 1), yaw 90
     * gives (-1, 0, 0).
     */
    private static Vec3 aimOf(float yaw) {
        float r = yaw * Mth.f_14143_;
        return new Vec3(-Mth.m_14031_(r), 0.0, Mth.m_14089_(r));
    }

    private static float yawAt(float start, int dir, int i) {
        // Yaw at slice boundary i, with i capped at STEPS; for dir -1, i = 0 gives start + 120, i
        // = 4 gives start, i = 8 gives start - 120.
        return start + dir * (-ARC / 2f + ARC * Math.min(i, STEPS) / STEPS);
    }

    /** Swings the arm through the arc across ticks so the sweep rotates. */
    private static void sweep(ServerLevel level, LivingEntity user, float start, int dir) {
        // The pivot is fixed at 0.6 of the user's height when released, so later slices swing
        // around that spot even if the user moves.
        Vec3 root = user.m_20182_().m_82520_(0, user.m_20206_() * 0.6, 0);
        double reach = SizeRule.reach(user, INSTANCE.get(), REACH);
        MochiGiantArmEntity arm = new MochiGiantArmEntity((EntityType<MochiGiantArmEntity>)
                MissingProjectiles.MOCHI_GIANT_ARM.get(), level, root, null,
                root.m_82549_(aimOf(yawAt(start, dir, 0)).m_82490_(reach)), false, 12);
        level.m_7967_(arm);

        // Shared by all scheduled strikes, so a foe inside several slices is only hit once.
        Set<Integer> hit = new HashSet<>();

        for (int i = 0; i < STEPS; i++) {
            final int index = i;
            // Slice i runs i + 1 ticks after release, so the full sweep takes STEPS ticks.
            AkumaTickQueue.runIn(i + 1, () -> {
                // Slices left after the user dies or changes level are skipped, while the arm
                // entity already spawned stays.
                if (!user.m_6084_() || user.m_9236_() != level) {
                    return;
                }
                float at = yawAt(start, dir, index + 1);
                arm.reachFor(root.m_82549_(aimOf(at).m_82490_(reach)));
                // Each strike covers the slice between the arm's previous and new yaw.
                strike(level, user, root, yawAt(start, dir, index), at, dir, hit);
            });
        }
    }





    /** Hits and throws every foe not hit yet that lies in the slice between yaws a and b. */
    private static void strike(ServerLevel level, LivingEntity user, Vec3 root, float a, float b, int dir,
                               Set<Integer> hit) {
        float center = (a + b) * 0.5f;
        // Half the slice width, 15 degrees when slices are 30 degrees apart.
        float half = Math.abs(b - a) * 0.5f;
        float damage = AkumaAbilityHelper.scaledDamage(HIT);
        double reach = SizeRule.reach(user, INSTANCE.get(), REACH);
        double height = SizeRule.reach(user, INSTANCE.get(), H);
        double slab = SizeRule.reach(user, INSTANCE.get(), HALF);

        // The search box is padded by 2 beyond reach and height; the exact distance and angle
        // tests below do the real filtering.
        for (LivingEntity t : AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
                new AABB(root, root).m_82377_(reach + 2, height + 2, reach + 2),
                entity -> !hit.contains(entity.m_19879_()) && isFoe(user, entity)))) {
            // Measured from the centre of the target's box, so tall or wide targets are judged by
            // their middle.
            Vec3 d = t.m_20191_().m_82399_().m_82546_(root);
            double distance = d.m_165924_();
            double width = t.m_20205_() * 0.5;

            // Out of range when horizontal distance passes reach plus half the target's width, or
            // the vertical offset passes height plus half its height.
            if (distance > reach + width || Math.abs(d.f_82480_) > height + t.m_20206_() * 0.5) {
                continue;
            }

            // Bearing from the pivot in the same yaw convention as aimOf, so it compares straight
            // with the slice yaws.
            float angle = (float) (Mth.m_14136_(-d.f_82479_, d.f_82481_) * Mth.f_14356_);
            // Angle that the slab plus the target's half-width takes up at this distance, floored
            // at 0.5 blocks; with slab 0.8, width 0.3 and distance 4 it is about 15.4 degrees.
            float aperture = (float) (Mth.m_14136_(slab + width, Math.max(distance, 0.5)) * Mth.f_14356_);

            // Wrapping the difference keeps yaws that straddle ±180 comparable; in the example
            // above the target is hit within 15 + 15.4 = 30.4 degrees of the slice centre.
            if (Math.abs(Mth.m_14177_(angle - center)) > half + aperture) {
                continue;
            }

            // Recorded before damage, so a target whose hurt fails is not tried again by later
            // slices.
            hit.add(t.m_19879_());

            if (AkumaAbilityHelper.hurtBurst(t, TechniqueSource.of(user, INSTANCE.get()), SizeRule.damage(user, INSTANCE.get(), damage))) {
                float facing = angle * Mth.f_14143_;
                // The throw is at right angles to the bearing and points the way the arm travels:
                // with dir -1 and bearing 0 (target at +z) it pushes toward +x, plus 0.45 upward.
                AbilityHelper.setDeltaMovement(t, -Mth.m_14089_(facing) * dir * THROW, THROW_UP, -Mth.m_14031_(facing) * dir * THROW);
                MochiHelper.lumps(level, t.m_20182_().m_82520_(0, t.m_20206_() * 0.5, 0), 12, 0.4);
            }
        }
    }
}
