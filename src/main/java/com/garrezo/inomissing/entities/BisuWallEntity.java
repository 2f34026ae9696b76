package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.bisubisu.BisuHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A wall made of biscuit. While soft, it wears out faster and crumbles once its
 * life is used up.
 */
public class BisuWallEntity extends MosaWallEntity {

    /** Lifetime in ticks given when the wall is created. */
    private int life;
    /**
     * Counts soft ticks only. It grows just when the wall is alive and soft.
     */
    private int soaked;

    public BisuWallEntity(EntityType<? extends BisuWallEntity> type, Level level) {
        super(type, level);
    }

    public BisuWallEntity(EntityType<? extends BisuWallEntity> type, Level level, double x, double y, double z,
                          float yaw, int life) {
        super(type, level, x, y, z, yaw, life);
        // Kept for the crumble check. The shorter constructor leaves it at 0, so any soft tick
        // crumbles such a wall at once.
        this.life = life;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(m_9236_() instanceof ServerLevel level))
            return;

        // Each soft tick counts once more against the wall's life.
        if (m_6084_() && BisuHelper.isSoft(this) && f_19797_ + (++soaked) >= life) {
            onFall(level);
            m_146870_();
        }
    }

    @Override
    protected void onFall(ServerLevel level) {
        BisuHelper.crumbs(level, m_20182_().m_82520_(0, 1.5, 0), 24, 0.5);
        level.m_5594_(null, m_20183_(), SoundEvents.f_144135_, SoundSource.BLOCKS, 1f, 0.7f);
    }
}
