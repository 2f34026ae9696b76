package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.init.MissingProjectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;

/**
 * A {@link LightningDischargeEntity} registered as its own entity type, with a factory for owned bolts.
 */
public class KoteLightningEntity extends LightningDischargeEntity {

    public KoteLightningEntity(EntityType<? extends KoteLightningEntity> type, Level level) {
        super(type, level);
    }

    /** Creates a bolt owned by {@code caster} in the caster's level, at {@code pos} with the given rotation. */
    public static KoteLightningEntity of(LivingEntity caster, Vec3 pos, float yaw, float pitch) {
        // The bolt takes its level from the caster, so it must be added to that same level.
        KoteLightningEntity bolt = new KoteLightningEntity(MissingProjectiles.KOTE_LIGHTNING.get(),
                caster.m_9236_());
        // The owner is stored by UUID.
        bolt.setOwner(caster.m_20148_());
        bolt.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, pitch);
        return bolt;
    }
}
