/*
 * Builds and poses a pair of decorative eyes that hang from a single head part. The static builder
 * lays out, per side, an octagonal ring with a wider glow ring nested inside it, a tear bar, a
 * ball made of three crossed boxes with a core nested inside it, and a cover bar. The constructor
 * fetches those parts by the same string names the builder gives them, so a rename must be made in
 * both places. Callers set the four public animation fields, the pose method turns them into
 * visibility flags and scales, and rendering draws the head part, which carries every other part
 * with it.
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
import net.minecraft.world.entity.LivingEntity;

public class GiroEyesModel<T extends LivingEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "giro_eyes"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/giro_eyes.png");

    // Animation values
    public float rings = 0f;
    /**
     * Used unchanged as the tears' single scale value, so 0.5 gives half length. Nothing here
     * clamps any of the four fields: a rings value of 1.5 gives a ring scale of 1.35.
     */
    public float tears = 0f;
    /**
     * Mapped to a ball scale that starts at 0.27 rather than 0, so the smallest visible ball is
     * still a blob.
     */
    public float ball = 0f;
    /**
     * Drives the covers' visibility and the width of the cover bars, from 0.4 of full width up to
     * full width.
     */
    public float shut = 0f;
    /**
     * Parent of every other part; it is public, unlike the parts below it.
     */
    public final ModelPart head;
    private final ModelPart ringRight;
    private final ModelPart glowRight;
    private final ModelPart tearRight;
    private final ModelPart ballRight;
    private final ModelPart coreRight;
    private final ModelPart shutRight;
    private final ModelPart ringLeft;
    private final ModelPart glowLeft;
    private final ModelPart tearLeft;
    private final ModelPart ballLeft;
    private final ModelPart coreLeft;
    private final ModelPart shutLeft;

    /**
     * Expects root to hold a child named "head" shaped as in createBodyLayer. Glow and core parts
     * are fetched from their ring and ball parents, not from head, because that is where the
     * builder nests them.
     */
    public GiroEyesModel(ModelPart root) {
        this.head = root.m_171324_("head");
        this.ringRight = this.head.m_171324_("ringRight");
        this.glowRight = this.ringRight.m_171324_("glowRight");
        this.tearRight = this.head.m_171324_("tearRight");
        this.ballRight = this.head.m_171324_("ballRight");
        this.coreRight = this.ballRight.m_171324_("coreRight");
        this.shutRight = this.head.m_171324_("shutRight");
        this.ringLeft = this.head.m_171324_("ringLeft");
        this.glowLeft = this.ringLeft.m_171324_("glowLeft");
        this.tearLeft = this.head.m_171324_("tearLeft");
        this.ballLeft = this.head.m_171324_("ballLeft");
        this.coreLeft = this.ballLeft.m_171324_("coreLeft");
        this.shutLeft = this.head.m_171324_("shutLeft");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The head carries no boxes and sits at the origin; it only groups both eyes so that one
        // draw call reaches them all.
        PartDefinition head = root.m_171599_("head",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The right eye is centred at x -2, and the left eye at x +2 with the same y and z, so the
        // two sides mirror each other.
        PartDefinition ringRight = head.m_171599_("ringRight",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, -3.5F, -4.9F));

        // Each of the eight segments is centred 1.9 from the ring centre (sqrt(1.7554² + 0.7271²)
        // ≈ 1.9), at angles from 22.5° in steps of 45°. The last pose value is that angle plus
        // 1.5708, for example 0.3927 + 1.5708 = 1.9635, which turns each bar tangent to the circle
        // so that together they form an octagon.
        ringRight.m_171599_("ringRight0", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.7554F, 0.7271F, 0.0F, 0.0F, 0.0F, 1.9635F));
        ringRight.m_171599_("ringRight1", CubeListBuilder.m_171558_().m_171514_(6, 0).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.7271F, 1.7554F, 0.0F, 0.0F, 0.0F, 2.7489F));
        ringRight.m_171599_("ringRight2", CubeListBuilder.m_171558_().m_171514_(12, 0).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.7271F, 1.7554F, 0.0F, 0.0F, 0.0F, 3.5343F));
        ringRight.m_171599_("ringRight3", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.7554F, 0.7271F, 0.0F, 0.0F, 0.0F, 4.3197F));
        ringRight.m_171599_("ringRight4", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.7554F, -0.7271F, 0.0F, 0.0F, 0.0F, 5.1051F));
        ringRight.m_171599_("ringRight5", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.7271F, -1.7554F, 0.0F, 0.0F, 0.0F, 5.8905F));
        ringRight.m_171599_("ringRight6", CubeListBuilder.m_171558_().m_171514_(36, 0).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.7271F, -1.7554F, 0.0F, 0.0F, 0.0F, 6.6759F));
        ringRight.m_171599_("ringRight7", CubeListBuilder.m_171558_().m_171514_(42, 0).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.7554F, -0.7271F, 0.0F, 0.0F, 0.0F, 7.4613F));

        // Offset 0.12 along z from the ring centre. Its segments follow the same angles at a
        // radius of about 2.45 (sqrt(2.2635² + 0.9376²)) and are longer (2.5296 against 1.754), so
        // the glow surrounds the ring. Because it is nested in the ring, it also takes on the
        // ring's scale.
        PartDefinition glowRight = ringRight.m_171599_("glowRight", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.12F));

        glowRight.m_171599_("glowRight0", CubeListBuilder.m_171558_().m_171514_(48, 0).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.2635F, 0.9376F, 0.0F, 0.0F, 0.0F, 1.9635F));
        glowRight.m_171599_("glowRight1", CubeListBuilder.m_171558_().m_171514_(56, 0).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.9376F, 2.2635F, 0.0F, 0.0F, 0.0F, 2.7489F));
        glowRight.m_171599_("glowRight2", CubeListBuilder.m_171558_().m_171514_(0, 2).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.9376F, 2.2635F, 0.0F, 0.0F, 0.0F, 3.5343F));
        glowRight.m_171599_("glowRight3", CubeListBuilder.m_171558_().m_171514_(8, 2).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.2635F, 0.9376F, 0.0F, 0.0F, 0.0F, 4.3197F));
        glowRight.m_171599_("glowRight4", CubeListBuilder.m_171558_().m_171514_(16, 2).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.2635F, -0.9376F, 0.0F, 0.0F, 0.0F, 5.1051F));
        glowRight.m_171599_("glowRight5", CubeListBuilder.m_171558_().m_171514_(24, 2).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.9376F, -2.2635F, 0.0F, 0.0F, 0.0F, 5.8905F));
        glowRight.m_171599_("glowRight6", CubeListBuilder.m_171558_().m_171514_(32, 2).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.9376F, -2.2635F, 0.0F, 0.0F, 0.0F, 6.6759F));
        glowRight.m_171599_("glowRight7", CubeListBuilder.m_171558_().m_171514_(40, 2).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.2635F, -0.9376F, 0.0F, 0.0F, 0.0F, 7.4613F));

        // The box starts at y 0 and extends 3.4 downward from its pivot at y -3.1. Scaling it
        // along y therefore lengthens it from its top edge, which sits just below the ring centre
        // at y -3.5.
        head.m_171599_("tearRight", CubeListBuilder.m_171558_().m_171514_(48, 2).m_171488_(-0.35F, 0.0F, -0.25F, 0.7F, 3.4F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, -3.1F, -4.82F));

        // Three boxes, each 3 long on one axis and 2.16 on the other two, cross at the pivot.
        // Together they approximate a rounded ball 3 units across. It sits lower and further along
        // z (-6.4) than the ring (-4.9).
        PartDefinition ballRight = head.m_171599_("ballRight", CubeListBuilder.m_171558_().m_171514_(52, 2).m_171488_(-1.5F, -1.08F, -1.08F, 3.0F, 2.16F, 2.16F, new CubeDeformation(0.0F)).m_171514_(0, 8).m_171488_(-1.08F, -1.5F, -1.08F, 2.16F, 3.0F, 2.16F, new CubeDeformation(0.0F)).m_171514_(12, 8).m_171488_(-1.08F, -1.08F, -1.5F, 2.16F, 2.16F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.0F, 0.6F, -6.4F));

        // A small box centred at the ball's pivot and lying within all three ball boxes. As a
        // child of the ball, it shrinks along with the ball's scale.
        ballRight.m_171599_("coreRight", CubeListBuilder.m_171558_().m_171514_(24, 8).m_171488_(-0.675F, -0.33F, -0.375F, 1.35F, 0.675F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The box spans x from -1 to 1 around its pivot, so a smaller x scale narrows it
        // symmetrically toward the centre.
        head.m_171599_("shutRight", CubeListBuilder.m_171558_().m_171514_(30, 8).m_171488_(-1.0F, -0.25F, -0.1F, 2.0F, 0.5F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, -3.4F, -4.62F));

        // Mirror of the right eye at x +2. Below it, every offset and rotation repeats the right
        // side; only the integer pairs differ, one per piece.
        PartDefinition ringLeft = head.m_171599_("ringLeft",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, -3.5F, -4.9F));

        ringLeft.m_171599_("ringLeft0", CubeListBuilder.m_171558_().m_171514_(36, 8).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.7554F, 0.7271F, 0.0F, 0.0F, 0.0F, 1.9635F));
        ringLeft.m_171599_("ringLeft1", CubeListBuilder.m_171558_().m_171514_(42, 8).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.7271F, 1.7554F, 0.0F, 0.0F, 0.0F, 2.7489F));
        ringLeft.m_171599_("ringLeft2", CubeListBuilder.m_171558_().m_171514_(48, 8).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.7271F, 1.7554F, 0.0F, 0.0F, 0.0F, 3.5343F));
        ringLeft.m_171599_("ringLeft3", CubeListBuilder.m_171558_().m_171514_(54, 8).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.7554F, 0.7271F, 0.0F, 0.0F, 0.0F, 4.3197F));
        ringLeft.m_171599_("ringLeft4", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.7554F, -0.7271F, 0.0F, 0.0F, 0.0F, 5.1051F));
        ringLeft.m_171599_("ringLeft5", CubeListBuilder.m_171558_().m_171514_(6, 14).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.7271F, -1.7554F, 0.0F, 0.0F, 0.0F, 5.8905F));
        ringLeft.m_171599_("ringLeft6", CubeListBuilder.m_171558_().m_171514_(12, 14).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.7271F, -1.7554F, 0.0F, 0.0F, 0.0F, 6.6759F));
        ringLeft.m_171599_("ringLeft7", CubeListBuilder.m_171558_().m_171514_(18, 14).m_171488_(-0.877F, -0.225F, -0.15F, 1.754F, 0.45F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.7554F, -0.7271F, 0.0F, 0.0F, 0.0F, 7.4613F));

        PartDefinition glowLeft = ringLeft.m_171599_("glowLeft", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.12F));

        glowLeft.m_171599_("glowLeft0", CubeListBuilder.m_171558_().m_171514_(24, 14).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.2635F, 0.9376F, 0.0F, 0.0F, 0.0F, 1.9635F));
        glowLeft.m_171599_("glowLeft1", CubeListBuilder.m_171558_().m_171514_(32, 14).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.9376F, 2.2635F, 0.0F, 0.0F, 0.0F, 2.7489F));
        glowLeft.m_171599_("glowLeft2", CubeListBuilder.m_171558_().m_171514_(40, 14).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.9376F, 2.2635F, 0.0F, 0.0F, 0.0F, 3.5343F));
        glowLeft.m_171599_("glowLeft3", CubeListBuilder.m_171558_().m_171514_(48, 14).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.2635F, 0.9376F, 0.0F, 0.0F, 0.0F, 4.3197F));
        glowLeft.m_171599_("glowLeft4", CubeListBuilder.m_171558_().m_171514_(56, 14).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.2635F, -0.9376F, 0.0F, 0.0F, 0.0F, 5.1051F));
        glowLeft.m_171599_("glowLeft5", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.9376F, -2.2635F, 0.0F, 0.0F, 0.0F, 5.8905F));
        glowLeft.m_171599_("glowLeft6", CubeListBuilder.m_171558_().m_171514_(8, 16).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.9376F, -2.2635F, 0.0F, 0.0F, 0.0F, 6.6759F));
        glowLeft.m_171599_("glowLeft7", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-1.2648F, -0.3F, -0.1F, 2.5296F, 0.6F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.2635F, -0.9376F, 0.0F, 0.0F, 0.0F, 7.4613F));

        head.m_171599_("tearLeft", CubeListBuilder.m_171558_().m_171514_(24, 16).m_171488_(-0.35F, 0.0F, -0.25F, 0.7F, 3.4F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, -3.1F, -4.82F));

        PartDefinition ballLeft = head.m_171599_("ballLeft", CubeListBuilder.m_171558_().m_171514_(28, 16).m_171488_(-1.5F, -1.08F, -1.08F, 3.0F, 2.16F, 2.16F, new CubeDeformation(0.0F)).m_171514_(40, 16).m_171488_(-1.08F, -1.5F, -1.08F, 2.16F, 3.0F, 2.16F, new CubeDeformation(0.0F)).m_171514_(52, 16).m_171488_(-1.08F, -1.08F, -1.5F, 2.16F, 2.16F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.0F, 0.6F, -6.4F));

        ballLeft.m_171599_("coreLeft", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-0.675F, -0.33F, -0.375F, 1.35F, 0.675F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        head.m_171599_("shutLeft", CubeListBuilder.m_171558_().m_171514_(6, 22).m_171488_(-1.0F, -0.25F, -0.1F, 2.0F, 0.5F, 0.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, -3.4F, -4.62F));

        // The two integers are the layout size that every piece's integer pair above stays within.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * Reads the four public fields, so a caller must set them before this runs. Nothing here
     * resets them, so each value stays in effect until it is changed. At rings 0 the ring scale
     * would be 0.3, but the ring is hidden anyway.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Scale rings from 0.3 to 1.0
        float ringScale = 0.30F + 0.70F * rings;
        // Scale ball from 0.27 to 1.0
        float ballScale = 0.27F + 0.73F * ball;

        // Rings
        this.ringRight.f_104207_ = rings > 0f;
        this.ringLeft.f_104207_ = rings > 0f;
        // The ring scale is applied on two axes and never along z. For example, rings 0.5 gives
        // 0.30 + 0.35 = 0.65 on both axes.
        this.ringRight.f_233553_ = ringScale;
        this.ringRight.f_233554_ = ringScale;
        this.ringLeft.f_233553_ = ringScale;
        this.ringLeft.f_233554_ = ringScale;

        // Inner glow only when significant rings
        this.glowRight.f_104207_ = rings > 0.6f;
        // The cutoff is strict: at rings 0.6 the glow stays hidden, at 0.61 it shows. When shown,
        // it is drawn at the ring's scale.
        this.glowLeft.f_104207_ = rings > 0.6f;

        // Tears (scale Y 0..1)
        this.tearRight.f_104207_ = tears > 0f;
        this.tearLeft.f_104207_ = tears > 0f;
        // Only one axis is scaled, so the tear's width and depth stay fixed while its length
        // follows tears.
        this.tearRight.f_233554_ = tears;
        this.tearLeft.f_233554_ = tears;

        // Ball
        this.ballRight.f_104207_ = ball > 0f;
        this.ballLeft.f_104207_ = ball > 0f;
        // The ball is scaled uniformly on all three axes. For example, ball 0.5 gives 0.27 + 0.365
        // = 0.635.
        this.ballRight.f_233553_ = ballScale;
        this.ballRight.f_233554_ = ballScale;
        this.ballRight.f_233555_ = ballScale;
        this.ballLeft.f_233553_ = ballScale;
        this.ballLeft.f_233554_ = ballScale;
        this.ballLeft.f_233555_ = ballScale;

        // Inner core only visible when ball is large
        this.coreRight.f_104207_ = ball > 0.4f;
        // The core appears only for ball values above 0.4, where the ball scale is above 0.562
        // (0.27 + 0.73 × 0.4).
        this.coreLeft.f_104207_ = ball > 0.4f;

        // Metal cover, hidden at shut=0
        this.shutRight.f_104207_ = shut > 0f;
        this.shutLeft.f_104207_ = shut > 0f;
        // X scale shrinks as shut decreases so it visually retracts
        this.shutRight.f_233553_ = 0.4f + 0.6f * shut;
        // Same width as the right cover. Shut 0.5 gives 0.4 + 0.3 = 0.7, and shut 1 gives full
        // width. Shut 0 hides both covers, so the 0.4 floor itself is never drawn.
        this.shutLeft.f_233553_ = 0.4f + 0.6f * shut;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the head is drawn; every other part is nested under it, so each is reached through
        // this call and receives the same light, overlay and colour values.
        head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
