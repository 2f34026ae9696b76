/*
 * Builds and draws a two-part blade mesh. createBodyLayer defines a "segment" part made of eight
 * identical child boxes and a tapering five-box "tip" part. The constructor pulls those two parts
 * back out of a root built from that definition, and m_7695_ draws segment and then tip. No
 * animation is applied, so both parts keep the poses fixed in the layer definition.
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

public class HiraViperaBladeModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "hira_vipera_blade"), "main");

    /**
     * The eight seg children are spaced 2 apart in z, from −1 down to −15, and 8 × 2 = 16 matches
     * this value. TIP_LENGTH is half of it, 8, close to the tip's deepest start value of −8.05.
     */
    public static final float SEGMENT_LENGTH = 16.0f;
    public static final float TIP_LENGTH = SEGMENT_LENGTH / 2.0f;

    public final ModelPart segment;
    public final ModelPart tip;

    /**
     * The root must hold children named "segment" and "tip", as createBodyLayer adds them; both
     * are looked up once here and reused on every render.
     */
    public HiraViperaBladeModel(ModelPart root) {
        this.segment = root.m_171324_("segment");
        this.tip = root.m_171324_("tip");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The segment part itself gets no boxes and sits at the origin; all of its geometry lives
        // in the seg children below.
        PartDefinition seg =
                root.m_171599_("segment", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Every seg child repeats the same box arguments and texture offset (0, 0) and differs
        // only in its pose; pairs seg0/seg7, seg1/seg6, seg2/seg5 and seg3/seg4 negate x (0.0747
        // vs −0.0747) and keep equal fifth values, mirroring about z = −8.
        seg.m_171599_(
                "seg0",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, -0.25F, -1.15F, 3.0F, 0.5F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0747F, 0.0F, -1.0F, 0.0F, -0.1435F, 0.0F));

        seg.m_171599_(
                "seg1",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, -0.25F, -1.15F, 3.0F, 0.5F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.5133F, 0.0F, -3.0F, 0.0F, -0.2302F, 0.0F));

        seg.m_171599_(
                "seg2",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, -0.25F, -1.15F, 3.0F, 0.5F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.7682F, 0.0F, -5.0F, 0.0F, 0.0242F, 0.0F));

        seg.m_171599_(
                "seg3",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, -0.25F, -1.15F, 3.0F, 0.5F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.3753F, 0.0F, -7.0F, 0.0F, 0.3288F, 0.0F));

        seg.m_171599_(
                "seg4",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, -0.25F, -1.15F, 3.0F, 0.5F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.3753F, 0.0F, -9.0F, 0.0F, 0.3288F, 0.0F));

        seg.m_171599_(
                "seg5",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, -0.25F, -1.15F, 3.0F, 0.5F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.7682F, 0.0F, -11.0F, 0.0F, 0.0242F, 0.0F));

        seg.m_171599_(
                "seg6",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, -0.25F, -1.15F, 3.0F, 0.5F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.5133F, 0.0F, -13.0F, 0.0F, -0.2302F, 0.0F));

        seg.m_171599_(
                "seg7",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, -0.25F, -1.15F, 3.0F, 0.5F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0747F, 0.0F, -15.0F, 0.0F, -0.1435F, 0.0F));

        // The tip hangs directly off root, not off segment, and stacks five boxes whose third
        // value steps by −1.6 (−1.65 to −8.05) while the fourth shrinks 3.0, 2.5, 1.9, 1.3, 0.6,
        // each with its own texture offset.
        root.m_171599_(
                "tip",
                CubeListBuilder.m_171558_()
                        .m_171514_(11, 0).m_171488_(-1.5F, -0.25F, -1.65F, 3.0F, 0.5F, 1.7F, new CubeDeformation(0.0F))
                        .m_171514_(21, 0).m_171488_(-1.25F, -0.25F, -3.25F, 2.5F, 0.5F, 1.7F, new CubeDeformation(0.0F))
                        .m_171514_(0, 3).m_171488_(-0.95F, -0.25F, -4.85F, 1.9F, 0.5F, 1.7F, new CubeDeformation(0.0F))
                        .m_171514_(8, 3).m_171488_(-0.65F, -0.25F, -6.45F, 1.3F, 0.5F, 1.7F, new CubeDeformation(0.0F))
                        .m_171514_(14, 3).m_171488_(-0.3F, -0.25F, -8.05F, 0.6F, 0.5F, 1.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    /**
     * Left empty, so entity state and ageInTicks never change this model's poses.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Both parts were placed at 0, 0, 0 and nothing here moves the pose stack between the two
        // calls; light, overlay and colour are passed unchanged to each.
        segment.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        tip.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
