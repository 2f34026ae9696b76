/*
 * Pairs each Bata animation with a first-person arm gesture built from keyframe tables, all
 * gathered into one lookup held by an ArmGestures instance. Each Gesture carries a tick length, a
 * loop flag and, for each arm, rows of seven floats whose first value is the tick; the other
 * columns are kept as they stand. CUFFS_CAST and LUMP_THROW carry no left-arm rows, so left()
 * returns null for them.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * Holds only static data; the private constructor prevents instances.
 */
public final class BataFirstPerson {
    private BataFirstPerson() {}

    public enum Gesture implements ArmGesture {
        /**
         * Apart from SLIDE_START, every non-looping gesture ends on the same row it starts with,
         * and in every gesture the last row's tick equals ticks.
         */
        CUFFS_CAST(10, false, new float[][]{
          {0, 0, 0, 0, 0, 0, 0}, {2.5f, -1.1549f, 0.7734f, 0.1362f, 0, 0.1f, 0},
          {4, -1.1071f, 0.4131f, 0.0762f, 0, 0.08f, -0.06f},
          {5, -1.1071f, 0.4131f, 0.0762f, 0, 0.08f, -0.06f},
          {7, -1.4275f, 0.6795f, 0.0286f, 0, 0.02f, 0.04f},
          {7.8f, -1.4275f, 0.6795f, 0.0286f, 0, 0, 0.05f},
          {10, 0, 0, 0, 0, 0, 0}}, null),
        /**
         * Its right table matches CUFFS_CAST row for row. The left table repeats it with the third
         * and fourth values negated, and its first and last rows carry -0.35 as the sixth value.
         */
        WRAP_CAST(10, false, new float[][]{
          {0, 0, 0, 0, 0, 0, 0}, {2.5f, -1.1549f, 0.7734f, 0.1362f, 0, 0.1f, 0},
          {4, -1.1071f, 0.4131f, 0.0762f, 0, 0.08f, -0.06f},
          {5, -1.1071f, 0.4131f, 0.0762f, 0, 0.08f, -0.06f},
          {7, -1.4275f, 0.6795f, 0.0286f, 0, 0.02f, 0.04f},
          {7.8f, -1.4275f, 0.6795f, 0.0286f, 0, 0, 0.05f},
          {10, 0, 0, 0, 0, 0, 0}}, new float[][]{
          {0, 0, 0, 0, 0, -0.35f, 0}, {2.5f, -1.1549f, -0.7734f, -0.1362f, 0, 0.1f, 0},
          {4, -1.1071f, -0.4131f, -0.0762f, 0, 0.08f, -0.06f},
          {5, -1.1071f, -0.4131f, -0.0762f, 0, 0.08f, -0.06f},
          {7, -1.4275f, -0.6795f, -0.0286f, 0, 0.02f, 0.04f},
          {7.8f, -1.4275f, -0.6795f, -0.0286f, 0, 0, 0.05f},
          {10, 0, 0, 0, 0, -0.35f, 0}}),
        LUMP_THROW(8, false, new float[][]{
          {0, 0, 0, 0, 0, 0, 0}, {2.5f, -1.1502f, 0.9545f, 0.2713f, 0, 0.12f, 0.08f},
          {4, -1.1930f, 0.3404f, 0.0668f, 0, 0.05f, -0.08f}, {5.5f, -1.6727f, 0.1302f, 0.0041f, 0, 0, 0},
          {8, 0, 0, 0, 0, 0, 0}}, null),
        /**
         * After tick 5 the first four values hold steady until tick 8, with only the sixth value
         * stepping at 6, before returning to rest by tick 10.
         */
        SHEET_POUR(10, false, new float[][]{
          {0, 0, 0, 0, 0, 0, 0}, {3, -1.3148f, 0.5426f, 0.1025f, 0, 0.1f, 0},
          {5, -1.5579f, 0.8391f, 0.0236f, 0, 0, 0}, {6, -1.5579f, 0.8391f, 0.0236f, 0, -0.03f, 0},
          {8, -1.5579f, 0.8391f, 0.0236f, 0, -0.03f, 0}, {10, 0, 0, 0, 0, 0, 0}}, new float[][]{
          {0, 0, 0, 0, 0, -0.35f, 0}, {3, -1.3148f, -0.5426f, -0.1025f, 0, 0.1f, 0},
          {5, -1.5579f, -0.8391f, -0.0236f, 0, 0, 0}, {6, -1.5579f, -0.8391f, -0.0236f, 0, -0.03f, 0},
          {8, -1.5579f, -0.8391f, -0.0236f, 0, -0.03f, 0}, {10, 0, 0, 0, 0, -0.35f, 0}}),
        /**
         * Ends on exactly the row SLIDE_LOOP starts with, so the loop picks up without a jump.
         */
        SLIDE_START(4, false, new float[][]{
          {0, 0, 0, 0, 0, 0, 0}, {4, -1.2697f, 1.2193f, 0.1600f, 0, 0, 0}}, new float[][]{
          {0, 0, 0, 0, 0, -0.35f, 0}, {4, -1.2697f, -1.2193f, -0.1600f, 0, 0, 0}}),
        /**
         * The only looping gesture. Its first and last rows match, so wrapping at tick 20 is
         * seamless. The left table runs half a cycle out of step: at tick 5 it takes the mirrored
         * values the right table reaches at tick 15.
         */
        SLIDE_LOOP(20, true, new float[][]{
          {0, -1.2697f, 1.2193f, 0.1600f, 0, 0, 0}, {5, -1.1203f, 1.1730f, 0.2109f, 0, 0, 0},
          {10, -1.2697f, 1.2193f, 0.1600f, 0, 0, 0}, {15, -1.4449f, 1.2545f, 0.0659f, 0, 0, 0},
          {20, -1.2697f, 1.2193f, 0.1600f, 0, 0, 0}}, new float[][]{
          {0, -1.2697f, -1.2193f, -0.1600f, 0, 0, 0}, {5, -1.4449f, -1.2545f, -0.0659f, 0, 0, 0},
          {10, -1.2697f, -1.2193f, -0.1600f, 0, 0, 0}, {15, -1.1203f, -1.1730f, -0.2109f, 0, 0, 0},
          {20, -1.2697f, -1.2193f, -0.1600f, 0, 0, 0}}),
        /**
         * From tick 2 to 6 the fifth and sixth values alternate, and at each of those ticks the
         * left table takes the pair the right table has one tick later, so the two arms alternate
         * in opposite phase.
         */
        BURNING_HEAT(12, false, new float[][]{
          {0, 0, 0, 0, 0, 0, 0}, {2, -1.6572f, 0.4194f, 0.0108f, 0.006f, 0, 0},
          {3, -1.6572f, 0.4194f, 0.0108f, -0.006f, 0.004f, 0}, {4, -1.6572f, 0.4194f, 0.0108f, 0.006f, 0, 0},
          {5, -1.6572f, 0.4194f, 0.0108f, -0.006f, 0.004f, 0}, {6, -1.6572f, 0.4194f, 0.0108f, 0.006f, 0, 0},
          {7, -1.1256f, 1.0928f, 0.2104f, 0, 0.03f, 0}, {9, -1.1256f, 1.0928f, 0.2104f, 0, 0.02f, 0},
          {12, 0, 0, 0, 0, 0, 0}}, new float[][]{
          {0, 0, 0, 0, 0, -0.35f, 0}, {2, -1.6572f, -0.4194f, -0.0108f, -0.006f, 0.004f, 0},
          {3, -1.6572f, -0.4194f, -0.0108f, 0.006f, 0, 0}, {4, -1.6572f, -0.4194f, -0.0108f, -0.006f, 0.004f, 0},
          {5, -1.6572f, -0.4194f, -0.0108f, 0.006f, 0, 0}, {6, -1.6572f, -0.4194f, -0.0108f, -0.006f, 0.004f, 0},
          {7, -1.1256f, -1.0928f, -0.2104f, 0, 0.03f, 0}, {9, -1.1256f, -1.0928f, -0.2104f, 0, 0.02f, 0},
          {12, 0, 0, 0, 0, -0.35f, 0}});

