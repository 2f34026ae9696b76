package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.InuInuWolfHeavyModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Registers the heavy wolf hybrid's player pose with the shared {@link PlayerPoses}:
 * while the heavy morph is active, humanoid models other than the heavy model itself
 * are posed by {@link InuInuWolfHeavyModel#posePlayer}.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class WolfPose {

    private WolfPose() {}

    @SubscribeEvent
    public static void registerWolfPose(FMLClientSetupEvent event) {
        // Registered once during client setup; the lambda then runs for every entity and model
        // pair it is given.
        PlayerPoses.register((entity, model) -> {
            // Non-humanoid models have no arms or legs to pose, so they are skipped.
            if (!(model instanceof HumanoidModel<?> human)) return;
            // The heavy model itself is left alone.
            if (model instanceof InuInuWolfHeavyModel) return;
            MorphInfo heavy = MissingMorphs.INU_INU_WOLF_HEAVY.get();
            // Checked on each call, so the pose stops as soon as the heavy morph ends.
            if (!heavy.isActive(entity)) return;
            InuInuWolfHeavyModel.posePlayer(human);
        });
    }
}
