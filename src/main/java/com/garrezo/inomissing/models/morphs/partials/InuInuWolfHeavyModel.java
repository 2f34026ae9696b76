/*
 * Builds, poses and draws a humanoid morph model with a wolf-like head, torso fur, a three-part
 * tail and jointed paw arms. createBodyLayer defines the part tree by name, and the field
 * initializers look those same names up once the parent constructor has run. Each m_6973_ call
 * poses the parts from the entity's movement, attack swing, age and stabbing state, then m_7695_
 * draws them and coats the main arm for the entity stored by that call. setStab and armWidth are
 * shared between this third-person path and renderGraftOn's first-person path, and both paths
 * write the same finger rotations and arm scales on one model instance, so the order of calls
 * decides which values are in effect.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.api.animations.PoseTracks;
import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.abilities.inuinuwolf.JusshiganAbility;
import com.garrezo.inomissing.morphs.inuinuwolf.InuInuWolfHeavyMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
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
 * InuInuWolfHeavyModel — the heavy wolf morph model.
 *
 * Carries the wolf head with muzzle, jaw, cheeks, ears and mane, a ruff, fur
 * and mantle on the torso, a three-segment tail, and jointed wolf-paw arms
 * (rAUpper / rAFore / rAHand / rAF0–3 / rAThumb, mirrored as lA*) whose
 * fingers straighten into a stab pose (see {@link #setStab}).
 *
 * In first person the arm is grafted onto the hand through
 * {@link #renderGraftOn}; {@link #renderFirstPersonArm} renders the side as a
 * grafted leg.
 */
