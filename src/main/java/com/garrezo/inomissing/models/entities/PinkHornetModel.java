/*
 * Builds and animates a hornet-shaped entity model for the client. createBodyLayer describes the
 * part tree in code: hornet sits under the root, and beneath it hang a head with two tipped
 * antennae, a four-part abdomen chain, four flat wings and six two-part legs. The constructor
 * binds a final field to each part using the same string keys. m_6973_ overwrites part values on
 * every call from ageInTicks, the head angles and the inherited f_102608_, keeping no state
 * between calls. m_7695_ draws the whole tree with the caller's consumer, then draws the four
 * wings again with WINGS_TEXTURE inside a paired m_85836_ and m_85849_ on the caller's poseStack.
 */
package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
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
import net.minecraft.world.entity.LivingEntity;

/**
 * Every instance field below is final and set once in the constructor, and m_6973_ reads no field
 * other than the parts and the inherited f_102608_, so each call's result depends only on its
 * arguments.
 */
public class PinkHornetModel<T extends LivingEntity> extends EntityModel<T> {

    /**
     * Pairs the namespace and entity path with the layer name "main"; together these strings form
     * this model's layer key, so changing either breaks any lookup made with the old key.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "pink_hornet"), "main");
    /**
     * Read only by the wing pass in m_7695_; every other surface is drawn with whatever consumer
     * the caller passes in.
     */
    public static final ResourceLocation WINGS_TEXTURE =
            new ResourceLocation("inomissing", "textures/entity/pink_hornet_wings.png");

    /**
     * Scales f_102608_ in m_6973_, so an input of 1 gives m_14031_ an argument of PI and an input
     * of 0 gives 0.
     */
    private static final float PI = 3.1415927F;
    /**
     * Equals PI divided by 180 and turns the degree values netHeadYaw and headPitch into radians
     * before they are bounded.
     */
    private static final float DEG = 0.017453292F;

    /**
     * Used both as hornet's starting height in createBodyLayer and as the centre of the bob in
     * m_6973_, so the built pose and the animated pose share one value.
     */
    private static final float ROOT_Y = 17.5F;

    /**
     * BOB scales the bob term and BOB_SPEED multiplies ageInTicks; if m_14031_ returns 1 or -1,
     * hornet's value lands at 17.5 + 0.8 = 18.3 or 17.5 - 0.8 = 16.7.
     */
    private static final float BOB = 0.8F;
    private static final float BOB_SPEED = 0.18F;

    /**
     * Assigned unchanged to hornet on every call, so this value is fixed rather than animated.
     */
    private static final float PITCH = 0.08F;

    /**
     * Multiplies ageInTicks for both wing pairs. The hind pair also subtracts 0.7, which at this
     * speed is the same as taking the fore wings' input from 0.7 / 3.2 = 0.21875 age units
     * earlier.
     */
    private static final float FLAP = 3.2F;
    /**
     * Scales the m_14031_ result around the WING_UP offset: a result of 1 gives 0.15 + 0.55 =
     * 0.70, and a result of -1 gives 0.15 - 0.55 = -0.40.
     */
    private static final float FLAP_AMP = 0.55F;
    private static final float WING_UP = 0.15F;

    /**
     * Assigned as constants on every call, negative on the right and positive on the left; the
     * hind wings get the larger value.
     */
    private static final float FORE_SWEEP = 0.35F;
    private static final float HIND_SWEEP = 0.6F;

    /**
     * Value abdomen gets when the sting term is zero; it sits near the -0.1745 that
     * createBodyLayer builds abdomen with, so the rest pose barely shifts once animation starts.
     */
    private static final float ABD_REST = -0.17F;

    /**
     * Rest value for each of the three abdomen segments, close to the -0.1047 each segment is
     * built with.
     */
    private static final float ABD_CURL = -0.10F;

    /**
     * STING_ROOT bends the base part, abdomen. STING_CURL is applied in full to abdomenG2 and
     * abdomenG3 and at 0.6 of its size to abdomenG1.
     */
    private static final float STING_ROOT = 1.1F;
    private static final float STING_CURL = 0.55F;

    /**
     * Bounds the swing added to the upper leg parts only; m_6973_ never touches the shins.
     */
    private static final float LEG_DANGLE = 0.08F;

    /**
     * hornet is the top part bound here, and every other field below is reached from it.
     */
    private final ModelPart hornet;
    private final ModelPart head;
    private final ModelPart rightAntenna, rightAntennaTip, leftAntenna, leftAntennaTip;
    private final ModelPart abdomen, abdomenG1, abdomenG2, abdomenG3;
    private final ModelPart rightWing, rightHindWing;
    private final ModelPart rightFrontLeg, rightFrontShin;
    private final ModelPart rightMidLeg, rightMidShin;
    private final ModelPart rightHindLeg, rightHindShin;
    private final ModelPart leftWing, leftHindWing;
    private final ModelPart leftFrontLeg, leftFrontShin;
    private final ModelPart leftMidLeg, leftMidShin;
    private final ModelPart leftHindLeg, leftHindShin;

