/*
 * Builds and animates a long-necked, long-tailed, winged four-legged model on top of
 * QuadrupedMorphModel. createBodyLayer defines the part tree: a body holding the neck, skull, jaw,
 * tail and both wings, plus four jointed legs on the root. The field initializers then fetch those
 * parts by name along the same tree. Each frame m_6973_ reads the public progress fields, which
 * this class itself only reads, blends walking, crouching, flight and attack poses, and writes
 * rotations and pivots; m_7695_ then draws the six top-level parts. glow turns the same attack
 * fields into one strength value, and m_6002_ carries a pose stack out to the skull.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.QuadrupedModel;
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
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

public class RyuRyuNidhoggrFlyModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

	/**
	 * Layer key "inomissing:ryu_ryu_nidhoggr_fly" with layer name "main"; whatever registers and
	 * bakes this layer must use the same key, or the part lookups below get a different tree.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inomissing", "ryu_ryu_nidhoggr_fly"), "main");
	public static final float SCALE = 3.8F;

	/**
	 * Paired int constants, a total count and a key count for each move; in every pair the key is
	 * below the total (30 of 60, 6 of 16, 16 of 40, 6 of 12, 18 of 30).
	 */
	public static final int THORHEIM_TICKS = 60;
	public static final int THORHEIM_KEY = 30;
	public static final int GO_ARROW_TICKS = 16;
	public static final int GO_ARROW_KEY = 6;
	public static final int JINHEIM_TICKS = 40;
	public static final int JINHEIM_KEY = 16;
	public static final int CLAWS_TICKS = 12;
	public static final int CLAWS_KEY = 6;
	public static final int CRUSH_TICKS = 30;
	public static final int CRUSH_KEY = 18;

	/**
	 * Flight blend read by m_6973_, which bounds it to 0..1 and smoothsteps it; 0 keeps the ground
	 * gait and 1 gives the flying pose.
	 */
	public float flying;

	/**
	 * Progress of this move in 0..1; m_6973_ reads its wind-up over 0 to 0.45, its hold over 0.47
	 * to 0.53 and its release over 0.85 to 1, and glow reads the same rise and fall windows.
	 */
	public float thorheim;

	/**
	 * Progress in 0..1 with wind-up over 0 to 0.3, hold from 0.3 to 0.4 and release from 0.7 to 1.
	 */
	public float goArrow;

	/**
	 * Progress in 0..1 with wind-up over 0 to 0.3, a hold rising from 0.28 to 0.40 and release
	 * from 0.8 to 1; unlike the other moves, both wind-up and hold last until the release.
	 */
	public float jinheim;

	/**
	 * Progress in 0..1 with wind-up over 0 to 0.35, strike from 0.36 to 0.50 and recovery from
	 * 0.62 to 1.
	 */
	public float claws;

	/**
	 * Chooses the claw leg: 0 sends the whole claw pose to the leg holding rFLow, 1 to the leg
	 * holding lFLow; 0.25 gives the first leg 0.75 of it.
	 */
	public float clawSide;

	/**
	 * Progress in 0..1 with wind-up over 0 to 0.42, hold from 0.45 to 0.60 and release from 0.75
	 * to 1.
	 */
	public float crush;

	private static final float PI = 3.1415927F;
	/**
	 * Per-tick rate for the flap cycle; m_6973_ writes the same 0.2618 out as the multiplier for
	 * phase2.
	 */
	private static final float FLAP = 0.2618F;

	/**
	 * Skeleton measures matching createBodyLayer: the hip pivot sits at 11.5 and 8.5, and the
	 * front shoulders sit 1.5 and -15.5 from it, giving the 13.0 and -7.0 used for the front legs.
	 * m_6973_ writes these values out as literals.
	 */
	private static final float HIP_Y = 11.5F;
	private static final float HIP_Z = 8.5F;
	private static final float SH_DY = 1.5F;
	private static final float SH_DZ = -15.5F;
	private static final float PAW_H = 1.5F;
	/**
	 * Segment offsets (L) and rest angles (A) of the front and hind legs, equal to the child
	 * pivots and the summed rotations set in createBodyLayer, such as 0.9129 = -0.4825 + 1.3954.
	 */
	private static final float F_L0 = 5.447F;
	private static final float F_L1 = 4.4347F;
	private static final float F_A0 = 0.2599F;
	private static final float F_A1 = -0.3691F;
	private static final float H_L0 = 7.112F;
	private static final float H_L1 = 5.5606F;
	private static final float H_L2 = 1.6971F;
	private static final float H_A0 = -0.4825F;
	private static final float H_A1 = 0.9129F;
	private static final float H_A2 = -0.7854F;
	/**
	 * Crouch offsets; m_6973_ adds each one times crouch to the matching leg angle, for example
	 * 0.3163 * crouch on the front thighs.
	 */
	private static final float CR_F0 = 0.3163F;
	private static final float CR_F1 = -0.3514F;
	private static final float CR_H0 = -0.1799F;
	private static final float CR_H1 = 0.1499F;
	private static final float CR_H2 = -0.0899F;
	/**
	 * Finger yaws of the spread wing; m_6973_ reaches them at sweep 1, for example 0.1396 + 0.5236
	 * = 0.6632.
	 */
	private static final float F1_A = 0.1396F;
	private static final float F2_A = 0.6632F;
	private static final float F3_A = 1.1868F;
	private static final float F4_A = 1.7453F;

	/**
	 * Java runs field initializers after super(root) returns, so f_103493_ and the leg parts must
	 * already be set by then. Each lookup goes from parent to child, so this chain must mirror the
	 * tree built in createBodyLayer.
	 */
	private final ModelPart neck1 = this.f_103493_.m_171324_("neck1");
	private final ModelPart neck2 = this.neck1.m_171324_("neck2");
	private final ModelPart neck3 = this.neck2.m_171324_("neck3");
	private final ModelPart skull = this.neck3.m_171324_("skull");
	private final ModelPart jaw = this.skull.m_171324_("jaw");

	private final ModelPart tail1 = this.f_103493_.m_171324_("tail1");
	private final ModelPart tail2 = this.tail1.m_171324_("tail2");
	private final ModelPart tail3 = this.tail2.m_171324_("tail3");
	private final ModelPart tail4 = this.tail3.m_171324_("tail4");
	private final ModelPart tail5 = this.tail4.m_171324_("tail5");

	private final ModelPart wingR = this.f_103493_.m_171324_("wingR");
	private final ModelPart wingR2 = this.wingR.m_171324_("wingR2");
	private final ModelPart wingRHand = this.wingR2.m_171324_("wingRHand");
	private final ModelPart wingRF1 = this.wingRHand.m_171324_("wingRF1");
	private final ModelPart wingRF2 = this.wingRHand.m_171324_("wingRF2");
	private final ModelPart wingRF3 = this.wingRHand.m_171324_("wingRF3");
	private final ModelPart wingRF4 = this.wingRHand.m_171324_("wingRF4");

	private final ModelPart wingL = this.f_103493_.m_171324_("wingL");
	private final ModelPart wingL2 = this.wingL.m_171324_("wingL2");
	private final ModelPart wingLHand = this.wingL2.m_171324_("wingLHand");
	private final ModelPart wingLF1 = this.wingLHand.m_171324_("wingLF1");
	private final ModelPart wingLF2 = this.wingLHand.m_171324_("wingLF2");
	private final ModelPart wingLF3 = this.wingLHand.m_171324_("wingLF3");
	private final ModelPart wingLF4 = this.wingLHand.m_171324_("wingLF4");

	/**
	 * f_170852_ to f_170855_ must be the parts built as right_hind_leg, left_hind_leg,
	 * right_front_leg and left_front_leg, because those are the only parents of rHLow, lHLow,
	 * rFLow and lFLow.
	 */
	private final ModelPart rHLow = this.f_170852_.m_171324_("rHLow");
	private final ModelPart rHMeta = this.rHLow.m_171324_("rHMeta");
	private final ModelPart rHPaw = this.rHMeta.m_171324_("rHPaw");
	private final ModelPart lHLow = this.f_170853_.m_171324_("lHLow");
	private final ModelPart lHMeta = this.lHLow.m_171324_("lHMeta");
	private final ModelPart lHPaw = this.lHMeta.m_171324_("lHPaw");

	private final ModelPart rFLow = this.f_170854_.m_171324_("rFLow");
	private final ModelPart rFPaw = this.rFLow.m_171324_("rFPaw");
	private final ModelPart lFLow = this.f_170855_.m_171324_("lFLow");
	private final ModelPart lFPaw = this.lFLow.m_171324_("lFPaw");

	public RyuRyuNidhoggrFlyModel(ModelPart root) {
		super(root);
	}

	/**
	 * Builds the mesh by adding a head, body, neck, tail, wings and four jointed legs to the
	 * quadruped base mesh. The leg child offsets (7.112, 5.5606, 1.6971, 5.447, 4.4347) are the
	 * segment lengths that m_6973_ uses to find ground contact, so changing one here without the
	 * other lifts the paws off the ground or sinks them into it.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The head entry gets no cubes and sits at the origin, so nothing is drawn for it; the
		// visible head is skull at the end of the neck chain.
		partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Body pivot at 11.5 and 8.5, the same values as the hind-leg pivots, so hips and body
		// share one point when m_6973_ moves them together.
		PartDefinition body = partdefinition.m_171599_("body",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 0).m_171488_(-5.0F, -4.5F, -21.0F, 10.0F, 12.0F, 14.0F, new CubeDeformation(0.0F))
						.m_171514_(48, 0).m_171488_(-4.5F, -3.5F, -7.5F, 9.0F, 9.0F, 14.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 11.5F, 8.5F));

		// Neck chain: each segment hangs at its parent's front edge (z -8, -7, -5), and the
		// pitches -0.8727, -0.3491 and 0.6981 bend it up and forward. m_6973_ adds onto these rest
		// pitches.
		PartDefinition neck1 = body.m_171599_("neck1",
				CubeListBuilder.m_171558_().m_171514_(94, 0).m_171488_(-4.5F, -5.0F, -8.0F, 9.0F, 10.0F, 12.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -1.3F, -18.3F, -0.8727F, 0.0F, 0.0F));

		PartDefinition neck2 = neck1.m_171599_("neck2",
				CubeListBuilder.m_171558_().m_171514_(430, 0).m_171488_(-4.0F, -4.0F, -7.0F, 8.0F, 8.0F, 10.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, -8.0F, -0.3491F, 0.0F, 0.0F));

		PartDefinition neck3 = neck2.m_171599_("neck3",
				CubeListBuilder.m_171558_().m_171514_(132, 26).m_171488_(-3.0F, -3.5F, -5.0F, 6.0F, 7.0F, 8.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, -7.0F, 0.6981F, 0.0F, 0.0F));

		PartDefinition skull = neck3.m_171599_("skull", CubeListBuilder.m_171558_()
				.m_171514_(76, 43).m_171488_(-3.5F, -3.75F, -6.75F, 7.0F, 5.0F, 9.0F, new CubeDeformation(0.0F))
				.m_171514_(402, 43).m_171488_(-3.0F, -2.5F, -15.0F, 6.0F, 3.0F, 9.0F, new CubeDeformation(0.0F))
				.m_171514_(230, 57).m_171488_(-4.5F, -4.75F, -6.0F, 3.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(246, 57).m_171488_(1.5F, -4.75F, -6.0F, 3.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(410, 57).m_171488_(-2.5F, 0.5F, -15.0F, 5.0F, 2.25F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, -5.0F, 0.6632F, 0.0F, 0.0F));
		// The upper teeth are fixed to the skull, while the lower teeth sit on jaw and open with
		// it.
		skull.m_171599_("teethUR",
				CubeListBuilder.m_171558_().m_171514_(160, 26)
						.m_171488_(-0.25F, -1.0F, -12.0F, 0.5F, 3.0F, 12.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-2.9F, 1.17F, -2.6F));

		skull.m_171599_("teethUL",
				CubeListBuilder.m_171558_().m_171514_(185, 26)
						.m_171488_(-0.25F, -1.0F, -12.0F, 0.5F, 3.0F, 12.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(2.9F, 1.17F, -2.6F));

		// The jaw pivots near the back of the skull, so the positive jaw pitch set in m_6973_
		// swings its front end open.
		PartDefinition jaw = skull.m_171599_("jaw",
				CubeListBuilder.m_171558_()
						.m_171514_(466, 0).m_171488_(-2.5F, 0.0F, -14.0F, 5.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
						.m_171514_(490, 57).m_171488_(-2.0F, -1.5F, -13.75F, 4.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.91F, 0.78F));
		jaw.m_171599_("teethDR",
				CubeListBuilder.m_171558_().m_171514_(108, 43)
						.m_171488_(0.0F, -2.0F, -11.0F, 0.5F, 3.0F, 11.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-2.4F, 0.0F, -1.95F));

		jaw.m_171599_("teethDL",
				CubeListBuilder.m_171558_().m_171514_(131, 43)
						.m_171488_(-0.5F, -2.0F, -11.0F, 0.5F, 3.0F, 11.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(2.4F, 0.0F, -1.95F));

		// Mane and fin entries either carry one thin cube or no cubes at all; the empty ones exist
		// only as posed pivots.
		neck3.m_171599_("neck3Mane0",
				CubeListBuilder.m_171558_().m_171514_(214, 43).m_171488_(-1.0F, -10.0F, 0.5F, 2.0F, 12.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5F, -3.0F, -4.25F, 0.1098F, -0.2959F, 0.139F));

		neck3.m_171599_("neck3Mane1",
				CubeListBuilder.m_171558_().m_171514_(466, 43).m_171488_(-1.0F, -8.0F, 0.0F, 2.0F, 10.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(2.25F, -2.0F, -5.0F, -0.0642F, 1.4116F, 0.859F));

		neck3.m_171599_("neck3Mane2",
				CubeListBuilder.m_171558_().m_171514_(474, 43).m_171488_(-1.0F, -9.0F, -0.5F, 2.0F, 10.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.25F, -2.0F, -4.75F, 0.1075F, 0.167F, -0.822F));

		neck3.m_171599_("neck3Mane3", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(3.0F, -0.25F, -4.75F, -0.2437F, 1.8042F, 1.503F));

		neck3.m_171599_("neck3Mane4", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-3.0F, -0.75F, -4.75F, 0.1248F, 0.0246F, -1.3491F));

		neck3.m_171599_("neck3Mane5", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(1.25F, -3.0F, -2.25F, 0.0988F, 1.4444F, 0.409F));

		neck3.m_171599_("neck3Mane6", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-1.5F, -2.75F, -3.0F, -0.0128F, -0.312F, -0.5206F));

		neck3.m_171599_("neck3Mane7",
				CubeListBuilder.m_171558_().m_171514_(482, 43).m_171488_(-1.0F, -8.0F, -0.25F, 2.0F, 10.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.0F, -1.25F, -2.75F, -0.1231F, 1.559F, 1.1822F));

		neck3.m_171599_("neck3Mane8",
				CubeListBuilder.m_171558_().m_171514_(490, 43).m_171488_(-1.0F, -8.0F, 0.25F, 2.0F, 10.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.0F, -1.25F, -2.5F, 0.0801F, -0.3028F, -1.1971F));

		neck3.m_171599_("neck3Mane9", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(3.25F, 0.0F, -3.25F, -0.1749F, 1.8568F, 1.5911F));

		neck3.m_171599_("neck3Mane10", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-3.25F, 0.0F, -3.0F, -0.1081F, 0.0155F, -1.5716F));

		neck3.m_171599_("neck3Mane11",
				CubeListBuilder.m_171558_().m_171514_(222, 43).m_171488_(-1.0F, -10.0F, 0.25F, 2.0F, 12.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.25F, -3.25F, -0.75F, -0.2303F, 1.8509F, 0.0934F));

		neck3.m_171599_("neck3Mane12", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(2.25F, -2.25F, -1.25F, 0.1105F, 0.0284F, 0.7946F));

		neck3.m_171599_("neck3Mane13", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-2.25F, -2.25F, -1.25F, 0.0203F, 1.8829F, -0.7957F));

		neck3.m_171599_("neck3Mane14", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(3.25F, -0.75F, -1.0F, -0.1532F, 0.059F, 1.3719F));

		neck3.m_171599_("neck3Mane15", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-3.25F, -0.25F, -0.5F, -0.2318F, 1.5668F, -1.5009F));

		neck2.m_171599_("neck2Mane0",
				CubeListBuilder.m_171558_().m_171514_(498, 43).m_171488_(-1.0F, -9.0F, 0.125F, 2.0F, 10.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5F, -3.5F, -5.5F, 0.0582F, -0.2472F, 0.1413F));

		neck2.m_171599_("neck2Mane1",
				CubeListBuilder.m_171558_().m_171514_(98, 57).m_171488_(-1.0F, -7.0F, -0.125F, 2.0F, 8.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(2.0F, -2.75F, -5.75F, 0.1394F, 1.7921F, 0.6337F));

		neck2.m_171599_("neck2Mane2",
				CubeListBuilder.m_171558_().m_171514_(0, 57).m_171488_(-1.0F, -8.0F, -0.25F, 2.0F, 10.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.0F, -2.75F, -5.5F, -0.1326F, -0.0605F, -0.626F));

		neck2.m_171599_("neck2Mane3", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(3.5F, 0.0F, -5.5F, -0.0526F, 1.4693F, 1.5407F));

		neck2.m_171599_("neck2Mane4", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-3.25F, -1.0F, -5.75F, 0.0575F, 0.1727F, -1.2808F));

		neck2.m_171599_("neck2Mane5",
				CubeListBuilder.m_171558_().m_171514_(106, 57).m_171488_(-1.0F, -7.0F, 0.0F, 2.0F, 8.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.25F, -3.75F, -2.0F, -0.1365F, 1.5618F, -0.0429F));

		neck2.m_171599_("neck2Mane6", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(2.75F, -2.75F, -2.0F, -0.0214F, -0.3069F, 0.7683F));

		neck2.m_171599_("neck2Mane7", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-2.25F, -3.0F, -2.0F, 0.0043F, 1.7578F, -0.64F));

		neck2.m_171599_("neck2Mane8", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(3.75F, -0.75F, -2.5F, 0.0793F, 0.2324F, 1.3597F));

		neck2.m_171599_("neck2Mane9", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-3.5F, -1.25F, -2.25F, -0.1805F, 1.7823F, -1.2509F));

		// Neck fins use a deformation on one axis only (0.12, 0, 0), which widens them without
		// changing their length.
		neck1.m_171599_("neck1Fin0",
				CubeListBuilder.m_171558_().m_171514_(406, 0).m_171488_(-1.5F, -11.0F, -1.5F, 3.0F, 16.0F, 3.0F,
						new CubeDeformation(0.12F, 0.0F, 0.0F)),
				PartPose.m_171423_(0.0F, -5.75F, -1.5F, -0.6696F, 0.0F, 0.0F));

		neck1.m_171599_("neck1Fin1",
				CubeListBuilder.m_171558_().m_171514_(82, 26).m_171488_(-1.0F, -9.0F, -1.5F, 2.0F, 13.0F, 3.0F,
						new CubeDeformation(0.12F, 0.0F, 0.0F)),
				PartPose.m_171423_(0.0F, -5.25F, -5.5F, -0.6019F, 0.0F, 0.0F));

		neck1.m_171599_("neck1Mane0", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.0F, -4.25F, -6.0F, -0.0828F, 0.0777F, 0.0254F));

		neck1.m_171599_("neck1Mane1", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(1.75F, -3.75F, -6.5F, -0.075F, 1.6651F, 0.445F));

		neck1.m_171599_("neck1Mane2", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-2.75F, -3.0F, -6.25F, -0.1575F, -0.2801F, -0.7373F));

		// Tail chain: each segment starts at its parent's far end (z 8, 8, 7, 7), with small
		// pitches curving it downward; m_6973_ adds pitch and a yaw wave on top.
		PartDefinition tail1 = body.m_171599_("tail1",
				CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 11.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.7F, 4.7F, -0.4363F, 0.0F, 0.0F));

		PartDefinition tail2 = tail1.m_171599_("tail2",
				CubeListBuilder.m_171558_().m_171514_(102, 26).m_171488_(-2.5F, -2.5F, -2.0F, 5.0F, 5.0F, 10.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.2269F, 0.0F, 0.0F));

		PartDefinition tail3 = tail2.m_171599_("tail3",
				CubeListBuilder.m_171558_().m_171514_(432, 43).m_171488_(-2.0F, -2.0F, -1.0F, 4.0F, 4.0F, 8.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.2094F, 0.0F, 0.0F));

		PartDefinition tail4 = tail3.m_171599_("tail4",
				CubeListBuilder.m_171558_().m_171514_(8, 57).m_171488_(-1.5F, -1.5F, -1.0F, 3.0F, 3.0F, 8.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 7.0F, 0.1745F, 0.0F, 0.0F));

		PartDefinition tail5 = tail4.m_171599_("tail5",
				CubeListBuilder.m_171558_().m_171514_(114, 57).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 7.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 7.0F, 0.1396F, 0.0F, 0.0F));

		tail5.m_171599_("tail5Fin0",
				CubeListBuilder.m_171558_().m_171514_(182, 57).m_171488_(-0.5F, -4.0F, -1.0F, 1.0F, 6.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -0.75F, 1.5F, -0.538F, 0.0F, 0.0F));

		tail5.m_171599_("tail5Fin1", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.0F, -0.5F, 4.25F, -0.7795F, 0.0F, 0.0F));

		tail4.m_171599_("tail4Fin0",
				CubeListBuilder.m_171558_().m_171514_(132, 57).m_171488_(-1.0F, -4.0F, -1.5F, 2.0F, 6.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -1.25F, 1.75F, -0.6845F, 0.0F, 0.0F));

		tail4.m_171599_("tail4Fin1", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.0F, -1.0F, 5.0F, -0.7665F, 0.0F, 0.0F));

		tail3.m_171599_("tail3Fin0",
				CubeListBuilder.m_171558_().m_171514_(88, 57).m_171488_(-1.0F, -5.0F, -1.5F, 2.0F, 7.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -2.0F, 1.75F, -0.6787F, 0.0F, 0.0F));

		tail3.m_171599_("tail3Fin1", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.0F, -1.75F, 5.0F, -0.6758F, 0.0F, 0.0F));

		tail2.m_171599_("tail2Fin0", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.0F, -2.75F, 2.0F, -0.7789F, 0.0F, 0.0F));

		tail2.m_171599_("tail2Fin1",
				CubeListBuilder.m_171558_().m_171514_(382, 43).m_171488_(-1.0F, -7.0F, -1.5F, 2.0F, 10.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -2.25F, 5.75F, -0.6852F, 0.0F, 0.0F));

		tail1.m_171599_("tail1Fin0",
				CubeListBuilder.m_171558_().m_171514_(190, 43).m_171488_(-1.5F, -8.0F, -1.5F, 3.0F, 11.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -3.25F, 2.0F, -0.5978F, 0.0F, 0.0F));

		tail1.m_171599_("tail1Fin1", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.0F, -3.0F, 5.75F, -0.7868F, 0.0F, 0.0F));

		body.m_171599_("backFin0",
				CubeListBuilder.m_171558_().m_171514_(210, 26).m_171488_(-1.0F, -9.0F, -1.5F, 2.0F, 12.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -4.0F, -17.5F, -0.7607F, 0.0F, 0.0F));

		body.m_171599_("backFin1",
				CubeListBuilder.m_171558_().m_171514_(418, 0).m_171488_(-1.5F, -11.0F, -1.5F, 3.0F, 16.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -5.0F, -14.5F, -0.7826F, 0.0F, 0.0F));

		body.m_171599_("backFin2",
				CubeListBuilder.m_171558_().m_171514_(92, 26).m_171488_(-1.0F, -9.0F, -1.5F, 2.0F, 13.0F, 3.0F,
						new CubeDeformation(0.06F, 0.0F, 0.0F)),
				PartPose.m_171423_(0.0F, -5.75F, -11.25F, -0.7007F, 0.0F, 0.0F));

		body.m_171599_("backFin3",
				CubeListBuilder.m_171558_().m_171514_(202, 43).m_171488_(-1.5F, -8.0F, -1.5F, 3.0F, 11.0F, 3.0F,
						new CubeDeformation(0.06F, 0.0F, 0.0F)),
				PartPose.m_171423_(0.0F, -4.75F, -8.0F, -0.6611F, 0.0F, 0.0F));

		body.m_171599_("backFin4",
				CubeListBuilder.m_171558_().m_171514_(456, 43).m_171488_(-1.0F, -6.0F, -1.5F, 2.0F, 9.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -4.0F, -4.5F, -0.6818F, 0.0F, 0.0F));

		body.m_171599_("backFin5",
				CubeListBuilder.m_171558_().m_171514_(370, 43).m_171488_(-1.5F, -7.0F, -1.5F, 3.0F, 10.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -3.5F, -1.5F, -0.7775F, 0.0F, 0.0F));

		body.m_171599_("backFin6",
				CubeListBuilder.m_171558_().m_171514_(392, 43).m_171488_(-1.0F, -7.0F, -1.5F, 2.0F, 10.0F, 3.0F,
						new CubeDeformation(0.06F, 0.0F, 0.0F)),
				PartPose.m_171423_(0.0F, -3.25F, 1.5F, -0.572F, 0.0F, 0.0F));

		body.m_171599_("backFin7",
				CubeListBuilder.m_171558_().m_171514_(54, 57).m_171488_(-1.0F, -6.0F, -1.5F, 2.0F, 8.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -2.5F, 4.25F, -0.7405F, 0.0F, 0.0F));

		// Right wing: bone, elbow and hand chain toward -x, each child placed at its parent's bone
		// length (-10.75, -13). The membranes are 0.25 thick.
		PartDefinition wingR = body.m_171599_("wingR", CubeListBuilder.m_171558_()
				.m_171514_(262, 57).m_171488_(-11.75F, -1.5F, -1.5F, 13.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(286, 0).m_171488_(-11.0F, 0.3F, 0.0F, 12.0F, 0.25F, 18.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-3.0F, -2.6F, -14.0F));
		PartDefinition wingR2 = wingR.m_171599_("wingR2",
				CubeListBuilder.m_171558_().m_171514_(342, 57)
						.m_171488_(-13.0F, -1.0F, -1.0F, 15.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(136, 0)
						.m_171488_(-12.75F, 0.45F, -0.5F, 17.75F, 0.25F, 19.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-10.75F, 0.0F, 0.0F));
		PartDefinition wingRHand = wingR2.m_171599_("wingRHand",
				CubeListBuilder.m_171558_().m_171514_(422, 57).m_171488_(-0.5F, -0.5F, -2.75F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(-13.0F, 0.0F, 0.0F));

		// Finger yaws 0.1396, 0.6632, 1.1868 and 1.7453 fan the fingers; m_6973_ overwrites them
		// every frame and reaches the same values at full sweep.
		wingRHand.m_171599_("wingRF1", CubeListBuilder.m_171558_()
				.m_171514_(104, 69).m_171488_(-23.25F, -0.46F, -0.5F, 24.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(220, 26).m_171488_(-25.0F, 0.0F, 0.0F, 25.0F, 0.25F, 13.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.1396F, 0.0F));
		wingRHand.m_171599_("wingRF2", CubeListBuilder.m_171558_()
				.m_171514_(0, 69).m_171488_(-24.25F, -0.41F, -0.5F, 25.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(296, 26).m_171488_(-25.0F, 0.1F, 0.0F, 25.0F, 0.25F, 13.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.6632F, 0.0F));
		wingRHand.m_171599_("wingRF3", CubeListBuilder.m_171558_()
				.m_171514_(204, 69).m_171488_(-21.25F, -0.36F, -0.5F, 22.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(230, 43).m_171488_(-23.0F, 0.2F, 0.0F, 23.0F, 0.25F, 12.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.1868F, 0.0F));
		wingRHand.m_171599_("wingRF4",
				CubeListBuilder.m_171558_().m_171514_(296, 69)
						.m_171488_(-17.75F, -0.31F, -0.5F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.7453F, 0.0F));

		// Left wing mirrors the right one along x, with positive offsets and negated finger yaws.
		PartDefinition wingL = body.m_171599_("wingL", CubeListBuilder.m_171558_()
				.m_171514_(294, 57).m_171488_(-1.25F, -1.5F, -1.5F, 13.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(346, 0).m_171488_(-1.0F, 0.3F, 0.0F, 12.0F, 0.25F, 18.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(3.0F, -2.6F, -14.0F));
		PartDefinition wingL2 = wingL.m_171599_("wingL2",
				CubeListBuilder.m_171558_().m_171514_(376, 57)
						.m_171488_(-2.0F, -1.0F, -1.0F, 15.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(211, 0)
						.m_171488_(-5.0F, 0.45F, -0.5F, 17.75F, 0.25F, 19.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(10.75F, 0.0F, 0.0F));
		PartDefinition wingLHand = wingL2.m_171599_("wingLHand",
				CubeListBuilder.m_171558_().m_171514_(430, 57).m_171488_(-0.5F, -0.5F, -2.75F, 1.0F, 1.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(13.0F, 0.0F, 0.0F));

		wingLHand.m_171599_("wingLF1", CubeListBuilder.m_171558_()
				.m_171514_(154, 69).m_171488_(-0.75F, -0.46F, -0.5F, 24.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(372, 26).m_171488_(0.0F, 0.0F, 0.0F, 25.0F, 0.25F, 13.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0F, 0.0F, 0.0F, 0.0F, -0.1396F, 0.0F));
		wingLHand.m_171599_("wingLF2", CubeListBuilder.m_171558_()
				.m_171514_(52, 69).m_171488_(-0.75F, -0.41F, -0.5F, 25.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 43).m_171488_(0.0F, 0.1F, 0.0F, 25.0F, 0.25F, 13.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0F, 0.0F, 0.0F, 0.0F, -0.6632F, 0.0F));
		wingLHand.m_171599_("wingLF3", CubeListBuilder.m_171558_()
				.m_171514_(250, 69).m_171488_(-0.75F, -0.36F, -0.5F, 22.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(300, 43).m_171488_(0.0F, 0.2F, 0.0F, 23.0F, 0.25F, 12.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0F, 0.0F, 0.0F, 0.0F, -1.1868F, 0.0F));
		wingLHand.m_171599_("wingLF4",
				CubeListBuilder.m_171558_().m_171514_(334, 69)
						.m_171488_(-0.25F, -0.31F, -0.5F, 18.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0F, 0.0F, 0.0F, 0.0F, -1.7453F, 0.0F));

		// Each hind leg chains thigh, lower leg, metatarsal and paw. The local pitches are
		// differences of absolute angles: -0.4825, then 1.3954 = 0.9129 - (-0.4825), then -1.6983
		// = -0.7854 - 0.9129, then 0.7854. The paw's total comes back to 0, so it rests flat.
		PartDefinition rHl = partdefinition.m_171599_("right_hind_leg",
				CubeListBuilder.m_171558_().m_171514_(34, 26)
						.m_171488_(-2.5F, -2.0F, -2.5F, 5.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.3F, 11.5F, 8.5F, -0.4825F, 0.0F, 0.0F));
		PartDefinition rHLow = rHl.m_171599_("rHLow",
				CubeListBuilder.m_171558_().m_171514_(30, 57).m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 8.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 7.112F, 0.0F, 1.3954F, 0.0F, 0.0F));
		PartDefinition rHMeta = rHLow.m_171599_("rHMeta",
				CubeListBuilder.m_171558_().m_171514_(326, 57).m_171488_(-1.0F, -1.5F, -1.0F, 2.0F, 4.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.5606F, 0.0F, -1.6983F, 0.0F, 0.0F));
		rHMeta.m_171599_("rHPaw",
				CubeListBuilder.m_171558_()
						.m_171514_(142, 57).m_171488_(-2.0F, 0.0F, -4.5F, 4.0F, 1.5F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(438, 57).m_171488_(-2.5F, 0.5F, -6.0F, 5.0F, 1.0F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.6971F, 0.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition lHl = partdefinition.m_171599_("left_hind_leg",
				CubeListBuilder.m_171558_().m_171514_(58, 26)
						.m_171488_(-2.5F, -2.0F, -2.5F, 5.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(4.3F, 11.5F, 8.5F, -0.4825F, 0.0F, 0.0F));
		PartDefinition lHLow = lHl.m_171599_("lHLow",
				CubeListBuilder.m_171558_().m_171514_(42, 57).m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 8.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 7.112F, 0.0F, 1.3954F, 0.0F, 0.0F));
		PartDefinition lHMeta = lHLow.m_171599_("lHMeta",
				CubeListBuilder.m_171558_().m_171514_(334, 57).m_171488_(-1.0F, -1.5F, -1.0F, 2.0F, 4.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.5606F, 0.0F, -1.6983F, 0.0F, 0.0F));
		lHMeta.m_171599_("lHPaw",
				CubeListBuilder.m_171558_()
						.m_171514_(162, 57).m_171488_(-2.0F, 0.0F, -4.5F, 4.0F, 1.5F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(451, 57).m_171488_(-2.5F, 0.5F, -6.0F, 5.0F, 1.0F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.6971F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Front legs sit at 13.0 and -7.0, which is 11.5 + 1.5 and 8.5 - 15.5. Their pitches
		// 0.2599, -0.6291 and 0.3691 also add up to 0, which keeps the paw level.
		PartDefinition rFl = partdefinition.m_171599_("right_front_leg",
				CubeListBuilder.m_171558_().m_171514_(154, 43)
						.m_171488_(-2.0F, -3.25F, -2.5F, 4.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.0F, 13.0F, -7.0F, 0.2599F, 0.0F, 0.0F));
		PartDefinition rFLow = rFl.m_171599_("rFLow",
				CubeListBuilder.m_171558_().m_171514_(64, 57).m_171488_(-1.5F, -1.75F, -1.5F, 3.0F, 7.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.447F, 0.0F, -0.6291F, 0.0F, 0.0F));
		rFLow.m_171599_("rFPaw",
				CubeListBuilder.m_171558_()
						.m_171514_(188, 57).m_171488_(-2.5F, 0.0F, -4.0F, 5.0F, 1.5F, 5.5F, new CubeDeformation(0.0F))
						.m_171514_(464, 57).m_171488_(-2.5F, 0.5F, -5.5F, 5.0F, 1.0F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.4347F, 0.0F, 0.3691F, 0.0F, 0.0F));

		PartDefinition lFl = partdefinition.m_171599_("left_front_leg",
				CubeListBuilder.m_171558_().m_171514_(172, 43)
						.m_171488_(-2.0F, -3.25F, -2.5F, 4.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(4.0F, 13.0F, -7.0F, 0.2599F, 0.0F, 0.0F));
		PartDefinition lFLow = lFl.m_171599_("lFLow",
				CubeListBuilder.m_171558_().m_171514_(76, 57).m_171488_(-1.5F, -1.75F, -1.5F, 3.0F, 7.0F, 3.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 5.447F, 0.0F, -0.6291F, 0.0F, 0.0F));
		lFLow.m_171599_("lFPaw",
				CubeListBuilder.m_171558_()
						.m_171514_(209, 57).m_171488_(-2.5F, 0.0F, -4.0F, 5.0F, 1.5F, 5.5F, new CubeDeformation(0.0F))
						.m_171514_(477, 57).m_171488_(-2.5F, 0.5F, -5.5F, 5.0F, 1.0F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.4347F, 0.0F, 0.3691F, 0.0F, 0.0F));

		// The 512 by 128 size covers the cube offsets used above, which reach 490 on the first
		// value and 69 on the second.
		return LayerDefinition.m_171565_(meshdefinition, 512, 128);
	}

	// Emissive strength: the highest charge envelope among the thorheim, go-arrow and jinheim attacks.
	public float glow() {
		// Each term multiplies a rise factor by one minus a fall factor. thorheim rises over 0 to
		// 0.45 and falls over 0.85 to 1. goArrow rises over 0.15 to 0.35 and falls over 0.6 to
		// 0.9. jinheim rises over 0.28 to 0.40 and falls over 0.8 to 1, the same windows m_6973_
		// uses for jn2 and jn3.
		float t = Mth.m_14036_(this.thorheim, 0.0F, 1.0F);
		float th = Mth.m_14036_(t / 0.45F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((t - 0.85F) / 0.15F, 0.0F, 1.0F));
		float g = Mth.m_14036_(this.goArrow, 0.0F, 1.0F);
		float go = Mth.m_14036_((g - 0.15F) / 0.2F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((g - 0.6F) / 0.3F, 0.0F, 1.0F));
		float j = Mth.m_14036_(this.jinheim, 0.0F, 1.0F);
		float ji = Mth.m_14036_((j - 0.28F) / 0.12F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((j - 0.8F) / 0.2F, 0.0F, 1.0F));
		// Taking the largest value rather than the sum lets overlapping moves show the strongest
		// glow without going above a single move's peak.
		return Math.max(th, Math.max(go, ji));
	}

	/**
	 * Rebuilds the whole pose each frame in a fixed order: reset, super, then attack envelopes
	 * from the progress fields. Next come body pitch and leg angles for gait, crouch and strike,
	 * blended toward a tucked pose by flight. From those angles it computes the lowest paw reach
	 * and places body and legs so the paws touch the ground. Neck, jaw, tail and wing values are
	 * derived from the same blends at the end.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// These run after super, so they overwrite whatever rotation super left on f_103492_.
		this.f_103492_.f_104203_ = 0.0F;
		this.f_103492_.f_104204_ = 0.0F;

		// 0.017453292 is pi/180, turning degrees into radians before the ±0.8 and ±0.6 bounds. For
		// 30 degrees the value is 0.5236, inside the bound, so neck1 and skull each get 0.157 of
		// yaw.
		float yaw = Mth.m_14036_(Mth.m_14177_(netHeadYaw) * 0.017453292F, -0.8F, 0.8F);
		float pitch = Mth.m_14036_(headPitch * 0.017453292F, -0.6F, 0.6F);

		float walk = Mth.m_14036_(limbSwingAmount, 0.0F, 1.0F);
		float fly = Mth.m_14036_(this.flying, 0.0F, 1.0F);
		// Smoothstep gives eased flight blending: 0.5 stays 0.5, while 0.25 becomes 0.0625 * 2.5 =
		// 0.156. This slows the transition at both ends.
		fly = fly * fly * (3.0F - 2.0F * fly);
		float ground = 1.0F - fly;

		float sprint = entity.m_20142_() ? 1.0F : 0.0F;
		// Crouch is set to ground rather than 1, so a crouching pose fades out as the flight blend
		// rises.
		float crouch = entity.m_6047_() ? ground : 0.0F;
		float prGrowl = 0.0F;
		if (this.f_102608_ > 0.0F) {
			prGrowl = Mth.m_14031_(this.f_102608_ * 3.1415927F);
		}

		float side = Mth.m_14036_(this.clawSide, 0.0F, 1.0F);

		// Each attack progress is split into smoothstepped wind-up / hold / release envelopes.
		float th1 = Mth.m_14036_((this.thorheim - 0.0F) / 0.45F, 0.0F, 1.0F);
		// Example: at thorheim 0.225 the ratio is 0.5 and the smoothstep keeps 0.5; at thorheim
		// 0.5 th2's ratio is 0.5, so the hold blend is half way.
		th1 = th1 * th1 * (3.0F - 2.0F * th1);
		float th2 = Mth.m_14036_((this.thorheim - 0.47F) / 0.06F, 0.0F, 1.0F);
		th2 = th2 * th2 * (3.0F - 2.0F * th2);
		float th3 = Mth.m_14036_((this.thorheim - 0.85F) / 0.15F, 0.0F, 1.0F);
		th3 = th3 * th3 * (3.0F - 2.0F * th3);
		// Each pose weight is one stage times one minus the next stage, so the wind-up pose fades
		// as the hold stage rises instead of stacking on it.
		float thA = th1 * (1.0F - th2);
		float thB = th2 * (1.0F - th3);
		float ga1 = Mth.m_14036_((this.goArrow - 0.0F) / 0.3F, 0.0F, 1.0F);
		ga1 = ga1 * ga1 * (3.0F - 2.0F * ga1);
		float ga2 = Mth.m_14036_((this.goArrow - 0.3F) / 0.1F, 0.0F, 1.0F);
		ga2 = ga2 * ga2 * (3.0F - 2.0F * ga2);
		float ga3 = Mth.m_14036_((this.goArrow - 0.7F) / 0.3F, 0.0F, 1.0F);
		ga3 = ga3 * ga3 * (3.0F - 2.0F * ga3);
		float gaA = ga1 * (1.0F - ga2);
		float gaB = ga2 * (1.0F - ga3);
		float jn1 = Mth.m_14036_((this.jinheim - 0.0F) / 0.3F, 0.0F, 1.0F);
		jn1 = jn1 * jn1 * (3.0F - 2.0F * jn1);
		float jn2 = Mth.m_14036_((this.jinheim - 0.28F) / 0.12F, 0.0F, 1.0F);
		jn2 = jn2 * jn2 * (3.0F - 2.0F * jn2);
		float jn3 = Mth.m_14036_((this.jinheim - 0.8F) / 0.2F, 0.0F, 1.0F);
		jn3 = jn3 * jn3 * (3.0F - 2.0F * jn3);
		// Both jinheim weights use (1 - jn3), so the wind-up stays on under the hold until
		// release, unlike thA and gaA.
		float jA = jn1 * (1.0F - jn3);
		float jB = jn2 * (1.0F - jn3);
		float cl1 = Mth.m_14036_((this.claws - 0.0F) / 0.35F, 0.0F, 1.0F);
		cl1 = cl1 * cl1 * (3.0F - 2.0F * cl1);
		float cl2 = Mth.m_14036_((this.claws - 0.36F) / 0.14F, 0.0F, 1.0F);
		cl2 = cl2 * cl2 * (3.0F - 2.0F * cl2);
		float cl3 = Mth.m_14036_((this.claws - 0.62F) / 0.38F, 0.0F, 1.0F);
		cl3 = cl3 * cl3 * (3.0F - 2.0F * cl3);
		float clA = cl1 * (1.0F - cl2);
		float clB = cl2 * (1.0F - cl3);
		float cr1 = Mth.m_14036_((this.crush - 0.0F) / 0.42F, 0.0F, 1.0F);
		cr1 = cr1 * cr1 * (3.0F - 2.0F * cr1);
		float cr2 = Mth.m_14036_((this.crush - 0.45F) / 0.15F, 0.0F, 1.0F);
		cr2 = cr2 * cr2 * (3.0F - 2.0F * cr2);
		float cr3 = Mth.m_14036_((this.crush - 0.75F) / 0.25F, 0.0F, 1.0F);
		cr3 = cr3 * cr3 * (3.0F - 2.0F * cr3);
		float crA = cr1 * (1.0F - cr2);
		float crB = cr2 * (1.0F - cr3);

		// strike is only active on the ground; it cuts the stride below and bends hind legs and
		// tail.
		float strike = Math.max(jA, crA) * ground;
		// clawSide splits one claw envelope between the two front legs; the weights for each stage
		// always add up to clA or clB.
		float clR = clA * (1.0F - side);
		float clL = clA * side;
		float clR2 = clB * (1.0F - side);
		float clL2 = clB * side;

		float vertSpeed = (float) entity.m_20184_().f_82480_;
		float scan = (1.0F - walk) * fly;
		// In flight, the pitch is 0.07 when moving forward (walk 1) and 0.07 - 0.38 = -0.31 when
		// hovering still. vertSpeed * 0.8, with bounds ±0.3, is then taken away. On the ground it
		// is a weighted sum of the attack envelopes and crouch.
		float body = fly * (0.07F - 0.38F * (1.0F - walk) - Mth.m_14036_(vertSpeed * 0.8F, -0.3F, 0.3F))
				+ ground * (-0.95F * jA - 0.85F * crA + 0.09F * crB - 0.1F * thA + 0.05F * thB - 0.07F * (clA + clB)
						- 0.06F * gaA + 0.04F * gaB + 0.05F * crouch);
		float speed = Mth.m_14179_(sprint, 0.34F, 0.42F);
		float phase = limbSwing * speed;
		float runPitch = sprint * walk;
		// A small pitch bob at twice the gait phase, present only while sprinting on the ground
		// with the legs moving.
		body += ground * Mth.m_14031_(phase * 2.0F) * 0.035F * runPitch;

		float gStance = Mth.m_14179_(sprint, 0.36F, 0.6F);
		// The stride is zero when standing, flying or fully striking, which freezes the gait waves
		// below.
		float stride = gStance * walk * ground * (1.0F - strike);
		float fR = phase;
		// Per-leg phase offsets that sprint chooses between: the left front leg uses pi or 0.5,
		// the right hind leg 4.712 or pi, and the left hind leg 1.5708 or 3.6416, which switches
		// between two leg orders.
		float fL = phase + Mth.m_14179_(sprint, 3.1415927F, 0.5F);
		float hR = phase + Mth.m_14179_(sprint, 4.712389F, 3.1415927F);
		float hL = phase + Mth.m_14179_(sprint, 1.5707964F, 3.6415927F);
		// max(0, ...) keeps only the positive half of each wave, giving a one-sided lift term for
		// that part of the step.
		float sFR = Math.max(0.0F, Mth.m_14031_(fR)) * stride;
		float sFL = Math.max(0.0F, Mth.m_14031_(fL)) * stride;
		float sHR = Math.max(0.0F, Mth.m_14031_(hR)) * stride;
		float sHL = Math.max(0.0F, Mth.m_14031_(hL)) * stride;

		float jawLimb = jA + crA * 0.6F;
		// Absolute angles, thigh (t), shin (s) and paw (p), measured from the rest angles 0.2599
		// and -0.3691 (hind legs: -0.4825, 0.9129, -0.7854). The gait, crouch, jinheim, crush and
		// claw terms are added to them; the child rotations later become differences of these
		// values.
		float rFt = 0.2599F + Mth.m_14089_(fR) * stride + 0.5F * sFR + 0.3163F * crouch - 0.95F * jawLimb
				- 1.25F * crA - 0.45F * crB - 1.2F * clR - 0.95F * clR2;
		float rFs = -0.3691F + Mth.m_14089_(fR) * stride * 0.6F - 1.5F * sFR + -0.3514F * crouch
				- 1.5F * jawLimb + 0.5F * crA + 0.25F * crB - 1.5F * clR - 0.1F * clR2;
		float lFt = 0.2599F + Mth.m_14089_(fL) * stride + 0.5F * sFL + 0.3163F * crouch - 0.95F * jawLimb
				- 1.25F * crA - 0.45F * crB - 1.2F * clL - 0.95F * clL2;
		float lFs = -0.3691F + Mth.m_14089_(fL) * stride * 0.6F - 1.5F * sFL + -0.3514F * crouch
				- 1.5F * jawLimb + 0.5F * crA + 0.25F * crB - 1.5F * clL - 0.1F * clL2;
		float rHt = -0.4825F + Mth.m_14089_(hR) * stride - 0.25F * sHR + -0.1799F * crouch - 0.3F * strike;
		float rHs = 0.9129F + Mth.m_14089_(hR) * stride * 0.5F + 0.55F * sHR + 0.1499F * crouch + 0.22F * strike;
		float rHp = -0.7854F + Mth.m_14089_(hR) * stride * 0.3F - 0.5F * sHR + -0.0899F * crouch - 0.1F * strike;
		float lHt = -0.4825F + Mth.m_14089_(hL) * stride - 0.25F * sHL + -0.1799F * crouch - 0.3F * strike;
		float lHs = 0.9129F + Mth.m_14089_(hL) * stride * 0.5F + 0.55F * sHL + 0.1499F * crouch + 0.22F * strike;
		float lHp = -0.7854F + Mth.m_14089_(hL) * stride * 0.3F - 0.5F * sHL + -0.0899F * crouch - 0.1F * strike;

		// When hovering still, tuck drops to 0.55, halving how far the legs fold; forward flight
		// keeps the full fold.
		float tuck = 1.0F - 0.45F * scan;
		// Each angle blends by the flight weight toward a folded target plus body, so the legs
		// stay folded relative to a pitched body.
		rFt = Mth.m_14179_(fly, rFt, 1.0F * tuck + body);
		lFt = Mth.m_14179_(fly, lFt, 1.08F * tuck + body);
		rFs = Mth.m_14179_(fly, rFs, -0.94F * tuck + body);
		lFs = Mth.m_14179_(fly, lFs, -0.86F * tuck + body);
		rHt = Mth.m_14179_(fly, rHt, 0.9F * tuck + body);
		lHt = Mth.m_14179_(fly, lHt, 0.82F * tuck + body);
		rHs = Mth.m_14179_(fly, rHs, 1.7F * tuck + body);
		lHs = Mth.m_14179_(fly, lHs, 1.62F * tuck + body);
		rHp = Mth.m_14179_(fly, rHp, 1.2F * tuck + body);
		lHp = Mth.m_14179_(fly, lHp, 1.15F * tuck + body);

		// Lowest foot reach decides how far the body drops so the paws touch the ground.
		float bc = Mth.m_14089_(body);
		float bs = Mth.m_14031_(body);
		// sy and sz combine bc and bs with the fixed shoulder offset 1.5 and -15.5; they are the
		// front-leg height and depth the paw sums start from, and they are written to the
		// front-leg pivots below.
		float sy = 1.5F * bc - -15.5F * bs;
		float sz = 1.5F * bs + -15.5F * bc;
		float rL = 11.5F + sy + 5.447F * Mth.m_14089_(rFt) + 4.4347F * Mth.m_14089_(rFs)
				+ 1.5F;
		float lL = 11.5F + sy + 5.447F * Mth.m_14089_(lFt) + 4.4347F * Mth.m_14089_(lFs)
				+ 1.5F;
		float rH = 11.5F + 7.112F * Mth.m_14089_(rHt) + 5.5606F * Mth.m_14089_(rHs) + 1.6971F
				* Mth.m_14089_(rHp) + 1.5F;
		float lH = 11.5F + 7.112F * Mth.m_14089_(lHt) + 5.5606F * Mth.m_14089_(lHs) + 1.6971F
				* Mth.m_14089_(lHp) + 1.5F;
		// Each reach is a hip height plus segment lengths times a factor of their absolute angle,
		// plus 1.5 for the paw; the deepest of the four, minus 24, tells how far the model must
		// rise so that paw ends at 24.
		float contact = Math.max(Math.max(rL, lL), Math.max(rH, lH)) - 24.0F;

		float phase2 = ageInTicks * 0.2618F;
		float hover = Mth.m_14031_(ageInTicks * 0.07F);
		// The ground term takes contact away so the deepest paw lands at 24; the flight term
		// shifts by -6 plus a bob at the flap rate.
		float pawH = 11.5F - contact * ground + fly * (-6.0F + 1.0F * Mth.m_14031_(phase2));
		// A small breathing drop, present only on the ground and only when not walking.
		this.f_103493_.f_104201_ = pawH - 0.15F * (0.5F + 0.5F * hover) * ground * (1.0F - walk);
		this.f_103493_.f_104203_ = body;
		// The legs are root parts, not children of the body, so their pivots are moved by hand:
		// hips follow pawH, and the front legs add sy and sz so they stay at the shoulder as the
		// body pitches.
		this.f_170852_.f_104201_ = pawH;
		this.f_170853_.f_104201_ = pawH;
		this.f_170854_.f_104201_ = pawH + sy;
		this.f_170855_.f_104201_ = pawH + sy;
		this.f_170854_.f_104202_ = 8.5F + sz;
		this.f_170855_.f_104202_ = 8.5F + sz;

		this.f_170854_.f_104203_ = rFt;
		this.f_170854_.f_104205_ = 0.45F * clR - 0.5F * clR2;
		// Children get the difference between their own absolute angle and their parent's, since
		// rotations stack down the chain; the paws' -rFs cancels the total so they stay level
		// before the claw, jinheim and flight terms are added.
		this.rFLow.f_104203_ = rFs - rFt;
		this.rFPaw.f_104203_ = -rFs - 0.25F * fly + 0.5F * clR - 0.35F * clR2 - 0.5F * jawLimb;
		this.f_170855_.f_104203_ = lFt;
		this.f_170855_.f_104205_ = -0.45F * clL + 0.5F * clL2;
		this.lFLow.f_104203_ = lFs - lFt;
		this.lFPaw.f_104203_ = -lFs - 0.25F * fly + 0.5F * clL - 0.35F * clL2 - 0.5F * jawLimb;
		this.f_170852_.f_104203_ = rHt;
		this.rHLow.f_104203_ = rHs - rHt;
		this.rHMeta.f_104203_ = rHp - rHs;
		// In flight each hind paw gets back 1.57 * tuck + body on top of the cancel, so the paw
		// points along the folded leg.
		this.rHPaw.f_104203_ = -rHp + (1.57F * tuck + body) * fly;
		this.f_170853_.f_104203_ = lHt;
		this.lHLow.f_104203_ = lHs - lHt;
		this.lHMeta.f_104203_ = lHp - lHs;
		this.lHPaw.f_104203_ = -lHp + (1.57F * tuck + body) * fly;

		float bodyPitch = -body * 0.75F;

		float nd1 = 0.42F * fly + 0.5F * crouch - 0.36F * thA + 0.28F * thB - 0.22F * gaA + 0.2F * gaB
				- 0.3F * jB + 0.3F * crB + 0.28F * prGrowl + 0.3F * sprint * walk * ground + 0.02F * hover * ground
				+ bodyPitch * 0.6F;
		// The += adds to whatever the part holds on entry, so these rotations must be restored
		// before each call or the offsets pile up frame after frame.
		this.neck1.f_104203_ += nd1;
		float nd2 = 0.21F * fly + 0.25F * crouch - 0.3F * thA + 0.22F * thB - 0.12F * gaA + 0.14F * gaB - 0.35F * jB
				+ 0.1F * prGrowl + 0.12F * sprint * walk * ground + bodyPitch * 0.4F;
		this.neck2.f_104203_ += nd2;
		float nd3 = -0.31F * fly - 0.2F * crouch + 0.3F * thA - 0.24F * thB + 0.15F * gaA - 0.16F * gaB
				- 0.55F * jB - 0.15F * crB - 0.2F * sprint * walk * ground;
		// Head pitch is shared 0.4 to neck3 and 0.6 to skull, a full 1.0 in total, and is muted
		// while the jinheim hold or thorheim wind-up is active.
		this.neck3.f_104203_ += nd3 + 0.4F * pitch * (1.0F - Math.max(jB, thA));
		float nd4 = -0.35F * fly - 0.3F * crouch + 0.28F * thA - 0.3F * thB + 0.1F * gaA - 0.2F * gaB - 0.75F * jB
				- 0.12F * prGrowl - 0.18F * sprint * walk * ground;
		this.skull.f_104203_ += nd4 + 0.6F * pitch * (1.0F - Math.max(jB, thA))
				+ 0.015F * Mth.m_14031_(ageInTicks * 1.9F) * thB;
		// Head yaw is spread 0.3, 0.2, 0.2 and 0.3 over the neck and skull, adding up to the full
		// yaw; neck1 also turns toward the striking claw.
		this.neck1.f_104204_ = 0.3F * yaw - 0.22F * clR2 + 0.22F * clL2;
		this.neck2.f_104204_ = 0.2F * yaw;
		this.neck3.f_104204_ = 0.2F * yaw;
		this.skull.f_104204_ = 0.3F * yaw;

		// The jaw opening is a sum over rest, idle, attack stages, prGrowl and running, with no
		// upper bound; several moves at once can add beyond any single one.
		this.jaw.f_104203_ = 0.03F + 0.02F * hover + 0.5F * thA + 0.7F * thB
				+ 0.25F * gaA + 0.6F * gaB + 0.9F * jB + 0.3F * (clA + clB) + 0.45F * crA + 0.3F * crB + 0.75F * prGrowl
				+ 0.12F * runPitch;

		float tailPhase = ageInTicks * 0.055F;
		// The tail yaw wave lags 0.6 per segment and its gain grows from 0.7 to 1.6 toward the
		// tip, so it moves as a travelling sway; its size doubles from 0.1 to 0.2 at full walk.
		float tailAmp = 0.1F + 0.1F * walk;
		float tb = -body * 0.8F + 0.42F * fly + 0.2F * strike + 0.1F * thA + 0.15F * crouch + 0.1F * runPitch;
		this.tail1.f_104203_ += tb;
		this.tail2.f_104203_ += -0.16F * fly + 0.3F * strike + 0.08F * crouch;
		this.tail3.f_104203_ += -0.16F * fly + 0.2F * strike + 0.05F * Mth.m_14031_(phase2 - 1.0F) * fly;
		this.tail4.f_104203_ += -0.14F * fly + 0.07F * Mth.m_14031_(phase2 - 1.5F) * fly;
		this.tail5.f_104203_ += -0.1F * fly + 0.09F * Mth.m_14031_(phase2 - 2.0F) * fly;
		this.tail1.f_104204_ = tailAmp * 0.7F * Mth.m_14031_(tailPhase);
		this.tail2.f_104204_ = tailAmp * 1.0F * Mth.m_14031_(tailPhase - 0.6F);
		this.tail3.f_104204_ = tailAmp * 1.2F * Mth.m_14031_(tailPhase - 1.2F);
		this.tail4.f_104204_ = tailAmp * 1.4F * Mth.m_14031_(tailPhase - 1.8F);
		this.tail5.f_104204_ = tailAmp * 1.6F * Mth.m_14031_(tailPhase - 2.4F);

		// Blend between folded wings and the spread/flapping pose.
		float fk = Math.max(fly,
				Math.max(0.85F * jA, Math.max(0.3F * thA, 0.45F * crA + 0.3F * crB)));
		// fk opens the wings for flight and partly for attacks (up to 0.85 for jinheim); it is
		// smoothstepped like fly so the fold eases in and out.
		fk = fk * fk * (3.0F - 2.0F * fk);
		float bIs = Mth.m_14089_(phase2);
		// dn is non-zero only during the negative half of the flap wave and only in flight; it
		// adds extra bend on that half of the stroke.
		float dn = Math.max(0.0F, -Mth.m_14031_(phase2)) * fly;
		float wAmp = 0.75F + 0.25F * Mth.m_14036_(vertSpeed * 3.0F + scan, 0.0F, 1.0F);
		// Each wing value blends from a folded constant (1.012, 1.082, 2.234, 2.059, 0.16) toward
		// a flight value built from the flap phase, dn and wAmp.
		float big = Mth.m_14179_(fk, 1.012F, 0.14F + 0.6F * bIs * fly * wAmp + 0.55F * jA * ground + 0.25F * thA);
		float bigUp = Mth.m_14179_(fk, 1.082F, 0.1F + 0.17F * dn);
		float smA = Mth.m_14179_(fk, 2.234F, 0.24F * dn);
		float smB = Mth.m_14179_(fk, 2.059F, 0.1F + 0.28F * dn);
		float sweep = Mth.m_14179_(fk, 0.16F, 1.0F - 0.22F * dn);
		// bb and ss use the same flap phase, delayed by 0.8 and 1.5, so the elbow and hand trail
		// the main bone.
		float bb = 0.24F * Mth.m_14089_(phase2 - 0.8F) * fly * wAmp;
		float ss = 0.31F * Mth.m_14089_(phase2 - 1.5F) * fly * wAmp;
		float th2x = (0.02F * hover + 0.14F * crouch) * (1.0F - fk);
		this.wingR.f_104204_ = bigUp;
		this.wingR.f_104205_ = big + th2x;
		this.wingR2.f_104204_ = -smA;
		this.wingR2.f_104205_ = bb;
		this.wingRHand.f_104204_ = smB;
		this.wingRHand.f_104205_ = ss;
		// At sweep 1 each finger gets back its createBodyLayer yaw (0.1396 + 1.0472 = 1.1868 for
		// the third). At the folded 0.16 the second finger sits at 0.1396 + 0.0838 = 0.2234, close
		// to the first.
		this.wingRF1.f_104204_ = 0.1396F;
		this.wingRF2.f_104204_ = 0.1396F + 0.52360004F * sweep;
		this.wingRF3.f_104204_ = 0.1396F + 1.0472F * sweep;
		this.wingRF4.f_104204_ = 0.1396F + 1.6057F * sweep;
		// The left wing takes the same values with the sign flipped on every yaw and roll, so the
		// two wings stay mirror images.
		this.wingL.f_104204_ = -bigUp;
		this.wingL.f_104205_ = -big - th2x;
		this.wingL2.f_104204_ = smA;
		this.wingL2.f_104205_ = -bb;
		this.wingLHand.f_104204_ = -smB;
		this.wingLHand.f_104205_ = -ss;
		this.wingLF1.f_104204_ = -0.1396F;
		this.wingLF2.f_104204_ = -0.1396F - 0.52360004F * sweep;
		this.wingLF3.f_104204_ = -0.1396F - 1.0472F * sweep;
		this.wingLF4.f_104204_ = -0.1396F - 1.6057F * sweep;

	}

	/**
	 * Only these six top-level parts receive the pose stack and colour; neck, tail and wings are
	 * children of f_103493_ in the tree built by createBodyLayer.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		this.f_103492_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_103493_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);

		this.f_170852_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_170853_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_170854_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_170855_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Calls m_104299_ from f_103493_ down through the neck to skull in tree order, so the fixed
	 * offset and the two rotations that follow act in the skull's frame. arm is not read, so both
	 * sides get the same pose.
	 */
	public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
		this.f_103493_.m_104299_(poseStack);
		this.neck1.m_104299_(poseStack);
		this.neck2.m_104299_(poseStack);
		this.neck3.m_104299_(poseStack);
		this.skull.m_104299_(poseStack);

		poseStack.m_85837_(0.0, 0.1, -0.6);
		poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
	}

	/**
	 * Returns f_103492_, the same part whose rotations m_6973_ zeroes each frame.
	 */
	public ModelPart m_5585_() {
		return this.f_103492_;
	}

}
