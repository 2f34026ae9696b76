/*
 * Small sapling morph on a 0.4 by 0.8 box tied to WakagiAbility, with eye heights of 0.6, a 0.25
 * shadow and noMount set. On the client, layers pass through HeldItemRules. Each frame before
 * rendering, MoriSaplingPose poses the MoriSaplingModel using the partial tick.
 */
package com.garrezo.inomissing.morphs.morimori;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.morimori.WakagiAbility;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.client.MoriSaplingPose;
import com.garrezo.inomissing.models.morphs.MoriSaplingModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class MoriSaplingMorphInfo extends DataMorphInfo {
    private static final EntityDimensions SIZE = EntityDimensions.m_20395_(0.4F, 0.8F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/mori_sapling.png");

    public MoriSaplingMorphInfo() {
        super(WakagiAbility.INSTANCE);
        texture(TEXTURE)
                .box(SIZE)
                .eyes(0.6F, 0.6F)
                .shadow(0.25F)
                .noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity entity, PoseStack matrixStack, float partialTicks) {
        return HeldItemRules.notHeldItems(layer);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack, float partialTick) {
        // super.preRenderCallback is not called and the pose stack is left alone, so only the
        // model's pose changes. If the renderer's model is not a MoriSaplingModel, nothing
        // happens.
        if (renderer.m_7200_() instanceof MoriSaplingModel model) {
            MoriSaplingPose.pose(entity, model, partialTick);
        }
    }
}
