/*
 * Sets the part angles and offsets of a HumanoidModel for a set of timed poses, each driven by a
 * progress value t from 0 to 1. Each method reads a weight w and per-part targets from
 * PoseTracks.track against one of the static key-time arrays. It passes most limb values through
 * Mth.m_14179_ with w and the field's current value, adds head, torso and position offsets with
 * +=, and ends with PoseTracks.copyLayers. The only state is the model passed in and the key-time
 * arrays, which no method writes. kinnikuRise starts from the values kinnikuCast ends on, so the
 * two run as a pair with cast first.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;

/**
 * 森 (Mori) 系列的動作姿勢。
 * <p>
 * 每個方法以 t（0→1 進度）在關鍵時間點之間插值；四肢以權重 {@code w} 混入絕對目標角度
 * （{@link Mth#m_14179_}），頭部、軀幹與位移則以疊加方式套用，最後同步外層。
 */
public final class MoriPoses {

    // ===== 關鍵時間點（0→1 進度）=====
    private static final float[] EDAYARI_T     = {0f, .02f, .96f, 1f};
    /**
     * Seventeen keys: the pose switches in at .05, then alternates every .075 and .05 until .925,
     * which gives eight peaks at -96 degrees with the arm dropping back to -55 between them.
     */
    private static final float[] EDA_SHIGURE_T = {0f, .05f, .125f, .175f, .25f, .30f, .375f, .425f,
            .5f, .55f, .625f, .675f, .75f, .80f, .875f, .925f, 1f};
    private static final float[] JUKON_T       = {0f, .30f, .80f, 1f};
    private static final float[] JUKAI_T       = {0f, .188f, .25f, .438f, .75f, 1f};
    private static final float[] HOSAKU_T      = {0f, .333f, .75f, 1f};
    private static final float[] KINNIKU_CAST_T = {0f, .30f, 1f};
    private static final float[] KINNIKU_RISE_T = {0f, .167f, .375f, .50f, .75f, 1f};
    private static final float[] SENBON_KUI_T   = {0f, .2f, .3f, .6f, 1f};
    private static final float[] BOKARIN_T      = {0f, .333f, .417f, .583f, 1f};

