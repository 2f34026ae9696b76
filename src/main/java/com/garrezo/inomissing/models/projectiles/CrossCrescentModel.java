/*
 * Draws one X-shaped projectile by rendering two crescent models baked from the same layer, each
 * inside its own push and pop of the pose stack with an opposite 45° turn about Z. No animation
 * state is kept, so setup does nothing and the final orientation depends only on the pose the
 * renderer passes in.
 */
package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import xyz.pixelatedw.mineminenomi.models.entities.projectiles.CrescentModel;

/**
 * Two crescent blades crossed in an X at ±45° about the Z axis, both drawn
 * through {@link CrescentModel}.
 */
public class CrossCrescentModel<T extends Entity> extends EntityModel<T> {
	private final CrescentModel<T> first;
	private final CrescentModel<T> second;

	public CrossCrescentModel(EntityRendererProvider.Context context) {
		this.first = new CrescentModel<>(context.m_174023_(CrescentModel.LAYER_LOCATION));
		this.second = new CrescentModel<>(context.m_174023_(CrescentModel.LAYER_LOCATION));
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack matrixStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// The push comes before the rotation so the +45° applies only to the first blade. The
		// matching pop restores the pose before the second blade is drawn. Without it, the second
		// blade would get +45 then -45 and end up unrotated at 0°.
		matrixStack.m_85836_();
		matrixStack.m_252781_(Axis.f_252403_.m_252977_(45F));
		this.first.m_7695_(matrixStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
		matrixStack.m_85849_();

		matrixStack.m_85836_();
		matrixStack.m_252781_(Axis.f_252403_.m_252977_(-45F));
		this.second.m_7695_(matrixStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
		matrixStack.m_85849_();
	}
}
