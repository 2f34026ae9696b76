package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.animations.PoseTracks;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinuwolf.ShippuAbility;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.InuInuWolfWalkModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuWolfHeavyModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Client-only wolf look: feeds the walk model its pose and Shippu values, drives the
 * heavy model's jaw from the current pose animation, and runs the first-person
 * Shippu loop while Shippu is going.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class WolfLook {

    private WolfLook() {}

    // Jaw-open timelines (0 = closed), one per pose animation; the matching open
    // values are given where each is used in jaw().
    private static final float[] TOBOE_JAW_T = {0f, 0.20f, 0.80f, 1f};
    private static final float[] KAMITSUKI_JAW_T = {0f, 0.30f, 0.55f, 0.62f, 1f};
    private static final float[] JUSSHIGAN_JAW_T = {0f, 0.45f, 0.60f, 1f};
    private static final float[] ROKARU_JAW_T = {0f, 0.20f, 0.90f, 1f};

    // ---- first-person Shippu loop (client ticks) ---------------------------------------

    /** True while the first-person Shippu animation has been started here. */
    private static boolean running;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        var mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player != null && WolfHelper.isWolf(player)) {
            // A continue time at or above 0 means Shippu is running; the partial tick is 0 because
            // this runs per tick, not per frame.
            boolean shippu = AbilityProgress.continueTime(player, ShippuAbility.INSTANCE.get(), 0f) >= 0f;
            if (shippu) {
                // Keep sprinting while Shippu runs.
                player.m_6858_(true);
                // The running flag makes play fire once per Shippu run instead of restarting the
                // animation every tick.
                if (!running) {
                    WolfFirstPerson.play(WolfFirstPerson.Beast.SHIPPU);
                    running = true;
                }
            } else if (running) {
                WolfFirstPerson.stop();
                running = false;
            }
            // While the player is a wolf, the cleanup below is never reached.
            return;
        }
        // Not a wolf: stop any first-person animation left running.
        if (running || WolfFirstPerson.ARMS.holding()) {
            WolfFirstPerson.stop();
            running = false;
        }
    }

    /**
     * Set the walk model's pose progress fields and Shippu value for this frame.
     * Call from the morph renderer.
     */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, float pt) {
        // Only the walk model has these fields; any other renderer model is left untouched.
        if (renderer.m_7200_() instanceof InuInuWolfWalkModel wolf) {
            // poseT is negative when the pose is not playing; clamping to 0 leaves the model at
            // rest.
            wolf.kamitsuki = java.lang.Math.max(0f, WolfHelper.poseT(entity, MissingAnimations.WOLF_KAMITSUKI, pt));
            wolf.toboe = java.lang.Math.max(0f, WolfHelper.poseT(entity, MissingAnimations.WOLF_TOBOE, pt));
            wolf.kyukaku = java.lang.Math.max(0f, WolfHelper.poseT(entity, MissingAnimations.WOLF_KYUKAKU, pt));
            // Negative continue time means Shippu isn't running; otherwise ramp up to 1 over 2 units.
            float ct = AbilityProgress.continueTime(entity, ShippuAbility.INSTANCE.get(), pt);
            // Example: ct = 1 gives 0.5; ct of 2 or more is capped at 1.
            wolf.shippu = ct < 0f ? 0f : java.lang.Math.min(1f, ct / 2f);
        }
    }

    /**
     * Heavy 3P jaw. LOWEST priority, so this runs after other handlers and sets
     * {@code jawOpen} last.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderWolfHybrid(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (!WolfHelper.isHeavy(entity)) return;
        // The heavy partial morph's registered renderer model.
        if (ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.INU_INU_WOLF_HEAVY.get())
                instanceof InuInuWolfHeavyModel wolf)
            wolf.jawOpen = jaw(entity, event.getPartialTick());
    }

    /** Jaw opening from the first active pose animation, checked in order; 0 when none is active. */
    private static float jaw(LivingEntity entity, float pt) {
        // Order sets priority: toboe wins over kamitsuki, then jusshigan, then rokaru, when
        // several play at once.
        float toboe = WolfHelper.poseT(entity, MissingAnimations.WOLF_TOBOE, pt);
        if (toboe >= 0) return PoseTracks
                .track(toboe, TOBOE_JAW_T, new float[]{0f, 1f, 1f, 0f});
        float kamitsuki = WolfHelper.poseT(entity, MissingAnimations.WOLF_KAMITSUKI, pt);
        if (kamitsuki >= 0) return PoseTracks
                .track(kamitsuki, KAMITSUKI_JAW_T, new float[]{0f, 0.6f, 1f, 0f, 0f});
        float jusshigan = WolfHelper.poseT(entity, MissingAnimations.WOLF_JUSSHIGAN, pt);
        if (jusshigan >= 0) return PoseTracks
                .track(jusshigan, JUSSHIGAN_JAW_T, new float[]{0f, 0.5f, 0.5f, 0f});
        float rokaru = WolfHelper.poseT(entity, MissingAnimations.WOLF_ROKARU, pt);
        if (rokaru >= 0) return PoseTracks
                .track(rokaru, ROKARU_JAW_T, new float[]{0f, 0.45f, 0.45f, 0f});
        return 0f;
    }
}
