/*
 * Builds and animates a pair of segmented limbs that hang under the humanoid morph's f_102810_
 * part, one per side. createBodyLayer declares the mesh: for each side a stump with two rootlets
 * and a chain Seg0 → Seg1 … Seg7 → Tip → Hook, each link nested in the one before so rotations
 * pile up down the chain, plus a sprout with two leaves on Seg3. The constructor fetches those
 * parts by the same names and nesting. Each m_6973_ call reads the public reach and sway fields,
 * which callers set beforehand, and writes rotations from the pose tables onto Seg0–Tip of both
 * sides. m_7695_ draws the whole tree, and renderSide draws one side on its own.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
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
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Two segmented root arms growing from the back of the body.
 *
 * Each arm is a chain of segments (Seg0..Seg7, Tip) whose rotations are blended
 * between a rest, a mid and a strike pose according to {@link #reach}.
 */
public class MoriRootArmsModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
  /**
   * Pairs namespace inomissing and path mori_root_arms with the layer name main; whatever
   * registers createBodyLayer and whatever bakes the root passed to the constructor must use equal
   * values.
   */
  public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
          new ResourceLocation("inomissing", "mori_root_arms"), "main");

  /** Extension per arm [right, left]: 0 = rest, 0.5 = mid pose, 1 = strike pose. */
  public final float[] reach = new float[2];

  /** Lateral sway; fades out as an arm extends. */
  public float sway = 0.0f;

  // ── Segment rotations for the rest, mid and strike poses ──────────────────
  private static final float[] R_REST_X = {  1.4347f, -0.2435f, -0.6295f, -0.2746f, -0.2397f, -0.2007f, -0.1685f, -0.2124f, -0.3953f };
  /**
   * Every pose table holds nine values. Index 0 to 7 drive Seg0 to Seg7 and index 8 drives Tip,
   * both in createBodyLayer and in m_6973_. The REST tables are also the poses built into the
   * layer, so the unanimated mesh matches reach 0 with no sway.
   */
  private static final float[] R_REST_Y = {  0.1195f, -0.0067f, -0.0454f, -0.0075f, -0.0037f, -0.0031f, -0.0023f, -0.0030f, -0.0275f };
  private static final float[] R_REST_Z = {  3.1253f, -0.0547f, -0.1394f, -0.0546f, -0.0304f, -0.0309f, -0.0268f, -0.0279f, -0.1369f };

  /**
   * The MID tables are reached exactly at reach 0.5. At that value r_rest_mid is 1 and
   * r_mid_strike is 0, so each rotation equals the MID value.
   */
  private static final float[] R_MID_X  = {  1.4497f, -0.2618f, -0.8440f, -0.3001f, -0.3020f, -0.2735f, -0.2043f, -0.3199f, -0.3382f };
  private static final float[] R_MID_Y  = {  0.1290f, -0.0131f, -0.1381f, -0.0154f, -0.0079f, -0.0077f, -0.0096f, -0.0242f, -0.0384f };
  private static final float[] R_MID_Z  = {  3.1259f, -0.0995f, -0.3056f, -0.1019f, -0.0516f, -0.0560f, -0.0938f, -0.1498f, -0.2242f };

  /**
   * The STRIKE tables are reached exactly at reach 1. Near the tip the X values shrink to almost
   * zero (Seg6 to Tip: -0.0024, -0.0158, -0.0057), so those links barely bend against their parent
   * in that pose.
   */
  private static final float[] R_STRIKE_X={  1.0791f, -0.5567f, -0.8077f, -0.2302f, -0.4570f, -0.1695f, -0.0024f, -0.0158f, -0.0057f };
  private static final float[] R_STRIKE_Y={  0.4650f, -0.0726f, -0.1461f, -0.0172f, -0.0726f, -0.0144f, -0.0001f, -0.0002f, -0.0000f };
  private static final float[] R_STRIKE_Z={  2.9059f, -0.2530f, -0.3391f, -0.1489f, -0.3099f, -0.1692f, -0.0365f, -0.0202f, -0.0047f };

  /**
   * From index 1 on, each left X and Y value is the right value negated and each Z value equals
   * the right one. At index 0, Y is shared, while left and right X add up to about 3.1416 in all
   * three poses (1.4347 + 1.7069), and so do Z (3.1253 + 0.0163). Editing one side needs the
   * matching edit on the other to keep the arms mirrored.
   */
  private static final float[] L_REST_X = {  1.7069f,  0.2435f,  0.6295f,  0.2746f,  0.2397f,  0.2007f,  0.1685f,  0.2124f,  0.3953f };
  private static final float[] L_REST_Y = {  0.1195f,  0.0067f,  0.0454f,  0.0075f,  0.0037f,  0.0031f,  0.0023f,  0.0030f,  0.0275f };
  private static final float[] L_REST_Z = {  0.0163f, -0.0547f, -0.1394f, -0.0546f, -0.0304f, -0.0309f, -0.0268f, -0.0279f, -0.1369f };

  private static final float[] L_MID_X  = {  1.6919f,  0.2618f,  0.8440f,  0.3001f,  0.3020f,  0.2735f,  0.2043f,  0.3199f,  0.3382f };
  private static final float[] L_MID_Y  = {  0.1290f,  0.0131f,  0.1381f,  0.0154f,  0.0079f,  0.0077f,  0.0096f,  0.0242f,  0.0384f };
  private static final float[] L_MID_Z  = {  0.0157f, -0.0995f, -0.3056f, -0.1019f, -0.0516f, -0.0560f, -0.0938f, -0.1498f, -0.2242f };

  private static final float[] L_STRIKE_X={  2.0625f,  0.5567f,  0.8077f,  0.2302f,  0.4570f,  0.1695f,  0.0024f,  0.0158f,  0.0057f };
  private static final float[] L_STRIKE_Y={  0.4650f,  0.0726f,  0.1461f,  0.0172f,  0.0726f,  0.0144f,  0.0001f,  0.0002f,  0.0000f };
  private static final float[] L_STRIKE_Z={  0.2357f, -0.2530f, -0.3391f, -0.1489f, -0.3099f, -0.1692f, -0.0365f, -0.0202f, -0.0047f };

  /**
   * Matches the offset that m_6973_ writes to f_104201_ on Seg1 through Tip before stretch. It is
   * close to the 3.187–3.2475 second PartPose values those links get in createBodyLayer.
   */
  private static final float SEG_L   = 3.25f;
  /**
   * Fractional extra length applied only in the second half of reach. At r_mid_strike 1 each
   * link's offset becomes 3.25 × 1.5 = 4.875.
   */
  private static final float STRETCH = 0.5f;

  // ── Lateral sway ──────────────────────────────────────────────────────────
  // Added to every segment after Seg0; it fades out as the arm extends.
  private static final float SWAY_X = 0.035f;
  /**
   * Only the X and Z rotations take sway; Y never does, and Seg0 gets none.
   */
  private static final float SWAY_Z = 0.025f;

  // ── Right arm ─────────────────────────────────────────────────────────────
  private final ModelPart rStump;
  private final ModelPart rRootlet0;
  private final ModelPart rRootlet1;

  /**
   * Seg0 through Seg7 and Tip are the nine links m_6973_ drives, one per pose-table index. The sN
   * fields are the three boxes of each link, each with its own fixed pose.
   */
  private final ModelPart rSeg0;
  private final ModelPart rSeg0s0, rSeg0s1, rSeg0s2;
  private final ModelPart rSeg1, rSeg1s0, rSeg1s1, rSeg1s2;
  private final ModelPart rSeg2, rSeg2s0, rSeg2s1, rSeg2s2;
  private final ModelPart rSeg3, rSeg3s0, rSeg3s1, rSeg3s2;
  /**
   * rSprout and its leaves hang off rSeg3, so they follow the rotations of Seg0 through Seg3 but
   * not those of the later links. They are never written directly.
   */
  private final ModelPart rSprout, rLeaf0, rLeaf1;
  private final ModelPart rSeg4, rSeg4s0, rSeg4s1, rSeg4s2;
  private final ModelPart rSeg5, rSeg5s0, rSeg5s1, rSeg5s2;
  private final ModelPart rSeg6, rSeg6s0, rSeg6s1, rSeg6s2;
  private final ModelPart rSeg7, rSeg7s0, rSeg7s1, rSeg7s2;
  /**
   * rHook hangs under rTip with a fixed tilt and is not animated itself.
   */
  private final ModelPart rTip,  rHook;

  // ── Left arm ──────────────────────────────────────────────────────────────
  private final ModelPart lStump;
  /**
   * The left fields pair one for one with the right fields, under the same nesting.
   */
  private final ModelPart lRootlet0;
  private final ModelPart lRootlet1;

  private final ModelPart lSeg0;
  private final ModelPart lSeg0s0, lSeg0s1, lSeg0s2;
  private final ModelPart lSeg1, lSeg1s0, lSeg1s1, lSeg1s2;
  private final ModelPart lSeg2, lSeg2s0, lSeg2s1, lSeg2s2;
  private final ModelPart lSeg3, lSeg3s0, lSeg3s1, lSeg3s2;
  private final ModelPart lSprout, lLeaf0, lLeaf1;
  private final ModelPart lSeg4, lSeg4s0, lSeg4s1, lSeg4s2;
  private final ModelPart lSeg5, lSeg5s0, lSeg5s1, lSeg5s2;
  private final ModelPart lSeg6, lSeg6s0, lSeg6s1, lSeg6s2;
  private final ModelPart lSeg7, lSeg7s0, lSeg7s1, lSeg7s2;
  private final ModelPart lTip,  lHook;

  /**
   * Each m_171324_ name must equal a name given to m_171599_ in createBodyLayer, and it must be
   * called on the part that the name was added under there. Renaming or re-parenting a part in one
   * method without the other breaks the lookup when the model is built.
   */
  public MoriRootArmsModel(ModelPart root)
  {
    super(root);
    // rStump and rSeg0 are both fetched straight from f_102810_, as createBodyLayer adds them both
    // to body. The chain therefore does not inherit the stump's offset.
    this.rStump   = f_102810_.m_171324_("rStump");
    this.rRootlet0= this.rStump.m_171324_("rRootlet0");
    this.rRootlet1= this.rStump.m_171324_("rRootlet1");

    // Each link is fetched from the one before it, because createBodyLayer adds rSeg1 under r_s0,
    // rSeg2 under r_s1, and so on up to rHook under r_tip.
    this.rSeg0    = f_102810_.m_171324_("rSeg0");
    this.rSeg0s0  = this.rSeg0.m_171324_("rSeg0s0");
    this.rSeg0s1  = this.rSeg0.m_171324_("rSeg0s1");
    this.rSeg0s2  = this.rSeg0.m_171324_("rSeg0s2");
    this.rSeg1    = this.rSeg0.m_171324_("rSeg1");
    this.rSeg1s0  = this.rSeg1.m_171324_("rSeg1s0");
    this.rSeg1s1  = this.rSeg1.m_171324_("rSeg1s1");
    this.rSeg1s2  = this.rSeg1.m_171324_("rSeg1s2");
    this.rSeg2    = this.rSeg1.m_171324_("rSeg2");
    this.rSeg2s0  = this.rSeg2.m_171324_("rSeg2s0");
    this.rSeg2s1  = this.rSeg2.m_171324_("rSeg2s1");
    this.rSeg2s2  = this.rSeg2.m_171324_("rSeg2s2");
    this.rSeg3    = this.rSeg2.m_171324_("rSeg3");
    this.rSeg3s0  = this.rSeg3.m_171324_("rSeg3s0");
    this.rSeg3s1  = this.rSeg3.m_171324_("rSeg3s1");
    this.rSeg3s2  = this.rSeg3.m_171324_("rSeg3s2");
    // rSprout is fetched from rSeg3 before rSeg4; both are children of rSeg3, so this order does
    // not matter.
    this.rSprout  = this.rSeg3.m_171324_("rSprout");
    this.rLeaf0   = this.rSprout.m_171324_("rLeaf0");
    this.rLeaf1   = this.rSprout.m_171324_("rLeaf1");
    this.rSeg4    = this.rSeg3.m_171324_("rSeg4");
    this.rSeg4s0  = this.rSeg4.m_171324_("rSeg4s0");
    this.rSeg4s1  = this.rSeg4.m_171324_("rSeg4s1");
    this.rSeg4s2  = this.rSeg4.m_171324_("rSeg4s2");
    this.rSeg5    = this.rSeg4.m_171324_("rSeg5");
    this.rSeg5s0  = this.rSeg5.m_171324_("rSeg5s0");
    this.rSeg5s1  = this.rSeg5.m_171324_("rSeg5s1");
    this.rSeg5s2  = this.rSeg5.m_171324_("rSeg5s2");
    this.rSeg6    = this.rSeg5.m_171324_("rSeg6");
    this.rSeg6s0  = this.rSeg6.m_171324_("rSeg6s0");
    this.rSeg6s1  = this.rSeg6.m_171324_("rSeg6s1");
    this.rSeg6s2  = this.rSeg6.m_171324_("rSeg6s2");
    this.rSeg7    = this.rSeg6.m_171324_("rSeg7");
    this.rSeg7s0  = this.rSeg7.m_171324_("rSeg7s0");
    this.rSeg7s1  = this.rSeg7.m_171324_("rSeg7s1");
    this.rSeg7s2  = this.rSeg7.m_171324_("rSeg7s2");
    this.rTip     = this.rSeg7.m_171324_("rTip");
    this.rHook    = this.rTip.m_171324_("rHook");

    // Same lookups for the left side, with l-prefixed names.
    this.lStump   = f_102810_.m_171324_("lStump");
    this.lRootlet0= this.lStump.m_171324_("lRootlet0");
    this.lRootlet1= this.lStump.m_171324_("lRootlet1");

    this.lSeg0    = f_102810_.m_171324_("lSeg0");
    this.lSeg0s0  = this.lSeg0.m_171324_("lSeg0s0");
    this.lSeg0s1  = this.lSeg0.m_171324_("lSeg0s1");
    this.lSeg0s2  = this.lSeg0.m_171324_("lSeg0s2");
    this.lSeg1    = this.lSeg0.m_171324_("lSeg1");
    this.lSeg1s0  = this.lSeg1.m_171324_("lSeg1s0");
    this.lSeg1s1  = this.lSeg1.m_171324_("lSeg1s1");
    this.lSeg1s2  = this.lSeg1.m_171324_("lSeg1s2");
    this.lSeg2    = this.lSeg1.m_171324_("lSeg2");
    this.lSeg2s0  = this.lSeg2.m_171324_("lSeg2s0");
    this.lSeg2s1  = this.lSeg2.m_171324_("lSeg2s1");
    this.lSeg2s2  = this.lSeg2.m_171324_("lSeg2s2");
    this.lSeg3    = this.lSeg2.m_171324_("lSeg3");
    this.lSeg3s0  = this.lSeg3.m_171324_("lSeg3s0");
    this.lSeg3s1  = this.lSeg3.m_171324_("lSeg3s1");
    this.lSeg3s2  = this.lSeg3.m_171324_("lSeg3s2");
    this.lSprout  = this.lSeg3.m_171324_("lSprout");
    this.lLeaf0   = this.lSprout.m_171324_("lLeaf0");
    this.lLeaf1   = this.lSprout.m_171324_("lLeaf1");
    this.lSeg4    = this.lSeg3.m_171324_("lSeg4");
    this.lSeg4s0  = this.lSeg4.m_171324_("lSeg4s0");
    this.lSeg4s1  = this.lSeg4.m_171324_("lSeg4s1");
    this.lSeg4s2  = this.lSeg4.m_171324_("lSeg4s2");
    this.lSeg5    = this.lSeg4.m_171324_("lSeg5");
    this.lSeg5s0  = this.lSeg5.m_171324_("lSeg5s0");
    this.lSeg5s1  = this.lSeg5.m_171324_("lSeg5s1");
    this.lSeg5s2  = this.lSeg5.m_171324_("lSeg5s2");
    this.lSeg6    = this.lSeg5.m_171324_("lSeg6");
    this.lSeg6s0  = this.lSeg6.m_171324_("lSeg6s0");
    this.lSeg6s1  = this.lSeg6.m_171324_("lSeg6s1");
    this.lSeg6s2  = this.lSeg6.m_171324_("lSeg6s2");
    this.lSeg7    = this.lSeg6.m_171324_("lSeg7");
    this.lSeg7s0  = this.lSeg7.m_171324_("lSeg7s0");
    this.lSeg7s1  = this.lSeg7.m_171324_("lSeg7s1");
    this.lSeg7s2  = this.lSeg7.m_171324_("lSeg7s2");
    this.lTip     = this.lSeg7.m_171324_("lTip");
    this.lHook    = this.lTip.m_171324_("lHook");
  }

  /**
   * Declares the complete part tree for both limbs and returns it with the 128 × 64 sizes. Pose
   * values come from the REST tables, so changing those tables changes both the built mesh and the
   * reach-0 pose.
   */
  public static LayerDefinition createBodyLayer()
  {
    // The mesh starts from HumanoidModel.m_170681_ with CubeDeformation.f_171458_ and 0.0F. The
    // head, body and four limb entries declared below carry no m_171488_ boxes, so the only
    // geometry in this layer is on the two limbs.
    MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
    PartDefinition partDefinition = meshDefinition.m_171576_();

    // head is declared with only a zero offset and no boxes.
    partDefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));

    // body keeps a zero offset and no boxes of its own; both stumps and both Seg0 links are its
    // direct children.
    PartDefinition body = partDefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));

    // ── RIGHT ARM ────────────────────────────────────────────────────────
    PartDefinition r_st = body.m_171599_("rStump", CubeListBuilder.m_171558_()
            .m_171514_(71, 0).m_171488_(-2.25f, -2.5f, -0.5f, 4.5f, 5.0f, 2.0f, new CubeDeformation(0.0f))
            .m_171514_(24, 0).m_171488_(-1.75f, -3.0f, -0.25f, 3.5f, 6.0f, 2.0f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(-2.5f, 3.0f, 2.0f));
    // The rootlets are offset only in the third PartPose value (0.2 and 0.26) and angled only in
    // the last one (2.618 and 3.7525). The left ones use 0.5236 and -0.6109; each adds up to about
    // 3.1416 with its right partner, the same mirror rule as the tables' index 0.
    r_st.m_171599_("rRootlet0", CubeListBuilder.m_171558_()
            .m_171514_(96, 0).m_171488_(-0.75f, 0, -0.4f, 1.5f, 4.5f, 0.8f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0, 0, 0.2f, 0, 0, 2.618f));
    r_st.m_171599_("rRootlet1", CubeListBuilder.m_171558_()
            .m_171514_(113, 0).m_171488_(-0.75f, 0, -0.4f, 1.5f, 3.5f, 0.8f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0, 0, 0.26f, 0, 0, 3.7525f));

    // Seg0 shares the stump's first two offsets (-2.5, 3.0) but sits 0.5 lower in the third, 1.5
    // against 2.0. Its rotation is index 0 of the REST tables.
    PartDefinition r_s0 = body.m_171599_("rSeg0", CubeListBuilder.m_171558_(),
            PartPose.m_171423_(-2.5f, 3.0f, 1.5f, R_REST_X[0], R_REST_Y[0], R_REST_Z[0]));
    // Each link is built from three copies of one box, turned by 0, 2.0944 and 4.1888 in the fifth
    // PartPose value, which spreads them evenly around one axis in thirds of 6.2832. The boxes sit
    // on children, so the link's own animated pose stays free of these turns.
    r_s0.m_171599_("rSeg0s0", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.1f, -1.5f, -1.5f, 3.0f, 5.75f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(0, 0, 0));
    r_s0.m_171599_("rSeg0s1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.1f, -1.5f, -1.5f, 3.0f, 5.75f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,2.0944f,0));
    r_s0.m_171599_("rSeg0s2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.1f, -1.5f, -1.5f, 3.0f, 5.75f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,4.1888f,0));

    // Like every later link, the second PartPose value (3.2475) is near SEG_L. From Seg1 onward,
    // the starting turn of the three boxes rises by 0.8727 per link: 0, 0.8727, 1.7453, 2.618 and
    // so on.
    PartDefinition r_s1 = r_s0.m_171599_("rSeg1", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0000f, 3.2475f, 0.0000f, R_REST_X[1], R_REST_Y[1], R_REST_Z[1]));
    r_s1.m_171599_("rSeg1s0", CubeListBuilder.m_171558_().m_171514_(12, 0).m_171488_(-0.06f, -1.0f, -1.5f, 3.0f, 5.25f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,0.8727f,0));
    r_s1.m_171599_("rSeg1s1", CubeListBuilder.m_171558_().m_171514_(12, 0).m_171488_(-0.06f, -1.0f, -1.5f, 3.0f, 5.25f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,2.9671f,0));
    r_s1.m_171599_("rSeg1s2", CubeListBuilder.m_171558_().m_171514_(12, 0).m_171488_(-0.06f, -1.0f, -1.5f, 3.0f, 5.25f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,5.0615f,0));

    // Box cross-sections narrow along the chain: 3.0 for Seg0–Seg1, 2.5 for Seg2–Seg3, 2.0 for
    // Seg4–Seg5 and 1.5 for Seg6–Seg7. Every link after Seg0 uses 5.25 for length where Seg0 uses
    // 5.75.
    PartDefinition r_s2 = r_s1.m_171599_("rSeg2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0000f, 3.1870f, 0.0000f, R_REST_X[2], R_REST_Y[2], R_REST_Z[2]));
    r_s2.m_171599_("rSeg2s0", CubeListBuilder.m_171558_().m_171514_(35, 0).m_171488_(0.04f, -1.0f, -1.25f, 2.5f, 5.25f, 2.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,1.7453f,0));
    r_s2.m_171599_("rSeg2s1", CubeListBuilder.m_171558_().m_171514_(35, 0).m_171488_(0.04f, -1.0f, -1.25f, 2.5f, 5.25f, 2.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,3.8397f,0));
    r_s2.m_171599_("rSeg2s2", CubeListBuilder.m_171558_().m_171514_(35, 0).m_171488_(0.04f, -1.0f, -1.25f, 2.5f, 5.25f, 2.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,5.9341f,0));

    PartDefinition r_s3 = r_s2.m_171599_("rSeg3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0000f, 3.2284f, 0.0000f, R_REST_X[3], R_REST_Y[3], R_REST_Z[3]));
    // Turns past 6.2832 wrap around, so this link uses 2.618, 4.7124 and 0.5236, where 0.5236 is
    // 2.618 + 4.1888 − 6.2832.
    r_s3.m_171599_("rSeg3s0", CubeListBuilder.m_171558_().m_171514_(45, 0).m_171488_(-0.12f, -1.0f, -1.25f, 2.5f, 5.25f, 2.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,2.618f,0));
    r_s3.m_171599_("rSeg3s1", CubeListBuilder.m_171558_().m_171514_(45, 0).m_171488_(-0.12f, -1.0f, -1.25f, 2.5f, 5.25f, 2.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,4.7124f,0));
    r_s3.m_171599_("rSeg3s2", CubeListBuilder.m_171558_().m_171514_(45, 0).m_171488_(-0.12f, -1.0f, -1.25f, 2.5f, 5.25f, 2.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,0.5236f,0));

    // The sprout sits on Seg3 at (1, 1.5, 0) with a -0.9599 angle in the last slot. Its single box
    // is 2.5 long, which is where both leaves attach.
    PartDefinition r_sp = r_s3.m_171599_("rSprout", CubeListBuilder.m_171558_()
            .m_171514_(5, 9).m_171488_(-0.5f, 0, -0.5f, 1, 2.5f, 1, new CubeDeformation(0.0f)),
            PartPose.m_171423_(1f, 1.5f, 0, 0, 0, -0.9599f));
    // The two leaves share one position and use equal and opposite angles (±0.4363, ±0.6632), so
    // they fan out symmetrically from the sprout's end.
    r_sp.m_171599_("rLeaf0", CubeListBuilder.m_171558_()
            .m_171514_(0, 9).m_171488_(-1.0f, 0, -0.25f, 2.0f, 3.0f, 0.5f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0, 2.5f, 0, 0, 0.4363f, 0.6632f));
    r_sp.m_171599_("rLeaf1", CubeListBuilder.m_171558_()
            .m_171514_(0, 9).m_171488_(-1.0f, 0, -0.25f, 2.0f, 3.0f, 0.5f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0, 2.5f, 0, 0, -0.4363f, -0.6632f));

    PartDefinition r_s4 = r_s3.m_171599_("rSeg4", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0000f, 3.2436f, -0.0000f, R_REST_X[4], R_REST_Y[4], R_REST_Z[4]));
    r_s4.m_171599_("rSeg4s0", CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-0.03f, -1.0f, -1.0f, 2.0f, 5.25f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,3.4907f,0));
    r_s4.m_171599_("rSeg4s1", CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-0.03f, -1.0f, -1.0f, 2.0f, 5.25f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,5.5851f,0));
    r_s4.m_171599_("rSeg4s2", CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-0.03f, -1.0f, -1.0f, 2.0f, 5.25f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,1.3963f,0));

    PartDefinition r_s5 = r_s4.m_171599_("rSeg5", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0000f, 3.2408f, -0.0000f, R_REST_X[5], R_REST_Y[5], R_REST_Z[5]));
    r_s5.m_171599_("rSeg5s0", CubeListBuilder.m_171558_().m_171514_(63, 0).m_171488_(-0.19f, -1.0f, -1.0f, 2.0f, 5.25f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,4.3633f,0));
    // Here 0.1745 is 4.3633 + 2.0944 − 6.2832, the same wrap as in Seg3.
    r_s5.m_171599_("rSeg5s1", CubeListBuilder.m_171558_().m_171514_(63, 0).m_171488_(-0.19f, -1.0f, -1.0f, 2.0f, 5.25f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,0.1745f,0));
    r_s5.m_171599_("rSeg5s2", CubeListBuilder.m_171558_().m_171514_(63, 0).m_171488_(-0.19f, -1.0f, -1.0f, 2.0f, 5.25f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,2.2689f,0));

    PartDefinition r_s6 = r_s5.m_171599_("rSeg6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, 3.2464f, -0.0000f, R_REST_X[6], R_REST_Y[6], R_REST_Z[6]));
    r_s6.m_171599_("rSeg6s0", CubeListBuilder.m_171558_().m_171514_(84, 0).m_171488_(-0.09f, -1.0f, -0.75f, 1.5f, 5.25f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,5.236f,0));
    r_s6.m_171599_("rSeg6s1", CubeListBuilder.m_171558_().m_171514_(84, 0).m_171488_(-0.09f, -1.0f, -0.75f, 1.5f, 5.25f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,1.0472f,0));
    r_s6.m_171599_("rSeg6s2", CubeListBuilder.m_171558_().m_171514_(84, 0).m_171488_(-0.09f, -1.0f, -0.75f, 1.5f, 5.25f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,3.1416f,0));

    PartDefinition r_s7 = r_s6.m_171599_("rSeg7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, 3.2444f, 0f, R_REST_X[7], R_REST_Y[7], R_REST_Z[7]));
    r_s7.m_171599_("rSeg7s0", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171488_(-0.25f, -1.0f, -0.75f, 1.5f, 5.25f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,6.1087f,0));
    r_s7.m_171599_("rSeg7s1", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171488_(-0.25f, -1.0f, -0.75f, 1.5f, 5.25f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,1.9199f,0));
    r_s7.m_171599_("rSeg7s2", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171488_(-0.25f, -1.0f, -0.75f, 1.5f, 5.25f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,4.0143f,0));

    // Tip stacks three boxes, each narrower than the last: 3 × 2 × 3 from -0.75 to 1.25, 2 × 1.75
    // × 2 from 1.0 to 2.75, and 1.5 cubed from 2.5 to 4.0. Neighbouring boxes overlap by 0.25.
    PartDefinition r_tip = r_s7.m_171599_("rTip", CubeListBuilder.m_171558_()
            .m_171514_(101, 0).m_171488_(-1.5f, -0.75f, -1.5f, 3.0f, 2.0f, 3.0f, new CubeDeformation(0.0f))
            .m_171514_(118, 0).m_171488_(-1.0f,  1.0f, -1.0f, 2.0f, 1.75f, 2.0f, new CubeDeformation(0.0f))
            .m_171514_(13, 9).m_171488_(-0.75f, 2.5f, -0.75f, 1.5f, 1.5f, 1.5f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0f, 3.2443f, 0f, R_REST_X[8], R_REST_Y[8], R_REST_Z[8]));
    // The hook attaches at 4.0, the far end of Tip's last box, tilted -0.3491 in the first
    // rotation slot. Its second, thinner box starts at 1.25, inside the first box, which ends at
    // 1.5.
    r_tip.m_171599_("rHook", CubeListBuilder.m_171558_()
            .m_171514_(19, 9).m_171488_(-0.5f, -0.25f, -0.5f, 1.0f, 1.75f, 1.0f, new CubeDeformation(0.0f))
            .m_171514_(23, 9).m_171488_(-0.25f,  1.25f, -0.25f, 0.5f, 1.5f, 0.5f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0f, 4.0f, 0f, -0.3491f, 0f, 0f));

    // ── LEFT ARM ─────────────────────────────────────────────────────────
    PartDefinition l_st = body.m_171599_("lStump", CubeListBuilder.m_171558_()
            .m_171514_(71, 0).m_171480_().m_171488_(-2.25f, -2.5f, -0.5f, 4.5f, 5.0f, 2.0f, new CubeDeformation(0.0f)).m_171555_(false)
            .m_171514_(24, 0).m_171480_().m_171488_(-1.75f, -3.0f, -0.25f, 3.5f, 6.0f, 2.0f, new CubeDeformation(0.0f)).m_171555_(false),
            PartPose.m_171419_(2.5f, 3.04f, 2.04f));
    // Rootlets for the left side: same boxes and offsets as the right, with the angles mirrored as
    // described for rRootlet0. The left stump above differs from the right by the extra m_171480_
    // and m_171555_(false) calls around each box and a position of (2.5, 3.04, 2.04) rather than
    // (-2.5, 3.0, 2.0).
    l_st.m_171599_("lRootlet0", CubeListBuilder.m_171558_()
            .m_171514_(96, 0).m_171488_(-0.75f, 0, -0.4f, 1.5f, 4.5f, 0.8f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0, 0, 0.2f, 0, 0, 0.5236f));
    l_st.m_171599_("lRootlet1", CubeListBuilder.m_171558_()
            .m_171514_(113, 0).m_171488_(-0.75f, 0, -0.4f, 1.5f, 3.5f, 0.8f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0, 0, 0.26f, 0, 0, -0.6109f));

    // The left Seg0 sits at +2.5 where the right one sits at -2.5. All later link offsets and
    // boxes copy the right side exactly; only the rotations come from the L tables.
    PartDefinition l_s0 = body.m_171599_("lSeg0", CubeListBuilder.m_171558_(),
            PartPose.m_171423_(2.5f, 3.0f, 1.5f, L_REST_X[0], L_REST_Y[0], L_REST_Z[0]));
    l_s0.m_171599_("lSeg0s0", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.1f, -1.5f, -1.5f, 3.0f, 5.75f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171419_(0, 0, 0));
    l_s0.m_171599_("lSeg0s1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.1f, -1.5f, -1.5f, 3.0f, 5.75f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,2.0944f,0));
    l_s0.m_171599_("lSeg0s2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.1f, -1.5f, -1.5f, 3.0f, 5.75f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,4.1888f,0));

    PartDefinition l_s1 = l_s0.m_171599_("lSeg1", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0000f, 3.2475f, 0.0000f, L_REST_X[1], L_REST_Y[1], L_REST_Z[1]));
    l_s1.m_171599_("lSeg1s0", CubeListBuilder.m_171558_().m_171514_(12, 0).m_171488_(-0.06f, -1.0f, -1.5f, 3.0f, 5.25f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,0.8727f,0));
    l_s1.m_171599_("lSeg1s1", CubeListBuilder.m_171558_().m_171514_(12, 0).m_171488_(-0.06f, -1.0f, -1.5f, 3.0f, 5.25f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,2.9671f,0));
    l_s1.m_171599_("lSeg1s2", CubeListBuilder.m_171558_().m_171514_(12, 0).m_171488_(-0.06f, -1.0f, -1.5f, 3.0f, 5.25f, 3.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,5.0615f,0));

    PartDefinition l_s2 = l_s1.m_171599_("lSeg2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0000f, 3.1870f, 0.0000f, L_REST_X[2], L_REST_Y[2], L_REST_Z[2]));
    l_s2.m_171599_("lSeg2s0", CubeListBuilder.m_171558_().m_171514_(35, 0).m_171488_(0.04f, -1.0f, -1.25f, 2.5f, 5.25f, 2.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,1.7453f,0));
    l_s2.m_171599_("lSeg2s1", CubeListBuilder.m_171558_().m_171514_(35, 0).m_171488_(0.04f, -1.0f, -1.25f, 2.5f, 5.25f, 2.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,3.8397f,0));
    l_s2.m_171599_("lSeg2s2", CubeListBuilder.m_171558_().m_171514_(35, 0).m_171488_(0.04f, -1.0f, -1.25f, 2.5f, 5.25f, 2.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,5.9341f,0));

    PartDefinition l_s3 = l_s2.m_171599_("lSeg3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0000f, 3.2284f, 0.0000f, L_REST_X[3], L_REST_Y[3], L_REST_Z[3]));
    l_s3.m_171599_("lSeg3s0", CubeListBuilder.m_171558_().m_171514_(45, 0).m_171488_(-0.12f, -1.0f, -1.25f, 2.5f, 5.25f, 2.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,2.618f,0));
    l_s3.m_171599_("lSeg3s1", CubeListBuilder.m_171558_().m_171514_(45, 0).m_171488_(-0.12f, -1.0f, -1.25f, 2.5f, 5.25f, 2.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,4.7124f,0));
    l_s3.m_171599_("lSeg3s2", CubeListBuilder.m_171558_().m_171514_(45, 0).m_171488_(-0.12f, -1.0f, -1.25f, 2.5f, 5.25f, 2.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,0.5236f,0));

    // Unlike the link rotations, the sprout and leaf poses use the same values on both sides. Only
    // the sprout's first m_171514_ value differs, 9 here against 5.
    PartDefinition l_sp = l_s3.m_171599_("lSprout", CubeListBuilder.m_171558_()
            .m_171514_(9, 9).m_171488_(-0.5f, 0, -0.5f, 1, 2.5f, 1, new CubeDeformation(0.0f)),
            PartPose.m_171423_(1f, 1.5f, 0, 0, 0, -0.9599f));
    l_sp.m_171599_("lLeaf0", CubeListBuilder.m_171558_()
            .m_171514_(0, 9).m_171488_(-1.0f, 0, -0.25f, 2.0f, 3.0f, 0.5f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0, 2.5f, 0, 0, 0.4363f, 0.6632f));
    l_sp.m_171599_("lLeaf1", CubeListBuilder.m_171558_()
            .m_171514_(0, 9).m_171488_(-1.0f, 0, -0.25f, 2.0f, 3.0f, 0.5f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0, 2.5f, 0, 0, -0.4363f, -0.6632f));

    PartDefinition l_s4 = l_s3.m_171599_("lSeg4", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0000f, 3.2436f, 0.0000f, L_REST_X[4], L_REST_Y[4], L_REST_Z[4]));
    l_s4.m_171599_("lSeg4s0", CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-0.03f, -1.0f, -1.0f, 2.0f, 5.25f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,3.4907f,0));
    l_s4.m_171599_("lSeg4s1", CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-0.03f, -1.0f, -1.0f, 2.0f, 5.25f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,5.5851f,0));
    l_s4.m_171599_("lSeg4s2", CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-0.03f, -1.0f, -1.0f, 2.0f, 5.25f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,1.3963f,0));

    PartDefinition l_s5 = l_s4.m_171599_("lSeg5", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.0000f, 3.2408f, 0.0000f, L_REST_X[5], L_REST_Y[5], L_REST_Z[5]));
    l_s5.m_171599_("lSeg5s0", CubeListBuilder.m_171558_().m_171514_(63, 0).m_171488_(-0.19f, -1.0f, -1.0f, 2.0f, 5.25f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,4.3633f,0));
    l_s5.m_171599_("lSeg5s1", CubeListBuilder.m_171558_().m_171514_(63, 0).m_171488_(-0.19f, -1.0f, -1.0f, 2.0f, 5.25f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,0.1745f,0));
    l_s5.m_171599_("lSeg5s2", CubeListBuilder.m_171558_().m_171514_(63, 0).m_171488_(-0.19f, -1.0f, -1.0f, 2.0f, 5.25f, 2.0f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,2.2689f,0));

    PartDefinition l_s6 = l_s5.m_171599_("lSeg6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, 3.2464f, 0.0000f, L_REST_X[6], L_REST_Y[6], L_REST_Z[6]));
    l_s6.m_171599_("lSeg6s0", CubeListBuilder.m_171558_().m_171514_(84, 0).m_171488_(-0.09f, -1.0f, -0.75f, 1.5f, 5.25f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,5.236f,0));
    l_s6.m_171599_("lSeg6s1", CubeListBuilder.m_171558_().m_171514_(84, 0).m_171488_(-0.09f, -1.0f, -0.75f, 1.5f, 5.25f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,1.0472f,0));
    l_s6.m_171599_("lSeg6s2", CubeListBuilder.m_171558_().m_171514_(84, 0).m_171488_(-0.09f, -1.0f, -0.75f, 1.5f, 5.25f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,3.1416f,0));

    PartDefinition l_s7 = l_s6.m_171599_("lSeg7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, 3.2444f, 0f, L_REST_X[7], L_REST_Y[7], L_REST_Z[7]));
    l_s7.m_171599_("lSeg7s0", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171488_(-0.25f, -1.0f, -0.75f, 1.5f, 5.25f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,6.1087f,0));
    l_s7.m_171599_("lSeg7s1", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171488_(-0.25f, -1.0f, -0.75f, 1.5f, 5.25f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,1.9199f,0));
    l_s7.m_171599_("lSeg7s2", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171488_(-0.25f, -1.0f, -0.75f, 1.5f, 5.25f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171423_(0,0,0,0,4.0143f,0));

    PartDefinition l_tip = l_s7.m_171599_("lTip", CubeListBuilder.m_171558_()
            .m_171514_(101, 0).m_171488_(-1.5f, -0.75f, -1.5f, 3.0f, 2.0f, 3.0f, new CubeDeformation(0.0f))
            .m_171514_(118, 0).m_171488_(-1.0f,  1.0f, -1.0f, 2.0f, 1.75f, 2.0f, new CubeDeformation(0.0f))
            .m_171514_(13, 9).m_171488_(-0.75f, 2.5f, -0.75f, 1.5f, 1.5f, 1.5f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0f, 3.2443f, 0f, L_REST_X[8], L_REST_Y[8], L_REST_Z[8]));
    l_tip.m_171599_("lHook", CubeListBuilder.m_171558_()
            .m_171514_(19, 9).m_171488_(-0.5f, -0.25f, -0.5f, 1.0f, 1.75f, 1.0f, new CubeDeformation(0.0f))
            .m_171514_(23, 9).m_171488_(-0.25f,  1.25f, -0.25f, 0.5f, 1.5f, 0.5f, new CubeDeformation(0.0f)),
            PartPose.m_171423_(0f, 4.0f, 0f, -0.3491f, 0f, 0f));

    // The four limb entries get only positions, (±5, 2, 0) for the arms and (±1.9, 12, 0) for the
    // legs, and no boxes.
    partDefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5, 2, 0));
    partDefinition.m_171599_("left_arm",  CubeListBuilder.m_171558_(), PartPose.m_171419_(5, 2, 0));
    partDefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12, 0));
    partDefinition.m_171599_("left_leg",  CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12, 0));

    // The mesh is returned with 128 and 64. Every m_171514_ pair above stays below these, with
    // first values up to 118 and second values up to 9.
    return LayerDefinition.m_171565_(meshDefinition, 128, 64);
  }

  /**
   * Recomputes both limbs from reach and sway on every call. Each link's rotation is rest + (mid −
   * rest)·a + (strike − mid)·b, where a and b are the two clamped halves of reach, and Seg1–Tip
   * also get a sway term and a stretched offset. Nothing carries over from one call to the next
   * apart from the fields themselves.
   */
  @Override
  public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
  {
    // The reset and the super call run first, so the writes further down override whatever they
    // set on the same parts. Moving them below the writes would undo the animation.
    RendererHelper.resetModelToDefaultPivots(this);
    super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

    // Reach is kept to 0..1 through m_14036_ with bounds 0 and 1. For example, reach 1.3 behaves
    // as 1 and -0.2 as 0, so a caller overshooting never extrapolates past the strike or rest
    // pose.
    float r_reach = Mth.m_14036_(reach[0], 0f, 1f);
    float l_reach = Mth.m_14036_(reach[1], 0f, 1f);

    // First half of the reach blends rest → mid, second half blends mid → strike
    float r_rest_mid   = Mth.m_14036_(r_reach * 2f,       0f, 1f);
    // Worked values: reach 0.25 gives rest_mid 0.5 and mid_strike 0 (clamped up from -0.5), and
    // reach 0.75 gives rest_mid 1 and mid_strike 0.5. At most one of the two is strictly between 0
    // and 1 at any reach.
    float r_mid_strike = Mth.m_14036_(r_reach * 2f - 1f,  0f, 1f);
    float l_rest_mid   = Mth.m_14036_(l_reach * 2f,       0f, 1f);
    float l_mid_strike = Mth.m_14036_(l_reach * 2f - 1f,  0f, 1f);

    // Sway fades out as an arm extends; the left arm sways mirrored
    float r_sway = sway * (1f - r_reach);
    // sway is not clamped, and with reach 1 both terms become 0. For example, sway 1 and reach 0.6
    // give r_sway 0.4, while the left side with the same reach gets -0.4.
    float l_sway = -sway * (1f - l_reach);

    // ── Right arm ──────────────────────────────────────────────────────────
    this.rSeg0.f_104203_ = R_REST_X[0] + (R_MID_X[0]-R_REST_X[0])*r_rest_mid + (R_STRIKE_X[0]-R_MID_X[0])*r_mid_strike;
    this.rSeg0.f_104204_ = R_REST_Y[0] + (R_MID_Y[0]-R_REST_Y[0])*r_rest_mid + (R_STRIKE_Y[0]-R_MID_Y[0])*r_mid_strike;
    this.rSeg0.f_104205_ = R_REST_Z[0] + (R_MID_Z[0]-R_REST_Z[0])*r_rest_mid + (R_STRIKE_Z[0]-R_MID_Z[0])*r_mid_strike;

    // Sway adds to X and subtracts from Z, with Y left alone. With sway 1 and reach 0, each of
    // Seg1–Tip gets +0.035 X and −0.025 Z. Because the links are nested, these offsets add up
    // along the chain: eight links give +0.28 X at the tip relative to Seg0.
    this.rSeg1.f_104203_ = R_REST_X[1] + (R_MID_X[1]-R_REST_X[1])*r_rest_mid + (R_STRIKE_X[1]-R_MID_X[1])*r_mid_strike + SWAY_X*r_sway;
    this.rSeg1.f_104204_ = R_REST_Y[1] + (R_MID_Y[1]-R_REST_Y[1])*r_rest_mid + (R_STRIKE_Y[1]-R_MID_Y[1])*r_mid_strike;
    this.rSeg1.f_104205_ = R_REST_Z[1] + (R_MID_Z[1]-R_REST_Z[1])*r_rest_mid + (R_STRIKE_Z[1]-R_MID_Z[1])*r_mid_strike - SWAY_Z*r_sway;
    // Stays 3.25 through the first half of reach, since r_mid_strike is 0 there. At reach 0.75 it
    // becomes 3.25 × 1.25 = 4.0625, and at reach 1 it becomes 4.875, so the limb lengthens only
    // while moving toward the strike pose.
    this.rSeg1.f_104201_ = SEG_L * (1f + STRETCH*r_mid_strike);

    this.rSeg2.f_104203_ = R_REST_X[2] + (R_MID_X[2]-R_REST_X[2])*r_rest_mid + (R_STRIKE_X[2]-R_MID_X[2])*r_mid_strike + SWAY_X*r_sway;
    this.rSeg2.f_104204_ = R_REST_Y[2] + (R_MID_Y[2]-R_REST_Y[2])*r_rest_mid + (R_STRIKE_Y[2]-R_MID_Y[2])*r_mid_strike;
    this.rSeg2.f_104205_ = R_REST_Z[2] + (R_MID_Z[2]-R_REST_Z[2])*r_rest_mid + (R_STRIKE_Z[2]-R_MID_Z[2])*r_mid_strike - SWAY_Z*r_sway;
    this.rSeg2.f_104201_ = SEG_L * (1f + STRETCH*r_mid_strike);

    this.rSeg3.f_104203_ = R_REST_X[3] + (R_MID_X[3]-R_REST_X[3])*r_rest_mid + (R_STRIKE_X[3]-R_MID_X[3])*r_mid_strike + SWAY_X*r_sway;
    this.rSeg3.f_104204_ = R_REST_Y[3] + (R_MID_Y[3]-R_REST_Y[3])*r_rest_mid + (R_STRIKE_Y[3]-R_MID_Y[3])*r_mid_strike;
    this.rSeg3.f_104205_ = R_REST_Z[3] + (R_MID_Z[3]-R_REST_Z[3])*r_rest_mid + (R_STRIKE_Z[3]-R_MID_Z[3])*r_mid_strike - SWAY_Z*r_sway;
    this.rSeg3.f_104201_ = SEG_L * (1f + STRETCH*r_mid_strike);

    this.rSeg4.f_104203_ = R_REST_X[4] + (R_MID_X[4]-R_REST_X[4])*r_rest_mid + (R_STRIKE_X[4]-R_MID_X[4])*r_mid_strike + SWAY_X*r_sway;
    this.rSeg4.f_104204_ = R_REST_Y[4] + (R_MID_Y[4]-R_REST_Y[4])*r_rest_mid + (R_STRIKE_Y[4]-R_MID_Y[4])*r_mid_strike;
    this.rSeg4.f_104205_ = R_REST_Z[4] + (R_MID_Z[4]-R_REST_Z[4])*r_rest_mid + (R_STRIKE_Z[4]-R_MID_Z[4])*r_mid_strike - SWAY_Z*r_sway;
    this.rSeg4.f_104201_ = SEG_L * (1f + STRETCH*r_mid_strike);

    this.rSeg5.f_104203_ = R_REST_X[5] + (R_MID_X[5]-R_REST_X[5])*r_rest_mid + (R_STRIKE_X[5]-R_MID_X[5])*r_mid_strike + SWAY_X*r_sway;
    this.rSeg5.f_104204_ = R_REST_Y[5] + (R_MID_Y[5]-R_REST_Y[5])*r_rest_mid + (R_STRIKE_Y[5]-R_MID_Y[5])*r_mid_strike;
    this.rSeg5.f_104205_ = R_REST_Z[5] + (R_MID_Z[5]-R_REST_Z[5])*r_rest_mid + (R_STRIKE_Z[5]-R_MID_Z[5])*r_mid_strike - SWAY_Z*r_sway;
    this.rSeg5.f_104201_ = SEG_L * (1f + STRETCH*r_mid_strike);

    this.rSeg6.f_104203_ = R_REST_X[6] + (R_MID_X[6]-R_REST_X[6])*r_rest_mid + (R_STRIKE_X[6]-R_MID_X[6])*r_mid_strike + SWAY_X*r_sway;
    this.rSeg6.f_104204_ = R_REST_Y[6] + (R_MID_Y[6]-R_REST_Y[6])*r_rest_mid + (R_STRIKE_Y[6]-R_MID_Y[6])*r_mid_strike;
    this.rSeg6.f_104205_ = R_REST_Z[6] + (R_MID_Z[6]-R_REST_Z[6])*r_rest_mid + (R_STRIKE_Z[6]-R_MID_Z[6])*r_mid_strike - SWAY_Z*r_sway;
    this.rSeg6.f_104201_ = SEG_L * (1f + STRETCH*r_mid_strike);

    this.rSeg7.f_104203_ = R_REST_X[7] + (R_MID_X[7]-R_REST_X[7])*r_rest_mid + (R_STRIKE_X[7]-R_MID_X[7])*r_mid_strike + SWAY_X*r_sway;
    this.rSeg7.f_104204_ = R_REST_Y[7] + (R_MID_Y[7]-R_REST_Y[7])*r_rest_mid + (R_STRIKE_Y[7]-R_MID_Y[7])*r_mid_strike;
    this.rSeg7.f_104205_ = R_REST_Z[7] + (R_MID_Z[7]-R_REST_Z[7])*r_rest_mid + (R_STRIKE_Z[7]-R_MID_Z[7])*r_mid_strike - SWAY_Z*r_sway;
    this.rSeg7.f_104201_ = SEG_L * (1f + STRETCH*r_mid_strike);

    // Tip uses table index 8 with the same blend, sway and stretch as the links before it. rHook
    // under it keeps its fixed pose.
    this.rTip.f_104203_ = R_REST_X[8] + (R_MID_X[8]-R_REST_X[8])*r_rest_mid + (R_STRIKE_X[8]-R_MID_X[8])*r_mid_strike + SWAY_X*r_sway;
    this.rTip.f_104204_ = R_REST_Y[8] + (R_MID_Y[8]-R_REST_Y[8])*r_rest_mid + (R_STRIKE_Y[8]-R_MID_Y[8])*r_mid_strike;
    this.rTip.f_104205_ = R_REST_Z[8] + (R_MID_Z[8]-R_REST_Z[8])*r_rest_mid + (R_STRIKE_Z[8]-R_MID_Z[8])*r_mid_strike - SWAY_Z*r_sway;
    this.rTip.f_104201_ = SEG_L * (1f + STRETCH*r_mid_strike);

    // ── Left arm ───────────────────────────────────────────────────────────
    this.lSeg0.f_104203_ = L_REST_X[0] + (L_MID_X[0]-L_REST_X[0])*l_rest_mid + (L_STRIKE_X[0]-L_MID_X[0])*l_mid_strike;
    this.lSeg0.f_104204_ = L_REST_Y[0] + (L_MID_Y[0]-L_REST_Y[0])*l_rest_mid + (L_STRIKE_Y[0]-L_MID_Y[0])*l_mid_strike;
    this.lSeg0.f_104205_ = L_REST_Z[0] + (L_MID_Z[0]-L_REST_Z[0])*l_rest_mid + (L_STRIKE_Z[0]-L_MID_Z[0])*l_mid_strike;

    // The left side adds SWAY_Z × l_sway where the right subtracts SWAY_Z × r_sway, and l_sway has
    // the opposite sign. With sway 1 and reach 0 both, the left gets −0.035 X and −0.025 Z: X
    // mirrors the right side while Z moves the same way.
    this.lSeg1.f_104203_ = L_REST_X[1] + (L_MID_X[1]-L_REST_X[1])*l_rest_mid + (L_STRIKE_X[1]-L_MID_X[1])*l_mid_strike + SWAY_X*l_sway;
    this.lSeg1.f_104204_ = L_REST_Y[1] + (L_MID_Y[1]-L_REST_Y[1])*l_rest_mid + (L_STRIKE_Y[1]-L_MID_Y[1])*l_mid_strike;
    this.lSeg1.f_104205_ = L_REST_Z[1] + (L_MID_Z[1]-L_REST_Z[1])*l_rest_mid + (L_STRIKE_Z[1]-L_MID_Z[1])*l_mid_strike + SWAY_Z*l_sway;
    // Same stretch as the right side, driven by l_mid_strike.
    this.lSeg1.f_104201_ = SEG_L * (1f + STRETCH*l_mid_strike);

    this.lSeg2.f_104203_ = L_REST_X[2] + (L_MID_X[2]-L_REST_X[2])*l_rest_mid + (L_STRIKE_X[2]-L_MID_X[2])*l_mid_strike + SWAY_X*l_sway;
    this.lSeg2.f_104204_ = L_REST_Y[2] + (L_MID_Y[2]-L_REST_Y[2])*l_rest_mid + (L_STRIKE_Y[2]-L_MID_Y[2])*l_mid_strike;
    this.lSeg2.f_104205_ = L_REST_Z[2] + (L_MID_Z[2]-L_REST_Z[2])*l_rest_mid + (L_STRIKE_Z[2]-L_MID_Z[2])*l_mid_strike + SWAY_Z*l_sway;
    this.lSeg2.f_104201_ = SEG_L * (1f + STRETCH*l_mid_strike);

    this.lSeg3.f_104203_ = L_REST_X[3] + (L_MID_X[3]-L_REST_X[3])*l_rest_mid + (L_STRIKE_X[3]-L_MID_X[3])*l_mid_strike + SWAY_X*l_sway;
    this.lSeg3.f_104204_ = L_REST_Y[3] + (L_MID_Y[3]-L_REST_Y[3])*l_rest_mid + (L_STRIKE_Y[3]-L_MID_Y[3])*l_mid_strike;
    this.lSeg3.f_104205_ = L_REST_Z[3] + (L_MID_Z[3]-L_REST_Z[3])*l_rest_mid + (L_STRIKE_Z[3]-L_MID_Z[3])*l_mid_strike + SWAY_Z*l_sway;
    this.lSeg3.f_104201_ = SEG_L * (1f + STRETCH*l_mid_strike);

    this.lSeg4.f_104203_ = L_REST_X[4] + (L_MID_X[4]-L_REST_X[4])*l_rest_mid + (L_STRIKE_X[4]-L_MID_X[4])*l_mid_strike + SWAY_X*l_sway;
    this.lSeg4.f_104204_ = L_REST_Y[4] + (L_MID_Y[4]-L_REST_Y[4])*l_rest_mid + (L_STRIKE_Y[4]-L_MID_Y[4])*l_mid_strike;
    this.lSeg4.f_104205_ = L_REST_Z[4] + (L_MID_Z[4]-L_REST_Z[4])*l_rest_mid + (L_STRIKE_Z[4]-L_MID_Z[4])*l_mid_strike + SWAY_Z*l_sway;
    this.lSeg4.f_104201_ = SEG_L * (1f + STRETCH*l_mid_strike);

    this.lSeg5.f_104203_ = L_REST_X[5] + (L_MID_X[5]-L_REST_X[5])*l_rest_mid + (L_STRIKE_X[5]-L_MID_X[5])*l_mid_strike + SWAY_X*l_sway;
    this.lSeg5.f_104204_ = L_REST_Y[5] + (L_MID_Y[5]-L_REST_Y[5])*l_rest_mid + (L_STRIKE_Y[5]-L_MID_Y[5])*l_mid_strike;
    this.lSeg5.f_104205_ = L_REST_Z[5] + (L_MID_Z[5]-L_REST_Z[5])*l_rest_mid + (L_STRIKE_Z[5]-L_MID_Z[5])*l_mid_strike + SWAY_Z*l_sway;
    this.lSeg5.f_104201_ = SEG_L * (1f + STRETCH*l_mid_strike);

    this.lSeg6.f_104203_ = L_REST_X[6] + (L_MID_X[6]-L_REST_X[6])*l_rest_mid + (L_STRIKE_X[6]-L_MID_X[6])*l_mid_strike + SWAY_X*l_sway;
    this.lSeg6.f_104204_ = L_REST_Y[6] + (L_MID_Y[6]-L_REST_Y[6])*l_rest_mid + (L_STRIKE_Y[6]-L_MID_Y[6])*l_mid_strike;
    this.lSeg6.f_104205_ = L_REST_Z[6] + (L_MID_Z[6]-L_REST_Z[6])*l_rest_mid + (L_STRIKE_Z[6]-L_MID_Z[6])*l_mid_strike + SWAY_Z*l_sway;
    this.lSeg6.f_104201_ = SEG_L * (1f + STRETCH*l_mid_strike);

    this.lSeg7.f_104203_ = L_REST_X[7] + (L_MID_X[7]-L_REST_X[7])*l_rest_mid + (L_STRIKE_X[7]-L_MID_X[7])*l_mid_strike + SWAY_X*l_sway;
    this.lSeg7.f_104204_ = L_REST_Y[7] + (L_MID_Y[7]-L_REST_Y[7])*l_rest_mid + (L_STRIKE_Y[7]-L_MID_Y[7])*l_mid_strike;
    this.lSeg7.f_104205_ = L_REST_Z[7] + (L_MID_Z[7]-L_REST_Z[7])*l_rest_mid + (L_STRIKE_Z[7]-L_MID_Z[7])*l_mid_strike + SWAY_Z*l_sway;
    this.lSeg7.f_104201_ = SEG_L * (1f + STRETCH*l_mid_strike);

    this.lTip.f_104203_ = L_REST_X[8] + (L_MID_X[8]-L_REST_X[8])*l_rest_mid + (L_STRIKE_X[8]-L_MID_X[8])*l_mid_strike + SWAY_X*l_sway;
    this.lTip.f_104204_ = L_REST_Y[8] + (L_MID_Y[8]-L_REST_Y[8])*l_rest_mid + (L_STRIKE_Y[8]-L_MID_Y[8])*l_mid_strike;
    this.lTip.f_104205_ = L_REST_Z[8] + (L_MID_Z[8]-L_REST_Z[8])*l_rest_mid + (L_STRIKE_Z[8]-L_MID_Z[8])*l_mid_strike + SWAY_Z*l_sway;
    // This is the last write, so the Tip offset set here is what is drawn afterwards.
    this.lTip.f_104201_ = SEG_L * (1f + STRETCH*l_mid_strike);
  }

  /**
   * Passes the light, overlay and colour values only to f_102810_. Every part this model animates
   * was fetched through f_102810_ in the constructor, either directly (stumps, Seg0) or through a
   * chain beneath them.
   */
  @Override
  public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                      float r, float g, float b, float a)
  {
    f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
  }

  /**
   * Draws one arm, its stump and root chain, under the body's pose the way m_7695_ draws them, for
   * the first-person view; right is the reach[0] side.
   */
  public void renderSide(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, boolean right)
  {
    // This m_85836_ call pairs with the m_85849_ call at the end. New draws added to this method
    // belong between the two.
    poseStack.m_85836_();
    // f_102810_.m_104299_ is applied to poseStack before either draw, so the chosen stump and Seg0
    // chain are placed relative to f_102810_'s pose. Only these two subtrees are drawn, so the
    // other side's limb does not appear.
    f_102810_.m_104299_(poseStack);
    (right ? this.rStump : this.lStump).m_104301_(poseStack, buffer, packedLight, packedOverlay);
    (right ? this.rSeg0 : this.lSeg0).m_104301_(poseStack, buffer, packedLight, packedOverlay);
    poseStack.m_85849_();
  }

  public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                                      int packedOverlay, float r, float g, float b, float a,
                                      HumanoidArm arm, boolean light)
  {
    return false;
  }
}
