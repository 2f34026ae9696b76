/*
 * Morph ability that turns the user into the Orochi Heavy Point hybrid, which OrochiHelper.isHeavy
 * detects through the same morph. The registry entry adds an AI hold goal with min distance 15 and
 * max distance 0. The constructor applies smaller stat bonuses than Guard Point and adds no speed,
 * attack-speed or step changes. Abilities gated by EITHER_POINT, such as Multi Bite, work in this
 * form but use their non-guard values.
 */
package com.garrezo.inomissing.abilities.hebihebiorochi;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class OrochiHeavyPointAbility extends MorphAbility {

   /**
    * The hold goal's distances are set the other way round from Guard Point's 0 and 15.
    */
   public static final RegistryObject<AbilityCore<OrochiHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("orochi_heavy_point", "Orochi Heavy Point", (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, OrochiHeavyPointAbility::new).addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{ImmutablePair.of("Transforms the user into a serpent hybrid, with 7 serpent heads on long necks growing from their back around their own head.", null)})).setIcon(new ResourceLocation("inomissing", "textures/abilities/orochi_heavy_point.png")).addGoalWrapper((entity, core) -> new ZoanForms.Hold(entity, core).setMinDistance(15.0F).setMaxDistance(0.0F)).build("inomissing"));

   public OrochiHeavyPointAbility(AbilityCore<OrochiHeavyPointAbility> core) {
      super(core);
      // Flat +20 health through ADDITION, and 1.0 extra reach where Guard Point gives 3.0. No
      // movementSpeed, attackSpeed or stepHeight modifier is set, so those attributes stay
      // unchanged in this form.
      MorphStats.on(this.statsComponent, INSTANCE, "Orochi Heavy Point").health(20.0D, AttributeModifier.Operation.ADDITION).punch(10.0D).armor(14.0D).toughness(4.0D).entityReach(1.0D).blockReach(1.0D).knockbackResistance(0.3D).fallResistance(3.0D);
   }

   @Override
   public MorphInfo getTransformation() {
      return (MorphInfo)MissingMorphs.HEBI_HEBI_OROCHI_HEAVY.get();
   }
}
