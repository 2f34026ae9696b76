/*
 * Poses a humanoid model for several timed moves, each a static method that takes the model and a
 * progress value p. The five throw and fall moves follow one pattern: a times constant below is
 * paired with value arrays through PoseTracks.track, a weight track starting at 0f drives
 * Mth.m_14179_ against each arm, leg or torso channel's current value, the f_102808_ channels are
 * added directly, and PoseTracks.copyLayers runs last. zenshinHold works differently, building its
 * edits from a fade that ramps over the first and last 5% of p. The class keeps no state of its
 * own.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseTracks;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.util.Mth;

/**
 * Poses de Ami: keyframes normalizados (0..1) aplicados sobre el modelo humanoide, mezclados
 * con la pose base según el peso de cada animación.
 */
public final class AmiPoses {

    /**
     * Keyframe times on the 0..1 progress scale, ascending. Apart from the one-entry {0f} arrays,
     * the value arrays passed with a times array hold one entry per time.
     */
    private static final float[] SWALLOW_SPIT_T = {0f, 0.188f, 0.344f, 0.438f, 0.562f, 0.625f, 0.75f, 1f};
    private static final float[] NET_THROW_T = {0f, 0.25f, 0.292f, 0.458f, 0.542f, 0.583f, 0.75f, 1f};
    private static final float[] ZENSHIN_FALL_T = {0f, 0.3f, 0.8f, 1f};
    private static final float[] TETSUJO_THROW_T = {0f, 0.167f, 0.278f, 0.444f, 0.611f, 1f};
    private static final float[] HOSO_MO_THROW_T = {0f, 0.25f, 0.35f, 0.417f, 0.667f, 1f};

