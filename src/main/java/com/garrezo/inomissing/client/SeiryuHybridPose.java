/*
 * Adds one PlayerPoses callback during client setup. The callback widens a player's humanoid model
 * through SeiryuHybridModel.broadenPlayer whenever that player's Seiryu hybrid morph is active.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.SeiryuHybridModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Broadens humanoid player models while the Seiryu hybrid morph is active,
 * except for the hybrid's own model.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SeiryuHybridPose {

	private SeiryuHybridPose() {}

	@SubscribeEvent
	public static void registerSeiryuHybridPose(FMLClientSetupEvent event) {
		PlayerPoses.register((ply, model) -> {
			// The type checks run before the morph lookup, and the hybrid's own model is excluded
			// so that broadenPlayer only alters other humanoid models.
			if (model instanceof HumanoidModel humanoidModel
					&& !(model instanceof SeiryuHybridModel)
					&& MissingMorphs.SEIRYU_HYBRID.get().isActive(ply)) {
				SeiryuHybridModel.broadenPlayer(humanoidModel);
			}
		});
	}
}
