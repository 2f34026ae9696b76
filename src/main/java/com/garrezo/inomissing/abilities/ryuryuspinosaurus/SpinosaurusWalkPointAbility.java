/*
 * Defines the Walk Point morph ability, set up the same way as the heavy point. Its registry entry
 * builds the core with a description, an icon and an AI goal. Each instance applies stronger
 * attribute bonuses but lower movement speed and an attack-speed penalty, and getTransformation
 * names the walk morph that SpinoHelper.isWalk and WALK_POINT test.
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
 * Spinosaurus <b>Walk Point</b>: full beast form. More health, punch, armor
 * and reach than the heavy point, but slower and with reduced attack speed.
 */
public class SpinosaurusWalkPointAbility extends MorphAbility {

	/**
	 * Registered under spinosaurus_walk_point; the builder's factory is the constructor below, so
	 * every instance gets the stats set there.
	 */
	public static final RegistryObject<AbilityCore<SpinosaurusWalkPointAbility>> INSTANCE = MissingRegistry
			.registerAbility("spinosaurus_walk_point", "Spinosaurus Walk Point",
					(id, name) -> {
						Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
								ImmutablePair.of("Transforms the user into a spinosaurus, a huge and strong"
										+ " dinosaur with a sail on its back and powerful jaws.", null));
						return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
								SpinosaurusWalkPointAbility::new)
										.addDescriptionLine(desc)
										.setIcon(new ResourceLocation("inomissing",
												"textures/abilities/spinosaurus_walk_point.png"))
										.addGoalWrapper(
												new AbilityCore.IAbilityGoalFactory[] {
														(mob, core) ->
																new ZoanForms.Hold<SpinosaurusWalkPointAbility>(mob, core)
																		.setMinDistance( 15F )
																		.setMaxDistance( 0F ) })
										.build("inomissing");
					});

	public SpinosaurusWalkPointAbility(AbilityCore<SpinosaurusWalkPointAbility> core) {
		super(core);

		// Compared with the heavy point: health +25 instead of +15, punch 15 instead of 10, armor
		// 18 instead of 16, reach 1.5 instead of 0.5, knockback resistance 0.7 instead of 0.4 and
		// step height 1 instead of 0.5, but movement speed 0.12 instead of 0.15 and an added
		// attackSpeed of -0.25.
		MorphStats.on( this.statsComponent, INSTANCE, "Spinosaurus Walk Point")
				.movementSpeed( 0.12 )
				.health( 25, AttributeModifier.Operation.ADDITION )
				.punch( 15 )
				.armor( 18 )
				.toughness( 4 )
				.attackSpeed( -0.25 )
				.entityReach( 1.5 )
				.blockReach( 1.5 )
				.knockbackResistance( 0.7 )
				.stepHeight( 1 )
				.jump( 0.5 )
				.fallResistance( 4 );
	}

	@Override
	public MorphInfo getTransformation() {
		return MissingMorphs.RYU_RYU_SPINOSAURUS_WALK.get();
	}

}
