package com.garrezo.inomissing.models.morphs;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.morimori.EdayariAbility;
import com.garrezo.inomissing.client.MoriBranchPose;
import com.garrezo.inomissing.models.morphs.partials.MoriBranchModel;
import com.garrezo.inomissing.models.morphs.partials.MoriGolemFoliageModel;
import com.garrezo.inomissing.morphs.morimori.MoriBranchMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Mori Mori no Mi golem form: the player model drawn with an overlay texture,
 * a foliage partial that copies the head, body and arm poses, and, while the
 * Edayari ability is running, a branch grafted onto the right arm.
 */
public class MoriGolemModel<T extends LivingEntity> extends PlayerModel<T> {

	public static final ResourceLocation OVERLAY = new ResourceLocation("inomissing", "textures/models/morphs/mori_golem_overlay.png");
	public static final ResourceLocation OVERLAY_SLIM = new ResourceLocation("inomissing", "textures/models/morphs/mori_golem_overlay_slim.png");
	public static final ResourceLocation FOLIAGE = new ResourceLocation("inomissing", "textures/models/morphs/mori_golem_foliage.png");

	private final boolean slim;
	private final MoriGolemFoliageModel<T> foliage;
	private final MoriBranchModel<T> branch;

	// the entity currently being drawn, captured in m_6973_ for use in m_7695_
	@Nullable
	private T rendered;

	public MoriGolemModel(ModelPart root, boolean slim, ModelPart foliageRoot, ModelPart branchRoot) {
		super(root, slim);
		this.slim = slim;
		this.foliage = new MoriGolemFoliageModel<>(foliageRoot);
		this.branch = new MoriBranchModel<>(branchRoot);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch) {
		super.m_6973_(entity, limbSwing, limbSwingAmount, age, headYaw, headPitch);
		// The entity is stored because the render call gets no entity parameter. This relies on
		// setupAnim being called before each render of the same entity.
		this.rendered = entity;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float alpha) {
		super.m_7695_(poseStack, buffer, packedLight, packedOverlay, r, g, b, alpha);
		MultiBufferSource source = Minecraft.m_91087_().m_91269_().m_110104_();
		super.m_7695_(poseStack, source.m_6299_(RenderType.m_110473_(this.slim ? OVERLAY_SLIM : OVERLAY)), packedLight, packedOverlay, 1, 1, 1, alpha);
		// FOLIAGE: follows the head, body and arm poses of this model
		this.foliage.f_102808_.m_104315_(this.f_102808_);
		this.foliage.f_102810_.m_104315_(this.f_102810_);
		this.foliage.f_102811_.m_104315_(this.f_102811_);
		this.foliage.f_102812_.m_104315_(this.f_102812_);
		this.foliage.m_7695_(poseStack, source.m_6299_(RenderType.m_110458_(FOLIAGE)), packedLight, packedOverlay, 1, 1, 1, alpha);
		// BRANCH: only while the Edayari ability is running, grafted onto the right arm
		T entity = this.rendered;
		float partial = Minecraft.m_91087_().m_91296_();
		// A negative continueTime is treated as the ability not running, so no branch is drawn.
		if (entity != null && AbilityProgress.continueTime(entity, (AbilityCore) EdayariAbility.INSTANCE.get(), partial) >= 0f) {
			MoriBranchPose.lay(entity, this.branch, partial);
			// The pose is laid before grafting, so the graft sees the branch's current layout and
			// ties it to the right arm's transform.
			this.branch.graftOn(entity, this.f_102811_);
			this.branch.m_7695_(poseStack, source.m_6299_(RenderType.m_110473_(MoriBranchMorphInfo.TEXTURE)), packedLight,
					packedOverlay, 1f, 1f, 1f, alpha);
		}
	}
}
