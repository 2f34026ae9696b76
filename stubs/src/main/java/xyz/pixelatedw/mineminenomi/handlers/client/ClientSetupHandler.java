// Stand-in for the base mod's client registration on its mod bus (plain: registers the layer definitions of its models and adds the partial-form layer to the player renderers).
package xyz.pixelatedw.mineminenomi.handlers.client;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.ModMain;
import xyz.pixelatedw.mineminenomi.models.SphereModel;
import xyz.pixelatedw.mineminenomi.models.armors.CaptainCapeModel;
import xyz.pixelatedw.mineminenomi.models.armors.FluffyCapeModel;
import xyz.pixelatedw.mineminenomi.models.entities.projectiles.CrescentModel;
import xyz.pixelatedw.mineminenomi.renderers.layers.PartialMorphLayer;

@Mod.EventBusSubscriber(modid = ModMain.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetupHandler {

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(SphereModel.LAYER_LOCATION, SphereModel::createBodyLayer);
        event.registerLayerDefinition(CrescentModel.LAYER_LOCATION, CrescentModel::createBodyLayer);
        event.registerLayerDefinition(CaptainCapeModel.LAYER_LOCATION, CaptainCapeModel::createBodyLayer);
        event.registerLayerDefinition(FluffyCapeModel.LAYER_LOCATION, FluffyCapeModel::createBodyLayer);
    }

    /** The player renderers draw the partial forms of the player over its own model. */
    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        for (String skin : event.getSkins()) {
            EntityRenderer<?> renderer = event.getSkin(skin);
            if (renderer instanceof PlayerRenderer player) {
                player.m_115326_(new PartialMorphLayer<>(player));
            }
        }
    }
}
