/*
 * Keyframed arm, head and body poses for four time-themed skills, each a stateless static method
 * taking a model and a progress t that the caller supplies each frame. Each method first samples
 * an envelope track e that is 0 at t=0 and t=1 and 1 between. It passes e to Mth together with the
 * model's current angle and the keyframed angle, so the arms start and end at whatever pose the
 * model arrived with. Head values are added on top instead of blended, and the layers are synced
 * once at the end.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Poses for the Toki Toki no Mi skills. Each takes a normalized progress t ∈ [0,1], samples keyframe
 * tracks at t and writes onto the humanoid model's parts, then copies the parts to their layers.
 * Rotation keys are in degrees and converted to radians.
 * */
public final class TokiPoses {

    /**
     * Multiplying a degree key by this gives radians, for example -90 × DEG ≈ -1.571.
     */
    private static final float DEG = 0.017453292519943295f; // π/180

    // Keyframe times, normalized to [0,1]:
    private static final float[] JUMP_AHEAD_T = {0f, 0.4f, 0.6f, 1f};
    /**
     * Shelter's envelope stays at 1 across the three middle keys, so its arms hold the raised
     * guard from 0.286 to 0.714 before easing out.
     */
    private static final float[] SHELTER_T = {0f, 0.286f, 0.571f, 0.714f, 1f};
    private static final float[] SEND_AHEAD_T = {0f, 0.4f, 0.7f, 1f};
    /**
     * Postpone's 0.583 key carries the peak pivot shift and head turn. The body and pivot tracks
     * ease part way back at 0.75 while the arms still hold.
     */
    private static final float[] POSTPONE_T = {0f, 0.167f, 0.583f, 0.75f, 1f};

    /**
     * Holds only static pose methods and is never instantiated.
     */
    private TokiPoses() {
    }

    // ==================== Jump Ahead ====================

    /** Jump Ahead pose at progress {@code t}. */
    public static void jumpAhead(HumanoidModel<?> m, float t) {
        // The envelope is 1 only at the 0.4 and 0.6 keys, so the arms reach their keyed angles
        // only there and match the incoming pose at t=0 and t=1.
        float e = PoseTracks.track(t, JUMP_AHEAD_T, new float[]{0f, 1, 1, 0});
        // The forward lean grows to 3° at 0.4 and 4° at 0.6, then returns to 0.
        PoseTracks.lean(m, PoseTracks.track(t, JUMP_AHEAD_T, new float[]{0f, 3, 4, 0}) * DEG,
                PoseTracks.track(t, JUMP_AHEAD_T, new float[]{0f}));

        // Right arm
        m.f_102811_.f_104203_ = Mth.m_14179_(e, m.f_102811_.f_104203_, PoseTracks.track(t, JUMP_AHEAD_T, new float[]{0f, -90.0f, -90.0f, 0f}) * DEG);
        // The right arm's -34.1° yaw is mirrored by the left arm's +34.1° below, keeping both arms
        // symmetric.
        m.f_102811_.f_104204_ = Mth.m_14179_(e, m.f_102811_.f_104204_, PoseTracks.track(t, JUMP_AHEAD_T, new float[]{0f, -34.1f, -34.1f, 0f}) * DEG);

        // Left arm
        m.f_102812_.f_104203_ = Mth.m_14179_(e, m.f_102812_.f_104203_, PoseTracks.track(t, JUMP_AHEAD_T, new float[]{0f, -90.0f, -90.0f, 0f}) * DEG);
        m.f_102812_.f_104204_ = Mth.m_14179_(e, m.f_102812_.f_104204_, PoseTracks.track(t, JUMP_AHEAD_T, new float[]{0f, 34.1f, 34.1f, 0f}) * DEG);

        // Added rather than blended, so the head keeps its own look and tilts a further 20°
        // (≈0.349 rad) at the 0.6 key.
        m.f_102808_.f_104203_ += PoseTracks.track(t, JUMP_AHEAD_T, new float[]{0f, 18f, 20f, 0f}) * DEG;
        // Runs last so the layers pick up every part change above; placed earlier, the layers
        // would show stale values.
        PoseTracks.copyLayers(m);
    }

    // ==================== Shelter ====================

