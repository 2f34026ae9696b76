/*
 * Defines the four-legged walking Nue morph: createBodyLayer builds its part tree on top of the
 * standard quadruped mesh, the constructor looks those parts up by name, and m_6973_ poses them
 * every frame. Each frame m_6973_ resets the parts, lets the quadruped superclass swing the legs,
 * has NuePose.read fill the public 0..1 progress fields, and then blends those fields through the
 * smoothstep helpers ss and bump into weights. The weights pitch the body about the hind-leg pivot
 * and add offsets to the legs, head, mane and tail. m_7695_ draws the body with its children plus
 * the four legs, and m_6002_ walks the pose stack to a point in front of the animated head.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.inomissing.client.NuePose;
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
 * The four-legged Nue walk morph: a maned, horned head on a long neck, four jointed legs and a
 * segmented tail that ends in a snake's head.
 *
 * The animation progress values below are filled in by {@link NuePose#read} during setupAnim.
 */
public class NueWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T>
{
    /**
     * Identifies the layer whose baked root the constructor expects; a root not built from
     * createBodyLayer lacks the named parts the constructor looks up.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "tori_tori_nue_walk"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/tori_tori_nue_walk.png");

    public static final float SCALE = 1.0F;

    private static final float PI = (float) Math.PI;

    // ===== Animation progress values (0..1), read in setupAnim =====
    public float claws     = 0F;   // claw combo
    public float snake     = 0F;   // snake tail lash and bite
    public float cry        = 0F;   // roar
    public float flames    = 0F;   // flame breath
    public float thunder   = 0F;   // thunder hold, ending in the slam
    /** raidCast: rear up, reach forward with the forelegs and cock the hocks. */
    public float raidCast = 0F;
    public float dive      = 0F;   // steep dive
    public float land      = 0F;   // landing
    public float fly       = 0F;   // glide
    public float carry     = 0F;   // carry, ending in the release

    // ===== Body =====
    private final ModelPart nNeck;
    private final ModelPart nMane;       // mane ruff
    private final ModelPart nHead;
    private final ModelPart nBrow;
    private final ModelPart nNose;
    private final ModelPart nMuzzle;
    private final ModelPart nEyeL;
    private final ModelPart nEyeR;
    private final ModelPart nJaw;
    private final ModelPart nEarL;
    private final ModelPart nEarR;
    private final ModelPart nHornL;
    private final ModelPart nHornTipL;
    private final ModelPart nHornR;
    private final ModelPart nHornTipR;
    private final ModelPart nManeBack;   // the short mane down the spine
    private final ModelPart nTail;       // first of the chained tail segments
    private final ModelPart nTail2;
    private final ModelPart nTail3;
    private final ModelPart nTail4;
    private final ModelPart nSnakeHead;  // the snake head at the end of the tail
    private final ModelPart nSnakeJaw;

    // ===== Legs =====
    private final ModelPart nElbowL;   // foreleg forearm
    private final ModelPart nElbowR;
    private final ModelPart nHockL;    // hind-leg shank (hock)
    private final ModelPart nHockR;

    /**
     * Looks up each added part by name under the parent it was attached to in createBodyLayer:
     * neck parts under the body, horn tips under their horns, each tail segment under the one
     * before, and elbows and hocks under their legs. Renaming or reparenting a part there needs
     * the matching change here.
     */
    public NueWalkModel(ModelPart root)
    {
        super(root);
        this.nNeck = this.f_103493_.m_171324_("nNeck");
        this.nMane = this.nNeck.m_171324_("nMane");
        this.nHead = this.nNeck.m_171324_("nHead");
        this.nBrow = this.nHead.m_171324_("nBrow");
        this.nNose = this.nHead.m_171324_("nNose");
        this.nMuzzle = this.nHead.m_171324_("nMuzzle");
        this.nEyeL = this.nHead.m_171324_("nEyeL");
        this.nEyeR = this.nHead.m_171324_("nEyeR");
        this.nJaw = this.nHead.m_171324_("nJaw");
        this.nEarL = this.nHead.m_171324_("nEarL");
        this.nEarR = this.nHead.m_171324_("nEarR");
        this.nHornL = this.nHead.m_171324_("nHornL");
        this.nHornTipL = this.nHornL.m_171324_("nHornTipL");
        this.nHornR = this.nHead.m_171324_("nHornR");
        this.nHornTipR = this.nHornR.m_171324_("nHornTipR");
        this.nManeBack = this.f_103493_.m_171324_("nManeBack");
        this.nTail = this.f_103493_.m_171324_("nTail");
        this.nTail2 = this.nTail.m_171324_("nTail2");
        this.nTail3 = this.nTail2.m_171324_("nTail3");
        this.nTail4 = this.nTail3.m_171324_("nTail4");
        this.nSnakeHead = this.nTail4.m_171324_("nSnakeHead");
        this.nSnakeJaw = this.nSnakeHead.m_171324_("nSnakeJaw");
        this.nElbowL = this.f_170855_.m_171324_("nElbowL");
        this.nElbowR = this.f_170854_.m_171324_("nElbowR");
        this.nHockL = this.f_170853_.m_171324_("nHockL");
        this.nHockR = this.f_170852_.m_171324_("nHockR");
    }

