/*
 * Blends thirteen keyframed poses onto a HumanoidModel, one public static method per pose, each
 * taking the model and a progress value that is sampled against that pose's keyframe-time array
 * through PoseTracks.track. Every method first samples a weight track p whose first and last
 * values are 0. It then passes p, the part's current value and a sampled target to Mth.m_14179_
 * for each rotation it assigns, while f_104202_ and f_104200_ offsets and some f_102808_.f_104203_
 * values are added with += and never weighted by p. Every method calls PoseTracks.lean before
 * touching any part and PoseTracks.copyLayers as its last step. Because of the += writes, running
 * a pose twice on the same part values applies those offsets twice.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed third-person player poses for the Goru techniques.
 * Each pose samples a blend weight track that eases the pose in from, and back out to,
 * the model's current animation, then writes rotations and shoulder offsets onto the parts.
 */
public final class GoruPoses {

    /** gonBomba keyframe times, 7 keyframes. */
    private static final float[] GON_BOMBA_T = {0f, 0.22f, 0.394f, 0.444f, 0.514f, 0.72f, 1f};
    /** gonLiraDiDio keyframe times, 7 keyframes. */
    private static final float[] GON_LIRA_DI_DIO_T = {0f, 0.06f, 0.17f, 0.364f, 0.636f, 0.86f, 1f};
    /** gonLancia keyframe times, 21 keyframes. */
    private static final float[] GON_LANCIA_T = {0f, 0.071f, 0.091f, 0.131f, 0.182f, 0.222f, 0.273f, 0.313f, 0.364f, 0.404f, 0.455f, 0.495f, 0.545f, 0.585f, 0.636f, 0.676f, 0.727f, 0.767f, 0.818f, 0.858f, 1f};
    /** gonFrenesia keyframe times, 7 keyframes. */
    private static final float[] GON_FRENESIA_T = {0f, 0.25f, 0.377f, 0.477f, 0.577f, 0.78f, 1f};
    /** gonTempesta keyframe times, 34 keyframes. */
    private static final float[] GON_TEMPESTA_T = {0f, 0.035f, 0.07f, 0.105f, 0.14f, 0.175f, 0.21f, 0.22f, 0.245f, 0.28f, 0.315f, 0.335f, 0.35f, 0.385f, 0.42f, 0.425f, 0.455f, 0.49f, 0.495f, 0.525f, 0.56f, 0.595f, 0.63f, 0.665f, 0.7f, 0.735f, 0.77f, 0.805f, 0.84f, 0.875f, 0.91f, 0.945f, 0.98f, 1f};
    /** gonIncantesimo keyframe times, 6 keyframes. */
    private static final float[] GON_INCANTESIMO_T = {0f, 0.1f, 0.605f, 0.685f, 0.8f, 1f};
    /** goldenStatue keyframe times, 6 keyframes. */
    private static final float[] GOLDEN_STATUE_T = {0f, 0.25f, 0.45f, 0.52f, 0.8f, 1f};
    /** goldDust keyframe times, 5 keyframes. */
    private static final float[] GOLD_DUST_T = {0f, 0.25f, 0.5f, 0.75f, 1f};
    /** gonFuocoDiDio keyframe times, 6 keyframes. */
    private static final float[] GON_FUOCO_DI_DIO_T = {0f, 0.25f, 0.57f, 0.64f, 0.85f, 1f};
    /** gonInferno keyframe times, 7 keyframes. */
    private static final float[] GON_INFERNO_T = {0f, 0.24f, 0.405f, 0.455f, 0.525f, 0.74f, 1f};
    /** goldenArmour keyframe times, 6 keyframes. */
    private static final float[] GOLDEN_ARMOUR_T = {0f, 0.35f, 0.5f, 0.62f, 0.82f, 1f};
    /** goldenTesoro keyframe times, 33 keyframes. */
    private static final float[] GOLDEN_TESORO_T = {0f, 0.035f, 0.07f, 0.105f, 0.14f, 0.175f, 0.21f, 0.245f, 0.28f, 0.3f, 0.315f, 0.35f, 0.385f, 0.42f, 0.45f, 0.455f, 0.49f, 0.525f, 0.56f, 0.595f, 0.62f, 0.63f, 0.665f, 0.7f, 0.735f, 0.77f, 0.805f, 0.84f, 0.875f, 0.91f, 0.945f, 0.98f, 1f};

