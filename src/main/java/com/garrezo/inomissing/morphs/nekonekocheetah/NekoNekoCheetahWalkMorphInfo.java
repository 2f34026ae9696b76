/*
 * Defines the full-form walking cheetah morph for CheetahWalkPointAbility, with its boxes, eyes,
 * shadow and zoom set in the constructor. On the client, each frame first poses the model through
 * CheetahPose and then makes one pose-stack call.
 */
package com.garrezo.inomissing.morphs.nekonekocheetah;

import com.garrezo.inomissing.abilities.nekonekocheetah.CheetahWalkPointAbility;
import com.garrezo.inomissing.client.CheetahPose;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class NekoNekoCheetahWalkMorphInfo extends FullFormMorphInfo {
   public static final float SCALE = 1.19F;
   /**
    * Heights go from 1.4 standing to 1.2 crouching, and the eyes at 1.31 and 1.15 leave 0.09 and
    * 0.05 of the box above them.
    */
   private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.9F, 1.4F);
   private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.9F, 1.2F);
   public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/neko_neko_cheetah_walk.png");

   public NekoNekoCheetahWalkMorphInfo() {
      super(CheetahWalkPointAbility.INSTANCE);
      this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.31F, 1.15F).shadow(0.6F).zoom(3.0);
   }

   @Override
   @OnlyIn(Dist.CLIENT)
   public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTicks) {
      // CheetahPose gets the renderer but not the stack, and the stack call with 1.19 on each axis
      // runs after it returns.
      CheetahPose.rendering(entity, renderer, partialTicks);
      stack.m_85841_(1.19F, 1.19F, 1.19F);
   }
}
