/*
 * Bull walk form: a full-form morph tied to BullWalkPointAbility.INSTANCE. It has a 1.2-wide box
 * that is 1.9 tall standing and 1.6 crouching, plus zoom 4. Its only client render step scales the
 * pose stack by 1.35.
 */
package com.garrezo.inomissing.morphs.ushiushibull;

import com.garrezo.inomissing.abilities.ushiushibull.BullWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class BullWalkMorphInfo extends FullFormMorphInfo {

    /**
     * HEIGHT and WIDTH size the standing box. The crouching box shares WIDTH but has its own 1.6
     * height.
     */
    public static final float HEIGHT = 1.9F;
    public static final float WIDTH = 1.2F;


    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(WIDTH, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(WIDTH, 1.6F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ushi_ushi_bull_walk.png");

    public BullWalkMorphInfo() {
        super(BullWalkPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.73F, 1.4F)
                .shadow(0.8F)
                .zoom(4)
                .noMount();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack ms, float partialTicks) {
        // There is no super call, and unlike the heavy form no parts are hidden. The method only
        // applies a uniform 1.35 scale, which is unrelated to WIDTH and HEIGHT.
        ms.m_85841_(1.35F, 1.35F, 1.35F);
    }
}
