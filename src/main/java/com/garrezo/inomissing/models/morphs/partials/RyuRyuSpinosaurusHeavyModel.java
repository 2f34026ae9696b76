/*
 * Builds and animates a morph model on top of HumanoidMorphModel whose head, body, arms and legs
 * carry extra named child parts: a jaw, a five-piece sail group, an eight-segment tail chain with
 * G and S parts on each segment, hands with eight child parts each, and four-segment legs with
 * toes. createBodyLayer defines that tree, and the constructor looks each child up by name from
 * the baked result. m_6973_ poses everything from the entity's motion plus the public fields jaw,
 * swipe, swipeWeight, swipeLeft and cling, which this class only reads. m_7695_ depends on m_6973_
 * having run first, because it reads the entity stored there to decide sail visibility and which
 * arm gets a coating. posePlayer, renderFirstPersonArm and renderGraftOn serve first-person
 * drawing, and renderGraftOn writes scale factors into the same arm parts that m_6973_ sets back
 * to 1.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.ryuryuspinosaurus.RyuRyuSpinosaurusHeavyMorphInfo;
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
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * T is bounded to LivingEntity so m_6973_ can call m_6047_ on it and keep it in renderedEntity for
 * the later draw call.
 */
public class RyuRyuSpinosaurusHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * Registration key under the inomissing namespace with the "main" layer; whatever tree is
     * baked for it must contain every child name the constructor asks for, so it should come from
     * createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "ryu_ryu_spinosaurus_heavy"), "main");

    // Scale of the vanilla leg swing.
    private static final float LEG_AMP = 0.75F;
    // Extra shin bend while walking.
    private static final float FOLD = 0.7F;
    /**
     * Scales the f_104203_ value that super.m_6973_ leaves on both arm parts, before the swipe and
     * cling blends run; a parent value of 0.5 becomes 0.3.
     */
    private static final float ARM_AMP = 0.6F;
    // Jaw opening, reduced as the head looks down.
    private static final float JAW_OPEN = 0.7F;
    /**
     * With the jaw input at 1 and the head's f_104203_ at 0.5, hJaw gets 1 * 0.7 * (1 - 0.5 * 0.7)
     * = 0.455; with the head at 0 or below it gets the full 0.7.
     */
    private static final float JAW_LOOK = 0.7F;
    // Swipe: arm pitch and yaw run from the start to the end value as the swipe progresses.
    private static final float SWIPE_UP = -2.0F;
    /**
     * SWIPE_UP is the pitch at progress 0 and SWIPE_DOWN the pitch at progress 1.
     */
    private static final float SWIPE_DOWN = -1.0F;
    private static final float SWIPE_FROM = -0.9F;
    /**
     * At progress 0.5 the swipe pitch is -2 + 1 * 0.5 = -1.5 and the yaw is -0.9 + 1.95 * 0.5 =
     * 0.075; the left arm takes the negated yaw, so the two sides mirror each other.
     */
    private static final float SWIPE_TO = 1.05F;
    // Pitch added to the arm that is not swiping.
    private static final float SWIPE_BACK = 0.45F;
    // Arm offsets used by posePlayer.
    public static final float HOLD_OUT = 2.25F;
    /**
     * posePlayer adds 4.05 to each arm's f_104201_ and takes 1.5 off each f_104202_, while 2.25
     * comes off f_102811_'s f_104200_ and is added to f_102812_'s, so the arms move apart
     * symmetrically.
     */
    public static final float HOLD_DOWN = 4.05F;
    public static final float HOLD_FRONT = 1.5F;
    // Cling pose targets.
    private static final float CLING_PITCH = -1.6F;
    /**
     * Applied negated to f_102811_ and positive to f_102812_, so at full cling the arms spread in
     * mirror image.
     */
    private static final float CLING_YAW = 0.3F;
    /**
     * At front 1 the thigh value becomes exactly CLING_THIGH, because the walk term is multiplied
     * by (1 - front) and drops out.
     */
    private static final float CLING_THIGH = -1.1F;
    /**
     * Unlike the thigh target, this is added on top of the shin's current f_104203_ rather than
     * blended toward, so at full cling the shin gets its own value plus 1.4.
     */
    private static final float CLING_SHIN = 1.4F;
    /**
     * The feet first subtract the thigh and shin change and then add this; at full cling that is
     * -(-1.1 + 1.4) - 1.2 = -1.5 on top of the foot's own value.
     */
    private static final float CLING_FOOT = -1.2F;

    /**
     * Multiplies limbSwingAmount in the walk term of bTail's f_104204_; that term and the idle
     * term both fade with (1 - front), while the swipe term does not.
     */
    private static final float TAIL_SWING = 0.16F;
    /**
     * BREATH times breath, plus a fixed 0.06, goes onto f_102811_'s f_104205_ and comes off
     * f_102812_'s, mirrored; at front 1 the whole term is zero.
     */
    private static final float BREATH = 0.03F;
    /**
     * Added to bTail's f_104203_ only while m_6047_ returns true; crouch is either 0 or 1 and is
     * never blended.
     */
    private static final float CROUCH_TAIL = -0.42F;

    // Scale of the grafted arm in first person.
    private static final float FP_WIDTH = 0.85F;
    /**
     * renderGraftOn sets the grafted arm's f_233554_ to this and its f_233553_ and f_233555_ to
     * FP_WIDTH, so the middle factor is smaller than the other two.
     */
    private static final float FP_LENGTH = 0.62F;
    /**
     * Same numbers as the body factors posePlayer writes to f_233553_ and f_233555_.
     */
    public static final float TORSO_WIDTH = 1.35F;
    public static final float TORSO_DEPTH = 1.6F;
    /**
     * Same numbers as the shoulder shifts in m_6973_: 3.0 out to each side and 1.25 up.
     */
    public static final float SHOULDER_OUT = 3.0F;
    public static final float SHOULDER_UP = 1.25F;

    /**
     * Jaw input, read only in m_6973_ after bounding by 0 and 1; hJaw's f_104203_ is assigned from
     * it, not added to, so at 0 the jaw is set to 0 on every pose.
     */
    public float jaw = 0.0F;
    /**
     * Swipe progress, 0 at the start pose and 1 at the end; it also feeds the tail term (progress
     * - 0.5), which changes sign halfway through.
     */
    public float swipe = 0.0F;
    /**
     * At 0 both rightSwipe and leftSwipe are 0, so swipe and swipeLeft then change neither the
     * arms nor the tail.
     */
    public float swipeWeight = 0.0F;
    /**
     * Splits the weight between sides: 0 gives all of it to f_102811_, 1 all to f_102812_; weight
     * 0.8 with swipeLeft 0.25 gives rightSwipe 0.6 and leftSwipe 0.2.
     */
    public float swipeLeft = 0.0F;

    /**
     * Becomes front after bounding; it fades out the walk, breathing and arm tilt, blends in the
     * CLING_* targets and lowers bTail's f_104203_ by up to 0.1.
     */
    public float cling = 0.0F;
    /**
     * Read at draw time, not pose time: when true, bSail is hidden on the next m_7695_ whatever
     * the cape state.
     */
    public boolean hideSail = false;
    /**
     * Last entity passed to m_6973_, read by m_7695_; it stays null until the first pose and
     * otherwise holds the most recently posed entity.
     */
    private LivingEntity renderedEntity;
    /**
     * Child parts fetched by name in the constructor; each is shared with every later pose and
     * draw of this instance.
     */
    private final ModelPart hCheek;
    private final ModelPart hSnout;
    private final ModelPart hJaw;
    private final ModelPart bChest;
    private final ModelPart bSail;
    private final ModelPart bSail0;
    private final ModelPart bSail1;
    private final ModelPart bSail2;
    private final ModelPart bSail3;
    private final ModelPart bSail4;
    /**
     * bTail through bTail8 form a chain, each the parent of the next, so a rotation on one segment
     * carries every later segment with it.
     */
    private final ModelPart bTail;
    private final ModelPart bTail2;
    private final ModelPart bTail3;
    private final ModelPart bTail4;
    private final ModelPart bTail5;
    private final ModelPart bTail6;
    private final ModelPart bTail7;
    private final ModelPart bTail8;
    private final ModelPart bTail8G;
    private final ModelPart bTailS70;
    private final ModelPart bTailS71;
    private final ModelPart bTail7G;
    private final ModelPart bTailS60;
    private final ModelPart bTailS61;
    private final ModelPart bTail6G;
    private final ModelPart bTailS50;
    private final ModelPart bTailS51;
    private final ModelPart bTail5G;
    private final ModelPart bTailS40;
    private final ModelPart bTailS41;
    private final ModelPart bTail4G;
    private final ModelPart bTailS30;
    private final ModelPart bTailS31;
    private final ModelPart bTail3G;
    private final ModelPart bTailS20;
    private final ModelPart bTailS21;
    private final ModelPart bTail2G;
    private final ModelPart bTailS10;
    private final ModelPart bTailS11;
    private final ModelPart bTail1G;
    private final ModelPart bTailS00;
    private final ModelPart bTailS01;
    /**
     * The upper arm, forearm and hand hang directly under f_102811_ and f_102812_, while the eight
     * finger parts hang under rAHand and lAHand.
     */
    private final ModelPart rAUpper;
    private final ModelPart rAFore;
    private final ModelPart rAHand;
    private final ModelPart rAF0;
    private final ModelPart rAF0c;
    private final ModelPart rAF1;
    private final ModelPart rAF1c;
    private final ModelPart rAF2;
    private final ModelPart rAF2c;
    private final ModelPart rATh;
    private final ModelPart rAThc;
    private final ModelPart lAUpper;
    private final ModelPart lAFore;
    private final ModelPart lAHand;
    private final ModelPart lAF0;
    private final ModelPart lAF0c;
    private final ModelPart lAF1;
    private final ModelPart lAF1c;
    private final ModelPart lAF2;
    private final ModelPart lAF2c;
    private final ModelPart lATh;
    private final ModelPart lAThc;
    /**
     * Each leg nests thigh, shin, meta and foot, so rotations on the leg part and the shin
     * compound down to the foot, which is why m_6973_ subtracts them again there.
     */
    private final ModelPart rLThigh;
    private final ModelPart rLShin;
    private final ModelPart rLMeta;
    private final ModelPart rLFoot;
    private final ModelPart rLT0;
    private final ModelPart rLT1;
    private final ModelPart rLT2;
    private final ModelPart rLSpur;
    private final ModelPart lLThigh;
    private final ModelPart lLShin;
    private final ModelPart lLMeta;
    private final ModelPart lLFoot;
    private final ModelPart lLT0;
    private final ModelPart lLT1;
    private final ModelPart lLT2;
    private final ModelPart lLSpur;

    /**
     * super runs first so f_102808_, f_102810_ and the arm and leg parts exist before the lookups
     * below read them; parents are fetched before their children, e.g. bTail2 before bTail3.
     */
    public RyuRyuSpinosaurusHeavyModel(ModelPart root) {
        super(root);
        this.hCheek = f_102808_.m_171324_("hCheek");
        this.hSnout = f_102808_.m_171324_("hSnout");
        this.hJaw = f_102808_.m_171324_("hJaw");
        this.bChest = f_102810_.m_171324_("bChest");
        this.bSail = f_102810_.m_171324_("bSail");
        // The five sail pieces hang under bSail, so setting bSail's f_104207_ in m_7695_ shows or
        // hides all of them at once.
        this.bSail0 = bSail.m_171324_("bSail0");
        this.bSail1 = bSail.m_171324_("bSail1");
        this.bSail2 = bSail.m_171324_("bSail2");
        this.bSail3 = bSail.m_171324_("bSail3");
        this.bSail4 = bSail.m_171324_("bSail4");
        this.bTail = f_102810_.m_171324_("bTail");
        // Each segment is looked up on the previous one, matching the nesting built in
        // createBodyLayer.
        this.bTail2 = bTail.m_171324_("bTail2");
        this.bTail3 = bTail2.m_171324_("bTail3");
        this.bTail4 = bTail3.m_171324_("bTail4");
        this.bTail5 = bTail4.m_171324_("bTail5");
        this.bTail6 = bTail5.m_171324_("bTail6");
        this.bTail7 = bTail6.m_171324_("bTail7");
        this.bTail8 = bTail7.m_171324_("bTail8");
        this.bTail8G = bTail8.m_171324_("bTail8G");
        this.bTailS70 = bTail8.m_171324_("bTailS70");
        this.bTailS71 = bTail8.m_171324_("bTailS71");
        this.bTail7G = bTail7.m_171324_("bTail7G");
        this.bTailS60 = bTail7.m_171324_("bTailS60");
        this.bTailS61 = bTail7.m_171324_("bTailS61");
        this.bTail6G = bTail6.m_171324_("bTail6G");
        this.bTailS50 = bTail6.m_171324_("bTailS50");
        this.bTailS51 = bTail6.m_171324_("bTailS51");
        this.bTail5G = bTail5.m_171324_("bTail5G");
        this.bTailS40 = bTail5.m_171324_("bTailS40");
        this.bTailS41 = bTail5.m_171324_("bTailS41");
        this.bTail4G = bTail4.m_171324_("bTail4G");
        this.bTailS30 = bTail4.m_171324_("bTailS30");
        this.bTailS31 = bTail4.m_171324_("bTailS31");
        this.bTail3G = bTail3.m_171324_("bTail3G");
        this.bTailS20 = bTail3.m_171324_("bTailS20");
        this.bTailS21 = bTail3.m_171324_("bTailS21");
        this.bTail2G = bTail2.m_171324_("bTail2G");
        this.bTailS10 = bTail2.m_171324_("bTailS10");
        this.bTailS11 = bTail2.m_171324_("bTailS11");
        this.bTail1G = bTail.m_171324_("bTail1G");
        this.bTailS00 = bTail.m_171324_("bTailS00");
        this.bTailS01 = bTail.m_171324_("bTailS01");
        this.rAUpper = f_102811_.m_171324_("rAUpper");
        this.rAFore = f_102811_.m_171324_("rAFore");
        this.rAHand = f_102811_.m_171324_("rAHand");
        this.rAF0 = rAHand.m_171324_("rAF0");
        this.rAF0c = rAHand.m_171324_("rAF0c");
        this.rAF1 = rAHand.m_171324_("rAF1");
        this.rAF1c = rAHand.m_171324_("rAF1c");
        this.rAF2 = rAHand.m_171324_("rAF2");
        this.rAF2c = rAHand.m_171324_("rAF2c");
        this.rATh = rAHand.m_171324_("rATh");
        this.rAThc = rAHand.m_171324_("rAThc");
        this.lAUpper = f_102812_.m_171324_("lAUpper");
        this.lAFore = f_102812_.m_171324_("lAFore");
        this.lAHand = f_102812_.m_171324_("lAHand");
        this.lAF0 = lAHand.m_171324_("lAF0");
        this.lAF0c = lAHand.m_171324_("lAF0c");
        this.lAF1 = lAHand.m_171324_("lAF1");
        this.lAF1c = lAHand.m_171324_("lAF1c");
        this.lAF2 = lAHand.m_171324_("lAF2");
        this.lAF2c = lAHand.m_171324_("lAF2c");
        this.lATh = lAHand.m_171324_("lATh");
        this.lAThc = lAHand.m_171324_("lAThc");
        this.rLThigh = f_102813_.m_171324_("rLThigh");
        this.rLShin = rLThigh.m_171324_("rLShin");
        this.rLMeta = rLShin.m_171324_("rLMeta");
        this.rLFoot = rLMeta.m_171324_("rLFoot");
        this.rLT0 = rLFoot.m_171324_("rLT0");
        this.rLT1 = rLFoot.m_171324_("rLT1");
        this.rLT2 = rLFoot.m_171324_("rLT2");
        this.rLSpur = rLFoot.m_171324_("rLSpur");
        this.lLThigh = f_102814_.m_171324_("lLThigh");
        this.lLShin = lLThigh.m_171324_("lLShin");
        this.lLMeta = lLShin.m_171324_("lLMeta");
        this.lLFoot = lLMeta.m_171324_("lLFoot");
        this.lLT0 = lLFoot.m_171324_("lLT0");
        this.lLT1 = lLFoot.m_171324_("lLT1");
        this.lLT2 = lLFoot.m_171324_("lLT2");
        this.lLSpur = lLFoot.m_171324_("lLSpur");
    }

    /**
     * Starts from the HumanoidModel base mesh and adds parts under the names head, body,
     * right_arm, left_arm, right_leg and left_leg with this model's own cubes and children; the
     * constructor's lookups depend on every child name used here.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition parts = meshdefinition.m_171576_();
        // head has no cubes of its own; all head geometry sits in its three children.
        PartDefinition head = parts.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        head.m_171599_("hCheek", CubeListBuilder.m_171558_().m_171514_(135, 31).m_171488_(-4.25F, -3.25F, -4.25F, 0.375F, 3.25F, 4.5F, new CubeDeformation(0.0F))
                .m_171514_(145, 31).m_171488_(3.875F, -3.25F, -4.25F, 0.375F, 3.25F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        head.m_171599_("hSnout", CubeListBuilder.m_171558_().m_171514_(125, 41).m_171488_(-3.3F, -3.0F, -6.2F, 6.6F, 1.7F, 2.4F, new CubeDeformation(0.0F))
                .m_171514_(222, 41).m_171488_(-2.55F, -2.75F, -8.0F, 5.1F, 1.43F, 1.85F, new CubeDeformation(0.0F))
                .m_171514_(186, 48).m_171488_(-0.5F, -3.5F, -6.0F, 1.0F, 0.6F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(108, 48).m_171488_(-3.42F, -1.35F, -6.1F, 6.84F, 0.9F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(143, 48).m_171488_(-2.67F, -1.4F, -7.9F, 5.34F, 0.9F, 1.85F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // hJaw's pivot sits at (0, -1.25, -3.25) inside the head, so the f_104203_ that m_6973_
        // assigns turns the jaw about that point rather than the head's origin.
        head.m_171599_("hJaw", CubeListBuilder.m_171558_().m_171514_(106, 41).m_171488_(-3.2F, 0.0F, -2.4F, 6.4F, 1.45F, 2.7F, new CubeDeformation(0.0F))
                .m_171514_(236, 41).m_171488_(-2.4F, 0.03F, -4.45F, 4.8F, 1.37F, 2.1F, new CubeDeformation(0.0F))
                .m_171514_(158, 48).m_171488_(-2.75F, -0.8F, -2.3F, 5.5F, 0.85F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(173, 48).m_171488_(-2.0F, -0.82F, -4.3F, 4.0F, 0.9F, 2.05F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.25F, -3.25F));
        // Three cubes of the body itself; the larger shape comes from bChest and the sail and tail
        // groups below.
        PartDefinition body = parts.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5.75F, -0.15F, -2.85F, 0.45F, 12.3F, 6.15F, new CubeDeformation(0.0F))
                .m_171514_(14, 0).m_171488_(5.3F, -0.19F, -2.85F, 0.45F, 12.38F, 6.15F, new CubeDeformation(0.0F))
                .m_171514_(108, 0).m_171488_(-5.5F, -0.3F, 3.0F, 11.0F, 12.6F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        body.m_171599_("bChest", CubeListBuilder.m_171558_().m_171514_(126, 48).m_171488_(-3.9F, -1.6F, 4.1F, 7.8F, 2.2F, 0.7F, new CubeDeformation(0.0F))
                .m_171514_(222, 0).m_171488_(-6.1F, 0.55F, 1.9F, 12.2F, 7.85F, 3.3F, new CubeDeformation(0.0F))
                .m_171514_(155, 31).m_171488_(-4.9F, 8.3F, 2.2F, 9.8F, 4.1F, 2.6F, new CubeDeformation(0.0F))
                .m_171514_(44, 31).m_171488_(-4.5F, 11.98F, -3.0F, 9.0F, 1.42F, 6.8F, new CubeDeformation(0.0F))
                .m_171514_(105, 31).m_171488_(-5.45F, -1.9F, -1.9F, 1.35F, 1.84F, 5.8F, new CubeDeformation(0.0F))
                .m_171514_(20, 31).m_171488_(-6.3F, 0.2F, -2.3F, 0.8F, 4.7F, 5.2F, new CubeDeformation(0.0F))
                .m_171514_(120, 31).m_171488_(4.1F, -1.9F, -1.9F, 1.35F, 1.84F, 5.8F, new CubeDeformation(0.0F))
                .m_171514_(32, 31).m_171488_(5.5F, 0.2F, -2.3F, 0.8F, 4.7F, 5.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // An empty group at the origin that exists only so the five pieces can be shown or hidden
        // together.
        PartDefinition bSail = body.m_171599_("bSail", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // All five pieces share one rotation and differ only in height, depth and size.
        bSail.m_171599_("bSail0", CubeListBuilder.m_171558_().m_171514_(151, 41).m_171488_(-0.4037F, -2.5F, 0.0F, 0.8074F, 2.8F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.2F, 4.6F, -1.5708F, 0.0F, 0.0F));
        bSail.m_171599_("bSail1", CubeListBuilder.m_171558_().m_171514_(92, 41).m_171488_(-0.4074F, -3.3F, 0.0F, 0.8148F, 3.6F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.5F, 5.2F, -1.5708F, 0.0F, 0.0F));
        bSail.m_171599_("bSail2", CubeListBuilder.m_171558_().m_171514_(99, 41).m_171488_(-0.4111F, -3.1F, 0.0F, 0.8222F, 3.4F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.9F, 5.2F, -1.5708F, 0.0F, 0.0F));
        bSail.m_171599_("bSail3", CubeListBuilder.m_171558_().m_171514_(158, 41).m_171488_(-0.4148F, -2.5F, 0.0F, 0.8296F, 2.8F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 7.3F, 5.2F, -1.5708F, 0.0F, 0.0F));
        bSail.m_171599_("bSail4", CubeListBuilder.m_171558_().m_171514_(165, 41).m_171488_(-0.4185F, -1.9F, 0.0F, 0.837F, 2.2F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 9.5F, 4.6F, -1.5708F, 0.0F, 0.0F));
        // bTail carries a nonzero first rotation value, which the cling and crouch terms in
        // m_6973_ then offset.
        PartDefinition bTail = body.m_171599_("bTail", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 9.5F, 3.2F, -0.9774F, 0.0F, 0.0F));
        // Each segment sits a few units along the third axis from its parent (5.5, 5.0, 5.0, 4.5,
        // 4.5, 4.5, 4.0), so the chain extends one segment at a time.
        PartDefinition bTail2 = bTail.m_171599_("bTail2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 5.5F));
        PartDefinition bTail3 = bTail2.m_171599_("bTail3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 5.0F, 0.0113F, 0.0F, 0.0F));
        PartDefinition bTail4 = bTail3.m_171599_("bTail4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 5.0F, 0.8702F, 0.0F, 0.0F));
        PartDefinition bTail5 = bTail4.m_171599_("bTail5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 4.5F, -0.0192F, 0.0F, 0.0F));
        PartDefinition bTail6 = bTail5.m_171599_("bTail6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 4.5F, 0.1082F, 0.0F, 0.0F));
        PartDefinition bTail7 = bTail6.m_171599_("bTail7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 4.5F, 0.1496F, 0.0F, 0.0F));
        PartDefinition bTail8 = bTail7.m_171599_("bTail8", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.1765F, 0.0F, 0.0F));
        // Segments have no cubes themselves; the visible geometry sits in each segment's G part
        // and two S parts, so posing a segment moves all three.
        bTail8.m_171599_("bTail8G", CubeListBuilder.m_171558_().m_171514_(143, 41).m_171488_(-0.9F, 0.2004F, -0.9F, 1.8F, 3.0546F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(228, 48).m_171488_(-0.55F, 3.155F, -0.55F, 1.1F, 1.7F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -0.4F, -1.5708F, -3.1416F, 0.0F));
        // S parts sit at two depths on each segment, with heights that shrink toward the end of
        // the chain.
        bTail8.m_171599_("bTailS70", CubeListBuilder.m_171558_().m_171514_(192, 48).m_171488_(-0.4222F, -0.65F, 0.0F, 0.8444F, 0.95F, 1.7F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.682F, 0.2F));
        bTail8.m_171599_("bTailS71", CubeListBuilder.m_171558_().m_171514_(198, 48).m_171488_(-0.4259F, -0.65F, 0.0F, 0.8518F, 0.95F, 1.7F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.4756F, 2.2F));
        bTail7.m_171599_("bTail7G", CubeListBuilder.m_171558_().m_171514_(56, 41).m_171488_(-1.25F, 0.1359F, -1.25F, 2.5F, 4.4638F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -0.4F, -1.5708F, -3.1416F, 0.0F));
        bTail7.m_171599_("bTailS60", CubeListBuilder.m_171558_().m_171514_(204, 48).m_171488_(-0.4296F, -0.75F, 0.0F, 0.8592F, 1.05F, 1.7F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.026F, 0.2F));
        bTail7.m_171599_("bTailS61", CubeListBuilder.m_171558_().m_171514_(210, 48).m_171488_(-0.4333F, -0.75F, 0.0F, 0.8666F, 1.05F, 1.7F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.854F, 2.2F));
        bTail6.m_171599_("bTail6G", CubeListBuilder.m_171558_().m_171514_(92, 31).m_171488_(-1.6F, 0.1934F, -1.6F, 3.2F, 4.9708F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -0.4F, -1.5708F, -3.1416F, 0.0F));
        bTail6.m_171599_("bTailS50", CubeListBuilder.m_171558_().m_171514_(28, 48).m_171488_(-0.437F, -0.9F, 0.0F, 0.874F, 1.2F, 1.95F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.456F, 0.2F));
        bTail6.m_171599_("bTailS51", CubeListBuilder.m_171558_().m_171514_(34, 48).m_171488_(-0.4407F, -0.9F, 0.0F, 0.8814F, 1.2F, 1.95F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.241F, 2.45F));
        bTail5.m_171599_("bTail5G", CubeListBuilder.m_171558_().m_171514_(76, 31).m_171488_(-2.0F, 0.2008F, -2.0F, 4.0F, 4.9059F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -0.4F, -1.5708F, -3.1416F, 0.0F));
        bTail5.m_171599_("bTailS40", CubeListBuilder.m_171558_().m_171514_(40, 48).m_171488_(-0.4444F, -1.05F, 0.0F, 0.8888F, 1.35F, 1.95F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.886F, 0.2F));
        bTail5.m_171599_("bTailS41", CubeListBuilder.m_171558_().m_171514_(46, 48).m_171488_(-0.4481F, -1.05F, 0.0F, 0.8962F, 1.35F, 1.95F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.671F, 2.45F));
        bTail4.m_171599_("bTail4G", CubeListBuilder.m_171558_().m_171514_(144, 19).m_171488_(-2.5F, -0.882F, -2.5F, 5.0F, 5.9813F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -0.4F, -1.5708F, -3.1416F, 0.0F));
        bTail4.m_171599_("bTailS30", CubeListBuilder.m_171558_().m_171514_(52, 48).m_171488_(-0.4518F, -1.2F, 0.0F, 0.9036F, 1.5F, 1.95F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.402F, 0.2F));
        bTail4.m_171599_("bTailS31", CubeListBuilder.m_171558_().m_171514_(58, 48).m_171488_(-0.4555F, -1.2F, 0.0F, 0.911F, 1.5F, 1.95F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.144F, 2.45F));
        bTail3.m_171599_("bTail3G", CubeListBuilder.m_171558_().m_171514_(199, 0).m_171488_(-2.8F, 0.1942F, -2.8F, 5.6F, 6.4879F, 5.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -0.4F, -1.5708F, -3.1416F, 0.0F));
        bTail3.m_171599_("bTailS20", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-0.4592F, -1.35F, 0.0F, 0.9184F, 1.65F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.832F, 0.2F));
        bTail3.m_171599_("bTailS21", CubeListBuilder.m_171558_().m_171514_(7, 48).m_171488_(-0.4629F, -1.35F, 0.0F, 0.9258F, 1.65F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.617F, 2.7F));
        bTail2.m_171599_("bTail2G", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171488_(-3.25F, 0.28F, -3.25F, 6.5F, 5.3258F, 6.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -0.4F, -1.5708F, -3.1416F, 0.0F));
        bTail2.m_171599_("bTailS10", CubeListBuilder.m_171558_().m_171514_(14, 48).m_171488_(-0.4666F, -1.5F, 0.0F, 0.9332F, 1.8F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -3.262F, 0.2F));
        bTail2.m_171599_("bTailS11", CubeListBuilder.m_171558_().m_171514_(21, 48).m_171488_(-0.4703F, -1.5F, 0.0F, 0.9406F, 1.8F, 2.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -3.047F, 2.7F));
        bTail.m_171599_("bTail1G", CubeListBuilder.m_171558_().m_171514_(80, 0).m_171488_(-3.4F, -1.0F, -3.4F, 6.8F, 7.02F, 6.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -0.4F, -1.5708F, -3.1416F, 0.0F));
        bTail.m_171599_("bTailS00", CubeListBuilder.m_171558_().m_171514_(172, 41).m_171488_(-0.474F, -1.65F, 0.0F, 0.948F, 1.95F, 2.45F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -3.52F, 0.2F));
        bTail.m_171599_("bTailS01", CubeListBuilder.m_171558_().m_171514_(179, 41).m_171488_(-0.4777F, -1.65F, 0.0F, 0.9554F, 1.95F, 2.45F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -3.391F, 2.95F));
        // Two cubes on the arm part itself, pivoted at (-5, 2, 0); m_6973_ shifts that pivot
        // further out and up each frame.
        PartDefinition rightArm = parts.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(90, 19).m_171488_(-3.371F, -2.375F, -3.371F, 6.742F, 4.25F, 6.742F, new CubeDeformation(0.0F))
                .m_171514_(164, 19).m_171488_(-2.471F, -3.375F, -2.221F, 4.942F, 6.25F, 4.442F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // Three overlapping boxes with the same rotation make up the upper arm.
        rightArm.m_171599_("rAUpper", CubeListBuilder.m_171558_().m_171514_(202, 19).m_171488_(-2.6F, 0.05F, -1.144F, 5.2F, 7.95F, 2.288F, new CubeDeformation(0.0F))
                .m_171514_(60, 19).m_171488_(-1.872F, 0.07F, -1.872F, 3.744F, 7.91F, 3.744F, new CubeDeformation(0.0F))
                .m_171514_(169, 0).m_171488_(-1.144F, 0.09F, -2.6F, 2.288F, 7.87F, 5.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1926F, 2.3562F, 0.0F));
        rightArm.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(131, 0).m_171488_(-2.35F, -0.8F, -2.35F, 4.7F, 8.7F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 7.25F, 1.0F, -0.4595F, -0.245F, 0.0F));
        // rAHand has a zero pose but its cube starts at 13 down, so it and its finger children sit
        // in the arm part's own space.
        PartDefinition rAHand = rightArm.m_171599_("rAHand", CubeListBuilder.m_171558_().m_171514_(232, 19).m_171488_(-2.45F, 13.0F, -4.2F, 4.8F, 5.1F, 4.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rAHand.m_171599_("rAF0", CubeListBuilder.m_171558_().m_171514_(186, 41).m_171488_(-0.72F, 0.0F, -0.72F, 1.44F, 3.5F, 1.44F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.18F, 16.53F, -3.59F));
        rAHand.m_171599_("rAF0c", CubeListBuilder.m_171558_().m_171514_(76, 48).m_171488_(-0.4F, -0.4F, -0.4F, 0.84F, 2.9F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.18F, 20.05F, -3.59F, -0.7195F, -1.5708F, 0.0F));
        rAHand.m_171599_("rAF1", CubeListBuilder.m_171558_().m_171514_(192, 41).m_171488_(-0.7F, 0.02F, -0.7F, 1.44F, 3.5F, 1.44F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.18F, 16.53F, -2.0F));
        rAHand.m_171599_("rAF1c", CubeListBuilder.m_171558_().m_171514_(80, 48).m_171488_(-0.38F, -0.42F, -0.38F, 0.84F, 2.94F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.18F, 20.05F, -2.0F, -0.7195F, -1.5708F, 0.0F));
        rAHand.m_171599_("rAF2", CubeListBuilder.m_171558_().m_171514_(198, 41).m_171488_(-0.68F, 0.04F, -0.68F, 1.44F, 3.5F, 1.44F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.18F, 16.53F, -0.41F));
        rAHand.m_171599_("rAF2c", CubeListBuilder.m_171558_().m_171514_(84, 48).m_171488_(-0.36F, -0.44F, -0.36F, 0.84F, 2.98F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.18F, 20.05F, -0.41F, -0.7195F, -1.5708F, 0.0F));
        rAHand.m_171599_("rATh", CubeListBuilder.m_171558_().m_171514_(64, 48).m_171488_(-0.62F, 0.09F, -0.62F, 1.42F, 2.37F, 1.42F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.99F, 15.98F, -4.07F, -0.9361F, -0.0F, 0.0F));
        rAHand.m_171599_("rAThc", CubeListBuilder.m_171558_().m_171514_(88, 48).m_171488_(-0.34F, -0.4F, -0.34F, 0.84F, 2.7F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.99F, 17.36F, -5.94F, -0.5661F, -0.0F, 0.0F));
        // Mirror of the right arm: the x offsets flip sign and the second rotation values are
        // negated.
        PartDefinition leftArm = parts.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(117, 19).m_171488_(-3.371F, -2.375F, -3.371F, 6.742F, 4.25F, 6.742F, new CubeDeformation(0.0F))
                .m_171514_(183, 19).m_171488_(-2.471F, -3.375F, -2.221F, 4.942F, 6.25F, 4.442F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        leftArm.m_171599_("lAUpper", CubeListBuilder.m_171558_().m_171514_(217, 19).m_171488_(-2.6F, 0.05F, -1.144F, 5.2F, 7.95F, 2.288F, new CubeDeformation(0.0F))
                .m_171514_(75, 19).m_171488_(-1.872F, 0.07F, -1.872F, 3.744F, 7.91F, 3.744F, new CubeDeformation(0.0F))
                .m_171514_(184, 0).m_171488_(-1.144F, 0.09F, -2.6F, 2.288F, 7.87F, 5.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1926F, -2.3562F, 0.0F));
        leftArm.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(150, 0).m_171488_(-2.35F, -0.8F, -2.35F, 4.7F, 8.7F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 7.25F, 1.0F, -0.4595F, 0.245F, 0.0F));
        PartDefinition lAHand = leftArm.m_171599_("lAHand", CubeListBuilder.m_171558_().m_171514_(0, 31).m_171488_(-2.35F, 13.0F, -4.2F, 4.8F, 5.1F, 4.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        lAHand.m_171599_("lAF0", CubeListBuilder.m_171558_().m_171514_(204, 41).m_171488_(-0.72F, 0.0F, -0.72F, 1.44F, 3.5F, 1.44F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.18F, 16.53F, -3.59F));
        lAHand.m_171599_("lAF0c", CubeListBuilder.m_171558_().m_171514_(92, 48).m_171488_(-0.4F, -0.4F, -0.4F, 0.84F, 2.9F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.18F, 20.05F, -3.59F, -0.7195F, 1.5708F, 0.0F));
        lAHand.m_171599_("lAF1", CubeListBuilder.m_171558_().m_171514_(210, 41).m_171488_(-0.74F, 0.02F, -0.7F, 1.44F, 3.5F, 1.44F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.18F, 16.53F, -2.0F));
        lAHand.m_171599_("lAF1c", CubeListBuilder.m_171558_().m_171514_(96, 48).m_171488_(-0.38F, -0.42F, -0.38F, 0.84F, 2.94F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.18F, 20.05F, -2.0F, -0.7195F, 1.5708F, 0.0F));
        lAHand.m_171599_("lAF2", CubeListBuilder.m_171558_().m_171514_(216, 41).m_171488_(-0.76F, 0.04F, -0.68F, 1.44F, 3.5F, 1.44F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.18F, 16.53F, -0.41F));
        lAHand.m_171599_("lAF2c", CubeListBuilder.m_171558_().m_171514_(100, 48).m_171488_(-0.36F, -0.44F, -0.36F, 0.84F, 2.98F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.18F, 20.05F, -0.41F, -0.7195F, 1.5708F, 0.0F));
        lAHand.m_171599_("lATh", CubeListBuilder.m_171558_().m_171514_(70, 48).m_171488_(-0.8F, 0.09F, -0.62F, 1.42F, 2.37F, 1.42F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.99F, 15.98F, -4.07F, -0.9361F, -0.0F, 0.0F));
        lAHand.m_171599_("lAThc", CubeListBuilder.m_171558_().m_171514_(104, 48).m_171488_(-0.34F, -0.4F, -0.34F, 0.84F, 2.7F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.99F, 17.36F, -5.94F, -0.5661F, -0.0F, 0.0F));
        // The leg parts have no cubes; all leg geometry is in the nested thigh, shin, meta and
        // foot chain.
        PartDefinition rightLeg = parts.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        // Each leg segment below starts where the previous one ends (6.7082, 6.7268, 2.9703 down),
        // so bending one carries the rest.
        PartDefinition rLThigh = rightLeg.m_171599_("rLThigh", CubeListBuilder.m_171558_().m_171514_(28, 0).m_171488_(-4.485F, 0.015F, -3.481F, 6.0F, 7.5F, 6.992F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4636F, 0.0F, 0.0F));
        PartDefinition rLShin = rLThigh.m_171599_("rLShin", CubeListBuilder.m_171558_().m_171514_(26, 19).m_171488_(-3.466F, 0.03F, -2.016F, 3.992F, 7.25F, 4.092F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.7082F, 0.0F, 1.3016F, 0.0F, 0.0F));
        PartDefinition rLMeta = rLShin.m_171599_("rLMeta", CubeListBuilder.m_171558_().m_171514_(66, 41).m_171488_(-3.055F, 0.045F, -1.605F, 3.2F, 2.625F, 3.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.7268F, 0.0F, -1.468F, 0.0F, 0.0F));
        PartDefinition rLFoot = rLMeta.m_171599_("rLFoot", CubeListBuilder.m_171558_().m_171514_(180, 31).m_171488_(-4.1F, 0.0F, -2.75F, 5.2F, 1.1F, 5.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.9703F, 0.0F, 0.63F, 0.0F, 0.0F));
        // The outer toes turn by opposite amounts and the middle one stays straight, fanning the
        // three out.
        rLFoot.m_171599_("rLT0", CubeListBuilder.m_171558_().m_171514_(222, 31).m_171488_(-0.747F, 0.02F, -4.994F, 1.494F, 0.96F, 5.491F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.25F, 0.0F, -2.25F, 0.0F, -0.2749F, 0.0F));
        rLFoot.m_171599_("rLT1", CubeListBuilder.m_171558_().m_171514_(236, 31).m_171488_(-0.741F, 0.03F, -4.988F, 1.482F, 0.93F, 5.479F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.5F, 0.0F, -2.25F));
        rLFoot.m_171599_("rLT2", CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-0.735F, 0.04F, -4.982F, 1.47F, 0.9F, 5.467F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.25F, 0.0F, -2.25F, 0.0F, 0.2749F, 0.0F));
        rLFoot.m_171599_("rLSpur", CubeListBuilder.m_171558_().m_171514_(216, 48).m_171488_(-0.5F, -0.4F, -0.25F, 1.0F, 0.8F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5F, 0.3F, 2.25F, 0.3491F, 0.0F, 0.0F));
        // Mirror of the right leg: offsets flip sign across the middle.
        PartDefinition leftLeg = parts.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        PartDefinition lLThigh = leftLeg.m_171599_("lLThigh", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(-1.485F, 0.015F, -3.481F, 6.0F, 7.5F, 6.992F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4636F, 0.0F, 0.0F));
        PartDefinition lLShin = lLThigh.m_171599_("lLShin", CubeListBuilder.m_171558_().m_171514_(43, 19).m_171488_(-0.466F, 0.03F, -2.016F, 3.992F, 7.25F, 4.092F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.7082F, 0.0F, 1.3016F, 0.0F, 0.0F));
        PartDefinition lLMeta = lLShin.m_171599_("lLMeta", CubeListBuilder.m_171558_().m_171514_(79, 41).m_171488_(-0.055F, 0.045F, -1.605F, 3.2F, 2.625F, 3.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.7268F, 0.0F, -1.468F, 0.0F, 0.0F));
        PartDefinition lLFoot = lLMeta.m_171599_("lLFoot", CubeListBuilder.m_171558_().m_171514_(201, 31).m_171488_(-1.1F, 0.0F, -2.75F, 5.2F, 1.1F, 5.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.9703F, 0.0F, 0.63F, 0.0F, 0.0F));
        lLFoot.m_171599_("lLT0", CubeListBuilder.m_171558_().m_171514_(14, 41).m_171488_(-0.747F, 0.02F, -4.994F, 1.494F, 0.96F, 5.491F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.25F, 0.0F, -2.25F, 0.0F, -0.2749F, 0.0F));
        lLFoot.m_171599_("lLT1", CubeListBuilder.m_171558_().m_171514_(28, 41).m_171488_(-0.741F, 0.03F, -4.988F, 1.482F, 0.93F, 5.479F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.5F, 0.0F, -2.25F));
        lLFoot.m_171599_("lLT2", CubeListBuilder.m_171558_().m_171514_(42, 41).m_171488_(-0.735F, 0.04F, -4.982F, 1.47F, 0.9F, 5.467F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.25F, 0.0F, -2.25F, 0.0F, 0.2749F, 0.0F));
        lLFoot.m_171599_("lLSpur", CubeListBuilder.m_171558_().m_171514_(222, 48).m_171488_(-0.5F, -0.4F, -0.25F, 1.0F, 0.8F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.5F, 0.3F, 2.25F, 0.3491F, 0.0F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    /**
     * Poses the model for one frame in a fixed order: store the entity, reset, run super, then
     * shoulders, breathing, jaw, legs, swipe, cling and tail, with later blends overriding earlier
     * ones.
     */
    @Override
    public void m_6973_(T renderedEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Stored before anything else so m_7695_, which runs after posing, can read the same
        // entity.
        this.renderedEntity = renderedEntity;
        // Reset pivots so the offsets below do not add up across frames.
        RendererHelper.resetModelToDefaultPivots(this);
        // Must run after the reset and before the lines below, which read and rescale what it
        // writes to the arm and leg parts.
        super.m_6973_(renderedEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // swing drives the shin bends and the tail's walk term; limbSwingAmount is used unchanged
        // as amount.
        float swing = limbSwing * 0.6662F;
        float amount = limbSwingAmount;

        // Cling blend: 0 = normal, 1 = full cling pose.
        float front = Mth.m_14036_(cling, 0.0F, 1.0F);
        // Uses the same 0.07 rate as the tail idle terms below, so arm breathing and tail idle
        // stay in step.
        float breath = Mth.m_14031_(ageInTicks * 0.07F);
        float crouch = 0.0f;
        // crouch is all or nothing, with no blending in or out.
        if (renderedEntity.m_6047_()) crouch = 1.0f;

        // Move the arms out and up to the wide shoulders, at normal scale.
        f_102811_.f_104200_ = f_102811_.f_104200_ - 3.0F;
        f_102811_.f_104201_ = f_102811_.f_104201_ - 1.25F;
        f_102812_.f_104200_ = f_102812_.f_104200_ + 3.0F;
        f_102812_.f_104201_ = f_102812_.f_104201_ - 1.25F;
        // Sets all three factors of both arms back to 1, undoing the FP_WIDTH and FP_LENGTH values
        // that renderGraftOn writes into these same parts.
        f_102811_.f_233553_ = 1.0F;
        f_102811_.f_233554_ = 1.0F;
        f_102811_.f_233555_ = 1.0F;
        f_102812_.f_233553_ = 1.0F;
        f_102812_.f_233554_ = 1.0F;
        f_102812_.f_233555_ = 1.0F;

        // Damps whatever super left on the arms before the swipe and cling blends read these
        // values.
        f_102811_.f_104203_ = f_102811_.f_104203_ * ARM_AMP;
        f_102812_.f_104203_ = f_102812_.f_104203_ * ARM_AMP;

        // Arms hang slightly outward and move with the breathing, faded out by the cling.
        f_102811_.f_104205_ += (0.06F + breath * BREATH) * (1.0F - front);
        f_102812_.f_104205_ -= (0.06F + breath * BREATH) * (1.0F - front);

        // Jaw opening, reduced as the head pitches down.
        hJaw.f_104203_ = Mth.m_14036_(jaw, 0.0F, 1.0F) * JAW_OPEN
                * (1.0F - Mth.m_14036_(f_102808_.f_104203_, 0.0F, 1.0F) * JAW_LOOK);

        // Legs: damped walk swing, blended into the cling pose.
        f_102813_.f_104203_ = f_102813_.f_104203_ * LEG_AMP * (1.0F - front) + front * CLING_THIGH;
        f_102814_.f_104203_ = f_102814_.f_104203_ * LEG_AMP * (1.0F - front) + front * CLING_THIGH;
        // Each shin bends during its own half of the walk cycle.
        float rShinStomp = Math.max(0.0F, Mth.m_14031_(swing)) * FOLD * amount * (1.0F - front);
        float lShinStomp = Math.max(0.0F, -Mth.m_14031_(swing)) * FOLD * amount * (1.0F - front);
        // The shin amount here must match what the foot lines subtract below, or the feet stop
        // staying level.
        rLShin.f_104203_ = rLShin.f_104203_ + rShinStomp + front * CLING_SHIN;
        lLShin.f_104203_ = lLShin.f_104203_ + lShinStomp + front * CLING_SHIN;
        // Feet counter the thigh and shin rotation so they stay level.
        rLFoot.f_104203_ = rLFoot.f_104203_ - (f_102813_.f_104203_ + rShinStomp + front * CLING_SHIN) + front * CLING_FOOT;
        lLFoot.f_104203_ = lLFoot.f_104203_ - (f_102814_.f_104203_ + lShinStomp + front * CLING_SHIN) + front * CLING_FOOT;

        // Swipe: blend the swiping arm towards the swipe pose, the other arm pulls back a little.
        float weight = Mth.m_14036_(swipeWeight, 0.0F, 1.0F);
        float leftSide = Mth.m_14036_(swipeLeft, 0.0F, 1.0F);
        // rightSwipe plus leftSwipe always equals weight, since leftSide and 1 - leftSide sum to
        // 1.
        float rightSwipe = weight * (1.0F - leftSide);
        float leftSwipe = weight * leftSide;
        float progress = Mth.m_14036_(swipe, 0.0F, 1.0F);
        float swipeYaw = SWIPE_FROM + (SWIPE_TO - SWIPE_FROM) * progress;
        float swipePitch = SWIPE_UP + (SWIPE_DOWN - SWIPE_UP) * progress;
        // Written as a + (target - a) * w: w 0 keeps a, w 1 gives the target; the SWIPE_BACK term
        // uses the other side's weight, so a full left swipe adds 0.45 to this arm.
        f_102811_.f_104203_ = f_102811_.f_104203_ + (swipePitch - f_102811_.f_104203_) * rightSwipe + SWIPE_BACK * leftSwipe;
        f_102811_.f_104204_ = f_102811_.f_104204_ + (swipeYaw - f_102811_.f_104204_) * rightSwipe;
        // The swiping arm's f_104205_ fades to 0 as its weight reaches 1.
        f_102811_.f_104205_ = f_102811_.f_104205_ * (1.0F - rightSwipe);
        f_102812_.f_104203_ = f_102812_.f_104203_ + (swipePitch - f_102812_.f_104203_) * leftSwipe + SWIPE_BACK * rightSwipe;
        // The negated yaw mirrors the right-arm swipe.
        f_102812_.f_104204_ = f_102812_.f_104204_ + (-swipeYaw - f_102812_.f_104204_) * leftSwipe;
        f_102812_.f_104205_ = f_102812_.f_104205_ * (1.0F - leftSwipe);

        // Cling: arms raised and spread.
        f_102811_.f_104203_ = f_102811_.f_104203_ + (CLING_PITCH - f_102811_.f_104203_) * front;
        f_102812_.f_104203_ = f_102812_.f_104203_ + (CLING_PITCH - f_102812_.f_104203_) * front;
        f_102811_.f_104204_ = f_102811_.f_104204_ + (-CLING_YAW - f_102811_.f_104204_) * front;
        f_102812_.f_104204_ = f_102812_.f_104204_ + (CLING_YAW - f_102812_.f_104204_) * front;

        // At front 1 this zeroes the arm f_104205_, including what super and the swipe left there.
        f_102811_.f_104205_ *= (1.0F - front);
        f_102812_.f_104205_ *= (1.0F - front);

        // Tail sways with the walk and idles, and follows the swipe.
        bTail.f_104204_ = (-Mth.m_14089_(swing) * TAIL_SWING * amount + Mth.m_14031_(ageInTicks * 0.07F) * 0.05F) * (1.0F - front)
                + (rightSwipe - leftSwipe) * (progress - 0.5F) * 0.3F;
        // Phase offsets of 0.6, 1.2 and 1.8 make later segments lag, and amplitudes rise toward
        // the end; since these segments are nested, their turns add to bTail's.
        bTail3.f_104204_ = Mth.m_14031_(ageInTicks * 0.07F - 0.6F) * 0.05F;
        bTail5.f_104204_ = Mth.m_14031_(ageInTicks * 0.07F - 1.2F) * 0.06F;
        bTail7.f_104204_ = Mth.m_14031_(ageInTicks * 0.07F - 1.8F) * 0.08F;
        // Tail lifts while clinging or crouching.
        bTail.f_104203_ = bTail.f_104203_ - front * 0.1F + crouch * CROUCH_TAIL;
    }

    /**
     * Changes the given model's parts in place with += and -=, so applying it twice to one pose
     * doubles the arm shifts; it must run once per pose, after whatever sets those pivots. For a
     * PlayerModel, f_103378_ gets m_104315_ with the body part after the body factors are written.
     */
    public static void posePlayer(HumanoidModel<?> model) {
        // Widen and deepen the body and move the arms out, down and forward.
        model.f_102810_.f_233553_ = 1.35F;
        model.f_102810_.f_233555_ = 1.6F;
        if (model instanceof PlayerModel<?> pm) pm.f_103378_.m_104315_(model.f_102810_);
        model.f_102811_.f_104200_ -= 2.25F;
        model.f_102811_.f_104201_ += 4.05F;
        model.f_102811_.f_104202_ -= 1.5F;
        model.f_102812_.f_104200_ += 2.25F;
        model.f_102812_.f_104201_ += 4.05F;
        model.f_102812_.f_104202_ -= 1.5F;
    }

    /**
     * True only for an AbstractClientPlayer for which all three checks hold, the last needing
     * m_108561_ to be non-null; null or any other entity gives false, since instanceof fails on
     * null.
     */
    private static boolean wearsCape(@Nullable LivingEntity entity) {
        return entity instanceof AbstractClientPlayer playerEntity && playerEntity.m_108555_()
                && playerEntity.m_36170_(PlayerModelPart.CAPE)
                && playerEntity.m_108561_() != null;
    }

    /**
     * Draws the six top-level parts with the given buffer and colour, then a coating on one arm
     * when an entity has been stored.
     */
    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
        // Copied into a local so the lambda below can capture it.
        LivingEntity renderedEntity = this.renderedEntity;
        // The sail is hidden while a cape is worn.
        this.bSail.f_104207_ = !this.hideSail && !wearsCape(renderedEntity);

        // Children such as the sail, tail and finger parts are drawn through these six parents.
        this.f_102808_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102810_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102811_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102812_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102813_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102814_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);

        // Draw the ability coating over the main arm.
        if (renderedEntity != null) {
            // An empty result draws nothing; otherwise m_5737_ equal to HumanoidArm.RIGHT picks
            // f_102811_ and any other value picks f_102812_.
            ArmCoating.onMainArm(renderedEntity).ifPresent(coating -> {
                ModelPart arm = renderedEntity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_
                        : this.f_102812_;
                // The coating goes through a buffer source taken from the Minecraft instance, not
                // through pBuffer.
                ArmCoating.coat(arm, coating, pPoseStack, Minecraft.m_91087_()
                        .m_91269_().m_110104_(), pPackedLight);
            });
        }
    }

    // In first person the leg of the given side is drawn in place of the arm.
    public boolean renderFirstPersonArm(PoseStack matrixStack, VertexConsumer buffer, int packedLight,
                                        int packedOverlay, float red, float green, float blue, float alpha,
                                        HumanoidArm arm, boolean stretching) {
        // When not stretching, nothing is drawn and false is returned; otherwise the result is
        // whatever FirstPersonLimbs.leg returns.
        if (!stretching) return false;
        return FirstPersonLimbs.leg(getLeg(arm), false, arm, matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns true for every entity without looking at the argument.
     */
    public boolean graftOnHands(LivingEntity player) {
        return true;
    }

    // Draws this model's arm over the given arm, posed like it and scaled down.
    public void renderGraftOn(LivingEntity player, ModelPart sourceArm, HumanoidArm arm, PoseStack poseStack,
                              MultiBufferSource bufferSource, int light, @Nullable AbilityOverlay overlay) {
        // Writes into the shared arm part, so these factors stay on it until the next m_6973_ sets
        // them back to 1.
        ModelPart mech = arm == HumanoidArm.RIGHT ? f_102811_ : f_102812_;
        // The pose is taken from sourceArm first, then the three factors are set on top.
        mech.m_104315_(sourceArm);
        mech.f_233553_ = FP_WIDTH;
        mech.f_233554_ = FP_LENGTH;
        mech.f_233555_ = FP_WIDTH;
        // Draws with a render type built from RyuRyuSpinosaurusHeavyMorphInfo.TEXTURE, the
        // caller's light, OverlayTexture.f_118083_ and full white, so no caller tint applies.
        mech.m_104306_(poseStack, bufferSource.m_6299_(RenderType.m_110473_(RyuRyuSpinosaurusHeavyMorphInfo.TEXTURE)),
                light, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        // A null overlay means the arm is drawn without a coating.
        if (overlay != null) ArmCoating.coat(mech, overlay, poseStack, bufferSource, light);
    }
}
