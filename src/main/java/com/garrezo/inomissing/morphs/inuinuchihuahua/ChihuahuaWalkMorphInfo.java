/*
 * Small full-form chihuahua morph bound to ChihuahuaWalkPointAbility. It is set up entirely in its
 * constructor, with no render callbacks of its own: a 0.5 wide box, 0.6 tall standing and 0.5
 * crouching, with mounting disallowed.
 */
package com.garrezo.inomissing.morphs.inuinuchihuahua;

import com.garrezo.inomissing.abilities.inuinuchihuahua.ChihuahuaWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class ChihuahuaWalkMorphInfo extends FullFormMorphInfo {
    public static final float HEIGHT = 0.6F;
    public static final float WIDTH = 0.5F;
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(WIDTH, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(WIDTH, 0.5F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_chihuahua_walk.png");

    public ChihuahuaWalkMorphInfo() {
        super(ChihuahuaWalkPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(0.4F, 0.35F)
                .shadow(0.35F)
                .zoom(2.0D)
                .noMount();
    }
}
