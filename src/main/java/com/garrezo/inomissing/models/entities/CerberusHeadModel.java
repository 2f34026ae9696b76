/*
 * Builds and animates the cerberus head model. createBodyLayer defines the part tree with fixed
 * cube sizes and rest poses, and the constructor keeps the few parts that later move as fields.
 * Each frame, the animation override reads headPitch and ageInTicks plus the public spin and bite
 * fields. From these it sets the whole head's tilt, the collar's turn, the jaw's opening and the
 * flame's wobble and stretch. The two render methods draw from those same part objects in two
 * passes: m_7695_ draws everything but the flame, and renderJet draws only the flame and its
 * licks. Both passes change visibility flags on shared parts and set them back before returning,
 * so the animation runs first and either pass can follow the other.
 */
package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * A single cerberus head on its ruffed neck, with a spiked collar and a flame
 * rising from the neck stump.
 *
 * <p>Object tree (texture 128x64):
 * <pre>
 * all          group, pitch = head pitch
 * ├── fhHead
 * │   ├── bMidMuzzle  bMidNose  bMidEyeRight (+ bMidPupilRight)  bMidBrowRight
 * │   ├── bMidEarRight (+ bMidEarInRight)  bMidCheekRight
 * │   ├── bMidEyeLeft (+ bMidPupilLeft)  bMidBrowLeft  bMidEarLeft (+ bMidEarInLeft)
 * │   ├── bMidCheekLeft  bMidFangs  bMidSaw
 * │   └── bMidJaw              (rest pitch + bite curve + head pitch share)
 * │       └── bMidJawFangs  bMidJawSaw  bMidTongue  bMidTongueTip
 * ├── fhRuffNeck
 * │   ├── fhStump  fhCollar (+ 8 collar spikes)  fhFlame (+ fhLick0 fhLick1)
 * </pre>
 */
