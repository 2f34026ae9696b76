/*
 * Zebra walk form: it builds on the horse walk morph with ZebraHelper.WALK_TEXTURE. On the client,
 * each render first runs the parent's pre-render step and then hands the entity to UmaPose for
 * posing.
 */
package com.garrezo.inomissing.morphs.umaumazebra;

import com.garrezo.inomissing.abilities.umaumazebra.ZebraHelper;
import com.garrezo.inomissing.client.UmaPose;
import com.garrezo.inomissing.morphs.umauma.UmaUmaHorseWalkMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ZebraWalkMorph extends UmaUmaHorseWalkMorphInfo {

    public ZebraWalkMorph() {
        super("morph.inomissing.uma_uma_zebra_walk");
        this.texture(ZebraHelper.WALK_TEXTURE);
    }

    @Override
    public ResourceLocation getTexture(LivingEntity entity) {
        return ZebraHelper.WALK_TEXTURE;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack ms, float partialTicks) {
        // The parent's transforms come first. UmaPose is given no PoseStack, so it can act only
        // through the entity and renderer and adds nothing to ms.
        super.preRenderCallback(entity, renderer, ms, partialTicks);
        UmaPose.rendering(entity, renderer, partialTicks);
    }
}
