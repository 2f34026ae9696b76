package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * A lion of earth that surfaces, runs along the ground and bites the first valid
 * target in its path, then shuts and crumbles. The giant variant runs over the
 * ground without stopping and flings aside everything it crosses.
 */
public class FuwaLionEntity extends TransientEntity {
    /**
     * Decided once on the server at spawn and synced, so the client can pick the look.
     */
    private static final EntityDataAccessor<Boolean> SNOW = SynchedEntityData.m_135353_(FuwaLionEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SHUT = SynchedEntityData.m_135353_(FuwaLionEntity.class, EntityDataSerializers.f_135035_);

    public static final float SPEED = 0.9f;
    /** Ticks spent surfacing before it starts to run. */
    public static final int RISE_TICKS = 5;
    /**
     * Server ticks between shutting and crumbling, so the closing jaw can be seen.
     */
    private static final int CRUMBLE_TICKS = 4;
    private static final double BITE = 1.1;
    /** Ticks the giant lion takes to rise out of the ground. */
    public static final int GIANT_RISE_TICKS = 21;
    /** The tick the giant lion starts running. */
    public static final int GIANT_GO = RISE_TICKS + GIANT_RISE_TICKS - 1;
    /** Distance run over which the giant's stretch completes. */
    private static final float GIANT_STRETCH_RUN = 15;
    /** Sideways throw strength of the giant lion. */
    private static final double GIANT_FLING = 1.3;
    private static final double GIANT_LIFT = 0.7;

    @Nullable
    private LivingEntity owner;
    @Nullable
    private AbilityCore<?> ability;
    private float damage;
    private float reach;
    private double run;
    private int shutFor;
    /** Client tick at which the jaws were first seen shut. */
    private int shutSeenAt = -1;
    /** Entities the giant already hit, so each is hit only once. */
    private final Set<Integer> crushed = new HashSet<>();

    public FuwaLionEntity(EntityType<? extends FuwaLionEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    public FuwaLionEntity(EntityType<? extends FuwaLionEntity> entityType, Level level,
                          Vec3 start, float yaw, LivingEntity owner, AbilityCore<?> ability, float damage, float reach) {
        this(entityType, level);
        this.owner = owner;
        this.ability = ability;
        this.damage = damage;
        this.reach = reach;
        this.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        this.m_146922_(yaw);
        this.f_19859_ = yaw;
        // Checks both the block under the start and the block at it, so a thin snow layer counts
        // as well as a full snow block.
        this.f_19804_.m_135381_(SNOW, isSnow(level.m_8055_(BlockPos.m_274561_(start.f_82479_, start.f_82480_ - 0.5, start.f_82481_)))
                || isSnow(level.m_8055_(BlockPos.m_274561_(start.f_82479_, start.f_82480_ + 0.1, start.f_82481_))));
    }

    private static boolean isSnow(BlockState blockState) {
        return blockState.m_204336_(BlockTags.f_144279_)
                || blockState.m_60713_(Blocks.f_50126_) || blockState.m_60713_(Blocks.f_50354_) || blockState.m_60713_(Blocks.f_50568_);
    }

    protected void m_8097_() {
        this.f_19804_.m_135372_(SNOW, false);
        this.f_19804_.m_135372_(SHUT, false);
    }

    public boolean isSnow() {
        return this.f_19804_.m_135370_(SNOW);
    }

    public boolean isShut() {
        return this.f_19804_.m_135370_(SHUT);
    }

    public boolean isGiant() {
        return this.m_6095_() == MissingProjectiles.FUWA_GIANT_LION.get();
    }

    /** Eased rise progress of the giant lion, from 0 to 1. */
    public float giantRise(float part) {
        // Smoothstep over 21 ticks. For example, halfway (10.5 ticks) gives 0.5, and the ends ease
        // in and out.
        float t = Mth.m_14036_((this.f_19797_ + part) / GIANT_RISE_TICKS, 0, 1);
        return t * t * (3 - 2 * t);
    }

    /** Jaw opening from 0 to 1; closes over three ticks once shut. */
    public float giantJaw(float part) {
        if (this.shutSeenAt >= 0) {
            // Once shut, the jaw goes from 1 to 0 over 3 client ticks, counted from when the
            // client first saw the shut flag.
            return Mth.m_14036_(1 - (this.f_19797_ + part - this.shutSeenAt) / 3.0f, 0, 1);
        }
        // Before shutting, the jaw opens linearly from tick 10 to tick 21.
        var t = (this.f_19797_ + part - 10.0f) / 11.0f;
        return Mth.m_14036_(t, 0, 1);
    }

    /** Stretch progress from the distance run since the giant started moving. */
    public float giantStretch(float part) {
        // At 0.9 blocks per tick, a 15-block stretch completes about 16.7 ticks after tick 25.
        return Mth.m_14036_((this.f_19797_ + part - GIANT_GO) * SPEED / GIANT_STRETCH_RUN, 0, 1);
    }

    /** Shuts the lion early so it crumbles. */
    public void fallApart() {
        // Only the server shuts the lion, and a lion that is already shut is left alone so the
        // sound doesn't play twice.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.isShut()) return;
        this.shut(level);
    }

    /**
     * The standing height at {@code x, z} near {@code y}: if {@code y} is inside a solid
     * block, the first free block up to {@code climb} blocks above; otherwise the top of the
     * first solid block up to {@code drop} blocks below. {@code NaN} when none is found.
     */
    public static double groundAt(Level level, double x, double y, double z, int climb, int drop) {
        var pos = new BlockPos.MutableBlockPos();
        // Flooring rather than casting keeps negative coordinates in the right block.
        int block = (int) Math.floor(y);
        pos.m_122169_(Math.floor(x), block, Math.floor(z));
        // A block with a non-empty collision shape counts as solid. Starting inside one means
        // climbing; otherwise the search drops.
        if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
            for (int oy = block + 1; oy <= block + climb; oy++) {
                pos.m_142448_(oy);
                if (level.m_8055_(pos).m_60812_(level, pos).m_83281_()) return oy;
            }
            return Double.NaN;
        }
        for (int oy = block - 1; oy >= block - drop; oy--) {
            pos.m_142448_(oy);
            if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) return oy + 1;
        }
        return Double.NaN;
    }

