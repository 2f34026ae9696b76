/*
 * Holds the first-person arm keyframes for six Ami Ami no Mi animations and the table that ties
 * each animation id to its gesture. Each gesture carries a length in ticks and one keyframe table
 * per arm, exposed through the ArmGesture accessors. ARMS hands the id-to-gesture map to
 * ArmGestures, which performs the lookup. In every table shown here, the last row's time equals
 * the gesture's tick count.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * First-person arm gestures for the Ami Ami no Mi animations. Each keyframe row starts with its
 * time in ticks, followed by the arm pose values.
 */
public final class AmiFirstPerson
{
    /**
     * Each row has seven numbers: a time, then six pose values. The left table mostly mirrors the
     * right one, with the second and third values negated. A resting left arm holds -0.35 in its
     * fifth value, where a resting right arm holds 0.
     */
    public enum Gesture implements ArmGesture
    {
        /**
         * The left arm stays at rest until 5.5 ticks and joins the right arm's pose only from 7
         * onward.
         */
        SWALLOW_SPIT(16, new float[][] {{0, 0f, 0f, 0f, 0f, 0f, 0f}, {3, -1.5668f, 0.5520f, 0.0709f, 0f, 0.13f, 0.04f}, {5.5f, -1.5668f, 0.5520f, 0.0709f, 0f, 0.15f, 0.04f}, {7, -1.5683f, 0.3902f, 0.0287f, 0f, 0.11f, 0f}, {9, -1.5683f, 0.3902f, 0.0287f, 0f, 0.11f, 0f}, {10, 2.3420f, -1.3488f, 0.0979f, 0f, -0.04f, 0.04f}, {12, 2.3420f, -1.3488f, 0.0979f, 0f, -0.03f, 0.03f}, {16, 0f, 0f, 0f, 0f, 0f, 0f}},
                                                new float[][] {{0, 0f, 0f, 0f, 0f, -0.35f, 0f}, {5.5f, 0f, 0f, 0f, 0f, -0.35f, 0f}, {7, -1.5683f, -0.3902f, -0.0287f, 0f, 0.11f, 0f}, {9, -1.5683f, -0.3902f, -0.0287f, 0f, 0.11f, 0f}, {10, 2.3420f, 1.3488f, -0.0979f, 0f, -0.04f, 0.04f}, {12, 2.3420f, 1.3488f, -0.0979f, 0f, -0.03f, 0.03f}, {16, 0f, 0f, 0f, 0f, -0.35f, 0f}}),

        NET_THROW(12, new float[][] {{0, 0f, 0f, 0f, 0f, 0f, 0f}, {3, -1.5683f, 0.3902f, 0.0287f, 0f, 0.11f, 0f}, {3.5f, -1.5683f, 0.3902f, 0.0287f, 0f, 0.11f, 0f}, {5.5f, -1.2064f, 0.7934f, 0.1148f, 0f, 0.11f, 0f}, {6.5f, -1.2064f, 0.7934f, 0.1148f, 0f, 0.11f, 0f}, {7, -1.1558f, 0.3021f, 0.0439f, 0f, 0.08f, -0.06f}, {9, -1.1558f, 0.3021f, 0.0439f, 0f, 0.06f, -0.04f}, {12, 0f, 0f, 0f, 0f, 0f, 0f}},
                                                new float[][] {{0, 0f, 0f, 0f, 0f, -0.35f, 0f}, {3, -1.5683f, -0.3902f, -0.0287f, 0f, 0.11f, 0f}, {3.5f, -1.5683f, -0.3902f, -0.0287f, 0f, 0.11f, 0f}, {5.5f, -1.2064f, -0.7934f, -0.1148f, 0f, 0.11f, 0f}, {6.5f, -1.2064f, -0.7934f, -0.1148f, 0f, 0.11f, 0f}, {7, -1.1558f, -0.3021f, -0.0439f, 0f, 0.08f, -0.06f}, {9, -1.1558f, -0.3021f, -0.0439f, 0f, 0.06f, -0.04f}, {12, 0f, 0f, 0f, 0f, -0.35f, 0f}}),

        /**
         * The right arm ends here on -1.0172, 0.9885, 0.2074 rather than at rest. ZENSHIN_HOLD
         * starts on the same pose, for both arms, so playing it next continues without a jump.
         */
        ZENSHIN_FALL(6, new float[][] {{0, 0f, 0f, 0f, 0f, 0f, 0f}, {1.80f, -1.0172f, 0.9885f, 0.2074f, 0f, 0.05f, 0f}, {6, -1.0172f, 0.9885f, 0.2074f, 0f, 0f, 0f}},
                                new float[][] {{0, 0f, 0f, 0f, 0f, -0.35f, 0f}, {1.80f, -1.0172f, -0.9885f, -0.2074f, 0f, 0.05f, 0f}, {6, -1.0172f, -0.9885f, -0.2074f, 0f, 0f, 0f}}),

