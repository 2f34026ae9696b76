/*
 * Redraws the parent humanoid model a second time with the washed texture while the entity has the
 * laundry or hung-out effect. The layer skips invisible entities and bodies whose texture layout
 * does not match the washed texture.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Draws the washed texture over laundered and hung-out bodies.
 */
public class WoshuWashedLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation WASHED = new ResourceLocation("inomissing",
            "textures/models/morphs/woshu_washed.png");

    public WoshuWashedLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    /**
     * Whether the body uses the player texture layout the washed texture is
     * made for.
     */
    private boolean playerFormat(T living) {
        // Accepts player models, zombies, or any class under the named package prefix. Other
        // humanoids are skipped because the washed texture would not line up with their layout.
        return this.m_117386_() instanceof PlayerModel
                || living instanceof Zombie
                || living.getClass().getName().startsWith("xyz.pixelatedw.mineminenomi.entities");
    }

    @Override
    public void m_6494_(PoseStack poses, MultiBufferSource buffers, int light, T living,
                        float limbSwing, float limbSwingAmount, float age,
                        float netHeadYaw, float headPitch, float partial) {
        if (living.m_20145_() || (!living.m_21023_(MissingEffects.WOSHU_LAUNDRY.get())
                && !living.m_21023_(MissingEffects.WOSHU_HUNG_OUT.get())) || !playerFormat(living)) {
            return;
        }
        VertexConsumer sheet = buffers.m_6299_(RenderType.m_110473_(WASHED));
        // Uses the same pose stack and light as the body, an overlay with no white flash, and an
        // opaque white tint, so the texture keeps its own colours.
        this.m_117386_().m_7695_(poses, sheet, light,
                LivingEntityRenderer.m_115338_(living, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
