/*
 * Builds and draws a spoked wheel entity model whose look comes from three public fields: spin,
 * heat and grow. createBodyLayer lays out a named part tree: wheel holds spin and two ghost sets,
 * and spin holds the spokes, grooves, rim segments and a heat shell. The constructor fetches those
 * parts by the same names. A caller sets the fields, then setupAnim turns them into a scale and
 * rotations, and the render method draws three passes that share the parts' visibility and skip
 * flags. hubHeight repeats the eased scale so callers can place things at the hub without a model
 * instance.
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
 * The great wheel: sixteen spokes with rim segments and eight darker grooves on a spinning
 * part, a heat-tinted rim overlay, and two lagging translucent copies of the spokes that
 * trail the rotation.
 * <p>
 * In model space the wheel lies in the Y-Z plane and spins about its X axis.
 * {@link #spin} drives the rotation; the ghosts trail it by a fixed lag. {@link #grow} is a
 * separate 0..1 appearance scale, eased by a smoothstep and never below {@code WHEEL_MIN}.
 */
public class ShariGreatWheelModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "shari_great_wheel"), "main");

    public static final float SCALE = 4.0f;
    /** Hub-to-rim radius in model units. */
    public static final float RADIUS = 8.0f;

    /** Ghost lag behind the main spin (radians). */
    private static final float GHOST_LAG_1 = 0.35f, GHOST_LAG_2 = 0.70f;
    /**
     * These multiply the caller's alpha in the ghost pass. At an incoming alpha of 1, ghost1 draws
     * at 0.45 and ghost2 at 0.22, so the copy further behind is fainter.
     */
    private static final float GHOST_ALPHA_1 = 0.45f, GHOST_ALPHA_2 = 0.22f;
    /** Darkening applied to the grooves. */
    private static final float DARK = 0.62f;
    /** Tint of the heat overlay on the rim. */
    private static final float HEAT_R = 1.0f, HEAT_G = 0.42f, HEAT_B = 0.16f;
    /** Minimum appearance scale, so the wheel never shrinks to a point. */
    private static final float WHEEL_MIN = 0.20f;

    /** Spin of the main rotor about X, in radians. */
    public float spin = 0f;

    /**
     * Rim heat 0..1. The heat overlay is drawn while it is above 0.01, with its alpha
     * scaled by this value.
     */
    public float heat = 0f;

    /** Appearance scale, 0 (smallest) to 1 (full wheel). Independent of {@link #spin}. */
    public float grow = 1f;

    /** Root of the wheel (carries the grow scale) and its spinning and heat parts. */
    private final ModelPart wheel;
    /**
     * heatPart is a child of spinPart, so the heat shell turns with the spokes without a rotation
     * of its own.
     */
    private final ModelPart spinPart, heatPart;
    /** Ghost copies, parented directly to the wheel, each at its own lagging angle. */
    private final ModelPart ghost1, ghost2;

    /** The grooves, skipped in the main pass and drawn darkened in the spin pass. */
    private final ModelPart[] grooves;

    /**
     * Each name passed in matches a part name written in createBodyLayer. Renaming a part in one
     * place without the other leaves the lookups out of step with the layer.
     */
    public ShariGreatWheelModel(ModelPart root) {
        // The wheel is fetched first because every other part here is reached through it.
        this.wheel = root.m_171324_("wheel");
        this.spinPart = wheel.m_171324_("spin");
        // The heat part is fetched from spinPart, not from wheel, because that is where
        // createBodyLayer attaches it.
        this.heatPart = spinPart.m_171324_("heat");
        this.ghost1 = wheel.m_171324_("ghost1");
        // The ghosts hang off wheel, beside spinPart rather than under it. This is why setupAnim
        // gives them the full spin minus their lag instead of only the lag.
        this.ghost2 = wheel.m_171324_("ghost2");
        // Only the odd-numbered groove names exist in the layer. The eight entries are in rising
        // angle order, and both render loops walk this array, so a groove left out of it is never
        // skipped or darkened.
        this.grooves = new ModelPart[] {
                spinPart.m_171324_("groove1"), spinPart.m_171324_("groove3"), spinPart.m_171324_("groove5"),
                spinPart.m_171324_("groove7"), spinPart.m_171324_("groove9"), spinPart.m_171324_("groove11"),
                spinPart.m_171324_("groove13"), spinPart.m_171324_("groove15") };
    }

    /**
     * The wheel's hub height in blocks for a given {@code grow} in [0,1], using the same
     * eased appearance scale as the model.
     */
    public static float hubHeight(float grow) {
        // Clamping keeps the smoothstep on its 0..1 domain. For example, grow 1.5 becomes 1, and
        // grow -0.3 becomes 0, which gives the WHEEL_MIN floor.
        float g = Mth.m_14036_(grow, 0f, 1f);
        // This must stay identical to the formula in setupAnim, or the reported height drifts from
        // the drawn wheel. With grow 0.5, the ease is 0.25 * (3 - 1) = 0.5, so wheelScale = 0.2 +
        // 0.8 * 0.5 = 0.6.
        float wheelScale = WHEEL_MIN + (1f - WHEEL_MIN) * g * g * (3f - 2f * g); // same smoothstep
        // This divides by 16 model units per block. Continuing the grow 0.5 case, 32 * 0.6 / 16 =
        // 1.2 blocks. Grow 1 gives 2.0 blocks and grow 0 gives 0.4.
        return 32.0f * wheelScale / 16.0f;
    }

    /**
     * The part names given here are the keys the constructor looks up. The order of siblings sets
     * their order in the tree.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Every part below descends from this root through the single "wheel" child.
        PartDefinition root = mesh.m_171576_();

        // Wheel root; carries the grow scale.
        PartDefinition wheel = root.m_171599_("wheel", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));

        // The spinning assembly, rotated about X by `spin`.
        PartDefinition spin = wheel.m_171599_("spin", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));

        // 16 spokes at 22.5° spacing.
        spin.m_171599_("spoke0", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.50000F, 0F, 0F)), PartPose.m_171419_(0F, 0F, 0F));
        // Each spoke is the same 4 by 8 by 3.2326 box running from the hub at y 0 to y 8, which is
        // RADIUS. Successive spokes turn about X in steps of 0.39270 rad (22.5°), so sixteen steps
        // fill a full turn. The X inflation rises by 0.003 per spoke, from 0.500 to 0.545, so
        // spokes that overlap near the hub never have side faces in exactly the same plane.
        spin.m_171599_("spoke1", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.50300F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 0.39270F, 0F, 0F));
        spin.m_171599_("spoke2", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.50600F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 0.78540F, 0F, 0F));
        spin.m_171599_("spoke3", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.50900F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 1.17810F, 0F, 0F));
        spin.m_171599_("spoke4", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.51200F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 1.57080F, 0F, 0F));
        spin.m_171599_("spoke5", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.51500F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 1.96350F, 0F, 0F));
        spin.m_171599_("spoke6", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.51800F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 2.35620F, 0F, 0F));
        spin.m_171599_("spoke7", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.52100F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 2.74890F, 0F, 0F));
        spin.m_171599_("spoke8", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.52400F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 3.14160F, 0F, 0F));
        spin.m_171599_("spoke9", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.52700F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 3.53430F, 0F, 0F));
        spin.m_171599_("spoke10", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.53000F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 3.92700F, 0F, 0F));
        spin.m_171599_("spoke11", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.53300F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 4.31970F, 0F, 0F));
        spin.m_171599_("spoke12", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.53600F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 4.71240F, 0F, 0F));
        spin.m_171599_("spoke13", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.53900F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 5.10510F, 0F, 0F));
        spin.m_171599_("spoke14", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.54200F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 5.49780F, 0F, 0F));
        spin.m_171599_("spoke15", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.54500F, 0F, 0F)), PartPose.m_171423_(0F, 0F, 0F, 5.89050F, 0F, 0F));

        // 8 grooves at 45° spacing, offset between spokes (inflate 0.583 + 0.006 per groove, −0.1 inset).
        // They co-spin with the spokes.
        spin.m_171599_("groove1", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-2F, 2.56000F, -0.50000F, 4F, 4.54000F, 1F, new CubeDeformation(0.58300F, 0F, -0.10000F)), PartPose.m_171423_(0F, 0F, 0F, 0.58900F, 0F, 0F));
        // Grooves start at 0.58900 rad, one and a half spoke steps, and advance 0.78540 rad (45°).
        // Each one therefore sits midway between spokes 1 and 2, 3 and 4, and so on. The box runs
        // from y 2.56 to y 7.10, ending exactly where the rim segments begin. Its X inflation of
        // 0.583 or more is larger than any spoke's, so the groove stands out past the spoke faces,
        // while the negative Z inflation thins the 1-unit depth to 0.8.
        spin.m_171599_("groove3", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-2F, 2.56000F, -0.50000F, 4F, 4.54000F, 1F, new CubeDeformation(0.58900F, 0F, -0.10000F)), PartPose.m_171423_(0F, 0F, 0F, 1.37440F, 0F, 0F));
        spin.m_171599_("groove5", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-2F, 2.56000F, -0.50000F, 4F, 4.54000F, 1F, new CubeDeformation(0.59500F, 0F, -0.10000F)), PartPose.m_171423_(0F, 0F, 0F, 2.15980F, 0F, 0F));
        spin.m_171599_("groove7", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-2F, 2.56000F, -0.50000F, 4F, 4.54000F, 1F, new CubeDeformation(0.60100F, 0F, -0.10000F)), PartPose.m_171423_(0F, 0F, 0F, 2.94520F, 0F, 0F));
        spin.m_171599_("groove9", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-2F, 2.56000F, -0.50000F, 4F, 4.54000F, 1F, new CubeDeformation(0.60700F, 0F, -0.10000F)), PartPose.m_171423_(0F, 0F, 0F, 3.73060F, 0F, 0F));
        spin.m_171599_("groove11", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-2F, 2.56000F, -0.50000F, 4F, 4.54000F, 1F, new CubeDeformation(0.61300F, 0F, -0.10000F)), PartPose.m_171423_(0F, 0F, 0F, 4.51600F, 0F, 0F));
        spin.m_171599_("groove13", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-2F, 2.56000F, -0.50000F, 4F, 4.54000F, 1F, new CubeDeformation(0.61900F, 0F, -0.10000F)), PartPose.m_171423_(0F, 0F, 0F, 5.30140F, 0F, 0F));
        spin.m_171599_("groove15", CubeListBuilder.m_171558_().m_171514_(40, 26).m_171488_(-2F, 2.56000F, -0.50000F, 4F, 4.54000F, 1F, new CubeDeformation(0.62500F, 0F, -0.10000F)), PartPose.m_171423_(0F, 0F, 0F, 6.08680F, 0F, 0F));

        // 16 rim segments, one per spoke.
        spin.m_171599_("rimSeg0", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.61000F, 0.06000F, 0.02000F)), PartPose.m_171419_(0F, 0F, 0F));
        // Each rim segment uses its spoke's angle and Z width but covers only y 7.1 to 8.0, the
        // outer 0.9 units. Its X inflation starts at 0.61, above the spokes' range, and the 0.06 Y
        // and 0.02 Z inflation make it slightly larger than the spoke end it caps.
        spin.m_171599_("rimSeg1", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.61300F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 0.39270F, 0F, 0F));
        spin.m_171599_("rimSeg2", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.61600F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 0.78540F, 0F, 0F));
        spin.m_171599_("rimSeg3", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.61900F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 1.17810F, 0F, 0F));
        spin.m_171599_("rimSeg4", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.62200F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 1.57080F, 0F, 0F));
        spin.m_171599_("rimSeg5", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.62500F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 1.96350F, 0F, 0F));
        spin.m_171599_("rimSeg6", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.62800F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 2.35620F, 0F, 0F));
        spin.m_171599_("rimSeg7", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.63100F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 2.74890F, 0F, 0F));
        spin.m_171599_("rimSeg8", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.63400F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 3.14160F, 0F, 0F));
        spin.m_171599_("rimSeg9", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.63700F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 3.53430F, 0F, 0F));
        spin.m_171599_("rimSeg10", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.64000F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 3.92700F, 0F, 0F));
        spin.m_171599_("rimSeg11", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.64300F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 4.31970F, 0F, 0F));
        spin.m_171599_("rimSeg12", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.64600F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 4.71240F, 0F, 0F));
        spin.m_171599_("rimSeg13", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.64900F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 5.10510F, 0F, 0F));
        spin.m_171599_("rimSeg14", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.65200F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 5.49780F, 0F, 0F));
        spin.m_171599_("rimSeg15", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.65500F, 0.06000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 5.89050F, 0F, 0F));

        // Heat overlay over the whole rim (inherits the spin). Tinted at render time and shown
        // only while heat is above 0.01.
        PartDefinition heat = spin.m_171599_("heat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        // Each heat segment copies its rim segment's box and angle, with X and Y inflation 0.10
        // larger (0.71 against 0.61, and 0.16 against 0.06). This makes it a shell around the rim
        // segment, so the tinted overlay lies outside the rim faces rather than in the same plane.
        heat.m_171599_("heatSeg0", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.71000F, 0.16000F, 0.02000F)), PartPose.m_171419_(0F, 0F, 0F));
        heat.m_171599_("heatSeg1", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.71300F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 0.39270F, 0F, 0F));
        heat.m_171599_("heatSeg2", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.71600F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 0.78540F, 0F, 0F));
        heat.m_171599_("heatSeg3", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.71900F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 1.17810F, 0F, 0F));
        heat.m_171599_("heatSeg4", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.72200F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 1.57080F, 0F, 0F));
        heat.m_171599_("heatSeg5", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.72500F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 1.96350F, 0F, 0F));
        heat.m_171599_("heatSeg6", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.72800F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 2.35620F, 0F, 0F));
        heat.m_171599_("heatSeg7", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.73100F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 2.74890F, 0F, 0F));
        heat.m_171599_("heatSeg8", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.73400F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 3.14160F, 0F, 0F));
        heat.m_171599_("heatSeg9", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.73700F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 3.53430F, 0F, 0F));
        heat.m_171599_("heatSeg10", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.74000F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 3.92700F, 0F, 0F));
        heat.m_171599_("heatSeg11", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.74300F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 4.31970F, 0F, 0F));
        heat.m_171599_("heatSeg12", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.74600F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 4.71240F, 0F, 0F));
        heat.m_171599_("heatSeg13", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.74900F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 5.10510F, 0F, 0F));
        heat.m_171599_("heatSeg14", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.75200F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 5.49780F, 0F, 0F));
        heat.m_171599_("heatSeg15", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-2F, 7.10000F, -1.61630F, 4F, 0.90000F, 3.23260F, new CubeDeformation(0.75500F, 0.16000F, 0.02000F)), PartPose.m_171423_(0F, 0F, 0F, 5.89050F, 0F, 0F));

        // Ghosts: the spoke set offset in spin by a fixed lag, drawn in their own pass.
        PartDefinition ghost1 = wheel.m_171599_("ghost1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0F, 0F, 0F, -GHOST_LAG_1, 0F, 0F));
        // Ghost1 spokes repeat the main spoke angles. Their X inflation is 0.03 less than the
        // matching main spoke, and their Y and Z inflation is slightly negative, so each ghost
        // spoke sits just inside the main spoke's outline.
        ghost1.m_171599_("ghost1Spoke0", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.47000F, -0.03000F, -0.03000F)), PartPose.m_171419_(0F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke1", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.47300F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 0.39270F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke2", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.47600F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 0.78540F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke3", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.47900F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 1.17810F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke4", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.48200F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 1.57080F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke5", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.48500F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 1.96350F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke6", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.48800F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 2.35620F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke7", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.49100F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 2.74890F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke8", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.49400F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 3.14160F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke9", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.49700F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 3.53430F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke10", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.50000F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 3.92700F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke11", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.50300F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 4.31970F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke12", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.50600F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 4.71240F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke13", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.50900F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 5.10510F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke14", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.51200F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 5.49780F, 0F, 0F));
        ghost1.m_171599_("ghost1Spoke15", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.51500F, -0.03000F, -0.03000F)), PartPose.m_171423_(0F, 0F, 0F, 5.89050F, 0F, 0F));
        // The starting pose of -GHOST_LAG_2 only matters before setupAnim runs. setupAnim
        // overwrites this rotation with spin - GHOST_LAG_2 on every call.
        PartDefinition ghost2 = wheel.m_171599_("ghost2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0F, 0F, 0F, -GHOST_LAG_2, 0F, 0F));
        // Ghost2 spokes shrink by a further 0.03 on each axis compared with ghost1, so the three
        // spoke sets nest from largest (main) to smallest (ghost2).
        ghost2.m_171599_("ghost2Spoke0", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.44000F, -0.06000F, -0.06000F)), PartPose.m_171419_(0F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke1", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.44300F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 0.39270F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke2", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.44600F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 0.78540F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke3", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.44900F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 1.17810F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke4", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.45200F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 1.57080F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke5", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.45500F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 1.96350F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke6", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.45800F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 2.35620F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke7", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.46100F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 2.74890F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke8", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.46400F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 3.14160F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke9", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.46700F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 3.53430F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke10", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.47000F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 3.92700F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke11", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.47300F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 4.31970F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke12", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.47600F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 4.71240F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke13", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.47900F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 5.10510F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke14", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.48200F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 5.49780F, 0F, 0F));
        ghost2.m_171599_("ghost2Spoke15", CubeListBuilder.m_171558_().m_171514_(40, 20).m_171488_(-2F, 0F, -1.61630F, 4F, 8F, 3.23260F, new CubeDeformation(0.48500F, -0.06000F, -0.06000F)), PartPose.m_171423_(0F, 0F, 0F, 5.89050F, 0F, 0F));

        // The UV origins used above, (40,20), (40,26) and (40,27), all fall inside this 64 by 64
        // texture.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * None of the entity or animation parameters are read. The pose comes only from the grow and
     * spin fields, so a caller must set them before this call for the frame to reflect them. heat
     * is not used here and is only read at render time.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Wheel: scaled about the model origin by the eased grow value, spin part rotated about X.
        float g = Mth.m_14036_(grow, 0f, 1f);
        // This is the same eased formula as hubHeight. At grow 0 the scale is 0.2, at grow 1 it is
        // 1.0, and it changes slowly near both ends.
        float wheelScale = WHEEL_MIN + (1f - WHEEL_MIN) * g * g * (3f - 2f * g); // smoothstep
        // The scale is applied to all three axes so the wheel keeps its proportions. Because it
        // sits on the root, the spin, heat and ghost parts are scaled with it.
        wheel.f_233553_ = wheelScale; wheel.f_233554_ = wheelScale; wheel.f_233555_ = wheelScale;
        spinPart.f_104203_ = spin;
        // Ghosts: each lags the spin by a fixed offset.
        ghost1.f_104203_ = spin - GHOST_LAG_1;
        // The ghosts are not children of spinPart, so they need the absolute angle. For example,
        // with spin 1.0, ghost1 sits at 0.65 rad and ghost2 at 0.30 rad, both behind the main
        // spokes.
        ghost2.f_104203_ = spin - GHOST_LAG_2;
    }

    /**
     * The three passes depend on flags left by earlier calls. Ghosts and heat stay visible after a
     * frame, so this method always hides them first. Without that, the main pass would draw the
     * ghosts at full alpha and the heat untinted.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // Main pass: ghosts and heat hidden, grooves skipped so they can be drawn darkened below.
        ghost1.f_104207_ = false;
        // Ghost2 is hidden here because the ghost pass at the end of the previous call left it
        // visible.
        ghost2.f_104207_ = false;
        // heatPart may still be visible from the last frame's heat pass. It is hidden here so the
        // main pass never draws it.
        heatPart.f_104207_ = false;
        // The groove skip flag is set only around the main wheel draw and then cleared.
        for (ModelPart groove : grooves) groove.f_233556_ = true;
        wheel.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        // Clearing the flag straight after the main draw lets the darkened groove loop below
        // actually draw them. If it were left set, the grooves would vanish entirely.
        for (ModelPart groove : grooves) groove.f_233556_ = false;

        // Spin pass: the grooves darkened, then the tinted heat overlay.
        poseStack.m_85836_();
        // The stack receives the wheel's transform and then spinPart's, in parent-to-child order.
        // This puts the grooves and heat shell, which are children of spinPart, where they sat in
        // the main pass, including the grow scale and the spin.
        wheel.m_104299_(poseStack);
        spinPart.m_104299_(poseStack);
        // Only the colour is scaled, not the alpha. With r = g = b = 1, each groove draws at 0.62
        // in every channel.
        for (ModelPart groove : grooves) groove.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r * DARK, g * DARK, b * DARK, a);
        // Heat overlay, its alpha scaled by the clamped heat.
        if (heat > 0.01f) {
            // This visible flag is left set after the frame. The start of the next render call
            // hides it again.
            heatPart.f_104207_ = true;
            // The heat colour replaces the caller's r, g and b rather than tinting them, so only
            // alpha comes from the caller. With a = 1 and heat 0.5, the alpha is 0.5. Heat 3 is
            // clamped to an alpha of a * 1.
            heatPart.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, HEAT_R, HEAT_G, HEAT_B, a * Mth.m_14036_(heat, 0f, 1f));
        }
        // Popping here removes the spin transform, so the ghost pass starts again from the
        // caller's pose.
        poseStack.m_85849_();

        // Ghost pass: the two lagging copies under the wheel's pose, at reduced alpha.
        poseStack.m_85836_();
        // Only the wheel's transform is applied. The ghosts are its direct children and carry
        // their lagging spin in their own rotation, so adding spinPart's rotation would turn them
        // twice.
        wheel.m_104299_(poseStack);
        // The ghosts are made visible again after the main pass hid them, and they stay visible
        // until the next render call.
        ghost1.f_104207_ = true;
        ghost2.f_104207_ = true;
        // The caller's colour is kept and only the alpha is reduced. Ghost1 is drawn before
        // ghost2, the fainter one further behind.
        ghost1.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a * GHOST_ALPHA_1);
        ghost2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a * GHOST_ALPHA_2);
        // This pop balances the push before the ghost pass, leaving the caller's stack as it was
        // on entry.
        poseStack.m_85849_();
    }
}
