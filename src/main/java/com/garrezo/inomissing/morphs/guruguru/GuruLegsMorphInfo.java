/*
 * Defines a partial morph that takes its texture from MorphSkins.skinOf and turns off the leg
 * parts of a client player's model before each render. Its display name comes from SuketoAbility,
 * and rider seating goes through GuruHelper.seatRider. The sizes, shadow and eye height are
 * constants that match the arms variant.
 */
package com.garrezo.inomissing.morphs.guruguru;

import com.google.common.collect.ImmutableMap;
import com.garrezo.inomissing.abilities.guruguru.GuruHelper;
import com.garrezo.inomissing.abilities.guruguru.SuketoAbility;
import com.garrezo.inomissing.client.MorphSkins;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class GuruLegsMorphInfo extends MorphInfo
{
   /**
    * Both constants are 0.6F wide; the crouching height of 1.5F is 0.3F lower than the standing
    * height of 1.8F.
    */
   private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 1.8F);
   private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);

   @Override
   public boolean isPartial()
   {
      return true;
   }

   @Nullable
   public ResourceLocation getTexture(LivingEntity entity)
   {
      // The skin is chosen per entity by MorphSkins.skinOf, and a null result is allowed through,
      // as the @Nullable marks.
      return MorphSkins.skinOf(entity);
   }

   @OnlyIn(Dist.CLIENT)
   public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> livingRenderer, PoseStack poseStack, float partialTicks)
   {
      // Only AbstractClientPlayer entities go on to the loops; for any other entity the callback
      // changes nothing.
      if (!(entity instanceof AbstractClientPlayer)) return;
      // Hide both legs of the player model
      Model model = livingRenderer.m_7200_();
      // RendererHelper.getLegPartsFrom picks the side through the HumanoidArm value, so RIGHT and
      // LEFT are asked for in separate calls and every returned part gets f_104207_ set to false.
      for (ModelPart part : RendererHelper.getLegPartsFrom(model, HumanoidArm.RIGHT))
         part.f_104207_ = false;
      for (ModelPart part : RendererHelper.getLegPartsFrom(model, HumanoidArm.LEFT))
         part.f_104207_ = false;
   }

   public Component getDisplayName()
   {
      // The name is read from SuketoAbility.INSTANCE each time, not cached in this class.
      return SuketoAbility.INSTANCE.get().getLocalizedName();
   }

   public float getEyeHeight(LivingEntity entity)
   {
      // The same -1.0F is returned whatever entity is passed in.
      return -1.0F;
   }

   public float getShadowSize()
   {
      return 0.5F;
   }

   @Override
   public Map<Pose, EntityDimensions> getSizes()
   {
      // The map is rebuilt on every call and holds only STANDING and CROUCHING, so a lookup for
      // any other Pose finds no entry.
      return ImmutableMap.<Pose, EntityDimensions>builder().put(Pose.STANDING, STANDING_SIZE).put(Pose.CROUCHING, CROUCHING_SIZE).build();
   }

   public void positionRider(LivingEntity entity, Entity rider)
   {
      // Rider placement is left entirely to GuruHelper.seatRider.
      GuruHelper.seatRider(entity, rider);
   }
}
