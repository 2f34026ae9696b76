/*
 * Builds and animates a two-tread tank body for a humanoid morph. createBodyLayer defines the
 * mesh, the constructor fetches the tread, wheel and cleat parts by the names defined there, and
 * m_6973_ poses them each frame. Outside code writes treadScroll, and m_6973_ turns it into one
 * shared wheel angle and, through cleat, into a path position and angle for each of the 32 cleats,
 * spaced a sixteenth of a loop apart. The parts f_102813_ and f_102814_, which carry the treads,
 * get their three f_10420x_ fields zeroed each frame. m_7695_ draws six top-level parts, and
 * renderFirstPersonArm draws nothing.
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
 * Tank morph for Shiro.
 * The treads are animated by scrolling wheels and cleats with treadScroll.
 */
public class ShiroCastleTankModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Identifies this model's layer. It pairs with createBodyLayer, whose definition supplies
     * every part name the constructor looks up.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "shiro_castle_tank"), "main");
    /**
     * Texture for this model, in the 128 by 128 texture space that createBodyLayer declares.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/shiro_castle_tank.png");

    /**
     * Float pi, used as the angle swept by each curved end of the loop and as the fixed cleat
     * angle on the top run.
     */
    private static final float PI_F = (float) Math.PI;

    /**
     * Half the length of each straight run. Cleats move from -8 to +8 along the bottom and back
     * along the top, so each run is 16 units long. The end curves are centred at plus and minus 8,
     * the same z offsets as the outer wheels.
     */
    private static final float TR_L = 8.0F;
    /**
     * Height of the top run: 6.6 is TR_YC minus TR_R.
     */
    private static final float TR_YT = 6.6F;
    /**
     * Height of the bottom run: 11.4 is TR_YC plus TR_R. It is also the height at which every
     * cleat pivot starts in createBodyLayer.
     */
    private static final float TR_YB = 11.4F;
    /**
     * Height of both end-curve centres and of all eight wheel pivots, halfway between TR_YT and
     * TR_YB.
     */
    private static final float TR_YC = 9.0F;
    /**
     * Radius of the end curves, (11.4 - 6.6) / 2. Each half-circle adds PI_F * 2.4 ≈ 7.54 units of
     * path, so the loop is 4 * 8 + 2 * 7.54 ≈ 47.08, which matches TR_LOOP.
     */
    private static final float TR_R = 2.4F;
    // Length of one full loop around the tread.
    private static final float TR_LOOP = 47.0796F;

    /**
     * Radius used to turn tread distance into wheel angle. 1.75 matches half of the 3.5-unit
     * height of the wheel boxes.
     */
    private static final float WHEEL_R = 1.75F;

    /**
     * Fraction of a tread loop travelled. Nothing in this class writes it, so its owner must set
     * it before m_6973_ runs. The whole value scales TR_LOOP for the wheel angle, and each cleat
     * adds its own multiple of 1/16 before the sum reaches cleat.
     */
    public float treadScroll = 0.0F;

    /**
     * Fetched from f_102813_ in the constructor. The right wheels and cleats are its children, so
     * their poses are relative to it.
     */
    private final ModelPart rightTread;

    /**
     * All four get the same angle in m_6973_.
     */
    private final ModelPart rightWheel0, rightWheel1, rightWheel2, rightWheel3;

    /**
     * Sixteen cleats, each repositioned every frame by cleat at its own evenly spaced point on the
     * loop.
     */
    private final ModelPart rightCleat0, rightCleat1, rightCleat2, rightCleat3,
            rightCleat4, rightCleat5, rightCleat6, rightCleat7,
            rightCleat8, rightCleat9, rightCleat10, rightCleat11,
            rightCleat12, rightCleat13, rightCleat14, rightCleat15;

    /**
     * Fetched from f_102814_; mirrors rightTread.
     */
    private final ModelPart leftTread;

    /**
     * Receive the same angle as the right wheels.
     */
    private final ModelPart leftWheel0, leftWheel1, leftWheel2, leftWheel3;

    /**
     * Share the same sixteen phases as the right cleats.
     */
    private final ModelPart leftCleat0, leftCleat1, leftCleat2, leftCleat3,
            leftCleat4, leftCleat5, leftCleat6, leftCleat7,
            leftCleat8, leftCleat9, leftCleat10, leftCleat11,
            leftCleat12, leftCleat13, leftCleat14, leftCleat15;

    /**
     * Every name fetched here must match one added under the same parent in createBodyLayer. The
     * two treads sit under right_leg and left_leg, and each wheel and cleat sits under its own
     * tread. Each part is fetched once and kept, so m_6973_ can pose them without further lookups.
     */
    public ShiroCastleTankModel(ModelPart root) {
        super(root);

        // Children of the legs.
        this.rightTread = f_102813_.m_171324_("rightTread");
        // The treads are read from f_102813_ and f_102814_ after super(root), so those fields must
        // already hold their parts by then.
        this.leftTread = f_102814_.m_171324_("leftTread");

        // Children of rightTread.
        this.rightWheel0 = rightTread.m_171324_("rightWheel0");
        // Wheels must be fetched from rightTread, not from root, because createBodyLayer adds them
        // as children of the tread.
        this.rightWheel1 = rightTread.m_171324_("rightWheel1");
        this.rightWheel2 = rightTread.m_171324_("rightWheel2");
        this.rightWheel3 = rightTread.m_171324_("rightWheel3");

        // All sixteen right cleats come from rightTread in index order, matching the names
        // rightCleat0 to rightCleat15.
        this.rightCleat0 = rightTread.m_171324_("rightCleat0");
        this.rightCleat1 = rightTread.m_171324_("rightCleat1");
        this.rightCleat2 = rightTread.m_171324_("rightCleat2");
        this.rightCleat3 = rightTread.m_171324_("rightCleat3");
        this.rightCleat4 = rightTread.m_171324_("rightCleat4");
        this.rightCleat5 = rightTread.m_171324_("rightCleat5");
        this.rightCleat6 = rightTread.m_171324_("rightCleat6");
        this.rightCleat7 = rightTread.m_171324_("rightCleat7");
        this.rightCleat8 = rightTread.m_171324_("rightCleat8");
        this.rightCleat9 = rightTread.m_171324_("rightCleat9");
        this.rightCleat10 = rightTread.m_171324_("rightCleat10");
        this.rightCleat11 = rightTread.m_171324_("rightCleat11");
        this.rightCleat12 = rightTread.m_171324_("rightCleat12");
        this.rightCleat13 = rightTread.m_171324_("rightCleat13");
        this.rightCleat14 = rightTread.m_171324_("rightCleat14");
        this.rightCleat15 = rightTread.m_171324_("rightCleat15");

        // Children of leftTread
        this.leftWheel0 = leftTread.m_171324_("leftWheel0");
        // Same lookups under leftTread, with left-prefixed names.
        this.leftWheel1 = leftTread.m_171324_("leftWheel1");
        this.leftWheel2 = leftTread.m_171324_("leftWheel2");
        this.leftWheel3 = leftTread.m_171324_("leftWheel3");

        // Left cleats come from leftTread in the same index order.
        this.leftCleat0 = leftTread.m_171324_("leftCleat0");
        this.leftCleat1 = leftTread.m_171324_("leftCleat1");
        this.leftCleat2 = leftTread.m_171324_("leftCleat2");
        this.leftCleat3 = leftTread.m_171324_("leftCleat3");
        this.leftCleat4 = leftTread.m_171324_("leftCleat4");
        this.leftCleat5 = leftTread.m_171324_("leftCleat5");
        this.leftCleat6 = leftTread.m_171324_("leftCleat6");
        this.leftCleat7 = leftTread.m_171324_("leftCleat7");
        this.leftCleat8 = leftTread.m_171324_("leftCleat8");
        this.leftCleat9 = leftTread.m_171324_("leftCleat9");
        this.leftCleat10 = leftTread.m_171324_("leftCleat10");
        this.leftCleat11 = leftTread.m_171324_("leftCleat11");
        this.leftCleat12 = leftTread.m_171324_("leftCleat12");
        this.leftCleat13 = leftTread.m_171324_("leftCleat13");
        this.leftCleat14 = leftTread.m_171324_("leftCleat14");
        this.leftCleat15 = leftTread.m_171324_("leftCleat15");
    }

    /**
     * Starts from the humanoid mesh m_170681_ and adds head, body, arms, legs and hat with
     * CubeListBuilder.m_171558_() and no m_171488_ calls. Only the treads, wheels and cleats hung
     * under the two legs get boxes. Wheel pivots sit at TR_YC with z = ±8 and ±2.75. All cleat
     * pivots start at (±4.85, TR_YB, 0), because cleat overwrites two of their coordinates every
     * frame.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        // Head and body get pivots at the origin and no boxes.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Arm pivots at x = ±5, y = 2, also with no boxes.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Leg pivots at x = ±1.9, y = 12. Tread boxes are given in this leg's space, which is why
        // right tread x values are negative and left ones positive.
        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition leftLeg  = root.m_171599_("left_leg",  CubeListBuilder.m_171558_(), PartPose.m_171419_( 1.9F, 12.0F, 0.0F));

        // Right track.
        PartDefinition rightTread = rightLeg.m_171599_(
                "rightTread", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-7.35F, 0.0F, -9.0F, 5, 6, 18, CubeDeformation.f_171458_)
                        .m_171514_(92, 0).m_171488_(-7.6F, 6.1F, -8.0F, 0.5F, 11.1F * 0.5F, 16, CubeDeformation.f_171458_)
                        .m_171514_(33, 24).m_171488_(-5.85F, 8.25F, -8.0F, 2, 1.5F, 16, CubeDeformation.f_171458_)
                        .m_171514_(107, 55).m_171488_(-7.35F, -1.5F, -9.0F, 5, 1.5F, 1.75F, CubeDeformation.f_171458_)
                        .m_171514_(0, 61).m_171488_(-7.35F, -1.5F, -5.5F, 5, 1.5F, 1.75F, CubeDeformation.f_171458_)
                        .m_171514_(14, 61).m_171488_(-7.35F, -1.5F, 7.25F, 5, 1.5F, 1.75F, CubeDeformation.f_171458_)
                        .m_171514_(0, 46).m_171488_(-2.35F, 0.25F, -3.0F, 8.5F, 2.75F, 6, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Right wheels.
        rightTread.m_171599_("rightWheel0",
                CubeListBuilder.m_171558_()
                        .m_171514_(85, 55).m_171488_(-1.5F, -1.75F, -1.25F, 3, 3.5F, 2.5F, CubeDeformation.f_171458_)
                        .m_171514_(13, 55).m_171488_(-1.25F, -1.25F, -1.75F, 2.5F, 2.5F, 3.5F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YC, -8.0F));

        // The wheels differ only in box width, which grows from 3 at wheel 0 to 3.75 at wheel 3.
        // Their z pivots of -8, -2.75, 2.75 and 8 space them about 5.25 apart, with the outer two
        // at the ends of the straight runs.
        rightTread.m_171599_("rightWheel1",
                CubeListBuilder.m_171558_()
                        .m_171514_(25, 55).m_171488_(-1.625F, -1.75F, -1.25F, 3.25F, 3.5F, 2.5F, CubeDeformation.f_171458_)
                        .m_171514_(57, 46).m_171488_(-1.375F, -1.25F, -1.75F, 2.75F, 2.5F, 3.5F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YC, -2.75F));

        // Third right wheel, 3.5 wide.
        rightTread.m_171599_("rightWheel2",
                CubeListBuilder.m_171558_()
                        .m_171514_(37, 55).m_171488_(-1.75F, -1.75F, -1.25F, 3.5F, 3.5F, 2.5F, CubeDeformation.f_171458_)
                        .m_171514_(70, 46).m_171488_(-1.5F, -1.25F, -1.75F, 3, 2.5F, 3.5F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YC, +2.75F));

        // Last right wheel at z = +8, the centre of the first end curve that cleat traces.
        rightTread.m_171599_("rightWheel3",
                CubeListBuilder.m_171558_()
                        .m_171514_(83, 46).m_171488_(-1.875F, -1.75F, -1.25F, 3.75F, 3.5F, 2.5F, CubeDeformation.f_171458_)
                        .m_171514_(29, 46).m_171488_(-1.625F, -1.25F, -1.75F, 3.25F, 2.5F, 3.5F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YC, +8.0F));

        // Right cleats.
        rightTread.m_171599_("rightCleat0",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        // Cleats 1 to 15 repeat cleat 0 exactly. Their starting pose matters only until the first
        // m_6973_ call, which moves every one of them.
        rightTread.m_171599_("rightCleat1",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat2",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat3",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat4",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat5",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat6",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat7",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat8",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat9",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat10",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat11",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat12",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat13",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat14",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        rightTread.m_171599_("rightCleat15",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-4.85F, TR_YB, 0.0F));

        // Left track.
        PartDefinition leftTread = leftLeg.m_171599_(
                "leftTread", CubeListBuilder.m_171558_()
                        .m_171514_(46, 0).m_171488_(2.35F, 0.0F, -9.0F, 5, 6, 18, CubeDeformation.f_171458_)
                        .m_171514_(0, 24).m_171488_(7.1F, 6.1F, -8.0F, 0.5F, 0.5F * 11.1F, 16, CubeDeformation.f_171458_)
                        .m_171514_(69, 24).m_171488_(3.85F, 8.25F, -8.0F, 2, 1.5F, 16, CubeDeformation.f_171458_)
                        .m_171514_(42, 61).m_171488_(2.35F, -1.5F, -9.0F, 5, 1.5F, 1.75F, CubeDeformation.f_171458_)
                        .m_171514_(56, 61).m_171488_(2.35F, -1.5F, -5.5F, 5, 1.5F, 1.75F, CubeDeformation.f_171458_)
                        .m_171514_(70, 61).m_171488_(2.35F, -1.5F, 7.25F, 5, 1.5F, 1.75F, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Left wheels.
        leftTread.m_171599_("leftWheel0",
                CubeListBuilder.m_171558_()
                        .m_171514_(96, 55).m_171488_(-1.5F, -1.75F, -1.25F, 3, 3.5F, 2.5F, CubeDeformation.f_171458_)
                        .m_171514_(49, 55).m_171488_(-1.25F, -1.25F, -1.75F, 2.5F, 2.5F, 3.5F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YC, -8.0F));

        // Left wheels mirror the right ones, with x = +4.85 and the same z pivots and box sizes.
        leftTread.m_171599_("leftWheel1",
                CubeListBuilder.m_171558_()
                        .m_171514_(61, 55).m_171488_(-1.625F, -1.75F, -1.25F, 3.25F, 3.5F, 2.5F, CubeDeformation.f_171458_)
                        .m_171514_(96, 46).m_171488_(-1.375F, -1.25F, -1.75F, 2.75F, 2.5F, 3.5F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YC, -2.75F));

        leftTread.m_171599_("leftWheel2",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 55).m_171488_(-1.75F, -1.75F, -1.25F, 3.5F, 3.5F, 2.5F, CubeDeformation.f_171458_)
                        .m_171514_(109, 46).m_171488_(-1.5F, -1.25F, -1.75F, 3, 2.5F, 3.5F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YC, +2.75F));

        leftTread.m_171599_("leftWheel3",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 55).m_171488_(-1.875F, -1.75F, -1.25F, 3.75F, 3.5F, 2.5F, CubeDeformation.f_171458_)
                        .m_171514_(43, 46).m_171488_(-1.625F, -1.25F, -1.75F, 3.25F, 2.5F, 3.5F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YC, +8.0F));

        // Left cleats.
        leftTread.m_171599_("leftCleat0",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        // Left cleats 1 to 15 repeat left cleat 0. As on the right side, cleat replaces their pose
        // each frame.
        leftTread.m_171599_("leftCleat1",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat2",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat3",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat4",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat5",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat6",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat7",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat8",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat9",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat10",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat11",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat12",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat13",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat14",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        leftTread.m_171599_("leftCleat15",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 61).m_171488_(-2.25F, -0.6F, -1.1F, 4.5F, 1.2F, 2.2F, CubeDeformation.f_171458_),
                PartPose.m_171419_(4.85F, TR_YB, 0.0F));

        // Added with no boxes, like head.
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Declares a 128 by 128 texture space for every offset given above.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Per-frame posing runs in three steps whose order matters: the helper reset, then super, then
     * this class's writes. This order lets the zeros below override anything super wrote to those
     * fields.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

        // Runs first, so nothing it changes can undo the poses written afterwards.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Legs stay still; the treads do the moving.
        this.f_102813_.f_104203_ = 0;
        // The zeros are written after super, so they override anything super set on these fields.
        this.f_102813_.f_104204_ = 0;
        this.f_102813_.f_104205_ = 0;

        // The same three zeros for f_102814_ keep both tread parents matched, so the two treads
        // stay level with each other.
        this.f_102814_.f_104203_ = 0;
        this.f_102814_.f_104204_ = 0;
        this.f_102814_.f_104205_ = 0;

        // Wheel and cleat animation, with treadScroll as the fraction of a tread loop travelled.

        final float wheelRot = (this.treadScroll * TR_LOOP) / WHEEL_R;
        // wheelRot is distance divided by radius. A treadScroll of 0.5 gives 0.5 * 47.0796 ≈ 23.54
        // units, and 23.54 / 1.75 ≈ 13.45. All eight wheels share this value, so they turn in step
        // despite their different box widths.
        this.rightWheel0.f_104203_ = wheelRot;
        this.rightWheel1.f_104203_ = wheelRot;
        this.rightWheel2.f_104203_ = wheelRot;
        this.rightWheel3.f_104203_ = wheelRot;

        // The left wheels get the identical angle, so both sides always roll together; there is no
        // separate speed per side.
        this.leftWheel0.f_104203_ = wheelRot;
        this.leftWheel1.f_104203_ = wheelRot;
        this.leftWheel2.f_104203_ = wheelRot;
        this.leftWheel3.f_104203_ = wheelRot;

        // Cleat k is placed k/16 of a loop ahead, which is 47.0796 / 16 ≈ 2.94 units of path
        // apart. Sixteen cleats therefore fill one loop evenly.
        this.cleat(this.rightCleat0, this.treadScroll + 0.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat1, this.treadScroll + 1.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat2, this.treadScroll + 2.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat3, this.treadScroll + 3.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat4, this.treadScroll + 4.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat5, this.treadScroll + 5.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat6, this.treadScroll + 6.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat7, this.treadScroll + 7.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat8, this.treadScroll + 8.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat9, this.treadScroll + 9.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat10, this.treadScroll + 10.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat11, this.treadScroll + 11.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat12, this.treadScroll + 12.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat13, this.treadScroll + 13.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat14, this.treadScroll + 14.0F * (1.0F/16.0F));
        this.cleat(this.rightCleat15, this.treadScroll + 15.0F * (1.0F/16.0F));

        // The left cleats use the same phases, so each one takes the same path position as the
        // right cleat with the same index.
        this.cleat(this.leftCleat0, this.treadScroll + 0.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat1, this.treadScroll + 1.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat2, this.treadScroll + 2.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat3, this.treadScroll + 3.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat4, this.treadScroll + 4.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat5, this.treadScroll + 5.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat6, this.treadScroll + 6.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat7, this.treadScroll + 7.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat8, this.treadScroll + 8.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat9, this.treadScroll + 9.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat10, this.treadScroll + 10.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat11, this.treadScroll + 11.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat12, this.treadScroll + 12.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat13, this.treadScroll + 13.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat14, this.treadScroll + 14.0F * (1.0F/16.0F));
        this.cleat(this.leftCleat15, this.treadScroll + 15.0F * (1.0F/16.0F));
    }

    // Places a cleat along the tread loop: bottom run, front curve, top run, back curve.
    private void cleat(ModelPart cleat, float time) {
        // s is the path position: time minus m_14167_(time), plus 1, scaled by TR_LOOP. The loop
        // is split at 16, at 16 + 7.54 = 23.54 and at 32 + 7.54 = 39.54. The four ifs test
        // disjoint ranges, so exactly one writes the cleat for any non-NaN s.
        float s = (time - Mth.m_14167_(time) + 1.0F) * TR_LOOP;
        // Starts at 0, the value the bottom run keeps.
        float rot = 0.0F;

        // Bottom run: f_104202_ = -8 + s, so s = 10 gives 2, and the height stays at TR_YB.
        if (s < 2.0F * TR_L) {
            cleat.f_104202_ = -TR_L + s;
            cleat.f_104201_ = TR_YB;
            rot = 0.0F;
        }
        // First end curve, around (TR_L, TR_YC). rot is arc distance over TR_R, rising from 0 at s
        // = 16 to PI_F at s ≈ 23.54. For example, s = 20 gives rot = 4 / 2.4 ≈ 1.67, which also
        // becomes the cleat's angle.
        if (s >= 2.0F * TR_L && s < 2.0F * TR_L + PI_F * TR_R) {
            rot = (s - 2.0F * TR_L) / TR_R;
            cleat.f_104202_ = TR_L + TR_R * Mth.m_14031_(rot);
            cleat.f_104201_ = TR_YC + TR_R * Mth.m_14089_(rot);

        }
        // Top run, moving back from +8 at TR_YT: s = 30 gives 8 - (30 - 23.54) ≈ 1.54. The angle
        // stays at PI_F so the cleat keeps the orientation reached at the end of the first curve.
        if (s >= 2.0F * TR_L + PI_F * TR_R && s < 4.0F * TR_L + PI_F * TR_R) {
            cleat.f_104202_ = TR_L - (s - 2.0F * TR_L - PI_F * TR_R);
            cleat.f_104201_ = TR_YT;
            rot = PI_F;

        }
        // Second end curve, around (-TR_L, TR_YC), with the angle continuing from PI_F: s = 43
        // gives PI_F + 3.46 / 2.4 ≈ 4.58. No upper bound is tested, so any s from 39.54 upward
        // lands here.
        if (s >= 4.0F * TR_L + PI_F * TR_R) {
            rot = PI_F + (s - 4.0F * TR_L - PI_F * TR_R) / TR_R;
            cleat.f_104202_ = -TR_L + TR_R * Mth.m_14031_(rot);
            cleat.f_104201_ = TR_YC + TR_R * Mth.m_14089_(rot);

        }
        // The angle from whichever segment ran is written last, after both position fields.
        cleat.f_104203_ = rot;
    }

    @Override
    public void m_7695_(PoseStack matrix, VertexConsumer vertexBuilder, int light, int overlay, float r, float g, float b, float a) {
        // Draws six parts with the same matrix, vertex consumer, light, overlay and colour. The
        // wheels and cleats are drawn through the tread children of f_102813_ and f_102814_, not
        // by separate calls.
        this.f_102808_.m_104306_(matrix, vertexBuilder, light, overlay, r, g, b, a);
        this.f_102810_.m_104306_(matrix, vertexBuilder, light, overlay, r, g, b, a);
        this.f_102811_.m_104306_(matrix, vertexBuilder, light, overlay, r, g, b, a);
        this.f_102812_.m_104306_(matrix, vertexBuilder, light, overlay, r, g, b, a);
        this.f_102813_.m_104306_(matrix, vertexBuilder, light, overlay, r, g, b, a);
        this.f_102814_.m_104306_(matrix, vertexBuilder, light, overlay, r, g, b, a);
    }

    /**
     * Returns false and writes nothing to the vertex consumer, whatever arm or flag is passed.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean isLeftArm) {
        return false;
    }
}
