package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.fukufuku.FukuOutfit;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A {@link SilkPrisonEntity} carrying an outfit. On the client it tracks whom it
 * holds, so the outfit drawn on them can be looked up.
 */
public class FukuKigaeEntity extends SilkPrisonEntity {
    private static final EntityDataAccessor<Integer> OUTFIT =
            SynchedEntityData.m_135353_(FukuKigaeEntity.class, EntityDataSerializers.f_135028_);

    /** Every instance present on the client. */
    private static final Set<FukuKigaeEntity> KNOWN = ConcurrentHashMap.newKeySet();

    /** Ids of the entities held as of the last client tick. */
    private final Set<Integer> dressed = new HashSet<>();

    public FukuKigaeEntity(EntityType<? extends FukuKigaeEntity> type, Level level) {
        super(type, level);
    }

    public FukuKigaeEntity(EntityType<? extends FukuKigaeEntity> type, Level level, Vec3 at, float facing,
            FukuOutfit outfit) {
        super(type, level, at, facing);
        this.f_19804_.m_135381_(OUTFIT, outfit.ordinal());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(OUTFIT, 0);
    }

    public FukuOutfit getOutfit() {
        // The synced ordinal indexes the enum directly, so reordering FukuOutfit changes which
        // outfit an existing value names.
        return FukuOutfit.values()[this.f_19804_.m_135370_(OUTFIT)];
    }

    /**
     * The outfit of the first known instance, in the same level, that holds the given
     * entity, or null if none does.
     */
    @Nullable
    public static FukuOutfit drawnOn(LivingEntity entity) {
        for (FukuKigaeEntity kigae : KNOWN) {
            if (!kigae.m_213877_() && kigae.m_9236_() == entity.m_9236_()
                    && kigae.dressed.contains(entity.m_19879_())) return kigae.getOutfit();
        }

        return null;
    }

    // --- Client-side bookkeeping ---

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Only client instances are registered; server instances never enter KNOWN.
        if (this.m_9236_().m_5776_()) KNOWN.add(this);
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        // Removed without a client check, since removing an absent instance changes nothing.
        KNOWN.remove(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) return;

        // Rebuilt from scratch every client tick, so an entity released stops being found by
        // drawnOn within a tick.
        this.dressed.clear();
        this.held().forEach(entity -> this.dressed.add(entity.m_19879_()));

        // Ambient particles above the field, more for a larger radius.
        for (int i = isUndone() ? 0 : Mth.m_14167_(getRadius() / 12.0F); i > 0; i--) {
            // The square root of the random value spreads the points evenly over the disc rather
            // than crowding them at its centre.
            double dist = getRadius() * Math.sqrt(this.f_19796_.m_188500_());
            double theta = this.f_19796_.m_188500_() * (double) ((float) Math.PI * 2.0F);
            this.m_9236_().m_7106_(ParticleTypes.f_276452_,
                    this.m_20185_() + Math.cos(theta) * dist,
                    this.m_20186_() + 4 + this.f_19796_.m_188500_() * 3,
                    this.m_20189_() + Math.sin(theta) * dist, 0, 0, 0);
        }
    }
}
