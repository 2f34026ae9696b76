/*
 * Drives a humanoid model through eight scripted poses, one static method each, called with the
 * model and a time t that the keyframe times span from 0 to 1. Every method samples parallel
 * arrays through PoseTracks.track against its own private times array, converts degree values to
 * radians, and writes part angles on the model. Most angles go through Mth.m_14179_ with a
 * per-pose weight track, the angles written to f_102808_ are added on top, and one value in
 * blindado is assigned outright. The class keeps no mutable state beyond its final times arrays,
 * and each method finishes with PoseTracks.copyLayers(m) after all writes.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Keyframes de las poses del gasha. Cada pose muestrea sus pistas en t
 * (grados, pasados a radianes) y las mezcla con la pose base del modelo
 * según una pista de peso propia.
 */
public final class GashaPoses {
    /**
     * Private so the class is used only through its static methods.
     */
    private GashaPoses() {}

    /**
     * Key times for muralla; every value array in that method has one entry per time, eight in
     * all, so adding a key here means adding one to each of them.
     */
    private static final float[] MURALLA_T = {0f, .15f, .25f, .38f, .45f, .55f, .75f, 1f};
    /**
     * Muralla: inclinación fuerte del cuerpo, piernas abiertas y brazos que
     * terminan levantados por encima de la cabeza.
     */
    public static void muralla(HumanoidModel<?> m, float t) {
        // peso de mezcla con la pose base
        float lean = PoseTracks.track(t, MURALLA_T, new float[]{0, 1, 1, 1, 1, 1, 1, 0});
        // 0.017453292 is pi/180, so the 82 degree key becomes about 1.431 radians; the second
        // track, which peaks at 2.99, is passed without that conversion.
        PoseTracks.lean(m, PoseTracks.track(t, MURALLA_T, new float[]{0, 41, 82, 82, 44, 6, -8, 0}) * 0.017453292f, PoseTracks.track(t, MURALLA_T, new float[]{0, 0, 2.99f, 2.99f, 0, 0, 0, 0}));
        // Mth.m_14179_ gets the weight lean first, the part's current angle second and the sampled
        // target third; the weight track starts and ends at 0 with 1 in between.
        m.f_102813_.f_104205_ = Mth.m_14179_(lean, m.f_102813_.f_104205_, PoseTracks.track(t, MURALLA_T, new float[]{0, 22.5f, 45, 45, 30, 6, 5, 0}) * 0.017453292f);
        // Mirrors the line above with every key negated, so the two parts open symmetrically.
        m.f_102814_.f_104205_ = Mth.m_14179_(lean, m.f_102814_.f_104205_, PoseTracks.track(t, MURALLA_T, new float[]{0, -22.5f, -45, -45, -30, -6, -5, 0}) * 0.017453292f);
        // Same mirroring on the other axis: 40 degrees here, -40 on the next line.
        m.f_102813_.f_104203_ = Mth.m_14179_(lean, m.f_102813_.f_104203_, PoseTracks.track(t, MURALLA_T, new float[]{0, 20, 40, 40, 22, 0, 0, 0}) * 0.017453292f);
        m.f_102814_.f_104203_ = Mth.m_14179_(lean, m.f_102814_.f_104203_, PoseTracks.track(t, MURALLA_T, new float[]{0, -20, -40, -40, -22, 0, 0, 0}) * 0.017453292f);
        // Added rather than passed through m_14179_, so this offset stacks on whatever angle the
        // model already held and is not scaled by lean.
        m.f_102808_.f_104203_ += PoseTracks.track(t, MURALLA_T, new float[]{0, -25, -50, -50, -32, -15, -20, 0}) * 0.017453292f;
        // Both parts share the same X keys, reaching -165 degrees, about -2.88 radians, at .75
        // before returning to 0 at t = 1.
        m.f_102811_.f_104203_ = Mth.m_14179_(lean, m.f_102811_.f_104203_, PoseTracks.track(t, MURALLA_T, new float[]{0, -20, -4, -4, -85, -160, -165, 0}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(lean, m.f_102812_.f_104203_, PoseTracks.track(t, MURALLA_T, new float[]{0, -20, -4, -4, -85, -160, -165, 0}) * 0.017453292f);
        // Z keys are opposite in sign between the two parts, 30 against -30 at .55, so they spread
        // outward together.
        m.f_102811_.f_104205_ = Mth.m_14179_(lean, m.f_102811_.f_104205_, PoseTracks.track(t, MURALLA_T, new float[]{0, 5, 10, 10, 0, -30, -32, 0}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(lean, m.f_102812_.f_104205_, PoseTracks.track(t, MURALLA_T, new float[]{0, -5, -10, -10, 0, 30, 32, 0}) * 0.017453292f);
        // Runs after every angle is written, so anything it reads from m sees this call's final
        // values.
        PoseTracks.copyLayers(m);
    }

    /**
     * Six key times; blindado's value arrays hold six entries to match.
     */
    private static final float[] BLINDADO_T = {0f, .25f, .5f, .7f, .85f, 1f};
    /**
     * Blindado: brazos cruzados delante que luego se abren, con el cuerpo
     * ensanchándose un poco en X al final.
     */
    public static void blindado(HumanoidModel<?> m, float t) {
        float lean = PoseTracks.track(t, BLINDADO_T, new float[]{0, 1, 1, 1, 1, 0});
        // Lean goes forward to 8 degrees by .5 and back to -6 at .7, about -0.105 radians.
        PoseTracks.lean(m, PoseTracks.track(t, BLINDADO_T, new float[]{0, 6, 8, -6, -4, 0}) * 0.017453292f, PoseTracks.track(t, BLINDADO_T, new float[]{0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(lean, m.f_102811_.f_104203_, PoseTracks.track(t, BLINDADO_T, new float[]{0, -70, -80, -20, -10, 0}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(lean, m.f_102812_.f_104203_, PoseTracks.track(t, BLINDADO_T, new float[]{0, -70, -80, -20, -10, 0}) * 0.017453292f);
        // Y keys are opposite in sign between the two parts, -45 and 45 at .5, and return to 0
        // from .7 on.
        m.f_102811_.f_104204_ = Mth.m_14179_(lean, m.f_102811_.f_104204_, PoseTracks.track(t, BLINDADO_T, new float[]{0, -40, -45, 0, 0, 0}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(lean, m.f_102812_.f_104204_, PoseTracks.track(t, BLINDADO_T, new float[]{0, 40, 45, 0, 0, 0}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(lean, m.f_102811_.f_104205_, PoseTracks.track(t, BLINDADO_T, new float[]{0, 0, 0, 40, 30, 0}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(lean, m.f_102812_.f_104205_, PoseTracks.track(t, BLINDADO_T, new float[]{0, 0, 0, -40, -30, 0}) * 0.017453292f);
        // Assigned directly, not through lean, and in plain units with no radian factor; it goes
        // from 1 to 1.20 at .7 and back to 1.00 at t = 1.
        m.f_102810_.f_233553_ = PoseTracks.track(t, BLINDADO_T, new float[]{1, 1, 1, 1.20f, 1.10f, 1.00f});
        // Head offset, added like the others: +10 degrees at .5, -10 at .7.
        m.f_102808_.f_104203_ += PoseTracks.track(t, BLINDADO_T, new float[]{0, 8, 10, -10, -6, 0}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * Five key times shared by every track in canonArmado.
     */
    private static final float[] CANON_ARMADO_T = {0f, .15f, .35f, .7f, 1f};
    /**
     * Cañón armado: brazos al frente sujetando el cañón durante toda la
     * pose, con un leve retroceso al principio.
     */
    public static void canonArmado(HumanoidModel<?> m, float t) {
        // Every key of this weight is 1, so unlike the other poses the weight never ramps in or
        // out.
        float lean = PoseTracks.track(t, CANON_ARMADO_T, new float[]{1, 1, 1, 1, 1});
        PoseTracks.lean(m, PoseTracks.track(t, CANON_ARMADO_T, new float[]{0, -8, -3, 0, 0}) * 0.017453292f, PoseTracks.track(t, CANON_ARMADO_T, new float[]{0}));
        // Starts at -90 rather than 0, dips to -118 at .15 for the recoil and settles at -90 again
        // by .7.
        m.f_102811_.f_104203_ = Mth.m_14179_(lean, m.f_102811_.f_104203_, PoseTracks.track(t, CANON_ARMADO_T, new float[]{-90, -118, -95, -90, -90}) * 0.017453292f);
        // Constant -5 degrees at every key, so this angle holds steady through the pose.
        m.f_102811_.f_104204_ = Mth.m_14179_(lean, m.f_102811_.f_104204_, PoseTracks.track(t, CANON_ARMADO_T, new float[]{-5, -5, -5, -5, -5}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(lean, m.f_102812_.f_104203_, PoseTracks.track(t, CANON_ARMADO_T, new float[]{-70, -76, -72, -70, -70}) * 0.017453292f);
        // Constant 50 degrees, about 0.873 radians.
        m.f_102812_.f_104204_ = Mth.m_14179_(lean, m.f_102812_.f_104204_, PoseTracks.track(t, CANON_ARMADO_T, new float[]{50, 50, 50, 50, 50}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, CANON_ARMADO_T, new float[]{0, -4, 0, 0, 0}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * Six key times for desmontar.
     */
    private static final float[] DESMONTAR_T = {0f, .3f, .45f, .6f, .8f, 1f};
    /**
     * Desmontar: brazos adelante que se cierran hacia el pecho mientras el
     * cuerpo se inclina y vuelve.
     */
    public static void desmontar(HumanoidModel<?> m, float t) {
        float lean = PoseTracks.track(t, DESMONTAR_T, new float[]{0, 1, 1, 1, 1, 0});
        PoseTracks.lean(m, PoseTracks.track(t, DESMONTAR_T, new float[]{0, 10, 12, -4, -2, 0}) * 0.017453292f, PoseTracks.track(t, DESMONTAR_T, new float[]{0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(lean, m.f_102811_.f_104203_, PoseTracks.track(t, DESMONTAR_T, new float[]{0, -75, -75, -60, -50, 0}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(lean, m.f_102812_.f_104203_, PoseTracks.track(t, DESMONTAR_T, new float[]{0, -75, -75, -60, -50, 0}) * 0.017453292f);
        // Y keys change sign after .45: -38 there, 25 at .6, with the next line mirroring them.
        m.f_102811_.f_104204_ = Mth.m_14179_(lean, m.f_102811_.f_104204_, PoseTracks.track(t, DESMONTAR_T, new float[]{0, -35, -38, 25, 30, 0}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(lean, m.f_102812_.f_104204_, PoseTracks.track(t, DESMONTAR_T, new float[]{0, 35, 38, -25, -30, 0}) * 0.017453292f);
        // Z stays 0 until .45 and only then opens to 20 and 25 degrees.
        m.f_102811_.f_104205_ = Mth.m_14179_(lean, m.f_102811_.f_104205_, PoseTracks.track(t, DESMONTAR_T, new float[]{0, 0, 0, 20, 25, 0}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(lean, m.f_102812_.f_104205_, PoseTracks.track(t, DESMONTAR_T, new float[]{0, 0, 0, -20, -25, 0}) * 0.017453292f);
        // Head tilts 12 degrees by .45 and is back to 0 from .6 onward.
        m.f_102808_.f_104203_ += PoseTracks.track(t, DESMONTAR_T, new float[]{0, 10, 12, 0, 0, 0}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * Eight key times for taller, with keys between .2 and .85 alternating high and low.
     */
    private static final float[] TALLER_T = {0f, .2f, .35f, .45f, .6f, .7f, .85f, 1f};
    /**
     * Taller: brazos al frente que suben y bajan alternando, con la cabeza
     * inclinada hacia abajo.
     */
    public static void taller(HumanoidModel<?> m, float t) {
        // Taller calls no PoseTracks.lean, so only the arm and head angles below change.
        float lean = PoseTracks.track(t, TALLER_T, new float[]{0, 1, 1, 1, 1, 1, 1, 0});
        // The alternation -70, -55, -70, -55 between .35 and .7 produces the up and down motion;
        // both parts use the same keys.
        m.f_102811_.f_104203_ = Mth.m_14179_(lean, m.f_102811_.f_104203_, PoseTracks.track(t, TALLER_T, new float[]{0, -60, -70, -55, -70, -55, -60, 0}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(lean, m.f_102812_.f_104203_, PoseTracks.track(t, TALLER_T, new float[]{0, -60, -70, -55, -70, -55, -60, 0}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(lean, m.f_102811_.f_104204_, PoseTracks.track(t, TALLER_T, new float[]{0, -30, -32, -30, -32, -30, -30, 0}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(lean, m.f_102812_.f_104204_, PoseTracks.track(t, TALLER_T, new float[]{0, 30, 32, 30, 32, 30, 30, 0}) * 0.017453292f);
        // Head offset holds at 22 degrees from .35 to .7 and eases to 15 at .85.
        m.f_102808_.f_104203_ += PoseTracks.track(t, TALLER_T, new float[]{0, 20, 22, 22, 22, 22, 15, 0}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * Six key times for soldado.
     */
    private static final float[] SOLDADO_T = {0f, .3f, .45f, .65f, .8f, 1f};
    /**
     * Soldado: el cuerpo empieza inclinado y el brazo derecho termina
     * levantado por encima de la cabeza.
     */
    public static void soldado(HumanoidModel<?> m, float t) {
        float lean = PoseTracks.track(t, SOLDADO_T, new float[]{0, 1, 1, 1, 1, 0});
        // Holds 30 degrees of lean until .45, then swings to -6 at .65.
        PoseTracks.lean(m, PoseTracks.track(t, SOLDADO_T, new float[]{0, 30, 30, -6, -4, 0}) * 0.017453292f, PoseTracks.track(t, SOLDADO_T, new float[]{0}));
        // Reaches -160 degrees, about -2.79 radians, at .65, the raised position; only this part
        // gets that key.
        m.f_102811_.f_104203_ = Mth.m_14179_(lean, m.f_102811_.f_104203_, PoseTracks.track(t, SOLDADO_T, new float[]{0, -40, -40, -160, -150, 0}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(lean, m.f_102811_.f_104205_, PoseTracks.track(t, SOLDADO_T, new float[]{0, 0, 0, -15, -12, 0}) * 0.017453292f);
        // The other part gets small positive keys, 10 degrees, so it stays near its base angle.
        m.f_102812_.f_104203_ = Mth.m_14179_(lean, m.f_102812_.f_104203_, PoseTracks.track(t, SOLDADO_T, new float[]{0, 10, 10, 10, 8, 0}) * 0.017453292f);
        m.f_102808_.f_104203_ += PoseTracks.track(t, SOLDADO_T, new float[]{0, -20, -20, -15, -10, 0}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * Nine key times; the middle ones alternate so the tracks below can oscillate.
     */
    private static final float[] TORRETA_T = {0f, .15f, .3f, .45f, .55f, .65f, .75f, .85f, 1f};
    /**
     * Torreta: brazos al frente que oscilan como cañones mientras el cuerpo
     * bascula.
     */
    public static void torreta(HumanoidModel<?> m, float t) {
        float lean = PoseTracks.track(t, TORRETA_T, new float[]{0, 1, 1, 1, 1, 1, 1, 1, 0});
        // Lean alternates between 4 and 8 degrees at every key from .15 to .85.
        PoseTracks.lean(m, PoseTracks.track(t, TORRETA_T, new float[]{0, 4, 8, 4, 8, 4, 8, 4, 0}) * 0.017453292f, PoseTracks.track(t, TORRETA_T, new float[]{0}));
        // X alternates -60 with -90 from .45 on while the other part's X holds at -40, so only
        // this one swings in that span.
        m.f_102811_.f_104203_ = Mth.m_14179_(lean, m.f_102811_.f_104203_, PoseTracks.track(t, TORRETA_T, new float[]{0, -60, -85, -60, -90, -60, -90, -60, 0}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(lean, m.f_102811_.f_104204_, PoseTracks.track(t, TORRETA_T, new float[]{0, -30, 10, -15, -5, -15, -5, -15, 0}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(lean, m.f_102812_.f_104203_, PoseTracks.track(t, TORRETA_T, new float[]{0, -60, -85, -40, -40, -40, -40, -40, 0}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(lean, m.f_102812_.f_104204_, PoseTracks.track(t, TORRETA_T, new float[]{0, 30, -10, 20, 20, 20, 20, 20, 0}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /**
     * Twenty-five key times; the blows land every .125, at .025, .150, .275, .400, .525, .650 and
     * .775.
     */
    private static final float[] DET_STERKESTE_STRIKE_T = {
            0f, .025f, .062f, .113f, .150f, .188f, .237f, .275f, .312f, .362f,
            .400f, .438f, .487f, .525f, .562f, .613f, .650f, .688f, .738f, .775f,
            .812f, .863f, .900f, .950f, 1f
    };

    /**
     * det_sterkeste_strike: ráfaga de golpes alternando brazo derecho e
     * izquierdo con giro del torso, y un golpe final más inclinado.
     */
    public static void detSterkesteStrike(HumanoidModel<?> m, float t) {
        // Weight is 0 only at the first and last keys.
        float lean = PoseTracks.track(t, DET_STERKESTE_STRIKE_T, new float[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0});
        // Lean is 6 degrees through the sequence and jumps to 14 at .900 and .950 for the last
        // blow.
        PoseTracks.lean(m, PoseTracks.track(t, DET_STERKESTE_STRIKE_T, new float[]{0, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 14, 14, 0}) * 0.017453292f, PoseTracks.track(t, DET_STERKESTE_STRIKE_T, new float[]{0}));
        // giro del torso acompañando cada golpe
        m.f_102810_.f_104204_ = Mth.m_14179_(lean, m.f_102810_.f_104204_, PoseTracks.track(t, DET_STERKESTE_STRIKE_T, new float[]{0, -14, 0, 0, 14, 0, 0, -14, 0, 0, 14, 0, 0, -14, 0, 0, 14, 0, 0, -14, 0, 0, -14, -14, 0}) * 0.017453292f);
        // Peaks at -92 at .025, .275, .525 and .775, the same keys where the torso turns -14, and
        // reaches -100 at .900 and .950.
        m.f_102811_.f_104203_ = Mth.m_14179_(lean, m.f_102811_.f_104203_, PoseTracks.track(t, DET_STERKESTE_STRIKE_T, new float[]{0, -92, -55, -55, -55, -55, -55, -92, -55, -55, -55, -55, -55, -92, -55, -55, -55, -55, -55, -92, -55, -55, -100, -100, 0}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(lean, m.f_102811_.f_104204_, PoseTracks.track(t, DET_STERKESTE_STRIKE_T, new float[]{0, 0, -25, -25, -25, -25, -25, 0, -25, -25, -25, -25, -25, 0, -25, -25, -25, -25, -25, 0, -25, -25, 0, 0, 0}) * 0.017453292f);
        // Peaks at -92 at .150, .400 and .650, between the other part's peaks, where the torso
        // turns +14.
        m.f_102812_.f_104203_ = Mth.m_14179_(lean, m.f_102812_.f_104203_, PoseTracks.track(t, DET_STERKESTE_STRIKE_T, new float[]{0, -55, -55, -55, -92, -55, -55, -55, -55, -55, -92, -55, -55, -55, -55, -55, -92, -55, -55, -55, -55, -55, -55, -55, 0}) * 0.017453292f);
        // Drops from 25 to 0 degrees at its peak keys, while the other part's Y goes from -25 to 0
        // at its own.
        m.f_102812_.f_104204_ = Mth.m_14179_(lean, m.f_102812_.f_104204_, PoseTracks.track(t, DET_STERKESTE_STRIKE_T, new float[]{0, 25, 25, 25, 0, 25, 25, 25, 25, 25, 0, 25, 25, 25, 25, 25, 0, 25, 25, 25, 25, 25, 25, 25, 0}) * 0.017453292f);
        // Head offset holds at -3.6 degrees and deepens to -8.4 for the final blow.
        m.f_102808_.f_104203_ += PoseTracks.track(t, DET_STERKESTE_STRIKE_T, new float[]{0, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -3.6f, -8.4f, -8.4f, 0}) * 0.017453292f;
        // Same final step as the other poses, after the last angle is written.
        PoseTracks.copyLayers(m);
    }

}
