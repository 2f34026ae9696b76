/*
 * Poses a HumanoidModel for one moment of each animation, given progress p. Each method reads
 * keyed values from PoseTracks.track against its own time array and converts degree keys to
 * radians with D. Most rotations are blended by weight eI through Mth.m_14179_, offsets on
 * m.f_102808_.f_104203_ are added with +=, and scales are written outright. Each method calls
 * PoseTracks.copyLayers(m) after its part edits, and only puncHair writes anything after that
 * call. The class keeps no mutable state, so a result depends only on the model's current values
 * and p.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Pamu pose functions, each driven by keyframe tracks over the normalized progress {@code p}.
 *
 * Every pose computes a blend weight that ramps in, holds, and ramps out, then mixes
 * the keyed rotations over the model's current rotations.
 */
public final class PamuPoses {

    /**
     * D times 180 is about 3.14159, so multiplying a keyed degree value by D gives radians; for
     * example, 62 * D is about 1.082.
     */
    private static final float D = 0.017453292F;

    // ═══════════════════════════════════════════════════════════
    //  PUNC — MET PUNC
    //  Head swells and snaps while both arms flare outward.
    // ═══════════════════════════════════════════════════════════

    private static final float[] MET_PUNC_T    = { 0f, 0.14f, 0.5f, 0.56f, 0.64f, 0.8f, 1f };
    /**
     * eI is keyed 0 at p = 0 and p = 1 and 1 between, so the blends below exert no pull toward the
     * keyed angles at the ends. Each multi-value track lists one value per entry of MET_PUNC_T, so
     * adding or moving a time means editing every track here.
     */
    public static void metPunc(HumanoidModel<?> m, float p) {
        float eI = PoseTracks.track(p, MET_PUNC_T, 0, 1, 1, 1, 1, 1, 0);

        // Head scale is assigned, not blended: it rises to 3.15 at p = 0.56, dips to 0.8 at 0.64
        // and is keyed 1 at both ends, so it returns to 1 without eI.
        PoseTracks.scale(m.f_102808_, PoseTracks.track(p, MET_PUNC_T, 1, 1.2f, 2.9f, 3.15f, 0.8f, 1.06f, 1));
        // Added on top of the rotation the field already holds rather than blended, so eI does not
        // weight it; its keys are 0 at both ends, so it adds nothing there.
        m.f_102808_.f_104203_ += PoseTracks.track(p, MET_PUNC_T, 0, 4, -10, -12, 16, 2, 0) * D;

        // The two f_104205_ tracks are exact negatives, mirroring the arms; at p = 0.64 the right
        // key is 62 degrees and the left is -62.
        m.f_102811_.f_104205_ = Mth.m_14179_(eI, m.f_102811_.f_104205_, PoseTracks.track(p, MET_PUNC_T, 0, 12, 22, 24, 62, 30, 0) * D);
        m.f_102812_.f_104205_ = Mth.m_14179_(eI, m.f_102812_.f_104205_, PoseTracks.track(p, MET_PUNC_T, 0, -12, -22, -24, -62, -30, 0) * D);
        // Unlike f_104205_, the f_104203_ tracks for both arms are identical, so both arms swing
        // the same way.
        m.f_102811_.f_104203_ = Mth.m_14179_(eI, m.f_102811_.f_104203_, PoseTracks.track(p, MET_PUNC_T, 0, -6, 8, 10, -24, -4, 0) * D);
        m.f_102812_.f_104203_ = Mth.m_14179_(eI, m.f_102812_.f_104203_, PoseTracks.track(p, MET_PUNC_T, 0, -6, 8, 10, -24, -4, 0) * D);
        PoseTracks.copyLayers(m);
    }

    // ═══════════════════════════════════════════════════════════
    //  PUNC — JIRAI PUNC
    //  Deep lean with legs spread and the head tipped back.
    // ═══════════════════════════════════════════════════════════

