/*
 * Applies one skill's pose on top of the current pose of a HumanoidModel, with one static method
 * per skill, each taking the model and a progress value t. Each method samples PoseTracks.track
 * against its skill's key-time array to get a lean weight, then passes two body tracks to
 * PoseTracks.lean. It then sets part rotations through Mth.m_14179_ with that weight and adds
 * position offsets. Angle keys are written in degrees and scaled by 0.017453292 (π/180) to
 * radians. Every method ends with PoseTracks.copyLayers, and the class keeps no mutable state
 * beyond the shared key-time arrays.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Aro active-skill pose tracks. Each pose blends keyframed part rotations and offsets over the
 * current model pose, driven by the normalized animation progress.
 */
public final class AroPoses {

  // keyframe times (normalized progress) for each skill's tracks
  private static final float[] STRIP_CUT_T = {0f, 0.25f, 0.375f, 0.625f, 1f};
  /**
   * Each array rises from 0 to 1, and every track call for a skill passes exactly one value per
   * entry, so adding a key time means adding a value to each of that skill's track calls.
   */
  private static final float[] DIRECT_T = {0f, 0.2f, 0.3f, 0.7f, 1f};
  private static final float[] LANCE_THRUST_T = {0f, 0.2f, 0.25f, 0.3f, 0.7f, 0.85f, 1f};
  private static final float[] ACCELERATED_PUNCH_T = {0f, 0.2f, 0.25f, 0.3f, 0.6f, 0.8f, 1f};
  private static final float[] ACCELERATED_KICK_T = {0f, 0.2f, 0.3f, 0.6f, 1f};
  private static final float[] GIANT_FIST_T = {0f, 0.133f, 0.4f, 0.6f, 0.667f, 0.867f, 0.933f, 1f};
  /**
   * Key times crowd both ends: the pose ramps in by 0.015 and out from 0.98, so the held section
   * spans about 0.965 of the progress range.
   */
  private static final float[] SKATE_T = {0f, 0.007f, 0.015f, 0.98f, 0.99f, 1f};

  /**
   * Only static pose methods; no instances.
   */
  private AroPoses() {}

  // Strip Cut
  public static void stripCut(HumanoidModel<?> model, float t) {
    // Read before PoseTracks.lean or any write below, so the additions at the end use the
    // f_102808_ rotations as they stood on entry.
    float bodyX = model.f_102808_.f_104203_;
    float bodyY = model.f_102808_.f_104204_;
    // Weight is 0 at t=0 and t=1 and 1 on the three middle keys; it is the first argument of every
    // Mth.m_14179_ call below and scales the body rotations added at the end.
    float lean = PoseTracks.track(t, STRIP_CUT_T, 0f, 1f, 1f, 1f, 0f);
    PoseTracks.lean(model, PoseTracks.track(t, STRIP_CUT_T, 0f, -2f, 6f, 5f, 0f) * 0.017453292f, PoseTracks.track(t, STRIP_CUT_T, 0f));
    // Worked example: at t=0.25 the key gives 14 degrees, 14 × 0.017453292 ≈ 0.2443 rad, passed
    // with lean 1 alongside the current f_104204_.
    model.f_102810_.f_104204_ = Mth.m_14179_(lean, model.f_102810_.f_104204_, PoseTracks.track(t, STRIP_CUT_T, 0f, 14f, -16f, -14f, 0f) * 0.017453292f);
    // Offsets use += rather than Mth.m_14179_, so they stack on the incoming pose; f_102812_ gets
    // the negated values of f_102811_, keeping the two sides mirrored.
    model.f_102811_.f_104202_ += PoseTracks.track(t, STRIP_CUT_T, 0f, 1.21f, -1.378f, -1.21f, 0f);
    model.f_102812_.f_104202_ += PoseTracks.track(t, STRIP_CUT_T, 0f, -1.21f, 1.378f, 1.21f, 0f);
    model.f_102811_.f_104200_ += PoseTracks.track(t, STRIP_CUT_T, 0f, 0.149f, 0.194f, 0.149f, 0f);
    model.f_102812_.f_104200_ += PoseTracks.track(t, STRIP_CUT_T, 0f, -0.149f, -0.194f, -0.149f, 0f);
    // At t=0.25 this target is -108 × 0.017453292 ≈ -1.885 rad, easing to -72 degrees by 0.375.
    model.f_102811_.f_104203_ = Mth.m_14179_(lean, model.f_102811_.f_104203_, PoseTracks.track(t, STRIP_CUT_T, 0f, -108f, -72f, -70f, 0f) * 0.017453292f);
    model.f_102811_.f_104204_ = Mth.m_14179_(lean, model.f_102811_.f_104204_, PoseTracks.track(t, STRIP_CUT_T, 0f, -58f, 34f, 30f, 0f) * 0.017453292f);
    model.f_102811_.f_104205_ = Mth.m_14179_(lean, model.f_102811_.f_104205_, PoseTracks.track(t, STRIP_CUT_T, 0f, 0f, 14f, 12f, 0f) * 0.017453292f);
    model.f_102812_.f_104203_ = Mth.m_14179_(lean, model.f_102812_.f_104203_, PoseTracks.track(t, STRIP_CUT_T, 0f, 10f, 22f, 18f, 0f) * 0.017453292f);
    // Adds the captured rotations scaled by lean: the full entry value at lean 1, nothing at t=0
    // or t=1 where lean is 0.
    model.f_102811_.f_104203_ += lean * bodyX;
    model.f_102811_.f_104204_ += lean * bodyY;
    // Called after every part write in the method; new part writes belong above this call.
    PoseTracks.copyLayers(model);
  }

