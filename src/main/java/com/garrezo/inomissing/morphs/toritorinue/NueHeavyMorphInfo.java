/*
 * Defines a partial heavy nue form. The constructor binds NueHeavyPointAbility and sets the
 * texture, box, eye heights, shadow, partial and noMount. On each render it sets f_104207_ to
 * false on four parts of a humanoid model, and on four more parts when the model is also a
 * PlayerModel. It then applies NuePose.layDown and applies a 1.2 factor to the pose stack. Armour
 * is fitted through ArmourFit, which is given this info.
 */
package com.garrezo.inomissing.morphs.toritorinue;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.toritorinue.NueHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.garrezo.inomissing.client.NuePose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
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

public class NueHeavyMorphInfo extends DataMorphInfo {
	/**
	 * HEIGHT is public and also feeds the standing box, so the two values cannot drift apart.
	 * Crouching drops the height to 1.9 at the same 0.9 width.
	 */
	public static final float HEIGHT = 2.25F;
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.9F, HEIGHT);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.9F, 1.9F);
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/tori_tori_nue_heavy.png");
	
	public NueHeavyMorphInfo() {
		super(NueHeavyPointAbility.INSTANCE);
		this.texture(TEXTURE)
			.box(STANDING_SIZE, CROUCHING_SIZE)
				.eyes(1.93F, 1.6F)
				.shadow(0.6F)
				.partial()
				.noMount();
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrix, float partialTicks) {
		EntityModel<?> model = renderer.m_7200_();

		// The two checks are independent ifs rather than an else chain. A PlayerModel is also a
		// HumanoidModel, so player models pass both checks and have eight parts switched off,
		// while plain humanoid models have only these four.
		if (model instanceof HumanoidModel<?> humanoidModel) {
			humanoidModel.f_102811_.f_104207_ = false;
			humanoidModel.f_102812_.f_104207_ = false;
			humanoidModel.f_102813_.f_104207_ = false;
			humanoidModel.f_102814_.f_104207_ = false;
		}
		if (model instanceof PlayerModel<?> playerModel) {
			playerModel.f_103375_.f_104207_ = false;
			playerModel.f_103374_.f_104207_ = false;
			playerModel.f_103377_.f_104207_ = false;
			playerModel.f_103376_.f_104207_ = false;
		}

		// layDown receives the pose stack before the 1.2 factor is added, so the factor is applied
		// after whatever layDown does to the matrix.
		NuePose.layDown(entity, matrix, partialTicks);
		matrix.m_85841_(1.2F, 1.2F, 1.2F);
	}

	@OnlyIn(Dist.CLIENT)
	public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
		// Armour handling is shared with the falcon assault form through the same ArmourFit call.
		ArmourFit.fit(this, entity, model, slot);
	}
}
