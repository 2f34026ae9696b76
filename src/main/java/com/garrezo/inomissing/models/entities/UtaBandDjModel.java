/*
 * Builds and animates a blocky character standing behind a four-pad keyboard on two splayed
 * stands, with six loose shards around it. createBodyLayer declares the part tree and rest poses,
 * and the constructor fetches the same parts by name. Each frame, the animation method first
 * resets every part to those rest values. It then adds beat-driven motion from the public beat
 * field, and finally layers the assembly effect from the public form field on top. Callers set
 * beat and form before each animation call; rendering draws everything from one root, so child
 * parts follow their parents' moves, scale and visibility.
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
 * DJ model with a keyboard board, animated to a beat clock ({@link #beat}) and
 * assembled from flying shards as {@link #form} goes from 0 to 1.
 */
public class UtaBandDjModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "uta_band_dj"), "main");

    /**
     * Equals the 1.5 written to each of the root's three scale fields every frame.
     */
    public static final float SCALE = 1.5f;

    // Beat clock: integer part = beat, fraction = progress within the beat
    public float beat;
    // Assembly progress, 0 = shards, 1 = fully assembled
    public float form = 1f;

    // knee bend per beat
    private static final float KNEE = 0.22f;
    // hip drop for the knee bend
    private static final float LEG_SUM = 5.4f;
    // hip lift on the hop
    private static final float HOP = 2.2f;

    private static final float NOD = 0.10f;             // head-bob nod
    private static final float SWAY = 0.05f;            // idle body sway
    // right arm idle swing
    private static final float RUN = 0.22f;
    // arm roll in the raised pose
    private static final float PUMP = 0.35f;
    // Head pitch in the raised pose
    private static final float HEAD_BACK = -0.32f;
    // upper-arm and forearm rotation deltas of the raised pose
    private static final float R_UX = -1.61633f, R_UY = 1.59204f, R_FX = -0.0f, R_FY = -0.38361f;
    private static final float L_UX =-1.61997f, L_UY = -1.55730f, L_FX = -0.0f, L_FY = 0.36067f;

    /**
     * Every part is held in a field so the animation method can reset and offset it directly; each
     * field is filled once, in the constructor.
     */
    private final ModelPart root, board, key0, key1, key2, key3, stand00, stand01, bar0, stand10, stand11, bar1, hips, belly, legR, shinR, footR, legL, shinL, footL;
    private final ModelPart upper, hoodie, hood, head, cap, visor, mic, bamboo, leaf0, leaf1, leaf2, armR, foreR, armL, foreL, shard0, shard1, shard2, shard3, shard4, shard5;

    public UtaBandDjModel(ModelPart root) {
        // All other parts hang below the "dj" part, so it is fetched first and the rest are
        // fetched through it or its descendants; every name and nesting level here must match
        // createBodyLayer.
        this.root = root.m_171324_("dj");

        this.board = this.root.m_171324_("board");
        this.key0 = this.board.m_171324_("key0");
        this.key1 = this.board.m_171324_("key1");
        this.key2 = this.board.m_171324_("key2");
        this.key3 = this.board.m_171324_("key3");

        // The stands and bars are children of the board, so they move with it and are hidden with
        // it while the board is still unformed.
        this.stand00 = this.board.m_171324_("stand00");
        this.stand01 = this.board.m_171324_("stand01");
        this.bar0 = this.board.m_171324_("bar0");
        this.stand10 = this.board.m_171324_("stand10");
        this.stand11 = this.board.m_171324_("stand11");
        this.bar1 = this.board.m_171324_("bar1");


        // Hips carry the whole body chain: the legs and belly directly, and through upper the
        // torso, head and arms, so any hips offset moves all of them.
        this.hips = this.root.m_171324_("hips");
        this.belly = this.hips.m_171324_("belly");
        this.legR = this.hips.m_171324_("legR");
        this.shinR = this.legR.m_171324_("shinR");
        this.footR = this.shinR.m_171324_("footR");
        this.legL = this.hips.m_171324_("legL");
        this.shinL = this.legL.m_171324_("shinL");
        this.footL = this.shinL.m_171324_("footL");
        this.upper = this.hips.m_171324_("upper");
        this.hoodie = this.upper.m_171324_("hoodie");
        this.hood = this.upper.m_171324_("hood");
        this.head = this.upper.m_171324_("head");
        this.cap = this.head.m_171324_("cap");
        this.visor = this.cap.m_171324_("visor");
        this.mic = this.head.m_171324_("mic");
        // bamboo stem with three leaves
        this.bamboo = this.head.m_171324_("bamboo");
        this.leaf0 = this.bamboo.m_171324_("leaf0");
        this.leaf1 = this.bamboo.m_171324_("leaf1");
        this.leaf2 = this.bamboo.m_171324_("leaf2");
        this.armR = this.upper.m_171324_("armR");
        this.foreR = this.armR.m_171324_("foreR");
        this.armL = this.upper.m_171324_("armL");
        this.foreL = this.armL.m_171324_("foreL");

        // 6 shards that gather into the model as form rises
        this.shard0 = this.root.m_171324_("shard0");
        this.shard1 = this.root.m_171324_("shard1");
        this.shard2 = this.root.m_171324_("shard2");
        this.shard3 = this.root.m_171324_("shard3");
        this.shard4 = this.root.m_171324_("shard4");
        this.shard5 = this.root.m_171324_("shard5");
    }

    /**
     * Declares every part with its boxes and rest pose. Pose calls with three numbers give a
     * position only; those with six add pitch, yaw and roll. The rest() calls in the animation
     * method repeat these values.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The empty "dj" part is the single parent of all others, which lets the animation size
        // and place the whole figure through this one part.
        PartDefinition root = mesh.m_171576_().m_171599_("dj", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // keyboard board
        {
            // The board slab is 25 wide, spanning x from -12.5 to 12.5, with its top face at y 10;
            // the pads and stands are placed relative to it.
            PartDefinition board = root.m_171599_("board", CubeListBuilder.m_171558_()
                            .m_171514_(10, 74)
                            .m_171488_(-12.5f, 10.0f, -13.6f, 25.0f, 1.75f, 5.0f, new CubeDeformation(0.0f)),
                    PartPose.m_171419_(0.0f, 0.0f, 0.0f));

            // four pads
            board.m_171599_("key0", CubeListBuilder.m_171558_()
                            .m_171514_(96, 82)
                            .m_171488_(-10.885f, 9.5150f, -11.485f, 5.3f, 0.52f, 2.6f,
                                    new CubeDeformation(0.0f)),
                    PartPose.m_171419_(0.0f, 0.0f, 0.0f));

            // Pads start 5.5 apart on x (-10.885, -5.385, 0.115, 5.615) and are each 5.3 wide,
            // leaving 0.2 gaps; their y range of 9.515 to 10.035 puts most of each pad above the
            // board's top at y 10.
            board.m_171599_("key1", CubeListBuilder.m_171558_()
                            .m_171514_(112, 82)
                            .m_171488_(-5.385f, 9.5150f, -11.485f, 5.3f, 0.52f, 2.6f,
                                    new CubeDeformation(0.0f)),
                    PartPose.m_171419_(0.0f, 0.0f, 0.0f));

            board.m_171599_("key2", CubeListBuilder.m_171558_()
                            .m_171514_(128, 82)
                            .m_171488_(0.115f, 9.5150f, -11.485f, 5.3f, 0.52f, 2.6f,
                                    new CubeDeformation(0.0f)),
                    PartPose.m_171419_(0.0f, 0.0f, 0.0f));

            board.m_171599_("key3", CubeListBuilder.m_171558_()
                            .m_171514_(144, 82)
                            .m_171488_(5.615f, 9.5150f, -11.485f, 5.3f, 0.52f, 2.6f,
                                    new CubeDeformation(0.0f)),
                    PartPose.m_171419_(0.0f, 0.0f, 0.0f));

            // left stand legs + bar
            board.m_171599_("stand00", CubeListBuilder.m_171558_()
                            .m_171514_(120, 48)
                            .m_171488_(-0.232f, 0.0180f, -0.232f, 0.494f, 12.244f, 0.494f,
                                    new CubeDeformation(0.0f)),
                    PartPose.m_171423_(-9.0f, 11.7f, -11.1f, -0.2134f, -0.0f, 0.0f));

            // Both legs of a stand share the pivot and the pitch of -0.2134; the second is turned
            // about π in yaw, so it leans the other way and the pair splays apart from the shared
            // pivot.
            board.m_171599_("stand01", CubeListBuilder.m_171558_()
                            .m_171514_(122, 48)
                            .m_171488_(-0.217f, 0.0330f, -0.217f, 0.494f, 12.244f, 0.494f,
                                    new CubeDeformation(0.0f)),
                    PartPose.m_171423_(-9.0f, 11.7f, -11.1f, -0.2134f, -3.1416f, 0.0f));

            // The bar sits at y 18, on the same x and z as the stand pivot, lower down between the
            // two splayed legs.
            board.m_171599_("bar0", CubeListBuilder.m_171558_()
                            .m_171514_(60, 82)
                            .m_171488_(-0.295f, -0.295f, -1.745f, 0.7f, 0.7f, 3.6f,
                                    new CubeDeformation(0.0f)),
                    PartPose.m_171419_(-9.0f, 18.0f, -11.1f));

            // right stand legs + bar
            board.m_171599_("stand10", CubeListBuilder.m_171558_()
                            .m_171514_(124, 48)
                            .m_171488_(-0.202f, 0.0480f, -0.202f, 0.494f, 12.244f, 0.494f,
                                    new CubeDeformation(0.0f)),
                    PartPose.m_171423_(9.0f, 11.7f, -11.1f, -0.2134f, -0.0f, 0.0f));

            board.m_171599_("stand11", CubeListBuilder.m_171558_()
                            .m_171514_(126, 48)
                            .m_171488_(-0.187f, 0.0630f, -0.187f, 0.494f, 12.244f, 0.494f,
                                    new CubeDeformation(0.0f)),
                    PartPose.m_171423_(9.0f, 11.7f, -11.1f, -0.2134f, -3.1416f, 0.0f));

            board.m_171599_("bar1", CubeListBuilder.m_171558_()
                            .m_171514_(69, 82)
                            .m_171488_(-0.285f, -0.285f, -1.735f, 0.7f, 0.7f, 3.6f,
                                    new CubeDeformation(0.0f)),
                    PartPose.m_171419_(9.0f, 18.0f, -11.1f));
        }

        // core chain hips -> upper -> head
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, 18.0f, 0.6f));
        // Belly is two boxes, both 17.494 wide: a 4.272-tall base starting at y -3.4, and a taller
        // block above it starting at y -15.122.
        hips.m_171599_("belly",
                CubeListBuilder.m_171558_().m_171514_(51, 28)
                        .m_171488_(-8.747f, -3.400f, -7.347f, 17.494f, 4.272f, 13.494f, new CubeDeformation(0.0f))
                        .m_171514_(0, 28)
                        .m_171488_(-8.747f, -15.122f, -7.347f, 17.494f, 11.722f, 7.947f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // legs, shins and feet
        hips.m_171599_("legR",
                CubeListBuilder.m_171558_().m_171514_(124, 64)
                        .m_171488_(-2.423f, 0.077f, -2.423f, 4.976f, 3.601f, 4.976f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-3.9f, 0.0f, 0.0f))
                .m_171599_("shinR",
                        CubeListBuilder.m_171558_().m_171514_(108, 74)
                                .m_171488_(-2.228f, 0.022f, -2.228f, 4.476f, 1.601f, 4.476f, new CubeDeformation(0.0f)),
                        PartPose.m_171419_(0.0f, 3.4f, 0.0f))
                        .m_171599_("footR",
                                CubeListBuilder.m_171558_().m_171514_(70, 74)
                                        .m_171488_(-1.976f, -0.726f, -3.976f, 3.982f, 1.232f, 5.482f, new CubeDeformation(0.0f)),
                                PartPose.m_171419_(0.0f, 2.0f, 0.0f));

        // The left leg mirrors the right at x 3.9 with its own texture offsets. Each leg nests its
        // shin 3.4 below the leg pivot and its foot 2.0 below the shin, and the knee bounce bends
        // this chain.
        hips.m_171599_("legL",
                CubeListBuilder.m_171558_().m_171514_(144, 64)
                        .m_171488_(-2.423f, 0.077f, -2.423f, 4.976f, 3.601f, 4.976f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(3.9f, 0.0f, 0.0f))
                .m_171599_("shinL",
                        CubeListBuilder.m_171558_().m_171514_(126, 74)
                                .m_171488_(-2.228f, 0.022f, -2.228f, 4.476f, 1.601f, 4.476f, new CubeDeformation(0.0f)),
                        PartPose.m_171419_(0.0f, 3.4f, 0.0f))
                        .m_171599_("footL",
                                CubeListBuilder.m_171558_().m_171514_(89, 74)
                                        .m_171488_(-1.976f, -0.726f, -3.976f, 3.982f, 1.232f, 5.482f, new CubeDeformation(0.0f)),
                                PartPose.m_171419_(0.0f, 2.0f, 0.0f));

        // Upper is an empty pivot 9 above the hips and 0.6 toward negative z, which cancels the
        // hips' own 0.6 z offset, so the torso, head and arms turn about a point at z 0.
        PartDefinition upper = hips.m_171599_("upper", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, -9.0f, -0.6f));

        // The hoodie is built from thin panels: twelve per side, the right side repeating the
        // left's sizes on the opposite side, then four wide bands joining the two sides.
        upper.m_171599_("hoodie", CubeListBuilder.m_171558_()
                        // left side
                        .m_171514_(0, 0)
                        .m_171488_(-8.575f, -7.082f, -6.707f, 0.600f, 13.089f, 14.464f, new CubeDeformation(0.0f))
                        .m_171514_(19, 48)
                        .m_171488_(-9.207f, -7.082f, -6.707f, 0.632f, 0.107f, 14.464f, new CubeDeformation(0.0f))
                        .m_171514_(104, 0)
                        .m_171488_(-9.207f, -0.375f, -6.707f, 0.632f, 6.382f, 14.464f, new CubeDeformation(0.0f))
                        .m_171514_(222, 48)
                        .m_171488_(-9.207f, -6.975f, -6.707f, 0.632f, 6.600f, 3.532f, new CubeDeformation(0.0f))
                        .m_171514_(128, 48)
                        .m_171488_(-9.207f, -6.975f, 3.225f, 0.632f, 6.600f, 4.532f, new CubeDeformation(0.0f))
                        .m_171514_(166, 0)
                        .m_171488_(-7.975f, -7.082f, -6.707f, 0.400f, 6.107f, 14.464f, new CubeDeformation(0.0f))
                        .m_171514_(158, 28)
                        .m_171488_(-7.575f, -7.082f, -6.707f, 1.000f, 1.707f, 14.464f, new CubeDeformation(0.0f))
                        .m_171514_(194, 48)
                        .m_171488_(-7.575f, -5.375f, -6.707f, 1.000f, 4.400f, 5.732f, new CubeDeformation(0.0f))
                        .m_171514_(48, 82)
                        .m_171488_(-7.575f, -5.375f, 6.225f, 1.000f, 4.400f, 1.532f, new CubeDeformation(0.0f))
                        .m_171514_(220, 28)
                        .m_171488_(-7.975f, -0.975f, -0.975f, 0.400f, 6.982f, 8.732f, new CubeDeformation(0.0f))
                        .m_171514_(44, 64)
                        .m_171488_(-7.575f, 5.425f, -0.975f, 1.000f, 0.582f, 8.732f, new CubeDeformation(0.0f))
                        .m_171514_(247, 64)
                        .m_171488_(-7.575f, -0.975f, 6.225f, 1.000f, 6.400f, 1.532f, new CubeDeformation(0.0f))
                        // right side, mirrored
                        .m_171514_(31, 0)
                        .m_171488_(8.025f, -7.082f, -6.707f, 0.600f, 13.089f, 14.464f, new CubeDeformation(0.0f))
                        .m_171514_(50, 48)
                        .m_171488_(8.625f, -7.082f, -6.707f, 0.632f, 0.107f, 14.464f, new CubeDeformation(0.0f))
                        .m_171514_(135, 0)
                        .m_171488_(8.625f, -0.375f, -6.707f, 0.632f, 6.382f, 14.464f, new CubeDeformation(0.0f))
                        .m_171514_(231, 48)
                        .m_171488_(8.625f, -6.975f, -6.707f, 0.632f, 6.600f, 3.532f, new CubeDeformation(0.0f))
                        .m_171514_(139, 48)
                        .m_171488_(8.625f, -6.975f, 3.225f, 0.632f, 6.600f, 4.532f, new CubeDeformation(0.0f))
                        .m_171514_(196, 0)
                        .m_171488_(7.625f, -7.082f, -6.707f, 0.400f, 6.107f, 14.464f, new CubeDeformation(0.0f))
                        .m_171514_(189, 28)
                        .m_171488_(6.625f, -7.082f, -6.707f, 1.000f, 1.707f, 14.464f, new CubeDeformation(0.0f))
                        .m_171514_(208, 48)
                        .m_171488_(6.625f, -5.375f, -6.707f, 1.000f, 4.400f, 5.732f, new CubeDeformation(0.0f))
                        .m_171514_(54, 82)
                        .m_171488_(6.625f, -5.375f, 6.225f, 1.000f, 4.400f, 1.532f, new CubeDeformation(0.0f))
                        .m_171514_(0, 48)
                        .m_171488_(7.625f, -0.975f, -0.975f, 0.400f, 6.982f, 8.732f, new CubeDeformation(0.0f))
                        .m_171514_(64, 64)
                        .m_171488_(6.625f, 5.425f, -0.975f, 1.000f, 0.582f, 8.732f, new CubeDeformation(0.0f))
                        .m_171514_(0, 74)
                        .m_171488_(6.625f, -0.975f, 6.225f, 1.000f, 6.400f, 1.532f, new CubeDeformation(0.0f))
                        // bands spanning both sides
                        .m_171514_(0, 64)
                        .m_171488_(-6.575f, 5.425f, -0.975f, 13.200f, 0.582f, 8.732f, new CubeDeformation(0.0f))
                        .m_171514_(196, 64)
                        .m_171488_(-6.575f, -0.975f, 6.225f, 13.200f, 6.400f, 1.532f, new CubeDeformation(0.0f))
                        .m_171514_(150, 48)
                        .m_171488_(-6.575f, -7.082f, -0.975f, 13.200f, 1.707f, 8.732f, new CubeDeformation(0.0f))
                        .m_171514_(0, 82)
                        .m_171488_(-6.575f, -5.375f, 6.225f, 13.200f, 4.400f, 1.532f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // hood behind the head
        upper.m_171599_("hood", CubeListBuilder.m_171558_()
                        .m_171514_(113, 28)
                        .m_171488_(-7.426f, -12.051f, 0.565f, 14.982f, 10.232f, 7.241f, new CubeDeformation(0.0f)),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // The head is eight boxes on one part, the main block plus smaller pieces around it; its
        // pivot is 6.4 above the upper pivot, and the nod and tilt-back turn about it.
        PartDefinition head = upper.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(62, 0)
                        .m_171488_(-5.403f, -9.628f, -5.153f, 10.976f, 11.101f, 9.726f, new CubeDeformation(0.0f))
                        .m_171514_(226, 64)
                        .m_171488_(-3.467f, -4.442f, -6.467f, 6.964f, 4.339f, 3.214f, new CubeDeformation(0.0f))
                        .m_171514_(33, 88)
                        .m_171488_(-0.709f, -4.434f, -6.959f, 1.488f, 0.988f, 0.488f, new CubeDeformation(0.0f))
                        .m_171514_(78, 82)
                        .m_171488_(-6.195f, -10.545f, 0.555f, 2.440f, 2.690f, 1.690f, new CubeDeformation(0.0f))
                        .m_171514_(87, 82)
                        .m_171488_(3.815f, -10.535f, 0.565f, 2.440f, 2.690f, 1.690f, new CubeDeformation(0.0f))
                        .m_171514_(172, 74)
                        .m_171488_(-7.714f, -8.064f, -1.214f, 1.988f, 3.738f, 2.988f, new CubeDeformation(0.0f))
                        .m_171514_(182, 74)
                        .m_171488_(5.801f, -8.049f, -1.199f, 1.988f, 3.738f, 2.988f, new CubeDeformation(0.0f))
                        .m_171514_(164, 82)
                        .m_171488_(-5.990f, -12.440f, -0.490f, 12.000f, 0.550f, 1.100f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, -6.4f, -1.0f));

        // The cap is pitched -0.1047 about a pivot 9.2 above the head's; the visor is its child
        // and follows that tilt.
        PartDefinition cap0 = head.m_171599_("cap", CubeListBuilder.m_171558_()
                        .m_171514_(81, 48)
                        .m_171488_(-4.991f, -3.241f, -4.741f, 9.982f, 3.857f, 9.482f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -9.2f, -0.4f, -0.1047f, 0.0f, 0.0f));

        // stepped visor, rotated flat in front of the cap
        cap0.m_171599_("visor", CubeListBuilder.m_171558_()
                        .m_171514_(191, 82)
                        .m_171488_(-4.705f, 0.045f, -0.2548f, 9.500f, 1.000f, 0.5996f, new CubeDeformation(0.0f))
                        .m_171514_(212, 82)
                        .m_171488_(-4.205f, 1.045f, -0.2546f, 8.500f, 1.000f, 0.5992f, new CubeDeformation(0.0f))
                        .m_171514_(231, 82)
                        .m_171488_(-3.705f, 2.045f, -0.2544f, 7.500f, 1.000f, 0.5988f, new CubeDeformation(0.0f))
                        .m_171514_(0, 88)
                        .m_171488_(-3.205f, 3.045f, -0.2542f, 6.500f, 0.500f, 0.5984f, new CubeDeformation(0.0f))
                        .m_171514_(15, 88)
                        .m_171488_(-2.205f, 3.545f, -0.2540f, 4.500f, 0.500f, 0.5980f, new CubeDeformation(0.0f))
                        .m_171514_(26, 88)
                        .m_171488_(-1.205f, 4.045f, -0.2538f, 2.500f, 0.500f, 0.5976f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.2f, -4.2f, -1.5708f, 0.0f, 0.0f));

        // mic stick + ball
        head.m_171599_("mic", CubeListBuilder.m_171558_()
                        .m_171514_(6, 74)
                        .m_171488_(-0.220f, 0.030f, -0.220f, 0.440f, 7.440f, 0.440f, new CubeDeformation(0.0f))
                        .m_171514_(160, 82)
                        .m_171488_(-0.477f, 6.898f, -0.477f, 0.994f, 1.369f, 0.994f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(   -6.4f, -5.5f, -1.4f, -1.1171f, -0.5962f, 0.0f));

        // bamboo stem with three leaves
        PartDefinition bamboo0 = head.m_171599_("bamboo", CubeListBuilder.m_171558_()
                        .m_171514_(8, 74)
                        .m_171488_(-0.217f, 0.033f, -0.217f, 0.434f, 7.184f, 0.434f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3.4f, -2.0f, -6.0f, -2.0589f, 1.3182f, 0.0f));

        // Each leaf is a stack of five thin boxes widening to 1.5 in the middle and narrowing
        // again. The three leaves sit at 6.95, 5.65 and 4.25 along the stem and lean in
        // alternating roll (-0.5236, 0.6109, -0.6981).
        bamboo0.m_171599_("leaf0", CubeListBuilder.m_171558_()
                        .m_171514_(67, 88)
                        .m_171488_(-0.350f, 0.025f, -0.1248f, 0.500f, 0.500f, 0.2996f, new CubeDeformation(0.0f))
                        .m_171514_(49, 88)
                        .m_171488_(-0.350f, 0.525f, -0.1246f, 1.000f, 0.500f, 0.2992f, new CubeDeformation(0.0f))
                        .m_171514_(37, 88)
                        .m_171488_(-0.850f, 1.025f, -0.1244f, 1.500f, 1.500f, 0.2988f, new CubeDeformation(0.0f))
                        .m_171514_(52, 88)
                        .m_171488_(-0.350f, 2.525f, -0.1242f, 1.000f, 0.500f, 0.2984f, new CubeDeformation(0.0f))
                        .m_171514_(69, 88)
                        .m_171488_(-0.350f, 3.025f, -0.1240f, 0.500f, 0.500f, 0.2980f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 6.9498f, 0.0f, 0.0f, 0.0f, -0.5236f));

        bamboo0.m_171599_("leaf1", CubeListBuilder.m_171558_()
                        .m_171514_(71, 88)
                        .m_171488_(-0.325f, 0.050f, -0.0998f, 0.500f, 0.500f, 0.2996f, new CubeDeformation(0.0f))
                        .m_171514_(55, 88)
                        .m_171488_(-0.325f, 0.550f, -0.0996f, 1.000f, 0.500f, 0.2992f, new CubeDeformation(0.0f))
                        .m_171514_(41, 88)
                        .m_171488_(-0.825f, 1.050f, -0.0994f, 1.500f, 1.500f, 0.2988f, new CubeDeformation(0.0f))
                        .m_171514_(58, 88)
                        .m_171488_(-0.325f, 2.550f, -0.0992f, 1.000f, 0.500f, 0.2984f, new CubeDeformation(0.0f))
                        .m_171514_(73, 88)
                        .m_171488_(-0.325f, 3.050f, -0.0990f, 0.500f, 0.500f, 0.2980f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 5.6498f, 0.0f, 0.0f, 0.0f, 0.6109f));

        bamboo0.m_171599_("leaf2", CubeListBuilder.m_171558_()
                        .m_171514_(75, 88)
                        .m_171488_(-0.300f, 0.075f, -0.0748f, 0.500f, 0.500f, 0.2996f, new CubeDeformation(0.0f))
                        .m_171514_(61, 88)
                        .m_171488_(-0.300f, 0.575f, -0.0746f, 1.000f, 0.500f, 0.2992f, new CubeDeformation(0.0f))
                        .m_171514_(45, 88)
                        .m_171488_(-0.800f, 1.075f, -0.0744f, 1.500f, 1.500f, 0.2988f, new CubeDeformation(0.0f))
                        .m_171514_(64, 88)
                        .m_171488_(-0.300f, 2.575f, -0.0742f, 1.000f, 0.500f, 0.2984f, new CubeDeformation(0.0f))
                        .m_171514_(77, 88)
                        .m_171488_(-0.300f, 3.075f, -0.0740f, 0.500f, 0.500f, 0.2980f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 4.2498f, 0.0f, 0.0f, 0.0f, -0.6981f));

        // arms: upper arm cube with forearm and fist
        PartDefinition armR = upper.m_171599_("armR", CubeListBuilder.m_171558_()
                        .m_171514_(84, 64)
                        .m_171488_(-2.452f, -1.952f, -2.452f, 4.934f, 4.934f, 4.934f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-9.6f, -3.8f, -0.4f, -1.288f, -0.4125f, 0.0f));
        // The forearm hangs 5.2 along the upper arm with a yaw of -0.7201; the fist box starts at
        // 4.475, overlapping the forearm box, which ends at 4.615.
        armR.m_171599_("foreR", CubeListBuilder.m_171558_()
                        .m_171514_(164, 64)
                        .m_171488_(-1.950f, 0.050f, -1.950f, 3.940f, 4.565f, 3.940f, new CubeDeformation(0.0f))
                        .m_171514_(144, 74)
                        .m_171488_(-1.650f, 4.475f, -1.650f, 3.440f, 2.940f, 3.190f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 5.2f, 0.0f, -0.0277f, -0.7201f, 0.0f));

        // The left arm sits at x 9.6 with yaw of the opposite sign to the right arm; its numbers
        // differ slightly from the right's, and the rest() calls repeat each side's own values.
        PartDefinition armL = upper.m_171599_("armL", CubeListBuilder.m_171558_()
                        .m_171514_(104, 64)
                        .m_171488_(-2.452f, -1.952f, -2.452f, 4.934f, 4.934f, 4.934f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(9.6f, -3.8f, -0.4f, -1.2844f, 0.3778f, 0.0f));
        // The left forearm has one more box than the right: a flat ring 4.476 wide at 3.737, wider
        // than the forearm itself.
        armL.m_171599_("foreL", CubeListBuilder.m_171558_()
                        .m_171514_(180, 64)
                        .m_171488_(-1.950f, 0.050f, -1.950f, 3.940f, 4.565f, 3.940f, new CubeDeformation(0.0f))
                        .m_171514_(158, 74)
                        .m_171488_(-1.650f, 4.475f, -1.650f, 3.440f, 2.940f, 3.190f, new CubeDeformation(0.0f))
                        .m_171514_(30, 82)
                        .m_171488_(-2.138f, 3.737f, -2.138f, 4.476f, 0.726f, 4.476f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 5.2f, 0.0f, -0.0277f, 0.743f, 0.0f));

        // 6 shards scattered around the body
        root.m_171599_("shard0", CubeListBuilder.m_171558_()
                        .m_171514_(192, 74).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(11.0f, -2.0f, 19.0f, 0.6109f, 0.7854f, 0.0f));

        // Shards share one box shape and a pitch of 0.6109. Their yaws step by about 0.349, from
        // 0.7854 to 2.5307, and their positions alternate between y -2 and y 14 around the body,
        // reaching 22 out on x.
        root.m_171599_("shard1", CubeListBuilder.m_171558_()
                        .m_171514_(198, 74).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(22.0f, 14.0f, 0.0f, 0.6109f, 1.1345f, 0.0f));

        root.m_171599_("shard2", CubeListBuilder.m_171558_()
                        .m_171514_(204, 74).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(11.0f, -2.0f, -19.0f, 0.6109f, 1.4835f, 0.0f));

        root.m_171599_("shard3", CubeListBuilder.m_171558_()
                        .m_171514_(210, 74).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-11.0f, 14.0f, -19.0f, 0.6109f, 1.8326f, 0.0f));

        root.m_171599_("shard4", CubeListBuilder.m_171558_()
                        .m_171514_(216, 74).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-22.0f, -2.0f, 0.0f, 0.6109f, 2.1817f, 0.0f));

        root.m_171599_("shard5", CubeListBuilder.m_171558_()
                        .m_171514_(222, 74).m_171488_(-0.75f, -2.5f, -0.75f, 1.5f, 5.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-11.0f, 14.0f, 19.0f, 0.6109f, 2.5307f, 0.0f));

        return LayerDefinition.m_171565_(mesh, 256, 96);
    }

    /**
     * The per-frame pose works only from the beat and form fields and ignores the entity and all
     * limb and head arguments. Each call rewrites every animated value from the rest values, so
     * the result depends on the current beat and form, not on earlier frames.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float PI = 3.1415927f;
        // Negative beats are treated as 0, so any negative clock shows the beat-0 pose.
        float b = Math.max(this.beat, 0.0f);
        // Position within the current 4-beat bar, from 0 up to 4: beat 9.5 gives 9.5 - 4*2 = 1.5.
        float barBeat = b - 4.0f * Mth.m_14143_(b / 4.0f);
        // pulse peaking at the start of every beat
        float steel = 0.5f + 0.5f * Mth.m_14089_((b - Mth.m_14143_(b)) * 2.0f * PI);
        // Squaring keeps the peak and sharpens the pulse: a middle value of 0.5 drops to 0.25.
        float steelHit = steel * steel;
        // smoothed window over beats 2.5..4 of each 4-beat bar
        float kickWin = Mth.m_14036_(Math.min((barBeat - 2.5f) * 2.0f, (4.0f - barBeat) * 2.0f), 0.0f, 1.0f);
        float dB = kickWin * kickWin * (3.0f - 2.0f * kickWin);

        // smoothed window over beats 4..8 of each 8-beat phrase
        float kickT = b - 8.0f * Mth.m_14143_(b / 8.0f);
        // The window rises over the half beat after 4 and falls over the half beat before 8. kickT
        // 4.25 gives min(0.5, 7.5) = 0.5; kickT 6 gives min(4, 4), which the 0..1 bounds hold at
        // 1.
        float shaker = Mth.m_14036_(Math.min((kickT - 4.0f) * 2.0f, (8.0f - kickT) * 2.0f), 0.0f, 1.0f);
        // Smoothstep a*a*(3 - 2a) keeps 0 and 1 and eases the ends: 0.5 stays 0.5, while 0.25
        // becomes 0.15625.
        float shakeAmt = shaker * shaker * (3.0f - 2.0f * shaker);
        // Weight for the steady-groove motion. The raised-arms pose uses shakeAmt, so the two
        // always sum to 1 and cross-fade.
        float steadyAmt = 1.0f - shakeAmt;

        // reset every part to its rest pose before applying deltas
        root.f_233553_ = 1.5f;
        // The root is not passed to rest(); its scale fields get 1.5 and its y gets -12, which
        // sizes and lifts the whole figure through the hierarchy.
        root.f_233554_ = 1.5f;
        root.f_233555_ = 1.5f;
        root.f_104201_ = -12.0f;
        // These rest() values repeat the poses in createBodyLayer. If a pose changes there but not
        // here, the part jumps to this value on the first frame.
        rest(board, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);

        rest(key0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(key1, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(key2, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(key3, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(stand00, -9.0f, 11.7f, -11.1f, -0.21337f, -0.0f, 0.0f);
        rest(stand01, -9.0f, 11.7f, -11.1f, -0.21337f, -3.14159f, 0.0f);
        rest(bar0, -9.0f, 18.0f, -11.1f, 0.0f, 0.0f, 0.0f);
        rest(stand10, 9.0f, 11.7f, -11.1f, -0.21337f, -0.0f, 0.0f);
        rest(stand11, 9.0f, 11.7f, -11.1f, -0.21337f, -3.14159f, 0.0f);
        rest(bar1, 9.0f, 18.0f, -11.1f, 0.0f, 0.0f, 0.0f);
        rest(hips, 0.0f, 18.0f, 0.6f, 0.0f, 0.0f, 0.0f);
        rest(belly, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(legR, -3.9f, 0.0f, 0.0f, 0.0f, 0.0f, -0.0f);
        rest(shinR, 0.0f, 3.4f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(footR, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(legL, 3.9f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(shinL, 0.0f, 3.4f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(footL, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(upper, 0.0f, -9.0f, -0.6f, 0.0f, 0.0f, 0.0f);
        rest(hoodie, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(hood, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        rest(head, 0.0f, -6.4f, -1.0f, 0.0f, 0.0f, 0.0f);
        rest(cap, 0.0f, -9.2f, -0.4f, -0.10472f, 0.0f, 0.0f);
        rest(visor, 0.0f, 0.2f, -4.2f, -1.5708f, 0.0f, 0.0f);
        rest(mic, -6.4f, -5.5f, -1.4f, -1.1171f, -0.5962f, 0.0f);
        rest(bamboo, -3.4f, -2.0f, -6.0f, -2.05893f, 1.31825f, 0.0f);
        rest(leaf0, 0.0f, 6.94983f, 0.0f, 0.0f, 0.0f, -0.5236f);
        rest(leaf1, 0.0f, 5.64983f, 0.0f, 0.0f, 0.0f, 0.61087f);
        rest(leaf2, 0.0f, 4.24983f, 0.0f, 0.0f, 0.0f, -0.69813f);
        rest(armR, -9.6f, -3.8f, -0.4f, -1.28803f, -0.41251f, 0.0f);
        rest(foreR, 0.0f, 5.2f, 0.0f, -0.02774f, -0.72008f, 0.0f);
        rest(armL, 9.6f, -3.8f, -0.4f, -1.28439f, 0.37777f, 0.0f);
        rest(foreL, 0.0f, 5.2f, 0.0f, -0.02774f, 0.74302f, 0.0f);
        // Shards are put back at their scattered spots every frame, because shard() moves each one
        // a fraction toward its target measured from its current position; without this reset they
        // would creep closer on every frame.
        rest(shard0, 11.0f, -2.0f, 19.0f, 0.61087f, 0.78540f, 0.0f);
        rest(shard1, 22.0f, 14.0f, 0.0f, 0.61087f, 1.13446f, 0.0f);
        rest(shard2, 11.0f, -2.0f, -19.0f, 0.61087f, 1.48353f, 0.0f);
        rest(shard3, -11.0f, 14.0f, -19.0f, 0.61087f, 1.83260f, 0.0f);
        rest(shard4, -22.0f, -2.0f, 0.0f, 0.61087f, 2.18166f, 0.0f);
        rest(shard5, -11.0f, 14.0f, 19.0f, 0.61087f, 2.53073f, 0.0f);

        // knee bounce on every beat, plus a hop around beat 6 of the phrase
        float stomp = 0.22f * steelHit * steadyAmt;
        // stomp is at most 0.22 times the beat pulse, and it is 0 whenever the raised pose is
        // fully in (steadyAmt 0); the hip shift below grows with it, by a factor of 5.4.
        hips.f_104201_ += 5.4f * (1.0f - Mth.m_14089_(stomp));
        // The leg tips back by stomp, the shin forward by twice that, and the foot back by stomp
        // again; the three sum to zero, so the foot keeps its rest angle relative to the hips
        // while the knee bends.
        legR.f_104203_ += -stomp;
        shinR.f_104203_ += 2.0f * stomp;
        footR.f_104203_ += -stomp;
        legL.f_104203_ += -stomp;
        shinL.f_104203_ += 2.0f * stomp;
        footL.f_104203_ += -stomp;
        // The hop window peaks at kickT 6 and is 0 beyond half a beat on either side: kickT 5.75
        // gives 1 - 0.25*2 = 0.5.
        float kickHop = Mth.m_14036_(1.0f - Math.abs(kickT - 6.0f) * 2.0f, 0.0f, 1.0f);
        // Smoothstep leaves 0.5 at 0.5, so at kickT 5.75 the hips rise by 1.1 and at kickT 6 by
        // the full 2.2; negative y moves up in model space.
        hips.f_104201_ += -2.2f * kickHop * kickHop * (3.0f - 2.0f * kickHop);

        // arms raise into the second-half pose of the phrase
        armR.f_104203_ += -1.61633f * shakeAmt;
        // Each raised-pose delta is multiplied by shakeAmt, so the arms blend in over beats 4 to
        // 4.5 of the phrase and back out over 7.5 to 8; at shakeAmt 0.5 the right arm's pitch
        // changes by about -0.81.
        armR.f_104204_ += 1.59204f * shakeAmt;
        foreR.f_104203_ += -0.0f * shakeAmt;
        foreR.f_104204_ += -0.38361f * shakeAmt;
        // The left arm uses its own near-mirror values, with yaw of the opposite sign to the right
        // arm.
        armL.f_104203_ += -1.61997f * shakeAmt;
        armL.f_104204_ += -1.55730f * shakeAmt;
        foreL.f_104203_ += -0.0f * shakeAmt;
        foreL.f_104204_ += 0.36067f * shakeAmt;

        // raised arms pump on the beat, head tilts back
        armR.f_104205_ += 0.35f * steelHit * shakeAmt;
        // Roll is added with opposite signs on the two arms, so the pumping arms mirror each
        // other.
        armL.f_104205_ += -0.35f * steelHit * shakeAmt;
        // The nod follows the beat only in the steady groove, while the tilt-back of -0.32 follows
        // the raised pose; at shakeAmt 0.5 the head gets half of each.
        head.f_104203_ += NOD * steelHit * steadyAmt + HEAD_BACK * shakeAmt;
        // The sway argument advances π per beat, so one side-to-side cycle spans two beats.
        upper.f_104205_ += SWAY * Mth.m_14031_(b * PI);
        // Torso pitch follows the beat pulse in both phases, since it is not weighted by
        // steadyAmt. The hood, a child of upper, gets a pitch of the opposite sign on the same
        // pulse.
        upper.f_104203_ += 0.03f * steelHit;
        hood.f_104203_ += -0.04f * steelHit;
        // bamboo sways twice as fast as the body
        bamboo.f_104205_ += 0.15f * Mth.m_14031_(b * 2.0f * PI);

        // pads dip in turn, one every half beat
        float pad = b * 2.0f - 4.0f * Mth.m_14143_(b * 0.5f);
        // Right-arm yaw swings once per two beats, the same period as the body sway, and only in
        // the steady groove.
        armR.f_104204_ += 0.22f * Mth.m_14031_(b * PI) * steadyAmt;
        // This argument advances 4π per beat, so the forearm makes one swing per half beat, the
        // rate at which the active pad changes.
        foreR.f_104203_ += 0.12f * Mth.m_14089_(b * 4.0f * PI) * steadyAmt;
        // Same pulse shape as steel but shifted by half a beat, so the left forearm strikes
        // between the main beats.
        float playHit = 0.5f + 0.5f * Mth.m_14089_((b - 0.5f) * 2.0f * PI);
        foreL.f_104203_ += 0.18f * playHit * playHit * steadyAmt;
        // pad runs from 0 up to 4 over each two beats, one unit per half beat: b 1.25 gives 2.5 -
        // 4*0 = 2.5. Each key's window is 1 at its slot centre and 0 half a unit away, so key0
        // dips fully at b 0.25, key1 at 0.75, key2 at 1.25 and key3 at 1.75. Positive y pushes a
        // pad down by up to 0.35.
        key0.f_104201_ += 0.35f * Mth.m_14036_(1.0f - Math.abs(pad - 0.5f) * 2.0f, 0.0f, 1.0f) * steadyAmt;
        key1.f_104201_ += 0.35f * Mth.m_14036_(1.0f - Math.abs(pad - 1.5f) * 2.0f, 0.0f, 1.0f) * steadyAmt;
        key2.f_104201_ += 0.35f * Mth.m_14036_(1.0f - Math.abs(pad - 2.5f) * 2.0f, 0.0f, 1.0f) * steadyAmt;
        key3.f_104201_ += 0.35f * Mth.m_14036_(1.0f - Math.abs(pad - 3.5f) * 2.0f, 0.0f, 1.0f) * steadyAmt;

        // --- shards fly in, then the parts mould into place one after another ---
        float f = Mth.m_14036_(this.form, 0f, 1f);

        // Shard progress reaches 1 at f 0.6, so the shards finish arriving while later parts are
        // still moulding: f 0.3 gives 0.5.
        float se0 = f / 0.60f;
        // shard() squares that progress: at f 0.3, a is 0.25, and shard0 moves a quarter of the
        // way from (11, -2, 19) toward (0, 6, 0), ending at (8.25, 0, 14.25) with scale 0.75.
        shard(shard0, se0, 0.0f, 6.0f, 0.0f);
        shard(shard1, se0, 0.0f, 6.0f, 0.0f);
        shard(shard2, se0, 0.0f, 6.0f, 0.0f);
        shard(shard3, se0, 0.0f, 6.0f, 0.0f);
        shard(shard4, se0, 0.0f, 6.0f, 0.0f);
        shard(shard5, se0, 0.0f, 6.0f, 0.0f);

        // Each part starts at its own value of f and takes its own span, so they overlap in
        // sequence. At f 0.5 the board and right leg are done, legL is at 0.914, belly 0.65,
        // hoodie 0.45, hood 0.25 and armR 0.15, while armL and head are still at 0 and hidden.
        mould(board, (f - 0.10f) / 0.30f, 0.0f, 8.0f, -14.0f, 1f);
        // A hidden part hides its children too, so the shins and feet appear with the legs, and
        // the stands and pads with the board. At f 0 only the shards are drawn, because the root,
        // hips and upper have no boxes.
        mould(legR, (f - 0.14f) / 0.35f, -10.0f, 6.0f, 0.0f, -1f);
        mould(legL, (f - 0.18f) / 0.35f, 10.0f, 6.0f, 0.0f, 1f);
        mould(belly, (f - 0.24f) / 0.40f, 0.0f, 10.0f, 12.0f, 1f);
        mould(hoodie, (f - 0.32f) / 0.40f, 0.0f, -8.0f, 14.0f, -1f);
        mould(hood, (f - 0.40f) / 0.40f, 0.0f, -12.0f, 10.0f, 1f);
        // The arms start 14 out to their own side and 4 up, with opposite spin signs, so they
        // tumble in opposite directions.
        mould(armR, (f - 0.44f) / 0.40f, -14.0f, -4.0f, 0.0f, 1f);
        mould(armL, (f - 0.50f) / 0.40f, 14.0f, -4.0f, 0.0f, -1f);
        // The head comes last and finishes exactly at f 1, since 0.58 + 0.42 = 1; the cap, mic and
        // bamboo arrive with it.
        mould(head, (f - 0.58f) / 0.42f, 0.0f, -16.0f, 6.0f, 1f);
    }

    /**
     * Overwrites every transform value, because the animation adds deltas with += and would
     * otherwise pile them up frame after frame. Scale and visibility go back to 1 and shown for
     * the parts that mould() and shard() do not touch.
     */
    private void rest(ModelPart part, float x, float y, float z, float xr, float yr, float zr) {
        part.f_104200_ = x;
        part.f_104201_ = y;
        part.f_104202_ = z;
        part.f_104203_ = xr;
        part.f_104204_ = yr;
        part.f_104205_ = zr;
        part.f_233553_ = 1f;
        part.f_233554_ = 1f;
        part.f_233555_ = 1f;
        part.f_104207_ = true;
    }

    /** Eases a part in from an offset with a tumble and a scale-up; hidden while its progress is 0. */
    private void mould(ModelPart p, float a0, float dx, float dy, float dz, float spin) {
        // Progress is bounded to 0..1 and then smoothstepped: a raw 0.25 becomes 0.15625.
        float a = Mth.m_14036_(a0, 0f, 1f);
        a = a * a * (3f - 2f * a);
        // rem is the share still to go; the rotation offsets fall linearly with it, from 1.2, 2.4
        // and 0.8 times spin at rem 1 down to 0.
        float rem = 1f - a;
        float dist = rem * Mth.m_14116_(rem);
        // Visibility is assigned, not added, so a part is hidden exactly while its smoothed
        // progress is 0 and shown from the first frame it moves.
        p.f_104207_ = a > 0f;
        // Offsets are added on top of the rest pose and any beat motion, so a fully formed part
        // (rem 0) keeps its animation unchanged.
        p.f_104200_ += dx * dist;
        p.f_104201_ += dy * dist;
        p.f_104202_ += dz * dist;
        p.f_104203_ += 1.2f * spin * rem;
        p.f_104204_ += 2.4f * spin * rem;
        p.f_104205_ += 0.8f * spin * rem;
        // Scale rises from 0.2 to 1 with the smoothed progress: a raw 0.25 gives 0.2 + 0.8*0.15625
        // = 0.325. It replaces the part's scale rather than multiplying it, so any earlier scale
        // is dropped.
        float s = 0.2f + 0.8f * a;
        p.f_233553_ = s;
        p.f_233554_ = s;
        p.f_233555_ = s;
    }

    /** Pulls a shard toward the target with a quadratic ease, spinning and shrinking it; shown only while not fully formed. */
    private void shard(ModelPart p, float a0, float tx, float ty, float tz) {
        // Progress is bounded to 0..1 and then squared, so shards start slowly and speed up: 0.5
        // becomes 0.25.
        float a = Mth.m_14036_(a0, 0f, 1f);
        a *= a;
        // Visibility depends on form alone, not on a, so shards stay marked visible from f 0.6
        // onward, at scale 0, until form reaches 1.
        p.f_104207_ = this.form < 1f;
        // Moves the fraction a of the remaining distance from the current position, which rest()
        // has just set to the scattered spot; at a 1 the shard sits exactly on the target.
        p.f_104200_ += (tx - p.f_104200_) * a;
        p.f_104201_ += (ty - p.f_104201_) * a;
        p.f_104202_ += (tz - p.f_104202_) * a;
        // Extra pitch and yaw grow with a, reaching 3 and 5 radians on arrival.
        p.f_104203_ += 3.0f * a;
        p.f_104204_ += 5.0f * a;
        // Scale shrinks as a grows and reaches 0 at a 1, so arrived shards no longer show even
        // though they are still marked visible.
        float s = 1f - a;
        p.f_233553_ = s;
        p.f_233554_ = s;
        p.f_233555_ = s;
    }

    /**
     * Draws the whole tree through the root, passing light, overlay and colour through unchanged;
     * the poses, scales and visibility set by the last animation call apply here.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        root.m_104306_(stack, consumer, light, overlay, red, green, blue, alpha);
    }
}
