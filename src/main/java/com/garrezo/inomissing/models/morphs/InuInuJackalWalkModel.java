/*
 * Builds and animates a four-legged jackal model: a static layer definition supplies the part
 * tree, m_6973_ poses it every frame, m_7695_ draws it, and m_6002_ places held items at the
 * muzzle. Each frame the pose is rebuilt from scratch: a grounded gait or a fixed airborne spread
 * is picked first, then the public progress fields leap, narikiba, jarret and anubis can each
 * replace the leg angles with a scripted move. Every branch writes into the same locals (fRS, fLS,
 * hRS, hLS and braseA to braseD), and these are applied to the leg chains in a single pass near
 * the end. The child-part fields are looked up by the names given in createBodyLayer, so the two
 * must stay in step.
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
 * Quadruped morph model whose parts hang under f_103493_ as neck, four three-joint legs ending in
 * paws, and a three-segment tail, all animated in m_6973_.
 */
public class InuInuJackalWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
    /**
     * The layer key the renderer registers for createBodyLayer; the path and the "main" name must
     * match where this model is baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_jackal_walk"), "main");

    private static final float PI = (float) Math.PI;
    /**
     * Gait tuning: STRIDE and RUN_STRIDE scale limbSwing into a phase in radians, TROT_AMP and
     * RUN_AMP are peak leg swing, FOLD_F and FOLD_H scale knee fold, and BOB, LEG and LIFT shape
     * body height.
     */
    private static final float STRIDE = 0.75f;
    private static final float RUN_STRIDE = 0.55f;
    private static final float TROT_AMP = 0.60f;
    private static final float RUN_AMP = 0.95f;
    private static final float FOLD_F = 1.00f;
    private static final float FOLD_H = 0.80f;
    private static final float FLEX = 0.05f;
    private static final float BOB = 0.60f;
    private static final float LEG = 6.0f;
    private static final float LIFT = 0.3f;
    private static final float CROUCH = 2.0f;
    /**
     * Offsets for the jarret and anubis moves, in model units for offsets along f_104201_ and
     * f_104202_.
     */
    private static final float JARRET_PULL = 2.00f;
    private static final float JARRET_LUNGE = 5.00f;
    private static final float JARRET_BRACE = 0.17f;
    private static final float JARRET_LOW = 2.44f;
    private static final float JARRET_REACH_Y = 1.14f;
    private static final float JARRET_PULL_Y = 1.27f;
    private static final float JARRET_PULL_Y2 = 2.44f;
    private static final float ANUBIS_HOP = 6.0f;
    private static final float ANUBIS_LUNGE = 6.0f;
    private static final float ANUBIS_FOLLOW = 2.50f;
    private static final float ANUBIS_LOW = 2.01f;
    private static final float ANUBIS_DOWN_Y = 0.67f;

    /**
     * Move progress set from outside; m_6973_ runs a move only while its value is above zero, and
     * its phase windows span 0 to 1, with every ramp clamped so values past 1 hold the final pose.
     */
    public float leap;
    public float narikiba;
    public float jarret;
    public float anubis;

    /**
     * Initializers run after super(root) returns, so f_103493_ is already set here; each lookup
     * name must match a child added in createBodyLayer.
     */
    private final ModelPart neck = f_103493_.m_171324_("neck");
    private final ModelPart nTop = neck.m_171324_("nTop");
    private final ModelPart hYaw = nTop.m_171324_("hYaw");
    private final ModelPart skull = hYaw.m_171324_("skull");
    private final ModelPart jaw = skull.m_171324_("jaw");
    private final ModelPart earR = skull.m_171324_("earR");
    private final ModelPart earL = skull.m_171324_("earL");
    private final ModelPart eyeR = skull.m_171324_("eyeR");
    private final ModelPart eyeL = skull.m_171324_("eyeL");

    private final ModelPart frontR = f_103493_.m_171324_("frontR");
    private final ModelPart frontRMid = frontR.m_171324_("frontRMid");
    private final ModelPart frontRCan = frontRMid.m_171324_("frontRCan");
    private final ModelPart frontRPaw = frontRCan.m_171324_("frontRPaw");
    private final ModelPart hindR = f_103493_.m_171324_("hindR");
    private final ModelPart hindRMid = hindR.m_171324_("hindRMid");
    private final ModelPart hindRCan = hindRMid.m_171324_("hindRCan");
    private final ModelPart hindRPaw = hindRCan.m_171324_("hindRPaw");

    private final ModelPart frontL = f_103493_.m_171324_("frontL");
    private final ModelPart frontLMid = frontL.m_171324_("frontLMid");
    private final ModelPart frontLCan = frontLMid.m_171324_("frontLCan");
    private final ModelPart frontLPaw = frontLCan.m_171324_("frontLPaw");
    private final ModelPart hindL = f_103493_.m_171324_("hindL");
    private final ModelPart hindLMid = hindL.m_171324_("hindLMid");
    private final ModelPart hindLCan = hindLMid.m_171324_("hindLCan");
    private final ModelPart hindLPaw = hindLCan.m_171324_("hindLPaw");

    private final ModelPart tail = f_103493_.m_171324_("tail");
    private final ModelPart tailB = tail.m_171324_("tailB");
    private final ModelPart tailC = tailB.m_171324_("tailC");

    /**
     * Takes the baked root; every part field is resolved from it by the field initializers above.
     */
    public InuInuJackalWalkModel(ModelPart root)
    {
        super(root);
    }

    /**
     * Starts from the stock quadruped mesh and then replaces its parts by name, putting every
     * visible cube under "body" and its children; the returned layer uses a 64 by 64 texture, so
     * every UV offset below must fit inside it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);

        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Re-adding "head" with no cubes replaces the base part of that name, so its pose stays
        // available while the drawn head is skull under the body tree.
        partdefinition.m_171599_("head",
                        CubeListBuilder.m_171558_(),
                        PartPose.m_171419_(0.0F, 5.0F, -11.75F));

        PartDefinition body = partdefinition.m_171599_(
                "body",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 0).m_171488_(-3.0F, -3.0F, -10.25F, 6.0F, 7.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-2.5F, -2.5F, -2.5F, 5.0F, 5.0F, 13.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        // The neck tilts by -2.5415 rad and nTop turns back by +2.5415, so hYaw and skull start
        // level while the neck box still slants.
        PartDefinition neckRoot = body.m_171599_("neck",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 15).m_171488_(-2.0F, -1.5F, -2.5F, 4.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.25F, -8.5F, -2.5415F, -0.0F, 0.0F));

        PartDefinition nTop = neckRoot.m_171599_("nTop",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 5.7554F, 0.0F, 2.5415F, -0.0F, 0.0F));

        // hYaw is an empty pivot kept between nTop and skull so head yaw can be set apart from the
        // skull's own pitch.
        PartDefinition hYaw = nTop.m_171599_("hYaw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition skull = hYaw.m_171599_("skull",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 18).m_171488_(-2.5F, -3.5F, -4.5F, 5.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(22, 28).m_171488_(-1.5F, -1.125F, -11.75F, 3.0F, 3.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(28, 48).m_171488_(-1.0F, -1.375F, -12.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.1745F, -0.0F, 0.0F));

        skull.m_171599_("jaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 39).m_171488_(-1.0F, -0.125F, -7.5F, 2.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0F, -3.5F, 0.0873F, 0.0F, 0.0F));

        skull.m_171599_("earR",
                CubeListBuilder.m_171558_()
                        .m_171514_(18, 48).m_171488_(-1.0F, -3.0F, -0.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(24, 48).m_171488_(-0.5F, -7.0F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F, 0.0F, -0.03F)),
                PartPose.m_171423_(-1.0F, -2.75F, -0.5F, -0.1396F, 0.2443F, -0.1396F));

        // Left-side parts reuse the right-side UVs with mirroring switched on and then off again,
        // and their poses negate the yaw and roll of the right side.
        skull.m_171599_("earL",
                CubeListBuilder.m_171558_()
                        .m_171514_(18, 48).m_171480_().m_171488_(-1.0F, -3.0F, -0.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(24, 48).m_171480_().m_171488_(-0.5F, -7.0F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F, 0.0F, -0.03F)).m_171555_(false),
                PartPose.m_171423_(1.0F, -2.75F, -0.5F, -0.1396F, -0.2443F, 0.1396F));

        skull.m_171599_("eyeR",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 50).m_171488_(-1.0F, -0.5F, -0.52F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.25F, -2.375F, -4.08F));

        skull.m_171599_("eyeL",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 50).m_171480_().m_171488_(-1.0F, -0.5F, -0.52F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(1.25F, -2.375F, -4.08F));

        // Each leg is a four-part chain, upper, Mid, Can, Paw, with Mid and Paw posed under their
        // parents; m_6973_ only turns the upper part, Can and Paw.
        PartDefinition frontR = body.m_171599_("frontR",
                CubeListBuilder.m_171558_()
                        .m_171514_(18, 39).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -0.5F, -7.0F, 0.1047F, -0.0055F, 0.052F));
        PartDefinition frontRMid = frontR.m_171599_("frontRMid",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 39).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 4.7828F, -0.0F, -0.1914F, -0.0082F, -0.0948F));
        PartDefinition frontRCan = frontRMid.m_171599_("frontRCan",
                CubeListBuilder.m_171558_()
                        .m_171514_(10, 48).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, -0.03F)),
                PartPose.m_171423_(0.0F, 5.7771F, -0.0F, -0.0376F, -0.0F, 0.0433F));
        frontRCan.m_171599_("frontRPaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(54, 46).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.0156F, 0.0F, 0.1244F, -0.0F, 0.0F));

        PartDefinition hindR = body.m_171599_("hindR",
                CubeListBuilder.m_171558_()
                        .m_171514_(44, 28).m_171488_(-1.5F, -1.5F, -2.0F, 3.0F, 7.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -0.5F, 6.75F, -0.506F, 0.0353F, 0.0636F));
        PartDefinition hindRMid = hindR.m_171599_("hindRMid",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 29).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 5.1615F, 0.0F, 1.3449F, 0.0362F, -0.081F));
        PartDefinition hindRCan = hindRMid.m_171599_("hindRCan",
                CubeListBuilder.m_171558_()
                        .m_171514_(50, 39).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 6.7315F, -0.0F, -0.9796F, -0.0293F, 0.0175F));
        hindRCan.m_171599_("hindRPaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 48).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 3.5377F, 0.0F, 0.1419F, -0.0F, 0.0353F));

        PartDefinition frontL = body.m_171599_("frontL",
                CubeListBuilder.m_171558_()
                        .m_171514_(18, 39).m_171480_().m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(2.0F, -0.5F, -7.0F, 0.1047F, 0.0055F, -0.052F));
        PartDefinition frontLMid = frontL.m_171599_("frontLMid",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 39).m_171480_().m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 4.7828F, -0.0F, -0.1914F, 0.0082F, 0.0948F));
        PartDefinition frontLCan = frontLMid.m_171599_("frontLCan",
                CubeListBuilder.m_171558_()
                        .m_171514_(10, 48).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, -0.03F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 5.7771F, -0.0F, -0.0376F, 0.0F, -0.0433F));
        frontLCan.m_171599_("frontLPaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(54, 46).m_171480_().m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 2.0156F, 0.0F, 0.1244F, -0.0F, 0.0F));

        PartDefinition hindL = body.m_171599_("hindL",
                CubeListBuilder.m_171558_()
                        .m_171514_(44, 28).m_171480_().m_171488_(-1.5F, -1.5F, -2.0F, 3.0F, 7.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(2.0F, -0.5F, 6.75F, -0.506F, -0.0353F, -0.0636F));
        PartDefinition hindLMid = hindL.m_171599_("hindLMid",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 29).m_171480_().m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 5.1615F, 0.0F, 1.3449F, -0.0362F, 0.081F));
        PartDefinition hindLCan = hindLMid.m_171599_("hindLCan",
                CubeListBuilder.m_171558_()
                        .m_171514_(50, 39).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(-0.03F, 0.0F, 0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 6.7315F, -0.0F, -0.9796F, 0.0293F, -0.0175F));
        hindLCan.m_171599_("hindLPaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 48).m_171480_().m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 3.5377F, 0.0F, 0.1419F, -0.0F, -0.0353F));

        // Tail chain of three boxes, each hung at the end of its parent so a turn on tail carries
        // tailB and tailC with it.
        PartDefinition tail = body.m_171599_("tail",
                CubeListBuilder.m_171558_()
                        .m_171514_(38, 46).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.75F, 9.75F, 0.8961F, -0.0F, 0.0F));
        PartDefinition tailB = tail.m_171599_("tailB",
                CubeListBuilder.m_171558_()
                        .m_171514_(38, 39).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.2016F, 0.0F, -0.235F, -0.0F, 0.0F));
        tailB.m_171599_("tailC",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 46).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.8504F, 0.0F, -0.2805F, -0.0F, 0.0F));

        // The four leg names are replaced with empty parts at pivots matching the visible leg
        // roots under body.
        partdefinition.m_171599_("right_hind_leg",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-2.0F, 10.5F, 6.75F));

        partdefinition.m_171599_("left_hind_leg",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(2.0F, 10.5F, 6.75F));

        partdefinition.m_171599_("right_front_leg",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-2.0F, 10.5F, -7.0F));

        partdefinition.m_171599_("left_front_leg",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(2.0F, 10.5F, -7.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Rebuilds the full pose each frame: head follow and idle motion, then one leg source (gait,
     * airborne, or a move), then the leg chains, tail, and final overrides for m_6047_ and
     * f_102608_.
     */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float age, float yaw, float pitch) {
        // Runs first because the rest of the method adds onto rotations and offsets with +=, which
        // would pile up across frames if parts did not start back at their base pose.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, age, yaw, pitch);

        // The yaw found on f_103492_ is clamped to ±1.10 rad and split 40% to neck and 60% to
        // hYaw, so the full turn is spread across two joints; a 1.0 rad yaw gives 0.40 and 0.60.
        float yawRad = Mth.m_14036_(f_103492_.f_104204_, -1.10F, 1.10F);
        this.neck.f_104204_ = yawRad * 0.40F;
        this.hYaw.f_104204_ = yawRad * 0.60F;
        this.neck.f_104203_ += f_103492_.f_104203_ * 0.40F;
        this.skull.f_104203_ += f_103492_.f_104203_ * 0.50F;

        // Idle breathing: sin runs -1 to 1, so the body rises by 0 to 0.16 units on a slow cycle.
        this.f_103493_.f_104201_ -= (1.0F + Mth.m_14031_(age * 0.10F)) * 0.08F;

        // Only the positive half of the sine moves earR and only the negative half moves earL, so
        // the ears twitch in turn rather than together.
        float sniff = Mth.m_14031_(age * 0.05F);
        this.earR.f_104204_ += Math.max(0.0F, sniff) * 0.35F;
        this.earL.f_104204_ -= Math.max(0.0F, -sniff) * 0.35F;
        this.earR.f_104203_ -= Mth.m_14031_(age * 0.13F) * 0.04F;
        this.earL.f_104203_ -= Mth.m_14031_(age * 0.13F + 1.3F) * 0.04F;

        // Idle tail wag, blended against stride sway by amp further down.
        float tailWag = Mth.m_14031_(age * 0.12F) * 0.12F;

        // Walking default; the m_20142_ branch replaces phase with the shorter RUN_STRIDE scale.
        float phase = limbSwing * STRIDE;
        float amp = limbSwingAmount;

        float tuck = 0.0F, brace = 0.0F, crouch = 0.0F, leanBack = 0.0F, leanFwd = 0.0F;
        float braseA = 0.0F, braseB = 0.0F, braseC = 0.0F, braseD = 0.0F;

        float fRS, fLS, hRS, hLS;

        // Gait branch: each leg swings as cos(phase + offset). At walking offsets frontR and hindL
        // share 0 and frontL and hindR share PI, so the diagonal pairs move together.
        if (entity.m_20096_())
        {
            float swing = TROT_AMP;
            float offA = 0.0F;
            float offB = 0.0F;
            float offC = PI;
            float offD = PI;

            // Faster gait: the offsets become frontR PI, hindL 0.35, frontL PI+0.35, hindR 0,
            // swing grows to RUN_AMP, and tuck follows amp.
            if (entity.m_20142_())
            {
                tuck = amp;
                phase = limbSwing * RUN_STRIDE;
                swing = RUN_AMP;
                offA = PI;
                offB = 0.35F;
                offC = PI + 0.35F;
                offD = 0.0F;

                // Small body pitch with the stride; its absolute value times 9 lowers the body at
                // both pitch extremes, and BOB adds a drop over the half cycle where
                // sin(phase+0.80) is positive.
                this.f_103493_.f_104203_ = Mth.m_14031_(phase) * 0.05F * amp;
                this.f_103493_.f_104201_ -= Mth.m_14154_(this.f_103493_.f_104203_) * 9.0F;
                this.f_103493_.f_104201_ -= Math.max(0.0F, Mth.m_14031_(phase + 0.80F)) * BOB * amp;
            }

            fRS = Mth.m_14089_(phase + offA) * swing * amp;
            fLS = Mth.m_14089_(phase + offC) * swing * amp;
            hRS = Mth.m_14089_(phase + offD) * swing * amp;
            hLS = Mth.m_14089_(phase + offB) * swing * amp;

            // Knee fold uses the sine of the same phase, so it peaks a quarter cycle away from the
            // swing peak; front Cans fold one way and hind Cans the other, shown by the sign.
            braseA = Math.max(0.0F, Mth.m_14031_(phase + offA)) * FOLD_F * amp;
            braseB = Math.max(0.0F, Mth.m_14031_(phase + offC)) * FOLD_F * amp;
            braseC = -Math.max(0.0F, Mth.m_14031_(phase + offD)) * FOLD_H * amp;
            braseD = -Math.max(0.0F, Mth.m_14031_(phase + offB)) * FOLD_H * amp;

            // supp is the smallest absolute swing of the four legs, the leg closest to vertical.
            float c0 = Mth.m_14154_(fRS);
            float c1 = Mth.m_14154_(fLS);
            float c2 = Mth.m_14154_(hRS);
            float c3 = Mth.m_14154_(hLS);
            float supp = Math.min(Math.min(c0, c1), Math.min(c2, c3));
            // Lowers the body as even the most upright leg tilts: with amp 1 and all swings at
            // 0.60, 6 × (1 − cos 0.60) ≈ 1.05, minus LIFT gives about +0.75; at zero swing only
            // −0.30 is left.
            this.f_103493_.f_104201_ += LEG * (1.0F - Mth.m_14089_(supp)) - LIFT * amp;
        }
        else
        {
            // Off the m_20096_ branch the legs take a fixed spread, fronts forward and hinds back,
            // and tuck is fully on.
            fRS = -0.90F;
            fLS = -0.80F;
            hRS = 0.90F;
            hLS = 0.80F;
            this.f_103493_.f_104203_ = -0.10F;
            tuck = 1.0F;
        }

        // Leap move: coil over t 0 to 0.20, extend 0.20 to 0.32, flair 0.32 to 0.75, land 0.75 to
        // 1. Its leg values replace any gait values set above.
        if (this.leap > 0.0F)
        {
            float t = this.leap;
            float coil = Mth.m_14036_(t / 0.20F, 0.0F, 1.0F);
            float extend = Mth.m_14036_((t - 0.20F) / 0.12F, 0.0F, 1.0F);
            float flair = Mth.m_14036_((t - 0.32F) / 0.43F, 0.0F, 1.0F);
            float land = Mth.m_14036_((t - 0.75F) / 0.25F, 0.0F, 1.0F);

            // Smoothstep, x²(3−2x), eases each ramp in and out; the other moves use the same form.
            float cS = coil * coil * (3.0F - 2.0F * coil);
            float eS = extend * extend * (3.0F - 2.0F * extend);

            // air peaks at the end of coil, fades as extend ends, then rises again as sin(land·π)
            // near landing; landW is weight for the stretched pose. At t=0.26: cS=1, eS=0.5,
            // land=0, so air=0.5 and landW=0.5, giving fRS = −0.30 − 0.55 = −0.85.
            float air = cS * (1.0F - eS) + Mth.m_14031_(land * PI) * 0.80F;
            float landW = eS * (1.0F - land);

            fRS = -0.60F * air + landW * (-1.10F + 0.50F * flair);
            // The left side is offset by ±0.08·landW so the pair does not move in perfect
            // lockstep.
            fLS = fRS + 0.08F * landW;
            hRS = 0.40F * air + landW * (1.00F - 0.90F * flair);
            hLS = hRS - 0.08F * landW;

            braseA = 0.80F * air + landW * 0.90F * Mth.m_14031_(flair * PI);
            braseB = braseA;
            braseC = -0.60F * air - landW * 0.60F * Mth.m_14031_(flair * PI);
            braseD = braseC;

            // Body offset grows with air squared, and the body pitch set here replaces the gait
            // pitch.
            this.f_103493_.f_104201_ += JARRET_PULL * air * air;
            this.f_103493_.f_104203_ = -landW * (0.30F - 0.40F * flair);

            this.neck.f_104203_ += 0.30F * air - 0.25F * landW;
            this.skull.f_104203_ -= 0.15F * landW;
            this.earR.f_104203_ -= 0.50F * (cS + landW);
            this.earL.f_104203_ -= 0.50F * (cS + landW);

            this.tail.f_104203_ += 0.90F * landW;

            // Every move sets tuck to zero so the idle tuck lean further down does not add onto
            // its own head and tail pose.
            tuck = 0.0F;
        }

        // Narikiba move: coil 0 to 0.26, extend 0.26 to 0.86, pl (pull back) 0.80 to 1, jaw 0.34
        // to 0.46. When more than one move is active, the later block overwrites the leg locals
        // and body pitch.
        if (this.narikiba > 0.0F)
        {
            float t = this.narikiba;
            float coil = Mth.m_14036_(t / 0.26F, 0.0F, 1.0F);
            float extend = Mth.m_14036_((t - 0.26F) / 0.60F, 0.0F, 1.0F);
            float pl = Mth.m_14036_((t - 0.80F) / 0.20F, 0.0F, 1.0F);
            float jaw = Mth.m_14036_((t - 0.34F) / 0.12F, 0.0F, 1.0F);

            float cS = coil * coil * (3.0F - 2.0F * coil);
            float plS = pl * pl * (3.0F - 2.0F * pl);
            float jS = jaw * jaw * (3.0F - 2.0F * jaw);

            float crouchN = cS * (1.0F - plS);
            // snipe is a sine hump over the extend window that peaks at t=0.56, and bw eases the
            // crouch off by up to 60% while snipe is high.
            float snipe = Mth.m_14031_(extend * PI) * (1.0F - plS);

            float bw = crouchN * (1.0F - 0.60F * snipe);

            // Worked case at t=0.56: crouchN=1, snipe=1, bw=0.4, so fRS = −0.24 − 0.90 = −1.14,
            // and the body offset is 2·0.16 − 1.5 = −1.18.
            fRS = -0.60F * bw - 0.90F * snipe;
            fLS = -0.60F * bw - 0.60F * snipe;
            hRS = 0.40F * bw + 0.80F * snipe;
            hLS = 0.40F * bw + 0.55F * snipe;

            braseA = 0.80F * bw + 0.50F * snipe;
            braseB = braseA;
            braseC = -0.60F * bw - 0.30F * snipe;
            braseD = braseC;

            this.f_103493_.f_104201_ += 2.0F * bw * bw - 1.5F * snipe;
            this.f_103493_.f_104203_ = -0.06F * snipe;

            this.neck.f_104203_ += 0.35F * crouchN;
            this.skull.f_104203_ -= 0.20F * crouchN;

            // bite is +0.70·crouchN before the jaw ramp and −0.80·crouchN after it, so the head
            // swings to one side and then snaps across to the other.
            float bite = (0.70F - 1.50F * jS) * crouchN;
            this.neck.f_104204_ += bite * 0.45F;
            this.hYaw.f_104204_ += bite * 0.55F;
            this.skull.f_104205_ -= bite * 0.25F;
            // Jaw pitch is forced to zero, which also drops any idle jaw motion added earlier this
            // frame.
            this.jaw.f_104203_ = 0.0F;

            this.earR.f_104203_ -= 0.70F * crouchN;
            this.earL.f_104203_ -= 0.70F * crouchN;

            this.tail.f_104203_ += 0.80F * crouchN;

            tuck = 0.0F;
        }

        // Jarret move: coil 0 to 0.40, hold 0.45 to 0.75, release 0.80 to 1.
        if (this.jarret > 0.0F)
        {
            float t = this.jarret;
            float coil = Mth.m_14036_(t / 0.40F, 0.0F, 1.0F);
            float hold = Mth.m_14036_((t - 0.45F) / 0.30F, 0.0F, 1.0F);
            float release = Mth.m_14036_((t - 0.80F) / 0.20F, 0.0F, 1.0F);

            float cS = coil * coil * (3.0F - 2.0F * coil);
            float hS = hold * hold * (3.0F - 2.0F * hold);
            float rS = release * release * (3.0F - 2.0F * release);

            // hoverG is the crouch weight, hoverK the braced hold, and launched is high only in
            // the gap between coil finishing and hold starting, roughly t 0.40 to 0.45.
            float hoverG = cS * (1.0F - rS);
            float hoverK = hS * (1.0F - rS);
            float launched = cS * (1.0F - hS) * (1.0F - rS);

            // buildup climbs over t 0 to 0.30, stays at 1 until 0.36, and reaches 0 by 0.42, so
            // the jaw opens and closes just before the launch.
            float buildup = Mth.m_14036_(t / 0.30F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((t - 0.36F) / 0.06F, 0.0F, 1.0F));

            fRS = -0.60F * hoverG - 0.50F * launched - JARRET_BRACE * hoverK;
            fLS = -0.60F * hoverG - 0.35F * launched - JARRET_BRACE * hoverK;
            hRS = 0.40F * hoverG + 0.45F * launched - JARRET_BRACE * hoverK;
            hLS = 0.40F * hoverG + 0.30F * launched - JARRET_BRACE * hoverK;

            braseA = 0.80F * hoverG + 0.30F * launched;
            braseB = braseA;
            braseC = -0.60F * hoverG - 0.20F * launched;
            braseD = braseC;

            // At t=0.42 (hoverG=1, launched=1, hoverK=0) the body drops 2.44 + 1.14 = 3.58 and
            // moves 5 units on f_104202_; at t=0.75 (hoverK=1, launched=0) the drop is 2.44 +
            // (1.27 − 2.44) = 1.27, and the move on f_104202_ is +2.0 the other way.
            this.f_103493_.f_104201_ += JARRET_LOW * hoverG * hoverG + JARRET_REACH_Y * launched * launched + hoverK * (JARRET_PULL_Y - JARRET_PULL_Y2 * hoverK);
            this.f_103493_.f_104202_ += JARRET_PULL * hoverK - JARRET_LUNGE * launched;
            this.f_103493_.f_104203_ = 0.06F * launched;

            this.neck.f_104203_ += 0.75F * hoverG - 0.20F * hoverK;
            this.skull.f_104203_ += 0.15F * hoverG;
            this.hYaw.f_104204_ += 0.25F * hoverG;
            this.skull.f_104205_ += 0.45F * hoverG;
            this.jaw.f_104203_ += 0.75F * buildup;

            this.earR.f_104203_ -= 0.70F * hoverG;
            this.earL.f_104203_ -= 0.70F * hoverG;

            this.tail.f_104203_ += 0.50F * hoverG;

            tuck = 0.0F;
        }

        // Anubis move: settle 0 to 0.15, snarl 0.40 to 0.52, posture 0.52 to 0.60, follow 0.60 to
        // 0.70, charge 0.80 to 1.
        if (this.anubis > 0.0F)
        {
            float t = this.anubis;
            float settle = Mth.m_14036_(t / 0.15F, 0.0F, 1.0F);
            float snarl = Mth.m_14036_((t - 0.40F) / 0.12F, 0.0F, 1.0F);
            float posture = Mth.m_14036_((t - 0.52F) / 0.08F, 0.0F, 1.0F);
            float charge = Mth.m_14036_((t - 0.80F) / 0.20F, 0.0F, 1.0F);

            float sS = settle * settle * (3.0F - 2.0F * settle);
            float snS = snarl * snarl * (3.0F - 2.0F * snarl);
            float psA = posture * posture * (3.0F - 2.0F * posture);
            float chS = charge * charge * (3.0F - 2.0F * charge);

            // Three blended stages, each faded out by the next: xhold while settled, snarlK during
            // the snarl, then poseK from posture until charge.
            float xhold = sS * (1.0F - snS) * (1.0F - chS);
            float snarlK = snS * (1.0F - psA) * (1.0F - chS);
            float poseK = psA * (1.0F - chS);

            float follow = Mth.m_14036_((t - 0.60F) / 0.10F, 0.0F, 1.0F);
            float launch = follow * follow * (3.0F - 2.0F * follow);
            // howl is full at t=0.60, where posture is complete and follow has not started, and
            // falls to zero by 0.70; with ANUBIS_HOP it lifts the body by 6 units at its peak.
            float howl = psA * (1.0F - launch);
            // The second term is a short jaw snap in t 0.56 to 0.60: at 0.58 it is 0.5 × 1 = 0.5,
            // at 0.59 it is 0.75 × 0.5 = 0.375.
            float snip = snS * (1.0F - psA) + Mth.m_14036_((t - 0.56F) / 0.04F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((t - 0.58F) / 0.02F, 0.0F, 1.0F));

            this.neck.f_104203_ += -0.45F * xhold + 0.15F * snarlK + 0.80F * poseK - 0.45F * howl;
            this.skull.f_104203_ += 0.35F * xhold - 0.20F * snarlK + 0.25F * poseK;

            this.earR.f_104203_ += 0.15F * xhold - 0.60F * (snarlK + poseK);
            this.earL.f_104203_ += 0.15F * xhold - 0.60F * (snarlK + poseK);
            // Scaling by (1 − xhold) damps the idle ear and tail yaw to nothing while the settled
            // hold is full.
            this.earR.f_104204_ *= (1.0F - xhold);
            this.earL.f_104204_ *= (1.0F - xhold);

            this.tail.f_104203_ += -0.25F * xhold + 0.60F * (snarlK + poseK);
            this.tail.f_104204_ *= (1.0F - xhold);

            this.jaw.f_104203_ += 0.90F * snip;

            float drop = snarlK + 0.60F * poseK;

            fRS = -0.60F * drop - 0.55F * poseK - 0.50F * howl;
            fLS = -0.60F * drop - 0.40F * poseK - 0.50F * howl;
            hRS = 0.40F * drop + 0.50F * poseK + 0.40F * howl;
            hLS = 0.40F * drop + 0.35F * poseK + 0.40F * howl;

            braseA = 0.80F * drop;
            braseB = braseA;
            braseC = -0.60F * drop;
            braseD = braseC;

            this.f_103493_.f_104201_ += ANUBIS_LOW * drop * drop + (ANUBIS_DOWN_Y * poseK) * poseK - ANUBIS_HOP * howl;
            // While poseK is 1 the body moves 6 units on f_104202_, plus up to 2.5 more as launch
            // completes between t 0.60 and 0.70.
            this.f_103493_.f_104202_ -= ANUBIS_LUNGE * poseK + ANUBIS_FOLLOW * launch * poseK;
            this.f_103493_.f_104203_ = 0.12F * poseK;

            tuck = 0.0F;
        }

        // Single point where the chosen leg angles reach the parts, so every branch above only
        // needs to fill the locals.
        this.frontR.f_104203_ += fRS;
        this.frontL.f_104203_ += fLS;
        this.hindR.f_104203_ += hRS;
        this.hindL.f_104203_ += hLS;

        this.frontRCan.f_104203_ += braseA;
        this.frontLCan.f_104203_ += braseB;
        this.hindRCan.f_104203_ += braseC;
        this.hindLCan.f_104203_ += braseD;

        // Each paw subtracts the sum of the angles added above it (upper swing, Can fold and body
        // pitch), and Mid is left alone, so the paw keeps its rest angle to the ground whatever
        // the leg does.
        this.frontRPaw.f_104203_ -= (fRS + braseA + this.f_103493_.f_104203_);
        this.frontLPaw.f_104203_ -= (fLS + braseB + this.f_103493_.f_104203_);
        this.hindRPaw.f_104203_ -= (hRS + braseC + this.f_103493_.f_104203_);
        this.hindLPaw.f_104203_ -= (hLS + braseD + this.f_103493_.f_104203_);

        // Tuck adds a head-down, ears-back lean and tucks the tail; it is 1 in the air, amp while
        // running, and 0 during any move.
        this.neck.f_104203_ += 0.40F * tuck;
        this.skull.f_104203_ -= 0.25F * tuck;
        this.earR.f_104203_ -= 0.60F * tuck;
        this.earL.f_104203_ -= 0.60F * tuck;
        this.tail.f_104203_ += 0.15F * amp + 0.70F * tuck;
        // Assigned rather than added: with amp 0 the tail only wags idly, with amp 1 it only sways
        // with cos(phase).
        this.tail.f_104204_ = tailWag * (1.0F - amp) + Mth.m_14089_(phase) * 0.12F * amp;
        this.tailB.f_104204_ = tailWag * 0.60F;
        this.tailB.f_104203_ -= 0.25F * tuck;

        // Applied after every branch, so when m_6047_ is true the head lowers on top of any move
        // pose.
        if (entity.m_6047_())
        {
            this.neck.f_104203_ += 0.55F;
            this.skull.f_104203_ += 0.20F;
            this.earR.f_104203_ += 0.20F;
            this.earL.f_104203_ += 0.20F;
        }

        if (this.f_102608_ > 0.0F)
        {
            // sin(f_102608_·π) is 0 at 0, peaks at 0.5 and returns to 0 at 1, giving a single head
            // dip and jaw snap per swing.
            float atk = Mth.m_14031_(this.f_102608_ * PI);
            this.neck.f_104203_ += atk * 0.30F;
            this.skull.f_104203_ -= atk * 0.20F;
            this.jaw.f_104203_ += atk * 0.70F;
        }
    }

    /**
     * Draws six parts with the same light, overlay and colour; the child parts of each are drawn
     * along with it.
     */
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, float red, float green, float blue, float alpha) {
        f_103492_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        f_103493_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);

        f_170852_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        f_170853_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        f_170854_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        f_170855_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
    }

    /**
     * Applies the transforms of f_103493_, neck, nTop, hYaw and skull in parent-to-child order so
     * the pose stack ends up in skull space, then offsets and turns the item toward the muzzle.
     */
    public void m_6002_(HumanoidArm arm, PoseStack poseStack)
    {
        this.f_103493_.m_104299_(poseStack);
        this.neck.m_104299_(poseStack);
        this.nTop.m_104299_(poseStack);
        this.hYaw.m_104299_(poseStack);
        this.skull.m_104299_(poseStack);

        // The offset is in block units: 0.08 along y and 0.5 along negative z from the skull
        // pivot, followed by turns of 90 and 260 degrees about two axes.
        poseStack.m_85837_(0.0, 0.08, -0.5);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260));
    }

    /**
     * Returns f_103492_ as this model's head part.
     */
    public ModelPart m_5585_() { return this.f_103492_; }
}
