/*
 * Poses a HumanoidModel for a set of named moves, each driven by a progress value p. Each pose
 * samples PoseTracks.track against a shared key-time table to get an envelope k and per-angle
 * targets written in degrees. It converts the targets to radians and writes them into the model's
 * parts, passing k, the current angle and the target through Mth.m_14179_, while head angles are
 * added to directly. Six poses call PoseTracks.lean before touching any part, every pose calls
 * PoseTracks.copyLayers last, and corridaFoldAmount supplies a separate eased value for the fold
 * phase.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Holds only static pose functions and their key tables; the private constructor at the end keeps
 * it from being instantiated.
 */
public final class HiraPoses {

    // Keyframe times (normalized progress) for each pose
    private static final float[] VIPERA_THRUST_T = {0.0f, 0.25f, 0.4f, 0.65f, 1.0f};
    private static final float[] CORRIDA_FOLD_T = {0.0f, 0.22f, 0.75f, 0.88f, 1.0f};
    private static final float[] CORRIDA_STRIKE_T = {0.0f, 0.2f, 0.35f, 0.55f, 1.0f};
    private static final float[] DEATH_ENJAMBRE_T = {0.0f, 0.3f, 0.5f, 0.62f, 0.8f, 1.0f};
    private static final float[] HIRA_RELEASE_T = {0.0f, 0.28f, 0.4f, 0.55f, 1.0f};
    /**
     * Fourteen keys, so every value array passed with this table in armyBandera must also hold
     * fourteen entries, one per key time.
     */
    private static final float[] ARMY_BANDERA_T = {0.0f, 0.06f, 0.12f, 0.18f, 0.24f, 0.30f, 0.40f, 0.55f, 0.62f, 0.68f, 0.74f, 0.80f, 0.86f, 1.0f};

    /**
     * Only a start and an end key, so steelCape's tracks move straight from their first value to
     * their last across the whole of p.
     */
    private static final float[] STEEL_CAPE_T = {0.0f, 1.0f};
    /**
     * The keys bunched between 0.35 and 0.58 give lock room for the short back-and-forth in its
     * third angle track.
     */
    private static final float[] LOCK_T = {0.0f, 0.25f, 0.35f, 0.42f, 0.5f, 0.58f, 0.75f, 1.0f};
    private static final float[] SOFTEN_WEAPON_T = {0.0f, 0.2f, 0.35f, 0.55f, 0.75f, 1.0f};


    /**
     * Samples one envelope and several angle tracks at p, all on VIPERA_THRUST_T, so every value
     * array here needs five entries.
     */
    public static void viperaThrust(HumanoidModel<?> model, float p) {
        // The envelope keys are 0 at both ends and 1 in between, so the m_14179_ calls below get k
        // as 0 at the first and last key times.
        float k = PoseTracks.track(p, VIPERA_THRUST_T, new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f});

        // The first lean argument is converted from degrees like the part angles, but the second
        // is passed as is, without the 0.017453292F factor.
        PoseTracks.lean(model,
            PoseTracks.track(p, VIPERA_THRUST_T, new float[]{0f, -4f, 12f, 10f, 0f}) * 0.017453292F,
            PoseTracks.track(p, VIPERA_THRUST_T, new float[]{0f, 0f, 0.108f, 0f, 0f})
        );

