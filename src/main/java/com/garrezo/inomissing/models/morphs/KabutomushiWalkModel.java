/*
 * Defines a posable, renderable model with six legs, two alternative horn chains, elytra and a
 * pair of flat wings. createBodyLayer builds the part tree, and the constructor looks up the same
 * parts by their string names. m_6973_ poses the parts each frame. It lays down a walking gait
 * first, then either the open flight pose or the folded pose, and finally blends ram, shell and
 * dive poses on top in that order. m_7695_ draws the parts and, while flying, draws the wings a
 * second time with WINGS_TEXTURE. The public fields flying, hornLift, shell, ram and dive are set
 * from outside and are read by both methods.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.akumalib.client.AwakenedParts;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * Works on any LivingEntity subtype, because the posing only calls m_6047_ on the entity and
 * passes it to AwakenedParts.swap.
 */
public class KabutomushiWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    /**
     * Key for this model's layer, which holds the mesh returned by createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "kabutomushi_walk"), "main");
    /**
     * Texture used only in m_7695_, for the extra wing pass while flying.
     */
    public static final ResourceLocation WINGS_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/kabutomushi_walk_wings.png");

    /**
     * PI in float, so DEG equals PI/180 and converts the degree inputs netHeadYaw and headPitch to
     * radians.
     */
    private final static float PI = 3.1415927F;
    private final static float DEG = (PI / 180F);

    // ---- Walking ----
    private final static float GAIT = 0.75F;
    /**
     * STRIDE scales gaitSwing, which goes to each hip's f_104204_, and LIFT scales gaitUp and
     * gaitDown, which go to f_104205_. Both are then multiplied by the walk amount, which is
     * capped at 1.
     */
    private final static float STRIDE = 0.30F;
    private final static float LIFT = 0.28F;

    // ---- Horn ----
    private final static float HORN_LIFT = 0.70F;
    private final static float HORN_JAB = 0.45F;

    // ---- Head ----
    private final static float LOOK_YAW = 0.45F;
    /**
     * Applied after the head angle is converted to radians and bounded to -1..1, so LOOK_YAW and
     * LOOK_PITCH are the largest turns the look can give.
     */
    private final static float LOOK_PITCH = 0.25F;

    // ---- Crouch ----
    private final static float CROUCH_DROP = 1.0F;
    /**
     * CROUCH_DROP is added to f_104201_ of both top parts. CROUCH_SPLAY is added to every hip's
     * f_104205_, with the sign of its side.
     */
    private final static float CROUCH_SPLAY = 0.15F;

    // ---- Flight ----
    private final static float ELY_OPEN_X = 0.30F;
    private final static float ELY_OPEN_Y = 0.10F;
    /**
     * Values written to the elytra only in the flying branch. The right side takes the values as
     * given and the left side takes them negated on f_104205_.
     */
    private final static float ELY_OPEN_Z = 1.05F;
    private final static float WING_OUT = 1.42F;
    private final static float WING_BEAT_MID = 0.12F;
    private final static float WING_BEAT = 0.50F;
    /**
     * beat is WING_BEAT_MID plus WING_BEAT times the m_14031_ term, and WING_FLAP multiplies
     * ageInTicks inside that term.
     */
    private final static float WING_FLAP = 2.4F;
    private final static float WING_PITCH = 0.45F;
    /**
     * Rest values for the wing blades' f_233553_ and f_233555_. In flight both fields are set to
     * 1.0 instead.
     */
    private final static float WING_FOLD_X = 0.75F;
    private final static float WING_FOLD_Z = 0.60F;
    /**
     * In flight LEG_TUCK replaces the gait f_104204_ on front and hind hips and LEG_HANG replaces
     * every hip's f_104205_, so crouch splay has no effect while flying.
     */
    private final static float LEG_TUCK = 0.35F;
    private final static float LEG_HANG = 0.15F;

    // ---- Defense / Dive ----
    public boolean flying;
    /**
     * Passed through m_14036_ with bounds 0 and 1 before use. At 1 it tips the head pitch by
     * -HORN_LIFT.
     */
    public float hornLift;
    /**
     * Blend weight for the shell pose. At 0 nothing changes, and at 1 the head pitch and hips land
     * exactly on the SHELL_ targets. It is used without bounds, so values past 1 carry the parts
     * beyond their targets.
     */
    public float shell;
    /**
     * Blend weight that pulls the f_103492_ pitch toward RAM_HEAD. It is applied before shell and
     * dive, so those two can override it.
     */
    public float ram;
    /**
     * Blend weight for the dive pose. It is applied last, so at 1 it decides the final head pitch
     * and every hip's f_104204_.
     */
    public float dive;
    public static final float DIVE_PITCH = 55F;
    /**
     * Added to f_104201_ of both f_103493_ and f_103492_ scaled by shell. At shell 0.5 each part
     * gets 2.86.
     */
    private final static float SHELL_DROP = 5.72F;
    private final static float SHELL_TUCK = 1.15F;
    private final static float SHELL_FOLD = 0.55F;
    private final static float SHELL_HEAD = 0.30F;
    private final static float RAM_HEAD = 0.55F;
    private final static float DIVE_HEAD = 0.15F;
    private final static float DIVE_LEGS = 0.9F;

    /**
     * Handles to parts nested inside the tree. Each is fetched once in the constructor by the name
     * given in createBodyLayer.
     */
    private final ModelPart horn0;
    private final ModelPart greatHorn;
    private final ModelPart horn1;
    private final ModelPart horn2;
    private final ModelPart hornMid;
    private final ModelPart hornR;
    private final ModelPart hornL;
    private final ModelPart eyeR;
    private final ModelPart eyeL;
    private final ModelPart pronotum;
    private final ModelPart thorn0;
    private final ModelPart thorn1;
    private final ModelPart rightElytron;
    private final ModelPart rightWing;
    private final ModelPart rightWingBlade;
    /**
     * Each leg is a four-level chain, hip to fem to tib to tar. Only the hips are posed at
     * runtime, and the lower segments follow them as children.
     */
    private final ModelPart rightFrontHip;
    private final ModelPart rightFrontFem;
    private final ModelPart rightFrontTib;
    private final ModelPart rightFrontTar;
    private final ModelPart rightMidHip;
    private final ModelPart rightMidFem;
    private final ModelPart rightMidTib;
    private final ModelPart rightMidTar;
    private final ModelPart rightHindHip;
    private final ModelPart rightHindFem;
    private final ModelPart rightHindTib;
    private final ModelPart rightHindTar;
    private final ModelPart leftElytron;
    private final ModelPart leftWing;
    private final ModelPart leftWingBlade;
    private final ModelPart leftFrontHip;
    private final ModelPart leftFrontFem;
    private final ModelPart leftFrontTib;
    private final ModelPart leftFrontTar;
    private final ModelPart leftMidHip;
    private final ModelPart leftMidFem;
    private final ModelPart leftMidTib;
    private final ModelPart leftMidTar;
    private final ModelPart leftHindHip;
    private final ModelPart leftHindFem;
    private final ModelPart leftHindTib;
    private final ModelPart leftHindTar;

    /**
     * Expects a part tree built from createBodyLayer. Each string below must match a name there,
     * and each lookup must be made on the same parent, or the lookup fails.
     */
    public KabutomushiWalkModel(ModelPart root) {
        super(root);

        // horn0 and greatHorn0 are both children of f_103492_. AwakenedParts.swap receives both on
        // every frame.
        this.horn0 = f_103492_.m_171324_("horn0");
        this.greatHorn = f_103492_.m_171324_("greatHorn0");
        // The horn chain is walked parent by parent: horn1 sits under horn0, horn2 under horn1,
        // and the three horn tips under horn2.
        this.horn1 = this.horn0.m_171324_("horn1");
        this.horn2 = this.horn1.m_171324_("horn2");
        this.hornMid = this.horn2.m_171324_("hornMid");
        this.hornR = this.horn2.m_171324_("hornR");
        this.hornL = this.horn2.m_171324_("hornL");
        this.eyeR = f_103492_.m_171324_("eyeR");
        this.eyeL = f_103492_.m_171324_("eyeL");
        this.pronotum = f_103493_.m_171324_("pronotum");
        this.thorn0 = f_103493_.m_171324_("thorn0");
        this.thorn1 = this.thorn0.m_171324_("thorn1");
        this.rightElytron = f_103493_.m_171324_("rightElytron");
        this.rightWing = f_103493_.m_171324_("rightWing");
        // Each wing blade is fetched through its wing pivot. The pivot carries the beat rotation
        // and the blade carries its own pitch and the folding fields.
        this.rightWingBlade = this.rightWing.m_171324_("rightWingBlade");
        this.rightFrontHip = f_103493_.m_171324_("rightFrontHip");
        this.rightFrontFem = this.rightFrontHip.m_171324_("rightFrontFem");
        this.rightFrontTib = this.rightFrontFem.m_171324_("rightFrontTib");
        this.rightFrontTar = this.rightFrontTib.m_171324_("rightFrontTar");
        this.rightMidHip = f_103493_.m_171324_("rightMidHip");
        this.rightMidFem = this.rightMidHip.m_171324_("rightMidFem");
        this.rightMidTib = this.rightMidFem.m_171324_("rightMidTib");
        this.rightMidTar = this.rightMidTib.m_171324_("rightMidTar");
        this.rightHindHip = f_103493_.m_171324_("rightHindHip");
        this.rightHindFem = this.rightHindHip.m_171324_("rightHindFem");
        this.rightHindTib = this.rightHindFem.m_171324_("rightHindTib");
        this.rightHindTar = this.rightHindTib.m_171324_("rightHindTar");
        this.leftElytron = f_103493_.m_171324_("leftElytron");
        this.leftWing = f_103493_.m_171324_("leftWing");
        this.leftWingBlade = this.leftWing.m_171324_("leftWingBlade");
        this.leftFrontHip = f_103493_.m_171324_("leftFrontHip");
        this.leftFrontFem = this.leftFrontHip.m_171324_("leftFrontFem");
        this.leftFrontTib = this.leftFrontFem.m_171324_("leftFrontTib");
        this.leftFrontTar = this.leftFrontTib.m_171324_("leftFrontTar");
        this.leftMidHip = f_103493_.m_171324_("leftMidHip");
        this.leftMidFem = this.leftMidHip.m_171324_("leftMidFem");
        this.leftMidTib = this.leftMidFem.m_171324_("leftMidTib");
        this.leftMidTar = this.leftMidTib.m_171324_("leftMidTar");
        this.leftHindHip = f_103493_.m_171324_("leftHindHip");
        this.leftHindFem = this.leftHindHip.m_171324_("leftHindFem");
        this.leftHindTib = this.leftHindFem.m_171324_("leftHindTib");
        this.leftHindTar = this.leftHindTib.m_171324_("leftHindTar");
    }

    /**
     * Builds the whole mesh: the base mesh, then head parts, then body parts, then four root
     * placeholders. Every nested part is added through the PartDefinition returned for its parent.
     */
    public static LayerDefinition createBodyLayer() {
        // Starts from the QuadrupedModel base mesh, then replaces or adds parts by name under its
        // root.
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = meshdefinition.m_171576_();
        // Each m_171514_ call sets the texture offset for the m_171488_ box that follows it, so
        // one part can hold several boxes from different areas of the texture.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(66, 56).m_171488_(-2.75F, -2.0F, -4.25F, 5.5F, 4.25F, 4.5F, new CubeDeformation(0.0F)).m_171514_(77, 75).m_171488_(-1.5F, 2.2F, -4.7F, 3.0F, 1.25F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 11.8F, -10.6F));
        head.m_171599_("cEyeR", CubeListBuilder.m_171558_().m_171514_(79, 67).m_171488_(-0.75F, -1.25F, -1.5F, 1.25F, 2.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.75F, 0.1F, -2.0F));
        head.m_171599_("cEyeL", CubeListBuilder.m_171558_().m_171514_(88, 67).m_171488_(-0.5F, -1.25F, -1.5F, 1.25F, 2.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.75F, 0.1F, -2.0F));
        // eyeR and eyeL get a builder with no boxes, so they only give the constructor a named
        // pose to find.
        head.m_171599_("eyeR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.58F, 0.1F, -2.0F));
        head.m_171599_("eyeL", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.58F, 0.1F, -2.0F));
        // Each horn segment is offset from its parent along the parent's y axis and given a
        // further x tilt. The chain therefore curls one step at a time: -1.7929, then -0.285, then
        // -0.3105.
        PartDefinition horn0 = head.m_171599_("horn0", CubeListBuilder.m_171558_().m_171514_(57, 67).m_171488_(-1.5F, 0.0F, -1.375F, 3.0F, 3.25F, 2.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.4F, -3.2F, -1.7929F, 0, 0));
        PartDefinition horn1 = horn0.m_171599_("horn1", CubeListBuilder.m_171558_().m_171514_(69, 67).m_171488_(-1.25F, -0.25F, -1.125F, 2.5F, 3.25F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.178F, 0.0F, -0.285F, 0, 0));
        PartDefinition horn2 = horn1.m_171599_("horn2", CubeListBuilder.m_171558_().m_171514_(30, 75).m_171488_(-1.0F, -0.25F, -0.875F, 2.0F, 3.0F, 1.75F, new CubeDeformation(0.0F)).m_171514_(86, 75).m_171488_(-1.5F, 1.75F, -0.625F, 3.0F, 1.25F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0887F, 0.0F, -0.3105F, 0, 0));
        horn2.m_171599_("hornMid", CubeListBuilder.m_171558_().m_171514_(95, 75).m_171488_(-0.75F, -0.5F, -0.6875F, 1.5F, 1.25F, 1.375F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.6932F, 0.0F));
        // Each side horn is added and its tip chained onto it in one expression. hornR and hornL
        // use opposite z rolls, 0.4887 and -0.4887, and so do their tips, -0.5236 and 0.5236.
        horn2.m_171599_("hornR", CubeListBuilder.m_171558_().m_171514_(49, 75).m_171488_(-0.625F, -0.25F, -0.5F, 1.25F, 2.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.75F, 2.4432F, 0.0F, 0.0F, 0.0F, 0.4887F)).m_171599_("hornRTip", CubeListBuilder.m_171558_().m_171514_(101, 75).m_171488_(-0.5F, -0.25F, -0.375F, 1.0F, 2.0F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.25F, 0.0F, 0.0F, 0.0F, -0.5236F));
        horn2.m_171599_("hornL", CubeListBuilder.m_171558_().m_171514_(54, 75).m_171488_(-0.625F, -0.25F, -0.5F, 1.25F, 2.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.75F, 2.4432F, 0.0F, 0.0F, 0.0F, -0.4887F)).m_171599_("hornLTip", CubeListBuilder.m_171558_().m_171514_(105, 75).m_171488_(-0.5F, -0.25F, -0.375F, 1.0F, 2.0F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.25F, 0.0F, 0.0F, 0.0F, 0.5236F));
        // Each chained m_171599_ nests the next segment inside the one before, so greatHorn1 to
        // greatHorn5 and then greatHornPlate form a single chain. The variable ends up holding the
        // deepest part, and the forks below hang from it.
        PartDefinition greatHornPlate = head.m_171599_("greatHorn0", CubeListBuilder.m_171558_().m_171514_(13, 81).m_171488_(-3.25F, -1.5F, -2.75F, 6.5F, 5.25F, 5.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.4F, -3.0F, -1.7104F, 0, 0))
                .m_171599_("greatHorn1", CubeListBuilder.m_171558_().m_171514_(49, 81).m_171488_(-3.0F, -0.75F, -2.5F, 6.0F, 4.5F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.7333F, 0.0F, -0.1466F, 0, 0))
                .m_171599_("greatHorn2", CubeListBuilder.m_171558_().m_171514_(72, 81).m_171488_(-2.875F, -0.75F, -2.25F, 5.75F, 4.5F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.7333F, 0.0F, -0.1466F, 0, 0))
                .m_171599_("greatHorn3", CubeListBuilder.m_171558_().m_171514_(94, 81).m_171488_(-2.625F, -0.75F, -2.125F, 5.25F, 4.5F, 4.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.7333F, 0.0F, -0.1466F, 0, 0))
                .m_171599_("greatHorn4", CubeListBuilder.m_171558_().m_171514_(0, 96).m_171488_(-2.5F, -0.75F, -1.875F, 5.0F, 4.5F, 3.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.7333F, 0.0F, -0.1466F, 0, 0))
                .m_171599_("greatHorn5", CubeListBuilder.m_171558_().m_171514_(51, 96).m_171488_(-2.25F, -0.75F, -1.625F, 4.5F, 4.5F, 3.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.7333F, 0.0F, -0.1466F, 0, 0))
                .m_171599_("greatHornPlate", CubeListBuilder.m_171558_().m_171514_(19, 96).m_171488_(-3.75F, -0.75F, -1.5275F, 7.5F, 5.25F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.7333F, 0.0F, 0, 0, 0));
        // The right fork and its two prongs. The left fork below mirrors it, with x offsets and z
        // rolls negated and the same texture offsets.
        PartDefinition greatHornForkR = greatHornPlate.m_171599_("greatHornForkR", CubeListBuilder.m_171558_().m_171514_(0, 81).m_171488_(-1.625F, -1.625F, -1.375F, 3.25F, 10.375F, 2.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.2875F, 4.2F, 0.0F, 0.0F, 0.0F, 0.8029F));
        greatHornForkR.m_171599_("greatHornOutR", CubeListBuilder.m_171558_().m_171514_(38, 81).m_171488_(-1.25F, -0.5F, -1.125F, 2.5F, 7.5F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 8.6F, 0.0F, 0.0F, 0.0F, -0.2443F));
        greatHornForkR.m_171599_("greatHornInR", CubeListBuilder.m_171558_().m_171514_(41, 96).m_171488_(-1.125F, -0.5F, -1.0F, 2.25F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.325F, 8.3F, 0.0F, 0.0F, 0.0F, -1.1519F));
        // The left fork reuses the right fork's texture areas and adds m_171480_ before the box
        // and m_171555_(false) after it, while the right fork has neither.
        PartDefinition greatHornForkL = greatHornPlate.m_171599_("greatHornForkL", CubeListBuilder.m_171558_().m_171514_(0, 81).m_171480_().m_171488_(-1.625F, -1.625F, -1.375F, 3.25F, 10.375F, 2.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.2875F, 4.2F, 0.0F, 0.0F, 0.0F, -0.8029F));
        greatHornForkL.m_171599_("greatHornOutL", CubeListBuilder.m_171558_().m_171514_(38, 81).m_171480_().m_171488_(-1.25F, -0.5F, -1.125F, 2.5F, 7.5F, 2.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 8.6F, 0.0F, 0.0F, 0.0F, 0.2443F));
        greatHornForkL.m_171599_("greatHornInL", CubeListBuilder.m_171558_().m_171514_(41, 96).m_171480_().m_171488_(-1.125F, -0.5F, -1.0F, 2.25F, 6.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.325F, 8.3F, 0.0F, 0.0F, 0.0F, 1.1519F));
        // Three boxes along z make up the main piece, and everything from pronotum to the leg
        // chains is a child of this part. The constructor reaches the same children through
        // f_103493_.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 56).m_171488_(-3.75F, 0.45F, -9.75F, 7.5F, 3.5F, 7.375F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-5.5F, -5.25F, -2.52F, 11.0F, 9.25F, 11.0F, new CubeDeformation(0.0F)).m_171514_(86, 40).m_171488_(-4.5F, -4.0F, 8.375F, 9.0F, 7.5F, 4.125F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 13.0F, 0.0F));
        // pronotum holds two boxes, and its three named children A, B and C are empty.
        PartDefinition pronotum = body.m_171599_("pronotum", CubeListBuilder.m_171558_().m_171514_(50, 21).m_171488_(-6.25F, -5.5F, -9.6F, 12.5F, 7.0F, 8.625F, new CubeDeformation(0.0F)).m_171514_(35, 67).m_171488_(-4.5F, -3.3F, -11.3F, 9.0F, 4.75F, 1.875F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        pronotum.m_171599_("pronotumA", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        pronotum.m_171599_("pronotumB", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        pronotum.m_171599_("pronotumC", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition thorn0 = body.m_171599_("thorn0", CubeListBuilder.m_171558_().m_171514_(38, 75).m_171488_(-0.875F, 0.0F, -0.625F, 1.75F, 3.0F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.0F, -8.2F, -1.9138F, 0, 0));
        thorn0.m_171599_("thorn1", CubeListBuilder.m_171558_().m_171514_(44, 75).m_171488_(-0.625F, -0.25F, -0.5F, 1.25F, 3.25F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.9732F, -0.0F, -0.2055F, -0.0F, 0.0F));
        // The right elytron has three boxes: a top plate, a side skirt and a rear cap. The left
        // one below uses the same sizes mirrored on x, but different texture offsets.
        PartDefinition rightElytron = body.m_171599_("rightElytron", CubeListBuilder.m_171558_().m_171514_(22, 40).m_171488_(-6.5F, -1.25F, 0.0F, 6.48F, 2.125F, 9.5F, new CubeDeformation(0.0F)).m_171514_(93, 21).m_171488_(-6.55F, -0.5F, -0.04F, 1.0F, 6.25F, 9.625F, new CubeDeformation(0.0F)).m_171514_(86, 56).m_171488_(-5.05F, 0.1F, 9.25F, 5.0F, 4.375F, 3.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -6.0F, -1.0F));
        rightElytron.m_171599_("rightElytronA", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rightElytron.m_171599_("rightElytronB", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rightElytron.m_171599_("rightElytronC", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rightElytron.m_171599_("rightElytronD", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The wing pivots have no boxes. Their position sets where each blade hinges, and their
        // rotations carry the flap.
        PartDefinition rightWing = body.m_171599_("rightWing", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, -5.75F, 0.4F));
        // A box with zero height, so the blade is a flat 6 by 19 sheet. The small inflate keeps
        // its two faces from sharing one plane.
        rightWing.m_171599_("rightWingBlade", CubeListBuilder.m_171558_().m_171514_(44, 0).m_171488_(0.0F, 0.0F, 0.0F, 6.0F, 0.0F, 19.0F, new CubeDeformation(0.04F, 0.04F, 0.04F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Each leg is built as one chained expression, hip then fem then tib then tar, with a side
        // claw box on the tibia. The left legs below mirror these with negated x offsets and
        // negated y and z rotations, for example fem rotations -2.4911/0.7996/-0.7557 against
        // -2.4911/-0.7996/0.7557.
        body.m_171599_("rightFrontHip", CubeListBuilder.m_171558_().m_171514_(97, 67).m_171488_(-1.25F, -1.25F, -1.25F, 2.5F, 2.25F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.0F, 3.0F, -7.2F)).m_171599_("rightFrontFem", CubeListBuilder.m_171558_().m_171514_(120, 56).m_171488_(-0.875F, 0.0F, -0.875F, 1.75F, 5.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -2.4911F, 0.7996F, -0.7557F)).m_171599_("rightFrontTib", CubeListBuilder.m_171558_().m_171514_(30, 56).m_171488_(-0.75F, -0.25F, -0.75F, 1.5F, 9.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(109, 75).m_171488_(-1.5F, 8.125F, -0.25F, 0.875F, 0.625F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 5.6859F, 0.0F, 1.7812F, -0.2178F, -1.0849F)).m_171599_("rightFrontTar", CubeListBuilder.m_171558_().m_171514_(59, 75).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 9.0626F, 0.0F, -0.7901F, 0.1137F, -0.1106F));
        body.m_171599_("rightMidHip", CubeListBuilder.m_171558_().m_171514_(107, 67).m_171488_(-1.25F, -1.25F, -1.25F, 2.5F, 2.25F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-4.0F, 3.6F, 0.0F)).m_171599_("rightMidFem", CubeListBuilder.m_171558_().m_171514_(0, 67).m_171488_(-0.875F, 0.0F, -0.875F, 1.75F, 5.375F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -3.0245F, 0.2675F, -1.1522F)).m_171599_("rightMidTib", CubeListBuilder.m_171558_().m_171514_(54, 56).m_171488_(-0.75F, -0.25F, -0.75F, 1.5F, 8.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(112, 75).m_171488_(-1.5F, 7.375F, -0.25F, 0.875F, 0.625F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.3263F, 0.0F, 2.736F, -0.0868F, -1.3672F)).m_171599_("rightMidTar", CubeListBuilder.m_171558_().m_171514_(62, 75).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 8.3576F, -0.0F, -1.0909F, 0.1081F, -0.161F));
        body.m_171599_("rightHindHip", CubeListBuilder.m_171558_().m_171514_(117, 67).m_171488_(-1.25F, -1.25F, -1.25F, 2.5F, 2.25F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-4.2F, 3.4F, 3.8F)).m_171599_("rightHindFem", CubeListBuilder.m_171558_().m_171514_(7, 67).m_171488_(-0.875F, 0.0F, -0.875F, 1.75F, 5.5F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.4412F, -0.731F, -0.6698F)).m_171599_("rightHindTib", CubeListBuilder.m_171558_().m_171514_(36, 56).m_171488_(-0.75F, -0.25F, -0.75F, 1.5F, 9.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(115, 75).m_171488_(-1.5F, 8.125F, -0.25F, 0.875F, 0.625F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.4185F, 0.0F, -1.7827F, 0.187F, -0.9876F)).m_171599_("rightHindTar", CubeListBuilder.m_171558_().m_171514_(65, 75).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 8.9476F, 0.0F, 0.8007F, -0.0911F, -0.1032F));
        PartDefinition leftElytron = body.m_171599_("leftElytron", CubeListBuilder.m_171558_().m_171514_(54, 40).m_171488_(0.02F, -1.25F, 0.0F, 6.48F, 2.125F, 9.5F, new CubeDeformation(0.0F)).m_171514_(0, 40).m_171488_(5.55F, -0.5F, -0.04F, 1.0F, 6.25F, 9.625F, new CubeDeformation(0.0F)).m_171514_(103, 56).m_171488_(0.05F, 0.1F, 9.25F, 5.0F, 4.375F, 3.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, -6.0F, -1.0F));
        leftElytron.m_171599_("leftElytronA", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftElytron.m_171599_("leftElytronB", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftElytron.m_171599_("leftElytronC", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftElytron.m_171599_("leftElytronD", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition leftWing = body.m_171599_("leftWing", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, -5.75F, 0.4F));
        leftWing.m_171599_("leftWingBlade", CubeListBuilder.m_171558_().m_171514_(0, 21).m_171488_(-6.0F, 0.0F, 0.0F, 6.0F, 0.0F, 19.0F, new CubeDeformation(0.06F, 0.06F, 0.06F)), PartPose.m_171419_(-0.0F, 0.0F, 0.0F));
        body.m_171599_("leftFrontHip", CubeListBuilder.m_171558_().m_171514_(0, 75).m_171488_(-1.25F, -1.25F, -1.25F, 2.5F, 2.25F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.0F, 3.0F, -7.2F)).m_171599_("leftFrontFem", CubeListBuilder.m_171558_().m_171514_(14, 67).m_171488_(-0.875F, 0.0F, -0.875F, 1.75F, 5.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 0.0F, 0.0F, -2.4911F, -0.7996F, 0.7557F)).m_171599_("leftFrontTib", CubeListBuilder.m_171558_().m_171514_(42, 56).m_171488_(-0.75F, -0.25F, -0.75F, 1.5F, 9.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(118, 75).m_171488_(0.625F, 8.125F, -0.25F, 0.875F, 0.625F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.6859F, 0.0F, 1.7812F, 0.2178F, 1.0849F)).m_171599_("leftFrontTar", CubeListBuilder.m_171558_().m_171514_(68, 75).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 9.0626F, 0.0F, -0.7901F, -0.1137F, 0.1106F));
        body.m_171599_("leftMidHip", CubeListBuilder.m_171558_().m_171514_(10, 75).m_171488_(-1.25F, -1.25F, -1.25F, 2.5F, 2.25F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.0F, 3.6F, 0.0F)).m_171599_("leftMidFem", CubeListBuilder.m_171558_().m_171514_(21, 67).m_171488_(-0.875F, 0.0F, -0.875F, 1.75F, 5.375F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 0.0F, 0.0F, -3.0245F, -0.2675F, 1.1522F)).m_171599_("leftMidTib", CubeListBuilder.m_171558_().m_171514_(60, 56).m_171488_(-0.75F, -0.25F, -0.75F, 1.5F, 8.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(121, 75).m_171488_(0.625F, 7.375F, -0.25F, 0.875F, 0.625F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 5.3263F, 0.0F, 2.736F, 0.0868F, 1.3672F)).m_171599_("leftMidTar", CubeListBuilder.m_171558_().m_171514_(71, 75).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 8.3576F, -0.0F, -1.0909F, -0.1081F, 0.161F));
        body.m_171599_("leftHindHip", CubeListBuilder.m_171558_().m_171514_(20, 75).m_171488_(-1.25F, -1.25F, -1.25F, 2.5F, 2.25F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.2F, 3.4F, 3.8F)).m_171599_("leftHindFem", CubeListBuilder.m_171558_().m_171514_(28, 67).m_171488_(-0.875F, 0.0F, -0.875F, 1.75F, 5.5F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 0.0F, 0.0F, 2.4412F, 0.731F, 0.6698F)).m_171599_("leftHindTib", CubeListBuilder.m_171558_().m_171514_(48, 56).m_171488_(-0.75F, -0.25F, -0.75F, 1.5F, 9.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(124, 75).m_171488_(0.625F, 8.125F, -0.25F, 0.875F, 0.625F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 5.4185F, 0.0F, -1.7827F, -0.187F, 0.9876F)).m_171599_("leftHindTar", CubeListBuilder.m_171558_().m_171514_(74, 75).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 8.9476F, 0.0F, 0.8007F, 0.0911F, 0.1032F));
        // Four root parts under these names are added with no boxes, so they give no geometry when
        // m_7695_ draws f_170852_ to f_170855_.
        root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 18.0F, 5.0F));
        root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 18.0F, 5.0F));
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 18.0F, -5.0F));
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 18.0F, -5.0F));
        // The layer pairs the mesh with a size of 128 by 128, which every m_171514_ offset above
        // stays within.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before the super call. Everything below either sets fields outright or adds to the
        // values these two calls leave, including the += on f_104201_ for crouch and shell, so
        // these two calls must come first.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Runs after the base posing and before any horn-dependent head pitch is set.
        AwakenedParts.swap(entity, this.horn0, this.greatHorn);

        float hornLift = Mth.m_14036_(this.hornLift, 0.0F, 1.0F);
        float swing = Mth.m_14031_(this.f_102608_ * PI);

        // Degrees times DEG give radians, which are bounded to -1..1 before LOOK_YAW scales them.
        // A 90 degree yaw gives about 1.571, bounded to 1, times 0.45 gives 0.45.
        this.f_103492_.f_104204_ = Mth.m_14036_(netHeadYaw * DEG, -1.0F, 1.0F) * LOOK_YAW;
        // The look pitch minus the horn lift minus the jab, floored at -HORN_LIFT. With the look
        // and swing terms at 0 and hornLift 1, the result is -0.70, exactly the floor, so a jab
        // can never push it lower.
        this.f_103492_.f_104203_ = Math.max(-HORN_LIFT,
            Mth.m_14036_(headPitch * DEG, -1.0F, 1.0F) * LOOK_PITCH - hornLift * HORN_LIFT - swing * HORN_JAB);

        // Caps the walk amount at 1. A limbSwingAmount of 1.6 acts as 1.0, and 0.5 halves every
        // gait term.
        float amount = Math.min(1.0F, limbSwingAmount);
        // gaitUp keeps only the positive part of the m_14089_ term and gaitDown only the negative
        // part. At any phase at least one of them is zero: a term of 0.5 gives gaitUp 0.14 and
        // gaitDown 0.
        float gaitPhase = limbSwing * GAIT;
        float gaitSwing = Mth.m_14031_(gaitPhase) * STRIDE * amount;
        float gaitUp = Math.max(0.0F, Mth.m_14089_(gaitPhase)) * LIFT * amount;
        float gaitDown = Math.max(0.0F, -Mth.m_14089_(gaitPhase)) * LIFT * amount;

        // crouch stays 0 unless entity.m_6047_() is true. Only then is the splay added to the hips
        // below.
        float crouch = 0.0F;
        if (entity.m_6047_()) {
            // These drops are additions, so they stack with the shell drop further down on the
            // same f_104201_ fields.
            this.f_103493_.f_104201_ += CROUCH_DROP;
            this.f_103492_.f_104201_ += CROUCH_DROP;
            crouch = CROUCH_SPLAY;
        }

        // One group of three legs, left front, right middle and left hind, lifts on gaitUp. The
        // other group, right front, left middle and right hind, lifts on gaitDown, so the two
        // groups alternate as the phase turns. Front and hind hips take +gaitSwing and middle hips
        // take -gaitSwing.
        this.leftFrontHip.f_104204_ = gaitSwing;
        this.leftFrontHip.f_104205_ = -gaitUp - crouch;
        this.rightMidHip.f_104204_ = -gaitSwing;
        this.rightMidHip.f_104205_ = gaitUp + crouch;
        this.leftHindHip.f_104204_ = gaitSwing;
        this.leftHindHip.f_104205_ = -gaitUp - crouch;

        // The second group uses gaitDown, with the same rule: right hips add to f_104205_ and left
        // hips subtract from it.
        this.rightFrontHip.f_104204_ = gaitSwing;
        this.rightFrontHip.f_104205_ = gaitDown + crouch;
        this.leftMidHip.f_104204_ = -gaitSwing;
        this.leftMidHip.f_104205_ = -gaitDown - crouch;
        this.rightHindHip.f_104204_ = gaitSwing;
        this.rightHindHip.f_104205_ = gaitDown + crouch;

        // The flight branch overwrites every hip value the gait just wrote. The walk still shows
        // in flight only through f_104201_, for example the crouch drop.
        if (this.flying) {
            this.rightElytron.f_104203_ = ELY_OPEN_X;
            this.rightElytron.f_104204_ = -0.10F;
            this.rightElytron.f_104205_ = ELY_OPEN_Z;

            this.leftElytron.f_104203_ = ELY_OPEN_X;
            this.leftElytron.f_104204_ = 0.10F;
            this.leftElytron.f_104205_ = -ELY_OPEN_Z;

            // beat swings around WING_BEAT_MID. The right wing takes it as given and the left wing
            // takes it negated, so the two flap as mirror images.
            float beat = WING_BEAT_MID + Mth.m_14031_(ageInTicks * WING_FLAP) * WING_BEAT;
            this.rightWing.f_104204_ = -WING_OUT;
            this.leftWing.f_104204_ = WING_OUT;
            this.rightWing.f_104205_ = beat;
            this.leftWing.f_104205_ = -beat;

            this.rightWingBlade.f_104205_ = WING_PITCH;
            this.leftWingBlade.f_104205_ = -WING_PITCH;
            // Setting both fields to 1.0 in flight replaces the WING_FOLD_ values that the other
            // branch writes.
            this.rightWingBlade.f_233553_ = 1.0F;
            this.leftWingBlade.f_233553_ = 1.0F;
            this.rightWingBlade.f_233555_ = 1.0F;
            this.leftWingBlade.f_233555_ = 1.0F;

            // Front and hind hips fold in opposite directions on each side, and the middle hips
            // are zeroed.
            this.rightFrontHip.f_104204_ = -LEG_TUCK;
            this.leftFrontHip.f_104204_ = LEG_TUCK;
            this.rightMidHip.f_104204_ = 0.0F;
            this.leftMidHip.f_104204_ = 0.0F;
            this.rightHindHip.f_104204_ = LEG_TUCK;
            this.leftHindHip.f_104204_ = -LEG_TUCK;

            // Right hips take -LEG_HANG and left hips take +LEG_HANG. This is the reverse of the
            // walking side signs.
            this.rightFrontHip.f_104205_ = -LEG_HANG;
            this.rightMidHip.f_104205_ = -LEG_HANG;
            this.rightHindHip.f_104205_ = -LEG_HANG;
            this.leftFrontHip.f_104205_ = LEG_HANG;
            this.leftMidHip.f_104205_ = LEG_HANG;
            this.leftHindHip.f_104205_ = LEG_HANG;
        } else {
            // Writes every elytron, wing and blade field that the flight branch sets, so none of
            // the flight values last into a grounded frame. The hips need no reset here because
            // the gait code already rewrote them.
            this.rightElytron.f_104203_ = 0.0F;
            this.rightElytron.f_104204_ = 0.0F;
            this.rightElytron.f_104205_ = 0.0F;

            this.leftElytron.f_104203_ = 0.0F;
            this.leftElytron.f_104204_ = 0.0F;
            this.leftElytron.f_104205_ = 0.0F;

            this.rightWing.f_104204_ = 0.0F;
            this.leftWing.f_104204_ = 0.0F;
            this.rightWing.f_104205_ = 0.0F;
            this.leftWing.f_104205_ = 0.0F;

            this.rightWingBlade.f_104205_ = 0.0F;
            this.leftWingBlade.f_104205_ = 0.0F;
            // The folded state gives the blades f_233553_ 0.75 and f_233555_ 0.60, instead of 1.0.
            this.rightWingBlade.f_233553_ = WING_FOLD_X;
            this.leftWingBlade.f_233553_ = WING_FOLD_X;
            this.rightWingBlade.f_233555_ = WING_FOLD_Z;
            this.leftWingBlade.f_233555_ = WING_FOLD_Z;

        }

        // A linear blend: pitch becomes pitch*(1-ram) + RAM_HEAD*ram. For pitch 0.1 and ram 0.5,
        // 0.1 + (0.55-0.1)*0.5 = 0.325.
        this.f_103492_.f_104203_ += (RAM_HEAD - this.f_103492_.f_104203_) * this.ram;

        // The shell blend comes after ram, so with shell at 1 the head pitch ends on SHELL_HEAD
        // whatever ram did.
        float tucked = this.shell;
        // Both top parts sink by the same amount, so their relative offset set by the crouch code
        // stays the same.
        this.f_103493_.f_104201_ += SHELL_DROP * tucked;
        this.f_103492_.f_104201_ += SHELL_DROP * tucked;
        // Head pitch with ram 1 and then shell 1 goes 0.55, then 0.30. With dive 1 after that it
        // ends at 0.15.
        this.f_103492_.f_104203_ += (SHELL_HEAD - this.f_103492_.f_104203_) * tucked;

        // Right hips blend f_104205_ toward +SHELL_TUCK and left hips toward -SHELL_TUCK. For a
        // value of 0.2 and shell 0.5: 0.2 + (1.15-0.2)*0.5 = 0.675.
        this.rightFrontHip.f_104205_ += (SHELL_TUCK - this.rightFrontHip.f_104205_) * tucked;
        this.rightMidHip.f_104205_ += (SHELL_TUCK - this.rightMidHip.f_104205_) * tucked;
        this.rightHindHip.f_104205_ += (SHELL_TUCK - this.rightHindHip.f_104205_) * tucked;
        this.leftFrontHip.f_104205_ += (-SHELL_TUCK - this.leftFrontHip.f_104205_) * tucked;
        this.leftMidHip.f_104205_ += (-SHELL_TUCK - this.leftMidHip.f_104205_) * tucked;
        this.leftHindHip.f_104205_ += (-SHELL_TUCK - this.leftHindHip.f_104205_) * tucked;

        // Only the front and hind hips fold on f_104204_, with front and hind taking opposite
        // signs on each side. The middle hips keep their value.
        this.rightFrontHip.f_104204_ += (SHELL_FOLD - this.rightFrontHip.f_104204_) * tucked;
        this.leftFrontHip.f_104204_ += (-SHELL_FOLD - this.leftFrontHip.f_104204_) * tucked;
        this.rightHindHip.f_104204_ += (-SHELL_FOLD - this.rightHindHip.f_104204_) * tucked;
        this.leftHindHip.f_104204_ += (SHELL_FOLD - this.leftHindHip.f_104204_) * tucked;

        // Dive stance: head blends toward DIVE_HEAD, every hip swings out toward DIVE_LEGS.
        float plunge = this.dive;
        // Applied last, so the dive weight acts on the pitch already blended by ram and shell. At
        // dive 1 the pitch is exactly 0.15.
        this.f_103492_.f_104203_ += (DIVE_HEAD - this.f_103492_.f_104203_) * plunge;

        // Right hips go toward +DIVE_LEGS and left hips toward -DIVE_LEGS. For a left middle value
        // of -0.1 and dive 0.5: -0.1 + (-0.9+0.1)*0.5 = -0.5.
        this.rightFrontHip.f_104204_ += (DIVE_LEGS - this.rightFrontHip.f_104204_) * plunge;
        this.rightMidHip.f_104204_ += (DIVE_LEGS - this.rightMidHip.f_104204_) * plunge;
        this.rightHindHip.f_104204_ += (DIVE_LEGS - this.rightHindHip.f_104204_) * plunge;
        this.leftFrontHip.f_104204_ += (-DIVE_LEGS - this.leftFrontHip.f_104204_) * plunge;
        this.leftMidHip.f_104204_ += (-DIVE_LEGS - this.leftMidHip.f_104204_) * plunge;
        this.leftHindHip.f_104204_ += (-DIVE_LEGS - this.leftHindHip.f_104204_) * plunge;
    }

    /**
     * Draws six parts with the caller's consumer and colour. The wing pass is added only while
     * flying is true.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer builder, int light, int overlay, float red, float green, float blue, float alpha) {
        // The horn, legs, elytra and wings are children of these two parts, so they are drawn with
        // them here.
        this.f_103492_.m_104306_(stack, builder, light, overlay, red, green, blue, alpha);
        this.f_103493_.m_104306_(stack, builder, light, overlay, red, green, blue, alpha);
        this.f_170852_.m_104306_(stack, builder, light, overlay, red, green, blue, alpha);
        this.f_170853_.m_104306_(stack, builder, light, overlay, red, green, blue, alpha);
        this.f_170854_.m_104306_(stack, builder, light, overlay, red, green, blue, alpha);
        this.f_170855_.m_104306_(stack, builder, light, overlay, red, green, blue, alpha);

        // Reads flying again at draw time. If it changed after m_6973_, the wings are drawn in
        // whatever pose that call left.
        if (this.flying) {
            // A separate consumer for the RenderType built from WINGS_TEXTURE, fetched through the
            // Minecraft.m_91087_() chain. This lets the wings use a texture other than the one the
            // caller's builder is bound to.
            VertexConsumer wingsBuilder = Minecraft.m_91087_().m_91269_().m_110104_()
                .m_6299_(RenderType.m_110473_(WINGS_TEXTURE));
            // m_85836_ and m_85849_ bracket the wing pass, so the f_103493_ transform applied
            // inside does not stay on the caller's stack.
            stack.m_85836_();
            // The wings are children of f_103493_ in the tree. Applying its transform first puts
            // them where they sit during the main draw.
            this.f_103493_.m_104299_(stack);
            // The colour is fixed at 1.0 so only the wing texture shows, and the caller's alpha is
            // still passed through.
            this.rightWing.m_104306_(stack, wingsBuilder, light, overlay, 1.0F, 1.0F, 1.0F, alpha);
            this.leftWing.m_104306_(stack, wingsBuilder, light, overlay, 1.0F, 1.0F, 1.0F, alpha);
            stack.m_85849_();
        }
    }

    /**
     * Moves the stack into the f_103492_ frame, then offsets it and applies the two rotations
     * below, in that order. Reordering them changes where the result lands.
     */
    public void m_6002_(HumanoidArm hand, PoseStack stack) {
        this.f_103492_.m_104299_(stack);
        // Offsets are in the f_103492_ frame because that part's transform has already been
        // applied.
        stack.m_85837_(0.0, 0.1562, -0.2875);
        stack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        stack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    /**
     * Returns the same part that takes netHeadYaw and headPitch in m_6973_ and anchors m_6002_.
     */
    public ModelPart m_5585_() {
        return this.f_103492_;
    }

}
