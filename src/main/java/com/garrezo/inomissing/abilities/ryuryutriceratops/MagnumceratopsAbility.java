/*
 * Runs a frill-flight dive whose impact damages everything around the landing point. Most of the
 * work happens in ImpactDiveAbility, which receives a damage range, a per-block gain, a cooldown
 * and two use checks from the constructor. This class fills in the hooks for the dive sound, the
 * landing effects, the target filter, the push direction and the case where no ground is found.
 * The dive can start only while TriceraHelper.isFlying is true, meaning the Heavy form with the
 * frill spinning.
 */
package com.garrezo.inomissing.abilities.ryuryutriceratops;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.ImpactDiveAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** Magnumceratops -- flying headbutt dive that deals damage based on the fall. */
public class MagnumceratopsAbility extends ImpactDiveAbility {

   /**
    * Lowest damage handed to ImpactDiveAbility. The tooltip shows it scaled by
    * AkumaAbilityHelper.scaledDamage as the low end of the range.
    */
   private static final float MIN_DAMAGE = 16.0F;
   /** Damage gained per block fallen. */
   private static final float PER_BLOCK = 0.7F;
   /**
    * Highest damage handed to the base class, shown scaled as the high end of the tooltip range.
    */
   private static final float MAX_DAMAGE = 30.0F;
   /**
    * Full cooldown handed to the base class. onNoGround replaces it with a much shorter one.
    */
   private static final float COOLDOWN = 280.0F;

   /**
    * Registers the core. The tooltip lists an area range of 4, the same base radius the landing
    * ring uses before SizeRule scaling. The AI goal starts the dive from as far as 24 blocks, well
    * beyond any melee reach.
    */
   public static final RegistryObject<AbilityCore<MagnumceratopsAbility>> INSTANCE = MissingRegistry.registerAbility("magnumceratops",
         "Magnumceratops", (abilityId, abilityName) -> {
            return new AbilityCore.Builder(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, MagnumceratopsAbility::new)
                  .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        new Pair[]{ImmutablePair.of(
                              "While flying with the frill, the user dives head first where they are looking, damaging all enemies around the impact and sending them flying. The damage is higher when diving from high up.",
                              null)}))
                  .addAdvancedDescriptionLine(
                        new AbilityDescriptionLine.IDescriptionLine[] {AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                              DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(MIN_DAMAGE), AkumaAbilityHelper.scaledDamage(MAX_DAMAGE)),
                              RangeComponent.getTooltip(4.0F, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless()})
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/magnumceratops.png"))
                  .setSourceHakiNature(SourceHakiNature.HARDENING)
                  .setSourceType(new SourceType[]{SourceType.PHYSICAL})
                  .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{(mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                     .setActivationDistance(24.0F),})
                  .build("inomissing");
         });

   /**
    * HEAVY_POINT requires the Heavy form. The second check also requires frill flight and, when
    * that fails, returns the needs_frill_flight message.
    */
   public MagnumceratopsAbility(AbilityCore<MagnumceratopsAbility> core) {
      super(core, MIN_DAMAGE, PER_BLOCK, MAX_DAMAGE, COOLDOWN, TriceraHelper.HEAVY_POINT,
            (entity, ability) -> TriceraHelper.isFlying(entity) ? Result.success()
                  : Result.fail(Component.m_237115_("ability.inomissing.needs_frill_flight")));
      // GreyedSlots.unless gets a failing result with a null message, which keeps the slot greyed
      // out without adding a second message.
      GreyedSlots.unless(this, (entity, ability) -> TriceraHelper.isFlying(entity)
            ? Result.success()
            : Result.fail(null));
   }

   /**
    * Plays at pitch 0.6 when the dive starts, through the base class hook.
    */
   @Override
   protected void playDive(LivingEntity entity) {
      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 1.0F, 0.6F);
   }

   /**
    * Dust and a sand ring appear only when the dive ends on something solid, and only on a
    * ServerLevel. The ring radius is 4 scaled by SizeRule.reach, so it grows with the user's size.
    */
   @Override
   protected void onDiveEnd(LivingEntity entity, boolean hitSolid) {
      if (hitSolid && entity.m_9236_() instanceof ServerLevel level) {
         BeastFx.dustAt(level, entity, BeastFx.SAND);
         BeastFx.ring(level, entity.m_20185_(), entity.m_20186_() + 0.1D, entity.m_20189_(), BeastFx.SAND,
               SizeRule.reach(entity, INSTANCE.get(), 4.0D));
      }
   }

   /**
    * Applies the same AkumaAim.canStrike filter that HornLift uses, so both abilities agree on
    * which entities can be hit.
    */
   @Override
   protected boolean mayStrike(LivingEntity entity, LivingEntity target) {
      return AkumaAim.canStrike(entity, target, INSTANCE.get());
   }

   /**
    * Gives the user's aim direction as the push for this base class hook.
    */
   @Override
   protected Vec3 pushWithNoAway(LivingEntity entity) {
      return AkumaAim.facing(entity);
   }

   /**
    * When the base class finds no ground to dive to, only a 10-unit cooldown starts instead of the
    * full 280.
    */
   @Override
   protected void onNoGround(LivingEntity entity) {
      cooldownComponent.startCooldown(entity, 10.0F);
   }
}
