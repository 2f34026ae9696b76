package com.garrezo.inomissing.models.morphs;

import com.garrezo.inomissing.client.CaterpillarPose;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
 * Caterpillar walk morph: a body with head, mandibles and three pairs of legs, followed by a
 * chain of four tail rings that ride a travelling wave.
 */
public class CaterpillarWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "mushi_mushi_caterpillar_walk"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/mushi_mushi_caterpillar_walk.png");

    public static final float SCALE = 1.0F;
    public static final float BODY_PITCH = -0.22F;
    // Where each ring sits along the tail, counted from the body.
    public static final float[] RING_AT = {0F, 10F, 20F, 30F};
    // Rest height of the ring pivots.
    public static final float ANCHOR_Y = 10F;
    // Z of the first ring pivot; the rings are laid out behind it.
    public static final float ANCHOR_Z = 6F;
    // Lever used to keep a scaled ring seated at its pivot height.
    public static final float AXIS = 14F;

    // Animation drives, filled in by CaterpillarPose before each pose.
    public float silkSpit = 0.0F;     // silk spit - the head and jaws
    public float crawlCast = 0.0F;   // crawl cast - the tail compresses and curls
    public float crawlRush = 0.0F;   // crawl rush - the chain surges
    public float gnaw = 0.0F;        // gnaw - the jaws bite
    public float run = 0.0F;         // run drive
    // When set, the rings are not drawn with the rest of the model.
    public boolean chained = false;
    // 1 at rest, lowered by the crawl cast so the ring spacing shrinks.
    public float squeeze = 1.0F;

    private final ModelPart aRing0, aRing1, aRing2, aRing3;
    private final ModelPart mandL, mandR;
    private final ModelPart tLeg1L, tLeg1R, tLeg2L, tLeg2R, tLeg3L, tLeg3R;
    // Each ring's own leg pair.
    private final ModelPart aRing0LegL, aRing0LegR;
    private final ModelPart aRing1LegL, aRing1LegR;
    private final ModelPart aRing2LegL, aRing2LegR;
    private final ModelPart aRing3LegL, aRing3LegR;
    // Every ring, in order from the body to the tip.
    private final ModelPart[] rings;

    public CaterpillarWalkModel(ModelPart root) {
        super(root);
        this.aRing0 = root.m_171324_("aRing0");
        this.aRing1 = root.m_171324_("aRing1");
        this.aRing2 = root.m_171324_("aRing2");
        this.aRing3 = root.m_171324_("aRing3");
        this.mandL = f_103492_.m_171324_("mandL");
        this.mandR = f_103492_.m_171324_("mandR");
        this.tLeg1L = f_103493_.m_171324_("tLeg1L");
        this.tLeg1R = f_103493_.m_171324_("tLeg1R");
        this.tLeg2L = f_103493_.m_171324_("tLeg2L");
        this.tLeg2R = f_103493_.m_171324_("tLeg2R");
        this.tLeg3L = f_103493_.m_171324_("tLeg3L");
        this.tLeg3R = f_103493_.m_171324_("tLeg3R");
        this.aRing0LegL = aRing0.m_171324_("aRing0LegL");
        this.aRing0LegR = aRing0.m_171324_("aRing0LegR");
        this.aRing1LegL = aRing1.m_171324_("aRing1LegL");
        this.aRing1LegR = aRing1.m_171324_("aRing1LegR");
        this.aRing2LegL = aRing2.m_171324_("aRing2LegL");
        this.aRing2LegR = aRing2.m_171324_("aRing2LegR");
        this.aRing3LegL = aRing3.m_171324_("aRing3LegL");
        this.aRing3LegR = aRing3.m_171324_("aRing3LegR");
        this.rings = new ModelPart[]{aRing0, aRing1, aRing2, aRing3};
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();

        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(186, 35).m_171488_(-8.5F, -7.0F, -7.0F, 17.0F, 15.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        head.m_171599_("mandL", CubeListBuilder.m_171558_().m_171514_(112, 69).m_171488_(-1.5F, 0.0F, -3.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.2F, 4.5F, -6.0F, 0.0F, 0.12F, 0.0F));
        head.m_171599_("mandR", CubeListBuilder.m_171558_().m_171514_(124, 69).m_171488_(-1.5F, 0.0F, -3.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.2F, 4.5F, -6.0F, 0.0F, -0.12F, -0.0F));

        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-10.0F, -10.0F, -12.0F, 20.0F, 20.0F, 15.0F, new CubeDeformation(0.0F)).m_171514_(68, 35).m_171488_(-11.0F, -11.0F, -19.0F, 22.0F, 22.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.0F, 6.0F));
        body.m_171599_("tLeg1L", CubeListBuilder.m_171558_().m_171514_(136, 69).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(6.0F, 10.0F, -5.5F));
        body.m_171599_("tLeg1R", CubeListBuilder.m_171558_().m_171514_(144, 69).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-6.0F, 10.0F, -5.5F));
        body.m_171599_("tLeg2L", CubeListBuilder.m_171558_().m_171514_(152, 69).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(7.0F, 11.0F, -11.5F));
        body.m_171599_("tLeg2R", CubeListBuilder.m_171558_().m_171514_(160, 69).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-7.0F, 11.0F, -11.5F));
        body.m_171599_("tLeg3L", CubeListBuilder.m_171558_().m_171514_(168, 69).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(7.0F, 11.0F, -16.5F));
        body.m_171599_("tLeg3R", CubeListBuilder.m_171558_().m_171514_(176, 69).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-7.0F, 11.0F, -16.5F));

        // These four parts have empty cube lists, so they are placed but draw nothing.
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 16.0F, -5.0F));
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 16.0F, -5.0F));
        root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 16.0F, 7.0F));
        root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 16.0F, 7.0F));

        // Tail rings, spaced 10 apart behind the body, each with a leg pair at its sides.
        PartDefinition aRing0 = root.m_171599_("aRing0", CubeListBuilder.m_171558_().m_171514_(70, 0).m_171488_(-12.0F, -12.0F, 0.0F, 24.0F, 24.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.0F, 6.0F));
        aRing0.m_171599_("aRing0LegL", CubeListBuilder.m_171558_().m_171514_(48, 69).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(7.0F, 12.0F, 5.0F));
        aRing0.m_171599_("aRing0LegR", CubeListBuilder.m_171558_().m_171514_(64, 69).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-7.0F, 12.0F, 5.0F));

        PartDefinition aRing1 = root.m_171599_("aRing1", CubeListBuilder.m_171558_().m_171514_(138, 0).m_171488_(-10.0F, -10.0F, -2.0F, 20.0F, 20.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.0F, 16.0F));
        aRing1.m_171599_("aRing1LegL", CubeListBuilder.m_171558_().m_171514_(240, 35).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 10.0F, 5.0F));
        aRing1.m_171599_("aRing1LegR", CubeListBuilder.m_171558_().m_171514_(0, 69).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 10.0F, 5.0F));

        PartDefinition aRing2 = root.m_171599_("aRing2", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-12.0F, -12.0F, 0.0F, 24.0F, 24.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.0F, 26.0F));
        aRing2.m_171599_("aRing2LegL", CubeListBuilder.m_171558_().m_171514_(80, 69).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(7.0F, 12.0F, 5.0F));
        aRing2.m_171599_("aRing2LegR", CubeListBuilder.m_171558_().m_171514_(96, 69).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-7.0F, 12.0F, 5.0F));

        PartDefinition aRing3 = root.m_171599_("aRing3", CubeListBuilder.m_171558_().m_171514_(130, 35).m_171488_(-9.0F, -8.0F, -2.0F, 18.0F, 18.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.0F, 36.0F));
        aRing3.m_171599_("aRing3LegL", CubeListBuilder.m_171558_().m_171514_(16, 69).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.0F, 10.0F, 5.0F));
        aRing3.m_171599_("aRing3LegR", CubeListBuilder.m_171558_().m_171514_(32, 69).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-4.0F, 10.0F, 5.0F));

        // The texture is 256x128; every texture offset above must fit inside it.
        return LayerDefinition.m_171565_(mesh, 256, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float pNetHeadYaw, float headPitch) {
        // The pivots are reset before the super call, so values written on the previous frame do
        // not carry into the blends below, which read the current pitch and yaw.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, pNetHeadYaw, headPitch);
        // Pull the current animation drives from the entity.
        CaterpillarPose.read(this, entity);

        float silkSpit = this.silkSpit;
        float crawlCast = this.crawlCast;
        float crawlRush = this.crawlRush;
        float gnaw = this.gnaw;
        float run = this.run;

        float creep = 6F;

        // Pose drives. Bumps are smooth rise-then-fall envelopes over each drive.
        float walk = Mth.m_14036_(limbSwingAmount, 0F, 1F);
        // The spit drive plays as a sequence. spitEnv fades before spitPeak rises, and the jaw
        // envelope overlaps the switch.
        float spitEnv = bump(silkSpit, 0F, .30F, .38F, .50F);
        float spitPeak = bump(silkSpit, .40F, .50F, .62F, 1F);
        float jawEnv = bump(silkSpit, .32F, .44F, .60F, .80F);
        float crawlE = smoothstep(crawlCast, 0F, 1F);
        float rush = Mth.m_14036_(crawlRush, 0F, 1F);
        // biteA closes the jaws early and fades by 0.5, while biteB pushes the head over a later,
        // longer window.
        float biteA = bump(gnaw, 0F, .35F, .44F, .5F);
        float biteB = bump(gnaw, .2F, .46F, .56F, 1F);
        // Multiplying by a fast sine makes the snap flip between closing and opening while its
        // envelope is up.
        float snap = bump(gnaw, .55F, .65F, .85F, 1F) * Mth.m_14031_(ageInTicks * 2.2F);
        // Rushing counts as running for the blends that use runE.
        float runE = Math.max(run, rush);
        // Sparse jaw twitch: only fires near the peaks of a slow sine.
        float twitch = Math.max(0F, Mth.m_14031_(ageInTicks * 0.07F) - 0.9F) * 10F
                * Mth.m_14031_(ageInTicks * 1.5F);

        // ---- Chain wave. The phase follows limb swing, and rush also advances it with time.
        float w = limbSwing * 0.9F + ageInTicks * 1.1F * rush;
        // Wave height, blended between walking, running and rushing.
        float amp = 2.0F * walk * (1 - runE) + 2.6F * walk * runE + 2.6F * rush * (1 - walk);

        // The crawl cast shortens the spacing between rings.
        float gap = 1F - .3F * crawlE;

        // One rolling wave over the body and the rings; each sample lifts a segment above rest.
        float m6 = Math.max(0F, Mth.m_14031_(w - 1.4F));
        // Only the positive half of each sine lifts a segment, and squaring it sharpens the crest.
        // For example, sin = 0.5 gives 0.25 * amp, and any negative sine gives 0.
        float c6 = amp * m6 * m6;
        float m0 = Math.max(0F, Mth.m_14031_(w + 0F));
        float a0 = amp * m0 * m0 + 0F * crawlE;
        float m1 = Math.max(0F, Mth.m_14031_(w + 1.4F));
        // The crawl cast adds a fixed lift only to the two middle rings (a1 and a2), so the tail
        // arches. The end rings (a0 and a3) get 0.
        float a1 = amp * m1 * m1 + 1.7321F * crawlE;
        float m2 = Math.max(0F, Mth.m_14031_(w + 2.8F));
        float a2 = amp * m2 * m2 + 1.7321F * crawlE;
        float m3 = Math.max(0F, Mth.m_14031_(w + 4.2F));
        float a3 = amp * m3 * m3 + 0F * crawlE;
        float a4 = 0F;

        // ring0: idle breathing scale, lift, and pitch towards the next ring.
        float sc0 = 1 + 0.025F * Mth.m_14031_(ageInTicks * 0.1F + 0F) * (1 - walk)
                + 0.12F * crawlE;
        aRing0.f_233553_ = sc0;
        aRing0.f_233554_ = sc0;
        // Depth shrinks more than width and height, down to 0.75 at full cast.
        aRing0.f_233555_ = 1F - .25F * crawlE;
        // Each ring's pivot is lowered by its wave lift, and raised by (scale - 1) * AXIS so that
        // a scaled ring stays seated. For example, at full crawl cast sc0 = 1.12, so the offset is
        // 0.12 * 14 = 1.68 and y = 8.32 - a0.
        aRing0.f_104201_ = 10F - a0 - (sc0 - 1) * AXIS;
        aRing0.f_104202_ = ANCHOR_Z + 0F * gap;
        // The pitch is the height difference to the next ring divided by the 10-unit spacing, so
        // each ring tilts toward its neighbour. The last ring compares against a4 = 0.
        aRing0.f_104203_ = (a1 - a0) / 10F;
        aRing0.f_104200_ = 0F;
        aRing0.f_104204_ = 0F;
        // Swing the legs with the ring's lift.
        aRing0LegL.f_104203_ = +0.12F * a0;
        aRing0LegR.f_104203_ = +0.12F * a0;
        // ring1
        float sc1 = 1 + 0.025F * Mth.m_14031_(ageInTicks * 0.1F + 0.7F) * (1 - walk)
                + 0.12F * crawlE;
        aRing1.f_233553_ = sc1;
        aRing1.f_233554_ = sc1;
        aRing1.f_233555_ = 1F - .25F * crawlE;
        aRing1.f_104201_ = 10F - a1 - (sc1 - 1) * AXIS;
        aRing1.f_104202_ = ANCHOR_Z + 10F * gap;
        aRing1.f_104203_ = (a2 - a1) / 10F;
        aRing1.f_104200_ = 0F;
        aRing1.f_104204_ = 0F;
        aRing1LegL.f_104203_ = +0.12F * a1;
        aRing1LegR.f_104203_ = +0.12F * a1;
        // ring2
        float sc2 = 1 + 0.025F * Mth.m_14031_(ageInTicks * 0.1F + 1.4F) * (1 - walk)
                + 0.12F * crawlE;
        aRing2.f_233553_ = sc2;
        aRing2.f_233554_ = sc2;
        aRing2.f_233555_ = 1F - .25F * crawlE;
        aRing2.f_104201_ = 10F - a2 - (sc2 - 1) * AXIS;
        aRing2.f_104202_ = ANCHOR_Z + 20F * gap;
        aRing2.f_104203_ = (a3 - a2) / 10F;
        aRing2.f_104200_ = 0F;
        aRing2.f_104204_ = 0F;
        aRing2LegL.f_104203_ = +0.12F * a2;
        aRing2LegR.f_104203_ = +0.12F * a2;
        // ring3
        float sc3 = 1 + 0.025F * Mth.m_14031_(ageInTicks * 0.1F + 2.1F) * (1 - walk)
                + 0.12F * crawlE;
        aRing3.f_233553_ = sc3;
        aRing3.f_233554_ = sc3;
        aRing3.f_233555_ = 1F - .25F * crawlE;
        aRing3.f_104201_ = 10F - a3 - (sc3 - 1) * AXIS;
        aRing3.f_104202_ = ANCHOR_Z + 30F * gap;
        // There is no ring after ring3, so a4 stays 0 and the tip tilts back toward rest height
        // whenever ring3 is lifted.
        aRing3.f_104203_ = (a4 - a3) / 10F;
        aRing3.f_104200_ = 0F;
        aRing3.f_104204_ = 0F;
        aRing3LegL.f_104203_ = +0.12F * a3;
        aRing3LegR.f_104203_ = +0.12F * a3;

        // ---- Body: lifts with the wave and pitches with movement and the crawl cast.
        float movePitch = Math.max(walk, rush);
        f_103493_.f_104201_ = 10F - 0.6F * c6;
        f_103493_.f_104202_ = creep;
        // Movement adds up to 0.12 of pitch. The crawl tilt applies only while not moving, and the
        // last term follows the height difference between the front and rear wave samples.
        f_103493_.f_104203_ = BODY_PITCH + 0.12F * movePitch + 0.14F * crawlE * (1 - movePitch)
                + 0.04F * runE + (c6 - a0) / 19F;
        // This must be read after the pitch above is written; the head placement below depends on
        // it.
        float cp = f_103493_.f_104203_;

        // Head: placed 19 units ahead along the pitched body, then pushed by spit and bite.
        f_103492_.f_104201_ = f_103493_.f_104201_ + 0F * Mth.m_14089_(cp)
                - -19F * Mth.m_14031_(cp);
        f_103492_.f_104202_ = f_103493_.f_104202_ + 0F * Mth.m_14031_(cp)
                + -19F * Mth.m_14089_(cp)
                - 2F * spitPeak + 0.8F * spitEnv - 2F * biteB;
        // This blends in the pitch value that is already on the part before this method runs. It
        // therefore relies on the reset and super call running first, in that order.
        f_103492_.f_104203_ = 0.12F + 0.4F * f_103492_.f_104203_ + 0.4F * (cp - BODY_PITCH)
                - 0.35F * spitEnv + 0.2F * spitPeak + 0.3F * biteB + 0.15F * crawlE + 0.10F * runE;
        // Damp the look yaw and add a slow idle sway.
        f_103492_.f_104204_ = 0.5F * f_103492_.f_104204_
                + 0.08F * Mth.m_14031_(ageInTicks * 0.04F) * (1 - walk);

        // Mandibles close and open mirrored for spit, bite, snap and twitch.
        mandL.f_104204_ = 0.12F - 0.6F * jawEnv - 1.0F * biteA - 0.12F * snap - 0.08F * twitch;
        // This is the exact negation of the left mandible's yaw, so both jaws move symmetrically.
        mandR.f_104204_ = -0.12F + 0.6F * jawEnv + 1.0F * biteA + 0.12F * snap + 0.08F * twitch;

        // Body legs swing on the wave clock, left and right in opposite phase, gated by walking.
        tLeg1L.f_104203_ = 0.4F * Mth.m_14031_(w * 2.0F + 1.1F) * walk;
        // Each right-leg phase is the left-leg phase plus pi (4.2416 = 1.1 + 3.1416), so the legs
        // of a pair swing in opposite phase. The pairs are staggered by 1.1 along the body.
        tLeg1R.f_104203_ = 0.4F * Mth.m_14031_(w * 2.0F + 4.2416F) * walk;
        tLeg2L.f_104203_ = 0.4F * Mth.m_14031_(w * 2.0F + 2.2F) * walk;
        tLeg2R.f_104203_ = 0.4F * Mth.m_14031_(w * 2.0F + 5.3416F) * walk;
        tLeg3L.f_104203_ = 0.4F * Mth.m_14031_(w * 2.0F + 3.3F) * walk;
        tLeg3R.f_104203_ = 0.4F * Mth.m_14031_(w * 2.0F + 6.4416F) * walk;

        // This exposes the current ring spacing factor (1 at rest, down to 0.7) after posing.
        this.squeeze = gap;
    }

    private static float smoothstep(float v, float e0, float e1) {
        // This returns 0 at or below e0 and 1 at or above e1, with a smooth S-curve between. For
        // example, the midpoint gives t = 0.5 and a result of 0.5.
        float t = Mth.m_14036_((v - e0) / (e1 - e0), 0F, 1F);
        return t * t * (3F - 2F * t);
    }

    private static float bump(float v, float e0, float e1, float e2, float e3) {
        // This is 0 below e0 and above e3, and rises to 1 between e1 and e2 when those ranges
        // don't overlap. For example, spitEnv is full for silkSpit in 0.30..0.38 and gone by 0.50.
        return smoothstep(v, e0, e1) * (1F - smoothstep(v, e2, e3));
    }

    public int ringCount() {
        return rings.length;
    }

    /**
     * Renders a single ring with its pivot moved to the origin (y relative to the rest height,
     * z zeroed), then restores the pivot.
     */
    public void renderRing(int ring, PoseStack stack, VertexConsumer consumer, int light, int overlay) {
        // The ring index must be 0 to ringCount() - 1; anything else throws
        // ArrayIndexOutOfBoundsException.
        ModelPart part = rings[ring];
        float y = part.f_104201_;
        float z = part.f_104202_;
        // The pivot is shifted so that rendering starts from the caller's pose, with only the wave
        // lift relative to the rest height of 10 kept.
        part.f_104201_ = y - 10F;
        part.f_104202_ = 0F;
        part.m_104306_(stack, consumer, light, overlay, 1F, 1F, 1F, 1F);
        // The pivot is restored so that later reads and draws of this ring see the values set
        // during posing.
        part.f_104201_ = y;
        part.f_104202_ = z;
    }

    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pVertexConsumer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
        f_103492_.m_104306_(pPoseStack, pVertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        f_103493_.m_104306_(pPoseStack, pVertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        // When chained, only the two parts above are drawn here and the rings are skipped.
        if (!this.chained)
            for (ModelPart ring : this.rings)
                ring.m_104306_(pPoseStack, pVertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack stack) {
        f_103492_.m_104299_(stack);
        // Place held items below and in front of the head.
        stack.m_252880_(0F, 0.4375F, -0.5625F);
    }

    @Override
    public ModelPart m_5585_() {
        return f_103492_;
    }
}
