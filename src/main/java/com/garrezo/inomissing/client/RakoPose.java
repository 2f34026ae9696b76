package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.abilities.rakorako.RakkoHammerAbility;
import com.garrezo.inomissing.abilities.rakorako.ShellBreakerAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.RakoRakoOtterWalkModel;
import com.garrezo.inomissing.models.morphs.partials.RakoRakoOtterHeavyModel;

import net.minecraft.client.Minecraft;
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

/**
 * Poses the Rako Rako otter models from the Rakko Hammer and Shell
 * Breaker abilities: the heavy partial morph gets hammer and shell
 * values, the walk model gets the shell value.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class RakoPose {

    private RakoPose() {}

    /** Registers the player pose hook that poses the player model along
     *  with the active heavy otter partial morph. */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {}

        @SubscribeEvent
        public static void registerRakoPose(FMLClientSetupEvent event) {
            PlayerPoses.register((player, baseModel) -> {
                // Excluding the heavy model itself keeps the hook from posing the partial morph as
                // its own base. The renderer must be a RakoRakoOtterHeavyModel, or nothing
                // happens.
                if (baseModel instanceof HumanoidModel<?> layer
                        && !(baseModel instanceof RakoRakoOtterHeavyModel)
                        && MissingMorphs.RAKO_RAKO_OTTER_HEAVY.get().isActive(player)
                        && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.RAKO_RAKO_OTTER_HEAVY.get())
                                instanceof RakoRakoOtterHeavyModel heavy) {
                    // The hook gets no partial tick, so the client's current one is read from
                    // Minecraft.
                    RakoPose.heavy(heavy, player, Minecraft.m_91087_().m_91296_());
                    // The heavy model is posed first, so posePlayer reads this frame's values.
                    RakoRakoOtterHeavyModel.posePlayer(layer, heavy);
                }
            });
        }
    }

    /** Poses the heavy partial morph before an entity wearing it renders. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRakoRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // The partial morph renderer is a single shared model, so each entity sets its own values
        // just before it renders.
        if (MissingMorphs.RAKO_RAKO_OTTER_HEAVY.get().isActive(entity)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.RAKO_RAKO_OTTER_HEAVY.get())
                        instanceof RakoRakoOtterHeavyModel model) {
            heavy(model, entity, event.getPartialTick());
        }
    }

    /** Sets the shell value when the renderer uses the otter walk model. */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, float partialTick) {
        // Other renderer models are left untouched.
        if (renderer.m_7200_() instanceof RakoRakoOtterWalkModel model)
            model.shell = shell(entity, partialTick);
    }

    /** Hammer and shell values of the heavy partial morph. */
    private static void heavy(RakoRakoOtterHeavyModel<?> model, LivingEntity entity, float partialTick) {
        // The numbers 10 and 20, and 8 and 14 for shell, are gesture timing arguments passed to
        // OkuchiPose.gesture.
        model.hammer = OkuchiPose.gesture(entity, RakkoHammerAbility.INSTANCE.get(), 10, 20, partialTick);
        model.shell = shell(entity, partialTick);
    }

    /** Gesture value of the Shell Breaker ability. */
    static float shell(LivingEntity entity, float partialTick) {
        return OkuchiPose.gesture(entity, ShellBreakerAbility.INSTANCE.get(), 8, 14, partialTick);
    }
}
