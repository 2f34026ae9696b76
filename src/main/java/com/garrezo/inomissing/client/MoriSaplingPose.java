package com.garrezo.inomissing.client;

import com.garrezo.inomissing.models.morphs.MoriSaplingModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Drives the sapling model's growth from how long each entity has been rendered with it. A render gap
 * longer than {@link #GAP} ticks, or a tick count that went backwards, restarts the growth.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MoriSaplingPose {
	private MoriSaplingPose() {}

	/** Ticks without a render after which the growth restarts. */
	private static final int GAP = 10;

	/** Per entity ID: the tick growth started and the tick last seen. Cleared on logout, since IDs don't carry over between worlds. */
	private static final Map<Integer, int[]> SEEN = new HashMap<>();

	@SubscribeEvent
	public static void onMoriSaplingLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
		SEEN.clear();
	}

	public static void pose(LivingEntity entity, MoriSaplingModel<?> model, float partialTick) {
		int tick = entity.f_19797_;
		int[] seen = SEEN.get(entity.m_19879_());
		// A new entity, a gap over 10 ticks, or a tick count below the start tick all restart
		// growth at this tick.
		if (seen == null || tick - seen[1] > GAP || tick < seen[0]) SEEN.put(entity.m_19879_(), seen = new int[]{tick, tick});
		seen[1] = tick;
		// Growth is in seconds at 20 ticks per second, e.g. 30 ticks plus 0.5 partial gives 1.525.
		model.grow = ((tick - seen[0]) + partialTick) / 20f;
	}
}
