package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A root that seizes and holds a target, built on the {@link HoldingSphereEntity} hold lifecycle. Copies of it made by
 * the hold are tracked (see {@link #copyTo}) so {@link #holdsAnyone} covers all of them.
 */
public class MoriRootEntity extends HoldingSphereEntity {

    /**
     * GROWTH is synced so clients can draw the root at the scale it was grown with.
     */
    private static final EntityDataAccessor<Float> GROWTH = SynchedEntityData.m_135353_(MoriRootEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> DRAINING = SynchedEntityData.m_135353_(MoriRootEntity.class, EntityDataSerializers.f_135035_);

    /** Ticks the root takes to close on its target. */
    public static final int RISE_TICKS = 9;
    /** Default ticks of the hold before it lets go. */
    public static final int HOLD_TICKS = 100;
    /** Slack of the hold. */
    private static final double SLACK = 0.30;

    /** Ticks it holds before opening (set per use; defaults to {@link #HOLD_TICKS}). */
    private int hold = HOLD_TICKS;

    /** Copies of this root made by the hold; they count toward {@link #holdsAnyone}. */
    private final List<MoriRootEntity> copies = new ArrayList<>();

    public MoriRootEntity(EntityType<? extends MoriRootEntity> type, Level world) {
        super(type, world);
    }

    /** One root grown at {@code growth}, holding {@code target}. */
    public MoriRootEntity(EntityType<? extends MoriRootEntity> type, Level world, LivingEntity user, @Nullable LivingEntity target,
                          @Nullable AbilityCore<?> core, float reach, float growth) {
        // The last superclass argument is passed as zero here.
        super(type, world, user, target, core, reach, 0F);
        this.f_19804_.m_135381_(GROWTH, growth);
    }

    /** Sets how long it holds (ticks) before opening again. Chainable at spawn. */
    public MoriRootEntity holding(int ticks) {
        this.hold = ticks;
        return this;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(GROWTH, 1.0F);
        this.f_19804_.m_135372_(DRAINING, false);
    }

    @Override
    @Nullable
    public LivingEntity getTarget() {
        // On the server the target is the held entity while it is still present in this level; the client falls
        // through to the normal resolution.
        if (!this.m_9236_().m_5776_()) {
            LivingEntity entity = this.getHeld();
            // A held entity that has been removed or has moved to another level counts as no
            // target, so holdsAnyone stops counting it.
            return entity == null || entity.m_213877_() || entity.m_9236_() != this.m_9236_() ? null : entity;
        }
        return super.getTarget();
    }

    public float getGrowth() {
        return this.f_19804_.m_135370_(GROWTH);
    }

    public boolean isDraining() {
        return this.f_19804_.m_135370_(DRAINING);
    }

    /** Marks it draining. */
    public void setDraining(boolean draining) {
        this.f_19804_.m_135381_(DRAINING, draining);
    }

    /** Whether it has finished closing on its target. */
    public boolean hasSeized() {
        // Measured from the root's own tick count, so it turns true exactly RISE_TICKS ticks after
        // spawn, whatever the target does.
        return this.f_19797_ >= RISE_TICKS;
    }

    /**
     * Whether this root or any of its copies still holds a living target.
     */
    public boolean holdsAnyone() {
        LivingEntity held = this.getTarget();
        // Checks this root first and then the copies recursively; a copy that tracked this root
        // back would recurse without end.
        if (this.m_6084_() && held != null && held.m_6084_()) return true;
        return this.copies.stream().anyMatch(MoriRootEntity::holdsAnyone);
    }

    @Override
    public int closeTicks() {
        return RISE_TICKS;
    }

    @Override
    public int holdTicks() {
        return this.hold;
    }

    @Override
    protected int airLoss() {
        // The hold costs the target no air.
        return 0;
    }

    @Override
    protected double slack() {
        return SLACK;
    }

    @Override
    protected boolean opensFrames() {
        // Always true for this root.
        return true;
    }

    @Override
    protected void copyTo(HoldingSphereEntity copy) {
        // Only copies that are MoriRootEntity are tracked; any other copy is ignored by
        // holdsAnyone.
        if (copy instanceof MoriRootEntity root) this.copies.add(root);
    }

    @Override
    protected void onShut(LivingEntity target) {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12635_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }
}
