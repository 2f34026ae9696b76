package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/** Keyframed poses for the choki moves. Each pose blends the arm and head
 * rotations of a humanoid model along keyframe tracks sampled with
 * {@link PoseTracks#track}. Track angles are written in degrees and
 * converted to radians here. */
public final class ChokiPoses {

	/**
	 * Holds only static pose methods, so it is never instantiated.
	 */
	private ChokiPoses() {}

	// Keyframe times (progress 0..1) for each pose; every value track of a
	// pose has one entry per time.
	private static final float[] KIRISAKI_T = { 0F, 0.3F, 0.42F, 0.5F, 0.62F, 0.8F, 1F };

	/**
	 * Same times as KIRISAKI_T but a separate array, so either move can be retimed without
	 * changing the other.
	 */
	private static final float[] DAI_SETSUDAN_T = { 0F, 0.30F, 0.42F, 0.50F, 0.62F, 0.80F, 1F };

	/**
	 * Eight keyframes. Every value track in oKanabashi, including its launched weights, needs
	 * eight entries.
	 */
	private static final float[] O_KANABASHI_T = { 0F, 0.12F, 0.30F, 0.45F, 0.60F, 0.75F, 0.88F, 1F };

	private static final float[] KIRIKABE_T = { 0F, 0.20F, 0.35F, 0.50F, 0.62F, 0.75F, 1F };

	/**
	 * Eight keyframes, matching the eight-entry tracks in kamiHashi.
	 */
	private static final float[] KAMI_HASHI_T = { 0F, 0.15F, 0.30F, 0.45F, 0.55F, 0.68F, 0.85F, 1F };

	/**
	 * Six keyframes. Keep Out and its mirror each keep their own array, so they can be retimed
	 * separately.
	 */
	private static final float[] KEEP_OUT_T = { 0F, 0.25F, 0.40F, 0.55F, 0.70F, 1F };

	/**
	 * Must keep the same length as the value tracks in keepOutLeft.
	 */
	private static final float[] KEEP_OUT_LEFT_T = { 0F, 0.25F, 0.40F, 0.55F, 0.70F, 1F };

	/**
	 * Eight keyframes. The long middle hold keeps the arms spread for most of the move.
	 */
	private static final float[] HASAMI_T = { 0F, 0.15F, 0.45F, 0.58F, 0.68F, 0.78F, 0.88F, 1F };

	/**
	 * Five keyframes, the shortest pose. kamikiri's tracks have five entries each.
	 */
	private static final float[] KAMIKIRI_T = { 0F, 0.30F, 0.45F, 0.60F, 1F };

	/** Kirisaki: both arms raised forward and swung in opposite directions
	 * around the vertical axis, with a small body lean. */
	public static void kirisaki(HumanoidModel<?> model, float progress) {
		// Indices into t line up with indices in every track below. Changing t's length means
		// changing every track.
		var t = KIRISAKI_T;
		// Blend weight: 0 at the ends of the move, 1 in between.
		var launched = PoseTracks.track(progress, t, new float[] { 0, 1, 1, 1, 1, 1, 0 });

		// Degrees become radians through 0.017453292F. For example, -4 degrees becomes about
		// -0.0698 radians and 6 degrees becomes about 0.1047.
		var bodyPitch = PoseTracks.track(progress, t, new float[] { 0F, -4F, -5F, 6F, 8F, 6F, 0F }) * 0.017453292F;
		// The sway track has a single zero value, so this pose leans on pitch only.
		PoseTracks.lean(model, bodyPitch, PoseTracks.track(progress, t, new float[] { 0F }));

		// Arm pitch.
		model.f_102811_.f_104203_ = Mth.m_14179_(launched, model.f_102811_.f_104203_,
				PoseTracks.track(progress, t, new float[] { 0F, -104F, -104F, -92F, -86F, -80F, 0F }) * 0.017453292F);
		// The left arm starts lower than the right (-80 against -104 degrees). Both meet at -80 by
		// the last hold.
		model.f_102812_.f_104203_ = Mth.m_14179_(launched, model.f_102812_.f_104203_,
				PoseTracks.track(progress, t, new float[] { 0F, -80F, -80F, -88F, -86F, -80F, 0F }) * 0.017453292F);

		// Arm yaw, mirrored between the two arms.
		model.f_102811_.f_104204_ = Mth.m_14179_(launched, model.f_102811_.f_104204_,
				PoseTracks.track(progress, t, new float[] { 0F, -44F, -46F, 30F, 52F, 48F, 0F }) * 0.017453292F);
		// Each value is the negation of the track above. Keep the two tracks in sync to preserve
		// the mirroring.
		model.f_102812_.f_104204_ = Mth.m_14179_(launched, model.f_102812_.f_104204_,
				PoseTracks.track(progress, t, new float[] { 0F, 44F, 46F, -30F, -52F, -48F, 0F }) * 0.017453292F);

		// Runs last so it sees every rotation written above.
		PoseTracks.copyLayers(model);
	}

