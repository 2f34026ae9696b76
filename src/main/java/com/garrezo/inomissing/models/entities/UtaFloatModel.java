/*
 * Builds and animates a multi-part entity model whose whole part tree hangs from one root group,
 * driven by three public inputs the caller sets: beat, form and fly. createBodyLayer defines the
 * geometry and texture grid, and the constructor fetches a handle for each part by the names used
 * there. m_6973_ poses the parts and m_7695_ draws the tree from the root. Each m_6973_ call first
 * puts every part back to its rest pose, then adds beat-driven motion and the hover rise kept in
 * lift, and last the build-up that gathers the float by form. The later stages add to or multiply
 * the pose left by earlier ones, so the inputs must be set before m_6973_ runs and the stages must
 * keep their order.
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
 * Parade float model: a hull with a lid, keys, brass, horns, drums, stools, three ribbon rings
 * carrying notes, and six shards that gather into the float as it forms. Animated to a beat.
 */
public class UtaFloatModel<T extends Entity> extends EntityModel<T> {

    /**
     * Identifies the baked layer for this model; the part tree passed to the constructor must be
     * the one createBodyLayer builds, because the constructor looks up each part name defined
     * there.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "uta_float"), "main");

    /** Seat offsets in model units. */
    public static final float[][] SEATS = {
            { +12.75f, 3.9f, -4.5f }, { -12.75f, 3.9f, -4.5f },
            { +12.75f, 3.9f, 14.25f }, { -12.75f, 3.9f, 14.25f },
    };

    /** Horn offsets in model units. */
    public static final float[][] HORNS = {
            { +35.25f, -7.5f, -36.75f }, { -35.25f, -7.5f, -36.75f },
            { +21.75f, -6.0f, 45.0f }, { -21.75f, -6.0f, 45.0f },
    };

    public static final float LIFT = 9.0f;

    /** Overlay texture drawn on top of the base texture. */
    public static final ResourceLocation GLOW_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/uta_float_glow.png");

    /**
     * Applied to all three scale slots of the root on every m_6973_ call, so the whole tree is
     * drawn at 1.5 times its model-unit size. The SEATS x and z values equal the stool pivots
     * times this factor: 8.5 × 1.5 = 12.75, -3 × 1.5 = -4.5 and 9.5 × 1.5 = 14.25. SEATS holds
     * literal numbers, so a new factor moves the stools without moving those offsets.
     */
    public static final float SCALE = 1.5f;

    private static final float BOB = 1.5f;
    /**
     * Amplitude shared by two motions: the brass stretch (a scale gain of up to 0.08, or 0.2
     * during the phrase hold) and the horns' x-axis rock, in radians.
     */
    private static final float SWELL = 0.08f;
    /**
     * Peak tilt in radians for each ribbon ring's rock, giving a swing of ±0.16 rad about z for
     * rings 0 and 1 and about x for ring 2.
     */
    private static final float RIPPLE = 0.16f;

    /** Song position in beats; negative values count as zero. */
    public float beat;
    /** Build progress, 0 = scattered shards, 1 = fully formed; clamped at use. */
    public float form = 1.0f;
    /** Hover amount; clamped to 0..1 at use. */
    public float fly;
    /** Current rise in model units, computed by setupAnim. */
    public float lift;

    // ── part handles ──
    private final ModelPart root;
    /**
     * Handles to the animated parts, filled once in the constructor and reused by every m_6973_
     * call; the names match createBodyLayer exactly. Child parts follow their parent's transform,
     * so posing a parent also carries the cones, segments and notes under it.
     */
    private final ModelPart hull, lid, keybed;
    private final ModelPart key0, key1, key2, key3;
    /**
     * The two tubas and two trumpets stretch on the pulse. hornR and hornL hold no cubes of their
     * own; they are pivots whose x-rotation rocks the cones under them.
     */
    private final ModelPart tubaR, tubaL, trumpetR, trumpetL, hornR, hornL;
    /**
     * Eight cone pieces on a circle under hornR; m_6973_ only resets them, so they move only
     * through hornR's rock and build-up.
     */
    private final ModelPart chornR0, chornR1, chornR2, chornR3, chornR4, chornR5, chornR6, chornR7;
    /**
     * The left-side counterparts of the cones above, driven only through hornL in the same way.
     */
    private final ModelPart chornL0, chornL1, chornL2, chornL3, chornL4, chornL5, chornL6, chornL7;
    /**
     * The drums are squashed on alternating beats, while the stools only take part in the
     * build-up; all seven are direct children of the root group.
     */
    private final ModelPart drum0, drum1, drum2, stool0, stool1, stool2, stool3;
    private final ModelPart ribbons, ribbon0, ribbon1, ribbon2;
    /**
     * The nine strip segments of ring 0, children of ribbon0. Like the other rings' segments they
     * only get their rest pose and follow the motion of their ring and of the ribbons group.
     */
    private final ModelPart r0s0, r0s1, r0s2, r0s3, r0s4, r0s5, r0s6, r0s7, r0s8;
    private final ModelPart r1s0, r1s1, r1s2, r1s3, r1s4, r1s5, r1s6, r1s7, r1s8;
    private final ModelPart r2s0, r2s1, r2s2, r2s3, r2s4, r2s5, r2s6, r2s7, r2s8;
    /**
     * The notes are children of segments 2 and 6 of each ring, so they ride along with those
     * segments and are never posed beyond their rest pose.
     */
    private final ModelPart note02, note06, note12, note16, note22, note26;
    /**
     * Six loose pieces set in a ring around the float. They are the only parts shard() moves, and
     * the only ones in view while form is low enough that every moulded part is still hidden.
     */
    private final ModelPart shard0, shard1, shard2, shard3, shard4, shard5;

    /**
     * Resolves each handle from the baked part tree. The first lookup takes the parade group under
     * the given base part. Each later lookup is made on the parent the part was added to in
     * createBodyLayer: root, a horn pivot, the ribbons group, a ring or a ribbon segment. Moving a
     * part to another parent there means changing the matching lookup here.
     */
    public UtaFloatModel(ModelPart base) {
        root = base.m_171324_("parade");
        hull = root.m_171324_("hull");
        lid = root.m_171324_("lid");
        keybed = root.m_171324_("keybed");
        key0 = root.m_171324_("key0");
        key1 = root.m_171324_("key1");
        key2 = root.m_171324_("key2");
        key3 = root.m_171324_("key3");
        tubaR = root.m_171324_("tubaR");
        tubaL = root.m_171324_("tubaL");
        trumpetR = root.m_171324_("trumpetR");
        trumpetL = root.m_171324_("trumpetL");
        hornR = root.m_171324_("hornR");
        // The cones are looked up on hornR, not on root, because createBodyLayer adds them as
        // children of the hornR pivot.
        chornR0 = hornR.m_171324_("chornR0");
        chornR1 = hornR.m_171324_("chornR1");
        chornR2 = hornR.m_171324_("chornR2");
        chornR3 = hornR.m_171324_("chornR3");
        chornR4 = hornR.m_171324_("chornR4");
        chornR5 = hornR.m_171324_("chornR5");
        chornR6 = hornR.m_171324_("chornR6");
        chornR7 = hornR.m_171324_("chornR7");
        hornL = root.m_171324_("hornL");
        chornL0 = hornL.m_171324_("chornL0");
        chornL1 = hornL.m_171324_("chornL1");
        chornL2 = hornL.m_171324_("chornL2");
        chornL3 = hornL.m_171324_("chornL3");
        chornL4 = hornL.m_171324_("chornL4");
        chornL5 = hornL.m_171324_("chornL5");
        chornL6 = hornL.m_171324_("chornL6");
        chornL7 = hornL.m_171324_("chornL7");
        drum0 = root.m_171324_("drum0");
        drum1 = root.m_171324_("drum1");
        drum2 = root.m_171324_("drum2");
        stool0 = root.m_171324_("stool0");
        stool1 = root.m_171324_("stool1");
        stool2 = root.m_171324_("stool2");
        stool3 = root.m_171324_("stool3");
        ribbons = root.m_171324_("ribbons");
        // Each ring sits under the ribbons group and its segments sit under the ring, three levels
        // below root.
        ribbon0 = ribbons.m_171324_("ribbon0");
        r0s0 = ribbon0.m_171324_("r0s0");
        r0s1 = ribbon0.m_171324_("r0s1");
        r0s2 = ribbon0.m_171324_("r0s2");
        r0s3 = ribbon0.m_171324_("r0s3");
        r0s4 = ribbon0.m_171324_("r0s4");
        r0s5 = ribbon0.m_171324_("r0s5");
        r0s6 = ribbon0.m_171324_("r0s6");
        r0s7 = ribbon0.m_171324_("r0s7");
        r0s8 = ribbon0.m_171324_("r0s8");
        ribbon1 = ribbons.m_171324_("ribbon1");
        r1s0 = ribbon1.m_171324_("r1s0");
        r1s1 = ribbon1.m_171324_("r1s1");
        r1s2 = ribbon1.m_171324_("r1s2");
        r1s3 = ribbon1.m_171324_("r1s3");
        r1s4 = ribbon1.m_171324_("r1s4");
        r1s5 = ribbon1.m_171324_("r1s5");
        r1s6 = ribbon1.m_171324_("r1s6");
        r1s7 = ribbon1.m_171324_("r1s7");
        r1s8 = ribbon1.m_171324_("r1s8");
        ribbon2 = ribbons.m_171324_("ribbon2");
        r2s0 = ribbon2.m_171324_("r2s0");
        r2s1 = ribbon2.m_171324_("r2s1");
        r2s2 = ribbon2.m_171324_("r2s2");
        r2s3 = ribbon2.m_171324_("r2s3");
        r2s4 = ribbon2.m_171324_("r2s4");
        r2s5 = ribbon2.m_171324_("r2s5");
        r2s6 = ribbon2.m_171324_("r2s6");
        r2s7 = ribbon2.m_171324_("r2s7");
        r2s8 = ribbon2.m_171324_("r2s8");
        // Each note is looked up on a segment handle assigned above, so these lines must stay
        // after those assignments.
        note02 = r0s2.m_171324_("note02");
        note06 = r0s6.m_171324_("note06");
        note12 = r1s2.m_171324_("note12");
        note16 = r1s6.m_171324_("note16");
        note22 = r2s2.m_171324_("note22");
        note26 = r2s6.m_171324_("note26");
        // The shards are direct children of the root group, so only the root's scale and lift
        // carry them along.
        shard0 = root.m_171324_("shard0");
        shard1 = root.m_171324_("shard1");
        shard2 = root.m_171324_("shard2");
        shard3 = root.m_171324_("shard3");
        shard4 = root.m_171324_("shard4");
        shard5 = root.m_171324_("shard5");
    }

