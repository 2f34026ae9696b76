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

// Kuri ball projectile. The root "ball" part holds the body plus a small tip on top.
// Three successively smaller trail segments chain off the ball, each offset 3 units
// further along local +Z from its parent.
//
// The ball rolls about its local Z axis via `spin`. Each trail segment bobs on a
// staggered phase so the chain looks lively rather than rigid.
public class KuriBallModel<T extends Entity> extends EntityModel<T> {
    /**
     * The layer name must match the one this layer definition is registered under, or the renderer
     * cannot find the baked root.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "kuri_ball"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/kuri_ball.png");

    // Rotation about the local Z axis. Set externally.
    public float spin;
    // Trail length factor, clamped to 0..1 and mapped to a 0.6..2.0 Z scale of the first
    // trail segment.
    public float stretch = 0.5F;

    /**
     * Parts are looked up by the same names used in createBodyLayer; a renamed part fails at
     * construction, not at render time.
     */
    private final ModelPart ball;
    private final ModelPart tip;
    private final ModelPart trail0;
    private final ModelPart trail1;
    private final ModelPart trail2;

    public KuriBallModel(ModelPart root) {
        this.ball = root.m_171324_("ball");
        this.tip = this.ball.m_171324_("tip");
        this.trail0 = this.ball.m_171324_("trail0");
        // Each trail segment is fetched from its parent, not from the root, because
        // createBodyLayer nests them as ball > trail0 > trail1 > trail2.
        this.trail1 = this.trail0.m_171324_("trail1");
        this.trail2 = this.trail1.m_171324_("trail2");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The ball is built from overlapping boxes. The later ones carry small growth values
        // (0.01, 0.02) so coincident faces do not flicker against each other.
        PartDefinition ball = root.m_171599_("ball",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 0).m_171488_(-4.0F, -2.5F, -3.0F, 8.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-2.5F, -4.0F, -2.5F, 5.0F, 8.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(32, 22).m_171488_(-3.0F, -2.0F, -4.0F, 6.0F, 4.0F, 1.0F, new CubeDeformation(0.01F))
                        .m_171514_(24, 22).m_171488_(-2.0F, -3.0F, -3.5F, 4.0F, 6.0F, 0.0F, new CubeDeformation(0.01F))
                        .m_171514_(13, 13).m_171488_(-4.5F, -1.5F, -2.5F, 9.0F, 3.0F, 5.0F, new CubeDeformation(0.02F))
                        .m_171514_(20,  0).m_171488_(-1.5F, -4.5F, -2.0F, 3.0F, 9.0F, 4.0F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The tip sits on top of the ball at y = -4 with a resting pitch of -0.3491 rad. setupAnim
        // overwrites this every frame, centring it on -0.35.
        ball.m_171599_("tip",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 29).m_171488_(-1.5F, -1.0F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(10, 29).m_171488_(-1.0F, -1.5F, -0.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(16, 29).m_171488_(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.0F, 0.0F, -0.3491F, 0.0F, 0.0F));

        // Each trail segment starts 3 units along +Z from its parent. Growth rises by 0.01 per
        // segment (0.01, 0.02, 0.03) so the overlapping ends separate.
        PartDefinition trail0 = ball.m_171599_("trail0",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 13).m_171488_(-3.0F, -2.0F, -0.5F, 6.0F, 4.0F, 3.5F, new CubeDeformation(0.01F))
                        .m_171514_(0, 13).m_171488_(-2.0F, -3.0F, 0.0F, 4.0F, 6.0F, 2.5F, new CubeDeformation(0.01F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.0F));

        PartDefinition trail1 = trail0.m_171599_("trail1",
                CubeListBuilder.m_171558_()
                        .m_171514_(9, 22).m_171488_(-2.0F, -1.0F, -0.5F, 4.0F, 2.0F, 3.5F, new CubeDeformation(0.02F))
                        .m_171514_(0, 22).m_171488_(-1.0F, -2.0F, 0.0F, 2.0F, 4.0F, 2.5F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.0F));

        trail1.m_171599_("trail2",
                CubeListBuilder.m_171558_()
                        .m_171514_(46, 22).m_171488_(-1.0F, -0.5F, -0.5F, 2.0F, 1.0F, 3.5F, new CubeDeformation(0.03F))
                        .m_171514_(57, 22).m_171488_(-0.5F, -1.0F, 0.0F, 1.0F, 2.0F, 2.5F, new CubeDeformation(0.03F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.0F));

        // Every texture offset used above must fit inside this 64x64 sheet.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * This runs every frame and overwrites all animated values, so fields set between frames only
     * matter through spin and stretch.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // stretch=0.5 → 0.6 + 0.7 = 1.3×
        float trailExtend = 0.6F + 1.4F * Mth.m_14036_(this.stretch, 0.0F, 1.0F);

        // Rotating the root ball carries the tip and the whole trail chain with it.
        this.ball.f_104205_ = this.spin;

        // Only the first trail segment is stretched along Z; the others inherit it.
        this.trail0.f_233555_ = trailExtend;
        // Both are reset to 1 every frame so that any other scale change cannot persist; only
        // trail0 carries the stretch. For example, stretch 0 gives 0.6 and stretch 1 gives 2.0.
        this.trail1.f_233555_ = 1.0F;
        this.trail2.f_233555_ = 1.0F;

        // All three segments share a rate of 0.6 rad per tick. Each later segment lags by 0.9 rad
        // and swings wider (0.12, 0.18, 0.24), so the wave runs toward the tail and grows at the
        // end. Because pitch is inherited, the tail's total bend adds up along the chain.
        this.trail0.f_104203_ = Mth.m_14031_(ageInTicks * 0.6F) * 0.12F;
        this.trail1.f_104203_ = Mth.m_14031_(ageInTicks * 0.6F - 0.9F) * 0.18F;
        this.trail2.f_104203_ = Mth.m_14031_(ageInTicks * 0.6F - 1.8F) * 0.24F;

        // Tip flutters on its own clock — independent of ball spin and trail wave.
        this.tip.f_104203_ = -0.35F + Mth.m_14031_(ageInTicks * 0.5F) * 0.08F;
    }

    @Override
    public void m_7695_(PoseStack ps, VertexConsumer buf, int light, int overlay, float r, float g, float b, float a) {
        // Only the root is rendered; the tip and trail segments are drawn through the part
        // hierarchy.
        this.ball.m_104306_(ps, buf, light, overlay, r, g, b, a);
    }
}
