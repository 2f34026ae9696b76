package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A Mosa leaf wall of constant {@link #HEIGHT}. It stands for {@code life} ticks, can be collided
 * with and picked, takes no damage, and falls apart in a burst of leaves when its life runs out.
 */
public class MosaWallEntity extends TransientEntity {

    /**
     * Used for the burst height; the leaves centre on half of it.
     */
    public static final int HEIGHT = 3;
    /** Ticks for the wall to grow in. */
    public static final int RISE_TICKS = 8;

    /**
     * Not saved or synced, so on the client and after a reload it is 0 and the wall ends on its
     * first tick.
     */
    private int life;

    public MosaWallEntity(EntityType<? extends MosaWallEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public MosaWallEntity(EntityType<? extends MosaWallEntity> type, Level level, double x, double y, double z, float yaw, int life) {
        this(type, level);
        this.life = life;
        this.m_6034_(x, y, z);
        this.m_146922_(yaw);
        this.f_19859_ = yaw;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The check runs on both sides, but m_6074_ only acts on the server.
        if (this.f_19797_ >= this.life) {
            this.m_6074_();
        }
    }

    @Override
    public void m_6074_() {
        if (this.m_9236_() instanceof ServerLevel sl && !this.m_213877_()) {
            this.onFall(sl);
            this.m_146870_();
        }
    }

    /** Leaf burst and sound when the wall falls; overridable by subclasses. */
    protected void onFall(ServerLevel sl) {
        ParticleBursts.burst(sl, MissingParticles.MOSA_LEAF, this.m_20185_(), this.m_20186_() + HEIGHT * 0.5, this.m_20189_(), 30, 0.3, 0.3 * HEIGHT, 0.3, 0.05);
        sl.m_5594_(null, this.m_20183_(), SoundEvents.f_144073_, SoundSource.BLOCKS, 0.8F, 0.8F);
    }

    public boolean m_5829_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        // Pickable while it stands, unlike the tree wall, which checks the removed flag.
        return true;
    }

    /** Ignores all damage. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

}