    private static final float[] JIRAI_PUNC_T  = { 0f, 0.15f, 0.3f, 0.45f, 0.55f, 0.7f, 0.85f, 1f };
    /**
     * eI holds at 1 from 0.15 to 0.85, the span where the lean and leg keys sit at half or full
     * value; at p = 0.15 the lean key is 41, half of the 82-degree hold.
     */
    public static void jiraiPunc(HumanoidModel<?> m, float p) {
        float eI = PoseTracks.track(p, JIRAI_PUNC_T, 0, 1,  1,  1,  1,  1,  1,  0);

        // Only the first lean track is scaled by D; the second is passed as keyed, holding 2.99
        // from 0.3 to 0.7.
        PoseTracks.lean(m, PoseTracks.track(p, JIRAI_PUNC_T, 0, 41, 82, 82, 82, 82, 41, 0) * D,
                PoseTracks.track(p, JIRAI_PUNC_T, 0, 0, 2.99f, 2.99f, 2.99f, 2.99f, 0, 0));

        // Legs splay apart and swing in opposite directions.
        m.f_102813_.f_104205_ = Mth.m_14179_(eI, m.f_102813_.f_104205_, PoseTracks.track(p, JIRAI_PUNC_T, 0,  22.5f, 45,  45,  45,  45,  22.5f, 0) * D);
        // This track negates the one above it, so the legs spread symmetrically, 45 degrees each
        // way during the hold.
        m.f_102814_.f_104205_ = Mth.m_14179_(eI, m.f_102814_.f_104205_, PoseTracks.track(p, JIRAI_PUNC_T, 0, -22.5f, -45, -45, -45, -45, -22.5f, 0) * D);
        m.f_102813_.f_104203_ = Mth.m_14179_(eI, m.f_102813_.f_104203_, PoseTracks.track(p, JIRAI_PUNC_T, 0,  20,   40,  40,  40,  40,  20,   0) * D);
        m.f_102814_.f_104203_ = Mth.m_14179_(eI, m.f_102814_.f_104203_, PoseTracks.track(p, JIRAI_PUNC_T, 0, -20,  -40, -40, -40, -40, -20,  0) * D);

        // The -50 degree head offset is added, not blended, so it stacks on the model's own head
        // rotation whatever eI is.
        m.f_102808_.f_104203_ += PoseTracks.track(p, JIRAI_PUNC_T, 0, -25, -50, -50, -50, -50, -25, 0) * D;

        // Right arm tilts slightly.
        m.f_102811_.f_104203_ = Mth.m_14179_(eI, m.f_102811_.f_104203_, PoseTracks.track(p, JIRAI_PUNC_T, 0, -2, -4, -4, -4, -4, -2, 0) * D);
        m.f_102811_.f_104205_ = Mth.m_14179_(eI, m.f_102811_.f_104205_, PoseTracks.track(p, JIRAI_PUNC_T, 0, 2, 4, 4, 4, 4, 2, 0) * D);

        // Right arm swells on the strike beat.
        m.f_102811_.f_233553_ = PoseTracks.track(p, JIRAI_PUNC_T, 1, 1, 1, 1.6f, 1, 1, 1, 1);
        m.f_102811_.f_233555_ = PoseTracks.track(p, JIRAI_PUNC_T, 1, 1, 1, 1.6f, 1, 1, 1, 1);

        // Left arm raised and angled outward.
        m.f_102812_.f_104203_ = Mth.m_14179_(eI, m.f_102812_.f_104203_, PoseTracks.track(p, JIRAI_PUNC_T, 0, -20, -40, -40, -40, -40, -20, 0) * D);
        m.f_102812_.f_104205_ = Mth.m_14179_(eI, m.f_102812_.f_104205_, PoseTracks.track(p, JIRAI_PUNC_T, 0, -7, -14, -14, -14, -14, -7, 0) * D);

        PoseTracks.copyLayers(m);
    }

