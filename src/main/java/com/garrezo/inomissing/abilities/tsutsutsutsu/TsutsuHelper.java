package com.garrezo.inomissing.abilities.tsutsutsutsu;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.inomissing.entities.projectiles.TsutsuShellProjectile;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.Awakened;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared helpers for the Tsutsu fruit: the cannon effect, the heat meter with
 * its cleaning time after an overheat (kept in persistent data), and shell
 * spawning and trajectory math.
 */
public final class TsutsuHelper {

    private TsutsuHelper() {
    }

    public static boolean isAwakened(LivingEntity entity) {
        return Awakened.isAwakened(entity);
    }

    /**
     * Per-tick velocity multiplier shared by lob and fly, so a launch velocity from lob lands
     * where fly predicts.
     */
    static final double DRAG = 0.99;
    /** Heat at which the cannon overheats and must be cleaned. */
    public static final float HEAT_MAX = 100F;
    /** Heat lost per second. */
    public static final float HEAT_COOL = 1F;
    /**
     * Cleaning ticks after an overheat when not awakened; 200 ticks is 10 seconds.
     */
    public static final int CLEAN = 200;
    /** Cleaning ticks after an overheat when awakened. */
    public static final int CLEAN_AWAKENED = 120;
    /**
     * Heat multiplier when awakened; each barrel adds half as much heat, e.g. 8 heat becomes 4.
     */
    public static final float HEAT_AWAKENED = 0.5F;

    /**
     * Persistent-data keys. Heat is stored with the game time it was written, and the decayed
     * value is worked out on read, so nothing has to tick while the cannon is idle.
     */
    private static final String HEAT = "inomissing_tsutsu_heat";
    private static final String HEAT_AT = "inomissing_tsutsu_heat_at";
    private static final String CLEAN_END = "inomissing_tsutsu_clean_end";

    /** Cannon modes; ticks is how long the cannon effect lasts. */
    public enum Mode {
        /**
         * The ordinal also becomes the effect amplifier in cannonOut, so reordering these changes
         * what clients see for each mode.
         */
        SHOT(12), VOLLEY(30), MORTAR(16), GRAND(46);

        public final int ticks;

        Mode(int ticks) {
            this.ticks = ticks;
        }

        public static Mode of(int ordinal) {
            Mode[] all = values();
            // Out-of-range ordinals are clamped instead of throwing, e.g. -3 gives SHOT and 9
            // gives GRAND.
            return all[Math.max(0, Math.min(all.length - 1, ordinal))];
        }
    }

    /**
     * Shared use check: every cannon ability fails with the cleaning message while the cleaning
     * time runs.
     */
    public static final Ability.ICanUseEvent NOT_CLEANING = (entity, ability) ->
            isCleaning(entity) ? Result.fail(Component.m_237115_("ability.inomissing.tsutsu_cleaning")) : Result.success();

    public static void register() {
        com.garrezo.inomissing.util.Awakened.register(MissingItems.TSUTSU_TSUTSU_NO_MI,
                CannonFieldAbility.INSTANCE);
        GatedUnlocks.recheck(entity ->
                AkumaDevilFruits.hasFruit(entity, MissingItems.TSUTSU_TSUTSU_NO_MI.getId()),
                GrandCannonAbility.INSTANCE);
    }

    public static AbilityDescriptionLine.IDescriptionLine heatLine(float barrels) {
        return com.garrezo.inomissing.util.Awakened.stat(CannonShotAbility.STAT_HEAT,
                barrels, barrels * HEAT_AWAKENED, null);
    }

    public static float heatFactor(LivingEntity entity) {
        return isAwakened(entity) ? HEAT_AWAKENED : 1F;
    }

    /** Shows the cannon effect for the mode's duration, replacing any current one. */
    public static void cannonOut(LivingEntity entity, Mode mode) {
        if (entity.m_9236_().m_5776_())
            return;
        // Removing first lets a new mode's duration and amplifier replace a longer one still
        // running, instead of being merged with it.
        entity.m_21195_(MissingEffects.TSUTSU_CANNON.get());
        entity.m_7292_(new MobEffectInstance(MissingEffects.TSUTSU_CANNON.get(), mode.ticks, mode.ordinal(),
                               false, false, false));
    }

