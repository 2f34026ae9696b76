/*
 * Body segment of the ink dragon. Its constructor and scaleTo store the size and scale, then
 * recompute the dimensions so that m_6972_ reports size times scale. It can be picked only while
 * the dragon can, and on the client not when Self.is matches the dragon's artist.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.client.Self;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;

import xyz.pixelatedw.mineminenomi.entities.AbilityPart;

/**
 * One segment of the ink dragon's body. Its hitbox is a cube of the segment's
 * size, scaled with the dragon.
 */
public class InkDragonPart extends AbilityPart {

    private final InkDragonEntity dragon;
    private final float size;
    private float scale = 1.0F;

    public InkDragonPart(InkDragonEntity dragon, float size) {
        super(dragon, size, size);
        this.dragon = dragon;
        this.size = size;
        // Size is assigned only after the super constructor returns, so the dimensions are
        // recomputed here to use it.
        this.m_6210_();
    }

    /**
     * Skips the recompute when the scale is unchanged, so the dragon's call every tick costs
     * nothing until it resizes.
     */
    void scaleTo(float scale) {
        if (scale != this.scale) {
            this.scale = scale;
            this.m_6210_();
        }
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Example: a segment of size 1.5 at scale 0.5 gets a 0.75 by 0.75 box.
        return EntityDimensions.m_20395_(this.size * this.scale, this.size * this.scale);
    }

    @Override
    public boolean m_6087_() {
        return this.dragon.m_6087_() && (!this.m_9236_().m_5776_() || !Self.is(this.dragon.getArtist()));
    }
}
