/*
 * Builds and animates a humanoid morph model whose only cubes are a small back piece and two
 * mirrored wings with several joints, all hung from the "body" part. createBodyLayer defines the
 * part tree, and the constructor looks the same named parts back up from the baked root. On each
 * call, m_6973_ turns entity movement and the public gale and takeoff fields into a few angles,
 * then adds them onto the wing roots, outer segments, hands and fanned panels. gale and takeoff
 * are state written from outside the class; whenever either is above zero, its pose is blended
 * over the walk pose, with takeoff applied last. m_7695_ forwards drawing to f_102810_ alone, and
 * the first-person arm hook draws nothing.
 */
package com.garrezo.inomissing.models.morphs.partials;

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
 * T is bounded to LivingEntity because m_6973_ calls m_20142_() and m_6047_() on the entity it
 * receives.
 */
public class AlbatrossSmileWingsModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "albatross_smile_wings"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/albatross_smile_wings.png");

    public static final int GALE_TICKS = 20;
    public static final int TAKEOFF_TICKS = 80;

    public static final int GALE_KEY = 10;
    public static final int TAKEOFF_KEY = 2;

    /**
     * Progress of the gale pose, written from outside this class and read on each m_6973_ call. At
     * zero or below, the gale block is skipped. Its breakpoints at 0.4, 0.5, 0.7 and 1.0 all lie
     * between 0 and 1, so callers are expected to feed it a fraction of that range.
     */
    public float gale = 0;
    /**
     * Progress of the takeoff pose, read on each m_6973_ call after gale. At zero or below, the
     * takeoff block is skipped. Its ramps are built around 0.06, 0.25 and 0.94, so the blend comes
     * back down to zero at 1.0.
     */
    public float takeoff = 0;

    /**
     * Found under f_102810_ in the constructor, but m_6973_ never changes it, so it keeps the pose
     * createBodyLayer gave it.
     */
    private final ModelPart aBack;

    /**
     * Right-side pivot and the only right part whose f_104203_ and f_104205_ are changed in
     * m_6973_. Turning it moves the entire right chain beneath it.
     */
    private final ModelPart aRootR;
    /**
     * Inner right segment. m_6973_ leaves it alone, so its fixed build rotation sets the folded
     * resting angle that the root's motion swings around.
     */
    private final ModelPart aWingR;
    /**
     * Outer right segment. It receives the full foldYaw on f_104204_ in m_6973_, which bends it
     * relative to the inner segment.
     */
    private final ModelPart aWingR2;
    /**
     * Right hand joint. It receives 0.60 of foldYaw, so it bends a little less than the outer
     * segment it hangs from.
     */
    private final ModelPart aWingRHand;
    /**
     * First right panel. Unlike P1 to P4, it gets no wingTipTwist, so it sets the zero line the
     * other panels fan out from.
     */
    private final ModelPart aWingRP0;
    /**
     * P1 to P4 get 0.25, 0.50, 0.75 and 1.0 of wingTipTwist in m_6973_, in that order, so each
     * panel further along opens wider than the one before it.
     */
    private final ModelPart aWingRP1;
    private final ModelPart aWingRP2;
    private final ModelPart aWingRP3;
    private final ModelPart aWingRP4;

    /**
     * Left chain, parallel to the right one field for field. m_6973_ applies the same amounts to
     * it, with the sign flipped on every f_104204_ and f_104205_ change.
     */
    private final ModelPart aRootL;
    private final ModelPart aWingL;
    private final ModelPart aWingL2;
    private final ModelPart aWingLHand;
    private final ModelPart aWingLP0;
    private final ModelPart aWingLP1;
    private final ModelPart aWingLP2;
    private final ModelPart aWingLP3;
    private final ModelPart aWingLP4;

    /**
     * Expects a part tree carrying the names createBodyLayer defines. Every lookup below is by
     * string, so renaming a part in one place and not the other breaks construction.
     */
    public AlbatrossSmileWingsModel(ModelPart root) {
        super(root);
        // aBack, aRootR and aRootL are all fetched from f_102810_. createBodyLayer attaches these
        // to "body", so f_102810_ has to be that part for the three lookups to succeed.
        this.aBack = f_102810_.m_171324_("aBack");

        // Each lookup goes through the part found just before it, matching the nesting
        // createBodyLayer builds: root, inner wing, outer wing, hand, then the five panels, which
        // all sit under the hand.
        this.aRootR = f_102810_.m_171324_("aRootR");
        this.aWingR = aRootR.m_171324_("aWingR");
        this.aWingR2 = aWingR.m_171324_("aWingR2");
        this.aWingRHand = aWingR2.m_171324_("aWingRHand");
        this.aWingRP0 = aWingRHand.m_171324_("aWingRP0");
        this.aWingRP1 = aWingRHand.m_171324_("aWingRP1");
        this.aWingRP2 = aWingRHand.m_171324_("aWingRP2");
        this.aWingRP3 = aWingRHand.m_171324_("aWingRP3");
        this.aWingRP4 = aWingRHand.m_171324_("aWingRP4");

        // Same chain for the left side, built from the same nesting under aRootL.
        this.aRootL = f_102810_.m_171324_("aRootL");
        this.aWingL = aRootL.m_171324_("aWingL");
        this.aWingL2 = aWingL.m_171324_("aWingL2");
        this.aWingLHand = aWingL2.m_171324_("aWingLHand");
        this.aWingLP0 = aWingLHand.m_171324_("aWingLP0");
        this.aWingLP1 = aWingLHand.m_171324_("aWingLP1");
        this.aWingLP2 = aWingLHand.m_171324_("aWingLP2");
        this.aWingLP3 = aWingLHand.m_171324_("aWingLP3");
        this.aWingLP4 = aWingLHand.m_171324_("aWingLP4");
    }

    /**
     * Static definition of the part tree that the constructor reads back. The result is: body →
     * aBack, plus body → aRootR/aRootL → inner wing → outer wing → hand → five panels. The left
     * side reverses the x extents and the last two pose angles of the right side.
     */
    public static LayerDefinition createBodyLayer() {
        // The mesh starts from HumanoidModel.m_170681_. Its "head" and "body" entries are then
        // given with no cubes and a zero offset, so the wing parts are positioned relative to the
        // origin.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partDefinition = mesh.m_171576_();

        // "head" carries no cubes, so nothing is added for it.
        partDefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Every wing part is attached under this "body" entry. The root offsets below (±2, 3.5,
        // 2.2) are measured from it, and so is the back piece.
        PartDefinition body = partDefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0, 0.0F));

        // BACK
        PartDefinition aBack = body.m_171599_("aBack", CubeListBuilder.m_171558_()
                .m_171514_(113, 16).m_171488_(-3.25F, 1.5F, 1.9F, 6.5F, 1.5F, 0.85F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171514_(35, 18).m_171488_(-3.75F, 3.0F, 1.92F, 7.5F, 1.5F, 1.1F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171514_(53, 18).m_171488_(-3.0F, 4.5F, 1.94F, 6.0F, 1.5F, 0.85F, new CubeDeformation(0.012F, 0.012F, 0.012F)), // Feather
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // right wing - rotation point = right shoulder
        PartDefinition aRootR = body.m_171599_("aRootR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2F, 3.5F, 2.2f));
        // The inner right segment's cubes run from x = -16.5 to 0, so it extends to the negative
        // side of aRootR. The outer segment is later placed at x = -16.5, exactly at this
        // segment's far end. The small cubes step by 1.5 along x (-1.487, -2.9375, -4.4375 and
        // on), alternating two m_171514_ pairs and slightly different y and z so that neighbours
        // overlap in a staggered row. The CubeDeformation values cycle from 0.000 to 0.060 in
        // steps of 0.006, so overlapping cubes are grown by different amounts and their shared
        // faces do not line up exactly.
        PartDefinition aWingR = aRootR.m_171599_("aWingR", CubeListBuilder.m_171558_()
                .m_171514_(78, 16).m_171488_(-16.5F, -0.75F, -0.5F, 16.5F, 1.25F, 1.0F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171514_(0, 15).m_171488_(-16.513F, -0.5F, -0.75F, 16.5F, 0.75F, 1.5F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171514_(78, 10).m_171488_(-16.5F, -0.625F, 0.5F, 16.5F, 0.375F, 1.65F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171514_(50, 27).m_171488_(-1.487F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171514_(64, 27).m_171488_(-2.9375F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171514_(50, 27).m_171488_(-4.4375F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171514_(64, 27).m_171488_(-5.9375F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171514_(50, 27).m_171488_(-7.4375F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171514_(64, 27).m_171488_(-8.9375F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171514_(50, 27).m_171488_(-10.4375F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171514_(64, 27).m_171488_(-11.9375F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171514_(50, 27).m_171488_(-13.4375F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171514_(64, 27).m_171488_(-14.9375F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171514_(50, 27).m_171488_(-16.4375F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171514_(102, 19).m_171488_(-1.487F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171514_(67, 18).m_171488_(-2.9375F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171514_(102, 19).m_171488_(-4.4375F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171514_(67, 18).m_171488_(-5.9375F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171514_(102, 19).m_171488_(-7.4375F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171514_(67, 18).m_171488_(-8.9375F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171514_(102, 19).m_171488_(-10.4375F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171514_(67, 18).m_171488_(-11.9375F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171514_(102, 19).m_171488_(-13.4375F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171514_(67, 18).m_171488_(-14.9375F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171514_(102, 19).m_171488_(-16.4375F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171514_(0, 0).m_171488_(-1.0F, -0.0625F, 2.75F, 1.0F, 0.25F, 5.25F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171514_(13, 0).m_171488_(-2.2188F, 0.0625F, 2.8125F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171514_(26, 0).m_171488_(-3.25F, -0.0625F, 2.75F, 1.25F, 0.25F, 5.25F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171514_(13, 0).m_171488_(-4.2812F, 0.0625F, 2.8125F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171514_(26, 0).m_171488_(-5.3125F, -0.0625F, 2.75F, 1.25F, 0.25F, 5.25F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171514_(13, 0).m_171488_(-6.3438F, 0.0625F, 2.8125F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171514_(13, 0).m_171488_(-7.3750F, -0.0625F, 2.75F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171514_(78, 0).m_171488_(-8.4062F, 0.0625F, 2.8125F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171514_(13, 0).m_171488_(-9.4375F, -0.0625F, 2.75F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171514_(78, 0).m_171488_(-10.4688F, 0.0625F, 2.8125F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171514_(13, 0).m_171488_(-11.5F, -0.0625F, 2.75F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171514_(78, 0).m_171488_(-12.5312F, 0.0625F, 2.8125F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171514_(13, 0).m_171488_(-13.5625F, -0.0625F, 2.75F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171514_(78, 0).m_171488_(-14.5938F, 0.0625F, 2.8125F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171514_(78, 0).m_171488_(-15.6250F, -0.0625F, 2.75F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171514_(78, 5).m_171488_(-16.4062F, 0.0625F, 2.8125F, 1.0F, 0.25F, 4.5F, new CubeDeformation(0.060F, 0.060F, 0.060F)), // Feather
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -3.0234F, 0.8458F, -1.2847F));

        // right outer wing
        // yaw rotation: X 0, Y -0.5236, Z 0
        PartDefinition aWingR2 = aWingR.m_171599_("aWingR2", CubeListBuilder.m_171558_()
                .m_171514_(0, 12).m_171488_(-17.25F, -0.75F, -0.5F, 17.25F, 1.25F, 1.0F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171514_(0, 6).m_171488_(-17.263F, -0.5F, -0.75F, 17.25F, 0.75F, 1.5F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171514_(38, 6).m_171488_(-17.25F, -0.625F, 0.5F, 17.25F, 0.375F, 1.65F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171514_(50, 27).m_171488_(-1.487F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171514_(64, 27).m_171488_(-2.8750F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171514_(50, 27).m_171488_(-4.3125F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171514_(64, 27).m_171488_(-5.7500F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171514_(50, 27).m_171488_(-7.1875F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171514_(64, 27).m_171488_(-8.6250F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171514_(50, 27).m_171488_(-10.0625F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171514_(64, 27).m_171488_(-11.5000F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171514_(50, 27).m_171488_(-12.9375F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171514_(64, 27).m_171488_(-14.3750F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171514_(50, 27).m_171488_(-15.8125F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171514_(64, 27).m_171488_(-17.2500F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171514_(102, 19).m_171488_(-1.487F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171514_(67, 18).m_171488_(-2.8750F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171514_(102, 19).m_171488_(-4.3125F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171514_(67, 18).m_171488_(-5.7500F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171514_(102, 19).m_171488_(-7.1875F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171514_(67, 18).m_171488_(-8.6250F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171514_(102, 19).m_171488_(-10.0625F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171514_(67, 18).m_171488_(-11.5000F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171514_(102, 19).m_171488_(-12.9375F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171514_(67, 18).m_171488_(-14.3750F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171514_(102, 19).m_171488_(-15.8125F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171514_(67, 18).m_171488_(-17.2760F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171514_(0, 0).m_171488_(-1.0F, -0.0625F, 2.475F, 1.0F, 0.25F, 5.25F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171514_(13, 0).m_171488_(-2.2022F, 0.0625F, 2.5375F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171514_(26, 0).m_171488_(-3.2169F, -0.0625F, 2.475F, 1.25F, 0.25F, 5.25F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171514_(78, 0).m_171488_(-4.2316F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171514_(13, 0).m_171488_(-5.2463F, -0.0625F, 2.475F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171514_(78, 0).m_171488_(-6.2610F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171514_(13, 0).m_171488_(-7.2757F, -0.0625F, 2.475F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171514_(78, 0).m_171488_(-8.2904F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171514_(78, 0).m_171488_(-9.3051F, -0.0625F, 2.475F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171514_(90, 0).m_171488_(-10.3199F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.5F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171514_(78, 0).m_171488_(-11.3346F, -0.0625F, 2.475F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171514_(90, 0).m_171488_(-12.3493F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.5F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171514_(90, 0).m_171488_(-13.3640F, -0.0625F, 2.475F, 1.25F, 0.25F, 4.5F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171514_(89, 5).m_171488_(-14.3787F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.25F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171514_(90, 0).m_171488_(-15.3934F, -0.0625F, 2.475F, 1.25F, 0.25F, 4.5F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171514_(89, 5).m_171488_(-16.4081F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.25F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171514_(78, 5).m_171488_(-17.1728F, -0.0625F, 2.475F, 1.0F, 0.25F, 4.5F, new CubeDeformation(0.060F, 0.060F, 0.060F)), // Feather
                PartPose.m_171423_(-16.5F, 0.1F, 0.0F, 0F, -0.5236F, 0));

        // right wing hand
        PartDefinition aWingRHand = aWingR2.m_171599_("aWingRHand", CubeListBuilder.m_171558_()
                .m_171514_(78, 19).m_171488_(-2.5F, -0.625F, -0.75F, 2.5F, 1.0F, 1.25F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Hand
                .m_171514_(18, 27).m_171488_(-3.0F, -0.875F, -0.875F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171514_(66, 25).m_171488_(-3.7370F, -0.5F, -0.5F, 3.75F, 0.25F, 1.25F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171514_(78, 26).m_171488_(-3.5F, -0.4375F, 0.85F, 3.5F, 0.25F, 1.25F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171514_(108, 26).m_171488_(-3.25F, -0.5F, 2.2F, 3.25F, 0.25F, 1.25F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171514_(117, 26).m_171488_(-3.0F, -0.4375F, 3.55F, 3.0F, 0.25F, 1.25F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171514_(26, 27).m_171488_(-2.75F, -0.5F, 4.9F, 2.75F, 0.25F, 1.25F, new CubeDeformation(0.036F, 0.036F, 0.036F)), // Feather
                PartPose.m_171423_(-17.25F, 0, 0.0F, 0F, -0.1745F, 0));

        // wing panels, fanned out from the hand
        PartDefinition aWingRP0 = aWingRHand.m_171599_("aWingRP0", CubeListBuilder.m_171558_()
                .m_171514_(0, 21).m_171488_(-14.75F, -0.125F, -0.75F, 14.75F, 0.25F, 1.5F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171514_(42, 25).m_171488_(-19.25F, -0.125F, -0.625F, 4.5F, 0.25F, 1.25F, new CubeDeformation(0.048F, 0.048F, 0.048F)), // Feather tip
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The second panel is pushed 1.5 back in z with a built-in rotation of 0.0175. Its long
        // cube runs to -13.5 and its 4.5-long tip spans -18.0 to -13.5, starting exactly where the
        // cube ends. m_6973_ adds a quarter of wingTipTwist to it.
        PartDefinition aWingRP1 = aWingRHand.m_171599_("aWingRP1", CubeListBuilder.m_171558_()
                .m_171514_(78, 22).m_171488_(-13.5F, 0.125F, -0.75F, 13.5F, 0.25F, 1.5F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171514_(42, 25).m_171488_(-18.0F, 0.125F, -0.625F, 4.5F, 0.25F, 1.25F, new CubeDeformation(0.060F, 0.060F, 0.060F)), // Feather tip
                PartPose.m_171423_(0.0F, 0.0F, 1.5F, 0.0F, 0.0175F, 0.0F));
        // The third panel sits at z 2.75 with 0.0349, about 0.0175 more than the panel before it.
        // It is 11.75 long, with its tip from -16.25 to -11.75. It gets half of wingTipTwist.
        PartDefinition aWingRP2 = aWingRHand.m_171599_("aWingRP2", CubeListBuilder.m_171558_()
                .m_171514_(30, 23).m_171488_(-11.75F, -0.125F, -0.75F, 11.75F, 0.25F, 1.5F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171514_(42, 25).m_171488_(-16.25F, -0.125F, -0.625F, 4.5F, 0.25F, 1.25F, new CubeDeformation(0.006F, 0.006F, 0.006F)), // Feather tip
                PartPose.m_171423_(0.0F, 0.0F, 2.75F, 0.0F, 0.0349F, 0.0F));
        // The fourth panel sits at z 4.0 with 0.0524 and is 9.75 long. Its tip runs -14.25 to
        // -9.75, and it gets three quarters of wingTipTwist.
        PartDefinition aWingRP3 = aWingRHand.m_171599_("aWingRP3", CubeListBuilder.m_171558_()
                .m_171514_(105, 24).m_171488_(-9.75F, 0.125F, -0.75F, 9.75F, 0.25F, 1.5F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171514_(42, 25).m_171488_(-14.25F, 0.125F, -0.625F, 4.5F, 0.25F, 1.25F, new CubeDeformation(0.018F, 0.018F, 0.018F)), // Feather tip
                PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.0F, 0.0524F, 0.0F));
        // The last panel sits at z 5.25 with 0.0698, the widest built-in fan angle, and is the
        // shortest at 7.75. Its tip spans -12.25 to -7.75, and it receives the full wingTipTwist.
        PartDefinition aWingRP4 = aWingRHand.m_171599_("aWingRP4", CubeListBuilder.m_171558_()
                .m_171514_(57, 23).m_171488_(-7.75F, -0.125F, -0.75F, 7.75F, 0.25F, 1.5F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171514_(42, 25).m_171488_(-12.25F, -0.125F, -0.625F, 4.5F, 0.25F, 1.25F, new CubeDeformation(0.030F, 0.030F, 0.030F)), // Feather tip
                PartPose.m_171423_(0.0F, 0.0F, 5.25F, 0.0F, 0.0698F, 0.0F));

        // left wing - rotation point = left shoulder, mirrored
        PartDefinition aRootL = body.m_171599_("aRootL", CubeListBuilder.m_171558_(), PartPose.m_171419_(2F, 3.5F, 2.2f));
        // The inner left segment mirrors the right one. Its cubes run from x = 0 to 16.5, not from
        // -16.5 to 0. Its pose keeps -3.0234 but negates the other two angles (-0.8458 and
        // 1.2847). Each cube is wrapped between an m_171480_() call and m_171555_(false), which
        // the right side never uses. Its m_171514_ pairs differ from the right side's. The outer
        // left segment is attached at x = +16.5 and the hand at +17.25, each at the far end of its
        // parent.
        PartDefinition aWingL = aRootL.m_171599_("aWingL", CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171480_()
                .m_171488_(0.0F, -0.75F, -0.5F, 16.5F, 1.25F, 1.0F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171555_(false)
                .m_171514_(36, 15).m_171480_()
                .m_171488_(-0.013F, -0.5F, -0.75F, 16.5F, 0.75F, 1.5F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171555_(false)
                .m_171514_(37, 12).m_171480_()
                .m_171488_(0.0F, -0.625F, 0.5F, 16.5F, 0.375F, 1.65F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171555_(false)
                .m_171514_(57, 27).m_171480_()
                .m_171488_(-0.013F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171555_(false)
                .m_171514_(70, 27).m_171480_()
                .m_171488_(1.4375F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171555_(false)
                .m_171514_(57, 27).m_171480_()
                .m_171488_(2.9375F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171555_(false)
                .m_171514_(70, 27).m_171480_()
                .m_171488_(4.4375F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171555_(false)
                .m_171514_(57, 27).m_171480_()
                .m_171488_(5.9375F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171555_(false)
                .m_171514_(70, 27).m_171480_()
                .m_171488_(7.4375F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171555_(false)
                .m_171514_(57, 27).m_171480_()
                .m_171488_(8.9375F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171555_(false)
                .m_171514_(70, 27).m_171480_()
                .m_171488_(10.4375F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171555_(false)
                .m_171514_(57, 27).m_171480_()
                .m_171488_(11.9375F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171555_(false)
                .m_171514_(70, 27).m_171480_()
                .m_171488_(13.4375F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171555_(false)
                .m_171514_(57, 27).m_171480_()
                .m_171488_(14.9375F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171555_(false)
                .m_171514_(109, 19).m_171480_()
                .m_171488_(-0.026F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171555_(false)
                .m_171514_(86, 19).m_171480_()
                .m_171488_(1.4375F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171555_(false)
                .m_171514_(109, 19).m_171480_()
                .m_171488_(2.9375F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171555_(false)
                .m_171514_(86, 19).m_171480_()
                .m_171488_(4.4375F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171555_(false)
                .m_171514_(109, 19).m_171480_()
                .m_171488_(5.9375F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171555_(false)
                .m_171514_(86, 19).m_171480_()
                .m_171488_(7.4375F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171555_(false)
                .m_171514_(109, 19).m_171480_()
                .m_171488_(8.9375F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171555_(false)
                .m_171514_(86, 19).m_171480_()
                .m_171488_(10.4375F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171555_(false)
                .m_171514_(109, 19).m_171480_()
                .m_171488_(11.9375F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171555_(false)
                .m_171514_(86, 19).m_171480_()
                .m_171488_(13.4375F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171555_(false)
                .m_171514_(109, 19).m_171480_()
                .m_171488_(14.9375F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171555_(false)
                .m_171514_(39, 0).m_171480_()
                .m_171488_(0.0F, -0.0625F, 2.75F, 1.0F, 0.25F, 5.25F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171555_(false)
                .m_171514_(52, 0).m_171480_()
                .m_171488_(0.9688F, 0.0625F, 2.8125F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171555_(false)
                .m_171514_(65, 0).m_171480_()
                .m_171488_(2.0F, -0.0625F, 2.75F, 1.25F, 0.25F, 5.25F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171555_(false)
                .m_171514_(52, 0).m_171480_()
                .m_171488_(3.0312F, 0.0625F, 2.8125F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171555_(false)
                .m_171514_(65, 0).m_171480_()
                .m_171488_(4.0625F, -0.0625F, 2.75F, 1.25F, 0.25F, 5.25F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171555_(false)
                .m_171514_(52, 0).m_171480_()
                .m_171488_(5.0938F, 0.0625F, 2.8125F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171555_(false)
                .m_171514_(52, 0).m_171480_()
                .m_171488_(6.1250F, -0.0625F, 2.75F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171555_(false)
                .m_171514_(102, 0).m_171480_()
                .m_171488_(7.1562F, 0.0625F, 2.8125F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171555_(false)
                .m_171514_(52, 0).m_171480_()
                .m_171488_(8.1875F, -0.0625F, 2.75F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171555_(false)
                .m_171514_(102, 0).m_171480_()
                .m_171488_(9.2188F, 0.0625F, 2.8125F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171555_(false)
                .m_171514_(52, 0).m_171480_()
                .m_171488_(10.2500F, -0.0625F, 2.75F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171555_(false)
                .m_171514_(102, 0).m_171480_()
                .m_171488_(11.2812F, 0.0625F, 2.8125F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171555_(false)
                .m_171514_(52, 0).m_171480_()
                .m_171488_(12.3125F, -0.0625F, 2.75F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171555_(false)
                .m_171514_(102, 0).m_171480_()
                .m_171488_(13.3438F, 0.0625F, 2.8125F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171555_(false)
                .m_171514_(102, 0).m_171480_()
                .m_171488_(14.3750F, -0.0625F, 2.75F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171555_(false)
                .m_171514_(100, 5).m_171480_()
                .m_171488_(15.4062F, 0.0625F, 2.8125F, 1.0F, 0.25F, 4.5F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -3.0234F, -0.8458F, 1.2847F));

        // left outer wing
        // yaw rotation: X 0, Y 0.5236, Z 0
        PartDefinition aWingL2 = aWingL.m_171599_("aWingL2", CubeListBuilder.m_171558_()
                .m_171514_(78, 13).m_171480_()
                .m_171488_(0.0F, -0.75F, -0.5F, 17.25F, 1.25F, 1.0F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171555_(false)
                .m_171514_(0, 9).m_171480_()
                .m_171488_(-0.013F, -0.5F, -0.75F, 17.25F, 0.75F, 1.5F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171555_(false)
                .m_171514_(38, 9).m_171480_()
                .m_171488_(0.0F, -0.625F, 0.5F, 17.25F, 0.375F, 1.65F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171555_(false)
                .m_171514_(57, 27).m_171480_()
                .m_171488_(-0.013F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171555_(false)
                .m_171514_(70, 27).m_171480_()
                .m_171488_(1.3750F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171555_(false)
                .m_171514_(57, 27).m_171480_()
                .m_171488_(2.8125F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171555_(false)
                .m_171514_(70, 27).m_171480_()
                .m_171488_(4.2500F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171555_(false)
                .m_171514_(57, 27).m_171480_()
                .m_171488_(5.6875F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171555_(false)
                .m_171514_(70, 27).m_171480_()
                .m_171488_(7.1250F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171555_(false)
                .m_171514_(57, 27).m_171480_()
                .m_171488_(8.5625F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171555_(false)
                .m_171514_(70, 27).m_171480_()
                .m_171488_(10.0F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171555_(false)
                .m_171514_(57, 27).m_171480_()
                .m_171488_(11.4375F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171555_(false)
                .m_171514_(70, 27).m_171480_()
                .m_171488_(12.8750F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171555_(false)
                .m_171514_(57, 27).m_171480_()
                .m_171488_(14.3125F, -0.375F, 1.4F, 1.5F, 0.25F, 1.65F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171555_(false)
                .m_171514_(70, 27).m_171480_()
                .m_171488_(15.7500F, -0.25F, 1.4625F, 1.5F, 0.25F, 1.4F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171555_(false)
                .m_171514_(109, 19).m_171480_()
                .m_171488_(-0.026F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171555_(false)
                .m_171514_(86, 19).m_171480_()
                .m_171488_(1.3750F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171555_(false)
                .m_171514_(109, 19).m_171480_()
                .m_171488_(2.8125F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171555_(false)
                .m_171514_(86, 19).m_171480_()
                .m_171488_(4.2500F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171555_(false)
                .m_171514_(109, 19).m_171480_()
                .m_171488_(5.6875F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171555_(false)
                .m_171514_(86, 19).m_171480_()
                .m_171488_(7.1250F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171555_(false)
                .m_171514_(109, 19).m_171480_()
                .m_171488_(8.5625F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171555_(false)
                .m_171514_(86, 19).m_171480_()
                .m_171488_(10.0F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171555_(false)
                .m_171514_(109, 19).m_171480_()
                .m_171488_(11.4375F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171555_(false)
                .m_171514_(86, 19).m_171480_()
                .m_171488_(12.8750F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171555_(false)
                .m_171514_(109, 19).m_171480_()
                .m_171488_(14.3125F, 0.1875F, 0.3125F, 1.5F, 0.25F, 1.95F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171555_(false)
                .m_171514_(86, 19).m_171480_()
                .m_171488_(15.763F, 0.125F, 0.25F, 1.5F, 0.25F, 2.2F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171555_(false)
                .m_171514_(39, 0).m_171480_()
                .m_171488_(0.0F, -0.0625F, 2.475F, 1.0F, 0.25F, 5.25F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171555_(false)
                .m_171514_(52, 0).m_171480_()
                .m_171488_(0.9522F, 0.0625F, 2.5375F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171555_(false)
                .m_171514_(65, 0).m_171480_()
                .m_171488_(1.9669F, -0.0625F, 2.475F, 1.25F, 0.25F, 5.25F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171555_(false)
                .m_171514_(102, 0).m_171480_()
                .m_171488_(2.9816F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171555_(false)
                .m_171514_(52, 0).m_171480_()
                .m_171488_(3.9963F, -0.0625F, 2.475F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171555_(false)
                .m_171514_(102, 0).m_171480_()
                .m_171488_(5.0110F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171555_(false)
                .m_171514_(52, 0).m_171480_()
                .m_171488_(6.0257F, -0.0625F, 2.475F, 1.25F, 0.25F, 5.0F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171555_(false)
                .m_171514_(102, 0).m_171480_()
                .m_171488_(7.0404F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171555_(false)
                .m_171514_(102, 0).m_171480_()
                .m_171488_(8.0551F, -0.0625F, 2.475F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171555_(false)
                .m_171514_(114, 0).m_171480_()
                .m_171488_(9.0699F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.5F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171555_(false)
                .m_171514_(102, 0).m_171480_()
                .m_171488_(10.0846F, -0.0625F, 2.475F, 1.25F, 0.25F, 4.75F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171555_(false)
                .m_171514_(114, 0).m_171480_()
                .m_171488_(11.0993F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.5F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171555_(false)
                .m_171514_(114, 0).m_171480_()
                .m_171488_(12.1140F, -0.0625F, 2.475F, 1.25F, 0.25F, 4.5F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171555_(false)
                .m_171514_(111, 5).m_171480_()
                .m_171488_(13.1287F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.25F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171555_(false)
                .m_171514_(114, 0).m_171480_()
                .m_171488_(14.1434F, -0.0625F, 2.475F, 1.25F, 0.25F, 4.5F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather
                .m_171555_(false)
                .m_171514_(111, 5).m_171480_()
                .m_171488_(15.1581F, 0.0625F, 2.5375F, 1.25F, 0.25F, 4.25F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171555_(false)
                .m_171514_(100, 5).m_171480_()
                .m_171488_(16.1728F, -0.0625F, 2.475F, 1.0F, 0.25F, 4.5F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather
                .m_171555_(false),
                PartPose.m_171423_(16.5F, 0.1F, 0.0F, 0F, 0.5236F, 0));

        // left wing hand
        PartDefinition aWingLHand = aWingL2.m_171599_("aWingLHand", CubeListBuilder.m_171558_()
                .m_171514_(94, 19).m_171480_().m_171488_(0.0F, -0.625F, -0.75F, 2.5F, 1.0F, 1.25F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Hand
                .m_171555_(false)
                .m_171514_(34, 27).m_171480_().m_171488_(0.0F, -0.875F, -0.875F, 3.0F, 0.25F, 1.0F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather
                .m_171555_(false)
                .m_171514_(88, 26).m_171480_().m_171488_(-0.013F, -0.5F, -0.5F, 3.75F, 0.25F, 1.25F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171555_(false)
                .m_171514_(98, 26).m_171480_().m_171488_(0.0F, -0.4375F, 0.85F, 3.5F, 0.25F, 1.25F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather
                .m_171555_(false)
                .m_171514_(0, 27).m_171480_().m_171488_(0.0F, -0.5F, 2.2F, 3.25F, 0.25F, 1.25F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171555_(false)
                .m_171514_(9, 27).m_171480_().m_171488_(0.0F, -0.4375F, 3.55F, 3.0F, 0.25F, 1.25F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather
                .m_171555_(false)
                .m_171514_(42, 27).m_171480_().m_171488_(0.0F, -0.5F, 4.9F, 2.75F, 0.25F, 1.25F, new CubeDeformation(0.054F, 0.054F, 0.054F)) // Feather
                .m_171555_(false),
                PartPose.m_171423_(17.25F, 0, 0.0F, 0F, 0.1745F, 0));

        // wing panels, fanned out from the hand
        PartDefinition aWingLP0 = aWingLHand.m_171599_("aWingLP0", CubeListBuilder.m_171558_()
                .m_171514_(33, 21).m_171480_().m_171488_(0.0F, -0.125F, -0.75F, 14.75F, 0.25F, 1.5F, new CubeDeformation(0.060F, 0.060F, 0.060F)) // Feather
                .m_171555_(false)
                .m_171514_(54, 25).m_171480_().m_171488_(14.75F, -0.125F, -0.625F, 4.5F, 0.25F, 1.25F, new CubeDeformation(0.000F, 0.000F, 0.000F)) // Feather tip
                .m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The second left panel repeats the right-side spacing (z 1.5) with the yaw negated to
        // -0.0175. Its cube and tip run toward positive x, 0 to 13.5 and then 13.5 to 18.0.
        // m_6973_ subtracts wingTipTwist from it rather than adding, which keeps it a mirror of
        // the right.
        PartDefinition aWingLP1 = aWingLHand.m_171599_("aWingLP1", CubeListBuilder.m_171558_()
                .m_171514_(0, 23).m_171480_().m_171488_(0.0F, 0.125F, -0.75F, 13.5F, 0.25F, 1.5F, new CubeDeformation(0.006F, 0.006F, 0.006F)) // Feather
                .m_171555_(false)
                .m_171514_(54, 25).m_171480_().m_171488_(13.5F, 0.125F, -0.625F, 4.5F, 0.25F, 1.25F, new CubeDeformation(0.012F, 0.012F, 0.012F)) // Feather tip
                .m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 1.5F, 0.0F, -0.0175F, 0.0F));
        // Left panel at z 2.75 with -0.0349, 11.75 long. Its tip starts at 11.75.
        PartDefinition aWingLP2 = aWingLHand.m_171599_("aWingLP2", CubeListBuilder.m_171558_()
                .m_171514_(78, 24).m_171480_().m_171488_(0.0F, -0.125F, -0.75F, 11.75F, 0.25F, 1.5F, new CubeDeformation(0.018F, 0.018F, 0.018F)) // Feather
                .m_171555_(false)
                .m_171514_(54, 25).m_171480_().m_171488_(11.75F, -0.125F, -0.625F, 4.5F, 0.25F, 1.25F, new CubeDeformation(0.024F, 0.024F, 0.024F)) // Feather tip
                .m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 2.75F, 0.0F, -0.0349F, 0.0F));
        // Left panel at z 4.0 with -0.0524, 9.75 long. Its tip starts at 9.75.
        PartDefinition aWingLP3 = aWingLHand.m_171599_("aWingLP3", CubeListBuilder.m_171558_()
                .m_171514_(0, 25).m_171480_().m_171488_(0.0F, 0.125F, -0.75F, 9.75F, 0.25F, 1.5F, new CubeDeformation(0.030F, 0.030F, 0.030F)) // Feather
                .m_171555_(false)
                .m_171514_(54, 25).m_171480_().m_171488_(9.75F, 0.125F, -0.625F, 4.5F, 0.25F, 1.25F, new CubeDeformation(0.036F, 0.036F, 0.036F)) // Feather tip
                .m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.0F, -0.0524F, 0.0F));
        // Left panel at z 5.25 with -0.0698, the shortest at 7.75, with its tip from 7.75 to
        // 12.25.
        PartDefinition aWingLP4 = aWingLHand.m_171599_("aWingLP4", CubeListBuilder.m_171558_()
                .m_171514_(23, 25).m_171480_().m_171488_(0.0F, -0.125F, -0.75F, 7.75F, 0.25F, 1.5F, new CubeDeformation(0.042F, 0.042F, 0.042F)) // Feather
                .m_171555_(false)
                .m_171514_(54, 25).m_171480_().m_171488_(7.75F, -0.125F, -0.625F, 4.5F, 0.25F, 1.25F, new CubeDeformation(0.048F, 0.048F, 0.048F)) // Feather tip
                .m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 5.25F, 0.0F, -0.0698F, 0.0F));

        // empty limbs
        partDefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // The limbs are added with no cubes at (±5, 2, 0) and (±1.9, 12, 0), so the names exist
        // while contributing no geometry.
        partDefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        partDefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partDefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // The pair 128, 128 is passed with the mesh. Every m_171514_ pair used above stays below
        // 128 in both numbers.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Called with the entity's movement and age values to pose the wings. It gathers five angles
     * (wingRx, wingRy, wingRz, foldYaw and wingTipTwist) from the walk and idle state, blends them
     * toward the gale pose and then the takeoff pose, and finally adds them onto the part fields.
     * The order of the blends matters: with takeoff fully raised, its targets replace the gale
     * result for wingRx, wingRy, wingRz and foldYaw, while wingTipTwist keeps both additions.
     */
    @Override
    public void m_6973_(T pEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // This runs before the superclass call and before the += and -= updates at the end. Those
        // updates add onto whatever the parts hold at that point, so each frame's starting values
        // come from these two calls.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(pEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Scales limbSwing before it goes into m_14031_. For example, limbSwing 10 gives 6.662.
        float targetRotX = limbSwing * 0.6662F;
        // Caps movement at 1.0: limbSwingAmount 1.4 becomes 1.0, while values at or below 1.0 pass
        // through unchanged.
        float movement = Math.min(1.0F, limbSwingAmount);
        // Sprint stays 0 unless m_20142_() is true. When it is, movement 0.5 gives 0.75, and any
        // movement of about 0.667 or more reaches the cap of 1.0.
        float sprint = pEntity.m_20142_() ? Math.min(1.0F, movement * 1.5F) : 0.0F;
        // Breathe depends only on ageInTicks, scaled by 0.06, so it keeps changing even when the
        // entity stands still.
        float breathe = Mth.m_14031_(ageInTicks * 0.06F);
        // wingRx starts at 0.02 and shifts by 0.02 times breathe, giving a small idle lift on both
        // roots.
        float wingRx = 0.02F + breathe * 0.02F;
        float wingRy = 0.0F;
        float wingRz = 0.0F;
        float foldYaw = breathe * 0.03F;
        // The 0.02 starting value means P1 to P4 get some extra fan on top of their built-in yaws
        // even when idle.
        float wingTipTwist = 0.02F;

        // walk and sprint
        float flap = Mth.m_14031_(targetRotX) * movement;
        // wingRy follows the sign of flap. The left root later subtracts it, so both wings swing
        // in mirror.
        wingRy += 0.06F * flap;

        // Math.abs makes the lift from flap the same whichever sign flap has. With flap -0.8,
        // wingRx still gains 0.04.
        wingRx += 0.05F * Math.abs(flap);
        // At full sprint this adds 0.32, and the line after adds a faster m_14031_ term scaled by
        // 0.05 × sprint. Both vanish when sprint is 0.
        wingRx += 0.32F * sprint;
        wingRx += Mth.m_14031_(ageInTicks * 0.7F) * 0.05F * sprint;

        // Full sprint adds 0.15 to foldYaw, which bends the outer segments and, at 0.60 strength,
        // the hands.
        foldYaw += 0.15F * sprint;

        // When m_6047_() is true, wingRx drops by 0.3. This happens before the gale and takeoff
        // blends, which can scale this drop down or replace it.
        if (pEntity.m_6047_()) {
            wingRx -= 0.3F;
        }

        // GALE
        if (this.gale > 0) {
            // t is read once from the field, so every ramp below uses the same value within one
            // call.
            float t = this.gale;
            // galeIn ramps up over the first 0.4 of t: t = 0.2 gives 0.5, and t at or above 0.4
            // gives 1.0.
            float galeIn = Math.min(1.0F, t / 0.4F);
            // The argument (t - 0.4) / 0.1 goes from 0 at t = 0.4 to 1 at t = 0.5, so galeOut
            // shifts the targets below during that short span.
            float galeOut = Mth.m_14036_((t - 0.4F) / 0.1F, 0.0F, 1.0F);
            // The argument (t - 0.7) / 0.3 goes from 0 at t = 0.7 to 1 at t = 1.0. Because gp
            // multiplies by (1 - galeInv), the gale pose fades back out over that last stretch.
            float galeInv = Mth.m_14036_((t - 0.7F) / 0.3F, 0.0F, 1.0F);
            // gp is the blend weight. If galeIn is 0.5 and galeInv is 0, gp is 0.5; if galeIn is 1
            // and galeInv is 1, gp is 0 and the walk pose returns.
            float gp = (1.0F - galeInv) * galeIn;

            // Each line is a linear blend from the current value toward a gale target. With wingRx
            // 0.1, gp 0.5 and galeOut 0, the result is 0.1 × 0.5 + 2.11 × 0.5 = 1.105. When
            // galeOut is 1, the targets become 2.42 for wingRx, 0.07 for wingRy and -1.87 for
            // wingRz.
            wingRx = wingRx * (1.0F - gp) + (2.11F + 0.31F * galeOut) * gp;
            wingRy = wingRy * (1.0F - gp) + (0.13F - 0.06F * galeOut) * gp;
            wingRz = wingRz * (1.0F - gp) + (-0.67F - 1.20F * galeOut) * gp;
            // foldYaw is pulled toward -0.5, the reverse direction of the sprint fold.
            foldYaw = foldYaw * (1.0F - gp) + -0.5F * gp;
            // This is added, not blended, so full gale gives 0.02 + 0.30 = 0.32. Any sprint value
            // is not involved here, and takeoff can add more on top.
            wingTipTwist += 0.30F * gp;
        }

        // TAKE OFF
        if (this.takeoff > 0) {
            // Takeoff runs after gale, so where both are positive it blends from the gale-adjusted
            // values.
            float t = this.takeoff;

            // rises quickly at the start and settles back at the very end
            float raise = Math.min(1.0F, t / 0.06F);
            // Past 0.94, raise falls linearly: t = 0.97 gives 0.5, t = 1.0 gives 0. Math.max keeps
            // it at 0 for t above 1. At exactly 0.94 the first formula still applies and gives
            // 1.0, so the two pieces meet without a jump.
            if (t > 0.94F) {
                raise = Math.max(0.0F, 1.0F - (t - 0.94F) / 0.06F);
            }

            // The argument (0.25 - t) / 0.05 is 1 at t = 0.2 and 0 at t = 0.25, so flutter weights
            // the early part of takeoff and fades just before t reaches 0.25.
            float flutter = Mth.m_14036_((0.25F - t) / 0.05F, 0.0F, 1.0F);
            float flutterStrength = 0.55F;
            // flutterWave mixes a fast m_14031_ term of strength 0.55, weighted by flutter, with a
            // slow 0.06 term weighted by (1 - flutter). The fast beat gives way to the gentle sway
            // as flutter drops.
            float flutterWave = flutterStrength * Mth.m_14031_(ageInTicks * 1.1F) * flutter
                    + 0.06F * Mth.m_14031_(ageInTicks * 0.2F) * (1.0F - flutter);

            // Blends toward fixed targets of 2.15 for wingRx and 0.12 for wingRy. With raise at 1,
            // the earlier walk, sneak and gale values for these two have no effect.
            wingRx = wingRx * (1.0F - raise) + 2.15F * raise;
            wingRy = wingRy * (1.0F - raise) + 0.12F * raise;
            // The wingRz target is -1.28 shifted by flutterWave, so the roll oscillates during the
            // early flutter.
            wingRz = wingRz * (1.0F - raise) + (-1.28F + flutterWave) * raise;
            // foldYaw heads toward -0.5. Only negative flutterWave, and only while flutter is
            // active, shrinks that pull. For example, flutterWave -0.4 with flutter 1 and raise 1
            // gives -(0.5 - 0.1) = -0.4.
            foldYaw = foldYaw * (1.0F - raise) - (0.5F - 0.25F * Math.max(0.0F, -flutterWave) * flutter) * raise;
            // Adds up to 0.25 on top of any gale twist, so with both at full the total is 0.02 +
            // 0.30 + 0.25 = 0.57.
            wingTipTwist = wingTipTwist + 0.25F * raise;
        }

        // f_104203_ gets the same amount on both roots, while f_104204_ and f_104205_ get opposite
        // signs on the left. This matches createBodyLayer, where the left inner wing keeps the
        // first pose angle and negates the other two.
        aRootR.f_104203_ += wingRx;
        aRootL.f_104203_ += wingRx;
        aRootR.f_104204_ += wingRy;
        aRootL.f_104204_ -= wingRy;
        aRootR.f_104205_ += wingRz;
        aRootL.f_104205_ -= wingRz;

        // foldYaw bends the outer segments fully and the hands at 0.60. With foldYaw -0.5, the
        // right outer segment turns -0.5 and its hand -0.3, and the left side turns the opposite
        // way.
        aWingR2.f_104204_ += foldYaw;
        aWingL2.f_104204_ -= foldYaw;
        aWingRHand.f_104204_ += foldYaw * 0.60F;
        aWingLHand.f_104204_ -= foldYaw * 0.60F;

        // The panel fractions grow by a quarter each step. With wingTipTwist 0.32, P1 to P4 gain
        // 0.08, 0.16, 0.24 and 0.32 beyond their built-in angles, while P0 gains nothing. The
        // signs follow the built-in fan, adding on the right, where the build yaws are positive,
        // and subtracting on the left.
        aWingRP1.f_104204_ += wingTipTwist * 0.25F;
        aWingLP1.f_104204_ -= wingTipTwist * 0.25F;

        aWingRP2.f_104204_ += wingTipTwist * 0.50F;
        aWingLP2.f_104204_ -= wingTipTwist * 0.50F;

        aWingRP3.f_104204_ += wingTipTwist * 0.75F;
        aWingLP3.f_104204_ -= wingTipTwist * 0.75F;

        aWingRP4.f_104204_ += wingTipTwist;
        aWingLP4.f_104204_ -= wingTipTwist;
    }

    /**
     * Hands every argument to f_102810_.m_104306_ and does nothing else. The "head" and limb
     * entries are siblings of "body" under the root, not children of it, so they are not part of
     * this call.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Always returns false without drawing, whatever arm, side or colour it is given.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean right) {
        return false;
    }

}
