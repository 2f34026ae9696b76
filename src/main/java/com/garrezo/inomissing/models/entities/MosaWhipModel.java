/*
 * Builds and animates a twelve-segment whip model. createBodyLayer describes a chain of box-less
 * segment parts, each nested in the previous one and placed 16 units further along negative z,
 * each holding a core box, four thorn parts and a tip. The constructor expects a root whose
 * children carry those same names and fetches them one segment at a time. Callers set the public
 * fields length and extend; m_6973_ reads them with ageInTicks and writes per-part flags, offsets,
 * factors and wave values. Both render methods draw the whole tree through stem, so they show the
 * values from the latest m_6973_ call.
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
 * Extends EntityModel so the overridden methods below receive the entity type T; the geometry and
 * the wave are built the same way for every T.
 */
public class MosaWhipModel<T extends Entity> extends EntityModel<T> {

    /**
     * Static key for this model's layer, combining the inomissing namespace, the mosa_whip path
     * and the main layer name; like createBodyLayer it needs no instance.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "mosa_whip"), "main");
    /**
     * Texture in the same namespace; the UV offsets in createBodyLayer address the 64 by 32 grid
     * declared at the end of that method, so the image is laid out on that grid.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/mosa_whip.png");

    /**
     * Used only as the upper bound for length in m_6973_. The twelve segments are written out by
     * hand in the fields, the constructor, createBodyLayer and m_6973_, so this value means
     * something only while it matches that count; changing it adds or removes no parts.
     */
    public static final int SEGMENTS = 12;
    /**
     * Length of one segment in model units: every segment after seg0 sits 16 units down from its
     * parent, each tip is moved to minus SEG times its fraction, and thorn thresholds compare
     * fraction times SEG with the thorn positions. In m_6973_ it is multiplied in and divided out
     * again, so it cancels there.
     */
    private static final float SEG = 16f; // pixels per modelled segment

    
    /**
     * Requested chain length in segments, defaulting to all twelve. m_6973_ bounds it to
     * 1..SEGMENTS and multiplies it by extend; a fractional value such as 7.5 with extend 1 gives
     * seven full segments plus an eighth at half length. A new value takes effect only on the next
     * m_6973_ call.
     */
    public float length = SEGMENTS; // 1..SEGMENTS whole segments
    /**
     * Multiplies length to give the drawn length L in m_6973_ and also shrinks the wave amplitude
     * as it grows. With length 12 and extend 0.25, L is 3, so only seg0 to seg2 get a fraction
     * above zero; at 0 every fraction is 0 and no segment flag is set.
     */
    public float extend = 1f;       // 0..1 unfurl fraction (whole chain scales with length)

    // One whip, unrolled: 12 nested segments, each with its own tip shown when it is the last one.
    private static final float WAVE = 0.07f;
    private static final float WAVE_HOLD = 0.25f;

    /**
     * Top of the part tree: every segment and its children, including seg0's lf parts, hang below
     * it, so both render methods draw the whole whip by drawing stem alone.
     */
    private final ModelPart stem;

    /**
     * First segment, at stem's origin. Unlike seg1 to seg11 it receives no wave values in m_6973_,
     * so it keeps the pose from createBodyLayer while the later segments move relative to it.
     */
    private final ModelPart seg0;
    /**
     * Long box spanning the segment; m_6973_ writes this segment's fraction into its factor,
     * floored at 0.001.
     */
    private final ModelPart core0;
    /**
     * End piece of seg0, moved along z by m_6973_ to the current end of the segment; its flag is
     * set only when seg0 is the segment holding the end of the chain.
     */
    private final ModelPart tip0;
    /**
     * Four thorns placed at z -2, -6, -10 and -14 within the segment; each gets its flag once the
     * segment's length in units, fraction times 16, reaches one unit past its position, giving
     * thresholds 3, 7, 11 and 15.
     */
    private final ModelPart th0_0, th0_1, th0_2, th0_3;
    /**
     * seg1 to seg11 repeat seg0's set of core, tip and four thorns, so their fields follow the
     * same pattern with the segment index in each name.
     */
    private final ModelPart seg1;
    private final ModelPart core1;
    private final ModelPart tip1;
    private final ModelPart th1_0, th1_1, th1_2, th1_3;
    private final ModelPart seg2;
    private final ModelPart core2;
    private final ModelPart tip2;
    private final ModelPart th2_0, th2_1, th2_2, th2_3;
    private final ModelPart seg3;
    private final ModelPart core3;
    private final ModelPart tip3;
    private final ModelPart th3_0, th3_1, th3_2, th3_3;
    private final ModelPart seg4;
    private final ModelPart core4;
    private final ModelPart tip4;
    private final ModelPart th4_0, th4_1, th4_2, th4_3;
    private final ModelPart seg5;
    private final ModelPart core5;
    private final ModelPart tip5;
    private final ModelPart th5_0, th5_1, th5_2, th5_3;
    private final ModelPart seg6;
    private final ModelPart core6;
    private final ModelPart tip6;
    private final ModelPart th6_0, th6_1, th6_2, th6_3;
    private final ModelPart seg7;
    private final ModelPart core7;
    private final ModelPart tip7;
    private final ModelPart th7_0, th7_1, th7_2, th7_3;
    private final ModelPart seg8;
    private final ModelPart core8;
    private final ModelPart tip8;
    private final ModelPart th8_0, th8_1, th8_2, th8_3;
    private final ModelPart seg9;
    private final ModelPart core9;
    private final ModelPart tip9;
    private final ModelPart th9_0, th9_1, th9_2, th9_3;
    private final ModelPart seg10;
    private final ModelPart core10;
    private final ModelPart tip10;
    private final ModelPart th10_0, th10_1, th10_2, th10_3;
    private final ModelPart seg11;
    private final ModelPart core11;
    private final ModelPart tip11;
    /**
     * Parts of the last segment; with length and extend at their upper bounds L is 12, f11 is 1
     * and tip11 is the one tip whose condition holds.
     */
    private final ModelPart th11_0, th11_1, th11_2, th11_3;