        /**
         * Length in ticks, equal to the last row's tick in each table.
         */
        final int ticks;
        final boolean loops;
        final float[][] right, left;

        Gesture(int ticks, boolean loops, float[][] right, float[][] left) {
            this.ticks = ticks; this.loops = loops; this.right = right; this.left = left;
        }
        @Override public int ticks() { return ticks; }
        @Override public float[][] right() { return right; }
        @Override public float[][] left() { return left; }
        @Override public boolean loops() { return loops; }
    }

    /**
     * Map.of rejects duplicate keys, so if two of these animation constants were equal the class
     * would fail to initialise. The resulting map cannot be modified.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
      MissingAnimations.BATA_CUFFS_CAST, Gesture.CUFFS_CAST,
      MissingAnimations.BATA_WRAP_CAST, Gesture.WRAP_CAST,
      MissingAnimations.BATA_LUMP_THROW, Gesture.LUMP_THROW,
      MissingAnimations.BATA_SHEET_POUR, Gesture.SHEET_POUR,
      MissingAnimations.BATA_SLIDE_START, Gesture.SLIDE_START,
      MissingAnimations.BATA_SLIDE, Gesture.SLIDE_LOOP,
      MissingAnimations.BATA_BURNING_HEAT, Gesture.BURNING_HEAT));

}
