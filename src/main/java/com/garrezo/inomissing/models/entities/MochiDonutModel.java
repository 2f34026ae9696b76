/*
 * Builds and poses a ring-shaped entity mesh of 34 segments set around a closed loop, three small
 * folds riding on segments, four hanging strands and 32 tapered spikes. createBodyLayer defines
 * the part tree once: donut is the root's only child, ring sits under donut, and every segment
 * plus the strands and spikes groups sit under ring. The constructor keeps handles to the parts
 * that later change. m_6973_ turns the public fields spin, rise and spikes into values on those
 * parts, and m_7695_ hands donut the buffer. Callers set the fields before m_6973_, and the next
 * draw shows that call's pose.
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
 * <h3>Mochi Donut mesh — segmented ring with hanging strands</h3>
 * <ul>
 *   <li>34 segments ({@code seg0..seg33}) laid around the ring, three of them
 *       carrying a small fold ({@code fold4}, {@code fold13}, {@code fold25}).</li>
 *   <li>Animation:
 *     <ul>
 *       <li>Sinking / grounded: ring only, strands hidden.</li>
 *       <li>Hovering: ring lifted, 4 hanging strands visible.</li>
 *     </ul>
 *   </li>
 *   <li>Optional spikes around the ring.</li>
 * </ul>
 */
