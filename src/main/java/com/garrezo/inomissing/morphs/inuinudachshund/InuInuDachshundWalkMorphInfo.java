/*
 * Configures the walk dachshund form on FullFormMorphInfo. The constructor passes the walk ability
 * to the superclass and sets texture, hitboxes, eye values and shadow. DachshundWalkMorph extends
 * it to add pose rendering.
 */
package com.garrezo.inomissing.morphs.inuinudachshund;

import com.garrezo.inomissing.abilities.inuinudachshund.DachshundWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class InuInuDachshundWalkMorphInfo extends FullFormMorphInfo {
    /**
     * Public while the crouch size is private. The box is 0.6 wide and 0.7 tall, and drops to 0.6
     * tall when crouching.
     */
    public static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 0.7F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 0.6F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_dachshund_walk.png");

    public InuInuDachshundWalkMorphInfo() {
        super(DachshundWalkPointAbility.INSTANCE);
        // Eye values 0.55 and 0.5 sit 0.15 and 0.1 below the standing and crouching heights.
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(0.55f, 0.5f).shadow(0.45f);
    }
}
