/*
 * Before an entity with the Mori flower morph active renders, resets the flower model's spin to 0
 * and sets its spin speed. The first-person code applies the same reset through set.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.MoriFlowerModel;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/** Poses the Mori flower partial morph before it renders. */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MoriFlowerPose {
	private MoriFlowerPose() {}

	private static final float SPIN_SPEED = .7f;

	/**
	 * LOWEST priority runs this after handlers at higher priorities. A lookup that is not a
	 * MoriFlowerModel, null included, leaves the model untouched.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onRenderFlower(RenderLivingEvent.Pre<?, ?> event) {
		if (MissingMorphs.MORI_FLOWER.get().isActive(event.getEntity())
				&& ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.MORI_FLOWER.get()) instanceof MoriFlowerModel<?> model)
			set(model);
	}

	public static void set(MoriFlowerModel<?> model) {
		model.spin = 0;
		model.spinSpeed = SPIN_SPEED;
	}
}
