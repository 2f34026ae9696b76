/*
 * Describes a thorny vine as two independent roots, a small barbed hook and one stem segment, both
 * at the origin. The constructor keeps only those two roots, because the barb and thorn planes are
 * attached as their children. m_7695_ draws both roots with the same stack, and m_6973_ leaves
 * them untouched. Any placement of the segment relative to the hook must therefore come from the
 * public hook and segment parts or from the supplied stack.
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
import net.minecraft.world.entity.Entity;

public class IbaVineModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "iba_vine"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/iba_vine.png");

    public final ModelPart hook;
    public final ModelPart segment;

    public IbaVineModel(ModelPart parts) {
        this.hook = parts.m_171324_("hook");
        this.segment = parts.m_171324_("segment");
    }

    /**
     * The hook's cube spans z -3 to 0 and its barb planes span z -10 to 0, while the segment runs
     * from z 0 to 16. Drawn without any transform, the two therefore meet at z 0. Each thorn pair
     * is rolled 0.7854 radians about z, turning the plus-shaped planes into an X. The 0 by 6 by 16
     * thorn plane at u 0 spans 2*(16+0)=32 pixels, well inside the 128-wide sheet.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.m_171576_();
        PartDefinition hook = root.m_171599_("hook", CubeListBuilder.m_171558_().m_171514_(84, 22).m_171488_(-1.5f, -1.5f, -3, 3, 3, 3, new CubeDeformation(0)), PartPose.m_171419_(0, 0, 0));
        hook.m_171599_("hookBarbs", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(0, -5, -10, 0, 10, 10, new CubeDeformation(0)).m_171514_(44, 22).m_171488_(-5, 0, -10, 10, 0, 10, new CubeDeformation(0)), PartPose.m_171423_(0, 0, 0, 0, 0, 0.7854f));
        PartDefinition segment = root.m_171599_("segment", CubeListBuilder.m_171558_().m_171514_(52, 0).m_171488_(-1, -1, 0, 2, 2, 16, new CubeDeformation(0)), PartPose.m_171419_(0, 0, 0));
        segment.m_171599_("segmentThorns", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0, -3, 0, 0, 6, 16, new CubeDeformation(0)).m_171514_(0, 22).m_171488_(-3, 0, 0, 6, 0, 16, new CubeDeformation(0)), PartPose.m_171423_(0, 0, 0, 0, 0, 0.7854f));
        return LayerDefinition.m_171565_(meshDefinition, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Do nothing
    }

    /**
     * The hook is drawn first, then the segment, and neither has an offset or rotation beyond the
     * origin.
     */
    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.hook.m_104306_(pPoseStack, pBuffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.segment.m_104306_(pPoseStack, pBuffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
