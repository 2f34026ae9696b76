package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.InuInuTanukiHeavyModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Hybrid pose registration for Inu Inu no Mi : Tanuki. While the heavy tanuki morph is active,
 * humanoid models other than the heavy model itself get the heavy model's player pose.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TanukiHybridPose {

    private TanukiHybridPose() {}

    @SubscribeEvent
    public static void registerTanukiHybridPose(FMLClientSetupEvent event) {
        PlayerPoses.register((entity, model) -> {
            // Only humanoid models can take the pose.
            if (!(model instanceof HumanoidModel<?>)) {
                return;
            }
            // The heavy model is skipped so it does not pose itself.
            if (model instanceof InuInuTanukiHeavyModel) {
                return;
            }
            if (((MorphInfo) MissingMorphs.INU_INU_TANUKI_HEAVY.get()).isActive(entity)) {
                InuInuTanukiHeavyModel.posePlayer((HumanoidModel<?>) model);
            }
        });
    }

}
