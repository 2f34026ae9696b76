/*
 * Walking Rosamygale form, a FullFormMorphInfo bound to RosamygaleWalkPointAbility.INSTANCE, whose
 * constructor sets texture, a wide low hitbox, eye heights, shadow, 2.0 zoom and noMount in one
 * chain.
 */
package com.garrezo.inomissing.morphs.kumokumorosamygale;

import com.garrezo.inomissing.abilities.kumokumorosamygale.RosamygaleWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class KumoKumoRosamygaleWalkMorphInfo extends FullFormMorphInfo {
    /**
     * Wider than tall: 1.4 by 1.1 standing and 1.0 crouching, with the eyes at 0.84 and 0.71,
     * below each height.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.4F, 1.1F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.4F, 1.0F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/kumo_kumo_rosamygale_walk.png");

    public KumoKumoRosamygaleWalkMorphInfo() {
        super(RosamygaleWalkPointAbility.INSTANCE);

        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(0.84F, 0.71F)
                .shadow(0.98F)
                .zoom(2.0)
                .noMount();
    }
}