    // ═══════════════════════════════════════════════════════════
    //  PUNC — CATAPULT PUNC
    //  Rapid alternating jabs, each arm swelling on its strike.
    // ═══════════════════════════════════════════════════════════

    private static final float[] CATAPULT_PUNC_T = { 0f, 0.117f, 0.125f, 0.167f, 0.229f, 0.283f, 0.333f, 0.396f, 0.45f, 0.5f, 0.562f, 0.617f, 0.667f, 0.729f, 0.783f, 0.833f, 0.896f, 1f };
    /**
     * Strikes alternate: the right arm keys reach -106 degrees at p = 0.167, 0.5 and 0.833, the
     * left arm's at 0.333 and 0.667, so the strikes come about 0.167 apart.
     */
    public static void catapultPunc(HumanoidModel<?> m, float p) {
        float eI = PoseTracks.track(p, CATAPULT_PUNC_T, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0);

        // Lean, legs and head all spike at the 0.125 key (20, 16 and -16 degrees), only 0.008
        // after the 0.117 key, giving a sharp jolt before they settle to steady holding values.
        PoseTracks.lean(m, PoseTracks.track(p, CATAPULT_PUNC_T, 0, 6, 20, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 0) * D,
                PoseTracks.track(p, CATAPULT_PUNC_T, 0));

        m.f_102813_.f_104205_ = Mth.m_14179_(eI, m.f_102813_.f_104205_, PoseTracks.track(p, CATAPULT_PUNC_T, 0, 10, 16, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 0) * D);
        m.f_102814_.f_104205_ = Mth.m_14179_(eI, m.f_102814_.f_104205_, PoseTracks.track(p, CATAPULT_PUNC_T, 0, -10, -16, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, -10, 0) * D);
        m.f_102808_.f_104203_ += PoseTracks.track(p, CATAPULT_PUNC_T, 0, -4.8f, -16, -4.8f, -4.8f, -4.8f, -4.8f, -4.8f, -4.8f, -4.8f, -4.8f, -4.8f, -4.8f, -4.8f, -4.8f, -4.8f, -4.8f, 0) * D;

        // At p = 0.125 both arms key to +35 degrees, the only moment they swing together;
        // otherwise the right arm rests near -88 and dips to -106 on its strikes.
        m.f_102811_.f_104203_ = Mth.m_14179_(eI, m.f_102811_.f_104203_, PoseTracks.track(p, CATAPULT_PUNC_T, 0, -86, 35, -106, -88, -88, -88, -88, -86, -106, -88, -88, -88, -88, -86, -106, -88, 0) * D);
        m.f_102811_.f_104205_ = Mth.m_14179_(eI, m.f_102811_.f_104205_, PoseTracks.track(p, CATAPULT_PUNC_T, 0, 0, 12, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0) * D);
        // The 1.4 scale keys sit at 0.117, 0.45 and 0.783, each 0.05 before the matching -106
        // strike angle.
        m.f_102811_.f_233553_ = PoseTracks.track(p, CATAPULT_PUNC_T, 1, 1.4f, 1, 1, 1, 1, 1, 1, 1.4f, 1, 1, 1, 1, 1, 1.4f, 1, 1, 1);
        m.f_102811_.f_233555_ = PoseTracks.track(p, CATAPULT_PUNC_T, 1, 1.4f, 1, 1, 1, 1, 1, 1, 1.4f, 1, 1, 1, 1, 1, 1.4f, 1, 1, 1);

        m.f_102812_.f_104203_ = Mth.m_14179_(eI, m.f_102812_.f_104203_, PoseTracks.track(p, CATAPULT_PUNC_T, 0, -88, 35, -88, -88, -86, -106, -88, -88, -88, -88, -86, -106, -88, -88, -88, -88, 0) * D);
        m.f_102812_.f_104205_ = Mth.m_14179_(eI, m.f_102812_.f_104205_, PoseTracks.track(p, CATAPULT_PUNC_T, 0, 0, -12, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0) * D);
        // The left arm's 1.4 keys at 0.283 and 0.617 likewise lead its strikes at 0.333 and 0.667
        // by 0.05.
        m.f_102812_.f_233553_ = PoseTracks.track(p, CATAPULT_PUNC_T, 1, 1, 1, 1, 1, 1.4f, 1,  1,  1, 1, 1, 1.4f, 1, 1, 1, 1, 1, 1);
        m.f_102812_.f_233555_ = PoseTracks.track(p, CATAPULT_PUNC_T, 1, 1, 1, 1, 1, 1.4f, 1,  1,  1, 1, 1, 1.4f, 1, 1, 1, 1, 1, 1);

        PoseTracks.copyLayers(m);
    }

