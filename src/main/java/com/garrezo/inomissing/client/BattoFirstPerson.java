package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Batto en première personne : le geste de morsure joué sur les bras
 * (32 ticks), terminé avec l'animation.
 */
public final class BattoFirstPerson {

    /** Le geste et ses frames par bras. */
    public enum Gesture implements ArmGesture {

        /**
         * The right arm uses s = 1 and the left arm uses s = -1, which mirrors the lateral
         * components from one shared key list.
         */
        BITE(32, frames(1), frames(-1));

        final int ticks;
        final float[][] right, left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override
        public int ticks() {
            return ticks;
        }

        @Override
        public float[][] right() {
            return right;
        }

        @Override
        public float[][] left() {
            return left;
        }
    }

    /**
     * Only the bite animation maps to a gesture; any other animation triggers no arm gesture here.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.BATTO_BITE, Gesture.BITE)) {
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }
    };

    private BattoFirstPerson() {
    }

    /**
     * Frames d'un bras : s = 1 pour le droit, -1 pour le gauche (composantes
     * en miroir). Repos à 0 et 32, alternance creux/pic toutes les 6 ticks
     * entre les ticks 4 et 29.
     */
    private static float[][] frames(float s) {
        // The left arm's rest pose is offset to -0.35 so that the first and last frames match its
        // rest position.
        float z = s > 0 ? 0 : -.35f; // repos décalé pour le bras gauche
        List<float[]> f = new ArrayList<>();
        f.add(new float[]{0, 0, 0, 0, 0, z, 0});
        float[] low = {0, -1.541f, .4465f * s, .1078f * s, 0, .2f, 0};
        float[] high = {0, -1.7156f, .4711f * s, .1922f * s, 0, .35f, 0};
        int start = 4, end = 29; // début et fin de l'alternance
        // A low frame at tick 3 leads into the first peak at tick 4.
        f.add(at(start - 1, low));
        // Peaks land at ticks 4, 10, 16 and 22 with a low frame two ticks after each; t = 28 is
        // excluded because 30 would pass the end at 29.
        for (int t = start; t + 2 <= end; t += 6) {
            f.add(at(t, high));
            f.add(at(t + 2, low));
        }
        f.add(at(end, low));
        // The last frame at tick 32 matches the gesture length given to BITE.
        f.add(new float[]{32, 0, 0, 0, 0, z, 0});
        return f.toArray(new float[0][]);
    }

    private static float[] at(float t, float[] p) {
        // Each frame is cloned so that the shared low and high arrays keep their own time value.
        float[] r = p.clone();
        r[0] = t;
        return r;
    }
}
