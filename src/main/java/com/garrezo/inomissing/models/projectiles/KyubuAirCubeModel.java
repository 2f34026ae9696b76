/*
 * Builds and poses a projectile model whose core and six-panel shell are driven by three public
 * fields. createBodyLayer makes a core part of nine overlapping boxes and an empty shell part that
 * holds six zero-thickness 8 by 8 panels, each HALF units out along one axis, and the constructor
 * fetches those parts by the same names. m_6973_ reads form, burst and spin together with
 * ageInTicks and rewrites every scale, offset, angle and shown flag from them, replacing the panel
 * offsets set in the layer. m_7695_ draws whatever pose m_6973_ last set, so the fields must be
 * updated before that call for each frame.
 */
package com.garrezo.inomissing.models.projectiles;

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
 * The Kyubu Air Projectile: an inner core of stacked bands inside a shell of six flat
 * panels (front, back, right, left, top and bottom). On the burst the core pops and the
 * panels fly apart.
 */
public class KyubuAirCubeModel<T extends Entity> extends EntityModel<T> {
    /**
     * Identifies the layer built by createBodyLayer; the part tree handed to the constructor must
     * contain the core and shell children it asks for.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "kyubu_air_cube"), "main");

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/kyubu_air_cube.png");
    public static final ResourceLocation GLOW =
            new ResourceLocation("inomissing", "textures/models/projectiles/kyubu_air_cube_glow.png");

    /**
     * Panels are 8 wide, so 4 puts their edges together as a closed 8x8x8 cube; m_6973_ reproduces
     * exactly this offset when form is 1 and burst is 0.
     */
    private static final float HALF = 4F;
    /**
     * Before any burst the core scale is BUBBLE - CORE * easeIn: 1.8 with form at 0 and 0.9 with
     * form at 1.
     */
    private static final float CORE = 0.9F;
    private static final float BUBBLE = 1.8F;
    /**
     * Below this form value the shell stays fully open and hidden; above it the closing ramp runs
     * over the remaining 0.7.
     */
    private static final float CLOSE_START = 0.3F;
    /**
     * Extra spread of the open shell as a fraction of the rest gap: at easeOut 0 the gap is 4 *
     * 1.9 = 7.6.
     */
    private static final float APART = 0.9F;
    private static final float SWELL = 0.35F;
    /**
     * Added as FLY * release squared, so the panels start outward slowly and end 6 units further
     * out.
     */
    private static final float FLY = 6.0F;
    /**
     * Multiplied by (1 - release) in the core scale, so the core balloons and then collapses to
     * zero.
     */
    private static final float POP = 1.2F;
    private static final float TUMBLE = 1.1F;

    /** 1 = closed cube around a small core, 0 = bare swollen core without the shell. */
    public float form = 1F;
    /** Yaw of the shell; the core turns the other way at half of it. */
    public float spin;
    /** 0..1 over the shatter: a swell first, then the release. */
    public float burst;

    private final ModelPart core;
    /**
     * Holds no boxes of its own; its yaw turns all six panels together and its flag hides them as
     * one.
     */
    private final ModelPart shell;
    private final ModelPart front;
    private final ModelPart back;
    private final ModelPart right;
    private final ModelPart left;
    private final ModelPart top;
    private final ModelPart bottom;

    /**
     * The panels are looked up through shell, not root, because they are its children and must
     * inherit its yaw and flag.
     */
    public KyubuAirCubeModel(ModelPart root) {
        this.core = root.m_171324_("core");
        this.shell = root.m_171324_("shell");
        this.front = this.shell.m_171324_("front");
        this.back = this.shell.m_171324_("back");
        this.right = this.shell.m_171324_("right");
        this.left = this.shell.m_171324_("left");
        this.top = this.shell.m_171324_("top");
        this.bottom = this.shell.m_171324_("bottom");
    }