    // ═══════════════════════════════════════════════════════════
    //  PUNC — PUNC HAIR
    //  Head wind-up and lean, then a forward snap.
    // ═══════════════════════════════════════════════════════════

    private static final float[] PUNC_HAIR_T   = { 0f, 0.35f, 0.5f, 0.56f, 0.75f, 1f };
    /**
     * The wind-up runs to p = 0.5, where the head offset is -32 degrees and the lean -10; by 0.56
     * they flip to +34 and +14, a 66-degree head swing over 0.06 of progress.
     */
    public static void puncHair(HumanoidModel<?> m, float p) {
        float eI = PoseTracks.track(p, PUNC_HAIR_T, 0,    1,    1,    1,     1,     0);

        PoseTracks.lean(m, PoseTracks.track(p, PUNC_HAIR_T, 0, -8, -10, 14, 6, 0) * D,
                PoseTracks.track(p, PUNC_HAIR_T, 0));
        // Head scale peaks at 1.12 at p = 0.5 and is back to 1 by the snap at 0.56.
        PoseTracks.scale(m.f_102808_, PoseTracks.track(p, PUNC_HAIR_T, 1, 1.08f, 1.12f, 1, 1, 1));
        m.f_102808_.f_104203_ += PoseTracks.track(p, PUNC_HAIR_T, 0, -28, -32, 34, 10, 0) * D;

        // The f_104205_ tracks mirror each other and peak at 30 degrees on the 0.56 snap.
        m.f_102811_.f_104205_ = Mth.m_14179_(eI, m.f_102811_.f_104205_, PoseTracks.track(p, PUNC_HAIR_T, 0, 14, 16, 30, 12, 0) * D);
        m.f_102812_.f_104205_ = Mth.m_14179_(eI, m.f_102812_.f_104205_, PoseTracks.track(p, PUNC_HAIR_T, 0, -14, -16, -30, -12, 0) * D);
        // The f_104203_ tracks are the same for both arms: 14 degrees at the wind-up, then -10 on
        // the snap.
        m.f_102811_.f_104203_ = Mth.m_14179_(eI, m.f_102811_.f_104203_, PoseTracks.track(p, PUNC_HAIR_T, 0, 12, 14, -10, 0, 0) * D);
        m.f_102812_.f_104203_ = Mth.m_14179_(eI, m.f_102812_.f_104203_, PoseTracks.track(p, PUNC_HAIR_T, 0, 12, 14, -10, 0, 0) * D);
        PoseTracks.copyLayers(m);

        // Hat layer swells during the wind-up; set after copyLayers so it is not overwritten.
        PoseTracks.scale(m.f_102809_, PoseTracks.track(p, PUNC_HAIR_T, 1, 1.45f, 1.6f, 1, 1, 1));
    }

    // ═══════════════════════════════════════════════════════════
    //  PUNC — BRACCHIUM
    //  Both arms thrust forward and swell.
    // ═══════════════════════════════════════════════════════════

