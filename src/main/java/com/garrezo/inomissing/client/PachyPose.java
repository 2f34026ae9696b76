/*
 * Drives the animation fields of the pachycephalosaurus heavy and walk morph models from ability
 * timers, once per rendered frame. Client setup registers a pose hook that gives other humanoid
 * models the heavy stance while that morph is active. Each living pre-render writes headbutt, grab
 * and leap into the shared heavy partial renderer and spins the pose stack for the tail sweep. The
 * walk model is posed through rendering instead. leap, leapCurve and turn turn tick counts into
 * weights or degrees for both paths.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.BoundingLeapAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.PinDownAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.SkullBarrageAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.TailSweepAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.ThickSkullAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.UlMeteorAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.UlZuganAbility;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.WallBreakerAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.RyuRyuPachycephalosaurusWalkModel;
import com.garrezo.inomissing.models.morphs.partials.RyuRyuPachycephalosaurusHeavyModel;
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

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class PachyPose {

    private PachyPose() {
    }

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {

        private Setup() {
        }

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            PlayerPoses.register((entity, model) -> {
                // The heavy model itself is excluded, so the hook only poses other humanoid models
                // drawn for an entity with the heavy morph active.
                if (model instanceof HumanoidModel<?> humanoid && !(model instanceof RyuRyuPachycephalosaurusHeavyModel)
                        && MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_HEAVY.get().isActive(entity)) {
                    RyuRyuPachycephalosaurusHeavyModel.posePlayer(humanoid);
                }
            });
        }
    }
    
    /**
     * LOWEST priority makes this run after pre-render handlers of higher priority.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
    	LivingEntity entity = event.getEntity();
    	
    	if (MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_HEAVY.get().isActive(entity)) {
    		
    		// One renderer object serves the morph, so its fields are rewritten here just before
    		// each entity with the morph draws.
    		var renderer = ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_HEAVY.get());
    		
            if (renderer instanceof RyuRyuPachycephalosaurusHeavyModel model) {
                // The blocks below run in order, and each later running ability overwrites
                // headbutt, so wall breaker beats barrage, barrage beats meteor and meteor beats
                // zugan. A negative progress means not running: max keeps headbutt at 0 and the
                // weight drops to 0.
                float progress = AbilityProgress.fraction(entity, UlZuganAbility.INSTANCE.get(), 8.0F, event.getPartialTick());
                model.headbutt = Math.max(progress, 0.0F);
                model.headbuttWeight = progress >= 0.0F ? 1.0F : 0.0F;

            	float ul = AbilityProgress.continueTime(entity, UlMeteorAbility.INSTANCE.get(), event.getPartialTick());
                // Grab holds for the first 10 ticks of meteor. From tick 6 the headbutt ramps in
                // over 4 ticks, e.g. ul = 8 gives (8 - 6) / 4 = 0.5, and it stays at 1 from tick
                // 10.
                model.grab = ul >= 0.0F && ul < 10.0F ? 1.0F : 0.0F;
                if (ul >= 6.0F) {
                    model.headbutt = Math.min(1.0F, (ul - 6.0F) / 4.0F);
                    model.headbuttWeight = 1.0F;
                }

                float barrage = SkullBarrageAbility.phase(entity, event.getPartialTick());
                if (barrage >= 0.0F) {
                    model.headbutt = barrage;
                    model.headbuttWeight = 1.0F;
                }

                float wall = AbilityProgress.continueTime(entity, WallBreakerAbility.INSTANCE.get(), event.getPartialTick());
                if (wall >= 0.0F) {
                    // The weight ramps up over the first 3 ticks and down over the 4 ticks before
                    // tick 16. For example, wall = 1.5 gives min(0.5, 3.625) = 0.5. Past 16 the
                    // value turns negative and max clamps it to 0.
                    float phase = Math.min(1.0F, Math.min(wall / 3.0F, (16.0F - wall) / 4.0F));
                    model.headbutt = 0.8F;
                    model.headbuttWeight = Math.max(0.0F, phase);
                }

                model.leap = leap(entity, event.getPartialTick());
                event.getPoseStack().m_252781_(Axis.f_252436_.m_252977_(turn(entity, event.getPartialTick())));
            }
    	}
    }

    /**
     * Uses the equipped leap ability's own sinceBound first. Only when that is missing or negative
     * does it fall back to continue time, and then only inside 0 to 16 ticks.
     */
    public static float leap(LivingEntity entity, float partialTick) {
        float sinceBound = -1.0F;
        BoundingLeapAbility ability = AbilityCapability.get(entity)
                .map(data -> (BoundingLeapAbility) data.getEquippedAbility(BoundingLeapAbility.INSTANCE.get()))
                .orElse(null);
        if (ability != null) {
            sinceBound = ability.sinceBound(entity, partialTick);
        }
        if (sinceBound < 0.0F) {
            float progress = AbilityProgress.continueTime(entity, BoundingLeapAbility.INSTANCE.get(), partialTick);
            sinceBound = progress >= 0.0F && progress <= 16.0F ? progress : -1.0F;
        }

        return leapCurve(sinceBound);
    }

    /**
     * The curve is continuous at each joint: it rises to 0.5 by tick 2 and to 1 by tick 5, holds
     * until 9, eases to 0.5 by 14 and reaches 0 at 16. For example, 3.5 gives 0.75 and 15 gives
     * 0.25. Negative input gives 0, and the result stays within 0 to 1.
     */
    static float leapCurve(float sinceBound) {
        if (sinceBound < 0.0F) {
            return 0.0F;
        }
        if (sinceBound <= 2.0F) {
            return 0.25F * sinceBound;
        }
        if (sinceBound <= 5.0F) {
            return 0.5F + 0.5F * (sinceBound - 2.0F) / 3.0F;
        }
        if (sinceBound <= 9.0F) {
            return 1.0F;
        }
        if (sinceBound <= 14.0F) {
            return 1.0F - 0.5F * (sinceBound - 9.0F) / 5.0F;
        }
        return Math.max(0.0F, 0.5F - 0.25F * (sinceBound - 14.0F));
    }

    public static float turn(LivingEntity entity, float partialTick) {
        // Gives one full 360-degree turn across the 8-tick sweep, so a fraction of 0.25 gives 90
        // degrees. A zero or negative fraction gives no turn.
        float progress = AbilityProgress.fraction(entity, TailSweepAbility.INSTANCE.get(), 8.0F, partialTick);
        return progress > 0.0F ? progress * 360.0F : 0.0F;
    }

    public static void pose(LivingEntity entity, RyuRyuPachycephalosaurusWalkModel<?> model, float partialTick) {
        // Thick skull charging forces full charge. Otherwise the barrage phase is used, with a
        // negative phase clamped to 0.
        model.charge = ThickSkullAbility.isCharging(entity)
                ? 1.0F : Math.max(0.0F, SkullBarrageAbility.phase(entity, partialTick));
        model.pin = PinDownAbility.isPinning(entity) ? 1.0F : 0.0F;
    }

    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTick) {
        if (renderer.m_7200_() instanceof RyuRyuPachycephalosaurusWalkModel<?> model) {
            pose(entity, model, partialTick);
        }
        // The spin is applied whatever the model type; turn yields 0 while the tail-sweep fraction
        // is not positive.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(turn(entity, partialTick)));
    }
}