    /** 枝槍 (Edayari) — 右臂前舉、左臂微擺，軀幹與頭部轉向。 */
    public static void edayari(HumanoidModel<?> m, float t) {
        // Weight keys 0,1,1,0 at times 0,.02,.96,1: the pose takes over within the first 2% of
        // progress and is released only in the last 4%. Every target is in degrees multiplied by
        // 0.017453292F (pi/180), so -90 becomes about -1.5708 radians.
        float w = PoseTracks.track(t, EDAYARI_T, new float[]{0f, 1f, 1f, 0f});
        m.f_102811_.f_104203_   = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, EDAYARI_T, new float[]{0, -90, -90, 0}) * 0.017453292F);
        m.f_102811_.f_104204_   = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, EDAYARI_T, new float[]{0, -4, -4, 0}) * 0.017453292F);
        m.f_102812_.f_104203_    = Mth.m_14179_(w, m.f_102812_.f_104203_,  PoseTracks.track(t, EDAYARI_T, new float[]{0, 22, 22, 0}) * 0.017453292F);
        m.f_102812_.f_104205_    = Mth.m_14179_(w, m.f_102812_.f_104205_,  PoseTracks.track(t, EDAYARI_T, new float[]{0, 8, 8, 0}) * 0.017453292F);
        // Unlike the blended limb fields, these two add to whatever the field already holds, so
        // the result depends on the value present before the call; calling edayari twice on one
        // model without a reset adds the -14 and 10 degrees twice.
        m.f_102810_.f_104204_      += PoseTracks.track(t, EDAYARI_T, new float[]{0, -14, -14, 0}) * 0.017453292F;
        m.f_102808_.f_104204_      += PoseTracks.track(t, EDAYARI_T, new float[]{0, 10, 10, 0}) * 0.017453292F;
        // Runs after every field write in the method, so copyLayers receives the finished pose;
        // each method in this class keeps the same order.
        PoseTracks.copyLayers(m);
    }

    /** 枝時雨 (Eda-shigure) — 右臂反覆上下揮動，軀幹隨之左右扭轉，左臂微擺。 */
    public static void edaShigure(HumanoidModel<?> m, float t) {
        // Weight stays at 1 for all interior keys, so the repeated swing never fades between
        // strikes; only the first and last segments blend in and out.
        float w = PoseTracks.track(t, EDA_SHIGURE_T, new float[]{0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0});
        // 右臂: 抬起揮弧
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_,
                PoseTracks.track(t, EDA_SHIGURE_T, new float[]{0,-96,-55,-96,-55,-96,-55,-96,-55,-96,-55,-96,-55,-96,-55,-96,0}) * 0.017453292F);
        // Torso offset moves in step with the arm: at each key where the arm target is -96 the
        // torso is at -16, and where the arm is at -55 it is at 10.
        m.f_102810_.f_104204_    += PoseTracks.track(t, EDA_SHIGURE_T, new float[]{0,-16,10,-16,10,-16,10,-16,10,-16,10,-16,10,-16,10,-16,0}) * 0.017453292F;
        // This target holds at 20 degrees from .05 to .925, so this arm stays still while the
        // other one swings.
        m.f_102812_.f_104203_ = Mth.m_14179_(w, m.f_102812_.f_104203_,
                PoseTracks.track(t, EDA_SHIGURE_T, new float[]{0,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,0}) * 0.017453292F);
        PoseTracks.copyLayers(m);
    }

    /** 樹棍 (Jukon) — 軀幹前傾，雙臂微舉內轉，頭部低下。 */
    public static void jukon(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, JUKON_T, new float[]{0, 1, 1, 0});
        // The lean angle gets the same degree conversion, but the second argument to lean is
        // passed without it.
        PoseTracks.lean(m, PoseTracks.track(t, JUKON_T, new float[]{0, 18, 18, 0}) * 0.017453292F,
                PoseTracks.track(t, JUKON_T, new float[]{0}));
        // Both arms share the -18.8 target on the first field, while the second field takes
        // opposite signs (-8.2 and 8.2), which mirrors the two arms.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, JUKON_T, new float[]{0, -18.8f, -18.8f, 0}) * 0.017453292F);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, JUKON_T, new float[]{0, -8.2f, -8.2f, 0}) * 0.017453292F);
        m.f_102812_.f_104203_  = Mth.m_14179_(w, m.f_102812_.f_104203_,  PoseTracks.track(t, JUKON_T, new float[]{0, -18.8f, -18.8f, 0}) * 0.017453292F);
        m.f_102812_.f_104204_  = Mth.m_14179_(w, m.f_102812_.f_104204_,  PoseTracks.track(t, JUKON_T, new float[]{0, 8.2f, 8.2f, 0}) * 0.017453292F);
        // Additive, so the 14 degrees stacks on the head value set before the call, unlike the
        // blended limbs above.
        m.f_102808_.f_104203_    += PoseTracks.track(t, JUKON_T, new float[]{0, 14, 14, 0}) * 0.017453292F;
        PoseTracks.copyLayers(m);
    }

    /** 樹界 (Jukai) — 先前傾微舉雙臂，再雙臂前平舉停留較久。 */
    public static void jukai(HumanoidModel<?> m, float t) {
        // Weight is 1 from .188 through .75, so both phases, the lean and the forward reach, run
        // at full weight.
        float w = PoseTracks.track(t, JUKAI_T, new float[]{0, 1, 1, 1, 1, 0});
        // Lean rises to 18 by .188, holds until .25, then returns to 0 by .438 while the arms
        // rise, so the torso straightens as the arms come up.
        PoseTracks.lean(m, PoseTracks.track(t, JUKAI_T, new float[]{0, 18, 18, 0, 0, 0}) * 0.017453292F,
                PoseTracks.track(t, JUKAI_T, new float[]{0}));
        // Arm target climbs from -18.8 at .25 to -90 at .438 and holds until .75; this long
        // plateau is the held forward reach.
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, JUKAI_T, new float[]{0, -18.8f, -18.8f, -90, -90, 0}) * 0.017453292F);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, JUKAI_T, new float[]{0, -8.2f, -8.2f, -4.1f, -4.1f, 0}) * 0.017453292F);
        m.f_102812_.f_104203_  = Mth.m_14179_(w, m.f_102812_.f_104203_,  PoseTracks.track(t, JUKAI_T, new float[]{0, -18.8f, -18.8f, -90, -90, 0}) * 0.017453292F);
        m.f_102812_.f_104204_  = Mth.m_14179_(w, m.f_102812_.f_104204_,  PoseTracks.track(t, JUKAI_T, new float[]{0, 8.2f, 8.2f, 4.1f, 4.1f, 0}) * 0.017453292F);
        // Head offset goes from 14 to -6 over the same span in which the arms rise.
        m.f_102808_.f_104203_    += PoseTracks.track(t, JUKAI_T, new float[]{0, 14, 14, -6, -6, 0}) * 0.017453292F;
        PoseTracks.copyLayers(m);
    }

    /** 捕捉 (Hosaku) — 大幅前傾下沉，雙臂內轉，雙腿上移前移。 */
    public static void hosaku(HumanoidModel<?> m, float t) {
        float w = PoseTracks.track(t, HOSAKU_T, new float[]{0, 1, 1, 0});
        // Lean keys are 34 degrees with a second argument of 2, both held from .333 to .75; the
        // second value is passed without degree conversion.
        PoseTracks.lean(m, PoseTracks.track(t, HOSAKU_T, new float[]{0, 34, 34, 0}) * 0.017453292F,
                PoseTracks.track(t, HOSAKU_T, new float[]{0, 2, 2, 0}));
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, HOSAKU_T, new float[]{0, -6.4f, -6.4f, 0}) * 0.017453292F);
        // Second-field targets of -78.5 and 78.5 mirror the two arms; the first field is -6.4 for
        // both.
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, HOSAKU_T, new float[]{0, -78.5f, -78.5f, 0}) * 0.017453292F);
        m.f_102812_.f_104203_  = Mth.m_14179_(w, m.f_102812_.f_104203_,  PoseTracks.track(t, HOSAKU_T, new float[]{0, -6.4f, -6.4f, 0}) * 0.017453292F);
        m.f_102812_.f_104204_  = Mth.m_14179_(w, m.f_102812_.f_104204_,  PoseTracks.track(t, HOSAKU_T, new float[]{0, 78.5f, 78.5f, 0}) * 0.017453292F);
        m.f_102808_.f_104203_    += PoseTracks.track(t, HOSAKU_T, new float[]{0, 6, 6, 0}) * 0.017453292F;
        // These four offsets are not multiplied by 0.017453292F, so they are position units, not
        // angles: -2 on the second field and 1.2 on the third for both parts. Because they are
        // added, they also stack on the previous values.
        m.f_102813_.f_104201_   += PoseTracks.track(t, HOSAKU_T, new float[]{0, -2, -2, 0});
        m.f_102814_.f_104201_    += PoseTracks.track(t, HOSAKU_T, new float[]{0, -2, -2, 0});
        m.f_102813_.f_104202_   += PoseTracks.track(t, HOSAKU_T, new float[]{0, 1.2f, 1.2f, 0});
        m.f_102814_.f_104202_    += PoseTracks.track(t, HOSAKU_T, new float[]{0, 1.2f, 1.2f, 0});
        PoseTracks.copyLayers(m);
    }

    /**
     * 筋肉 (Kinniku) 蓄力階段: 前傾下蹲，雙臂內轉，雙腿前抬，頭部後仰。
     * @param t 0→1 progress
     */
    public static void kinnikuCast(HumanoidModel<?> m, float t) {
        // Weight keys are 0,1,1 at times 0,.30,1: the pose reaches full weight at 30% and is still
        // fully held at t=1, so nothing releases it here; kinnikuRise takes over from that state.
        float w = PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, 1, 1});
        PoseTracks.lean(m, PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, 30, 30}) * 0.017453292F,
                PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, 4, 4}));
        // 右臂
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, -5.9f, -5.9f}) * 0.017453292F);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, -63.4f, -63.4f}) * 0.017453292F);
        // 左臂: 同上但鏡像
        m.f_102812_.f_104203_  = Mth.m_14179_(w, m.f_102812_.f_104203_,  PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, -5.9f, -5.9f}) * 0.017453292F);
        m.f_102812_.f_104204_  = Mth.m_14179_(w, m.f_102812_.f_104204_,  PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, 63.4f, 63.4f}) * 0.017453292F);
        // 腿: 前抬、上移
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, -30, -30}) * 0.017453292F);
        // Both leg parts take the same -30 target, so unlike the arms they are not mirrored.
        m.f_102814_.f_104203_  = Mth.m_14179_(w, m.f_102814_.f_104203_,  PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, -30, -30}) * 0.017453292F);
        m.f_102808_.f_104203_    += PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, -8, -8}) * 0.017453292F;
        // Unconverted position offsets, -4 and 2.4, held from .30 to the end; kinnikuRise starts
        // from exactly these values.
        m.f_102813_.f_104201_   += PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, -4, -4});
        m.f_102814_.f_104201_    += PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, -4, -4});
        m.f_102813_.f_104202_   += PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, 2.4f, 2.4f});
        m.f_102814_.f_104202_    += PoseTracks.track(t, KINNIKU_CAST_T, new float[]{0, 2.4f, 2.4f});
        PoseTracks.copyLayers(m);
    }

    /**
     * 筋肉 (Kinniku) 起身階段: 由蓄力姿勢起身，雙臂前舉後向兩側張開，最後回正。
     * 起始權重即為 1，承接 {@link #kinnikuCast} 的結束姿勢。
     * @param t 0→1 progress in rise phase
     */
    public static void kinnikuRise(HumanoidModel<?> m, float t) {
        // Weight starts at 1, and every track's first value equals kinnikuCast's last (lean 30 and
        // 4, arms -5.9 and -63.4/63.4, legs -30, head -8, offsets -4 and 2.4), so going from cast
        // at t=1 to rise at t=0 causes no jump. Changing cast's end values or rise's start values
        // breaks this match.
        float w = PoseTracks.track(t, KINNIKU_RISE_T, new float[]{1, 1, 1, 1, 1, 0});
        PoseTracks.lean(m, PoseTracks.track(t, KINNIKU_RISE_T, new float[]{30, 30, 8, 0, 0, 0}) * 0.017453292F,
                PoseTracks.track(t, KINNIKU_RISE_T, new float[]{4, 4, 1, 0, 0, 0}));
        // 右臂: 前舉後回正
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, KINNIKU_RISE_T, new float[]{-5.9f, -5.9f, -60.5f, 0, 0, 0}) * 0.017453292F);
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, KINNIKU_RISE_T, new float[]{-63.4f, -63.4f, 6.6f, 0, 0, 0}) * 0.017453292F);
        // 左臂: 鏡像
        m.f_102812_.f_104203_  = Mth.m_14179_(w, m.f_102812_.f_104203_,  PoseTracks.track(t, KINNIKU_RISE_T, new float[]{-5.9f, -5.9f, -60.5f, 0, 0, 0}) * 0.017453292F);
        m.f_102812_.f_104204_  = Mth.m_14179_(w, m.f_102812_.f_104204_,  PoseTracks.track(t, KINNIKU_RISE_T, new float[]{63.4f, 63.4f, -6.6f, 0, 0, 0}) * 0.017453292F);
        // Third-field targets stay at 0 until .50, then reach 72 and -72 and hold until .75, which
        // opens the arms sideways after the forward raise of .375 has fallen back to 0.
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, KINNIKU_RISE_T, new float[]{0, 0, 0, 72, 72, 0}) * 0.017453292F);
        m.f_102812_.f_104205_  = Mth.m_14179_(w, m.f_102812_.f_104205_,  PoseTracks.track(t, KINNIKU_RISE_T, new float[]{0, 0, 0, -72, -72, 0}) * 0.017453292F);
        // Added after the blends above, so this -20 stacks on the blended value instead of being
        // part of the target that w scales.
        m.f_102811_.f_104203_ += PoseTracks.track(t, KINNIKU_RISE_T, new float[]{0, 0, 0, -20, -20, 0}) * 0.017453292F;
        m.f_102812_.f_104203_  += PoseTracks.track(t, KINNIKU_RISE_T, new float[]{0, 0, 0, -20, -20, 0}) * 0.017453292F;
        // 腿: 逐漸回正
        m.f_102813_.f_104203_ = Mth.m_14179_(w, m.f_102813_.f_104203_, PoseTracks.track(t, KINNIKU_RISE_T, new float[]{-30, -30, -8, 0, 0, 0}) * 0.017453292F);
        m.f_102814_.f_104203_  = Mth.m_14179_(w, m.f_102814_.f_104203_,  PoseTracks.track(t, KINNIKU_RISE_T, new float[]{-30, -30, -8, 0, 0, 0}) * 0.017453292F);
        // Head keys go from -8 to 0 at .375, then to -16, held from .50 to .75.
        m.f_102808_.f_104203_    += PoseTracks.track(t, KINNIKU_RISE_T, new float[]{-8, -8, 0, -16, -16, 0}) * 0.017453292F;
        m.f_102813_.f_104201_   += PoseTracks.track(t, KINNIKU_RISE_T, new float[]{-4, -4, -1, 0, 0, 0});
        m.f_102814_.f_104201_    += PoseTracks.track(t, KINNIKU_RISE_T, new float[]{-4, -4, -1, 0, 0, 0});
        m.f_102813_.f_104202_   += PoseTracks.track(t, KINNIKU_RISE_T, new float[]{2.4f, 2.4f, 0.6f, 0, 0, 0});
        m.f_102814_.f_104202_    += PoseTracks.track(t, KINNIKU_RISE_T, new float[]{2.4f, 2.4f, 0.6f, 0, 0, 0});
        PoseTracks.copyLayers(m);
    }

    /** 千本杭 (Senbon kui) — 前傾雙臂前舉，再後仰雙臂向兩側張開、雙腿外展並停留，最後收回。 */
    public static void senbonKui(HumanoidModel<?> m, float t) {
        // Weight is 1 from .2 through .6, covering both the forward lean and the held spread.
        float w = PoseTracks.track(t, SENBON_KUI_T, new float[]{0, 1, 1, 1, 0});
        // Lean changes sign: 16 degrees forward at .2, then -10 held from .3 to .6.
        PoseTracks.lean(m, PoseTracks.track(t, SENBON_KUI_T, new float[]{0, 16, -10, -10, 0}) * 0.017453292F,
                PoseTracks.track(t, SENBON_KUI_T, new float[]{0}));
        // 雙臂外展（兩側撐開）
        m.f_102811_.f_104203_ = Mth.m_14179_(w, m.f_102811_.f_104203_, PoseTracks.track(t, SENBON_KUI_T, new float[]{0, -60, -24, -24, 0}) * 0.017453292F);
        m.f_102812_.f_104203_  = Mth.m_14179_(w, m.f_102812_.f_104203_,  PoseTracks.track(t, SENBON_KUI_T, new float[]{0, -60, -24, -24, 0}) * 0.017453292F);
        // The ±42 second-field targets exist only at .2; by .3 they return to 0 while the third
        // field reaches ±78, so the forward raise turns into a sideways spread within a tenth of
        // the progress.
        m.f_102811_.f_104204_ = Mth.m_14179_(w, m.f_102811_.f_104204_, PoseTracks.track(t, SENBON_KUI_T, new float[]{0, 42, 0, 0, 0}) * 0.017453292F);
        m.f_102812_.f_104204_  = Mth.m_14179_(w, m.f_102812_.f_104204_,  PoseTracks.track(t, SENBON_KUI_T, new float[]{0, -42, 0, 0, 0}) * 0.017453292F);
        m.f_102811_.f_104205_ = Mth.m_14179_(w, m.f_102811_.f_104205_, PoseTracks.track(t, SENBON_KUI_T, new float[]{0, 0, 78, 78, 0}) * 0.017453292F);
        m.f_102812_.f_104205_  = Mth.m_14179_(w, m.f_102812_.f_104205_,  PoseTracks.track(t, SENBON_KUI_T, new float[]{0, 0, -78, -78, 0}) * 0.017453292F);
        // Legs take mirrored ±14 on the third field, held with the arm spread from .3 to .6.
        m.f_102813_.f_104205_ = Mth.m_14179_(w, m.f_102813_.f_104205_, PoseTracks.track(t, SENBON_KUI_T, new float[]{0, 0, 14, 14, 0}) * 0.017453292F);
        m.f_102814_.f_104205_  = Mth.m_14179_(w, m.f_102814_.f_104205_,  PoseTracks.track(t, SENBON_KUI_T, new float[]{0, 0, -14, -14, 0}) * 0.017453292F);
        // 頭部先低後仰
        m.f_102808_.f_104203_ += PoseTracks.track(t, SENBON_KUI_T, new float[]{0, 16, -22, -22, 0}) * 0.017453292F;
        PoseTracks.copyLayers(m);
    }

    /** 暴花林 (Bokarin) — 前傾雙臂前舉，再後仰雙臂向兩側張開並停留，最後收身。 */
    public static void bokarin(HumanoidModel<?> m, float t) {
        // Weight is 1 from .333 through .583, so the spread is held at full weight before the
        // release.
        float w = PoseTracks.track(t, BOKARIN_T, new float[]{0, 1, 1, 1, 0});
        PoseTracks.lean(m, PoseTracks.track(t, BOKARIN_T, new float[]{0, 10, -8, -8, 0}) * 0.017453292F,
                PoseTracks.track(t, BOKARIN_T, new float[]{0}));
        // 雙臂前舉並轉向
        m.f_102811_.f_104203_  = Mth.m_14179_(w, m.f_102811_.f_104203_,  PoseTracks.track(t, BOKARIN_T, new float[]{0, -62, -8, -8, 0}) * 0.017453292F);
        m.f_102812_.f_104203_   = Mth.m_14179_(w, m.f_102812_.f_104203_,   PoseTracks.track(t, BOKARIN_T, new float[]{0, -62, -8, -8, 0}) * 0.017453292F);
        // The ±48 second-field targets exist only at .333 and are back to 0 by .417, while the
        // third field reaches ±34 at the same key.
        m.f_102811_.f_104204_  = Mth.m_14179_(w, m.f_102811_.f_104204_,  PoseTracks.track(t, BOKARIN_T, new float[]{0, 48, 0, 0, 0}) * 0.017453292F);
        m.f_102812_.f_104204_   = Mth.m_14179_(w, m.f_102812_.f_104204_,   PoseTracks.track(t, BOKARIN_T, new float[]{0, -48, 0, 0, 0}) * 0.017453292F);
        // 雙臂向兩側張開
        m.f_102811_.f_104205_  = Mth.m_14179_(w, m.f_102811_.f_104205_,  PoseTracks.track(t, BOKARIN_T, new float[]{0, 0, 34, 34, 0}) * 0.017453292F);
        m.f_102812_.f_104205_   = Mth.m_14179_(w, m.f_102812_.f_104205_,   PoseTracks.track(t, BOKARIN_T, new float[]{0, 0, -34, -34, 0}) * 0.017453292F);
        // 頭部先低後仰
        m.f_102808_.f_104203_     += PoseTracks.track(t, BOKARIN_T, new float[]{0, 14, -12, -12, 0}) * 0.017453292F;
        PoseTracks.copyLayers(m);
    }

    /**
     * Private constructor, so no instance can be created from outside the class, which holds only
     * static methods and constants.
     */
    private MoriPoses() {}
}
