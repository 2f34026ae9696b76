/*
 * Configures the walk jackal form on FullFormMorphInfo with its ability, texture, a 0.9-wide box,
 * eye values, shadow and a 1.2 scale. JackalWalkMorph extends it.
 */
package com.garrezo.inomissing.morphs.inuinujackal;

import com.garrezo.inomissing.abilities.inuinujackal.JackalWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class InuInuJackalWalkMorphInfo extends FullFormMorphInfo {
    public static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.9f, 1.7f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.9f, 1.5f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_jackal_walk.png");

    public InuInuJackalWalkMorphInfo() {
        super(JackalWalkPointAbility.INSTANCE);
        // There is no noMount call, unlike the dalmatian and hound walk forms. The eye values 1.56
        // and 1.12 sit below 1.7 and 1.5.
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.56f, 1.12f).shadow(0.6f).scale(1.2f);
    }
}
