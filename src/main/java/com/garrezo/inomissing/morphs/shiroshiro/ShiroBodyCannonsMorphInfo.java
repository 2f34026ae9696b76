/*
 * Describes the body-cannons morph with its texture, a 0.6 by 1.8 standing box and a 0.6 by 1.5
 * crouching box, eye heights of 1.62 and 1.27, a 0.5 shadow and the partial flag.
 */
package com.garrezo.inomissing.morphs.shiroshiro;

import com.garrezo.akumalib.api.morph.DataMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class ShiroBodyCannonsMorphInfo extends DataMorphInfo {

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/shiro_body_cannons.png");

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6f, 1.8f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6f, 1.5f);

    /**
     * Identifies the morph by a string key, so no ability instance is bound to it here.
     */
    public ShiroBodyCannonsMorphInfo() {
        super("morph.inomissing.shiro_body_cannons");
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes((float) 1.62, (float) 1.27)
                .shadow(0.5f)
                .partial();
    }
}