        /**
         * The left arm reaches the right arm's first two poses later, at 4 and 5.5 ticks instead
         * of 1.5 and 2.5.
         */
        TETSUJO_THROW(9, new float[][] {{0, 0f, 0f, 0f, 0f, 0f, 0f}, {1.5f, -1.6777f, 0.3239f, 0.0138f, 0f, 0.11f, 0f}, {2.5f, -0.9650f, 0.7125f, 0.1277f, 0f, 0.04f, -0.04f}, {4, 0f, 0f, 0f, 0f, -0.10f, 0f}, {9, 0f, 0f, 0f, 0f, 0f, 0f}},
                                        new float[][] {{0, 0f, 0f, 0f, 0f, -0.35f, 0f}, {2.5f, 0f, 0f, 0f, 0f, -0.35f, 0f}, {4, -1.6777f, -0.3239f, -0.0138f, 0f, 0.11f, 0f}, {5.5f, -0.9650f, -0.7125f, -0.1277f, 0f, 0.04f, -0.04f}, {7, 0f, 0f, 0f, 0f, -0.35f, 0f}, {9, 0f, 0f, 0f, 0f, -0.35f, 0f}}),

        HOSO_MO_THROW(12, new float[][] {{0, 0f, 0f, 0f, 0f, 0f, 0f}, {3, -1.8844f, 0.5007f, 0.0343f, 0f, 0f, 0f}, {5, -1.0342f, 0.7799f, 0.2531f, 0f, 0.12f, 0f}, {8, -1.0342f, 0.7799f, 0.2531f, 0f, 0.10f, 0f}, {12, 0f, 0f, 0f, 0f, 0f, 0f}},
                                            new float[][] {{0, 0f, 0f, 0f, 0f, -0.35f, 0f}, {3, -1.8844f, -0.5007f, -0.0343f, 0f, 0f, 0f}, {5, -1.0342f, -0.7799f, -0.2531f, 0f, 0.12f, 0f}, {8, -1.0342f, -0.7799f, -0.2531f, 0f, 0.10f, 0f}, {12, 0f, 0f, 0f, 0f, -0.35f, 0f}}),

        /**
         * The arms hold the same pose from tick 3 to tick 57, with only a small drift in the fifth
         * value. They return to rest over the last three ticks.
         */
        ZENSHIN_HOLD(60, new float[][] {{0, -1.0172f, 0.9885f, 0.2074f, 0f, 0f, 0f}, {3, -1.4701f, 0.9510f, 0.0615f, 0f, 0f, 0f}, {57, -1.4701f, 0.9510f, 0.0615f, 0f, -0.02f, 0f}, {60, 0f, 0f, 0f, 0f, 0f, 0f}},
             new float[][] {{0, -1.0172f, -0.9885f, -0.2074f, 0f, 0f, 0f}, {3, -1.4701f, -0.9510f, -0.0615f, 0f, 0f, 0f}, {57, -1.4701f, -0.9510f, -0.0615f, 0f, -0.02f, 0f}, {60, 0f, 0f, 0f, 0f, -0.35f, 0f}});

        /**
         * The tick count is stored separately from the tables, so a row whose time goes past it is
         * not caught here.
         */
        final int ticks;
        final float[][] right, left;

        Gesture(int ticks, float[][] right, float[][] left)
        {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override
        public int ticks()
        {
            return this.ticks;
        }

        @Override
        public float[][] right()
        {
            // Returns the enum's own array rather than a copy, so any caller that writes to it
            // changes the gesture for every later use.
            return this.right;
        }

        @Override
        public float[][] left()
        {
            return this.left;
        }
    }

    /**
     * Map.of rejects duplicate keys, so if two of these animation ids were equal, class
     * initialization would fail. An animation that is missing from the map gets no entry here.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(MissingAnimations.AMI_SWALLOW_SPIT, Gesture.SWALLOW_SPIT,
                                                                             MissingAnimations.AMI_NET_THROW, Gesture.NET_THROW,
                                                                             MissingAnimations.AMI_TETSUJO_THROW, Gesture.TETSUJO_THROW,
                                                                             MissingAnimations.AMI_HOSO_MO_THROW, Gesture.HOSO_MO_THROW,
                                                                             MissingAnimations.AMI_ZENSHIN_FALL, Gesture.ZENSHIN_FALL,
                                                                             MissingAnimations.AMI_ZENSHIN_HOLD, Gesture.ZENSHIN_HOLD));

    /**
     * The class only holds the enum and the static ARMS table, so it is never instantiated.
     */
    private AmiFirstPerson() {}
}
