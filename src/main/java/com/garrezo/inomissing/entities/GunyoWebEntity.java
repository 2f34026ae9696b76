package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.inomissing.abilities.gunyogunyo.GunyoHelper;
import com.garrezo.inomissing.abilities.gunyogunyo.GunyoNoSuAbility;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * A vertical web spread in front of its owner. While open it stops projectiles that cross it and
 * holds players and mobs that touch it in place for {@link #HOLD} ticks, after which they are left
 * alone for {@link #FREE} more. It bursts into lumps once its life runs out or its owner is gone.
 */
public class GunyoWebEntity extends Entity {

    /** Half the web's extent per unit of scale, in blocks. */
    public static final float RADIUS = 2.5F;

    /** How long a catch holds before it opens on its own. */
    public static final int HOLD = 60;

    /** How long a freed man is safe, so that the catch may not seize him again the same breath. */
    private static final int FREE = 40;

    /** Ticks taken to thicken from nothing and to shrink away again into nothing. */
    private static final int SPREAD = 10;

    /** Half the thickness of the web along its facing, in blocks. */
    private static final double THICK = 0.8;

    /**
     * Web size multiplier, synced so that the client sizes the render and its culling box the same
     * as the server; every reach and radius below is RADIUS times this.
     */
    private static final EntityDataAccessor<Float> SCALE =
            SynchedEntityData.m_135353_(GunyoWebEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Tick count at which the web ends; it starts at Integer.MAX_VALUE so an unfolded web never
     * expires by age, and fold only ever lowers it.
     */
    private static final EntityDataAccessor<Integer> LIFE =
            SynchedEntityData.m_135353_(GunyoWebEntity.class, EntityDataSerializers.f_135028_);

    /** Whether anyone is currently held by the web. */
    private static final EntityDataAccessor<Boolean> HOLDING =
            SynchedEntityData.m_135353_(GunyoWebEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Kept only on the server side of this instance and never saved, so a web whose owner is unset
     * bursts on its first server tick.
     */
    @Nullable private LivingEntity owner;

    /** Who it is holding, and the tick until which they are left alone. */
    private final Map<UUID, Integer> held = new HashMap<>();

    // This much, eased toward HOLDING each tick, so that the thread settles rather than snaps.
    private float sagO;
    private float sag;

    /**
     * Passes through blocks and ignores gravity, so the web stays where it was stretched.
     */
    public GunyoWebEntity(EntityType<? extends GunyoWebEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /** The middle of the web, {@link #RADIUS} times the scale above its position. */
    public Vec3 centre() {
        return this.m_20182_().m_82520_(0.0, RADIUS * this.scale(), 0.0);
    }

    /** Along which the stretch runs from that centre, level with the world. */
    public Vec3 facing() {
        // Yaw in degrees turned to radians; a yaw of 0 faces +Z and a yaw of 90 faces -X.
        float y = this.m_146908_() * 0.017453292F;

        return new Vec3(-Mth.m_14031_(y), 0.0, Mth.m_14089_(y));
    }

    /**
     * How far the web has opened, from 0 to 1: it grows over {@link #SPREAD} ticks after it appears
     * and shrinks over the last {@link #SPREAD} ticks before its life ends.
     */
    public float spread(float partialTicks) {
        float t = this.f_19797_ + partialTicks;

        // The smaller of the opening and closing ramps, clamped: with SPREAD 10, at tick 5 it is
        // 0.5, and with LIFE 100 at tick 95 it is again 0.5.
        return Mth.m_14036_(Math.min(t / SPREAD, (this.f_19804_.m_135370_(LIFE) - t) / SPREAD), 0.0F, 1.0F);
    }

    public float sag(float partialTicks) {
        return Mth.m_14179_(partialTicks, this.sagO, this.sag);
    }

    /** Distance of a point along the web's facing, and its distance sideways from that line. */
    private double[] against(Vec3 pos) {
        Vec3 d = pos.m_82546_(this.centre());
        double along = d.m_82526_(this.facing());
        // What remains of the offset once the part along the facing is removed, so its length is
        // the sideways distance from the facing line.
        Vec3 side = d.m_82546_(this.facing().m_82490_(along));

        return new double[] { along, side.m_82553_() };
    }

    /**
     * Sets the scale before positioning, since the centre offset and the refreshed size both
     * depend on it.
     */
    public void stretch(LivingEntity owner, Vec3 from, float yaw, float scale) {
        this.owner = owner;
        this.f_19804_.m_135381_(SCALE, scale);
        this.m_6210_();
        // Positioned so that the centre ends up at the given point.
        this.m_6034_(from.f_82479_, from.f_82480_ - RADIUS * scale, from.f_82481_);
        this.m_146922_(yaw);
        this.f_19859_ = yaw;
    }

    /** Makes the web close: it ends no later than the given ticks plus {@link #SPREAD} from now. */
    public void fold(int hands) {
        // Uses min so that folding never lengthens a web that was already due to end sooner;
        // fold(0) at tick 20 caps LIFE at 30.
        this.f_19804_.m_135381_(LIFE, Math.min(this.f_19804_.m_135370_(LIFE), this.f_19797_ + hands + SPREAD));
    }

    @Nullable
    public LivingEntity owner() {
        return this.owner;
    }

    public float scale() {
        return this.f_19804_.m_135370_(SCALE);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);

        // Refreshes the size when the synced scale arrives on the client, so that its bounds
        // follow the server's.
        if (SCALE.equals(key)) {
            this.m_6210_();
        }
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20398_(0.2F, 0.2F);
    }

    /** Box around the web's centre, wide enough to sweep everything it may touch. */
    private AABB reach() {
        // The 4-block margin past the web's radius lets fast projectiles and wide bodies near the
        // edge still show up in the sweep.
        return new AABB(this.centre(), this.centre()).m_82400_(RADIUS * this.scale() + 4.0);
    }

    /** Culls by the whole web rather than by the tiny hitbox. */
    @Override
    public AABB m_6921_() {
        return this.reach();
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SCALE, 1.0F);
        this.f_19804_.m_135372_(LIFE, Integer.MAX_VALUE);
        this.f_19804_.m_135372_(HOLDING, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Easing toward it, not flipping to it: the stretch settles, it is not struck.
        this.sagO = this.sag;
        this.sag += ((this.isHolding() ? 1.0F : 0.0F) - this.sag) * 0.2F;

        if (this.m_9236_() instanceof ServerLevel server) {
            // Expiry is a strict greater-than, so the web still runs on the tick equal to LIFE; an
            // owner in another level counts as gone.
            if (this.f_19797_ > this.f_19804_.m_135370_(LIFE) || this.owner == null || !this.owner.m_6084_()
                    || this.owner.m_9236_() != server) {
                // Expired, or the owner is gone: burst into lumps and disappear.
                GunyoHelper.lumps(server, this.centre(), 40, RADIUS * this.scale() * 0.4);
                this.m_146870_();
                return;
            }

            // Not open enough, or already closing: catches nothing.
            if (this.spread(0.0F) < 0.5F) {
                return;
            }

            double tall = RADIUS * this.scale();
            Level level = this.m_9236_();
            AABB reach = this.reach();

            // Stop projectiles crossing the web, except the owner's and those from anyone it may not fight.
            for (Projectile shot : level.m_6443_(Projectile.class, reach, candidate ->
                    candidate.m_6084_() && candidate.m_19749_() != this.owner
                            && !Shots.atRest(candidate)
                            && (!(candidate.m_19749_() instanceof LivingEntity who)
                                    || AkumaAim.mayFight(this.owner, who, GunyoNoSuAbility.INSTANCE.get())))) {
                // Where it is now and where it will be next tick, so that a crossing is caught.
                double[] now = this.against(shot.m_20182_());
                // Velocity is added as a one-tick step, so a shot that would jump across the slab
                // in one tick is still caught by the sign change.
                double[] soon = this.against(shot.m_20182_().m_82549_(shot.m_20184_()));

                // Caught when inside the slab or crossing its middle plane, and when within the
                // radius sideways at either end.
                if ((Math.abs(now[0]) <= THICK || Math.signum(now[0]) != Math.signum(soon[0]))
                        && Math.min(now[1], soon[1]) <= tall) {
                    GunyoHelper.lumps(server, shot.m_20182_(), 8, 0.2);
                    server.m_5594_(null, shot.m_20183_(), SoundEvents.f_215710_,
                            SoundSource.PLAYERS, 1.0F, 1.0F);

                    if (shot instanceof AbstractArrow arrow) {
                        arrow.m_20256_(Vec3.f_82478_); // Arrows are stopped in place rather than removed.
                    } else {
                        shot.m_146870_();
                    }
                }
            }

            boolean held = false;

            for (LivingEntity entity : level.m_6443_(LivingEntity.class, reach, m -> m != this.owner
                    && m.m_6084_() && (m instanceof Player || m instanceof Mob)
                    && AkumaAim.mayFight(this.owner, m, GunyoNoSuAbility.INSTANCE.get()))) {
                Integer until = this.held.get(entity.m_20148_());

                // The stored tick covers HOLD plus FREE; during the FREE part the entity is
                // skipped without counting as held, so it cannot be seized again right away.
                if (until != null && this.f_19797_ < until) {
                    // The hold ends FREE ticks before the stored tick: caught at tick 100, it is
                    // held until 160 and left alone until 200.
                    held |= this.f_19797_ < until - FREE; // Still within its hold, so the web counts as holding.

                    continue;
                }

                double[] at = this.against(entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0));

                // Tested at mid-body, and the slab is widened by half the body's width so that
                // broad bodies are caught at its face.
                if (Math.abs(at[0]) > THICK + entity.m_20205_() * 0.5 || at[1] > tall) {
                    continue;
                }

                // Freeze the catch for HOLD ticks, then leave it alone for FREE more.
                entity.m_20256_(Vec3.f_82478_);
                // Marks the zeroed motion to be sent out, so the catch stops on the client as
                // well.
                entity.f_19864_ = true;
                entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), HOLD, 0, false, false));
                this.held.put(entity.m_20148_(), this.f_19797_ + HOLD + FREE);
                GunyoHelper.lumps(server, entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0),
                        12, 0.3);
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_215711_,
                        SoundSource.PLAYERS, 1.2F, 0.8F);
                held = true;
            }

            // Written every tick the web is open, so the client sag eases back once nobody is
            // held.
            this.f_19804_.m_135381_(HOLDING, held);
        }
    }

    /** Whether the web held anyone on its last server tick; synced for the render. */
    public boolean isHolding() {
        return this.f_19804_.m_135370_(HOLDING);
    }

    @Override
    public boolean m_6783_(double dist) {
        // Render distance grows with scale; dist is a squared distance, so it is compared with the
        // range squared.
        double range = 64.0 * this.scale();

        return dist < range * range;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {

    }

    @Override
    protected void m_7380_(CompoundTag tag) {

    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Never written to disk, so the web does not outlive a reload.
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }
}
