/*
 * Makes a wall entity that changes only what happens when it falls: it passes its centre at half
 * height, the count 16 and a quarter of its height to OkuchiHelper.shards, then plays a block
 * sound at its position.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class OkuchiIceWallEntity extends MosaWallEntity {
    public static final int HEIGHT = 4;

    public OkuchiIceWallEntity(EntityType<? extends OkuchiIceWallEntity> entityType, Level level) {
        super(entityType, level);
    }

    public OkuchiIceWallEntity(EntityType<? extends OkuchiIceWallEntity> entityType, Level level, double originX, double originY, double originZ, float yRot, int waves) {
        super(entityType, level, originX, originY, originZ, yRot, waves);
    }

    @Override
    protected void onFall(ServerLevel level) {
        OkuchiHelper.shards(level, this.m_20182_().m_82520_(0.0, this.m_20206_() * 0.5, 0.0), 16, this.m_20206_() * 0.25);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11983_, SoundSource.BLOCKS, 1.0F, 0.8F);
    }
}
