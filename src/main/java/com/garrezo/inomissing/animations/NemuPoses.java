package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * Poses humanoïdes de Nemu, une par attitude : chaque méthode pose la tête et les bras du modèle selon une
 * piste normalisée de 0 à 1, fondue avec la pose courante par un poids qui monte puis retombe à zéro.
 */
public final class NemuPoses {
    // Instants-clés de chaque attitude, en fraction normalisée de la piste (0 à 1).
    private static final float[] SLEEP_T = {0.0F, 0.3F, 0.45F, 0.6F, 1.0F};
    /**
     * Each value array passed with one of these time arrays has exactly one entry per instant:
     * five for SLEEP_T, six for YUME_KUI_T, seven for SAIMIN_T. Adding an instant means extending
     * every matching value array in the same method.
     */
    private static final float[] YUME_KUI_T = {0.0F, 0.2F, 0.267F, 0.667F, 0.867F, 1.0F};
    private static final float[] SAIMIN_T = {0.0F, 0.25F, 0.417F, 0.542F, 0.667F, 0.792F, 1.0F};
    private static final float[] OMOKAGE_T = {0.0F, 0.375F, 0.5F, 0.75F, 1.0F};
    private static final float[] YUME_NO_SEKAI_T = {0.0F, 0.3F, 0.4F, 0.55F, 0.85F, 1.0F};

