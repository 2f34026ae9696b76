/*
 * Keeps a cream shell glued to its owner's position every tick and, on the server, discards it
 * once the owner is gone, dead or no longer shut by CreamShellAbility. Owner id, tier and a blow
 * counter live in synced entity data. When the counter changes, each side restarts its own quiver
 * clock from that tick, and quiver(float) turns the time since into a fading strength. The shell
 * never writes itself out and keeps no extra saved fields.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.kurikuri.CreamShellAbility;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A cream shell that follows its owner while {@link CreamShellAbility} keeps them
 * shut, and is removed as soon as the owner dies, vanishes or opens the shell.
 * </p>
 * Each blow it takes restarts a short quiver.
 */
public class KuriShellEntity extends Entity {

    /**
     * Ticks the quiver takes to run its
     * course
     */
    public static final int QUIVER_TICKS = 10;
    /**
     * The owner is kept as its numeric entity id and looked up again through the level on each
     * owner() call, so an owner that has left the level yields null.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(KuriShellEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TIER = SynchedEntityData.m_135353_(KuriShellEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Only changes to this counter matter, not its value: each increment fires the sync callback
     * that stamps struckAt.
     */
    private static final EntityDataAccessor<Integer> BLOWS = SynchedEntityData.m_135353_(KuriShellEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Starts far in the past so quiver(float) gives 0 before any blow; at tick 0, since is 1000,
     * well above QUIVER_TICKS.
     */
    private int struckAt = -1000;

    public KuriShellEntity(final EntityType<? extends KuriShellEntity> type, final Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public KuriShellEntity(final EntityType<? extends KuriShellEntity> type, final Level level, final LivingEntity owner,
            final int tier) {
        this(type, level);
        this.f_19804_.m_135381_(TIER, tier);
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER, 0);
        this.f_19804_.m_135372_(BLOWS, 0);
        this.f_19804_.m_135372_(TIER, 0);
    }

    /**
     * The caster whose shell this is (null once they are gone)
     */
    @Nullable
    public LivingEntity owner() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER))
                instanceof final LivingEntity living ? living : null;
    }

    /**
     * The shell's tier
     */
    public int tier() {
        return this.f_19804_.m_135370_(TIER);
    }

    /**
     * Registers a blow, restarting the quiver on every side
     */
    public void quiver() {
        // Bumping a counter rather than setting a flag means every blow is a real change, so
        // back-to-back blows each restart the quiver.
        this.f_19804_.m_135381_(BLOWS, this.f_19804_.m_135370_(BLOWS) + 1);
    }

    @Override
    public void m_7350_(final EntityDataAccessor<?> key) {
        super.m_7350_(key);

        // Stamps the local tick count, so the fade runs from when the blow reached this side.
        if (KuriShellEntity.BLOWS.equals(key))
            this.struckAt = this.f_19797_;

    }

    /**
     * Strength of the quiver, fading from 1 to 0 over {@link #QUIVER_TICKS} after a blow
     */
    public float quiver(final float partialTick) {
        final float since = this.f_19797_ + partialTick - this.struckAt;

        if (since < 0 || since > QUIVER_TICKS)
            return 0.0f;

        // Linear fade: 2.5 ticks after a blow gives 1 - 2.5/10 = 0.75, reaching 0 at 10.
        return 1.0f - since / QUIVER_TICKS;
    }

    @Override
    public void m_8119_() {
        // Copying the current position into the previous one before moving makes render
        // interpolation start where the shell stood.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        super.m_8119_();
        final LivingEntity owner = this.owner();
        if (owner != null && owner.m_6084_())
            this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());

        // Only the server decides removal; the client keeps following until the discard reaches
        // it.
        if (!this.m_9236_().m_5776_()) {
            if (owner == null || !owner.m_6084_() || !CreamShellAbility.isShut(owner))
                this.m_146870_();
        }
    }

    @Override
    public AABB m_6921_() {
        final float scale = AkumaSpawnSize.get(this);
        // At scale 1 the culling box is 3 wide and 6 tall, centred on the shell; scale 2 doubles
        // it to 6 by 12.
        return new AABB(this.m_20182_(), this.m_20182_())
                .m_82377_(1.5D * scale, 3.0D * scale, 1.5D * scale);
    }

    @Override
    public boolean m_20086_(final CompoundTag tag) {
        return false;
    }

    @Override
    public boolean m_142391_() {
        // Saving is skipped whenever TransientEntity.arrives reports true for this shell;
        // otherwise the base rule applies.
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    protected void m_7378_(final CompoundTag tag) {
    }

    @Override
    protected void m_7380_(final CompoundTag tag) {
    }
}
