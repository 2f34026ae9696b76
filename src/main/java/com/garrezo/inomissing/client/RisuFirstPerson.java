/*
 * Supplies first-person arm motion for five casting animations by pairing each animation key with
 * a Gesture that holds keyframe tables for each arm, and hands that pairing to a single
 * ArmGestures instance. The anonymous subclass narrows the lookup, so Niflheim and Ragna Izuchi
 * yield no gesture while the local player's main hand is not empty. When the Heavy morph is
 * active, model() hides four vanilla model parts, and dress() draws the Heavy arm on the gesturing
 * hand and turns that hand's part and sleeve back on. Both steps decide through the same heavy()
 * check.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.RisuRatatoskrHeavyModel;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
* First-person arm gestures for Risu's casts — Niflheim, Freezing Mist, Ragna Izuchi, Ragna Go Arrow
* and Thaw
*
* <p>Each gesture is a list of timed keyframes for the right and left arm. While the Ratatoskr Heavy
* morph is active the vanilla arms and sleeves are hidden and the Heavy model's arms are drawn on
* the gesturing arm instead
*/
public final class RisuFirstPerson
{
	/** Wiring lives in {@link ArmGestures}; only the keyframes are data */
	public enum Gesture implements ArmGesture
	{
        // @formatter:off
        NIFLHEIM (16,
                /* right */ new float[][]{{ 0f, 0f, 0f, 0f, 0f, 0f, 0f },
                                          { 5.50f, -1.6594f, 0.7805f, 0.1922f, 0.15f, 0f, 0f },
                                          { 6.00f, -1.6594f, 0.7805f, 0.1922f, 0.15f, 0f, 0f },
                                          { 8.00f, -1.1628f, 0.0322f, 0.0054f, -0.08f, 0.30f, -0.05f },
                                          { 10.00f, -1.2135f, 0.1295f, 0.0202f, -0.08f, 0.20f, 0f },
                                          { 16.00f, 0f, 0f, 0f, 0f, 0f, 0f }},
                /* left */  new float[][]{{ 0f, 0f, 0f, 0f, 0f, -0.35f, 0f },
                                          { 5.50f, -1.7016f, -0.5543f, -0.1723f, -0.15f, 0f, 0f },
                                          { 10.00f, -1.7016f, -0.5543f, -0.1723f, -0.15f, 0f, 0f },
                                          { 16.00f, 0f, 0f, 0f, 0f, -0.35f, 0f }}),
        /**
         * Each arm has only two rows, running from rest to a pose at tick 6, the gesture's whole
         * length, with no row that returns to rest.
         */
        FREEZING_MIST(6,
                /* right */ new float[][]{{ 0f, 0f, 0f, 0f, 0f, 0f, 0f },
                                          { 6.00f, -1.0770f, 0.4664f, 0.1547f, -0.15f, 0.10f, 0f }},
                /* left */  new float[][]{{ 0f, 0f, 0f, 0f, 0f, -0.35f, 0f },
                                          { 6.00f, -1.0770f, -0.4664f, -0.1547f, 0.15f, 0.10f, 0f }}),
        /**
         * The two arms' tables mirror each other with several columns sign-flipped, and the rows
         * from 6 to 16.8 differ only slightly in one column, so the pose holds with a small change
         * before the values shift at tick 20.
         */
        RAGNA_IZUCHI  (28,
                /* right */ new float[][]{{ 0f, 0f, 0f, 0f, 0f, 0f, 0f },
                                          { 6.00f, -1.2703f, 0.7359f, 0.2789f, -0.15f, 0.40f, 0f },
                                          { 11.00f, -1.2703f, 0.7359f, 0.2789f, -0.15f, 0.42f, 0f },
                                          { 16.80f, -1.2703f, 0.7359f, 0.2789f, -0.15f, 0.40f, 0f },
                                          { 20.00f, -1.6822f, 0.1506f, 0.0100f, 0.15f, 0.07f, 0f },
                                          { 22.40f, -1.6822f, 0.1506f, 0.0100f, 0.15f, 0.10f, 0f },
                                          { 28.00f, 0f, 0f, 0f, 0f, 0f, 0f }},
                /* left */  new float[][]{{ 0f, 0f, 0f, 0f, 0f, -0.35f, 0f },
                                          { 6.00f, -1.2703f, -0.7359f, -0.2789f, 0.15f, 0.40f, 0f },
                                          { 11.00f, -1.2703f, -0.7359f, -0.2789f, 0.15f, 0.42f, 0f },
                                          { 16.80f, -1.2703f, -0.7359f, -0.2789f, 0.15f, 0.40f, 0f },
                                          { 20.00f, -1.6822f, -0.1506f, -0.0100f, -0.15f, 0.07f, 0f },
                                          { 22.40f, -1.6822f, -0.1506f, -0.0100f, -0.15f, 0.10f, 0f },
                                          { 28.00f, 0f, 0f, 0f, 0f, -0.35f, 0f }}),
        /**
         * The row at 12.80 sits between two equal rows at 12 and 15, so only the last two columns
         * change briefly across that span.
         */
        RAGNA_GO_ARROW(20,
                /* right */ new float[][]{{ 0f, 0f, 0f, 0f, 0f, 0f, 0f },
                                          { 4.00f, -1.7531f, 0.5930f, 0.1605f, 0.15f, 0f, 0f },
                                          { 8.00f, -1.1109f, 0.5203f, 0.1676f, 0f, 0.10f, 0f },
                                          { 12.00f, -1.1109f, 0.5203f, 0.1676f, 0f, 0.10f, 0f },
                                          { 12.80f, -1.1109f, 0.5203f, 0.1676f, 0f, 0.13f, 0.08f },
                                          { 15.00f, -1.1109f, 0.5203f, 0.1676f, 0f, 0.10f, 0f },
                                          { 20.00f, 0f, 0f, 0f, 0f, 0f, 0f }},
                /* left */  new float[][]{{ 0f, 0f, 0f, 0f, 0f, -0.35f, 0f },
                                          { 4.00f, -1.7531f, -0.5930f, -0.1605f, -0.15f, 0f, 0f },
                                          { 8.00f, -1.1109f, -0.5203f, -0.1676f, 0f, 0.10f, 0f },
                                          { 12.00f, -1.1109f, -0.5203f, -0.1676f, 0f, 0.10f, 0f },
                                          { 12.80f, -1.1109f, -0.5203f, -0.1676f, -0.0f, 0.13f, 0.08f },
                                          { 15.00f, -1.1109f, -0.5203f, -0.1676f, 0f, 0.10f, 0f },
                                          { 20.00f, 0f, 0f, 0f, 0f, -0.35f, 0f }}),
        /**
         * This is the shortest gesture at 8 ticks; the left table's -0f entries compare equal to
         * 0f, so they match the plain zeros elsewhere.
         */
        THAW          (8,
                /* right */ new float[][]{{ 0f, 0f, 0f, 0f, 0f, 0f, 0f },
                                          { 2.50f, -1.091f, 0.9117f, 0.2648f, 0f, 0f, 0f },
                                          { 4.00f, -1.091f, 0.9117f, 0.2648f, 0f, -0.02f, 0f },
                                          { 8.00f, 0f, 0f, 0f, 0f, 0f, 0f }},
                /* left */  new float[][]{{ 0f, 0f, 0f, 0f, 0f, -0.35f, 0f },
                                          { 2.50f, -1.091f, -0.9117f, -0.2648f, -0f, 0f, 0f },
                                          { 4.00f, -1.091f, -0.9117f, -0.2648f, -0f, -0.02f, 0f },
                                          { 8.00f, 0f, 0f, 0f, 0f, -0.35f, 0f }});