    private static final float[] BRACCHIUM_T   = { 0f, 0.3f, 0.45f, 0.5f, 0.6f, 0.75f, 1f };
    /**
     * The arm keys reach their extreme of -112 degrees at p = 0.6 while the arm scale drops to 0.9
     * there, right after peaking at 1.7 at 0.5.
     */
    public static void bracchium(HumanoidModel<?> m, float p) {
        float eI = PoseTracks.track(p, BRACCHIUM_T, 0, 1, 1, 1, 1, 1, 0);

        // The lean holds forward at 8 to 10 degrees through the charge, tips back to -6 at 0.6,
        // and is 0 from 0.75.
        PoseTracks.lean(m, PoseTracks.track(p, BRACCHIUM_T, 0, 8, 10, 10, -6, 0, 0) * D,
                PoseTracks.track(p, BRACCHIUM_T, 0));

        // Both arms raised forward.
        m.f_102811_.f_104203_ = Mth.m_14179_(eI, m.f_102811_.f_104203_, PoseTracks.track(p, BRACCHIUM_T, 0, -88, -90, -90, -112, -92, 0) * D);
        m.f_102812_.f_104203_ = Mth.m_14179_(eI, m.f_102812_.f_104203_, PoseTracks.track(p, BRACCHIUM_T, 0, -88, -90, -90, -112, -92, 0) * D);
        // Arm yaw, mirrored left and right
        m.f_102811_.f_104204_ = Mth.m_14179_(eI, m.f_102811_.f_104204_, PoseTracks.track(p, BRACCHIUM_T, 0, -10, -10, -10, -4,  -8,  0) * D);
        m.f_102812_.f_104204_ = Mth.m_14179_(eI, m.f_102812_.f_104204_, PoseTracks.track(p, BRACCHIUM_T, 0, 10,  10,  10,  4,   8,  0) * D);
        // Both arms swell through the charge
        m.f_102811_.f_233553_ = PoseTracks.track(p, BRACCHIUM_T, 1, 1.15f, 1.6f, 1.7f, 0.9f, 1, 1);
        m.f_102812_.f_233553_ = PoseTracks.track(p, BRACCHIUM_T, 1, 1.15f, 1.6f, 1.7f, 0.9f, 1, 1);
        // All four scale assignments share one track, so both arms swell evenly on both scaled
        // axes.
        m.f_102811_.f_233555_ = PoseTracks.track(p, BRACCHIUM_T, 1, 1.15f, 1.6f, 1.7f, 0.9f, 1, 1);
        m.f_102812_.f_233555_ = PoseTracks.track(p, BRACCHIUM_T, 1, 1.15f, 1.6f, 1.7f, 0.9f, 1, 1);

        PoseTracks.copyLayers(m);
    }

    // ═══════════════════════════════════════════════════════════
    //  PUNC — PUNC ROCK FEST
    //  Arms flung out sideways while the torso widens.
    // ═══════════════════════════════════════════════════════════