    /**
     * Reads each part by the string key it was given in createBodyLayer, starting from the part it
     * was nested under there. Renaming or re-parenting a part in createBodyLayer needs the
     * matching change here. The abdomen chain must be read in order, abdomen then G1, G2 and G3,
     * since each one comes from the field set just before it.
     */
    public PinkHornetModel(ModelPart root) {
        this.hornet = root.m_171324_("hornet");
        this.head = hornet.m_171324_("head");
        this.rightAntenna = head.m_171324_("rightAntenna");
        this.rightAntennaTip = rightAntenna.m_171324_("rightAntennaTip");
        this.leftAntenna = head.m_171324_("leftAntenna");
        this.leftAntennaTip = leftAntenna.m_171324_("leftAntennaTip");
        this.abdomen = hornet.m_171324_("abdomen");
        this.abdomenG1 = abdomen.m_171324_("abdomenG1");
        this.abdomenG2 = abdomenG1.m_171324_("abdomenG2");
        this.abdomenG3 = abdomenG2.m_171324_("abdomenG3");
        this.rightWing = hornet.m_171324_("rightWing");
        this.rightHindWing = hornet.m_171324_("rightHindWing");
        this.rightFrontLeg = hornet.m_171324_("rightFrontLeg");
        this.rightFrontShin = rightFrontLeg.m_171324_("rightFrontShin");
        this.rightMidLeg = hornet.m_171324_("rightMidLeg");
        this.rightMidShin = rightMidLeg.m_171324_("rightMidShin");
        this.rightHindLeg = hornet.m_171324_("rightHindLeg");
        this.rightHindShin = rightHindLeg.m_171324_("rightHindShin");
        this.leftWing = hornet.m_171324_("leftWing");
        this.leftHindWing = hornet.m_171324_("leftHindWing");
        this.leftFrontLeg = hornet.m_171324_("leftFrontLeg");
        this.leftFrontShin = leftFrontLeg.m_171324_("leftFrontShin");
        this.leftMidLeg = hornet.m_171324_("leftMidLeg");
        this.leftMidShin = leftMidLeg.m_171324_("leftMidShin");
        this.leftHindLeg = hornet.m_171324_("leftHindLeg");
        this.leftHindShin = leftHindLeg.m_171324_("leftHindShin");
    }

