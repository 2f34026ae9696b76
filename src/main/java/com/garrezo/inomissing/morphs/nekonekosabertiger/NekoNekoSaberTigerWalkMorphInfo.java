/*
 * Sets up the full-form walking saber-tiger morph for SaberTigerWalkPointAbility only through
 * builder calls in its constructor, adding a 1.25 scale and no render hook of its own.
 */
package com.garrezo.inomissing.morphs.nekonekosabertiger;

import com.garrezo.inomissing.abilities.nekonekosabertiger.SaberTigerWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class NekoNekoSaberTigerWalkMorphInfo extends FullFormMorphInfo {
   /**
    * The width stays 1.3 in both poses, and only the height changes, from 1.6 to 1.3.
    */
   private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.3F, 1.6F);
   private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.3F, 1.3F);
   public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/neko_neko_saber_tiger_walk.png");

   public NekoNekoSaberTigerWalkMorphInfo() {
      super(SaberTigerWalkPointAbility.INSTANCE);
      this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.65F, 1.14F).shadow(0.78F).scale(1.25F).noMount();
   }
}
