/*
 * Poses a humanoid model for a set of named abilities, one public static method per clip, plus
 * three methods that return a whole-body pitch curve in degrees. Each pose method takes a
 * normalized time t and evaluates PoseTracks.track on a clip's key-time array, paired with a value
 * array of the same length. It converts the result from degrees with 0.017453292F and writes it
 * onto the part fields of m. Most writes go through Mth.m_14179_ with the clip weight w as the
 * first argument; head offsets and shoulder offsets are added with +=, so those fields must hold
 * their base value before each call. Every pose method finishes with PoseTracks.copyLayers(m)
 * after all its part writes.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Body-part animation tracks for the Atsu abilities. Rotation keyframes are authored below
 * in degrees (easier to hand-tune) and multiplied into radians before being applied.
 */
public final class AtsuPoses {

    // Atsuyaki Tamago keyframe times
    private static final float[] ATSUYAKI_TAMAGO_T   = {0f, 0.3f, 0.45f, 0.583f, 0.75f, 1f};

    /**
     * Atsuyaki Tamago: the right arm is raised high, then swung down and back.
     */
    public static void atsuyakiTamago(HumanoidModel<?> m, float t) {
        // w is the first argument of each Mth.m_14179_ call below and uses the same key times as
        // the part tracks. Its keys are 0 at t=0 and at t=1, and 1 from 0.3 through 0.75. The head
        // pitch and lean writes do not use it.
        float w = PoseTracks.track(t, ATSUYAKI_TAMAGO_T, new float[]{0, 1, 1, 1, 1, 0});  // blend weight over the caller's pose

        // Only the first lean argument goes through the degree factor, e.g. -10 at key 0.45
        // becomes about -0.1745. The second track (-0.20 to -0.30) is passed to PoseTracks.lean
        // unconverted.
        PoseTracks.lean(m,
                PoseTracks.track(t, ATSUYAKI_TAMAGO_T, new float[]{ 0,  -8, -10,  14,  10, 0}) * 0.017453292F,
                PoseTracks.track(t, ATSUYAKI_TAMAGO_T, new float[]{ 0, -0.20f, -0.20f, -0.30f, -0.25f, 0}));

        // Body yaw (blended onto the caller's yaw)
        m.f_102810_.f_104204_ = Mth.m_14179_(w, m.f_102810_.f_104204_, PoseTracks.track(t, ATSUYAKI_TAMAGO_T, new float[]{ 0, -22, -26,  18,  14, 0}) * 0.017453292F);

        // Head pitch
        m.f_102808_.f_104203_ += PoseTracks.track(t, ATSUYAKI_TAMAGO_T, new float[]{ 0,  -6,  -6,  -8,  -6, 0}) * 0.017453292F;

        // Right arm: raised high, then brought down
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, ATSUYAKI_TAMAGO_T, new float[]{ 0,-160,-166, -84, -40, 0}) * 0.017453292F); // x
        // The z track peaks at 16 while the arm is raised (0.45) and is back to 0 by 0.583, the
        // key where x has dropped from -166 to -84.
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, ATSUYAKI_TAMAGO_T, new float[]{ 0,  14,  16,   0,   0, 0}) * 0.017453292F); // z
        // The y track changes sign between 0.45 and 0.583, from 10 to -10. This is the same span
        // in which the body yaw goes from -26 to 18.
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, ATSUYAKI_TAMAGO_T, new float[]{ 0,  10,  10, -10,  -8, 0}) * 0.017453292F); // y

        // Left arm
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, ATSUYAKI_TAMAGO_T, new float[]{ 0, -50, -54,  24,  18, 0}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, ATSUYAKI_TAMAGO_T, new float[]{ 0, -10, -10, -14, -10, 0}) * 0.017453292F);

        // Legs
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_, PoseTracks.track(t, ATSUYAKI_TAMAGO_T, new float[]{ 0,  0,  0, -18, -14, 0}) * 0.017453292F); // left leg
        // At 0.583 f_102814_ goes to -18 while f_102813_ goes to 14, so the two leg fields move in
        // opposite directions during the downswing.
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, ATSUYAKI_TAMAGO_T, new float[]{ 0,  6,  8,  14,  10, 0}) * 0.017453292F); // right leg

        // This call comes after every part write, so copyLayers sees the finished pose; any write
        // placed below it would come after that call.
        PoseTracks.copyLayers(m);
    }

    // Atsu Gatling keyframe times (18 keys)
    private static final float[] ATSU_GATLING_T      = {0f, 0.027f, 0.044f, 0.111f, 0.178f, 0.244f, 0.311f, 0.378f, 0.444f, 0.511f, 0.578f, 0.644f, 0.711f, 0.778f, 0.844f, 0.911f, 0.956f, 1f};

    /**
     * Atsu Gatling: alternating right/left punches, one arm thrown forward while the other pulls back
     * on every key, with the weight fading in and out at the ends.
     */
    public static void atsuGatling(HumanoidModel<?> m, float t) {
        // The keys from 0.044 to 0.911 are about 0.067 apart, which gives 14 alternating keys. w
        // is 1 from 0.027 through 0.956 and 0 only at t=0 and t=1.
        float w = PoseTracks.track(t, ATSU_GATLING_T, new float[]{0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0});

        // The lean builds from 2 degrees at 0.027 to 8 degrees (about 0.14 radians) and holds
        // there until 0.911, then eases to 4 and 0.
        PoseTracks.lean(m,
                PoseTracks.track(t, ATSU_GATLING_T, new float[]{0,  2, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 4, 0}) * 0.017453292F,
                PoseTracks.track(t, ATSU_GATLING_T, new float[]{0,-0.20f,-0.30f,-0.30f,-0.30f,-0.30f,-0.30f,-0.30f,-0.30f,-0.30f,-0.30f,-0.30f,-0.30f,-0.30f,-0.30f,-0.30f,-0.20f,0}));

        // Body yaw alternating each key
        m.f_102810_.f_104204_ = Mth.m_14179_(w, m.f_102810_.f_104204_, PoseTracks.track(t, ATSU_GATLING_T, new float[]{0,-10, 14,-14, 14,-14, 14,-14, 14,-14, 14,-14, 14,-14, 14,-14, 0, 0}) * 0.017453292F); // body y

        // The head offset goes -4, then -6 held, then -4 and 0, on the same keys where the lean
        // goes 2, 8, 4, 0.
        m.f_102808_.f_104203_ += PoseTracks.track(t, ATSU_GATLING_T, new float[]{0, -4, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, -6, -4, 0}) * 0.017453292F;

        // Right arm: forward on odd keys, pulled back on even keys
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, ATSU_GATLING_T, new float[]{0,-150,-72,-150,-72,-150,-72,-150,-72,-150,-72,-150,-72,-150,-72,-150,-40,0}) * 0.017453292F); // x
        // Left arm: the opposite phase
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, ATSU_GATLING_T, new float[]{0,-40,-150,-72,-150,-72,-150,-72,-150,-72,-150,-72,-150,-72,-150,-72,-40,0}) * 0.017453292F); // x

        // Right arm z is 10 on the odd keys, where the right arm's x is -150, and 0 on the even
        // keys, where it is -72. At index 3 (0.111) the body yaw is -14 and the left arm's x is
        // -72.
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, ATSU_GATLING_T, new float[]{0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 0}) * 0.017453292F); // z
        // Left arm z follows the opposite phase: it is -10 on the even keys 2 to 14, where the
        // left arm's x is -150, and 0 on the odd keys.
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, ATSU_GATLING_T, new float[]{0, -4,-10, 0,-10, 0,-10, 0,-10, 0,-10, 0,-10, 0,-10, 0, 0, 0}) * 0.017453292F); // z
        // Both leg fields hold a fixed split (-14 and 12) across the alternating keys and do not
        // follow the punch rhythm.
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_, PoseTracks.track(t, ATSU_GATLING_T, new float[]{0,-12,-14,-14,-14,-14,-14,-14,-14,-14,-14,-14,-14,-14,-14,-14,-8,0}) * 0.017453292F); // left leg
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, ATSU_GATLING_T, new float[]{0,  8, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 6, 0}) * 0.017453292F); // right leg

        PoseTracks.copyLayers(m);
    }

    // Atsu Gesho Aim — constant pose
    private static final float[] ATSU_GESHO_AIM_T    = {0f, 1f};

    /** Atsu Gesho Aim: held aiming pose with the right arm straight forward. */
    public static void atsuGeshoAim(HumanoidModel<?> m, float t) {
        // Both keys hold 1, so w is 1 for any t. Every track in this method likewise has equal
        // values at both keys, so its result does not vary over the clip.
        float w = PoseTracks.track(t, ATSU_GESHO_AIM_T, new float[]{1,1}); // fully posed

        // 4 degrees converts to about 0.0698 radians. The second lean value, -0.25, is passed
        // unconverted.
        PoseTracks.lean(m, PoseTracks.track(t, ATSU_GESHO_AIM_T, new float[]{4,4}) * 0.017453292F, PoseTracks.track(t, ATSU_GESHO_AIM_T, new float[]{-0.25f,-0.25f}));
        m.f_102810_.f_104204_ = Mth.m_14179_(w, m.f_102810_.f_104204_, PoseTracks.track(t, ATSU_GESHO_AIM_T, new float[]{14,14}) * 0.017453292F);
        m.f_102808_.f_104203_ += PoseTracks.track(t, ATSU_GESHO_AIM_T, new float[]{-4,-4}) * 0.017453292F;

        // Right arm straight forward, left arm tucked across the body
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, ATSU_GESHO_AIM_T, new float[]{-90,-90}) * 0.017453292F); // straight forward
        // A small -6 degree turn on f_104204_ of f_102811_, added on top of the -90 degree x set
        // above (-1.5708 radians).
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, ATSU_GESHO_AIM_T, new float[]{-6,-6}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, ATSU_GESHO_AIM_T, new float[]{-12,-12}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, ATSU_GESHO_AIM_T, new float[]{-30,-30}) * 0.017453292F);
        // The left arm takes x, z and y together (-12, -30, -20 degrees) while the right arm aims.
        m.f_102812_.f_104204_ = Mth.m_14179_(w, m.f_102812_.f_104204_, PoseTracks.track(t, ATSU_GESHO_AIM_T, new float[]{-20,-20}) * 0.017453292F);

        // Legs
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_, PoseTracks.track(t, ATSU_GESHO_AIM_T, new float[]{-12,-12}) * 0.017453292F);
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, ATSU_GESHO_AIM_T, new float[]{ 10, 10}) * 0.017453292F);

        // atsuGeshoHold calls this method and then adds to f_102811_, so this copyLayers call runs
        // before that sway is applied.
        PoseTracks.copyLayers(m);
    }

    // Atsuage — 0.0 → 0.3 → 0.5 → 0.75 → 1.0
    private static final float[] ATSUAGE_T           = {0f, 0.3f, 0.5f, 0.75f, 1f};

    /**
     * Atsuage: the right arm swings from low to fully raised overhead and holds there before
     * returning to neutral.
     */
    public static void atsuage(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, ATSUAGE_T, new float[]{0,1,1,1,0});

        // The lean goes forward to 14 degrees at 0.3, reverses to -10 at 0.5 as the arm reaches
        // overhead, then eases to -8 and 0.
        PoseTracks.lean(m,
                PoseTracks.track(t, ATSUAGE_T, new float[]{0, 14, -10, -8, 0}) * 0.017453292F,
                PoseTracks.track(t, ATSUAGE_T, new float[]{0,-0.25f, -0.20f, -0.15f, 0}));

        // Body yaw
        m.f_102810_.f_104204_ = Mth.m_14179_(w, m.f_102810_.f_104204_, PoseTracks.track(t, ATSUAGE_T, new float[]{0, 12, 4, 4, 0}) * 0.017453292F);

        // Head pitch
        m.f_102808_.f_104203_ += PoseTracks.track(t, ATSUAGE_T, new float[]{0, 8, -22, -18, 0}) * 0.017453292F;

        // Right arm raised overhead
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, ATSUAGE_T, new float[]{0,-30,-168,-164, 0}) * 0.017453292F); // x
        // Right arm z is 10 at 0.3, while the arm is still low at x -30, and flips to -6 once x
        // reaches -168 at 0.5.
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, ATSUAGE_T, new float[]{0, 10, -6, -6, 0}) * 0.017453292F); // z
        // The left arm keeps a small positive x (18 to 10) with negative z, independent of the
        // right arm's swing.
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, ATSUAGE_T, new float[]{0, 18,  10,  10,  0}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, ATSUAGE_T, new float[]{0,-10, -14, -12, 0}) * 0.017453292F);

        // Left leg
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_, PoseTracks.track(t, ATSUAGE_T, new float[]{0,-12, -6, -4, 0}) * 0.017453292F);
        // Right leg
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, ATSUAGE_T, new float[]{0, 10,  8,  6, 0}) * 0.017453292F);
        PoseTracks.copyLayers(m);
    }

    // Hana Jet Atsu — 0.0 → 0.08 → 0.16 → 0.5 → 0.85 → 1.0
    private static final float[] HANA_JET_T          = {0f, 0.08f, 0.16f, 0.5f, 0.85f, 1f};
    /**
     * The pitch keys leave out the 0.5 key that HANA_JET_T has, so the pitch curve has no key
     * between 0.16 (70) and 0.85 (60).
     */
    private static final float[] HANA_JET_PITCH_T = {0f, 0.08f, 0.16f, 0.85f, 1f};

    /** Whole-body pitch track (degrees) for Hana Jet. */
    public static float hanaJetPitch(float t) {
        // Returns degrees with no 0.017453292F factor, unlike the rotation values written to m in
        // this class, so a caller that needs radians must convert. The key value at 0.16 is 70.
        return PoseTracks.track(t, HANA_JET_PITCH_T, new float[]{0, -8, 70, 60,  0});
    }

    /**
     * Hana Jet: head tilted back, both arms swept back and out, legs spread slightly.
     */
    public static void hanaJet(HumanoidModel<?> m, float t) {
        // hanaJet sets no lean and no body rotation. The whole-body tilt exists only in
        // hanaJetPitch, which shares every key time here except 0.5.
        float w = PoseTracks.track(t, HANA_JET_T, new float[]{0,1,1,1,1,0});

        // The head offset first goes to +22 at 0.08, then swings to -46 (about -0.80 radians) by
        // 0.16 and holds there to 0.5.
        m.f_102808_.f_104203_ += PoseTracks.track(t, HANA_JET_T, new float[]{0, 22, -46, -46, -40, 0}) * 0.017453292F;

        // Arms swept back and out, mirrored
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, HANA_JET_T, new float[]{0, 10, 40, 48, 40, 0}) * 0.017453292F);
        // Both arms get the same x track, 10 up to 48 degrees; only their z tracks below differ,
        // by sign.
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, HANA_JET_T, new float[]{0, 10, 40, 48, 40, 0}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, HANA_JET_T, new float[]{0,  6, 18, 22, 18, 0}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, HANA_JET_T, new float[]{0, -6,-18,-22,-18, 0}) * 0.017453292F);

        // Legs
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, HANA_JET_T, new float[]{0,  0, 16, 22, 16, 0}) * 0.017453292F);
        // The legs take different x tracks (peaks of 22 and 8), while their z tracks below are
        // mirrored at ±6 to ±8.
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_, PoseTracks.track(t, HANA_JET_T, new float[]{0,  0,  8,  4,  6, 0}) * 0.017453292F);
        m.f_102813_.f_104205_ = Mth.m_14179_(w, m.f_102813_.f_104205_, PoseTracks.track(t, HANA_JET_T, new float[]{0,  0,  6,  8,  6, 0}) * 0.017453292F);
        m.f_102814_.f_104205_ = Mth.m_14179_(w, m.f_102814_.f_104205_, PoseTracks.track(t, HANA_JET_T, new float[]{0,  0, -6, -8, -6, 0}) * 0.017453292F);

        PoseTracks.copyLayers(m);
    }

    // AtsuAtsuHead — 0.0 → 0.15 → 0.3 → 0.4 → 0.55 → 0.7 → 0.85 → 1.0
    private static final float[] ATSU_ATSU_HEAD_T    = {0f, 0.15f, 0.3f, 0.4f, 0.55f, 0.7f, 0.85f, 1f};

    /** Atsu Atsu Head: deep forward lean with both arms swept back and the legs kicking alternately. */
    public static void atsuAtsuHead(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, ATSU_ATSU_HEAD_T, new float[]{0,1,1,1,1,1,1,0});

        // The deepest lean is 56 degrees at 0.4, about 0.977 radians. It falls to 40 at 0.85
        // before returning to 0.
        PoseTracks.lean(m,
                PoseTracks.track(t, ATSU_ATSU_HEAD_T, new float[]{0,  46,  48,  56,  48,  48,  40,  0}) * 0.017453292F,
                PoseTracks.track(t, ATSU_ATSU_HEAD_T, new float[]{0, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, -0.3f, 0}));

        // Head offsets of -30 to -32 run against the forward lean. At 0.4 the offset eases to -20
        // while the lean peaks at 56.
        m.f_102808_.f_104203_ += PoseTracks.track(t, ATSU_ATSU_HEAD_T, new float[]{0, -30,  -32, -20, -32, -32, -26, 0}) * 0.017453292F;

        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, ATSU_ATSU_HEAD_T, new float[]{0, 50, 54, 60, 54, 54, 40, 0}) * 0.017453292F); // both arms swept back, symmetric
        // Uses the same x track as the right arm; the z tracks below split the two arms by sign.
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, ATSU_ATSU_HEAD_T, new float[]{0, 50, 54, 60, 54, 54, 40, 0}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, ATSU_ATSU_HEAD_T, new float[]{0, 12,  12,  14,  12,  12,  10,  0}) * 0.017453292F); // mirrored
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, ATSU_ATSU_HEAD_T, new float[]{0, -12,  -12,  -14,  -12,  -12,  -10,  0}) * 0.017453292F);

        // The two leg fields take equal magnitudes with opposite signs on each key, e.g. at 0.15
        // f_102813_ is 24 and f_102814_ is -24. Both flip on every key through 0.7, then settle at
        // -10 and 10.
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, ATSU_ATSU_HEAD_T, new float[]{0,  24, -24,  24, -24,  24, -10, 0}) * 0.017453292F); // legs alternate in opposite phase
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_, PoseTracks.track(t, ATSU_ATSU_HEAD_T, new float[]{0, -24,  24, -24,  24, -24,  10, 0}) * 0.017453292F);

        PoseTracks.copyLayers(m);
    }

    // Steam Iron — 0.0 → 0.35 → 1.0
    private static final float[] STEAM_IRON_T = {0f, 0.35f, 1f};

    /** Whole-body pitch track (degrees) for Steam Iron: 0 → 90. */
    private static final float[] STEAM_IRON_PITCH_T = {0f, 0.35f, 1f};
    /**
     * Returns degrees, not radians. STEAM_IRON_PITCH_T has the same three key times as
     * STEAM_IRON_T, so this curve reaches 10 at 0.35 and 90 at t=1, in step with steamIron.
     */
    public static float steamIronPitch(float t) {
        return PoseTracks.track(t, STEAM_IRON_PITCH_T, new float[]{0, 10, 90});
    }

    /** Steam Iron: arms raised overhead and spread, head tipped back, legs spread. */
    public static void steamIron(HumanoidModel<?> m, float t) {
        // w is 0 only at t=0 and stays 1 at the end, so this clip finishes fully weighted.
        // steamIronLand starts from these end values.
        float w = PoseTracks.track(t, STEAM_IRON_T, new float[]{0, 1, 1});

        // The head offset reaches -50 degrees at the end, the same value steamIronLand starts
        // from.
        m.f_102808_.f_104203_ += PoseTracks.track(t, STEAM_IRON_T, new float[]{0, -10,-50}) * 0.017453292F;

        // Both arms take the same x track: -168 by 0.35 and -150 at the end. The z tracks below
        // then spread them to -50 and 50.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, STEAM_IRON_T, new float[]{0, -168,-150}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, STEAM_IRON_T, new float[]{0, -168,-150}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, STEAM_IRON_T, new float[]{0, -8,-50}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, STEAM_IRON_T, new float[]{0, 8,  50}) * 0.017453292F);

        // Legs spread outward
        m.f_102813_.f_104205_ = Mth.m_14179_(w, m.f_102813_.f_104205_, PoseTracks.track(t, STEAM_IRON_T, new float[]{0, 4, 26}) * 0.017453292F);
        m.f_102814_.f_104205_ = Mth.m_14179_(w, m.f_102814_.f_104205_, PoseTracks.track(t, STEAM_IRON_T, new float[]{0,-4,-26}) * 0.017453292F);
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, STEAM_IRON_T, new float[]{0, 6,  4}) * 0.017453292F);
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_, PoseTracks.track(t, STEAM_IRON_T, new float[]{0, 6,  4}) * 0.017453292F);
        PoseTracks.copyLayers(m);
    }

    // Steam Iron landing — 0.0 → 0.3 → 0.55 → 0.75 → 1.0
    private static final float[] STEAM_IRON_LAND_T = {0f, 0.3f, 0.55f, 0.75f, 1f};

    /** Whole-body pitch track (degrees) for the Steam Iron landing: 90 → 0. */
    private static final float[] STEAM_IRON_LAND_PITCH_T = {0f, 0.3f, 0.55f, 0.75f, 1f};
    public static float steamIronLandPitch(float t) {
        // Returns degrees. The curve holds 90 through the 0.3 key, which is the value
        // steamIronPitch ends on, then passes through 60 and 10 to 0.
        return PoseTracks.track(t, STEAM_IRON_LAND_PITCH_T, new float[]{90, 90, 60, 10, 0});
    }

    /** Steam Iron landing: starts from the end pose of {@link #steamIron} and eases back to neutral. */
    public static void steamIronLand(HumanoidModel<?> m, float t) {
        // w starts at 1 and stays there until 0.75, so the clip's targets apply in full from the
        // first frame. It drops to 0 only at t=1.
        float w = PoseTracks.track(t, STEAM_IRON_LAND_T, new float[]{1, 1, 1, 1, 0});

        // Starts at -50 degrees, matching steamIron's last head key, and eases through -30 and -6
        // to 0.
        m.f_102808_.f_104203_ += PoseTracks.track(t, STEAM_IRON_LAND_T, new float[]{-50,-50,-30,-6, 0}) * 0.017453292F;

        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, STEAM_IRON_LAND_T, new float[]{-150,-150,-80,-30, 0}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, STEAM_IRON_LAND_T, new float[]{-150,-150,-80,-30, 0}) * 0.017453292F);
        // The arm z tracks start at -50 and 50, the end values of steamIron's arm z. They cross
        // over by 0.55 (10 and -10) before settling at 0.
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, STEAM_IRON_LAND_T, new float[]{ -50, -40, 10, 6, 0}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, STEAM_IRON_LAND_T, new float[]{  50,  40,-10,-6, 0}) * 0.017453292F);

        // The leg z tracks start at 26 and -26, steamIron's final leg spread, and narrow to 0. Leg
        // x is not written in this clip.
        m.f_102813_.f_104205_ = Mth.m_14179_(w, m.f_102813_.f_104205_, PoseTracks.track(t, STEAM_IRON_LAND_T, new float[]{ 26, 24,  8,  2, 0}) * 0.017453292F);
        m.f_102814_.f_104205_ = Mth.m_14179_(w, m.f_102814_.f_104205_, PoseTracks.track(t, STEAM_IRON_LAND_T, new float[]{-26,-24, -8, -2, 0}) * 0.017453292F);
        PoseTracks.copyLayers(m);
    }

    // Net Surfing — 0.0 → 0.15 → 0.25 → 0.35 → 0.88 → 1.0
    private static final float[] NET_SURFING_T       = {0f, 0.15f, 0.25f, 0.35f, 0.88f, 1f};

    /** Net Surfing: arm swing, then a held sideways stance with the body and legs turned and the arms spread. */
    public static void netSurfing(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, NET_SURFING_T, new float[]{0,1,1,1,1,0});

        // The lean goes to 24 at 0.15, then -4 at 0.25, then holds at 10 from 0.35 to 0.88. The
        // unconverted second value deepens from -0.3 to -0.4 for the held stance.
        PoseTracks.lean(m,
                PoseTracks.track(t, NET_SURFING_T, new float[]{0,  24, -4, 10, 10, 0}) * 0.017453292F,
                PoseTracks.track(t, NET_SURFING_T, new float[]{0, -0.3f, -0.3f, -0.4f, -0.4f, 0}));

        // -56 degrees is about -0.977 radians. The body and both legs below use the same yaw
        // track, while the head's yaw field gets +48 added.
        m.f_102810_.f_104204_ = Mth.m_14179_(w, m.f_102810_.f_104204_, PoseTracks.track(t, NET_SURFING_T, new float[]{ 0, 0, 0,-56,-56, 0}) * 0.017453292F); // body turned sideways
        // Added rather than passed through Mth.m_14179_, so the 48 degrees sits on top of the
        // head's current yaw regardless of w.
        m.f_102808_.f_104204_ += PoseTracks.track(t, NET_SURFING_T, new float[]{ 0, 0, 0, 48, 48, 0}) * 0.017453292F; // head turned back forward
        // Arms: swing, then spread out to the sides
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, NET_SURFING_T, new float[]{ 0, 36,-120,-20,-20, 0}) * 0.017453292F); // x
        // Both arms share this x track: a 36 degree swing at 0.15, then -120 at 0.25, then -20
        // held from 0.35.
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, NET_SURFING_T, new float[]{ 0, 36,-120,-20,-20, 0}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, NET_SURFING_T, new float[]{ 0,  8,  -10,  70,  70, 0}) * 0.017453292F); // z spread
        // The arm z tracks are sign-mirrors at every key, e.g. 8 and -8 at 0.15, and 70 and -70
        // from 0.35 to 0.88.
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, NET_SURFING_T, new float[]{ 0, -8,   10, -70, -70, 0}) * 0.017453292F);

        m.f_102813_.f_104204_ = Mth.m_14179_(w, m.f_102813_.f_104204_, PoseTracks.track(t, NET_SURFING_T, new float[]{ 0, 0, 0,-56,-56, 0}) * 0.017453292F); // legs follow the body turn
        m.f_102814_.f_104204_ = Mth.m_14179_(w, m.f_102814_.f_104204_, PoseTracks.track(t, NET_SURFING_T, new float[]{ 0, 0, 0,-56,-56, 0}) * 0.017453292F);
        // Leg x differs by side (10 then 22 for f_102813_, -12 then -22 for f_102814_), so the
        // legs split in opposite directions in the turned stance.
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, NET_SURFING_T, new float[]{ 0,10, 10, 22, 22, 0}) * 0.017453292F);
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_, PoseTracks.track(t, NET_SURFING_T, new float[]{ 0,-12,-12,-22,-22, 0}) * 0.017453292F);
        PoseTracks.copyLayers(m);
    }

    /** Netsuryo Up: head tuck, shoulders raised with both arms out, and the torso widened. */
    private static final float[] NETSURYO_UP_T = {0f, 0.3f, 0.5f, 0.75f, 1f};
    public static void netsuryoUp(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, NETSURYO_UP_T, new float[]{0,1,1,1,0});
        PoseTracks.lean(m,
                PoseTracks.track(t, NETSURYO_UP_T, new float[]{0,8,-8,-6,0}) * 0.017453292F,
                PoseTracks.track(t, NETSURYO_UP_T, new float[]{0,-0.3f,-0.3f,-0.3f,0}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, NETSURYO_UP_T, new float[]{0,10,-24,-20,0}) * 0.017453292F; // head pitch
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, NETSURYO_UP_T, new float[]{0,14,18,16,0}) * 0.017453292F); // both arms together (x)
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, NETSURYO_UP_T, new float[]{0,14,18,16,0}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, NETSURYO_UP_T, new float[]{0,22,26,24,0}) * 0.017453292F); // arms out (z)
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, NETSURYO_UP_T, new float[]{0,-22,-26,-24,0}) * 0.017453292F);
        // f_104201_ is added to with no degree factor and no w, so -1.5 at 0.5 is applied as is.
        // Because the write is +=, the field must hold its base value before each call.
        m.f_102811_.f_104201_ += PoseTracks.track(t, NETSURYO_UP_T, new float[]{0,-1.2f,-1.5f,-1.2f,0}); // shoulders raised
        m.f_102812_.f_104201_ += PoseTracks.track(t, NETSURYO_UP_T, new float[]{0,-1.2f,-1.5f,-1.2f,0});
        // The two torso fields are assigned outright, not added to and not weighted by w. They
        // take the track value directly: 1 at t=0 and t=1, peaking at 1.12 and 1.2 at 0.5.
        m.f_102810_.f_233553_ = PoseTracks.track(t, NETSURYO_UP_T, new float[]{1,1.04f,1.12f,1.1f,1}); // torso scale
        m.f_102810_.f_233555_ = PoseTracks.track(t, NETSURYO_UP_T, new float[]{1,1.06f,1.2f,1.16f,1});
        // The legs get a mirrored z spread of ±6 to ±8 degrees, identical in netsuryoUpTop.
        m.f_102813_.f_104205_ = Mth.m_14179_(w, m.f_102813_.f_104205_, PoseTracks.track(t, NETSURYO_UP_T, new float[]{0,6,8,7,0}) * 0.017453292F);
        m.f_102814_.f_104205_ = Mth.m_14179_(w, m.f_102814_.f_104205_, PoseTracks.track(t, NETSURYO_UP_T, new float[]{0,-6,-8,-7,0}) * 0.017453292F);
        PoseTracks.copyLayers(m);
    }

    /** Netsuryo Up, stronger variant: larger head tuck, arm spread, shoulder rise and torso scale. */
    private static final float[] NETSURYO_UP_TOP_T = {0f, 0.3f, 0.5f, 0.75f, 1f};
    /**
     * Uses the same timing as netsuryoUp. The lean, arm z, shoulder rise, head offset from 0.5 on,
     * and the excess of the torso scales over 1 at the 0.5 and 0.75 keys are all 1.5 times
     * netsuryoUp's values. For example, arm z goes from 26 to 39 and torso scale from 1.2 to 1.3.
     * Arm x, leg z and the 0.3 key of the torso scales are unchanged.
     */
    public static void netsuryoUpTop(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{0,1,1,1,0});
        PoseTracks.lean(m,
                PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{0,12,-12,-9,0}) * 0.017453292F,
                PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{0,-0.3f,-0.3f,-0.3f,0}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{0,10,-36,-30,0}) * 0.017453292F;
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{0,14,18,16,0}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{0,14,18,16,0}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{0,33,39,36,0}) * 0.017453292F);
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{0,-33,-39,-36,0}) * 0.017453292F);
        m.f_102811_.f_104201_ += PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{0,-1.8f,-2.25f,-1.8f,0});
        m.f_102812_.f_104201_ += PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{0,-1.8f,-2.25f,-1.8f,0});
        m.f_102810_.f_233553_ = PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{1,1.04f,1.18f,1.15f,1});
        m.f_102810_.f_233555_ = PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{1,1.06f,1.3f,1.24f,1});
        m.f_102813_.f_104205_ = Mth.m_14179_(w, m.f_102813_.f_104205_, PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{0,6,8,7,0}) * 0.017453292F);
        m.f_102814_.f_104205_ = Mth.m_14179_(w, m.f_102814_.f_104205_, PoseTracks.track(t, NETSURYO_UP_TOP_T, new float[]{0,-6,-8,-7,0}) * 0.017453292F);
        PoseTracks.copyLayers(m);
    }

    // Slippery Slippery — constant pose
    private static final float[] SLIPPERY_SLIPPERY_T = {0f, 1f};

    /** Slippery Slippery: held forward lean with both arms out to the sides. */
    public static void slipperySlippery(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, SLIPPERY_SLIPPERY_T, new float[]{1,1});

        // A lean of 26 degrees, about 0.454 radians, with -0.4 passed unconverted as the second
        // value.
        PoseTracks.lean(m, PoseTracks.track(t, SLIPPERY_SLIPPERY_T, new float[]{26,26}) * 0.017453292F, PoseTracks.track(t, SLIPPERY_SLIPPERY_T, new float[]{-0.4f,-0.4f}));
        m.f_102808_.f_104203_ += PoseTracks.track(t, SLIPPERY_SLIPPERY_T, new float[]{-22,-22}) * 0.017453292F; // head raised against the lean

        // Arm z is mirrored at 52 and -52 degrees, about ±0.908 radians. slipperySlipperyHold
        // later adds the same signed sway to both.
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, SLIPPERY_SLIPPERY_T, new float[]{52,52}) * 0.017453292F); // both arms outward
        m.f_102812_.f_104205_ = Mth.m_14179_(w, m.f_102812_.f_104205_, PoseTracks.track(t, SLIPPERY_SLIPPERY_T, new float[]{-52,-52}) * 0.017453292F);
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, SLIPPERY_SLIPPERY_T, new float[]{10,10}) * 0.017453292F);
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_, PoseTracks.track(t, SLIPPERY_SLIPPERY_T, new float[]{10,10}) * 0.017453292F);
        m.f_102814_.f_104203_ = Mth.m_14179_(w, m.f_102814_.f_104203_, PoseTracks.track(t, SLIPPERY_SLIPPERY_T, new float[]{-20,-20}) * 0.017453292F); // left leg forward
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, SLIPPERY_SLIPPERY_T, new float[]{24,24}) * 0.017453292F);  // right leg back
        PoseTracks.copyLayers(m);
    }

    /** Held Atsu Gesho aim with a small circular sway of the aiming arm. */
    public static void atsuGeshoHold(HumanoidModel<?> m, float t) {
        // Evaluates the aim at its last key, t=1.0F. Each of atsuGeshoAim's tracks has equal
        // values at both keys, and its w there is 1.
        atsuGeshoAim(m, 1.0F);
        // t is not clamped and is not passed to the aim pose. It only sets the phase, which grows
        // by 0.9 per unit of t.
        float phase = t * 0.9F;
        // 0.16 is added straight to a radian field (about 9.2 degrees) with no w and no degree
        // factor. f_104203_ and f_104204_ of f_102811_ take Mth.m_14031_ and Mth.m_14089_ of the
        // same phase.
        m.f_102811_.f_104203_ += Mth.m_14031_(phase) * 0.16F;
        m.f_102811_.f_104204_ += Mth.m_14089_(phase) * 0.16F;
        // Runs again because atsuGeshoAim's own copyLayers call came before the sway offsets were
        // added.
        PoseTracks.copyLayers(m);
    }

    /** Held Slippery Slippery pose with a slow sway (one cycle every 40 time units). */
    public static void slipperySlipperyHold(HumanoidModel<?> m, float t) {
        slipperySlippery(m, 1.0F);
        // 6.2831855F is 2π, so the argument advances by 2π every 40 units of t. At t=10 it is π/2.
        float sway = Mth.m_14031_(t * 6.2831855F / 40.0F);
        // 0.22 radians is about 12.6 degrees. The same signed offset goes to both arm z fields
        // even though their base values are mirrored (52 and -52), so both arms shift in the same
        // direction.
        m.f_102811_.f_104205_ += sway * 0.22F;
        m.f_102812_.f_104205_ += sway * 0.22F;
        // The body yaw gets a smaller share of the same sway: 0.12 radians, about 6.9 degrees.
        m.f_102810_.f_104204_ += sway * 0.12F;
        PoseTracks.copyLayers(m);
    }

    /**
     * The constructor is private and empty, so the class is never instantiated; every member is
     * static.
     */
    private AtsuPoses() {}
}
