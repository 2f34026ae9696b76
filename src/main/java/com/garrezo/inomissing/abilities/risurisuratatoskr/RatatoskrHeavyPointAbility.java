/*
 * Registers the Ratatoskr Heavy Point transform, sets the stat changes it applies while active,
 * and names the heavy morph it turns the user into.
 */
package com.garrezo.inomissing.abilities.risurisuratatoskr;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * The statsComponent it inherits from MorphAbility is filled in by the constructor.
 */
public class RatatoskrHeavyPointAbility extends MorphAbility {
   /**
    * The ability is registered with one description line and a ZoanForms.Hold goal for mobs, set
    * to a 0 to 15 block distance window.
    */
   public static final RegistryObject<AbilityCore<RatatoskrHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility(
      "ratatoskr_heavy_point",
      "Ratatoskr Heavy Point",
      (name, reg) -> {
         Component[] desc = AbilityHelper.registerDescriptionText(
            "inomissing",
            name,
            ImmutablePair.of("Transforms the user into an ice squirrel hybrid, the cold can't take them.", null)
         );
         return new AbilityCore.Builder(name, reg, AbilityCategory.DEVIL_FRUITS, RatatoskrHeavyPointAbility::new)
            .addDescriptionLine(desc)
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/ratatoskr_heavy_point.png"))
            .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{(m, c) -> new ZoanForms.Hold<>(m, c).setMinDistance(0.0F).setMaxDistance(15.0F)})
            .build("inomissing");
      }
   );

   public RatatoskrHeavyPointAbility(AbilityCore<RatatoskrHeavyPointAbility> core) {
      super(core);
      // The stats are keyed to INSTANCE under the label Ratatoskr Heavy Point. Only the health
      // change names its operation, ADDITION, which adds a flat 20; the other values are passed as
      // bare numbers.
      MorphStats.on(this.statsComponent, INSTANCE, "Ratatoskr Heavy Point")
         .movementSpeed(0.2)
         .health(20.0, AttributeModifier.Operation.ADDITION)
         .punch(14.0)
         .armor(16.0)
         .toughness(4.0)
         .knockbackResistance(0.4)
         .stepHeight(0.5)
         .jump(1.0);
   }

   @Override
   public MorphInfo getTransformation() {
      // The morph comes from MissingMorphs, so changing the form's model or behaviour happens
      // there and not in this ability.
      return (MorphInfo)MissingMorphs.RISU_RISU_RATATOSKR_HEAVY.get();
   }
}
