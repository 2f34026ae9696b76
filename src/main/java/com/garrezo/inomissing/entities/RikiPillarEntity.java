/*
 * Keeps an ordered stack of block states beside a living owner, synced to clients, with a swing
 * animation and a particle burst on removal. The constructor encodes the states into a synced tag,
 * and states() decodes it lazily; a change to that tag clears the cache. Each tick the entity
 * moves to the owner's position, and once the owner is gone or dead the server removes it. swing()
 * bumps a synced counter, and clients restart their local swing clock when the counter changes;
 * crumble() turns each state into particles stacked upwards and then removes the entity.
 */
package com.garrezo.inomissing.entities;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A column of block states that follows its owner, can be swung, and crumbles
 * into block particles.
 */
public class RikiPillarEntity extends TransientEntity {

    /** Length of one swing, in ticks. */
    public static final int SWING = 8;

    /**
     * Holds the owner's entity id rather than a reference; owner() looks it up in the level on
     * every call, so it yields null once the id no longer resolves to a living entity.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(RikiPillarEntity.class, EntityDataSerializers.f_135028_);
    /**
     * One compound whose "b" entry lists the encoded states, lowest first; a state's index later
     * decides its particle height in crumble().
     */
    private static final EntityDataAccessor<CompoundTag> BLOCKS = SynchedEntityData.m_135353_(RikiPillarEntity.class, EntityDataSerializers.f_135042_);
    /**
     * Bumped on each swing: the client detects the change and starts its own
     * swing animation.
     */
    private static final EntityDataAccessor<Integer> SWINGS = SynchedEntityData.m_135353_(RikiPillarEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Decoded form of BLOCKS; null means it must be decoded again, and a change to BLOCKS resets
     * it to null.
     */
    @Nullable
    private List<BlockState> states;

    /** Tick the last swing started (negative while at rest). */
    private int swungAt = -100;

    public RikiPillarEntity(EntityType<? extends RikiPillarEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * The states are encoded in their given order, and the pillar starts at the owner's feet.
     */
    public RikiPillarEntity(EntityType<? extends RikiPillarEntity> type, Level level, LivingEntity owner, List<BlockState> states) {
        this(type, level);
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        ListTag list = new ListTag();
        states.forEach(state -> list.add(NbtUtils.m_129202_(state)));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("b", list);
        this.f_19804_.m_135381_(BLOCKS, tag);
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    @Override
    protected void m_8097_() {
        // Until the full constructor sets them, the owner id is 0 and the block tag is empty, so
        // states() reads an empty list.
        this.f_19804_.m_135372_(OWNER, 0);
        this.f_19804_.m_135372_(BLOCKS, new CompoundTag());
        this.f_19804_.m_135372_(SWINGS, 0);
    }

    @Nullable
    public LivingEntity owner() {
        Entity entity = this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER));
        return entity instanceof LivingEntity living ? living : null;
    }

    public List<BlockState> states() {
        if (this.states == null) {
            List<BlockState> loaded = new ArrayList<>();
            // A missing "b" entry yields an empty list; each element is cast to a compound tag and
            // decoded against the level's block registry.
            ListTag list = this.f_19804_.m_135370_(BLOCKS).m_128437_("b", 10);
            for (Tag tag : list) {
                loaded.add(NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), (CompoundTag) tag));
            }
            // Only cache a non-empty read
            if (!loaded.isEmpty()) {
                // An empty result is left uncached, so every later call decodes again until a
                // non-empty list is read.
                this.states = loaded;
            }
            return loaded;
        }
        return this.states;
    }

    /** Bumps the synced swing counter and starts the swing on this side. */
    public void swing() {
        // Changing the synced value is what tells clients that a swing started; the local swungAt
        // covers the side that called swing().
        this.f_19804_.m_135381_(SWINGS, this.f_19804_.m_135370_(SWINGS) + 1);
        this.swungAt = this.f_19797_;
    }

    /** True while a swing is in progress. */
    public boolean isSwinging() {
        // Example: with swungAt 40 and SWING 8, ticks 40 to 47 report true and tick 48 reports
        // false.
        return this.swungAt >= 0 && this.f_19797_ - this.swungAt < SWING;
    }

    /**
     * Swing progress from 0 to 1 at the given partial tick, or -1 when not
     * swinging.
     */
    public float swing(float frame) {
        if (this.swungAt < 0) {
            return -1.0F;
        }
        // Example: with swungAt 40, tick 45 and frame 0.5, time is 5.5 and the result is 5.5 / 8 =
        // 0.6875; from time 8 on, the result is -1.
        float time = this.f_19797_ - this.swungAt + frame;
        return time >= SWING ? -1.0F : Mth.m_14036_(time / SWING, 0.0F, 1.0F);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> accessor) {
        super.m_7350_(accessor);
        // Dropping the cache makes the next states() call decode the new block tag.
        if (BLOCKS.equals(accessor)) {
            this.states = null;
        } else if (SWINGS.equals(accessor) && this.m_9236_().m_5776_() && this.f_19804_.m_135370_(SWINGS) > 0) {
            // Runs only on the client and only for a counter above 0, so the initial value of 0
            // does not start a swing.
            this.swungAt = this.f_19797_;
        }
    }

    @Override
    public void m_8119_() {
        // Recording the old position before moving makes last tick's spot the starting point for
        // interpolation toward the owner's new position.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        super.m_8119_();
        LivingEntity owner = this.owner();
        if (owner != null && owner.m_6084_()) {
            this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        } else if (!this.m_9236_().m_5776_()) {
            this.m_146870_();
        }
    }

    /**
     * Removes the pillar; on the server its blocks first burst into particles
     * just in front of the owner, stacked upwards, with a break sound.
     */
    public void crumble() {
        if (this.m_9236_() instanceof ServerLevel server) {
            LivingEntity owner = this.owner();
            // The owner's look vector is flattened by zeroing y and then normalized, so the point
            // lies one block ahead horizontally. Example: at (10, 64, 5) with look (0.6, -0.8, 0),
            // the point is (11, 64, 5). Without an owner, the pillar's own position is used.
            Vec3 at = owner != null
                    ? owner.m_20182_().m_82549_(owner.m_20154_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_())
                    : this.m_20182_();
            List<BlockState> states = this.states();
            for (int i = 0; i < states.size(); i++) {
                // State i bursts at height at.y + 1 + 0.5 * i, so three states appear at +1, +1.5
                // and +2, with 12 particles each.
                server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, states.get(i)),
                        at.f_82479_, at.f_82480_ + 1.0D + i * 0.5D, at.f_82481_, 12, 0.4D, 0.4D, 0.4D, 0.1D);
            }
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_11993_, SoundSource.PLAYERS, 1.4F, 0.7F);
        }
        // Removal runs on both sides; particles and sound are only produced where the level is a
        // server level.
        this.m_146870_();
    }

    @Override
    public AABB m_6921_() {
        // The culling box is the entity's box grown by 10 blocks in every direction, so the tall
        // drawn column is not culled when the small box is out of view.
        return this.m_20191_().m_82400_(10.0D);
    }
}