    /** Removes the cannon effect before it runs out. */
    public static void cannonIn(LivingEntity entity) {
        if (entity.m_9236_().m_5776_())
            return;
        entity.m_21195_(MissingEffects.TSUTSU_CANNON.get());
    }

    public static float heatNow(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();
        // No stored heat reads as zero. This is also the state after an overheat or coolDown.
        if (!data.m_128441_(HEAT))
            return 0F;
        float stored = data.m_128457_(HEAT);
        long age = entity.m_9236_().m_46467_() - data.m_128454_(HEAT_AT);
        // Cools linearly at HEAT_COOL per second of game time. For example, 50 stored 200 ticks
        // ago gives 50 - 10 = 40. It never goes below zero.
        return Math.max(0F, stored - age * HEAT_COOL / 20F);
    }

    public static boolean isCleaning(LivingEntity entity) {
        // Cleaning end time lives only in server persistent data, so the server reads it directly.
        if (!entity.m_9236_().m_5776_())
            return cleaningLeft(entity) > 0;
        // On the client, read the heat passive's synced state instead.
        return AbilityCapability.get(entity).map(d -> d.getPassiveAbility(TsutsuHeatAbility.INSTANCE.get())).map(TsutsuHeatAbility::isCleaning).orElse(false);
    }

    public static int cleaningLeft(LivingEntity entity) {
        // A missing CLEAN_END reads as 0, which gives 0 ticks left once game time is positive.
        return (int) Math.max(0, entity.getPersistentData().m_128454_(CLEAN_END) - entity.m_9236_().m_46467_());
    }

    /**
     * Clears heat and any cleaning time at once, so abilities are usable again immediately.
     */
    public static void coolDown(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();
        data.m_128473_(HEAT);
        data.m_128473_(HEAT_AT);
        data.m_128473_(CLEAN_END);
    }

    /** Adds heat; at the cap the heat is cleared and the cleaning time
     *  starts. Server only. */
    public static void heat(LivingEntity entity, float barrels) {
        if (entity.m_9236_().m_5776_())
            return;
        CompoundTag data = entity.getPersistentData();
        long now = entity.m_9236_().m_46467_();
        // New heat is added to the decayed value, not the stored one, so cooling up to now is
        // counted before the cap check.
        float current = barrels * heatFactor(entity) + heatNow(entity);
        if (current < HEAT_MAX) {
            data.m_128350_(HEAT, current);
            data.m_128356_(HEAT_AT, now);
        } else {
            data.m_128473_(HEAT);
            data.m_128473_(HEAT_AT);
            data.m_128356_(CLEAN_END, now + com.garrezo.inomissing.util.Awakened.pick(entity, CLEAN, CLEAN_AWAKENED));
        }
    }

    /** Muzzle position from the eyes, offset sideways and along the look
     *  direction per mode; the mortar ignores pitch. */
    public static Vec3 muzzle(LivingEntity shooter, IAbility ability, Mode mode) {
        double size = AkumaSpawnSize.body(shooter, ability);
        // Despite their names, "forward" scales the sideways vector and "up" scales the look
        // vector.
        double forward = mode == Mode.MORTAR ? 1.27 : (mode == Mode.GRAND ? 1.07 : 0.85);
        double up = mode == Mode.MORTAR ? 0.31 : (mode == Mode.GRAND ? 1.26 : 0.88);
        float pitch = mode == Mode.MORTAR ? 0F : shooter.m_146909_();
        Vec3 look = Vec3.m_82498_(pitch, shooter.m_6080_());
        // Subtracting 90 degrees from pitch tilts the vector up and out of the look direction
        // rather than across it. The mortar's zero pitch makes it point straight up.
        Vec3 side = Vec3.m_82498_(pitch - 90F, shooter.m_6080_());
        return shooter.m_146892_().m_82549_(side.m_82490_(forward * size)).m_82549_(look.m_82490_(up * size));
    }

