/*
 * Builds and animates an enlarged king-cobra morph: a scaled-up head, torso and arms sit on a
 * chain of snake-coil segments in place of legs. createBodyLayer defines the mesh, and the
 * constructor looks the named parts back up. m_6973_ poses them each frame from the entity's
 * movement and from four public fields (spit, stick, embrace, hiss), which it reads as progress
 * values. The static posePlayer applies the same enlargement and the same hip-lean curve to a
 * plain humanoid or player model instead of this morph's parts. Rendering draws only the head,
 * body and coil trees, and the first-person hand hooks draw nothing.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class HebiHebiKingCobraHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft
{

	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "hebi_hebi_king_cobra_heavy"), "main");

	/**
	 * Same factor that posePlayer multiplies into the player body's x scale (1.5 × 1.35 = 2.025);
	 * this morph's own body keeps an even 1.5.
	 */
	public static final float TORSO_WIDTH = 1.35F;
	public static final float RAISE = 16.0F;
	/**
	 * Enlargement factor for the head, body and both arms, used twice: as each part's scale on all
	 * three axes, and to stretch their pivots away from the waist line y = 12. A body pivot at y 0
	 * moves to 12 + (0 - 12) × 1.5 = -6.
	 */
	public static final float UPPER = 1.5F;
	/**
	 * Sideways push for the arm pivots, applied before the 1.5 scaling: a right arm pivot at x =
	 * -5 becomes (-5 - 1.75) × 1.5 = -10.125 and the left one 10.125, clearing the wider torso.
	 */
	public static final float ARM_OUT = 1.75F;
	public static final float ANCHOR_Y = 33.057F;
	public static final float ANCHOR_Z = 10.0F;
	/**
	 * Idle sway amplitude in radians; the rate below is multiplied into ageInTicks, so sin(t ×
	 * 0.07) repeats about every 2π / 0.07 ≈ 90 ticks.
	 */
	private static final float SWAY = 0.035F;
	private static final float SWAY_RATE = 0.07F;
	/**
	 * Lean targets in radians for the spit and stick strikes: negative draws back, positive lunges
	 * forward. Each strike eases to its BACK value, then to its FORWARD value, then returns to
	 * zero.
	 */
	private static final float SPIT_BACK = -0.3F;
	private static final float SPIT_FORWARD = 0.32F;
	private static final float STICK_BACK = -0.12F;
	private static final float STICK_FORWARD = 0.22F;
	/**
	 * Forward lean held while embrace is at 1 or above.
	 */
	private static final float EMBRACE_LEAN = 0.18F;
	
    // Texture size 256x256
	private final ModelPart coil;
	/**
	 * Tongue, a child of the head; m_6973_ shows, stretches and flicks it from hiss and spit.
	 */
	private final ModelPart hTongue;
	private final ModelPart bHips;
	private final ModelPart bScutes;
	private final ModelPart bPlates;
	/**
	 * Eight coil segments, each a child of the one before, so a rotation on any segment carries
	 * every segment after it; the sway in m_6973_ relies on this nesting.
	 */
	private final ModelPart colS0;
	private final ModelPart colS1;
	private final ModelPart colS2;
	private final ModelPart colS3;
	private final ModelPart colS4;
	private final ModelPart colS5;
	private final ModelPart colS6;
	private final ModelPart colS7;

	/**
	 * Looks up each part by the name createBodyLayer gives it, walking the same nesting: the
	 * tongue under the head field, the hip, scute and plate parts under the body field, and colS0
	 * through colS7 each under the previous segment. Renaming a part in one place needs the same
	 * change in the other.
	 */
	public HebiHebiKingCobraHeavyModel(ModelPart root)
	{
		super(root);
		this.coil = root.m_171324_("coil");
		this.hTongue = f_102808_.m_171324_("hTongue");
		this.bHips = f_102810_.m_171324_("bHips");
		this.bScutes = f_102810_.m_171324_("bScutes");
		this.bPlates = f_102810_.m_171324_("bPlates");
		this.colS0 = this.coil.m_171324_("colS0");
		this.colS1 = this.colS0.m_171324_("colS1");
		this.colS2 = this.colS1.m_171324_("colS2");
		this.colS3 = this.colS2.m_171324_("colS3");
		this.colS4 = this.colS3.m_171324_("colS4");
		this.colS5 = this.colS4.m_171324_("colS5");
		this.colS6 = this.colS5.m_171324_("colS6");
		this.colS7 = this.colS6.m_171324_("colS7");
	}

	/**
	 * Starts from the humanoid mesh and then replaces head, body, arms and legs with cube-less
	 * parts at the usual humanoid pivots, so only their children carry geometry; the arms and legs
	 * get none. The root-level coil, pivoted at y 10.5, holds the snake body. All UV offsets are
	 * laid out for the 256 × 256 texture passed at the end.
	 */
	public static LayerDefinition createBodyLayer()
	{
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0);
		PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));


		// Tongue stem 4 units long pointing toward -z, with two short forks on either side of its
		// tip. The part is pivoted 4 units forward and 1.75 up from the head pivot, so its later z
		// scaling stretches it out from the mouth.
		PartDefinition hTongue = head.m_171599_("hTongue", CubeListBuilder.m_171558_().m_171514_(121, 120).m_171488_(-0.5F, -0.25F, -4F, 1F, 0.5F, 4F, new CubeDeformation(0F))
			.m_171514_(160, 120).m_171488_(-1F, -0.24F, -5.75F, 0.75F, 0.5F, 2F, new CubeDeformation(0F))
			.m_171514_(166, 120).m_171488_(0.25F, -0.23F, -5.75F, 0.75F, 0.5F, 2F, new CubeDeformation(0F)), PartPose.m_171419_(0F, -1.75F, -4F));

		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));

		// Stacked hip bands from y 6.5 to 12.75, alternating a wide shallow box with a narrower
		// deep one per 1-unit row; the rows widen going down. Each box's inflation rises by 0.002
		// so that overlapping faces never coincide.
		PartDefinition bHips = body.m_171599_("bHips", CubeListBuilder.m_171558_().m_171514_(131, 120).m_171488_(-6F, 6.5F, -1.25F, 12F, 1.25F, 2.5F, new CubeDeformation(0.041F, 0.041F, 0.041F))
				.m_171514_(0, 120).m_171488_(-4.75F, 6.5F, -2.5F, 9.5F, 1F, 5F, new CubeDeformation(0.043F, 0.043F, 0.043F))
				.m_171514_(62, 120).m_171488_(-6.25F, 7.5F, -1.75F, 12.25F, 1.25F, 3.25F, new CubeDeformation(0.045F, 0.045F, 0.045F))
				.m_171514_(180, 111).m_171488_(-5F, 7.5F, -3F, 9.75F, 1F, 5.75F, new CubeDeformation(0.047F, 0.047F, 0.047F))
				.m_171514_(29, 120).m_171488_(-6.25F, 8.5F, -2F, 12.5F, 1.25F, 3.75F, new CubeDeformation(0.049F, 0.049F, 0.049F))
				.m_171514_(72, 111).m_171488_(-5F, 8.5F, -3.25F, 10F, 1F, 6.25F, new CubeDeformation(0.051F, 0.051F, 0.051F))
				.m_171514_(211, 111).m_171488_(-6.5F, 9.5F, -2.5F, 13F, 1.25F, 4.5F, new CubeDeformation(0.053F, 0.053F, 0.053F))
				.m_171514_(37, 111).m_171488_(-5.25F, 9.5F, -3.75F, 10.5F, 1F, 7F, new CubeDeformation(0.055F, 0.055F, 0.055F))
				.m_171514_(143, 111).m_171488_(-6.5F, 10.5F, -2.75F, 13F, 1.25F, 5.25F, new CubeDeformation(0.057F, 0.057F, 0.057F))
				.m_171514_(0, 111).m_171488_(-5.25F, 10.5F, -4F, 10.5F, 1F, 7.75F, new CubeDeformation(0.059F, 0.059F, 0.059F))
				.m_171514_(105, 111).m_171488_(-6.75F, 11.5F, -3F, 13.25F, 1.25F, 5.75F, new CubeDeformation(0.061F, 0.061F, 0.061F))
				.m_171514_(212, 96).m_171488_(-5.5F, 11.5F, -4.25F, 10.75F, 1.25F, 8.25F, new CubeDeformation(0.063F, 0.063F, 0.063F)), PartPose.m_171419_(0F, 0F, 0F));

		// Six thin chest plates on the front face, each row 1 unit lower and wider (3.5 up to 5
		// units); the alternating z of -2.75 and -2.81 staggers neighbouring plates.
		PartDefinition bScutes = body.m_171599_("bScutes", CubeListBuilder.m_171558_().m_171514_(9, 126).m_171488_(-1.75F, 0.75F, -2.75F, 3.5F, 1.25F, 0.5F, new CubeDeformation(0.001F, 0.001F, 0.001F))
				.m_171514_(204, 120).m_171488_(-2F, 1.75F, -2.81F, 3.75F, 1.25F, 0.5F, new CubeDeformation(0.003F, 0.003F, 0.003F))
				.m_171514_(213, 120).m_171488_(-2F, 2.75F, -2.75F, 4F, 1.25F, 0.5F, new CubeDeformation(0.005F, 0.005F, 0.005F))
				.m_171514_(194, 120).m_171488_(-2.25F, 3.75F, -2.81F, 4.5F, 1.25F, 0.5F, new CubeDeformation(0.007F, 0.007F, 0.007F))
				.m_171514_(172, 120).m_171488_(-2.25F, 4.75F, -2.75F, 4.75F, 1.25F, 0.5F, new CubeDeformation(0.009F, 0.009F, 0.009F))
				.m_171514_(183, 120).m_171488_(-2.5F, 5.75F, -2.81F, 5F, 1.25F, 0.5F, new CubeDeformation(0.011F, 0.011F, 0.011F)), PartPose.m_171419_(0F, 0F, 0F));

		// Side plating in left/right pairs mirrored about x = 0 (left boxes start at -5.7375,
		// right ones end at 5.7375), in half-unit rows on the front near z -2.5 and on the back at
		// z 1.75, plus one larger pair on top at y -0.5. Inflations step by 0.002 and wrap from
		// 0.079 back to 0.001.
		PartDefinition bPlates = body.m_171599_("bPlates", CubeListBuilder.m_171558_().m_171514_(211, 126).m_171488_(-5.7375F, 0.25F, -2.5F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.041F, 0.041F, 0.041F))
				.m_171514_(217, 126).m_171488_(3.4875F, 0.25F, -2.5F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.043F, 0.043F, 0.043F))
				.m_171514_(113, 126).m_171488_(-5.7375F, 0.75F, -2.75F, 2.5F, 0.5F, 1F, new CubeDeformation(0.045F, 0.045F, 0.045F))
				.m_171514_(120, 126).m_171488_(3.2375F, 0.75F, -2.75F, 2.5F, 0.5F, 1F, new CubeDeformation(0.047F, 0.047F, 0.047F))
				.m_171514_(127, 126).m_171488_(-5.7375F, 1.25F, -2.5F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.049F, 0.049F, 0.049F))
				.m_171514_(134, 126).m_171488_(3.2375F, 1.25F, -2.5F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.051F, 0.051F, 0.051F))
				.m_171514_(141, 126).m_171488_(-5.7375F, 1.75F, -2.75F, 2.25F, 0.5F, 1F, new CubeDeformation(0.053F, 0.053F, 0.053F))
				.m_171514_(148, 126).m_171488_(3.4875F, 1.75F, -2.75F, 2.25F, 0.5F, 1F, new CubeDeformation(0.055F, 0.055F, 0.055F))
				.m_171514_(6, 128).m_171488_(-5.7375F, 2.25F, -2.5F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.057F, 0.057F, 0.057F))
				.m_171514_(11, 128).m_171488_(3.9875F, 2.25F, -2.5F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.059F, 0.059F, 0.059F))
				.m_171514_(223, 126).m_171488_(-5.7375F, 2.75F, -2.75F, 1.75F, 0.5F, 1F, new CubeDeformation(0.061F, 0.061F, 0.061F))
				.m_171514_(229, 126).m_171488_(3.9875F, 2.75F, -2.75F, 1.75F, 0.5F, 1F, new CubeDeformation(0.063F, 0.063F, 0.063F))
				.m_171514_(16, 128).m_171488_(-5.7375F, 3.25F, -2.5F, 1.5F, 0.5F, 0.75F, new CubeDeformation(0.065F, 0.065F, 0.065F))
				.m_171514_(21, 128).m_171488_(4.2375F, 3.25F, -2.5F, 1.5F, 0.5F, 0.75F, new CubeDeformation(0.067F, 0.067F, 0.067F))
				.m_171514_(50, 128).m_171488_(-5.7375F, 3.75F, -2.75F, 0.5F, 0.5F, 1F, new CubeDeformation(0.069F, 0.069F, 0.069F))
				.m_171514_(53, 128).m_171488_(5.2375F, 3.75F, -2.75F, 0.5F, 0.5F, 1F, new CubeDeformation(0.071F, 0.071F, 0.071F))
				.m_171514_(26, 128).m_171488_(-5.7375F, 4.25F, -2.5F, 1F, 0.5F, 0.75F, new CubeDeformation(0.073F, 0.073F, 0.073F))
				.m_171514_(30, 128).m_171488_(4.7375F, 4.25F, -2.5F, 1F, 0.5F, 0.75F, new CubeDeformation(0.075F, 0.075F, 0.075F))
				.m_171514_(34, 128).m_171488_(-5.7375F, 4.75F, -2.75F, 0.75F, 0.5F, 1F, new CubeDeformation(0.077F, 0.077F, 0.077F))
				.m_171514_(38, 128).m_171488_(4.9875F, 4.75F, -2.75F, 0.75F, 0.5F, 1F, new CubeDeformation(0.079F, 0.079F, 0.079F))
				.m_171514_(56, 128).m_171488_(-5.7375F, 5.25F, -2.5F, 0.75F, 0.5F, 0.75F, new CubeDeformation(0.001F, 0.001F, 0.001F))
				.m_171514_(59, 128).m_171488_(4.9875F, 5.25F, -2.5F, 0.75F, 0.5F, 0.75F, new CubeDeformation(0.003F, 0.003F, 0.003F))
				.m_171514_(42, 128).m_171488_(-5.7375F, 5.75F, -2.75F, 0.75F, 0.5F, 1F, new CubeDeformation(0.005F, 0.005F, 0.005F))
				.m_171514_(46, 128).m_171488_(4.9875F, 5.75F, -2.75F, 0.75F, 0.5F, 1F, new CubeDeformation(0.007F, 0.007F, 0.007F))
				.m_171514_(222, 120).m_171488_(-5.7375F, 0.25F, 1.75F, 3.75F, 0.5F, 0.75F, new CubeDeformation(0.009F, 0.009F, 0.009F))
				.m_171514_(231, 120).m_171488_(1.9875F, 0.25F, 1.75F, 3.75F, 0.5F, 0.75F, new CubeDeformation(0.011F, 0.011F, 0.011F))
				.m_171514_(240, 120).m_171488_(-5.7375F, 0.75F, 1.75F, 3.25F, 0.5F, 1F, new CubeDeformation(0.013F, 0.013F, 0.013F))
				.m_171514_(0, 126).m_171488_(2.4875F, 0.75F, 1.75F, 3.25F, 0.5F, 1F, new CubeDeformation(0.015F, 0.015F, 0.015F))
				.m_171514_(17, 126).m_171488_(-5.7375F, 1.25F, 1.75F, 3.25F, 0.5F, 0.75F, new CubeDeformation(0.017F, 0.017F, 0.017F))
				.m_171514_(25, 126).m_171488_(2.4875F, 1.25F, 1.75F, 3.25F, 0.5F, 0.75F, new CubeDeformation(0.019F, 0.019F, 0.019F))
				.m_171514_(33, 126).m_171488_(-5.7375F, 1.75F, 1.75F, 2.75F, 0.5F, 1F, new CubeDeformation(0.021F, 0.021F, 0.021F))
				.m_171514_(41, 126).m_171488_(2.9875F, 1.75F, 1.75F, 2.75F, 0.5F, 1F, new CubeDeformation(0.023F, 0.023F, 0.023F))
				.m_171514_(49, 126).m_171488_(-5.7375F, 2.25F, 1.75F, 3F, 0.5F, 0.75F, new CubeDeformation(0.025F, 0.025F, 0.025F))
				.m_171514_(57, 126).m_171488_(2.7375F, 2.25F, 1.75F, 3F, 0.5F, 0.75F, new CubeDeformation(0.027F, 0.027F, 0.027F))
				.m_171514_(65, 126).m_171488_(-5.7375F, 2.75F, 1.75F, 2.75F, 0.5F, 1F, new CubeDeformation(0.029F, 0.029F, 0.029F))
				.m_171514_(73, 126).m_171488_(2.9875F, 2.75F, 1.75F, 2.75F, 0.5F, 1F, new CubeDeformation(0.031F, 0.031F, 0.031F))
				.m_171514_(81, 126).m_171488_(-5.7375F, 3.25F, 1.75F, 3F, 0.5F, 0.75F, new CubeDeformation(0.033F, 0.033F, 0.033F))
				.m_171514_(89, 126).m_171488_(2.7375F, 3.25F, 1.75F, 3F, 0.5F, 0.75F, new CubeDeformation(0.035F, 0.035F, 0.035F))
				.m_171514_(155, 126).m_171488_(-5.7375F, 3.75F, 1.75F, 2.5F, 0.5F, 1F, new CubeDeformation(0.037F, 0.037F, 0.037F))
				.m_171514_(162, 126).m_171488_(3.2375F, 3.75F, 1.75F, 2.5F, 0.5F, 1F, new CubeDeformation(0.039F, 0.039F, 0.039F))
				.m_171514_(169, 126).m_171488_(-5.7375F, 4.25F, 1.75F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.041F, 0.041F, 0.041F))
				.m_171514_(176, 126).m_171488_(2.9875F, 4.25F, 1.75F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.043F, 0.043F, 0.043F))
				.m_171514_(97, 126).m_171488_(-5.7375F, 4.75F, 1.75F, 2.75F, 0.5F, 1F, new CubeDeformation(0.045F, 0.045F, 0.045F))
				.m_171514_(105, 126).m_171488_(2.9875F, 4.75F, 1.75F, 2.75F, 0.5F, 1F, new CubeDeformation(0.047F, 0.047F, 0.047F))
				.m_171514_(235, 126).m_171488_(-5.7375F, 5.25F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.049F, 0.049F, 0.049F))
				.m_171514_(241, 126).m_171488_(3.4875F, 5.25F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.051F, 0.051F, 0.051F))
				.m_171514_(183, 126).m_171488_(-5.7375F, 5.75F, 1.75F, 2.5F, 0.5F, 1F, new CubeDeformation(0.053F, 0.053F, 0.053F))
				.m_171514_(190, 126).m_171488_(3.2375F, 5.75F, 1.75F, 2.5F, 0.5F, 1F, new CubeDeformation(0.055F, 0.055F, 0.055F))
				.m_171514_(247, 126).m_171488_(-5.7375F, 6.25F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.057F, 0.057F, 0.057F))
				.m_171514_(0, 128).m_171488_(3.4875F, 6.25F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.059F, 0.059F, 0.059F))
				.m_171514_(197, 126).m_171488_(-5.7375F, 6.75F, 1.75F, 2.25F, 0.5F, 1F, new CubeDeformation(0.061F, 0.061F, 0.061F))
				.m_171514_(204, 126).m_171488_(3.4875F, 6.75F, 1.75F, 2.25F, 0.5F, 1F, new CubeDeformation(0.063F, 0.063F, 0.063F))
				.m_171514_(93, 120).m_171488_(-5.7375F, -0.5F, -1.75F, 3.4875F, 1F, 3.5F, new CubeDeformation(0.065F, 0.065F, 0.065F))
				.m_171514_(107, 120).m_171488_(2.25F, -0.5F, -1.75F, 3.4875F, 1F, 3.5F, new CubeDeformation(0.067F, 0.067F, 0.067F)), PartPose.m_171419_(0F, 0F, 0F));

		// Arms and legs keep the humanoid pivots but hold no cubes. m_6973_ still positions the
		// arm pivots, in the same way that posePlayer positions a player's arms.
		PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5F, 2F, 0F));
		PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5F, 2F, 0F));
		PartDefinition right_leg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12F, 0F));
		PartDefinition left_leg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12F, 0F));

		// The coil is a root child, not a body child, so the hip lean that tilts the body, head
		// and arms leaves the snake base in place.
		PartDefinition coil = partdefinition.m_171599_("coil", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 10.5F, 0F));

		// Each coil segment is three overlapping boxes of different width and depth, giving a
		// rounded cross-section; inflation climbs by 0.002 across all 24 boxes, from 0.001 to
		// 0.047.
		PartDefinition colS0 = coil.m_171599_("colS0", CubeListBuilder.m_171558_().m_171514_(159, 96).m_171488_(-9.25F, -0F, -3.75F, 18.5F, 4.75F, 7.75F, new CubeDeformation(0.001F, 0.001F, 0.001F))
				.m_171514_(113, 61).m_171488_(-7.25F, -0F, -5.75F, 14.5F, 4.75F, 11.75F, new CubeDeformation(0.003F, 0.003F, 0.003F))
				.m_171514_(0, 80).m_171488_(-8.25F, -0F, -5.25F, 16.25F, 4.75F, 11.25F, new CubeDeformation(0.005F, 0.005F, 0.005F)), PartPose.m_171423_(0F, 0F, 0F, -0.1679F, -0F, 0F));

		// Each later segment hangs about 3.76 units below its parent's pivot, in the parent's
		// rotated frame, and adds its own x rotation, so the bends sum: -0.1679 + 0.0321 + 0.0651
		// + 0.1307 + 0.271 + 0.4701 + 0.4429 + 0.2483 ≈ 1.49 rad, about 85°, by colS7, turning the
		// tail nearly horizontal.
		PartDefinition colS1 = colS0.m_171599_("colS1", CubeListBuilder.m_171558_().m_171514_(0, 96).m_171488_(-9.5F, -1.5F, -4F, 19.25F, 6.25F, 8F, new CubeDeformation(0.007F, 0.007F, 0.007F))
				.m_171514_(58, 61).m_171488_(-7.25F, -1.5F, -6.25F, 14.75F, 6.25F, 12.5F, new CubeDeformation(0.009F, 0.009F, 0.009F))
				.m_171514_(156, 41).m_171488_(-8.5F, -1.5F, -5.75F, 17F, 6.25F, 12F, new CubeDeformation(0.011F, 0.011F, 0.011F)), PartPose.m_171423_(0F, 3.7618F, 0F, 0.0321F, -0F, 0F));

		PartDefinition colS2 = colS1.m_171599_("colS2", CubeListBuilder.m_171558_().m_171514_(55, 96).m_171488_(-9.75F, -1.5F, -4.25F, 19.25F, 6.25F, 8.25F, new CubeDeformation(0.013F, 0.013F, 0.013F))
				.m_171514_(173, 21).m_171488_(-7.25F, -1.5F, -6.75F, 14.25F, 6.25F, 13.25F, new CubeDeformation(0.015F, 0.015F, 0.015F))
				.m_171514_(0, 61).m_171488_(-8.25F, -1.5F, -6F, 16.5F, 6.25F, 12.5F, new CubeDeformation(0.017F, 0.017F, 0.017F)), PartPose.m_171423_(0F, 3.7615F, 0F, 0.0651F, -0F, 0F));

		PartDefinition colS3 = colS2.m_171599_("colS3", CubeListBuilder.m_171558_().m_171514_(161, 80).m_171488_(-9.75F, -1.5F, -4.25F, 19.25F, 6.25F, 8.75F, new CubeDeformation(0.019F, 0.019F, 0.019F))
				.m_171514_(117, 21).m_171488_(-7.25F, -1.5F, -6.75F, 14.25F, 6.25F, 13.75F, new CubeDeformation(0.021F, 0.021F, 0.021F))
				.m_171514_(162, 0).m_171488_(-8.25F, -1.5F, -6.25F, 16.5F, 6.25F, 13F, new CubeDeformation(0.023F, 0.023F, 0.023F)), PartPose.m_171423_(0F, 3.7606F, 0F, 0.1307F, -0F, 0F));

		PartDefinition colS4 = colS3.m_171599_("colS4", CubeListBuilder.m_171558_().m_171514_(166, 61).m_171488_(-9.5F, -1.5F, -4.5F, 18.75F, 6.25F, 9F, new CubeDeformation(0.025F, 0.025F, 0.025F))
				.m_171514_(0, 0).m_171488_(-7F, -1.5F, -7F, 13.75F, 6.25F, 14F, new CubeDeformation(0.027F, 0.027F, 0.027F))
				.m_171514_(0, 21).m_171488_(-8F, -1.5F, -6.25F, 16F, 6.25F, 13.25F, new CubeDeformation(0.029F, 0.029F, 0.029F)), PartPose.m_171423_(0F, 3.7566F, 0F, 0.271F, -0F, 0F));

		PartDefinition colS5 = colS4.m_171599_("colS5", CubeListBuilder.m_171558_().m_171514_(55, 80).m_171488_(-9F, -1.5F, -4.5F, 18F, 6.25F, 9F, new CubeDeformation(0.031F, 0.031F, 0.031F))
				.m_171514_(56, 0).m_171488_(-6.5F, -1.5F, -7F, 13F, 6.25F, 14F, new CubeDeformation(0.033F, 0.033F, 0.033F))
				.m_171514_(59, 21).m_171488_(-7.75F, -1.5F, -6.25F, 15.25F, 6.25F, 13.5F, new CubeDeformation(0.035F, 0.035F, 0.035F)), PartPose.m_171423_(0F, 3.7395F, 0F, 0.4701F, -0F, 0F));

		PartDefinition colS6 = colS5.m_171599_("colS6", CubeListBuilder.m_171558_().m_171514_(109, 80).m_171488_(-8.5F, -1.5F, -4.5F, 17F, 6.25F, 9F, new CubeDeformation(0.037F, 0.037F, 0.037F))
				.m_171514_(110, 0).m_171488_(-6F, -1.5F, -7F, 12F, 6.25F, 14F, new CubeDeformation(0.039F, 0.039F, 0.039F))
				.m_171514_(0, 41).m_171488_(-7.25F, -1.5F, -6.25F, 14.25F, 6.25F, 13.25F, new CubeDeformation(0.041F, 0.041F, 0.041F)), PartPose.m_171423_(0F, 3.7189F, 0F, 0.4429F, -0F, 0F));

		PartDefinition colS7 = colS6.m_171599_("colS7", CubeListBuilder.m_171558_().m_171514_(110, 96).m_171488_(-7.75F, -1.5F, -4.25F, 15.75F, 6.25F, 8.75F, new CubeDeformation(0.043F, 0.043F, 0.043F))
				.m_171514_(107, 41).m_171488_(-5.25F, -1.5F, -6.75F, 10.75F, 6.25F, 13.75F, new CubeDeformation(0.045F, 0.045F, 0.045F))
				.m_171514_(55, 41).m_171488_(-6.5F, -1.5F, -6.25F, 13F, 6.25F, 13F, new CubeDeformation(0.047F, 0.047F, 0.047F)), PartPose.m_171423_(0F, 3.7437F, 0F, 0.2483F, -0F, 0F));

		return LayerDefinition.m_171565_(meshdefinition, 256, 256);
	}


	/**
	 * Progress values read by m_6973_; nothing here advances them. A value at or below 0 leaves
	 * its effect off. Spit, stick and embrace saturate at 1 because h clamps, so a spit of 1.5
	 * leans like 1.
	 */
	public float spit;
	public float stick;
	public float embrace;
	/**
	 * Tongue extension, clamped to 0..1, combined with the spit-driven tongue by taking the larger
	 * of the two.
	 */
	public float hiss;

	/**
	 * Resets every part to its layer pivot before the superclass pose. The order matters: the
	 * pivot stretching below multiplies the current values and leanFromHips adds to them, so
	 * without the reset each frame would compound on the last.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Stretches the body pivot away from y = 12 by UPPER. After the reset, a body pivot at y 0
        // becomes -6, and a 12-unit torso scaled by 1.5 from there ends at -6 + 18 = 12, so it
        // grows upward from the waist.
        this.f_102810_.f_104200_ = this.f_102810_.f_104200_ * UPPER;
        this.f_102810_.f_104201_ = 12.0F + (this.f_102810_.f_104201_ - 12.0F) * UPPER;
        this.f_102810_.f_104202_ = this.f_102810_.f_104202_ * UPPER;

        // The head pivot moves the same way, to y -6, so it stays on top of the taller torso.
        this.f_102808_.f_104200_ = this.f_102808_.f_104200_ * UPPER;
        this.f_102808_.f_104201_ = 12.0F + (this.f_102808_.f_104201_ - 12.0F) * UPPER;
        this.f_102808_.f_104202_ = this.f_102808_.f_104202_ * UPPER;

        // Arms get the ARM_OUT push before scaling; from y 2 the shoulder pivot lands at 12 + (2 -
        // 12) × 1.5 = -3, which is 15 units above the waist.
        this.f_102811_.f_104200_ = (this.f_102811_.f_104200_ - ARM_OUT) * UPPER;
        this.f_102811_.f_104201_ = 12.0F + (this.f_102811_.f_104201_ - 12.0F) * UPPER;
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ * UPPER;

        this.f_102812_.f_104200_ = (this.f_102812_.f_104200_ + ARM_OUT) * UPPER;
        this.f_102812_.f_104201_ = 12.0F + (this.f_102812_.f_104201_ - 12.0F) * UPPER;
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ * UPPER;

        // Part scales are assigned, not multiplied, so they don't compound; only the pivot lines
        // above depend on the reset.
        this.f_102810_.f_233553_ = UPPER;
        this.f_102810_.f_233554_ = UPPER;
        this.f_102810_.f_233555_ = UPPER;

        this.f_102808_.f_233553_ = UPPER;
        this.f_102808_.f_233554_ = UPPER;
        this.f_102808_.f_233555_ = UPPER;

        this.f_102811_.f_233553_ = UPPER;
        this.f_102811_.f_233554_ = UPPER;
        this.f_102811_.f_233555_ = UPPER;

        this.f_102812_.f_233553_ = UPPER;
        this.f_102812_.f_233554_ = UPPER;
        this.f_102812_.f_233555_ = UPPER;

        // Sway adds an idle wave, whose amplitude grows from 0.035 at rest to 0.07 at a full walk,
        // to a stride wave tied to limbSwing that appears only while walking. Because walk is
        // limbSwingAmount clamped to 0..1, the total stays within ±0.105 rad.
        float t = ageInTicks;
        float walk = Mth.m_14036_(limbSwingAmount, 0F, 1F);
        float sway = Mth.m_14031_(t * SWAY_RATE) * SWAY * (1F + walk)
                + Mth.m_14031_(limbSwing * 0.6662F) * SWAY * walk;
        // Three segments get z rotation in alternating directions (1, -1.6 and 0.6 times sway);
        // since segments are nested, each adds to the ones above it, giving an S-shaped wiggle
        // rather than tipping the whole coil.
        this.colS2.f_104205_ = sway;
        this.colS4.f_104205_ = -sway * 1.6F;
        this.colS6.f_104205_ = sway * 0.6F;

        // Contributions from the three actions are summed, so overlapping actions stack.
        float lean = 0F;
        // Spit runs in three smoothed phases: back to -0.3 over 0 to 0.35, snap to +0.32 over 0.35
        // to 0.45, hold, then return to 0 over 0.55 to 1. At spit 0.45: a = 1, d = 1, r = 0, so
        // lean = -0.3 + 0.62 = 0.32.
        if (this.spit > 0F)
        {
            float a = h(this.spit / 0.35F);
            float d = h((this.spit - 0.35F) / 0.10F);
            float r = h((this.spit - 0.55F) / 0.45F);
            lean = lean + SPIT_BACK * a + (SPIT_FORWARD - SPIT_BACK) * d - SPIT_FORWARD * r;
        }
        // Stick has the same shape with gentler values: -0.12 by 0.30, held to 0.40, +0.22 by
        // 0.50, held to 0.60, back to 0 at 1.
        if (this.stick > 0F)
        {
            float a = h(this.stick / 0.30F);
            float d = h((this.stick - 0.40F) / 0.10F);
            float r = h((this.stick - 0.60F) / 0.40F);
            lean = lean + STICK_BACK * a + (STICK_FORWARD - STICK_BACK) * d - STICK_FORWARD * r;
        }
        // Embrace eases into a forward lean of 0.18 rad and keeps it for as long as embrace stays
        // at 1 or above.
        if (this.embrace > 0F)
        {
            float e = h(this.embrace);
            lean += EMBRACE_LEAN * e;
        }
        // At exactly zero the adjustment would add nothing, since 1 - cos 0 and sin 0 are both 0,
        // so the call is skipped.
        if (lean != 0F) leanFromHips(lean);

        // Extension is the larger of hiss and a spit envelope: spit × 3 reaches full by spit 0.33,
        // then the (spit - 0.6) × 4 term fades it out between 0.6 and 0.85. For spit 0.7: 1 × (1 -
        // 0.4) = 0.6.
        float tongueOut = Math.max(Mth.m_14036_(this.hiss, 0F, 1F), Mth.m_14036_(this.spit * 3F, 0F, 1F) * (1F - Mth.m_14036_((this.spit - 0.6F) * 4F, 0F, 1F)));
        // Hidden below 0.02 so that a near-zero z scale doesn't draw a flattened sliver.
        this.hTongue.f_104207_ = tongueOut > 0.02F;
        this.hTongue.f_233555_ = tongueOut; // scale(1,1,tongueOut)
        // Flicks the tongue with an amplitude of 0.25 rad scaled by extension, so a half-extended
        // tongue flicks half as far.
        this.hTongue.f_104203_ = Mth.m_14031_(t * 2.2F) * 0.25F * tongueOut;
	}

	/** Clamped smoothstep over [0, 1]. */
	private static float h(float t)
	{
		// Clamps first, so any input below 0 gives 0 and any above 1 gives 1; in between, 3t² -
		// 2t³ has zero slope at both ends. For example, t = 0.5 gives 0.5 and t = 0.25 gives
		// 0.15625.
		t = Mth.m_14036_(t, 0F, 1F); return t * t * (3F - 2F * t);
	}

	/** Rigid king-cobra lean about the hips, radians. Positive = leaning forward. */
	private void leanFromHips(float lean)
	{
		// Swings each pivot around a shared hip point on the waist line y = 12: the body and head
		// pivots sit 18 units above it (y -6), the arm pivots 15 units above (y -3). Rotating a
		// point r above the hip moves it down by r(1 - cos) and toward -z by r·sin. For lean 0.32
		// (cos ≈ 0.949, sin ≈ 0.315), the body drops about 0.91 and shifts about 5.66.
		float c = Mth.m_14089_(lean), s = Mth.m_14031_(lean);

		// The body and arms also rotate by lean so they stay rigid with the torso; the head only
		// translates, keeping its own rotation.
		this.f_102810_.f_104203_ += lean;
		this.f_102810_.f_104201_ += 18.0F * (1F - c);
		this.f_102810_.f_104202_ -= 18.0F * s;

		this.f_102808_.f_104201_ += 18.0F * (1F - c);
		this.f_102808_.f_104202_ -= 18.0F * s;

		this.f_102811_.f_104201_ += 15.0F * (1F - c);
		this.f_102811_.f_104202_ -= 15.0F * s;
		this.f_102811_.f_104203_ += lean;

		this.f_102812_.f_104201_ += 15.0F * (1F - c);
		this.f_102812_.f_104202_ -= 15.0F * s;
		this.f_102812_.f_104203_ += lean;
	}

	/**
	 * Applies the heavy-form scaling and hip lean directly to the given player-model
	 * parts, without touching this morph's own ModelParts, then copies the body, arm
	 * and head poses onto the player model's overlay layers.
	 */

    public static void posePlayer(HumanoidModel<?> pm,
                                  float spit, float stick, float embrace)
    {
        // Same pivot stretching as in m_6973_, but applied to the passed model's current pose with
        // no reset. Call it once per freshly set-up pose, because a second call multiplies the
        // pivots by 1.5 again.
        pm.f_102810_.f_104200_ = pm.f_102810_.f_104200_ * UPPER;
        pm.f_102810_.f_104201_ = 12.0F + (pm.f_102810_.f_104201_ - 12.0F) * UPPER;
        pm.f_102810_.f_104202_ = pm.f_102810_.f_104202_ * UPPER;

        pm.f_102808_.f_104200_ = pm.f_102808_.f_104200_ * UPPER;
        pm.f_102808_.f_104201_ = 12.0F + (pm.f_102808_.f_104201_ - 12.0F) * UPPER;
        pm.f_102808_.f_104202_ = pm.f_102808_.f_104202_ * UPPER;

        pm.f_102811_.f_104200_ = (pm.f_102811_.f_104200_ - ARM_OUT) * UPPER;
        pm.f_102811_.f_104201_ = 12.0F + (pm.f_102811_.f_104201_ - 12.0F) * UPPER;
        pm.f_102811_.f_104202_ = pm.f_102811_.f_104202_ * UPPER;

        pm.f_102812_.f_104200_ = (pm.f_102812_.f_104200_ + ARM_OUT) * UPPER;
        pm.f_102812_.f_104201_ = 12.0F + (pm.f_102812_.f_104201_ - 12.0F) * UPPER;
        pm.f_102812_.f_104202_ = pm.f_102812_.f_104202_ * UPPER;

        // The player body is additionally widened by the torso factor.
        pm.f_102810_.f_233553_ = 1.5F * 1.35F; pm.f_102810_.f_233554_ = 1.5F; pm.f_102810_.f_233555_ = 1.5F;
        // Head and arms get the even 1.5 scale, matching UPPER.
        pm.f_102808_.f_233553_ = 1.5F; pm.f_102808_.f_233554_ = 1.5F; pm.f_102808_.f_233555_ = 1.5F;
        pm.f_102811_.f_233553_ = 1.5F; pm.f_102811_.f_233554_ = 1.5F; pm.f_102811_.f_233555_ = 1.5F;
        pm.f_102812_.f_233553_ = 1.5F; pm.f_102812_.f_233554_ = 1.5F; pm.f_102812_.f_233555_ = 1.5F;

        // Recomputes the lean curve from m_6973_ using the passed values, because a static method
        // cannot read this model's fields.
        float lean = 0F;
        if (spit > 0F) { float a = h(spit / 0.35F), d = h((spit - 0.35F) / 0.10F), r = h((spit - 0.55F) / 0.45F); lean = lean + SPIT_BACK * a + (SPIT_FORWARD - SPIT_BACK) * d - SPIT_FORWARD * r; }
        if (stick > 0F) { float a = h(stick / 0.30F), d = h((stick - 0.40F) / 0.10F), r = h((stick - 0.60F) / 0.40F); lean = lean + STICK_BACK * a + (STICK_FORWARD - STICK_BACK) * d - STICK_FORWARD * r; }
        if (embrace > 0F) lean += EMBRACE_LEAN * h(embrace);

        // Same rigid hip rotation as leanFromHips, applied to the passed model's parts.
        if (lean != 0F)
        {
            float c = Mth.m_14089_(lean), s = Mth.m_14031_(lean);
            pm.f_102810_.f_104203_ += lean; pm.f_102810_.f_104201_ += 18.0F * (1 - c); pm.f_102810_.f_104202_ -= 18.0F * s;
            pm.f_102808_.f_104201_ += 18.0F * (1 - c); pm.f_102808_.f_104202_ -= 18.0F * s;
            pm.f_102811_.f_104201_ += 15.0F * (1 - c); pm.f_102811_.f_104202_ -= 15.0F * s; pm.f_102811_.f_104203_ += lean;
            pm.f_102812_.f_104201_ += 15.0F * (1 - c); pm.f_102812_.f_104202_ -= 15.0F * s; pm.f_102812_.f_104203_ += lean;
        }

        // Keep the overlay layers (jacket, sleeves, hat) aligned with the posed parts.
        if (pm instanceof PlayerModel<?> plr)
        {
            // Each overlay copies its base part's pose, so these calls must come after the scaling
            // and lean above; copying earlier would leave the overlays at the unposed positions.
            plr.f_103378_.m_104315_(pm.f_102810_);
            plr.f_103374_.m_104315_(pm.f_102812_);
            plr.f_103375_.m_104315_(pm.f_102811_);
        }
        // The hat copies the head for any humanoid model, not only inside the PlayerModel branch.
        pm.f_102809_.m_104315_(pm.f_102808_);
    }

	/**
	 * Draws three trees: the head with its tongue, the body with hips, scutes and plates, and the
	 * coil with its eight segments. Arms and legs are never drawn here. All three calls receive
	 * the same light, overlay and colour.
	 */
	@Override
    public void m_7695_(PoseStack matrixStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha)
    {
        f_102808_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102810_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.coil.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

	// ---- HandGraft: no separate hand geometry ----
	public boolean graftOnHands(LivingEntity entity)
	{
		// Returns true for any entity; the matching renderGraftOn draws nothing.
		return true;
	}

	public void renderGraftOn(LivingEntity entity, ModelPart arm, HumanoidArm side,
							  PoseStack poseStack, MultiBufferSource buffer, int packedLight,
							  @Nullable AbilityOverlay fpOverlay)
	{
		// Intentionally empty.
	}

	/**
	 * Returns false without drawing, whatever the side or sleeve state; this model defines no arm
	 * cubes to draw.
	 */
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight,
									   int packedOverlay, float red, float green, float blue, float alpha,
									   HumanoidArm arm, boolean sleeveVisible)
	{
		return false;
	}
}
