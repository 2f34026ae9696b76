/*
 * Defines the full bat form as a FullFormMorphInfo, so by default held items are drawn in the
 * mouth rather than the hands. It uses a 0.7-wide box, render scale SCALE and no mounting.
 */
package com.garrezo.inomissing.morphs.battobatto;

import com.garrezo.inomissing.abilities.battobatto.BatFlyPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

/**
 * Bat Bat no Mi's full bat form: a small flying bat.
 */
public class BattoBattoFlyMorphInfo extends FullFormMorphInfo {
    public static final float SCALE = 0.7F;
    public static final float HEIGHT = 1.3125F;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.7F, HEIGHT);
    /**
     * Crouching is 85 percent of standing height: 1.3125 × 0.85 ≈ 1.116.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.7F, HEIGHT * 0.85F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/batto_batto_fly.png");

    public BattoBattoFlyMorphInfo() {
        super(BatFlyPointAbility.INSTANCE);
        // This local hides the HEIGHT field, so the eyes sit at 0.7 × 1.5 = 1.05 standing and
        // about 0.89 crouching.
        float HEIGHT = SCALE * 1.5F;
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(HEIGHT, HEIGHT * 0.85F)
                .shadow(0.4F)
                .scale(SCALE)
                .noMount();
    }
}
