/*
 * Builds and animates a humanoid-style morph model: a head part that carries only the parts named
 * as horns, a body part that carries a stack of slabs, a nested four-segment trunk, tusk segments
 * and two ears, and arm and leg parts with no cubes. createBodyLayer defines the part tree, and
 * the constructor looks those parts up again by the same names, so the two have to stay in step.
 * Each frame, m_6973_ reads the two public progress fields, lash and sneeze, and turns them
 * through bounded ramps into a tilt p of the whole torso plus trunk and ear rotations. posePlayer
 * repeats the tilt arithmetic on another HumanoidModel so that model can be posed from the same
 * progress values. m_7695_ draws the head and body parts.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * The fields f_102808_ through f_102814_ used in this class are not declared here; they come from
 * HumanoidMorphModel's chain of superclasses, and the constructor hands part straight to it before
 * reading any children.
 */
public class ZouSmileTorsoModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
	/**
	 * This is the only layer identifier the class exposes. It pairs the "inomissing" namespace and
	 * "zou_smile_torso" path with the layer name "main".
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inomissing", "zou_smile_torso"), "main");
	/**
	 * This is the extra x rotation, in radians, that trunk0 gains when bend is 1. It is negative,
	 * the same sign as the back and fwd sneeze terms added to trunk0, so a lash and a sneeze turn
	 * it the same way.
	 */
	public static final float LASH_LIFT = -0.95F;
	/**
	 * LASH_SWEEP is the peak trunk0 yaw during a lash. spread starts at +LASH_SWEEP at lash 0.35,
	 * passes 0 at 0.45 and reaches −LASH_SWEEP at 0.55, and bend then fades it to 0 by lash 1.
	 */
	public static final float LASH_SWEEP = 1.15F;
	/**
	 * Lash progress is written from outside this class. m_6973_ and posePlayer each pass it
	 * through m_14036_ with bounds 0 and 1 before use, and at 0 rise, f, bend, spread and align
	 * all come out 0, so the lash moves nothing.
	 */
	public float lash = 0.0F;
	/**
	 * SNEEZE_BACK and SNEEZE_FWD are the torso tilt, in radians, at the wind-up and release peaks.
	 * m_6973_ and posePlayer both read them.
	 */
	public static final float SNEEZE_BACK = -0.3F;
	public static final float SNEEZE_FWD = 0.35F;
	/**
	 * Scales the ageInTicks term of the trunk roll in m_6973_. The walking term beside it carries
	 * its own fixed 0.12 factor and is not affected by this constant.
	 */
	public static final float TRUNK_SWAY = 0.06F;
	/**
	 * Sneeze progress, read like lash. From 0 to 0.45 the torso winds back, from 0.45 to 0.52 it
	 * snaps forward, it holds until 0.65, and from 0.65 to 1 it recovers. At exactly 0 and at 1
	 * both back and fwd are 0, so the sneeze adds nothing to p.
	 */
	public float sneeze = 0.0F;

	/**
	 * The horn parts are children of "head" in createBodyLayer. m_6973_ gives them no rotation of
	 * their own, so they ride along with whatever offsets it applies to f_102808_.
	 */
	private final ModelPart hornR0;
	private final ModelPart hornR1;
	private final ModelPart hornL0;
	private final ModelPart hornL1;
	/**
	 * These segments form a nested chain: trunk1 is a child of trunk0, trunk2 of trunk1 and trunk3
	 * of trunk2. trunk0 pivots at (0, 7, −5) on the body, and each child pivots at its parent's
	 * local y of 3.4928, 3.214 and 3.0414. Their rest x rotations are −0.4124, 0.3189, 0.2586 and
	 * 0.104, and m_6973_ adds to these.
	 */
	private final ModelPart trunk0;
	private final ModelPart trunk1;
	private final ModelPart trunk2;
	private final ModelPart trunk3;
	/**
	 * The three tusk segments on each side are direct children of the body part rather than
	 * nested. Each keeps its own fixed pivot, and m_6973_ does not rotate any of them.
	 */
	private final ModelPart tuskR0;
	private final ModelPart tuskR1;
	private final ModelPart tuskR2;
	/**
	 * m_6973_ sets each ear's x and y rotation by assignment, not by +=, so nothing from an
	 * earlier frame carries over into those two angles.
	 */
	private final ModelPart earR;
	private final ModelPart tuskL0;
	private final ModelPart tuskL1;
	private final ModelPart tuskL2;
	private final ModelPart earL;

	/**
	 * Looks up every stored part by the exact name createBodyLayer gives it. Renaming a part there
	 * without renaming it here, or reading a trunk segment from the wrong parent, means the lookup
	 * will not find that child.
	 */
	public ZouSmileTorsoModel(ModelPart part) {
		super(part);
		// The horns are read from f_102808_, matching their parent "head" in createBodyLayer.
		this.hornR0 = this.f_102808_.m_171324_("hornR0");
		this.hornR1 = this.f_102808_.m_171324_("hornR1");
		this.hornL0 = this.f_102808_.m_171324_("hornL0");
		this.hornL1 = this.f_102808_.m_171324_("hornL1");

		// Each lower trunk segment has to be read from the segment before it, because
		// createBodyLayer adds trunk1 to trunk0, trunk2 to trunk1 and trunk3 to trunk2, not to
		// "body".
		this.trunk0 = this.f_102810_.m_171324_("trunk0");
		this.trunk1 = this.trunk0.m_171324_("trunk1");
		this.trunk2 = this.trunk1.m_171324_("trunk2");
		this.trunk3 = this.trunk2.m_171324_("trunk3");

		// The tusks and ears are read from f_102810_, matching their parent "body" in
		// createBodyLayer.
		this.tuskR0 = this.f_102810_.m_171324_("tuskR0");
		this.tuskR1 = this.f_102810_.m_171324_("tuskR1");
		this.tuskR2 = this.f_102810_.m_171324_("tuskR2");

		this.earR = this.f_102810_.m_171324_("earR");

		this.tuskL0 = this.f_102810_.m_171324_("tuskL0");
		this.tuskL1 = this.f_102810_.m_171324_("tuskL1");
		this.tuskL2 = this.f_102810_.m_171324_("tuskL2");

		this.earL = this.f_102810_.m_171324_("earL");
	}

	/**
	 * Returns the cube and pivot tree that the constructor reads back by name. Most geometry sits
	 * under "head" and "body", and the arms and legs keep only their pivots.
	 */
	public static LayerDefinition createBodyLayer() {
		// Starts from the mesh that HumanoidModel.m_170681_ builds. The head, body, arm and leg
		// names are then defined again below, so this method sets their cubes and pivots.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partdefinition = meshdefinition.m_171576_();
		// The head gets an empty cube list at the origin, so the head part's only geometry is the
		// four horn children added next.
		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Each horn part is a wider base box followed by a narrower box further along its local y.
		// Here the second box starts at y 1.06, right where the 1-high base ends, and the PartPose
		// then places and turns the pair.
		head.m_171599_("hornR0", CubeListBuilder.m_171558_()
				.m_171514_(36, 19)
				.m_171488_(-0.69F, 0.06F, -0.69F, 1.5f, 1.0f, 1.5f, new CubeDeformation(0.0F))
				.m_171514_(60, 19)
				.m_171488_(-0.561F, 1.06F, -0.561F, 1.242f, 1.0f, 1.242f, new CubeDeformation(0.0F)),

				PartPose.m_171423_(-3.2F, -7.4F, 0.0F, -2.3512F, 1.7127F, 0.0F));

		// hornR1 pivots further out and higher than hornR0, at x −4.6 and y −8.8, with its own
		// angles. Its base, spanning y −0.145 to 0.575, overlaps its second box, which starts at
		// 0.355.
		head.m_171599_("hornR1", CubeListBuilder.m_171558_()
				.m_171514_(60, 37)
				.m_171488_(-0.425F, -0.145F, -0.425F, 1.0F, 0.72f, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(118, 19)
				.m_171488_(-0.296F, 0.355F, -0.296F, 0.742F, 1.345f, 0.742F, new CubeDeformation(0.0F)),

				PartPose.m_171423_(-4.6F, -8.8F, 0.2F, -2.8387F, 0.6435F, 0.0F));

		// hornL0 mirrors hornR0's pivot and yaw: x is 3.2 instead of −3.2, and y rotation is
		// −1.7127 instead of 1.7127, while x rotation is unchanged. The box offsets inside differ
		// slightly from the right side, so the two are not exact copies.
		head.m_171599_("hornL0", CubeListBuilder.m_171558_()
				.m_171514_(42, 19)
				.m_171488_(-0.615F, 0.135F, -0.615F, 1.5F, 1.0f, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(65, 19)
				.m_171488_(-0.486F, 1.135F, -0.486F, 1.242F, 1.0f, 1.242f, new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.2F, -7.4F, 0.0F, -2.3512F, -1.7127F, 0.0F));
		// hornL1 mirrors hornR1 the same way: pivot x 4.6 and y rotation −0.6435, with the same x
		// rotation of −2.8387.
		head.m_171599_("hornL1", CubeListBuilder.m_171558_()
				.m_171514_(64, 37)
				.m_171488_(-0.35F, -0.07F, -0.35F, 1.0F, 0.72f, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(121, 19)
				.m_171488_(-0.221F, 0.43F, -0.221F, 0.742F, 1.345f, 0.742F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(4.6F, -8.8F, 0.2F, -2.8387F, -0.6435F, 0.0F));

		// The body pivots at the origin and carries three groups of boxes. The first is a stack of
		// thin rows, most 0.5 high, from y 0 to 9.625, widening from 2.75 across at the top row to
		// 8.1 through the middle rows and narrowing back to 2.75. The second is two near-mirrored
		// clusters of small slabs, one on each side of x 0. The third is two 1.5 by 1 boxes at z
		// −6.055.
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
				.m_171514_(0, 33).m_171488_(-1.375F, 0.0F, -3.5F, 2.75F, 0.5f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(36, 39).m_171488_(-1.0F, 0.0F, -3.875F, 2.0F, 0.5f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(41, 39).m_171488_(-1.0F, 0.0F, -2.5F, 2.0F, 0.5f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(80, 16).m_171488_(-2.371F, 0.5F, -3.871F, 4.742F, 0.5f, 1.742F, new CubeDeformation(0.0F))
				.m_171514_(70, 31).m_171488_(-1.746F, 0.5F, -4.496F, 3.492F, 0.5f, 0.625F, new CubeDeformation(0.0F))
				.m_171514_(100, 37)
				.m_171488_(-1.746F, 0.5F, -2.129F, 3.492F, 0.5f, 0.079000002F, new CubeDeformation(0.0F))
				.m_171514_(58, 13).m_171488_(-3.0F, 1.0F, -4.25F, 6.0F, 0.5f, 2.2F, new CubeDeformation(0.0F))
				.m_171514_(113, 29).m_171488_(-2.25F, 1.0F, -5.0F, 4.5F, 0.5f, 0.75F, new CubeDeformation(0.0F))
				.m_171514_(20, 13).m_171488_(-3.371F, 1.5F, -4.371F, 6.742F, 0.5f, 2.321F, new CubeDeformation(0.0F))
				.m_171514_(112, 27)
				.m_171488_(-2.621F, 1.5F, -5.246F, 5.242F, 0.5f, 0.875F, new CubeDeformation(0.0F))
				.m_171514_(93, 9).m_171488_(-3.75F, 2.0F, -4.5F, 7.5F, 0.5f, 2.45F, new CubeDeformation(0.0F))
				.m_171514_(60, 25).m_171488_(-2.875F, 2.0F, -5.5F, 5.75F, 0.5f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(79, 0).m_171488_(-3.996F, 2.5F, -4.621F, 7.992F, 0.5f, 2.571F, new CubeDeformation(0.0F))
				.m_171514_(74, 25).m_171488_(-2.996F, 2.5F, -5.621F, 5.992F, 0.5f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(9, 9).m_171488_(-4.125F, 3.0F, -4.75F, 0.075F, 0.5F, 3.5F, new CubeDeformation(0.0F))
				.m_171514_(17, 9).m_171488_(4.05F, 3.0F, -4.75F, 0.075F, 0.5F, 3.5F, new CubeDeformation(0.0F))
				.m_171514_(101, 0).m_171488_(-4.05F, 3.0F, -4.75F, 8.1f, 0.5f, 2.7F, new CubeDeformation(0.0F))
				.m_171514_(35, 22).m_171488_(-3.125F, 3.0F, -5.75F, 6.25F, 0.5f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(25, 9).m_171488_(-4.246F, 3.5F, -4.746F, 0.196F, 0.5f, 3.492F, new CubeDeformation(0.0F))
				.m_171514_(33, 9).m_171488_(4.05F, 3.5F, -4.746F, 0.196F, 0.5f, 3.492F, new CubeDeformation(0.0F))
				.m_171514_(0, 5).m_171488_(-4.05F, 3.5F, -4.746F, 8.1f, 0.5f, 2.696F, new CubeDeformation(0.0F))
				.m_171514_(3, 22).m_171488_(-3.246F, 3.5F, -5.871F, 6.492F, 0.5f, 1.125F, new CubeDeformation(0.0F))
				.m_171514_(47, 0).m_171488_(-4.375F, 4.0F, -4.75F, 0.325F, 1.5f, 3.5F, new CubeDeformation(0.0F))
				.m_171514_(55, 0).m_171488_(4.05F, 4.0F, -4.75F, 0.325F, 1.5f, 3.5F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-4.05F, 4.0F, -4.75F, 8.1f, 1.5f, 2.7F, new CubeDeformation(0.0F))
				.m_171514_(75, 13).m_171488_(-3.375F, 4.0F, -5.875F, 6.75F, 1.5f, 1.125F, new CubeDeformation(0.0F))
				.m_171514_(63, 0).m_171488_(-4.246F, 5.5F, -4.746F, 0.196F, 0.625F, 3.492F, new CubeDeformation(0.0F))
				.m_171514_(71, 0).m_171488_(4.05F, 5.5F, -4.746F, 0.196F, 0.625F, 3.492F, new CubeDeformation(0.0F))
				.m_171514_(22, 5).m_171488_(-4.05F, 5.5F, -4.746F, 8.1f, 0.625F, 2.696F, new CubeDeformation(0.0F))
				.m_171514_(19, 22)
				.m_171488_(-3.246F, 5.5F, -5.871F, 6.492F, 0.625F, 1.125F, new CubeDeformation(0.0F))
				.m_171514_(41, 9).m_171488_(-4.125F, 6.125F, -4.75F, 0.075F, 0.5F, 3.5F, new CubeDeformation(0.0F))
				.m_171514_(49, 9).m_171488_(4.05F, 6.125F, -4.75F, 0.075F, 0.5F, 3.5F, new CubeDeformation(0.0F))
				.m_171514_(44, 5).m_171488_(-4.05F, 6.125F, -4.75F, 8.1f, 0.5f, 2.7F, new CubeDeformation(0.0F))
				.m_171514_(50, 22)
				.m_171488_(-3.125F, 6.125F, -5.75F, 6.25F, 0.5f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(66, 5).m_171488_(-3.996F, 6.625F, -4.621F, 7.992F, 0.5f, 2.571F, new CubeDeformation(0.0F))
				.m_171514_(88, 25).m_171488_(-2.996F, 6.625F, -5.621F, 5.992F, 0.5f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(0, 13).m_171488_(-3.75F, 7.125F, -4.5F, 7.5F, 0.5f, 2.45F, new CubeDeformation(0.0F))
				.m_171514_(102, 25).m_171488_(-2.875F, 7.125F, -5.5F, 5.75F, 0.5f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(39, 13).m_171488_(-3.371F, 7.625F, -4.371F, 6.742F, 0.5f, 2.321F, new CubeDeformation(0.0F))
				.m_171514_(0, 29)
				.m_171488_(-2.621F, 7.625F, -5.246F, 5.242F, 0.5f, 0.875F, new CubeDeformation(0.0F))
				.m_171514_(91, 13).m_171488_(-2.875F, 8.125F, -4.125F, 5.75F, 0.5f, 2.075F, new CubeDeformation(0.0F))
				.m_171514_(0, 31).m_171488_(-2.125F, 8.125F, -4.875F, 4.25F, 0.5f, 0.75F, new CubeDeformation(0.0F))
				.m_171514_(93, 16).m_171488_(-2.371F, 8.625F, -3.871F, 4.742F, 0.5f, 1.742F, new CubeDeformation(0.0F))
				.m_171514_(79, 31).m_171488_(-1.746F, 8.625F, -4.496F, 3.492F, 0.5f, 0.625F, new CubeDeformation(0.0F))
				.m_171514_(108, 37)
				.m_171488_(-1.746F, 8.625F, -2.129F, 3.492F, 0.5f, 0.079000002F, new CubeDeformation(0.0F))
				.m_171514_(8, 33).m_171488_(-1.375F, 9.125F, -3.5F, 2.75F, 0.5f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(46, 39).m_171488_(-1.0F, 9.125F, -3.875F, 2.0F, 0.5f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(51, 39).m_171488_(-1.0F, 9.125F, -2.5F, 2.0F, 0.5f, 0.375F, new CubeDeformation(0.0F))

				.m_171514_(80, 40).m_171488_(-2.47F, 1.305F, -5.32F, 1.25F, 0.25f, 0.75F, new CubeDeformation(0.0F))
				.m_171514_(80, 33)
				.m_171488_(-3.091F, 1.555F, -5.441F, 2.492F, 0.25f, 0.992F, new CubeDeformation(0.0F))
				.m_171514_(56, 39)
				.m_171488_(-2.841F, 1.555F, -5.691F, 1.992F, 0.25f, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(61, 39)
				.m_171488_(-2.841F, 1.555F, -4.449F, 1.992F, 0.25f, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(88, 31)
				.m_171488_(-3.47F, 1.805F, -5.445F, 3.25F, 0.25f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(116, 37)
				.m_171488_(-3.095F, 1.805F, -5.82F, 2.5F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(122, 37)
				.m_171488_(-3.095F, 1.805F, -4.445F, 2.5F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(10, 31)
				.m_171488_(-3.591F, 2.055F, -5.566F, 3.492F, 0.75f, 1.242F, new CubeDeformation(0.0F))
				.m_171514_(87, 33)
				.m_171488_(-3.216F, 2.055F, -5.941F, 2.742F, 0.75f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(94, 33)
				.m_171488_(-3.216F, 2.055F, -4.324F, 2.742F, 0.75f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(97, 31)
				.m_171488_(-3.47F, 2.805F, -5.445F, 3.25F, 0.25f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(0, 39)
				.m_171488_(-3.095F, 2.805F, -5.82F, 2.5F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(6, 39)
				.m_171488_(-3.095F, 2.805F, -4.445F, 2.5F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(16, 33)
				.m_171488_(-3.216F, 3.055F, -5.441F, 2.742F, 0.25f, 0.992F, new CubeDeformation(0.0F))
				.m_171514_(66, 39)
				.m_171488_(-2.841F, 3.055F, -5.691F, 1.992F, 0.25f, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(71, 39)
				.m_171488_(-2.841F, 3.055F, -4.449F, 1.992F, 0.25f, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(76, 39)
				.m_171488_(-2.72F, 3.305F, -5.195F, 1.75F, 0.25f, 0.5F, new CubeDeformation(0.0F))
				.m_171514_(104, 40).m_171488_(-2.47F, 3.305F, -5.445F, 1.25F, 0.25f, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(107, 40).m_171488_(-2.47F, 3.305F, -4.695F, 1.25F, 0.25f, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(110, 40).m_171488_(-3.59F, 4.835F, -4.29F, 0.75F, 0.25f, 0.75F, new CubeDeformation(0.0F))
				.m_171514_(70, 35)
				.m_171488_(-4.086F, 5.085F, -4.411F, 1.742F, 0.375F, 0.992F, new CubeDeformation(0.0F))
				.m_171514_(113, 40)
				.m_171488_(-3.836F, 5.085F, -4.661F, 1.242F, 0.375F, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(116, 40)
				.m_171488_(-3.836F, 5.085F, -3.419F, 1.242F, 0.375F, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(101, 33)
				.m_171488_(-4.34F, 5.46F, -4.54F, 2.25F, 0.25f, 1.25F, new CubeDeformation(0.0F))
				.m_171514_(81, 39)
				.m_171488_(-4.09F, 5.46F, -4.915F, 1.75F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(86, 39).m_171488_(-4.09F, 5.46F, -3.29F, 1.75F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(24, 33)
				.m_171488_(-4.461F, 5.71F, -4.661F, 2.492F, 0.25f, 1.492F, new CubeDeformation(0.0F))
				.m_171514_(91, 39)
				.m_171488_(-4.211F, 5.71F, -5.036F, 1.992F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(96, 39)
				.m_171488_(-4.211F, 5.71F, -3.169F, 1.992F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(106, 16)
				.m_171488_(-4.59F, 5.96F, -4.665F, 2.75F, 1.25f, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(118, 35)
				.m_171488_(-4.215F, 5.96F, -5.165F, 2.0F, 1.25f, 0.5F, new CubeDeformation(0.0F))
				.m_171514_(123, 35)
				.m_171488_(-4.215F, 5.96F, -3.165F, 2.0F, 1.25f, 0.5F, new CubeDeformation(0.0F))
				.m_171514_(32, 33)
				.m_171488_(-4.461F, 7.21F, -4.661F, 2.492F, 0.25f, 1.492F, new CubeDeformation(0.0F))
				.m_171514_(101, 39)
				.m_171488_(-4.211F, 7.21F, -5.161F, 1.992F, 0.25f, 0.5F, new CubeDeformation(0.0F))
				.m_171514_(106, 39)
				.m_171488_(-4.211F, 7.21F, -3.169F, 1.992F, 0.25f, 0.5F, new CubeDeformation(0.0F))
				.m_171514_(40, 33)
				.m_171488_(-4.465F, 7.46F, -4.665F, 2.5F, 0.25f, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(111, 39)
				.m_171488_(-4.215F, 7.46F, -5.04F, 2.0F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(116, 39)
				.m_171488_(-4.215F, 7.46F, -3.165F, 2.0F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(108, 33)
				.m_171488_(-4.336F, 7.71F, -4.536F, 2.242F, 0.25f, 1.242F, new CubeDeformation(0.0F))
				.m_171514_(121, 39)
				.m_171488_(-4.086F, 7.71F, -4.911F, 1.742F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(0, 40)
				.m_171488_(-4.086F, 7.71F, -3.294F, 1.742F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(76, 35)
				.m_171488_(-4.09F, 7.96F, -4.415F, 1.75f, 0.25f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(84, 40).m_171488_(-3.84F, 7.96F, -4.79F, 1.25f, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(88, 40).m_171488_(-3.84F, 7.96F, -3.415F, 1.25f, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(68, 37)
				.m_171488_(-3.711F, 8.21F, -4.411F, 0.992F, 0.25f, 0.992F, new CubeDeformation(0.0F))
				.m_171514_(92, 40).m_171488_(1.34F, 1.315F, -5.31F, 1.25f, 0.25f, 0.75F, new CubeDeformation(0.0F))
				.m_171514_(115, 33)
				.m_171488_(0.719F, 1.565F, -5.431F, 2.492F, 0.25f, 0.992F, new CubeDeformation(0.0F))
				.m_171514_(5, 40)
				.m_171488_(0.969F, 1.565F, -5.681F, 1.992F, 0.25f, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(10, 40)
				.m_171488_(0.969F, 1.565F, -4.439F, 1.992F, 0.25f, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(106, 31)
				.m_171488_(0.34F, 1.815F, -5.435F, 3.25F, 0.25f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(12, 39)
				.m_171488_(0.715F, 1.815F, -5.81F, 2.5F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(18, 39)
				.m_171488_(0.715F, 1.815F, -4.435F, 2.5F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(20, 31)
				.m_171488_(0.219F, 2.065F, -5.556F, 3.492F, 0.75f, 1.242F, new CubeDeformation(0.0F))
				.m_171514_(0, 35)
				.m_171488_(0.594F, 2.065F, -5.931F, 2.742F, 0.75f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(7, 35)
				.m_171488_(0.594F, 2.065F, -4.314F, 2.742F, 0.75f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(115, 31)
				.m_171488_(0.34F, 2.815F, -5.435F, 3.25F, 0.25f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(24, 39)
				.m_171488_(0.715F, 2.815F, -5.81F, 2.5F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(30, 39)
				.m_171488_(0.715F, 2.815F, -4.435F, 2.5F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(48, 33)
				.m_171488_(0.594F, 3.065F, -5.431F, 2.742F, 0.25f, 0.992F, new CubeDeformation(0.0F))
				.m_171514_(15, 40)
				.m_171488_(0.969F, 3.065F, -5.681F, 1.992F, 0.25f, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(20, 40)
				.m_171488_(0.969F, 3.065F, -4.439F, 1.992F, 0.25f, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(25, 40).m_171488_(1.09F, 3.315F, -5.185F, 1.75f, 0.25f, 0.5F, new CubeDeformation(0.0F))
				.m_171514_(119, 40).m_171488_(1.34F, 3.315F, -5.435F, 1.25f, 0.25f, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(122, 40).m_171488_(1.34F, 3.315F, -4.685F, 1.25f, 0.25f, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(125, 40).m_171488_(3.02F, 4.845F, -4.28F, 0.75F, 0.25f, 0.75F, new CubeDeformation(0.0F))
				.m_171514_(82, 35)
				.m_171488_(2.524F, 5.095F, -4.401F, 1.742F, 0.375F, 0.992F, new CubeDeformation(0.0F))
				.m_171514_(0, 41)
				.m_171488_(2.774F, 5.095F, -4.651F, 1.242F, 0.375F, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(3, 41)
				.m_171488_(2.774F, 5.095F, -3.409F, 1.242F, 0.375F, 0.25F, new CubeDeformation(0.0F))
				.m_171514_(14, 35)
				.m_171488_(2.27F, 5.47F, -4.53F, 2.25f, 0.25f, 1.25F, new CubeDeformation(0.0F))
				.m_171514_(30, 40).m_171488_(2.52F, 5.47F, -4.905F, 1.75f, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(35, 40).m_171488_(2.52F, 5.47F, -3.28F, 1.75f, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(56, 33)
				.m_171488_(2.149F, 5.72F, -4.651F, 2.492F, 0.25f, 1.492F, new CubeDeformation(0.0F))
				.m_171514_(40, 40)
				.m_171488_(2.399F, 5.72F, -5.026F, 1.992F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(45, 40)
				.m_171488_(2.399F, 5.72F, -3.159F, 1.992F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(115, 16)
				.m_171488_(2.02F, 5.97F, -4.655F, 2.75f, 1.25f, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(0, 37).m_171488_(2.395F, 5.97F, -5.155F, 2.0F, 1.25f, 0.5F, new CubeDeformation(0.0F))
				.m_171514_(5, 37).m_171488_(2.395F, 5.97F, -3.155F, 2.0F, 1.25f, 0.5F, new CubeDeformation(0.0F))
				.m_171514_(64, 33)
				.m_171488_(2.149F, 7.22F, -4.651F, 2.492F, 0.25f, 1.492F, new CubeDeformation(0.0F))
				.m_171514_(50, 40)
				.m_171488_(2.399F, 7.22F, -5.151F, 1.992F, 0.25f, 0.5F, new CubeDeformation(0.0F))
				.m_171514_(55, 40)
				.m_171488_(2.399F, 7.22F, -3.159F, 1.992F, 0.25f, 0.5F, new CubeDeformation(0.0F))
				.m_171514_(72, 33)
				.m_171488_(2.145F, 7.47F, -4.655F, 2.5F, 0.25f, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(60, 40).m_171488_(2.395F, 7.47F, -5.03F, 2.0F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(65, 40).m_171488_(2.395F, 7.47F, -3.155F, 2.0F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(21, 35)
				.m_171488_(2.274F, 7.72F, -4.526F, 2.242F, 0.25f, 1.242F, new CubeDeformation(0.0F))
				.m_171514_(70, 40).m_171488_(2.524F, 7.72F, -4.901F, 1.742F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(75, 40).m_171488_(2.524F, 7.72F, -3.284F, 1.742F, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(88, 35).m_171488_(2.52F, 7.97F, -4.405F, 1.75f, 0.25f, 1.0f, new CubeDeformation(0.0F))
				.m_171514_(96, 40).m_171488_(2.77F, 7.97F, -4.78F, 1.25f, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(100, 40).m_171488_(2.77F, 7.97F, -3.405F, 1.25f, 0.25f, 0.375F, new CubeDeformation(0.0F))
				.m_171514_(72, 37).m_171488_(2.899F, 8.22F, -4.401F, 0.992F, 0.25f, 0.992F, new CubeDeformation(0.0F))

				.m_171514_(76, 37)
				.m_171488_(-2.95F, 3.9F, -6.055F, 1.5F, 1.0F, 0.30000001F, new CubeDeformation(0.0F))
				.m_171514_(80, 37).m_171488_(1.45F, 3.9F, -6.055F, 1.5F, 1.0F, 0.30000001F, new CubeDeformation(0.0F)),

				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Proboscis
		body.m_171599_("trunk0", CubeListBuilder.m_171558_()
				.m_171514_(22, 0)
				.m_171488_(-1.9985F, 0.0015F, -1.2485F, 4.0f, 2.375F, 2.5F, new CubeDeformation(0.0F))
				.m_171514_(57, 9).m_171488_(-1.4985F, 0.0015F, -1.9985F, 3.0F, 2.375F, 0.75F, new CubeDeformation(0.0F))
				.m_171514_(65, 9).m_171488_(-1.4985F, 0.0015F, 1.2515F, 3.0F, 2.375F, 0.75F, new CubeDeformation(0.0F))
				.m_171514_(88, 5).m_171488_(-1.8695F, 2.3765F, -1.1195F, 3.742F, 1.125F, 2.242F,
						new CubeDeformation(0.0F))
				.m_171514_(28, 35).m_171488_(-1.3695F, 2.3765F, -1.8695F, 2.742F, 1.125F, 0.75F,
						new CubeDeformation(0.0F))
				.m_171514_(35, 35).m_171488_(-1.3695F, 2.3765F, 1.1225F, 2.742F, 1.125F, 0.75F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 7.0F, -5.0F, -0.4124F, 0.0F, 0.0F))
				.m_171599_("trunk1",
						CubeListBuilder.m_171558_()
								.m_171514_(35, 0)
								.m_171488_(-1.74F, -0.6375F, -1.115F, 3.5f, 1.875F, 2.25F, new CubeDeformation(0.0F))
								.m_171514_(8, 19)
								.m_171488_(-1.365F, -0.6375F, -1.74F, 2.75F, 1.875F, 0.625F, new CubeDeformation(0.0F))
								.m_171514_(15, 19)
								.m_171488_(-1.365F, -0.6375F, 1.135F, 2.75F, 1.875F, 0.625F, new CubeDeformation(0.0F))
								.m_171514_(100, 5)
								.m_171488_(-1.611F, 1.2375F, -0.986F, 3.242F, 2.0f, 1.992F, new CubeDeformation(0.0F))
								.m_171514_(22, 19)
								.m_171488_(-1.236F, 1.2375F, -1.611F, 2.492F, 2.0f, 0.625F, new CubeDeformation(0.0F))
								.m_171514_(29, 19)
								.m_171488_(-1.236F, 1.2375F, 1.006F, 2.492F, 2.0f, 0.625F, new CubeDeformation(0.0F)),
								PartPose.m_171423_(0.0F, 3.4928F, 0.0F, 0.3189F, 0.0F, 0.0F))
								.m_171599_("trunk2",
										CubeListBuilder.m_171558_()
												.m_171514_(111, 5).m_171488_(-1.4815F, -0.524F, -0.8565F, 3.0F, 1.75F,
														1.75F, new CubeDeformation(0.0F))
												.m_171514_(48, 19)
												.m_171488_(-1.1065F, -0.524F, -1.4815F, 2.25F, 1.75F, 0.625F,
														new CubeDeformation(0.0F))
												.m_171514_(54, 19)
												.m_171488_(-1.1065F, -0.524F, 0.8935F, 2.25F, 1.75F, 0.625F,
														new CubeDeformation(0.0F))
												.m_171514_(0, 9)
												.m_171488_(-1.3525F, 1.226F, -0.8525F, 2.742F, 1.875F, 1.742F,
														new CubeDeformation(0.0F))
												.m_171514_(70, 19)
												.m_171488_(-0.9775F, 1.226F, -1.3525F, 1.992F, 1.875F, 0.5F,
														new CubeDeformation(0.0F))
												.m_171514_(75, 19)
												.m_171488_(-0.9775F, 1.226F, 0.8895F, 1.992F, 1.875F, 0.5F,
														new CubeDeformation(0.0F)),
												PartPose.m_171423_(0.0F, 3.214F, 0.0F, 0.2586F, 0.0F, 0.0F))
												.m_171599_("trunk3",
														CubeListBuilder.m_171558_()
																.m_171514_(73, 9)
																.m_171488_(-1.223F, -0.428F, -0.723F, 2.5F, 2.25F,
																		1.5F, new CubeDeformation(0.0F))
																.m_171514_(80, 19)
																.m_171488_(-0.973F, -0.428F, -1.223F, 2.0F, 2.25F,
																		0.5F, new CubeDeformation(0.0F))
																.m_171514_(85, 19)
																.m_171488_(-0.973F, -0.428F, 0.777F, 2.0F, 2.25F,
																		0.5F, new CubeDeformation(0.0F))
																.m_171514_(0, 19)
																.m_171488_(-1.094F, 1.822F, -0.719F, 2.242F, 1.25F,
																		1.492F, new CubeDeformation(0.0F))
																.m_171514_(10, 37)
																.m_171488_(-0.844F, 1.822F, -1.094F, 1.742F, 1.25F,
																		0.375F, new CubeDeformation(0.0F))
																.m_171514_(15, 37)
																.m_171488_(-0.844F, 1.822F, 0.773F, 1.742F, 1.25F,
																		0.375F, new CubeDeformation(0.0F)),
																PartPose.m_171423_(0.0F, 3.0414F, 0.0F, 0.104F, 0.0F,
																		0.0F));

		// The three right tusk segments each sit lower and further forward than the last: y 7.6,
		// 9.5, 10.3 and z −4.9, −6.8, −8.8. Their x rotation steepens from −0.8092 to −1.7866. The
		// segments are placed by fixed pivots rather than nesting, so moving one leaves the others
		// where they are.
		body.m_171599_("tuskR0", CubeListBuilder.m_171558_().m_171514_(81, 9)
				.m_171488_(-0.72F, 0.03F, -0.72F, 1.5f, 1.875F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(90, 19)
				.m_171488_(-0.591F, 1.905F, -0.591F, 1.242f, 0.875F, 1.242F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.4F, 7.6F, -4.9F, -0.8092F, 0.3059F, 0.0F));

		// tuskR1 is the middle segment: a base box 1.25 wide, then a 0.992-wide box starting at
		// local y 0.9167.
		body.m_171599_("tuskR1", CubeListBuilder.m_171558_().m_171514_(95, 19)
				.m_171488_(-0.58F, -0.2083F, -0.58F, 1.25f, 1.3783F, 1.25F, new CubeDeformation(0.0F))
				.m_171514_(110, 19)
				.m_171488_(-0.451F, 0.9167F, -0.451F, 0.992f, 1.2533F, 0.992F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.0F, 9.5F, -6.8F, -1.1941F, 0.1489F, 0.0F));

		// tuskR2 is the last and steepest segment, with a small 1-wide base and a 0.742-wide box,
		// and a slight negative yaw of −0.1651.
		body.m_171599_("tuskR2", CubeListBuilder.m_171558_()
				.m_171514_(84, 37)
				.m_171488_(-0.44F, -0.1267F, -0.44F, 1.0F, 0.6867F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(124, 19)
				.m_171488_(-0.311F, 0.3733F, -0.311F, 0.742F, 1.5617F, 0.742F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.3F, 10.3F, -8.8F, -1.7866F, -0.1651F, 0.0F));

		// oreilles
		body.m_171599_("earR",
				CubeListBuilder.m_171558_()
						.m_171514_(20, 37)
						.m_171488_(-4.225F, -1.225F, -0.4248F, 1.25F, 0.25f, 0.8996F, new CubeDeformation(0.0F))
						.m_171514_(25, 37)
						.m_171488_(-4.225F, -0.975F, -0.4246F, 1.5F, 0.25f, 0.8992F, new CubeDeformation(0.0F))
						.m_171514_(94, 35)
						.m_171488_(-4.475F, -0.725F, -0.4244F, 2.0F, 0.25f, 0.8988F, new CubeDeformation(0.0F))
						.m_171514_(42, 35)
						.m_171488_(-4.725F, -0.475F, -0.4242F, 2.5F, 0.25f, 0.8984F, new CubeDeformation(0.0F))
						.m_171514_(30, 31)
						.m_171488_(-4.975F, -0.225F, -0.424F, 4.0f, 0.25f, 0.898F, new CubeDeformation(0.0F))
						.m_171514_(65, 29)
						.m_171488_(-5.725F, 0.025F, -0.4238F, 5.0F, 0.25f, 0.8976F, new CubeDeformation(0.0F))
						.m_171514_(13, 29)
						.m_171488_(-5.975F, 0.275F, -0.4236F, 5.25F, 0.25f, 0.8972F, new CubeDeformation(0.0F))
						.m_171514_(0, 27)
						.m_171488_(-6.225F, 0.525F, -0.4234F, 5.75F, 0.5f, 0.8968F, new CubeDeformation(0.0F))
						.m_171514_(14, 27)
						.m_171488_(-6.475F, 1.025F, -0.4232F, 6.0F, 0.25f, 0.8964F, new CubeDeformation(0.0F))
						.m_171514_(65, 22)
						.m_171488_(-6.475F, 1.275F, -0.423F, 6.25F, 0.5f, 0.896F, new CubeDeformation(0.0F))
						.m_171514_(80, 22)
						.m_171488_(-6.725F, 1.775F, -0.4228F, 6.5F, 0.25f, 0.8956F, new CubeDeformation(0.0F))
						.m_171514_(107, 13)
						.m_171488_(-6.725F, 2.025F, -0.4226F, 6.75F, 1.25f, 0.8952F, new CubeDeformation(0.0F))
						.m_171514_(0, 16)
						.m_171488_(-6.975F, 3.275F, -0.4224F, 7.0F, 1.25f, 0.8948F, new CubeDeformation(0.0F))
						.m_171514_(16, 16)
						.m_171488_(-6.725F, 4.525F, -0.4222F, 6.75F, 1.25f, 0.8944F, new CubeDeformation(0.0F))
						.m_171514_(95, 22)
						.m_171488_(-6.725F, 5.775F, -0.422F, 6.5F, 0.25f, 0.894F, new CubeDeformation(0.0F))
						.m_171514_(110, 22)
						.m_171488_(-6.475F, 6.025F, -0.4218F, 6.25F, 0.5f, 0.8936F, new CubeDeformation(0.0F))
						.m_171514_(28, 27)
						.m_171488_(-6.475F, 6.525F, -0.4216F, 6.0F, 0.25f, 0.8932F, new CubeDeformation(0.0F))
						.m_171514_(42, 27)
						.m_171488_(-6.225F, 6.775F, -0.4214F, 5.75F, 0.5f, 0.8928F, new CubeDeformation(0.0F))
						.m_171514_(26, 29)
						.m_171488_(-5.975F, 7.275F, -0.4212F, 5.25F, 0.25f, 0.8924F, new CubeDeformation(0.0F))
						.m_171514_(77, 29)
						.m_171488_(-5.725F, 7.525F, -0.421F, 5.0F, 0.25f, 0.892F, new CubeDeformation(0.0F))
						.m_171514_(40, 31)
						.m_171488_(-4.975F, 7.775F, -0.4208F, 4.0f, 0.25f, 0.8916F, new CubeDeformation(0.0F))
						.m_171514_(49, 35)
						.m_171488_(-4.725F, 8.025F, -0.4206F, 2.5F, 0.25f, 0.8912F, new CubeDeformation(0.0F))
						.m_171514_(100, 35)
						.m_171488_(-4.475F, 8.275F, -0.4204F, 2.0F, 0.25f, 0.8908F, new CubeDeformation(0.0F))
						.m_171514_(30, 37)
						.m_171488_(-4.225F, 8.525F, -0.4202F, 1.5F, 0.25f, 0.8904F, new CubeDeformation(0.0F))
						.m_171514_(35, 37)
						.m_171488_(-4.225F, 8.775F, -0.42F, 1.25F, 0.25f, 0.89F, new CubeDeformation(0.0F))
						.m_171514_(88, 37)
						.m_171488_(-3.975F, 9.025F, -0.4198F, 0.75F, 0.25f, 0.8896F, new CubeDeformation(0.0F)),

						PartPose.m_171423_(-4.2F, 0.6F, -3.4F, 0.0F, 0.384F, -0.1047F));

		// The left tusks reuse the right pivots with x negated and y rotation negated, here 2.4
		// and −0.3059. The x rotations are kept, so both sides angle down by the same amounts.
		body.m_171599_("tuskL0", CubeListBuilder.m_171558_().m_171514_(87, 9)
				.m_171488_(-0.645F, 0.105F, -0.645F, 1.5f, 1.875F, 1.5F, new CubeDeformation(0.0F))
				.m_171514_(100, 19)
				.m_171488_(-0.516F, 1.98F, -0.516F, 1.242f, 0.875F, 1.242F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(2.4F, 7.6F, -4.9F, -0.8092F, -0.3059F, 0.0F));

		// tuskL1 mirrors tuskR1: pivot x 3.0 and y rotation −0.1489.
		body.m_171599_("tuskL1", CubeListBuilder.m_171558_().m_171514_(105, 19)
				.m_171488_(-0.505F, -0.1333F, -0.505F, 1.25f, 1.3783F, 1.25F, new CubeDeformation(0.0F))
				.m_171514_(114, 19)
				.m_171488_(-0.376F, 0.9917F, -0.376F, 0.992f, 1.2533F, 0.992F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.0F, 9.5F, -6.8F, -1.1941F, -0.1489F, 0.0F));

		// tuskL2 mirrors tuskR2: pivot x 3.3 and y rotation 0.1651.
		body.m_171599_("tuskL2", CubeListBuilder.m_171558_()
				.m_171514_(92, 37)
				.m_171488_(-0.365F, -0.0517F, -0.365F, 1.0F, 0.6867F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 22)
				.m_171488_(-0.236F, 0.4483F, -0.236F, 0.742F, 1.5617F, 0.742F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.3F, 10.3F, -8.8F, -1.7866F, 0.1651F, 0.0F));

		// earL mirrors earR's pivot, 4.2 instead of −4.2, and its rotations, y −0.384 and z
		// 0.1047. It is a column of slabs stepping down in y that widens to 7.0 around y 3.285 and
		// narrows again. Its rest y rotation of −0.384 is the same value m_6973_ writes back each
		// frame before adding flutter.
		body.m_171599_("earL",
				CubeListBuilder.m_171558_()
						.m_171514_(40, 37)
						.m_171488_(3.035F, -1.215F, -0.4148F, 1.25f, 0.25f, 0.8996F, new CubeDeformation(0.0F))
						.m_171514_(45, 37)
						.m_171488_(2.785F, -0.965F, -0.4146F, 1.5F, 0.25f, 0.8992F, new CubeDeformation(0.0F))
						.m_171514_(106, 35)
						.m_171488_(2.535F, -0.715F, -0.4144F, 2.0F, 0.25f, 0.8988F, new CubeDeformation(0.0F))
						.m_171514_(56, 35)
						.m_171488_(2.285F, -0.465F, -0.4142F, 2.5F, 0.25f, 0.8984F, new CubeDeformation(0.0F))
						.m_171514_(50, 31)
						.m_171488_(1.035F, -0.215F, -0.414F, 4.0f, 0.25f, 0.898F, new CubeDeformation(0.0F))
						.m_171514_(89, 29)
						.m_171488_(0.785F, 0.035F, -0.4138F, 5.0F, 0.25f, 0.8976F, new CubeDeformation(0.0F))
						.m_171514_(39, 29)
						.m_171488_(0.785F, 0.285F, -0.4136F, 5.25F, 0.25f, 0.8972F, new CubeDeformation(0.0F))
						.m_171514_(56, 27)
						.m_171488_(0.535F, 0.535F, -0.4134F, 5.75F, 0.5f, 0.8968F, new CubeDeformation(0.0F))
						.m_171514_(70, 27)
						.m_171488_(0.535F, 1.035F, -0.4132F, 6.0F, 0.25f, 0.8964F, new CubeDeformation(0.0F))
						.m_171514_(0, 25)
						.m_171488_(0.285F, 1.285F, -0.413F, 6.25F, 0.5f, 0.896F, new CubeDeformation(0.0F))
						.m_171514_(15, 25)
						.m_171488_(0.285F, 1.785F, -0.4128F, 6.5F, 0.25f, 0.8956F, new CubeDeformation(0.0F))
						.m_171514_(32, 16)
						.m_171488_(0.035F, 2.035F, -0.4126F, 6.75F, 1.25f, 0.8952F, new CubeDeformation(0.0F))
						.m_171514_(48, 16)
						.m_171488_(0.035F, 3.285F, -0.4124F, 7.0F, 1.25f, 0.8948F, new CubeDeformation(0.0F))
						.m_171514_(64, 16)
						.m_171488_(0.035F, 4.535F, -0.4122F, 6.75F, 1.25f, 0.8944F, new CubeDeformation(0.0F))
						.m_171514_(30, 25)
						.m_171488_(0.285F, 5.785F, -0.412F, 6.5F, 0.25f, 0.894F, new CubeDeformation(0.0F))
						.m_171514_(45, 25)
						.m_171488_(0.285F, 6.035F, -0.4118F, 6.25F, 0.5f, 0.8936F, new CubeDeformation(0.0F))
						.m_171514_(84, 27)
						.m_171488_(0.535F, 6.535F, -0.4116F, 6.0F, 0.25f, 0.8932F, new CubeDeformation(0.0F))
						.m_171514_(98, 27)
						.m_171488_(0.535F, 6.785F, -0.4114F, 5.75F, 0.5f, 0.8928F, new CubeDeformation(0.0F))
						.m_171514_(52, 29)
						.m_171488_(0.785F, 7.285F, -0.4112F, 5.25F, 0.25f, 0.8924F, new CubeDeformation(0.0F))
						.m_171514_(101, 29)
						.m_171488_(0.785F, 7.535F, -0.411F, 5.0F, 0.25f, 0.892F, new CubeDeformation(0.0F))
						.m_171514_(60, 31)
						.m_171488_(1.035F, 7.785F, -0.4108F, 4.0f, 0.25f, 0.8916F, new CubeDeformation(0.0F))
						.m_171514_(63, 35)
						.m_171488_(2.285F, 8.035F, -0.4106F, 2.5F, 0.25f, 0.8912F, new CubeDeformation(0.0F))
						.m_171514_(112, 35)
						.m_171488_(2.535F, 8.285F, -0.4104F, 2.0F, 0.25f, 0.8908F, new CubeDeformation(0.0F))
						.m_171514_(50, 37)
						.m_171488_(2.785F, 8.535F, -0.4102F, 1.5F, 0.25f, 0.8904F, new CubeDeformation(0.0F))
						.m_171514_(55, 37)
						.m_171488_(3.035F, 8.785F, -0.41F, 1.25f, 0.25f, 0.89F, new CubeDeformation(0.0F))
						.m_171514_(96, 37)
						.m_171488_(3.285F, 9.035F, -0.4098F, 0.75F, 0.25f, 0.8896F, new CubeDeformation(0.0F)),

						PartPose.m_171423_(4.2F, 0.6F, -3.4F, 0.0F, -0.384F, 0.1047F));
		// The arms are defined with no cubes, so they add only pivots. m_6973_ still offsets and
		// rotates f_102811_ and f_102812_, and the ears read those rotations.
		partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

		partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(5.0F, 2.0F, 0.0F));

		// The legs likewise have no cubes. posePlayer copies f_102813_ and f_102814_ onto a
		// PlayerModel's extra parts without changing them.
		partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

		partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

		// Every m_171514_ pair used above falls within the 128 and 128 passed here; the largest is
		// x 125 and y 41.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Sets the pose each frame. It first restores the parts, then runs the superclass pose, then
	 * adds the torso tilt and sets the trunk and ear angles on top. The order matters because most
	 * updates below use +=.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		// The += updates below build on whatever pose the parts hold after this call and super's.
		// If the parts were not put back to their defined pose first, the tilt and trunk offsets
		// would pile up frame after frame.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// Lash phases, with l held to 0..1: rise eases from 0 to 1 over l 0 to 0.35, f climbs
		// linearly over 0.35 to 0.55, and fall eases from 0 to 1 over 0.65 to 1. Example at l =
		// 0.2: u = 0.571, rise = 0.571² × (3 − 1.143) ≈ 0.606, and f and fall are both 0.
		float l = Mth.m_14036_(this.lash, 0.0F, 1.0F);
		float u = Mth.m_14036_(l / 0.35F, 0.0F, 1.0F);
		// u * u * (3 − 2u) is the smoothstep curve: 0 at u = 0, 0.5 at u = 0.5 and 1 at u = 1,
		// with zero slope at both ends. The motion therefore starts and stops without a jump in
		// speed.
		float rise = u * u * (3.0F - 2.0F * u);
		float f = Mth.m_14036_((l - 0.35F) / 0.20F, 0.0F, 1.0F);
		float d = Mth.m_14036_((l - 0.65F) / 0.35F, 0.0F, 1.0F);
		float fall = d * d * (3.0F - 2.0F * d);
		// bend follows rise up to l 0.35 and stays at 1 until 0.65, since rise is already 1 by
		// then. It then fades with fall to 0 at l = 1. For l = 0.2, bend = 0.606.
		float bend = Math.max(rise, f) * (1.0F - fall);
		// Sneeze phases, with n held to 0..1: wind eases in over 0 to 0.45, s climbs linearly over
		// 0.45 to 0.52, and recover eases over 0.65 to 1. Example at n = 0.3: r = 0.667, wind ≈
		// 0.741, s = 0.
		float n = Mth.m_14036_(this.sneeze, 0.0F, 1.0F);
		float r = Mth.m_14036_(n / 0.45F, 0.0F, 1.0F);
		float wind = r * r * (3.0F - 2.0F * r);
		float s = Mth.m_14036_((n - 0.45F) / 0.07F, 0.0F, 1.0F);
		float e = Mth.m_14036_((n - 0.65F) / 0.35F, 0.0F, 1.0F);
		float recover = e * e * (3.0F - 2.0F * e);
		// back peaks at 1 when n reaches 0.45 and falls to 0 as s reaches 1 at n = 0.52. Over the
		// same span fwd rises to 1, then holds until recover starts at 0.65. At n = 0.48: s =
		// 0.429, back = 0.571, fwd = 0.429.
		float back = wind * (1.0F - s);
		float fwd = s * (1.0F - recover);
		// align is the lash's share of the tilt. It is 0 before l = 0.35, reaches 1 from 0.55 to
		// 0.65, then fades with fall, so it adds at most 0.20 radians to p.
		float align = f * (1.0F - fall);
		// p is the tilt in radians that every offset below is based on. At n = 0.3 with no lash, p
		// = 0.741 × −0.3 ≈ −0.222. At n = 0.48, p = 0.571 × −0.3 + 0.429 × 0.35 ≈ −0.021, nearly
		// level during the snap. At n = 0.6 it is the full 0.35.
		float p = (back * SNEEZE_BACK + fwd * SNEEZE_FWD + align * 0.20F);
		// lift and ext shift a part by a 12-unit lever through m_14089_ and m_14031_ of p, and
		// they are applied to f_102810_ and f_102808_ alike so the two move together. posePlayer
		// repeats this same arithmetic, so changing a constant here without changing it there
		// makes the two models tilt differently.
		float lift = 12.0F - 12.0F * Mth.m_14089_(p);
		float ext = -12.0F * Mth.m_14031_(p);
		this.f_102810_.f_104203_ += p;
		this.f_102810_.f_104201_ += lift;
		this.f_102810_.f_104202_ += ext;
		this.f_102808_.f_104201_ += lift;
		this.f_102808_.f_104202_ += ext;
		// f_102811_ and f_102812_ get the same shift plus a 2-unit lever term through the same
		// functions of p, and further down each is turned by half of p.
		this.f_102811_.f_104201_ += lift + 2.0F * Mth.m_14089_(p) - 2.0F;
		this.f_102811_.f_104202_ += ext + 2.0F * Mth.m_14031_(p);
		this.f_102812_.f_104201_ += lift + 2.0F * Mth.m_14089_(p) - 2.0F;
		this.f_102812_.f_104202_ += ext + 2.0F * Mth.m_14031_(p);
		// The arm parts take only half the tilt. The ear x rotations further down read these
		// angles after this addition, so the sneeze reaches the ears through them.
		this.f_102811_.f_104203_ += p * 0.5F;
		this.f_102812_.f_104203_ += p * 0.5F;
		// This copy has to follow the head offsets above. That way f_102809_ takes the moved pose,
		// whereas copying earlier would leave it at the pose from before the tilt.
		this.f_102809_.m_104315_(this.f_102808_);
		// The trunk roll sums an idle term from ageInTicks, scaled by TRUNK_SWAY, and a walking
		// term from limbSwing, scaled by 0.12 and limbSwingAmount. When limbSwingAmount is 0, only
		// the idle term remains.
		float sway = Mth.m_14031_(ageInTicks * 0.07F) * TRUNK_SWAY
				+ Mth.m_14089_(limbSwing * 0.6662F) * 0.12F * limbSwingAmount;
		// The sign of the sweep flips as f goes from 0 to 1: spread is 1.15 at l = 0.35, 0 at 0.45
		// and −1.15 at 0.55. For l = 0.2 it is 0.606 × 1.15 ≈ 0.697.
		float spread = rise * (1.0F - 2.0F * f) * LASH_SWEEP;

		// The lash lift is scaled by (1 − back), so at full wind-up it drops out and only the
		// −0.90 back term acts; the fwd term of −1.35 turns the trunk further during the snap. For
		// l = 0.2 and no sneeze this adds 0.606 × −0.95 ≈ −0.576.
		this.trunk0.f_104203_ += bend * LASH_LIFT * (1.0F - back) + back * -0.90F + fwd * -1.35F;
		// Roll and yaw are assigned rather than added, which matches trunk0's rest roll and yaw of
		// 0. Yaw is spread × bend, about 0.697 × 0.606 ≈ 0.423 at l = 0.2, and it returns to 0
		// once bend fades.
		this.trunk0.f_104205_ = sway;
		this.trunk0.f_104204_ = spread * bend;
		// The lower segments add small lash bends and larger sneeze terms. Because they are nested
		// under trunk0, each added angle stacks on the ones above it, so at full back the chain
		// adds −0.90, −0.75, −0.85 and −0.85 from the root to the tip.
		this.trunk1.f_104203_ += bend * 0.15F + back * -0.75F + fwd * 0.18F;
		this.trunk2.f_104203_ += bend * 0.10F + back * -0.85F + fwd * 0.18F;
		this.trunk3.f_104203_ += bend * 0.20F + back * -0.85F + fwd * 0.20F;
		// trunk1 and trunk2 roll by 0.6 and 0.5 of sway on top of trunk0's roll. trunk3 is given
		// no roll here and simply follows trunk2.
		this.trunk1.f_104205_ = sway * 0.6F;
		this.trunk2.f_104205_ = sway * 0.5F;

		// flutter rises to 0.5 as fwd reaches 1 during the snap, plus a small ageInTicks wobble
		// scaled by 0.04 that is present at all times.
		float flutter = fwd * 0.5F + Mth.m_14031_(ageInTicks * 0.11F) * 0.04F;

		// Only a negative x rotation of the f_102811_ and f_102812_ parts gets past min, and it is
		// then scaled by 0.55. Any positive value leaves that ear's x rotation at 0.
		this.earR.f_104203_ = Math.min(0.0F, this.f_102811_.f_104203_) * 0.55F;
		this.earL.f_104203_ = Math.min(0.0F, this.f_102812_.f_104203_) * 0.55F;

		// 0.384 and −0.384 are the ears' rest yaw from createBodyLayer. Writing them each frame
		// and then subtracting or adding flutter turns the two ears by equal amounts in opposite
		// senses. With fwd = 1 and the wobble at 0, earR's yaw is 0.384 − 0.5 = −0.116.
		this.earR.f_104204_ = 0.384F - flutter;

		this.earL.f_104204_ = -0.384F + flutter;
	}

	/**
	 * Applies the torso-tilt part of m_6973_ to another HumanoidModel using zou's lash and sneeze,
	 * leaving out the trunk and ears. It only adds offsets and resets nothing, so calling it twice
	 * on the same pose applies the tilt twice.
	 */
	public static void posePlayer(HumanoidModel<?> model, ZouSmileTorsoModel<?> zou, float limbSwing,
			float limbSwingAmount, float ageInTicks) {
		float l = Mth.m_14036_(zou.lash, 0.0F, 1.0F);
		float u = Mth.m_14036_(l / 0.35F, 0.0F, 1.0F);
		float rise = u * u * (3.0F - 2.0F * u);
		float f = Mth.m_14036_((l - 0.35F) / 0.20F, 0.0F, 1.0F);
		float d = Mth.m_14036_((l - 0.65F) / 0.35F, 0.0F, 1.0F);
		float fall = d * d * (3.0F - 2.0F * d);
		float bend = Math.max(rise, f) * (1.0F - fall);
		float n = Mth.m_14036_(zou.sneeze, 0.0F, 1.0F);
		float r = Mth.m_14036_(n / 0.45F, 0.0F, 1.0F);
		float wind = r * r * (3.0F - 2.0F * r);
		float s = Mth.m_14036_((n - 0.45F) / 0.07F, 0.0F, 1.0F);
		float e = Mth.m_14036_((n - 0.65F) / 0.35F, 0.0F, 1.0F);
		float recover = e * e * (3.0F - 2.0F * e);
		float back = wind * (1.0F - s);
		float fwd = s * (1.0F - recover);
		// Same p as in m_6973_, with the align term written inline. Any change to the phase bounds
		// or constants has to be made in both methods.
		float p = back * SNEEZE_BACK + fwd * SNEEZE_FWD + f * (1.0F - fall) * 0.20F;
		float lift = 12.0F - 12.0F * Mth.m_14089_(p);
		float ext = -12.0F * Mth.m_14031_(p);
		model.f_102810_.f_104203_ += p;
		model.f_102810_.f_104201_ += lift;
		model.f_102810_.f_104202_ += ext;
		model.f_102808_.f_104201_ += lift;
		model.f_102808_.f_104202_ += ext;
		model.f_102811_.f_104201_ += lift + 2.0F * Mth.m_14089_(p) - 2.0F;
		model.f_102811_.f_104202_ += ext + 2.0F * Mth.m_14031_(p);
		model.f_102812_.f_104201_ += lift + 2.0F * Mth.m_14089_(p) - 2.0F;
		model.f_102812_.f_104202_ += ext + 2.0F * Mth.m_14031_(p);
		model.f_102811_.f_104203_ += p * 0.5F;
		model.f_102812_.f_104203_ += p * 0.5F;

		// Every copy comes after all offsets so the copied parts take the tilted pose.
		model.f_102809_.m_104315_(model.f_102808_);
		// Only a PlayerModel gets the five extra parts copied; any other HumanoidModel gets just
		// the f_102809_ copy above.
		if (model instanceof PlayerModel) {
			PlayerModel<?> player = (PlayerModel<?>) model;

			// Each extra part copies from the part it is paired with: f_103378_ from f_102810_,
			// f_103375_ and f_103374_ from f_102811_ and f_102812_, and the last two from
			// f_102813_ and f_102814_, which this method leaves unchanged.
			player.f_103378_.m_104315_(player.f_102810_);
			player.f_103375_.m_104315_(player.f_102811_);
			player.f_103374_.m_104315_(player.f_102812_);
			player.f_103377_.m_104315_(player.f_102813_);
			player.f_103376_.m_104315_(player.f_102814_);
		}
	}

	/**
	 * Draws only f_102808_ and f_102810_. Every other part with cubes that createBodyLayer defines
	 * is a child of one of these two, while the arm and leg parts have no cubes.
	 */
	@Override
	public void m_7695_(PoseStack pStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay,
			float pRed, float pGreen, float pBlue, float pAlpha) {
		this.f_102808_.m_104306_(pStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
		this.f_102810_.m_104306_(pStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
	}

	/**
	 * Returns false for every arm side and mirror flag and draws nothing.
	 */
	public boolean renderFirstPersonArm(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight,
			int pPackedOverlay,
			float pRed, float pGreen, float pBlue, float pAlpha, HumanoidArm pSide, boolean pMirror) {
		return false;
	}
}
