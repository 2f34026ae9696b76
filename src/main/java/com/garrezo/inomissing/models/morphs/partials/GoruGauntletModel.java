/*
 * Renders a gauntlet built from boxes hung under the right arm of a humanoid model whose other
 * parts are empty, and animates its fist from two public values, clench and windup. setupAnim
 * stores the entity and poses the arm, then poseFist maps the clamped values onto the fingers'
 * rotation and the fist's height and tilt. The third-person draw and the first-person graft both
 * rerun poseFist, so the two views agree. The third-person draw reads the entity saved by the last
 * setupAnim to add an ability coating. poseWindup is a static helper that bends the right arm of
 * any humanoid model toward a cocked pose.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.morphs.gorugoru.GoruGauntletMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * First-person drawing of the gauntlet goes through renderGraftOn, while renderFirstPersonArm only
 * returns false.
 */
public class GoruGauntletModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "goru_gauntlet"), "main");

	/**
	 * Finger rotation when fully unclenched, scaled by 1 - clench, so clench 0.25 gives 0.6 × 0.75
	 * = 0.45.
	 */
	private static final float FINGERS_OPEN = 0.6F;
	private static final float FIST_RECOIL = 1.5F; // upward shift of the fist's y position at full windup
	private static final float FIST_COCK = 0.35F; // fist x-rotation at full windup
	private static final float WIND_ARM = 0.75F; // right arm x-rotation target during the windup
	private static final float WIND_TWIST = 0.35F; // right arm y-rotation target during the windup
	/**
	 * Resting y offset of the fist, used both as gFist's layer offset and as poseFist's base, so
	 * windup 0 leaves the fist exactly where the layer built it.
	 */
	private static final float FIST_Y = 8.5F;

	/**
	 * Fist closure: 1 fully clenched, 0 fingers open.
	 */
	public float clench = 1.0F;
	/**
	 * Pre-charge progress: 0 idle, 1 fully cocked.
	 */
	public float windup = 0F;

	private final ModelPart gArmor;
	/**
	 * Its y and x-rotation are rewritten by every poseFist call.
	 */
	private final ModelPart gFist;
	/**
	 * Child of gFist, so it moves and tilts with the fist and only its own rotation carries the
	 * clench.
	 */
	private final ModelPart gFingers;

	/**
	 * Set by each setupAnim and read by m_7695_, which gets no entity argument; it stays null
	 * until the first setupAnim, and the coating is skipped while it does.
	 */
	@Nullable
	private LivingEntity renderedEntity;

	public GoruGauntletModel(ModelPart modelPart) {
		super(modelPart);
		// Children are looked up by the names given in createBodyLayer, so renaming a part there
		// breaks these lookups.
		this.gArmor = f_102811_.m_171324_("gArmor");
		this.gFist = f_102811_.m_171324_("gFist");
		this.gFingers = this.gFist.m_171324_("gFingers");
	}

	public static LayerDefinition createBodyLayer() {
		// Starts from the standard humanoid mesh, then replaces each limb with an empty cube list,
		// so only the boxes under right_arm have geometry while every named part the humanoid base
		// expects still exists.
		MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partDefinition = meshDefinition.m_171576_();
		partDefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		partDefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		PartDefinition partDefinition4 = partDefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		partDefinition4.m_171599_("gArmor",
				CubeListBuilder.m_171558_().m_171514_(72, 0).m_171488_(-5.0F, -2.5F, -3.5F, 6.5F, 3.5F, 7.0F, new CubeDeformation(0.0F)).m_171514_(99, 0)
						.m_171488_(-4.5F, -3.0F, -3.0F, 5.5F, 3.5F, 6.0F, new CubeDeformation(0.0F)).m_171514_(13, 17)
						.m_171488_(-5.25F, 0.75F, -3.25F, 6.0F, 2.5F, 6.5F, new CubeDeformation(0.0F)).m_171514_(91, 17)
						.m_171488_(-3.75F, 2.0F, -2.75F, 5.5F, 2.5F, 5.5F, new CubeDeformation(0.0F)).m_171514_(67, 17)
						.m_171488_(-4.0F, 4.0F, -3.0F, 6.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)).m_171514_(49, 35)
						.m_171488_(-2.5F, 4.25F, 2.5F, 3.0F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(0, 27)
						.m_171488_(-3.75F, 5.5F, -2.75F, 5.5F, 2.5F, 5.5F, new CubeDeformation(0.0F)).m_171514_(38, 17)
						.m_171488_(-4.75F, 7.5F, -3.5F, 7.5F, 1.0F, 7.0F, new CubeDeformation(0.0F)).m_171514_(88, 35)
						.m_171488_(-5.5F, 3.25F, -1.5F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(58, 35)
						.m_171488_(-5.75F, 4.25F, -1.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(104, 35)
						.m_171488_(-2.0F, 3.0F, -3.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(64, 35)
						.m_171488_(-2.25F, 3.5F, -3.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(92, 35)
						.m_171488_(-4.75F, 5.75F, 1.0F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(70, 35)
						.m_171488_(-5.0F, 6.75F, 0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(96, 35)
						.m_171488_(-1.5F, 1.0F, 3.25F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(76, 35)
						.m_171488_(-1.75F, 2.0F, 3.0F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Fist pivot sits at (-1, FIST_Y, 0) inside the arm; gFingers below is its child, with its
		// own pivot at (-4, 7, 0) relative to the fist.
		partDefinition4.m_171599_("gFist",
				CubeListBuilder.m_171558_().m_171514_(36, 0).m_171488_(-5.0F, 0.0F, -4.5F, 9.0F, 7.0F, 9.0F, new CubeDeformation(0.0F)).m_171514_(0, 0)
						.m_171488_(-4.5F, -0.5F, -5.0F, 8.0F, 7.0F, 10.0F, new CubeDeformation(0.0F)).m_171514_(0, 17)
						.m_171488_(-6.0F, 1.0F, -2.5F, 1.5F, 5.0F, 5.0F, new CubeDeformation(0.0F)).m_171514_(29, 35)
						.m_171488_(-1.0F, 2.5F, -6.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(41, 35)
						.m_171488_(1.75F, 4.0F, -5.5F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(100, 35)
						.m_171488_(-5.75F, 6.0F, -1.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(82, 35)
						.m_171488_(-6.0F, 7.5F, -1.25F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-1.0F, FIST_Y, 0.0F))
				.m_171599_("gFingers", CubeListBuilder.m_171558_().m_171514_(22, 27).m_171488_(0.0F, -1.5F, -4.9F, 7.0F, 3.5F, 2.0F, new CubeDeformation(0.0F)).m_171514_(8, 35)
						.m_171488_(6.5F, -3.5F, -4.65F, 2.0F, 4.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(94, 27).m_171488_(1.0F, -0.5F, -5.15F, 1.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
						.m_171514_(40, 27).m_171488_(0.0F, -1.0F, -2.3F, 7.0F, 3.5F, 2.0F, new CubeDeformation(0.0F)).m_171514_(15, 35).m_171488_(6.5F, -3.0F, -2.05F, 2.0F, 4.5F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(102, 27).m_171488_(1.0F, 0.0F, -2.55F, 1.5F, 3.0F, 2.5F, new CubeDeformation(0.0F)).m_171514_(58, 27).m_171488_(0.0F, -1.0F, 0.3F, 7.0F, 3.5F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(22, 35).m_171488_(6.5F, -3.0F, 0.55F, 2.0F, 4.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(110, 27).m_171488_(1.0F, 0.0F, 0.05F, 1.5F, 3.0F, 2.5F, new CubeDeformation(0.0F))
						.m_171514_(76, 27).m_171488_(0.0F, -1.5F, 2.9F, 7.0F, 3.5F, 2.0F, new CubeDeformation(0.0F)).m_171514_(118, 27).m_171488_(6.5F, -3.5F, 3.15F, 2.0F, 4.5F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(0, 35).m_171488_(1.0F, -0.5F, 2.65F, 1.5F, 3.0F, 2.5F, new CubeDeformation(0.0F)),
						PartPose.m_171419_(-4.0F, 7.0F, 0.0F));
		partDefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		partDefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		partDefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		// The 128×128 texture size must match the UV offsets above, which reach up to 118.
		return LayerDefinition.m_171565_(meshDefinition, 128, 128);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Stored first so that m_7695_ in the same frame can find the entity.
		this.renderedEntity = entity;
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// Runs after super so the fist values are the last ones written and are not undone by the
		// base posing.
		this.poseFist();
	}

	/**
	 * Poses the fist for the current clench and windup. Runs from setupAnim() and again right
	 * before the grafted arm is drawn.
	 */
	private void poseFist() {
		// Both inputs are clamped, so out-of-range values such as clench 1.3 act like 1. With
		// clench 0.5 and windup 0.5, the fingers get 0.3, the fist y becomes 8.5 − 0.75 = 7.75 and
		// the fist tilt is 0.175.
		float clench = Mth.m_14036_(this.clench, 0F, 1F);
		float windup = Mth.m_14036_(this.windup, 0F, 1F);
		this.gFingers.f_104205_ = FINGERS_OPEN * (1 - clench);
		this.gFist.f_104201_ = FIST_Y - FIST_RECOIL * windup;
		this.gFist.f_104203_ = FIST_COCK * windup;
	}

	/**
	 * Wind-up pose for the right arm: blends its x and y rotation toward the cocked-back pose
	 * by the given progress.
	 */
	public static void poseWindup(HumanoidModel<?> model, float windup) {
		// Linear blend from the current rotation. With x-rotation 0.15 and windup 0.5, the arm
		// ends at 0.15 + (0.75 − 0.15) × 0.5 = 0.45, and windup 1 lands exactly on WIND_ARM. It is
		// static, so it can bend any humanoid model's arm, not only this one.
		float w = Mth.m_14036_(windup, 0F, 1F);
		// Zero or negative progress leaves the arm's rotations untouched.
		if (w > 0F) {
			model.f_102811_.f_104203_ += (WIND_ARM - model.f_102811_.f_104203_) * w;
			model.f_102811_.f_104204_ += (WIND_TWIST - model.f_102811_.f_104204_) * w;
		}
	}

	@Override
	public void m_7695_(PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Only the right arm, which carries the gauntlet parts, is drawn.
		this.f_102811_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);

		// Coat the gauntlet with the main-arm ability overlay, if any.
		var entity = this.renderedEntity;
		// The coating is drawn only when the main arm is the right one, the only arm with gauntlet
		// geometry. ArmCoating.coat takes a buffer source rather than a vertex consumer, so the
		// client's shared one is fetched instead of using the buffer passed in.
		if (entity != null && entity.m_5737_() == HumanoidArm.RIGHT) {
			ArmCoating.onMainArm(entity).ifPresent(
					overlay -> ArmCoating.coat(this.f_102811_, overlay, stack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
		}
	}

	public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean main) {
		// Returns false for every arm and every call.
		return false;
	}

	public boolean graftOnHands(LivingEntity entity) {
		// Returns true regardless of the entity.
		return true;
	}

	public void renderGraftOn(LivingEntity entity, ModelPart modelPart, HumanoidArm arm, PoseStack stack, MultiBufferSource bufferSource, int packedLight, @Nullable AbilityOverlay overlay) {
		// Left-arm grafts draw nothing because the gauntlet hangs only under the right arm.
		if (arm != HumanoidArm.RIGHT) {
			return;
		}
		// Copies the pose of the part being grafted onto into this model's arm.
		this.f_102811_.m_104315_(modelPart);
		this.poseFist(); // reapply clench and windup after copying the arm pose
		// Draws with the gauntlet's own texture, a white tint, full alpha and no overlay texture,
		// whatever the caller draws its own arm with.
		VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110458_(GoruGauntletMorphInfo.TEXTURE));
		this.f_102811_.m_104306_(stack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		// A null overlay means no coating is added.
		if (overlay != null) {
			ArmCoating.coat(this.f_102811_, overlay, stack, bufferSource, packedLight);
		}
	}

	/**
	 * Held items are not rendered in the weapon arm.
	 */
	@Override
	public boolean renderItemInHand(T entity, HumanoidArm arm, PoseStack poseStack) {
		// Short-circuit: super is consulted only when HeldItemRules allows an item in this arm.
		return HeldItemRules.notInWeaponArm(entity, arm) && super.renderItemInHand(entity, arm, poseStack);
	}
}
