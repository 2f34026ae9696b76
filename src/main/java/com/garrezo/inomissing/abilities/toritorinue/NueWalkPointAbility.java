/*
 * Defines the morph ability that puts the user into the Nue walk form. The constructor stacks the
 * form's stat changes through MorphStats and ties the end of the continuous phase to landing
 * through NueFlightAbility. getTransformation supplies the walk morph that NueHelper.isWalk and
 * the WALK_POINT and EITHER_POINT gates test for.
 */
package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.akumalib.util.AkumaFlight;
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

public class NueWalkPointAbility extends MorphAbility {

	public static final RegistryObject<AbilityCore<NueWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("nue_walk_point", "Nue Walk Point",
			((entry, identifier) -> {
				return new AbilityCore.Builder<NueWalkPointAbility>(entry, identifier, AbilityCategory.DEVIL_FRUITS, NueWalkPointAbility::new)
						.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", entry, ImmutablePair.of(
								"Transforms the user into a Nue, a tiger-bodied beast with a monkey face and a snake for a tail, that flies. Their health grows by 35 %.",
								(Component) null)))
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/nue_walk_point.png"))
						.addGoalWrapper((mob, ability) -> new ZoanForms.Hold<>(mob, ability).setMinDistance(15).setMaxDistance(0F))
						.build("inomissing");
			}));

	public NueWalkPointAbility(AbilityCore<NueWalkPointAbility> core) {
		super(core);
		// Health gets both a flat 40 ADDITION modifier and a 35 percent bonus through
		// healthPercent, so the two apply together.
		MorphStats.on(this.statsComponent, INSTANCE, "Nue Walk Point")
				.movementSpeed(0.5D)
				.health(40D, AttributeModifier.Operation.ADDITION)
				.healthPercent(0.35D)
				.punch(18D).armor(22D).toughness(8D)
				.entityReach(2D).knockbackResistance(1D)
				.stepHeight(1.5D).jump(1.6D)
				.fallResistance(500D);
		// Whenever the continuous phase ends, AkumaFlight.land runs with NueFlightAbility, so
		// leaving the form also goes through that flight ability's landing step.
		this.continuousComponent.addEndEvent((entity, ability) -> AkumaFlight.land(entity, NueFlightAbility.INSTANCE));
	}

	@Override
	public MorphInfo getTransformation() {
		return MissingMorphs.TORI_TORI_NUE_WALK.get();
	}

}
