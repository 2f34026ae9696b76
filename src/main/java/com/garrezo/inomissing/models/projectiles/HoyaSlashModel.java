/*
 * Defines and draws a single "blade" part whose stacked boxes form a curved profile. It has a
 * normal pass whose alpha is scaled by fade, and a glow pass that uses a fixed light value and
 * turns fade into colour. m_6973_ recomputes a small z-axis rotation from ageInTicks on each call,
 * and that rotation stays on blade for whichever passes are drawn afterwards. Both render methods
 * read the public fade field, so a value set once applies to both passes.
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
 * Static "slash" model with a subtle idle sway.
 */
public class HoyaSlashModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "hoya_slash"), "main");

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/hoya_slash.png");

    /** Texture for the full-bright glow pass. */
    public static final ResourceLocation GLOW_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/hoya_slash_glow.png");

    /** Opacity multiplier, clamped to [0, 1] when rendering. */
    public float fade = 1.0F;

    private final ModelPart blade;

    public HoyaSlashModel(ModelPart root) {
        // "blade" is the only child createBodyLayer adds, so the root must come from that layer
        // definition.
        this.blade = root.m_171324_("blade");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Thirty-nine boxes share −0.5 and 1.0 as first and fourth values and stack without gaps
        // from y −24 to 24: single rows at the ends, 2-high rows around the middle, and a 4-high
        // centre row from −2 to 2. Rows mirror about y = 0, so −24..−23 and 23..24 share their
        // third and sixth values. From the ends to the centre, the third value moves from 6.4164
        // to −7.5836 while the sixth grows from 0.5 to 8.0, so the stack bows toward negative z.
        root.m_171599_(
                "blade",
                CubeListBuilder.m_171558_()
                        .m_171514_(120, 29).m_171488_(-0.5F, -24.0F, 6.4164F, 1.0F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(110, 29).m_171488_(-0.5F, -23.0F, 4.9164F, 1.0F, 1.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(96, 29).m_171488_(-0.5F, -22.0F, 3.4164F, 1.0F, 1.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(78, 29).m_171488_(-0.5F, -21.0F, 1.9164F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(58, 29).m_171488_(-0.5F, -20.0F, 0.9164F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(36, 29).m_171488_(-0.5F, -19.0F, -0.0836F, 1.0F, 1.0F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(114, 21).m_171488_(-0.5F, -18.0F, -1.0836F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 29).m_171488_(-0.5F, -17.0F, -1.5836F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(30, 21).m_171488_(-0.5F, -16.0F, -2.5836F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(44, 21).m_171488_(-0.5F, -15.0F, -3.0836F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(58, 21).m_171488_(-0.5F, -14.0F, -3.5836F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(98, 12).m_171488_(-0.5F, -13.0F, -4.0836F, 1.0F, 1.0F, 6.5F, new CubeDeformation(0.0F))
                        .m_171514_(113, 12).m_171488_(-0.5F, -12.0F, -4.5836F, 1.0F, 1.0F, 6.5F, new CubeDeformation(0.0F))
                        .m_171514_(34, 12).m_171488_(-0.5F, -11.0F, -5.0836F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(50, 12).m_171488_(-0.5F, -10.0F, -5.5836F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 12).m_171488_(-0.5F, -9.0F, -6.0836F, 1.0F, 1.0F, 7.5F, new CubeDeformation(0.0F))
                        .m_171514_(54, 0).m_171488_(-0.5F, -8.0F, -6.5836F, 1.0F, 2.0F, 7.5F, new CubeDeformation(0.0F))
                        .m_171514_(18, 0).m_171488_(-0.5F, -6.0F, -7.0836F, 1.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(71, 0).m_171488_(-0.5F, -4.0F, -7.0836F, 1.0F, 2.0F, 7.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-0.5F, -2.0F, -7.5836F, 1.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(88, 0).m_171488_(-0.5F, 2.0F, -7.0836F, 1.0F, 2.0F, 7.5F, new CubeDeformation(0.0F))
                        .m_171514_(36, 0).m_171488_(-0.5F, 4.0F, -7.0836F, 1.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(105, 0).m_171488_(-0.5F, 6.0F, -6.5836F, 1.0F, 2.0F, 7.5F, new CubeDeformation(0.0F))
                        .m_171514_(17, 12).m_171488_(-0.5F, 8.0F, -6.0836F, 1.0F, 1.0F, 7.5F, new CubeDeformation(0.0F))
                        .m_171514_(66, 12).m_171488_(-0.5F, 9.0F, -5.5836F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(82, 12).m_171488_(-0.5F, 10.0F, -5.0836F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 21).m_171488_(-0.5F, 11.0F, -4.5836F, 1.0F, 1.0F, 6.5F, new CubeDeformation(0.0F))
                        .m_171514_(15, 21).m_171488_(-0.5F, 12.0F, -4.0836F, 1.0F, 1.0F, 6.5F, new CubeDeformation(0.0F))
                        .m_171514_(72, 21).m_171488_(-0.5F, 13.0F, -3.5836F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(86, 21).m_171488_(-0.5F, 14.0F, -3.0836F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(100, 21).m_171488_(-0.5F, 15.0F, -2.5836F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 29).m_171488_(-0.5F, 16.0F, -1.5836F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(24, 29).m_171488_(-0.5F, 17.0F, -1.0836F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(47, 29).m_171488_(-0.5F, 18.0F, -0.0836F, 1.0F, 1.0F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(68, 29).m_171488_(-0.5F, 19.0F, 0.9164F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(87, 29).m_171488_(-0.5F, 20.0F, 1.9164F, 1.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(103, 29).m_171488_(-0.5F, 21.0F, 3.4164F, 1.0F, 1.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(115, 29).m_171488_(-0.5F, 22.0F, 4.9164F, 1.0F, 1.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(123, 29).m_171488_(-0.5F, 23.0F, 6.4164F, 1.0F, 1.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Texture offsets above reach up to (123, 29) inside this 128 by 64 sheet.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    /**
     * The angle is rebuilt from ageInTicks every call, not accumulated, so it depends only on the
     * current age: 0.90 sets how fast the input advances and 0.020 scales the result (ageInTicks
     * 10 gives an input of 9.0).
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Subtle idle sway around the z axis.
        blade.f_104205_ = Mth.m_14031_(ageInTicks * 0.90F) * 0.020F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Out-of-range fade values are pinned: fade 1.5 becomes 1.0 and leaves alpha unchanged,
        // fade −0.2 becomes 0.0 and hides the blade, and fade 0.5 with alpha 0.8 passes 0.4.
        float fadeFactor = Mth.m_14036_(fade, 0.0F, 1.0F);
        blade.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha * fadeFactor);
    }

    /**
     * Takes no light or colour from the caller and draws with whatever rotation m_6973_ last left
     * on blade.
     */
    public void renderGlow(PoseStack poseStack, VertexConsumer vertexConsumer, int packedOverlay) {
        float fadeFactor = Mth.m_14036_(fade, 0.0F, 1.0F);
        // Drawn at full brightness; the fade darkens the color instead of lowering alpha.
        blade.m_104306_(poseStack, vertexConsumer, 0x00F000F0, packedOverlay, fadeFactor, fadeFactor, fadeFactor, 1.0F);
    }
}
