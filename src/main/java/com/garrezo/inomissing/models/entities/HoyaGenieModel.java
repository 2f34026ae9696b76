/*
 * Builds and animates an entity model whose body tapers into a six-segment tail chain. It has a
 * three-segment chain on the head and a halberd held in the right hand. createBodyLayer defines
 * the part tree, and the constructor pulls the named parts from the baked root. m_6973_ turns the
 * public 0..1 fields into rotations: staged smoothstep curves for three gated moves come first,
 * then pulls toward the shield, deflect and grab poses in that order, plus idle sine sway from
 * ageInTicks. When drawing, the smoke field splits ten part groups between m_7695_ and renderSmoke
 * by toggling each part's skip flag, and renderHalberd draws the halberd alone.
 */
package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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
 * T is bounded only by Entity, and m_6973_ never reads the entity itself. All motion comes from
 * the public fields and ageInTicks, so the same instance shows whatever values were written into
 * it last.
 */
public class HoyaGenieModel<T extends Entity> extends EntityModel<T> {

    /**
     * Key under which createBodyLayer's definition is looked up. The "main" layer name and the
     * resource pair must match wherever the layer is registered.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "hoya_genie"), "main");
    /**
     * Texture paths for the plain, smoke and glow passes; this class only declares them and leaves
     * choosing among them to the caller.
     */
    public static final ResourceLocation TEXTURE       = new ResourceLocation("inomissing", "textures/models/entities/hoya_genie.png");
    public static final ResourceLocation SMOKE_TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/hoya_genie_smoke.png");
    public static final ResourceLocation GLOW_TEXTURE  = new ResourceLocation("inomissing", "textures/models/entities/hoya_genie_glow.png");

    public static final float BELLY_Y = 7.34f;
    public static final float BELLY_Z = 24.08f;

    /**
     * Tail extension, read by the trail lines in m_6973_. At 1 the tail segments sit at the
     * layer's built-in bend, and at 0 they lose that bend and keep only their sway.
     */
    public float reach   = 1f;
    /**
     * giren, saidan and karu each drive one staged move, clamped to 0..1 in m_6973_. Any value
     * above 0.001 fully switches that move's contribution on, and the value then sweeps through
     * its stages.
     */
    public float giren;
    public float saidan;
    public float karu;
    /**
     * Blend weights toward fixed target poses, applied in the order shield, deflect, grab, so a
     * later one overrides an earlier one. Deflect follows a sine bump rather than a ramp.
     */
    public float grab;
    public float deflect;
    /**
     * Fraction of the model already turned to smoke, read by mark on every draw. Each tenth moves
     * one more part group from the normal pass to the smoke pass.
     */
    public float smoke;
    public float shield;

    /**
     * Parts that m_6973_ rotates or that mark groups. Other children such as the beard pieces,
     * shoulder guards and hoops are fetched by name only when needed.
     */
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart rFore;
    private final ModelPart rHand;
    private final ModelPart rHalberd;
    private final ModelPart leftArm;
    private final ModelPart lFore;
    private final ModelPart lHand;
    private final ModelPart hFeather;
    private final ModelPart hPony0;
    private final ModelPart hPony1;
    private final ModelPart hPony2;
    private final ModelPart trail0;
    private final ModelPart trail1;
    private final ModelPart trail2;
    private final ModelPart trail3;
    private final ModelPart trail4;
    private final ModelPart trail5;

    /**
     * Fetches each named child down its parent chain, so the strings here must match the names and
     * nesting used in createBodyLayer. For example, rHalberd is reached as body → rightArm → rFore
     * → rHand.
     */
    public HoyaGenieModel(ModelPart root) {
        this.body = root.m_171324_("body");
        this.head = this.body.m_171324_("head");
        this.rightArm = this.body.m_171324_("rightArm");
        this.rFore = this.rightArm.m_171324_("rFore");
        this.rHand = this.rFore.m_171324_("rHand");
        this.rHalberd = this.rHand.m_171324_("rHalberd");
        this.leftArm = this.body.m_171324_("leftArm");
        this.lFore = this.leftArm.m_171324_("lFore");
        this.lHand = this.lFore.m_171324_("lHand");
        this.hFeather = this.head.m_171324_("hFeather");
        this.hPony0 = this.head.m_171324_("hPony0");
        this.hPony1 = this.hPony0.m_171324_("hPony1");
        this.hPony2 = this.hPony1.m_171324_("hPony2");
        this.trail0 = this.body.m_171324_("trail0");
        this.trail1 = this.trail0.m_171324_("trail1");
        this.trail2 = this.trail1.m_171324_("trail2");
        this.trail3 = this.trail2.m_171324_("trail3");
        this.trail4 = this.trail3.m_171324_("trail4");
        this.trail5 = this.trail4.m_171324_("trail5");
    }

