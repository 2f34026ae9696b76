/*
 * Defines the partial heavy saber-tiger morph for SaberTigerHeavyPointAbility, with boxes, eyes,
 * shadow and texture fixed in the constructor. On the client, the pre-render hook sets f_104207_
 * to false on the renderer model's arm and leg parts before two pose-stack calls. The armour hook
 * applies ArmourFit first and then adds one more call for the leg and foot slots.
 */
package com.garrezo.inomissing.morphs.nekonekosabertiger;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.nekonekosabertiger.SaberTigerHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;

public class NekoNekoSaberTigerHeavyMorphInfo extends DataMorphInfo {
   /**
    * Crouching drops the height from 2.89 to 2.44, and the eye heights 2.62 and 2.09 sit 0.27 and
    * 0.35 below those tops.
    */
   private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.9F, 2.89F);
   private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.9F, 2.44F);
   public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/neko_neko_saber_tiger_heavy.png");
   private static final float LIFT = 0.125F;

   public NekoNekoSaberTigerHeavyMorphInfo() {
      super(SaberTigerHeavyPointAbility.INSTANCE);
      this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(2.62F, 2.09F).shadow(0.75F).partial().noMount();
   }

   @Override
   @OnlyIn(Dist.CLIENT)
   public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTicks) {
      // Hide the renderer's own arms and legs
      for (ModelPart part : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT)) {
         part.f_104207_ = false;
      }

      for (ModelPart part : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT)) {
         part.f_104207_ = false;
      }

      // Legs are picked with the same HumanoidArm values as the arms, RIGHT then LEFT, and each of
      // the four loops asks renderer.m_7200_() again.
      for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT)) {
         part.f_104207_ = false;
      }

      for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT)) {
         part.f_104207_ = false;
      }

      // Both stack calls come only after all four part loops: 1.5 on each axis, then 0.125 on the
      // second axis.
      stack.m_85841_(1.5F, 1.5F, 1.5F);
      stack.m_252880_(0.0F, 0.125F, 0.0F);
   }

   @OnlyIn(Dist.CLIENT)
   public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
      ArmourFit.fit(this, entity, model, slot);
      // This check runs after ArmourFit.fit, so for LEGS and FEET on a humanoid model the
      // m_8009_(false) call comes last. Any other slot or model keeps whatever ArmourFit left.
      if (slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET) {
         if (model instanceof HumanoidModel humanoid) {
            humanoid.m_8009_(false);
         }
      }
   }
}
