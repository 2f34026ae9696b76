/*
 * Defines and animates a bull-like humanoid morph model. createBodyLayer builds the mesh, hanging
 * horns, ears, poll, muzzle, jaw, tail, dewlap and jointed hock/cannon leg segments under the
 * head, body and leg parts, and the constructor looks those children up by the same names. Each
 * pass of m_6973_ resets pivots, lets the superclass and BullPose set a base pose, then layers
 * leg, tail, ear, jaw and dewlap offsets on top. Those offsets are weighted by nine public
 * progress values that BullPose.read fills in, shaped into 0..1 curves by the stateless bump and
 * smoothstep helpers. m_7695_ draws six parts, and renderFirstPersonArm hands first-person drawing
 * to FirstPersonLimbs.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.inomissing.client.BullPose;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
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
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Bull heavy morph: humanoid base with horns, ears, poll, muzzle, jaw,
 * a tail, a dewlap and jointed hind legs (hock and cannon).
 */
public class BullMinotaurModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * The name inside this location matches the one in TEXTURE, so the layer and its 64x64 texture
     * go together.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ushi_ushi_bull_heavy"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ushi_ushi_bull_heavy.png");
    public static final float SCALE = 1.2F;
    /**
     * Factor applied to both arms' pivot components each frame; a pivot component of -5 becomes
     * -8.
     */
    public static final float ARM_WIDE = 1.6F;

    // ── Animation progress values, filled in by BullPose.read ────────
    public float joinedFists;
    public float suddenRush;
    public float chargeDown;
    public float chargeToss;
    public float chokeGrab;
    public float chokeThrow;
    public float hoofStomp;
    public float bellow;
    public float scent;

    /**
     * Child parts cached once so m_6973_ can pose them directly; each is found under the parent it
     * was attached to in createBodyLayer.
     */
    private final ModelPart mHornL;
    private final ModelPart mHornTipL;
    private final ModelPart mHornR;
    private final ModelPart mHornTipR;
    private final ModelPart mEarL;
    private final ModelPart mEarR;
    private final ModelPart mPoll;
    private final ModelPart mMuzzle;
    private final ModelPart mJaw;
    private final ModelPart mTail;
    private final ModelPart mTail2;
    private final ModelPart mDewlap;
    private final ModelPart mHockR;
    private final ModelPart mCannonR;
    private final ModelPart mHockL;
    private final ModelPart mCannonL;

    /**
     * The progress fields start at zero here and stay zero until BullPose.read writes them during
     * the first animation pass.
     */
    public BullMinotaurModel(ModelPart modelPart) {
        super(modelPart);
        this.joinedFists = 0.0F;
        this.suddenRush = 0.0F;
        this.chargeDown = 0.0F;
        this.chargeToss = 0.0F;
        this.chokeGrab = 0.0F;
        this.chokeThrow = 0.0F;
        this.hoofStomp = 0.0F;
        this.bellow = 0.0F;
        this.scent = 0.0F;
        // Names must match the strings used in createBodyLayer, and nested parts (horn tips,
        // mTail2, cannons) are fetched from their parent part rather than from the root, mirroring
        // the nesting there.
        this.mHornL = this.f_102808_.m_171324_("mHornL");
        this.mHornTipL = this.mHornL.m_171324_("mHornTipL");
        this.mHornR = this.f_102808_.m_171324_("mHornR");
        this.mHornTipR = this.mHornR.m_171324_("mHornTipR");
        this.mEarL = this.f_102808_.m_171324_("mEarL");
        this.mEarR = this.f_102808_.m_171324_("mEarR");
        this.mPoll = this.f_102808_.m_171324_("mPoll");
        this.mMuzzle = this.f_102808_.m_171324_("mMuzzle");
        this.mJaw = this.f_102808_.m_171324_("mJaw");
        this.mTail = this.f_102810_.m_171324_("mTail");
        this.mTail2 = this.mTail.m_171324_("mTail2");
        this.mDewlap = this.f_102810_.m_171324_("mDewlap");
        this.mHockR = this.f_102813_.m_171324_("mHockR");
        this.mCannonR = this.mHockR.m_171324_("mCannonR");
        this.mHockL = this.f_102814_.m_171324_("mHockL");
        this.mCannonL = this.mHockL.m_171324_("mCannonL");
    }

    /**
     * Starts from the standard humanoid mesh, declares head and body again with empty cube lists
     * at zero offset, then attaches the bull parts and redefines the arms and legs with their own
     * cubes and texture offsets.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition hornL = head.m_171599_("mHornL", CubeListBuilder.m_171558_().m_171514_(34, 39).m_171488_(0.0F, -1.0F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, -7.0F, 0.0F, 0.0F, 0.0F, -0.1745F));
        hornL.m_171599_("mHornTipL", CubeListBuilder.m_171558_().m_171514_(0, 27).m_171488_(-1.0F, -1.0F, -4.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 0.0F, 0.0F, -0.4363F, 0.3491F, 0.0F));
        PartDefinition hornR = head.m_171599_("mHornR", CubeListBuilder.m_171558_().m_171514_(44, 39).m_171488_(-3.0F, -1.0F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, -7.0F, 0.0F, 0.0F, -0.0F, 0.1745F));
        hornR.m_171599_("mHornTipR", CubeListBuilder.m_171558_().m_171514_(14, 27).m_171488_(-1.0F, -1.0F, -4.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, 0.0F, 0.0F, -0.4363F, -0.3491F, -0.0F));
        head.m_171599_("mEarL", CubeListBuilder.m_171558_().m_171514_(54, 39).m_171488_(0.0F, -1.0F, -1.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, -5.0F, 1.0F, 0.0F, -0.2618F, 0.2094F));
        head.m_171599_("mEarR", CubeListBuilder.m_171558_().m_171514_(0, 44).m_171488_(-3.0F, -1.0F, -1.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, -5.0F, 1.0F, 0.0F, 0.2618F, -0.2094F));
        head.m_171599_("mPoll", CubeListBuilder.m_171558_().m_171514_(18, 34).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -8.0F, -4.0F));
        head.m_171599_("mMuzzle", CubeListBuilder.m_171558_().m_171514_(0, 34).m_171488_(-3.0F, 0.0F, -3.0F, 6.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -3.0F, -4.0F));
        head.m_171599_("mJaw", CubeListBuilder.m_171558_().m_171514_(20, 39).m_171488_(-2.0F, 0.0F, -3.0F, 4.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.0F, -4.0F));
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition tail = body.m_171599_("mTail", CubeListBuilder.m_171558_().m_171514_(52, 16).m_171488_(-0.5F, 0.0F, 0.0F, 1.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.0F, 3.0F, 0.384F, 0.0F, 0.0F));
        tail.m_171599_("mTail2", CubeListBuilder.m_171558_().m_171514_(12, 39).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 7.0F, 0.0F));
        body.m_171599_("mDewlap", CubeListBuilder.m_171558_().m_171514_(32, 34).m_171488_(-3.0F, 0.0F, -1.0F, 6.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.3F, -3.8F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(16, 0).m_171488_(-3.25F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // The legs rest at -0.4363, the hocks at 1.0472 and the cannons at -0.6109 on the same
        // rotation field; the three sum to zero, which the counter-bend in m_6973_ relies on.
        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-3.4F, 0.0F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.9F, 12.0F, 0.0F, -0.4363F, -0.0F, -0.0F));
        PartDefinition hockR = rightLeg.m_171599_("mHockR", CubeListBuilder.m_171558_().m_171514_(36, 16).m_171488_(-2.6F, -1.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 5.0F, 0.0F, 1.0472F, -0.0F, -0.0F));
        hockR.m_171599_("mCannonR", CubeListBuilder.m_171558_().m_171514_(0, 39).m_171488_(-2.1F, 0.0F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(46, 27).m_171488_(-3.1F, 2.0F, -2.5F, 5.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 4.24F, 0.0F, -0.6109F, -0.0F, -0.0F));
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-1.6F, 0.0F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.9F, 12.0F, 0.0F, -0.4363F, 0.0F, 0.0F));
        PartDefinition hockL = leftLeg.m_171599_("mHockL", CubeListBuilder.m_171558_().m_171514_(20, 16).m_171488_(-1.4F, -1.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        hockL.m_171599_("mCannonL", CubeListBuilder.m_171558_().m_171514_(46, 34).m_171488_(-0.9F, 0.0F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(28, 27).m_171488_(-1.9F, 2.0F, -2.5F, 5.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.24F, 0.0F, -0.6109F, 0.0F, 0.0F));
        // Texture offsets given to m_171514_ throughout are positions on this 64 by 64 sheet.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Order matters: pivots are reset, the superclass sets the base pose, BullPose.read fills the
     * progress fields, and only then are BullPose.pose and the extras below run with those fresh
     * values.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Must run before any progress field is read below, or this pass would animate with the
        // previous pass's values.
        BullPose.read(this, entity);

        // walk amount from limbSwingAmount, clamped to 0..1
        float moving = Mth.m_14036_(limbSwingAmount, 0f, 1f);

        // spread the arm pivots wider
        this.f_102811_.f_104200_ *= ARM_WIDE;
        // The multiply is only stable because the pivots were reset above.
        this.f_102811_.f_104202_ *= ARM_WIDE;
        this.f_102812_.f_104200_ *= ARM_WIDE;
        this.f_102812_.f_104202_ *= ARM_WIDE;

        // The walk amount is passed on only when entity.m_20142_() is true; otherwise
        // BullPose.pose gets 0.
        BullPose.pose(this, ageInTicks, entity.m_20142_() ? moving : 0f, joinedFists, suddenRush, chargeDown, chargeToss, chokeGrab, chokeThrow, hoofStomp, bellow, scent);

        // ── extras layered on top of BullPose ──────
        final float charge = bump(suddenRush, 0.00f, 0.20f, 0.24f, 0.30f);
        // charge fades out over 0.24..0.30 while rush fades in over 0.24..0.36, so the two overlap
        // and hand over; at suddenRush 0.27 charge is 0.5.
        final float rush = bump(suddenRush, 0.24f, 0.36f, 0.85f, 1.00f);
        // Multiplying by 1000 and clamping turns toss into an on/off flag: any chargeToss of 0.001
        // or more gives 1.
        final float toss = Mth.m_14036_(chargeToss * 1000f, 0f, 1f);
        // Keeps the lowered charge weight alive into the toss and fades it over the toss's first
        // 30%; with chargeDown 0 and chargeToss 0.15, toss is 1, the smoothstep is 0.5, so
        // charging is 0.5.
        final float charging = Math.max(smoothstep(chargeDown, 0f, 1f), toss * (1f - smoothstep(chargeToss, 0f, 0.30f)));
        final float throwPunch = bump(chargeToss, 0.00f, 0.35f, 0.60f, 1.00f);
        final float bellowAmt = bump(bellow, 0.00f, 0.30f, 0.75f, 1.00f);
        final float sniffAmt = bump(scent, 0.00f, 0.20f, 0.80f, 1.00f);
        final float sniff = Mth.m_14031_(scent * 25.13F);
        // windupAmt falls over 0.50..0.55 while smash rises over the same span, handing one weight
        // to the other.
        final float windupAmt = bump(joinedFists, 0.00f, 0.38f, 0.50f, 0.55f);
        final float smash = bump(joinedFists, 0.50f, 0.55f, 0.75f, 1.00f);
        // Same flag trick as toss: grabClose holds the grab weight while chokeThrow begins and
        // fades it over chokeThrow's first 35%.
        final float grab = Mth.m_14036_(chokeThrow * 1000f, 0f, 1f);
        final float grabClose = Math.max(smoothstep(chokeGrab, 0f, 1f), grab * (1f - smoothstep(chokeThrow, 0f, 0.35f)));
        final float heft = bump(chokeThrow, 0.00f, 0.40f, 0.60f, 1.00f);
        // stomp falls over 0.48..0.556 exactly as stompDrop rises, so the lift passes into the
        // drop without a gap.
        final float stomp = bump(hoofStomp, 0.00f, 0.40f, 0.48f, 0.556f);
        final float stompDrop = bump(hoofStomp, 0.48f, 0.556f, 0.75f, 1.00f);

        // vertical offset added to both legs during rush, stomp and smash
        float bodyY = 2.0f * charge + 1.0f * rush + 1.2f * stompDrop + 0.8f * smash;

        // how strongly an action overrides the normal leg swing (0..1)
        final float legLock = Mth.m_14036_(charge + rush + stomp + stompDrop, 0f, 1f);

        final float step = 0.24f;
        // Every term of bodyY is a product of clamped smoothsteps and so is zero or more, keeping
        // the square root defined; with charge 1 alone, bodyY is 2.0 and walk is sqrt(0.48), about
        // 0.69.
        final float walk = Mth.m_14116_(step * bodyY);

        // ── legs: damped walk swing plus action offsets, hock/cannon counter-bend ──
        float legR = f_102813_.f_104203_ * 0.6f * (1f - legLock);
        // legR above and legL here keep 60% of the leg rotation left by the superclass and
        // BullPose.pose, shrunk further by legLock; a stomp weight of 0.5 alone leaves 0.3 of it.
        float legL = f_102814_.f_104203_ * 0.6f * (1f - legLock);

        float hR = legR - 0.5f * walk - 1.3f * stomp + 0.1f * stompDrop + 0.75f * rush;
        float hL = legL - 0.5f * walk - 0.7f * rush;

        // Only a negative leg angle adds kick, at half strength: legR of -0.4 adds 0.2, while a
        // positive legR adds nothing.
        float kickR = Mth.m_14036_(-legR, 0f, 1f) * 0.5f + walk + 1.2f * stomp;
        float kickL = Mth.m_14036_(-legL, 0f, 1f) * 0.5f + walk;

        // These are added rather than assigned, so they build on whatever value the reset and base
        // pose left.
        f_102813_.f_104201_ += bodyY;
        f_102814_.f_104201_ += bodyY;
        // Assigned, not added: -0.4363F repeats the rest angle from createBodyLayer, so hR and hL
        // act as offsets from the rest pose and any earlier value here is discarded.
        f_102813_.f_104203_ = -0.4363F + hR;
        f_102814_.f_104203_ = -0.4363F + hL;

        // Clears the other two rotation fields of both legs, dropping whatever the superclass or
        // BullPose.pose set on them.
        f_102813_.f_104204_ = 0f;
        f_102814_.f_104204_ = 0f;
        f_102813_.f_104205_ = 0f;
        f_102814_.f_104205_ = 0f;

        mHockR.f_104203_ += kickR;
        mHockL.f_104203_ += kickL;
        // Subtracting the leg offset and the hock kick cancels them down the chain; if the parts
        // start from their layer rest angles (which sum to zero), the cannon's summed angle stays
        // zero whatever hR and kickR are.
        mCannonR.f_104203_ += -(hR + kickR);
        mCannonL.f_104203_ += -(hL + kickL);

        // ── tail: idle sway, lifts when charging or bellowing ─
        float swish = Mth.m_14089_(limbSwing * 0.6662F) * 0.2F * moving;
        // The tail's f_104205_ is assigned outright, while f_104203_ on the next line is added
        // onto its current value.
        mTail.f_104205_ = Mth.m_14031_(ageInTicks * 0.08F) * 0.15F + swish;
        mTail.f_104203_ += 0.8F * charging + 0.6F * rush + 0.5F * bellowAmt + 0.3F * moving + Mth.m_14031_(ageInTicks * 0.05F) * 0.04F;

        // ── ears: idle flick + flattened back on a charge ────────────
        float wiggleR = Math.max(0f, Mth.m_14031_(ageInTicks * 0.13F) * Mth.m_14031_(ageInTicks * 0.031F));
        // Clamping the product at zero means a flick only shows while the product is positive; the
        // two ears use different rates and an offset so they do not move together.
        float wiggleL = Math.max(0f, Mth.m_14031_(ageInTicks * 0.11F + 2f) * Mth.m_14031_(ageInTicks * 0.027F));
        mEarR.f_104205_ += wiggleR * 0.3F;
        mEarL.f_104205_ += -wiggleL * 0.3F;
        // Both ears take the larger of charging and rush, with opposite signs so they move
        // mirror-wise; at full weight each shifts by 0.6.
        mEarR.f_104204_ += -0.6F * Math.max(charging, rush);
        mEarL.f_104204_ += 0.6F * Math.max(charging, rush);

        // ── jaw: bellow drop with a tremble; scent → soft breathing ──
        mJaw.f_104203_ = 0.6F * bellowAmt + 0.1F * bellowAmt * Mth.m_14031_(ageInTicks * 2.2F) + 0.12F * sniffAmt * Math.max(0f, sniff);

        // ── dewlap bob on the walk ───────────────────────────────────
        mDewlap.f_104203_ = -0.08F * moving * Mth.m_14031_(limbSwing * 1.3324F);
    }

    // 3-point smoothstep: rise 0→1 over [r0,r1], hold 1, fall 1→0 over [f0,f1]
    private static float bump(float x, float r0, float r1, float f0, float f1) {
        // The result holds at 1 between r1 and f0 and is 0 outside [r0, f1]; with bump(x, 0, 0.2,
        // 0.24, 0.3) and x = 0.1 the rise gives 0.5 and the fall term is still 1, so the result is
        // 0.5.
        return smoothstep(x, r0, r1) * (1 - smoothstep(x, f0, f1));
    }

    private static float smoothstep(float x, float l, float r) {
        // Callers must pass l different from r, or the division is by zero; the clamp keeps t in
        // 0..1 so inputs outside the range give flat 0 or 1.
        float t = Mth.m_14036_((x - l) / (r - l), 0f, 1f);
        return t * t * (3 - 2 * t);
    }

    /**
     * Only these six parts are drawn; every extra part was attached beneath head, body or a leg,
     * so it is reached through one of them.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexBuilder, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102808_.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102813_.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102814_.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns whatever FirstPersonLimbs.leg reports when overlay is set; the plain arm path always
     * reports true.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean overlay) {
        if (overlay) {
            // With overlay set, the leg part for the given side is passed on instead of the arm.
            return FirstPersonLimbs.leg(this.getLeg(arm), false, arm, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        // A null second argument is passed here, where the overlay path passes the leg part.
        FirstPersonLimbs.render(this.m_102851_(arm), null, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        return true;
    }
}
