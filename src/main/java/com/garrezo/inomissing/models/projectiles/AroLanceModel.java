/*
 * Builds and animates a lance projectile on a 128 by 64 texture: a long shaft with a flat head
 * plate, a coil of one straight and one turned cube, and two tail chains of two fins each. The
 * constructor caches the shaft and all four fins by the names createBodyLayer gives them. m_6973_
 * swings the fins each frame around their built tilts, and m_7695_ draws the whole tree through
 * the shaft.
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

public class AroLanceModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "aro_lance"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/aro_lance.png");

    /** Distance from the origin to the tip of the head. */
    public static final float POINT = 34f;
    /** Z of the shaft's rear end. */
    public static final float BUTT = 8f;

    /** Resting tilt of the inner and outer tail fins. */
    private static final float REST_A = 0.5f;
    /**
     * REST_A and REST_B repeat the x tilts given to the fins in createBodyLayer, with signs
     * mirrored between the chains; m_6973_ overwrites those tilts every frame, so both places must
     * change together.
     */
    private static final float REST_B = 0.3f;

    private final ModelPart lance;
    private final ModelPart tailUp0, tailUp1, tailDown0, tailDown1;

    public AroLanceModel(ModelPart root) {
        lance = root.m_171324_("lance");
        tailUp0 = lance.m_171324_("tailUp0");
        tailUp1 = tailUp0.m_171324_("tailUp1");
        tailDown0 = lance.m_171324_("tailDown0");
        tailDown1 = tailDown0.m_171324_("tailDown1");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The shaft box runs from z -26 to 8, matching BUTT, and the head box spans -34 to -25,
        // putting its front at -POINT; changing either box means updating those constants.
        PartDefinition lance = root.m_171599_("lance", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-0.75f, -0.75f, -26f, 1.5f, 1.5f, 34f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // Flat head plate at the front of the shaft.
        lance.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(71, 0)
                        .m_171488_(-3.5f, -0.25f, -34f, 7f, 0.5f, 9f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // Coil around the shaft, with a second cube turned 45 degrees.
        PartDefinition coil = lance.m_171599_("coil", CubeListBuilder.m_171558_()
                        .m_171514_(103, 0)
                        .m_171488_(-1.5f, -1.5f, -6.5f, 3f, 3f, 3.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));
        // coilTurn is a child of coil, so it follows any pose coil is given; its box sits inside
        // coil's z range, -6.25 to -3.25 against -6.5 to -3.
        coil.m_171599_("coilTurn", CubeListBuilder.m_171558_()
                        .m_171514_(116, 0)
                        .m_171488_(-1.5f, -1.5f, -6.25f, 3f, 3f, 3f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));

        // Two tail chains of two linked fins each, one canted up and one canted down.
        float h = 4.25f, w = 2f, t = 0.5f;
        // Each fin's box starts at its pivot and extends h toward +z, so its tilt hinges it at its
        // front edge; only the inner fins grow by 0.03.
        PartDefinition tailUp0 = lance.m_171599_("tailUp0", CubeListBuilder.m_171558_()
                        .m_171514_(0, 36)
                        .m_171488_(-w / 2f, -t / 2f, 0f, w, t, h, new CubeDeformation(0.03f)),
                PartPose.m_171423_(0f, -1.5f, -4f, 0.5f, 0f, 0f));
        // The outer fin pivots 4 along an inner fin that is 4.25 long, so it joins 0.25 before the
        // inner fin's end and carries the inner fin's tilt on top of its own.
        tailUp0.m_171599_("tailUp1", CubeListBuilder.m_171558_()
                        .m_171514_(13, 36)
                        .m_171488_(-w / 2f, -t / 2f, 0f, w, t, h, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, 4f, -0.3f, 0f, 0f));

        PartDefinition tailDown0 = lance.m_171599_("tailDown0", CubeListBuilder.m_171558_()
                        .m_171514_(26, 36)
                        .m_171488_(-w / 2f, -t / 2f, 0f, w, t, h, new CubeDeformation(0.03f)),
                PartPose.m_171423_(0f, 1.5f, -5f, -0.5f, 0f, 0f));
        tailDown0.m_171599_("tailDown1", CubeListBuilder.m_171558_()
                        .m_171514_(39, 36)
                        .m_171488_(-w / 2f, -t / 2f, 0f, w, t, h, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 0f, 4f, 0.3f, 0f, 0f));

        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float f = ageInTicks * 0.35f;
        // The up chain swings around +0.5 and -0.3 and the down chain around the mirrored -0.5 and
        // +0.3; inner fins swing by 0.25, outer fins by 0.40, and phase offsets of 0, -1, +2 and
        // +1 keep the four fins out of step.
        tailUp0.f_104203_ = REST_A + 0.25f * Mth.m_14031_(f);
        tailUp1.f_104203_ = -REST_B + 0.40f * Mth.m_14031_(f - 1.0f);
        tailDown0.f_104203_ = -REST_A + 0.25f * Mth.m_14031_(f + 2.0f);
        tailDown1.f_104203_ = REST_B + 0.40f * Mth.m_14031_(f + 1.0f);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        lance.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
