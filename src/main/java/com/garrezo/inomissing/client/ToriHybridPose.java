/*
 * At client setup, registers one callback with PlayerPoses that, for each entity and model it is
 * given, applies an assault pose to humanoid models. The eagle assault pose is applied when that
 * morph is active on the entity and the model is not the eagle model itself; otherwise the
 * albatross pose follows the same rule.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.ToriToriAlbatrossAssaultModel;
import com.garrezo.inomissing.models.morphs.partials.ToriToriEagleAssaultModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Enregistre auprès de {@link PlayerPoses} la pose du joueur quand un morph
 * d'assaut Tori-Tori (aigle ou albatros) est actif.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ToriHybridPose {

    private ToriHybridPose() {
    }

    @SubscribeEvent
    public static void registerToriHybridPose(FMLClientSetupEvent e) {
        PlayerPoses.register((entity, model) -> {
            // Non-humanoid models are left untouched, because both pose methods take a
            // HumanoidModel.
            if (!(model instanceof HumanoidModel humanoid)) {
                return;
            }
            // The eagle check runs first, so if both morphs are active only the eagle pose
            // applies. When the model is the eagle model, the check falls through to the albatross
            // test instead.
            if (!(model instanceof ToriToriEagleAssaultModel)
                    && MissingMorphs.TORI_TORI_EAGLE_ASSAULT.get().isActive(entity)) {
                ToriToriEagleAssaultModel.posePlayer(humanoid);
            } else if (!(model instanceof ToriToriAlbatrossAssaultModel)
                    && MissingMorphs.TORI_TORI_ALBATROSS_ASSAULT.get().isActive(entity)) {
                ToriToriAlbatrossAssaultModel.posePlayer(humanoid);
            }
        });
    }
}
