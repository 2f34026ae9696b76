/*
 * Defines the walking full-form pachycephalosaurus morph. Its constructor passes the walk ability
 * to FullFormMorphInfo and sets the texture, a 1.2-wide box 2.4 tall (2.1 crouching), eye heights
 * of 2.3 and 1.95 that sit inside those boxes, shadow 0.72, camera zoom 5, scale 1.35 and no
 * mounting.
 */
package com.garrezo.inomissing.morphs.ryuryupachycephalosaurus;

import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.PachycephalosaurusWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class RyuRyuPachycephalosaurusWalkMorphInfo extends FullFormMorphInfo
{
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.2F, 2.4F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.2F, 2.1F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ryu_ryu_pachycephalosaurus_walk.png");

    public RyuRyuPachycephalosaurusWalkMorphInfo()
    {
        super(PachycephalosaurusWalkPointAbility.INSTANCE);

        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(2.3F, 1.95F).shadow(0.72F).zoom(5.0D).scale(1.35F).noMount();
    }
}
