/*
 * Builds and animates a humanoid morph whose arms and legs carry spinning spoked wheels, and draws
 * those wheels both on the full body and as a graft on a single arm pose. createBodyLayer defines
 * the part tree once: each limb gets a wheel holder, a spin part with spokes, grooves in every
 * other gap, rim segments and a heat ring, plus two lagging ghost copies. Each frame, m_6973_
 * records the entity and tick age, and applyWheels then scales, places, spins, shows or hides
 * every wheel from the public arms, feet, heat and footSpin values. m_7695_ draws the opaque tree,
 * redraws the grooves darkened, then adds ghosts and heat through a second buffer at reduced
 * alpha; renderGraftOn repeats that sequence for one arm. The visibility and skip flags these
 * methods toggle are shared state, so each hide must be undone before the next draw depends on it.
 */
package com.garrezo.inomissing.models.morphs.partials;
import com.garrezo.akumalib.client.firstperson.HandGraft;

import javax.annotation.Nullable;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.inomissing.client.MorphSkins;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.PlayerModelPart;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;

/**
 * Extends the morph base with the wheel parts and implements HandGraft through graftOnHands and
 * renderGraftOn, which draw one arm's wheel onto a supplied arm pose. All pose state lives in
 * instance fields. Each draw therefore relies on the most recent m_6973_ or renderGraftOn call
 * having set that state for the entity being drawn.
 */
public class ShariWheelsModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * Names the layer whose definition comes from createBodyLayer. The field initializers below
     * fetch parts by the exact names that method gives them, so renaming a part in one place needs
     * the same change in the other.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "shari_wheels"), "main");

    /**
     * Equal to the 1.25 factor applyWheels applies to the tick age for both arm wheels; at age 40
     * the arm spin angle is 40 × 1.25 = 50 radians.
     */
    private static final float ARM_SPIN = 1.25f;
    /**
     * Equal to the 0.35 radian lag that placeWheel subtracts for the first ghost, and to the first
     * ghost's resting rotation in createBodyLayer.
     */
    private static final float GHOST_LAG_1 = 0.350f;
    /**
     * Equal to the 0.7 radian lag for the second ghost, twice the first, so the two ghosts trail
     * the spokes at even steps.
     */
    private static final float GHOST_LAG_2 = 0.700f;
    /**
     * Equal to the 0.45 alpha factor drawLimb applies to the first ghost; at full opacity that
     * ghost draws at alpha 0.45.
     */
    private static final float GHOST_ALPHA_1 = 0.450f;
    /**
     * Equal to the 0.22 alpha factor for the second ghost, about half the first, so the copy that
     * lags further is also fainter.
     */
    private static final float GHOST_ALPHA_2 = 0.220f;
    /**
     * Equal to the 0.62 multiplier used on groove colors in m_7695_ and renderGraftOn; a white
     * tint of 1.0 becomes 0.62 per channel.
     */
    private static final float DARK = 0.620f;
    /**
     * Equal to the 0.3 sideways offset applyWheels gives each leg wheel, negative for the right
     * leg and positive for the left, matching the holder offsets in createBodyLayer.
     */
    private static final float LEG_OUT = 0.300f;
    /**
     * HEAT_R, HEAT_G and HEAT_B equal the 1.0, 0.42 and 0.16 color that drawLimb multiplies into
     * the heat ring, which keeps red at full strength and cuts green and blue.
     */
    private static final float HEAT_R = 1.000f;
    private static final float HEAT_G = 0.420f;
    private static final float HEAT_B = 0.160f;
    /**
     * Equal to the extra 0.5 added to the arm wheel's sideways offset for slim-armed players,
     * which turns ±1.0 into ±1.5.
     */
    private static final float SLIM_X = 0.50f;
    /**
     * Equal to the 0.82 factor placeWheel writes to f_233553_ on slim arm wheels, against 1.0
     * otherwise.
     */
    private static final float SLIM_SCALE = 0.820f;
    /**
     * Equal to the 0.2 floor in placeWheel's size formula. A wheel approaches this size as its
     * state nears 0, but it is hidden at or below 0.01.
     */
    private static final float WHEEL_MIN = 0.200f;
    /**
     * Equal to the 0.4 feet value at or below which applyWheels still shows the full leg and pants
     * parts alongside the leg wheels.
     */
    private static final float LEG_SWAP = 0.400f;

    /**
     * Matches the leg spoke length: leg spokes run 5.9 units out from the hub, and leg rim
     * segments cover 5.0 to 5.9. At wheel size 1 this is the full radius; at size 0.6 (state 0.5)
     * it becomes 0.6 × 5.9 = 3.54.
     */
    public static final float FOOT_RADIUS = 5.90f;

    
/**
 * These values drive the pose. arms and feet set arm and leg wheel size and visibility, heat sets
 * glow visibility and alpha, and footSpin is used directly as the leg spin angle. Nothing in this
 * class assigns them, so until they are assigned they hold 0: every wheel and heat ring is then
 * hidden and the full legs show. arms, feet and heat are clamped to 0..1 where they feed size or
 * alpha; footSpin is not clamped.
 */