    public void m_8119_() {
        super.m_8119_();

        if (!(this.m_9236_() instanceof ServerLevel level)) {
            // The client only records when it first saw the jaws shut. It drives the jaw animation
            // through giantJaw.
            if (this.isShut() && this.shutSeenAt < 0) this.shutSeenAt = this.f_19797_;
            return;
        }

        if (this.isShut()) {
            // Counts server ticks after shutting. It crumbles on the fourth.
            this.shutFor++;
            if (this.shutFor >= CRUMBLE_TICKS) this.crumble(level);
            return;
        }

        // still rising out of the ground
        if (this.f_19797_ <= (this.isGiant() ? GIANT_GO : RISE_TICKS)) {
            if (this.isGiant() && this.f_19797_ == GIANT_GO) {
                // the giant starts running
                level.m_5594_(null, this.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 3.0f, 0.5f);
            }
            this.dust(level);
            return;
        }

        var ahead = Vec3.m_82498_(0, this.m_146908_()).m_82490_(SPEED);
        var x = this.m_20185_() + ahead.f_82479_;
        var z = this.m_20189_() + ahead.f_82481_;

        if (this.isGiant()) {
            this.runGiant(level, x, z, ahead);
            return;
        }

        // follow the ground, climbing and dropping in proportion to its size;
        // stop at walls too high or gaps too deep
        var mouth = AkumaSpawnSize.get(this);
        // For a size of 1, the search looks 2 blocks up and 3 down. The height check below still
        // limits a step up to 1.01 blocks.
        double ground = groundAt(level, x, this.m_20186_(), z, (int) Math.ceil(2 * mouth), (int) Math.ceil(3 * mouth));
        // Drops are allowed to the full search depth, but a climb above 1.01 times the size shuts
        // the lion.
        if (Double.isNaN(ground) || ground - this.m_20186_() > 1.01 * mouth) {
            this.shut(level);
            return;
        }
        this.m_6034_(x, ground, z);
        // The run counts steps taken, not the actual distance covered over slopes.
        this.run += SPEED;

        this.dust(level);

        // Picks the nearest living entity within 1.1 blocks sideways and 0.5 up or down that the
        // owner may fight. A clear collider line from 0.6 above the lion is required, so it
        // doesn't bite through walls. Without an owner or ability nothing matches.
        var subject = level.m_6443_(LivingEntity.class, this.m_20191_().m_82377_(BITE, 0.5, BITE),
                        entity -> this.owner != null && this.ability != null
                                && AkumaAim.mayFight(this.owner, entity, this.ability)
                                && level.m_45547_(new ClipContext(
                                this.m_20182_().m_82520_(0, 0.6, 0),
                                entity.m_20191_().m_82399_(),
                                ClipContext.Block.COLLIDER,
                                ClipContext.Fluid.NONE,
                                this)).m_6662_() == HitResult.Type.MISS)
                .stream().min((a, b) -> Double.compare(a.m_20280_(this), b.m_20280_(this))).orElse(null);
        if (subject != null) {
            if (this.ability != null) {
                AkumaAbilityHelper.hurtBurst(subject, ModDamageSources.getInstance().ability(this, this.owner, this.ability),
                        SizeRule.damage(this.owner, this.ability, AkumaAbilityHelper.scaledDamage(this.damage)));
            }
            // The negated heading is passed so the knockback pushes the bitten entity along the
            // lion's direction of travel.
            subject.m_147240_(1.4, -ahead.f_82479_, -ahead.f_82481_);
            this.shut(level);
            return;
        }

        // stop once the full reach has been run
        if (this.run >= AkumaSpawnSize.reach(this, this.reach)) {
            this.shut(level);
        }
    }

