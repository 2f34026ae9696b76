/*
 * Full-form walking morph for the bake danuki, bound to BakeWalkPointAbility: a small 0.6 wide
 * box, 0.85 tall standing and 0.78 crouching. It reports that it holds items in its hands and
 * hands every render pass to BakePose.
 */
package com.garrezo.inomissing.morphs.inuinubakedanuki;

import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeWalkPointAbility;
import com.garrezo.inomissing.client.BakePose;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class BakeDanukiWalkMorphInfo extends FullFormMorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 0.85F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 0.78F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_bake_danuki_walk.png");

    public BakeDanukiWalkMorphInfo() {
        super(BakeWalkPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(0.64F, 0.56F)
                .shadow(0.4F);
    }

    @Override
    public boolean holdsInHands() {
        // Returns true for every entity and every state.
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack,
            float partialRenderTick) {
        // Super is not called, so BakePose alone shapes the model here and the PoseStack is not
        // touched.
        BakePose.rendering(entity, renderer, partialRenderTick);
    }
}
