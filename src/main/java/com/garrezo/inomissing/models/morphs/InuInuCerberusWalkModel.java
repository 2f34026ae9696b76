/*
 * Defines, looks up and poses a model with a four-legged body and three neck-and-head subtrees.
 * createBodyLayer declares every part with its cubes, texture offsets and rest pose. The field
 * initializers fetch those parts by name from the root given to the constructor. Each call to
 * m_6973_ then recomputes the pose from the call's arguments and from public fields that
 * CerberusPose.read and other callers fill in. ss and bump turn those fields into smooth weights,
 * the weights are summed into leg, body, tail, neck, head and jaw values, and m_7695_ draws the
 * body tree and the four leg trees.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.akumalib.api.morph.AutoAwakenedForms;
import com.garrezo.inomissing.client.CerberusPose;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
 * The part fields f_103493_, f_103492_ and f_170852_ to f_170855_ are inherited rather than
 * declared here. The initializers below hang every named child off them, and m_6973_ and m_7695_
 * work through them. The constructor only forwards the root to QuadrupedMorphModel, so all the
 * geometry this class relies on comes from createBodyLayer.
 */
public class InuInuCerberusWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
   /**
    * Names this model layer by namespace, path and the layer name "main". The root passed to the
    * constructor has to be built from createBodyLayer's LayerDefinition, because each field
    * initializer asks for a part name that only that definition creates.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
      new ResourceLocation("inomissing", "inu_inu_cerberus_walk"),
      "main"
   );

   /**
    * The texture offsets in createBodyLayer are laid out against the 256 by 96 size passed to
    * LayerDefinition at its end, so this image and those offsets have to change together.
    */
   public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_cerberus_walk.png");

   public static final float SCALE = 2.5f;

   // animation state
   public boolean headLeftAway  = false;
   /**
    * Together with headLeftAway above, each of these three flags swaps its own head and collar for
    * that neck's stump in m_6973_. Setting any one of them also sets anyAway, which lowers and
    * splays the legs, drops the tail and tilts all three necks, and that effect is the same
    * whether one, two or three flags are set.
    */
   public boolean headMidAway   = false;
   public boolean headRightAway = false;
   /**
    * crawl, pounceCrouch and pounceLeap are clamped to 0..1 where they are read. The other
    * progress fields below pass only through ss and bump, which clamp internally, so a value
    * outside 0..1 just holds the first or last pose of its timeline. The one exception is
    * spikedCollars, which also drives an unclamped sine on the body.
    */
   public float crawl           = 0f;
   /**
    * Read as a single timeline shared by the three heads. Each head's attack, jaw and hit windows
    * sit one third further along than the previous head's. For example, the left attack is fully
    * up from 0.02 to 0.10, the mid from 0.3533 to 0.4333 and the right from 0.6867 to 0.7667.
    */
   public float tripleBite      = 0f;
   public float spikedCollars   = 0f;
   /**
    * Each head's howl window starts 0.06 later than the one before: left at 0.06, mid at 0.12 and
    * right at 0.18. All three windows fade out by 0.98, so the heads join in one after another and
    * stop together.
    */
   public float tripleHowl      = 0f;
   /**
    * The three pounce values hand off to each other. The crouch weight is multiplied by one minus
    * the clamped leap progress, and the leap weight fades out over the first 0.15 of pounceLand.
    * Raising pounceLeap to 1 while pounceCrouch stays at 1 therefore leaves no crouch weight.
    */
   public float pounceCrouch     = 0f;
   public float pounceLeap       = 0f;
   public float pounceLand       = 0f;
   /**
    * Produces two overlapping phases on all three heads. pflFangA is full from 0.25 to 0.32 and
    * opens the jaws. pflFangB is full from 0.43 to 0.60 and pushes the heads and the body forward.
    * The two phases overlap from 0.34 to 0.43.
    */
   public float blackFlameFangs = 0f;
   /**
    * Only the middle neck, head and jaw follow the early leashFireA phase. The later leashPull
    * phase also opens the side jaws a little.
    */
   public float smokeLeash      = 0f;

   /**
    * Field initializers run in declaration order right after super(root) returns, so each lookup
    * can use a parent field declared above it. Every string must match the name given in
    * createBodyLayer, and the parent used must be the part the child was added to there.
    */
   private final ModelPart bChestFur = this.f_103493_.m_171324_("bChestFur");
   private final ModelPart bNeckMid = this.f_103493_.m_171324_("bNeckMid");
   private final ModelPart bMidRuff = this.bNeckMid.m_171324_("bMidRuff");
   private final ModelPart bMidCollar = this.bNeckMid.m_171324_("bMidCollar");
   /**
    * The eight spike fields are never posed in m_6973_. As children of bMidCollar they take on
    * every turn added to the collar.
    */
   private final ModelPart bMidCollarSpike0 = this.bMidCollar.m_171324_("bMidCollarSpike0");
   private final ModelPart bMidCollarSpike1 = this.bMidCollar.m_171324_("bMidCollarSpike1");
   private final ModelPart bMidCollarSpike2 = this.bMidCollar.m_171324_("bMidCollarSpike2");
   private final ModelPart bMidCollarSpike3 = this.bMidCollar.m_171324_("bMidCollarSpike3");
   private final ModelPart bMidCollarSpike4 = this.bMidCollar.m_171324_("bMidCollarSpike4");
   private final ModelPart bMidCollarSpike5 = this.bMidCollar.m_171324_("bMidCollarSpike5");
   private final ModelPart bMidCollarSpike6 = this.bMidCollar.m_171324_("bMidCollarSpike6");
   private final ModelPart bMidCollarSpike7 = this.bMidCollar.m_171324_("bMidCollarSpike7");
   private final ModelPart bMidStump = this.bNeckMid.m_171324_("bMidStump");
   /**
    * m_6002_ walks from f_103493_ through bNeckMid to this part. This makes the middle head the
    * frame that method uses, and so it has to stay a child of bNeckMid.
    */
   private final ModelPart bMidHead = this.bNeckMid.m_171324_("bMidHead");
   private final ModelPart bMidMuzzle = this.bMidHead.m_171324_("bMidMuzzle");
   private final ModelPart bMidNose = this.bMidHead.m_171324_("bMidNose");
   private final ModelPart bMidEyeRight = this.bMidHead.m_171324_("bMidEyeRight");
   private final ModelPart bMidPupilRight = this.bMidEyeRight.m_171324_("bMidPupilRight");
   private final ModelPart bMidBrowRight = this.bMidHead.m_171324_("bMidBrowRight");
   private final ModelPart bMidEarRight = this.bMidHead.m_171324_("bMidEarRight");
   private final ModelPart bMidEarInRight = this.bMidEarRight.m_171324_("bMidEarInRight");
   private final ModelPart bMidCheekRight = this.bMidHead.m_171324_("bMidCheekRight");
   private final ModelPart bMidEyeLeft = this.bMidHead.m_171324_("bMidEyeLeft");
   private final ModelPart bMidPupilLeft = this.bMidEyeLeft.m_171324_("bMidPupilLeft");
   private final ModelPart bMidBrowLeft = this.bMidHead.m_171324_("bMidBrowLeft");
   private final ModelPart bMidEarLeft = this.bMidHead.m_171324_("bMidEarLeft");
   private final ModelPart bMidEarInLeft = this.bMidEarLeft.m_171324_("bMidEarInLeft");
   private final ModelPart bMidCheekLeft = this.bMidHead.m_171324_("bMidCheekLeft");
   private final ModelPart bMidFangs = this.bMidHead.m_171324_("bMidFangs");
   private final ModelPart bMidSaw = this.bMidHead.m_171324_("bMidSaw");
   /**
    * Every change m_6973_ adds to bMidJaw also moves its four children: the lower fangs, the saw,
    * the tongue and the tongue tip.
    */
   private final ModelPart bMidJaw = this.bMidHead.m_171324_("bMidJaw");
   private final ModelPart bMidJawFangs = this.bMidJaw.m_171324_("bMidJawFangs");
   private final ModelPart bMidJawSaw = this.bMidJaw.m_171324_("bMidJawSaw");
   private final ModelPart bMidTongue = this.bMidJaw.m_171324_("bMidTongue");
   private final ModelPart bMidTongueTip = this.bMidJaw.m_171324_("bMidTongueTip");
   /**
    * The left and right neck subtrees below repeat the middle one part for part. Only their parent
    * neck, the stump and collar heights, and a few rest poses differ.
    */
   private final ModelPart bNeckLeft = this.f_103493_.m_171324_("bNeckLeft");
   private final ModelPart bLeftRuff = this.bNeckLeft.m_171324_("bLeftRuff");
   private final ModelPart bLeftCollar = this.bNeckLeft.m_171324_("bLeftCollar");
   private final ModelPart bLeftCollarSpike0 = this.bLeftCollar.m_171324_("bLeftCollarSpike0");
   private final ModelPart bLeftCollarSpike1 = this.bLeftCollar.m_171324_("bLeftCollarSpike1");
   private final ModelPart bLeftCollarSpike2 = this.bLeftCollar.m_171324_("bLeftCollarSpike2");
   private final ModelPart bLeftCollarSpike3 = this.bLeftCollar.m_171324_("bLeftCollarSpike3");
   private final ModelPart bLeftCollarSpike4 = this.bLeftCollar.m_171324_("bLeftCollarSpike4");
   private final ModelPart bLeftCollarSpike5 = this.bLeftCollar.m_171324_("bLeftCollarSpike5");
   private final ModelPart bLeftCollarSpike6 = this.bLeftCollar.m_171324_("bLeftCollarSpike6");
   private final ModelPart bLeftCollarSpike7 = this.bLeftCollar.m_171324_("bLeftCollarSpike7");
   private final ModelPart bLeftStump = this.bNeckLeft.m_171324_("bLeftStump");
   private final ModelPart bLeftHead = this.bNeckLeft.m_171324_("bLeftHead");
   private final ModelPart bLeftMuzzle = this.bLeftHead.m_171324_("bLeftMuzzle");
   private final ModelPart bLeftNose = this.bLeftHead.m_171324_("bLeftNose");
   private final ModelPart bLeftEyeRight = this.bLeftHead.m_171324_("bLeftEyeRight");
   private final ModelPart bLeftPupilRight = this.bLeftEyeRight.m_171324_("bLeftPupilRight");
   private final ModelPart bLeftBrowRight = this.bLeftHead.m_171324_("bLeftBrowRight");
   private final ModelPart bLeftEarRight = this.bLeftHead.m_171324_("bLeftEarRight");
   private final ModelPart bLeftEarInRight = this.bLeftEarRight.m_171324_("bLeftEarInRight");
   private final ModelPart bLeftCheekRight = this.bLeftHead.m_171324_("bLeftCheekRight");
   private final ModelPart bLeftEyeLeft = this.bLeftHead.m_171324_("bLeftEyeLeft");
   private final ModelPart bLeftPupilLeft = this.bLeftEyeLeft.m_171324_("bLeftPupilLeft");
   private final ModelPart bLeftBrowLeft = this.bLeftHead.m_171324_("bLeftBrowLeft");
   private final ModelPart bLeftEarLeft = this.bLeftHead.m_171324_("bLeftEarLeft");
   private final ModelPart bLeftEarInLeft = this.bLeftEarLeft.m_171324_("bLeftEarInLeft");
   private final ModelPart bLeftCheekLeft = this.bLeftHead.m_171324_("bLeftCheekLeft");
   private final ModelPart bLeftFangs = this.bLeftHead.m_171324_("bLeftFangs");
   private final ModelPart bLeftSaw = this.bLeftHead.m_171324_("bLeftSaw");
   private final ModelPart bLeftJaw = this.bLeftHead.m_171324_("bLeftJaw");
   private final ModelPart bLeftJawFangs = this.bLeftJaw.m_171324_("bLeftJawFangs");
   private final ModelPart bLeftJawSaw = this.bLeftJaw.m_171324_("bLeftJawSaw");
   private final ModelPart bLeftTongue = this.bLeftJaw.m_171324_("bLeftTongue");
   private final ModelPart bLeftTongueTip = this.bLeftJaw.m_171324_("bLeftTongueTip");
   private final ModelPart bNeckRight = this.f_103493_.m_171324_("bNeckRight");
   private final ModelPart bRightRuff = this.bNeckRight.m_171324_("bRightRuff");
   private final ModelPart bRightCollar = this.bNeckRight.m_171324_("bRightCollar");
   private final ModelPart bRightCollarSpike0 = this.bRightCollar.m_171324_("bRightCollarSpike0");
   private final ModelPart bRightCollarSpike1 = this.bRightCollar.m_171324_("bRightCollarSpike1");
   private final ModelPart bRightCollarSpike2 = this.bRightCollar.m_171324_("bRightCollarSpike2");
   private final ModelPart bRightCollarSpike3 = this.bRightCollar.m_171324_("bRightCollarSpike3");
   private final ModelPart bRightCollarSpike4 = this.bRightCollar.m_171324_("bRightCollarSpike4");
   private final ModelPart bRightCollarSpike5 = this.bRightCollar.m_171324_("bRightCollarSpike5");
   private final ModelPart bRightCollarSpike6 = this.bRightCollar.m_171324_("bRightCollarSpike6");
   private final ModelPart bRightCollarSpike7 = this.bRightCollar.m_171324_("bRightCollarSpike7");
   private final ModelPart bRightStump = this.bNeckRight.m_171324_("bRightStump");
   private final ModelPart bRightHead = this.bNeckRight.m_171324_("bRightHead");
   private final ModelPart bRightMuzzle = this.bRightHead.m_171324_("bRightMuzzle");
   private final ModelPart bRightNose = this.bRightHead.m_171324_("bRightNose");
   private final ModelPart bRightEyeLeft = this.bRightHead.m_171324_("bRightEyeLeft");
   private final ModelPart bRightPupilLeft = this.bRightEyeLeft.m_171324_("bRightPupilLeft");
   private final ModelPart bRightBrowLeft = this.bRightHead.m_171324_("bRightBrowLeft");
   private final ModelPart bRightEarLeft = this.bRightHead.m_171324_("bRightEarLeft");
   private final ModelPart bRightEarInLeft = this.bRightEarLeft.m_171324_("bRightEarInLeft");
   private final ModelPart bRightCheekLeft = this.bRightHead.m_171324_("bRightCheekLeft");
   private final ModelPart bRightEyeRight = this.bRightHead.m_171324_("bRightEyeRight");
   private final ModelPart bRightPupilRight = this.bRightEyeRight.m_171324_("bRightPupilRight");
   private final ModelPart bRightBrowRight = this.bRightHead.m_171324_("bRightBrowRight");
   private final ModelPart bRightEarRight = this.bRightHead.m_171324_("bRightEarRight");
   private final ModelPart bRightEarInRight = this.bRightEarRight.m_171324_("bRightEarInRight");
   private final ModelPart bRightCheekRight = this.bRightHead.m_171324_("bRightCheekRight");
   private final ModelPart bRightFangs = this.bRightHead.m_171324_("bRightFangs");
   private final ModelPart bRightSaw = this.bRightHead.m_171324_("bRightSaw");
   private final ModelPart bRightJaw = this.bRightHead.m_171324_("bRightJaw");
   private final ModelPart bRightJawFangs = this.bRightJaw.m_171324_("bRightJawFangs");
   private final ModelPart bRightJawSaw = this.bRightJaw.m_171324_("bRightJawSaw");
   private final ModelPart bRightTongue = this.bRightJaw.m_171324_("bRightTongue");
   private final ModelPart bRightTongueTip = this.bRightJaw.m_171324_("bRightTongueTip");
   /**
    * The three tail segments are nested, so each one's roll in m_6973_ adds to the roll of the
    * segments above it.
    */
   private final ModelPart bTail = this.f_103493_.m_171324_("bTail");
   private final ModelPart bTail1 = this.bTail.m_171324_("bTail1");
   private final ModelPart bTail2 = this.bTail1.m_171324_("bTail2");
   /**
    * Looking up the paws ties each inherited leg field to a corner: f_170852_ holds the right hind
    * leg, f_170853_ the left hind, f_170854_ the right front and f_170855_ the left front. m_6973_
    * writes HR, HL, FR and FL to them in that pairing.
    */
   private final ModelPart bHindPawRight = this.f_170852_.m_171324_("bHindPawRight");
   private final ModelPart bHindClawRight = this.bHindPawRight.m_171324_("bHindClawRight");
   /**
    * m_6973_ sets f_104207_ on the four flame fields from whether AutoAwakenedForms.autoForm
    * returns a form. No other code here touches the flames.
    */
   private final ModelPart bHindFlameRight = this.bHindPawRight.m_171324_("bHindFlameRight");
   private final ModelPart bHindPawLeft = this.f_170853_.m_171324_("bHindPawLeft");
   private final ModelPart bHindClawLeft = this.bHindPawLeft.m_171324_("bHindClawLeft");
   private final ModelPart bHindFlameLeft = this.bHindPawLeft.m_171324_("bHindFlameLeft");
   private final ModelPart bFrontPawRight = this.f_170854_.m_171324_("bFrontPawRight");
   private final ModelPart bFrontClawRight = this.bFrontPawRight.m_171324_("bFrontClawRight");
   private final ModelPart bFrontFlameRight = this.bFrontPawRight.m_171324_("bFrontFlameRight");
   private final ModelPart bFrontPawLeft = this.f_170855_.m_171324_("bFrontPawLeft");
   private final ModelPart bFrontClawLeft = this.bFrontPawLeft.m_171324_("bFrontClawLeft");
   private final ModelPart bFrontFlameLeft = this.bFrontPawLeft.m_171324_("bFrontFlameLeft");

   /**
    * The part fields are filled by their initializers only after this super call returns. root
    * must therefore hold the full named tree from createBodyLayer, with every child under the same
    * parent as declared there.
    */
   public InuInuCerberusWalkModel(ModelPart root) {
      super(root);
   }

   /**
    * Starts from QuadrupedModel's mesh and adds parts under the root-level names "head", "body"
    * and the four leg names. Every later part hangs from "body" or from a leg, and its name is the
    * exact string a field initializer looks up. Neighbouring cubes mostly get slightly different
    * inflation values, cycling from 0.002 to 0.02 in steps of 0.0015, so faces that overlap do not
    * sit at exactly the same position.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
      PartDefinition partdefinition = meshdefinition.m_171576_();
      // The root-level "head" part gets an empty cube list and no children, so it contributes no
      // geometry. All three drawn heads are built under the neck parts of "body".
      PartDefinition head = partdefinition.m_171599_(
         "head",
         CubeListBuilder.m_171558_(),
         PartPose.m_171419_(0.0F, -5.875F, -11.75F)
      );
      // Two boxes make up the torso. The first is 17 wide and spans z -11 to 0. The second,
      // narrower box (13 wide) spans z -1 to 11. The necks attach at the front and the tail at z
      // 10.
      PartDefinition body = partdefinition.m_171599_(
         "body",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 0)
            .m_171488_(-8.5F, 2.0F, -11.0F, 17.0F, 12.5F, 11.0F, new CubeDeformation(0.0035F))
            .m_171514_(56, 0)
            .m_171488_(-6.5F, 5.0F, -1.0F, 13.0F, 8.5F, 12.0F, new CubeDeformation(0.005F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bChestFur = body.m_171599_(
         "bChestFur",
         CubeListBuilder.m_171558_()
            .m_171514_(112, 55)
            .m_171488_(-7.0F, 4.0F, -12.0F, 14.0F, 7.5F, 1.5F, new CubeDeformation(0.0065F))
            .m_171514_(168, 82)
            .m_171488_(-5.0F, 11.5F, -11.75F, 10.0F, 2.5F, 1.25F, new CubeDeformation(0.008F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The middle neck sits on the centre line with a rest value of 0.3491 in the first angle
      // slot and is 12 tall, against 9.5 for the side necks. Its collar (-8.4) and head (-11)
      // offsets are each 2.5 higher than the side necks' -5.9 and -8.5, which matches the extra
      // 2.5 of neck length.
      PartDefinition bNeckMid = body.m_171599_(
         "bNeckMid",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 24)
            .m_171488_(-3.0F, -11.0F, -3.0F, 6.0F, 12.0F, 6.0F, new CubeDeformation(0.0095F)),
         PartPose.m_171423_(0.0F, 4.5F, -8.0F, 0.3491F, 0.0F, 0.0F)
      );
      // The ruff is two stacked boxes wider than the 6-wide neck (7.5 and 9), placed near the
      // neck's base between y -6.75 and 0.5.
      PartDefinition bMidRuff = bNeckMid.m_171599_(
         "bMidRuff",
         CubeListBuilder.m_171558_()
            .m_171514_(108, 42)
            .m_171488_(-3.75F, -6.75F, -3.75F, 7.5F, 3.125F, 7.5F, new CubeDeformation(0.011F))
            .m_171514_(122, 24)
            .m_171488_(-4.5F, -4.375F, -4.375F, 9.0F, 4.875F, 8.75F, new CubeDeformation(0.0125F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The collar sits 8.4 up the neck. m_6973_ shows it only while the middle head is present
      // and turns it with spikedCollars progress, carrying the eight spikes with it.
      PartDefinition bMidCollar = bNeckMid.m_171599_(
         "bMidCollar",
         CubeListBuilder.m_171558_()
            .m_171514_(226, 42)
            .m_171488_(-3.75F, -0.875F, -3.75F, 7.5F, 1.75F, 7.5F, new CubeDeformation(0.014F)),
         PartPose.m_171419_(0.0F, -8.4F, 0.0F)
      );
      // The eight spikes differ only in texture offset, inflation and turn, and the turn grows by
      // 0.7854 from one spike to the next, from 0 to 5.4978. Even-numbered spikes start at z 3.375
      // with a 1.125 tip. Odd-numbered spikes start further out at 4.5 with a 1.25 tip, so long
      // and short spikes alternate around the collar.
      PartDefinition bMidCollarSpike0 = bMidCollar.m_171599_(
         "bMidCollarSpike0",
         CubeListBuilder.m_171558_()
            .m_171514_(239, 82)
            .m_171488_(-0.625F, -0.625F, 3.375F, 1.25F, 1.25F, 1.875F, new CubeDeformation(0.0155F))
            .m_171514_(49, 91)
            .m_171488_(-0.25F, -0.25F, 5.25F, 0.5F, 0.5F, 1.125F, new CubeDeformation(0.017F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bMidCollarSpike1 = bMidCollar.m_171599_(
         "bMidCollarSpike1",
         CubeListBuilder.m_171558_()
            .m_171514_(139, 87)
            .m_171488_(-0.625F, -0.625F, 4.5F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0185F))
            .m_171514_(53, 91)
            .m_171488_(-0.25F, -0.25F, 6.25F, 0.5F, 0.5F, 1.25F, new CubeDeformation(0.02F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F)
      );
      PartDefinition bMidCollarSpike2 = bMidCollar.m_171599_(
         "bMidCollarSpike2",
         CubeListBuilder.m_171558_()
            .m_171514_(246, 82)
            .m_171488_(-0.625F, -0.625F, 3.375F, 1.25F, 1.25F, 1.875F, new CubeDeformation(0.002F))
            .m_171514_(57, 91)
            .m_171488_(-0.25F, -0.25F, 5.25F, 0.5F, 0.5F, 1.125F, new CubeDeformation(0.0035F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F)
      );
      PartDefinition bMidCollarSpike3 = bMidCollar.m_171599_(
         "bMidCollarSpike3",
         CubeListBuilder.m_171558_()
            .m_171514_(145, 87)
            .m_171488_(-0.625F, -0.625F, 4.5F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.005F))
            .m_171514_(61, 91)
            .m_171488_(-0.25F, -0.25F, 6.25F, 0.5F, 0.5F, 1.25F, new CubeDeformation(0.0065F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F)
      );
      PartDefinition bMidCollarSpike4 = bMidCollar.m_171599_(
         "bMidCollarSpike4",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 87)
            .m_171488_(-0.625F, -0.625F, 3.375F, 1.25F, 1.25F, 1.875F, new CubeDeformation(0.008F))
            .m_171514_(65, 91)
            .m_171488_(-0.25F, -0.25F, 5.25F, 0.5F, 0.5F, 1.125F, new CubeDeformation(0.0095F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.1416F, 0.0F)
      );
      PartDefinition bMidCollarSpike5 = bMidCollar.m_171599_(
         "bMidCollarSpike5",
         CubeListBuilder.m_171558_()
            .m_171514_(151, 87)
            .m_171488_(-0.625F, -0.625F, 4.5F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.011F))
            .m_171514_(69, 91)
            .m_171488_(-0.25F, -0.25F, 6.25F, 0.5F, 0.5F, 1.25F, new CubeDeformation(0.0125F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.927F, 0.0F)
      );
      PartDefinition bMidCollarSpike6 = bMidCollar.m_171599_(
         "bMidCollarSpike6",
         CubeListBuilder.m_171558_()
            .m_171514_(7, 87)
            .m_171488_(-0.625F, -0.625F, 3.375F, 1.25F, 1.25F, 1.875F, new CubeDeformation(0.014F))
            .m_171514_(73, 91)
            .m_171488_(-0.25F, -0.25F, 5.25F, 0.5F, 0.5F, 1.125F, new CubeDeformation(0.0155F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 4.7124F, 0.0F)
      );
      PartDefinition bMidCollarSpike7 = bMidCollar.m_171599_(
         "bMidCollarSpike7",
         CubeListBuilder.m_171558_()
            .m_171514_(157, 87)
            .m_171488_(-0.625F, -0.625F, 4.5F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.017F))
            .m_171514_(77, 91)
            .m_171488_(-0.25F, -0.25F, 6.25F, 0.5F, 0.5F, 1.25F, new CubeDeformation(0.0185F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 5.4978F, 0.0F)
      );
      // The stump is two flat plates 0.5 thick, at y -11.25 and -10.875. That puts them at the top
      // of the neck where bMidHead attaches at -11. m_6973_ shows them only while headMidAway is
      // set.
      PartDefinition bMidStump = bNeckMid.m_171599_(
         "bMidStump",
         CubeListBuilder.m_171558_()
            .m_171514_(117, 74)
            .m_171488_(-2.625F, -11.25F, -2.625F, 5.25F, 0.5F, 5.25F, new CubeDeformation(0.02F))
            .m_171514_(39, 74)
            .m_171488_(-3.25F, -10.875F, -3.25F, 6.5F, 0.5F, 6.5F, new CubeDeformation(0.002F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The head attaches at the neck's top. Its rest value of -0.4189 in the first angle slot
      // against the neck's 0.3491 leaves a net -0.0698 relative to the body. The side heads pair
      // -0.5934 with their necks' 0.6632 in the same slot, for a net +0.0698.
      PartDefinition bMidHead = bNeckMid.m_171599_(
         "bMidHead",
         CubeListBuilder.m_171558_()
            .m_171514_(158, 24)
            .m_171488_(-3.5F, -5.0F, -6.0F, 7.0F, 6.0F, 6.5F, new CubeDeformation(0.0035F)),
         PartPose.m_171423_(0.0F, -11.0F, 0.0F, -0.4189F, 0.0F, 0.0F)
      );
      // The muzzle reaches from z -6 to -11.5 in front of the head box. A wider 4.75 bridge sits
      // over it at z -8. The nose, fangs and saw below all line up with this length.
      PartDefinition bMidMuzzle = bMidHead.m_171599_(
         "bMidMuzzle",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 65)
            .m_171488_(-2.0F, -2.625F, -11.5F, 4.0F, 3.25F, 5.5F, new CubeDeformation(0.005F))
            .m_171514_(228, 74)
            .m_171488_(-2.375F, -1.375F, -8.0F, 4.75F, 2.0F, 2.375F, new CubeDeformation(0.0065F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bMidNose = bMidHead.m_171599_(
         "bMidNose",
         CubeListBuilder.m_171558_()
            .m_171514_(34, 91)
            .m_171488_(-0.875F, -2.875F, -11.75F, 1.75F, 0.875F, 0.75F, new CubeDeformation(0.008F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Each pupil is a child of its eye and both carry a zero pose. The pupil cube is offset
      // 0.125 further forward than the eye (z -6.25 against -6.125), so it stands slightly proud
      // of the eye.
      PartDefinition bMidEyeRight = bMidHead.m_171599_(
         "bMidEyeRight",
         CubeListBuilder.m_171558_()
            .m_171514_(81, 91)
            .m_171488_(-2.875F, -3.75F, -6.125F, 1.375F, 1.0F, 0.5F, new CubeDeformation(0.0095F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bMidPupilRight = bMidEyeRight.m_171599_(
         "bMidPupilRight",
         CubeListBuilder.m_171558_()
            .m_171514_(229, 91)
            .m_171488_(-2.375F, -3.625F, -6.25F, 0.5F, 0.875F, 0.625F, new CubeDeformation(0.011F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The two brows mirror each other. Their x offsets are -0.75 and 0.75, their third angle
      // values are 0.4538 and -0.4538, and their boxes extend from x 0 in opposite directions.
      PartDefinition bMidBrowRight = bMidHead.m_171599_(
         "bMidBrowRight",
         CubeListBuilder.m_171558_()
            .m_171514_(85, 87)
            .m_171488_(-3.25F, -1.0F, -0.75F, 3.25F, 1.0F, 1.25F, new CubeDeformation(0.0125F)),
         PartPose.m_171423_(-0.75F, -2.85F, -6.0F, 0.0F, 0.0F, 0.4538F)
      );
      // Each ear stacks three boxes that narrow upward: 2.75, then 2.0, then 1.0 wide. The left
      // ear's pose mirrors this one by flipping the sign of x and of the second and third angle
      // values. m_6973_ adds to both ears' first angle slot during crawl and leap.
      PartDefinition bMidEarRight = bMidHead.m_171599_(
         "bMidEarRight",
         CubeListBuilder.m_171558_()
            .m_171514_(191, 82)
            .m_171488_(-1.375F, -1.625F, -0.5F, 2.75F, 2.25F, 1.0F, new CubeDeformation(0.014F))
            .m_171514_(163, 87)
            .m_171488_(-1.0F, -2.75F, -0.5F, 2.0F, 1.125F, 1.0F, new CubeDeformation(0.0155F))
            .m_171514_(85, 91)
            .m_171488_(-0.5F, -3.75F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.017F)),
         PartPose.m_171423_(-2.4F, -4.6F, -1.2F, -0.1396F, 0.2094F, -0.2094F)
      );
      PartDefinition bMidEarInRight = bMidEarRight.m_171599_(
         "bMidEarInRight",
         CubeListBuilder.m_171558_()
            .m_171514_(89, 91)
            .m_171488_(-0.75F, -1.875F, -0.75F, 1.5F, 1.625F, 0.25F, new CubeDeformation(0.0185F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bMidCheekRight = bMidHead.m_171599_(
         "bMidCheekRight",
         CubeListBuilder.m_171558_()
            .m_171514_(222, 65)
            .m_171488_(-4.25F, -2.25F, -3.625F, 1.125F, 4.0F, 3.875F, new CubeDeformation(0.02F))
            .m_171514_(138, 82)
            .m_171488_(-3.875F, -0.25F, -2.375F, 0.75F, 3.0F, 1.75F, new CubeDeformation(0.002F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bMidEyeLeft = bMidHead.m_171599_(
         "bMidEyeLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(93, 91)
            .m_171488_(1.5F, -3.75F, -6.125F, 1.375F, 1.0F, 0.5F, new CubeDeformation(0.0035F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bMidPupilLeft = bMidEyeLeft.m_171599_(
         "bMidPupilLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(232, 91)
            .m_171488_(1.875F, -3.625F, -6.25F, 0.5F, 0.875F, 0.625F, new CubeDeformation(0.005F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bMidBrowLeft = bMidHead.m_171599_(
         "bMidBrowLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(94, 87)
            .m_171488_(0.0F, -1.0F, -0.75F, 3.25F, 1.0F, 1.25F, new CubeDeformation(0.0065F)),
         PartPose.m_171423_(0.75F, -2.85F, -6.0F, 0.0F, 0.0F, -0.4538F)
      );
      PartDefinition bMidEarLeft = bMidHead.m_171599_(
         "bMidEarLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(199, 82)
            .m_171488_(-1.375F, -1.625F, -0.5F, 2.75F, 2.25F, 1.0F, new CubeDeformation(0.008F))
            .m_171514_(169, 87)
            .m_171488_(-1.0F, -2.75F, -0.5F, 2.0F, 1.125F, 1.0F, new CubeDeformation(0.0095F))
            .m_171514_(97, 91)
            .m_171488_(-0.5F, -3.75F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.011F)),
         PartPose.m_171423_(2.4F, -4.6F, -1.2F, -0.1396F, -0.2094F, 0.2094F)
      );
      PartDefinition bMidEarInLeft = bMidEarLeft.m_171599_(
         "bMidEarInLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(101, 91)
            .m_171488_(-0.75F, -1.875F, -0.75F, 1.5F, 1.625F, 0.25F, new CubeDeformation(0.0125F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bMidCheekLeft = bMidHead.m_171599_(
         "bMidCheekLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(232, 65)
            .m_171488_(3.125F, -2.25F, -3.625F, 1.125F, 4.0F, 3.875F, new CubeDeformation(0.014F))
            .m_171514_(143, 82)
            .m_171488_(3.125F, -0.25F, -2.375F, 0.75F, 3.0F, 1.75F, new CubeDeformation(0.0155F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The two upper fangs hang 1.75 down from y 0.375 at the muzzle's front corners (x -2 and
      // 1.5). The saw strips behind them run back from z -10.5 along both sides, and a cross piece
      // sits at z -11.5.
      PartDefinition bMidFangs = bMidHead.m_171599_(
         "bMidFangs",
         CubeListBuilder.m_171558_()
            .m_171514_(247, 87)
            .m_171488_(-2.0F, 0.375F, -11.25F, 0.5F, 1.75F, 0.5F, new CubeDeformation(0.017F))
            .m_171514_(249, 87)
            .m_171488_(1.5F, 0.375F, -11.25F, 0.5F, 1.75F, 0.5F, new CubeDeformation(0.0185F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bMidSaw = bMidHead.m_171599_(
         "bMidSaw",
         CubeListBuilder.m_171558_()
            .m_171514_(30, 82)
            .m_171488_(-2.0F, 0.375F, -10.5F, 0.25F, 0.875F, 4.125F, new CubeDeformation(0.02F))
            .m_171514_(39, 82)
            .m_171488_(1.75F, 0.375F, -10.5F, 0.25F, 0.875F, 4.125F, new CubeDeformation(0.002F))
            .m_171514_(16, 91)
            .m_171488_(-1.25F, 0.375F, -11.5F, 2.5F, 0.875F, 0.25F, new CubeDeformation(0.0035F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The jaw hinges 0.6 below and 5 forward of the head's origin, with a rest value of 0.3491.
      // In m_6973_ a full hitM subtracts exactly 0.3491, so the jaw's total value in that slot
      // comes to zero. The side jaws rest at 0.4538 and are brought back the same way by -0.4538
      // times hit.
      PartDefinition bMidJaw = bMidHead.m_171599_(
         "bMidJaw",
         CubeListBuilder.m_171558_()
            .m_171514_(162, 65)
            .m_171488_(-1.75F, 0.0F, -6.375F, 3.5F, 1.25F, 6.375F, new CubeDeformation(0.005F)),
         PartPose.m_171423_(0.0F, 0.6F, -5.0F, 0.3491F, 0.0F, 0.0F)
      );
      PartDefinition bMidJawFangs = bMidJaw.m_171599_(
         "bMidJawFangs",
         CubeListBuilder.m_171558_()
            .m_171514_(251, 87)
            .m_171488_(-1.625F, -1.625F, -6.25F, 0.5F, 1.875F, 0.375F, new CubeDeformation(0.0065F))
            .m_171514_(253, 87)
            .m_171488_(1.125F, -1.625F, -6.25F, 0.5F, 1.875F, 0.375F, new CubeDeformation(0.008F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bMidJawSaw = bMidJaw.m_171599_(
         "bMidJawSaw",
         CubeListBuilder.m_171558_()
            .m_171514_(48, 82)
            .m_171488_(-1.625F, -0.75F, -5.625F, 0.125F, 1.0F, 4.0F, new CubeDeformation(0.0095F))
            .m_171514_(57, 82)
            .m_171488_(1.5F, -0.75F, -5.625F, 0.125F, 1.0F, 4.0F, new CubeDeformation(0.011F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bMidTongue = bMidJaw.m_171599_(
         "bMidTongue",
         CubeListBuilder.m_171558_()
            .m_171514_(180, 74)
            .m_171488_(-1.0F, -0.375F, -6.625F, 2.0F, 0.375F, 5.625F, new CubeDeformation(0.0125F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The tongue tip hangs from the jaw's front edge in three narrowing pieces (2.0, 1.5, 1.0
      // wide) stacked downward to y 4.375. Its rest third-angle value is 0.1745 here, -0.2443 on
      // the left head and 0.2443 on the right, where its x offset is -0.3 instead of 0.3.
      PartDefinition bMidTongueTip = bMidJaw.m_171599_(
         "bMidTongueTip",
         CubeListBuilder.m_171558_()
            .m_171514_(70, 87)
            .m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 2.625F, 0.5F, new CubeDeformation(0.014F))
            .m_171514_(105, 91)
            .m_171488_(-0.75F, 2.625F, -0.5F, 1.5F, 1.125F, 0.5F, new CubeDeformation(0.0155F))
            .m_171514_(27, 94)
            .m_171488_(-0.5F, 3.75F, -0.5F, 1.0F, 0.625F, 0.375F, new CubeDeformation(0.017F)),
         PartPose.m_171423_(0.3F, -0.35F, -6.4F, 0.0F, 0.0F, 0.1745F)
      );
      // The left neck is mounted 7 to the side and 2 lower (y 6) than the middle neck. It combines
      // 0.6632 in the first angle slot with -0.5934 in the second. The right neck mirrors it with
      // x -7 and +0.5934.
      PartDefinition bNeckLeft = body.m_171599_(
         "bNeckLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(24, 24)
            .m_171488_(-3.0F, -8.5F, -3.0F, 6.0F, 9.5F, 6.0F, new CubeDeformation(0.0185F)),
         PartPose.m_171423_(7.0F, 6.0F, -8.5F, 0.6632F, -0.5934F, 0.0F)
      );
      PartDefinition bLeftRuff = bNeckLeft.m_171599_(
         "bLeftRuff",
         CubeListBuilder.m_171558_()
            .m_171514_(138, 42)
            .m_171488_(-3.75F, -4.25F, -3.75F, 7.5F, 3.125F, 7.5F, new CubeDeformation(0.02F))
            .m_171514_(36, 42)
            .m_171488_(-4.5F, -1.875F, -4.375F, 9.0F, 2.375F, 8.75F, new CubeDeformation(0.002F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The side collars sit 5.9 up their shorter necks, which is the same distance below the head
      // offset as the middle collar's 8.4 is below -11.
      PartDefinition bLeftCollar = bNeckLeft.m_171599_(
         "bLeftCollar",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 55)
            .m_171488_(-3.75F, -0.875F, -3.75F, 7.5F, 1.75F, 7.5F, new CubeDeformation(0.0035F)),
         PartPose.m_171419_(0.0F, -5.9F, 0.0F)
      );
      // These spikes repeat the middle collar's pattern and the same positive turns.
      PartDefinition bLeftCollarSpike0 = bLeftCollar.m_171599_(
         "bLeftCollarSpike0",
         CubeListBuilder.m_171558_()
            .m_171514_(14, 87)
            .m_171488_(-0.625F, -0.625F, 3.375F, 1.25F, 1.25F, 1.875F, new CubeDeformation(0.005F))
            .m_171514_(109, 91)
            .m_171488_(-0.25F, -0.25F, 5.25F, 0.5F, 0.5F, 1.125F, new CubeDeformation(0.0065F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftCollarSpike1 = bLeftCollar.m_171599_(
         "bLeftCollarSpike1",
         CubeListBuilder.m_171558_()
            .m_171514_(175, 87)
            .m_171488_(-0.625F, -0.625F, 4.5F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.008F))
            .m_171514_(113, 91)
            .m_171488_(-0.25F, -0.25F, 6.25F, 0.5F, 0.5F, 1.25F, new CubeDeformation(0.0095F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F)
      );
      PartDefinition bLeftCollarSpike2 = bLeftCollar.m_171599_(
         "bLeftCollarSpike2",
         CubeListBuilder.m_171558_()
            .m_171514_(21, 87)
            .m_171488_(-0.625F, -0.625F, 3.375F, 1.25F, 1.25F, 1.875F, new CubeDeformation(0.011F))
            .m_171514_(117, 91)
            .m_171488_(-0.25F, -0.25F, 5.25F, 0.5F, 0.5F, 1.125F, new CubeDeformation(0.0125F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F)
      );
      PartDefinition bLeftCollarSpike3 = bLeftCollar.m_171599_(
         "bLeftCollarSpike3",
         CubeListBuilder.m_171558_()
            .m_171514_(181, 87)
            .m_171488_(-0.625F, -0.625F, 4.5F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.014F))
            .m_171514_(121, 91)
            .m_171488_(-0.25F, -0.25F, 6.25F, 0.5F, 0.5F, 1.25F, new CubeDeformation(0.0155F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F)
      );
      PartDefinition bLeftCollarSpike4 = bLeftCollar.m_171599_(
         "bLeftCollarSpike4",
         CubeListBuilder.m_171558_()
            .m_171514_(28, 87)
            .m_171488_(-0.625F, -0.625F, 3.375F, 1.25F, 1.25F, 1.875F, new CubeDeformation(0.017F))
            .m_171514_(125, 91)
            .m_171488_(-0.25F, -0.25F, 5.25F, 0.5F, 0.5F, 1.125F, new CubeDeformation(0.0185F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.1416F, 0.0F)
      );
      PartDefinition bLeftCollarSpike5 = bLeftCollar.m_171599_(
         "bLeftCollarSpike5",
         CubeListBuilder.m_171558_()
            .m_171514_(187, 87)
            .m_171488_(-0.625F, -0.625F, 4.5F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.02F))
            .m_171514_(129, 91)
            .m_171488_(-0.25F, -0.25F, 6.25F, 0.5F, 0.5F, 1.25F, new CubeDeformation(0.002F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.927F, 0.0F)
      );
      PartDefinition bLeftCollarSpike6 = bLeftCollar.m_171599_(
         "bLeftCollarSpike6",
         CubeListBuilder.m_171558_()
            .m_171514_(35, 87)
            .m_171488_(-0.625F, -0.625F, 3.375F, 1.25F, 1.25F, 1.875F, new CubeDeformation(0.0035F))
            .m_171514_(133, 91)
            .m_171488_(-0.25F, -0.25F, 5.25F, 0.5F, 0.5F, 1.125F, new CubeDeformation(0.005F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 4.7124F, 0.0F)
      );
      PartDefinition bLeftCollarSpike7 = bLeftCollar.m_171599_(
         "bLeftCollarSpike7",
         CubeListBuilder.m_171558_()
            .m_171514_(193, 87)
            .m_171488_(-0.625F, -0.625F, 4.5F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0065F))
            .m_171514_(137, 91)
            .m_171488_(-0.25F, -0.25F, 6.25F, 0.5F, 0.5F, 1.25F, new CubeDeformation(0.008F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 5.4978F, 0.0F)
      );
      // The side stumps sit at y -8.75 and -8.375, around the side heads' attach point at -8.5,
      // the same as the middle stump sits around -11.
      PartDefinition bLeftStump = bNeckLeft.m_171599_(
         "bLeftStump",
         CubeListBuilder.m_171558_()
            .m_171514_(138, 74)
            .m_171488_(-2.625F, -8.75F, -2.625F, 5.25F, 0.5F, 5.25F, new CubeDeformation(0.0095F))
            .m_171514_(65, 74)
            .m_171488_(-3.25F, -8.375F, -3.25F, 6.5F, 0.5F, 6.5F, new CubeDeformation(0.011F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The side heads rest at -0.5934 in the first angle slot. With the neck's 0.6632 and -0.5934
      // that is the slightly raised net tilt noted at the middle head.
      PartDefinition bLeftHead = bNeckLeft.m_171599_(
         "bLeftHead",
         CubeListBuilder.m_171558_()
            .m_171514_(185, 24)
            .m_171488_(-3.5F, -5.0F, -6.0F, 7.0F, 6.0F, 6.5F, new CubeDeformation(0.0125F)),
         PartPose.m_171423_(0.0F, -8.5F, 0.0F, -0.5934F, 0.0F, 0.0F)
      );
      PartDefinition bLeftMuzzle = bLeftHead.m_171599_(
         "bLeftMuzzle",
         CubeListBuilder.m_171558_()
            .m_171514_(19, 65)
            .m_171488_(-2.0F, -2.625F, -11.5F, 4.0F, 3.25F, 5.5F, new CubeDeformation(0.014F))
            .m_171514_(0, 82)
            .m_171488_(-2.375F, -1.375F, -8.0F, 4.75F, 2.0F, 2.375F, new CubeDeformation(0.0155F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftNose = bLeftHead.m_171599_(
         "bLeftNose",
         CubeListBuilder.m_171558_()
            .m_171514_(39, 91)
            .m_171488_(-0.875F, -2.875F, -11.75F, 1.75F, 0.875F, 0.75F, new CubeDeformation(0.017F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftEyeRight = bLeftHead.m_171599_(
         "bLeftEyeRight",
         CubeListBuilder.m_171558_()
            .m_171514_(141, 91)
            .m_171488_(-2.875F, -3.75F, -6.125F, 1.375F, 1.0F, 0.5F, new CubeDeformation(0.0185F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftPupilRight = bLeftEyeRight.m_171599_(
         "bLeftPupilRight",
         CubeListBuilder.m_171558_()
            .m_171514_(235, 91)
            .m_171488_(-2.375F, -3.625F, -6.25F, 0.5F, 0.875F, 0.625F, new CubeDeformation(0.02F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftBrowRight = bLeftHead.m_171599_(
         "bLeftBrowRight",
         CubeListBuilder.m_171558_()
            .m_171514_(103, 87)
            .m_171488_(-3.25F, -1.0F, -0.75F, 3.25F, 1.0F, 1.25F, new CubeDeformation(0.002F)),
         PartPose.m_171423_(-0.75F, -2.85F, -6.0F, 0.0F, 0.0F, 0.4538F)
      );
      PartDefinition bLeftEarRight = bLeftHead.m_171599_(
         "bLeftEarRight",
         CubeListBuilder.m_171558_()
            .m_171514_(207, 82)
            .m_171488_(-1.375F, -1.625F, -0.5F, 2.75F, 2.25F, 1.0F, new CubeDeformation(0.0035F))
            .m_171514_(199, 87)
            .m_171488_(-1.0F, -2.75F, -0.5F, 2.0F, 1.125F, 1.0F, new CubeDeformation(0.005F))
            .m_171514_(145, 91)
            .m_171488_(-0.5F, -3.75F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0065F)),
         PartPose.m_171423_(-2.4F, -4.6F, -1.2F, -0.1396F, 0.2094F, -0.2094F)
      );
      PartDefinition bLeftEarInRight = bLeftEarRight.m_171599_(
         "bLeftEarInRight",
         CubeListBuilder.m_171558_()
            .m_171514_(149, 91)
            .m_171488_(-0.75F, -1.875F, -0.75F, 1.5F, 1.625F, 0.25F, new CubeDeformation(0.008F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftCheekRight = bLeftHead.m_171599_(
         "bLeftCheekRight",
         CubeListBuilder.m_171558_()
            .m_171514_(242, 65)
            .m_171488_(-4.25F, -2.25F, -3.625F, 1.125F, 4.0F, 3.875F, new CubeDeformation(0.0095F))
            .m_171514_(148, 82)
            .m_171488_(-3.875F, -0.25F, -2.375F, 0.75F, 3.0F, 1.75F, new CubeDeformation(0.011F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftEyeLeft = bLeftHead.m_171599_(
         "bLeftEyeLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(153, 91)
            .m_171488_(1.5F, -3.75F, -6.125F, 1.375F, 1.0F, 0.5F, new CubeDeformation(0.0125F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftPupilLeft = bLeftEyeLeft.m_171599_(
         "bLeftPupilLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(238, 91)
            .m_171488_(1.875F, -3.625F, -6.25F, 0.5F, 0.875F, 0.625F, new CubeDeformation(0.014F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftBrowLeft = bLeftHead.m_171599_(
         "bLeftBrowLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(112, 87)
            .m_171488_(0.0F, -1.0F, -0.75F, 3.25F, 1.0F, 1.25F, new CubeDeformation(0.0155F)),
         PartPose.m_171423_(0.75F, -2.85F, -6.0F, 0.0F, 0.0F, -0.4538F)
      );
      PartDefinition bLeftEarLeft = bLeftHead.m_171599_(
         "bLeftEarLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(215, 82)
            .m_171488_(-1.375F, -1.625F, -0.5F, 2.75F, 2.25F, 1.0F, new CubeDeformation(0.017F))
            .m_171514_(205, 87)
            .m_171488_(-1.0F, -2.75F, -0.5F, 2.0F, 1.125F, 1.0F, new CubeDeformation(0.0185F))
            .m_171514_(157, 91)
            .m_171488_(-0.5F, -3.75F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.02F)),
         PartPose.m_171423_(2.4F, -4.6F, -1.2F, -0.1396F, -0.2094F, 0.2094F)
      );
      PartDefinition bLeftEarInLeft = bLeftEarLeft.m_171599_(
         "bLeftEarInLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(161, 91)
            .m_171488_(-0.75F, -1.875F, -0.75F, 1.5F, 1.625F, 0.25F, new CubeDeformation(0.002F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftCheekLeft = bLeftHead.m_171599_(
         "bLeftCheekLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 74)
            .m_171488_(3.125F, -2.25F, -3.625F, 1.125F, 4.0F, 3.875F, new CubeDeformation(0.0035F))
            .m_171514_(153, 82)
            .m_171488_(3.125F, -0.25F, -2.375F, 0.75F, 3.0F, 1.75F, new CubeDeformation(0.005F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftFangs = bLeftHead.m_171599_(
         "bLeftFangs",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 91)
            .m_171488_(-2.0F, 0.375F, -11.25F, 0.5F, 1.75F, 0.5F, new CubeDeformation(0.0065F))
            .m_171514_(2, 91)
            .m_171488_(1.5F, 0.375F, -11.25F, 0.5F, 1.75F, 0.5F, new CubeDeformation(0.008F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftSaw = bLeftHead.m_171599_(
         "bLeftSaw",
         CubeListBuilder.m_171558_()
            .m_171514_(66, 82)
            .m_171488_(-2.0F, 0.375F, -10.5F, 0.25F, 0.875F, 4.125F, new CubeDeformation(0.0095F))
            .m_171514_(75, 82)
            .m_171488_(1.75F, 0.375F, -10.5F, 0.25F, 0.875F, 4.125F, new CubeDeformation(0.011F))
            .m_171514_(22, 91)
            .m_171488_(-1.25F, 0.375F, -11.5F, 2.5F, 0.875F, 0.25F, new CubeDeformation(0.0125F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The side jaws rest further open than the middle jaw, at 0.4538 against 0.3491. m_6973_
      // uses -0.4538 times hitL or hitR so that a full hit brings exactly this value back to zero.
      PartDefinition bLeftJaw = bLeftHead.m_171599_(
         "bLeftJaw",
         CubeListBuilder.m_171558_()
            .m_171514_(182, 65)
            .m_171488_(-1.75F, 0.0F, -6.375F, 3.5F, 1.25F, 6.375F, new CubeDeformation(0.014F)),
         PartPose.m_171423_(0.0F, 0.6F, -5.0F, 0.4538F, 0.0F, 0.0F)
      );
      PartDefinition bLeftJawFangs = bLeftJaw.m_171599_(
         "bLeftJawFangs",
         CubeListBuilder.m_171558_()
            .m_171514_(4, 91)
            .m_171488_(-1.625F, -1.625F, -6.25F, 0.5F, 1.875F, 0.375F, new CubeDeformation(0.0155F))
            .m_171514_(6, 91)
            .m_171488_(1.125F, -1.625F, -6.25F, 0.5F, 1.875F, 0.375F, new CubeDeformation(0.017F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftJawSaw = bLeftJaw.m_171599_(
         "bLeftJawSaw",
         CubeListBuilder.m_171558_()
            .m_171514_(84, 82)
            .m_171488_(-1.625F, -0.75F, -5.625F, 0.125F, 1.0F, 4.0F, new CubeDeformation(0.0185F))
            .m_171514_(93, 82)
            .m_171488_(1.5F, -0.75F, -5.625F, 0.125F, 1.0F, 4.0F, new CubeDeformation(0.02F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bLeftTongue = bLeftJaw.m_171599_(
         "bLeftTongue",
         CubeListBuilder.m_171558_()
            .m_171514_(196, 74)
            .m_171488_(-1.0F, -0.375F, -6.625F, 2.0F, 0.375F, 5.625F, new CubeDeformation(0.002F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // This tongue tip's third angle value is -0.2443, while the right head uses +0.2443 with its
      // x offset negated, so the two side tongues hang toward opposite sides.
      PartDefinition bLeftTongueTip = bLeftJaw.m_171599_(
         "bLeftTongueTip",
         CubeListBuilder.m_171558_()
            .m_171514_(75, 87)
            .m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 2.625F, 0.5F, new CubeDeformation(0.0035F))
            .m_171514_(165, 91)
            .m_171488_(-0.75F, 2.625F, -0.5F, 1.5F, 1.125F, 0.5F, new CubeDeformation(0.005F))
            .m_171514_(30, 94)
            .m_171488_(-0.5F, 3.75F, -0.5F, 1.0F, 0.625F, 0.375F, new CubeDeformation(0.0065F)),
         PartPose.m_171423_(0.3F, -0.35F, -6.4F, 0.0F, 0.0F, -0.2443F)
      );
      // The right neck is the mirror of bNeckLeft: x -7 and +0.5934 in the second angle slot.
      PartDefinition bNeckRight = body.m_171599_(
         "bNeckRight",
         CubeListBuilder.m_171558_()
            .m_171514_(48, 24)
            .m_171488_(-3.0F, -8.5F, -3.0F, 6.0F, 9.5F, 6.0F, new CubeDeformation(0.008F)),
         PartPose.m_171423_(-7.0F, 6.0F, -8.5F, 0.6632F, 0.5934F, 0.0F)
      );
      PartDefinition bRightRuff = bNeckRight.m_171599_(
         "bRightRuff",
         CubeListBuilder.m_171558_()
            .m_171514_(168, 42)
            .m_171488_(-3.75F, -4.25F, -3.75F, 7.5F, 3.125F, 7.5F, new CubeDeformation(0.0095F))
            .m_171514_(72, 42)
            .m_171488_(-4.5F, -1.875F, -4.375F, 9.0F, 2.375F, 8.75F, new CubeDeformation(0.011F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightCollar = bNeckRight.m_171599_(
         "bRightCollar",
         CubeListBuilder.m_171558_()
            .m_171514_(30, 55)
            .m_171488_(-3.75F, -0.875F, -3.75F, 7.5F, 1.75F, 7.5F, new CubeDeformation(0.0125F)),
         PartPose.m_171419_(0.0F, -5.9F, 0.0F)
      );
      PartDefinition bRightCollarSpike0 = bRightCollar.m_171599_(
         "bRightCollarSpike0",
         CubeListBuilder.m_171558_()
            .m_171514_(42, 87)
            .m_171488_(-0.625F, -0.625F, 3.375F, 1.25F, 1.25F, 1.875F, new CubeDeformation(0.014F))
            .m_171514_(169, 91)
            .m_171488_(-0.25F, -0.25F, 5.25F, 0.5F, 0.5F, 1.125F, new CubeDeformation(0.0155F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The right collar's spikes use negative turns (-0.7854 down to -5.4978). This mirrors the
      // left collar's spacing, matching the opposite signs used for the side necks.
      PartDefinition bRightCollarSpike1 = bRightCollar.m_171599_(
         "bRightCollarSpike1",
         CubeListBuilder.m_171558_()
            .m_171514_(211, 87)
            .m_171488_(-0.625F, -0.625F, 4.5F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.017F))
            .m_171514_(173, 91)
            .m_171488_(-0.25F, -0.25F, 6.25F, 0.5F, 0.5F, 1.25F, new CubeDeformation(0.0185F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.7854F, 0.0F)
      );
      PartDefinition bRightCollarSpike2 = bRightCollar.m_171599_(
         "bRightCollarSpike2",
         CubeListBuilder.m_171558_()
            .m_171514_(49, 87)
            .m_171488_(-0.625F, -0.625F, 3.375F, 1.25F, 1.25F, 1.875F, new CubeDeformation(0.02F))
            .m_171514_(177, 91)
            .m_171488_(-0.25F, -0.25F, 5.25F, 0.5F, 0.5F, 1.125F, new CubeDeformation(0.002F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F)
      );
      PartDefinition bRightCollarSpike3 = bRightCollar.m_171599_(
         "bRightCollarSpike3",
         CubeListBuilder.m_171558_()
            .m_171514_(217, 87)
            .m_171488_(-0.625F, -0.625F, 4.5F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0035F))
            .m_171514_(181, 91)
            .m_171488_(-0.25F, -0.25F, 6.25F, 0.5F, 0.5F, 1.25F, new CubeDeformation(0.005F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -2.3562F, 0.0F)
      );
      PartDefinition bRightCollarSpike4 = bRightCollar.m_171599_(
         "bRightCollarSpike4",
         CubeListBuilder.m_171558_()
            .m_171514_(56, 87)
            .m_171488_(-0.625F, -0.625F, 3.375F, 1.25F, 1.25F, 1.875F, new CubeDeformation(0.0065F))
            .m_171514_(185, 91)
            .m_171488_(-0.25F, -0.25F, 5.25F, 0.5F, 0.5F, 1.125F, new CubeDeformation(0.008F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -3.1416F, 0.0F)
      );
      PartDefinition bRightCollarSpike5 = bRightCollar.m_171599_(
         "bRightCollarSpike5",
         CubeListBuilder.m_171558_()
            .m_171514_(223, 87)
            .m_171488_(-0.625F, -0.625F, 4.5F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0095F))
            .m_171514_(189, 91)
            .m_171488_(-0.25F, -0.25F, 6.25F, 0.5F, 0.5F, 1.25F, new CubeDeformation(0.011F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -3.927F, 0.0F)
      );
      PartDefinition bRightCollarSpike6 = bRightCollar.m_171599_(
         "bRightCollarSpike6",
         CubeListBuilder.m_171558_()
            .m_171514_(63, 87)
            .m_171488_(-0.625F, -0.625F, 3.375F, 1.25F, 1.25F, 1.875F, new CubeDeformation(0.0125F))
            .m_171514_(193, 91)
            .m_171488_(-0.25F, -0.25F, 5.25F, 0.5F, 0.5F, 1.125F, new CubeDeformation(0.014F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -4.7124F, 0.0F)
      );
      PartDefinition bRightCollarSpike7 = bRightCollar.m_171599_(
         "bRightCollarSpike7",
         CubeListBuilder.m_171558_()
            .m_171514_(229, 87)
            .m_171488_(-0.625F, -0.625F, 4.5F, 1.25F, 1.25F, 1.75F, new CubeDeformation(0.0155F))
            .m_171514_(197, 91)
            .m_171488_(-0.25F, -0.25F, 6.25F, 0.5F, 0.5F, 1.25F, new CubeDeformation(0.017F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -5.4978F, 0.0F)
      );
      PartDefinition bRightStump = bNeckRight.m_171599_(
         "bRightStump",
         CubeListBuilder.m_171558_()
            .m_171514_(159, 74)
            .m_171488_(-2.625F, -8.75F, -2.625F, 5.25F, 0.5F, 5.25F, new CubeDeformation(0.0185F))
            .m_171514_(91, 74)
            .m_171488_(-3.25F, -8.375F, -3.25F, 6.5F, 0.5F, 6.5F, new CubeDeformation(0.02F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightHead = bNeckRight.m_171599_(
         "bRightHead",
         CubeListBuilder.m_171558_()
            .m_171514_(212, 24)
            .m_171488_(-3.5F, -5.0F, -6.0F, 7.0F, 6.0F, 6.5F, new CubeDeformation(0.002F)),
         PartPose.m_171423_(0.0F, -8.5F, 0.0F, -0.5934F, 0.0F, 0.0F)
      );
      PartDefinition bRightMuzzle = bRightHead.m_171599_(
         "bRightMuzzle",
         CubeListBuilder.m_171558_()
            .m_171514_(38, 65)
            .m_171488_(-2.0F, -2.625F, -11.5F, 4.0F, 3.25F, 5.5F, new CubeDeformation(0.0035F))
            .m_171514_(15, 82)
            .m_171488_(-2.375F, -1.375F, -8.0F, 4.75F, 2.0F, 2.375F, new CubeDeformation(0.005F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightNose = bRightHead.m_171599_(
         "bRightNose",
         CubeListBuilder.m_171558_()
            .m_171514_(44, 91)
            .m_171488_(-0.875F, -2.875F, -11.75F, 1.75F, 0.875F, 0.75F, new CubeDeformation(0.0065F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The right head declares its left eye, brow, ear and cheek before the right ones, and swaps
      // which side of the fangs and saw gets the first texture offset. The coordinates match the
      // other heads, so only the texture layout differs.
      PartDefinition bRightEyeLeft = bRightHead.m_171599_(
         "bRightEyeLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(201, 91)
            .m_171488_(1.5F, -3.75F, -6.125F, 1.375F, 1.0F, 0.5F, new CubeDeformation(0.008F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightPupilLeft = bRightEyeLeft.m_171599_(
         "bRightPupilLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(241, 91)
            .m_171488_(1.875F, -3.625F, -6.25F, 0.5F, 0.875F, 0.625F, new CubeDeformation(0.0095F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightBrowLeft = bRightHead.m_171599_(
         "bRightBrowLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(121, 87)
            .m_171488_(0.0F, -1.0F, -0.75F, 3.25F, 1.0F, 1.25F, new CubeDeformation(0.011F)),
         PartPose.m_171423_(0.75F, -2.85F, -6.0F, 0.0F, 0.0F, -0.4538F)
      );
      PartDefinition bRightEarLeft = bRightHead.m_171599_(
         "bRightEarLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(223, 82)
            .m_171488_(-1.375F, -1.625F, -0.5F, 2.75F, 2.25F, 1.0F, new CubeDeformation(0.0125F))
            .m_171514_(235, 87)
            .m_171488_(-1.0F, -2.75F, -0.5F, 2.0F, 1.125F, 1.0F, new CubeDeformation(0.014F))
            .m_171514_(205, 91)
            .m_171488_(-0.5F, -3.75F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0155F)),
         PartPose.m_171423_(2.4F, -4.6F, -1.2F, -0.1396F, -0.2094F, 0.2094F)
      );
      PartDefinition bRightEarInLeft = bRightEarLeft.m_171599_(
         "bRightEarInLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(209, 91)
            .m_171488_(-0.75F, -1.875F, -0.75F, 1.5F, 1.625F, 0.25F, new CubeDeformation(0.017F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightCheekLeft = bRightHead.m_171599_(
         "bRightCheekLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(10, 74)
            .m_171488_(3.125F, -2.25F, -3.625F, 1.125F, 4.0F, 3.875F, new CubeDeformation(0.0185F))
            .m_171514_(158, 82)
            .m_171488_(3.125F, -0.25F, -2.375F, 0.75F, 3.0F, 1.75F, new CubeDeformation(0.02F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightEyeRight = bRightHead.m_171599_(
         "bRightEyeRight",
         CubeListBuilder.m_171558_()
            .m_171514_(213, 91)
            .m_171488_(-2.875F, -3.75F, -6.125F, 1.375F, 1.0F, 0.5F, new CubeDeformation(0.002F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightPupilRight = bRightEyeRight.m_171599_(
         "bRightPupilRight",
         CubeListBuilder.m_171558_()
            .m_171514_(244, 91)
            .m_171488_(-2.375F, -3.625F, -6.25F, 0.5F, 0.875F, 0.625F, new CubeDeformation(0.0035F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightBrowRight = bRightHead.m_171599_(
         "bRightBrowRight",
         CubeListBuilder.m_171558_()
            .m_171514_(130, 87)
            .m_171488_(-3.25F, -1.0F, -0.75F, 3.25F, 1.0F, 1.25F, new CubeDeformation(0.005F)),
         PartPose.m_171423_(-0.75F, -2.85F, -6.0F, 0.0F, 0.0F, 0.4538F)
      );
      PartDefinition bRightEarRight = bRightHead.m_171599_(
         "bRightEarRight",
         CubeListBuilder.m_171558_()
            .m_171514_(231, 82)
            .m_171488_(-1.375F, -1.625F, -0.5F, 2.75F, 2.25F, 1.0F, new CubeDeformation(0.0065F))
            .m_171514_(241, 87)
            .m_171488_(-1.0F, -2.75F, -0.5F, 2.0F, 1.125F, 1.0F, new CubeDeformation(0.008F))
            .m_171514_(217, 91)
            .m_171488_(-0.5F, -3.75F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0095F)),
         PartPose.m_171423_(-2.4F, -4.6F, -1.2F, -0.1396F, 0.2094F, -0.2094F)
      );
      PartDefinition bRightEarInRight = bRightEarRight.m_171599_(
         "bRightEarInRight",
         CubeListBuilder.m_171558_()
            .m_171514_(221, 91)
            .m_171488_(-0.75F, -1.875F, -0.75F, 1.5F, 1.625F, 0.25F, new CubeDeformation(0.011F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightCheekRight = bRightHead.m_171599_(
         "bRightCheekRight",
         CubeListBuilder.m_171558_()
            .m_171514_(20, 74)
            .m_171488_(-4.25F, -2.25F, -3.625F, 1.125F, 4.0F, 3.875F, new CubeDeformation(0.0125F))
            .m_171514_(163, 82)
            .m_171488_(-3.875F, -0.25F, -2.375F, 0.75F, 3.0F, 1.75F, new CubeDeformation(0.014F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightFangs = bRightHead.m_171599_(
         "bRightFangs",
         CubeListBuilder.m_171558_()
            .m_171514_(8, 91)
            .m_171488_(1.5F, 0.375F, -11.25F, 0.5F, 1.75F, 0.5F, new CubeDeformation(0.0155F))
            .m_171514_(10, 91)
            .m_171488_(-2.0F, 0.375F, -11.25F, 0.5F, 1.75F, 0.5F, new CubeDeformation(0.017F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightSaw = bRightHead.m_171599_(
         "bRightSaw",
         CubeListBuilder.m_171558_()
            .m_171514_(102, 82)
            .m_171488_(1.75F, 0.375F, -10.5F, 0.25F, 0.875F, 4.125F, new CubeDeformation(0.0185F))
            .m_171514_(111, 82)
            .m_171488_(-2.0F, 0.375F, -10.5F, 0.25F, 0.875F, 4.125F, new CubeDeformation(0.02F))
            .m_171514_(28, 91)
            .m_171488_(-1.25F, 0.375F, -11.5F, 2.5F, 0.875F, 0.25F, new CubeDeformation(0.002F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightJaw = bRightHead.m_171599_(
         "bRightJaw",
         CubeListBuilder.m_171558_()
            .m_171514_(202, 65)
            .m_171488_(-1.75F, 0.0F, -6.375F, 3.5F, 1.25F, 6.375F, new CubeDeformation(0.0035F)),
         PartPose.m_171423_(0.0F, 0.6F, -5.0F, 0.4538F, 0.0F, 0.0F)
      );
      PartDefinition bRightJawFangs = bRightJaw.m_171599_(
         "bRightJawFangs",
         CubeListBuilder.m_171558_()
            .m_171514_(12, 91)
            .m_171488_(1.125F, -1.625F, -6.25F, 0.5F, 1.875F, 0.375F, new CubeDeformation(0.005F))
            .m_171514_(14, 91)
            .m_171488_(-1.625F, -1.625F, -6.25F, 0.5F, 1.875F, 0.375F, new CubeDeformation(0.0065F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightJawSaw = bRightJaw.m_171599_(
         "bRightJawSaw",
         CubeListBuilder.m_171558_()
            .m_171514_(120, 82)
            .m_171488_(1.5F, -0.75F, -5.625F, 0.125F, 1.0F, 4.0F, new CubeDeformation(0.008F))
            .m_171514_(129, 82)
            .m_171488_(-1.625F, -0.75F, -5.625F, 0.125F, 1.0F, 4.0F, new CubeDeformation(0.0095F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bRightTongue = bRightJaw.m_171599_(
         "bRightTongue",
         CubeListBuilder.m_171558_()
            .m_171514_(212, 74)
            .m_171488_(-1.0F, -0.375F, -6.625F, 2.0F, 0.375F, 5.625F, new CubeDeformation(0.011F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The tongue tip is mirrored to x -0.3 and +0.2443 in the third angle slot, against +0.3 and
      // -0.2443 on the left head.
      PartDefinition bRightTongueTip = bRightJaw.m_171599_(
         "bRightTongueTip",
         CubeListBuilder.m_171558_()
            .m_171514_(80, 87)
            .m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 2.625F, 0.5F, new CubeDeformation(0.0125F))
            .m_171514_(225, 91)
            .m_171488_(-0.75F, 2.625F, -0.5F, 1.5F, 1.125F, 0.5F, new CubeDeformation(0.014F))
            .m_171514_(33, 94)
            .m_171488_(-0.5F, 3.75F, -0.5F, 1.0F, 0.625F, 0.375F, new CubeDeformation(0.0155F)),
         PartPose.m_171423_(-0.3F, -0.35F, -6.4F, 0.0F, 0.0F, 0.2443F)
      );
      // The tail root sits at z 10 at the back of the body, with a rest value of 1.2566 in the
      // first angle slot. bTail1 and bTail2 each sit 6 further along their parent and add -0.3491
      // and -0.2793, so the tail curves back on itself.
      PartDefinition bTail = body.m_171599_(
         "bTail",
         CubeListBuilder.m_171558_()
            .m_171514_(90, 55)
            .m_171488_(-1.5F, -0.625F, -1.25F, 3.0F, 7.25F, 2.5F, new CubeDeformation(0.017F))
            .m_171514_(101, 55)
            .m_171488_(-1.25F, -0.25F, -1.5F, 2.5F, 6.5F, 3.0F, new CubeDeformation(0.0185F)),
         PartPose.m_171423_(0.0F, 6.5F, 10.0F, 1.2566F, 0.0F, 0.0F)
      );
      PartDefinition bTail1 = bTail.m_171599_(
         "bTail1",
         CubeListBuilder.m_171558_()
            .m_171514_(198, 42)
            .m_171488_(-1.875F, -0.625F, -1.5F, 3.75F, 7.25F, 3.0F, new CubeDeformation(0.02F))
            .m_171514_(212, 42)
            .m_171488_(-1.5F, -0.25F, -1.875F, 3.0F, 6.5F, 3.75F, new CubeDeformation(0.002F)),
         PartPose.m_171423_(0.0F, 6.0F, 0.0F, -0.3491F, 0.0F, 0.0F)
      );
      PartDefinition bTail2 = bTail1.m_171599_(
         "bTail2",
         CubeListBuilder.m_171558_()
            .m_171514_(57, 65)
            .m_171488_(-1.25F, -0.625F, -1.0F, 2.5F, 6.25F, 2.0F, new CubeDeformation(0.0035F))
            .m_171514_(30, 74)
            .m_171488_(-1.0F, -0.25F, -1.25F, 2.0F, 5.5F, 2.5F, new CubeDeformation(0.005F)),
         PartPose.m_171423_(0.0F, 6.0F, 0.0F, -0.2793F, 0.0F, 0.0F)
      );
      // The upper leg box spans y -4 to 5.875, and a thinner lower box hangs from 5.875 to 12. The
      // paw below is placed at 10.75.
      PartDefinition right_hind_leg = partdefinition.m_171599_(
         "right_hind_leg",
         CubeListBuilder.m_171558_()
            .m_171514_(227, 0)
            .m_171488_(-2.625F, -4.0F, -3.625F, 5.25F, 9.875F, 7.25F, new CubeDeformation(0.014F))
            .m_171514_(75, 55)
            .m_171488_(-1.875F, 5.875F, 0.25F, 3.75F, 6.125F, 3.625F, new CubeDeformation(0.0155F)),
         PartPose.m_171419_(-5.6F, 11.0F, 7.5F)
      );
      // The 10.75 drop to the paw is the leg length m_6973_ uses in hk and lift for the hind legs.
      // If this offset changes without those numbers, the hind paws would no longer end where the
      // lift calculation expects when the body is lowered.
      PartDefinition bHindPawRight = right_hind_leg.m_171599_(
         "bHindPawRight",
         CubeListBuilder.m_171558_()
            .m_171514_(215, 55)
            .m_171488_(-2.5F, 0.0F, -2.25F, 5.0F, 2.25F, 6.75F, new CubeDeformation(0.017F)),
         PartPose.m_171419_(0.0F, 10.75F, 0.0F)
      );
      // The three claws sit along the paw's front edge at z -2.875, at x -2.25, -0.375 and 1.625.
      PartDefinition bHindClawRight = bHindPawRight.m_171599_(
         "bHindClawRight",
         CubeListBuilder.m_171558_()
            .m_171514_(18, 94)
            .m_171488_(1.625F, 1.25F, -2.875F, 0.625F, 1.0F, 0.625F, new CubeDeformation(0.0185F))
            .m_171514_(21, 94)
            .m_171488_(-0.375F, 1.25F, -2.875F, 0.75F, 1.0F, 0.625F, new CubeDeformation(0.02F))
            .m_171514_(24, 94)
            .m_171488_(-2.25F, 1.25F, -2.875F, 0.625F, 1.0F, 0.625F, new CubeDeformation(0.002F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The flame is two crossing planes with zero thickness, one 12 by 8 in x-y and one 12 by 8
      // in z-y. Each is inflated only along its flat axis by 0.025, and both are turned 0.7854 in
      // the second angle slot, so the cross stands diagonally over the paw.
      PartDefinition bHindFlameRight = bHindPawRight.m_171599_(
         "bHindFlameRight",
         CubeListBuilder.m_171558_()
            .m_171514_(138, 65)
            .m_171488_(-6.0F, -8.0F, 0.0F, 12.0F, 8.0F, 0.0F, new CubeDeformation(0.0F, 0.0F, 0.025F))
            .m_171514_(178, 0)
            .m_171488_(0.0F, -8.0F, -6.0F, 0.0F, 8.0F, 12.0F, new CubeDeformation(0.025F, 0.0F, 0.0F)),
         PartPose.m_171423_(0.0F, 2.25F, 1.125F, 0.0F, 0.7854F, 0.0F)
      );
      // Mirrors the right hind leg at x 5.6. It uses its own texture offsets, and its cube
      // coordinates are the same.
      PartDefinition left_hind_leg = partdefinition.m_171599_(
         "left_hind_leg",
         CubeListBuilder.m_171558_()
            .m_171514_(202, 0)
            .m_171488_(-2.625F, -4.0F, -3.625F, 5.25F, 9.875F, 7.25F, new CubeDeformation(0.005F))
            .m_171514_(60, 55)
            .m_171488_(-1.875F, 5.875F, 0.25F, 3.75F, 6.125F, 3.625F, new CubeDeformation(0.0065F)),
         PartPose.m_171419_(5.6F, 11.0F, 7.5F)
      );
      PartDefinition bHindPawLeft = left_hind_leg.m_171599_(
         "bHindPawLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(191, 55)
            .m_171488_(-2.5F, 0.0F, -2.25F, 5.0F, 2.25F, 6.75F, new CubeDeformation(0.008F)),
         PartPose.m_171419_(0.0F, 10.75F, 0.0F)
      );
      PartDefinition bHindClawLeft = bHindPawLeft.m_171599_(
         "bHindClawLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 94)
            .m_171488_(-2.25F, 1.25F, -2.875F, 0.625F, 1.0F, 0.625F, new CubeDeformation(0.0095F))
            .m_171514_(12, 94)
            .m_171488_(-0.375F, 1.25F, -2.875F, 0.75F, 1.0F, 0.625F, new CubeDeformation(0.011F))
            .m_171514_(15, 94)
            .m_171488_(1.625F, 1.25F, -2.875F, 0.625F, 1.0F, 0.625F, new CubeDeformation(0.0125F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bHindFlameLeft = bHindPawLeft.m_171599_(
         "bHindFlameLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(114, 65)
            .m_171488_(-6.0F, -8.0F, 0.0F, 12.0F, 8.0F, 0.0F, new CubeDeformation(0.0F, 0.0F, 0.025F))
            .m_171514_(154, 0)
            .m_171488_(0.0F, -8.0F, -6.0F, 0.0F, 8.0F, 12.0F, new CubeDeformation(0.025F, 0.0F, 0.0F)),
         PartPose.m_171423_(0.0F, 2.25F, 1.125F, 0.0F, 0.7854F, 0.0F)
      );
      // The front legs sit at x ±7, y 12 and z -7, one unit lower than the hind legs' y 11, with a
      // wider upper box from y -5.5 to 3.
      PartDefinition right_front_leg = partdefinition.m_171599_(
         "right_front_leg",
         CubeListBuilder.m_171558_()
            .m_171514_(97, 24)
            .m_171488_(-2.875F, -5.5F, -3.25F, 5.75F, 8.5F, 6.5F, new CubeDeformation(0.0155F))
            .m_171514_(18, 42)
            .m_171488_(-2.25F, 3.0F, -2.25F, 4.5F, 8.0F, 4.5F, new CubeDeformation(0.017F)),
         PartPose.m_171419_(-7.0F, 12.0F, -7.0F)
      );
      // The 9.75 drop here is the front leg length used in fk and lift. The front paw box also
      // reaches further forward than the hind paw's (z -4.25 against -2.25).
      PartDefinition bFrontPawRight = right_front_leg.m_171599_(
         "bFrontPawRight",
         CubeListBuilder.m_171558_()
            .m_171514_(167, 55)
            .m_171488_(-2.5F, 0.0F, -4.25F, 5.0F, 2.25F, 6.75F, new CubeDeformation(0.0185F)),
         PartPose.m_171419_(0.0F, 9.75F, 0.0F)
      );
      PartDefinition bFrontClawRight = bFrontPawRight.m_171599_(
         "bFrontClawRight",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 94)
            .m_171488_(1.625F, 1.25F, -5.0F, 0.625F, 1.0F, 0.75F, new CubeDeformation(0.02F))
            .m_171514_(3, 94)
            .m_171488_(-0.375F, 1.25F, -5.0F, 0.75F, 1.0F, 0.75F, new CubeDeformation(0.002F))
            .m_171514_(6, 94)
            .m_171488_(-2.25F, 1.25F, -5.0F, 0.625F, 1.0F, 0.75F, new CubeDeformation(0.0035F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The front flames sit at z -0.875 and the hind flames at 1.125. Apart from that the flames
      // on all four paws are identical.
      PartDefinition bFrontFlameRight = bFrontPawRight.m_171599_(
         "bFrontFlameRight",
         CubeListBuilder.m_171558_()
            .m_171514_(90, 65)
            .m_171488_(-6.0F, -8.0F, 0.0F, 12.0F, 8.0F, 0.0F, new CubeDeformation(0.0F, 0.0F, 0.025F))
            .m_171514_(130, 0)
            .m_171488_(0.0F, -8.0F, -6.0F, 0.0F, 8.0F, 12.0F, new CubeDeformation(0.025F, 0.0F, 0.0F)),
         PartPose.m_171423_(0.0F, 2.25F, -0.875F, 0.0F, 0.7854F, 0.0F)
      );
      PartDefinition left_front_leg = partdefinition.m_171599_(
         "left_front_leg",
         CubeListBuilder.m_171558_()
            .m_171514_(72, 24)
            .m_171488_(-2.875F, -5.5F, -3.25F, 5.75F, 8.5F, 6.5F, new CubeDeformation(0.0065F))
            .m_171514_(0, 42)
            .m_171488_(-2.25F, 3.0F, -2.25F, 4.5F, 8.0F, 4.5F, new CubeDeformation(0.008F)),
         PartPose.m_171419_(7.0F, 12.0F, -7.0F)
      );
      PartDefinition bFrontPawLeft = left_front_leg.m_171599_(
         "bFrontPawLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(143, 55)
            .m_171488_(-2.5F, 0.0F, -4.25F, 5.0F, 2.25F, 6.75F, new CubeDeformation(0.0095F)),
         PartPose.m_171419_(0.0F, 9.75F, 0.0F)
      );
      PartDefinition bFrontClawLeft = bFrontPawLeft.m_171599_(
         "bFrontClawLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(247, 91)
            .m_171488_(-2.25F, 1.25F, -5.0F, 0.625F, 1.0F, 0.75F, new CubeDeformation(0.011F))
            .m_171514_(250, 91)
            .m_171488_(-0.375F, 1.25F, -5.0F, 0.75F, 1.0F, 0.75F, new CubeDeformation(0.0125F))
            .m_171514_(253, 91)
            .m_171488_(1.625F, 1.25F, -5.0F, 0.625F, 1.0F, 0.75F, new CubeDeformation(0.014F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition bFrontFlameLeft = bFrontPawLeft.m_171599_(
         "bFrontFlameLeft",
         CubeListBuilder.m_171558_()
            .m_171514_(66, 65)
            .m_171488_(-6.0F, -8.0F, 0.0F, 12.0F, 8.0F, 0.0F, new CubeDeformation(0.0F, 0.0F, 0.025F))
            .m_171514_(106, 0)
            .m_171488_(0.0F, -8.0F, -6.0F, 0.0F, 8.0F, 12.0F, new CubeDeformation(0.025F, 0.0F, 0.0F)),
         PartPose.m_171423_(0.0F, 2.25F, -0.875F, 0.0F, 0.7854F, 0.0F)
      );
      // 256 and 96 are the texture width and height the texture offsets above are laid out
      // against. TEXTURE has to match them.
      return LayerDefinition.m_171565_(meshdefinition, 256, 96);
   }

   /**
    * Rebuilds the pose in order. First it resets and applies the inherited pose, then reads
    * external state, sets which parts are shown, and derives the animation weights. After that it
    * sets legs, body and tail, and finally each head. Leg and body angles are assigned outright,
    * while neck, head, jaw, tongue, collar and ear changes are added with +=, so they sit on top
    * of the rest poses.
    */
   @Override
   public void m_6973_(
      T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch
   ) {
      // The += lines below add to whatever the parts hold once these first calls have run. If
      // nothing restored the parts between calls, every call would stack another frame's offsets
      // onto the last.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // Runs before any public animation field is read below, so whatever it writes into this
      // model for the entity takes effect in the same call.
      CerberusPose.read(this, entity);
      // The flames are shown exactly when autoForm returns a non-null result, and they are hidden
      // again whenever it returns null.
      boolean auto = AutoAwakenedForms.autoForm(entity) != null;
      bHindFlameRight.f_104207_  = auto;
      bHindFlameLeft.f_104207_   = auto;
      bFrontFlameRight.f_104207_ = auto;
      bFrontFlameLeft.f_104207_  = auto;
      // Show the stump instead of the head and collar when a head is away
      boolean leftStump  = this.headLeftAway;
      boolean midStump   = this.headMidAway;
      boolean rightStump = this.headRightAway;
      // Each neck is handled on its own. A head and its collar always take the opposite f_104207_
      // value from that neck's stump, so any mix of missing heads is possible.
      this.bLeftHead.f_104207_   = !leftStump;
      this.bLeftCollar.f_104207_ = !leftStump;
      this.bLeftStump.f_104207_  = leftStump;
      this.bMidHead.f_104207_    = !midStump;
      this.bMidCollar.f_104207_  = !midStump;
      this.bMidStump.f_104207_   = midStump;
      this.bRightHead.f_104207_  = !rightStump;
      this.bRightCollar.f_104207_= !rightStump;
      this.bRightStump.f_104207_ = rightStump;
      // Scalars shared by several animations
      float crouchAmt  = entity.m_20142_() ? 1.0f : 0f;
      // entity.m_20142_() and the head flags are booleans, so crouchAmt and anyAway are always
      // exactly 0 or 1. The blends they weight below therefore switch fully between poses rather
      // than fading.
      float anyAway    = (this.headLeftAway || this.headMidAway || this.headRightAway) ? 1f : 0f;
      // Phase weights of the triggered animations
      float biteAll    = this.tripleBite;
      // biteGate rises over the first 0.02 of tripleBite. It is needed because several bite
      // windows start below zero. For example, the left attack bump at tripleBite 0 is about 0.94,
      // but biteGate is 0 there, so an idle model shows no bite. At 0.01 the gate is 0.5.
      float biteGate   = ss(biteAll, 0.00f, 0.02f);
      float collarAll  = this.spikedCollars;
      // collarAmt is 0 at the ends of the timeline and full from 0.15 to 0.80. Example: at 0.9 the
      // fall smoothstep is 0.5, so collarAmt is 0.5.
      float collarAmt  = bump(collarAll, 0.00f, 0.15f, 0.80f, 1.00f);
      float howlAll    = this.tripleHowl;
      float pflamesAll = this.blackFlameFangs;
      // The two phases overlap between 0.34 and 0.43, where A is fading and B is rising. At 0.43,
      // A has reached 0 and B is full, so the jaw-opening hands off to the forward thrust without
      // a gap.
      float pflFangA   = bump(pflamesAll, 0.00f, 0.25f, 0.32f, 0.43f);
      float pflFangB   = bump(pflamesAll, 0.34f, 0.43f, 0.60f, 0.90f);
      float leashAll   = this.smokeLeash;
      // leashFireA is full only between 0.097 and 0.14. leashPull rises from 0.20 to 0.355, holds,
      // and drops back over the last 0.07. Example: at 0.5, leashFireA is 0 and leashPull is 1.
      float leashFireA = bump(leashAll, 0.00f, 0.097f, 0.14f, 0.355f);
      float leashPull  = ss(leashAll, 0.20f, 0.355f) * (1.0f - ss(leashAll, 0.93f, 1.00f));
      // Walk cycle
      float crawlAmt  = Mth.m_14036_(this.crawl, 0.0f, 1.0f);
      // Multiplying by one minus the landing ramp lets the leap pose fade out during the first
      // 0.15 of pounceLand, even if pounceLeap is still 1.
      float leapAmt   = Mth.m_14036_(this.pounceLeap, 0.0f, 1.0f)
         * (1.0f - ss(this.pounceLand, 0.0f, 0.15f));
      // pounceAmt is the crouch with the leap progress taken out. Example: pounceCrouch 1 and
      // pounceLeap 0.25 give 0.75.
      float pounceAmt = Mth.m_14036_(this.pounceCrouch, 0.0f, 1.0f)
         * (1.0f - Mth.m_14036_(this.pounceLeap, 0.0f, 1.0f));
      // The landing weight is full from 0.2 to 0.45 of pounceLand and fades to 0 at 1.
      float landAmt = bump(this.pounceLand, 0.0f, 0.2f, 0.45f, 1.0f);
      // Head yaw and pitch, clamped and converted to radians
      float headY  = Mth.m_14036_(netHeadYaw,    -50f, 50f) * 0.01745f;
      // Example: a netHeadYaw of 80 is clamped to 50 and becomes 0.8725. The middle neck takes
      // 0.25 of that and the middle head 0.60, a total of about 0.742. Each side head takes only
      // 0.35.
      float headP  = Mth.m_14036_(headPitch,     -35f, 35f) * 0.01745f;
      // Body drop, turned into the leg bend that keeps the paws on the ground
      float lunge = Math.min(7.0f, 5.6f * crawlAmt + 3.6f * pounceAmt + 1.5f * anyAway + 1.2f * collarAmt + 2.2f * landAmt);
      // A leg of length L turned by an angle lowers its end by L times one minus its cosine.
      // Solving for a drop of lunge gives this arccosine. Example: crawl alone gives lunge 5.6, so
      // fk = acos(1 - 5.6/9.75) = acos(0.4256), about 1.131. The cap of 7 on lunge keeps the
      // argument at 0.282 or above.
      float fk = (float)Math.acos(1.0f - lunge / 9.75f);
      // Same as fk, using the hind length 10.75. Example: lunge 5.6 gives acos(0.4791), about
      // 1.07. The hind legs bend a little less than the front ones for the same drop.
      float hk = (float)Math.acos(1.0f - lunge / 10.75f);
      // Leg swing is capped at full strength and removed in proportion to the leap, so the legs
      // stop stepping in mid-air.
      float swing = Math.min(limbSwingAmount, 1.0f) * (1.0f - leapAmt);
      // ph advances faster when crouchAmt is 1. Example: limbSwing 10 gives ph = 3.664 normally
      // and 4.997 crouched, because the scale becomes 0.75 instead of 0.55.
      float ph = limbSwing * 0.6662f * (0.55f + 0.2f * crouchAmt);
      // The swing amplitude is 0.42 normally and 0.72 when crouchAmt is 1, and crawling at full
      // weight cuts it to 55 percent. Example: crouchAmt 0, crawl 0, swing 1 gives 0.42.
      float k = (0.42f + 0.3f * crouchAmt) * (1.0f - 0.45f * crawlAmt) * swing;
      // Because crouchAmt is 0 or 1, each of these four lines picks one formula. With crouchAmt 0,
      // FL and BR both use cos(ph) while FR and BL use -cos(ph), so the diagonal legs move in
      // pairs. With crouchAmt 1, the front legs are 0.6 apart and the hind legs follow at 2.6 and
      // 3.2.
      float swFL = ((1.0f - crouchAmt) * Mth.m_14089_(ph) + crouchAmt * Mth.m_14089_(ph)) * k;
      float swFR = ((1.0f - crouchAmt) * -Mth.m_14089_(ph) + crouchAmt * Mth.m_14089_(ph + 0.6f)) * k;
      float swBL = ((1.0f - crouchAmt) * -Mth.m_14089_(ph) + crouchAmt * Mth.m_14089_(ph + 2.6f)) * k;
      float swBR = ((1.0f - crouchAmt) * Mth.m_14089_(ph) + crouchAmt * Mth.m_14089_(ph + 3.2f)) * k;
      // The front legs take the negative of fk, and the hind legs take positive hk. Both bends
      // lower the body the same way. At full leap the swing and bend are replaced by fixed values:
      // -1.00 for the front legs and 0.95 for the hind legs. The landing weight pulls the front
      // legs back a further 0.3.
      float FL = (-fk + swFL) * (1.0f - leapAmt) - 1.00f * leapAmt - 0.3f * landAmt;
      float FR = (-fk + swFR) * (1.0f - leapAmt) - 1.00f * leapAmt - 0.3f * landAmt;
      // The hind angles follow the same pattern as the front angles, using hk, the hind swing
      // terms and the opposite sign.
      float HL = (hk + swBL) * (1.0f - leapAmt) + 0.95f * leapAmt;
      float HR = (hk + swBR) * (1.0f - leapAmt) + 0.95f * leapAmt;
      // lift is the smallest of the four drops. Standing still it equals lunge. Example: lunge 0,
      // crouchAmt 0, swing 1, ph 0 gives angles of ±0.42, front drops of 0.847 and hind drops of
      // 0.934, so lift is 0.847. Lift is zero at full leap.
      float lift = Math.min(
         Math.min(9.75f * (1.0f - Mth.m_14089_(FL)), 9.75f * (1.0f - Mth.m_14089_(FR))),
         Math.min(10.75f * (1.0f - Mth.m_14089_(HL)), 10.75f * (1.0f - Mth.m_14089_(HR)))
      ) * (1.0f - leapAmt);
      // The leg angle is assigned, not added, so any value the inherited pose put in f_104203_
      // earlier in this call is replaced. The same lift goes into the y offset of every leg and of
      // the body, so they move down together.
      this.f_170855_.f_104203_ = FL;
      this.f_170855_.f_104201_ += lift;
      // The left legs take -0.10 and the right legs +0.10 in the third angle slot while anyAway is
      // 1, so the two sides lean apart as mirror images.
      this.f_170855_.f_104205_ = -0.10f * anyAway;
      // The paw cancels its leg's angle so it stays level with the body. During a leap it cancels
      // only 30 percent, because the factor drops to 0.3 at leapAmt 1, so the paws angle with the
      // stretched legs.
      this.bFrontPawLeft.f_104203_ = -FL * (1.0f - 0.70f * leapAmt);
      this.f_170854_.f_104203_ = FR;
      this.f_170854_.f_104201_ += lift;
      this.f_170854_.f_104205_ = 0.10f * anyAway;
      this.bFrontPawRight.f_104203_ = -FR * (1.0f - 0.70f * leapAmt);
      this.f_170853_.f_104203_ = HL;
      this.f_170853_.f_104201_ += lift;
      this.f_170853_.f_104205_ = -0.10f * anyAway;
      this.bHindPawLeft.f_104203_ = -HL * (1.0f - 0.70f * leapAmt);
      this.f_170852_.f_104203_ = HR;
      this.f_170852_.f_104201_ += lift;
      this.f_170852_.f_104205_ = 0.10f * anyAway;
      this.bHindPawRight.f_104203_ = -HR * (1.0f - 0.70f * leapAmt);
      // f_103493_ gets the same lift as the legs, which keeps the body attached to the tops of the
      // legs as they bend.
      this.f_103493_.f_104201_ += lift;
      // Assigned outright. The landing weight tips the body forward by 0.12 and the leap tips it
      // back by 0.10. A small sine bob at the stride's phase is added only when crouchAmt is 1 and
      // the legs are swinging.
      this.f_103493_.f_104203_ = 0.12f * landAmt - 0.10f * leapAmt + Mth.m_14031_(ph) * 0.05f * crouchAmt * swing;
      // The wobble's strength follows collarAmt, and its rate follows collar progress, so it dies
      // away at both ends of the collar timeline.
      this.f_103493_.f_104204_ = Mth.m_14031_(collarAll * 37.7f) * 0.05f * collarAmt;
      // At full pflFangB the body's f_104202_ offset moves by 1.5, in the same negative direction
      // as the heads' -2 thrust on their own f_104202_.
      this.f_103493_.f_104202_ -= 1.5f * pflFangB;
      // f_103492_ gets only the shared lift, so anything attached to it or placed from it follows
      // the body's drop.
      this.f_103492_.f_104201_ += lift;
      // The tail's third angle value is assigned each call. It combines a slow idle sine with a
      // stride sine that fades out when swing is 0.
      this.bTail.f_104205_ = Mth.m_14031_(ageInTicks * 0.08f) * 0.12f + Mth.m_14031_(ph) * 0.12f * swing;
      // Added to the tail's rest value of 1.2566, not assigned. A head being away (-0.45), a leap
      // (-0.50) and crouched walking move the tail one way, and crawling (+0.25) moves it the
      // other.
      this.bTail.f_104203_ += -0.30f * crouchAmt * swing - 0.45f * anyAway + 0.25f * crawlAmt - 0.50f * leapAmt;
      // Each lower segment lags its parent by 0.7 in phase and swings a little wider (0.12, 0.15,
      // 0.18). Because the segments are nested, the sway travels down the tail as a wave.
      this.bTail1.f_104205_ = Mth.m_14031_(ageInTicks * 0.08f - 0.7f) * 0.15f;
      this.bTail2.f_104205_ = Mth.m_14031_(ageInTicks * 0.08f - 1.4f) * 0.18f;
      // ── LEFT HEAD ──
      float attackL = biteGate * bump(biteAll, -0.1200f, 0.0200f, 0.1000f, 0.3000f) + pflFangB;
      // The left head's windows in tripleBite come first. The middle and right heads use the same
      // shapes shifted by 0.3333 and 0.6667. Both bite and flame windows add into jawL, hitL and
      // attackL.
      float jawL    = biteGate * bump(biteAll, -0.2500f, -0.0800f, -0.0100f, 0.0300f) + pflFangA;
      // hitL adds the bite hit and the flame hit. Each one alone peaks at 1, so each alone at most
      // brings the jaw's rest value of 0.4538 to zero.
      float hitL    = biteGate * bump(biteAll, 0.0000f, 0.0200f, 0.1500f, 0.3000f) + bump(pflamesAll, 0.41f, 0.44f, 0.62f, 0.85f);
      // The howl weight opens the jaw, lifts the tongue tip and adds a fast tremor to the head's
      // third angle, while the neck and head tip back.
      float howlL   = bump(howlAll, 0.0600f, 0.3750f, 0.7400f, 0.9800f);
      // The side necks bend 0.80 for a full crawl, and the middle neck bends 1.30. Pounce and leap
      // add smaller shares, and the head above takes most of this bend back.
      float neckBendL = 0.80f * crawlAmt + 0.35f * pounceAmt + 0.35f * leapAmt;
      // The idle sine uses phase 2.10 on the left, 0 in the middle and 4.30 on the right, so the
      // three necks never bob in step. The attack bends the neck forward while the howl, the first
      // flame phase and a missing head tip it back.
      this.bNeckLeft.f_104203_ += neckBendL
         + Mth.m_14031_(ageInTicks * 0.0450f + 2.10f) * 0.035f
         + 0.45f * attackL - 0.30f * pflFangA
         - 0.35f * howlL   - 0.35f * anyAway;
      // A collar spin (-0.20 collarAmt) or any missing head (-0.12) turns the left neck further
      // the way its -0.5934 rest value already points. The right neck does the mirror image with
      // positive signs.
      this.bNeckLeft.f_104204_ += Mth.m_14031_(ageInTicks * 0.0300f + 3.57f) * 0.04f + (-0.20f * collarAmt) + (-0.12f * anyAway);
      // Taking back 0.90 of the neck bend keeps the head close to level. Example: a full crawl
      // bends the left neck 0.80 and the head -0.72, a net tilt of 0.08. The side heads take 0.40
      // of the pitch input.
      this.bLeftHead.f_104203_ += -0.90f * neckBendL + (-0.30f * attackL) + 0.20f * pflFangA + (-0.70f * howlL) + headP * 0.40f;
      this.bLeftHead.f_104204_ += headY * 0.35f;
      // The idle sway uses phase 4.83 here, 0 in the middle and 9.89 on the right. The howl tremor
      // runs at 1.6 per tick of age, much faster than the idle sway.
      this.bLeftHead.f_104205_ += Mth.m_14031_(ageInTicks * 0.0400f + 4.83f) * 0.05f + Mth.m_14031_(ageInTicks * 1.6f) * 0.03f * howlL;
      // During the attack the head moves 2 units along its f_104202_ axis while the neck bends
      // forward, which drives the bite forward.
      this.bLeftHead.f_104202_ += -2.0f * attackL;
      // The jaw combines a small idle chew with the bite and flame opening, the hit that cancels
      // the 0.4538 rest value, the howl and leap opening, and a slight opening while leashPull is
      // active.
      this.bLeftJaw.f_104203_ += Mth.m_14031_(ageInTicks * 0.2500f + 2.10f) * 0.05f + 0.50f * jawL - 0.4538f * hitL + 0.45f * howlL + 0.25f * leapAmt + 0.10f * leashPull;
      // The tongue tip's two idle sines run at different rates (0.11 and 0.09), so its side sway
      // and its forward swing do not repeat together.
      this.bLeftTongueTip.f_104205_ += Mth.m_14031_(ageInTicks * 0.1100f + 2.10f) * 0.22f;
      this.bLeftTongueTip.f_104203_ += Mth.m_14031_(ageInTicks * 0.0900f + 2.10f) * 0.08f + 0.50f * howlL;
      // Both side collars turn in the negative direction and the middle collar in the positive
      // direction. Each reaches its full turn of 18.85 when spikedCollars reaches 1 and keeps it
      // while the value stays at or above 1.
      this.bLeftCollar.f_104204_  += ss(collarAll, 0f, 1f) * -18.85f;
      // All six ears on the three heads get the same change from crawl and leap, with crawl
      // weighted 1.10 and leap 0.40.
      this.bLeftEarLeft.f_104203_  += -1.10f * crawlAmt - 0.40f * leapAmt;
      this.bLeftEarRight.f_104203_ += -1.10f * crawlAmt - 0.40f * leapAmt;
      // ── MID HEAD ──
      float attackM = biteGate * bump(biteAll, 0.2133f, 0.3533f, 0.4333f, 0.6333f) + pflFangB;
      // These windows are the left head's shifted by 0.3333. For example, the jaw opens over
      // 0.0833 to 0.2533 while the left attack is already fading from 0.10 to 0.30.
      float jawM    = biteGate * bump(biteAll, 0.0833f, 0.2533f, 0.3233f, 0.3633f) + pflFangA;
      float hitM    = biteGate * bump(biteAll, 0.3333f, 0.3533f, 0.4833f, 0.6333f) + bump(pflamesAll, 0.41f, 0.44f, 0.62f, 0.85f);
      float howlM   = bump(howlAll, 0.1200f, 0.4350f, 0.8000f, 0.9800f);
      // The middle neck bends 1.30 for a full crawl and 0.55 for a pounce crouch, against 0.80 and
      // 0.35 for the side necks. It does not yaw with collarAmt or anyAway the way the side necks
      // do.
      float neckBendM = 1.30f * crawlAmt + 0.55f * pounceAmt + 0.35f * leapAmt;
      // Only the middle neck reacts to the leash. It bends forward 0.70 while leashFireA is active
      // and eases back 0.25 while leashPull holds. A missing head moves it by 0.20, less than the
      // side necks' 0.35.
      this.bNeckMid.f_104203_ += neckBendM
         + Mth.m_14031_(ageInTicks * 0.0450f) * 0.035f
         + 0.45f * attackM - 0.30f * pflFangA
         - 0.35f * howlM   - 0.20f * anyAway
         + 0.70f * leashFireA - 0.25f * leashPull;
      // Here the neck itself follows a quarter of the clamped yaw input, and the head adds 0.60,
      // so the middle head turns furthest of the three.
      this.bNeckMid.f_104204_ += Mth.m_14031_(ageInTicks * 0.0300f) * 0.04f + headY * 0.25f;
      // The middle head takes 0.60 of the pitch input, against 0.40 for the side heads. During
      // leashFireA it also counters half of the extra neck bend.
      this.bMidHead.f_104203_ += -0.90f * neckBendM + (-0.30f * attackM) + 0.20f * pflFangA + (-0.70f * howlM) + headP * 0.60f + (-0.50f * leashFireA) + 0.15f * leashPull;
      this.bMidHead.f_104204_ += headY * 0.60f;
      this.bMidHead.f_104205_ += Mth.m_14031_(ageInTicks * 0.0400f) * 0.05f + Mth.m_14031_(ageInTicks * 1.6f) * 0.03f * howlM;
      // During leashFireA the middle head moves an extra 3 along f_104202_, on top of the 2 from
      // the attack.
      this.bMidHead.f_104202_ += -2.0f * attackM + (-3.0f * leashFireA);
      // A full hitM subtracts 0.3491, the middle jaw's own rest value. leashFireA opens the jaw by
      // 0.50, and leashPull closes it by 0.1745 with a fast 0.04 chatter at 1.3 per tick of age.
      this.bMidJaw.f_104203_ += Mth.m_14031_(ageInTicks * 0.2500f) * 0.05f + 0.50f * jawM - 0.3491f * hitM + 0.45f * howlM + 0.25f * leapAmt + 0.50f * leashFireA + (-0.1745f * leashPull) + Mth.m_14031_(ageInTicks * 1.3f) * 0.04f * leashPull;
      this.bMidTongueTip.f_104205_ += Mth.m_14031_(ageInTicks * 0.1100f) * 0.22f;
      this.bMidTongueTip.f_104203_ += Mth.m_14031_(ageInTicks * 0.0900f) * 0.08f + 0.50f * howlM;
      // The middle collar turns the opposite way to the two side collars, by the same amount.
      this.bMidCollar.f_104204_  += ss(collarAll, 0f, 1f) * 18.85f;
      this.bMidEarLeft.f_104203_  += -1.10f * crawlAmt - 0.40f * leapAmt;
      this.bMidEarRight.f_104203_ += -1.10f * crawlAmt - 0.40f * leapAmt;
      // ── RIGHT HEAD ──
      float attackR = biteGate * bump(biteAll, 0.5467f, 0.6867f, 0.7667f, 0.9667f) + pflFangB;
      // These windows are the left head's shifted by 0.6667. The right attack, full from 0.6867 to
      // 0.7667, is the last of the three and fades out by 0.9667.
      float jawR    = biteGate * bump(biteAll, 0.4167f, 0.5867f, 0.6567f, 0.6967f) + pflFangA;
      float hitR    = biteGate * bump(biteAll, 0.6667f, 0.6867f, 0.8167f, 0.9667f) + bump(pflamesAll, 0.41f, 0.44f, 0.62f, 0.85f);
      float howlR   = bump(howlAll, 0.1800f, 0.4950f, 0.8600f, 0.9800f);
      // The right neck bends by the same weights as the left neck.
      float neckBendR = 0.80f * crawlAmt + 0.35f * pounceAmt + 0.35f * leapAmt;
      this.bNeckRight.f_104203_ += neckBendR
         + Mth.m_14031_(ageInTicks * 0.0450f + 4.30f) * 0.035f
         + 0.45f * attackR - 0.30f * pflFangA
         - 0.35f * howlR   - 0.35f * anyAway;
      // This mirrors the left neck's yaw with the signs flipped. The collar spin and a missing
      // head push the right neck further toward its +0.5934 rest value.
      this.bNeckRight.f_104204_ += Mth.m_14031_(ageInTicks * 0.0300f + 7.31f) * 0.04f + (0.20f * collarAmt) + (0.12f * anyAway);
      this.bRightHead.f_104203_ += -0.90f * neckBendR + (-0.30f * attackR) + 0.20f * pflFangA + (-0.70f * howlR) + headP * 0.40f;
      this.bRightHead.f_104204_ += headY * 0.35f;
      // The right head's idle sway uses phase 9.89. As on the other heads, the howl tremor is
      // added on top of the sway.
      this.bRightHead.f_104205_ += Mth.m_14031_(ageInTicks * 0.0400f + 9.89f) * 0.05f + Mth.m_14031_(ageInTicks * 1.6f) * 0.03f * howlR;
      this.bRightHead.f_104202_ += -2.0f * attackR;
      // The right jaw uses the side-jaw value 0.4538 for its hit and the phase 4.30 for its idle
      // chew, matching the right neck's idle phase.
      this.bRightJaw.f_104203_ += Mth.m_14031_(ageInTicks * 0.2500f + 4.30f) * 0.05f + 0.50f * jawR - 0.4538f * hitR + 0.45f * howlR + 0.25f * leapAmt + 0.10f * leashPull;
      this.bRightTongueTip.f_104205_ += Mth.m_14031_(ageInTicks * 0.1100f + 4.30f) * 0.22f;
      this.bRightTongueTip.f_104203_ += Mth.m_14031_(ageInTicks * 0.0900f + 4.30f) * 0.08f + 0.50f * howlR;
      // The right collar turns in the same direction and by the same amount as the left collar.
      this.bRightCollar.f_104204_  += ss(collarAll, 0f, 1f) * -18.85f;
      this.bRightEarLeft.f_104203_  += -1.10f * crawlAmt - 0.40f * leapAmt;
      this.bRightEarRight.f_104203_ += -1.10f * crawlAmt - 0.40f * leapAmt;
   }

   // Smoothstep of t between edge0 and edge1.
   private static float ss(float t, float edge0, float edge1) {
      // t is mapped so that edge0 gives 0 and edge1 gives 1, then clamped. Each call in this class
      // passes two distinct edges, and every caller except biteGate's uses edge1 greater than
      // edge0.
      float x = Mth.m_14036_((t - edge0) / (edge1 - edge0), 0f, 1f);
      // The cubic 3x² - 2x³ has zero slope at both ends, so the weights start and stop without a
      // jolt. Example: x = 0.25 gives 0.15625, and x = 0.5 gives 0.5.
      return x * x * (3.0f - 2.0f * x);
   }

   // Rises from e0 to e1, falls from e2 to e3.
   private static float bump(float t, float e0, float e1, float e2, float e3) {
      // The product is 0 before e0, 1 from e1 to e2 and 0 after e3. If the rise and fall overlap,
      // the peak stays below 1. Example: bump(0.9, 0, 0.15, 0.8, 1) is 1 × (1 - 0.5) = 0.5.
      return ss(t, e0, e1) * (1.0f - ss(t, e2, e3));
   }

   /**
    * Draws five part trees in turn with the same stack, buffer, light, overlay and colour: the
    * body holder f_103493_ (which carries the chest fur, three necks and tail) and the four leg
    * fields. The root-level "head" from createBodyLayer has no cubes, so none of the declared
    * geometry sits outside these five trees.
    */
   @Override
   public void m_7695_(
      PoseStack pPoseStack,
      VertexConsumer pBuffer,
      int pPackedLight,
      int pPackedOverlay,
      float pRed,
      float pGreen,
      float pBlue,
      float pAlpha
   ) {
      f_103493_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
      f_170852_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
      f_170853_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
      f_170854_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
      f_170855_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
   }

   /**
    * The arm argument does not affect the result, so both sides get the same transform. The stack
    * follows f_103493_, then bNeckMid, then bMidHead, the same parent-to-child order they nest in.
    * The final offset then places the result relative to the middle head.
    */
   public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
      this.f_103493_.m_104299_(poseStack);
      this.bNeckMid.m_104299_(poseStack);
      this.bMidHead.m_104299_(poseStack);
      // This offset is applied in the middle head's frame after the three parts, so it moves with
      // the head's pose from m_6973_, including the attack and leash offsets along f_104202_.
      poseStack.m_252880_(0.0F, 0.0625F, -0.5625F);
   }

   /**
    * Returns f_103492_. Its only change in m_6973_ is the shared lift, so it drops with the body
    * and legs.
    */
   public ModelPart m_5585_() {
      return this.f_103492_;
   }
}
