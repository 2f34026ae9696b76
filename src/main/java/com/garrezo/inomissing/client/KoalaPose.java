package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.BellowAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.EucalyptusAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.JailerBeatingAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.KoalaClawAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.KoalaHelper;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.KoalaHugAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.KoalaScentAbility;
import com.garrezo.inomissing.abilities.yutaiyutaikoala.TreeClimbAbility;
import com.garrezo.inomissing.models.morphs.YutaiKoalaWalkModel;
import com.garrezo.inomissing.models.morphs.partials.YutaiKoalaHeavyModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Pose factors for the Koala Humanoid. They are applied to player models through the pose
 * registered in {@link Setup#registerKoalaPose}, and read by the koala entity models through
 * {@link #read}.
 */
public final class KoalaPose {

    public static final float HUG_TICKS = 6f;
    public static final float CLIMB_TICKS = 5f, SIT_DELAY = 20f, SIT_TICKS = 8f;
    /** float[3] state per owner: [lastNowTick, ticksConditionHeld, blend]. */
    private static final Map<LivingEntity, float[]> CLIMBS = new WeakHashMap<>();
    private static final Map<LivingEntity, float[]> SITS = new WeakHashMap<>();

    private KoalaPose() {}

    /** Registers the player pose for heavy koala forms on client setup. */
    @Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Setup {
        private Setup() {}

        @SubscribeEvent
        public static void registerKoalaPose(FMLClientSetupEvent event) {
            PlayerPoses.register((entity, model) -> {
                // Heavy models are skipped because they read the factors through read and pose
                // themselves, and this keeps the pose from being applied twice.
                if (model instanceof HumanoidModel<?> m && !(model instanceof YutaiKoalaHeavyModel)
                        && KoalaHelper.isHeavy(entity)) {
                    // Animation times use the current partial tick so poses blend between ticks.
                    float pt = Minecraft.m_91087_().m_91296_();
                    pose(m, entity.f_19797_ + pt,
                            claw(entity, pt), beating(entity, pt), hug(entity, pt),
                            eucalyptus(entity, pt), bellow(entity, pt), scent(entity, pt));
                    // Keep the hat and, on player models, the sleeves on their posed parts.
                    m.f_102809_.m_104315_(m.f_102808_);
                    if (model instanceof PlayerModel<?> player) {
                        // Sleeves are copied after pose so that they follow the final arm
                        // rotations.
                        player.f_103375_.m_104315_(player.f_102811_);
                        player.f_103374_.m_104315_(player.f_102812_);
                    }
                }
            });
        }
    }

    public static void read(YutaiKoalaWalkModel<?> model, LivingEntity entity) {
        float pt = Minecraft.m_91087_().m_91296_();
        model.claw = claw(entity, pt);
        model.beating = beating(entity, pt);
        model.hug = hug(entity, pt);
        model.eucalyptus = eucalyptus(entity, pt);
        model.bellow = bellow(entity, pt);
        model.scent = scent(entity, pt);
        model.climb = climb(entity, pt);
        model.sit = sit(entity, pt);
    }

    public static void read(YutaiKoalaHeavyModel<?> model, LivingEntity entity) {
        float pt = Minecraft.m_91087_().m_91296_();
        model.claw = claw(entity, pt);
        model.beating = beating(entity, pt);
        model.hug = hug(entity, pt);
        model.eucalyptus = eucalyptus(entity, pt);
        model.bellow = bellow(entity, pt);
        model.scent = scent(entity, pt);
    }

    /** Activation progress over a fixed length per attack. */
    public static float claw(LivingEntity e, float p) { return over(e, KoalaClawAbility.INSTANCE.get(), 10f, p); }
    public static float beating(LivingEntity e, float p) { return over(e, JailerBeatingAbility.INSTANCE.get(), 20f, p); }
    public static float hug(LivingEntity e, float p) {
        float t = AbilityProgress.continueTime(e, KoalaHugAbility.INSTANCE.get(), p);
        // Unlike the fixed-length attacks, the hug ramps up over HUG_TICKS and then holds at 1 for
        // as long as it continues.
        return t < 0 ? 0 : Mth.m_14036_(t / HUG_TICKS, 0f, 1f);
    }
    public static float eucalyptus(LivingEntity e, float p) { return cast(e, EucalyptusAbility.INSTANCE.get(), 20f, p); }
    public static float bellow(LivingEntity e, float p) { return over(e, BellowAbility.INSTANCE.get(), 16f, p); }
    public static float scent(LivingEntity e, float p) { return cast(e, KoalaScentAbility.INSTANCE.get(), 12f, p); }

    /** Tree climb blend, eased in and out: 0..1. */
    public static float climb(LivingEntity e, float p) {
        return eased(CLIMBS, e, p, TreeClimbAbility.isClimbing(e), 0f, CLIMB_TICKS);
    }

    /** Sit: standing still on the ground, out of water (no movement, attack, or climb):
     *  sits down after the delay, held, stands up through the same eased ramp. */
    public static float sit(LivingEntity e, float p) {
        // A move counts as still only below 0.05 walk speed and 1e-4 squared horizontal speed. Any
        // active attack also blocks sitting, while eucalyptus does not.
        boolean idle = e.m_20096_() && !e.m_20069_() && e.f_267362_.m_267711_(p) < 0.05f
                && e.m_20184_().m_165925_() < 1.0e-4 && !TreeClimbAbility.isClimbing(e)
                && claw(e, p) <= 0 && beating(e, p) <= 0 && hug(e, p) <= 0
                && bellow(e, p) <= 0 && scent(e, p) <= 0;
        // The sit starts only after SIT_DELAY ticks of unbroken idle, and stands up over the same
        // SIT_TICKS ramp.
        return eased(SITS, e, p, idle, SIT_DELAY, SIT_TICKS);
    }

    /** Eased on/off: the condition must hold for {@code delay} ticks, then the blend ramps up over
     *  {@code ticks}; once the condition fails it ramps down over the same length. */
    private static float eased(Map<LivingEntity, float[]> map, LivingEntity e, float p, boolean on, float delay, float ticks) {
        // State is kept per entity in a WeakHashMap, so entries go away once the entity is
        // collected, and each owner starts as "long ago, not held, blend 0".
        float[] s = map.computeIfAbsent(e, k -> new float[]{-1000, 0, 0});
        float now = e.f_19797_ + p;
        // Elapsed time is clamped to 0..ticks, so the first call (stored tick -1000) or a long gap
        // moves the blend at most one full ramp, and a repeated frame at the same time (or time
        // going backwards) adds nothing.
        float step = Mth.m_14036_(now - s[0], 0, ticks);
        s[0] = now;
        // Any frame where the condition fails resets the held time, so the delay counts only an
        // unbroken run.
        s[1] = on ? s[1] + step : 0;
        // The blend rises only after the condition has held for delay ticks and falls as soon as
        // it fails, both by step/ticks. With ticks 8 and a 2-tick frame gap it moves by 0.25 per
        // call.
        s[2] = on && s[1] >= delay ? Math.min(1f, s[2] + step / ticks) : Math.max(0f, s[2] - step / ticks);
        return s[2];
    }

    /** Fixed-length activation: t/len, 0 before it starts or once past. */
    private static float over(LivingEntity e, AbilityCore<?> a, float len, float p) {
        float t = AbilityProgress.continueTime(e, a, p);
        // Outside [0, len) the factor is 0, so once the fixed length has passed the pose snaps
        // back even while the ability keeps running. With len 10 and t 7.5 the factor is 0.75.
        return t < 0 || t >= len ? 0 : t / len;
    }

    /** Charged cast: charge time over len, clamped 0..1; 0 while not charging. */
    private static float cast(LivingEntity e, AbilityCore<?> a, float len, float p) {
        float t = OkuchiPose.chargeTime(e, a);
        // The partial tick is added to the whole charge ticks so the blend moves smoothly between
        // ticks. With len 20, t 5 and p 0.5 the factor is 0.275.
        return t < 0 ? 0 : Mth.m_14036_((t + p) / len, 0f, 1f);
    }

    // Applies every factor (each 0..1) to the arms and head of a humanoid model.
    public static void pose(HumanoidModel<?> model, float nowTick,
            float claw, float beating, float hug, float eucalyptus, float bellow, float scent) {
        // Claw: two-phase swing.
        float clawA = bump(claw, 0.0f, 0.30f, 0.38f, 0.50f);
        // The second phase starts as the first fades out (0.38..0.50), so the swing hands over
        // with no gap.
        float clawB = bump(claw, 0.38f, 0.50f, 0.70f, 1.0f);
        // Beating: five hits alternating between the arms.
        float beat = bump(beating, 0.0f, 0.05f, 0.95f, 1.0f);
        // The beating factor is capped just below 1 so the phase stays under 5 and the hit index
        // stays 0..4. At beating 0.5 the phase is 2.5, so index 2 at half way through its hit.
        float bPhase = Mth.m_14036_(beating, 0f, 0.999f) * 5f;
        float bSide = Mth.m_14187_(bPhase);
        // The cosine of the index times pi is +1 on even hits and -1 on odd ones, which hands the
        // hit from the left arm to the right.
        float bHit1 = Mth.m_14089_(3.1416f * (bPhase - bSide));
        // The hit curve is fed the whole hit index rather than its fraction, so it is full from
        // index 1 on and 0 on the first hit.
        float bHit = bump(bSide, 0.0f, 0.70f, 0.75f, 1.0f) * beat;
        float bLeft = bHit * (0.5f + 0.5f * bHit1);
        float bRight = bHit * (0.5f - 0.5f * bHit1);
        // Hug: the arms wrap in, with a slow grip sway.
        float hugWrap = smoothstep(hug, 0.0f, 1.0f);
        float hugGrip = hugWrap * (0.5f + 0.5f * Mth.m_14031_(nowTick * 0.6f));
        // Eucalyptus: chewing oscillation.
        float chew = bump(eucalyptus, 0.0f, 0.30f, 0.90f, 1.0f);
        float chomp = chew * Mth.m_14031_(nowTick * 1.2f);
        // Bellow: fast wobble while roaring.
        float sing = bump(bellow, 0.0f, 0.25f, 0.80f, 1.0f);
        float singWob = sing * Mth.m_14031_(nowTick * 2.4f);
        // Scent: sniffing oscillation.
        float sniff = bump(scent, 0.0f, 0.30f, 0.85f, 1.0f);
        float sniffing = sniff * Mth.m_14031_(nowTick * 1.6f);
        // Keep the shoulder pivots on the body's turned yaw.
        model.f_102811_.f_104200_ = -6.25f * Mth.m_14089_(model.f_102810_.f_104204_);
        model.f_102811_.f_104202_ = 6.25f * Mth.m_14031_(model.f_102810_.f_104204_);
        model.f_102812_.f_104200_ = 6.25f * Mth.m_14089_(model.f_102810_.f_104204_);
        model.f_102812_.f_104202_ = -6.25f * Mth.m_14031_(model.f_102810_.f_104204_);
        // How much of each arm's base rotation the active moves replace.
        float blend0 = Mth.m_14036_(clawA + clawB + beat + hugWrap + chew + sing, 0f, 1f);
        // The second arm takes in only beating, hug and bellow, so claw and chewing move the first
        // arm alone and leave the second on its base rotation.
        float blend1 = Mth.m_14036_(beat + hugWrap + sing, 0f, 1f);
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1f - blend0)
                - 1.20f * clawA - 1.30f * clawB - 0.60f * beat - 0.95f * bLeft
                - 1.25f * hugWrap - 1.9f * chew
                + 0.30f * sing;
        model.f_102811_.f_104204_ = model.f_102811_.f_104204_ * (1f - blend0)
                + 0.90f * clawA - 0.90f * clawB
                - 0.25f * bLeft - 0.50f * hugWrap - 0.15f * hugGrip - 0.6f * chew;
        model.f_102811_.f_104205_ = model.f_102811_.f_104205_ * (1f - blend0)
                + 0.5f * sing;
        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1f - blend1)
                - 0.60f * beat - 0.95f * bRight - 1.25f * hugWrap
                + 0.30f * sing;
        model.f_102812_.f_104204_ = model.f_102812_.f_104204_ * (1f - blend1)
                + 0.25f * bRight + 0.5f * hugWrap + 0.15f * hugGrip;
        model.f_102812_.f_104205_ = model.f_102812_.f_104205_ * (1f - blend1)
                - 0.5f * sing;
        // Head: nods with bellow, scent and eucalyptus.
        model.f_102808_.f_104203_ += -0.70f * sing + 0.04f * singWob
                - 0.35f * sniff + 0.05f * sniffing
                + 0.10f * chew + 0.08f * chomp;
    }

    /** Hermite ease-in-out. */
    private static float smoothstep(float t, float e0, float e1) {
        // Assumes e1 differs from e0. Input is normalized to the edge span and clamped, so values
        // outside it hold at 0 or 1.
        t = Mth.m_14036_((t - e0) / (e1 - e0), 0.0f, 1.0f);
        return t * t * (3.0f - 2.0f * t);
    }

    /** 0→1 over the rise, held, 1→0 over the fall (smooth both ways). */
    private static float bump(float t, float a, float b, float c, float d) {
        // Expects a <= b <= c <= d. The factor is 1 only between b and c.
        return smoothstep(t, a, b) * (1.0f - smoothstep(t, c, d));
    }
}
