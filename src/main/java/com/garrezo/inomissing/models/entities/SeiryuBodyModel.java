/*
 * Builds one body segment of a model, a body part with a spine part nested inside it, and poses it
 * each frame from the public phase field, which the caller sets. The constructor finds the parts
 * by the names that createBodyLayer gives them, so those names must stay in step. m_6973_ uses the
 * whole part of phase to pick a size factor, and it uses the full value of phase to shift the
 * timing of the spine's sway. m_7695_ then draws the body together with its nested spine.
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

public class SeiryuBodyModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "seiryu_body"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/seiryu_dragon.png");

    public static final float LENGTH = 16.0f;
    /**
     * The caller writes this per segment before posing. Its whole part chooses the size step, and
     * its full value delays the sway, so neighbouring segments move out of step.
     */
    public float phase;

    private final ModelPart body;
    private final ModelPart spine;

    public SeiryuBodyModel(ModelPart root) {
        this.body = root.m_171324_("body");
        this.spine = this.body.m_171324_("spine");
    }

    /**
     * The part names "body" and "spine" must match the lookups in the constructor.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        PartDefinition bodyPart = root.m_171599_(
                "body",
                CubeListBuilder.m_171558_()
                        .m_171514_(93, 0)
                        .m_171488_(-10.0f, -10.0f, -12.5f, 20.0f, 20.0f, 25.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 24.0f, 0.0f)
        );
        bodyPart.m_171599_(
                "spine",
                CubeListBuilder.m_171558_()
                        .m_171514_(84, 180)
                        .m_171488_(-2.0f, -4.0f, -9.5f, 4.0f, 5.0f, 19.0f, new CubeDeformation(0.0f))
                        .m_171514_(125, 93)
                        .m_171488_(-0.5f, -9.5f, -9.5f, 1.0f, 6.5f, 19.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, -10.0f, 0.0f)
        );
        // The texture is 256 by 512. The UV origins set above, up to 125 and 180, must leave room
        // for their cubes inside it.
        return LayerDefinition.m_171565_(mesh, 256, 512);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.body.f_104201_ = 24.0f;

        // The cast truncates toward zero, so a phase of 4.7 gives segment 4. A negative phase
        // gives a negative segment, and Java's % keeps that sign: -1 % 3 is -1, which gives a
        // factor of 0.98, while segment 5 gives 5 % 3 = 2, which gives 1.04.
        int segment = (int) this.phase;

        // Every segment in a cycle of three is slightly thicker than the previous one
        this.body.f_233553_ = 1.0f + 0.02f * (segment % 3);
        // The second value copies the first, so both stay equal for every segment.
        this.body.f_233554_ = this.body.f_233553_;

        // Each whole step of phase adds 0.9 to the timing. For example, ageInTicks 10 and phase 2
        // give 1.0 + 1.8 = 2.8.
        float time = ageInTicks * 0.1f + this.phase * 0.9f;
        this.spine.f_104205_ = Mth.m_14031_(time) * 0.06f;
        // The second term runs at 0.7 times the rate with an offset of 1.0, so the two motions
        // never line up. Its amplitude is half of the first one's.
        this.spine.f_104203_ = Mth.m_14031_(time * 0.7f + 1.0f) * 0.03f;
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The spine is only drawn because it is nested under body.
        this.body.m_104306_(pose, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
