package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.BattoBattoVampireAssaultModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Poses humanoid models for the Batto Batto vampire assault form, easing between the standing and
 * the flying pose.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class VampirePose {

    private VampirePose() {
    }

    /** Eased flight blend per entity, from 0 (standing) to 1 (flying). */
    private static final Map<LivingEntity, Float> FLY = new WeakHashMap<>();

    @SubscribeEvent
    public static void registerVampirePose(FMLClientSetupEvent event) {
        // Runs for every posed entity on the client, so any entity not using the morph must return
        // early.
        PlayerPoses.register((entity, model) -> {
            // Only humanoid models other than the assault form's own, and only while the morph is active.
            if (!(model instanceof HumanoidModel<?> body)
                    || model instanceof BattoBattoVampireAssaultModel || !MissingMorphs.BATTO_BATTO_VAMPIRE_ASSAULT.get().isActive(entity))
                return;

            // Entities with no stored blend start from standing.
            float eased = FLY.getOrDefault(entity, 0F);
            // Each call moves a quarter of the way toward the target: from 0 toward flying it goes
            // 0.25, 0.4375, 0.578, and it only ever nears 1 without reaching it.
            eased += ((AkumaFlight.isFlying(entity) ? 1F : 0F) - eased) * 0.25F;
            // The weak map lets unloaded entities drop their entry without an explicit removal.
            FLY.put(entity, eased);
            BattoBattoVampireAssaultModel.posePlayer(body, eased);
        });
    }

}