    /** Shelter pose at progress {@code t}. */
    public static void shelter(HumanoidModel<?> m, float t) {
        float e = PoseTracks.track(t, SHELTER_T, new float[]{0f, 1, 1, 1, 0});
        // The lean goes to 6° at the first active key, then reverses to -3° and holds there.
        PoseTracks.lean(m, PoseTracks.track(t, SHELTER_T, new float[]{0f, 6, -3, -3, 0}) * DEG, PoseTracks.track(t, SHELTER_T, new float[]{0f}));

        // Right arm
        m.f_102811_.f_104203_ = Mth.m_14179_(e, m.f_102811_.f_104203_, PoseTracks.track(t, SHELTER_T, new float[]{0f, -103.9f, -123.4f, -123.4f, 0f}) * DEG);
        // The right arm's yaw swings from -9.5° to 48.8°, while the left arm stays at 0 until the
        // 0.571 key, so the right arm leads.
        m.f_102811_.f_104204_ = Mth.m_14179_(e, m.f_102811_.f_104204_, PoseTracks.track(t, SHELTER_T, new float[]{0f, -9.5f, 48.8f, 48.8f, 0f}) * DEG);

        // Left arm
        m.f_102812_.f_104203_ = Mth.m_14179_(e, m.f_102812_.f_104203_, PoseTracks.track(t, SHELTER_T, new float[]{0f, 0f, -123.4f, -123.4f, 0f}) * DEG);
        // Negative of the right arm's 48.8° hold, giving a mirrored guard.
        m.f_102812_.f_104204_ = Mth.m_14179_(e, m.f_102812_.f_104204_, PoseTracks.track(t, SHELTER_T, new float[]{0f, 0f, -48.8f, -48.8f, 0f}) * DEG);

        // The head dips 6°, then tilts back to -6° while the guard holds, added to its current
        // angle.
        m.f_102808_.f_104203_ += PoseTracks.track(t, SHELTER_T, new float[]{0f, 6f, -6f, -6f, 0f}) * DEG;
        // Runs last for the same reason as in jumpAhead.
        PoseTracks.copyLayers(m);
    }

    // ==================== Send Ahead ====================

    /** Send Ahead pose at progress {@code t}. */
    public static void sendAhead(HumanoidModel<?> m, float t) {
        // Same 0/1/1/0 envelope shape as Jump Ahead, but the hold runs from 0.4 to 0.7.
        float e = PoseTracks.track(t, SEND_AHEAD_T, new float[]{0f, 1, 1, 0});
        PoseTracks.lean(m, PoseTracks.track(t, SEND_AHEAD_T, new float[]{0f, 2, 2, 0}) * DEG, PoseTracks.track(t, SEND_AHEAD_T, new float[]{0f}));

        // Right arm
        m.f_102811_.f_104203_ = Mth.m_14179_(e, m.f_102811_.f_104203_, PoseTracks.track(t, SEND_AHEAD_T, new float[]{0f, -110.8f, -110.8f, 0f}) * DEG);
        m.f_102811_.f_104204_ = Mth.m_14179_(e, m.f_102811_.f_104204_, PoseTracks.track(t, SEND_AHEAD_T, new float[]{0f, -8.7f, -8.7f, 0f}) * DEG);
        m.f_102811_.f_104205_ = Mth.m_14179_(e, m.f_102811_.f_104205_, PoseTracks.track(t, SEND_AHEAD_T, new float[]{0f, 0, 0f, 0f}) * DEG);

        // Left arm
        m.f_102812_.f_104203_ = Mth.m_14179_(e, m.f_102812_.f_104203_, PoseTracks.track(t, SEND_AHEAD_T, new float[]{0f, 8f, 8f, 0f}) * DEG);

        PoseTracks.copyLayers(m);
    }

    // ==================== Postpone ====================

    /** Postpone pose at progress {@code t}. */
    public static void postpone(HumanoidModel<?> m, float t) {
        // No lean here; the body turn below is blended by e like the arms.
        float e = PoseTracks.track(t, POSTPONE_T, new float[]{0f, 1, 1, 1, 0});

        // Right arm and body
        m.f_102811_.f_104203_ = Mth.m_14179_(e, m.f_102811_.f_104203_, PoseTracks.track(t, POSTPONE_T, new float[]{0f, -97f, -99.9f, -99.9f, 0f}) * DEG);
        // The yaw swings from -52.4° to 52.1° between the 0.167 and 0.583 keys, and the body turn
        // follows from -14° to 16°.
        m.f_102811_.f_104204_ = Mth.m_14179_(e, m.f_102811_.f_104204_, PoseTracks.track(t, POSTPONE_T, new float[]{0f, -52.4f, 52.1f, 52.1f, 0f}) * DEG);
        m.f_102810_.f_104204_ = Mth.m_14179_(e, m.f_102810_.f_104204_, PoseTracks.track(t, POSTPONE_T, new float[]{0f, -14f, 16f, 14f, 0f}) * DEG);

        // Shift both arm pivots in mirrored directions.
        m.f_102811_.f_104202_ += PoseTracks.track(t, POSTPONE_T, new float[]{0f, -1.21f, 1.378f, 1.210f, 0f});
        // These are pivot offsets, not angles, so they skip DEG. The right and left tracks are
        // exact negatives.
        m.f_102812_.f_104202_ += PoseTracks.track(t, POSTPONE_T, new float[]{0f, 1.210f, -1.378f, -1.210f, 0f});
        // A second, smaller mirrored pair of offsets, peaking at ±0.194 at the 0.583 key.
        m.f_102811_.f_104200_ += PoseTracks.track(t, POSTPONE_T, new float[]{0f, 0.149f, 0.194f, 0.149f, 0f});
        m.f_102812_.f_104200_ += PoseTracks.track(t, POSTPONE_T, new float[]{0f, -0.149f, -0.194f, -0.149f, 0f});
        // Head yaw is added, turning -8° then 8° in step with the body swing.
        m.f_102808_.f_104204_ += PoseTracks.track(t, POSTPONE_T, new float[]{0f, -8, 8, 6, 0f}) * DEG;
        // Copied last so the pivot shifts reach the layers too.
        PoseTracks.copyLayers(m);
    }
}
