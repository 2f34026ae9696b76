/*
 * Drives a bass-playing figure from two public inputs: beat, a running beat count, and form, an
 * assembly progress from 0 to 1. createBodyLayer builds the part tree, and the constructor then
 * looks each part up by name, so the two must agree on names and nesting. Each call to the
 * animation method first resets every part to its rest pose. It then adds bounce, held-pose,
 * strike, nod, pluck and formation offsets in that order, each as a sum on top of that reset.
 * Rendering draws the root part and everything under it.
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
 * Band member playing the bass. Bounces and nods on every beat, plucks the strings, and every
 * other bar lifts the instrument into a held pose. While {@link #form} is below 1 the body is
 * assembled: shards fly in and the body parts grow into place from the legs up.
 */
public class UtaBandBassModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "uta_band_bass"), "main");
    /**
     * Matches the 1.5 scale the animation method puts on the root part every call.
     */
    public static final float SCALE = 1.5F;

    /**
     * Peak knee-bounce angle in radians; legs, shins and feet rotate by multiples of it.
     */
    private static final float KNEE = 0.20F;
    /**
     * Hip-to-foot pivot distance, the shin offset 10.6 plus the foot offset 9.5. At full bend the
     * hips drop 20.1 × (1 − cos 0.20) ≈ 0.40 units.
     */
    private static final float LEG_SUM = 20.1F;
    /**
     * Neck pitch in radians at the peak of a beat; the head gets 60% of it in the opposite
     * direction.
     */
    private static final float NOD = 0.09F;
    /**
     * Side-tilt amplitude of neck and head, applied only as the held pose fades in.
     */
    private static final float SWING = 0.32F;

    /**
     * Extra right-forearm pitch at the peak of each beat.
     */
    private static final float PLUCK = 0.22F;
    /**
     * Peak extra thickness of the strings: their y scale reaches 1 + 0.8 = 1.8 right on the beat.
     */
    private static final float SHIVER = 0.80F;

    // Held pose offsets: instrument lift and arm rotations
    private static final float LIFT_X = 1.10F;
    private static final float LIFT_Y = -2.10F;
    private static final float LIFT_Z = -0.80F;
    private static final float LIFT_ROT = -0.48869F;
    private static final float R_UX = -0.09568F;
    private static final float R_UY = -0.46737F;
    private static final float R_FX = -0.13526F;
    private static final float R_FY = 0.44315F;
    private static final float L_UX = -0.93500F;
    private static final float L_UY = 0.98482F;
    private static final float L_FX = 0.33747F;
    private static final float L_FY = -0.99123F;

    // Left-arm strike offsets
    private static final float S_UX = -0.06217F;
    private static final float S_UY = 0.31526F;
    private static final float S_FX = 0.49784F;
    private static final float S_FY = -0.79605F;

    /**
     * Beat count; negative values are treated as 0, and the fractional part is the position within
     * the current beat.
     */
    public float beat;
    /**
     * Assembly progress. Values outside 0..1 are clamped; at 1, the default, the shards are hidden
     * and every part is at full size.
     */
    public float form = 1.0F;

    /**
     * The "bass" child of the baked root, not the root passed in; every other part hangs beneath
     * it.
     */
    private final ModelPart root;
    private final ModelPart hips, pelvis, legR, shinR, footR, legL, shinL, footL;
    private final ModelPart torso, chest, neckA, neck0, neck1, neckB, neck2, neck3;
    private final ModelPart head, jaw, hat, mane;
    private final ModelPart lock0, lock1, lock2, lock3, lock4, lock5, lock6, lock7;
    private final ModelPart armR, foreR, armL, foreL;
    private final ModelPart guitar, strings;
    private final ModelPart shard0, shard1, shard2, shard3, shard4, shard5;

    /**
     * Each lookup follows the parent chain built in createBodyLayer, so renaming or re-parenting a
     * part there needs the same change here.
     */
    public UtaBandBassModel(ModelPart root) {
        this.root = root.m_171324_("bass");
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
        this.neckA = this.torso.m_171324_("neckA");
        this.neck0 = this.neckA.m_171324_("neck0");
        this.neck1 = this.neckA.m_171324_("neck1");
        this.neckB = this.neckA.m_171324_("neckB");
        this.neck2 = this.neckB.m_171324_("neck2");
        this.neck3 = this.neckB.m_171324_("neck3");
        this.head = this.neckB.m_171324_("head");
        this.jaw = this.head.m_171324_("jaw");
        this.hat = this.head.m_171324_("hat");
        this.mane = this.head.m_171324_("mane");
        this.lock0 = this.mane.m_171324_("lock0");
        this.lock1 = this.mane.m_171324_("lock1");
        this.lock2 = this.mane.m_171324_("lock2");
        this.lock3 = this.mane.m_171324_("lock3");
        this.lock4 = this.mane.m_171324_("lock4");
        this.lock5 = this.mane.m_171324_("lock5");
        this.lock6 = this.mane.m_171324_("lock6");
        this.lock7 = this.mane.m_171324_("lock7");
        this.armR = this.torso.m_171324_("armR");
        this.foreR = this.armR.m_171324_("foreR");
        this.armL = this.torso.m_171324_("armL");
        this.foreL = this.armL.m_171324_("foreL");
        this.guitar = this.torso.m_171324_("guitar");
        this.strings = this.guitar.m_171324_("strings");
        // The shards hang directly off the root, so hip bounce and torso sway never carry them
        // along.
        this.shard0 = this.root.m_171324_("shard0");
        this.shard1 = this.root.m_171324_("shard1");
        this.shard2 = this.root.m_171324_("shard2");
        this.shard3 = this.root.m_171324_("shard3");
        this.shard4 = this.root.m_171324_("shard4");
        this.shard5 = this.root.m_171324_("shard5");
    }

    /**
     * Every part pose set here is repeated in the rest() calls of the animation method; changing
     * one without the other makes the model jump on its first animated frame.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("bass", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 3.0F, 0.4F));
        hips.m_171599_("pelvis", CubeListBuilder.m_171558_().m_171514_(126, 0).m_171488_(-2.467F, -1.342F, -1.717F, 4.934F, 2.809F, 3.434F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        PartDefinition legR = hips.m_171599_("legR", CubeListBuilder.m_171558_().m_171514_(23, 0).m_171488_(-1.182F, 0.068F, -1.182F, 2.494F, 10.744F, 2.494F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.9F, 0.37F, 0));
        PartDefinition shinR = legR.m_171599_("shinR", CubeListBuilder.m_171558_().m_171514_(45, 0).m_171488_(-0.972F, 0.028F, -0.972F, 1.964F, 9.089F, 1.964F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 10.6F, 0));
        shinR.m_171599_("footR", CubeListBuilder.m_171558_().m_171514_(28, 15).m_171488_(-0.952F, -0.577F, -2.702F, 1.934F, 1.059F, 3.684F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 9.5F, 0));
        PartDefinition legL = hips.m_171599_("legL", CubeListBuilder.m_171558_().m_171514_(33, 0).m_171488_(-1.182F, 0.068F, -1.182F, 2.494F, 10.744F, 2.494F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.9F, 0.37F, 0));
        PartDefinition shinL = legL.m_171599_("shinL", CubeListBuilder.m_171558_().m_171514_(53, 0).m_171488_(-0.972F, 0.028F, -0.972F, 1.964F, 9.089F, 1.964F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 10.6F, 0));
        shinL.m_171599_("footL", CubeListBuilder.m_171558_().m_171514_(40, 15).m_171488_(-0.952F, -0.577F, -2.702F, 1.934F, 1.059F, 3.684F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 9.5F, 0));
        // torso, like hips, neckA, neckB and mane, has no cubes of its own. It is only a pivot, so
        // everything under it turns and scales as one group.
        PartDefinition torso = hips.m_171599_("torso", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, -1.6F, -0.1F));
        torso.m_171599_("chest", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.217F, -9.742F, -2.767F, 6.434F, 9.559F, 4.684F, new CubeDeformation(0.0F)).m_171514_(210, 0).m_171488_(-1.962F, -10.862F, -2.262F, 3.994F, 1.744F, 3.994F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        PartDefinition neckA = torso.m_171599_("neckA", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, -10F, -0.5F));
        neckA.m_171599_("neck0", CubeListBuilder.m_171558_().m_171514_(65, 0).m_171488_(-1.723F, 0.027F, -1.973F, 3.476F, 5.101F, 3.976F, new CubeDeformation(0.0F)), PartPose.m_171423_(0, 0.39F, 0.08F, -2.9305F, -0.0F, 0.0F));
        neckA.m_171599_("neck1", CubeListBuilder.m_171558_().m_171514_(84, 0).m_171488_(-1.434F, 0.066F, -1.684F, 2.928F, 4.928F, 3.428F, new CubeDeformation(0.0F)), PartPose.m_171423_(0, -3.81F, -0.81F, -2.9024F, -0.0F, 0.0F));
        PartDefinition neckB = neckA.m_171599_("neckB", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, -8.3F, -1.9F));
        neckB.m_171599_("neck2", CubeListBuilder.m_171558_().m_171514_(97, 0).m_171488_(-1.431F, 0.069F, -1.681F, 2.952F, 4.577F, 3.452F, new CubeDeformation(0.0F)), PartPose.m_171423_(0, 0.38F, 0.13F, -2.8198F, -0.0F, 0.0F));
        neckB.m_171599_("neck3", CubeListBuilder.m_171558_().m_171514_(143, 0).m_171488_(-1.184F, 0.066F, -1.434F, 2.488F, 3.613F, 2.988F, new CubeDeformation(0.0F)), PartPose.m_171423_(0, -3.25F, -1, -2.6311F, -0.0F, 0.0F));
        PartDefinition head = neckB.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(112, 0).m_171488_(-1.464F, -3.089F, -2.214F, 2.928F, 3.428F, 3.678F, new CubeDeformation(0.0F)).m_171514_(226, 0).m_171488_(-0.948F, -1.448F, -4.448F, 1.946F, 2.196F, 2.946F, new CubeDeformation(0.0F)).m_171514_(26, 21).m_171488_(-3.26F, -2.56F, -0.16F, 1.6F, 0.5F, 1.1F, new CubeDeformation(0.0F)).m_171514_(32, 21).m_171488_(1.755F, -2.545F, -0.145F, 1.6F, 0.5F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, -6.1F, -2.6F));
        head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(72, 15).m_171488_(-0.942F, 0.058F, -2.442F, 1.994F, 0.869F, 2.494F, new CubeDeformation(0.0F)), PartPose.m_171423_(0, 0.2F, -1.6F, 0.1047F, 0, 0));
        head.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(10, 15).m_171488_(-2.22F, -0.22F, -2.22F, 4.44F, 0.44F, 4.44F, new CubeDeformation(0.0F)).m_171514_(236, 0).m_171488_(-1.217F, -3.217F, -1.217F, 2.494F, 2.994F, 2.494F, new CubeDeformation(0.0F)), PartPose.m_171423_(0, -3.0F, -0.3F, -0.2094F, 0, 0.2793F));
        PartDefinition mane = head.m_171599_("mane", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
        mane.m_171599_("lock0", CubeListBuilder.m_171558_().m_171514_(80, 0).m_171488_(-0.205F, 0.045F, -0.205F, 0.44F, 9.44F, 0.44F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.2F, -2.6F, 0.1F, -0.5893F, 2.7583F, 0));
        mane.m_171599_("lock1", CubeListBuilder.m_171558_().m_171514_(61, 0).m_171488_(-0.217F, 0.033F, -0.217F, 0.494F, 10.994F, 0.494F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.6F, -2.6F, 0.7F, -0.5608F, 2.9817F, 0));
        mane.m_171599_("lock2", CubeListBuilder.m_171558_().m_171514_(43, 0).m_171488_(-0.181F, 0.069F, -0.181F, 0.452F, 11.952F, 0.452F, new CubeDeformation(0.0F)), PartPose.m_171423_(0, -2.6F, 1, -0.5550F, -3.1416F, 0));
        mane.m_171599_("lock3", CubeListBuilder.m_171558_().m_171514_(63, 0).m_171488_(-0.187F, 0.063F, -0.187F, 0.494F, 10.994F, 0.494F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.6F, -2.6F, 0.7F, -0.5608F, -2.9817F, 0));
        mane.m_171599_("lock4", CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-0.145F, 0.105F, -0.145F, 0.44F, 9.44F, 0.44F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.2F, -2.6F, 0.1F, -0.5893F, -2.7583F, 0));
        mane.m_171599_("lock5", CubeListBuilder.m_171558_().m_171514_(206, 0).m_171488_(-0.154F, 0.096F, -0.154F, 0.488F, 6.488F, 0.488F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.9F, -2.6F, -0.7F, -0.6187F, 2.6277F, 0));
        mane.m_171599_("lock6", CubeListBuilder.m_171558_().m_171514_(208, 0).m_171488_(-0.139F, 0.111F, -0.139F, 0.488F, 6.488F, 0.488F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.9F, -2.6F, -0.7F, -0.6187F, -2.6277F, 0));
        mane.m_171599_("lock7", CubeListBuilder.m_171558_().m_171514_(110, 0).m_171488_(-0.112F, 0.138F, -0.112F, 0.464F, 7.964F, 0.464F, new CubeDeformation(0.0F)), PartPose.m_171423_(0, -2.6F, -0.3F, -0.5550F, -3.1416F, 0));
        // foreR hangs 5.6 units below the shoulder pivot, so rotating armR swings the forearm with
        // it.
        torso.m_171599_("armR", CubeListBuilder.m_171558_().m_171514_(246, 0).m_171488_(-1.217F, -1.092F, -1.217F, 2.464F, 2.839F, 2.464F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.1F, -8.7F, 0, -0.4086F, 0.7849F, 0)).m_171599_("foreR", CubeListBuilder.m_171558_().m_171514_(154, 0).m_171488_(-0.977F, 0.023F, -0.977F, 1.994F, 4.369F, 1.994F, new CubeDeformation(0.0F)).m_171514_(81, 15).m_171488_(-0.921F, 4.579F, -0.921F, 1.982F, 2.107F, 1.732F, new CubeDeformation(0.0F)), PartPose.m_171423_(0, 5.6F, 0, -1.2150F, -1.6241F, 0));
        torso.m_171599_("armL", CubeListBuilder.m_171558_().m_171514_(0, 15).m_171488_(-1.217F, -1.092F, -1.217F, 2.464F, 2.839F, 2.464F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.1F, -8.7F, 0, -0.9129F, -2.0963F, 0)).m_171599_("foreL", CubeListBuilder.m_171558_().m_171514_(162, 0).m_171488_(-0.977F, 0.023F, -0.977F, 1.994F, 4.369F, 1.994F, new CubeDeformation(0.0F)).m_171514_(89, 15).m_171488_(-0.921F, 4.579F, -0.921F, 1.982F, 2.107F, 1.732F, new CubeDeformation(0.0F)), PartPose.m_171423_(0, 5.6F, 0, -2.3824F, 1.6205F, 0));
        // The whole instrument is tilted about z at its pivot. strings is its child, so lifting or
        // rotating the guitar carries the strings along.
        PartDefinition guitar = torso.m_171599_("guitar", CubeListBuilder.m_171558_().m_171514_(244, 15).m_171488_(-3.5F, -3.0F, -0.7998F, 4.0F, 0.5F, 1.5996F, new CubeDeformation(0.0F)).m_171514_(20, 21).m_171488_(1.0F, -3.0F, -0.7996F, 1.0F, 0.5F, 1.5992F, new CubeDeformation(0.0F)).m_171514_(173, 15).m_171488_(-4.0F, -2.5F, -0.7994F, 7.5F, 0.5F, 1.5988F, new CubeDeformation(0.0F)).m_171514_(150, 15).m_171488_(-5.0F, -2.0F, -0.7992F, 9.5F, 0.5F, 1.5984F, new CubeDeformation(0.0F)).m_171514_(126, 15).m_171488_(-5.0F, -1.5F, -0.799F, 10.0F, 0.5F, 1.598F, new CubeDeformation(0.0F)).m_171514_(52, 15).m_171488_(-5.5F, -1.0F, -0.7988F, 8.0F, 2.0F, 1.5976F, new CubeDeformation(0.0F)).m_171514_(192, 15).m_171488_(-5.0F, 1.0F, -0.7986F, 7.5F, 0.5F, 1.5972F, new CubeDeformation(0.0F)).m_171514_(211, 15).m_171488_(-5.0F, 1.5F, -0.7984F, 7.0F, 0.5F, 1.5968F, new CubeDeformation(0.0F)).m_171514_(229, 15).m_171488_(-4.0F, 2.0F, -0.7982F, 5.5F, 0.5F, 1.5964F, new CubeDeformation(0.0F)).m_171514_(0, 21).m_171488_(-3.5F, 2.5F, -0.798F, 4.0F, 0.5F, 1.596F, new CubeDeformation(0.0F)).m_171514_(97, 15).m_171488_(2.505F, -0.595F, -0.495F, 13.5F, 1.2F, 0.9F, new CubeDeformation(0.0F)).m_171514_(12, 21).m_171488_(16.006F, -0.994F, -0.3938F, 3.0F, 2.0F, 0.6996F, new CubeDeformation(0.0F)).m_171514_(38, 21).m_171488_(18.506F, 1.006F, -0.3936F, 0.5F, 0.5F, 0.6992F, new CubeDeformation(0.0F)).m_171514_(41, 21).m_171488_(16.315F, 1.165F, -0.285F, 0.45F, 0.6F, 0.5F, new CubeDeformation(0.0F)).m_171514_(43, 21).m_171488_(17.0205F, 1.3105F, -0.2795F, 0.45F, 0.6F, 0.5F, new CubeDeformation(0.0F)).m_171514_(45, 21).m_171488_(17.726F, 1.456F, -0.274F, 0.45F, 0.6F, 0.5F, new CubeDeformation(0.0F)).m_171514_(47, 21).m_171488_(18.4315F, 1.6015F, -0.2685F, 0.45F, 0.6F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.1F, -2.3F, -3.7F, 0, 0, -0.5585F));
        guitar.m_171599_("strings", CubeListBuilder.m_171558_().m_171514_(49, 21).m_171488_(-3.0F, -0.35F, -0.95F, 19.0F, 0.7F, 0.13F, new CubeDeformation(0.0F)), PartPose.m_171419_(0, 0, 0));
        // The six shards start well outside the body, at heights −16 or 8 and up to 22 units out,
        // and shard() pulls them inward.
        root.m_171599_("shard0", CubeListBuilder.m_171558_().m_171514_(170, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.0F, -16.0F, 19.0F, 0.6109F, 0.7854F, 0));
        root.m_171599_("shard1", CubeListBuilder.m_171558_().m_171514_(176, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(22.0F, 8.0F, 0, 0.6109F, 1.1345F, 0));
        root.m_171599_("shard2", CubeListBuilder.m_171558_().m_171514_(182, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.0F, -16.0F, -19.0F, 0.6109F, 1.4835F, 0));
        root.m_171599_("shard3", CubeListBuilder.m_171558_().m_171514_(188, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.0F, 8.0F, -19.0F, 0.6109F, 1.8326F, 0));
        root.m_171599_("shard4", CubeListBuilder.m_171558_().m_171514_(194, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-22.0F, -16.0F, 0, 0.6109F, 2.1817F, 0));
        root.m_171599_("shard5", CubeListBuilder.m_171558_().m_171514_(200, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.0F, 8.0F, 19.0F, 0.6109F, 2.5307F, 0));
        // The texture sheet is 256 by 32, matching the texture offsets used above.
        return LayerDefinition.m_171565_(mesh, 256, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        final float PI = (float) Math.PI;
        // Clamping keeps bar, f and pb non-negative, so the windows below never see a negative
        // position.
        float b = Math.max(this.beat, 0.0F);
        // Position within a 4-beat bar, with f the position within the beat. For example, b = 6.3
        // gives bar = 2.3 and f = 0.3.
        float bar = b - 4.0F * Mth.m_14143_(b / 4.0F);
        float f = b - Mth.m_14143_(b);
        // Equals 1 at the start of each beat and 0 halfway through it.
        float pulse = 0.5F + 0.5F * Mth.m_14089_(f * 2.0F * PI);
        // Squaring sharpens the peak: at f = 0.25 the pulse is 0.5 but pulse2 is only 0.25.
        float pulse2 = pulse * pulse;
        float blend = Mth.m_14036_(Math.min((bar - 2.5F) * 2.0F, (4.0F - bar) * 2.0F), 0.0F, 1.0F);
        float blend2 = blend * blend * (3.0F - 2.0F * blend);

        // Phrase envelope over 8 beats: eases in after beat 4 and back out just before beat 8.
        float pb = b - 8.0F * Mth.m_14143_(b / 8.0F);
        // Windowed ramp. For pb = 4.25 this is min(0.5, 7.5) = 0.5; it is fully 1 from pb 4.5 to
        // 7.5, and it falls back to 0 at 8.
        float phrase = Mth.m_14036_(Math.min((pb - 4.0F) * 2.0F, (8.0F - pb) * 2.0F), 0.0F, 1.0F);
        // Smoothstep gives the ramp flat ends, so the held pose starts and stops without a jolt.
        float phrase2 = phrase * phrase * (3.0F - 2.0F * phrase);

        // === REST POSE ===
        root.f_233553_ = 1.5F; root.f_233554_ = 1.5F; root.f_233555_ = 1.5F;
        root.f_104201_ = -12.0F;
        // Resetting everything first is what makes all the later += steps safe; without it the
        // offsets would pile up from call to call.
        rest(this.hips, 0, 3.0F, 0.4F, 0, 0, 0); rest(this.pelvis, 0, 0, 0, 0, 0, 0);
        rest(this.legR, -1.9F, 0.37F, 0, 0, 0, 0); rest(this.shinR, 0, 10.6F, 0, 0, 0, 0); rest(this.footR, 0, 9.5F, 0, 0, 0, 0);
        rest(this.legL, 1.9F, 0.37F, 0, 0, 0, 0); rest(this.shinL, 0, 10.6F, 0, 0, 0, 0); rest(this.footL, 0, 9.5F, 0, 0, 0, 0);
        rest(this.torso, 0, -1.6F, -0.1F, 0, 0, 0); rest(this.chest, 0, 0, 0, 0, 0, 0);
        rest(this.neckA, 0, -10, -0.5F, 0, 0, 0); rest(this.neck0, 0, 0.39F, 0.08F, -2.9305F, 0, 0); rest(this.neck1, 0, -3.81F, -0.81F, -2.90236F, 0, 0);
        rest(this.neckB, 0, -8.3F, -1.9F, 0, 0, 0); rest(this.neck2, 0, 0.38F, 0.13F, -2.81984F, 0, 0); rest(this.neck3, 0, -3.25F, -1, -2.6311F, 0, 0);
        rest(this.head, 0, -6.1F, -2.6F, 0, 0, 0); rest(this.jaw, 0, 0.2F, -1.6F, 0.10472F, 0, 0); rest(this.hat, 0, -3, -0.3F, -0.20944F, 0, 0.27925F);
        rest(this.mane, 0, 0, 0, 0, 0, 0);
        rest(this.lock0, -1.2F, -2.6F, 0.1F, -0.58928F, 2.7583F, 0); rest(this.lock1, -0.6F, -2.6F, 0.7F, -0.56076F, 2.98169F, 0); rest(this.lock2, 0, -2.6F, 1, -0.555F, -3.14159F, 0);
        rest(this.lock3, 0.6F, -2.6F, 0.7F, -0.56076F, -2.98169F, 0); rest(this.lock4, 1.2F, -2.6F, 0.1F, -0.58928F, -2.7583F, 0);
        rest(this.lock5, -0.9F, -2.6F, -0.7F, -0.61872F, 2.62768F, 0); rest(this.lock6, 0.9F, -2.6F, -0.7F, -0.61872F, -2.62768F, 0); rest(this.lock7, 0, -2.6F, -0.3F, -0.555F, -3.14159F, 0);
        rest(this.armR, -4.1F, -8.7F, 0, -0.40859F, 0.78492F, 0); rest(this.foreR, 0, 5.6F, 0, -1.21501F, -1.62413F, 0);
        rest(this.armL, 4.1F, -8.7F, 0, -0.91289F, -2.09633F, 0); rest(this.foreL, 0, 5.6F, 0, -2.38244F, 1.62051F, 0);
        rest(this.guitar, -2.1F, -2.3F, -3.7F, 0, 0, -0.55851F); rest(this.strings, 0, 0, 0, 0, 0, 0);
        rest(this.shard0, 11, -16, 19, 0.61087F, 0.7854F, 0); rest(this.shard1, 22, 8, 0, 0.61087F, 1.13446F, 0); rest(this.shard2, 11, -16, -19, 0.61087F, 1.48353F, 0);
        rest(this.shard3, -11, 8, -19, 0.61087F, 1.8326F, 0); rest(this.shard4, -22, -16, 0, 0.61087F, 2.18166F, 0); rest(this.shard5, -11, 8, 19, 0.61087F, 2.53073F, 0);

        // Equals 1 outside the hold and 0 at full hold. At pb = 4.25, phrase2 = 0.5 and so awake =
        // 0.5.
        float awake = 1.0F - phrase2; // beat-driven motion fades out while the phrase pose is held

        // === 1. BOUNCE === (knee dip on every beat, muted during the hold)
        float angle = KNEE * pulse2 * awake;
        // Leg −a, shin +2a and foot −a add up to zero, so the feet stay flat while the hips sink.
        this.hips.f_104201_ += LEG_SUM * (1.0F - Mth.m_14089_(angle));
        this.legR.f_104203_ += -angle;
        this.legL.f_104203_ += -angle;
        this.shinR.f_104203_ += 2.0F * angle;
        this.shinL.f_104203_ += 2.0F * angle;
        this.footR.f_104203_ += -angle;
        this.footL.f_104203_ += -angle;

        // === 2. HELD POSE ===
        float launch = phrase2;
        this.guitar.f_104200_ += LIFT_X * launch;
        this.guitar.f_104201_ += LIFT_Y * launch;
        this.guitar.f_104202_ += LIFT_Z * launch;
        this.guitar.f_104205_ += LIFT_ROT * launch;
        this.armR.f_104203_ += R_UX * launch;
        this.armR.f_104204_ += R_UY * launch;
        this.foreR.f_104203_ += R_FX * launch;
        this.foreR.f_104204_ += R_FY * launch;
        this.armL.f_104203_ += L_UX * launch;
        this.armL.f_104204_ += L_UY * launch;
        this.foreL.f_104203_ += L_FX * launch;
        this.foreL.f_104204_ += L_FY * launch;

        // === 3. LEFT-ARM STRIKE === (second half of each bar, muted during the hold)
        float strike = Mth.m_14036_(Math.min((bar - 2.0F) * 2.0F, (4.0F - bar) * 2.0F), 0.0F, 1.0F) * awake;
        this.armL.f_104203_ += S_UX * strike;
        this.armL.f_104204_ += S_UY * strike;
        this.foreL.f_104203_ += S_FX * strike;
        this.foreL.f_104204_ += S_FY * strike;

        // === 4. NOD & SWAY ===
        float rock = 0.5F + 0.5F * Mth.m_14089_((b - 0.15F) * 2.0F * PI);
        this.neckA.f_104203_ += NOD * pulse2 * awake;
        this.neckB.f_104203_ += NOD * rock * rock * awake;
        this.head.f_104203_ += -NOD * 0.6F * pulse2 * awake;
        // Period of two beats; sway2 trails it by 0.2 beat, and the head tilts half as far against
        // the neck.
        float sway = Mth.m_14031_(b * PI);
        float sway2 = Mth.m_14031_((b - 0.2F) * PI);
        this.neckA.f_104205_ += SWING * sway * launch;
        this.neckB.f_104205_ += SWING * sway2 * launch;
        this.head.f_104205_ += -SWING * 0.5F * sway2 * launch;
        // The (0.5 + launch) factor keeps half of the torso sway outside the hold and 1.5× at full
        // hold.
        this.torso.f_104205_ += 0.04F * sway * (0.5F + launch);
        float hair = Mth.m_14031_((b - 0.35F) * PI);
        // The 0.3 floor lets the mane keep swinging a little even when no pose is held.
        this.mane.f_104205_ += 0.25F * hair * (0.3F + launch);
        this.mane.f_104203_ += 0.1F * rock; // lagged nod with the beat
        // One-beat wobble, shown only during the hold.
        this.hat.f_104205_ += 0.12F * Mth.m_14031_((b - 0.3F) * 2.0F * PI) * launch;
        this.jaw.f_104203_ += 0.15F * launch; // mouth opens during the hold

        // === 5. PLUCK === (right-hand pluck and string shiver on every beat)
        this.foreR.f_104203_ += PLUCK * pulse2 * (0.4F + 0.6F * awake);
        // Decays from 1 on the beat toward 0 at its end. At f = 0.5, snap cubed is 0.125, so the
        // strings grow to at most 1.1.
        float snap = 1.0F - f;
        // The sine term flickers 20 times per beat, giving the shiver.
        this.strings.f_233554_ = 1.0F + SHIVER * snap * snap * snap * (0.5F + 0.5F * Mth.m_14031_(b * 40.0F * PI));

        // === 6. FORMATION === (shards converge and shrink, body parts grow in one after another)
        float form = Mth.m_14036_(this.form, 0, 1);
        // Shards finish their flight at form 0.6, where form / F reaches 1.
        final float F = 0.6F;
        // All six shards converge on the same point, (0, −4, 0).
        shard(shard0, form / F, 0, -4, 0);
        shard(shard1, form / F, 0, -4, 0);
        shard(shard2, form / F, 0, -4, 0);
        shard(shard3, form / F, 0, -4, 0);
        shard(shard4, form / F, 0, -4, 0);
        shard(shard5, form / F, 0, -4, 0);
        // Each window starts at its own threshold: legR 0.12, legL 0.16, pelvis 0.22, chest 0.28,
        // guitar 0.36, armR 0.42, armL 0.48, neckA 0.52, head 0.60. Each lasts 0.35 to 0.40 of
        // form, so the head is the last to finish, at exactly 1.0.
        mould(this.legR, (form - 0.12F) / 0.35F, -10, 8, 0, -1);
        mould(this.legL, (form - 0.16F) / 0.35F, 10, 8, 0, 1);
        mould(this.pelvis, (form - 0.22F) / 0.38F, 0, 8, 10, 1);
        mould(this.chest, (form - 0.28F) / 0.40F, 0, -6, 12, -1);
        mould(this.guitar, (form - 0.36F) / 0.40F, -12, -4, -10, 1);
        mould(this.armR, (form - 0.42F) / 0.40F, -12, -4, 0, 1);
        mould(this.armL, (form - 0.48F) / 0.40F, 12, -4, 0, -1);
        mould(this.neckA, (form - 0.52F) / 0.40F, 0, -12, 8, 1);
        mould(this.head, (form - 0.60F) / 0.40F, 0, -16, 6, -1);
    }

    /**
     * Writes position, rotation, unit scale and visibility. This also undoes the hiding and
     * shrinking done by mould() and shard() on the previous call.
     */
    private void rest(ModelPart p, float x, float y, float z, float rx, float ry, float rz) {
        p.f_104200_ = x; p.f_104201_ = y; p.f_104202_ = z; p.f_104203_ = rx; p.f_104204_ = ry; p.f_104205_ = rz;
        p.f_233553_ = 1; p.f_233554_ = 1; p.f_233555_ = 1; p.f_104207_ = true;
    }

    /**
     * Worked example: for legR at form 0.295, mix is 0.5, so t = 0.5 and k = 0.5 × √0.5 ≈ 0.354.
     * The leg is then pushed by (−3.54, 2.83, 0), twisted by side × (0.6, 1.2, 0.4) and scaled to
     * 0.6.
     */
    private void mould(ModelPart p, float mix, float dx, float dy, float dz, float side) {
        float t = Mth.m_14036_(mix, 0, 1);
        t = t * t * (3 - 2 * t);
        // The (1 − t)^1.5 falloff makes the offset fade faster than the twist, which falls off as
        // (1 − t).
        float k = (1 - t) * Mth.m_14116_(1 - t);
        // A part stays hidden until its window opens, and the parts beneath it are hidden with it.
        p.f_104207_ = t > 0;
        p.f_104200_ += dx * k; p.f_104201_ += dy * k; p.f_104202_ += dz * k;
        p.f_104203_ += 1.2F * side * (1 - t); p.f_104204_ += 2.4F * side * (1 - t); p.f_104205_ += 0.8F * side * (1 - t);
        float s = 0.2F + 0.8F * t;
        p.f_233553_ = s; p.f_233554_ = s; p.f_233555_ = s;
    }

    /**
     * Worked example: at form 0.3, mix is 0.5 and t = 0.25. shard0 then moves a quarter of the way
     * from (11, −16, 19) to (8.25, −13, 14.25) and is scaled to 0.75. At t = 1 it sits on the
     * target with scale 0.
     */
    private void shard(ModelPart p, float mix, float tx, float ty, float tz) {
        float t = Mth.m_14036_(mix, 0, 1);
        t = t * t;
        // Visibility reads the field, so at the default form of 1 the shards are never drawn.
        p.f_104207_ = form < 1;
        p.f_104200_ += (tx - p.f_104200_) * t; p.f_104201_ += (ty - p.f_104201_) * t; p.f_104202_ += (tz - p.f_104202_) * t;
        p.f_104203_ += 3.0F * t; p.f_104204_ += 5.0F * t;
        p.f_233553_ = 1 - t; p.f_233554_ = 1 - t; p.f_233555_ = 1 - t;
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        // Drawing the root draws every child, since all the parts descend from it.
        this.root.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }
}
