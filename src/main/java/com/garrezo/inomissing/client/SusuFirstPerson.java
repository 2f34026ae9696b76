/*
 * Holds first-person arm keyframe tables for eleven gestures and maps animation keys from
 * MissingAnimations onto them through one ArmGestures instance. Each Gesture constant stores a
 * tick length, a right-arm table and an optional left-arm table, and hands them out unchanged
 * through the ArmGesture accessors. ARMS is built once when the class initialises, and its
 * anonymous subclass answers true from endsWithAnimation for every gesture. Only two gestures
 * report held() as true.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;

import java.util.Map;

public final class SusuFirstPerson {
    /**
     * Blocks instantiation; everything here is reached through Gesture and ARMS.
     */
    private SusuFirstPerson() {}

    /** First-person arm keyframes per gesture; each row starts with its tick, followed by the pose values. */
    public enum Gesture implements ArmGesture {
        /**
         * In every two-table gesture the left table mirrors the right: each row's third to fifth
         * numbers are negated, the second, sixth and seventh are copied, and all-zero rest rows
         * carry -0.35 as the sixth number instead of 0. For example, tick 2 here is (-1.0652,
         * 1.1766, 0.3832) on the right and (-1.0652, -1.1766, -0.3832) on the left. Each table
         * starts at tick 0, rises, and ends at the constant's tick count; keep these rules when
         * editing.
         */
        KARASUSU(11,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 2, -1.0652f, 1.1766f, 0.3832f, 0, 0.05f, 0 },
                        { 8, -1.0652f, 1.1766f, 0.3832f, 0, 0.05f, 0 },
                        { 11, 0, 0, 0, 0, 0, 0 },
                },
                new float[][] {
                        { 0, 0, 0, 0, 0, -0.35f, 0 },
                        { 2, -1.0652f, -1.1766f, -0.3832f, 0, 0.05f, 0 },
                        { 8, -1.0652f, -1.1766f, -0.3832f, 0, 0.05f, 0 },
                        { 11, 0, 0, 0, 0, -0.35f, 0 },
                }),
        /**
         * Right table only; left is null here, as for KARASU_RENKON and HIJONA_KOKUU. The seventh
         * number dips to -0.08 at tick 2 and is back to 0 by tick 3.5 while the other values hold.
         */
        KOKURO(10,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 2, -1.3055f, 0.3176f, 0.1184f, 0, 0, -0.08f },
                        { 3.5f, -1.3055f, 0.3176f, 0.1184f, 0, 0, 0 },
                        { 7, -1.3055f, 0.3176f, 0.1184f, 0, 0, 0 },
                        { 10, 0, 0, 0, 0, 0, 0 },
                },
                null),
        /**
         * Opens with a brief pose at tick 1.5 whose second to fifth numbers match OBELISUSU's tick
         * 1.5 row, then settles into a second pose held from tick 3.5 to 9 before returning to
         * rest at 12.
         */
        SHOKURO(12,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 1.5f, 2.6484f, 1.4719f, -0.2414f, 0.15f, 0.6f, 0 },
                        { 3.5f, -1.2129f, 0.5355f, 0.1828f, 0.15f, 0, -0.08f },
                        { 9, -1.2129f, 0.5355f, 0.1828f, 0.15f, 0, 0 },
                        { 12, 0, 0, 0, 0, 0, 0 },
                },
                new float[][] {
                        { 0, 0, 0, 0, 0, -0.35f, 0 },
                        { 1.5f, 2.6484f, -1.4719f, 0.2414f, -0.15f, 0.6f, 0 },
                        { 3.5f, -1.2129f, -0.5355f, -0.1828f, -0.15f, 0, -0.08f },
                        { 9, -1.2129f, -0.5355f, -0.1828f, -0.15f, 0, 0 },
                        { 12, 0, 0, 0, 0, -0.35f, 0 },
                }),
        /** Held gesture; the last keyframes hold the pose steady. */
        KARASU_RENKON(50,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 2, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, 0 },
                        { 8, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, -0.05f },
                        { 10, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, 0 },
                        { 13, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, -0.05f },
                        { 15, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, 0 },
                        { 18, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, -0.05f },
                        { 20, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, 0 },
                        { 23, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, -0.05f },
                        { 25, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, 0 },
                        { 28, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, -0.05f },
                        { 30, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, 0 },
                        { 33, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, -0.05f },
                        { 35, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, 0 },
                        { 38, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, -0.05f },
                        { 40, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, 0 },
                        { 43, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, -0.05f },
                        { 45, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, 0 },
                        { 50, -1.0324f, 0.5232f, 0.1172f, -0.15f, 0.1f, 0 },
                },
                null),
        /**
         * Holds from tick 2 to 24 the same pose GOKURO_CAST reaches, then shifts within two ticks
         * to a second pose held until 30 and is back at rest by 33.
         */
        RAKURO(33,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 2, -1.1906f, 0.9715f, 0.2578f, 0, 0.25f, 0 },
                        { 24, -1.1906f, 0.9715f, 0.2578f, 0, 0.25f, 0 },
                        { 26, -1.3058f, 0.4365f, 0.0463f, 0.08f, 0, -0.08f },
                        { 30, -1.3058f, 0.4365f, 0.0463f, 0.08f, 0, 0 },
                        { 33, 0, 0, 0, 0, 0, 0 },
                },
                new float[][] {
                        { 0, 0, 0, 0, 0, -0.35f, 0 },
                        { 2, -1.1906f, -0.9715f, -0.2578f, 0, 0.25f, 0 },
                        { 24, -1.1906f, -0.9715f, -0.2578f, 0, 0.25f, 0 },
                        { 26, -1.3058f, -0.4365f, -0.0463f, -0.08f, 0, -0.08f },
                        { 30, -1.3058f, -0.4365f, -0.0463f, -0.08f, 0, 0 },
                        { 33, 0, 0, 0, 0, -0.35f, 0 },
                }),
        /**
         * Right table only. The pose is reached at tick 1.5 with the seventh number at -0.08,
         * which returns to 0 by tick 3; the pose then holds until tick 9.
         */
        HIJONA_KOKUU(12,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 1.5f, -1.4101f, -0.0173f, -0.0022f, 0.08f, 0.35f, -0.08f },
                        { 3, -1.4101f, -0.0173f, -0.0022f, 0.08f, 0.35f, 0 },
                        { 9, -1.4101f, -0.0173f, -0.0022f, 0.08f, 0.35f, 0 },
                        { 12, 0, 0, 0, 0, 0, 0 },
                },
                null),
        /**
         * Ends on its pose rather than at rest: its tick 10 rows equal the tick 0 rows of
         * GOKURO_HOLD on both sides, so the hold's first keyframe continues exactly where the cast
         * stops.
         */
        GOKURO_CAST(10,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 2.5f, -1.1906f, 0.9715f, 0.2578f, 0, 0.25f, 0 },
                        { 10, -1.1906f, 0.9715f, 0.2578f, 0, 0.25f, 0 },
                },
                new float[][] {
                        { 0, 0, 0, 0, 0, -0.35f, 0 },
                        { 2.5f, -1.1906f, -0.9715f, -0.2578f, 0, 0.25f, 0 },
                        { 10, -1.1906f, -0.9715f, -0.2578f, 0, 0.25f, 0 },
                }),
        /** Held gesture starting from the cast's end pose, with a small repeating bob. */
        GOKURO_HOLD(90,
                new float[][] {
                        { 0, -1.1906f, 0.9715f, 0.2578f, 0, 0.25f, 0 },
                        { 3, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 10, -1.3582f, 0.4805f, 0.1535f, 0.15f, -0.04f, 0 },
                        { 12, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 20, -1.3582f, 0.4805f, 0.1535f, 0.15f, -0.04f, 0 },
                        { 22, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 30, -1.3582f, 0.4805f, 0.1535f, 0.15f, -0.04f, 0 },
                        { 32, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 40, -1.3582f, 0.4805f, 0.1535f, 0.15f, -0.04f, 0 },
                        { 42, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 50, -1.3582f, 0.4805f, 0.1535f, 0.15f, -0.04f, 0 },
                        { 52, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 60, -1.3582f, 0.4805f, 0.1535f, 0.15f, -0.04f, 0 },
                        { 62, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 70, -1.3582f, 0.4805f, 0.1535f, 0.15f, -0.04f, 0 },
                        { 72, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 80, -1.3582f, 0.4805f, 0.1535f, 0.15f, -0.04f, 0 },
                        { 82, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                        { 90, -1.3582f, 0.4805f, 0.1535f, 0.15f, 0, 0 },
                },
                new float[][] {
                        { 0, -1.1906f, -0.9715f, -0.2578f, 0, 0.25f, 0 },
                        { 3, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 10, -1.3582f, -0.4805f, -0.1535f, -0.15f, -0.04f, 0 },
                        { 12, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 20, -1.3582f, -0.4805f, -0.1535f, -0.15f, -0.04f, 0 },
                        { 22, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 30, -1.3582f, -0.4805f, -0.1535f, -0.15f, -0.04f, 0 },
                        { 32, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 40, -1.3582f, -0.4805f, -0.1535f, -0.15f, -0.04f, 0 },
                        { 42, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 50, -1.3582f, -0.4805f, -0.1535f, -0.15f, -0.04f, 0 },
                        { 52, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 60, -1.3582f, -0.4805f, -0.1535f, -0.15f, -0.04f, 0 },
                        { 62, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 70, -1.3582f, -0.4805f, -0.1535f, -0.15f, -0.04f, 0 },
                        { 72, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 80, -1.3582f, -0.4805f, -0.1535f, -0.15f, -0.04f, 0 },
                        { 82, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                        { 90, -1.3582f, -0.4805f, -0.1535f, -0.15f, 0, 0 },
                }),
        /**
         * The tick 1.5 pose holds to tick 8, then within two ticks switches to a second pose held
         * from 10 to 19; that second pose equals the tick 3 row of KARASU_HIKO_OUT.
         */
        OBELISUSU(22,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 1.5f, 2.6484f, 1.4719f, -0.2414f, 0.15f, -0.1f, 0 },
                        { 8, 2.6484f, 1.4719f, -0.2414f, 0.15f, -0.1f, 0 },
                        { 10, -1.6608f, 0.2055f, 0.0095f, -0.15f, 0.25f, 0 },
                        { 19, -1.6608f, 0.2055f, 0.0095f, -0.15f, 0.25f, 0 },
                        { 22, 0, 0, 0, 0, 0, 0 },
                },
                new float[][] {
                        { 0, 0, 0, 0, 0, -0.35f, 0 },
                        { 1.5f, 2.6484f, -1.4719f, 0.2414f, -0.15f, -0.1f, 0 },
                        { 8, 2.6484f, -1.4719f, 0.2414f, -0.15f, -0.1f, 0 },
                        { 10, -1.6608f, -0.2055f, -0.0095f, 0.15f, 0.25f, 0 },
                        { 19, -1.6608f, -0.2055f, -0.0095f, 0.15f, 0.25f, 0 },
                        { 22, 0, 0, 0, 0, -0.35f, 0 },
                }),
        /**
         * Only 3 ticks long and ends away from rest: the second to fifth numbers reuse KARASUSU's
         * pose, while the sixth drops from 0.05 at tick 1 to -0.65 at tick 1.5 and stays there.
         */
        KARASU_HIKO_IN(3,
                new float[][] {
                        { 0, 0, 0, 0, 0, 0, 0 },
                        { 1, -1.0652f, 1.1766f, 0.3832f, 0, 0.05f, 0 },
                        { 1.5f, -1.0652f, 1.1766f, 0.3832f, 0, -0.65f, 0 },
                        { 3, -1.0652f, 1.1766f, 0.3832f, 0, -0.65f, 0 },
                },
                new float[][] {
                        { 0, 0, 0, 0, 0, -0.35f, 0 },
                        { 1, -1.0652f, -1.1766f, -0.3832f, 0, 0.05f, 0 },
                        { 1.5f, -1.0652f, -1.1766f, -0.3832f, 0, -0.65f, 0 },
                        { 3, -1.0652f, -1.1766f, -0.3832f, 0, -0.65f, 0 },
                }),
        /**
         * Starts away from rest with the sixth number at -0.45, raises it to 0.25 by tick 3 and
         * reaches rest at tick 4; the left start row keeps -0.45 rather than the -0.35 used in
         * rest rows.
         */
        KARASU_HIKO_OUT(4,
                new float[][] {
                        { 0, -1.6608f, 0.2055f, 0.0095f, -0.15f, -0.45f, 0 },
                        { 3, -1.6608f, 0.2055f, 0.0095f, -0.15f, 0.25f, 0 },
                        { 4, 0, 0, 0, 0, 0, 0 },
                },
                new float[][] {
                        { 0, -1.6608f, -0.2055f, -0.0095f, 0.15f, -0.45f, 0 },
                        { 3, -1.6608f, -0.2055f, -0.0095f, 0.15f, 0.25f, 0 },
                        { 4, 0, 0, 0, 0, -0.35f, 0 },
                });

        /**
         * Gesture length; in every constant it equals the tick of the last row in each table.
         */
        final int ticks;
        /**
         * Never null in the shown constants; the array is stored and returned by reference, so
         * changing a row changes the gesture for every caller.
         */
        final float[][] right;
        /**
         * Null for the three single-table gestures.
         */
        final float[][] left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        @Override
        public int ticks() {
            return ticks;
        }

        @Override
        public float[][] right() {
            return right;
        }

        /**
         * Returns null for KOKURO, KARASU_RENKON and HIJONA_KOKUU, so callers must handle a
         * missing left table.
         */
        @Override
        public float[][] left() {
            return left;
        }

        /**
         * True only for KARASU_RENKON and GOKURO_HOLD, the two longest gestures at 50 and 90
         * ticks, whose tables end on a held pose instead of a rest row; a new held gesture has to
         * be added to this check.
         */
        @Override
        public boolean held() {
            return this == KARASU_RENKON || this == GOKURO_HOLD;
        }
    }

    /**
     * Map.ofEntries rejects duplicate or null keys and null values, so a repeated or null
     * MissingAnimations key fails when the class initialises; each Gesture constant appears once.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.ofEntries(
            Map.entry(MissingAnimations.SUSU_KARASUSU, Gesture.KARASUSU),
            Map.entry(MissingAnimations.SUSU_KOKURO, Gesture.KOKURO),
            Map.entry(MissingAnimations.SUSU_SHOKURO, Gesture.SHOKURO),
            Map.entry(MissingAnimations.SUSU_KARASU_RENKON, Gesture.KARASU_RENKON),
            Map.entry(MissingAnimations.SUSU_RAKURO, Gesture.RAKURO),
            Map.entry(MissingAnimations.SUSU_HIJONA_KOKUU, Gesture.HIJONA_KOKUU),
            Map.entry(MissingAnimations.SUSU_GOKURO_CAST, Gesture.GOKURO_CAST),
            Map.entry(MissingAnimations.SUSU_GOKURO_HOLD, Gesture.GOKURO_HOLD),
            Map.entry(MissingAnimations.SUSU_OBELISUSU, Gesture.OBELISUSU),
            Map.entry(MissingAnimations.SUSU_KARASU_HIKO_IN, Gesture.KARASU_HIKO_IN),
            Map.entry(MissingAnimations.SUSU_KARASU_HIKO_OUT, Gesture.KARASU_HIKO_OUT))) {
        // Answers true for every gesture, held ones included, rather than deciding per gesture.
        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            return true;
        }
    };
}
