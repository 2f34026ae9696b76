/*
 * Maps four of Iro's ability animations to keyframe tables through ArmGestures, whose subclass
 * adds two hooks. The time hook stores the current gesture and tick in static fields, and dress
 * reads them back to draw Iro's hand drawing onto the posed arm. So dress depends on time having
 * already run for the current gesture.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;

/**
 * First-person arm keyframes for Iro's ability animations; the arm is
 * additionally dressed with Iro's hand drawing.
 */
public final class IroFirstPerson {
    /** Keyframes per arm: the tick, followed by six pose values. */
    public enum Gesture implements ArmGesture {
        /**
         * Each table starts at tick 0 and ends at the gesture's tick count with its first row
         * repeated, so the arm returns to where it began. SPRAY, COPY_PAINT and DECOY give null
         * for the left arm; CAMOUFLAGE's left arm mirrors the sign of the right arm's fourth
         * value.
         */
        SPRAY(20,
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {3, -0.25f, 0.05f, 0, -0.02f, 0.06f, -0.02f}, {5, -0.4f, 0.1f, 0, -0.04f, 0.1f, -0.05f},
                        {7, -0.4f, 0.06f, 0, -0.04f, 0.1f, -0.05f}, {9, -0.38f, 0.16f, 0, -0.04f, 0.1f, -0.05f},
                        {11, -0.42f, 0.04f, 0, -0.04f, 0.1f, -0.05f}, {13, -0.38f, 0.14f, 0, -0.04f, 0.1f, -0.05f},
                        {15, -0.38f, 0.1f, 0, -0.03f, 0.08f, -0.04f}, {20, 0, 0, 0, 0, 0, 0}}, null),
        /** Both arms move together. */
        CAMOUFLAGE(24,
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {3, -0.4f, 0, 0.08f, 0.05f, 0.15f, 0}, {6, -0.75f, 0, 0.15f, 0.1f, 0.3f, 0},
                        {11, -0.72f, 0, 0.18f, 0.1f, 0.31f, 0}, {16, -0.75f, 0, 0.15f, 0.1f, 0.3f, 0}, {24, 0, 0, 0, 0, 0, 0}},
                new float[][]{{0, 0, 0, 0, 0, -0.4f, 0}, {3, -0.4f, 0, 0.08f, -0.05f, 0.15f, 0}, {6, -0.75f, 0, 0.15f, -0.1f, 0.3f, 0},
                        {11, -0.78f, 0, 0.12f, -0.1f, 0.29f, 0}, {16, -0.75f, 0, 0.15f, -0.1f, 0.3f, 0}, {24, 0, 0, 0, 0, -0.4f, 0}}),
        /**
         * The second value swings back and forth (0.25, 0.12, 0.36, 0.14, 0.34 over ticks 4 to
         * 12), giving a repeated stroke.
         */
        COPY_PAINT(20,
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {4, -0.8f, 0.25f, 0, -0.05f, 0.15f, 0}, {6, -0.84f, 0.12f, 0, -0.05f, 0.16f, 0},
                        {8, -0.76f, 0.36f, 0, -0.05f, 0.14f, 0}, {10, -0.84f, 0.14f, 0, -0.05f, 0.16f, 0},
                        {12, -0.78f, 0.34f, 0, -0.05f, 0.15f, 0}, {14, -0.7f, 0.25f, 0, -0.04f, 0.12f, 0}, {20, 0, 0, 0, 0, 0, 0}}, null),
        DECOY(24,
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {3, -0.42f, 0.1f, 0, -0.04f, 0.12f, -0.05f}, {6, -0.3f, 0.3f, 0, -0.04f, 0.05f, -0.05f},
                        {9, -0.05f, 0.22f, 0, -0.04f, -0.08f, -0.05f}, {12, -0.05f, -0.05f, 0, -0.04f, -0.08f, -0.05f},
                        {15, -0.36f, -0.1f, 0, -0.04f, 0.1f, -0.05f}, {18, -0.3f, 0.1f, 0, -0.03f, 0.06f, -0.04f}, {24, 0, 0, 0, 0, 0, 0}}, null);

        /**
         * Length in ticks, equal to the tick of each table's last keyframe.
         */
        final int ticks;
        final float[][] right;
        final float[][] left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        public int ticks() {
            return ticks;
        }

        public float[][] right() {
            return right;
        }

        public float[][] left() {
            return left;
        }
    }

    /**
     * Only these four animation keys give a gesture; Map.of throws at class load if any two keys
     * are equal.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.IRO_SPRAY, Gesture.SPRAY,
            MissingAnimations.IRO_CAMOUFLAGE, Gesture.CAMOUFLAGE,
            MissingAnimations.IRO_COPY_PAINT, Gesture.COPY_PAINT,
            MissingAnimations.IRO_DECOY, Gesture.DECOY)) {
        @Override
        protected float time(AbstractClientPlayer player, Gesture gesture, float ticks) {
            // The tick is returned unchanged, so keyframes play at the animation's own pace.
            drawing = gesture;
            drawingTick = ticks;
            return ticks;
        }

        protected void dress(ArmGestures.Arm arm) {
            // Nothing has been timed yet, so there is no drawing to add.
            if (drawing == null) return;
            // The push and pop keep the part's transform from leaking into the arm stack's later
            // use.
            arm.stack().m_85836_();
            arm.part().m_104299_(arm.stack());
            // Needs an IroHands.Gesture constant named like each Gesture here, or valueOf throws
            // IllegalArgumentException.
            IroHands.drawOnArm(arm.stack(), arm.buffers(), arm.light(), IroHands.Gesture.valueOf(drawing.name()), drawingTick, arm.mainHand(), arm.side(), true);
            arm.stack().m_85849_();
        }
    };

    /**
     * Static and shared, so the most recently timed gesture is the one drawn, for every player.
     */
    private static Gesture drawing;
    private static float drawingTick;

    private IroFirstPerson() {}
}