    private static final float[] PUNC_ROCK_FEST_T = { 0f, 0.22f, 0.3f, 0.4f, 0.75f, 1f };
    /**
     * The arm f_104205_ keys overshoot to 100 degrees at p = 0.22 and settle at 88 from 0.4 to
     * 0.75 before the keys and eI both return to 0.
     */
    public static void puncRockFest(HumanoidModel<?> m, float p) {
        float eI = PoseTracks.track(p, PUNC_ROCK_FEST_T, 0, 1, 1, 1, 1, 0);

        PoseTracks.lean(m, PoseTracks.track(p, PUNC_ROCK_FEST_T, 0, -6, -10, -4, -4, 0) * D,
                PoseTracks.track(p, PUNC_ROCK_FEST_T, 0));

        m.f_102811_.f_104205_ = Mth.m_14179_(eI, m.f_102811_.f_104205_, PoseTracks.track(p, PUNC_ROCK_FEST_T, 0, 100, 92, 88, 88, 0) * D);
        m.f_102812_.f_104205_ = Mth.m_14179_(eI, m.f_102812_.f_104205_, PoseTracks.track(p, PUNC_ROCK_FEST_T, 0, -100, -92, -88, -88, 0) * D);
        // Slight forward arm swing
        m.f_102811_.f_104203_ = Mth.m_14179_(eI, m.f_102811_.f_104203_, PoseTracks.track(p, PUNC_ROCK_FEST_T, 0, -6, 0, 0, 0, 0) * D);
        // A key of 0 while eI is 1 still blends the field toward 0, so from 0.3 to 0.75 this
        // rotation is held at zero rather than left as the model had it.
        m.f_102812_.f_104203_ = Mth.m_14179_(eI, m.f_102812_.f_104203_, PoseTracks.track(p, PUNC_ROCK_FEST_T, 0, -6, 0, 0, 0, 0) * D);
        // The two f_102810_ scale fields peak at different keys at p = 0.3, 1.18 and 1.25, and are
        // assigned outright, back to 1 by 0.4.
        m.f_102810_.f_233553_ = PoseTracks.track(p, PUNC_ROCK_FEST_T, 1, 1.1f, 1.18f, 1, 1, 1);
        m.f_102810_.f_233555_ = PoseTracks.track(p, PUNC_ROCK_FEST_T, 1, 1.1f, 1.25f, 1, 1, 1);

        // Added offset, peaking at -18 degrees at 0.3 and unweighted by eI.
        m.f_102808_.f_104203_ += PoseTracks.track(p, PUNC_ROCK_FEST_T, 0, -14, -18, -6, -6, 0) * D;

        PoseTracks.copyLayers(m);
    }

    // ═══════════════════════════════════════════════════════════
    //  PUNC — PUNC ROCK SUPER ARENA
    //  Forward crouch that springs into a wide T-pose.
    // ═══════════════════════════════════════════════════════════

    private static final float[] PUNC_ROCK_SUPER_ARENA_T = { 0f, 0.2f, 0.45f, 0.62f, 0.67f, 0.74f, 0.85f, 1f };
    /**
     * The launch beat falls between p = 0.62 and 0.67: the lean goes from 44 to -10 degrees, the
     * arm f_104205_ keys from 12 to 98, and the arm scale from 1.45 back to 1, all within 0.05 of
     * progress.
     */
    public static void puncRockSuperArena(HumanoidModel<?> m, float p) {
        float eI = PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 0, 1, 1, 1, 1, 1, 1, 0);

