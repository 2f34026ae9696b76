package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.uouoseiryu.BoloBreathAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.DragonBiteAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.DragonClawsAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.DragonTailSweepAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.KaifuAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuStormAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuTatsumakiAbility;
import com.garrezo.inomissing.abilities.uouoseiryu.TailGrabAbility;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.SeiryuHybridModel;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Client-side pose figures for the Seiryu dragon and its hybrid morph, derived
 * from ability progress, effects and movement.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SeiryuPose {
    /** Duration of the storm pose. */
    private static final float STORM_TICKS = 30.0F;
    /** Ticks over which the flames lunge builds. */
    private static final float LUNGE_TICKS = 16.0F;
    /** Ticks of the Tail Grab reach in the hybrid pose. */
    private static final float TAIL_GRAB_TICKS = 12.0F;
    /** Length of the hybrid's jump kick pose. */
    private static final float JUMP_TICKS = 8.0F;
    /** Ease-in and ease-out spans of the Tatsumaki coil. */
    private static final float COIL_IN = 12.0F, COIL_OUT = 5.0F;
    /** Tick at which the flames lunge began, per entity. */
    private static final Map<LivingEntity, Integer> LUNGES = new WeakHashMap<>();
    /** Per-entity kick clock: the last tick seen, the previous vertical step, and
     *  the tick the kick last started. */
    private static final Map<LivingEntity, float[]> KICKS = new WeakHashMap<>();

    /**
     * Pose weights for one frame, mostly a 0..1 progress each (0 = at rest).
     */
    public record Look(float jaw, float whiskerRight, float bite, float dragonBite, float breath, float kaifu, float storm,
            float hakke, float lash, float swipe, float tailLash, float coil) {}

    private SeiryuPose() {
    }

    /** An ability pose's 0..1 progress over {@code duration} ticks (0 when off). */
    private static float run(LivingEntity entity, AbilityCore<?> ability, float duration, float partialTicks) {
        // A negative time means the ability is not running.
        float t = AbilityProgress.continueTime(entity, ability, partialTicks);
        if (t < 0F || t >= duration)
            return 0F;
        // The floor of 0.001 keeps a just-started pose distinct from the resting value of 0.
        return Math.max(0.001F, t / duration);
    }

    /** Evaluate the pose for {@code entity} this frame. */
    public static Look look(LivingEntity entity, float partialTicks) {
        // Age carries the partial tick so poses move smoothly between ticks.
        float ageTicks = entity.f_19797_ + partialTicks;
        float swinging = entity.m_21324_(partialTicks); // 0..1: the attack swing's natural progress.
        // The lunge builds from the tick the boosted flames effect was first seen.
        float hakke = 0F;
        MobEffectInstance flames = entity.m_21124_(MissingEffects.SEIRYU_FLAMES.get());
        // Only an amplifier above 0 counts as the boosted effect; a plain effect clears the stored
        // onset.
        if (flames != null && flames.m_19564_() > 0) {
            // The onset is stored once and kept while the effect lasts; for example, an onset at
            // tick 100 gives hakke 0.5 at age 108 (8 / 16).
            int onset = LUNGES.computeIfAbsent(entity, e -> e.f_19797_);
            hakke = Math.min(1F, Math.max(0.001F, (ageTicks - onset) / LUNGE_TICKS));
        } else {
            // Dropping the entry lets the next boosted effect start its lunge from zero again.
            LUNGES.remove(entity);
        }
        float grabT = AbilityProgress.continueTime(entity, TailGrabAbility.INSTANCE.get(), partialTicks);
        float b = AbilityProgress.continueTime(entity, SeiryuTatsumakiAbility.INSTANCE.get(), partialTicks);
        /*
         * Tatsumaki coil: eases in from the start and eases out as the
         * ability's continuous threshold nears.
         */
        float coil = 0F;
        if (b >= 0F) {
            // With no equipped instance the threshold is 0, so after is negative and the coil
            // stays at 0.
            float thr = threshold(entity, SeiryuTatsumakiAbility.INSTANCE.get()), after = thr - b;
            // The smaller of the ease-in and the ease-out wins; with a threshold of 40, at b 6
            // this is min(0.5, 6.8), so smooth(0.5) gives 0.5.
            coil = smooth(Math.min(Math.min(1F, b / COIL_IN), Math.max(0F, after / COIL_OUT)));
        }
        return new Look(
                // jaw held open while Tatsumaki runs.
                b >= 0F ? 0.6F : 0F,
                // set once Tail Grab has run 16 ticks.
                grabT >= 16F ? 1F : 0F,
                // bite follows the attack swing.
                swinging > 0F ? swinging : 0F,
                run(entity, DragonBiteAbility.INSTANCE.get(), 10F, partialTicks),
                run(entity, BoloBreathAbility.INSTANCE.get(), 40F, partialTicks),
                run(entity, KaifuAbility.INSTANCE.get(), 10F, partialTicks),
                run(entity, SeiryuStormAbility.INSTANCE.get(), STORM_TICKS, partialTicks), hakke,
                run(entity, TailGrabAbility.INSTANCE.get(), 16F, partialTicks),
                run(entity, DragonClawsAbility.INSTANCE.get(), 12F, partialTicks),
                run(entity, DragonTailSweepAbility.INSTANCE.get(), 14F, partialTicks), coil);
    }

    /** The equipped ability's continuous threshold time, or 0 when there is none. */
    private static float threshold(LivingEntity entity, AbilityCore<?> ability) {
        return AbilityCapability.get(entity).map(data -> data.getEquippedAbility(ability))
                .flatMap(inst -> inst == null ? Optional.empty()
                        : inst.getComponent(ModAbilityComponents.CONTINUOUS.get()))
                .map(ContinuousComponent::getThresholdTime).orElse(0F);
    }

    /** Smoothstep S-curve, eased in and out. */
    private static float smooth(float t) {
        // Expects t in 0..1; 0 maps to 0, 1 to 1, and 0.5 to 0.5.
        return t * t * (3F - 2F * t);
    }

    /**
     * Sets the hybrid morph model's pose fields from the current ability progress
     * and the jump kick.
     */
    public static void poseHybrid(LivingEntity entity, SeiryuHybridModel<?> model, float partialTicks) {
        // Tail segments rest at zero.
        Arrays.fill(model.tail, 0F);
        // Tail Grab: the reach over its first 12 ticks, then the curl.
        float grabT = AbilityProgress.continueTime(entity, TailGrabAbility.INSTANCE.get(), partialTicks);
        // Progress over the first 12 ticks, floored at 0.001; at 12 ticks it ends and the curl
        // takes over.
        model.tailGrab = grabT < 0F || grabT >= 12F ? 0F : Math.max(0.001F, grabT / 12F);
        model.curl = grabT >= 12F ? 1F : 0F;
        // Dragon Claws drive only the first claw.
        float clawT = run(entity, DragonClawsAbility.INSTANCE.get(), 12F, partialTicks);
        model.claw[0] = clawT;
        model.claw[1] = 0F;
        model.bite = run(entity, DragonBiteAbility.INSTANCE.get(), 10F, partialTicks);
        model.breath = run(entity, BoloBreathAbility.INSTANCE.get(), 40F, partialTicks);
        // No tail sweep on the hybrid.
        model.kaifu = run(entity, KaifuAbility.INSTANCE.get(), 10F, partialTicks);
        model.jump = kick(entity, partialTicks);
    }

    /**
     * Runs at the lowest priority so the hybrid pose is set after other handlers.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderHybrid(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Reset the body and jacket x-scale on the vanilla player model.
        if (event.getRenderer().m_7200_() instanceof PlayerModel<?> vanilla) {
            // This is set back to 1 every frame before the morph check, so a scale changed
            // elsewhere does not carry over to later frames.
            vanilla.f_102810_.f_233553_ = 1f;
            vanilla.f_103378_.f_233553_ = 1f;
        }
        if (!MissingMorphs.SEIRYU_HYBRID.get().isActive(entity))
            return;
        var renderer = ModMorphs.Client.PARTIAL_MORPHS_RENDERERS
                .get(MissingMorphs.SEIRYU_HYBRID.get());
        if (renderer instanceof SeiryuHybridModel<?> hybrid)
            poseHybrid(entity, hybrid, event.getPartialTick());
    }

    /**
     * 0..1 progress of the hybrid's jump kick (0 when not kicking), restarted when
     * the vertical step grows by more than 0.35 over the previous tick while airborne.
     */
    private static float kick(LivingEntity entity, float partialTicks) {
        // Entries hold {last tick seen, previous vertical step, kick start}; the start of -100
        // keeps a new entity out of a kick.
        float[] k = KICKS.computeIfAbsent(entity, e -> new float[]{-1F, 0F, -100F});
        // Updated at most once per tick, so several frames in one tick do not re-trigger the kick.
        if (k[0] != entity.f_19797_) {
            float dy = (float) (entity.m_20186_() - entity.f_19855_);
            // A sudden upward jump in the vertical step while airborne starts the kick.
            if (!entity.m_20096_() && dy - k[1] > 0.35F)
                k[2] = entity.f_19797_;
            k[0] = entity.f_19797_;
            k[1] = dy;
        }
        float t = (entity.f_19797_ + partialTicks - k[2]) / JUMP_TICKS;
        // Zero outside the 8-tick window; for example, 4 ticks after the start this gives 0.5.
        return t < 0F || t >= 1F ? 0F : Math.max(0.001F, t);
    }
}