	/** Dai Setsudan: both arms raised forward, swung inward and then outward
	 * around the vertical axis, with a small body lean. */
	public static void daiSetsudan(HumanoidModel<?> model, float progress) {
		// Same timing as kirisaki. Only the angle values differ.
		var t = DAI_SETSUDAN_T;
		var launched = PoseTracks.track(progress, t, new float[] { 0, 1, 1, 1, 1, 1, 0 });

		// Leans back to -8 degrees, then forward to 10 degrees, as the arms swing from inward to
		// outward.
		var bodyPitch = PoseTracks.track(progress, t, new float[] { 0F, -6F, -8F, 10F, 10F, 6F, 0F }) * 0.017453292F;
		PoseTracks.lean(model, bodyPitch, PoseTracks.track(progress, t, new float[] { 0F }));

		// Arm pitch.
		model.f_102811_.f_104203_ = Mth.m_14179_(launched, model.f_102811_.f_104203_,
				PoseTracks.track(progress, t, new float[] { 0F, -96F, -98F, -94F, -92F, -90F, 0F }) * 0.017453292F);
		// Ends at -90 degrees, the same as the right arm, so both arms finish level.
		model.f_102812_.f_104203_ = Mth.m_14179_(launched, model.f_102812_.f_104203_,
				PoseTracks.track(progress, t, new float[] { 0F, -84F, -82F, -86F, -88F, -90F, 0F }) * 0.017453292F);

		// Arm yaw, mirrored between the two arms.
		model.f_102811_.f_104204_ = Mth.m_14179_(launched, model.f_102811_.f_104204_,
				PoseTracks.track(progress, t, new float[] { 0F, 48F, 52F, -14F, -16F, -10F, 0F }) * 0.017453292F);
		// Each value is the negation of the right-arm yaw track.
		model.f_102812_.f_104204_ = Mth.m_14179_(launched, model.f_102812_.f_104204_,
				PoseTracks.track(progress, t, new float[] { 0F, -48F, -52F, 14F, 16F, 10F, 0F }) * 0.017453292F);

		// Runs after all rotations so it sees the final values.
		PoseTracks.copyLayers(model);
	}

	/** O-Kanabashi: body leans forward and holds, both arms held out in
	 * front with a slight outward yaw, head tilted. */
	public static void oKanabashi(HumanoidModel<?> model, float progress) {
		var t = O_KANABASHI_T;
		var launched = PoseTracks.track(progress, t, new float[] { 0, 1, 1, 1, 1, 1, 1, 0 });

		// Holds at 22 degrees across four keyframes (0.30 to 0.75) before easing back.
		var bodyPitch = PoseTracks.track(progress, t, new float[] { 0F, 6F, 22F, 22F, 22F, 22F, 16F, 0F })
				* 0.017453292F;
		// A single zero value means no sideways sway.
		var bodySway = PoseTracks.track(progress, t, new float[] { 0F });
		PoseTracks.lean(model, bodyPitch, bodySway);

		// Arm pitch.
		model.f_102811_.f_104203_ = Mth.m_14179_(launched, model.f_102811_.f_104203_,
				PoseTracks.track(progress, t, new float[] { 0F, -82F, -80F, -82F, -80F, -82F, -80F, 0F })
						* 0.017453292F);
		model.f_102812_.f_104203_ = Mth.m_14179_(launched, model.f_102812_.f_104203_,
				PoseTracks.track(progress, t, new float[] { 0F, -82F, -80F, -82F, -80F, -82F, -80F, 0F })
						* 0.017453292F);

		// Arm yaw, mirrored between the two arms.
		model.f_102811_.f_104204_ = Mth.m_14179_(launched, model.f_102811_.f_104204_,
				PoseTracks.track(progress, t, new float[] { 0F, -8F, -8F, -8F, -8F, -8F, -8F, 0F })
						* 0.017453292F);
		model.f_102812_.f_104204_ = Mth.m_14179_(launched, model.f_102812_.f_104204_,
				PoseTracks.track(progress, t, new float[] { 0F, 8F, 8F, 8F, 8F, 8F, 8F, 0F })
						* 0.017453292F);

		// Added to the current head rotation rather than blended by launched. The track starts and
		// ends at 0, so the head is untouched at the ends.
		model.f_102808_.f_104203_ += PoseTracks.track(progress, t, new float[] { 0F, -18F, -18F, -18F, -18F, -18F, -18F, 0F })
				* 0.017453292F;

		// Runs after the head and arm writes so it sees their final values.
		PoseTracks.copyLayers(model);
	}

