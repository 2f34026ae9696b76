package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inomissing.abilities.fuwafuwa.FuwaHelper;
import com.garrezo.inomissing.abilities.nemunemu.NemuHelper;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * A water sphere that traps a single victim. Once it lands the victim is lifted
 * off the ground and held in mid-air, weightless and unable to move, taking damage
 * at a steady beat. Devil fruit users are additionally weakened, have their fruit
 * abilities disabled and take extra damage.
 * <p>
 * The sphere releases the victim when the hold runs out, the victim dies, or the
 * owner dies or loses their power; removing the sphere always frees the victim.
 */
public class FuwaWaterSphereEntity extends TransientEntity {

    /** Network id of the held entity, synced to clients. */
    private static final EntityDataAccessor<Integer> TARGET =
            SynchedEntityData.m_135353_(FuwaWaterSphereEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Ticks spent raising the victim before the hold and the damage beat start; the hold is
     * counted from the end of the lift.
     */
    public static final int LIFT_TICKS = 10;

    /**
     * Base time the sphere holds the victim aloft, in ticks. Tilted by the doriki
     * difference on spawn (see {@link #holdTicks}).
     */
    public static final int HOLD_TICKS = 100;

    /** Floor the sphere's hold can be tilted down to for a far-weaker caster. */
    public static final int HOLD_MIN_TICKS = 20;

    /** Doriki spread treated as the full linear ramp — beyond it the tilt saturates at ±1. */
    public static final double FULL_GAP = 5000.0;

    /** Tag on the victim marking them as held by a water sphere. */
    public static final String HELD = "inomissing.zanpa_held";

    /**
     * Ticks between damage pulses once the lift is done: with LIFT_TICKS 10 the victim is hurt at
     * ticks 30, 50, 70 and so on.
     */
    private static final int GULP_TICKS = 20;

    /** Vertical distance the victim is carried off the ground. */
    private static final double LIFT = 1.5;
    /** How far the victim may drift from the lift point before being put back. */
    private static final double SLACK = 0.3;

    /** Damage multiplier against devil fruit users caught in the sphere. */
    private static final float FRUIT_USER_FACTOR = 2.0F;

    /**
     * Null when the sphere was cast without an owner; the owner-death check and damage attribution
     * are then skipped.
     */
    @Nullable
    private LivingEntity owner;
    /**
     * Per-pulse damage before the devil fruit multiplier.
     */
    private float damage;
    /** How many ticks of holding this particular sphere applies — tilted by power delta. */
    private int hold = HOLD_TICKS;
    /** Where the victim stood, to read the lift off of. */
    @Nullable
    private Vec3 from;
    /**
     * Whether the victim had gravity before capture, so freeing restores its own no-gravity state
     * rather than forcing gravity on.
     */
    private boolean hadGravity = true;
    /** The victim, kept so removal can free it even once the target is lost. */
    @Nullable
    private LivingEntity body;
    /** Height actually carried off the ground; dropped to what the space allows. */
    private double lift = LIFT;

    /**
     * Client and load constructor; the target id stays -1 until set, so such a sphere removes
     * itself on its first server tick.
     */
    public FuwaWaterSphereEntity(EntityType<? extends FuwaWaterSphereEntity> type, Level level) {
        super(type, level);
        // No-physics flag, so the sphere never collides with or is pushed by the victim it sits
        // on.
        this.f_19794_ = true;
    }

    public FuwaWaterSphereEntity(EntityType<? extends FuwaWaterSphereEntity> type, Level level,
            LivingEntity target, @Nullable LivingEntity owner, float damage) {
        this(type, level);
        // Only the network id is synced; clients resolve the target through the level each tick.
        this.f_19804_.m_135381_(TARGET, target.m_19879_());
        this.owner = owner;
        this.damage = damage;
        this.from = target.m_20182_();
        this.hadGravity = !target.m_20068_();
        this.body = target;
        // Tilt the hold by how the water user's doriki compares to the victim's — the
        // stronger the user, the longer they can hold the target.
        this.hold = holdTicks(owner, target);
        // Lift the victim off the ground, but only as high as the space above allows.
        while (lift > 0 && !level.m_45756_(target, target.m_20191_().m_82386_(0, lift, 0))) {
            // Steps down by half a block: 1.5, 1.0, 0.5, then 0, where the victim is held in place
            // without being raised.
            lift = Math.max(0, lift - 0.5);
        }
        // Starts on the victim so the first tick's follow does not visibly jump.
        this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
    }

    @Override
    protected void m_8097_() {
        // -1 matches no entity, so getTarget returns null until a victim is set.
        this.f_19804_.m_135372_(TARGET, -1);
    }

    @Nullable
    public LivingEntity getTarget() {
        // Null when the id is unset, the entity is unloaded, or it is not a living entity.
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(TARGET)) instanceof LivingEntity living ? living : null;
    }

