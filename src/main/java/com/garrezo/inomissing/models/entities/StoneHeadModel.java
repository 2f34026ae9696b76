/*
 * Builds a ten-section stone neck with a hinged head, a jaw and a ring of rubble, and poses it
 * from two public progress values. Something outside sets rise and strike. m_6973_ turns rise into
 * how far the whole model is offset from its rest height, and strike into rear-up and bite weights
 * that blend three per-section pitch tables and three head pitches. The jaw angle it computes is
 * kept in jawOpen. renderSkin replays the root-to-head transforms on the pose stack to attach a
 * separately defined, scaled two-piece head that opens with the same jaw angle. Both render
 * methods draw the last pose m_6973_ set, so it must run first for the pose to be current.
 */
package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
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
import net.minecraft.world.entity.Entity;

/**
 * The type parameter only satisfies EntityModel; the animation reads no entity state, only the
 * rise and strike fields and the tick time.
 */
public class StoneHeadModel<T extends Entity> extends EntityModel<T> {   
    /**
     * Key under which the layer built by createBodyLayer is registered and looked up.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "stone_head"), "main");

    private static final float PI = (float) Math.PI;
    private static final float SINK = 150.0F;     // buried distance, in model pixels
    private static final float HEAD_SCALE = 4.0F; // uniform scale applied to the skin head

    private static final float JAW_OPEN = 0.950F; // max jaw hinge angle at full rear-up

    // --- Procedural sway while resting ---
    private static final float SWAY = 0.035F;       
    /**
     * Sway phase advances by ageInTicks times this rate; section uses 0.8 of it for the roll term,
     * so the two axes drift out of step.
     */
    private static final float SWAY_SPEED = 0.16F;  

    //Neck section pitches at rest
    private static final float[] REST = {
        -0.2013F, 0.0533F, 0.0578F, 0.0642F, 0.0737F, 0.0889F, 0.1153F, 0.1666F, 0.2828F, 0.5261F
    };

    //Neck section pitches at max windup
    private static final float[] REAR = {
        -0.3251F, 0.0373F, 0.0404F, 0.0451F, 0.0525F, 0.0646F, 0.0861F, 0.1303F, 0.2436F, 0.5682F
    };

    //Neck section pitches while striking forward
    private static final float[] BITE = {
        0.0850F, 0.0415F, 0.0505F, 0.0645F, 0.0881F, 0.1343F, 0.2480F, 0.5716F, 0.8138F, 0.4313F
    };

    /**
     * Head pitch targets for the same three poses as the neck tables; m_6973_ blends them with the
     * same k and b weights.
     */
    private static final float HEAD_REST = -0.9773F;
    private static final float HEAD_REAR = -1.3931F;
    private static final float HEAD_BITE = -1.7785F;


    // Rise progress (0 buried : 1 fully risen) and strike progress (0 rest : 1 done).
    public float rise;
    /**
     * Both are set from outside and read at the start of m_6973_; this class never writes them.
     */
    public float strike;

    //--Skin head model--
    private static final ModelPart SKIN_HEAD = createSkinHeadLayer().m_171564_().m_171324_("head");
    /**
     * The skin parts are static, so one baked instance is shared by every StoneHeadModel;
     * renderSkin rewrites their position, jaw pitch and scale on each call so no value left by
     * another instance carries over.
     */
    private static final ModelPart SKIN_UPPER = SKIN_HEAD.m_171324_("upper");
    private static final ModelPart SKIN_JAW = SKIN_HEAD.m_171324_("jaw");
    /**
     * Jaw angle from the latest m_6973_ call, 0 until the first one; renderSkin copies it onto the
     * skin jaw so both jaws open together.
     */
    private float jawOpen;

    /**
     * Parts are fetched once; the animation writes their rotation fields in place, so every later
     * render of this instance draws the last pose set.
     */
    private final ModelPart root;
    private final ModelPart neck0, neck1, neck2, neck3, neck4;
    private final ModelPart neck5, neck6, neck7, neck8, neck9;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart rubble;
    private final ModelPart rubble0, rubble1, rubble2, rubble3, rubble4;
    private final ModelPart rubble5, rubble6, rubble7, rubble8, rubble9;
    private final ModelPart rubble10, rubble11, rubble12, rubble13;