    /**
     * Le buste penche, la tête s'incline et les deux bras se ramènent devant le corps.
     */
    public static void sleep(HumanoidModel<?> model, float anim) {
        // The weight is 0 at the first and last instant, so at anim 0 and anim 1 the arms keep the
        // incoming pose. Between the inner instants the track's pose fully replaces it.
        float w = PoseTracks.track(anim, SLEEP_T, new float[]{0, 1, 1, 1, 0});
        // Track values are in degrees, and 0.017453292 is pi/180. For example, -7 becomes about
        // -0.1222 radians.
        PoseTracks.lean(model, PoseTracks.track(anim, SLEEP_T, new float[]{0, -7, -7, 9, 0}) * 0.017453292F,
                PoseTracks.track(anim, SLEEP_T, new float[]{0, 0, 0, 0, 0}));
        // Inclinaison de la tête.
        model.f_102808_.f_104203_ += PoseTracks.track(anim, SLEEP_T, new float[]{0, -16, -16, 8, 0}) * 0.017453292F;
        // Les bras, fondus vers la pose de la piste selon le poids.
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(anim, SLEEP_T, new float[]{0, -118, -118, -88, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(anim, SLEEP_T, new float[]{0, -118, -118, -88, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(anim, SLEEP_T, new float[]{0, -35, -35, -16, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(w, model.f_102812_.f_104204_, PoseTracks.track(anim, SLEEP_T, new float[]{0, 35, 35, 16, 0}) * 0.017453292F);
        // An all-zero track still pulls this rotation toward 0 as w rises, so it is not a no-op
        // while the pose is active.
        model.f_102811_.f_104205_ = Mth.m_14179_(w, model.f_102811_.f_104205_, PoseTracks.track(anim, SLEEP_T, new float[]{0, 0, 0, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(w, model.f_102812_.f_104205_, PoseTracks.track(anim, SLEEP_T, new float[]{0, 0, 0, 0, 0}) * 0.017453292F);
        // This must stay last so the copy sees every rotation set above.
        PoseTracks.copyLayers(model);
    }

    /**
     * La tête s'abaisse, un bras se lève vers l'avant puis part de côté, l'autre reste presque au repos.
     */
    public static void yumeKui(HumanoidModel<?> model, float anim) {
        float w = PoseTracks.track(anim, YUME_KUI_T, new float[]{0, 1, 1, 1, 1, 0});
        model.f_102808_.f_104203_ += PoseTracks.track(anim, YUME_KUI_T,
                new float[]{0, 24, 24, 24, 8, 0}) * 0.017453292F;
        // This also runs while w is 1 between 0.667 and 0.867. Over that span the arm follows the
        // track from -62 to -96 degrees, not a fixed pose.
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(anim, YUME_KUI_T,
                new float[]{0, -62, -62, -62, -96, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(anim, YUME_KUI_T,
                new float[]{0, -4, -4, -4, -48, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(anim, YUME_KUI_T,
                new float[]{0, 12, 12, 12, 4, 0}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Les deux bras tendus devant soi, légèrement rapprochés, qui oscillent pendant que la tête hoche.
     */
    public static void saimin(HumanoidModel<?> model, float anim) {
        // w stays at 1 across all five inner instants. The back-and-forth swing comes only from
        // the alternating arm values, e.g. -96, -84, -100, -86.
        float w = PoseTracks.track(anim, SAIMIN_T, new float[]{0, 1, 1, 1, 1, 1, 0});
        model.f_102808_.f_104203_ += PoseTracks.track(anim, SAIMIN_T,
                new float[]{0, 6, 6, 4, 6, 4, 0}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(anim, SAIMIN_T,
                new float[]{0, -96, -96, -84, -100, -86, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(anim, SAIMIN_T,
                new float[]{0, -96, -96, -84, -100, -86, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(anim, SAIMIN_T,
                new float[]{0, -16, -16, -16, -16, -16, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(w, model.f_102812_.f_104204_, PoseTracks.track(anim, SAIMIN_T,
                new float[]{0, 16, 16, 16, 16, 16, 0}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Un bras levé haut qui balaie de côté, l'autre ramené vers le corps, la tête qui se relève puis s'incline.
     */
    public static void omokage(HumanoidModel<?> model, float anim) {
        float w = PoseTracks.track(anim, OMOKAGE_T, new float[]{0, 1, 1, 1, 0});
        model.f_102808_.f_104203_ += PoseTracks.track(anim, OMOKAGE_T,
                new float[]{0, -12, 4, 4, 0}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(anim, OMOKAGE_T,
                new float[]{0, -120, -110, -70, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(anim, OMOKAGE_T,
                new float[]{0, -30, -10, 30, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(anim, OMOKAGE_T,
                new float[]{0, -40, -60, -60, 0}) * 0.017453292F);
        // Only one of the two arms receives this rotation; the other arm's value is left as it
        // was.
        model.f_102812_.f_104205_ = Mth.m_14179_(w, model.f_102812_.f_104205_, PoseTracks.track(anim, OMOKAGE_T,
                new float[]{0, 0, -40, -50, 0}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Les deux bras levés au-dessus de la tête, écartés, qui redescendent en s'ouvrant sur les côtés.
     */
    public static void yumeNoSekai(HumanoidModel<?> model, float anim) {
        float w = PoseTracks.track(anim, YUME_NO_SEKAI_T, new float[]{0, 1, 1, 1, 1, 0});
        model.f_102808_.f_104203_ += PoseTracks.track(anim, YUME_NO_SEKAI_T,
                new float[]{0, -26, -26, -10, 10, 0}) * 0.017453292F;
        model.f_102811_.f_104203_ = Mth.m_14179_(w, model.f_102811_.f_104203_, PoseTracks.track(anim, YUME_NO_SEKAI_T,
                new float[]{0, -168, -168, -150, -92, 0}) * 0.017453292F);
        model.f_102812_.f_104203_ = Mth.m_14179_(w, model.f_102812_.f_104203_, PoseTracks.track(anim, YUME_NO_SEKAI_T,
                new float[]{0, -168, -168, -150, -92, 0}) * 0.017453292F);
        model.f_102811_.f_104205_ = Mth.m_14179_(w, model.f_102811_.f_104205_, PoseTracks.track(anim, YUME_NO_SEKAI_T,
                new float[]{0, 16, 22, 10, 0, 0}) * 0.017453292F);
        model.f_102812_.f_104205_ = Mth.m_14179_(w, model.f_102812_.f_104205_, PoseTracks.track(anim, YUME_NO_SEKAI_T,
                new float[]{0, -16, -22, -10, 0, 0}) * 0.017453292F);
        model.f_102811_.f_104204_ = Mth.m_14179_(w, model.f_102811_.f_104204_, PoseTracks.track(anim, YUME_NO_SEKAI_T,
                new float[]{0, 0, 0, 0, -46, 0}) * 0.017453292F);
        model.f_102812_.f_104204_ = Mth.m_14179_(w, model.f_102812_.f_104204_, PoseTracks.track(anim, YUME_NO_SEKAI_T,
                new float[]{0, 0, 0, 0, 46, 0}) * 0.017453292F);
        PoseTracks.copyLayers(model);
    }

    /**
     * Silhouette enflée, proportionnelle à {@code lift} : bras décalés vers l'extérieur et écartés, jambes
     * légèrement ouvertes, tête abaissée. Sans effet si {@code lift} est nul ou négatif.
     */
    public static void swollen(HumanoidModel<?> model, float lift) {
        // A lift of zero or below returns before any field changes and before copyLayers.
        if (lift <= 0.0F)
            return;
        // Every offset scales linearly with lift and is added to the current pose. Calling this
        // twice in one frame doubles the effect.
        model.f_102811_.f_104200_ -= 4.9808f * lift;
        model.f_102812_.f_104200_ += 4.9808f * lift;
        // 0.31415927 is pi/10, which is 18 degrees at lift 1. With lift 0.5 the arms move 2.4904
        // units apart and tilt by 9 degrees.
        model.f_102811_.f_104205_ += 0.31415927f * lift;
        model.f_102812_.f_104205_ -= 0.31415927f * lift;
        // 0.10471976 is pi/30, which is 6 degrees at lift 1, applied with opposite signs on the
        // two fields.
        model.f_102813_.f_104205_ += 0.10471976f * lift;
        model.f_102814_.f_104205_ -= 0.10471976f * lift;
        model.f_102808_.f_104201_ += 1.5f * lift;
        PoseTracks.copyLayers(model);
    }

    // Classe utilitaire, non instanciable.
    private NemuPoses() {
    }
}
