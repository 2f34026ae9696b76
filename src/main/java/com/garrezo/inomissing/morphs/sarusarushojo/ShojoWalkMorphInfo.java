/*
 * Configures the full-form walking morph for ShojoWalkPointAbility, building the standing box from
 * the public WIDTH and HEIGHT constants and reporting holdsInHands as true. Its render callback
 * does nothing but scale the model.
 */
package com.garrezo.inomissing.morphs.sarusarushojo;

import com.garrezo.inomissing.abilities.sarusarushojo.ShojoWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ShojoWalkMorphInfo extends FullFormMorphInfo {
    public static final float HEIGHT = 3F;
    public static final float WIDTH = 1.6F;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(WIDTH, HEIGHT);
    /**
     * Crouching keeps WIDTH but uses a literal 2.4 rather than a value derived from HEIGHT.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(WIDTH, 2.4F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/saru_shojo_walk.png");

    public ShojoWalkMorphInfo() {
        super(ShojoWalkPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.6F, 2.1F)
                .shadow(1F)
                .zoom(5D)
                .noMount();
    }

    @Override
    public boolean holdsInHands() {
        return true;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
        // There is no super call, so any pre-render work from FullFormMorphInfo is replaced. A
        // model at the standard 1.8 player height ends up 1.8 × 1.6667 ≈ 3.0 tall, matching
        // HEIGHT.
        poseStack.m_85841_(1.6667F, 1.6667F, 1.6667F);
    }
}