public class InuInuWolfHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * The constructor's lookups below use the part names that createBodyLayer defines under this
     * namespace inomissing, path inu_inu_wolf_heavy and layer name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "inu_inu_wolf_heavy"), "main");

    // Rest pose curls (fingers bent, thumb rotated).
    private static final float CURL = -0.837758F;
    /**
     * Equals the 0.5236 that createBodyLayer gives both thumb claws, so setStab(0) reproduces the
     * built thumb-claw pose and setStab(1) scales it to 0.
     */
    private static final float CLAW_CURL = 0.523599F;
    /**
     * At 0, finger claws get 0 for every stab amount, the same as the layer, which gives finger
     * claws only a three-value offset pose.
     */
    private static final float FINGER_CLAW_CURL = 0.0F;
    /**
     * Matches the -0.4887 thumb rotation in the layer, just as CURL matches the -0.8378 on all
     * eight fingers, so the idle pose written by setStab equals the built pose.
     */
    private static final float THUMB_CURL = -0.488692F;

    private static final float ARM_OUT = 3.0F;

    // First-person graft widths for the upper arm, forearm and hand.
    private static final float FP_UPPER = 1.15F;
    /**
     * Only renderGraftOn passes these to armWidth; FP_HAND is the total hand width wanted, and
     * armWidth divides it by FP_FORE, giving a hand scale of 1.533 / 1.314 ≈ 1.1667.
     */
    private static final float FP_FORE = 1.314F;
    private static final float FP_HAND = 1.533F;

    /**
     * Public and static so posePlayer, which works on another model instance, and other classes
     * can read it; posePlayer writes it into one width field of that model's f_102810_ part.
     */
    public static final float TORSO_WIDTH = 1.5F;

    // Head — snout/jaw sub-parts, cheeks, ears and mane.
    private final ModelPart hMuzzle = this.f_102808_.m_171324_("hMuzzle");
    /**
     * Twenty hSnoutP and ten hJawP parts follow; createBodyLayer gives each a pose but an empty
     * cube list, and no method here poses them one by one, so they only follow hMuzzle and hJaw.
     */
    private final ModelPart hSnoutP0 = hMuzzle.m_171324_("hSnoutP0");
    private final ModelPart hSnoutP1 = hMuzzle.m_171324_("hSnoutP1");
    private final ModelPart hSnoutP2 = hMuzzle.m_171324_("hSnoutP2");
    private final ModelPart hSnoutP3 = hMuzzle.m_171324_("hSnoutP3");
    private final ModelPart hSnoutP4 = hMuzzle.m_171324_("hSnoutP4");
    private final ModelPart hSnoutP5 = hMuzzle.m_171324_("hSnoutP5");
    private final ModelPart hSnoutP6 = hMuzzle.m_171324_("hSnoutP6");
    private final ModelPart hSnoutP7 = hMuzzle.m_171324_("hSnoutP7");
    private final ModelPart hSnoutP8 = hMuzzle.m_171324_("hSnoutP8");
    private final ModelPart hSnoutP9 = hMuzzle.m_171324_("hSnoutP9");
    private final ModelPart hSnoutP10 = hMuzzle.m_171324_("hSnoutP10");
    private final ModelPart hSnoutP11 = hMuzzle.m_171324_("hSnoutP11");
    private final ModelPart hSnoutP12 = hMuzzle.m_171324_("hSnoutP12");
    private final ModelPart hSnoutP13 = hMuzzle.m_171324_("hSnoutP13");
    private final ModelPart hSnoutP14 = hMuzzle.m_171324_("hSnoutP14");
    private final ModelPart hSnoutP15 = hMuzzle.m_171324_("hSnoutP15");
    private final ModelPart hSnoutP16 = hMuzzle.m_171324_("hSnoutP16");
    private final ModelPart hSnoutP17 = hMuzzle.m_171324_("hSnoutP17");
    private final ModelPart hSnoutP18 = hMuzzle.m_171324_("hSnoutP18");
    private final ModelPart hSnoutP19 = hMuzzle.m_171324_("hSnoutP19");
    /**
     * hJaw is a child of head, not of hMuzzle, so the x-rotation m_6973_ adds to it swings the
     * lower jaw alone while the muzzle stays put.
     */
    private final ModelPart hJaw = this.f_102808_.m_171324_("hJaw");
    private final ModelPart hJawP0 = hJaw.m_171324_("hJawP0");
    private final ModelPart hJawP1 = hJaw.m_171324_("hJawP1");
    private final ModelPart hJawP2 = hJaw.m_171324_("hJawP2");
    private final ModelPart hJawP3 = hJaw.m_171324_("hJawP3");
    private final ModelPart hJawP4 = hJaw.m_171324_("hJawP4");
    private final ModelPart hJawP5 = hJaw.m_171324_("hJawP5");
    private final ModelPart hJawP6 = hJaw.m_171324_("hJawP6");
    private final ModelPart hJawP7 = hJaw.m_171324_("hJawP7");
    private final ModelPart hJawP8 = hJaw.m_171324_("hJawP8");
    private final ModelPart hJawP9 = hJaw.m_171324_("hJawP9");
    private final ModelPart hCheekR = this.f_102808_.m_171324_("hCheekR");
    /**
     * hEarR and hEarL are the only head parts besides hJaw that m_6973_ animates: the right ear
     * gets an occasional twitch, the left a constant small sway.
     */
    private final ModelPart hEarR = this.f_102808_.m_171324_("hEarR");
    private final ModelPart hCheekL = this.f_102808_.m_171324_("hCheekL");
    private final ModelPart hEarL = this.f_102808_.m_171324_("hEarL");
    /**
     * The three head mane pieces share a 0.9599 first rotation from pivots at z 5.25; the outer
     * two sit at x ∓2.0 with third rotation ∓0.2443.
     */
    private final ModelPart hMane0 = this.f_102808_.m_171324_("hMane0");
    private final ModelPart hMane1 = this.f_102808_.m_171324_("hMane1");
    private final ModelPart hMane2 = this.f_102808_.m_171324_("hMane2");

    // Body — ruff, fur, mantle and mane.
    private final ModelPart bRuff = this.f_102810_.m_171324_("bRuff");
    /**
     * bFur, bMantle and the bMane strands are static: nothing in m_6973_ rotates them, so they
     * keep their built poses and move only with their parent.
     */
    private final ModelPart bFur = this.f_102810_.m_171324_("bFur");
    private final ModelPart bMantle = this.f_102810_.m_171324_("bMantle");
    private final ModelPart bMane0 = this.f_102810_.m_171324_("bMane0");
    private final ModelPart bMane1 = this.f_102810_.m_171324_("bMane1");
    private final ModelPart bMane2 = this.f_102810_.m_171324_("bMane2");

    // Tail chain.
    private final ModelPart hTail = this.f_102810_.m_171324_("hTail");
    /**
     * hTailB hangs from hTail and hTailC from hTailB, so the rotations m_6973_ sets on hTail alone
     * carry the whole chain with them.
     */
    private final ModelPart hTailB = hTail.m_171324_("hTailB");
    private final ModelPart hTailC = hTailB.m_171324_("hTailC");

    // Right arm chain.
    private final ModelPart rAUpper = this.f_102811_.m_171324_("rAUpper");
    /**
     * rAFore is looked up on the arm part, not on rAUpper, because createBodyLayer makes both
     * direct children of right_arm; the forearm does not inherit the upper arm's scale, and
     * armWidth sets each on its own.
     */
    private final ModelPart rAFore = this.f_102811_.m_171324_("rAFore");
    /**
     * rAHand, in contrast, is a child of rAFore, which is why armWidth divides the hand scale by
     * the forearm scale.
     */
    private final ModelPart rAHand = rAFore.m_171324_("rAHand");
    /**
     * Every finger has exactly one claw child; setStab writes the x-rotation of each finger,
     * finger claw, thumb and thumb claw listed here on both sides.
     */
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
    /**
     * rAElbow is another direct child of right_arm; neither setStab nor armWidth writes to it, so
     * the elbow is not widened with the arm segments.
     */
    private final ModelPart rAElbow = this.f_102811_.m_171324_("rAElbow");

    // Left arm chain (mirror).
    private final ModelPart lAUpper = this.f_102812_.m_171324_("lAUpper");
    /**
     * The left chain matches the right one part for part, and setStab and armWidth assign each
     * pair identical values; the mirroring lives only in the layer's negated offsets and
     * rotations.
     */
    private final ModelPart lAFore = this.f_102812_.m_171324_("lAFore");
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
    private final ModelPart lAElbow = this.f_102812_.m_171324_("lAElbow");

    // Cache of the entity being rendered (for the main-arm coating lookup).
    @Nullable
    private LivingEntity renderedEntity;

    // Current stab strength: 0 = idle, 1 = full stab pose.
    private float stab;

    // Extra jaw-open factor added to the lower jaw's x-rotation (scaled by 0.6).
    public float jawOpen;

    /**
     * The field initializers above run after super(root) returns, as Java orders them, so the
     * inherited fields they read are already set; later initializers can also use earlier ones
     * such as hMuzzle, hJaw, rAFore or rAHand.
     */
    public InuInuWolfHeavyModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from HumanoidModel.m_170681_ with zero deformation, then adds parts named head, body,
     * right_arm, left_arm, right_leg and left_leg to the root and hangs every custom piece under
     * one of them; the names given here are the ones the constructor looks up.
     */
    public static net.minecraft.client.model.geom.builders.LayerDefinition createBodyLayer() {
        net.minecraft.client.model.geom.builders.MeshDefinition meshDefinition = HumanoidModel.m_170681_(
                net.minecraft.client.model.geom.builders.CubeDeformation.f_171458_, 0.0F);
        net.minecraft.client.model.geom.builders.PartDefinition partDefinition = meshDefinition.m_171576_();
        // Head.
        net.minecraft.client.model.geom.builders.PartDefinition head = partDefinition.m_171599_("head",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(0, 21).m_171488_(-3.25F, -7.6F, 3.7F, 6.5F, 5.25F, 2.4F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(42, 29).m_171488_(-1.75F, -8.75F, 1.5F, 3.5F, 1.45F, 4.1F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // hMuzzle's cubes all lie at negative z, ahead of the head's own cubes, which span z 1.5
        // to 6.1; its twenty children are pose-only plates in two rings.
        net.minecraft.client.model.geom.builders.PartDefinition hMuzzle = head.m_171599_("hMuzzle",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(0, 36).m_171488_(-1.9F, -2.6F, -6.4F, 3.8F, 2.18F, 2.65F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(13, 36).m_171488_(-1.3F, -2.4F, -8.5F, 2.6F, 1.9F, 2.2F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(9, 41).m_171488_(-0.95F, -2.86F, -8.62F, 1.9F, 1.01F, 1.17F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(95, 36).m_171488_(-0.75F, -4.5F, -4.85F, 1.5F, 2.0F, 1.15F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(81, 41).m_171488_(-0.875F, -0.75F, -7.5F, 0.375F, 1.0F, 0.5F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(83, 41).m_171488_(0.5F, -0.75F, -7.5F, 0.375F, 1.0F, 0.5F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The first ring, hSnoutP0 to hSnoutP9, shares z -3.75; each positive-x plate pairs with a
        // negative-x one whose second and third rotations are negated, e.g. hSnoutP1 at x 1.8299
        // with third rotation 0.7396 pairs with hSnoutP8 at -1.8299 and -0.7396.
        hMuzzle.m_171599_("hSnoutP0", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.7475F, -2.8263F, -3.75F, 0.0947F,
                        0.0261F, 0.2096F));
        hMuzzle.m_171599_("hSnoutP1", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(1.8299F, -2.3859F, -3.75F, 0.1286F,
                        0.0321F, 0.7396F));
        hMuzzle.m_171599_("hSnoutP2", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(2.1648F, -1.5625F, -3.75F, 0.1306F,
                        -0.0447F, 1.5649F));
        hMuzzle.m_171599_("hSnoutP3", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(1.8299F, -0.7391F, -3.75F, 0.062F, -0.093F,
                        2.4004F));
        hMuzzle.m_171599_("hSnoutP4", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.7475F, -0.3487F, -3.75F, 0.0028F,
                        -0.0453F, 3.0051F));
        hMuzzle.m_171599_("hSnoutP5", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-0.7475F, -0.3487F, -3.75F, 0.0028F,
                        0.0453F, -3.0051F));
        hMuzzle.m_171599_("hSnoutP6", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-1.8299F, -0.7391F, -3.75F, 0.062F, 0.093F,
                        -2.4004F));
        hMuzzle.m_171599_("hSnoutP7", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-2.1648F, -1.5625F, -3.75F, 0.1306F,
                        0.0447F, -1.5649F));
        hMuzzle.m_171599_("hSnoutP8", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-1.8299F, -2.3859F, -3.75F, 0.1286F,
                        -0.0321F, -0.7396F));
        hMuzzle.m_171599_("hSnoutP9", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-0.7475F, -2.8263F, -3.75F, 0.0947F,
                        -0.0261F, -0.2096F));
        // The second ring, hSnoutP10 to hSnoutP19, repeats that pairing at z -6.5 with a smaller
        // spread, x up to 1.804 against 2.1648, in step with the narrower 2.6-wide front snout
        // cube.
        hMuzzle.m_171599_("hSnoutP10", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.6229F, -2.5857F, -6.5F, 0.2683F, 0.1193F,
                        0.2891F));
        hMuzzle.m_171599_("hSnoutP11", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(1.5249F, -2.1825F, -6.5F, 0.4305F, 0.1772F,
                        0.885F));
        // hSnoutP12 and hSnoutP17 are the side plates with third rotation ±1.5708, a quarter turn;
        // the -0.0F second value equals 0.
        hMuzzle.m_171599_("hSnoutP12", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(1.804F, -1.4375F, -6.5F, 0.5114F, -0.0F,
                        1.5708F));
        hMuzzle.m_171599_("hSnoutP13", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(1.5249F, -0.6925F, -6.5F, 0.4305F, -0.1772F,
                        2.2566F));
        hMuzzle.m_171599_("hSnoutP14", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.6229F, -0.3393F, -6.5F, 0.2557F, -0.1446F,
                        2.9477F));
        hMuzzle.m_171599_("hSnoutP15", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-0.6229F, -0.3393F, -6.5F, 0.2557F, 0.1446F,
                        -2.9477F));
        hMuzzle.m_171599_("hSnoutP16", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-1.5249F, -0.6925F, -6.5F, 0.4305F, 0.1772F,
                        -2.2566F));
        hMuzzle.m_171599_("hSnoutP17", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-1.804F, -1.4375F, -6.5F, 0.5114F, -0.0F,
                        -1.5708F));
        hMuzzle.m_171599_("hSnoutP18", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-1.5249F, -2.1825F, -6.5F, 0.4305F, -0.1772F,
                        -0.885F));
        hMuzzle.m_171599_("hSnoutP19", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-0.6229F, -2.5857F, -6.5F, 0.2683F, -0.1193F,
                        -0.2891F));
        // hJaw's pivot at y -0.25, z -4.0 is the hinge for the rotation added in m_6973_; its cube
        // runs from z -2.9 to 0.2 around that pivot, so the jaw turns about its rear end.
        net.minecraft.client.model.geom.builders.PartDefinition hJaw = head.m_171599_("hJaw",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(58, 36)
                        .m_171488_(-1.15F, -0.3F, -2.9F, 2.3F, 0.85F, 3.1F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, -0.25F, -4.0F));
        // Jaw plates form two arcs of five, at z 0.25 and z -1.75; the middle ones, hJawP2 and
        // hJawP7, sit at x 0 with third rotation 3.1416, and the rest pair up with negated x and
        // rotations.
        hJaw.m_171599_("hJawP0", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(1.6184F, 0.2492F, 0.25F, 0.156F, -0.0721F,
                        2.0002F));
        hJaw.m_171599_("hJawP1", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(1.0979F, 0.61F, 0.25F, 0.0362F, -0.1114F,
                        2.8265F));
        hJaw.m_171599_("hJawP2", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.0F, 0.7216F, 0.25F, 0.0F, -0.0F, 3.1416F));
        hJaw.m_171599_("hJawP3", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-1.0979F, 0.61F, 0.25F, 0.0362F, 0.1114F,
                        -2.8265F));
        hJaw.m_171599_("hJawP4", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-1.6184F, 0.2492F, 0.25F, 0.156F, 0.0721F,
                        -2.0002F));
        hJaw.m_171599_("hJawP5", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(1.2716F, 0.2492F, -1.75F, 0.2978F, -0.0594F,
                        1.9395F));
        hJaw.m_171599_("hJawP6", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.8627F, 0.61F, -1.75F, 0.1994F, -0.142F,
                        2.7567F));
        hJaw.m_171599_("hJawP7", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.0F, 0.7216F, -1.75F, 0.159F, 0.0F, 3.1416F));
        hJaw.m_171599_("hJawP8", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-0.8627F, 0.61F, -1.75F, 0.1994F, 0.142F,
                        -2.7567F));
        hJaw.m_171599_("hJawP9", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171423_(-1.2716F, 0.2492F, -1.75F, 0.2978F, 0.0594F,
                        -1.9395F));
        // hCheekR and hCheekL are reflections: pivots at x ∓3.75, second rotation ±0.4363, and
        // cube x ranges -1.0 to 0.25 and -0.25 to 1.0.
        head.m_171599_("hCheekR",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(31, 21)
                        .m_171488_(-1.0F, -1.5F, 0.0F, 1.25F, 2.9F, 4.2F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(-3.75F, -1.5F, -2.5F, -0.2618F, 0.4363F,
                        0.0F));
        // Each ear is two cubes, a 3.4-wide base and a 1.9-wide tip above it from y -4.45; the
        // pivot at y -7.75 is the point the ear rotations in m_6973_ turn about.
        head.m_171599_("hEarR",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(69, 36).m_171488_(-1.7F, -2.4F, -0.5F, 3.4F, 2.9F, 1.0F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(30, 41).m_171488_(-0.95F, -4.45F, -0.4F, 1.9F, 2.1F, 0.8F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(-2.75F, -7.75F, 0.25F, -0.1396F, 0.0F,
                        -0.3491F));
        head.m_171599_("hCheekL",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(42, 21)
                        .m_171488_(-0.25F, -1.5F, 0.0F, 1.25F, 2.9F, 4.2F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(3.75F, -1.5F, -2.5F, -0.2618F, -0.4363F,
                        0.0F));
        head.m_171599_("hEarL",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(78, 36).m_171488_(-1.7F, -2.4F, -0.5F, 3.4F, 2.9F, 1.0F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(36, 41).m_171488_(-0.95F, -4.45F, -0.4F, 1.9F, 2.1F, 0.8F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(2.75F, -7.75F, 0.25F, -0.1396F, 0.0F,
                        0.3491F));
        // The same fan layout is used by bMane0 to bMane2 on the torso, there with third rotation
        // ∓0.2094 and first rotation 0.2094.
        head.m_171599_("hMane0",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(74, 29)
                        .m_171488_(-1.4F, -0.3F, -0.75F, 2.8F, 3.9F, 1.4F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(-2.0F, -3.0F, 5.25F, 0.9599F, 0.0F,
                        -0.2443F));
        head.m_171599_("hMane1",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(83, 29)
                        .m_171488_(-1.45F, -0.3F, -0.75F, 2.9F, 4.0F, 1.4F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.0F, -3.0F, 5.25F, 0.9599F, 0.0F, 0.0F));
        head.m_171599_("hMane2",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(92, 29)
                        .m_171488_(-1.35F, -0.3F, -0.75F, 2.7F, 3.85F, 1.4F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(2.0F, -3.0F, 5.25F, 0.9599F, 0.0F, 0.2443F));
        // body gets no cubes and a zero pose; every visible torso shape comes from the children
        // below.
        net.minecraft.client.model.geom.builders.PartDefinition body = partDefinition.m_171599_("body",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // bRuff's first cube is the only one in this layer with a non-zero CubeDeformation, 0.006
        // on each axis; its three cubes step down the front at y 0, 2.9 and 6.03 and narrow from
        // 7.2 to 3.0 wide.
        body.m_171599_("bRuff",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(101, 29).m_171488_(-3.6F, 0.0F, -3.5F, 7.2F, 3.0F, 1.75F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.006F, 0.006F, 0.006F))
                        .m_171514_(58, 29).m_171488_(-2.9F, 2.9F, -3.625F, 5.8F, 3.2F, 1.825F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(23, 36).m_171488_(-1.5F, 6.03F, -3.2F, 3.0F, 2.72F, 1.35F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Two mirrored pairs: upper cubes spanning x 4.5 to 7.0 and -7.0 to -4.5, and smaller
        // lower cubes from y 6.02 at x 5.3 to 6.85 and -6.85 to -5.3.
        body.m_171599_("bFur",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(40, 0)
                        .m_171488_(4.5F, 0.3F, -3.0F, 2.5F, 5.77F, 6.0F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(17, 12).m_171488_(5.3F, 6.02F, -2.8F, 1.55F, 3.23F, 5.6F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(57, 0).m_171488_(-7.0F, 0.3F, -3.0F, 2.5F, 5.77F, 6.0F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(32, 12).m_171488_(-6.85F, 6.02F, -2.8F, 1.55F, 3.23F, 5.6F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The mantle's three cubes start at y 0.25, 0.6 and 3.9 and shrink from 13.8 to 10.0 wide,
        // reaching back to z 5.5.
        body.m_171599_("bMantle",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(47, 12)
                        .m_171488_(-6.9F, 0.25F, -1.5F, 13.8F, 2.0F, 5.5F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(86, 12).m_171488_(-5.7F, 0.6F, 1.75F, 11.4F, 3.4F, 3.75F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(16, 29).m_171488_(-5.0F, 3.9F, 1.8F, 10.0F, 3.1F, 2.7F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        body.m_171599_("bMane0",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(32, 36)
                        .m_171488_(-1.4F, -0.2F, -0.55F, 2.8F, 2.8F, 1.3F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(101, 36).m_171488_(-0.7F, 2.5F, -0.3F, 1.4F, 2.2F, 1.02F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(-3.25F, 2.0F, 4.75F, 0.2094F, 0.0F,
                        -0.2094F));
        body.m_171599_("bMane1",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(41, 36)
                        .m_171488_(-1.45F, -0.2F, -0.57F, 2.9F, 3.25F, 1.32F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(42, 41).m_171488_(-0.75F, 3.0F, -0.25F, 1.5F, 1.8F, 0.95F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.0F, 3.0F, 4.75F, 0.2094F, 0.0F, 0.0F));
        body.m_171599_("bMane2",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(50, 36)
                        .m_171488_(-1.35F, -0.2F, -0.55F, 2.7F, 2.8F, 1.3F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(106, 36).m_171488_(-0.7F, 2.5F, -0.3F, 1.4F, 2.2F, 1.02F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(3.25F, 2.0F, 4.75F, 0.2094F, 0.0F, 0.2094F));
        // hTail's pivot at y 10, z 2.25 with first rotation 0.8289 is the root that m_6973_ turns;
        // hTailB and hTailC bend back by -0.3652 and -0.3311, so at rest the tip's net first
        // rotation is 0.8289 - 0.3652 - 0.3311 = 0.1326.
        net.minecraft.client.model.geom.builders.PartDefinition hTail = body.m_171599_("hTail",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(74, 0)
                        .m_171488_(-1.5F, -1.7F, -1.5F, 3.0F, 6.2F, 3.0F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.0F, 10.0F, 2.25F, 0.8289F, -0.0F, 0.0F));
        // hTailB's box runs from y -0.3 to 4.2131 and hTailC is pivoted at 3.9131, so the two
        // segments overlap by 0.3.
        net.minecraft.client.model.geom.builders.PartDefinition hTailB = hTail.m_171599_("hTailB",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(0, 12)
                        .m_171488_(-2.05F, -0.3F, -2.05F, 4.1F, 4.5131F, 4.1F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.0F, 4.0697F, -0.0F, -0.3652F, -0.0F,
                        0.0F));
        // hTailC closes the chain with a 1.8-wide tip cube from y 2.7; nothing here rotates hTailB
        // or hTailC, so they keep their built bends and follow hTail.
        hTailB.m_171599_("hTailC",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(18, 21)
                        .m_171488_(-1.6F, -1.45F, -1.6F, 3.2F, 4.25F, 3.2F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(87, 36).m_171488_(-0.9F, 2.7F, -0.9F, 1.8F, 1.9F, 1.8F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.0F, 3.9131F, 0.0F, -0.3311F, -0.0F,
                        0.0F));
        // Right arm.
        net.minecraft.client.model.geom.builders.PartDefinition rightArm = partDefinition.m_171599_("right_arm",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // right_arm has no cubes itself; rAUpper and rAFore are offset -1 in x from its pivot at
        // (-5, 2, 0), while left_arm uses +1 from (5, 2, 0).
        rightArm.m_171599_("rAUpper",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(
                        -2.4F, -2.5F, -2.4F, 4.8F, 6.8F, 4.8F,
                        new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // The forearm cube spans y 4 to 8.5 and the wider 5.5 cuff y 8 to 9.25, so they overlap by
        // 0.5.
        net.minecraft.client.model.geom.builders.PartDefinition rightFore = rightArm.m_171599_("rAFore",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(86, 0).m_171488_(-2.15F, 4.0F, -2.15F, 4.3F, 4.5F, 4.3F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(53, 21).m_171488_(-2.75F, 8.0F, -2.75F, 5.5F, 1.25F, 5.5F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // rAHand turns by -1.5708 on its second rotation and lAHand by +1.5708, opposite quarter
        // turns; the finger offsets that follow are in each hand's turned frame.
        net.minecraft.client.model.geom.builders.PartDefinition rightHand = rightFore.m_171599_("rAHand",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(97, 21)
                        .m_171488_(-1.8F, 9.0F, -2.1F, 3.6F, 2.0F, 4.2F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
        // Fingers sit at y 10.75 and x -1.3125, -0.4375, 0.4375, 1.3125, each 0.875 apart and at
        // -0.8378 at rest; each claw pivot lies 0.25 short of its finger's box end, e.g. rAF0's
        // box ends at -0.25 + 2.25 = 2.0 and its claw sits at 1.75.
        rightHand.m_171599_("rAF0",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(47, 41)
                        .m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.25F, 0.75F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F,
                        0.0F)).m_171599_("rAF0Claw",
                        net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(50, 41)
                                .m_171488_(-0.27F, -0.125F, -0.3F, 0.54F, 2.375F, 0.6F,
                                        new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                        net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 1.75F, 0.0F));
        // rAF1 and rAF2 are the longest fingers, 2.5 with claws 2.625 long pivoted at 2.0; rAF3 is
        // the shortest at 2.0 with its claw at 1.5.
        rightHand.m_171599_("rAF1",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(111, 36)
                        .m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F,
                        0.0F)).m_171599_("rAF1Claw",
                        net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                                .m_171514_(114, 36).m_171488_(-0.27F, -0.125F, -0.3F, 0.54F, 2.625F,
                                        0.6F, new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                        net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        rightHand.m_171599_("rAF2",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(117, 36)
                        .m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F,
                        0.0F)).m_171599_("rAF2Claw",
                        net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                                .m_171514_(120, 36).m_171488_(-0.27F, -0.125F, -0.3F, 0.54F, 2.625F,
                                        0.6F, new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                        net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        rightHand.m_171599_("rAF3",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(53, 41)
                        .m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.0F, 0.75F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F,
                        0.0F)).m_171599_("rAF3Claw",
                        net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(56, 41)
                                .m_171488_(-0.27F, -0.125F, -0.3F, 0.54F, 2.125F, 0.6F,
                                        new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                        net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 1.5F, 0.0F));
        // The thumb is the only digit with a non-zero third rotation, 0.5236, and its claw the
        // only claw with a built rotation, 0.5236, which setStab overwrites with CLAW_CURL scaled.
        rightHand.m_171599_("rAThumb",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(59, 41)
                        .m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 1.75F, 0.75F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(-1.5F, 9.75F, -1.5F, -0.4887F, 0.0F,
                        0.5236F)).m_171599_("rAThumbClaw",
                        net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(77, 41)
                                .m_171488_(-0.22F, -0.125F, -0.27F, 0.44F, 1.875F, 0.54F,
                                        new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                        net.minecraft.client.model.geom.PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
        // rAElbow sits at y 4, z 2.25 at the back of the arm, tilted 0.5236.
        rightArm.m_171599_("rAElbow",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(16, 41)
                        .m_171488_(-1.1F, 0.0F, -0.5F, 2.2F, 1.9F, 1.0F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(-1.0F, 4.0F, 2.25F, 0.5236F, 0.0F, 0.0F));
        // Left arm (mirror).
        net.minecraft.client.model.geom.builders.PartDefinition leftArm = partDefinition.m_171599_("left_arm",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // The left arm repeats the right one with x offsets and hand, finger and thumb second and
        // third rotations negated; only the m_171514_ values differ between the two sides.
        leftArm.m_171599_("lAUpper",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(20, 0).m_171488_(
                        -2.4F, -2.5F, -2.4F, 4.8F, 6.8F, 4.8F,
                        new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        net.minecraft.client.model.geom.builders.PartDefinition leftFore = leftArm.m_171599_("lAFore",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_()
                        .m_171514_(104, 0).m_171488_(-2.15F, 4.0F, -2.15F, 4.3F, 4.5F, 4.3F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(75, 21).m_171488_(-2.75F, 8.0F, -2.75F, 5.5F, 1.25F, 5.5F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        net.minecraft.client.model.geom.builders.PartDefinition leftHand = leftFore.m_171599_("lAHand",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(0, 29)
                        .m_171488_(-1.8F, 9.0F, -2.1F, 3.6F, 2.0F, 4.2F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        leftHand.m_171599_("lAF0",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(62, 41)
                        .m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.25F, 0.75F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F,
                        0.0F)).m_171599_("lAF0Claw",
                        net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(65, 41)
                                .m_171488_(-0.27F, -0.125F, -0.3F, 0.54F, 2.375F, 0.6F,
                                        new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                        net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 1.75F, 0.0F));
        leftHand.m_171599_("lAF1",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(123, 36)
                        .m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F,
                        0.0F)).m_171599_("lAF1Claw",
                        net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(0, 41)
                                .m_171488_(-0.27F, -0.125F, -0.3F, 0.54F, 2.625F, 0.6F,
                                        new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                        net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        leftHand.m_171599_("lAF2",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(3, 41)
                        .m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F,
                        0.0F)).m_171599_("lAF2Claw",
                        net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(6, 41)
                                .m_171488_(-0.27F, -0.125F, -0.3F, 0.54F, 2.625F, 0.6F,
                                        new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                        net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        leftHand.m_171599_("lAF3",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(68, 41)
                        .m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.0F, 0.75F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F,
                        0.0F)).m_171599_("lAF3Claw",
                        net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(71, 41)
                                .m_171488_(-0.27F, -0.125F, -0.3F, 0.54F, 2.125F, 0.6F,
                                        new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                        net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 1.5F, 0.0F));
        leftHand.m_171599_("lAThumb",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(74, 41)
                        .m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 1.75F, 0.75F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(1.5F, 9.75F, -1.5F, -0.4887F, 0.0F,
                        -0.5236F)).m_171599_("lAThumbClaw",
                        net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(79, 41)
                                .m_171488_(-0.22F, -0.125F, -0.27F, 0.44F, 1.875F, 0.54F,
                                        new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                        net.minecraft.client.model.geom.PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
        leftArm.m_171599_("lAElbow",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(23, 41)
                        .m_171488_(-1.1F, 0.0F, -0.5F, 2.2F, 1.9F, 1.0F,
                                new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171423_(1.0F, 4.0F, 2.25F, 0.5236F, 0.0F, 0.0F));
        // Legs — no cubes of their own.
        partDefinition.m_171599_("right_leg", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        // Both legs get pivots at x ∓1.9, y 12 but empty cube lists, so drawing them in m_7695_
        // adds no geometry from this layer.
        partDefinition.m_171599_("left_leg", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // Packs the mesh with 128, 128; every m_171514_ pair above stays under those bounds, the
        // largest first value being 123 and the largest second 41.
        return net.minecraft.client.model.geom.builders.LayerDefinition.m_171565_(meshDefinition, 128, 128);
    }

    /**
     * Stores the entity for m_7695_, restores default pivots, lets the parent pose the limbs, then
     * layers this model's changes on top; the added and subtracted ear, tail and jaw values build
     * on whatever the reset and parent call leave, and the arm pivot scaling multiplies what the
     * parent wrote, so this order must hold.
     */
    @Override
    public void m_6973_(T renderedEntity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Kept after this call, so m_7695_'s coating follows whichever entity was passed here most
        // recently, and stays null until this method has run once.
        this.renderedEntity = renderedEntity;
        // Reset every part to its default pose before animating.
        RendererHelper.resetModelToDefaultPivots(this);
        // Vanilla HumanoidModel handles head yaw, arm swing and leg swing.
        super.m_6973_(renderedEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Push the arm pivots outward (x and z) by 1.6×.
        float armScale = 1.6F;
        // Runs after the parent call, so a pivot x of -5, the layer's right_arm value, would
        // become -8 and a z of 0 stays 0.
        this.f_102811_.f_104200_ *= armScale;
        this.f_102811_.f_104202_ *= armScale;
        this.f_102812_.f_104200_ *= armScale;
        this.f_102812_.f_104202_ *= armScale;

        // Normal arm widths in third person.
        this.armWidth(1.0F, 1.0F, 1.0F);

        // renderGraftOn calls setStab and armWidth on this same instance, which is why the
        // armWidth(1, 1, 1) just above restores unit widths here; the stab state is likewise
        // recomputed from JusshiganAbility on every call.
        boolean stabbing = JusshiganAbility.isStabbing(renderedEntity);
        // Only the two ends are passed, 1 while stabbing and 0 otherwise, so the paw switches
        // between curled and straight with no blend.
        this.setStab(stabbing ? 1.0F : 0.0F);

        // Ear twitch on hEarR, slow sway on hEarL.
        float earTwitch = Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.13F) - 0.8F) * 2.0F;
        // The twitch is zero until the sine passes 0.8 and peaks at (1 - 0.8) × 2 = 0.4, e.g. a
        // sine of 0.9 gives 0.2; with factor 0.13 one sine cycle takes about 2π / 0.13 ≈ 48 ticks,
        // giving one twitch per cycle.
        this.hEarR.f_104205_ -= earTwitch;
        // The left ear adds at most ±0.08 with a slower factor, 0.09, a cycle of about 70 ticks,
        // so the two ears drift out of step.
        this.hEarL.f_104205_ += Mth.m_14031_(ageInTicks * 0.09F) * 0.08F;
        // Tail sway — swings with the walk cycle plus a small ambient sine,
        // and lifts with movement speed.
        this.hTail.f_104204_ = Mth.m_14089_(limbSwing * 0.6662F) * 0.3F * limbSwingAmount
                + Mth.m_14031_(ageInTicks * 0.08F) * 0.08F;
        // The side swing above is assigned rather than added, and its walk term vanishes at
        // limbSwingAmount 0, leaving only the ±0.08 ambient sine; here the first rotation is added
        // to, so at limbSwingAmount 1 walking adds 0.35 and, when m_20142_ is true, 0.85 in total.
        this.hTail.f_104203_ += 0.35F * limbSwingAmount;
        if (renderedEntity.m_20142_()) {
            // Sprinting lifts the tail further.
            this.hTail.f_104203_ += 0.5F * limbSwingAmount;
        }

        // Jaw opens and closes over the attack swing (sin curve).
        if (this.f_102608_ > 0.0F) {
            // Half a sine wave over f_102608_: 0 at 0 and 1, 0.35 at 0.5, and e.g. 0.25 gives
            // sin(π/4) × 0.35 ≈ 0.247; the guard skips the work when no swing is in progress.
            this.hJaw.f_104203_ += Mth.m_14031_(this.f_102608_ * (float) Math.PI) * 0.35F;
        }
        // Extra jaw opening layered on top of the swing curve.
        this.hJaw.f_104203_ += 0.6F * this.jawOpen;
    }

    /**
     * Scales each digit's rest x-rotation by strength, which is 1 minus the amount returned by
     * Mth.m_14036_(stabbing, 0, 1); at 0 strength is 1 and fingers get CURL, -0.837758, the built
     * value, and at 1 every digit and claw is set to 0. It assigns rather than adds, so repeated
     * calls do not stack, and only x-rotations change.
     */
    public void setStab(float stabbing) {
        float strength = 1.0F - Mth.m_14036_(stabbing, 0.0F, 1.0F);
        float curl = CURL * strength;
        float clawCurl = CLAW_CURL * strength;
        // Fingers reuse the full curl, while finger claws use FINGER_CLAW_CURL, which is 0, so at
        // any strength finger claws stay in line with their finger and only thumb claws bend.
        float fingerClawCurl = curl;
        float fingerClawBend = FINGER_CLAW_CURL * strength;
        float thumbCurl = THUMB_CURL * strength;
        // stab ends up equal to the amount from Mth.m_14036_, since 1 - (1 - x) = x.
        this.stab = 1.0F - strength;
        this.rAF0.f_104203_ = fingerClawCurl;
        this.rAF0Claw.f_104203_ = fingerClawBend;
        this.rAF1.f_104203_ = fingerClawCurl;
        this.rAF1Claw.f_104203_ = fingerClawBend;
        this.rAF2.f_104203_ = fingerClawCurl;
        this.rAF2Claw.f_104203_ = fingerClawBend;
        this.rAF3.f_104203_ = fingerClawCurl;
        this.rAF3Claw.f_104203_ = fingerClawBend;
        // The thumb takes THUMB_CURL and its claw CLAW_CURL; at strength 0.5 they would be
        // -0.244346 and 0.2617995, though the callers in this class pass only 0 or 1.
        this.rAThumb.f_104203_ = thumbCurl;
        this.rAThumbClaw.f_104203_ = clawCurl;
        // Left digits get the same values, not negated ones, matching the layer, where both sides
        // share the same first rotations and mirror only the second and third.
        this.lAF0.f_104203_ = fingerClawCurl;
        this.lAF0Claw.f_104203_ = fingerClawBend;
        this.lAF1.f_104203_ = fingerClawCurl;
        this.lAF1Claw.f_104203_ = fingerClawBend;
        this.lAF2.f_104203_ = fingerClawCurl;
        this.lAF2Claw.f_104203_ = fingerClawBend;
        this.lAF3.f_104203_ = fingerClawCurl;
        this.lAF3Claw.f_104203_ = fingerClawBend;
        this.lAThumb.f_104203_ = thumbCurl;
        this.lAThumbClaw.f_104203_ = clawCurl;
    }

    /**
     * Despite the parameter names, each value goes to the right and the left part alike, so both
     * arms always share widths; only the two fields f_233553_ and f_233555_ are written per part.
     */
    private void armWidth(float rightUpper, float rightFore, float rightHand) {
        this.rAUpper.f_233553_ = rightUpper;
        this.rAUpper.f_233555_ = rightUpper;
        this.lAUpper.f_233553_ = rightUpper;
        this.lAUpper.f_233555_ = rightUpper;
        this.rAFore.f_233553_ = rightFore;
        this.rAFore.f_233555_ = rightFore;
        this.lAFore.f_233553_ = rightFore;
        this.lAFore.f_233555_ = rightFore;
        // The hand is a child of the forearm, so divide out the forearm scale.
        this.rAHand.f_233553_ = rightHand / rightFore;
        this.rAHand.f_233555_ = rightHand / rightFore;
        this.lAHand.f_233553_ = rightHand / rightFore;
        this.lAHand.f_233555_ = rightHand / rightFore;
    }

    /**
     * Widens the player's torso to {@link #TORSO_WIDTH} and copies the pose
     * layers onto the given model.
     */
    public static void posePlayer(net.minecraft.client.model.HumanoidModel<?> model) {
        // Writes to the given model, not to this instance, and only one of the two width fields
        // armWidth uses; nothing here resets it, so the width stays until something else writes
        // that field.
        model.f_102810_.f_233553_ = TORSO_WIDTH;
        PoseTracks.copyLayers(model);
    }

    /**
     * Draws the head, body, arm and leg parts with the caller's buffer, light, overlay and colour,
     * then adds the main-arm coating through a buffer source taken from Minecraft.m_91087_()
     * rather than the builder passed in.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer builder, int packedLight, int packedOverlay, float pRed, float pGreen,
            float pBlue, float pAlpha) {
        // Head and body.
        this.f_102808_.m_104306_(stack, builder, packedLight, packedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102810_.m_104306_(stack, builder, packedLight, packedOverlay, pRed, pGreen, pBlue, pAlpha);
        // Arms and legs.
        this.f_102811_.m_104306_(stack, builder, packedLight, packedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102812_.m_104306_(stack, builder, packedLight, packedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102813_.m_104306_(stack, builder, packedLight, packedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102814_.m_104306_(stack, builder, packedLight, packedOverlay, pRed, pGreen, pBlue, pAlpha);
        // Ability overlay coating on the main arm.
        LivingEntity entity = this.renderedEntity;
        // renderedEntity comes from the last m_6973_ call; before any such call it is null and
        // only the plain parts are drawn. Copying it to a local gives the lambda a fixed,
        // null-checked value.
        if (entity != null) {
            ArmCoating.onMainArm(entity).ifPresent(style -> {
                // f_102811_ is coated when m_5737_ returns HumanoidArm.RIGHT, f_102812_ for any
                // other value.
                ModelPart side = entity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
                ArmCoating.coat(side, style, stack,
                        Minecraft.m_91087_().m_91269_().m_110104_(), packedLight);
            });
        }
    }

    /**
     * Renders the first-person arm as a grafted leg when the mirror part is
     * kept; otherwise renders nothing.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer,
            int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha,
            HumanoidArm side, boolean keepMirrorPart) {
        // && short-circuits: when keepMirrorPart is false, FirstPersonLimbs.graftedLeg is never
        // called and the result is false; otherwise its result is returned, with null as its last
        // argument.
        return keepMirrorPart && FirstPersonLimbs.graftedLeg(poseStack, vertexConsumer, pPackedLight,
                pPackedOverlay, pRed, pGreen, pBlue, pAlpha, side, null);
    }

    // --- HandGraft -----------------------------------------------------------
    public boolean graftOnHands(LivingEntity entity) {
        // Returns true without looking at the entity.
        return true;
    }

    /**
     * Draws one arm of this model attached to hand: picks the arm for side, refreshes the stab
     * pose from this entity, applies the first-person widths, then renders with
     * InuInuWolfHeavyMorphInfo.TEXTURE. It does not update renderedEntity, and the widths it sets
     * stay on this instance until the next m_6973_ call restores them.
     */
    public void renderGraftOn(LivingEntity entity, ModelPart hand, HumanoidArm side, PoseStack ps,
            MultiBufferSource source, int light, @Nullable AbilityOverlay overlay) {
        ModelPart fore = this.m_102851_(side);
        // Returning here happens before any state changes, so stab and widths stay as they were.
        if (fore == null) return;
        // Set again from this entity, since otherwise the digit pose would be whatever the last
        // m_6973_ call left for whichever entity it saw.
        this.setStab(JusshiganAbility.isStabbing(entity) ? 1.0F : 0.0F);
        this.armWidth(FP_UPPER, FP_FORE, FP_HAND);
        // Called with hand before m_104306_, so whatever it changes on fore is in place when fore
        // is drawn.
        fore.m_104315_(hand);
        // Uses a fresh buffer from source with a render type built from
        // InuInuWolfHeavyMorphInfo.TEXTURE, colour 1, 1, 1, 1 and OverlayTexture.f_118083_, so no
        // tint from the caller applies.
        fore.m_104306_(ps, source.m_6299_(RenderType.m_110473_(InuInuWolfHeavyMorphInfo.TEXTURE)),
                light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // A null overlay skips the coating; otherwise fore is coated with the same stack, source
        // and light after the plain draw.
        if (overlay != null) ArmCoating.coat(fore, overlay, ps, source, light);
    }
}
