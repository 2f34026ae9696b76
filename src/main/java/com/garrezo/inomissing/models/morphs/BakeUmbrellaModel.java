/*
 * Builds and animates a humanoid morph whose only geometry is an umbrella hung from the body part:
 * a tiered canopy with two mirrored ear pieces, a shaft of seven stacked bands and a nib.
 * createBodyLayer defines the mesh on a 128x128 texture, the constructor looks up the named
 * children from the baked root, and setupAnim poses them each frame. The render method draws only
 * the part that owns the umbrella. A public parry value, eased in setupAnim, blends the idle spin
 * and wobble into a fixed tilt.
 */
package com.garrezo.inomissing.models.morphs;

import static net.minecraft.client.model.geom.builders.CubeDeformation.f_171458_;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class BakeUmbrellaModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

	/**
	 * Identifies the layer by the inomissing namespace, the bake_umbrella path and the layer name
	 * main.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing","bake_umbrella"), "main");

	/**
	 * Radians added to the spin angle per tick; at 0.06 one full turn takes 2π / 0.06 ≈ 104.7
	 * ticks.
	 */
	private static final float SPIN = 0.06F;
	/**
	 * Rotation reached at full parry; intermediate parry values scale it by the eased progress,
	 * not linearly.
	 */
	private static final float PARRY_TILT = -1.1F;

	/** Parry progress; clamped to 0..1 and eased in setupAnim. */
	public float parry = 0F;

	/**
	 * Handles into the baked tree; the ears, bands and nib are children of umbrella or canopy, so
	 * they are drawn and moved through those parents.
	 */
	private final ModelPart umbrella;
	private final ModelPart canopy;
	private final ModelPart earR;
	private final ModelPart earL;
	private final ModelPart band00, band01, band02, band03, band04, band05, band06, nib;

	/**
	 * Child names must match the strings used in createBodyLayer exactly, including the band0_N
	 * spelling; the canopy is looked up under umbrella and the ears under canopy, mirroring the
	 * definition tree.
	 */
	public BakeUmbrellaModel(ModelPart root) {
		super(root);
		this.umbrella = f_102810_.m_171324_("umbrella");
		this.canopy   = umbrella.m_171324_("canopy");
		this.earR     = canopy.m_171324_("earR");
		this.earL     = canopy.m_171324_("earL");
		this.band00   = umbrella.m_171324_("band0_0");
		this.band01   = umbrella.m_171324_("band0_1");
		this.band02   = umbrella.m_171324_("band0_2");
		this.band03   = umbrella.m_171324_("band0_3");
		this.band04   = umbrella.m_171324_("band0_4");
		this.band05   = umbrella.m_171324_("band0_5");
		this.band06   = umbrella.m_171324_("band0_6");
		this.nib      = umbrella.m_171324_("nib");
	}

	public static LayerDefinition createBodyLayer() {
		// Starts from the stock humanoid mesh with no cube inflation and a zero vertical offset,
		// then redefines the parts below.
		MeshDefinition m = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition root = m.m_171576_();

		// The humanoid parts are declared again with empty cube lists, so they carry no geometry;
		// only the umbrella under body has boxes.
		root.m_171599_("head",      CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
		root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5F,  2F, 0F));
		root.m_171599_("left_arm",  CubeListBuilder.m_171558_(), PartPose.m_171419_( 5F,  2F, 0F));
		root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12F, 0F));
		root.m_171599_("left_leg",  CubeListBuilder.m_171558_(), PartPose.m_171419_( 1.9F, 12F, 0F));

		// The umbrella pivot sits 12 units below the body origin, so spin and tilt turn the whole
		// umbrella around that point.
		PartDefinition umbrella = body.m_171599_("umbrella", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0F, 12F, 0F));

		// The -12 offset cancels the umbrella's +12, putting the canopy back at the body origin
		// while it still turns about the umbrella pivot. Its boxes form tiers from y = -3 down to
		// y = 1, each a centre slab plus front and back strips, widening from 9.25 to 21 units
		// across; the last six small boxes form the knob above the top tier.
		PartDefinition canopy = umbrella.m_171599_("canopy", CubeListBuilder.m_171558_()
						.m_171514_(49, 28).m_171488_(-4.625F, -3F, -2.875F, 9.25F, 1F, 5.75F, f_171458_)
						.m_171514_(58, 49).m_171488_(-3.5F, -3F, -4.625F, 7F, 1F, 1.75F, f_171458_)
						.m_171514_(76, 49).m_171488_(-3.5F, -3F, 2.875F, 7F, 1F, 1.75F, f_171458_)
						.m_171514_(0, 28).m_171488_(-7.496F, -2F, -4.621F, 14.992F, 1F, 9.242F, f_171458_)
						.m_171514_(0, 49).m_171488_(-5.746F, -2F, -7.496F, 11.492F, 1F, 2.875F, f_171458_)
						.m_171514_(29, 49).m_171488_(-5.746F, -2F, 4.621F, 11.492F, 1F, 2.875F, f_171458_)
						.m_171514_(65, 14).m_171488_(-9.125F, -1F, -5.625F, 18.25F, 1F, 11.25F, f_171458_)
						.m_171514_(0, 44).m_171488_(-6.875F, -1F, -9.125F, 13.75F, 1F, 3.5F, f_171458_)
						.m_171514_(35, 44).m_171488_(-6.875F, -1F, 5.625F, 13.75F, 1F, 3.5F, f_171458_)
						.m_171514_(0, 14).m_171488_(-9.996F, 0F, -6.246F, 19.992F, 1F, 12.492F, f_171458_)
						.m_171514_(40, 39).m_171488_(-7.621F, 0F, -9.996F, 15.242F, 1F, 3.75F, f_171458_)
						.m_171514_(78, 39).m_171488_(-7.621F, 0F, 6.246F, 15.242F, 1F, 3.75F, f_171458_)
						.m_171514_(0, 0).m_171488_(-10.5F, 1F, -6.5F, 21F, 1F, 13F, f_171458_)
						.m_171514_(79, 28).m_171488_(-8F, 1F, -10.5F, 16F, 1F, 4F, f_171458_)
						.m_171514_(0, 39).m_171488_(-8F, 1F, 6.5F, 16F, 1F, 4F, f_171458_)
						.m_171514_(46, 53).m_171488_(-0.95F, -3.95F, -0.575F, 2F, 0.5F, 1.25F, f_171458_)
						.m_171514_(121, 55).m_171488_(-0.7F, -3.95F, -0.95F, 1.5F, 0.5F, 0.375F, f_171458_)
						.m_171514_(0, 56).m_171488_(-0.7F, -3.95F, 0.675F, 1.5F, 0.5F, 0.375F, f_171458_)
						.m_171514_(94, 49).m_171488_(-1.196F, -3.45F, -0.696F, 2.492F, 0.625F, 1.492F, f_171458_)
						.m_171514_(107, 53).m_171488_(-0.946F, -3.45F, -1.196F, 1.992F, 0.625F, 0.5F, f_171458_)
						.m_171514_(112, 53).m_171488_(-0.946F, -3.45F, 0.796F, 1.992F, 0.625F, 0.5F, f_171458_)
						.m_171514_(53, 53).m_171488_(-0.825F, -2.825F, -0.45F, 1.75F, 0.5F, 1F, f_171458_)
						.m_171514_(4, 56).m_171488_(-0.575F, -2.825F, -0.825F, 1.25F, 0.5F, 0.375F, f_171458_)
						.m_171514_(8, 56).m_171488_(-0.575F, -2.825F, 0.55F, 1.25F, 0.5F, 0.375F, f_171458_),
				PartPose.m_171419_(0F, -12F, 0F));

		// The two ears share the same box sizes and differ only in texture offsets and placement:
		// x = -3.4 with a -0.3 roll here, x = +3.4 with +0.3 for earL.
		canopy.m_171599_("earR", CubeListBuilder.m_171558_()
						.m_171514_(59, 53).m_171488_(-1F, -1.875F, -0.375F, 2F, 0.5F, 0.75F, f_171458_)
						.m_171514_(0, 55).m_171488_(-1.496F, -1.375F, -0.246F, 2.992F, 0.375F, 0.492F, f_171458_)
						.m_171514_(76, 55).m_171488_(-1.121F, -1.375F, -0.496F, 2.242F, 0.375F, 0.25F, f_171458_)
						.m_171514_(81, 55).m_171488_(-1.121F, -1.375F, 0.246F, 2.242F, 0.375F, 0.25F, f_171458_)
						.m_171514_(10, 53).m_171488_(-1.75F, -1F, -0.375F, 3.5F, 0.5F, 0.75F, f_171458_)
						.m_171514_(28, 55).m_171488_(-1.375F, -1F, -0.625F, 2.75F, 0.5F, 0.25F, f_171458_)
						.m_171514_(34, 55).m_171488_(-1.375F, -1F, 0.375F, 2.75F, 0.5F, 0.25F, f_171458_)
						.m_171514_(112, 49).m_171488_(-1.871F, -0.5F, -0.496F, 3.742F, 1F, 0.992F, f_171458_)
						.m_171514_(65, 53).m_171488_(-1.371F, -0.5F, -0.746F, 2.742F, 1F, 0.25F, f_171458_)
						.m_171514_(71, 53).m_171488_(-1.371F, -0.5F, 0.496F, 2.742F, 1F, 0.25F, f_171458_)
						.m_171514_(19, 53).m_171488_(-1.75F, 0.5F, -0.375F, 3.5F, 0.5F, 0.75F, f_171458_)
						.m_171514_(40, 55).m_171488_(-1.375F, 0.5F, -0.625F, 2.75F, 0.5F, 0.25F, f_171458_)
						.m_171514_(46, 55).m_171488_(-1.375F, 0.5F, 0.375F, 2.75F, 0.5F, 0.25F, f_171458_)
						.m_171514_(7, 55).m_171488_(-1.496F, 1F, -0.246F, 2.992F, 0.375F, 0.492F, f_171458_)
						.m_171514_(86, 55).m_171488_(-1.121F, 1F, -0.496F, 2.242F, 0.375F, 0.25F, f_171458_)
						.m_171514_(91, 55).m_171488_(-1.121F, 1F, 0.246F, 2.242F, 0.375F, 0.25F, f_171458_)
						.m_171514_(77, 53).m_171488_(-1F, 1.375F, -0.375F, 2F, 0.5F, 0.75F, f_171458_)
						.m_171514_(102, 49).m_171488_(-1F, -1F, -0.82F, 2F, 2F, 0.11F, f_171458_),
				PartPose.m_171423_(-3.4F, -2.6F, -0.6F, 0F, 0F, -0.3F));

		canopy.m_171599_("earL", CubeListBuilder.m_171558_()
						.m_171514_(83, 53).m_171488_(-1F, -1.875F, -0.375F, 2F, 0.5F, 0.75F, f_171458_)
						.m_171514_(14, 55).m_171488_(-1.496F, -1.375F, -0.246F, 2.992F, 0.375F, 0.492F, f_171458_)
						.m_171514_(96, 55).m_171488_(-1.121F, -1.375F, -0.496F, 2.242F, 0.375F, 0.25F, f_171458_)
						.m_171514_(101, 55).m_171488_(-1.121F, -1.375F, 0.246F, 2.242F, 0.375F, 0.25F, f_171458_)
						.m_171514_(28, 53).m_171488_(-1.75F, -1F, -0.375F, 3.5F, 0.5F, 0.75F, f_171458_)
						.m_171514_(52, 55).m_171488_(-1.375F, -1F, -0.625F, 2.75F, 0.5F, 0.25F, f_171458_)
						.m_171514_(58, 55).m_171488_(-1.375F, -1F, 0.375F, 2.75F, 0.5F, 0.25F, f_171458_)
						.m_171514_(0, 53).m_171488_(-1.871F, -0.5F, -0.496F, 3.742F, 1F, 0.992F, f_171458_)
						.m_171514_(89, 53).m_171488_(-1.371F, -0.5F, -0.746F, 2.742F, 1F, 0.25F, f_171458_)
						.m_171514_(95, 53).m_171488_(-1.371F, -0.5F, 0.496F, 2.742F, 1F, 0.25F, f_171458_)
						.m_171514_(37, 53).m_171488_(-1.75F, 0.5F, -0.375F, 3.5F, 0.5F, 0.75F, f_171458_)
						.m_171514_(64, 55).m_171488_(-1.375F, 0.5F, -0.625F, 2.75F, 0.5F, 0.25F, f_171458_)
						.m_171514_(70, 55).m_171488_(-1.375F, 0.5F, 0.375F, 2.75F, 0.5F, 0.25F, f_171458_)
						.m_171514_(21, 55).m_171488_(-1.496F, 1F, -0.246F, 2.992F, 0.375F, 0.492F, f_171458_)
						.m_171514_(106, 55).m_171488_(-1.121F, 1F, -0.496F, 2.242F, 0.375F, 0.25F, f_171458_)
						.m_171514_(111, 55).m_171488_(-1.121F, 1F, 0.246F, 2.242F, 0.375F, 0.25F, f_171458_)
						.m_171514_(101, 53).m_171488_(-1F, 1.375F, -0.375F, 2F, 0.5F, 0.75F, f_171458_)
						.m_171514_(107, 49).m_171488_(-1F, -1F, -0.82F, 2F, 2F, 0.11F, f_171458_),
				PartPose.m_171423_( 3.4F, -2.6F, -0.6F, 0F, 0F,  0.3F));

		// The seven bands are 2.75 tall and placed about 2.71 to 2.72 apart, so neighbours overlap
		// slightly and the shaft runs from y = -10 to 6.29 + 2.75 = 9.04 without gaps.
		umbrella.m_171599_("band0_0", CubeListBuilder.m_171558_()
						.m_171514_(70, 44).m_171488_(-0.75F, 0F, -0.75F, 1.5F, 2.75F, 1.5F, f_171458_),
				PartPose.m_171419_(0F, -10F, 0F));
		umbrella.m_171599_("band0_1", CubeListBuilder.m_171558_()
						.m_171514_(76, 44).m_171488_(-0.735F, 0.015F, -0.735F, 1.5F, 2.75F, 1.5F, f_171458_),
				PartPose.m_171419_(0F, -7.29F, 0F));
		umbrella.m_171599_("band0_2", CubeListBuilder.m_171558_()
						.m_171514_(82, 44).m_171488_(-0.72F, 0.03F, -0.72F, 1.5F, 2.75F, 1.5F, f_171458_),
				PartPose.m_171419_(0F, -4.57F, 0F));
		umbrella.m_171599_("band0_3", CubeListBuilder.m_171558_()
						.m_171514_(88, 44).m_171488_(-0.75F, 0F, -0.75F, 1.5F, 2.75F, 1.5F, f_171458_),
				PartPose.m_171419_(0F, -1.86F, 0F));
		umbrella.m_171599_("band0_4", CubeListBuilder.m_171558_()
						.m_171514_(94, 44).m_171488_(-0.735F, 0.015F, -0.735F, 1.5F, 2.75F, 1.5F, f_171458_),
				PartPose.m_171419_(0F, 0.86F, 0F));
		umbrella.m_171599_("band0_5", CubeListBuilder.m_171558_()
						.m_171514_(100, 44).m_171488_(-0.72F, 0.03F, -0.72F, 1.5F, 2.75F, 1.5F, f_171458_),
				PartPose.m_171419_(0F, 3.57F, 0F));
		umbrella.m_171599_("band0_6", CubeListBuilder.m_171558_()
						.m_171514_(106, 44).m_171488_(-0.75F, 0F, -0.75F, 1.5F, 2.75F, 1.5F, f_171458_),
				PartPose.m_171419_(0F, 6.29F, 0F));

		// The nib's top box starts at 9 + 0.09 = 9.09, just under the last band, and its tapering
		// boxes reach 9 + 2.34 + 0.75 = 12.09.
		umbrella.m_171599_("nib", CubeListBuilder.m_171558_()
						.m_171514_(116, 55).m_171488_(-0.66F, 0.09F, -0.285F, 1.5F, 0.25F, 0.75F, f_171458_)
						.m_171514_(12, 56).m_171488_(-0.531F, 0.34F, -0.281F, 1.242F, 0.25F, 0.742F, f_171458_)
						.m_171514_(16, 56).m_171488_(-0.535F, 0.59F, -0.16F, 1.25F, 0.5F, 0.5F, f_171458_)
						.m_171514_(20, 56).m_171488_(-0.406F, 1.09F, -0.156F, 0.992F, 0.5F, 0.492F, f_171458_)
						.m_171514_(117, 53).m_171488_(-0.285F, 1.59F, -0.16F, 0.75F, 0.75F, 0.5F, f_171458_)
						.m_171514_(120, 53).m_171488_(-0.156F, 2.34F, -0.156F, 0.492F, 0.75F, 0.492F, f_171458_),
				PartPose.m_171419_(0F, 9F, 0F));

		// Every texture offset above is chosen to fit inside this 128x128 sheet.
		return LayerDefinition.m_171565_(m, 128, 128);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Runs before super so the parent's pose is applied on top of what the helper sets; the
		// lines after super then override the parent for the part that owns the umbrella.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// All six pose fields of the part owning the umbrella are zeroed after super, so the
		// umbrella's placement depends only on the lines below and not on the entity's movement or
		// head.
		f_102810_.f_104200_ = 0;
		f_102810_.f_104201_ = 0;
		f_102810_.f_104202_ = 0;
		f_102810_.f_104203_ = 0;
		f_102810_.f_104204_ = 0;
		f_102810_.f_104205_ = 0;

		float p = Mth.m_14036_(this.parry, 0F, 1F);
		// Smoothstep easing: 0 and 1 stay put, 0.5 stays 0.5, and 0.25 becomes 0.0625 × 2.5 =
		// 0.15625, so the tilt starts and ends gently.
		p = p * p * (3F - 2F * p);

		// The angle is wrapped to one turn before scaling; at ageInTicks = 100 it is 6.0 rad, and
		// at p = 1 the factor (1 - p) holds it at 0.
		umbrella.f_104204_ = ((ageInTicks * SPIN) % ((float) Math.PI * 2F)) * (1F - p);
		// Small idle wobble, amplitude 0.07, fading out with (1 - p).
		umbrella.f_104205_ = Mth.m_14031_(ageInTicks * 0.13F) * 0.07F * (1F - p);
		// Idle wobble of amplitude 0.05 fades with (1 - p) while p × PARRY_TILT fades in; at p =
		// 0.5 the result is half the wobble plus -0.55.
		umbrella.f_104203_ = Mth.m_14089_(ageInTicks * 0.11F) * 0.05F * (1F - p) + p * PARRY_TILT;

		// Gives the canopy a small pulse of amplitude 0.03 around 1, independent of parry.
		canopy.f_233554_ = 1F + Mth.m_14031_(ageInTicks * 0.5F) * 0.03F;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Only the part owning the umbrella is drawn; its children follow from it, and the emptied
		// humanoid parts are not drawn here.
		f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/** Draws nothing for the first-person arm. */
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean sleeve) {
		// The arm, sleeve and colour arguments are ignored, and true is returned in every case.
		return true;
	}
}
