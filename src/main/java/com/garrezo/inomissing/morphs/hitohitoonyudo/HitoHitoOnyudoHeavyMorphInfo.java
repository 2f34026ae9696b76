/*
 * Sets up the Onyudo heavy morph for OnyudoHeavyPointAbility, with a fixed texture, box, eye
 * heights and shadow, marked partial and not mountable. Before rendering, it hides one part of
 * humanoid models and one part of player models, then scales the pose stack by SCALE. For armour,
 * it passes the morph, entity, model and slot to ArmourFit.
 */
package com.garrezo.inomissing.morphs.hitohitoonyudo;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.hitohitoonyudo.OnyudoHeavyPointAbility;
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

public class HitoHitoOnyudoHeavyMorphInfo extends DataMorphInfo {

	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.08F, 3.24F);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.08F, 2.7F);

	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/hito_hito_onyudo_heavy.png");
	public static final float SCALE = 1.8F;

	public HitoHitoOnyudoHeavyMorphInfo() {
		super(OnyudoHeavyPointAbility.INSTANCE);
		texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(2.92F, 2.29F).shadow(0.9F).partial().noMount();
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTick) {
		// The two checks are independent because a PlayerModel is also a HumanoidModel. A player
		// model therefore has both parts hidden.
		if (renderer.m_7200_() instanceof HumanoidModel humanoidModel)
			humanoidModel.f_102810_.f_104207_ = false;
		if (renderer.m_7200_() instanceof PlayerModel playerModel)
			playerModel.f_103378_.f_104207_ = false;

		// This applies a uniform 1.8 scale, which matches the box: 0.6 × 1.8 = 1.08 wide, 1.8 ×
		// 1.8 = 3.24 tall, and 1.5 × 1.8 = 2.7 when crouching.
		stack.m_85841_(SCALE, SCALE, SCALE);
	}

	@OnlyIn(Dist.CLIENT)
	public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
		ArmourFit.fit(this, entity, model, slot);
	}
}
