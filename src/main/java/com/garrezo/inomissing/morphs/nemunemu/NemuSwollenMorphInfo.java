/*
 * Defines a partial morph for YumeNoSekaiAbility whose texture is looked up for each entity
 * through MorphSkins. Only shadow and partial are set in the constructor, and the morph supplies
 * no size map.
 */
package com.garrezo.inomissing.morphs.nemunemu;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.nemunemu.YumeNoSekaiAbility;
import com.garrezo.inomissing.client.MorphSkins;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.Nullable;

public class NemuSwollenMorphInfo extends DataMorphInfo {
   public NemuSwollenMorphInfo() {
      super(YumeNoSekaiAbility.INSTANCE);
      this.shadow(0.5F).partial();
   }

   // The skin is only resolved on the client side
   @Override
   @Nullable
   public ResourceLocation getTexture(LivingEntity entity) {
      return entity.m_9236_().m_5776_() ? MorphSkins.skinOf(entity) : null;
   }

   @Override
   @Nullable
   public Map<Pose, EntityDimensions> getSizes() {
      // The constructor sets no box either, so this morph gives no standing or crouching sizes of
      // its own.
      return null;
   }
}