    /**
     * Each lookup walks the tree built in createBodyLayer, fetching each neck part from its
     * parent; renaming or reparenting a part there must be mirrored here.
     */
    public StoneHeadModel(ModelPart part) {
        this.root = part.m_171324_("root");
        this.neck0 = root.m_171324_("neck0");
        this.neck1 = neck0.m_171324_("neck1");
        this.neck2 = neck1.m_171324_("neck2");
        this.neck3 = neck2.m_171324_("neck3");
        this.neck4 = neck3.m_171324_("neck4");
        this.neck5 = neck4.m_171324_("neck5");
        this.neck6 = neck5.m_171324_("neck6");
        this.neck7 = neck6.m_171324_("neck7");
        this.neck8 = neck7.m_171324_("neck8");
        this.neck9 = neck8.m_171324_("neck9");
        this.head = neck9.m_171324_("head");
        this.jaw = head.m_171324_("jaw");
        this.rubble = root.m_171324_("rubble");
        this.rubble0 = rubble.m_171324_("rubble0");
        this.rubble1 = rubble.m_171324_("rubble1");
        this.rubble2 = rubble.m_171324_("rubble2");
        this.rubble3 = rubble.m_171324_("rubble3");
        this.rubble4 = rubble.m_171324_("rubble4");
        this.rubble5 = rubble.m_171324_("rubble5");
        this.rubble6 = rubble.m_171324_("rubble6");
        this.rubble7 = rubble.m_171324_("rubble7");
        this.rubble8 = rubble.m_171324_("rubble8");
        this.rubble9 = rubble.m_171324_("rubble9");
        this.rubble10 = rubble.m_171324_("rubble10");
        this.rubble11 = rubble.m_171324_("rubble11");
        this.rubble12 = rubble.m_171324_("rubble12");
        this.rubble13 = rubble.m_171324_("rubble13");
    }

