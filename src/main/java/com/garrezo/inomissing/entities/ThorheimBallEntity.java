/*
 * Sets up a short-lived ball whose radius, growth time and style byte are synced to clients. It
 * lives for its growth ticks plus a fixed fade, and only the server removes it.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ThorheimBallEntity extends TransientEntity {
    /**
     * These are the ticks the ball lingers after growth ends, so with the default grow of 1 it
     * lives 13 ticks.
     */
    public static final int FADE = 12;
    /**
     * These are the named style codes held in the synced STYLE byte. The set method stores any
     * byte it is given, not just these four.
     */
    public static final byte LIGHTNING = 0;
    public static final byte KING = 1;
    public static final byte FIRE = 2;
    public static final byte NUE = 3;

    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(ThorheimBallEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> GROW = SynchedEntityData.m_135353_(ThorheimBallEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Byte> STYLE = SynchedEntityData.m_135353_(ThorheimBallEntity.class, EntityDataSerializers.f_135027_);

    public ThorheimBallEntity(EntityType<? extends ThorheimBallEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 1f);
        this.f_19804_.m_135372_(GROW, 1);
        this.f_19804_.m_135372_(STYLE, LIGHTNING);
    }

    public void set(float radius, int grow, byte style) {
        this.f_19804_.m_135381_(RADIUS, radius);
        // Grow is clamped to at least 1, so a grow of 0 or -5 is stored as 1 and the ball still
        // lives 1 + FADE = 13 ticks.
        this.f_19804_.m_135381_(GROW, Math.max(1, grow));
        this.f_19804_.m_135381_(STYLE, style);
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    public int getGrow() {
        return this.f_19804_.m_135370_(GROW);
    }

    public byte getStyle() {
        return this.f_19804_.m_135370_(STYLE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Only the server removes the ball, and clients drop it when that removal reaches them.
        // With grow 20 the ball is removed once its age reaches 32.
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= this.getGrow() + FADE)
            this.m_146870_();
    }
}
