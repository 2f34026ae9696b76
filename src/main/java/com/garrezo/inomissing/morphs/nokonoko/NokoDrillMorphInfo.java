/*
 * Describes the drill morph with a 0.6-wide box that is 1.8 tall standing and 1.5 crouching, two
 * eye heights, a 0.5 shadow and the partial flag.
 */
package com.garrezo.inomissing.morphs.nokonoko;

import com.garrezo.akumalib.api.morph.DataMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class NokoDrillMorphInfo extends DataMorphInfo {

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/noko_drill.png");

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6f, 1.8f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6f, 1.5f);

    /**
     * Passes a string key to the super constructor rather than an ability instance. Both eye
     * values, 1.62 and 1.27, sit below the box heights.
     */
    public NokoDrillMorphInfo() {
        super("morph.inomissing.noko_drill");
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes((float) 1.62, (float) 1.27)
                .shadow(0.5f)
                .partial();
    }
}
