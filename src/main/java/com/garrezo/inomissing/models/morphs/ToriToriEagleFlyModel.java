/*
 * Builds and animates a winged model on top of QuadrupedMorphModel. createBodyLayer declares the
 * part tree, and the final fields look named parts up from the tree passed to the constructor.
 * Each m_6973_ call first restores default pivots and then calls the superclass. It then spreads
 * the f_103492_ rotation over neck and skull and writes either a ground pose or a flight pose,
 * depending on AkumaFlight.isFlying. Scream and attack offsets are added next, then setDive and
 * setGrab rework parts when EagleHelper reports diving or holding, and UprightTurn.level runs last
 * on the finished values. m_7695_ draws six parts and m_6002_ moves a pose stack to the skull.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.inomissing.abilities.toritorieagle.EagleHelper;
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
 * Generic over the living entity so that m_6973_ can hand the same object to EagleHelper,
 * AkumaFlight and m_20184_; all animation state sits in the part fields and in scream, and m_6973_
 * rewrites it on every call.
 */
public class ToriToriEagleFlyModel<T extends LivingEntity> extends QuadrupedMorphModel<T>
{
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "tori_tori_eagle_fly"), "main");

    /**
     * Ground gait scales: WALK_AMP multiplies the leg swing and HOP the vertical bob, and both are
     * also multiplied by limbSwingAmount, so both are zero when that amount is zero.
     */
    private static final float WALK_AMP = 0.3F;
    private static final float HOP = 1.4F;
    /**
     * FLAP_SPEED multiplies ageInTicks, so the flap rate follows elapsed ticks rather than
     * movement speed; FLAP_AMP scales the shoulder roll, and CRUISE_BEAT is the lowest beat that
     * Math.max allows.
     */
    private static final float FLAP_SPEED = 0.32F;
    private static final float CRUISE_BEAT = 0.7F;
    private static final float FLAP_AMP = 0.62F;
    /**
     * DIHEDRAL is added to flap in wingR's f_104205_, and the whole sum is negated for wingL;
     * SWEEP goes into f_104204_ with opposite signs on the two sides.
     */
    private static final float DIHEDRAL = 0.1F;
    private static final float SWEEP = 0.06F;
    /**
     * Tail fan factor at fly equal to 1; the flight branch adds a second TAIL_SPREAD times (1 -
     * fly), so at fly 0 the factor is 2.0.
     */
    private static final float TAIL_SPREAD = 1.0F;
    /**
     * Per-feather yaw steps for the primaries: setDive targets k times PRIM_REST for feather k (0
     * to 5), while flight uses ±0.5, ±1.5 and ±2.5 times PRIM_SPREAD, for example 2.5 × 0.06981 =
     * 0.1745 for the outermost.
     */
    private static final float PRIM_REST = 0.01745F;
    private static final float PRIM_SPREAD = 0.06981F;

    /**
     * Shoulder offsets written on every flying frame; wingR gets -WING_FLY_X and wingL gets
     * +WING_FLY_X, so the pair stays mirrored.
     */
    private static final float WING_FLY_Y = -5.0F;
    private static final float WING_FLY_X = 5.0F;

    /**
     * Targets for setDive; side-specific wing targets are used as they are on the right and
     * negated on the left, while DIVE_PITCH, DIVE_LEG, DIVE_FOOT and DIVE_TOE apply to both sides
     * alike.
     */
    private static final float DIVE_SWEEP = 1.05F;
    private static final float DIVE_LIFT = 0.3F;
    private static final float DIVE_FORE = 0.45F;
    private static final float DIVE_HAND = 0.3F;
    /**
     * Scaled by scrm in m_6973_: neck, skull and crest have them added, while the jaw gets
     * SCREAM_JAW times scrm assigned; at scrm 0.5 the jaw sits at 0.325 and the neck shifts by
     * -0.225.
     */
    private static final float SCREAM_NECK = -0.45F;
    private static final float SCREAM_SKULL = -0.3F;
    private static final float SCREAM_JAW = 0.65F;
    private static final float SCREAM_CREST = -0.4F;
    private static final float DIVE_PITCH = 0.35F;
    private static final float DIVE_LEG = -1.1F;
    private static final float DIVE_FOOT = 0.3F;
    private static final float DIVE_TOE = -0.55F;
    /**
     * GRAB_HALLUX has the opposite sign to GRAB_TOE because the hallux boxes in createBodyLayer
     * extend toward +z while the front toes extend toward -z, so opposite angles swing both free
     * ends to the same side of the foot.
     */
    private static final float GRAB_LEG = -0.45F;
    private static final float GRAB_FOOT = 0.85F;
    private static final float GRAB_TOE = 1.1F;
    private static final float GRAB_HALLUX = -1.1F;

    /**
     * Set from EagleHelper.scream at the start of every m_6973_ call and stored as given; only the
     * local scrm is passed through m_14036_ with bounds 0 and 1 before use.
     */
    public float scream;

    /**
     * Field initializers run after super(root) returns, so each lookup relies on f_103493_,
     * f_170852_ and f_170853_ already being set; the names and nesting must match createBodyLayer,
     * with neck under body, skull under neck and beak under skull.
     */
    private final ModelPart neck = this.f_103493_.m_171324_("neck");
    private final ModelPart skull = this.neck.m_171324_("skull");
    private final ModelPart beak = this.skull.m_171324_("beak");
    private final ModelPart beakHook = this.beak.m_171324_("beakHook");
    private final ModelPart jaw = this.beak.m_171324_("jaw");
    private final ModelPart crest = this.skull.m_171324_("crest");
    private final ModelPart crest0 = this.crest.m_171324_("crest0");
    private final ModelPart crest1 = this.crest.m_171324_("crest1");
    private final ModelPart crest2 = this.crest.m_171324_("crest2");
    private final ModelPart wBrowR = this.skull.m_171324_("wBrowR");
    private final ModelPart wBrowTipR = this.wBrowR.m_171324_("wBrowTipR");
    private final ModelPart wBrowL = this.skull.m_171324_("wBrowL");
    private final ModelPart wBrowTipL = this.wBrowL.m_171324_("wBrowTipL");
    private final ModelPart eyeR = this.skull.m_171324_("eyeR");
    private final ModelPart eyeL = this.skull.m_171324_("eyeL");
    private final ModelPart tail = this.f_103493_.m_171324_("tail");
    private final ModelPart tailF0 = this.tail.m_171324_("tailF0");
    private final ModelPart tailF1 = this.tail.m_171324_("tailF1");
    private final ModelPart tailF2 = this.tail.m_171324_("tailF2");
    private final ModelPart tailF3 = this.tail.m_171324_("tailF3");
    private final ModelPart tailF4 = this.tail.m_171324_("tailF4");
    private final ModelPart tailF5 = this.tail.m_171324_("tailF5");
    private final ModelPart tailF6 = this.tail.m_171324_("tailF6");
    /**
     * Each wing chain runs from the shoulder part through wingR2 and wingRHand to six primaries;
     * the primaries are looked up under wingRHand, which is where createBodyLayer attaches them
     * through its chained local.
     */
    private final ModelPart wingR = this.f_103493_.m_171324_("wingR");
    private final ModelPart wingR2 = this.wingR.m_171324_("wingR2");
    private final ModelPart wingRHand = this.wingR2.m_171324_("wingRHand");
    private final ModelPart wingRP0 = this.wingRHand.m_171324_("wingRP0");
    private final ModelPart wingRP1 = this.wingRHand.m_171324_("wingRP1");
    private final ModelPart wingRP2 = this.wingRHand.m_171324_("wingRP2");
    private final ModelPart wingRP3 = this.wingRHand.m_171324_("wingRP3");
    private final ModelPart wingRP4 = this.wingRHand.m_171324_("wingRP4");
    private final ModelPart wingRP5 = this.wingRHand.m_171324_("wingRP5");
    private final ModelPart wingL = this.f_103493_.m_171324_("wingL");
    private final ModelPart wingL2 = this.wingL.m_171324_("wingL2");
    private final ModelPart wingLHand = this.wingL2.m_171324_("wingLHand");
    private final ModelPart wingLP0 = this.wingLHand.m_171324_("wingLP0");
    private final ModelPart wingLP1 = this.wingLHand.m_171324_("wingLP1");
    private final ModelPart wingLP2 = this.wingLHand.m_171324_("wingLP2");
    private final ModelPart wingLP3 = this.wingLHand.m_171324_("wingLP3");
    private final ModelPart wingLP4 = this.wingLHand.m_171324_("wingLP4");
    private final ModelPart wingLP5 = this.wingLHand.m_171324_("wingLP5");
    /**
     * In each leg chain, the cul part holds the tars, the tars holds the foot, and the foot holds
     * three toes plus the Hx part, so rotating a part higher up carries every part below it.
     */
    private final ModelPart rHCul = this.f_170852_.m_171324_("rHCul");
    private final ModelPart rHTars = this.rHCul.m_171324_("rHTars");
    private final ModelPart rHFoot = this.rHTars.m_171324_("rHFoot");
    private final ModelPart rHT0 = this.rHFoot.m_171324_("rHT0");
    private final ModelPart rHT1 = this.rHFoot.m_171324_("rHT1");
    private final ModelPart rHT2 = this.rHFoot.m_171324_("rHT2");
    private final ModelPart rHHx = this.rHFoot.m_171324_("rHHx");
    private final ModelPart lHCul = this.f_170853_.m_171324_("lHCul");
    private final ModelPart lHTars = this.lHCul.m_171324_("lHTars");
    private final ModelPart lHFoot = this.lHTars.m_171324_("lHFoot");
    private final ModelPart lHT0 = this.lHFoot.m_171324_("lHT0");
    private final ModelPart lHT1 = this.lHFoot.m_171324_("lHT1");
    private final ModelPart lHT2 = this.lHFoot.m_171324_("lHT2");
    private final ModelPart lHHx = this.lHFoot.m_171324_("lHHx");

    /**
     * Only passes root on; the part fields are filled by their initializers once this returns.
     */
    public ToriToriEagleFlyModel(ModelPart root)
    {
        super(root);
    }

    /**
     * Starts from the mesh given by QuadrupedModel.m_170864_ and adds parts by name; these names
     * are the contract with the field lookups above, so a rename has to be made on both sides.
     */
    public static LayerDefinition createBodyLayer()
    {
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Declared with an empty cube list, so it supplies a pivot only; the visible neck, skull
        // and beak hang under body instead.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.047F, -14.845F));

        // Two stacked boxes form the trunk, and the pose pitches it by -0.2793, which neck, tail
        // and wings inherit as children.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-6.0F, -7.0F,  -17.0F, 12.0F, 7.0F, 25.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 32)
                .m_171488_(-8.0F, 0.0F,  -19.0F, 16.0F, 8.0F, 22.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 8.0F, 3.0F, -0.2793F, 0.0F, 0.0F));

        // Rest angles for neck and skull; the ground pose adds to them, but the flight branch
        // assigns their f_104203_ outright.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
            .m_171514_(90, 110)
            .m_171488_(-3.5F, -3.5F, -3.5F, 7.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, -4.2F, -17.6F, -0.5236F, 0.0F, 0.0F));

        PartDefinition skull = neck.m_171599_("skull", CubeListBuilder.m_171558_()
            .m_171514_(0, 79)
            .m_171488_(-3.875F, -4.0F, -5.6F, 7.75F, 7.0F, 9.6F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, -3.0F, 0.6981F, 0.0F, 0.0F));

        // The jaw sits under the beak at y 1.05, so SCREAM_JAW rotates it about that pivot while
        // the beak and hook are not animated.
        PartDefinition beak = skull.m_171599_("beak", CubeListBuilder.m_171558_()
                .m_171514_(70, 135)
                .m_171488_(-1.5F, -2.0F, -3.7F, 3.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, -5.9F));

        beak.m_171599_("beakHook", CubeListBuilder.m_171558_()
                .m_171514_(48, 147)
                .m_171488_(-1.0F, -1.0F, -1.5F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, -3.9F));

        beak.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(88, 147)
                .m_171488_(-1.25F, -0.05F, -2.5F, 2.5F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 1.05F, -1.0F));

        // The crest has no boxes of its own and is a pivot for three blades, two of them rolled
        // ±0.384; scream tilts all three together through crest.f_104203_.
        PartDefinition crest = skull.m_171599_("crest", CubeListBuilder.m_171558_(),
            PartPose.m_171423_(0.0F, -3.9F, 0.9F, -0.8378F, 0.0F, 0.0F));

        crest.m_171599_("crest0", CubeListBuilder.m_171558_()
                .m_171514_(56, 147)
                .m_171488_(-0.5F, -4.5F, -0.6F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.384F));

        crest.m_171599_("crest1", CubeListBuilder.m_171558_()
                .m_171514_(66, 135)
                .m_171488_(-0.5F, -6.0F, -0.5F, 1.0F, 6.5F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        crest.m_171599_("crest2", CubeListBuilder.m_171558_()
                .m_171514_(60, 147)
                .m_171488_(-0.5F, -4.5F, -0.4F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.384F));

        // The chained call adds the tip under the brow just created, matching the wBrowTipR
        // lookup; the left brow mirrors the offsets and roll angles.
        skull.m_171599_("wBrowR", CubeListBuilder.m_171558_()
                .m_171514_(102, 162)
                .m_171488_(-2.5F, -0.5F, -0.75F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-2.0F, -3.0F, -5.75F, 0.0F, 0.0F, 0.384F))
                .m_171599_("wBrowTipR", CubeListBuilder.m_171558_()
            .m_171514_(0, 165)
            .m_171488_(-2.0F, -0.5F, -0.65F, 2.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5585F));

        skull.m_171599_("wBrowL", CubeListBuilder.m_171558_()
                .m_171514_(112, 162)
                .m_171488_(-1.5F, -0.5F, -0.75F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(2.0F, -3.0F, -5.75F, 0.0F, 0.0F, -0.384F))
                .m_171599_("wBrowTipL", CubeListBuilder.m_171558_()
            .m_171514_(7, 165)
            .m_171488_(-0.5F, -0.5F, -0.65F, 2.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(2.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.5585F));

        // The eye boxes have zero depth, so each is a flat face placed at z -5.68, just ahead of
        // the skull box front at -5.6.
        skull.m_171599_("eyeR", CubeListBuilder.m_171558_()
                .m_171514_(14, 165)
                .m_171488_(-1.0F, -0.5F, 0.0F, 2.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(-2.0F, -2.25F, -5.68F));

        skull.m_171599_("eyeL", CubeListBuilder.m_171558_()
                .m_171514_(18, 165)
                .m_171488_(-1.0F, -0.5F, 0.0F, 2.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(2.0F, -2.25F, -5.68F));

        PartDefinition tail = body.m_171599_("tail", CubeListBuilder.m_171558_()
                .m_171514_(40, 135)
                .m_171488_(-3.5F, -1.0F, -1.0F, 7.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, -2.6F, 7.9F, 0.1047F, 0.0F, 0.0F));

        // Rest yaws step by 0.096 from -0.288 to 0.288 across tailF0 to tailF6; the flight branch
        // replaces them with steps of 0.08727 times spread.
        tail.m_171599_("tailF0", CubeListBuilder.m_171558_()
                .m_171514_(0, 123)
                .m_171488_(-1.5F, -0.5F, 0.0F, 3.0F, 1.0F, 11.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.288F, 0.0F));

        tail.m_171599_("tailF1", CubeListBuilder.m_171558_()
                .m_171514_(28, 123)
                .m_171488_(-1.5F, -0.6F, 0.0F, 3.0F, 1.0F, 11.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.192F, 0.0F));

        tail.m_171599_("tailF2", CubeListBuilder.m_171558_()
                .m_171514_(0, 110)
                .m_171488_(-1.5F, -0.7F, 0.0F, 3.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.096F, 0.0F));

        tail.m_171599_("tailF3", CubeListBuilder.m_171558_()
                .m_171514_(30, 110)
                .m_171488_(-1.5F, -0.8F, 0.0F, 3.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        tail.m_171599_("tailF4", CubeListBuilder.m_171558_()
                .m_171514_(60, 110)
                .m_171488_(-1.5F, -0.75F, 0.0F, 3.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.096F, 0.0F));

        tail.m_171599_("tailF5", CubeListBuilder.m_171558_()
                .m_171514_(56, 123)
                .m_171488_(-1.5F, -0.65F, 0.0F, 3.0F, 1.0F, 11.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.192F, 0.0F));

        tail.m_171599_("tailF6", CubeListBuilder.m_171558_()
                .m_171514_(84, 123)
                .m_171488_(-1.5F, -0.55F, 0.0F, 3.0F, 1.0F, 11.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.288F, 0.0F));

        // The chain nests wingR2 under wingR and wingRHand under wingR2, matching the field
        // lookups; the primaries are added through this local, and the fields expect to find them
        // under wingRHand.
        PartDefinition wingR = body.m_171599_("wingR", CubeListBuilder.m_171558_()
                .m_171514_(0, 62)
                .m_171488_(-13.0F, -0.5F, -1.0F, 14.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-9.0F, 3.0F, -12.0F, -0.2928F, 1.4711F, -1.5708F))
                .m_171599_("wingR2", CubeListBuilder.m_171558_()
            .m_171514_(35, 79)
            .m_171488_(-12.4F, -0.5F, -0.85F, 13.0F, 1.0F, 13.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-12.5F, 0.1F, 0.0F, 0.0F, 0.0F, 3.1416F))
                .m_171599_("wingRHand", CubeListBuilder.m_171558_()
            .m_171514_(52, 96)
            .m_171488_(-4.8F, -0.4F, -0.7F, 5.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-12.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));

        // The six primaries sit at z 0.1, 2.2, 4.3, 6.4, 8.5 and 10.6, exactly 2.1 apart, with
        // rest yaws rising from 0 to 0.0873; flight and dive overwrite these yaws.
        wingR.m_171599_("wingRP0", CubeListBuilder.m_171558_()
                .m_171514_(72, 159)
                .m_171488_(-15.0F, -0.3F, -1.0F, 15.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.1F));

        wingR.m_171599_("wingRP1", CubeListBuilder.m_171558_()
                .m_171514_(38, 156)
                .m_171488_(-16.0F, -0.2F, -1.0F, 16.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 2.2F, 0.0F, 0.0175F, 0.0F));

        wingR.m_171599_("wingRP2", CubeListBuilder.m_171558_()
                .m_171514_(0, 153)
                .m_171488_(-17.0F, -0.3F, -1.0F, 17.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 4.3F, 0.0F, 0.0349F, 0.0F));

        wingR.m_171599_("wingRP3", CubeListBuilder.m_171558_()
                .m_171514_(38, 153)
                .m_171488_(-17.0F, -0.2F, -1.0F, 17.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 6.4F, 0.0F, 0.0524F, 0.0F));

        wingR.m_171599_("wingRP4", CubeListBuilder.m_171558_()
                .m_171514_(74, 156)
                .m_171488_(-16.0F, -0.3F, -1.0F, 16.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 8.5F, 0.0F, 0.0698F, 0.0F));

        wingR.m_171599_("wingRP5", CubeListBuilder.m_171558_()
                .m_171514_(0, 162)
                .m_171488_(-15.0F, -0.2F, -1.0F, 15.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 10.6F, 0.0F, 0.0873F, 0.0F));

        // Mirror of the right wing: x offsets and the yaw and roll signs flip, and the boxes
        // extend toward +x instead of -x.
        PartDefinition wingL = body.m_171599_("wingL", CubeListBuilder.m_171558_()
                .m_171514_(58, 62)
                .m_171488_(-1.0F, -0.5F, -1.0F, 14.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(9.0F, 3.0F, -12.0F, -0.2928F, -1.4711F, 1.5708F))
                .m_171599_("wingL2", CubeListBuilder.m_171558_()
            .m_171514_(0, 96)
            .m_171488_(-0.6F, -0.5F, -0.85F, 13.0F, 1.0F, 13.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(12.5F, 0.1F, 0.0F, 0.0F, 0.0F, 3.1416F))
                .m_171599_("wingLHand", CubeListBuilder.m_171558_()
            .m_171514_(86, 96)
            .m_171488_(-0.2F, -0.4F, -0.7F, 5.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(12.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));

        wingL.m_171599_("wingLP0", CubeListBuilder.m_171558_()
                .m_171514_(34, 162)
                .m_171488_(0.0F, -0.3F, -1.0F, 15.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.1F));

        wingL.m_171599_("wingLP1", CubeListBuilder.m_171558_()
                .m_171514_(0, 159)
                .m_171488_(0.0F, -0.2F, -1.0F, 16.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 2.2F, 0.0F, -0.0175F, 0.0F));

        wingL.m_171599_("wingLP2", CubeListBuilder.m_171558_()
                .m_171514_(76, 153)
                .m_171488_(0.0F, -0.3F, -1.0F, 17.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 4.3F, 0.0F, -0.0349F, 0.0F));

        wingL.m_171599_("wingLP3", CubeListBuilder.m_171558_()
                .m_171514_(0, 156)
                .m_171488_(0.0F, -0.2F, -1.0F, 17.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 6.4F, 0.0F, -0.0524F, 0.0F));

        wingL.m_171599_("wingLP4", CubeListBuilder.m_171558_()
                .m_171514_(36, 159)
                .m_171488_(0.0F, -0.3F, -1.0F, 16.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 8.5F, 0.0F, -0.0698F, 0.0F));

        wingL.m_171599_("wingLP5", CubeListBuilder.m_171558_()
                .m_171514_(68, 162)
                .m_171488_(0.0F, -0.2F, -1.0F, 15.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 10.6F, 0.0F, -0.0873F, 0.0F));

        // The hind-leg roots are empty pivots at y 12.5, and the cul, tars and foot chain below
        // them carries all the geometry.
        PartDefinition rightHindLeg = partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(),
            PartPose.m_171419_(-3.4F, 12.5F, 3.0F));

        PartDefinition rHCul = rightHindLeg.m_171599_("rHCul", CubeListBuilder.m_171558_()
                .m_171514_(0, 135)
                .m_171488_(-2.5F, -1.5F, -2.5F, 5.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition rHTars = rHCul.m_171599_("rHTars", CubeListBuilder.m_171558_()
                .m_171514_(84, 135)
                .m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 5.5F, 0.3F));

        PartDefinition rHFoot = rHTars.m_171599_("rHFoot", CubeListBuilder.m_171558_()
                .m_171514_(64, 147)
                .m_171488_(-1.5F, -0.6F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 4.5F, 0.0F));

        // The three forward toes fan out with yaw ±0.2443 around the middle toe, and setDive and
        // setGrab bend all three by the same f_104203_.
        rHFoot.m_171599_("rHT0", CubeListBuilder.m_171558_()
                .m_171514_(100, 135)
                .m_171488_(-0.5F, 0.15F, -5.0F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-1.3F, 0.3F, -0.9F, 0.0F, -0.2443F, 0.0F));

        rHFoot.m_171599_("rHT1", CubeListBuilder.m_171558_()
                .m_171514_(112, 135)
                .m_171488_(-0.5F, 0.2F, -5.0F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.3F, -0.9F));

        rHFoot.m_171599_("rHT2", CubeListBuilder.m_171558_()
                .m_171514_(0, 147)
                .m_171488_(-0.5F, 0.12F, -5.0F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(1.3F, 0.3F, -0.9F, 0.0F, 0.2443F, 0.0F));

        // The hallux box extends backward from a pivot at z 0.7, behind the toe pivots at -0.9.
        rHFoot.m_171599_("rHHx", CubeListBuilder.m_171558_()
                .m_171514_(99, 147)
                .m_171488_(-0.45F, 0.05F, 0.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.3F, 0.7F));

        PartDefinition leftHindLeg = partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(),
            PartPose.m_171419_(3.4F, 12.5F, 3.0F));

        PartDefinition lHCul = leftHindLeg.m_171599_("lHCul", CubeListBuilder.m_171558_()
                .m_171514_(20, 135)
                .m_171488_(-2.5F, -1.5F, -2.5F, 5.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition lHTars = lHCul.m_171599_("lHTars", CubeListBuilder.m_171558_()
                .m_171514_(92, 135)
                .m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 5.5F, 0.3F));

        PartDefinition lHFoot = lHTars.m_171599_("lHFoot", CubeListBuilder.m_171558_()
                .m_171514_(76, 147)
                .m_171488_(-1.5F, -0.6F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 4.5F, 0.0F));

        lHFoot.m_171599_("lHT0", CubeListBuilder.m_171558_()
                .m_171514_(12, 147)
                .m_171488_(-0.5F, 0.15F, -5.0F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-1.3F, 0.3F, -0.9F, 0.0F, -0.2443F, 0.0F));

        lHFoot.m_171599_("lHT1", CubeListBuilder.m_171558_()
                .m_171514_(24, 147)
                .m_171488_(-0.5F, 0.2F, -5.0F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.3F, -0.9F));

        lHFoot.m_171599_("lHT2", CubeListBuilder.m_171558_()
                .m_171514_(36, 147)
                .m_171488_(-0.5F, 0.12F, -5.0F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(1.3F, 0.3F, -0.9F, 0.0F, 0.2443F, 0.0F));

        lHFoot.m_171599_("lHHx", CubeListBuilder.m_171558_()
                .m_171514_(107, 147)
                .m_171488_(-0.55F, 0.05F, 0.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.3F, 0.7F));

        partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_(),
            PartPose.m_171419_(-3.0F, 8.0F, -4.0F));

        partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_(),
            PartPose.m_171419_(3.0F, 8.0F, -4.0F));

        // The m_171514_ offsets above reach 112 in the first value and 165 in the second, below
        // the 128 and 256 passed here.
        return LayerDefinition.m_171565_(meshdefinition, 128, 256);
    }

    /**
     * Order matters because later steps read or add to values that earlier steps wrote, so scream
     * is fetched first, pivots are reset before any +=, the superclass runs before the overrides,
     * and dive, grab and level come last.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Stored before any pose work so that the scream block further down reads this frame's
        // value.
        this.scream = EagleHelper.scream(entity);

        // The += updates to neck, skull and crest below build on whatever state this call leaves;
        // if nothing restored those values each frame, the sums would accumulate.
        RendererHelper.resetModelToDefaultPivots(this);

        // Runs after the reset so that it starts from defaults, and before the lines that follow
        // so they can overwrite its result.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // The neck gets half of turn and the skull the rest of the f_103492_ yaw, so the two sum
        // to that yaw; with a yaw of 1.0 and turn t, the neck holds t/2 and the skull 1.0 - t/2.
        float turn = Mth.m_14036_(this.f_103492_.f_104204_, -0.6F, 0.6F);
        this.neck.f_104204_ = turn * 0.5F;
        this.skull.f_104204_ = this.f_103492_.f_104204_ - turn * 0.5F;
        // Pitch is shared 0.4 and 0.6 between neck and skull, adding up to the full f_103492_
        // pitch; the flight branch assigns both outright and discards this.
        this.neck.f_104203_ += this.f_103492_.f_104203_ * 0.4F;
        this.skull.f_104203_ += this.f_103492_.f_104203_ * 0.6F;

        // p is the argument shared by the bob and the leg swing, and s is their amplitude, so when
        // s is 0 the ground pose adds neither.
        float p = limbSwing * 0.6662F;
        float s = limbSwingAmount;

        // Ground pose when not flying, flight pose otherwise, with no blend between the two.
        if (!AkumaFlight.isFlying(entity))
        {
            // The same bob is subtracted from the f_104201_ of f_103493_, f_170852_ and f_170853_,
            // so body and legs rise together and keep their relative placement.
            float bob = Mth.m_14154_(Mth.m_14031_(p)) * HOP * s;
            this.f_103493_.f_104201_ -= bob;
            this.f_170852_.f_104201_ -= bob;
            this.f_170853_.f_104201_ -= bob;

            // Both legs get the same legSwing, so they move in phase rather than alternating.
            float legSwing = Mth.m_14089_(p) * WALK_AMP * s;
            this.f_170852_.f_104203_ = legSwing;
            this.f_170853_.f_104203_ = legSwing;
            // The feet take the negated swing, so the leg's rotation is undone at the foot; rHCul
            // and rHTars in between carry no rest rotation.
            this.rHFoot.f_104203_ = -legSwing;
            this.lHFoot.f_104203_ = -legSwing;

            // Depends only on ageInTicks, not on p or s, so the tail yaw is the same whether or
            // not the model is walking.
            this.tail.f_104204_ = Mth.m_14089_(ageInTicks * 0.07F) * 0.05F;
        }
        else
        {
            // The inner expression is the f_82480_ component of entity.m_20184_() times 6 plus
            // 0.6, passed to m_14036_ with bounds 0 and 1; a component of 0 gives 0.6, -0.1 gives
            // 0, and about 0.067 gives 1.
            float fly = Mth.m_14036_((float) entity.m_20184_().f_82480_ * 6.0F + 0.6F, 0.0F, 1.0F);

            // Body, neck and skull take 0.25, 0.3 and 0.45 of the f_103492_ pitch, which sum to
            // the full pitch, while the -0.25 and +0.25 constants on neck and skull cancel.
            this.f_103493_.f_104203_ = f_103492_.f_104203_ * 0.25F;
            this.neck.f_104203_ = -0.25F + f_103492_.f_104203_ * 0.3F;
            this.skull.f_104203_ = 0.25F + f_103492_.f_104203_ * 0.45F;

            // beat never drops below CRUISE_BEAT, so the flap and sweep amplitudes stay at 0.7 or
            // more of their full value even when fly is 0.
            float beat = Math.max(fly, CRUISE_BEAT);
            // FLAP_AMP times beat multiplies the m_14089_ term, giving 0.434 at cruise and 0.62
            // when beat is 1.
            float flap = Mth.m_14089_(ageInTicks * FLAP_SPEED) * FLAP_AMP * beat;
            // Uses the flap argument shifted by 0.9 with a fixed 0.3 scale, so the outer segments
            // do not move in step with the shoulder.
            float sweep = Mth.m_14089_(ageInTicks * FLAP_SPEED - 0.9F) * 0.3F * beat;

            this.wingR.f_104201_ = WING_FLY_Y;
            this.wingL.f_104201_ = WING_FLY_Y;
            this.wingR.f_104200_ = -WING_FLY_X;
            this.wingL.f_104200_ = WING_FLY_X;

            // The left values negate the right ones, so the wings stay mirror images throughout
            // the beat.
            this.wingR.f_104203_ = 0.0F;
            this.wingR.f_104204_ = SWEEP;
            this.wingR.f_104205_ = DIHEDRAL + flap;
            this.wingL.f_104203_ = 0.0F;
            this.wingL.f_104204_ = -SWEEP;
            this.wingL.f_104205_ = -(DIHEDRAL + flap);

            // wingR2 gets the full sweep and wingRHand half of it plus a fixed 0.08; since the
            // hand hangs under wingR2, the two rolls add along the chain.
            this.wingR2.f_104205_ = sweep;
            this.wingL2.f_104205_ = -sweep;
            this.wingRHand.f_104205_ = 0.08F + sweep * 0.5F;
            this.wingLHand.f_104205_ = -(0.08F + sweep * 0.5F);

            // primaries fan out symmetrically around the middle of the hand
            this.wingRP0.f_104204_ = -PRIM_SPREAD * 2.5F;
            this.wingRP1.f_104204_ = -PRIM_SPREAD * 1.5F;
            this.wingRP2.f_104204_ = -PRIM_SPREAD * 0.5F;
            this.wingRP3.f_104204_ = PRIM_SPREAD * 0.5F;
            this.wingRP4.f_104204_ = PRIM_SPREAD * 1.5F;
            this.wingRP5.f_104204_ = PRIM_SPREAD * 2.5F;
            this.wingLP0.f_104204_ = PRIM_SPREAD * 2.5F;
            this.wingLP1.f_104204_ = PRIM_SPREAD * 1.5F;
            this.wingLP2.f_104204_ = PRIM_SPREAD * 0.5F;
            this.wingLP3.f_104204_ = -PRIM_SPREAD * 0.5F;
            this.wingLP4.f_104204_ = -PRIM_SPREAD * 1.5F;
            this.wingLP5.f_104204_ = -PRIM_SPREAD * 2.5F;

            this.f_170852_.f_104203_ = 1.25F;
            this.f_170853_.f_104203_ = 1.25F;
            this.rHFoot.f_104203_ = 0.7F;
            this.lHFoot.f_104203_ = 0.7F;

            // Setting the tail pitch to 0 drops its 0.1047 rest angle while flying.
            this.tail.f_104203_ = 0.0F;
            // spread is 1.0 at fly 1 and 2.0 at fly 0, so the fan is twice as wide at fly 0, with
            // tailF0 at -0.5236 and tailF6 at 0.5236.
            float spread = TAIL_SPREAD + TAIL_SPREAD * (1.0F - fly);
            this.tailF0.f_104204_ = -0.2618F * spread;
            this.tailF1.f_104204_ = -0.17453F * spread;
            this.tailF2.f_104204_ = -0.08727F * spread;
            this.tailF3.f_104204_ = 0.0F * spread;
            this.tailF4.f_104204_ = 0.08727F * spread;
            this.tailF5.f_104204_ = 0.17453F * spread;
            this.tailF6.f_104204_ = 0.2618F * spread;
        }

        // Runs after either branch, so the scream offsets stack on the ground or flight pitch;
        // scrm 0 leaves neck, skull and crest as they were.
        float scrm = Mth.m_14036_(this.scream, 0.0F, 1.0F);
        this.neck.f_104203_ += SCREAM_NECK * scrm;
        this.skull.f_104203_ += SCREAM_SKULL * scrm;
        // Assigned rather than added, so the jaw angle comes only from the scream and is 0 when
        // scrm is 0.
        this.jaw.f_104203_ = SCREAM_JAW * scrm;
        this.crest.f_104203_ += SCREAM_CREST * scrm;

        // Skipped when f_102608_ is 0; for f_102608_ 0.5 the m_14031_ argument is π/2, and the
        // neck gains 0.6 times attack while the skull loses 0.25 times it.
        if (this.f_102608_ > 0.0F)
        {
            float attack = Mth.m_14031_(this.f_102608_ * (float) Math.PI);
            this.neck.f_104203_ += attack * 0.6F;
            this.skull.f_104203_ -= attack * 0.25F;
        }

        // Runs after scream and attack, and setDive takes the current neck and skull values as its
        // starting points, so those offsets still feed into it.
        if (EagleHelper.isDiving(entity))
        {
            this.setDive(1.0F);
        }

        // Runs after setDive, so when both flags hold, setGrab starts from the leg, foot and toe
        // values that setDive left.
        if (EagleHelper.isHolding(entity))
        {
            this.setGrab(1.0F);
        }

        // Called after every pose step, so it sees this frame's final skull, f_103493_ and neck
        // values.
        UprightTurn.level(this.skull, this.f_103493_, this.neck);
    }

    /**
     * Feeds each part's current value and a dive target into m_14179_ together with the bounded
     * amount, so the result depends on the pose m_6973_ built before the call.
     */
    public void setDive(float amount)
    {
        float a = Mth.m_14036_(amount, 0.0F, 1.0F);
        // A bounded amount of 0 or less returns before any part is touched.
        if (a <= 0.0F)
        {
            return;
        }

        // The body target is the f_103492_ pitch, passed to m_14036_ with bounds -0.6 and 1.2,
        // plus DIVE_PITCH.
        float bodyPitch = Mth.m_14036_(this.f_103492_.f_104203_, -0.6F, 1.2F) + DIVE_PITCH;
        this.f_103493_.f_104203_ = Mth.m_14179_(a, this.f_103493_.f_104203_, bodyPitch);
        this.neck.f_104203_ = Mth.m_14179_(a, this.neck.f_104203_, -0.3F);
        this.skull.f_104203_ = Mth.m_14179_(a, this.skull.f_104203_, 0.3F);

        // These literals equal WING_FLY_Y and ∓WING_FLY_X but are written out, so changing those
        // constants does not move the dive position.
        this.wingR.f_104201_ = Mth.m_14179_(a, this.wingR.f_104201_, -5.0F);
        this.wingL.f_104201_ = Mth.m_14179_(a, this.wingL.f_104201_, -5.0F);
        this.wingR.f_104200_ = Mth.m_14179_(a, this.wingR.f_104200_, -5.0F);
        this.wingL.f_104200_ = Mth.m_14179_(a, this.wingL.f_104200_, 5.0F);

        this.wingR.f_104203_ = Mth.m_14179_(a, this.wingR.f_104203_, 0.0F);
        this.wingR.f_104204_ = Mth.m_14179_(a, this.wingR.f_104204_, DIVE_SWEEP);
        this.wingR.f_104205_ = Mth.m_14179_(a, this.wingR.f_104205_, DIVE_LIFT);
        this.wingL.f_104203_ = Mth.m_14179_(a, this.wingL.f_104203_, 0.0F);
        this.wingL.f_104204_ = Mth.m_14179_(a, this.wingL.f_104204_, -DIVE_SWEEP);
        this.wingL.f_104205_ = Mth.m_14179_(a, this.wingL.f_104205_, -DIVE_LIFT);

        this.wingR2.f_104205_ = Mth.m_14179_(a, this.wingR2.f_104205_, DIVE_FORE);
        this.wingL2.f_104205_ = Mth.m_14179_(a, this.wingL2.f_104205_, -DIVE_FORE);
        this.wingRHand.f_104205_ = Mth.m_14179_(a, this.wingRHand.f_104205_, DIVE_HAND);
        this.wingLHand.f_104205_ = Mth.m_14179_(a, this.wingLHand.f_104205_, -DIVE_HAND);

        // The primaries fan one way in steps of PRIM_REST, with wingRP5 aiming at -0.08725, unlike
        // the centred fan of the flight branch.
        this.wingRP0.f_104204_ = Mth.m_14179_(a, this.wingRP0.f_104204_, 0.0F);
        this.wingRP1.f_104204_ = Mth.m_14179_(a, this.wingRP1.f_104204_, -PRIM_REST);
        this.wingRP2.f_104204_ = Mth.m_14179_(a, this.wingRP2.f_104204_, -PRIM_REST * 2.0F);
        this.wingRP3.f_104204_ = Mth.m_14179_(a, this.wingRP3.f_104204_, -PRIM_REST * 3.0F);
        this.wingRP4.f_104204_ = Mth.m_14179_(a, this.wingRP4.f_104204_, -PRIM_REST * 4.0F);
        this.wingRP5.f_104204_ = Mth.m_14179_(a, this.wingRP5.f_104204_, -PRIM_REST * 5.0F);
        this.wingLP0.f_104204_ = Mth.m_14179_(a, this.wingLP0.f_104204_, 0.0F);
        this.wingLP1.f_104204_ = Mth.m_14179_(a, this.wingLP1.f_104204_, PRIM_REST);
        this.wingLP2.f_104204_ = Mth.m_14179_(a, this.wingLP2.f_104204_, PRIM_REST * 2.0F);
        this.wingLP3.f_104204_ = Mth.m_14179_(a, this.wingLP3.f_104204_, PRIM_REST * 3.0F);
        this.wingLP4.f_104204_ = Mth.m_14179_(a, this.wingLP4.f_104204_, PRIM_REST * 4.0F);
        this.wingLP5.f_104204_ = Mth.m_14179_(a, this.wingLP5.f_104204_, PRIM_REST * 5.0F);

        // Reads f_103493_.f_104203_ after the body assignment above has run, so moving that step
        // below this one would change the leg target; a body value of 0.35 gives a tuck of -0.75.
        float tuck = DIVE_LEG + this.f_103493_.f_104203_;
        this.f_170852_.f_104203_ = Mth.m_14179_(a, this.f_170852_.f_104203_, tuck);
        this.f_170853_.f_104203_ = Mth.m_14179_(a, this.f_170853_.f_104203_, tuck);
        this.rHFoot.f_104203_ = Mth.m_14179_(a, this.rHFoot.f_104203_, DIVE_FOOT);
        this.lHFoot.f_104203_ = Mth.m_14179_(a, this.lHFoot.f_104203_, DIVE_FOOT);

        // Only the three front toes per foot are bent here, and the Hx parts are left to setGrab.
        this.rHT0.f_104203_ = Mth.m_14179_(a, this.rHT0.f_104203_, DIVE_TOE);
        this.rHT1.f_104203_ = Mth.m_14179_(a, this.rHT1.f_104203_, DIVE_TOE);
        this.rHT2.f_104203_ = Mth.m_14179_(a, this.rHT2.f_104203_, DIVE_TOE);
        this.lHT0.f_104203_ = Mth.m_14179_(a, this.lHT0.f_104203_, DIVE_TOE);
        this.lHT1.f_104203_ = Mth.m_14179_(a, this.lHT1.f_104203_, DIVE_TOE);
        this.lHT2.f_104203_ = Mth.m_14179_(a, this.lHT2.f_104203_, DIVE_TOE);
    }

    /**
     * Works like setDive but only on legs, feet, toes and the Hx parts, so whatever wing, head and
     * tail pose precedes it stays in place.
     */
    public void setGrab(float amount)
    {
        float a = Mth.m_14036_(amount, 0.0F, 1.0F);
        if (a <= 0.0F)
        {
            return;
        }

        this.f_170852_.f_104203_ = Mth.m_14179_(a, this.f_170852_.f_104203_, GRAB_LEG);
        this.f_170853_.f_104203_ = Mth.m_14179_(a, this.f_170853_.f_104203_, GRAB_LEG);
        this.rHFoot.f_104203_ = Mth.m_14179_(a, this.rHFoot.f_104203_, GRAB_FOOT);
        this.lHFoot.f_104203_ = Mth.m_14179_(a, this.lHFoot.f_104203_, GRAB_FOOT);
        this.rHT0.f_104203_ = Mth.m_14179_(a, this.rHT0.f_104203_, GRAB_TOE);
        this.rHT1.f_104203_ = Mth.m_14179_(a, this.rHT1.f_104203_, GRAB_TOE);
        this.rHT2.f_104203_ = Mth.m_14179_(a, this.rHT2.f_104203_, GRAB_TOE);
        this.rHHx.f_104203_ = Mth.m_14179_(a, this.rHHx.f_104203_, GRAB_HALLUX);
        this.lHT0.f_104203_ = Mth.m_14179_(a, this.lHT0.f_104203_, GRAB_TOE);
        this.lHT1.f_104203_ = Mth.m_14179_(a, this.lHT1.f_104203_, GRAB_TOE);
        this.lHT2.f_104203_ = Mth.m_14179_(a, this.lHT2.f_104203_, GRAB_TOE);
        this.lHHx.f_104203_ = Mth.m_14179_(a, this.lHHx.f_104203_, GRAB_HALLUX);
    }

    /**
     * Draws six parts in turn with identical light, overlay and colour arguments; the part fields
     * are not passed here, since each was looked up from one of these parts.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {
        this.f_103492_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_103493_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170852_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170853_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170854_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170855_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * The arm argument is never read, so both sides get the same transform; f_103493_, neck and
     * skull are applied parent first, matching how neck is looked up under f_103493_ and skull
     * under neck.
     */
    public void m_6002_(HumanoidArm arm, PoseStack stack)
    {
        this.f_103493_.m_104299_(stack);
        this.neck.m_104299_(stack);
        this.skull.m_104299_(stack);
        // After the skull transform, the stack is shifted by 0.05 and -0.6, then rotated by 90 and
        // 260 degrees about two axes, in that order.
        stack.m_85837_(0.0D, 0.05D, -0.6D);
        stack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        stack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    /**
     * Returns the part whose rotations m_6973_ reads and passes on to neck, skull and, in flight,
     * f_103493_.
     */
    public ModelPart m_5585_()
    {
        return this.f_103492_;
    }
}
