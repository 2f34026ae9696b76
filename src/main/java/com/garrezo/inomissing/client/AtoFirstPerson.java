/*
 * Defines the first-person arm gestures for Ato's animations as enum constants. Each constant has
 * a length in ticks, a right-arm keyframe track and an optional left-arm track, and exposes them
 * through the ArmGesture accessors. ARMS pairs each animation key with its constant, so the
 * gesture library can look up what to play. The right tracks rest at all zeros, while the left
 * tracks rest with -0.35 as their fifth pose value, so each track starts and ends at its arm's
 * rest row.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * Ato's first-person arm gestures, one per animation.
 * Each keyframe row is a time in ticks followed by six pose values.
 */
public final class AtoFirstPerson {

   private AtoFirstPerson() {
   }

   public enum Gesture implements ArmGesture {
      /**
       * The right track rises by 2.5, holds until 3.5, moves to a second pose by 4.2, holds until
       * 7 and is back at rest at 10, which equals ticks. The left track is already back at rest by
       * 5, halfway through.
       */
      BROKEN_FU(10,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {2.5f, -1.657f, 0.423f, 0.0961f, 0f, 0.45f, 0}, {3.5f, -1.657f, 0.423f, 0.0961f, 0f, 0.45f, 0}, {4.2f, -1.552f, 0.1147f, 0.0025f, 0.08f, 0.35f, 0}, {7f, -1.552f, 0.1147f, 0.0025f, 0.08f, 0.35f, 0}, {10f, 0, 0, 0, 0, 0, 0}},
            new float[][]{{0, 0, 0, 0, 0, -0.35f, 0}, {2.5f, -1.657f, -0.423f, -0.0961f, 0f, 0.25f, 0}, {3.5f, -1.657f, -0.423f, -0.0961f, 0f, 0.25f, 0}, {5f, 0, 0, 0, 0, -0.35f, 0}}),

      /**
       * The left rows mirror the right rows by negating the second and third pose values; for
       * example 0.423 and 0.0961 become -0.423 and -0.0961. The fifth value differs instead of
       * mirroring (0.45 on the right, 0.25 on the left).
       */
      PANORAMA(10,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {2.5f, -1.657f, 0.423f, 0.0961f, 0f, 0.45f, 0}, {3.5f, -1.657f, 0.423f, 0.0961f, 0f, 0.45f, 0}, {5f, -1.0652f, 1.1766f, 0.3832f, 0f, 0.05f, 0}, {8f, -1.0652f, 1.1766f, 0.3832f, 0f, 0.05f, 0}, {10f, 0, 0, 0, 0, 0, 0}},
            new float[][]{{0, 0, 0, 0, 0, -0.35f, 0}, {2.5f, -1.657f, -0.423f, -0.0961f, 0f, 0.25f, 0}, {3.5f, -1.657f, -0.423f, -0.0961f, 0f, 0.25f, 0}, {5f, -1.0652f, -1.1766f, -0.3832f, 0f, 0.05f, 0}, {8f, -1.0652f, -1.1766f, -0.3832f, 0f, 0.05f, 0}, {10f, 0, 0, 0, 0, -0.35f, 0}}),

      /**
       * The raise holds until 4.2 and then reaches the stroke pose 0.8 ticks later at 5; the left
       * arm drops back to rest at 5.5 while the right holds the stroke until 8.
       */
      AIM_AND_STROKE(10,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {2.5f, -1.657f, 0.423f, 0.0961f, 0f, 0.45f, 0}, {4.2f, -1.657f, 0.423f, 0.0961f, 0f, 0.45f, 0}, {5f, -1.6822f, 0.1506f, 0.01f, 0.15f, 0f, 0}, {8f, -1.6822f, 0.1506f, 0.01f, 0.15f, 0f, 0}, {10f, 0, 0, 0, 0, 0, 0}},
            new float[][]{{0, 0, 0, 0, 0, -0.35f, 0}, {2.5f, -1.657f, -0.423f, -0.0961f, 0f, 0.25f, 0}, {4.2f, -1.657f, -0.423f, -0.0961f, 0f, 0.25f, 0}, {5.5f, 0, 0, 0, 0, -0.35f, 0}}),

      /** Held gesture: stays in its final pose. */
      STILL_LIFE(4,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {4, -1.1906f, 0.9715f, 0.2578f, 0f, 0.25f, 0}},
            new float[][]{{0, 0, 0, 0, 0, -0.35f, 0}, {4, -1.1906f, -0.9715f, -0.2578f, 0f, 0.25f, 0}}),

      /**
       * The timing is even, with 4 ticks to rise, 4 to hold and 4 to fall; the left track also
       * negates the fourth pose value (-0.08 becomes 0.08).
       */
      HEAVENS_DO(12,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {4, -1.2258f, 1.0055f, 0.2988f, -0.08f, 0.6f, 0}, {8, -1.2258f, 1.0055f, 0.2988f, -0.08f, 0.6f, 0}, {12, 0, 0, 0, 0, 0, 0}},
            new float[][]{{0, 0, 0, 0, 0, -0.35f, 0}, {4, -1.2258f, -1.0055f, -0.2988f, 0.08f, 0.6f, 0}, {8, -1.2258f, -1.0055f, -0.2988f, 0.08f, 0.6f, 0}, {12, 0, 0, 0, 0, -0.35f, 0}}),

      /** Right arm only; the left track is null. */
      FUKUGEN(8,
            new float[][]{{0, 0, 0, 0, 0, 0, 0}, {2, -2.0039f, -0.3352f, -0.2484f, -0.15f, 0.6f, 0}, {3, -1.4074f, 0.6841f, 0.0642f, 0.15f, 0.1f, 0}, {5, -1.4074f, 0.6841f, 0.0642f, 0.15f, 0.1f, 0}, {8, 0, 0, 0, 0, 0, 0}},
            null);

      /** Length of the gesture in ticks. */
      final int ticks;
      /** Right arm keyframes. */
      final float[][] right;
      /** Left arm keyframes, may be null. */
      final float[][] left;

      /**
       * The arrays are stored as given, with no copy, so the accessors return these same arrays,
       * and writing into one changes the gesture for every caller.
       */
      Gesture(int ticks, float[][] right, float[][] left) {
         this.ticks = ticks;
         this.right = right;
         this.left = left;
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
         // Returns null for FUKUGEN, so callers must handle a missing left track.
         return this.left;
      }

      @Override
      public boolean held() {
         // Only STILL_LIFE counts as held; its last keyframe sits at tick 4, which equals its
         // length, so the final pose is the one kept.
         return this == STILL_LIFE;
      }
   }

   /** Maps each Ato animation to its first-person gesture. */
   public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
         MissingAnimations.ATO_BROKEN_FU, Gesture.BROKEN_FU,
         MissingAnimations.ATO_PANORAMA, Gesture.PANORAMA,
         MissingAnimations.ATO_AIM_AND_STROKE, Gesture.AIM_AND_STROKE,
         MissingAnimations.ATO_HEAVENS_DO, Gesture.HEAVENS_DO,
         MissingAnimations.ATO_FUKUGEN, Gesture.FUKUGEN,
         MissingAnimations.ATO_STILL_LIFE, Gesture.STILL_LIFE));

}