    /**
     * Every part is defined in code, with positions, cube sizes and inflations as literals; the
     * string keys used here are the ones the constructor reads back.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // hornet's cubes come in groups sharing a depth: a wide slab, a tall slab and a square,
        // which stack into a rounded cross-section. Inflation steps up by 0.006 from cube to cube,
        // so overlapping cubes at one depth never have coinciding faces. The pose puts hornet at
        // ROOT_Y.
        PartDefinition hornet = root.m_171599_("hornet",
                CubeListBuilder.m_171558_()
                        .m_171514_(2, 29).m_171488_(-1.25F, -0.5F, -2.75F, 2.5F, 1.0F, 1.0F, new CubeDeformation(0.006F, 0.006F, 0.006F))
                        .m_171514_(0, 19).m_171488_(-0.5F, -1.25F, -2.75F, 1.0F, 2.5F, 1.0F, new CubeDeformation(0.012F, 0.012F, 0.012F))
                        .m_171514_(37, 23).m_171488_(-1.0F, -1.0F, -2.75F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.018F, 0.018F, 0.018F))
                        .m_171514_(53, 19).m_171488_(-2.0F, -1.0F, -2.0F, 4.0F, 2.0F, 1.0F, new CubeDeformation(0.024F, 0.024F, 0.024F))
                        .m_171514_(27, 6).m_171488_(-1.0F, -2.0F, -2.0F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                        .m_171514_(9, 15).m_171488_(-1.5F, -1.5F, -2.0F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.036F, 0.036F, 0.036F))
                        .m_171514_(42, 19).m_171488_(-2.25F, -1.0F, -1.25F, 4.5F, 2.0F, 1.0F, new CubeDeformation(0.042F, 0.042F, 0.042F))
                        .m_171514_(27, 0).m_171488_(-1.0F, -2.25F, -1.25F, 2.0F, 4.5F, 1.0F, new CubeDeformation(0.048F, 0.048F, 0.048F))
                        .m_171514_(11, 6).m_171488_(-1.75F, -1.75F, -1.25F, 3.5F, 3.5F, 1.0F, new CubeDeformation(0.054F, 0.054F, 0.054F))
                        .m_171514_(0, 23).m_171488_(-2.0F, -1.0F, -0.5F, 4.0F, 2.0F, 1.0F, new CubeDeformation(0.06F, 0.06F, 0.06F))
                        .m_171514_(33, 6).m_171488_(-1.0F, -2.0F, -0.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.066F, 0.066F, 0.066F))
                        .m_171514_(17, 15).m_171488_(-1.5F, -1.5F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.072F, 0.072F, 0.072F))
                        .m_171514_(9, 29).m_171488_(-1.25F, -0.5F, 0.25F, 2.5F, 1.0F, 0.75F, new CubeDeformation(0.078F, 0.078F, 0.078F))
                        .m_171514_(4, 19).m_171488_(-0.5F, -1.25F, 0.25F, 1.0F, 2.5F, 0.75F, new CubeDeformation(0.084F, 0.084F, 0.084F))
                        .m_171514_(43, 23).m_171488_(-1.0F, -1.0F, 0.25F, 2.0F, 2.0F, 0.75F, new CubeDeformation(0.006F, 0.006F, 0.006F)),
                PartPose.m_171419_(0.0F, ROOT_Y, 0.0F));

        // head is offset by (0, -0.6, -2.6) from hornet's pivot. Its rearmost cubes end at z -0.75
        // + 0.75 = 0, which overlaps hornet's front cubes starting at -2.75 by 0.15, so no gap
        // opens at the neck.
        PartDefinition head = hornet.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(49, 23).m_171488_(-1.0F, -0.75F, -2.75F, 2.0F, 1.5F, 1.0F, new CubeDeformation(0.042F, 0.042F, 0.042F))
                        .m_171514_(8, 19).m_171488_(-0.5F, -1.25F, -2.75F, 1.0F, 2.5F, 1.0F, new CubeDeformation(0.048F, 0.048F, 0.048F))
                        .m_171514_(0, 26).m_171488_(-0.75F, -1.0F, -2.75F, 1.5F, 2.0F, 1.0F, new CubeDeformation(0.054F, 0.054F, 0.054F))
                        .m_171514_(10, 23).m_171488_(-1.75F, -0.75F, -2.0F, 3.5F, 1.5F, 0.75F, new CubeDeformation(0.06F, 0.06F, 0.06F))
                        .m_171514_(39, 6).m_171488_(-0.75F, -1.75F, -2.0F, 1.5F, 3.5F, 0.75F, new CubeDeformation(0.066F, 0.066F, 0.066F))
                        .m_171514_(41, 15).m_171488_(-1.25F, -1.25F, -2.0F, 2.5F, 2.5F, 0.75F, new CubeDeformation(0.072F, 0.072F, 0.072F))
                        .m_171514_(19, 23).m_171488_(-1.75F, -0.75F, -1.5F, 3.5F, 1.5F, 1.0F, new CubeDeformation(0.078F, 0.078F, 0.078F))
                        .m_171514_(44, 6).m_171488_(-0.75F, -1.75F, -1.5F, 1.5F, 3.5F, 1.0F, new CubeDeformation(0.084F, 0.084F, 0.084F))
                        .m_171514_(48, 15).m_171488_(-1.25F, -1.25F, -1.5F, 2.5F, 2.5F, 1.0F, new CubeDeformation(0.006F, 0.006F, 0.006F))
                        .m_171514_(55, 23).m_171488_(-1.0F, -0.75F, -0.75F, 2.0F, 1.5F, 0.75F, new CubeDeformation(0.012F, 0.012F, 0.012F))
                        .m_171514_(12, 19).m_171488_(-0.5F, -1.25F, -0.75F, 1.0F, 2.5F, 0.75F, new CubeDeformation(0.018F, 0.018F, 0.018F))
                        .m_171514_(5, 26).m_171488_(-0.75F, -1.0F, -0.75F, 1.5F, 2.0F, 0.75F, new CubeDeformation(0.024F, 0.024F, 0.024F))
                        .m_171514_(49, 6).m_171488_(-2.125F, -1.5F, -2.25F, 0.75F, 2.75F, 1.75F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                        .m_171514_(42, 26).m_171488_(-1.875F, -1.125F, -2.5F, 0.5F, 2.0F, 0.5F, new CubeDeformation(0.036F, 0.036F, 0.036F))
                        .m_171514_(54, 6).m_171488_(1.375F, -1.5F, -2.25F, 0.75F, 2.75F, 1.75F, new CubeDeformation(0.042F, 0.042F, 0.042F))
                        .m_171514_(44, 26).m_171488_(1.375F, -1.125F, -2.5F, 0.5F, 2.0F, 0.5F, new CubeDeformation(0.048F, 0.048F, 0.048F))
                        .m_171514_(26, 29).m_171488_(-1.0F, 1.25F, -3.25F, 0.875F, 0.5F, 0.875F, new CubeDeformation(0.054F, 0.054F, 0.054F))
                        .m_171514_(30, 29).m_171488_(0.125F, 1.25F, -3.25F, 0.875F, 0.5F, 0.875F, new CubeDeformation(0.06F, 0.06F, 0.06F)),
                PartPose.m_171419_(0.0F, -0.6F, -2.6F));

        // The antenna cube runs from y -2.6 to 0, and its tip pivots at y -2.5, 0.1 inside that
        // end, so the joint overlaps. Because the tip is nested, its own 1.2217 angle is added on
        // top of the antenna's pose.
        head.m_171599_("rightAntenna",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 26).m_171488_(-0.2F, -2.6F, -0.2F, 0.4F, 2.6F, 0.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.8F, -1.8F, -2.4F, -0.6109F, 0.0F, -0.2618F))
                .m_171599_("rightAntennaTip",
                        CubeListBuilder.m_171558_()
                                .m_171514_(48, 26).m_171488_(-0.2F, -2.0F, -0.2F, 0.4F, 2.0F, 0.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, -2.5F, 0.0F, 1.2217F, 0.0F, 0.0F));
        // Mirrors the right antenna: same texture offsets 46,26 and 48,26, x offset 0.8 instead of
        // -0.8, and the last angle with its sign flipped. The m_171480_ and m_171555_(false) pair
        // wraps the cube, as on every left antenna and wing.
        head.m_171599_("leftAntenna",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 26).m_171480_().m_171488_(-0.2F, -2.6F, -0.2F, 0.4F, 2.6F, 0.4F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.8F, -1.8F, -2.4F, -0.6109F, 0.0F, 0.2618F))
                .m_171599_("leftAntennaTip",
                        CubeListBuilder.m_171558_()
                                .m_171514_(48, 26).m_171480_().m_171488_(-0.2F, -2.0F, -0.2F, 0.4F, 2.0F, 0.4F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171423_(-0.0F, -2.5F, 0.0F, 1.2217F, 0.0F, 0.0F));

        // abdomen is the base of a nested chain, and each segment's pivot sits inside the cubes of
        // the part before it, so bending one carries the rest along.
        PartDefinition abdomen = hornet.m_171599_("abdomen",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 29).m_171488_(-0.5F, -0.25F, 0.0F, 1.0F, 0.5F, 1.25F, new CubeDeformation(0.006F, 0.006F, 0.006F))
                        .m_171514_(10, 26).m_171488_(-0.25F, -0.5F, 0.0F, 0.5F, 1.0F, 1.25F, new CubeDeformation(0.012F, 0.012F, 0.012F)),
                PartPose.m_171423_(0.0F, 0.2F, 1.0F, -0.1745F, 0.0F, 0.0F));

        // Pivots at z 1.1 inside abdomen, whose cubes end at z 1.25, giving a 0.15 overlap; its
        // own cubes end at 1.25 + 1.25 = 2.5.
        PartDefinition g1 = abdomen.m_171599_("abdomenG1",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 15).m_171488_(-1.25F, -0.75F, -0.25F, 2.5F, 1.5F, 1.75F, new CubeDeformation(0.066F, 0.066F, 0.066F))
                        .m_171514_(20, 6).m_171488_(-0.75F, -1.25F, -0.25F, 1.5F, 2.5F, 1.75F, new CubeDeformation(0.072F, 0.072F, 0.072F))
                        .m_171514_(25, 15).m_171488_(-1.0F, -1.0F, -0.25F, 2.0F, 2.0F, 1.75F, new CubeDeformation(0.078F, 0.078F, 0.078F))
                        .m_171514_(32, 11).m_171488_(-2.25F, -1.25F, 1.25F, 4.5F, 2.5F, 1.25F, new CubeDeformation(0.084F, 0.084F, 0.084F))
                        .m_171514_(0, 0).m_171488_(-1.5F, -2.0F, 1.25F, 3.0F, 4.0F, 1.25F, new CubeDeformation(0.006F, 0.006F, 0.006F))
                        .m_171514_(33, 0).m_171488_(-2.0F, -1.75F, 1.25F, 4.0F, 3.5F, 1.25F, new CubeDeformation(0.012F, 0.012F, 0.012F)),
                PartPose.m_171423_(0.0F, 0.0F, 1.1F, -0.1047F, 0.0F, 0.0F));

        // Pivots at z 2.35, 0.15 inside G1's end at 2.5. Its 5-wide front slab is the widest cube
        // in the chain, and its cubes end at 1.0 + 1.25 = 2.25.
        PartDefinition g2 = g1.m_171599_("abdomenG2",
                CubeListBuilder.m_171558_()
                        .m_171514_(19, 11).m_171488_(-2.5F, -1.25F, -0.25F, 5.0F, 2.5F, 1.5F, new CubeDeformation(0.042F, 0.042F, 0.042F))
                        .m_171514_(9, 0).m_171488_(-1.5F, -2.25F, -0.25F, 3.0F, 4.5F, 1.5F, new CubeDeformation(0.048F, 0.048F, 0.048F))
                        .m_171514_(44, 0).m_171488_(-2.0F, -1.75F, -0.25F, 4.0F, 3.5F, 1.5F, new CubeDeformation(0.054F, 0.054F, 0.054F))
                        .m_171514_(44, 11).m_171488_(-2.25F, -1.25F, 1.0F, 4.5F, 2.5F, 1.25F, new CubeDeformation(0.06F, 0.06F, 0.06F))
                        .m_171514_(18, 0).m_171488_(-1.5F, -2.0F, 1.0F, 3.0F, 4.0F, 1.25F, new CubeDeformation(0.066F, 0.066F, 0.066F))
                        .m_171514_(0, 6).m_171488_(-2.0F, -1.75F, 1.0F, 4.0F, 3.5F, 1.25F, new CubeDeformation(0.072F, 0.072F, 0.072F)),
                PartPose.m_171423_(0.0F, 0.0F, 2.35F, -0.1047F, 0.0F, 0.0F));

        // Pivots at z 2.1 inside G2's end at 2.25. Its cubes narrow from 3 wide down to 0.5 and
        // reach z 2.0 + 0.875 = 2.875.
        g2.m_171599_("abdomenG3",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 23).m_171488_(-1.5F, -0.75F, -0.25F, 3.0F, 1.5F, 1.5F, new CubeDeformation(0.018F, 0.018F, 0.018F))
                        .m_171514_(55, 15).m_171488_(-1.0F, -1.25F, -0.25F, 2.0F, 2.5F, 1.5F, new CubeDeformation(0.024F, 0.024F, 0.024F))
                        .m_171514_(33, 15).m_171488_(-1.25F, -1.0F, -0.25F, 2.5F, 2.0F, 1.5F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                        .m_171514_(21, 29).m_171488_(-0.75F, -0.5F, 1.0F, 1.5F, 1.0F, 0.75F, new CubeDeformation(0.036F, 0.036F, 0.036F))
                        .m_171514_(14, 26).m_171488_(-0.5F, -0.75F, 1.0F, 1.0F, 1.5F, 0.75F, new CubeDeformation(0.042F, 0.042F, 0.042F))
                        .m_171514_(34, 29).m_171488_(-0.5F, -0.5F, 1.5F, 1.0F, 1.0F, 0.875F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                        .m_171514_(38, 29).m_171488_(-0.25F, -0.25F, 2.0F, 0.5F, 0.5F, 0.875F, new CubeDeformation(0.036F, 0.036F, 0.036F)),
                PartPose.m_171423_(0.0F, 0.0F, 2.1F, -0.1047F, 0.0F, 0.0F));

        // Wing cubes have zero height, so each wing is a flat sheet. The right wings span x -6 (or
        // -4.4) to 0, so they reach from the pivot toward negative x.
        hornet.m_171599_("rightWing",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 11).m_171488_(-6.0F, 0.0F, 0.0F, 6.0F, 0.0F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.8F, -2.3F, -1.6F, 0.0F, -0.3491F, 0.1396F));
        hornet.m_171599_("rightHindWing",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 19).m_171488_(-4.4F, 0.0F, 0.0F, 4.4F, 0.0F, 2.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.8F, -2.2F, -0.4F, 0.0F, -0.6109F, 0.1396F));
        // Each upper leg is two crossed thin slabs, and its shin is hung 0.1 short of the upper
        // part's end: 2.0 long with the shin at 1.9. The last angle here, 0.4363, is the base that
        // m_6973_ reuses when it adds the dangle, so change both together.
        hornet.m_171599_("rightFrontLeg",
                CubeListBuilder.m_171558_()
                        .m_171514_(18, 26).m_171488_(-0.5F, 0.0F, -0.25F, 1.0F, 2.0F, 0.5F, new CubeDeformation(0.078F, 0.078F, 0.078F))
                        .m_171514_(21, 26).m_171488_(-0.25F, 0.0F, -0.5F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.084F, 0.084F, 0.084F)),
                PartPose.m_171423_(-1.3F, 2.0F, -1.8F, 0.6981F, 0.0F, 0.4363F))
                .m_171599_("rightFrontShin",
                        CubeListBuilder.m_171558_()
                                .m_171514_(41, 29).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.425F, 0.5F, new CubeDeformation(0.024F, 0.024F, 0.024F))
                                .m_171514_(43, 29).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.425F, 0.5F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                                .m_171514_(49, 29).m_171488_(-0.25F, 1.3F, -0.25F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.036F, 0.036F, 0.036F))
                                .m_171514_(51, 29).m_171488_(-0.25F, 1.3F, -0.25F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.042F, 0.042F, 0.042F)),
                        PartPose.m_171423_(0.0F, 1.9F, 0.0F, -1.6581F, 0.0F, 0.0F));

        // The mid leg is 2.2 long with its shin at 2.1. Each shin's end cubes overlap the shin
        // itself by 0.125; here they start at 1.5 and run to 2.0, against a shin length of 1.625.
        hornet.m_171599_("rightMidLeg",
                CubeListBuilder.m_171558_()
                        .m_171514_(24, 26).m_171488_(-0.5F, 0.0F, -0.25F, 1.0F, 2.2F, 0.5F, new CubeDeformation(0.078F, 0.078F, 0.078F))
                        .m_171514_(16, 19).m_171488_(-0.25F, 0.0F, -0.5F, 0.5F, 2.2F, 1.0F, new CubeDeformation(0.084F, 0.084F, 0.084F)),
                PartPose.m_171423_(-1.5F, 2.1F, -0.8F, 0.3491F, 0.0F, 0.5236F))
                .m_171599_("rightMidShin",
                        CubeListBuilder.m_171558_()
                                .m_171514_(50, 26).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.625F, 0.5F, new CubeDeformation(0.024F, 0.024F, 0.024F))
                                .m_171514_(52, 26).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.625F, 0.5F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                                .m_171514_(53, 29).m_171488_(-0.25F, 1.5F, -0.25F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.036F, 0.036F, 0.036F))
                                .m_171514_(55, 29).m_171488_(-0.25F, 1.5F, -0.25F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.042F, 0.042F, 0.042F)),
                        PartPose.m_171423_(0.0F, 2.1F, 0.0F, -1.3963F, 0.0F, 0.0F));

        // The hind leg takes -0.1745 on its first angle, against 0.6981 for the front leg and
        // 0.3491 for the mid leg. Its last angle, 0.5236, is again the base reused in m_6973_.
        hornet.m_171599_("rightHindLeg",
                CubeListBuilder.m_171558_()
                        .m_171514_(27, 26).m_171488_(-0.5F, 0.0F, -0.25F, 1.0F, 2.4F, 0.5F, new CubeDeformation(0.078F, 0.078F, 0.078F))
                        .m_171514_(19, 19).m_171488_(-0.25F, 0.0F, -0.5F, 0.5F, 2.4F, 1.0F, new CubeDeformation(0.084F, 0.084F, 0.084F)),
                PartPose.m_171423_(-1.3F, 2.0F, 0.4F, -0.1745F, 0.0F, 0.5236F))
                .m_171599_("rightHindShin",
                        CubeListBuilder.m_171558_()
                                .m_171514_(54, 26).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.825F, 0.5F, new CubeDeformation(0.024F, 0.024F, 0.024F))
                                .m_171514_(56, 26).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.825F, 0.5F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                                .m_171514_(57, 29).m_171488_(-0.25F, 1.7F, -0.25F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.036F, 0.036F, 0.036F))
                                .m_171514_(59, 29).m_171488_(-0.25F, 1.7F, -0.25F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.042F, 0.042F, 0.042F)),
                        PartPose.m_171423_(0.0F, 2.3F, 0.0F, -1.0472F, 0.0F, 0.0F));

        // The left wings reuse the right wings' texture offsets, but span x 0 to 6 (or 4.4), with
        // the x offset and the last two angles negated.
        hornet.m_171599_("leftWing",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 11).m_171480_().m_171488_(0.0F, 0.0F, 0.0F, 6.0F, 0.0F, 3.4F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.8F, -2.3F, -1.6F, 0.0F, 0.3491F, -0.1396F));
        hornet.m_171599_("leftHindWing",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 19).m_171480_().m_171488_(0.0F, 0.0F, 0.0F, 4.4F, 0.0F, 2.4F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.8F, -2.2F, -0.4F, 0.0F, 0.6109F, -0.1396F));
        // The left legs copy the right legs with the x offset and last angle negated, but each one
        // has its own texture offsets.
        hornet.m_171599_("leftFrontLeg",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 26).m_171488_(-0.5F, 0.0F, -0.25F, 1.0F, 2.0F, 0.5F, new CubeDeformation(0.078F, 0.078F, 0.078F))
                        .m_171514_(33, 26).m_171488_(-0.25F, 0.0F, -0.5F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.084F, 0.084F, 0.084F)),
                PartPose.m_171423_(1.3F, 2.0F, -1.8F, 0.6981F, 0.0F, -0.4363F))
                .m_171599_("leftFrontShin",
                        CubeListBuilder.m_171558_()
                                .m_171514_(45, 29).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.425F, 0.5F, new CubeDeformation(0.024F, 0.024F, 0.024F))
                                .m_171514_(47, 29).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.425F, 0.5F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                                .m_171514_(61, 29).m_171488_(-0.25F, 1.3F, -0.25F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.036F, 0.036F, 0.036F))
                                .m_171514_(0, 32).m_171488_(-0.25F, 1.3F, -0.25F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.042F, 0.042F, 0.042F)),
                        PartPose.m_171423_(-0.0F, 1.9F, 0.0F, -1.6581F, 0.0F, 0.0F));

        // m_6973_ bases leftMidLeg on -0.5236, the negation of this part's built last angle.
        hornet.m_171599_("leftMidLeg",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 26).m_171488_(-0.5F, 0.0F, -0.25F, 1.0F, 2.2F, 0.5F, new CubeDeformation(0.078F, 0.078F, 0.078F))
                        .m_171514_(22, 19).m_171488_(-0.25F, 0.0F, -0.5F, 0.5F, 2.2F, 1.0F, new CubeDeformation(0.084F, 0.084F, 0.084F)),
                PartPose.m_171423_(1.5F, 2.1F, -0.8F, 0.3491F, 0.0F, -0.5236F))
                .m_171599_("leftMidShin",
                        CubeListBuilder.m_171558_()
                                .m_171514_(58, 26).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.625F, 0.5F, new CubeDeformation(0.024F, 0.024F, 0.024F))
                                .m_171514_(60, 26).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.625F, 0.5F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                                .m_171514_(2, 32).m_171488_(-0.25F, 1.5F, -0.25F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.036F, 0.036F, 0.036F))
                                .m_171514_(4, 32).m_171488_(-0.25F, 1.5F, -0.25F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.042F, 0.042F, 0.042F)),
                        PartPose.m_171423_(-0.0F, 2.1F, 0.0F, -1.3963F, 0.0F, 0.0F));

        // m_6973_ bases leftHindLeg on -0.5236 as well, matching the negated angle given here.
        hornet.m_171599_("leftHindLeg",
                CubeListBuilder.m_171558_()
                        .m_171514_(39, 26).m_171488_(-0.5F, 0.0F, -0.25F, 1.0F, 2.4F, 0.5F, new CubeDeformation(0.078F, 0.078F, 0.078F))
                        .m_171514_(25, 19).m_171488_(-0.25F, 0.0F, -0.5F, 0.5F, 2.4F, 1.0F, new CubeDeformation(0.084F, 0.084F, 0.084F)),
                PartPose.m_171423_(1.3F, 2.0F, 0.4F, -0.1745F, 0.0F, -0.5236F))
                .m_171599_("leftHindShin",
                        CubeListBuilder.m_171558_()
                                .m_171514_(62, 26).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.825F, 0.5F, new CubeDeformation(0.024F, 0.024F, 0.024F))
                                .m_171514_(0, 29).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.825F, 0.5F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                                .m_171514_(6, 32).m_171488_(-0.25F, 1.7F, -0.25F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.036F, 0.036F, 0.036F))
                                .m_171514_(8, 32).m_171488_(-0.25F, 1.7F, -0.25F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.042F, 0.042F, 0.042F)),
                        PartPose.m_171423_(-0.0F, 2.3F, 0.0F, -1.0472F, 0.0F, 0.0F));

        // The 64 by 64 size must cover every texture offset used above; the furthest reach 62
        // across and 32 down.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Recomputes every animated value from scratch rather than adding to the stored one, so
     * repeated calls never drift. It reads no entity, limbSwing or limbSwingAmount, so the wings
     * and legs move the same whether or not the entity is walking.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // The m_14031_ argument grows by BOB_SPEED per unit of ageInTicks, and the result is added
        // to ROOT_Y, not to hornet's current value.
        hornet.f_104201_ = ROOT_Y + Mth.m_14031_(ageInTicks * BOB_SPEED) * BOB;
        hornet.f_104203_ = PITCH;

        // Both head angles are converted with DEG and passed along with bounds of -0.8 and 0.8;
        // yaw is then scaled by 0.5 and pitch by 0.4. For netHeadYaw 30, the input is 30 × DEG ≈
        // 0.524, and if that passes the bounds unchanged, head gets about 0.262.
        head.f_104204_ = Mth.m_14036_(netHeadYaw * DEG, -0.8F, 0.8F) * 0.5F;
        head.f_104203_ = Mth.m_14036_(headPitch * DEG, -0.8F, 0.8F) * 0.4F;

        // The fore and hind pairs share WING_UP and FLAP_AMP, and differ only by the -0.7 in the
        // hind argument.
        float foreWingFlap = WING_UP + Mth.m_14031_(ageInTicks * FLAP) * FLAP_AMP;
        float hindWingFlap = WING_UP + Mth.m_14031_(ageInTicks * FLAP - 0.7F) * FLAP_AMP;

        // These are constants, but they are written on every call, so any value set elsewhere is
        // replaced each time.
        rightWing.f_104204_ = -FORE_SWEEP;
        leftWing.f_104204_ = FORE_SWEEP;
        rightHindWing.f_104204_ = -HIND_SWEEP;
        leftHindWing.f_104204_ = HIND_SWEEP;

        // Each left wing gets the negation of its right partner, so the two sides move as mirror
        // images; the hind pair uses its own phase-shifted value.
        rightWing.f_104205_ = foreWingFlap;
        leftWing.f_104205_ = -foreWingFlap;
        rightHindWing.f_104205_ = hindWingFlap;
        leftHindWing.f_104205_ = -hindWingFlap;

        // All six legs share one dangle at a slower 0.3 multiplier. Right legs add it to their
        // built last angle, and left legs subtract it from the negated angle. Example: a dangle of
        // 0.08 gives rightFrontLeg 0.5163 and leftFrontLeg -0.5163.
        float legDangle = Mth.m_14031_(ageInTicks * 0.3F) * LEG_DANGLE;
        rightFrontLeg.f_104205_ = 0.4363F + legDangle;
        leftFrontLeg.f_104205_ = -0.4363F - legDangle;
        rightMidLeg.f_104205_ = 0.5236F + legDangle;
        leftMidLeg.f_104205_ = -0.5236F - legDangle;
        rightHindLeg.f_104205_ = 0.5236F + legDangle;
        leftHindLeg.f_104205_ = -0.5236F - legDangle;

        // sting depends only on f_102608_, not on ageInTicks. With sting at 1: abdomen gets -0.17
        // - 1.1 = -1.27, abdomenG1 gets -0.10 - 0.55 × 0.6 = -0.43, and abdomenG2 and abdomenG3
        // each get -0.10 - 0.55 = -0.65. With sting at 0, all four fall back to their rest
        // constants.
        float sting = Mth.m_14031_(f_102608_ * PI);
        abdomen.f_104203_ = ABD_REST - sting * STING_ROOT;
        abdomenG1.f_104203_ = ABD_CURL - sting * STING_CURL * 0.6F;
        abdomenG2.f_104203_ = ABD_CURL - sting * STING_CURL;
        abdomenG3.f_104203_ = ABD_CURL - sting * STING_CURL;
    }

    /**
     * The first call draws the whole tree with the caller's consumer and tint, and the wings are
     * included because they hang under hornet.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, float r, float g, float b, float a) {
        hornet.m_104306_(poseStack, vertexConsumer, light, overlay, r, g, b, a);

        // Wings are drawn a second time with their own translucent texture, untinted
        VertexConsumer wingConsumer = Minecraft.m_91087_()
                .m_91269_().m_110104_()
                .m_6299_(RenderType.m_110473_(WINGS_TEXTURE));
        // Paired with m_85849_ after the wing draws; keep the two balanced whenever wing draws are
        // added or removed, since poseStack belongs to the caller.
        poseStack.m_85836_();
        // The wings hang under hornet but are drawn directly here, so hornet.m_104299_ is called
        // on poseStack before them.
        hornet.m_104299_(poseStack);
        // Only a is passed through from the caller, while light and overlay are the same values
        // used for the body.
        rightWing.m_104306_(poseStack, wingConsumer, light, overlay, 1.0F, 1.0F, 1.0F, a);
        leftWing.m_104306_(poseStack, wingConsumer, light, overlay, 1.0F, 1.0F, 1.0F, a);
        rightHindWing.m_104306_(poseStack, wingConsumer, light, overlay, 1.0F, 1.0F, 1.0F, a);
        leftHindWing.m_104306_(poseStack, wingConsumer, light, overlay, 1.0F, 1.0F, 1.0F, a);
        // Must come after the last wing draw, matching the earlier m_85836_.
        poseStack.m_85849_();
    }
}
