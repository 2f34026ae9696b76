package com.garrezo.inomissing.abilities.tonton;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The weights Vise can drop with. The heavier the weight, the harder the slam
 * and the wider the crater, but the longer the cooldown.
 */
public enum ViseWeight {
   /**
    * Constructor argument order is: id, name, min, perBlock, max, radius, cooldown, craterRadius,
    * craterDepth, blast, wideRadius, wideCrater, wideDepth.
    */
   JUTTON("jutton_vise", "Jutton Vise", 6.0f, 0.5f, 16.0f, 3.0f, 160.0f, 0, 1, false, 3.0f, 1, 1),
   HYAKUTON("hyakuton_vise", "Hyakuton Vise", 10.0f, 0.7f, 24.0f, 4.0f, 300.0f, 0, 1, true, 4.0f, 2, 1),
   /**
    * SENTON and MANTON are the only weights with a nonzero base crater, which matches the "two
    * heaviest" description text.
    */
   SENTON("hakai_no_senton_vise", "Hakai no Senton Vise", 14.0f, 0.8f, 30.0f, 6.0f, 600.0f, 2, 1, true, 6.0f, 3, 2),
   MANTON("jigoku_no_manton_vise", "Jigoku no Manton Vise", 20.0f, 0.8f, 36.0f, 8.0f, 1200.0f, 4, 2, true, 12.0f, 6, 3);

   public final Component displayName;
   public final ResourceLocation icon;
   /** Impact damage at the lightest fall. */
   public final float min;
   /** Extra damage per block fallen. */
   public final float perBlock;
   /** Damage ceiling the fall can reach. */
   public final float max;
   /** Base radius (blocks) the impact hits targets in. */
   public final float radius;
   /**
    * This is passed to startCooldown when the drop ends.
    */
   public final float cooldown;
   /** Crater radius (blocks) and max depth at the centre. */
   public final int craterRadius;
   public final int craterDepth;
   /** Whether the landing plays the explosion sound. */
   public final boolean blast;
   /** Awakened impact: the reach of the hit and the wider crater below. */
   public final float wideRadius;
   /**
    * The awakened crater radius is nonzero for every weight, so every weight leaves a crater while
    * awakened.
    */
   public final int wideCrater;
   public final int wideDepth;

   ViseWeight(String id, String name, float min, float perBlock, float max, float radius,
         float cooldown, int craterRadius, int craterDepth, boolean blast,
         float wideRadius, int wideCrater, int wideDepth) {
      // The id builds both the translation key and the icon path, so renaming it changes both.
      this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("vise.weight." + id, name));
      this.icon = new ResourceLocation("inomissing", "textures/abilities/" + id + ".png");
      this.min = min;
      this.perBlock = perBlock;
      this.max = max;
      this.radius = radius;
      this.cooldown = cooldown;
      this.craterRadius = craterRadius;
      this.craterDepth = craterDepth;
      this.blast = blast;
      this.wideRadius = wideRadius;
      this.wideCrater = wideCrater;
      this.wideDepth = wideDepth;
   }
}