	/** Kirikabe: deep forward lean, then both arms swing up overhead while
	 * the body straightens. */
	public static void kirikabe(HumanoidModel<?> model, float progress) {
		// At progress 0.5 the body is still at 45 degrees. By 0.62 it has straightened to -6
		// degrees.
		var t = KIRIKABE_T;
		var launched = PoseTracks.track(progress, t, new float[] { 0, 1, 1, 1, 1, 1, 0 });

		// The big jump from 45 to -6 degrees between 0.50 and 0.62 gives the sudden straightening.
		var bodyPitch = PoseTracks.track(progress, t, new float[] { 0F, 40F, 45F, 45F, -6F, -6F, 0F })
				* 0.017453292F;
		PoseTracks.lean(model, bodyPitch, PoseTracks.track(progress, t, new float[] { 0F }));
		// Added, not blended. -34 degrees keeps the head up during the 45 degree lean, and the
		// track is 0 at both ends.
		model.f_102808_.f_104203_ += PoseTracks.track(progress, t, new float[] { 0F, -30F, -34F, -34F, 4F, 4F, 0F })
				* 0.017453292F;

		// Arm pitch, the same for both arms.
		model.f_102811_.f_104203_ = Mth.m_14179_(launched, model.f_102811_.f_104203_,
				PoseTracks.track(progress, t, new float[] { 0F, -42F, -34F, -34F, -150F, -150F, 0F })
						* 0.017453292F);
		// Pitch reaches -150 degrees, with the arms overhead, at the same keyframe where the body
		// straightens.
		model.f_102812_.f_104203_ = Mth.m_14179_(launched, model.f_102812_.f_104203_,
				PoseTracks.track(progress, t, new float[] { 0F, -42F, -34F, -34F, -150F, -150F, 0F })
						* 0.017453292F);

		// Arm yaw, mirrored between the two arms.
		model.f_102811_.f_104204_ = Mth.m_14179_(launched, model.f_102811_.f_104204_,
				PoseTracks.track(progress, t, new float[] { 0F, 24F, 24F, -16F, 0F, 0F, 0F })
						* 0.017453292F);
		// Mirrors the right-arm yaw. Yaw returns to 0 once the arms are overhead.
		model.f_102812_.f_104204_ = Mth.m_14179_(launched, model.f_102812_.f_104204_,
				PoseTracks.track(progress, t, new float[] { 0F, -24F, -24F, 16F, 0F, 0F, 0F })
						* 0.017453292F);

		// Runs after every rotation write.
		PoseTracks.copyLayers(model);
	}

