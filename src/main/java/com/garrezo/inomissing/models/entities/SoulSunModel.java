/*
 * Defines a client-side entity model whose geometry is built by createBodyLayer and whose pose
 * m_6973_ recomputes on each call from public fields the caller writes first: mouthOpen, flare and
 * the flicker array. The constructor takes the baked root part and picks out body and its children
 * by the same names createBodyLayer gives them. m_6973_ clamps those inputs, adds sine-based idle
 * motion driven by ageInTicks, and overwrites values on body, the jaw and all fifteen flame parts.
 * m_7695_ hands only body on for drawing, and createBodyLayer builds the brows, jaw and flames as
 * its children.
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
 * Entity model for the Soul Sun: a body with brows, a jaw and fifteen flames,
 * all parented to the body (texture 256x128).
 */
public class SoulSunModel<T extends Entity> extends EntityModel<T> {

    /** Layer location of this model. */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "soul_sun"), "main");

    /** Base texture. */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/soul_sun.png");

    /** Glow texture. */
    public static final ResourceLocation GLOW_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/soul_sun_glow.png");

    /** Rider seat height and forward offset. */
    public static final double RIDER_Y = 1.1562;
    /**
     * Floating-point division gives -0.0625; written as -1 / 16 it would be integer division and
     * yield 0.
     */
    public static final double RIDER_FORWARD = -1 / 16.0;

    /** Number of flames; each has a flicker value in [-1, 1] that stretches it. */
    public static final int FLAMES = 15;
    /**
     * m_6973_ reads indices 0 to 14, one per flameN part, and the length comes from FLAMES, so
     * FLAMES must stay at least 15 or those reads go out of bounds. Callers write the values, and
     * anything outside [-1, 1] is clamped before use.
     */
    public final float[] flicker = new float[FLAMES];
    /** Flare strength, clamped to [0, 1] when animating. */
    public float flare;

    /** Mouth opening, clamped to [0, 1] when animating. */
    public float mouthOpen;

    /**
     * Parent of every other part held below; m_6973_ sets its values and m_7695_ renders it alone.
     */
    private final ModelPart body;
    private final ModelPart browRight;
    private final ModelPart browLeft;
    /**
     * Moved down and tilted by mouthOpen in m_6973_.
     */
    private final ModelPart jaw;
    /**
     * Each flameN pairs with flicker[N] and with a fixed base angle in m_6973_ that repeats the
     * last angle of its pose in createBodyLayer.
     */
    private final ModelPart flame0;
    private final ModelPart flame1;
    private final ModelPart flame2;
    private final ModelPart flame3;
    private final ModelPart flame4;
    private final ModelPart flame5;
    private final ModelPart flame6;
    private final ModelPart flame7;
    private final ModelPart flame8;
    private final ModelPart flame9;
    private final ModelPart flame10;
    private final ModelPart flame11;
    private final ModelPart flame12;
    private final ModelPart flame13;
    private final ModelPart flame14;

    /**
     * Expects the root baked from createBodyLayer's definition; body is fetched from the root
     * first because every other part is looked up on body, and each string must match a name used
     * in createBodyLayer.
     */
    public SoulSunModel(ModelPart part) {
        this.body = part.m_171324_("body");
        this.browRight = body.m_171324_("browRight");
        this.browLeft = body.m_171324_("browLeft");
        this.jaw = body.m_171324_("jaw");
        this.flame0 = body.m_171324_("flame0");
        this.flame1 = body.m_171324_("flame1");
        this.flame2 = body.m_171324_("flame2");
        this.flame3 = body.m_171324_("flame3");
        this.flame4 = body.m_171324_("flame4");
        this.flame5 = body.m_171324_("flame5");
        this.flame6 = body.m_171324_("flame6");
        this.flame7 = body.m_171324_("flame7");
        this.flame8 = body.m_171324_("flame8");
        this.flame9 = body.m_171324_("flame9");
        this.flame10 = body.m_171324_("flame10");
        this.flame11 = body.m_171324_("flame11");
        this.flame12 = body.m_171324_("flame12");
        this.flame13 = body.m_171324_("flame13");
        this.flame14 = body.m_171324_("flame14");
    }

    /** Builds the layer definition of the model. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Body is three overlapping boxes of sizes 28x22x21, 21x28x22 and 22x21x28, each 28 long
        // on a different axis, plus a small 4x4x2.5 box in front at z -16. The third box spans z
        // -14 to 14, so its front face at z -14 is where the brows and jaw are pivoted below. The
        // pose y of 9.5 is the rest value m_6973_ starts from.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 50).m_171488_(-14f, -11f, -10.5f, 28f, 22f, 21f, new CubeDeformation(0f))
                        .m_171514_(0, 0).m_171488_(-10.5f, -14f, -11f, 21f, 28f, 22f, new CubeDeformation(0f))
                        .m_171514_(86, 0).m_171488_(-11f, -10.5f, -14f, 22f, 21f, 28f, new CubeDeformation(0f))
                        .m_171514_(37, 108).m_171488_(-2f, -3f, -16f, 4f, 4f, 2.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 9.5f, 0f));
        // The two brows are mirror images: the same box, x pivot at plus or minus 4.8 and last
        // angle at plus or minus 0.384.
        body.m_171599_("browRight", CubeListBuilder.m_171558_()
                        .m_171514_(50, 108).m_171488_(-4f, -1.5f, -1.5f, 8f, 2.5f, 2.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-4.8f, -8.35f, -14f, 0f, 0f, 0.384f));
        body.m_171599_("browLeft", CubeListBuilder.m_171558_()
                        .m_171514_(71, 108).m_171488_(-4f, -1.5f, -1.5f, 8f, 2.5f, 2.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(4.8f, -8.35f, -14f, 0f, 0f, -0.384f));
        // The jaw box hangs below its pivot, from y 0 to 5.5, with the pivot at y 4.5 on the front
        // face; m_6973_ starts from this same 4.5.
        body.m_171599_("jaw", CubeListBuilder.m_171558_()
                        .m_171514_(0, 108).m_171488_(-8f, 0f, -1.5f, 16f, 5.5f, 2.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 4.5f, -14f));
        // Flames pair up as mirror images across x: 1/2, 3/4, 5/6, 7/8, 9/10 and 12/13 flip the
        // sign of x and of the last angle, while 0, 11 and 14 sit at x 0. Pairs 7/8 and 9/10 have
        // a single box each; the rest have a base box and a narrower upper box.
        body.m_171599_("flame0", CubeListBuilder.m_171558_()
                        .m_171514_(98, 50).m_171488_(-6f, -9.5f, -3.5f, 12f, 11f, 7f, new CubeDeformation(0f))
                        .m_171514_(32, 93).m_171488_(-2f, -19f, -2.5f, 5f, 10f, 5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -11f, 5f, -0.6632f, 0f, 0f));
        body.m_171599_("flame1", CubeListBuilder.m_171558_()
                        .m_171514_(172, 50).m_171488_(-5.5f, -8.5f, -3f, 11f, 10f, 6f, new CubeDeformation(0f))
                        .m_171514_(155, 93).m_171488_(-3f, -17f, -2f, 4.5f, 9f, 4f, new CubeDeformation(0f)),
                PartPose.m_171423_(-4.4741f, -10.049f, 3f, -0.5585f, 0f, -0.2304f));
        body.m_171599_("flame2", CubeListBuilder.m_171558_()
                        .m_171514_(172, 50).m_171488_(-5.5f, -8.5f, -3f, 11f, 10f, 6f, new CubeDeformation(0f))
                        .m_171514_(155, 93).m_171488_(-2f, -17f, -2f, 4.5f, 9f, 4f, new CubeDeformation(0f)),
                PartPose.m_171423_(4.4741f, -10.049f, 3f, -0.5585f, 0f, 0.2304f));
        body.m_171599_("flame3", CubeListBuilder.m_171558_()
                        .m_171514_(206, 50).m_171488_(-5f, -7f, -3f, 10f, 8.5f, 6f, new CubeDeformation(0f))
                        .m_171514_(172, 93).m_171488_(-3f, -14.5f, -2f, 4.5f, 8f, 4f, new CubeDeformation(0f)),
                PartPose.m_171423_(-8.4265f, -7.0707f, 1.5f, -0.4189f, 0f, -0.48f));
        body.m_171599_("flame4", CubeListBuilder.m_171558_()
                        .m_171514_(206, 50).m_171488_(-5f, -7f, -3f, 10f, 8.5f, 6f, new CubeDeformation(0f))
                        .m_171514_(172, 93).m_171488_(-2f, -14.5f, -2f, 4.5f, 8f, 4f, new CubeDeformation(0f)),
                PartPose.m_171423_(8.4265f, -7.0707f, 1.5f, -0.4189f, 0f, 0.48f));
        body.m_171599_("flame5", CubeListBuilder.m_171558_()
                        .m_171514_(105, 93).m_171488_(-4.5f, -5.5f, -3f, 9f, 7f, 6f, new CubeDeformation(0f))
                        .m_171514_(239, 93).m_171488_(-2f, -11f, -2f, 4f, 6f, 4f, new CubeDeformation(0f)),
                PartPose.m_171423_(-10.7596f, -2.287f, 1f, -0.2793f, 0f, -0.7487f));
        body.m_171599_("flame6", CubeListBuilder.m_171558_()
                        .m_171514_(105, 93).m_171488_(-4.5f, -5.5f, -3f, 9f, 7f, 6f, new CubeDeformation(0f))
                        .m_171514_(239, 93).m_171488_(-2f, -11f, -2f, 4f, 6f, 4f, new CubeDeformation(0f)),
                PartPose.m_171423_(10.7596f, -2.287f, 1f, -0.2793f, 0f, 0.7487f));
        body.m_171599_("flame7", CubeListBuilder.m_171558_()
                        .m_171514_(135, 93).m_171488_(-3f, -7.5f, -2f, 6f, 9f, 4f, new CubeDeformation(0f)),
                PartPose.m_171423_(-10.4616f, 3.3992f, 1.5f, -0.1047f, 0f, -1.0367f));
        body.m_171599_("flame8", CubeListBuilder.m_171558_()
                        .m_171514_(135, 93).m_171488_(-3f, -7.5f, -2f, 6f, 9f, 4f, new CubeDeformation(0f)),
                PartPose.m_171423_(10.4616f, 3.3992f, 1.5f, -0.1047f, 0f, 1.0367f));
        body.m_171599_("flame9", CubeListBuilder.m_171558_()
                        .m_171514_(223, 93).m_171488_(-2.5f, -6f, -1.5f, 5f, 7.5f, 3f, new CubeDeformation(0f)),
                PartPose.m_171423_(-7.0707f, 8.4265f, 2f, -0.0524f, 0f, -1.3439f));
        body.m_171599_("flame10", CubeListBuilder.m_171558_()
                        .m_171514_(223, 93).m_171488_(-2.5f, -6f, -1.5f, 5f, 7.5f, 3f, new CubeDeformation(0f)),
                PartPose.m_171423_(7.0707f, 8.4265f, 2f, -0.0524f, 0f, 1.3439f));
        // Flames 11 to 14 form a rear row at z 11, all sharing the first angle -1.0821.
        body.m_171599_("flame11", CubeListBuilder.m_171558_()
                        .m_171514_(136, 50).m_171488_(-5.5f, -8.5f, -3.5f, 11f, 10f, 7f, new CubeDeformation(0f))
                        .m_171514_(84, 93).m_171488_(-3f, -17f, -2.5f, 5.5f, 9f, 5f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -8.5f, 11f, -1.0821f, 0f, -0.0f));
        body.m_171599_("flame12", CubeListBuilder.m_171558_()
                        .m_171514_(0, 93).m_171488_(-5f, -7f, -3f, 10f, 8.5f, 6f, new CubeDeformation(0f))
                        .m_171514_(189, 93).m_171488_(-2f, -14f, -2f, 4.5f, 7.5f, 4f, new CubeDeformation(0f)),
                PartPose.m_171423_(-8f, -2.5f, 11f, -1.0821f, 0f, 0.3072f));
        body.m_171599_("flame13", CubeListBuilder.m_171558_()
                        .m_171514_(0, 93).m_171488_(-5f, -7f, -3f, 10f, 8.5f, 6f, new CubeDeformation(0f))
                        .m_171514_(189, 93).m_171488_(-3f, -14f, -2f, 4.5f, 7.5f, 4f, new CubeDeformation(0f)),
                PartPose.m_171423_(8f, -2.5f, 11f, -1.0821f, 0f, -0.3072f));
        body.m_171599_("flame14", CubeListBuilder.m_171558_()
                        .m_171514_(52, 93).m_171488_(-5f, -6f, -3f, 10f, 7.5f, 6f, new CubeDeformation(0f))
                        .m_171514_(206, 93).m_171488_(-3f, -12f, -2f, 4.5f, 6.5f, 4f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 3.5f, 11f, -1.0821f, 0f, -0.0f));
        // Texture size 256 by 128, the space the texture offsets above are laid out in.
        return LayerDefinition.m_171565_(mesh, 256, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Both inputs are clamped to [0, 1] here, so callers may write any value; from here on the
        // local flare hides the field of the same name.
        float open = Mth.m_14036_(mouthOpen, 0f, 1f);
        float flare = Mth.m_14036_(this.flare, 0f, 1f);
        // Idle bob: the sine lies in [-1, 1], so rest ranges over [0, 1.4].
        float rest = (Mth.m_14031_(ageInTicks * 0.09f) + 1f) * 0.7f;
        // Every value used here is reassigned on each call, so nothing from an earlier call
        // carries over.
        body.f_104200_ = 0f;
        // Starts from the 9.5 set in createBodyLayer and subtracts the bob and up to 2.5 for the
        // mouth; rest 1.4 with open 1 gives 9.5 - 1.4 - 2.5 = 5.6.
        body.f_104201_ = 9.5f - rest - 2.5f * open;
        // An open mouth lifts the body, moves it forward (+z) and tilts it back.
        body.f_104202_ = 2.5f * open;
        body.f_104203_ = -0.22f * open;
        body.f_104204_ = 0f;
        // Slow sway of at most 0.03 either way, at frequency 0.06 so it drifts against the bob's
        // 0.09.
        body.f_104205_ = Mth.m_14031_(ageInTicks * 0.06f) * 0.03f;
        // The same factor goes to all three fields: flare 0 keeps 1, flare 1 gives 1.06.
        float s = 1f + 0.06f * flare;
        body.f_233553_ = s;
        body.f_233554_ = s;
        body.f_233555_ = s;
        // The jaw moves from its built 4.5 to 7.5 at full open and tilts by up to -0.2, on top of
        // whatever body does, since it is a child of body.
        jaw.f_104201_ = 4.5f + 3.0f * open;
        jaw.f_104203_ = -0.2f * open;

        // The stretch for flame N is 1 + 0.3 * flicker[N] + 0.55 * flare + 0.08 * sin(0.4 * age +
        // phase), ranging from 0.62 (flicker -1, flare 0, sine -1) to 1.93 (flicker 1, flare 1,
        // sine 1). The phase grows by 1.7 per flame, wrapping near 2 pi: flame4 gets 5.1 + 1.7 -
        // 6.28, about 0.52, so neighbouring flames pulse out of step.
        float al0 = 1f + 0.3f * Mth.m_14036_(flicker[0], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 0.0f) * 0.08f;
        flame0.f_233554_ = al0;
        // The second scale rises only with flare, from 1 to 1.15, so it varies far less than the
        // stretch above.
        flame0.f_233553_ = 1f + 0.15f * flare;
        // The angle is the built angle from createBodyLayer plus a sway of up to 0.12 either way;
        // the sway phase steps by 0.9 per flame and wraps near 2 pi, so flame7 gets 0.02 after
        // flame6's 5.4.
        flame0.f_104205_ = 0f + Mth.m_14031_(ageInTicks * 0.35f + 0.0f) * 0.12f;
        float al1 = 1f + 0.3f * Mth.m_14036_(flicker[1], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 1.7f) * 0.08f;
        flame1.f_233554_ = al1;
        flame1.f_233553_ = 1f + 0.15f * flare;
        // -0.23038 repeats the -0.2304 in flame1's pose; if a pose angle in createBodyLayer
        // changes, the matching constant here must change too, or the flame jumps to this constant
        // once animated.
        flame1.f_104205_ = -0.23038f + Mth.m_14031_(ageInTicks * 0.35f + 0.9f) * 0.12f;
        float al2 = 1f + 0.3f * Mth.m_14036_(flicker[2], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 3.4f) * 0.08f;
        flame2.f_233554_ = al2;
        flame2.f_233553_ = 1f + 0.15f * flare;
        flame2.f_104205_ = 0.23038f + Mth.m_14031_(ageInTicks * 0.35f + 1.8f) * 0.12f;
        float al3 = 1f + 0.3f * Mth.m_14036_(flicker[3], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 5.1f) * 0.08f;
        flame3.f_233554_ = al3;
        flame3.f_233553_ = 1f + 0.15f * flare;
        flame3.f_104205_ = -0.47997f + Mth.m_14031_(ageInTicks * 0.35f + 2.7f) * 0.12f;
        float al4 = 1f + 0.3f * Mth.m_14036_(flicker[4], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 0.52f) * 0.08f;
        flame4.f_233554_ = al4;
        flame4.f_233553_ = 1f + 0.15f * flare;
        flame4.f_104205_ = 0.47997f + Mth.m_14031_(ageInTicks * 0.35f + 3.6f) * 0.12f;
        float al5 = 1f + 0.3f * Mth.m_14036_(flicker[5], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 2.22f) * 0.08f;
        flame5.f_233554_ = al5;
        flame5.f_233553_ = 1f + 0.15f * flare;
        flame5.f_104205_ = -0.74875f + Mth.m_14031_(ageInTicks * 0.35f + 4.5f) * 0.12f;
        float al6 = 1f + 0.3f * Mth.m_14036_(flicker[6], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 3.92f) * 0.08f;
        flame6.f_233554_ = al6;
        flame6.f_233553_ = 1f + 0.15f * flare;
        flame6.f_104205_ = 0.74875f + Mth.m_14031_(ageInTicks * 0.35f + 5.4f) * 0.12f;
        float al7 = 1f + 0.3f * Mth.m_14036_(flicker[7], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 5.62f) * 0.08f;
        flame7.f_233554_ = al7;
        flame7.f_233553_ = 1f + 0.15f * flare;
        // The largest base angles, plus or minus 1.03673 here and 1.3439 for flames 9 and 10,
        // belong to the lowest flames on the sides.
        flame7.f_104205_ = -1.03673f + Mth.m_14031_(ageInTicks * 0.35f + 0.02f) * 0.12f;
        float al8 = 1f + 0.3f * Mth.m_14036_(flicker[8], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 1.04f) * 0.08f;
        flame8.f_233554_ = al8;
        flame8.f_233553_ = 1f + 0.15f * flare;
        flame8.f_104205_ = 1.03673f + Mth.m_14031_(ageInTicks * 0.35f + 0.92f) * 0.12f;
        float al9 = 1f + 0.3f * Mth.m_14036_(flicker[9], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 2.74f) * 0.08f;
        flame9.f_233554_ = al9;
        flame9.f_233553_ = 1f + 0.15f * flare;
        flame9.f_104205_ = -1.3439f + Mth.m_14031_(ageInTicks * 0.35f + 1.82f) * 0.12f;
        float al10 = 1f + 0.3f * Mth.m_14036_(flicker[10], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 4.44f) * 0.08f;
        flame10.f_233554_ = al10;
        flame10.f_233553_ = 1f + 0.15f * flare;
        flame10.f_104205_ = 1.3439f + Mth.m_14031_(ageInTicks * 0.35f + 2.72f) * 0.12f;
        float al11 = 1f + 0.3f * Mth.m_14036_(flicker[11], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 6.14f) * 0.08f;
        flame11.f_233554_ = al11;
        flame11.f_233553_ = 1f + 0.15f * flare;
        // The -0.0 adds nothing: flame11 sits at x 0 with a zero built angle, so only the sway
        // remains.
        flame11.f_104205_ = -0.0f + Mth.m_14031_(ageInTicks * 0.35f + 3.62f) * 0.12f;
        float al12 = 1f + 0.3f * Mth.m_14036_(flicker[12], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 1.56f) * 0.08f;
        flame12.f_233554_ = al12;
        flame12.f_233553_ = 1f + 0.15f * flare;
        flame12.f_104205_ = 0.30718f + Mth.m_14031_(ageInTicks * 0.35f + 4.52f) * 0.12f;
        float al13 = 1f + 0.3f * Mth.m_14036_(flicker[13], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 3.26f) * 0.08f;
        flame13.f_233554_ = al13;
        flame13.f_233553_ = 1f + 0.15f * flare;
        flame13.f_104205_ = -0.30718f + Mth.m_14031_(ageInTicks * 0.35f + 5.42f) * 0.12f;
        float al14 = 1f + 0.3f * Mth.m_14036_(flicker[14], -1f, 1f) + 0.55f * flare
                + Mth.m_14031_(ageInTicks * 0.4f + 4.96f) * 0.08f;
        flame14.f_233554_ = al14;
        flame14.f_233553_ = 1f + 0.15f * flare;
        // The last flame; its sway phase 0.04 continues the 0.9 step from flame13's 5.42 after
        // wrapping.
        flame14.f_104205_ = -0.0f + Mth.m_14031_(ageInTicks * 0.35f + 0.04f) * 0.12f;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        // Only body is passed on; the brows, jaw and flames were built under body in
        // createBodyLayer, so they reach the buffer through it, in the pose m_6973_ last set.
        body.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
