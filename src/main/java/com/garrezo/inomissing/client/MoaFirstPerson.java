package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;

/** Moa's first-person arm gestures. Each one <b>eases back to rest pose</b> by the gesture's end
 *  (no snap back). */
public final class MoaFirstPerson {

    /**
     * Each row is a keyframe: element 0 is the tick it lands on, the other six are the arm pose at
     * that tick. Every table starts at tick 0 and ends on its gesture's tick count, with the same
     * pose in both rows, so the arm ends where it began.
     */
    public enum Gesture implements ArmGesture {
        /** Soku Cast — sharp forward palm-push. */
        SOKU_CAST(8,
                new float[][]{
                        {0f,  0, 0, 0, 0, 0, 0},
                        {3f, -1.6436f,  0.6627f,  0.0551f,  0.0543f, -0.1465f, -0.0564f},   // push out fast
                        {4f, -1.2678f,  0.3470f,  0.0188f, -0.0136f,  0.0236f, -0.0413f},   // reeling in
                        {5f, -1.2678f,  0.3470f,  0.0188f, -0.0136f,  0.0236f, -0.0013f},
                        {8f,  0, 0, 0, 0, 0, 0}},                                           // rest
                new float[][]{
                        {0f,  0, 0, 0, 0, -0.35f, 0},
                        {3f, -1.6436f, -0.6627f, -0.0551f, -0.0543f, -0.1465f, -0.0564f},
                        {4f, -1.4250f, -0.4194f, -0.0125f, -0.0211f, -0.0346f, -0.0042f},
                        {5f, -1.4250f, -0.4194f, -0.0125f, -0.0211f, -0.0346f, -0.0042f},
                        {8f,  0, 0, 0, 0, -0.35f, 0}},
                false),

        /** Sandan — right arm only: a starter push, then two high spins, eased back. */
        SANDAN(14,
                new float[][]{
                        {0f, 0, 0, 0, 0, 0, 0},
                        {2.5f, -2.0250f,  0.4682f,  0.0598f,  0.1167f, -0.1508f, -0.1086f},
                        {4f, -2.0250f,  0.4682f,  0.0598f,  0.1167f, -0.1508f, -0.1086f},   // hold out
                        {7f, -1.5990f,  0.4869f,  0.0287f, -0.1085f,  0.1602f,  0.0598f},   // crossing in…
                        {9f, -1.5990f,  0.4869f,  0.0287f, -0.1085f,  0.1602f,  0.0798f},   // …and out (high spin)
                        {10f,-1.5148f,  0.4481f,  0.0100f, -0.1102f,  0.1708f,  0.0106f},
                        {11.5f, -1.5148f, 0.4481f, 0.0100f, -0.1102f,  0.1708f,  0.0406f},  // second high spin
                        {14f, 0, 0, 0, 0, 0, 0}},
                null, false),

        /** Gojubai no Ho — petal-fan palm. */
        GOJUBAI_HO(10,
                new float[][]{
                        {0f, 0, 0, 0, 0, 0, 0},
                        {3f,  -1.8803f, 1.0061f,  0.1670f,  0.0364f, -0.0964f, -0.1282f},   // fan out
                        {5f,  -1.3857f, 0.8098f, 0.0744f, -0.0439f,  0.2127f,  0.0712f},    // rotate in
                        {6f,  -1.2690f, 0.3286f,  0.0133f, -0.1056f,  0.1788f, -0.0539f},   // settle
                        {7.5f,-1.5218f, 0.1907f,  0.0041f, -0.0984f,  0.0973f,  0.0080f},
                        {10f, 0, 0, 0, 0, 0, 0}},
                null, false),

        /** Gan Cast — sharp straight stab. */
        GAN_CAST(6,
                new float[][]{
                        {0f, 0, 0, 0, 0, 0, 0},
                        {2f, -1.3638f, 0.4781f, 0.0483f, 0.0190f, -0.0381f, -0.0043f},       // stab
                        {4f, -1.3638f, 0.4781f, 0.0483f, 0.0190f, -0.0381f, -0.0043f},       // hold
                        {6f, 0, 0, 0, 0, 0, 0}},
                new float[][]{
                        {0f, 0, 0, 0, 0, -0.35f, 0},
                        {1.5f, -1.4358f, -0.5865f, -0.0416f, -0.0448f, -0.1015f, -0.0246f},
                        {3.5f, -1.5667f, -0.1607f, -0.0031f,  0.1574f,  0.1407f,  0.0161f},  // weave in
                        {4.5f, -1.5667f, -0.1607f, -0.0031f,  0.1574f,  0.1107f,  0.0161f},
                        {6f,  0, 0, 0, 0, -0.35f, 0}},
                false),

