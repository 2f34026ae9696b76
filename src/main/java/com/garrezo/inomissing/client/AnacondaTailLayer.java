/*
 * Keeps the anaconda hybrid morph in step with the entity's ability cues on the client, then draws
 * its tail. The cues are copied onto the shared heavy morph model from two places: the render pre
 * event, before the entity draws, and a registered player pose that also carries the morph's pose
 * over to the player's humanoid model. After the entity renders, the post event hands the tail to
 * AnacondaBodyDrawing.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.abilities.hebihebianaconda.AnacondaHelper;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.HebiHebiAnacondaHeavyModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Poses the anaconda's hybrid morph from its ability cues and draws its tail
 * with {@link AnacondaBodyDrawing} after the entity renders.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class AnacondaTailLayer {
    private AnacondaTailLayer() {
    }

    /**
     * Listens on the mod bus, so its handler runs once at client setup rather than every frame.
     */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        /** Registers a player pose that follows the hybrid morph's model. */
        @SubscribeEvent
        public static void registerAnacondaPose(FMLClientSetupEvent event) {
            PlayerPoses.register((entity, model) -> {
                // The heavy model itself is excluded so the morph is not posed onto itself, and
                // the registered renderer must be a HebiHebiAnacondaHeavyModel or nothing happens.
                if (model instanceof HumanoidModel<?> && !(model instanceof HebiHebiAnacondaHeavyModel)
                        && AnacondaHelper.isHybrid(entity)
                        && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.HEBI_HEBI_ANACONDA_HEAVY.get())
                        instanceof HebiHebiAnacondaHeavyModel heavy) {
                    // The cues are set first so that posePlayer reads this frame's values from the
                    // morph.
                    pose(heavy, entity, Minecraft.m_91087_().m_91296_());
                    HebiHebiAnacondaHeavyModel.posePlayer((HumanoidModel<?>) model, heavy,
                            entity.f_19797_ + Minecraft.m_91087_().m_91296_());
                }
            });
        }
    }

    /** Copies the entity's ability cues onto the morph model. */
    static void pose(HebiHebiAnacondaHeavyModel<?> model, net.minecraft.world.entity.LivingEntity entity, float partialTick) {
        // Every field is rewritten on each call, so a cue that has ended falls back to its idle
        // value instead of staying on the shared model.
        model.slam = AnacondaBodyDrawing.slam(entity, partialTick);
        model.dance = AnacondaBodyDrawing.dance(entity, partialTick);
        model.dodge = AnacondaBodyDrawing.dodge(entity, partialTick);
        model.dodgeSide = AnacondaBodyDrawing.dodgeSide(entity);
        model.choke = AnacondaBodyDrawing.choke(entity, partialTick);
        model.swallow = AnacondaBodyDrawing.swallow(entity, partialTick);
        model.bite = AnacondaBodyDrawing.bite(entity, partialTick);
        model.vise = AnacondaBodyDrawing.vise(entity, partialTick);
        model.run = AnacondaBodyDrawing.run(entity);
        // No cue drives hiss for the anaconda, so it is held at zero.
        model.hiss = 0;
    }

    /**
     * The lowest priority lets this run after the other pre-render listeners.
     */
    @SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.LOWEST)
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (AnacondaHelper.isHybrid(entity)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.HEBI_HEBI_ANACONDA_HEAVY.get())
                instanceof HebiHebiAnacondaHeavyModel model) {
            pose(model, entity, event.getPartialTick());
        }
    }

    @SubscribeEvent
    public static void onRender(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Only the hybrid form's tail is drawn here.
        if (!entity.m_20145_() && AnacondaHelper.isHybrid(entity)) {
            AnacondaBodyDrawing.drawTail(event.getPoseStack(), event.getMultiBufferSource(),
                    entity, event.getPartialTick());
        }
    }
}
