/*
 * Computes per-entity ability progress values for the heavy kirin form and turns them into part
 * offsets and rotations on a humanoid model. A client-setup handler registers a PlayerPoses
 * callback. For heavy kirin entities on non-centaur humanoid models, it samples all ten progress
 * values at one partial tick and feeds them to pose. The read overloads copy the same values onto
 * KirinWalkModel or KirinCentaurModel fields instead. Eight values come from over, which maps an
 * ability's continue time onto 0..1, while flying keeps per-entity state in FLIGHTS and
 * strengthGrab uses the charge time. pose turns progress into overlapping bump weights, blends arm
 * pitches, then rotates four parts about four pivots in a fixed order.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.inomissing.abilities.ryuryukirin.DreamFeastAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.KirinHelper;
import com.garrezo.inomissing.abilities.ryuryukirin.LogOutoutoAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.MineikaAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.MuleKickAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.NightmareHolesAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.OutoutoPutAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.QilinStrengthAbility;
import com.garrezo.inomissing.abilities.ryuryukirin.SleepRingsAbility;
import com.garrezo.inomissing.models.morphs.KirinWalkModel;
import com.garrezo.inomissing.models.morphs.partials.KirinCentaurModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

// Ability poses for the heavy kirin form: the head, body and arms are raised and moved forward,
// the arms are blended into each ability's pose, and the upper body is rotated as a whole.
public final class KirinPose {

    /**
     * Ticks the flight blend takes to go fully from 0 to 1 or back; flying divides elapsed time by
     * it, so a 3-tick gap gives a step of 0.5.
     */
    public static final float FLY_TICKS = 6f;

    /**
     * Amounts subtracted from f_104201_ and f_104202_ of the four parts at the start of pose;
     * -C_FWD is also the pivot z of the first two rotations, so changing C_FWD moves those pivots
     * along with the parts.
     */
    private static final float C_RAISE = 12f;
    private static final float C_FWD = 7f;

    /**
     * Per-entity flight state {time of last call in ticks, blend 0..1}; weak keys let an entry go
     * once its entity is no longer referenced elsewhere.
     */
    private static final Map<LivingEntity, float[]> FLIGHTS = new WeakHashMap<>();

    /**
     * Client-only mod-bus subscriber that registers the pose callback once during client setup.
     */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void registerKirinPose(FMLClientSetupEvent event) {
            // The checks run in order: non-humanoid models, centaur models, entities that are not
            // heavy, and frames where SmileFormPose.handPass() is true all leave the model
            // untouched.
            PlayerPoses.register((entity, model) -> {
                if (!(model instanceof HumanoidModel<?> humanoid)) return;
                if (model instanceof KirinCentaurModel<?>) return;         // its own model reads these directly and animates itself
                if (!KirinHelper.isHeavy(entity) || SmileFormPose.handPass()) return;

                // One partial tick is shared by all ten calls so every value describes the same
                // frame.
                float partialTick = Minecraft.m_91087_().m_91296_();
                pose(humanoid,
                        logOutouto(entity, partialTick),
                        sleepRings(entity, partialTick),
                        nightmareHoles(entity, partialTick),
                        outoutoPut(entity, partialTick),
                        mineika(entity, partialTick),
                        dreamFeast(entity, partialTick),
                        muleKick(entity, partialTick),
                        strengthGrab(entity, partialTick),
                        strengthLift(entity, partialTick),
                        flying(entity, partialTick));
            });
        }
    }

    // copy the progress values onto a model so it can animate the ability poses itself
    public static void read(KirinWalkModel<?> model, LivingEntity entity) {
        // Sampling once keeps every field on the same partial tick; flying advances the entity's
        // FLIGHTS entry, but a repeat call in the same frame adds nothing because its elapsed gap
        // is 0.
        float partialTick = Minecraft.m_91087_().m_91296_();
        model.logOutouto = logOutouto(entity, partialTick);
        model.sleepRings = sleepRings(entity, partialTick);
        model.nightmareHoles = nightmareHoles(entity, partialTick);
        model.outoutoPut = outoutoPut(entity, partialTick);
        model.mineika = mineika(entity, partialTick);
        model.dreamFeast = dreamFeast(entity, partialTick);
        model.muleKick = muleKick(entity, partialTick);
        model.strengthGrab = strengthGrab(entity, partialTick);
        model.strengthLift = strengthLift(entity, partialTick);
        model.flying = flying(entity, partialTick);
    }
    public static void read(KirinCentaurModel<?> model, LivingEntity entity) {
        // Same as the KirinWalkModel overload, for the centaur model that the registered callback
        // skips.
        float partialTick = Minecraft.m_91087_().m_91296_();
        model.logOutouto = logOutouto(entity, partialTick);
        model.sleepRings = sleepRings(entity, partialTick);
        model.nightmareHoles = nightmareHoles(entity, partialTick);
        model.outoutoPut = outoutoPut(entity, partialTick);
        model.mineika = mineika(entity, partialTick);
        model.dreamFeast = dreamFeast(entity, partialTick);
        model.muleKick = muleKick(entity, partialTick);
        model.strengthGrab = strengthGrab(entity, partialTick);
        model.strengthLift = strengthLift(entity, partialTick);
        model.flying = flying(entity, partialTick);
    }

    /**
     * Each wrapper passes its ability and the tick length of its pose to over; for example,
     * logOutouto is 0.5 after 8 of its 16 ticks.
     */
    public static float logOutouto(LivingEntity entity, float partialTick) {
        return over(entity, LogOutoutoAbility.INSTANCE.get(), 16f, partialTick);
    }
    public static float sleepRings(LivingEntity entity, float partialTick) {
        return over(entity, SleepRingsAbility.INSTANCE.get(), 12f, partialTick);
    }
    public static float nightmareHoles(LivingEntity entity, float partialTick) {
        return over(entity, NightmareHolesAbility.INSTANCE.get(), 20f, partialTick);
    }
    public static float outoutoPut(LivingEntity entity, float partialTick) {
        return over(entity, OutoutoPutAbility.INSTANCE.get(), 24f, partialTick);
    }
    public static float mineika(LivingEntity entity, float partialTick) {
        return over(entity, MineikaAbility.INSTANCE.get(), 12f, partialTick);
    }
    public static float dreamFeast(LivingEntity entity, float partialTick) {
        return over(entity, DreamFeastAbility.INSTANCE.get(), 16f, partialTick);
    }
    public static float muleKick(LivingEntity entity, float partialTick) {
        return over(entity, MuleKickAbility.INSTANCE.get(), 12f, partialTick);
    }
    public static float strengthGrab(LivingEntity entity, float partialTick) {
        // ramps in over 6 ticks while charging, then stays full while the ability continues
        float elapsed = OkuchiPose.chargeTime(entity, QilinStrengthAbility.INSTANCE.get());
        // While charging, elapsed 3 with partialTick 0.5 gives 3.5 / 6 ≈ 0.58, and from 6 ticks on
        // the result stays bounded at 1.
        if (elapsed >= 0f) return Mth.m_14036_((elapsed + partialTick) / 6f, 0f, 1f);
        // When not charging, this is 1 whenever the continue time is non-negative and 0 otherwise,
        // with no fade here; pose fades the grip using strengthLift instead.
        return AbilityProgress.continueTime(entity, QilinStrengthAbility.INSTANCE.get(), partialTick) >= 0f ? 1f : 0f;
    }
    public static float strengthLift(LivingEntity entity, float partialTick) {
        return over(entity, QilinStrengthAbility.INSTANCE.get(), 14f, partialTick);
    }

    // ramp into flight (and back out on landing) over FLY_TICKS, so the pose eases on/off instead of popping the frame the ability starts or ends
    public static float flying(LivingEntity entity, float partialTick) {
        // A new entry starts at time -1000, so the first call sees a gap larger than FLY_TICKS and
        // the blend jumps straight to 1 or 0.
        float[] state = FLIGHTS.computeIfAbsent(entity, e -> new float[]{-1000f, 0f});
        float time = entity.f_19797_ + partialTick;
        // The step is the share of FLY_TICKS elapsed since the last call: a 1.5-tick gap gives
        // 0.25. A gap of 0 or less gives 0, and any gap beyond FLY_TICKS gives 1.
        float step = Mth.m_14036_(time - state[0], 0f, FLY_TICKS) / FLY_TICKS;
        state[0] = time;
        // Moves the blend toward 1 while AkumaFlight.isFlying holds and toward 0 otherwise, kept
        // within 0..1.
        state[1] = AkumaFlight.isFlying(entity) ? Math.min(1f, state[1] + step) : Math.max(0f, state[1] - step);
        return state[1];
    }

    /**
     * Linear progress of the ability's continue time over maxDuration. A negative elapsed gives 0,
     * and so does reaching maxDuration: with 16 ticks, elapsed 4 yields 0.25, but elapsed 16 drops
     * back to 0 instead of holding 1.
     */
    private static float over(LivingEntity entity, AbilityCore<?> core, float maxDuration, float partialTick) {
        float elapsed = AbilityProgress.continueTime(entity, core, partialTick);
        return elapsed < 0f || elapsed >= maxDuration ? 0f : elapsed / maxDuration;
    }

    // applies the blended ability poses to a humanoid model
    public static void pose(HumanoidModel<?> model,
                            float logOutouto, float sleepRings, float nightmareHoles, float outoutoPut,
                            float mineika, float dreamFeast, float muleKick, float strengthGrab, float strengthLift,
                            float flying) {
        // Each bump weight rises between its first two edges, holds 1, then falls between its last
        // two. Consecutive phases share edges: ringsForward fades out over 0.32..0.417 exactly as
        // ringsBack fades in, so the two cross-fade.
        float slamLift = bump(logOutouto, 0f, 0.20f, 0.80f, 1f);
        // yawSwing runs from -slamLift to +slamLift as logOutouto goes from 0.12 to 0.88, passing
        // 0 at 0.5, so sideRoll sweeps from one side to the other through the slam.
        float yawSwing = (smoothStep(logOutouto, 0.12f, 0.88f) * 2f - 1f) * slamLift;

        float ringsForward = bump(sleepRings, 0f, 0.28f, 0.32f, 0.417f);
        float ringsBack = bump(sleepRings, 0.32f, 0.417f, 0.70f, 1f);

        float apeStart = bump(nightmareHoles, 0f, 0.35f, 0.42f, 0.50f);
        float apeFinish = bump(nightmareHoles, 0.42f, 0.50f, 0.65f, 1f);

        float aimGun = bump(outoutoPut, 0f, 0.40f, 0.52f, 0.583f);
        float triggerKick = bump(outoutoPut, 0.52f, 0.583f, 0.80f, 1f);

        float recallForward = bump(mineika, 0.15f, 0.417f, 0.78f, 1f);

        float starCharge = bump(dreamFeast, 0f, 0.40f, 0.5625f, 0.68f);
        float starPull = bump(dreamFeast, 0.5625f, 0.70f, 0.86f, 0.98f);

        float kickWindup = bump(muleKick, 0f, 0.30f, 0.38f, 0.50f);
        float kickOut = bump(muleKick, 0.38f, 0.50f, 0.62f, 1f);

        // grip fades out over the end of the lift
        float gripReach = Mth.m_14036_(strengthGrab, 0f, 1f) * (1f - smoothStep(strengthLift, 0.78f, 1f));
        // Since strengthLift spans 14 ticks, gripLift reaches 1 after about 10 ticks.
        float gripLift = Mth.m_14036_(strengthLift / 0.714f, 0f, 1f); // reaches 1 at 71.4% of the lift
        float flightTuck = Mth.m_14036_(flying, 0f, 1f);

        // yawTwist and yawRail are the angles of the last two pivot rotations; yawTwist also feeds
        // yaw with a factor of -0.5.
        float yawTwist = 0.3f * kickWindup + 0.4f * kickOut
                + 0.04f * apeFinish;
        float yawRail = -0.22f * apeStart - 0.26f * gripReach * gripLift;

        // The offsets come first because every rotation below acts on the shifted coordinates;
        // applying them afterwards would place the parts elsewhere.
        model.f_102808_.f_104201_ -= C_RAISE;
        model.f_102808_.f_104202_ -= C_FWD;
        model.f_102810_.f_104201_ -= C_RAISE;
        model.f_102810_.f_104202_ -= C_FWD;
        model.f_102811_.f_104201_ -= C_RAISE;
        model.f_102811_.f_104202_ -= C_FWD;
        model.f_102812_.f_104201_ -= C_RAISE;
        model.f_102812_.f_104202_ -= C_FWD;

        // The summed weights are bounded to 1. With kickWindup 0.6 alone, 40% of each arm's
        // incoming f_104203_ survives, and at 1 the incoming value is replaced entirely by the
        // pose terms.
        float armEngaged = Mth.m_14036_(slamLift + ringsForward + ringsBack + apeStart + apeFinish + aimGun
                + triggerKick + recallForward + starCharge + starPull + kickWindup + kickOut + gripReach + flightTuck, 0f, 1f);

        // Shared by both arms; the grip term goes from -1.5708 at gripLift 0 to -4.7124 at
        // gripLift 1.
        float gripPitch = -0.7f * apeStart + 0.25f * apeFinish - 1.5f * recallForward
                + gripReach * (-1.5708f - 3.1416f * gripLift)
                + 0.35f * flightTuck + 0.3f * kickWindup + 0.2f * kickOut;
        // f_104203_ is blended rather than added to, so the incoming value fades out as armEngaged
        // rises; f_102811_ then gets the ring, aim, trigger and star terms that f_102812_ lacks.
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1f - armEngaged) + gripPitch
                - 0.30f * slamLift + 0.50f * ringsForward - 1.55f * ringsBack
                - 2.0f * aimGun - 0.5f * triggerKick - 2.3f * starCharge - 1.35f * starPull;
        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1f - armEngaged) + gripPitch
                + 0.20f * slamLift + 0.25f * ringsBack + 0.2f * triggerKick;
        // f_104205_ terms are added on top of the incoming value; the recall, kick and grip terms
        // here mirror those of f_102812_ with the opposite sign.
        model.f_102811_.f_104205_ += 1.35f * slamLift - 0.25f * recallForward
                + 0.55f * (kickWindup + kickOut) - 0.20f * gripReach * (1f - gripLift) - 0.55f * starPull;
        model.f_102812_.f_104205_ += -0.35f * slamLift + 0.25f * recallForward
                - 0.55f * (kickWindup + kickOut) + 0.2f * gripReach * (1f - gripLift);
        model.f_102811_.f_104204_ += -0.45f * starPull;
        model.f_102808_.f_104203_ += 0.20f * apeFinish - 0.30f * aimGun - 0.35f * starCharge
                + 0.30f * starPull + 0.15f * recallForward - 0.30f * gripReach * gripLift - 0.12f * flightTuck;
        // yaw drives the first pivot rotation and is also added to each part's f_104203_; its grip
        // term goes from 0.25 at gripLift 0 to -0.5 at gripLift 1.
        float yaw = 0.12f * ringsBack - 0.08f * ringsForward + 0.18f * apeFinish + 0.22f * aimGun - 0.20f * triggerKick
                + 0.10f * recallForward + 0.12f * starCharge
                + gripReach * (0.25f - 0.75f * gripLift) - 0.5f * yawTwist + 0.14f * flightTuck;
        float sideRoll = yawSwing * 1.3f;

        float rowSpace;
        float px;
        float pz;

        // pitch the upper body about y 0, z -7
        float ciy = Mth.m_14089_(yaw);
        float siy = Mth.m_14031_(yaw);
        // rowSpace is 0 in each block, so each part's (f_104201_, f_104202_) is taken relative to
        // (0, -7), rotated by yaw and put back; with yaw 0 the positions return unchanged.
        rowSpace = 0.0f;
        px = model.f_102808_.f_104201_ - rowSpace;
        pz = model.f_102808_.f_104202_ - (-C_FWD);
        model.f_102808_.f_104201_ = rowSpace + (px * ciy - pz * siy);
        model.f_102808_.f_104202_ = (-C_FWD) + (px * siy + pz * ciy);
        model.f_102808_.f_104203_ += yaw;
        rowSpace = 0.0f;
        px = model.f_102810_.f_104201_ - rowSpace;
        pz = model.f_102810_.f_104202_ - (-C_FWD);
        model.f_102810_.f_104201_ = rowSpace + (px * ciy - pz * siy);
        model.f_102810_.f_104202_ = (-C_FWD) + (px * siy + pz * ciy);
        model.f_102810_.f_104203_ += yaw;
        rowSpace = 0.0f;
        px = model.f_102811_.f_104201_ - rowSpace;
        pz = model.f_102811_.f_104202_ - (-C_FWD);
        model.f_102811_.f_104201_ = rowSpace + (px * ciy - pz * siy);
        model.f_102811_.f_104202_ = (-C_FWD) + (px * siy + pz * ciy);
        model.f_102811_.f_104203_ += yaw;
        rowSpace = 0.0f;
        px = model.f_102812_.f_104201_ - rowSpace;
        pz = model.f_102812_.f_104202_ - (-C_FWD);
        model.f_102812_.f_104201_ = rowSpace + (px * ciy - pz * siy);
        model.f_102812_.f_104202_ = (-C_FWD) + (px * siy + pz * ciy);
        model.f_102812_.f_104203_ += yaw;

        // turn the upper body sideways about x 0, z -7
        float cirx = Mth.m_14089_(sideRoll);
        float sirx = Mth.m_14031_(sideRoll);
        // Same rotation in the (f_104200_, f_104202_) plane by sideRoll, with the sign of the sine
        // terms swapped relative to the yaw block; each part's f_104204_ gains sideRoll.
        px = model.f_102808_.f_104200_;
        pz = model.f_102808_.f_104202_ - (-C_FWD);
        model.f_102808_.f_104200_ = 0.0f + (px * cirx + pz * sirx);
        model.f_102808_.f_104202_ = (-C_FWD) + (-px * sirx + pz * cirx);
        model.f_102808_.f_104204_ += sideRoll;
        px = model.f_102810_.f_104200_;
        pz = model.f_102810_.f_104202_ - (-C_FWD);
        model.f_102810_.f_104200_ = 0.0f + (px * cirx + pz * sirx);
        model.f_102810_.f_104202_ = (-C_FWD) + (-px * sirx + pz * cirx);
        model.f_102810_.f_104204_ += sideRoll;
        px = model.f_102811_.f_104200_;
        pz = model.f_102811_.f_104202_ - (-C_FWD);
        model.f_102811_.f_104200_ = 0.0f + (px * cirx + pz * sirx);
        model.f_102811_.f_104202_ = (-C_FWD) + (-px * sirx + pz * cirx);
        model.f_102811_.f_104204_ += sideRoll;
        px = model.f_102812_.f_104200_;
        pz = model.f_102812_.f_104202_ - (-C_FWD);
        model.f_102812_.f_104200_ = 0.0f + (px * cirx + pz * sirx);
        model.f_102812_.f_104202_ = (-C_FWD) + (-px * sirx + pz * cirx);
        model.f_102812_.f_104204_ += sideRoll;

        // pitch everything about y 24, z -8
        float cosr = Mth.m_14089_(yawTwist);
        float sinr = Mth.m_14031_(yawTwist);
        // This acts on positions already rotated above. A part at f_104201_ -12 lies 36 units from
        // the pivot height of 24, so even a small yawTwist moves it noticeably.
        px = model.f_102808_.f_104201_ - 24.0F;
        pz = model.f_102808_.f_104202_ - -8.0F;
        model.f_102808_.f_104201_ = 24.0F + px * cosr - pz * sinr;
        model.f_102808_.f_104202_ = -8.0F + px * sinr + pz * cosr;
        model.f_102808_.f_104203_ += yawTwist;
        px = model.f_102810_.f_104201_ - 24.0F;
        pz = model.f_102810_.f_104202_ - -8.0F;
        model.f_102810_.f_104201_ = 24.0F + px * cosr - pz * sinr;
        model.f_102810_.f_104202_ = -8.0F + px * sinr + pz * cosr;
        model.f_102810_.f_104203_ += yawTwist;
        px = model.f_102811_.f_104201_ - 24.0F;
        pz = model.f_102811_.f_104202_ - -8.0F;
        model.f_102811_.f_104201_ = 24.0F + px * cosr - pz * sinr;
        model.f_102811_.f_104202_ = -8.0F + px * sinr + pz * cosr;
        model.f_102811_.f_104203_ += yawTwist;
        px = model.f_102812_.f_104201_ - 24.0F;
        pz = model.f_102812_.f_104202_ - -8.0F;
        model.f_102812_.f_104201_ = 24.0F + px * cosr - pz * sinr;
        model.f_102812_.f_104202_ = -8.0F + px * sinr + pz * cosr;
        model.f_102812_.f_104203_ += yawTwist;

        // pitch everything about y 24, z 9
        cosr = Mth.m_14089_(yawRail);
        sinr = Mth.m_14031_(yawRail);
        // Last rotation, about (24, 9) by yawRail; with no ape or grip weight active, yawRail is 0
        // and positions stay put.
        px = model.f_102808_.f_104201_ - 24.0F;
        pz = model.f_102808_.f_104202_ - 9.0F;
        model.f_102808_.f_104201_ = 24.0F + px * cosr - pz * sinr;
        model.f_102808_.f_104202_ = 9.0F + px * sinr + pz * cosr;
        model.f_102808_.f_104203_ += yawRail;
        px = model.f_102810_.f_104201_ - 24.0F;
        pz = model.f_102810_.f_104202_ - 9.0F;
        model.f_102810_.f_104201_ = 24.0F + px * cosr - pz * sinr;
        model.f_102810_.f_104202_ = 9.0F + px * sinr + pz * cosr;
        model.f_102810_.f_104203_ += yawRail;
        px = model.f_102811_.f_104201_ - 24.0F;
        pz = model.f_102811_.f_104202_ - 9.0F;
        model.f_102811_.f_104201_ = 24.0F + px * cosr - pz * sinr;
        model.f_102811_.f_104202_ = 9.0F + px * sinr + pz * cosr;
        model.f_102811_.f_104203_ += yawRail;
        px = model.f_102812_.f_104201_ - 24.0F;
        pz = model.f_102812_.f_104202_ - 9.0F;
        model.f_102812_.f_104201_ = 24.0F + px * cosr - pz * sinr;
        model.f_102812_.f_104202_ = 9.0F + px * sinr + pz * cosr;
        model.f_102812_.f_104203_ += yawRail;
        // This runs after every rotation so that f_102809_.m_104315_ receives f_102808_ in its
        // final state.
        model.f_102809_.m_104315_(model.f_102808_);
    }

    /**
     * Cubic ease 3t² - 2t³ of the value's position between the edges, bounded to 0..1: t 0.5 gives
     * 0.5, and t 0.25 gives 0.156. The edges must differ, since their difference is the divisor.
     */
    private static float smoothStep(float value, float edge0, float edge1) {
        float t = Mth.m_14036_((value - edge0) / (edge1 - edge0), 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /**
     * For bump(0.1, 0, 0.2, 0.8, 1), the fade-in is 0.5 and the fade-out factor is 1, giving 0.5;
     * at 0.5 the weight is 1, and at 0.9 it is 0.5 again.
     */
    private static float bump(float value, float fadeInStart, float fadeInEnd, float fadeOutStart, float fadeOutEnd) {
        return smoothStep(value, fadeInStart, fadeInEnd) * (1f - smoothStep(value, fadeOutStart, fadeOutEnd));
    }

    private KirinPose() {
    }
}