    /**
     * How long this sphere holds a caught victim, tilted by the doriki gap between its
     * user and the victim: the stronger the water user, the longer the hold. Linear across
     * the gap (saturating at {@link #FULL_GAP}), ranging from {@link #HOLD_MIN_TICKS} to
     * {@link #HOLD_TICKS}. Only applies against players and bosses, with bosses held half
     * as long; everything else gets the base hold.
     */
    public static int holdTicks(@Nullable LivingEntity owner, LivingEntity target) {
        boolean boss = NemuHelper.boss(target);
        // Clamp the gap's tilt to [-1, 1] then re-centre so equal Doriki sits halfway.
        if (owner != null && (boss || target instanceof Player)) {
            double gap = doriki(owner) - doriki(target);
            // Worked numbers: a gap of +2500 gives 0.5 * 0.5 + 0.5 = 0.75; a gap of -5000 or below
            // gives 0.
            double tilt = Mth.m_14008_(gap / FULL_GAP, -1, 1) * 0.5 + 0.5;       // 0..1, 0.5 at equal
            // Maps 0..1 onto 20..100 ticks: tilt 0.75 gives 80, equal doriki gives 60.
            double ticks = Mth.m_14139_(tilt, HOLD_MIN_TICKS, HOLD_TICKS);
            // Halved after the ramp, so a boss stays between 10 and 50 ticks, below HOLD_MIN_TICKS
            // at the weak end.
            int hold = (int) Math.round(boss ? ticks / 2.0 : ticks);    // a boss is held half as long
            return hold;
        }
        // Ordinary mobs, and any victim of an ownerless sphere, get the full base hold with no
        // doriki tilt.
        return HOLD_TICKS;
    }

    /** A target's Doriki, or {@code 0} when they carry no stats capability. */
    private static double doriki(LivingEntity entity) {
        // A missing capability counts as zero, so a user with stats always out-tilts a victim
        // without them.
        return EntityStatsCapability.get(entity).map(IEntityStats::getDoriki).orElse(0D);
    }

    /**
     * Reads the persistent tag, so it survives saving and is seen by any code holding the entity.
     */
    public static boolean isHeld(LivingEntity entity) {
        return entity.getPersistentData().m_128471_(HELD);
    }

    private void free(LivingEntity entity) {
        // Guards against freeing twice: release frees the victim and the removal hook then calls
        // this again, and the second call must not touch gravity.
        if (!isHeld(entity)) {
            return;
        }
        entity.getPersistentData().m_128473_(HELD);
        // Restores the gravity state captured at spawn; this sphere's own flag is used, not the
        // victim's current one.
        entity.m_20242_(!hadGravity);
    }