public float arms, feet, heat, footSpin;
        /**
         * Each wheel holder is fetched from its limb part (f_102811_ here; f_102812_, f_102813_
         * and f_102814_ for the others), its spin and ghosts from the holder, and its heat ring
         * from the spin, mirroring the tree createBodyLayer builds. Java runs these initializers
         * after super(root) returns, so the limb parts are already set when they are read.
         */
        private final ModelPart rightArmWheel = f_102811_.m_171324_("rightArmWheel");
    /**
     * The spin part is the single rotating node per wheel. placeWheel writes only its f_104203_,
     * and the spokes, grooves, rim segments and heat ring all turn with it because they are its
     * children.
     */
    private final ModelPart rightArmSpin = rightArmWheel.m_171324_("rightArmSpin");
    private final ModelPart rightArmHeat = rightArmSpin.m_171324_("rightArmHeat");
    /**
     * Ghosts hang off the holder, not the spin, so they do not inherit the spin's angle;
     * placeWheel gives each ghost its own angle a fixed amount behind.
     */
    private final ModelPart rightArmGhost1 = rightArmWheel.m_171324_("rightArmGhost1");
    private final ModelPart rightArmGhost2 = rightArmWheel.m_171324_("rightArmGhost2");
    private final ModelPart rightLegWheel = f_102813_.m_171324_("rightLegWheel");
    private final ModelPart rightLegSpin = rightLegWheel.m_171324_("rightLegSpin");
    private final ModelPart rightLegHeat = rightLegSpin.m_171324_("rightLegHeat");
    private final ModelPart rightLegGhost1 = rightLegWheel.m_171324_("rightLegGhost1");
    private final ModelPart rightLegGhost2 = rightLegWheel.m_171324_("rightLegGhost2");
    /**
     * The full leg and pants parts are siblings of the leg wheel under the leg part, so
     * applyWheels can show them independently of the wheel while feet is at or below 0.4.
     */
    private final ModelPart rightLegFull = f_102813_.m_171324_("rightLegFull");
    private final ModelPart rightLegPantsFull = f_102813_.m_171324_("rightLegPantsFull");
    private final ModelPart leftArmWheel = f_102812_.m_171324_("leftArmWheel");
    private final ModelPart leftArmSpin = leftArmWheel.m_171324_("leftArmSpin");
    private final ModelPart leftArmHeat = leftArmSpin.m_171324_("leftArmHeat");
    private final ModelPart leftArmGhost1 = leftArmWheel.m_171324_("leftArmGhost1");
    private final ModelPart leftArmGhost2 = leftArmWheel.m_171324_("leftArmGhost2");
    private final ModelPart leftLegWheel = f_102814_.m_171324_("leftLegWheel");
    private final ModelPart leftLegSpin = leftLegWheel.m_171324_("leftLegSpin");
    private final ModelPart leftLegHeat = leftLegSpin.m_171324_("leftLegHeat");
    private final ModelPart leftLegGhost1 = leftLegWheel.m_171324_("leftLegGhost1");
    private final ModelPart leftLegGhost2 = leftLegWheel.m_171324_("leftLegGhost2");
    private final ModelPart leftLegFull = f_102814_.m_171324_("leftLegFull");
    private final ModelPart leftLegPantsFull = f_102814_.m_171324_("leftLegPantsFull");
    /**
     * Groove parts grouped by limb, in the order right arm, left arm, right leg, left leg; each
     * arm row holds 6 grooves and each leg row 8. drawGrooves pairs row i with its i-th transform
     * chain, and renderGraftOn uses rows 0 and 1 for right and left, so reordering the rows breaks
     * both. Grooves are fetched from the spin parts, so they rotate with the hub.
     */
    private final ModelPart[][] grooves = new ModelPart[][]{
            {rightArmSpin.m_171324_("rightArmGroove1"), rightArmSpin.m_171324_("rightArmGroove3"), rightArmSpin.m_171324_("rightArmGroove5"), rightArmSpin.m_171324_("rightArmGroove7"), rightArmSpin.m_171324_("rightArmGroove9"), rightArmSpin.m_171324_("rightArmGroove11")},
            {leftArmSpin.m_171324_("leftArmGroove1"), leftArmSpin.m_171324_("leftArmGroove3"), leftArmSpin.m_171324_("leftArmGroove5"), leftArmSpin.m_171324_("leftArmGroove7"), leftArmSpin.m_171324_("leftArmGroove9"), leftArmSpin.m_171324_("leftArmGroove11")},
            {rightLegSpin.m_171324_("rightLegGroove1"), rightLegSpin.m_171324_("rightLegGroove3"), rightLegSpin.m_171324_("rightLegGroove5"), rightLegSpin.m_171324_("rightLegGroove7"), rightLegSpin.m_171324_("rightLegGroove9"), rightLegSpin.m_171324_("rightLegGroove11"), rightLegSpin.m_171324_("rightLegGroove13"), rightLegSpin.m_171324_("rightLegGroove15")},
            {leftLegSpin.m_171324_("leftLegGroove1"), leftLegSpin.m_171324_("leftLegGroove3"), leftLegSpin.m_171324_("leftLegGroove5"), leftLegSpin.m_171324_("leftLegGroove7"), leftLegSpin.m_171324_("leftLegGroove9"), leftLegSpin.m_171324_("leftLegGroove11"), leftLegSpin.m_171324_("leftLegGroove13"), leftLegSpin.m_171324_("leftLegGroove15")}
    };
    /**
     * Tick age from the last m_6973_ call, used for arm spin. renderGraftOn does not update it, so
     * a graft drawn without a fresh m_6973_ reuses the previous angle.
     */
    private float age;
    /**
     * Entity from the most recent m_6973_ or renderGraftOn. m_7695_ reads it for the main-arm
     * side, the ability overlay and the skin texture; while it is null, m_7695_ draws only the
     * opaque parts and grooves and skips everything after them.
     */
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * Hands the baked root to the base model; the part lookups in the field initializers then run
     * against it, so the root must come from the layer createBodyLayer describes.
     */
    public ShariWheelsModel(ModelPart root) {
        super(root);
    }


    /**
     * Describes the whole part tree on a 64 by 64 texture. Each limb gets an empty holder offset
     * from the limb pivot and an empty spin part at the holder's origin. Under the spin go the
     * spokes, grooves in every other gap, rim segments, and an empty heat part holding heat
     * segments. Two empty ghost parts under the holder carry smaller copies of the spokes, and
     * each leg also gets a full leg box and a pants box.
     */
    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh given by HumanoidModel.m_170681_, so every standard
        // part name exists for the base constructor. The calls below give head, body, arms and
        // legs new definitions under those same names.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        // Head and body get empty cube lists, so the morph draws nothing for them. The arm parts
        // below are also empty apart from their wheels.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // RIGHT ARM
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // Right modified arm - parent cube (visually empty, positions the wheel)
        PartDefinition rWrapRoot = rightArm.m_171599_("rightArmWheel", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.0F, 7.5F, 0.0F));

        // Spinning hub of the wheel
        PartDefinition rightArmSpin = rWrapRoot.m_171599_("rightArmSpin", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Twelve spokes, 30 degrees apart around the hub
        rightArmSpin.m_171599_("rightArmSpoke0",
                CubeListBuilder.m_171558_().m_171514_(40, 23)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.45F, 0.0F, 0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Spokes step 0.5236 radians apart, and each is 0.003 wider on x than the one before (0.45
        // up to 0.483). All spokes turn about the same axis and overlap at the hub. Without that
        // step, their side faces would lie in the same two planes; the growth keeps every spoke's
        // sides at a distinct x.
        rightArmSpin.m_171599_("rightArmSpoke1",
                CubeListBuilder.m_171558_().m_171514_(40, 23)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.453F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmSpoke2",
                CubeListBuilder.m_171558_().m_171514_(40, 23)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.456F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmSpoke3",
                CubeListBuilder.m_171558_().m_171514_(40, 23)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.459F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmSpoke4",
                CubeListBuilder.m_171558_().m_171514_(40, 23)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.462F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.0944F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmSpoke5",
                CubeListBuilder.m_171558_().m_171514_(40, 23)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.465F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.618F, 0.0F, 0.0F));
        // Spoke 6 at 3.1416 points straight opposite spoke 0. Together the twelve spokes, each a
        // box running from the hub out to 5.2, form the solid disk of the arm wheel.
        rightArmSpin.m_171599_("rightArmSpoke6",
                CubeListBuilder.m_171558_().m_171514_(40, 23)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.468F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmSpoke7",
                CubeListBuilder.m_171558_().m_171514_(40, 23)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.471F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.6652F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmSpoke8",
                CubeListBuilder.m_171558_().m_171514_(40, 23)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.474F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.1888F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmSpoke9",
                CubeListBuilder.m_171558_().m_171514_(40, 23)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.477F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmSpoke10",
                CubeListBuilder.m_171558_().m_171514_(40, 23)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.48F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.236F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmSpoke11",
                CubeListBuilder.m_171558_().m_171514_(40, 23)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.483F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.7596F, 0.0F, 0.0F));

        // Grooves between the spokes, z -0.5..0.5 centered at 0
        rightArmSpin.m_171599_("rightArmGroove1",
                CubeListBuilder.m_171558_().m_171514_(40, 28)
                        .m_171488_(-2.0F, 1.664F, -0.5F, 4.0F, 2.636F, 1.0F, new CubeDeformation(0.533F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));
        // Grooves sit in every other gap. Groove 1 at 0.7854 is 1.5 spoke steps, between spokes 1
        // and 2; groove 3 at 1.8326 is 3.5 steps, between spokes 3 and 4. Each groove runs from
        // 1.664 to 1.664 + 2.636 = 4.3, ending where the rim starts. Its x growth (0.533 upward)
        // exceeds every spoke's, so its sides stand just outside the disk faces, where the darker
        // groove color shows.
        rightArmSpin.m_171599_("rightArmGroove3",
                CubeListBuilder.m_171558_().m_171514_(40, 28)
                        .m_171488_(-2.0F, 1.664F, -0.5F, 4.0F, 2.636F, 1.0F, new CubeDeformation(0.539F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.8326F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmGroove5",
                CubeListBuilder.m_171558_().m_171514_(40, 28)
                        .m_171488_(-2.0F, 1.664F, -0.5F, 4.0F, 2.636F, 1.0F, new CubeDeformation(0.545F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.8798F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmGroove7",
                CubeListBuilder.m_171558_().m_171514_(40, 28)
                        .m_171488_(-2.0F, 1.664F, -0.5F, 4.0F, 2.636F, 1.0F, new CubeDeformation(0.551F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.927F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmGroove9",
                CubeListBuilder.m_171558_().m_171514_(40, 28)
                        .m_171488_(-2.0F, 1.664F, -0.5F, 4.0F, 2.636F, 1.0F, new CubeDeformation(0.557F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.9742F, 0.0F, 0.0F));
        rightArmSpin.m_171599_("rightArmGroove11",
                CubeListBuilder.m_171558_().m_171514_(40, 28)
                        .m_171488_(-2.0F, 1.664F, -0.5F, 4.0F, 2.636F, 1.0F, new CubeDeformation(0.563F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 6.0214F, 0.0F, 0.0F));

        // Rim segments at the outer end of the spokes, each a little wider than the one before
        String[] rimNames = {"rightArmRimSeg0","rightArmRimSeg1","rightArmRimSeg2","rightArmRimSeg3",
                "rightArmRimSeg4","rightArmRimSeg5","rightArmRimSeg6","rightArmRimSeg7",
                "rightArmRimSeg8","rightArmRimSeg9","rightArmRimSeg10","rightArmRimSeg11"};
        // Rim angles equal the spoke angles, so each rim segment caps one spoke. The left arm
        // reuses this same array, so a change here moves both arms' rims.
        float[] rimAngs = {0.0F,0.5236F,1.0472F,1.5708F,2.0944F,2.618F,3.1416F,3.6652F,
                          4.1888F,4.7124F,5.236F,5.7596F};
        // Rim x growth runs from 0.56 to 0.593 in 0.003 steps, above every spoke's, so the rim
        // edges stand out from the disk and no two segments share a side plane. The left arm
        // reuses this array.
        float[] armRimGrow = {0.56F,0.563F,0.566F,0.569F,0.572F,0.575F,0.578F,0.581F,
                              0.584F,0.587F,0.59F,0.593F};
        // The count 12 must match rimNames, rimAngs and armRimGrow; a shorter array throws
        // ArrayIndexOutOfBoundsException while the layer is built.
        for (int i = 0; i < 12; i++) {
            // Angle 0 uses the offset-only pose. A zero rotation would give the same result, so
            // the branch only changes which factory is called.
            PartPose rp = rimAngs[i]==0.0F ? PartPose.m_171419_(0,0,0)
                    : PartPose.m_171423_(0,0,0, rimAngs[i],0,0);
            // Each segment covers the outer 0.9 of a spoke, y 4.3 to 5.2. It is grown 0.06 in y,
            // so it reaches about 5.26, and 0.02 in z, so it wraps the spoke's depth.
            rightArmSpin.m_171599_(rimNames[i], CubeListBuilder.m_171558_().m_171514_(40, 28)
                    .m_171488_(-2.0F, 4.3F, -1.4183F, 4.0F, 0.9F, 2.8367F, new CubeDeformation(armRimGrow[i], 0.06F, 0.02F)), rp);
        }

        // Heat ring segments, inflated around the rim
        PartDefinition rightArmHeat = rightArmSpin.m_171599_("rightArmHeat",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The heat segments share the rim's box and angles. They sit under their own empty heat
        // part so that one flag shows or hides all twelve, and that part is a child of the spin,
        // so the glow turns with the wheel.
        String[] heatNames = {"rightArmHeatSeg0","rightArmHeatSeg1","rightArmHeatSeg2","rightArmHeatSeg3",
                "rightArmHeatSeg4","rightArmHeatSeg5","rightArmHeatSeg6","rightArmHeatSeg7",
                "rightArmHeatSeg8","rightArmHeatSeg9","rightArmHeatSeg10","rightArmHeatSeg11"};
        // Heat growth (0.66 to 0.693) is 0.1 above the matching rim growth, and its y growth of
        // 0.16 beats the rim's 0.06, so each heat segment is a slightly larger shell around its
        // rim segment. The left arm reuses this array too.
        float[] armHeatGrow = {0.66F,0.663F,0.666F,0.669F,0.672F,0.675F,0.678F,0.681F,
                               0.684F,0.687F,0.69F,0.693F};
        for (int i = 0; i < 12; i++) {
            PartPose rp = rimAngs[i]==0.0F ? PartPose.m_171419_(0,0,0)
                    : PartPose.m_171423_(0,0,0, rimAngs[i],0,0);
            // These segments are drawn only by drawLimb in the translucent pass; m_7695_ and
            // renderGraftOn hide the heat parts during their opaque draws.
            rightArmHeat.m_171599_(heatNames[i], CubeListBuilder.m_171558_().m_171514_(40, 28)
                    .m_171488_(-2.0F, 4.3F, -1.4183F, 4.0F, 0.9F, 2.8367F, new CubeDeformation(armHeatGrow[i], 0.16F, 0.02F)), rp);
        }

        // ── Ghost arm wheels (right) - trailing the wheel by 0.35 and 0.7 rad ──
        PartDefinition rightArmGhost1 = rWrapRoot.m_171599_("rightArmGhost1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.35F, 0.0F, 0.0F));
        // The -0.35 and -0.7 rotations here hold only until the first placeWheel call, which
        // rewrites both from the current spin angle every frame.
        PartDefinition rightArmGhost2 = rWrapRoot.m_171599_("rightArmGhost2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7F, 0.0F, 0.0F));

        // Same spokes as the main wheel, slightly smaller
        rightArmGhost1.m_171599_("rightArmGhost1Spoke0", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.42F, -0.03F, -0.03F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Ghost 1 spokes repeat the main spoke angles with x growth 0.03 lower (0.42 upward) and
        // -0.03 on y and z. The copy therefore sits just inside the main wheel and is slightly
        // shorter and thinner.
        rightArmGhost1.m_171599_("rightArmGhost1Spoke1", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.423F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        rightArmGhost1.m_171599_("rightArmGhost1Spoke2", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.426F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        rightArmGhost1.m_171599_("rightArmGhost1Spoke3", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.429F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        rightArmGhost1.m_171599_("rightArmGhost1Spoke4", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.432F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.0944F, 0.0F, 0.0F));
        rightArmGhost1.m_171599_("rightArmGhost1Spoke5", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.435F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.618F, 0.0F, 0.0F));
        rightArmGhost1.m_171599_("rightArmGhost1Spoke6", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.438F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        rightArmGhost1.m_171599_("rightArmGhost1Spoke7", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.441F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.6652F, 0.0F, 0.0F));
        rightArmGhost1.m_171599_("rightArmGhost1Spoke8", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.444F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.1888F, 0.0F, 0.0F));
        rightArmGhost1.m_171599_("rightArmGhost1Spoke9", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.447F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        rightArmGhost1.m_171599_("rightArmGhost1Spoke10", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.45F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.236F, 0.0F, 0.0F));
        rightArmGhost1.m_171599_("rightArmGhost1Spoke11", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.453F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.7596F, 0.0F, 0.0F));

        // Ghost 2 shrinks further, with x growth from 0.39 upward and -0.06 on y and z, so the
        // copy that lags most is also the smallest.
        rightArmGhost2.m_171599_("rightArmGhost2Spoke0", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.39F, -0.06F, -0.06F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rightArmGhost2.m_171599_("rightArmGhost2Spoke1", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.393F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        rightArmGhost2.m_171599_("rightArmGhost2Spoke2", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.396F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        rightArmGhost2.m_171599_("rightArmGhost2Spoke3", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.399F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        rightArmGhost2.m_171599_("rightArmGhost2Spoke4", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.402F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.0944F, 0.0F, 0.0F));
        rightArmGhost2.m_171599_("rightArmGhost2Spoke5", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.405F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.618F, 0.0F, 0.0F));
        rightArmGhost2.m_171599_("rightArmGhost2Spoke6", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.408F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        rightArmGhost2.m_171599_("rightArmGhost2Spoke7", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.411F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.6652F, 0.0F, 0.0F));
        rightArmGhost2.m_171599_("rightArmGhost2Spoke8", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.414F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.1888F, 0.0F, 0.0F));
        rightArmGhost2.m_171599_("rightArmGhost2Spoke9", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.417F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        rightArmGhost2.m_171599_("rightArmGhost2Spoke10", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.42F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.236F, 0.0F, 0.0F));
        rightArmGhost2.m_171599_("rightArmGhost2Spoke11", CubeListBuilder.m_171558_().m_171514_(40, 23)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.423F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.7596F, 0.0F, 0.0F));


        // LEFT ARM
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Left modified arm - parent cube (visually empty, positions the wheel)
        PartDefinition lWrapRoot = leftArm.m_171599_("leftArmWheel", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.0F, 7.5F, 0.0F));

        // The holder above sits at x +1.0, mirroring the right holder's -1.0; placeWheel
        // overwrites that x every frame with ±1.0 or ±1.5.
        PartDefinition leftArmSpin = lWrapRoot.m_171599_("leftArmSpin", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The left spin's spokes, grooves, rims and heat repeat the right arm's geometry. Only the
        // (32, 55) and (32, 60) pairs differ from the right side's (40, 23) and (40, 28).
        leftArmSpin.m_171599_("leftArmSpoke0",
                CubeListBuilder.m_171558_().m_171514_(32, 55)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.45F, 0.0F, 0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmSpoke1",
                CubeListBuilder.m_171558_().m_171514_(32, 55)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.453F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmSpoke2",
                CubeListBuilder.m_171558_().m_171514_(32, 55)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.456F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmSpoke3",
                CubeListBuilder.m_171558_().m_171514_(32, 55)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.459F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmSpoke4",
                CubeListBuilder.m_171558_().m_171514_(32, 55)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.462F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.0944F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmSpoke5",
                CubeListBuilder.m_171558_().m_171514_(32, 55)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.465F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.618F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmSpoke6",
                CubeListBuilder.m_171558_().m_171514_(32, 55)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.468F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmSpoke7",
                CubeListBuilder.m_171558_().m_171514_(32, 55)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.471F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.6652F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmSpoke8",
                CubeListBuilder.m_171558_().m_171514_(32, 55)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.474F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.1888F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmSpoke9",
                CubeListBuilder.m_171558_().m_171514_(32, 55)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.477F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmSpoke10",
                CubeListBuilder.m_171558_().m_171514_(32, 55)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.48F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.236F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmSpoke11",
                CubeListBuilder.m_171558_().m_171514_(32, 55)
                        .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.483F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.7596F, 0.0F, 0.0F));

        // Same angles and growth as the right arm's grooves, so both sides show grooves in the
        // same gaps.
        leftArmSpin.m_171599_("leftArmGroove1",
                CubeListBuilder.m_171558_().m_171514_(32, 60)
                        .m_171488_(-2.0F, 1.664F, -0.5F, 4.0F, 2.636F, 1.0F, new CubeDeformation(0.533F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmGroove3",
                CubeListBuilder.m_171558_().m_171514_(32, 60)
                        .m_171488_(-2.0F, 1.664F, -0.5F, 4.0F, 2.636F, 1.0F, new CubeDeformation(0.539F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.8326F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmGroove5",
                CubeListBuilder.m_171558_().m_171514_(32, 60)
                        .m_171488_(-2.0F, 1.664F, -0.5F, 4.0F, 2.636F, 1.0F, new CubeDeformation(0.545F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.8798F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmGroove7",
                CubeListBuilder.m_171558_().m_171514_(32, 60)
                        .m_171488_(-2.0F, 1.664F, -0.5F, 4.0F, 2.636F, 1.0F, new CubeDeformation(0.551F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.927F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmGroove9",
                CubeListBuilder.m_171558_().m_171514_(32, 60)
                        .m_171488_(-2.0F, 1.664F, -0.5F, 4.0F, 2.636F, 1.0F, new CubeDeformation(0.557F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.9742F, 0.0F, 0.0F));
        leftArmSpin.m_171599_("leftArmGroove11",
                CubeListBuilder.m_171558_().m_171514_(32, 60)
                        .m_171488_(-2.0F, 1.664F, -0.5F, 4.0F, 2.636F, 1.0F, new CubeDeformation(0.563F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 6.0214F, 0.0F, 0.0F));

        // Left rims reuse rimAngs and armRimGrow from the right arm; only the names and the (32,
        // 60) pair are new.
        String[] leftRimNames = {"leftArmRimSeg0","leftArmRimSeg1","leftArmRimSeg2","leftArmRimSeg3",
                "leftArmRimSeg4","leftArmRimSeg5","leftArmRimSeg6","leftArmRimSeg7",
                "leftArmRimSeg8","leftArmRimSeg9","leftArmRimSeg10","leftArmRimSeg11"};
        for (int i = 0; i < 12; i++) {
            PartPose rp = rimAngs[i]==0.0F ? PartPose.m_171419_(0,0,0)
                    : PartPose.m_171423_(0,0,0, rimAngs[i],0,0);
            leftArmSpin.m_171599_(leftRimNames[i], CubeListBuilder.m_171558_().m_171514_(32, 60)
                    .m_171488_(-2.0F, 4.3F, -1.4183F, 4.0F, 0.9F, 2.8367F, new CubeDeformation(armRimGrow[i], 0.06F, 0.02F)), rp);
        }

        // The left heat part is itself empty, like the right one. It is toggled as a unit, and its
        // segments reuse armHeatGrow.
        PartDefinition leftArmHeat = leftArmSpin.m_171599_("leftArmHeat",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        String[] leftHeatNames = {"leftArmHeatSeg0","leftArmHeatSeg1","leftArmHeatSeg2","leftArmHeatSeg3",
                "leftArmHeatSeg4","leftArmHeatSeg5","leftArmHeatSeg6","leftArmHeatSeg7",
                "leftArmHeatSeg8","leftArmHeatSeg9","leftArmHeatSeg10","leftArmHeatSeg11"};
        for (int i = 0; i < 12; i++) {
            PartPose rp = rimAngs[i]==0.0F ? PartPose.m_171419_(0,0,0)
                    : PartPose.m_171423_(0,0,0, rimAngs[i],0,0);
            leftArmHeat.m_171599_(leftHeatNames[i], CubeListBuilder.m_171558_().m_171514_(32, 60)
                    .m_171488_(-2.0F, 4.3F, -1.4183F, 4.0F, 0.9F, 2.8367F, new CubeDeformation(armHeatGrow[i], 0.16F, 0.02F)), rp);
        }

        // ── Ghost arm wheels (left) ──
        PartDefinition leftArmGhost1 = lWrapRoot.m_171599_("leftArmGhost1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.35F, 0.0F, 0.0F));
        // As on the right, these resting rotations are replaced by placeWheel before any draw.
        PartDefinition leftArmGhost2 = lWrapRoot.m_171599_("leftArmGhost2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7F, 0.0F, 0.0F));

        // The left ghost spokes use the same growth values as the right ghosts, with the left
        // arm's (32, 55) pair.
        leftArmGhost1.m_171599_("leftArmGhost1Spoke0", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.42F, -0.03F, -0.03F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftArmGhost1.m_171599_("leftArmGhost1Spoke1", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.423F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        leftArmGhost1.m_171599_("leftArmGhost1Spoke2", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.426F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        leftArmGhost1.m_171599_("leftArmGhost1Spoke3", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.429F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        leftArmGhost1.m_171599_("leftArmGhost1Spoke4", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.432F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.0944F, 0.0F, 0.0F));
        leftArmGhost1.m_171599_("leftArmGhost1Spoke5", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.435F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.618F, 0.0F, 0.0F));
        leftArmGhost1.m_171599_("leftArmGhost1Spoke6", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.438F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        leftArmGhost1.m_171599_("leftArmGhost1Spoke7", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.441F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.6652F, 0.0F, 0.0F));
        leftArmGhost1.m_171599_("leftArmGhost1Spoke8", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.444F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.1888F, 0.0F, 0.0F));
        leftArmGhost1.m_171599_("leftArmGhost1Spoke9", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.447F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        leftArmGhost1.m_171599_("leftArmGhost1Spoke10", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.45F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.236F, 0.0F, 0.0F));
        leftArmGhost1.m_171599_("leftArmGhost1Spoke11", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.453F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.7596F, 0.0F, 0.0F));

        leftArmGhost2.m_171599_("leftArmGhost2Spoke0", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.39F, -0.06F, -0.06F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftArmGhost2.m_171599_("leftArmGhost2Spoke1", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.393F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        leftArmGhost2.m_171599_("leftArmGhost2Spoke2", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.396F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        leftArmGhost2.m_171599_("leftArmGhost2Spoke3", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.399F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        leftArmGhost2.m_171599_("leftArmGhost2Spoke4", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.402F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.0944F, 0.0F, 0.0F));
        leftArmGhost2.m_171599_("leftArmGhost2Spoke5", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.405F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.618F, 0.0F, 0.0F));
        leftArmGhost2.m_171599_("leftArmGhost2Spoke6", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.408F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        leftArmGhost2.m_171599_("leftArmGhost2Spoke7", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.411F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.6652F, 0.0F, 0.0F));
        leftArmGhost2.m_171599_("leftArmGhost2Spoke8", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.414F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.1888F, 0.0F, 0.0F));
        leftArmGhost2.m_171599_("leftArmGhost2Spoke9", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.417F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        leftArmGhost2.m_171599_("leftArmGhost2Spoke10", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.42F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.236F, 0.0F, 0.0F));
        leftArmGhost2.m_171599_("leftArmGhost2Spoke11", CubeListBuilder.m_171558_().m_171514_(32, 55)
                .m_171488_(-2.0F, 0.0F, -1.4183F, 4.0F, 5.2F, 2.8367F, new CubeDeformation(0.423F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.7596F, 0.0F, 0.0F));


        // RIGHT LEG
        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        // Full leg and pants layer
        rightLeg.m_171599_("rightLegFull",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The pants box is the leg box grown 0.25 on every side, so it wraps the 4 by 12 by 4 leg.
        // applyWheels hides it together with the leg, and also when the player's pants layer is
        // turned off.
        rightLeg.m_171599_("rightLegPantsFull",
                CubeListBuilder.m_171558_().m_171514_(0, 32)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Right modified leg — wheel + spokes + grooves (all pivot at 0,0,0 = hub)
        PartDefinition rLegWheel = rightLeg.m_171599_("rightLegWheel", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-0.3F, 6.0F, 0.0F));

        // The leg holder above puts the hub 6 below the hip and 0.3 outward. With 5.9-long spokes,
        // a full-size wheel reaches 6 + 5.9 = 11.9 down, close to the 12-unit leg length.
        PartDefinition rLegSpin = rLegWheel.m_171599_("rightLegSpin", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // All spoke offsets relative to rLegSpin pivot (which is the hub)
        rLegSpin.m_171599_("rightLegSpoke0",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.2F, 0.0F, 0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Leg spokes step 0.3927 radians, sixteen around the circle. Their x growth is negative
        // (-0.2 up to -0.155 by 0.003), so they are narrower than the 4-unit box: spoke 0 is 3.6
        // wide. The 0.003 step keeps their shared side planes apart, as on the arms.
        rLegSpin.m_171599_("rightLegSpoke1",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.197F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke2",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.194F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke3",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.191F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.1781F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke4",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.188F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke5",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.185F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.9635F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke6",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.182F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.3562F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke7",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.179F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.7489F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke8",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.176F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke9",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.173F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.5343F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke10",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.17F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.927F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke11",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.167F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.3197F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke12",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.164F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke13",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.161F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.1051F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke14",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.158F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.4978F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegSpoke15",
                CubeListBuilder.m_171558_().m_171514_(0, 23)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.155F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.8905F, 0.0F, 0.0F));

        // Grooves between the spokes, z ±0.5 centered at 0
        rLegSpin.m_171599_("rightLegGroove1",
                CubeListBuilder.m_171558_().m_171514_(0, 27)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.117F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.589F, 0.0F, 0.0F));
        // Leg grooves follow the arm pattern and sit in every other gap: groove 1 at 0.589 is 1.5
        // steps and groove 3 at 1.3744 is 3.5 steps. Each runs from 1.888 to 1.888 + 3.112 = 5.0,
        // where the leg rim begins. Their x growth starts at -0.117, above every leg spoke's.
        rLegSpin.m_171599_("rightLegGroove3",
                CubeListBuilder.m_171558_().m_171514_(0, 27)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.111F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.3744F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegGroove5",
                CubeListBuilder.m_171558_().m_171514_(0, 27)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.105F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.1598F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegGroove7",
                CubeListBuilder.m_171558_().m_171514_(0, 27)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.099F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.9452F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegGroove9",
                CubeListBuilder.m_171558_().m_171514_(0, 27)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.093F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.7306F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegGroove11",
                CubeListBuilder.m_171558_().m_171514_(0, 27)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.087F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.516F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegGroove13",
                CubeListBuilder.m_171558_().m_171514_(0, 27)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.081F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.3014F, 0.0F, 0.0F));
        rLegSpin.m_171599_("rightLegGroove15",
                CubeListBuilder.m_171558_().m_171514_(0, 27)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.075F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 6.0868F, 0.0F, 0.0F));

        // Rim segments at the outer end of the spokes, each a little wider than the one before
        String[] rLegRimNames = {"rightLegRimSeg0","rightLegRimSeg1","rightLegRimSeg2","rightLegRimSeg3",
                "rightLegRimSeg4","rightLegRimSeg5","rightLegRimSeg6","rightLegRimSeg7",
                "rightLegRimSeg8","rightLegRimSeg9","rightLegRimSeg10","rightLegRimSeg11",
                "rightLegRimSeg12","rightLegRimSeg13","rightLegRimSeg14","rightLegRimSeg15"};
        // Leg rim angles match the sixteen spoke angles; both legs' rims and heat segments read
        // this array.
        float[] rLegRimAngs = {0.0F,0.3927F,0.7854F,1.1781F,1.5708F,1.9635F,2.3562F,2.7489F,
                               3.1416F,3.5343F,3.927F,4.3197F,4.7124F,5.1051F,5.4978F,5.8905F};
        // Leg rim x growth runs from -0.09 to -0.045, above the spokes' -0.2 to -0.155, so the
        // rims stand out from the disk sides while staying inside the 4-unit width (at most 3.91).
        float[] legRimGrow = {-0.09F,-0.087F,-0.084F,-0.081F,-0.078F,-0.075F,-0.072F,-0.069F,
                              -0.066F,-0.063F,-0.06F,-0.057F,-0.054F,-0.051F,-0.048F,-0.045F};
        // Sixteen iterations, matching every leg array here; the left leg's loops reuse the same
        // arrays and count.
        for (int i = 0; i < 16; i++) {
            PartPose rp = rLegRimAngs[i]==0.0F ? PartPose.m_171419_(0,0,0)
                    : PartPose.m_171423_(0,0,0, rLegRimAngs[i],0,0);
            // Each leg rim segment covers the outer 0.9 of a spoke, y 5.0 to 5.9, with the same
            // 0.06 y growth and 0.02 z growth as the arm rims.
            rLegSpin.m_171599_(rLegRimNames[i], CubeListBuilder.m_171558_().m_171514_(0, 28)
                    .m_171488_(-2.0F, 5.0F, -1.1986F, 4.0F, 0.9F, 2.3972F, new CubeDeformation(legRimGrow[i], 0.06F, 0.02F)), rp);
        }

        // Heat ring segments, inflated around the rim
        PartDefinition rLegHeat = rLegSpin.m_171599_("rightLegHeat",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        String[] rLegHeatNames = {"rightLegHeatSeg0","rightLegHeatSeg1","rightLegHeatSeg2","rightLegHeatSeg3",
                "rightLegHeatSeg4","rightLegHeatSeg5","rightLegHeatSeg6","rightLegHeatSeg7",
                "rightLegHeatSeg8","rightLegHeatSeg9","rightLegHeatSeg10","rightLegHeatSeg11",
                "rightLegHeatSeg12","rightLegHeatSeg13","rightLegHeatSeg14","rightLegHeatSeg15"};
        // Leg heat growth (0.01 to 0.055) is exactly 0.1 above the matching rim growth, so, as on
        // the arms, each heat segment is a slightly larger shell over its rim segment.
        float[] legHeatGrow = {0.01F,0.013F,0.016F,0.019F,0.022F,0.025F,0.028F,0.031F,
                               0.034F,0.037F,0.04F,0.043F,0.046F,0.049F,0.052F,0.055F};
        for (int i = 0; i < 16; i++) {
            PartPose rp = rLegRimAngs[i]==0.0F ? PartPose.m_171419_(0,0,0)
                    : PartPose.m_171423_(0,0,0, rLegRimAngs[i],0,0);
            // Like the arm heat segments, these are visible only when heat exceeds 0.01 and are
            // drawn only in drawLimb's translucent pass.
            rLegHeat.m_171599_(rLegHeatNames[i], CubeListBuilder.m_171558_().m_171514_(0, 28)
                    .m_171488_(-2.0F, 5.0F, -1.1986F, 4.0F, 0.9F, 2.3972F, new CubeDeformation(legHeatGrow[i], 0.16F, 0.02F)), rp);
        }

        // Ghost leg wheels (right) - trailing the wheel by 0.35 and 0.7 rad
        PartDefinition rightLegGhost1 = rLegWheel.m_171599_("rightLegGhost1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.35F, 0.0F, 0.0F));
        // These resting rotations are replaced each frame by placeWheel, which uses footSpin minus
        // 0.35 and footSpin minus 0.7.
        PartDefinition rightLegGhost2 = rLegWheel.m_171599_("rightLegGhost2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7F, 0.0F, 0.0F));

        // All spoke offsets relative to spoke pivot (hub at local origin)
        rightLegGhost1.m_171599_("rightLegGhost1Spoke0", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.23F, -0.03F, -0.03F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Leg ghost 1 spokes are 0.03 narrower on x than the matching main spokes (-0.23 upward)
        // and shrink 0.03 on y and z.
        rightLegGhost1.m_171599_("rightLegGhost1Spoke1", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.227F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke2", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.224F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke3", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.221F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.1781F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke4", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.218F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke5", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.215F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.9635F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke6", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.212F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.3562F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke7", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.209F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.7489F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke8", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.206F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke9", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.203F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.5343F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke10", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.2F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.927F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke11", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.197F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.3197F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke12", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.194F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke13", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.191F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.1051F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke14", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.188F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.4978F, 0.0F, 0.0F));
        rightLegGhost1.m_171599_("rightLegGhost1Spoke15", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.185F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.8905F, 0.0F, 0.0F));

        // Leg ghost 2 sits 0.06 below the main spokes on x and shrinks 0.06 on y and z, making it
        // the smallest copy and the one that lags furthest.
        rightLegGhost2.m_171599_("rightLegGhost2Spoke0", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.26F, -0.06F, -0.06F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke1", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.257F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke2", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.254F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke3", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.251F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.1781F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke4", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.248F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke5", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.245F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.9635F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke6", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.242F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.3562F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke7", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.239F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.7489F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke8", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.236F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke9", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.233F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.5343F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke10", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.23F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.927F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke11", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.227F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.3197F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke12", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.224F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke13", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.221F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.1051F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke14", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.218F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.4978F, 0.0F, 0.0F));
        rightLegGhost2.m_171599_("rightLegGhost2Spoke15", CubeListBuilder.m_171558_().m_171514_(0, 23)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.215F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.8905F, 0.0F, 0.0F));


        // LEFT LEG
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The left full leg and pants mirror the right side's boxes, using their own (16, 48) and
        // (0, 48) pairs.
        leftLeg.m_171599_("leftLegFull",
                CubeListBuilder.m_171558_().m_171514_(16, 48)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftLeg.m_171599_("leftLegPantsFull",
                CubeListBuilder.m_171558_().m_171514_(0, 48)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Mirrors the right leg holder: the hub sits 6 below the hip and 0.3 outward on +x, a
        // value placeWheel rewrites each frame with the same 0.3.
        PartDefinition lLegWheel = leftLeg.m_171599_("leftLegWheel", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.3F, 6.0F, 0.0F));

        PartDefinition lLegSpin = lLegWheel.m_171599_("leftLegSpin", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Left leg spokes copy the right leg's growth and angles, using the (16, 55) pair.
        lLegSpin.m_171599_("leftLegSpoke0",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.2F, 0.0F, 0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke1",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.197F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke2",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.194F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke3",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.191F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.1781F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke4",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.188F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke5",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.185F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.9635F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke6",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.182F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.3562F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke7",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.179F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.7489F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke8",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.176F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke9",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.173F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.5343F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke10",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.17F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.927F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke11",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.167F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.3197F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke12",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.164F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke13",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.161F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.1051F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke14",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.158F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.4978F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegSpoke15",
                CubeListBuilder.m_171558_().m_171514_(16, 55)
                        .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.155F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.8905F, 0.0F, 0.0F));

        // Left leg grooves copy the right leg's angles and growth, keeping the every-other-gap
        // placement.
        lLegSpin.m_171599_("leftLegGroove1",
                CubeListBuilder.m_171558_().m_171514_(16, 59)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.117F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.589F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegGroove3",
                CubeListBuilder.m_171558_().m_171514_(16, 59)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.111F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.3744F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegGroove5",
                CubeListBuilder.m_171558_().m_171514_(16, 59)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.105F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.1598F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegGroove7",
                CubeListBuilder.m_171558_().m_171514_(16, 59)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.099F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.9452F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegGroove9",
                CubeListBuilder.m_171558_().m_171514_(16, 59)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.093F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.7306F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegGroove11",
                CubeListBuilder.m_171558_().m_171514_(16, 59)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.087F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.516F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegGroove13",
                CubeListBuilder.m_171558_().m_171514_(16, 59)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.081F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.3014F, 0.0F, 0.0F));
        lLegSpin.m_171599_("leftLegGroove15",
                CubeListBuilder.m_171558_().m_171514_(16, 59)
                        .m_171488_(-2.0F, 1.888F, -0.5F, 4.0F, 3.112F, 1.0F, new CubeDeformation(-0.075F, 0.0F, -0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 6.0868F, 0.0F, 0.0F));

        // Left leg rims reuse rLegRimAngs and legRimGrow, so the loop count of 16 depends on those
        // arrays.
        String[] lLegRimNames = {"leftLegRimSeg0","leftLegRimSeg1","leftLegRimSeg2","leftLegRimSeg3",
                "leftLegRimSeg4","leftLegRimSeg5","leftLegRimSeg6","leftLegRimSeg7",
                "leftLegRimSeg8","leftLegRimSeg9","leftLegRimSeg10","leftLegRimSeg11",
                "leftLegRimSeg12","leftLegRimSeg13","leftLegRimSeg14","leftLegRimSeg15"};
        for (int i = 0; i < 16; i++) {
            PartPose rp = rLegRimAngs[i]==0.0F ? PartPose.m_171419_(0,0,0)
                    : PartPose.m_171423_(0,0,0, rLegRimAngs[i],0,0);
            lLegSpin.m_171599_(lLegRimNames[i], CubeListBuilder.m_171558_().m_171514_(16, 60)
                    .m_171488_(-2.0F, 5.0F, -1.1986F, 4.0F, 0.9F, 2.3972F, new CubeDeformation(legRimGrow[i], 0.06F, 0.02F)), rp);
        }

        // The left leg heat part is itself empty and is toggled as a unit; its segments reuse
        // legHeatGrow.
        PartDefinition lLegHeat = lLegSpin.m_171599_("leftLegHeat",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        String[] lLegHeatNames = {"leftLegHeatSeg0","leftLegHeatSeg1","leftLegHeatSeg2","leftLegHeatSeg3",
                "leftLegHeatSeg4","leftLegHeatSeg5","leftLegHeatSeg6","leftLegHeatSeg7",
                "leftLegHeatSeg8","leftLegHeatSeg9","leftLegHeatSeg10","leftLegHeatSeg11",
                "leftLegHeatSeg12","leftLegHeatSeg13","leftLegHeatSeg14","leftLegHeatSeg15"};
        for (int i = 0; i < 16; i++) {
            PartPose rp = rLegRimAngs[i]==0.0F ? PartPose.m_171419_(0,0,0)
                    : PartPose.m_171423_(0,0,0, rLegRimAngs[i],0,0);
            lLegHeat.m_171599_(lLegHeatNames[i], CubeListBuilder.m_171558_().m_171514_(16, 60)
                    .m_171488_(-2.0F, 5.0F, -1.1986F, 4.0F, 0.9F, 2.3972F, new CubeDeformation(legHeatGrow[i], 0.16F, 0.02F)), rp);
        }

        // Ghost leg wheels (left)
        PartDefinition leftLegGhost1 = lLegWheel.m_171599_("leftLegGhost1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.35F, 0.0F, 0.0F));
        // The second left leg ghost keeps its -0.7 resting rotation only until placeWheel
        // overwrites it.
        PartDefinition leftLegGhost2 = lLegWheel.m_171599_("leftLegGhost2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7F, 0.0F, 0.0F));

        // Same growth values as the right leg's first ghost.
        leftLegGhost1.m_171599_("leftLegGhost1Spoke0", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.23F, -0.03F, -0.03F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke1", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.227F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke2", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.224F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke3", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.221F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.1781F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke4", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.218F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke5", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.215F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.9635F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke6", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.212F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.3562F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke7", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.209F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.7489F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke8", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.206F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke9", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.203F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.5343F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke10", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.2F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.927F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke11", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.197F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.3197F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke12", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.194F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke13", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.191F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.1051F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke14", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.188F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.4978F, 0.0F, 0.0F));
        leftLegGhost1.m_171599_("leftLegGhost1Spoke15", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.185F, -0.03F, -0.03F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.8905F, 0.0F, 0.0F));

        // Same growth values as the right leg's second ghost.
        leftLegGhost2.m_171599_("leftLegGhost2Spoke0", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.26F, -0.06F, -0.06F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke1", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.257F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke2", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.254F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke3", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.251F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.1781F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke4", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.248F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke5", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.245F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.9635F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke6", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.242F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.3562F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke7", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.239F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.7489F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke8", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.236F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke9", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.233F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.5343F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke10", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.23F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.927F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke11", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.227F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.3197F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke12", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.224F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke13", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.221F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.1051F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke14", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.218F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.4978F, 0.0F, 0.0F));
        leftLegGhost2.m_171599_("leftLegGhost2Spoke15", CubeListBuilder.m_171558_().m_171514_(16, 55)
                .m_171488_(-2.0F, 0.0F, -1.1986F, 4.0F, 5.9F, 2.3972F, new CubeDeformation(-0.215F, -0.06F, -0.06F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.8905F, 0.0F, 0.0F));

        // Returns the definition at a 64 by 64 texture size; every pair used above lies within
        // that range.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Poses the model for one frame. It stores the entity and age for the draw methods, prepares
     * the model, lets the humanoid base set the limb rotations, then lays out the wheels on top.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Stored for m_7695_, which has no entity parameter of its own.
        this.renderedEntity = entity;
        // Arm spin is derived from this value, so the arm wheels turn continuously with time; age
        // 100 gives 125 radians.
        this.age = ageInTicks;

        // Called first, as renderGraftOn also does before its own applyWheels call, so both paths
        // prepare the model the same way before the wheels are laid out.
        RendererHelper.resetModelToDefaultPivots(this);

        // The base call sets the limb rotations that the wheels inherit through their parent
        // parts, so the arm and leg wheels swing with the limbs.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Runs last, so the scales, offsets and angles it writes are the final values for this
        // frame and nothing in the base call overwrites them.
        this.applyWheels(entity);
    }

    /**
     * Repositions every wheel for the current driver values. Runs from
     * {@code m_6973_} during animation, and from {@link #renderGraftOn} for
     * hand-graft rendering.
     */
    private void applyWheels(@Nullable net.minecraft.world.entity.LivingEntity entity) {
        // Slim-armed players get arm wheels set further out and narrower.
        boolean slimArms = isSlimArms(entity);

        // Both arm wheels get the same angle, age × 1.25, so they turn in step; at age 20 that is
        // 25 radians. The offset is -1.5 for slim arms and -1.0 otherwise, and it replaces the
        // holder's x from createBodyLayer.
        this.placeWheel(this.rightArmWheel, this.rightArmSpin, this.rightArmGhost1, this.rightArmGhost2,
                this.arms, this.age * 1.25F, slimArms ? -1.5F : -1.0F, slimArms);
        // The left arm mirrors the right with a positive offset of 1.5 or 1.0.
        this.placeWheel(this.leftArmWheel, this.leftArmSpin, this.leftArmGhost1, this.leftArmGhost2,
                this.arms, this.age * 1.25F, slimArms ? 1.5F : 1.0F, slimArms);
        // Leg wheels take footSpin directly as their angle and their size from feet, independent
        // of arms. slim is always false for legs, so their f_233553_ stays 1.0.
        this.placeWheel(this.rightLegWheel, this.rightLegSpin, this.rightLegGhost1, this.rightLegGhost2,
                this.feet, this.footSpin, -0.3F, false);
        this.placeWheel(this.leftLegWheel, this.leftLegSpin, this.leftLegGhost1, this.leftLegGhost2,
                this.feet, this.footSpin, 0.3F, false);

        // Heat glow layers are only shown while there is some heat.
        boolean warm = this.heat > 0.01F;
        // Gives the same result as showTranslucent(true), so the heat flags are already correct
        // for any draw that happens between this call and the next render.
        this.rightArmHeat.f_104207_ = warm;
        this.leftArmHeat.f_104207_ = warm;
        this.rightLegHeat.f_104207_ = warm;
        this.leftLegHeat.f_104207_ = warm;

        /*
         * Full legs are shown while the leg wheels are still small; their pant
         * layers follow the player's skin customization settings.
         */
        boolean showRightPants = true, showLeftPants = true;
        // Non-player entities keep both pants layers on; client players follow their own pants-leg
        // settings through m_36170_.
        if (entity instanceof AbstractClientPlayer player) {
            showRightPants = player.m_36170_(PlayerModelPart.RIGHT_PANTS_LEG);
            showLeftPants = player.m_36170_(PlayerModelPart.LEFT_PANTS_LEG);
        }
        // The full legs stay until feet passes 0.4. At feet 0.4 the leg wheel is already visible
        // at size 0.2 + 0.8 × 0.352 ≈ 0.48, so between 0.01 and 0.4 the wheel and the leg draw
        // together. At feet 0.5 (size 0.6) only the wheel shows.
        boolean full = this.feet <= 0.4F;
        this.rightLegFull.f_104207_ = full;
        this.leftLegFull.f_104207_ = full;
        // The pants need both the full-leg condition and the per-side setting, so hiding a leg
        // hides its pants whatever the setting is.
        this.rightLegPantsFull.f_104207_ = full && showRightPants;
        this.leftLegPantsFull.f_104207_ = full && showLeftPants;
    }

    /** Smoothstep size + spin for one wheel; invisible while its state is 0. */
    private void placeWheel(net.minecraft.client.model.geom.ModelPart wheel, net.minecraft.client.model.geom.ModelPart spin, net.minecraft.client.model.geom.ModelPart ghost1, net.minecraft.client.model.geom.ModelPart ghost2, float state, float angle, float baseX, boolean slim) {
        // The wheel starts at a fifth of its size and grows smoothly with the state.
        float t = net.minecraft.util.Mth.m_14036_(state, 0.0F, 1.0F);
        // Smoothstep of the clamped state, mapped onto 0.2 to 1.0. State 0.5 gives t·t·(3−2t) =
        // 0.25 × 2 = 0.5, so size 0.6. State 1 gives 1.0, state 1.5 clamps to 1 and also gives
        // 1.0, and negative states clamp to 0 and give 0.2.
        float size = 0.2F + 0.8F * (t * t * (3.0F - 2.0F * t));
        // Visibility uses the raw state, not the clamped t. Any state above 0.01 shows the wheel,
        // so the smallest visible wheel is just over size 0.2. drawLimb and drawGrooves both test
        // this flag and skip hidden limbs.
        wheel.f_104207_ = state > 0.01F;
        // The same size goes to f_233554_ and f_233555_, the two axes the spokes fan out across,
        // so the disk shrinks evenly. f_233553_ is set separately below.
        wheel.f_233554_ = size;
        wheel.f_233555_ = size;
        // Replaces the holder's x from createBodyLayer every frame, so the x written there matters
        // only before the first pose.
        wheel.f_104200_ = baseX;
        // Slim arm wheels get 0.82 on the third scale field and regular ones get 1.0, so slim
        // wheels come out narrower while their radius follows size alone.
        wheel.f_233553_ = slim ? 0.82F : 1.0F;
        // Only the spin part turns; its children follow it. The ghosts get their own angles below
        // because they hang off the holder.
        spin.f_104203_ = angle;
        // Trailing ghost spokes lag a fixed angle behind the spin.
        ghost1.f_104203_ = angle - 0.35F;
        // With an angle of 10, ghost 1 sits at 9.65 and ghost 2 at 9.3 radians, each a fixed
        // amount below the spin angle whatever that angle is.
        ghost2.f_104203_ = angle - 0.7F;
    }

    /**
     * Draws the full body, and the order matters. Ghosts and heat are hidden, grooves skipped, the
     * opaque tree drawn, grooves redrawn darker, and the translucent parts shown again; then come
     * the overlay coating and the translucent pass through a second buffer. An exit between a hide
     * and its matching show would leave parts hidden for the next frame.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float opacity) {
        // May be null if no pose has been set yet; it is checked only after the opaque draw, so
        // the body still draws without an entity.
        LivingEntity entity = this.renderedEntity;

        // Translucent parts are drawn separately below.
        this.showTranslucent(false);

        // Grooves are skipped in the body draw and drawn darkened afterwards.
        this.skipGrooves(true);
        // With ghosts, heat and grooves held back, this base draw covers the spokes, the rims, and
        // the full legs and pants where visible, using the caller's buffer and tint.
        super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, opacity);
        // Cleared before drawGrooves, which renders these same parts and would otherwise draw
        // nothing while they are still skipped.
        this.skipGrooves(false);
        // Grooves get the caller's tint times 0.62, so a white 1.0 tint draws them at 0.62 per
        // channel; opacity is passed through unchanged.
        this.drawGrooves(poseStack, buffer, packedLight, packedOverlay, red * 0.62F, green * 0.62F, blue * 0.62F, opacity);
        // Restores the ghosts and, only if heat exceeds 0.01, the heat parts. drawLimb below tests
        // these flags, so this call must come before it.
        this.showTranslucent(true);

        // Without an entity there is no skin, main arm or overlay to look up, so the coating and
        // translucent pass are skipped. The flags are already restored at this point.
        if (entity == null) return;

        // Takes the client's shared buffer source, so the translucent pass can use a render type
        // other than the one behind the caller's buffer.
        MultiBufferSource source = Minecraft.m_91087_().m_91269_().m_110104_();

        // Ability overlay coating over the main arm's spinning wheel.
        if (this.arms > 0.01F) {
            // Runs only while the arm wheels can be visible, using the same 0.01 threshold as
            // placeWheel. ArmCoating.onMainArm supplies an optional overlay, and nothing is drawn
            // when it is empty.
            ArmCoating.onMainArm(entity).ifPresent(overlay -> {
                // The main arm picks the side: a right main arm selects the right limb, holder and
                // spin, and any other value selects the left.
                boolean right = entity.m_5737_() == HumanoidArm.RIGHT;
                // Rebuilds the spin's parent transforms by hand, limb then holder, because the
                // coating is applied to the spin part alone; the matching m_85849_ restores the
                // stack afterwards.
                poseStack.m_85836_();
                (right ? this.f_102811_ : this.f_102812_).m_104299_(poseStack);
                (right ? this.rightArmWheel : this.leftArmWheel).m_104299_(poseStack);
                ArmCoating.coat(right ? this.rightArmSpin : this.leftArmSpin, overlay, poseStack, source, packedLight);
                poseStack.m_85849_();
            });
        }

        // One buffer serves the whole translucent pass. It is keyed to the entity's skin from
        // MorphSkins.skinOf, so ghosts and heat sample the same texture the body uses.
        VertexConsumer flat = source.m_6299_(RenderType.m_110473_(MorphSkins.skinOf(entity)));
        // Each drawLimb call returns at once for a hidden wheel, so limbs whose state is 0.01 or
        // less add nothing.
        this.drawLimb(poseStack, flat, packedLight, opacity, this.f_102811_, this.rightArmWheel, this.rightArmSpin, this.rightArmHeat, this.rightArmGhost1, this.rightArmGhost2);
        this.drawLimb(poseStack, flat, packedLight, opacity, this.f_102812_, this.leftArmWheel, this.leftArmSpin, this.leftArmHeat, this.leftArmGhost1, this.leftArmGhost2);
        // Legs pass their leg part as the shoulder argument; drawLimb only applies that part's
        // transform, so any limb part fits there.
        this.drawLimb(poseStack, flat, packedLight, opacity, this.f_102813_, this.rightLegWheel, this.rightLegSpin, this.rightLegHeat, this.rightLegGhost1, this.rightLegGhost2);
        this.drawLimb(poseStack, flat, packedLight, opacity, this.f_102814_, this.leftLegWheel, this.leftLegSpin, this.leftLegHeat, this.leftLegGhost1, this.leftLegGhost2);
    }

    /**
     * Draws one limb's trailing ghost spokes and heat glow translucently,
     * following the limb's and the wheel's transforms.
     */
    private void drawLimb(PoseStack poseStack, VertexConsumer flat, int packedLight, float opacity, net.minecraft.client.model.geom.ModelPart shoulder, net.minecraft.client.model.geom.ModelPart wheel, net.minecraft.client.model.geom.ModelPart spin, net.minecraft.client.model.geom.ModelPart heat, net.minecraft.client.model.geom.ModelPart ghost1, net.minecraft.client.model.geom.ModelPart ghost2) {
        // A hidden wheel also skips its ghosts and heat, since both belong to that wheel.
        if (!wheel.f_104207_) return;

        // Rebuilds the ghosts' parent transforms, limb then holder, because rendering a ghost
        // directly applies only its own pose.
        poseStack.m_85836_();
        shoulder.m_104299_(poseStack); // the player's current arm/leg angle
        wheel.m_104299_(poseStack); // wheel position + size
        // Ghosts draw white-tinted at opacity × 0.45 and opacity × 0.22. At opacity 1.0 that gives
        // 0.45 and 0.22; at 0.5 it gives 0.225 and 0.11.
        ghost1.m_104306_(poseStack, flat, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, opacity * 0.45F);
        ghost2.m_104306_(poseStack, flat, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, opacity * 0.22F);
        // The heat parts are visible only if heat exceeded 0.01 at the last showTranslucent(true)
        // or applyWheels call.
        if (heat.f_104207_) {
            spin.m_104299_(poseStack); // the glow rides the spoke spin
            // The heat part hangs under the spin, so the spin transform is added on top of the
            // holder's. Alpha is opacity × clamped heat: heat 0.5 at opacity 1 gives 0.5, and heat
            // 3 gives 1.0.
            heat.m_104306_(poseStack, flat, packedLight, OverlayTexture.f_118083_, 1.0F, 0.42F, 0.16F, opacity * net.minecraft.util.Mth.m_14036_(this.heat, 0.0F, 1.0F));
        }
        // Restores the stack so the next limb starts from the caller's pose.
        poseStack.m_85849_();
    }

    /** Sets whether the groove parts are skipped when their parents render. */
    private void skipGrooves(boolean skip) {
        // Flags every groove in all four rows, 6 + 6 + 8 + 8 = 28 parts. There is no per-limb
        // version, so renderGraftOn also skips the other limbs' grooves while it draws.
        for (net.minecraft.client.model.geom.ModelPart[] chain : this.grooves)
            for (net.minecraft.client.model.geom.ModelPart part : chain)
                part.f_233556_ = skip;
    }

    /**
     * Draws each limb's groove parts under its limb, wheel and spin transforms.
     * Skips limbs whose wheel is hidden.
     */
    private void drawGrooves(PoseStack poseStack, VertexConsumer groove, int packedLight, int packedOverlay, float red, float green, float blue, float opacity) {
        // Each chain lists limb, holder and spin in the same order as the grooves rows, so index i
        // pairs every chain with its own grooves.
        net.minecraft.client.model.geom.ModelPart[][] chains = {
                {this.f_102811_, this.rightArmWheel, this.rightArmSpin}, {this.f_102812_, this.leftArmWheel, this.leftArmSpin},
                {this.f_102813_, this.rightLegWheel, this.rightLegSpin}, {this.f_102814_, this.leftLegWheel, this.leftLegSpin}};

        for (int i = 0; i < chains.length; i++) {
            // Index 1 is the holder, whose flag placeWheel sets, so hidden limbs draw no grooves.
            if (!chains[i][1].f_104207_) continue;
            poseStack.m_85836_();
            // Applies the full parent chain because each groove is rendered on its own and would
            // otherwise sit relative to the caller's pose, not the spinning hub.
            for (net.minecraft.client.model.geom.ModelPart part : chains[i]) part.m_104299_(poseStack);
            // Uses the caller's buffer and overlay with the darkened tint that m_7695_ passes in.
            for (net.minecraft.client.model.geom.ModelPart part : this.grooves[i]) part.m_104306_(poseStack, groove, packedLight, packedOverlay, red, green, blue, opacity);
            poseStack.m_85849_();
        }
    }

    /** Shows or hides the ghost spokes and (when heated) the heat glow parts. */
    private void showTranslucent(boolean show) {
        // All eight ghost parts, two per limb, share the one flag.
        net.minecraft.client.model.geom.ModelPart[] ghosts = {this.rightArmGhost1, this.rightArmGhost2, this.leftArmGhost1, this.leftArmGhost2, this.rightLegGhost1, this.rightLegGhost2, this.leftLegGhost1, this.leftLegGhost2};
        for (net.minecraft.client.model.geom.ModelPart part : ghosts)
            part.f_104207_ = show;
        // Heat is shown only when showing is requested and heat exceeds 0.01, so a cool wheel
        // keeps its heat parts hidden even after showTranslucent(true).
        boolean warm = show && this.heat > 0.01F;
        net.minecraft.client.model.geom.ModelPart[] heats = {this.rightArmHeat, this.leftArmHeat, this.rightLegHeat, this.leftLegHeat};
        for (net.minecraft.client.model.geom.ModelPart part : heats)
            part.f_104207_ = warm;
    }

    // ---- HandGraft ----

    public boolean graftOnHands(LivingEntity entity) {
        // Uses the same 0.01 threshold that makes the arm wheels visible in placeWheel, so a graft
        // is requested exactly when an arm wheel would draw.
        return this.arms > 0.01F;
    }

    /** Draws the arm wheel in first person, on top of the given arm's pose. */
    public void renderGraftOn(LivingEntity entity, net.minecraft.client.model.geom.ModelPart armModel, HumanoidArm arm, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, @Nullable AbilityOverlay glove) {
        // Chooses the right or left limb, holder and spin from the requested arm; any value other
        // than RIGHT selects the left.
        boolean right = arm == HumanoidArm.RIGHT;
        net.minecraft.client.model.geom.ModelPart shoulder = right ? this.f_102811_ : this.f_102812_;
        net.minecraft.client.model.geom.ModelPart wheel = right ? this.rightArmWheel : this.leftArmWheel;
        net.minecraft.client.model.geom.ModelPart spin = right ? this.rightArmSpin : this.leftArmSpin;

        // Re-apply the wheel layout: graft-on renders outside of m_6973_.
        this.renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        // Lays out all wheels from the current fields but leaves age alone, so the graft's spin
        // angle is the one from the last m_6973_ call.
        this.applyWheels(entity);

        shoulder.m_104315_(armModel); // copy the first-person arm pose
        // A flat buffer on the entity's skin from MorphSkins.skinOf. Here it serves both the
        // opaque wheel draw and the later ghosts and heat, whereas m_7695_ draws its opaque part
        // into the caller's buffer.
        VertexConsumer flat = bufferSource.m_6299_(RenderType.m_110473_(MorphSkins.skinOf(entity)));
        // Hides ghosts and heat so that the wheel render below draws only the spokes and rims.
        this.showTranslucent(false);
        poseStack.m_85836_();
        shoulder.m_104299_(poseStack);
        // Grooves are skipped for the wheel draw and redrawn darker afterwards, as in m_7695_.
        this.skipGrooves(true);
        // Renders the holder and its visible children at full white and alpha 1.0. Rendering the
        // holder applies its own transform, which is why only the limb's transform was applied
        // before it.
        wheel.m_104306_(poseStack, flat, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        this.skipGrooves(false);
        // Adds the holder and spin transforms by hand, because the grooves are rendered one by one
        // and need their full parent chain.
        wheel.m_104299_(poseStack);
        spin.m_104299_(poseStack);
        // Grooves are drawn darkened.
        for (net.minecraft.client.model.geom.ModelPart part : this.grooves[right ? 0 : 1]) part.m_104306_(poseStack, flat, packedLight, OverlayTexture.f_118083_, 0.62F, 0.62F, 0.62F, 1.0F);
        // The stack is restored before showTranslucent(true), which turns the ghosts and heat back
        // on for drawLimb.
        poseStack.m_85849_();
        this.showTranslucent(true);

        // Ability overlay coating over the spinning wheel.
        if (glove != null) {
            // Runs only when a glove overlay is supplied; the coating is applied to the spin under
            // the limb and holder transforms, as in m_7695_.
            poseStack.m_85836_();
            shoulder.m_104299_(poseStack);
            wheel.m_104299_(poseStack);
            ArmCoating.coat(spin, glove, poseStack, bufferSource, packedLight);
            // The drawLimb call that follows draws at full opacity 1.0 into the same flat buffer,
            // and draws nothing if the wheel is hidden.
            poseStack.m_85849_();
        }

        // Trailing ghost spokes + heat glow.
        this.drawLimb(poseStack, flat, packedLight, 1.0F, shoulder, wheel, spin, right ? this.rightArmHeat : this.leftArmHeat, right ? this.rightArmGhost1 : this.leftArmGhost1, right ? this.rightArmGhost2 : this.leftArmGhost2);
    }

    // ---- First-person arm ----

    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float opacity, HumanoidArm side, boolean showGarment) {
        // Returns false when garments are not to be shown; otherwise the result comes from
        // FirstPersonLimbs.graftedLeg, which receives the side and null as its last argument.
        if (!showGarment) return false;
        return FirstPersonLimbs.graftedLeg(poseStack, buffer, packedLight, packedOverlay, red, green, blue, opacity, side, null);
    }

    /**
     * True only for client-side players whose m_108564_ value is "slim". A null or non-player
     * entity yields false because instanceof fails, and putting the constant first in equals copes
     * with a null return.
     */
    private static boolean isSlimArms(@Nullable net.minecraft.world.entity.LivingEntity entity) {
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

}
