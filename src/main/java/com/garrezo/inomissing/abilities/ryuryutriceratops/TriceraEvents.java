/*
 * Holds two hooks for the Triceratops kit. aliasMergedCharge acts only on the RegisterEvent for
 * the abilities registry, and only when that registry is a ForgeRegistry, and maps the old id onto
 * horn_charge. onDamage runs on every LivingDamageEvent and clamps the amount to
 * ThickHideAbility.cap whenever that cap is not negative.
 */
package com.garrezo.inomissing.abilities.ryuryutriceratops;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Event hooks for the Triceratops kit: the alias from the old "tamaceratops" id to the merged
 * {@link HornChargeAbility}, and the {@link ThickHideAbility} damage cap.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class TriceraEvents {

   /**
    * A holder class for static handlers, never instantiated.
    */
   private TriceraEvents() {}

   // ====================================================================================================
   //  1) Alias the old "tamaceratops" id to "horn_charge".
   // ====================================================================================================
   public static void aliasMergedCharge(RegisterEvent event) {
      // The alias is added only when both the registry key and the runtime type match. Any other
      // registry event passes through untouched.
      if (event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey())
            && event.getForgeRegistry() instanceof ForgeRegistry<?> forgeRegistry) {
         // Saved references to inomissing:tamaceratops resolve to inomissing:horn_charge through
         // this alias.
         forgeRegistry.addAlias(new ResourceLocation("inomissing", "tamaceratops"),
               new ResourceLocation("inomissing", "horn_charge"));
      }
   }

   // ====================================================================================================
   //  2) Thick Hide damage cap
   // ====================================================================================================
   @SubscribeEvent(priority = EventPriority.LOWEST)
   public static void onDamage(LivingDamageEvent event) {
      // Running at LOWEST priority means every higher-priority listener has already adjusted the
      // amount before the cap applies.
      LivingEntity entity = event.getEntity();
      if (entity.m_9236_().m_5776_() || event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
      // A cap of −1 means no cap: the entity lacks Thick Hide or is in neither Triceratops form.
      float cap = ThickHideAbility.cap(entity);
      // Example at 40 max health in Guard form: the cap is 40 × 0.20 = 8, so a 15-damage hit
      // becomes 8. In Heavy form the cap is 12. An amount already at or under the cap is left
      // alone.
      if (cap >= 0.0F && event.getAmount() > cap) event.setAmount(cap);
   }
}
