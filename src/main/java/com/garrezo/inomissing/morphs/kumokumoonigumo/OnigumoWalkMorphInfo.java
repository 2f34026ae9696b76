/*
 * Defines the walking spider form, a FullFormMorphInfo bound to OnigumoWalkPointAbility.INSTANCE.
 * It uses the vanilla spider texture and a wide, low hitbox, and its client pre-render hook
 * applies WIDTH to the pose stack.
 */
package com.garrezo.inomissing.morphs.kumokumoonigumo;

import com.garrezo.inomissing.abilities.kumokumoonigumo.OnigumoWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class OnigumoWalkMorphInfo extends FullFormMorphInfo {
    public static final float HEIGHT = 1.4F;
    /**
     * WIDTH feeds both hitbox sizes and the value applied at render time, so editing it changes
     * the box and that render value together.
     */
    public static final float WIDTH = 1.6F;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(WIDTH, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(WIDTH, 1.2F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/entity/spider/spider.png");

    public OnigumoWalkMorphInfo() {
        super(OnigumoWalkPointAbility.INSTANCE);

        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(1.0F, 0.85F)
                .shadow(1.0F)
                .zoom(3.0)
                .noMount();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack pose, float frame) {
        // The same 1.6 goes to all three components, so no axis is treated differently.
        pose.m_85841_(WIDTH, WIDTH, WIDTH);
    }
}
