/*
 * Forge event handlers that give Orochi users extra lives and apply Coiled Guard rules. Two death
 * handlers sit at the highest and the lowest priority, around the other listeners. The first hands
 * the death to ExtraLivesAbility with the gauge; the second resets the gauge once a death goes
 * through. The damage and attack handlers work on the server only: they scale damage while
 * guarding, cancel hits during the gauge's spared window, and block direct melee from a guarding
 * attacker.
 */
package com.garrezo.inomissing.abilities.hebihebiorochi;

import com.garrezo.akumalib.api.abilities.ExtraLivesAbility;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "inomissing"
)
public final class OrochiEvents {
   private OrochiEvents() {
   }

   @SubscribeEvent(
      priority = EventPriority.HIGHEST
   )
   public static void onOrochiKilled(LivingDeathEvent event) {
      LivingEntity entity = event.getEntity();
      // Passes the gauge, which is null for entities without the passive, and a quarter of the
      // entity's m_21233_ value; for example, 40 gives 10.
      ExtraLivesAbility.savesFromDeath(event, OrochiHelper.gauge(entity), entity.m_21233_() * 0.25F);
   }

   @SubscribeEvent(
      priority = EventPriority.LOWEST
   )
   public static void onOrochiDead(LivingDeathEvent event) {
      LivingEntity entity = event.getEntity();
      if (!entity.m_9236_().m_5776_()) {
         EightLivesAbility gauge = OrochiHelper.gauge(entity);
         if (gauge != null) {
            gauge.reset(entity);
         }

      }
   }

   @SubscribeEvent
   public static void onOrochiDamaged(LivingDamageEvent event) {
      LivingEntity entity = event.getEntity();
      // guarding scales incoming damage by a factor depending on the head count
      if (!entity.m_9236_().m_5776_() && !event.getSource().m_269533_(DamageTypeTags.f_268738_) && CoiledGuardAbility.isGuarding(entity)) {
         event.setAmount(event.getAmount() * CoiledGuardAbility.factor(OrochiHelper.heads(entity)));
      }
   }

   @SubscribeEvent
   public static void onOrochiAttacked(LivingAttackEvent event) {
      LivingEntity entity = event.getEntity();
      // Sources with the same f_268738_ tag skip both the spared-window cancel and the
      // guarding-attacker cancel.
      if (entity.m_9236_().m_5776_() || event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
         return;
      }
      EightLivesAbility gauge = OrochiHelper.gauge(entity);
      // The spared test is given the level's m_46467_ value, so it is timed against the world
      // clock and not the entity's own tick count.
      if (gauge != null && gauge.isSpared(entity.m_9236_().m_46467_())) {
         event.setCanceled(true);
         return;
      }
      // Counts as a direct hit only when the direct entity is the same as the causing entity and
      // the source is one of the two listed damage types. Projectiles and other indirect sources
      // fail the identity check.
      if (event.getSource().m_7640_() instanceof LivingEntity source && source == event.getSource().m_7639_() && (event.getSource().m_276093_(DamageTypes.f_268464_) || event.getSource().m_276093_(DamageTypes.f_268566_))) {
         if (CoiledGuardAbility.isGuarding(source)) {
            event.setCanceled(true); // a guarding attacker cannot land direct melee hits
         }
      }
   }
}
