package com.garrezo.inomissing.client;

import com.garrezo.inomissing.models.projectiles.NuiNeedleModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws the needle model in the holder's main hand while {@link NuiLook#handNeedle} reports one. It is attached to the
 * arm part of the parent model, so it follows the hand's pose.
 */
public class NuiNeedleLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    /**
     * One texture shared by every layer instance; the path is resolved under the mod's namespace.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/nui_needle.png");

    private final NuiNeedleModel<T> needle;

    public NuiNeedleLayer(RenderLayerParent<T, M> renderer, EntityModelSet models) {
        super(renderer);
        // The model is baked once per layer from the entity model set, not per frame.
        this.needle = new NuiNeedleModel<>(models.m_171103_(NuiNeedleModel.LAYER_LOCATION));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float headYaw, float headPitch) {
        // Nothing to draw while invisible or with no needle in hand.
        if (entity.m_20145_() || NuiLook.handNeedle(entity) < 0.0F) {
            return;
        }

        // Main hand decides which arm carries the needle, so left-handed holders get it on the
        // left arm.
        var left = entity.m_5737_() == HumanoidArm.LEFT;

        // Every push must meet the pop below; the early return above comes before the push so
        // nothing is left on the stack.
        poseStack.m_85836_();

        // Move onto the main arm.
        (left ? m_117386_().f_102812_ : m_117386_().f_102811_).m_104299_(poseStack);
        // Out past the knuckles; only the sideways offset flips with the hand.
        poseStack.m_252880_((left ? 1.0F : -1.0F) / 16.0F, 10.5F / 16.0F, -2.0F / 16.0F);

        // Full white tint and no overlay, so the texture is drawn as is under the entity's light.
        needle.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }
}