    /**
     * Builds the full mesh: one empty parade group at the origin, with each visible part added
     * under it or under one of its pivot groups, returned on a 256 by 176 texture grid. Each cube
     * is a texture offset followed by a box corner and its width, height and depth. Each part has
     * a pivot and, where given, a rotation in radians. The rest poses in m_6973_ repeat these
     * pivots and angles, so the two lists must be edited together.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Parts added here become the children of the base part that the constructor later
        // receives.
        PartDefinition defs = mesh.m_171576_();

        // Group with no cubes at the origin; m_6973_ scales and offsets this one part to resize
        // and lift the whole float at once.
        PartDefinition parade = defs.m_171599_("parade", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // ── hull, lid, keybed, keys, brass, horns, drums, stools ──

        parade.m_171599_("hull", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-21.0f, 13.0002f, -20.0f, 42.0f, 7.4996f, 24.5f, new CubeDeformation(0.0f))
                        .m_171514_(108, 67)
                        .m_171488_(-21.0f, 13.0004f, 4.5f, 41.5f, 7.4992f, 2.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 80)
                        .m_171488_(-21.0f, 13.0006f, 6.5f, 41.0f, 7.4988f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(85, 80)
                        .m_171488_(-21.0f, 13.0008f, 8.0f, 40.5f, 7.4984f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(169, 80)
                        .m_171488_(-21.0f, 13.001f, 9.5f, 40.0f, 7.498f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(0, 89)
                        .m_171488_(-21.0f, 13.0012f, 11.0f, 39.5f, 7.4976f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(81, 89)
                        .m_171488_(-21.0f, 13.0014f, 12.0f, 39.0f, 7.4972f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(162, 89)
                        .m_171488_(-21.0f, 13.0016f, 13.5f, 38.5f, 7.4968f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 98)
                        .m_171488_(-21.0f, 13.0018f, 14.5f, 38.0f, 7.4964f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(78, 98)
                        .m_171488_(-21.0f, 13.002f, 15.5f, 37.5f, 7.496f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(77, 116)
                        .m_171488_(-21.0f, 13.0022f, 16.5f, 37.0f, 7.4956f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(155, 98)
                        .m_171488_(-21.0f, 13.0024f, 17.0f, 36.5f, 7.4952f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 107)
                        .m_171488_(-21.0f, 13.0026f, 18.0f, 36.0f, 7.4948f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(74, 107)
                        .m_171488_(-21.0f, 13.0028f, 19.0f, 35.5f, 7.4944f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(152, 116)
                        .m_171488_(-21.0f, 13.003f, 20.0f, 35.0f, 7.494f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(147, 107)
                        .m_171488_(-21.0f, 13.0032f, 20.5f, 34.5f, 7.4936f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 124)
                        .m_171488_(-20.0f, 13.0034f, 21.5f, 32.0f, 7.4932f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(65, 124)
                        .m_171488_(-18.5f, 13.0036f, 22.0f, 29.0f, 7.4928f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(124, 124)
                        .m_171488_(-16.5f, 13.0038f, 22.5f, 25.0f, 7.4924f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(175, 124)
                        .m_171488_(-13.5f, 13.004f, 23.0f, 19.0f, 7.492f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(214, 124)
                        .m_171488_(-9.5f, 13.0042f, 23.5f, 11.0f, 7.4916f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(133, 0)
                        .m_171488_(-19.465f, 20.5352f, -18.465f, 39.0f, 0.9996f, 22.5f, new CubeDeformation(0.0f))
                        .m_171514_(147, 139)
                        .m_171488_(-19.465f, 20.5354f, 4.035f, 38.5f, 0.9992f, 2.5f, new CubeDeformation(0.0f))
                        .m_171514_(81, 150)
                        .m_171488_(-19.465f, 20.5356f, 6.535f, 38.0f, 0.9988f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(160, 150)
                        .m_171488_(-19.465f, 20.5358f, 8.035f, 37.5f, 0.9984f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(0, 153)
                        .m_171488_(-19.465f, 20.536f, 9.535f, 37.0f, 0.998f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(0, 158)
                        .m_171488_(-19.465f, 20.5362f, 11.035f, 36.5f, 0.9976f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(77, 153)
                        .m_171488_(-19.465f, 20.5364f, 12.035f, 36.0f, 0.9972f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(74, 160)
                        .m_171488_(-19.465f, 20.5366f, 13.535f, 35.5f, 0.9968f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 162)
                        .m_171488_(-19.465f, 20.5368f, 14.535f, 35.0f, 0.9964f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(72, 162)
                        .m_171488_(-19.465f, 20.537f, 15.535f, 34.5f, 0.996f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(71, 164)
                        .m_171488_(-19.465f, 20.5372f, 16.535f, 34.0f, 0.9956f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(140, 164)
                        .m_171488_(-19.465f, 20.5374f, 17.035f, 33.5f, 0.9952f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 166)
                        .m_171488_(-19.465f, 20.5376f, 18.035f, 33.0f, 0.9948f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(68, 166)
                        .m_171488_(-19.465f, 20.5378f, 19.035f, 32.5f, 0.9944f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(135, 166)
                        .m_171488_(-19.465f, 20.538f, 20.035f, 32.0f, 0.994f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(65, 168)
                        .m_171488_(-18.965f, 20.5382f, 20.535f, 30.5f, 0.9936f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(186, 168)
                        .m_171488_(-17.465f, 20.5384f, 21.035f, 27.5f, 0.9932f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(51, 170)
                        .m_171488_(-15.465f, 20.5386f, 21.535f, 23.5f, 0.9928f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(138, 170)
                        .m_171488_(-12.965f, 20.5388f, 22.035f, 18.5f, 0.9924f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(176, 170)
                        .m_171488_(-9.465f, 20.539f, 22.535f, 11.5f, 0.992f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(84, 132)
                        .m_171488_(-16.168f, 20.957f, -15.168f, 2.446f, 2.946f, 2.446f, new CubeDeformation(0.0f))
                        .m_171514_(94, 132)
                        .m_171488_(10.842f, 20.967f, -15.158f, 2.446f, 2.946f, 2.446f, new CubeDeformation(0.0f))
                        .m_171514_(104, 132)
                        .m_171488_(-7.169f, 20.956f, 16.831f, 2.488f, 2.988f, 2.488f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // The lid repeats the hull's rear outline slab by slab, 42 wide at z 3.0 narrowing to 11
        // at z 23.5, but each slab is only about 0.6 thick and starts at x 0 in the lid's own
        // frame. The pivot at (-21, 13, 0) puts that edge on the hull's left side, and the -1.0821
        // rad roll tilts the lid about 62 degrees about z from there. Each slab is shifted 0.0002
        // in y and is 0.0004 thinner than the last, so no two slabs share a coplanar face.
        parade.m_171599_("lid", CubeListBuilder.m_171558_()
                        .m_171514_(0, 144)
                        .m_171488_(0.0f, -0.5998f, 3.0f, 42.0f, 0.5996f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(87, 144)
                        .m_171488_(0.0f, -0.5996f, 4.5f, 41.5f, 0.5992f, 2.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 147)
                        .m_171488_(0.0f, -0.5994f, 6.5f, 41.0f, 0.5988f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(85, 147)
                        .m_171488_(0.0f, -0.5992f, 8.0f, 40.5f, 0.5984f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(169, 147)
                        .m_171488_(0.0f, -0.599f, 9.5f, 40.0f, 0.598f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(172, 153)
                        .m_171488_(0.0f, -0.5988f, 11.0f, 39.5f, 0.5976f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 150)
                        .m_171488_(0.0f, -0.5986f, 12.0f, 39.0f, 0.5972f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(0, 156)
                        .m_171488_(0.0f, -0.5984f, 13.5f, 38.5f, 0.5968f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(79, 156)
                        .m_171488_(0.0f, -0.5982f, 14.5f, 38.0f, 0.5964f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(157, 156)
                        .m_171488_(0.0f, -0.598f, 15.5f, 37.5f, 0.596f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(75, 158)
                        .m_171488_(0.0f, -0.5978f, 16.5f, 37.0f, 0.5956f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(150, 158)
                        .m_171488_(0.0f, -0.5976f, 17.0f, 36.5f, 0.5952f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 160)
                        .m_171488_(0.0f, -0.5974f, 18.0f, 36.0f, 0.5948f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(147, 160)
                        .m_171488_(0.0f, -0.5972f, 19.0f, 35.5f, 0.5944f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(143, 162)
                        .m_171488_(0.0f, -0.597f, 20.0f, 35.0f, 0.594f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(0, 164)
                        .m_171488_(0.0f, -0.5968f, 20.5f, 34.5f, 0.5936f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 168)
                        .m_171488_(1.0f, -0.5966f, 21.5f, 32.0f, 0.5932f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(127, 168)
                        .m_171488_(2.5f, -0.5964f, 22.0f, 29.0f, 0.5928f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(0, 170)
                        .m_171488_(4.5f, -0.5962f, 22.5f, 25.0f, 0.5924f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(99, 170)
                        .m_171488_(7.5f, -0.596f, 23.0f, 19.0f, 0.592f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(200, 170)
                        .m_171488_(11.5f, -0.5958f, 23.5f, 11.0f, 0.5916f, 0.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-21.0f, 13.0f, 0.0f, 0.0f, 0.0f, -1.0821f));

        // Single box in front of the hull, starting at z -24.935, that the four keys sit on. Its
        // pose is the identity, so the box numbers alone place it.
        parade.m_171599_("keybed", CubeListBuilder.m_171558_()
                        .m_171514_(0, 116)
                        .m_171488_(-16.435f, 13.565f, -24.935f, 33.0f, 2.5f, 5.25f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // The four keys are equal 7.8 by 4.2 boxes stepped about 8.015 apart in x (-15.875, -7.86,
        // 0.155, 8.17), each nudged another 0.015 in y and z. Their poses stay at the origin, so
        // m_6973_ can dip a key just by adding to its y, which moves it down because model y grows
        // downward.
        parade.m_171599_("key0", CubeListBuilder.m_171558_()
                        .m_171514_(210, 132)
                        .m_171488_(-15.875f, 12.925f, -24.575f, 7.8f, 0.6f, 4.2f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        parade.m_171599_("key1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 139)
                        .m_171488_(-7.86f, 12.94f, -24.56f, 7.8f, 0.6f, 4.2f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        parade.m_171599_("key2", CubeListBuilder.m_171558_()
                        .m_171514_(25, 139)
                        .m_171488_(0.155f, 12.955f, -24.545f, 7.8f, 0.6f, 4.2f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        parade.m_171599_("key3", CubeListBuilder.m_171558_()
                        .m_171514_(50, 139)
                        .m_171488_(8.17f, 12.97f, -24.53f, 7.8f, 0.6f, 4.2f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // tubaL mirrors this part: its pivot has x negated (±16) and its yaw negated (±0.6203),
        // and both keep the -2.1533 rad pitch. The box starts at the pivot, so the y stretch
        // applied in m_6973_ lengthens the tuba away from that end.
        parade.m_171599_("tubaR", CubeListBuilder.m_171558_()
                        .m_171514_(0, 32)
                        .m_171488_(-1.856f, 0.144f, -1.856f, 3.922f, 15.422f, 3.922f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-16.0f, 11.5f, -14.0f, -2.1533f, 0.6203f, 0.0f));

        parade.m_171599_("tubaL", CubeListBuilder.m_171558_()
                        .m_171514_(16, 32)
                        .m_171488_(-1.841f, 0.159f, -1.841f, 3.922f, 15.422f, 3.922f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(16.0f, 11.5f, -14.0f, -2.1533f, -0.6203f, 0.0f));

        // The trumpets mirror each other the same way at x ±9 and z 19, with pitch -2.1184 and yaw
        // ±2.6779. Their narrower 1.976 box gets only the y stretch in m_6973_, not the
        // half-strength x stretch the tubas get.
        parade.m_171599_("trumpetR", CubeListBuilder.m_171558_()
                        .m_171514_(62, 32)
                        .m_171488_(-0.853f, 0.147f, -0.853f, 1.976f, 14.351f, 1.976f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-9.0f, 11.5f, 19.0f, -2.1184f, 2.6779f, 0.0f));

        parade.m_171599_("trumpetL", CubeListBuilder.m_171558_()
                        .m_171514_(70, 32)
                        .m_171488_(-0.838f, 0.162f, -0.838f, 1.976f, 14.351f, 1.976f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(9.0f, 11.5f, 19.0f, -2.1184f, -2.6779f, 0.0f));

        // Pivot with no cubes on the hull's right side at x -22.5. The cones below are placed
        // around it, so the x-rotation m_6973_ adds here turns the whole ring of cones about this
        // point.
        PartDefinition hornR = parade.m_171599_("hornR", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-22.5f, 16.2f, -4.0f));

        // The eight cones sit every 45 degrees on a circle of radius 4.2 in the y-z plane; 4.2 ×
        // cos 45° ≈ 2.97 gives the diagonal positions. Each cone's pitch steps by about π/4
        // (-0.4516, -1.237, -2.0224, ...), and cones 4 to 7 also carry a yaw of π. Each box is
        // offset 0.015 further than the one before.
        hornR.m_171599_("chornR0", CubeListBuilder.m_171558_()
                        .m_171514_(114, 132)
                        .m_171488_(-0.72f, 0.03f, -0.72f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 4.2f, -0.4516f, -0.0f, 0.0f));

        hornR.m_171599_("chornR1", CubeListBuilder.m_171558_()
                        .m_171514_(120, 132)
                        .m_171488_(-0.705f, 0.045f, -0.705f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 2.97f, 2.97f, -1.237f, -0.0f, 0.0f));

        hornR.m_171599_("chornR2", CubeListBuilder.m_171558_()
                        .m_171514_(126, 132)
                        .m_171488_(-0.69f, 0.06f, -0.69f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 4.2f, 0.0f, -2.0224f, -0.0f, 0.0f));

        hornR.m_171599_("chornR3", CubeListBuilder.m_171558_()
                        .m_171514_(132, 132)
                        .m_171488_(-0.675f, 0.075f, -0.675f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 2.97f, -2.97f, -2.8078f, -0.0f, 0.0f));

        hornR.m_171599_("chornR4", CubeListBuilder.m_171558_()
                        .m_171514_(138, 132)
                        .m_171488_(-0.66f, 0.09f, -0.66f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, -4.2f, -2.69f, -3.1416f, 0.0f));

        hornR.m_171599_("chornR5", CubeListBuilder.m_171558_()
                        .m_171514_(144, 132)
                        .m_171488_(-0.645f, 0.105f, -0.645f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -2.97f, -2.97f, -1.9046f, -3.1416f, 0.0f));

        hornR.m_171599_("chornR6", CubeListBuilder.m_171558_()
                        .m_171514_(150, 132)
                        .m_171488_(-0.63f, 0.12f, -0.63f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -4.2f, 0.0f, -1.1192f, -3.1416f, 0.0f));

        hornR.m_171599_("chornR7", CubeListBuilder.m_171558_()
                        .m_171514_(156, 132)
                        .m_171488_(-0.615f, 0.135f, -0.615f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -2.97f, 2.97f, -0.3338f, -3.1416f, 0.0f));

        // Left horn pivot at x 22.5, mirroring hornR. Its cones reuse hornR's cone poses unchanged
        // and differ only in their box offsets, which start at -0.57 and step by 0.015.
        PartDefinition hornL = parade.m_171599_("hornL", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(22.5f, 16.2f, -4.0f));

        hornL.m_171599_("chornL0", CubeListBuilder.m_171558_()
                        .m_171514_(162, 132)
                        .m_171488_(-0.57f, 0.18f, -0.57f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 4.2f, -0.4516f, -0.0f, 0.0f));

        hornL.m_171599_("chornL1", CubeListBuilder.m_171558_()
                        .m_171514_(168, 132)
                        .m_171488_(-0.555f, 0.195f, -0.555f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 2.97f, 2.97f, -1.237f, -0.0f, 0.0f));

        hornL.m_171599_("chornL2", CubeListBuilder.m_171558_()
                        .m_171514_(174, 132)
                        .m_171488_(-0.54f, 0.21f, -0.54f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 4.2f, 0.0f, -2.0224f, -0.0f, 0.0f));

        hornL.m_171599_("chornL3", CubeListBuilder.m_171558_()
                        .m_171514_(180, 132)
                        .m_171488_(-0.525f, 0.225f, -0.525f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 2.97f, -2.97f, -2.8078f, -0.0f, 0.0f));

        hornL.m_171599_("chornL4", CubeListBuilder.m_171558_()
                        .m_171514_(186, 132)
                        .m_171488_(-0.51f, 0.24f, -0.51f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, -4.2f, -2.69f, -3.1416f, 0.0f));

        hornL.m_171599_("chornL5", CubeListBuilder.m_171558_()
                        .m_171514_(192, 132)
                        .m_171488_(-0.495f, 0.255f, -0.495f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -2.97f, -2.97f, -1.9046f, -3.1416f, 0.0f));

        hornL.m_171599_("chornL6", CubeListBuilder.m_171558_()
                        .m_171514_(198, 132)
                        .m_171488_(-0.48f, 0.27f, -0.48f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -4.2f, 0.0f, -1.1192f, -3.1416f, 0.0f));

        hornL.m_171599_("chornL7", CubeListBuilder.m_171558_()
                        .m_171514_(204, 132)
                        .m_171488_(-0.465f, 0.285f, -0.465f, 1.47f, 3.595f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -2.97f, 2.97f, -0.3338f, -3.1416f, 0.0f));

        // Each drum is a shell box plus a wider, thin 11.982 by 0.857 rim, turned -π/2 in pitch
        // and π in yaw so that its local y axis lies along z. The y squash from m_6973_ therefore
        // shortens it along that axis. The three drums share y and z and sit at x -12.5, 0 and
        // 12.5.
        parade.m_171599_("drum0", CubeListBuilder.m_171558_()
                        .m_171514_(108, 32)
                        .m_171488_(-4.661f, 0.339f, -4.661f, 9.922f, 4.922f, 9.922f, new CubeDeformation(0.0f))
                        .m_171514_(130, 52)
                        .m_171488_(-5.841f, -0.091f, -5.841f, 11.982f, 0.857f, 11.982f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-12.5f, 6.8f, -17.5f, -1.5708f, -3.1416f, 0.0f));

        parade.m_171599_("drum1", CubeListBuilder.m_171558_()
                        .m_171514_(148, 32)
                        .m_171488_(-4.646f, 0.354f, -4.646f, 9.922f, 4.922f, 9.922f, new CubeDeformation(0.0f))
                        .m_171514_(178, 52)
                        .m_171488_(-5.841f, -0.091f, -5.841f, 11.982f, 0.857f, 11.982f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 6.8f, -17.5f, -1.5708f, -3.1416f, 0.0f));

        parade.m_171599_("drum2", CubeListBuilder.m_171558_()
                        .m_171514_(188, 32)
                        .m_171488_(-4.631f, 0.369f, -4.631f, 9.922f, 4.922f, 9.922f, new CubeDeformation(0.0f))
                        .m_171514_(0, 67)
                        .m_171488_(-5.841f, -0.091f, -5.841f, 11.982f, 0.857f, 11.982f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(12.5f, 6.8f, -17.5f, -1.5708f, -3.1416f, 0.0f));

        // Stools sit at x ±8.5 with z -3 or 9.5. Each is a 3.964 box with a wider 4.446 by 0.321
        // top, and both boxes extend toward negative y from the pivot, so the pivot is at the
        // stool's base.
        parade.m_171599_("stool0", CubeListBuilder.m_171558_()
                        .m_171514_(237, 124)
                        .m_171488_(-1.957f, -2.332f, -1.957f, 3.964f, 2.339f, 3.964f, new CubeDeformation(0.0f))
                        .m_171514_(75, 139)
                        .m_171488_(-2.118f, -2.493f, -2.118f, 4.446f, 0.321f, 4.446f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(8.5f, 13.0f, -3.0f));

        parade.m_171599_("stool1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 132)
                        .m_171488_(-1.937f, -2.312f, -1.937f, 3.964f, 2.339f, 3.964f, new CubeDeformation(0.0f))
                        .m_171514_(93, 139)
                        .m_171488_(-2.098f, -2.473f, -2.098f, 4.446f, 0.321f, 4.446f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-8.5f, 13.0f, -3.0f));

        parade.m_171599_("stool2", CubeListBuilder.m_171558_()
                        .m_171514_(16, 132)
                        .m_171488_(-1.917f, -2.292f, -1.917f, 3.964f, 2.339f, 3.964f, new CubeDeformation(0.0f))
                        .m_171514_(111, 139)
                        .m_171488_(-2.078f, -2.453f, -2.078f, 4.446f, 0.321f, 4.446f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(8.5f, 13.0f, 9.5f));

        parade.m_171599_("stool3", CubeListBuilder.m_171558_()
                        .m_171514_(32, 132)
                        .m_171488_(-1.897f, -2.272f, -1.897f, 3.964f, 2.339f, 3.964f, new CubeDeformation(0.0f))
                        .m_171514_(129, 139)
                        .m_171488_(-2.058f, -2.433f, -2.058f, 4.446f, 0.321f, 4.446f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-8.5f, 13.0f, 9.5f));

        // Group for the three rings at (0, 4, 2); m_6973_ turns it about y and widens it on x and
        // z, so all rings move together.
        PartDefinition ribbons = parade.m_171599_("ribbons", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, 4.0f, 2.0f));

        // ── ribbon 0 — nine segments, notes hang from segments 2 and 6 ──

        PartDefinition ribbon0 = ribbons.m_171599_("ribbon0", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Ring 0's nine segments are placed one after another around the ring, each with its own
        // pivot and angles. The yaw drops by about 0.433 rad per segment (2.9252, 2.4923, 2.0595,
        // ... -0.5376), while the pitch moves from -2.104 toward -1.076, so the ring is tilted
        // rather than flat.
        ribbon0.m_171599_("r0s0", CubeListBuilder.m_171558_()
                        .m_171514_(32, 32)
                        .m_171488_(-2.22f, 0.03f, -0.22f, 4.47f, 16.22f, 0.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(31.07f, 8.2f, -0.34f, -2.104f, 2.9252f, 0.0f));

        ribbon0.m_171599_("r0s1", CubeListBuilder.m_171558_()
                        .m_171514_(42, 32)
                        .m_171488_(-2.181f, 0.069f, -0.181f, 4.422f, 15.797f, 0.422f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(28.36f, 0.33f, 12.72f, -2.0519f, 2.4923f, 0.0f));

        // Segment 2 is kept in a local because note02 is added under it next.
        PartDefinition r0s2 = ribbon0.m_171599_("r0s2", CubeListBuilder.m_171558_()
                        .m_171514_(78, 32)
                        .m_171488_(-2.19f, 0.06f, -0.19f, 4.47f, 15.095f, 0.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(20.42f, -6.66f, 23.43f, -1.9461f, 2.0595f, 0.0f));

        // The note hangs 2 units along the segment's y, turned π/2 in yaw, and is a seven-cube
        // glyph; note12, note16 and note26 reuse the same cubes with their own texture offsets.
        // Each cube starts 0.0002 further in z and is 0.0004 shallower than the one before, so
        // overlapping cubes never share a face plane.
        r0s2.m_171599_("note02", CubeListBuilder.m_171558_()
                        .m_171514_(140, 172)
                        .m_171488_(0.725f, -4.9f, -0.1998f, 0.5f, 0.5f, 0.5996f, new CubeDeformation(0.0f))
                        .m_171514_(68, 172)
                        .m_171488_(0.725f, -4.4f, -0.1996f, 1.0f, 0.5f, 0.5992f, new CubeDeformation(0.0f))
                        .m_171514_(143, 172)
                        .m_171488_(1.725f, -3.9f, -0.1994f, 0.5f, 0.5f, 0.5988f, new CubeDeformation(0.0f))
                        .m_171514_(72, 172)
                        .m_171488_(1.725f, -3.4f, -0.1992f, 1.0f, 0.5f, 0.5984f, new CubeDeformation(0.0f))
                        .m_171514_(146, 172)
                        .m_171488_(2.225f, -2.9f, -0.199f, 0.5f, 0.5f, 0.598f, new CubeDeformation(0.0f))
                        .m_171514_(18, 172)
                        .m_171488_(-1.275f, -1.4f, -0.1988f, 1.5f, 0.5f, 0.5976f, new CubeDeformation(0.0f))
                        .m_171514_(237, 170)
                        .m_171488_(-1.275f, -0.9f, -0.1986f, 2.0f, 1.0f, 0.5972f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        ribbon0.m_171599_("r0s3", CubeListBuilder.m_171558_()
                        .m_171514_(228, 32)
                        .m_171488_(-2.163f, 0.087f, -0.163f, 4.446f, 14.321f, 0.446f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(8.73f, -11.97f, 29.84f, -1.7886f, 1.6266f, 0.0f));

        ribbon0.m_171599_("r0s4", CubeListBuilder.m_171558_()
                        .m_171514_(238, 32)
                        .m_171488_(-2.142f, 0.108f, -0.142f, 4.434f, 14.059f, 0.434f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-4.58f, -14.99f, 30.75f, -1.5958f, 1.1938f, 0.0f));

        ribbon0.m_171599_("r0s5", CubeListBuilder.m_171558_()
                        .m_171514_(0, 52)
                        .m_171488_(-2.148f, 0.102f, -0.148f, 4.476f, 14.226f, 0.476f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-17.06f, -15.4f, 25.99f, -1.4012f, 0.761f, 0.0f));

        PartDefinition r0s6 = ribbon0.m_171599_("r0s6", CubeListBuilder.m_171558_()
                        .m_171514_(88, 32)
                        .m_171488_(-2.127f, 0.123f, -0.127f, 4.464f, 14.839f, 0.464f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-26.39f, -13.18f, 16.42f, -1.2396f, 0.3281f, 0.0f));

        // A sixteen-cube glyph, shared with note22 but with no other note. It is placed like the
        // others: 2 units out along its segment and yawed π/2.
        r0s6.m_171599_("note06", CubeListBuilder.m_171558_()
                        .m_171514_(149, 172)
                        .m_171488_(0.225f, -5.9f, -0.1998f, 0.5f, 0.5f, 0.5996f, new CubeDeformation(0.0f))
                        .m_171514_(76, 172)
                        .m_171488_(0.225f, -5.4f, -0.1996f, 1.0f, 0.5f, 0.5992f, new CubeDeformation(0.0f))
                        .m_171514_(80, 172)
                        .m_171488_(-0.275f, -4.9f, -0.1994f, 1.0f, 1.0f, 0.5988f, new CubeDeformation(0.0f))
                        .m_171514_(84, 172)
                        .m_171488_(0.225f, -3.9f, -0.1992f, 1.0f, 0.5f, 0.5984f, new CubeDeformation(0.0f))
                        .m_171514_(160, 153)
                        .m_171488_(0.225f, -3.4f, -0.199f, 0.5f, 1.5f, 0.598f, new CubeDeformation(0.0f))
                        .m_171514_(243, 170)
                        .m_171488_(-1.275f, -1.9f, -0.1988f, 2.0f, 0.5f, 0.5976f, new CubeDeformation(0.0f))
                        .m_171514_(88, 172)
                        .m_171488_(-1.275f, -1.4f, -0.1986f, 1.0f, 0.5f, 0.5972f, new CubeDeformation(0.0f))
                        .m_171514_(163, 153)
                        .m_171488_(0.225f, -1.4f, -0.1984f, 0.5f, 1.5f, 0.5968f, new CubeDeformation(0.0f))
                        .m_171514_(152, 172)
                        .m_171488_(1.225f, -0.4f, -0.1982f, 0.5f, 0.5f, 0.5964f, new CubeDeformation(0.0f))
                        .m_171514_(152, 153)
                        .m_171488_(-1.775f, -0.9f, -0.198f, 1.0f, 1.5f, 0.596f, new CubeDeformation(0.0f))
                        .m_171514_(23, 172)
                        .m_171488_(0.225f, 0.1f, -0.1978f, 1.5f, 0.5f, 0.5956f, new CubeDeformation(0.0f))
                        .m_171514_(223, 170)
                        .m_171488_(-1.275f, 0.6f, -0.1976f, 2.5f, 0.5f, 0.5952f, new CubeDeformation(0.0f))
                        .m_171514_(28, 172)
                        .m_171488_(-0.775f, 1.1f, -0.1974f, 1.5f, 0.5f, 0.5948f, new CubeDeformation(0.0f))
                        .m_171514_(155, 172)
                        .m_171488_(0.225f, 1.6f, -0.1972f, 0.5f, 0.5f, 0.5944f, new CubeDeformation(0.0f))
                        .m_171514_(33, 172)
                        .m_171488_(-0.775f, 2.1f, -0.197f, 1.5f, 1.0f, 0.594f, new CubeDeformation(0.0f))
                        .m_171514_(92, 172)
                        .m_171488_(-0.775f, 3.1f, -0.1968f, 1.0f, 0.5f, 0.5936f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        ribbon0.m_171599_("r0s7", CubeListBuilder.m_171558_()
                        .m_171514_(98, 32)
                        .m_171488_(-2.103f, 0.147f, -0.103f, 4.446f, 15.446f, 0.446f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-30.84f, -8.65f, 3.82f, -1.1298f, -0.1047f, 0.0f));

        ribbon0.m_171599_("r0s8", CubeListBuilder.m_171558_()
                        .m_171514_(52, 32)
                        .m_171488_(-2.076f, 0.174f, -0.076f, 4.422f, 15.797f, 0.422f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-29.6f, -2.38f, -9.48f, -1.0756f, -0.5376f, 0.0f));

        // ── ribbon 1 — nine segments, notes hang from segments 2 and 6 ──

        PartDefinition ribbon1 = ribbons.m_171599_("ribbon1", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Ring 1 starts at (-14.4, 4.23, 25.25), and its yaw falls by about 0.384 rad per segment
        // (0.8496, 0.4656, 0.0817, ... -2.2222), a smaller step than ring 0's. Its notes again
        // hang from segments 2 and 6.
        ribbon1.m_171599_("r1s0", CubeListBuilder.m_171558_()
                        .m_171514_(10, 52)
                        .m_171488_(-2.073f, 0.177f, -0.073f, 4.446f, 14.321f, 0.446f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-14.4f, 4.23f, 25.25f, -2.1882f, 0.8496f, 0.0f));

        ribbon1.m_171599_("r1s1", CubeListBuilder.m_171558_()
                        .m_171514_(20, 52)
                        .m_171488_(-2.049f, 0.201f, -0.049f, 4.428f, 13.803f, 0.428f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-22.8f, -3.65f, 18.03f, -2.1316f, 0.4656f, 0.0f));

        PartDefinition r1s2 = ribbon1.m_171599_("r1s2", CubeListBuilder.m_171558_()
                        .m_171514_(70, 52)
                        .m_171488_(-2.037f, 0.213f, -0.037f, 4.434f, 12.934f, 0.434f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-27.89f, -10.64f, 8.2f, -2.0133f, 0.0817f, 0.0f));

        r1s2.m_171599_("note12", CubeListBuilder.m_171558_()
                        .m_171514_(158, 172)
                        .m_171488_(0.725f, -4.9f, -0.1998f, 0.5f, 0.5f, 0.5996f, new CubeDeformation(0.0f))
                        .m_171514_(96, 172)
                        .m_171488_(0.725f, -4.4f, -0.1996f, 1.0f, 0.5f, 0.5992f, new CubeDeformation(0.0f))
                        .m_171514_(161, 172)
                        .m_171488_(1.725f, -3.9f, -0.1994f, 0.5f, 0.5f, 0.5988f, new CubeDeformation(0.0f))
                        .m_171514_(100, 172)
                        .m_171488_(1.725f, -3.4f, -0.1992f, 1.0f, 0.5f, 0.5984f, new CubeDeformation(0.0f))
                        .m_171514_(164, 172)
                        .m_171488_(2.225f, -2.9f, -0.199f, 0.5f, 0.5f, 0.598f, new CubeDeformation(0.0f))
                        .m_171514_(38, 172)
                        .m_171488_(-1.275f, -1.4f, -0.1988f, 1.5f, 0.5f, 0.5976f, new CubeDeformation(0.0f))
                        .m_171514_(249, 170)
                        .m_171488_(-1.275f, -0.9f, -0.1986f, 2.0f, 1.0f, 0.5972f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        ribbon1.m_171599_("r1s3", CubeListBuilder.m_171558_()
                        .m_171514_(48, 67)
                        .m_171488_(-2.046f, 0.204f, -0.046f, 4.482f, 12.232f, 0.482f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-28.94f, -15.95f, -2.82f, -1.831f, -0.3023f, 0.0f));

        ribbon1.m_171599_("r1s4", CubeListBuilder.m_171558_()
                        .m_171514_(58, 67)
                        .m_171488_(-2.007f, 0.243f, -0.007f, 4.434f, 11.809f, 0.434f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-25.78f, -18.99f, -13.45f, -1.6009f, -0.6863f, 0.0f));

        ribbon1.m_171599_("r1s5", CubeListBuilder.m_171558_()
                        .m_171514_(68, 67)
                        .m_171488_(-1.995f, 0.255f, 0.005f, 4.44f, 12.065f, 0.44f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-18.86f, -19.41f, -22.13f, -1.3676f, -1.0703f, 0.0f));

        PartDefinition r1s6 = ribbon1.m_171599_("r1s6", CubeListBuilder.m_171558_()
                        .m_171514_(80, 52)
                        .m_171488_(-1.974f, 0.276f, 0.026f, 4.428f, 12.678f, 0.428f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-9.17f, -17.21f, -27.59f, -1.1786f, -1.4542f, 0.0f));

        r1s6.m_171599_("note16", CubeListBuilder.m_171558_()
                        .m_171514_(167, 172)
                        .m_171488_(0.725f, -4.9f, -0.1998f, 0.5f, 0.5f, 0.5996f, new CubeDeformation(0.0f))
                        .m_171514_(104, 172)
                        .m_171488_(0.725f, -4.4f, -0.1996f, 1.0f, 0.5f, 0.5992f, new CubeDeformation(0.0f))
                        .m_171514_(170, 172)
                        .m_171488_(1.725f, -3.9f, -0.1994f, 0.5f, 0.5f, 0.5988f, new CubeDeformation(0.0f))
                        .m_171514_(108, 172)
                        .m_171488_(1.725f, -3.4f, -0.1992f, 1.0f, 0.5f, 0.5984f, new CubeDeformation(0.0f))
                        .m_171514_(173, 172)
                        .m_171488_(2.225f, -2.9f, -0.199f, 0.5f, 0.5f, 0.598f, new CubeDeformation(0.0f))
                        .m_171514_(43, 172)
                        .m_171488_(-1.275f, -1.4f, -0.1988f, 1.5f, 0.5f, 0.5976f, new CubeDeformation(0.0f))
                        .m_171514_(0, 172)
                        .m_171488_(-1.275f, -0.9f, -0.1986f, 2.0f, 1.0f, 0.5972f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        ribbon1.m_171599_("r1s7", CubeListBuilder.m_171558_()
                        .m_171514_(90, 52)
                        .m_171488_(-1.971f, 0.279f, 0.029f, 4.452f, 13.452f, 0.452f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(1.85f, -12.67f, -29.01f, -1.0544f, -1.8382f, 0.0f));

        ribbon1.m_171599_("r1s8", CubeListBuilder.m_171558_()
                        .m_171514_(30, 52)
                        .m_171488_(-1.965f, 0.285f, 0.035f, 4.47f, 13.97f, 0.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(12.59f, -6.41f, -26.2f, -0.9946f, -2.2222f, 0.0f));

        // ── ribbon 2 — nine segments, notes hang from segments 2 and 6 ──

        PartDefinition ribbon2 = ribbons.m_171599_("ribbon2", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Ring 2's yaw falls by about 0.349 rad per segment (-1.2329, -1.582, -1.9311, ...) and
        // passes -π, which is why r2s6 shows +2.9559: -2.9783 - 0.349 = -3.3273, and adding 2π
        // gives about 2.9559.
        ribbon2.m_171599_("r2s0", CubeListBuilder.m_171558_()
                        .m_171514_(40, 52)
                        .m_171488_(-1.95f, 0.3f, 0.05f, 4.47f, 13.97f, 0.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-16.51f, 10.2f, -28.65f, -2.086f, -1.2329f, 0.0f));

        ribbon2.m_171599_("r2s1", CubeListBuilder.m_171558_()
                        .m_171514_(50, 52)
                        .m_171488_(-1.947f, 0.303f, 0.053f, 4.494f, 13.619f, 0.494f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.72f, 3.69f, -32.56f, -2.0356f, -1.582f, 0.0f));

        PartDefinition r2s2 = ribbon2.m_171599_("r2s2", CubeListBuilder.m_171558_()
                        .m_171514_(100, 52)
                        .m_171488_(-1.902f, 0.348f, 0.098f, 4.434f, 12.934f, 0.434f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.74f, -2.09f, -32.56f, -1.9337f, -1.9311f, 0.0f));

        r2s2.m_171599_("note22", CubeListBuilder.m_171558_()
                        .m_171514_(176, 172)
                        .m_171488_(0.225f, -5.9f, -0.1998f, 0.5f, 0.5f, 0.5996f, new CubeDeformation(0.0f))
                        .m_171514_(112, 172)
                        .m_171488_(0.225f, -5.4f, -0.1996f, 1.0f, 0.5f, 0.5992f, new CubeDeformation(0.0f))
                        .m_171514_(116, 172)
                        .m_171488_(-0.275f, -4.9f, -0.1994f, 1.0f, 1.0f, 0.5988f, new CubeDeformation(0.0f))
                        .m_171514_(120, 172)
                        .m_171488_(0.225f, -3.9f, -0.1992f, 1.0f, 0.5f, 0.5984f, new CubeDeformation(0.0f))
                        .m_171514_(166, 153)
                        .m_171488_(0.225f, -3.4f, -0.199f, 0.5f, 1.5f, 0.598f, new CubeDeformation(0.0f))
                        .m_171514_(6, 172)
                        .m_171488_(-1.275f, -1.9f, -0.1988f, 2.0f, 0.5f, 0.5976f, new CubeDeformation(0.0f))
                        .m_171514_(124, 172)
                        .m_171488_(-1.275f, -1.4f, -0.1986f, 1.0f, 0.5f, 0.5972f, new CubeDeformation(0.0f))
                        .m_171514_(169, 153)
                        .m_171488_(0.225f, -1.4f, -0.1984f, 0.5f, 1.5f, 0.5968f, new CubeDeformation(0.0f))
                        .m_171514_(179, 172)
                        .m_171488_(1.225f, -0.4f, -0.1982f, 0.5f, 0.5f, 0.5964f, new CubeDeformation(0.0f))
                        .m_171514_(156, 153)
                        .m_171488_(-1.775f, -0.9f, -0.198f, 1.0f, 1.5f, 0.596f, new CubeDeformation(0.0f))
                        .m_171514_(48, 172)
                        .m_171488_(0.225f, 0.1f, -0.1978f, 1.5f, 0.5f, 0.5956f, new CubeDeformation(0.0f))
                        .m_171514_(230, 170)
                        .m_171488_(-1.275f, 0.6f, -0.1976f, 2.5f, 0.5f, 0.5952f, new CubeDeformation(0.0f))
                        .m_171514_(53, 172)
                        .m_171488_(-0.775f, 1.1f, -0.1974f, 1.5f, 0.5f, 0.5948f, new CubeDeformation(0.0f))
                        .m_171514_(182, 172)
                        .m_171488_(0.225f, 1.6f, -0.1972f, 0.5f, 0.5f, 0.5944f, new CubeDeformation(0.0f))
                        .m_171514_(58, 172)
                        .m_171488_(-0.775f, 2.1f, -0.197f, 1.5f, 1.0f, 0.594f, new CubeDeformation(0.0f))
                        .m_171514_(128, 172)
                        .m_171488_(-0.775f, 3.1f, -0.1968f, 1.0f, 0.5f, 0.5936f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        ribbon2.m_171599_("r2s3", CubeListBuilder.m_171558_()
                        .m_171514_(78, 67)
                        .m_171488_(-1.917f, 0.333f, 0.083f, 4.494f, 12.494f, 0.494f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(16.52f, -6.5f, -28.65f, -1.7832f, -2.2801f, 0.0f));

        ribbon2.m_171599_("r2s4", CubeListBuilder.m_171558_()
                        .m_171514_(88, 67)
                        .m_171488_(-1.896f, 0.354f, 0.104f, 4.482f, 12.232f, 0.482f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(25.32f, -9.05f, -21.28f, -1.5999f, -2.6292f, 0.0f));

        ribbon2.m_171599_("r2s5", CubeListBuilder.m_171558_()
                        .m_171514_(98, 67)
                        .m_171488_(-1.866f, 0.384f, 0.134f, 4.452f, 12.327f, 0.452f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(31.07f, -9.46f, -11.33f, -1.4146f, -2.9783f, 0.0f));

        PartDefinition r2s6 = ribbon2.m_171599_("r2s6", CubeListBuilder.m_171558_()
                        .m_171514_(110, 52)
                        .m_171488_(-1.86f, 0.39f, 0.14f, 4.47f, 12.845f, 0.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(33.07f, -7.71f, 0.0f, -1.2597f, 2.9559f, 0.0f));

        r2s6.m_171599_("note26", CubeListBuilder.m_171558_()
                        .m_171514_(185, 172)
                        .m_171488_(0.725f, -4.9f, -0.1998f, 0.5f, 0.5f, 0.5996f, new CubeDeformation(0.0f))
                        .m_171514_(132, 172)
                        .m_171488_(0.725f, -4.4f, -0.1996f, 1.0f, 0.5f, 0.5992f, new CubeDeformation(0.0f))
                        .m_171514_(188, 172)
                        .m_171488_(1.725f, -3.9f, -0.1994f, 0.5f, 0.5f, 0.5988f, new CubeDeformation(0.0f))
                        .m_171514_(136, 172)
                        .m_171488_(1.725f, -3.4f, -0.1992f, 1.0f, 0.5f, 0.5984f, new CubeDeformation(0.0f))
                        .m_171514_(191, 172)
                        .m_171488_(2.225f, -2.9f, -0.199f, 0.5f, 0.5f, 0.598f, new CubeDeformation(0.0f))
                        .m_171514_(63, 172)
                        .m_171488_(-1.275f, -1.4f, -0.1988f, 1.5f, 0.5f, 0.5976f, new CubeDeformation(0.0f))
                        .m_171514_(12, 172)
                        .m_171488_(-1.275f, -0.9f, -0.1986f, 2.0f, 1.0f, 0.5972f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 2.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        ribbon2.m_171599_("r2s7", CubeListBuilder.m_171558_()
                        .m_171514_(120, 52)
                        .m_171488_(-1.854f, 0.396f, 0.146f, 4.488f, 13.363f, 0.488f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(31.07f, -4.07f, 11.32f, -1.1535f, 2.6068f, 0.0f));

        ribbon2.m_171599_("r2s8", CubeListBuilder.m_171558_()
                        .m_171514_(60, 52)
                        .m_171488_(-1.842f, 0.408f, 0.158f, 4.494f, 13.619f, 0.494f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(25.32f, 1.0f, 21.27f, -1.1007f, 2.2577f, 0.0f));

        // ── shards — six pieces in a ring around the float, shown while it is not fully formed ──

        parade.m_171599_("shard0", CubeListBuilder.m_171558_()
                        .m_171514_(48, 132)
                        .m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(17.0f, -6.0f, 29.5f, 0.6109f, 0.7854f, 0.0f));

        // The shards alternate between y -6 and 14 on a ring of radius about 34 (17² + 29.5² ≈
        // 34²). They share the 0.6109 pitch, and the yaw rises by about 0.349 rad from one shard
        // to the next. All are identical 1.5 by 5 by 1.5 boxes centred on their pivot, so the spin
        // and shrink in shard() happen about their middle.
        parade.m_171599_("shard1", CubeListBuilder.m_171558_()
                        .m_171514_(54, 132)
                        .m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(34.0f, 14.0f, 0.0f, 0.6109f, 1.1345f, 0.0f));

        parade.m_171599_("shard2", CubeListBuilder.m_171558_()
                        .m_171514_(60, 132)
                        .m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(17.0f, -6.0f, -29.5f, 0.6109f, 1.4835f, 0.0f));

        parade.m_171599_("shard3", CubeListBuilder.m_171558_()
                        .m_171514_(66, 132)
                        .m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-17.0f, 14.0f, -29.5f, 0.6109f, 1.8326f, 0.0f));

        parade.m_171599_("shard4", CubeListBuilder.m_171558_()
                        .m_171514_(72, 132)
                        .m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-34.0f, -6.0f, 0.0f, 0.6109f, 2.1817f, 0.0f));

        parade.m_171599_("shard5", CubeListBuilder.m_171558_()
                        .m_171514_(78, 132)
                        .m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-17.0f, 14.0f, 29.5f, 0.6109f, 2.5307f, 0.0f));

        // Every texture offset used above addresses this 256 by 176 grid, so a texture of another
        // size needs these two numbers changed with it.
        return LayerDefinition.m_171565_(mesh, 256, 176);
    }

    /**
     * Resets every part to its rest pose, then layers the beat animation, the hover lift and
     * the build-up driven by form on top.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Float copy of π, so the angle math below stays in float.
        final float PI = (float) Math.PI;
        // Beats before zero count as zero, so each phase below starts at 0; beat -3 gives the same
        // pose as beat 0.
        float b = Math.max(beat, 0.0f);

        // Example: b 5.3 gives 5.3 - 4 × 1 = 1.3.
        float phase4 = b - 4.0f * Mth.m_14143_(b / 4.0f);          // 0..4 within the bar
        // For b 5.3 this is 0.3, give or take float rounding.
        float w4 = b - Mth.m_14143_(b);                            // 0..1 within the beat
        // Example: w4 0.3 gives 0.5 + 0.5 × cos(0.6π) ≈ 0.345, and half a beat in gives 0.
        float pulse = 0.5f + 0.5f * Mth.m_14089_(w4 * 2.0f * PI);  // crest at every beat
        // Squaring keeps the crest at 1 but narrows it: 0.345 becomes about 0.119.
        float pulseSq = pulse * pulse;                             // sharper pulse

        float t4 = Mth.m_14036_(Math.min((phase4 - 2.5f) * 2.0f, (4.0f - phase4) * 2.0f), 0.0f, 1.0f);
        float e4 = t4 * t4 * (3.0f - 2.0f * t4);                   // bar hold, eased in/out

        // For b 13 this is 13 - 8 × 1 = 5; it runs up to but never reaches 8.
        float phase8 = b - 8.0f * Mth.m_14143_(b / 8.0f);          // 0..8 within the phrase
        // Trapezoid over the phrase: 0 while phase8 is below 4, rising from 0 to 1 over 4 to 4.5,
        // held at 1 until 7.5, then falling to 0 at 8. For phase8 4.25 the two arms give min(0.5,
        // 7.5) = 0.5, and for 7.75 they give min(7.5, 0.5) = 0.5.
        float t8 = Mth.m_14036_(Math.min((phase8 - 4.0f) * 2.0f, (8.0f - phase8) * 2.0f), 0.0f, 1.0f);
        // Smoothstep, so the hold starts and ends without a jump in slope: t8 0.5 gives 0.5, and
        // t8 0.25 gives 0.0625 × 2.5 ≈ 0.156. The motions below that multiply by e8 appear only in
        // the second half of each phrase.
        float e8 = t8 * t8 * (3.0f - 2.0f * t8);                   // phrase hold, eased in/out

        // The root's scale and height are assigned, not added, because rest() is never called on
        // root; this keeps the later -lift from piling up across calls. All three scale slots take
        // SCALE, so the tree grows about the root pivot.
        root.f_233553_ = SCALE;
        root.f_233554_ = SCALE;
        root.f_233555_ = SCALE;
        // Base height of the root before the rise is subtracted below.
        root.f_104201_ = -12.0f;

        // ── reset every part to its rest pose ──
        rest(hull, 0, 0, 0, 0, 0, 0);
        // Every part gets its rest pose back before any motion, because the steps below use +=, *=
        // and visibility changes that would otherwise build up from call to call. These values
        // repeat the pivots and angles in createBodyLayer to within rounding (-1.0821 there,
        // -1.08210 here). A pose changed only there is overwritten here on every call, so the part
        // stays at its old place.
        rest(lid, -21f, 13f, 0, 0, 0, -1.08210f);
        rest(keybed, 0, 0, 0, 0, 0, 0);
        rest(key0, 0, 0, 0, 0, 0, 0);
        rest(key1, 0, 0, 0, 0, 0, 0);
        rest(key2, 0, 0, 0, 0, 0, 0);
        rest(key3, 0, 0, 0, 0, 0, 0);
        // The brass rest poses keep the mirroring of createBodyLayer: x and yaw change sign
        // between right and left, and the pitch stays the same.
        rest(tubaR, -16f, 11.5f, -14f, -2.15328f, 0.62026f, 0);
        rest(tubaL, 16f, 11.5f, -14f, -2.15328f, -0.62026f, 0);
        rest(trumpetR, -9f, 11.5f, 19f, -2.11841f, 2.67795f, 0);
        rest(trumpetL, 9f, 11.5f, 19f, -2.11841f, -2.67795f, 0);
        // The horn pivots rest with no rotation, so the rock added later is their entire
        // x-rotation.
        rest(hornR, -22.5f, 16.2f, -4f, 0, 0, 0);
        rest(chornR0, 0, 0, 4.2f, -0.45160f, -0, 0);
        rest(chornR1, 0, 2.97f, 2.97f, -1.23700f, -0, 0);
        rest(chornR2, 0, 4.2f, 0, -2.02240f, -0, 0);
        rest(chornR3, 0, 2.97f, -2.97f, -2.80780f, -0, 0);
        rest(chornR4, 0, 0, -4.2f, -2.68999f, -3.14159f, 0);
        rest(chornR5, 0, -2.97f, -2.97f, -1.90459f, -3.14159f, 0);
        rest(chornR6, 0, -4.2f, 0, -1.11919f, -3.14159f, 0);
        rest(chornR7, 0, -2.97f, 2.97f, -0.33379f, -3.14159f, 0);
        rest(hornL, 22.5f, 16.2f, -4f, 0, 0, 0);
        rest(chornL0, 0, 0, 4.2f, -0.45160f, -0, 0);
        rest(chornL1, 0, 2.97f, 2.97f, -1.23700f, -0, 0);
        rest(chornL2, 0, 4.2f, 0, -2.02240f, -0, 0);
        rest(chornL3, 0, 2.97f, -2.97f, -2.80780f, -0, 0);
        rest(chornL4, 0, 0, -4.2f, -2.68999f, -3.14159f, 0);
        rest(chornL5, 0, -2.97f, -2.97f, -1.90459f, -3.14159f, 0);
        rest(chornL6, 0, -4.2f, 0, -1.11919f, -3.14159f, 0);
        rest(chornL7, 0, -2.97f, 2.97f, -0.33379f, -3.14159f, 0);
        rest(drum0, -12.5f, 6.8f, -17.5f, -1.5708f, -3.14159f, 0);
        rest(drum1, 0, 6.8f, -17.5f, -1.5708f, -3.14159f, 0);
        rest(drum2, 12.5f, 6.8f, -17.5f, -1.5708f, -3.14159f, 0);
        rest(stool0, 8.5f, 13f, -3f, 0, 0, 0);
        rest(stool1, -8.5f, 13f, -3f, 0, 0, 0);
        rest(stool2, 8.5f, 13f, 9.5f, 0, 0, 0);
        rest(stool3, -8.5f, 13f, 9.5f, 0, 0, 0);
        // The group's yaw is reset to 0 here and rebuilt from phase8 below, so the spin depends
        // only on the beat and does not drift.
        rest(ribbons, 0, 4f, 2f, 0, 0, 0);

        rest(ribbon0, 0, 0, 0, 0, 0, 0);
        rest(r0s0, 31.07f, 8.2f, -0.34f, -2.10398f, 2.92517f, 0);
        rest(r0s1, 28.36f, 0.33f, 12.72f, -2.05191f, 2.49233f, 0);
        rest(r0s2, 20.42f, -6.66f, 23.43f, -1.94606f, 2.05949f, 0);
        rest(note02, 0, 2f, 0, 0, 1.5708f, 0);
        rest(r0s3, 8.73f, -11.97f, 29.84f, -1.78860f, 1.62665f, 0);
        rest(r0s4, -4.58f, -14.99f, 30.75f, -1.59582f, 1.19381f, 0);
        rest(r0s5, -17.06f, -15.4f, 25.99f, -1.40120f, 0.76096f, 0);
        rest(r0s6, -26.39f, -13.18f, 16.42f, -1.23960f, 0.32812f, 0);
        rest(note06, 0, 2f, 0, 0, 1.5708f, 0);
        rest(r0s7, -30.84f, -8.65f, 3.82f, -1.12982f, -0.10472f, 0);
        rest(r0s8, -29.6f, -2.38f, -9.48f, -1.07556f, -0.53756f, 0);

        rest(ribbon1, 0, 0, 0, 0, 0, 0);
        rest(r1s0, -14.4f, 4.23f, 25.25f, -2.18822f, 0.84961f, 0);
        rest(r1s1, -22.8f, -3.65f, 18.03f, -2.13157f, 0.46564f, 0);
        rest(r1s2, -27.89f, -10.64f, 8.2f, -2.01334f, 0.08166f, 0);
        rest(note12, 0, 2f, 0, 0, 1.5708f, 0);
        rest(r1s3, -28.94f, -15.95f, -2.82f, -1.83101f, -0.30231f, 0);
        rest(r1s4, -25.78f, -18.99f, -13.45f, -1.60090f, -0.68628f, 0);
        rest(r1s5, -18.86f, -19.41f, -22.13f, -1.36762f, -1.07025f, 0);
        rest(r1s6, -9.17f, -17.21f, -27.59f, -1.17857f, -1.45423f, 0);
        rest(note16, 0, 2f, 0, 0, 1.5708f, 0);
        rest(r1s7, 1.85f, -12.67f, -29.01f, -1.05441f, -1.83820f, 0);
        rest(r1s8, 12.59f, -6.41f, -26.2f, -0.99458f, -2.22217f, 0);

        rest(ribbon2, 0, 0, 0, 0, 0, 0);
        rest(r2s0, -16.51f, 10.2f, -28.65f, -2.08603f, -1.23294f, 0);
        rest(r2s1, -5.72f, 3.69f, -32.56f, -2.03561f, -1.58200f, 0);
        rest(r2s2, 5.74f, -2.09f, -32.56f, -1.93369f, -1.93107f, 0);
        rest(note22, 0, 2f, 0, 0, 1.5708f, 0);
        rest(r2s3, 16.52f, -6.5f, -28.65f, -1.78319f, -2.28013f, 0);
        rest(r2s4, 25.32f, -9.05f, -21.28f, -1.59987f, -2.62920f, 0);
        rest(r2s5, 31.07f, -9.46f, -11.33f, -1.41461f, -2.97826f, 0);
        rest(r2s6, 33.07f, -7.71f, 0, -1.25971f, 2.95585f, 0);
        rest(note26, 0, 2f, 0, 0, 1.5708f, 0);
        rest(r2s7, 31.07f, -4.07f, 11.32f, -1.15354f, 2.60679f, 0);
        rest(r2s8, 25.32f, 1.0f, 21.27f, -1.10071f, 2.25772f, 0);

        // Shards rest at full size at their ring positions. shard() pulls them from here by a
        // fraction of the remaining distance, so without this reset the pull would compound from
        // one call to the next.
        rest(shard0, 17f, -6f, 29.5f, 0.61087f, 0.7854f, 0);
        rest(shard1, 34f, 14f, 0, 0.61087f, 1.13446f, 0);
        rest(shard2, 17f, -6f, -29.5f, 0.61087f, 1.48353f, 0);
        rest(shard3, -17f, 14f, -29.5f, 0.61087f, 1.8326f, 0);
        rest(shard4, -34f, -6f, 0, 0.61087f, 2.18166f, 0);
        rest(shard5, -17f, 14f, 29.5f, 0.61087f, 2.53073f, 0);

        // ── beat animation and hover lift ──
        float flap = 1.0f - e8;
        // Rise in model units: the clamped fly, 0 to 1, times 9 plus a wave of ±1.5 with an
        // eight-beat period. At fly 1 and b 2 it is 9 + 1.5 × sin(π/2) = 10.5; at fly 0.5 and b 0
        // it is 4.5; fly 0 gives 0 at any beat. The value stays in the public lift field after
        // this call.
        lift = Mth.m_14036_(fly, 0.0f, 1.0f) * (9.0f + 1.5f * Mth.m_14031_(b * PI * 0.25f));
        // Subtracted from the root's y because model y grows downward, so a larger lift draws the
        // float higher: lift 10.5 makes the root y -12 - 10.5 = -22.5.
        root.f_104201_ += -lift;

        // Brass stretch factor: 1 plus 0.08 × pulseSq, raised by up to 2.5 times during the phrase
        // hold. On a beat crest (pulseSq 1) it is 1.08 with e8 0 and 1.2 with e8 1; between beats
        // it falls toward 1.
        float tuba = 1.0f + SWELL * pulseSq * (1.0f + 1.5f * e8);
        // Only the y scale is stretched for all four brass parts, overwriting the 1 that rest()
        // set.
        tubaR.f_233554_ = tuba;
        tubaL.f_233554_ = tuba;
        trumpetR.f_233554_ = tuba;
        trumpetL.f_233554_ = tuba;
        // The tubas also widen on x by half the stretch, so tuba 1.2 gives 1.1. The trumpets keep
        // an x scale of 1, and z stays 1 for all four.
        tubaR.f_233553_ = 1.0f + 0.5f * (tuba - 1.0f);
        tubaL.f_233553_ = 1.0f + 0.5f * (tuba - 1.0f);

        // Position in a two-beat cycle scaled to 0..4, so it advances one unit per half beat: b
        // 1.3 gives 2.6 - 0 = 2.6, and b 2.3 gives 4.6 - 4 × 1 = 0.6.
        float keyPhase = (b * 2.0f) - 4.0f * Mth.m_14143_(b * 0.5f);
        // Each key gets a triangular dip of up to 0.4, centred at 0.5, 1.5, 2.5 or 3.5 and zero
        // from half a unit away, so the keys go down one after another and never two at once. For
        // keyPhase 2.6, key2 gets 0.4 × (1 - 0.1 × 2) = 0.32, and key3 gets 0 because 1 - 0.9 × 2
        // is clamped to 0.
        key0.f_104201_ += 0.4f * Mth.m_14036_(1.0f - Math.abs(keyPhase - 0.5f) * 2.0f, 0.0f, 1.0f);
        key1.f_104201_ += 0.4f * Mth.m_14036_(1.0f - Math.abs(keyPhase - 1.5f) * 2.0f, 0.0f, 1.0f);
        key2.f_104201_ += 0.4f * Mth.m_14036_(1.0f - Math.abs(keyPhase - 2.5f) * 2.0f, 0.0f, 1.0f);
        key3.f_104201_ += 0.4f * Mth.m_14036_(1.0f - Math.abs(keyPhase - 3.5f) * 2.0f, 0.0f, 1.0f);

        // 0 on even whole beats and 1 on odd ones: b 3.4 gives 3 - 2 × 1 = 1, and b 4.7 gives 4 -
        // 2 × 2 = 0.
        float offBeat = Mth.m_14143_(b) - 2.0f * Mth.m_14143_(b * 0.5f);
        // Decays across each beat, from 1 on the beat to near 0 just before the next; w4 0.5 gives
        // 0.25.
        float side = (1.0f - w4) * (1.0f - w4);
        // The outer drums squash along y by up to 6 percent on even beats and the middle drum on
        // odd beats, so they alternate. At b 2.0, side is 1 and offBeat is 0, giving 0.94 for
        // drum0 and drum2 and 1.0 for drum1; at b 3.0 it is the other way round.
        drum0.f_233554_ = 1.0f - 0.06f * side * (1.0f - offBeat);
        drum2.f_233554_ = 1.0f - 0.06f * side * (1.0f - offBeat);
        drum1.f_233554_ = 1.0f - 0.06f * side * offBeat;

        // The horn pivots rock in x by up to ±0.08 rad, one full cycle every two beats, with
        // opposite signs so the two sides mirror each other; at b 0.5 hornR gets +0.08 and hornL
        // gets -0.08.
        hornR.f_104203_ += SWELL * Mth.m_14031_(b * PI);
        hornL.f_104203_ += -SWELL * Mth.m_14031_(b * PI);

        // Only during the phrase hold, the lid's roll grows past its -1.0821 rest by up to 0.12
        // rad, peaking on each beat: with e8 1 and pulseSq 1 it reaches -1.2021.
        lid.f_104205_ += -(0.12f * pulseSq * e8);

        // One full turn about y per eight-beat phrase; phase8 2 gives π/2. At the phrase end the
        // angle nears 2π, which looks the same as the 0 it wraps to, so the spin shows no jump.
        ribbons.f_104204_ += (2.0f * PI * phase8) / 8.0f;
        // The rings widen on x and z by up to 14 percent during the phrase hold; the y scale stays
        // 1.
        float blow = 1.0f + 0.14f * e8;
        ribbons.f_233553_ = blow;
        ribbons.f_233555_ = blow;

        // Each ring rocks by ±RIPPLE with a four-beat period. The 2.1 and 4.2 rad offsets, about a
        // third and two thirds of a turn, keep the three rings out of step. Rings 0 and 1 rock
        // about z, ring 2 about x.
        ribbon0.f_104205_ += RIPPLE * Mth.m_14031_(b * PI * 0.5f);
        ribbon1.f_104205_ += RIPPLE * Mth.m_14031_(b * PI * 0.5f + 2.1f);
        ribbon2.f_104203_ += RIPPLE * Mth.m_14031_(b * PI * 0.5f + 4.2f);

        // All rings rise by up to 2 units on each beat crest during the phrase hold, negative y
        // again meaning up: with pulseSq 0.119 and e8 1 the rise is about 0.24.
        ribbon0.f_104201_ += -(2.0f * pulseSq * e8);
        ribbon1.f_104201_ += -(2.0f * pulseSq * e8);
        ribbon2.f_104201_ += -(2.0f * pulseSq * e8);

        // ── build-up from shards, driven by form; applied last over the beat animation ──
        float fform = Mth.m_14036_(form, 0.0f, 1.0f);
        // Shards finish their pull once form reaches 0.6, because shard() receives form / 0.6,
        // clamped: form 0.3 gives t 0.5, and form 0.6 or more gives 1.
        float fall = 0.6f;                                  // shard window

        // All six shards head for the same point (0, 4, 0) with the same progress, so they
        // converge together. They shrink to zero size by form 0.6 but are hidden only once form
        // reaches 1.
        shard(shard0, fform / fall, 0, 4.0f, 0);
        shard(shard1, fform / fall, 0, 4.0f, 0);
        shard(shard2, fform / fall, 0, 4.0f, 0);
        shard(shard3, fform / fall, 0, 4.0f, 0);
        shard(shard4, fform / fall, 0, 4.0f, 0);
        shard(shard5, fform / fall, 0, 4.0f, 0);

        // parts appear one after another as form rises
        mould(hull, (fform - 0.05f) / 0.40f, 0, 12f, 0, 1.0f);
        // Each part's progress is (fform - start) / length, so a part stays hidden up to its start
        // and is home at start + length. The hull runs from 0.05 to 0.45 and the lid from 0.20 to
        // 0.55; the ribbons finish last, at 1.0. Moulding runs after the beat animation, adding to
        // its offsets and multiplying its scales, so a float that is still forming keeps moving to
        // the beat.
        mould(lid, (fform - 0.20f) / 0.35f, -20f, -10f, 0, -1.0f);
        mould(keybed, (fform - 0.24f) / 0.35f, 0, 0, -20f, 1.0f);
        // The keys start 0.03 apart, so they arrive one after another between form 0.28 and 0.67.
        mould(key0, (fform - 0.28f) / 0.30f, 0, -6f, -20f, 1.0f);
        mould(key1, (fform - 0.31f) / 0.30f, 0, -6f, -20f, 1.0f);
        mould(key2, (fform - 0.34f) / 0.30f, 0, -6f, -20f, 1.0f);
        mould(key3, (fform - 0.37f) / 0.30f, 0, -6f, -20f, 1.0f);
        mould(tubaR, (fform - 0.36f) / 0.35f, -20f, -6f, -12f, 1.0f);
        // Left-side parts pass side -1, so they spin the opposite way to their right-side twins
        // while coming in from the mirrored x offset.
        mould(tubaL, (fform - 0.38f) / 0.35f, 20f, -6f, -12f, -1.0f);
        mould(trumpetR, (fform - 0.40f) / 0.35f, -16f, -8f, 16f, 1.0f);
        mould(trumpetL, (fform - 0.42f) / 0.35f, 16f, -8f, 16f, -1.0f);
        mould(hornR, (fform - 0.44f) / 0.35f, -20f, 0f, 0f, 1.0f);
        mould(hornL, (fform - 0.46f) / 0.35f, 20f, 0f, 0f, -1.0f);
        // The drums start at 0.48, 0.52 and 0.56 and overlap the stools, which start between 0.50
        // and 0.59; the start value, not the line order, decides which part appears first.
        mould(drum0, (fform - 0.48f) / 0.30f, -12f, -8f, -16f, 1.0f);
        mould(drum1, (fform - 0.52f) / 0.30f, 0, -8f, -16f, 1.0f);
        mould(drum2, (fform - 0.56f) / 0.30f, 12f, -8f, -16f, 1.0f);
        mould(stool0, (fform - 0.50f) / 0.30f, 0, -10f, 0, 1.0f);
        mould(stool1, (fform - 0.53f) / 0.30f, 0, -10f, 0, 1.0f);
        mould(stool2, (fform - 0.56f) / 0.30f, 0, -10f, 0, 1.0f);
        mould(stool3, (fform - 0.59f) / 0.30f, 0, -10f, 0, 1.0f);
        // The ribbons group carries all three rings with their segments and notes, so this one
        // call brings them all in. It is the only build-up step still moving between form 0.89 and
        // 1.
        mould(ribbons, (fform - 0.60f) / 0.40f, 0, -20f, 0, 1.0f);
    }

    /** Resets a part to the given pose with unit scale and makes it visible. */
    private void rest(ModelPart p, float x, float y, float z, float rx, float ry, float rz) {
        // Each slot is assigned rather than added, so any earlier call's offsets, scales and
        // hidden state are cleared.
        p.f_104200_ = x;
        p.f_104201_ = y;
        p.f_104202_ = z;
        p.f_104203_ = rx;
        p.f_104204_ = ry;
        p.f_104205_ = rz;
        // mould multiplies the scale, so without this reset a moulded part would shrink further on
        // every call.
        p.f_233553_ = 1.0f;
        p.f_233554_ = 1.0f;
        p.f_233555_ = 1.0f;
        // Every part starts visible; mould and shard decide again on each call whether to hide it.
        p.f_104207_ = true;
    }

