/*
 * Builds and animates a four-legged morph model, using a chain of neck parts ending in kHead, a
 * four-segment tail and a jointed lower leg under each leg. createBodyLayer defines the part tree
 * and its 256 by 128 texture layout, and the constructor fetches the named children from that
 * tree. Each frame m_6973_ turns the public channel fields into smooth weights through pulse and
 * smoothstep, mixes them with walk, run and flight weights, and writes rotations and pivot
 * offsets. It tilts the body first and then places the leg and f_103492_ pivots on the tilted body
 * so they stay attached. m_7695_ draws the part trees, and m_6002_ walks the neck chain to
 * position held items.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.inomissing.client.KirinPose;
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

public class KirinWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T>
{
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ryu_ryu_kirin_walk"), "main");
    /**
     * createBodyLayer declares a 256 by 128 UV space, so every texture offset below assumes an
     * image of that size.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ryu_ryu_kirin_walk.png");
    public static final float SCALE = 1F;

    private static final float PI = (float)Math.PI;

    // Animation channels, progress from 0 to 1
    public float logOutouto = 0f;
    /**
     * Every channel is limited before use, either by clamping or because smoothstep clamps its
     * input, so values outside 0 to 1 saturate instead of overshooting a pose.
     */
    public float sleepRings = 0f;
    public float nightmareHoles = 0f;
    public float outoutoPut = 0f;
    public float mineika = 0f;
    public float dreamFeast = 0f;
    public float muleKick = 0f;
    public float strengthGrab = 0f;
    public float strengthLift = 0f;
    /**
     * Used as a blend weight, not a timeline: at 1 it drives the full air pose and cancels the
     * walk and run weights.
     */
    public float flying = 0f;

    /**
     * Field initializers run after super(root) returns, which lets them read children of f_103493_
     * and of the inherited leg fields. Each name must match a child added in createBodyLayer under
     * the same parent.
     */
    private final ModelPart kNeck = f_103493_.m_171324_("kNeck");
    private final ModelPart kNeck2 = kNeck.m_171324_("kNeck2");
    private final ModelPart kHead = kNeck2.m_171324_("kHead");
    private final ModelPart kJaw = kHead.m_171324_("kJaw");
    private final ModelPart kHorn = kHead.m_171324_("kHorn");
    private final ModelPart kEarL = kHead.m_171324_("kEarL");
    private final ModelPart kEarR = kHead.m_171324_("kEarR");
    private final ModelPart kCrest = kHead.m_171324_("kCrest");
    private final ModelPart kCheekL = kHead.m_171324_("kCheekL");
    private final ModelPart kCheekR = kHead.m_171324_("kCheekR");
    private final ModelPart kWhiskerL = kHead.m_171324_("kWhiskerL");
    private final ModelPart kWhiskerTipL = kWhiskerL.m_171324_("kWhiskerTipL");
    private final ModelPart kWhiskerR = kHead.m_171324_("kWhiskerR");
    private final ModelPart kWhiskerTipR = kWhiskerR.m_171324_("kWhiskerTipR");
    private final ModelPart kMane2 = kNeck2.m_171324_("kMane2");
    private final ModelPart kManeLick2 = kMane2.m_171324_("kManeLick2");
    private final ModelPart kRuff = kNeck2.m_171324_("kRuff");
    private final ModelPart kMane1 = kNeck.m_171324_("kMane1");
    private final ModelPart kManeLick1 = kMane1.m_171324_("kManeLick1");
    private final ModelPart kChestTuft = f_103493_.m_171324_("kChestTuft");
    private final ModelPart kManeWithers = f_103493_.m_171324_("kManeWithers");
    private final ModelPart kTail = f_103493_.m_171324_("kTail");
    private final ModelPart kTail2 = kTail.m_171324_("kTail2");
    private final ModelPart kTail3 = kTail2.m_171324_("kTail3");
    private final ModelPart kTail4 = kTail3.m_171324_("kTail4");
    /**
     * kKneeL hangs under f_170855_ because createBodyLayer adds it to left_front_leg, so f_170855_
     * is that leg's part. In the same way f_170854_ holds kKneeR, f_170853_ holds kHockL and
     * f_170852_ holds kHockR.
     */
    private final ModelPart kKneeL = f_170855_.m_171324_("kKneeL");
    private final ModelPart kKneeR = f_170854_.m_171324_("kKneeR");
    private final ModelPart kHockL = f_170853_.m_171324_("kHockL");
    private final ModelPart kHockR = f_170852_.m_171324_("kHockR");

    public KirinWalkModel(ModelPart root)
    {
        super(root);
    }

    public static LayerDefinition createBodyLayer()
    {
        // Starts from the library's quadruped mesh, then re-adds head, body and the four legs
        // under their standard names with this model's geometry. Keeping those names lets the
        // superclass still find its parts.
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Holds no cubes. It sits at y 24 - 35 = -11, z -11, which is the body-relative point (-7,
        // -11) that m_6973_ recomputes for f_103492_ when the body tilts.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F - 35.0F, -11.0F));

        // Two stacked boxes form the trunk: one from z -15 to 0 and a slightly narrower one from z
        // 0 to 15. The pivot y of 20 - 24 = -4 is the base that the leg and f_103492_ pivot
        // formulas add their offsets to.
        PartDefinition partdefinition2 = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-7.0F, -9.0F, -15.0F, 14.0F, 17.0F, 15.0F, new CubeDeformation(0.0F))
                .m_171514_(58, 0).m_171488_(-6.5F, -8.0F, 0.0F, 13.0F, 15.0F, 15.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 20.0F - 24.0F, 0.0F));

        // Each neck segment's pivot is placed at the far end of the previous cube. kNeck's cube
        // runs from y -13 to 2, so kNeck2 starts at y -13. kNeck2's cube also reaches y -13, where
        // kHead is attached. Rotating a lower segment therefore carries everything above it.
        PartDefinition partdefinition3 = partdefinition2.m_171599_("kNeck", CubeListBuilder.m_171558_()
                .m_171514_(114, 0).m_171488_(-4.5F, -13.0F, -4.5F, 9.0F, 15.0F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -7.0F, -11.0F, 0.4189F, 0.0F, 0.0F));

        PartDefinition partdefinition4 = partdefinition3.m_171599_("kNeck2", CubeListBuilder.m_171558_()
                .m_171514_(152, 0).m_171488_(-4.0F, -13.0F, -3.5F, 8.0F, 14.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -13.0F, 0.0F, -0.2094F, 0.0F, 0.0F));

        PartDefinition partdefinition5 = partdefinition4.m_171599_("kHead", CubeListBuilder.m_171558_()
                .m_171514_(184, 0).m_171488_(-4.5F, -8.0F, -6.0F, 9.0F, 9.0F, 10.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 51).m_171488_(-3.0F, -5.0F, -15.0F, 6.0F, 5.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -13.0F, 0.0F, -0.1047F, 0.0F, 0.0F));

        // The jaw pivots at z -5, so the x rotation added in m_6973_ swings it down about that
        // hinge.
        partdefinition5.m_171599_("kJaw", CubeListBuilder.m_171558_()
                .m_171514_(144, 51).m_171488_(-2.5F, 0.0F, -9.0F, 5.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -5.0F));

        partdefinition5.m_171599_("kHorn", CubeListBuilder.m_171558_()
                .m_171514_(114, 65).m_171488_(-1.0F, -5.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(142, 65).m_171488_(-0.5F, -8.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -8.0F, -3.0F, -0.8378F, 0.0F, 0.0F));

        // The left and right ears mirror each other: their cubes extend away from the head on
        // opposite x sides, and their z tilts have opposite signs.
        partdefinition5.m_171599_("kEarL", CubeListBuilder.m_171558_()
                .m_171514_(122, 65).m_171488_(0.0F, -3.0F, -1.0F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.5F, -6.0F, 0.0F, 0.0F, 0.0F, -0.6109F));

        partdefinition5.m_171599_("kEarR", CubeListBuilder.m_171558_()
                .m_171514_(132, 65).m_171488_(-4.0F, -3.0F, -1.0F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.5F, -6.0F, 0.0F, 0.0F, -0.0F, 0.6109F));

        partdefinition5.m_171599_("kCrest", CubeListBuilder.m_171558_()
                .m_171514_(194, 51).m_171488_(-3.5F, -4.0F, -3.0F, 7.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -8.0F, 2.0F));

        partdefinition5.m_171599_("kCheekL", CubeListBuilder.m_171558_()
                .m_171514_(120, 51).m_171488_(-1.0F, -4.0F, 1.0F, 2.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(4.5F, -1.0F, 0.0F));

        partdefinition5.m_171599_("kCheekR", CubeListBuilder.m_171558_()
                .m_171514_(132, 51).m_171488_(-1.0F, -4.0F, 1.0F, 2.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-4.5F, -1.0F, 0.0F));

        // Each whisker is two 6-long segments. The tip is pivoted at x 6, the end of the base
        // segment, so the base rotation carries the tip and the tip adds its own bend. The right
        // side negates x offsets and angles.
        PartDefinition partdefinition6 = partdefinition5.m_171599_("kWhiskerL", CubeListBuilder.m_171558_()
                .m_171514_(146, 65).m_171488_(0.0F, 0.0F, 0.0F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.0F, -3.0F, -13.0F, 0.0F, -0.6109F, 0.0F));

        partdefinition6.m_171599_("kWhiskerTipL", CubeListBuilder.m_171558_()
                .m_171514_(160, 65).m_171488_(0.0F, 0.0F, 0.0F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.0F, 0.0F, 0.0F, 0.0F, -0.5236F, 0.3491F));

        PartDefinition partdefinition7 = partdefinition5.m_171599_("kWhiskerR", CubeListBuilder.m_171558_()
                .m_171514_(174, 65).m_171488_(-6.0F, 0.0F, 0.0F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.0F, -3.0F, -13.0F, 0.0F, 0.6109F, -0.0F));

        partdefinition7.m_171599_("kWhiskerTipR", CubeListBuilder.m_171558_()
                .m_171514_(188, 65).m_171488_(-6.0F, 0.0F, 0.0F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.0F, 0.0F, 0.0F, 0.0F, 0.5236F, -0.3491F));

        // kMane2 rides on kNeck2 and kMane1 on kNeck, so the mane follows each neck segment's
        // bend. Each mane strip carries a ManeLick child tilted back by 0.6632 rad.
        PartDefinition partdefinition8 = partdefinition4.m_171599_("kMane2", CubeListBuilder.m_171558_()
                .m_171514_(24, 32).m_171488_(-3.0F, -14.0F, 0.0F, 6.0F, 14.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 4.5F));

        partdefinition8.m_171599_("kManeLick2", CubeListBuilder.m_171558_()
                .m_171514_(220, 51).m_171488_(-2.0F, -7.0F, -1.0F, 4.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -6.0F, 4.0F, -0.6632F, 0.0F, 0.0F));

        partdefinition4.m_171599_("kRuff", CubeListBuilder.m_171558_().m_171514_(178, 32)
                .m_171488_(-5.0F, -3.0F, -1.0F, 10.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -10.0F, 0.0F));

        PartDefinition partdefinition9 = partdefinition3.m_171599_("kMane1", CubeListBuilder.m_171558_()
                .m_171514_(82, 32).m_171488_(-3.0F, -13.0F, 0.0F, 6.0F, 13.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 5.5F));

        partdefinition9.m_171599_("kManeLick1", CubeListBuilder.m_171558_()
                .m_171514_(234, 51).m_171488_(-2.0F, -7.0F, -1.0F, 4.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -5.0F, 4.0F, -0.6632F, 0.0F, 0.0F));

        partdefinition2.m_171599_("kChestTuft", CubeListBuilder.m_171558_()
                .m_171514_(94, 51).m_171488_(-5.0F, -3.0F, -3.0F, 10.0F, 9.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(80, 65).m_171488_(-3.0F, 5.0F, -2.0F, 6.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -2.0F, -15.0F));

        partdefinition2.m_171599_("kManeWithers", CubeListBuilder.m_171558_()
                .m_171514_(212, 32).m_171488_(-3.5F, -4.0F, -2.0F, 7.0F, 5.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -9.0F, -6.0F));

        // The four tail segments chain by z offsets of 4, 8 and 7 along the previous cube.
        // Alternating base pitches give the resting curve, and m_6973_ adds motion on top of them.
        PartDefinition partdefinition10 = partdefinition2.m_171599_("kTail", CubeListBuilder.m_171558_()
                .m_171514_(98, 65).m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.0F, 15.0F, 0.4363F, 0.0F, 0.0F));

        PartDefinition partdefinition11 = partdefinition10.m_171599_("kTail2", CubeListBuilder.m_171558_()
                .m_171514_(46, 32).m_171488_(-4.5F, -4.5F, 0.0F, 9.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.3491F, 0.0F, 0.0F));

        PartDefinition partdefinition12 = partdefinition11.m_171599_("kTail3", CubeListBuilder.m_171558_()
                .m_171514_(148, 32).m_171488_(-3.5F, -3.5F, 0.0F, 7.0F, 7.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, -0.3491F, 0.0F, 0.0F));

        partdefinition12.m_171599_("kTail4", CubeListBuilder.m_171558_()
                .m_171514_(172, 51).m_171488_(-2.5F, -2.5F, 0.0F, 5.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 7.0F, -0.4363F, 0.0F, 0.0F));

        // Each leg's upper cube ends at y 9, the height where its lower child (knee or hock) is
        // pivoted. Bending the child at that point forms the joint.
        PartDefinition partdefinition13 = partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(104, 32).m_171488_(-2.5F, -2.0F, -3.0F, 5.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(3.5F, 2.0F, -10.0F));

        partdefinition13.m_171599_("kKneeL", CubeListBuilder.m_171558_()
                .m_171514_(30, 51).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 9.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 65).m_171488_(-2.5F, 9.0F, -3.0F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        PartDefinition partdefinition14 = partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(126, 32).m_171488_(-2.5F, -2.0F, -3.0F, 5.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.5F, 2.0F, -10.0F));

        partdefinition14.m_171599_("kKneeR", CubeListBuilder.m_171558_()
                .m_171514_(46, 51).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 9.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 65).m_171488_(-2.5F, 9.0F, -3.0F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.0F, 9.0F, 0.0F));

        PartDefinition partdefinition15 = partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(222, 0).m_171488_(-2.5F, -3.0F, -3.5F, 5.0F, 12.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(3.5F, 2.0F, 11.0F));

        partdefinition15.m_171599_("kHockL", CubeListBuilder.m_171558_()
                .m_171514_(62, 51).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 9.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(40, 65).m_171488_(-2.5F, 9.0F, -3.0F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        PartDefinition partdefinition16 = partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171488_(-2.5F, -3.0F, -3.5F, 5.0F, 12.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.5F, 2.0F, 11.0F));

        partdefinition16.m_171599_("kHockR", CubeListBuilder.m_171558_()
                .m_171514_(78, 51).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 9.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(60, 65).m_171488_(-2.5F, 9.0F, -3.0F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.0F, 9.0F, 0.0F));

        // The 256 by 128 size must agree with the texture image for the offsets above to land
        // correctly.
        return LayerDefinition.m_171565_(meshdefinition, 256, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Several updates below add to a part's current value with +=, such as kNeck pitch and the
        // y and z of f_103493_. They rely on the parts being back at their base pose here.
        // Otherwise offsets would compound frame after frame.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Runs before the channel fields are read below, so each frame uses the values present
        // after this call.
        KirinPose.read(this, entity);

        // f_103492_ is given no x or y rotation; head turning is spread over kNeck, kNeck2 and
        // kHead through yaw and pitch instead.
        this.f_103492_.f_104203_ = 0f;
        this.f_103492_.f_104204_ = 0f;

        // Shared inputs
        float yaw = Mth.m_14036_(Mth.m_14177_(netHeadYaw) * ((float)Math.PI / 180F), -0.9F, 0.9F);
        float pitch = Mth.m_14036_(headPitch * ((float)Math.PI / 180F), -0.6F, 0.6F);
        float speed = Mth.m_14036_(limbSwingAmount, 0f, 1f);
        float sprint = entity.m_20142_() ? 1f : 0f;

        // Attack channels (progress in the attack animation, 0 to 1)
        float logBar = pulse(logOutouto, 0f, 0.2f, 0.8f, 1f);
        // Sweeps from -1 to +1 over the channel and is scaled by logBar. At 0.1 it is -1 × 0.5 =
        // -0.5, at 0.5 it is 0 × 1 = 0, and at 0.9 it is 1 × 0.5 = 0.5. The result is a
        // side-to-side swing that starts and ends at rest.
        float logSign = (smoothstep(logOutouto, 0.12f, 0.88f) * 2f - 1f) * logBar;

        // Each Rise/Fall pair splits one channel into two overlapping phases. Here Rise fades in
        // until 0.28, and Fall takes over as Rise fades out between 0.32 and 0.417. This lets a
        // joint move one way and then the other without a jump.
        float sleepRise = pulse(sleepRings, 0f, 0.28f, 0.32f, 0.417f);
        float sleepFall = pulse(sleepRings, 0.32f, 0.417f, 0.7f, 1f);

        float nightRise = pulse(nightmareHoles, 0f, 0.35f, 0.42f, 0.5f);
        float nightFall = pulse(nightmareHoles, 0.42f, 0.5f, 0.65f, 1f);

        float outRise = pulse(outoutoPut, 0f, 0.4f, 0.52f, 0.583f);
        float outFall = pulse(outoutoPut, 0.52f, 0.583f, 0.8f, 1f);

        float mineBar = pulse(mineika, 0.15f, 0.417f, 0.78f, 1f);

        float dreamRise = pulse(dreamFeast, 0f, 0.4f, 0.5625f, 0.68f);
        float dreamFall = pulse(dreamFeast, 0.5625f, 0.7f, 0.86f, 0.98f);

        float kickRise = pulse(muleKick, 0f, 0.3f, 0.38f, 0.5f);
        float kickFall = pulse(muleKick, 0.38f, 0.5f, 0.62f, 1f);

        // Grab holds at full strength until strengthLift passes 0.78, then fades to zero by 1.
        // liftBar reaches 1 once strengthLift reaches 0.714, so strengthLift 0.357 gives liftBar
        // 0.5.
        float grabBar = Mth.m_14036_(strengthGrab, 0f, 1f) * (1f - smoothstep(strengthLift, 0.78f, 1f));
        float liftBar = Mth.m_14036_(strengthLift / 0.714f, 0f, 1f);
        float flyMix = Mth.m_14036_(flying, 0f, 1f);

        // Body tilt in radians
        float leapTuck = 0.3f * kickRise + 0.42f * kickFall + 0.05f * nightFall + 0.05f * sleepFall;
        float leapFlip = -0.30f * nightRise - 0.30f * grabBar * liftBar - 0.04f * sleepRise;

        // Ground mix, zero while flying or posing
        float ground = (1f - flyMix) * (1f - Mth.m_14036_(Math.max(Math.max(nightRise + nightFall, kickRise + kickFall), grabBar), 0f, 1f));
        float gWalk = (1f - sprint) * speed * ground;
        float gRun = sprint * speed * ground;
        float gAir = flyMix;

        // Gait phases
        float s = limbSwing * 0.6662f;
        float s2 = limbSwing * 0.42f;
        float idleWave = Mth.m_14031_(ageInTicks * 0.07f);

        // The run bounce uses only the positive half of its sine, so it never pushes the body
        // down. Full flight adds between 0.8 and 3.2. Both are subtracted from the body y below.
        float flyYBoost = gRun * 1.4f * Math.max(0f, Mth.m_14031_(s2 + 0.9f)) + gAir * (2f + 1.2f * Mth.m_14031_(ageInTicks * 0.12f));

        // Body pose
        this.f_103493_.f_104201_ += (6f - 6f * Mth.m_14089_(leapTuck) - 10f * Mth.m_14031_(leapTuck))
                + (6f - 6f * Mth.m_14089_(leapFlip) + 11f * Mth.m_14031_(leapFlip))
                - flyYBoost;
        this.f_103493_.f_104202_ += (-10f - 6f * Mth.m_14031_(leapTuck) + 10f * Mth.m_14089_(leapTuck))
                + (11f - 6f * Mth.m_14031_(leapFlip) - 11f * Mth.m_14089_(leapFlip));
        // The body pitch is the sum of both tilt terms plus a small run sway. Every pivot below is
        // derived from this value, so it must be set first.
        this.f_103493_.f_104203_ = leapTuck + leapFlip + Mth.m_14031_(s2 + 2.2f) * 0.07f * gRun;

        // Leg pivots follow the tilted body
        float cb = Mth.m_14089_(this.f_103493_.f_104203_);
        float sb = Mth.m_14031_(this.f_103493_.f_104203_);
        this.f_170854_.f_104201_ = this.f_103493_.f_104201_ + 6f * cb + 10f * sb;
        this.f_170854_.f_104202_ = this.f_103493_.f_104202_ + 6f * sb - 10f * cb;
        // Both legs of a pair share y and z. Their x offset, left against right, is never
        // rewritten here.
        this.f_170855_.f_104201_ = this.f_170854_.f_104201_;
        this.f_170855_.f_104202_ = this.f_170854_.f_104202_;

        this.f_170852_.f_104201_ = this.f_103493_.f_104201_ + 6f * cb - 11f * sb;
        this.f_170852_.f_104202_ = this.f_103493_.f_104202_ + 6f * sb + 11f * cb;
        this.f_170853_.f_104201_ = this.f_170852_.f_104201_;
        this.f_170853_.f_104202_ = this.f_170852_.f_104202_;

        // Limbs, paired per side
        float leg = 0.45f;
        float flyLegWave = Mth.m_14031_(ageInTicks * 0.15f) * 0.08f;

        float rfLeg = 0.5f * Mth.m_14089_(s) * gWalk + 0.95f * Mth.m_14089_(s2) * gRun + gAir * (-1.10f + flyLegWave)
                - 1.15f * nightRise + 0.10f * nightFall - 0.45f * grabBar * liftBar;
        float lfLeg = 0.5f * Mth.m_14089_(s + 3.1416f) * gWalk + 0.95f * Mth.m_14089_(s2 + 0.7f) * gRun + gAir * (-1.10f - flyLegWave)
                - 0.40f * nightRise - 0.45f * grabBar * liftBar;
        float rhLeg = leg * Mth.m_14089_(s + 4.7124f) * gWalk + 0.80f * Mth.m_14089_(s2 + 1.9f) * gRun + gAir * (-0.85f - flyLegWave)
                - 0.70f * kickRise + 1.25f * kickFall;
        float lhLeg = leg * Mth.m_14089_(s + 1.5708f) * gWalk + 0.80f * Mth.m_14089_(s2 + 2.6f) * gRun + gAir * (-0.85f + flyLegWave)
                - 0.70f * kickRise + 1.25f * kickFall;

        this.f_170854_.f_104203_ = rfLeg;
        this.f_170855_.f_104203_ = lfLeg;
        this.f_170852_.f_104203_ = rhLeg;
        this.f_170853_.f_104203_ = lhLeg;

        // The lower front leg bends only when its upper leg rotates negative, capped at 1.4 × 1.1
        // = 1.54. For example, rfLeg -0.5 bends the knee 0.55. Flight adds a fixed 1.3 fold.
        this.kKneeR.f_104203_ = Mth.m_14036_(-rfLeg, 0f, 1.4f) * 1.1f + 1.3f * gAir;
        this.kKneeL.f_104203_ = Mth.m_14036_(-lfLeg, 0f, 1.4f) * 1.1f + 1.3f * gAir;
        // The hock bends opposite to a forward swing and more strongly on a backward one. rhLeg
        // 0.5 gives -0.3, and -0.5 gives 0.12 + 0.4 = 0.52. The (1 - kickFall) factor straightens
        // it during the kick's extension, while kickRise adds a 0.9 cock beforehand.
        this.kHockR.f_104203_ = (Mth.m_14036_(rhLeg, -0.2f, 1.2f) * -0.6f + Mth.m_14036_(-rhLeg, 0f, 1.0f) * 0.8f) * (1f - kickFall) + 1.4f * gAir + 0.9f * kickRise;
        this.kHockL.f_104203_ = (Mth.m_14036_(lhLeg, -0.2f, 1.2f) * -0.6f + Mth.m_14036_(-lhLeg, 0f, 1.0f) * 0.8f) * (1f - kickFall) + 1.4f * gAir + 0.9f * kickRise;

        // Head and neck
        float nodSign = logSign * 1.5f;

        // Each channel nudges each neck segment by its own weight, some with opposite signs on the
        // same joint. The three joints then curl rather than bend as one block. Grab raises the
        // neck by 0.9 and lifting swings it to -0.5 at full liftBar.
        this.kNeck.f_104203_ += 0.02f * idleWave + (0.18f + 0.10f * Mth.m_14031_(s2 + 0.4f)) * gRun + 0.25f * gAir + 0.50f * logBar
                - 0.30f * sleepRise + 0.35f * sleepFall
                + 0.55f * outRise - 0.35f * outFall
                + 0.45f * mineBar + 0.30f * dreamRise + 0.15f * dreamFall
                + grabBar * (0.9f - 1.4f * liftBar) - 0.4f * leapTuck;
        // The yaw turn and the log swing are shared between kNeck, kNeck2 and kHead with weights
        // 0.3, 0.3 and 0.4.
        this.kNeck.f_104204_ = yaw * 0.30f + nodSign * 0.30f;

        this.kNeck2.f_104203_ += pitch * 0.4f + 0.10f * gAir + 0.25f * logBar - 0.20f * sleepRise + 0.30f * sleepFall
                + 0.40f * outRise - 0.25f * outFall + 0.30f * mineBar - 0.25f * dreamRise
                + grabBar * (0.3f - 0.6f * liftBar);
        this.kNeck2.f_104204_ = yaw * 0.30f + nodSign * 0.30f;

        this.kHead.f_104203_ += pitch * 0.6f - 0.30f * gAir - 0.55f * logBar + 0.15f * sleepRise - 0.45f * sleepFall
                - 0.70f * outRise + 0.30f * outFall - 0.55f * mineBar - 0.45f * dreamRise
                + 0.25f * dreamFall * Math.abs(Mth.m_14031_(ageInTicks * 1.2f))
                - grabBar * (0.8f - 1.0f * liftBar);
        this.kHead.f_104204_ = yaw * 0.40f + nodSign * 0.40f;

        // The jaw uses its own pulse windows on outoutoPut, dreamFeast and strengthGrab. These
        // close before the matching Rise weights finish, so the mouth shuts while the head is
        // still moving.
        this.kJaw.f_104203_ = 0.30f * logBar + 0.45f * sleepFall + 0.50f * pulse(outoutoPut, 0.2f, 0.4f, 0.5f, 0.56f)
                + 0.20f * mineBar + 0.55f * pulse(dreamFeast, 0.2f, 0.42f, 0.52f, 0.5625f)
                + 0.22f * dreamFall * Math.abs(Mth.m_14031_(ageInTicks * 1.2f))
                + 0.50f * pulse(strengthGrab, 0.15f, 0.6f, 0.85f, 1f);

        // Whiskers
        float stir = Mth.m_14031_(ageInTicks * 0.09f) * 0.12f;
        this.kWhiskerL.f_104205_ = stir - 0.5f * mineBar - 0.3f * logBar;
        this.kWhiskerR.f_104205_ = -stir + 0.5f * mineBar + 0.3f * logBar;
        this.kWhiskerL.f_104204_ += 0.45f * mineBar - 0.3f * gRun - 0.3f * gAir;
        this.kWhiskerR.f_104204_ += -0.45f * mineBar + 0.3f * gRun + 0.3f * gAir;
        // The tip wave lags the base wave by 0.9 rad, so the motion travels outward along the
        // whisker.
        this.kWhiskerTipL.f_104205_ += Mth.m_14031_(ageInTicks * 0.09f - 0.9f) * 0.15f;
        this.kWhiskerTipR.f_104205_ += -Mth.m_14031_(ageInTicks * 0.09f - 0.9f) * 0.15f;

        // Tail, three swinging joints
        float tail = 0.16f * Mth.m_14031_(ageInTicks * 0.07f) + 0.12f * Mth.m_14089_(s) * gWalk;
        this.kTail.f_104204_ = tail;
        this.kTail2.f_104204_ = tail * 0.8f;
        this.kTail3.f_104204_ = tail * 0.6f;
        // Subtracting leapFlip raises the tail as the body flips back, partly offsetting the
        // body's own pitch.
        this.kTail.f_104203_ += 0.40f * gRun + 0.30f * gAir + 0.50f * kickFall + 0.35f * mineBar + 0.30f * nightRise - 0.30f * leapFlip;
        this.kTail3.f_104203_ += Mth.m_14031_(ageInTicks * 0.07f - 1.0f) * 0.05f + 0.20f * gRun;

        // Mane slaps back in a run and streams in the air
        this.kManeLick1.f_104203_ += 0.06f * idleWave - 0.20f * gRun - 0.20f * gAir;
        this.kManeLick2.f_104203_ += 0.06f * Mth.m_14031_(ageInTicks * 0.07f - 0.8f) - 0.20f * gRun - 0.20f * gAir;
        this.kChestTuft.f_104203_ = -0.10f * gRun - 0.10f * gAir;

        // Head pivot follows the tilted body
        this.f_103492_.f_104201_ = this.f_103493_.f_104201_ - 7f * cb + 11f * sb;
        this.f_103492_.f_104202_ = this.f_103493_.f_104202_ - 7f * sb - 11f * cb;
    }

    /**
     * Cubic ease over [a, b]. Input is clamped first, so results stay within 0 to 1 and are flat
     * outside the range. For example, smoothstep(0.5, 0, 1) gives t = 0.5 and 0.25 × 2 = 0.5.
     * Every caller passes a below b, so the divisor is positive.
     */
    private static float smoothstep(float x, float a, float b)
    {
        float t = Mth.m_14036_((x - a) / (b - a), 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /**
     * Eases up over [a, b], holds at 1, then eases down over [c, d]. For example, logBar at 0.1 is
     * 0.5 × (1 - 0) = 0.5 and at 0.5 is 1. With c before b, as in some Rise windows, the peak is
     * below 1.
     */
    private static float pulse(float x, float a, float b, float c, float d)
    {
        return smoothstep(x, a, b) * (1f - smoothstep(x, c, d));
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {
        // Only the body tree and the four leg parts are drawn. Neck, head, tail and lower legs are
        // their children, and f_103492_ has no cubes in createBodyLayer.
        this.f_103493_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170852_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170853_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170854_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170855_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack)
    {
        // Applies the transforms in the same parent-to-child order as the part tree f_103493_,
        // kNeck, kNeck2, kHead. The held-item origin therefore picks up the body tilt and the
        // whole neck curl from the latest m_6973_. The arm side is ignored.
        this.f_103493_.m_104299_(poseStack);
        this.kNeck.m_104299_(poseStack);
        this.kNeck2.m_104299_(poseStack);
        this.kHead.m_104299_(poseStack);

        // Shifts the item forward along the head's local negative z after the head transform.
        poseStack.m_252880_(0F, 0.0F, -0.75F);
    }

    @Override
    public ModelPart m_5585_()
    {
        // Returns the part whose pivot m_6973_ moves with the tilted body, so anything placed on
        // it stays on the body.
        return this.f_103492_;
    }
}
