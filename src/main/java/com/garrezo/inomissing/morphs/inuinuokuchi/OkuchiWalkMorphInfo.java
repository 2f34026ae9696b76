/*
 * Configures a full form tied to OkuchiWalkPointAbility. On the client, it applies OkuchiPose and
 * then scales the pose stack by SCALE before each render.
 */
package com.garrezo.inomissing.morphs.inuinuokuchi;

import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiWalkPointAbility;
import com.garrezo.inomissing.client.OkuchiPose;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class OkuchiWalkMorphInfo extends FullFormMorphInfo {

    /**
     * SCALE is applied only in preRenderCallback, because the builder chain has no scale call.
     * HEIGHT feeds STANDING_SIZE, so editing it changes the standing size.
     */
    public static final float SCALE = 2.1F;
    public static final float HEIGHT = 2.9F;

    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.4f, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.4f, 2.6F);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/okuchi_walk.png");

    public OkuchiWalkMorphInfo(){
        super(OkuchiWalkPointAbility.INSTANCE);
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.84F, 1.6F).shadow(1.0F).zoom(4.5).noMount();
    }


    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTicks) {
        // This override does not call super.preRenderCallback, unlike KyubiWalkMorph and
        // TanukiWalkMorph, so only the pose and the scale below run here.
        OkuchiPose.rendering(entity, renderer, partialTicks);

        stack.m_85841_(SCALE, SCALE, SCALE);
    }
}
