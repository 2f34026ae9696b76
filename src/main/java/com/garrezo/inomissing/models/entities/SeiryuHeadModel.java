/*
 * Builds and animates a dragon head model: a skull with jaw, brows, tusks, antlers, cheek fans,
 * seven mane locks (five with a tip) and two five-segment whisker chains. Outside code writes the
 * public float inputs, then calls m_6973_, which turns roar, jaw and seven attack progress values
 * into eased phases. Those phases are summed into head depth, head tilt and whisker-root pitch,
 * and maxed into jaw opening. Whisker and lash inputs curl and swing the whisker chains, while
 * ageInTicks drives idle sway of mane and whiskers. m_7695_ then draws the head part with
 * everything attached to it, so m_6973_ must run first for the pose to show.
 */
package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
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
import net.minecraft.world.entity.Entity;

/**
 * Each instance holds its part references and the animation inputs as mutable public fields, so
 * inputs persist between calls until callers change them; with every input at its default 0 the
 * head rests in its baked pose plus idle sway.
 */
public class SeiryuHeadModel<T extends Entity> extends EntityModel<T> {
    /**
     * Names the layer that createBodyLayer defines; the constructor looks parts up by the names
     * used there, so the root it receives must come from that definition.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
        new ModelLayerLocation(new ResourceLocation("inomissing", "seiryu_head"), "main");

    /**
     * The UV offsets in createBodyLayer are laid out on the 256 by 512 sheet declared in its
     * return, and this texture is expected to match that size.
     */
    public static final ResourceLocation TEXTURE =
        new ResourceLocation("inomissing", "textures/models/entities/seiryu_dragon.png");

    /**
     * Companion texture path beside TEXTURE; no method here binds either one, since m_7695_ only
     * writes into the buffer it is handed.
     */
    public static final ResourceLocation GLOW =
        new ResourceLocation("inomissing", "textures/models/entities/seiryu_dragon_glow.png");

    /**
     * Root of every drawn cube; its position and rotation, set in m_6973_, carry all child parts
     * with it.
     */
    private final ModelPart head;
    /**
     * Only this part's first rotation is animated, taking the larger of the jaw/roar opening and
     * the attack-phase opening.
     */
    private final ModelPart jawPart;
    /**
     * Locks 0 to 4 each carry a tip child that sways with a lag, while locks 5 and 6 have no tip.
     */
    private final ModelPart maneLock0;
    private final ModelPart maneLockTip0;
    private final ModelPart maneLock1;
    private final ModelPart maneLockTip1;
    private final ModelPart maneLock2;
    private final ModelPart maneLockTip2;
    private final ModelPart maneLock3;
    private final ModelPart maneLockTip3;
    private final ModelPart maneLock4;
    private final ModelPart maneLockTip4;
    private final ModelPart maneLock5;
    private final ModelPart maneLock6;
    /**
     * Each whisker segment is a child of the one before, so rotations add up along the chain and
     * bend it like a tail.
     */
    private final ModelPart whiskerLeft0;
    private final ModelPart whiskerLeft1;
    private final ModelPart whiskerLeft2;
    private final ModelPart whiskerLeft3;
    private final ModelPart whiskerLeft4;
    private final ModelPart whiskerRight0;
    private final ModelPart whiskerRight1;
    private final ModelPart whiskerRight2;
    private final ModelPart whiskerRight3;
    private final ModelPart whiskerRight4;
    /**
     * Read as 0..1; larger or negative values are bounded by the 0 and 1 limits passed to
     * Mth.m_14036_ in m_6973_.
     */
    public float jaw = 0.0F;
    /**
     * At full value opens the jaw like jaw does and tilts the head by -0.6 rad.
     */
    public float roar = 0.0F;
    /**
     * Index 0 drives the right chain and index 1 the left; 1 curls every segment after the root by
     * 0.945 rad and adds 1.5 rad to the root swing.
     */
    public float[] whisker = new float[]{0.0F, 0.0F};
    /**
     * Progress through one bite: opening over 0 to 0.35, snap over 0.35 to 0.5, linear release
     * over 0.6 to 1.
     */
    public float bite = 0.0F;
    /**
     * Phases: prep 0 to 0.3, lock 0.3 to 0.5, strike 0.5 to 0.6, release 0.65 to 1.
     */
    public float dragonBite = 0.0F;
    /**
     * Phases: prep 0 to 0.25, glow 0.25 to 0.35, hold until 0.88, release 0.88 to 1.
     */
    public float breath = 0.0F;
    /**
     * Phases: prep 0 to 0.3, lock 0.3 to 0.45, release 0.55 to 1.
     */
    public float kaifu = 0.0F;
    /**
     * Phases: prep 0 to 0.2, charge 0.15 to 0.3 overlapping prep, hold until 0.8, release 0.8 to
     * 1.
     */
    public float storm = 0.0F;
    /**
     * Phases: prep 0 to 0.25, guard 0.25 to 0.5, strike 0.55 to 0.65, release 0.7 to 1.
     */
    public float hakke = 0.0F;
    /**
     * Index 0 is the right whisker and index 1 the left; phases: charge 0 to 0.3, lock 0.3 to
     * 0.55, lash 0.6 to 0.85, release 0.85 to 1.
     */
    public float[] lash = new float[]{0.0F, 0.0F};