    /**
     * Returns the mesh on a 256×144 texture. Each cube is preceded by its UV origin, and each part
     * gets an offset and sometimes a rest rotation in radians. m_6973_ starts from these same rest
     * rotations when every input is 0.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The torso sits 8 units above the root. That -8 is the base to which m_6973_ later adds
        // bobbing and move offsets.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171488_(-12.0F, -22.0F, -7.0F, 24.0F, 10.0F, 13.5F, new CubeDeformation(0.0F)).m_171514_(52, 104).m_171488_(-7.0F, -26.0F, -5.0F, 14.0F, 4.5F, 9.5F, new CubeDeformation(0.0F)).m_171514_(206, 119).m_171488_(-10.5F, -21.0F, -8.0F, 21.0F, 7.0F, 1.5F, new CubeDeformation(0.0F)).m_171514_(83, 0).m_171488_(-9.0F, -12.5F, -5.5F, 18.0F, 11.5F, 10.5F, new CubeDeformation(0.0F)).m_171514_(64, 85).m_171488_(-9.5F, -1.5F, -6.5F, 19.0F, 4.0F, 12.5F, new CubeDeformation(0.0F)).m_171514_(193, 85).m_171488_(-9.25F, 2.5F, -6.0F, 18.5F, 3.0F, 11.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -8.0F, 0.0F));

        // The head is attached 24 units up the body and tilted 0.0802 rad forward. The head-pitch
        // block in m_6973_ starts from exactly that value.
        PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(163, 119).m_171488_(-3.5F, -2.0F, -3.0F, 7.0F, 4.5F, 6.5F, new CubeDeformation(0.0F)).m_171514_(0, 85).m_171488_(-4.5F, -11.0F, -4.5F, 9.0F, 10.0F, 9.0F, new CubeDeformation(0.0F)).m_171514_(64, 65).m_171488_(-6.0F, -15.5F, -6.0F, 12.0F, 7.0F, 12.0F, new CubeDeformation(0.0F)).m_171514_(0, 119).m_171488_(-5.0F, -17.5F, -5.0F, 10.0F, 2.5F, 10.0F, new CubeDeformation(0.0F)).m_171514_(114, 132).m_171488_(-1.5F, -15.0F, -7.0F, 3.0F, 3.0F, 1.5F, new CubeDeformation(0.0F)).m_171514_(154, 132).m_171488_(-5.0F, -8.5F, -5.5F, 10.0F, 1.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(123, 132).m_171488_(-1.0F, -7.0F, -6.0F, 2.0F, 3.0F, 1.5F, new CubeDeformation(0.0F)).m_171514_(73, 132).m_171488_(-6.0F, -4.5F, -6.5F, 12.0F, 2.0F, 2.5F, new CubeDeformation(0.0F)).m_171514_(130, 132).m_171488_(-8.0F, -7.0F, -5.5F, 2.5F, 3.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(137, 132).m_171488_(5.5F, -7.0F, -5.5F, 2.5F, 3.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(144, 132).m_171488_(-5.5F, -3.0F, -0.5F, 1.5F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(149, 132).m_171488_(4.0F, -3.0F, -0.5F, 1.5F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -24.0F, -1.0F, 0.0802F, 0.0F, 0.0F));
        head.m_171599_("hFeather", CubeListBuilder.m_171558_().m_171514_(118, 119).m_171488_(-1.0F, -11.0F, -0.25F, 2.0F, 12.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, -16.0F, -4.5F, -0.2618F, 0.0F, 0.3142F));

        // Three chained head segments, each offset up its parent and pitched further back
        // (-0.2618, -0.7854, -0.9599 rad), so the chain curls. m_6973_ sways the first three
        // around these same values, and hPony3 only follows its parent.
        PartDefinition hPony0 = head.m_171599_("hPony0", CubeListBuilder.m_171558_().m_171514_(204, 104).m_171488_(-3.0F, -7.0F, -3.0F, 6.0F, 8.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -16.5F, 1.5F, -0.2618F, 0.0F, 0.0F));
        PartDefinition hPony1 = hPony0.m_171599_("hPony1", CubeListBuilder.m_171558_().m_171514_(36, 85).m_171488_(-3.5F, -8.5F, -3.5F, 7.0F, 10.5F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.0F, 0.0F, -0.7854F, 0.0F, 0.0F));
        PartDefinition hPony2 = hPony1.m_171599_("hPony2", CubeListBuilder.m_171558_().m_171514_(127, 85).m_171488_(-3.25F, -9.0F, -3.0F, 6.5F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -8.0F, 0.0F, -0.9599F, 0.0F, 0.0F));
        hPony2.m_171599_("hPony3", CubeListBuilder.m_171558_().m_171514_(35, 104).m_171488_(-2.25F, -8.5F, -2.0F, 4.5F, 10.5F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -8.5F, 0.0F, -0.6981F, 0.0F, 0.0F));

        // The beard pieces carry only fixed poses, and m_6973_ never moves them. beard3 and beard4
        // get an empty cube list, so they have a pose but draw nothing.
        PartDefinition beard = head.m_171599_("beard", CubeListBuilder.m_171558_().m_171514_(14, 132).m_171488_(-5.5F, -2.5F, -6.5F, 11.0F, 3.5F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        beard.m_171599_("beard0", CubeListBuilder.m_171558_().m_171514_(228, 104).m_171488_(-3.0F, -0.5F, -1.5F, 6.0F, 11.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, -5.25F, -0.6632F, 0.0F, 0.1222F));
        beard.m_171599_("beard1", CubeListBuilder.m_171558_().m_171514_(90, 119).m_171488_(-2.25F, -1.0F, -1.25F, 4.5F, 10.0F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.75F, -1.0F, -5.25F, -0.6283F, 0.1396F, 0.0698F));
        beard.m_171599_("beard2", CubeListBuilder.m_171558_().m_171514_(104, 119).m_171488_(-2.25F, -1.0F, -1.25F, 4.5F, 10.5F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.75F, -1.0F, -5.25F, -0.6283F, -0.1396F, 0.1571F));
        beard.m_171599_("beard3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-6.0F, -1.0F, -5.25F, -0.5236F, 0.3142F, -0.1047F));
        beard.m_171599_("beard4", CubeListBuilder.m_171558_(), PartPose.m_171423_(6.0F, -1.0F, -5.25F, -0.5236F, -0.3142F, 0.2094F));

        // Shoulder at x -13 with a large yaw of 2.9244 rad that turns the arm around. The forearm
        // hangs 11 units and the hand a further 10 units down the chain.
        PartDefinition rightArm = body.m_171599_("rightArm", CubeListBuilder.m_171558_().m_171514_(140, 0).m_171488_(-4.5F, -2.0F, -4.5F, 9.0F, 13.5F, 8.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.0F, -20.5F, 0.0F, 1.125F, 2.9244F, 0.0F));
        PartDefinition rFore = rightArm.m_171599_("rFore", CubeListBuilder.m_171558_().m_171514_(0, 65).m_171488_(-4.0F, -1.5F, -4.0F, 8.0F, 12.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(99, 104).m_171488_(-4.75F, 5.5F, -4.75F, 9.5F, 4.5F, 9.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 11.0F, 0.0F, -0.251F, -0.4482F, 0.7408F));
        PartDefinition rHand = rFore.m_171599_("rHand", CubeListBuilder.m_171558_().m_171514_(40, 119).m_171488_(-3.0F, -1.0F, -3.5F, 6.0F, 6.5F, 6.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.0F, 0.0F));
        // The halberd is pitched π/2 so its 63-unit shaft lies across the hand. Its extra cubes
        // and the child rHalberdB form the head and cap, and all of them belong to the subtree
        // that renderHalberd keeps visible.
        PartDefinition rHalberd = rHand.m_171599_("rHalberd", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -33.0F, -1.0F, 2.0F, 63.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(102, 132).m_171488_(-1.5F, 13.0F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(41, 132).m_171488_(1.0F, 14.0F, -0.5F, 7.0F, 4.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(145, 119).m_171488_(4.5F, 18.5F, -0.5F, 8.0F, 11.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(57, 132).m_171488_(1.0F, 29.5F, -0.5F, 7.0F, 4.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.5F, 0.0F, 1.5708F, 0.0F, 0.0F));
        rHalberd.m_171599_("rHalberdB", CubeListBuilder.m_171558_().m_171514_(0, 132).m_171488_(-1.75F, -37.0F, -1.75F, 3.5F, 4.5F, 3.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rightArm.m_171599_("rPauld", CubeListBuilder.m_171558_().m_171514_(158, 65).m_171488_(-7.5F, -6.5F, -4.75F, 12.5F, 10.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rightArm.m_171599_("rHoop", CubeListBuilder.m_171558_().m_171514_(210, 0).m_171488_(-4.0F, -7.0F, -5.25F, 1.0F, 11.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Mirrors the right arm at x 13 with its own rest angles. lHand has no weapon child, and
        // the shoulder guard and hoop hang from the upper arm, not the forearm.
        PartDefinition leftArm = body.m_171599_("leftArm", CubeListBuilder.m_171558_().m_171514_(175, 0).m_171488_(-4.5F, -2.0F, -4.5F, 9.0F, 13.5F, 8.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(13.0F, -20.5F, 0.0F, 1.1365F, 2.8699F, 0.0F));
        PartDefinition lFore = leftArm.m_171599_("lFore", CubeListBuilder.m_171558_().m_171514_(32, 65).m_171488_(-4.0F, -1.5F, -4.0F, 8.0F, 12.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(137, 104).m_171488_(-4.75F, 5.5F, -4.75F, 9.5F, 4.5F, 9.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 11.0F, 0.0F, 0.2713F, 0.6631F, -1.22F));
        lFore.m_171599_("lHand", CubeListBuilder.m_171558_().m_171514_(65, 119).m_171488_(-3.0F, -1.0F, -3.5F, 6.0F, 6.5F, 6.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.0F, 0.0F));
        leftArm.m_171599_("lPauld", CubeListBuilder.m_171558_().m_171514_(201, 65).m_171488_(-5.0F, -6.5F, -4.75F, 12.5F, 10.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftArm.m_171599_("lHoop", CubeListBuilder.m_171558_().m_171514_(232, 0).m_171488_(3.0F, -7.0F, -5.25F, 1.0F, 11.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Six tail segments, each 5 units below its parent with a small forward pitch (0.3142,
        // 0.384, 0.384, 0.3491, 0.1745, 0.0873 rad). m_6973_ scales those pitches by reach.
        PartDefinition trail0 = body.m_171599_("trail0", CubeListBuilder.m_171558_().m_171514_(112, 65).m_171488_(-6.5F, -3.0F, -5.0F, 13.0F, 9.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.5F, 0.0F, 0.3142F, 0.0F, 0.0F));
        PartDefinition trail1 = trail0.m_171599_("trail1", CubeListBuilder.m_171558_().m_171514_(152, 85).m_171488_(-5.75F, -1.0F, -4.5F, 11.5F, 7.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition trail2 = trail1.m_171599_("trail2", CubeListBuilder.m_171558_().m_171514_(0, 104).m_171488_(-5.0F, -1.0F, -3.75F, 10.0F, 7.0F, 7.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition trail3 = trail2.m_171599_("trail3", CubeListBuilder.m_171558_().m_171514_(175, 104).m_171488_(-4.0F, -1.0F, -3.25F, 8.0F, 7.0F, 6.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, 0.0F, 0.3491F, 0.0F, 0.0F));
        PartDefinition trail4 = trail3.m_171599_("trail4", CubeListBuilder.m_171558_().m_171514_(123, 119).m_171488_(-3.0F, -1.0F, -2.5F, 6.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, 0.0F, 0.1745F, 0.0F, 0.0F));
        trail4.m_171599_("trail5", CubeListBuilder.m_171558_().m_171514_(190, 119).m_171488_(-2.25F, -1.0F, -1.75F, 4.5F, 7.0F, 3.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, 0.0F, 0.0873F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 256, 144);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every input is clamped to 0..1, so out-of-range values saturate instead of overshooting
        // the poses.
        float reachF    = Mth.m_14036_(this.reach,    0f, 1f);
        float girenF    = Mth.m_14036_(this.giren,    0f, 1f);
        float saidanF   = Mth.m_14036_(this.saidan,   0f, 1f);
        float karuF     = Mth.m_14036_(this.karu,     0f, 1f);
        float shieldF   = Mth.m_14036_(this.shield,   0f, 1f);
        float grabF     = Mth.m_14036_(this.grab,     0f, 1f);
        // sin(deflect·π) rises from 0 to 1 at deflect 0.5 and falls back to 0 at 1. So the deflect
        // pose peaks mid-move and releases by itself as the value runs to its end.
        float deflectF  = Mth.m_14031_(Mth.m_14036_(this.deflect, 0f, 1f) * 3.1415927f);

        // Gates that switch a move's offsets on. They are 0 while the input is 0 and reach 1 at an
        // input of 0.001 (0.0005 gives 0.5), so each stage sum below counts at full weight for
        // almost the whole range.
        float gGiren  = Math.min(1f, girenF  * 1000f);
        float gSaidan = Math.min(1f, saidanF * 1000f);
        float gKaru   = Math.min(1f, karuF   * 1000f);
        // Smoothstep of grab: 0.25 gives 0.15625 and 0.5 gives 0.5, easing in and out of the grab
        // pose.
        float gGrab   = grabF * grabF * (3f - 2f * grabF);

        // Splits giren into three equal thirds, each eased with smoothstep, so each stage runs 0→1
        // only inside its third. For example, giren 0.5 gives s1 = 1, s2 = smoothstep(0.5) = 0.5,
        // s3 = 0.
        float g_giren_s1 = Mth.m_14036_((girenF - 0f)      / 0.3333f, 0f, 1f); g_giren_s1 = g_giren_s1 * g_giren_s1 * (3f - 2f * g_giren_s1);
        float g_giren_s2 = Mth.m_14036_((girenF - 0.3333f) / 0.3333f, 0f, 1f); g_giren_s2 = g_giren_s2 * g_giren_s2 * (3f - 2f * g_giren_s2);
        float g_giren_s3 = Mth.m_14036_((girenF - 0.6667f) / 0.3333f, 0f, 1f); g_giren_s3 = g_giren_s3 * g_giren_s3 * (3f - 2f * g_giren_s3);
        // saidan runs in two halves, and each stage sum below adds one offset per half.
        float g_sai_s1   = Mth.m_14036_((saidanF - 0f)    / 0.5f,   0f, 1f); g_sai_s1   = g_sai_s1   * g_sai_s1   * (3f - 2f * g_sai_s1);
        float g_sai_s2   = Mth.m_14036_((saidanF - 0.5f)   / 0.5f,   0f, 1f); g_sai_s2   = g_sai_s2   * g_sai_s2   * (3f - 2f * g_sai_s2);
        // karu stages cover [0, 0.28], [0.28, 0.44], [0.44, 0.67] and [0.67, 1]. For karu 0.36, s1
        // = 1, s2 = smoothstep(0.5) = 0.5 and s3 = s4 = 0, so the body pitch offset is -0.5788 +
        // 1.2456·0.5 ≈ 0.044.
        float g_karu_s1  = Mth.m_14036_((karuF - 0f)       / 0.28f,  0f, 1f); g_karu_s1  = g_karu_s1  * g_karu_s1  * (3f - 2f * g_karu_s1);
        float g_karu_s2  = Mth.m_14036_((karuF - 0.28f)    / 0.16f,  0f, 1f); g_karu_s2  = g_karu_s2  * g_karu_s2  * (3f - 2f * g_karu_s2);
        float g_karu_s3  = Mth.m_14036_((karuF - 0.44f)    / 0.23f,  0f, 1f); g_karu_s3  = g_karu_s3  * g_karu_s3  * (3f - 2f * g_karu_s3);
        float g_karu_s4  = Mth.m_14036_((karuF - 0.67f)    / 0.33f,  0f, 1f); g_karu_s4  = g_karu_s4  * g_karu_s4  * (3f - 2f * g_karu_s4);

        // body pitch
        float r_body_pitch;
        {
            // Each angle block follows the same recipe: start at the rest angle, add each gated
            // move's stage-weighted offsets, then lerp toward the shield and deflect targets, and
            // for most blocks also the grab target. The karu offsets here sum to about 0, so at
            // karu 1 the body pitch is back near rest.
            float v = 0f;
            v += gGiren  * (-0.1717f * g_giren_s1 + 0.5316f * g_giren_s2 + -0.2002f * g_giren_s3);
            v += gSaidan * (-0.3755f * g_sai_s1   + 0.7782f * g_sai_s2);
            v += gKaru   * (-0.5788f * g_karu_s1  + 1.2456f * g_karu_s2 + 0.0f * g_karu_s3 + -0.6669f * g_karu_s4);
            // v += w·(target − v) is a lerp. With shield 1 the body pitch becomes exactly 0.42
            // whatever the moves produced, and a partial weight mixes the two.
            v += shieldF * (0.42f - v);
            v += deflectF * (0.3f - v);
            // Kept in a local as well, although nothing later in the method reads r_body_pitch.
            // The tail code reads body.f_104203_ directly instead.
            r_body_pitch = v + gGrab * (0.95f - v);
        }
        body.f_104203_ = r_body_pitch;
        // body yaw
        {
            float v = 0f;
            v += gGiren  * (0.2743f * g_giren_s1 + -0.1091f * g_giren_s2 + 0.2317f * g_giren_s3);
            v += gSaidan * (0.5185f * g_sai_s1   + -0.3442f * g_sai_s2);
            v += gKaru   * (-0.0884f * g_karu_s1  + 0.2853f * g_karu_s2 + 0.0f * g_karu_s3 + -0.1969f * g_karu_s4);
            v += shieldF * (0f - v);
            v += deflectF * (-0.55f - v);
            body.f_104204_ = v + gGrab * (0f - v);
        }
        // body roll
        {
            // Every coefficient and every target in this block is 0, so the body roll is always
            // set to 0. The same holds for the head roll, the right arm roll, all three right-hand
            // angles, the left arm roll and all three left-hand angles.
            float v = 0f;
            v += gGiren  * (0f * g_giren_s1 + 0f * g_giren_s2 + 0f * g_giren_s3);
            v += gSaidan * (0f * g_sai_s1   + 0f * g_sai_s2);
            v += gKaru   * (0f * g_karu_s1  + 0f * g_karu_s2 + 0f * g_karu_s3 + 0f * g_karu_s4);
            v += shieldF * (0f - v);
            v += deflectF * (0f - v);
            body.f_104205_ = v + gGrab * (0f - v);
        }
        // head pitch
        {
            // The rest value 0.0802 matches the head's layer tilt. A full grab forces the head to
            // -1.4646 rad, whatever the other inputs are.
            float v = 0.0802f;
            v += gGiren  * (-0.5356f * g_giren_s1 + 0.0458f * g_giren_s2 + -0.114f * g_giren_s3);
            v += gSaidan * (-0.4909f * g_sai_s1   + -0.1126f * g_sai_s2);
            v += gKaru   * (-0.6741f * g_karu_s1  + -0.1385f * g_karu_s2 + 0.0f * g_karu_s3 + 0.8125f * g_karu_s4);
            v += shieldF * (-0.42f - v);
            v += deflectF * (-0.3f - v);
            head.f_104203_ = v + gGrab * (-1.4646f - v);
        }
        // head yaw
        {
            float v = 0f;
            // Only the last giren stage turns the head, by up to -0.8986 rad, and any shield,
            // deflect or grab weight draws that yaw back toward 0.
            v += gGiren  * (0f * g_giren_s1 + 0f * g_giren_s2 + -0.8986f * g_giren_s3);
            v += gSaidan * (0f * g_sai_s1   + 0f * g_sai_s2);
            v += gKaru   * (0f * g_karu_s1  + 0f * g_karu_s2 + 0f * g_karu_s3 + 0f * g_karu_s4);
            v += shieldF * (0f - v);
            v += deflectF * (0f - v);
            head.f_104204_ = v + gGrab * (0f - v);
        }
        // head roll
        {
            float v = 0f;
            v += gGiren  * (0f * g_giren_s1 + 0f * g_giren_s2 + 0f * g_giren_s3);
            v += gSaidan * (0f * g_sai_s1   + 0f * g_sai_s2);
            v += gKaru   * (0f * g_karu_s1  + 0f * g_karu_s2 + 0f * g_karu_s3 + 0f * g_karu_s4);
            v += shieldF * (0f - v);
            v += deflectF * (0f - v);
            head.f_104205_ = v + gGrab * (0f - v);
        }
        // rightArm pitch
        {
            // None of the right arm, forearm or hand blocks has a grab term. Grab therefore moves
            // the halberd arm only through the body it hangs from.
            float v = 1.125f;
            v += gGiren  * (1.6035f * g_giren_s1 + -1.2157f * g_giren_s2 + 0.0764f * g_giren_s3);
            v += gSaidan * (1.7867f * g_sai_s1   + -1.4194f * g_sai_s2);
            v += gKaru   * (1.6472f * g_karu_s1  + -1.1486f * g_karu_s2 + 0.0f * g_karu_s3 + -0.4986f * g_karu_s4);
            v += shieldF * (1.6099f - v);
            v += deflectF * (1.6347f - v);
            rightArm.f_104203_ = v;
        }
        // rightArm yaw
        {
            float v = 2.9244f;
            v += gGiren  * (-0.0233f * g_giren_s1 + -0.1156f * g_giren_s2 + -0.3841f * g_giren_s3);
            v += gSaidan * (-0.9452f * g_sai_s1   + 0.7895f * g_sai_s2);
            v += gKaru   * (0.1661f * g_karu_s1  + -0.2477f * g_karu_s2 + 0.0f * g_karu_s3 + 0.0816f * g_karu_s4);
            v += shieldF * (3.0031f - v);
            v += deflectF * (-3.0747f - v);
            rightArm.f_104204_ = v;
        }
        // rightArm roll
        {
            float v = 0f;
            v += gGiren  * (0f * g_giren_s1 + 0f * g_giren_s2 + 0f * g_giren_s3);
            v += gSaidan * (0f * g_sai_s1   + 0f * g_sai_s2);
            v += gKaru   * (0f * g_karu_s1  + 0f * g_karu_s2 + 0f * g_karu_s3 + 0f * g_karu_s4);
            v += shieldF * (0f - v);
            v += deflectF * (0f - v);
            rightArm.f_104205_ = v;
        }
        // rFore pitch
        {
            float v = -0.251f;
            // The forearm has the largest swings: through giren the pitch can rise by 0.7016 +
            // 2.6671 and then drop 6.2163 in the last third. The stages run one after another, so
            // these offsets add up along the move rather than all at once.
            v += gGiren  * (0.7016f * g_giren_s1 + 2.6671f * g_giren_s2 + -6.2163f * g_giren_s3);
            v += gSaidan * (0.085f * g_sai_s1   + -2.8994f * g_sai_s2);
            v += gKaru   * (1.102f * g_karu_s1  + 1.7613f * g_karu_s2 + 0.0f * g_karu_s3 + -2.8632f * g_karu_s4);
            v += shieldF * (1.772f - v);
            v += deflectF * (2.5899f - v);
            rFore.f_104203_ = v;
        }
        // rFore yaw
        {
            float v = -0.4482f;
            v += gGiren  * (0.6607f * g_giren_s1 + 0.237f * g_giren_s2 + -1.9656f * g_giren_s3);
            v += gSaidan * (0.0775f * g_sai_s1   + 0.6632f * g_sai_s2);
            v += gKaru   * (0.5886f * g_karu_s1  + 0.531f * g_karu_s2 + 0.0f * g_karu_s3 + -1.1196f * g_karu_s4);
            v += shieldF * (-1.2873f - v);
            v += deflectF * (-1.3465f - v);
            rFore.f_104204_ = v;
        }
        // rFore roll
        {
            float v = 0.7408f;
            v += gGiren  * (0.0227f * g_giren_s1 + -3.5925f * g_giren_s2 + -0.2833f * g_giren_s3);
            v += gSaidan * (-0.6561f * g_sai_s1   + -2.9127f * g_sai_s2);
            v += gKaru   * (0.2371f * g_karu_s1  + 2.1135f * g_karu_s2 + 0.0f * g_karu_s3 + -2.3506f * g_karu_s4);
            v += shieldF * (-1.7628f - v);
            v += deflectF * (-2.3965f - v);
            rFore.f_104205_ = v;
        }
        // rHand pitch
        {
            float v = 0f;
            v += gGiren  * (0f * g_giren_s1 + 0f * g_giren_s2 + 0f * g_giren_s3);
            v += gSaidan * (0f * g_sai_s1   + 0f * g_sai_s2);
            v += gKaru   * (0f * g_karu_s1  + 0f * g_karu_s2 + 0f * g_karu_s3 + 0f * g_karu_s4);
            v += shieldF * (0f - v);
            v += deflectF * (0f - v);
            rHand.f_104203_ = v;
        }
        // rHand yaw
        {
            float v = 0f;
            v += gGiren  * (0f * g_giren_s1 + 0f * g_giren_s2 + 0f * g_giren_s3);
            v += gSaidan * (0f * g_sai_s1   + 0f * g_sai_s2);
            v += gKaru   * (0f * g_karu_s1  + 0f * g_karu_s2 + 0f * g_karu_s3 + 0f * g_karu_s4);
            v += shieldF * (0f - v);
            v += deflectF * (0f - v);
            rHand.f_104204_ = v;
        }
        // rHand roll
        {
            float v = 0f;
            v += gGiren  * (0f * g_giren_s1 + 0f * g_giren_s2 + 0f * g_giren_s3);
            v += gSaidan * (0f * g_sai_s1   + 0f * g_sai_s2);
            v += gKaru   * (0f * g_karu_s1  + 0f * g_karu_s2 + 0f * g_karu_s3 + 0f * g_karu_s4);
            v += shieldF * (0f - v);
            v += deflectF * (0f - v);
            rHand.f_104205_ = v;
        }
        // leftArm pitch
        float r_larm_pitch;
        {
            // The left arm blocks do take grab targets. The upper arm, forearm pitch and forearm
            // yaw end at fixed grab angles, while the forearm roll and hand are pulled to 0.
            float v = 1.1365f;
            v += gGiren  * (1.5167f * g_giren_s1 + -0.6416f * g_giren_s2 + -0.6072f * g_giren_s3);
            v += gSaidan * (1.4415f * g_sai_s1   + -0.8454f * g_sai_s2);
            v += gKaru   * (1.6738f * g_karu_s1  + -0.0376f * g_karu_s2 + 0.0f * g_karu_s3 + -1.6362f * g_karu_s4);
            v += shieldF * (1.4613f - v);
            v += deflectF * (1.4307f - v);
            r_larm_pitch = v + gGrab * (1.9993f - v);
        }
        leftArm.f_104203_ = r_larm_pitch;
        // leftArm yaw
        float r_larm_yaw;
        {
            // The first stage of each move swings this yaw by about -5.4 rad, more than a half
            // turn. Intermediate poses are therefore reached by that long sweep, not the short way
            // round.
            float v = 2.8699f;
            v += gGiren  * (-5.377f * g_giren_s1 + -0.4865f * g_giren_s2 + 0.3081f * g_giren_s3);
            v += gSaidan * (-5.5638f * g_sai_s1   + -0.0953f * g_sai_s2);
            v += gKaru   * (-5.2225f * g_karu_s1  + -0.574f * g_karu_s2 + 0.0f * g_karu_s3 + 5.7965f * g_karu_s4);
            v += shieldF * (-3.1295f - v);
            v += deflectF * (-2.9087f - v);
            r_larm_yaw = v + gGrab * (-2.5633f - v);
        }
        leftArm.f_104204_ = r_larm_yaw;
        // leftArm roll
        {
            float v = 0f;
            v += gGiren  * (0f * g_giren_s1 + 0f * g_giren_s2 + 0f * g_giren_s3);
            v += gSaidan * (0f * g_sai_s1   + 0f * g_sai_s2);
            v += gKaru   * (0f * g_karu_s1  + 0f * g_karu_s2 + 0f * g_karu_s3 + 0f * g_karu_s4);
            v += shieldF * (0f - v);
            v += deflectF * (0f - v);
            leftArm.f_104205_ = v + gGrab * (0f - v);
        }
        // lFore pitch
        float r_lfore_pitch;
        {
            float v = 0.2713f;
            v += gGiren  * (-1.1256f * g_giren_s1 + 3.8578f * g_giren_s2 + -2.5744f * g_giren_s3);
            v += gSaidan * (-0.8161f * g_sai_s1   + 3.4179f * g_sai_s2);
            v += gKaru   * (-1.8512f * g_karu_s1  + -1.1456f * g_karu_s2 + 0.0f * g_karu_s3 + 2.9968f * g_karu_s4);
            v += shieldF * (0.9922f - v);
            v += deflectF * (2.0695f - v);
            r_lfore_pitch = v + gGrab * (0.3415f - v);
        }
        lFore.f_104203_ = r_lfore_pitch;
        // lFore yaw
        float r_lfore_yaw;
        {
            float v = 0.6631f;
            v += gGiren  * (0.3924f * g_giren_s1 + -0.7307f * g_giren_s2 + -0.8842f * g_giren_s3);
            v += gSaidan * (0.2452f * g_sai_s1   + -0.6625f * g_sai_s2);
            v += gKaru   * (0.5271f * g_karu_s1  + -0.7846f * g_karu_s2 + 0.0f * g_karu_s3 + 0.2575f * g_karu_s4);
            v += shieldF * (-1.0006f - v);
            v += deflectF * (-1.304f - v);
            r_lfore_yaw = v + gGrab * (2.0381f - v);
        }
        lFore.f_104204_ = r_lfore_yaw;
        // lFore roll
        {
            float v = -1.22f;
            v += gGiren  * (0.2679f * g_giren_s1 + 3.4141f * g_giren_s2 + -2.9089f * g_giren_s3);
            v += gSaidan * (0.5121f * g_sai_s1   + 3.4566f * g_sai_s2);
            v += gKaru   * (-0.5282f * g_karu_s1  + 4.2972f * g_karu_s2 + 0.0f * g_karu_s3 + -3.7691f * g_karu_s4);
            v += shieldF * (-1.5406f - v);
            v += deflectF * (-2.4299f - v);
            lFore.f_104205_ = v + gGrab * (0f - v);
        }
        // lHand pitch
        {
            float v = 0f;
            v += gGiren  * (0f * g_giren_s1 + 0f * g_giren_s2 + 0f * g_giren_s3);
            v += gSaidan * (0f * g_sai_s1   + 0f * g_sai_s2);
            v += gKaru   * (0f * g_karu_s1  + 0f * g_karu_s2 + 0f * g_karu_s3 + 0f * g_karu_s4);
            v += shieldF * (0f - v);
            v += deflectF * (0f - v);
            lHand.f_104203_ = v + gGrab * (0f - v);
        }
        // lHand yaw
        {
            float v = 0f;
            v += gGiren  * (0f * g_giren_s1 + 0f * g_giren_s2 + 0f * g_giren_s3);
            v += gSaidan * (0f * g_sai_s1   + 0f * g_sai_s2);
            v += gKaru   * (0f * g_karu_s1  + 0f * g_karu_s2 + 0f * g_karu_s3 + 0f * g_karu_s4);
            v += shieldF * (0f - v);
            v += deflectF * (0f - v);
            lHand.f_104204_ = v + gGrab * (0f - v);
        }
        // lHand roll
        {
            float v = 0f;
            v += gGiren  * (0f * g_giren_s1 + 0f * g_giren_s2 + 0f * g_giren_s3);
            v += gSaidan * (0f * g_sai_s1   + 0f * g_sai_s2);
            v += gKaru   * (0f * g_karu_s1  + 0f * g_karu_s2 + 0f * g_karu_s3 + 0f * g_karu_s4);
            v += shieldF * (0f - v);
            v += deflectF * (0f - v);
            lHand.f_104205_ = v + gGrab * (0f - v);
        }

        // Position offsets for the body. Only karu and grab move it, and the karu stage weights
        // (-6, 12, 0, -6) sum to 0, so at karu 1 the body is back at its rest position.
        float ov_karu_body_x = (-6.0f * g_karu_s1 + 12.0f * g_karu_s2 + 0.0f * g_karu_s3 + -6.0f * g_karu_s4) * gKaru;
        // A full grab puts the body at fixed offsets of 2.0115 and -15.5355, whatever karu did.
        float ov_grab_body_x = ov_karu_body_x + gGrab * (2.0115f - ov_karu_body_x);
        float ov_karu_body_y = (0.0f * g_karu_s1 + -4.0f * g_karu_s2 + 0.0f * g_karu_s3 + 4.0f * g_karu_s4) * gKaru;
        float ov_grab_body_y = ov_karu_body_y + gGrab * (-15.5355f - ov_karu_body_y);
        // Adds the layer's -8 rest offset back, because this field is overwritten rather than
        // added to. It also adds a 0.6-unit bob with a period of 2π/0.08 ≈ 78.5 ticks.
        body.f_104201_ = -8f + ov_grab_body_x +
                Mth.m_14031_(ageInTicks * 0.08f) * 0.6f;
        // There is no constant here, which matches the 0 that the layer gives this axis.
        body.f_104202_ = ov_grab_body_y;

        // Each following segment lags 0.7 rad in phase and swings further (0.06, 0.08, 0.1), so a
        // wave travels down the head chain. The added constants are the layer's rest pitches.
        hPony0.f_104203_ = -0.2618f + Mth.m_14031_(ageInTicks * 0.09f)        * 0.06f;
        hPony1.f_104203_ = -0.7854f + Mth.m_14031_(ageInTicks * 0.09f - 0.7f) * 0.08f;
        hPony2.f_104203_ = -0.95993f + Mth.m_14031_(ageInTicks * 0.09f - 1.4f) * 0.1f;

        // The tail root subtracts the body's pitch and, on the next line, its yaw. This keeps the
        // tail's own angles independent of body pitch and yaw, while reach scales its built-in
        // bend.
        trail0.f_104203_ =  0.31416f * reachF - body.f_104203_ + Mth.m_14031_(ageInTicks * 0.15f - 0.0f)        * 0.03f;
        trail0.f_104204_ = -body.f_104204_;
        trail0.f_104205_ = Mth.m_14031_(ageInTicks * 0.11f - 0.0f)        * 0.04f;
        // Each tail segment has the layer pitch times reach, plus pitch and roll sway. The phase
        // lags step by 0.8 and 0.9 rad, and the amplitudes grow toward the tip (pitch 0.03→0.09,
        // roll 0.04→0.165), with periods of about 41.9 and 57.1 ticks.
        trail1.f_104203_ =  0.38397f * reachF  + Mth.m_14031_(ageInTicks * 0.15f - 0.8f)  * 0.042f;
        trail1.f_104205_ = Mth.m_14031_(ageInTicks * 0.11f - 0.9f)        * 0.065f;
        trail2.f_104203_ =  0.38397f * reachF  + Mth.m_14031_(ageInTicks * 0.15f - 1.6f)  * 0.054f;
        trail2.f_104205_ = Mth.m_14031_(ageInTicks * 0.11f - 1.8f)        * 0.09f;
        trail3.f_104203_ =  0.34907f * reachF  + Mth.m_14031_(ageInTicks * 0.15f - 2.4f)  * 0.066f;
        trail3.f_104205_ = Mth.m_14031_(ageInTicks * 0.11f - 2.7f)        * 0.115f;
        trail4.f_104203_ =  0.17453f * reachF  + Mth.m_14031_(ageInTicks * 0.15f - 3.2f)  * 0.078f;
        trail4.f_104205_ = Mth.m_14031_(ageInTicks * 0.11f - 3.6f)        * 0.14f;
        trail5.f_104203_ =  0.08727f * reachF  + Mth.m_14031_(ageInTicks * 0.15f - 4.0f)  * 0.09f;
        trail5.f_104205_ = Mth.m_14031_(ageInTicks * 0.11f - 4.5f)        * 0.165f;
    }

    /** Rend les parties pas encore changées en fumée. */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // mark(false) hides the parts already turned to smoke, so this pass draws the rest.
        // mark(null) afterwards clears every flag, so later draws of the same parts start visible.
        mark(false);
        body.m_104306_(pose, buffer, packedLight, packedOverlay, r, g, b, a);
        mark(null);
    }

    /** Rend uniquement les parties changées en fumée. */
    public void renderSmoke(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // The opposite split: mark(true) hides everything not yet turned to smoke, and the caller
        // supplies the buffer for this pass.
        mark(true);
        body.m_104306_(pose, buffer, packedLight, packedOverlay, r, g, b, a);
        mark(null);
    }

    /**
     * Sets each part's skip flag from the smoke progress. With false, the parts that have turned
     * hide; with true, the parts that have not turned hide; with null, nothing hides.
     */
    private void mark(Boolean smoke) {
        // Scaled to 0..10 so that each of the ten groups below flips at its own tenth. For
        // example, smoke 0.35 gives 3.5, which turns groups 0–3 (trail5 up to trail2).
        float smk = Mth.m_14036_(this.smoke, 0f, 1f) * 10f;
        // Groups are listed tip first: the tail segments from trail5 to trail0, then the body, the
        // upper arms with their guards and hoops, the forearms, hands and halberd, and finally the
        // head and all its children. The children are looked up by name on every call.
        ModelPart[][] invis = {
                {trail5},
                {trail4},
                {trail3},
                {trail2},
                {trail1},
                {trail0},
                {body},
                {rightArm, leftArm, rightArm.m_171324_("rPauld"), leftArm.m_171324_("lPauld"), rightArm.m_171324_("rHoop"), leftArm.m_171324_("lHoop")},
                {rFore, lFore, rHand, lHand, rHalberd, rHalberd.m_171324_("rHalberdB")},
                {head, head.m_171324_("beard"), head.m_171324_("beard").m_171324_("beard0"), head.m_171324_("beard").m_171324_("beard1"),
                        head.m_171324_("beard").m_171324_("beard2"), head.m_171324_("beard").m_171324_("beard3"), head.m_171324_("beard").m_171324_("beard4"),
                        hFeather, hPony0, hPony1, hPony2, hPony2.m_171324_("hPony3")}
        };

        for (int i = 0; i < invis.length; i++) {
            // A group counts as smoke once smk exceeds its index. At smoke 1 (smk 10) all ten
            // groups have turned, and at smoke 0 none have.
            boolean inv = smk > i;
            // The flag is true only when a pass is selected and the part's state differs from that
            // pass. For example, inv true with smoke false hides the part in the normal pass.
            for (var part : invis[i]) part.f_233556_ = smoke != null && inv != smoke;
        }
    }

    /**
     * Draws only the halberd, still placed through the full body → arm → forearm → hand chain of
     * transforms, by hiding every other part for the duration of the draw.
     */
    public void renderHalberd(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // The set of the halberd's parts, used by the filter on the next line to exclude them.
        Set<ModelPart> rh = rHalberd.m_171331_().collect(Collectors.toSet());
        // Every part under the body that is not in the halberd subtree. These are the ones flagged
        // to skip.
        List<ModelPart> others = body.m_171331_().filter(part -> !rh.contains(part)).toList();

        others.forEach(part -> part.f_233556_ = true);
        body.m_104306_(pose, buffer, packedLight, packedOverlay, r, g, b, a);
        // Sets these parts' flags back to false afterwards, which also drops any smoke marks on
        // them. The halberd's own flags are not touched here.
        others.forEach(part -> part.f_233556_ = false);
    }
}
