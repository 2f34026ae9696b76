/*
 * Describes a partial heavy cheetah morph for CheetahHeavyPointAbility. The constructor fixes its
 * tall boxes, eye heights, shadow and texture once, and a client-side armour hook hands each
 * equipment slot straight to ArmourFit together with this morph.
 */
package com.garrezo.inomissing.morphs.nekonekocheetah;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.nekonekocheetah.CheetahHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class NekoNekoCheetahHeavyMorphInfo extends DataMorphInfo {
   /**
    * Crouching cuts the height from 2.15 to 1.9, and the eyes (1.93 and 1.67) sit about 0.22 and
    * 0.23 below the matching box tops.
    */
   private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.72F, 2.15F);
   private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.72F, 1.9F);
   public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/neko_neko_cheetah_heavy.png");

   public NekoNekoCheetahHeavyMorphInfo() {
      super(CheetahHeavyPointAbility.INSTANCE);
      this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.93F, 1.67F).shadow(0.55F).hidesLegs().partial().noMount();
   }

   @OnlyIn(Dist.CLIENT)
   public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
      ArmourFit.fit(this, entity, model, slot);
   }
}
