/*
 * Defines the Heavy Point morph ability. Its registry entry builds the core with a description, an
 * icon and an AI goal. Each new instance applies a fixed set of attribute bonuses through
 * MorphStats, and getTransformation names the heavy morph that SpinoHelper.isHeavy and HEAVY_POINT
 * test for.
 */
package com.garrezo.inomissing.abilities.ryuryuspinosaurus;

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
 * Spinosaurus <b>Heavy Point</b>: hybrid form with extra health, punch,
 * armor and reach.
 */
public class SpinosaurusHeavyPointAbility extends MorphAbility {

	/**
	 * Registered under spinosaurus_heavy_point; the lambda receives the id and display name and
	 * returns the built core, whose factory is the constructor below.
	 */
	public static final RegistryObject<AbilityCore<SpinosaurusHeavyPointAbility>> INSTANCE = MissingRegistry
			.registerAbility("spinosaurus_heavy_point", "Spinosaurus Heavy Point",
					(id, name) -> {
						Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
								ImmutablePair.of("Transforms the user into a spinosaurus hybrid, which is agile"
										+ " and has big claws to tear their enemies apart.", null));
						// The goal wrapper lets mobs use the form through ZoanForms.Hold with a
						// distance window of 0 to 15.
						return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
								SpinosaurusHeavyPointAbility::new)
										.addDescriptionLine(desc)
										.setIcon(new ResourceLocation("inomissing",
												"textures/abilities/spinosaurus_heavy_point.png"))
										.addGoalWrapper(
												new AbilityCore.IAbilityGoalFactory[] {
														(mob, core) ->
																new ZoanForms.Hold<SpinosaurusHeavyPointAbility>(mob, core)
																		.setMinDistance( 0F )
																		.setMaxDistance( 15F ) })
										.build("inomissing");
					});

	public SpinosaurusHeavyPointAbility(AbilityCore<SpinosaurusHeavyPointAbility> core) {
		super(core);

		// Bonuses are registered on the inherited statsComponent under INSTANCE and the form's
		// name; health uses ADDITION, so it is raised by a flat 15, while the other values follow
		// MorphStats' own rules.
		MorphStats.on( this.statsComponent, INSTANCE, "Spinosaurus Heavy Point")
				.movementSpeed( 0.15 )
				.health( 15, AttributeModifier.Operation.ADDITION )
				.punch( 10 )
				.armor( 16 )
				.toughness( 4 )
				.entityReach( 0.5 )
				.blockReach( 0.5 )
				.knockbackResistance( 0.4 )
				.stepHeight( 0.5 )
				.jump( 0.5 )
				.fallResistance( 4 );
	}

	@Override
	public MorphInfo getTransformation() {
		return MissingMorphs.RYU_RYU_SPINOSAURUS_HEAVY.get();
	}

}
