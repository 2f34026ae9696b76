/*
 * Holds fixed keyframe tracks for first-person arm poses of the Mori morph's moves, and maps each
 * morph animation key to its track. Each Gesture constant carries a length in ticks, a right-arm
 * track and an optional left-arm track, all read through the ArmGesture accessors. ARMS wraps the
 * key-to-gesture map in an ArmGestures instance. Map.of rejects duplicate keys, so two entries
 * naming the same animation key would fail when the class loads.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/** First-person arm gestures for the Mori morph's moves. */
public final class MoriFirstPerson {
    /**
     * No instances; the class only carries the Gesture enum and the ARMS table.
     */
    private MoriFirstPerson() {}

    /** Keyframe tracks per arm; each row starts with its tick, followed by the pose values at that tick. */
    public enum Gesture implements ArmGesture {
        /**
         * EDAYARI moves the right arm from rest to one pose by tick 2 and has no rest row after
         * it, which matches held(). Its left track is null, so only the right arm has keyframes.
         */
        EDAYARI(2,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                {2.0F, -1.3641F, 0.3671F, 0.0308F, 0.08F, 0.0F, 0.0F}}, null),
        /**
         * EDA_SHIGURE swings the right arm between two poses on a 4-tick period, peaking at 0.3,
         * 4.0 … 28.0 and dipping at 1.6, 5.6 … 29.6. That makes eight cycles, and the track
         * returns to rest at 32.
         */
        EDA_SHIGURE(32,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                {0.3F, -1.7273F, 0.5191F, 0.1301F, 0.15F, 0.0F, 0.0F},
                {1.6F, -1.2586F, 0.218F, 0.0504F, 0.08F, 0.0F, 0.0F},
                {4.0F, -1.7273F, 0.5191F, 0.1301F, 0.15F, 0.0F, 0.0F},
                {5.6F, -1.2586F, 0.218F, 0.0504F, 0.08F, 0.0F, 0.0F},
                {8.0F, -1.7273F, 0.5191F, 0.1301F, 0.15F, 0.0F, 0.0F},
                {9.6F, -1.2586F, 0.218F, 0.0504F, 0.08F, 0.0F, 0.0F},
                {12.0F, -1.7273F, 0.5191F, 0.1301F, 0.15F, 0.0F, 0.0F},
                {13.6F, -1.2586F, 0.218F, 0.0504F, 0.08F, 0.0F, 0.0F},
                {16.0F, -1.7273F, 0.5191F, 0.1301F, 0.15F, 0.0F, 0.0F},
                {17.6F, -1.2586F, 0.218F, 0.0504F, 0.08F, 0.0F, 0.0F},
                {20.0F, -1.7273F, 0.5191F, 0.1301F, 0.15F, 0.0F, 0.0F},
                {21.6F, -1.2586F, 0.218F, 0.0504F, 0.08F, 0.0F, 0.0F},
                {24.0F, -1.7273F, 0.5191F, 0.1301F, 0.15F, 0.0F, 0.0F},
                {25.6F, -1.2586F, 0.218F, 0.0504F, 0.08F, 0.0F, 0.0F},
                {28.0F, -1.7273F, 0.5191F, 0.1301F, 0.15F, 0.0F, 0.0F},
                {29.6F, -1.2586F, 0.218F, 0.0504F, 0.08F, 0.0F, 0.0F}, {32.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}},
                null),
        /**
         * From JUKON through SENBON_KUI, the left row mirrors the right row by negating its third,
         * fourth and fifth numbers. At tick 3 here, right -1.3559, -0.2824, 0.15 becomes left
         * 1.3559, 0.2824, -0.15. Left rest rows carry -0.35 in the sixth number.
         */
        JUKON(10,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                {3.0F, -2.2383F, -1.3559F, -0.2824F, 0.15F, 0.5F, 0.0F},
                {8.0F, -2.2383F, -1.3559F, -0.2824F, 0.15F, 0.5F, 0.0F}, {10.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}},
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F},
                {3.0F, -2.2383F, 1.3559F, 0.2824F, -0.15F, 0.5F, 0.0F},
                {8.0F, -2.2383F, 1.3559F, 0.2824F, -0.15F, 0.5F, 0.0F}, {10.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F}}),
        /**
         * JUKAI reaches JUKON's tick-3 pose and holds it to 4. It then moves to a second pose at
         * 7, holds that to 12 and rests at 16.
         */
        JUKAI(16,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                {3.0F, -2.2383F, -1.3559F, -0.2824F, 0.15F, 0.5F, 0.0F},
                {4.0F, -2.2383F, -1.3559F, -0.2824F, 0.15F, 0.5F, 0.0F},
                {7.0F, -1.2762F, 0.1605F, 0.0231F, 0.15F, 0.0F, 0.0F},
                {12.0F, -1.2762F, 0.1605F, 0.0231F, 0.15F, 0.0F, 0.0F}, {16.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}},
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F},
                {3.0F, -2.2383F, 1.3559F, 0.2824F, -0.15F, 0.5F, 0.0F},
                {4.0F, -2.2383F, 1.3559F, 0.2824F, -0.15F, 0.5F, 0.0F},
                {7.0F, -1.2762F, -0.1605F, -0.0231F, -0.15F, 0.0F, 0.0F},
                {12.0F, -1.2762F, -0.1605F, -0.0231F, -0.15F, 0.0F, 0.0F},
                {16.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F}}),
        HOSAKU(12,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                {4.0F, -2.2266F, -1.1367F, -0.4852F, 0.15F, 0.3F, 0.0F},
                {9.0F, -2.2266F, -1.1367F, -0.4852F, 0.15F, 0.3F, 0.0F}, {12.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}},
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F},
                {4.0F, -2.2266F, 1.1367F, 0.4852F, -0.15F, 0.3F, 0.0F},
                {9.0F, -2.2266F, 1.1367F, 0.4852F, -0.15F, 0.3F, 0.0F}, {12.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F}}),
        /**
         * KINNIKU_CAST ends at tick 10 still in its tick-3 pose, not at rest. KINNIKU_RISE's rows
         * at ticks 0 and 2 repeat that same pose.
         */
        KINNIKU_CAST(10,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                {3.0F, 2.3297F, 1.6031F, -0.3891F, 0.0F, 0.4F, 0.0F},
                {10.0F, 2.3297F, 1.6031F, -0.3891F, 0.0F, 0.4F, 0.0F}},
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F},
                {3.0F, 2.3297F, -1.6031F, 0.3891F, 0.0F, 0.4F, 0.0F},
                {10.0F, 2.3297F, -1.6031F, 0.3891F, 0.0F, 0.4F, 0.0F}}),
        /**
         * KINNIKU_RISE reaches JUKON's pose at 5, jumps to a third pose one tick later, holds to 9
         * and rests at 12.
         */
        KINNIKU_RISE(12,
                new float[][]{{0.0F, 2.3297F, 1.6031F, -0.3891F, 0.0F, 0.4F, 0.0F},
                {2.0F, 2.3297F, 1.6031F, -0.3891F, 0.0F, 0.4F, 0.0F},
                {5.0F, -2.2383F, -1.3559F, -0.2824F, 0.15F, 0.5F, 0.0F},
                {6.0F, -1.0418F, 1.0805F, 0.2496F, 0.0F, 0.0F, 0.0F},
                {9.0F, -1.0418F, 1.0805F, 0.2496F, 0.0F, 0.0F, 0.0F}, {12.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}},
                new float[][]{{0.0F, 2.3297F, -1.6031F, 0.3891F, 0.0F, 0.4F, 0.0F},
                {2.0F, 2.3297F, -1.6031F, 0.3891F, 0.0F, 0.4F, 0.0F},
                {5.0F, -2.2383F, 1.3559F, 0.2824F, -0.15F, 0.5F, 0.0F},
                {6.0F, -1.0418F, -1.0805F, -0.2496F, 0.0F, 0.0F, 0.0F},
                {9.0F, -1.0418F, -1.0805F, -0.2496F, 0.0F, 0.0F, 0.0F}, {12.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F}}),
        SENBON_KUI(10,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                {2.0F, -2.0719F, 0.1406F, 0.2273F, 0.0F, 0.2F, 0.0F},
                {3.0F, 1.3611F, -1.3418F, 0.0891F, -0.15F, 0.0F, 0.0F},
                {6.0F, 1.3611F, -1.3418F, 0.0891F, -0.15F, 0.0F, 0.0F}, {10.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}},
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F},
                {2.0F, -2.0719F, -0.1406F, -0.2273F, 0.0F, 0.2F, 0.0F},
                {3.0F, 1.3611F, 1.3418F, -0.0891F, 0.15F, 0.0F, 0.0F},
                {6.0F, 1.3611F, 1.3418F, -0.0891F, 0.15F, 0.0F, 0.0F}, {10.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F}}),
        /**
         * BOKARIN winds up by tick 4, swings to a second pose at 5, holds it to 7 and eases back
         * to rest by 12.
         */
        BOKARIN(12,
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F},
                {4.0F, -1.9711F, 0.3141F, 0.1734F, -0.08F, 0.05F, 0.0F},
                {5.0F, 2.3438F, 0.0563F, 0.2039F, -0.15F, 0.6F, 0.0F},
                {7.0F, 2.3438F, 0.0563F, 0.2039F, -0.15F, 0.6F, 0.0F}, {12.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}},
                new float[][]{{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F},
                {4.0F, -1.9711F, -0.3141F, -0.1734F, 0.08F, 0.05F, 0.0F},
                {5.0F, 2.2617F, -0.5156F, 0.3094F, 0.15F, 0.6F, 0.0F},
                {7.0F, 2.2617F, -0.5156F, 0.3094F, 0.15F, 0.6F, 0.0F}, {12.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.35F, 0.0F}});

        /**
         * In every constant, this equals the tick of the last row of the right track.
         */
        final int ticks;
        /**
         * Rows hold a tick followed by six pose values, in rising tick order. left is null for
         * EDAYARI and EDA_SHIGURE.
         */
        final float[][] right, left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        public int ticks() {
            return ticks;
        }

        /**
         * Returns the enum's own array, not a copy, so writing into it changes the gesture for
         * every later use.
         */
        public float[][] right() {
            return right;
        }

        public float[][] left() {
            return left;
        }

        /** Only Edayari holds its final pose. */
        public boolean held() {
            // KINNIKU_CAST also ends away from rest but answers false here.
            return this == EDAYARI;
        }
    }

    /** Morph animation key to the gesture that draws it. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
            MissingAnimations.MORI_EDAYARI, Gesture.EDAYARI,
            MissingAnimations.MORI_EDA_SHIGURE, Gesture.EDA_SHIGURE,
            MissingAnimations.MORI_JUKON, Gesture.JUKON,
            MissingAnimations.MORI_JUKAI, Gesture.JUKAI,
            MissingAnimations.MORI_HOSAKU, Gesture.HOSAKU,
            MissingAnimations.MORI_KINNIKU_CAST, Gesture.KINNIKU_CAST,
            MissingAnimations.MORI_KINNIKU_RISE, Gesture.KINNIKU_RISE,
            MissingAnimations.MORI_SENBON_KUI, Gesture.SENBON_KUI,
            MissingAnimations.MORI_BOKARIN, Gesture.BOKARIN)) {
        // Answers true for every gesture, whatever held() returns.
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }
    };
}
