/*
 * Holds the keyframe tables for the arms in first person during Uta's animations, and the map from
 * each animation to its table. Each Gesture has a length in ticks and rows for the right arm and
 * the left arm. ARMS hands that map to ArmGestures, which looks up the gesture for a playing
 * animation. Each row has seven values: the first is the tick of the key, rising from 0 up to the
 * gesture's ticks, and the other six go to ArmGestures unchanged.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * First-person arm gestures for Uta's animations, keyed by tick.
 */
public final class UtaFirstPerson {
    private UtaFirstPerson() {
    }

    /**
     * Each constant passes its tick count, its right rows and its left rows, in that order, to the
     * constructor.
     */
    public enum Gesture implements ArmGesture {
        /**
         * From tick 11 to 51 the fifth and sixth right values switch every ten ticks between
         * 0.1/0.065 and 0.06/0.04, while the left arm holds one row from tick 6 to 56.
         */
        SONG(60, new float[][] {
                { 0, 0, 0, 0, 0, 0, 0 },
                { 6, -1.3488f, 0.491f, 0.1887f, 0.08f, 0.05f, 0 },
                { 11, -1.3488f, 0.491f, 0.1887f, 0.1f, 0.065f, 0 },
                { 21, -1.3488f, 0.491f, 0.1887f, 0.06f, 0.04f, 0 },
                { 31, -1.3488f, 0.491f, 0.1887f, 0.1f, 0.065f, 0 },
                { 41, -1.3488f, 0.491f, 0.1887f, 0.06f, 0.04f, 0 },
                { 51, -1.3488f, 0.491f, 0.1887f, 0.1f, 0.065f, 0 },
                { 56, -1.3488f, 0.491f, 0.1887f, 0.08f, 0.05f, 0 },
                { 60, 0, 0, 0, 0, 0, 0 }
        }, new float[][] {
                { 0, 0, 0, 0, 0, -0.35f, 0 },
                { 6, -1.7625f, -0.532f, -0.1664f, 0.08f, 0.05f, 0 },
                { 56, -1.7625f, -0.532f, -0.1664f, 0.08f, 0.05f, 0 },
                { 60, 0, 0, 0, 0, -0.35f, 0 }
        }),
        /**
         * The left arm keeps its rest row until tick 4 and only rises at tick 6, after the right
         * arm has started.
         */
        NOTE_SOLDIERS(12, new float[][] {
                { 0, 0, 0, 0, 0, 0, 0 },
                { 4, -1.4813f, 0.5473f, 0.2086f, -0.08f, 0.5f, 0 },
                { 6, -1.3348f, 0.7125f, 0.177f, 0.15f, 0, 0 },
                { 9, -1.3348f, 0.7125f, 0.177f, 0.15f, 0, 0 },
                { 12, 0, 0, 0, 0, 0, 0 }
        }, new float[][] {
                { 0, 0, 0, 0, 0, -0.35f, 0 },
                { 4, 0, 0, 0, 0, -0.35f, 0 },
                { 6, -1.4628f, -0.6712f, -0.0407f, -0.15f, 0, 0 },
                { 9, -1.4628f, -0.6712f, -0.0407f, -0.15f, 0, 0 },
                { 12, 0, 0, 0, 0, -0.35f, 0 }
        }),
        /**
         * Its keys include the fractional tick 8.5, and it passes null for the left rows, as
         * STAFF_SING does.
         */
        STAFF_CAST(10, new float[][] {
                { 0, 0, 0, 0, 0, 0, 0 },
                { 2, -2.0016f, -0.3328f, -0.2109f, -0.15f, 0.6f, 0 },
                { 7, -1.2316f, 0.7266f, 0.1934f, 0.08f, 0.1f, 0 },
                { 8.5f, -1.2316f, 0.7266f, 0.1934f, 0.08f, 0.1f, 0 },
                { 10, 0, 0, 0, 0, 0, 0 }
        }, null),
        STAFF_SING(8, new float[][] {
                { 0, 0, 0, 0, 0, 0, 0 },
                { 3, -1.4808f, 0.1046f, 0.0025f, 0.08f, 0.3f, 0 },
                { 5, -1.4808f, 0.1046f, 0.0025f, 0.08f, 0.3f, 0 },
                { 8, 0, 0, 0, 0, 0, 0 }
        }, null),
        /**
         * At ticks 6 and 8 the left row matches the right row with its second, third and fourth
         * values negated and the fifth kept.
         */
        KNIGHT_FORM(10, new float[][] {
                { 0, 0, 0, 0, 0, 0, 0 },
                { 4, -1.677f, 0.3111f, 0.0404f, -0.15f, 0.15f, 0 },
                { 6, -1.0828f, 0.5602f, 0.1664f, 0.15f, 0.2f, 0 },
                { 8, -1.0828f, 0.5602f, 0.1664f, 0.15f, 0.2f, 0 },
                { 10, 0, 0, 0, 0, 0, 0 }
        }, new float[][] {
                { 0, 0, 0, 0, 0, -0.35f, 0 },
                { 4, -1.6582f, -0.2848f, -0.0469f, 0.15f, 0.2f, 0 },
                { 6, -1.0828f, -0.5602f, -0.1664f, -0.15f, 0.2f, 0 },
                { 8, -1.0828f, -0.5602f, -0.1664f, -0.15f, 0.2f, 0 },
                { 10, 0, 0, 0, 0, -0.35f, 0 }
        }),
        TRICK_MOUNT(6, new float[][] {
                { 0, 0, 0, 0, 0, 0, 0 },
                { 3, -1.7637f, 0.5426f, 0.1746f, 0.15f, 0, 0 },
                { 4, -1.077f, 0.4664f, 0.1547f, -0.15f, 0.1f, 0 },
                { 6, -1.077f, 0.4664f, 0.1547f, -0.15f, 0.1f, 0 }
        }, new float[][] {
                { 0, 0, 0, 0, 0, -0.35f, 0 },
                { 3, -1.7637f, -0.5426f, -0.1746f, -0.15f, 0, 0 },
                { 4, -1.5891f, -1.4145f, -0.2098f, 0.15f, 0, 0 },
                { 6, -1.5891f, -1.4145f, -0.2098f, 0.15f, 0, 0 }
        }),
        /**
         * Its first rows equal TRICK_MOUNT's last rows for both arms, so the ride starts where the
         * mount ends; only the fifth value moves, by 0.015 at tick 11.
         */
        TRICK_RIDE(22, new float[][] {
                { 0, -1.077f, 0.4664f, 0.1547f, -0.15f, 0.1f, 0 },
                { 11, -1.077f, 0.4664f, 0.1547f, -0.15f, 0.115f, 0 },
                { 20, -1.077f, 0.4664f, 0.1547f, -0.15f, 0.1f, 0 },
                { 22, 0, 0, 0, 0, 0, 0 }
        }, new float[][] {
                { 0, -1.5891f, -1.4145f, -0.2098f, 0.15f, 0, 0 },
                { 11, -1.5891f, -1.4145f, -0.2098f, 0.15f, -0.015f, 0 },
                { 20, -1.5891f, -1.4145f, -0.2098f, 0.15f, 0, 0 },
                { 22, 0, 0, 0, 0, -0.35f, 0 }
        }),
        /**
         * Its final rows run from tick 10 to 20, so both arms hold the last pose for ten ticks.
         */
        TOT_MUSICA(20, new float[][] {
                { 0, 0, 0, 0, 0, 0, 0 },
                { 4, -1.7977f, 0.3492f, 0.1289f, 0, 0.15f, 0 },
                { 10, -0.9996f, 0.6551f, 0.1898f, -0.08f, 0.3f, 0 },
                { 20, -0.9996f, 0.6551f, 0.1898f, -0.08f, 0.3f, 0 }
        }, new float[][] {
                { 0, 0, 0, 0, 0, -0.35f, 0 },
                { 4, -1.7977f, -0.3492f, -0.1289f, 0, 0.15f, 0 },
                { 10, -0.9996f, -0.6551f, -0.1898f, 0.08f, 0.3f, 0 },
                { 20, -0.9996f, -0.6551f, -0.1898f, 0.08f, 0.3f, 0 }
        });

        /**
         * The getters below return these fields themselves, so a caller sees and shares the same
         * arrays.
         */
        final int ticks;
        final float[][] right;
        final float[][] left;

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
            return this.left;
        }
    }

    /**
     * Map.of takes eight distinct animation keys here, one for each constant; it would reject a
     * duplicate key.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(MissingAnimations.UTA_SONG, Gesture.SONG,
            MissingAnimations.UTA_NOTE_SOLDIERS, Gesture.NOTE_SOLDIERS, MissingAnimations.UTA_STAFF_CAST,
            Gesture.STAFF_CAST, MissingAnimations.UTA_STAFF_SING, Gesture.STAFF_SING, MissingAnimations.UTA_KNIGHT_FORM,
            Gesture.KNIGHT_FORM, MissingAnimations.UTA_TRICK_MOUNT, Gesture.TRICK_MOUNT,
            MissingAnimations.UTA_TRICK_RIDE, Gesture.TRICK_RIDE, MissingAnimations.UTA_TOT_MUSICA, Gesture.TOT_MUSICA));
}
