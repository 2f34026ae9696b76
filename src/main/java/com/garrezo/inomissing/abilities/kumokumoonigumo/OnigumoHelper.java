package com.garrezo.inomissing.abilities.kumokumoonigumo;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

/**
 * Shared helpers for both Onigumo forms. Heavy and Walk are one fruit, two bodies — abilities that
 * don't care which form gate on {@link #EITHER_POINT}.
 */
public final class OnigumoHelper {

	/** Usable in either spider form. */
	public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
			MissingMorphs.KUMO_KUMO_ONIGUMO_HEAVY, MissingMorphs.KUMO_KUMO_ONIGUMO_WALK);

	/** Usable only in the Heavy Point form. */
	public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(MissingMorphs.KUMO_KUMO_ONIGUMO_HEAVY);

	/** Usable only in the Walk Point form. */
	public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(MissingMorphs.KUMO_KUMO_ONIGUMO_WALK);

	/**
	 * Static holder; never instantiated.
	 */
	private OnigumoHelper() {
	}

	public static boolean hasFruit(LivingEntity entity) {
		return AkumaDevilFruits.hasFruit(entity, MissingItems.KUMO_KUMO_NO_MI_MODEL_ONIGUMO.getId());
	}

	public static boolean isHeavy(LivingEntity entity) {
		return MissingMorphs.KUMO_KUMO_ONIGUMO_HEAVY.get().isActive(entity);
	}

	public static boolean isWalk(LivingEntity entity) {
		return MissingMorphs.KUMO_KUMO_ONIGUMO_WALK.get().isActive(entity);
	}

	/**
	 * True in either Onigumo body. Abilities that run over time use it to stop once the user
	 * leaves both forms.
	 */
	public static boolean inForm(LivingEntity entity) {
		return isHeavy(entity) || isWalk(entity);
	}

}