    /**
     * Stores only the parts m_6973_ moves; brows, tusks, antlers and cheek fans are never fetched,
     * so they keep their baked pose and simply ride on the head.
     */
    public SeiryuHeadModel(ModelPart root) {
        this.head = root.m_171324_("head");
        this.jawPart = this.head.m_171324_("jaw");
        this.maneLock0 = this.head.m_171324_("maneLock0");
        // Fetched from its lock, not from head, because createBodyLayer nests each tip under its
        // lock.
        this.maneLockTip0 = this.maneLock0.m_171324_("maneLockTip0");
        this.maneLock1 = this.head.m_171324_("maneLock1");
        this.maneLockTip1 = this.maneLock1.m_171324_("maneLockTip1");
        this.maneLock2 = this.head.m_171324_("maneLock2");
        this.maneLockTip2 = this.maneLock2.m_171324_("maneLockTip2");
        this.maneLock3 = this.head.m_171324_("maneLock3");
        this.maneLockTip3 = this.maneLock3.m_171324_("maneLockTip3");
        this.maneLock4 = this.head.m_171324_("maneLock4");
        this.maneLockTip4 = this.maneLock4.m_171324_("maneLockTip4");
        this.maneLock5 = this.head.m_171324_("maneLock5");
        this.maneLock6 = this.head.m_171324_("maneLock6");
        this.whiskerLeft0 = this.head.m_171324_("whiskerLeft0");
        // Each later segment is looked up from the previous segment, following the nesting built
        // in createBodyLayer.
        this.whiskerLeft1 = this.whiskerLeft0.m_171324_("whiskerLeft1");
        this.whiskerLeft2 = this.whiskerLeft1.m_171324_("whiskerLeft2");
        this.whiskerLeft3 = this.whiskerLeft2.m_171324_("whiskerLeft3");
        this.whiskerLeft4 = this.whiskerLeft3.m_171324_("whiskerLeft4");
        this.whiskerRight0 = this.head.m_171324_("whiskerRight0");
        this.whiskerRight1 = this.whiskerRight0.m_171324_("whiskerRight1");
        this.whiskerRight2 = this.whiskerRight1.m_171324_("whiskerRight2");
        this.whiskerRight3 = this.whiskerRight2.m_171324_("whiskerRight3");
        this.whiskerRight4 = this.whiskerRight3.m_171324_("whiskerRight4");
    }

