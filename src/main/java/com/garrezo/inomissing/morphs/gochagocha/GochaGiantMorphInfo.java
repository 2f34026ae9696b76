/*
 * Sizes the Gocha giant morph from one factor derived from the Giant level. The hitbox, eye
 * heights, shadow and render scale all follow that factor, and the skin comes from MorphSkins on
 * the client only.
 */
package com.garrezo.inomissing.morphs.gochagocha;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.client.MorphSkins;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;

public class GochaGiantMorphInfo extends DataMorphInfo {

    /**
     * Uniform factor for a given Giant level; the level is clamped to 1 through 4.
     */
    public static float scale(int level) {
        // Level 1 gives 1.5 and level 4 gives 2.7. A level of 0 or less counts as 1, and anything
        // above 4 counts as 4.
        return 1.1f + 0.4f * Math.max(1, Math.min(4, level));
    }

    public GochaGiantMorphInfo(int level) {
        super("morph.inomissing.gocha_giant");

        float scale = scale(level);

        // These are the standing and crouching sizes from 0.6 by 1.8 and 0.6 by 1.5, times the
        // factor. At level 2 (factor 1.9) the standing box is 1.14 wide and 3.42 tall.
        this.box(EntityDimensions.m_20395_(0.6f * scale, 1.8f * scale),
                        EntityDimensions.m_20395_(0.6f * scale, 1.5f * scale))
                .eyes(1.62f * scale, 1.27f * scale)
                .shadow(0.5f * scale)
                .scale(scale)
                .noMount();
    }

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return entity.m_9236_().m_5776_() ? MorphSkins.skinOf(entity) : null;
    }

}
