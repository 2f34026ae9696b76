/*
 * Poses the dachshund heavy morph through three routes. The PlayerPoses callback poses ordinary
 * humanoid models. onRenderLiving writes values into the heavy partial model just before it
 * renders. rendering fills a walk model's fields when handed its renderer. All three read bark,
 * bite and hold, which turn ability progress into 0 to 1 amounts. UNDER keeps the last digging
 * game time per entity, so the walk model can play a burst after digging ends.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinudachshund.BadgerHuntAbility;
import com.garrezo.inomissing.abilities.inuinudachshund.BigBarkAbility;
import com.garrezo.inomissing.abilities.inuinudachshund.WontLetGoAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.InuInuDachshundWalkModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuDachshundHeavyModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Dachshund's body poses: Big Bark, Wont Let Go's bite and hold, and Badger Hunt's dig and the
 * burst after it, all computed every frame from the ability progress.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class DachshundPose {

    /** Length of the burst played once digging stops. */
    private static final float BURST_TICKS = 14.0F;
    /** Wont Let Go: ticks before the hold starts rising, and ticks it takes to reach full. */
    private static final float HOLD_RISE = 4.0F;
    /** Wont Let Go: ticks the bite lasts. */
    private static final float BITE_TICKS = 10.0F;
    /** Hold height used when no other entity is near. */
    private static final float DEFAULT_HOLD_HEIGHT = 1.3F;
    /** Entity → game time of the last frame it was digging. Weak keys so removed entities don't linger. */
    private static final Map<LivingEntity, Long> UNDER = new WeakHashMap<>();

    private DachshundPose() {
    }

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void registerDachshundPose(FMLClientSetupEvent event) {
            // Skips the heavy model itself, because onRenderLiving already sets that model's
            // fields directly.
            PlayerPoses.register((entity, model) -> {
                if (!(model instanceof HumanoidModel<?> humanoid)
                        || model instanceof InuInuDachshundHeavyModel
                        || !MissingMorphs.INU_INU_DACHSHUND_HEAVY.get().isActive(entity)) {
                    return;
                }
                // The callback gets no partial tick, so it is read from the client; dig is passed
                // as 0, and the last argument is the entity's age plus the partial tick.
                float ticks = Minecraft.m_91087_().m_91296_();
                InuInuDachshundHeavyModel.posePlayer(humanoid, bark(entity, ticks), bite(entity, ticks),
                        hold(entity, ticks), 0.0F, entity.f_19797_ + ticks);
            });
        }
    }

    /**
     * Lowest priority so these values are written right before the heavy model renders.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (!MissingMorphs.INU_INU_DACHSHUND_HEAVY.get().isActive(entity)
                || !(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(
                MissingMorphs.INU_INU_DACHSHUND_HEAVY.get()) instanceof InuInuDachshundHeavyModel model)) {
            return;
        }
        float ticks = event.getPartialTick();
        model.bark = bark(entity, ticks);
        model.bite = bite(entity, ticks);
        model.hold = hold(entity, ticks);
        // The heavy model is never posed as digging; only rendering sets dig from Badger Hunt.
        model.dig = 0.0F;
    }

    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, float ticks) {
        if (!(renderer.m_7200_() instanceof InuInuDachshundWalkModel model)) {
            return;
        }
        long gameTime = entity.m_9236_().m_46467_();
        boolean digging = BadgerHuntAbility.isDigging(entity);
        if (digging) {
            // Written on every digging frame, so the stored value ends up as the last game time
            // the entity was digging.
            UNDER.put(entity, gameTime);
        }
        // Time since the dig ended, or -1 while digging or if it never dug.
        Long lastDig = UNDER.get(entity);
        // Example: the dig last ran at game time 100, it is now 105 and the partial tick is 0.5,
        // so sinceDig is 5.5 and burst is 5.5 / 14, about 0.39. From 14 ticks on, burst stays 0
        // because the entry is kept.
        float sinceDig = lastDig != null && !digging ? gameTime - lastDig + ticks : -1.0F;
        model.dig = digging ? 1.0F : 0.0F;
        model.burst = sinceDig >= 0.0F && sinceDig < BURST_TICKS ? sinceDig / BURST_TICKS : 0.0F;
        model.bark = bark(entity, ticks);
        model.hold = hold(entity, ticks);
        // The nearby-entity search only runs while hold is above 0.
        model.holdHeight = model.hold > 0.0F ? holdHeight(entity) : 0.0F;
    }

    /**
     * Covers an 8-tick window; a negative fraction, which happens when the ability is inactive, is
     * clamped to 0.
     */
    private static float bark(LivingEntity entity, float ticks) {
        return Math.max(0.0F, AbilityProgress.fraction(entity, BigBarkAbility.INSTANCE.get(), 8.0F, ticks));
    }

    private static float bite(LivingEntity entity, float ticks) {
        float continueTime = AbilityProgress.continueTime(entity, WontLetGoAbility.INSTANCE.get(), ticks);
        // Example: at continue time 5 the bite is 0.5; from tick 10 on, or while the time is
        // negative, it is 0.
        return continueTime >= 0.0F && continueTime < BITE_TICKS ? continueTime / BITE_TICKS : 0.0F;
    }

    private static float hold(LivingEntity entity, float ticks) {
        float continueTime = AbilityProgress.continueTime(entity, WontLetGoAbility.INSTANCE.get(), ticks);
        // Example: at time 4 hold is 0, at 6 it is 0.5, and from 8 on it is 1, so bite and hold
        // overlap between ticks 4 and 10.
        return continueTime < 0.0F ? 0.0F : Mth.m_14036_((continueTime - HOLD_RISE) / HOLD_RISE, 0.0F, 1.0F);
    }

    /** Height of the nearest other living entity's upper body above this entity's feet, at least 0.3. */
    private static float holdHeight(LivingEntity entity) {
        // Searches the entity's box widened by 1.2 blocks sideways and 0.5 blocks vertically.
        AABB area = entity.m_20191_().m_82377_(1.2, 0.5, 1.2);
        LivingEntity nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // Excludes the entity itself and keeps the candidate with the smallest distance.
        for (LivingEntity other : entity.m_9236_().m_6443_(LivingEntity.class, area, e -> e != entity)) {
            double distance = other.m_20280_(entity);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = other;
            }
        }
        if (nearest == null) {
            return DEFAULT_HOLD_HEIGHT;
        }
        // Example: a neighbour at the same height that is 1.8 tall gives 1.35; a much lower
        // neighbour is raised to the 0.3 floor.
        return (float) Math.max(0.3,
                nearest.m_20182_().m_82520_(0.0, nearest.m_20206_() * 0.75, 0.0).f_82480_ - entity.m_20186_());
    }
}