    /** Spawns one shell at the muzzle with its flash and sound. */
    public static TsutsuShellProjectile fire(ServerLevel world, LivingEntity shooter, IAbility ability,
                                             EntityType<TsutsuShellProjectile> type, Mode mode, Vec3 direction,
                                             double speed, float damage, float blast, int fuse, float weight) {
        Vec3 mouth = muzzle(shooter, ability, mode);
        TsutsuShellProjectile shell = new TsutsuShellProjectile(type, world, shooter, ability, damage, blast, fuse, weight);
        // Lowered by half the shell height so the shell's centre, not its feet, sits at the
        // muzzle.
        shell.m_7678_(mouth.f_82479_, mouth.f_82480_ - shell.m_20206_() * 0.5, mouth.f_82481_, shooter.m_146908_(), shooter.m_146909_());
        shell.m_20256_(direction.m_82541_().m_82490_(speed));
        world.m_7967_(shell);
        // The flash sits 0.3 blocks ahead of the muzzle along the firing direction, so it shows in
        // front of the barrel.
        muzzleFlash(world, mouth.m_82549_(direction.m_82541_().m_82490_(0.3)), AkumaSpawnSize.body(shooter, ability));
        world.m_5594_(null, shooter.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS,
                0.5F + blast * 0.1F, 1.6F);
        return shell;
    }

    /** Direction from the muzzle to the crosshair point; falls back to the
     *  look direction when the point is too close. */
    public static Vec3 toCrosshair(LivingEntity shooter, IAbility ability, Mode mode, double reach) {
        Vec3 to = AkumaTargeting.aimPoint(shooter, reach).m_82546_(muzzle(shooter, ability, mode));
        // Inside one block the direction to the aim point is unstable, so the look vector is used
        // instead.
        return to.m_82556_() < 1D ? shooter.m_20154_() : to.m_82541_();
    }

