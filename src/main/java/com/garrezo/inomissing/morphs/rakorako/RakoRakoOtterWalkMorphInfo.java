/*
 * Defines a small full-form morph on FullFormMorphInfo, built from RakoWalkPointAbility.INSTANCE.
 * It uses a fixed texture, two stance boxes, eye heights, a shadow, a camera zoom of 2.5 and no
 * mounting. Client-side posing before each render is handed entirely to RakoPose, which receives
 * the renderer itself rather than a checked model.
 */
package com.garrezo.inomissing.morphs.rakorako;

import com.garrezo.inomissing.abilities.rakorako.RakoWalkPointAbility;
import com.garrezo.inomissing.client.RakoPose;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class RakoRakoOtterWalkMorphInfo extends FullFormMorphInfo {

    /**
     * Both boxes keep a width of 0.7; the eyes at 0.73 and 0.64 sit 0.12 and 0.11 below the
     * standing 0.85 and crouching 0.75 tops.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.7f, 0.85f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.7f, 0.75f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/rako_rako_otter_walk.png");

    public RakoRakoOtterWalkMorphInfo() {
        super(RakoWalkPointAbility.INSTANCE);
        // Unlike the heavy form in this package, this chain sets no partial() and no scale().
        texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(0.73f, 0.64f).shadow(0.5f)
                .zoom(2.5).noMount();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity wearer, LivingEntityRenderer<?, ?> renderer, PoseStack matrices,
                                  float partialTicks) {
        // No model type check is done here, so RakoPose gets every renderer this callback
        // receives, and the PoseStack goes unused.
        RakoPose.rendering(wearer, renderer, partialTicks);
    }
}
