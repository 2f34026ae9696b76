package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/** The lifecycle every ink entity shares. Drawn flat, stands, melts.
 *  Synced as a single byte so both ends read the same thing and the fuse only runs in one of them. */
public final class InkPhase {

    /** Ticks it takes to be drawn. */
    public static final int DRAW_TICKS = 12;
    /** Ticks it takes to rise. */
    public static final int RISE_TICKS = 6;
    /** Ticks it takes to melt away. */
    public static final int MELT_TICKS = 10;

    /**
     * The synced values; the order matters, because tick() moves DRAWN to ALIVE and melt() moves
     * on to MELTING, and nothing moves back.
     */
    public static final byte DRAWN = 0;
    public static final byte ALIVE = 1;
    public static final byte MELTING = 2;

    private final Entity entity;
    private final EntityDataAccessor<Byte> key;

    private byte seen = DRAWN;
    private int since;
    // True until the first tick, so an entity that is already alive when first seen skips the rise.
    private boolean first = true;
    /** Comes to life without waiting for the draw. */
    private boolean quick;

    public InkPhase(Entity entity, EntityDataAccessor<Byte> key) {
        this.entity = entity;
        this.key = key;
    }

    /** Skip the drawing delay. */
    public void quick() {
        this.quick = true;
    }

    public boolean isQuick() {
        return this.quick;
    }

    public byte get() {
        return this.entity.m_20088_().m_135370_(this.key);
    }

    public boolean isDrawn() {
        return get() == DRAWN;
    }

    public boolean isAlive() {
        return get() == ALIVE;
    }

    public boolean isMelting() {
        return get() == MELTING;
    }

    /** Ticks since the current phase began. Meaningful on both ends of the wire. */
    public int since() {
        return this.since;
    }

    /** Call every tick on both sides. Returns true on the tick it comes to life. */
    public boolean tick() {
        byte now = get();
        if (now != this.seen) {
            this.seen = now;
            // A drawing already ALIVE on its first tick starts at since = RISE_TICKS, so risen()
            // is already 1 and it shows no rise.
            this.since = this.first && now == ALIVE ? RISE_TICKS : 0;
        } else {
            this.since++;
        }
        this.first = false;

        // The client only counts ticks; every phase change happens on the server and reaches the
        // client through the synced byte.
        if (this.entity.m_9236_().m_5776_()) {
            return false;
        }

        // A quick drawing comes to life on its first server tick; otherwise after 12 ticks of
        // being drawn.
        if (now == DRAWN && (this.quick || this.since >= DRAW_TICKS)) {
            this.entity.m_20088_().m_135381_(this.key, ALIVE);
            this.entity.m_9236_().m_5594_(null, this.entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 0.7F);
            return true; // just came to life
        }

        // After 10 melting ticks the entity is removed, which matches alpha() reaching 0.
        if (now == MELTING && this.since >= MELT_TICKS) {
            this.entity.m_146870_();
        }

        return false;
    }

    /** Start melting it away. */
    public void melt() {
        // Runs on the server only, and only once: a drawing already melting or removed is left
        // alone.
        if (!(this.entity.m_9236_() instanceof ServerLevel level) || isMelting() || this.entity.m_213877_()) {
            return;
        }
        this.entity.m_20088_().m_135381_(this.key, MELTING);

        // Bigger entities burst into more particles.
        double half = this.entity.m_20205_() / 2.0;
        // Named height, this is half the bounding-box height; the burst is centred at mid-body.
        double height = this.entity.m_20206_() / 2.0;
        // The particle count is 12 × (half width + half height), held between 8 and 60; a 0.6 by
        // 1.8 box gives 12 × 1.2 = 14.
        ParticleBursts.burst(
            level,
            MissingParticles.FUDE_INK,
            this.entity.m_20185_(), this.entity.m_20186_() + height, this.entity.m_20189_(),
            (int) Mth.m_14008_(12.0 * (half + height), 8.0, 60.0),
            half * 0.6, height * 0.6, half * 0.6,
            0.02);

        level.m_5594_(null, this.entity.m_20183_(), SoundEvents.f_144181_, SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    /** 0 nothing there yet, 1 fully drawn. Client side fades by this. */
    public float drawn(float partialTick) {
        // Since follows the last phase it saw, so the fade tracks what this side has actually
        // received.
        if (this.seen != DRAWN) {
            return 1.0F;
        }
        return Mth.m_14036_((this.since + partialTick) / (float) DRAW_TICKS, 0.0F, 1.0F);
    }

    /** 0 flat on the ground, 1 standing. The form lifting up off it. */
    public float risen(float partialTick) {
        if (this.seen == DRAWN) {
            return 0.0F;
        }
        if (this.seen == MELTING) {
            return 1.0F;
        }
        // The rise takes 6 ticks; at since 3 with a partial tick of 0.5, risen is 0.58.
        return Mth.m_14036_((this.since + partialTick) / (float) RISE_TICKS, 0.0F, 1.0F);
    }

    /** 1 alive, fading to nothing as it melts. Client side fades by this. */
    public float alpha(float partialTick) {
        if (this.seen != MELTING) {
            return 1.0F;
        }
        // Fades linearly over 10 ticks; at since 5 the alpha is 0.5.
        return Mth.m_14036_(1.0F - (this.since + partialTick) / (float) MELT_TICKS, 0.0F, 1.0F);
    }
}
