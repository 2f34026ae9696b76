/*
 * Configures the walk dalmatian form on FullFormMorphInfo with its ability, texture, boxes, eye
 * values, shadow and a 1.12 scale. It also calls noMount, which the walk dachshund form does not.
 * DalmatianWalkMorph builds on it for posing.
 */
package com.garrezo.inomissing.morphs.inuinudalmatian;

import com.garrezo.inomissing.abilities.inuinudalmatian.DalmatianWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class InuInuDalmatianWalkMorphInfo extends FullFormMorphInfo {
    public static final EntityDimensions STANDING_SIZE= EntityDimensions.m_20395_(0.72f, 1.56f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.72f, 1.4f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_dalmatian_walk.png");


    public InuInuDalmatianWalkMorphInfo() {
        super(DalmatianWalkPointAbility.INSTANCE);
        // The box sizes are literals of 0.72 by 1.56 standing and 1.4 crouching. This code does
        // not derive them from the 1.12 scale passed here.
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.35f, 0.98f).shadow(0.56f).scale(1.12f).noMount();
    }
}
