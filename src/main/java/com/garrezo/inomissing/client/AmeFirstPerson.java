/*
 * Defines Ame's first-person arm gestures as keyframe tables and maps each playing Ame animation
 * to one of them. Each Gesture holds a length in ticks plus right-arm and optional left-arm
 * keyframe rows. ARMS is the lookup: given an animation it yields the gesture, every gesture ends
 * together with its animation, and each posed arm is dressed through HandGrafts.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.client.firstperson.HandGrafts;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/** Ame-ame first-person arm distortions, selected by the playing animation. */
public final class AmeFirstPerson {
    private AmeFirstPerson() {}

    /**
     * Each keyframe row holds seven floats, with the tick time first and six pose values after it;
     * rows run in rising time order from 0, and a null left table gives that gesture no left-arm
     * keyframes.
     */
    public enum Gesture implements ArmGesture {
        /**
         * Rests at tick 0, reaches the pose by tick 2, shifts only the last value from -0.08 to 0
         * by 3.5, holds until 10 and is back at rest at tick 12.
         */
        SYRUP_SPEAR(12,
            new float[][]{
                {0,0,0,0,0,0,0},
                {2f, -1.3641f, 0.3671f, 0.0308f, 0.08f, 0f, -0.08f},
                {3.5f, -1.3641f, 0.3671f, 0.0308f, 0.08f, 0f, 0f},
                {10f, -1.3641f, 0.3671f, 0.0308f, 0.08f, 0f, 0f},
                {12,0,0,0,0,0,0}}, null),
        /**
         * Same opening pose as the spear but reached a tick later, then pushed further between 4.5
         * and 10 before returning to rest at 12.
         */
        SYRUP_GRAB(12,
            new float[][]{
                {0,0,0,0,0,0,0},
                {3f, -1.3641f, 0.3671f, 0.0308f, 0.08f, 0f, -0.08f},
                {4.5f, -1.3641f, 0.3671f, 0.0308f, 0.08f, 0f, 0f},
                {10f, -1.7273f, 0.5191f, 0.1301f, 0.15f, 0f, 0f},
                {12,0,0,0,0,0,0}}, null),
        /**
         * Both arms swing from one pose at 1.5–2 to a reversed one by 3.5 and hold it until tick
         * 20; the left rows negate the second, third and fourth values of the matching right rows.
         */
        SPIKE_BURST(24,
            new float[][]{
                {0,0,0,0,0,0,0},
                {1.5f, -1.6608f, 0.2055f, 0.0095f, -0.15f, 0.25f, 0f},
                {2f, -1.6608f, 0.2055f, 0.0095f, -0.15f, 0.25f, 0f},
                {3.5f, 1.3611f, -1.3418f, 0.0891f, 0.25f, -0.1f, 0f},
                {20f, 1.3611f, -1.3418f, 0.0891f, 0.25f, -0.1f, 0f},
                {24,0,0,0,0,0,0}},
            new float[][]{
                {0,0,0,0,0,-0.35f,0},
                {1.5f, -1.6608f, -0.2055f, -0.0095f, 0.15f, 0.25f, 0f},
                {2f, -1.6608f, -0.2055f, -0.0095f, 0.15f, 0.25f, 0f},
                {3.5f, 1.3611f, 1.3418f, -0.0891f, -0.25f, -0.1f, 0f},
                {20f, 1.3611f, 1.3418f, -0.0891f, -0.25f, -0.1f, 0f},
                {24,0,0,0,0,-0.35f,0}}),
        /**
         * The fifth value alternates between two settings each tick from 1.5 to 9.5, giving a
         * small shake, then settles before resting at 13; the left arm shakes in the opposite
         * phase.
         */
        SPIKED_CHARGE(13,
            new float[][]{
                {0,0,0,0,0,0,0},
                {1.5f, -1.6113f, 0.368f, 0.0949f, 0.068f, -0.01f, 0f},
                {2.5f, -1.6113f, 0.368f, 0.0949f, 0.092f, 0.01f, 0f},
                {3.5f, -1.6113f, 0.368f, 0.0949f, 0.068f, -0.01f, 0f},
                {4.5f, -1.6113f, 0.368f, 0.0949f, 0.092f, 0.01f, 0f},
                {5.5f, -1.6113f, 0.368f, 0.0949f, 0.068f, -0.01f, 0f},
                {6.5f, -1.6113f, 0.368f, 0.0949f, 0.092f, 0.01f, 0f},
                {7.5f, -1.6113f, 0.368f, 0.0949f, 0.068f, -0.01f, 0f},
                {8.5f, -1.6113f, 0.368f, 0.0949f, 0.092f, 0.01f, 0f},
                {9.5f, -1.6113f, 0.368f, 0.0949f, 0.068f, -0.01f, 0f},
                {10f, -1.6113f, 0.368f, 0.0949f, 0.08f, 0f, 0f},
                {13,0,0,0,0,0,0}},
            new float[][]{
                {0,0,0,0,0,-0.35f,0},
                {1.5f, -1.6113f, -0.368f, -0.0949f, -0.092f, -0.01f, 0f},
                {2.5f, -1.6113f, -0.368f, -0.0949f, -0.068f, 0.01f, 0f},
                {3.5f, -1.6113f, -0.368f, -0.0949f, -0.092f, -0.01f, 0f},
                {4.5f, -1.6113f, -0.368f, -0.0949f, -0.068f, 0.01f, 0f},
                {5.5f, -1.6113f, -0.368f, -0.0949f, -0.092f, -0.01f, 0f},
                {6.5f, -1.6113f, -0.368f, -0.0949f, -0.068f, 0.01f, 0f},
                {7.5f, -1.6113f, -0.368f, -0.0949f, -0.092f, -0.01f, 0f},
                {8.5f, -1.6113f, -0.368f, -0.0949f, -0.068f, 0.01f, 0f},
                {9.5f, -1.6113f, -0.368f, -0.0949f, -0.092f, -0.01f, 0f},
                {10f, -1.6113f, -0.368f, -0.0949f, -0.08f, 0f, 0f},
                {13,0,0,0,0,-0.35f,0}}),
        /**
         * Has no closing rest row: the last keyframe sits at tick 40, which is where held() keeps
         * the pose.
         */
        SLINGSHOT_DRAW(40,
            new float[][]{
                {0,0,0,0,0,0,0},
                {4f, -1.3538f, 0.1099f, 0.0095f, 0.08f, 0.05f, 0f},
                {40f, -1.3538f, 0.1099f, 0.0095f, 0.08f, 0.03f, -0.12f}},
            new float[][]{
                {0,0,0,0,0,-0.35f,0},
                {4f, -1.3538f, -0.1099f, -0.0095f, -0.08f, 0.05f, 0f},
                {40f, -1.3538f, -0.1099f, -0.0095f, -0.08f, 0.03f, -0.12f}}),
        /**
         * Also ends on a posed keyframe at tick 60 rather than at rest, but is not held.
         */
        SLINGSHOT_FLY(60,
            new float[][]{
                {0,0,0,0,0,0,0},
                {2f, 2.3297f, 1.6031f, -0.3891f, 0f, 0.05f, 0f},
                {60f, 2.3297f, 1.6031f, -0.3891f, 0f, 0.05f, 0f}},
            new float[][]{
                {0,0,0,0,0,-0.35f,0},
                {2f, 2.3297f, -1.6031f, 0.3891f, 0f, 0.05f, 0f},
                {60f, 2.3297f, -1.6031f, 0.3891f, 0f, 0.05f, 0f}}),
        /**
         * Left rows here, as in the other two-armed gestures, start and end with -0.35 in the
         * sixth value instead of all zeros.
         */
        SYRUP_POOL(10,
            new float[][]{
                {0,0,0,0,0,0,0},
                {3f, -1.6723f, 0.327f, 0.0533f, 0.15f, 0.07f, 0f},
                {7.5f, -1.6723f, 0.327f, 0.0533f, 0.15f, 0.07f, 0f},
                {10,0,0,0,0,0,0}},
            new float[][]{
                {0,0,0,0,0,-0.35f,0},
                {3f, -1.6723f, -0.327f, -0.0533f, -0.15f, 0.07f, 0f},
                {7.5f, -1.6723f, -0.327f, -0.0533f, -0.15f, 0.07f, 0f},
                {10,0,0,0,0,-0.35f,0}}),
        /**
         * Right arm only: a quick reach by tick 2, a second pose by 3.5 held until 7, then rest at
         * 10.
         */
        SYRUP_POOL_HARDEN(10,
            new float[][]{
                {0,0,0,0,0,0,0},
                {2f, -1.4511f, 0.1957f, 0.0158f, 0.08f, 0.4f, 0f},
                {3.5f, -1.5035f, 0.5684f, 0.177f, 0.08f, 0f, 0f},
                {7f, -1.5035f, 0.5684f, 0.177f, 0.08f, 0f, 0f},
                {10,0,0,0,0,0,0}}, null);