    /**
     * Coordinates are model units and rotations are radians; the head pivot sits at y 24, and
     * negative z runs toward the nose end, where the whiskers attach.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition root = meshdefinition.m_171576_();
        // The main box spans x -10.5..10.5, y -16..5, z -20.5..5; a back plate fills z 5..10.5, a
        // narrower box reaches z -34, the end block reaches z -42, and two 2-wide posts hang below
        // it at x ±7.
        PartDefinition head = root.m_171599_(
            "head",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-10.5F, -16.0F, -20.5F, 21.0F, 21.0F, 25.5F, new CubeDeformation(0.0F))
                .m_171514_(101, 125)
                .m_171488_(-10.5F, -10.5F, 5.0F, 21.0F, 21.0F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 252)
                .m_171488_(-7.0F, -5.0F, -34.0F, 14.0F, 7.0F, 13.5F, new CubeDeformation(0.0F))
                .m_171514_(200, 252)
                .m_171488_(-8.0F, -8.0F, -42.0F, 16.0F, 10.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(142, 363)
                .m_171488_(6.0F, 2.0F, -41.0F, 2.0F, 5.5F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(150, 363)
                .m_171488_(-8.0F, 2.0F, -41.0F, 2.0F, 5.5F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 24.0F, 0.0F)
        );
        // Pivot at (0, 2, -6) in head space; the 34-long box runs from local z 0 to -34, so
        // rotating about the pivot swings its far end down to head z -40 while the hinge stays
        // put.
        head.m_171599_(
            "jaw",
            CubeListBuilder.m_171558_()
                .m_171514_(90, 47)
                .m_171488_(-6.0F, 0.0F, -34.0F, 12.0F, 7.0F, 34.0F, new CubeDeformation(0.0F))
                .m_171514_(158, 363)
                .m_171488_(-5.0F, 7.0F, -32.0F, 10.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 2.0F, -6.0F)
        );
        // The brows mirror each other: x ±6.5 and roll ±0.1571 rad (about 9 degrees); m_6973_
        // never moves them.
        head.m_171599_(
            "browLeft",
            CubeListBuilder.m_171558_()
                .m_171514_(176, 322)
                .m_171488_(-5.5F, -2.5F, -4.5F, 11.0F, 4.0F, 9.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(6.5F, -14.0F, -19.5F, 0.0F, 0.0F, 0.1571F)
        );
        head.m_171599_(
            "browRight",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 336)
                .m_171488_(-5.5F, -2.5F, -4.5F, 11.0F, 4.0F, 9.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-6.5F, -14.0F, -19.5F, 0.0F, -0.0F, -0.1571F)
        );
        // Tusks mirror at x ±10 with 0.1745 rad pitch and ±0.4189 rad roll; each box hangs 7 units
        // up from its pivot.
        head.m_171599_(
            "tuskLeft",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 363)
                .m_171488_(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(10.0F, -1.0F, -21.0F, 0.1745F, 0.0F, 0.4189F)
        );
        head.m_171599_(
            "tuskRight",
            CubeListBuilder.m_171558_()
                .m_171514_(8, 363)
                .m_171488_(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-10.0F, -1.0F, -21.0F, 0.1745F, -0.0F, -0.4189F)
        );
        // The 21-tall shaft rises from its pivot at y -15 on top of the skull; its tine pivots 9
        // units up the shaft and so follows any antler rotation.
        PartDefinition antlerLeft = head.m_171599_(
            "antlerLeft",
            CubeListBuilder.m_171558_()
                .m_171514_(108, 205)
                .m_171488_(-1.5F, -20.0F, -1.5F, 3.0F, 21.0F, 3.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(3.5F, -15.0F, -3.0F, -0.1396F, 0.0F, 0.1222F)
        );
        antlerLeft.m_171599_(
            "antlerTineLeft",
            CubeListBuilder.m_171558_()
                .m_171514_(108, 350)
                .m_171488_(-1.0F, -10.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, -9.0F, 0.0F, 0.0F, 0.0F, 0.733F)
        );
        PartDefinition antlerRight = head.m_171599_(
            "antlerRight",
            CubeListBuilder.m_171558_()
                .m_171514_(120, 205)
                .m_171488_(-1.5F, -20.0F, -1.5F, 3.0F, 21.0F, 3.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-3.5F, -15.0F, -3.0F, -0.1396F, -0.0F, -0.1222F)
        );
        antlerRight.m_171599_(
            "antlerTineRight",
            CubeListBuilder.m_171558_()
                .m_171514_(116, 350)
                .m_171488_(-1.0F, -10.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-0.0F, -9.0F, 0.0F, 0.0F, -0.0F, -0.733F)
        );
        // Each fan is a 10 by 17 panel with two ribs, angled ±0.384 rad in yaw; the right fan
        // mirrors every x extent.
        head.m_171599_(
            "cheekFanLeft",
            CubeListBuilder.m_171558_()
                .m_171514_(36, 273)
                .m_171488_(0.0F, -8.0F, -0.5F, 10.0F, 17.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(180, 350)
                .m_171488_(0.0F, 0.0F, -1.0F, 10.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 180)
                .m_171488_(4.0F, -8.0F, -1.0F, 1.0F, 17.0F, 8.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(10.0F, 3.0F, -13.0F, 0.0F, -0.384F, 0.0F)
        );
        head.m_171599_(
            "cheekFanRight",
            CubeListBuilder.m_171558_()
                .m_171514_(58, 273)
                .m_171488_(-10.0F, -8.0F, -0.5F, 10.0F, 17.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(216, 350)
                .m_171488_(-10.0F, 0.0F, -1.0F, 10.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(18, 180)
                .m_171488_(-5.0F, -8.0F, -1.0F, 1.0F, 17.0F, 8.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-10.0F, 3.0F, -13.0F, 0.0F, 0.384F, -0.0F)
        );
        // The lock spans local z -3..12 and its tip pivots at z 12, so the tip hinges at the
        // lock's far edge; the 0.9076 pitch here is the base that m_6973_ waves around.
        PartDefinition maneLock0 = head.m_171599_(
            "maneLock0",
            CubeListBuilder.m_171558_()
                .m_171514_(146, 273)
                .m_171488_(-8.5F, -0.5F, -3.0F, 17.0F, 1.0F, 15.0F, new CubeDeformation(0.0F))
                .m_171514_(39, 154)
                .m_171488_(-0.5F, -5.5F, -3.0F, 1.0F, 11.0F, 15.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, -14.0F, 2.0F, 0.9076F, 0.0F, 0.0F)
        );
        maneLock0.m_171599_(
            "maneLockTip0",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 322)
                .m_171488_(-8.5F, -0.5F, 0.0F, 17.0F, 1.0F, 13.0F, new CubeDeformation(0.0F))
                .m_171514_(221, 180)
                .m_171488_(-0.4F, -5.5F, 0.0F, 1.0F, 11.0F, 13.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 12.0F, 0.1396F, 0.0F, 0.0F)
        );
        // Locks 1 and 2 mirror at x ±7 with yaw ±0.6981, the same base values m_6973_ uses for
        // their yaw.
        PartDefinition maneLock1 = head.m_171599_(
            "maneLock1",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 291)
                .m_171488_(-8.0F, -0.5F, -3.0F, 16.0F, 1.0F, 15.0F, new CubeDeformation(0.0F))
                .m_171514_(71, 154)
                .m_171488_(-0.5F, -5.5F, -3.0F, 1.0F, 11.0F, 15.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(7.0F, -12.0F, 2.0F, 0.6981F, 0.6981F, 0.0F)
        );
        maneLock1.m_171599_(
            "maneLockTip1",
            CubeListBuilder.m_171558_()
                .m_171514_(60, 322)
                .m_171488_(-8.0F, -0.5F, 0.0F, 16.0F, 1.0F, 13.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 205)
                .m_171488_(-0.4F, -5.5F, 0.0F, 1.0F, 11.0F, 13.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 12.0F, 0.1396F, 0.0F, 0.0F)
        );
        PartDefinition maneLock2 = head.m_171599_(
            "maneLock2",
            CubeListBuilder.m_171558_()
                .m_171514_(62, 291)
                .m_171488_(-8.0F, -0.5F, -3.0F, 16.0F, 1.0F, 15.0F, new CubeDeformation(0.0F))
                .m_171514_(103, 154)
                .m_171488_(-0.5F, -5.5F, -3.0F, 1.0F, 11.0F, 15.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-7.0F, -12.0F, 2.0F, 0.6981F, -0.6981F, -0.0F)
        );
        maneLock2.m_171599_(
            "maneLockTip2",
            CubeListBuilder.m_171558_()
                .m_171514_(118, 322)
                .m_171488_(-8.0F, -0.5F, 0.0F, 16.0F, 1.0F, 13.0F, new CubeDeformation(0.0F))
                .m_171514_(28, 205)
                .m_171488_(-0.6F, -5.5F, 0.0F, 1.0F, 11.0F, 13.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-0.0F, 0.0F, 12.0F, 0.1396F, -0.0F, -0.0F)
        );
        // Locks 3 and 4 sit lower and wider at x ±9.5 with yaw ±1.0821; their tips are 1 unit
        // shorter and pivot at z 11 to match the 14-long lock from -3 to 11.
        PartDefinition maneLock3 = head.m_171599_(
            "maneLock3",
            CubeListBuilder.m_171558_()
                .m_171514_(172, 291)
                .m_171488_(-7.5F, -0.5F, -3.0F, 15.0F, 1.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(135, 154)
                .m_171488_(-0.5F, -6.0F, -3.0F, 1.0F, 12.0F, 14.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(9.5F, -3.0F, 2.0F, 0.1047F, 1.0821F, 0.0F)
        );
        maneLock3.m_171599_(
            "maneLockTip3",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 350)
                .m_171488_(-7.5F, -0.5F, 0.0F, 15.0F, 1.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(56, 205)
                .m_171488_(-0.4F, -6.0F, 0.0F, 1.0F, 12.0F, 12.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 11.0F, 0.1396F, 0.0F, 0.0F)
        );
        PartDefinition maneLock4 = head.m_171599_(
            "maneLock4",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 307)
                .m_171488_(-7.5F, -0.5F, -3.0F, 15.0F, 1.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(165, 154)
                .m_171488_(-0.5F, -6.0F, -3.0F, 1.0F, 12.0F, 14.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-9.5F, -3.0F, 2.0F, 0.1047F, -1.0821F, -0.0F)
        );
        maneLock4.m_171599_(
            "maneLockTip4",
            CubeListBuilder.m_171558_()
                .m_171514_(54, 350)
                .m_171488_(-7.5F, -0.5F, 0.0F, 15.0F, 1.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(82, 205)
                .m_171488_(-0.6F, -6.0F, 0.0F, 1.0F, 12.0F, 12.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-0.0F, 0.0F, 11.0F, 0.1396F, -0.0F, -0.0F)
        );
        // Locks 5 and 6 have no tip, so their 22-long boxes bend only as whole pieces.
        head.m_171599_(
            "maneLock5",
            CubeListBuilder.m_171558_()
                .m_171514_(132, 205)
                .m_171488_(-6.5F, -0.5F, -3.0F, 13.0F, 1.0F, 22.0F, new CubeDeformation(0.0F))
                .m_171514_(32, 92)
                .m_171488_(-0.5F, -5.0F, -3.0F, 1.0F, 10.0F, 22.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(8.0F, 5.0F, 2.0F, -0.5934F, 0.8727F, 0.0F)
        );
        head.m_171599_(
            "maneLock6",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 229)
                .m_171488_(-6.5F, -0.5F, -3.0F, 13.0F, 1.0F, 22.0F, new CubeDeformation(0.0F))
                .m_171514_(78, 92)
                .m_171488_(-0.5F, -5.0F, -3.0F, 1.0F, 10.0F, 22.0F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-8.0F, 5.0F, 2.0F, -0.5934F, -0.8727F, -0.0F)
        );
        // The chain roots beside the end block at z -39; each segment is 12.5 long, and the next
        // pivots at z 12, so adjoining segments overlap by 0.5 while thickness shrinks from 2 to
        // 1.5 to 1.
        PartDefinition whiskerLeft0 = head.m_171599_(
            "whiskerLeft0",
            CubeListBuilder.m_171558_()
                .m_171514_(88, 307)
                .m_171488_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 12.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(8.0F, -1.0F, -39.0F, 0.0698F, 1.2566F, 0.0F)
        );
        PartDefinition whiskerLeft1 = whiskerLeft0.m_171599_(
            "whiskerLeft1",
            CubeListBuilder.m_171558_()
                .m_171514_(117, 307)
                .m_171488_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 12.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 12.0F, -0.1047F, -0.384F, 0.0F)
        );
        PartDefinition whiskerLeft2 = whiskerLeft1.m_171599_(
            "whiskerLeft2",
            CubeListBuilder.m_171558_()
                .m_171514_(41, 336)
                .m_171488_(-0.75F, -0.75F, 0.0F, 1.5F, 1.5F, 12.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 12.0F, -0.1396F, -0.3491F, 0.0F)
        );
        PartDefinition whiskerLeft3 = whiskerLeft2.m_171599_(
            "whiskerLeft3",
            CubeListBuilder.m_171558_()
                .m_171514_(69, 336)
                .m_171488_(-0.75F, -0.75F, 0.0F, 1.5F, 1.5F, 12.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 12.0F, 0.0698F, -0.2793F, 0.0F)
        );
        whiskerLeft3.m_171599_(
            "whiskerLeft4",
            CubeListBuilder.m_171558_()
                .m_171514_(153, 336)
                .m_171488_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 12.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 12.0F, 0.1745F, -0.1745F, 0.0F)
        );
        // Mirrors the left chain: x, yaw and roll are negated while pitch is kept; m_6973_ keeps
        // this mirror by negating the whole yaw expression for every right segment.
        PartDefinition whiskerRight0 = head.m_171599_(
            "whiskerRight0",
            CubeListBuilder.m_171558_()
                .m_171514_(146, 307)
                .m_171488_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 12.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-8.0F, -1.0F, -39.0F, 0.0698F, -1.2566F, -0.0F)
        );
        PartDefinition whiskerRight1 = whiskerRight0.m_171599_(
            "whiskerRight1",
            CubeListBuilder.m_171558_()
                .m_171514_(175, 307)
                .m_171488_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 12.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-0.0F, 0.0F, 12.0F, -0.1047F, 0.384F, -0.0F)
        );
        PartDefinition whiskerRight2 = whiskerRight1.m_171599_(
            "whiskerRight2",
            CubeListBuilder.m_171558_()
                .m_171514_(97, 336)
                .m_171488_(-0.75F, -0.75F, 0.0F, 1.5F, 1.5F, 12.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-0.0F, 0.0F, 12.0F, -0.1396F, 0.3491F, -0.0F)
        );
        PartDefinition whiskerRight3 = whiskerRight2.m_171599_(
            "whiskerRight3",
            CubeListBuilder.m_171558_()
                .m_171514_(125, 336)
                .m_171488_(-0.75F, -0.75F, 0.0F, 1.5F, 1.5F, 12.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-0.0F, 0.0F, 12.0F, 0.0698F, 0.2793F, -0.0F)
        );
        whiskerRight3.m_171599_(
            "whiskerRight4",
            CubeListBuilder.m_171558_()
                .m_171514_(180, 336)
                .m_171488_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 12.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-0.0F, 0.0F, 12.0F, 0.1745F, 0.1745F, -0.0F)
        );
        // Texture size 256 by 512; every UV offset above, up to row 363 plus cube depth, must fall
        // inside it.
        return LayerDefinition.m_171565_(meshdefinition, 256, 512);
    }

    /**
     * Reads only ageInTicks and the public fields. Every animated value is assigned outright, not
     * added to, so the pose depends only on the current inputs and time, and calling it twice with
     * the same inputs gives the same result.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // jawOpen takes the larger of jaw and roar, so roar alone opens the jaw: roar 0.5 and jaw
        // 0 give jawOpen 0.5 and a jaw rotation of 0.375.
        float clampedRoar = Mth.m_14036_(this.roar, 0.0F, 1.0F);
        float jawOpen = Math.max(Mth.m_14036_(this.jaw, 0.0F, 1.0F), clampedRoar);
        // Whisker waves run on time directly, so one cycle is 2π/0.12 ≈ 52 ticks; mane pitch runs
        // on time*0.8, about 65 ticks per cycle.
        float time = ageInTicks * 0.12F;
        float rightWhiskerAmount = Mth.m_14036_(this.whisker[0], 0.0F, 1.0F);
        float leftWhiskerAmount = Mth.m_14036_(this.whisker[1], 0.0F, 1.0F);
        // Each attack is split into eased phases whose offsets stack onto the head, jaw and whisker poses.
        float biteZOffset = 0.0F;
        // Depth, tilt and whisker-pitch offsets from different attacks are summed, while jaw
        // opening keeps only the largest request, so overlapping attacks never open the jaw past
        // the biggest single value.
        float biteTiltOffset = 0.0F;
        float biteMax = 0.0F;
        float biteYawOffset = 0.0F;
        float clampedBite = Mth.m_14036_(this.bite, 0.0F, 1.0F);
        // Worked case bite 0.2: open 0.571, snap 0, so forward 0.571 gives z +1.71, tilt -0.16 and
        // jaw 0.514. At bite 0.5 snap is 1, forward drops to 0, and retract 1 gives z -6 and tilt
        // +0.22.
        float biteOpenProgress = Mth.m_14036_(clampedBite / 0.35F, 0.0F, 1.0F);
        float snapProgress = Mth.m_14036_((clampedBite - 0.35F) / 0.15F, 0.0F, 1.0F);
        // Smoothstep 3p² − 2p³ eases with zero slope at both ends: p 0.25 gives 0.156, p 0.5 gives
        // 0.5.
        float snapBell = snapProgress * snapProgress * (3.0F - 2.0F * snapProgress);
        // Release stays linear, not eased: bite 0.8 gives 0.5, so retract falls to 0.5 and z to
        // -3.
        float releaseProgress = Mth.m_14036_((clampedBite - 0.6F) / 0.4F, 0.0F, 1.0F);
        // Forward fades exactly as the snap rises, and retract grows in its place, so the head
        // moves one way and then reverses within 0.35..0.5.
        float biteForward = biteOpenProgress * (1.0F - snapBell);
        float biteRetract = snapBell * (1.0F - releaseProgress);
        biteZOffset += biteForward * 3.0F - biteRetract * 6.0F;
        biteTiltOffset += -biteForward * 0.28F + biteRetract * 0.22F;
        // Only the forward phase opens the jaw, at most 0.9, and it closes as the snap completes.
        biteMax = Math.max(biteMax, biteForward * 0.9F);
        // Not applied to the head; this total is subtracted from the base-segment pitch of both
        // whisker chains.
        biteYawOffset += biteRetract * 0.35F - biteForward * 0.15F;
        float clampedDragonBite = Mth.m_14036_(this.dragonBite, 0.0F, 1.0F);
        // Worked case dragonBite 0.4: prep bell 1, lock progress 0.5 gives bell 0.5, so
        // prepForward 0.5 and strikeForward 0.5, and z = 2.5 − 3 = −0.5.
        float dragonPrepProgress = Mth.m_14036_((clampedDragonBite - 0.0F) / 0.3F, 0.0F, 1.0F);
        float dragonPrepBell = dragonPrepProgress * dragonPrepProgress * (3.0F - 2.0F * dragonPrepProgress);
        float dragonLockProgress = Mth.m_14036_((clampedDragonBite - 0.3F) / 0.2F, 0.0F, 1.0F);
        float dragonLockBell = dragonLockProgress * dragonLockProgress * (3.0F - 2.0F * dragonLockProgress);
        // The strike bell only drives jaw closing: prep opens the jaw up to 1.05, and the strike
        // over 0.5..0.6 shuts it while lock and release still control head motion.
        float dragonStrikeProgress = Mth.m_14036_((clampedDragonBite - 0.5F) / 0.1F, 0.0F, 1.0F);
        float dragonStrikeBell = dragonStrikeProgress * dragonStrikeProgress * (3.0F - 2.0F * dragonStrikeProgress);
        // Between 0.6 and 0.65 no phase is changing, so the struck pose holds briefly before
        // release.
        float dragonReleaseProgress = Mth.m_14036_((clampedDragonBite - 0.65F) / 0.35F, 0.0F, 1.0F);
        float dragonReleaseBell = dragonReleaseProgress * dragonReleaseProgress * (3.0F - 2.0F * dragonReleaseProgress);
        float dragonPrepForward = dragonPrepBell * (1.0F - dragonLockBell);
        float dragonStrikeForward = dragonLockBell * (1.0F - dragonReleaseBell);
        biteZOffset += dragonPrepForward * 5.0F - dragonStrikeForward * 6.0F;
        biteTiltOffset += -dragonPrepForward * 0.4F + dragonStrikeForward * 0.14F;
        biteMax = Math.max(biteMax, dragonPrepBell * (1.0F - dragonStrikeBell) * 1.05F);
        biteYawOffset += dragonStrikeForward * 0.4F - dragonPrepForward * 0.2F;
        float clampedBreath = Mth.m_14036_(this.breath, 0.0F, 1.0F);
        // After glow completes at 0.35, releaseForward stays 1 until 0.88, holding the jaw fully
        // open with z -5 and tilt +0.06.
        float breathPrepProgress = Mth.m_14036_((clampedBreath - 0.0F) / 0.25F, 0.0F, 1.0F);
        float breathPrepBell = breathPrepProgress * breathPrepProgress * (3.0F - 2.0F * breathPrepProgress);
        float breathGlowProgress = Mth.m_14036_((clampedBreath - 0.25F) / 0.1F, 0.0F, 1.0F);
        float breathGlowBell = breathGlowProgress * breathGlowProgress * (3.0F - 2.0F * breathGlowProgress);
        float breathReleaseProgress = Mth.m_14036_((clampedBreath - 0.88F) / 0.12F, 0.0F, 1.0F);
        float breathReleaseBell = breathReleaseProgress * breathReleaseProgress * (3.0F - 2.0F * breathReleaseProgress);
        float breathPrepForward = breathPrepBell * (1.0F - breathGlowBell);
        float breathReleaseForward = breathGlowBell * (1.0F - breathReleaseBell);
        biteZOffset += breathPrepForward * 3.0F - breathReleaseForward * 5.0F;
        // While the release term is active, tilt shakes with amplitude 0.03 at rate
        // ageInTicks*2.1, so the shake ignores progress and follows time alone.
        biteTiltOffset += -breathPrepForward * 0.6F + breathReleaseForward * 0.06F + breathReleaseForward * Mth.m_14031_(ageInTicks * 2.1F) * 0.03F;
        // Prep opens the jaw to only 0.25, and the held release phase opens it to a full 1.0.
        biteMax = Math.max(
            biteMax,
            Math.max(breathPrepForward * 0.25F, breathReleaseForward * 1.0F)
        );
        biteYawOffset += -breathPrepForward * 0.3F + breathReleaseForward * 0.25F;
        float clampedKaifu = Mth.m_14036_(this.kaifu, 0.0F, 1.0F);
        // The jaw opens to 0.45 with prep and stays open through lock; it closes only over release
        // 0.55..1, as prepBell × (1 − releaseBell).
        float kaifuPrepProgress = Mth.m_14036_((clampedKaifu - 0.0F) / 0.3F, 0.0F, 1.0F);
        float kaifuPrepBell = kaifuPrepProgress * kaifuPrepProgress * (3.0F - 2.0F * kaifuPrepProgress);
        float kaifuLockProgress = Mth.m_14036_((clampedKaifu - 0.3F) / 0.15F, 0.0F, 1.0F);
        float kaifuLockBell = kaifuLockProgress * kaifuLockProgress * (3.0F - 2.0F * kaifuLockProgress);
        float kaifuReleaseProgress = Mth.m_14036_((clampedKaifu - 0.55F) / 0.45F, 0.0F, 1.0F);
        float kaifuReleaseBell = kaifuReleaseProgress * kaifuReleaseProgress * (3.0F - 2.0F * kaifuReleaseProgress);
        float kaifuPrepForward = kaifuPrepBell * (1.0F - kaifuLockBell);
        float kaifuReleaseForward = kaifuLockBell * (1.0F - kaifuReleaseBell);
        biteZOffset += kaifuPrepForward * 3.0F - kaifuReleaseForward * 6.0F;
        biteTiltOffset += -kaifuPrepForward * 0.3F + kaifuReleaseForward * 0.35F;
        biteMax = Math.max(biteMax, kaifuPrepBell * (1.0F - kaifuReleaseBell) * 0.45F);
        // The only attack here with no yaw-offset term during its prep phase.
        biteYawOffset += kaifuReleaseForward * 0.3F;
        float clampedStorm = Mth.m_14036_(this.storm, 0.0F, 1.0F);
        // Charge begins at 0.15, before prep ends at 0.2, so the jaw starts opening while the head
        // is still lifting.
        float stormPrepProgress = Mth.m_14036_((clampedStorm - 0.0F) / 0.2F, 0.0F, 1.0F);
        float stormPrepBell = stormPrepProgress * stormPrepProgress * (3.0F - 2.0F * stormPrepProgress);
        float stormChargeProgress = Mth.m_14036_((clampedStorm - 0.15F) / 0.15F, 0.0F, 1.0F);
        float stormChargeBell = stormChargeProgress * stormChargeProgress * (3.0F - 2.0F * stormChargeProgress);
        float stormReleaseProgress = Mth.m_14036_((clampedStorm - 0.8F) / 0.2F, 0.0F, 1.0F);
        float stormReleaseBell = stormReleaseProgress * stormReleaseProgress * (3.0F - 2.0F * stormReleaseProgress);
        float stormLiftForward = stormPrepBell * (1.0F - stormReleaseBell);
        // Lift is the largest tilt of any phase, −0.95 at full, and it holds from 0.2 to 0.8.
        // During charge a tremble of amplitude 0.05 at rate ageInTicks*1.7 is added.
        biteTiltOffset += -stormLiftForward * 0.95F + stormChargeBell * (1.0F - stormReleaseBell) * Mth.m_14031_(ageInTicks * 1.7F) * 0.05F;
        biteZOffset += stormLiftForward * 2.0F;
        // Jaw follows charge fully to 1.0 and closes over release.
        biteMax = Math.max(biteMax, stormChargeBell * (1.0F - stormReleaseBell) * 1.0F);
        biteYawOffset += -stormLiftForward * 0.45F;
        float clampedHakke = Mth.m_14036_(this.hakke, 0.0F, 1.0F);
        // Unlike the other prep phases, this prep tilts the head in the positive direction, +0.3
        // at full.
        float hakkePrepProgress = Mth.m_14036_((clampedHakke - 0.0F) / 0.25F, 0.0F, 1.0F);
        float hakkePrepBell = hakkePrepProgress * hakkePrepProgress * (3.0F - 2.0F * hakkePrepProgress);
        float hakkeGuardProgress = Mth.m_14036_((clampedHakke - 0.25F) / 0.25F, 0.0F, 1.0F);
        float hakkeGuardBell = hakkeGuardProgress * hakkeGuardProgress * (3.0F - 2.0F * hakkeGuardProgress);
        float hakkeStrikeProgress = Mth.m_14036_((clampedHakke - 0.55F) / 0.1F, 0.0F, 1.0F);
        float hakkeStrikeBell = hakkeStrikeProgress * hakkeStrikeProgress * (3.0F - 2.0F * hakkeStrikeProgress);
        float hakkeReleaseProgress = Mth.m_14036_((clampedHakke - 0.7F) / 0.3F, 0.0F, 1.0F);
        float hakkeReleaseBell = hakkeReleaseProgress * hakkeReleaseProgress * (3.0F - 2.0F * hakkeReleaseProgress);
        float hakkePrepForward = hakkePrepBell * (1.0F - hakkeGuardBell);
        float hakkeStrikeForward = hakkeGuardBell * (1.0F - hakkeReleaseBell);
        biteZOffset += hakkePrepForward * 2.0F - hakkeStrikeForward * 6.0F;
        // During strike the tilt adds +0.2 on top of −0.25 from strikeForward, so at hakke 0.65
        // the tilt is −0.05.
        biteTiltOffset += hakkePrepForward * 0.3F - hakkeStrikeForward * 0.25F + hakkeStrikeBell * (1.0F - hakkeReleaseBell) * 0.2F;
        // The jaw opens during guard and is shut by the strike bell over 0.55..0.65.
        biteMax = Math.max(biteMax, hakkeGuardBell * (1.0F - hakkeStrikeBell) * 1.0F);
        biteYawOffset += -hakkeStrikeForward * 0.3F;
        float clampedRightLash = Mth.m_14036_(this.lash[0], 0.0F, 1.0F);
        // Worked case lash 0.3: charge bell 1 and lash bell 0 give yaw 1.7. At 0.725 the lash bell
        // is 0.5, so yaw = 0.85 − 0.25 = 0.6. At 1.0 everything cancels to 0.
        float rightChargeProgress = Mth.m_14036_((clampedRightLash - 0.0F) / 0.3F, 0.0F, 1.0F);
        float rightChargeBell = rightChargeProgress * rightChargeProgress * (3.0F - 2.0F * rightChargeProgress);
        float rightLockProgress = Mth.m_14036_((clampedRightLash - 0.3F) / 0.25F, 0.0F, 1.0F);
        float rightLockBell = rightLockProgress * rightLockProgress * (3.0F - 2.0F * rightLockProgress);
        float rightLashProgress = Mth.m_14036_((clampedRightLash - 0.6F) / 0.25F, 0.0F, 1.0F);
        float rightLashBell = rightLashProgress * rightLashProgress * (3.0F - 2.0F * rightLashProgress);
        float rightReleaseProgress = Mth.m_14036_((clampedRightLash - 0.85F) / 0.15F, 0.0F, 1.0F);
        float rightReleaseBell = rightReleaseProgress * rightReleaseProgress * (3.0F - 2.0F * rightReleaseProgress);
        // The plain whisker input and the lock phase combine by max, so either one alone can curl
        // the chain fully.
        float rightActiveAmount = Math.max(rightWhiskerAmount, rightLockBell * (1.0F - rightReleaseBell));
        // The curl from whisker input (up to 1.5) and the charge swing (up to 1.7) take the
        // larger; the lash phase then subtracts up to 0.5, swinging the root past rest the other
        // way.
        float rightLashYaw = Math.max(
            rightWhiskerAmount * 1.5F,
            rightChargeBell * (1.0F - rightLashBell) * 1.7F
        ) - rightLashBell * (1.0F - rightReleaseBell) * 0.5F;
        // Same computation as the right side, driven by lash[1] and whisker[1].
        float clampedLeftLash = Mth.m_14036_(this.lash[1], 0.0F, 1.0F);
        float leftChargeProgress = Mth.m_14036_((clampedLeftLash - 0.0F) / 0.3F, 0.0F, 1.0F);
        float leftChargeBell = leftChargeProgress * leftChargeProgress * (3.0F - 2.0F * leftChargeProgress);
        float leftLockProgress = Mth.m_14036_((clampedLeftLash - 0.3F) / 0.25F, 0.0F, 1.0F);
        float leftLockBell = leftLockProgress * leftLockProgress * (3.0F - 2.0F * leftLockProgress);
        float leftLashProgress = Mth.m_14036_((clampedLeftLash - 0.6F) / 0.25F, 0.0F, 1.0F);
        float leftLashBell = leftLashProgress * leftLashProgress * (3.0F - 2.0F * leftLashProgress);
        float leftReleaseProgress = Mth.m_14036_((clampedLeftLash - 0.85F) / 0.15F, 0.0F, 1.0F);
        float leftReleaseBell = leftReleaseProgress * leftReleaseProgress * (3.0F - 2.0F * leftReleaseProgress);
        float leftActiveAmount = Math.max(leftWhiskerAmount, leftLockBell * (1.0F - leftReleaseBell));
        float leftLashYaw = Math.max(
            leftWhiskerAmount * 1.5F,
            leftChargeBell * (1.0F - leftLashBell) * 1.7F
        ) - leftLashBell * (1.0F - leftReleaseBell) * 0.5F;
        // Idle sway shrinks as the chain curls or charges: lash 0.3 gives charge bell 1 and
        // release 0, so the scale is 0 and the whisker stops waving until release brings it back.
        float rightSwayScale = 1.0F - Math.max(rightActiveAmount, rightChargeBell * (1.0F - rightReleaseBell));
        float leftSwayScale = 1.0F - Math.max(leftActiveAmount, leftChargeBell * (1.0F - leftReleaseBell));
        // The 24 matches the head pose in createBodyLayer, so with zero offsets the head sits
        // exactly where it was baked.
        this.head.f_104200_ = 0.0F;
        this.head.f_104201_ = 24.0F;
        this.head.f_104202_ = biteZOffset;
        // Roar and the summed attack tilts add, and the other two rotations are forced to 0 each
        // call.
        this.head.f_104203_ = -clampedRoar * 0.6F + biteTiltOffset;
        this.head.f_104204_ = 0.0F;
        this.head.f_104205_ = 0.0F;
        // jaw 1 alone gives 0.75, while breath release asks for 1.0, so the larger wins and the
        // jaw reaches 1.0.
        this.jawPart.f_104203_ = Math.max(jawOpen * 0.75F, biteMax);
        // Right-side yaw formulas are the left ones wrapped in a negation, which keeps the chains
        // mirrored; at rest the right root yaw is −(1.2566 + wave·0.14).
        this.whiskerRight0.f_104204_ = -(1.2566F + Mth.m_14031_(time - 0.0F) * 0.14F * rightSwayScale + rightLashYaw);
        // Pitch is not negated, so the attack offset tips both roots the same way; 0.0698 is the
        // baked pitch.
        this.whiskerRight0.f_104203_ = 0.0698F + Mth.m_14089_(time * 0.8F - 0.0F) * 0.1F * rightSwayScale - biteYawOffset;
        // Each later segment shifts the wave phase by 1.4 (0, 1.4, 2.8, 4.2, 5.6), so motion
        // travels down the chain; full curl adds 0.945 to each of four segments, 3.78 rad in
        // total.
        this.whiskerRight1.f_104204_ = -(-0.384F + Mth.m_14031_(time - 1.4F) * 0.28F * rightSwayScale - rightActiveAmount * 0.945F);
        this.whiskerRight1.f_104203_ = -0.1047F + Mth.m_14089_(time * 0.8F - 1.4F) * 0.14F * rightSwayScale;
        this.whiskerRight2.f_104204_ = -(-0.3491F + Mth.m_14031_(time - 2.8F) * 0.28F * rightSwayScale - rightActiveAmount * 0.945F);
        this.whiskerRight2.f_104203_ = -0.1396F + Mth.m_14089_(time * 0.8F - 2.8F) * 0.14F * rightSwayScale;
        this.whiskerRight3.f_104204_ = -(-0.2793F + Mth.m_14031_(time - 4.2F) * 0.28F * rightSwayScale - rightActiveAmount * 0.945F);
        this.whiskerRight3.f_104203_ = 0.0698F + Mth.m_14089_(time * 0.8F - 4.2F) * 0.14F * rightSwayScale;
        this.whiskerRight4.f_104204_ = -(-0.1745F + Mth.m_14031_(time - 5.6F) * 0.28F * rightSwayScale - rightActiveAmount * 0.945F);
        this.whiskerRight4.f_104203_ = 0.1745F + Mth.m_14089_(time * 0.8F - 5.6F) * 0.14F * rightSwayScale;
        // Left root yaw: baked 1.2566 plus scaled sway plus lash swing, with no negation.
        this.whiskerLeft0.f_104204_ = 1.2566F + Mth.m_14031_(time - 0.0F) * 0.14F * leftSwayScale + leftLashYaw;
        this.whiskerLeft0.f_104203_ = 0.0698F + Mth.m_14089_(time * 0.8F - 0.0F) * 0.1F * leftSwayScale - biteYawOffset;
        // Curl subtracts 0.945·leftActiveAmount, the mirror of the right side's negated term.
        this.whiskerLeft1.f_104204_ = -0.384F + Mth.m_14031_(time - 1.4F) * 0.28F * leftSwayScale - leftActiveAmount * 0.945F;
        this.whiskerLeft1.f_104203_ = -0.1047F + Mth.m_14089_(time * 0.8F - 1.4F) * 0.14F * leftSwayScale;
        this.whiskerLeft2.f_104204_ = -0.3491F + Mth.m_14031_(time - 2.8F) * 0.28F * leftSwayScale - leftActiveAmount * 0.945F;
        this.whiskerLeft2.f_104203_ = -0.1396F + Mth.m_14089_(time * 0.8F - 2.8F) * 0.14F * leftSwayScale;
        this.whiskerLeft3.f_104204_ = -0.2793F + Mth.m_14031_(time - 4.2F) * 0.28F * leftSwayScale - leftActiveAmount * 0.945F;
        this.whiskerLeft3.f_104203_ = 0.0698F + Mth.m_14089_(time * 0.8F - 4.2F) * 0.14F * leftSwayScale;
        this.whiskerLeft4.f_104204_ = -0.1745F + Mth.m_14031_(time - 5.6F) * 0.28F * leftSwayScale - leftActiveAmount * 0.945F;
        this.whiskerLeft4.f_104203_ = 0.1745F + Mth.m_14089_(time * 0.8F - 5.6F) * 0.14F * leftSwayScale;
        // Mane sway runs on time alone, never on attack inputs; pitch uses rate 0.8 with amplitude
        // 0.1, and yaw uses rate 0.6, amplitude 0.08 and an extra 1.3 phase.
        this.maneLock0.f_104203_ = 0.9076F + Mth.m_14031_(time * 0.8F + 0.0F) * 0.1F;
        this.maneLock0.f_104204_ = 0.0F + Mth.m_14031_(time * 0.6F + 0.0F + 1.3F) * 0.08F;
        // Each tip lags its lock by 0.9 in phase and swings twice as far (0.2), about a 0.14 base
        // near its baked 0.1396 pitch.
        this.maneLockTip0.f_104203_ = 0.14F + Mth.m_14031_(time * 0.8F + 0.0F - 0.9F) * 0.2F;
        // Successive locks shift phase by 1.9 (0, 1.9, 3.8, 5.7, 7.6, 9.5, 11.4), so the mane
        // ripples instead of moving as one; base angles equal the baked poses.
        this.maneLock1.f_104203_ = 0.6981F + Mth.m_14031_(time * 0.8F + 1.9F) * 0.1F;
        this.maneLock1.f_104204_ = 0.6981F + Mth.m_14031_(time * 0.6F + 1.9F + 1.3F) * 0.08F;
        this.maneLockTip1.f_104203_ = 0.14F + Mth.m_14031_(time * 0.8F + 1.9F - 0.9F) * 0.2F;
        this.maneLock2.f_104203_ = 0.6981F + Mth.m_14031_(time * 0.8F + 3.8F) * 0.1F;
        this.maneLock2.f_104204_ = -0.6981F + Mth.m_14031_(time * 0.6F + 3.8F + 1.3F) * 0.08F;
        this.maneLockTip2.f_104203_ = 0.14F + Mth.m_14031_(time * 0.8F + 3.8F - 0.9F) * 0.2F;
        this.maneLock3.f_104203_ = 0.1047F + Mth.m_14031_(time * 0.8F + 5.7F) * 0.1F;
        this.maneLock3.f_104204_ = 1.0821F + Mth.m_14031_(time * 0.6F + 5.7F + 1.3F) * 0.08F;
        this.maneLockTip3.f_104203_ = 0.14F + Mth.m_14031_(time * 0.8F + 5.7F - 0.9F) * 0.2F;
        this.maneLock4.f_104203_ = 0.1047F + Mth.m_14031_(time * 0.8F + 7.6F) * 0.1F;
        this.maneLock4.f_104204_ = -1.0821F + Mth.m_14031_(time * 0.6F + 7.6F + 1.3F) * 0.08F;
        this.maneLockTip4.f_104203_ = 0.14F + Mth.m_14031_(time * 0.8F + 7.6F - 0.9F) * 0.2F;
        this.maneLock5.f_104203_ = -0.5934F + Mth.m_14031_(time * 0.8F + 9.5F) * 0.1F;
        this.maneLock5.f_104204_ = 0.8727F + Mth.m_14031_(time * 0.6F + 9.5F + 1.3F) * 0.08F;
        this.maneLock6.f_104203_ = -0.5934F + Mth.m_14031_(time * 0.8F + 11.4F) * 0.1F;
        this.maneLock6.f_104204_ = -0.8727F + Mth.m_14031_(time * 0.6F + 11.4F + 1.3F) * 0.08F;
    }

    /**
     * Draws only the head part; its children are drawn through it with the same light, overlay and
     * color multipliers, using the pose left by the last m_6973_ call.
     */
    @Override
    public void m_7695_(
        PoseStack poseStack,
        VertexConsumer buffer,
        int packedLight,
        int packedOverlay,
        float red,
        float green,
        float blue,
        float alpha
    ) {
        this.head.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Hands the caller's pose stack to the head part, so that stack reflects the head pose from
     * the latest m_6973_ call, including bite depth and tilt; call it after m_6973_.
     */
    public void translateToHead(PoseStack poseStack) {
        this.head.m_104299_(poseStack);
    }
}
