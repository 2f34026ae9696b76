/*
 * Configures the full-form walking morph for SpinosaurusWalkPointAbility: a 1.8-wide box that is
 * 2.7 tall standing and 2.4 crouching, the same 2.18 eye height in both stances, a 1.05 shadow,
 * zoom 7, render scale 2, and mounting disabled.
 */
package com.garrezo.inomissing.morphs.ryuryuspinosaurus;

import com.garrezo.inomissing.abilities.ryuryuspinosaurus.SpinosaurusWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class RyuRyuSpinosaurusWalkMorphInfo extends FullFormMorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.8F, 2.7F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.8F, 2.4F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ryu_ryu_spinosaurus_walk.png");


    public RyuRyuSpinosaurusWalkMorphInfo() {
        super(SpinosaurusWalkPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.18F, 2.18F)
                .shadow(1.05F)
                .zoom(7.0D)
                .scale(2.0F)
                .noMount();
    }
}
