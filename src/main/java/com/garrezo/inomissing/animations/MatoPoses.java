package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframed poses for the Mato animations.
 *
 * <ul>
 *   <li>{@link #tsuke} — right arm thrusts forward while the body twists.</li>
 *   <li>{@link #tsukeLeft} — mirror of tsuke with the left arm.</li>
 *   <li>{@link #nikudan} — right arm forward, left arm pitched back, body twisting.</li>
 *   <li>{@link #tobiNori} — arms spread out to the sides, legs spread, with a
 *       side-to-side sway.</li>
 *   <li>{@link #hakobune} — both arms rise overhead and come back down.</li>
 * </ul>
 *
 * Rotation keys are in degrees and converted to radians; position keys are
 * added to the part offsets directly.
 */
public final class MatoPoses {

    // tsuke — 5 keys.
    private static final float[] TSUKE_T = {0.000F, 0.250F, 0.375F, 0.625F, 1.000F};

    // tsuke_left — same timing as tsuke.
    private static final float[] TSUKE_LEFT_T = {0.000F, 0.250F, 0.375F, 0.625F, 1.000F};

    // nikudan — 6 keys.
    private static final float[] NIKUDAN_T = {0.000F, 0.300F, 0.400F, 0.600F, 0.800F, 1.000F};

    // tobi_nori — 5 evenly spaced keys; the first and last keys match so the sway loops.
    private static final float[] TOBI_NORI_T = {0.000F, 0.250F, 0.500F, 0.750F, 1.000F};

    // hakobune — 11 keys.
    private static final float[] HAKOBUNE_T = {
            0.000F, 0.174F, 0.304F, 0.435F, 0.565F, 0.652F, 0.739F, 0.804F, 0.870F, 0.935F, 1.000F
    };

    private MatoPoses() {
    }

    /**
     * Right arm thrusts forward while the body twists toward it; the shoulders shift
     * to follow the twist and the head nods.
     */
    public static void tsuke(HumanoidModel<?> model, float progress) {
        // The weight is 1 from 0.25 to 0.625, so the thrust is held while the target angles shift
        // slightly between keys.
        float upper = PoseTracks.track(progress, TSUKE_T, new float[]{0.0F, 1.0F,  1.0F,  1.0F, 0.0F});

        // The second lean argument is a single zero key, so it is 0 at every progress.
        PoseTracks.lean(model,
                PoseTracks.track(progress, TSUKE_T, new float[]{0.0F, 4.0F, 8.0F, 6.0F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, TSUKE_T, new float[]{0.0F}));

        model.f_102811_.f_104203_ = Mth.m_14179_(upper, model.f_102811_.f_104203_, PoseTracks.track(progress, TSUKE_T, new float[]{0.0F, -84.8F, -83.1F, -82.8F, 0.0F}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(upper, model.f_102811_.f_104204_, PoseTracks.track(progress, TSUKE_T, new float[]{0.0F, -16.2F, -17.5F, -17.7F, 0.0F}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(upper, model.f_102811_.f_104205_, PoseTracks.track(progress, TSUKE_T, new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F}) * 0.017453292F);
        // The body yaw shares the arm's weight, so the twist eases in and out together with the
        // thrust.
        model.f_102810_.f_104204_ = Mth.m_14179_(upper, model.f_102810_.f_104204_, PoseTracks.track(progress, TSUKE_T, new float[]{0.0F, -12.0F, -20.0F, -16.0F, 0.0F}) * 0.017453292F);

        // f_102811_ and f_102812_ get equal and opposite offsets, keeping the pair centered: -1.71
        // and +1.71 at 0.375. These are added directly and are not converted to radians.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, TSUKE_T, new float[]{0.0F, -1.04F, -1.71F, -1.378F,  0.0F});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, TSUKE_T, new float[]{0.0F,  1.04F,  1.71F,  1.378F,  0.0F});

        // Shoulder offsets that follow the body twist.
        model.f_102811_.f_104200_ += PoseTracks.track(progress, TSUKE_T, new float[]{0.0F,  0.109F,  0.302F,  0.194F, 0.0F});
        // This mirrors the line above with the opposite sign, peaking at ±0.302 at the deepest
        // twist key.
        model.f_102812_.f_104200_ += PoseTracks.track(progress, TSUKE_T, new float[]{0.0F, -0.109F, -0.302F, -0.194F, 0.0F});

        // The head pitch is added rather than blended, so any head rotation already set is kept
        // and offset.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, TSUKE_T, new float[]{0.0F, 4.0F, 6.0F, 4.0F, 0.0F}) * 0.017453292F;

        // Kept last so every rotation and offset written above happens before this call.
        PoseTracks.copyLayers(model);
    }

    /**
     * Mirror of {@link #tsuke} — the LEFT arm thrusts forward, with yaw and
     * offsets sign-flipped.
     */
    public static void tsukeLeft(HumanoidModel<?> model, float progress) {
        // Same timing and weight as tsuke. Arm pitch keys are unchanged, while yaw, body yaw and
        // offsets take the opposite sign.
        float upper = PoseTracks.track(progress, TSUKE_LEFT_T, new float[]{0.0F, 1.0F,  1.0F,  1.0F, 0.0F});

        PoseTracks.lean(model,
                PoseTracks.track(progress, TSUKE_LEFT_T, new float[]{0.0F, 4.0F, 8.0F, 6.0F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, TSUKE_LEFT_T, new float[]{0.0F}));

        // This uses f_102812_ where tsuke uses f_102811_. The pitch keys are identical to tsuke's.
        model.f_102812_.f_104203_ = Mth.m_14179_(upper, model.f_102812_.f_104203_, PoseTracks.track(progress, TSUKE_LEFT_T, new float[]{0.0F, -84.8F, -83.1F, -82.8F, 0.0F}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(upper, model.f_102812_.f_104204_, PoseTracks.track(progress, TSUKE_LEFT_T, new float[]{0.0F, 16.2F, 17.5F, 17.7F, 0.0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(upper, model.f_102812_.f_104205_, PoseTracks.track(progress, TSUKE_LEFT_T, new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F}) * 0.017453292F);
        model.f_102810_.f_104204_ = Mth.m_14179_(upper, model.f_102810_.f_104204_, PoseTracks.track(progress, TSUKE_LEFT_T, new float[]{0.0F, 12.0F, 20.0F, 16.0F, 0.0F}) * 0.017453292F);

        // The offsets swap parts relative to tsuke, so the thrusting part again gets the negative
        // value.
        model.f_102812_.f_104202_ += PoseTracks.track(progress, TSUKE_LEFT_T, new float[]{0.0F, -1.04F, -1.71F, -1.378F, 0.0F});
        model.f_102811_.f_104202_ += PoseTracks.track(progress, TSUKE_LEFT_T, new float[]{0.0F,  1.04F,  1.71F,  1.378F, 0.0F});

        // Shoulder offsets, mirrored from tsuke.
        model.f_102812_.f_104200_ += PoseTracks.track(progress, TSUKE_LEFT_T, new float[]{0.0F, -0.109F, -0.302F, -0.194F, 0.0F});
        model.f_102811_.f_104200_ += PoseTracks.track(progress, TSUKE_LEFT_T, new float[]{0.0F,  0.109F,  0.302F,  0.194F, 0.0F});

        // The head nod is identical to tsuke's and is not mirrored.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, TSUKE_LEFT_T, new float[]{0.0F, 4.0F, 6.0F, 4.0F, 0.0F}) * 0.017453292F;

        PoseTracks.copyLayers(model);
    }

    /**
     * Right arm held forward while the body twists back and forth and the left arm
     * pitches backward.
     */
    public static void nikudan(HumanoidModel<?> model, float progress) {
        // The weight is 1 from 0.3 to 0.8, so the body twist reverses inside the held span without
        // the pose fading.
        float upper = PoseTracks.track(progress, NIKUDAN_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});

        // The lean pitch goes negative at 0.4 (-4°) between forward keys. This is a backward rock
        // rather than a monotone lean.
        PoseTracks.lean(model,
                PoseTracks.track(progress, NIKUDAN_T, new float[]{0.0F, 4.0F, -4.0F, 12.0F, 10.0F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, NIKUDAN_T, new float[]{0.0F}));

        model.f_102811_.f_104203_ = Mth.m_14179_(upper, model.f_102811_.f_104203_, PoseTracks.track(progress, NIKUDAN_T, new float[]{0.0F, -73.1F, -71.3F, -81.5F, -81.1F, 0.0F}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(upper, model.f_102811_.f_104204_, PoseTracks.track(progress, NIKUDAN_T, new float[]{0.0F, -17.9F, -16.4F, -17.0F, -17.3F, 0.0F}) * 0.017453292F);
        // The body yaw swings from -10° to +8° and then to -26°. The offsets on the next lines
        // change sign at the same keys.
        model.f_102810_.f_104204_ = Mth.m_14179_(upper, model.f_102810_.f_104204_, PoseTracks.track(progress, NIKUDAN_T, new float[]{0.0F, -10.0F, 8.0F, -26.0F, -22.0F, 0.0F}) * 0.017453292F);

        // Offsets are tied to the twist: +0.696 at the +8° key and -2.192 at the -26° key,
        // mirrored on f_102812_.
        model.f_102811_.f_104202_ += PoseTracks.track(progress, NIKUDAN_T, new float[]{0.0F, -0.868F,  0.696F, -2.192F, -1.873F, 0.0F});
        model.f_102812_.f_104202_ += PoseTracks.track(progress, NIKUDAN_T, new float[]{0.0F,  0.868F, -0.696F,  2.192F,  1.873F, 0.0F});

        // Shoulder offsets that follow the body twist.
        model.f_102811_.f_104200_ += PoseTracks.track(progress, NIKUDAN_T, new float[]{0.0F,  0.076F, 0.049F, 0.506F, 0.364F, 0.0F});
        model.f_102812_.f_104200_ += PoseTracks.track(progress, NIKUDAN_T, new float[]{0.0F, -0.076F, -0.049F, -0.506F, -0.364F, 0.0F});

        // This is written after the offsets, but it touches only pitch, so its position relative
        // to the offset lines does not change the result.
        model.f_102812_.f_104203_ = Mth.m_14179_(upper, model.f_102812_.f_104203_, PoseTracks.track(progress, NIKUDAN_T, new float[]{0.0F, 10.0F, 20.0F,  30.0F, 25.0F, 0.0F}) * 0.017453292F);

        // Kept last so every write above happens before this call.
        PoseTracks.copyLayers(model);
    }

    /**
     * Arms spread out to the sides and flap, legs spread, with the body swaying
     * side to side and the head countering the sway.
     */
    public static void tobiNori(HumanoidModel<?> model, float progress) {
        // Full weight throughout: the pose is held for the whole animation.
        float blend = PoseTracks.track(progress, TOBI_NORI_T, new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F});

        // Nothing here returns to 0 at the ends. The lean is about 12° with a constant -0.27
        // second argument throughout, so the pose never eases out by itself.
        PoseTracks.lean(model,
                PoseTracks.track(progress, TOBI_NORI_T, new float[]{12.0F, 13.0F, 12.0F, 11.0F, 12.0F}) * 0.017453292F,
                PoseTracks.track(progress, TOBI_NORI_T, new float[]{-0.27F, -0.27F, -0.27F, -0.27F, -0.27F}));

        // The first and last keys are equal (78°), so progress 0 and 1 give the same angle and the
        // flap loops without a jump. The f_102812_ keys mirror this with the sign flipped and the
        // phase reversed.
        model.f_102811_.f_104205_ = Mth.m_14179_(blend, model.f_102811_.f_104205_, PoseTracks.track(progress, TOBI_NORI_T, new float[]{78.0F, 86.0F, 78.0F, 70.0F, 78.0F}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(blend, model.f_102812_.f_104205_, PoseTracks.track(progress, TOBI_NORI_T, new float[]{-78.0F, -70.0F, -78.0F, -86.0F, -78.0F}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, PoseTracks.track(progress, TOBI_NORI_T, new float[]{-20.0F, -24.0F, -20.0F, -16.0F, -20.0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, PoseTracks.track(progress, TOBI_NORI_T, new float[]{-20.0F, -16.0F, -20.0F, -24.0F, -20.0F}) * 0.017453292F);

        // Legs held spread at a fixed angle.
        model.f_102813_.f_104205_ = Mth.m_14179_(blend, model.f_102813_.f_104205_, PoseTracks.track(progress, TOBI_NORI_T, new float[]{14.0F, 14.0F, 14.0F, 14.0F, 14.0F}) * 0.017453292F);
        // Constant keys with full weight hold this rotation fixed at -14° regardless of progress.
        model.f_102814_.f_104205_ = Mth.m_14179_(blend, model.f_102814_.f_104205_, PoseTracks.track(progress, TOBI_NORI_T, new float[]{-14.0F, -14.0F, -14.0F, -14.0F, -14.0F}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(blend, model.f_102813_.f_104203_, PoseTracks.track(progress, TOBI_NORI_T, new float[]{-6.0F, -6.0F, -6.0F, -6.0F, -6.0F}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(blend, model.f_102814_.f_104203_, PoseTracks.track(progress, TOBI_NORI_T, new float[]{6.0F, 6.0F, 6.0F, 6.0F, 6.0F}) * 0.017453292F);

        // Body roll sway, with the head rolling the opposite way.
        model.f_102810_.f_104205_ = Mth.m_14179_(blend, model.f_102810_.f_104205_, PoseTracks.track(progress, TOBI_NORI_T, new float[]{0.0F,  4.0F, 0.0F, -4.0F, 0.0F}) * 0.017453292F);
        // The head roll is added with the opposite sign to the body roll (−3° against +4°), partly
        // cancelling the sway for the head.
        model.f_102808_.f_104205_ += PoseTracks.track(progress, TOBI_NORI_T, new float[]{0.0F, -3.0F, 0.0F, 3.0F, 0.0F}) * 0.017453292F;

        // Kept last so every write above happens before this call.
        PoseTracks.copyLayers(model);
    }

    /**
     * Both arms rise from the sides to overhead and come back down in front,
     * mirrored left and right, while the model leans and the head tilts back.
     */
    public static void hakobune(HumanoidModel<?> model, float progress) {
        // Eleven keys with weight 1 everywhere except the two ends, so the whole arc is held at
        // full strength.
        float blend = PoseTracks.track(progress, HAKOBUNE_T, new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F});

        // The lean peaks early at 42° (0.174), goes slightly backward to -5° around 0.652, and
        // returns forward before easing out.
        PoseTracks.lean(model,
                PoseTracks.track(progress, HAKOBUNE_T, new float[]{0.0F, 42.0F, 24.0F, 6.0F, -4.0F, -5.0F, -4.0F, -2.0F, 12.0F, 10.0F, 0.0F}) * 0.017453292F,
                PoseTracks.track(progress, HAKOBUNE_T, new float[]{0.0F}));

        // Pitch passes about -144° near 0.739, past straight overhead, then comes back to about
        // -86° in front. The pitch keys for both parts are identical.
        model.f_102811_.f_104203_ = Mth.m_14179_(blend, model.f_102811_.f_104203_, PoseTracks.track(progress, HAKOBUNE_T, new float[]{0.0F, -15.2F, -30.2F, -90.4F, -139.5F, -139.8F, -144.2F, -101.9F, -86.0F, -85.6F, 0.0F}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(blend, model.f_102811_.f_104204_, PoseTracks.track(progress, HAKOBUNE_T, new float[]{0.0F, -42.2F, -22.1F, -16.0F, -12.6F, -15.2F, -12.6F, -24.7F, -12.9F, -13.1F, 0.0F}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(blend, model.f_102812_.f_104203_, PoseTracks.track(progress, HAKOBUNE_T, new float[]{0.0F, -15.2F, -30.2F, -90.4F, -139.5F, -139.8F, -144.2F, -101.9F, -86.0F, -85.6F, 0.0F}) * 0.017453292F);
        // These are the yaw keys of the line two above with the signs flipped, which keeps the two
        // arms mirrored. Edit them as a pair.
        model.f_102812_.f_104204_ = Mth.m_14179_(blend, model.f_102812_.f_104204_, PoseTracks.track(progress, HAKOBUNE_T, new float[]{0.0F, 42.2F, 22.1F, 16.0F, 12.6F, 15.2F, 12.6F, 24.7F, 12.9F, 13.1F, 0.0F}) * 0.017453292F);

        // Negative pitch is added here, the opposite sign to the forward nods in the other poses.
        // It is deepest (-20°) at 0.174 and 0.652.
        model.f_102808_.f_104203_ += PoseTracks.track(progress, HAKOBUNE_T, new float[]{0.0F, -20.0F, -14.0F, -10.0F, -18.0F, -20.0F, -18.0F, -6.0F, -4.0F, -4.0F, 0.0F}) * 0.017453292F;

        // Kept last so every write above happens before this call.
        PoseTracks.copyLayers(model);
    }
}
