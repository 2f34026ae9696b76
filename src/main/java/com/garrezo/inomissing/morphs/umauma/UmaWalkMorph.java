/*
 * Gives the walking horse morph a per-player coat. Both the base texture and a markings layer are
 * chosen through UmaCoat from the player's m_20148_() value. Each frame, UmaPose adjusts the
 * renderer after the parent's pre-render callback.
 */
package com.garrezo.inomissing.morphs.umauma;

import com.garrezo.inomissing.abilities.umauma.UmaCoat;
import com.garrezo.inomissing.client.UmaPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class UmaWalkMorph extends UmaUmaHorseWalkMorphInfo {
    @Override
    public ResourceLocation getTexture(LivingEntity player) {
        return UmaCoat.texture(UmaCoat.colour(player.m_20148_()));
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public <T extends LivingEntity, M extends EntityModel<T>> void addLayers(
            EntityRendererProvider.Context context,
            LivingEntityRenderer<T, M> renderer) {
        super.addLayers(context, renderer);
        // Added after super.addLayers, so the markings layer follows every layer the parent
        // registered. Its function is evaluated per entity each frame, not once here.
        renderer.m_115326_(new UmaMarkingsLayer<>(renderer,
                player -> UmaCoat.texture(UmaCoat.markings(player.m_20148_()))));
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity player, LivingEntityRenderer<?, ?> renderer,
                                  PoseStack matrixStack, float partialTicks) {
        // The parent callback runs first, so UmaPose.rendering acts on the renderer after the base
        // morph's own changes.
        super.preRenderCallback(player, renderer, matrixStack, partialTicks);
        UmaPose.rendering(player, renderer, partialTicks);
    }
}
