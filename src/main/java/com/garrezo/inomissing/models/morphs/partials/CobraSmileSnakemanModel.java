/*
 * Builds and animates a cobra-headed morph: a hooded neck of four segments and a tail of five
 * segments both hang off the humanoid body part. createBodyLayer defines the part tree, and the
 * constructor looks up the same names along the same parent chain, so the two must stay in sync.
 * Each animation call turns the public bite and spit progress values into smoothstepped phase
 * weights. It then layers body lean, neck bends, jaw, tongue, hood and tail motion on top of the
 * base humanoid pose. posePlayer repeats the bite and spit math to give another model the same
 * body lean, and drawing goes through the body part alone.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Generic over the living entity it animates. Every cobra part sits under the body part, so
 * everything the morph shows moves with that part's lean.
 */
public class CobraSmileSnakemanModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
    /**
     * Key under which this layer is identified; the root passed to the constructor has to come
     * from createBodyLayer, or the child lookups will not find their names.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "cobra_smile_snakeman"), "main");
    public static final float BITE_TICKS = 12.0F;
    public static final float BITE_KEY   = 6.0F;
    public static final float SPIT_TICKS = 14.0F;
    public static final float SPIT_KEY   = 8.0F;

    // Yaw the hood panels fold to while the cobra is not alert.
    public static final float HOOD_FOLD = 1.4F;

    /**
     * Bite progress, read by both the animation method and posePlayer and clamped there to 0..1,
     * so values below 0 act as rest and values above 1 as the finished bite. At both 0 and 1 every
     * bite weight is zero, so a bite that runs its full range starts and ends on the base pose.
     */
    public float bite = 0.0F;
    /**
     * Spit progress, clamped the same way; at 0 and at 1 the spit strike, retract, jaw and alert
     * weights are all zero.
     */
    public float spit = 0.0F;

    /**
     * Neck segments, each the child of the one before, so a rotation set on an earlier segment
     * carries every later segment, the head and the hood along with it.
     */
    private final ModelPart cNeck0;
    private final ModelPart cNeck1;
    private final ModelPart cNeck2;
    private final ModelPart cNeck3;
    /**
     * Sits at the end of the neck chain and carries the jaw, which in turn carries the tongue.
     */
    private final ModelPart cHead;
    private final ModelPart cJaw;
    private final ModelPart cTongue;
    /**
     * Both hood panels hang from the last neck segment, so they follow every neck bend before
     * their own fold is applied.
     */
    private final ModelPart cHoodR;
    private final ModelPart cHoodL;
    /**
     * Tail segments, chained from the body part in the same way as the neck, so per-segment
     * offsets add up toward the tip.
     */
    private final ModelPart cTail0;
    private final ModelPart cTail1;
    private final ModelPart cTail2;
    private final ModelPart cTail3;
    private final ModelPart cTail4;

    /**
     * Each lookup walks one level down the parent chain laid out in createBodyLayer, so the string
     * and the parent used here must match the definition exactly. Moving a part to another parent
     * in the layer means changing its lookup here as well.
     */
    public CobraSmileSnakemanModel(ModelPart root)
    {
        super(root);
        // cNeck0 and cTail0 are looked up on f_102810_, the part that createBodyLayer adds under
        // the name "body".
        this.cNeck0    = f_102810_.m_171324_("cNeck0");
        this.cNeck1    = cNeck0.m_171324_("cNeck1");
        this.cNeck2    = cNeck1.m_171324_("cNeck2");
        this.cNeck3    = cNeck2.m_171324_("cNeck3");
        this.cHead     = cNeck3.m_171324_("cHead");
        this.cJaw      = cHead.m_171324_("cJaw");
        this.cTongue   = cJaw.m_171324_("cTongue");
        this.cHoodR    = cNeck3.m_171324_("cHoodR");
        this.cHoodL    = cNeck3.m_171324_("cHoodL");
        this.cTail0    = f_102810_.m_171324_("cTail0");
        this.cTail1    = cTail0.m_171324_("cTail1");
        this.cTail2    = cTail1.m_171324_("cTail2");
        this.cTail3    = cTail2.m_171324_("cTail3");
        this.cTail4    = cTail3.m_171324_("cTail4");
    }

    /**
     * Starts from the library humanoid mesh, then adds the cobra parts as a tree under the body
     * part. The returned layer has a 128 by 128 texture size.
     */
    public static LayerDefinition createBodyLayer()
    {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition rootPart = meshdefinition.m_171576_();

        // -- Standard humanoid parts, left empty at their usual pivots --
        rootPart.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rootPart.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        rootPart.m_171599_("left_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        rootPart.m_171599_("right_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        rootPart.m_171599_("left_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The body's own cubes are thin slabs at two depths, one near z -2.2 and one near z 2.1.
        // The neck and tail chains are added as its children below, which is why drawing this one
        // part draws the whole cobra.
        PartDefinition body = rootPart.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(100, 18).m_171488_(-2.221F,  9.275F, -2.221F,  4.492F, 0.5F,   0.196F, new CubeDeformation(0.0F))
                .m_171514_(  4, 15).m_171488_(-3.35F,   9.775F, -2.1F,    6.75F,  1.125F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_( 30, 15).m_171488_(-2.6F,    9.775F, -2.35F,   5.25F,  1.125F, 0.25F,  new CubeDeformation(0.0F))
                .m_171514_(110, 18).m_171488_(-2.096F, 10.9F,   -2.221F,  4.242F, 0.5F,   0.196F, new CubeDeformation(0.0F))
                .m_171514_(  9, 20).m_171488_(-1.576F,  6.92F,   2.095F,  3.242F, 0.5F,   0.071F, new CubeDeformation(0.0F))
                .m_171514_(119, 18).m_171488_(-1.955F,  7.42F,   2.095F,  4.0F,   0.5F,   0.2F,   new CubeDeformation(0.0F))
                .m_171514_( 18, 15).m_171488_(-2.826F,  7.92F,   2.095F,  5.742F, 1.5F,   0.071F, new CubeDeformation(0.0F))
                .m_171514_( 41, 15).m_171488_(-2.076F,  7.92F,   2.166F,  4.242F, 1.5F,   0.25F,  new CubeDeformation(0.0F))
                .m_171514_(  0, 20).m_171488_(-1.955F,  9.42F,   2.095F,  4.0F,   0.5F,   0.2F,   new CubeDeformation(0.0F))
                .m_171514_( 16, 20).m_171488_(-1.576F,  9.92F,   2.095F,  3.242F, 0.375F, 0.071F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // -- Neck chain: cNeck0 -> cNeck1 -> cNeck2 -> cNeck3 -> cHead --

        PartDefinition cNeck0 = body.m_171599_("cNeck0", CubeListBuilder.m_171558_()
                .m_171514_(14, 0).m_171488_(-1.6235F, 0.0015F, -0.9985F, 3.25F,  3.0F, 2.0F,   new CubeDeformation(0.0F))
                .m_171514_(35, 8).m_171488_(-1.2485F, 0.0015F, -1.6235F, 2.5F,   3.0F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(42, 8).m_171488_(-1.2485F, 0.0015F,  1.0015F, 2.5F,   3.0F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 10.2F, -1.0F, -1.5042F, -0.0F, -3.1416F));

        // Each neck segment is offset along its parent by about the previous segment's length
        // (3.0067, 2.7203, 2.8862) and given its own resting tilt, so the neck is already curved
        // before any animation is added.
        PartDefinition cNeck1 = cNeck0.m_171599_("cNeck1", CubeListBuilder.m_171558_()
                .m_171514_( 86,  0).m_171488_(-1.615F,  -0.55F,  -0.99F,  3.25F,  1.375F, 2.0F,   new CubeDeformation(0.0F))
                .m_171514_( 90, 15).m_171488_(-1.24F,   -0.55F,  -1.615F, 2.5F,   1.375F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_( 97, 15).m_171488_(-1.24F,   -0.55F,   1.01F,  2.5F,   1.375F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(108,  0).m_171488_(-1.486F,   0.825F, -0.861F, 2.992F, 1.875F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_( 28, 12).m_171488_(-1.111F,   0.825F, -1.486F, 2.242F, 1.875F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_( 34, 12).m_171488_(-1.111F,   0.825F,  0.881F, 2.242F, 1.875F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.0067F, 0.0F, 0.5622F, -0.0F, 0.0F));

        PartDefinition cNeck2 = cNeck1.m_171599_("cNeck2", CubeListBuilder.m_171558_()
                .m_171514_(118,  0).m_171488_(-1.4815F, -0.5065F, -0.8565F, 3.0F,   2.0F,   1.75F, new CubeDeformation(0.0F))
                .m_171514_( 40, 12).m_171488_(-1.1065F, -0.5065F, -1.4815F, 2.25F,  2.0F,   0.625F,new CubeDeformation(0.0F))
                .m_171514_( 46, 12).m_171488_(-1.1065F, -0.5065F,  0.8935F, 2.25F,  2.0F,   0.625F,new CubeDeformation(0.0F))
                .m_171514_( 10,  8).m_171488_(-1.3525F,  1.4935F, -0.8525F, 2.742F, 1.375F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_( 52, 18).m_171488_(-0.9775F,  1.4935F, -1.3525F, 1.992F, 1.375F, 0.5F,   new CubeDeformation(0.0F))
                .m_171514_( 57, 18).m_171488_(-0.9775F,  1.4935F,  0.8895F, 1.992F, 1.375F, 0.5F,   new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.7203F, 0.0F, 0.697F, -0.0F, 0.0F));

        // cNeck3 is the parent of the head and of both hood panels, so the sway and pitch added to
        // it move all three together.
        PartDefinition cNeck3 = cNeck2.m_171599_("cNeck3", CubeListBuilder.m_171558_()
                .m_171514_( 35, 0).m_171488_(-1.348F,  -0.463F, -0.848F, 2.75F,  2.375F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_( 88, 12).m_171488_(-0.973F,  -0.463F, -1.348F, 2.0F,  2.375F, 0.5F,  new CubeDeformation(0.0F))
                .m_171514_( 93, 12).m_171488_(-0.973F,  -0.463F,  0.902F, 2.0F,  2.375F, 0.5F,  new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.8862F, 0.0F, 0.1924F, -0.0F, 0.0F));

        // The head is built as a stack of thin plates, and its pose 1.9026 along cNeck3 sets where
        // the jaw and tongue start.
        PartDefinition cHead = cNeck3.m_171599_("cHead", CubeListBuilder.m_171558_()
                .m_171514_(104, 15).m_171488_(-0.875F,  -2.0F,    -2.625F, 1.75F,   0.25F,  1.5F,     new CubeDeformation(0.0F))
                .m_171514_( 25, 21).m_171488_(-0.625F,  -2.0F,    -3.0F,   1.25F,   0.25F,  0.375F,   new CubeDeformation(0.0F))
                .m_171514_( 29, 21).m_171488_(-0.625F,  -2.0F,    -1.125F, 1.25F,   0.25F,  0.375F,   new CubeDeformation(0.0F))
                .m_171514_( 89,  8).m_171488_(-1.371F,  -1.75F,   -2.996F, 2.742F,  0.25F,  2.242F,   new CubeDeformation(0.0F))
                .m_171514_( 44, 20).m_171488_(-0.996F,  -1.75F,   -3.621F, 1.992F,  0.25F,  0.625F,   new CubeDeformation(0.0F))
                .m_171514_( 50, 20).m_171488_(-0.996F,  -1.75F,   -0.754F, 1.992F,  0.25F,  0.625F,   new CubeDeformation(0.0F))
                .m_171514_( 53,  8).m_171488_(-1.625F,  -1.5F,    -3.125F, 3.25F,   0.25F,  2.5F,     new CubeDeformation(0.0F))
                .m_171514_( 23, 20).m_171488_(-1.25F,   -1.5F,    -3.875F, 2.5F,   0.25F,  0.75F,     new CubeDeformation(0.0F))
                .m_171514_( 30, 20).m_171488_(-1.25F,   -1.5F,    -0.625F, 2.5F,   0.25F,  0.75F,     new CubeDeformation(0.0F))
                .m_171514_( 61,  0).m_171488_(-1.746F,  -1.25F,   -3.246F, 3.492F,  0.5F,   2.742F,   new CubeDeformation(0.0F))
                .m_171514_( 50, 15).m_171488_(-1.371F,  -1.25F,   -4.121F, 2.742F,  0.5F,   0.875F,   new CubeDeformation(0.0F))
                .m_171514_( 58, 15).m_171488_(-1.371F,  -1.25F,   -0.504F, 2.742F,  0.5F,   0.875F,   new CubeDeformation(0.0F))
                .m_171514_( 74,  0).m_171488_(-1.625F,  -0.75F,   -3.25F,  3.25F,   0.375F, 2.75F,    new CubeDeformation(0.0F))
                .m_171514_(111, 15).m_171488_(-1.25F,   -0.75F,   -4.0F,   2.5F,   0.375F,  0.75F,    new CubeDeformation(0.0F))
                .m_171514_(118, 15).m_171488_(-1.25F,   -0.75F,   -0.5F,   2.5F,   0.375F,  0.75F,    new CubeDeformation(0.0F))
                .m_171514_( 99,  8).m_171488_(-1.246F,  -0.375F,  -2.871F, 2.492F,  0.25F,  1.992F,   new CubeDeformation(0.0F))
                .m_171514_( 56, 20).m_171488_(-0.996F,  -0.375F,  -3.496F, 1.992F,  0.25F,  0.625F,   new CubeDeformation(0.0F))
                .m_171514_( 62, 20).m_171488_(-0.996F,  -0.375F,  -0.879F, 1.992F,  0.25F,  0.625F,   new CubeDeformation(0.0F))
                .m_171514_(  0, 12).m_171488_(-0.75F,   -0.125F,  -2.875F, 1.5F,    0.25F,  2.0F,     new CubeDeformation(0.0F))
                .m_171514_( 28, 18).m_171488_(-0.715F,  -1.465F,  -4.34F,  1.5F,    0.25F,  1.25F,    new CubeDeformation(0.0F))
                .m_171514_(  0, 18).m_171488_(-1.086F,  -1.215F,  -4.211F, 2.242F,  0.25F,  0.992F,   new CubeDeformation(0.0F))
                .m_171514_( 92, 20).m_171488_(-0.836F,  -1.215F,  -4.586F, 1.742F,  0.25F,  0.375F,   new CubeDeformation(0.0F))
                .m_171514_( 97, 20).m_171488_(-0.836F,  -1.215F,  -3.219F, 1.742F,  0.25F,  0.375F,   new CubeDeformation(0.0F))
                .m_171514_( 66, 15).m_171488_(-1.215F,  -0.965F,  -4.34F,  2.5F,    0.5F,   1.25F,    new CubeDeformation(0.0F))
                .m_171514_(102, 20).m_171488_(-0.965F,  -0.965F,  -4.715F, 2.0F,    0.5F,   0.375F,   new CubeDeformation(0.0F))
                .m_171514_(107, 20).m_171488_(-0.965F,  -0.965F,  -3.09F,  2.0F,    0.5F,   0.375F,   new CubeDeformation(0.0F))
                .m_171514_(  7, 18).m_171488_(-1.086F,  -0.465F,  -4.211F, 2.242F,  0.25F,  0.992F,   new CubeDeformation(0.0F))
                .m_171514_(112, 20).m_171488_(-0.836F,  -0.465F,  -4.586F, 1.742F,  0.25F,  0.375F,   new CubeDeformation(0.0F))
                .m_171514_(117, 20).m_171488_(-0.836F,  -0.465F,  -3.219F, 1.742F,  0.25F,  0.375F,   new CubeDeformation(0.0F))
                .m_171514_( 34, 18).m_171488_(-0.715F,  -0.215F,  -4.34F,  1.5F,    0.25F,  1.25F,    new CubeDeformation(0.0F))
                .m_171514_(108,  8).m_171488_(-1.185F,  -0.435F,  -3.31F,  2.5F,    0.25F,  2.0F,     new CubeDeformation(0.0F))
                .m_171514_( 68, 20).m_171488_(-0.935F,  -0.435F,  -3.935F, 2.0F,    0.25F,  0.625F,   new CubeDeformation(0.0F))
                .m_171514_( 74, 20).m_171488_(-0.935F,  -0.435F,  -1.31F,  2.0F,    0.25F,  0.625F,   new CubeDeformation(0.0F))
                .m_171514_( 65,  8).m_171488_(-1.556F,  -0.185F,  -3.681F, 3.242F,  0.25F,  2.742F,   new CubeDeformation(0.0F))
                .m_171514_( 14, 18).m_171488_(-1.181F,  -0.185F,  -4.431F, 2.492F,  0.25F,  0.75F,    new CubeDeformation(0.0F))
                .m_171514_( 37, 20).m_171488_(-1.181F,  -0.185F,  -0.939F, 2.492F,  0.25F,  0.75F,    new CubeDeformation(0.0F))
                .m_171514_( 21, 18).m_171488_(-0.935F,   0.065F,  -3.06F,  2.0F,    0.25F,  1.5F,     new CubeDeformation(0.0F))
                .m_171514_( 33, 21).m_171488_(-0.685F,   0.065F,  -3.56F,  1.5F,    0.25F,  0.5F,     new CubeDeformation(0.0F))
                .m_171514_( 37, 21).m_171488_(-0.685F,   0.065F,  -1.56F,  1.5F,    0.25F,  0.5F,     new CubeDeformation(0.0F))
                .m_171514_( 87, 18).m_171488_(-1.901F,  -1.625F,  -2.95F,  0.3F,    0.8F,   0.95F,    new CubeDeformation(0.0F))
                .m_171514_( 90, 18).m_171488_( 1.651F,  -1.625F,  -2.95F,  0.3F,    0.8F,   0.95F,    new CubeDeformation(0.0F))
                .m_171514_( 47, 21).m_171488_(-0.735F,   0.205F,  -3.595F, 0.28F,   0.7F,   0.28F,    new CubeDeformation(0.0F))
                .m_171514_( 49, 21).m_171488_( 0.765F,   0.205F,  -3.595F, 0.28F,   0.7F,   0.28F,    new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.9026F, 0.0F, -0.1922F, -0.0F, 3.1416F));

        // The jaw has no resting rotation, so the angle the animation assigns to it is its whole
        // opening.
        PartDefinition cJaw = cHead.m_171599_("cJaw", CubeListBuilder.m_171558_()
                .m_171514_( 74, 15).m_171488_(-0.815F, 0.085F, -2.165F, 2.0F,   0.25F,  1.75F,  new CubeDeformation(0.0F))
                .m_171514_(122, 20).m_171488_(-0.565F, 0.085F, -2.79F,  1.5F,   0.25F,  0.625F, new CubeDeformation(0.0F))
                .m_171514_(  0, 21).m_171488_(-0.565F, 0.085F, -0.415F, 1.5F,   0.25F,  0.625F, new CubeDeformation(0.0F))
                .m_171514_( 77,  8).m_171488_(-1.311F, 0.335F, -2.661F, 2.992F, 0.25F,  2.742F, new CubeDeformation(0.0F))
                .m_171514_( 80, 20).m_171488_(-0.936F, 0.335F, -3.411F, 2.242F, 0.25F,  0.75F,  new CubeDeformation(0.0F))
                .m_171514_( 86, 20).m_171488_(-0.936F, 0.335F,  0.081F, 2.242F, 0.25F,  0.75F,  new CubeDeformation(0.0F))
                .m_171514_(117,  8).m_171488_(-0.94F,  0.585F, -2.29F,  2.25F,  0.375F, 2.0F,   new CubeDeformation(0.0F))
                .m_171514_(  5, 21).m_171488_(-0.69F,  0.585F, -2.915F, 1.75F,  0.375F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_( 10, 21).m_171488_(-0.69F,  0.585F, -0.29F,  1.75F,  0.375F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.1F, -0.4F));

        // The tongue sits 2 units forward on the jaw, so it swings open with the jaw and then
        // slides further out on its own.
        cJaw.m_171599_("cTongue", CubeListBuilder.m_171558_()
                .m_171514_( 52, 12).m_171488_( 0.005F, 0.105F, -1.975F, 0.44F, 0.2F, 2.2F,  new CubeDeformation(0.0F))
                .m_171514_( 41, 21).m_171488_(-0.195F, 0.105F, -2.775F, 0.36F, 0.2F, 0.8F,  new CubeDeformation(0.0F))
                .m_171514_( 44, 21).m_171488_( 0.285F, 0.105F, -2.775F, 0.36F, 0.2F, 0.8F,  new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.2F, -2.0F));

        // The right and left panels mirror each other across x: pivots at -0.7 and 0.7 at the same
        // depth 1.2, and strips that shorten toward the outer edge. The animation folds them by
        // equal angles of opposite sign.
        cNeck3.m_171599_("cHoodR", CubeListBuilder.m_171558_()
                .m_171514_( 0,  0).m_171488_(-0.675F, -3.175F, -0.175F, 0.75F, 7.0F,   0.5F, new CubeDeformation(0.0F))
                .m_171514_( 6,  0).m_171488_(-1.175F, -1.425F, -0.175F, 0.5F,  5.25F,  0.5F, new CubeDeformation(0.0F))
                .m_171514_( 8,  0).m_171488_(-1.675F, -1.175F, -0.175F, 0.5F,  5.0F,   0.5F, new CubeDeformation(0.0F))
                .m_171514_(53,  0).m_171488_(-1.925F, -0.925F, -0.175F, 0.25F, 4.5F,   0.5F, new CubeDeformation(0.0F))
                .m_171514_(55,  0).m_171488_(-2.175F, -0.675F, -0.175F, 0.25F, 4.0F,   0.5F, new CubeDeformation(0.0F))
                .m_171514_(49,  8).m_171488_(-2.425F, -0.425F, -0.175F, 0.25F, 3.5F,   0.5F, new CubeDeformation(0.0F))
                .m_171514_( 0, 15).m_171488_(-2.675F,  0.075F, -0.175F, 0.25F, 2.5F,   0.5F, new CubeDeformation(0.0F))
                .m_171514_(96, 18).m_171488_(-2.925F,  0.575F, -0.175F, 0.25F, 1.5F,   0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.7F, 0.0F, 1.2F));

        cNeck3.m_171599_("cHoodL", CubeListBuilder.m_171558_()
                .m_171514_( 3,  0).m_171488_( 0.085F, -3.165F, -0.165F, 0.75F, 7.0F,   0.5F, new CubeDeformation(0.0F))
                .m_171514_(10,  0).m_171488_( 0.835F, -1.415F, -0.165F, 0.5F,  5.25F,  0.5F, new CubeDeformation(0.0F))
                .m_171514_(12,  0).m_171488_( 1.335F, -1.165F, -0.165F, 0.5F,  5.0F,   0.5F, new CubeDeformation(0.0F))
                .m_171514_(57,  0).m_171488_( 1.835F, -0.915F, -0.165F, 0.25F, 4.5F,   0.5F, new CubeDeformation(0.0F))
                .m_171514_(59,  0).m_171488_( 2.085F, -0.665F, -0.165F, 0.25F, 4.0F,   0.5F, new CubeDeformation(0.0F))
                .m_171514_(51,  8).m_171488_( 2.335F, -0.415F, -0.165F, 0.25F, 3.5F,   0.5F, new CubeDeformation(0.0F))
                .m_171514_( 2, 15).m_171488_( 2.585F,  0.085F, -0.165F, 0.25F, 2.5F,   0.5F, new CubeDeformation(0.0F))
                .m_171514_(98, 18).m_171488_( 2.835F,  0.585F, -0.165F, 0.25F, 1.5F,   0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.7F, 0.0F, 1.2F));

        // The tail root sits at y 8.4, 1.2 behind the body pivot, and each later segment is offset
        // between about 3.2 and 3.9 units along its parent.
        PartDefinition cTail0 = body.m_171599_("cTail0", CubeListBuilder.m_171558_()
                .m_171514_( 97,  0).m_171488_(-1.6235F, 0.0015F, -0.9985F, 3.25F,  1.5F,   2.0F,   new CubeDeformation(0.0F))
                .m_171514_(  7, 12).m_171488_(-1.2485F, 0.0015F, -1.6235F, 2.5F,   1.5F,   0.625F, new CubeDeformation(0.0F))
                .m_171514_( 14, 12).m_171488_(-1.2485F, 0.0015F,  1.0015F, 2.5F,   1.5F,   0.625F, new CubeDeformation(0.0F))
                .m_171514_( 25,  0).m_171488_(-1.4945F, 1.5015F, -0.8695F, 2.992F, 2.375F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_( 58, 12).m_171488_(-1.1195F, 1.5015F, -1.4945F, 2.242F, 2.375F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_( 64, 12).m_171488_(-1.1195F, 1.5015F,  0.8725F, 2.242F, 2.375F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 8.4F, 1.2F, 1.176F, 0.0F, 0.0F));

        // Segment widths shrink from 3.25 at the root toward 2.0 in cTail3. Each later segment's
        // resting tilt is opposite in sign to cTail0's.
        PartDefinition cTail1 = cTail0.m_171599_("cTail1", CubeListBuilder.m_171558_()
                .m_171514_( 0,  8).m_171488_(-1.49F,   -0.515F, -0.865F, 3.0F,   1.5F,   1.75F,  new CubeDeformation(0.0F))
                .m_171514_( 70, 12).m_171488_(-1.115F,  -0.515F, -1.49F,  2.25F,  1.5F,   0.625F, new CubeDeformation(0.0F))
                .m_171514_( 76, 12).m_171488_(-1.115F,  -0.515F,  0.885F, 2.25F,  1.5F,   0.625F, new CubeDeformation(0.0F))
                .m_171514_( 44,  0).m_171488_(-1.361F,   0.985F, -0.861F, 2.742F, 2.375F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_( 98, 12).m_171488_(-0.986F,   0.985F, -1.361F, 1.992F, 2.375F, 0.5F,   new CubeDeformation(0.0F))
                .m_171514_(103, 12).m_171488_(-0.986F,   0.985F,  0.881F, 1.992F, 2.375F, 0.5F,   new CubeDeformation(0.0F))
                .m_171514_( 82, 15).m_171488_(-1.24F,    3.36F,  -0.74F,  2.5F,   0.5F,   1.5F,   new CubeDeformation(0.0F))
                .m_171514_( 15, 21).m_171488_(-0.99F,    3.36F,  -1.24F,  2.0F,   0.5F,   0.5F,   new CubeDeformation(0.0F))
                .m_171514_( 20, 21).m_171488_(-0.99F,    3.36F,   0.76F,  2.0F,   0.5F,   0.5F,   new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.9F, 0.0F, -0.186F, -0.0F, 0.0F));

        PartDefinition cTail2 = cTail1.m_171599_("cTail2", CubeListBuilder.m_171558_()
                .m_171514_( 19,  8).m_171488_(-1.2315F, -0.4365F, -0.7315F, 2.5F,   2.0F,   1.5F,   new CubeDeformation(0.0F))
                .m_171514_(108, 12).m_171488_(-0.9815F, -0.4365F, -1.2315F, 2.0F,   2.0F,   0.5F,   new CubeDeformation(0.0F))
                .m_171514_(113, 12).m_171488_(-0.9815F, -0.4365F,  0.7685F, 2.0F,   2.0F,   0.5F,   new CubeDeformation(0.0F))
                .m_171514_( 27,  8).m_171488_(-1.1025F,  1.5635F, -0.7275F, 2.242F, 2.0F,   1.492F, new CubeDeformation(0.0F))
                .m_171514_(118, 12).m_171488_(-0.8525F,  1.5635F, -1.1025F, 1.742F, 2.0F,   0.375F, new CubeDeformation(0.0F))
                .m_171514_(123, 12).m_171488_(-0.8525F,  1.5635F,  0.7645F, 1.742F, 2.0F,   0.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.8275F, 0.0F, -0.2242F, -0.0F, 0.0F));

        PartDefinition cTail3 = cTail2.m_171599_("cTail3", CubeListBuilder.m_171558_()
                .m_171514_( 21, 12).m_171488_(-0.973F, -0.3405F, -0.598F, 2.0F,   1.5F,   1.25F,  new CubeDeformation(0.0F))
                .m_171514_( 67, 18).m_171488_(-0.723F, -0.3405F, -0.973F, 1.5F,   1.5F,   0.375F, new CubeDeformation(0.0F))
                .m_171514_( 71, 18).m_171488_(-0.723F, -0.3405F,  0.652F, 1.5F,   1.5F,   0.375F, new CubeDeformation(0.0F))
                .m_171514_( 82, 12).m_171488_(-0.844F,  1.1595F, -0.469F, 1.742F, 1.5F,   0.992F, new CubeDeformation(0.0F))
                .m_171514_( 75, 18).m_171488_(-0.594F,  1.1595F, -0.844F, 1.242F, 1.5F,   0.375F, new CubeDeformation(0.0F))
                .m_171514_( 79, 18).m_171488_(-0.594F,  1.1595F,  0.523F, 1.242F, 1.5F,   0.375F, new CubeDeformation(0.0F))
                .m_171514_( 40, 18).m_171488_(-0.723F,  2.6595F, -0.723F, 1.5F,   0.5F,   1.5F,   new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.6069F, 0.0F, -0.274F, -0.0F, 0.0F));

        // The tip stacks four cubes that narrow from 1.5 to 0.742 wide, finishing the taper of the
        // earlier segments.
        cTail3.m_171599_("cTail4", CubeListBuilder.m_171558_()
                .m_171514_( 46, 18).m_171488_(-0.7145F, -0.227F,  -0.7145F, 1.5F,   0.5F, 1.5F,   new CubeDeformation(0.0F))
                .m_171514_( 62, 18).m_171488_(-0.5855F,  0.273F,  -0.5855F, 1.242F, 0.5F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_( 83, 18).m_171488_(-0.4645F,  0.773F,  -0.4645F, 1.0F,   1.0F, 1.0F,   new CubeDeformation(0.0F))
                .m_171514_( 93, 18).m_171488_(-0.3355F,  1.773F,  -0.3355F, 0.742F, 0.5F, 0.742F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.1765F, 0.0F, -0.312F, -0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Order matters here: pivots are restored, the base humanoid pose is applied, and only then
     * are the cobra offsets layered on, because most steps below add to the values already present
     * rather than set them.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Most neck, tail and body steps below use += on the parts, so they rely on this call
        // restoring the layer values first; otherwise each frame would add onto the last and the
        // pose would drift.
        RendererHelper.resetModelToDefaultPivots(this);

        // Runs after the reset and before the offsets, so the arm and head angles it sets are the
        // base that the lean and the arm blending then adjust.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // ---- Bite envelope: strike forward, hold, then retract; each phase is smoothstepped.
        float biteProgress = Mth.m_14036_(bite, 0.0F, 1.0F);
        // Phase one covers bite 0 to 0.38. At 0.19 its input is 0.5, and its smoothstep is
        // 0.5·0.5·(3-1) = 0.5.
        float p1 = Mth.m_14036_((biteProgress - 0.0F) / 0.38F, 0.0F, 1.0F);
        p1 = p1 * p1 * (3.0F - 2.0F * p1);
        // Phase two covers only 0.40 to 0.50, so the strike hands over to the retract quickly. At
        // 0.45 p2 is 0.5, giving strike 0.5 and retract 0.5.
        float p2 = Mth.m_14036_((biteProgress - 0.4F) / 0.1F, 0.0F, 1.0F);
        p2 = p2 * p2 * (3.0F - 2.0F * p2);
        // Phase three runs from 0.62 to 1.0 and fades every bite weight back to zero, since
        // strike, retract, jaw and head lift are all multiplied by 1 - p3.
        float p3 = Mth.m_14036_((biteProgress - 0.62F) / 0.38F, 0.0F, 1.0F);
        p3 = p3 * p3 * (3.0F - 2.0F * p3);
        // Strike and retract cross-fade, so between bite 0.50 and 0.62 retract is exactly 1 and
        // strike is exactly 0.
        float biteStrike = p1 * (1.0F - p2) * (1.0F - p3);
        float biteRetract = p2 * (1.0F - p3);
        // jawBite: opens with the strike, snaps shut between 0.46 and 0.50
        float jawBiteEnv = p1 * (1.0F - Mth.m_14036_((biteProgress - 0.46F) / 0.04F, 0.0F, 1.0F)) * (1.0F - p3);
        // Reaches 1 by bite 0.15, well before the strike peaks, so the hood spreads early; it
        // falls again only in phase three.
        float headLiftEnv = Mth.m_14036_(biteProgress / 0.15F, 0.0F, 1.0F) * (1.0F - p3);

        // ---- Spit envelope: head whip back, snap forward, mouth bursts open at apex.
        float spitProgress = Mth.m_14036_(spit, 0.0F, 1.0F);
        // The spit phases are built the same way as the bite phases: q1 over 0 to 0.45, q2 over
        // 0.50 to 0.57 and q3 over 0.72 to 1.0.
        float q1 = Mth.m_14036_((spitProgress - 0.0F) / 0.45F, 0.0F, 1.0F);
        q1 = q1 * q1 * (3.0F - 2.0F * q1);
        float q2 = Mth.m_14036_((spitProgress - 0.5F) / 0.07F, 0.0F, 1.0F);
        q2 = q2 * q2 * (3.0F - 2.0F * q2);
        float q3 = Mth.m_14036_((spitProgress - 0.72F) / 0.28F, 0.0F, 1.0F);
        q3 = q3 * q3 * (3.0F - 2.0F * q3);
        // At spit 0.47, q1 is 1 and q2 is 0, so spitStrike is 1; by 0.57 spitRetract has taken
        // over completely.
        float spitStrike = q1 * (1.0F - q2) * (1.0F - q3);
        float spitRetract = q2 * (1.0F - q3);
        // Linear over 0.35 to 0.50: at 0.425 the spit jaw weight is 0.5, and it stays 1 until q3
        // begins.
        float jawOpenSpit = Mth.m_14036_((spitProgress - 0.35F) / 0.15F, 0.0F, 1.0F) * (1.0F - q3);
        // How alert the cobra is: spreads the hood and stops the idle head sway.
        float alert = Math.max(headLiftEnv, Mth.m_14036_(spitProgress / 0.2F, 0.0F, 1.0F) * (1.0F - q3));

        // Lean the whole body forward around a pivot 12 units below it.
        float bodyLean = biteRetract * 0.3F - biteStrike * 0.06F - spitStrike * 0.1F + spitRetract * 0.04F;
        // Rotating the body by bodyLean around a point 12 units below its pivot moves that pivot
        // by these amounts. At bodyLean 0.3 (full bite retract), bodyDy is about 0.54 and bodyDz
        // about -3.55. At bodyLean -0.1 (full spit strike), bodyDy is about 0.06 and bodyDz about
        // 1.20.
        float bodyDy = 12.0F - 12.0F * Mth.m_14089_(bodyLean);
        float bodyDz = -12.0F * Mth.m_14031_(bodyLean);
        f_102810_.f_104203_ += bodyLean;
        f_102810_.f_104201_ += bodyDy;
        f_102810_.f_104202_ += bodyDz;
        // f_102808_ gets the same shift as the body pivot, so it stays at the moved top of the
        // body.
        f_102808_.f_104201_ += bodyDy;
        f_102808_.f_104202_ += bodyDz;
        // Each arm pivot is moved as a point 10 units above the lean pivot, 2 below the body
        // pivot. bodyDy + 2·cos - 2 reduces to 10 - 10·cos, and bodyDz + 2·sin to -10·sin, so at
        // bodyLean 0.3 the pivots move about 0.45 in y and -2.96 in z.
        f_102811_.f_104201_ = f_102811_.f_104201_ + bodyDy + 2.0F * Mth.m_14089_(bodyLean) - 2.0F;
        f_102811_.f_104202_ = f_102811_.f_104202_ + bodyDz + 2.0F * Mth.m_14031_(bodyLean);
        f_102812_.f_104201_ = f_102812_.f_104201_ + bodyDy + 2.0F * Mth.m_14089_(bodyLean) - 2.0F;
        f_102812_.f_104202_ = f_102812_.f_104202_ + bodyDz + 2.0F * Mth.m_14031_(bodyLean);
        // Both arms also tilt by 30 percent of the lean.
        f_102811_.f_104203_ += bodyLean * 0.3F;
        f_102812_.f_104203_ += bodyLean * 0.3F;
        // f_102808_ tilts only during the spit strike, by up to 0.15.
        f_102808_.f_104203_ -= spitStrike * 0.15F;
        // Blends the arm angle toward a fixed 0.55 as retract rises; the blended angle already
        // includes the base walk swing and the lean just added. At full retract the strike weight
        // is 0, so the arms hold exactly 0.55. Before the retract starts, the strike adds up to
        // 0.25 to the unchanged angle.
        f_102811_.f_104203_ = f_102811_.f_104203_ * (1.0F - biteRetract) + biteRetract * 0.55F + biteStrike * 0.25F;
        f_102812_.f_104203_ = f_102812_.f_104203_ * (1.0F - biteRetract) + biteRetract * 0.55F + biteStrike * 0.25F;
        // The two arms turn by equal and opposite amounts, 0.3 per unit of combined retract and
        // spit weight, so a full bite retract alone gives ±0.3.
        f_102811_.f_104205_ += (biteRetract + spitStrike + spitRetract) * 0.3F;
        f_102812_.f_104205_ -= (biteRetract + spitStrike + spitRetract) * 0.3F;
        // Runs after every change to f_102808_ in this block, so f_102809_ follows its final shift
        // and spit tilt.
        f_102809_.m_104315_(f_102808_);

        // ---- Neck chain
        float neckSway = Mth.m_14031_(ageInTicks * 0.06F);
        // The four neck pitches and the head pitch add along the chain. At full strike they sum to
        // -0.25+0.35+0.55+0.4-0.35 = 0.70, and at full bite retract to 0.5-0.6-0.55-0.2-1.2 =
        // -2.05.
        cNeck0.f_104203_ = cNeck0.f_104203_ + biteStrike * -0.25F - biteRetract * -0.5F + spitStrike * -0.1F - spitRetract * 0.0F;
        cNeck0.f_104205_ += neckSway * 0.0125F;
        cNeck1.f_104203_ = cNeck1.f_104203_ + biteStrike * 0.35F - biteRetract * 0.6F + spitStrike * 0.15F - spitRetract * -0.1F;
        cNeck1.f_104205_ += neckSway * 0.025F;
        cNeck2.f_104203_ = cNeck2.f_104203_ + biteStrike * 0.55F - biteRetract * 0.55F + spitStrike * 0.3F - spitRetract * 0.05F;
        cNeck2.f_104205_ += neckSway * 0.04F;
        cNeck3.f_104203_ = cNeck3.f_104203_ + biteStrike * 0.4F - biteRetract * 0.2F + spitStrike * 0.3F - spitRetract * 0.1F;
        cNeck3.f_104205_ += neckSway * 0.05F;
        cHead.f_104203_ = cHead.f_104203_ - biteStrike * 0.35F - biteRetract * 1.2F - spitStrike * 0.3F + spitRetract * 0.1F;
        // Idle head turn of up to 0.25, scaled by 1 - alert, so it fades out entirely once alert
        // reaches 1.
        cHead.f_104204_ += Mth.m_14031_(ageInTicks * 0.033F) * 0.25F * (1.0F - alert);

        // ---- Mouth, tongue flick and hood
        float tongueFlick = Mth.m_14036_(Mth.m_14031_(ageInTicks * 0.21F) * 3.0F - 2.0F, 0.0F, 1.0F);
        // Assigned with = rather than +=, so the jaw angle is exactly the bite snap (up to 0.85)
        // plus the spit opening (up to 0.6) plus a small 0.08 gape while the tongue flicks.
        cJaw.f_104203_ = jawBiteEnv * 0.85F + jawOpenSpit * 0.6F + tongueFlick * 0.08F;
        // At full flick the tongue pivot moves 1.6 units toward -z from its layer position. It
        // then wags fast, by up to 0.12, only while the flick lasts.
        cTongue.f_104202_ -= tongueFlick * 1.6F;
        cTongue.f_104203_ = Mth.m_14031_(ageInTicks * 2.3F) * 0.12F * tongueFlick;
        // Both panels are assigned absolutely: at alert 0 they sit at ±1.4, and at alert 1 they
        // open to 0. The opposite signs keep them mirrored.
        cHoodR.f_104204_ = HOOD_FOLD * (1.0F - alert);
        cHoodL.f_104204_ = -HOOD_FOLD * (1.0F - alert);

        // ---- Tail: idle wave plus walk swing, stronger towards the tip
        float tailSwing = Mth.m_14031_(ageInTicks * 0.07F) * 0.12F + Mth.m_14089_(limbSwing * 0.6662F) * 0.3F * limbSwingAmount;
        cTail0.f_104205_ = cTail0.f_104205_ + tailSwing * 0.5F + Mth.m_14031_(ageInTicks * 0.07F - 0.0F) * 0.0F;
        // The retract pitch grows by 0.016 per segment, so at full bite retract the chained
        // segments add up to 0.24 of pitch at the tip.
        cTail0.f_104203_ -= (biteRetract + spitRetract) * 0.016F;
        // Each later segment also adds its own copy of the idle wave, lagged 0.5 more per segment
        // and growing to 0.12 at the tip, which makes the wave travel down the tail.
        cTail1.f_104205_ = cTail1.f_104205_ + tailSwing * 0.7F + Mth.m_14031_(ageInTicks * 0.07F - 0.5F) * 0.03F;
        cTail1.f_104203_ -= (biteRetract + spitRetract) * 0.032F;
        cTail2.f_104205_ = cTail2.f_104205_ + tailSwing * 0.9F + Mth.m_14031_(ageInTicks * 0.07F - 1.0F) * 0.06F;
        cTail2.f_104203_ -= (biteRetract + spitRetract) * 0.048F;
        cTail3.f_104205_ = cTail3.f_104205_ + tailSwing * 1.1F + Mth.m_14031_(ageInTicks * 0.07F - 1.5F) * 0.09F;
        cTail3.f_104203_ -= (biteRetract + spitRetract) * 0.064F;
        cTail4.f_104205_ = cTail4.f_104205_ + tailSwing * 1.3F + Mth.m_14031_(ageInTicks * 0.07F - 2.0F) * 0.12F;
        cTail4.f_104203_ -= (biteRetract + spitRetract) * 0.08F;
    }

    // Applies the same body lean as the morph to the player model it is drawn over.
    public static void posePlayer(HumanoidModel<?> model, CobraSmileSnakemanModel<?> morph, float limbSwing, float limbSwingAmount,
                                  float ageInTicks)
    {
        // These envelope lines repeat the animation method's formulas and constants, and the two
        // copies must be changed together, or the player's lean will stop matching the morph's.
        // Offsets are added to the model's current values, so each call expects a model whose pose
        // was freshly set for this frame.
        float biteProgress = Mth.m_14036_(morph.bite, 0.0F, 1.0F);
        float p1 = Mth.m_14036_((biteProgress - 0.0F) / 0.38F, 0.0F, 1.0F);
        p1 = p1 * p1 * (3.0F - 2.0F * p1);
        float p2 = Mth.m_14036_((biteProgress - 0.4F) / 0.1F, 0.0F, 1.0F);
        p2 = p2 * p2 * (3.0F - 2.0F * p2);
        float p3 = Mth.m_14036_((biteProgress - 0.62F) / 0.38F, 0.0F, 1.0F);
        p3 = p3 * p3 * (3.0F - 2.0F * p3);
        float biteStrike = p1 * (1.0F - p2) * (1.0F - p3);
        float biteRetract = p2 * (1.0F - p3);
        float jawBiteEnv = p1 * (1.0F - Mth.m_14036_((biteProgress - 0.46F) / 0.04F, 0.0F, 1.0F)) * (1.0F - p3);
        float headLiftEnv = Mth.m_14036_(biteProgress / 0.15F, 0.0F, 1.0F) * (1.0F - p3);

        float spitProgress = Mth.m_14036_(morph.spit, 0.0F, 1.0F);
        float q1 = Mth.m_14036_((spitProgress - 0.0F) / 0.45F, 0.0F, 1.0F);
        q1 = q1 * q1 * (3.0F - 2.0F * q1);
        float q2 = Mth.m_14036_((spitProgress - 0.5F) / 0.07F, 0.0F, 1.0F);
        q2 = q2 * q2 * (3.0F - 2.0F * q2);
        float q3 = Mth.m_14036_((spitProgress - 0.72F) / 0.28F, 0.0F, 1.0F);
        q3 = q3 * q3 * (3.0F - 2.0F * q3);
        float spitStrike = q1 * (1.0F - q2) * (1.0F - q3);
        float spitRetract = q2 * (1.0F - q3);
        float jawOpenSpit = Mth.m_14036_((spitProgress - 0.35F) / 0.15F, 0.0F, 1.0F) * (1.0F - q3);
        Math.max(headLiftEnv, Mth.m_14036_(spitProgress / 0.2F, 0.0F, 1.0F) * (1.0F - q3));

        // Applies the same lean, pivot shift and arm blending as the morph, but to the given
        // model's parts; the morph's neck, jaw, hood and tail are not involved here.
        float bodyLean = biteRetract * 0.3F - biteStrike * 0.06F - spitStrike * 0.1F + spitRetract * 0.04F;
        float bodyDy = 12.0F - 12.0F * Mth.m_14089_(bodyLean);
        float bodyDz = -12.0F * Mth.m_14031_(bodyLean);
        model.f_102810_.f_104203_ += bodyLean;
        model.f_102810_.f_104201_ += bodyDy;
        model.f_102810_.f_104202_ += bodyDz;
        model.f_102808_.f_104201_ += bodyDy;
        model.f_102808_.f_104202_ += bodyDz;
        model.f_102811_.f_104201_ = model.f_102811_.f_104201_ + bodyDy + 2.0F * Mth.m_14089_(bodyLean) - 2.0F;
        model.f_102811_.f_104202_ = model.f_102811_.f_104202_ + bodyDz + 2.0F * Mth.m_14031_(bodyLean);
        model.f_102812_.f_104201_ = model.f_102812_.f_104201_ + bodyDy + 2.0F * Mth.m_14089_(bodyLean) - 2.0F;
        model.f_102812_.f_104202_ = model.f_102812_.f_104202_ + bodyDz + 2.0F * Mth.m_14031_(bodyLean);
        model.f_102811_.f_104203_ += bodyLean * 0.3F;
        model.f_102812_.f_104203_ += bodyLean * 0.3F;
        model.f_102808_.f_104203_ -= spitStrike * 0.15F;
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1.0F - biteRetract) + biteRetract * 0.55F + biteStrike * 0.25F;
        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1.0F - biteRetract) + biteRetract * 0.55F + biteStrike * 0.25F;
        model.f_102811_.f_104205_ += (biteRetract + spitStrike + spitRetract) * 0.3F;
        model.f_102812_.f_104205_ -= (biteRetract + spitStrike + spitRetract) * 0.3F;
        model.f_102809_.m_104315_(model.f_102808_);
        // Only a PlayerModel has the outer layer parts; any other HumanoidModel skips this block.
        if (model instanceof PlayerModel playerModel)
        {
            // Keep the outer skin layers on their base parts.
            playerModel.f_103378_.m_104315_(playerModel.f_102810_);
            // These run after every arm and head change above, so the layers match the final pose.
            // The leg layers are matched too, though the legs are not moved here.
            playerModel.f_103375_.m_104315_(playerModel.f_102811_);
            playerModel.f_103374_.m_104315_(playerModel.f_102812_);
            playerModel.f_103377_.m_104315_(playerModel.f_102813_);
            playerModel.f_103376_.m_104315_(playerModel.f_102814_);
        }
    }

    /**
     * Draws only the body part. The neck, head, hood and tail are its children, so they draw with
     * it; the other top-level humanoid parts are not drawn by this method.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a)
    {
        f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
    }

    /**
     * Returns false for either arm and for either sleeve setting, without drawing anything.
     */
    public boolean renderFirstPersonArm(PoseStack posestack, VertexConsumer buffer, int light,
                                        int overlay, float r, float g, float b, float a,
                                        HumanoidArm side, boolean isShowSleeve)
    {
        return false;
    }
}