  // Direct
  public static void direct(HumanoidModel<?> model, float t) {
    float bodyX = model.f_102808_.f_104203_;
    float bodyY = model.f_102808_.f_104204_;
    // Same lean shape as stripCut, but the weight holds 1 from t=0.2 to 0.7.
    float lean = PoseTracks.track(t, DIRECT_T, 0f, 1f, 1f, 1f, 0f);
    PoseTracks.lean(model, PoseTracks.track(t, DIRECT_T, 0f, -3f, 4f, 4f, 0f) * 0.017453292f, PoseTracks.track(t, DIRECT_T, 0f));
    model.f_102810_.f_104204_ = Mth.m_14179_(lean, model.f_102810_.f_104204_, PoseTracks.track(t, DIRECT_T, 0f, -6f, -12f, -12f, 0f) * 0.017453292f);
    model.f_102811_.f_104202_ += PoseTracks.track(t, DIRECT_T, 0f, -0.523f, -1.04f, -1.04f, 0f);
    model.f_102812_.f_104202_ += PoseTracks.track(t, DIRECT_T, 0f, 0.523f, 1.04f, 1.04f, 0f);
    model.f_102811_.f_104200_ += PoseTracks.track(t, DIRECT_T, 0f, 0.027f, 0.109f, 0.109f, 0f);
    model.f_102812_.f_104200_ += PoseTracks.track(t, DIRECT_T, 0f, -0.027f, -0.109f, -0.109f, 0f);
    // Between t=0.2 and 0.3 the target moves from -128 to -88 degrees, then holds -88 (≈ -1.536
    // rad) until 0.7.
    model.f_102811_.f_104203_ = Mth.m_14179_(lean, model.f_102811_.f_104203_, PoseTracks.track(t, DIRECT_T, 0f, -128f, -88f, -88f, 0f) * 0.017453292f);
    model.f_102811_.f_104204_ = Mth.m_14179_(lean, model.f_102811_.f_104204_, PoseTracks.track(t, DIRECT_T, 0f, -10f, 0f, 0f, 0f) * 0.017453292f);
    // Every key is 0 here, so the call only combines the current f_104205_ with a zero target
    // under the lean weight.
    model.f_102811_.f_104205_ = Mth.m_14179_(lean, model.f_102811_.f_104205_, PoseTracks.track(t, DIRECT_T, 0f, 0f, 0f, 0f, 0f) * 0.017453292f);
    model.f_102812_.f_104203_ = Mth.m_14179_(lean, model.f_102812_.f_104203_, PoseTracks.track(t, DIRECT_T, 0f, 8f, 14f, 14f, 0f) * 0.017453292f);
    // Unlike stripCut, this skill also sets f_102812_ f_104205_.
    model.f_102812_.f_104205_ = Mth.m_14179_(lean, model.f_102812_.f_104205_, PoseTracks.track(t, DIRECT_T, 0f, -10f, -12f, -12f, 0f) * 0.017453292f);
    model.f_102811_.f_104203_ += lean * bodyX;
    model.f_102811_.f_104204_ += lean * bodyY;
    PoseTracks.copyLayers(model);
  }

