package com.garrezo.inomissing.abilities.toritorialbatross;

import com.garrezo.akumalib.api.abilities.DiveStrikeAbility;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Morph checks and state helpers shared by the albatross abilities.
 */
public final class AlbatrossHelper {

	private AlbatrossHelper() {
	}

	/** Either albatross form. */
	public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
			MissingMorphs.TORI_TORI_ALBATROSS_ASSAULT, MissingMorphs.TORI_TORI_ALBATROSS_FLY);

	/** Only the fly form. */
	public static final Ability.ICanUseEvent FLY_POINT = MorphGates.requiring(MissingMorphs.TORI_TORI_ALBATROSS_FLY);

	/** Only the assault form. */
	public static final Ability.ICanUseEvent ASSAULT_POINT = MorphGates.requiring(MissingMorphs.TORI_TORI_ALBATROSS_ASSAULT);

	/**
	 * Whether the fly form is active.
	 */
	public static boolean isFly(LivingEntity entity) {
		return MissingMorphs.TORI_TORI_ALBATROSS_FLY.get().isActive(entity);
	}

	public static boolean isDiving(LivingEntity entity) {
		// False when the entity has no ability data or no Beak Strike equipped.
		return AbilityCapability.get(entity)
				.map(data -> data.getEquippedAbility(BeakStrikeAbility.INSTANCE.get()))
				.map(DiveStrikeAbility::isDiving)
				.orElse(false);
	}

	/**
	 * 1 while diving with Beak Strike, otherwise 0.
	 */
	public static float beak(LivingEntity entity) {
		// As a 0 or 1 float, it can feed animation or model values directly.
		return isDiving(entity) ? 1F : 0F;
	}

	/**
	 * 1 while the wing wall is up, otherwise 0.
	 */
	public static float wall(LivingEntity entity) {
		// The same 0 or 1 form as beak, for the wing wall state.
		return WingWallAbility.isUp(entity) ? 1F : 0F;
	}

}