        /** Giri — fast over-the-shoulder saber slash. Eased back to rest. */
        GIRI(12,
                new float[][]{
                        {0f, 0, 0, 0, 0, 0, 0},
                        {3f, -1.6482f,  0.2808f,  0.0066f, -0.2682f,  0.2659f,  0.0813f},   // wind back
                        {5f, -1.6482f,  0.2808f,  0.0066f, -0.2682f,  0.2659f,  0.1113f}, // slash whips across
                        {7f, -1.1440f, 0.4878f,  0.0308f, -0.0374f,  0.1074f, -0.0481f},    // follow-through
                        {9f, -1.4142f, 0.9114f,  0.0812f,  0.0075f, -0.0590f, -0.0231f},
                        {12f, 0, 0, 0, 0, 0, 0}},
                null, false),

        /** Hyakubai Soku Renda — hundred-fold alternating jabs on both arms (afterimages), eased back. */
        RENDA(24,
                // right: push out and jab back, repeated
                new float[][]{
                        {0f,  0, 0, 0, 0, 0, 0},
                        {1f, -1.1625f, 0.3007f,  0.0160f, -0.0920f,  0.1723f, -0.0326f},  // quick push out
                        {3f, -1.6702f, 0.7207f,  0.0554f,  0.0282f, -0.0621f, -0.0366f},  // jab back
                        {5f, -1.1625f, 0.3007f,  0.0160f, -0.0920f,  0.1723f, -0.0326f},  // push out
                        {7f, -1.6702f, 0.7207f,  0.0554f,  0.0282f, -0.0621f, -0.0366f},  // jab back
                        {9f, -1.1625f, 0.3007f,  0.0160f, -0.0920f,  0.1723f, -0.0326f},  // push out
                        {11f,-1.6702f, 0.7207f,  0.0554f,  0.0282f, -0.0621f, -0.0366f},  // jab back
                        {13f,-1.1625f, 0.3007f,  0.0160f, -0.0920f,  0.1723f, -0.0326f},  // push out
                        {15f,-1.6702f, 0.7207f,  0.0554f,  0.0282f, -0.0621f, -0.0366f},  // jab back
                        {17f,-1.1625f, 0.3007f,  0.0160f, -0.0920f,  0.1723f, -0.0326f},  // push out
                        {19f,-1.6702f, 0.7207f,  0.0554f,  0.0282f, -0.0621f, -0.0366f},  // jab back
                        {21f,-1.1625f, 0.3007f,  0.0160f, -0.0920f,  0.1723f, -0.0326f},  // push out
                        {23f,-1.6702f, 0.7207f,  0.0554f,  0.0282f, -0.0621f, -0.0366f},  // jab back
                        {24f, 0, 0, 0, 0, 0, 0}},                                            // rest
                // left: the same punches mirrored to the other side, eased back
                new float[][]{
                        {0f,  0, 0, 0, 0, -0.35f, 0},
                        {1f, -1.6702f, -0.7207f, -0.0554f, -0.0282f, -0.0621f, -0.0366f},
                        {3f, -1.1625f, -0.3007f, -0.0160f,  0.0920f,  0.1723f, -0.0326f},
                        {5f, -1.6702f, -0.7207f, -0.0554f, -0.0282f, -0.0621f, -0.0366f},
                        {7f, -1.1625f, -0.3007f, -0.0160f,  0.0920f,  0.1723f, -0.0326f},
                        {9f, -1.6702f, -0.7207f, -0.0554f, -0.0282f, -0.0621f, -0.0366f},
                        {11f,-1.1625f, -0.3007f, -0.0160f,  0.0920f,  0.1723f, -0.0326f},
                        {13f,-1.6702f, -0.7207f, -0.0554f, -0.0282f, -0.0621f, -0.0366f},
                        {15f,-1.1625f, -0.3007f, -0.0160f,  0.0920f,  0.1723f, -0.0326f},
                        {17f,-1.6702f, -0.7207f, -0.0554f, -0.0282f, -0.0621f, -0.0366f},
                        {19f,-1.1625f, -0.3007f, -0.0160f,  0.0920f,  0.1723f, -0.0326f},
                        {21f,-1.6702f, -0.7207f, -0.0554f, -0.0282f, -0.0621f, -0.0366f},
                        {23f,-1.1625f, -0.3007f, -0.0160f,  0.0920f,  0.1723f, -0.0326f},
                        {24f, 0, 0, 0, 0, -0.35f, 0}},
                true),

