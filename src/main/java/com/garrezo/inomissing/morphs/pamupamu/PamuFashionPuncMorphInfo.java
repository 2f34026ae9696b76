/*
 * Describes a morph built on DataMorphInfo. The constructor sets a translation key and chains
 * size, eye, shadow and no-mount settings. getTexture picks a per-wearer skin through MorphSkins,
 * and preRenderCallback hands posing to FashionPuncPose. The two callbacks work independently, and
 * the render one acts only when the renderer's model is a PamuFashionPuncModel.
 */
package com.garrezo.inomissing.morphs.pamupamu;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.client.FashionPuncPose;
import com.garrezo.inomissing.client.MorphSkins;
import com.garrezo.inomissing.models.morphs.PamuFashionPuncModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

public class PamuFashionPuncMorphInfo extends DataMorphInfo {

    /**
     * Both boxes are 2.0 wide; crouching lowers the height from 2.9 to 2.64, a drop of 0.26 that
     * equals the eye drop from 2.59 to 2.33 in the constructor.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(2.0f, 2.9f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(2.0f, 2.64f);

    public PamuFashionPuncMorphInfo() {
        super("morph.inomissing.pamu_fashion_punc");
        box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.59f, 2.33f)
                .shadow(1.1f)
                .noMount();
    }

    // The skin is only resolved on the client side; the server gets no texture.
    @Override
    @Nullable
    public ResourceLocation getTexture(LivingEntity wearer) {
        return wearer.m_9236_().m_5776_() ? MorphSkins.skinOf(wearer) : null;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity wearer, LivingEntityRenderer<?, ?> renderer,
                                  PoseStack matrices, float partialTicks) {
        // The pattern match binds model only when the type matches, so a renderer holding any
        // other model is skipped with no cast error and the wearer renders unposed.
        if (!(renderer.m_7200_() instanceof PamuFashionPuncModel model)) return;
        FashionPuncPose.pose(wearer, model, partialTicks);
    }
}
