package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.init.AkumaParticles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Goru Wave — a low gold wave that rolls out ahead of the caster.
 *
 * The server drops gold particles when the wave starts and when it reaches
 * its full run, then removes the entity. {@link #scale()} widens it.
 * It carries the yaw it was launched along.
 */
public class GoruWaveEntity extends Entity {

    /** Ticks before the wave starts. */
    public static final int DELAY = 6;
    /** Ticks the wave is shown after the delay. */
    public static final int SHOWN = 11;
    /** Blocks the wave runs ahead over its lifetime. */
    public static final float RUN = 9.0F;

    /** Warm gold tint for the particles. */
    private static final float[] GOLD = {1.0f, 0.78431374F, 0.27450982F};
    /**
     * BLOCKS is not read in the shown code.
     */
    private static final float BLOCKS = 5.0F;

    /**
     * Wave scale. Synced entity data rather than a field, so the spawn packet carries it and the client
     * builds the wave to the server's number instead of the constructor default.
     */
    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(GoruWaveEntity.class, EntityDataSerializers.f_135029_);

    public GoruWaveEntity(EntityType<? extends GoruWaveEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public GoruWaveEntity(EntityType<? extends GoruWaveEntity> type, Level level, Vec3 pos, Vec3 dir, float scale) {
        this(type, level);
        // Scale is kept at 0.1 or more, so particle size and spread never reach zero or turn
        // negative.
        this.f_19804_.m_135381_(SCALE, Math.max(0.1F, scale));
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // Turns the direction into a yaw in degrees; drops reverses it with -sin and cos, so the
        // two must stay in step.
        m_146922_((float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * (180F / (float) Math.PI)));
        // Sets the previous position to the current one, so the client does not draw the wave
        // sliding in from the origin.
        m_146867_();
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SCALE, 1.0F);
    }

    public float scale() {
        return f_19804_.m_135370_(SCALE);
    }

    /**
     * How far ahead of the caster the wave stands — starting one block out and
     * growing by {@link #RUN} blocks over the first 8 ticks.
     */
    public static float ahead(float age) {
        // At age 0 the wave is 1 block out, at age 4 it is 5.5 blocks, and from age 8 on it stays
        // at 10.
        return 1.0F + RUN * Math.min(1.0F, age / 8.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Particles are sent and the entity is removed only on the server; clients only draw.
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Age counted from the end of the delay: bursts fall at ticks 6 and 14, and removal comes
        // at tick 17.
        int t = f_19797_ - DELAY;
        if (t == 0) {
            // A small burst where the wave starts, then a larger one at its full run.
            drops(level, 1.0F, 10);
        } else if (t == 8) {
            // At t == 8 ahead returns its full 10 blocks.
            drops(level, ahead(t), 16);
        }
        // Past {@link #SHOWN} there is nothing left to show, so remove the entity.
        if (t >= SHOWN) {
            m_146870_();
        }
    }

    private void drops(ServerLevel level, float ahead, int count) {
        float s = scale();
        float yaw = m_146908_() * (float) (Math.PI / 180);
        // The point ahead is scaled by the wave scale, so a scale-2 wave's final burst lands 20
        // blocks out and 1.2 blocks up.
        Vec3 at = m_20182_().m_82520_(-Mth.m_14031_(yaw) * ahead * s, 0.6 * s, Mth.m_14089_(yaw) * ahead * s);
        // Sized like the wave itself, so a bigger wave drops a bigger shower.
        SimpleParticleData dust = new SimpleParticleData(AkumaParticles.DROP.get());
        dust.setColor(GOLD[0], GOLD[1], GOLD[2]).setSize(1.0F * s).setLife(14).setMotion(0.0, 0.05, 0.0);
        level.m_8767_(dust, at.f_82479_, at.f_82480_, at.f_82481_, count, 1.2 * s, 0.3 * s, 1.2 * s, 0.0);
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Returning false keeps the wave out of saved chunk data.
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