    /**
     * Brings a part in from an offset, spun and shrunk, as t goes from 0 to 1:
     * t 1 = home, t 0 = hidden.
     */
    private void mould(ModelPart p, float t, float dx, float dy, float dz, float side) {
        // Clamped first, so a part before its start sits at t 0 and a part past its end sits at t
        // 1, whatever the raw progress.
        t = Mth.m_14036_(t, 0.0f, 1.0f);
        // Smoothstep ease: t 0.25 gives 0.0625 × 2.5 ≈ 0.156, t 0.5 gives 0.5, and t 0.75 gives
        // 0.5625 × 1.5 ≈ 0.844.
        float e = t * t * (3.0f - 2.0f * t);
        // Remaining distance in eased terms: 1 at the start and 0 at home.
        float u = 1.0f - e;
        // u × sqrt(u) = u^1.5 falls faster than u, so a part covers most of its travel early: u
        // 0.5 gives about 0.354, and u 0.25 gives 0.125.
        float shrink = u * Mth.m_14116_(u);
        // Hidden while e is exactly 0, which after the clamp covers every t at or below 0; any
        // progress past the start shows the part at its smallest.
        p.f_104207_ = e > 0.0f;
        // The offsets are added to the pose left by rest and the beat animation. For the hull at
        // form 0.25, t is 0.5 and shrink is 0.354, so it sits 12 × 0.354 ≈ 4.24 units lower than
        // home.
        p.f_104200_ += dx * shrink;
        p.f_104201_ += dy * shrink;
        p.f_104202_ += dz * shrink;
        // The extra spin scales with u, not with shrink: at u 1 a part is turned by 1.2, 2.4 and
        // 0.8 rad, and side -1 reverses all three.
        p.f_104203_ += 1.2f * side * u;
        p.f_104204_ += 2.4f * side * u;
        p.f_104205_ += 0.8f * side * u;
        // Size goes from 0.2 when the part first shows to 1 at home. Because it multiplies the
        // current scale, the brass stretch and drum squash set earlier stay in proportion. For the
        // hull at t 0.5, s = 0.2 + 0.8 × 0.5 = 0.6.
        float s = 0.2f + 0.8f * e;
        p.f_233553_ *= s;
        p.f_233554_ *= s;
        p.f_233555_ *= s;
    }