    /**
     * Fetches each part from its parent by the name createBodyLayer gives it. Order matters: each
     * segment is looked up under the previous segment, not under stem, because createBodyLayer
     * nests them, so that previous field must already be assigned. The lf parts of seg0 are not
     * fetched and stay as built.
     */
    public MosaWhipModel(ModelPart root) {
        // stem is looked up directly on the given root, matching the single child createBodyLayer
        // adds to the mesh root.
        stem = root.m_171324_("stem");
        seg0 = stem.m_171324_("seg0");
        core0 = seg0.m_171324_("core0");
        tip0 = seg0.m_171324_("tip0");
        th0_0 = seg0.m_171324_("th0_0");
        th0_1 = seg0.m_171324_("th0_1");
        th0_2 = seg0.m_171324_("th0_2");
        th0_3 = seg0.m_171324_("th0_3");
        // seg1 is looked up on seg0 rather than on stem, following the nesting that
        // createBodyLayer builds.
        seg1 = seg0.m_171324_("seg1");
        core1 = seg1.m_171324_("core1");
        tip1 = seg1.m_171324_("tip1");
        th1_0 = seg1.m_171324_("th1_0");
        th1_1 = seg1.m_171324_("th1_1");
        th1_2 = seg1.m_171324_("th1_2");
        th1_3 = seg1.m_171324_("th1_3");
        seg2 = seg1.m_171324_("seg2");
        core2 = seg2.m_171324_("core2");
        tip2 = seg2.m_171324_("tip2");
        th2_0 = seg2.m_171324_("th2_0");
        th2_1 = seg2.m_171324_("th2_1");
        th2_2 = seg2.m_171324_("th2_2");
        th2_3 = seg2.m_171324_("th2_3");
        seg3 = seg2.m_171324_("seg3");
        core3 = seg3.m_171324_("core3");
        tip3 = seg3.m_171324_("tip3");
        th3_0 = seg3.m_171324_("th3_0");
        th3_1 = seg3.m_171324_("th3_1");
        th3_2 = seg3.m_171324_("th3_2");
        th3_3 = seg3.m_171324_("th3_3");
        seg4 = seg3.m_171324_("seg4");
        core4 = seg4.m_171324_("core4");
        tip4 = seg4.m_171324_("tip4");
        th4_0 = seg4.m_171324_("th4_0");
        th4_1 = seg4.m_171324_("th4_1");
        th4_2 = seg4.m_171324_("th4_2");
        th4_3 = seg4.m_171324_("th4_3");
        seg5 = seg4.m_171324_("seg5");
        core5 = seg5.m_171324_("core5");
        tip5 = seg5.m_171324_("tip5");
        th5_0 = seg5.m_171324_("th5_0");
        th5_1 = seg5.m_171324_("th5_1");
        th5_2 = seg5.m_171324_("th5_2");
        th5_3 = seg5.m_171324_("th5_3");
        seg6 = seg5.m_171324_("seg6");
        core6 = seg6.m_171324_("core6");
        tip6 = seg6.m_171324_("tip6");
        th6_0 = seg6.m_171324_("th6_0");
        th6_1 = seg6.m_171324_("th6_1");
        th6_2 = seg6.m_171324_("th6_2");
        th6_3 = seg6.m_171324_("th6_3");
        seg7 = seg6.m_171324_("seg7");
        core7 = seg7.m_171324_("core7");
        tip7 = seg7.m_171324_("tip7");
        th7_0 = seg7.m_171324_("th7_0");
        th7_1 = seg7.m_171324_("th7_1");
        th7_2 = seg7.m_171324_("th7_2");
        th7_3 = seg7.m_171324_("th7_3");
        seg8 = seg7.m_171324_("seg8");
        core8 = seg8.m_171324_("core8");
        tip8 = seg8.m_171324_("tip8");
        th8_0 = seg8.m_171324_("th8_0");
        th8_1 = seg8.m_171324_("th8_1");
        th8_2 = seg8.m_171324_("th8_2");
        th8_3 = seg8.m_171324_("th8_3");
        seg9 = seg8.m_171324_("seg9");
        core9 = seg9.m_171324_("core9");
        tip9 = seg9.m_171324_("tip9");
        th9_0 = seg9.m_171324_("th9_0");
        th9_1 = seg9.m_171324_("th9_1");
        th9_2 = seg9.m_171324_("th9_2");
        th9_3 = seg9.m_171324_("th9_3");
        seg10 = seg9.m_171324_("seg10");
        core10 = seg10.m_171324_("core10");
        tip10 = seg10.m_171324_("tip10");
        th10_0 = seg10.m_171324_("th10_0");
        th10_1 = seg10.m_171324_("th10_1");
        th10_2 = seg10.m_171324_("th10_2");
        th10_3 = seg10.m_171324_("th10_3");
        // seg11 ends the nesting; no further segment is fetched beneath it.
        seg11 = seg10.m_171324_("seg11");
        core11 = seg11.m_171324_("core11");
        tip11 = seg11.m_171324_("tip11");
        th11_0 = seg11.m_171324_("th11_0");
        th11_1 = seg11.m_171324_("th11_1");
        th11_2 = seg11.m_171324_("th11_2");
        th11_3 = seg11.m_171324_("th11_3");
    }

