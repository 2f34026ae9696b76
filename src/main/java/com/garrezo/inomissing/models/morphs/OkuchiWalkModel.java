/*
 * Builds and animates a jointed four-legged morph model. createBodyLayer declares the part tree,
 * made of cubes plus many empty pose-only children, and the constructor fetches those parts by
 * name into fields. m_6973_ poses them on every call: it first calls
 * RendererHelper.resetModelToDefaultPivots and the parent's m_6973_. It then layers idle sway from
 * ageInTicks, a gait chosen by the entity's m_20096_ and m_20142_, four windowed ability offsets
 * and the frostClaws toggle, then paw and bob corrections, tail motion, and crouch and attack
 * offsets. Almost every write adds onto the part's current value, so the reset and the block order
 * decide the final pose. m_7695_ draws six top-level parts, and m_6002_ walks the transform chain
 * from f_103493_ down to skull.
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
 * Generic over the entity type so that m_6973_ can call m_20096_, m_20142_ and m_6047_ on any
 * LivingEntity subtype. The per-part state is held in the final ModelPart fields below, and the
 * five public progress floats carry the ability state.
 */
public class OkuchiWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    // ─────────────────────────────────────────────────────────────────────────
    // Layer Location
    // ─────────────────────────────────────────────────────────────────────────
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "okuchi_walk"), "main");

    /**
     * Float pi. m_6973_ uses it as the half-cycle offset between gait legs and to scale f_102608_
     * for the attack pulse. The literal 3.4915926F further down equals PI plus 0.35 to float
     * precision.
     */
    private static final float PI = 3.1415927F;

    // Locomoción
    private static final float STRIDE      = 0.8f;
    /**
     * Replaces STRIDE as the phase multiplier when the entity is on the ground and m_20142_ is
     * true, so the same limbSwing advances the running cycle less: limbSwing 10 gives phase 8 when
     * trotting and phase 6 when running.
     */
    private static final float RUN_STRIDE  = 0.6f;
    /**
     * TROT_AMP and RUN_AMP multiply the m_14089_ output for each upper leg before swing is
     * applied. At swing 1 the upper-leg offsets are 0.6 or 0.95 times that output.
     */
    private static final float TROT_AMP    = 0.6f;
    private static final float RUN_AMP     = 0.95f;
    /**
     * FOLD_F and FOLD_H weight the lower-joint fold. Only the non-negative part of m_14031_ is
     * kept, and it is added with a positive sign on the front Can joints and a negative sign on
     * the hind ones.
     */
    private static final float FOLD_F      = 1.0f;
    private static final float FOLD_H      = 0.8f;
    /**
     * Scales m_14031_(phase) into the body's f_104203_ while running. That same value, passed
     * through m_14154_ and multiplied by 9, is then subtracted from the body's f_104201_.
     */
    private static final float FLEX        = 0.05f;
    private static final float BOB         = 0.6f;
    /**
     * LEG and LIFT form the height term LEG * (1 - m_14089_(minVal)) - LIFT * swing, which is
     * added to the body's f_104201_ on the ground. With swing 0, every leg offset and minVal are
     * 0, and the LIFT part drops out.
     */
    private static final float LEG         = 6.0f;
    private static final float LIFT        = 0.3f;

    // ─────────────────────────────────────────────────────────────────────────
    // Progreso de las animaciones de habilidades
    // ─────────────────────────────────────────────────────────────────────────
    public float namuji;
    /**
     * m_6973_ only reads these floats. namuji, mahoroba, iceWall and kagamiyama each pass through
     * three staged smoothstep windows whose products are 0 at progress 0 and again at progress 1,
     * so an ability at either end leaves the pose untouched.
     */
    public float mahoroba;
    public float iceWall;
    public float kagamiyama;
    /**
     * Not windowed. Any value above 0.01 makes frontRIce and frontLIce visible through f_104207_,
     * and the raw value is copied into their f_233555_.
     */
    public float frostClaws;

    // ─────────────────────────────────────────────────────────────────────────
    // Parts
    // ─────────────────────────────────────────────────────────────────────────

    // Cuello / cabeza
    private final ModelPart neck;
    /**
     * Sits between neck and hYaw. In createBodyLayer its fourth pose value, 1.3521, is the
     * negation of neck's, so the two opposite angles on the same component cancel for everything
     * below nTop.
     */
    private final ModelPart nTop;
    /**
     * Has no cubes. m_6973_ assigns it 0.6 of the limited head yaw, and neck takes the other 0.4.
     */
    private final ModelPart hYaw;
    /**
     * Parent of jaw, the snout and stop rings, the ears, the eyes and the cheeks, so any f_104203_
     * offset written to skull carries all of them.
     */
    private final ModelPart skull;

    // Mandíbula
    private final ModelPart jaw;
    /**
     * jawP0 to jawP9 are children of jaw with empty cube lists. Nothing in this class poses them
     * after lookup, so they follow jaw's f_104203_ changes in m_6973_.
     */
    private final ModelPart jawP0;
    private final ModelPart jawP1;
    private final ModelPart jawP2;
    private final ModelPart jawP3;
    private final ModelPart jawP4;
    private final ModelPart jawP5;
    private final ModelPart jawP6;
    private final ModelPart jawP7;
    private final ModelPart jawP8;
    private final ModelPart jawP9;

    // Vaina hocico (snout) — 20 polis
    private final ModelPart snoutP0;
    /**
     * snoutP0 to snoutP19 and stopP0 to stopP9 hang directly from skull. Like the jawP parts, they
     * are only fetched here and never written by m_6973_.
     */
    private final ModelPart snoutP1;
    private final ModelPart snoutP2;
    private final ModelPart snoutP3;
    private final ModelPart snoutP4;
    private final ModelPart snoutP5;
    private final ModelPart snoutP6;
    private final ModelPart snoutP7;
    private final ModelPart snoutP8;
    private final ModelPart snoutP9;
    private final ModelPart snoutP10;
    private final ModelPart snoutP11;
    private final ModelPart snoutP12;
    private final ModelPart snoutP13;
    private final ModelPart snoutP14;
    private final ModelPart snoutP15;
    private final ModelPart snoutP16;
    private final ModelPart snoutP17;
    private final ModelPart snoutP18;
    private final ModelPart snoutP19;

    // Bridas stop — 10 polis
    private final ModelPart stopP0;
    private final ModelPart stopP1;
    private final ModelPart stopP2;
    private final ModelPart stopP3;
    private final ModelPart stopP4;
    private final ModelPart stopP5;
    private final ModelPart stopP6;
    private final ModelPart stopP7;
    private final ModelPart stopP8;
    private final ModelPart stopP9;

    // Orejas / ojos / mejillas
    private final ModelPart earR;
    /**
     * eyeR, eyeL and the cheek parts are pose-only. cheekRA/cheekRB and cheekLA/cheekLB are
     * children of their cheek part, not of skull, so they must be fetched from it.
     */
    private final ModelPart eyeR;
    private final ModelPart cheekR;
    private final ModelPart cheekRA;
    private final ModelPart cheekRB;
    private final ModelPart earL;
    private final ModelPart eyeL;
    private final ModelPart cheekL;
    private final ModelPart cheekLA;
    private final ModelPart cheekLB;

    // Mane / collares (c0-c3) + slipRibbons
    private final ModelPart mane;
    /**
     * maneC0 to maneC3 and maneSR0, maneSR1, maneSL0, maneSL1 each get their own phase-shifted
     * sway on top of mane's whole-part sway. maneSR0B and maneSL0B are never written and simply
     * follow their parents.
     */
    private final ModelPart maneC0;
    private final ModelPart maneC1;
    private final ModelPart maneC2;
    private final ModelPart maneC3;
    private final ModelPart maneSR0;
    private final ModelPart maneSR0B;
    private final ModelPart maneSR1;
    private final ModelPart maneSL0;
    private final ModelPart maneSL0B;
    private final ModelPart maneSL1;

    // Pata delantera derecha
    private final ModelPart frontR;
    /**
     * Each front leg is the chain frontX → Mid → Can → Paw → Ice, with Fur branching off Mid.
     * m_6973_ writes the top part, Can and Paw, so Ice follows the corrected paw pose.
     */
    private final ModelPart frontRMid;
    private final ModelPart frontRCan;
    private final ModelPart frontRPaw;
    private final ModelPart frontRIce;
    private final ModelPart frontRFur;

    // Pata trasera derecha
    private final ModelPart hindR;
    /**
     * Each hind leg ends at Paw. hindRMid and hindLMid are never written in m_6973_, so hind
     * motion comes from the top part, the Can joint and the Paw.
     */
    private final ModelPart hindRMid;
    private final ModelPart hindRCan;
    private final ModelPart hindRPaw;

    // Pata delantera izquierda
    private final ModelPart frontL;
    private final ModelPart frontLMid;
    private final ModelPart frontLCan;
    private final ModelPart frontLPaw;
    private final ModelPart frontLIce;
    private final ModelPart frontLFur;

    // Pata trasera izquierda
    private final ModelPart hindL;
    private final ModelPart hindLMid;
    private final ModelPart hindLCan;
    private final ModelPart hindLPaw;

    // Cola
    private final ModelPart tail;
    /**
     * tailB and tailC extend the chain below tail. tailF0 to tailF2 hang from tailB, and tailF3
     * and tailF4 hang from tailC, each with a B child. tailC and all the B children get no
     * animation of their own.
     */
    private final ModelPart tailB;
    private final ModelPart tailC;
    private final ModelPart tailF3;
    private final ModelPart tailF3B;
    private final ModelPart tailF4;
    private final ModelPart tailF4B;
    private final ModelPart tailF0;
    private final ModelPart tailF0B;
    private final ModelPart tailF1;
    private final ModelPart tailF1B;
    private final ModelPart tailF2;
    private final ModelPart tailF2B;

    /**
     * Passes root to the parent constructor first, because f_103493_, the starting point of most
     * lookups, is read only afterward. Each child is then fetched with m_171324_ from the field
     * already filled for its parent, so lookups must run parent-before-child. Every string here
     * must equal a name declared under the same parent in createBodyLayer.
     */
    public OkuchiWalkModel(ModelPart root) {
        super(root);

        // f_103493_'s children fetched here (neck, mane, the four legs and tail) are exactly the
        // parts createBodyLayer adds to "body".
        this.neck = this.f_103493_.m_171324_("neck");
        this.nTop = this.neck.m_171324_("nTop");
        this.hYaw = this.nTop.m_171324_("hYaw");
        this.skull = this.hYaw.m_171324_("skull");

        // jaw is declared under skull, and its ten children are declared under jaw, so they are
        // looked up on the jaw field rather than on skull.
        this.jaw = this.skull.m_171324_("jaw");
        this.jawP0 = this.jaw.m_171324_("jawP0");
        this.jawP1 = this.jaw.m_171324_("jawP1");
        this.jawP2 = this.jaw.m_171324_("jawP2");
        this.jawP3 = this.jaw.m_171324_("jawP3");
        this.jawP4 = this.jaw.m_171324_("jawP4");
        this.jawP5 = this.jaw.m_171324_("jawP5");
        this.jawP6 = this.jaw.m_171324_("jawP6");
        this.jawP7 = this.jaw.m_171324_("jawP7");
        this.jawP8 = this.jaw.m_171324_("jawP8");
        this.jawP9 = this.jaw.m_171324_("jawP9");

        this.snoutP0 = this.skull.m_171324_("snoutP0");
        this.snoutP1 = this.skull.m_171324_("snoutP1");
        this.snoutP2 = this.skull.m_171324_("snoutP2");
        this.snoutP3 = this.skull.m_171324_("snoutP3");
        this.snoutP4 = this.skull.m_171324_("snoutP4");
        this.snoutP5 = this.skull.m_171324_("snoutP5");
        this.snoutP6 = this.skull.m_171324_("snoutP6");
        this.snoutP7 = this.skull.m_171324_("snoutP7");
        this.snoutP8 = this.skull.m_171324_("snoutP8");
        this.snoutP9 = this.skull.m_171324_("snoutP9");
        this.snoutP10 = this.skull.m_171324_("snoutP10");
        this.snoutP11 = this.skull.m_171324_("snoutP11");
        this.snoutP12 = this.skull.m_171324_("snoutP12");
        this.snoutP13 = this.skull.m_171324_("snoutP13");
        this.snoutP14 = this.skull.m_171324_("snoutP14");
        this.snoutP15 = this.skull.m_171324_("snoutP15");
        this.snoutP16 = this.skull.m_171324_("snoutP16");
        this.snoutP17 = this.skull.m_171324_("snoutP17");
        this.snoutP18 = this.skull.m_171324_("snoutP18");
        this.snoutP19 = this.skull.m_171324_("snoutP19");

        this.stopP0 = this.skull.m_171324_("stopP0");
        this.stopP1 = this.skull.m_171324_("stopP1");
        this.stopP2 = this.skull.m_171324_("stopP2");
        this.stopP3 = this.skull.m_171324_("stopP3");
        this.stopP4 = this.skull.m_171324_("stopP4");
        this.stopP5 = this.skull.m_171324_("stopP5");
        this.stopP6 = this.skull.m_171324_("stopP6");
        this.stopP7 = this.skull.m_171324_("stopP7");
        this.stopP8 = this.skull.m_171324_("stopP8");
        this.stopP9 = this.skull.m_171324_("stopP9");

        this.earR = this.skull.m_171324_("earR");
        this.eyeR = this.skull.m_171324_("eyeR");
        this.cheekR = this.skull.m_171324_("cheekR");
        // The A and B pieces are declared under cheekR and cheekL, so the lookup goes through the
        // cheek field that was just filled.
        this.cheekRA = this.cheekR.m_171324_("cheekRA");
        this.cheekRB = this.cheekR.m_171324_("cheekRB");
        this.earL = this.skull.m_171324_("earL");
        this.eyeL = this.skull.m_171324_("eyeL");
        this.cheekL = this.skull.m_171324_("cheekL");
        this.cheekLA = this.cheekL.m_171324_("cheekLA");
        this.cheekLB = this.cheekL.m_171324_("cheekLB");

        this.mane = this.f_103493_.m_171324_("mane");
        this.maneC0 = this.mane.m_171324_("maneC0");
        this.maneC1 = this.mane.m_171324_("maneC1");
        this.maneC2 = this.mane.m_171324_("maneC2");
        this.maneC3 = this.mane.m_171324_("maneC3");
        this.maneSR0 = this.mane.m_171324_("maneSR0");
        // maneSR0B and maneSL0B are children of maneSR0 and maneSL0, not of mane.
        this.maneSR0B = this.maneSR0.m_171324_("maneSR0B");
        this.maneSR1 = this.mane.m_171324_("maneSR1");
        this.maneSL0 = this.mane.m_171324_("maneSL0");
        this.maneSL0B = this.maneSL0.m_171324_("maneSL0B");
        this.maneSL1 = this.mane.m_171324_("maneSL1");

        this.frontR = this.f_103493_.m_171324_("frontR");
        this.frontRMid = this.frontR.m_171324_("frontRMid");
        this.frontRCan = this.frontRMid.m_171324_("frontRCan");
        this.frontRPaw = this.frontRCan.m_171324_("frontRPaw");
        // frontRIce sits under frontRPaw and frontRFur sits under frontRMid, which matches where
        // createBodyLayer declares them.
        this.frontRIce = this.frontRPaw.m_171324_("frontRIce");
        this.frontRFur = this.frontRMid.m_171324_("frontRFur");

        this.hindR = this.f_103493_.m_171324_("hindR");
        this.hindRMid = this.hindR.m_171324_("hindRMid");
        this.hindRCan = this.hindRMid.m_171324_("hindRCan");
        this.hindRPaw = this.hindRCan.m_171324_("hindRPaw");

        this.frontL = this.f_103493_.m_171324_("frontL");
        this.frontLMid = this.frontL.m_171324_("frontLMid");
        this.frontLCan = this.frontLMid.m_171324_("frontLCan");
        this.frontLPaw = this.frontLCan.m_171324_("frontLPaw");
        this.frontLIce = this.frontLPaw.m_171324_("frontLIce");
        this.frontLFur = this.frontLMid.m_171324_("frontLFur");

        this.hindL = this.f_103493_.m_171324_("hindL");
        this.hindLMid = this.hindL.m_171324_("hindLMid");
        this.hindLCan = this.hindLMid.m_171324_("hindLCan");
        this.hindLPaw = this.hindLCan.m_171324_("hindLPaw");

        this.tail = this.f_103493_.m_171324_("tail");
        this.tailB = this.tail.m_171324_("tailB");
        // tailC is under tailB, and tailF3 and tailF4 are fetched from tailC, while tailF0 to
        // tailF2 below are fetched from tailB.
        this.tailC = this.tailB.m_171324_("tailC");
        this.tailF3 = this.tailC.m_171324_("tailF3");
        this.tailF3B = this.tailF3.m_171324_("tailF3B");
        this.tailF4 = this.tailC.m_171324_("tailF4");
        this.tailF4B = this.tailF4.m_171324_("tailF4B");
        this.tailF0 = this.tailB.m_171324_("tailF0");
        this.tailF0B = this.tailF0.m_171324_("tailF0B");
        this.tailF1 = this.tailB.m_171324_("tailF1");
        this.tailF1B = this.tailF1.m_171324_("tailF1B");
        this.tailF2 = this.tailB.m_171324_("tailF2");
        this.tailF2B = this.tailF2.m_171324_("tailF2B");
    }

    /**
     * Adds every part by name on the root of the mesh from QuadrupedModel.m_170864_. m_171599_
     * returns the new PartDefinition, which is kept in a local wherever children are attached to
     * it. Parts built from a bare m_171558_() carry no cubes and exist only for their pose or as
     * parents. Left and right parts are written as mirror pairs, with x and the last two pose
     * values negated. The method ends with m_171565_(mesh, 128, 128).
     */
    public static LayerDefinition createBodyLayer() {
        // The mesh comes from QuadrupedModel.m_170864_ with 0 and CubeDeformation.f_171458_, and
        // its root receives every part below.
        MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();

        // ── head (ancla, cubos vacíos) ──
        root.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 10.5F, -13.0F));

        // ── body ──
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        // main
                        .m_171514_(74, 0).m_171488_(-3.875F, -2.875F, -10.25F, 7.75F, 7.375F, 9.5F, new CubeDeformation(0.0F))
                        .m_171514_(38, 0).m_171488_(-3.25F, -2.75F, -0.80F, 6.5F, 5.25F, 11.25F, new CubeDeformation(0.0F))
                        .m_171514_(0, 19).m_171488_(-4.25F, -2.30F, 2.50F, 8.5F, 5.05F, 7.70F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        // ── neck ──
        PartDefinition neckChain = body.m_171599_("neck",
                CubeListBuilder.m_171558_()
                        .m_171514_(33, 19).m_171488_(-2.125F, -1.75F, -2.50F, 4.25F, 7.125F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.5F, -8.5F, -1.3521F, -0.0F, 0.0F));
        // nTop
        PartDefinition nTopC = neckChain.m_171599_("nTop",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.6098F, 0.0F, 1.3521F, -0.0F, 0.0F));
        // Empty part placed with m_171419_ at all zeros, so at rest it adds nothing between nTop
        // and skull. It exists so m_6973_ has a joint to write head yaw into.
        PartDefinition hYaw = nTopC.m_171599_("hYaw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // skull's five cubes and its fourth pose value, 0.384, are the rest pose that the head,
        // breath, ability, crouch and attack offsets in m_6973_ add to.
        PartDefinition skull = hYaw.m_171599_("skull",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 32).m_171488_(-2.25F, -3.375F, -4.25F, 4.5F, 4.5F, 5.75F, new CubeDeformation(0.0F))
                        .m_171514_(23, 43).m_171488_(-1.375F, -2.125F, -7.50F, 2.75F, 2.875F, 3.30F, new CubeDeformation(0.0F))
                        .m_171514_(26, 51).m_171488_(-0.875F, -1.25F, -10.50F, 1.75F, 1.75F, 3.05F, new CubeDeformation(0.0F))
                        .m_171514_(78, 57).m_171488_(-1.25F, 0.70F, -7.30F, 0.3F, 0.8750F, 0.375F, new CubeDeformation(0.0F))
                        .m_171514_(80, 57).m_171488_(0.95F, 0.70F, -7.30F, 0.3F, 0.8750F, 0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.384F, -0.0F, 0.0F));

        // jaw (con jawP0-P9 como hijos)
        PartDefinition jaw = skull.m_171599_("jaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 43).m_171488_(-0.875F, -0.3F, -5.0F, 1.75F, 1.0F, 4.55F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.875F, -3.5F));
        // jawP0..9
        jaw.m_171599_("jawP0", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.1560F, 0.2492F, -0.5F, 0.1131F,  0.0727F,  1.9660F));
        // jawP0 to P4 share z -0.5 and jawP5 to P9 share z -3.5. Within each group the entries
        // mirror about the centre by negating x and the last two values (jawP3 against jawP1,
        // jawP4 against jawP0), and the middle entry sits at x 0 with 3.1416 as its last value.
        jaw.m_171599_("jawP1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.7842F, 0.6100F, -0.5F, 0.1585F,  0.0036F,  2.7859F));
        jaw.m_171599_("jawP2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0000F, 0.7216F, -0.5F, 0.1621F,  0.0000F,  3.1416F));
        jaw.m_171599_("jawP3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.7842F, 0.6100F, -0.5F, 0.1585F, -0.0036F, -2.7859F));
        jaw.m_171599_("jawP4", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.1560F, 0.2492F, -0.5F, 0.1131F, -0.0727F, -1.9660F));
        jaw.m_171599_("jawP5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.9248F, -0.0839F, -3.5F, 0.3331F,  0.0524F,  1.9163F));
        jaw.m_171599_("jawP6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.6274F, 0.1567F, -3.5F, 0.2347F, -0.1159F,  2.6940F));
        jaw.m_171599_("jawP7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0000F, 0.2311F, -3.5F, 0.1651F, -0.0000F,  3.1416F));
        jaw.m_171599_("jawP8", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.6274F, 0.1567F, -3.5F, 0.2347F, 0.1159F, -2.6940F));
        jaw.m_171599_("jawP9", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.9248F, -0.0839F, -3.5F, 0.3331F, -0.0524F, -1.9163F));

        // snoutP0..P19 (anillos directamente colgados de skull)
        skull.m_171599_("snoutP0",  CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4984F, -2.6590F, -3.75F, 0.3251F, -0.0815F,  0.3241F));
        // snoutP0 to P9 form one ring at z -3.75 and P10 to P19 a second ring at z -6.5. In each
        // ring, entry k and entry 9-k are mirror pairs: snoutP1 at x 1.2200 pairs with snoutP8 at
        // -1.2200, with the fifth and sixth values negated.
        skull.m_171599_("snoutP1",  CubeListBuilder.m_171558_(), PartPose.m_171423_(1.2200F, -2.0514F, -3.75F, 0.2064F, -0.1920F,  0.9982F));
        skull.m_171599_("snoutP2",  CubeListBuilder.m_171558_(), PartPose.m_171423_(1.4432F, -0.8750F, -3.75F, 0.0880F, -0.1345F,  1.5590F));
        skull.m_171599_("snoutP3",  CubeListBuilder.m_171558_(), PartPose.m_171423_(1.2200F,  0.3014F, -3.75F, 0.0668F, -0.0320F,  2.1013F));
        skull.m_171599_("snoutP4",  CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4984F,  0.8590F, -3.75F, 0.0789F, -0.0108F,  2.8889F));
        skull.m_171599_("snoutP5",  CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.4984F,  0.8590F, -3.75F, 0.0789F,  0.0108F, -2.8889F));
        skull.m_171599_("snoutP6",  CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.2200F,  0.3014F, -3.75F, 0.0668F,  0.0320F, -2.1013F));
        skull.m_171599_("snoutP7",  CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.4432F, -0.8750F, -3.75F, 0.0880F,  0.1345F, -1.5590F));
        skull.m_171599_("snoutP8",  CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.2200F, -2.0514F, -3.75F, 0.2064F,  0.1920F, -0.9982F));
        skull.m_171599_("snoutP9",  CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.4984F, -2.6590F, -3.75F, 0.3251F,  0.0815F, -0.3241F));

        skull.m_171599_("snoutP10", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4153F, -1.7060F, -6.50F, 0.2459F, -0.0166F,  0.4025F));
        skull.m_171599_("snoutP11", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.0166F, -1.2842F, -6.50F, 0.2645F, -0.0552F,  1.0257F));
        skull.m_171599_("snoutP12", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.2027F, -0.5000F, -6.50F, 0.2368F, -0.0786F,  1.5518F));
        skull.m_171599_("snoutP13", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.0166F,  0.2842F, -6.50F, 0.1847F, -0.0815F,  2.0858F));
        skull.m_171599_("snoutP14", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4153F,  0.6560F, -6.50F, 0.0893F, -0.0621F,  2.8828F));
        skull.m_171599_("snoutP15", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.4153F,  0.6560F, -6.50F, 0.0893F,  0.0621F, -2.8828F));
        skull.m_171599_("snoutP16", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.0166F,  0.2842F, -6.50F, 0.1847F,  0.0815F, -2.0858F));
        skull.m_171599_("snoutP17", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.2027F, -0.5000F, -6.50F, 0.2368F,  0.0786F, -1.5518F));
        skull.m_171599_("snoutP18", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.0166F, -1.2842F, -6.50F, 0.2645F,  0.0552F, -1.0257F));
        skull.m_171599_("snoutP19", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.4153F, -1.7060F, -6.50F, 0.2459F,  0.0166F, -0.4025F));

        // stopP0..P9
        skull.m_171599_("stopP0", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.3322F, -3.3048F, -2.0F, 0.2960F, -0.0688F,  0.3584F));
        // The stop ring sits at z -2.0 and follows the same mirror rule as the snout rings,
        // pairing stopP1 with stopP8 and stopP2 with stopP7.
        skull.m_171599_("stopP1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.8133F, -3.0169F, -2.0F, 0.2566F, -0.1609F,  0.8906F));
        skull.m_171599_("stopP2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.9621F, -2.5150F, -2.0F, 0.1270F, -0.2483F,  1.5394F));
        skull.m_171599_("stopP3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.8133F, -2.0131F, -2.0F, -0.0494F, -0.2353F,  2.2205F));
        skull.m_171599_("stopP4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.3322F, -1.7752F, -2.0F, -0.1903F, -0.0797F,  2.9552F));
        skull.m_171599_("stopP5", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.3322F, -1.7752F, -2.0F, -0.1903F,  0.0797F, -2.9552F));
        skull.m_171599_("stopP6", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.8133F, -2.0131F, -2.0F, -0.0494F,  0.2353F, -2.2205F));
        skull.m_171599_("stopP7", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.9621F, -2.5150F, -2.0F, 0.1270F,  0.2483F, -1.5394F));
        skull.m_171599_("stopP8", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.8133F, -3.0169F, -2.0F, 0.2566F,  0.1609F, -0.8906F));
        skull.m_171599_("stopP9", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.3322F, -3.3048F, -2.0F, 0.2960F,  0.0688F, -0.3584F));

        // earR / earL con clefts
        skull.m_171599_("earR",
                CubeListBuilder.m_171558_()
                        .m_171514_(52, 57).m_171488_(-1.0F, -1.75F, -0.3750F, 2.0F, 2.50F, 0.7500F, new CubeDeformation(0.0F))
                        .m_171514_(70, 57).m_171488_(-0.5000F, -3.625F, -0.30F, 1.0F, 1.925F, 0.6250F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.1250F, -2.75F, -0.75F, -0.5585F, 0.2094F, -0.1222F));
        // Pose-only. eyeL uses the same values with x and the fifth argument negated.
        skull.m_171599_("eyeR",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.5F, -2.25F, -4.330F, 0.0F, 0.2443F, 0.0F));
        // cheekR has no cubes and is placed with the three-value m_171419_. Its two children below
        // differ only in their offset and their fourth and sixth values.
        PartDefinition cheekR = skull.m_171599_("cheekR",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-2.0F, 0.25F, -1.75F));
        // cheekRA sits at cheekR's origin and cheekRB at offset (0, -1, 0.25). The left copies
        // negate only the sixth value, because cheekL's own x already carries the side.
        cheekR.m_171599_("cheekRA",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.7453F, 0.0F, 0.3142F));
        cheekR.m_171599_("cheekRB",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, -1.0F, 0.25F, 2.0071F, 0.0F, 0.4887F));

        // A copy of earR with x and the last two pose values negated. Its m_171514_ pairs are
        // 58,57 and 74,57 instead of earR's 52,57 and 70,57.
        skull.m_171599_("earL",
                CubeListBuilder.m_171558_()
                        .m_171514_(58, 57).m_171488_(-1.0F, -1.75F, -0.3750F, 2.0F, 2.50F, 0.7500F, new CubeDeformation(0.0F))
                        .m_171514_(74, 57).m_171488_(-0.5000F, -3.625F, -0.30F, 1.0F, 1.925F, 0.6250F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.1250F, -2.75F, -0.75F, -0.5585F, -0.2094F, 0.1222F));
        skull.m_171599_("eyeL",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.5F, -2.25F, -4.330F, 0.0F, -0.2443F, 0.0F));
        PartDefinition cheekL = skull.m_171599_("cheekL",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(2.0F, 0.25F, -1.75F));
        cheekL.m_171599_("cheekLA",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.7453F, 0.0F, -0.3142F));
        cheekL.m_171599_("cheekLB",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, -1.0F, 0.25F, 2.0071F, 0.0F, -0.4887F));

        // ── mane (con maneC0..C3 + maneSR0/SL0 chains) ──
        PartDefinition mane = body.m_171599_("mane",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-4.5F, -4.25F, -4.5F, 9.0F, 8.25F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 43).m_171488_(-3.60F, -2.90F, 5.45F, 7.20F, 3.40F, 4.05F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.5F, -8.5F));
        // collares c0..c3
        mane.m_171599_("maneC0", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.3238F, 4.8499F, -1.25F, 0.2443F,  0.0000F,  0.1396F));
        // Only maneC1 and maneC2 are given cubes, while maneC0 and maneC3 are empty. All four
        // still get a sway term in m_6973_.
        mane.m_171599_("maneC1",
                CubeListBuilder.m_171558_().m_171514_(10, 51).m_171488_(-1.5F, -0.25F, -0.75F, 2.20F, 3.75F, 1.500F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.7746F, 4.8499F, -1.25F, 0.2443F,  0.0000F,  0.0465F));
        mane.m_171599_("maneC2",
                CubeListBuilder.m_171558_().m_171514_(18, 51).m_171488_(-0.700F, -0.25F, -0.75F, 2.20F, 3.75F, 1.500F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.7746F, 4.8499F, -1.25F, 0.2443F,  0.0000F, -0.0465F));
        mane.m_171599_("maneC3", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.3238F, 4.8499F, -1.25F, 0.2443F,  0.0000F, -0.1396F));
        // slipRibbons
        PartDefinition maneSR0 = mane.m_171599_("maneSR0",
                CubeListBuilder.m_171558_().m_171514_(86, 51).m_171488_(-1.5F, -0.30F, -0.75F, 3.0F, 3.05F, 1.50F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.7043F, -4.7496F, 3.2553F, 1.7453F,  0.0000F,  0.3840F));
        // Hangs 2.5 along maneSR0's second axis with -0.3491 as its fourth value. maneSL0B below
        // repeats these values unchanged under maneSL0.
        maneSR0.m_171599_("maneSR0B",
                CubeListBuilder.m_171558_().m_171514_(38, 57).m_171488_(-1.125F, -0.25F, -0.50F, 2.25F, 2.75F, 1.00F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.5F, 0.0F, -0.3491F, 0.0F, 0.0F));
        mane.m_171599_("maneSR1",
                CubeListBuilder.m_171558_().m_171514_(36, 43).m_171488_(-1.125F, -0.30F, -0.75F, 2.25F, 4.55F, 1.50F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.4904F, -0.5364F, 2.7553F, 1.3963F,  0.0000F,  0.4887F));
        // Mirror of maneSR0: x 3.7043 instead of -3.7043, and the sixth value -0.3840 instead of
        // 0.3840.
        PartDefinition maneSL0 = mane.m_171599_("maneSL0",
                CubeListBuilder.m_171558_().m_171514_(95, 51).m_171488_(-1.5F, -0.30F, -0.75F, 3.0F, 3.05F, 1.50F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.7043F, -4.7496F, 3.2553F, 1.7453F,  0.0000F, -0.3840F));
        maneSL0.m_171599_("maneSL0B",
                CubeListBuilder.m_171558_().m_171514_(45, 57).m_171488_(-1.125F, -0.25F, -0.50F, 2.25F, 2.75F, 1.00F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.5F, 0.0F, -0.3491F, 0.0F, 0.0F));
        mane.m_171599_("maneSL1",
                CubeListBuilder.m_171558_().m_171514_(44, 43).m_171488_(-1.125F, -0.30F, -0.75F, 2.25F, 4.55F, 1.50F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.4904F, -0.5364F, 2.7553F, 1.3963F,  0.0000F, -0.4887F));

        // ── patas ──
        PartDefinition frontR = body.m_171599_("frontR",
                CubeListBuilder.m_171558_().m_171514_(21, 32).m_171488_(-1.625F, -1.50F, -1.875F, 3.25F, 6.75F, 3.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -0.5F, -7.0F, 0.1047F, -0.0055F, 0.052F));
        // The front-leg joints stack at offsets 4.7828, 5.7771 and 2.0156 down the chain. m_6973_
        // bends the top part and Can and counter-rotates Paw, with Mid left at this rest pose.
        PartDefinition frontRMid = frontR.m_171599_("frontRMid",
                CubeListBuilder.m_171558_().m_171514_(104, 32).m_171488_(-1.0F, -0.30F, -1.1250F, 2.0F, 6.30F, 2.250F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0000F, 4.7828F, -0.0000F, -0.1914F, -0.0082F, -0.0948F));
        PartDefinition frontRCan = frontRMid.m_171599_("frontRCan",
                CubeListBuilder.m_171558_().m_171514_(104, 51).m_171488_(-0.75F, -0.25F, -0.875F, 1.5F, 2.5F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 5.7771F, -0.0000F, -0.0376F, -0.0000F, 0.0433F));
        PartDefinition frontRPaw = frontRCan.m_171599_("frontRPaw",
                CubeListBuilder.m_171558_().m_171514_(36, 51).m_171488_(-1.0F, -0.5F, -2.0F, 2.0F, 1.5F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 2.0156F, 0.0000F, 0.1244F, -0.0000F, 0.0000F));
        // frontRIce is placed under frontRPaw with an offset of (0, 0.5, -1.75). m_6973_ toggles
        // its f_104207_ and sets its f_233555_ from frostClaws.
        frontRPaw.m_171599_("frontRIce",
                CubeListBuilder.m_171558_().m_171514_(18, 57).m_171488_(-0.950F, -0.25F, -3.00F, 1.875F, 0.625F, 3.00F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.50F, -1.75F));
        // Empty part under frontRMid, fourth value 0.6109. No code in this class poses it after
        // creation.
        frontRMid.m_171599_("frontRFur", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.25F, 0.75F, 0.6109F, 0.0F, 0.0F));

        // hindR's box spans x -2.125 to 1.75 (width 3.875), and hindL's below spans -1.75 to
        // 2.125, so the two boxes mirror about their pivots.
        PartDefinition hindR = body.m_171599_("hindR",
                CubeListBuilder.m_171558_().m_171514_(52, 19).m_171488_(-2.125F, -1.75F, -2.625F, 3.875F, 7.25F, 5.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -0.5F, 6.75F, -0.506F, 0.0353F, 0.0636F));
        PartDefinition hindRMid = hindR.m_171599_("hindRMid",
                CubeListBuilder.m_171558_().m_171514_(71, 32).m_171488_(-1.0F, -0.25F, -1.0F, 2.0F, 7.25F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0000F, 5.1615F, 0.0000F, 1.3449F, 0.0362F, -0.081F));
        PartDefinition hindRCan = hindRMid.m_171599_("hindRCan",
                CubeListBuilder.m_171558_().m_171514_(52, 43).m_171488_(-0.75F, -0.5F, -0.75F, 1.5F, 4.5F, 1.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 6.7315F, -0.0000F, -0.9796F, -0.0293F, 0.0175F));
        hindRCan.m_171599_("hindRPaw",
                CubeListBuilder.m_171558_().m_171514_(46, 51).m_171488_(-1.0F, -0.5F, -2.0F, 2.0F, 1.5F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0000F, 3.5377F, 0.0000F, 0.1419F, -0.0000F, 0.0353F));

        // Mirror of frontR. The box -1.625..1.625 is already symmetric, so only x and the last two
        // pose values change sign.
        PartDefinition frontL = body.m_171599_("frontL",
                CubeListBuilder.m_171558_().m_171514_(35, 32).m_171488_(-1.625F, -1.50F, -1.875F, 3.25F, 6.75F, 3.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -0.5F, -7.0F, 0.1047F, 0.0055F, -0.052F));
        PartDefinition frontLMid = frontL.m_171599_("frontLMid",
                CubeListBuilder.m_171558_().m_171514_(113, 32).m_171488_(-1.0F, -0.30F, -1.1250F, 2.0F, 6.30F, 2.250F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 4.7828F, -0.0000F, -0.1914F, 0.0082F, 0.0948F));
        PartDefinition frontLCan = frontLMid.m_171599_("frontLCan",
                CubeListBuilder.m_171558_().m_171514_(111, 51).m_171488_(-0.75F, -0.25F, -0.875F, 1.5F, 2.5F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0000F, 5.7771F, -0.0000F, -0.0376F, 0.0000F, -0.0433F));
        PartDefinition frontLPaw = frontLCan.m_171599_("frontLPaw",
                CubeListBuilder.m_171558_().m_171514_(56, 51).m_171488_(-1.0F, -0.5F, -2.0F, 2.0F, 1.5F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 2.0156F, 0.0000F, 0.1244F, -0.0000F, 0.0000F));
        frontLPaw.m_171599_("frontLIce",
                CubeListBuilder.m_171558_().m_171514_(28, 57).m_171488_(-0.925F, -0.25F, -3.00F, 1.875F, 0.625F, 3.00F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.50F, -1.75F));
        frontLMid.m_171599_("frontLFur", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.25F, 0.75F, 0.6109F, 0.0F, 0.0F));

        // The box starts at -1.75 instead of hindR's -2.125, so with the same 3.875 width it ends
        // at 2.125, mirroring hindR.
        PartDefinition hindL = body.m_171599_("hindL",
                CubeListBuilder.m_171558_().m_171514_(71, 19).m_171488_(-1.75F, -1.75F, -2.625F, 3.875F, 7.25F, 5.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -0.5F, 6.75F, -0.506F, -0.0353F, -0.0636F));
        PartDefinition hindLMid = hindL.m_171599_("hindLMid",
                CubeListBuilder.m_171558_().m_171514_(79, 32).m_171488_(-1.0F, -0.25F, -1.0F, 2.0F, 7.25F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 5.1615F, 0.0000F, 1.3449F, -0.0362F, 0.081F));
        PartDefinition hindLCan = hindLMid.m_171599_("hindLCan",
                CubeListBuilder.m_171558_().m_171514_(59, 43).m_171488_(-0.75F, -0.5F, -0.75F, 1.5F, 4.5F, 1.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 6.7315F, -0.0000F, -0.9796F, 0.0293F, -0.0175F));
        hindLCan.m_171599_("hindLPaw",
                CubeListBuilder.m_171558_().m_171514_(66, 51).m_171488_(-1.0F, -0.5F, -2.0F, 2.0F, 1.5F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 3.5377F, 0.0000F, 0.1419F, -0.0000F, -0.0353F));

        // ── tail ──
        PartDefinition tail = body.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(87, 32).m_171488_(-2.25F, -0.25F, -1.875F, 4.5F, 4.5F, 3.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.25F, 9.5F, 2.0344F, -0.0F, 0.0F));
        // tailB is offset 3.9131 from tail and tailC 4.0078 from tailB, each bending back by its
        // negative fourth value.
        PartDefinition tailB = tail.m_171599_("tailB",
                CubeListBuilder.m_171558_().m_171514_(90, 19).m_171488_(-3.125F, -0.25F, -2.875F, 6.25F, 4.5F, 5.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 3.9131F, 0.0000F, -0.5261F, -0.0000F, 0.0000F));
        // The second cube starts at y 3.70, inside the first cube's 4.0 height, so the two overlap
        // by 0.3.
        PartDefinition tailC = tailB.m_171599_("tailC",
                CubeListBuilder.m_171558_()
                        .m_171514_(49, 32).m_171488_(-2.875F, -0.25F, -2.625F, 5.75F, 4.0F, 5.25F, new CubeDeformation(0.0F))
                        .m_171514_(66, 43).m_171488_(-1.75F, 3.70F, -1.6250F, 3.5F, 2.30F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 4.0078F, 0.0000F, -0.6036F, -0.0000F, 0.0000F));
        // tailF3 and tailF4 sit at z 1.82 on tailC, offset 1.5 and 3.5, and their fourth values
        // (0.4887 and 0.2094) differ.
        PartDefinition tailF3 = tailC.m_171599_("tailF3",
                CubeListBuilder.m_171558_().m_171514_(93, 43).m_171488_(-1.6250F, -0.25F, -0.8750F, 3.25F, 3.5F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 1.5000F, 1.8200F, 0.4887F,  0.0000F,  0.0000F));
        tailF3.m_171599_("tailF3B",
                CubeListBuilder.m_171558_().m_171514_(118, 51).m_171488_(-0.8125F, -0.25F, -0.50F, 1.625F, 3.25F, 1.00F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        PartDefinition tailF4 = tailC.m_171599_("tailF4",
                CubeListBuilder.m_171558_().m_171514_(76, 51).m_171488_(-1.50F, -0.25F, -0.8750F, 3.0F, 3.0F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 3.5000F, 1.8200F, 0.2094F,  0.0000F,  0.0000F));
        tailF4.m_171599_("tailF4B",
                CubeListBuilder.m_171558_().m_171514_(64, 57).m_171488_(-0.8750F, -0.25F, -0.50F, 1.75F, 2.75F, 1.00F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.5F, 0.0F, 0.5236F, 0.0F, 0.0F));
        // tailF0 to tailF2 hang from tailB. tailF0 is centred, and tailF1 and tailF2 are a mirror
        // pair at x ±2.25 with sixth values ∓0.3840.
        PartDefinition tailF0 = tailB.m_171599_("tailF0",
                CubeListBuilder.m_171558_().m_171514_(103, 43).m_171488_(-1.6250F, -0.25F, -0.8750F, 3.25F, 3.5F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0000F, 0.7500F, 2.1000F, 0.3491F,  0.0000F,  0.0000F));
        tailF0.m_171599_("tailF0B",
                CubeListBuilder.m_171558_().m_171514_(0, 57).m_171488_(-0.8125F, -0.25F, -0.50F, 1.625F, 3.25F, 1.00F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        PartDefinition tailF1 = tailB.m_171599_("tailF1",
                CubeListBuilder.m_171558_().m_171514_(113, 43).m_171488_(-1.6250F, -0.25F, -0.8750F, 3.25F, 3.5F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.2500F, 2.5000F, 0.6000F, 0.2094F,  0.0000F, -0.3840F));
        tailF1.m_171599_("tailF1B",
                CubeListBuilder.m_171558_().m_171514_(6, 57).m_171488_(-0.8125F, -0.25F, -0.50F, 1.625F, 3.25F, 1.00F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        PartDefinition tailF2 = tailB.m_171599_("tailF2",
                CubeListBuilder.m_171558_().m_171514_(0, 51).m_171488_(-1.6250F, -0.25F, -0.8750F, 3.25F, 3.5F, 1.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2500F, 2.5000F, 0.6000F, 0.2094F,  0.0000F,  0.3840F));
        tailF2.m_171599_("tailF2B",
                CubeListBuilder.m_171558_().m_171514_(12, 57).m_171488_(-0.8125F, -0.25F, -0.50F, 1.625F, 3.25F, 1.00F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0.5236F, 0.0F, 0.0F));

        // anchors de QuadrupedModel — vacíos
        root.m_171599_("right_hind_leg",  CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 10.5F,  6.75F));
        // The leg anchors have empty cube lists. Each sits at body's height 11.0 plus the leg's
        // -0.5, which is y 10.5, with the same x and z as frontR/frontL/hindR/hindL. Since body
        // has no rotation at rest, these points coincide with the jointed legs' pivots.
        root.m_171599_("left_hind_leg",   CubeListBuilder.m_171558_(), PartPose.m_171419_( 2.0F, 10.5F,  6.75F));
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 10.5F, -7.0F));
        root.m_171599_("left_front_leg",  CubeListBuilder.m_171558_(), PartPose.m_171419_( 2.0F, 10.5F, -7.0F));

        // Every m_171514_ pair used in this method stays below 128 on both axes; the largest first
        // value is 118.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Recomputes the pose in fixed stages on each call. Most writes add onto the part's current
     * value, so the order matters where a later stage reads a field. For example, the paw
     * correction reads f_103493_.f_104203_ after locomotion and all four ability blocks have
     * changed it.
     */
    @Override
    public void m_6973_(T entity,
                        float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {

        // Runs before every adjustment below. The many += updates build on whatever values the
        // parts hold here, so they rely on this call restoring the starting values each time.
        RendererHelper.resetModelToDefaultPivots(this);
        // Called after the reset. The head block right after reads f_103492_'s f_104204_ and
        // f_104203_ as they stand once this call returns.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // ── Head / neck tracking ──
        float yaw = Mth.m_14036_(this.f_103492_.f_104204_, -1.1F, 1.1F);
        // The 0.4 and 0.6 shares sum to 1.0: a yaw of 1.0 becomes 0.4 on neck and 0.6 on hYaw.
        // These are plain assignments, while the pitch lines below add.
        this.neck.f_104204_ = yaw * 0.4F;
        this.hYaw.f_104204_ = yaw * 0.6F;
        // Pitch is split 0.4 to neck and 0.5 to skull, 0.9 in total, and is added onto their rest
        // values rather than replacing them.
        this.neck.f_104203_ = this.neck.f_104203_ + this.f_103492_.f_104203_ * 0.4F;
        this.skull.f_104203_ = this.skull.f_104203_ + this.f_103492_.f_104203_ * 0.5F;

        // ── Respiración ──
        this.f_103493_.f_104201_ = this.f_103493_.f_104201_ - (Mth.m_14031_(ageInTicks * 0.1F) + 1.0F) * 0.08F;

        // ── Orejas idle flickering ──
        float earFlap = Mth.m_14031_(ageInTicks * 0.05F);
        // Right ear uses only the non-negative part of earFlap and the left ear only the
        // non-positive part, so at most one ear is pulled at any moment, and they alternate as
        // earFlap changes sign.
        this.earR.f_104203_ = this.earR.f_104203_ - Math.max(0.0F, earFlap) * 0.15F;
        this.earL.f_104203_ = this.earL.f_104203_ - Math.max(0.0F, -earFlap) * 0.15F;

        // ── Mane idle global ──
        this.mane.f_104203_ = Mth.m_14031_(ageInTicks * 0.08F) * 0.03F;

        // ── Collares (c0..c3) idle ──
        this.maneC0.f_104203_ = this.maneC0.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 1.85F) * 0.060F;
        // All four collars share rate 0.19 and amplitude 0.060. Their phase offsets step by 0.37
        // (1.85, 2.22, 2.59, 2.96), so the sway runs across c0 to c3 in sequence.
        this.maneC1.f_104203_ = this.maneC1.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 2.22F) * 0.060F;
        this.maneC2.f_104203_ = this.maneC2.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 2.59F) * 0.060F;
        this.maneC3.f_104203_ = this.maneC3.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 2.96F) * 0.060F;

        // ── SlipRibbons idle desfasadas ──
        this.maneSR0.f_104203_ = this.maneSR0.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 0.37F) * 0.060F;
        // Same 0.37 phase step as the collars. The left pair (4.44, 4.81) is shifted 4.07 from the
        // right pair (0.37, 0.74), so the two sides sway out of step.
        this.maneSR1.f_104203_ = this.maneSR1.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 0.74F) * 0.060F;
        this.maneSL0.f_104203_ = this.maneSL0.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 4.44F) * 0.060F;
        this.maneSL1.f_104203_ = this.maneSL1.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 4.81F) * 0.060F;

        // ── Tail idle ──
        float tailIdle003 = ageInTicks * 0.07F;
        // tailPhase is computed here but only used in the tail dynamics block near the end, where
        // it sets the yaw of tail and tailB.
        float tailPhase = Mth.m_14031_(tailIdle003) * 0.16F;
        // The five tail fins use phase offsets 0.00, 0.37, 0.74, 1.11 and 1.48 for F0 to F4, which
        // is the same 0.37 step as the mane parts.
        this.tailF3.f_104203_ = this.tailF3.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 1.11F) * 0.060F;
        this.tailF4.f_104203_ = this.tailF4.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 1.48F) * 0.060F;
        this.tailF0.f_104203_ = this.tailF0.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 0.00F) * 0.060F;
        this.tailF1.f_104203_ = this.tailF1.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 0.37F) * 0.060F;
        this.tailF2.f_104203_ = this.tailF2.f_104203_ + Mth.m_14031_(ageInTicks * 0.19F + 0.74F) * 0.060F;

        // ── Locomoción ──
        float swing = limbSwingAmount;
        // The trot phase. The running branch replaces it with RUN_STRIDE, and the airborne branch
        // leaves it as is, because the tail yaw later still reads phase.
        float phase = limbSwing * STRIDE;
        // These locals share names with the leg fields. Bare frontR is a float offset and
        // this.frontR is the part, and both are used below.
        float frontR = 0.0F, frontL = 0.0F, hindR = 0.0F, hindL = 0.0F;
        float cFrontR = 0.0F, cFrontL = 0.0F, cHindR = 0.0F, cHindL = 0.0F;
        // Intensidad de la pose extendida: 0 al trotar, swing al correr, 1 en el aire
        float bobOffset = 0.0F;

        // On the ground the legs follow the phase. Otherwise they take the fixed airborne values
        // in the else branch.
        if (entity.m_20096_()) {
            // Trotting pairs the legs diagonally: frontR and hindL run at offset 0 and frontL and
            // hindR at PI, so each diagonal pair moves together and opposite to the other.
            float trot = TROT_AMP, trotR = 0.0F, trotL = PI, trotRH = PI, trotLH = 0.0F;
            boolean running = entity.m_20142_();
            // Running regroups the legs: both fronts near PI and both hinds near 0, with each left
            // leg 0.35 behind its right (3.4915926 minus PI, and 0.35 minus 0).
            if (running) {
                bobOffset = swing;
                phase   = limbSwing * RUN_STRIDE;
                trot = RUN_AMP;
                trotRH = 0.0F;
                trotLH = 0.35F;
                trotR = PI;
                trotL = 3.4915926F;
                // Plain assignment, so any earlier value in the body's f_104203_ is replaced
                // before the ability blocks subtract from it.
                this.f_103493_.f_104203_ = Mth.m_14031_(phase) * FLEX * swing;
                float bodyBank = this.f_103493_.f_104203_;
                // The body tilt just set, passed through m_14154_ and scaled by -9, lowers
                // f_104201_. It is re-derived from the tilt on every call.
                float air = -Mth.m_14154_(bodyBank) * 9.0F;
                this.f_103493_.f_104201_ = this.f_103493_.f_104201_ + air;
                // Because of the max with 0 and the negation, dip is never positive. Scaled by
                // swing, it only ever lowers the body's f_104201_, by up to BOB times swing.
                float dip = -Math.max(0.0F, Mth.m_14031_(phase + 0.8F)) * BOB;
                this.f_103493_.f_104201_ = this.f_103493_.f_104201_ + dip * swing;
            }
            // Each upper-leg offset is multiplied by swing, so with limbSwingAmount 0 all four are
            // 0 whatever the phase.
            frontR = Mth.m_14089_(phase + trotR)  * trot * swing;
            frontL = Mth.m_14089_(phase + trotL)  * trot * swing;
            hindR  = Mth.m_14089_(phase + trotRH) * trot * swing;
            hindL  = Mth.m_14089_(phase + trotLH) * trot * swing;
            // Front folds are 0 or positive and hind folds are 0 or negative, each scaled by
            // swing. They are stored now and added to the Can joints after the ability blocks.
            cFrontR = Math.max(0.0F, Mth.m_14031_(phase + trotR)) * FOLD_F * swing;
            cFrontL = Math.max(0.0F, Mth.m_14031_(phase + trotL)) * FOLD_F * swing;
            cHindR  = -Math.max(0.0F, Mth.m_14031_(phase + trotRH)) * FOLD_H * swing;
            cHindL  = -Math.max(0.0F, Mth.m_14031_(phase + trotLH)) * FOLD_H * swing;
            // The smallest of the four offset magnitudes, after m_14154_, drives the height term
            // on the next line.
            float minVal = Math.min(Math.min(Mth.m_14154_(frontR), Mth.m_14154_(frontL)),
                                    Math.min(Mth.m_14154_(hindR), Mth.m_14154_(hindL)));
            // At swing 0, minVal is 0 and this becomes LEG * (1 - m_14089_(0)), with the LIFT term
            // gone.
            this.f_103493_.f_104201_ = this.f_103493_.f_104201_ + (LEG * (1.0F - Mth.m_14089_(minVal)) - LIFT * swing);
        } else {
            // Fixed airborne spread, fronts -0.9/-0.8 and hinds 0.9/0.8. Folds stay 0, so the Can
            // joints get no gait bend in the air.
            frontR = -0.9F;
            frontL = -0.8F;
            hindR  = 0.9F;
            hindL  = 0.8F;
            // Assigned, not added, so the body's f_104203_ enters the ability blocks at exactly
            // -0.10 whenever the entity is off the ground.
            this.f_103493_.f_104203_ = -0.10F;
            bobOffset = 1.0F;
        }

        // ── 1. NAMUJI ──
        float breathCycle = Mth.m_14036_((namuji - 0.0f) / 0.5f, 0.0f, 1.0f);
        // Smoothstep t*t*(3-2t) on a ratio bounded to 0..1. breathCycle ramps over namuji 0..0.5:
        // at namuji 0.25 the ratio is 0.5 and the smoothstep gives 0.5.
        breathCycle = breathCycle * breathCycle * (3.0f - 2.0f * breathCycle);
        // The exhale ramp runs over namuji 0.58..0.68, during which inhale fades out as exhale
        // fades in.
        float breathExhale = Mth.m_14036_((namuji - 0.58f) / 0.1f, 0.0f, 1.0f);
        breathExhale = breathExhale * breathExhale * (3.0f - 2.0f * breathExhale);
        // The hold ramp runs over namuji 0.85..1.0 and fades exhale back to 0. At namuji 1, inhale
        // = 1*(1-1) and exhale = 1*(1-1), both 0.
        float breathHold = Mth.m_14036_((namuji - 0.85f) / 0.15f, 0.0f, 1.0f);
        breathHold = breathHold * breathHold * (3.0f - 2.0f * breathHold);
        // Worked at namuji 0.63: breathCycle is 1, the exhale ramp gives 0.5, and hold is 0, so
        // inhale = 0.5 and exhale = 0.5. The neck then gets -0.175 + 0.175 = 0, and the jaw 0.075
        // + 0.425 = 0.5.
        float inhale = breathCycle * (1.0f - breathExhale);
        float exhale = breathExhale * (1.0f - breathHold);
        // hindR and hindL below add exactly the 0.380*inhale that is removed here from the body's
        // f_104203_, so the two changes are equal and opposite.
        this.f_103493_.f_104203_ = this.f_103493_.f_104203_ - 0.380f * inhale;
        this.f_103493_.f_104201_ = this.f_103493_.f_104201_ - 3.1f * inhale;
        this.hindR.f_104203_ = this.hindR.f_104203_ + 0.380f * inhale;
        this.hindL.f_104203_ = this.hindL.f_104203_ + 0.380f * inhale;
        this.frontR.f_104203_ = this.frontR.f_104203_ + -0.50f * inhale;
        this.frontL.f_104203_ = this.frontL.f_104203_ + -0.35f * inhale;
        // The Can offsets are 0.90 on the right and 0.70 on the left, matching the uneven
        // -0.50/-0.35 on the upper front legs.
        this.frontRCan.f_104203_ = this.frontRCan.f_104203_ + 0.90f * inhale;
        this.frontLCan.f_104203_ = this.frontLCan.f_104203_ + 0.70f * inhale;
        // Neck moves -0.35 with inhale and +0.35 with exhale, so it returns to neutral where the
        // two weights are equal, as in the 0.63 example.
        this.neck.f_104203_ = this.neck.f_104203_ + -0.35f * inhale + 0.35f * exhale;
        this.skull.f_104203_ = this.skull.f_104203_ - (0.30f * inhale + 0.25f * exhale);
        // The jaw takes 0.150 per unit of inhale but 0.850 per unit of exhale, so most of its
        // movement comes during exhale.
        this.jaw.f_104203_ = this.jaw.f_104203_ + 0.150f * inhale + 0.850f * exhale;
        // Plain assignments: with no inhale both mane fields are exactly 1.0, and at full inhale
        // they are 1.08 and 1.12.
        this.mane.f_233553_ = 1.0f + 0.080f * inhale;
        this.mane.f_233555_ = 1.0f + 0.120f * inhale;
        // Ears are pulled only by exhale, before the bob and crouch offsets add to them later.
        this.earR.f_104203_ = this.earR.f_104203_ + -0.50f * exhale;
        this.earL.f_104203_ = this.earL.f_104203_ + -0.50f * exhale;

        // ── 2. MAHOROBA ──
        float mahoRise  = Mth.m_14036_((mahoroba - 0.0f)  / 0.6f,  0.0f, 1.0f);
        // Windows: rise over mahoroba 0..0.6, hold over 0.68..0.77, fall over 0.85..1.0. At 0.6,
        // mahoR1 is 1 and mahoR2 is 0. At 0.77, mahoR1 is 0 and mahoR2 is 1.
        mahoRise  = mahoRise * mahoRise * (3.0f - 2.0f * mahoRise);
        float mahoHold  = Mth.m_14036_((mahoroba - 0.68f) / 0.09f, 0.0f, 1.0f);
        mahoHold  = mahoHold * mahoHold * (3.0f - 2.0f * mahoHold);
        float mahoFall  = Mth.m_14036_((mahoroba - 0.85f) / 0.15f, 0.0f, 1.0f);
        mahoFall  = mahoFall * mahoFall * (3.0f - 2.0f * mahoFall);
        // At mahoroba 0.6 the body's f_104203_ drops 0.42 and its f_104201_ drops 3.4. At 0.77 the
        // first gains 0.04 and the second drops 0.8.
        float mahoR1 = mahoRise * (1.0f - mahoHold);
        float mahoR2 = mahoHold * (1.0f - mahoFall);
        this.f_103493_.f_104203_ = this.f_103493_.f_104203_ - (0.420f * mahoR1 - 0.040f * mahoR2);
        this.f_103493_.f_104201_ = this.f_103493_.f_104201_ - (3.400f * mahoR1 + 0.800f * mahoR2);
        // The hind legs get the exact negation of the body's f_104203_ change from the line above,
        // as in the namuji block.
        this.hindR.f_104203_ = this.hindR.f_104203_ + 0.420f * mahoR1 - 0.040f * mahoR2;
        this.hindL.f_104203_ = this.hindL.f_104203_ + 0.420f * mahoR1 - 0.040f * mahoR2;
        // Only frontR takes the large -1.30 term and gives back 0.100 during the hold. frontL gets
        // just -0.40 during the rise.
        this.frontR.f_104203_ = this.frontR.f_104203_ - (1.30f * mahoR1 - 0.100f * mahoR2);
        this.frontRCan.f_104203_ = this.frontRCan.f_104203_ + 0.60f * mahoR1;
        this.frontL.f_104203_ = this.frontL.f_104203_ + -0.40f * mahoR1;
        this.frontLCan.f_104203_ = this.frontLCan.f_104203_ + 0.80f * mahoR1;
        this.neck.f_104203_ = this.neck.f_104203_ + -0.20f * mahoR1 + 0.25f * mahoR2;
        this.jaw.f_104203_ = this.jaw.f_104203_ + 0.30f * mahoR2;

        // ── 3. ICE WALL ──
        float iceWallIn  = Mth.m_14036_((iceWall - 0.0f)  / 0.3f, 0.0f, 1.0f);
        // Windows: in over iceWall 0..0.3, hold over 0.32..0.44, out over 0.7..1.0. At 0.38: in is
        // 1 and hold 0.5, so iceW1 = 0.5 and iceW2 = 0.5.
        iceWallIn  = iceWallIn * iceWallIn * (3.0f - 2.0f * iceWallIn);
        float iceWallHold = Mth.m_14036_((iceWall - 0.32f) / 0.12f, 0.0f, 1.0f);
        iceWallHold = iceWallHold * iceWallHold * (3.0f - 2.0f * iceWallHold);
        float iceWallOut = Mth.m_14036_((iceWall - 0.7f)  / 0.3f, 0.0f, 1.0f);
        iceWallOut = iceWallOut * iceWallOut * (3.0f - 2.0f * iceWallOut);
        float iceW1 = iceWallIn * (1.0f - iceWallHold);
        float iceW2 = iceWallHold * (1.0f - iceWallOut);
        // Only the right front leg moves in this block. At iceWall 0.38 that is -0.5 on frontR and
        // +0.55 on frontRCan.
        this.frontR.f_104203_ = this.frontR.f_104203_ + -1.00f * iceW1;
        this.frontRCan.f_104203_ = this.frontRCan.f_104203_ + 1.10f * iceW1;
        this.neck.f_104203_ = this.neck.f_104203_ + 0.25f * iceW2;
        this.skull.f_104203_ = this.skull.f_104203_ + 0.10f * iceW2;
        // The lowering of the body's f_104201_ uses only the second stage, up to 0.40 at full
        // iceW2.
        this.f_103493_.f_104201_ = this.f_103493_.f_104201_ - 0.40f * iceW2;

        // ── 4. KAGAMIYAMA ──
        float kagamiA   = Mth.m_14036_((kagamiyama - 0.0f)  / 0.4f,  0.0f, 1.0f);
        // Windows: A over kagamiyama 0..0.4, B over 0.5..0.65, C over 0.8..1.0. At 0.2, A is 0.5
        // and B is 0, so kagamiR1 = 0.5.
        kagamiA = kagamiA * kagamiA * (3.0f - 2.0f * kagamiA);
        float kagamiB   = Mth.m_14036_((kagamiyama - 0.5f)  / 0.15f, 0.0f, 1.0f);
        kagamiB = kagamiB * kagamiB * (3.0f - 2.0f * kagamiB);
        float kagamiC   = Mth.m_14036_((kagamiyama - 0.8f)  / 0.2f,  0.0f, 1.0f);
        kagamiC = kagamiC * kagamiC * (3.0f - 2.0f * kagamiC);
        float kagamiR1  = kagamiA * (1.0f - kagamiB);
        float kagamiR2  = kagamiB * (1.0f - kagamiC);
        // At kagamiyama 0.2 the neck gains 0.175 and each ear gets -0.2. In the second stage the
        // neck gets -0.25 instead, along with skull.
        this.neck.f_104203_ = this.neck.f_104203_ + 0.35f * kagamiR1 + -0.25f * kagamiR2;
        this.skull.f_104203_ = this.skull.f_104203_ + -0.15f * kagamiR2;
        this.earR.f_104203_ = this.earR.f_104203_ + -0.40f * kagamiR1;
        this.earL.f_104203_ = this.earL.f_104203_ + -0.40f * kagamiR1;

        // ── 5. Frost claws visibility ──
        this.frontRIce.f_104207_ = frostClaws > 0.01f;
        // The 0.01 threshold hides the ice parts for tiny values. Visibility and the f_233555_
        // value below are both rewritten on every call.
        this.frontLIce.f_104207_ = frostClaws > 0.01f;
        this.frontRIce.f_233555_ = frostClaws;
        this.frontLIce.f_233555_ = frostClaws;

        // ── Aplicar locomoción ──
        this.frontR.f_104203_ = this.frontR.f_104203_ + frontR;
        // Adds the float locals from the gait stage onto the leg parts that the ability blocks
        // have already offset; the order of these additions does not change the sum.
        this.frontL.f_104203_ = this.frontL.f_104203_ + frontL;
        this.hindR.f_104203_ = this.hindR.f_104203_ + hindR;
        this.hindL.f_104203_ = this.hindL.f_104203_ + hindL;
        // Fold offsets go to the Can joints only, so the Mid joints keep their rest values.
        this.frontRCan.f_104203_ = this.frontRCan.f_104203_ + cFrontR;
        this.frontLCan.f_104203_ = this.frontLCan.f_104203_ + cFrontL;
        this.hindRCan.f_104203_ = this.hindRCan.f_104203_ + cHindR;
        this.hindLCan.f_104203_ = this.hindLCan.f_104203_ + cHindL;

        // ── Compensar las patas para que queden planas ──
        this.frontRPaw.f_104203_ = this.frontRPaw.f_104203_ - (frontR + cFrontR + this.f_103493_.f_104203_);
        // Each paw loses the sum of its upper-leg offset, its fold and the body's current
        // f_104203_. Trotting with frontR 0.3, cFrontR 0.2 and body 0, frontRPaw drops 0.5.
        // Ability offsets added directly to the leg parts are not part of this sum.
        this.frontLPaw.f_104203_ = this.frontLPaw.f_104203_ - (frontL + cFrontL + this.f_103493_.f_104203_);
        this.hindRPaw.f_104203_ = this.hindRPaw.f_104203_ - (hindR + cHindR + this.f_103493_.f_104203_);
        this.hindLPaw.f_104203_ = this.hindLPaw.f_104203_ - (hindL + cHindL + this.f_103493_.f_104203_);
        // bobOffset is 0 when trotting, swing when running, and 1 in the air. At running swing 0.5
        // the neck gains 0.2, the skull loses 0.125 and each ear loses 0.3.
        this.neck.f_104203_ = this.neck.f_104203_ + 0.4F * bobOffset;
        this.skull.f_104203_ = this.skull.f_104203_ - 0.25F * bobOffset;
        this.earR.f_104203_ = this.earR.f_104203_ - 0.60F * bobOffset;
        this.earL.f_104203_ = this.earL.f_104203_ - 0.60F * bobOffset;

        // ── Tail dynamics ──
        this.tail.f_104203_ = this.tail.f_104203_ + 0.150F * swing + 0.20F * bobOffset;
        // Plain assignment that crossfades by swing: at swing 0 only the idle tailPhase remains,
        // and at swing 1 only m_14089_(phase)*0.12. At swing 0.25 it is 0.75 of idle plus 0.03
        // times m_14089_(phase).
        this.tail.f_104204_ = tailPhase * (1.0F - swing) + Mth.m_14089_(phase) * 0.12F * swing;
        // tailB's yaw is 0.6 of the idle term whatever swing is, so tailB keeps its idle yaw even
        // at full gait.
        this.tailB.f_104204_ = tailPhase * 0.60F;
        // tail pitches up by 0.20*bobOffset on the line above while tailB pitches down by
        // 0.25*bobOffset here, so the chain bends at tailB in the air.
        this.tailB.f_104203_ = this.tailB.f_104203_ - 0.25F * bobOffset;

        // ── Crouch (entity.isCrouching()) ──
        if (entity.m_6047_()) {
            // Constant offsets added after everything else, so they stack on top of any ability or
            // bob offsets already present.
            this.neck.f_104203_ = this.neck.f_104203_ + 0.55F;
            this.skull.f_104203_ = this.skull.f_104203_ + 0.20F;
            this.earR.f_104203_ = this.earR.f_104203_ + 0.20F;
            this.earL.f_104203_ = this.earL.f_104203_ + 0.20F;
        }

        // ── Ataque suave ──
        if (this.f_102608_ > 0.0F) {
            // Only runs while f_102608_ is above 0. The pulse adds to the neck and jaw and
            // subtracts from the skull, scaled 0.30, 0.70 and 0.20.
            float attackPulse = Mth.m_14031_(this.f_102608_ * PI);
            this.neck.f_104203_ = this.neck.f_104203_ + attackPulse * 0.30F;
            this.skull.f_104203_ = this.skull.f_104203_ - attackPulse * 0.20F;
            // This is the last jaw write, after the namuji and mahoroba jaw terms.
            this.jaw.f_104203_ = this.jaw.f_104203_ + attackPulse * 0.70F;
        }
    }

    /**
     * Draws six top-level parts with the same light, overlay and colour arguments. Every part
     * fetched in the constructor descends from f_103493_, so that single call reaches the neck,
     * mane, legs and tail.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer builder,
                        int light, int overlay,
                        float r, float g, float b, float a) {
        this.f_103492_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_103493_.m_104306_(stack, builder, light, overlay, r, g, b, a);

        // f_170852_ to f_170855_ are drawn after the head and body with the same arguments.
        this.f_170852_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_170853_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_170854_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_170855_.m_104306_(stack, builder, light, overlay, r, g, b, a);
    }

    /**
     * Moves the stack into skull's frame and then applies a fixed offset and two turns. The five
     * m_104299_ calls follow the nesting from createBodyLayer.
     */
    public void m_6002_(HumanoidArm arm, PoseStack stack) {
        // The order must match the parent chain f_103493_ → neck → nTop → hYaw → skull; each call
        // works in the frame left by the previous one.
        this.f_103493_.m_104299_(stack);
        this.neck.m_104299_(stack);
        this.nTop.m_104299_(stack);
        this.hYaw.m_104299_(stack);
        this.skull.m_104299_(stack);
        // After skull's transform, m_85837_ moves by 0, 0.08 and -0.5.
        stack.m_85837_(0.0D, 0.08D, -0.5D);
        // Two m_252781_ turns follow, 90 about Axis.f_252403_ and then 260 about Axis.f_252529_,
        // applied in that order.
        stack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        stack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    /**
     * Returns f_103492_, the same part whose f_104204_ and f_104203_ m_6973_ reads for the head
     * tracking.
     */
    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
