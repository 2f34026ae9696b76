/*
 * Builds and animates a client-side quadruped model whose visible cubes form a tree: a torso
 * carrying a neck, a skull with a mandible, a fanned sail and two short arms; a seven-segment tail
 * hanging off the body; and two hind legs made of thigh, shin, meta and foot chains ending in
 * three toes and a spur. createBodyLayer declares that tree on a 256 by 128 texture, and the
 * constructor looks each animated part up again by the same names, so the two must stay in step.
 * Each call of m_6973_ first runs the resetting helper and the inherited setup, then adds or
 * writes gait, crouch, leap, bite, tail-sweep and idle offsets, computed from limb swing, age and
 * the public jaw, tailSweep and leap fields that other code writes. m_7695_ draws the root parts,
 * and m_6002_ walks body, torso, neck and skull, so both use whatever pose m_6973_ last wrote.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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

/**
 * Ryu Ryu no Mi, Model: Spinosaurus walking morph.
 *
 * Procedural quadruped model: walk/sprint gait, crouch, leap phases
 * (gather, air, land), bite lunge, tail sweep and idle sail wave.
 */
public class RyuRyuSpinosaurusWalkModel<T extends LivingEntity>
        extends QuadrupedMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(
                    new ResourceLocation(
                            "inomissing", "ryu_ryu_spinosaurus_walk"),
                    "main");

    // ── scalar tuning constants ─────────────────────────────────────────────
    /** Walk phase multiplier on limbSwing. */
    private static final float STRIDE      = 0.8f;
    /** Hind leg swing amplitude (rad). */
    private static final float AMP         = 0.5f;
    /**
     * Replaces AMP as the hind-leg swing amplitude while entity.m_20142_() is true; at
     * limbSwingAmount 1 with no crouch, each leg root swings ±0.78 rad instead of ±0.5.
     */
    private static final float SPRINT_AMP  = 0.78f;
    /** Knee flex on the forward pass. */
    private static final float FOLD        = 0.7f;
    /** Max mouth gape (rad). */
    private static final float JAW_OPEN    = 0.8f;
    /** Lunge head-forward travel (units). */
    private static final float LUNGE       = 3.0f;
    /**
     * Extra neck pitch (rad) at the peak of a bite lunge, scaled by the same sine as LUNGE.
     */
    private static final float LUNGE_DIP   = 0.2f;
    /**
     * Skull roll factor during the head shake; the shake envelope never exceeds 0.25, so the
     * applied roll stays within ±0.075 rad.
     */
    private static final float SHAKE       = 0.3f;
    /**
     * Stride yaw amplitude at the tail base; the second segment gets half of it.
     */
    private static final float TAIL_SWAY   = 0.16f;
    /**
     * Roll amplitude (rad) of each sail leaf's idle wave.
     */
    private static final float SAIL_WAVE   = 0.03f;
    /**
     * Front-arm pitch swing amplitude; the two arms get it with opposite signs.
     */
    private static final float ARM_SWAY    = 0.25f;
    /**
     * Scale on the breathing sine for torso pitch; the skull subtracts the same amount, so the
     * head holds still while the chest moves.
     */
    private static final float BREATH      = 0.012f;
    /**
     * Peak downward offset of the walk bob on the body and both hind-leg roots; because the sine
     * is taken as an absolute value, it peaks twice per stride cycle.
     */
    private static final float BOB         = 0.5f;
    /**
     * Torso pitch added at full sprint, scaled by limbSwingAmount.
     */
    private static final float RUN_LEAN    = 0.12f;
    /**
     * Torso pitch added while crouching.
     */
    private static final float CROUCH_LEAN = 0.1f;
    /**
     * Amount taken off the sail's f_233554_ value while crouching: 1.0 when standing, 0.5 when
     * crouching.
     */
    private static final float SAIL_LOW    = 0.5f;
    // ── crouch / leap rest-pose deltas ──────────────────────────────────────
    private static final float CROUCH_DROP  = 2.5f;
    /**
     * Crouch pose deltas blend linearly with the gather and land deltas below; the thigh value
     * goes onto the hind-leg root's rotation and the shin value onto the shin, and the foot later
     * cancels both while grounded.
     */
    private static final float CROUCH_THIGH = -0.3611f;
    private static final float CROUCH_SHIN  = 0.6547f;
    /**
     * Leap gather pose, a slightly shallower crouch than the CROUCH values, weighted by
     * leapGather.
     */
    private static final float GATHER_DROP  = 2.25f;
    private static final float GATHER_THIGH = -0.3306f;
    private static final float GATHER_SHIN  = 0.6002f;
    /**
     * Landing pose, the deepest compression, weighted by leapLand; with crouch and land both at 1,
     * the body drops 2.5 + 3.0 = 5.5.
     */
    private static final float LAND_DROP    = 3.0f;
    private static final float LAND_THIGH   = -0.4201f;
    private static final float LAND_SHIN    = 0.7596f;
    /**
     * Airborne tuck, weighted by leapAir; it has no drop value, and the feet do not counter-rotate
     * in flight because grounded is 0 then.
     */
    private static final float AIR_THIGH    = -0.85f;
    private static final float AIR_SHIN     = 1.25f;

    // ── public combat / motion fields ────────────────────────────────────────
    /** Jaw open amount, 0..1. */
    public float jaw        = 0f;
    /** Tail-sweep amount, -1..+1. */
    public float tailSweep  = 0f;
    public float swim       = 0f;
    /** Leap: crouch charge 0..1. */
    public float leapGather = 0f;
    /** Leap: airborne 0..1. */
    public float leapAir    = 0f;
    /** Leap: landing compression 0..1. */
    public float leapLand   = 0f;

    // ── part references ─────────────────────────────────────────────────────
    private final ModelPart torso;
    /**
     * neckG is the neck's own cube, and skull and mandible form the head; the three neckS studs
     * ride on the neck pivot and follow its turns.
     */
    private final ModelPart neck,      neckG,    skull,   mandible,
                            neckS0,    neckS1,   neckS2;
    /**
     * sail is the pivot whose f_233554_ value m_6973_ lowers while crouching; sail0 to sail8 are
     * fanned leaves, each rolled by its own phase-shifted wave.
     */
    private final ModelPart sail,      sail0,    sail1,   sail2,   sail3,
                            sail4,     sail5,    sail6,   sail7,   sail8;
    // front limbs
    private final ModelPart rArm,  rWFore,  rWHand,  rWC0, rWC1, rWC2;
    /**
     * Right and left front chains (shoulder, forearm, hand, three claws), parented to the torso so
     * that they pitch with it.
     */
    private final ModelPart lArm,  lWFore,  lWHand,  lWC0, lWC1, lWC2;
    // back spines + tail + tail spine studs
    private final ModelPart backS0, backS1;
    /**
     * Tail joints nested from base to tip, so a yaw or pitch on one segment carries every segment
     * after it.
     */
    private final ModelPart tail, tail2, tail3, tail4, tail5, tail6, tail7;
    /**
     * For each tail joint, one geometry part and two spine studs are its children, so the joint's
     * animated angles move them together; tail1G hangs off tail, tail2G off tail2, and so on to
     * tail7G.
     */
    private final ModelPart tail7G, tailS60, tailS61,
                            tail6G, tailS50, tailS51,
                            tail5G, tailS40, tailS41,
                            tail4G, tailS30, tailS31,
                            tail3G, tailS20, tailS21,
                            tail2G, tailS10, tailS11,
                            tail1G, tailS00, tailS01;
    // hind legs: thigh > shin > meta > foot > toes + spur
    private final ModelPart rHThigh, rHShin, rHMeta, rHFoot, rHT0, rHT1, rHT2, rHSpur;
    /**
     * Hind-leg chains; m_6973_ animates only the shin and the foot directly, while the thigh
     * follows its leg root.
     */
    private final ModelPart lHThigh, lHShin, lHMeta, lHFoot, lHT0, lHT1, lHT2, lHSpur;

    /**
     * Looks up every animated part by name along the same parent chain that createBodyLayer
     * builds, so renaming or reparenting a part there needs the matching change here; parts not
     * kept in a field still render through their parents.
     */
    public RyuRyuSpinosaurusWalkModel(ModelPart root) {
        // The inherited constructor runs first, and f_103493_, f_170852_ and f_170853_ are read
        // only after it returns.
        super(root);

        // f_103493_ is the part that createBodyLayer names body, the only parent of torso and
        // tail.
        this.torso = f_103493_.m_171324_("torso");

        this.neck = torso.m_171324_("neck");
        this.neckG = neck.m_171324_("neckG");
        // skull is a sibling of neckG, not its child, so the neck cube and the head both hang
        // directly from the neck pivot.
        this.skull = neck.m_171324_("skull");
        this.mandible = skull.m_171324_("mandible");
        this.neckS0 = neck.m_171324_("neckS0");
        this.neckS1 = neck.m_171324_("neckS1");
        this.neckS2 = neck.m_171324_("neckS2");

        // The sail hangs off the torso, so torso lean and breathing tilt it too.
        this.sail = torso.m_171324_("sail");
        this.sail0 = sail.m_171324_("sail0");
        this.sail1 = sail.m_171324_("sail1");
        this.sail2 = sail.m_171324_("sail2");
        this.sail3 = sail.m_171324_("sail3");
        this.sail4 = sail.m_171324_("sail4");
        this.sail5 = sail.m_171324_("sail5");
        this.sail6 = sail.m_171324_("sail6");
        this.sail7 = sail.m_171324_("sail7");
        this.sail8 = sail.m_171324_("sail8");

        // front limbs — shoulder > forearm > hand > claws
        this.rArm = torso.m_171324_("rArm");
        // Each forearm hangs off its shoulder and each hand off its forearm, so shoulder pitch
        // carries the whole limb.
        this.rWFore = rArm.m_171324_("rWFore");
        this.rWHand = rWFore.m_171324_("rWHand");
        this.rWC0 = rWHand.m_171324_("rWC0");
        this.rWC1 = rWHand.m_171324_("rWC1");
        this.rWC2 = rWHand.m_171324_("rWC2");
        this.lArm = torso.m_171324_("lArm");
        this.lWFore = lArm.m_171324_("lWFore");
        this.lWHand = lWFore.m_171324_("lWHand");
        this.lWC0 = lWHand.m_171324_("lWC0");
        this.lWC1 = lWHand.m_171324_("lWC1");
        this.lWC2 = lWHand.m_171324_("lWC2");

        // Two spine studs fixed on the torso; m_6973_ never poses them directly.
        this.backS0 = torso.m_171324_("backS0");
        this.backS1 = torso.m_171324_("backS1");

        // tail — 7-segment chain, each with a geometry part and two spine studs
        this.tail = f_103493_.m_171324_("tail");
        // The tail hangs off f_103493_ rather than the torso, so torso lean does not tilt it.
        this.tail2 = tail.m_171324_("tail2");
        this.tail3 = tail2.m_171324_("tail3");
        this.tail4 = tail3.m_171324_("tail4");
        this.tail5 = tail4.m_171324_("tail5");
        this.tail6 = tail5.m_171324_("tail6");
        this.tail7 = tail6.m_171324_("tail7");
        this.tail7G   = tail7.m_171324_("tail7G");
        this.tailS60  = tail7.m_171324_("tailS60");
        this.tailS61  = tail7.m_171324_("tailS61");
        this.tail6G   = tail6.m_171324_("tail6G");
        this.tailS50  = tail6.m_171324_("tailS50");
        this.tailS51  = tail6.m_171324_("tailS51");
        this.tail5G   = tail5.m_171324_("tail5G");
        this.tailS40  = tail5.m_171324_("tailS40");
        this.tailS41  = tail5.m_171324_("tailS41");
        this.tail4G   = tail4.m_171324_("tail4G");
        this.tailS30  = tail4.m_171324_("tailS30");
        this.tailS31  = tail4.m_171324_("tailS31");
        this.tail3G   = tail3.m_171324_("tail3G");
        this.tailS20  = tail3.m_171324_("tailS20");
        this.tailS21  = tail3.m_171324_("tailS21");
        this.tail2G   = tail2.m_171324_("tail2G");
        this.tailS10  = tail2.m_171324_("tailS10");
        this.tailS11  = tail2.m_171324_("tailS11");
        this.tail1G   = tail.m_171324_("tail1G");
        this.tailS00  = tail.m_171324_("tailS00");
        this.tailS01  = tail.m_171324_("tailS01");

        // hind legs
        this.rHThigh = f_170852_.m_171324_("rHThigh");
        // f_170852_ is the part createBodyLayer names right_hind_leg and f_170853_ is
        // left_hind_leg, the only parents of the two thighs.
        this.rHShin = rHThigh.m_171324_("rHShin");
        this.rHMeta = rHShin.m_171324_("rHMeta");
        this.rHFoot = rHMeta.m_171324_("rHFoot");
        this.rHT0 = rHFoot.m_171324_("rHT0");
        this.rHT1 = rHFoot.m_171324_("rHT1");
        this.rHT2 = rHFoot.m_171324_("rHT2");
        this.rHSpur = rHFoot.m_171324_("rHSpur");
        this.lHThigh = f_170853_.m_171324_("lHThigh");
        this.lHShin = lHThigh.m_171324_("lHShin");
        this.lHMeta = lHShin.m_171324_("lHMeta");
        this.lHFoot = lHMeta.m_171324_("lHFoot");
        this.lHT0 = lHFoot.m_171324_("lHT0");
        this.lHT1 = lHFoot.m_171324_("lHT1");
        this.lHT2 = lHFoot.m_171324_("lHT2");
        this.lHSpur = lHFoot.m_171324_("lHSpur");
    }

    /**
     * Starts from the quadruped base mesh, then declares head, body and four leg roots under those
     * names with no cubes of their own, and hangs every visible cube on children beneath them.
     * Each m_171514_ call picks a texture offset and each m_171488_ adds a box from its corner and
     * size, so offsets must leave room for the box inside the 256 by 128 sheet.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition md = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = md.m_171576_();

        // This root carries no cubes; the visible head is the skull, nested under torso and neck.
        root.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 5.39F, -16.43F));

        // The body pivot sits at y 11, z 3, the same y and z as both hind-leg roots, and m_6973_
        // lowers all three by the same amount.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 11.0F, 3.0F));

        // Three stacked torso boxes; the torso rests at -0.1396 rad pitch, and m_6973_ adds its
        // lean and breathing on top of that.
        PartDefinition body_torso = body.m_171599_("torso",
                CubeListBuilder.m_171558_()
                        .m_171514_(190, 0).m_171488_(-6.5F, -6.5F, -16.0F, 13.125F, 13.25F, 6.5F, new CubeDeformation(0.0F))
                        .m_171514_(74, 0).m_171488_(-7.0F, -7.0F, -10.0F, 14.25F, 16.5F, 10.5F, new CubeDeformation(0.0F))
                        .m_171514_(40, 31).m_171488_(-6.5F, -6.25F, 0.45F, 13.0F, 13.0F, 5.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1396F, 0.0F, 0.0F));

        // The neck pivot sits near the front of the torso with a -0.2443 rad rest pitch.
        PartDefinition body_torso_neck = body_torso.m_171599_("neck",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, -1.4F, -14.2F, -0.2443F, 0.0F, 0.0F));

        body_torso_neck.m_171599_("neckG",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 31).m_171488_(-4.875F, 0.1F, -4.875F, 9.875F, 9.4F, 9.875F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.2F, 2.5F, -1.5708F, -0.0F, 0.0F));

        // The skull sits 6 units ahead of the neck pivot with a 0.4887 rad rest pitch; m_6002_'s
        // chain of transforms ends at this part.
        PartDefinition skull = body_torso_neck.m_171599_("skull",
                CubeListBuilder.m_171558_()
                        .m_171514_(122, 31).m_171488_(-4.5F, -5.125F, -6.25F, 9.0F, 8.375F, 8.5F, new CubeDeformation(0.0F))
                        .m_171514_(32, 51).m_171488_(-3.375F, -2.875F, -15.24F, 6.75F, 3.525F, 9.04F, new CubeDeformation(0.0F))
                        .m_171514_(54, 73).m_171488_(-4.7F, -3.4F, -6.0F, 0.3F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(59, 73).m_171488_(4.4F, -3.4F, -6.0F, 0.3F, 1.25F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(131, 51).m_171488_(-3.5F, 0.6F, -15.0F, 0.5F, 1.8F, 8.7F, new CubeDeformation(0.0F))
                        .m_171514_(150, 51).m_171488_(3.0F, 0.6F, -15.0F, 0.5F, 1.8F, 8.7F, new CubeDeformation(0.0F))
                        .m_171514_(108, 73).m_171488_(-2.95F, 0.6F, -15.2F, 5.9F, 1.55F, 0.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -6.0F, 0.4887F, 0.0F, 0.0F));

        // The mandible has no rest rotation, so the pitch m_6973_ writes, from 0 to JAW_OPEN, is
        // the whole opening.
        skull.m_171599_("mandible",
                CubeListBuilder.m_171558_()
                        .m_171514_(157, 31).m_171488_(-2.875F, 0.05F, -12.9F, 5.75F, 2.45F, 12.85F, new CubeDeformation(0.0F))
                        .m_171514_(188, 51).m_171488_(-2.75F, -1.2F, -12.3F, 0.5F, 1.3F, 8.3F, new CubeDeformation(0.0F))
                        .m_171514_(206, 51).m_171488_(2.25F, -1.2F, -12.3F, 0.5F, 1.3F, 8.3F, new CubeDeformation(0.0F))
                        .m_171514_(121, 73).m_171488_(-2.2F, -1.2F, -12.8F, 4.4F, 1.3F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.7F, -1.5F));

        // neck spine studs
        body_torso_neck.m_171599_("neckS0",
                CubeListBuilder.m_171558_()
                        .m_171514_(224, 65).m_171488_(-0.4037F, -1.5F, 0.0F, 0.8074F, 1.8F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.5F, -4.4F));
        // The three neck studs share height and depth and widen slightly from front to back
        // (0.8074, 0.8148, 0.8222).
        body_torso_neck.m_171599_("neckS1",
                CubeListBuilder.m_171558_()
                        .m_171514_(230, 65).m_171488_(-0.4074F, -1.5F, 0.0F, 0.8148F, 1.8F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.5F, -2.3F));
        body_torso_neck.m_171599_("neckS2",
                CubeListBuilder.m_171558_()
                        .m_171514_(236, 65).m_171488_(-0.4111F, -1.5F, 0.0F, 0.8222F, 1.8F, 1.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.5F, -0.2F));

        // sail — nine fan leaves; only sail4 carries geometry
        PartDefinition sail = body_torso.m_171599_("sail",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 1.0F, -5.4F, 0.0838F, 0.0F, 0.0F));

        // Leaf angles step by 0.2182 rad, from +0.8727 on sail0 down to -0.8727 on sail8, with
        // sail4 at zero.
        sail.m_171599_("sail0", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.8727F, 0.0F, 0.0F));
        sail.m_171599_("sail1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.6545F, 0.0F, 0.0F));
        sail.m_171599_("sail2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 0.0F));
        sail.m_171599_("sail3", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.2182F, 0.0F, 0.0F));
        // sail4 has no rotation of its own, so at rest its two boxes take the sail pivot's 0.0838
        // rad pitch.
        sail.m_171599_("sail4",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.5F, -21.9F, -7.0F, 1.0F, 16.1F, 14.0F, new CubeDeformation(0.0F))
                        .m_171514_(30, 0).m_171488_(-0.4F, -14.5F, -10.5F, 0.8F, 8.75F, 21.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        sail.m_171599_("sail5", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2182F, 0.0F, 0.0F));
        sail.m_171599_("sail6", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4363F, 0.0F, 0.0F));
        sail.m_171599_("sail7", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6545F, 0.0F, 0.0F));
        sail.m_171599_("sail8", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.8727F, 0.0F, 0.0F));

        // front limbs — shoulder → forearm → hand → claws
        PartDefinition rArm = body_torso.m_171599_("rArm",
                CubeListBuilder.m_171558_()
                        .m_171514_(224, 51).m_171488_(-1.75F, 0.0F, -1.75F, 3.5F, 4.6F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.6F, 1.5F, -11.8F, 0.3491F, 0.0F, 0.1047F));

        // The forearm bends -0.8961 rad against the shoulder's 0.3491, and the hand turns back by
        // 0.3491.
        PartDefinition rWFore = rArm.m_171599_("rWFore",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 65).m_171488_(-1.5F, 0.0F, -1.5F, 3.0F, 3.875F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.2F, 0.0F, -0.8961F, -0.0F, 0.0F));

        PartDefinition rWHand = rWFore.m_171599_("rWHand",
                CubeListBuilder.m_171558_()
                        .m_171514_(182, 65).m_171488_(-1.375F, -0.375F, -1.625F, 2.75F, 2.75F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.6F, 0.0F, 0.3491F, 0.0F, 0.0F));

        // Claws sit 0.9 apart along z (at -1.1, -0.2 and 0.7), all angled -0.4363 rad.
        rWHand.m_171599_("rWC0",
                CubeListBuilder.m_171558_()
                        .m_171514_(84, 73).m_171488_(-0.4F, 0.0F, -0.4F, 0.8F, 1.9F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.2F, 1.6F, -1.1F, -0.4363F, 0.0F, 0.0F));
        rWHand.m_171599_("rWC1",
                CubeListBuilder.m_171558_()
                        .m_171514_(88, 73).m_171488_(-0.4F, 0.0F, -0.4F, 0.8F, 1.9F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.2F, 1.6F, -0.2F, -0.4363F, 0.0F, 0.0F));
        rWHand.m_171599_("rWC2",
                CubeListBuilder.m_171558_()
                        .m_171514_(92, 73).m_171488_(-0.4F, 0.0F, -0.4F, 0.8F, 1.9F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.2F, 1.6F, 0.7F, -0.4363F, 0.0F, 0.0F));

        // The left limb mirrors the right: x and the shoulder's last rotation change sign, and the
        // claws sit at x +0.2 instead of -0.2.
        PartDefinition lArm = body_torso.m_171599_("lArm",
                CubeListBuilder.m_171558_()
                        .m_171514_(238, 51).m_171488_(-1.75F, 0.0F, -1.75F, 3.5F, 4.6F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.6F, 1.5F, -11.8F, 0.3491F, 0.0F, -0.1047F));

        PartDefinition lWFore = lArm.m_171599_("lWFore",
                CubeListBuilder.m_171558_()
                        .m_171514_(52, 65).m_171488_(-1.5F, 0.0F, -1.5F, 3.0F, 3.875F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.2F, 0.0F, -0.8961F, -0.0F, 0.0F));

        PartDefinition lWHand = lWFore.m_171599_("lWHand",
                CubeListBuilder.m_171558_()
                        .m_171514_(194, 65).m_171488_(-1.375F, -0.375F, -1.625F, 2.75F, 2.75F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.6F, 0.0F, 0.3491F, 0.0F, 0.0F));

        lWHand.m_171599_("lWC0",
                CubeListBuilder.m_171558_()
                        .m_171514_(96, 73).m_171488_(-0.4F, 0.0F, -0.4F, 0.8F, 1.9F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.2F, 1.6F, -1.1F, -0.4363F, 0.0F, 0.0F));
        lWHand.m_171599_("lWC1",
                CubeListBuilder.m_171558_()
                        .m_171514_(100, 73).m_171488_(-0.4F, 0.0F, -0.4F, 0.8F, 1.9F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.2F, 1.6F, -0.2F, -0.4363F, 0.0F, 0.0F));
        lWHand.m_171599_("lWC2",
                CubeListBuilder.m_171558_()
                        .m_171514_(104, 73).m_171488_(-0.4F, 0.0F, -0.4F, 0.8F, 1.9F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.2F, 1.6F, 0.7F, -0.4363F, 0.0F, 0.0F));

        // back spine studs
        body_torso.m_171599_("backS0",
                CubeListBuilder.m_171558_()
                        .m_171514_(242, 65).m_171488_(-0.4148F, -1.7F, 0.0F, 0.8296F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -5.2F, 2.4F, -0.3491F, 0.0F, 0.0F));
        // The second stud sits further back and at a steeper angle, -0.7854 against -0.3491.
        body_torso.m_171599_("backS1",
                CubeListBuilder.m_171558_()
                        .m_171514_(248, 65).m_171488_(-0.4185F, -1.7F, 0.0F, 0.837F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -3.2F, 4.6F, -0.7854F, 0.0F, 0.0F));

        // tail chain hangs off the body
        PartDefinition tail = body.m_171599_("tail",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, -0.5F, 5.0F, -0.1745F, 0.0F, 0.0F));

        // Each joint sits 4.5, 4.5, 4.5, 4, 4 and 3.5 units behind its parent; from tail3 onward
        // the rest pitches are positive, so the nested chain bends further with each segment, and
        // m_6973_ scales the pitches of tail4 to tail7 in flight and on landing.
        PartDefinition tail2 = tail.m_171599_("tail2",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 4.5F, -0.0349F, 0.0F, 0.0F));
        PartDefinition tail3 = tail2.m_171599_("tail3",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 4.5F, 0.1047F, 0.0F, 0.0F));
        PartDefinition tail4 = tail3.m_171599_("tail4",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 4.5F, 0.1745F, 0.0F, 0.0F));
        PartDefinition tail5 = tail4.m_171599_("tail5",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.2094F, 0.0F, 0.0F));
        PartDefinition tail6 = tail5.m_171599_("tail6",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.2094F, 0.0F, 0.0F));
        PartDefinition tail7 = tail6.m_171599_("tail7",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 3.5F, 0.2094F, 0.0F, 0.0F));

        // Every tail geometry part uses the same pose (z -0.3, rotations -1.5708 and -3.1416), so
        // only the box sizes change along the chain.
        tail7.m_171599_("tail7G",
                CubeListBuilder.m_171558_()
                        .m_171514_(206, 65).m_171488_(-0.455F, 0.195F, -0.58F, 1.3F, 2.755F, 1.55F, new CubeDeformation(0.0F))
                        .m_171514_(48, 73).m_171488_(-0.55F, 2.9F, -0.55F, 1.49F, 0.92F, 1.49F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));

        // Stud heights step down toward the tip, from -5.872 on the base joint to -1.056 here, in
        // line with the geometry boxes shrinking along the tail.
        tail7.m_171599_("tailS60",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 73).m_171488_(-0.4222F, -0.8F, 0.0F, 0.8444F, 1.1F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.056F, 0.2F));
        tail7.m_171599_("tailS61",
                CubeListBuilder.m_171558_()
                        .m_171514_(69, 73).m_171488_(-0.4259F, -0.8F, 0.0F, 0.8518F, 1.1F, 1.2F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.664F, 1.7F));

        tail6.m_171599_("tail6G",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 65).m_171488_(-1.12F, 0.18F, -1.37F, 2.6F, 4.125F, 3.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));

        tail6.m_171599_("tailS50",
                CubeListBuilder.m_171558_()
                        .m_171514_(74, 73).m_171488_(-0.4296F, -0.9F, 0.0F, 0.8592F, 1.2F, 1.45F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.84F, 0.2F));
        tail6.m_171599_("tailS51",
                CubeListBuilder.m_171558_()
                        .m_171514_(79, 73).m_171488_(-0.4333F, -0.9F, 0.0F, 0.8666F, 1.2F, 1.45F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.448F, 1.95F));

        tail5.m_171599_("tail5G",
                CubeListBuilder.m_171558_()
                        .m_171514_(169, 51).m_171488_(-1.91F, 0.165F, -2.285F, 4.15F, 4.625F, 4.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));

        tail5.m_171599_("tailS40",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 73).m_171488_(-0.437F, -1.1F, 0.0F, 0.874F, 1.4F, 1.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -2.624F, 0.2F));
        tail5.m_171599_("tailS41",
                CubeListBuilder.m_171558_()
                        .m_171514_(6, 73).m_171488_(-0.4407F, -1.1F, 0.0F, 0.8814F, 1.4F, 1.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -2.232F, 2.2F));

        tail4.m_171599_("tail4G",
                CubeListBuilder.m_171558_()
                        .m_171514_(106, 51).m_171488_(-2.7F, 0.15F, -3.2F, 5.7F, 4.625F, 6.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));

        tail4.m_171599_("tailS30",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 73).m_171488_(-0.4444F, -1.3F, 0.0F, 0.8888F, 1.6F, 1.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -3.52F, 0.2F));
        tail4.m_171599_("tailS31",
                CubeListBuilder.m_171558_()
                        .m_171514_(18, 73).m_171488_(-0.4481F, -1.3F, 0.0F, 0.8962F, 1.6F, 1.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -3.072F, 2.2F));

        tail3.m_171599_("tail3G",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 51).m_171488_(-3.615F, 0.135F, -4.115F, 7.5F, 5.125F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));

        tail3.m_171599_("tailS20",
                CubeListBuilder.m_171558_()
                        .m_171514_(24, 73).m_171488_(-0.4518F, -1.5F, 0.0F, 0.9036F, 1.8F, 1.95F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.416F, 0.2F));
        tail3.m_171599_("tailS21",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 73).m_171488_(-0.4555F, -1.5F, 0.0F, 0.911F, 1.8F, 1.95F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -3.968F, 2.45F));

        tail2.m_171599_("tail2G",
                CubeListBuilder.m_171558_()
                        .m_171514_(195, 31).m_171488_(-4.28F, 0.12F, -4.905F, 8.8F, 5.125F, 10.05F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));

        tail2.m_171599_("tailS10",
                CubeListBuilder.m_171558_()
                        .m_171514_(36, 73).m_171488_(-0.4592F, -1.7F, 0.0F, 0.9184F, 2.0F, 1.95F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -5.2F, 0.2F));
        tail2.m_171599_("tailS11",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 73).m_171488_(-0.4629F, -1.7F, 0.0F, 0.9258F, 2.0F, 1.95F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.808F, 2.45F));

        tail.m_171599_("tail1G",
                CubeListBuilder.m_171558_()
                        .m_171514_(78, 31).m_171488_(-4.945F, 0.105F, -5.695F, 10.1F, 5.125F, 11.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));

        tail.m_171599_("tailS00",
                CubeListBuilder.m_171558_()
                        .m_171514_(212, 65).m_171488_(-0.4666F, -1.9F, 0.0F, 0.9332F, 2.2F, 1.95F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -5.872F, 0.2F));
        tail.m_171599_("tailS01",
                CubeListBuilder.m_171558_()
                        .m_171514_(218, 65).m_171488_(-0.4703F, -1.9F, 0.0F, 0.9406F, 2.2F, 1.95F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -5.536F, 2.45F));

        // ── hind legs — thigh > shin > meta > foot > toes + spur
        PartDefinition rightHindLeg = root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-3.9F, 11.0F, 3.0F));

        // Rest pitches along the leg are -0.4487, 1.2341, -1.2679 and 0.4825 for thigh, shin, meta
        // and foot; they sum to 0, so at rest the foot has the leg root's orientation, and m_6973_
        // keeps that sum while grounded.
        PartDefinition rHThigh = rightHindLeg.m_171599_("rHThigh",
                CubeListBuilder.m_171558_()
                        .m_171514_(124, 0).m_171488_(-3.25F, -3.0F, -4.75F, 6.5F, 10.5F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4487F, 0.0F, 0.0F));

        PartDefinition rHShin = rHThigh.m_171599_("rHShin",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 51).m_171488_(-2.5F, 0.0F, -2.625F, 5.0F, 7.0F, 5.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.9933F, 0.0F, 1.2341F, 0.0F, 0.0F));

        PartDefinition rHMeta = rHShin.m_171599_("rHMeta",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 65).m_171488_(-1.75F, -0.5F, -1.75F, 3.5F, 2.67F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 6.2225F, 0.0F, -1.2679F, 0.0F, 0.0F));

        PartDefinition rHFoot = rHMeta.m_171599_("rHFoot",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 65).m_171488_(-2.6F, 0.0F, -2.4F, 5.2F, 1.1F, 4.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.3707F, 0.0F, 0.4825F, 0.0F, 0.0F));

        // Three toes 1.9 apart in x, fanned at -0.2985, 0 and +0.2985 rad of yaw.
        rHFoot.m_171599_("rHT0",
                CubeListBuilder.m_171558_()
                        .m_171514_(104, 65).m_171488_(-0.797F, 0.103F, -4.594F, 1.594F, 0.877F, 4.891F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.9F, 0.0F, -2.0F, 0.0F, -0.2985F, 0.0F));
        rHFoot.m_171599_("rHT1",
                CubeListBuilder.m_171558_()
                        .m_171514_(117, 65).m_171488_(-0.791F, 0.109F, -4.588F, 1.582F, 0.851F, 4.879F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -2.0F));
        rHFoot.m_171599_("rHT2",
                CubeListBuilder.m_171558_()
                        .m_171514_(130, 65).m_171488_(-0.785F, 0.115F, -4.582F, 1.57F, 0.825F, 4.867F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.9F, 0.0F, -2.0F, 0.0F, 0.2985F, 0.0F));
        // The spur has no cubes, only a pivot 1.9 behind the foot origin.
        rHFoot.m_171599_("rHSpur", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 1.9F));

        // The left leg mirrors the right in x only; its rotations and box sizes are the same, and
        // only its texture offsets differ.
        PartDefinition leftHindLeg = root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(3.9F, 11.0F, 3.0F));

        PartDefinition lHThigh = leftHindLeg.m_171599_("lHThigh",
                CubeListBuilder.m_171558_()
                        .m_171514_(157, 0).m_171488_(-3.25F, -3.0F, -4.75F, 6.5F, 10.5F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4487F, 0.0F, 0.0F));

        PartDefinition lHShin = lHThigh.m_171599_("lHShin",
                CubeListBuilder.m_171558_()
                        .m_171514_(85, 51).m_171488_(-2.5F, 0.0F, -2.625F, 5.0F, 7.0F, 5.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.9933F, 0.0F, 1.2341F, 0.0F, 0.0F));

        PartDefinition lHMeta = lHShin.m_171599_("lHMeta",
                CubeListBuilder.m_171558_()
                        .m_171514_(26, 65).m_171488_(-1.75F, -0.5F, -1.75F, 3.5F, 2.67F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 6.2225F, 0.0F, -1.2679F, 0.0F, 0.0F));

        PartDefinition lHFoot = lHMeta.m_171599_("lHFoot",
                CubeListBuilder.m_171558_()
                        .m_171514_(84, 65).m_171488_(-2.6F, 0.0F, -2.4F, 5.2F, 1.1F, 4.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.3707F, 0.0F, 0.4825F, 0.0F, 0.0F));

        lHFoot.m_171599_("lHT0",
                CubeListBuilder.m_171558_()
                        .m_171514_(143, 65).m_171488_(-0.797F, 0.103F, -4.594F, 1.594F, 0.877F, 4.891F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.9F, 0.0F, -2.0F, 0.0F, -0.2985F, 0.0F));
        lHFoot.m_171599_("lHT1",
                CubeListBuilder.m_171558_()
                        .m_171514_(156, 65).m_171488_(-0.791F, 0.109F, -4.588F, 1.582F, 0.851F, 4.879F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -2.0F));
        lHFoot.m_171599_("lHT2",
                CubeListBuilder.m_171558_()
                        .m_171514_(169, 65).m_171488_(-0.785F, 0.115F, -4.582F, 1.57F, 0.825F, 4.867F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.9F, 0.0F, -2.0F, 0.0F, 0.2985F, 0.0F));
        lHFoot.m_171599_("lHSpur", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 1.9F));

        // empty front-leg bases; the visible arms hang off the torso as rArm/lArm
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.0F, 14.0F, -10.0F));
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5.0F, 14.0F, -10.0F));

        // The texture size must match the sheet the offsets above were laid out for: 256 wide, 128
        // tall.
        return LayerDefinition.m_171565_(md, 256, 128);
    }

    // ── overrides ────────────────────────────────────────────────────────────

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                         float ageInTicks, float netHeadYaw, float headPitch) {
        // Everything after these two calls either adds onto a part's current field value or
        // overwrites it outright, so what these calls leave is the base the additions build on.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Stride phase is limbSwing × 0.6662 × STRIDE, which is 0.53296 per unit of limbSwing;
        // limbSwing 10 gives about 5.33 rad.
        float phase = limbSwing * 0.6662F * STRIDE;
        // Sprint and crouch are all-or-nothing weights of 0 or 1, while the three leap fields
        // blend smoothly.
        float sprint = 0.0F;
        float amp = AMP;
        if (entity.m_20142_()) {
            sprint = 1.0F;
            amp = SPRINT_AMP;
        }
        float crouch = 0.0F;
        if (entity.m_6047_()) {
            crouch = 1.0F;
        }
        // The leap fields are clamped on every call, so a caller writing 1.5 or -0.2 gets 1 or 0
        // here.
        float gather = Mth.m_14036_(leapGather, 0.0F, 1.0F);
        float air = Mth.m_14036_(leapAir, 0.0F, 1.0F);
        float land = Mth.m_14036_(leapLand, 0.0F, 1.0F);
        // gait fades out while airborne
        float grounded = 1.0F - air;
        // Breathing sine with period 2π/0.07, about 90 ticks, shared by torso, skull, arms and
        // tail.
        float breath = Mth.m_14031_(ageInTicks * 0.07F);

        // ── body drop (crouch / leap) plus walk bob ──
        float drop = crouch * CROUCH_DROP + gather * GATHER_DROP + land * LAND_DROP;
        // drop blends the three pose depths; for example, crouch 1 with land 0.5 gives 2.5 + 1.5 =
        // 4.0. The bob is 0.5 at phase π/2 on a full walk. It vanishes in full flight because
        // grounded = 1 − air reaches 0 at leapAir 1, which also turns off leg swing, fold, foot
        // counter-rotation, arm swing, body sway and tail stride yaw.
        float bob = Math.abs(Mth.m_14031_(phase)) * BOB * limbSwingAmount * grounded;
        // The same offset goes on the body and both hind-leg roots so that the hips stay joined to
        // the body; f_103492_ is left where it is.
        f_103493_.f_104201_ = f_103493_.f_104201_ + drop + bob;
        f_170852_.f_104201_ = f_170852_.f_104201_ + drop + bob;
        f_170853_.f_104201_ = f_170853_.f_104201_ + drop + bob;

        // ── hind legs ──
        float thighPose = crouch * CROUCH_THIGH + gather * GATHER_THIGH + land * LAND_THIGH + air * AIR_THIGH;
        // Pose angles blend all four states; gather 1 alone gives thigh -0.3306 and shin 0.6002,
        // while full air gives -0.85 and 1.25.
        float shinPose = crouch * CROUCH_SHIN + gather * GATHER_SHIN + land * LAND_SHIN + air * AIR_SHIN;
        // Swing loses 40 percent while crouching: AMP 0.5 × 1 × 1 × 0.6 = 0.3 rad on a full-speed
        // crouch walk.
        float swing = amp * limbSwingAmount * grounded * (1.0F - 0.4F * crouch);
        // The leg roots use cos(phase) and cos(phase + π), so they swing by equal amounts in
        // opposite directions.
        f_170852_.f_104203_ = Mth.m_14089_(phase) * swing + thighPose;
        f_170853_.f_104203_ = Mth.m_14089_(phase + 3.1415927F) * swing + thighPose;
        // Only the leg whose sine term is positive folds its shin: at phase π/2 on a full walk,
        // rightFold is 0.7 and leftFold is 0, and at 3π/2 the two are swapped.
        float rightFold = Math.max(0.0F, Mth.m_14031_(phase)) * FOLD * limbSwingAmount * grounded;
        float leftFold = Math.max(0.0F, -Mth.m_14031_(phase)) * FOLD * limbSwingAmount * grounded;
        rHShin.f_104203_ = rHShin.f_104203_ + rightFold + shinPose;
        lHShin.f_104203_ = lHShin.f_104203_ + leftFold + shinPose;
        // feet counter-rotate to stay roughly level on the ground
        rHFoot.f_104203_ = rHFoot.f_104203_ - (f_170852_.f_104203_ + rightFold + shinPose) * grounded;
        // Each foot subtracts its leg root's whole pitch plus the fold and pose angle added to its
        // shin. Starting from the rest angles in createBodyLayer, the pitches of leg root, thigh,
        // shin, meta and foot therefore sum to 0 while grounded is 1, so the foot stays level with
        // the leg root's parent. With grounded 0, the foot follows the tucked leg.
        lHFoot.f_104203_ = lHFoot.f_104203_ - (f_170853_.f_104203_ + leftFold + shinPose) * grounded;

        // ── torso lean ──
        float lean = sprint * RUN_LEAN * limbSwingAmount + crouch * CROUCH_LEAN + gather * 0.22F - air * 0.3F + land * 0.28F;
        // Torso pitch gets the lean plus breathing; full sprint at limbSwingAmount 1 adds 0.12,
        // while full leapAir subtracts 0.3.
        torso.f_104203_ = torso.f_104203_ + lean + breath * BREATH;
        // f_103493_.f_104205_ is overwritten, not added to, with a ±0.035 rad sway at stride
        // frequency.
        f_103493_.f_104205_ = Mth.m_14031_(phase) * 0.035F * limbSwingAmount * grounded;

        // ── neck + head follow the head part ──
        float headYaw = Mth.m_14036_(f_103492_.f_104204_, -0.5F, 0.5F);
        // f_103492_'s f_104204_ angle is split so that the total is kept: the neck takes half of
        // the value clamped to ±0.5, and the skull takes the rest. An angle of 0.8 gives neck 0.25
        // and skull 0.55, while 0.3 gives 0.15 each.
        neck.f_104204_ = headYaw * 0.5F;
        skull.f_104204_ = f_103492_.f_104204_ - headYaw * 0.5F;
        // Neck and skull each take 0.4 of f_103492_'s f_104203_ and each subtract half the torso
        // lean, so the lean cancels at the skull; the crouch terms (+0.3, then −0.3) cancel the
        // same way, and landing leaves a net nod of +0.15. The last term dips the neck slightly
        // with each footfall.
        neck.f_104203_ = neck.f_104203_ + f_103492_.f_104203_ * 0.4F - lean * 0.5F + crouch * 0.3F + land * 0.25F
                + Mth.m_14031_(ageInTicks * 0.05F) * 0.03F - Math.abs(Mth.m_14031_(phase)) * 0.04F * limbSwingAmount;
        // Breathing is subtracted here because the torso adds the same amount, leaving the skull's
        // net pitch unaffected by it.
        skull.f_104203_ = skull.f_104203_ + f_103492_.f_104203_ * 0.4F - lean * 0.5F - crouch * 0.3F - land * 0.1F
                - breath * BREATH;

        // ── arms ──
        float armSwing = Mth.m_14089_(phase) * ARM_SWAY * limbSwingAmount * grounded;
        // armPose subtracts lean because the arms hang from the torso, so torso lean does not
        // swing them; gather 1 alone gives +0.9, and leapAir 1 gives -1.1 + 0.3 = -0.8 once the
        // negative lean is taken out.
        float armPose = sprint * 0.6F * limbSwingAmount + crouch * 0.9F + gather * 0.9F - air * 1.1F - land * 1.0F - lean;
        // armSwing is subtracted on the right arm and added on the left, so the arms move against
        // each other.
        rArm.f_104203_ = rArm.f_104203_ - armSwing + armPose + breath * 0.02F;
        lArm.f_104203_ = lArm.f_104203_ + armSwing + armPose + breath * 0.02F;
        // Forearm bends come only from the leap states and have no stride term.
        rWFore.f_104203_ = rWFore.f_104203_ - air * 0.5F + gather * 0.4F - land * 0.5F;
        lWFore.f_104203_ = lWFore.f_104203_ - air * 0.5F + gather * 0.4F - land * 0.5F;

        // ── tail ──
        float sweep = Mth.m_14036_(tailSweep, -1.0F, 1.0F) * 3.1415927F * 0.5F;
        // sweep maps tailSweep −1..1 to ±π/2. The per-segment weights 0.28, 0.22, 0.17, 0.13,
        // 0.09, 0.06 and 0.05 sum to 1.0, so at tailSweep 1 the nested chain turns by about 1.571
        // rad in total. tailSwing runs against cos(phase), plus a slow idle sine.
        float tailSwing = -Mth.m_14089_(phase) * TAIL_SWAY * limbSwingAmount * grounded + Mth.m_14031_(ageInTicks * 0.06F) * 0.05F;
        // Tail pitch is added on top of its rest pitch; because the tail hangs from the body, the
        // torso lean does not reach it.
        tail.f_104203_ = tail.f_104203_
                + (sprint * 0.1F * limbSwingAmount + gather * 0.3F + air * 0.12F - land * 0.3F + crouch * 0.1F)
                + breath * 0.01F;
        // Yaw is overwritten on every segment; only the first two segments take the stride term,
        // and tail2 takes it at half strength.
        tail.f_104204_ = tailSwing + sweep * 0.28F;
        // Each later segment lags the idle wave by another 0.7 rad, so the sway travels from base
        // to tip.
        tail2.f_104204_ = Mth.m_14031_(ageInTicks * 0.06F - 0.7F) * 0.04F + tailSwing * 0.5F + sweep * 0.22F;
        tail3.f_104204_ = Mth.m_14031_(ageInTicks * 0.06F - 1.4F) * 0.04F + sweep * 0.17F;
        tail4.f_104204_ = Mth.m_14031_(ageInTicks * 0.06F - 2.1F) * 0.05F + sweep * 0.13F;
        tail5.f_104204_ = Mth.m_14031_(ageInTicks * 0.06F - 2.8F) * 0.05F + sweep * 0.09F;
        tail6.f_104204_ = Mth.m_14031_(ageInTicks * 0.06F - 3.5F) * 0.06F + sweep * 0.06F;
        tail7.f_104204_ = Mth.m_14031_(ageInTicks * 0.06F - 4.2F) * 0.06F + sweep * 0.05F;
        // straighten the tail tip while airborne, curl it on landing
        float tailFlatten = air * 0.5F - land * 0.3F;
        // tailFlatten is 0.5 at full leapAir, which halves the pitches of tail4 to tail7 (tail4's
        // 0.1745 becomes 0.0873), and -0.3 at full leapLand, which multiplies them by 1.3; with
        // both at 0 they are left unchanged.
        tail4.f_104203_ = tail4.f_104203_ * (1.0F - tailFlatten);
        tail5.f_104203_ = tail5.f_104203_ * (1.0F - tailFlatten);
        tail6.f_104203_ = tail6.f_104203_ * (1.0F - tailFlatten);
        tail7.f_104203_ = tail7.f_104203_ * (1.0F - tailFlatten);

        // ── jaw + bite lunge ──
        float jawOpen = Math.max(Mth.m_14036_(jaw, 0.0F, 1.0F), air * 0.7F);
        // jawOpen is the larger of the clamped jaw field and 0.7 × leapAir, so the mouth opens in
        // flight without any jaw value; taking t as f_102608_, this branch can only widen it.
        if (f_102608_ > 0.0F) {
            // lunge = sin(πt) rises to 1 at t 0.5 and falls back to 0 at t 1, which at the peak
            // moves the neck 3 units along f_104202_ and adds 0.2 pitch.
            float lunge = Mth.m_14031_(f_102608_ * 3.1415927F);
            neck.f_104202_ = neck.f_104202_ - lunge * LUNGE;
            neck.f_104203_ = neck.f_104203_ + lunge * LUNGE_DIP;
            // The jaw sine runs 1.6 times faster, peaking at t 0.3125 and turning negative after t
            // 0.625; the max keeps whichever opening is larger.
            jawOpen = Math.max(jawOpen, Mth.m_14031_(f_102608_ * 3.1415927F * 1.6F));
            // head shake during the second half of the attack
            float shake = Math.max(0.0F, f_102608_ * 2.0F - 1.0F);
            // shake stays 0 until t 0.5, then rises to 1 at t 1; the envelope shake × (1 − shake)
            // peaks at 0.25 at t 0.75, capping skull roll at ±0.075, while the added neck yaw
            // grows with shake up to ±0.15.
            skull.f_104205_ = Mth.m_14031_(f_102608_ * 3.1415927F * 6.0F) * SHAKE * shake * (1.0F - shake);
            neck.f_104204_ = neck.f_104204_ + Mth.m_14031_(f_102608_ * 3.1415927F * 6.0F) * SHAKE * 0.5F * shake;
        }
        // Mandible pitch is overwritten on every call, from 0 up to 0.8 rad.
        mandible.f_104203_ = Math.max(0.0F, jawOpen) * JAW_OPEN;

        // ── sail: lowered when crouching, slow wave along the leaves ──
        sail.f_233554_ = 1.0F - crouch * SAIL_LOW;
        // sail.f_233554_ is overwritten on every call, to 1.0 or to 0.5 while crouching. Each
        // leaf's wave lags the previous one by 0.55 rad, so one wave spans 4.4 rad across the nine
        // leaves.
        sail0.f_104205_ = Mth.m_14031_(ageInTicks * 0.08F - 0.0F) * SAIL_WAVE;
        sail1.f_104205_ = Mth.m_14031_(ageInTicks * 0.08F - 0.55F) * SAIL_WAVE;
        sail2.f_104205_ = Mth.m_14031_(ageInTicks * 0.08F - 1.1F) * SAIL_WAVE;
        sail3.f_104205_ = Mth.m_14031_(ageInTicks * 0.08F - 1.65F) * SAIL_WAVE;
        sail4.f_104205_ = Mth.m_14031_(ageInTicks * 0.08F - 2.2F) * SAIL_WAVE;
        sail5.f_104205_ = Mth.m_14031_(ageInTicks * 0.08F - 2.75F) * SAIL_WAVE;
        sail6.f_104205_ = Mth.m_14031_(ageInTicks * 0.08F - 3.3F) * SAIL_WAVE;
        sail7.f_104205_ = Mth.m_14031_(ageInTicks * 0.08F - 3.85F) * SAIL_WAVE;
        sail8.f_104205_ = Mth.m_14031_(ageInTicks * 0.08F - 4.4F) * SAIL_WAVE;

        // Runs last, after skull, body, torso and neck have all been written in this call, so it
        // sees their final values.
        UprightTurn.level(skull, f_103493_, torso, neck);
    }

    /**
     * Torso, neck, sail, arms and tail all hang from f_103493_, and both hind-leg chains hang from
     * f_170852_ and f_170853_, so these six draw calls reach every cube in the layer; light,
     * overlay and colour pass through unchanged.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer,
                         int packedLight, int packedOverlay,
                         float r, float g, float b, float a) {
        f_103492_.m_104306_(pose, buffer, packedLight, packedOverlay, r, g, b, a);
        f_103493_.m_104306_(pose, buffer, packedLight, packedOverlay, r, g, b, a);
        f_170852_.m_104306_(pose, buffer, packedLight, packedOverlay, r, g, b, a);
        f_170853_.m_104306_(pose, buffer, packedLight, packedOverlay, r, g, b, a);
        f_170854_.m_104306_(pose, buffer, packedLight, packedOverlay, r, g, b, a);
        f_170855_.m_104306_(pose, buffer, packedLight, packedOverlay, r, g, b, a);
    }

    /**
     * Held items are placed at the skull (in the mouth), the same for both arms.
     */
    public void m_6002_(HumanoidArm arm, PoseStack stack) {
        // The transforms are applied from the outside in: body, then torso, then neck, then skull.
        // The held item follows the animated mouth, including the lunge and shake, because this
        // happens after the animation is set up.
        f_103493_.m_104299_(stack);
        this.torso.m_104299_(stack);
        this.neck.m_104299_(stack);
        this.skull.m_104299_(stack);
        // This offset is applied in the skull's frame after the four part transforms, so it moves
        // with the skull's pitch, yaw and shake.
        stack.m_85837_(0.0, 0.1, -0.7);
        // Two fixed rotations, 90 then 260 degrees about the two Axis constants; rotations do not
        // commute, so their order matters.
        stack.m_252781_(Axis.f_252403_.m_252977_(90.0f));
        stack.m_252781_(Axis.f_252529_.m_252977_(260.0f));
    }

    /**
     * Returns f_103492_, the part whose two angles m_6973_ splits between neck and skull.
     */
    public ModelPart m_5585_() { return this.f_103492_; }
}
