/*
 * Defines the tallest morph in these files, a full form on FullFormMorphInfo from
 * KirinWalkPointAbility.INSTANCE, with a fixed texture, stance boxes, eye heights, a shadow, a
 * zoom of 7 and no mounting; it overrides nothing.
 */
package com.garrezo.inomissing.morphs.ryuryukirin;

import com.garrezo.inomissing.abilities.ryuryukirin.KirinWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class KirinWalkMorphInfo extends FullFormMorphInfo {

    /**
     * HEIGHT and WIDTH are public; WIDTH is shared by both boxes, and crouching cuts the 4.5
     * height by a third to 3, with the eyes at 4 and 2.7.
     */
    public static final float HEIGHT = 4.5f;
    public static final float WIDTH = 1.6f;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(WIDTH, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(WIDTH, 3f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/ryu_ryu_kirin_walk.png");

    public KirinWalkMorphInfo() {
        super(KirinWalkPointAbility.INSTANCE);
        texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(4f, 2.7f).shadow(1.2f)
                .zoom(7d).noMount();
    }
}
