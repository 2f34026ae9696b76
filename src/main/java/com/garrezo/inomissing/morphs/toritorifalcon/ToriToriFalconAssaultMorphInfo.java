/*
 * Defines a partial falcon hybrid morph. The constructor ties it to FalconAssaultPointAbility and
 * uses a builder chain to set its texture, hitbox, eye heights and shadow. Two client-only hooks
 * handle rendering. Before each render, a humanoid model gets m_8009_(false), FalconPose.hybrid
 * poses the entity, and the pose stack is enlarged. Armour fitting is handed to ArmourFit along
 * with this morph info.
 */
package com.garrezo.inomissing.morphs.toritorifalcon;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.toritorifalcon.FalconAssaultPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.garrezo.inomissing.client.FalconPose;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ToriToriFalconAssaultMorphInfo extends DataMorphInfo {
	/**
	 * Standing and crouching boxes share the 0.78 width; only the height changes, from 2.3 to
	 * 1.95, when crouching.
	 */
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.78f, 2.3f);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.78f, 1.95f);
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/tori_tori_falcon_assault.png");

	public ToriToriFalconAssaultMorphInfo() {
		super(FalconAssaultPointAbility.INSTANCE);
		// Reading eyes in the same standing-then-crouching order as box, the standing eye value
		// equals the 2.3 box height and the crouching one sits 0.1 below the 1.95 crouch height.
		this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(2.3F, 1.85F).shadow(0.5F).partial();
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrix, float partialTicks) {
		// The pattern match only succeeds for humanoid models, so any other model skips the
		// m_8009_ call and goes straight to the pose.
		if (renderer.m_7200_() instanceof HumanoidModel<?> humanoid) {
			humanoid.m_8009_(false);
		}
		// The pose is applied before the 1.25 factor on every axis.
		FalconPose.hybrid(entity, partialTicks);
		// Bulkier build
		matrix.m_85841_(1.25F, 1.25F, 1.25F);
	}

	@OnlyIn(Dist.CLIENT)
	public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
		// ArmourFit gets this morph info along with the entity, model and slot.
		ArmourFit.fit(this, entity, model, slot);
	}
}
