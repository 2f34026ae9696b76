/*
 * Builds and animates a winged bat morph on the quadruped morph base. createBodyLayer defines the
 * mesh: the visible skull, both multi-jointed wings with their membranes, the hind legs and the
 * tail all hang under the body part, while the base head and four leg parts are empty anchors.
 * Each frame m_6973_ resets pivots and poses either a folded walking stance or an open flight
 * stance. It then layers scream and attack motion on top and stores the night and swarm flags that
 * m_7695_ reads to skip drawing or add a glow pass. setDive and setGrab blend extra poses over
 * that result, so they only show when called after m_6973_.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.inomissing.abilities.battobattovampire.VampireHelper;
import com.garrezo.inomissing.morphs.battobattovampire.BattoBattoVampireFlyMorphInfo;
import com.garrezo.inomissing.util.WingFlight;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * A winged bat form, posed in code. The skull, wings, legs and tail hang off
 * the quadruped body part and are animated here for walking, flapping,
 * diving, grabbing and screaming.
 */
public class BattoBattoVampireFlyModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
    /**
     * Key for this mesh; createBodyLayer supplies the matching definition, and the constructor
     * expects a root baked from it, because the part fields look children up by name.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "batto_batto_vampire_fly"), "main");

    // ---- animation tuning: wide, flowing, bat-like arcs ----
    private static final float WALK_AMP = 0.35F;     // grounded leg swing amplitude
    /**
     * Flap phase is cos(ageInTicks * 0.3), so one full flap takes about 2π / 0.3 ≈ 21 ticks.
     * FLAP_AMP is its peak before the climb factor t scales it.
     */
    private static final float FLAP_SPEED = 0.3F;    // flap speed per tick
    private static final float FLAP_AMP = 0.7F;      // flap height (radians)
    /**
     * Climb and sink tilts are mixed by the climb factor t in m_6973_. At t = 1 the wings tilt by
     * 0.10, at t = 0 by -0.06, and at level flight (t = 0.6) by 0.06 - 0.024 = 0.036.
     */
    private static final float DIHEDRAL = 0.10F;     // wings tilted up while climbing
    private static final float GLIDE_DIHEDRAL = -0.06F; // slight dip while sinking
    /**
     * Added on top of the clamped head pitch, so a dive pitches the body past wherever the head is
     * looking.
     */
    private static final float DIVE_PITCH = 0.55F;   // head-first dive
    private static final float DIVE_SWEEP = 0.75F;   // wings swept back
    /**
     * The left wing uses the negated value and the right wing the value itself, because the right
     * side's roll angles are mirrored.
     */
    private static final float DIVE_LIFT = -0.35F;   // wings raised toward the back
    private static final float DIVE_FOLD = 0.55F;    // fingers folded in
    private static final float SCREAM_HEAD = -0.55F; // head thrown back to scream
    private static final float SCREAM_JAW = 0.85F;   // jaw opened wide
    /**
     * Grab reaches from whatever leg pitch m_6973_ left, which is LEG_TRAIL (1.15) in flight, to
     * -1.15: a swing of 2.3 radians at full grab.
     */
    private static final float GRAB_LEG = -1.15F;    // legs reached forward
    private static final float GRAB_TOE = 1.0F;      // toes curled into a grip
    private static final float LEG_TRAIL = 1.15F;    // legs trailing straight back in flight

    /**
     * Public and overwritten on every m_6973_ call, so outside readers see the value from the most
     * recent pose pass.
     */
    public float scream; // scream amount from VampireHelper
    /**
     * Set in m_6973_ and read in m_7695_, so rendering uses the flags from whichever entity was
     * posed last.
     */
    private boolean night;
    private boolean swarm;

    /** Head-first dive amount 0..1. */
    public void setDive(float amount) {
        // The amount is kept to 0..1 before use, so callers may pass raw values outside that
        // range.
        float a = Mth.m_14036_(amount, 0.0F, 1.0F);
        // At zero the method leaves every angle exactly as m_6973_ set it, including the membrane
        // values below.
        if (a <= 0.0F) return;
        // Body pitch blends from its current value toward the head pitch, held to -0.6..1.2, plus
        // 0.55. At a = 0.5, a current pitch of 0.1 and a head pitch of 0.2, the target is 0.75 and
        // the result is 0.1 + 0.5 * (0.75 - 0.1) = 0.425.
        f_103493_.f_104203_ = Mth.m_14179_(a, f_103493_.f_104203_,
                Mth.m_14036_(f_103492_.f_104203_, -0.6F, 1.2F) + DIVE_PITCH);
        skull.f_104203_ = Mth.m_14179_(a, skull.f_104203_, -0.35F);
        sJaw.f_104203_ = Mth.m_14179_(a, sJaw.f_104203_, 0.35F);
        // sweep the outer arms back along the body
        lW.f_104204_ = Mth.m_14179_(a, lW.f_104204_, DIVE_SWEEP);
        // Wing pivot roll heads to +0.35 on the left and -0.35 on the right; together with the
        // ±0.75 yaw above, this folds the wings back along the body.
        lW.f_104205_ = Mth.m_14179_(a, lW.f_104205_, -DIVE_LIFT);
        // Forearm and finger targets are tighter than the flight angles (0.1745, 0.7854, 1.4661),
        // so the fingers close together and the membranes between them must shrink.
        lFore.f_104205_ = Mth.m_14179_(a, lFore.f_104205_, 0.86416F);
        lF1.f_104205_ = Mth.m_14179_(a, lF1.f_104205_, 0.17453F);
        lF2.f_104205_ = Mth.m_14179_(a, lF2.f_104205_, 0.41888F);
        lF3.f_104205_ = Mth.m_14179_(a, lF3.f_104205_, 0.69115F);
        // The membranes were sized in m_6973_ from the pre-dive finger angles, so they are
        // recomputed here. Each spread's tan is divided by its flight-pose tan, then held to at
        // least 0.05. At a = 1, lF2 - lF1 = 0.24435, tan ≈ 0.2493, / 0.70021 ≈ 0.356; the second
        // spread 0.27227 gives ≈ 0.279 / 0.80978 ≈ 0.345.
        float dln1 = (lF2.f_104205_ - lF1.f_104205_) * 1.0F;
        lM1.f_233554_ = Math.max(0.05F, Mth.m_14031_(dln1) / Mth.m_14089_(dln1) / (Math.abs(1.0F) * 0.70021F));
        float dln2 = (lF3.f_104205_ - lF2.f_104205_) * 1.0F;
        lM2.f_233554_ = Math.max(0.05F, Mth.m_14031_(dln2) / Mth.m_14089_(dln2) / (Math.abs(1.0F) * 0.80978F));
        // Mirror of the left wing: every yaw and roll target has its sign flipped, while the
        // membrane formula stays the same.
        rW.f_104204_ = Mth.m_14179_(a, rW.f_104204_, -DIVE_SWEEP);
        rW.f_104205_ = Mth.m_14179_(a, rW.f_104205_, DIVE_LIFT);
        rFore.f_104205_ = Mth.m_14179_(a, rFore.f_104205_, -0.86416F);
        rF1.f_104205_ = Mth.m_14179_(a, rF1.f_104205_, -0.17453F);
        rF2.f_104205_ = Mth.m_14179_(a, rF2.f_104205_, -0.41888F);
        rF3.f_104205_ = Mth.m_14179_(a, rF3.f_104205_, -0.69115F);
        // Right finger angles fall as the fingers open, so the spread is negated to come out
        // positive, matching the left side's values.
        float drn1 = (rF2.f_104205_ - rF1.f_104205_) * -1.0F;
        rM1.f_233554_ = Math.max(0.05F, Mth.m_14031_(drn1) / Mth.m_14089_(drn1) / (Math.abs(1.0F) * 0.70021F));
        float drn2 = (rF3.f_104205_ - rF2.f_104205_) * -1.0F;
        rM2.f_233554_ = Math.max(0.05F, Mth.m_14031_(drn2) / Mth.m_14089_(drn2) / (Math.abs(1.0F) * 0.80978F));
    }

    /** Grab amount 0..1: legs reach forward and the toes curl into a grip. */
    public void setGrab(float amount) {
        // Same 0..1 limit as setDive; amounts above 1 act as full grab.
        float a = Mth.m_14036_(amount, 0.0F, 1.0F);
        // A zero amount keeps the relaxed legs and toes that m_6973_ set.
        if (a <= 0.0F) return;
        // Example: in flight the leg pitch is 1.15, so at a = 0.5 it becomes 1.15 + 0.5 * (-1.15 -
        // 1.15) = 0, with the legs hanging straight down.
        lLeg.f_104203_ = Mth.m_14179_(a, lLeg.f_104203_, GRAB_LEG);
        rLeg.f_104203_ = Mth.m_14179_(a, rLeg.f_104203_, GRAB_LEG);
        // The feet are drawn toward zero, undoing the counter-tilt m_6973_ applied, so they line
        // up with the reaching shin.
        lLFoot.f_104203_ = Mth.m_14179_(a, lLFoot.f_104203_, 0.0F);
        rLFoot.f_104203_ = Mth.m_14179_(a, rLFoot.f_104203_, 0.0F);
        // All ten toes receive the same curl; they were zeroed in m_6973_, so at a = 0.4 each toe
        // sits at 0.4.
        lLT0.f_104203_ = Mth.m_14179_(a, lLT0.f_104203_, GRAB_TOE);
        lLT1.f_104203_ = Mth.m_14179_(a, lLT1.f_104203_, GRAB_TOE);
        lLT2.f_104203_ = Mth.m_14179_(a, lLT2.f_104203_, GRAB_TOE);
        lLT3.f_104203_ = Mth.m_14179_(a, lLT3.f_104203_, GRAB_TOE);
        lLT4.f_104203_ = Mth.m_14179_(a, lLT4.f_104203_, GRAB_TOE);
        rLT0.f_104203_ = Mth.m_14179_(a, rLT0.f_104203_, GRAB_TOE);
        rLT1.f_104203_ = Mth.m_14179_(a, rLT1.f_104203_, GRAB_TOE);
        rLT2.f_104203_ = Mth.m_14179_(a, rLT2.f_104203_, GRAB_TOE);
        rLT3.f_104203_ = Mth.m_14179_(a, rLT3.f_104203_, GRAB_TOE);
        rLT4.f_104203_ = Mth.m_14179_(a, rLT4.f_104203_, GRAB_TOE);
    }
    /**
     * These initializers run after super(root) returns, which is when the base class has set
     * f_103493_, so every lookup walks down from the body part. A renamed child in createBodyLayer
     * makes construction fail here.
     */
    private final ModelPart skull = f_103493_.m_171324_("skull");
    private final ModelPart sMask = skull.m_171324_("sMask");
    private final ModelPart sCrest = skull.m_171324_("sCrest");
    private final ModelPart sCrest0 = sCrest.m_171324_("sCrest0");
    private final ModelPart sCrest1 = sCrest.m_171324_("sCrest1");
    private final ModelPart sCrest2 = sCrest.m_171324_("sCrest2");
    private final ModelPart sCrest3 = sCrest.m_171324_("sCrest3");
    private final ModelPart sCrest4 = sCrest.m_171324_("sCrest4");
    private final ModelPart sCrest5 = sCrest.m_171324_("sCrest5");
    private final ModelPart sEarR = skull.m_171324_("sEarR");
    private final ModelPart sEarL = skull.m_171324_("sEarL");
    private final ModelPart sGrin = skull.m_171324_("sGrin");
    private final ModelPart sJaw = skull.m_171324_("sJaw");
    private final ModelPart sLower = skull.m_171324_("sLower");
    /**
     * Each wing is a chain of parts: the empty pivot, then humerus, forearm, hand and fingers. A
     * rotation on any link carries everything below it, which is why m_6973_ can fold the whole
     * wing by turning only a few joints.
     */
    private final ModelPart lW = f_103493_.m_171324_("lW");
    private final ModelPart lHum = lW.m_171324_("lHum");
    private final ModelPart lPH = lHum.m_171324_("lPH");
    private final ModelPart lFore = lHum.m_171324_("lFore");
    private final ModelPart lPF = lFore.m_171324_("lPF");
    private final ModelPart lHand = lFore.m_171324_("lHand");
    private final ModelPart lF1 = lHand.m_171324_("lF1");
    private final ModelPart lM1 = lF1.m_171324_("lM1");
    private final ModelPart lF2 = lHand.m_171324_("lF2");
    private final ModelPart lM2 = lF2.m_171324_("lM2");
    private final ModelPart lF3 = lHand.m_171324_("lF3");
    private final ModelPart lThumb = lHand.m_171324_("lThumb");
    private final ModelPart lThumbC = lThumb.m_171324_("lThumbC");
    private final ModelPart rW = f_103493_.m_171324_("rW");
    private final ModelPart rHum = rW.m_171324_("rHum");
    private final ModelPart rPH = rHum.m_171324_("rPH");
    private final ModelPart rFore = rHum.m_171324_("rFore");
    private final ModelPart rPF = rFore.m_171324_("rPF");
    private final ModelPart rHand = rFore.m_171324_("rHand");
    private final ModelPart rF1 = rHand.m_171324_("rF1");
    private final ModelPart rM1 = rF1.m_171324_("rM1");
    private final ModelPart rF2 = rHand.m_171324_("rF2");
    private final ModelPart rM2 = rF2.m_171324_("rM2");
    private final ModelPart rF3 = rHand.m_171324_("rF3");
    private final ModelPart rThumb = rHand.m_171324_("rThumb");
    private final ModelPart rThumbC = rThumb.m_171324_("rThumbC");
    /**
     * Only these two visible hind legs carry cubes; the four base leg parts are defined empty in
     * createBodyLayer.
     */
    private final ModelPart lLeg = f_103493_.m_171324_("lLeg");
    private final ModelPart lLShin = lLeg.m_171324_("lLShin");
    private final ModelPart lLFoot = lLShin.m_171324_("lLFoot");
    private final ModelPart lLT0 = lLFoot.m_171324_("lLT0");
    private final ModelPart lLT1 = lLFoot.m_171324_("lLT1");
    private final ModelPart lLT2 = lLFoot.m_171324_("lLT2");
    private final ModelPart lLT3 = lLFoot.m_171324_("lLT3");
    private final ModelPart lLT4 = lLFoot.m_171324_("lLT4");
    private final ModelPart rLeg = f_103493_.m_171324_("rLeg");
    private final ModelPart rLShin = rLeg.m_171324_("rLShin");
    private final ModelPart rLFoot = rLShin.m_171324_("rLFoot");
    private final ModelPart rLT0 = rLFoot.m_171324_("rLT0");
    private final ModelPart rLT1 = rLFoot.m_171324_("rLT1");
    private final ModelPart rLT2 = rLFoot.m_171324_("rLT2");
    private final ModelPart rLT3 = rLFoot.m_171324_("rLT3");
    private final ModelPart rLT4 = rLFoot.m_171324_("rLT4");
    /**
     * The tail membrane is a direct child of the body, so it follows the body's pitch, including
     * the dive pitch, without any code of its own.
     */
    private final ModelPart tailM = f_103493_.m_171324_("tailM");


    /**
     * The root must come from createBodyLayer's mesh, since the part fields below require every
     * named child to exist.
     */
    public BattoBattoVampireFlyModel(ModelPart root) {
        super(root);
    }

    /**
     * Builds the layer by starting from the base quadruped mesh and adding head, body and the four
     * legs again under the same names. These definitions take their places, and every other part
     * hangs from the body.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The head has no cubes. It is only an anchor whose rotation the base class drives from
        // the look direction, and m_6973_ copies that rotation onto the skull.
        PartDefinition Head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 15.15F, -4.6F));

        // Four overlapping boxes make up the torso. Pivot y 16 is the rest height that m_6973_
        // restores each frame before adding any walking bob.
        PartDefinition Body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(29, 0).m_171488_(-3.0F, -3.0F, -4.2F, 6.0F, 5.6F, 8.4F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-2.0F, -2.9F, -5.2F, 4.0F, 5.4F, 10.4F, new CubeDeformation(0.0F))
                .m_171514_(86, 11).m_171488_(-2.4F, 0.4F, -4.6F, 4.8F, 2.6F, 7.6F, new CubeDeformation(0.0F))
                .m_171514_(58, 21).m_171488_(-3.4F, -3.4F, -5.0F, 6.8F, 2.4F, 3.6F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 16.0F, 0.0F));

        // The visible skull sits under the body, 4.6 units toward the front. It therefore moves
        // with the body pitch as well as with its own look angles.
        PartDefinition skull = Body.m_171599_("skull", CubeListBuilder.m_171558_()
                .m_171514_(58, 12).m_171488_(-2.85F, -5.6F, -2.85F, 5.7F, 3.25F, 5.7F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, -0.85F, -4.6F));

        // The mask and its trim are skull children at a zero pose, so they copy the skull exactly;
        // each right-side box repeats the left's texture offset at mirrored x.
        PartDefinition sMask = skull.m_171599_("sMask", CubeListBuilder.m_171558_()
                .m_171514_(58, 0).m_171488_(-2.9571F, -6.8571F, -3.9429F, 5.9143F, 4.1143F, 7.8857F, new CubeDeformation(0.0F))
                .m_171514_(29, 23).m_171488_(-3.0F, -6.8143F, -4.0286F, 6.0F, 4.1571F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(86, 0).m_171488_(-3.9429F, -6.7714F, -3.0857F, 7.8857F, 3.9429F, 6.1714F, new CubeDeformation(0.0F))
                .m_171514_(4, 24).m_171488_(-3.5571F, -6.6857F, -3.66F, 0.6429F, 3.8143F, 0.66F, new CubeDeformation(0.0F))
                .m_171514_(7, 24).m_171480_().m_171488_(2.9143F, -6.6857F, -3.66F, 0.6429F, 3.8143F, 0.66F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 16).m_171488_(-3.2571F, -7.3714F, -3.2571F, 6.5143F, 0.6429F, 6.5143F, new CubeDeformation(0.0F))
                .m_171514_(45, 33).m_171488_(-1.7143F, -2.7857F, -4.0457F, 3.4286F, 0.5571F, 0.4286F, new CubeDeformation(0.0F))
                .m_171514_(92, 33).m_171488_(-0.8571F, -2.2714F, -4.0629F, 1.7143F, 0.5143F, 0.4286F, new CubeDeformation(0.0F))
                .m_171514_(111, 18).m_171488_(-3.9F, -2.8714F, -1.2857F, 0.7286F, 1.1143F, 4.8F, new CubeDeformation(0.0F))
                .m_171514_(86, 22).m_171480_().m_171488_(3.1714F, -2.8714F, -1.2857F, 0.7286F, 1.1143F, 4.8F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(29, 31).m_171488_(-2.9143F, -2.7857F, 3.1286F, 5.8286F, 0.8571F, 0.7714F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // An empty group with a zero pose; it gathers the six crest spikes so they stay under the
        // skull together.
        PartDefinition sCrest = skull.m_171599_("sCrest", CubeListBuilder.m_171558_()
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The spikes step back along z from -2.57 to 3.17. Their pitch grows from -0.4887 to
        // -1.2915 and their size shrinks toward the rear, so the crest fans backward.
        PartDefinition sCrest0 = sCrest.m_171599_("sCrest0", CubeListBuilder.m_171558_()
                .m_171514_(37, 28).m_171488_(-0.9F, -0.9257F, -0.6429F, 1.8F, 0.9257F, 1.2857F, new CubeDeformation(0.0F))
                .m_171514_(25, 30).m_171488_(-0.5314F, -1.6457F, -0.4286F, 1.0629F, 0.7406F, 0.8571F, new CubeDeformation(0.0F))
                .m_171514_(105, 28).m_171488_(-0.2314F, -2.0571F, -0.2143F, 0.4629F, 0.4526F, 0.4286F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -7.3286F, -2.5714F, -0.4887F, 0.0F, 0.0F));

        PartDefinition sCrest1 = sCrest.m_171599_("sCrest1", CubeListBuilder.m_171558_()
                .m_171514_(80, 26).m_171488_(-0.8486F, -1.2343F, -0.66F, 1.6971F, 1.2343F, 1.2857F, new CubeDeformation(0.0F))
                .m_171514_(25, 32).m_171488_(-0.4971F, -2.1943F, -0.4457F, 0.9943F, 0.9874F, 0.8571F, new CubeDeformation(0.0F))
                .m_171514_(56, 22).m_171488_(-0.2186F, -2.7429F, -0.2314F, 0.4371F, 0.6034F, 0.4286F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -7.3286F, -1.4571F, -0.6632F, 0.0F, 0.0F));

        PartDefinition sCrest2 = sCrest.m_171599_("sCrest2", CubeListBuilder.m_171558_()
                .m_171514_(19, 28).m_171488_(-0.7971F, -1.4657F, -0.6771F, 1.5943F, 1.4657F, 1.2857F, new CubeDeformation(0.0F))
                .m_171514_(25, 24).m_171488_(-0.4629F, -2.6057F, -0.4629F, 0.9257F, 1.1726F, 0.8571F, new CubeDeformation(0.0F))
                .m_171514_(56, 24).m_171488_(-0.2057F, -3.2571F, -0.2486F, 0.4114F, 0.7166F, 0.4286F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -7.3286F, -0.2571F, -0.8378F, 0.0F, 0.0F));

        PartDefinition sCrest3 = sCrest.m_171599_("sCrest3", CubeListBuilder.m_171558_()
                .m_171514_(86, 28).m_171488_(-0.7457F, -1.4657F, -0.6943F, 1.4914F, 1.4657F, 1.2857F, new CubeDeformation(0.0F))
                .m_171514_(25, 27).m_171488_(-0.4286F, -2.6057F, -0.48F, 0.8571F, 1.1726F, 0.8571F, new CubeDeformation(0.0F))
                .m_171514_(56, 26).m_171488_(-0.1929F, -3.2571F, -0.2657F, 0.3857F, 0.7166F, 0.4286F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -7.3286F, 0.9429F, -1.0123F, 0.0F, 0.0F));

        PartDefinition sCrest4 = sCrest.m_171599_("sCrest4", CubeListBuilder.m_171558_()
                .m_171514_(92, 28).m_171488_(-0.6943F, -1.2343F, -0.7114F, 1.3886F, 1.2343F, 1.2857F, new CubeDeformation(0.0F))
                .m_171514_(15, 33).m_171488_(-0.3943F, -2.1943F, -0.4971F, 0.7886F, 0.9874F, 0.8571F, new CubeDeformation(0.0F))
                .m_171514_(56, 28).m_171488_(-0.18F, -2.7429F, -0.2829F, 0.36F, 0.6034F, 0.4286F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -7.3286F, 2.1429F, -1.1519F, 0.0F, 0.0F));

        PartDefinition sCrest5 = sCrest.m_171599_("sCrest5", CubeListBuilder.m_171558_()
                .m_171514_(98, 28).m_171488_(-0.6429F, -0.9257F, -0.7286F, 1.2857F, 0.9257F, 1.2857F, new CubeDeformation(0.0F))
                .m_171514_(19, 33).m_171488_(-0.36F, -1.6457F, -0.5143F, 0.72F, 0.7406F, 0.8571F, new CubeDeformation(0.0F))
                .m_171514_(105, 29).m_171488_(-0.1671F, -2.0571F, -0.3F, 0.3343F, 0.4526F, 0.4286F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -7.3286F, 3.1714F, -1.2915F, 0.0F, 0.0F));

        // Four boxes stepping outward from the pivot form each ear. The left ear repeats these
        // with x ranges moved to the positive side and its yaw and roll negated.
        PartDefinition sEarR = skull.m_171599_("sEarR", CubeListBuilder.m_171558_()
                .m_171514_(71, 27).m_171488_(-3.4286F, -1.2857F, -0.2143F, 3.8571F, 2.5714F, 0.4286F, new CubeDeformation(0.0F))
                .m_171514_(29, 28).m_171488_(-6.4286F, -0.8571F, -0.2143F, 3.0857F, 1.7143F, 0.4286F, new CubeDeformation(0.0F))
                .m_171514_(120, 31).m_171488_(-9.4286F, -0.4286F, -0.2143F, 3.0857F, 0.8571F, 0.4286F, new CubeDeformation(0.0F))
                .m_171514_(86, 33).m_171488_(-11.5714F, -0.2143F, -0.1714F, 2.2286F, 0.4286F, 0.3429F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.8571F, -4.2857F, 0.5143F, 0.0F, 0.2094F, 0.6283F));

        PartDefinition sEarL = skull.m_171599_("sEarL", CubeListBuilder.m_171558_()
                .m_171514_(71, 27).m_171480_().m_171488_(-0.4286F, -1.2857F, -0.2143F, 3.8571F, 2.5714F, 0.4286F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(29, 28).m_171480_().m_171488_(3.3429F, -0.8571F, -0.2143F, 3.0857F, 1.7143F, 0.4286F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(120, 31).m_171480_().m_171488_(6.3429F, -0.4286F, -0.2143F, 3.0857F, 0.8571F, 0.4286F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(86, 33).m_171480_().m_171488_(9.3429F, -0.2143F, -0.1714F, 2.2286F, 0.4286F, 0.3429F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.8571F, -4.2857F, 0.5143F, 0.0F, -0.2094F, -0.6283F));

        PartDefinition sGrin = skull.m_171599_("sGrin", CubeListBuilder.m_171558_()
                .m_171514_(43, 31).m_171488_(-3.0F, -1.8F, -4.1143F, 6.0F, 1.1143F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(33, 33).m_171488_(-3.4714F, -2.3571F, -4.0971F, 0.6429F, 1.0714F, 0.4286F, new CubeDeformation(0.0F))
                .m_171514_(36, 33).m_171480_().m_171488_(2.8286F, -2.3571F, -4.0971F, 0.6429F, 1.0714F, 0.4286F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(39, 33).m_171488_(-2.1F, -0.7286F, -4.2429F, 0.6429F, 0.7286F, 0.36F, new CubeDeformation(0.0F))
                .m_171514_(42, 33).m_171480_().m_171488_(1.4571F, -0.7286F, -4.2429F, 0.6429F, 0.7286F, 0.36F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The jaw pivots at the front of the skull, so raising its pitch in m_6973_ and setDive
        // swings the lower edge open.
        PartDefinition sJaw = skull.m_171599_("sJaw", CubeListBuilder.m_171558_()
                .m_171514_(107, 31).m_171488_(-3.0F, 0.0F, -0.5314F, 6.0F, 0.6171F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 30).m_171488_(-1.1571F, -0.4714F, -0.6F, 0.4286F, 0.5143F, 0.36F, new CubeDeformation(0.0F))
                .m_171514_(105, 30).m_171480_().m_171488_(0.7286F, -0.4714F, -0.6F, 0.4286F, 0.5143F, 0.36F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171419_(0.0F, -0.6429F, -3.6F));

        PartDefinition sLower = skull.m_171599_("sLower", CubeListBuilder.m_171558_()
                .m_171514_(29, 14).m_171488_(-2.75F, -2.5F, -3.0F, 5.5F, 2.5F, 6.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The wing root has no cubes. Its pitch of 1.5708 matches the flight value that m_6973_
        // computes (-0.47909 + 2.04989), so fly = 1 reproduces this layout.
        PartDefinition lW = Body.m_171599_("lW", CubeListBuilder.m_171558_()
                , PartPose.m_171423_(2.8F, -1.6F, -2.6F, 1.5708F, 0.0F, 0.0F));

        PartDefinition lHum = lW.m_171599_("lHum", CubeListBuilder.m_171558_()
                .m_171514_(10, 28).m_171488_(-0.3F, -0.65F, -0.65F, 3.0F, 1.3F, 1.3F, new CubeDeformation(0.0F))
                .m_171514_(44, 28).m_171488_(2.5F, -0.55F, -0.53F, 2.0F, 1.1F, 1.1F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2094F));

        // Inner membrane strip: three boxes of growing height stepping out along the humerus.
        // m_6973_ scales it down to 0.25 while grounded.
        PartDefinition lPH = lHum.m_171599_("lPH", CubeListBuilder.m_171558_()
                .m_171514_(111, 11).m_171488_(0.0F, 0.0F, -0.07F, 1.5F, 6.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(124, 9).m_171488_(1.5F, 0.0F, -0.057F, 1.5F, 7.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(120, 0).m_171488_(3.0F, 0.0F, -0.044F, 1.5F, 8.0F, 0.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The forearm starts 4.5 units out, at the humerus's far end. Its rest roll of 0.3142 is
        // the flight value m_6973_ produces.
        PartDefinition lFore = lHum.m_171599_("lFore", CubeListBuilder.m_171558_()
                .m_171514_(58, 27).m_171488_(-0.3F, -0.55F, -0.55F, 5.1F, 1.1F, 1.1F, new CubeDeformation(0.0F))
                .m_171514_(68, 32).m_171488_(4.6F, -0.4F, -0.38F, 3.4F, 0.8F, 0.8F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(4.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.3142F));

        PartDefinition lPF = lFore.m_171599_("lPF", CubeListBuilder.m_171558_()
                .m_171514_(124, 0).m_171488_(0.0F, 0.0F, -0.13F, 1.5F, 8.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(119, 9).m_171488_(1.0F, 0.0F, -0.117F, 2.0F, 7.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(81, 12).m_171488_(2.5F, 0.0F, -0.104F, 2.0F, 7.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(52, 14).m_171488_(4.0F, 0.0F, -0.091F, 2.0F, 7.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(115, 9).m_171488_(5.5F, 0.0F, -0.078F, 1.5F, 8.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(115, 0).m_171488_(6.5F, 0.0F, -0.065F, 2.0F, 8.5F, 0.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The hand joint sits at x 8, the forearm's far end; every finger and the thumb share this
        // pivot, so they fan out from one point.
        PartDefinition lHand = lFore.m_171599_("lHand", CubeListBuilder.m_171558_()
                .m_171514_(51, 28).m_171488_(-0.6F, -0.6F, -0.6F, 1.2F, 1.2F, 1.2F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(8.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0698F));

        // The finger rest rolls are 0.1745, 0.7854 and 1.4661. The gaps between them, 0.61087 and
        // 0.68068, are the spreads whose tangents 0.70021 and 0.80978 divide the membrane formula,
        // so at rest each membrane keeps the size built here.
        PartDefinition lF1 = lHand.m_171599_("lF1", CubeListBuilder.m_171558_()
                .m_171514_(58, 30).m_171488_(-0.3F, -0.45F, -0.45F, 6.3F, 0.9F, 0.9F, new CubeDeformation(0.0F))
                .m_171514_(58, 32).m_171488_(5.8F, -0.3F, -0.28F, 4.2F, 0.6F, 0.6F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.1745F));

        // Membrane between the first two fingers, built from seven strips whose heights rise
        // toward the tip. It is a child of lF1, so it turns with that finger and only its size
        // follows the second finger.
        PartDefinition lM1 = lF1.m_171599_("lM1", CubeListBuilder.m_171558_()
                .m_171514_(107, 33).m_171488_(0.5F, 0.0F, -0.25F, 1.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(100, 31).m_171488_(1.5F, 0.0F, -0.237F, 2.0F, 1.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(111, 28).m_171488_(3.0F, 0.0F, -0.224F, 2.0F, 2.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(116, 24).m_171488_(4.5F, 0.0F, -0.211F, 1.5F, 3.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(42, 23).m_171488_(5.5F, 0.0F, -0.198F, 2.0F, 4.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(123, 17).m_171488_(7.0F, 0.0F, -0.185F, 2.0F, 5.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(111, 33).m_171488_(8.5F, 0.0F, -0.172F, 1.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition lF2 = lHand.m_171599_("lF2", CubeListBuilder.m_171558_()
                .m_171514_(10, 31).m_171488_(-0.3F, -0.42F, -0.42F, 6.6F, 0.9F, 0.9F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(6.1F, -0.27F, -0.25F, 4.4F, 0.6F, 0.6F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7854F));

        PartDefinition lM2 = lF2.m_171599_("lM2", CubeListBuilder.m_171558_()
                .m_171514_(115, 33).m_171488_(0.5F, 0.0F, -0.19F, 1.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(123, 28).m_171488_(1.5F, 0.0F, -0.177F, 2.0F, 2.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(20, 24).m_171488_(3.0F, 0.0F, -0.164F, 2.0F, 3.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(47, 23).m_171488_(4.5F, 0.0F, -0.151F, 2.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(81, 20).m_171488_(6.0F, 0.0F, -0.138F, 2.0F, 5.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(10, 33).m_171488_(7.5F, 0.0F, -0.125F, 2.0F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The third finger has no membrane of its own; it only bounds lM2 through the spread
        // formula.
        PartDefinition lF3 = lHand.m_171599_("lF3", CubeListBuilder.m_171558_()
                .m_171514_(86, 31).m_171488_(-0.3F, -0.39F, -0.39F, 5.7F, 0.9F, 0.9F, new CubeDeformation(0.0F))
                .m_171514_(77, 32).m_171488_(5.2F, -0.24F, -0.22F, 3.8F, 0.6F, 0.6F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.4661F));

        // The thumb points back at roll -1.0472 and carries a short claw segment, so it is the one
        // hand piece angled against the fingers.
        PartDefinition lThumb = lHand.m_171599_("lThumb", CubeListBuilder.m_171558_()
                .m_171514_(29, 33).m_171488_(-0.4F, -0.4F, -0.4F, 0.8F, 0.8F, 0.8F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.0472F));

        PartDefinition lThumbC = lThumb.m_171599_("lThumbC", CubeListBuilder.m_171558_()
                .m_171514_(97, 33).m_171488_(-0.25F, -0.21F, -0.22F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.3F, 0.0F, 0.0F, 0.0F, 0.0F, 1.2217F));

        // The right wing root mirrors the left at x -2.8. From here down, each right part reuses
        // the left texture offsets with its x ranges and roll angles negated.
        PartDefinition rW = Body.m_171599_("rW", CubeListBuilder.m_171558_()
                , PartPose.m_171423_(-2.8F, -1.6F, -2.6F, 1.5708F, -0.0F, -0.0F));

        // Boxes extend toward negative x, so positive roll values on this side match negative ones
        // on the left.
        PartDefinition rHum = rW.m_171599_("rHum", CubeListBuilder.m_171558_()
                .m_171514_(10, 28).m_171480_().m_171488_(-2.7F, -0.65F, -0.65F, 3.0F, 1.3F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(44, 28).m_171480_().m_171488_(-4.5F, -0.55F, -0.53F, 2.0F, 1.1F, 1.1F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.2094F));

        PartDefinition rPH = rHum.m_171599_("rPH", CubeListBuilder.m_171558_()
                .m_171514_(111, 11).m_171480_().m_171488_(-1.5F, 0.0F, -0.07F, 1.5F, 6.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(124, 9).m_171480_().m_171488_(-3.0F, 0.0F, -0.057F, 1.5F, 7.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(120, 0).m_171480_().m_171488_(-4.5F, 0.0F, -0.044F, 1.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition rFore = rHum.m_171599_("rFore", CubeListBuilder.m_171558_()
                .m_171514_(58, 27).m_171480_().m_171488_(-4.8F, -0.55F, -0.55F, 5.1F, 1.1F, 1.1F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(68, 32).m_171480_().m_171488_(-8.0F, -0.4F, -0.38F, 3.4F, 0.8F, 0.8F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(-4.5F, 0.0F, 0.0F, 0.0F, 0.0F, -0.3142F));

        PartDefinition rPF = rFore.m_171599_("rPF", CubeListBuilder.m_171558_()
                .m_171514_(124, 0).m_171480_().m_171488_(-1.5F, 0.0F, -0.13F, 1.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(119, 9).m_171480_().m_171488_(-3.0F, 0.0F, -0.117F, 2.0F, 7.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(81, 12).m_171480_().m_171488_(-4.5F, 0.0F, -0.104F, 2.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 14).m_171480_().m_171488_(-6.0F, 0.0F, -0.091F, 2.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(115, 9).m_171480_().m_171488_(-7.0F, 0.0F, -0.078F, 1.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(115, 0).m_171480_().m_171488_(-8.5F, 0.0F, -0.065F, 2.0F, 8.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition rHand = rFore.m_171599_("rHand", CubeListBuilder.m_171558_()
                .m_171514_(51, 28).m_171480_().m_171488_(-0.6F, -0.6F, -0.6F, 1.2F, 1.2F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(-8.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.0698F));

        PartDefinition rF1 = rHand.m_171599_("rF1", CubeListBuilder.m_171558_()
                .m_171514_(58, 30).m_171480_().m_171488_(-6.0F, -0.45F, -0.45F, 6.3F, 0.9F, 0.9F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(58, 32).m_171480_().m_171488_(-10.0F, -0.3F, -0.28F, 4.2F, 0.6F, 0.6F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1745F));

        PartDefinition rM1 = rF1.m_171599_("rM1", CubeListBuilder.m_171558_()
                .m_171514_(107, 33).m_171480_().m_171488_(-2.0F, 0.0F, -0.25F, 1.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(100, 31).m_171480_().m_171488_(-3.5F, 0.0F, -0.237F, 2.0F, 1.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(111, 28).m_171480_().m_171488_(-5.0F, 0.0F, -0.224F, 2.0F, 2.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(116, 24).m_171480_().m_171488_(-6.0F, 0.0F, -0.211F, 1.5F, 3.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(42, 23).m_171480_().m_171488_(-7.5F, 0.0F, -0.198F, 2.0F, 4.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(123, 17).m_171480_().m_171488_(-9.0F, 0.0F, -0.185F, 2.0F, 5.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(111, 33).m_171480_().m_171488_(-10.0F, 0.0F, -0.172F, 1.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition rF2 = rHand.m_171599_("rF2", CubeListBuilder.m_171558_()
                .m_171514_(10, 31).m_171480_().m_171488_(-6.3F, -0.42F, -0.42F, 6.6F, 0.9F, 0.9F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 32).m_171480_().m_171488_(-10.5F, -0.27F, -0.25F, 4.4F, 0.6F, 0.6F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.7854F));

        PartDefinition rM2 = rF2.m_171599_("rM2", CubeListBuilder.m_171558_()
                .m_171514_(115, 33).m_171480_().m_171488_(-2.0F, 0.0F, -0.19F, 1.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(123, 28).m_171480_().m_171488_(-3.5F, 0.0F, -0.177F, 2.0F, 2.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(20, 24).m_171480_().m_171488_(-5.0F, 0.0F, -0.164F, 2.0F, 3.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(47, 23).m_171480_().m_171488_(-6.5F, 0.0F, -0.151F, 2.0F, 4.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(81, 20).m_171480_().m_171488_(-8.0F, 0.0F, -0.138F, 2.0F, 5.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(10, 33).m_171480_().m_171488_(-9.5F, 0.0F, -0.125F, 2.0F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition rF3 = rHand.m_171599_("rF3", CubeListBuilder.m_171558_()
                .m_171514_(86, 31).m_171480_().m_171488_(-5.4F, -0.39F, -0.39F, 5.7F, 0.9F, 0.9F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(77, 32).m_171480_().m_171488_(-9.0F, -0.24F, -0.22F, 3.8F, 0.6F, 0.6F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.4661F));

        PartDefinition rThumb = rHand.m_171599_("rThumb", CubeListBuilder.m_171558_()
                .m_171514_(29, 33).m_171480_().m_171488_(-0.4F, -0.4F, -0.4F, 0.8F, 0.8F, 0.8F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0472F));

        PartDefinition rThumbC = rThumb.m_171599_("rThumbC", CubeListBuilder.m_171558_()
                .m_171514_(97, 33).m_171480_().m_171488_(-1.5F, -0.21F, -0.22F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(-0.3F, 0.0F, 0.0F, 0.0F, 0.0F, -1.2217F));

        // The thigh starts pitched 0.6981, the same value m_6973_ uses as the walking centre
        // (0.69813), and splayed outward by roll -0.3142.
        PartDefinition lLeg = Body.m_171599_("lLeg", CubeListBuilder.m_171558_()
                .m_171514_(98, 22).m_171480_().m_171488_(-1.1F, -0.3F, -1.1F, 2.2F, 3.4F, 2.2F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(2.2F, 2.4F, 4.0F, 0.6981F, 0.0F, -0.3142F));

        PartDefinition lLShin = lLeg.m_171599_("lLShin", CubeListBuilder.m_171558_()
                .m_171514_(111, 24).m_171480_().m_171488_(-0.6F, 0.0F, -0.6F, 1.2F, 2.6F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171419_(0.0F, 3.0F, 0.0F));

        PartDefinition lLFoot = lLShin.m_171599_("lLFoot", CubeListBuilder.m_171558_()
                .m_171514_(10, 24).m_171480_().m_171488_(-1.2F, -0.5F, -0.9F, 2.4F, 0.9F, 2.2F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171419_(0.0F, 2.4F, -0.2F));

        // Five identical toe boxes are spread across the foot's width and fanned by yaws of
        // ±0.3142, ±0.1571 and 0, so the curl in setGrab closes them like a grip.
        PartDefinition lLT0 = lLFoot.m_171599_("lLT0", CubeListBuilder.m_171558_()
                .m_171514_(107, 27).m_171480_().m_171488_(-0.2F, -0.3F, -1.6F, 0.4F, 0.45F, 1.6F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(-1.0F, 0.0F, -0.5F, 0.0F, -0.3142F, 0.0F));

        PartDefinition lLT1 = lLFoot.m_171599_("lLT1", CubeListBuilder.m_171558_()
                .m_171514_(116, 28).m_171480_().m_171488_(-0.2F, -0.3F, -1.6F, 0.4F, 0.45F, 1.6F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(-0.5F, 0.0F, -0.5F, 0.0F, -0.1571F, 0.0F));

        PartDefinition lLT2 = lLFoot.m_171599_("lLT2", CubeListBuilder.m_171558_()
                .m_171514_(0, 29).m_171480_().m_171488_(-0.2F, -0.3F, -1.6F, 0.4F, 0.45F, 1.6F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171419_(0.0F, 0.0F, -0.5F));

        PartDefinition lLT3 = lLFoot.m_171599_("lLT3", CubeListBuilder.m_171558_()
                .m_171514_(4, 29).m_171480_().m_171488_(-0.2F, -0.3F, -1.6F, 0.4F, 0.45F, 1.6F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.5F, 0.0F, -0.5F, 0.0F, 0.1571F, 0.0F));

        PartDefinition lLT4 = lLFoot.m_171599_("lLT4", CubeListBuilder.m_171558_()
                .m_171514_(80, 29).m_171480_().m_171488_(-0.2F, -0.3F, -1.6F, 0.4F, 0.45F, 1.6F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(1.0F, 0.0F, -0.5F, 0.0F, 0.3142F, 0.0F));

        PartDefinition rLeg = Body.m_171599_("rLeg", CubeListBuilder.m_171558_()
                .m_171514_(98, 22).m_171488_(-1.1F, -0.3F, -1.1F, 2.2F, 3.4F, 2.2F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-2.2F, 2.4F, 4.0F, 0.6981F, 0.0F, 0.3142F));

        PartDefinition rLShin = rLeg.m_171599_("rLShin", CubeListBuilder.m_171558_()
                .m_171514_(111, 24).m_171488_(-0.6F, 0.0F, -0.6F, 1.2F, 2.6F, 1.2F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 3.0F, 0.0F));

        PartDefinition rLFoot = rLShin.m_171599_("rLFoot", CubeListBuilder.m_171558_()
                .m_171514_(10, 24).m_171488_(-1.2F, -0.5F, -0.9F, 2.4F, 0.9F, 2.2F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 2.4F, -0.2F));

        PartDefinition rLT0 = rLFoot.m_171599_("rLT0", CubeListBuilder.m_171558_()
                .m_171514_(107, 27).m_171488_(-0.2F, -0.3F, -1.6F, 0.4F, 0.45F, 1.6F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-1.0F, 0.0F, -0.5F, 0.0F, -0.3142F, 0.0F));

        PartDefinition rLT1 = rLFoot.m_171599_("rLT1", CubeListBuilder.m_171558_()
                .m_171514_(116, 28).m_171488_(-0.2F, -0.3F, -1.6F, 0.4F, 0.45F, 1.6F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-0.5F, 0.0F, -0.5F, 0.0F, -0.1571F, 0.0F));

        PartDefinition rLT2 = rLFoot.m_171599_("rLT2", CubeListBuilder.m_171558_()
                .m_171514_(0, 29).m_171488_(-0.2F, -0.3F, -1.6F, 0.4F, 0.45F, 1.6F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 0.0F, -0.5F));

        PartDefinition rLT3 = rLFoot.m_171599_("rLT3", CubeListBuilder.m_171558_()
                .m_171514_(4, 29).m_171488_(-0.2F, -0.3F, -1.6F, 0.4F, 0.45F, 1.6F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.5F, 0.0F, -0.5F, 0.0F, 0.1571F, 0.0F));

        PartDefinition rLT4 = rLFoot.m_171599_("rLT4", CubeListBuilder.m_171558_()
                .m_171514_(80, 29).m_171488_(-0.2F, -0.3F, -1.6F, 0.4F, 0.45F, 1.6F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(1.0F, 0.0F, -0.5F, 0.0F, 0.3142F, 0.0F));

        // The tail membrane starts behind the body at z 5 and hangs at pitch 0.4363. Its boxes
        // spread to both sides of the pivot, so one part covers the whole width.
        PartDefinition tailM = Body.m_171599_("tailM", CubeListBuilder.m_171558_()
                .m_171514_(52, 22).m_171488_(0.0F, 0.0F, -0.25F, 1.5F, 5.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(123, 23).m_171488_(1.0F, 0.0F, -0.237F, 2.0F, 4.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(107, 22).m_171480_().m_171488_(-2.0F, 0.0F, -0.22F, 1.5F, 4.5F, 0.44F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 24).m_171480_().m_171488_(-3.0F, 0.0F, -0.207F, 1.5F, 4.0F, 0.44F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 1.4F, 5.0F, 0.4363F, 0.0F, 0.0F));

        // The four standard legs are kept empty, so the base model can still pose them while they
        // draw nothing.
        PartDefinition right_hind_leg = partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 19.0F, 4.0F));

        PartDefinition left_hind_leg = partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 19.0F, 4.0F));

        PartDefinition right_front_leg = partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 19.0F, -3.0F));

        PartDefinition left_front_leg = partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 19.0F, -3.0F));

        // The texture offsets above all assume a 128 by 128 texture sheet.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Pivots are reset before the base class runs. Without that, the offsets and angles
        // written on the last frame would add up, since several lines below add to angles instead
        // of setting them.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        ModelPart body = f_103493_;
        // The body's pivot height, pitch and roll are forced back to rest, replacing whatever the
        // base class wrote, before the stance branch adjusts them.
        body.f_104201_ = 16.0F; body.f_104203_ = 0.0F; body.f_104205_ = 0.0F;
        // The skull copies the head's yaw and pitch, held to ±0.9 and ±0.6, so extreme look angles
        // do not twist it off the body.
        skull.f_104204_ = Mth.m_14036_(f_103492_.f_104204_, -0.9F, 0.9F);
        skull.f_104203_ = Mth.m_14036_(f_103492_.f_104203_, -0.6F, 0.6F);
        // The jaw closes every frame; scream, attack and dive then open it again only while they
        // are active.
        sJaw.f_104203_ = 0.0F;
        // 0.6662 scales the walk phase, so one full leg cycle spans about 2π / 0.6662 ≈ 9.4 units
        // of limbSwing.
        float swing = limbSwing * 0.6662F;
        float movef = limbSwingAmount;
        float fly;
        float flap;
        float lax;
        // The grounded branch keeps fly, flap and lax at zero, which makes the wing formulas below
        // select their folded values.
        if (!WingFlight.isFlying(entity)) {
            fly = 0.0F;
            flap = 0.0F;
            lax = 0.0F;
            // The body bobs down with the stride. With limbSwingAmount 1 and swing at π/2, its
            // height is 16 - 1 * 0.6 = 15.4, and the absolute value gives two dips per cycle.
            body.f_104201_ = 16.0F - Mth.m_14154_(Mth.m_14031_(swing)) * 0.6F * movef;
            // The legs swing ±0.175 times limbSwingAmount around the 0.69813 rest pitch; the left
            // leg is offset by π, so the two legs always move in opposite directions.
            lLeg.f_104203_ = 0.69813F + Mth.m_14089_(swing + 3.1416F) * WALK_AMP * 0.5F * movef;
            rLeg.f_104203_ = 0.69813F + Mth.m_14089_(swing) * WALK_AMP * 0.5F * movef;
        } else {
            // The climb factor t comes from vertical speed. Rising at 0.0667 or faster gives 1,
            // hovering gives 0.6, and sinking at 0.1 or faster gives 0, which stops the flapping
            // so the bat glides.
            float t = Mth.m_14036_((float) entity.m_20184_().f_82480_ * 6.0F + 0.6F, 0.0F, 1.0F);
            fly = 1.0F;
            // The flap angle swings between ±0.7 * t; at t = 0.6 that is ±0.42.
            flap = Mth.m_14089_(ageInTicks * FLAP_SPEED) * FLAP_AMP * t;
            // Wing tilt is DIHEDRAL and GLIDE_DIHEDRAL weighted by t and 1 - t, as in the example
            // on the constants.
            lax = DIHEDRAL * t + GLIDE_DIHEDRAL * (1.0F - t);
            // body and head follow the look pitch
            body.f_104203_ = Mth.m_14036_(f_103492_.f_104203_, -0.6F, 0.6F) * 0.3F;
            // The skull follows twice as much of the look pitch as the body, so the head leads
            // when the bat turns up or down.
            skull.f_104203_ = Mth.m_14036_(f_103492_.f_104203_, -0.6F, 0.6F) * 0.6F;
            // legs trail back; no walk swing while flying
            lLeg.f_104203_ = LEG_TRAIL;
            rLeg.f_104203_ = LEG_TRAIL;
            // Clearing swing and movef here sets the walk terms in the wing yaw lines below to
            // zero in flight.
            swing = 0.0F;
            movef = 0.0F;
        }
        // left outer arm
        lW.f_104203_ = -0.47909F + 2.04989F * fly;
        // Each wing angle is a folded value plus a difference times fly, so fly = 0 gives the
        // grounded pose and fly = 1 gives the layer's rest pose. Example: pitch -0.47909 + 2.04989
        // = 1.5708. While walking, the wing yaw also sways by cos(swing) * 0.35 * movef.
        lW.f_104204_ = 0.02374F + -0.02374F * fly + 1.0F * Mth.m_14089_(swing) * WALK_AMP * movef;
        // The folded roll of 0.59341 drops to 0 in flight, and flap plus lax is subtracted, so a
        // positive flap raises the left wing.
        lW.f_104205_ = 0.59341F + -0.59341F * fly + -1.0F * (flap + lax);
        lHum.f_104205_ = -0.69464F + 0.4852F * fly;
        // Forearm and hand follow the flap at a quarter and a fifth of its angle, which makes the
        // outer wing lag and bend through each stroke.
        lFore.f_104205_ = 1.58249F + -1.26833F * fly + 1.0F * flap * 0.25F;
        lHand.f_104205_ = 0.0F + 0.06981F * fly + 1.0F * flap * 0.2F;
        // Grounded, the fingers turn nearly a half turn (about 3.14 to 3.32) so they fold along
        // the forearm; in flight they open to 0.1745, 0.7854 and 1.4661.
        lF1.f_104205_ = 3.14351F + -2.96898F * fly;
        lF2.f_104205_ = 3.23078F + -2.44538F * fly;
        lF3.f_104205_ = 3.31805F + -1.85197F * fly;
        // The membrane value is tan(spread) divided by the flight-pose tangent, held to at least
        // 0.05. In flight both work out to 1.0. Grounded, the spread is 0.08727 for each pair, so
        // lM1 = 0.08749 / 0.70021 ≈ 0.125 and lM2 = 0.08749 / 0.80978 ≈ 0.108.
        float ln1 = (lF2.f_104205_ - lF1.f_104205_) * 1.0F;
        lM1.f_233554_ = Math.max(0.05F, Mth.m_14031_(ln1) / Mth.m_14089_(ln1) / (Math.abs(1.0F) * 0.70021F));
        float ln2 = (lF3.f_104205_ - lF2.f_104205_) * 1.0F;
        lM2.f_233554_ = Math.max(0.05F, Mth.m_14031_(ln2) / Mth.m_14089_(ln2) / (Math.abs(1.0F) * 0.80978F));
        // membranes shrink in while grounded
        lPF.f_233554_ = 0.18F + 0.82F * fly;
        // The hand-to-body and forearm membranes grow from 0.25 and 0.18 grounded to 1.0 in
        // flight.
        lPH.f_233554_ = 0.25F + 0.75F * fly;
        // right outer arm (mirror of the left)
        rW.f_104203_ = -0.47909F + 2.04989F * fly;
        // The mirror uses the phase offset by π, so while walking the wings sway opposite to each
        // other, like the legs.
        rW.f_104204_ = -0.02374F + 0.02374F * fly + -1.0F * Mth.m_14089_(swing + 3.1416F) * WALK_AMP * movef;
        rW.f_104205_ = -0.59341F + 0.59341F * fly + 1.0F * (flap + lax);
        rHum.f_104205_ = 0.69464F + -0.4852F * fly;
        rFore.f_104205_ = -1.58249F + 1.26833F * fly + -1.0F * flap * 0.25F;
        rHand.f_104205_ = -0.0F + -0.06981F * fly + -1.0F * flap * 0.2F;
        rF1.f_104205_ = -3.14351F + 2.96898F * fly;
        rF2.f_104205_ = -3.23078F + 2.44538F * fly;
        rF3.f_104205_ = -3.31805F + 1.85197F * fly;
        // Negating the spread makes the mirrored, decreasing right finger angles give the same
        // positive sizes as the left side.
        float rn1 = (rF2.f_104205_ - rF1.f_104205_) * -1.0F;
        rM1.f_233554_ = Math.max(0.05F, Mth.m_14031_(rn1) / Mth.m_14089_(rn1) / (Math.abs(-1.0F) * 0.70021F));
        float rn2 = (rF3.f_104205_ - rF2.f_104205_) * -1.0F;
        rM2.f_233554_ = Math.max(0.05F, Mth.m_14031_(rn2) / Mth.m_14089_(rn2) / (Math.abs(-1.0F) * 0.80978F));
        // Same grounded and flight sizes as the left membranes.
        rPF.f_233554_ = 0.18F + 0.82F * fly;
        rPH.f_233554_ = 0.25F + 0.75F * fly;
        // feet hang under the thighs; toes relax (setGrab() reaches/curls them later)
        lLFoot.f_104203_ = -lLeg.f_104203_ * 0.6F;
        // The feet tilt against the thighs by 0.6 of their pitch, so a trailing leg at 1.15 gives
        // a foot at -0.69 and a walking leg near 0.698 gives about -0.419.
        rLFoot.f_104203_ = -rLeg.f_104203_ * 0.6F;
        // The toes start straight every frame; setGrab is the only place in this class that curls
        // them.
        lLT0.f_104203_ = 0.0F;
        lLT1.f_104203_ = 0.0F;
        lLT2.f_104203_ = 0.0F;
        lLT3.f_104203_ = 0.0F;
        lLT4.f_104203_ = 0.0F;
        rLT0.f_104203_ = 0.0F;
        rLT1.f_104203_ = 0.0F;
        rLT2.f_104203_ = 0.0F;
        rLT3.f_104203_ = 0.0F;
        rLT4.f_104203_ = 0.0F;

        // The three values are read from VampireHelper for this entity; night and swarm only take
        // effect at render time.
        scream = VampireHelper.scream(entity);
        night = VampireHelper.isNight(entity);
        swarm = VampireHelper.isSwarm(entity);
        // scream: head thrown back, jaw wide — layered over idle/flight pose
        float scr = Mth.m_14036_(scream, 0.0F, 1.0F);
        // The scream is added to the skull pitch already set, so it stacks on the walking or
        // flight look. At full scream the skull moves by -0.55.
        skull.f_104203_ += SCREAM_HEAD * scr;
        // This overwrites the jaw rather than adding to it; a scream of 0.5 opens it to 0.425.
        sJaw.f_104203_ = SCREAM_JAW * scr;
        // attack swing: head lunges forward and the jaw snaps on contact
        if (f_102608_ > 0.0F) {
            // The sine of f_102608_ times π rises from 0 to 1 and back, peaking when f_102608_ is
            // 0.5. There the skull pitches forward by 0.45 and the jaw opens to at least 0.6.
            float swing2 = Mth.m_14031_(f_102608_ * 3.1415927F);
            skull.f_104203_ += swing2 * 0.45F;
            // Taking the larger value keeps a wide scream jaw, such as 0.85, from being closed by
            // the smaller attack opening.
            sJaw.f_104203_ = Math.max(sJaw.f_104203_, swing2 * 0.6F);
        }
    }

    @Override
    public void m_7695_(PoseStack matrices, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float a) {
        // With swarm set, nothing is drawn, not even the night glow pass below.
        if (swarm) return; // dissolved into a swarm of bats: draw nothing
        // The base head and the four leg parts carry no cubes, so the visible mesh is everything
        // hanging under the body part.
        f_103492_.m_104306_(matrices, vertices, light, overlay, r, g, b, a);
        f_103493_.m_104306_(matrices, vertices, light, overlay, r, g, b, a);
        f_170852_.m_104306_(matrices, vertices, light, overlay, r, g, b, a);
        f_170853_.m_104306_(matrices, vertices, light, overlay, r, g, b, a);
        f_170854_.m_104306_(matrices, vertices, light, overlay, r, g, b, a);
        f_170855_.m_104306_(matrices, vertices, light, overlay, r, g, b, a);
        // night: a full-bright glow pass over the whole model
        if (night) {
            // The glow pass asks the game's buffer source for a separate consumer with the glow
            // texture, so these vertices go to their own render type instead of the caller's.
            VertexConsumer glow = Minecraft.m_91087_().m_91269_().m_110104_()
                    .m_6299_(RenderType.m_110488_(BattoBattoVampireFlyMorphInfo.GLOW_TEXTURE));
            // The fixed light value and white, fully opaque colour are used in place of the
            // caller's light and r, g, b, a, so the glow pass ignores any tint or fade applied to
            // the first pass.
            f_103492_.m_104306_(matrices, glow, 15728880, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
            f_103493_.m_104306_(matrices, glow, 15728880, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
            f_170852_.m_104306_(matrices, glow, 15728880, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
            f_170853_.m_104306_(matrices, glow, 15728880, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
            f_170854_.m_104306_(matrices, glow, 15728880, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
            f_170855_.m_104306_(matrices, glow, 15728880, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    /** Held items sit at the skull, in front of the mouth. */
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        // Applies the body transform first and then the skull's, because the skull is the body's
        // child; without the body step, a held item would miss the body's pitch and bob.
        f_103493_.m_104299_(poseStack);
        skull.m_104299_(poseStack);
        // In model space, negative y is up and negative z is the face side, so this offset moves
        // the item slightly up and forward of the skull's pivot.
        poseStack.m_85837_(0.0, -0.05, -0.3);
        // The two fixed turns, 90 and then 260 degrees, apply in this order; swapping them gives a
        // different final orientation.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    public ModelPart m_5585_() {
        // Returns the empty head anchor, not the visible skull, so anything positioned from it
        // follows the look rotation without the clamps and scream offsets applied to the skull.
        return f_103492_;
    }
}
