/*
 * Defines a giant form that doubles a player-sized body. The standing and crouching boxes and the
 * eye heights all multiply ordinary player figures by SCALE, which is also passed as the render
 * scale. The texture comes from MorphSkins for the entity itself.
 */
package com.garrezo.inomissing.morphs.atoato;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.client.MorphSkins;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Ato Ato no Mi's giant form: a player-shaped body scaled up twice over.
 */
public class AtoGiantMorphInfo extends DataMorphInfo {
    private static final float SCALE = 2.0F;

    /**
     * 0.6 by 1.8 becomes 1.2 by 3.6 blocks standing, and crouching becomes 1.2 by 3.0.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F * SCALE, 1.8F * SCALE);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F * SCALE, 1.5F * SCALE);

    public AtoGiantMorphInfo() {
        super("morph.inomissing.ato_giant");
        this.box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.62F * SCALE, 1.27F * SCALE)
                .shadow(1.0F)
                .scale(SCALE)
                .noMount();
    }

    @Override
    @Nullable
    public ResourceLocation getTexture(LivingEntity livingEntity) {
        // A skin is returned only when m_5776_ on the entity's level is true; otherwise null,
        // which the annotation allows.
        return livingEntity.m_9236_().m_5776_() ? MorphSkins.skinOf(livingEntity) : null;
    }
}
