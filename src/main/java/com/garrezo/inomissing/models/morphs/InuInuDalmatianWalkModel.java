/*
 * Builds and animates a four-legged morph with a jointed neck, a head with jaw, ears and eyes, a
 * three-segment tail and four legs of four segments each. createBodyLayer lays out the part tree
 * on a 64×64 texture, and the field initializers look up the same part names from the inherited
 * body part, so the two must stay in step. Each m_6973_ call first restores the default pose and
 * runs the parent setup, then layers on idle motion, a ground gait or airborne pose, and overlays
 * driven by the public progress fields. Leg angles pass through local accumulators that later
 * overlays overwrite or blend, and they reach the parts only near the end. Callers set the
 * progress fields before m_6973_ runs; m_7695_ draws the parts and m_6002_ walks the head chain to
 * move a pose stack into skull space.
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

/**
 * Generic over any LivingEntity because m_6973_ reads only entity.m_20096_(), m_20142_() and
 * m_6047_(), plus the animation arguments.
 */
public class InuInuDalmatianWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    /**
     * Layer key made from the "inomissing" namespace, the "inu_inu_dalmatian_walk" path and the
     * "main" layer name.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "inu_inu_dalmatian_walk"), "main");

    private static final float PI = (float) Math.PI;

    /**
     * STRIDE scales limbSwing into the gait phase T. The sprint branch swaps in RUN_STRIDE, so the
     * gallop advances 0.6/0.8 = 75% as far per unit of limbSwing. T also drives the tail wag at
     * the end of m_6973_, so a stride change alters the wag as well.
     */
    private static final float STRIDE = 0.8F;
    private static final float RUN_STRIDE = 0.6F;

    /**
     * Peak upper-leg swing per unit of limbSwingAmount: at full amount a trot swings to ±0.6 and a
     * gallop to ±0.95.
     */
    private static final float TROT_AMP = 0.6F;
    private static final float RUN_AMP = 0.95F;

    /**
     * Scale the knee fold of the front and hind mid values. The hind fold is also negated where it
     * is used.
     */
    private static final float FOLD_F = 1.0F;
    private static final float FOLD_H = 0.8F;
    private static final float FLEX = 0.05F;

    private static final float BOB = 0.6F;
    /**
     * In the ground branch the body y shifts by LEG·(1 − m_14089_(grounded)) − LIFT·A, so at A = 1
     * the LIFT term alone takes off 0.3.
     */
    private static final float LEG = 6.0F;
    private static final float LIFT = 0.3F;

    /**
     * Action progress inputs, each read through Mth.m_14036_ with bounds 0 and 1. At 0, most
     * overlays add nothing. The exceptions are shake and frenzy, whose whole blocks are skipped at
     * 0, and pounce and pin, whose branches are skipped and so leave the gait untouched.
     */
    public float bite;
    public float pounce;
    public float pin;
    public float bark;
    public float guard;
    public float growl;
    public float shake;
    public float frenzy;
    /**
     * frenzyStrike is the progress of one strike inside a frenzy. Its phases are computed even
     * when frenzy is 0, but they have an effect only inside the frenzy block.
     */
    public float frenzyStrike;
    /**
     * frenzyKind is compared against 0.5 and 1.5, not against whole numbers. A value of exactly
     * 0.5 or exactly 1.5 matches none of the three strike branches.
     */
    public float frenzyKind;

    /**
     * Each lookup reads its parent field, so the initializers depend on running in declaration
     * order. The first lookup reads the inherited f_103493_, which has to be set during
     * super(root), and Java runs that constructor before these initializers. A renamed part in
     * createBodyLayer breaks the lookup that names it.
     */
    private final ModelPart neck = this.f_103493_.m_171324_("neck");
    private final ModelPart nTop = this.neck.m_171324_("nTop");
    private final ModelPart hYaw = this.nTop.m_171324_("hYaw");
    private final ModelPart skull = this.hYaw.m_171324_("skull");
    private final ModelPart jaw = this.skull.m_171324_("jaw");
    private final ModelPart earR = this.skull.m_171324_("earR");
    private final ModelPart earRB = this.earR.m_171324_("earRB");
    private final ModelPart eyeR = this.skull.m_171324_("eyeR");
    private final ModelPart earL = this.skull.m_171324_("earL");
    private final ModelPart earLB = this.earL.m_171324_("earLB");
    private final ModelPart eyeL = this.skull.m_171324_("eyeL");

    /**
     * Each leg hangs from the body as upper, Mid, Can and Paw segments. m_6973_ writes to the
     * upper, Can and Paw parts only, so the Mid parts keep their rest pose.
     */
    private final ModelPart frontR = this.f_103493_.m_171324_("frontR");
    private final ModelPart frontRMid = this.frontR.m_171324_("frontRMid");
    private final ModelPart frontRCan = this.frontRMid.m_171324_("frontRCan");
    private final ModelPart frontRPaw = this.frontRCan.m_171324_("frontRPaw");

    private final ModelPart hindR = this.f_103493_.m_171324_("hindR");
    private final ModelPart hindRMid = this.hindR.m_171324_("hindRMid");
    private final ModelPart hindRCan = this.hindRMid.m_171324_("hindRCan");
    private final ModelPart hindRPaw = this.hindRCan.m_171324_("hindRPaw");

    private final ModelPart frontL = this.f_103493_.m_171324_("frontL");
    private final ModelPart frontLMid = this.frontL.m_171324_("frontLMid");
    private final ModelPart frontLCan = this.frontLMid.m_171324_("frontLCan");
    private final ModelPart frontLPaw = this.frontLCan.m_171324_("frontLPaw");

    private final ModelPart hindL = this.f_103493_.m_171324_("hindL");
    private final ModelPart hindLMid = this.hindL.m_171324_("hindLMid");
    private final ModelPart hindLCan = this.hindLMid.m_171324_("hindLCan");
    private final ModelPart hindLPaw = this.hindLCan.m_171324_("hindLPaw");

    /**
     * Three tail segments. m_6973_ pitches and yaws tail, and yaws tailB and pitches it for the
     * airborne pose; tailC is never animated.
     */
    private final ModelPart tail = this.f_103493_.m_171324_("tail");
    private final ModelPart tailB = this.tail.m_171324_("tailB");
    private final ModelPart tailC = this.tailB.m_171324_("tailC");

    /**
     * root has to contain the tree from createBodyLayer, because the field initializers that
     * follow this constructor look up its names.
     */
    public InuInuDalmatianWalkModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from the QuadrupedModel base mesh and then declares head, body and four leg parts at
     * the root. Head and legs are given no cubes, so all visible geometry hangs beneath body.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();

        // Empty pivot. The visible head is reached through body → neck → nTop → hYaw → skull, and
        // m_6973_ spreads f_103492_'s rotations over neck, hYaw and skull.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 5.5F, -10.5F));

        // Two boxes: a 6×7×8 chest spanning z −10 to −2 and a 5×5×13 barrel spanning z −2.5 to
        // 10.5. They overlap by 0.5, and the chest is shrunk by 0.03 on x.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 0)
                        .m_171488_(-3.0F, -2.5F, -10.F, 6.0F, 7.0F, 8.0F, new CubeDeformation(-0.03F, 0.0F, 0.0F))
                        .m_171514_(0, 0)
                        .m_171488_(-2.5F, -2.25F, -2.5F, 5.0F, 5.0F, 13.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        // The neck is pitched −2.6292 and nTop pitches back +2.6292 at the neck's far end (4.5894
        // along it). The net rotation at nTop is therefore zero, and the head starts level with
        // the body whatever neck pitch m_6973_ adds.
        PartDefinition neck = body.m_171599_("neck",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 15)
                        .m_171488_(-2.5F, -1.5F, -2.5F, 5F, 7.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.5F, -8.25F, -2.6292F, -0.0F, 0.0F));
        PartDefinition neckTop = neck.m_171599_("nTop",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.5894F, 0.0F, 2.6292F, -0.0F, 0.0F));
        // hYaw sits at zero offset purely to take 60% of the yaw, separate from the neck.
        PartDefinition headPivot = neckTop.m_171599_("hYaw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Five boxes: the cranium, the muzzle, the nose tip and two cheek blocks. The rest pitch
        // of 0.2443 is the base that every skull offset in m_6973_ adds to or subtracts from.
        PartDefinition skull = headPivot.m_171599_("skull",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 18)
                        .m_171488_(-3.0F, -4.25F, -4.25F, 6.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(38, 27)
                        .m_171488_(-2.0F, -1.625F, -9.5F, 4.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(16, 50)
                        .m_171488_(-1.5F, -1.875F, -10.5F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(28, 38)
                        .m_171488_(-3.25F, -1.25F, -4.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 39)
                        .m_171488_(1.25F, -1.25F, -4.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.2443F, -0.0F, 0.0F));

        // Jaw hinge at (0, 1.25, −3.75) under the skull. Bite, pounce, pin, bark, guard, frenzy
        // and the f_102608_ swing all add positive values to its pitch.
        skull.m_171599_("jaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 37)
                        .m_171488_(-1.5F, -0.375F, -5.5F, 3.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 1.25F, -3.75F));

        // Right ear with a lower flap, earRB, 2.75 below it. The left ear repeats it with x
        // position and y/z rotations negated, and places its boxes between m_171480_() and
        // m_171555_(false).
        PartDefinition earR = skull.m_171599_("earR",
                CubeListBuilder.m_171558_()
                        .m_171514_(10, 39)
                        .m_171488_(-0.5F, -0.75F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.375F, -2.75F, -0.25F, -0.0698F, 0.0F, 0.2094F));
        earR.m_171599_("earRB",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 38)
                        .m_171488_(-0.5F, -0.75F, -1.5F, 1.0F, 4.0F, 3.0F, new CubeDeformation(-0.03F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 2.75F, 0.0F, 0.1047F, 0.0F, 0.0F));

        skull.m_171599_("eyeR",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 46)
                        .m_171488_(-1.0F, -0.5F, 0.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.25F, -1.875F, -4.58F));

        PartDefinition earL = skull.m_171599_("earL",
                CubeListBuilder.m_171558_()
                        .m_171514_(10, 39)
                        .m_171480_()
                        .m_171488_(-0.5F, -0.75F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(3.375F, -2.75F, -0.25F, -0.0698F, 0.0F, -0.2094F));
        earL.m_171599_("earLB",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 38)
                        .m_171480_()
                        .m_171488_(-0.5F, -0.75F, -1.5F, 1.0F, 4.0F, 3.0F, new CubeDeformation(-0.03F, 0.0F, 0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 2.75F, 0.0F, 0.1047F, 0.0F, 0.0F));

        skull.m_171599_("eyeL",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 46)
                        .m_171480_()
                        .m_171488_(-1.0F, -0.5F, 0.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(2.25F, -1.875F, -4.58F));

        // Front leg joints stack at 5.0312, 5.5283 and 2.0156 along each segment. The left leg
        // mirrors the right by negating x and the y/z rotations.
        PartDefinition frontR = body.m_171599_("frontR",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 29)
                        .m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.125F, -0.5F, -6.75F, 0.0996F, -0.0049F, 0.0495F));
        PartDefinition frontRMid = frontR.m_171599_("frontRMid",
                CubeListBuilder.m_171558_()
                        .m_171514_(38, 37)
                        .m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 5.0312F, 0.0F, -0.1901F, -0.0086F, -0.0941F));
        PartDefinition frontRCan = frontRMid.m_171599_("frontRCan",
                CubeListBuilder.m_171558_()
                        .m_171514_(56, 45)
                        .m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, -0.03F)),
                PartPose.m_171423_(0.0F, 5.5283F, -0.0F, -0.0337F, 0.0F, 0.0452F));
        frontRCan.m_171599_("frontRPaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 45)
                        .m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.0156F, 0.0F, 0.1244F, -0.0F, 0.0F));

        // The hind legs rest bent at −0.506, 1.3193 and −0.8834 on the upper, Mid and Can
        // segments. m_6973_ adds its hind angles on top of this bend.
        PartDefinition hindR = body.m_171599_("hindR",
                CubeListBuilder.m_171558_()
                        .m_171514_(24, 27)
                        .m_171488_(-1.5F, -1.5F, -2.0F, 3.0F, 7.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.125F, -0.5F, 6.5F, -0.506F, 0.0353F, 0.0636F));
        PartDefinition hindRMid = hindR.m_171599_("hindRMid",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 29)
                        .m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 5.1615F, 0.0F, 1.3193F, 0.037F, -0.0822F));
        PartDefinition hindRCan = hindRMid.m_171599_("hindRCan",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 44)
                        .m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 6.5479F, 0.0F, -0.8834F, -0.0275F, 0.0156F));
        hindRCan.m_171599_("hindRPaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 45)
                        .m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 3.5111F, 0.0F, 0.0713F, -0.0F, 0.0356F));

        PartDefinition frontL = body.m_171599_("frontL",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 29)
                        .m_171480_()
                        .m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(2.125F, -0.5F, -6.75F, 0.0996F, 0.0049F, -0.0495F));
        PartDefinition frontLMid = frontL.m_171599_("frontLMid",
                CubeListBuilder.m_171558_()
                        .m_171514_(38, 37)
                        .m_171480_()
                        .m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 5.0312F, 0.0F, -0.1901F, 0.0086F, 0.0941F));
        PartDefinition frontLCan = frontLMid.m_171599_("frontLCan",
                CubeListBuilder.m_171558_()
                        .m_171514_(56, 45)
                        .m_171480_()
                        .m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, -0.03F))
                        .m_171555_(false),
                PartPose.m_171423_(-0.0F, 5.5283F, -0.0F, -0.0337F, -0.0F, -0.0452F));
        frontLCan.m_171599_("frontLPaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 45)
                        .m_171480_()
                        .m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 2.0156F, 0.0F, 0.1244F, -0.0F, 0.0F));

        PartDefinition hindL = body.m_171599_("hindL",
                CubeListBuilder.m_171558_()
                        .m_171514_(24, 27)
                        .m_171480_()
                        .m_171488_(-1.5F, -1.5F, -2.0F, 3.0F, 7.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(2.125F, -0.5F, 6.5F, -0.506F, -0.0353F, -0.0636F));
        PartDefinition hindLMid = hindL.m_171599_("hindLMid",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 29)
                        .m_171480_()
                        .m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 5.1615F, 0.0F, 1.3193F, -0.037F, 0.0822F));
        PartDefinition hindLCan = hindLMid.m_171599_("hindLCan",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 44)
                        .m_171480_()
                        .m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, 0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 6.5479F, 0.0F, -0.8834F, 0.0275F, -0.0156F));
        hindLCan.m_171599_("hindLPaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 45)
                        .m_171480_()
                        .m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 3.5111F, 0.0F, 0.0713F, -0.0F, -0.0356F));

        // The tail root is pitched 1.1071 at z 9.75, at the barrel's rear. tailB and tailC each
        // add a small negative pitch, so the tail curls.
        PartDefinition tail = body.m_171599_("tail",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 45)
                        .m_171488_(-1.0F, 0.0F, -1.5F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.0F, 9.75F, 1.1071F, -0.0F, 0.0F));
        PartDefinition tailB = tail.m_171599_("tailB",
                CubeListBuilder.m_171558_()
                        .m_171514_(8, 45)
                        .m_171488_(-1.0F, -0.5F, -1.5F, 2.0F, 4.0F, 2.0F, new CubeDeformation(-0.05F, 0.0F, -0.05F)),
                PartPose.m_171423_(0.0F, 3.3541F, 0.0F, -0.1471F, -0.0F, 0.0F));
        tailB.m_171599_("tailC",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 46)
                        .m_171488_(-0.5F, -0.5F, -1.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.0516F, 0.0F, -0.1747F, -0.0F, 0.0F));

        // Cube-less leg pivots at the root. The drawn legs are the body-attached chains above,
        // which is where all leg animation goes.
        root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.125F, 10.5F, 6.5F));
        root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.125F, 10.5F, 6.5F));
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.125F, 10.5F, -6.75F));
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.125F, 10.5F, -6.75F));

        // The texture size is 64×64; every UV offset above, up to (56, 45), must fit inside it.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Must stay first. Every += in this method builds on the pose left here, so moving it
        // later would stack offsets from earlier frames.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Yaw is bounded to ±1.1 and split 40/60 between neck and hYaw. These two are assigned,
        // not added, so nothing earlier survives. Example: yaw 1.0 gives neck 0.4 and hYaw 0.6.
        // Pitch is added as 0.4 to the neck and 0.5 to the skull.
        float yaw = Mth.m_14036_(this.f_103492_.f_104204_, -1.1F, 1.1F);
        this.neck.f_104204_ = yaw * 0.4F;
        this.hYaw.f_104204_ = yaw * 0.6F;
        this.neck.f_104203_ += this.f_103492_.f_104203_ * 0.4F;
        this.skull.f_104203_ += this.f_103492_.f_104203_ * 0.5F;

        // Idle breathing. For a wave between −1 and 1, the shift (wave + 1)·0.08 stays between 0
        // and 0.16, so it always moves y the same way.
        this.f_103493_.f_104201_ -= (Mth.m_14031_(ageInTicks * 0.1F) + 1.0F) * 0.08F;

        // The right ear takes only the positive half of the flick and the left ear only the
        // negative half, so the ears flick in turn and never together.
        float earFlick = Mth.m_14031_(ageInTicks * 0.05F);
        this.earR.f_104203_ -= Math.max(0.0F, earFlick) * 0.2F;
        this.earL.f_104203_ -= Math.max(0.0F, -earFlick) * 0.2F;
        this.earRB.f_104203_ += Mth.m_14031_(ageInTicks * 0.13F) * 0.05F;
        this.earLB.f_104203_ += Mth.m_14031_(ageInTicks * 0.13F + 1.3F) * 0.05F;

        // Idle tail wag. Its weight is (1 − A) at the tail step, so it dies away as movement
        // grows.
        float tailRest = Mth.m_14031_(ageInTicks * 0.15F) * 0.18F;

        float T = limbSwing * STRIDE;
        float A = limbSwingAmount;
        // air weighs the airborne head, ear and tail pose applied near the end. Pounce, pin,
        // frenzy and any bite or bark motion reset it to 0.
        float air = 0.0F;

        // Per-leg accumulators. These locals shadow the part fields of the same names, so the
        // parts must be reached through this. Later blocks overwrite or blend the locals, and they
        // reach the parts only in the write-back steps.
        float frontR = 0.0F;
        float frontL = 0.0F;
        float hindR = 0.0F;
        float hindL = 0.0F;
        float frontRMid = 0.0F;
        float frontLMid = 0.0F;
        float hindRMid = 0.0F;
        float hindLMid = 0.0F;

        if (entity.m_20096_()) {
            // Trot by default; sprinting switches to a gallop with shifted leg phases.
            float amp = TROT_AMP;
            // Trot phases pair the diagonals: front-right with hind-left at 0, and front-left with
            // hind-right at π.
            float phFR = 0.0F;
            float phHL = 0.0F;
            float phFL = PI;
            float phHR = PI;

            if (entity.m_20142_()) {
                amp = RUN_AMP;
                T = limbSwing * RUN_STRIDE;
                // Gallop phases put the hind pair near 0 and the front pair near π, each with a
                // 0.35 lag between sides, so front and hind alternate instead of the diagonals.
                phHR = 0.0F;
                phHL = 0.35F;
                phFR = PI;
                phFL = PI + 0.35F;
                // Body pitch is assigned here. The next line lowers y by 9·|pitch|, at most 0.45
                // at A = 1. A bounding term of up to 0.6·A follows, and air = A blends in part of
                // the airborne pose.
                this.f_103493_.f_104203_ = Mth.m_14031_(T) * 0.05F * A;
                this.f_103493_.f_104201_ -= Mth.m_14154_(this.f_103493_.f_104203_) * 9.0F;
                this.f_103493_.f_104201_ -= Math.max(0.0F, Mth.m_14031_(T + 0.8F)) * 0.6F * A;
                air = A;
            }

            // Upper swings scale by amp·A, so they vanish when standing (A = 0). Each pairs with a
            // fold on the same phase.
            frontR = Mth.m_14089_(T + phFR) * amp * A;
            frontL = Mth.m_14089_(T + phFL) * amp * A;
            hindR = Mth.m_14089_(T + phHR) * amp * A;
            hindL = Mth.m_14089_(T + phHL) * amp * A;

            // Folds keep only the positive part of the wave through Math.max(0, …), so each knee
            // bends for half the cycle and is straight otherwise. The hind folds are negated so
            // they bend the opposite way.
            frontRMid = Math.max(0.0F, Mth.m_14031_(T + phFR)) * FOLD_F * A;
            frontLMid = Math.max(0.0F, Mth.m_14031_(T + phFL)) * FOLD_F * A;
            hindRMid = -Math.max(0.0F, Mth.m_14031_(T + phHR)) * FOLD_H * A;
            hindLMid = -Math.max(0.0F, Mth.m_14031_(T + phHL)) * FOLD_H * A;

            // Drop the body by how far the most upright leg is swung out.
            float tiltR = Mth.m_14154_(frontR);
            float tiltF = Mth.m_14154_(frontL);
            float tiltH = Mth.m_14154_(hindR);
            float tiltHL = Mth.m_14154_(hindL);
            // The smallest |swing| among the four legs stands for the leg nearest vertical.
            float grounded = Math.min(Math.min(tiltR, tiltF), Math.min(tiltH, tiltHL));
            this.f_103493_.f_104201_ += LEG * (1.0F - Mth.m_14089_(grounded)) - LIFT * A;
        } else {
            // Off the ground, the legs take a fixed spread, slightly uneven between sides
            // (−0.9/−0.8 front, 0.9/0.8 hind). Body pitch is set to −0.1 and air goes to 1.
            frontR = -0.9F;
            frontL = -0.8F;
            hindR = 0.9F;
            hindL = 0.8F;
            frontRMid = 0.0F;
            frontLMid = 0.0F;
            hindRMid = 0.0F;
            hindLMid = 0.0F;
            this.f_103493_.f_104203_ = -0.1F;
            air = 1.0F;
        }

        // Each action progress value is split into smoothstep phases.
        float t = Mth.m_14036_(this.bite, 0.0F, 1.0F);
        // Windows: close 0–0.15, open 0.15–0.375, hold 0.55–1.0, strike 0–0.18, shake 0.30–0.375.
        // Each phase value is held at 0 before its window and 1 after it.
        float tC = Mth.m_14036_((t - 0.00F) / 0.15F, 0.0F, 1.0F);
        float cClose = tC * tC * (3.0F - 2.0F * tC);
        float tO = Mth.m_14036_((t - 0.15F) / 0.225F, 0.0F, 1.0F);
        float cOpen = tO * tO * (3.0F - 2.0F * tO);
        float tH = Mth.m_14036_((t - 0.55F) / 0.45F, 0.0F, 1.0F);
        float cHold = tH * tH * (3.0F - 2.0F * tH);
        float tS = Mth.m_14036_((t - 0.00F) / 0.18F, 0.0F, 1.0F);
        float cStrike = tS * tS * (3.0F - 2.0F * tS);
        float tSh = Mth.m_14036_((t - 0.30F) / 0.075F, 0.0F, 1.0F);
        float cShake = tSh * tSh * (3.0F - 2.0F * tSh);

        // lung rises over 0–0.15 and falls by 0.375. snap rises over 0.15–0.375, holds until 0.55,
        // then falls to 0 at 1.0. Example, bite = 0.1: tC = 0.667, cClose = 0.444·1.667 = 0.741,
        // cOpen = 0, so lung = 0.741 and the neck gets −0.222.
        float lung = cClose * (1.0F - cOpen);
        float snap = cOpen * (1.0F - cHold);
        float jawOpen = cStrike * (1.0F - cShake);

        this.neck.f_104203_ += 0.5F * snap - 0.3F * lung;
        this.skull.f_104203_ += -0.25F * snap - 0.15F * lung;
        this.jaw.f_104203_ += 0.85F * jawOpen;
        // At full snap the body moves 1.5 along z.
        this.f_103493_.f_104202_ -= 1.5F * snap;
        this.earR.f_104203_ -= 0.35F * snap;
        this.earL.f_104203_ -= 0.35F * snap;

        float pN = Mth.m_14036_(this.pounce, 0.0F, 1.0F);
        // Windows: crouch 0–0.20 and flight 0.20–0.32, both smoothstepped. The landing value tLand
        // runs linearly over 0.32–1.0, without smoothing.
        float tack = Mth.m_14036_((pN - 0.00F) / 0.20F, 0.0F, 1.0F);
        float cInit = tack * tack * (3.0F - 2.0F * tack);
        float tFly = Mth.m_14036_((pN - 0.20F) / 0.12F, 0.0F, 1.0F);
        float cFly = tFly * tFly * (3.0F - 2.0F * tFly);
        float tLand = Mth.m_14036_((pN - 0.32F) / 0.68F, 0.0F, 1.0F);
        float cRise = cInit * (1.0F - cFly);
        float cArc = cFly;

        // Pounce replaces the gait leg values outright. Example: at pN = 0.2, cRise = 1 and cArc =
        // 0, so the front swing is −0.6. At pN = 1, cArc = tLand = 1, so it is −1.25 + 0.2 =
        // −1.05. The left leg trails by 0.08·cArc.
        if (pN > 0.0F) {
            float legA = -0.6F * cRise + cArc * (-1.25F + 0.20F * tLand);
            float legB = legA + 0.08F * cArc;
            frontR = legA;
            frontL = legB;

            float legAh = 0.4F * cRise + 0.9F * cArc;
            float legBh = legAh - 0.08F * cArc;
            hindR = legAh;
            hindL = legBh;

            // The two front fold values are the same, and so are the two hind fold values.
            float canA = 0.8F * cRise + 0.2F * cArc;
            float canB = 0.8F * cRise + 0.2F * cArc;
            float canC = -0.6F * cRise - 0.3F * cArc;
            float canD = -0.6F * cRise - 0.3F * cArc;
            frontRMid = canA;
            frontLMid = canB;
            hindRMid = canC;
            hindLMid = canD;

            this.f_103493_.f_104201_ += 2.0F * cRise * cRise;
            // Body pitch is assigned. It is −0.25 when flight begins (tLand 0) and becomes +0.10
            // as tLand reaches 1.
            this.f_103493_.f_104203_ = -0.25F * cArc * (1.0F - tLand) + 0.10F * cArc * tLand;
            this.neck.f_104203_ += 0.3F * cRise + 0.2F * cArc;
            this.skull.f_104203_ -= 0.2F * cArc;
            this.jaw.f_104203_ += 0.5F * cArc * tLand;
            this.earR.f_104203_ -= 0.6F * (cInit + cArc) * 0.5F;
            this.earL.f_104203_ -= 0.6F * (cInit + cArc) * 0.5F;
            this.tail.f_104203_ += 0.9F * cArc;

            air = 0.0F;
        }

        // Pin moves each leg from its current value toward a fixed pose by weight pn through
        // m_14179_. The targets (−0.6, 0.8, 0.4, −0.6) equal the pounce values at full crouch
        // (cRise = 1).
        float pn = Mth.m_14036_(this.pin, 0.0F, 1.0F);
        if (pn > 0.0F) {
            // Body y grows with pn squared. Example: pn = 0.5 adds 1.75·0.25 = 0.4375.
            float press = pn * pn;
            // crush swings between 0 and 1 with ageInTicks, so the jaw keeps pulsing for as long
            // as pin is held.
            float crush = 0.5F + 0.5F * Mth.m_14031_(ageInTicks * 0.9F);

            float pLA = Mth.m_14179_(pn, frontR, -0.6F);
            float pLB = Mth.m_14179_(pn, frontL, -0.6F);
            float pMA = Mth.m_14179_(pn, frontRMid, 0.8F);
            float pMB = Mth.m_14179_(pn, frontLMid, 0.8F);

            float pHA = Mth.m_14179_(pn, hindR, 0.4F);
            float pHB = Mth.m_14179_(pn, hindL, 0.4F);
            float pCA = Mth.m_14179_(pn, hindRMid, -0.6F);
            float pCB = Mth.m_14179_(pn, hindLMid, -0.6F);

            this.f_103493_.f_104201_ += 1.75F * press;
            this.neck.f_104203_ += 0.7F * pn;
            this.skull.f_104203_ -= 0.1F * pn;
            this.jaw.f_104203_ += (0.2F + 0.12F * crush) * pn;
            this.earR.f_104203_ -= 0.5F * pn;
            this.earL.f_104203_ -= 0.5F * pn;
            this.tail.f_104203_ += 0.4F * pn;

            frontR = pLA;
            frontL = pLB;
            frontRMid = pMA;
            frontLMid = pMB;
            hindR = pHA;
            hindL = pHB;
            hindRMid = pCA;
            hindLMid = pCB;
            air = 0.0F;
        }

        float bk = Mth.m_14036_(this.bark, 0.0F, 1.0F);
        // Windows: in 0–0.15, out 0.60–1.0, pop 0.05–0.25, snap 0.35–0.75. bArc holds at 1 from
        // 0.15 to 0.6. bHeadSnap rises over 0.05–0.25 and falls over 0.35–0.75.
        float bIn = Mth.m_14036_((bk - 0.00F) / 0.15F, 0.0F, 1.0F);
        float bIn2 = bIn * bIn * (3.0F - 2.0F * bIn);
        float bOut = Mth.m_14036_((bk - 0.60F) / 0.40F, 0.0F, 1.0F);
        float bOut2 = bOut * bOut * (3.0F - 2.0F * bOut);
        float bPop = Mth.m_14036_((bk - 0.05F) / 0.20F, 0.0F, 1.0F);
        float bPop2 = bPop * bPop * (3.0F - 2.0F * bPop);
        float bSnap = Mth.m_14036_((bk - 0.35F) / 0.40F, 0.0F, 1.0F);
        float bSnap2 = bSnap * bSnap * (3.0F - 2.0F * bSnap);

        float bArc = bIn2 * (1.0F - bOut2);
        float bHeadSnap = bPop2 * (1.0F - bSnap2);

        this.neck.f_104203_ += 0.35F * bArc;
        this.skull.f_104203_ -= 0.30F * bArc + 0.15F * bHeadSnap;
        this.jaw.f_104203_ += 1.0F * bHeadSnap;

        this.earR.f_104203_ -= 0.3F * bArc;
        this.earL.f_104203_ -= 0.3F * bArc;
        this.f_103493_.f_104202_ -= 0.75F * bArc;

        // From here on, the front upper swings live in bfA and bfB. Guard, frenzy, the write-back
        // and the paw levelling all read these, so a change made to frontR or frontL after this
        // line would never be drawn.
        float bfA = frontR - 0.2F * bArc;
        float bfB = frontL - 0.2F * bArc;

        this.tail.f_104203_ += 0.3F * bArc;

        float gd = Mth.m_14036_(this.guard, 0.0F, 1.0F);
        float g = Mth.m_14036_(this.growl, 0.0F, 1.0F);
        // gWave is computed from the bounded growl, but the x jitter below also reads the raw
        // this.growl.
        float gWave = Mth.m_14031_(g * PI);

        if (gd > 0.0F) {
            // The guard stance fades out while walking.
            float strut = gd * (1.0F - A);

            // Guard targets are 0.7 times the pin targets: −0.42, 0.56, 0.28 and −0.42. Example:
            // gd = 1 and A = 0.5 give strut = 0.5, so the legs sit halfway to the pose and the
            // body y gains 0.98·0.25 = 0.245.
            float gFrA = Mth.m_14179_(strut, bfA, -0.42F);
            float gFrB = Mth.m_14179_(strut, bfB, -0.42F);
            float gFrMA = Mth.m_14179_(strut, frontRMid, 0.56F);
            float gFrMB = Mth.m_14179_(strut, frontLMid, 0.56F);
            float gHrA = Mth.m_14179_(strut, hindR, 0.28F);
            float gHrB = Mth.m_14179_(strut, hindL, 0.28F);
            float gHrMA = Mth.m_14179_(strut, hindRMid, -0.42F);
            float gHrMB = Mth.m_14179_(strut, hindLMid, -0.42F);

            this.f_103493_.f_104201_ += 0.98F * strut * strut;
            this.f_103493_.f_104200_ += Mth.m_14031_(this.growl * PI * 8.0F) * 0.12F * gWave * gd;

            // Head, ear and tail offsets scale by gd alone, not by strut, so they stay at full
            // strength while walking.
            this.neck.f_104203_ += 0.6F * gd;
            this.skull.f_104203_ -= 0.4F * gd;
            this.jaw.f_104203_ += (0.15F + 0.3F * gWave) * gd;
            this.earR.f_104203_ -= 0.5F * gd;
            this.earL.f_104203_ -= 0.5F * gd;
            this.tail.f_104203_ += 0.5F * gd;

            bfA = gFrA;
            bfB = gFrB;
            frontRMid = gFrMA;
            frontLMid = gFrMB;
            hindR = gHrA;
            hindL = gHrB;
            hindRMid = gHrMA;
            hindLMid = gHrMB;
        }

        float sh = Mth.m_14036_(this.shake, 0.0F, 1.0F);
        if (sh > 0.0F) {
            // The shake travels from the head, through the body, to the tail.
            float shk = Mth.m_14031_(sh * 37.7F);
            float flip = Mth.m_14031_(Mth.m_14036_(sh / 0.55F, 0.0F, 1.0F) * PI);
            float again = Mth.m_14031_(Mth.m_14036_((sh - 0.20F) / 0.55F, 0.0F, 1.0F) * PI);
            float end = Mth.m_14031_(Mth.m_14036_((sh - 0.45F) / 0.55F, 0.0F, 1.0F) * PI);

            this.neck.f_104204_ += 0.25F * flip * shk;
            this.hYaw.f_104204_ += 0.60F * flip * shk;
            this.skull.f_104205_ += 0.35F * flip * shk;

            this.earR.f_104205_ += 0.8F * flip * shk;
            this.earL.f_104205_ += 0.8F * flip * shk;

            this.f_103493_.f_104205_ += 0.1F * again * shk;
            this.f_103493_.f_104201_ -= 0.3F * again;

            this.tail.f_104204_ += 0.80F * end * shk;
            this.tailB.f_104204_ += 0.50F * end * shk;
        }

        float fz = Mth.m_14036_(this.frenzy, 0.0F, 1.0F);
        float fs = Mth.m_14036_(this.frenzyStrike, 0.0F, 1.0F);
        // Strike windows: in 0–0.30, switch 0.30–0.45, out 0.55–1.0. fA peaks at 0.30 and is gone
        // by 0.45; fB rises over 0.30–0.45 and falls over 0.55–1.0.
        float fIn = Mth.m_14036_((fs - 0.00F) / 0.30F, 0.0F, 1.0F);
        float fIn2 = fIn * fIn * (3.0F - 2.0F * fIn);
        float fSin = Mth.m_14036_((fs - 0.30F) / 0.15F, 0.0F, 1.0F);
        float fSin2 = fSin * fSin * (3.0F - 2.0F * fSin);
        float fOut = Mth.m_14036_((fs - 0.55F) / 0.45F, 0.0F, 1.0F);
        float fOut2 = fOut * fOut * (3.0F - 2.0F * fOut);

        float fA = fIn2 * (1.0F - fSin2);
        float fB = fSin2 * (1.0F - fOut2);

        if (fz > 0.0F) {
            // The targets are the pin pose scaled by flam = 0.5·fz, blended by fz. Example: at fz
            // = 1 the front swing heads to −0.3 and the body y gains 2·0.25 = 0.5.
            float flam = 0.5F * fz;
            bfA = Mth.m_14179_(fz, bfA, -0.6F * flam);
            bfB = Mth.m_14179_(fz, bfB, -0.6F * flam);

            frontRMid = Mth.m_14179_(fz, frontRMid, 0.8F * flam);
            frontLMid = Mth.m_14179_(fz, frontLMid, 0.8F * flam);

            hindR = Mth.m_14179_(fz, hindR, 0.4F * flam);
            hindL = Mth.m_14179_(fz, hindL, 0.4F * flam);

            hindRMid = Mth.m_14179_(fz, hindRMid, -0.6F * flam);
            hindLMid = Mth.m_14179_(fz, hindLMid, -0.6F * flam);

            this.f_103493_.f_104201_ += 2.0F * flam * flam;
            this.neck.f_104203_ += 0.35F * fz;

            this.earR.f_104203_ -= 0.5F * fz;
            this.earL.f_104203_ -= 0.5F * fz;

            this.tail.f_104203_ += 0.6F * fz;
            air = 0.0F;

            // frenzyKind: 0 = bite, 1 = right paw swipe, 2 = left paw swipe.
            if (this.frenzyKind < 0.5F) {
                this.neck.f_104203_ += (-0.25F * fA + 0.5F * fB) * fz;
                this.jaw.f_104203_ += 0.9F * fA * fz;
                this.f_103493_.f_104202_ -= 1.5F * fB * fz;
            }

            if (this.frenzyKind > 0.5F && this.frenzyKind < 1.5F) {
                // The swipe is added on top of the frenzy blend. Example: fz = 1, fA = 1 and fB =
                // 0 give bfA = −0.3 − 1.3 = −1.6. this.frontR is the part here, unlike the local
                // frontR.
                bfA += (-1.3F * fA - 0.3F * fB) * fz;
                frontRMid += (0.9F * fA - 0.4F * fB) * fz;

                this.frontR.f_104205_ += 0.3F * (fA + fB) * fz;

                this.f_103493_.f_104205_ -= 0.06F * (fA + fB) * fz;
            }

            if (this.frenzyKind > 1.5F) {
                bfB += (-1.3F * fA - 0.3F * fB) * fz;
                frontLMid += (0.9F * fA - 0.4F * fB) * fz;

                this.frontL.f_104205_ -= 0.3F * (fA + fB) * fz;

                this.f_103493_.f_104205_ += 0.06F * (fA + fB) * fz;
            }
        }

        // Any bite lunge, bite snap or bark arc cancels the airborne pose, even mid-air.
        if (snap + lung + bArc > 0.0F) {
            air = 0.0F;
        }

        this.frontR.f_104203_ += bfA;
        this.frontL.f_104203_ += bfB;
        this.hindR.f_104203_ += hindR;
        this.hindL.f_104203_ += hindL;

        // The local Mid values are written to the Can parts, not to the Mid parts.
        this.frontRCan.f_104203_ += frontRMid;
        this.frontLCan.f_104203_ += frontLMid;
        this.hindRCan.f_104203_ += hindRMid;
        this.hindLCan.f_104203_ += hindLMid;

        // Counter-rotate the paws so they stay level with the ground.
        this.frontRPaw.f_104203_ -= (bfA + frontRMid) + this.f_103493_.f_104203_;
        this.frontLPaw.f_104203_ -= (bfB + frontLMid) + this.f_103493_.f_104203_;
        this.hindRPaw.f_104203_ -= (hindR + hindRMid) + this.f_103493_.f_104203_;
        this.hindLPaw.f_104203_ -= (hindL + hindLMid) + this.f_103493_.f_104203_;

        this.neck.f_104203_ += 0.4F * air;
        this.skull.f_104203_ -= 0.25F * air;
        this.earR.f_104203_ -= 0.6F * air;
        this.earL.f_104203_ -= 0.6F * air;
        // The tail lifts 0.15 at full A, plus 0.7 when fully airborne.
        this.tail.f_104203_ += 0.15F * A + 0.7F * air;
        // The idle wag fades with A while a wag locked to stride T grows with A. At A = 0.5 each
        // runs at half strength.
        this.tail.f_104204_ += tailRest * (1.0F - A) + Mth.m_14089_(T) * 0.12F * A;
        this.tailB.f_104204_ += tailRest * 0.6F;
        this.tailB.f_104203_ -= 0.25F * air;

        // Added after every overlay, so these fixed head and ear offsets apply on top of any
        // action while entity.m_6047_() is true.
        if (entity.m_6047_()) {
            this.neck.f_104203_ += 0.55F;
            this.skull.f_104203_ += 0.2F;
            this.earR.f_104203_ += 0.2F;
            this.earL.f_104203_ += 0.2F;
        }

        // a is m_14031_ of f_102608_·PI, a single wave over the swing that adds pitch to the neck,
        // skull and jaw.
        if (this.f_102608_ > 0.0F) {
            float a = Mth.m_14031_(this.f_102608_ * PI);
            this.neck.f_104203_ += a * 0.3F;
            this.skull.f_104203_ -= a * 0.2F;
            this.jaw.f_104203_ += a * 0.7F;
        }
    }

    @Override
    public void m_7695_(PoseStack ms, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // Draws f_103492_, f_103493_ and the four inherited parts, all with the same light,
        // overlay and colour. The neck, head, legs and tail are children of f_103493_.
        this.f_103492_.m_104306_(ms, buffer, packedLight, packedOverlay, r, g, b, a);
        this.f_103493_.m_104306_(ms, buffer, packedLight, packedOverlay, r, g, b, a);

        this.f_170852_.m_104306_(ms, buffer, packedLight, packedOverlay, r, g, b, a);
        this.f_170853_.m_104306_(ms, buffer, packedLight, packedOverlay, r, g, b, a);
        this.f_170854_.m_104306_(ms, buffer, packedLight, packedOverlay, r, g, b, a);
        this.f_170855_.m_104306_(ms, buffer, packedLight, packedOverlay, r, g, b, a);
    }

    /**
     * Applies the parts' current transforms in tree order (body → neck → nTop → hYaw → skull), so
     * the pose stack ends in skull space with this frame's pose. It then offsets by (0, 0.08,
     * −0.5) and applies two fixed rotations, 90° and 260°.
     */
    public void m_6002_(HumanoidArm arm, PoseStack ms) {
        this.f_103493_.m_104299_(ms);
        this.neck.m_104299_(ms);
        this.nTop.m_104299_(ms);
        this.hYaw.m_104299_(ms);
        this.skull.m_104299_(ms);
        ms.m_85837_(0.0, 0.08, -0.5);
        ms.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        ms.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    /**
     * Returns f_103492_, not the animated skull, so callers get that part's transform.
     */
    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
