package com.garrezo.inomissing.abilities.tonton;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.inomissing.init.MissingItems;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Small cross-ability logic: who has which fruit, and whether a body is heavy. */
public final class TonHelper
{
	/**
	 * Key under which the float-fall state is stored; it is namespaced with the mod id, so it must
	 * keep that form to avoid clashing with keys from other mods.
	 */
	static final String FLOAT_FALL = "inomissing:ton_float_fall";

	private TonHelper()
	{
	}

	/** @return whether the entity has the Ton Ton no Mi. */
	public static boolean hasFruit(@Nullable LivingEntity entity)
	{
		// A null entity counts as having no fruit, so callers may pass an unresolved target.
		return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.TON_TON_NO_MI.getId());
	}

	/** @return whether the entity has the Gomu Gomu no Mi. */
	public static boolean isRubber(LivingEntity entity)
	{
		// An entity without the devil fruit capability is treated as not rubber.
		return DevilFruitCapability.get(entity).map(df -> df.hasDevilFruit(ModFruits.GOMU_GOMU_NO_MI)).orElse(false);
	}

	/** Stops the equipped Float ability, if there is one. */
	static void stopFloat(LivingEntity entity)
	{
		AbilityCapability.get(entity).ifPresent(data ->
		{
			// The cast holds because the equipped ability is looked up by the Float core itself; a
			// null result means Float is not equipped.
			FloatAbility ability = (FloatAbility) data.getEquippedAbility(FloatAbility.INSTANCE.get());
			if (ability != null)
			{
				ability.stop(entity);
			}
		});
	}

	/** Stops the equipped Heavy Body ability, if it is currently heavy. */
	static void stopHeavy(LivingEntity entity)
	{
		AbilityCapability.get(entity).ifPresent(data ->
		{
			HeavyBodyAbility ability = (HeavyBodyAbility) data.getEquippedAbility(HeavyBodyAbility.INSTANCE.get());
			// Only a body that is heavy right now is stopped, so an equipped but idle Heavy Body
			// is left untouched.
			if (ability != null && ability.isHeavy())
			{
				ability.stop(entity);
			}
		});
	}

	/** @return whether the equipped Vise ability is dropping. */
	static boolean isDropping(LivingEntity entity)
	{
		// Entities without the ability capability, or without Vise equipped, are never dropping.
		return AbilityCapability.get(entity)
				.map(data -> {
					ViseAbility vise = (ViseAbility) data.getEquippedAbility(ViseAbility.INSTANCE.get());
					return vise != null && vise.isDropping();
				})
				.orElse(false);
	}

	/** @return whether the entity is currently held in Heavy Body. */
	static boolean isHeavy(LivingEntity entity)
	{
		// Entities without the ability capability, or without Heavy Body equipped, are never
		// heavy.
		return AbilityCapability.get(entity)
				.map(data -> {
					HeavyBodyAbility heavy = (HeavyBodyAbility) data.getEquippedAbility(HeavyBodyAbility.INSTANCE.get());
					return heavy != null && heavy.isHeavy();
				})
				.orElse(false);
	}
}
