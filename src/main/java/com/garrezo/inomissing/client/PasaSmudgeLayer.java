/*
 * Overlays a smudge texture on entities carrying the Pasa smudged effect by drawing the parent
 * model again with a fading alpha. SEEN records the tick at which each entity was first drawn with
 * the effect and drops it once the effect is gone.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class PasaSmudgeLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

	private static final ResourceLocation SMUDGE = new ResourceLocation("inomissing", "textures/models/morphs/pasa_smudge.png");

	private static final float FADE_IN = 3.0F;
	private static final float FADE_OUT = 10.0F;

	/**
	 * Weak keys keep unreferenced entities from lingering here.
	 */
	private static final Map<LivingEntity, Integer> SEEN = new WeakHashMap<>();

	public PasaSmudgeLayer(RenderLayerParent<T, M> renderer) {
		super(renderer);
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		MobEffectInstance effect = entity.m_21124_(MissingEffects.PASA_SMUDGED.get());
		if (entity.m_20145_() || effect == null) {
			// Dropping the entry means a later smudge fades in from zero again.
			SEEN.remove(entity);
			return;
		}

		int born = SEEN.computeIfAbsent(entity, key -> key.f_19797_);
		// Takes the smaller of a 3-tick fade-in and a 10-tick fade-out against the effect's
		// m_19557_ value. For example, 1.5 ticks after first sight with 100 left gives min(0.5,
		// 10) = 0.5. Clamping keeps alpha within 0 to 1.
		float fade = Math.min((entity.f_19797_ - born + partialTicks) / FADE_IN, (effect.m_19557_() - partialTicks) / FADE_OUT);
		float alpha = Mth.m_14036_(fade, 0.0F, 1.0F);

		M model = m_117386_();
		// drawn with the parent model so the smudge follows its pose
		model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(SMUDGE)),
				packedLight, LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, alpha);
	}
}
