package com.garrezo.akumalib.client;

import com.garrezo.akumalib.api.races.AkumaHorns;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.client.models.DragonThirteenModel;
import com.garrezo.akumalib.client.race.HornsModel;
import com.garrezo.akumalib.client.race.WingsLayer;
import com.garrezo.akumalib.init.AkumaEntities;
import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.renderers.TornGroundRenderer;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import xyz.pixelatedw.mineminenomi.particles.SimpleParticle;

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
        // Lowest priority, so these listeners run after the others on the same event.
        bus.addListener(EventPriority.LOWEST, false, RenderLivingEvent.Pre.class, HiddenArmour::onRenderPre);
        // This listener also receives cancelled Post events, so it runs even when another listener
        // cancelled the event.
        bus.addListener(EventPriority.LOWEST, true, RenderLivingEvent.Post.class, HiddenArmour::onRenderPost);
        bus.addListener(EventPriority.HIGH, false, RenderHandEvent.class, ArmGestures::onRenderHand);
        // Each listener is added once, because the flag above makes every later call return early.
        bus.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class, ClientEntityHighlights::onClientTick);
    }

    /**
     * The library's client registrations on the loading mod's bus: its model layers, the renderer
     * of its torn ground, the providers of its particles, and the posed player model.
     */
    @Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Layers {

        private Layers() {
        }

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(AkumaEntities.TORN_GROUND.get(), TornGroundRenderer::new);
        }

        @SubscribeEvent
        public static void registerParticles(RegisterParticleProvidersEvent event) {
            // Puffs grow slowly and rings quickly, because the size is multiplied every tick.
            // After 10 ticks a puff is about 1.34 times its size (1.03^10) and a ring about 4.05
            // times (1.15^10).
            event.registerSpecial(AkumaParticles.PUFF.get(), AkumaParticleProviders.growing(particle("puff"), 1, 0.03F));
            event.registerSpecial(AkumaParticles.GLINT.get(), new SimpleParticle.Factory(particle("glint")));
            event.registerSpecial(AkumaParticles.RING.get(), AkumaParticleProviders.growing(particle("ring"), 1, 0.15F));
            // Drops keep their spawn speed and gain 0.04 downward speed a tick, so they fly in an
            // arc.
            event.registerSpecial(AkumaParticles.DROP.get(), AkumaParticleProviders.thrown(particle("drop"), 0.04D));
        }

        private static ResourceLocation particle(String name) {
            return new ResourceLocation("akumalib", "textures/particle/" + name + ".png");
        }

        /**
         * Each player skin's renderer draws with the posed player model, so the poses on
         * {@link com.garrezo.akumalib.api.morph.PlayerPoses} bend the player after its own animation
         * has set it up. Done first, before other layers are added to the renderers.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void posePlayers(EntityRenderersEvent.AddLayers event) {
            for (String skin : event.getSkins()) {
                // Renderers that already draw with the posed model are skipped, so running this
                // again does not replace it twice.
                if (event.getSkin(skin) instanceof PlayerRenderer renderer && !(renderer.m_7200_() instanceof PosedPlayerModel)) {
                    // Only the skin named "slim" gets the slim layer and flag; every other skin
                    // gets the default layer.
                    boolean slim = "slim".equals(skin);
                    PosedPlayerModel model = new PosedPlayerModel(
                            event.getContext().m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim);
                    // The renderer's model field is replaced in place, so layers added after this
                    // one draw over the posed model.
                    ObfuscationReflectionHelper.setPrivateValue(LivingEntityRenderer.class, renderer, model, "f_115290_");
                }
            }
        }

        @SubscribeEvent
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            for (AkumaHorns.Shape shape : AkumaHorns.Shape.values()) {
                // Each horn shape gets a layer of its own, built for that shape.
                event.registerLayerDefinition(HornsModel.layer(shape), () -> HornsModel.createBodyLayer(shape));
            }
            for (WingsLayer.Kind kind : WingsLayer.Kind.values()) {
                // Every wing kind gets its own layer, all built from the same definition.
                event.registerLayerDefinition(kind.layer(), WingsLayer::createBodyLayer);
            }
            event.registerLayerDefinition(DragonThirteenModel.LAYER_LOCATION, DragonThirteenModel::createBodyLayer);
        }
    }
}
