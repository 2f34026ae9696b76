/*
 * Supplies first-person arm motion for eleven Pasa paper animations. Each Gesture constant holds a
 * length in ticks and keyframe tables for the right arm and, where both hands act, the left arm.
 * ARMS is an ArmGestures instance that maps each Pasa animation id to its constant and hands every
 * gesturing arm to PasaPages to be dressed with paper. No state is kept beyond the constant
 * tables.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

/**
 * First-person arm gestures for the Pasa animations, with the held pages drawn in the hands by
 * {@link PasaPages}. Each row is a tick followed by six arm values; the ticks follow the keyframe
 * times of {@code PasaPoses} over each animation's length, and the arm values are the ones the
 * matching Susu gestures use for the same third-person arm angles.
 */
public final class PasaFirstPerson {
    private PasaFirstPerson() {}

    /**
     * Every table starts at tick 0 and rises from there. All but PAPER_SWARM_IN and PAPER_STORM
     * end at rest on the gesture's last tick. A null left table gives a gesture keyframes for the
     * right arm only. Where both tables exist, each left row repeats the right row with its
     * second, third and fourth arm values negated, and the left rest rows carry -0.35 as the fifth
     * value where the right rest rows are all 0. Fractional ticks such as 1.2 put keyframes
     * between whole ticks.
     */
    public enum Gesture implements ArmGesture {
        /** 27 ticks: the right hand flicks sheets forward. */
        PAPER_BLADES(27,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 1, -1.3055f, 0.3176f, 0.1184f, 0, 0, -0.08f },
                        { 24, -1.3055f, 0.3176f, 0.1184f, 0, 0, 0 },
                        { 27, 0, 0, 0, 0, 0, 0 },
                },
                null),
        /** One page: drawn back over the shoulder, then thrown forward. */
        SEFER_PAGE(8,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 1.2f, -1.1906f, 0.9715f, 0.2578f, 0, 0.25f, 0 },
                        { 2.2f, -1.3058f, 0.4365f, 0.0463f, 0.08f, 0, -0.08f },
                        { 6, -1.3058f, 0.4365f, 0.0463f, 0.08f, 0, 0 },
                        { 8, 0, 0, 0, 0, 0, 0 },
                },
                null),
        /** Several pages: both hands open the fan, then sweep it inward. */
        SEFER_FAN(8,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 1.5f, -1.6608f, 0.2055f, 0.0095f, -0.15f, 0.25f, 0 },
                        { 3, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 6, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 8, 0, 0, 0, 0, 0, 0 },
                },
                new float[][] {
                        { 0, 0, 0, 0, 0, -0.35f, 0 },
                        { 1.5f, -1.6608f, -0.2055f, -0.0095f, 0.15f, 0.25f, 0 },
                        { 3, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 6, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 8, 0, 0, 0, 0, -0.35f, 0 },
                }),
        /**
         * Right arm only, 11 ticks: it reaches its pose by tick 2, holds it to tick 8 and is back
         * at rest on tick 11. Its right table is the same, row for row, as PAPER_WALL's.
         */
        SEFER_BRIAH(11,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 2, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 8, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 11, 0, 0, 0, 0, 0, 0 },
                },
                null),
        /**
         * Both arms, 50 ticks: within one tick they reach the raised pose of SEFER_FAN's first
         * keyframe. They hold it from tick 1 to tick 48 and drop back to rest over the last 2
         * ticks.
         */
        SEFER_YETZIRAH(50,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 1, -1.6608f, 0.2055f, 0.0095f, -0.15f, 0.25f, 0 },
                        { 48, -1.6608f, 0.2055f, 0.0095f, -0.15f, 0.25f, 0 },
                        { 50, 0, 0, 0, 0, 0, 0 },
                },
                new float[][] {
                        { 0, 0, 0, 0, 0, -0.35f, 0 },
                        { 1, -1.6608f, -0.2055f, -0.0095f, 0.15f, 0.25f, 0 },
                        { 48, -1.6608f, -0.2055f, -0.0095f, 0.15f, 0.25f, 0 },
                        { 50, 0, 0, 0, 0, -0.35f, 0 },
                }),
        /** Ends away from rest, the arms sunk out of sight as the body scatters into paper. */
        PAPER_SWARM_IN(3,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 1, -1.6608f, 0.2055f, 0.0095f, -0.15f, 0.25f, 0 },
                        { 1.5f, -1.6608f, 0.2055f, 0.0095f, -0.15f, -0.65f, 0 },
                        { 3, -1.6608f, 0.2055f, 0.0095f, -0.15f, -0.65f, 0 },
                },
                new float[][] {
                        { 0, 0, 0, 0, 0, -0.35f, 0 },
                        { 1, -1.6608f, -0.2055f, -0.0095f, 0.15f, 0.25f, 0 },
                        { 1.5f, -1.6608f, -0.2055f, -0.0095f, 0.15f, -0.65f, 0 },
                        { 3, -1.6608f, -0.2055f, -0.0095f, 0.15f, -0.65f, 0 },
                }),
        /** The arms come back up from where the swarm left them, then return to rest. */
        PAPER_SWARM_OUT(4,
                new float[][] {
                        { 0, -1.6608f, 0.2055f, 0.0095f, -0.15f, -0.45f, 0 },
                        { 3, -1.6608f, 0.2055f, 0.0095f, -0.15f, 0.25f, 0 },
                        { 4, 0, 0, 0, 0, 0, 0 },
                },
                new float[][] {
                        { 0, -1.6608f, -0.2055f, -0.0095f, 0.15f, -0.45f, 0 },
                        { 3, -1.6608f, -0.2055f, -0.0095f, 0.15f, 0.25f, 0 },
                        { 4, 0, 0, 0, 0, -0.35f, 0 },
                }),
        /** The right palm held up with the page before it. */
        WARDING_PAGE(12,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 2.5f, -1.4101f, -0.0173f, -0.0022f, 0.08f, 0.35f, 0 },
                        { 9, -1.4101f, -0.0173f, -0.0022f, 0.08f, 0.35f, 0 },
                        { 12, 0, 0, 0, 0, 0, 0 },
                },
                null),
        /**
         * Right arm only, 14 ticks: the arm is up by tick 2, held until tick 11, then takes 3
         * ticks to return to rest.
         */
        PAPER_MUMMY(14,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 2, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, 0 },
                        { 11, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, 0 },
                        { 14, 0, 0, 0, 0, 0, 0 },
                },
                null),
        /** Arms spread wide for as long as the storm blows. */
        PAPER_STORM(100,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 2.5f, -1.0652f, 1.1766f, 0.3832f, 0, 0.05f, 0 },
                        { 100, -1.0652f, 1.1766f, 0.3832f, 0, 0.05f, 0 },
                },
                new float[][] {
                        { 0, 0, 0, 0, 0, -0.35f, 0 },
                        { 2.5f, -1.0652f, -1.1766f, -0.3832f, 0, 0.05f, 0 },
                        { 100, -1.0652f, -1.1766f, -0.3832f, 0, 0.05f, 0 },
                }),
        /**
         * Both arms, 11 ticks: SEFER_BRIAH's right-arm timing and pose, with a left arm added that
         * mirrors it as the other two-handed tables do.
         */
        PAPER_WALL(11,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 2, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 8, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 11, 0, 0, 0, 0, 0, 0 },
                },
                new float[][] {
                        { 0, 0, 0, 0, 0, -0.35f, 0 },
                        { 2, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 8, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 11, 0, 0, 0, 0, -0.35f, 0 },
                });

        /**
         * Set once per constant. The accessors below return these same arrays without copying
         * them, so anything written into a returned row changes that gesture for every later play.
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
     * Eleven Pasa animation ids, one for each Gesture constant. Map.ofEntries fails at class load
     * on a repeated id. The anonymous subclass overrides endsWithAnimation and dress, and all
     * other behaviour comes from ArmGestures.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.ofEntries(
            Map.entry(MissingAnimations.PASA_PAPER_BLADES, Gesture.PAPER_BLADES),
            Map.entry(MissingAnimations.PASA_SEFER_PAGE, Gesture.SEFER_PAGE),
            Map.entry(MissingAnimations.PASA_SEFER_FAN, Gesture.SEFER_FAN),
            Map.entry(MissingAnimations.PASA_SEFER_BRIAH, Gesture.SEFER_BRIAH),
            Map.entry(MissingAnimations.PASA_SEFER_YETZIRAH, Gesture.SEFER_YETZIRAH),
            Map.entry(MissingAnimations.PASA_PAPER_SWARM_IN, Gesture.PAPER_SWARM_IN),
            Map.entry(MissingAnimations.PASA_PAPER_SWARM_OUT, Gesture.PAPER_SWARM_OUT),
            Map.entry(MissingAnimations.PASA_WARDING_PAGE, Gesture.WARDING_PAGE),
            Map.entry(MissingAnimations.PASA_PAPER_MUMMY, Gesture.PAPER_MUMMY),
            Map.entry(MissingAnimations.PASA_PAPER_STORM, Gesture.PAPER_STORM),
            Map.entry(MissingAnimations.PASA_PAPER_WALL, Gesture.PAPER_WALL))) {
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            // Returns true for every gesture, including PAPER_STORM and PAPER_SWARM_IN, whose
            // tables do not end at rest.
            return true;
        }

        /** The pages being thrown, or the warding page, in the gesturing hands. */
        @Override
        protected void dress(ArmGestures.Arm arm) {
            // Each Pasa gesture, whether one- or two-handed, is dressed the same way through
            // PasaPages.
            PasaPages.dress(arm);
        }
    };
}