public class MochiDonutModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "mochi_donut"), "main");
    /**
     * Both texture paths resolve in the 'inomissing' namespace. This class binds neither, so the
     * code that renders the model chooses which one the mesh is drawn with. Because both are drawn
     * on the same geometry with the same box coordinates, each image has to fit the one part
     * layout built in createBodyLayer.
     */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/mochi_donut.png");
    public static final ResourceLocation TEXTURE_HARD =
            new ResourceLocation("inomissing", "textures/models/entities/mochi_donut_hard.png");

    /** Value of {@link #rise} at which the ring rests on the ground. */
    public static final float ON_GROUND = 0.55F;

    /** Ring drop when fully sunk ({@code rise == 0}). */
    private static final float SINK = 9.0F;
    /** Ring lift when fully hovering ({@code rise == 1}). */
    private static final float HOVER = 6.0F;
    /** Strand length used to scale the strands. */
    private static final float STRAND = 6.5F;

    /** Spin around Y in radians. */
    public float spin;

    /** 0.0 = sunk, {@link #ON_GROUND} = resting, 1.0 = fully hovering. */
    public float rise = ON_GROUND;

    /** {@code true} = show the spikes. */
    public boolean spikes;

    /**
     * Handles to the parts that m_6973_ writes or toggles. Segments, folds and single spikes get
     * no field because nothing here moves them one by one. They follow ring, or their own segment
     * or spike pivot, as children, so turning or raising ring carries all of them along.
     */
    private final ModelPart donut;
    private final ModelPart ring;
    private final ModelPart strands;
    private final ModelPart spikesPart;
    private final ModelPart strand0;
    private final ModelPart strand1;
    private final ModelPart strand2;
    private final ModelPart strand3;

    /**
     * Expects a root built from createBodyLayer's definition. Each lookup walks the same nesting
     * that method builds: donut from root, ring from donut, strands and spikes from ring, and the
     * four strands from strands. Renaming or re-parenting a part there means changing the matching
     * lookup here.
     */
    public MochiDonutModel(ModelPart root) {
        this.donut       = root.m_171324_("donut");
        this.ring        = donut.m_171324_("ring");
        this.strands     = ring.m_171324_("strands");
        this.spikesPart  = ring.m_171324_("spikes");
        this.strand0     = strands.m_171324_("strand0");
        this.strand1     = strands.m_171324_("strand1");
        this.strand2     = strands.m_171324_("strand2");
        this.strand3     = strands.m_171324_("strand3");
    }

    /**
     * Defines the mesh as a tree of named parts with fixed poses. It reads no instance state, so
     * it is static and one definition serves every instance. Segment, fold, strand and spike poses
     * are literal numbers. The tilted spike pivots 16 to 31 copy the yaws of the segments they sit
     * beside, so moving or turning a segment means checking its spike too.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition m = new MeshDefinition();
        // This root receives only one child, donut; everything else hangs below that.
        PartDefinition root = m.m_171576_();

        // donut is the root's only child and the only part whose draw call m_7695_ makes, so any
        // new part has to be added somewhere beneath donut to appear. Its fixed offset of 20 in
        // the second pose number stays constant. The ring offset set in m_6973_ applies on top of
        // it because ring is donut's child.
        PartDefinition donut = root.m_171599_("donut",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 20.0F, 0.0F));

        // Ring pivot — all segments are children here,
        // so spin rotates the whole ring as one unit.
        PartDefinition ring = donut.m_171599_("ring",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Segments: each is a main box plus a taller, narrower inner box,
        // placed around the ring and yawed along it.
        ring.m_171599_("seg0",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 15)
                        .m_171488_(-1.75F, -1.75F, -4.0F, 3.5F, 4.5F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(224, 29)
                        .m_171488_(-1.5F, -3.0F, -2.5F, 3.0F, 7.0F, 5.0F, new CubeDeformation(0.002F)),
                PartPose.m_171423_(2.7183F, 0.0F, 12.0893F, 0.0F, 0.2109F, 0.0F));

        // Segment pivots lie on a loop whose distance from the centre runs from about 10.8 to
        // 12.4. Here sqrt(5.0362² + 11.3158²) ≈ 12.39. The yaw 0.4333 is close to the position's
        // angle atan2(5.0362, 11.3158) ≈ 0.419, so the segment is turned to follow the loop at
        // that point.
        ring.m_171599_("seg1",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0)
                        .m_171488_(-1.75F, -2.25F, -4.25F, 3.5F, 5.0F, 8.5F, new CubeDeformation(0.006F))
                        .m_171514_(145, 15)
                        .m_171488_(-1.5F, -3.5F, -2.75F, 3.0F, 7.5F, 5.5F, new CubeDeformation(0.008F)),
                PartPose.m_171423_(5.0362F, 0.0F, 11.3158F, 0.0F, 0.4333F, 0.0F));

        // The per-box inflation cycles 0.0, 0.006, 0.012, 0.018, 0.024, 0.03, 0.036 from seg0 to
        // seg6 and restarts at seg7, seg14, seg21 and seg28. Each inner box is 0.002 above its
        // main box. Neighbouring segments therefore never share a value, including seg33 (0.03)
        // next to seg0 (0.0), so faces of their overlapping boxes do not lie in one plane. Keep
        // that rule when inserting or reordering segments.
        ring.m_171599_("seg2",
                CubeListBuilder.m_171558_()
                        .m_171514_(57, 15)
                        .m_171488_(-1.75F, -1.75F, -4.0F, 3.5F, 4.5F, 8.0F, new CubeDeformation(0.012F))
                        .m_171514_(240, 29)
                        .m_171488_(-1.5F, -3.0F, -2.5F, 3.0F, 7.0F, 5.0F, new CubeDeformation(0.014F)),
                PartPose.m_171423_(7.1281F, 0.0F, 10.0614F, 0.0F, 0.6474F, 0.0F));

        // In seg3 both boxes are centred on the pivot in the first and third numbers (-1.5 is half
        // of 3.0, and -3.5 is half of 7.0). That centring makes the yaw turn the segment about its
        // own middle rather than about one end.
        ring.m_171599_("seg3",
                CubeListBuilder.m_171558_()
                        .m_171514_(185, 29)
                        .m_171488_(-1.5F, -1.25F, -3.5F, 3.0F, 4.5F, 7.0F, new CubeDeformation(0.018F))
                        .m_171514_(58, 54)
                        .m_171488_(-1.25F, -2.0F, -2.5F, 2.5F, 6.0F, 5.0F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(8.7946F, 0.0F, 8.5019F, 0.0F, 0.8720F, 0.0F));

        // seg4 is kept in a variable because fold4 is attached to it rather than to ring. The fold
        // therefore inherits seg4's position and yaw, and its own pose (0.3, -2.0, 0.75 with tilts
        // -0.2094 and 0.3142) is measured in seg4's frame. fold25 on seg25 uses the same tilts.
        // fold13 on seg13 negates both tilts and its first and third offsets.
        PartDefinition seg4 = ring.m_171599_("seg4",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 29)
                        .m_171488_(-1.5F, -1.25F, -3.75F, 3.0F, 4.0F, 7.5F, new CubeDeformation(0.024F))
                        .m_171514_(88, 54)
                        .m_171488_(-1.25F, -2.5F, -2.25F, 2.5F, 6.5F, 4.5F, new CubeDeformation(0.026F)),
                PartPose.m_171423_(9.9577F, 0.0F, 6.7312F, 0.0F, 1.1086F, 0.0F));

        // Fold A — fixed on seg4
        seg4.m_171599_("fold4",
                CubeListBuilder.m_171558_()
                        .m_171514_(237, 54)
                        .m_171488_(-1.0F, -0.5F, -3.0F, 2.0F, 1.5F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(135, 65)
                        .m_171488_(-0.75F, -1.0F, -2.25F, 1.5F, 2.0F, 4.5F, new CubeDeformation(0.004F)),
                PartPose.m_171423_(0.3F, -2.0F, 0.75F, -0.2094F, 0.3142F, 0.0F));

        // Spacing check: seg4 sits at angle atan2(9.9577, 6.7312) ≈ 0.977 and seg5 at
        // atan2(10.6648, 4.7673) ≈ 1.151, a step of about 0.17. Thirty-four equal steps would each
        // be 2π / 34 ≈ 0.185, so the spacing is close to even but not exact. The ring's outline
        // comes entirely from these hand-set numbers.
        ring.m_171599_("seg5",
                CubeListBuilder.m_171558_()
                        .m_171514_(101, 29)
                        .m_171488_(-1.5F, -1.25F, -3.75F, 3.0F, 4.0F, 7.5F, new CubeDeformation(0.03F))
                        .m_171514_(102, 54)
                        .m_171488_(-1.25F, -2.5F, -2.25F, 2.5F, 6.5F, 4.5F, new CubeDeformation(0.032F)),
                PartPose.m_171423_(10.6648F, 0.0F, 4.7673F, 0.0F, 1.3441F, 0.0F));

        ring.m_171599_("seg6",
                CubeListBuilder.m_171558_()
                        .m_171514_(205, 29)
                        .m_171488_(-1.25F, -1.25F, -3.5F, 2.5F, 4.5F, 7.0F, new CubeDeformation(0.036F))
                        .m_171514_(116, 54)
                        .m_171488_(-1.0F, -2.0F, -2.5F, 2.0F, 6.0F, 5.0F, new CubeDeformation(0.038F)),
                PartPose.m_171423_(10.934F, 0.0F, 2.7451F, 0.0F, 1.5358F, 0.0F));

        ring.m_171599_("seg7",
                CubeListBuilder.m_171558_()
                        .m_171514_(144, 0)
                        .m_171488_(-1.25F, -2.25F, -4.25F, 2.5F, 5.0F, 8.5F, new CubeDeformation(0.0F))
                        .m_171514_(211, 15)
                        .m_171488_(-1.0F, -3.5F, -2.75F, 2.0F, 7.5F, 5.5F, new CubeDeformation(0.002F)),
                PartPose.m_171423_(10.8909F, 0.0F, 0.7429F, 0.0F, 1.6495F, 0.0F));

        // Yaw check a quarter of the way round: atan2(10.701, -1.2191) ≈ 1.684 against a yaw of
        // 1.6855. Checked against all 34 segments, seg8 is also the one nearest the centre, at
        // sqrt(10.701² + 1.2191²) ≈ 10.77.
        ring.m_171599_("seg8",
                CubeListBuilder.m_171558_()
                        .m_171514_(50, 0)
                        .m_171488_(-1.25F, -2.75F, -4.5F, 2.5F, 5.5F, 9.0F, new CubeDeformation(0.006F))
                        .m_171514_(18, 15)
                        .m_171488_(-1.0F, -4.0F, -3.0F, 2.0F, 8.0F, 6.0F, new CubeDeformation(0.008F)),
                PartPose.m_171423_(10.701F, 0.0F, -1.2191F, 0.0F, 1.6855F, 0.0F));

        ring.m_171599_("seg9",
                CubeListBuilder.m_171558_()
                        .m_171514_(166, 0)
                        .m_171488_(-1.25F, -2.25F, -4.25F, 2.5F, 5.0F, 8.5F, new CubeDeformation(0.012F))
                        .m_171514_(226, 15)
                        .m_171488_(-1.0F, -3.5F, -2.75F, 2.0F, 7.5F, 5.5F, new CubeDeformation(0.014F)),
                PartPose.m_171423_(10.4486F, 0.0F, -3.1756F, 0.0F, 1.7123F, 0.0F));

        ring.m_171599_("seg10",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 54)
                        .m_171488_(-1.25F, -1.0F, -3.5F, 2.5F, 3.5F, 7.0F, new CubeDeformation(0.018F))
                        .m_171514_(225, 54)
                        .m_171488_(-1.0F, -2.5F, -2.0F, 2.0F, 6.5F, 4.0F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(10.0798F, 0.0F, -5.1009F, 0.0F, 1.8097F, 0.0F));

        ring.m_171599_("seg11",
                CubeListBuilder.m_171558_()
                        .m_171514_(122, 29)
                        .m_171488_(-1.5F, -1.5F, -3.75F, 3.0F, 4.0F, 7.5F, new CubeDeformation(0.024F))
                        .m_171514_(45, 42)
                        .m_171488_(-1.25F, -3.0F, -2.25F, 2.5F, 7.0F, 4.5F, new CubeDeformation(0.026F)),
                PartPose.m_171423_(9.4409F, 0.0F, -6.9435F, 0.0F, 1.9964F, 0.0F));

        ring.m_171599_("seg12",
                CubeListBuilder.m_171558_()
                        .m_171514_(143, 29)
                        .m_171488_(-1.5F, -1.5F, -3.75F, 3.0F, 4.0F, 7.5F, new CubeDeformation(0.03F))
                        .m_171514_(59, 42)
                        .m_171488_(-1.25F, -3.0F, -2.25F, 2.5F, 7.0F, 4.5F, new CubeDeformation(0.032F)),
                PartPose.m_171423_(8.3931F, 0.0F, -8.6293F, 0.0F, 2.2559F, 0.0F));

        // Held in a variable because fold13 hangs off it. fold13's offsets and tilts are the
        // negatives of fold4's in their first, third, fourth and fifth numbers, so it leans the
        // opposite way within its segment.
        PartDefinition seg13 = ring.m_171599_("seg13",
                CubeListBuilder.m_171558_()
                        .m_171514_(178, 42)
                        .m_171488_(-1.5F, -1.0F, -3.5F, 3.0F, 3.5F, 7.0F, new CubeDeformation(0.036F))
                        .m_171514_(186, 54)
                        .m_171488_(-1.25F, -2.5F, -2.0F, 2.5F, 6.5F, 4.0F, new CubeDeformation(0.038F)),
                PartPose.m_171423_(6.9222F, 0.0F, -9.977F, 0.0F, 2.5435F, 0.0F));

        // Fold B — fixed on seg13
        seg13.m_171599_("fold13",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 65)
                        .m_171488_(-1.0F, -0.5F, -2.75F, 2.0F, 1.5F, 5.5F, new CubeDeformation(0.0F))
                        .m_171514_(159, 65)
                        .m_171488_(-0.75F, -1.0F, -2.0F, 1.5F, 2.0F, 4.0F, new CubeDeformation(0.004F)),
                PartPose.m_171423_(-0.3F, -2.0F, -0.75F, 0.2094F, -0.3142F, 0.0F));

        ring.m_171599_("seg14",
                CubeListBuilder.m_171558_()
                        .m_171514_(14, 29)
                        .m_171488_(-1.75F, -1.5F, -3.75F, 3.5F, 4.0F, 7.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 42)
                        .m_171488_(-1.5F, -3.0F, -2.25F, 3.0F, 7.0F, 4.5F, new CubeDeformation(0.002F)),
                PartPose.m_171423_(4.8823F, 0.0F, -10.9298F, 0.0F, 2.8328F, 0.0F));

        ring.m_171599_("seg15",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 15)
                        .m_171488_(-1.75F, -2.0F, -4.0F, 3.5F, 4.5F, 8.0F, new CubeDeformation(0.006F))
                        .m_171514_(179, 15)
                        .m_171488_(-1.5F, -3.5F, -2.5F, 3.0F, 7.5F, 5.0F, new CubeDeformation(0.008F)),
                PartPose.m_171423_(2.4441F, 0.0F, -11.4224F, 0.0F, 3.0543F, 0.0F));

        // Yaws here stay within -π to π, so past the halfway point they change sign. seg16's
        // -3.1108 equals -3.1108 + 2π ≈ 3.172, which continues on from seg15's 3.0543. Its
        // position angle atan2(0.0039, -11.493) ≈ 3.141 still lies close to that.
        ring.m_171599_("seg16",
                CubeListBuilder.m_171558_()
                        .m_171514_(164, 29)
                        .m_171488_(-1.5F, -1.5F, -3.75F, 3.0F, 4.0F, 7.5F, new CubeDeformation(0.012F))
                        .m_171514_(73, 42)
                        .m_171488_(-1.25F, -3.0F, -2.25F, 2.5F, 7.0F, 4.5F, new CubeDeformation(0.014F)),
                PartPose.m_171423_(0.0039F, 0.0F, -11.4930F, 0.0F, -3.1108F, 0.0F));

        // From seg17 to seg33 the yaws rise steadily from -3.0193 to -0.0486. This is the same
        // direction of travel around the loop as seg0 to seg15, written with negative angles.
        ring.m_171599_("seg17",
                CubeListBuilder.m_171558_()
                        .m_171514_(39, 54)
                        .m_171488_(-1.5F, -1.0F, -3.25F, 3.0F, 4.0F, 6.5F, new CubeDeformation(0.018F))
                        .m_171514_(130, 54)
                        .m_171488_(-1.25F, -2.0F, -2.25F, 2.5F, 6.0F, 4.5F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(-2.3116F, 0.0F, -11.3197F, 0.0F, -3.0193F, 0.0F));

        ring.m_171599_("seg18",
                CubeListBuilder.m_171558_()
                        .m_171514_(198, 42)
                        .m_171488_(-1.5F, -1.0F, -3.5F, 3.0F, 3.5F, 7.0F, new CubeDeformation(0.024F))
                        .m_171514_(199, 54)
                        .m_171488_(-1.25F, -2.5F, -2.0F, 2.5F, 6.5F, 4.0F, new CubeDeformation(0.026F)),
                PartPose.m_171423_(-4.5233F, 0.0F, -10.8836F, 0.0F, -2.8763F, 0.0F));

        ring.m_171599_("seg19",
                CubeListBuilder.m_171558_()
                        .m_171514_(218, 42)
                        .m_171488_(-1.75F, -1.0F, -3.25F, 3.5F, 4.0F, 6.5F, new CubeDeformation(0.03F))
                        .m_171514_(73, 54)
                        .m_171488_(-1.5F, -2.0F, -2.25F, 3.0F, 6.0F, 4.5F, new CubeDeformation(0.032F)),
                PartPose.m_171423_(-6.6627F, 0.0F, -10.0449F, 0.0F, -2.6619F, 0.0F));

        ring.m_171599_("seg20",
                CubeListBuilder.m_171558_()
                        .m_171514_(97, 0)
                        .m_171488_(-1.75F, -2.25F, -4.25F, 3.5F, 5.0F, 8.5F, new CubeDeformation(0.036F))
                        .m_171514_(162, 15)
                        .m_171488_(-1.5F, -3.5F, -2.75F, 3.0F, 7.5F, 5.5F, new CubeDeformation(0.038F)),
                PartPose.m_171423_(-8.5186F, 0.0F, -8.7767F, 0.0F, -2.4147F, 0.0F));

        ring.m_171599_("seg21",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-1.75F, -2.75F, -4.5F, 3.5F, 5.5F, 9.0F, new CubeDeformation(0.0F))
                        .m_171514_(231, 0)
                        .m_171488_(-1.5F, -4.0F, -3.0F, 3.0F, 8.0F, 6.0F, new CubeDeformation(0.002F)),
                PartPose.m_171423_(-9.9618F, 0.0F, -7.1409F, 0.0F, -2.1730F, 0.0F));

        ring.m_171599_("seg22",
                CubeListBuilder.m_171558_()
                        .m_171514_(25, 0)
                        .m_171488_(-1.75F, -2.75F, -4.5F, 3.5F, 5.5F, 9.0F, new CubeDeformation(0.006F))
                        .m_171514_(0, 15)
                        .m_171488_(-1.5F, -4.0F, -3.0F, 3.0F, 8.0F, 6.0F, new CubeDeformation(0.008F)),
                PartPose.m_171423_(-10.9868F, 0.0F, -5.2182F, 0.0F, -1.9476F, 0.0F));

        ring.m_171599_("seg23",
                CubeListBuilder.m_171558_()
                        .m_171514_(121, 0)
                        .m_171488_(-1.5F, -2.25F, -4.25F, 3.0F, 5.0F, 8.5F, new CubeDeformation(0.012F))
                        .m_171514_(195, 15)
                        .m_171488_(-1.25F, -3.5F, -2.75F, 2.5F, 7.5F, 5.5F, new CubeDeformation(0.014F)),
                PartPose.m_171423_(-11.5688F, 0.0F, -3.1366F, 0.0F, -1.7380F, 0.0F));

        // Yaw check in the opposite quarter: the position angle atan2(-11.6883, -0.8666) ≈ -1.645
        // against a yaw of -1.5208. That gap of about 0.12 is larger than at seg8, so the yaws
        // follow the loop only roughly.
        ring.m_171599_("seg24",
                CubeListBuilder.m_171558_()
                        .m_171514_(115, 42)
                        .m_171488_(-1.75F, -1.0F, -3.5F, 3.5F, 3.5F, 7.0F, new CubeDeformation(0.018F))
                        .m_171514_(144, 54)
                        .m_171488_(-1.5F, -2.5F, -2.0F, 3.0F, 6.5F, 4.0F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(-11.6883F, 0.0F, -0.8666F, 0.0F, -1.5208F, 0.0F));

        // Held in a variable because fold25 hangs off it. fold25 uses -2.5 as its second offset,
        // where fold4 and fold13 use -2.0.
        PartDefinition seg25 = ring.m_171599_("seg25",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 29)
                        .m_171488_(-1.75F, -1.5F, -3.75F, 3.5F, 4.0F, 7.5F, new CubeDeformation(0.024F))
                        .m_171514_(15, 42)
                        .m_171488_(-1.5F, -3.0F, -2.25F, 3.0F, 7.0F, 4.5F, new CubeDeformation(0.026F)),
                PartPose.m_171423_(-11.3095F, 0.0F, 1.4716F, 0.0F, -1.2968F, 0.0F));

        // Fold C — fixed on seg25
        seg25.m_171599_("fold25",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 65)
                        .m_171488_(-1.0F, -0.5F, -3.0F, 2.0F, 1.5F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(147, 65)
                        .m_171488_(-0.75F, -1.0F, -2.25F, 1.5F, 2.0F, 4.5F, new CubeDeformation(0.004F)),
                PartPose.m_171423_(0.35F, -2.5F, 0.75F, -0.2094F, 0.3142F, 0.0F));

        ring.m_171599_("seg26",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 54)
                        .m_171488_(-1.5F, -1.0F, -3.5F, 3.0F, 3.5F, 7.0F, new CubeDeformation(0.03F))
                        .m_171514_(212, 54)
                        .m_171488_(-1.25F, -2.5F, -2.0F, 2.5F, 6.5F, 4.0F, new CubeDeformation(0.032F)),
                PartPose.m_171423_(-10.4759F, 0.0F, 3.6248F, 0.0F, -1.1031F, 0.0F));

        ring.m_171599_("seg27",
                CubeListBuilder.m_171558_()
                        .m_171514_(103, 15)
                        .m_171488_(-1.25F, -1.75F, -4.0F, 2.5F, 4.5F, 8.0F, new CubeDeformation(0.036F))
                        .m_171514_(87, 42)
                        .m_171488_(-1.0F, -3.0F, -2.5F, 2.0F, 7.0F, 5.0F, new CubeDeformation(0.038F)),
                PartPose.m_171423_(-9.4672F, 0.0F, 5.3774F, 0.0F, -0.9779F, 0.0F));

        ring.m_171599_("seg28",
                CubeListBuilder.m_171558_()
                        .m_171514_(210, 0)
                        .m_171488_(-1.0F, -2.25F, -4.25F, 2.0F, 5.0F, 8.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 29)
                        .m_171488_(-0.75F, -3.5F, -2.75F, 1.5F, 7.5F, 5.5F, new CubeDeformation(0.002F)),
                PartPose.m_171423_(-8.4335F, 0.0F, 6.8002F, 0.0F, -0.9068F, 0.0F));

        ring.m_171599_("seg29",
                CubeListBuilder.m_171558_()
                        .m_171514_(188, 0)
                        .m_171488_(-1.25F, -2.25F, -4.25F, 2.5F, 5.0F, 8.5F, new CubeDeformation(0.006F))
                        .m_171514_(241, 15)
                        .m_171488_(-1.0F, -3.5F, -2.75F, 2.0F, 7.5F, 5.5F, new CubeDeformation(0.008F)),
                PartPose.m_171423_(-7.3011F, 0.0F, 8.1565F, 0.0F, -0.8439F, 0.0F));

        ring.m_171599_("seg30",
                CubeListBuilder.m_171558_()
                        .m_171514_(124, 15)
                        .m_171488_(-1.25F, -1.75F, -4.0F, 2.5F, 4.5F, 8.0F, new CubeDeformation(0.012F))
                        .m_171514_(101, 42)
                        .m_171488_(-1.0F, -3.0F, -2.5F, 2.0F, 7.0F, 5.0F, new CubeDeformation(0.014F)),
                PartPose.m_171423_(-6.0350F, 0.0F, 9.4527F, 0.0F, -0.7520F, 0.0F));

        ring.m_171599_("seg31",
                CubeListBuilder.m_171558_()
                        .m_171514_(136, 42)
                        .m_171488_(-1.75F, -1.0F, -3.5F, 3.5F, 3.5F, 7.0F, new CubeDeformation(0.018F))
                        .m_171514_(158, 54)
                        .m_171488_(-1.5F, -2.5F, -2.0F, 3.0F, 6.5F, 4.0F, new CubeDeformation(0.02F)),
                PartPose.m_171423_(-4.3535F, 0.0F, 10.7500F, 0.0F, -0.5847F, 0.0F));

        ring.m_171599_("seg32",
                CubeListBuilder.m_171558_()
                        .m_171514_(58, 29)
                        .m_171488_(-1.75F, -1.5F, -3.75F, 3.5F, 4.0F, 7.5F, new CubeDeformation(0.024F))
                        .m_171514_(30, 42)
                        .m_171488_(-1.5F, -3.0F, -2.25F, 3.0F, 7.0F, 4.5F, new CubeDeformation(0.026F)),
                PartPose.m_171423_(-2.1718F, 0.0F, 11.8207F, 0.0F, -0.3312F, 0.0F));

        // seg33 closes the loop. Its position angle atan2(0.2591, 12.2855) ≈ 0.021 lies just
        // before seg0's ≈ 0.221, and its yaw -0.0486 leads into seg0's 0.2109. A segment added
        // between them needs both an angle in that gap and an inflation value different from 0.03
        // and 0.0.
        ring.m_171599_("seg33",
                CubeListBuilder.m_171558_()
                        .m_171514_(157, 42)
                        .m_171488_(-1.75F, -1.0F, -3.5F, 3.5F, 3.5F, 7.0F, new CubeDeformation(0.03F))
                        .m_171514_(172, 54)
                        .m_171488_(-1.5F, -2.5F, -2.0F, 3.0F, 6.5F, 4.0F, new CubeDeformation(0.032F)),
                PartPose.m_171423_(0.2591F, 0.0F, 12.2855F, 0.0F, -0.0486F, 0.0F));

        // ── HANGING STRANDS (hidden by default, shown when hovering) ──
        // One strand per quadrant, hanging down from the ring; they inherit
        // spin and rise from the ring.
        PartDefinition strands = ring.m_171599_("strands",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // All four strands use identical box numbers and differ only in their m_171514_ arguments
        // and pivot. Every second box number is 0 or more, so each strand lies wholly on one side
        // of its pivot. The largest second-plus-fifth sum is 3.0 + 3.5 = 6.5, equal to STRAND.
        // That makes the ratio col in m_6973_ exactly 1 when the wanted length matches this built
        // one.
        strands.m_171599_("strand0",
                CubeListBuilder.m_171558_()
                        .m_171514_(31, 65)
                        .m_171488_(-1.8F, 0.0F, -1.3F, 3.6F, 3.5F, 2.6F, new CubeDeformation(0.0F))
                        .m_171514_(44, 65)
                        .m_171488_(-1.3F, 0.5F, -1.8F, 2.6F, 2.5F, 3.6F, new CubeDeformation(0.0F))
                        .m_171514_(191, 65)
                        .m_171488_(-1.1F, 3.0F, -0.6F, 2.2F, 3.5F, 1.2F, new CubeDeformation(0.0F))
                        .m_171514_(198, 65)
                        .m_171488_(-0.6F, 3.5F, -1.1F, 1.2F, 2.5F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(8.6609F, 3.5F, 8.6609F));

        // Pivots sit one per quadrant on the diagonals, with first and third numbers equal in
        // size. Their signs are (+,+), (+,-), (-,-) and (-,+) for strand0 to strand3, and every
        // pivot shares the second offset 3.5.
        strands.m_171599_("strand1",
                CubeListBuilder.m_171558_()
                        .m_171514_(57, 65)
                        .m_171488_(-1.8F, 0.0F, -1.3F, 3.6F, 3.5F, 2.6F, new CubeDeformation(0.0F))
                        .m_171514_(70, 65)
                        .m_171488_(-1.3F, 0.5F, -1.8F, 2.6F, 2.5F, 3.6F, new CubeDeformation(0.0F))
                        .m_171514_(205, 65)
                        .m_171488_(-1.1F, 3.0F, -0.6F, 2.2F, 3.5F, 1.2F, new CubeDeformation(0.0F))
                        .m_171514_(212, 65)
                        .m_171488_(-0.6F, 3.5F, -1.1F, 1.2F, 2.5F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(8.4993F, 3.5F, -8.4993F));

        strands.m_171599_("strand2",
                CubeListBuilder.m_171558_()
                        .m_171514_(83, 65)
                        .m_171488_(-1.8F, 0.0F, -1.3F, 3.6F, 3.5F, 2.6F, new CubeDeformation(0.0F))
                        .m_171514_(96, 65)
                        .m_171488_(-1.3F, 0.5F, -1.8F, 2.6F, 2.5F, 3.6F, new CubeDeformation(0.0F))
                        .m_171514_(219, 65)
                        .m_171488_(-1.1F, 3.0F, -0.6F, 2.2F, 3.5F, 1.2F, new CubeDeformation(0.0F))
                        .m_171514_(226, 65)
                        .m_171488_(-0.6F, 3.5F, -1.1F, 1.2F, 2.5F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-8.6552F, 3.5F, -8.6552F));

        // strand3 hangs nearer the centre than the others: 7.7037·√2 ≈ 10.89, against about 12.25,
        // 12.02 and 12.24 for strand0 to strand2.
        strands.m_171599_("strand3",
                CubeListBuilder.m_171558_()
                        .m_171514_(109, 65)
                        .m_171488_(-1.8F, 0.0F, -1.3F, 3.6F, 3.5F, 2.6F, new CubeDeformation(0.0F))
                        .m_171514_(122, 65)
                        .m_171488_(-1.3F, 0.5F, -1.8F, 2.6F, 2.5F, 3.6F, new CubeDeformation(0.0F))
                        .m_171514_(233, 65)
                        .m_171488_(-1.1F, 3.0F, -0.6F, 2.2F, 3.5F, 1.2F, new CubeDeformation(0.0F))
                        .m_171514_(240, 65)
                        .m_171488_(-0.6F, 3.5F, -1.1F, 1.2F, 2.5F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-7.7037F, 3.5F, 7.7037F));

        // Spikes — each a 4-part taper (wide base → thin tip) along local +Z.
        // Shown only when {@link #spikes} is set.
        PartDefinition spikes = ring.m_171599_("spikes",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // spike0..spike15 — horizontal spikes around the ring
        spikes.m_171599_("spike0",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.0978F, 0.8F, 15.3317F, 0.0F, 0.2807F, 0.0F));

        // All 32 spikes repeat this same four-box list, and only their poses differ. Along the
        // third number the boxes cover 0–2.5, 2.25–4.75, 4.5–7.0 and 6.75–9.0. Each overlaps the
        // last by 0.25, so a spike reaches 9.0 from its pivot. The first numbers shrink through
        // -1.5, -1.1, -0.7 and -0.35 toward the tip.
        spikes.m_171599_("spike1",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.819F, 0.3F, 12.8574F, 0.0F, 0.5951F, 0.0F));

        // The 16 flat spikes sit outside the segment loop, at about 13.9 to 16.0 from the centre.
        // spike2's pivot is sqrt(12.6719² + 8.0108²) ≈ 14.99 away. Its yaw 1.2133 roughly follows
        // its angle atan2(12.6719, 8.0108) ≈ 1.007, so the +Z taper points away from the ring.
        spikes.m_171599_("spike2",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(12.6719F, 0.85F, 8.0108F, 0.0F, 1.2133F, 0.0F));

        spikes.m_171599_("spike3",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.7022F, 0.65F, 2.275F, 0.0F, 1.4486F, 0.0F));

        spikes.m_171599_("spike4",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(14.3239F, 0.2F, -2.5375F, 0.0F, 1.7204F, 0.0F));

        spikes.m_171599_("spike5",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(12.3943F, 0.8F, -7.6945F, 0.0F, 1.8917F, 0.0F));

        spikes.m_171599_("spike6",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.2948F, 0.55F, -12.3694F, 0.0F, 2.5959F, 0.0F));

        spikes.m_171599_("spike7",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.5585F, 0.35F, -14.6748F, 0.0F, 3.1241F, 0.0F));

        spikes.m_171599_("spike8",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.5579F, 0.65F, -13.8082F, 0.0F, -3.0717F, 0.0F));

        // The flat spikes' second pose numbers are scattered rather than shared, ranging from 0.05
        // (spike11) up to 1.2 (this one). As a result the spikes do not all line up in one plane
        // around the ring.
        spikes.m_171599_("spike9",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.8529F, 1.2F, -12.2438F, 0.0F, -2.5572F, 0.0F));

        spikes.m_171599_("spike10",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-13.2805F, 0.3F, -8.9329F, 0.0F, -2.2602F, 0.0F));

        spikes.m_171599_("spike11",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-15.1564F, 0.05F, -2.9107F, 0.0F, -1.7031F, 0.0F));

        spikes.m_171599_("spike12",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-13.9905F, 0.6F, 3.0201F, 0.0F, -1.4015F, 0.0F));

        spikes.m_171599_("spike13",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-11.722F, 0.15F, 7.8473F, 0.0F, -0.9256F, 0.0F));

        spikes.m_171599_("spike14",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.4281F, 0.7F, 11.6645F, 0.0F, -0.6822F, 0.0F));

        spikes.m_171599_("spike15",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.3152F, 0.8F, 14.6F, 0.0F, -0.3835F, 0.0F));

        // spike16..spike31 — the pivot carries the yaw, the child "T" part
        // tilts the spike upward (16..23) or downward (24..31).
        PartDefinition spike16 = spikes.m_171599_("spike16",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(2.4175F, -2.25F, 12.1537F, 0.0F, 0.2109F, 0.0F));
        // Spikes 16 to 31 split the pose in two. The empty pivot carries position and yaw, and
        // this child adds only the first rotation, -0.8727 (about 50°). Because the child turns
        // inside the frame the pivot has already yawed, every spike in the group leans by the same
        // amount relative to its own direction, whatever its yaw.
        spike16.m_171599_("spike16T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.8727F, 0.0F, 0.0F));

        // Each tilted spike sits beside a segment and copies its yaw. spike17 uses seg4's 1.1086
        // at (9.9868, 6.6729), close to seg4's (9.9577, 6.7312). The pairs for 16 to 23 are seg0,
        // seg4, seg8, seg13, seg17, seg21, seg25 and seg30. Changing one of those segment yaws
        // leaves its spike pointing the old way.
        PartDefinition spike17 = spikes.m_171599_("spike17",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(9.9868F, -1.75F, 6.6729F, 0.0F, 1.1086F, 0.0F));
        spike17.m_171599_("spike17T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.8727F, 0.0F, 0.0F));

        // The upward group's second offsets vary from -1.25 (spike20) to -3.25 (spike18 and
        // spike21). Only the pivots carry these offsets; each tilt child stays at zero offset.
        PartDefinition spike18 = spikes.m_171599_("spike18",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(10.5986F, -3.25F, -2.1082F, 0.0F, 1.6855F, 0.0F));
        spike18.m_171599_("spike18T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.8727F, 0.0F, 0.0F));

        PartDefinition spike19 = spikes.m_171599_("spike19",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(6.7464F, -1.75F, -10.0968F, 0.0F, 2.5435F, 0.0F));
        spike19.m_171599_("spike19T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.8727F, 0.0F, 0.0F));

        PartDefinition spike20 = spikes.m_171599_("spike20",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-2.2531F, -1.25F, -11.3269F, 0.0F, -3.0193F, 0.0F));
        spike20.m_171599_("spike20T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.8727F, 0.0F, 0.0F));

        PartDefinition spike21 = spikes.m_171599_("spike21",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-10.1901F, -3.25F, -6.8088F, 0.0F, -2.1730F, 0.0F));
        spike21.m_171599_("spike21T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.8727F, 0.0F, 0.0F));

        PartDefinition spike22 = spikes.m_171599_("spike22",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-11.1024F, -2.25F, 2.2084F, 0.0F, -1.2968F, 0.0F));
        spike22.m_171599_("spike22T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.8727F, 0.0F, 0.0F));

        PartDefinition spike23 = spikes.m_171599_("spike23",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-6.208F, -2.25F, 9.2909F, 0.0F, -0.7520F, 0.0F));
        spike23.m_171599_("spike23T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.8727F, 0.0F, 0.0F));

        // The downward group 24 to 31 shares one second offset, 3.25, and one tilt, +0.8727. It
        // borrows the yaws of seg2, seg6, seg11, seg15, seg19, seg23, seg27 and seg32, which
        // alternate around the loop with the upward group's segments.
        PartDefinition spike24 = spikes.m_171599_("spike24",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(6.8589F, 3.25F, 10.265F, 0.0F, 0.6474F, 0.0F));
        // Same tilt size as the upward children but with the opposite sign. With the pivot on the
        // other side of the ring plane, these spikes lean the other way.
        spike24.m_171599_("spike24T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.8727F, 0.0F, 0.0F));

        PartDefinition spike25 = spikes.m_171599_("spike25",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(10.9539F, 3.25F, 2.1789F, 0.0F, 1.5358F, 0.0F));
        spike25.m_171599_("spike25T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.8727F, 0.0F, 0.0F));

        PartDefinition spike26 = spikes.m_171599_("spike26",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(9.6619F, 3.25F, -6.4559F, 0.0F, 1.9964F, 0.0F));
        spike26.m_171599_("spike26T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.8727F, 0.0F, 0.0F));

        PartDefinition spike27 = spikes.m_171599_("spike27",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(2.275F, 3.25F, -11.4372F, 0.0F, 3.0543F, 0.0F));
        spike27.m_171599_("spike27T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.8727F, 0.0F, 0.0F));

        PartDefinition spike28 = spikes.m_171599_("spike28",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-6.6992F, 3.25F, -10.0260F, 0.0F, -2.6619F, 0.0F));
        spike28.m_171599_("spike28T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.8727F, 0.0F, 0.0F));

        PartDefinition spike29 = spikes.m_171599_("spike29",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-11.7052F, 3.25F, -2.3283F, 0.0F, -1.7380F, 0.0F));
        spike29.m_171599_("spike29T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.8727F, 0.0F, 0.0F));

        PartDefinition spike30 = spikes.m_171599_("spike30",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-9.0266F, 3.25F, 6.0314F, 0.0F, -0.9779F, 0.0F));
        spike30.m_171599_("spike30T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.8727F, 0.0F, 0.0F));

        PartDefinition spike31 = spikes.m_171599_("spike31",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-2.3398F, 3.25F, 11.7630F, 0.0F, -0.3312F, 0.0F));
        spike31.m_171599_("spike31T",
                CubeListBuilder.m_171558_()
                        .m_171514_(170, 65)
                        .m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(181, 65)
                        .m_171488_(-1.1F, -1.1F, 2.25F, 2.2F, 2.2F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(247, 65)
                        .m_171488_(-0.7F, -0.7F, 4.5F, 1.4F, 1.4F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-0.35F, -0.35F, 6.75F, 0.7F, 0.7F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.8727F, 0.0F, 0.0F));

        // A new mesh definition is built and returned on each call; nothing here keeps or reuses
        // an earlier one.
        return LayerDefinition.m_171565_(m, 256, 128);
    }

    /**
     * Derives the pose from the public fields rise, spin and spikes. It overwrites every value it
     * touches on each call, so the same fields always give the same pose and nothing builds up
     * between calls. rise is split at ON_GROUND into two ranges: 0 to 0.55 moves the ring between
     * sunk and resting, and 0.55 to 1 lifts it and shows and lengthens the strands.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // Clamping first makes rise values outside 0..1 behave like the nearest end. sinkT on the
        // next line is presenceT / 0.55, also clamped. For example, rise 0.275 gives 0.5, and
        // anything from 0.55 up gives 1.
        float presenceT = Mth.m_14036_(rise, 0.0F, 1.0F);
        // Below ON_GROUND the ring sinks; above it the ring lifts.
        float sinkT = Mth.m_14036_(presenceT / ON_GROUND, 0.0F, 1.0F);
        // liftT maps 0.55..1 onto 0..1. Rise 0.775 gives (0.775 - 0.55) / 0.45 = 0.5, and below
        // ON_GROUND the numerator goes negative and clamps to 0. The divisor 1 - ON_GROUND is
        // 0.45, so ON_GROUND must stay below 1 or this divides by zero.
        float liftT = Mth.m_14036_((presenceT - ON_GROUND) / (1.0F - ON_GROUND), 0.0F, 1.0F);
        // The strand flag a few lines down compares this value with 0.01. Strands therefore appear
        // once liftT passes 0.01 / 6 ≈ 0.0017, which is rise just above about 0.5508.
        float liftAmount = HOVER * liftT;    // [0=grounded, HOVER=fully hovered]

        // Assigned, not added, so a turning ring needs the caller to keep changing spin itself.
        // Every segment, fold, strand and spike is a descendant of ring, so this one value turns
        // the whole mesh, while donut stays unturned.
        ring.f_104204_ = spin;
        // The two terms never act together: sinkT is below 1 only when rise < 0.55, where
        // liftAmount is 0, and liftAmount is above 0 only when sinkT is 1. Worked values: rise 0
        // gives 9, 0.275 gives 4.5, 0.55 gives 0, 0.775 gives -3 and 1 gives -6. The built offset
        // of 0 is therefore the resting pose.
        ring.f_104201_ = SINK * (1.0F - sinkT) - liftAmount;

        // Strands vanish when the hover lift is ~0 so the grounded pose
        // shows only the ring.
        strands.f_104207_ = liftAmount > 0.01F;
        strands.f_104204_ = 0.0F;   // spin is already on the ring; don't double-rotate

        // Strands stretch with the hover lift.
        float col = Math.max((liftAmount + 0.5F) / STRAND, 0.001F);
        // col is the wanted strand length divided by the built 6.5. A lift just above 0 gives (0 +
        // 0.5) / 6.5 ≈ 0.077, lift 3 (rise 0.775) gives 3.5 / 6.5 ≈ 0.54, and the full lift of 6
        // gives exactly 1.0, the strands' built size. All four strands get the same value, so they
        // always hang to equal lengths.
        strand0.f_233554_ = col;
        strand1.f_233554_ = col;
        strand2.f_233554_ = col;
        strand3.f_233554_ = col;

        // Only visibility follows the flag. The spike parts are always built and positioned under
        // ring, so switching spikes on needs no rebuild and shows them already turned and raised
        // with the ring.
        spikesPart.f_104207_ = spikes;
    }

    /**
     * Hands the buffer, light, overlay and the four colour factors, unchanged, to donut alone.
     * Everything else is reached through donut's children, so the strands and spikes groups show
     * or hide by the flags m_6973_ set, not by anything here.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buf, int light, int overlay,
                               float r, float g, float b, float a) {
        donut.m_104306_(pose, buf, light, overlay, r, g, b, a);
    }
}