    /**
     * root holds a chain neck0 to neck9, then head, then jaw, each nested in the one before, plus
     * a separate rubble group; because each section is a child of the previous one, a pitch on one
     * section carries every part above it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition def = mesh.m_171576_();

        // m_6973_ overwrites this y with 24 plus the buried offset, so the pose value here only
        // matters before the first animation.
        PartDefinition root = def.m_171599_("root", CubeListBuilder.m_171558_(),
            PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Each section is two crossed boxes, 21 by 14.5 and 14.5 by 21, 9.5 and 10 tall, stacked
        // every 8 units, so neighbours overlap by 1.5 to 2 units and no gap opens when they pitch.
        // Alternating sections use inflation 0 and 0.002 (0.01 and 0.012 for the second box), so
        // matching faces of overlapping identical boxes do not share a plane. neck1, neck4 and
        // neck7 add two thin flat boxes each; from neck5 up the boxes shrink to 18.5 by 13.
        root.m_171599_("neck0", CubeListBuilder.m_171558_()
            .m_171514_(0, 62)
            .m_171488_(-10.5F, -8.75F, -7.25F, 21.0F, 9.5F, 14.5F, new CubeDeformation(0.0F))
            .m_171514_(0, 31)
            .m_171488_(-7.25F, -9.0F, -10.5F, 14.5F, 10.0F, 21.0F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F))
        .m_171599_("neck1", CubeListBuilder.m_171558_()
            .m_171514_(0, 62)
            .m_171488_(-10.5F, -8.75F, -7.25F, 21.0F, 9.5F, 14.5F, new CubeDeformation(0.002F))
            .m_171514_(0, 31)
            .m_171488_(-7.25F, -9.0F, -10.5F, 14.5F, 10.0F, 21.0F, new CubeDeformation(0.012F))
            .m_171514_(0, 86)
            .m_171488_(-11.25F, -2.25F, -7.75F, 22.5F, 2.25F, 15.5F, new CubeDeformation(0.03F))
            .m_171514_(134, 31)
            .m_171488_(-7.75F, -2.5F, -11.25F, 15.5F, 2.75F, 22.5F, new CubeDeformation(0.04F)),
            PartPose.m_171419_(0.0F, -8.0F, 0.0F))
        .m_171599_("neck2", CubeListBuilder.m_171558_()
            .m_171514_(0, 62)
            .m_171488_(-10.5F, -8.75F, -7.25F, 21.0F, 9.5F, 14.5F, new CubeDeformation(0.0F))
            .m_171514_(0, 31)
            .m_171488_(-7.25F, -9.0F, -10.5F, 14.5F, 10.0F, 21.0F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0.0F, -8.0F, 0.0F))
        .m_171599_("neck3", CubeListBuilder.m_171558_()
            .m_171514_(0, 62)
            .m_171488_(-10.5F, -8.75F, -7.25F, 21.0F, 9.5F, 14.5F, new CubeDeformation(0.002F))
            .m_171514_(0, 31)
            .m_171488_(-7.25F, -9.0F, -10.5F, 14.5F, 10.0F, 21.0F, new CubeDeformation(0.012F)),
            PartPose.m_171419_(0.0F, -8.0F, 0.0F))
        .m_171599_("neck4", CubeListBuilder.m_171558_()
            .m_171514_(0, 62)
            .m_171488_(-10.5F, -8.75F, -7.25F, 21.0F, 9.5F, 14.5F, new CubeDeformation(0.0F))
            .m_171514_(0, 31)
            .m_171488_(-7.25F, -9.0F, -10.5F, 14.5F, 10.0F, 21.0F, new CubeDeformation(0.01F))
            .m_171514_(0, 86)
            .m_171488_(-11.25F, -2.25F, -7.75F, 22.5F, 2.25F, 15.5F, new CubeDeformation(0.03F))
            .m_171514_(134, 31)
            .m_171488_(-7.75F, -2.5F, -11.25F, 15.5F, 2.75F, 22.5F, new CubeDeformation(0.04F)),
            PartPose.m_171419_(0.0F, -8.0F, 0.0F))
        .m_171599_("neck5", CubeListBuilder.m_171558_()
            .m_171514_(139, 62)
            .m_171488_(-9.25F, -8.75F, -6.5F, 18.5F, 9.5F, 13.0F, new CubeDeformation(0.002F))
            .m_171514_(71, 31)
            .m_171488_(-6.5F, -9.0F, -9.25F, 13.0F, 10.0F, 18.5F, new CubeDeformation(0.012F)),
            PartPose.m_171419_(0.0F, -8.0F, 0.0F))
        .m_171599_("neck6", CubeListBuilder.m_171558_()
            .m_171514_(139, 62)
            .m_171488_(-9.25F, -8.75F, -6.5F, 18.5F, 9.5F, 13.0F, new CubeDeformation(0.0F))
            .m_171514_(71, 31)
            .m_171488_(-6.5F, -9.0F, -9.25F, 13.0F, 10.0F, 18.5F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0.0F, -8.0F, 0.0F))
        .m_171599_("neck7", CubeListBuilder.m_171558_()
            .m_171514_(139, 62)
            .m_171488_(-9.25F, -8.75F, -6.5F, 18.5F, 9.5F, 13.0F, new CubeDeformation(0.002F))
            .m_171514_(71, 31)
            .m_171488_(-6.5F, -9.0F, -9.25F, 13.0F, 10.0F, 18.5F, new CubeDeformation(0.012F))
            .m_171514_(76, 86)
            .m_171488_(-10.0F, -2.25F, -7.0F, 20.0F, 2.25F, 14.0F, new CubeDeformation(0.03F))
            .m_171514_(71, 62)
            .m_171488_(-7.0F, -2.5F, -10.0F, 14.0F, 2.75F, 20.0F, new CubeDeformation(0.04F)),
            PartPose.m_171419_(0.0F, -8.0F, 0.0F))
        .m_171599_("neck8", CubeListBuilder.m_171558_()
            .m_171514_(139, 62)
            .m_171488_(-9.25F, -8.75F, -6.5F, 18.5F, 9.5F, 13.0F, new CubeDeformation(0.0F))
            .m_171514_(71, 31)
            .m_171488_(-6.5F, -9.0F, -9.25F, 13.0F, 10.0F, 18.5F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0.0F, -8.0F, 0.0F))
        .m_171599_("neck9", CubeListBuilder.m_171558_()
            .m_171514_(139, 62)
            .m_171488_(-9.25F, -8.75F, -6.5F, 18.5F, 9.5F, 13.0F, new CubeDeformation(0.002F))
            .m_171514_(71, 31)
            .m_171488_(-6.5F, -9.0F, -9.25F, 13.0F, 10.0F, 18.5F, new CubeDeformation(0.012F)),
            PartPose.m_171419_(0.0F, -8.0F, 0.0F))
        .m_171599_("head", CubeListBuilder.m_171558_()
            .m_171514_(0, 0)
            .m_171488_(-15.4F, 8.56F, -27.4F, 30.8F, 0.32F, 29.8F, new CubeDeformation(0.0F))
            .m_171514_(237, 104)
            .m_171488_(-13.2F, 8.8F, -27.68F, 3.2F, 3.0F, 3.2F, new CubeDeformation(0.004F))
            .m_171514_(237, 104)
            .m_171488_(-7.92F, 8.8F, -27.68F, 3.2F, 3.0F, 3.2F, new CubeDeformation(0.008F))
            .m_171514_(237, 104)
            .m_171488_(-2.64F, 8.8F, -27.68F, 3.2F, 3.0F, 3.2F, new CubeDeformation(0.012F))
            .m_171514_(237, 104)
            .m_171488_(2.64F, 8.8F, -27.68F, 3.2F, 3.0F, 3.2F, new CubeDeformation(0.016F))
            .m_171514_(237, 104)
            .m_171488_(7.92F, 8.8F, -27.68F, 3.2F, 3.0F, 3.2F, new CubeDeformation(0.02F))
            .m_171514_(237, 104)
            .m_171488_(13.2F, 8.8F, -27.68F, 3.2F, 3.0F, 3.2F, new CubeDeformation(0.024F)),
            PartPose.m_171419_(0.0F, -8.0F, 0.0F))
        .m_171599_("jaw", CubeListBuilder.m_171558_()
            .m_171514_(122, 0)
            .m_171488_(-15.4F, -8.08F, -31.4F, 30.8F, 0.32F, 30.2F, new CubeDeformation(0.0F))
            .m_171514_(0, 115)
            .m_171488_(-10.8F, -10.8F, -31.68F, 3.2F, 2.8F, 3.2F, new CubeDeformation(0.004F))
            .m_171514_(0, 115)
            .m_171488_(-5.52F, -10.8F, -31.68F, 3.2F, 2.8F, 3.2F, new CubeDeformation(0.008F))
            .m_171514_(0, 115)
            .m_171488_(-0.24F, -10.8F, -31.68F, 3.2F, 2.8F, 3.2F, new CubeDeformation(0.012F))
            .m_171514_(13, 115)
            .m_171488_(5.04F, -10.8F, -31.68F, 3.2F, 2.8F, 3.2F, new CubeDeformation(0.016F))
            .m_171514_(13, 115)
            .m_171488_(10.32F, -10.8F, -31.68F, 3.2F, 2.8F, 3.2F, new CubeDeformation(0.02F)),
            PartPose.m_171419_(0.0F, 16.8F, 4.0F));

        // Rubble hangs from root, not from the neck, so it moves with root's y offset but ignores
        // the neck's pitch; none of its parts is animated.
        PartDefinition rubble = root.m_171599_("rubble", CubeListBuilder.m_171558_(),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Fourteen rocks sit at y 0 roughly 12 to 18 units from the centre, each with its own
        // fixed rotation; inflation grows by 0.01 per rock, from 0 to 0.13.
        rubble.m_171599_("rubble0", CubeListBuilder.m_171558_()
            .m_171514_(199, 86)
            .m_171488_(-3.55F, -3.54F, -2.75F, 7.1F, 5.9F, 5.5F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(16.25F, 0.0F, -1.05F, 0.1222F, 1.0437F, -0.1361F));
        rubble.m_171599_("rubble1", CubeListBuilder.m_171558_()
            .m_171514_(54, 104)
            .m_171488_(-2.65F, -2.64F, -3.15F, 5.3F, 4.4F, 6.3F, new CubeDeformation(0.01F)),
            PartPose.m_171423_(14.19F, 0.0F, 8.14F, 0.1169F, 1.508F, 0.0052F));
        rubble.m_171599_("rubble2", CubeListBuilder.m_171558_()
            .m_171514_(217, 104)
            .m_171488_(-2.65F, -3.24F, -2.2F, 5.3F, 5.4F, 4.4F, new CubeDeformation(0.02F)),
            PartPose.m_171423_(9.13F, 0.0F, 8.75F, -0.1676F, 0.0733F, -0.0436F));
        rubble.m_171599_("rubble3", CubeListBuilder.m_171558_()
            .m_171514_(0, 104)
            .m_171488_(-3.45F, -1.98F, -3.45F, 6.9F, 3.3F, 6.9F, new CubeDeformation(0.03F)),
            PartPose.m_171423_(3.35F, 0.0F, 17.83F, 0.0436F, 1.1327F, 0.1676F));
        rubble.m_171599_("rubble4", CubeListBuilder.m_171558_()
            .m_171514_(196, 104)
            .m_171488_(-2.75F, -2.94F, -2.45F, 5.5F, 4.9F, 4.9F, new CubeDeformation(0.04F)),
            PartPose.m_171423_(-5.59F, 0.0F, 15.67F, -0.3037F, 0.918F, 0.2077F));
        rubble.m_171599_("rubble5", CubeListBuilder.m_171558_()
            .m_171514_(78, 104)
            .m_171488_(-3.35F, -3.0F, -2.65F, 6.7F, 5.0F, 5.3F, new CubeDeformation(0.05F)),
            PartPose.m_171423_(-11.12F, 0.0F, 10.78F, -0.2827F, 1.3491F, 0.0925F));
        rubble.m_171599_("rubble6", CubeListBuilder.m_171558_()
            .m_171514_(126, 104)
            .m_171488_(-2.75F, -3.24F, -2.55F, 5.5F, 5.4F, 5.1F, new CubeDeformation(0.06F)),
            PartPose.m_171423_(-16.59F, 0.0F, 5.81F, 0.0768F, 0.014F, -0.2042F));
        rubble.m_171599_("rubble7", CubeListBuilder.m_171558_()
            .m_171514_(144, 86)
            .m_171488_(-3.1F, -3.12F, -3.65F, 6.2F, 5.2F, 7.3F, new CubeDeformation(0.07F)),
            PartPose.m_171423_(-12.67F, 0.0F, -1.5F, -0.0314F, 1.0158F, -0.0436F));
        rubble.m_171599_("rubble8", CubeListBuilder.m_171558_()
            .m_171514_(102, 104)
            .m_171488_(-3.6F, -3.6F, -2.4F, 7.2F, 6.0F, 4.8F, new CubeDeformation(0.08F)),
            PartPose.m_171423_(-16.73F, 0.0F, -5.85F, -0.1257F, 1.2374F, 0.199F));
        rubble.m_171599_("rubble9", CubeListBuilder.m_171558_()
            .m_171514_(171, 86)
            .m_171488_(-3.15F, -2.7F, -3.7F, 6.3F, 4.5F, 7.4F, new CubeDeformation(0.09F)),
            PartPose.m_171423_(-11.46F, 0.0F, -11.37F, -0.0279F, 0.1466F, -0.3054F));
        rubble.m_171599_("rubble10", CubeListBuilder.m_171558_()
            .m_171514_(148, 104)
            .m_171488_(-2.6F, -3.3F, -2.55F, 5.2F, 5.5F, 5.1F, new CubeDeformation(0.1F)),
            PartPose.m_171423_(-4.17F, 0.0F, -15.99F, -0.1047F, 0.267F, 0.1676F));
        rubble.m_171599_("rubble11", CubeListBuilder.m_171558_()
            .m_171514_(28, 104)
            .m_171488_(-2.95F, -2.1F, -3.35F, 5.9F, 3.5F, 6.7F, new CubeDeformation(0.11F)),
            PartPose.m_171423_(5.19F, 0.0F, -16.44F, -0.3037F, 0.7732F, 0.2217F));
        rubble.m_171599_("rubble12", CubeListBuilder.m_171558_()
            .m_171514_(225, 86)
            .m_171488_(-3.2F, -3.06F, -3.2F, 6.4F, 5.1F, 6.4F, new CubeDeformation(0.12F)),
            PartPose.m_171423_(9.04F, 0.0F, -12.91F, -0.0646F, 0.6877F, -0.0925F));
        rubble.m_171599_("rubble13", CubeListBuilder.m_171558_()
            .m_171514_(169, 104)
            .m_171488_(-3.7F, -2.34F, -3.0F, 7.4F, 3.9F, 6.0F, new CubeDeformation(0.13F)),
            PartPose.m_171423_(11.88F, 0.0F, -7.32F, -0.1955F, 0.7505F, -0.171F));

        // The texture offsets above reach at most u 237 and v 115, inside this 256 by 256 size.
        return LayerDefinition.m_171565_(mesh, 256, 256);
    }

    /**
     * Limb, yaw and pitch arguments are unused; the pose comes from rise, strike and ageInTicks.
     * Must run before renderSkin, which reads jawOpen and the part angles set here.
     */
    @Override
    public void m_6973_(T entity,
                        float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {

        // With rise 1 the root sits at its rest 24; with rise 0 it is 24 + 150 = 174, and rise 0.5
        // gives 99. The whole model, rubble included, moves along y.
        this.root.f_104201_ = 24.0F + (1.0F - Mth.m_14036_(rise, 0.0F, 1.0F)) * SINK;

        // strike splits at 0.5: the first half rears up, the second holds the rear-up and adds the
        // bite.
        float s = Mth.m_14036_(strike, 0.0F, 1.0F);
        float k = 0.0F; //rear up amount (0 rest :1 up/pause)
        float b = 0.0F; //bite amount   (0 up/pause : 1 biting down)
        // t runs from 0 to 1 as s goes from 0 to 0.5, and smoothstep eases both ends: s = 0.25
        // gives t = 0.5 and k = 0.25 * 2 = 0.5. At s = 0.5, k is exactly 1, matching the next
        // branch, so the pose does not jump.
        if (s <= 0.5F) {
            float t = s / 0.5F;
            k = t * t * (3.0F - 2.0F * t); //smoothstep up
        }
        // The bite ramp is steep: t = (s - 0.5) / 0.12 reaches 1 at s = 0.62, and s = 0.56 gives t
        // = 0.5, b = 0.5.
        if (s > 0.5F) {
            k = 1.0F;
            float t = Mth.m_14036_((s - 0.5F) / 0.12F, 0.0F, 1.0F);
            b = t * t * (3.0F - 2.0F * t); //smoothstep bite
        }

        // Every section gets the same k and b; its index selects its table entries and offsets its
        // sway phase.
        section(neck0, 0, k, b, ageInTicks);
        section(neck1, 1, k, b, ageInTicks);
        section(neck2, 2, k, b, ageInTicks);
        section(neck3, 3, k, b, ageInTicks);
        section(neck4, 4, k, b, ageInTicks);
        section(neck5, 5, k, b, ageInTicks);
        section(neck6, 6, k, b, ageInTicks);
        section(neck7, 7, k, b, ageInTicks);
        section(neck8, 8, k, b, ageInTicks);
        section(neck9, 9, k, b, ageInTicks);

        // Same two-step blend as the neck: rest toward rear by k, then toward bite by b. At k =
        // 0.5, b = 0 the pitch is -0.9773 - 0.4158 * 0.5 = -1.1852; at k = 1, b = 1 it is -1.7785.
        float headBase = HEAD_REST + (HEAD_REAR - HEAD_REST) * k;
        head.f_104203_ = headBase + (HEAD_BITE - headBase) * b;

        // Opens with the rear-up and closes with the bite: k = 1, b = 0 gives 0.95, k = 0.5 gives
        // 0.475, and b = 1 shuts it to 0.
        jawOpen = JAW_OPEN * k * (1.0F - b);
        jaw.f_104203_ = jawOpen;
    }

    /**
     * Only the stone is drawn, and the colour arguments are replaced by 1 for each channel; the
     * skin head is drawn only by renderSkin.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer,
                        int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        renderStone(poseStack, buffer, packedLight, packedOverlay);
    }

    //one neck section: rest to rear to bite + pitch sway that fades out as the neck rears up
    private void section(ModelPart part, int i, float k, float b, float ageInTicks) {
        // Blend rest to rear by k, then blend that result toward bite by b, so a bite always
        // starts from whatever rear-up pose k produced.
        float base = REST[i] + (REAR[i] - REST[i]) * k;
        float pitch = base + (BITE[i] - base) * b;
        // Sway weight falls to zero as k reaches 1; since k is 1 for every s above 0.5, sections
        // do not sway at full rear-up or while biting.
        float s = 1.0F - k;
        // Pitch sway phase is offset 0.60 per section, so the wave travels along the neck instead
        // of every section tipping together.
        part.f_104203_ = pitch + s * SWAY * Mth.m_14031_(ageInTicks * SWAY_SPEED + i * 0.60F);
        // Roll gets 70% of the amplitude, 0.8 of the rate and a 0.50 per-section step, so it does
        // not line up with the pitch sway. Only pitch and roll are written; yaw keeps its baked
        // value.
        part.f_104205_ = s * SWAY * 0.70F * Mth.m_14089_(ageInTicks * SWAY_SPEED * 0.8F + i * 0.50F);
    }

    //--skin rendering-- follows the current neck and head transform.
    public void renderSkin(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        // The push here and the pop at the end keep the replayed transforms from leaking into the
        // caller's later draws.
        poseStack.m_85836_();
        // The skin parts are not children of head, so the parent transforms are applied by hand in
        // tree order: root, neck0 to neck9, then head. Skipping or reordering one would misplace
        // the skin.
        root.m_104299_(poseStack);
        neck0.m_104299_(poseStack); neck1.m_104299_(poseStack); neck2.m_104299_(poseStack); neck3.m_104299_(poseStack); neck4.m_104299_(poseStack);
        neck5.m_104299_(poseStack); neck6.m_104299_(poseStack); neck7.m_104299_(poseStack); neck8.m_104299_(poseStack); neck9.m_104299_(poseStack);
        head.m_104299_(poseStack);

        // Position only; the scale set below applies to the boxes. Upper boxes span z -4..4, so at
        // scale 4 they cover -12 + (-16..16) = -28..4, and y -8..-2 becomes 16.8 + (-32..-8) =
        // -15.2..8.8.
        SKIN_UPPER.m_104227_(0.0F, 16.8F, -12.0F);
        // Same pivot as the stone jaw, so the skin jaw hinges where the stone jaw does. Its boxes
        // span z -8..0, giving 4 + (-32..0) = -28..4, flush with the upper piece, and y -2..0
        // starts at 8.8 where the upper piece ends.
        SKIN_JAW.m_104227_(0.0F, 16.8F, 4.0F);
        // Copies the angle from the last m_6973_ call so the skin jaw opens with the stone jaw.
        SKIN_JAW.f_104203_ = jawOpen;

        // Scale is set on every call because the parts are shared statics; 4 turns the 8-unit skin
        // cube into 32 units, close to the 30.8-wide stone head plate.
        SKIN_UPPER.f_233553_ = HEAD_SCALE; SKIN_UPPER.f_233554_ = HEAD_SCALE; SKIN_UPPER.f_233555_ = HEAD_SCALE;
        SKIN_JAW.f_233553_ = HEAD_SCALE; SKIN_JAW.f_233554_ = HEAD_SCALE; SKIN_JAW.f_233555_ = HEAD_SCALE;

        // Colour is fixed at 1 for each channel; only light and overlay come from the caller.
        SKIN_UPPER.m_104306_(poseStack, buffer, packedLight, packedOverlay, 1, 1, 1, 1);
        SKIN_JAW.m_104306_(poseStack, buffer, packedLight, packedOverlay, 1, 1, 1, 1);
        poseStack.m_85849_();
    }

    /**
     * Rendering root draws every stone part (neck chain, head, jaw and rubble) with the rotations
     * and offset last set by m_6973_.
     */
    public void renderStone(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, 1, 1, 1, 1);
    }