        /** Gekitsui — a two-phase overhead smash: swing up overhead, then slam down. */
        GEKITSUI(18,
                // right: raise up overhead (hold) → slam down into the rest pose
                new float[][]{
                        {0f,  0, 0, 0, 0, 0, 0},
                        {1f, -1.3072f, 0.4345f,  0.0123f, -0.0398f,  0.0785f,  0.0018f},   // wind up overhead
                        {4f, -1.3351f, 0.6480f,  0.0574f, -0.1729f,  0.5306f,  0.1021f},   // arm raised (hold)
                        {9f, -1.3351f, 0.6480f,  0.0574f, -0.1729f,  0.5306f,  0.1021f},
                        {12f,-1.5913f, 0.2350f,  0.0044f,  0.1196f, -0.1677f, -0.0633f},   // SLAM down
                        {14f,-1.5913f, 0.2350f,  0.0044f,  0.1196f, -0.1177f, -0.0233f},
                        {18f, 0, 0, 0, 0, 0, 0}},
                // left: the same overhead smash on the other arm, eased back, with afterimages
                new float[][]{
                        {0f,  0, 0, 0, 0, -0.35f, 0},
                        {1f, -1.3072f, -0.4345f, -0.0123f,  0.0398f,  0.0785f,  0.0018f},
                        {4f, -1.3351f, -0.6480f, -0.0574f,  0.1729f,  0.5306f,  0.1021f},
                        {9f, -1.3351f, -0.6480f, -0.0574f,  0.1729f,  0.5306f,  0.1021f},
                        {12f,-1.5913f, -0.2350f, -0.0044f, -0.1196f, -0.1677f, -0.0633f},
                        {14f,-1.5913f, -0.2350f, -0.0044f, -0.1196f, -0.1177f, -0.0233f},
                        {18f, 0, 0, 0, 0, -0.35f, 0}},
                true);

        /**
         * Tick length of the gesture; the last keyframe of each table sits exactly on this value,
         * e.g. RENDA is 24 and its last row is at 24f.
         */
        final int ticks;
        /**
         * A null table leaves that arm without a gesture (SANDAN, GOJUBAI_HO and GIRI pass null
         * for the left). The left rest pose carries -0.35 in its fifth value, unlike the all-zero
         * right rest pose, and every left table starts and ends on it.
         */
        final float[][] right, left;
        /**
         * Only consulted when no Moa move tint is running; it decides whether a white afterimage
         * is drawn or none at all.
         */
        final boolean afterimages;

        /**
         * The tables are stored as given, not copied; the enum constants hand over literal arrays
         * that nothing else holds.
         */
        Gesture(int ticks, float[][] right, float[][] left, boolean afterimages) {
            this.ticks = ticks; this.right = right; this.left = left; this.afterimages = afterimages;
        }

        @Override
        public int ticks() {
            return this.ticks;
        }

        @Override
        public float[][] right() {
            return this.right;
        }

        @Override
        public float[][] left() {
            return this.left;
        }
    }

    /**
     * Each animation key maps to one gesture. Map.of throws at class initialisation if two keys
     * are equal, so adding a gesture under a key already listed fails at startup rather than
     * silently replacing one.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.MOA_SOKU_CAST, Gesture.SOKU_CAST,
            MissingAnimations.MOA_SANDAN, Gesture.SANDAN,
            MissingAnimations.MOA_GOJUBAI_HO, Gesture.GOJUBAI_HO,
            MissingAnimations.MOA_GAN_CAST, Gesture.GAN_CAST,
            MissingAnimations.MOA_GIRI, Gesture.GIRI,
            MissingAnimations.MOA_RENDA, Gesture.RENDA,
            MissingAnimations.MOA_GEKITSUI, Gesture.GEKITSUI)) {

        // Returns the RGB afterimage colour for this gesture, or null for no afterimage.
        @Override
        protected float[] afterimages(AbstractClientPlayer player, Gesture gesture) {
            // The tint of the running Moa move; otherwise white if this gesture has afterimages.
            float[] tint = MoaSpeedLines.afterimageTint(player);
            // A running move's tint wins even for gestures whose afterimages flag is false, so
            // GIRI still trails violet while Soku Renda runs; the flag only matters when
            // afterimageTint returns null.
            return tint != null ? tint : gesture.afterimages ? WHITE : null;
        }
    };

    /**
     * Declared after ARMS but only read inside afterimages, which runs after class initialisation
     * has finished, so it is never seen as null.
     */
    private static final float[] WHITE = {1.0f, 1.0f, 1.0f};

    private MoaFirstPerson() {}
}
