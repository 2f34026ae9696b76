package com.garrezo.inomissing.entities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * A short-lived stretched tendril of Mochi drawn between two points. The root is either a point on the owner (a hand,
 * a leg, or one of two points on the back) or, when built from the ground, a fixed world position.
 *
 * <p>The end is either anchored on a living entity (recomputed every frame as it moves) or a fixed synced point.
 */
public class MochiTendrilEntity extends Entity {

    /**
     * Tip shape codes written into the synced TIP byte; the constructor casts the int to a byte,
     * so values outside -128..127 wrap.
     */
    public static final int FIST = 0;
    public static final int FOOT = 1;
    public static final int CURL = 2;

    /**
     * The ordinal is what gets synced, so reordering or inserting constants changes how existing
     * values decode on both sides.
     */
    public enum Root { HAND, LEG, GROUND, RIGHT_BACK, LEFT_BACK }

    /**
     * Entity ids for the owner and target; 0 is the "none" value the target uses, and living()
     * resolves any id that matches no living entity to null.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(MochiTendrilEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(MochiTendrilEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Fixed end point, used only when no living target resolves; it is synced as a float vector,
     * so the Vec3 loses double precision.
     */
    private static final EntityDataAccessor<Vector3f> END = SynchedEntityData.m_135353_(MochiTendrilEntity.class, EntityDataSerializers.f_268676_);
    private static final EntityDataAccessor<Byte> ROOT = SynchedEntityData.m_135353_(MochiTendrilEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Byte> TIP = SynchedEntityData.m_135353_(MochiTendrilEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Lifetime in ticks; the server discards the tendril once the tick count passes it, so it
     * lasts life + 1 ticks.
     */
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(MochiTendrilEntity.class, EntityDataSerializers.f_135028_);
    /** Whether the tip bounces up and down at its end instead of resting there. */
    private static final EntityDataAccessor<Boolean> STAMPS = SynchedEntityData.m_135353_(MochiTendrilEntity.class, EntityDataSerializers.f_135035_);
    /** Whether the mass is hardened. */
    private static final EntityDataAccessor<Boolean> HARD = SynchedEntityData.m_135353_(MochiTendrilEntity.class, EntityDataSerializers.f_135035_);

    public MochiTendrilEntity(EntityType<? extends MochiTendrilEntity> type, Level world) {
        super(type, world);
        // No block collision and no gravity, since position is set directly each tick rather than
        // simulated.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /** Tendril anchored to the owner at a part, its tip following a (possibly null) live target, curling to {@code tip} and dying after {@code life} ticks. */
    public MochiTendrilEntity(EntityType<? extends MochiTendrilEntity> type, Level world, LivingEntity owner, Root root, @Nullable LivingEntity target, Vec3 end, int tip, int life) {
        this(type, world);
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        // A null target is stored as 0, which holds() reads as "no target".
        this.f_19804_.m_135381_(TARGET, target == null ? 0 : target.m_19879_());
        this.f_19804_.m_135381_(END, end.m_252839_());
        this.f_19804_.m_135381_(ROOT, (byte) root.ordinal());
        this.f_19804_.m_135381_(TIP, (byte) tip);
        this.f_19804_.m_135381_(LIFE, life);
        // Starts at the owner so the first tick's previous-position copy does not interpolate from
        // the origin.
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    /** Ground-rooted tendril at a fixed world position pointing at {@code end}, curling to {@code tip}. */
    public static MochiTendrilEntity fromGround(EntityType<? extends MochiTendrilEntity> type, Level world, LivingEntity owner, Vec3 pos, @Nullable LivingEntity target, Vec3 end, int tip, int life) {
        MochiTendrilEntity tendril = new MochiTendrilEntity(type, world, owner, Root.GROUND, target, end, tip, life);
        // Overrides the owner position set by the constructor; only a GROUND root keeps it,
        // because tick() never moves such a tendril.
        tendril.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        return tendril;
    }

    /** Makes the tip stamp down at its end rather than rest there. */
    public MochiTendrilEntity stamping() {
        this.f_19804_.m_135381_(STAMPS, true);
        return this;
    }

    /** Marks the mass hardened when {@code hard}; otherwise returns this for chaining. */
    public MochiTendrilEntity hardenedIf(boolean hard) {
        return hard ? hardened() : this;
    }

    /** Marks the mass hardened. */
    public MochiTendrilEntity hardened() {
        this.f_19804_.m_135381_(HARD, true);
        return this;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER, 0);
        this.f_19804_.m_135372_(TARGET, 0);
        this.f_19804_.m_135372_(END, new Vector3f());
        this.f_19804_.m_135372_(ROOT, (byte) 0);
        this.f_19804_.m_135372_(TIP, (byte) 0);
        // Defaults are what a client sees before the first sync, so an unspawned tendril lives 20
        // ticks.
        this.f_19804_.m_135372_(LIFE, 20);
        this.f_19804_.m_135372_(STAMPS, false);
        this.f_19804_.m_135372_(HARD, false);
    }

    /** The living entity whose id is stored under {@code accessor}, or null. */
    @Nullable
    private LivingEntity living(EntityDataAccessor<Integer> accessor) {
        Entity entity = this.m_9236_().m_6815_(this.f_19804_.m_135370_(accessor));
        return entity instanceof LivingEntity le ? le : null;
    }

    public int tip() {
        return this.f_19804_.m_135370_(TIP);
    }

    public int life() {
        return this.f_19804_.m_135370_(LIFE);
    }

    /** Whether this tendril belongs to {@code owner}'s {@code root}. */
    public boolean isFrom(LivingEntity owner, Root root) {
        return this.root() == root && this.living(OWNER) == owner;
    }

    /** Whether this mass is hardened. */
    public boolean isHard() {
        return this.f_19804_.m_135370_(HARD);
    }

    /** Whether the rope ends on a held living target rather than a fixed point. */
    public boolean holds() {
        return this.f_19804_.m_135370_(TARGET) != 0;
    }

    private Root root() {
        // floorMod maps any stored byte, including negatives, onto a valid Root, so a bad value
        // picks a root instead of throwing.
        return Root.values()[Math.floorMod(this.f_19804_.m_135370_(ROOT), Root.values().length)];
    }

    /** Where the tendril starts this frame, interpolated: a point on the owner, or the ground root position. */
    public Vec3 startAt(float pt) {
        LivingEntity owner = this.living(OWNER);
        Root root = this.root();
        // A missing owner falls back to the tendril's own position, so rendering still works after
        // the owner unloads.
        if (owner == null || root == Root.GROUND) return this.m_20318_(pt);
        Vec3 pos = owner.m_20318_(pt);
        float yaw = owner.m_5675_(pt);
        // A yaw of +90 gives the owner's right-hand side on the horizontal plane; look has no
        // pitch, so the root never tilts with the head.
        Vec3 right = Vec3.m_82498_(0.0F, yaw + 90.0F);
        Vec3 look = Vec3.m_82498_(0.0F, yaw);
        if (root == Root.RIGHT_BACK || root == Root.LEFT_BACK) {
            // The back roots sit 0.6 blocks either side, slightly above head height (1.05 of the
            // height) and 0.25 forward.
            double side = root == Root.RIGHT_BACK ? 0.6 : -0.6;
            return pos.m_82520_(0, owner.m_20206_() * 1.05, 0).m_82549_(right.m_82490_(side)).m_82549_(look.m_82490_(0.25));
        }
        // HAND sits at 72% of the height, 0.35 to the right and 0.3 forward; LEG, the remaining
        // case, sits at half height, 0.2 forward.
        return root == Root.HAND
                ? pos.m_82520_(0, owner.m_20206_() * 0.72, 0).m_82549_(right.m_82490_(0.35)).m_82549_(look.m_82490_(0.3))
                : pos.m_82520_(0, owner.m_20206_() * 0.5, 0).m_82549_(look.m_82490_(0.20));
    }

    /** Where the tendril ends this frame, interpolated, bouncing up and down for a footprint when it stamps. */
    public Vec3 endAt(float pt) {
        LivingEntity living = this.living(TARGET);
        Vec3 end = living != null
                ? living.m_20318_(pt).m_82520_(0, living.m_20206_() * 0.5, 0)
                : new Vec3(this.f_19804_.m_135370_(END));
        // A stamping foot bounces: it presses down and springs back rather than settling in one drop.
        if (this.f_19804_.m_135370_(STAMPS)) {
            // Uses the absolute sine, so the offset stays between 0 and 1.6 blocks above the end
            // and never dips below it. Adding the entity id times 1.7 staggers the phase so
            // several stamping tips do not bounce in step.
            double press = Math.abs(Mth.m_14031_((this.f_19797_ + pt) * 0.55F + this.m_19879_() * 1.7F)) * 1.6;
            end = end.m_82520_(0, press, 0);
        }
        return end;
    }

    @Override
    public void m_8119_() {
        // The previous position is copied before super.tick so interpolation covers this tick's
        // move to the owner.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        super.m_8119_();

        LivingEntity owner = this.living(OWNER);
        // An owner-rooted tendril follows its owner every tick; a ground-rooted one stays where it was laid.
        if (owner != null && this.root() != Root.GROUND) {
            this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        }

        if (!this.m_9236_().m_5776_()) {
            // Only the server removes the tendril; clients wait for that removal to sync.
            if (this.f_19797_ > this.life() || owner == null || !owner.m_6084_()) {
                this.m_146870_();
            }
        }
    }

    @Override
    public AABB m_6921_() {
        // A fixed 24-block radius around the root, because the drawn rope can reach far beyond the
        // tiny hitbox.
        return new AABB(this.m_20182_(), this.m_20182_()).m_82400_(24.0);
    }

    @Override
    public boolean m_20086_(CompoundTag nbt) {
        // Never written to save data, so tendrils do not survive a reload.
        return false;
    }

    @Override
    public boolean m_142391_() {
        // Tied to TransientEntity.arrives, so an arriving tendril reports false here whatever the
        // superclass would.
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {}

    @Override
    protected void m_7380_(CompoundTag nbt) {}
}
