/*
 * Builds and poses the Hebi-Hebi anaconda head as a tree of parts: a static layer definition
 * chains ten neck segments from a root down to a head that carries a jaw, tongue, fangs and eyes,
 * and the constructor walks that same chain by name to keep a reference to each part. Other code
 * writes the public progress fields, then the setup method turns them into shared accumulators
 * (neck gain, sway, root slide, jaw opening, head tilt) and writes those onto the parts in one
 * pass. The render method draws the whole tree from the root. Every animated value is reassigned
 * on each setup call, so a pose depends only on the current inputs and time, not on earlier
 * frames.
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
 * The Hebi-Hebi anaconda head: a chain of ten neck segments ending in the head, which carries the jaw
 * (with the tongue), two fangs and two eyes.
 * <p>
 * The pose is built procedurally from a small idle breath and sway plus the public progress values:
 * <ul>
 *   <li>{@code slam} — 0 → 1 anticipate, rise, strike down and settle;</li>
 *   <li>{@code dance} — raises the neck and adds a side-to-side sway;</li>
 *   <li>{@code dodge} / {@code dodgeSide} — lean to one side and back, {@code dodgeSide} picks the side;</li>
 *   <li>{@code choke} — raised neck with a pulsing open jaw and the tongue out;</li>
 *   <li>{@code swallow} — 0 → 1 gulp (jaw wide, head tilted back) and forward slide;</li>
 *   <li>{@code bite} — 0 → 1 pull back, snap forward, hold and return, with a short jaw opening;</li>
 *   <li>{@code vise} — 0 → 1 raise the neck, open the jaw, close it and lower again;</li>
 *   <li>{@code run} — lowers the neck;</li>
 *   <li>{@code hiss} — tongue out.</li>
 * </ul>
 * {@code slideZ} receives the resulting forward slide of the root.
 */
