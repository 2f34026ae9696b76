/*
 * Describes the egg morph with its texture, a box 0.6 wide that is 1.8 tall standing and 1.5
 * crouching, eye heights of 1.62 and 1.27, a 0.5 shadow and the partial flag.
 */
package com.garrezo.inomissing.morphs.tamatama;

import com.garrezo.akumalib.api.morph.DataMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class TamaTamaEggMorphInfo extends DataMorphInfo {


    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/tama_tama_egg.png");

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6f, 1.8f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6f, 1.5f);

    /**
     * Identifies the morph by a string key rather than an ability instance, and sets it up through
     * one builder chain.
     */
    public TamaTamaEggMorphInfo() {
        super("morph.inomissing.tama_tama_egg");
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes((float) 1.62, (float) 1.27)
                .shadow(0.5f)
                .partial();
    }
}