    /**
     * Build the layer on a 256x128 texture.
     */
    public static LayerDefinition createBodyLayer()
    {
        // Starts from the standard quadruped mesh; the head, body and four leg parts given below
        // use the same names, so they take the place of the standard shapes and pivots.
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        // Parts added directly to this root are siblings of the body, not its children, so only
        // the body's subtree turns with torsoPitch; the legs and head slot are moved by hand in
        // m_6973_ to follow it.
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The head slot gets no cubes; its pivot (y -7, z -21) is carried along with the pitched
        // body in m_6973_, while the visible head hangs off nNeck. The body below spans z -17..17
        // about a pivot one unit down, which m_6973_ rebuilds every frame.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -7.0F, -21.0F));

        // ----- body -----
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-8.0F, -8.0F, -17.0F, 16.0F, 16.0F, 18.0F, new CubeDeformation(0.0F))   // chest
                .m_171514_(68, 0).m_171488_(-7.0F, -7.0F, 1.0F, 14.0F, 14.0F, 16.0F, new CubeDeformation(0.0F)),   // hindquarters
                PartPose.m_171419_(0.0F, 1.0F, 0.0F));

        // ----- neck and head -----
        PartDefinition neck = body.m_171599_("nNeck", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -4.0F, -15.0F));
        // The neck joint sits 15 forward of and 4 above the body pivot, and it has no cubes of its
        // own. The mane, head and every head detail are its descendants, so they follow its pitch
        // and yaw, and m_6973_ sets the mane's scale each frame.
        neck.m_171599_("nMane", CubeListBuilder.m_171558_()
                .m_171514_(128, 0).m_171488_(-10.0F, -10.0F, -4.5F, 20.0F, 20.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -2.0F, -4.5F));
        // The head pivots 4 up and 6 forward of the neck, and its box reaches forward to z -9.
        // Brow, nose, muzzle and eyes sit just in front at z -10/-11 with zero offsets, so they
        // turn with the head exactly.
        PartDefinition head = neck.m_171599_("nHead", CubeListBuilder.m_171558_()
                .m_171514_(186, 0).m_171488_(-6.0F, -7.0F, -9.0F, 12.0F, 10.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.0F, -6.0F));
        head.m_171599_("nBrow", CubeListBuilder.m_171558_()
                .m_171514_(84, 64).m_171488_(-5.0F, -5.0F, -10.0F, 10.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        head.m_171599_("nNose", CubeListBuilder.m_171558_()
                .m_171514_(60, 64).m_171488_(-1.0F, -2.0F, -11.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        head.m_171599_("nMuzzle", CubeListBuilder.m_171558_()
                .m_171514_(24, 64).m_171488_(-5.0F, 0.0F, -11.0F, 10.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // one eye per side
        head.m_171599_("nEyeL", CubeListBuilder.m_171558_()
                .m_171514_(68, 64).m_171488_(2.0F, -3.0F, -10.0F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Mirrors the left eye across x = 0: box x -5..-2 against 2..5.
        head.m_171599_("nEyeR", CubeListBuilder.m_171558_()
                .m_171514_(76, 64).m_171488_(-5.0F, -3.0F, -10.0F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.0F, 0.0F, 0.0F));
        // The jaw pivots 3 below the head pivot with a rest pitch of 0, so pitching it swings the
        // lower plate and the two upright 2x6x2 cubes at its outer corners about that hinge.
        head.m_171599_("nJaw", CubeListBuilder.m_171558_()
                .m_171514_(196, 34).m_171488_(-5.0F, 0.0F, -11.0F, 10.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
                .m_171514_(242, 52).m_171488_(5.0F, -5.0F, -12.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 64).m_171488_(-7.0F, -5.0F, -12.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 3.0F, 0.0F));
        // The ears stand on the head's sides at x ±6, each box reaching outward from its pivot.
        head.m_171599_("nEarL", CubeListBuilder.m_171558_()
                .m_171514_(48, 64).m_171488_(0.0F, -2.0F, -1.0F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(6.0F, -2.0F, -4.0F));
        head.m_171599_("nEarR", CubeListBuilder.m_171558_()
                .m_171514_(54, 64).m_171488_(-2.0F, -2.0F, -1.0F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-6.0F, -2.0F, -4.0F));

        // The horn leans back 0.2618 rad (15 degrees) and out 0.3142 rad (18 degrees). Its tip,
        // pivoted at the horn's top (y -4), bends 0.5236 rad (30 degrees) back the other way, and
        // the right horn repeats these values with the roll signs flipped.
        PartDefinition nHornL = head.m_171599_("nHornL", CubeListBuilder.m_171558_()
                .m_171514_(8, 64).m_171488_(-1.0F, -4.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, -7.0F, -4.0F, -0.2618F, 0.0F, 0.3142F));
        nHornL.m_171599_("nHornTipL", CubeListBuilder.m_171558_()
                .m_171514_(106, 64).m_171488_(-1.0F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.0F, 0.0F, 0.0F, 0.0F, -0.5236F));
        PartDefinition nHornR = head.m_171599_("nHornR", CubeListBuilder.m_171558_()
                .m_171514_(16, 64).m_171488_(-1.0F, -4.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, -7.0F, -4.0F, -0.2618F, -0.0F, -0.3142F));
        nHornR.m_171599_("nHornTipR", CubeListBuilder.m_171558_()
                .m_171514_(110, 64).m_171488_(0.0F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, -4.0F, 0.0F, 0.0F, -0.0F, 0.5236F));

        // The spine mane is a body child with zero offset, so it follows torsoPitch with the body.
        body.m_171599_("nManeBack", CubeListBuilder.m_171558_()
                .m_171514_(76, 34).m_171488_(-3.0F, -10.0F, -13.0F, 6.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // ----- tail: four chained segments ending in the snake head and its jaw -----
        PartDefinition tail = body.m_171599_("nTail", CubeListBuilder.m_171558_()
                .m_171514_(170, 34).m_171488_(-2.0F, -2.0F, -1.0F, 4.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0F, 16.0F, -0.2618F, 0.0F, 0.0F));
        // The chain starts with nTail at the hindquarters' back (z 16), and each later segment
        // pivots at the previous one's far end (z 8, 8, 6, 5). Rest pitches of -15, +55, +35, -60
        // and -25 degrees add to roughly -10 degrees at the snake head, and m_6973_ adds to them
        // with +=. Each later segment is inflated a little more (0.01, 0.02, 0.03), so neighbours'
        // overlapping faces are not coplanar.
        PartDefinition tail2 = tail.m_171599_("nTail2", CubeListBuilder.m_171558_()
                .m_171514_(112, 34).m_171488_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 10.0F, new CubeDeformation(0.01F, 0.01F, 0.01F)),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.9599F, 0.0F, 0.0F));
        PartDefinition tail3 = tail2.m_171599_("nTail3", CubeListBuilder.m_171558_()
                .m_171514_(0, 52).m_171488_(-2.0F, -2.0F, -2.0f, 4.0F, 4.0F, 8.0F, new CubeDeformation(0.02F, 0.02F, 0.02F)),
                PartPose.m_171423_(0.0F, 0.0F, 8.0F, 0.6109F, 0.0F, 0.0F));
        PartDefinition tail4 = tail3.m_171599_("nTail4", CubeListBuilder.m_171558_()
                .m_171514_(88, 52).m_171488_(-2.0F, -2f, -2.0F, 4.0F, 4.0F, 7.0F, new CubeDeformation(0.03F, 0.03F, 0.03F)),
                PartPose.m_171423_(0F, 0.0F, 6.0F, -1.0472F, 0.0F, 0f));
        PartDefinition snakeHead = tail4.m_171599_("nSnakeHead", CubeListBuilder.m_171558_()
                .m_171514_(140, 34).m_171488_(-3.0F, -3.0F, -1.0F, 6.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 64).m_171488_(-3.0F, 1.0F, 6.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(118, 64).m_171488_(2.0F, 1.0F, 6.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 5.0F, -0.4363F, 0.0F, 0.0F));
        // The snake jaw hinges one unit below the snake head pivot, opened 25 degrees at rest, and
        // is 0.1 narrower overall than the head's 6-wide box.
        snakeHead.m_171599_("nSnakeJaw", CubeListBuilder.m_171558_()
                .m_171514_(110, 52).m_171488_(-3.0F, 0F, 0.0F, 6.0F, 1.0F, 8.0F, new CubeDeformation(-0.05f, 0f, 0.0f)),
                PartPose.m_171423_(0.0F, 1.0F, 0.0F, -0.4363F, 0.0F, 0.0F));

        // ----- four legs, each with a lower segment -----
        partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(28, 34).m_171488_(-3.0F, 0.0F, -3.0F, 6.0F, 9.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(4.5F, 5.0F, -12.0F)).m_171599_("nElbowL", CubeListBuilder.m_171558_()
                .m_171514_(56, 52).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(190, 52).m_171488_(-3.0F, 8.0F, -5.0F, 6.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F)); // nElbowL, child of left front leg
        // Front legs hang at y 5, z -12, x ±4.5. The 9-tall upper leg puts the elbow pivot at its
        // bottom (y 9), and the elbow's 8-tall shank plus 2-tall foot block end 19 below the leg
        // pivot, at model y 24.
        partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_()
                .m_171514_(52, 34).m_171488_(-3.0F, 0.0F, -3.0F, 6.0F, 9.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-4.5F, 5.0F, -12.0F)).m_171599_("nElbowR", CubeListBuilder.m_171558_()
                .m_171514_(40, 52).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(164, 52).m_171488_(-3.0F, 8.0F, -5.0F, 6.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.0F, 9.0F, 0.0F)); // nElbowR, child of right front leg
        // Hind legs pivot at y 4, z 12, the hinge m_6973_ pitches the body about. Their 10-tall
        // upper legs put the hock pivot 10 down and 2 back, and the same 10-tall shank and foot
        // end these feet at y 24 too.
        partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(228, 0).m_171488_(-3.0F, 0.0F, -4.0F, 6F, 10.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(4.5F, 4.0F, 12.0F)).m_171599_("nHockL", CubeListBuilder.m_171558_()
                .m_171514_(56, 52).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(190, 52).m_171488_(-3.0F, 8.0F, -5.0F, 6.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 10.0F, 2.0F)); // nHockL, child of left hind leg
        partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 34).m_171488_(-3.0F, 0.0F, -4.0F, 6f, 10.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-4.5F, 4.0F, 12.0F)).m_171599_("nHockR", CubeListBuilder.m_171558_()
                .m_171514_(72, 52).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(216, 52).m_171488_(-3.0F, 8.0F, -5.0F, 6.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.0F, 10.0F, 2.0F)); // nHockR, child of right hind leg

        return LayerDefinition.m_171565_(meshdefinition, 256, 128);
    }

    /**
     * Poses the model in a fixed order: reset, superclass walk cycle, NuePose.read, then derived
     * weights. The superclass must run before the leg lines because they scale its leg pitch by
     * diagMix, and NuePose.read must run before any bump or ss call, since those read the fields
     * it fills. Every weight below lies in 0..1 because ss clamps.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Reset every part to its default pose first, since several parts below animate additively.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        NuePose.read(this, entity);

        // Zeroes f_103492_'s pitch and yaw; the look angles reach the model only through nNeck and
        // nHead below.
        this.f_103492_.f_104203_ = 0F;
        this.f_103492_.f_104204_ = 0F;

        // ----- animation derivations -----
        float headYaw = Mth.m_14036_(Mth.m_14177_(netHeadYaw) * ((float) Math.PI / 180F), -0.8F, 0.8F);
        // The yaw is wrapped to ±180 degrees before converting, and both angles are clamped in
        // radians, yaw to ±0.8 and pitch to ±0.5. For netHeadYaw 90 the yaw becomes 1.571, is
        // clamped to 0.8, and is later split 0.32 to the neck and 0.48 to the head.
        float headPitchRad = Mth.m_14036_(headPitch * ((float) Math.PI / 180F), -0.5F, 0.5F);
        float s = Mth.m_14036_(limbSwingAmount, 0F, 1F);
        // mov is 1 only while m_20142_ is true. It switches the legs from a 60% copy of the
        // superclass swing to this model's own stride.
        float mov = entity.m_20142_() ? 1.0F : 0.0F;
        // The claw combo is split into four overlapping windows: gatePhase and whipPhase drive the
        // right foreleg, and wrapA and wrapB drive the left, so the strikes alternate. At claws
        // 0.15 gatePhase is 1; at claws 0.075 its rise gives t 0.5, ss 0.5, and so gatePhase 0.5.
        float gatePhase = bump(this.claws, 0.000F, 0.150F, 0.220F, 0.3125F);
        float whipPhase = bump(this.claws, 0.220F, 0.3125F, 0.450F, 0.600F);
        float wrapA     = bump(this.claws, 0.300F, 0.450F, 0.530F, 0.625F);
        float wrapB     = bump(this.claws, 0.530F, 0.625F, 0.800F, 1.000F);
        // lashPhase rises over the first half of snake and falls over 0.56..1. modePush peaks
        // between 0.45 and 0.5, inside the lash, and drives the snake jaw.
        float lashPhase = bump(this.snake, 0.000F, 0.500F, 0.560F, 1.0F);
        float modePush  = bump(this.snake, 0.200F, 0.450F, 0.500F, 0.56F);
        float roarEnv = bump(this.cry, 0.000F, 0.250F, 0.800F, 1.000F);
        // The wobble oscillates at 2.4 rad per tick and is scaled by roarEnv, so it vanishes
        // outside the roar.
        float roarWob = roarEnv * Mth.m_14031_(ageInTicks * 2.4F);
        float gatheringFlames = bump(this.flames, 0.000F, 0.143F, 0.857F, 1.000F);
        // flameEnv is a slow ±1 sway at 0.25 rad per tick, gated by gatheringFlames, that turns
        // the head side to side while breathing flame.
        float flameEnv = gatheringFlames * Mth.m_14031_(ageInTicks * 0.25F);
        // hold fades out over thunder 0.85..0.92 while slam rises over the same span, so the pose
        // hands straight from the hold to the dive. At thunder 0.885 both are 0.5, and from 0.92
        // on slam stays 1.
        float hold = bump(this.thunder, 0.000F, 0.200F, 0.850F, 0.920F);
        float slam = ss(this.thunder, 0.850F, 0.920F);
        float dv = Mth.m_14036_(this.dive + slam, 0.0F, 1.0F);   // dive, or the end of the thunder hold
        // A full dive zeroes rc: with dv 1 the raidCast pose contributes nothing.
        float rc = ss(this.raidCast, 0.000F, 1.0F)
                   * (1.0F - dv);                       // raidCast, suppressed while diving
        // ld is full only between land 0.25 and 0.5.
        float ld = bump(this.land, 0.000F, 0.250F, 0.500F, 1.0F);
        // fl means glide, dive or raidCast, clamped. gf is glide only when neither dive nor
        // raidCast is active, gl is 1 on the ground, and dg means glide or dive. With fly 1 and
        // nothing else, fl, gf and dg are 1 and gl is 0; adding dive 1 drops gf to 0 while dg
        // stays 1.
        float fl = Mth.m_14036_(this.fly + dv + rc, 0.0F, 1.0F); // any airborne state
        float gf = this.fly * (1.0F - dv) * (1.0F - rc); // plain glide only
        // wrapK spans nearly the whole combo. It lifts the front and shuts off the walk swing for
        // the full attack, not just one strike.
        float wrapK    = bump(this.claws, 0.000F, 0.120F, 0.850F, 1.000F);
        // carryHold and dRel hand over like hold and slam: at carry 1, carryHold is 0 and dRel is
        // 1.
        float carryHold = bump(this.carry, 0.000F, 0.500F, 0.850F, 1.000F);
        float dRel = ss(this.carry, 0.850F, 1.000F);
        float gl = 1.0F - Mth.m_14036_(this.fly, 0.0F, 1.0F); // grounded factor
        float dg = Mth.m_14036_(gf + dv, 0.0F, 1.0F); // glide or dive
        // Body pitch: negative lifts the front, the dive tips the nose down.
        float pose = -(0.35F * wrapK * (1F - fl) + 0.30F * carryHold
                       + 0.55F * dRel * gl
                       + 0.70F * hold
                       + 0.50F * rc)
                     + 0.90F * dv;
        // The thunder hold alone gives pose -0.70, front up. A full dive gives +0.90 minus any
        // hold or carry terms, and (1 - fl) drops the 0.35 claw lift while airborne. pSin and pCos
        // rotate the fixed offsets below by this angle.
        float pSin = Mth.m_14031_(pose);
        float pCos = Mth.m_14089_(pose);
        // The model's own stride runs only while mov is 1 and grounded, and it also drives the
        // gallop bob.
        float quadrupedLegStride = mov * s * (1.0F - fl);
        // groundedBody is the hinge height: 4 at rest, lifted up to 1.5 at each stride peak and by
        // the glide float, dropped 1.1 at full landing, and raised 26 at full dive, to y -22.
        float groundedBody   = 4.0F
                              - (1.5F * quadrupedLegStride * Math.abs(Mth.m_14031_(limbSwing * 0.6662F))
                                 + gf * Mth.m_14031_(ageInTicks * 0.15F)) // gallop bob and glide float
                              + 1.1F * ld // landing dip
                              - 26.0F * dv; // rise while diving
        float torsoPitch  = pose;
        // 12 is the hind legs' rest z; with bodyBob it fixes the hinge (y bodyBob, z 12) that the
        // body turns about.
        float torsoBack   = 12.0F;            // hind-leg pivot depth
        float bodyBob     = groundedBody;
        // Body, front legs and head are placed around the pitched body.
        this.f_103493_.f_104203_ = torsoPitch;
        // The body pivot's rest offset from the hinge is 3 up and 12 forward, and these two lines
        // rotate that offset by pose. At pose 0 and bodyBob 4 they give y 1, z 0, the body's rest
        // pivot, and any other pose swings the chest about the hind-leg hinge rather than about
        // its own centre.
        this.f_103493_.f_104201_ = bodyBob - (pCos * 3.0F - torsoBack * pSin);
        this.f_103493_.f_104202_ = torsoBack - (pSin * 3.0F + torsoBack * pCos);
        // Forelegs are root parts, so their pivot is the body's pivot plus the rest offset of 4
        // down and 12 forward, rotated by pose. At pose 0 that is y 5, z -12, and the right leg
        // copies the left because x is untouched.
        this.f_170855_.f_104201_ = this.f_103493_.f_104201_ + 4.0F * pCos - -12.0F * pSin;         // left foreleg
        this.f_170855_.f_104202_ = this.f_103493_.f_104202_ + 4.0F * pSin + -12.0F * pCos;
        this.f_170854_.f_104201_ = this.f_170855_.f_104201_;
        this.f_170854_.f_104202_ = this.f_170855_.f_104202_; // right foreleg
        // Hind legs sit exactly on the hinge, so body pitch doesn't move them; only bodyBob does.
        this.f_170853_.f_104201_ = bodyBob;
        this.f_170853_.f_104202_ = torsoBack;
        this.f_170852_.f_104201_ = bodyBob;
        this.f_170852_.f_104202_ = torsoBack;    // hind legs
        // f_103492_ follows the same rotation with a rest offset of 8 up and 21 forward, landing
        // on y -7, z -21 at pose 0.
        this.f_103492_.f_104201_ = this.f_103493_.f_104201_ + -8.0F * pCos - -21.0F * pSin;
        this.f_103492_.f_104202_ = this.f_103493_.f_104202_ + -8.0F * pSin + -21.0F * pCos;

        // flSwing is zero unless mov is 1. With mov 0, diagMix keeps 60% of the superclass leg
        // pitch; with mov 1, diagMix is 0 and only flSwing remains.
        float flSwing = Mth.m_14089_(limbSwing * 0.6662F) * quadrupedLegStride;
        float diagMix = 0.6F * (1.0F - mov);
        // The walk swing is suppressed during the combo, thunder hold, release, landing and flight.
        float legGate = (1.0F - fl) * (1.0F - wrapK) * (1.0F - hold) * (1.0F - dRel) * (1.0F - ld);
        // legGate is a product, so any one of its inputs at 1 stops the walk swing fully.
        // dropGuard is the glide tuck, removed during the carry release.
        float dropGuard = gf * (1.0F - dRel);
        // Each foreleg pitch is the gated walk swing minus its action terms. At claws 0.15 wrapK
        // is 1, so legGate is 0 and the right foreleg is exactly -1.9.
        this.f_170854_.f_104203_ = (this.f_170854_.f_104203_ * diagMix + flSwing) * legGate
                                   - 1.9F * gatePhase - 0.8F * whipPhase - 0.87F * dRel
                                   - 0.9F * hold - 1.0F * dropGuard - 1.2F * rc - 0.67F * dv - 0.5F * ld;
        this.f_170855_.f_104203_ = (this.f_170855_.f_104203_ * diagMix + flSwing) * legGate
                                   - 1.9F * wrapA - 0.8F * wrapB - 0.87F * dRel
                                   - 0.9F * hold - 1.0F * dropGuard - 1.2F * rc - 0.67F * dv - 0.5F * ld;
        // Roll takes opposite signs on the two forelegs, so the left strikes mirror the right.
        this.f_170854_.f_104205_ = 0.35F * gatePhase - 0.20F * whipPhase;
        this.f_170855_.f_104205_ = -0.35F * wrapA + 0.20F * wrapB;

        // Elbows bend by the shared terms plus a strike term that follows each leg's own phase.
        this.nElbowR.f_104203_ = 0.8F * hold + 1.8F * dropGuard + 1.9F * rc + 0.5F * ld + 0.6F * gatePhase;
        this.nElbowL.f_104203_ = 0.8F * hold + 1.8F * dropGuard + 1.9F * rc + 0.5F * ld + 0.6F * wrapA;

        // hind legs
        this.f_170852_.f_104203_ = (this.f_170852_.f_104203_ * diagMix - flSwing) * legGate
                                   - 0.9F * gf - 1.0F * rc + 2.2F * dv - 0.7F * ld;
        // Hind legs subtract flSwing, so in the stride they swing opposite to the forelegs. A dive
        // adds 2.2 and raidCast takes away 1.0.
        this.f_170853_.f_104203_ = (this.f_170853_.f_104203_ * diagMix - flSwing) * legGate
                                   - 0.9F * gf - 1.0F * rc + 2.2F * dv - 0.7F * ld;
        // Hocks are assigned, not added, so their rest pitch of 0 is replaced each frame.
        this.nHockR.f_104203_ = 1.7F * gf + 1.8F * rc + 0.7F * ld;
        this.nHockL.f_104203_ = 1.7F * gf + 1.8F * rc + 0.7F * ld;

        // ----- head / neck -----
        this.nNeck.f_104203_ = -0.5F * torsoPitch * (1.0F - hold) - 0.25F * roarEnv;
        // Yaw is split 40% to the neck and 60% to the head.
        this.nNeck.f_104204_ = headYaw * 0.4F;
        this.nHead.f_104203_ = headPitchRad - 0.60F * roarEnv + 0.03F * roarWob - 0.75F * hold + 0.10F * gatheringFlames + 0.35F * ld
                               + Mth.m_14031_(ageInTicks * 0.06F) * 0.02F;
        this.nHead.f_104204_ = headYaw * 0.6F + 0.30F * flameEnv;
        // The jaw opens for roar, flames, thunder hold and the whip and wrapB strikes. It is
        // assigned outright, so the terms never build up across frames.
        this.nJaw.f_104203_  = 0.70F * roarEnv + 0.60F * gatheringFlames + 0.70F * hold + 0.35F * whipPhase + 0.35F * wrapB;

        // mane swells slightly while roaring or holding thunder.
        float maneS = 1.0F + 0.12F * roarEnv + 0.10F * hold;
        // A full roar with no hold gives 1.12 on all three axes. The scale is assigned rather than
        // multiplied, so it can't grow from frame to frame.
        this.nMane.f_233553_ = maneS;
        this.nMane.f_233554_ = maneS;
        this.nMane.f_233555_ = maneS;

        // ----- tail: idle sway, straightening while airborne and curling round for the snake lash -----
        float tailIdle = Mth.m_14031_(ageInTicks * 0.06F) * 0.12F
                         + Mth.m_14089_(limbSwing * 0.6662F) * 0.15F * s;
        // tailLift is a faster sway (0.30 rad per tick) scaled by dg, so it shows only while
        // gliding or diving. tailIdle mixes a slow sine with a limb-swing term scaled by s.
        float tailLift = Mth.m_14031_(ageInTicks * 0.30F) * dg;
        // The += lines add to the rest pitches from createBodyLayer, which the reset restores each
        // frame. With dg 1 the chain pitches become about -0.002, 0.110, 0.061, -0.097 and -0.136
        // rad, nearly straight behind the body.
        this.nTail.f_104203_   += 0.26F * dg + 0.26F * lashPhase;
        // At full lash the base yaws 1.5708 (90 degrees) and tail2 another 1.30, swinging the tail
        // round to the side, while (1 - lashPhase) fades out the idle sway.
        this.nTail.f_104204_    = tailIdle * (1.0F - lashPhase) + lashPhase * 1.5708F;
        this.nTail2.f_104203_  += -0.85F * dg - 0.80F * lashPhase;
        this.nTail2.f_104204_   = tailLift * 0.25F + lashPhase * 1.30F;
        this.nTail3.f_104203_  += -0.55F * dg - 0.60F * lashPhase;
        this.nTail3.f_104204_   = Mth.m_14031_(ageInTicks * 0.06F - 1.0F) * 0.15F * (1.0F - lashPhase) + Mth.m_14031_(ageInTicks * 0.30F - 1.0F) * dg * 0.30F;
        this.nTail4.f_104203_ += 0.95F * dg + 1.00F * lashPhase;
        this.nSnakeHead.f_104203_ += 0.30F * dg + 0.30F * lashPhase;
        // The snake head's idle look-around is zero whenever either the lash or dg is full.
        this.nSnakeHead.f_104204_  = Mth.m_14031_(ageInTicks * 0.045F) * 0.35F * (1.0F - lashPhase) * (1.0F - dg);
        this.nSnakeJaw.f_104203_ += Mth.m_14031_(ageInTicks * 0.08F) * 0.08F - 0.60F * modePush; // idle flicker, then bite
    }

    /**
     * Smoothstep of x over a..b. It clamps (x - a)/(b - a) to 0..1 and returns 3t² - 2t³, which is
     * 0 at or below a and 1 at or above b. It needs b different from a, which every call here
     * keeps. For ss(0.5, 0, 1), t is 0.5 and the result is 0.25 × 2 = 0.5.
     */
    private static float ss(float x, float a, float b)
    {
        float t = Mth.m_14036_((x - a) / (b - a), 0F, 1F);
        return t * t * (3F - 2F * t);
    }

    /**
     * Plateau envelope that rises 0 to 1 over a..b, stays 1 over b..c and falls back to 0 over
     * c..d, assuming a < b ≤ c < d as every call here does. For bump(0.26, 0, 0.15, 0.22, 0.3125),
     * the rise gives 1 and the fall gives t ≈ 0.432, ss ≈ 0.399, so the result is ≈ 0.60.
     */
    private static float bump(float x, float a, float b, float c, float d)
    {
        return ss(x, a, b) * (1F - ss(x, c, d));
    }

    /**
     * Draws the body, whose subtree holds the neck, head, mane, spine mane and tail, then the four
     * root-level legs with their elbows and hocks; f_103492_ is not drawn here.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer builder, int light, int overlay, float r, float g, float b, float a)
    {
        this.f_103493_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_170852_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_170853_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_170854_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        this.f_170855_.m_104306_(stack, builder, light, overlay, r, g, b, a);
    }

    /**
     * Applies the body, neck and head transforms in parent order, so the point follows the
     * animated head. It then moves 3/16 down and 10/16 forward, in front of the head box that ends
     * at z -9. arm is not read, so both sides get the same point.
     */
    public void m_6002_(HumanoidArm arm, PoseStack stack)
    {
        this.f_103493_.m_104299_(stack);
        this.nNeck.m_104299_(stack);
        this.nHead.m_104299_(stack);
        stack.m_252880_(0.0F, 3.0F / 16.0F, -10.0F / 16.0F);
    }

    /**
     * Returns f_103492_, the cubeless part whose pivot m_6973_ carries along with the pitched
     * body.
     */
    public ModelPart m_5585_()
    {
        return this.f_103492_;
    }
}
