/*
 * Builds and animates a blocky figure: a humanoid with hips, legs, a torso, a head carrying a jaw,
 * mane locks and a crest, two arms and a guitar with strings, plus six loose shards, all hung
 * under one scaled root part. createBodyLayer defines the part tree and its rest poses, and the
 * constructor looks the same parts up by name in the baked tree. Each frame, the setup method
 * resets every part to that rest pose, adds beat-driven motion, then applies form-driven assembly
 * that shrinks the shards away and grows the body parts in a staggered order. Callers set the
 * public beat and form fields before setup runs, and rendering draws whatever pose setup left on
 * the parts.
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
 * The Uta Band guitar figure. It moves in time with {@link #beat} and eases by {@link #form}
 * between scattered shards and an assembled humanoid holding the guitar.
 */
public class UtaBandGuitarModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key for this model. The tree passed to the constructor has to be the bake of
     * createBodyLayer, because the constructor looks up the part names defined there.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "uta_band_guitar"), "main");

    /**
     * Uniform scale written to the root on every setup call. Because it sits on the root, it also
     * scales every offset beneath it, so a 6.4-unit thigh spans 9.6 units when drawn.
     */
    public static final float SCALE = 1.5f;

    /**
     * Radian amplitudes for the beat motion, except LEG_SUM. LEG_SUM equals the thigh-to-shin
     * offset 6.4 plus the shin-to-foot offset 5.3 from the leg chain, and the knee bend uses it to
     * drop the hips by exactly the height the bent leg loses.
     */
    private static final float STRUM = 0.30f, TREMOLO = 0.12f, SHIVER = 0.9f, KNEE = 0.26f, LEG_SUM = 11.7f, NOD = 0.12f, ROAR = -0.50f;
    /**
     * These are added in full only when pack reaches 1. KICK plus KICK_SHIN equals 1.52, the
     * amount taken back off the left foot, so that foot ends at its resting angle relative to the
     * hips.
     */
    private static final float JAW_OPEN = 0.50f, LEAN = -0.24f, KICK = 0.62f, KICK_SHIN = 0.90f;
    /**
     * Translation and z-rotation deltas for the guitar part, weighted by pack, so they act during
     * the second half of each eight-beat cycle.
     */
    private static final float LIFT_X = 7.0f, LIFT_Y = -4.0f, LIFT_Z = -0.4f, LIFT_ROT = -0.47124f;
    /**
     * Right upper-arm and forearm x and y rotation deltas, applied in the same pack-weighted step
     * as the guitar lift.
     */
    private static final float R_UX = -0.88830f, R_UY = -1.14981f, R_FX = 1.10812f, R_FY = 1.04547f;
    /**
     * Left-arm counterparts of the right-arm deltas, also weighted by pack.
     */
    private static final float L_UX = -0.84248f, L_UY = -0.54434f, L_FX = 1.07279f, L_FY = -0.20887f;

    /** Musical beat driving the animation; negative values count as zero. */
    public float beat;
    /** 0.0 = scattered shards; 1.0 = fully assembled figure. */
    public float form = 1.0f;

    /**
     * Holds the child named "guitar", not the tree handed to the constructor. The scale and the
     * -12 vertical offset set in setup act on it, and every other part hangs beneath it.
     */
    private final ModelPart root;
    /**
     * Leg chain: each shin pivots 6.4 below its thigh and each foot 5.3 below its shin, and these
     * two numbers must stay equal to the parts of LEG_SUM.
     */
    private final ModelPart hips, pelvis, legR, shinR, footR, legL, shinL, footL;
    /**
     * chest, neckP and head are siblings under torso, not a chain, so hiding one during assembly
     * leaves the others drawn. jaw, mane and crest ride on head.
     */
    private final ModelPart torso, chest, neckP, head, jaw, mane;
    /**
     * Mane locks only ever get their rest pose; any motion they show comes through the mane and
     * head rotations.
     */
    private final ModelPart lock0, lock1, lock2, lock3, lock4, lock5, lock6, lock7;
    private final ModelPart lock8, lock9, lock10, lock11, lock12, lock13, lock14, lock15;
    private final ModelPart lock16, lock17, lock18, lock19, lock20, lock21, lock22;
    /**
     * Crest pieces likewise keep their rest pose and follow the rotation of crest.
     */
    private final ModelPart crest, crest0, crest1, crest2, crest3, crest4;
    /**
     * strings is the guitar's child, so it inherits the guitar lift and receives only its own y
     * scale.
     */
    private final ModelPart armR, foreR, armL, foreL, axe, strings;
    /**
     * Shards hang directly off the root rather than the hips, so the knee dips and torso sway
     * never move them.
     */
    private final ModelPart shard0, shard1, shard2, shard3, shard4, shard5;

    /**
     * Looks each part up by the exact name and parent used in createBodyLayer. A part renamed or
     * re-parented there must be changed here too, or construction fails.
     */
    public UtaBandGuitarModel(ModelPart root) {
        this.root = root.m_171324_("guitar");
        this.hips = this.root.m_171324_("hips");
        this.pelvis = this.hips.m_171324_("pelvis");
        this.legR = this.hips.m_171324_("legR");
        this.shinR = this.legR.m_171324_("shinR");
        this.footR = this.shinR.m_171324_("footR");
        this.legL = this.hips.m_171324_("legL");
        this.shinL = this.legL.m_171324_("shinL");
        this.footL = this.shinL.m_171324_("footL");
        this.torso = this.hips.m_171324_("torso");
        this.chest = this.torso.m_171324_("chest");
        this.neckP = this.torso.m_171324_("neckP");
        this.head = this.torso.m_171324_("head");
        this.jaw = this.head.m_171324_("jaw");
        this.mane = this.head.m_171324_("mane");
        this.lock0 = this.mane.m_171324_("lock0");
        this.lock1 = this.mane.m_171324_("lock1");
        this.lock2 = this.mane.m_171324_("lock2");
        this.lock3 = this.mane.m_171324_("lock3");
        this.lock4 = this.mane.m_171324_("lock4");
        this.lock5 = this.mane.m_171324_("lock5");
        this.lock6 = this.mane.m_171324_("lock6");
        this.lock7 = this.mane.m_171324_("lock7");
        this.lock8 = this.mane.m_171324_("lock8");
        this.lock9 = this.mane.m_171324_("lock9");
        this.lock10 = this.mane.m_171324_("lock10");
        this.lock11 = this.mane.m_171324_("lock11");
        this.lock12 = this.mane.m_171324_("lock12");
        this.lock13 = this.mane.m_171324_("lock13");
        this.lock14 = this.mane.m_171324_("lock14");
        this.lock15 = this.mane.m_171324_("lock15");
        this.lock16 = this.mane.m_171324_("lock16");
        this.lock17 = this.mane.m_171324_("lock17");
        this.lock18 = this.mane.m_171324_("lock18");
        this.lock19 = this.mane.m_171324_("lock19");
        this.lock20 = this.mane.m_171324_("lock20");
        this.lock21 = this.mane.m_171324_("lock21");
        this.lock22 = this.mane.m_171324_("lock22");
        this.crest = this.head.m_171324_("crest");
        this.crest0 = this.crest.m_171324_("crest0");
        this.crest1 = this.crest.m_171324_("crest1");
        this.crest2 = this.crest.m_171324_("crest2");
        this.crest3 = this.crest.m_171324_("crest3");
        this.crest4 = this.crest.m_171324_("crest4");
        this.armR = this.torso.m_171324_("armR");
        this.foreR = this.armR.m_171324_("foreR");
        this.armL = this.torso.m_171324_("armL");
        this.foreL = this.armL.m_171324_("foreL");
        this.axe = this.torso.m_171324_("axe");
        this.strings = this.axe.m_171324_("strings");
        this.shard0 = this.root.m_171324_("shard0");
        this.shard1 = this.root.m_171324_("shard1");
        this.shard2 = this.root.m_171324_("shard2");
        this.shard3 = this.root.m_171324_("shard3");
        this.shard4 = this.root.m_171324_("shard4");
        this.shard5 = this.root.m_171324_("shard5");
    }

    /**
     * Offsets are relative to the parent's pivot and rotations are in radians. The rest calls in
     * the setup method repeat these poses number for number, so a pose edited here needs its
     * matching rest call changed, or setup overrides it with the old values every frame.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Empty pivot at the origin with no cubes; it exists so the whole figure can be scaled and
        // shifted as one.
        PartDefinition guitar = mesh.m_171576_().m_171599_("guitar", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Hip pivot 9.6 below the root origin. The legs attach 1.4 below it and the torso 1.6
        // above it.
        PartDefinition hips = guitar.m_171599_("hips", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 9.6F, 0.3F));
        hips.m_171599_("pelvis", CubeListBuilder.m_171558_().m_171514_(172, 0).m_171488_(-3.494F, -1.369F, -2.494F, 6.988F, 3.613F, 4.988F, new CubeDeformation(0.0F)).m_171514_(151, 15).m_171488_(-3.719F, -1.969F, -2.469F, 7.458F, 0.958F, 4.958F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Built in one expression: each call adds a child to the part returned by the previous
        // call, giving legR, then shinR, then footR, with offsets 6.4 and 5.3.
        hips.m_171599_("legR", CubeListBuilder.m_171558_().m_171514_(124, 0).m_171488_(-1.646F, 0.104F, -1.646F, 3.422F, 6.547F, 3.422F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.0F, 1.4F, 0.0F)).m_171599_("shinR", CubeListBuilder.m_171558_().m_171514_(16, 15).m_171488_(-1.213F, 0.037F, -1.213F, 2.446F, 5.321F, 2.446F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 6.4F, 0.0F)).m_171599_("footR", CubeListBuilder.m_171558_().m_171514_(191, 15).m_171488_(-1.196F, 0.054F, -2.946F, 2.422F, 1.172F, 4.172F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 5.3F, 0.0F));
        // Mirror of the right leg at x = 3, with its own texture offsets.
        hips.m_171599_("legL", CubeListBuilder.m_171558_().m_171514_(138, 0).m_171488_(-1.646F, 0.104F, -1.646F, 3.422F, 6.547F, 3.422F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.0F, 1.4F, 0.0F)).m_171599_("shinL", CubeListBuilder.m_171558_().m_171514_(26, 15).m_171488_(-1.213F, 0.037F, -1.213F, 2.446F, 5.321F, 2.446F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 6.4F, 0.0F)).m_171599_("footL", CubeListBuilder.m_171558_().m_171514_(205, 15).m_171488_(-1.196F, 0.054F, -2.946F, 2.422F, 1.172F, 4.172F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 5.3F, 0.0F));
        // torso is an empty pivot, so tilting it turns the chest, neck, head, arms and guitar
        // together.
        PartDefinition torso = hips.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -1.6F, -0.1F));
        torso.m_171599_("chest", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.714F, -8.714F, -3.664F, 9.428F, 8.553F, 6.178F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The box extends downward from its pivot (positive y), and turning it by π about x makes
        // it point up from the shoulders instead.
        torso.m_171599_("neckP", CubeListBuilder.m_171558_().m_171514_(219, 15).m_171488_(-1.694F, 0.056F, -1.694F, 3.458F, 2.208F, 3.458F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -8.3F, 0.0F, 3.1416F, 0.0F, 0.0F));
        // Head pivot sits 9.9 above the torso pivot, and all head boxes extend to negative y from
        // it, so head rotations swing them about that point.
        PartDefinition head = torso.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-2.991F, -8.241F, -2.991F, 5.982F, 7.732F, 5.732F, new CubeDeformation(0.0F)).m_171514_(72, 15).m_171488_(-1.975F, -3.850F, -5.225F, 3.970F, 2.720F, 3.720F, new CubeDeformation(0.0F)).m_171514_(122, 33).m_171488_(-0.718F, -3.968F, -5.718F, 1.476F, 0.851F, 0.476F, new CubeDeformation(0.0F)).m_171514_(57, 33).m_171488_(-3.185F, -6.585F, -3.585F, 6.400F, 0.600F, 1.000F, new CubeDeformation(0.0F)).m_171514_(98, 33).m_171488_(-2.795F, -5.845F, -3.845F, 2.300F, 1.300F, 0.500F, new CubeDeformation(0.0F)).m_171514_(79, 23).m_171488_(-3.545F, -5.545F, -3.445F, 0.600F, 0.400F, 3.900F, new CubeDeformation(0.0F)).m_171514_(104, 33).m_171488_(0.605F, -5.845F, -3.845F, 2.300F, 1.300F, 0.500F, new CubeDeformation(0.0F)).m_171514_(88, 23).m_171488_(3.055F, -5.545F, -3.445F, 0.600F, 0.400F, 3.900F, new CubeDeformation(0.0F)).m_171514_(187, 33).m_171488_(-0.495F, -5.545F, -3.845F, 1.100F, 0.400F, 0.400F, new CubeDeformation(0.0F)).m_171514_(142, 33).m_171488_(-1.540F, -1.120F, -5.120F, 0.640F, 1.200F, 0.600F, new CubeDeformation(0.0F)).m_171514_(145, 33).m_171488_(0.960F, -1.120F, -5.120F, 0.640F, 1.200F, 0.600F, new CubeDeformation(0.0F)).m_171514_(45, 23).m_171488_(-1.860F, -1.360F, -4.460F, 3.800F, 1.400F, 2.900F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -9.9F, -0.2F));
        // Jaw pivot lies below and in front of the head pivot and is opened 0.5236 rad at rest.
        // The setup method adds further opening on top of that.
        head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(176, 15).m_171488_(-1.7365F, 0.1385F, -3.9865F, 3.4880F, 1.6130F, 3.9880F, new CubeDeformation(0.0F)).m_171514_(148, 33).m_171488_(-1.425F, -0.725F, -3.975F, 0.600F, 0.900F, 0.600F, new CubeDeformation(0.0F)).m_171514_(151, 33).m_171488_(0.875F, -0.725F, -3.975F, 0.600F, 0.900F, 0.600F, new CubeDeformation(0.0F)).m_171514_(12, 29).m_171488_(-1.055F, -0.005F, -3.555F, 2.200F, 0.300F, 3.000F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.9F, -1.2F, 0.5236F, 0.0F, 0.0F));
        // Mane cubes sit on a zero-offset pivot at the head origin, so the mane's own sway turns
        // them about the same point the head turns around.
        PartDefinition mane = head.m_171599_("mane", CubeListBuilder.m_171558_().m_171514_(56, 0).m_171488_(-1.4825F, -10.2325F, 0.3925F, 3.0000F, 11.0000F, 2.0000F, new CubeDeformation(0.0F)).m_171514_(66, 0).m_171488_(-3.4825F, -9.2325F, 0.3925F, 2.0000F, 10.0000F, 3.0000F, new CubeDeformation(0.0F)).m_171514_(76, 0).m_171488_(1.5175F, -9.2325F, 0.3925F, 2.0000F, 10.0000F, 3.0000F, new CubeDeformation(0.0F)).m_171514_(86, 0).m_171488_(-1.4825F, -9.2325F, 2.3925F, 3.0000F, 10.0000F, 2.0000F, new CubeDeformation(0.0F)).m_171514_(116, 0).m_171488_(-2.4825F, -9.2325F, 3.3925F, 1.0000F, 10.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(120, 0).m_171488_(1.5175F, -9.2325F, 3.3925F, 1.0000F, 10.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(96, 0).m_171488_(-4.4825F, -8.2325F, -0.6075F, 1.0000F, 8.0000F, 4.0000F, new CubeDeformation(0.0F)).m_171514_(106, 0).m_171488_(3.5175F, -8.2325F, -0.6075F, 1.0000F, 8.0000F, 4.0000F, new CubeDeformation(0.0F)).m_171514_(214, 0).m_171488_(-3.4825F, -8.2325F, 3.3925F, 1.0000F, 8.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(218, 0).m_171488_(2.5175F, -8.2325F, 3.3925F, 1.0000F, 8.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(196, 0).m_171488_(-1.4825F, -8.2325F, 4.3925F, 3.0000F, 8.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(56, 15).m_171488_(-4.4825F, -7.2325F, -1.6075F, 1.0000F, 7.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(60, 15).m_171488_(3.5175F, -7.2325F, -1.6075F, 1.0000F, 7.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(152, 0).m_171488_(-5.4825F, -7.2325F, -0.6075F, 1.0000F, 6.0000F, 4.0000F, new CubeDeformation(0.0F)).m_171514_(162, 0).m_171488_(4.5175F, -7.2325F, -0.6075F, 1.0000F, 6.0000F, 4.0000F, new CubeDeformation(0.0F)).m_171514_(64, 15).m_171488_(-4.4825F, -7.2325F, 3.3925F, 1.0000F, 7.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(68, 15).m_171488_(3.5175F, -7.2325F, 3.3925F, 1.0000F, 7.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(103, 15).m_171488_(-3.4825F, -7.2325F, 4.3925F, 2.0000F, 6.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(109, 15).m_171488_(1.5175F, -7.2325F, 4.3925F, 2.0000F, 6.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(134, 23).m_171488_(-5.4825F, -6.2325F, -1.6075F, 1.0000F, 4.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(138, 23).m_171488_(4.5175F, -6.2325F, -1.6075F, 1.0000F, 4.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(23, 23).m_171488_(-6.4825F, -6.2325F, 0.3925F, 1.0000F, 4.0000F, 2.0000F, new CubeDeformation(0.0F)).m_171514_(29, 23).m_171488_(5.5175F, -6.2325F, 0.3925F, 1.0000F, 4.0000F, 2.0000F, new CubeDeformation(0.0F)).m_171514_(142, 23).m_171488_(-5.4825F, -6.2325F, 3.3925F, 1.0000F, 4.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(146, 23).m_171488_(4.5175F, -6.2325F, 3.3925F, 1.0000F, 4.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(106, 23).m_171488_(-1.4825F, -6.2325F, 5.3925F, 3.0000F, 4.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(28, 29).m_171488_(-4.4825F, -5.2325F, -2.6075F, 1.0000F, 3.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(32, 29).m_171488_(3.5175F, -5.2325F, -2.6075F, 1.0000F, 3.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(36, 29).m_171488_(-4.4825F, -5.2325F, 4.3925F, 1.0000F, 3.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(40, 29).m_171488_(3.5175F, -5.2325F, 4.3925F, 1.0000F, 3.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(49, 33).m_171488_(-2.4825F, -5.2325F, 5.3925F, 1.0000F, 2.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(53, 33).m_171488_(1.5175F, -5.2325F, 5.3925F, 1.0000F, 2.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(13, 33).m_171488_(-5.4825F, -1.2325F, 0.3925F, 1.0000F, 1.0000F, 2.0000F, new CubeDeformation(0.0F)).m_171514_(19, 33).m_171488_(4.5175F, -1.2325F, 0.3925F, 1.0000F, 1.0000F, 2.0000F, new CubeDeformation(0.0F)).m_171514_(126, 33).m_171488_(-2.4825F, -1.2325F, 4.3925F, 1.0000F, 1.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(130, 33).m_171488_(1.5175F, -1.2325F, 4.3925F, 1.0000F, 1.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(217, 29).m_171488_(-2.4825F, -0.2325F, -1.6075F, 5.0000F, 1.0000F, 2.0000F, new CubeDeformation(0.0F)).m_171514_(134, 33).m_171488_(-3.4825F, -0.2325F, -0.6075F, 1.0000F, 1.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(138, 33).m_171488_(2.5175F, -0.2325F, -0.6075F, 1.0000F, 1.0000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(25, 33).m_171488_(-4.4825F, -0.2325F, 0.3925F, 1.0000F, 1.0000F, 2.0000F, new CubeDeformation(0.0F)).m_171514_(31, 33).m_171488_(3.5175F, -0.2325F, 0.3925F, 1.0000F, 1.0000F, 2.0000F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Locks come in mirrored pairs with opposite-signed x offsets and y rotations. For
        // example, lock0 sits at x -5 with y rotation 1.2679, and lock1 sits at x 5 with -1.2679.
        mane.m_171599_("lock0", CubeListBuilder.m_171558_().m_171514_(150, 23).m_171488_(-0.458F, 0.042F, -0.458F, 0.946F, 3.196F, 0.946F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, -4.2F, -1.0F, -1.3366F, 1.2679F, 0.0F));
        mane.m_171599_("lock1", CubeListBuilder.m_171558_().m_171514_(154, 23).m_171488_(-0.443F, 0.057F, -0.443F, 0.946F, 3.196F, 0.946F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, -4.2F, -0.6F, -1.3366F, -1.2679F, 0.0F));
        mane.m_171599_("lock2", CubeListBuilder.m_171558_().m_171514_(114, 23).m_171488_(-0.684F, 0.066F, -0.434F, 1.458F, 3.583F, 0.958F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.57F, -2.04F, -0.2F, -0.9050F, 1.2412F, 0.0F));
        mane.m_171599_("lock3", CubeListBuilder.m_171558_().m_171514_(119, 23).m_171488_(-0.669F, 0.081F, -0.419F, 1.458F, 3.583F, 0.958F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.57F, -2.04F, -1.0F, -0.9050F, -1.2412F, 0.0F));
        mane.m_171599_("lock4", CubeListBuilder.m_171558_().m_171514_(124, 23).m_171488_(-0.636F, 0.114F, -0.386F, 1.422F, 3.672F, 0.922F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.08F, -0.02F, -0.6F, -0.5098F, 1.1011F, 0.0F));
        mane.m_171599_("lock5", CubeListBuilder.m_171558_().m_171514_(129, 23).m_171488_(-0.621F, 0.129F, -0.371F, 1.422F, 3.672F, 0.922F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.08F, -0.02F, -0.2F, -0.5098F, -1.1011F, 0.0F));
        mane.m_171599_("lock6", CubeListBuilder.m_171558_().m_171514_(35, 23).m_171488_(-0.639F, 0.111F, -0.389F, 1.488F, 4.363F, 0.988F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.87F, 1.02F, -1.0F, -0.1842F, 0.5072F, 0.0F));
        mane.m_171599_("lock7", CubeListBuilder.m_171558_().m_171514_(40, 23).m_171488_(-0.624F, 0.126F, -0.374F, 1.488F, 4.363F, 0.988F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.87F, 1.02F, -0.6F, -0.1842F, -0.5072F, 0.0F));
        mane.m_171599_("lock8", CubeListBuilder.m_171558_().m_171514_(36, 15).m_171488_(-0.585F, 0.165F, -0.335F, 1.440F, 6.190F, 0.940F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.21F, 0.94F, -0.2F, -0.2050F, -0.6588F, 0.0F));
        mane.m_171599_("lock9", CubeListBuilder.m_171558_().m_171514_(41, 15).m_171488_(-0.570F, 0.180F, -0.320F, 1.440F, 6.190F, 0.940F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.21F, 0.94F, -1.0F, -0.2050F, 0.6588F, 0.0F));
        mane.m_171599_("lock10", CubeListBuilder.m_171558_().m_171514_(46, 15).m_171488_(-0.561F, 0.189F, -0.311F, 1.452F, 6.702F, 0.952F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.08F, -0.02F, -0.6F, -0.3915F, -1.1011F, 0.0F));
        mane.m_171599_("lock11", CubeListBuilder.m_171558_().m_171514_(51, 15).m_171488_(-0.546F, 0.204F, -0.296F, 1.452F, 6.702F, 0.952F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.08F, -0.02F, -0.2F, -0.3915F, 1.1011F, 0.0F));
        mane.m_171599_("lock12", CubeListBuilder.m_171558_().m_171514_(204, 0).m_171488_(-0.525F, 0.225F, -0.275F, 1.440F, 7.315F, 0.940F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.41F, -1.71F, -1.0F, -0.6338F, -1.2306F, 0.0F));
        mane.m_171599_("lock13", CubeListBuilder.m_171558_().m_171514_(209, 0).m_171488_(-0.510F, 0.240F, -0.260F, 1.440F, 7.315F, 0.940F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.41F, -1.71F, -0.6F, -0.6338F, 1.2306F, 0.0F));
        mane.m_171599_("lock14", CubeListBuilder.m_171558_().m_171514_(158, 23).m_171488_(-0.269F, 0.231F, -0.269F, 0.988F, 3.363F, 0.988F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -9.5F, -0.2F, -2.8966F, -3.1416F, 0.0F));
        mane.m_171599_("lock15", CubeListBuilder.m_171558_().m_171514_(44, 29).m_171488_(-0.227F, 0.273F, -0.227F, 0.934F, 2.934F, 0.934F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.41F, -6.69F, -1.0F, -1.4637F, -1.2306F, 0.0F));
        mane.m_171599_("lock16", CubeListBuilder.m_171558_().m_171514_(48, 29).m_171488_(-0.212F, 0.288F, -0.212F, 0.934F, 2.934F, 0.934F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.41F, -6.69F, -0.6F, -1.4637F, 1.2306F, 0.0F));
        mane.m_171599_("lock17", CubeListBuilder.m_171558_().m_171514_(52, 29).m_171488_(-0.191F, 0.309F, -0.191F, 0.922F, 2.672F, 0.922F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.08F, -8.38F, -0.2F, -1.9777F, -1.1011F, 0.0F));
        mane.m_171599_("lock18", CubeListBuilder.m_171558_().m_171514_(56, 29).m_171488_(-0.176F, 0.324F, -0.176F, 0.922F, 2.672F, 0.922F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.08F, -8.38F, -1.0F, -1.9777F, 1.1011F, 0.0F));
        mane.m_171599_("lock19", CubeListBuilder.m_171558_().m_171514_(60, 29).m_171488_(-0.179F, 0.321F, -0.179F, 0.958F, 2.583F, 0.958F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5F, -8.79F, -0.6F, -2.1611F, 1.0122F, 0.0F));
        mane.m_171599_("lock20", CubeListBuilder.m_171558_().m_171514_(64, 29).m_171488_(-0.164F, 0.336F, -0.164F, 0.958F, 2.583F, 0.958F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.5F, -8.79F, -0.2F, -2.1611F, -1.0122F, 0.0F));
        mane.m_171599_("lock21", CubeListBuilder.m_171558_().m_171514_(68, 29).m_171488_(-0.137F, 0.363F, -0.137F, 0.934F, 2.934F, 0.934F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.33F, -6.85F, -1.0F, -1.5030F, 1.2245F, 0.0F));
        mane.m_171599_("lock22", CubeListBuilder.m_171558_().m_171514_(72, 29).m_171488_(-0.122F, 0.378F, -0.122F, 0.934F, 2.934F, 0.934F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.33F, -6.85F, -0.6F, -1.5030F, -1.2245F, 0.0F));
        // Crest pivot 8 above the head pivot; the five crest boxes hang off it at rising offsets,
        // so rotating crest swings the whole row.
        PartDefinition crest = head.m_171599_("crest", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -8.0F, 0.6F));
        crest.m_171599_("crest0", CubeListBuilder.m_171558_().m_171514_(0, 15).m_171488_(-2.217F, 0.033F, -1.717F, 4.464F, 3.714F, 3.464F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.31F, -0.17F, -2.6345F, -3.1416F, 0.0F));
        crest.m_171599_("crest1", CubeListBuilder.m_171558_().m_171514_(88, 15).m_171488_(-1.943F, 0.057F, -1.693F, 3.946F, 3.321F, 3.446F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.35F, 1.5F, -3.1416F, 0.0F, 0.0F));
        crest.m_171599_("crest2", CubeListBuilder.m_171558_().m_171514_(12, 23).m_171488_(-1.437F, 0.063F, -1.187F, 2.964F, 3.214F, 2.464F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.14F, 1.73F, -2.4117F, -0.0F, 0.0F));
        crest.m_171599_("crest3", CubeListBuilder.m_171558_().m_171514_(97, 23).m_171488_(-1.166F, 0.084F, -0.916F, 2.452F, 2.952F, 1.952F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -7.24F, 0.14F, -1.7430F, -0.0F, 0.0F));
        crest.m_171599_("crest4", CubeListBuilder.m_171558_().m_171514_(23, 29).m_171488_(-0.642F, 0.108F, -0.392F, 1.434F, 2.684F, 0.934F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -7.88F, -2.2F, -1.0222F, -0.0F, 0.0F));
        // Right shoulder pivot at (-5.7, -7.6). The forearm hangs 5.8 below it and carries the
        // forearm box, three thin bands and a lower block.
        torso.m_171599_("armR", CubeListBuilder.m_171558_().m_171514_(222, 0).m_171488_(-2.223F, -1.598F, -1.973F, 4.476F, 3.976F, 3.976F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.7F, -7.6F, 0.2F, -0.5278F, 0.1970F, 0.0F)).m_171599_("foreR", CubeListBuilder.m_171558_().m_171514_(233, 15).m_171488_(-1.461F, 0.039F, -1.461F, 2.952F, 2.702F, 2.952F, new CubeDeformation(0.0F)).m_171514_(181, 23).m_171488_(-1.702F, 2.923F, -1.702F, 3.494F, 0.494F, 3.494F, new CubeDeformation(0.0F)).m_171514_(195, 23).m_171488_(-1.696F, 3.679F, -1.696F, 3.482F, 0.482F, 3.482F, new CubeDeformation(0.0F)).m_171514_(237, 23).m_171488_(-1.425F, 4.325F, -1.425F, 2.940F, 0.440F, 2.940F, new CubeDeformation(0.0F)).m_171514_(59, 23).m_171488_(-1.166F, 4.959F, -1.166F, 2.482F, 2.732F, 2.232F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.8F, 0.0F, -1.1346F, -1.0606F, 0.0F));
        // Left arm, with the same boxes and offsets mirrored in x but its own rest rotations.
        torso.m_171599_("armL", CubeListBuilder.m_171558_().m_171514_(239, 0).m_171488_(-2.223F, -1.598F, -1.973F, 4.476F, 3.976F, 3.976F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.7F, -7.6F, 0.2F, -1.5177F, -0.4024F, 0.0F)).m_171599_("foreL", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-1.461F, 0.039F, -1.461F, 2.952F, 2.702F, 2.952F, new CubeDeformation(0.0F)).m_171514_(209, 23).m_171488_(-1.702F, 2.923F, -1.702F, 3.494F, 0.494F, 3.494F, new CubeDeformation(0.0F)).m_171514_(223, 23).m_171488_(-1.696F, 3.679F, -1.696F, 3.482F, 0.482F, 3.482F, new CubeDeformation(0.0F)).m_171514_(0, 29).m_171488_(-1.425F, 4.325F, -1.425F, 2.940F, 0.440F, 2.940F, new CubeDeformation(0.0F)).m_171514_(69, 23).m_171488_(-1.166F, 4.959F, -1.166F, 2.482F, 2.732F, 2.232F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.8F, 0.0F, -2.1980F, 0.8604F, 0.0F));
        // Guitar body slabs are stacked in 0.5 steps of y, with a neck and head boxes, all tilted
        // -0.9599 rad about z. strings is a zero-offset child whose box spans y -0.375 to 0.375,
        // so its y scale thickens it evenly about the guitar pivot.
        torso.m_171599_("axe", CubeListBuilder.m_171558_().m_171514_(37, 33).m_171488_(-1.7500F, -3.5000F, -0.7998F, 1.0000F, 0.5000F, 1.5996F, new CubeDeformation(0.0F)).m_171514_(231, 29).m_171488_(-3.2500F, -3.0000F, -0.7996F, 4.5000F, 0.5000F, 1.5992F, new CubeDeformation(0.0F)).m_171514_(183, 29).m_171488_(-4.2500F, -2.5000F, -0.7994F, 6.5000F, 0.5000F, 1.5988F, new CubeDeformation(0.0F)).m_171514_(143, 29).m_171488_(-4.7500F, -2.0000F, -0.7992F, 8.0000F, 0.5000F, 1.5984F, new CubeDeformation(0.0F)).m_171514_(101, 29).m_171488_(-4.7500F, -1.5000F, -0.7990F, 8.5000F, 0.5000F, 1.5980F, new CubeDeformation(0.0F)).m_171514_(162, 23).m_171488_(-5.2500F, -1.0000F, -0.7988F, 7.5000F, 2.0000F, 1.5976F, new CubeDeformation(0.0F)).m_171514_(122, 29).m_171488_(-4.7500F, 1.0000F, -0.7986F, 8.5000F, 0.5000F, 1.5972F, new CubeDeformation(0.0F)).m_171514_(163, 29).m_171488_(-4.7500F, 1.5000F, -0.7984F, 8.0000F, 0.5000F, 1.5968F, new CubeDeformation(0.0F)).m_171514_(200, 29).m_171488_(-4.2500F, 2.0000F, -0.7982F, 6.5000F, 0.5000F, 1.5964F, new CubeDeformation(0.0F)).m_171514_(0, 33).m_171488_(-3.2500F, 2.5000F, -0.7980F, 4.5000F, 0.5000F, 1.5960F, new CubeDeformation(0.0F)).m_171514_(43, 33).m_171488_(-1.7500F, 3.0000F, -0.7978F, 1.0000F, 0.5000F, 1.5956F, new CubeDeformation(0.0F)).m_171514_(76, 29).m_171488_(2.0050F, -0.6450F, -0.5450F, 11.5000F, 1.3000F, 1.0000F, new CubeDeformation(0.0F)).m_171514_(110, 33).m_171488_(13.5060F, -1.2440F, -0.4438F, 2.0000F, 0.5000F, 0.7996F, new CubeDeformation(0.0F)).m_171514_(82, 33).m_171488_(13.5060F, -0.7440F, -0.4436F, 3.0000F, 0.5000F, 0.7992F, new CubeDeformation(0.0F)).m_171514_(72, 33).m_171488_(13.5060F, -0.2440F, -0.4434F, 4.0000F, 0.5000F, 0.7988F, new CubeDeformation(0.0F)).m_171514_(90, 33).m_171488_(13.5060F, 0.2560F, -0.4432F, 3.0000F, 0.5000F, 0.7984F, new CubeDeformation(0.0F)).m_171514_(116, 33).m_171488_(13.5060F, 0.7560F, -0.4430F, 2.0000F, 0.5000F, 0.7980F, new CubeDeformation(0.0F)).m_171514_(190, 33).m_171488_(13.9150F, -1.2350F, -0.2850F, 0.5000F, 0.5000F, 0.5000F, new CubeDeformation(0.0F)).m_171514_(192, 33).m_171488_(13.9205F, 1.0205F, -0.2795F, 0.5000F, 0.5000F, 0.5000F, new CubeDeformation(0.0F)).m_171514_(194, 33).m_171488_(14.7260F, -1.2240F, -0.2740F, 0.5000F, 0.5000F, 0.5000F, new CubeDeformation(0.0F)).m_171514_(196, 33).m_171488_(14.7315F, 1.0315F, -0.2685F, 0.5000F, 0.5000F, 0.5000F, new CubeDeformation(0.0F)).m_171514_(198, 33).m_171488_(15.5370F, -1.2130F, -0.2630F, 0.5000F, 0.5000F, 0.5000F, new CubeDeformation(0.0F)).m_171514_(200, 33).m_171488_(15.5425F, 1.0425F, -0.2575F, 0.5000F, 0.5000F, 0.5000F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.4F, -2.4F, -4.8F, 0.0F, 0.0F, -0.9599F)).m_171599_("strings", CubeListBuilder.m_171558_().m_171514_(154, 33).m_171488_(-2.7500F, -0.3750F, -1.0000F, 16.2500F, 0.7500F, 0.1250F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Six shards at scattered points around the origin, alternating heights -5 and 9 and
        // sharing one x tilt, each with a larger y rotation than the one before.
        guitar.m_171599_("shard0", CubeListBuilder.m_171558_().m_171514_(115, 15).m_171488_(-0.7500F, -2.5000F, -0.7500F, 1.5000F, 5.0000F, 1.5000F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.0F, -5.0F, 15.5F, 0.6109F, 0.7854F, 0.0F));
        guitar.m_171599_("shard1", CubeListBuilder.m_171558_().m_171514_(121, 15).m_171488_(-0.7500F, -2.5000F, -0.7500F, 1.5000F, 5.0000F, 1.5000F, new CubeDeformation(0.0F)), PartPose.m_171423_(18.0F, 9.0F, 0.0F, 0.6109F, 1.1345F, 0.0F));
        guitar.m_171599_("shard2", CubeListBuilder.m_171558_().m_171514_(127, 15).m_171488_(-0.7500F, -2.5000F, -0.7500F, 1.5000F, 5.0000F, 1.5000F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.0F, -5.0F, -15.5F, 0.6109F, 1.4835F, 0.0F));
        guitar.m_171599_("shard3", CubeListBuilder.m_171558_().m_171514_(133, 15).m_171488_(-0.7500F, -2.5000F, -0.7500F, 1.5000F, 5.0000F, 1.5000F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, 9.0F, -15.5F, 0.6109F, 1.8326F, 0.0F));
        guitar.m_171599_("shard4", CubeListBuilder.m_171558_().m_171514_(139, 15).m_171488_(-0.7500F, -2.5000F, -0.7500F, 1.5000F, 5.0000F, 1.5000F, new CubeDeformation(0.0F)), PartPose.m_171423_(-18.0F, -5.0F, 0.0F, 0.6109F, 2.1817F, 0.0F));
        guitar.m_171599_("shard5", CubeListBuilder.m_171558_().m_171514_(145, 15).m_171488_(-0.7500F, -2.5000F, -0.7500F, 1.5000F, 5.0000F, 1.5000F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, 9.0F, 15.5F, 0.6109F, 2.5307F, 0.0F));
        // The texture is 256 by 48, so every texture offset above must keep its box's unwrap
        // inside that area.
        return LayerDefinition.m_171565_(mesh, 256, 48);
    }

    /**
     * The order is fixed: reset all parts, add beat motion, shrink the shards, then mould the
     * body. The later stages add to or overwrite values set by the earlier ones, so swapping them
     * changes the result. The entity and limb arguments are not read; the pose depends only on
     * beat and form.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float PI = (float) Math.PI;
        // Negative beats clamp to 0, so every negative value gives the same pose as beat 0.
        float u = Math.max(this.beat, 0.0f);
        // Position within a 4-beat cycle: for u = 9.5, floor(9.5 / 4) = 2, so beat2 = 9.5 - 8 =
        // 1.5.
        float beat2 = u - 4.0f * Mth.m_14143_(u / 4.0f);
        // Position within an 8-beat cycle, from 0 up to but not including 8; u = 13 gives 13 - 8 =
        // 5.
        float measure8 = u - 8.0f * Mth.m_14143_(u / 8.0f);
        // Assembly progress limited to 0..1, since form itself may hold any float.
        float arrivedPose = Mth.m_14036_(form, 0.0f, 1.0f);
        // Peaks at 1 on each whole beat and dips to 0 at each half beat: u = 3.0 gives cos 0,
        // which is 1, and u = 3.5 gives cos π, which is 0. Squaring on the next line sharpens the
        // peak, so heave 0.5 becomes 0.25.
        float heave = 0.5f + 0.5f * Mth.m_14089_((u - Mth.m_14143_(u)) * 2.0f * PI);
        float heaveSq = heave * heave;
        float clamped = Mth.m_14036_(Math.min((beat2 - 2.5f) * 2.0f, (4.0f - beat2) * 2.0f), 0.0f, 1.0f);
        float megaW = clamped * clamped * (3.0f - 2.0f * clamped);
        // Tent ramp over the 8-beat cycle: it rises from 0 at measure8 = 4 to 1 at 4.5, stays at 1
        // until 7.5, then falls to 0 at 8. For example, 4.25 gives 0.5.
        float clamped8 = Mth.m_14036_(Math.min((measure8 - 4.0f) * 2.0f, (8.0f - measure8) * 2.0f), 0.0f, 1.0f);
        // Smoothstep of that ramp: 0.5 at the midpoint, with zero slope at 0 and 1.
        float pack = clamped8 * clamped8 * (3.0f - 2.0f * clamped8);
        // Set every frame because rest below never touches the root. The -12 moves the scaled
        // figure 12 units toward negative y.
        this.root.f_233553_ = SCALE;
        this.root.f_233554_ = SCALE;
        this.root.f_233555_ = SCALE;
        this.root.f_104201_ = -12.0f;
        // Every part goes back to its build pose, full scale and visible before any of the +=
        // below. Without this, the additive offsets would pile up from frame to frame, and parts
        // hidden by mould or shrunk by shard would stay that way.
        rest(this.hips, 0.0f, 9.6f, 0.3f, 0.0f, 0.0f, 0.0f);
        rest(this.pelvis, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(this.legR, -3.0f, 1.4f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(this.shinR, 0.0f, 6.4f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(this.footR, 0.0f, 5.3f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(this.legL, 3.0f, 1.4f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(this.shinL, 0.0f, 6.4f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(this.footL, 0.0f, 5.3f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(this.torso, 0.0f, -1.6f, -0.1f, 0.0f, 0.0f, 0.0f);
        rest(this.chest, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(this.neckP, 0.0f, -8.3f, 0.0f, 3.14159f, 0.0f, 0.0f);
        rest(this.head, 0.0f, -9.9f, -0.2f, 0.0f, 0.0f, 0.0f);
        rest(this.jaw, 0.0f, -0.9f, -1.2f, 0.5236f, 0.0f, 0.0f);
        rest(this.mane, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(this.lock0, -5.0f, -4.2f, -1.0f, -1.33656f, 1.26791f, 0.0f);
        rest(this.lock1, 5.0f, -4.2f, -0.6f, -1.33656f, -1.26791f, 0.0f);
        rest(this.lock2, -4.57f, -2.04f, -0.2f, -0.90495f, 1.24121f, 0.0f);
        rest(this.lock3, 4.57f, -2.04f, -1.0f, -0.90495f, -1.24121f, 0.0f);
        rest(this.lock4, -3.08f, -0.02f, -0.6f, -0.50976f, 1.10109f, 0.0f);
        rest(this.lock5, 3.08f, -0.02f, -0.2f, -0.50976f, -1.10109f, 0.0f);
        rest(this.lock6, -0.87f, 1.02f, -1.0f, -0.18424f, 0.50719f, 0.0f);
        rest(this.lock7, 0.87f, 1.02f, -0.6f, -0.18424f, -0.50719f, 0.0f);
        rest(this.lock8, 1.21f, 0.94f, -0.2f, -0.20504f, -0.65877f, 0.0f);
        rest(this.lock9, -1.21f, 0.94f, -1.0f, -0.20504f, 0.65877f, 0.0f);
        rest(this.lock10, 3.08f, -0.02f, -0.6f, -0.39149f, -1.10109f, 0.0f);
        rest(this.lock11, -3.08f, -0.02f, -0.2f, -0.39149f, 1.10109f, 0.0f);
        rest(this.lock12, 4.41f, -1.71f, -1.0f, -0.63382f, -1.23063f, 0.0f);
        rest(this.lock13, -4.41f, -1.71f, -0.6f, -0.63382f, 1.23063f, 0.0f);
        rest(this.lock14, 0.0f, -9.5f, -0.2f, -2.89662f, -3.14159f, 0.0f);
        rest(this.lock15, 4.41f, -6.69f, -1.0f, -1.46374f, -1.23063f, 0.0f);
        rest(this.lock16, -4.41f, -6.69f, -0.6f, -1.46374f, 1.23063f, 0.0f);
        rest(this.lock17, 3.08f, -8.38f, -0.2f, -1.97767f, -1.10109f, 0.0f);
        rest(this.lock18, -3.08f, -8.38f, -1.0f, -1.97767f, 1.10109f, 0.0f);
        rest(this.lock19, -2.5f, -8.79f, -0.6f, -2.16108f, 1.0122f, 0.0f);
        rest(this.lock20, 2.5f, -8.79f, -0.2f, -2.16108f, -1.0122f, 0.0f);
        rest(this.lock21, -4.33f, -6.85f, -1.0f, -1.50301f, 1.22449f, 0.0f);
        rest(this.lock22, 4.33f, -6.85f, -0.6f, -1.50301f, -1.22449f, 0.0f);
        rest(this.crest, 0.0f, -8.0f, 0.6f, 0.0f, 0.0f, 0.0f);
        rest(this.crest0, 0.0f, 0.31f, -0.17f, -2.63449f, -3.14159f, 0.0f);
        rest(this.crest1, 0.0f, -2.35f, 1.5f, -3.14159f, 0.0f, 0.0f);
        rest(this.crest2, 0.0f, -5.14f, 1.73f, -2.4117f, -0.0f, 0.0f);
        rest(this.crest3, 0.0f, -7.24f, 0.14f, -1.74299f, -0.0f, 0.0f);
        rest(this.crest4, 0.0f, -7.88f, -2.2f, -1.02224f, -0.0f, 0.0f);
        rest(this.armR, -5.7f, -7.6f, 0.2f, -0.52783f, 0.19699f, 0.0f);
        rest(this.foreR, 0.0f, 5.8f, 0.0f, -1.13461f, -1.06063f, 0.0f);
        rest(this.armL, 5.7f, -7.6f, 0.2f, -1.51771f, -0.40237f, 0.0f);
        rest(this.foreL, 0.0f, 5.8f, 0.0f, -2.19798f, 0.86039f, 0.0f);
        rest(this.axe, -2.4f, -2.4f, -4.8f, 0.0f, 0.0f, -0.95993f);
        rest(this.strings, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        // Shards restart from their scattered spots every frame; shard() then pulls them toward
        // one point by a fraction based on form.
        rest(this.shard0, 9.0f, -5.0f, 15.5f, 0.61087f, 0.7854f, 0.0f);
        rest(this.shard1, 18.0f, 9.0f, 0.0f, 0.61087f, 1.13446f, 0.0f);
        rest(this.shard2, 9.0f, -5.0f, -15.5f, 0.61087f, 1.48353f, 0.0f);
        rest(this.shard3, -9.0f, 9.0f, -15.5f, 0.61087f, 1.8326f, 0.0f);
        rest(this.shard4, -18.0f, -5.0f, 0.0f, 0.61087f, 2.18166f, 0.0f);
        rest(this.shard5, -9.0f, 9.0f, 15.5f, 0.61087f, 2.53073f, 0.0f);

        // Weight for the groove motion: 1 when pack is 0 and 0 when pack is 1, so knee bends, sway
        // and strumming fade out as the lift fades in.
        float lf = 1.0f - pack;
        // Knee bend in radians: 0.26 on a whole beat with pack 0, and 0 at each half beat.
        float driveK = KNEE * heaveSq * lf;
        // Once bent by k, thigh and shin reach 6.4 cos k + 5.3 cos k = 11.7 cos k below the hips.
        // Moving the hips down by 11.7 (1 - cos k) therefore keeps the feet at the same height;
        // for k = 0.26 that is about 0.39.
        this.hips.f_104201_ += LEG_SUM * (1.0f - Mth.m_14089_(driveK));
        // Thigh -k, shin +2k and foot -k add to zero, so each foot keeps the hips' orientation and
        // stays level.
        this.legR.f_104203_ += -driveK;
        this.shinR.f_104203_ += 2.0f * driveK;
        this.footR.f_104203_ += -driveK;
        this.legL.f_104203_ += -driveK;
        this.shinL.f_104203_ += 2.0f * driveK;
        this.footL.f_104203_ += -driveK;

        // Left-leg kick during the lift: 0.62 + 0.90 - 1.52 = 0 keeps the left foot at its resting
        // angle relative to the hips.
        this.legL.f_104203_ += KICK * pack;
        this.shinL.f_104203_ += KICK_SHIN * pack;
        this.footL.f_104203_ += -1.52f * pack;
        // Torso tilts by LEAN (-0.24 rad) at full pack, carrying the head, arms and guitar with
        // it.
        this.torso.f_104203_ += LEAN * pack;

        // Side sway with a period of 2 beats (sine of u·π), faded out by lf.
        this.torso.f_104205_ += 0.05f * Mth.m_14031_(u * PI) * lf;
        // The guitar moves by (7, -4, -0.4) and turns -0.47124 rad at full pack, and by half of
        // that at pack 0.5.
        this.axe.f_104200_ += LIFT_X * pack;
        this.axe.f_104201_ += LIFT_Y * pack;
        this.axe.f_104202_ += LIFT_Z * pack;
        this.axe.f_104205_ += LIFT_ROT * pack;
        // Arm deltas use the same pack weight as the guitar, so the arms and the guitar reach
        // their lifted pose together.
        this.armR.f_104203_ += R_UX * pack;
        this.armR.f_104204_ += R_UY * pack;
        this.foreR.f_104203_ += R_FX * pack;
        this.foreR.f_104204_ += R_FY * pack;
        this.armL.f_104203_ += L_UX * pack;
        this.armL.f_104204_ += L_UY * pack;
        this.foreL.f_104203_ += L_FX * pack;
        this.foreL.f_104204_ += L_FY * pack;
        // Head nods on each beat through heaveSq, up to 0.12 rad during full groove, and turns by
        // ROAR (-0.50 rad) at full pack.
        this.head.f_104203_ += NOD * heaveSq * lf + ROAR * pack;
        // The jaw adds its own NOD term on top of the one it inherits from the head. At full pack
        // it opens 0.5 rad beyond its 0.5236 rest angle.
        this.jaw.f_104203_ += JAW_OPEN * pack + NOD * heaveSq * lf;
        // Mane sway and bob are not weighted by lf, so they keep running during the lift.
        this.mane.f_104205_ += 0.05f * Mth.m_14031_(u * PI);
        this.mane.f_104203_ += 0.04f * heaveSq;
        // Crest wobbles ±0.07 rad once per beat and is offset by -0.22 rad while the guitar is
        // lifted.
        this.crest.f_104203_ += 0.07f * Mth.m_14031_(u * 2.0f * PI) - 0.22f * pack;
        // Added after the pack-weighted forearm delta. While grooving this is a ±0.30 rad strum
        // once per beat, and during the lift a ±0.12 rad tremolo at four cycles per beat replaces
        // it.
        this.foreR.f_104203_ += STRUM * Mth.m_14089_(u * 2.0f * PI) * lf + TREMOLO * Mth.m_14089_(u * 8.0f * PI) * pack;

        // string shimmer fades over each half beat and holds steady while the axe is lifted
        float twice = u * 2.0f;
        // Sawtooth over each half beat: 1 at its start, falling to near 0 just before the next.
        // For example, u = 1.25 gives twice = 2.5 and decay 0.5.
        float decay = 1.0f - (twice - Mth.m_14143_(twice));
        // Cubing makes the fade quick (0.5 becomes 0.125). During the lift, the floor of 0.6 ×
        // pack takes over.
        float damp = Math.max(decay * decay * decay * lf, pack * 0.6f);
        // The y scale flickers 20 times per beat between 1 and 1 + 0.9·damp, so with damp 1 it
        // peaks at 1.9. At u = 0 the sine is 0 and the scale reads 1.45.
        this.strings.f_233554_ = 1.0f + 0.90f * damp * (0.5f + 0.5f * Mth.m_14031_(u * 40.0f * PI));

        // Shards finish collapsing by form 0.6: 0.6 / 0.60 gives t = 1.
        float tF = arrivedPose / 0.60f;
        // All six shards share the same progress and target point (0, 2, 0). At form 0.3, tF =
        // 0.5, so each covers a quarter of the way; from form 0.6 on they sit at that point at
        // zero scale.
        shard(this.shard0, tF, 0f, 2f, 0f);
        shard(this.shard1, tF, 0f, 2f, 0f);
        shard(this.shard2, tF, 0f, 2f, 0f);
        shard(this.shard3, tF, 0f, 2f, 0f);
        shard(this.shard4, tF, 0f, 2f, 0f);
        shard(this.shard5, tF, 0f, 2f, 0f);

        // Staggered windows: each part's t runs from 0 to 1 as form crosses its window, for
        // example legR from 0.12 to 0.47, chest from 0.28 to 0.68 and head from 0.58 to 1.0. The
        // body therefore builds from the legs upward, and sgn alternates so paired parts spin in
        // opposite directions.
        mould(this.legR, (arrivedPose - 0.12f) / 0.35f, -10f, 6f, 0f, -1f);
        mould(this.legL, (arrivedPose - 0.16f) / 0.35f, 10f, 6f, 0f, 1f);
        mould(this.pelvis, (arrivedPose - 0.22f) / 0.38f, 0f, 8f, 10f, 1f);
        mould(this.chest, (arrivedPose - 0.28f) / 0.40f, 0f, -6f, 12f, -1f);
        mould(this.axe, (arrivedPose - 0.38f) / 0.40f, -12f, -4f, -10f, 1f);
        mould(this.armR, (arrivedPose - 0.44f) / 0.40f, -12f, -4f, 0f, 1f);
        mould(this.armL, (arrivedPose - 0.50f) / 0.40f, 12f, -4f, 0f, -1f);
        mould(this.neckP, (arrivedPose - 0.52f) / 0.40f, 0f, -10f, 4f, 1f);
        // The head's window ends exactly at form 1, so only full assembly gives it its final pose
        // and scale. It also carries the jaw, mane and crest.
        mould(this.head, (arrivedPose - 0.58f) / 0.42f, 0f, -14f, 6f, 1f);
    }

    /**
     * Overwrites one part's position, rotation, scale and visibility, so that setup starts each
     * frame from a known pose.
     */
    private void rest(ModelPart p, float x, float y, float z, float rx, float ry, float rz) {
        p.f_104200_ = x; p.f_104201_ = y; p.f_104202_ = z;
        p.f_104203_ = rx; p.f_104204_ = ry; p.f_104205_ = rz;
        p.f_233553_ = 1f; p.f_233554_ = 1f; p.f_233555_ = 1f;
        p.f_104207_ = true;
    }

    /**
     * Brings a part in from an offset (fx, fy, fz) with extra spin as t goes from 0 to 1, scaling
     * it from 0.2 to 1. At t ≤ 0 the part is hidden, which also keeps any parts beneath it from
     * being drawn.
     */
    private void mould(ModelPart p, float t, float fx, float fy, float fz, float sgn) {
        float tc = Mth.m_14036_(t, 0f, 1f);
        // Smoothstep: e = 0.156 at tc = 0.25 and 0.5 at tc = 0.5.
        float e = tc * tc * (3f - 2f * tc);
        float r = 1f - e;
        // r^1.5 shrinks the offset faster than the spin: at r = 0.5 the offset weight is 0.354
        // while the spin uses 0.5. For example, at form 0.295 legR sits at x = -3 - 10·0.354 ≈
        // -6.54.
        float converge = r * Mth.m_14116_(r);
        // Visible only once its window has started; rest restores visibility on the next frame.
        p.f_104207_ = e > 0f;
        p.f_104200_ += fx * converge;
        p.f_104201_ += fy * converge;
        p.f_104202_ += fz * converge;
        // Extra spin of 1.2, 2.4 and 0.8 rad times sgn at the start of the window, falling to 0 at
        // its end.
        p.f_104203_ += 1.2f * sgn * r;
        p.f_104204_ += 2.4f * sgn * r;
        p.f_104205_ += 0.8f * sgn * r;
        // Scale grows from 0.2 to 1, for example 0.6 at e = 0.5. It replaces the scale that rest
        // set rather than adding to it.
        float s = 0.2f + 0.8f * e;
        p.f_233553_ = s; p.f_233554_ = s; p.f_233555_ = s;
    }

    /**
     * Moves a part from its current position toward (tx, ty, tz) by the eased fraction e = t²,
     * spinning it and shrinking it to nothing as e reaches 1.
     */
    private void shard(ModelPart p, float t, float tx, float ty, float tz) {
        float e = Mth.m_14036_(t, 0f, 1f);
        e = e * e;
        // Keyed to form directly rather than to t. Shards therefore stay drawn, at zero scale,
        // between form 0.6 and 1, and vanish only at form 1 or above.
        p.f_104207_ = this.form < 1f;
        // Linear blend: shard0 x goes to 9 + (0 - 9)·0.25 = 6.75 at e = 0.25.
        p.f_104200_ += (tx - p.f_104200_) * e;
        p.f_104201_ += (ty - p.f_104201_) * e;
        p.f_104202_ += (tz - p.f_104202_) * e;
        p.f_104203_ += 3.0f * e;
        p.f_104204_ += 5.0f * e;
        // Scale 1 at e = 0, 0.75 at e = 0.25 and 0 at e = 1.
        float s = 1f - e;
        p.f_233553_ = s; p.f_233554_ = s; p.f_233555_ = s;
    }

    /**
     * Draws the whole tree through the root with the given light, overlay and tint. It does no
     * pose work, so setup must already have run for the current frame.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
