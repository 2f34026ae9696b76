/*
 * Defines a tumbling shell as an entity model: createBodyLayer builds one part from three crossed
 * boxes, the constructor fetches that part by name, the animation hook turns it by a fixed rate
 * per tick, and the render method draws it with the caller's light, overlay and colour.
 */
package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * A spinning shell projectile: three crossed boxes tumbling end over end.
 */
public class TsutsuShellModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "tsutsu_shell"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/tsutsu_shell.png");

    public static final float GRAND_SCALE = 3.0F;

    /** End-over-end tumble, radians per tick. */
    private static final float SPIN = 0.35F;

    /**
     * All three boxes live in this one part, so a single rotation turns them together.
     */
    private final ModelPart ball;

    public TsutsuShellModel(ModelPart root) {
        this.ball = root.m_171324_("ball");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();

        // Three mutually perpendicular boxes so the spin reads as rotation at any angle.
        mesh.m_171576_().m_171599_("ball",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 20).m_171481_(-3.0F, -2.0F, -2.0F, 6.0F, 4.0F, 4.0F)
                        .m_171514_(0, 10).m_171481_(-2.0F, -3.0F, -2.0F, 4.0F, 6.0F, 4.0F)
                        .m_171514_(0, 0).m_171481_(-2.0F, -2.0F, -3.0F, 4.0F, 4.0F, 6.0F),
                PartPose.f_171404_);

        // The sheet fits each box's unwrap: the 6x4x4 box needs 2*(6+4)=20 by 4+4=8 pixels from
        // row 20, the 4x6x4 box 16 by 10 from row 10, and the 4x4x6 box 20 by 10 from row 0, so
        // none overlap.
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // The angle grows without wrapping; at 0.35 rad per tick one full turn takes about 18
        // ticks.
        this.ball.f_104203_ = ageInTicks * SPIN;
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vc, int light, int overlay,
                        float r, float g, float b, float a) {
        this.ball.m_104306_(stack, vc, light, overlay, r, g, b, a);
    }
}