public class HebiHebiAnacondaHeadModel<T extends Entity> extends EntityModel<T>
{
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "hebi_hebi_anaconda_head"), "main");

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/hebi_hebi_anaconda_head.png");

    // Pivot of the neck chain relative to the model root.
    public static final float ANCHOR_Y = 15.15f;
    /**
     * In this file these constants place the neck pivot in createBodyLayer; moving them shifts the
     * whole chain but leaves the root slide unchanged.
     */
    public static final float ANCHOR_Z = 30.0f;

    /**
     * Degrees-to-radians factor, applied to the look yaw and pitch before they are clamped.
     */
    private static final float DEG = 0.017453292f;
    private static final float SWAY = 0.04f;
    /**
     * Amplitude and time rate of the idle sway; breath reuses both at half the amplitude, 0.7 of
     * the rate and a phase offset of 1.
     */
    private static final float SWAY_RATE = 0.05f;

    // Share of the look yaw / pitch (in radians) applied to the head.
    private static final float LOOK_YAW = 0.6f;
    /**
     * After clamping, yaw is at most 1 radian and pitch at most 0.8, so look input turns the head
     * by at most 0.6 and 0.4 radians.
     */
    private static final float LOOK_PITCH = 0.5f;

    // Jaw opening (radians) during the bite and during the swallow gulp.
    private static final float JAW_OPEN = 0.75f;
    /**
     * The jaw takes the largest request among the actions rather than their sum, so JAW_WIDE is
     * the widest opening any frame can reach; the others are 0.25 for choke, 0.75 for bite and 0.6
     * for vise.
     */
    private static final float JAW_WIDE = 1.25f;

    /**
     * While swallowBlend is at 1, between swallow 0.22 and 0.3, the root is offset by the full 14
     * units.
     */
    private static final float SWALLOW_LUNGE = 14.0f;   // forward slide of the root during the swallow
    private static final float SWALLOW_TILT = 0.5f;    // head tilts back during the gulp

    private static final float CHOKE_LIFT = 0.55f;     // neck raise while choking

    /**
     * Both lifts are added to slamGain, so they bend the neck through the same per-segment factors
     * as the slam does.
     */
    private static final float VISE_LIFT = 0.6f;       // neck raise during the vise

    // Rest pitch of each neck segment and of the head, matching the layer definition.
    private static final float N1 = -0.0265f, N2 = -0.0307f, N3 = -0.0357f, N4 = -0.0413f;
    /**
     * These must equal the rest values passed in createBodyLayer, because setup overwrites every
     * segment on each call; if they differed, the neck would jump away from its defined shape on
     * the first frame.
     */
    private static final float N5 = -0.047f, N6 = -0.0506f, N7 = -0.0468f, N8 = -0.0248f, N9 = 0.0293f;
    private static final float HEAD_X = 1.8569f;

    /**
     * Progress inputs written by other code before setup runs; slam, dance, dodge, choke, swallow,
     * bite, vise and run all pass through sm, so a value outside 0..1 just holds the start or end
     * pose.
     */
    public float slam, dance, dodge;
    /**
     * Multiplies the dodge lean and is not clamped: 1 and -1 lean to opposite sides, and other
     * values scale the lean.
     */
    public float dodgeSide = 1.0f;
    /**
     * slideZ is an output that each setup call overwrites with the offset given to the root; hiss
     * is clamped directly instead of passing through sm.
     */
    public float choke, swallow, bite, vise, run, hiss, slideZ;

    /**
     * Every other part hangs under root, so drawing root draws the whole model.
     */
    private final ModelPart root;
    private final ModelPart neck, neck0, neck1, neck2, neck3, neck4, neck5, neck6, neck7, neck8, neck9;
    private final ModelPart head, jaw, tongue, fangR, fangL, eyeR, eyeL;

    /**
     * Each lookup uses a name from createBodyLayer and follows the same parent chain, so the part
     * passed in must come from that layer. Renaming a part in one place needs the same change in
     * the other.
     */
    public HebiHebiAnacondaHeadModel(ModelPart part)
    {
        this.root = part.m_171324_("root");
        this.neck = root.m_171324_("neck");
        this.neck0 = neck.m_171324_("neck0");
        this.neck1 = neck0.m_171324_("neck1");
        this.neck2 = neck1.m_171324_("neck2");
        this.neck3 = neck2.m_171324_("neck3");
        this.neck4 = neck3.m_171324_("neck4");
        this.neck5 = neck4.m_171324_("neck5");
        this.neck6 = neck5.m_171324_("neck6");
        this.neck7 = neck6.m_171324_("neck7");
        this.neck8 = neck7.m_171324_("neck8");
        this.neck9 = neck8.m_171324_("neck9");
        this.head = neck9.m_171324_("head");
        this.jaw = head.m_171324_("jaw");
        this.tongue = jaw.m_171324_("tongue");
        this.fangR = head.m_171324_("fangR");
        this.fangL = head.m_171324_("fangL");
        this.eyeR = head.m_171324_("eyeR");
        this.eyeL = head.m_171324_("eyeL");
    }

    /**
     * Each neck segment is a child of the one before it, and each after neck0 sits about 3.06
     * units below its parent, so rotating one segment carries all later segments and the head.
     * Each segment stacks three overlapping boxes, and the CubeDeformation values grow by 0.002
     * from box to box along the chain, from 0.001 up to 0.059, which keeps overlapping boxes from
     * sharing coplanar faces.
     */
    public static LayerDefinition createBodyLayer()
    {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_()
                .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // The neck pivot takes the public anchor constants, and neck0 below holds a large fixed
        // rotation that setup never changes.
        PartDefinition neck = root.m_171599_("neck", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, ANCHOR_Y, ANCHOR_Z));
        PartDefinition neck0 = neck.m_171599_("neck0",
                CubeListBuilder.m_171558_().m_171514_(93, 82).m_171488_(-10.0f, 0.0f, -5.5f, 20.0f, 4.0f, 11.0f, new CubeDeformation(0.001f, 0.001f, 0.001f)).m_171514_(128, 0).m_171488_(-6.75f, 0.0f, -8.75f, 13.5f, 4.0f, 17.5f, new CubeDeformation(0.003f, 0.003f, 0.003f)).m_171514_(0, 23).m_171488_(-8.5f, 0.0f, -8.0f, 16.75f, 4.0f, 16.75f, new CubeDeformation(0.005f, 0.005f, 0.005f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, -1.5828f, 0.0f, 0.0f));
        PartDefinition neck1 = neck0.m_171599_("neck1",
                CubeListBuilder.m_171558_().m_171514_(46, 64).m_171488_(-9.75f, -1.5f, -5.5f, 19.75f, 5.5f, 11.25f, new CubeDeformation(0.007f, 0.007f, 0.007f)).m_171514_(0, 0).m_171488_(-6.75f, -1.5f, -8.5f, 13.75f, 5.5f, 17.25f, new CubeDeformation(0.009f, 0.009f, 0.009f)).m_171514_(62, 0).m_171488_(-8.25f, -1.5f, -7.75f, 16.5f, 5.5f, 16.5f, new CubeDeformation(0.011f, 0.011f, 0.011f)),
                PartPose.m_171423_(0.0f, 3.0612f, 0.0f, -0.0265f, 0.0f, 0.0f));
        PartDefinition neck2 = neck1.m_171599_("neck2",
                CubeListBuilder.m_171558_().m_171514_(195, 64).m_171488_(-9.5f, -1.5f, -5.25f, 19.0f, 5.5f, 10.5f, new CubeDeformation(0.013f, 0.013f, 0.013f)).m_171514_(190, 0).m_171488_(-6.5f, -1.5f, -8.25f, 13.0f, 5.5f, 16.5f, new CubeDeformation(0.015f, 0.015f, 0.015f)).m_171514_(67, 23).m_171488_(-7.75f, -1.5f, -7.5f, 15.75f, 5.5f, 15.5f, new CubeDeformation(0.017f, 0.017f, 0.017f)),
                PartPose.m_171423_(0.0f, 3.0612f, 0.0f, -0.0307f, 0.0f, 0.0f));
        PartDefinition neck3 = neck2.m_171599_("neck3",
                CubeListBuilder.m_171558_().m_171514_(0, 82).m_171488_(-9.0f, -1.5f, -5.0f, 17.75f, 5.5f, 9.75f, new CubeDeformation(0.019f, 0.019f, 0.019f)).m_171514_(130, 23).m_171488_(-6.25f, -1.5f, -7.75f, 12.25f, 5.5f, 15.25f, new CubeDeformation(0.021f, 0.021f, 0.021f)).m_171514_(185, 23).m_171488_(-7.25f, -1.5f, -6.75f, 14.5f, 5.5f, 14.5f, new CubeDeformation(0.023f, 0.023f, 0.023f)),
                PartPose.m_171423_(0.0f, 3.0611f, 0.0f, -0.0357f, 0.0f, 0.0f));
        PartDefinition neck4 = neck3.m_171599_("neck4",
                CubeListBuilder.m_171558_().m_171514_(155, 82).m_171488_(-8.25f, -1.5f, -4.5f, 16.5f, 5.5f, 9.0f, new CubeDeformation(0.025f, 0.025f, 0.025f)).m_171514_(57, 44).m_171488_(-5.75f, -1.5f, -7.0f, 11.5f, 5.5f, 14.0f, new CubeDeformation(0.027f, 0.027f, 0.027f)).m_171514_(108, 44).m_171488_(-6.75f, -1.5f, -6.25f, 13.75f, 5.5f, 13.25f, new CubeDeformation(0.029f, 0.029f, 0.029f)),
                PartPose.m_171423_(0.0f, 3.0611f, 0.0f, -0.0413f, 0.0f, 0.0f));
        PartDefinition neck5 = neck4.m_171599_("neck5",
                CubeListBuilder.m_171558_().m_171514_(184, 98).m_171488_(-7.5f, -1.5f, -4.0f, 15.0f, 5.5f, 8.0f, new CubeDeformation(0.031f, 0.031f, 0.031f)).m_171514_(0, 64).m_171488_(-5.25f, -1.5f, -6.25f, 10.5f, 5.5f, 12.5f, new CubeDeformation(0.033f, 0.033f, 0.033f)).m_171514_(162, 44).m_171488_(-6.5f, -1.5f, -5.75f, 12.75f, 5.5f, 12.0f, new CubeDeformation(0.035f, 0.035f, 0.035f)),
                PartPose.m_171423_(0.0f, 3.061f, 0.0f, -0.047f, 0.0f, 0.0f));
        PartDefinition neck6 = neck5.m_171599_("neck6",
                CubeListBuilder.m_171558_().m_171514_(37, 113).m_171488_(-6.75f, -1.5f, -3.5f, 13.75f, 5.5f, 7.25f, new CubeDeformation(0.037f, 0.037f, 0.037f)).m_171514_(153, 64).m_171488_(-4.75f, -1.5f, -5.5f, 9.75f, 5.5f, 11.25f, new CubeDeformation(0.039f, 0.039f, 0.039f)).m_171514_(108, 64).m_171488_(-5.75f, -1.5f, -5.0f, 11.5f, 5.5f, 10.75f, new CubeDeformation(0.041f, 0.041f, 0.041f)),
                PartPose.m_171423_(0.0f, 3.061f, 0.0f, -0.0506f, 0.0f, 0.0f));
        PartDefinition neck7 = neck6.m_171599_("neck7",
                CubeListBuilder.m_171558_().m_171514_(195, 113).m_171488_(-6.25f, -1.5f, -3.25f, 12.5f, 5.5f, 6.5f, new CubeDeformation(0.043f, 0.043f, 0.043f)).m_171514_(55, 82).m_171488_(-4.5f, -1.5f, -5.0f, 9.0f, 5.5f, 10.0f, new CubeDeformation(0.045f, 0.045f, 0.045f)).m_171514_(206, 82).m_171488_(-5.25f, -1.5f, -4.5f, 10.25f, 5.5f, 9.5f, new CubeDeformation(0.047f, 0.047f, 0.047f)),
                PartPose.m_171423_(0.0f, 3.0609f, -0.0f, -0.0468f, 0.0f, 0.0f));
        PartDefinition neck8 = neck7.m_171599_("neck8",
                CubeListBuilder.m_171558_().m_171514_(0, 127).m_171488_(-6.0f, -1.5f, -3.0f, 11.75f, 5.5f, 5.75f, new CubeDeformation(0.049f, 0.049f, 0.049f)).m_171514_(114, 98).m_171488_(-4.25f, -1.5f, -4.75f, 8.25f, 5.5f, 9.25f, new CubeDeformation(0.051f, 0.051f, 0.051f)).m_171514_(40, 98).m_171488_(-4.75f, -1.5f, -4.0f, 9.5f, 5.5f, 8.75f, new CubeDeformation(0.053f, 0.053f, 0.053f)),
                PartPose.m_171423_(0.0f, 3.0611f, -0.0f, -0.0248f, 0.0f, 0.0f));
        PartDefinition neck9 = neck8.m_171599_("neck9",
                CubeListBuilder.m_171558_().m_171514_(35, 127).m_171488_(-5.75f, -1.5f, -3.0f, 11.5f, 5.5f, 6.0f, new CubeDeformation(0.055f, 0.055f, 0.055f)).m_171514_(149, 98).m_171488_(-4.25f, -1.5f, -4.5f, 8.5f, 5.5f, 9.0f, new CubeDeformation(0.057f, 0.057f, 0.057f)).m_171514_(0, 113).m_171488_(-5.0f, -1.5f, -4.0f, 9.75f, 5.5f, 8.5f, new CubeDeformation(0.059f, 0.059f, 0.059f)),
                PartPose.m_171423_(0.0f, 3.0613f, 0.0f, 0.0293f, 0.0f, 0.0f));
        // The head's rest rotation of 1.8569 is also HEAD_X, the base to which setup adds gain,
        // look pitch and tilt.
        PartDefinition head = neck9.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(79, 113).m_171488_(-6.25f, -2.0f, -6.5f, 12.5f, 4.0f, 8.5f, new CubeDeformation(0.001f, 0.001f, 0.001f)).m_171514_(77, 98).m_171488_(-5.0f, -3.25f, -6.5f, 10.0f, 6.5f, 8.5f, new CubeDeformation(0.003f, 0.003f, 0.003f)).m_171514_(0, 98).m_171488_(-5.5f, -3.0f, -6.5f, 11.25f, 6.25f, 8.5f, new CubeDeformation(0.005f, 0.005f, 0.005f)).m_171514_(70, 127).m_171488_(-7.0f, -2.0f, -12.5f, 14.0f, 4.0f, 6.25f, new CubeDeformation(0.007f, 0.007f, 0.007f)).m_171514_(159, 113).m_171488_(-5.75f, -3.25f, -12.5f, 11.5f, 6.5f, 6.25f, new CubeDeformation(0.009f, 0.009f, 0.009f)).m_171514_(121, 113).m_171488_(-6.5f, -3.0f, -12.5f, 12.75f, 6.25f, 6.25f, new CubeDeformation(0.011f, 0.011f, 0.011f)).m_171514_(169, 127).m_171488_(-6.0f, -1.5f, -16.25f, 12.0f, 3.5f, 4.0f, new CubeDeformation(0.013f, 0.013f, 0.013f)).m_171514_(141, 127).m_171488_(-5.0f, -2.5f, -16.25f, 10.0f, 5.5f, 4.0f, new CubeDeformation(0.015f, 0.015f, 0.015f)).m_171514_(111, 127).m_171488_(-5.5f, -2.25f, -16.25f, 10.75f, 5.25f, 4.0f, new CubeDeformation(0.017f, 0.017f, 0.017f)).m_171514_(14, 139).m_171488_(-4.5f, -1.0f, -18.75f, 9.0f, 3.0f, 2.75f, new CubeDeformation(0.019f, 0.019f, 0.019f)).m_171514_(201, 127).m_171488_(-3.75f, -1.75f, -18.75f, 7.5f, 4.5f, 2.75f, new CubeDeformation(0.021f, 0.021f, 0.021f)).m_171514_(222, 127).m_171488_(-4.0f, -1.5f, -18.75f, 7.75f, 4.25f, 2.75f, new CubeDeformation(0.023f, 0.023f, 0.023f)).m_171514_(38, 139).m_171488_(-6.25f, -3.75f, -12.0f, 2.0f, 0.75f, 4.5f, new CubeDeformation(0.025f, 0.025f, 0.025f)).m_171514_(106, 139).m_171488_(-2.75f, -2.0f, -18.25f, 1.5f, 0.5f, 1.5f, new CubeDeformation(0.027f, 0.027f, 0.027f)).m_171514_(51, 139).m_171488_(4.25f, -3.75f, -12.0f, 2.0f, 0.75f, 4.5f, new CubeDeformation(0.029f, 0.029f, 0.029f)).m_171514_(112, 139).m_171488_(1.25f, -2.0f, -18.25f, 1.5f, 0.5f, 1.5f, new CubeDeformation(0.031f, 0.031f, 0.031f)),
                PartPose.m_171423_(0.0f, 3.0607f, 0.0f, 1.8569f, 0.0f, 0.0f));

        // The tongue is a child of the jaw, near its front at z -16, so it follows every jaw
        // opening.
        PartDefinition jaw = head.m_171599_("jaw",
                CubeListBuilder.m_171558_().m_171514_(0, 44).m_171488_(-5.5f, 0.0f, -18.0f, 11.0f, 2.0f, 17.5f, new CubeDeformation(0.041f, 0.041f, 0.041f)).m_171514_(76, 139).m_171488_(-4.0f, 0.25f, -18.5f, 8.0f, 1.5f, 1.0f, new CubeDeformation(0.043f, 0.043f, 0.043f)),
                PartPose.m_171419_(0.0f, 3.0f, 0.5f));
        jaw.m_171599_("tongue",
                CubeListBuilder.m_171558_().m_171514_(0, 139).m_171488_(-0.5f, -0.25f, -6.0f, 1.0f, 0.5f, 6.0f, new CubeDeformation(0.0f)).m_171514_(94, 139).m_171488_(-1.25f, -0.24f, -8.0f, 0.75f, 0.5f, 2.25f, new CubeDeformation(0.0f)).m_171514_(100, 139).m_171488_(0.5f, -0.23f, -8.0f, 0.75f, 0.5f, 2.25f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.25f, -16.0f));
        head.m_171599_("fangR",
                CubeListBuilder.m_171558_().m_171514_(118, 139).m_171488_(-0.25f, 0.0f, -0.25f, 0.5f, 1.5f, 0.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-3.5f, 2.75f, -16.5f));
        head.m_171599_("fangL",
                CubeListBuilder.m_171558_().m_171514_(120, 139).m_171488_(-0.25f, 0.0f, -0.25f, 0.5f, 1.5f, 0.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(3.5f, 2.75f, -16.5f));
        // The eye boxes have zero width in x, so each eye is a flat plane; the two are mirrored at
        // x ±7.08.
        head.m_171599_("eyeR",
                CubeListBuilder.m_171558_().m_171514_(64, 139).m_171488_(0.0f, -0.75f, -1.5f, 0.0f, 1.5f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-7.08f, -1.5f, -9.75f));
        head.m_171599_("eyeL",
                CubeListBuilder.m_171558_().m_171514_(70, 139).m_171488_(0.0f, -0.75f, -1.5f, 0.0f, 1.5f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(7.08f, -1.5f, -9.75f));
        return LayerDefinition.m_171565_(mesh, 256, 256);
    }

    /**
     * Each action is evaluated from its own progress through sm ramps and only adds into, or takes
     * the maximum with, the shared accumulators. The action blocks therefore do not depend on each
     * other's order, and the parts are written only after all of them have run.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch)
    {
        float t = ageInTicks;

        // Worked example: a yaw of 90 degrees is about 1.57 radians, so it is clamped to 1 and the
        // head yaws by 0.6.
        float yaw = Mth.m_14036_(Mth.m_14177_(netHeadYaw) * DEG, -1.0f, 1.0f);
        float pitch = Mth.m_14036_(headPitch * DEG, -0.8f, 0.8f);

        // ---- Idle ----
        float breath = Mth.m_14031_(t * SWAY_RATE * 0.7f + 1.0f) * SWAY * 0.5f;
        // sway starts as the idle swing, then picks up the dance and dodge terms before it is
        // split between neck3 and neck6.
        float sway = Mth.m_14031_(t * SWAY_RATE) * SWAY;

        // Accumulated forward slide of the root, jaw opening and backwards head tilt.
        float slide = 0.0f;
        float jawOpen = 0.0f;
        float tilt = 0.0f;

        // ---- Slam: anticipate → rise → strike down → settle ----
        float anticipate = sm(0.0f, 0.35f, slam);
        // The ramps cover 0–0.35, 0.35–0.6, 0.6–0.667 and 0.8–1. At slam 0.6 the gain is 0.55
        // above breath, by 0.667 it has fallen to -0.2, and at slam 1 the weights sum to
        // 0.35+0.20-0.75+0.2 = 0, leaving only the breath.
        float apex = sm(0.35f, 0.25f, slam);
        float down = sm(0.6f, 0.067f, slam);
        float settle = sm(0.8f, 0.2f, slam);
        float slamGain = breath + 0.35f * anticipate + 0.20f * apex
                - 0.75f * down + 0.2f * settle;

        // ---- Dance: raised neck with a side-to-side sway ----
        float dan = sm(0.0f, 1.0f, dance);
        // Unlike slam, dance holds its 0.35 lift while the input stays at 1, and its sway term
        // keeps moving with time.
        slamGain += 0.35f * dan;
        sway += dan * 0.35f * Mth.m_14031_(t * 0.25f);

        // ---- Dodge: lean to one side and back ----
        float dodgeRise = sm(0.0f, 0.35f, dodge);
        // dodgeRise reaches 1 at 0.35 and dodgeFall starts at 0.5, so the lean holds at 0.6 times
        // dodgeSide between those points and returns to 0 at dodge 1.
        float dodgeFall = sm(0.5f, 0.5f, dodge);
        sway += dodgeSide * 0.6f * (dodgeRise - dodgeFall);

        // ---- Choke: raised neck, pulsing jaw ----
        float chokeRise = sm(0.0f, 1.0f, choke);
        // chokeRise also pushes the tongue out further down, so the tongue shows while the jaw
        // pulses.
        slamGain += CHOKE_LIFT * chokeRise;
        jawOpen = Math.max(jawOpen, chokeRise * 0.25f * (0.5f + 0.5f * Mth.m_14031_(t * 0.3f)));

        // ---- Swallow: gulp with the jaw wide and the head tilted back, plus a forward slide ----
        float gulpIn = sm(0.0f, 0.15f, swallow);
        // gulpIn minus gulpOut is 1 between swallow 0.15 and 0.22 and 0 again from 0.28. In that
        // window the jaw reaches 1.25 and the tilt 0.5, and a jaw opening above 1 also hides the
        // tongue.
        float gulpOut = sm(0.22f, 0.06f, swallow);
        // Worked example: at swallow 0.25 the first ramp is 1 and the second is still 0, so the
        // blend is 1 and the root slides 14; at swallow 1 both ramps are 1 and the slide is gone.
        float swallowBlend = sm(0.08f, 0.14f, swallow) - sm(0.3f, 0.3f, swallow);
        jawOpen = Math.max(jawOpen, JAW_WIDE * (gulpIn - gulpOut));
        slide = slide + SWALLOW_LUNGE * swallowBlend;
        slamGain += 0.25f * swallowBlend;
        tilt = tilt + SWALLOW_TILT * (gulpIn - gulpOut);

        // ---- Bite: pull back → snap forward → hold → return ----
        float biteCharge = sm(0.0f, 0.2f, bite);
        // At bite 1 all four slide ramps are 1, and -6+26-36+16 = 0, so the root returns to rest.
        // Traced through: -6 at 0.2, +20 at 0.3, -16 by 0.75, then back to 0.
        float bitePeck = sm(0.2f, 0.1f, bite);
        float biteHold = sm(0.35f, 0.4f, bite);
        float biteSeal = sm(0.75f, 0.25f, bite);
        float chargePull = sm(0.1f, 0.15f, bite);
        // chargePull minus pecked starts opening the jaw at 0.1, opens it fully by 0.25, and shuts
        // it between 0.28 and 0.32, as the snap forward peaks.
        float pecked = sm(0.28f, 0.04f, bite);
        slide = slide - 6.0f * biteCharge + 26.0f * bitePeck - 36.0f * biteHold + 16.0f * biteSeal;
        jawOpen = Math.max(jawOpen, JAW_OPEN * (chargePull - pecked));

        // ---- Vise: raise the neck, open and close the jaw, lower again ----
        float viseRise = sm(0.0f, 0.33f, vise);
        // viseRise minus viseDrop holds the lift at VISE_LIFT from 0.33 to 0.9 and is back to 0 at
        // vise 1. The jaw opens to 0.6 over 0.75–0.83 and closes over 0.86–0.9, before the neck
        // drops.
        float viseDrop = sm(0.9f, 0.1f, vise);
        float viseHold = sm(0.75f, 0.08f, vise);
        float viseClose = sm(0.86f, 0.04f, vise);
        slamGain += VISE_LIFT * (viseRise - viseDrop);
        jawOpen = Math.max(jawOpen, 0.6f * (viseHold - viseClose));

        // ---- Run: lower the neck ----
        slamGain -= 0.15f * sm(0.0f, 1.0f, run);

        // The root and slideZ get the same negated slide, so code reading slideZ sees the exact
        // offset applied to the root in this frame.
        root.f_104202_ = -slide;
        slideZ = -slide;

        // Among the segments, only neck2, neck4 and neck7 take slamGain, with opposite signs; the
        // head takes it at 0.7, and the rest are reset to their rest values. With a gain of 0.55
        // these move by -0.33, -0.275, +0.22 and +0.385.
        neck1.f_104203_ = N1;
        neck2.f_104203_ = N2 - slamGain * 0.6f;
        neck3.f_104203_ = N3;
        neck4.f_104203_ = N4 - slamGain * 0.5f;
        neck5.f_104203_ = N5;
        neck6.f_104203_ = N6;
        neck7.f_104203_ = N7 + slamGain * 0.4f;
        neck8.f_104203_ = N8;
        neck9.f_104203_ = N9;
        // neck6 is a descendant of neck3, so the head inherits both shares, 0.4 and 0.6 of the
        // sway, on the same field.
        neck3.f_104205_ = sway * 0.4f;
        neck6.f_104205_ = sway * 0.6f;

        // tilt is subtracted, so the swallow gulp works against the slam gain and look pitch; at
        // full gulp the head sits 0.5 below what those terms alone give.
        head.f_104203_ = HEAD_X + slamGain * 0.7f + pitch * LOOK_PITCH - tilt;
        head.f_104204_ = yaw * LOOK_YAW;
        jaw.f_104203_ = jawOpen;

        // Tongue: occasional idle flicks, hissing or choking push it out; a wide-open jaw pulls it back in.
        float flick = Mth.m_14036_(Mth.m_14031_(t * 0.11f) * 4.0f - 3.0f, 0.0f, 1.0f);
        // flick is above zero only while its periodic term exceeds 0.75. The strongest of hiss,
        // choke and flick is kept, then scaled by a factor that is 1 while jawOpen is 0.5 or less
        // and 0 at 1 or more. The bite's 0.75 halves the tongue, and the swallow's 1.25 hides it.
        float tongueOut = Math.max(Math.max(Mth.m_14036_(hiss, 0.0f, 1.0f), chokeRise), flick)
                * (1.0f - Mth.m_14036_(jawOpen * 2.0f - 1.0f, 0.0f, 1.0f));
        // Below 0.02 the tongue is hidden rather than drawn at a tiny value.
        tongue.f_104207_ = tongueOut > 0.02f;
        tongue.f_233555_ = tongueOut;
        // The wag is scaled by tongueOut, so it fades as the tongue is pulled in.
        tongue.f_104204_ = Mth.m_14031_(t * 2.3f) * 0.2f * tongueOut;
    }

    // Smoothstep of (value - start) / length, clamped to 0..1.
    private static float sm(float start, float length, float value)
    {
        // x is the share of the window from start to start plus length that value has covered: 0
        // before the window and 1 after it. The cubic then eases both ends. For example, sm(0.35,
        // 0.25, 0.475) gives x 0.5 and returns 0.5, while x 0.25 returns 0.15625.
        float x = Mth.m_14036_((value - start) / length, 0.0f, 1.0f);
        return x * x * (3.0f - 2.0f * x);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha)
    {
        // The neck chain, head and features are all descendants of root, so this one call draws
        // them all with the pose left by the last setup call.
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
