/*
 * Builds and animates a small mud-ball model: a lumpy ball with a three-link tail, each link
 * parented to the one before, and a drip hanging below, on a 64x64 texture. The constructor walks
 * the same parent chain by name to fetch the parts. m_6973_ moves drop0, drop1 and the drip from
 * ageInTicks alone, and m_7695_ draws the whole tree through the ball.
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
 * Mud ball projectile: a lumpy ball with a chain of three drops trailing
 * behind it and one drip hanging underneath.
 * <p>
 * All movement here is age-driven animation.
 */
public class NumaMudBallModel<T extends Entity> extends EntityModel<T> {

    /**
     * Registering createBodyLayer and baking the root for the constructor must both use this same
     * location.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "numa_mud_ball"), "main");

    /**
     * The only part drawn directly; every other part is its descendant.
     */
    private final ModelPart ball;
    /**
     * drop0 holds drop1, which holds drop2, so a rotation on drop0 swings the whole tail and
     * drop1's rotation carries drop2.
     */
    private final ModelPart drop0;
    private final ModelPart drop1;
    private final ModelPart drop2;
    private final ModelPart hang;

    /**
     * Lookups follow the chain ball, drop0, drop1, drop2, so moving a drop to a different parent
     * in createBodyLayer needs the matching change here.
     */
    public NumaMudBallModel(ModelPart root) {
        this.ball = root.m_171324_("ball");
        this.drop0 = this.ball.m_171324_("drop0");
        this.drop1 = this.drop0.m_171324_("drop1");
        this.drop2 = this.drop1.m_171324_("drop2");
        this.hang = this.ball.m_171324_("hang");
    }

    /**
     * All sizes in 1/16th blocks.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        PartDefinition ball = root.m_171599_("ball",
                CubeListBuilder.m_171558_()
                        // three crossed boxes make the core, so it looks
                        // lumpy rather than like a plain cube
                        .m_171514_(32, 0).m_171488_(-2.6F, -1.7F, -1.7F, 5.2F, 3.4F, 3.4F, new CubeDeformation(0.0F))
                        .m_171514_(18, 0).m_171488_(-1.7F, -2.6F, -1.7F, 3.4F, 5.2F, 3.4F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-1.7F, -1.7F, -2.6F, 3.4F, 3.4F, 5.2F, new CubeDeformation(0.0F))
                        // small clods stuck to the surface
                        .m_171514_(9, 9).m_171488_(-2.3F, -2.2F, -1.9F, 1.6F, 1.8F, 2.2F, new CubeDeformation(0.0F))
                        .m_171514_(25, 9).m_171488_(1.1F, -0.2F, -2.1F, 1.7F, 2.2F, 1.8F, new CubeDeformation(0.0F))
                        .m_171514_(0, 9).m_171488_(-0.6F, 1.2F, 0.4F, 2.2F, 1.9F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(32, 9).m_171488_(-0.4F, -2.9F, 0.2F, 1.6F, 0.8F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // three drops trailing behind, each smaller and bent a little
        // less than the one before
        PartDefinition drop0 = ball.m_171599_("drop0",
                CubeListBuilder.m_171558_()
                        .m_171514_(50, 0).m_171488_(-1.1F, -1.0F, 0.0F, 2.2F, 2.0F, 2.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0F, 3.2F, -0.3142F, 0.0F, 0.0F));

        // Each link's pivot z equals the previous box's length (drop0 is 2.6 long, so drop1 starts
        // at z = 2.6), so the links join end to end. The tilts -0.3142, -0.2443 and -0.2094 add up
        // along the chain to about -0.768 at drop2.
        PartDefinition drop1 = drop0.m_171599_("drop1",
                CubeListBuilder.m_171558_()
                        .m_171514_(17, 9).m_171488_(-0.8F, -0.7F, 0.0F, 1.6F, 1.5F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.2F, 2.6F, -0.2443F, 0.0F, 0.0F));

        // drop2 is never touched in m_6973_; it only moves through drop1 and drop0 above it.
        drop1.m_171599_("drop2",
                CubeListBuilder.m_171558_()
                        .m_171514_(39, 9).m_171488_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.1F, 2.2F, -0.2094F, 0.0F, 0.0F));

        // a drip hanging under the ball
        ball.m_171599_("hang",
                CubeListBuilder.m_171558_()
                        .m_171514_(45, 9).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.4F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.6F, 2.9F, 1.0F));

        // The UV offsets above must fit in this 64x64 texture.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // One shared wave drives both drop0 and the drip, so the tail's sway and the drip's
        // stretch stay in step.
        float wave = Mth.m_14031_(ageInTicks * 0.9F);
        this.drop0.f_104204_ = wave * 0.12F;
        // This replaces drop1's layer tilt each frame; -0.24435 matches the -0.2443 set in
        // createBodyLayer, so the tail's rest shape is kept, plus a term scaled by 0.1.
        this.drop1.f_104203_ = -0.24435F + Mth.m_14089_(ageInTicks * 0.9F) * 0.1F;
        // Math.max keeps the factor at 1 or more: wave 1 gives 1.35, and any wave at or below 0
        // leaves it at 1.
        this.hang.f_233554_ = 1.0F + 0.35F * Math.max(0.0F, wave); // the drip stretches
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Drawing the ball also draws drop0, drop1, drop2 and hang, since they all hang below it.
        this.ball.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