    /**
     * The removal hook on any reason, including chunk unload and discard, so a victim is never
     * left floating.
     */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Whatever removes the sphere, the victim is freed.
        if (!this.m_9236_().m_5776_() && this.body != null) {
            this.free(this.body);
        }
        super.m_142687_(reason);
    }

    /** Whether the entity has eaten any devil fruit. */
    private static boolean isFruitUser(LivingEntity entity) {
        return DevilFruitCapability.get(entity).map(IDevilFruit::hasAnyDevilFruit).orElse(false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        LivingEntity target = this.getTarget();
        if (target == null) {
            if (!this.m_9236_().m_5776_()) {
                // A lost target ends the sphere on the server; clients just skip their tick and
                // wait for the removal.
                this.m_146870_();
            }
            return;
        }
        // Runs on both sides so the client copy tracks the victim visually.
        this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());

        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // A different entity under the synced id means the original victim is gone, so the sphere
        // ends without pulling in the new one.
        if (target != this.body) {
            this.m_146870_();
            return;
        }
        FuwaHelper.markHeld(target);

        // The sphere ends when its owner dies or loses power, the victim dies, or the
        // hold runs out.
        boolean gone = (owner != null && (!owner.m_6084_() || FuwaHelper.powerCut(owner)));
        // Ages up to LIFT_TICKS + hold still hold the victim, so the total life is the lift plus
        // the hold.
        if (gone || !target.m_6084_() || this.f_19797_ > LIFT_TICKS + hold) {
            this.release(level, target);
            return;
        }

        // Keep the victim weightless, marked as held, unable to move and free of fall damage.
        target.m_20242_(true);
        target.getPersistentData().m_128379_(HELD, true);
        // Fall distance reset every tick, so the drop on release starts from zero.
        target.f_19789_ = 0;
        // Two-tick effect renewed each tick; it lapses on its own within a tick of the sphere
        // ending.
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 0, false, false, false));
        if (this.from != null) {
            // Height eases in linearly: with lift 1.5, tick 5 is 0.75 up and tick 10 onward is the
            // full 1.5.
            Vec3 raised = this.from.m_82520_(0, lift * Math.min(1.0, this.f_19797_ / (double) LIFT_TICKS), 0);
            // Raise the victim over the lift ticks; after that, only put them back once
            // they have drifted further than the slack from the lift point.
            if (this.f_19797_ <= LIFT_TICKS || target.m_20182_().m_82557_(raised) > 0.09) {
                target.m_6021_(raised.f_82479_, raised.f_82480_, raised.f_82481_);
            }
            // Velocity is zeroed every tick, so knockback cannot carry the victim away between
            // snaps.
            target.m_20256_(Vec3.f_82478_);
        }

        // Fruit users are kept weakened by water and have their devil fruit abilities
        // disabled for as long as they are held.
        boolean fruitUser = isFruitUser(target);
        if (fruitUser) {
            // 25 ticks outlasts the one-tick refresh, so the weakness never flickers while the
            // victim is held.
            target.m_7292_(new MobEffectInstance(ModEffects.WATER_WEAKNESS.get(), 25, 0, false, false, true));
            // Once a second, at ages 1, 21, 41 and so on; a 25-tick disable overlaps each next
            // call by 5 ticks.
            if (this.f_19797_ % 20 == 1) {
                AbilityHelper.disableAbilities(target, 25, ability -> ability.getCore().getCategory() == AbilityCategory.DEVIL_FRUITS);
            }
        }

        // After the lift, damage the victim once every GULP_TICKS on the owner's behalf;
        // fruit users take FRUIT_USER_FACTOR times as much.
        if (this.f_19797_ > LIFT_TICKS && (this.f_19797_ - LIFT_TICKS) % GULP_TICKS == 0) {
            // Credits the owner as attacker, so kill attribution and retaliation point at them.
            if (this.owner instanceof Player player) {
                target.m_6598_(player);
            } else if (this.owner != null) {
                target.m_6703_(this.owner);
            }
            AkumaAbilityHelper.hurtBurst(target, level.m_269111_().m_269063_(), damage * (fruitUser ? FRUIT_USER_FACTOR : 1F));
            level.m_8767_(ParticleTypes.f_123772_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.8,
                    target.m_20189_(), 10, 0.3, 0.3, 0.3, 0.02);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12324_, SoundSource.PLAYERS, 0.8F, 1F);
        }
    }

    /**
     * Frees before discarding; the removal hook then finds no tag and does nothing more.
     */
    private void release(ServerLevel level, LivingEntity target) {
        this.free(target);
        level.m_8767_(ParticleTypes.f_123769_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5,
                target.m_20189_(), 80, target.m_20205_(), target.m_20206_() * 0.5, target.m_20205_(), 0.2);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11917_, SoundSource.PLAYERS, 1.0F, 0.9F);
        this.m_146870_();
    }
}
