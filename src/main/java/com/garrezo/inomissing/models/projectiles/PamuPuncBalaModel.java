/*
 * Builds and animates a small lumpy body made of stacked cross-shaped slabs with two bumps on it.
 * createBodyLayer lays out a three-level tree: the solid part "bala", an empty child "balaBody"
 * under it, and the bumps "blister0" and "blister1" under that. The constructor fetches those same
 * parts by name from the baked root. m_6973_ then rewrites their fields from ageInTicks on every
 * call. m_7695_ starts drawing at "bala" only.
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
 * Пятнистый мешочек.
 * Мешок пульсирует, бугры на нём раздуваются и сдуваются, как будто в них что-то растёт.
 */
public class PamuPuncBalaModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "pamu_punc_bala"), "main");

    private final ModelPart bala;
    private final ModelPart balaBody;
    private final ModelPart blister0;
    private final ModelPart blister1;

    /**
     * Each lookup string has to match a name given in createBodyLayer. The two blisters are
     * fetched from balaBody, not from root, because that is where they are defined.
     */
    public PamuPuncBalaModel(ModelPart root) {
        this.bala = root.m_171324_("bala");
        this.balaBody = bala.m_171324_("balaBody");
        this.blister0 = balaBody.m_171324_("blister0");
        this.blister1 = balaBody.m_171324_("blister1");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The cubes come in pairs that share a z start and depth but swap their x and y extents,
        // giving a plus-shaped cross section. Each cube is centred on its offsets, so -3.2 is half
        // of 6.4. The short side is 0.58 of the long one, for example 6.4 * 0.58 = 3.712, except
        // in the last pair, where it is 1.0 against 1.6. The slabs run from z = -4.7 up to 3.4 +
        // 1.1 = 4.5 and are widest, at 8.0, in the slab starting at z = 0.2.
        PartDefinition bala = root.m_171599_("bala",
                CubeListBuilder.m_171558_()
                        .m_171514_(35, 18).m_171488_(-3.2F, -1.856F, 3.4F, 6.4F, 3.712F, 1.1F, new CubeDeformation(0.0F))
                        .m_171514_(49, 0).m_171488_(-1.856F, -3.2F, 3.4F, 3.712F, 6.4F, 1.1F, new CubeDeformation(0.0F))
                        .m_171514_(40, 11).m_171488_(-3.7F, -2.146F, 2.2F, 7.4F, 4.292F, 1.3F, new CubeDeformation(0.0F))
                        .m_171514_(26, 0).m_171488_(-2.146F, -3.7F, 2.2F, 4.292F, 7.4F, 1.3F, new CubeDeformation(0.0F))
                        .m_171514_(0, 11).m_171488_(-4.0F, -2.32F, 0.2F, 8.0F, 4.64F, 2.1F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-2.32F, -4.0F, 0.2F, 4.64F, 8.0F, 2.1F, new CubeDeformation(0.0F))
                        .m_171514_(21, 11).m_171488_(-3.8F, -2.204F, -1.2F, 7.6F, 4.408F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(14, 0).m_171488_(-2.204F, -3.8F, -1.2F, 4.408F, 7.6F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 18).m_171488_(-3.2F, -1.856F, -2.4F, 6.4F, 3.712F, 1.3F, new CubeDeformation(0.0F))
                        .m_171514_(38, 0).m_171488_(-1.856F, -3.2F, -2.4F, 3.712F, 6.4F, 1.3F, new CubeDeformation(0.0F))
                        .m_171514_(0, 24).m_171488_(-2.5F, -1.45F, -3.3F, 5.0F, 2.9F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(27, 18).m_171488_(-1.45F, -2.5F, -3.3F, 2.9F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(26, 24).m_171488_(-1.6F, -0.928F, -4.1F, 3.2F, 1.856F, 0.9F, new CubeDeformation(0.0F))
                        .m_171514_(50, 18).m_171488_(-0.928F, -1.6F, -4.1F, 1.856F, 3.2F, 0.9F, new CubeDeformation(0.0F))
                        .m_171514_(39, 24).m_171488_(-0.8F, -0.5F, -4.7F, 1.6F, 1.0F, 0.7F, new CubeDeformation(0.0F))
                        .m_171514_(35, 24).m_171488_(-0.5F, -0.8F, -4.7F, 1.0F, 1.6F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // пустой узел, к которому крепятся бугры
        PartDefinition balaBody = bala.m_171599_("balaBody", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // blister0 is two cubes placed at (-2.9, -1.8, 1.4). blister1 is one cube at (2.4, 2.2,
        // -1.9), so the signs of its x, y and z are all the opposite of blister0's.
        balaBody.m_171599_("blister0",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 18).m_171488_(-1.5F, -1.3F, -1.4F, 2.4F, 2.4F, 2.8F, new CubeDeformation(0.0F))
                        .m_171514_(20, 24).m_171488_(-1.9F, -0.9F, -1.0F, 0.6F, 1.6F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.9F, -1.8F, 1.4F));

        balaBody.m_171599_("blister1",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 24).m_171488_(-0.8F, -1.0F, -1.0F, 1.9F, 1.9F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(2.4F, 2.2F, -1.9F));

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The value from Mth.m_14031_ is multiplied by 0.05. A result of 1 gives 1.05 in the first
        // two fields and 1 + 0.05 * 0.6 = 1.03 in the third.
        float pulse = Mth.m_14031_(ageInTicks * 0.25F) * 0.05F;
        bala.f_233553_ = 1.0F + pulse;
        bala.f_233554_ = 1.0F + pulse;
        bala.f_233555_ = 1.0F + pulse * 0.6F;

        // These two values use different rates, 0.06 with amplitude 0.12 and 0.05 with amplitude
        // 0.08, so they drift out of step with each other. Both are also slower than the 0.25 used
        // for pulse.
        bala.f_104205_ = Mth.m_14031_(ageInTicks * 0.06F) * 0.12F;
        bala.f_104203_ = Mth.m_14089_(ageInTicks * 0.05F) * 0.08F;

        // This uses the same rate as pulse, 0.25, but is shifted by 1.6 and has the larger
        // amplitude of 0.12.
        float blister = Mth.m_14031_(ageInTicks * 0.25F + 1.6F) * 0.12F;
        blister0.f_233553_ = 1.0F + blister;
        blister0.f_233554_ = 1.0F + blister;
        blister0.f_233555_ = 1.0F + blister;
        // blister1 takes 1 - blister where blister0 takes 1 + blister, so the two always move in
        // opposite directions. At blister = 0.12, blister0 gets 1.12 in all three fields and
        // blister1 gets 0.88.
        blister1.f_233553_ = 1.0F - blister;
        blister1.f_233554_ = 1.0F - blister;
        blister1.f_233555_ = 1.0F - blister;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Only bala is passed the pose stack and colour arguments; balaBody and the blisters are
        // nested beneath it in the tree.
        bala.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
