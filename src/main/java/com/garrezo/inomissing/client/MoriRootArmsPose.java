package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.MoriRootArmsModel;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Poses the root arms partial morph from the entity's attack swing: the second arm starts its reach
 * only once the swing passes {@link #LEFT_LAG}, and both sway slowly over time.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MoriRootArmsPose {
	private MoriRootArmsPose() {}

	/** Swing progress at which the second arm starts to reach. */
	private static final float LEFT_LAG = .6f;

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
		LivingEntity entity = event.getEntity();
		if (MissingMorphs.MORI_ROOT_ARMS.get().isActive(entity)
				&& ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.MORI_ROOT_ARMS.get()) instanceof MoriRootArmsModel<?> model)
			set(entity, model, event.getPartialTick());
	}

	public static void set(LivingEntity entity, MoriRootArmsModel<?> model, float partialTick) {
		// Attack swing progress for this frame, in the 0 to 1 range.
		float age = entity.m_21324_(partialTick);
		model.reach[0] = AbilityProgress.riseFall(age, .4f);
		// Rescales the swing from 0.6 to 1 onto 0 to 1, e.g. a swing of 0.8 gives 0.5; below 0.6
		// the clamp keeps it at 0.
		model.reach[1] = AbilityProgress.riseFall(Mth.m_14036_((age - LEFT_LAG) / (1 - LEFT_LAG), 0f, 1f), .4f);
		// Ticks times 0.08 radians; one full sway cycle is about 78.5 ticks.
		model.sway = Mth.m_14031_((entity.f_19797_ + partialTick) * .08f);
	}
}
