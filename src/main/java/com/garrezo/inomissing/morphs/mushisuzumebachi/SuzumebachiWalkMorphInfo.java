/*
 * Sets up a full-form morph for SuzumebachiWalkPointAbility with a wide, low box and a fixed
 * texture, all fed once into the inherited builder by the constructor. On the client, the
 * pre-render hook then runs for each frame with the entity's renderer and pose stack.
 */
package com.garrezo.inomissing.morphs.mushisuzumebachi;

import com.garrezo.inomissing.abilities.mushisuzumebachi.SuzumebachiWalkPointAbility;
import com.garrezo.inomissing.client.SuzumePose;
import com.garrezo.inomissing.models.morphs.SuzumebachiWalkModel;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class SuzumebachiWalkMorphInfo extends FullFormMorphInfo {
   /**
    * Both poses share a width of 1.3, and crouching only lowers the height from 1.1 to 1.0, while
    * the eye height stays 0.65 in both.
    */
   private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.3F, 1.1F);
   private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.3F, 1.0F);
   public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/suzumebachi_walk.png");

   public SuzumebachiWalkMorphInfo() {
      super(SuzumebachiWalkPointAbility.INSTANCE);
      this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(0.65F, 0.65F).shadow(0.8F).zoom(2.0).noMount();
   }

   @Override
   @OnlyIn(Dist.CLIENT)
   public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTicks) {
      stack.m_85841_(1.0F, 1.0F, 1.0F);
      // The pattern check is false for any other model type, and then SuzumePose is skipped so
      // only the stack call above has run.
      if (renderer.m_7200_() instanceof SuzumebachiWalkModel model) {
         SuzumePose.pose(entity, model, partialTicks);
      }
   }
}