  // Lance Thrust
  public static void lanceThrust(HumanoidModel<?> model, float t) {
    // Lean drops to 0.5 at t=0.85 before reaching 0; this method captures no f_102808_ values and
    // adds none back to the arms.
    float lean = PoseTracks.track(t, LANCE_THRUST_T, 0f, 1f, 1f, 1f, 1f, 0.5f, 0f);
    // Both body tracks carry full key lists; the angle peaks at 18 degrees and the second track at
    // 0.6, both held from t=0.3 to 0.7.
    PoseTracks.lean(model, PoseTracks.track(t, LANCE_THRUST_T, 0f, -4f, 7f, 18f, 18f, 9f, 0f) * 0.017453292f, PoseTracks.track(t, LANCE_THRUST_T, 0f, -0.01f, -0.12f, 0.6f, 0.6f, -0.17f, 0f));
    model.f_102810_.f_104204_ = Mth.m_14179_(lean, model.f_102810_.f_104204_, PoseTracks.track(t, LANCE_THRUST_T, 0f, 16f, -1f, -18f, -18f, -9f, 0f) * 0.017453292f);
    model.f_102811_.f_104202_ += PoseTracks.track(t, LANCE_THRUST_T, 0f, 1.378f, -0.083f, -1.545f, -1.545f, -0.773f, 0f);
    model.f_102812_.f_104202_ += PoseTracks.track(t, LANCE_THRUST_T, 0f, -1.378f, 0.083f, 1.545f, 1.545f, 0.773f, 0f);
    model.f_102811_.f_104200_ += PoseTracks.track(t, LANCE_THRUST_T, 0f, 0.194f, 0.219f, 0.245f, 0.245f, 0.122f, 0f);
    model.f_102812_.f_104200_ += PoseTracks.track(t, LANCE_THRUST_T, 0f, -0.194f, -0.219f, -0.245f, -0.245f, -0.122f, 0f);
    model.f_102811_.f_104203_ = Mth.m_14179_(lean, model.f_102811_.f_104203_, PoseTracks.track(t, LANCE_THRUST_T, 0f, 38f, 8f, -22f, -22f, -11f, 0f) * 0.017453292f);
    // All keys are 0, so the f_104204_ target stays 0 and only the weighted combination changes
    // with lean.
    model.f_102811_.f_104204_ = Mth.m_14179_(lean, model.f_102811_.f_104204_, PoseTracks.track(t, LANCE_THRUST_T, 0f, 0f, 0f, 0f, 0f, 0f, 0f) * 0.017453292f);
    model.f_102811_.f_104205_ = Mth.m_14179_(lean, model.f_102811_.f_104205_, PoseTracks.track(t, LANCE_THRUST_T, 0f, 6f, 3f, 0f, 0f, 0f, 0f) * 0.017453292f);
    model.f_102812_.f_104203_ = Mth.m_14179_(lean, model.f_102812_.f_104203_, PoseTracks.track(t, LANCE_THRUST_T, 0f, -16f, 10f, 36f, 36f, 18f, 0f) * 0.017453292f);
    model.f_102812_.f_104205_ = Mth.m_14179_(lean, model.f_102812_.f_104205_, PoseTracks.track(t, LANCE_THRUST_T, 0f, -4f, -7f, -10f, -10f, -5f, 0f) * 0.017453292f);
    // f_102814_ and f_102813_ get opposite-signed curves, -42 and 30 degrees across the hold.
    model.f_102814_.f_104203_ = Mth.m_14179_(lean, model.f_102814_.f_104203_, PoseTracks.track(t, LANCE_THRUST_T, 0f, 0f, -21f, -42f, -42f, -21f, 0f) * 0.017453292f);
    model.f_102813_.f_104203_ = Mth.m_14179_(lean, model.f_102813_.f_104203_, PoseTracks.track(t, LANCE_THRUST_T, 0f, 0f, 15f, 30f, 30f, 15f, 0f) * 0.017453292f);
    // Added rather than blended; across the hold it gains -12 × 0.017453292 ≈ -0.2094 rad on top
    // of the incoming value.
    model.f_102808_.f_104203_ += PoseTracks.track(t, LANCE_THRUST_T, 0f, 2f, -5f, -12f, -12f, -6f, 0f) * 0.017453292f;
    PoseTracks.copyLayers(model);
  }