        PoseTracks.lean(m, PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 0, 40, 42, 44, -10, -12, -6, 0) * D,
                PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 0));

        m.f_102813_.f_104205_ = Mth.m_14179_(eI, m.f_102813_.f_104205_, PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 0,  20,  20,  22, 12, 12,  8,  0) * D);
        m.f_102814_.f_104205_ = Mth.m_14179_(eI, m.f_102814_.f_104205_, PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 0, -20, -20, -22, -12, -12, -8, 0) * D);

        m.f_102808_.f_104203_ += PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 0, -30, -30, -32, -16, -16, -6, 0) * D;

        // Arms raised slightly during the crouch
        m.f_102811_.f_104203_ = Mth.m_14179_(eI, m.f_102811_.f_104203_, PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 0, -24, -22, -20, 0, 0, 0, 0) * D);
        // These keys reach 0 at 0.62; with eI still 1, that holds the field at 0 through the
        // T-pose.
        m.f_102812_.f_104203_ = Mth.m_14179_(eI, m.f_102812_.f_104203_, PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 0, -24, -22, -20, 0, 0, 0, 0) * D);

        // Go to T-Pose on the launch beat
        m.f_102811_.f_104205_ = Mth.m_14179_(eI, m.f_102811_.f_104205_, PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 0, 14, 12, 12, 98, 90, 88, 0) * D);  // right T-pose
        m.f_102812_.f_104205_ = Mth.m_14179_(eI, m.f_102812_.f_104205_, PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 0, -14, -12, -12, -98, -90, -88, 0) * D);
        m.f_102811_.f_233553_ = PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 1, 1, 1.25f, 1.45f, 1, 1, 1, 1);
        m.f_102812_.f_233553_ = PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 1, 1, 1.25f, 1.45f, 1, 1, 1, 1);
        m.f_102811_.f_233555_ = PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 1, 1, 1.25f, 1.45f, 1, 1, 1, 1);
        m.f_102812_.f_233555_ = PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 1, 1, 1.25f, 1.45f, 1, 1, 1, 1);

        // Torso scale peaks at the same 0.62 key as the arm scale, at 1.12 and 1.18, then snaps
        // back to 1 on the launch.
        m.f_102810_.f_233553_ = PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 1, 1, 1.06f, 1.12f, 1, 1, 1, 1);
        m.f_102810_.f_233555_ = PoseTracks.track(p, PUNC_ROCK_SUPER_ARENA_T, 1, 1, 1.08f, 1.18f, 1, 1, 1, 1);

        PoseTracks.copyLayers(m);
    }

    // ═══════════════════════════════════════════════════════════
    //  PUNC — PUNC BALA
    //  Right arm thrust forward and swelling, left arm braced.
    // ═══════════════════════════════════════════════════════════

    private static final float[] PUNC_BALA_T   = { 0f, 0.25f, 0.4f, 0.55f, 0.62f, 0.85f, 1f };
    /**
     * The right-arm keys hold through 0.4 and ease toward 0.55; by 0.62 they shift to -88 and -6
     * as the scale drops from 1.32 to 1, so the thrust ends between 0.55 and 0.62.
     */
    public static void puncBala(HumanoidModel<?> m, float p) {
        float eI = PoseTracks.track(p, PUNC_BALA_T, 0, 1, 1, 1, 1, 1, 0);

        // Head swells and tilts down, then settles
        PoseTracks.scale(m.f_102808_, PoseTracks.track(p, PUNC_BALA_T, 1, 1, 1.14f, 1.16f, 1, 1, 1));
        // The offset is added, not blended, and is 0 from 0.55 on, so the head tilt is gone before
        // the thrust ends.
        m.f_102808_.f_104203_ += PoseTracks.track(p, PUNC_BALA_T, 0, 10, 12, 12, 0, 0, 0) * D;

        m.f_102811_.f_104203_ = Mth.m_14179_(eI, m.f_102811_.f_104203_, PoseTracks.track(p, PUNC_BALA_T, 0,  -100, -102,  -102,  -88, -88, 0) * D); // Right arm raised forward and across.
        // The -42 degree keys hold from 0.25 to 0.55 and give the cross-body angle; they ease to
        // -6 at 0.62.
        m.f_102811_.f_104204_ = Mth.m_14179_(eI, m.f_102811_.f_104204_, PoseTracks.track(p, PUNC_BALA_T, 0,  -42, -42,  -42,  -6, -6, 0) * D);
        // The whole right arm is scaled through PoseTracks.scale, while other poses set arm scale
        // fields one by one; the left arm gets no scale track here.
        PoseTracks.scale(m.f_102811_, PoseTracks.track(p, PUNC_BALA_T, 1, 1, 1.15f, 1.32f, 1, 1, 1));

        m.f_102812_.f_104203_ = Mth.m_14179_(eI, m.f_102812_.f_104203_, PoseTracks.track(p, PUNC_BALA_T, 0, -30, -30, -30, -10, -10, 0) * D);
        // The left arm's yaw keys of 30 degrees last until 0.55, then drop to 0, so the brace
        // turns away only during the thrust.
        m.f_102812_.f_104204_ = Mth.m_14179_(eI, m.f_102812_.f_104204_, PoseTracks.track(p, PUNC_BALA_T, 0, 30, 30, 30, 0, 0, 0) * D);

        PoseTracks.copyLayers(m);
    }

    /**
     * The private constructor stops callers from creating instances; every member is static.
     */
    private PamuPoses() {}
}