    /** gonBomba: wind-up with the right arm back, then the right arm swings up overhead while the body twists. */
    public static void gonBomba(HumanoidModel<?> model, float progress) {
        // Every values array below has one entry per key of GON_BOMBA_T, read in the same order,
        // and angle tracks are in degrees, turned into radians by 0.017453292 (π/180). p is 0 at
        // progress 0 and 1 and 1.0 at all five inner keys. It is the first argument of each
        // Mth.m_14179_ call, so the rotations only move toward their keyframed targets as far as
        // this weight allows.
        float p = PoseTracks.track(progress, GON_BOMBA_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        // The lean angle goes from -3° and -5° in the wind-up to 9° and 11° at 0.444 and 0.514.
        // The second, unscaled track goes from -0.05 to -0.42. Neither is weighted by p, so both
        // rely on their own first and last values being 0.
        PoseTracks.lean(model,
                PoseTracks.track(progress, GON_BOMBA_T, new float[]{0.0F, -3.0F, -5.0F, 9.0F, 11.0F, 8.0F, 0.0F})
                * 0.017453292F,
                PoseTracks.track(progress, GON_BOMBA_T, new float[]{0.0F, -0.05F, -0.05F, -0.42F, -0.42F, -0.3F, 0.0F}));
        // This is added to the current f_102808_.f_104203_ rather than blended. At every inner key
        // its sign is opposite to the lean angle above: 3° against -3°, and -7° against 9°.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GON_BOMBA_T,
                new float[]{0.0F, 3.0F, 4.0F, -7.0F, -8.0F, -5.0F, 0.0F}) * 0.017453292F;

        // The target swings from 42° at 0.394 to -88° at 0.444, a 130° change across 0.05 of
        // progress. That is the shortest gap in GON_BOMBA_T, so this is where the pose moves
        // fastest.
        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GON_BOMBA_T, new float[]{0.0F, 32.0F, 42.0F, -88.0F, -90.0F, -72.0F, 0.0F})
                * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_,
                PoseTracks.track(progress, GON_BOMBA_T, new float[]{0.0F, 10.0F, 12.0F, 0.0F, 0.0F, 2.0F, 0.0F}) * 0.017453292F);
        // f_102812_.f_104203_ runs against f_102811_. It is -40° and -48° while the other is
        // positive, then 26° and 28° while the other sits near -90°.
        model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_,
                PoseTracks.track(progress, GON_BOMBA_T, new float[]{0.0F, -40.0F, -48.0F, 26.0F, 28.0F, 16.0F, 0.0F})
                * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_,
                PoseTracks.track(progress, GON_BOMBA_T, new float[]{0.0F, -8.0F, -10.0F, -14.0F, -14.0F, -8.0F, 0.0F})
                * 0.017453292F);
        // Legs brace in a stride.
        model.f_102814_.f_104203_ = Mth.m_14179_(p, model.f_102814_.f_104203_,
                PoseTracks.track(progress, GON_BOMBA_T, new float[]{0.0F, 4.0F, 6.0F, -22.0F, -22.0F, -14.0F, 0.0F})
                * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(p, model.f_102813_.f_104203_,
                PoseTracks.track(progress, GON_BOMBA_T, new float[]{0.0F, -4.0F, -4.0F, 16.0F, 16.0F, 10.0F, 0.0F})
                * 0.017453292F);
        // Torso twist; the shoulders are shifted below so the arms stay attached to the turned body.
        model.f_102810_.f_104204_ = Mth.m_14179_(p, model.f_102810_.f_104204_,
                PoseTracks.track(progress, GON_BOMBA_T, new float[]{0.0F, 24.0F, 32.0F, -20.0F, -24.0F, -16.0F, 0.0F})
                * 0.017453292F);
        // These z offsets are 5·sin of the f_102810_.f_104204_ twist at the same key. For example,
        // 24° gives 5 × 0.4067 = 2.034, 32° gives 2.65 and -20° gives -1.71. f_102812_ gets the
        // negated values on the next line, so changing a twist keyframe means recomputing both
        // offset arrays by the same rule.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, GON_BOMBA_T,
                new float[]{0.0F, 2.034F, 2.65F, -1.71F, -2.034F, -1.378F, 0.0F});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, GON_BOMBA_T,
                new float[]{0.0F, -2.034F, -2.65F, 1.71F, 2.034F, 1.378F, 0.0F});
        // The x offsets are 5·(1 − cos twist): 24° gives 5 × 0.0865 = 0.432 and 32° gives 0.76.
        // Since 1 − cos is never negative, f_102811_ always gets a non-negative x shift and
        // f_102812_ the mirrored non-positive one.
        model.f_102811_.f_104200_ += PoseTracks.track(progress, GON_BOMBA_T,
                new float[]{0.0F, 0.432F, 0.76F, 0.302F, 0.432F, 0.194F, 0.0F});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, GON_BOMBA_T,
                new float[]{0.0F, -0.432F, -0.76F, -0.302F, -0.432F, -0.194F, 0.0F});
        model.f_102811_.f_104204_ = Mth.m_14179_(p, model.f_102811_.f_104204_,
                PoseTracks.track(progress, GON_BOMBA_T, new float[]{0.0F, 42.0F, 52.0F, -14.0F, -16.0F, -10.0F, 0.0F})
                * 0.017453292F);
        // This target is exactly the twist track, so f_102812_ turns with f_102810_. The f_102811_
        // yaw above runs 18° and 20° further in the wind-up (42° against 24°, 52° against 32°).
        model.f_102812_.f_104204_ = Mth.m_14179_(p, model.f_102812_.f_104204_,
                PoseTracks.track(progress, GON_BOMBA_T, new float[]{0.0F, 24.0F, 32.0F, -20.0F, -24.0F, -16.0F, 0.0F})
                * 0.017453292F);
        // copyLayers comes after every write, so it sees this call's final part values. Any write
        // moved below it would be left out of what it works from.
        PoseTracks.copyLayers(model);
    }

    /** gonLiraDiDio: wind-up, then the right arm reaches forward while the body turns. */
    public static void gonLiraDiDio(HumanoidModel<?> model, float progress) {
        // GON_LIRA_DI_DIO_T packs its first keys at 0.06 and 0.17. Across that 0.11 gap,
        // f_102811_.f_104203_ goes from 24° to -80°, so the quickest motion is near the start. p
        // is 1.0 at all five inner keys.
        float p = PoseTracks.track(progress, GON_LIRA_DI_DIO_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        // The lean angle first dips to -2° at 0.06, then rises to 6° and holds 8°. The unscaled
        // track stays 0 until 0.17 and then reaches -0.25.
        PoseTracks.lean(model,
                PoseTracks.track(progress, GON_LIRA_DI_DIO_T, new float[]{0.0F, -2.0F, 6.0F, 8.0F, 8.0F, 4.0F, 0.0F})
                * 0.017453292F,
                PoseTracks.track(progress, GON_LIRA_DI_DIO_T, new float[]{0.0F, 0.0F, -0.2F, -0.25F, -0.25F, -0.1F, 0.0F}));
        // This is added, not blended. It goes up 2° during the wind-up, then down to -5° and -6°
        // as the reach starts.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GON_LIRA_DI_DIO_T,
                new float[]{0.0F, 2.0F, -5.0F, -6.0F, -6.0F, -3.0F, 0.0F}) * 0.017453292F;

        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GON_LIRA_DI_DIO_T, new float[]{0.0F, 24.0F, -80.0F, -78.0F, -76.0F, -40.0F, 0.0F})
                * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_,
                PoseTracks.track(progress, GON_LIRA_DI_DIO_T, new float[]{0.0F, 8.0F, 0.0F, 0.0F, 0.0F, 4.0F, 0.0F})
                * 0.017453292F);
        // f_102812_.f_104203_ mirrors the reach: -20° while f_102811_ is at 24°, then 30° to 32°
        // while f_102811_ sits near -80°.
        model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_,
                PoseTracks.track(progress, GON_LIRA_DI_DIO_T, new float[]{0.0F, -20.0F, 30.0F, 32.0F, 32.0F, 16.0F, 0.0F})
                * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_,
                PoseTracks.track(progress, GON_LIRA_DI_DIO_T, new float[]{0.0F, -6.0F, -16.0F, -18.0F, -18.0F, -10.0F, 0.0F})
                * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(p, model.f_102814_.f_104203_,
                PoseTracks.track(progress, GON_LIRA_DI_DIO_T, new float[]{0.0F, 0.0F, -18.0F, -20.0F, -20.0F, -10.0F, 0.0F})
                * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(p, model.f_102813_.f_104203_,
                PoseTracks.track(progress, GON_LIRA_DI_DIO_T, new float[]{0.0F, 0.0F, 12.0F, 14.0F, 14.0F, 6.0F, 0.0F})
                * 0.017453292F);
        // Torso twist; the shoulders are shifted below so the arms stay attached to the turned body.
        model.f_102810_.f_104204_ = Mth.m_14179_(p, model.f_102810_.f_104204_,
                PoseTracks.track(progress, GON_LIRA_DI_DIO_T, new float[]{0.0F, 14.0F, -14.0F, -16.0F, -16.0F, -8.0F, 0.0F})
                * 0.017453292F);
        // The twist passes 14°, -14°, -16° and -8°, so z is 5·sin of each: 1.21, -1.21, -1.378 and
        // -0.696. f_102812_ gets the negation. The sign flips between 0.06 and 0.17 as the twist
        // reverses.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, GON_LIRA_DI_DIO_T,
                new float[]{0.0F, 1.21F, -1.21F, -1.378F, -1.378F, -0.696F, 0.0F});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, GON_LIRA_DI_DIO_T,
                new float[]{0.0F, -1.21F, 1.21F, 1.378F, 1.378F, 0.696F, 0.0F});
        // The x offset stays positive for every twist because 1 − cos is even: ±14° both give
        // 0.149 and -16° gives 0.194.
        model.f_102811_.f_104200_ += PoseTracks.track(progress, GON_LIRA_DI_DIO_T,
                new float[]{0.0F, 0.149F, 0.149F, 0.194F, 0.194F, 0.049F, 0.0F});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, GON_LIRA_DI_DIO_T,
                new float[]{0.0F, -0.149F, -0.149F, -0.194F, -0.194F, -0.049F, 0.0F});
        // f_102811_.f_104204_ peaks at 24° in the wind-up, 10° more than the twist, then falls to
        // 8°, 6° and 2°. f_102812_ below reuses the twist values instead.
        model.f_102811_.f_104204_ = Mth.m_14179_(p, model.f_102811_.f_104204_,
                PoseTracks.track(progress, GON_LIRA_DI_DIO_T, new float[]{0.0F, 24.0F, 8.0F, 6.0F, 6.0F, 2.0F, 0.0F})
                * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(p, model.f_102812_.f_104204_,
                PoseTracks.track(progress, GON_LIRA_DI_DIO_T, new float[]{0.0F, 14.0F, -14.0F, -16.0F, -16.0F, -8.0F, 0.0F})
                * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** gonLancia: both arms held forward while the right arm pumps up and down between -88° and -98°. */
    public static void gonLancia(HumanoidModel<?> model, float progress) {
        // GON_LANCIA_T has 21 keys. Every entry of p except the first and last is 1.0, so the
        // blend is full from 0.071 to 0.858 and only the two end segments ease in and out.
        float p = PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
                1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        // The lean angle, the unscaled track, the added f_102808_ pitch and the leg, twist and yaw
        // targets in this method each hold a single value across all 19 inner keys. During the
        // hold only f_102811_.f_104203_ changes.
        PoseTracks.lean(model,
                PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F,
                5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F,
                -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, 0.0F}));
        // A constant -5° is added during the hold; it is 0 at the end keys, so it fades out with
        // the track rather than with p.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, -5.0F, -5.0F, -5.0F, -5.0F, -5.0F, -5.0F, -5.0F, -5.0F, -5.0F, -5.0F, -5.0F, -5.0F,
                -5.0F, -5.0F, -5.0F, -5.0F, -5.0F, -5.0F, -5.0F, 0.0F}) * 0.017453292F;

        // Keys alternate between -88° and -98°, with -98° at 0.091, 0.182, 0.273, up to 0.818,
        // about every 0.091 of progress. That makes nine 10° pumps. Adding or dropping a pump
        // means changing GON_LANCIA_T and every 21-value array in this method together, or the
        // arrays no longer line up with the keys.
        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, -88.0F, -98.0F, -88.0F, -98.0F, -88.0F, -98.0F, -88.0F, -98.0F, -88.0F, -98.0F,
                -88.0F, -98.0F, -88.0F, -98.0F, -88.0F, -98.0F, -88.0F, -98.0F, -88.0F, 0.0F}) * 0.017453292F);
        // f_102812_.f_104203_ holds -76° for the whole hold, so it stays raised while f_102811_
        // pumps around it.
        model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_,
                PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, -76.0F, -76.0F, -76.0F, -76.0F, -76.0F, -76.0F, -76.0F, -76.0F, -76.0F, -76.0F,
                -76.0F, -76.0F, -76.0F, -76.0F, -76.0F, -76.0F, -76.0F, -76.0F, -76.0F, 0.0F}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(p, model.f_102813_.f_104203_,
                PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F,
                12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 0.0F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(p, model.f_102814_.f_104203_,
                PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, -14.0F, -14.0F, -14.0F, -14.0F, -14.0F, -14.0F, -14.0F, -14.0F, -14.0F, -14.0F,
                -14.0F, -14.0F, -14.0F, -14.0F, -14.0F, -14.0F, -14.0F, -14.0F, -14.0F, 0.0F}) * 0.017453292F);
        // Torso twist; the shoulders are shifted below so the arms stay attached to the turned body.
        model.f_102810_.f_104204_ = Mth.m_14179_(p, model.f_102810_.f_104204_,
                PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F,
                12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 12.0F, 0.0F}) * 0.017453292F);
        // A 12° twist gives z = 5 × sin 12° = 1.04 and x = 5 × (1 − cos 12°) = 0.109. f_102812_
        // gets the negated pair.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, 1.04F, 1.04F, 1.04F, 1.04F, 1.04F, 1.04F, 1.04F, 1.04F, 1.04F, 1.04F, 1.04F, 1.04F,
                1.04F, 1.04F, 1.04F, 1.04F, 1.04F, 1.04F, 1.04F, 0.0F});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, -1.04F, -1.04F, -1.04F, -1.04F, -1.04F, -1.04F, -1.04F, -1.04F, -1.04F, -1.04F,
                -1.04F, -1.04F, -1.04F, -1.04F, -1.04F, -1.04F, -1.04F, -1.04F, -1.04F, 0.0F});
        model.f_102811_.f_104200_ += PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, 0.109F, 0.109F, 0.109F, 0.109F, 0.109F, 0.109F, 0.109F, 0.109F, 0.109F, 0.109F,
                0.109F, 0.109F, 0.109F, 0.109F, 0.109F, 0.109F, 0.109F, 0.109F, 0.109F, 0.0F});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, -0.109F, -0.109F, -0.109F, -0.109F, -0.109F, -0.109F, -0.109F, -0.109F, -0.109F,
                -0.109F, -0.109F, -0.109F, -0.109F, -0.109F, -0.109F, -0.109F, -0.109F, -0.109F, -0.109F, 0.0F});
        model.f_102811_.f_104204_ = Mth.m_14179_(p, model.f_102811_.f_104204_,
                PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 6.0F,
                6.0F, 6.0F, 6.0F, 6.0F, 6.0F, 0.0F}) * 0.017453292F);
        // Here neither yaw copies the 12° twist: f_102812_ holds 52° and f_102811_ holds 6°.
        model.f_102812_.f_104204_ = Mth.m_14179_(p, model.f_102812_.f_104204_,
                PoseTracks.track(progress, GON_LANCIA_T,
                new float[]{0.0F, 52.0F, 52.0F, 52.0F, 52.0F, 52.0F, 52.0F, 52.0F, 52.0F, 52.0F, 52.0F, 52.0F, 52.0F,
                52.0F, 52.0F, 52.0F, 52.0F, 52.0F, 52.0F, 52.0F, 0.0F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** gonFrenesia: right arm raised overhead, then the body swings from one side to the other. */
    public static void gonFrenesia(HumanoidModel<?> model, float progress) {
        // This method writes nothing to f_102808_. The lean angle holds -2° over the first two
        // inner keys, then tips forward to 8°, 10° and 8°.
        float p = PoseTracks.track(progress, GON_FRENESIA_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        PoseTracks.lean(model,
                PoseTracks.track(progress, GON_FRENESIA_T, new float[]{0.0F, -2.0F, -2.0F, 8.0F, 10.0F, 8.0F, 0.0F})
                * 0.017453292F,
                PoseTracks.track(progress, GON_FRENESIA_T, new float[]{0.0F, -0.12F, -0.12F, -0.45F, -0.45F, -0.3F, 0.0F}));

        // f_102811_.f_104203_ starts raised at -130° and -136°, then lowers to -92°, -84° and -70°
        // as the twist swings from one side to the other.
        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GON_FRENESIA_T, new float[]{0.0F, -130.0F, -136.0F, -92.0F, -84.0F, -70.0F, 0.0F})
                * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_,
                PoseTracks.track(progress, GON_FRENESIA_T, new float[]{0.0F, -20.0F, -24.0F, 0.0F, 10.0F, 10.0F, 0.0F})
                * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_,
                PoseTracks.track(progress, GON_FRENESIA_T, new float[]{0.0F, 10.0F, 12.0F, 20.0F, 20.0F, 14.0F, 0.0F})
                * 0.017453292F);
        // f_102812_.f_104205_ stays between -22° and -10° at every inner key. Its f_104203_ above
        // stays between 10° and 20°, so f_102812_ changes little while the twist reverses.
        model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_,
                PoseTracks.track(progress, GON_FRENESIA_T, new float[]{0.0F, -20.0F, -22.0F, -18.0F, -16.0F, -10.0F, 0.0F})
                * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(p, model.f_102814_.f_104203_,
                PoseTracks.track(progress, GON_FRENESIA_T, new float[]{0.0F, -8.0F, -8.0F, -18.0F, -18.0F, -12.0F, 0.0F})
                * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(p, model.f_102813_.f_104203_,
                PoseTracks.track(progress, GON_FRENESIA_T, new float[]{0.0F, 6.0F, 6.0F, 14.0F, 14.0F, 10.0F, 0.0F})
                * 0.017453292F);
        // Torso twist; the shoulders are shifted below so the arms stay attached to the turned body.
        model.f_102810_.f_104204_ = Mth.m_14179_(p, model.f_102810_.f_104204_,
                PoseTracks.track(progress, GON_FRENESIA_T, new float[]{0.0F, -34.0F, -38.0F, 0.0F, 34.0F, 26.0F, 0.0F})
                * 0.017453292F);
        // The twist passes -34°, -38°, 0°, 34° and 26°, so the z offsets are 5·sin of each:
        // -2.796, -3.078, 0, 2.796 and 2.192. At the 0° key (0.377) both offsets are exactly 0.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, GON_FRENESIA_T,
                new float[]{0.0F, -2.796F, -3.078F, 0.0F, 2.796F, 2.192F, 0.0F});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, GON_FRENESIA_T,
                new float[]{0.0F, 2.796F, 3.078F, 0.0F, -2.796F, -2.192F, 0.0F});
        // The x offset is 0.855 at both -34° and 34° because 1 − cos gives the same value for
        // ±angle. Only z changes sign across the swing.
        model.f_102811_.f_104200_ += PoseTracks.track(progress, GON_FRENESIA_T,
                new float[]{0.0F, 0.855F, 1.06F, 0.0F, 0.855F, 0.506F, 0.0F});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, GON_FRENESIA_T,
                new float[]{0.0F, -0.855F, -1.06F, 0.0F, -0.855F, -0.506F, 0.0F});
        // f_102811_.f_104204_ turns about twice the twist: -70° against -34°, and 78° against 34°.
        // f_102812_ below copies the twist exactly.
        model.f_102811_.f_104204_ = Mth.m_14179_(p, model.f_102811_.f_104204_,
                PoseTracks.track(progress, GON_FRENESIA_T, new float[]{0.0F, -70.0F, -78.0F, 0.0F, 78.0F, 60.0F, 0.0F})
                * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(p, model.f_102812_.f_104204_,
                PoseTracks.track(progress, GON_FRENESIA_T, new float[]{0.0F, -34.0F, -38.0F, 0.0F, 34.0F, 26.0F, 0.0F})
                * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** gonTempesta: lean back with the right arm low, then the right arm sweeps up overhead and slowly returns. */
    public static void gonTempesta(HumanoidModel<?> model, float progress) {
        // p is spelled out at every key. It rises through 0.068, 0.239 and 0.466 to 1.0 at 0.22,
        // holds 1.0 through 0.7, then falls through 0.962, 0.55 and 0.013 to 0 at 1. The dense
        // keys give both ramps their shape from the listed values.
        float p = PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, 0.068F, 0.239F, 0.466F, 0.699F, 0.892F, 0.994F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
                1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.962F, 0.862F, 0.718F, 0.55F,
                0.376F, 0.216F, 0.089F, 0.013F, 0.0F});
        // Unlike the two-valued end keys elsewhere, the unscaled lean track is -0.06 at both the
        // first and last key, not 0. The lean angle climbs to 28° at 0.335, drops to 2° by 0.425
        // and bottoms out at -8° at 0.495.
        PoseTracks.lean(model,
                PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, 1.629F, 5.743F, 11.182F, 16.787F, 21.398F, 23.856F, 24.0F, 24.485F, 26.13F, 27.679F,
                28.0F, 26.074F, 12.842F, 2.232F, 2.0F, -1.936F, -7.854F, -8.0F, -7.884F, -7.524F, -7.037F, -6.54F,
                -6.155F, -6.0F, -5.774F, -5.172F, -4.309F, -3.3F, -2.257F, -1.296F, -0.531F, -0.076F, 0.0F})
                * 0.017453292F,
                PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{-0.06F, -0.064F, -0.101F, -0.185F, -0.222F, -0.206F, -0.151F, -0.146F, -0.14F, -0.119F,
                -0.096F, -0.091F, -0.109F, -0.198F, -0.225F, -0.225F, -0.224F, -0.222F, -0.222F, -0.221F, -0.219F,
                -0.215F, -0.21F, -0.205F, -0.203F, -0.197F, -0.179F, -0.15F, -0.117F, -0.088F, -0.07F, -0.062F, -0.06F,
                -0.06F}));
        // Up to 0.335, the added f_102808_ pitch follows the lean with the opposite sign at
        // two-thirds its size: -16° against 24°, and -20° against 28°. It then holds -6° while the
        // lean turns negative.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, -1.086F, -3.829F, -7.455F, -11.192F, -14.266F, -15.904F, -16.0F, -16.485F, -18.13F,
                -19.679F, -20.0F, -18.963F, -11.838F, -6.125F, -6.0F, -6.0F, -6.0F, -6.0F, -5.884F, -5.524F, -5.037F,
                -4.54F, -4.155F, -4.0F, -3.849F, -3.448F, -2.873F, -2.2F, -1.505F, -0.864F, -0.354F, -0.051F, 0.0F})
                * 0.017453292F;

        // This is the main move. The target backs up to 22° at 0.335, swings to -110° at 0.425 and
        // -168° at 0.495, which is 190° in 0.16 of progress. It then holds near -160° until 0.7
        // and eases back to 0 over the last 0.3, while p also falls.
        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, 1.222F, 4.307F, 8.387F, 12.591F, 16.049F, 17.892F, 18.0F, 18.485F, 20.13F, 21.679F,
                22.0F, 12.222F, -54.955F, -108.823F, -110.0F, -132.828F, -167.155F, -168.0F, -167.536F, -166.097F,
                -164.146F, -162.161F, -160.62F, -160.0F, -153.975F, -137.932F, -114.92F, -87.988F, -60.185F, -34.56F,
                -14.161F, -2.039F, 0.0F}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_,
                PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, 0.679F, 2.393F, 4.659F, 6.995F, 8.916F, 9.94F, 10.0F, 10.242F, 11.065F, 11.84F, 12.0F,
                10.815F, 2.672F, -3.857F, -4.0F, -5.574F, -7.942F, -8.0F, -7.884F, -7.524F, -7.037F, -6.54F, -6.155F,
                -6.0F, -5.774F, -5.172F, -4.309F, -3.3F, -2.257F, -1.296F, -0.531F, -0.076F, 0.0F}) * 0.017453292F);
        // f_102812_.f_104203_ counters the swing: it goes to -36° at 0.335 while f_102811_ backs
        // up, then to 26° at 0.495 while f_102811_ is overhead.
        model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_,
                PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, -2.036F, -7.179F, -13.978F, -20.984F, -26.748F, -29.82F, -30.0F, -30.727F, -33.196F,
                -35.519F, -36.0F, -31.852F, -3.353F, 19.501F, 20.0F, 22.362F, 25.913F, 26.0F, 25.536F, 24.097F, 22.146F,
                20.161F, 18.62F, 18.0F, 17.322F, 15.517F, 12.928F, 9.899F, 6.771F, 3.888F, 1.593F, 0.229F, 0.0F})
                * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_,
                PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, -0.815F, -2.872F, -5.591F, -8.394F, -10.699F, -11.928F, -12.0F, -12.242F, -13.065F,
                -13.84F, -14.0F, -14.148F, -15.166F, -15.982F, -16.0F, -16.0F, -16.0F, -16.0F, -15.652F, -14.573F,
                -13.11F, -11.621F, -10.465F, -10.0F, -9.623F, -8.621F, -7.182F, -5.499F, -3.762F, -2.16F, -0.885F,
                -0.127F, 0.0F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(p, model.f_102814_.f_104203_,
                PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, -1.493F, -5.264F, -10.251F, -15.388F, -19.615F, -21.868F, -22.0F, -22.242F, -23.065F,
                -23.84F, -24.0F, -23.111F, -17.004F, -12.107F, -12.0F, -10.426F, -8.058F, -8.0F, -7.884F, -7.524F,
                -7.037F, -6.54F, -6.155F, -6.0F, -5.774F, -5.172F, -4.309F, -3.3F, -2.257F, -1.296F, -0.531F, -0.076F,
                0.0F}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(p, model.f_102813_.f_104203_,
                PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, 1.086F, 3.829F, 7.455F, 11.192F, 14.266F, 15.904F, 16.0F, 16.242F, 17.065F, 17.84F,
                18.0F, 17.407F, 13.336F, 10.071F, 10.0F, 8.426F, 6.058F, 6.0F, 5.884F, 5.524F, 5.037F, 4.54F, 4.155F,
                4.0F, 3.849F, 3.448F, 2.873F, 2.2F, 1.505F, 0.864F, 0.354F, 0.051F, 0.0F}) * 0.017453292F);
        // Torso twist; the shoulders are shifted below so the arms stay attached to the turned body.
        model.f_102810_.f_104204_ = Mth.m_14179_(p, model.f_102810_.f_104204_,
                PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, 1.358F, 4.786F, 9.319F, 13.989F, 17.832F, 19.88F, 20.0F, 20.485F, 22.13F, 23.679F,
                24.0F, 21.037F, 0.68F, -15.643F, -16.0F, -16.787F, -17.971F, -18.0F, -17.652F, -16.573F, -15.11F,
                -13.621F, -12.465F, -12.0F, -11.548F, -10.345F, -8.619F, -6.599F, -4.514F, -2.592F, -1.062F, -0.153F,
                0.0F}) * 0.017453292F);
        // The offsets follow the twist at each key. 24° at 0.335 gives z 2.034 and x 0.432, and
        // -16° at 0.425 gives -1.378 and 0.194. The sign of z flips with the twist between 0.385
        // and 0.42.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, 0.116F, 0.409F, 0.797F, 1.196F, 1.525F, 1.7F, 1.71F, 1.749F, 1.882F, 2.008F, 2.034F,
                1.781F, 0.045F, -1.348F, -1.378F, -1.444F, -1.543F, -1.545F, -1.516F, -1.425F, -1.302F, -1.176F,
                -1.079F, -1.04F, -1.0F, -0.896F, -0.747F, -0.572F, -0.391F, -0.225F, -0.092F, -0.013F, 0.0F});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, -0.116F, -0.409F, -0.797F, -1.196F, -1.525F, -1.7F, -1.71F, -1.749F, -1.882F, -2.008F,
                -2.034F, -1.781F, -0.045F, 1.348F, 1.378F, 1.444F, 1.543F, 1.545F, 1.516F, 1.425F, 1.302F, 1.176F,
                1.079F, 1.04F, 1.0F, 0.896F, 0.747F, 0.572F, 0.391F, 0.225F, 0.092F, 0.013F, 0.0F});
        model.f_102811_.f_104200_ += PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, 0.02F, 0.072F, 0.14F, 0.211F, 0.269F, 0.3F, 0.302F, 0.317F, 0.371F, 0.422F, 0.432F,
                0.415F, 0.293F, 0.196F, 0.194F, 0.214F, 0.244F, 0.245F, 0.237F, 0.212F, 0.179F, 0.146F, 0.12F, 0.109F,
                0.105F, 0.094F, 0.078F, 0.06F, 0.041F, 0.024F, 0.01F, 0.001F, 0.0F});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, -0.02F, -0.072F, -0.14F, -0.211F, -0.269F, -0.3F, -0.302F, -0.317F, -0.371F, -0.422F,
                -0.432F, -0.415F, -0.293F, -0.196F, -0.194F, -0.214F, -0.244F, -0.245F, -0.237F, -0.212F, -0.179F,
                -0.146F, -0.12F, -0.109F, -0.105F, -0.094F, -0.078F, -0.06F, -0.041F, -0.024F, -0.01F, -0.001F, 0.0F});
        // In the first half, f_102811_.f_104204_ runs 10° ahead of the twist (30° against 20°, 34°
        // against 24°). From 0.425 on it matches the twist, and f_102812_ below copies the twist
        // throughout.
        model.f_102811_.f_104204_ = Mth.m_14179_(p, model.f_102811_.f_104204_,
                PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, 2.036F, 7.179F, 13.978F, 20.984F, 26.748F, 29.82F, 30.0F, 30.485F, 32.13F, 33.679F,
                34.0F, 30.296F, 4.85F, -15.554F, -16.0F, -16.787F, -17.971F, -18.0F, -17.652F, -16.573F, -15.11F,
                -13.621F, -12.465F, -12.0F, -11.548F, -10.345F, -8.619F, -6.599F, -4.514F, -2.592F, -1.062F, -0.153F,
                0.0F}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(p, model.f_102812_.f_104204_,
                PoseTracks.track(progress, GON_TEMPESTA_T,
                new float[]{0.0F, 1.358F, 4.786F, 9.319F, 13.989F, 17.832F, 19.88F, 20.0F, 20.485F, 22.13F, 23.679F,
                24.0F, 21.037F, 0.68F, -15.643F, -16.0F, -16.787F, -17.971F, -18.0F, -17.652F, -16.573F, -15.11F,
                -13.621F, -12.465F, -12.0F, -11.548F, -10.345F, -8.619F, -6.599F, -4.514F, -2.592F, -1.062F, -0.153F,
                0.0F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** gonIncantesimo: right arm thrust forward, left arm held out to the side. */
    public static void gonIncantesimo(HumanoidModel<?> model, float progress) {
        // This pose has six keys, and p is 1.0 from 0.1 to 0.8. The lean angle goes 6°, 4°, then
        // slightly negative, so the body eases back as the thrust lands.
        float p = PoseTracks.track(progress, GON_INCANTESIMO_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        PoseTracks.lean(model,
                PoseTracks.track(progress, GON_INCANTESIMO_T, new float[]{0.0F, 6.0F, 4.0F, -2.0F, -1.0F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, GON_INCANTESIMO_T, new float[]{0.0F, -0.2F, -0.25F, -0.25F, -0.2F, 0.0F}));
        // This is added to f_102808_.f_104203_: 8° at 0.1, then -2°, -4° and -3°.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GON_INCANTESIMO_T,
                new float[]{0.0F, 8.0F, -2.0F, -4.0F, -3.0F, 0.0F}) * 0.017453292F;

        // The target reaches -96° at 0.605, then settles to -84° and -80° at the keys where the
        // forward push above begins.
        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GON_INCANTESIMO_T, new float[]{0.0F, -40.0F, -96.0F, -84.0F, -80.0F, 0.0F})
                * 0.017453292F);
        // Right shoulder pushed forward with the thrust.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, GON_INCANTESIMO_T,
                new float[]{0.0F, 0.0F, 0.0F, 2.0F, 1.5F, 0.0F});
        model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_,
                PoseTracks.track(progress, GON_INCANTESIMO_T, new float[]{0.0F, 12.0F, 14.0F, 18.0F, 14.0F, 0.0F})
                * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_,
                PoseTracks.track(progress, GON_INCANTESIMO_T, new float[]{0.0F, -10.0F, -12.0F, -14.0F, -10.0F, 0.0F})
                * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(p, model.f_102814_.f_104203_,
                PoseTracks.track(progress, GON_INCANTESIMO_T, new float[]{0.0F, -12.0F, -12.0F, -12.0F, -10.0F, 0.0F})
                * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(p, model.f_102813_.f_104203_,
                PoseTracks.track(progress, GON_INCANTESIMO_T, new float[]{0.0F, 10.0F, 10.0F, 10.0F, 8.0F, 0.0F})
                * 0.017453292F);
        // Torso twist; the shoulders are shifted below so the arms stay attached to the turned body.
        model.f_102810_.f_104204_ = Mth.m_14179_(p, model.f_102810_.f_104204_,
                PoseTracks.track(progress, GON_INCANTESIMO_T, new float[]{0.0F, 8.0F, 10.0F, 6.0F, 6.0F, 0.0F}) * 0.017453292F);
        // This adds to the separate push above, so at 0.685 f_102811_ gets 2.0 + 0.523 = 2.523 in
        // total, while f_102812_ gets only -0.523. The values 0.696, 0.868 and 0.523 are 5·sin of
        // the 8°, 10° and 6° twist.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, GON_INCANTESIMO_T,
                new float[]{0.0F, 0.696F, 0.868F, 0.523F, 0.523F, 0.0F});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, GON_INCANTESIMO_T,
                new float[]{0.0F, -0.696F, -0.868F, -0.523F, -0.523F, 0.0F});
        // The x values 0.049, 0.076 and 0.027 are 5·(1 − cos) of the same twist angles.
        model.f_102811_.f_104200_ += PoseTracks.track(progress, GON_INCANTESIMO_T,
                new float[]{0.0F, 0.049F, 0.076F, 0.027F, 0.027F, 0.0F});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, GON_INCANTESIMO_T,
                new float[]{0.0F, -0.049F, -0.076F, -0.027F, -0.027F, 0.0F});
        model.f_102811_.f_104204_ = Mth.m_14179_(p, model.f_102811_.f_104204_,
                PoseTracks.track(progress, GON_INCANTESIMO_T, new float[]{0.0F, 4.0F, 6.0F, 2.0F, 2.0F, 0.0F}) * 0.017453292F);
        // f_102812_.f_104204_ copies the twist, while f_102811_ above turns 4° less at every inner
        // key.
        model.f_102812_.f_104204_ = Mth.m_14179_(p, model.f_102812_.f_104204_,
                PoseTracks.track(progress, GON_INCANTESIMO_T, new float[]{0.0F, 8.0F, 10.0F, 6.0F, 6.0F, 0.0F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** goldenStatue: right arm held straight forward with a slight torso turn. */
    public static void goldenStatue(HumanoidModel<?> model, float progress) {
        // p is 1.0 from 0.25 to 0.8. The lean angle holds 4° until 0.45, then 2°.
        float p = PoseTracks.track(progress, GOLDEN_STATUE_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        PoseTracks.lean(model,
                PoseTracks.track(progress, GOLDEN_STATUE_T, new float[]{0.0F, 4.0F, 4.0F, 2.0F, 2.0F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, GOLDEN_STATUE_T, new float[]{0.0F}));
        // A pitch of -4° is added, easing to -3° at 0.8 and 0 at the end.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GOLDEN_STATUE_T,
                new float[]{0.0F, -4.0F, -4.0F, -4.0F, -3.0F, 0.0F}) * 0.017453292F;

        // The target holds near -90° (-90° and -92°), then lifts to -80° and -82° at the keys
        // where the extra forward push comes in.
        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GOLDEN_STATUE_T, new float[]{0.0F, -90.0F, -92.0F, -80.0F, -82.0F, 0.0F})
                * 0.017453292F);
        // Right shoulder pushed forward with the reach.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, GOLDEN_STATUE_T,
                new float[]{0.0F, 0.0F, 0.0F, 2.0F, 1.5F, 0.0F});
        model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_,
                PoseTracks.track(progress, GOLDEN_STATUE_T, new float[]{0.0F, -8.0F, -8.0F, -10.0F, -8.0F, 0.0F})
                * 0.017453292F);
        // Torso twist; the shoulders are shifted below so the arms stay attached to the turned body.
        model.f_102810_.f_104204_ = Mth.m_14179_(p, model.f_102810_.f_104204_,
                PoseTracks.track(progress, GOLDEN_STATUE_T, new float[]{0.0F, 10.0F, 10.0F, 8.0F, 8.0F, 0.0F}) * 0.017453292F);
        // Together with the push above, f_102811_ gets 2.0 + 0.696 = 2.696 in z at 0.52, while
        // f_102812_ gets only -0.696. The 0.868 and 0.696 are 5·sin of the 10° and 8° twist.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, GOLDEN_STATUE_T,
                new float[]{0.0F, 0.868F, 0.868F, 0.696F, 0.696F, 0.0F});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, GOLDEN_STATUE_T,
                new float[]{0.0F, -0.868F, -0.868F, -0.696F, -0.696F, 0.0F});
        model.f_102811_.f_104200_ += PoseTracks.track(progress, GOLDEN_STATUE_T,
                new float[]{0.0F, 0.076F, 0.076F, 0.049F, 0.049F, 0.0F});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, GOLDEN_STATUE_T,
                new float[]{0.0F, -0.076F, -0.076F, -0.049F, -0.049F, 0.0F});
        // This method writes no f_102812_.f_104204_ and no f_102812_.f_104203_, so those keep
        // whatever value they had on entry. Only f_102811_ turns, by 4° and then 2°.
        model.f_102811_.f_104204_ = Mth.m_14179_(p, model.f_102811_.f_104204_,
                PoseTracks.track(progress, GOLDEN_STATUE_T, new float[]{0.0F, 4.0F, 4.0F, 2.0F, 2.0F, 0.0F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** goldDust: both arms raised high and spread, legs slightly apart. */
    public static void goldDust(HumanoidModel<?> model, float progress) {
        // Five keys 0.25 apart; p is 1.0 from 0.25 to 0.75. Nothing here sets f_102810_.f_104204_,
        // so no shoulder offsets are added.
        float p = PoseTracks.track(progress, GOLD_DUST_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        PoseTracks.lean(model,
                PoseTracks.track(progress, GOLD_DUST_T, new float[]{0.0F, -2.0F, -6.0F, -5.0F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, GOLD_DUST_T, new float[]{0.0F, -0.1F, -0.25F, -0.25F, 0.0F}));
        // The added pitch goes -6°, then -18° and -16°, tipping further than the -6° lean at the
        // peak.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GOLD_DUST_T, new float[]{0.0F, -6.0F, -18.0F, -16.0F, 0.0F})
                * 0.017453292F;

        // f_102811_ and f_102812_ share this f_104203_ track: -30° at 0.25, then -150° and -146°.
        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GOLD_DUST_T, new float[]{0.0F, -30.0F, -150.0F, -146.0F, 0.0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_,
                PoseTracks.track(progress, GOLD_DUST_T, new float[]{0.0F, -30.0F, -150.0F, -146.0F, 0.0F}) * 0.017453292F);
        // The f_104205_ pair is mirrored and flips sign between 0.25 and 0.5: f_102811_ goes 50°,
        // then -30° and -28°, so the two parts open wide on the way up and turn inward at the top.
        model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_,
                PoseTracks.track(progress, GOLD_DUST_T, new float[]{0.0F, 50.0F, -30.0F, -28.0F, 0.0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_,
                PoseTracks.track(progress, GOLD_DUST_T, new float[]{0.0F, -50.0F, 30.0F, 28.0F, 0.0F}) * 0.017453292F);
        // Legs spread slightly to the sides.
        model.f_102813_.f_104205_ = Mth.m_14179_(p, model.f_102813_.f_104205_,
                PoseTracks.track(progress, GOLD_DUST_T, new float[]{0.0F, 5.0F, 6.0F, 6.0F, 0.0F}) * 0.017453292F);
        // The leg-spread pair is mirrored, ±5° and then ±6°, held through 0.75.
        model.f_102814_.f_104205_ = Mth.m_14179_(p, model.f_102814_.f_104205_,
                PoseTracks.track(progress, GOLD_DUST_T, new float[]{0.0F, -5.0F, -6.0F, -6.0F, 0.0F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** gonFuocoDiDio: forward lean with both arms spread out and slightly back, then the body straightens. */
    public static void gonFuocoDiDio(HumanoidModel<?> model, float progress) {
        // p is 1.0 from 0.25 to 0.85. The lean angle reaches 18° at 0.57, then drops to -4° by
        // 0.64, a 22° change in 0.07 of progress.
        float p = PoseTracks.track(progress, GON_FUOCO_DI_DIO_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        PoseTracks.lean(model,
                PoseTracks.track(progress, GON_FUOCO_DI_DIO_T, new float[]{0.0F, 14.0F, 18.0F, -4.0F, -2.0F, 0.0F})
                * 0.017453292F,
                PoseTracks.track(progress, GON_FUOCO_DI_DIO_T, new float[]{0.0F, -0.2F, -0.3F, -0.25F, -0.2F, 0.0F}));
        // The added f_102808_ pitch is the lean's negative at the first two inner keys (-14°,
        // -18°). It then turns positive, 8° and 6°, as the lean reverses.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GON_FUOCO_DI_DIO_T,
                new float[]{0.0F, -14.0F, -18.0F, 8.0F, 6.0F, 0.0F}) * 0.017453292F;
        // Head shifts along Z with the lean.
        model.f_102808_.f_104202_ += PoseTracks.track(progress, GON_FUOCO_DI_DIO_T,
                new float[]{0.0F, -1.5F, -2.0F, 0.5F, 0.5F, 0.0F});

        // f_102811_ and f_102812_ share this f_104203_ track. Their f_104205_ tracks below are
        // mirrored and widen to ±48° at 0.64, after the lean has reversed.
        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GON_FUOCO_DI_DIO_T, new float[]{0.0F, 30.0F, 36.0F, 20.0F, 18.0F, 0.0F})
                * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_,
                PoseTracks.track(progress, GON_FUOCO_DI_DIO_T, new float[]{0.0F, 30.0F, 36.0F, 20.0F, 18.0F, 0.0F})
                * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_,
                PoseTracks.track(progress, GON_FUOCO_DI_DIO_T, new float[]{0.0F, 30.0F, 36.0F, 48.0F, 42.0F, 0.0F})
                * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_,
                PoseTracks.track(progress, GON_FUOCO_DI_DIO_T, new float[]{0.0F, -30.0F, -36.0F, -48.0F, -42.0F, 0.0F})
                * 0.017453292F);
        // Nothing here sets f_102810_.f_104204_, so this pose adds no shoulder offsets.
        model.f_102813_.f_104203_ = Mth.m_14179_(p, model.f_102813_.f_104203_,
                PoseTracks.track(progress, GON_FUOCO_DI_DIO_T, new float[]{0.0F, 8.0F, 10.0F, 6.0F, 6.0F, 0.0F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(p, model.f_102814_.f_104203_,
                PoseTracks.track(progress, GON_FUOCO_DI_DIO_T, new float[]{0.0F, -8.0F, -10.0F, -6.0F, -6.0F, 0.0F})
                * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** gonInferno: wind-up with the right arm back, then the right arm swings up to the front while the body twists. */
    public static void gonInferno(HumanoidModel<?> model, float progress) {
        // This uses the same key layout and part order as gonBomba, with larger values. The lean
        // angle reaches 14° and the unscaled track -0.55, against 11° and -0.42 there.
        float p = PoseTracks.track(progress, GON_INFERNO_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        PoseTracks.lean(model,
                PoseTracks.track(progress, GON_INFERNO_T, new float[]{0.0F, -4.0F, -6.0F, 12.0F, 14.0F, 10.0F, 0.0F})
                * 0.017453292F,
                PoseTracks.track(progress, GON_INFERNO_T, new float[]{0.0F, -0.05F, -0.05F, -0.55F, -0.55F, -0.4F, 0.0F}));
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GON_INFERNO_T,
                new float[]{0.0F, 3.0F, 4.0F, -9.0F, -10.0F, -6.0F, 0.0F}) * 0.017453292F;

        // The target goes 36°, then 48°, then -88° across the 0.05 gap from 0.405 to 0.455, a 136°
        // swing.
        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GON_INFERNO_T, new float[]{0.0F, 36.0F, 48.0F, -88.0F, -90.0F, -72.0F, 0.0F})
                * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_,
                PoseTracks.track(progress, GON_INFERNO_T, new float[]{0.0F, 12.0F, 14.0F, 0.0F, 0.0F, 2.0F, 0.0F})
                * 0.017453292F);
        // f_102812_.f_104203_ runs opposite: -44° and -54° in the wind-up, then 30° and 32° while
        // f_102811_ is near -90°.
        model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_,
                PoseTracks.track(progress, GON_INFERNO_T, new float[]{0.0F, -44.0F, -54.0F, 30.0F, 32.0F, 18.0F, 0.0F})
                * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_,
                PoseTracks.track(progress, GON_INFERNO_T, new float[]{0.0F, -8.0F, -10.0F, -16.0F, -16.0F, -8.0F, 0.0F})
                * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(p, model.f_102814_.f_104203_,
                PoseTracks.track(progress, GON_INFERNO_T, new float[]{0.0F, 4.0F, 6.0F, -26.0F, -26.0F, -16.0F, 0.0F})
                * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(p, model.f_102813_.f_104203_,
                PoseTracks.track(progress, GON_INFERNO_T, new float[]{0.0F, -4.0F, -4.0F, 20.0F, 20.0F, 12.0F, 0.0F})
                * 0.017453292F);
        // Torso twist; the shoulders are shifted below so the arms stay attached to the turned body.
        model.f_102810_.f_104204_ = Mth.m_14179_(p, model.f_102810_.f_104204_,
                PoseTracks.track(progress, GON_INFERNO_T, new float[]{0.0F, 28.0F, 36.0F, -22.0F, -26.0F, -18.0F, 0.0F})
                * 0.017453292F);
        // The z offsets are 5·sin of the twist: 28° gives 2.347, 36° gives 2.939, -22° gives
        // -1.873 and -18° gives -1.545.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, GON_INFERNO_T,
                new float[]{0.0F, 2.347F, 2.939F, -1.873F, -2.192F, -1.545F, 0.0F});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, GON_INFERNO_T,
                new float[]{0.0F, -2.347F, -2.939F, 1.873F, 2.192F, 1.545F, 0.0F});
        // The x offsets are 5·(1 − cos): 28° gives 0.585, 36° gives 0.955 and -26° gives 0.506.
        model.f_102811_.f_104200_ += PoseTracks.track(progress, GON_INFERNO_T,
                new float[]{0.0F, 0.585F, 0.955F, 0.364F, 0.506F, 0.245F, 0.0F});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, GON_INFERNO_T,
                new float[]{0.0F, -0.585F, -0.955F, -0.364F, -0.506F, -0.245F, 0.0F});
        model.f_102811_.f_104204_ = Mth.m_14179_(p, model.f_102811_.f_104204_,
                PoseTracks.track(progress, GON_INFERNO_T, new float[]{0.0F, 46.0F, 56.0F, -16.0F, -18.0F, -12.0F, 0.0F})
                * 0.017453292F);
        // f_102812_.f_104204_ copies the twist. f_102811_ above runs 18° and 20° further in the
        // wind-up (46° against 28°, 56° against 36°).
        model.f_102812_.f_104204_ = Mth.m_14179_(p, model.f_102812_.f_104204_,
                PoseTracks.track(progress, GON_INFERNO_T, new float[]{0.0F, 28.0F, 36.0F, -22.0F, -26.0F, -18.0F, 0.0F})
                * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** goldenArmour: arms spread out to the sides, legs slightly apart, head tipped back then forward. */
    public static void goldenArmour(HumanoidModel<?> model, float progress) {
        // p is 1.0 from 0.35 to 0.82. Nothing here sets f_102810_.f_104204_, so no shoulder
        // offsets are added.
        float p = PoseTracks.track(progress, GOLDEN_ARMOUR_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        // The unscaled lean track dips to -0.15 through 0.5, then to -0.05.
        PoseTracks.lean(model, PoseTracks.track(progress, GOLDEN_ARMOUR_T, new float[]{0.0F}) * 0.017453292F,
                PoseTracks.track(progress, GOLDEN_ARMOUR_T, new float[]{0.0F, -0.15F, -0.15F, -0.05F, -0.05F, 0.0F}));
        // The added pitch goes -14° and -16°, then 4° after 0.5.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GOLDEN_ARMOUR_T,
                new float[]{0.0F, -14.0F, -16.0F, 4.0F, 4.0F, 0.0F}) * 0.017453292F;

        // f_102811_ and f_102812_ share this f_104203_ track. The f_104205_ tracks below are
        // mirrored, opening to 40° and 42° and narrowing to 14° after 0.5.
        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GOLDEN_ARMOUR_T, new float[]{0.0F, -14.0F, -16.0F, -4.0F, -4.0F, 0.0F})
                * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_,
                PoseTracks.track(progress, GOLDEN_ARMOUR_T, new float[]{0.0F, -14.0F, -16.0F, -4.0F, -4.0F, 0.0F})
                * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_,
                PoseTracks.track(progress, GOLDEN_ARMOUR_T, new float[]{0.0F, 40.0F, 42.0F, 14.0F, 14.0F, 0.0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_,
                PoseTracks.track(progress, GOLDEN_ARMOUR_T, new float[]{0.0F, -40.0F, -42.0F, -14.0F, -14.0F, 0.0F})
                * 0.017453292F);
        // Legs spread slightly to the sides.
        model.f_102813_.f_104205_ = Mth.m_14179_(p, model.f_102813_.f_104205_,
                PoseTracks.track(progress, GOLDEN_ARMOUR_T, new float[]{0.0F, 4.0F, 4.0F, 5.0F, 5.0F, 0.0F}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(p, model.f_102814_.f_104205_,
                PoseTracks.track(progress, GOLDEN_ARMOUR_T, new float[]{0.0F, -4.0F, -4.0F, -5.0F, -5.0F, 0.0F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** goldenTesoro: both arms rise overhead, then swing down while the body leans forward and the legs spread. */
    public static void goldenTesoro(HumanoidModel<?> model, float progress) {
        // p rises through nine listed values to 1.0 at 0.3, holds until 0.84, then falls through
        // 0.877, 0.593 and 0.273 to 0 at 1.
        float p = PoseTracks.track(progress, GOLDEN_TESORO_T,
                new float[]{0.0F, 0.038F, 0.138F, 0.282F, 0.45F, 0.624F, 0.784F, 0.911F, 0.987F, 1.0F, 1.0F, 1.0F, 1.0F,
                1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.877F,
                0.593F, 0.273F, 0.043F, 0.0F});
        // As in gonTempesta, the unscaled lean track is -0.06 at both the first and last key. The
        // lean angle holds -6° during the raise, then swings to 14° at 0.62 on the downswing.
        PoseTracks.lean(model,
                PoseTracks.track(progress, GOLDEN_TESORO_T,
                new float[]{0.0F, -0.226F, -0.828F, -1.69F, -2.7F, -3.743F, -4.704F, -5.469F, -5.924F, -6.0F, -6.0F,
                -6.0F, -6.0F, -6.0F, -6.0F, -5.949F, -3.199F, 2.243F, 8.285F, 12.83F, 14.0F, 13.988F, 13.783F, 13.399F,
                12.932F, 12.479F, 12.136F, 12.0F, 10.529F, 7.119F, 3.279F, 0.516F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, GOLDEN_TESORO_T,
                new float[]{-0.06F, -0.06F, -0.06F, -0.06F, -0.06F, -0.06F, -0.06F, -0.06F, -0.06F, -0.06F, -0.06F,
                -0.06F, -0.06F, -0.06F, -0.06F, -0.061F, -0.105F, -0.173F, -0.216F, -0.226F, -0.225F, -0.225F, -0.225F,
                -0.226F, -0.225F, -0.224F, -0.222F, -0.222F, -0.205F, -0.144F, -0.08F, -0.061F, -0.06F}));
        // The added pitch reaches -16° by 0.3 and -18° at 0.45, then eases to -10° and -8° after
        // the downswing.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, GOLDEN_TESORO_T,
                new float[]{0.0F, -0.603F, -2.207F, -4.508F, -7.201F, -9.981F, -12.544F, -14.584F, -15.796F, -16.0F,
                -16.056F, -16.519F, -17.199F, -17.792F, -18.0F, -17.98F, -16.88F, -14.703F, -12.286F, -10.468F, -10.0F,
                -9.988F, -9.783F, -9.399F, -8.932F, -8.479F, -8.136F, -8.0F, -7.019F, -4.746F, -2.186F, -0.344F, 0.0F})
                * 0.017453292F;

        // f_102811_ and f_102812_ share this f_104203_ track. It rises to -150° at 0.3 and -156°
        // at 0.45, then drops to -6° at 0.62, 150° in 0.17 of progress.
        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GOLDEN_TESORO_T,
                new float[]{0.0F, -5.649F, -20.689F, -42.262F, -67.511F, -93.576F, -117.6F, -136.724F, -148.089F,
                -150.0F, -150.168F, -151.556F, -153.596F, -155.376F, -156.0F, -155.618F, -134.995F, -94.174F, -48.866F,
                -14.778F, -6.0F, -6.012F, -6.217F, -6.601F, -7.068F, -7.521F, -7.864F, -8.0F, -7.019F, -4.746F, -2.186F,
                -0.344F, 0.0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_,
                PoseTracks.track(progress, GOLDEN_TESORO_T,
                new float[]{0.0F, -5.649F, -20.689F, -42.262F, -67.511F, -93.576F, -117.6F, -136.724F, -148.089F,
                -150.0F, -150.168F, -151.556F, -153.596F, -155.376F, -156.0F, -155.618F, -134.995F, -94.174F, -48.866F,
                -14.778F, -6.0F, -6.012F, -6.217F, -6.601F, -7.068F, -7.521F, -7.864F, -8.0F, -7.019F, -4.746F, -2.186F,
                -0.344F, 0.0F}) * 0.017453292F);
        // The f_104205_ pair is mirrored. f_102811_ goes to -38° at 0.45, crosses zero between
        // 0.525 and 0.56, and ends the swing at 22° at 0.62.
        model.f_102811_.f_104205_ = Mth.m_14179_(p, model.f_102811_.f_104205_,
                PoseTracks.track(progress, GOLDEN_TESORO_T,
                new float[]{0.0F, -1.356F, -4.965F, -10.143F, -16.203F, -22.458F, -28.224F, -32.814F, -35.541F, -36.0F,
                -36.056F, -36.519F, -37.199F, -37.792F, -38.0F, -37.847F, -29.598F, -13.27F, 4.854F, 18.489F, 22.0F,
                21.988F, 21.783F, 21.399F, 20.932F, 20.479F, 20.136F, 20.0F, 17.548F, 11.865F, 5.465F, 0.859F, 0.0F})
                * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(p, model.f_102812_.f_104205_,
                PoseTracks.track(progress, GOLDEN_TESORO_T,
                new float[]{0.0F, 1.356F, 4.965F, 10.143F, 16.203F, 22.458F, 28.224F, 32.814F, 35.541F, 36.0F, 36.056F,
                36.519F, 37.199F, 37.792F, 38.0F, 37.847F, 29.598F, 13.27F, -4.854F, -18.489F, -22.0F, -21.988F,
                -21.783F, -21.399F, -20.932F, -20.479F, -20.136F, -20.0F, -17.548F, -11.865F, -5.465F, -0.859F, 0.0F})
                * 0.017453292F);

        // Legs spread to the sides, then stride apart on the downswing.
        model.f_102813_.f_104205_ = Mth.m_14179_(p, model.f_102813_.f_104205_,
                PoseTracks.track(progress, GOLDEN_TESORO_T,
                new float[]{0.0F, 0.226F, 0.828F, 1.69F, 2.7F, 3.743F, 4.704F, 5.469F, 5.924F, 6.0F, 6.0F, 6.0F, 6.0F,
                6.0F, 6.0F, 6.01F, 6.56F, 7.649F, 8.857F, 9.766F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F,
                10.0F, 8.774F, 5.933F, 2.733F, 0.43F, 0.0F}) * 0.017453292F);
        model.f_102814_.f_104205_ = Mth.m_14179_(p, model.f_102814_.f_104205_,
                PoseTracks.track(progress, GOLDEN_TESORO_T,
                new float[]{0.0F, -0.226F, -0.828F, -1.69F, -2.7F, -3.743F, -4.704F, -5.469F, -5.924F, -6.0F, -6.0F,
                -6.0F, -6.0F, -6.0F, -6.0F, -6.01F, -6.56F, -7.649F, -8.857F, -9.766F, -10.0F, -10.0F, -10.0F, -10.0F,
                -10.0F, -10.0F, -10.0F, -10.0F, -8.774F, -5.933F, -2.733F, -0.43F, 0.0F}) * 0.017453292F);
        // These f_104203_ tracks are 0 for the first 15 keys, through 0.45. They move only on the
        // downswing, to ±10° at 0.62, and are mirrored between f_102813_ and f_102814_.
        model.f_102813_.f_104203_ = Mth.m_14179_(p, model.f_102813_.f_104203_,
                PoseTracks.track(progress, GOLDEN_TESORO_T,
                new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.025F, 1.4F, 4.122F, 7.142F, 9.415F, 10.0F, 9.988F, 9.783F, 9.399F, 8.932F, 8.479F, 8.136F, 8.0F,
                7.019F, 4.746F, 2.186F, 0.344F, 0.0F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(p, model.f_102814_.f_104203_,
                PoseTracks.track(progress, GOLDEN_TESORO_T,
                new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                -0.025F, -1.4F, -4.122F, -7.142F, -9.415F, -10.0F, -9.988F, -9.783F, -9.399F, -8.932F, -8.479F, -8.136F,
                -8.0F, -7.019F, -4.746F, -2.186F, -0.344F, 0.0F}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /** goldSplash keyframe times, 5 keyframes. */
    private static final float[] GOLD_SPLASH_T = {0f, 0.333f, 0.5f, 0.667f, 1f};

    /** goldSplash: both arms swing out wide, then come up overhead together while the body turns. */
    public static void goldSplash(HumanoidModel<?> model, float progress) {
        // GOLD_SPLASH_T has keys at 0, thirds and the midpoint. p is 1.0 from 0.333 to 0.667.
        float p = PoseTracks.track(progress, GOLD_SPLASH_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F});
        // The unscaled lean track is 0 at every key. The lean angle reaches 12° at 0.333 and then
        // reverses to -4°.
        PoseTracks.lean(model,
                PoseTracks.track(progress, GOLD_SPLASH_T, new float[]{0.0F, 12.0F, -4.0F, -2.0F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, GOLD_SPLASH_T, new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F}));
        // Both f_104203_ targets rise only to -26.1° and -31.4° at 0.333, then reach -123.3°
        // together at 0.5.
        model.f_102811_.f_104203_ = Mth.m_14179_(p, model.f_102811_.f_104203_,
                PoseTracks.track(progress, GOLD_SPLASH_T, new float[]{0.0F, -26.1F, -123.3F, -119.9F, 0.0F}) * 0.017453292F);
        // The f_104204_ targets reach 158.2° and 116.6° at 0.333, then snap to -9.5° and 9.5° by
        // 0.5. The wide opening is in yaw, not pitch.
        model.f_102811_.f_104204_ = Mth.m_14179_(p, model.f_102811_.f_104204_,
                PoseTracks.track(progress, GOLD_SPLASH_T, new float[]{0.0F, 158.2F, -9.5F, -9.5F, 0.0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(p, model.f_102812_.f_104203_,
                PoseTracks.track(progress, GOLD_SPLASH_T, new float[]{0.0F, -31.4F, -123.3F, -119.9F, 0.0F}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(p, model.f_102812_.f_104204_,
                PoseTracks.track(progress, GOLD_SPLASH_T, new float[]{0.0F, 116.6F, 9.5F, 9.5F, 0.0F}) * 0.017453292F);
        // Torso twist; the shoulders are shifted below so the arms stay attached to the turned body.
        model.f_102810_.f_104204_ = Mth.m_14179_(p, model.f_102810_.f_104204_,
                PoseTracks.track(progress, GOLD_SPLASH_T, new float[]{0.0F, 26.0F, -8.0F, -6.0F, 0.0F}) * 0.017453292F);
        // The twist passes 26°, -8° and -6°, so z is 5·sin of each: 2.192, -0.696 and -0.523.
        // f_102812_ gets the negated values.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, GOLD_SPLASH_T,
                new float[]{0.0F, 2.192F, -0.696F, -0.523F, 0.0F});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, GOLD_SPLASH_T,
                new float[]{0.0F, -2.192F, 0.696F, 0.523F, 0.0F});
        // The x offsets are 5·(1 − cos) of the same twist: 0.506, 0.049 and 0.027.
        model.f_102811_.f_104200_ += PoseTracks.track(progress, GOLD_SPLASH_T, new float[]{0.0F, 0.506F, 0.049F, 0.027F, 0.0F});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, GOLD_SPLASH_T,
                new float[]{0.0F, -0.506F, -0.049F, -0.027F, 0.0F});
        PoseTracks.copyLayers(model);
    }

    /**
     * The class holds only static pose methods and constants, and this private constructor keeps
     * any instance from being made.
     */
    private GoruPoses() {}
}
