package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinuhound.BayingAbility;
import com.garrezo.inomissing.abilities.inuinuhound.HoldFastAbility;
import com.garrezo.inomissing.abilities.inuinuhound.HoundHelper;
import com.garrezo.inomissing.abilities.inuinuhound.HuntingRunAbility;
import com.garrezo.inomissing.abilities.inuinuhound.PreyMarkAbility;
import com.garrezo.inomissing.models.morphs.HoundWalkModel;
import com.garrezo.inomissing.models.morphs.partials.HoundHeavyModel;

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
 * Hound body poses driven from ability state on the client. The {@link Setup} subscriber registers a
 * {@link PlayerPoses} hook that poses humanoid models of heavy Hound players; the {@code read} methods
 * feed the same drive values to the Hound morph models.
 */
public final class HoundPose {

    /** Ticks over which Hold Fast's progress runs from 0 to 1. */
    public static final float HOLD_TICKS = 120f;

    /** Continue time over which {@link #huntingRun} ramps from 0 to 1, then holds 1. */
    public static final float RUN_IN = 3f;

    private HoundPose() {}

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {}

        @SubscribeEvent
        public static void registerHoundPose(FMLClientSetupEvent event) {
            PlayerPoses.register((player, model) -> {
                // Heavy Hound models are skipped because they pose themselves from
                // read(HoundHeavyModel, ...).
                if (model instanceof HumanoidModel<?> humanoid && !(model instanceof HoundHeavyModel) && HoundHelper.isHeavy(player)) {
                    // Partial tick, so poses are interpolated between game ticks.
                    float pt = Minecraft.m_91087_().m_91296_();
                    pose(humanoid, player.f_19797_ + pt, preyMark(player, pt), huntingRun(player, pt), holdFast(player, pt),
                            baying(player, pt));
                    // Bring the overlay parts along with the parts they cover.
                    humanoid.f_102809_.m_104315_(humanoid.f_102808_);
                    // The overlay copies run after pose(), so they pick up the final part
                    // positions.
                    if (humanoid instanceof PlayerModel<?> pm) {
                        pm.f_103378_.m_104315_(pm.f_102810_);
                        pm.f_103375_.m_104315_(pm.f_102811_);
                        pm.f_103374_.m_104315_(pm.f_102812_);
                        pm.f_103377_.m_104315_(pm.f_102813_);
                        pm.f_103376_.m_104315_(pm.f_102814_);
                    }
                }
            });
        }
    }

    // ---- ability state -> pose drive values (0..1) ----

    /** Feeds the walking Hound model its drive values. */
    public static void read(HoundWalkModel<?> walk, LivingEntity player) {
        float pt = Minecraft.m_91087_().m_91296_();
        walk.preyMark = preyMark(player, pt);
        walk.huntingRun = huntingRun(player, pt);
        walk.holdFast = holdFast(player, pt);
        walk.baying = baying(player, pt);
        // Only the walking model gets the sprint drive value.
        walk.run = run(player, pt);
    }

    /** Feeds the heavy Hound model its drive values. */
    public static void read(HoundHeavyModel<?> heavy, LivingEntity player) {
        float pt = Minecraft.m_91087_().m_91296_();
        heavy.preyMark = preyMark(player, pt);
        heavy.huntingRun = huntingRun(player, pt);
        heavy.holdFast = holdFast(player, pt);
        heavy.baying = baying(player, pt);
    }

    /** Prey Mark's progress over its first 16 ticks, 0 outside them. */
    public static float preyMark(LivingEntity player, float pt) {
        return over(player, PreyMarkAbility.INSTANCE.get(), 16f, pt);
    }

    /** Hunting Run's ramp, 0→1 over {@link #RUN_IN}, then held at 1. */
    public static float huntingRun(LivingEntity player, float pt) {
        float ticks = AbilityProgress.continueTime(player, HuntingRunAbility.INSTANCE.get(), pt);
        // A negative continue time means the ability is inactive; for example 1.5 ticks in gives
        // 1.5 / 3 = 0.5.
        return ticks < 0f ? 0f : Mth.m_14036_(ticks / RUN_IN, 0f, 1f);
    }

    /** Hold Fast's progress over {@link #HOLD_TICKS}, 0 outside them. */
    public static float holdFast(LivingEntity player, float pt) {
        return over(player, HoldFastAbility.INSTANCE.get(), HOLD_TICKS, pt);
    }

    /** Baying's progress over its first 20 ticks, 0 outside them. */
    public static float baying(LivingEntity player, float pt) {
        return over(player, BayingAbility.INSTANCE.get(), 20f, pt);
    }

    /** 1 while sprinting, else 0. */
    public static float run(LivingEntity player, float pt) {
        return player.m_20142_() ? 1f : 0f;
    }

    /** The ability's continue time as a fraction of {@code length}; 0 when inactive or past it. */
    private static float over(LivingEntity player, AbilityCore<?> core, float length, float pt) {
        float ticks = AbilityProgress.continueTime(player, core, pt);
        // Written as negated comparisons so a NaN continue time gives 0, just like inactive or at
        // least length; for example 60 of 120 ticks gives 0.5.
        return !(ticks < 0f) && !(ticks >= length) ? ticks / length : 0f;
    }


    // ---- the pose itself ----

    /**
     * Moves the humanoid model's parts into the Hound pose from the drive values above.
     */
    public static void pose(HumanoidModel<?> model, float time, float huntPose,
                            float huntingRun, float holdPose, float baying) {
        // Rises over the first 15% of Prey Mark, holds, then falls away between 75% and 100%.
        float settle = bump(huntPose, 0f, 0.15f, 0.75f, 1f);
        // The sway dies out between 55% and 62%, just as the attack starts.
        float tailSwing = settle * (1f - smoothstep(huntPose, 0.55f, 0.62f)) * Mth.m_14031_(time * 2.6f);
        float attack = bump(huntPose, 0.56f, 0.625f, 0.66f, 0.9f);
        float chHR = Mth.m_14036_(huntingRun, 0f, 1f);
        // Turns the 0..1 hold fraction back into ticks; for example 0.5 becomes 60 ticks.
        float ghRaw = holdPose * HOLD_TICKS;
        float spin = smoothstep(ghRaw, 0f, 2f);
        // The value is computed and then discarded; the call has no effect on the model.
        bump(ghRaw, 0f, 0.8f, 1.04f, 2f);
        // head jolt once per 20 ticks of the hold, from tick 16 on
        float beat = Mth.m_14187_(ghRaw / 20f);
        float head = smoothstep(ghRaw, 16f, 19.2f) * bump(beat, 0f, 0.02f, 0.12f, 0.3f) * Mth.m_14031_(beat * 50f);
        float howl = bump(baying, 0f, 0.3f, 0.8f, 1f);
        float bay = bump(baying, 0.25f, 0.32f, 0.78f, 0.84f) * Mth.m_14031_(time * 1.9f);
        // occasional bursts where the slow sine rises above 0.85
        float steps = Math.max(0f, Mth.m_14031_(time * 0.05f) - 0.85f) * 6.667f;
        float stepRock = steps * Mth.m_14031_(time * 2.4f);
        // The return value is unused and the call has no effect on the model.
        Mth.m_14031_(time * 0.09f);

        // forward lean of the body and how far it drops
        float bray = 0.38f * chHR + 0.15f * spin;
        // The pivot drop of a part swung by bray at 12 units; for example bray 0.53 gives about
        // 1.65.
        float drop = 12f * (1f - Mth.m_14089_(bray));
        model.f_102810_.f_104203_ += bray;
        model.f_102810_.f_104201_ += drop;
        model.f_102808_.f_104201_ += drop + 0.8f * spin;
        // Plain assignment, not +=, so any head z offset set earlier is replaced.
        model.f_102808_.f_104202_ = -1.5f * spin;
        // shoulders follow the body's turn and lean
        model.f_102811_.f_104200_ = -5.75f * Mth.m_14089_(model.f_102810_.f_104204_);
        model.f_102811_.f_104202_ = 5.75f * Mth.m_14031_(model.f_102810_.f_104204_) + 2f * Mth.m_14031_(bray);
        model.f_102812_.f_104200_ = 5.75f * Mth.m_14089_(model.f_102810_.f_104204_);
        model.f_102812_.f_104202_ = -5.75f * Mth.m_14031_(model.f_102810_.f_104204_) + 2f * Mth.m_14031_(bray);
        model.f_102811_.f_104201_ += drop - 2f * (1f - Mth.m_14089_(bray));
        model.f_102812_.f_104201_ += drop - 2f * (1f - Mth.m_14089_(bray));
        model.f_102813_.f_104202_ += 12f * Mth.m_14031_(bray);
        model.f_102814_.f_104202_ += 12f * Mth.m_14031_(bray);

        model.f_102808_.f_104203_ += -0.35f * settle - 0.3f * attack + 0.05f * tailSwing + 0.3f * spin - 0.75f * howl + 0.04f * bay
                - 0.08f * steps + 0.03f * stepRock;
        model.f_102808_.f_104204_ += 0.35f * head;
        model.f_102808_.f_104205_ = 0.2f * head;

        // Up to 60% of the incoming arm swing is kept out during the spin, then the spin and howl
        // offsets are added.
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1f - 0.6f * spin) - 0.45f * spin + 0.25f * howl;
        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1f - 0.6f * spin) - 0.45f * spin + 0.25f * howl;
        model.f_102811_.f_104205_ += 0.15f * howl;
        model.f_102812_.f_104205_ += -0.15f * howl;
    }

    private static float smoothstep(float value, float min, float max) {
        // A zero-width range (min == max) divides by zero; a value above it gives +Infinity,
        // clamped to 1, and a value equal to it gives NaN.
        float t = Mth.m_14036_((value - min) / (max - min), 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /**
     * Smooth rise from min to lower, flat at 1 until upper, then smooth fall to 0 at max.
     */
    private static float bump(float value, float min, float lower, float upper, float max) {
        return smoothstep(value, min, lower) * (1f - smoothstep(value, upper, max));
    }
}
