/*
 * Defines the full-dragon morph ability. The registry entry adds description text, an icon and a
 * ZoanForms goal built from the shared NidhoggrHelper.FORMS spec. The constructor sets the form's
 * stat modifiers through MorphStats and hooks the end of the continuous component to
 * NidhoggrHelper.land. getTransformation reports the dragon morph, which is the same morph
 * NidhoggrFlightAbility pairs with this ability in its first Form.
 */
package com.garrezo.inomissing.abilities.ryuryunidhoggr;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Nidhoggr Fly Point: the full dragon form. */
public class NidhoggrFlyPointAbility extends MorphAbility {
  /**
   * Used as both entity reach and block reach below. Heavy Point's counterpart is 3.
   */
  public static final double REACH = 13;
  public static final RegistryObject<AbilityCore<NidhoggrFlyPointAbility>> INSTANCE = MissingRegistry.registerAbility("nidhoggr_fly_point",
      "Nidhoggr Fly Point", (abKey, name) -> {
        // The description text is registered under the "inomissing" namespace and this ability's
        // key, then shown through addDescriptionLine.
        var professionDesc = AbilityHelper.registerDescriptionText("inomissing", abKey, ImmutablePair.of("Transforms the user into the Nidhoggr, a huge black dragon with four legs and two great wings that flies and breathes lightning", null));
        return new AbilityCore.Builder<>(abKey, name, AbilityCategory.DEVIL_FRUITS, NidhoggrFlyPointAbility::new)
            .addDescriptionLine(professionDesc)
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/nidhoggr_fly_point.png"))
            .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, NidhoggrHelper.FORMS))
            .build("inomissing");
      });

  public NidhoggrFlyPointAbility(AbilityCore<NidhoggrFlyPointAbility> core) {
    super(core);
    // Every stat here is at least as high as Heavy Point's. Most are higher, for example 30 added
    // health against 20 and 18 toughness against 8. Step height and fall resistance are the same
    // in both forms.
    MorphStats.on(this.statsComponent, INSTANCE, "Nidhoggr Fly Point")
        .movementSpeed(0.3D)
        .health(30, AttributeModifier.Operation.ADDITION).healthPercent(0.5D).punch(20).armor(28).armorToughness(12).toughness(18)
        .entityReach(REACH).blockReach(REACH)
        .knockbackResistance(1).stepHeight(1).jump(1.2D).fallResistance(500D);
    // When the form ends, the user's Nidhoggr flight is ended too, so flight does not outlast the
    // dragon form.
    this.continuousComponent.addEndEvent(this::onEnd);
  }

  private void onEnd(LivingEntity user, IAbility ability) {
    NidhoggrHelper.land(user);
  }

  @Override
  public MorphInfo getTransformation() {
    return MissingMorphs.NIDHOGGR_DRAGON.get();
  }
}