	/** Kami Hashi: forward lean, then both arms rise overhead as the body
	 * straightens. */
	public static void kamiHashi(HumanoidModel<?> model, float progress) {
		// Eight keyframes, so every track in this method has eight entries.
		var t = KAMI_HASHI_T;
		var launched = PoseTracks.track(progress, t, new float[] { 0, 1, 1, 1, 1, 1, 1, 0 });

		// Straightens from 35 to -4 degrees across 0.45 to 0.68.
		var bodyPitch = PoseTracks.track(progress, t,
				new float[] { 0F, 30F, 35F, 35F, 20F, -4F, -4F, 0F }) * 0.017453292F;
		PoseTracks.lean(model, bodyPitch, PoseTracks.track(progress, t, new float[] { 0F }));
		// Added to the current head rotation. It eases to 0 by 0.68, once the body is upright.
		model.f_102808_.f_104203_ += PoseTracks.track(progress, t,
				new float[] { 0F, -24F, -28F, -26F, -14F, 0F, 0F, 0F }) * 0.017453292F;

		// Arm pitch.
		model.f_102811_.f_104203_ = Mth.m_14179_(launched, model.f_102811_.f_104203_,
				PoseTracks.track(progress, t,
						new float[] { 0F, -28F, -22F, -58F, -62F, -118F, -108F, 0F }) * 0.017453292F);
		// The left arm lags the right, at -10 against -58 degrees at 0.45. Both arms reach about
		// -110 degrees by 0.68.
		model.f_102812_.f_104203_ = Mth.m_14179_(launched, model.f_102812_.f_104203_,
				PoseTracks.track(progress, t,
						new float[] { 0F, -8F, -8F, -10F, -40F, -112F, -102F, 0F }) * 0.017453292F);

		// Arm yaw, mirrored between the two arms.
		model.f_102811_.f_104204_ = Mth.m_14179_(launched, model.f_102811_.f_104204_,
				PoseTracks.track(progress, t,
						new float[] { 0F, -6F, -6F, -6F, -10F, -14F, -12F, 0F }) * 0.017453292F);
		// Negation of the right-arm yaw track.
		model.f_102812_.f_104204_ = Mth.m_14179_(launched, model.f_102812_.f_104204_,
				PoseTracks.track(progress, t,
						new float[] { 0F, 6F, 6F, 6F, 10F, 14F, 12F, 0F }) * 0.017453292F);

		// Runs after every rotation write.
		PoseTracks.copyLayers(model);
	}

	/** Keep Out: forward lean, then the right arm swings up overhead with a
	 * small roll while the left arm stays low. */
	public static void keepOut(HumanoidModel<?> model, float progress) {
		// Only one arm gets roll. The other arm's yaw and roll are left as they were.
		var t = KEEP_OUT_T;
		var launched = PoseTracks.track(progress, t, new float[] { 0, 1, 1, 1, 1, 0 });

		// Identical to keepOutLeft. Change both together to keep the mirror exact.
		var bodyPitch = PoseTracks.track(progress, t,
				new float[] { 0F, 26F, 26F, -8F, -4F, 0F }) * 0.017453292F;
		PoseTracks.lean(model, bodyPitch, PoseTracks.track(progress, t, new float[] { 0F }));
		// Added to the head rotation and returns to 0 at the end.
		model.f_102808_.f_104203_ += PoseTracks.track(progress, t,
				new float[] { 0F, -20F, -20F, 6F, 4F, 0F }) * 0.017453292F;

		// Right arm: the raised arm.
		model.f_102811_.f_104203_ = Mth.m_14179_(launched, model.f_102811_.f_104203_,
				PoseTracks.track(progress, t,
						new float[] { 0F, -40F, -28F, -158F, -112F, 0F }) * 0.017453292F);
		// The roll flips from 6 to -12 degrees as the arm passes overhead.
		model.f_102811_.f_104205_ = Mth.m_14179_(launched, model.f_102811_.f_104205_,
				PoseTracks.track(progress, t,
						new float[] { 0F, 6F, 6F, -12F, -4F, 0F }) * 0.017453292F);

		// Left arm: only a slight lift.
		model.f_102812_.f_104203_ = Mth.m_14179_(launched, model.f_102812_.f_104203_,
				PoseTracks.track(progress, t,
						new float[] { 0F, -18F, -18F, -8F, 0F, 0F }) * 0.017453292F);

		// Runs after every rotation write.
		PoseTracks.copyLayers(model);
	}

