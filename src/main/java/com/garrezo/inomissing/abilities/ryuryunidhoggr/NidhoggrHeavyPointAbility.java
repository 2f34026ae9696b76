/*
 * Defines the dragon-hybrid morph ability. It is registered and statted the same way as Fly Point,
 * but with lower values. It also owns an AnimationComponent: a tick event uses that component to
 * pose the user for flight, and the end event stops it before landing. getTransformation reports
 * the hybrid morph, which NidhoggrFlightAbility pairs with this ability.
 */
package com.garrezo.inomissing.abilities.ryuryunidhoggr;

import com.garrezo.akumalib.util.AkumaFlight;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Nidhoggr Heavy Point: the dragon hybrid form, which can also fly. */
public class NidhoggrHeavyPointAbility extends MorphAbility {
  /**
   * Used as both entity reach and block reach, far below Fly Point's 13.
   */
  public static final double REACH = 3;
  public static final RegistryObject<AbilityCore<NidhoggrHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("nidhoggr_heavy_point",
      "Nidhoggr Heavy Point", (abKey, name) -> {
        var professionDesc = AbilityHelper.registerDescriptionText("inomissing", abKey, ImmutablePair.of("Transforms the user into a dragon hybrid with black dragon plates on their face, great wings and black claws. It can fly", null));
        // The ZoanForms goal uses the same NidhoggrHelper.FORMS spec as Fly Point, and that spec
        // names both forms.
        return new AbilityCore.Builder<>(abKey, name, AbilityCategory.DEVIL_FRUITS, NidhoggrHeavyPointAbility::new)
            .addDescriptionLine(professionDesc)
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/nidhoggr_heavy_point.png"))
            .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, NidhoggrHelper.FORMS))
            .build("inomissing");
      });

  /**
   * Kept in a field so that the tick event and the end event act on one shared component.
   */
  private final AnimationComponent animationComponent = new AnimationComponent(this);

  public NidhoggrHeavyPointAbility(AbilityCore<NidhoggrHeavyPointAbility> core) {
    super(core);
    // Movement speed, health, punch, armor and jump are all lower than in the dragon form. For
    // example, the health percent is 0.25 here against 0.5 there.
    MorphStats.on(this.statsComponent, INSTANCE, "Nidhoggr Heavy Point")
        .movementSpeed(0.22D)
        .health(20D, AttributeModifier.Operation.ADDITION).healthPercent(0.25D).punch(15).armor(22).armorToughness(9).toughness(8)
        .entityReach(REACH).blockReach(REACH)
        .knockbackResistance(0.75D).stepHeight(1).jump(0.5D).fallResistance(500D);
    // The component must be added before the tick event that uses it is registered.
    this.addComponents(this.animationComponent);
    // The tick event hands this ability's animation component to AkumaFlight.pose. The flight pose
    // therefore plays through the same component that onEnd stops.
    this.continuousComponent.addTickEvent(100, (entity, ability) -> AkumaFlight.pose(entity, this.animationComponent)).addEndEvent(this::onEnd);
  }

  private void onEnd(LivingEntity user, IAbility ability) {
    // The animation is stopped first so the flight pose does not stay on the user after landing.
    this.animationComponent.stop(user);
    NidhoggrHelper.land(user);
  }

  @Override
  public MorphInfo getTransformation() {
    return MissingMorphs.NIDHOGGR_HYBRID.get();
  }
}
