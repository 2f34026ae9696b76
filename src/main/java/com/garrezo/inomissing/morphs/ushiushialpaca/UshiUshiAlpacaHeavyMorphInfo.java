/*
 * Alpaca heavy form: the constructor sets the texture, boxes and eyes and ties the morph to
 * AlpacaHeavyPointAbility.INSTANCE. On the client, preRenderCallback sets f_104207_ to false on
 * two humanoid-model parts and two player-model parts, the flag the Seiryu hybrid clears to hide
 * limbs. It then scales the stack by SCALE, while armour is left entirely to ArmourFit.
 */
package com.garrezo.inomissing.morphs.ushiushialpaca;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.ushiushialpaca.AlpacaHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class UshiUshiAlpacaHeavyMorphInfo extends DataMorphInfo {

	/**
	 * The box sizes follow the same factor: 0.69 = 0.6 × 1.15 and 2.07 = 1.8 × 1.15.
	 */
	public static final float SCALE = 1.15F;

	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.69F, 2.07F);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.69F, 1.72F);

	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ushi_ushi_alpaca_heavy.png");

	public UshiUshiAlpacaHeavyMorphInfo() {
		super(AlpacaHeavyPointAbility.INSTANCE);
		this.texture(TEXTURE)
				.box(STANDING_SIZE, CROUCHING_SIZE)
				.eyes(2.08F, 1.68F)
				.shadow(0.55F)
				.partial()
				.noMount();
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack ms, float partialTicks) {
		// PlayerModel extends HumanoidModel, so a player model goes through both blocks. A plain
		// humanoid model gets only the first, and any other model is only scaled.
		if (renderer.m_7200_() instanceof HumanoidModel<?> hm) {
			hm.f_102813_.f_104207_ = false;
			hm.f_102814_.f_104207_ = false;
		}
		if (renderer.m_7200_() instanceof PlayerModel<?> hm) {
			hm.f_103377_.f_104207_ = false;
			hm.f_103376_.f_104207_ = false;
		}

		ms.m_85841_(SCALE, SCALE, SCALE);
	}

	@OnlyIn(Dist.CLIENT)
	public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
		// Unlike the Seiryu hybrid, no slot is hidden or moved here before fitting.
		ArmourFit.fit(this, entity, model, slot);
	}
}