    /**
     * Pulls a shard toward (cx, cy, cz), spinning it and shrinking it to nothing as t reaches 1;
     * shown only while form is below 1.
     */
    private void shard(ModelPart p, float t, float cx, float cy, float cz) {
        // Clamped so that past form 0.6, where t exceeds 1, the shards hold at their end state.
        t = Mth.m_14036_(t, 0.0f, 1.0f);
        // Plain square, which eases in only: shards start slowly and speed up toward the centre; t
        // 0.5 gives 0.25.
        float e = t * t;
        // Uses the raw form, not the clamped copy: shards stay visible at any form below 1,
        // including between 0.6 and 1 after they have shrunk to zero, and are hidden at form 1 or
        // more.
        p.f_104207_ = form < 1.0f;
        // Moves a fraction e of the remaining way from the rest position to the target, so e 1
        // lands exactly on it. For shard0 at e 0.25: x 17 + (0 - 17) × 0.25 = 12.75, y -6 + (4 +
        // 6) × 0.25 = -3.5, and z 29.5 × 0.75 = 22.125.
        p.f_104200_ += (cx - p.f_104200_) * e;
        p.f_104201_ += (cy - p.f_104201_) * e;
        p.f_104202_ += (cz - p.f_104202_) * e;
        // Extra spin on top of the rest angles, up to 3 rad in x and 5 rad in y at e 1.
        p.f_104203_ += 3.0f * e;
        p.f_104204_ += 5.0f * e;
        // The scale is assigned rather than multiplied, since rest has just set it to 1 and shards
        // get no other scaling; e 0.25 gives 0.75, and e 1 gives 0.
        float sh = 1.0f - e;
        p.f_233553_ = sh;
        p.f_233554_ = sh;
        p.f_233555_ = sh;
    }

    /**
     * Draws the whole tree through the root group, passing light, overlay and colour through
     * unchanged. Each part is drawn with the pose and visibility left by the most recent m_6973_
     * call.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vc, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(stack, vc, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
