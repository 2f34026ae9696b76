/*
 * Builds and animates a three-part blade model whose kind, fixed at construction, picks how the
 * one shared part tree is drawn. createBodyLayer builds a parent blade arc with two trailing arcs
 * nested under it, and the constructor takes those three parts back out of the baked root. Each
 * frame the setup method writes the entity's roll onto the parent, stretches its height unless the
 * kind is CUT, pulses both trails by age and, for CROSS only, stores a spin angle in a field. The
 * render method reads that field, so setup must run before render in the same frame. Render then
 * draws the parent once, or for CROSS twice, with each copy rotated by the spin plus or minus a
 * quarter of π.
 */
package com.garrezo.inomissing.models.projectiles;

import com.garrezo.inomissing.entities.projectiles.RolledBlade;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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
 * Model of a kama blade projectile.
 *
 * <p>The three visual kinds share this single {@link LayerDefinition} and are distinguished at
 * render time:
 * <ul>
 *   <li>{@link Kind#CUT} -- the blade at its normal height, rendered once;</li>
 *   <li>{@link Kind#WHIRL} -- the blade stretched in height, rendered once;</li>
 *   <li>{@link Kind#CROSS} -- the stretched blade rendered twice, crossed in an X and spinning
 *       with the entity's age.</li>
 * </ul>
 */
public class KamaBladeModel<T extends Entity> extends EntityModel<T> {

    /**
     * One location serves all three kinds, because they differ only in how setup and render treat
     * the parts, not in geometry. Namespace "inomissing", path "kama_blade" and layer "main"
     * identify which baked root the constructor receives.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "kama_blade"), "main");

    /** How each kind is drawn from the same layer definition. */
    public enum Kind { CUT, WHIRL, CROSS }

    /**
     * Angle added per unit of age while spinning, used only by CROSS. For example, age 20 gives a
     * spin of 20 * 0.55 = 11.0 before the ± quarter-π offset of each copy.
     */
    private static final float CROSS_SPIN = 0.55F;

    /**
     * Set once in the constructor and never reassigned. Setup reads it to choose the height
     * stretch and whether to spin, and render reads it to choose between one draw and two crossed
     * draws.
     */
    private final Kind kind;

    /**
     * Written by setup and read by render, so it carries the age-derived angle from one call to
     * the other. For CUT and WHIRL it is forced to 0, and render takes the single-draw branch for
     * those kinds without reading it.
     */
    private float spin;

    /**
     * Parent of both trails, so the roll and height stretch set on it in setup also carry the
     * trails nested under it.
     */
    private final ModelPart blade;
    /**
     * Kept only so setup can change this trail's pulse on its own; it is drawn as part of blade,
     * never by itself.
     */
    private final ModelPart trail0;
    /**
     * Same role as trail0, with its own pulse amplitude and phase.
     */
    private final ModelPart trail1;

    /**
     * The root must have the tree createBodyLayer builds, with "blade" directly under it and
     * "trail0" and "trail1" under "blade". The names here mirror that nesting, so renaming a part
     * in one place means renaming it in the other.
     */
    public KamaBladeModel(ModelPart root, Kind kind) {
        this.kind = kind;
        // The trails are looked up through blade rather than root because createBodyLayer creates
        // them as its children.
        this.blade = root.m_171324_("blade");
        this.trail0 = this.blade.m_171324_("trail0");
        this.trail1 = this.blade.m_171324_("trail1");
    }

    /**
     * Builds the geometry from scratch on each call. No field of this class is touched, so it can
     * be called before any model instance exists.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Every part below hangs off this root. The blade sits at the origin with no rotation, so
        // all roll comes from setup.
        PartDefinition root = mesh.m_171576_();

        // Parent "blade" part: rolled around Z with the entity's blade roll; carries both trails.
        PartDefinition blade = root.m_171599_("blade", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // -- seg00 to seg21: the main blade, an arc of segments mirrored around x = 0 --------------
        blade.m_171599_("seg00",
                CubeListBuilder.m_171558_().m_171514_(60, 10)
                .m_171488_(-0.75F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(0, 11)
                .m_171488_(-0.75F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(4, 11)
                .m_171488_(-0.75F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-11.031F, 0.0F, 7.276F, 0.0F, 1.1662F, 0.0F));
        // Segments come in mirrored pairs: seg(21-k) takes seg k's x with its sign flipped, the
        // same z and the third angle negated. For example, seg00 is at -11.031 with 1.1662 and
        // seg21 is at 11.031 with -1.1662. Editing one side of the arc without its partner makes
        // it lopsided.
        blade.m_171599_("seg01",
                CubeListBuilder.m_171558_().m_171514_(8, 11)
                .m_171488_(-0.75F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(12, 11)
                .m_171488_(-0.75F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(16, 11)
                .m_171488_(-0.75F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.44F, 0.0F, 6.083F, 0.0F, 1.0551F, 0.0F));
        // Within a segment the three cubes are stacked along z with no gaps: each starts where the
        // previous one ends. Here that is 0, then 0.25 (depth 0.5), then 0.75. A changed depth
        // must shift the following cube's start by the same amount.
        blade.m_171599_("seg02",
                CubeListBuilder.m_171558_().m_171514_(20, 11)
                .m_171488_(-0.75F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(55, 4)
                .m_171488_(-0.75F, -0.125F, 0.25F, 1.75F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(24, 11)
                .m_171488_(-0.75F, -0.125F, 0.75F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-9.719F, 0.0F, 4.962F, 0.0F, 0.944F, 0.0F));
        // From here the cross-section doubles from 0.25 to 0.5 (y starts at -0.25 instead of
        // -0.125). This thicker profile runs through seg18, so the three segments at each tip stay
        // thinner.
        blade.m_171599_("seg03",
                CubeListBuilder.m_171558_().m_171514_(0, 6)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(5, 6)
                .m_171488_(-0.75F, -0.25F, 0.5F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(10, 6)
                .m_171488_(-0.75F, -0.25F, 1.0F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.879F, 0.0F, 3.928F, 0.0F, 0.833F, 0.0F));
        // Total depth grows toward the middle. seg04 spans 0.5 + 0.75 + 0.5 = 1.75, against 0.75
        // for seg00. This widens the arc's body while its tips stay narrow.
        blade.m_171599_("seg04",
                CubeListBuilder.m_171558_().m_171514_(15, 6)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(48, 2)
                .m_171488_(-0.75F, -0.25F, 0.5F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(20, 6)
                .m_171488_(-0.75F, -0.25F, 1.25F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.93F, 0.0F, 2.994F, 0.0F, 0.7219F, 0.0F));
        // Neighbouring segments differ in the third angle by about 0.111 (0.7219 - 0.6109 =
        // 0.111). The arc bends by a near-constant step, and each x and z position follows the
        // same curve.
        blade.m_171599_("seg05",
                CubeListBuilder.m_171558_().m_171514_(25, 6)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(0, 0)
                .m_171488_(-0.75F, -0.25F, 0.5F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(30, 6)
                .m_171488_(-0.75F, -0.25F, 1.5F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.883F, 0.0F, 2.17F, 0.0F, 0.6109F, 0.0F));
        blade.m_171599_("seg06",
                CubeListBuilder.m_171558_().m_171514_(53, 2)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(6, 0)
                .m_171488_(-0.75F, -0.25F, 0.75F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(35, 6)
                .m_171488_(-0.75F, -0.25F, 1.75F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.751F, 0.0F, 1.468F, 0.0F, 0.4999F, 0.0F));
        // Each blade cube runs from -0.75 with width 1.75, so it reaches 1.0 and sits slightly
        // off-centre on its pivot. All segments share this, which keeps their overlaps uniform
        // along the arc.
        blade.m_171599_("seg07",
                CubeListBuilder.m_171558_().m_171514_(58, 2)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(12, 0)
                .m_171488_(-0.75F, -0.25F, 0.75F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 4)
                .m_171488_(-0.75F, -0.25F, 1.75F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.548F, 0.0F, 0.895F, 0.0F, 0.3887F, 0.0F));
        blade.m_171599_("seg08",
                CubeListBuilder.m_171558_().m_171514_(5, 4)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(18, 0)
                .m_171488_(-0.75F, -0.25F, 0.75F, 1.75F, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171514_(10, 4)
                .m_171488_(-0.75F, -0.25F, 2.0F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.289F, 0.0F, 0.46F, 0.0F, 0.2777F, 0.0F));
        blade.m_171599_("seg09",
                CubeListBuilder.m_171558_().m_171514_(15, 4)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(24, 0)
                .m_171488_(-0.75F, -0.25F, 0.75F, 1.75F, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171514_(30, 0)
                .m_171488_(-0.75F, -0.25F, 2.0F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.99F, 0.0F, 0.166F, 0.0F, 0.1667F, 0.0F));
        // First of the two centre segments. Its total depth of 1.0 + 1.0 + 1.0 = 3.0 is the
        // largest in the arc, and its angle of 0.0555 is half the usual step. The bend therefore
        // passes through zero between seg10 and seg11 instead of on a segment.
        blade.m_171599_("seg10",
                CubeListBuilder.m_171558_().m_171514_(36, 0)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(42, 0)
                .m_171488_(-0.75F, -0.25F, 1.0F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(48, 0)
                .m_171488_(-0.75F, -0.25F, 2.0F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.666F, 0.0F, 0.018F, 0.0F, 0.0555F, 0.0F));
        // Mirror of seg10. It is placed at +0.666 with the angle negated, so the two centre pieces
        // meet symmetrically across x = 0 at the arc's shallowest z of 0.018.
        blade.m_171599_("seg11",
                CubeListBuilder.m_171558_().m_171514_(54, 0)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 2)
                .m_171488_(-0.75F, -0.25F, 1.0F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(6, 2)
                .m_171488_(-0.75F, -0.25F, 2.0F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.666F, 0.0F, 0.018F, 0.0F, -0.0555F, 0.0F));
        blade.m_171599_("seg12",
                CubeListBuilder.m_171558_().m_171514_(20, 4)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(12, 2)
                .m_171488_(-0.75F, -0.25F, 0.75F, 1.75F, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171514_(18, 2)
                .m_171488_(-0.75F, -0.25F, 2.0F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.99F, 0.0F, 0.166F, 0.0F, -0.1667F, 0.0F));
        blade.m_171599_("seg13",
                CubeListBuilder.m_171558_().m_171514_(25, 4)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(24, 2)
                .m_171488_(-0.75F, -0.25F, 0.75F, 1.75F, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171514_(30, 4)
                .m_171488_(-0.75F, -0.25F, 2.0F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.289F, 0.0F, 0.46F, 0.0F, -0.2777F, 0.0F));
        blade.m_171599_("seg14",
                CubeListBuilder.m_171558_().m_171514_(35, 4)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(30, 2)
                .m_171488_(-0.75F, -0.25F, 0.75F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(40, 4)
                .m_171488_(-0.75F, -0.25F, 1.75F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.548F, 0.0F, 0.895F, 0.0F, -0.3887F, 0.0F));
        blade.m_171599_("seg15",
                CubeListBuilder.m_171558_().m_171514_(45, 4)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(36, 2)
                .m_171488_(-0.75F, -0.25F, 0.75F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(40, 6)
                .m_171488_(-0.75F, -0.25F, 1.75F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.751F, 0.0F, 1.468F, 0.0F, -0.4999F, 0.0F));
        blade.m_171599_("seg16",
                CubeListBuilder.m_171558_().m_171514_(45, 6)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(42, 2)
                .m_171488_(-0.75F, -0.25F, 0.5F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(50, 6)
                .m_171488_(-0.75F, -0.25F, 1.5F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.883F, 0.0F, 2.17F, 0.0F, -0.6109F, 0.0F));
        blade.m_171599_("seg17",
                CubeListBuilder.m_171558_().m_171514_(55, 6)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(50, 4)
                .m_171488_(-0.75F, -0.25F, 0.5F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(0, 7)
                .m_171488_(-0.75F, -0.25F, 1.25F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.93F, 0.0F, 2.994F, 0.0F, -0.7219F, 0.0F));
        blade.m_171599_("seg18",
                CubeListBuilder.m_171558_().m_171514_(5, 7)
                .m_171488_(-0.75F, -0.25F, 0.0F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(10, 7)
                .m_171488_(-0.75F, -0.25F, 0.5F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(15, 7)
                .m_171488_(-0.75F, -0.25F, 1.0F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.879F, 0.0F, 3.928F, 0.0F, -0.833F, 0.0F));
        // The thin 0.25 cross-section returns here for the last three segments, matching seg00 to
        // seg02 on the other tip.
        blade.m_171599_("seg19",
                CubeListBuilder.m_171558_().m_171514_(28, 11)
                .m_171488_(-0.75F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(20, 7)
                .m_171488_(-0.75F, -0.125F, 0.25F, 1.75F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(32, 11)
                .m_171488_(-0.75F, -0.125F, 0.75F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(9.719F, 0.0F, 4.962F, 0.0F, -0.944F, 0.0F));
        blade.m_171599_("seg20",
                CubeListBuilder.m_171558_().m_171514_(36, 11)
                .m_171488_(-0.75F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(40, 11)
                .m_171488_(-0.75F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(44, 11)
                .m_171488_(-0.75F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.44F, 0.0F, 6.083F, 0.0F, -1.0551F, 0.0F));
        // Outermost segment. Its z of 7.276 is the largest of the blade, the same as seg00, so
        // both tips reach equally far back.
        blade.m_171599_("seg21",
                CubeListBuilder.m_171558_().m_171514_(48, 11)
                .m_171488_(-0.75F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(52, 11)
                .m_171488_(-0.75F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(56, 11)
                .m_171488_(-0.75F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(11.031F, 0.0F, 7.276F, 0.0F, -1.1662F, 0.0F));

        // -- trail0: a thin arc trailing behind the blade --------------------------------------------
        PartDefinition trail0 = blade.m_171599_("trail0", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Trail cubes are 2.0 wide and start at -1.0, so unlike the blade cubes they are centred
        // on their pivots. This trail has 14 parts in seven mirrored pairs, t0_00 with t0_13 and
        // so on inward.
        trail0.m_171599_("t0_00",
                CubeListBuilder.m_171558_().m_171514_(25, 7)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(30, 7)
                .m_171488_(-1.0F, -0.125F, 0.25F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(35, 7)
                .m_171488_(-1.0F, -0.125F, 0.5F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.889F, 0.0F, 6.935F, 0.0F, 0.9076F, 0.0F));
        // The angle step here is about 0.1396 (0.9076 - 0.7679), wider than the blade's 0.111. So
        // this arc curves more sharply over fewer, longer pieces.
        trail0.m_171599_("t0_01",
                CubeListBuilder.m_171558_().m_171514_(40, 7)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(45, 7)
                .m_171488_(-1.0F, -0.125F, 0.25F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(50, 7)
                .m_171488_(-1.0F, -0.125F, 0.5F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.836F, 0.0F, 5.766F, 0.0F, 0.7679F, 0.0F));
        trail0.m_171599_("t0_02",
                CubeListBuilder.m_171558_().m_171514_(55, 7)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(0, 8)
                .m_171488_(-1.0F, -0.125F, 0.25F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(5, 8)
                .m_171488_(-1.0F, -0.125F, 0.5F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.63F, 0.0F, 4.754F, 0.0F, 0.6283F, 0.0F));
        trail0.m_171599_("t0_03",
                CubeListBuilder.m_171558_().m_171514_(10, 8)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(15, 8)
                .m_171488_(-1.0F, -0.125F, 0.25F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(20, 8)
                .m_171488_(-1.0F, -0.125F, 0.75F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.296F, 0.0F, 3.92F, 0.0F, 0.4887F, 0.0F));
        trail0.m_171599_("t0_04",
                CubeListBuilder.m_171558_().m_171514_(25, 8)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(30, 8)
                .m_171488_(-1.0F, -0.125F, 0.25F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(35, 8)
                .m_171488_(-1.0F, -0.125F, 0.75F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.858F, 0.0F, 3.28F, 0.0F, 0.3491F, 0.0F));
        trail0.m_171599_("t0_05",
                CubeListBuilder.m_171558_().m_171514_(40, 8)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(45, 8)
                .m_171488_(-1.0F, -0.125F, 0.25F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(50, 8)
                .m_171488_(-1.0F, -0.125F, 0.75F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.345F, 0.0F, 2.846F, 0.0F, 0.2094F, 0.0F));
        // The centre pair again uses half a step, ±0.0698. Its z of 2.627 is this trail's minimum,
        // lying behind the blade's centre at 0.018.
        trail0.m_171599_("t0_06",
                CubeListBuilder.m_171558_().m_171514_(55, 8)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(0, 9)
                .m_171488_(-1.0F, -0.125F, 0.5F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(5, 9)
                .m_171488_(-1.0F, -0.125F, 1.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.787F, 0.0F, 2.627F, 0.0F, 0.0698F, 0.0F));
        trail0.m_171599_("t0_07",
                CubeListBuilder.m_171558_().m_171514_(10, 9)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(15, 9)
                .m_171488_(-1.0F, -0.125F, 0.5F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(20, 9)
                .m_171488_(-1.0F, -0.125F, 1.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.787F, 0.0F, 2.627F, 0.0F, -0.0698F, 0.0F));
        trail0.m_171599_("t0_08",
                CubeListBuilder.m_171558_().m_171514_(25, 9)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(30, 9)
                .m_171488_(-1.0F, -0.125F, 0.25F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(35, 9)
                .m_171488_(-1.0F, -0.125F, 0.75F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.345F, 0.0F, 2.846F, 0.0F, -0.2094F, 0.0F));
        trail0.m_171599_("t0_09",
                CubeListBuilder.m_171558_().m_171514_(40, 9)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(45, 9)
                .m_171488_(-1.0F, -0.125F, 0.25F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(50, 9)
                .m_171488_(-1.0F, -0.125F, 0.75F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.858F, 0.0F, 3.28F, 0.0F, -0.3491F, 0.0F));
        trail0.m_171599_("t0_10",
                CubeListBuilder.m_171558_().m_171514_(55, 9)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(0, 10)
                .m_171488_(-1.0F, -0.125F, 0.25F, 2.0F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(5, 10)
                .m_171488_(-1.0F, -0.125F, 0.75F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.296F, 0.0F, 3.92F, 0.0F, -0.4887F, 0.0F));
        trail0.m_171599_("t0_11",
                CubeListBuilder.m_171558_().m_171514_(10, 10)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(15, 10)
                .m_171488_(-1.0F, -0.125F, 0.25F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(20, 10)
                .m_171488_(-1.0F, -0.125F, 0.5F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.63F, 0.0F, 4.754F, 0.0F, -0.6283F, 0.0F));
        trail0.m_171599_("t0_12",
                CubeListBuilder.m_171558_().m_171514_(25, 10)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(30, 10)
                .m_171488_(-1.0F, -0.125F, 0.25F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(35, 10)
                .m_171488_(-1.0F, -0.125F, 0.5F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.836F, 0.0F, 5.766F, 0.0F, -0.7679F, 0.0F));
        // Last part, mirroring t0_00 at x = ±8.889 and z = 6.935. Its z is just short of the blade
        // tips at 7.276.
        trail0.m_171599_("t0_13",
                CubeListBuilder.m_171558_().m_171514_(40, 10)
                .m_171488_(-1.0F, -0.125F, 0.0F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(45, 10)
                .m_171488_(-1.0F, -0.125F, 0.25F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(50, 10)
                .m_171488_(-1.0F, -0.125F, 0.5F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.889F, 0.0F, 6.935F, 0.0F, -0.9076F, 0.0F));

        // -- trail1: a second, flatter arc further behind the blade ----------------------------------
        PartDefinition trail1 = blade.m_171599_("trail1", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // These cubes run from -1.0 with width 1.75, reaching only 0.75, so they sit off-centre
        // the opposite way to the blade's cubes. This trail has 11 parts, an odd count, so one of
        // them sits alone on the centre line.
        trail1.m_171599_("t1_00",
                CubeListBuilder.m_171558_().m_171514_(60, 11)
                .m_171488_(-1.0F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(0, 12)
                .m_171488_(-1.0F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(4, 12)
                .m_171488_(-1.0F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.528F, 0.0F, 7.259F, 0.0F, 0.6664F, 0.0F));
        // The angle step is about 0.1332 (0.6664 - 0.5332), and z stays between 5.0 and 7.259.
        // This keeps the arc shallower than trail0's span of 2.627 to 6.935.
        trail1.m_171599_("t1_01",
                CubeListBuilder.m_171558_().m_171514_(8, 12)
                .m_171488_(-1.0F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(12, 12)
                .m_171488_(-1.0F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(16, 12)
                .m_171488_(-1.0F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.367F, 0.0F, 6.465F, 0.0F, 0.5332F, 0.0F));
        trail1.m_171599_("t1_02",
                CubeListBuilder.m_171558_().m_171514_(20, 12)
                .m_171488_(-1.0F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(24, 12)
                .m_171488_(-1.0F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(28, 12)
                .m_171488_(-1.0F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.111F, 0.0F, 5.833F, 0.0F, 0.3999F, 0.0F));
        trail1.m_171599_("t1_03",
                CubeListBuilder.m_171558_().m_171514_(32, 12)
                .m_171488_(-1.0F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(36, 12)
                .m_171488_(-1.0F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(40, 12)
                .m_171488_(-1.0F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.782F, 0.0F, 5.373F, 0.0F, 0.2665F, 0.0F));
        trail1.m_171599_("t1_04",
                CubeListBuilder.m_171558_().m_171514_(44, 12)
                .m_171488_(-1.0F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(48, 12)
                .m_171488_(-1.0F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(52, 12)
                .m_171488_(-1.0F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.403F, 0.0F, 5.094F, 0.0F, 0.1333F, 0.0F));
        // The unpaired centre part. It uses the three-value pose with only an offset and no
        // rotation, so it faces straight along z. Its neighbours t1_04 and t1_06 sit at ±1.403
        // with a full step of ±0.1333, not the half step the even-count arcs use at their middle.
        trail1.m_171599_("t1_05",
                CubeListBuilder.m_171558_().m_171514_(56, 12)
                .m_171488_(-1.0F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(55, 10)
                .m_171488_(-1.0F, -0.125F, 0.25F, 1.75F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(60, 12)
                .m_171488_(-1.0F, -0.125F, 0.75F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 5.0F));
        // Mirror of t1_04: x and the third angle have their signs flipped, and z is the same
        // 5.094.
        trail1.m_171599_("t1_06",
                CubeListBuilder.m_171558_().m_171514_(0, 13)
                .m_171488_(-1.0F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(4, 13)
                .m_171488_(-1.0F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(8, 13)
                .m_171488_(-1.0F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.403F, 0.0F, 5.094F, 0.0F, -0.1333F, 0.0F));
        trail1.m_171599_("t1_07",
                CubeListBuilder.m_171558_().m_171514_(12, 13)
                .m_171488_(-1.0F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(16, 13)
                .m_171488_(-1.0F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(20, 13)
                .m_171488_(-1.0F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.782F, 0.0F, 5.373F, 0.0F, -0.2665F, 0.0F));
        trail1.m_171599_("t1_08",
                CubeListBuilder.m_171558_().m_171514_(24, 13)
                .m_171488_(-1.0F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(28, 13)
                .m_171488_(-1.0F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(32, 13)
                .m_171488_(-1.0F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.111F, 0.0F, 5.833F, 0.0F, -0.3999F, 0.0F));
        trail1.m_171599_("t1_09",
                CubeListBuilder.m_171558_().m_171514_(36, 13)
                .m_171488_(-1.0F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(40, 13)
                .m_171488_(-1.0F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(44, 13)
                .m_171488_(-1.0F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.367F, 0.0F, 6.465F, 0.0F, -0.5332F, 0.0F));
        trail1.m_171599_("t1_10",
                CubeListBuilder.m_171558_().m_171514_(48, 13)
                .m_171488_(-1.0F, -0.125F, 0.0F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(52, 13)
                .m_171488_(-1.0F, -0.125F, 0.25F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(56, 13)
                .m_171488_(-1.0F, -0.125F, 0.5F, 1.75F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.528F, 0.0F, 7.259F, 0.0F, -0.6664F, 0.0F));

        // The parent and both trails are nested in this one mesh. Whatever setup later applies to
        // blade therefore reaches all 47 segment parts through the tree.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Only the entity and age are read here. Every value it sets is overwritten on every call, so
     * no state from an earlier frame or entity leaks into this one.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float age,
                          float netHeadYaw, float headPitch) {
        // Any entity that is not a RolledBlade gets zero roll. This model can be driven by another
        // entity type without failing, and it then shows the blade flat.
        this.blade.f_104205_ = entity instanceof RolledBlade rolled ? rolled.bladeRoll() : 0.0F;
        // Cut blades keep their normal height; whirl and cross blades are stretched.
        this.blade.f_233554_ = this.kind == Kind.CUT ? 1.0F : 1.8F;
        // The trails pulse slightly, out of phase with each other.
        this.trail0.f_233553_ = 1.0F + Mth.m_14031_(age * 1.7F) * 0.05F;
        // The +1.0 in the argument puts this trail out of step with trail0. Its 0.07 multiplier,
        // against trail0's 0.05, gives it the larger swing.
        this.trail1.f_233553_ = 1.0F + Mth.m_14031_(age * 1.7F + 1.0F) * 0.07F;
        // Reset to 0 for the other kinds instead of being left alone. If the kind could change, a
        // stale angle would then never carry over. At age 10 a CROSS blade gets 5.5.
        this.spin = this.kind == Kind.CROSS ? age * CROSS_SPIN : 0.0F;
    }

    /**
     * Relies on setup having already run this frame. It uses the roll, stretch and trail pulses
     * set on the parts, and for CROSS the stored spin.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay,
                               float red, float green, float blue, float alpha) {
        // CUT and WHIRL differ only in the height stretch set during setup, so both share this
        // single unrotated draw.
        if (this.kind != Kind.CROSS) {
            // Drawing the parent also draws both trails nested under it.
            this.blade.m_104306_(pose, consumer, light, overlay, red, green, blue, alpha);
            return;
        }
        // Two copies of the blade, at +45 and -45 degrees around the spin.
        for (int side = -1; side <= 1; side += 2) {
            // Each copy's rotation is bracketed by this call and the one after the draw. The
            // second copy therefore starts from the caller's pose instead of adding to the first
            // copy's rotation.
            pose.m_85836_();
            // side is -1 and then +1, so the two copies sit exactly a half-π apart around the
            // shared spin. With a spin of 11.0 they are drawn at about 10.215 and 11.785.
            pose.m_252781_(Axis.f_252403_.m_252961_(this.spin + side * 3.1415927F / 4.0F));
            // Both copies reuse the same part, so they share one roll, one stretch and one trail
            // pulse. Only the added rotation tells them apart.
            this.blade.m_104306_(pose, consumer, light, overlay, red, green, blue, alpha);
            // Restores the pose so the caller's stack is left as it was handed in, both between
            // the two copies and after the loop.
            pose.m_85849_();
        }
    }
}
