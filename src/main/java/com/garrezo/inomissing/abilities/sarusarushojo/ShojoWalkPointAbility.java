/*
 * Defines a morph ability that turns its user into the SARU_SHOJO_WALK morph. Its stat changes are
 * set up once in the constructor through MorphStats, and a goal wrapper lets mobs use the form
 * through ZoanForms.SHOJO.
 */
package com.garrezo.inomissing.abilities.sarusarushojo;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

// Shojo form: a huge red long-haired ape.
public class ShojoWalkPointAbility extends MorphAbility
{
	/**
	 * Cooldown in ticks, returned as-is by getCooldownTicks; 40 ticks is two seconds at the game's
	 * 20 ticks per second.
	 */
	private static final float COOLDOWN = 40.0f;

	public static final RegistryObject<AbilityCore<ShojoWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("shojo_walk_point", "Shojo Walk Point",
			(abilityId, abilityName) -> new AbilityCore.Builder<ShojoWalkPointAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ShojoWalkPointAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId, Pair.of("Transforms the user into a shojo, a huge red long-haired ape.", null)))
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/shojo_walk_point.png"))
					.addGoalWrapper((entitytype, abilityCore) -> new ZoanForms.Goal<>(entitytype, abilityCore, ZoanForms.SHOJO))
					.build("inomissing"));

	public ShojoWalkPointAbility(AbilityCore<ShojoWalkPointAbility> core)
	{
		super(core);
		// The stat chain is built on this instance's statsComponent, so every ability object made
		// from INSTANCE gets the same bonuses; health is the only stat given an explicit ADDITION
		// operation.
		MorphStats.on(this.statsComponent, ShojoWalkPointAbility.INSTANCE, "Shojo Walk Point")
				.movementSpeed(0.15D)
				.health(20.0D, AttributeModifier.Operation.ADDITION)
				.punch(10.0D)
				.armor(10.0D)
				.toughness(3.0D)
				.entityReach(1.5D)
				.knockbackResistance(0.8D)
				.stepHeight(1.0D)
				.jump(1.0D)
				.fallResistance(6.0D);
	}

	@Override
	public MorphInfo getTransformation()
	{
		// The morph comes from a RegistryObject, so get() only works once MissingMorphs has been
		// registered.
		return MissingMorphs.SARU_SHOJO_WALK.get();
	}

	public float getCooldownTicks()
	{
		return COOLDOWN;
	}
}
