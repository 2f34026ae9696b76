/*
 * Defines a humanoid morph model whose only boxes are a small back plate and a pair of large
 * feathered wings, all hung under the body part. createBodyLayer builds the geometry: for each
 * side a root pivot, two long segments, a hand and six feather parts, with the left side's numbers
 * mirrored from the right's. The constructor looks those parts up by the same names and keeps them
 * in fields. Each animation call blends idle sway, walking and running, crouching and the two
 * public floats buffet and glide into four amounts (spread, height, tilt and flap), then adds them
 * to the parts with opposite signs on each side. Rendering draws only the f_102810_ tree.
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
 * Apart from passing it to super, the animation reads only two boolean queries from the entity,
 * m_20142_() and m_6047_(), so any LivingEntity can drive it.
 */
public class FalconSmileWingsModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "falcon_smile_wings"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/falcon_smile_wings.png");
    public static final int BUFFET_TICKS = 16;
    public static final int GLIDE_TICKS = 130;
    public static final int BUFFET_KEY = 8;
    public static final int GLIDE_KEY = 4;
    /**
     * Both are read by m_6973_ and never written in this class, so they stay 0 and have no effect
     * unless assigned from outside. The thresholds in m_6973_ lie inside 0 to 1: buffet changes
     * behaviour at 0.35, 0.5, 0.7 and 1.0, glide at 0.03, 0.08, 0.95 and 1.0. A value of 0 or
     * below skips its block entirely.
     */
    public float buffet = 0.0F;
    public float glide = 0.0F;

    /**
     * The back plate gets no animation of its own; it only follows its parent.
     */
    private final ModelPart fBack;

	/**
	 * Right wing chain, outermost last: root pivot, first segment, second segment, hand, then six
	 * feathers that all hang directly from the hand. Only the root, second segment, hand and
	 * feathers P1 to P5 are moved in m_6973_; fWingR and P0 keep their built pose and only follow
	 * their parents.
	 */
	private final ModelPart fRootR;
	private final ModelPart fWingR;
	private final ModelPart fWingR2;
	private final ModelPart fWingRHand;
	private final ModelPart fWingRP0;
	private final ModelPart fWingRP1;
	private final ModelPart fWingRP2;
	private final ModelPart fWingRP3;
	private final ModelPart fWingRP4;
	private final ModelPart fWingRP5;

	/**
	 * Left wing chain, built as the mirror of the right one; m_6973_ gives each left part the
	 * negated offset of its right counterpart.
	 */
	private final ModelPart fRootL;
	private final ModelPart fWingL;
	private final ModelPart fWingL2;
	private final ModelPart fWingLHand;
	private final ModelPart fWingLP0;
	private final ModelPart fWingLP1;
	private final ModelPart fWingLP2;
	private final ModelPart fWingLP3;
	private final ModelPart fWingLP4;
	private final ModelPart fWingLP5;

    /**
     * Resolves every field by walking the same parent chain createBodyLayer builds, e.g. fWingRP3
     * is looked up under fWingRHand, which is under fWingR2, under fWingR, under fRootR. Renaming
     * or re-parenting a part in createBodyLayer means changing the matching lookup here, and the
     * order of lookups within a side must stay parent before child because each call uses the
     * field set just above it.
     */
    public FalconSmileWingsModel(ModelPart root) {
        super(root);
        this.fBack = this.f_102810_.m_171324_("fBack");

		this.fRootR = this.f_102810_.m_171324_("fRootR");
		this.fWingR = this.fRootR.m_171324_("fWingR");
		this.fWingR2 = this.fWingR.m_171324_("fWingR2");
		this.fWingRHand = this.fWingR2.m_171324_("fWingRHand");
		this.fWingRP0 = this.fWingRHand.m_171324_("fWingRP0");
		this.fWingRP1 = this.fWingRHand.m_171324_("fWingRP1");
		this.fWingRP2 = this.fWingRHand.m_171324_("fWingRP2");
		this.fWingRP3 = this.fWingRHand.m_171324_("fWingRP3");
		this.fWingRP4 = this.fWingRHand.m_171324_("fWingRP4");
		this.fWingRP5 = this.fWingRHand.m_171324_("fWingRP5");

		this.fRootL = this.f_102810_.m_171324_("fRootL");
		this.fWingL = this.fRootL.m_171324_("fWingL");
		this.fWingL2 = this.fWingL.m_171324_("fWingL2");
		this.fWingLHand = this.fWingL2.m_171324_("fWingLHand");
		this.fWingLP0 = this.fWingLHand.m_171324_("fWingLP0");
		this.fWingLP1 = this.fWingLHand.m_171324_("fWingLP1");
		this.fWingLP2 = this.fWingLHand.m_171324_("fWingLP2");
		this.fWingLP3 = this.fWingLHand.m_171324_("fWingLP3");
		this.fWingLP4 = this.fWingLHand.m_171324_("fWingLP4");
		this.fWingLP5 = this.fWingLHand.m_171324_("fWingLP5");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The head is given no boxes and sits at the origin, so nothing of a head is drawn from
        // this layer.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // body carries no boxes itself; it is the parent that fBack and both wing roots hang from,
        // and with its pivot at 0,0,0 their offsets apply directly in its space. The constructor's
        // lookups through f_102810_ rely on these exact child names.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Three thin boxes stacked at 7.0, 8.5 and 10.0, each 1.5 high, so they meet edge to edge;
        // the middle one is the widest (6.5 against 5.0 and 5.5).
        body.m_171599_("fBack", CubeListBuilder.m_171558_()
            .m_171514_(72, 62)
            .m_171488_(-2.5f, 7.0f, 1.9f, 5.0f, 1.5f, 0.85f, new CubeDeformation(0.0f,0.0f,0.0f))
            .m_171514_(72, 56)
            .m_171488_(-3.25f, 8.5f, 1.92f, 6.5f, 1.5f, 1.1f, new CubeDeformation(0.006f,0.006f,0.006f))
            .m_171514_(72, 59)
            .m_171488_(-2.75f, 10.0f, 1.94f, 5.5f, 1.5f, 0.85f, new CubeDeformation(0.012f,0.012f,0.012f)),
        PartPose.m_171419_(0.0f,0.0f,0.0f));

        // The two roots share the same height and depth and differ only in the sign of their 1.6
        // side offset, which is what makes the later opposite-sign rotations produce a symmetric
        // pose.
        PartDefinition fRootR = body.m_171599_("fRootR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.6f, 9.0f, 2.2f));

        // Built as one part with layered rows: a bone of three long 13.75 boxes, two rows of small
        // boxes stepping about 1.528 apart along the segment, and a row of long feathers stepping
        // about 0.982 apart whose length falls from 10.25 to 8.25 toward the far end. The
        // CubeDeformation values step by 0.006 and wrap from 0.06 back to 0.0, so boxes that
        // overlap here, such as the first and third which share the same 13.75 span, are inflated
        // by slightly different amounts and their faces do not coincide.
        PartDefinition fWingR = fRootR.m_171599_("fWingR", CubeListBuilder.m_171558_()
            .m_171514_(0, 63)
            .m_171488_(-13.75f, -0.75f, -0.5f, 13.75f, 1.25f, 1.0f, new CubeDeformation(0.018f,0.018f,0.018f))
            .m_171514_(90, 58)
            .m_171488_(-13.763f, -0.5f, -0.75f, 13.75f, 0.75f, 1.5f, new CubeDeformation(0.024f,0.024f,0.024f))
            .m_171514_(38, 46)
            .m_171488_(-13.75f, -0.625f, 0.5f, 13.75f, 0.375f, 3.45f, new CubeDeformation(0.03f,0.03f,0.03f))
            .m_171514_(101, 50)
            .m_171488_(-1.487f, -0.375f, 3.2f, 1.5f, 0.25f, 3.45f, new CubeDeformation(0.036f,0.036f,0.036f))
            .m_171514_(111, 50)
            .m_171488_(-3.2153f, -0.25f, 3.2625f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.042f,0.042f,0.042f))
            .m_171514_(38, 50)
            .m_171488_(-4.7431f, -0.375f, 3.2f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.048f,0.048f,0.048f))
            .m_171514_(111, 50)
            .m_171488_(-6.2708f, -0.25f, 3.2625f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.054f,0.054f,0.054f))
            .m_171514_(38, 50)
            .m_171488_(-7.7986f, -0.375f, 3.2f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.06f,0.06f,0.06f))
            .m_171514_(111, 50)
            .m_171488_(-9.3264f, -0.25f, 3.2625f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.0f,0.0f,0.0f))
            .m_171514_(38, 50)
            .m_171488_(-10.8542f, -0.375f, 3.2f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.006f,0.006f,0.006f))
            .m_171514_(111, 50)
            .m_171488_(-12.3819f, -0.25f, 3.2625f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.012f,0.012f,0.012f))
            .m_171514_(101, 50)
            .m_171488_(-13.6597f, -0.375f, 3.2f, 1.5f, 0.25f, 3.45f, new CubeDeformation(0.018f,0.018f,0.018f))
            .m_171514_(73, 52)
            .m_171488_(-1.487f, 0.1875f, 0.3125f, 1.5f, 0.25f, 3.2f, new CubeDeformation(0.024f,0.024f,0.024f))
            .m_171514_(49, 50)
            .m_171488_(-3.2153f, 0.125f, 0.25f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.03f,0.03f,0.03f))
            .m_171514_(0, 53)
            .m_171488_(-4.7431f, 0.1875f, 0.3125f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.036f,0.036f,0.036f))
            .m_171514_(49, 50)
            .m_171488_(-6.2708f, 0.125f, 0.25f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.042f,0.042f,0.042f))
            .m_171514_(0, 53)
            .m_171488_(-7.7986f, 0.1875f, 0.3125f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.048f,0.048f,0.048f))
            .m_171514_(49, 50)
            .m_171488_(-9.3264f, 0.125f, 0.25f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.054f,0.054f,0.054f))
            .m_171514_(0, 53)
            .m_171488_(-10.8542f, 0.1875f, 0.3125f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.06f,0.06f,0.06f))
            .m_171514_(49, 50)
            .m_171488_(-12.3819f, 0.125f, 0.25f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.0f,0.0f,0.0f))
            .m_171514_(73, 52)
            .m_171488_(-13.6597f, 0.1875f, 0.3125f, 1.5f, 0.25f, 3.2f, new CubeDeformation(0.006f,0.006f,0.006f))
            .m_171514_(0, 0)
            .m_171488_(-1.0f, -0.0625f, 4.3125f, 1.0f, 0.25f, 10.25f, new CubeDeformation(0.012f,0.012f,0.012f))
            .m_171514_(46, 0)
            .m_171488_(-1.9196f, 0.0625f, 4.375f, 1.0f, 0.25f, 10.0f, new CubeDeformation(0.018f,0.018f,0.018f))
            .m_171514_(46, 0)
            .m_171488_(-2.9018f, -0.0625f, 4.3125f, 1.0f, 0.25f, 10.0f, new CubeDeformation(0.024f,0.024f,0.024f))
            .m_171514_(90, 0)
            .m_171488_(-3.8839f, 0.0625f, 4.375f, 1.0f, 0.25f, 9.75f, new CubeDeformation(0.03f,0.03f,0.03f))
            .m_171514_(90, 0)
            .m_171488_(-4.8661f, -0.0625f, 4.3125f, 1.0f, 0.25f, 9.75f, new CubeDeformation(0.036f,0.036f,0.036f))
            .m_171514_(0, 11)
            .m_171488_(-5.8482f, 0.0625f, 4.375f, 1.0f, 0.25f, 9.5f, new CubeDeformation(0.042f,0.042f,0.042f))
            .m_171514_(0, 11)
            .m_171488_(-6.8304f, -0.0625f, 4.3125f, 1.0f, 0.25f, 9.5f, new CubeDeformation(0.048f,0.048f,0.048f))
            .m_171514_(21, 11)
            .m_171488_(-7.8125f, 0.0625f, 4.375f, 1.0f, 0.25f, 9.25f, new CubeDeformation(0.054f,0.054f,0.054f))
            .m_171514_(21, 11)
            .m_171488_(-8.7946f, -0.0625f, 4.3125f, 1.0f, 0.25f, 9.25f, new CubeDeformation(0.06f,0.06f,0.06f))
            .m_171514_(90, 20)
            .m_171488_(-9.7768f, 0.0625f, 4.375f, 1.0f, 0.25f, 9.0f, new CubeDeformation(0.0f,0.0f,0.0f))
            .m_171514_(90, 20)
            .m_171488_(-10.7589f, -0.0625f, 4.3125f, 1.0f, 0.25f, 9.0f, new CubeDeformation(0.006f,0.006f,0.006f))
            .m_171514_(20, 21)
            .m_171488_(-11.7411f, 0.0625f, 4.375f, 1.0f, 0.25f, 8.75f, new CubeDeformation(0.012f,0.012f,0.012f))
            .m_171514_(20, 21)
            .m_171488_(-12.7232f, -0.0625f, 4.3125f, 1.0f, 0.25f, 8.75f, new CubeDeformation(0.018f,0.018f,0.018f))
            .m_171514_(60, 21)
            .m_171488_(-13.7054f, 0.0625f, 4.375f, 1.0f, 0.25f, 8.25f, new CubeDeformation(0.024f,0.024f,0.024f)),
        PartPose.m_171423_(0.0f,0.0f,0.0f,-1.3188f,0.317f,0.855f));

        // Starts at -13.75, exactly where fWingR's boxes end, with an extra turn of 0.3491 in its
        // pose. Its rows repeat fWingR's steps along the segment but are shallower: the long
        // feathers run from 8.25 down to 6.25 instead of 10.25 down to 8.25.
        PartDefinition fWingR2 = fWingR.m_171599_("fWingR2", CubeListBuilder.m_171558_()
            .m_171514_(38, 64)
            .m_171488_(-13.75f, -0.75f, -0.5f, 13.75f, 1.25f, 1.0f, new CubeDeformation(0.03f,0.03f,0.03f))
            .m_171514_(0, 60)
            .m_171488_(-13.763f, -0.5f, -0.75f, 13.75f, 0.75f, 1.5f, new CubeDeformation(0.036f,0.036f,0.036f))
            .m_171514_(0, 57)
            .m_171488_(-13.75f, -0.625f, 0.5f, 13.75f, 0.375f, 2.3f, new CubeDeformation(0.042f,0.042f,0.042f))
            .m_171514_(72, 65)
            .m_171488_(-1.487f, -0.375f, 2.05f, 1.5f, 0.25f, 2.5875f, new CubeDeformation(0.048f,0.048f,0.048f))
            .m_171514_(81, 65)
            .m_171488_(-3.2153f, -0.25f, 2.1125f, 1.75f, 0.25f, 2.3375f, new CubeDeformation(0.054f,0.054f,0.054f))
            .m_171514_(38, 67)
            .m_171488_(-4.7431f, -0.375f, 2.05f, 1.75f, 0.25f, 2.5875f, new CubeDeformation(0.06f,0.06f,0.06f))
            .m_171514_(81, 65)
            .m_171488_(-6.2708f, -0.25f, 2.1125f, 1.75f, 0.25f, 2.3375f, new CubeDeformation(0.0f,0.0f,0.0f))
            .m_171514_(38, 67)
            .m_171488_(-7.7986f, -0.375f, 2.05f, 1.75f, 0.25f, 2.5875f, new CubeDeformation(0.006f,0.006f,0.006f))
            .m_171514_(81, 65)
            .m_171488_(-9.3264f, -0.25f, 2.1125f, 1.75f, 0.25f, 2.3375f, new CubeDeformation(0.012f,0.012f,0.012f))
            .m_171514_(38, 67)
            .m_171488_(-10.8542f, -0.375f, 2.05f, 1.75f, 0.25f, 2.5875f, new CubeDeformation(0.018f,0.018f,0.018f))
            .m_171514_(81, 65)
            .m_171488_(-12.3819f, -0.25f, 2.1125f, 1.75f, 0.25f, 2.3375f, new CubeDeformation(0.024f,0.024f,0.024f))
            .m_171514_(72, 65)
            .m_171488_(-13.6597f, -0.375f, 2.05f, 1.5f, 0.25f, 2.5875f, new CubeDeformation(0.03f,0.03f,0.03f))
            .m_171514_(47, 67)
            .m_171488_(-1.487f, 0.1875f, 0.3125f, 1.5f, 0.25f, 2.625f, new CubeDeformation(0.036f,0.036f,0.036f))
            .m_171514_(20, 53)
            .m_171488_(-3.2153f, 0.125f, 0.25f, 1.75f, 0.25f, 2.875f, new CubeDeformation(0.042f,0.042f,0.042f))
            .m_171514_(56, 67)
            .m_171488_(-4.7431f, 0.1875f, 0.3125f, 1.75f, 0.25f, 2.625f, new CubeDeformation(0.048f,0.048f,0.048f))
            .m_171514_(20, 53)
            .m_171488_(-6.2708f, 0.125f, 0.25f, 1.75f, 0.25f, 2.875f, new CubeDeformation(0.054f,0.054f,0.054f))
            .m_171514_(56, 67)
            .m_171488_(-7.7986f, 0.1875f, 0.3125f, 1.75f, 0.25f, 2.625f, new CubeDeformation(0.06f,0.06f,0.06f))
            .m_171514_(20, 53)
            .m_171488_(-9.3264f, 0.125f, 0.25f, 1.75f, 0.25f, 2.875f, new CubeDeformation(0.0f,0.0f,0.0f))
            .m_171514_(56, 67)
            .m_171488_(-10.8542f, 0.1875f, 0.3125f, 1.75f, 0.25f, 2.625f, new CubeDeformation(0.006f,0.006f,0.006f))
            .m_171514_(20, 53)
            .m_171488_(-12.3819f, 0.125f, 0.25f, 1.75f, 0.25f, 2.875f, new CubeDeformation(0.012f,0.012f,0.012f))
            .m_171514_(47, 67)
            .m_171488_(-13.6597f, 0.1875f, 0.3125f, 1.5f, 0.25f, 2.625f, new CubeDeformation(0.018f,0.018f,0.018f))
            .m_171514_(60, 21)
            .m_171488_(-1.0f, -0.0625f, 3.1625f, 1.0f, 0.25f, 8.25f, new CubeDeformation(0.024f,0.024f,0.024f))
            .m_171514_(39, 30)
            .m_171488_(-1.9196f, 0.0625f, 3.225f, 1.0f, 0.25f, 7.75f, new CubeDeformation(0.03f,0.03f,0.03f))
            .m_171514_(110, 20)
            .m_171488_(-2.9018f, -0.0625f, 3.1625f, 1.0f, 0.25f, 8.0f, new CubeDeformation(0.036f,0.036f,0.036f))
            .m_171514_(90, 30)
            .m_171488_(-3.8839f, 0.0625f, 3.225f, 1.0f, 0.25f, 7.5f, new CubeDeformation(0.042f,0.042f,0.042f))
            .m_171514_(39, 30)
            .m_171488_(-4.8661f, -0.0625f, 3.1625f, 1.0f, 0.25f, 7.75f, new CubeDeformation(0.048f,0.048f,0.048f))
            .m_171514_(0, 31)
            .m_171488_(-5.8482f, 0.0625f, 3.225f, 1.0f, 0.25f, 7.25f, new CubeDeformation(0.054f,0.054f,0.054f))
            .m_171514_(90, 30)
            .m_171488_(-6.8304f, -0.0625f, 3.1625f, 1.0f, 0.25f, 7.5f, new CubeDeformation(0.06f,0.06f,0.06f))
            .m_171514_(90, 38)
            .m_171488_(-7.8125f, 0.0625f, 3.225f, 1.0f, 0.25f, 7.0f, new CubeDeformation(0.0f,0.0f,0.0f))
            .m_171514_(0, 31)
            .m_171488_(-8.7946f, -0.0625f, 3.1625f, 1.0f, 0.25f, 7.25f, new CubeDeformation(0.006f,0.006f,0.006f))
            .m_171514_(73, 38)
            .m_171488_(-9.7768f, 0.0625f, 3.225f, 1.0f, 0.25f, 6.75f, new CubeDeformation(0.012f,0.012f,0.012f))
            .m_171514_(73, 38)
            .m_171488_(-10.7589f, -0.0625f, 3.1625f, 1.0f, 0.25f, 6.75f, new CubeDeformation(0.018f,0.018f,0.018f))
            .m_171514_(20, 39)
            .m_171488_(-11.7411f, 0.0625f, 3.225f, 1.0f, 0.25f, 6.5f, new CubeDeformation(0.024f,0.024f,0.024f))
            .m_171514_(20, 39)
            .m_171488_(-12.7232f, -0.0625f, 3.1625f, 1.0f, 0.25f, 6.5f, new CubeDeformation(0.03f,0.03f,0.03f))
            .m_171514_(73, 45)
            .m_171488_(-13.7054f, 0.0625f, 3.225f, 1.0f, 0.25f, 6.25f, new CubeDeformation(0.036f,0.036f,0.036f)),
        PartPose.m_171423_(-13.75f,0.1f,0.0f,0.0f,0.3491f,0.0f));

        // Placed another 13.75 out, at the end of fWingR2, with a further turn of 0.2618. Its row
        // boxes advance by 1.4583 each (-0.25, 1.2083, 2.6667 and on to 7.0417) while their size
        // drops by 0.25 per row, from 4.5 to 3.25.
        PartDefinition fWingRHand = fWingR2.m_171599_("fWingRHand", CubeListBuilder.m_171558_()
            .m_171514_(30, 63)
            .m_171488_(-2.5f, -0.625f, -0.75f, 2.5f, 1.0f, 1.25f, new CubeDeformation(0.042f,0.042f,0.042f))
            .m_171514_(53, 78)
            .m_171488_(-3.0f, -0.875f, -0.875f, 3.0f, 0.25f, 1.0f, new CubeDeformation(0.048f,0.048f,0.048f))
            .m_171514_(65, 73)
            .m_171488_(-4.487f, -0.5f, -0.25f, 4.5f, 0.25f, 1.25f, new CubeDeformation(0.054f,0.054f,0.054f))
            .m_171514_(65, 75)
            .m_171488_(-4.25f, -0.4375f, 1.2083f, 4.25f, 0.25f, 1.25f, new CubeDeformation(0.06f,0.06f,0.06f))
            .m_171514_(12, 75)
            .m_171488_(-4.0f, -0.5f, 2.6667f, 4.0f, 0.25f, 1.25f, new CubeDeformation(0.0f,0.0f,0.0f))
            .m_171514_(76, 75)
            .m_171488_(-3.75f, -0.4375f, 4.125f, 3.75f, 0.25f, 1.25f, new CubeDeformation(0.006f,0.006f,0.006f))
            .m_171514_(55, 76)
            .m_171488_(-3.5f, -0.5f, 5.5833f, 3.5f, 0.25f, 1.25f, new CubeDeformation(0.012f,0.012f,0.012f))
            .m_171514_(35, 78)
            .m_171488_(-3.25f, -0.4375f, 7.0417f, 3.25f, 0.25f, 1.25f, new CubeDeformation(0.018f,0.018f,0.018f)),
        PartPose.m_171423_(-13.75f,0.0f,0.0f,0.0f,0.2618f,0.0f));

        // The six feather parts sit at offsets 0.25, 1.5, 3.0, 4.25, 5.75 and 7.25 from the hand
        // and fan out with a base turn of about 0.0209 per index, from 0 at P0 to 0.1047 at P5;
        // m_6973_ adds flap in the same 0 to 1 proportion per index. Each has a long box, 18.25 at
        // P0 shrinking to 8.5 at P5, and a 3.5 tip that starts where the long box ends: -18.25 -
        // 3.5 = -21.75.
        fWingRHand.m_171599_("fWingRP0", CubeListBuilder.m_171558_()
            .m_171514_(86, 70)
            .m_171488_(-18.25f, -0.125f, -0.875f, 18.25f, 0.25f, 1.75f, new CubeDeformation(0.024f,0.024f,0.024f))
            .m_171514_(11, 77)
            .m_171488_(-21.75f, -0.125f, -0.75f, 3.5f, 0.25f, 1.5f, new CubeDeformation(0.03f,0.03f,0.03f)),
        PartPose.m_171419_(0.0f,0.0f,0.25f));

        // Odd-numbered feathers use 0.125 where even ones use -0.125, so neighbouring feathers sit
        // at alternating heights and do not share a plane.
        fWingRHand.m_171599_("fWingRP1", CubeListBuilder.m_171558_()
            .m_171514_(25, 72)
            .m_171488_(-17.25f, 0.125f, -0.875f, 17.25f, 0.25f, 1.75f, new CubeDeformation(0.036f,0.036f,0.036f))
            .m_171514_(11, 77)
            .m_171488_(-20.75f, 0.125f, -0.75f, 3.5f, 0.25f, 1.5f, new CubeDeformation(0.042f,0.042f,0.042f)),
        PartPose.m_171423_(0.0f,0.0f,1.5f,0.0f,0.0209f,0.0f));

        fWingRHand.m_171599_("fWingRP2", CubeListBuilder.m_171558_()
            .m_171514_(25, 74)
            .m_171488_(-15.5f, -0.125f, -0.875f, 15.5f, 0.25f, 1.75f, new CubeDeformation(0.048f,0.048f,0.048f))
            .m_171514_(11, 77)
            .m_171488_(-19.0f, -0.125f, -0.75f, 3.5f, 0.25f, 1.5f, new CubeDeformation(0.054f,0.054f,0.054f)),
        PartPose.m_171423_(0.0f,0.0f,3.0f,0.0f,0.0419f,0.0f));

        fWingRHand.m_171599_("fWingRP3", CubeListBuilder.m_171558_()
            .m_171514_(25, 76)
            .m_171488_(-13.25f, 0.125f, -0.875f, 13.25f, 0.25f, 1.75f, new CubeDeformation(0.06f,0.06f,0.06f))
            .m_171514_(11, 77)
            .m_171488_(-16.75f, 0.125f, -0.75f, 3.5f, 0.25f, 1.5f, new CubeDeformation(0.0f,0.0f,0.0f)),
        PartPose.m_171423_(0.0f,0.0f,4.25f,0.0f,0.0628f,0.0f));

        fWingRHand.m_171599_("fWingRP4", CubeListBuilder.m_171558_()
            .m_171514_(0, 69)
            .m_171488_(-10.75f, -0.125f, -0.875f, 10.75f, 0.25f, 1.75f, new CubeDeformation(0.006f,0.006f,0.006f))
            .m_171514_(11, 77)
            .m_171488_(-14.25f, -0.125f, -0.75f, 3.5f, 0.25f, 1.5f, new CubeDeformation(0.012f,0.012f,0.012f)),
        PartPose.m_171423_(0.0f,0.0f,5.75f,0.0f,0.0838f,0.0f));

        fWingRHand.m_171599_("fWingRP5", CubeListBuilder.m_171558_()
            .m_171514_(65, 71)
            .m_171488_(-8.5f, 0.125f, -0.875f, 8.5f, 0.25f, 1.75f, new CubeDeformation(0.018f,0.018f,0.018f))
            .m_171514_(11, 77)
            .m_171488_(-12.0f, 0.125f, -0.75f, 3.5f, 0.25f, 1.5f, new CubeDeformation(0.024f,0.024f,0.024f)),
        PartPose.m_171423_(0.0f,0.0f,7.25f,0.0f,0.1047f,0.0f));

        // Mirror of fRootR. In the parts below, the x offsets and the second and third rotation
        // values change sign, e.g. -1.3188, 0.317, 0.855 on fWingR against -1.3188, -0.317, -0.855
        // on fWingL. A change to one side needs the matching mirrored change on the other, or the
        // opposite-sign offsets in m_6973_ no longer give a symmetric pose.
        PartDefinition fRootL = body.m_171599_("fRootL", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.6f, 9.0f, 2.2f));

        // The same rows as fWingR, but each box runs from 0 toward +13.75 instead of from -13.75
        // toward 0, and each is wrapped between m_171480_() and m_171555_(false).
        PartDefinition fWingL = fRootL.m_171599_("fWingL", CubeListBuilder.m_171558_()
            .m_171514_(90, 64).m_171480_().m_171488_(0.0f, -0.75f, -0.5f, 13.75f, 1.25f, 1.0f, new CubeDeformation(0.03f,0.03f,0.03f)).m_171555_(false)
            .m_171514_(38, 61).m_171480_().m_171488_(-0.013f, -0.5f, -0.75f, 13.75f, 0.75f, 1.5f, new CubeDeformation(0.036f,0.036f,0.036f)).m_171555_(false)
            .m_171514_(90, 46).m_171480_().m_171488_(0.0f, -0.625f, 0.5f, 13.75f, 0.375f, 3.45f, new CubeDeformation(0.042f,0.042f,0.042f)).m_171555_(false)
            .m_171514_(10, 53).m_171480_().m_171488_(-0.013f, -0.375f, 3.2f, 1.5f, 0.25f, 3.45f, new CubeDeformation(0.048f,0.048f,0.048f)).m_171555_(false)
            .m_171514_(38, 54).m_171480_().m_171488_(1.4653f, -0.25f, 3.2625f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.054f,0.054f,0.054f)).m_171555_(false)
            .m_171514_(60, 50).m_171480_().m_171488_(2.9931f, -0.375f, 3.2f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.06f,0.06f,0.06f)).m_171555_(false)
            .m_171514_(38, 54).m_171480_().m_171488_(4.5208f, -0.25f, 3.2625f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.0f,0.0f,0.0f)).m_171555_(false)
            .m_171514_(60, 50).m_171480_().m_171488_(6.0486f, -0.375f, 3.2f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.006f,0.006f,0.006f)).m_171555_(false)
            .m_171514_(38, 54).m_171480_().m_171488_(7.5764f, -0.25f, 3.2625f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.012f,0.012f,0.012f)).m_171555_(false)
            .m_171514_(60, 50).m_171480_().m_171488_(9.1042f, -0.375f, 3.2f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.018f,0.018f,0.018f)).m_171555_(false)
            .m_171514_(38, 54).m_171480_().m_171488_(10.6319f, -0.25f, 3.2625f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.024f,0.024f,0.024f)).m_171555_(false)
            .m_171514_(10, 53).m_171480_().m_171488_(12.1597f, -0.375f, 3.2f, 1.5f, 0.25f, 3.45f, new CubeDeformation(0.03f,0.03f,0.03f)).m_171555_(false)
            .m_171514_(48, 54).m_171480_().m_171488_(-0.026f, 0.1875f, 0.3125f, 1.5f, 0.25f, 3.2f, new CubeDeformation(0.036f,0.036f,0.036f)).m_171555_(false)
            .m_171514_(90, 50).m_171480_().m_171488_(1.4653f, 0.125f, 0.25f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.042f,0.042f,0.042f)).m_171555_(false)
            .m_171514_(58, 54).m_171480_().m_171488_(2.9931f, 0.1875f, 0.3125f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.048f,0.048f,0.048f)).m_171555_(false)
            .m_171514_(90, 50).m_171480_().m_171488_(4.5208f, 0.125f, 0.25f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.054f,0.054f,0.054f)).m_171555_(false)
            .m_171514_(58, 54).m_171480_().m_171488_(6.0486f, 0.1875f, 0.3125f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.06f,0.06f,0.06f)).m_171555_(false)
            .m_171514_(90, 50).m_171480_().m_171488_(7.5764f, 0.125f, 0.25f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.0f,0.0f,0.0f)).m_171555_(false)
            .m_171514_(58, 54).m_171480_().m_171488_(9.1042f, 0.1875f, 0.3125f, 1.75f, 0.25f, 3.2f, new CubeDeformation(0.006f,0.006f,0.006f)).m_171555_(false)
            .m_171514_(90, 50).m_171480_().m_171488_(10.6319f, 0.125f, 0.25f, 1.75f, 0.25f, 3.45f, new CubeDeformation(0.012f,0.012f,0.012f)).m_171555_(false)
            .m_171514_(48, 54).m_171480_().m_171488_(12.1597f, 0.1875f, 0.3125f, 1.5f, 0.25f, 3.2f, new CubeDeformation(0.018f,0.018f,0.018f)).m_171555_(false)
            .m_171514_(23, 0).m_171480_().m_171488_(0.0f, -0.0625f, 4.3125f, 1.0f, 0.25f, 10.25f, new CubeDeformation(0.024f,0.024f,0.024f)).m_171555_(false)
            .m_171514_(68, 0).m_171480_().m_171488_(0.9196f, 0.0625f, 4.375f, 1.0f, 0.25f, 10.0f, new CubeDeformation(0.03f,0.03f,0.03f)).m_171555_(false)
            .m_171514_(68, 0).m_171480_().m_171488_(1.9018f, -0.0625f, 4.3125f, 1.0f, 0.25f, 10.0f, new CubeDeformation(0.036f,0.036f,0.036f)).m_171555_(false)
            .m_171514_(90, 10).m_171480_().m_171488_(2.8839f, 0.0625f, 4.375f, 1.0f, 0.25f, 9.75f, new CubeDeformation(0.042f,0.042f,0.042f)).m_171555_(false)
            .m_171514_(90, 10).m_171480_().m_171488_(3.8661f, -0.0625f, 4.3125f, 1.0f, 0.25f, 9.75f, new CubeDeformation(0.048f,0.048f,0.048f)).m_171555_(false)
            .m_171514_(42, 11).m_171480_().m_171488_(4.8482f, 0.0625f, 4.375f, 1.0f, 0.25f, 9.5f, new CubeDeformation(0.054f,0.054f,0.054f)).m_171555_(false)
            .m_171514_(42, 11).m_171480_().m_171488_(5.8304f, -0.0625f, 4.3125f, 1.0f, 0.25f, 9.5f, new CubeDeformation(0.06f,0.06f,0.06f)).m_171555_(false)
            .m_171514_(63, 11).m_171480_().m_171488_(6.8125f, 0.0625f, 4.375f, 1.0f, 0.25f, 9.25f, new CubeDeformation(0.0f,0.0f,0.0f)).m_171555_(false)
            .m_171514_(63, 11).m_171480_().m_171488_(7.7946f, -0.0625f, 4.3125f, 1.0f, 0.25f, 9.25f, new CubeDeformation(0.006f,0.006f,0.006f)).m_171555_(false)
            .m_171514_(0, 21).m_171480_().m_171488_(8.7768f, 0.0625f, 4.375f, 1.0f, 0.25f, 9.0f, new CubeDeformation(0.012f,0.012f,0.012f)).m_171555_(false)
            .m_171514_(0, 21).m_171480_().m_171488_(9.7589f, -0.0625f, 4.3125f, 1.0f, 0.25f, 9.0f, new CubeDeformation(0.018f,0.018f,0.018f)).m_171555_(false)
            .m_171514_(40, 21).m_171480_().m_171488_(10.7411f, 0.0625f, 4.375f, 1.0f, 0.25f, 8.75f, new CubeDeformation(0.024f,0.024f,0.024f)).m_171555_(false)
            .m_171514_(40, 21).m_171480_().m_171488_(11.7232f, -0.0625f, 4.3125f, 1.0f, 0.25f, 8.75f, new CubeDeformation(0.03f,0.03f,0.03f)).m_171555_(false)
            .m_171514_(20, 30).m_171480_().m_171488_(12.7054f, 0.0625f, 4.375f, 1.0f, 0.25f, 8.25f, new CubeDeformation(0.036f,0.036f,0.036f)).m_171555_(false),
        PartPose.m_171423_(0.0f,0.0f,0.0f,-1.3188f,-0.317f,-0.855f));

        // Its pose sits at +13.75, the end of fWingL, and turns by -0.3491, the negation of
        // fWingR2's 0.3491.
        PartDefinition fWingL2 = fWingL.m_171599_("fWingL2", CubeListBuilder.m_171558_()
			.m_171514_(0, 66).m_171480_().m_171488_(0.0f, -0.75f, -0.5f, 13.75f, 1.25f, 1.0f, new CubeDeformation(0.042f,0.042f,0.042f)).m_171555_(false)
			.m_171514_(90, 61).m_171480_().m_171488_(-0.013f, -0.5f, -0.75f, 13.75f, 0.75f, 1.5f, new CubeDeformation(0.048f,0.048f,0.048f)).m_171555_(false)
			.m_171514_(38, 58).m_171480_().m_171488_(0.0f, -0.625f, 0.5f, 13.75f, 0.375f, 2.3f, new CubeDeformation(0.054f,0.054f,0.054f)).m_171555_(false)
			.m_171514_(90, 67).m_171480_().m_171488_(-0.013f, -0.375f, 2.05f, 1.5f, 0.25f, 2.5875f, new CubeDeformation(0.06f,0.06f,0.06f)).m_171555_(false)
			.m_171514_(99, 67).m_171480_().m_171488_(1.4653f, -0.25f, 2.1125f, 1.75f, 0.25f, 2.3375f, new CubeDeformation(0.0f,0.0f,0.0f)).m_171555_(false)
			.m_171514_(108, 67).m_171480_().m_171488_(2.9931f, -0.375f, 2.05f, 1.75f, 0.25f, 2.5875f, new CubeDeformation(0.006f,0.006f,0.006f)).m_171555_(false)
			.m_171514_(99, 67).m_171480_().m_171488_(4.5208f, -0.25f, 2.1125f, 1.75f, 0.25f, 2.3375f, new CubeDeformation(0.012f,0.012f,0.012f)).m_171555_(false)
			.m_171514_(108, 67).m_171480_().m_171488_(6.0486f, -0.375f, 2.05f, 1.75f, 0.25f, 2.5875f, new CubeDeformation(0.018f,0.018f,0.018f)).m_171555_(false)
			.m_171514_(99, 67).m_171480_().m_171488_(7.5764f, -0.25f, 2.1125f, 1.75f, 0.25f, 2.3375f, new CubeDeformation(0.024f,0.024f,0.024f)).m_171555_(false)
			.m_171514_(108, 67).m_171480_().m_171488_(9.1042f, -0.375f, 2.05f, 1.75f, 0.25f, 2.5875f, new CubeDeformation(0.03f,0.03f,0.03f)).m_171555_(false)
			.m_171514_(99, 67).m_171480_().m_171488_(10.6319f, -0.25f, 2.1125f, 1.75f, 0.25f, 2.3375f, new CubeDeformation(0.036f,0.036f,0.036f)).m_171555_(false)
			.m_171514_(90, 67).m_171480_().m_171488_(12.1597f, -0.375f, 2.05f, 1.5f, 0.25f, 2.5875f, new CubeDeformation(0.042f,0.042f,0.042f)).m_171555_(false)
			.m_171514_(117, 67).m_171480_().m_171488_(-0.026f, 0.1875f, 0.3125f, 1.5f, 0.25f, 2.625f, new CubeDeformation(0.048f,0.048f,0.048f)).m_171555_(false)
			.m_171514_(90, 54).m_171480_().m_171488_(1.4653f, 0.125f, 0.25f, 1.75f, 0.25f, 2.875f, new CubeDeformation(0.054f,0.054f,0.054f)).m_171555_(false)
			.m_171514_(72, 68).m_171480_().m_171488_(2.9931f, 0.1875f, 0.3125f, 1.75f, 0.25f, 2.625f, new CubeDeformation(0.06f,0.06f,0.06f)).m_171555_(false)
			.m_171514_(90, 54).m_171480_().m_171488_(4.5208f, 0.125f, 0.25f, 1.75f, 0.25f, 2.875f, new CubeDeformation(0.0f,0.0f,0.0f)).m_171555_(false)
			.m_171514_(72, 68).m_171480_().m_171488_(6.0486f, 0.1875f, 0.3125f, 1.75f, 0.25f, 2.625f, new CubeDeformation(0.006f,0.006f,0.006f)).m_171555_(false)
			.m_171514_(90, 54).m_171480_().m_171488_(7.5764f, 0.125f, 0.25f, 1.75f, 0.25f, 2.875f, new CubeDeformation(0.012f,0.012f,0.012f)).m_171555_(false)
			.m_171514_(72, 68).m_171480_().m_171488_(9.1042f, 0.1875f, 0.3125f, 1.75f, 0.25f, 2.625f, new CubeDeformation(0.018f,0.018f,0.018f)).m_171555_(false)
			.m_171514_(90, 54).m_171480_().m_171488_(10.6319f, 0.125f, 0.25f, 1.75f, 0.25f, 2.875f, new CubeDeformation(0.024f,0.024f,0.024f)).m_171555_(false)
			.m_171514_(117, 67).m_171480_().m_171488_(12.1597f, 0.1875f, 0.3125f, 1.5f, 0.25f, 2.625f, new CubeDeformation(0.03f,0.03f,0.03f)).m_171555_(false)
			.m_171514_(20, 30).m_171480_().m_171488_(0.0f, -0.0625f, 3.1625f, 1.0f, 0.25f, 8.25f, new CubeDeformation(0.036f,0.036f,0.036f)).m_171555_(false)
			.m_171514_(57, 30).m_171480_().m_171488_(0.9196f, 0.0625f, 3.225f, 1.0f, 0.25f, 7.75f, new CubeDeformation(0.042f,0.042f,0.042f)).m_171555_(false)
			.m_171514_(110, 29).m_171480_().m_171488_(1.9018f, -0.0625f, 3.1625f, 1.0f, 0.25f, 8.0f, new CubeDeformation(0.048f,0.048f,0.048f)).m_171555_(false)
			.m_171514_(39, 38).m_171480_().m_171488_(2.8839f, 0.0625f, 3.225f, 1.0f, 0.25f, 7.5f, new CubeDeformation(0.054f,0.054f,0.054f)).m_171555_(false)
			.m_171514_(57, 30).m_171480_().m_171488_(3.8661f, -0.0625f, 3.1625f, 1.0f, 0.25f, 7.75f, new CubeDeformation(0.06f,0.06f,0.06f)).m_171555_(false)
			.m_171514_(56, 38).m_171480_().m_171488_(4.8482f, 0.0625f, 3.225f, 1.0f, 0.25f, 7.25f, new CubeDeformation(0.0f,0.0f,0.0f)).m_171555_(false)
			.m_171514_(39, 38).m_171480_().m_171488_(5.8304f, -0.0625f, 3.1625f, 1.0f, 0.25f, 7.5f, new CubeDeformation(0.006f,0.006f,0.006f)).m_171555_(false)
			.m_171514_(110, 38).m_171480_().m_171488_(6.8125f, 0.0625f, 3.225f, 1.0f, 0.25f, 7.0f, new CubeDeformation(0.012f,0.012f,0.012f)).m_171555_(false)
			.m_171514_(56, 38).m_171480_().m_171488_(7.7946f, -0.0625f, 3.1625f, 1.0f, 0.25f, 7.25f, new CubeDeformation(0.018f,0.018f,0.018f)).m_171555_(false)
			.m_171514_(0, 39).m_171480_().m_171488_(8.7768f, 0.0625f, 3.225f, 1.0f, 0.25f, 6.75f, new CubeDeformation(0.024f,0.024f,0.024f)).m_171555_(false)
			.m_171514_(0, 39).m_171480_().m_171488_(9.7589f, -0.0625f, 3.1625f, 1.0f, 0.25f, 6.75f, new CubeDeformation(0.03f,0.03f,0.03f)).m_171555_(false)
			.m_171514_(0, 46).m_171480_().m_171488_(10.7411f, 0.0625f, 3.225f, 1.0f, 0.25f, 6.5f, new CubeDeformation(0.036f,0.036f,0.036f)).m_171555_(false)
			.m_171514_(0, 46).m_171480_().m_171488_(11.7232f, -0.0625f, 3.1625f, 1.0f, 0.25f, 6.5f, new CubeDeformation(0.042f,0.042f,0.042f)).m_171555_(false)
			.m_171514_(20, 46).m_171480_().m_171488_(12.7054f, 0.0625f, 3.225f, 1.0f, 0.25f, 6.25f, new CubeDeformation(0.048f,0.048f,0.048f)).m_171555_(false),
        PartPose.m_171423_(13.75f,0.1f,0.0f,0.0f,-0.3491f,0.0f));

        // Mirrors fWingRHand: placed at +13.75 with a turn of -0.2618, same row offsets and
        // shrinking sizes.
        PartDefinition fWingLHand = fWingL2.m_171599_("fWingLHand", CubeListBuilder.m_171558_()
			.m_171514_(30, 66).m_171480_().m_171488_(0.0f, -0.625f, -0.75f, 2.5f, 1.0f, 1.25f, new CubeDeformation(0.054f,0.054f,0.054f)).m_171555_(false)
			.m_171514_(86, 78).m_171480_().m_171488_(0.0f, -0.875f, -0.875f, 3.0f, 0.25f, 1.0f, new CubeDeformation(0.06f,0.06f,0.06f)).m_171555_(false)
			.m_171514_(0, 75).m_171480_().m_171488_(-0.013f, -0.5f, -0.25f, 4.5f, 0.25f, 1.25f, new CubeDeformation(0.0f,0.0f,0.0f)).m_171555_(false)
			.m_171514_(116, 76).m_171480_().m_171488_(0.0f, -0.4375f, 1.2083f, 4.25f, 0.25f, 1.25f, new CubeDeformation(0.006f,0.006f,0.006f)).m_171555_(false)
			.m_171514_(0, 77).m_171480_().m_171488_(0.0f, -0.5f, 2.6667f, 4.0f, 0.25f, 1.25f, new CubeDeformation(0.012f,0.012f,0.012f)).m_171555_(false)
			.m_171514_(65, 77).m_171480_().m_171488_(0.0f, -0.4375f, 4.125f, 3.75f, 0.25f, 1.25f, new CubeDeformation(0.018f,0.018f,0.018f)).m_171555_(false)
			.m_171514_(75, 77).m_171480_().m_171488_(0.0f, -0.5f, 5.5833f, 3.5f, 0.25f, 1.25f, new CubeDeformation(0.024f,0.024f,0.024f)).m_171555_(false)
			.m_171514_(44, 78).m_171480_().m_171488_(0.0f, -0.4375f, 7.0417f, 3.25f, 0.25f, 1.25f, new CubeDeformation(0.03f,0.03f,0.03f)).m_171555_(false),
        PartPose.m_171423_(13.75f,0.0f,0.0f,0.0f,-0.2618f,0.0f));

        // On this side each tip begins at the positive end of its long box, e.g. 18.25 for P0, and
        // the fan turns are negated, from 0 down to -0.1047.
        fWingLHand.m_171599_("fWingLP0", CubeListBuilder.m_171558_()
			.m_171514_(25, 70).m_171480_().m_171488_(0.0f, -0.125f, -0.875f, 18.25f, 0.25f, 1.75f, new CubeDeformation(0.036f,0.036f,0.036f)).m_171555_(false)
			.m_171514_(25, 78).m_171480_().m_171488_(18.25f, -0.125f, -0.75f, 3.5f, 0.25f, 1.5f, new CubeDeformation(0.042f,0.042f,0.042f)).m_171555_(false),
        PartPose.m_171419_(0.0f,0.0f,0.25f));

        fWingLHand.m_171599_("fWingLP1", CubeListBuilder.m_171558_()
			.m_171514_(86, 72).m_171480_().m_171488_(0.0f, 0.125f, -0.875f, 17.25f, 0.25f, 1.75f, new CubeDeformation(0.048f,0.048f,0.048f)).m_171555_(false)
			.m_171514_(25, 78).m_171480_().m_171488_(17.25f, 0.125f, -0.75f, 3.5f, 0.25f, 1.5f, new CubeDeformation(0.054f,0.054f,0.054f)).m_171555_(false),
        PartPose.m_171423_(0.0f,0.0f,1.5f,0.0f,-0.0209f,0.0f));

        fWingLHand.m_171599_("fWingLP2", CubeListBuilder.m_171558_()
			.m_171514_(86, 74).m_171480_().m_171488_(0.0f, -0.125f, -0.875f, 15.5f, 0.25f, 1.75f, new CubeDeformation(0.06f,0.06f,0.06f)).m_171555_(false)
			.m_171514_(25, 78).m_171480_().m_171488_(15.5f, -0.125f, -0.75f, 3.5f, 0.25f, 1.5f, new CubeDeformation(0.0f,0.0f,0.0f)).m_171555_(false),
        PartPose.m_171423_(0.0f,0.0f,3.0f,0.0f,-0.0419f,0.0f));

        fWingLHand.m_171599_("fWingLP3", CubeListBuilder.m_171558_()
			.m_171514_(86, 76).m_171480_().m_171488_(0.0f, 0.125f, -0.875f, 13.25f, 0.25f, 1.75f, new CubeDeformation(0.006f,0.006f,0.006f)).m_171555_(false)
			.m_171514_(25, 78).m_171480_().m_171488_(13.25f, 0.125f, -0.75f, 3.5f, 0.25f, 1.5f, new CubeDeformation(0.012f,0.012f,0.012f)).m_171555_(false),
        PartPose.m_171423_(0.0f,0.0f,4.25f,0.0f,-0.0628f,0.0f));

        fWingLHand.m_171599_("fWingLP4", CubeListBuilder.m_171558_()
			.m_171514_(0, 71).m_171480_().m_171488_(0.0f, -0.125f, -0.875f, 10.75f, 0.25f, 1.75f, new CubeDeformation(0.018f,0.018f,0.018f)).m_171555_(false)
			.m_171514_(25, 78).m_171480_().m_171488_(10.75f, -0.125f, -0.75f, 3.5f, 0.25f, 1.5f, new CubeDeformation(0.024f,0.024f,0.024f)).m_171555_(false),
        PartPose.m_171423_(0.0f,0.0f,5.75f,0.0f,-0.0838f,0.0f));

        fWingLHand.m_171599_("fWingLP5", CubeListBuilder.m_171558_()
			.m_171514_(0, 73).m_171480_().m_171488_(0.0f, 0.125f, -0.875f, 8.5f, 0.25f, 1.75f, new CubeDeformation(0.03f,0.03f,0.03f)).m_171555_(false)
			.m_171514_(25, 78).m_171480_().m_171488_(8.5f, 0.125f, -0.75f, 3.5f, 0.25f, 1.5f, new CubeDeformation(0.036f,0.036f,0.036f)).m_171555_(false),
        PartPose.m_171423_(0.0f,0.0f,7.25f,0.0f,-0.1047f,0.0f));

        // Arms and legs are added with empty builders and only a pivot offset, so none of them
        // adds boxes from this layer.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0f, 2.0f, 0.0f));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0f, 2.0f, 0.0f));
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12.0f, 0.0f));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12.0f, 0.0f));

        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Builds the pose in four scalars, layering idle sway, walk and run, crouch, buffet and glide
     * in that order, then applies them to the roots, second segments, hands and feathers. The
     * glide step blends spread, height and tilt from the earlier layers toward fixed targets, so
     * it has to stay after the others; flap is only ever added to.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The adjustments at the end use += and -=, building on whatever values the parts hold
        // when this method runs, so this call and super.m_6973_ must both come first.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // walk is the phase fed to the stride swing below. limbFactor caps limbSwingAmount at 1,
        // so fast movement cannot push the walk and run terms past their full size.
        float walk = limbSwing * 0.6662f;
        float limbFactor = Math.min(1f, limbSwingAmount);

        // run stays 0 whenever entity.m_20142_() is false. Otherwise it is limbFactor times 1.5,
        // capped at 1: limbFactor 0.4 gives 0.6, and any limbFactor of 2/3 or more gives 1.
        float run = 0f;
        if (entity.m_20142_()) {
            run = Math.min(1f, limbFactor * 1.5f);
        }

        // One slow m_14031_ value at rate 0.07 drives both the idle spread and the idle tilt, so
        // those two always move together.
        float idle = Mth.m_14031_(ageInTicks * 0.07f);

        float baseSpread = 0.04f * idle;
        float baseHeight = 0f;
        float baseTilt = 0.04f * idle;
        // Centred on 0.03 at the same 0.07 rate as idle but shifted by 1.2, so the resting feather
        // fan moves out of step with spread and tilt.
        float baseFlap = 0.03f + 0.03f * Mth.m_14031_(ageInTicks * 0.07f + 1.2f);

        // stride is the absolute value of m_14031_(walk), scaled by limbFactor, so it falls to 0
        // when the entity stands still.
        float stride = Math.abs(Mth.m_14031_(walk)) * limbFactor;
        // While only walking, the wings fold by 0.16 times stride; as run rises to 1 that term
        // fades and a fixed 0.45 fold takes over. Example with m_20142_() false, limbFactor 0.5
        // and stride 0.4: spread = baseSpread - 0.064, tilt = baseTilt + 0.04, height = 0.05.
        float finalSpread = baseSpread - 0.16f * stride * (1f - run) - 0.45f * run;
        float finalTilt = baseTilt + 0.10f * stride + 0.25f * run;
        float finalHeight = baseHeight + 0.10f * limbFactor + 0.45f * run;
        float finalFlap = baseFlap;
        // A faster swing at rate 0.6 with size 0.08, scaled by run, so it is absent whenever run
        // is 0.
        finalSpread += Mth.m_14031_(ageInTicks * 0.6f) * 0.08f * run;

        // When entity.m_6047_() is true the wings fold in by 0.25 and tilt by 0.20. These offsets
        // survive buffet, but a glide at full intensity replaces spread and tilt, discarding them.
        if (entity.m_6047_()) {
            finalSpread -= 0.25f;
            finalTilt += 0.20f;
        }

        // Three ramps over buffet's range: buffetStart rises linearly to 1 by 0.35 (0.175 gives
        // 0.5) and Math.min holds it there; the value handed to m_14036_ for buffetReverse runs
        // from 0 at 0.35 to 1 at 0.5; the value for buffetDecay's m_14036_ runs from 0 at 0.7 to 1
        // at 1.0, and buffetDecay is 1 minus that result.
        if (this.buffet > 0f) {
            float buffetStart = Math.min(1f, this.buffet / 0.35f);
            float buffetReverse = Mth.m_14036_((this.buffet - 0.35f) / 0.15f, 0f, 1f);
            float buffetDecay = 1f - Mth.m_14036_((this.buffet - 0.7f) / 0.3f, 0f, 1f);
            float buffetFactor = buffetStart * buffetDecay;

            // The reverse terms outweigh the opening ones, 1.20 against 0.45 on spread and 2.05
            // against 0.55 on height, so once buffetReverse grows the wings swing past their
            // starting point the other way. Every buffet term is multiplied by buffetDecay,
            // directly or through buffetFactor, so as buffetDecay falls the whole buffet offset
            // shrinks with it. Flap gets only the opening term.
            finalSpread += 0.45f * buffetFactor - 1.20f * buffetReverse * buffetDecay;
            finalHeight += 0.55f * buffetFactor - 2.05f * buffetReverse * buffetDecay;
            finalTilt += -0.35f * buffetFactor + 0.15f * buffetReverse * buffetDecay;
            finalFlap += 0.25f * buffetFactor;
        }

        if (this.glide > 0f) {
            // intensity ramps to 1 by glide 0.08 (0.04 gives 0.5), holds there, and from 0.95 is
            // replaced by 1 - fade, where fade climbs from 0 at 0.95 to 1 at 1.0. Example: glide
            // 0.975 gives fade 0.5 and intensity 0.5; glide 1.0 gives intensity 0.
            float intensity = Math.min(1f, this.glide / 0.08f);
            float fade = Math.min(1f, Math.max(0f, this.glide - 0.95f) / 0.05f);
            intensity = this.glide > 0.95f ? Math.max(0f, 1f - fade) : intensity;

            // short upward kick at the start of the glide, blended into the held glide pose
            float glideSpread = Math.min(1f, this.glide / 0.03f) * (1f - Math.min(1f, Math.max(0f, this.glide - 0.03f) / 0.05f));
            // Each part of the earlier spread is kept in proportion 1 - intensity, and the glide
            // target is -0.50 plus a 0.12 swing from m_14031_(ageInTicks * 0.25) that is itself
            // scaled by intensity, so at full intensity the spread is -0.50 plus that swing plus
            // any kick.
            finalSpread = finalSpread * (1f - intensity) + 0.30f * glideSpread + (-0.50f + 0.12f * (Mth.m_14031_(ageInTicks * 0.25f) * intensity)) * intensity;
            // Height and tilt blend toward -0.35 the same way; at intensity 1 the walk, run,
            // crouch and buffet parts of both are dropped entirely, while flap, being only added
            // to, keeps any buffet contribution and gains 0.20.
            finalHeight = finalHeight * (1f - intensity) - 0.35f * intensity;
            finalTilt = finalTilt * (1f - intensity) - 0.35f * intensity;
            finalFlap += 0.20f * intensity;
        }

        // The right part gets each amount added and the left part the same amount subtracted,
        // matching the mirrored signs in createBodyLayer, so one value opens or lifts both wings
        // symmetrically. The roots take spread and height, moving each whole wing.
        this.fRootR.f_104205_ += finalSpread;
        this.fRootL.f_104205_ -= finalSpread;
        this.fRootR.f_104204_ += finalHeight;
        this.fRootL.f_104204_ -= finalHeight;

        // Tilt reaches the second segment in full and the hand at 0.6 on top of it, so the hand
        // ends up turned by 1.6 times tilt relative to the first segment; fWingR and fWingL
        // themselves are not changed here.
        this.fWingR2.f_104204_ += finalTilt;
        this.fWingL2.f_104204_ -= finalTilt;

        this.fWingRHand.f_104204_ += finalTilt * 0.6f;
        this.fWingLHand.f_104204_ -= finalTilt * 0.6f;

        // Flap is shared out as 0.2, 0.4, 0.6, 0.8 and 1.0 of finalFlap for P1 to P5, and P0 gets
        // none, the same 0 to 1 per-index pattern as the feathers' built fan angles; a larger flap
        // therefore widens the existing fan rather than moving it as a block.
        this.fWingRP1.f_104204_ += finalFlap * 0.2f;
        this.fWingLP1.f_104204_ -= finalFlap * 0.2f;

        this.fWingRP2.f_104204_ += finalFlap * 0.4f;
        this.fWingLP2.f_104204_ -= finalFlap * 0.4f;

        this.fWingRP3.f_104204_ += finalFlap * 0.6f;
        this.fWingLP3.f_104204_ -= finalFlap * 0.6f;

        this.fWingRP4.f_104204_ += finalFlap * 0.8f;
        this.fWingLP4.f_104204_ -= finalFlap * 0.8f;

        this.fWingRP5.f_104204_ += finalFlap;
        this.fWingLP5.f_104204_ -= finalFlap;
    }

    /**
     * Draws only through f_102810_, the part that fBack and both wing roots are looked up from, so
     * parts outside that tree are not drawn by this method.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Draws nothing and reports false for either arm and either sleeve value.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean isRightSleeve) {
        return false;
    }
}
