/*
 * Alpaca walk form: a full-form morph tied to AlpacaWalkPointAbility.INSTANCE. It has its own
 * texture, a 0.9-wide box at standing and crouching heights, and zoom 3. Its only client render
 * step is to let AlpacaPose pose the entity.
 */
package com.garrezo.inomissing.morphs.ushiushialpaca;

import com.garrezo.inomissing.abilities.ushiushialpaca.AlpacaWalkPointAbility;
import com.garrezo.inomissing.client.AlpacaPose;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class UshiUshiAlpacaWalkMorphInfo extends FullFormMorphInfo {

	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.9F, 1.6F);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.9F, 1.4F);

	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ushi_ushi_alpaca_walk.png");

	public UshiUshiAlpacaWalkMorphInfo() {
		super(AlpacaWalkPointAbility.INSTANCE);
		this.texture(TEXTURE)
				.box(STANDING_SIZE, CROUCHING_SIZE)
				.eyes(2.2F, 1.5F)
				.shadow(0.6F)
				.zoom(3)
				.noMount();
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack ms, float partialTicks) {
		// There is no super call and no PoseStack change here. AlpacaPose receives only the
		// entity, renderer and partial ticks, so this form adds no transform of its own to ms.
		AlpacaPose.rendering(entity, renderer, partialTicks);
	}
}