    /**
     * The core is three sets of three bands, each set with one box long on x, one on y and one on
     * z; length drops 7.5, 6.5, 5.5 while thickness grows, so the sets step inward like a rounded
     * block.
     */
    public static LayerDefinition createBodyLayer() {
        var mesh = new MeshDefinition();
        var root = mesh.m_171576_();

        // The inner air core (stacked bands, all within its box).
        root.m_171599_("core", CubeListBuilder.m_171558_()
                        .m_171514_(0, 52).m_171488_(-3.75F, -1.0F, -0.875F, 7.5F, 2.0F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(14, 26).m_171488_(-0.875F, -3.75F, -1.0F, 1.75F, 7.5F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(20, 16).m_171488_(-1.0F, -0.875F, -3.75F, 2.0F, 1.75F, 7.5F, new CubeDeformation(0.0F))
                        .m_171514_(32, 44).m_171488_(-3.25F, -1.75F, -1.625F, 6.5F, 3.5F, 3.25F, new CubeDeformation(0.0F))
                        .m_171514_(0, 26).m_171488_(-1.625F, -3.25F, -1.75F, 3.25F, 6.5F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(32, 0).m_171488_(-1.75F, -1.625F, -3.25F, 3.5F, 3.25F, 6.5F, new CubeDeformation(0.0F))
                        .m_171514_(22, 26).m_171488_(-2.75F, -2.25F, -2.125F, 5.5F, 4.5F, 4.25F, new CubeDeformation(0.0F))
                        .m_171514_(39, 16).m_171488_(-2.125F, -2.75F, -2.25F, 4.25F, 5.5F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 16).m_171488_(-2.25F, -2.125F, -2.75F, 4.5F, 4.25F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The six shell panels, each flat against its cube face.
        var shell = root.m_171599_("shell", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Front and back lie at -HALF and +HALF on z with zero depth; m_6973_ replaces these z
        // offsets on every call with -gap and +gap.
        shell.m_171599_("front", CubeListBuilder.m_171558_().m_171514_(0, 44)
                        .m_171488_(-4.0F, -4.0F, 0.0F, 8.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -HALF));
        shell.m_171599_("back", CubeListBuilder.m_171558_().m_171514_(16, 44)
                        .m_171488_(-4.0F, -4.0F, 0.0F, 8.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, HALF));
        // Right and left have zero width and sit on x; top and bottom below have zero height and
        // sit on y, top at negative y.
        shell.m_171599_("right", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(0.0F, -4.0F, -4.0F, 0.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-HALF, 0.0F, 0.0F));
        shell.m_171599_("left", CubeListBuilder.m_171558_().m_171514_(16, 0)
                        .m_171488_(0.0F, -4.0F, -4.0F, 0.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(HALF, 0.0F, 0.0F));
        shell.m_171599_("top", CubeListBuilder.m_171558_().m_171514_(0, 36)
                        .m_171488_(-4.0F, 0.0F, -4.0F, 8.0F, 0.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -HALF, 0.0F));
        shell.m_171599_("bottom", CubeListBuilder.m_171558_().m_171514_(32, 36)
                        .m_171488_(-4.0F, 0.0F, -4.0F, 8.0F, 0.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, HALF, 0.0F));

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Every field this method touches is set on each call, so nothing carries over between frames
     * and the same inputs always give the same pose.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Both inputs are held to 0..1, so a value outside that range poses like its nearest end.
        float t = Mth.m_14036_(this.form, 0F, 1F);
        float b = Mth.m_14036_(this.burst, 0F, 1F);

        // As the form rises the core shrinks and, past CLOSE_START, the panels close in.
        float easeIn = t * t * (3.0F - 2.0F * t);
        // easeIn above is the smoothstep of form itself; close remaps form 0.3..1 to 0..1. With
        // form 0.65, close = 0.35 / 0.7 = 0.5 and easeOut = 0.25 * 2 = 0.5.
        float close = Mth.m_14036_((t - CLOSE_START) / (1F - CLOSE_START), 0F, 1F);
        float easeOut = close * close * (3.0F - 2.0F * close);

        // The burst: a swell over its first part, then the release that pops the core.
        float swell = 1F + SWELL * Mth.m_14036_(b / 0.3F, 0F, 1F);
        // The swell ramps over burst 0..0.3 and the release over 0.2..1, so they overlap between
        // 0.2 and 0.3; at burst 0.6, swell = 1.35 and release = 0.4 / 0.8 = 0.5.
        float release = Mth.m_14036_((b - 0.2F) / 0.8F, 0F, 1F);
        // With form 1 this is 0.9 at rest; at burst 0.6 it is 0.9 * 1.35 * 1.6 * 0.5 = 0.972, and
        // at burst 1 the (1 - release) factor makes it exactly 0.
        float coreScale = (BUBBLE - CORE * easeIn) * swell * (1F + POP * release)
                * (1F - release);
        this.core.f_233553_ = coreScale;
        this.core.f_233554_ = coreScale;
        this.core.f_233555_ = coreScale;
        // Yaw runs backward with age and against half the shell spin, while pitch runs forward
        // with age, so the core keeps turning even when spin is fixed.
        this.core.f_104204_ = -ageInTicks * 0.11F - this.spin * 0.5F;
        this.core.f_104203_ = ageInTicks * 0.07F;
        // Shown only while the scale is above 1.0E-3, so the fully popped core at burst 1 is
        // skipped instead of drawn at zero size.
        this.core.f_104207_ = coreScale > 1.0E-3F;

        // The panels keep the swell, stand apart while the shell is open, fly outward and
        // tilt on the release while shrinking away.
        float gap = (HALF * swell) * (1F + APART * (1F - easeOut)) + FLY * release * release;
        // Closed and unburst, gap equals HALF and matches the layer; fully open it is 7.6; at form
        // 1 and burst 0.6 it is 4 * 1.35 + 6 * 0.25 = 6.9. The panel scale is 0 at or below
        // CLOSE_START and again at full release, and 1.0125 in the burst 0.6 case.
        float shell = easeOut * swell * (1F - release * release);
        // Each opposite pair below gets rim with opposite signs, so the two tilt in mirror image,
        // reaching 1.1 radians at full release.
        float rim = TUMBLE * release;

        this.shell.f_104204_ = this.spin;
        this.shell.f_104207_ = shell > 1.0E-3F;
        // Each panel is scaled only on the two axes its flat box spans and moved only along the
        // axis it faces; its zero-thickness axis is left alone.
        this.front.f_104202_ = -gap;
        this.front.f_233553_ = shell;
        this.front.f_233554_ = shell;
        this.front.f_104203_ = rim;
        this.back.f_104202_ = gap;
        this.back.f_233553_ = shell;
        this.back.f_233554_ = shell;
        this.back.f_104203_ = -rim;
        this.right.f_104200_ = -gap;
        this.right.f_233554_ = shell;
        this.right.f_233555_ = shell;
        this.right.f_104205_ = rim;
        this.left.f_104200_ = gap;
        this.left.f_233554_ = shell;
        this.left.f_233555_ = shell;
        this.left.f_104205_ = -rim;
        this.top.f_104201_ = -gap;
        this.top.f_233553_ = shell;
        this.top.f_233555_ = shell;
        this.top.f_104205_ = rim;
        this.bottom.f_104201_ = gap;
        this.bottom.f_233553_ = shell;
        this.bottom.f_233555_ = shell;
        this.bottom.f_104205_ = -rim;
    }

    /**
     * Core is drawn before the shell with the same light, overlay and colour; the panels come
     * along as children of the shell.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        this.core.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.shell.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
