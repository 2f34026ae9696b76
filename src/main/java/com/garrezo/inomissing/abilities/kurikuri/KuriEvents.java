/*
 * Server-side effects of the cream powers come from Forge entity events, with most handlers
 * returning early on the client. A throttled tick handler washes off weak burns and drops the heat
 * effect. Attack-event handlers cancel non-ability fire on hot-cream bodies and melee from a shut
 * shell. Hurt handlers burn, splatter and slow melee attackers through KuriHelper, and the damage
 * handler then scales the final amount. Shared state lives in HotCreamAbility, CreamShellAbility
 * and the burn effect's recorded owner.
 */
package com.garrezo.inomissing.abilities.kurikuri;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.EffectOwners;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;

/**
 * Forge event handlers for the Kuri Kuri no Mi: burns, hot cream, and the shell.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class KuriEvents {

   /**
    * Tick period: the tick handler only works when the entity's tick count is a multiple of 10,
    * such as 0, 10 or 20, which cuts its cost tenfold.
    */
   private static final int EVERY = 10;

   /**
    * Only static handlers are used, so the class is never instantiated.
    */
   private KuriEvents() {
   }

   /**
    * Every few ticks: washes low-tier burns off soaked bodies, lets hot
    * cream react to water, and drops the heat effect once its ability is
    * gone.
    */
   @SubscribeEvent
   public static void onKuriBurntTick(LivingEvent.LivingTickEvent event) {
      LivingEntity wearer = event.getEntity();
      // Client-side entities and ticks off the period are skipped before any effect is read.
      if (wearer.m_9236_().m_5776_() || wearer.f_19797_ % EVERY != 0) {
         return;
      }

      if (wearer.m_21023_(MissingEffects.KURI_BURN.get())) {
         // The owner's tier decides: a tier 1 owner's burn is washed off a soaked body, while tier
         // 2 and 3 burns stay, matching burnExactly's rule that soaking only stops burns below
         // tier 2.
         if (AkumaStates.soaked(wearer)
            && HotCreamAbility.tier(EffectOwners.get(wearer, MissingEffects.KURI_BURN.get())) < 2) {
            wearer.m_21195_(MissingEffects.KURI_BURN.get());
         }
      }

      HotCreamAbility hot = wearer instanceof Player && wearer.m_20072_() ? HotCreamAbility.of(wearer) : null;
      if (hot != null) {
         hot.inWater(wearer);
      }
      // Heat is kept only while HotCreamAbility.of still finds the ability on this entity.
      if (wearer.m_21023_(MissingEffects.KURI_HEAT.get()) && HotCreamAbility.of(wearer) == null) {
         wearer.m_21195_(MissingEffects.KURI_HEAT.get());
      }
   }

   /**
    * A bare-handed attacker is burnt and splattered with cream; any other
    * melee attacker may stick to a hot-cream body and is slowed.
    */
   @SubscribeEvent
   public static void onKuriBodyStruck(LivingHurtEvent event) {
      LivingEntity struck = event.getEntity();
      // The ServerLevel bound here is needed by splash, and the cast also rejects client-side
      // levels.
      if (!(struck.m_9236_() instanceof ServerLevel server)) {
         return;
      }
      // A shut shell suppresses both the burn and the sticking reaction.
      if (!KuriHelper.hasFruit(struck) || CreamShellAbility.isShut(struck)) {
         return;
      }

      LivingEntity barehand = KuriHelper.bareHand(event.getSource());
      if (barehand != null && barehand != struck) {
         KuriHelper.burn(struck, barehand, 60);
         // Cream bursts at 60% of the attacker's height, tinted by the struck body's tier.
         KuriHelper.splash(server, barehand.m_20182_()
            .m_82520_(0, barehand.m_20206_() * 0.6, 0), 8, 0.25, HotCreamAbility.tier(struck));
      }

      HotCreamAbility hot = HotCreamAbility.of(struck);
      // Melee is only looked up when there was no bare-handed attacker, so one blow never both
      // burns and slows the same attacker.
      LivingEntity melee = barehand == null ? KuriHelper.melee(event.getSource()) : null;
      if (hot != null && melee != null && melee != struck && hot.sticks(struck, melee, 60)) {
         // Sticking applies slowness for 30 ticks at amplifier 2, without ambient particles but
         // with an icon.
         melee.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 2, false, false, true));
         KuriHelper.splash(server, melee.m_20182_().m_82520_(0, melee.m_20206_() * 0.6, 0),
            8, 0.25, HotCreamAbility.tier(struck));
      }
   }

   /**
    * Melee blows from a colossus burn the target.
    */
   @SubscribeEvent
   public static void onColossusStrikes(LivingHurtEvent event) {
      LivingEntity attacker = KuriHelper.melee(event.getSource());
      if (attacker != null
         && attacker != event.getEntity()
         && !attacker.m_9236_().m_5776_()
         && CreamMonsterAbility.isColossus(attacker)) {
         // The 60-tick burn is scaled by the colossus's tier, so a tier 2 attacker gives 60 × 1.5
         // = 90 ticks.
         KuriHelper.burn(attacker, event.getEntity(), 60);
      }
   }

   /**
    * Fire that does not come from an ability is absorbed by hot cream:
    * the flames are put out and the attack is cancelled.
    */
   @SubscribeEvent
   public static void onKuriMeetsFire(LivingAttackEvent event) {
      LivingEntity entity = event.getEntity();
      if (entity.m_9236_().m_5776_()) {
         return;
      }
      // Only fire-tagged sources pass, and ability fire is left to the damage handler's halving.
      if (!event.getSource().m_269533_(DamageTypeTags.f_268745_) || event.getSource() instanceof AbilityDamageSource) {
         return;
      }

      HotCreamAbility ability = HotCreamAbility.of(entity);
      if (ability != null) {
         ability.inFire();
         entity.m_20095_();
         // Cancelling the attack means the fire deals no damage at all.
         event.setCanceled(true);
      }
   }

   /**
    * Scales the damage a hot-cream body takes: fire and magma abilities
    * halve it, arrows cut it to three quarters, and for most sources the
    * tier's carapace takes off a further share.
    */
   @SubscribeEvent
   public static void onKuriBodyDamaged(LivingDamageEvent event) {
      LivingEntity entity = event.getEntity();
      DamageSource source = event.getSource();
      // Sources with this tag, and client-side events, skip all scaling.
      HotCreamAbility ability = entity.m_9236_().m_5776_() || source.m_269533_(DamageTypeTags.f_268738_)
         ? null : HotCreamAbility.of(entity);
      if (ability == null) {
         return;
      }

      // The factors multiply, so an arrow from a fire ability keeps 0.5 × 0.75 = 0.375 before the
      // carapace share.
      float kept = 1.0F;
      if (source instanceof AbilityDamageSource damage
         && damage.getAbilityCore() != null
         && (damage.getAbilityCore().getSourceElement() == SourceElement.FIRE
         || damage.getAbilityCore().getSourceElement() == SourceElement.MAGMA)) {
         kept *= 0.5F;
         ability.struckByFire(entity);
      }
      if (source.m_7640_() instanceof AbstractArrow) {
         kept *= 0.75F;
      }
      if (!source.m_269533_(DamageTypeTags.f_268630_) && !source.m_269533_(DamageTypeTags.f_268437_)) {
         // CARAPACE is indexed by the tier, so every tier value must fall within that array.
         kept *= 1.0F - CreamBodyAbility.CARAPACE[HotCreamAbility.tier(entity)];
      }
      event.setAmount(event.getAmount() * kept);
   }

   @SubscribeEvent
   public static void onKuriDies(LivingDeathEvent event) {
      HotCreamAbility ability = event.getEntity().m_9236_().m_5776_()
         ? null : HotCreamAbility.of(event.getEntity());
      if (ability != null) {
         // Dying resets the ability's value to zero.
         ability.setValue(event.getEntity(), 0.0F);
      }
   }

   @SubscribeEvent
   public static void onKuriShutInAttacks(AttackEntityEvent event) {
      // A shut-in player cannot start an attack on any entity.
      if (CreamShellAbility.isShut(event.getEntity())) {
         event.setCanceled(true);
      }
   }

   @SubscribeEvent
   public static void onKuriShutInStrikes(LivingAttackEvent event) {
      DamageSource source = event.getSource();
      // Only direct melee counts: the attacker must be both the causing and the direct entity, as
      // in KuriHelper.melee.
      if ((source.m_276093_(DamageTypes.f_268566_) || source.m_276093_(DamageTypes.f_268464_))
         && source.m_7639_() instanceof LivingEntity attacker
         && source.m_7640_() == attacker && CreamShellAbility.isShut(attacker)) {
         event.setCanceled(true);
      }
   }
}
