/*
 * Drives the Ryu Ryu spinosaurus poses on the client. During client setup a player-pose hook is
 * registered, and each render pre-event, at lowest priority, copies ability progress into the
 * shared heavy partial model's fields, which that model reads when it draws. For the walk model,
 * rendering calls pose and then applies the paddle-tail turn, so the jaw and tail values are set
 * before the turn is added.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.ClingAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.JawCrushAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.PaddleTailAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.RendingClawAbility;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.ShredAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.RyuRyuSpinosaurusWalkModel;
import com.garrezo.inomissing.models.morphs.partials.RyuRyuSpinosaurusHeavyModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SpinoPose {

    private SpinoPose() {
    }

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void registerSpinoPose(FMLClientSetupEvent event) {
            PlayerPoses.register((entity, model) -> {
                // The hook skips the heavy model itself and applies only while the heavy morph is
                // active, so other humanoid models are posed to match it.
                if (model instanceof HumanoidModel<?> humanoid
                        && !(model instanceof RyuRyuSpinosaurusHeavyModel)
                        && MissingMorphs.RYU_RYU_SPINOSAURUS_HEAVY.get().isActive(entity)) {
                    RyuRyuSpinosaurusHeavyModel.posePlayer(humanoid);
                }
            });
        }
    }

    /**
     * Feeds the hybrid model its ability progress each frame, at lowest
     * priority so it runs after the other handlers.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderSpinoHybrid(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // The model is the single instance stored in the renderer map, not one per entity, so its
        // fields hold whatever the last rendered morphed entity set. An entity without the morph,
        // or a renderer that is not the heavy model, leaves them untouched.
        if (!MissingMorphs.RYU_RYU_SPINOSAURUS_HEAVY.get().isActive(entity)
                || !(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(
                        MissingMorphs.RYU_RYU_SPINOSAURUS_HEAVY.get()) instanceof RyuRyuSpinosaurusHeavyModel model)) {
            return;
        }
        float partialTick = event.getPartialTick();
        float claw = AbilityProgress.fraction(entity,
                RendingClawAbility.INSTANCE.get(), 8,
                partialTick);
        float shred = ShredAbility.phase(entity, partialTick);
        // Negative progress means no phase. Shred wins whenever it has one; otherwise claw is
        // clamped to 0. With shred -1 and claw 0.4, swipe is 0.4 and weight is 1; with both
        // negative, swipe is 0 and weight is 0.
        model.swipe = shred >= 0.0F ? shred : Math.max(claw, 0.0F);
        model.swipeWeight = (shred >= 0.0F || claw >= 0.0F) ? 1.0F : 0.0F;
        model.swipeLeft = ShredAbility.leftHand(entity, partialTick)
                ? 1.0F : 0.0F;
        boolean clinging = ClingAbility.isClinging(entity);
        model.cling = clinging ? 1.0F : 0.0F;
        // Clinging holds the jaw at a fixed 0.6 open.
        model.jaw = clinging ? 0.6F : 0.0F;
        model.hideSail = CapeFit.wearsCape(entity)
                && !CapeFit.capeHidden(entity);
    }

    /** Paddle tail: yaw turn in degrees, a full spin over the ability's progress. */
    public static float turn(LivingEntity entity, float partialTick) {
        float fraction = AbilityProgress.fraction(entity,
                PaddleTailAbility.INSTANCE.get(), 10,
                partialTick);
        // A quarter of the way through gives 90 degrees, while zero or negative progress gives no
        // turn.
        return fraction > 0.0F ? fraction * 360.0F : 0.0F;
    }

    /** Sets the walk model's jaw and tail sweep from ability progress. */
    public static void pose(LivingEntity entity, RyuRyuSpinosaurusWalkModel<?> model,
            float ticks) {
        float bite = AbilityProgress.continueTime(entity,
                JawCrushAbility.INSTANCE.get(), ticks);
        // The bite opens over four ticks and drops after five: 2 gives 0.5, 4.5 gives 1, and 5 or
        // a negative value closes it.
        model.jaw = (bite >= 0.0F && bite < 5.0F) ? Math.min(1.0F, bite / 4) : 0.0F;
        float sweep = AbilityProgress.fraction(entity,
                PaddleTailAbility.INSTANCE.get(), 10, ticks);
        // Maps progress 0..1 onto -1..1, so 0.5 is centred, and with no progress the tail rests at
        // 0 rather than -1.
        model.tailSweep = sweep >= 0.0F ? sweep * 2.0F - 1.0F : 0.0F;
        model.swim = 0.0F;
    }

    /** Poses the renderer's walk model, if it has one, and applies the paddle-tail turn. */
    public static void rendering(LivingEntity entity,
            LivingEntityRenderer<?, ?> renderer,
            PoseStack poseStack, float ticks) {
        // Posing comes first, and a renderer without the walk model still gets the turn.
        if (renderer.m_7200_() instanceof RyuRyuSpinosaurusWalkModel<?> walk) {
            pose(entity, walk, ticks);
        }
        poseStack.m_252781_(Axis.f_252436_.m_252977_(turn(entity, ticks)));
    }
}