        // Each target is in degrees times 0.017453292F (pi over 180); for example the -82 key
        // below becomes about -1.431 radians.
        model.f_102810_.f_104204_ = Mth.m_14179_(k, model.f_102810_.f_104204_,
            PoseTracks.track(p, VIPERA_THRUST_T, new float[]{0f, 22f, -10f, -8f, 0f}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(k, model.f_102811_.f_104203_,
            PoseTracks.track(p, VIPERA_THRUST_T, new float[]{0f, 20f, -82f, -80f, 0f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(k, model.f_102811_.f_104204_,
            PoseTracks.track(p, VIPERA_THRUST_T, new float[]{0f, 10f, -6f, -6f, 0f}) * 0.017453292F);
        
        model.f_102812_.f_104203_ = Mth.m_14179_(k, model.f_102812_.f_104203_, 
            PoseTracks.track(p, VIPERA_THRUST_T, new float[]{0f, -30f, 35f, 30f, 0f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(k, model.f_102812_.f_104205_, 
            PoseTracks.track(p, VIPERA_THRUST_T, new float[]{0f, -10f, -30f, -25f, 0f}) * 0.017453292F);
        model.f_102813_.f_104203_ = Mth.m_14179_(k, model.f_102813_.f_104203_, 
            PoseTracks.track(p, VIPERA_THRUST_T, new float[]{0f, 0f, -30f, -28f, 0f}) * 0.017453292F);

        model.f_102814_.f_104203_ = Mth.m_14179_(k, model.f_102814_.f_104203_,
            PoseTracks.track(p, VIPERA_THRUST_T, new float[]{0f, 6f, 24f, 22f, 0f}) * 0.017453292F);
        
        // The head angle is added to rather than passed through m_14179_ with k, so it stacks on
        // whatever value the head already had before this call.
        model.f_102808_.f_104203_ += PoseTracks.track(p, VIPERA_THRUST_T, new float[]{0f, 0f, -6f, -4f, 0f}) * 0.017453292F;

        // Runs after every angle write, so whatever it reads from the model already includes this
        // pose.
        PoseTracks.copyLayers(model);
    }


    /**
     * Uses no lean call, so only the listed part angles and the head change; the -105 and -28 keys
     * hold from 0.22 to 0.75, the same span corridaFoldAmount eases over.
     */
    public static void corridaFold(HumanoidModel<?> model, float p) {
        float k = PoseTracks.track(p, CORRIDA_FOLD_T, new float[]{0f, 1f, 1f, 1f, 0f});

        model.f_102811_.f_104203_ = Mth.m_14179_(k, model.f_102811_.f_104203_,
            PoseTracks.track(p, CORRIDA_FOLD_T, new float[]{0f, -105f, -105f, -60f, 0f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(k, model.f_102811_.f_104204_,
            PoseTracks.track(p, CORRIDA_FOLD_T, new float[]{0f, -28f, -28f, -15f, 0f}) * 0.017453292F);

        model.f_102812_.f_104203_ = Mth.m_14179_(k, model.f_102812_.f_104203_, 
            PoseTracks.track(p, CORRIDA_FOLD_T, new float[]{0f, -10f, -10f, 0f, 0f}) * 0.017453292F);

        model.f_102808_.f_104203_ += PoseTracks.track(p, CORRIDA_FOLD_T, new float[]{0f, 4f, 4f, 0f, 0f}) * 0.017453292F;

        PoseTracks.copyLayers(model);
    }


    /**
     * The first f_102811_ key swings to -175 degrees at 0.2, then drops to -45 by 0.35, the widest
     * and fastest change in this pose.
     */
    public static void corridaStrike(HumanoidModel<?> model, float p) {
        float k = PoseTracks.track(p, CORRIDA_STRIKE_T, new float[]{0f, 1f, 1f, 1f, 0f});

        PoseTracks.lean(model,
            PoseTracks.track(p, CORRIDA_STRIKE_T, new float[]{0f, -8f, 14f, 10f, 0f}) * 0.017453292F,
            PoseTracks.track(p, CORRIDA_STRIKE_T, new float[]{0f, 0f, 0f, 0f, 0f})
        );

        model.f_102811_.f_104203_ = Mth.m_14179_(k, model.f_102811_.f_104203_,
            PoseTracks.track(p, CORRIDA_STRIKE_T, new float[]{0f, -175f, -45f, -30f, 0f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(k, model.f_102811_.f_104205_,
            PoseTracks.track(p, CORRIDA_STRIKE_T, new float[]{0f, -8f, 0f, 0f, 0f}) * 0.017453292F);

        model.f_102812_.f_104203_ = Mth.m_14179_(k, model.f_102812_.f_104203_, 
            PoseTracks.track(p, CORRIDA_STRIKE_T, new float[]{0f, -20f, 20f, 15f, 0f}) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(p, CORRIDA_STRIKE_T, new float[]{0f, -8f, 8f, 6f, 0f}) * 0.017453292F;

        model.f_102813_.f_104203_ = Mth.m_14179_(k, model.f_102813_.f_104203_, 
            PoseTracks.track(p, CORRIDA_STRIKE_T, new float[]{0f, 0f, -18f, -14f, 0f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(k, model.f_102814_.f_104203_, 
            PoseTracks.track(p, CORRIDA_STRIKE_T, new float[]{0f, 0f, 12f, 10f, 0f}) * 0.017453292F);

        PoseTracks.copyLayers(model);
    }


    /**
     * Both f_102811_ and f_102812_ get identical f_104203_ keys, while their f_104205_ keys mirror
     * each other in sign, for example -34 against 34 at time 0.62.
     */
    public static void deathEnjambre(HumanoidModel<?> model, float p) {
        float k = PoseTracks.track(p, DEATH_ENJAMBRE_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});

        PoseTracks.lean(model,
            PoseTracks.track(p, DEATH_ENJAMBRE_T, new float[]{0f, 18f, -10f, -8f, -6f, 0f}) * 0.017453292F,
            PoseTracks.track(p, DEATH_ENJAMBRE_T, new float[]{0f})
        );

        // Head keys go from +10 at 0.3 to -26 at 0.5, reversing direction between those two times.
        model.f_102808_.f_104203_ += PoseTracks.track(p, DEATH_ENJAMBRE_T, new float[]{0f, 10f, -26f, -22f, -16f, 0f}) * 0.017453292F;

        model.f_102811_.f_104203_ = Mth.m_14179_(k, model.f_102811_.f_104203_,
            PoseTracks.track(p, DEATH_ENJAMBRE_T, new float[]{0f, 18f, -165f, -170f, -165f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(k, model.f_102812_.f_104203_,
            PoseTracks.track(p, DEATH_ENJAMBRE_T, new float[]{0f, 18f, -165f, -170f, -165f, 0f}) * 0.017453292F);

        model.f_102811_.f_104205_ = Mth.m_14179_(k, model.f_102811_.f_104205_,
            PoseTracks.track(p, DEATH_ENJAMBRE_T, new float[]{0f, 8f, -14f, -34f, -30f, 0f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(k, model.f_102812_.f_104205_,
            PoseTracks.track(p, DEATH_ENJAMBRE_T, new float[]{0f, -8f, 14f, 34f, 30f, 0f}) * 0.017453292F);

        PoseTracks.copyLayers(model);
    }


    /**
     * Only f_102812_ and the head get angle tracks here; besides its two angles, f_102812_ also
     * has f_233553_ and f_233555_ written.
     */
    public static void hiraRelease(HumanoidModel<?> model, float p) {
        float k = PoseTracks.track(p, HIRA_RELEASE_T, new float[]{0f, 1f, 1f, 1f, 0f});

        PoseTracks.lean(model,
            PoseTracks.track(p, HIRA_RELEASE_T, new float[]{0f, -4f, 4f, 2f, 0f}) * 0.017453292F, PoseTracks.track(p, HIRA_RELEASE_T, new float[]{0f})
        );
        model.f_102808_.f_104203_ += PoseTracks.track(p, HIRA_RELEASE_T, new float[]{0f, -20f, -10f, -10f, 0f}) * 0.017453292F;

        model.f_102812_.f_104203_ = Mth.m_14179_(k, model.f_102812_.f_104203_, PoseTracks.track(p, HIRA_RELEASE_T, new float[]{0f, -165f, -122f, -126f, 0f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(k, model.f_102812_.f_104205_, PoseTracks.track(p, HIRA_RELEASE_T, new float[]{0f, 25f, 14f, 14f, 0f}) * 0.017453292F);
        // Set straight from the track with no k blend; the keys are 1 at both ends and 0.85 at the
        // middle two times, so the field returns to 1 at the first and last keys.
        model.f_102812_.f_233553_ = PoseTracks.track(p, HIRA_RELEASE_T, new float[]{1f, 1f, 0.85f, 0.85f, 1f});
        model.f_102812_.f_233555_ = PoseTracks.track(p, HIRA_RELEASE_T, new float[]{1f, 1f, 0.85f, 0.85f, 1f});
        PoseTracks.copyLayers(model);
    }

    /**
     * Most tracks here rise over the first five keys, hold flat from 0.30 to 0.55, then fall back
     * to their start by 0.86; the final two keys repeat that start value.
     */
    public static void armyBandera(HumanoidModel<?> model, float p) {
        float k = PoseTracks.track(p, ARMY_BANDERA_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});

        PoseTracks.lean(model,
            PoseTracks.track(p, ARMY_BANDERA_T, new float[]{0f, 5.824f, 19.712f, 36.288f, 50.176f, 56f, 56f, 56f, 56f, 47.25f, 28f, 8.75f, 0f, 0f}) * 0.017453292F,
            PoseTracks.track(p, ARMY_BANDERA_T, new float[]{-0.02f, 0.146f, 1.97f, 4.183f, 6.017f, 7.349f, 7.349f, 7.349f, 7.349f, 5.634f, 3.076f, 0.526f, -0.02f, -0.02f})
        );

        model.f_102814_.f_104203_ = Mth.m_14179_(k, model.f_102814_.f_104203_, PoseTracks.track(p, ARMY_BANDERA_T, new float[]{0f, -2.08f, -7.04f, -12.96f, -17.92f, -20f, -20f, -20f, -20f, -16.875f, -10f, -3.125f, 0f, 0f}) * 0.017453292F);
        // Like the fields in hiraRelease, written directly without k; it dips from 1 to 0.35
        // during the hold and is back at 1 by 0.86.
        model.f_102814_.f_233554_ = PoseTracks.track(p, ARMY_BANDERA_T, new float[]{1f, 0.932f, 0.771f, 0.579f, 0.418f, 0.35f, 0.35f, 0.35f, 0.35f, 0.452f, 0.675f, 0.898f, 1f, 1f});

        model.f_102813_.f_104203_ = Mth.m_14179_(k, model.f_102813_.f_104203_, PoseTracks.track(p, ARMY_BANDERA_T, new float[]{0f, 22.25f, 43.75f, 59.25f, 70f, 76.75f, 76.75f, 76.75f, 76.75f, 67.75f, 52.25f, 28.75f, 0f, 0f}) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(p, ARMY_BANDERA_T, new float[]{0f, -4.077f, -13.798f, -25.402f, -35.123f, -39.2f, -39.2f, -39.2f, -39.2f, -33.075f, -19.6f, -6.125f, 0f, 0f}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(k, model.f_102811_.f_104203_, PoseTracks.track(p, ARMY_BANDERA_T, new float[]{0f, -0.832f, -2.816f, -5.184f, -7.168f, -8f, -8f, -8f, -8f, -6.75f, -4f, -1.25f, 0f, 0f}) * 0.017453292F);
        // Unlike the plateaus around it, this track peaks at 10 at key 0.40 and steps down to 8.4
        // and then 6 before the shared fall-off.
        model.f_102811_.f_104205_ = Mth.m_14179_(k, model.f_102811_.f_104205_, PoseTracks.track(p, ARMY_BANDERA_T, new float[]{0f, 0.624f, 2.112f, 3.888f, 5.376f, 6f, 10f, 8.4f, 6f, 5.062f, 3f, 0.937f, 0f, 0f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(k, model.f_102812_.f_104203_, PoseTracks.track(p, ARMY_BANDERA_T, new float[]{0f, -1.456f, -4.928f, -9.072f, -12.544f, -14f, -14f, -14f, -14f, -11.812f, -7f, -2.187f, 0f, 0f}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(k, model.f_102812_.f_104205_, PoseTracks.track(p, ARMY_BANDERA_T, new float[]{0f, -1.872f, -6.336f, -11.664f, -16.128f, -18f, -18f, -18f, -18f, -15.187f, -9f, -2.812f, 0f, 0f}) * 0.017453292F);

        PoseTracks.copyLayers(model);
    }

    /**
     * The envelope keys end at 1 rather than returning to 0, so this pose does not release itself
     * at p = 1 the way the others do.
     */
    public static void steelCape(HumanoidModel<?> model, float p) {
        float k = PoseTracks.track(p, STEEL_CAPE_T, new float[]{0f, 1f});
        model.f_102810_.f_104204_ = Mth.m_14179_(k, model.f_102810_.f_104204_, PoseTracks.track(p, STEEL_CAPE_T, new float[]{0f, -10f}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(k, model.f_102812_.f_104203_, PoseTracks.track(p, STEEL_CAPE_T, new float[]{0f, -72f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(k, model.f_102812_.f_104204_, PoseTracks.track(p, STEEL_CAPE_T, new float[]{0f, 48f}) * 0.017453292F);
        model.f_102811_.f_104203_ = Mth.m_14179_(k, model.f_102811_.f_104203_, PoseTracks.track(p, STEEL_CAPE_T, new float[]{0f, -24f}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(k, model.f_102811_.f_104205_, PoseTracks.track(p, STEEL_CAPE_T, new float[]{0f, 8f}) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(p, STEEL_CAPE_T, new float[]{0f, 4f}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Holds f_102811_ at -100 and -30 degrees from 0.25 to 0.58, then eases it through -45 and -10
     * at 0.75 before releasing.
     */
    public static void lock(HumanoidModel<?> model, float p) {
        float k = PoseTracks.track(p, LOCK_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        model.f_102811_.f_104203_ = Mth.m_14179_(k, model.f_102811_.f_104203_, PoseTracks.track(p, LOCK_T, new float[]{0f, -100f, -100f, -100f, -100f, -100f, -45f, 0f}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(k, model.f_102811_.f_104204_, PoseTracks.track(p, LOCK_T, new float[]{0f, -30f, -30f, -30f, -30f, -30f, -10f, 0f}) * 0.017453292F);
        // The 4, -4, 4 keys at 0.35, 0.42 and 0.5 make this angle rock back and forth while the
        // other two f_102811_ angles stay fixed.
        model.f_102811_.f_104205_ = Mth.m_14179_(k, model.f_102811_.f_104205_, PoseTracks.track(p, LOCK_T, new float[]{0f, 0f, 4f, -4f, 4f, 0f, 0f, 0f}) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(p, LOCK_T, new float[]{0f, 6f, 6f, 6f, 6f, 6f, 0f, 0f}) * 0.017453292F;
        PoseTracks.copyLayers(model);
    }

    /**
     * Bends f_102812_ forward and turns it from +10 to -35 degrees between keys 0.35 and 0.55,
     * while f_102813_ and f_102814_ move in opposite directions.
     */
    public static void softenWeapon(HumanoidModel<?> model, float p) {
        float k = PoseTracks.track(p, SOFTEN_WEAPON_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});

        PoseTracks.lean(model,
            PoseTracks.track(p, SOFTEN_WEAPON_T, new float[]{0f, 4f, 10f, 6f, 2f, 0f}) * 0.017453292F,
            PoseTracks.track(p, SOFTEN_WEAPON_T, new float[]{0f, 0f, 0f, 0f, 0f, 0f})
        );

        model.f_102812_.f_104203_ = Mth.m_14179_(k, model.f_102812_.f_104203_,
            PoseTracks.track(p, SOFTEN_WEAPON_T, new float[]{0f, -60f, -88f, -80f, -50f, 0f}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(k, model.f_102812_.f_104204_,
            PoseTracks.track(p, SOFTEN_WEAPON_T, new float[]{0f, 5f, 10f, -35f, -25f, 0f}) * 0.017453292F);
        model.f_102808_.f_104203_ += PoseTracks.track(p, SOFTEN_WEAPON_T, new float[]{0f, -2f, -6f, -4f, 0f, 0f}) * 0.017453292F;

        model.f_102813_.f_104203_ = Mth.m_14179_(k, model.f_102813_.f_104203_,
            PoseTracks.track(p, SOFTEN_WEAPON_T, new float[]{0f, 0f, 8f, 6f, 0f, 0f}) * 0.017453292F);
        model.f_102814_.f_104203_ = Mth.m_14179_(k, model.f_102814_.f_104203_,
            PoseTracks.track(p, SOFTEN_WEAPON_T, new float[]{0f, 0f, -14f, -12f, 0f, 0f}) * 0.017453292F);

        PoseTracks.copyLayers(model);
    }

    // Smoothstep of the fold phase between progress 0.22 and 0.75
    public static float corridaFoldAmount(float p) {
        // Maps 0.22 to 0 and 0.75 to 1, since 0.22 + 0.53 = 0.75, and the m_14036_ call with
        // bounds 0 and 1 produces the t used below.
        float t = Mth.m_14036_((p - 0.22f) / 0.53f, 0f, 1f);
        // The cubic 3t^2 - 2t^3 gives 0 at t = 0, 1 at t = 1 and 0.5 at t = 0.5; at p = 0.485, t
        // is 0.5, so the result is 0.25 * 2 = 0.5.
        return t * t * (3f - 2f * t);
    }

    private HiraPoses() {}
}