    /** One step of the giant, hitting and flinging each entity it crosses once. */
    private void runGiant(ServerLevel level, double x, double z, Vec3 ahead) {
        // never stops on terrain; keeps its height where no ground is found
        var mouth = AkumaSpawnSize.get(this);
        int rise = (int) Math.ceil(3 * mouth);
        // Climb and drop use the same depth. No ground found keeps the current height instead of
        // shutting.
        var footing = groundAt(level, x, this.m_20186_(), z, rise, rise);
        this.m_6034_(x, Double.isNaN(footing) ? this.m_20186_() : footing, z);
        this.run += SPEED;
        this.dust(level);

        if (this.owner != null && this.ability != null) {
            // fling each hit entity sideways away from the path and a little forward
            for (var subject : level.m_6443_(LivingEntity.class, this.m_20191_(),
                    entity -> !this.crushed.contains(entity.m_19879_()) && AkumaAim.mayFight(this.owner, entity, this.ability))) {
                // The id is recorded before the damage, so an entity whose hit fails is not tried
                // again.
                this.crushed.add(subject.m_19879_());
                if (AkumaAbilityHelper.hurtBurst(subject, ModDamageSources.getInstance().ability(this, this.owner, this.ability),
                        SizeRule.damage(this.owner, this.ability, AkumaAbilityHelper.scaledDamage(this.damage)))) {
                    var off = subject.m_20182_().m_82546_(this.m_20182_());
                    // The sign of the 2D cross product tells which side of the path the entity is
                    // on. On the line itself it is 0, which falls back to +1.
                    double side = Math.signum(off.f_82479_ * -ahead.f_82481_ + off.f_82481_ * ahead.f_82479_);
                    var launch = new Vec3(-ahead.f_82481_, 0, ahead.f_82479_).m_82541_().m_82490_(side == 0 ? 1 : side)
                            .m_82490_(GIANT_FLING).m_82549_(ahead.m_82541_().m_82490_(0.65));
                    // The sideways throw plus 0.65 forward are combined with a fixed upward lift
                    // of 0.7.
                    AbilityHelper.setDeltaMovement(subject, launch.f_82479_, GIANT_LIFT, launch.f_82481_);
                }
            }
        }

        // stop once the full reach has been run
        if (this.run >= AkumaSpawnSize.reach(this, this.reach)) {
            this.shut(level);
        }
    }

    private BlockState groundState() {
        var below = this.m_9236_().m_8055_(BlockPos.m_274561_(this.m_20185_(), this.m_20186_() - 0.5, this.m_20189_()));
        // Falls back to dirt over air, so the particles never use air.
        return below.m_60795_() ? Blocks.f_50493_.m_49966_() : below;
    }

    private void dust(ServerLevel level) {
        var spread = this.isGiant() ? this.m_20205_() * 0.5 : 0.7;
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, this.groundState()),
                this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                this.isGiant() ? 40 : 6, spread, 0.15, spread, 0.1);
    }

    private void shut(ServerLevel level) {
        this.f_19804_.m_135381_(SHUT, true);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12357_, SoundSource.PLAYERS, 1.2f, 0.7f);
    }

    private void crumble(ServerLevel level) {
        // the particles scale with the entity's width
        double scale = this.m_20205_() / 1.6;
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, this.groundState()),
                this.m_20185_(), this.m_20186_() + 1.2 * scale, this.m_20189_(),
                (int) (60 * scale), 0.9 * scale, 0.8 * scale, 0.9 * scale, 0.15);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.6f, 0.5f);
        this.m_146870_();
    }
}
