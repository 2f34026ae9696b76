/*
 * Morph ability that turns the user into the Orochi Guard Point form, which OrochiHelper.isGuard
 * detects through the same morph. The registry entry adds an AI hold goal set between distance 0
 * and 15. The constructor ties SizedStep to the continuous component and gates NPC use through
 * GiantRoom. It also applies the form's stat changes: slower movement and attacks, in return for
 * much more health, armor, reach and knockback resistance. MultiBiteAbility and the event handlers
 * read this morph to switch to their stronger guard values.
 */
package com.garrezo.inomissing.abilities.hebihebiorochi;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.morphs.GiantRoom;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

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

public class OrochiGuardPointAbility extends MorphAbility {

   public static final RegistryObject<AbilityCore<OrochiGuardPointAbility>> INSTANCE = MissingRegistry.registerAbility("orochi_guard_point", "Orochi Guard Point", (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, OrochiGuardPointAbility::new).addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{ImmutablePair.of("Transforms the user into the Yamata no Orochi, a huge serpent with 8 heads on long necks. It is slow but very tough and reaches far.", null)})).setIcon(new ResourceLocation("inomissing", "textures/abilities/orochi_guard_point.png")).addGoalWrapper((entity, core) -> new ZoanForms.Hold(entity, core).setMinDistance(0.0F).setMaxDistance(15.0F)).build("inomissing"));
   /**
    * Shared by SizedStep.follow and the stepHeight stat, so both use the same step of 1.5.
    */
   private static final double STEP = 1.5;
   /**
    * A fixed UUID, so every instance uses the same modifier id for the step change.
    */
   private static final UUID STEP_ID = UUID.fromString("a0f9d09c-250d-4e31-93ad-de3c3823e3a2");

   public OrochiGuardPointAbility(AbilityCore<OrochiGuardPointAbility> core) {
      super(core);
      SizedStep.follow(this.continuousComponent, STEP, STEP_ID, "Orochi Guard Point");
      // Gates use through GiantRoom.forNpc with the Guard morph, so the check concerns this exact
      // transformation.
      this.addCanUseCheck(GiantRoom.forNpc(MissingMorphs.HEBI_HEBI_OROCHI_GUARD));
      // Negative movementSpeed and attackSpeed are reductions. Health is added as a flat +40
      // through Operation.ADDITION; knockbackResistance 1.0 is paired with the largest reach bonus
      // of the two Orochi forms.
      MorphStats.on(this.statsComponent, INSTANCE, "Orochi Guard Point").movementSpeed(-0.2D).health(40.0D, AttributeModifier.Operation.ADDITION).punch(12.0D).armor(18.0D).toughness(6.0D).attackSpeed(-0.3D).entityReach(3.0D).blockReach(3.0D).knockbackResistance(1.0D).stepHeight(STEP).fallResistance(8.0D);
   }

   @Override
   public MorphInfo getTransformation() {
      return (MorphInfo)MissingMorphs.HEBI_HEBI_OROCHI_GUARD.get();
   }
}
