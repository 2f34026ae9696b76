package com.garrezo.inomissing.abilities.ibaiba;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NoJump;
import com.garrezo.inomissing.util.SoftFalls;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Event handlers for the Iba fruit:
 * <ul>
 *   <li>Thorn Bed — entities carrying the effect can't jump.</li>
 *   <li>Ibaride — fall damage is cancelled while a soft landing is granted.</li>
 *   <li>Iba Gram — flat bonus damage and bleeding on direct melee hits.</li>
 *   <li>The registry alias for the split ibaride ability.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class IbaEvents {
   private IbaEvents() {
   }

   /**
    * Runs on both sides and for every living entity; only those carrying the Thorn Bed effect have
    * their jump cancelled.
    */
   @SubscribeEvent
   public static void onThornBedJumps(LivingEvent.LivingJumpEvent event) {
      if (event.getEntity().m_21023_(MissingEffects.THORN_BED.get()))
         NoJump.cancel(event.getEntity());
   }

   /** Cancels the fall while an Iba vine soft landing is active. */
   @SubscribeEvent
   public static void onIbarideFall(LivingFallEvent event) {
      if (SoftFalls.use(event, "inomissing_iba_vine_soft_until"))
         event.setCanceled(true);
   }

   /** Adds Iba Gram's bonus damage and bleeding to direct melee hits with a weapon. */
   @SubscribeEvent(priority = EventPriority.HIGHEST)
   public static void onIbaGramBlow(LivingHurtEvent event) {
      if (!(event.getSource().m_7639_() instanceof LivingEntity attacker))
         return;
      // The direct entity must be the attacker itself, which drops projectiles and other indirect
      // hits.
      if (event.getSource().m_7640_() != attacker)
         return;
      if (!event.getSource().m_276093_(DamageTypes.f_268464_)
            && !event.getSource().m_276093_(DamageTypes.f_268566_))
         return;
      // The weapon is checked on each hit, so swapping to an empty hand while the effect is on
      // gives no bonus.
      if (!IbaGramAbility.isOn(attacker) || !IbaGramAbility.isWeapon(attacker.m_21205_())
            || event.getEntity() == attacker)
         return;
      // The bonus is flat and added to the amount as it stands at this point.
      event.setAmount(event.getAmount() + IbaGramAbility.BONUS);
      IbaHelper.bleed(event.getEntity(), attacker);
   }

   /** Maps the old ibaride ability id to ibaride_grapnel. */
   public static void aliasSplitIbaride(RegisterEvent event) {
      if (!event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey()))
         return;
      if (event.getForgeRegistry() instanceof ForgeRegistry<?> registry)
         registry.addAlias(
               new ResourceLocation("inomissing", "ibaride"),
               new ResourceLocation("inomissing", "ibaride_grapnel"));
   }
}
