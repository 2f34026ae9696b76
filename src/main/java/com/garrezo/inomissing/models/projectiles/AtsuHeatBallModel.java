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
 * Heat ball model for Atsu's projectile.
 * <p>
 * Hierarchy (all parts are children of {@code ball} so the whole attack can be
 * manipulated as one):
 * <pre>
 *   ball
 *     ├── shell      - mid cube, spinning
 *     ├── core       - inner core with an orthogonal cross, spinning the other way
 *     ├── halo       - outer glow that pulses its scale
 *     └── trail1
 *           ├── &lt;tail cube&gt;    - elongated flame streak, behind the ball
 *           └── trail2
 *                 └── &lt;trail cube&gt;  - secondary flame tongue, nested behind trail1
 * </pre>
 * <p>
 * {@link #stretch} is expected to be set externally (0 = stationary, 1 = max
 * trail). {@code trail1} is hidden when it is 0.
 */
public class AtsuHeatBallModel<T extends Entity> extends EntityModel<T> {

    /**
     * This location must match the one used when the layer is registered, or the model root cannot
     * be baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "atsu_heat_ball"), "main");

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/atsu_heat_ball.png");

    /**
     * Glow overlay texture.
     */
    public static final ResourceLocation GLOW_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/atsu_heat_ball_glow.png");

    /** Shell spin rate, rad/tick. */
    private static final float SHELL_SPEED = 0.22f;
    /** Core spin rate, rad/tick. */
    private static final float CORE_SPEED = 0.34f;
    /** Multiple of the spin phase applied, reversed, to the core. */
    private static final float CORE_RATIO = 1.5f;
    /** Core tumble rate around x, rad/tick. */
    private static final float CORE_TUMBLE = 0.13f;
    /** Amplitude of the halo pulse (fraction of scale). */
    private static final float PULSE = 0.06f;
    /** Tail sway amplitude, radians. */
    private static final float SWAY = 2.0f * 0.06f;

    /**
     * This part is the common parent, so a transform applied to it carries the core, shell, halo
     * and both trails together.
     */
    private final ModelPart ball;
    private final ModelPart core;
    private final ModelPart shell;
    private final ModelPart halo;
    private final ModelPart trail1;
    private final ModelPart trail2;

    /** Accumulated shell spin phase, set externally. */
    public float spin;
    /** 0 = stationary ball, 1 = max trail stretch. */
    public float stretch = 1f;

    public AtsuHeatBallModel(ModelPart root) {
        // Each child name here must equal the name given in createBodyLayer. "trail2" is looked up
        // under trail1, not under ball, because that is where it is defined.
        this.ball = root.m_171324_("ball");
        this.core = ball.m_171324_("core");
        this.shell = ball.m_171324_("shell");
        this.halo = ball.m_171324_("halo");
        this.trail1 = ball.m_171324_("trail1");
        this.trail2 = trail1.m_171324_("trail2");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.m_171576_();
        PartDefinition ball = root.m_171599_("ball", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Core plus an orthogonal cross
        ball.m_171599_("core", CubeListBuilder.m_171558_()
                .m_171514_(36, 49).m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 49).m_171488_(-2.25F, -1.25F, -1.0F, 4.5F, 2.5F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 41).m_171488_(-1.0F, -2.25F, -1.25F, 2.0F, 4.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(34, 41).m_171488_(-1.25F, -1.0F, -2.25F, 2.5F, 2.0F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Mid shell plus an orthogonal cross
        ball.m_171599_("shell", CubeListBuilder.m_171558_()
                .m_171514_(16, 29).m_171488_(-2.5F, -2.5F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-3.75F, -2.125F, -1.875F, 7.5F, 4.25F, 3.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 29).m_171488_(-1.875F, -3.75F, -2.125F, 3.75F, 7.5F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(30, 16).m_171488_(-2.125F, -1.875F, -3.75F, 4.25F, 3.75F, 7.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Soft outer glow shell, scaled as a whole to pulse
        ball.m_171599_("halo", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171488_(-4.5F, -3.25F, -3.0F, 9.0F, 6.5F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-3.0F, -4.5F, -3.25F, 6.0F, 9.0F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(25, 0).m_171488_(-3.25F, -3.0F, -4.5F, 6.5F, 6.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Trail1 streaks behind the ball along local +z
        PartDefinition trail1 = ball.m_171599_("trail1", CubeListBuilder.m_171558_()
                .m_171514_(0, 49).m_171488_(-2.375F, -0.375F, 0.0F, 4.75F, 0.75F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(36, 29).m_171488_(-0.25F, -2.375F, 0.25F, 0.5F, 4.75F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 2.5F));
        // The pivot at z 4 sits inside trail1's 5-deep streak, so trail2 overlaps the end of
        // trail1 instead of leaving a gap. It inherits trail1's scale, sway and visibility.
        trail1.m_171599_("trail2", CubeListBuilder.m_171558_()
                .m_171514_(20, 49).m_171488_(-1.5F, -0.25F, 0.0F, 3.0F, 0.5F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(23, 41).m_171488_(-0.375F, -1.5F, 0.25F, 0.75F, 3.0F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 4.0F));

        // The texture offsets above must fit this 64 x 64 sheet. The largest pairs, such as (48,
        // 49) and (36, 49), stay within it.
        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    /**
     * ageInTicks drives every motion here, so the animation keeps running even when spin and
     * stretch are not changed.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Continuous spins around z, core in the opposite direction
        shell.f_104205_ = spin + SHELL_SPEED * ageInTicks;
        // The core turns opposite to the shell and 1.5 times as far in spin phase. For example,
        // with spin 2 at tick 0, the shell is at 2 rad and the core at -3 rad.
        core.f_104205_ = -CORE_RATIO * spin - CORE_SPEED * ageInTicks;
        // This tumble is independent of spin and adds a second axis, so the core cross never lines
        // up with the shell for long.
        core.f_104203_ = CORE_TUMBLE * ageInTicks;

        // The halo scale swings between 0.94 and 1.06.
        float pulse = 1f + PULSE * Mth.m_14031_(ageInTicks * 0.9f);
        // All three axes get the same factor so the halo grows uniformly rather than stretching.
        halo.f_233553_ = pulse;
        halo.f_233554_ = pulse;
        halo.f_233555_ = pulse;

        // Trail length follows stretch; hidden entirely at zero
        float s = Mth.m_14036_(stretch, 0f, 1f);
        // Because of the clamp, a negative stretch also hides the trail, and a stretch above 1
        // shows it at full length.
        trail1.f_104207_ = s > 0f;
        // The scale is 0.25 near zero, 0.625 at 0.5 and 1 at 1. The 0.25 floor is never seen,
        // since stretch 0 hides the trail. trail2 scales along with it as a child.
        trail1.f_233555_ = 0.25f + 0.75f * s;
        // The sway amplitude is 0.12 rad, using a different frequency from the halo pulse so the
        // two do not beat in step.
        trail1.f_104204_ = SWAY * Mth.m_14031_(ageInTicks * 0.8f);
        // trail2's motion stacks on top of trail1's sway because it is nested under trail1.
        trail2.f_104203_ = 0.168F * Mth.m_14089_(ageInTicks * 0.7f);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Rendering only ball draws all the parts, since they are all its descendants.
        ball.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
