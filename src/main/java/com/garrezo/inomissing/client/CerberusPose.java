package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinucerberus.BlackFlameFangsAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.CerberusHelper;
import com.garrezo.inomissing.abilities.inuinucerberus.PounceAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.SmokeLeashAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.SpikedCollarsAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.TripleBiteAbility;
import com.garrezo.inomissing.abilities.inuinucerberus.TripleHowlAbility;
import com.garrezo.inomissing.models.morphs.InuInuCerberusWalkModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuCerberusHeavyModel;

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

/**
 * <b>Cerberus ability poses</b> — shared by {@link InuInuCerberusWalkModel},
 * {@link com.garrezo.inomissing.models.morphs.partials.InuInuCerberusHeavyModel} and the player
 * model while in the heavy form.
 *
 * <p>Every ability contributes one phase (0..1) read from its running progress; {@link #pose}
 * applies those phases as offsets onto a humanoid model's parts.
 */
public final class CerberusPose {

    private CerberusPose() {
    }

    /** Ticks of the pounce hold over which the leap phase ramps in. */
    public static final float LEAP_IN_TICKS = 3.0F;

    /** Length of the landing, in ticks, after the pounce hold ends. */
    public static final float LAND_TICKS = 8.0F;

    /**
     * Pounce clocks keyed by entity (weak references): [time the hold was last seen, landing armed].
     */
    private static final Map<LivingEntity, float[]> CLOCKS = new WeakHashMap<>();

    // ---- registration ----