	/** Hidari Keep Out: {@link #keepOut} mirrored, with the left arm raised
	 * and the right arm kept low. */
	public static void keepOutLeft(HumanoidModel<?> model, float progress) {
		var t = KEEP_OUT_LEFT_T;
		// Same weights as keepOut.
		var launched = PoseTracks.track(progress, t, new float[] { 0, 1, 1, 1, 1, 0 });

		var bodyPitch = PoseTracks.track(progress, t,
				new float[] { 0F, 26F, 26F, -8F, -4F, 0F }) * 0.017453292F;
		PoseTracks.lean(model, bodyPitch, PoseTracks.track(progress, t, new float[] { 0F }));
		model.f_102808_.f_104203_ += PoseTracks.track(progress, t,
				new float[] { 0F, -20F, -20F, 6F, 4F, 0F }) * 0.017453292F;

		// Left arm: the raised arm, rolled the opposite way.
		model.f_102812_.f_104203_ = Mth.m_14179_(launched, model.f_102812_.f_104203_,
				PoseTracks.track(progress, t,
						new float[] { 0F, -40F, -28F, -158F, -112F, 0F }) * 0.017453292F);
		// The roll values are the negation of keepOut's roll track, which produces the mirror.
		model.f_102812_.f_104205_ = Mth.m_14179_(launched, model.f_102812_.f_104205_,
				PoseTracks.track(progress, t,
						new float[] { 0F, -6F, -6F, 12F, 4F, 0F }) * 0.017453292F);

		// Right arm: only a slight lift.
		model.f_102811_.f_104203_ = Mth.m_14179_(launched, model.f_102811_.f_104203_,
				PoseTracks.track(progress, t,
						new float[] { 0F, -18F, -18F, -8F, 0F, 0F }) * 0.017453292F);

		// Runs after every rotation write.
		PoseTracks.copyLayers(model);
	}

	/** Hasami: both arms held forward and spread apart, head tilted down. */
	public static void hasami(HumanoidModel<?> model, float progress) {
		var t = HASAMI_T;
		// This pose writes no body lean. Only the arms and head move.
		var launched = PoseTracks.track(progress, t, new float[] { 0, 1, 1, 1, 1, 1, 1, 0 });

		// Arm pitch, the same for both arms.
		model.f_102811_.f_104203_ = Mth.m_14179_(launched, model.f_102811_.f_104203_,
				PoseTracks.track(progress, t,
						new float[] { 0F, -62F, -74F, -74F, -74F, -74F, -70F, 0F }) * 0.017453292F);
		model.f_102812_.f_104203_ = Mth.m_14179_(launched, model.f_102812_.f_104203_,
				PoseTracks.track(progress, t,
						new float[] { 0F, -62F, -74F, -74F, -74F, -74F, -70F, 0F }) * 0.017453292F);

		// Arm yaw spreads the arms apart, mirrored between the two arms.
		model.f_102811_.f_104204_ = Mth.m_14179_(launched, model.f_102811_.f_104204_,
				PoseTracks.track(progress, t,
						new float[] { 0F, -18F, -22F, -22F, -22F, -22F, -18F, 0F }) * 0.017453292F);
		// Negation of the right-arm yaw track.
		model.f_102812_.f_104204_ = Mth.m_14179_(launched, model.f_102812_.f_104204_,
				PoseTracks.track(progress, t,
						new float[] { 0F, 18F, 22F, 22F, 22F, 22F, 18F, 0F }) * 0.017453292F);

		// Added to the current head pitch. Positive values tilt the head the opposite way to the
		// negative head tracks in the other poses.
		model.f_102808_.f_104203_ += PoseTracks.track(progress, t,
				new float[] { 0F, 8F, 10F, 10F, 10F, 10F, 6F, 0F }) * 0.017453292F;

		// Runs after every rotation write.
		PoseTracks.copyLayers(model);
	}

	/** Kamikiri: only the right arm moves, raised forward with a slight
	 * inward yaw. */
	public static void kamikiri(HumanoidModel<?> model, float progress) {
		var t = KAMIKIRI_T;
		// Five entries, matching KAMIKIRI_T.
		var launched = PoseTracks.track(progress, t, new float[] { 0, 1, 1, 1, 0 });

		model.f_102811_.f_104203_ = Mth.m_14179_(launched, model.f_102811_.f_104203_,
				PoseTracks.track(progress, t, new float[] { 0F, -78F, -78F, -70F, 0F }) * 0.017453292F);
		model.f_102811_.f_104204_ = Mth.m_14179_(launched, model.f_102811_.f_104204_,
				PoseTracks.track(progress, t, new float[] { 0F, -8F, -8F, -6F, 0F }) * 0.017453292F);

		// Runs even though only one arm moves, so the copied parts stay consistent.
		PoseTracks.copyLayers(model);
	}
}
