package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.hitohitoonyudo.EarthSplitterAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.GreatSweepAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.LongThrustAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.MonksGuardAbility;
import com.garrezo.inomissing.models.morphs.HitoHitoOnyudoGuardModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Reads the Onyudo techniques' progress onto the guard model each frame.
 */
public final class OnyudoPose {
	private OnyudoPose() { /* Static rendering helper. */ }

	/**
	 * Drives the guard model from the Great Sweep, Long Thrust and Earth Splitter progress,
	 * clamped at 0, and from whether Monk's Guard is up.
	 */
	public static void pose(LivingEntity entity, HitoHitoOnyudoGuardModel<?> model, float partialTick) {
		// A negative fraction means the technique is inactive. The clamp turns that into 0 rather
		// than a reversed pose.
		model.sweep = Math.max(0F, AbilityProgress.fraction(entity, GreatSweepAbility.INSTANCE.get(), 10F, partialTick));
		model.thrust = Math.max(0F, AbilityProgress.fraction(entity, LongThrustAbility.INSTANCE.get(), 10F, partialTick));
		model.guard = MonksGuardAbility.isGuarding(entity) ? 1F : 0F;
		// Earth Splitter runs over 34 ticks, versus 10 for the sweep and the thrust.
		model.smash = Math.max(0F, AbilityProgress.fraction(entity, EarthSplitterAbility.INSTANCE.get(), 34F, partialTick));
	}

	/**
	 * Poses the renderer's model when it is the Onyudo guard model.
	 */
	public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTick) {
		// Any other model type is left untouched, so this can be called for every renderer.
		if (renderer.m_7200_() instanceof HitoHitoOnyudoGuardModel<?> model) pose(entity, model, partialTick);
	}
}
