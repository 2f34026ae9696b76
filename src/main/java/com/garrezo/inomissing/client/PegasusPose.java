/*
 * Feeds pegasus ability progress into the assault and fly morph models before they draw. Client
 * setup registers a pose hook that gives other humanoid models the assault stance while that morph
 * is active. Each living pre-render writes kick and gust into the shared assault partial renderer.
 * rendering fills every animated field of the fly model, plus its wing texture.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.client.SmileColours;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusChargeAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusDiveAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusHoofKickAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusRearingAbility;
import com.garrezo.inomissing.abilities.umaumapegasus.PegasusWingGustAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.UmaUmaPegasusFlyModel;
import com.garrezo.inomissing.models.morphs.partials.UmaUmaPegasusAssaultModel;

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
public final class PegasusPose {

    private PegasusPose() {
    }

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {

        private Setup() {
        }

        @SubscribeEvent
        public static void registerPegasusPose(FMLClientSetupEvent event) {
            PlayerPoses.register((entity, model) -> {
                // The assault model itself is excluded, so the hook only poses other humanoid
                // models for an entity with the assault morph active.
                if (model instanceof HumanoidModel<?> humanoid && !(model instanceof UmaUmaPegasusAssaultModel)
                        && MissingMorphs.UMA_UMA_PEGASUS_ASSAULT.get().isActive(entity)) {
                    UmaUmaPegasusAssaultModel.posePlayer(humanoid);
                }
            });
        }
    }

    /**
     * LOWEST priority makes this run after pre-render handlers of higher priority.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPegasusHybrid(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();

        if (MissingMorphs.UMA_UMA_PEGASUS_ASSAULT.get().isActive(entity)) {
            // One renderer object serves the morph, so kick and gust are rewritten for each entity
            // just before it draws.
            var renderer = ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.UMA_UMA_PEGASUS_ASSAULT.get());
            if (renderer instanceof UmaUmaPegasusAssaultModel model) {
                model.kick = PegasusHoofKickAbility.progress(entity, event.getPartialTick());
                model.gust = PegasusWingGustAbility.progress(entity, event.getPartialTick());
            }
        }
    }

    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, float partialTick) {
        // Does nothing unless the renderer's model is the fly model. Otherwise it refreshes every
        // animated field for this entity and partial tick.
        if (renderer.m_7200_() instanceof UmaUmaPegasusFlyModel model) {
            model.charge = PegasusChargeAbility.charge(entity, partialTick);
            model.kick = PegasusHoofKickAbility.progress(entity, partialTick);
            model.rear = PegasusRearingAbility.progress(entity, partialTick);
            model.gust = PegasusWingGustAbility.progress(entity, partialTick);
            model.dive = PegasusDiveAbility.dive(entity, partialTick);
            // The wing texture is chosen per entity from the base wings texture through
            // SmileColours.
            model.wings = SmileColours.texture(entity, UmaUmaPegasusFlyModel.WINGS_TEXTURE);
        }
    }
}
