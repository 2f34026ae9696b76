/*
 * Defines the first-person arm gestures as keyframe tables and maps each animation constant to one
 * of them in the shared ARMS registry. The registry's dress override copies entries 7 and 8 of the
 * arm's keys into the static drawnBlades field, calls HandGrafts.dress, then clears the field.
 * blades() returns that field, so it is non-null only while that dress call is running. Code that
 * reads blades() must therefore run inside HandGrafts.dress to see a value.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.client.firstperson.HandGrafts;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

import javax.annotation.Nullable;

/// Registro de los gestos de brazo en primera persona, con las hojas que el
/// gesto en curso deja dibujadas expuestas mientras se viste la mano.
public final class ChokiFirstPerson {
    /// Cada gesto: su duración en ticks y las claves de los brazos derecho e
    /// izquierdo ({@code null} si ese brazo no se mueve). Cada clave lleva el
    /// tick en la posición 0 y las dos hojas en las posiciones 7 y 8.
    public enum Gesture implements ArmGesture {
        /**
         * Every table starts with a key at tick 0 and ends with a key whose tick equals the
         * gesture's duration (here 12), with entries 1 to 6 back at zero. Each left table repeats
         * the right one with entries 2 and 3 negated. In HASAMI, entry 8 rises from 0.02 to 1 by
         * tick 5.4. Entry 7 then flips between 1 and 0 at ticks 6.6, 8.2, 9.4 and 10.6 before
         * settling at 0.06.
         */
        HASAMI(12, new float[][] {
            {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 0.02f}, {1.8f, -0.7989f, 0.1283f, 0.039f, 0f, 0f, 0f, 0.06f, 0.02f}, {5.4f, -0.7869f, 0.1406f, 0.0574f, 0f, 0f, 0f, 0.06f, 1f}, {6.6f, -0.7901f, 0.1605f, 0.0533f, 0f, 0f, 0f, 1f, 1f}, {8.2f, -0.7901f, 0.1605f, 0.0533f, 0f, 0f, 0f, 0f, 1f}, {9.4f, -0.7901f, 0.1605f, 0.0533f, 0f, 0f, 0f, 1f, 1f}, {10.6f, -0.7901f, 0.1605f, 0.0533f, 0f, 0f, 0f, 0f, 1f}, {12f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}
        }, new float[][] {
            {0f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 0.02f}, {1.8f, -0.7989f, -0.1283f, -0.039f, -0f, 0f, 0f, 0.06f, 0.02f}, {5.4f, -0.7869f, -0.1406f, -0.0574f, -0f, 0f, 0f, 0.06f, 1f}, {6.6f, -0.7901f, -0.1605f, -0.0533f, -0f, 0f, 0f, 1f, 1f}, {8.2f, -0.7901f, -0.1605f, -0.0533f, -0f, 0f, 0f, 0f, 1f}, {9.4f, -0.7901f, -0.1605f, -0.0533f, -0f, 0f, 0f, 1f, 1f}, {10.6f, -0.7901f, -0.1605f, -0.0533f, -0f, 0f, 0f, 0f, 1f}, {12f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}
        }),
        KIRISAKI(10, new float[][] {
            {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}, {3f, -1.0865f, 0.0557f, 0.0154f, 0f, 0f, 0f, 1f, 1f}, {4.2f, -1.0958f, 0.0589f, 0.0152f, 0f, 0f, 0f, 1f, 1f}, {5f, -0.651f, 0.6665f, 0.114f, 0f, 0f, 0f, 0f, 1f}, {8f, -0.6393f, 0.7017f, 0.1046f, 0f, 0f, 0f, 0f, 1f}, {10f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}
        }, new float[][] {
            {0f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}, {3f, -1.0865f, -0.0557f, -0.0154f, -0f, 0f, 0f, 1f, 1f}, {4.2f, -1.0958f, -0.0589f, -0.0152f, -0f, 0f, 0f, 1f, 1f}, {5f, -0.651f, -0.6665f, -0.114f, -0f, 0f, 0f, 0f, 1f}, {8f, -0.6393f, -0.7017f, -0.1046f, -0f, 0f, 0f, 0f, 1f}, {10f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}
        }),
        DAI_SETSUDAN(14, new float[][] {
            {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}, {4.2f, -0.7078f, 0.6548f, 0.0858f, 0f, 0f, 0f, 1f, 1f}, {5.9f, -0.6624f, 0.6255f, 0.1427f, 0f, 0f, 0f, 1f, 1f}, {7f, -0.8338f, -0.0425f, 0.08f, 0f, 0f, -0.04f, 0f, 1f}, {11.2f, -0.8481f, 0.0491f, 0f, 0f, 0f, 0f, 0f, 1f}, {14f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}
        }, new float[][] {
            {0f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}, {4.2f, -0.7078f, -0.6548f, -0.0858f, -0f, 0f, 0f, 1f, 1f}, {5.9f, -0.6624f, -0.6255f, -0.1427f, -0f, 0f, 0f, 1f, 1f}, {7f, -0.8338f, 0.0425f, -0.08f, -0f, 0f, -0.04f, 0f, 1f}, {11.2f, -0.8481f, -0.0491f, 0f, -0f, 0f, 0f, 0f, 1f}, {14f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}
        }),
        O_KANABASHI(14, new float[][] {
            {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}, {1.7f, -0.7519f, 0.0501f, 0f, 0f, 0f, -0.05f, 1f, 1f}, {4.2f, -0.7519f, 0.0501f, 0f, 0f, 0f, -0.05f, 0f, 1f}, {6.3f, -0.7519f, 0.0501f, 0f, 0f, 0f, -0.05f, 1f, 1f}, {8.4f, -0.7519f, 0.0501f, 0f, 0f, 0f, -0.05f, 0f, 1f}, {10.5f, -0.7519f, 0.0501f, 0f, 0f, 0f, -0.05f, 1f, 1f}, {12.3f, -0.7519f, 0.0501f, 0f, 0f, 0f, -0.05f, 0f, 1f}, {14f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}
        }, new float[][] {
            {0f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}, {1.7f, -0.7519f, -0.0501f, 0f, -0f, 0f, -0.05f, 1f, 1f}, {4.2f, -0.7519f, -0.0501f, 0f, -0f, 0f, -0.05f, 0f, 1f}, {6.3f, -0.7519f, -0.0501f, 0f, -0f, 0f, -0.05f, 1f, 1f}, {8.4f, -0.7519f, -0.0501f, 0f, -0f, 0f, -0.05f, 0f, 1f}, {10.5f, -0.7519f, -0.0501f, 0f, -0f, 0f, -0.05f, 1f, 1f}, {12.3f, -0.7519f, -0.0501f, 0f, -0f, 0f, -0.05f, 0f, 1f}, {14f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}
        }),
        KIRIKABE(16, new float[][] {
            {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}, {3.2f, -0.5029f, -0.1115f, 0f, 0f, 0f, 0f, 1f, 1f}, {5.6f, -0.5029f, -0.1115f, 0f, 0f, 0f, 0f, 1f, 1f}, {8f, -0.9861f, -0.4277f, -0.0155f, 0f, 0f, 0f, 0f, 1f}, {9.9f, -0.8479f, 0.4474f, 0.099f, 0f, 0.03f, 0f, 0.06f, 1f}, {12f, -0.8479f, 0.4474f, 0.099f, 0f, 0f, 0f, 0.06f, 1f}, {16f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}
        }, new float[][] {
            {0f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}, {3.2f, -0.5029f, 0.1115f, 0f, -0f, 0f, 0f, 1f, 1f}, {5.6f, -0.5029f, 0.1115f, 0f, -0f, 0f, 0f, 1f, 1f}, {8f, -0.9861f, 0.4277f, 0.0155f, -0f, 0f, 0f, 0f, 1f}, {9.9f, -0.8479f, -0.4474f, -0.099f, -0f, 0.03f, 0f, 0.06f, 1f}, {12f, -0.8479f, -0.4474f, -0.099f, -0f, 0f, 0f, 0.06f, 1f}, {16f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}
        }),
        KAMI_HASHI(16, new float[][] {
            {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}, {2.4f, -1.0247f, -0.2481f, -0.0072f, 0f, 0f, 0f, 1f, 1f}, {7.2f, -0.7107f, -0.4028f, -0.0612f, 0f, 0f, -0.06f, 0f, 1f}, {10.9f, -0.7345f, 0.1128f, 0.0964f, 0f, 0.03f, -0.05f, 0.06f, 1f}, {13.6f, -0.7345f, 0.1128f, 0.0964f, 0f, 0f, 0f, 0.06f, 1f}, {16f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}
        }, new float[][] {
            {0f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}, {2.4f, -1.0247f, 0.2481f, 0.0072f, -0f, 0f, 0f, 1f, 1f}, {7.2f, -0.7107f, 0.4028f, 0.0612f, -0f, 0f, -0.06f, 0f, 1f}, {10.9f, -0.7345f, -0.1128f, -0.0964f, -0f, 0.03f, -0.05f, 0.06f, 1f}, {13.6f, -0.7345f, -0.1128f, -0.0964f, -0f, 0f, 0f, 0.06f, 1f}, {16f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}
        }),
        /**
         * Passing null as the left table leaves the left arm still, as KAMIKIRI does too.
         */
        KEEP_OUT(12, new float[][] {
            {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}, {3f, -0.7465f, -0.1043f, 0f, 0f, 0f, 0f, 1f, 1f}, {4.8f, -0.7874f, -0.2883f, 0.0094f, 0f, 0f, 0f, 0f, 1f}, {5.8f, -0.9722f, 0.745f, 0.0001f, 0f, 0.03f, 0.04f, 0f, 1f}, {6.6f, -0.7752f, -0.034f, 0.0612f, 0f, 0f, -0.06f, 0f, 1f}, {8.4f, -1.0522f, -0.1071f, -0.013f, 0f, 0f, 0f, 0.06f, 1f}, {12f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}
        }, null),
        /**
         * The right table here is just two rest keys spanning ticks 0 to 12, so the right arm
         * stays put. The left table is KEEP_OUT's right table with entries 2 and 3 negated.
         */
        KEEP_OUT_LEFT(12, new float[][] {
            {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}, {12f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}
        }, new float[][] {
            {0f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}, {3f, -0.7465f, 0.1043f, 0f, -0f, 0f, 0f, 1f, 1f}, {4.8f, -0.7874f, 0.2883f, -0.0094f, -0f, 0f, 0f, 0f, 1f}, {5.8f, -0.9722f, -0.745f, -0.0001f, -0f, 0.03f, 0.04f, 0f, 1f}, {6.6f, -0.7752f, 0.034f, -0.0612f, -0f, 0f, -0.06f, 0f, 1f}, {8.4f, -1.0522f, 0.1071f, 0.013f, -0f, 0f, 0f, 0.06f, 1f}, {12f, 0f, 0f, 0f, -0f, 0f, 0f, 0.06f, 1f}
        }),
        /**
         * The shortest gesture at 4 ticks. Entry 7 goes 0.06, 1, 0, 0.06 across ticks 1.2, 1.8,
         * 2.4 and 4.
         */
        KAMIKIRI(4, new float[][] {
            {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}, {1.2f, -0.7481f, 0.0226f, 0f, 0f, 0f, 0f, 0.06f, 1f}, {1.8f, -0.7481f, 0.0226f, 0f, 0f, 0f, 0f, 1f, 1f}, {2.4f, -0.7383f, 0.0142f, -0.0091f, 0f, 0f, 0f, 0f, 1f}, {4f, 0f, 0f, 0f, 0f, 0f, 0f, 0.06f, 1f}
        }, null);

        /**
         * Duration in ticks, matching the tick in entry 0 of each table's last key.
         */
        final int ticks;
        /**
         * Keyframe tables are stored and returned as the same arrays passed in, with no copy.
         * Writing into one changes the gesture for every later use.
         */
        final float[][] right;
        /**
         * Null for KEEP_OUT and KAMIKIRI, so callers of left() must handle null.
         */
        final float[][] left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        public int ticks() { return this.ticks; }

        public float[][] right() { return this.right; }

        public float[][] left() { return this.left; }
    }

    /// El registro: cada animación con su gesto de primera persona.
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
        MissingAnimations.HASAMI, Gesture.HASAMI,
        MissingAnimations.KIRISAKI, Gesture.KIRISAKI,
        MissingAnimations.DAI_SETSUDAN, Gesture.DAI_SETSUDAN,
        MissingAnimations.O_KANABASHI, Gesture.O_KANABASHI,
        MissingAnimations.KIRIKABE, Gesture.KIRIKABE,
        MissingAnimations.KAMI_HASHI, Gesture.KAMI_HASHI,
        MissingAnimations.KEEP_OUT, Gesture.KEEP_OUT,
        MissingAnimations.KEEP_OUT_LEFT, Gesture.KEEP_OUT_LEFT,
        MissingAnimations.KAMIKIRI, Gesture.KAMIKIRI)) {
        /// Expone las hojas de la clave actual mientras se viste la mano y las
        /// retira después, aunque el vestido falle.
        @Override
        protected void dress(ArmGestures.Arm arm) {
            // Set before the dress call so that code reached from HandGrafts.dress can read the
            // values through blades(). It is a fresh two-element array holding only the blade
            // entries, not the whole key.
            drawnBlades =
                new float[] { arm.keys()[7], arm.keys()[8] };

            // The final true argument is passed on unchanged to HandGrafts.dress.
            try {
                HandGrafts.dress(arm.player(), arm.part(), arm.side(), arm.stack(), arm.buffers(), arm.light(), true);
            } finally {
                // Clearing in finally means an exception thrown while dressing never leaves stale
                // blades visible to later blades() calls.
                drawnBlades = null;
            }
        }
    };

    /// Las dos hojas del gesto de primera persona durante su vestido y, fuera
    /// de él, {@code null}.
    @Nullable
    private static float[] drawnBlades;

    /**
     * Only static members are used, so no instances are needed.
     */
    private ChokiFirstPerson() {}

    /// Las hojas que el gesto de primera persona dibuja ahora, o {@code null}
    /// si no se está vistiendo ninguna mano.
    @Nullable
    public static float[] blades() {
        // Returns the field's array itself, not a copy. It holds the blade pair of the key being
        // dressed, such as {1, 1} for HASAMI's key at tick 6.6, and it becomes null again when
        // dress returns.
        return drawnBlades;
    }
}