  // Accelerated Punch
  public static void acceleratedPunch(HumanoidModel<?> model, float t) {
    // Captured before the += on f_102808_ f_104203_ further down, so the arm correction at the end
    // uses the entry value, not one shifted by this skill's -12 degree peak.
    float bodyX = model.f_102808_.f_104203_;
    float bodyY = model.f_102808_.f_104204_;
    // Lean holds 1 from t=0.2 to 0.6, falls to 0.5 at 0.8, then 0.
    float lean = PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, 1f, 1f, 1f, 1f, 0.5f, 0f);
    PoseTracks.lean(model, PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, -6f, 6f, 18f, 16f, 8f, 0f) * 0.017453292f, PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, -0.15f, -0.15f, 0.75f, 0.46f, -0.17f, 0f));
    model.f_102810_.f_104204_ = Mth.m_14179_(lean, model.f_102810_.f_104204_, PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, 28f, 0f, -28f, -24f, -12f, 0f) * 0.017453292f);
    // The offset swings from 2.347 at t=0.2 through 0 at 0.25 to -2.347 at 0.3; f_102812_ mirrors
    // it.
    model.f_102811_.f_104202_ += PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, 2.347f, 0f, -2.347f, -2.034f, -1.017f, 0f);
    model.f_102812_.f_104202_ += PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, -2.347f, 0f, 2.347f, 2.034f, 1.017f, 0f);
    model.f_102811_.f_104200_ += PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, 0.585f, 0.585f, 0.585f, 0.432f, 0.216f, 0f);
    model.f_102812_.f_104200_ += PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, -0.585f, -0.585f, -0.585f, -0.432f, -0.216f, 0f);
    // At t=0.3 the target is -92 degrees ≈ -1.6057 rad, easing to -90 by 0.6 and -45 at 0.8.
    model.f_102811_.f_104203_ = Mth.m_14179_(lean, model.f_102811_.f_104203_, PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, 34f, -29f, -92f, -90f, -45f, 0f) * 0.017453292f);
    model.f_102811_.f_104204_ = Mth.m_14179_(lean, model.f_102811_.f_104204_, PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, 24f, 12f, 0f, 0f, 0f, 0f) * 0.017453292f);
    model.f_102811_.f_104205_ = Mth.m_14179_(lean, model.f_102811_.f_104205_, PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, 14f, 7f, 0f, 0f, 0f, 0f) * 0.017453292f);
    model.f_102812_.f_104203_ = Mth.m_14179_(lean, model.f_102812_.f_104203_, PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, -52f, -7f, 38f, 32f, 16f, 0f) * 0.017453292f);
    model.f_102812_.f_104205_ = Mth.m_14179_(lean, model.f_102812_.f_104205_, PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, -6f, -10f, -14f, -12f, -6f, 0f) * 0.017453292f);
    model.f_102814_.f_104203_ = Mth.m_14179_(lean, model.f_102814_.f_104203_, PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, 6f, -15f, -36f, -32f, -16f, 0f) * 0.017453292f);
    model.f_102813_.f_104203_ = Mth.m_14179_(lean, model.f_102813_.f_104203_, PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, -6f, 13f, 32f, 28f, 14f, 0f) * 0.017453292f);
    model.f_102808_.f_104203_ += PoseTracks.track(t, ACCELERATED_PUNCH_T, 0f, 4f, -4f, -12f, -10f, -5f, 0f) * 0.017453292f;
    // At t=0.8, lean 0.5 adds half of each captured value.
    model.f_102811_.f_104203_ += lean * bodyX;
    model.f_102811_.f_104204_ += lean * bodyY;
    PoseTracks.copyLayers(model);
  }

  // Accelerated Kick
  public static void acceleratedKick(HumanoidModel<?> model, float t) {
    // Drives legs, arms and f_102808_ only, with no position offsets, no captured body values and
    // no arm correction.
    float lean = PoseTracks.track(t, ACCELERATED_KICK_T, 0f, 1f, 1f, 1f, 0f);
    // The angle dips to -30 degrees at t=0.3 while the second track holds -2 from 0.3 to 0.6.
    PoseTracks.lean(model, PoseTracks.track(t, ACCELERATED_KICK_T, 0f, 10f, -30f, -28f, 0f) * 0.017453292f, PoseTracks.track(t, ACCELERATED_KICK_T, 0f, -0.16f, -2f, -2f, 0f));
    // Swings from 30 degrees at t=0.2 to -88 at 0.3, a 118-degree change (≈ 2.0595 rad) over a
    // tenth of the progress.
    model.f_102813_.f_104203_ = Mth.m_14179_(lean, model.f_102813_.f_104203_, PoseTracks.track(t, ACCELERATED_KICK_T, 0f, 30f, -88f, -86f, 0f) * 0.017453292f);
    model.f_102814_.f_104203_ = Mth.m_14179_(lean, model.f_102814_.f_104203_, PoseTracks.track(t, ACCELERATED_KICK_T, 0f, -12f, 38f, 36f, 0f) * 0.017453292f);
    model.f_102811_.f_104203_ = Mth.m_14179_(lean, model.f_102811_.f_104203_, PoseTracks.track(t, ACCELERATED_KICK_T, 0f, -30f, 46f, 42f, 0f) * 0.017453292f);
    model.f_102811_.f_104205_ = Mth.m_14179_(lean, model.f_102811_.f_104205_, PoseTracks.track(t, ACCELERATED_KICK_T, 0f, 8f, 34f, 30f, 0f) * 0.017453292f);
    model.f_102812_.f_104203_ = Mth.m_14179_(lean, model.f_102812_.f_104203_, PoseTracks.track(t, ACCELERATED_KICK_T, 0f, -24f, 38f, 34f, 0f) * 0.017453292f);
    model.f_102812_.f_104205_ = Mth.m_14179_(lean, model.f_102812_.f_104205_, PoseTracks.track(t, ACCELERATED_KICK_T, 0f, -8f, -34f, -30f, 0f) * 0.017453292f);
    // Added on top of the incoming value, peaking at 24 degrees at t=0.3.
    model.f_102808_.f_104203_ += PoseTracks.track(t, ACCELERATED_KICK_T, 0f, -8f, 24f, 22f, 0f) * 0.017453292f;
    PoseTracks.copyLayers(model);
  }

  // Giant Fist
  public static void giantFist(HumanoidModel<?> model, float t) {
    // Captured on entry; unlike the other skills, giantFist adds these to both arms at the end.
    float bodyX = model.f_102808_.f_104203_;
    float bodyY = model.f_102808_.f_104204_;
    // Lean holds 1 from t=0.133 through 0.867, drops to 0.5 at 0.933, then 0.
    float lean = PoseTracks.track(t, GIANT_FIST_T, 0f, 1f, 1f, 1f, 1f, 1f, 0.5f, 0f);
    // Keys at t=0.933 sit at about half of the 0.867 key (7.999 against 16), matching the lean
    // weight of 0.5 there; the same holds on the tracks below.
    PoseTracks.lean(model, PoseTracks.track(t, GIANT_FIST_T, 0f, -4f, -6f, -8f, 18f, 16f, 7.999f, 0f) * 0.017453292f, PoseTracks.track(t, GIANT_FIST_T, 0f, -0.17f, -0.17f, -0.16f, 0.75f, 0.46f, -0.17f, 0f));
    model.f_102810_.f_104204_ = Mth.m_14179_(lean, model.f_102810_.f_104204_, PoseTracks.track(t, GIANT_FIST_T, 0f, 24f, 32f, 38f, -30f, -26f, -12.999f, 0f) * 0.017453292f);
    // The wind-up grows 2.034, 2.65, 3.078 through t=0.6, then flips to -2.5 at 0.667; f_102812_
    // mirrors it.
    model.f_102811_.f_104202_ += PoseTracks.track(t, GIANT_FIST_T, 0f, 2.034f, 2.65f, 3.078f, -2.5f, -2.192f, -1.096f, 0f);
    model.f_102812_.f_104202_ += PoseTracks.track(t, GIANT_FIST_T, 0f, -2.034f, -2.65f, -3.078f, 2.5f, 2.192f, 1.096f, 0f);
    model.f_102811_.f_104200_ += PoseTracks.track(t, GIANT_FIST_T, 0f, 0.432f, 0.76f, 1.06f, 0.67f, 0.506f, 0.253f, 0f);
    model.f_102812_.f_104200_ += PoseTracks.track(t, GIANT_FIST_T, 0f, -0.432f, -0.76f, -1.06f, -0.67f, -0.506f, -0.253f, 0f);
    // Goes from 48 degrees at t=0.6 to -92 at 0.667, a 140-degree change (≈ 2.443 rad) over 0.067
    // of progress.
    model.f_102811_.f_104203_ = Mth.m_14179_(lean, model.f_102811_.f_104203_, PoseTracks.track(t, GIANT_FIST_T, 0f, 30f, 40f, 48f, -92f, -90f, -44.995f, 0f) * 0.017453292f);
    model.f_102811_.f_104204_ = Mth.m_14179_(lean, model.f_102811_.f_104204_, PoseTracks.track(t, GIANT_FIST_T, 0f, 20f, 26f, 30f, 0f, 0f, 0f, 0f) * 0.017453292f);
    model.f_102811_.f_104205_ = Mth.m_14179_(lean, model.f_102811_.f_104205_, PoseTracks.track(t, GIANT_FIST_T, 0f, 14f, 18f, 20f, 0f, 0f, 0f, 0f) * 0.017453292f);
    model.f_102812_.f_104203_ = Mth.m_14179_(lean, model.f_102812_.f_104203_, PoseTracks.track(t, GIANT_FIST_T, 0f, -88f, -90f, -90f, 38f, 32f, 15.998f, 0f) * 0.017453292f);
    model.f_102812_.f_104204_ = Mth.m_14179_(lean, model.f_102812_.f_104204_, PoseTracks.track(t, GIANT_FIST_T, 0f, 6f, 6f, 6f, 0f, 0f, 0f, 0f) * 0.017453292f);
    model.f_102812_.f_104205_ = Mth.m_14179_(lean, model.f_102812_.f_104205_, PoseTracks.track(t, GIANT_FIST_T, 0f, 0f, 0f, 0f, -14f, -12f, -5.999f, 0f) * 0.017453292f);
    model.f_102814_.f_104203_ = Mth.m_14179_(lean, model.f_102814_.f_104203_, PoseTracks.track(t, GIANT_FIST_T, 0f, -8f, -10f, -12f, -36f, -32f, -15.998f, 0f) * 0.017453292f);
    model.f_102813_.f_104203_ = Mth.m_14179_(lean, model.f_102813_.f_104203_, PoseTracks.track(t, GIANT_FIST_T, 0f, 8f, 10f, 12f, 32f, 28f, 13.998f, 0f) * 0.017453292f);
    model.f_102808_.f_104203_ += PoseTracks.track(t, GIANT_FIST_T, 0f, 2f, 4f, 6f, -12f, -10f, -4.999f, 0f) * 0.017453292f;
    // This is the only method that adds the captured rotations to f_102812_ as well as f_102811_.
    model.f_102811_.f_104203_ += lean * bodyX;
    model.f_102811_.f_104204_ += lean * bodyY;
    model.f_102812_.f_104203_ += lean * bodyX;
    model.f_102812_.f_104204_ += lean * bodyY;
    PoseTracks.copyLayers(model);
  }

  // Skate: long crouched hold with a small sine sway on both arms
  public static void skate(HumanoidModel<?> model, float t) {
    // Lean reaches 0.5 at t=0.007 and 1 at 0.015, holds until 0.98, then returns through 0.5 at
    // 0.99 to 0.
    float lean = PoseTracks.track(t, SKATE_T, 0f, 0.5f, 1f, 1f, 0.5f, 0f);
    PoseTracks.lean(model, PoseTracks.track(t, SKATE_T, 0f, 15f, 30f, 30f, 15f, 0f) * 0.017453292f, PoseTracks.track(t, SKATE_T, 0f, -0.2f, 1f, 1f, -0.2f, 0f));
    model.f_102810_.f_104204_ = Mth.m_14179_(lean, model.f_102810_.f_104204_, PoseTracks.track(t, SKATE_T, 0f, 14f, 28f, 28f, 14f, 0f) * 0.017453292f);
    // Offsets follow the same half, full, full, half shape as lean, for example 1.174 then 2.347,
    // with f_102812_ negated.
    model.f_102811_.f_104202_ += PoseTracks.track(t, SKATE_T, 0f, 1.174f, 2.347f, 2.347f, 1.174f, 0f);
    model.f_102812_.f_104202_ += PoseTracks.track(t, SKATE_T, 0f, -1.174f, -2.347f, -2.347f, -1.174f, 0f);
    model.f_102811_.f_104200_ += PoseTracks.track(t, SKATE_T, 0f, 0.293f, 0.585f, 0.585f, 0.293f, 0f);
    model.f_102812_.f_104200_ += PoseTracks.track(t, SKATE_T, 0f, -0.293f, -0.585f, -0.585f, -0.293f, 0f);
    // f_102814_ and f_102813_ get opposite-signed targets, -52 and 36 degrees across the hold.
    model.f_102814_.f_104203_ = Mth.m_14179_(lean, model.f_102814_.f_104203_, PoseTracks.track(t, SKATE_T, 0f, -26f, -52f, -52f, -26f, 0f) * 0.017453292f);
    model.f_102813_.f_104203_ = Mth.m_14179_(lean, model.f_102813_.f_104203_, PoseTracks.track(t, SKATE_T, 0f, 18f, 36f, 36f, 18f, 0f) * 0.017453292f);
    model.f_102814_.f_104205_ = Mth.m_14179_(lean, model.f_102814_.f_104205_, PoseTracks.track(t, SKATE_T, 0f, -2f, -4f, -4f, -2f, 0f) * 0.017453292f);
    model.f_102813_.f_104205_ = Mth.m_14179_(lean, model.f_102813_.f_104205_, PoseTracks.track(t, SKATE_T, 0f, 2f, 4f, 4f, 2f, 0f) * 0.017453292f);
    model.f_102811_.f_104203_ = Mth.m_14179_(lean, model.f_102811_.f_104203_, PoseTracks.track(t, SKATE_T, 0f, 29f, 58f, 58f, 29f, 0f) * 0.017453292f);
    model.f_102811_.f_104205_ = Mth.m_14179_(lean, model.f_102811_.f_104205_, PoseTracks.track(t, SKATE_T, 0f, 20f, 40f, 40f, 20f, 0f) * 0.017453292f);
    model.f_102812_.f_104203_ = Mth.m_14179_(lean, model.f_102812_.f_104203_, PoseTracks.track(t, SKATE_T, 0f, 20f, 40f, 40f, 20f, 0f) * 0.017453292f);
    model.f_102812_.f_104205_ = Mth.m_14179_(lean, model.f_102812_.f_104205_, PoseTracks.track(t, SKATE_T, 0f, -17f, -34f, -34f, -17f, 0f) * 0.017453292f);
    // Added rather than blended: -28 degrees ≈ -0.4887 rad across the hold.
    model.f_102808_.f_104203_ += PoseTracks.track(t, SKATE_T, 0f, -14f, -28f, -28f, -14f, 0f) * 0.017453292f;
    // Added after the weighted writes and scaled by lean, so it contributes nothing at t=0 and
    // t=1; its size is 5 degrees times the result of Mth.m_14031_.
    model.f_102811_.f_104205_ += lean * Mth.m_14031_(t * 52.36f) * 5f * 0.017453292f;
    // Same rate as the line above, with the input shifted by 1.6, so the two arms sway out of
    // step.
    model.f_102812_.f_104205_ += lean * Mth.m_14031_(t * 52.36f + 1.6f) * 5f * 0.017453292f;
    PoseTracks.copyLayers(model);
  }
}
