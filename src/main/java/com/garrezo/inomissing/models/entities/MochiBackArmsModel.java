/*
 * Builds and animates a pair of jointed arms that hang from two base parts, one on each side.
 * createBodyLayer defines the part tree: each base holds pad and lump shapes, two drips and an
 * arm, and each arm's elbow carries a knot, forearm, fist and string. The constructor expects a
 * root whose children carry the same names that createBodyLayer gives, and keeps the ten parts
 * that are animated or drawn. Callers set sway, strikeRight and strikeLeft on the instance, and
 * each m_6973_ call turns them into arm and elbow angles by blending three fixed poses, plus a
 * forearm stretch factor and a matching fist offset. m_7695_ passes its drawing arguments to the
 * two base parts only.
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
import net.minecraft.world.entity.LivingEntity;

/**
 * Mochi back arms — two jointed arms mounted on pads at the back.
 *
 * Procedural strike model:
 *   - {@link #strikeRight} / {@link #strikeLeft}: 0=rest, 1=full swing (independent L/R).
 *   - {@link #sway}: idle sway, faded out while striking.
 */
public class MochiBackArmsModel<T extends LivingEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "mochi_back_arms"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/mochi_back_arms.png");
    public static final ResourceLocation TEXTURE_HARD = new ResourceLocation("inomissing",
            "textures/models/entities/mochi_back_arms_hard.png");

    // Rest pose
    private static final float R_ARM_X     = -0.9221f, R_ARM_Y     =  1.8573f;
    /**
     * The first number of each pair goes into the part's f_104203_ and the second into f_104204_,
     * both at build time in createBodyLayer and on every pose update. From rest to full strike the
     * arm's Y angle falls from 1.8573 to 0.7502 while the elbow X angle climbs from -0.2639 to
     * 0.8183, so most of the swing comes from the elbow folding and the arm turning inward.
     */
    private static final float R_ELBOW_X   = -0.2639f, R_ELBOW_Y   = -0.9987f;

    // Mid-strike pose
    private static final float R_ARM_X_M   = -1.0411f, R_ARM_Y_M   =  1.4028f;
    /**
     * The mid pose is the point the arm reaches when strike progress is exactly 0.5. The blend is
     * piecewise, so the path bends here rather than running straight from rest to full.
     */
    private static final float R_ELBOW_X_M =  0.0167f, R_ELBOW_Y_M = -1.0831f;

    // Full-strike pose
    private static final float R_ARM_X_S   = -0.7140f, R_ARM_Y_S   =  0.7502f;
    private static final float R_ELBOW_X_S =  0.8183f, R_ELBOW_Y_S = -1.4251f;

    // Rest pose
    private static final float L_ARM_X     = -0.9221f, L_ARM_Y     = -1.8573f;
    /**
     * Each left constant equals its right counterpart with the Y value negated and the X value
     * unchanged, so the two arms mirror each other. Changing one side's pose without the matching
     * sign flip on the other breaks that symmetry.
     */
    private static final float L_ELBOW_X   = -0.2639f, L_ELBOW_Y   =  0.9987f;

    // Mid-strike pose
    private static final float L_ARM_X_M   = -1.0411f, L_ARM_Y_M   = -1.4028f;
    private static final float L_ELBOW_X_M =  0.0167f, L_ELBOW_Y_M =  1.0831f;

    // Full-strike pose
    private static final float L_ARM_X_S   = -0.7140f, L_ARM_Y_S   = -0.7502f;
    /**
     * Full-strike Y values for the left arm are likewise the negated right values, so at
     * strikeLeft 1 the left arm turns to -0.7502 while the right arm at strikeRight 1 sits at
     * 0.7502.
     */
    private static final float L_ELBOW_X_S =  0.8183f, L_ELBOW_Y_S =  1.4251f;

    // Idle sway (small)
    private static final float SWAY_ARM_Z   = 0.04f; // Z axis
    /**
     * These amplitudes are multiplied by sway and by one minus the strike progress. With sway 1
     * and no strike, the right arm X gains 0.05, the elbow X gains 0.06 and the arm's f_104205_
     * becomes -0.04. The left arm gets the two X terms subtracted instead.
     */
    private static final float SWAY_ARM_X   = 0.05f; // X axis
    private static final float SWAY_ELBOW_X = 0.06f; // X axis

    // Forearm — neutral length = FORE, full strike = FORE * (1 + STRETCH)
    private static final float FORE = 4.6f;
    /**
     * FORE also matches the -4.6 Z offset at which rFist is built. At rest the fist therefore sits
     * where createBodyLayer put it, and at full strike the stretch factor is 1.4, placing the fist
     * at -6.44.
     */
    private static final float STRETCH = 0.4f;

    /** Idle sway amount, set externally. */
    public float sway = 0.0f;

    /** Right-arm strike progress. 0–1 rest→full swing. */
    public float strikeRight = 0.0f;
    /** Left-arm strike progress. 0–1 rest→full swing. */
    public float strikeLeft = 0.0f;

    /** Hard variant flag; pairs with {@link #TEXTURE_HARD}. */
    public boolean hard = false;

    /**
     * rBase and lBase are the only parts handed to drawing. Every other part is built beneath one
     * of them.
     */
    private final ModelPart rBase;
    private final ModelPart lBase;
    /**
     * rArm and rElbow receive angles on every pose update. rFore receives the stretch factor and
     * rFist receives the offset that follows it.
     */
    private final ModelPart rArm;
    private final ModelPart rElbow;
    private final ModelPart rFore;
    private final ModelPart rFist;
    private final ModelPart lArm;
    private final ModelPart lElbow;
    private final ModelPart lFore;
    private final ModelPart lFist;

    /**
     * rFore and rFist are both looked up under rElbow, so they are siblings rather than parent and
     * child. Stretching rFore does not by itself move the fist, which is why m_6973_ writes a
     * separate fist offset derived from the same factor.
     */
    public MochiBackArmsModel(ModelPart root) {
        this.rBase  = root.m_171324_("rBase");
        this.lBase  = root.m_171324_("lBase");
        this.rArm   = rBase.m_171324_("rArm");
        this.rElbow = rArm.m_171324_("rElbow");
        this.rFore  = rElbow.m_171324_("rFore");
        this.rFist  = rElbow.m_171324_("rFist");
        this.lArm   = lBase.m_171324_("lArm");
        this.lElbow = lArm.m_171324_("lElbow");
        this.lFore  = lElbow.m_171324_("lFore");
        this.lFist  = lElbow.m_171324_("lFist");
    }

    /**
     * Lays out both arms as nested parts. Each visible piece is two crossed cubes plus an "R"
     * child holding two slightly smaller cubes, whose pose has only one non-zero value, the last,
     * 0.3927f, shared by every such child. Arm and elbow start at the rest-pose constants, so a
     * freshly built model already shows the rest pose. The elbow pivot sits 8.2 units down the
     * arm's negative Z, just past the upper-arm cubes, which reach -7.9. The left side repeats the
     * right with the X positions of the base and drips negated, the string's Y angle negated and
     * some drip texture offsets changed.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Everything in the model hangs from this root, and only rBase and lBase attach to it
        // directly. That is why the constructor and m_7695_ work through those two parts.
        PartDefinition root = mesh.m_171576_();

        // ---- Right pad: rBase at (-3.0f, 2.7f, 2.55f) ----
        PartDefinition rBase = root.m_171599_("rBase",
            CubeListBuilder.m_171558_(),
            PartPose.m_171419_(-3.0f, 2.7f, 2.55f));

        // Pad: rPad (mochi part)
        PartDefinition rPad = rBase.m_171599_("rPad", CubeListBuilder.m_171558_()
            .m_171514_(15, 21).m_171488_(-2.75f, -1.75f, -0.55f, 5.5f, 3.5f, 1.25f, new CubeDeformation(0.0f))
            .m_171514_(0, 21).m_171488_(-1.75f, -2.75f, -0.05f, 3.5f, 5.5f, 0.25f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Pad: rPadR (rotated overlay)
        rPad.m_171599_("rPadR", CubeListBuilder.m_171558_()
            .m_171514_(29, 21).m_171488_(-2.6f, -1.6f, -0.35f, 5.2f, 3.2f, 0.85f, new CubeDeformation(0.0f))
            .m_171514_(8, 21).m_171488_(-1.6f, -2.6f, 0.15f, 3.2f, 5.2f, -0.15f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f));
        // Lump: rLump (mochi part)
        PartDefinition rLump = rBase.m_171599_("rLump", CubeListBuilder.m_171558_()
            .m_171514_(52, 21).m_171488_(-2.15f, -1.15f, 0.55f, 4.3f, 2.3f, 0.95f, new CubeDeformation(0.0f))
            .m_171514_(42, 21).m_171488_(-1.15f, -2.15f, 1.05f, 2.3f, 4.3f, -0.05f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Lump: rLumpR (rotated overlay)
        rLump.m_171599_("rLumpR", CubeListBuilder.m_171558_()
            .m_171514_(82, 21).m_171488_(-2.0f, -1.0f, 0.75f, 4.0f, 2.0f, 0.55f, new CubeDeformation(0.0f))
            .m_171514_(74, 21).m_171488_(-1.0f, -2.0f, 1.25f, 2.0f, 4.0f, -0.45f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f));

        // ---- Right arm: pivot at (0, 0, 0) ----
        PartDefinition rArm = rBase.m_171599_("rArm",
            CubeListBuilder.m_171558_(),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f,
                R_ARM_X, R_ARM_Y, 0.0f));
        // Upper: rUpper (mochi part)
        PartDefinition rUpper = rArm.m_171599_("rUpper", CubeListBuilder.m_171558_()
            .m_171514_(21, 0).m_171488_(-2.0f, -1.0f, -7.9f, 4.0f, 2.0f, 9.1f, new CubeDeformation(0.0f))
            .m_171514_(0, 0).m_171488_(-1.0f, -2.0f, -7.4f, 2.0f, 4.0f, 8.1f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Upper: rUpperR (rotated overlay)
        rUpper.m_171599_("rUpperR", CubeListBuilder.m_171558_()
            .m_171514_(67, 0).m_171488_(-1.85f, -0.85f, -7.7f, 3.7f, 1.7f, 8.7f, new CubeDeformation(0.0f))
            .m_171514_(48, 0).m_171488_(-0.85f, -1.85f, -7.2f, 1.7f, 3.7f, 7.7f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f));

        // ---- Right elbow: pivot offset = (0, 0, -8.2) ----
        PartDefinition rElbow = rArm.m_171599_("rElbow",
            CubeListBuilder.m_171558_(),
            PartPose.m_171423_(0.0f, 0.0f, -8.2f,
                R_ELBOW_X, R_ELBOW_Y, 0.0f));
        // Knot: rKnot (mochi part)
        PartDefinition rKnot = rElbow.m_171599_("rKnot", CubeListBuilder.m_171558_()
            .m_171514_(56, 13).m_171488_(-2.15f, -1.15f, -2.15f, 4.3f, 2.3f, 4.3f, new CubeDeformation(0.0f))
            .m_171514_(44, 13).m_171488_(-1.15f, -2.15f, -1.65f, 2.3f, 4.3f, 3.3f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Knot: rKnotR (rotated overlay)
        rKnot.m_171599_("rKnotR", CubeListBuilder.m_171558_()
            .m_171514_(112, 13).m_171488_(-2.0f, -1.0f, -1.95f, 4.0f, 2.0f, 3.9f, new CubeDeformation(0.0f))
            .m_171514_(102, 13).m_171488_(-1.0f, -2.0f, -1.45f, 2.0f, 4.0f, 2.9f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f));
        // Forearm: rFore (mochi part)
        PartDefinition rFore = rElbow.m_171599_("rFore", CubeListBuilder.m_171558_()
            .m_171514_(92, 0).m_171488_(-1.8f, -1.3f, -4.4f, 3.6f, 2.6f, 4.7f, new CubeDeformation(0.0f))
            .m_171514_(31, 13).m_171488_(-1.3f, -1.8f, -3.9f, 2.6f, 3.6f, 3.7f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Forearm: rForeR (rotated overlay)
        rFore.m_171599_("rForeR", CubeListBuilder.m_171558_()
            .m_171514_(74, 13).m_171488_(-1.65f, -1.15f, -4.2f, 3.3f, 2.3f, 4.3f, new CubeDeformation(0.0f))
            .m_171514_(90, 13).m_171488_(-1.15f, -1.65f, -3.7f, 2.3f, 3.3f, 3.3f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f));
        // Fist: rFist (mochi part)
        PartDefinition rFist = rElbow.m_171599_("rFist", CubeListBuilder.m_171558_()
            .m_171514_(109, 0).m_171488_(-2.15f, -1.75f, -3.95f, 4.3f, 3.5f, 3.7f, new CubeDeformation(0.0f))
            .m_171514_(16, 13).m_171488_(-1.75f, -2.15f, -3.9f, 3.5f, 4.3f, 3.6f, new CubeDeformation(0.0f))
            .m_171514_(0, 13).m_171488_(-1.7f, -1.7f, -4.2f, 3.4f, 3.4f, 4.2f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, -4.6f));
        // Fist: rWrist (mochi part)
        PartDefinition rWrist = rFist.m_171599_("rWrist", CubeListBuilder.m_171558_()
            .m_171514_(63, 21).m_171488_(-2.05f, -1.05f, -0.6f, 4.1f, 2.1f, 1.15f, new CubeDeformation(0.0f))
            .m_171514_(47, 21).m_171488_(-1.05f, -2.05f, -0.1f, 2.1f, 4.1f, 0.15f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Fist: rWristR (rotated overlay)
        rWrist.m_171599_("rWristR", CubeListBuilder.m_171558_()
            .m_171514_(92, 21).m_171488_(-1.9f, -0.9f, -0.4f, 3.8f, 1.8f, 0.75f, new CubeDeformation(0.0f))
            .m_171514_(78, 21).m_171488_(-0.9f, -1.9f, 0.1f, 1.8f, 3.8f, -0.25f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f));
        // String
        rElbow.m_171599_("rString", CubeListBuilder.m_171558_()
            .m_171514_(120, 21).m_171488_(-0.225f, 0.0f, -0.225f, 0.45f, 1.9f, 0.45f, new CubeDeformation(0.0f))
            .m_171514_(4, 27).m_171488_(-0.3375f, 1.7f, -0.3375f, 0.675f, 0.695f, 0.675f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 1.0807f, 0.8624f, 0.0f));

        // Belly drip: rDrip0
        rBase.m_171599_("rDrip0", CubeListBuilder.m_171558_()
            .m_171514_(112, 21).m_171488_(-0.45f, 0.0f, -0.4f, 0.9f, 1.9f, 0.8f, new CubeDeformation(0.0f))
            .m_171514_(102, 21).m_171488_(-0.65f, 1.7f, -0.6f, 1.3f, 1.05f, 1.2f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(-0.9f, 2.2f, 0.18f));
        // Belly drip: rDrip1
        rBase.m_171599_("rDrip1", CubeListBuilder.m_171558_()
            .m_171514_(7, 27).m_171488_(-0.35f, 0.0f, -0.32f, 0.7f, 1.1f, 0.64f, new CubeDeformation(0.0f))
            .m_171514_(124, 21).m_171488_(-0.5f, 0.95f, -0.47f, 1.0f, 0.8f, 0.94f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.7f, 2.35f, 0.3f));

        // ---- Left pad: lBase at (3.0f, 2.74f, 2.59f) ----
        PartDefinition lBase = root.m_171599_("lBase",
            CubeListBuilder.m_171558_(),
            PartPose.m_171419_(3.0f, 2.74f, 2.59f));

        // Pad: lPad (mochi part)
        PartDefinition lPad = lBase.m_171599_("lPad", CubeListBuilder.m_171558_()
            .m_171514_(15, 21).m_171488_(-2.75f, -1.75f, -0.55f, 5.5f, 3.5f, 1.25f, new CubeDeformation(0.0f))
            .m_171514_(0, 21).m_171488_(-1.75f, -2.75f, -0.05f, 3.5f, 5.5f, 0.25f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Pad: lPadR (rotated overlay)
        lPad.m_171599_("lPadR", CubeListBuilder.m_171558_()
            .m_171514_(29, 21).m_171488_(-2.6f, -1.6f, -0.35f, 5.2f, 3.2f, 0.85f, new CubeDeformation(0.0f))
            .m_171514_(8, 21).m_171488_(-1.6f, -2.6f, 0.15f, 3.2f, 5.2f, -0.15f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f));
        // Lump: lLump (mochi part)
        PartDefinition lLump = lBase.m_171599_("lLump", CubeListBuilder.m_171558_()
            .m_171514_(52, 21).m_171488_(-2.15f, -1.15f, 0.55f, 4.3f, 2.3f, 0.95f, new CubeDeformation(0.0f))
            .m_171514_(42, 21).m_171488_(-1.15f, -2.15f, 1.05f, 2.3f, 4.3f, -0.05f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Lump: lLumpR (rotated overlay)
        lLump.m_171599_("lLumpR", CubeListBuilder.m_171558_()
            .m_171514_(82, 21).m_171488_(-2.0f, -1.0f, 0.75f, 4.0f, 2.0f, 0.55f, new CubeDeformation(0.0f))
            .m_171514_(74, 21).m_171488_(-1.0f, -2.0f, 1.25f, 2.0f, 4.0f, -0.45f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f));

        // ---- Left arm: pivot at (0, 0, 0) ----
        PartDefinition lArm = lBase.m_171599_("lArm",
            CubeListBuilder.m_171558_(),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f,
                L_ARM_X, L_ARM_Y, 0.0f));
        // Upper: lUpper (mochi part)
        PartDefinition lUpper = lArm.m_171599_("lUpper", CubeListBuilder.m_171558_()
            .m_171514_(21, 0).m_171488_(-2.0f, -1.0f, -7.9f, 4.0f, 2.0f, 9.1f, new CubeDeformation(0.0f))
            .m_171514_(0, 0).m_171488_(-1.0f, -2.0f, -7.4f, 2.0f, 4.0f, 8.1f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Upper: lUpperR (rotated overlay)
        lUpper.m_171599_("lUpperR", CubeListBuilder.m_171558_()
            .m_171514_(67, 0).m_171488_(-1.85f, -0.85f, -7.7f, 3.7f, 1.7f, 8.7f, new CubeDeformation(0.0f))
            .m_171514_(48, 0).m_171488_(-0.85f, -1.85f, -7.2f, 1.7f, 3.7f, 7.7f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f));

        // ---- Left elbow: pivot offset = (0, 0, -8.2) ----
        PartDefinition lElbow = lArm.m_171599_("lElbow",
            CubeListBuilder.m_171558_(),
            PartPose.m_171423_(0.0f, 0.0f, -8.2f,
                L_ELBOW_X, L_ELBOW_Y, 0.0f));
        // Knot: lKnot (mochi part)
        PartDefinition lKnot = lElbow.m_171599_("lKnot", CubeListBuilder.m_171558_()
            .m_171514_(56, 13).m_171488_(-2.15f, -1.15f, -2.15f, 4.3f, 2.3f, 4.3f, new CubeDeformation(0.0f))
            .m_171514_(44, 13).m_171488_(-1.15f, -2.15f, -1.65f, 2.3f, 4.3f, 3.3f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Knot: lKnotR (rotated overlay)
        lKnot.m_171599_("lKnotR", CubeListBuilder.m_171558_()
            .m_171514_(112, 13).m_171488_(-2.0f, -1.0f, -1.95f, 4.0f, 2.0f, 3.9f, new CubeDeformation(0.0f))
            .m_171514_(102, 13).m_171488_(-1.0f, -2.0f, -1.45f, 2.0f, 4.0f, 2.9f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f));
        // Forearm: lFore (mochi part)
        PartDefinition lFore = lElbow.m_171599_("lFore", CubeListBuilder.m_171558_()
            .m_171514_(92, 0).m_171488_(-1.8f, -1.3f, -4.4f, 3.6f, 2.6f, 4.7f, new CubeDeformation(0.0f))
            .m_171514_(31, 13).m_171488_(-1.3f, -1.8f, -3.9f, 2.6f, 3.6f, 3.7f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Forearm: lForeR (rotated overlay)
        lFore.m_171599_("lForeR", CubeListBuilder.m_171558_()
            .m_171514_(74, 13).m_171488_(-1.65f, -1.15f, -4.2f, 3.3f, 2.3f, 4.3f, new CubeDeformation(0.0f))
            .m_171514_(90, 13).m_171488_(-1.15f, -1.65f, -3.7f, 2.3f, 3.3f, 3.3f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f));
        // Fist: lFist (mochi part)
        PartDefinition lFist = lElbow.m_171599_("lFist", CubeListBuilder.m_171558_()
            .m_171514_(109, 0).m_171488_(-2.15f, -1.75f, -3.95f, 4.3f, 3.5f, 3.7f, new CubeDeformation(0.0f))
            .m_171514_(16, 13).m_171488_(-1.75f, -2.15f, -3.9f, 3.5f, 4.3f, 3.6f, new CubeDeformation(0.0f))
            .m_171514_(0, 13).m_171488_(-1.7f, -1.7f, -4.2f, 3.4f, 3.4f, 4.2f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, -4.6f));
        // Fist: lWrist (mochi part)
        PartDefinition lWrist = lFist.m_171599_("lWrist", CubeListBuilder.m_171558_()
            .m_171514_(63, 21).m_171488_(-2.05f, -1.05f, -0.6f, 4.1f, 2.1f, 1.15f, new CubeDeformation(0.0f))
            .m_171514_(47, 21).m_171488_(-1.05f, -2.05f, -0.1f, 2.1f, 4.1f, 0.15f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Fist: lWristR (rotated overlay)
        lWrist.m_171599_("lWristR", CubeListBuilder.m_171558_()
            .m_171514_(92, 21).m_171488_(-1.9f, -0.9f, -0.4f, 3.8f, 1.8f, 0.75f, new CubeDeformation(0.0f))
            .m_171514_(78, 21).m_171488_(-0.9f, -1.9f, 0.1f, 1.8f, 3.8f, -0.25f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f));
        // String
        lElbow.m_171599_("lString", CubeListBuilder.m_171558_()
            .m_171514_(122, 21).m_171488_(-0.225f, 0.0f, -0.225f, 0.45f, 1.9f, 0.45f, new CubeDeformation(0.0f))
            .m_171514_(10, 27).m_171488_(-0.3375f, 1.7f, -0.3375f, 0.675f, 0.695f, 0.675f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 1.0807f, -0.8624f, 0.0f));

        // Belly drip: lDrip0
        lBase.m_171599_("lDrip0", CubeListBuilder.m_171558_()
            .m_171514_(116, 21).m_171488_(-0.45f, 0.0f, -0.4f, 0.9f, 1.9f, 0.8f, new CubeDeformation(0.0f))
            .m_171514_(107, 21).m_171488_(-0.65f, 1.7f, -0.6f, 1.3f, 1.05f, 1.2f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.9f, 2.2f, 0.18f));
        // Belly drip: lDrip1
        lBase.m_171599_("lDrip1", CubeListBuilder.m_171558_()
            .m_171514_(13, 27).m_171488_(-0.35f, 0.0f, -0.32f, 0.7f, 1.1f, 0.64f, new CubeDeformation(0.0f))
            .m_171514_(0, 27).m_171488_(-0.5f, 0.95f, -0.47f, 1.0f, 0.8f, 0.94f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(-0.7f, 2.35f, 0.3f));

        // The 128 and 64 passed here go with the texture offsets used above, whose first arguments
        // reach 124 and second arguments reach 27.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    /**
     * Recomputes every animated value from the sway, strikeRight and strikeLeft fields and the
     * pose constants, so nothing carries over from the previous call. Those fields must be set
     * before this runs for the new values to show. Each joint angle is rest plus (mid − rest)
     * times the first-phase weight plus (full − mid) times the second-phase weight, plus a sway
     * term on the X and Z angles that shrinks as the strike grows.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {

        // Sway is not bounded, unlike the strike values, so a sway of 2 doubles every sway term.
        // It fades linearly with strike progress: at progress 0.5 only half of it remains, and at
        // 1 none does.
        float fist   = this.sway;
        // Both strike values are held to the 0 and 1 arguments before use. A value such as 1.3
        // gives exactly the full-strike pose, and a negative value gives the rest pose.
        float strikeR = Mth.m_14036_(this.strikeRight, 0.0f, 1.0f);
        float strikeL = Mth.m_14036_(this.strikeLeft,  0.0f, 1.0f);

        // Two-phase strike per arm: first half rest→mid pose, second half mid→full-strike pose.
        float extR = Mth.m_14036_(strikeR * 2.0f, 0.0f, 1.0f);
        // The two weights split progress into halves. At strikeR 0.25, extR is 0.5 and retrR is 0.
        // At 0.75, extR is 1 and retrR is 0.5. So only one weight is changing at any moment, and
        // at 0.5 the pose equals the mid constants exactly.
        float retrR = Mth.m_14036_(strikeR * 2.0f - 1.0f, 0.0f, 1.0f);
        float extL  = Mth.m_14036_(strikeL * 2.0f, 0.0f, 1.0f);
        float retrL = Mth.m_14036_(strikeL * 2.0f - 1.0f, 0.0f, 1.0f);

        // Right arm
        this.rArm.f_104203_   = R_ARM_X   + (R_ARM_X_M   - R_ARM_X)  * extR + (R_ARM_X_S   - R_ARM_X_M)  * retrR + SWAY_ARM_X * fist * (1.0f - strikeR);
        // The Y angle has no sway term, so idle motion never turns the arm sideways. At strikeR 1
        // it lands exactly on R_ARM_Y_S, 0.7502.
        this.rArm.f_104204_   = R_ARM_Y   + (R_ARM_Y_M   - R_ARM_Y)  * extR + (R_ARM_Y_S   - R_ARM_Y_M)  * retrR;
        // This angle carries only the sway term, so with sway 0 it stays at 0 regardless of
        // strike.
        this.rArm.f_104205_   = -SWAY_ARM_Z * fist * (1.0f - strikeR);
        // The elbow follows the same two-phase blend. Its X angle goes from -0.2639 to 0.0167 at
        // the midpoint and to 0.8183 at full strike, while sway adds up to 0.06 at rest.
        this.rElbow.f_104203_ = R_ELBOW_X + (R_ELBOW_X_M - R_ELBOW_X) * extR + (R_ELBOW_X_S - R_ELBOW_X_M) * retrR + SWAY_ELBOW_X * fist * (1.0f - strikeR);
        this.rElbow.f_104204_ = R_ELBOW_Y + (R_ELBOW_Y_M - R_ELBOW_Y) * extR + (R_ELBOW_Y_S - R_ELBOW_Y_M) * retrR;

        // Left arm (right arm mirrored on Y; X sway reversed)
        this.lArm.f_104203_   = L_ARM_X   + (L_ARM_X_M   - L_ARM_X)  * extL + (L_ARM_X_S   - L_ARM_X_M)  * retrL - SWAY_ARM_X * fist * (1.0f - strikeL);
        this.lArm.f_104204_   = L_ARM_Y   + (L_ARM_Y_M   - L_ARM_Y)  * extL + (L_ARM_Y_S   - L_ARM_Y_M)  * retrL;
        // Unlike the X sway, this term has the same sign on both arms. Sway 1 with no strike sets
        // both arms to -0.04.
        this.lArm.f_104205_   = -SWAY_ARM_Z * fist * (1.0f - strikeL);
        this.lElbow.f_104203_ = L_ELBOW_X + (L_ELBOW_X_M - L_ELBOW_X) * extL + (L_ELBOW_X_S - L_ELBOW_X_M) * retrL - SWAY_ELBOW_X * fist * (1.0f - strikeL);
        this.lElbow.f_104204_ = L_ELBOW_Y + (L_ELBOW_Y_M - L_ELBOW_Y) * extL + (L_ELBOW_Y_S - L_ELBOW_Y_M) * retrL;

        // Forearms stretch along their local Z during the second strike phase.
        float forepos_R = 1.0f + STRETCH * retrR;
        float forepos_L = 1.0f + STRETCH * retrL;
        this.rFore.f_233555_  = forepos_R;
        // The fist offset is recomputed from the same factor so it stays at the forearm's tip. At
        // factor 1.2 the offset is -4.6 × 1.2 = -5.52. If the stretch were set without this line,
        // the fist would stay at its built -4.6 while the forearm grew past it.
        this.rFist.f_104202_  = -FORE * forepos_R;
        this.lFore.f_233555_  = forepos_L;
        this.lFist.f_104202_  = -FORE * forepos_L;
    }

    /**
     * Only the two base parts receive the pose stack, buffer, light, overlay and colour. Every
     * other part, animated or not, was built beneath rBase or lBase in createBodyLayer.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer,
                               int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        rBase.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        lBase.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
