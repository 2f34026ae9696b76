/*
 * Defines the low walking wolf form, a FullFormMorphInfo bound to WolfWalkPointAbility.INSTANCE,
 * whose constructor sets texture, a short hitbox, eye heights and shadow in one builder chain.
 */
package com.garrezo.inomissing.morphs.inuinuwolf;

import com.garrezo.inomissing.abilities.inuinuwolf.WolfWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class InuInuWolfWalkMorphInfo extends FullFormMorphInfo {
    /**
     * Same 0.9 width as the heavy form but only 1.0 tall, and 0.9 when crouching.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.9F, 1.0F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.9F, 0.9F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_wolf_walk.png");

    public InuInuWolfWalkMorphInfo() {
        super(WolfWalkPointAbility.INSTANCE);

        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(0.9F, 0.6F)
                .shadow(0.6F);
    }
}
