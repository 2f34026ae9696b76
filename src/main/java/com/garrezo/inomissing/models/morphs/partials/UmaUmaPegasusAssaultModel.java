/*
 * Builds and animates a layered humanoid model with a horse-like head, a three-segment tail, two
 * jointed wings carrying six feathers each, clawed arms and hooved legs. createBodyLayer defines
 * the part tree, and the field initializers fetch the named children from the root parts once
 * super(root) has run. The posing method m_6973_ runs in stages: pivot reset, superclass pose,
 * torso widening, tail sway and knee bend, then airborne flapping, the gust flare and the kick.
 * Each later stage overwrites what the earlier ones set. The public gust and kick fields are read
 * there, and the entity stored during posing is what m_7695_ later uses for arm and leg coating,
 * so posing must come before rendering. The first-person paths draw either a leg or a rescaled
 * arm, and two static helpers bend another HumanoidModel toward the kick pose or widen its torso.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.umaumapegasus.UmaUmaPegasusAssaultMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Assault form: horse head with muzzle, ears and mane, a wide torso, clawed
 * arms, hoofed legs, a three-part tail and folding feathered wings. Attacks
 * open the wings (via {@code gust}) and kick a leg out (via {@code kick}).
 */
public class UmaUmaPegasusAssaultModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * Layer key for this model's mesh; the field initializers below look up children by name, so
     * the root given to the constructor must carry the tree built in createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "uma_uma_pegasus_assault"), "main");

    // ---- Neutral (resting) spread pose: folded against the back ----
    private static final float FOLD_R_X = -1.6384F, FOLD_R_Y = 0.2059F, FOLD_R_Z = 1.2511F;
    /**
     * Mirror of the right-side fold: X is shared, Y and Z are negated. Both triples are also the
     * default rotations given to the wing roots in createBodyLayer, so spread with amount 0 lands
     * exactly on the rest pose.
     */
    private static final float FOLD_L_X = -1.6384F, FOLD_L_Y = -0.2059F, FOLD_L_Z = -1.2511F;
    /**
     * These equal the default Y rotations of bWingR2 (2.88) and bWingRHand (-0.0716) in
     * createBodyLayer; the left side uses their negatives, and the literals there must stay in
     * step with these constants.
     */
    private static final float FORE_FOLD = 2.88F, TIP_FOLD = -0.0716F;

    // ---- Feather fan step per feather, folded and open ----
    private static final float FAN_FOLDED = 0.0175F;
    /**
     * Feather i is yawed by i times the step. The folded step 0.0175 reproduces the default yaws
     * 0.0175, 0.0349, 0.0524, 0.0698 and 0.0873 from createBodyLayer. Fully open, the last feather
     * gets 5 * 0.1222 = 0.611.
     */
    private static final float FAN_OPEN = 0.1222F;

    // ---- First-person arm part scales ----
    private static final float FP_UPPER = 1.533F, FP_FORE = 1.84F, FP_HAND = 2.3F;
    // Torso width factor; the arm pivots are pushed out by the same amount.
    public static final float TORSO_WIDTH = 1.35F;

    // Flapping while airborne.
    private static final float FLAP_SPEED = 0.32F;     // radians of flap phase per animation tick
    /**
     * flapY = FLAP_MID + FLAP_AMP times a wave term of plus or minus one, so the wing root Z
     * target swings between -0.65 and 0.75.
     */
    private static final float FLAP_MID = 0.05F;       // neutral wing angle of the stroke
    private static final float FLAP_AMP = 0.70F;       // stroke amplitude
    /**
     * Passed to spread as its last argument, so it becomes the open-side target of the wing roots'
     * f_104204_ angle, negated on the left.
     */
    private static final float SWEEP = 0.12F;          // fixed airborne wing sweep
    /**
     * Used when glide reaches 0, which happens once the velocity component times 6 plus 0.6 drops
     * to 0 or below, that is at -0.1 or lower.
     */
    private static final float GLIDE_DIHEDRAL = 0.12F; // airborne wing angle while falling

    // ---- Airborne leg tuck ----
    private static final float FLY_THIGH = -0.75F;     // hip bend (negative xRot = thigh up)
    /**
     * The left leg takes 0.8 of both tuck values (thigh -0.6, knee 1.0), so the two legs do not
     * tuck identically.
     */
    private static final float FLY_KNEE = 1.25F;       // knee bend folding the shin back up

    // ---- Attack pose: right leg kicked out, left leg straightened. ----
    private static final float KICK_LEG = 1.15F;
    /**
     * Target for rLLow at full kick; in the same blend the left thigh and left lower leg are
     * driven toward 0.
     */
    private static final float KICK_KNEE = 0.20F;

    // ---- Attack flare: wings open over the first half of the swing, then swing through ----
    private static final float GUST_OPEN = 0.30F;      // wing root Z angle at full opening
    /**
     * At the start of the swing-through the wing roots head toward this Z angle; at its end they
     * head toward -0.15.
     */
    private static final float GUST_BACK = 0.35F;      // wing root Y angle at full opening
    /**
     * The wing root f_104204_ target runs from GUST_BACK to -GUST_FWD, a total travel of 1.45
     * radians across the second half of the gust.
     */
    private static final float GUST_FWD = 1.10F;       // wing root Y swing at the end of the swing

    // ---- Lower-leg bend following the thigh's swing ----
    private static final float KNEE_FLEX = 0.5F;

    /**
     * Float copy used to map a 0..1 amount onto 0..PI/2 for the quarter-wave easing in the kick
     * blends.
     */
    private static final float PI = (float) Math.PI;

    /** 0..1 attack flare: opens the wings. */
    public float gust;
    /** 0..1 attack kick: how far a leg kicks out during the current swing. */
    public float kick;

    /**
     * Head children are fetched from f_102808_ by the names used in createBodyLayer; a renamed
     * part there must be renamed here too.
     */
    private final ModelPart hMuzzle = f_102808_.m_171324_("hMuzzle");
    /**
     * hJaw hangs from hMuzzle, not from the head root, so any muzzle rotation carries the jaw
     * along.
     */
    private final ModelPart hJaw = hMuzzle.m_171324_("hJaw");
    private final ModelPart hManeTop = f_102808_.m_171324_("hManeTop");
    private final ModelPart hEarR = f_102808_.m_171324_("hEarR");
    private final ModelPart hEarL = f_102808_.m_171324_("hEarL");
    private final ModelPart hMane0 = f_102808_.m_171324_("hMane0");
    private final ModelPart hMane1 = f_102808_.m_171324_("hMane1");
    private final ModelPart hMane2 = f_102808_.m_171324_("hMane2");

    /**
     * Each tail segment is the child of the one before, so the yaw sway set on each segment adds
     * up toward the tip.
     */
    private final ModelPart bTail = f_102810_.m_171324_("bTail");
    private final ModelPart bTail2 = bTail.m_171324_("bTail2");
    private final ModelPart bTail3 = bTail2.m_171324_("bTail3");

    /**
     * Wing chain: root on the body, then forearm, then hand, with the six feathers on the hand.
     * Rotating the root carries everything below it.
     */
    private final ModelPart bWingR = f_102810_.m_171324_("bWingR");
    private final ModelPart bWingR2 = bWingR.m_171324_("bWingR2");
    private final ModelPart bWingRHand = bWingR2.m_171324_("bWingRHand");
    private final ModelPart bWingRP0 = bWingRHand.m_171324_("bWingRP0");
    private final ModelPart bWingRP1 = bWingRHand.m_171324_("bWingRP1");
    private final ModelPart bWingRP2 = bWingRHand.m_171324_("bWingRP2");
    private final ModelPart bWingRP3 = bWingRHand.m_171324_("bWingRP3");
    private final ModelPart bWingRP4 = bWingRHand.m_171324_("bWingRP4");
    private final ModelPart bWingRP5 = bWingRHand.m_171324_("bWingRP5");

    private final ModelPart bWingL = f_102810_.m_171324_("bWingL");
    private final ModelPart bWingL2 = bWingL.m_171324_("bWingL2");
    private final ModelPart bWingLHand = bWingL2.m_171324_("bWingLHand");
    private final ModelPart bWingLP0 = bWingLHand.m_171324_("bWingLP0");
    private final ModelPart bWingLP1 = bWingLHand.m_171324_("bWingLP1");
    private final ModelPart bWingLP2 = bWingLHand.m_171324_("bWingLP2");
    private final ModelPart bWingLP3 = bWingLHand.m_171324_("bWingLP3");
    private final ModelPart bWingLP4 = bWingLHand.m_171324_("bWingLP4");
    private final ModelPart bWingLP5 = bWingLHand.m_171324_("bWingLP5");

    /**
     * rAUpper and rAFore are both direct children of f_102811_, so the forearm does not inherit
     * the upper arm's scale. rAHand sits under the forearm, which is why armWidth divides its
     * scale.
     */
    private final ModelPart rAUpper = f_102811_.m_171324_("rAUpper");
    private final ModelPart rAFore = f_102811_.m_171324_("rAFore");
    private final ModelPart rAHand = rAFore.m_171324_("rAHand");
    private final ModelPart rAF0 = rAHand.m_171324_("rAF0");
    private final ModelPart rAF0Claw = rAF0.m_171324_("rAF0Claw");
    private final ModelPart rAF1 = rAHand.m_171324_("rAF1");
    private final ModelPart rAF1Claw = rAF1.m_171324_("rAF1Claw");
    private final ModelPart rAF2 = rAHand.m_171324_("rAF2");
    private final ModelPart rAF2Claw = rAF2.m_171324_("rAF2Claw");
    private final ModelPart rAF3 = rAHand.m_171324_("rAF3");
    private final ModelPart rAF3Claw = rAF3.m_171324_("rAF3Claw");
    private final ModelPart rAThumb = rAHand.m_171324_("rAThumb");
    private final ModelPart rAThumbClaw = rAThumb.m_171324_("rAThumbClaw");
    private final ModelPart rACuff = rAFore.m_171324_("rACuff");

    private final ModelPart lAUpper = f_102812_.m_171324_("lAUpper");
    private final ModelPart lAFore = f_102812_.m_171324_("lAFore");
    private final ModelPart lAHand = lAFore.m_171324_("lAHand");
    private final ModelPart lAF0 = lAHand.m_171324_("lAF0");
    private final ModelPart lAF0Claw = lAF0.m_171324_("lAF0Claw");
    private final ModelPart lAF1 = lAHand.m_171324_("lAF1");
    private final ModelPart lAF1Claw = lAF1.m_171324_("lAF1Claw");
    private final ModelPart lAF2 = lAHand.m_171324_("lAF2");
    private final ModelPart lAF2Claw = lAF2.m_171324_("lAF2Claw");
    private final ModelPart lAF3 = lAHand.m_171324_("lAF3");
    private final ModelPart lAF3Claw = lAF3.m_171324_("lAF3Claw");
    private final ModelPart lAThumb = lAHand.m_171324_("lAThumb");
    private final ModelPart lAThumbClaw = lAThumb.m_171324_("lAThumbClaw");
    private final ModelPart lACuff = lAFore.m_171324_("lACuff");

    /**
     * The hoof hangs under the lower leg, which hangs under the thigh part f_102813_, so knee
     * bends set on rLLow carry the hoof with them.
     */
    private final ModelPart rLLow = f_102813_.m_171324_("rLLow");
    private final ModelPart rLHoof = rLLow.m_171324_("rLHoof");
    private final ModelPart lLLow = f_102814_.m_171324_("lLLow");
    private final ModelPart lLHoof = lLLow.m_171324_("lLHoof");
    /**
     * Set at the start of every pose call and read by m_7695_ for coating; stays null until the
     * first pose call.
     */
    @Nullable private LivingEntity renderedEntity;

    /**
     * Field initializers run after super(root) returns, so f_102808_ and the other root parts are
     * already assigned when the child lookups execute.
     */
    public UmaUmaPegasusAssaultModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from the stock humanoid mesh with zero deformation and no Y offset. It then defines
     * head, body, right_arm, left_arm, right_leg and left_leg under the root with this model's own
     * boxes and children.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partDefinition = meshDefinition.m_171576_();

        // The head root has an empty cube list, so every visible head box lives in its children.
        PartDefinition head = partDefinition.m_171599_("head",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Muzzle: a 5x3x5 snout box reaching to z -8 and a 2x2x2 box above it. The jaw pivot sits
        // 4 units forward and 0.25 down, so a jaw rotation would hinge at the snout's underside.
        head.m_171599_("hMuzzle",
                CubeListBuilder.m_171558_().m_171514_(16, 12).m_171488_(-2.5F, -2.75F, -8.0F, 5.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(78, 35).m_171488_(-1.0F, -5.0F, -5.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F))
                .m_171599_("hJaw",
                CubeListBuilder.m_171558_().m_171514_(14, 35).m_171488_(-2.0F, 0.0F, -3.75F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.25F, -4.0F));

        head.m_171599_("hManeTop",
                CubeListBuilder.m_171558_().m_171514_(86, 35).m_171488_(-1.5F, -8.75F, -4.75F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(72, 0).m_171488_(-1.5F, -8.75F, 3.75F, 3.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Ears tilt back 0.1745 rad (10 degrees) and splay 0.5236 rad (30 degrees) on Z, with the
        // sign of Z and X position mirrored between sides.
        head.m_171599_("hEarR",
                CubeListBuilder.m_171558_().m_171514_(38, 35).m_171488_(-1.0F, -3.5F, -0.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.25F, -8.0F, 0.75F, -0.1745F, 0.0F, -0.5236F));
        head.m_171599_("hEarL",
                CubeListBuilder.m_171558_().m_171514_(44, 35).m_171488_(-1.0F, -3.5F, -0.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.25F, -8.0F, 0.75F, -0.1745F, 0.0F, 0.5236F));

        // The three mane strips step down by 2.75 each (y -8, -5.25, -2.5) with Z tilts growing
        // 0.2793, 0.3491, 0.4189; hMane2 has no box and is only a pivot.
        head.m_171599_("hMane0",
                CubeListBuilder.m_171558_().m_171514_(44, 12).m_171488_(-1.0F, -0.5F, -1.0F, 1.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.25F, -8.0F, 5.0F, 0.0F, 0.0F, 0.2793F));
        head.m_171599_("hMane1",
                CubeListBuilder.m_171558_().m_171514_(66, 28).m_171488_(-1.0F, -0.5F, -0.9F, 1.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.25F, -5.25F, 5.0F, 0.0F, 0.0F, 0.3491F));
        head.m_171599_("hMane2",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.25F, -2.5F, 5.0F, 0.0F, 0.0F, 0.4189F));

        // Body: a 7x6x3 box on the back plus two 2x2x5 side boxes spanning x 4.2375 to 6.2375 on
        // each side, with no box for the torso front.
        PartDefinition body = partDefinition.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-3.5F, 0.5F, 2.0F, 7.0F, 6.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 28).m_171488_(-6.2375F, -0.75F, -2.5F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(14, 28).m_171488_(4.2375F, -0.75F, -2.5F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Three-segment tail.
        body.m_171599_("bTail",
                CubeListBuilder.m_171558_().m_171514_(30, 35).m_171488_(-1.0F, -0.64F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 10.9F, 2.3F, 0.6109F, 0.0F, 0.0F))
                .m_171599_("bTail2",
                CubeListBuilder.m_171558_().m_171514_(56, 28).m_171488_(-1.5F, -0.25F, -1.0F, 3.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.2F, 0.1F, -0.2443F, 0.0F, 0.0F))
                .m_171599_("bTail3",
                CubeListBuilder.m_171558_().m_171514_(36, 12).m_171488_(-1.0F, -0.25F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.4F, 0.0F, -0.1745F, 0.0F, 0.0F));

        // ---- Wings: shoulder anchor -> forearm -> hand carrying the feathers. ----
        PartDefinition bWingR = body.m_171599_("bWingR",
                CubeListBuilder.m_171558_().m_171514_(0, 21).m_171488_(-5.5F, -0.5F, 0.0F, 6.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.6F, 2.2F, 4.4F, FOLD_R_X, FOLD_R_Y, FOLD_R_Z));
        // Default Y of 2.88 equals FORE_FOLD; this literal sets the look before the first pose
        // call, and spread later overwrites it.
        PartDefinition bWingR2 = bWingR.m_171599_("bWingR2",
                CubeListBuilder.m_171558_().m_171514_(50, 12).m_171488_(-7.0F, -1.25F, -0.5F, 8.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.5F, 0.3F, 0.0F, 0.0F, 2.88F, 0.0F));
        // Default Y of -0.0716 equals TIP_FOLD for the same reason.
        PartDefinition bWingRHand = bWingR2.m_171599_("bWingRHand",
                CubeListBuilder.m_171558_().m_171514_(50, 35).m_171488_(-4.0F, -1.5F, -1.0F, 5.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.5F, 0.3F, 0.0F, 0.0F, -0.0716F, 0.0F));
        // Six feathers per side, fanned about the hand.
        bWingRHand.m_171599_("bWingRP0",
                CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-15.0F, -1.0F, -1.25F, 16.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -0.4F));
        // Feathers are zero-thickness sheets stepping 0.95 along Z (from -0.4 to 4.35), each one
        // unit shorter than the last (16 down to 11), and all extending toward negative X on this
        // side.
        bWingRHand.m_171599_("bWingRP1",
                CubeListBuilder.m_171558_().m_171514_(76, 41).m_171488_(-14.0F, -0.76F, -1.25F, 15.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.55F, 0.0F, 0.0175F, 0.0F));
        bWingRHand.m_171599_("bWingRP2",
                CubeListBuilder.m_171558_().m_171514_(36, 44).m_171488_(-13.0F, -0.92F, -1.25F, 14.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 1.5F, 0.0F, 0.0349F, 0.0F));
        bWingRHand.m_171599_("bWingRP3",
                CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-12.0F, -0.68F, -1.25F, 13.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 2.45F, 0.0F, 0.0524F, 0.0F));
        bWingRHand.m_171599_("bWingRP4",
                CubeListBuilder.m_171558_().m_171514_(64, 47).m_171488_(-11.0F, -0.84F, -1.25F, 12.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 3.4F, 0.0F, 0.0698F, 0.0F));
        bWingRHand.m_171599_("bWingRP5",
                CubeListBuilder.m_171558_().m_171514_(0, 50).m_171488_(-10.0F, -0.6F, -1.25F, 11.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.35F, 0.0F, 0.0873F, 0.0F));

        // Left root sits at z 4.85 against the right's 4.4, and its boxes extend toward positive
        // X, mirroring the right wing.
        PartDefinition bWingL = body.m_171599_("bWingL",
                CubeListBuilder.m_171558_().m_171514_(24, 21).m_171488_(-0.5F, -0.5F, 0.0F, 6.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.6F, 2.2F, 4.85F, FOLD_L_X, FOLD_L_Y, FOLD_L_Z));
        PartDefinition bWingL2 = bWingL.m_171599_("bWingL2",
                CubeListBuilder.m_171558_().m_171514_(78, 12).m_171488_(-1.0F, -1.25F, -0.5F, 8.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.5F, 0.3F, 0.0F, 0.0F, -2.88F, 0.0F));
        PartDefinition bWingLHand = bWingL2.m_171599_("bWingLHand",
                CubeListBuilder.m_171558_().m_171514_(64, 35).m_171488_(-1.0F, -1.5F, -1.0F, 5.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.5F, 0.3F, 0.0F, 0.0F, 0.0716F, 0.0F));
        // Left feathers start at x -1 and reach toward positive X; their default yaws are the
        // negatives of the right side's.
        bWingLHand.m_171599_("bWingLP0",
                CubeListBuilder.m_171558_().m_171514_(38, 41).m_171488_(-1.0F, -1.0F, -1.25F, 16.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -0.4F));
        bWingLHand.m_171599_("bWingLP1",
                CubeListBuilder.m_171558_().m_171514_(0, 44).m_171488_(-1.0F, -0.76F, -1.25F, 15.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.55F, 0.0F, -0.0175F, 0.0F));
        bWingLHand.m_171599_("bWingLP2",
                CubeListBuilder.m_171558_().m_171514_(70, 44).m_171488_(-1.0F, -0.92F, -1.25F, 14.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 1.5F, 0.0F, -0.0349F, 0.0F));
        bWingLHand.m_171599_("bWingLP3",
                CubeListBuilder.m_171558_().m_171514_(32, 47).m_171488_(-1.0F, -0.68F, -1.25F, 13.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 2.45F, 0.0F, -0.0524F, 0.0F));
        bWingLHand.m_171599_("bWingLP4",
                CubeListBuilder.m_171558_().m_171514_(94, 47).m_171488_(-1.0F, -0.84F, -1.25F, 12.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 3.4F, 0.0F, -0.0698F, 0.0F));
        bWingLHand.m_171599_("bWingLP5",
                CubeListBuilder.m_171558_().m_171514_(28, 50).m_171488_(-1.0F, -0.6F, -1.25F, 11.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.35F, 0.0F, -0.0873F, 0.0F));

        // ---- Right arm: upper arm, forearm with cuff, hand with four fingers and a thumb ----
        PartDefinition rightArm = partDefinition.m_171599_("right_arm",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // Upper arm is offset one unit outward from the arm pivot; its 4.5-wide box is centered on
        // that offset.
        rightArm.m_171599_("rAUpper",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.25F, -2.5F, -2.25F, 4.5F, 7.0F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // The forearm shares the same outward offset but is a sibling of rAUpper, and its box
        // spans y 4 to 9 below the upper arm's y -2.5 to 4.5.
        PartDefinition rAFore = rightArm.m_171599_("rAFore",
                CubeListBuilder.m_171558_().m_171514_(102, 0).m_171488_(-2.0F, 4.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // The hand is turned a quarter turn (-1.5708) about Y, and the left hand by +1.5708. Its
        // box spans y 9 to 12 below the forearm.
        PartDefinition rAHand = rAFore.m_171599_("rAHand",
                CubeListBuilder.m_171558_().m_171514_(104, 28).m_171488_(-2.0F, 9.0F, -1.5F, 4.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
        // Finger and claw pivots carry no boxes.
        rAHand.m_171599_("rAF0",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
                .m_171599_("rAF0Claw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 1.75F, 0.0F));
        // Finger pivots sit at x -1.3125, -0.4375, 0.4375 and 1.3125 (0.875 apart), all pitched
        // -0.8378; the claw offsets are 1.75, 2.0, 2.0 and 1.5 along each finger.
        rAHand.m_171599_("rAF1",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
                .m_171599_("rAF1Claw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        rAHand.m_171599_("rAF2",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
                .m_171599_("rAF2Claw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        rAHand.m_171599_("rAF3",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
                .m_171599_("rAF3Claw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 1.5F, 0.0F));
        // The thumb is the only digit with a box (1x2x1), pitched -0.4887 and rolled 0.5236; its
        // claw pivot is pitched another 0.5236.
        rAHand.m_171599_("rAThumb",
                CubeListBuilder.m_171558_().m_171514_(56, 50).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, 0.5236F))
                .m_171599_("rAThumbClaw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
        // Cuff at the wrist.
        rAFore.m_171599_("rACuff",
                CubeListBuilder.m_171558_().m_171514_(48, 21).m_171488_(-2.5F, 8.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // ---- Left arm (mirror) ----
        PartDefinition leftArm = partDefinition.m_171599_("left_arm",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Left arm mirrors the right: upper arm and forearm offset +1 on X.
        leftArm.m_171599_("lAUpper",
                CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(-2.25F, -2.5F, -2.25F, 4.5F, 7.0F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        PartDefinition lAFore = leftArm.m_171599_("lAFore",
                CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(-2.0F, 4.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        PartDefinition lAHand = lAFore.m_171599_("lAHand",
                CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-2.0F, 9.0F, -1.5F, 4.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        // Finger order is mirrored: lAF0 sits at +1.3125 where rAF0 sits at -1.3125.
        lAHand.m_171599_("lAF0",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
                .m_171599_("lAF0Claw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 1.75F, 0.0F));
        lAHand.m_171599_("lAF1",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
                .m_171599_("lAF1Claw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        lAHand.m_171599_("lAF2",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
                .m_171599_("lAF2Claw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        lAHand.m_171599_("lAF3",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
                .m_171599_("lAF3Claw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 1.5F, 0.0F));
        // Thumb mirrored to x +1.5 with the roll sign flipped to -0.5236.
        lAHand.m_171599_("lAThumb",
                CubeListBuilder.m_171558_().m_171514_(60, 50).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, -0.5236F))
                .m_171599_("lAThumbClaw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
        lAFore.m_171599_("lACuff",
                CubeListBuilder.m_171558_().m_171514_(68, 21).m_171488_(-2.5F, 8.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // ---- Legs: thigh, lower leg and hoof. ----
        partDefinition.m_171599_("right_leg",
                CubeListBuilder.m_171558_().m_171514_(36, 0).m_171488_(-2.25F, -0.25F, -2.25F, 4.5F, 6.56F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F))
                .m_171599_("rLLow",
                CubeListBuilder.m_171558_().m_171514_(28, 28).m_171488_(-2.0F, -0.25F, -1.25F, 4.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 6.0F, 0.0F))
                .m_171599_("rLHoof",
                CubeListBuilder.m_171558_().m_171514_(88, 21).m_171488_(-2.5F, -1.75F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(72, 28).m_171488_(-2.0F, -0.4F, -2.25F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 4.4F, 0.0F));

        // Every left-leg box is grown by 0.012 on all axes, while the right leg uses zero
        // deformation.
        partDefinition.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(-2.25F, -0.25F, -2.25F, 4.5F, 6.56F, 4.5F, new CubeDeformation(0.012F, 0.012F, 0.012F)),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F))
                .m_171599_("lLLow",
                CubeListBuilder.m_171558_().m_171514_(42, 28).m_171488_(-2.0F, -0.25F, -1.25F, 4.0F, 4.0F, 3.0F, new CubeDeformation(0.012F, 0.012F, 0.012F)),
                PartPose.m_171419_(0.0F, 6.0F, 0.0F))
                .m_171599_("lLHoof",
                CubeListBuilder.m_171558_().m_171514_(108, 21).m_171488_(-2.5F, -1.75F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.012F, 0.012F, 0.012F))
                .m_171514_(88, 28).m_171488_(-2.0F, -0.4F, -2.25F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.012F, 0.012F, 0.012F)),
                PartPose.m_171419_(0.0F, 4.4F, 0.0F));

        // Texture atlas is 128 by 64; every texture offset above must fit within it.
        return LayerDefinition.m_171565_(meshDefinition, 128, 64);
    }

    /**
     * Later steps overwrite or scale values in a fixed order, so reordering them changes which
     * stage wins.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Kept for m_7695_, which receives no entity of its own.
        this.renderedEntity = entity;
        // The steps below scale and add onto current values (pivot *= TORSO_WIDTH, tail +0.5)
        // instead of setting them, so this reset must come first.
        RendererHelper.resetModelToDefaultPivots(this);
        // Sets the base pose that every following stage adjusts or replaces.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Chooses between the ground pose and the airborne branch below.
        boolean onGround = entity.m_20096_();

        // Push the arm pivots out to match the wider torso.
        this.f_102811_.f_104200_ *= TORSO_WIDTH; this.f_102811_.f_104202_ *= TORSO_WIDTH;
        // A right_arm pivot X of -5, as defined in createBodyLayer, becomes -6.75, keeping the
        // arms outside the widened torso.
        this.f_102812_.f_104200_ *= TORSO_WIDTH; this.f_102812_.f_104202_ *= TORSO_WIDTH;

        // Third person keeps the arm parts at their native scale.
        armWidth(1.0F, 1.0F, 1.0F);

        // Tail sways over time and with the walk cycle.
        float walk = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
        // All three segments share frequency 0.08 with phase lags 0.8 and 1.6, so the sway travels
        // down the tail. The walk term, at most 0.2 times limbSwingAmount, is added only at the
        // base.
        this.bTail.f_104204_ = Mth.m_14089_(ageInTicks * 0.08F) * 0.1F - walk * 0.2F;
        this.bTail2.f_104204_ = Mth.m_14089_(ageInTicks * 0.08F - 0.8F) * 0.08F;
        this.bTail3.f_104204_ = Mth.m_14089_(ageInTicks * 0.08F - 1.6F) * 0.1F;

        // Lower legs bend along with the thigh's swing.
        this.rLLow.f_104203_ = Math.max(0.0F, this.f_102813_.f_104203_) * KNEE_FLEX;
        // Only a positive thigh pitch bends the knee: a thigh at 0.6 gives a lower leg at 0.3, and
        // a negative thigh pitch gives 0.
        this.lLLow.f_104203_ = Math.max(0.0F, this.f_102814_.f_104203_) * KNEE_FLEX;

        // ---- Airborne: wings spread and flap, legs tucked, tail lifted. ----
        if (!onGround) {
            // Rising: full flap; falling: wings held at the glide angle.
            float glide = Mth.m_14036_((float) entity.m_20184_().f_82480_ * 6.0F + 0.6F, 0.0F, 1.0F);
            // Flap phase advances FLAP_SPEED radians per unit of ageInTicks; both wings share the
            // same phase.
            float flapY = FLAP_MID + (FLAP_AMP * Mth.m_14089_(ageInTicks * FLAP_SPEED));
            // Sweep lags the flap by 0.9 rad with amplitude 0.3 and is multiplied by glide, so it
            // fades to nothing while falling.
            float strokeSweep = 0.30F * Mth.m_14089_(ageInTicks * FLAP_SPEED - 0.9F);
            // Amount 1 opens the wings fully. The root Z target blends from GLIDE_DIHEDRAL at
            // glide 0 to flapY at glide 1. With a velocity component of 0, glide is 0.6, and at
            // 0.0667 or above it reaches 1.
            spread(1.0F,
                    Mth.m_14179_(glide, GLIDE_DIHEDRAL, flapY),
                    strokeSweep * glide,
                    SWEEP);

            // Legs tucked up with the knees folded.
            this.f_102813_.f_104203_ = FLY_THIGH;
            // Fixed values replace the walk swing and the knee bend set above for the whole time
            // off the ground.
            this.f_102814_.f_104203_ = FLY_THIGH * 0.8F;
            this.rLLow.f_104203_ = FLY_KNEE;
            this.lLLow.f_104203_ = FLY_KNEE * 0.8F;

            // Added on top of the default pitch 0.6109 and any base value, giving about 1.11 at
            // rest.
            this.bTail.f_104203_ += 0.5F;
        }

        // ---- Attack flare: wings open over the first half of the swing, then swing through. ----
        float gustAmount = Mth.m_14036_(gust, 0.0F, 1.0F);
        // Runs after the airborne branch, and spread writes angles absolutely, so a gust replaces
        // the flap pose entirely.
        if (gustAmount > 0.0F) {
            // open reaches 1 at gust 0.5 and through starts rising there. At gust 0.25, open is
            // 0.5 and through stays 0. At gust 0.75, open is 1 and through is 0.5.
            float open = Mth.m_14036_(gustAmount * 2.0F, 0.0F, 1.0F);
            float through = Mth.m_14036_(gustAmount * 2.0F - 1.0F, 0.0F, 1.0F);
            // At through 0 the roots head to Z 0.30 and Y 0.35 with no forearm roll. At through 1
            // they head to Z -0.15 and Y -1.10, with forearm roll -0.2 (half that on the hands).
            spread(open,
                    Mth.m_14179_(through, GUST_OPEN, -0.15F),
                    -0.2F * through,
                    Mth.m_14179_(through, GUST_BACK, -GUST_FWD));
        }

        // ---- Attack kick: `kick` swells with the attack and settles back to 0,
        // so the leg comes back down on its own. A visual gesture only.
        if (kick > 0.0F) {
            // Values above 1 are held to 1 so the blends cannot overshoot the targets.
            float k = Mth.m_14036_(kick, 0.0F, 1.0F);
            // Quarter-wave easing: k * PI * 0.5 runs from 0 to PI/2, so the weight rises quickly
            // early on and reaches exactly 1 at full kick.
            float opt = Mth.m_14031_(k * PI * 0.5F);

            // Blends from whatever the earlier stages left (walk swing or airborne tuck) toward
            // the kick targets, so the kick wins at full strength.
            this.f_102813_.f_104203_ = Mth.m_14179_(opt, this.f_102813_.f_104203_, KICK_LEG);
            this.rLLow.f_104203_ = Mth.m_14179_(opt, this.rLLow.f_104203_, KICK_KNEE);
            // The left thigh and left lower leg are straightened toward 0 by the same weight.
            this.f_102814_.f_104203_ = Mth.m_14179_(opt, this.f_102814_.f_104203_, 0.0F);
            this.lLLow.f_104203_ = Mth.m_14179_(opt, this.lLLow.f_104203_, 0.0F);
        }
    }

    /** Blends the wings from folded (amount 0) to open (amount 1). */
    private void spread(float amount, float forwardGust, float downYFan, float extraZFan) {
        // Angles are written absolutely, never summed.
        this.bWingR.f_104203_ = Mth.m_14179_(amount, FOLD_R_X, 0.0F);
        this.bWingR.f_104204_ = Mth.m_14179_(amount, FOLD_R_Y, extraZFan);
        // forwardGust drives the root Z and extraZFan drives the root f_104204_ angle; the left
        // side receives both negated.
        this.bWingR.f_104205_ = Mth.m_14179_(amount, FOLD_R_Z, forwardGust);
        this.bWingL.f_104203_ = Mth.m_14179_(amount, FOLD_L_X, 0.0F);
        this.bWingL.f_104204_ = Mth.m_14179_(amount, FOLD_L_Y, -extraZFan);
        this.bWingL.f_104205_ = Mth.m_14179_(amount, FOLD_L_Z, -forwardGust);

        // Forearm unfolds and takes the stroke sweep.
        this.bWingR2.f_104204_ = Mth.m_14179_(amount, FORE_FOLD, 0.0F);
        this.bWingL2.f_104204_ = Mth.m_14179_(amount, -FORE_FOLD, 0.0F);
        // Multiplying by amount makes the stroke sweep vanish when the wings are folded.
        this.bWingR2.f_104205_ = downYFan * amount;
        this.bWingL2.f_104205_ = -downYFan * amount;

        // Hand unfolds and takes half the stroke sweep.
        this.bWingRHand.f_104204_ = Mth.m_14179_(amount, TIP_FOLD, 0.0F);
        this.bWingLHand.f_104204_ = Mth.m_14179_(amount, -TIP_FOLD, 0.0F);
        // Hands take half the forearm sweep, so the wing curls at its tip.
        this.bWingRHand.f_104205_ = downYFan * 0.5F * amount;
        this.bWingLHand.f_104205_ = -downYFan * 0.5F * amount;

        // Fan the feathers out, one step per feather.
        float r = Mth.m_14179_(amount, FAN_FOLDED, FAN_OPEN);
        // The leading feather stays at 0 whatever the amount, anchoring the fan.
        this.bWingRP0.f_104204_ = r * 0.0F;
        this.bWingRP1.f_104204_ = r * 1.0F;
        this.bWingRP2.f_104204_ = r * 2.0F;
        this.bWingRP3.f_104204_ = r * 3.0F;
        this.bWingRP4.f_104204_ = r * 4.0F;
        this.bWingRP5.f_104204_ = r * 5.0F;
        // Left feathers fan with the opposite sign.
        this.bWingLP0.f_104204_ = r * 0.0F;
        this.bWingLP1.f_104204_ = -r * 1.0F;
        this.bWingLP2.f_104204_ = -r * 2.0F;
        this.bWingLP3.f_104204_ = -r * 3.0F;
        this.bWingLP4.f_104204_ = -r * 4.0F;
        this.bWingLP5.f_104204_ = -r * 5.0F;
    }

    /**
     * Blend the head, body and arms toward the kick pose as {@code amount}
     * rises from 0 to 1; does nothing at 0.
     */
    public static void poseKick(HumanoidModel<?> model, float amount) {
        // Values above 1 are held at 1.
        amount = Mth.m_14036_(amount, 0.0F, 1.0F);
        // Zero or negative input leaves the model untouched.
        if (amount <= 0.0F) {
            return;
        }
        // Same quarter-wave easing as the in-model kick blend.
        float opt = Mth.m_14031_(amount * PI * 0.5F);
        // Each line moves a value toward a fixed target by the fraction opt: at opt 1 it lands on
        // the target, at opt 0.5 it lands halfway. A head pivot X of 0 becomes -1.064 at 0.5.
        model.f_102808_.f_104200_ += (-2.128F - model.f_102808_.f_104200_) * opt;
        model.f_102808_.f_104201_ += (1.043F - model.f_102808_.f_104201_) * opt;
        model.f_102808_.f_104202_ += (-4.406F - model.f_102808_.f_104202_) * opt;
        model.f_102808_.f_104203_ += (-0.105F - model.f_102808_.f_104203_) * opt;
        model.f_102808_.f_104204_ += (0.45F - model.f_102808_.f_104204_) * opt;
        // Body shares the head's pivot targets and yaw 0.45 but leans forward to 0.42 where the
        // head goes to -0.105.
        model.f_102810_.f_104200_ += (-2.128F - model.f_102810_.f_104200_) * opt;
        model.f_102810_.f_104201_ += (1.043F - model.f_102810_.f_104201_) * opt;
        model.f_102810_.f_104202_ += (-4.406F - model.f_102810_.f_104202_) * opt;
        model.f_102810_.f_104203_ += (0.42F - model.f_102810_.f_104203_) * opt;
        model.f_102810_.f_104204_ += (0.45F - model.f_102810_.f_104204_) * opt;
        // Arm targets differ per side in pivot X and Z; both arms take pitch -0.08 and yaw 0.45.
        model.f_102811_.f_104200_ += (-7.852F - model.f_102811_.f_104200_) * opt;
        model.f_102811_.f_104201_ += (2.869F - model.f_102811_.f_104201_) * opt;
        model.f_102811_.f_104202_ += (-0.736F - model.f_102811_.f_104202_) * opt;
        model.f_102811_.f_104203_ += (-0.08F - model.f_102811_.f_104203_) * opt;
        model.f_102811_.f_104204_ += (0.45F - model.f_102811_.f_104204_) * opt;
        model.f_102812_.f_104200_ += (4.304F - model.f_102812_.f_104200_) * opt;
        model.f_102812_.f_104201_ += (2.869F - model.f_102812_.f_104201_) * opt;
        model.f_102812_.f_104202_ += (-6.608F - model.f_102812_.f_104202_) * opt;
        model.f_102812_.f_104203_ += (-0.08F - model.f_102812_.f_104203_) * opt;
        model.f_102812_.f_104204_ += (0.45F - model.f_102812_.f_104204_) * opt;
        // m_104315_ is called with the already blended part as argument, so it must stay after all
        // the blends.
        model.f_102809_.m_104315_(model.f_102808_);
        // Only a PlayerModel has the f_103378_, f_103375_ and f_103374_ parts, so the other models
        // skip these calls.
        if (model instanceof PlayerModel<?> pm) {
            pm.f_103378_.m_104315_(pm.f_102810_);
            pm.f_103375_.m_104315_(pm.f_102811_);
            pm.f_103374_.m_104315_(pm.f_102812_);
        }
    }

    /** Sets the X/Z scale of the upper arms, forearms and hands. */
    private void armWidth(float upperArm, float foreArm, float hand) {
        // Sets both f_233553_ and f_233555_ of each part to the same value.
        this.rAUpper.f_233553_ = upperArm;
        this.rAUpper.f_233555_ = upperArm;
        this.lAUpper.f_233553_ = upperArm;
        this.lAUpper.f_233555_ = upperArm;
        this.rAFore.f_233553_ = foreArm;
        this.rAFore.f_233555_ = foreArm;
        this.lAFore.f_233553_ = foreArm;
        this.lAFore.f_233555_ = foreArm;
        // The hand is a child of the forearm, so its scale is relative to the forearm's.
        this.rAHand.f_233553_ = hand / foreArm;
        this.rAHand.f_233555_ = hand / foreArm;
        this.lAHand.f_233553_ = hand / foreArm;
        this.lAHand.f_233555_ = hand / foreArm;
    }

    /** Widens the torso and pushes the arm pivots out to match. */
    public static void posePlayer(HumanoidModel<?> model) {
        // Same factor as TORSO_WIDTH.
        float d = 1.35F;
        model.f_102810_.f_233553_ = d;
        // The current pivots are multiplied, not set, so each further call widens again (1.35
        // squared is about 1.82); this relies on the pivots starting at their base values.
        model.f_102811_.f_104200_ = model.f_102811_.f_104200_ * d;
        model.f_102811_.f_104202_ = model.f_102811_.f_104202_ * d;
        model.f_102812_.f_104200_ = model.f_102812_.f_104200_ * d;
        model.f_102812_.f_104202_ = model.f_102812_.f_104202_ * d;
        if (model instanceof PlayerModel<?> pm) {
            pm.f_103378_.m_104315_(model.f_102810_);
            pm.f_103375_.m_104315_(model.f_102811_);
            pm.f_103374_.m_104315_(model.f_102812_);
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the six root parts are drawn; every child part is reached through them.
        this.f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);

        // Entity from the last pose call; before any pose call it is null and no coating is drawn.
        LivingEntity e = this.renderedEntity;
        if (e != null) {
            // The coating goes on f_102811_ when m_5737_ returns RIGHT and on f_102812_ otherwise,
            // drawn into the buffer source taken from the Minecraft instance.
            ArmCoating.onMainArm(e).ifPresent(setting -> ArmCoating.coat(e.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_, setting, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
        }

        // The leg coating needs both isBlackLeg and a present onNailedLimb setting. It picks
        // f_102813_ for RIGHT and f_102814_ otherwise.
        if (e != null && ArmCoating.isBlackLeg(e)) {
            ArmCoating.onNailedLimb(e).ifPresent(setting -> {
                ModelPart coatedLeg = this.f_102814_;
                if (e.m_5737_() == HumanoidArm.RIGHT) {
                    coatedLeg = this.f_102813_;
                }
                ArmCoating.coat(coatedLeg, setting, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight);
            });
        }
    }

    /**
     * Draws the leg on the given side in place of the first-person arm;
     * returns false without drawing when {@code armVisible} is false.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean armVisible) {
        // A hidden arm draws nothing and reports false.
        if (!armVisible) return false;
        // Straightens both lower legs for the first-person view. The values stay until the next
        // pose call rewrites them.
        this.rLLow.f_104203_ = 0.0F;
        this.lLLow.f_104203_ = 0.0F;
        // Chooses f_102813_ for RIGHT and f_102814_ for any other arm value.
        ModelPart leg = this.f_102814_;
        if (arm == HumanoidArm.RIGHT) {
            leg = this.f_102813_;
        }
        // The return value comes straight from graftedLeg.
        return FirstPersonLimbs.graftedLeg(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha, arm, leg);
    }

    /**
     * Returns true for any entity, including null.
     */
    public boolean graftOnHands(LivingEntity player) {
        return true;
    }

    public void renderGraftOn(LivingEntity player, ModelPart fakePart, HumanoidArm arm, PoseStack poseStack,
                              MultiBufferSource buffer, int packedLight, @Nullable AbilityOverlay overlay) {
        // Without a part for this arm there is nothing to draw.
        ModelPart host = this.m_102851_(arm);
        if (host == null) return;
        // These first-person scales stay in place until the next pose call sets armWidth back to
        // 1, 1, 1.
        armWidth(FP_UPPER, FP_FORE, FP_HAND);
        // Called on the host with fakePart before drawing, so the draw below uses the result.
        host.m_104315_(fakePart);

        // Uses the morph's texture at full brightness and alpha with the fixed overlay value,
        // ignoring any tint.
        RenderType renderType = RenderType.m_110473_(UmaUmaPegasusAssaultMorphInfo.TEXTURE);
        host.m_104306_(poseStack, buffer.m_6299_(renderType), packedLight,
                OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
        // Coating is drawn only when an overlay is supplied, over the same host part.
        if (overlay != null) {
            ArmCoating.coat(host, overlay, poseStack, buffer, packedLight);
        }
    }

}