    /** A glint and a few smoke puffs at the muzzle. */
    public static void muzzleFlash(ServerLevel world, Vec3 at, float body) {
        SimpleParticleData glint = new SimpleParticleData(AkumaParticles.GLINT.get());
        glint.setColor(1F, 0.62F, 0.18F).setSize(1.6F * body).setLife(4);
        world.m_8767_(glint, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
        SimpleParticleData fan = new SimpleParticleData(AkumaParticles.PUFF.get());
        fan.setColor(0.55F, 0.55F, 0.58F).setMotion(0, 0.02, 0).setSize(1.1F * body).setLife(18);
        world.m_8767_(fan, at.f_82479_, at.f_82480_, at.f_82481_, 4, 0.12 * body, 0.12 * body, 0.12 * body, 0);
    }

    /** Random gaussian spread around the direction. */
    public static Vec3 spread(LivingEntity shooter, Vec3 direction, float degrees) {
        Vec3 dir = direction.m_82541_();
        double spread = Math.toRadians(degrees);
        // Each axis gets a gaussian offset with a standard deviation of half the spread in
        // radians, then is renormalised. For example, 4 degrees gives about 0.035 per axis.
        return dir.m_82520_(shooter.m_217043_().m_188583_() * spread * 0.5,
                               shooter.m_217043_().m_188583_() * spread * 0.5,
                               shooter.m_217043_().m_188583_() * spread * 0.5).m_82541_();
    }

    /** Mortar target: the entity in sight or the block looked at, pushed out
     *  to at least the reach horizontally and dropped to the ground below
     *  when nothing was hit or it was pushed. */
    public static Vec3 mortarPoint(LivingEntity shooter, IAbility ability, double standoff, double range) {
        double sight = AkumaTargeting.sightRange(shooter, range);
        double reach = AkumaSize.reach(shooter, ability, standoff);
        Vec3 eye = shooter.m_146892_();
        Vec3 look = shooter.m_20154_();
        LivingEntity inSight = AkumaAim.inSight(shooter, (float) range, ability.getCore());
        BlockHitResult gaze = shooter.m_9236_().m_45547_(new ClipContext(eye, eye.m_82549_(look.m_82490_(sight)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter));
        // The target is picked in this order: the entity in sight, then the block hit, then the
        // point at full sight range.
        Vec3 flying = inSight != null ? inSight.m_20182_() : (gaze.m_6662_() == HitResult.Type.MISS
                ? eye.m_82549_(look.m_82490_(sight)) : gaze.m_82450_());
        // An entity target is wrapped as a non-miss hit, so it is not dropped to the ground unless
        // it is pushed out.
        var targetPoint = inSight != null ? new BlockHitResult(flying, Direction.UP, inSight.m_20183_(), false) : gaze;
        Vec3 groundPoint2D = new Vec3(flying.f_82479_ - eye.f_82479_, 0, flying.f_82481_ - eye.f_82481_);
        double distance = groundPoint2D.m_82553_();
        // Targets closer than reach horizontally are pushed out along the horizontal look to
        // exactly reach, keeping their height.
        if (distance < reach) {
            Vec3 look2D = new Vec3(look.f_82479_, 0, look.f_82481_);
            // Looking straight up or down has no horizontal direction, so +Z is used as the
            // fallback.
            look2D = (look2D.m_82556_() < 1E-6 ? new Vec3(0,0,1) : look2D.m_82541_());
            flying = new Vec3(eye.f_82479_, flying.f_82480_, eye.f_82481_).m_82549_(look2D.m_82490_(reach));
        }
        if (targetPoint.m_6662_() == HitResult.Type.MISS || distance < reach) {
            // Casts straight down a full sight range to land the point on the ground. If nothing
            // is below, the floating point is kept.
            gaze = shooter.m_9236_().m_45547_(new ClipContext(flying, flying.m_82492_(0, sight, 0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter));
            if (gaze.m_6662_() != HitResult.Type.MISS)
                flying = gaze.m_82450_();
        }
        return flying;
    }

    /** The ground below a point, searched from 3 blocks above down 32; the
     *  point itself if nothing is hit. */
    public static Vec3 ground(LivingEntity shooter, Vec3 point) {
        Vec3 top = point.m_82520_(0, 3, 0);
        BlockHitResult down = shooter.m_9236_().m_45547_(new ClipContext(top, top.m_82492_(0, 32, 0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter));
        return down.m_6662_() == HitResult.Type.MISS ? point : down.m_82450_();
    }

    /** Launch velocity that reaches the target after the given ticks under gravity and 0.99 drag. */
    public static Vec3 lob(Vec3 from, Vec3 target, int ticks, double gravity) {
        double dragSum = 0;
        double t2 = 0;
        double f = 1D;
        // After n ticks, the distance covered is v times the sum of DRAG^k for k below n.
        // Gravity's pull adds up as the running sum of those partial sums, t2. With 2 ticks:
        // dragSum = 1.99 and t2 = 1.
        for (int t = 0; t < ticks; t++) {
            t2 += dragSum;
            dragSum += f;
            f *= DRAG;
        }
        Vec3 d = target.m_82546_(from);
        // Vertical speed is raised by gravity * t2 so the drop is cancelled on arrival. This
        // matches fly, which moves first and then applies drag and gravity.
        return new Vec3(d.f_82479_ / dragSum, (d.f_82480_ + gravity * t2) / dragSum, d.f_82481_ / dragSum);
    }

    /** Where a projectile with gravity and drag is after the given ticks. */
    public static Vec3 fly(Vec3 from, Vec3 velocity, int ticks, double gravity) {
        Vec3 p = from;
        for (int t = 0; t < ticks; t++) {
            p = p.m_82549_(velocity);
            // Drag is applied before gravity, in the same order lob assumes.
            velocity = new Vec3(velocity.f_82479_ * DRAG, velocity.f_82480_ * DRAG - gravity, velocity.f_82481_ * DRAG);
        }
        return p;
    }
}
