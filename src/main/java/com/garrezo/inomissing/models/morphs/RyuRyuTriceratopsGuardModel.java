/*
 * Builds and animates a four-legged morph model with a beaked, horned and frilled head, a
 * segmented tail and jointed legs that end in feet. createBodyLayer defines the mesh on a 256 by
 * 128 texture, and the constructor walks the baked tree by the same part names to keep handles on
 * the inner parts. Each frame, m_6973_ resets the pose and lets the superclass pose it. It then
 * layers head turning, idle sway, charge, foot bob, tail swing, a reared pawing pose, crouch and
 * an attack toss on top, in a fixed order, reading the public charge and paw fields. m_7695_ draws
 * the six root parts, and m_6002_ carries a pose stack from the body through the neck and skull to
 * a point near the beak.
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

public class RyuRyuTriceratopsGuardModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    /**
     * Layer key for this model's mesh. The root passed to the constructor must be baked from the
     * definition createBodyLayer returns, because the constructor looks up parts by the names
     * defined there.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "ryu_ryu_triceratops_guard"), "main");

    private static final float WALK_AMP = 0.55F;
    private static final float CHARGE_AMP = 0.8F;
    private static final float ROLL = 0.05F;
    private static final float CHARGE_NECK = 0.12F;
    private static final float TOSS = 0.55F;
    private static final float TOSS_DIP = 0.04F;
    private static final float TAIL_SWAY = 0.22F;
    private static final float BOB = 0.6F;
    private static final float HEAD_STEADY = 0.8F;
    private static final float PAW_NECK = 0.10F;
    private static final float CROUCH_NECK = 0.06F;
    private static final float CROUCH_FRILL = -0.50F;
    private static final float REAR = 0.32F;
    private static final float FRONT_ARM = 20.5F;
    private static final float PAW_REACH = 0.8F;
    private static final float PAW_FORE = 0.9F;

    /**
     * Charge blend that m_6973_ clamps to 0..1. At 0 the model uses the plain walk. At 1 it scales
     * the legs harder, adds neck, skull and tail tilt, and drops the idle neck sway. While
     * sprinting, m_6973_ uses 1 for that frame without changing this field.
     */
    public float charge = 0.0F;
    /**
     * Blend toward the reared pawing pose, clamped to 0..1 in m_6973_. Every term of that step is
     * scaled by it, so at 0 the body, front legs, neck and tail pass through unchanged and only
     * the forearms are set, to zero tilt.
     */
    public float paw = 0.0F;

    private final ModelPart neck;
    private final ModelPart neckG;
    private final ModelPart neckF;
    private final ModelPart skull;
    private final ModelPart beak;
    private final ModelPart beakHook;
    private final ModelPart jaw;
    private final ModelPart tooth0;
    private final ModelPart tooth1;
    private final ModelPart tooth2;
    private final ModelPart tooth3;
    private final ModelPart noseHorn;
    private final ModelPart browR;
    private final ModelPart browR2;
    private final ModelPart browR3;
    private final ModelPart browBossR;
    private final ModelPart jugalR;
    private final ModelPart browL;
    private final ModelPart browL2;
    private final ModelPart browL3;
    private final ModelPart browBossL;
    private final ModelPart jugalL;
    private final ModelPart frill;
    private final ModelPart gFrS0;
    private final ModelPart gFrSp0;
    private final ModelPart gFrS1;
    private final ModelPart gFrSp1;
    private final ModelPart gFrS2;
    private final ModelPart gFrSp2;
    private final ModelPart gFrS3;
    private final ModelPart gFrSp3;
    private final ModelPart gFrS4;
    private final ModelPart gFrSp4;
    private final ModelPart gFrS7;
    private final ModelPart gFrSp7;
    private final ModelPart gFrS8;
    private final ModelPart gFrSp8;
    private final ModelPart gFrS9;
    private final ModelPart gFrSp9;
    private final ModelPart gFrS10;
    private final ModelPart gFrSp10;
    private final ModelPart gFrS11;
    private final ModelPart gFrSp11;
    private final ModelPart eyeR;
    private final ModelPart eyeL;
    private final ModelPart tail;
    private final ModelPart tail1G;
    private final ModelPart tail2;
    private final ModelPart tail2G;
    private final ModelPart tail3;
    private final ModelPart tail3G;
    private final ModelPart tail4;
    private final ModelPart tail4G;
    private final ModelPart scute0;
    private final ModelPart scute1;
    private final ModelPart scute2;
    private final ModelPart scute3;
    private final ModelPart rHShin;
    private final ModelPart rHShinG;
    private final ModelPart rHFoot;
    private final ModelPart rHN0;
    private final ModelPart rHN1;
    private final ModelPart rHN2;
    private final ModelPart lHShin;
    private final ModelPart lHShinG;
    private final ModelPart lHFoot;
    private final ModelPart lHN0;
    private final ModelPart lHN1;
    private final ModelPart lHN2;
    private final ModelPart rFUpperG;
    private final ModelPart rFFore;
    private final ModelPart rFForeG;
    private final ModelPart rFFoot;
    private final ModelPart rFN0;
    private final ModelPart rFN1;
    private final ModelPart rFN2;
    private final ModelPart lFUpperG;
    private final ModelPart lFFore;
    private final ModelPart lFForeG;
    private final ModelPart lFFoot;
    private final ModelPart lFN0;
    private final ModelPart lFN1;
    private final ModelPart lFN2;

    /**
     * Each lookup starts from the same parent used in createBodyLayer. A part renamed or moved
     * there must change here too, or the lookup fails when the model is built.
     */
    public RyuRyuTriceratopsGuardModel(ModelPart root) {
        super(root);
        // neck, tail and the scutes are looked up under f_103493_, the part createBodyLayer names
        // "body", so everything under them moves with the body.
        this.neck = this.f_103493_.m_171324_("neck");
        this.neckG = this.neck.m_171324_("neckG");
        this.neckF = this.neck.m_171324_("neckF");
        this.skull = this.neck.m_171324_("skull");
        this.beak = this.skull.m_171324_("beak");
        this.beakHook = this.beak.m_171324_("beakHook");
        this.jaw = this.skull.m_171324_("jaw");
        this.tooth0 = this.jaw.m_171324_("tooth0");
        this.tooth1 = this.jaw.m_171324_("tooth1");
        this.tooth2 = this.jaw.m_171324_("tooth2");
        this.tooth3 = this.jaw.m_171324_("tooth3");
        this.noseHorn = this.skull.m_171324_("noseHorn");
        this.browR = this.skull.m_171324_("browR");
        this.browR2 = this.browR.m_171324_("browR2");
        this.browR3 = this.browR2.m_171324_("browR3");
        this.browBossR = this.skull.m_171324_("browBossR");
        this.jugalR = this.skull.m_171324_("jugalR");
        this.browL = this.skull.m_171324_("browL");
        this.browL2 = this.browL.m_171324_("browL2");
        this.browL3 = this.browL2.m_171324_("browL3");
        this.browBossL = this.skull.m_171324_("browBossL");
        this.jugalL = this.skull.m_171324_("jugalL");
        this.frill = this.skull.m_171324_("frill");
        // Frill plates come in pairs: each plate gFrSN sits on the frill and carries its tip
        // gFrSpN. The numbering here must match the names in createBodyLayer exactly.
        this.gFrS0 = this.frill.m_171324_("gFrS0");
        this.gFrSp0 = this.gFrS0.m_171324_("gFrSp0");
        this.gFrS1 = this.frill.m_171324_("gFrS1");
        this.gFrSp1 = this.gFrS1.m_171324_("gFrSp1");
        this.gFrS2 = this.frill.m_171324_("gFrS2");
        this.gFrSp2 = this.gFrS2.m_171324_("gFrSp2");
        this.gFrS3 = this.frill.m_171324_("gFrS3");
        this.gFrSp3 = this.gFrS3.m_171324_("gFrSp3");
        this.gFrS4 = this.frill.m_171324_("gFrS4");
        this.gFrSp4 = this.gFrS4.m_171324_("gFrSp4");
        this.gFrS7 = this.frill.m_171324_("gFrS7");
        this.gFrSp7 = this.gFrS7.m_171324_("gFrSp7");
        this.gFrS8 = this.frill.m_171324_("gFrS8");
        this.gFrSp8 = this.gFrS8.m_171324_("gFrSp8");
        this.gFrS9 = this.frill.m_171324_("gFrS9");
        this.gFrSp9 = this.gFrS9.m_171324_("gFrSp9");
        this.gFrS10 = this.frill.m_171324_("gFrS10");
        this.gFrSp10 = this.gFrS10.m_171324_("gFrSp10");
        this.gFrS11 = this.frill.m_171324_("gFrS11");
        this.gFrSp11 = this.gFrS11.m_171324_("gFrSp11");
        this.eyeR = this.skull.m_171324_("eyeR");
        this.eyeL = this.skull.m_171324_("eyeL");
        this.tail = this.f_103493_.m_171324_("tail");
        this.tail1G = this.tail.m_171324_("tail1G");
        this.tail2 = this.tail.m_171324_("tail2");
        this.tail2G = this.tail2.m_171324_("tail2G");
        this.tail3 = this.tail2.m_171324_("tail3");
        this.tail3G = this.tail3.m_171324_("tail3G");
        this.tail4 = this.tail3.m_171324_("tail4");
        this.tail4G = this.tail4.m_171324_("tail4G");
        this.scute0 = this.f_103493_.m_171324_("scute0");
        this.scute1 = this.f_103493_.m_171324_("scute1");
        this.scute2 = this.f_103493_.m_171324_("scute2");
        this.scute3 = this.f_103493_.m_171324_("scute3");
        // The shins hang from the leg roots f_170852_, f_170853_, f_170854_ and f_170855_, which
        // hold the children defined under right_hind_leg, left_hind_leg, right_front_leg and
        // left_front_leg. Swinging a root therefore carries its shin, foot and toe anchors along.
        this.rHShin = this.f_170852_.m_171324_("rHShin");
        this.rHShinG = this.rHShin.m_171324_("rHShinG");
        this.rHFoot = this.rHShin.m_171324_("rHFoot");
        this.rHN0 = this.rHFoot.m_171324_("rHN0");
        this.rHN1 = this.rHFoot.m_171324_("rHN1");
        this.rHN2 = this.rHFoot.m_171324_("rHN2");
        this.lHShin = this.f_170853_.m_171324_("lHShin");
        this.lHShinG = this.lHShin.m_171324_("lHShinG");
        this.lHFoot = this.lHShin.m_171324_("lHFoot");
        this.lHN0 = this.lHFoot.m_171324_("lHN0");
        this.lHN1 = this.lHFoot.m_171324_("lHN1");
        this.lHN2 = this.lHFoot.m_171324_("lHN2");
        // Front legs are nested differently from hind legs: the upper anchor and the forearm are
        // siblings on the leg root, and the foot hangs from the forearm. This lets m_6973_ bend
        // the forearm on its own in the paw pose.
        this.rFUpperG = this.f_170854_.m_171324_("rFUpperG");
        this.rFFore = this.f_170854_.m_171324_("rFFore");
        this.rFForeG = this.rFFore.m_171324_("rFForeG");
        this.rFFoot = this.rFFore.m_171324_("rFFoot");
        this.rFN0 = this.rFFoot.m_171324_("rFN0");
        this.rFN1 = this.rFFoot.m_171324_("rFN1");
        this.rFN2 = this.rFFoot.m_171324_("rFN2");
        this.lFUpperG = this.f_170855_.m_171324_("lFUpperG");
        this.lFFore = this.f_170855_.m_171324_("lFFore");
        this.lFForeG = this.lFFore.m_171324_("lFForeG");
        this.lFFoot = this.lFFore.m_171324_("lFFoot");
        this.lFN0 = this.lFFoot.m_171324_("lFN0");
        this.lFN1 = this.lFFoot.m_171324_("lFN1");
        this.lFN2 = this.lFFoot.m_171324_("lFN2");
    }

    /**
     * Pivots are in model units relative to the parent part, and rotations are in radians. Parts
     * built from an empty cube list have no geometry and act only as anchors, named points whose
     * pose follows their parent.
     */
    public static LayerDefinition createBodyLayer() {
        // The root parts added below reuse the names head, body, right_hind_leg, left_hind_leg,
        // right_front_leg and left_front_leg, so they take the place of the parts of those names
        // in the mesh QuadrupedModel.m_170864_ returns.
        MeshDefinition meshDefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition modelPartData = meshDefinition.m_171576_();
        // The head root gets no cubes. The visible head is the skull chain under body and neck, so
        // m_6973_ feeds the head root's rotation into neck and skull instead of showing it
        // directly.
        modelPartData.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 14.8F, -13.0F));
        // The body pivot sits at (0, 9, 8), and its five boxes form the torso relative to that
        // pivot. m_6973_ shifts this pivot during foot fall and tilts it for the paw pose, and
        // every part nested below follows.
        PartDefinition body = modelPartData.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-9.5F, -5.5F, -16.5F, 19.0F, 16.0F, 19.0F, new CubeDeformation(0.0F))
                .m_171514_(76, 0).m_171488_(-8.0F, -6.875F, -2.0F, 16.0F, 13.375F, 11.625F, new CubeDeformation(0.0F))
                .m_171514_(0, 54).m_171488_(-9.5F, 0.0F, -19.2F, 19.0F, 10.5F, 2.7F, new CubeDeformation(0.0F))
                .m_171514_(101, 35).m_171488_(-10.625F, -0.5F, -23.5F, 21.25F, 8.0F, 8.5F, new CubeDeformation(0.0F))
                .m_171514_(132, 0).m_171488_(-10.625F, -3.5F, -3.75F, 21.25F, 9.5F, 10.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 9.0F, 8.0F));
        // The neck pivot sits 16 units forward of the body pivot and 5.6 below it. Skull, jaw,
        // horns and frill all nest under it, so neck rotations swing the whole head.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(161, 35).m_171488_(-5.5F, -5.375F, -5.375F, 11.0F, 10.125F, 5.875F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 5.6F, -16.0F));
        neck.m_171599_("neckG", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.6152F, -0.0F, 0.0F));
        neck.m_171599_("neckF", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The skull sits 5 units forward of the neck pivot with two boxes, cranium and snout.
        // m_6973_ gives it its own rotations, which add to the neck's because it is the neck's
        // child.
        PartDefinition skull = neck.m_171599_("skull", CubeListBuilder.m_171558_().m_171514_(62, 35).m_171488_(-5.3F, -4.5F, -7.5F, 10.6F, 9.125F, 8.5F, new CubeDeformation(0.0F))
                .m_171514_(193, 68).m_171488_(-3.875F, -3.0F, -12.4F, 7.75F, 5.125F, 5.375F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.2F, -5.0F));
        skull.m_171599_("beak", CubeListBuilder.m_171558_().m_171514_(220, 68).m_171488_(-2.5F, -0.25F, -5.375F, 5.0F, 4.625F, 5.625F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.6F, -12.0F))
                .m_171599_("beakHook", CubeListBuilder.m_171558_().m_171514_(83, 98).m_171488_(-0.875F, -0.05F, -0.7F, 1.75F, 1.875F, 1.125F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 4.2F, -4.8F));
        PartDefinition jaw = skull.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(44, 54).m_171488_(-3.25F, -0.05F, -11.375F, 6.5F, 2.375F, 11.625F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.2F, -5.0F));
        // The tooth entries are empty anchors on the jaw, mirrored at x ±2.6 and ±2.4, so they
        // move with the jaw.
        jaw.m_171599_("tooth0", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.6F, -0.1F, -3.0F));
        jaw.m_171599_("tooth1", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.6F, -0.1F, -3.0F));
        jaw.m_171599_("tooth2", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.4F, -0.1F, -5.4F));
        jaw.m_171599_("tooth3", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.4F, -0.1F, -5.4F));
        skull.m_171599_("noseHorn", CubeListBuilder.m_171558_().m_171514_(231, 82).m_171488_(-1.375F, -2.75F, -1.5F, 2.75F, 3.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(16, 98).m_171488_(-0.75F, -5.625F, -0.875F, 1.5F, 3.125F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.4F, -10.4F, 0.4538F, 0.0F, 0.0F));
        // The brow horn is a three-segment chain. Each segment starts 5.4 or 4.8 units along the
        // previous one and adds its own tilt, so the tip carries -0.5585 + 0.1396 + 0.1745 =
        // -0.2444 radians. The left horn mirrors the x position and the y turn.
        PartDefinition browR = skull.m_171599_("browR", CubeListBuilder.m_171558_().m_171514_(108, 82).m_171488_(-1.5F, -1.5F, -5.625F, 3.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.4F, -4.0F, -4.6F, -0.5585F, -0.1571F, 0.0F));
        PartDefinition browR2 = browR.m_171599_("browR2", CubeListBuilder.m_171558_().m_171514_(160, 82).m_171488_(-1.125F, -1.125F, -5.0F, 2.25F, 2.25F, 5.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -5.4F, 0.1396F, 0.0F, 0.0F));
        browR2.m_171599_("browR3", CubeListBuilder.m_171558_().m_171514_(205, 82).m_171488_(-0.625F, -0.625F, -4.875F, 1.25F, 1.25F, 5.125F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -4.8F, 0.1745F, 0.0F, 0.0F));
        // The brow boss shares the brow horn's pivot and rotation exactly, so it stays at the
        // horn's base.
        skull.m_171599_("browBossR", CubeListBuilder.m_171558_().m_171514_(243, 82).m_171488_(-2.0F, -2.25F, -1.375F, 4.0F, 4.25F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.4F, -4.0F, -4.6F, -0.5585F, -0.1571F, 0.0F));
        skull.m_171599_("jugalR", CubeListBuilder.m_171558_().m_171514_(156, 91).m_171488_(-0.875F, 0.0F, -1.0F, 1.75F, 3.875F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, 1.6F, -5.6F, 0.0F, 0.0F, 0.6283F));
        PartDefinition browL = skull.m_171599_("browL", CubeListBuilder.m_171558_().m_171514_(126, 82).m_171488_(-1.5F, -1.5F, -5.625F, 3.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.4F, -4.0F, -4.6F, -0.5585F, 0.1571F, 0.0F));
        PartDefinition browL2 = browL.m_171599_("browL2", CubeListBuilder.m_171558_().m_171514_(175, 82).m_171488_(-1.125F, -1.125F, -5.0F, 2.25F, 2.25F, 5.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -5.4F, 0.1396F, 0.0F, 0.0F));
        browL2.m_171599_("browL3", CubeListBuilder.m_171558_().m_171514_(218, 82).m_171488_(-0.625F, -0.625F, -4.875F, 1.25F, 1.25F, 5.125F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -4.8F, 0.1745F, 0.0F, 0.0F));
        skull.m_171599_("browBossL", CubeListBuilder.m_171558_().m_171514_(0, 91).m_171488_(-2.0F, -2.25F, -1.375F, 4.0F, 4.25F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.4F, -4.0F, -4.6F, -0.5585F, 0.1571F, 0.0F));
        skull.m_171599_("jugalL", CubeListBuilder.m_171558_().m_171514_(164, 91).m_171488_(-0.875F, 0.0F, -1.0F, 1.75F, 3.875F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, 1.6F, -5.6F, 0.0F, 0.0F, -0.6283F));
        // The frill is tilted -0.5236 radians from the skull. Every plate below starts at the
        // frill's pivot with an x tilt of 0.4363 and fans around the z axis.
        PartDefinition frill = skull.m_171599_("frill", CubeListBuilder.m_171558_().m_171514_(144, 82).m_171488_(-2.75F, -2.75F, -1.25F, 5.5F, 5.5F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.5F, 2.0F, -0.5236F, 0.0F, 0.0F));
        // Plates step around z by 0.5236 radians starting at 0.2618 (0.2618, 0.7854, 1.309 and so
        // on). Each tip sits 15.3 units out along its plate, past the plate box, which ends 13.5
        // from the pivot. Odd-numbered plates are 1.81 deep against 1.75 for even-numbered ones.
        frill.m_171599_("gFrS0", CubeListBuilder.m_171558_().m_171514_(21, 68).m_171488_(-4.125F, -13.5F, -0.875F, 8.25F, 11.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 0.2618F))
                .m_171599_("gFrSp0", CubeListBuilder.m_171558_().m_171514_(12, 91).m_171488_(-3.125F, -0.7F, -1.25F, 6.25F, 3.1F, 2.5F, new CubeDeformation(0.0F)).m_171514_(204, 91).m_171488_(-1.0F, -3.25F, -0.875F, 2.0F, 2.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -15.3F, 0.0F));
        frill.m_171599_("gFrS1", CubeListBuilder.m_171558_().m_171514_(158, 54).m_171488_(-4.125F, -13.5F, -0.905F, 8.25F, 11.75F, 1.81F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 0.7854F))
                .m_171599_("gFrSp1", CubeListBuilder.m_171558_().m_171514_(30, 91).m_171488_(-3.125F, -0.7F, -1.25F, 6.25F, 3.1F, 2.5F, new CubeDeformation(0.0F)).m_171514_(212, 91).m_171488_(-1.0F, -3.25F, -0.875F, 2.0F, 2.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -15.3F, 0.0F));
        frill.m_171599_("gFrS2", CubeListBuilder.m_171558_().m_171514_(41, 68).m_171488_(-4.125F, -13.5F, -0.875F, 8.25F, 11.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 1.309F))
                .m_171599_("gFrSp2", CubeListBuilder.m_171558_().m_171514_(48, 91).m_171488_(-3.125F, -0.7F, -1.25F, 6.25F, 3.1F, 2.5F, new CubeDeformation(0.0F)).m_171514_(220, 91).m_171488_(-1.0F, -3.25F, -0.875F, 2.0F, 2.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -15.3F, 0.0F));
        frill.m_171599_("gFrS3", CubeListBuilder.m_171558_().m_171514_(179, 54).m_171488_(-4.125F, -13.5F, -0.905F, 8.25F, 11.75F, 1.81F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 1.8326F))
                .m_171599_("gFrSp3", CubeListBuilder.m_171558_().m_171514_(66, 91).m_171488_(-3.125F, -0.7F, -1.25F, 6.25F, 3.1F, 2.5F, new CubeDeformation(0.0F)).m_171514_(228, 91).m_171488_(-1.0F, -3.25F, -0.875F, 2.0F, 2.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -15.3F, 0.0F));
        // Plates 4 and 7, at 2.3562 and 3.927, are the two ends of the fan. Their tips use smaller
        // boxes than the others: a 5.25 by 2.4 base and a spike 1.5 wide.
        frill.m_171599_("gFrS4", CubeListBuilder.m_171558_().m_171514_(61, 68).m_171488_(-4.125F, -13.5F, -0.875F, 8.25F, 11.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 2.3562F))
                .m_171599_("gFrSp4", CubeListBuilder.m_171558_().m_171514_(172, 91).m_171488_(-2.625F, 0.0F, -1.25F, 5.25F, 2.4F, 2.5F, new CubeDeformation(0.0F)).m_171514_(59, 98).m_171488_(-0.75F, -2.875F, -0.625F, 1.5F, 2.375F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -15.3F, 0.0F));
        frill.m_171599_("gFrS7", CubeListBuilder.m_171558_().m_171514_(200, 54).m_171488_(-4.125F, -13.5F, -0.905F, 8.25F, 11.75F, 1.81F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 3.927F))
                .m_171599_("gFrSp7", CubeListBuilder.m_171558_().m_171514_(188, 91).m_171488_(-2.625F, 0.0F, -1.25F, 5.25F, 2.4F, 2.5F, new CubeDeformation(0.0F)).m_171514_(65, 98).m_171488_(-0.75F, -2.875F, -0.625F, 1.5F, 2.375F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -15.3F, 0.0F));
        frill.m_171599_("gFrS8", CubeListBuilder.m_171558_().m_171514_(81, 68).m_171488_(-4.125F, -13.5F, -0.875F, 8.25F, 11.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 4.4506F))
                .m_171599_("gFrSp8", CubeListBuilder.m_171558_().m_171514_(84, 91).m_171488_(-3.125F, -0.7F, -1.25F, 6.25F, 3.1F, 2.5F, new CubeDeformation(0.0F)).m_171514_(236, 91).m_171488_(-1.0F, -3.25F, -0.875F, 2.0F, 2.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -15.3F, 0.0F));
        frill.m_171599_("gFrS9", CubeListBuilder.m_171558_().m_171514_(221, 54).m_171488_(-4.125F, -13.5F, -0.905F, 8.25F, 11.75F, 1.81F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 4.9742F))
                .m_171599_("gFrSp9", CubeListBuilder.m_171558_().m_171514_(102, 91).m_171488_(-3.125F, -0.7F, -1.25F, 6.25F, 3.1F, 2.5F, new CubeDeformation(0.0F)).m_171514_(244, 91).m_171488_(-1.0F, -3.25F, -0.875F, 2.0F, 2.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -15.3F, 0.0F));
        frill.m_171599_("gFrS10", CubeListBuilder.m_171558_().m_171514_(101, 68).m_171488_(-4.125F, -13.5F, -0.875F, 8.25F, 11.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 5.4978F))
                .m_171599_("gFrSp10", CubeListBuilder.m_171558_().m_171514_(120, 91).m_171488_(-3.125F, -0.7F, -1.25F, 6.25F, 3.1F, 2.5F, new CubeDeformation(0.0F)).m_171514_(0, 98).m_171488_(-1.0F, -3.25F, -0.875F, 2.0F, 2.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -15.3F, 0.0F));
        frill.m_171599_("gFrS11", CubeListBuilder.m_171558_().m_171514_(0, 68).m_171488_(-4.125F, -13.5F, -0.905F, 8.25F, 11.75F, 1.81F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 6.0214F))
                .m_171599_("gFrSp11", CubeListBuilder.m_171558_().m_171514_(138, 91).m_171488_(-3.125F, -0.7F, -1.25F, 6.25F, 3.1F, 2.5F, new CubeDeformation(0.0F)).m_171514_(8, 98).m_171488_(-1.0F, -3.25F, -0.875F, 2.0F, 2.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -15.3F, 0.0F));
        // The eyes sit at x ±5.388, at the sides of the skull box, which spans ±5.3.
        skull.m_171599_("eyeR", CubeListBuilder.m_171558_().m_171514_(71, 98).m_171488_(-0.1F, -0.625F, -1.25F, 0.375F, 1.25F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.388F, -1.0F, -4.5F));
        skull.m_171599_("eyeL", CubeListBuilder.m_171558_().m_171514_(77, 98).m_171488_(-0.275F, -0.625F, -1.25F, 0.375F, 1.25F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.388F, -1.0F, -4.5F));
        // The tail root starts 9 units behind the body pivot and is tipped -0.2094. tail2, tail3
        // and tail4 each nest in the one before and add tilts of -0.1047, -0.0698 and -0.0349, so
        // before any animation the tip carries the sum, -0.4188 radians.
        PartDefinition tail = body.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(196, 0).m_171488_(-4.625F, -5.5F, -1.25F, 9.25F, 10.75F, 7.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.8F, 9.0F, -0.2094F, 0.0F, 0.0F));
        tail.m_171599_("tail1G", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
        PartDefinition tail2 = tail.m_171599_("tail2", CubeListBuilder.m_171558_().m_171514_(81, 54).m_171488_(-3.5F, -4.5F, -0.8F, 7.0F, 7.875F, 6.125F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 6.0F, -0.1047F, 0.0F, 0.0F));
        tail2.m_171599_("tail2G", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
        PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_().m_171514_(171, 68).m_171488_(-2.375F, -3.5F, -0.8F, 4.75F, 5.25F, 6.125F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 5.0F, -0.0698F, 0.0F, 0.0F));
        tail3.m_171599_("tail3G", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
        tail3.m_171599_("tail4", CubeListBuilder.m_171558_().m_171514_(190, 82).m_171488_(-1.375F, -2.375F, -0.8F, 2.625F, 2.75F, 4.425F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 5.0F, -0.0349F, 0.0F, 0.0F)).m_171599_("tail4G", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
        // Four scutes run along the top centre line of the body from z -8.983 to 6.068. m_6973_
        // does not move them, so they follow the body only.
        body.m_171599_("scute0", CubeListBuilder.m_171558_().m_171514_(23, 98).m_171488_(-1.125F, -0.6F, -1.125F, 2.25F, 1.25F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -3.983F, -8.983F));
        body.m_171599_("scute1", CubeListBuilder.m_171558_().m_171514_(32, 98).m_171488_(-1.125F, -0.6F, -1.125F, 2.25F, 1.25F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -3.966F, -3.966F));
        body.m_171599_("scute2", CubeListBuilder.m_171558_().m_171514_(41, 98).m_171488_(-1.125F, -0.6F, -1.125F, 2.25F, 1.25F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -5.949F, 1.051F));
        body.m_171599_("scute3", CubeListBuilder.m_171558_().m_171514_(50, 98).m_171488_(-1.125F, -0.6F, -1.125F, 2.25F, 1.25F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -5.932F, 6.068F));
        // The hind legs pivot at x ±7, y 10, z 9, and each carries a shin, a foot and three toe
        // anchors. The left boxes start at -3.625 where the right ones start at -3.5, so each pair
        // mirrors around its own pivot.
        PartDefinition rightHindLeg = modelPartData.m_171599_("right_hind_leg", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-3.5F, -1.5F, -3.625F, 7.125F, 10.0F, 8.125F, new CubeDeformation(0.0F)), PartPose.m_171419_(-7.0F, 10.0F, 9.0F));
        PartDefinition rHShin = rightHindLeg.m_171599_("rHShin", CubeListBuilder.m_171558_().m_171514_(108, 54).m_171488_(-3.0F, -0.875F, -3.5F, 6.0F, 6.625F, 6.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 7.5F, 1.0F));
        rHShin.m_171599_("rHShinG", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -0.3F, 0.0F, -0.1707F, -0.0F, 0.0F));
        PartDefinition rHFoot = rHShin.m_171599_("rHFoot", CubeListBuilder.m_171558_().m_171514_(0, 82).m_171488_(-3.25F, -0.75F, -4.1F, 6.5F, 1.75F, 7.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 5.5F, -1.0F));
        rHFoot.m_171599_("rHN0", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 0.4F, -2.4F));
        rHFoot.m_171599_("rHN1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.4F, -2.4F));
        rHFoot.m_171599_("rHN2", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 0.4F, -2.4F));
        PartDefinition leftHindLeg = modelPartData.m_171599_("left_hind_leg", CubeListBuilder.m_171558_().m_171514_(31, 35).m_171488_(-3.625F, -1.5F, -3.625F, 7.125F, 10.0F, 8.125F, new CubeDeformation(0.0F)), PartPose.m_171419_(7.0F, 10.0F, 9.0F));
        PartDefinition lHShin = leftHindLeg.m_171599_("lHShin", CubeListBuilder.m_171558_().m_171514_(133, 54).m_171488_(-3.0F, -0.875F, -3.5F, 6.0F, 6.625F, 6.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 7.5F, 1.0F));
        lHShin.m_171599_("lHShinG", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -0.3F, 0.0F, -0.1707F, -0.0F, 0.0F));
        PartDefinition lHFoot = lHShin.m_171599_("lHFoot", CubeListBuilder.m_171558_().m_171514_(28, 82).m_171488_(-3.25F, -0.75F, -4.1F, 6.5F, 1.75F, 7.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 5.5F, -1.0F));
        lHFoot.m_171599_("lHN0", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 0.4F, -2.4F));
        lHFoot.m_171599_("lHN1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.4F, -2.4F));
        lHFoot.m_171599_("lHN2", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 0.4F, -2.4F));
        // The front legs pivot lower and further forward, at x ±6.6, y 13, z -12.5. The forearm is
        // offset 1.6 units outward and the foot 0.7 units back inward, mirrored for the left leg.
        PartDefinition rightFrontLeg = modelPartData.m_171599_("right_front_leg", CubeListBuilder.m_171558_().m_171514_(195, 35).m_171488_(-3.875F, -1.5F, -2.875F, 7.625F, 7.5F, 6.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(-6.6F, 13.0F, -12.5F));
        // The upper anchors are tilted -0.2522 and turned ±1.8158 in mirror image. Like the other
        // anchors, they add no geometry.
        rightFrontLeg.m_171599_("rFUpperG", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -1.0F, 0.0F, -0.2522F, 1.8158F, 0.0F));
        PartDefinition rFFore = rightFrontLeg.m_171599_("rFFore", CubeListBuilder.m_171558_().m_171514_(121, 68).m_171488_(-2.875F, -0.625F, -3.125F, 6.25F, 5.875F, 6.125F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.6F, 5.2F, 0.4F));
        rFFore.m_171599_("rFForeG", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -0.2F, 0.0F, -0.1599F, -1.0516F, 0.0F));
        PartDefinition rFFoot = rFFore.m_171599_("rFFoot", CubeListBuilder.m_171558_().m_171514_(56, 82).m_171488_(-3.0F, -0.625F, -4.2F, 6.0F, 1.625F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.7F, 4.8F, -0.4F));
        rFFoot.m_171599_("rFN0", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 0.4F, -2.6F));
        rFFoot.m_171599_("rFN1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.4F, -2.6F));
        rFFoot.m_171599_("rFN2", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 0.4F, -2.6F));
        PartDefinition leftFrontLeg = modelPartData.m_171599_("left_front_leg", CubeListBuilder.m_171558_().m_171514_(224, 35).m_171488_(-3.75F, -1.5F, -2.875F, 7.625F, 7.5F, 6.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(6.6F, 13.0F, -12.5F));
        leftFrontLeg.m_171599_("lFUpperG", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -1.0F, 0.0F, -0.2522F, -1.8158F, 0.0F));
        PartDefinition lFFore = leftFrontLeg.m_171599_("lFFore", CubeListBuilder.m_171558_().m_171514_(146, 68).m_171488_(-3.375F, -0.625F, -3.125F, 6.25F, 5.875F, 6.125F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.6F, 5.2F, 0.4F));
        lFFore.m_171599_("lFForeG", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -0.2F, 0.0F, -0.1599F, 1.0516F, 0.0F));
        PartDefinition lFFoot = lFFore.m_171599_("lFFoot", CubeListBuilder.m_171558_().m_171514_(82, 82).m_171488_(-3.0F, -0.625F, -4.2F, 6.0F, 1.625F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.7F, 4.8F, -0.4F));
        lFFoot.m_171599_("lFN0", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 0.4F, -2.6F));
        lFFoot.m_171599_("lFN1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.4F, -2.6F));
        lFFoot.m_171599_("lFN2", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 0.4F, -2.6F));
        // The 256 by 128 size sets the texture space in which all the box offsets above are laid
        // out.
        return LayerDefinition.m_171565_(meshDefinition, 256, 128);
    }

    /**
     * Most steps add onto values left by earlier ones, so the order matters: reset, superclass
     * pose, head split, sway, leg scaling and foot levelling, bob, tail, paw, crouch, attack, and
     * UprightTurn.level last.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Goes first because later steps add onto the body and neck offsets and onto neck, skull,
        // tail and frill rotations. Those additions rely on each call starting from the values
        // this reset leaves.
        RendererHelper.resetModelToDefaultPivots(this);
        // Runs before the leg scaling so the leg root rotations it sets are there to be scaled.
        // Everything below either overrides or builds on what it sets.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Out-of-range values are pinned to the ends: a charge of 1.5 acts as 1, and -0.2 acts as
        // 0.
        float chargeAmount = Mth.m_14036_(this.charge, 0.0F, 1.0F);
        if (entity.m_20142_()) {
            chargeAmount = 1.0F;
        }

        // The head turn is split between neck and skull. The neck takes up to ±0.35 of f_103492_'s
        // turn, and the skull takes the remainder capped at ±0.30. A turn of 0.5 gives neck 0.35
        // and skull 0.15. A turn of 0.9 gives neck 0.35 and skull only 0.30, so at most 0.65
        // shows.
        float neckYaw = Mth.m_14036_(this.f_103492_.f_104204_, -0.35F, 0.35F);
        this.neck.f_104204_ = neckYaw;
        this.skull.f_104204_ = Mth.m_14036_(this.f_103492_.f_104204_ - neckYaw, -0.30F, 0.30F);
        // Neck and skull each take 0.4 of the head tilt, plus 0.12 and 0.10 scaled by charge.
        // Since the skull is the neck's child the two add, so at full charge with no head tilt the
        // skull ends 0.22 from its rest angle.
        this.neck.f_104203_ = this.f_103492_.f_104203_ * 0.4F + chargeAmount * 0.12F;
        this.skull.f_104203_ = this.f_103492_.f_104203_ * 0.4F + chargeAmount * 0.10F;

        // Idle sway is a slow wave of amplitude 0.05 on the neck's turn, scaled by 1 -
        // chargeAmount so it vanishes at full charge. The skull's 0.03 nod runs at a different
        // rate and is not scaled by charge.
        float roll = Mth.m_14031_(ageInTicks * 0.04F) * 0.05F * (1.0F - chargeAmount);
        this.neck.f_104204_ = this.neck.f_104204_ + roll;
        this.skull.f_104203_ = this.skull.f_104203_ + Mth.m_14031_(ageInTicks * 0.05F) * 0.03F;

        // The leg swing scale runs from 0.55 at no charge to 0.8 at full charge; at charge 0.5 it
        // is 0.675. All four leg roots use the same factor.
        float chase = 0.55F + 0.25F * chargeAmount;
        this.f_170852_.f_104203_ = this.f_170852_.f_104203_ * chase;
        this.f_170853_.f_104203_ = this.f_170853_.f_104203_ * chase;
        this.f_170854_.f_104203_ = this.f_170854_.f_104203_ * chase;
        this.f_170855_.f_104203_ = this.f_170855_.f_104203_ * chase;

        // Each foot takes the negative of its leg root's rotation, so the two cancel down the
        // chain and the foot keeps its rest angle while the leg swings. The paw step recomputes
        // the front feet, because the forearm tilt enters there.
        this.rHFoot.f_104203_ = -this.f_170852_.f_104203_;
        this.lHFoot.f_104203_ = -this.f_170853_.f_104203_;
        this.rFFoot.f_104203_ = -this.f_170854_.f_104203_;
        this.lFFoot.f_104203_ = -this.f_170855_.f_104203_;

        // A single stride phase drives the body roll, foot bob and tail swing below, which keeps
        // them in step with each other.
        float swingPhase = limbSwing * 0.6662F;
        // The body roll reaches ±0.05 at a limbSwingAmount of 1 and is zero when the model is not
        // walking.
        this.f_103493_.f_104205_ = Mth.m_14031_(swingPhase) * 0.05F * limbSwingAmount;
        // The absolute sine makes the foot fall dip twice per stride cycle. With limbSwingAmount 1
        // at the sine peak it is 0.6 at no charge and 1.2 at full charge. The body pivot moves by
        // minus that amount and the neck pivot by plus 0.8 of it (0.48 or 0.96), which takes back
        // most of the body's shift at the head.
        float footFall = Mth.m_14154_(Mth.m_14031_(swingPhase)) * 0.6F * limbSwingAmount * (1.0F + chargeAmount);
        this.f_103493_.f_104201_ = this.f_103493_.f_104201_ - footFall;
        this.neck.f_104201_ = this.neck.f_104201_ + footFall * 0.8F;

        // The tail root swings against the stride sine with amplitude 0.22. tail2 swings at 0.154
        // and lags 0.6 in phase. Both also carry an idle wave of 0.08 that lags 0.7 per segment.
        // tail3 gets only an idle wave of 0.1 lagged 1.4, and tail4 is not driven here.
        this.tail.f_104204_ = -Mth.m_14031_(swingPhase) * 0.22F * limbSwingAmount + Mth.m_14031_(ageInTicks * 0.06F) * 0.08F;
        this.tail2.f_104204_ = -Mth.m_14031_(swingPhase - 0.6F) * 0.22F * 0.7F * limbSwingAmount + Mth.m_14031_(ageInTicks * 0.06F - 0.7F) * 0.08F;
        this.tail3.f_104204_ = Mth.m_14031_(ageInTicks * 0.06F - 1.4F) * 0.1F;
        // Charge lifts the tail's tilt by up to 0.12, added to its current value.
        this.tail.f_104203_ = this.tail.f_104203_ + chargeAmount * 0.12F;

        // Clamped to 0..1 the same way as charge.
        float p = Mth.m_14036_(this.paw, 0.0F, 1.0F);
        float rear = p * 0.32F;
        this.f_103493_.f_104203_ = this.f_103493_.f_104203_ - rear;
        // At p = 1, rear is 0.32 and armSwing is sin(0.32) × 20.5 ≈ 6.45 units, the amount both
        // front leg pivots move. At p = 0.5, rear is 0.16 and armSwing ≈ 3.27.
        float armSwing = Mth.m_14031_(rear) * 20.5F;
        this.f_170854_.f_104201_ = this.f_170854_.f_104201_ - armSwing;
        this.f_170855_.f_104201_ = this.f_170855_.f_104201_ - armSwing;
        // The front leg roots blend from their walk swing toward a fixed -0.8. At p = 0.5, a swing
        // of 0.4 becomes 0.4 × 0.5 - 0.4 = -0.2.
        this.f_170854_.f_104203_ = this.f_170854_.f_104203_ * (1.0F - p) - p * 0.8F;
        this.f_170855_.f_104203_ = this.f_170855_.f_104203_ * (1.0F - p) - p * 0.8F;
        this.rFFore.f_104203_ = p * 0.9F;
        this.lFFore.f_104203_ = p * 0.9F;
        // The front feet cancel both the leg root and the forearm. At p = 1 the foot is 0.8 - 0.9
        // = -0.1, so leg (-0.8), forearm (0.9) and foot sum to zero and the foot keeps its rest
        // angle. This overwrites the value set in the levelling step.
        this.rFFoot.f_104203_ = -this.f_170854_.f_104203_ - this.rFFore.f_104203_;
        this.lFFoot.f_104203_ = -this.f_170855_.f_104203_ - this.lFFore.f_104203_;
        // At p = 1 the neck gains 0.32 × 0.7 + 0.10 = 0.324 and the tail gains 0.32 × 0.6 = 0.192.
        this.neck.f_104203_ = this.neck.f_104203_ + rear * 0.7F + p * 0.10F;
        this.tail.f_104203_ = this.tail.f_104203_ + rear * 0.6F;

        // Crouch is all or nothing: it is 1 while entity.m_6047_() is true and 0 otherwise.
        float crouch = 0.0F;
        if (entity.m_6047_()) {
            crouch = 1.0F;
        }
        // The frill's -0.50 adds to its own tilt. Starting from the -0.5236 set in
        // createBodyLayer, that gives about -1.02 while crouching.
        this.neck.f_104203_ = this.neck.f_104203_ + crouch * 0.06F;
        this.frill.f_104203_ = this.frill.f_104203_ + crouch * -0.50F;

        // Runs only while f_102608_ is above zero. attack completes one full sine cycle as
        // f_102608_ goes from 0 to 1: it peaks at 1 at 0.25 and bottoms at -1 at 0.75.
        if (this.f_102608_ > 0.0F) {
            float attack = Mth.m_14031_(this.f_102608_ * 3.1415927F * 2.0F);
            // The positive half is scaled by 0.04 and the negative half by 0.55. This gives a
            // small lead-in (0.04 at 0.25) and then a large swing the other way (-0.55 at 0.75).
            // The skull adds 0.6 of it on top of the neck, which is -0.33 more at 0.75.
            float toss = Mth.m_14036_(attack, 0.0F, 1.0F) * 0.04F + Mth.m_14036_(attack, -1.0F, 0.0F) * 0.55F;
            this.neck.f_104203_ = this.neck.f_104203_ + toss;
            this.skull.f_104203_ = this.skull.f_104203_ + toss * 0.6F;
            // The jaw follows half a sine over the same span, opening to 0.25 at 0.5 and closing
            // at both ends. It replaces the jaw's rotation rather than adding to it.
            this.jaw.f_104203_ = Mth.m_14031_(this.f_102608_ * 3.1415927F) * 0.25F;
        }

        // Called last so it sees the final skull, body and neck values after every other step.
        UprightTurn.level(this.skull, this.f_103493_, this.neck);
    }

    /**
     * Only the six root parts are drawn directly; every nested part is drawn through its parent.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_103492_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_103493_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170852_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170853_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170854_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170855_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Applies the body, neck and skull transforms in parent-to-child order, matching their
     * nesting, so the result follows the animated skull. Each transform is relative to the one
     * before it, so changing the order moves the point.
     */
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        this.f_103493_.m_104299_(poseStack);
        this.neck.m_104299_(poseStack);
        this.skull.m_104299_(poseStack);
        // After the offset, rotates 90 degrees about Axis.f_252403_ and then 260 degrees about
        // Axis.f_252529_. Swapping the two rotations gives a different orientation.
        poseStack.m_85837_(0.0, 0.05, -0.85);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    /**
     * Returns f_103492_, the head root, which has no cubes; the visible head lives under body and
     * neck.
     */
    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
