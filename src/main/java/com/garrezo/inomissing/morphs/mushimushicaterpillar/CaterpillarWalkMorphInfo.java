/*
 * Full-form caterpillar morph tied to CaterpillarWalkPointAbility. It only sets data: a 1.6 wide
 * box that is 1.8 high standing and 1.6 crouching, eye heights of 1.2 and 1.05, a 0.9 shadow, and
 * noMount.
 */
package com.garrezo.inomissing.morphs.mushimushicaterpillar;

import com.garrezo.inomissing.abilities.mushimushicaterpillar.CaterpillarWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class CaterpillarWalkMorphInfo extends FullFormMorphInfo {
    public static final float HEIGHT = 1.8F;
    /**
     * WIDTH is shared by both boxes, so crouching changes only the height, from 1.8 to 1.6.
     */
    public static final float WIDTH = 1.6F;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(WIDTH, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(WIDTH, 1.6F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/mushi_mushi_caterpillar_walk.png");

    public CaterpillarWalkMorphInfo() {
        super(CaterpillarWalkPointAbility.INSTANCE);
        texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.2F, 1.05F)
                .shadow(0.9F)
                .noMount();
    }
}
