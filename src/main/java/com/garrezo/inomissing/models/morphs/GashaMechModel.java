package com.garrezo.inomissing.models.morphs;

import com.garrezo.akumalib.api.animations.PoseTracks;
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
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Morph model for the Gasha mech.
 *
 * <p>{@code windup} is the charge of the Ultimate Faust and {@code faust} its
 * strike; both drive the pose through {@link PoseTracks} keyframes. While
 * {@code assemble} is below 1 the parts rise in one by one from the ground.
 * {@code haki} darkens the right forearm, and {@code veins}, if set, is drawn
 * full-bright over the whole model.</p>
 */
public class GashaMechModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "gasha_mech"), "main");

    // Forward lean of the torso, in radians.
    private static final float HUNCH = 0.12F;

    // Scale for the arm swing.
    private static final float ARM_SWING  = 0.5F;
    // Scale for the leg swing.
    private static final float LEG_SWING  = 0.6F;

    // Shoulder pitch at the end of the swing's wind-up, in radians.
    private static final float WIND_BACK = 0.7F;

    // Forearm bend during the swing's wind-up, in radians.
    private static final float WIND_BEND = 1.2F;

    // Forward sweep of the strike, in radians.
    private static final float STRIKE = 1.7F;

    // Fraction of the swing spent winding up; the rest is the strike.
    private static final float WINDUP_END = 0.35F;

    // Ultimate Faust keyframe times: 0..1 is the wind-up, 1..2 the strike.
    private static final float[] FAUST_T = {0f, .5f, 1f, 1.12f, 1.28f, 1.50f, 1.75f, 2f};

    // Charge and strike progress of the Ultimate Faust.
    public float windup = 0.0F;
    public float faust = 0.0F;

    public float tintRed = 1.0F;
    public float tintGreen = 1.0F;
    public float tintBlue = 1.0F;

    /**
     * This is written by setupAnim and read by the render pass. It ranges from 0 to 1.
     */
    public float haki;
    @Nullable
    public ResourceLocation veins;

    /**
     * Field initializers run after super(root), so the parent parts already exist. The names must
     * match the strings in createBodyLayer, or the lookup fails when the model is built.
     */
    private final ModelPart rightUpper = f_102811_.m_171324_("right_upper");
    private final ModelPart rightForearm = rightUpper.m_171324_("right_forearm");
    private final ModelPart leftUpper = f_102812_.m_171324_("left_upper");
    private final ModelPart leftForearm = leftUpper.m_171324_("left_forearm");

    private final ModelPart rightShin = f_102813_.m_171324_("right_shin");
    private final ModelPart leftShin = f_102814_.m_171324_("left_shin");
    // Assembly progress: below 1 the parts rise in from the ground, 1 is fully assembled.
    public float assemble = 1.0F;

    public GashaMechModel(final ModelPart root)
    {
        super(root);
    }

    public static LayerDefinition createBodyLayer()
    {
        // This starts from the vanilla humanoid mesh. Adding parts under the same names replaces
        // the vanilla boxes, which keeps the parent's part fields valid.
        final MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0f);
        final PartDefinition root = mesh.m_171576_();

        /* ================= HEAD =================
         * Helm, crest on top, visor across the face and a plate around the
         * base of the helm.
         */
        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(186, 63).m_171488_(-4f, -7f, -4f, 8f, 7f, 8f, new CubeDeformation(0f))
                .m_171514_(110, 93).m_171488_(-3f, -8.5f, -3f, 6f, 1.5f, 6f, new CubeDeformation(0f))
                .m_171514_(76, 103).m_171488_(-3.5f, -5.5f, -4.5f, 7f, 2.5f, 1f, new CubeDeformation(0f))
                // plate around the base of the helm
                .m_171514_(188, 79).m_171488_(-4.5f, -2.5f, -4.5f, 9f, 1f, 9f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, -14f, -2f));

        /* ================= TORSO =================
         * The chest is one 18x24x16 box at depth -8..8, with the shoulder
         * block, neck, collar, plates and back studs layered on it.
         */
        root.m_171599_("body", CubeListBuilder.m_171558_()
                // main chest block
                .m_171514_(0, 0).m_171488_(-9f, -14f, -8f, 18f, 24f, 16f, new CubeDeformation(0f))
                // pauldrons: ONE chunky block, top flush with the chest at y=-14
                .m_171514_(68, 0).m_171488_(-11f, -14f, -6f, 22f, 24f, 12f, new CubeDeformation(0.02f))
                // raised neck plinth
                .m_171514_(136, 63).m_171488_(-6.5f, -16.5f, -6f, 13f, 3f, 12f, new CubeDeformation(0.04f))
                // collar
                .m_171514_(76, 79).m_171488_(-8f, -16.5f, -4.5f, 16f, 3f, 9f, new CubeDeformation(0.06f))
                // breastplate
                .m_171514_(104, 63).m_171488_(-7.5f, -10f, -9f, 15f, 15f, 1f, new CubeDeformation(0f))
                // waist plate
                .m_171514_(64, 93).m_171488_(-4f, -4.5f, -10f, 8f, 8f, 1f, new CubeDeformation(0f))
                // hip armour
                .m_171514_(0, 79).m_171488_(-7f, 9f, -5f, 14f, 4f, 10f, new CubeDeformation(0f))
                // studs along the back
                .m_171514_(152, 93).m_171488_(-1.5f, -12.5f, 7.5f, 3f, 3f, 3.5f, new CubeDeformation(0f))
                .m_171514_(165, 93).m_171488_(-1.5f, -8f, 7.5f, 3f, 3f, 3.5f, new CubeDeformation(0f))
                .m_171514_(178, 93).m_171488_(-1.5f, -3.5f, 7.5f, 3f, 3f, 3.5f, new CubeDeformation(0f))
                .m_171514_(191, 93).m_171488_(-1.5f, 1f, 7.5f, 3f, 3f, 3.5f, new CubeDeformation(0f))
                .m_171514_(204, 93).m_171488_(-1.5f, 5.5f, 7.5f, 3f, 3f, 3.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));

        /* ================= ARMS =================
         * Each arm: a shoulder block, an upper sleeve tilted 30° at its pivot
         * and a fist tilted back by the same angle.
         */
        // The left arm mirrors the right across x = 0.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                // shoulder block: two crossed boxes
                .m_171514_(136, 0).m_171488_(-9.5f, -5f, -8f, 9f, 10f, 16f, new CubeDeformation(0f))
                .m_171514_(186, 0).m_171488_(-9.5f, -8f, -5f, 9f, 16f, 10f, new CubeDeformation(0.02f))
                // inner plate
                .m_171514_(106, 40).m_171488_(-0.5f, -5f, -5f, 1.5f, 10f, 10f, new CubeDeformation(0f))
                // bolts on the outer face: four corners and the centre
                .m_171514_(92, 103).m_171488_(-12f, -5f, -5f, 2.5f, 2f, 2f, new CubeDeformation(0f))
                .m_171514_(101, 103).m_171488_(-12f, -5f, 3f, 2.5f, 2f, 2f, new CubeDeformation(0f))
                .m_171514_(110, 103).m_171488_(-12f, 3f, -5f, 2.5f, 2f, 2f, new CubeDeformation(0f))
                .m_171514_(119, 103).m_171488_(-12f, 3f, 3f, 2.5f, 2f, 2f, new CubeDeformation(0f))
                .m_171514_(128, 103).m_171488_(-12f, -1f, -1f, 2.5f, 2f, 2f, new CubeDeformation(0f))
                // three stepped spikes on top
                .m_171514_(10, 103).m_171488_(-9f, -11f, -3.5f, 3f, 2f, 3f, new CubeDeformation(0f))
                .m_171514_(164, 103).m_171488_(-8.5f, -13f, -3f, 2f, 2f, 2f, new CubeDeformation(0f))
                .m_171514_(188, 103).m_171488_(-8f, -14.5f, -2.5f, 1f, 1.5f, 1f, new CubeDeformation(0f))
                .m_171514_(22, 103).m_171488_(-6f, -11f, 0.5f, 3f, 2f, 3f, new CubeDeformation(0f))
                .m_171514_(172, 103).m_171488_(-5.5f, -13f, 1f, 2f, 2f, 2f, new CubeDeformation(0f))
                .m_171514_(192, 103).m_171488_(-5f, -14.5f, 1.5f, 1f, 1.5f, 1f, new CubeDeformation(0f))
                .m_171514_(34, 103).m_171488_(-3f, -11f, -3.5f, 3f, 2f, 3f, new CubeDeformation(0f))
                .m_171514_(180, 103).m_171488_(-2.5f, -13f, -3f, 2f, 2f, 2f, new CubeDeformation(0f))
                .m_171514_(196, 103).m_171488_(-2f, -14.5f, -2.5f, 1f, 1.5f, 1f, new CubeDeformation(0f)),
                PartPose.m_171419_(-13f, -9f, 0f))
                // upper sleeve + bolts
                .m_171599_("right_upper", CubeListBuilder.m_171558_()
                        // upper sleeve
                        .m_171514_(129, 40).m_171488_(-3.5f, 0f, -3.5f, 7f, 12f, 7f, new CubeDeformation(0f))
                        // bolt column on the outer face
                        .m_171514_(46, 103).m_171488_(-6f, 1.5f, -1.25f, 2.5f, 2.5f, 2.5f, new CubeDeformation(0f))
                        .m_171514_(56, 103).m_171488_(-6f, 5f, -1.25f, 2.5f, 2.5f, 2.5f, new CubeDeformation(0f))
                        .m_171514_(66, 103).m_171488_(-6f, 8.5f, -1.25f, 2.5f, 2.5f, 2.5f, new CubeDeformation(0f)),
                        PartPose.m_171423_(-6f, 2f, 0f, 0f, 0f, 0.5236f))
                // fist
                .m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        // wrist ring, banded forearm and the fist
                        .m_171514_(0, 93).m_171488_(-4.25f, -1f, -4.25f, 8.5f, 1f, 8.5f, new CubeDeformation(0f))
                        .m_171514_(58, 40).m_171488_(-6f, 1f, -6f, 12f, 11f, 12f, new CubeDeformation(0f))
                        .m_171514_(157, 40).m_171488_(-6.5f, 2f, -6.5f, 13f, 2.5f, 13f, new CubeDeformation(0f))
                        .m_171514_(0, 63).m_171488_(-6.5f, 5.5f, -6.5f, 13f, 2.5f, 13f, new CubeDeformation(0f))
                        .m_171514_(52, 63).m_171488_(-6.5f, 9f, -6.5f, 13f, 2.5f, 13f, new CubeDeformation(0f))
                        .m_171514_(0, 40).m_171488_(-7f, 12f, -7.5f, 14f, 8f, 15f, new CubeDeformation(0f))
                        // four fingers and a thumb
                        .m_171514_(217, 93).m_171488_(-6.5f, 15.5f, -9.5f, 2.5f, 4f, 2.5f, new CubeDeformation(0f))
                        .m_171514_(227, 93).m_171488_(-3.1f, 15.5f, -9.5f, 2.5f, 4f, 2.5f, new CubeDeformation(0f))
                        .m_171514_(237, 93).m_171488_(0.3f, 15.5f, -9.5f, 2.5f, 4f, 2.5f, new CubeDeformation(0f))
                        .m_171514_(0, 103).m_171488_(3.7f, 15.5f, -9.5f, 2.5f, 4f, 2.5f, new CubeDeformation(0f))
                        .m_171514_(134, 93).m_171488_(5.5f, 13f, -6f, 2.5f, 4.5f, 3f, new CubeDeformation(0f)),
                        PartPose.m_171423_(0f, 12f, 0f, 0f, 0f, -0.5236f));

        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                // shoulder block: two crossed boxes
                .m_171514_(136, 0).m_171480_().m_171488_(0.5f, -5f, -8f, 9f, 10f, 16f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(186, 0).m_171480_().m_171488_(0.5f, -8f, -5f, 9f, 16f, 10f, new CubeDeformation(0.02f))
                .m_171555_(false)
                // inner plate
                .m_171514_(106, 40).m_171480_().m_171488_(-1f, -5f, -5f, 1.5f, 10f, 10f, new CubeDeformation(0f))
                .m_171555_(false)
                // bolts on the outer face: four corners and the centre
                .m_171514_(92, 103).m_171480_().m_171488_(9.5f, -5f, -5f, 2.5f, 2f, 2f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(101, 103).m_171480_().m_171488_(9.5f, -5f, 3f, 2.5f, 2f, 2f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(110, 103).m_171480_().m_171488_(9.5f, 3f, -5f, 2.5f, 2f, 2f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(119, 103).m_171480_().m_171488_(9.5f, 3f, 3f, 2.5f, 2f, 2f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(128, 103).m_171480_().m_171488_(9.5f, -1f, -1f, 2.5f, 2f, 2f, new CubeDeformation(0f))
                .m_171555_(false)
                // three stepped spikes on top
                .m_171514_(10, 103).m_171480_().m_171488_(6f, -11f, -3.5f, 3f, 2f, 3f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(164, 103).m_171480_().m_171488_(6.5f, -13f, -3f, 2f, 2f, 2f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(188, 103).m_171480_().m_171488_(7f, -14.5f, -2.5f, 1f, 1.5f, 1f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(22, 103).m_171480_().m_171488_(3f, -11f, 0.5f, 3f, 2f, 3f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(172, 103).m_171480_().m_171488_(3.5f, -13f, 1f, 2f, 2f, 2f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(192, 103).m_171480_().m_171488_(4f, -14.5f, 1.5f, 1f, 1.5f, 1f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(34, 103).m_171480_().m_171488_(0f, -11f, -3.5f, 3f, 2f, 3f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(180, 103).m_171480_().m_171488_(0.5f, -13f, -3f, 2f, 2f, 2f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(196, 103).m_171480_().m_171488_(1f, -14.5f, -2.5f, 1f, 1.5f, 1f, new CubeDeformation(0f))
                .m_171555_(false),
                PartPose.m_171419_(13f, -9f, 0f))
                // upper sleeve + bolts
                .m_171599_("left_upper", CubeListBuilder.m_171558_()
                        // upper sleeve
                        .m_171514_(129, 40).m_171480_().m_171488_(-3.5f, 0f, -3.5f, 7f, 12f, 7f, new CubeDeformation(0f))
                        .m_171555_(false)
                        // bolt column on the outer face
                        .m_171514_(46, 103).m_171480_().m_171488_(3.5f, 1.5f, -1.25f, 2.5f, 2.5f, 2.5f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(56, 103).m_171480_().m_171488_(3.5f, 5f, -1.25f, 2.5f, 2.5f, 2.5f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(66, 103).m_171480_().m_171488_(3.5f, 8.5f, -1.25f, 2.5f, 2.5f, 2.5f, new CubeDeformation(0f))
                        .m_171555_(false),
                        PartPose.m_171423_(6f, 2f, 0f, 0f, 0f, -0.5236f))
                // fist
                .m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        // wrist ring, banded forearm and the fist
                        .m_171514_(0, 93).m_171480_().m_171488_(-4.25f, -1f, -4.25f, 8.5f, 1f, 8.5f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(58, 40).m_171480_().m_171488_(-6f, 1f, -6f, 12f, 11f, 12f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(157, 40).m_171480_().m_171488_(-6.5f, 2f, -6.5f, 13f, 2.5f, 13f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(0, 63).m_171480_().m_171488_(-6.5f, 5.5f, -6.5f, 13f, 2.5f, 13f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(52, 63).m_171480_().m_171488_(-6.5f, 9f, -6.5f, 13f, 2.5f, 13f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(0, 40).m_171480_().m_171488_(-7f, 12f, -7.5f, 14f, 8f, 15f, new CubeDeformation(0f))
                        .m_171555_(false)
                        // four fingers and a thumb
                        .m_171514_(217, 93).m_171480_().m_171488_(4f, 15.5f, -9.5f, 2.5f, 4f, 2.5f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(227, 93).m_171480_().m_171488_(0.6f, 15.5f, -9.5f, 2.5f, 4f, 2.5f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(237, 93).m_171480_().m_171488_(-2.8f, 15.5f, -9.5f, 2.5f, 4f, 2.5f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(0, 103).m_171480_().m_171488_(-6.2f, 15.5f, -9.5f, 2.5f, 4f, 2.5f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(134, 93).m_171480_().m_171488_(-8f, 13f, -6f, 2.5f, 4.5f, 3f, new CubeDeformation(0f))
                        .m_171555_(false),
                        PartPose.m_171423_(-0f, 12f, 0f, 0f, 0f, 0.5236f));

        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                // hip plate
                .m_171514_(34, 93).m_171488_(-3.75f, -1f, -3.75f, 7.5f, 1f, 7.5f, new CubeDeformation(0f))
                // thigh
                .m_171514_(48, 79).m_171488_(-3.5f, 0f, -3.5f, 7f, 7f, 7f, new CubeDeformation(0f)),
                PartPose.m_171419_(-6f, 10f, 1f))
                .m_171599_("right_shin", CubeListBuilder.m_171558_()
                        // knee plate
                        .m_171514_(82, 93).m_171488_(-3.5f, -0.75f, -3.5f, 7f, 1f, 7f, new CubeDeformation(0f))
                        // shin
                        .m_171514_(164, 79).m_171488_(-3f, 0f, -3f, 6f, 5.5f, 6f, new CubeDeformation(0f))
                        // rear strut
                        .m_171514_(145, 93).m_171488_(-1f, -1f, 3f, 2f, 6.5f, 1.5f, new CubeDeformation(0f))
                        // foot + three toes
                        .m_171514_(126, 79).m_171488_(-4.5f, 5.5f, -6.5f, 9f, 2f, 10f, new CubeDeformation(0f))
                        .m_171514_(137, 103).m_171488_(-4f, 6f, -8.5f, 2f, 1.5f, 2.5f, new CubeDeformation(0f))
                        .m_171514_(146, 103).m_171488_(-1f, 6f, -8.5f, 2f, 1.5f, 2.5f, new CubeDeformation(0f))
                        .m_171514_(155, 103).m_171488_(2f, 6f, -8.5f, 2f, 1.5f, 2.5f, new CubeDeformation(0f)),
                        PartPose.m_171419_(0f, 6.5f, 0f));

        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(34, 93).m_171480_().m_171488_(-3.75f, -1f, -3.75f, 7.5f, 1f, 7.5f, new CubeDeformation(0f))
                .m_171555_(false)
                .m_171514_(48, 79).m_171480_().m_171488_(-3.5f, 0f, -3.5f, 7f, 7f, 7f, new CubeDeformation(0f))
                .m_171555_(false),
                PartPose.m_171419_(6f, 10f, 1f))
                .m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(82, 93).m_171480_().m_171488_(-3.5f, -0.75f, -3.5f, 7f, 1f, 7f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(164, 79).m_171480_().m_171488_(-3f, 0f, -3f, 6f, 5.5f, 6f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(145, 93).m_171480_().m_171488_(-1f, -1f, 3f, 2f, 6.5f, 1.5f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(126, 79).m_171480_().m_171488_(-4.5f, 5.5f, -6.5f, 9f, 2f, 10f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(137, 103).m_171480_().m_171488_(2f, 6f, -8.5f, 2f, 1.5f, 2.5f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(146, 103).m_171480_().m_171488_(-1f, 6f, -8.5f, 2f, 1.5f, 2.5f, new CubeDeformation(0f))
                        .m_171555_(false)
                        .m_171514_(155, 103).m_171480_().m_171488_(-4f, 6f, -8.5f, 2f, 1.5f, 2.5f, new CubeDeformation(0f))
                        .m_171555_(false),
                        PartPose.m_171419_(-0f, 6.5f, 0f));

        // Every UV offset above must fit inside this 256x128 texture.
        return LayerDefinition.m_171565_(mesh, 256, 128);
    }

    @Override
    public void m_6973_(final T entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch)
    {
        // Start from the default pivots every frame.
        RendererHelper.resetModelToDefaultPivots(this);

        // Super fills in the walk and look rotations. The lines below then rescale or override
        // them.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Pivot the head and limbs to the box layout.
        f_102808_.f_104200_ = 0f;     f_102808_.f_104201_ = -14f; f_102808_.f_104202_ = -2f;
        // These pivots must match the PartPose offsets in createBodyLayer, or the limbs drift from
        // their sockets when super moves them.
        f_102811_.f_104200_ = -13f; f_102811_.f_104201_ = -9f; f_102811_.f_104202_ = 0f;
        f_102812_.f_104200_ = 13f;  f_102812_.f_104201_ = -9f; f_102812_.f_104202_ = 0f;
        f_102813_.f_104200_ = -6f;   f_102813_.f_104201_ = 10f; f_102813_.f_104202_ = 1f;
        f_102814_.f_104200_ = 6f;    f_102814_.f_104201_ = 10f; f_102814_.f_104202_ = 1f;

        // Slight forward hunch of the torso.
        f_102810_.f_104200_ = 0f;
        f_102810_.f_104201_ = 0f;
        f_102810_.f_104202_ = 0f;
        // 0.12 is the value of HUNCH.
        f_102810_.f_104203_ = 0.12f;
        f_102810_.f_104204_ = 0f;
        f_102810_.f_104205_ = 0f;

        // Halve the arm swing.
        f_102811_.f_104203_ *= 0.5f;
        f_102812_.f_104203_ *= 0.5f;
        f_102811_.f_104204_ = 0f;
        f_102812_.f_104204_ = 0f;

        // Less stride.
        f_102813_.f_104203_ *= LEG_SWING;
        f_102814_.f_104203_ *= LEG_SWING;

        // Limit the head pitch.
        f_102808_.f_104203_ = Mth.m_14036_(f_102808_.f_104203_, -0.4f, 0.3f);

        // Forearms start straight; the poses below bend them.
        rightForearm.f_104203_ = 0f;
        leftForearm.f_104203_ = 0f;

        // A held charge or a running Faust owns the right arm, so the vanilla
        // swing is skipped while either is active.
        float attack = this.f_102608_;
        if (windup > 0f || faust > 0f)
        {
            // Zeroing attack keeps the swing branch below from overwriting the Faust pose.
            attack = 0f;
            poseUltimateFaust();
        }

        if (attack > 0f)
        {
            // Forward-only, two phases split at WINDUP_END.
            f_102811_.f_104205_ = 0f;
            if (attack < WINDUP_END)
            {
                // Wind-up phase, attack in 0..0.35. Example: attack = 0.175 gives w = 0.5, a
                // shoulder pitch of 0.35 and a forearm bend of -0.6.
                float w = attack / WINDUP_END;
                f_102811_.f_104203_ = WIND_BACK * w;   // sweep back
                rightForearm.f_104203_ = -WIND_BEND * w;   // bend the arm
            }
            else
            {
                // Strike phase, remapped to f in 0..1. Example: attack = 0.675 gives f = 0.5 and
                // pulse = 1. The shoulder pitch is 0.7 * 0.5 - 1.7 = -1.35, and the forearm is
                // straight, since 1 - 2f = 0.
                float f = (attack - WINDUP_END) / (1f - WINDUP_END);
                float pulse = Mth.m_14031_(f * (float) Math.PI);   // 0 -> 1 -> 0
                f_102811_.f_104203_ = WIND_BACK * (1f - f) - STRIKE * pulse;
                // Straighten the forearm during the first half of the strike.
                rightForearm.f_104203_ = -WIND_BEND * Math.max(0f, 1f - f * 2f);
            }
        }

        assembleUnion();

        // Haki coat strength for the render pass.
        haki = hakiOf(windup, faust);
    }

    /**
     * Draws the model together while {@code assemble} is below 1: legs first,
     * head last. Each part eases in along a smoothstep, is scaled about its
     * pivot with a slight overshoot and lifted from the ground (y = 24) to its
     * place; parts still almost at zero are hidden.
     */
    private void assembleUnion()
    {
        // At full assembly the pose from setupAnim is left untouched.
        if (assemble >= 1f) return;
        // Order of appearance: legs, body, arms, head. Each entry lines up by index with lead
        // below, so the two arrays must stay the same length.
        final ModelPart[] seq = {f_102813_, f_102814_, f_102810_, f_102811_, f_102812_, f_102808_};
        final float[] lead = {0f, 0.05f, 0.20f, 0.40f, 0.45f, 0.60f};
        for (int i = 0; i < seq.length; i++)
        {
            // Each part's progress is its own window of assemble, 0.40 wide, starting at its lead.
            // At assemble = 0.5 the body (lead 0.20) gets g = 0.30 / 0.40 = 0.75, which the
            // smoothstep below turns into 0.84. The head (lead 0.60) is still at 0, and it only
            // reaches 1 when assemble reaches 1.0. That is why the early return at 1 never cuts a
            // part short.
            float g = Mth.m_14036_((assemble - lead[i]) / 0.40f, 0f, 1f);
            g = g * g * (3f - 2f * g);   // smoothstep
            final ModelPart p = seq[i];
            // Parts below 2% progress are hidden so they don't show as a speck on the ground.
            p.f_104207_ = g > 0.02f;
            // sin(g*PI) is 0 at both ends, so the scale starts at 0 and ends exactly at 1. The
            // bump peaks in the middle: at g = 0.5, s = 0.5 + 0.10 = 0.6.
            float s = g + 0.10f * Mth.m_14031_(g * (float) Math.PI);   // small overshoot mid-rise
            // The scale is multiplied, not set, so it compounds on whatever scale the part already
            // holds this frame, including the fist girth set by poseUltimateFaust.
            p.f_233553_ *= s;
            p.f_233554_ *= s;
            p.f_233555_ *= s;
            // rise from ground level to the part's own pivot
            p.f_104201_ += (1f - g) * (24f - p.f_104201_);
        }
    }

    /**
     * Wind-up -> Faust, driven by {@code windup} (0→1) then {@code faust}
     * (0→1, running the keyframes from 1 to 2). Each angle is blended from the
     * current pose toward its {@link PoseTracks} keyframe value.
     */
    private void poseUltimateFaust()
    {
        // Once fully charged, the wind-up pose is held at u = 1 until the strike begins.
        float u = Mth.m_14036_(windup, 0f, 1f);   // wind-up pose sustains once charged
        // A running Faust takes precedence over windup. For example, faust = 0.5 gives u = 1.5,
        // between the 1.28 and 1.75 keyframes.
        if (faust > 0f) u = 1f + Mth.m_14036_(faust, 0f, 1f);   // the strike runs the table 1..2
        // How strongly the keyframes override the current pose: fully inside the move, not at its ends.
        float amount = PoseTracks.track(u, FAUST_T, new float[]{0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f});

        f_102811_.f_104203_ = Mth.m_14179_(amount, f_102811_.f_104203_,
                PoseTracks.track(u, FAUST_T, new float[]{0f, -90f, -160f, -150f, -81f, -80f, -40f, 0f}) * 0.017453292f);
        rightForearm.f_104203_ = Mth.m_14179_(amount, rightForearm.f_104203_,
                PoseTracks.track(u, FAUST_T, new float[]{0f, -40f, -100f, -60f, 0f, 0f, 0f, 0f}) * 0.017453292f);
        // The fist swells from the full charge through the strike.
        girth(rightForearm, PoseTracks.track(u, FAUST_T, new float[]{1f, 1f, 1.55f, 1.55f, 1.55f, 1.55f, 1f, 1f}));
        f_102812_.f_104203_ = Mth.m_14179_(amount, f_102812_.f_104203_,
                PoseTracks.track(u, FAUST_T, new float[]{0f, 5f, 10f, 5f, -20f, -20f, -5f, 0f}) * 0.017453292f);
        f_102812_.f_104205_ = Mth.m_14179_(amount, f_102812_.f_104205_,
                PoseTracks.track(u, FAUST_T, new float[]{0f, 0f, 0f, -10f, -25f, -25f, -10f, 0f}) * 0.017453292f);
        // The head pitch is added to the look pitch rather than blended, so the player's look
        // still shows through.
        f_102808_.f_104203_ += PoseTracks.track(u, FAUST_T, new float[]{0f, -6f, -10f, 0f, 12f, 12f, 4f, 0f}) * 0.017453292f;

        // Body: pitch about X through the hip line, then turn about Y.
        leanAndTurn(
                PoseTracks.track(u, FAUST_T, new float[]{0f, -4f, -8f, 4f, 32f, 30f, 6f, 0f}) * 0.017453292f,
                PoseTracks.track(u, FAUST_T, new float[]{0f, 10f, 18f, 6f, -8f, -6f, 0f, 0f}) * 0.017453292f);
    }

    /**
     * Rotates the torso, head and arms as one unit: pitch about the hip line
     * (y = 10), then yaw about the vertical axis.
     */
    private void leanAndTurn(float pitch, float yaw)
    {
        // The sines and cosines are computed once and shared by all four parts.
        float cp = Mth.m_14089_(pitch); float sp = Mth.m_14031_(pitch);
        float cy = Mth.m_14089_(yaw);   float sy = Mth.m_14031_(yaw);
        // Legs are left out, so the lean bends at the hips while the feet stay planted.
        for (ModelPart part : new ModelPart[]{f_102810_, f_102808_, f_102811_, f_102812_})
        {
            // pitch about X (pivot y=10,z=0), then yaw about Y (pivot x=0,z=0)
            float dy = part.f_104201_ - 10f;
            float dz = part.f_104202_;
            // z1 is the depth after the pitch about the hip line (y = 10, z = 0). The yaw below
            // then rotates (x, z1) about the vertical axis through x = 0.
            float z1 = dy * sp + dz * cp;
            part.f_104201_ = 10f + dy * cp - dz * sp;
            part.f_104202_ = -part.f_104200_ * sy + z1 * cy;
            // This reads the old x, so it must stay after the z line above, which also needs the
            // old x. Swapping the two lines would yaw with an already-rotated x.
            part.f_104200_ = part.f_104200_ * cy + z1 * sy;
            // The angles are added to each part's own rotation, so the boxes turn together with
            // their moved pivots and the upper body stays rigid. Example: an arm pivot at y = -9
            // lies 19 above the hip line, so a pitch of 30° moves it forward and down with it.
            part.f_104203_ += pitch;
            part.f_104204_ += yaw;
        }
    }

    /**
     * The value is the wind-up charge clamped to 0..1 before the strike. During the strike it
     * stays 1 until faust = 0.75, then fades linearly to 0 at 1. Example: faust = 0.875 gives 1 -
     * 0.125 / 0.25 = 0.5.
     */
    static float hakiOf(float windup, float faust)
    {
        if (faust <= 0f) return Mth.m_14036_(windup, 0f, 1f);
        return faust < 0.75f ? 1f : Mth.m_14036_(1f - (faust - 0.75f) / 0.25f, 0f, 1f);
    }

    private static void girth(final ModelPart part, float width)
    {
        // Y scale is left alone, so only the width and depth of the part swell.
        part.f_233553_ = width;
        part.f_233555_ = width;
    }

    @Override
    public void m_7695_(final PoseStack poseStack, final VertexConsumer buffer, final int light, final int overlay, final float r, final float g, final float b, final float a)
    {
        // Tint the whole model.
        final float tr = r * this.tintRed, tg = g * this.tintGreen, tb = b * this.tintBlue;

        // With haki active the right forearm is left out of the main pass and
        // drawn afterwards, darkened by the haki amount.
        boolean coat = haki > 0f && rightForearm.f_104207_;
        // The forearm is hidden for the main pass so it isn't drawn twice. The line below the coat
        // branch makes it visible again.
        rightForearm.f_104207_ = rightForearm.f_104207_ && !coat;
        f_102808_.m_104306_(poseStack, buffer, light, overlay, tr, tg, tb, a);
        f_102810_.m_104306_(poseStack, buffer, light, overlay, tr, tg, tb, a);
        f_102811_.m_104306_(poseStack, buffer, light, overlay, tr, tg, tb, a);
        f_102812_.m_104306_(poseStack, buffer, light, overlay, tr, tg, tb, a);
        f_102813_.m_104306_(poseStack, buffer, light, overlay, tr, tg, tb, a);
        f_102814_.m_104306_(poseStack, buffer, light, overlay, tr, tg, tb, a);
        if (coat)
        {
            // Walk down the arm's bones to the forearm and draw it alone.
            rightForearm.f_104207_ = true;
            float h = this.haki;
            // The forearm is a child of right_upper, which is a child of the right arm. Both
            // parent transforms must be applied in this order before drawing it alone, and the
            // push/pop keeps them off the overlay pass below.
            poseStack.m_85836_();
            f_102811_.m_104299_(poseStack);
            rightUpper.m_104299_(poseStack);
            rightForearm.m_104306_(poseStack, buffer, light, overlay,
                    tr * (1f - h * 0.84f), tg * (1f - h * 0.86f), tb * (1f - h * 0.80f), a);
            poseStack.m_85849_();
        }

        // Vein overlay drawn full-bright over every part.
        if (veins != null)
        {
            // The overlay goes through the shared buffer source with its own render type, not the
            // buffer passed in.
            var veinsBuffer = Minecraft.m_91087_().m_91269_()
                    .m_110104_().m_6299_(RenderType.m_110488_(veins));
            for (final ModelPart part : new ModelPart[]{f_102808_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_})
                part.m_104306_(poseStack, veinsBuffer, 15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        }
    }

    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a, HumanoidArm side, boolean firstPerson)
    {
        // Nothing is drawn here for the first-person arm.
        return true;
    }

}