    /** Tragar y escupir: la cabeza se echa atrás, los brazos suben y luego se abren. */
    public static void swallowSpit(HumanoidModel<?> m, float p) {
        // The weight is 1f from t = 0.188 through 0.75 and 0f only at the two ends, so the blended
        // channels below take full keyframe strength for most of the move and none at p = 0 and 1.
        float weight = PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        // Multiplying by 0.017453292f (π/180) turns the degree keyframes into radians. Every angle
        // array in the class is in degrees; the scale and f_104202_ tracks are not converted.
        PoseTracks.lean(m, PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{0f, -6f, -7f, 0f, 0f, 12f, 10f, 0f}) * 0.017453292f,
                PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{0f}));
        // This is added rather than blended, so weight does not scale it. Its keys start and end
        // at 0f, so it adds nothing at p = 0 and 1.
        m.f_102808_.f_104203_ += PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{0f, -40f, -43f, 8f, 10f, 14f, 10f, 0f}) * 0.017453292f;
        // This unitless offset is added without the degree factor and peaks at -1.6 at t = 0.625.
        m.f_102808_.f_104202_ += PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{0f, 0f, 0f, 0f, 0f, -1.6f, -1.2f, 0f});
        // Each arm channel is blended with weight rather than added. At t = 0.438 both arms share
        // -66f here, while their f_104204_ values mirror at -32f and 32f.
        m.f_102811_.f_104203_ = Mth.m_14179_(weight, m.f_102811_.f_104203_, PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{0f, -146f, -148f, -66f, -62f, 30f, 24f, 0f}) * 0.017453292f);
        m.f_102811_.f_104204_ = Mth.m_14179_(weight, m.f_102811_.f_104204_, PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{0f, -20f, -20f, -32f, -32f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(weight, m.f_102811_.f_104205_, PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{0f, 14f, 14f, 0f, 0f, 22f, 18f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(weight, m.f_102812_.f_104203_, PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{0f, -20f, -20f, -66f, -62f, 30f, 24f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(weight, m.f_102812_.f_104204_, PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{0f, 0f, 0f, 32f, 32f, 0f, 0f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(weight, m.f_102812_.f_104205_, PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{0f, -4f, -4f, 0f, 0f, -22f, -18f, 0f}) * 0.017453292f);
        // infla el torso mientras traga y escupe.
        m.f_102810_.f_233553_ = PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{1f, 1f, 1f, 1.14f, 1.14f, 1.05f, 1.03f, 1f});
        // The torso scales are set outright, neither blended nor added. Both scale tracks begin
        // and end at 1f, so the torso returns to unit scale.
        m.f_102810_.f_233555_ = PoseTracks.track(p, SWALLOW_SPIT_T, new float[]{1f, 1f, 1f, 1.18f, 1.18f, 1.06f, 1.04f, 1f});
        // Every edit to m above happens before this call, and in each move it is the final step.
        PoseTracks.copyLayers(m);
    }

    /** Lanzamiento de red con ambos brazos. */
    public static void netThrow(HumanoidModel<?> m, float p) {
        // As in swallowSpit, the weight is 0f at both ends and 1f everywhere between.
        float weight = PoseTracks.track(p, NET_THROW_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(p, NET_THROW_T, new float[]{0f, 2f, 2f, 0f, -2f, 8f, 6f, 0f}) * 0.017453292f,
                PoseTracks.track(p, NET_THROW_T, new float[]{0f}));
        m.f_102811_.f_104203_ = Mth.m_14179_(weight, m.f_102811_.f_104203_, PoseTracks.track(p, NET_THROW_T, new float[]{0f, -72f, -72f, -80f, -80f, -115f, -110f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(weight, m.f_102812_.f_104203_, PoseTracks.track(p, NET_THROW_T, new float[]{0f, -72f, -72f, -80f, -80f, -115f, -110f, 0f}) * 0.017453292f);
        // The f_104204_ keys of the two arms are exact negatives (-32/32, 43/-43), and they swap
        // sign between t = 0.292 and 0.458.
        m.f_102811_.f_104204_ = Mth.m_14179_(weight, m.f_102811_.f_104204_, PoseTracks.track(p, NET_THROW_T, new float[]{0f, -32f, -30f, 43f, 40f, 6f, 6f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(weight, m.f_102812_.f_104204_, PoseTracks.track(p, NET_THROW_T, new float[]{0f, 32f, 30f, -43f, -40f, -6f, -6f, 0f}) * 0.017453292f);
        // This is additive and unweighted, but its keys end at 0f.
        m.f_102808_.f_104203_ += PoseTracks.track(p, NET_THROW_T, new float[]{0f, 9f, 9f, 6f, 6f, -6f, -4f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /** Caída de zenshin: inclinación hacia delante con brazos y piernas abiertos. */
    public static void zenshinFall(HumanoidModel<?> m, float p) {
        // This weight never returns to 0f, so at p = 1 the blends still hold the t = 1 keys:
        // 60f/-60f on the arms and 10f/-10f on the legs.
        float weight = PoseTracks.track(p, ZENSHIN_FALL_T, new float[]{0f, 1f, 1f, 1f});
        PoseTracks.lean(m, PoseTracks.track(p, ZENSHIN_FALL_T, new float[]{0f, 40f, 50f, 10f}) * 0.017453292f,
                PoseTracks.track(p, ZENSHIN_FALL_T, new float[]{0f}));
        m.f_102811_.f_104205_ = Mth.m_14179_(weight, m.f_102811_.f_104205_, PoseTracks.track(p, ZENSHIN_FALL_T, new float[]{0f, 84f, 84f, 60f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(weight, m.f_102812_.f_104205_, PoseTracks.track(p, ZENSHIN_FALL_T, new float[]{0f, -84f, -84f, -60f}) * 0.017453292f);
        m.f_102811_.f_104203_ = Mth.m_14179_(weight, m.f_102811_.f_104203_, PoseTracks.track(p, ZENSHIN_FALL_T, new float[]{0f, -30f, -30f, -20f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(weight, m.f_102812_.f_104203_, PoseTracks.track(p, ZENSHIN_FALL_T, new float[]{0f, -30f, -30f, -20f}) * 0.017453292f);
        m.f_102813_.f_104205_ = Mth.m_14179_(weight, m.f_102813_.f_104205_, PoseTracks.track(p, ZENSHIN_FALL_T, new float[]{0f, 26f, 26f, 10f}) * 0.017453292f);
        m.f_102814_.f_104205_ = Mth.m_14179_(weight, m.f_102814_.f_104205_, PoseTracks.track(p, ZENSHIN_FALL_T, new float[]{0f, -26f, -26f, -10f}) * 0.017453292f);
        // This is additive, and at p = 1 it still leaves -10f on the channel.
        m.f_102808_.f_104203_ += PoseTracks.track(p, ZENSHIN_FALL_T, new float[]{0f, -30f, -34f, -10f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /** Lanzamiento de tetsujo: primero el brazo derecho, luego el izquierdo, con giro del torso. */
    public static void tetsujoThrow(HumanoidModel<?> m, float p) {
        // tetsujoThrow makes no lean call; its torso motion comes only from the f_102810_ blend
        // further down.
        float weight = PoseTracks.track(p, TETSUJO_THROW_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        // brazo derecho.
        m.f_102811_.f_104203_ = Mth.m_14179_(weight, m.f_102811_.f_104203_, PoseTracks.track(p, TETSUJO_THROW_T, new float[]{0f, -23f, -92f, -20f, 0f, 0f}) * 0.017453292f);
        // The right arm peaks at -92f at t = 0.278 and is back at 0f by 0.611, exactly when the
        // left arm reaches its own -92f, so the two peaks never coincide.
        m.f_102811_.f_104204_ = Mth.m_14179_(weight, m.f_102811_.f_104204_, PoseTracks.track(p, TETSUJO_THROW_T, new float[]{0f, 52f, -34f, -10f, 0f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(weight, m.f_102811_.f_104205_, PoseTracks.track(p, TETSUJO_THROW_T, new float[]{0f, 34f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        // brazo izquierdo.
        m.f_102812_.f_104203_ = Mth.m_14179_(weight, m.f_102812_.f_104203_, PoseTracks.track(p, TETSUJO_THROW_T, new float[]{0f, 0f, -10f, -23f, -92f, 0f}) * 0.017453292f);
        m.f_102812_.f_104204_ = Mth.m_14179_(weight, m.f_102812_.f_104204_, PoseTracks.track(p, TETSUJO_THROW_T, new float[]{0f, 0f, 0f, -52f, 34f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(weight, m.f_102812_.f_104205_, PoseTracks.track(p, TETSUJO_THROW_T, new float[]{0f, 0f, 0f, -34f, 0f, 0f}) * 0.017453292f);
        // The torso keys run 20f, -14f, -20f, 14f, changing sign between the right and left arm
        // peaks.
        m.f_102810_.f_104204_ = Mth.m_14179_(weight, m.f_102810_.f_104204_, PoseTracks.track(p, TETSUJO_THROW_T, new float[]{0f, 20f, -14f, -20f, 14f, 0f}) * 0.017453292f);
        PoseTracks.copyLayers(m);
    }

    /** Lanzamiento de hoso-mo con ambos brazos por encima de la cabeza. */
    public static void hosoMoThrow(HumanoidModel<?> m, float p) {
        // The weight is 0f at both ends.
        float weight = PoseTracks.track(p, HOSO_MO_THROW_T, new float[]{0f, 1f, 1f, 1f, 1f, 0f});
        PoseTracks.lean(m, PoseTracks.track(p, HOSO_MO_THROW_T, new float[]{0f, 4f, -4f, -6f, -4f, 0f}) * 0.017453292f,
                PoseTracks.track(p, HOSO_MO_THROW_T, new float[]{0f}));
        // ambos brazos se alzan a la vez, en espejo.
        m.f_102811_.f_104203_ = Mth.m_14179_(weight, m.f_102811_.f_104203_, PoseTracks.track(p, HOSO_MO_THROW_T, new float[]{0f, -34f, -120f, -160f, -150f, 0f}) * 0.017453292f);
        m.f_102812_.f_104203_ = Mth.m_14179_(weight, m.f_102812_.f_104203_, PoseTracks.track(p, HOSO_MO_THROW_T, new float[]{0f, -34f, -120f, -160f, -150f, 0f}) * 0.017453292f);
        m.f_102811_.f_104205_ = Mth.m_14179_(weight, m.f_102811_.f_104205_, PoseTracks.track(p, HOSO_MO_THROW_T, new float[]{0f, 17f, 40f, 52f, 50f, 0f}) * 0.017453292f);
        m.f_102812_.f_104205_ = Mth.m_14179_(weight, m.f_102812_.f_104205_, PoseTracks.track(p, HOSO_MO_THROW_T, new float[]{0f, -17f, -40f, -52f, -50f, 0f}) * 0.017453292f);
        // This is additive; the keys peak at -28f at t = 0.417 and end at 0f.
        m.f_102808_.f_104203_ += PoseTracks.track(p, HOSO_MO_THROW_T, new float[]{0f, 0f, -20f, -28f, -24f, 0f}) * 0.017453292f;
        PoseTracks.copyLayers(m);
    }

    /**
     * Sostén de zenshin: eleva la parte superior del modelo y escala el torso según el ancho y
     * la altura dados; entra y sale con un suavizado del 5% del progreso en cada extremo. Con el
     * efecto por encima de la mitad se ocultan las piernas.
     */
    public static void zenshinHold(HumanoidModel<?> m, float p, float width, float height) {
        // The fade is the product of two smoothed ramps held within 0f and 1f. For example, p =
        // 0.02 gives 0.4 and smoothstep(0.4) = 0.352, while the second input, 19.6, sits at its 1f
        // bound, so fade = 0.352. For any p from 0.05 to 0.95 the fade is 1.
        float fade = smoothstep(Mth.m_14036_(p / 0.05f, 0f, 1f))
                * smoothstep(Mth.m_14036_((1f - p) / 0.05f, 0f, 1f));
        // The lift is never below 12f. With height 2 it is max(12, 32 + 4 - 24) = 12; with height
        // 3 it is 28.
        float lift = Math.max(12f, height * 16f + 4f - 24f);
        float rise = fade * lift;
        // With width 0.6 and full fade: scaleX = 0.9 * 16 / 8 = 1.8, scaleZ = 0.9 * 16 / 4 = 3.6,
        // and scaleY with lift 12 = 36 / 12 = 3.
        float scaleX = 1f + fade * ((width + 0.3f) * 16f / 8f - 1f);
        float scaleZ = 1f + fade * ((width + 0.3f) * 16f / 4f - 1f);
        float scaleY = 1f + fade * ((24f + lift) / 12f - 1f);
        // Only these four parts are moved by rise; f_102813_ and f_102814_ keep their f_104201_.
        m.f_102808_.f_104201_ -= rise;
        m.f_102810_.f_104201_ -= rise;
        m.f_102811_.f_104201_ -= rise;
        m.f_102812_.f_104201_ -= rise;
        m.f_102810_.f_233553_ = scaleX;
        m.f_102810_.f_233554_ = scaleY;
        m.f_102810_.f_233555_ = scaleZ;
        // separa los brazos al ensanchar el torso.
        m.f_102811_.f_104200_ -= 4f * (scaleX - 1f);
        // With scaleX 1.8 each arm shifts 3.2 along f_104200_, in opposite directions.
        m.f_102812_.f_104200_ += 4f * (scaleX - 1f);
        // These offsets are added without the degree factor and scale linearly with fade.
        m.f_102811_.f_104205_ += 0.9f * fade;
        m.f_102812_.f_104205_ -= 0.9f * fade;
        m.f_102811_.f_104203_ -= 0.5f * fade;
        m.f_102812_.f_104203_ -= 0.5f * fade;
        // The fade passes 0.5 only after the first ramp's midpoint and drops back below it near
        // the end, so the parts are hidden for most of the hold.
        if (fade > 0.5f) {
            // This method only sets these flags to false; nothing here sets them back to true.
            m.f_102813_.f_104207_ = false;
            m.f_102814_.f_104207_ = false;
            // PlayerModel carries two more parts, which are hidden along with the two leg parts.
            if (m instanceof PlayerModel player) {
                player.f_103377_.f_104207_ = false;
                player.f_103376_.f_104207_ = false;
            }
        }
        // This runs after every offset, scale and visibility change above.
        PoseTracks.copyLayers(m);
    }

    /**
     * Computes 3x² - 2x³, mapping 0 to 0, 0.5 to 0.5 and 1 to 1 with zero slope at both ends, so
     * the fade starts and stops without a jump in speed.
     */
    private static float smoothstep(float x) {
        return x * x * (3f - 2f * x);
    }

    /**
     * The private constructor blocks instantiation; every member is static.
     */
    private AmiPoses() {}
}
