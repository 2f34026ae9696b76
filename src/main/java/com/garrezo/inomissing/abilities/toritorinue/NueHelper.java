package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * What the Nue's abilities share: which of its two forms the user is in, and the checks that decide where each ability may be used.
 */
public final class NueHelper {

	private NueHelper() {
	}

	public static void register() {
		Awakenings.mark(ThunderOfTheNueAbility.INSTANCE);
		// Unlocking the Thunder of the Nue is re-checked with whether the user holds this fruit,
		// so its gated unlock follows possession of the fruit.
		GatedUnlocks.recheck(player -> hasFruit(player), ThunderOfTheNueAbility.INSTANCE);
	}
	public static AbilityCore.ICanUnlock afterAwakening() {
		// Unlocks only through the awakening of this particular fruit, not any awakened fruit.
		return player -> Awakenings.canUnlock(player, MissingItems.TORI_TORI_NO_MI_MODEL_NUE);
	}
	public static boolean hasFruit(LivingEntity user) {
		return AkumaDevilFruits.hasFruit(user, MissingItems.TORI_TORI_NO_MI_MODEL_NUE.getId());
	}
	public static boolean isAwakened(LivingEntity user) {
		// A user with no devil fruit data counts as not awakened rather than failing.
		return DevilFruitCapability.get(user).map(IDevilFruit::hasAwakenedFruit).orElse(false);
	}

	// Usable in either Nue form.
	public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(MissingMorphs.TORI_TORI_NUE_HEAVY, MissingMorphs.TORI_TORI_NUE_WALK);

	// Usable only in the walk form.
	public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(MissingMorphs.TORI_TORI_NUE_WALK);

	/**
	 * Fails while the user is on the ground, so the ability can only start in mid-air.
	 */
	public static final Ability.ICanUseEvent AIRBORNE = (entity, ability) -> entity.m_20096_()
			? Result.fail(Component.m_237115_("ability.inomissing.needs_air")) : Result.success();

	/**
	 * Checks for any awakened fruit through the capability, not only this one.
	 */
	public static final Ability.ICanUseEvent AWAKENED = (entity, ability) -> isAwakened(entity) ? Result.success()
			: Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit"));

	public static boolean isHeavy(LivingEntity user) {
		return MissingMorphs.TORI_TORI_NUE_HEAVY.get().isActive(user);
	}

	public static boolean isWalk(LivingEntity user) {
		return MissingMorphs.TORI_TORI_NUE_WALK.get().isActive(user);
	}

	/**
	 * True in either form; false when untransformed.
	 */
	public static boolean inForm(LivingEntity user) {
		return isHeavy(user) || isWalk(user);
	}

	/** Returns the walk-form value when the user is in the walk form, the heavy-form value otherwise. */
	public static float pick(LivingEntity user, float heavy, float walk) {
		// Anyone not in the walk form gets the heavy value, including an untransformed user.
		return isWalk(user) ? walk : heavy;
	}
}
