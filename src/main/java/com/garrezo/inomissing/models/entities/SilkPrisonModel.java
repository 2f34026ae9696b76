/*
 * Builds and animates a four-petal mesh whose opening and size follow the public close field.
 * createBodyLayer defines every petal from one shared three-box shape, mirrored along X for two
 * petals and turned half a circle about Y for the back pair, all pivoting at the same point. The
 * constructor looks each petal up by name. m_6973_ turns close into a visibility flag, a scale and
 * a tilt written onto every petal, and m_7695_ draws the petals with whatever was last written, so
 * close must be set before m_6973_ runs to affect the next draw.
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

public class SilkPrisonModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "silk_prison"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/silk_prison.png");
    public static final float SCALE = 1.0F;

    /** 1.0 = flor totalmente cerrada; valores menores la abren y encogen los pétalos. */
    public float close = 1.0F;

    private final ModelPart petal0;
    private final ModelPart petal1;
    private final ModelPart petal2;
    private final ModelPart petal3;

    /**
     * The names looked up here must match the names registered in createBodyLayer.
     */
    public SilkPrisonModel(ModelPart root) {
        this.petal0 = root.m_171324_("petal0");
        this.petal1 = root.m_171324_("petal1");
        this.petal2 = root.m_171324_("petal2");
        this.petal3 = root.m_171324_("petal3");
    }

    public static LayerDefinition createBodyLayer() {
        final MeshDefinition meshdefinition = new MeshDefinition();
        final PartDefinition partdefinition = meshdefinition.m_171576_();

        // Three overlapping boxes on the positive-X side form one petal, pivoted at height 16 with
        // no rotation.
        partdefinition.m_171599_("petal0", CubeListBuilder.m_171558_()
                .m_171514_(0, 44).m_171488_(0.0F, -27.5F, 0.0F, 16.0F, 23.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(0.0F, -32.0F, 0.0F, 11.0F, 32.0F, 11.5F, new CubeDeformation(0.0F))
                .m_171514_(45, 0).m_171488_(0.0F, -27.0F, 0.0F, 11.5F, 22.0F, 16.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 16.0F, 0.0F));
        // Same boxes with their X ranges negated, so this petal mirrors petal0 across the pivot.
        partdefinition.m_171599_("petal1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 44).m_171480_().m_171488_(-16.0F, -27.5F, 0.0F, 16.0F, 23.0F, 11.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(0, 0).m_171480_().m_171488_(-11.0F, -32.0F, 0.0F, 11.0F, 32.0F, 11.5F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(45, 0).m_171480_().m_171488_(-11.5F, -27.0F, 0.0F, 11.5F, 22.0F, 16.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 16.0F, 0.0F));
        // Copy of petal0 turned by pi about Y, placing it on the opposite side of the pivot.
        partdefinition.m_171599_("petal2", CubeListBuilder.m_171558_()
                .m_171514_(0, 44).m_171488_(0.0F, -27.5F, 0.0F, 16.0F, 23.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(0.0F, -32.0F, 0.0F, 11.0F, 32.0F, 11.5F, new CubeDeformation(0.0F))
                .m_171514_(45, 0).m_171488_(0.0F, -27.0F, 0.0F, 11.5F, 22.0F, 16.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 16.0F, 0.0F, 0.0F, (float) Math.PI, 0.0F));
        // Copy of petal1 turned by pi about Y, completing the four petals around the pivot.
        partdefinition.m_171599_("petal3", CubeListBuilder.m_171558_()
                        .m_171514_(0, 44).m_171480_().m_171488_(-16.0F, -27.5F, 0.0F, 16.0F, 23.0F, 11.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(0, 0).m_171480_().m_171488_(-11.0F, -32.0F, 0.0F, 11.0F, 32.0F, 11.5F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(45, 0).m_171480_().m_171488_(-11.5F, -27.0F, 0.0F, 11.5F, 22.0F, 16.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 16.0F, 0.0F, 0.0F, (float) Math.PI, 0.0F));

        // The sheet size of 128 by 96 has to agree with the texture offsets chosen for the boxes
        // above.
        return LayerDefinition.m_171565_(meshdefinition, 128, 96);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // close is first limited to 0..1, so values outside that range behave like the nearest
        // end.
        final float c = Mth.m_14036_(this.close, 0.0F, 1.0F);

        // Los pétalos se abren entre 1.0 y 0.3 y se encogen entre 0.6 y 0.0.
        final float shrinkT = Mth.m_14036_(c / 0.6F, 0.0F, 1.0F);
        // shrinkT is smoothstepped and floored at 0.05, so petals never reach zero size; close 0.3
        // gives shrinkT 0.5 and scale 0.5, while close 0.6 or more gives scale 1.
        final float scale = Math.max(shrinkT * shrinkT * (3.0F - 2.0F * shrinkT), 0.05F);

        final float openT = Mth.m_14036_((c - 0.3F) / 0.7F, 0.0F, 1.0F);
        // Tilt is zero when fully closed and reaches 0.45 at close 0.3 or below; close 0.65 gives
        // openT 0.5, a smoothstep of 0.5 and offset 0.225.
        final float offset = 0.45F * (1.0F - openT * openT * (3.0F - 2.0F * openT));

        // Below 0.02 the petals are hidden outright, since the scale floor alone would still draw
        // them at 5 percent.
        final boolean visible = c > 0.02F;

        // Every petal takes -offset on f_104203_, while the sign on f_104205_ alternates: petal0
        // and petal3 use +offset, petal1 and petal2 use -offset, and f_104204_ restores the pi
        // turn of the back pair.
        this.petal0.f_104207_ = visible;
        this.petal0.f_233554_ = scale;
        this.petal0.f_104203_ = -offset;
        this.petal0.f_104204_ = 0.0F;
        this.petal0.f_104205_ = offset;

        this.petal1.f_104207_ = visible;
        this.petal1.f_233554_ = scale;
        this.petal1.f_104203_ = -offset;
        this.petal1.f_104204_ = 0.0F;
        this.petal1.f_104205_ = -offset;

        this.petal2.f_104207_ = visible;
        this.petal2.f_233554_ = scale;
        this.petal2.f_104203_ = -offset;
        this.petal2.f_104204_ = (float) Math.PI;
        this.petal2.f_104205_ = -offset;

        this.petal3.f_104207_ = visible;
        this.petal3.f_233554_ = scale;
        this.petal3.f_104203_ = -offset;
        this.petal3.f_104204_ = (float) Math.PI;
        this.petal3.f_104205_ = offset;
    }

    /**
     * Adds no transform of its own, so all placement comes from the part poses in createBodyLayer
     * and the values set in m_6973_.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        this.petal0.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.petal1.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.petal2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.petal3.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
