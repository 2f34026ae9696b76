/*
 * Builds and animates a spiked ball from cubes. createBodyLayer defines one root part, "ball",
 * holding a three-cube core and six spike children. The constructor looks that part up by the same
 * name from the baked root, so both names must match. Each animation call sets the ball's angles
 * from ageInTicks, and rendering draws that one part. The spikes are children of it, so they turn
 * with it without keeping any state of their own.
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
import net.minecraft.world.entity.Entity;

public class HiraIronBallModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "hira_iron_ball"), "main");
    /**
     * The only part kept. Rendering it also draws the six spike children attached under it.
     */
    private final ModelPart ball;

    public HiraIronBallModel(ModelPart root) {
        this.ball = root.m_171324_("ball");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Three crossing cubes, each 8 units long on one axis and 5.2 on the other two, all
        // centred on the origin. Together they give a rounded core reaching 4 units out along
        // every axis and only 2.6 units on the diagonals.
        PartDefinition ball = partdefinition.m_171599_("ball", CubeListBuilder.m_171558_()
                .m_171514_(0, 14)
                .m_171488_(-4.0f, -2.6f, -2.6f, 8.0f, 5.2f, 5.2f, new CubeDeformation(0.0f))
                .m_171514_(27, 0)
                .m_171488_(-2.6f, -4.0f, -2.6f, 5.2f, 8.0f, 5.2f, new CubeDeformation(0.0f))
                .m_171514_(0, 0)
                .m_171488_(-2.6f, -2.6f, -4.0f, 5.2f, 5.2f, 8.0f, new CubeDeformation(0.0f))
                , PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Each spike is three tapering cubes stacked outward along negative z: 2.6, 1.6, then 0.7
        // wide, ending at -7.5. Each base starts at -5.3 and its 1.6 depth reaches -3.7, so it
        // sinks 0.3 into the core's face at -4. Each next cube overlaps the one below by 0.1,
        // which leaves no gaps.
        ball.m_171599_("spike0", CubeListBuilder.m_171558_()
                .m_171514_(27, 14)
                .m_171488_(-1.3f, -1.3f, -5.3f, 2.6f, 2.6f, 1.6f, new CubeDeformation(0.0f))
                .m_171514_(18, 25)
                .m_171488_(-0.8f, -0.8f, -6.5f, 1.6f, 1.6f, 1.3f, new CubeDeformation(0.0f))
                .m_171514_(54, 25)
                .m_171488_(-0.35f, -0.35f, -7.5f, 0.7f, 0.7f, 1.1f, new CubeDeformation(0.0f))
                , PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, -1.5708f, 0.0f));

        // The six spikes differ only in their texture regions and in poses of quarter or half
        // turns (1.5708 and 3.1416 are pi/2 and pi). These point them along +x, -x, +y, -y, +z and
        // the unrotated -z.
        ball.m_171599_("spike1", CubeListBuilder.m_171558_()
                .m_171514_(36, 14)
                .m_171488_(-1.3f, -1.3f, -5.3f, 2.6f, 2.6f, 1.6f, new CubeDeformation(0.0f))
                .m_171514_(24, 25)
                .m_171488_(-0.8f, -0.8f, -6.5f, 1.6f, 1.6f, 1.3f, new CubeDeformation(0.0f))
                .m_171514_(58, 25)
                .m_171488_(-0.35f, -0.35f, -7.5f, 0.7f, 0.7f, 1.1f, new CubeDeformation(0.0f))
                , PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        ball.m_171599_("spike2", CubeListBuilder.m_171558_()
                .m_171514_(45, 14)
                .m_171488_(-1.3f, -1.3f, -5.3f, 2.6f, 2.6f, 1.6f, new CubeDeformation(0.0f))
                .m_171514_(30, 25)
                .m_171488_(-0.8f, -0.8f, -6.5f, 1.6f, 1.6f, 1.3f, new CubeDeformation(0.0f))
                .m_171514_(0, 30)
                .m_171488_(-0.35f, -0.35f, -7.5f, 0.7f, 0.7f, 1.1f, new CubeDeformation(0.0f))
                , PartPose.m_171423_(0.0f, 0.0f, 0.0f, 1.5708f, -3.1416f, 0.0f));

        ball.m_171599_("spike3", CubeListBuilder.m_171558_()
                .m_171514_(54, 14)
                .m_171488_(-1.3f, -1.3f, -5.3f, 2.6f, 2.6f, 1.6f, new CubeDeformation(0.0f))
                .m_171514_(36, 25)
                .m_171488_(-0.8f, -0.8f, -6.5f, 1.6f, 1.6f, 1.3f, new CubeDeformation(0.0f))
                .m_171514_(4, 30)
                .m_171488_(-0.35f, -0.35f, -7.5f, 0.7f, 0.7f, 1.1f, new CubeDeformation(0.0f))
                , PartPose.m_171423_(0.0f, 0.0f, 0.0f, -1.5708f, -3.1416f, 0.0f));

        ball.m_171599_("spike4", CubeListBuilder.m_171558_()
                .m_171514_(0, 25)
                .m_171488_(-1.3f, -1.3f, -5.3f, 2.6f, 2.6f, 1.6f, new CubeDeformation(0.0f))
                .m_171514_(42, 25)
                .m_171488_(-0.8f, -0.8f, -6.5f, 1.6f, 1.6f, 1.3f, new CubeDeformation(0.0f))
                .m_171514_(8, 30)
                .m_171488_(-0.35f, -0.35f, -7.5f, 0.7f, 0.7f, 1.1f, new CubeDeformation(0.0f))
                , PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, -3.1416f, 0.0f));

        ball.m_171599_("spike5", CubeListBuilder.m_171558_()
                .m_171514_(9, 25)
                .m_171488_(-1.3f, -1.3f, -5.3f, 2.6f, 2.6f, 1.6f, new CubeDeformation(0.0f))
                .m_171514_(48, 25)
                .m_171488_(-0.8f, -0.8f, -6.5f, 1.6f, 1.6f, 1.3f, new CubeDeformation(0.0f))
                .m_171514_(12, 30)
                .m_171488_(-0.35f, -0.35f, -7.5f, 0.7f, 0.7f, 1.1f, new CubeDeformation(0.0f))
                , PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Every texture offset above must fit inside this 64 by 64 size.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Both angles grow with ageInTicks at different rates, so after 10 ticks they read 1.3 and
        // 0.7 radians. Because the rates differ, the tumble does not settle into a turn about one
        // fixed axis.
        this.ball.f_104203_ = ageInTicks * 0.13f;
        this.ball.f_104204_ = ageInTicks * 0.07f;
        // Reset on every call, so this angle always stays at zero.
        this.ball.f_104205_ = 0.0f;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Colour and alpha pass through unchanged to the whole part tree.
        ball.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
