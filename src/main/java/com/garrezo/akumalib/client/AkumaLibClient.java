package com.garrezo.akumalib.client;

import com.garrezo.akumalib.api.races.AkumaHorns;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.client.models.DragonThirteenModel;
import com.garrezo.akumalib.client.race.HornsModel;
import com.garrezo.akumalib.client.race.WingsLayer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Joins the library's client side to the running client. The library ships inside the addon's jar, so
 * its {@link Layers} subscriber belongs to the loading mod and registers the library's model layers on
 * its bus. The listeners on the game bus are added by the first client call that needs them (a
 * registration of gestures, swaps, highlights or hidden armour). Joining twice does nothing.
 */
public final class AkumaLibClient {

    private static boolean gameBusJoined;

    private AkumaLibClient() {
    }

    /** Joins the game bus: hidden armour, first-person gestures and highlights. */
    public static synchronized void join() {
        if (gameBusJoined) {
            return;
        }
        gameBusJoined = true;
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.addListener(EventPriority.LOWEST, false, RenderLivingEvent.Pre.class, HiddenArmour::onRenderPre);
        bus.addListener(EventPriority.LOWEST, true, RenderLivingEvent.Post.class, HiddenArmour::onRenderPost);
        bus.addListener(EventPriority.HIGH, false, RenderHandEvent.class, ArmGestures::onRenderHand);
        bus.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class, ClientEntityHighlights::onClientTick);
    }

    /** The library's model layers, registered on the loading mod's bus. */
    @Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Layers {

        private Layers() {
        }

        @SubscribeEvent
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            for (AkumaHorns.Shape shape : AkumaHorns.Shape.values()) {
                event.registerLayerDefinition(HornsModel.layer(shape), () -> HornsModel.createBodyLayer(shape));
            }
            for (WingsLayer.Kind kind : WingsLayer.Kind.values()) {
                event.registerLayerDefinition(kind.layer(), WingsLayer::createBodyLayer);
            }
            event.registerLayerDefinition(DragonThirteenModel.LAYER_LOCATION, DragonThirteenModel::createBodyLayer);
        }
    }
}
