/*
 * Describes the walking koala morph, a 0.8 by 1.0 form built on FullFormMorphInfo with
 * KoalaWalkPointAbility.INSTANCE and set up by one chain of builder calls in its constructor.
 */
package com.garrezo.inomissing.morphs.yutaiyutaikoala;

import com.garrezo.inomissing.abilities.yutaiyutaikoala.KoalaWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class KoalaWalkMorphInfo extends FullFormMorphInfo {

    public static final float HEIGHT = 1.0f;
    public static final float WIDTH = 0.8f;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.8f, 1.0f);
    /**
     * Crouching keeps the 0.8 width and lowers the height from 1.0 to 0.8.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.8f, 0.8f);
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/morphs/yutai_yutai_koala_walk.png");

    public KoalaWalkMorphInfo() {
        super(KoalaWalkPointAbility.INSTANCE);

        // Unlike the heavy form, no scale or partial call is made here; zoom 2.5 is set instead.
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(0.84f, 0.65f)
                .shadow(0.5f)
                .zoom(2.5)
                .noMount();
    }

}
