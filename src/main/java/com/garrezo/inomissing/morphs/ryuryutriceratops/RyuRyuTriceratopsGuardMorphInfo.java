/*
 * Configures the full-form guard morph for TriceratopsGuardPointAbility: a 3-wide box that is 2.9
 * tall standing and 2.6 crouching, low eyes at 1.3 and 1.2, a 1.95 shadow, zoom 6, render scale 2,
 * and mounting disabled.
 */
package com.garrezo.inomissing.morphs.ryuryutriceratops;

import com.garrezo.inomissing.abilities.ryuryutriceratops.TriceratopsGuardPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class RyuRyuTriceratopsGuardMorphInfo extends FullFormMorphInfo {

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(3F, 2.9F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(3F, 2.6F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ryu_ryu_triceratops_guard.png");
    public RyuRyuTriceratopsGuardMorphInfo() {
        super(TriceratopsGuardPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.3F, 1.2F)
                .shadow(1.95F)
                .zoom(6.0D)
                .scale(2.0F)
                .noMount();
    }
}
