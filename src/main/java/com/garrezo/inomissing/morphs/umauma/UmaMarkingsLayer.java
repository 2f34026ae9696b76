/*
 * Draws an extra texture over each rendered living entity by rendering the model from m_117386_()
 * a second time, with a texture looked up for that entity. The lookup is a function given at
 * construction, so the same layer class can carry any per-entity overlay without subclassing.
 */
package com.garrezo.inomissing.morphs.umauma;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Function;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class UmaMarkingsLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    /**
     * Maps the entity being rendered to its overlay texture; a null result skips the overlay for
     * that entity on that frame.
     */
    private final Function<LivingEntity, ResourceLocation> markings;

    public UmaMarkingsLayer(RenderLayerParent<T, M> layerParent,
                            Function<LivingEntity, ResourceLocation> markings) {
        super(layerParent);
        this.markings = markings;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light,
                        T wearer, float limbSwing, float limbSwingAmount,
                        float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        ResourceLocation texture = markings.apply(wearer);

        // The function runs before this check, so it is called every frame even when the entity is
        // then skipped because m_20145_() is true.
        if (texture == null || wearer.m_20145_()) return;

        // The overlay value comes from LivingEntityRenderer.m_115338_ with 0.0F, and 1.0F is
        // passed for each of the four trailing floats.
        this.m_117386_().m_7695_(
                poseStack,
                buffer.m_6299_(RenderType.m_110473_(texture)),
                light,
                LivingEntityRenderer.m_115338_(wearer, 0.0F),
                1.0F, 1.0F, 1.0F, 1.0F
        );
    }
}
