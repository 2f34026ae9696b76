/*
 * Adds two behaviours to the inherited wall. Damage that PasaHelper.isFire flags removes the wall
 * at once with particles and a sound. Any other damage leaves it standing and only stamps the
 * synced HIT_AT value with the current game time, which lastHit exposes. When the inherited fall
 * logic calls onFall, the wall bursts PasaHelper.sheets above its base and plays a sound.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.pasapasa.PasaHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PasaWallEntity extends MosaWallEntity {
    private static final EntityDataAccessor<Integer> HIT_AT = SynchedEntityData.m_135353_(PasaWallEntity.class, EntityDataSerializers.f_135028_);

    public PasaWallEntity(EntityType<? extends PasaWallEntity> type, Level level) {
        super(type, level);
    }

    /**
     * height and stableTicks go straight to the parent wall; this class adds no state of its own
     * beyond HIT_AT.
     */
    public PasaWallEntity(EntityType<? extends PasaWallEntity> type, Level level, double x, double y, double z, float height, int stableTicks) {
        super(type, level, x, y, z, height, stableTicks);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // -100 marks "no hit yet"; a real hit overwrites it with the game time, truncated to int.
        this.f_19804_.m_135372_(HIT_AT, -100);
    }

    public int lastHit() {
        return this.f_19804_.m_135370_(HIT_AT);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Client copies and walls already removed ignore damage entirely.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.m_213877_()) {
            return false;
        }
        if (PasaHelper.isFire(source)) {
            // fire burns the wall away
            level.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + 1.5D, this.m_20189_(), 30, 0.3D, 0.8999999999999999D, 0.3D, 0.03D);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11874_, SoundSource.BLOCKS, 0.8F, 1.0F);
            this.m_146870_();
        } else {
            // any other damage is ignored; only the game time of the hit is recorded for display
            this.f_19804_.m_135381_(HIT_AT, (int) this.m_9236_().m_46467_());
        }
        // Both branches return false, so no hit is ever reported as dealt to the wall.
        return false;
    }

    @Override
    protected void onFall(ServerLevel level) {
        // The sheets start 1.5 blocks above the base, the same height used for the burn particles,
        // with 24 passed as the count and 0.4 as the spread.
        PasaHelper.sheets(level, new Vec3(this.m_20185_(), this.m_20186_() + 1.5D, this.m_20189_()), 24, 0.4D);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11713_, SoundSource.BLOCKS, 1.2F, 0.7F);
    }
}
