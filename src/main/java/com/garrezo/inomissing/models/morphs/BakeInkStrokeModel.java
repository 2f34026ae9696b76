/*
 * Draws a flat ink-stroke decal on a humanoid skeleton whose standard parts carry no cubes, so the
 * stroke under the body part is the only geometry. createBodyLayer builds the mesh on a 128x128
 * texture, and the constructor fetches the stroke. m_6973_ shrinks the stroke according to the
 * public age value, and m_7695_ runs that step itself before drawing, so the current age shows
 * even when no animation call comes first.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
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
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Brush stroke: a thin horizontal plane built from irregular strips
 * and a few small blots, hanging from the body part at Y=24. It
 * shrinks away as {@code age} rises; only the body part is rendered.
 */
public class BakeInkStrokeModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "bake_ink"), "main");
    /**
     * Child of the body part, and the only part whose state m_6973_ changes.
     */
    private final ModelPart stroke;
    /** Cosmetic age in [0,1]: 0 = full size, 1 = shrunk away. */
    public float age = 0.0F;

    public BakeInkStrokeModel(ModelPart root) {
        super(root);
        // The name must match the child added under body in createBodyLayer.
        this.stroke = this.f_102810_.m_171324_("stroke");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the humanoid mesh, then redefines head, body, arms and legs with no cubes,
        // keeping a humanoid part layout while drawing nothing but the stroke.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Eight strips, each 2 deep, tile Z from -8 to 8 with irregular widths, and four small
        // blots sit near the edges. Each strip rises from Y 0 with a thickness stepping up 0.011,
        // from 0.3 to 0.377, so no two top faces coincide. The Y 24 pivot sets the stroke at
        // humanoid foot level.
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F)).m_171599_("stroke", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171488_(-3.5F, -0.3F, -8.0F, 7.0F, 0.3F, 2.0F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-4.2033F, -0.311F, -6.0F, 8.4066F, 0.311F, 2.0F, new CubeDeformation(0.0F)).m_171514_(90, 0).m_171488_(-2.6564F, -0.322F, -4.0F, 5.3128F, 0.322F, 2.0F, new CubeDeformation(0.0F)).m_171514_(0, 3).m_171488_(-1.7147F, -0.333F, -2.0F, 3.4295F, 0.333F, 2.0F, new CubeDeformation(0.0F)).m_171514_(58, 0).m_171488_(-2.9963F, -0.344F, 0.0F, 5.9926F, 0.344F, 2.0F, new CubeDeformation(0.0F)).m_171514_(21, 0).m_171488_(-3.6132F, -0.355F, 2.0F, 7.2265F, 0.355F, 2.0F, new CubeDeformation(0.0F)).m_171514_(105, 0).m_171488_(-2.6875F, -0.366F, 4.0F, 5.3749F, 0.366F, 2.0F, new CubeDeformation(0.0F)).m_171514_(74, 0).m_171488_(-2.9436F, -0.377F, 6.0F, 5.8872F, 0.377F, 2.0F, new CubeDeformation(0.0F)).m_171514_(11, 3).m_171488_(3.2F, -0.2F, -5.7F, 1.4F, 0.188F, 1.4F, new CubeDeformation(0.0F)).m_171514_(17, 3).m_171488_(-4.9F, -0.213F, 0.4F, 1.2F, 0.189F, 1.2F, new CubeDeformation(0.0F)).m_171514_(22, 3).m_171488_(3.6F, -0.226F, 4.0F, 1.0F, 0.19F, 1.0F, new CubeDeformation(0.0F)).m_171514_(26, 3).m_171488_(-4.15F, -0.239F, -6.95F, 0.9F, 0.191F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // Texture offsets reach (105,0), so the texture needs a 128-wide sheet.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Here alpha is a size factor, not transparency. Age 0.25 gives 0.75, age -0.2 clamps to
        // full size, and age 1.5 clamps to 0.
        float alpha = 1.0F - Mth.m_14036_(this.age, 0.0F, 1.0F);
        // Both scale factors get the same value, so the stroke shrinks evenly in both directions.
        this.stroke.f_233553_ = alpha;
        this.stroke.f_233554_ = alpha;
    }

    @Override
    public void m_7695_(PoseStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Passes a null entity and zeros because the setup reads only age. This keeps the shrink
        // current even when rendering happens without a prior setup call.
        this.m_6973_(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // Only the body part is drawn, with the stroke as its sole geometry; the head and limb
        // parts are never rendered.
        this.f_102810_.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
