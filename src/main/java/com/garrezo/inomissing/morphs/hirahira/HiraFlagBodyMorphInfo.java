/*
 * Sets up a flag-body morph bound to FlagBodyAbility, with a player-sized box and shadow, drawn
 * with the entity's skin on the client. Every render layer is suppressed. Each frame,
 * preRenderCallback updates per-entity timestamps in SEEN and uses them to drive the flatten and
 * wave fields of HiraFlagBodyModel.
 */
package com.garrezo.inomissing.morphs.hirahira;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.hirahira.FlagBodyAbility;
import com.garrezo.inomissing.client.MorphSkins;
import com.garrezo.inomissing.models.morphs.HiraFlagBodyModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

public class HiraFlagBodyMorphInfo extends DataMorphInfo {

	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 1.8F);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);

	public HiraFlagBodyMorphInfo() {
		super(FlagBodyAbility.INSTANCE);
		box(STANDING_SIZE, CROUCHING_SIZE).shadow(0.6F);
	}

	@Override
	public @Nullable ResourceLocation getTexture(LivingEntity entity) {
		// Only the client side asks MorphSkins for a skin, and the server side gets null.
		return entity.m_9236_().m_5776_() ? MorphSkins.skinOf(entity) : null;
	}

	@OnlyIn(Dist.CLIENT)
	public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity entity, PoseStack stack, float partialTick) {
		return false;
	}

	// Per entity: [first seen time, landing time or -1 while airborne, last seen time]
	private static final Map<LivingEntity, float[]> SEEN = new WeakHashMap<>();

	@Override
	@OnlyIn(Dist.CLIENT)
	public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTick) {
		if (renderer.m_7200_() instanceof HiraFlagBodyModel model) {
			float time = entity.f_19797_ + partialTick;
			float[] times = SEEN.get(entity);
			// A gap of more than 10 ticks since the last frame counts as a fresh appearance. The
			// timeline then restarts as still airborne.
			if (times == null || time - times[2] > 10) {
				times = new float[]{time, -1, time};
				SEEN.put(entity, times);
			}
			times[2] = time;

			// The landing time is stored only on the first grounded frame. Being airborne resets
			// it to -1.
			if (entity.m_20096_() && times[1] < 0)
				times[1] = time;
			else if (!entity.m_20096_())
				times[1] = -1;

			// Flatten rises from 0 to 1 over 6 ticks after first being seen, and falls back to 0
			// over 4 ticks after landing. For example, 3 ticks after appearing and 1 tick after
			// landing gives min(0.5, 0.75) = 0.5.
			model.flatten = Math.min(Mth.m_14036_((time - times[0]) / 6f, 0, 1), times[1] < 0 ? 1 : Mth.m_14036_(1 - (time - times[1]) / 4f, 0, 1));
			// This is a 0 to 1 phase that repeats every 20 ticks.
			model.wave = (time / 20f) % 1;
		}
	}
}
