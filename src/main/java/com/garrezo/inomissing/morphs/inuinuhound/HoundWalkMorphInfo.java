/*
 * Configures the walk hound form on FullFormMorphInfo. The public WIDTH and HEIGHT constants feed
 * the standing box, and WIDTH also feeds the crouching box. The constructor sets texture, eye
 * values, shadow and noMount without a scale call.
 */
package com.garrezo.inomissing.morphs.inuinuhound;

import com.garrezo.inomissing.abilities.inuinuhound.HoundWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class HoundWalkMorphInfo extends FullFormMorphInfo {
    public static final float HEIGHT = 1.3F;
    public static final float WIDTH = 0.9f;
    /**
     * Both boxes share the 0.9 WIDTH. The height is 1.3 standing and falls to 1.1 when crouching.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(HoundWalkMorphInfo.WIDTH, HoundWalkMorphInfo.HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(HoundWalkMorphInfo.WIDTH, 1.1f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_hound_walk.png");

    public HoundWalkMorphInfo() {
        super(HoundWalkPointAbility.INSTANCE);
        // Eye values 1 and 0.85 sit 0.3 and 0.25 below the standing and crouching heights.
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1f, 0.85f).shadow(0.6f).noMount();
    }
}
