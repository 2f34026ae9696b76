/*
 * Defines a partial morph that draws one fixed texture, turns off the arm parts of the renderer's
 * model and names itself after OrochiHeavyPointAbility. It allows mounting, has a 0.6F shadow and
 * fixed standing and crouching sizes, and hands each armour slot's visibility decision to
 * ArmourFit.fit, passing this morph along.
 */
package com.garrezo.inomissing.morphs.hebihebiorochi;

import com.google.common.collect.ImmutableMap;
import com.garrezo.inomissing.abilities.hebihebiorochi.OrochiHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class HebiHebiOrochiHeavyMorphInfo extends MorphInfo
{
   /**
    * Width is 0.6F in both poses; height drops from 1.8F standing to 1.5F crouching.
    */
   private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 1.8F);
   private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);
   /**
    * Public, so other code can reach the same texture; getTexture returns it for every entity and
    * never returns null.
    */
   public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/hebi_hebi_orochi_heavy.png");

   @Override
   public boolean isPartial()
   {
      return true;
   }

   @Nullable
   public ResourceLocation getTexture(LivingEntity entity)
   {
      return TEXTURE;
   }

   @OnlyIn(Dist.CLIENT)
   public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> livingRenderer, PoseStack poseStack, float partialTicks)
   {
      // Unlike the Guru morphs, there is no entity-type check here, so the arm parts are changed
      // for any LivingEntity rendered with this morph.
      Model model = livingRenderer.m_7200_();
      // Each side's parts come from a separate RendererHelper call, and every part returned gets
      // f_104207_ set to false.
      for (ModelPart part : RendererHelper.getArmPartsFrom(model, HumanoidArm.RIGHT))
         part.f_104207_ = false;

      for (ModelPart part : RendererHelper.getArmPartsFrom(model, HumanoidArm.LEFT))
         part.f_104207_ = false;
   }

   public Component getDisplayName()
   {
      return OrochiHeavyPointAbility.INSTANCE.get().getLocalizedName();
   }

   public float getEyeHeight(LivingEntity entity)
   {
      return -1.0F;
   }

   public float getShadowSize()
   {
      // This shadow is 0.6F, larger than the Guru morphs' 0.5F.
      return 0.6F;
   }

   public boolean canMount()
   {
      // canMount returns true unconditionally, whatever the entity or rider.
      return true;
   }

   @Override
   public Map<Pose, EntityDimensions> getSizes()
   {
      // Each call builds a fresh map that has only the STANDING and CROUCHING entries.
      return ImmutableMap.<Pose, EntityDimensions>builder().put(Pose.STANDING, STANDING_SIZE).put(Pose.CROUCHING, CROUCHING_SIZE).build();
   }

   @OnlyIn(Dist.CLIENT)
   public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot)
   {
      // The decision is passed to ArmourFit.fit together with this morph instance, the entity, the
      // model and the slot being drawn.
      ArmourFit.fit(this, entity, model, slot);
   }
}
