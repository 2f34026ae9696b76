/*
 * Sets the triceratops morphs' pose fields on the client from the abilities an entity is using, so
 * the models can read them when they draw. At client setup a PlayerPoses callback is registered
 * that poses the player's own body under the heavy point. Before any living entity renders,
 * onRenderLiving writes frill openness, frill spin, charge and dive into the one shared heavy
 * model. pose and rendering do the same job for a guard model, setting its charge and its stomping
 * paw. Frill openness is eased per entity in FRILLS, so each entity keeps its own unfold progress
 * from frame to frame.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.ryuryutriceratops.GroundStompAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.HornChargeAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.MagnumceratopsAbility;
import com.garrezo.inomissing.abilities.ryuryutriceratops.TriceraHelper;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.RyuRyuTriceratopsGuardModel;
import com.garrezo.inomissing.models.morphs.partials.RyuRyuTriceratopsHeavyModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Poses the triceratops morphs from their abilities.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class TriceraPose {
    private TriceraPose() {
    }

    /**
     * Ticks the frills take to fully open or shut.
     */
    private static final float UNFOLD_TICKS = 4;
    /**
     * The frill spin rate per tick.
     */
    private static final float SPIN = 0.95f;

    /**
     * Each trice's frill state and its last tick.
     */
    private static final Map<LivingEntity, float[]> FRILLS = new WeakHashMap<>();

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void registerTriceraPose(final FMLClientSetupEvent event) {
            // Poses the player's body under the heavy point, following the heavy model's charge and dive.
            PlayerPoses.register((entity, model) -> {
                // The heavy model itself is skipped here, so only other humanoid models get the
                // player pose.
                if (model instanceof HumanoidModel<?> humanoid && !(model instanceof RyuRyuTriceratopsHeavyModel)
                        && MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY.get().isActive(entity)) {
                    // The charge and dive read here are the values onRenderLiving last wrote into
                    // the shared heavy model; if no heavy model is registered, the pose is applied
                    // without them.
                    if (ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY
                            .get()) instanceof RyuRyuTriceratopsHeavyModel heavy) {
                        RyuRyuTriceratopsHeavyModel.posePlayer(humanoid, heavy.charge, heavy.dive);
                    } else {
                        RyuRyuTriceratopsHeavyModel.posePlayer(humanoid);
                    }
                }
            });
        }
    }

    /**
     * Feeds the heavy model its frill and ability state before it renders.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(final RenderLivingEvent.Pre<?, ?> pre) {
        var entity = pre.getEntity();

        if (MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY.get().isActive(entity)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY
                        .get()) instanceof RyuRyuTriceratopsHeavyModel model) {
            // Ticks plus the partial tick give a smooth time, so the frills move between ticks as
            // well.
            float time = entity.f_19797_ + pre.getPartialTick();
            model.flight = unfolding(entity, time);
            // Spin grows without bound as time goes on; at time 100 it is 95.
            model.frillSpin = time * SPIN;

            // Charge is 1 whenever the returned fraction is non-negative and 0 otherwise, so the
            // model never gets a value in between.
            model.charge = AbilityProgress.fraction(entity, (AbilityCore<?>) HornChargeAbility.INSTANCE.get(),
                    10, pre.getPartialTick()) >= 0 ? 1 : 0;
            // Dive follows the same rule, but from the continue time of Magnumceratops.
            model.dive = AbilityProgress.continueTime(entity, (AbilityCore<?>) MagnumceratopsAbility.INSTANCE.get(),
                    pre.getPartialTick()) >= 0 ? 1 : 0;
        }
    }

    /**
     * Braces for a charge under Horn Charge, and stomps under Ground Stomp.
     */
    public static void pose(LivingEntity entity, RyuRyuTriceratopsGuardModel<?> model, float partialTick) {
        // The guard model passes 20 here, where the heavy model passes 10.
        model.charge = AbilityProgress.fraction(entity, (AbilityCore<?>) HornChargeAbility.INSTANCE.get(),
                20, partialTick) >= 0 ? 1 : 0;
        // The paw lift comes from the Ground Stomp continue time, shaped by stomp.
        model.paw = stomp(AbilityProgress.continueTime(entity, (AbilityCore<?>) GroundStompAbility.INSTANCE.get(),
                partialTick));
    }

    /**
     * Raises the paw over eight ticks, then drops it over the next one.
     */
    static float stomp(float progress) {
        // A negative progress means the stomp is not running, so the paw stays down.
        if (progress < 0) {
            return 0;
        }
        if (progress <= 8) {
            return 0.5f - 0.5f * Mth.m_14089_((float) Math.PI * progress / 8);
        }

        // After tick 8 the paw falls within one tick: progress 8.5 gives 0.5, and from 9 on
        // Math.max holds it at 0.
        return Math.max(0, 1 - (progress - 8));
    }

    /**
     * Eases the frills toward open while flying and toward shut otherwise, over {@link #UNFOLD_TICKS} ticks.
     */
    private static float unfolding(LivingEntity entity, float time) {
        // The target is 1 while flying and 0 otherwise.
        float openness = TriceraHelper.isFlying(entity) ? 1 : 0;
        // The first call seeds the entry with the target and the current time, so the elapsed time
        // starts at zero and the frills begin at their target.
        float[] state = FRILLS.computeIfAbsent(entity, e -> new float[] { openness, time });
        // The time since the last call goes through Mth.m_14036_ with bounds 0 and UNFOLD_TICKS
        // before it is used.
        float step = Mth.m_14036_(time - state[1], 0, UNFOLD_TICKS);
        // The time is stored before the blend, so the next call measures only its own elapsed
        // time.
        state[1] = time;
        // The blend fraction is step / UNFOLD_TICKS; one tick of flight after rest gives 1/4
        // toward open.
        state[0] = Mth.m_14121_(state[0], openness, step / UNFOLD_TICKS);
        return state[0];
    }

    /**
     * Poses the guard model before it renders.
     */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack,
            float partialTick) {
        // The guard model is posed only when the renderer's m_7200_ model is one; any other
        // renderer is left untouched.
        if (renderer.m_7200_() instanceof RyuRyuTriceratopsGuardModel<?> model) {
            pose(entity, model, partialTick);
        }
    }
}
