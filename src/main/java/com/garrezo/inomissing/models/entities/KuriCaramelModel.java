/*
 * Defines and draws a static two-part model whose cuboids are all built once in createBodyLayer on
 * a 128 by 128 texture. The constructor pulls the foot and body parts out of the baked root by the
 * names given there. setup changes nothing, and render draws foot, then body, with the caller's
 * light, overlay and colour. The only runtime state is the flag set through whole, which is stored
 * on body alone and stays until whole is called again.
 */
package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class KuriCaramelModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "kuri_caramel"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/kuri_caramel.png");

    /**
     * Lower part; whole never touches it.
     */
    private final ModelPart foot;
    /**
     * Upper part; its flag is the one that whole writes.
     */
    private final ModelPart body;

    /**
     * Both names must match those given in createBodyLayer for the lookups to find the parts.
     */
    public KuriCaramelModel(ModelPart root) {
        this.foot = root.m_171324_("foot");
        this.body = root.m_171324_("body");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Stacked from the ground up: a 20 by 16 base spans y 22 to 24, then narrower layers fill
        // y 18 to 22 and 13 to 18, and four small boxes stick out from the sides, front and back.
        // Each box has its own UV origin on the 128 by 128 sheet.
        partdefinition.m_171599_("foot", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-10.0F, 22.0F, -8.0F, 20.0F, 2.0F, 16.0F)
                        .m_171514_(0, 18).m_171481_(-9.0F, 18.0F, -6.0F, 18.0F, 4.0F, 12.0F)
                        .m_171514_(0, 34).m_171481_(-8.0F, 13.0F, -5.0F, 16.0F, 5.0F, 10.0F)
                        .m_171514_(64, 18).m_171481_(8.0F, 19.0F, -3.0F, 3.0F, 5.0F, 7.0F)
                        .m_171514_(64, 30).m_171481_(-11.0F, 20.0F, -5.0F, 3.0F, 4.0F, 6.0F)
                        .m_171514_(84, 18).m_171481_(-3.0F, 17.0F, -8.0F, 6.0F, 5.0F, 2.0F)
                        .m_171514_(84, 25).m_171481_(-4.0F, 18.0F, 6.0F, 5.0F, 4.0F, 2.0F),
                PartPose.f_171404_);
        // The lowest body box runs from y 6 to 13, so it meets the top of the foot at y 13 with no
        // gap. The stack narrows upward to y -11, and the thin 1-deep boxes at z -6.5 and 5.5
        // stand just proud of the 10- and 11-deep main boxes.
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 49).m_171481_(-9.0F, 6.0F, -5.0F, 18.0F, 7.0F, 10.0F)
                        .m_171514_(0, 66).m_171481_(-9.0F, -1.0F, -5.5F, 18.0F, 7.0F, 11.0F)
                        .m_171514_(0, 84).m_171481_(-7.0F, -3.0F, -5.0F, 14.0F, 2.0F, 10.0F)
                        .m_171514_(0, 96).m_171481_(-5.5F, -9.0F, -5.5F, 11.0F, 6.0F, 11.0F)
                        .m_171514_(48, 84).m_171481_(-4.0F, -11.0F, -4.0F, 8.0F, 2.0F, 8.0F)
                        .m_171514_(58, 49).m_171481_(-8.0F, 1.0F, -6.5F, 4.0F, 9.0F, 1.0F)
                        .m_171514_(68, 49).m_171481_(-2.0F, -1.0F, -6.5F, 3.0F, 6.0F, 1.0F)
                        .m_171514_(76, 49).m_171481_(3.0F, 0.0F, -6.5F, 4.0F, 11.0F, 1.0F)
                        .m_171514_(58, 61).m_171481_(-5.0F, 0.0F, 5.5F, 4.0F, 8.0F, 1.0F)
                        .m_171514_(68, 61).m_171481_(2.0F, 1.0F, 5.5F, 4.0F, 10.0F, 1.0F)
                        .m_171514_(86, 49).m_171481_(9.0F, 0.0F, -3.0F, 1.0F, 8.0F, 5.0F)
                        .m_171514_(98, 49).m_171481_(-10.0F, 1.0F, -1.0F, 1.0F, 10.0F, 4.0F)
                        .m_171514_(80, 84).m_171481_(-4.0F, -8.0F, -6.5F, 3.0F, 5.0F, 1.0F)
                        .m_171514_(88, 84).m_171481_(1.0F, -9.0F, -6.5F, 3.0F, 4.0F, 1.0F),
                PartPose.f_171404_);
        // Texture size 128 by 128, which must cover every UV origin plus box size used above.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Left empty, so both parts always keep the pose from createBodyLayer whatever entity or
     * motion values are passed in.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
    }

    /**
     * Writes the flag onto body only, so calling this with false leaves foot as it was; render
     * does not reset the flag, so it carries over to later frames.
     */
    public void whole(boolean visible) {
        this.body.f_104207_ = visible;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                               int packedOverlay, float red, float green, float blue, float alpha) {
        // Foot is drawn before body, and both use the same light, overlay and colour arguments.
        foot.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
