/*
 * Defines a partial morph whose ability is supplied by the caller, and it reports white as its
 * smoke-layer colour. Its texture comes from ToshiLooks.nikaSkin only when m_5776_ on the entity's
 * level is true; otherwise it is null. Before rendering it runs the parent's pre-render step.
 * Then, for client players whose ToshiNikaArmModel.STATE yields a non-null value, it sets
 * f_104207_ to false on each right-arm part that RendererHelper returns.
 */
package com.garrezo.inomissing.morphs.toshitoshi;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerColor;
import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.client.ToshiLooks;
import com.garrezo.inomissing.models.morphs.partials.ToshiNikaArmModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;

public class ToshiNikaMorphInfo extends DataMorphInfo implements IAwakenZoanSmokeLayerColor {

	public int getSmokeLayerColor() {
		// 0xFFFFFF has the red, green and blue bytes all at full, which is white, with no alpha
		// byte set.
		return 0xFFFFFF;
	}

	public ToshiNikaMorphInfo(Supplier<? extends AbilityCore<?>> ability) {
		// The raw Supplier cast lets the wildcard-typed supplier reach the parent constructor.
		// Only partial is set here; no texture, box or eye values are set.
		super((Supplier) ability);
		this.partial();
	}

	@Nullable
	@Override
	public ResourceLocation getTexture(LivingEntity entity) {
		// A null result is allowed by the @Nullable contract, so callers must cope with a missing
		// texture whenever m_5776_ is false.
		return entity.m_9236_().m_5776_() ? ToshiLooks.nikaSkin(entity) : null;
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrix, float partialTicks) {
		// The parent runs first, so the right-arm parts are switched off after whatever the parent
		// does to the model.
		super.preRenderCallback(entity, renderer, matrix, partialTicks);

		if (entity instanceof AbstractClientPlayer) {
			// The arm parts are only changed when STATE yields a value for this entity at this
			// partial tick. When it yields null, the model stays as the parent left it.
			if (ToshiNikaArmModel.STATE.of(entity, partialTicks) != null) {
				for (ModelPart part : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT)) {
					part.f_104207_ = false;
				}
			}
		}
	}
}