		/**
		 * Length of the gesture in ticks; in every table the first column starts at 0 and the last
		 * row's first value equals this count.
		 */
		final int ticks;
		/**
		 * Keyframe rows of seven floats with the time first; in the left tables the rest rows
		 * carry -0.35 in the sixth value where the right tables hold zero. The accessors return
		 * these same arrays, so writing into one changes the gesture for every later use.
		 */
		final float[][] right, left;

		Gesture(int ticks, float[][] right, float[][] left)
		{
			this.ticks = ticks;
			this.right = right;
			this.left = left;
		}

		@Override
		public int ticks()
		{
			return this.ticks;
		}
		@Override
		public float[][] right()
		{
			return this.right;
		}
		@Override
		public float[][] left()
		{
			return this.left;
		}

		/** Only Freezing Mist is a held gesture */
		public boolean held()
		{
			// An identity check is enough for enum constants, and it matches Freezing Mist being
			// the one gesture whose tables end on a pose rather than at rest.
			return this == FREEZING_MIST;
		}
		// @formatter:on
	}

	/**
	 * Map.of rejects duplicate and null keys or values, so the five animation keys must be
	 * distinct and already set when this class initializes, or class loading fails.
	 */
	public static final ArmGestures<Gesture> ARMS =
			new ArmGestures<>(Map.of(MissingAnimations.RISU_NIFLHEIM, Gesture.NIFLHEIM,
					MissingAnimations.RISU_FREEZING_MIST, Gesture.FREEZING_MIST,
					MissingAnimations.RISU_RAGNA_IZUCHI, Gesture.RAGNA_IZUCHI,
					MissingAnimations.RISU_RAGNA_GO_ARROW, Gesture.RAGNA_GO_ARROW,
					MissingAnimations.RISU_THAW, Gesture.THAW))
			{
				@Override
				protected boolean endsWithAnimation(Gesture gesture)
				{
					// Every gesture, the held Freezing Mist included, is reported as ending with
					// its animation.
					return true;
				}

				@Override
				protected Gesture gestureFor(Animation<?, ?> animation)
				{
					// The base lookup may give null for an unmapped animation, and that null
					// passes straight through because the check below matches only two constants.
					Gesture gesture = super.gestureFor(animation);
					// The main-hand check reads the client's local player, not the player the
					// animation belongs to.
					LocalPlayer player = Minecraft.m_91087_().f_91074_;

					/* Niflheim and Ragna Izuchi get no arm gesture while the local player holds
					 * something in the main hand */
					if ((gesture == Gesture.NIFLHEIM || gesture == Gesture.RAGNA_IZUCHI)
							&& player != null && !player.m_21205_().m_41619_())
						return null;

					return gesture;
				}

				@Override
				protected PlayerModel<AbstractClientPlayer> model(AbstractClientPlayer player,
						PlayerRenderer renderer)
				{
					// The renderer's own model is returned and edited in place, so visibility set
					// here stays on that model object after this call.
					PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();

					/* While the Heavy morph is active its own arms are drawn instead, so the
					 * vanilla arms and sleeves are hidden */
					if (heavy(player) != null)
						showArms(model, false);

					return model;
				}

				protected void dress(ArmGestures.Arm hand)
				{
					// Looked up from this hand's own player, so a player without the active morph
					// gets no change here.
					RisuRatatoskrHeavyModel<?> heavy = heavy(hand.player());

					if (heavy != null)
					{
						// The Heavy arm is drawn first, then the part and sleeve of this hand are
						// made visible again, reversing for this side only the hiding done in
						// model(); the other side stays hidden.
						heavy.renderArmOn(hand.player(), hand.part(), hand.side(), hand.stack(),
								hand.buffers(), hand.light());
						/* Show the arm and sleeve of the gesturing hand */
						hand.part().f_104207_ = true;
						hand.sleeve().f_104207_ = true;
					}
				}
			};

	private RisuFirstPerson()
	{
	}

	/** The Heavy partial model while its morph is active on the player, otherwise null */
	private static RisuRatatoskrHeavyModel<?> heavy(AbstractClientPlayer player)
	{
		// Both conditions must hold: the morph is active on this player and the partial renderer
		// registered for it is a RisuRatatoskrHeavyModel, which the pattern casts in one step; any
		// other entry gives null.
		return MissingMorphs.RISU_RISU_RATATOSKR_HEAVY.get().isActive(player)
				&& ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.RISU_RISU_RATATOSKR_HEAVY
						.get()) instanceof RisuRatatoskrHeavyModel model ? model : null;
	}

	/**
	 * Sets all four parts to the same visibility; within this class it is only called with false.
	 */
	private static void showArms(PlayerModel<AbstractClientPlayer> model, boolean visible)
	{
		model.f_102811_.f_104207_ = visible;
		model.f_102812_.f_104207_ = visible;
		model.f_103375_.f_104207_ = visible;
		model.f_103374_.f_104207_ = visible;
	}
}