        final int ticks;
        final float[][] right, left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks; this.right = right; this.left = left;
        }

        /**
         * Tick length the keyframe times run against; every table's last row falls at or before
         * it.
         */
        public int ticks() { return ticks; }
        /**
         * Hands out the enum's own table rather than a copy.
         */
        public float[][] right() { return right; }
        public float[][] left() { return left; }
        /** Only the slingshot draw is held at its last keyframe. */
        public boolean held() { return this == SLINGSHOT_DRAW; }
    }

    /**
     * Map.of rejects duplicate or null keys when the class loads, so each animation may appear
     * only once.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
        MissingAnimations.AME_SYRUP_SPEAR, Gesture.SYRUP_SPEAR,
        MissingAnimations.AME_SYRUP_GRAB, Gesture.SYRUP_GRAB,
        MissingAnimations.AME_SPIKE_BURST, Gesture.SPIKE_BURST,
        MissingAnimations.AME_SPIKED_CHARGE, Gesture.SPIKED_CHARGE,
        MissingAnimations.AME_SLINGSHOT_DRAW, Gesture.SLINGSHOT_DRAW,
        MissingAnimations.AME_SLINGSHOT_FLY, Gesture.SLINGSHOT_FLY,
        MissingAnimations.AME_SYRUP_POOL, Gesture.SYRUP_POOL,
        MissingAnimations.AME_SYRUP_POOL_HARDEN, Gesture.SYRUP_POOL_HARDEN)) {
        /** Every Ame gesture ends together with its animation. */
        @Override
        protected boolean endsWithAnimation(Gesture g) { return true; }

        // Dresses every posed arm through HandGrafts, passing true as the final flag for all Ame
        // gestures alike.
        @Override
        protected void dress(ArmGestures.Arm arm) {
            HandGrafts.dress(arm.player(), arm.part(), arm.side(), arm.stack(),
                arm.buffers(), arm.light(), true);
        }
    };
}
