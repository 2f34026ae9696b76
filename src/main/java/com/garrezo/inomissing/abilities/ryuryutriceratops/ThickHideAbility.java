package com.garrezo.inomissing.abilities.ryuryutriceratops;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * No single hit deals more than a share of the user's max health: the Heavy form gets the larger
 * share, the Guard form the smaller one. Both shares are shown as AbilityStats in the tooltip.
 */
public class ThickHideAbility extends PassiveAbility {

   /** Max share of max health a single hit may take (heavy form). */
   public static final float HYBRID_SHARE = 0.30F;
   /** Same, in the guard form. */
   public static final float BEAST_SHARE = 0.20F;

   private static final Component STAT_HYBRID =
         MissingRegistry.stat("thick_hide_hybrid", "Max Damage per Hit (Hybrid)");
   private static final Component STAT_BEAST =
         MissingRegistry.stat("thick_hide_beast", "Max Damage per Hit (Triceratops)");

   public static final RegistryObject<AbilityCore<ThickHideAbility>> INSTANCE =
         MissingRegistry.registerAbility("thick_hide", "Thick Hide", (abilityId, abilityName) ->
               new AbilityCore.Builder(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ThickHideAbility::new)
                     .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                           ImmutablePair.of("No single hit can take more than a part of the user's max health. In the full triceratops form that part is smaller.", null)))
                     .addDescriptionLine(AbilityDescriptionLine.NEW_LINE)
                     .addDescriptionLine(
                           (e, a) -> new AbilityStat.Builder(STAT_HYBRID, Math.round(HYBRID_SHARE * 100.0F)).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                           (e, a) -> new AbilityStat.Builder(STAT_BEAST, Math.round(BEAST_SHARE * 100.0F)).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                           AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY, MissingMorphs.RYU_RYU_TRICERATOPS_GUARD))
                     .setIcon(new ResourceLocation("inomissing", "textures/abilities/thick_hide.png"))
                     .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                     .build("inomissing"));

   /**
    * Passive; cap() below is the only logic, and the damage hook calls it.
    */
   public ThickHideAbility(AbilityCore<ThickHideAbility> core) {
      super(core);
   }

   /**
    * @return the max damage one hit may deal, or -1 (uncapped) if {@code entity} doesn't have
    *         Thick Hide or has neither Triceratops form active.
    */
   public static float cap(LivingEntity entity) {
      // An entity with no ability capability counts as not having unlocked Thick Hide.
      if (!AbilityCapability.get(entity).map(data -> data.hasUnlockedAbility(INSTANCE.get())).orElse(false)) {
         return -1.0F;
      }
      // Guard is checked first, so if both forms ever count as active, the smaller 20% share wins.
      // With 40 max health, a hit is capped at 8 in Guard and 12 in Heavy.
      if (TriceraHelper.isGuard(entity)) return entity.m_21233_() * BEAST_SHARE;
      if (TriceraHelper.isHeavy(entity)) return entity.m_21233_() * HYBRID_SHARE;
      return -1.0F;
   }
}