    //----Skin head layer---------------
    private static LayerDefinition createSkinHeadLayer() {
        // An 8 by 8 by 8 cube split into a 6-tall upper piece and a 2-tall jaw, each with a second
        // box inflated by 0.5, 0.125, 0.5. It is used once, by the static SKIN_HEAD initialiser.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition head = mesh.m_171576_()
            .m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Upper spans y -8 to -2 and jaw y -2 to 0, so together they fill y -8 to 0 with the hinge
        // seam at -2.
        head.m_171599_("upper", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 6.0F, 8.0F, CubeDeformation.f_171458_)
            .m_171514_(32, 0).m_171488_(-4.0F, -8.375F, -4.0F, 8.0F, 6.0F, 8.0F, new CubeDeformation(0.5F, 0.125F, 0.5F)),
            PartPose.f_171404_);
        // The 4 z offset places the jaw's -8..0 box at -4..4, under the upper box; renderSkin
        // overwrites this position on every call.
        head.m_171599_("jaw", CubeListBuilder.m_171558_()
            .m_171514_(0, 6).m_171488_(-4.0F, -2.0F, -8.0F, 8.0F, 2.0F, 8.0F, CubeDeformation.f_171458_)
            .m_171514_(32, 6).m_171488_(-4.0F, -1.625F, -8.0F, 8.0F, 2.0F, 8.0F, new CubeDeformation(0.5F, 0.125F, 0.5F)),
            PartPose.m_171419_(0.0F, 0.0F, 4.0F));
        // The UVs above are laid out for a 64 by 64 texture, separate from the 256 by 256 stone
        // layer.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
