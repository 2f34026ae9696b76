/*
 * Defines a full-form morph built from RatatoskrWalkPointAbility.INSTANCE, with a fixed texture, a
 * wide stance box, eye heights, a shadow, a zoom of 4 and no mounting. It overrides holdsInMouth
 * to return false. On the client, it passes every render straight to RisuPose for posing.
 */
package com.garrezo.inomissing.morphs.risurisuratatoskr;

import com.garrezo.inomissing.abilities.risurisuratatoskr.RatatoskrWalkPointAbility;
import com.garrezo.inomissing.client.RisuPose;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class RatatoskrWalkMorphInfo extends FullFormMorphInfo {

    /**
     * Public, and used here only for the standing box; the crouching height is set separately at
     * 1.5.
     */
    public static final float HEIGHT = 2.5f;
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.5f, HEIGHT);
    /**
     * Crouching cuts 1.0 off the 2.5 standing height while the width stays 1.5; the eyes fall from
     * 1.9 to 0.8, which sits 0.7 below the crouching top.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.5f, 1.5f);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/risu_risu_ratatoskr_walk.png");

    public RatatoskrWalkMorphInfo() {
        super(RatatoskrWalkPointAbility.INSTANCE);
        texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.9f, 0.8f).shadow(0.9f).zoom(4d).noMount();
    }

    /**
     * A constant false, so this form answers no to holdsInMouth whatever the wearer or state.
     */
    @Override
    public boolean holdsInMouth() {
        return false;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity wearer, LivingEntityRenderer<?, ?> renderer, PoseStack matrices, float partialTicks) {
        // No model check guards this call; RisuPose gets the renderer exactly as given.
        RisuPose.rendering(wearer, renderer, partialTicks);
    }
}