public class CerberusHeadModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "cerberus_head"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/cerberus_head.png");

    public static final float BEAST_SCALE = 2.5028f;

    /** Idle spin of the collar around the model Y axis (rad / tick). */
    public static final float SPIN_PER_TICK = 0.3f;

    /**
     * Matches the jaw's built-in X rotation of 0.3491 rad in createBodyLayer, so with bite at rest
     * and a low head pitch the animation puts the jaw back exactly at its modelled pose.
     */
    public static final float JAW_REST = 0.349f;
    /**
     * Scales the bite curve, which runs from -0.6 to 1. Before the head pitch share, the jaw
     * swings from 0.349 - 0.252 = 0.097 rad when snapping shut to 0.349 + 0.42 = 0.769 rad at its
     * widest.
     */
    public static final float JAW_BITE = 0.42f;

    /** {@code NaN} lets the collar spin at its idle speed; otherwise a fixed yaw in radians. */
    public float spin = Float.NaN;
    /** Bite animation progress; 0 or less keeps the jaw at rest. */
    public float bite;

    /**
     * The constructor takes each of these parts once, and the animation and render methods change
     * them every frame. Both render passes toggle flags on these same objects, so they are shared
     * state for the whole model instance.
     */
    private final ModelPart all;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart neck;
    private final ModelPart stump;
    private final ModelPart collar;
    private final ModelPart flame;
    private final ModelPart lick0;
    private final ModelPart lick1;

    /**
     * Each string must match a part name given in createBodyLayer and follow the same parent
     * chain. For example, fhLick0 is reached through fhRuffNeck and then fhFlame, so renaming or
     * moving a part there needs the same change here.
     */
    public CerberusHeadModel(ModelPart root) {
        this.all = root.m_171324_("all");
        this.head = this.all.m_171324_("fhHead");
        this.jaw = this.head.m_171324_("bMidJaw");
        this.neck = this.all.m_171324_("fhRuffNeck");
        this.stump = this.neck.m_171324_("fhStump");
        this.collar = this.neck.m_171324_("fhCollar");
        this.flame = this.neck.m_171324_("fhFlame");
        this.lick0 = this.flame.m_171324_("fhLick0");
        this.lick1 = this.flame.m_171324_("fhLick1");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition all = mesh.m_171576_().m_171599_("all",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));

        // The head block pivots at (0, 2, 5.5) inside the all group. Every face feature below uses
        // a zero pose, so its cube coordinates read directly in this head space.
        PartDefinition head = all.m_171599_("fhHead",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-3.5f, -5.0f, -6.0f, 7.0f, 6.0f, 6.5f),
                PartPose.m_171419_(0f, 2.0f, 5.5f));

        // --- the exposed head ---
        head.m_171599_("bMidMuzzle",
                CubeListBuilder.m_171558_()
                        .m_171514_(95, 0).m_171481_(-2.0f, -2.6f, -11.5f, 4.0f, 3.2f, 5.5f)
                        .m_171514_(27, 22).m_171481_(-2.4f, -1.4f, -8.0f, 4.8f, 2.0f, 2.4f),
                PartPose.m_171419_(0f, 0f, 0f));
        head.m_171599_("bMidNose",
                CubeListBuilder.m_171558_().m_171514_(80, 28)
                        .m_171481_(-0.9f, -2.9f, -11.8f, 1.8f, 0.9f, 0.8f),
                PartPose.m_171419_(0f, 0f, 0f));
        // Eyes and pupils mirror across x = 0: the right eye spans x -2.9 to -1.5 and the left
        // spans 1.5 to 2.9. Each pupil reaches 0.1 further toward -z than its eye, so it shows in
        // front of it.
        PartDefinition eyeRight = head.m_171599_("bMidEyeRight",
                CubeListBuilder.m_171558_().m_171514_(86, 28)
                        .m_171481_(-2.9f, -3.7f, -6.15f, 1.4f, 1.0f, 0.55f),
                PartPose.m_171419_(0f, 0f, 0f));
        eyeRight.m_171599_("bMidPupilRight",
                CubeListBuilder.m_171558_().m_171514_(90, 28)
                        .m_171481_(-2.4f, -3.6f, -6.25f, 0.5f, 0.8f, 0.65f),
                PartPose.m_171419_(0f, 0f, 0f));
        // Brows and ears take their tilt from the pose. The left copies use the same values with
        // the signs of the Y and Z rotations flipped, so an edit to one side needs the mirrored
        // edit on the other.
        head.m_171599_("bMidBrowRight",
                CubeListBuilder.m_171558_().m_171514_(42, 28)
                        .m_171481_(-3.25f, -1.0f, -0.75f, 3.25f, 1.0f, 1.25f),
                PartPose.m_171423_(-0.75f, -2.85f, -6.0f, 0f, 0f, 0.4538f));
        PartDefinition earRight = head.m_171599_("bMidEarRight",
                CubeListBuilder.m_171558_().m_171514_(90, 22)
                        .m_171481_(-1.4f, -1.6f, -0.5f, 2.8f, 2.2f, 1.0f)
                        .m_171514_(51, 28).m_171481_(-0.95f, -2.8f, -0.5f, 1.9f, 1.2f, 1.0f)
                        .m_171514_(93, 28).m_171481_(-0.5f, -3.8f, -0.5f, 1.0f, 1.0f, 1.0f),
                PartPose.m_171423_(-2.4f, -4.6f, -1.2f, -0.1396f, 0.2094f, -0.2094f));
        earRight.m_171599_("bMidEarInRight",
                CubeListBuilder.m_171558_().m_171514_(97, 28)
                        .m_171481_(-0.7f, -1.9f, -0.7f, 1.4f, 1.7f, 0.2f),
                PartPose.m_171419_(0f, 0f, 0f));
        head.m_171599_("bMidCheekRight",
                CubeListBuilder.m_171558_()
                        .m_171514_(19, 13).m_171481_(-4.3f, -2.2f, -3.6f, 1.2f, 4.0f, 3.8f)
                        .m_171514_(42, 22).m_171481_(-3.9f, -0.2f, -2.4f, 0.8f, 3.0f, 1.8f),
                PartPose.m_171419_(0f, 0f, 0f));
        PartDefinition eyeLeft = head.m_171599_("bMidEyeLeft",
                CubeListBuilder.m_171558_().m_171514_(101, 28)
                        .m_171481_(1.5f, -3.7f, -6.15f, 1.4f, 1.0f, 0.55f),
                PartPose.m_171419_(0f, 0f, 0f));
        eyeLeft.m_171599_("bMidPupilLeft",
                CubeListBuilder.m_171558_().m_171514_(105, 28)
                        .m_171481_(1.9f, -3.6f, -6.25f, 0.5f, 0.8f, 0.65f),
                PartPose.m_171419_(0f, 0f, 0f));
        head.m_171599_("bMidBrowLeft",
                CubeListBuilder.m_171558_().m_171514_(57, 28)
                        .m_171481_(0.0f, -1.0f, -0.75f, 3.25f, 1.0f, 1.25f),
                PartPose.m_171423_(0.75f, -2.85f, -6.0f, 0f, 0f, -0.4538f));
        PartDefinition earLeft = head.m_171599_("bMidEarLeft",
                CubeListBuilder.m_171558_().m_171514_(98, 22)
                        .m_171481_(-1.4f, -1.6f, -0.5f, 2.8f, 2.2f, 1.0f)
                        .m_171514_(66, 28).m_171481_(-0.95f, -2.8f, -0.5f, 1.9f, 1.2f, 1.0f)
                        .m_171514_(108, 28).m_171481_(-0.5f, -3.8f, -0.5f, 1.0f, 1.0f, 1.0f),
                PartPose.m_171423_(2.4f, -4.6f, -1.2f, -0.1396f, -0.2094f, 0.2094f));
        earLeft.m_171599_("bMidEarInLeft",
                CubeListBuilder.m_171558_().m_171514_(112, 28)
                        .m_171481_(-0.7f, -1.9f, -0.7f, 1.4f, 1.7f, 0.2f),
                PartPose.m_171419_(0f, 0f, 0f));
        head.m_171599_("bMidCheekLeft",
                CubeListBuilder.m_171558_()
                        .m_171514_(29, 13).m_171481_(3.1f, -2.2f, -3.6f, 1.2f, 4.0f, 3.8f)
                        .m_171514_(48, 22).m_171481_(3.1f, -0.2f, -2.4f, 0.8f, 3.0f, 1.8f),
                PartPose.m_171419_(0f, 0f, 0f));

        // --- upper teeth ---
        head.m_171599_("bMidFangs",
                CubeListBuilder.m_171558_()
                        .m_171514_(72, 28).m_171481_(-1.95f, 0.4f, -11.2f, 0.5f, 1.7f, 0.5f)
                        .m_171514_(74, 28).m_171481_(1.45f, 0.4f, -11.2f, 0.5f, 1.7f, 0.5f),
                PartPose.m_171419_(0f, 0f, 0f));
        head.m_171599_("bMidSaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(54, 22).m_171481_(-2.0f, 0.4f, -10.5f, 0.2f, 0.9f, 4.1f)
                        .m_171514_(63, 22).m_171481_(1.8f, 0.4f, -10.5f, 0.2f, 0.9f, 4.1f)
                        .m_171514_(28, 32).m_171481_(-1.3f, 0.4f, -11.5f, 2.6f, 0.8f, 0.2f),
                PartPose.m_171419_(0f, 0f, 0f));

        // --- lower jaw with its teeth and tongue ---
        PartDefinition jaw = head.m_171599_("bMidJaw",
                CubeListBuilder.m_171558_().m_171514_(39, 13)
                        .m_171481_(-1.75f, 0.0f, -6.4f, 3.5f, 1.3f, 6.4f),
                PartPose.m_171423_(0f, 0.6f, -5.0f, 0.3491f, 0f, 0f));
        // The jaw's children all use zero poses, so they inherit every rotation the animation
        // gives bMidJaw. The jaw cube spans z -6.4 to 0 from its hinge at (0, 0.6, -5) in head
        // space.
        jaw.m_171599_("bMidJawFangs",
                CubeListBuilder.m_171558_()
                        .m_171514_(76, 28).m_171481_(-1.6f, -1.6f, -6.3f, 0.45f, 1.8f, 0.45f)
                        .m_171514_(78, 28).m_171481_(1.15f, -1.6f, -6.3f, 0.45f, 1.8f, 0.45f),
                PartPose.m_171419_(0f, 0f, 0f));
        jaw.m_171599_("bMidJawSaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(72, 22).m_171481_(-1.65f, -0.8f, -5.6f, 0.2f, 1.0f, 4.0f)
                        .m_171514_(81, 22).m_171481_(1.45f, -0.8f, -5.6f, 0.2f, 1.0f, 4.0f),
                PartPose.m_171419_(0f, 0f, 0f));
        jaw.m_171599_("bMidTongue",
                CubeListBuilder.m_171558_().m_171514_(94, 13)
                        .m_171481_(-1.0f, -0.35f, -6.6f, 2.0f, 0.4f, 5.6f),
                PartPose.m_171419_(0f, 0f, 0f));
        // The tongue tip's pivot sits at z -6.4, the front edge of the jaw cube. Its three cubes
        // stack from y 0 to 4.4, so it hangs from the mouth, tilted 0.1745 rad (10 degrees) around
        // Z.
        jaw.m_171599_("bMidTongueTip",
                CubeListBuilder.m_171558_()
                        .m_171514_(106, 22).m_171481_(-1.0f, 0.0f, -0.55f, 2.0f, 2.6f, 0.55f)
                        .m_171514_(116, 28).m_171481_(-0.75f, 2.6f, -0.5f, 1.5f, 1.1f, 0.45f)
                        .m_171514_(120, 28).m_171481_(-0.45f, 3.7f, -0.45f, 0.9f, 0.7f, 0.35f),
                PartPose.m_171423_(0.3f, -0.35f, -6.4f, 0f, 0f, 0.1745f));

        // --- fhRuffNeck: shaft, stump, collar + spikes, fire ---
        PartDefinition neck = all.m_171599_("fhRuffNeck",
                CubeListBuilder.m_171558_()
                        .m_171514_(27, 0).m_171481_(-3.0f, -1.0f, -3.0f, 6.0f, 3.2f, 6.0f),
                PartPose.m_171423_(0f, 1.4f, 4.9f, 1.0821f, 0f, 0f));
        // The neck's own cube spans y -1 to 2.2, and this thin plate runs from 2.2 to 2.5 to cap
        // its end. Because the neck is tilted 1.0821 rad (about 62 degrees), these y offsets run
        // along the slanted neck.
        neck.m_171599_("fhStump",
                CubeListBuilder.m_171558_().m_171514_(0, 22)
                        .m_171481_(-2.6f, 2.2f, -2.6f, 5.2f, 0.3f, 5.2f),
                PartPose.m_171419_(0f, 0f, 0f));

        // The collar is the pivot for all eight spikes, so the Y rotation the animation writes to
        // it turns the spikes with it.
        PartDefinition collar = neck.m_171599_("fhCollar",
                CubeListBuilder.m_171558_().m_171514_(51, 0)
                        .m_171481_(-3.7f, -0.85f, -3.7f, 7.4f, 1.7f, 7.4f),
                PartPose.m_171419_(0f, 1.1f, 0f));
        // Eight spikes around the collar, 45 degrees apart; odd ones sit further out.
        collar.m_171599_("fhCollarSpike0",
                CubeListBuilder.m_171558_()
                        .m_171514_(112, 22).m_171481_(-0.6f, -0.6f, 3.4f, 1.2f, 1.2f, 1.86f)
                        .m_171514_(123, 28).m_171481_(-0.3f, -0.3f, 5.26f, 0.6f, 0.6f, 1.14f),
                PartPose.m_171419_(0f, 0f, 0f));
        // Each spike's tip cube starts where its base ends: 3.4 + 1.86 = 5.26 for even spikes and
        // 4.44 + 1.86 = 6.3 for odd ones. The Y rotations step by 0.7854 rad (45 degrees) from 0
        // to 5.4978.
        collar.m_171599_("fhCollarSpike1",
                CubeListBuilder.m_171558_()
                        .m_171514_(119, 22).m_171481_(-0.6f, -0.6f, 4.44f, 1.2f, 1.2f, 1.86f)
                        .m_171514_(0, 32).m_171481_(-0.3f, -0.3f, 6.3f, 0.6f, 0.6f, 1.14f),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0.7854f, 0f));
        collar.m_171599_("fhCollarSpike2",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 28).m_171481_(-0.6f, -0.6f, 3.4f, 1.2f, 1.2f, 1.86f)
                        .m_171514_(4, 32).m_171481_(-0.3f, -0.3f, 5.26f, 0.6f, 0.6f, 1.14f),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 1.5708f, 0f));
        collar.m_171599_("fhCollarSpike3",
                CubeListBuilder.m_171558_()
                        .m_171514_(7, 28).m_171481_(-0.6f, -0.6f, 4.44f, 1.2f, 1.2f, 1.86f)
                        .m_171514_(8, 32).m_171481_(-0.3f, -0.3f, 6.3f, 0.6f, 0.6f, 1.14f),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 2.3562f, 0f));
        collar.m_171599_("fhCollarSpike4",
                CubeListBuilder.m_171558_()
                        .m_171514_(14, 28).m_171481_(-0.6f, -0.6f, 3.4f, 1.2f, 1.2f, 1.86f)
                        .m_171514_(12, 32).m_171481_(-0.3f, -0.3f, 5.26f, 0.6f, 0.6f, 1.14f),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 3.1416f, 0f));
        collar.m_171599_("fhCollarSpike5",
                CubeListBuilder.m_171558_()
                        .m_171514_(21, 28).m_171481_(-0.6f, -0.6f, 4.44f, 1.2f, 1.2f, 1.86f)
                        .m_171514_(16, 32).m_171481_(-0.3f, -0.3f, 6.3f, 0.6f, 0.6f, 1.14f),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 3.927f, 0f));
        collar.m_171599_("fhCollarSpike6",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 28).m_171481_(-0.6f, -0.6f, 3.4f, 1.2f, 1.2f, 1.86f)
                        .m_171514_(20, 32).m_171481_(-0.3f, -0.3f, 5.26f, 0.6f, 0.6f, 1.14f),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 4.7124f, 0f));
        collar.m_171599_("fhCollarSpike7",
                CubeListBuilder.m_171558_()
                        .m_171514_(35, 28).m_171481_(-0.6f, -0.6f, 4.44f, 1.2f, 1.2f, 1.86f)
                        .m_171514_(24, 32).m_171481_(-0.3f, -0.3f, 6.3f, 0.6f, 0.6f, 1.14f),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 5.4978f, 0f));

        // The five cubes stack into a tapering column: 0 to 4.6, a wider shell at 0.4 to 4.2, then
        // 4.2 to 8.8, 8.8 to 13 and 13 to 16.8. The pivot at y 2.4 lies inside the stump plate
        // (2.2 to 2.5), so the column rises from the neck's end.
        PartDefinition flame = neck.m_171599_("fhFlame",
                CubeListBuilder.m_171558_()
                        .m_171514_(59, 13).m_171481_(-1.5f, 0.0f, -1.5f, 3.0f, 4.6f, 3.0f)
                        .m_171514_(0, 13).m_171481_(-2.3f, 0.4f, -2.3f, 4.6f, 3.8f, 4.6f)
                        .m_171514_(71, 13).m_171481_(-1.7f, 4.2f, -1.7f, 3.4f, 4.6f, 3.4f)
                        .m_171514_(85, 13).m_171481_(-1.05f, 8.8f, -1.05f, 2.1f, 4.2f, 2.1f)
                        .m_171514_(21, 22).m_171481_(-0.65f, 13.0f, -0.65f, 1.3f, 3.8f, 1.3f),
                PartPose.m_171419_(0f, 2.4f, 0f));
        // The two licks mirror each other, with x offsets of ±0.8 and X and Z angles of ±0.1745
        // and ±0.3491 rad reversed, so they splay out to either side of the column.
        flame.m_171599_("fhLick0",
                CubeListBuilder.m_171558_().m_171514_(81, 0)
                        .m_171481_(-0.8f, 0.0f, -0.8f, 1.6f, 8.4f, 1.6f),
                PartPose.m_171423_(-0.8f, 1.2f, 0f, -0.1745f, 0f, 0.3491f));
        flame.m_171599_("fhLick1",
                CubeListBuilder.m_171558_().m_171514_(88, 0)
                        .m_171481_(-0.8f, 0.0f, -0.8f, 1.6f, 8.4f, 1.6f),
                PartPose.m_171423_(0.8f, 1.2f, 0f, 0.1745f, 0f, -0.3491f));

        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    /**
     * This runs before each render pass, since it is the only method here that writes the
     * rotations and scales both passes draw. It reads spin and bite, so callers set those fields
     * first.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // 0.017453292 is pi/180, which turns headPitch from degrees into radians. The whole tree
        // tilts with it, neck and flame included.
        this.all.f_104203_ = headPitch * 0.017453292f;

        // With spin left at NaN, the collar turns 0.3 rad per tick, one full turn in about 2π/0.3
        // ≈ 21 ticks. Any real value, zero included, holds it at that angle instead.
        this.collar.f_104204_ = Float.isNaN(this.spin) ? ageInTicks * SPIN_PER_TICK : this.spin;

        float bite = this.bite;
        // The bite curve over 0 to 1 climbs to 1 by 0.4, then falls steeply to -0.6 by 0.6 (bite
        // 0.5 gives 1 - 0.5 × 1.6 = 0.2), then eases back to 0 at 1. The branches meet at each
        // switch, so the jaw does not jump, and a negative value closes it past its rest angle.
        float f = bite <= 0f ? 0f
                : bite < 0.4f ? bite / 0.4f
                : bite < 0.6f ? 1f - (bite - 0.4f) / 0.2f * 1.6f
                : -0.6f * (1f - (bite - 0.6f) / 0.4f);
        // The last term adds up to 0.25 rad once head pitch passes 0.35 rad. For example, 40
        // degrees is 0.698 rad, giving (0.698 - 0.35) / 0.7 ≈ 0.5, or 0.124 rad. At 1.05 rad or
        // more the full 0.25 applies, and below 0.35 nothing is added.
        this.jaw.f_104203_ = JAW_REST
                + f * JAW_BITE
                + Mth.m_14036_((headPitch * 0.017453292f - 0.35f) / 0.7f, 0f, 1f) * 0.25f;

        // Flame flicker and the stretching of the two licks.
        float t = ageInTicks * 0.31416f;
        // t grows 0.31416 rad per tick, which is 2π every 20 ticks. The flame's second angle is t
        // itself, so it keeps turning at that rate with no wrap.
        this.flame.f_104203_ = 0.07f * Mth.m_14031_(t);
        this.flame.f_104204_ = t;
        this.flame.f_104205_ = 0.087f * Mth.m_14031_(2.0f * t + 1.0f);
        // Two scale axes share one factor with a 0.1 amplitude, so the flame keeps an even
        // cross-section. The third has a larger 0.22 amplitude and its own phase, so it changes
        // more than the other two.
        this.flame.f_233553_ = 1f + 0.1f * Mth.m_14031_(2.0f * t);
        this.flame.f_233555_ = this.flame.f_233553_;
        this.flame.f_233554_ = 1f + 0.22f * Mth.m_14031_(3.0f * t + 0.6f);
        // Both licks use the same 0.3 amplitude, with lick1's phase 2.1 rad ahead, so the two do
        // not stretch in step.
        this.lick0.f_233554_ = 1f + 0.3f * Mth.m_14031_(2.0f * t);
        this.lick1.f_233554_ = 1f + 0.3f * Mth.m_14031_(2.0f * t + 2.1f);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                               int packedOverlay, float red, float green, float blue, float alpha) {
        // The flame is hidden only for this pass and switched back right after, so a later
        // renderJet still finds it visible. Without the restore, the flame would be missing from
        // both passes.
        this.flame.f_104207_ = false;
        this.all.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.flame.f_104207_ = true;
    }

    /**
     * Renders the flame on its own: the head, collar and stump are hidden and the
     * neck's own cubes are skipped, while its children still render.
     */
    public void renderJet(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                          int packedOverlay, float red, float green, float blue, float alpha) {
        // Each flag set here is undone after drawing. Without any one restore, the next m_7695_
        // pass would lose the head, collar or stump, or skip the neck's own cube.
        this.head.f_104207_ = false;
        this.collar.f_104207_ = false;
        this.stump.f_104207_ = false;
        this.neck.f_233556_ = true;
        this.all.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.head.f_104207_ = true;
        this.collar.f_104207_ = true;
        this.stump.f_104207_ = true;
        this.neck.f_233556_ = false;
    }
}