    /**
     * Describes the part tree as data: stem, then seg0 to seg11 each inside the one before, each
     * with a core, four thorns and a tip, plus three lf parts on seg0 only. Every repeated box
     * uses the same sizes and UV offsets, so the segments share texture regions and differ only in
     * their thorns' last pose argument and in core inflation.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Mesh root; stem is the only part added directly to it.
        PartDefinition m = mesh.m_171576_();
        
        // stem has no boxes and only a y offset of 24; it groups the chain so one draw call covers
        // everything.
        PartDefinition stem = m.m_171599_("stem", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 24f, 0f));
        // seg0 sits exactly at stem's origin; every later segment adds -16 on z relative to its
        // parent.
        PartDefinition seg0 = stem.m_171599_("seg0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
        // The core box runs from z -16.5 to 0 and is placed at +0.25, so it covers -16.25 to 0.25,
        // a quarter unit past each end of the 16-unit segment and into its neighbours' cores.
        // Inflation alternates 0.01 on even and 0.03 on odd segments, so overlapping neighbours
        // never have coinciding faces.
        seg0.m_171599_("core0", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75f, -0.75f, -16.5f, 1.5f, 1.5f, 16.5f, new CubeDeformation(0.01f)), PartPose.m_171419_(0f, 0f, 0.25f));
        // Each thorn is two boxes stacked along negative y: a 1-wide base from -3 to -0.5 and a
        // 0.5-wide spike from -4.75 to -2.5. It is placed at z -2 with the same -0.5236 fourth
        // pose argument as every thorn and a last argument of 0.7854.
        seg0.m_171599_("th0_0", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2f, -0.5236f, 0f, 0.7854f));
        // Within a segment the last pose argument steps by 1.5708 (pi/2) from thorn to thorn:
        // 0.7854, 2.3562, 3.927 and 5.4978 for seg0.
        seg0.m_171599_("th0_1", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -6f, -0.5236f, 0f, 2.3562f));
        seg0.m_171599_("th0_2", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -10f, -0.5236f, 0f, 3.927f));
        seg0.m_171599_("th0_3", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -14f, -0.5236f, 0f, 5.4978f));
        // Tip is two boxes, a 1-wide piece from z -3 to 0.5 and a 0.5-wide piece from -6 to -2.5.
        // Its z of -16 is only the built value; m_6973_ overwrites it with -16 times the segment's
        // fraction.
        seg0.m_171599_("tip0", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-0.5f, -0.5f, -3f, 1f, 1f, 3.5f, new CubeDeformation(0.005f))
                .m_171514_(45, 0).m_171488_(-0.25f, -0.25f, -6f, 0.5f, 0.5f, 3.5f, new CubeDeformation(0.005f)),
                PartPose.m_171419_(0f, 0f, -16f));
        // lf0 to lf2 exist only on seg0 and have no fields, so m_6973_ never touches them; they
        // stay as placed here at z -2.5, -5.5 and -9.
        seg0.m_171599_("lf0", CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171488_(-1f, -0.25f, 0f, 2f, 0.5f, 2f, new CubeDeformation(0f))
                .m_171514_(10, 18).m_171488_(-0.5f, -0.25f, 1.5f, 1f, 0.5f, 1.5f, new CubeDeformation(0f))
                .m_171514_(15, 18).m_171488_(-0f, -0.25f, 2.5f, 0f, 0.5f, 1f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2.5f, 2.7053f, 0f, 0.5236f));
        seg0.m_171599_("lf1", CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171488_(-1f, -0.25f, 0f, 2f, 0.5f, 2f, new CubeDeformation(0f))
                .m_171514_(10, 18).m_171488_(-0.5f, -0.25f, 1.5f, 1f, 0.5f, 1.5f, new CubeDeformation(0f))
                .m_171514_(15, 18).m_171488_(-0f, -0.25f, 2.5f, 0f, 0.5f, 1f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -5.5f, 2.7053f, 0f, -0.3491f));
        seg0.m_171599_("lf2", CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171488_(-1f, -0.25f, 0f, 2f, 0.5f, 2f, new CubeDeformation(0f))
                .m_171514_(10, 18).m_171488_(-0.5f, -0.25f, 1.5f, 1f, 0.5f, 1.5f, new CubeDeformation(0f))
                .m_171514_(15, 18).m_171488_(-0f, -0.25f, 2.5f, 0f, 0.5f, 1f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -9f, 2.7053f, 0f, 2.7925f));
        // Placed -16 from seg0, so segment N starts at z -16 times N in stem's space, and whatever
        // is set on one segment carries every later segment with it.
        PartDefinition seg1 = seg0.m_171599_("seg1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, -16f));
        // Inflation 0.03 here against 0.01 on seg0 and seg2; the alternation continues through
        // seg11.
        seg1.m_171599_("core1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75f, -0.75f, -16.5f, 1.5f, 1.5f, 16.5f, new CubeDeformation(0.03f)), PartPose.m_171419_(0f, 0f, 0.25f));
        // Each segment's first thorn value is 0.3927 (pi/8) above the previous segment's: 0.7854,
        // 1.1781, 1.5708 and so on.
        seg1.m_171599_("th1_0", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2f, -0.5236f, 0f, 1.1781f));
        seg1.m_171599_("th1_1", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -6f, -0.5236f, 0f, 2.7489f));
        seg1.m_171599_("th1_2", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -10f, -0.5236f, 0f, 4.3197f));
        seg1.m_171599_("th1_3", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -14f, -0.5236f, 0f, 5.8905f));
        seg1.m_171599_("tip1", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-0.5f, -0.5f, -3f, 1f, 1f, 3.5f, new CubeDeformation(0.005f))
                .m_171514_(45, 0).m_171488_(-0.25f, -0.25f, -6f, 0.5f, 0.5f, 3.5f, new CubeDeformation(0.005f)),
                PartPose.m_171419_(0f, 0f, -16f));
        PartDefinition seg2 = seg1.m_171599_("seg2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, -16f));
        seg2.m_171599_("core2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75f, -0.75f, -16.5f, 1.5f, 1.5f, 16.5f, new CubeDeformation(0.01f)), PartPose.m_171419_(0f, 0f, 0.25f));
        seg2.m_171599_("th2_0", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2f, -0.5236f, 0f, 1.5708f));
        seg2.m_171599_("th2_1", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -6f, -0.5236f, 0f, 3.1416f));
        seg2.m_171599_("th2_2", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -10f, -0.5236f, 0f, 4.7124f));
        // Values that would pass 6.2832 (2pi) are written minus that amount: th2_3 would be 6.2832
        // and appears as 0, and th3_3 would be 6.6759 and appears as 0.3927.
        seg2.m_171599_("th2_3", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -14f, -0.5236f, 0f, 0.0000f));
        seg2.m_171599_("tip2", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-0.5f, -0.5f, -3f, 1f, 1f, 3.5f, new CubeDeformation(0.005f))
                .m_171514_(45, 0).m_171488_(-0.25f, -0.25f, -6f, 0.5f, 0.5f, 3.5f, new CubeDeformation(0.005f)),
                PartPose.m_171419_(0f, 0f, -16f));
        PartDefinition seg3 = seg2.m_171599_("seg3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, -16f));
        seg3.m_171599_("core3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75f, -0.75f, -16.5f, 1.5f, 1.5f, 16.5f, new CubeDeformation(0.03f)), PartPose.m_171419_(0f, 0f, 0.25f));
        seg3.m_171599_("th3_0", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2f, -0.5236f, 0f, 1.9635f));
        seg3.m_171599_("th3_1", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -6f, -0.5236f, 0f, 3.5343f));
        seg3.m_171599_("th3_2", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -10f, -0.5236f, 0f, 5.1051f));
        seg3.m_171599_("th3_3", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -14f, -0.5236f, 0f, 0.3927f));
        seg3.m_171599_("tip3", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-0.5f, -0.5f, -3f, 1f, 1f, 3.5f, new CubeDeformation(0.005f))
                .m_171514_(45, 0).m_171488_(-0.25f, -0.25f, -6f, 0.5f, 0.5f, 3.5f, new CubeDeformation(0.005f)),
                PartPose.m_171419_(0f, 0f, -16f));
        PartDefinition seg4 = seg3.m_171599_("seg4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, -16f));
        seg4.m_171599_("core4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75f, -0.75f, -16.5f, 1.5f, 1.5f, 16.5f, new CubeDeformation(0.01f)), PartPose.m_171419_(0f, 0f, 0.25f));
        seg4.m_171599_("th4_0", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2f, -0.5236f, 0f, 2.3562f));
        seg4.m_171599_("th4_1", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -6f, -0.5236f, 0f, 3.927f));
        seg4.m_171599_("th4_2", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -10f, -0.5236f, 0f, 5.4978f));
        seg4.m_171599_("th4_3", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -14f, -0.5236f, 0f, 0.7854f));
        seg4.m_171599_("tip4", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-0.5f, -0.5f, -3f, 1f, 1f, 3.5f, new CubeDeformation(0.005f))
                .m_171514_(45, 0).m_171488_(-0.25f, -0.25f, -6f, 0.5f, 0.5f, 3.5f, new CubeDeformation(0.005f)),
                PartPose.m_171419_(0f, 0f, -16f));
        PartDefinition seg5 = seg4.m_171599_("seg5", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, -16f));
        seg5.m_171599_("core5", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75f, -0.75f, -16.5f, 1.5f, 1.5f, 16.5f, new CubeDeformation(0.03f)), PartPose.m_171419_(0f, 0f, 0.25f));
        seg5.m_171599_("th5_0", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2f, -0.5236f, 0f, 2.7489f));
        seg5.m_171599_("th5_1", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -6f, -0.5236f, 0f, 4.3197f));
        seg5.m_171599_("th5_2", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -10f, -0.5236f, 0f, 5.8905f));
        seg5.m_171599_("th5_3", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -14f, -0.5236f, 0f, 1.1781f));
        seg5.m_171599_("tip5", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-0.5f, -0.5f, -3f, 1f, 1f, 3.5f, new CubeDeformation(0.005f))
                .m_171514_(45, 0).m_171488_(-0.25f, -0.25f, -6f, 0.5f, 0.5f, 3.5f, new CubeDeformation(0.005f)),
                PartPose.m_171419_(0f, 0f, -16f));
        PartDefinition seg6 = seg5.m_171599_("seg6", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, -16f));
        seg6.m_171599_("core6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75f, -0.75f, -16.5f, 1.5f, 1.5f, 16.5f, new CubeDeformation(0.01f)), PartPose.m_171419_(0f, 0f, 0.25f));
        seg6.m_171599_("th6_0", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2f, -0.5236f, 0f, 3.1416f));
        seg6.m_171599_("th6_1", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -6f, -0.5236f, 0f, 4.7124f));
        seg6.m_171599_("th6_2", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -10f, -0.5236f, 0f, 0.0000f));
        seg6.m_171599_("th6_3", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -14f, -0.5236f, 0f, 1.5708f));
        seg6.m_171599_("tip6", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-0.5f, -0.5f, -3f, 1f, 1f, 3.5f, new CubeDeformation(0.005f))
                .m_171514_(45, 0).m_171488_(-0.25f, -0.25f, -6f, 0.5f, 0.5f, 3.5f, new CubeDeformation(0.005f)),
                PartPose.m_171419_(0f, 0f, -16f));
        PartDefinition seg7 = seg6.m_171599_("seg7", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, -16f));
        seg7.m_171599_("core7", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75f, -0.75f, -16.5f, 1.5f, 1.5f, 16.5f, new CubeDeformation(0.03f)), PartPose.m_171419_(0f, 0f, 0.25f));
        seg7.m_171599_("th7_0", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2f, -0.5236f, 0f, 3.5343f));
        seg7.m_171599_("th7_1", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -6f, -0.5236f, 0f, 5.1051f));
        seg7.m_171599_("th7_2", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -10f, -0.5236f, 0f, 0.3927f));
        seg7.m_171599_("th7_3", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -14f, -0.5236f, 0f, 1.9635f));
        seg7.m_171599_("tip7", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-0.5f, -0.5f, -3f, 1f, 1f, 3.5f, new CubeDeformation(0.005f))
                .m_171514_(45, 0).m_171488_(-0.25f, -0.25f, -6f, 0.5f, 0.5f, 3.5f, new CubeDeformation(0.005f)),
                PartPose.m_171419_(0f, 0f, -16f));
        PartDefinition seg8 = seg7.m_171599_("seg8", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, -16f));
        seg8.m_171599_("core8", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75f, -0.75f, -16.5f, 1.5f, 1.5f, 16.5f, new CubeDeformation(0.01f)), PartPose.m_171419_(0f, 0f, 0.25f));
        seg8.m_171599_("th8_0", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2f, -0.5236f, 0f, 3.927f));
        seg8.m_171599_("th8_1", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -6f, -0.5236f, 0f, 5.4978f));
        seg8.m_171599_("th8_2", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -10f, -0.5236f, 0f, 0.7854f));
        seg8.m_171599_("th8_3", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -14f, -0.5236f, 0f, 2.3562f));
        seg8.m_171599_("tip8", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-0.5f, -0.5f, -3f, 1f, 1f, 3.5f, new CubeDeformation(0.005f))
                .m_171514_(45, 0).m_171488_(-0.25f, -0.25f, -6f, 0.5f, 0.5f, 3.5f, new CubeDeformation(0.005f)),
                PartPose.m_171419_(0f, 0f, -16f));
        PartDefinition seg9 = seg8.m_171599_("seg9", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, -16f));
        seg9.m_171599_("core9", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75f, -0.75f, -16.5f, 1.5f, 1.5f, 16.5f, new CubeDeformation(0.03f)), PartPose.m_171419_(0f, 0f, 0.25f));
        seg9.m_171599_("th9_0", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2f, -0.5236f, 0f, 4.3197f));
        seg9.m_171599_("th9_1", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -6f, -0.5236f, 0f, 5.8905f));
        seg9.m_171599_("th9_2", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -10f, -0.5236f, 0f, 1.1781f));
        seg9.m_171599_("th9_3", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -14f, -0.5236f, 0f, 2.7489f));
        seg9.m_171599_("tip9", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-0.5f, -0.5f, -3f, 1f, 1f, 3.5f, new CubeDeformation(0.005f))
                .m_171514_(45, 0).m_171488_(-0.25f, -0.25f, -6f, 0.5f, 0.5f, 3.5f, new CubeDeformation(0.005f)),
                PartPose.m_171419_(0f, 0f, -16f));
        PartDefinition seg10 = seg9.m_171599_("seg10", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, -16f));
        seg10.m_171599_("core10", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75f, -0.75f, -16.5f, 1.5f, 1.5f, 16.5f, new CubeDeformation(0.01f)), PartPose.m_171419_(0f, 0f, 0.25f));
        seg10.m_171599_("th10_0", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2f, -0.5236f, 0f, 4.7124f));
        seg10.m_171599_("th10_1", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -6f, -0.5236f, 0f, 0.0000f));
        seg10.m_171599_("th10_2", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -10f, -0.5236f, 0f, 1.5708f));
        seg10.m_171599_("th10_3", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -14f, -0.5236f, 0f, 3.1416f));
        seg10.m_171599_("tip10", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-0.5f, -0.5f, -3f, 1f, 1f, 3.5f, new CubeDeformation(0.005f))
                .m_171514_(45, 0).m_171488_(-0.25f, -0.25f, -6f, 0.5f, 0.5f, 3.5f, new CubeDeformation(0.005f)),
                PartPose.m_171419_(0f, 0f, -16f));
        // seg11 starts at z -176 in stem's space, so at full length its tip sits at -192.
        PartDefinition seg11 = seg10.m_171599_("seg11", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, -16f));
        seg11.m_171599_("core11", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75f, -0.75f, -16.5f, 1.5f, 1.5f, 16.5f, new CubeDeformation(0.03f)), PartPose.m_171419_(0f, 0f, 0.25f));
        seg11.m_171599_("th11_0", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -2f, -0.5236f, 0f, 5.1051f));
        seg11.m_171599_("th11_1", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -6f, -0.5236f, 0f, 0.3927f));
        seg11.m_171599_("th11_2", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -10f, -0.5236f, 0f, 1.9635f));
        seg11.m_171599_("th11_3", CubeListBuilder.m_171558_()
                .m_171514_(53, 0).m_171488_(-0.5f, -3f, -0.5f, 1f, 2.5f, 1f, new CubeDeformation(0f))
                .m_171514_(8, 18).m_171488_(-0.25f, -4.75f, -0.25f, 0.5f, 2.25f, 0.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, -14f, -0.5236f, 0f, 3.5343f));
        seg11.m_171599_("tip11", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-0.5f, -0.5f, -3f, 1f, 1f, 3.5f, new CubeDeformation(0.005f))
                .m_171514_(45, 0).m_171488_(-0.25f, -0.25f, -6f, 0.5f, 0.5f, 3.5f, new CubeDeformation(0.005f)),
                PartPose.m_171419_(0f, 0f, -16f));

        // The 64 by 32 grid that every UV offset above refers to.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * Recomputes all per-frame values from length, extend and ageInTicks. For each index i it
     * takes fi = L − i bounded to 0..1, then sets the segment flag, the core factor, the tip
     * offset and flag and the four thorn flags from fi, and for i of 1 or more two wave values.
     * Every such field is rewritten on each call, so nothing carries over between calls.
     */
    @Override
    public void m_6973_(T e, float yaw, float pitch, float ageInTicks, float netHeadYaw, float headPitch) {
        // Whole chain length in whole segments.
        float validLength = Mth.m_14036_(extend, 0f, 1f);
        // SEG is multiplied in and divided out, leaving bounded length times validLength. Example:
        // length 10 and extend 0.65 give L = 6.5, meaning segments 0 to 5 at full length and
        // segment 6 at half length.
        float L = SEG * Mth.m_14036_(length, 1f, SEGMENTS) * validLength / SEG;

        // Wave shrinks as the whip extends -> straightens tight.
        float amp = WAVE * (1f - 0.75f * validLength);
        // ageInTicks is the only time input, so the wave advances only as that value grows.
        float t = ageInTicks;

        // Fraction of seg0 that exists: 1 once L is at least 1, otherwise L itself. With L = 6.5,
        // f0 to f5 are 1, f6 is 0.5 and f7 to f11 are 0.
        float f0 = Mth.m_14036_(L - 0f, 0f, 1f);
        // False only when L is 0, that is when extend is 0 or below, because the bounded length is
        // at least 1.
        seg0.f_104207_ = f0 > 0f;
        // Factor written into the core, floored at 0.001 so it never becomes 0, even for a segment
        // whose fraction is 0.
        core0.f_233555_ = Math.max(f0, 0.001f);
        // Moves the tip to the current end of the segment: -16 at full length, -8 at half,
        // matching the built z of -16 when f0 is 1.
        tip0.f_104202_ = -SEG * f0;
        // Holds only for the segment containing the end of the chain: fi > 0 needs L > i, and L −
        // i ≤ 1 needs L ≤ i + 1. For L in (i, i+1] exactly one index passes; with L = 6.5 it is
        // tip6, with L exactly 6 it is tip5 because f6 is 0, and at L = 0 none passes.
        tip0.f_104207_ = f0 > 0f && L - 0f <= 1f;
        // The thorn at z -2 needs at least 3 units of segment; with f = 0.5, which is 8 units, the
        // first two thorns pass their thresholds of 3 and 7 while the last two, at 11 and 15, do
        // not.
        th0_0.f_104207_ = f0 * SEG >= 3f;
        th0_1.f_104207_ = f0 * SEG >= 7f;
        th0_2.f_104207_ = f0 * SEG >= 11f;
        th0_3.f_104207_ = f0 * SEG >= 15f;

        // Same steps as seg0, shifted by one segment; each later block subtracts its own index
        // from L.
        float f1 = Mth.m_14036_(L - 1f, 0f, 1f);
        seg1.f_104207_ = f1 > 0f;
        core1.f_233555_ = Math.max(f1, 0.001f);
        tip1.f_104202_ = -SEG * f1;
        tip1.f_104207_ = f1 > 0f && L - 1f <= 1f;
        th1_0.f_104207_ = f1 * SEG >= 3f;
        th1_1.f_104207_ = f1 * SEG >= 7f;
        th1_2.f_104207_ = f1 * SEG >= 11f;
        th1_3.f_104207_ = f1 * SEG >= 15f;
        // Lag grows by 0.8 per segment, from 0.8 here to 8.8 for seg11, so each segment's values
        // trail those of the segment before it.
        float lag1 = 0.8f;
        // First wave value: Mth.m_14031_ of t at rate 1.1 minus the lag, times amp. Because each
        // segment is nested in the previous one, these values build up along the chain instead of
        // each being relative to stem.
        seg1.f_104204_ = Mth.m_14031_(t * 1.1f - lag1) * amp;

        // Second wave value uses a slower rate of 0.9, an extra phase offset of 1.3 and half the
        // amplitude, so its timing differs from the first value's.
        seg1.f_104203_ = Mth.m_14031_(t * 0.9f - lag1 + 1.3f) * amp * 0.5f;
        
        // For seg2, f2 = L − 2 bounded to 0..1. With L = 2.25, f2 is 0.25: 4 units of segment,
        // tip2 moved to z -4 and flagged, and th2_0 passing its threshold of 3 while the other
        // three thorns do not.
        float f2 = Mth.m_14036_(L - 2f, 0f, 1f);
        seg2.f_104207_ = f2 > 0f;
        core2.f_233555_ = Math.max(f2, 0.001f);
        tip2.f_104202_ = -SEG * f2;
        tip2.f_104207_ = f2 > 0f && L - 2f <= 1f;
        th2_0.f_104207_ = f2 * SEG >= 3f;
        th2_1.f_104207_ = f2 * SEG >= 7f;
        th2_2.f_104207_ = f2 * SEG >= 11f;
        th2_3.f_104207_ = f2 * SEG >= 15f;
        float lag2 = 1.6f;
        seg2.f_104204_ = Mth.m_14031_(t * 1.1f - lag2) * amp;

        seg2.f_104203_ = Mth.m_14031_(t * 0.9f - lag2 + 1.3f) * amp * 0.5f;
        
        // The block runs even when the segment is empty: with f3 = 0 every flag is false and the
        // tip offset is 0, but the wave values below are still written from t.
        float f3 = Mth.m_14036_(L - 3f, 0f, 1f);
        seg3.f_104207_ = f3 > 0f;
        core3.f_233555_ = Math.max(f3, 0.001f);
        tip3.f_104202_ = -SEG * f3;
        tip3.f_104207_ = f3 > 0f && L - 3f <= 1f;
        th3_0.f_104207_ = f3 * SEG >= 3f;
        th3_1.f_104207_ = f3 * SEG >= 7f;
        th3_2.f_104207_ = f3 * SEG >= 11f;
        th3_3.f_104207_ = f3 * SEG >= 15f;
        float lag3 = 2.4f;
        seg3.f_104204_ = Mth.m_14031_(t * 1.1f - lag3) * amp;

        seg3.f_104203_ = Mth.m_14031_(t * 0.9f - lag3 + 1.3f) * amp * 0.5f;
        
        float f4 = Mth.m_14036_(L - 4f, 0f, 1f);
        seg4.f_104207_ = f4 > 0f;
        core4.f_233555_ = Math.max(f4, 0.001f);
        tip4.f_104202_ = -SEG * f4;
        tip4.f_104207_ = f4 > 0f && L - 4f <= 1f;
        th4_0.f_104207_ = f4 * SEG >= 3f;
        th4_1.f_104207_ = f4 * SEG >= 7f;
        th4_2.f_104207_ = f4 * SEG >= 11f;
        th4_3.f_104207_ = f4 * SEG >= 15f;
        float lag4 = 3.2f;
        seg4.f_104204_ = Mth.m_14031_(t * 1.1f - lag4) * amp;

        seg4.f_104203_ = Mth.m_14031_(t * 0.9f - lag4 + 1.3f) * amp * 0.5f;
        
        float f5 = Mth.m_14036_(L - 5f, 0f, 1f);
        seg5.f_104207_ = f5 > 0f;
        core5.f_233555_ = Math.max(f5, 0.001f);
        tip5.f_104202_ = -SEG * f5;
        tip5.f_104207_ = f5 > 0f && L - 5f <= 1f;
        th5_0.f_104207_ = f5 * SEG >= 3f;
        th5_1.f_104207_ = f5 * SEG >= 7f;
        th5_2.f_104207_ = f5 * SEG >= 11f;
        th5_3.f_104207_ = f5 * SEG >= 15f;
        float lag5 = 4.0f;
        seg5.f_104204_ = Mth.m_14031_(t * 1.1f - lag5) * amp;

        seg5.f_104203_ = Mth.m_14031_(t * 0.9f - lag5 + 1.3f) * amp * 0.5f;
        
        float f6 = Mth.m_14036_(L - 6f, 0f, 1f);
        seg6.f_104207_ = f6 > 0f;
        core6.f_233555_ = Math.max(f6, 0.001f);
        tip6.f_104202_ = -SEG * f6;
        tip6.f_104207_ = f6 > 0f && L - 6f <= 1f;
        th6_0.f_104207_ = f6 * SEG >= 3f;
        th6_1.f_104207_ = f6 * SEG >= 7f;
        th6_2.f_104207_ = f6 * SEG >= 11f;
        th6_3.f_104207_ = f6 * SEG >= 15f;
        // Sixth step of 0.8; the lag depends only on the segment index, not on L.
        float lag6 = 4.8f;
        seg6.f_104204_ = Mth.m_14031_(t * 1.1f - lag6) * amp;

        seg6.f_104203_ = Mth.m_14031_(t * 0.9f - lag6 + 1.3f) * amp * 0.5f;
        
        float f7 = Mth.m_14036_(L - 7f, 0f, 1f);
        seg7.f_104207_ = f7 > 0f;
        core7.f_233555_ = Math.max(f7, 0.001f);
        tip7.f_104202_ = -SEG * f7;
        tip7.f_104207_ = f7 > 0f && L - 7f <= 1f;
        th7_0.f_104207_ = f7 * SEG >= 3f;
        th7_1.f_104207_ = f7 * SEG >= 7f;
        th7_2.f_104207_ = f7 * SEG >= 11f;
        th7_3.f_104207_ = f7 * SEG >= 15f;
        float lag7 = 5.6f;
        seg7.f_104204_ = Mth.m_14031_(t * 1.1f - lag7) * amp;

        seg7.f_104203_ = Mth.m_14031_(t * 0.9f - lag7 + 1.3f) * amp * 0.5f;
        
        float f8 = Mth.m_14036_(L - 8f, 0f, 1f);
        seg8.f_104207_ = f8 > 0f;
        core8.f_233555_ = Math.max(f8, 0.001f);
        tip8.f_104202_ = -SEG * f8;
        tip8.f_104207_ = f8 > 0f && L - 8f <= 1f;
        th8_0.f_104207_ = f8 * SEG >= 3f;
        th8_1.f_104207_ = f8 * SEG >= 7f;
        th8_2.f_104207_ = f8 * SEG >= 11f;
        th8_3.f_104207_ = f8 * SEG >= 15f;
        float lag8 = 6.4f;
        seg8.f_104204_ = Mth.m_14031_(t * 1.1f - lag8) * amp;

        seg8.f_104203_ = Mth.m_14031_(t * 0.9f - lag8 + 1.3f) * amp * 0.5f;
        
        float f9 = Mth.m_14036_(L - 9f, 0f, 1f);
        seg9.f_104207_ = f9 > 0f;
        core9.f_233555_ = Math.max(f9, 0.001f);
        tip9.f_104202_ = -SEG * f9;
        tip9.f_104207_ = f9 > 0f && L - 9f <= 1f;
        th9_0.f_104207_ = f9 * SEG >= 3f;
        th9_1.f_104207_ = f9 * SEG >= 7f;
        th9_2.f_104207_ = f9 * SEG >= 11f;
        th9_3.f_104207_ = f9 * SEG >= 15f;
        float lag9 = 7.2f;
        seg9.f_104204_ = Mth.m_14031_(t * 1.1f - lag9) * amp;

        seg9.f_104203_ = Mth.m_14031_(t * 0.9f - lag9 + 1.3f) * amp * 0.5f;
        
        // seg10 block; its lag of 8.0 is ten steps of 0.8.
        float f10 = Mth.m_14036_(L - 10f, 0f, 1f);
        seg10.f_104207_ = f10 > 0f;
        core10.f_233555_ = Math.max(f10, 0.001f);
        tip10.f_104202_ = -SEG * f10;
        tip10.f_104207_ = f10 > 0f && L - 10f <= 1f;
        th10_0.f_104207_ = f10 * SEG >= 3f;
        th10_1.f_104207_ = f10 * SEG >= 7f;
        th10_2.f_104207_ = f10 * SEG >= 11f;
        th10_3.f_104207_ = f10 * SEG >= 15f;
        float lag10 = 8.0f;
        seg10.f_104204_ = Mth.m_14031_(t * 1.1f - lag10) * amp;

        seg10.f_104203_ = Mth.m_14031_(t * 0.9f - lag10 + 1.3f) * amp * 0.5f;
        
        // Last block: f11 reaches 1 only when L is 12, which needs length and extend both at their
        // upper bounds.
        float f11 = Mth.m_14036_(L - 11f, 0f, 1f);
        seg11.f_104207_ = f11 > 0f;
        core11.f_233555_ = Math.max(f11, 0.001f);
        tip11.f_104202_ = -SEG * f11;
        tip11.f_104207_ = f11 > 0f && L - 11f <= 1f;
        th11_0.f_104207_ = f11 * SEG >= 3f;
        th11_1.f_104207_ = f11 * SEG >= 7f;
        th11_2.f_104207_ = f11 * SEG >= 11f;
        th11_3.f_104207_ = f11 * SEG >= 15f;
        // Largest lag, eleven steps of 0.8.
        float lag11 = 8.8f;
        seg11.f_104204_ = Mth.m_14031_(t * 1.1f - lag11) * amp;

        // Wave values are written only to the segments, never to a core, tip or thorn, so the
        // parts inside a segment move together with it.
        seg11.f_104203_ = Mth.m_14031_(t * 0.9f - lag11 + 1.3f) * amp * 0.5f;
        
    }

    /** Renders the stem and everything attached to it, untinted. */
    public void renderStem(PoseStack pose, VertexConsumer vc, int light, int overlay) {
        // Draws the whole tree with colour and alpha all 1, passing light and overlay through; it
        // shows whatever m_6973_ last set, so that call comes first for the current frame.
        stem.m_104306_(pose, vc, light, overlay, 1f, 1f, 1f, 1f);
    }

    /**
     * Same as renderStem except that the caller's colour and alpha are passed on to every part.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        stem.m_104306_(pose, vc, light, overlay, r, g, b, a);
    }
}
