package com.garrezo.inomissing.abilities.beriberi;

import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.BeriBallEntity;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Body-part bitmask for Beri Beri: a set bit in {@link #out(LivingEntity)} marks a part
 * that is currently away from the body.
 */
public final class BeriBody {

	private BeriBody() {}

	/**
	 * Each part is its own bit, so masks combine with | and are tested with &; ALL is 15
	 * (1+2+4+8).
	 */
	public static final int RIGHT_ARM = 1;
	public static final int LEFT_ARM = 2;
	public static final int LEGS = 4;
	public static final int TORSO = 8;
	public static final int ARMS = RIGHT_ARM | LEFT_ARM;
	public static final int ALL = ARMS | LEGS | TORSO;

	public static final double RETURN_SPEED = 0.6;

	public static final int STUCK_TICKS = 100;

	/** Damage scale for direct attacks made with only one arm home. */
	public static final float ONE_ARM = 0.5f;

	/** Movement-speed reduction while the legs are away. */
	public static final double NO_LEGS_SLOW = 0.5;

	public static int out(LivingEntity user) { return BeriBallEntity.partsOut(user); }

	/**
	 * True only when none of the given parts is away; an empty mask (0) always counts as home.
	 */
	public static boolean home(LivingEntity user, int parts) { return (out(user) & parts) == 0; }

	/** Grey a skill silently while any of {@code parts} is away. */
	public static void needs(Ability skill, int parts){
		// The failure carries no message, so the slot greys without any feedback to the user.
		GreyedSlots.silentlyUnless(skill,
				(user, ability) -> home(user, parts)
						? Result.success()
						: Result.fail(null));
	}
}