    /** Client-side event-bus registration for the shared pose. */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void registerCerberusPose(FMLClientSetupEvent event) {
            PlayerPoses.register((player, playerModel) -> {
                // Heavy-model instances are skipped, so this hook only adds offsets to other
                // humanoid models.
                if (playerModel instanceof InuInuCerberusHeavyModel<?>) return;
                if (!(playerModel instanceof HumanoidModel<?> model) || !CerberusHelper.isHeavy(player)) return;
                // Every phase in the call below shares this one partial tick, so they stay in step
                // within a frame.
                float pt = Minecraft.m_91087_().m_91296_();
                pose(model, tripleBite(player, pt), spikedCollars(player, pt), tripleHowl(player, pt),
                        pounceCrouch(player, pt), pounceLeap(player, pt), pounceLand(player, pt),
                        blackFlameFangs(player, pt), smokeLeash(player, pt));
            });
        }
    }

    // ---- reading the running abilities ----

    /** Fills every phase field on the walk model from the entity's running abilities. */
    public static void read(InuInuCerberusWalkModel<?> model, LivingEntity entity) {
        float pt = Minecraft.m_91087_().m_91296_();
        model.tripleBite = tripleBite(entity, pt);
        model.spikedCollars = spikedCollars(entity, pt);
        model.tripleHowl = tripleHowl(entity, pt);
        model.pounceCrouch = pounceCrouch(entity, pt);
        model.pounceLeap = pounceLeap(entity, pt);
        model.pounceLand = pounceLand(entity, pt);
        model.blackFlameFangs = blackFlameFangs(entity, pt);
        model.smokeLeash = smokeLeash(entity, pt);
    }

    /** Fills every phase field on the heavy model from the entity's running abilities. */
    public static void read(InuInuCerberusHeavyModel<?> model, LivingEntity entity) {
        float pt = Minecraft.m_91087_().m_91296_();
        model.tripleBite = tripleBite(entity, pt);
        model.spikedCollars = spikedCollars(entity, pt);
        model.tripleHowl = tripleHowl(entity, pt);
        model.pounceCrouch = pounceCrouch(entity, pt);
        model.pounceLeap = pounceLeap(entity, pt);
        model.pounceLand = pounceLand(entity, pt);
        model.blackFlameFangs = blackFlameFangs(entity, pt);
        model.smokeLeash = smokeLeash(entity, pt);
    }

    // Each phase is the ability's running progress over its duration in ticks.
    public static float tripleBite(LivingEntity e, float pt) {
        // Past its duration a phase drops to 0 rather than holding at 1.
        return over(e, TripleBiteAbility.INSTANCE.get(), 12, pt);
    }

    public static float spikedCollars(LivingEntity e, float pt) {
        return over(e, SpikedCollarsAbility.INSTANCE.get(), 20, pt);
    }

    public static float tripleHowl(LivingEntity e, float pt) {
        return over(e, TripleHowlAbility.INSTANCE.get(), 16, pt);
    }

    public static float blackFlameFangs(LivingEntity e, float pt) {
        return over(e, BlackFlameFangsAbility.INSTANCE.get(), 14, pt);
    }

    public static float smokeLeash(LivingEntity e, float pt) {
        // A hold of 31 ticks gives 0.5.
        return over(e, SmokeLeashAbility.INSTANCE.get(), 62, pt);
    }

    /** Crouch phase: ramps in over 6 ticks of charging, stays at 1 while the pounce runs. */
    public static float pounceCrouch(LivingEntity entity, float partialTicks) {
        // A non-negative charge time means the pounce is still charging. For example, charge 2 at
        // partial 0.5 gives 2.5 / 6, about 0.42.
        float charge = OkuchiPose.chargeTime(entity, PounceAbility.INSTANCE.get());
        if (charge >= 0) return Mth.m_14036_((charge + partialTicks) / 6.0F, 0.0F, 1.0F);
        // After charging, crouch holds 1 for as long as the pounce continues. It drops to 0 only
        // when neither is running.
        float hold = AbilityProgress.continueTime(entity, PounceAbility.INSTANCE.get(), partialTicks);
        return hold >= 0 ? 1.0F : 0.0F;
    }

    /** Leap phase: ramps in over LEAP_IN_TICKS of the hold, then stays at 1 for LAND_TICKS after it ends. */
    public static float pounceLeap(LivingEntity entity, float partialTicks) {
        // Only this method's hold branch records the hold time and arms the landing. If it is not
        // called while the pounce holds, pounceLand never produces a landing.
        float hold = AbilityProgress.continueTime(entity, PounceAbility.INSTANCE.get(), partialTicks);
        float[] clock = clocks(entity);
        if (hold >= 0) {
            // The stamp is refreshed on every frame of the hold, so the landing clock counts from
            // the last frame the hold was seen. For example, hold last seen at tick 100.4 and now
            // at 104.4 gives elapsed 4 and a landing of 0.5.
            clock[0] = entity.f_19797_ + partialTicks;
            clock[1] = 1.0F;
            return Mth.m_14036_(hold / LEAP_IN_TICKS, 0.0F, 1.0F);
        }
        // After the hold, leap stays 1 for the whole landing. Only the landing's own ramp in
        // pose() reduces the fall term.
        return clock[1] > 0 && (entity.f_19797_ + partialTicks - clock[0]) < LAND_TICKS ? 1.0F : 0.0F;
    }

    /** Landing phase: 0..1 over LAND_TICKS after the hold ends; disarms once it runs out. */
    public static float pounceLand(LivingEntity entity, float partialTicks) {
        // While the pounce holds, the landing is 0 and the clock is left untouched.
        if (AbilityProgress.continueTime(entity, PounceAbility.INSTANCE.get(), partialTicks) >= 0) return 0.0F;
        float[] clock = clocks(entity);
        float elapsed = entity.f_19797_ + partialTicks - clock[0];
        float decay = elapsed / LAND_TICKS;
        // The decay is returned only while armed and 0 <= decay < 1. Otherwise the landing is
        // disarmed, and a negative elapsed (tick count below the stamp) also disarms it.
        if (!(clock[1] <= 0) && !(decay < 0) && !(decay >= 1.0F)) return decay;
        clock[1] = 0.0F;
        return 0.0F;
    }

    private static float[] clocks(LivingEntity entity) {
        // New entries start unarmed with a stamp of -1000, which keeps elapsed far above
        // LAND_TICKS. Weak keys let an entry go once the entity is no longer referenced.
        return CLOCKS.computeIfAbsent(entity, key -> new float[]{-1000.0F, 0.0F});
    }

    /** Progress 0..1 of a running ability over the given duration; 0 when not running or past it. */
    private static float over(LivingEntity entity, AbilityCore<?> core, float duration, float partialTicks) {
        float hold = AbilityProgress.continueTime(entity, core, partialTicks);
        // Hold 6 of 12 gives 0.5. Hold 12 or more gives 0, as does a negative hold when the
        // ability is not running.
        return hold < 0 || hold >= duration ? 0.0F : hold / duration;
    }

    /** Applies the phases as offsets onto the model's parts. Does nothing when every phase is 0 or below. */
    public static void pose(HumanoidModel<?> m, float tripleBite, float spikedCollars, float tripleHowl,
                            float pounceCrouch, float pounceLeap, float pounceLand, float blackFlameFangs, float smokeLeash) {
        // With no active phase, the model's parts are left exactly as they were.
        if (tripleBite <= 0.0F && spikedCollars <= 0.0F && tripleHowl <= 0.0F && pounceCrouch <= 0.0F
                && pounceLeap <= 0.0F && pounceLand <= 0.0F && blackFlameFangs <= 0.0F && smokeLeash <= 0.0F) return;

        // Triple bite, black flame fangs and triple howl envelopes
        float bite = smoothStep(tripleBite, 0.00F, 0.02F);
        // The bite gate reaches 1 by 2% of the ability, so both bite envelopes start from zero.
        float tBiteUp = bite * bump(tripleBite, 0.213F, 0.353F, 0.433F, 0.633F);
        float tBiteDown = bite * bump(tripleBite, 0.00F, 0.05F, 0.85F, 1.00F);
        float tBreath = bump(blackFlameFangs, 0.00F, 0.25F, 0.32F, 0.43F);
        float tToss = bump(blackFlameFangs, 0.34F, 0.43F, 0.60F, 0.90F);
        float tHowl = bump(tripleHowl, 0.06F, 0.375F, 0.74F, 0.98F);
        // Spiked collars: one full turn about +Y over the ability
        float tWrap = smoothStep(spikedCollars, 0.00F, 1.00F) * 6.2832F;
        float tWrapBulk = bump(spikedCollars, 0.00F, 0.15F, 0.85F, 1.00F);

        // Pounce: crouch, leap, then landing impact
        float leap = Mth.m_14036_(pounceLeap, 0.0F, 1.0F);
        // Fall equals leap until the landing starts, then fades over the first 15% of the landing
        // while impact takes over.
        float fall = leap * (1.0F - smoothStep(pounceLand, 0.0F, 0.15F));
        // Crouch is scaled by (1 - leap), so it hands over to the leap as the leap ramps in.
        // Otherwise both would add pitch during the hold.
        float crouch = Mth.m_14036_(pounceCrouch, 0.0F, 1.0F) * (1.0F - Mth.m_14036_(pounceLeap, 0.0F, 1.0F));
        float impact = bump(pounceLand, 0.0F, 0.20F, 0.45F, 1.0F);

        // Smoke leash: pull, then release
        float bigLeash = bump(smokeLeash, 0.00F, 0.097F, 0.140F, 0.355F);
        float bigRelease = smoothStep(smokeLeash, 0.200F, 0.355F)
                * (1.0F - smoothStep(smokeLeash, 0.930F, 1.000F));

        // Body pitch summed from every phase
        float pitch = 0.12F * tBiteDown + 0.20F * tBiteUp
                - 0.15F * tBreath + 0.30F * tToss
                - 0.18F * tHowl
                + 0.55F * crouch
                + 0.95F * fall
                + 1.40F * impact
                + 0.20F * bigLeash - 0.10F * bigRelease;

        // The legs pitch on impact and everything sinks with them; the upper parts follow the body's pitch.
        float legPitch = 0.35F * impact;
        // A 12-unit segment pitched by legPitch loses 12 * (1 - cos) of height, and every part
        // sinks by that much. Impact 1 gives legPitch 0.35 and a sink of about 0.73.
        float headRise = 12.0F * (1.0F - Mth.m_14089_(legPitch));
        // These swing the upper parts about a point 12 units below (10 for the arms): y gains r *
        // (1 - cos) and z loses r * sin. Pitch 0.5 gives about 1.47 in y and 5.75 in z.
        float sp = Mth.m_14031_(pitch);
        float cp = 1.0F - Mth.m_14089_(pitch);

        // Every offset is added onto the parts' current values, and nothing here resets them.
        m.f_102810_.f_104203_ += pitch;
        m.f_102810_.f_104201_ += headRise + 12.0F * cp;
        m.f_102810_.f_104202_ -= 12.0F * sp;

        m.f_102808_.f_104201_ += headRise + 12.0F * cp;
        m.f_102808_.f_104202_ -= 12.0F * sp + 1.5F * tBiteUp + 1.5F * tToss + 1.5F * bigLeash;
        m.f_102808_.f_104203_ += 0.30F * tBiteUp - 0.20F * tBreath + 0.35F * tToss - 0.70F * tHowl + 0.40F * impact - 0.50F * fall;

        m.f_102811_.f_104201_ += headRise + 10.0F * cp;
        m.f_102811_.f_104202_ -= 10.0F * sp;
        // The two arms differ only in the leash terms: this arm swings for the pull and the
        // release, while the other only eases back on release.
        m.f_102811_.f_104203_ += 0.45F * tBiteDown + 0.50F * tBreath - 0.40F * tToss + 0.40F * tHowl + 0.90F * crouch - 2.5F * fall - 0.35F * impact + 0.30F * tWrapBulk - 1.6F * bigLeash - 1.0F * bigRelease;
        // The roll is mirrored on the other arm (negated below), so the spread is symmetric.
        m.f_102811_.f_104205_ += 0.30F * tHowl + 0.25F * tBiteDown + 0.20F * impact;

        m.f_102812_.f_104201_ += headRise + 10.0F * cp;
        m.f_102812_.f_104202_ -= 10.0F * sp;
        m.f_102812_.f_104203_ += 0.45F * tBiteDown + 0.50F * tBreath - 0.40F * tToss + 0.40F * tHowl + 0.90F * crouch - 2.5F * fall - 0.35F * impact + 0.30F * tWrapBulk + 0.30F * bigRelease;
        m.f_102812_.f_104205_ += -0.30F * tHowl + -0.25F * tBiteDown + -0.20F * impact;

        // The legs get the sink and their own pitch, but not the body-pitch swing.
        m.f_102813_.f_104201_ += headRise;
        m.f_102813_.f_104203_ += legPitch + 0.55F * fall;

        m.f_102814_.f_104201_ += headRise;
        m.f_102814_.f_104203_ += legPitch + 0.55F * fall;

        // Spiked collars spin: every part rotates about +Y, positions and yaw together.
        float wrap = Mth.m_14089_(tWrap);
        float wrapSin = Mth.m_14031_(tWrap);
        // The spin runs after all offsets above, so the rotated positions include them. Each
        // part's x and z turn by tWrap and its yaw gains tWrap; at 0 or a full turn, positions are
        // unchanged.
        float x = m.f_102813_.f_104200_;
        float z = m.f_102813_.f_104202_;
        m.f_102813_.f_104200_ = x * wrap + z * wrapSin;   m.f_102813_.f_104202_ = -x * wrapSin + z * wrap;   m.f_102813_.f_104204_ += tWrap;
        x = m.f_102810_.f_104200_;   z = m.f_102810_.f_104202_;
        m.f_102810_.f_104200_ = x * wrap + z * wrapSin;   m.f_102810_.f_104202_ = -x * wrapSin + z * wrap;   m.f_102810_.f_104204_ += tWrap;
        x = m.f_102811_.f_104200_;   z = m.f_102811_.f_104202_;
        m.f_102811_.f_104200_ = x * wrap + z * wrapSin;   m.f_102811_.f_104202_ = -x * wrapSin + z * wrap;   m.f_102811_.f_104204_ += tWrap;
        x = m.f_102812_.f_104200_;   z = m.f_102812_.f_104202_;
        m.f_102812_.f_104200_ = x * wrap + z * wrapSin;   m.f_102812_.f_104202_ = -x * wrapSin + z * wrap;   m.f_102812_.f_104204_ += tWrap;
        x = m.f_102814_.f_104200_;   z = m.f_102814_.f_104202_;
        m.f_102814_.f_104200_ = x * wrap + z * wrapSin;   m.f_102814_.f_104202_ = -x * wrapSin + z * wrap;   m.f_102814_.f_104204_ += tWrap;
        x = m.f_102808_.f_104200_;   z = m.f_102808_.f_104202_;
        m.f_102808_.f_104200_ = x * wrap + z * wrapSin;   m.f_102808_.f_104202_ = -x * wrapSin + z * wrap;   m.f_102808_.f_104204_ += tWrap;

        // The hat follows the head.
        m.f_102809_.m_104315_(m.f_102808_);
    }

    // ---- curve helpers ----

    /** Smoothstep over [edge0, edge1]. */
    private static float smoothStep(float x, float edge0, float edge1) {
        // Equal edges would divide by zero, and every call here passes distinct edges. A value
        // halfway between the edges gives 0.5; a quarter of the way gives 0.15625.
        float t = Mth.m_14036_((x - edge0) / (edge1 - edge0), 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /** Smooth bump: ramps up over [a0, a1], holds, ramps down over [b0, b1]. */
    private static float bump(float x, float a0, float a1, float b0, float b1) {
        // Callers keep a0 <= a1 <= b0 <= b1, so the up-ramp finishes before the down-ramp starts.
        return smoothStep(x, a0, a1) * (1.0F - smoothStep(x, b0, b1));
    }
}
