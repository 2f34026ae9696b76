/*
 * Builds and animates a figure wrapped into a spinning ring, with two fainter trailing copies. The
 * body, leg and arm boxes are laid out as slices around that ring on a 64 by 64 skin grid.
 * createBodyLayer defines the part tree, and the constructor picks out the hoop, the two ghost
 * groups and every wide and slim arm slice by name. m_6973_ then turns the ring by the public roll
 * field, lifts it from the LIFT table, and chooses which arm set and which skin-layer slices are
 * shown. m_7695_ draws the ring first with the ghosts hidden, then draws the ghosts alone through
 * a second consumer at reduced alpha. The two methods share renderedEntity and the parts'
 * f_104207_ flags, so m_6973_ has to run before m_7695_ for the same entity.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.inomissing.client.MorphSkins;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Every box that draws hangs under the hoop part or under one of its two ghost children, so
 * turning or lifting the hoop moves the whole figure at once. The standard humanoid parts stay in
 * the tree but are given no boxes in createBodyLayer. T is bounded by LivingEntity because m_6973_
 * keeps the entity for the later ghost pass and tests whether it is a client player.
 */
public class ShariHoopModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Layer key with namespace inomissing, path shari_hoop and layer name main. The root handed to
     * the constructor has to be baked from the definition that createBodyLayer returns. The
     * constructor looks up 99 children by the exact names used there (hoop, two ghosts and 96 arm
     * slices), and they cannot be found in any other tree.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "shari_hoop"), "main");
    /**
     * Equals the outer radius of the base ring. Slice centres sit 7.162 from the hoop pivot, and
     * their boxes run from -2 to 2 across the ring, so 7.162 + 2 = 9.162. The hoop pivot sits at y
     * 14.838, so a circle of this radius around it reaches down to 14.838 + 9.162 = 24 before any
     * lift is applied.
     */
    public static final float ROLL_RADIUS = 9.162F;

    /**
     * Matches the -0.35 radian tilt that hoopGhost1 gets in createBodyLayer, so the first ghost
     * trails the ring by about 20 degrees.
     */
    private static final float GHOST_LAG_1 = 0.35F;
    /**
     * Matches hoopGhost2's -0.7 radian tilt, which is twice the first ghost's lag and about 40
     * degrees behind the ring.
     */
    private static final float GHOST_LAG_2 = 0.7F;
    /**
     * Alpha factor for hoopGhost1 in the second pass of m_7695_: an incoming alpha of 1.0 becomes
     * 0.45.
     */
    private static final float GHOST_ALPHA_1 = 0.45F;
    /**
     * Alpha factor for hoopGhost2, about half of the first ghost's, so the farther copy is the
     * fainter one: an alpha of 1.0 becomes 0.22.
     */
    private static final float GHOST_ALPHA_2 = 0.22F;

    /**
     * Upward offset of the hoop, sampled evenly over one full roll and interpolated between samples.
     */
    private static final float[] LIFT = {0.444F, 0.417F, 0.335F, 0.425F, 0.444F, 0.427F, 0.337F, 0.423F,
            0.442F, 0.425F, 0.335F, 0.421F, 0.440F, 0.423F, 0.333F, 0.419F, 0.438F, 0.421F,
            0.331F, 0.417F, 0.436F, 0.419F,
            0.496F, 0.852F, 1.132F, 1.334F, 1.456F, 1.497F, 1.456F, 1.335F, 1.135F, 0.855F,
            0.500F, 0.855F, 1.135F, 1.335F, 1.456F, 1.497F, 1.456F, 1.334F, 1.132F, 0.852F,
            0.496F, 0.427F, 0.444F, 0.425F, 0.337F, 0.427F, 0.444F, 0.427F, 0.337F, 0.425F,
            0.444F, 0.427F, 0.337F, 0.423F, 0.442F, 0.425F, 0.335F, 0.421F, 0.440F, 0.423F,
            0.333F, 0.419F, 0.438F, 0.421F, 0.331F, 0.417F, 0.436F, 0.419F, 0.337F, 0.427F};

    /**
     * Ring angle in radians, copied into the hoop's f_104203_ on each m_6973_ call. Nothing in
     * this class writes it, so the caller must set it before the model is posed. For the LIFT
     * lookup it is taken as a fraction of one full turn, so 0 and 2π give the same lift.
     */
    public float roll;

    /**
     * Parent of every box that is drawn: its rotation and lift carry the whole figure and both
     * ghosts. m_7695_ applies its transform again by hand before drawing the ghosts.
     */
    private final ModelPart hoop;
    /**
     * First trailing copy, a child of hoop. It is switched off for the main pass in m_7695_ and
     * drawn on its own afterwards.
     */
    private final ModelPart ghost1;
    /**
     * Second trailing copy, handled like ghost1 but drawn after it and fainter.
     */
    private final ModelPart ghost2;
    /**
     * Every wide arm slice of the hoop and of both ghosts, inner and outer, 48 parts in all.
     * m_6973_ switches them on or off together, always opposite to slimArms.
     */
    private final ModelPart[] wideArms;
    /**
     * The 48 slim arm slices, built the same way as wideArms and shown only when the skin is slim.
     */
    private final ModelPart[] slimArms;
    /**
     * Entity from the latest m_6973_ call, read by m_7695_ to choose the ghost texture. It stays
     * null until the first posing, and while it is null m_7695_ skips the ghosts. Each call
     * overwrites it, so it is only right for a render that follows the posing of that same entity.
     */
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * Lookups follow the tree from createBodyLayer. hoop comes from the root and the ghosts come
     * from hoop. Each ghost arm is fetched from its own ghost parent, because ghost slices are
     * children of hoopGhost1 or hoopGhost2, not of hoop.
     */
    public ShariHoopModel(ModelPart root) {
        super(root);
        // Asking the root directly for hoopGhost1 or any slice would not find it, since those are
        // nested one or two levels down.
        this.hoop = root.m_171324_("hoop");
        this.ghost1 = this.hoop.m_171324_("hoopGhost1");
        this.ghost2 = this.hoop.m_171324_("hoopGhost2");
        // m_6973_ only loops over this array to set one flag, so the order does not matter. Each
        // inner slice is listed next to its outer slice to make gaps easy to spot.
        this.wideArms = new ModelPart[]{this.hoop.m_171324_("rightArmWide0"), this.hoop.m_171324_("rightArmWideOuter0"),
                this.hoop.m_171324_("rightArmWide1"), this.hoop.m_171324_("rightArmWideOuter1"),
                this.hoop.m_171324_("rightArmWide2"), this.hoop.m_171324_("rightArmWideOuter2"),
                this.hoop.m_171324_("rightArmWide3"), this.hoop.m_171324_("rightArmWideOuter3"),
                this.hoop.m_171324_("rightArmWide4"), this.hoop.m_171324_("rightArmWideOuter4"),
                this.hoop.m_171324_("rightArmWide5"), this.hoop.m_171324_("rightArmWideOuter5"),
                this.hoop.m_171324_("leftArmWide0"), this.hoop.m_171324_("leftArmWideOuter0"),
                this.hoop.m_171324_("leftArmWide1"), this.hoop.m_171324_("leftArmWideOuter1"),
                this.hoop.m_171324_("leftArmWide2"), this.hoop.m_171324_("leftArmWideOuter2"),
                this.hoop.m_171324_("leftArmWide3"), this.hoop.m_171324_("leftArmWideOuter3"),
                this.hoop.m_171324_("leftArmWide4"), this.hoop.m_171324_("leftArmWideOuter4"),
                this.hoop.m_171324_("leftArmWide5"), this.hoop.m_171324_("leftArmWideOuter5"),
                this.ghost1.m_171324_("rightArmWideGhost10"), this.ghost1.m_171324_("rightArmWideGhost11"),
                this.ghost1.m_171324_("rightArmWideGhost12"), this.ghost1.m_171324_("rightArmWideGhost13"),
                this.ghost1.m_171324_("rightArmWideGhost14"), this.ghost1.m_171324_("rightArmWideGhost15"),
                this.ghost1.m_171324_("leftArmWideGhost10"), this.ghost1.m_171324_("leftArmWideGhost11"),
                this.ghost1.m_171324_("leftArmWideGhost12"), this.ghost1.m_171324_("leftArmWideGhost13"),
                this.ghost1.m_171324_("leftArmWideGhost14"), this.ghost1.m_171324_("leftArmWideGhost15"),
                this.ghost2.m_171324_("rightArmWideGhost20"), this.ghost2.m_171324_("rightArmWideGhost21"),
                this.ghost2.m_171324_("rightArmWideGhost22"), this.ghost2.m_171324_("rightArmWideGhost23"),
                this.ghost2.m_171324_("rightArmWideGhost24"), this.ghost2.m_171324_("rightArmWideGhost25"),
                this.ghost2.m_171324_("leftArmWideGhost20"), this.ghost2.m_171324_("leftArmWideGhost21"),
                this.ghost2.m_171324_("leftArmWideGhost22"), this.ghost2.m_171324_("leftArmWideGhost23"),
                this.ghost2.m_171324_("leftArmWideGhost24"), this.ghost2.m_171324_("leftArmWideGhost25")};
        // Same layout as wideArms but holding the 3-wide slim slices. Both arrays must list every
        // arm slice of their kind. A slice left out would keep whatever flag it last had while the
        // other set is shown.
        this.slimArms = new ModelPart[]{this.hoop.m_171324_("rightArmSlim0"), this.hoop.m_171324_("rightArmSlimOuter0"),
                this.hoop.m_171324_("rightArmSlim1"), this.hoop.m_171324_("rightArmSlimOuter1"),
                this.hoop.m_171324_("rightArmSlim2"), this.hoop.m_171324_("rightArmSlimOuter2"),
                this.hoop.m_171324_("rightArmSlim3"), this.hoop.m_171324_("rightArmSlimOuter3"),
                this.hoop.m_171324_("rightArmSlim4"), this.hoop.m_171324_("rightArmSlimOuter4"),
                this.hoop.m_171324_("rightArmSlim5"), this.hoop.m_171324_("rightArmSlimOuter5"),
                this.hoop.m_171324_("leftArmSlim0"), this.hoop.m_171324_("leftArmSlimOuter0"),
                this.hoop.m_171324_("leftArmSlim1"), this.hoop.m_171324_("leftArmSlimOuter1"),
                this.hoop.m_171324_("leftArmSlim2"), this.hoop.m_171324_("leftArmSlimOuter2"),
                this.hoop.m_171324_("leftArmSlim3"), this.hoop.m_171324_("leftArmSlimOuter3"),
                this.hoop.m_171324_("leftArmSlim4"), this.hoop.m_171324_("leftArmSlimOuter4"),
                this.hoop.m_171324_("leftArmSlim5"), this.hoop.m_171324_("leftArmSlimOuter5"),
                this.ghost1.m_171324_("rightArmSlimGhost10"), this.ghost1.m_171324_("rightArmSlimGhost11"),
                this.ghost1.m_171324_("rightArmSlimGhost12"), this.ghost1.m_171324_("rightArmSlimGhost13"),
                this.ghost1.m_171324_("rightArmSlimGhost14"), this.ghost1.m_171324_("rightArmSlimGhost15"),
                this.ghost1.m_171324_("leftArmSlimGhost10"), this.ghost1.m_171324_("leftArmSlimGhost11"),
                this.ghost1.m_171324_("leftArmSlimGhost12"), this.ghost1.m_171324_("leftArmSlimGhost13"),
                this.ghost1.m_171324_("leftArmSlimGhost14"), this.ghost1.m_171324_("leftArmSlimGhost15"),
                this.ghost2.m_171324_("rightArmSlimGhost20"), this.ghost2.m_171324_("rightArmSlimGhost21"),
                this.ghost2.m_171324_("rightArmSlimGhost22"), this.ghost2.m_171324_("rightArmSlimGhost23"),
                this.ghost2.m_171324_("rightArmSlimGhost24"), this.ghost2.m_171324_("rightArmSlimGhost25"),
                this.ghost2.m_171324_("leftArmSlimGhost20"), this.ghost2.m_171324_("leftArmSlimGhost21"),
                this.ghost2.m_171324_("leftArmSlimGhost22"), this.ghost2.m_171324_("leftArmSlimGhost23"),
                this.ghost2.m_171324_("leftArmSlimGhost24"), this.ghost2.m_171324_("leftArmSlimGhost25")};
    }

    /**
     * Starts from the standard humanoid mesh and empties its six main parts. It then hangs 86
     * boxes directly under hoop: six inner and six outer slices for the body, each leg, and each
     * wide and slim arm, plus the head and its outer layer. Each ghost group holds 43 inner-only
     * boxes. The result is a 64 by 64 textured layer.
     */
    public static LayerDefinition createBodyLayer() {
        // Standard humanoid mesh with no cube deformation and no y offset. The parts re-added
        // below replace its head, body, arms and legs with empty ones, so those names stay in the
        // tree but hold no boxes.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        // Pivots keep the usual humanoid values: the head and body at the origin, the arms at x ±5
        // and y 2, and the legs at x ±1.9 and y 12.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The body, legs and arms are each split into six segments bent around the hoop.
        PartDefinition hoop = root.m_171599_("hoop", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 14.838F, 0.0F));
        // Placement rule shared by every body and leg slice: a slice at angle θ sits at y =
        // 7.162·sin θ and z = -7.162·cos θ, with x rotation θ. For body0, θ = -0.3491 (-20°) gives
        // y = -2.4495 and z = -6.7301. Body, legs and arms take 18 slots 20° apart, which closes
        // the ring at 360°.
        hoop.m_171599_("body0", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.0F, 0.6355F, 0.0F)),
                PartPose.m_171423_(0.0F, -2.4495F, -6.7301F, -0.3491F, 0.0F, 0.0F));
        // Each outer slice copies its inner slice's pose and box, but takes its UV 16 rows lower
        // (v 32 instead of 16) and grows by a further 0.25 on every axis. This wraps the inner
        // slice as a second skin layer, which m_6973_ can hide through shown().
        hoop.m_171599_("bodyOuter0", CubeListBuilder.m_171558_().m_171514_(16, 32).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.25F, 0.8855F, 0.25F)),
                PartPose.m_171423_(0.0F, -2.4495F, -6.7301F, -0.3491F, 0.0F, 0.0F));
        // Each later slice grows by another 0.002 in x and z (0, 0.002 … 0.01, and 0.25 … 0.26 for
        // the outer ones), so overlapping neighbours never have side faces in exactly the same
        // plane. The y growth of 0.6355 stretches each 2-high box to 3.271. That is a little more
        // than the 3.18 chord that a 20° step spans at radius 9.162, so neighbouring slices
        // overlap and leave no gaps.
        hoop.m_171599_("body1", CubeListBuilder.m_171558_().m_171514_(16, 18).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.002F, 0.6355F, 0.002F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.162F, 0.0F, 0.0F, 0.0F));
        hoop.m_171599_("bodyOuter1", CubeListBuilder.m_171558_().m_171514_(16, 34).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.252F, 0.8855F, 0.252F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.162F, 0.0F, 0.0F, 0.0F));
        // The UV v steps by 2 per slice, matching each box's height of 2. Side faces start 4 rows
        // below v (the box depth), so the six body slices cover rows 20–21, 22–23 and so on up to
        // 30–31, in turn.
        hoop.m_171599_("body2", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.004F, 0.6355F, 0.004F)),
                PartPose.m_171423_(0.0F, 2.4495F, -6.7301F, 0.3491F, 0.0F, 0.0F));
        hoop.m_171599_("bodyOuter2", CubeListBuilder.m_171558_().m_171514_(16, 36).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.254F, 0.8855F, 0.254F)),
                PartPose.m_171423_(0.0F, 2.4495F, -6.7301F, 0.3491F, 0.0F, 0.0F));
        // body3 to body5 each step on by 20°. For θ = 0.6981 (40°): y = 7.162·sin 40° = 4.6036 and
        // z = -7.162·cos 40° = -5.4864.
        hoop.m_171599_("body3", CubeListBuilder.m_171558_().m_171514_(16, 22).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.006F, 0.6355F, 0.006F)),
                PartPose.m_171423_(0.0F, 4.6036F, -5.4864F, 0.6981F, 0.0F, 0.0F));
        hoop.m_171599_("bodyOuter3", CubeListBuilder.m_171558_().m_171514_(16, 38).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.256F, 0.8855F, 0.256F)),
                PartPose.m_171423_(0.0F, 4.6036F, -5.4864F, 0.6981F, 0.0F, 0.0F));
        hoop.m_171599_("body4", CubeListBuilder.m_171558_().m_171514_(16, 24).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.008F, 0.6355F, 0.008F)),
                PartPose.m_171423_(0.0F, 6.2025F, -3.581F, 1.0472F, 0.0F, 0.0F));
        hoop.m_171599_("bodyOuter4", CubeListBuilder.m_171558_().m_171514_(16, 40).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.258F, 0.8855F, 0.258F)),
                PartPose.m_171423_(0.0F, 6.2025F, -3.581F, 1.0472F, 0.0F, 0.0F));
        hoop.m_171599_("body5", CubeListBuilder.m_171558_().m_171514_(16, 26).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.01F, 0.6355F, 0.01F)),
                PartPose.m_171423_(0.0F, 7.0532F, -1.2437F, 1.3963F, 0.0F, 0.0F));
        hoop.m_171599_("bodyOuter5", CubeListBuilder.m_171558_().m_171514_(16, 42).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.26F, 0.8855F, 0.26F)),
                PartPose.m_171423_(0.0F, 7.0532F, -1.2437F, 1.3963F, 0.0F, 0.0F));
        // Leg slices continue the ring from 100° (1.7453), right after body5 at 80°, up to 200°.
        // The last one is written as -2.7925, which is the same angle.
        hoop.m_171599_("rightLeg0", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F, 0.6355F, 0.0F)),
                PartPose.m_171423_(0.0F, 7.0532F, 1.2437F, 1.7453F, 0.0F, 0.0F));
        hoop.m_171599_("rightLegOuter0", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.25F, 0.8855F, 0.25F)),
                PartPose.m_171423_(0.0F, 7.0532F, 1.2437F, 1.7453F, 0.0F, 0.0F));
        hoop.m_171599_("rightLeg1", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.002F, 0.6355F, 0.002F)),
                PartPose.m_171423_(0.0F, 6.2025F, 3.581F, 2.0944F, 0.0F, 0.0F));
        hoop.m_171599_("rightLegOuter1", CubeListBuilder.m_171558_().m_171514_(0, 34).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.252F, 0.8855F, 0.252F)),
                PartPose.m_171423_(0.0F, 6.2025F, 3.581F, 2.0944F, 0.0F, 0.0F));
        hoop.m_171599_("rightLeg2", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.004F, 0.6355F, 0.004F)),
                PartPose.m_171423_(0.0F, 4.6036F, 5.4864F, 2.4435F, 0.0F, 0.0F));
        hoop.m_171599_("rightLegOuter2", CubeListBuilder.m_171558_().m_171514_(0, 36).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.254F, 0.8855F, 0.254F)),
                PartPose.m_171423_(0.0F, 4.6036F, 5.4864F, 2.4435F, 0.0F, 0.0F));
        hoop.m_171599_("rightLeg3", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.006F, 0.6355F, 0.006F)),
                PartPose.m_171423_(0.0F, 2.4495F, 6.7301F, 2.7925F, 0.0F, 0.0F));
        hoop.m_171599_("rightLegOuter3", CubeListBuilder.m_171558_().m_171514_(0, 38).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.256F, 0.8855F, 0.256F)),
                PartPose.m_171423_(0.0F, 2.4495F, 6.7301F, 2.7925F, 0.0F, 0.0F));
        // rightLeg4 sits at θ = π, which puts it at y 0 and z +7.162, directly opposite body1
        // across the ring.
        hoop.m_171599_("rightLeg4", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.008F, 0.6355F, 0.008F)),
                PartPose.m_171423_(0.0F, 0.0F, 7.162F, 3.1416F, 0.0F, 0.0F));
        hoop.m_171599_("rightLegOuter4", CubeListBuilder.m_171558_().m_171514_(0, 40).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.258F, 0.8855F, 0.258F)),
                PartPose.m_171423_(0.0F, 0.0F, 7.162F, 3.1416F, 0.0F, 0.0F));
        hoop.m_171599_("rightLeg5", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.01F, 0.6355F, 0.01F)),
                PartPose.m_171423_(0.0F, -2.4495F, 6.7301F, -2.7925F, 0.0F, 0.0F));
        hoop.m_171599_("rightLegOuter5", CubeListBuilder.m_171558_().m_171514_(0, 42).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.26F, 0.8855F, 0.26F)),
                PartPose.m_171423_(0.0F, -2.4495F, 6.7301F, -2.7925F, 0.0F, 0.0F));
        // Left leg slices share the right leg's poses and differ only in their box and UV. The box
        // spans x -0.1 to 3.9 instead of -3.9 to 0.1. Inner slices take their UV from u 16 and
        // outer slices from u 0, both starting at row 48.
        hoop.m_171599_("leftLeg0", CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F, 0.6355F, 0.0F)),
                PartPose.m_171423_(0.0F, 7.0532F, 1.2437F, 1.7453F, 0.0F, 0.0F));
        hoop.m_171599_("leftLegOuter0", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.25F, 0.8855F, 0.25F)),
                PartPose.m_171423_(0.0F, 7.0532F, 1.2437F, 1.7453F, 0.0F, 0.0F));
        hoop.m_171599_("leftLeg1", CubeListBuilder.m_171558_().m_171514_(16, 50).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.002F, 0.6355F, 0.002F)),
                PartPose.m_171423_(0.0F, 6.2025F, 3.581F, 2.0944F, 0.0F, 0.0F));
        hoop.m_171599_("leftLegOuter1", CubeListBuilder.m_171558_().m_171514_(0, 50).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.252F, 0.8855F, 0.252F)),
                PartPose.m_171423_(0.0F, 6.2025F, 3.581F, 2.0944F, 0.0F, 0.0F));
        hoop.m_171599_("leftLeg2", CubeListBuilder.m_171558_().m_171514_(16, 52).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.004F, 0.6355F, 0.004F)),
                PartPose.m_171423_(0.0F, 4.6036F, 5.4864F, 2.4435F, 0.0F, 0.0F));
        hoop.m_171599_("leftLegOuter2", CubeListBuilder.m_171558_().m_171514_(0, 52).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.254F, 0.8855F, 0.254F)),
                PartPose.m_171423_(0.0F, 4.6036F, 5.4864F, 2.4435F, 0.0F, 0.0F));
        hoop.m_171599_("leftLeg3", CubeListBuilder.m_171558_().m_171514_(16, 54).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.006F, 0.6355F, 0.006F)),
                PartPose.m_171423_(0.0F, 2.4495F, 6.7301F, 2.7925F, 0.0F, 0.0F));
        hoop.m_171599_("leftLegOuter3", CubeListBuilder.m_171558_().m_171514_(0, 54).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.256F, 0.8855F, 0.256F)),
                PartPose.m_171423_(0.0F, 2.4495F, 6.7301F, 2.7925F, 0.0F, 0.0F));
        hoop.m_171599_("leftLeg4", CubeListBuilder.m_171558_().m_171514_(16, 56).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.008F, 0.6355F, 0.008F)),
                PartPose.m_171423_(0.0F, 0.0F, 7.162F, 3.1416F, 0.0F, 0.0F));
        hoop.m_171599_("leftLegOuter4", CubeListBuilder.m_171558_().m_171514_(0, 56).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.258F, 0.8855F, 0.258F)),
                PartPose.m_171423_(0.0F, 0.0F, 7.162F, 3.1416F, 0.0F, 0.0F));
        hoop.m_171599_("leftLeg5", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.01F, 0.6355F, 0.01F)),
                PartPose.m_171423_(0.0F, -2.4495F, 6.7301F, -2.7925F, 0.0F, 0.0F));
        hoop.m_171599_("leftLegOuter5", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.26F, 0.8855F, 0.26F)),
                PartPose.m_171423_(0.0F, -2.4495F, 6.7301F, -2.7925F, 0.0F, 0.0F));
        // Arm slices do not follow the body's rule. With rotation θ they sit at y = -7.162·sin θ
        // and z = 7.162·cos θ, which is the slot for θ + 180°, so each arm box is turned half a
        // turn from its slot. rightArmWide0 has θ = 2.4435 (140°) and lands in the -40° slot at y
        // -4.6036, z -5.4864, just before body0. The x range -8 to -4 puts the arm beside the
        // body's -4 to 4.
        hoop.m_171599_("rightArmWide0", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F, 0.6355F, 0.0F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmWideOuter0", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.25F, 0.8855F, 0.25F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmWide1", CubeListBuilder.m_171558_().m_171514_(40, 18).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.002F, 0.6355F, 0.002F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmWideOuter1", CubeListBuilder.m_171558_().m_171514_(40, 34).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.252F, 0.8855F, 0.252F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        // Arms 0 to 5 fill the slots from -40° down to -140°. That last slot sits next to
        // rightLeg5 at -160°, which closes the ring.
        hoop.m_171599_("rightArmWide2", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.004F, 0.6355F, 0.004F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmWideOuter2", CubeListBuilder.m_171558_().m_171514_(40, 36).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.254F, 0.8855F, 0.254F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmWide3", CubeListBuilder.m_171558_().m_171514_(40, 22).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.006F, 0.6355F, 0.006F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmWideOuter3", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.256F, 0.8855F, 0.256F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmWide4", CubeListBuilder.m_171558_().m_171514_(40, 24).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.008F, 0.6355F, 0.008F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmWideOuter4", CubeListBuilder.m_171558_().m_171514_(40, 40).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.258F, 0.8855F, 0.258F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmWide5", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.01F, 0.6355F, 0.01F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmWideOuter5", CubeListBuilder.m_171558_().m_171514_(40, 42).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.26F, 0.8855F, 0.26F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        // Left wide arms mirror the right ones at x 4 to 8 and use the same poses. Their inner UV
        // starts at u 32 and their outer UV at u 48, both on row 48.
        hoop.m_171599_("leftArmWide0", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F, 0.6355F, 0.0F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmWideOuter0", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.25F, 0.8855F, 0.25F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmWide1", CubeListBuilder.m_171558_().m_171514_(32, 50).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.002F, 0.6355F, 0.002F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmWideOuter1", CubeListBuilder.m_171558_().m_171514_(48, 50).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.252F, 0.8855F, 0.252F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmWide2", CubeListBuilder.m_171558_().m_171514_(32, 52).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.004F, 0.6355F, 0.004F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmWideOuter2", CubeListBuilder.m_171558_().m_171514_(48, 52).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.254F, 0.8855F, 0.254F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmWide3", CubeListBuilder.m_171558_().m_171514_(32, 54).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.006F, 0.6355F, 0.006F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmWideOuter3", CubeListBuilder.m_171558_().m_171514_(48, 54).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.256F, 0.8855F, 0.256F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmWide4", CubeListBuilder.m_171558_().m_171514_(32, 56).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.008F, 0.6355F, 0.008F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmWideOuter4", CubeListBuilder.m_171558_().m_171514_(48, 56).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.258F, 0.8855F, 0.258F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmWide5", CubeListBuilder.m_171558_().m_171514_(32, 58).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.01F, 0.6355F, 0.01F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmWideOuter5", CubeListBuilder.m_171558_().m_171514_(48, 58).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.26F, 0.8855F, 0.26F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        // Slim arms reuse every wide pose and UV origin but are 3 wide: x -7 to -4 on the right
        // and 4 to 7 on the left. Their outer edge is therefore one unit in from the wide arm's
        // edge. m_6973_ always gives them the opposite flag to the wide slices.
        hoop.m_171599_("rightArmSlim0", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F, 0.6355F, 0.0F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmSlimOuter0", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.25F, 0.8855F, 0.25F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmSlim1", CubeListBuilder.m_171558_().m_171514_(40, 18).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.002F, 0.6355F, 0.002F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmSlimOuter1", CubeListBuilder.m_171558_().m_171514_(40, 34).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.252F, 0.8855F, 0.252F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmSlim2", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.004F, 0.6355F, 0.004F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmSlimOuter2", CubeListBuilder.m_171558_().m_171514_(40, 36).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.254F, 0.8855F, 0.254F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmSlim3", CubeListBuilder.m_171558_().m_171514_(40, 22).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.006F, 0.6355F, 0.006F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmSlimOuter3", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.256F, 0.8855F, 0.256F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmSlim4", CubeListBuilder.m_171558_().m_171514_(40, 24).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.008F, 0.6355F, 0.008F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmSlimOuter4", CubeListBuilder.m_171558_().m_171514_(40, 40).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.258F, 0.8855F, 0.258F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmSlim5", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.01F, 0.6355F, 0.01F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        hoop.m_171599_("rightArmSlimOuter5", CubeListBuilder.m_171558_().m_171514_(40, 42).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.26F, 0.8855F, 0.26F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        // The left slim slices start at x 4 like the wide ones, so only their outer edge moves in
        // from 8 to 7.
        hoop.m_171599_("leftArmSlim0", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F, 0.6355F, 0.0F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmSlimOuter0", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.25F, 0.8855F, 0.25F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmSlim1", CubeListBuilder.m_171558_().m_171514_(32, 50).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.002F, 0.6355F, 0.002F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmSlimOuter1", CubeListBuilder.m_171558_().m_171514_(48, 50).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.252F, 0.8855F, 0.252F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmSlim2", CubeListBuilder.m_171558_().m_171514_(32, 52).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.004F, 0.6355F, 0.004F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmSlimOuter2", CubeListBuilder.m_171558_().m_171514_(48, 52).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.254F, 0.8855F, 0.254F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmSlim3", CubeListBuilder.m_171558_().m_171514_(32, 54).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.006F, 0.6355F, 0.006F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmSlimOuter3", CubeListBuilder.m_171558_().m_171514_(48, 54).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.256F, 0.8855F, 0.256F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmSlim4", CubeListBuilder.m_171558_().m_171514_(32, 56).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.008F, 0.6355F, 0.008F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmSlimOuter4", CubeListBuilder.m_171558_().m_171514_(48, 56).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.258F, 0.8855F, 0.258F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmSlim5", CubeListBuilder.m_171558_().m_171514_(32, 58).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.01F, 0.6355F, 0.01F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        hoop.m_171599_("leftArmSlimOuter5", CubeListBuilder.m_171558_().m_171514_(48, 58).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.26F, 0.8855F, 0.26F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        // The head is not in a ring slot. It sits on the smaller radius 5.162 (7.162 - 2, the
        // inner face of the ring) at θ = -1.2217 (-70°). That gives y = 5.162·sin(-70°) = -4.8507
        // and z = -5.162·cos(-70°) = -1.7655, between the arm slots at -60° and -80°.
        hoop.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.8507F, -1.7655F, -1.2217F, 0.0F, 0.0F));
        // Same pose and box as the head, inflated by 0.5 on every side and textured from u 32, row
        // 0. It is the only part that m_6973_ ties to PlayerModelPart.HAT.
        hoop.m_171599_("headOuter", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.5F)),
                PartPose.m_171423_(0.0F, -4.8507F, -1.7655F, -1.2217F, 0.0F, 0.0F));

        // Trailing copies of the hoop, rotated back and slightly shrunk, drawn translucent as a motion blur.
        PartDefinition ghost1 = hoop.m_171599_("hoopGhost1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.35F, 0.0F, 0.0F));
        // Ghost slices copy the live ring's poses and UVs slot by slot, but only for the inner
        // layer. No outer slices are made for the ghosts, so the skin's second layer never shows
        // on them. Their x and z growth is negative, starting at -0.03 and rising by 0.002 to
        // -0.02. Each is therefore 0.03 thinner than the live slice in the same slot.
        ghost1.m_171599_("bodyGhost10", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.03F, 0.6355F, -0.03F)),
                PartPose.m_171423_(0.0F, -2.4495F, -6.7301F, -0.3491F, 0.0F, 0.0F));
        ghost1.m_171599_("bodyGhost11", CubeListBuilder.m_171558_().m_171514_(16, 18).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.028F, 0.6355F, -0.028F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.162F, 0.0F, 0.0F, 0.0F));
        ghost1.m_171599_("bodyGhost12", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.026F, 0.6355F, -0.026F)),
                PartPose.m_171423_(0.0F, 2.4495F, -6.7301F, 0.3491F, 0.0F, 0.0F));
        ghost1.m_171599_("bodyGhost13", CubeListBuilder.m_171558_().m_171514_(16, 22).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.024F, 0.6355F, -0.024F)),
                PartPose.m_171423_(0.0F, 4.6036F, -5.4864F, 0.6981F, 0.0F, 0.0F));
        ghost1.m_171599_("bodyGhost14", CubeListBuilder.m_171558_().m_171514_(16, 24).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.022F, 0.6355F, -0.022F)),
                PartPose.m_171423_(0.0F, 6.2025F, -3.581F, 1.0472F, 0.0F, 0.0F));
        ghost1.m_171599_("bodyGhost15", CubeListBuilder.m_171558_().m_171514_(16, 26).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.02F, 0.6355F, -0.02F)),
                PartPose.m_171423_(0.0F, 7.0532F, -1.2437F, 1.3963F, 0.0F, 0.0F));
        // Ghost leg slices repeat the live leg poses. Their growth again runs from -0.03 to -0.02,
        // starting over for each limb rather than carrying on along the ring, just as the live
        // slices start over at 0.
        ghost1.m_171599_("rightLegGhost10", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.03F, 0.6355F, -0.03F)),
                PartPose.m_171423_(0.0F, 7.0532F, 1.2437F, 1.7453F, 0.0F, 0.0F));
        ghost1.m_171599_("rightLegGhost11", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.028F, 0.6355F, -0.028F)),
                PartPose.m_171423_(0.0F, 6.2025F, 3.581F, 2.0944F, 0.0F, 0.0F));
        ghost1.m_171599_("rightLegGhost12", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.026F, 0.6355F, -0.026F)),
                PartPose.m_171423_(0.0F, 4.6036F, 5.4864F, 2.4435F, 0.0F, 0.0F));
        ghost1.m_171599_("rightLegGhost13", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.024F, 0.6355F, -0.024F)),
                PartPose.m_171423_(0.0F, 2.4495F, 6.7301F, 2.7925F, 0.0F, 0.0F));
        ghost1.m_171599_("rightLegGhost14", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.022F, 0.6355F, -0.022F)),
                PartPose.m_171423_(0.0F, 0.0F, 7.162F, 3.1416F, 0.0F, 0.0F));
        ghost1.m_171599_("rightLegGhost15", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.02F, 0.6355F, -0.02F)),
                PartPose.m_171423_(0.0F, -2.4495F, 6.7301F, -2.7925F, 0.0F, 0.0F));
        ghost1.m_171599_("leftLegGhost10", CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.03F, 0.6355F, -0.03F)),
                PartPose.m_171423_(0.0F, 7.0532F, 1.2437F, 1.7453F, 0.0F, 0.0F));
        ghost1.m_171599_("leftLegGhost11", CubeListBuilder.m_171558_().m_171514_(16, 50).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.028F, 0.6355F, -0.028F)),
                PartPose.m_171423_(0.0F, 6.2025F, 3.581F, 2.0944F, 0.0F, 0.0F));
        ghost1.m_171599_("leftLegGhost12", CubeListBuilder.m_171558_().m_171514_(16, 52).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.026F, 0.6355F, -0.026F)),
                PartPose.m_171423_(0.0F, 4.6036F, 5.4864F, 2.4435F, 0.0F, 0.0F));
        ghost1.m_171599_("leftLegGhost13", CubeListBuilder.m_171558_().m_171514_(16, 54).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.024F, 0.6355F, -0.024F)),
                PartPose.m_171423_(0.0F, 2.4495F, 6.7301F, 2.7925F, 0.0F, 0.0F));
        ghost1.m_171599_("leftLegGhost14", CubeListBuilder.m_171558_().m_171514_(16, 56).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.022F, 0.6355F, -0.022F)),
                PartPose.m_171423_(0.0F, 0.0F, 7.162F, 3.1416F, 0.0F, 0.0F));
        ghost1.m_171599_("leftLegGhost15", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.02F, 0.6355F, -0.02F)),
                PartPose.m_171423_(0.0F, -2.4495F, 6.7301F, -2.7925F, 0.0F, 0.0F));
        // Ghost arms exist in both wide and slim forms, like the live arms. They are also listed
        // in wideArms and slimArms, so the same slim test hides the unused ghost form.
        ghost1.m_171599_("rightArmWideGhost10", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.03F, 0.6355F, -0.03F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        ghost1.m_171599_("rightArmWideGhost11", CubeListBuilder.m_171558_().m_171514_(40, 18).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.028F, 0.6355F, -0.028F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        ghost1.m_171599_("rightArmWideGhost12", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.026F, 0.6355F, -0.026F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        ghost1.m_171599_("rightArmWideGhost13", CubeListBuilder.m_171558_().m_171514_(40, 22).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.024F, 0.6355F, -0.024F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        ghost1.m_171599_("rightArmWideGhost14", CubeListBuilder.m_171558_().m_171514_(40, 24).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.022F, 0.6355F, -0.022F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        ghost1.m_171599_("rightArmWideGhost15", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.02F, 0.6355F, -0.02F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        ghost1.m_171599_("leftArmWideGhost10", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.03F, 0.6355F, -0.03F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        ghost1.m_171599_("leftArmWideGhost11", CubeListBuilder.m_171558_().m_171514_(32, 50).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.028F, 0.6355F, -0.028F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        ghost1.m_171599_("leftArmWideGhost12", CubeListBuilder.m_171558_().m_171514_(32, 52).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.026F, 0.6355F, -0.026F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        ghost1.m_171599_("leftArmWideGhost13", CubeListBuilder.m_171558_().m_171514_(32, 54).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.024F, 0.6355F, -0.024F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        ghost1.m_171599_("leftArmWideGhost14", CubeListBuilder.m_171558_().m_171514_(32, 56).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.022F, 0.6355F, -0.022F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        ghost1.m_171599_("leftArmWideGhost15", CubeListBuilder.m_171558_().m_171514_(32, 58).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.02F, 0.6355F, -0.02F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        // Slim ghost arms keep the 3-wide boxes and the same UV origins as the live slim arms.
        ghost1.m_171599_("rightArmSlimGhost10", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.03F, 0.6355F, -0.03F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        ghost1.m_171599_("rightArmSlimGhost11", CubeListBuilder.m_171558_().m_171514_(40, 18).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.028F, 0.6355F, -0.028F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        ghost1.m_171599_("rightArmSlimGhost12", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.026F, 0.6355F, -0.026F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        ghost1.m_171599_("rightArmSlimGhost13", CubeListBuilder.m_171558_().m_171514_(40, 22).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.024F, 0.6355F, -0.024F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        ghost1.m_171599_("rightArmSlimGhost14", CubeListBuilder.m_171558_().m_171514_(40, 24).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.022F, 0.6355F, -0.022F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        ghost1.m_171599_("rightArmSlimGhost15", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.02F, 0.6355F, -0.02F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        ghost1.m_171599_("leftArmSlimGhost10", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.03F, 0.6355F, -0.03F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        ghost1.m_171599_("leftArmSlimGhost11", CubeListBuilder.m_171558_().m_171514_(32, 50).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.028F, 0.6355F, -0.028F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        ghost1.m_171599_("leftArmSlimGhost12", CubeListBuilder.m_171558_().m_171514_(32, 52).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.026F, 0.6355F, -0.026F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        ghost1.m_171599_("leftArmSlimGhost13", CubeListBuilder.m_171558_().m_171514_(32, 54).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.024F, 0.6355F, -0.024F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        ghost1.m_171599_("leftArmSlimGhost14", CubeListBuilder.m_171558_().m_171514_(32, 56).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.022F, 0.6355F, -0.022F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        ghost1.m_171599_("leftArmSlimGhost15", CubeListBuilder.m_171558_().m_171514_(32, 58).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.02F, 0.6355F, -0.02F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        // The first ghost head shrinks by 0.03 on every side and has no outer layer.
        ghost1.m_171599_("headGhost1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(-0.03F)),
                PartPose.m_171423_(0.0F, -4.8507F, -1.7655F, -1.2217F, 0.0F, 0.0F));

        // Second ghost group, with the same part set as the first. It is tilted -0.7 radians and
        // shrunk by a further 0.03 in x and z (-0.06 rising to -0.05), so the farthest trailing
        // copy is also the thinnest.
        PartDefinition ghost2 = hoop.m_171599_("hoopGhost2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7F, 0.0F, 0.0F));
        ghost2.m_171599_("bodyGhost20", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.06F, 0.6355F, -0.06F)),
                PartPose.m_171423_(0.0F, -2.4495F, -6.7301F, -0.3491F, 0.0F, 0.0F));
        ghost2.m_171599_("bodyGhost21", CubeListBuilder.m_171558_().m_171514_(16, 18).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.058F, 0.6355F, -0.058F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.162F, 0.0F, 0.0F, 0.0F));
        ghost2.m_171599_("bodyGhost22", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.056F, 0.6355F, -0.056F)),
                PartPose.m_171423_(0.0F, 2.4495F, -6.7301F, 0.3491F, 0.0F, 0.0F));
        ghost2.m_171599_("bodyGhost23", CubeListBuilder.m_171558_().m_171514_(16, 22).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.054F, 0.6355F, -0.054F)),
                PartPose.m_171423_(0.0F, 4.6036F, -5.4864F, 0.6981F, 0.0F, 0.0F));
        ghost2.m_171599_("bodyGhost24", CubeListBuilder.m_171558_().m_171514_(16, 24).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.052F, 0.6355F, -0.052F)),
                PartPose.m_171423_(0.0F, 6.2025F, -3.581F, 1.0472F, 0.0F, 0.0F));
        ghost2.m_171599_("bodyGhost25", CubeListBuilder.m_171558_().m_171514_(16, 26).m_171488_(-4.0F, -1.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F, 0.6355F, -0.05F)),
                PartPose.m_171423_(0.0F, 7.0532F, -1.2437F, 1.3963F, 0.0F, 0.0F));
        // Leg growth for the second ghost starts over at -0.06 for each limb, mirroring the first
        // ghost's pattern.
        ghost2.m_171599_("rightLegGhost20", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.06F, 0.6355F, -0.06F)),
                PartPose.m_171423_(0.0F, 7.0532F, 1.2437F, 1.7453F, 0.0F, 0.0F));
        ghost2.m_171599_("rightLegGhost21", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.058F, 0.6355F, -0.058F)),
                PartPose.m_171423_(0.0F, 6.2025F, 3.581F, 2.0944F, 0.0F, 0.0F));
        ghost2.m_171599_("rightLegGhost22", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.056F, 0.6355F, -0.056F)),
                PartPose.m_171423_(0.0F, 4.6036F, 5.4864F, 2.4435F, 0.0F, 0.0F));
        ghost2.m_171599_("rightLegGhost23", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.054F, 0.6355F, -0.054F)),
                PartPose.m_171423_(0.0F, 2.4495F, 6.7301F, 2.7925F, 0.0F, 0.0F));
        ghost2.m_171599_("rightLegGhost24", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.052F, 0.6355F, -0.052F)),
                PartPose.m_171423_(0.0F, 0.0F, 7.162F, 3.1416F, 0.0F, 0.0F));
        ghost2.m_171599_("rightLegGhost25", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(-3.9F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F, 0.6355F, -0.05F)),
                PartPose.m_171423_(0.0F, -2.4495F, 6.7301F, -2.7925F, 0.0F, 0.0F));
        ghost2.m_171599_("leftLegGhost20", CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.06F, 0.6355F, -0.06F)),
                PartPose.m_171423_(0.0F, 7.0532F, 1.2437F, 1.7453F, 0.0F, 0.0F));
        ghost2.m_171599_("leftLegGhost21", CubeListBuilder.m_171558_().m_171514_(16, 50).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.058F, 0.6355F, -0.058F)),
                PartPose.m_171423_(0.0F, 6.2025F, 3.581F, 2.0944F, 0.0F, 0.0F));
        ghost2.m_171599_("leftLegGhost22", CubeListBuilder.m_171558_().m_171514_(16, 52).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.056F, 0.6355F, -0.056F)),
                PartPose.m_171423_(0.0F, 4.6036F, 5.4864F, 2.4435F, 0.0F, 0.0F));
        ghost2.m_171599_("leftLegGhost23", CubeListBuilder.m_171558_().m_171514_(16, 54).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.054F, 0.6355F, -0.054F)),
                PartPose.m_171423_(0.0F, 2.4495F, 6.7301F, 2.7925F, 0.0F, 0.0F));
        ghost2.m_171599_("leftLegGhost24", CubeListBuilder.m_171558_().m_171514_(16, 56).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.052F, 0.6355F, -0.052F)),
                PartPose.m_171423_(0.0F, 0.0F, 7.162F, 3.1416F, 0.0F, 0.0F));
        ghost2.m_171599_("leftLegGhost25", CubeListBuilder.m_171558_().m_171514_(16, 58).m_171488_(-0.1F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F, 0.6355F, -0.05F)),
                PartPose.m_171423_(0.0F, -2.4495F, 6.7301F, -2.7925F, 0.0F, 0.0F));
        // Wide and slim ghost arms are again both present, and the constructor collects both into
        // wideArms and slimArms.
        ghost2.m_171599_("rightArmWideGhost20", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.06F, 0.6355F, -0.06F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        ghost2.m_171599_("rightArmWideGhost21", CubeListBuilder.m_171558_().m_171514_(40, 18).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.058F, 0.6355F, -0.058F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        ghost2.m_171599_("rightArmWideGhost22", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.056F, 0.6355F, -0.056F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        ghost2.m_171599_("rightArmWideGhost23", CubeListBuilder.m_171558_().m_171514_(40, 22).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.054F, 0.6355F, -0.054F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        ghost2.m_171599_("rightArmWideGhost24", CubeListBuilder.m_171558_().m_171514_(40, 24).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.052F, 0.6355F, -0.052F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        ghost2.m_171599_("rightArmWideGhost25", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-8.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F, 0.6355F, -0.05F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        ghost2.m_171599_("leftArmWideGhost20", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.06F, 0.6355F, -0.06F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        ghost2.m_171599_("leftArmWideGhost21", CubeListBuilder.m_171558_().m_171514_(32, 50).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.058F, 0.6355F, -0.058F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        ghost2.m_171599_("leftArmWideGhost22", CubeListBuilder.m_171558_().m_171514_(32, 52).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.056F, 0.6355F, -0.056F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        ghost2.m_171599_("leftArmWideGhost23", CubeListBuilder.m_171558_().m_171514_(32, 54).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.054F, 0.6355F, -0.054F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        ghost2.m_171599_("leftArmWideGhost24", CubeListBuilder.m_171558_().m_171514_(32, 56).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.052F, 0.6355F, -0.052F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        ghost2.m_171599_("leftArmWideGhost25", CubeListBuilder.m_171558_().m_171514_(32, 58).m_171488_(4.0F, -1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F, 0.6355F, -0.05F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        ghost2.m_171599_("rightArmSlimGhost20", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.06F, 0.6355F, -0.06F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        ghost2.m_171599_("rightArmSlimGhost21", CubeListBuilder.m_171558_().m_171514_(40, 18).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.058F, 0.6355F, -0.058F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        ghost2.m_171599_("rightArmSlimGhost22", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.056F, 0.6355F, -0.056F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        ghost2.m_171599_("rightArmSlimGhost23", CubeListBuilder.m_171558_().m_171514_(40, 22).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.054F, 0.6355F, -0.054F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        ghost2.m_171599_("rightArmSlimGhost24", CubeListBuilder.m_171558_().m_171514_(40, 24).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.052F, 0.6355F, -0.052F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        ghost2.m_171599_("rightArmSlimGhost25", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-7.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F, 0.6355F, -0.05F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        ghost2.m_171599_("leftArmSlimGhost20", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.06F, 0.6355F, -0.06F)),
                PartPose.m_171423_(0.0F, -4.6036F, -5.4864F, 2.4435F, 0.0F, 0.0F));
        ghost2.m_171599_("leftArmSlimGhost21", CubeListBuilder.m_171558_().m_171514_(32, 50).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.058F, 0.6355F, -0.058F)),
                PartPose.m_171423_(0.0F, -6.2025F, -3.581F, 2.0944F, 0.0F, 0.0F));
        ghost2.m_171599_("leftArmSlimGhost22", CubeListBuilder.m_171558_().m_171514_(32, 52).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.056F, 0.6355F, -0.056F)),
                PartPose.m_171423_(0.0F, -7.0532F, -1.2437F, 1.7453F, 0.0F, 0.0F));
        ghost2.m_171599_("leftArmSlimGhost23", CubeListBuilder.m_171558_().m_171514_(32, 54).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.054F, 0.6355F, -0.054F)),
                PartPose.m_171423_(0.0F, -7.0532F, 1.2437F, 1.3963F, 0.0F, 0.0F));
        ghost2.m_171599_("leftArmSlimGhost24", CubeListBuilder.m_171558_().m_171514_(32, 56).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.052F, 0.6355F, -0.052F)),
                PartPose.m_171423_(0.0F, -6.2025F, 3.581F, 1.0472F, 0.0F, 0.0F));
        ghost2.m_171599_("leftArmSlimGhost25", CubeListBuilder.m_171558_().m_171514_(32, 58).m_171488_(4.0F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.05F, 0.6355F, -0.05F)),
                PartPose.m_171423_(0.0F, -4.6036F, 5.4864F, 0.6981F, 0.0F, 0.0F));
        // The second ghost head shrinks by 0.06, twice the first ghost head's shrink.
        ghost2.m_171599_("headGhost2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(-0.06F)),
                PartPose.m_171423_(0.0F, -4.8507F, -1.7655F, -1.2217F, 0.0F, 0.0F));

        // All u and v values above refer to a 64 by 64 texture. The left outer wide arms start at
        // u 48 and their unwrap is 16 wide, so they end exactly at 64. The head's outer layer, 32
        // wide from u 32, does the same.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Poses the ring for one entity. It records the entity for m_7695_, runs the superclass
     * posing, sets the hoop's rotation and lift, and then decides which slices are shown. Every
     * flag written here stays on the parts until it is changed, so this must run before each
     * render of that entity.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Stored first so that m_7695_ can reach the entity's texture, since its own parameters
        // carry no entity.
        this.renderedEntity = entity;

        // The lift below is subtracted from the hoop's f_104201_ rather than assigned. That value
        // must therefore be back at its default before each call, or the offset would build up
        // from frame to frame.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // The ring turns about its x axis by roll radians. ghost1 and ghost2 are its children, so
        // they turn with it and keep their fixed lag of -0.35 and -0.7.
        this.hoop.f_104203_ = this.roll;
        // phase is roll as a fraction of a full turn, scaled to the table's 72 samples, one sample
        // per 5°. For roll = 1.0: 1.0 / 6.2831855 = 0.15915, and 0.15915 × 72 = 11.459.
        float phase = Mth.m_14091_(this.roll / 6.2831855F, 1.0F) * LIFT.length;
        // In that example lower is 11, and the leftover 0.459 becomes the blend weight.
        int lower = (int) phase;
        // Blends linearly between neighbouring samples: LIFT[11] = 0.421 and LIFT[12] = 0.440 give
        // 0.421 + 0.459 × 0.019 ≈ 0.430. That amount is subtracted from f_104201_, which raises
        // the hoop because model y grows downward. The modulo on lower + 1 lets sample 71 blend
        // into sample 0, so the table loops without a jump. At roll = π the phase is exactly 36
        // and the lift is LIFT[36] = 1.456.
        this.hoop.f_104201_ -= Mth.m_14179_(phase - lower, LIFT[lower % LIFT.length], LIFT[(lower + 1) % LIFT.length]);

        // Only client players can count as slim. The skin model name is tested with
        // "slim".equals(...), which gives false for a null name. Any other entity, including
        // non-players, gets the wide arms.
        boolean slim = entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
        // Wide slices, ghosts included, are shown exactly when the skin is not slim. The loop sets
        // every one of them, so no slice keeps a flag left from an earlier entity.
        ModelPart[] modelPartArray = this.wideArms;
        int modelPartArrayLength = modelPartArray.length;
        for (int i = 0; i < modelPartArrayLength; i++) {
            modelPartArray[i].f_104207_ = !slim;
        }

        // Slim slices get the opposite flag. Both loops run before the shown() calls because they
        // switch the outer sleeve slices back on; run afterwards, they would undo a sleeve the
        // player has hidden.
        ModelPart[] modelPartArray1 = this.slimArms;
        int modelPartArrayLength1 = modelPartArray1.length;
        for (int i = 0; i < modelPartArrayLength1; i++) {
            modelPartArray1[i].f_104207_ = slim;
        }

        // Non-players give null here, which makes each shown() call leave every flag alone.
        AbstractClientPlayer p = entity instanceof AbstractClientPlayer ? (AbstractClientPlayer) entity : null;
        // Each skin-layer setting controls six outer slices. Inner slices are never hidden by
        // these settings.
        shown(new ModelPart[]{this.hoop.m_171324_("bodyOuter0"), this.hoop.m_171324_("bodyOuter1"), this.hoop.m_171324_("bodyOuter2"),
                this.hoop.m_171324_("bodyOuter3"), this.hoop.m_171324_("bodyOuter4"), this.hoop.m_171324_("bodyOuter5")}, p, PlayerModelPart.JACKET);
        shown(new ModelPart[]{this.hoop.m_171324_("rightLegOuter0"), this.hoop.m_171324_("rightLegOuter1"), this.hoop.m_171324_("rightLegOuter2"),
                this.hoop.m_171324_("rightLegOuter3"), this.hoop.m_171324_("rightLegOuter4"), this.hoop.m_171324_("rightLegOuter5")}, p, PlayerModelPart.RIGHT_PANTS_LEG);
        shown(new ModelPart[]{this.hoop.m_171324_("leftLegOuter0"), this.hoop.m_171324_("leftLegOuter1"), this.hoop.m_171324_("leftLegOuter2"),
                this.hoop.m_171324_("leftLegOuter3"), this.hoop.m_171324_("leftLegOuter4"), this.hoop.m_171324_("leftLegOuter5")}, p, PlayerModelPart.LEFT_PANTS_LEG);
        // Sleeve settings apply to both the wide and the slim outer slices, so the hidden state is
        // right whichever set the loops above switched on.
        shown(new ModelPart[]{this.hoop.m_171324_("rightArmWideOuter0"), this.hoop.m_171324_("rightArmWideOuter1"), this.hoop.m_171324_("rightArmWideOuter2"),
                this.hoop.m_171324_("rightArmWideOuter3"), this.hoop.m_171324_("rightArmWideOuter4"), this.hoop.m_171324_("rightArmWideOuter5")}, p, PlayerModelPart.RIGHT_SLEEVE);
        shown(new ModelPart[]{this.hoop.m_171324_("rightArmSlimOuter0"), this.hoop.m_171324_("rightArmSlimOuter1"), this.hoop.m_171324_("rightArmSlimOuter2"),
                this.hoop.m_171324_("rightArmSlimOuter3"), this.hoop.m_171324_("rightArmSlimOuter4"), this.hoop.m_171324_("rightArmSlimOuter5")}, p, PlayerModelPart.RIGHT_SLEEVE);
        shown(new ModelPart[]{this.hoop.m_171324_("leftArmWideOuter0"), this.hoop.m_171324_("leftArmWideOuter1"), this.hoop.m_171324_("leftArmWideOuter2"),
                this.hoop.m_171324_("leftArmWideOuter3"), this.hoop.m_171324_("leftArmWideOuter4"), this.hoop.m_171324_("leftArmWideOuter5")}, p, PlayerModelPart.LEFT_SLEEVE);
        shown(new ModelPart[]{this.hoop.m_171324_("leftArmSlimOuter0"), this.hoop.m_171324_("leftArmSlimOuter1"), this.hoop.m_171324_("leftArmSlimOuter2"),
                this.hoop.m_171324_("leftArmSlimOuter3"), this.hoop.m_171324_("leftArmSlimOuter4"), this.hoop.m_171324_("leftArmSlimOuter5")}, p, PlayerModelPart.LEFT_SLEEVE);
        // headOuter is the only part tied to the hat setting, because the ghost heads have no
        // outer layer.
        shown(new ModelPart[]{this.hoop.m_171324_("headOuter")}, p, PlayerModelPart.HAT);
    }

    /**
     * Hides every part in parts when player is non-null and its m_36170_ check for part returns
     * false. It only ever clears f_104207_ and never sets it, so any code that shows these parts
     * again has to run before it.
     */
    private void shown(ModelPart[] parts, @Nullable AbstractClientPlayer player, PlayerModelPart part) {
        // A null player, or a part the player has switched on, leaves the array untouched.
        if (player != null && !player.m_36170_(part)) {
            ModelPart[] modelPartArray = parts;
            int modelPartArrayLength = modelPartArray.length;
            for (int i = 0; i < modelPartArrayLength; i++) {
                modelPartArray[i].f_104207_ = false;
            }
        }
    }

    /**
     * Draws in two passes through two consumers: first the live ring with the caller's buffer and
     * colour, then the ghosts, translucent, with their own buffer.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The ghosts are children of hoop, so drawing hoop would also draw them at full alpha into
        // the caller's buffer. Turning off their f_104207_ keeps them out of this first pass.
        this.ghost1.f_104207_ = false;
        this.ghost2.f_104207_ = false;
        this.hoop.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        // The flags are switched back on straight away, because the second pass draws these same
        // parts and a hidden part draws nothing.
        this.ghost1.f_104207_ = true;
        this.ghost2.f_104207_ = true;

        // Set by the most recent m_6973_ call. If that has never run, the ghosts are skipped and
        // only the live ring appears.
        LivingEntity entity = this.renderedEntity;
        if (entity == null) {
            return;
        }
        // A second consumer is taken from the client's shared buffer source, for a RenderType made
        // from MorphSkins.skinOf(entity). The ghosts therefore use that texture rather than the
        // buffer the caller passed in.
        VertexConsumer ghostBuffer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110473_(MorphSkins.skinOf(entity)));
        // The hoop's transform is pushed for the ghosts only and popped afterwards, so the
        // caller's stack comes back unchanged.
        stack.m_85836_();
        // The ghosts are drawn directly, not through hoop, so hoop's position, lift and roll must
        // be applied by hand first. Without this the ghosts would be drawn around the model origin
        // instead of following the ring.
        this.hoop.m_104299_(stack);
        // The colour is fixed at white, so any red, green or blue tint from the caller is not
        // applied to the ghosts. packedOverlay is replaced by OverlayTexture's f_118083_ constant.
        // With an alpha of 1.0, this ghost draws at 0.45.
        this.ghost1.m_104306_(stack, ghostBuffer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, alpha * GHOST_ALPHA_1);
        // Drawn after ghost1, at 0.22 of the caller's alpha.
        this.ghost2.m_104306_(stack, ghostBuffer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, alpha * GHOST_ALPHA_2);
        stack.m_85849_();
    }

    /**
     * Returns true without drawing anything. None of its arguments are read, so this method itself
     * draws no arm.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean slim) {
        return true;
    }
}
