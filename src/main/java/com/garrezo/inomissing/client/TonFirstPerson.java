/*
 * Defines eight first-person arm gestures as tick-stamped keyframe tables and maps each one from
 * its animation in a single ArmGestures instance, with no override of endsWithAnimation. Three of
 * the gestures, the ones picked out by held(), end on a raised pose instead of returning to rest.
 * Some gestures start from, or pass through, another gesture's exact pose, which lets one chain
 * into the next.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/** Ton's first-person arm gestures, keyed by animation. */
public final class TonFirstPerson {

    private TonFirstPerson() {}

    /**
     * Rows use the same layout as Toki's: a tick, which may be fractional such as 1.5 or 5.5, then
     * six channels mirrored between the arms.
     */
    public enum Gesture implements ArmGesture {

        /**
         * Rises over 6 ticks and finishes on the raised pose rather than at rest.
         */
        FLOAT_HOLD(6,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {6, -1.0641f, 1.3629f, 0.2063f, -0.15f, 0, 0},
                },
                new float[][] {
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {6, -1.0641f, -1.3629f, -0.2063f, 0.15f, 0, 0},
                }),
        /**
         * Starts from FLOAT_HOLD's final pose, so the arms continue from it without a jump, and
         * reaches its last row at tick 1.5 of its 2 ticks.
         */
        VISE_DROP(2,
                new float[][] {
                        {0, -1.0641f, 1.3629f, 0.2063f, -0.15f, 0, 0},
                        {1.5f, 1.0289f, -1.398f, 0.2555f, -0.15f, 0.15f, 0},
                },
                new float[][] {
                        {0, -1.0641f, -1.3629f, -0.2063f, 0.15f, 0, 0},
                        {1.5f, 1.0289f, 1.398f, -0.2555f, 0.15f, 0.15f, 0},
                }),
        /**
         * Starts already in the landing pose and holds it to tick 5 while the fifth channel eases
         * from -0.08 to -0.06, then returns to rest at tick 8.
         */
        VISE_LAND(8,
                new float[][] {
                        {0, -1.6711f, 0.7512f, 0.1359f, 0.15f, -0.08f, 0},
                        {5, -1.6711f, 0.7512f, 0.1359f, 0.15f, -0.06f, 0},
                        {8, 0, 0, 0, 0, 0, 0},
                },
                new float[][] {
                        {0, -1.6711f, -0.7512f, -0.1359f, -0.15f, -0.08f, 0},
                        {5, -1.6711f, -0.7512f, -0.1359f, -0.15f, -0.06f, 0},
                        {8, 0, 0, 0, 0, -0.35f, 0},
                }),
        /**
         * Reaches its pose at tick 2, holds it through tick 3, and returns to rest by tick 6.
         */
        HEAVY_BODY(6,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {2, 2.8049f, 1.5199f, -0.0152f, 0.15f, 0.56f, 0},
                        {3, 2.8049f, 1.5199f, -0.0152f, 0.15f, 0.6f, 0},
                        {6, 0, 0, 0, 0, 0, 0},
                },
                new float[][] {
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {2, 2.8049f, -1.5199f, 0.0152f, -0.15f, 0.56f, 0},
                        {3, 2.8049f, -1.5199f, 0.0152f, -0.15f, 0.6f, 0},
                        {6, 0, 0, 0, 0, -0.35f, 0},
                }),
        /**
         * Holds a first pose briefly from 3.5 to 4.2, snaps to a second pose by tick 5, holds that
         * to tick 8, and is at rest at tick 10.
         */
        HYAKUTON_STOMP(10,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {3.5f, -1.0055f, 1.3102f, 0.3984f, 0, 0.2f, 0},
                        {4.2f, -1.0055f, 1.3102f, 0.3984f, 0, 0.2f, 0},
                        {5, 1.193f, -1.1109f, 0.2602f, -0.08f, 0.09f, 0},
                        {8, 1.193f, -1.1109f, 0.2602f, -0.08f, 0.15f, 0},
                        {10, 0, 0, 0, 0, 0, 0},
                },
                new float[][] {
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {3.5f, -1.0055f, -1.3102f, -0.3984f, 0, 0.2f, 0},
                        {4.2f, -1.0055f, -1.3102f, -0.3984f, 0, 0.2f, 0},
                        {5, 1.193f, 1.1109f, -0.2602f, 0.08f, 0.09f, 0},
                        {8, 1.193f, 1.1109f, -0.2602f, 0.08f, 0.15f, 0},
                        {10, 0, 0, 0, 0, -0.35f, 0},
                }),
        /**
         * Right arm only, since left is null; the right rows end back at rest on tick 8.
         */
        SENTON_KNUCKLE(8,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {2.5f, -1.6184f, 0.5262f, 0.1582f, 0, 0.6f, 0},
                        {4, -1.6443f, 0.04f, 0.0031f, 0.08f, 0.01f, -0.04f},
                        {6, -1.6443f, 0.04f, 0.0031f, 0.08f, 0.05f, 0},
                        {8, 0, 0, 0, 0, 0, 0},
                },
                null),
        /**
         * Reaches its pose at tick 2, the full length, and stays there instead of returning.
         */
        MANTON_TACKLE(2,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {2, -1.4895f, 0.5156f, 0.1137f, 0, 0, 0},
                },
                new float[][] {
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {2, -1.4895f, -0.5156f, -0.1137f, 0, 0, 0},
                }),
        /**
         * Holds VISE_DROP's final pose from tick 2 to 5.5, then snaps within half a tick to
         * VISE_LAND's opening pose. It keeps that pose to tick 16, matching VISE_LAND's tick-5
         * row, and is back at rest at tick 20.
         */
        SENTON_PRESS(20,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {2, 1.0289f, -1.398f, 0.2555f, -0.15f, 0.15f, 0},
                        {5.5f, 1.0289f, -1.398f, 0.2555f, -0.15f, 0.15f, 0},
                        {6, -1.6711f, 0.7512f, 0.1359f, 0.15f, -0.08f, 0},
                        {16, -1.6711f, 0.7512f, 0.1359f, 0.15f, -0.06f, 0},
                        {20, 0, 0, 0, 0, 0, 0},
                },
                new float[][] {
                        {0, 0, 0, 0, 0, -0.35f, 0},
                        {2, 1.0289f, 1.398f, -0.2555f, 0.15f, 0.15f, 0},
                        {5.5f, 1.0289f, 1.398f, -0.2555f, 0.15f, 0.15f, 0},
                        {6, -1.6711f, -0.7512f, -0.1359f, -0.15f, -0.08f, 0},
                        {16, -1.6711f, -0.7512f, -0.1359f, -0.15f, -0.06f, 0},
                        {20, 0, 0, 0, 0, -0.35f, 0},
                }),
        ;

        /**
         * Total length in ticks; VISE_DROP is the only gesture whose final row falls short of it.
         */
        final int ticks;
        /** Keyframe rows for each arm; the first value of a row is its tick. */
        final float[][] right;
        final float[][] left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override public int ticks() { return ticks; }
        @Override public float[][] right() { return right; }
        @Override public float[][] left() { return left; }

        /**
         * True for exactly the three gestures whose last rows leave the arms raised instead of at
         * rest.
         */
        public boolean held() {
            return this == FLOAT_HOLD || this == VISE_DROP || this == MANTON_TACKLE;
        }
    }

    /**
     * Unlike Toki's table, this instance overrides nothing; Map.of still rejects duplicate
     * animation keys and nulls.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.TON_FLOAT, Gesture.FLOAT_HOLD,
            MissingAnimations.TON_VISE_DROP, Gesture.VISE_DROP,
            MissingAnimations.TON_VISE_LAND, Gesture.VISE_LAND,
            MissingAnimations.TON_HEAVY_BODY, Gesture.HEAVY_BODY,
            MissingAnimations.TON_HYAKUTON_STOMP, Gesture.HYAKUTON_STOMP,
            MissingAnimations.TON_SENTON_KNUCKLE, Gesture.SENTON_KNUCKLE,
            MissingAnimations.TON_MANTON_TACKLE, Gesture.MANTON_TACKLE,
            MissingAnimations.TON_SENTON_PRESS, Gesture.SENTON_PRESS));
}
