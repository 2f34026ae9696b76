/*
 * Builds and draws a flower attached under the humanoid body part: four stem segments chained from
 * the torso to a corolla with five petals and five sepals. createBodyLayer registers the part tree
 * on a 64x64 texture, and the constructor fetches the same parts by those names. m_6973_ applies
 * the humanoid pose and then turns the corolla by a time-driven angle built from spin and
 * spinSpeed, and m_7695_ draws only the body branch. renderCorolla reuses that branch with the
 * stems and sepals switched off, then restores their visibility before it returns.
 */
package com.garrezo.inomissing.models.morphs.partials;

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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class MoriFlowerModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * The root passed to the constructor must be baked from createBodyLayer under this key, or the
     * named lookups there will not find flower, corolla and the rest.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "mori_flower"), "main");

    /**
     * Base corolla angle in radians. Neither field is written in this class, so both stay 0 unless
     * set from outside, which leaves the corolla unturned.
     */
    public float spin = 0.0F;
    /**
     * Radians added per unit of the ticks argument. For example, spin 0.5 and spinSpeed 0.05 at
     * ticks 40 give 0.5 + 40 × 0.05 = 2.5.
     */
    public float spinSpeed = 0.0F;

    private final ModelPart flower;
    private final ModelPart stem0;
    private final ModelPart stem1;
    private final ModelPart stem2;
    private final ModelPart stem3;
    private final ModelPart corolla;
    private final ModelPart petal0;
    private final ModelPart sepal0;
    private final ModelPart petal1;
    private final ModelPart sepal1;
    private final ModelPart petal2;
    private final ModelPart sepal2;
    private final ModelPart petal3;
    private final ModelPart sepal3;
    private final ModelPart petal4;
    private final ModelPart sepal4;

    public MoriFlowerModel(ModelPart root) {
        super(root);

        // flower is looked up under f_102810_ because createBodyLayer adds it beneath "body".
        // Every lookup below follows that same parent-child tree, so renaming a part in
        // createBodyLayer means renaming it here too.
        this.flower = f_102810_.m_171324_("flower");
        this.stem0 = flower.m_171324_("stem0");
        this.stem1 = flower.m_171324_("stem1");
        this.stem2 = flower.m_171324_("stem2");
        this.stem3 = flower.m_171324_("stem3");
        this.corolla = flower.m_171324_("corolla");
        this.petal0 = corolla.m_171324_("petal0");
        this.sepal0 = corolla.m_171324_("sepal0");
        this.petal1 = corolla.m_171324_("petal1");
        this.sepal1 = corolla.m_171324_("sepal1");
        this.petal2 = corolla.m_171324_("petal2");
        this.sepal2 = corolla.m_171324_("sepal2");
        this.petal3 = corolla.m_171324_("petal3");
        this.sepal3 = corolla.m_171324_("sepal3");
        this.petal4 = corolla.m_171324_("petal4");
        this.sepal4 = corolla.m_171324_("sepal4");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh, then re-adds the standard parts with empty cube
        // lists, so only the flower tree carries geometry.
        MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partDefinition = meshDefinition.m_171576_();

        // Head, arms and legs are defined, with their usual pivots, so the humanoid base class
        // finds every part it looks up by name. m_7695_ never draws them.
        partDefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition partBody = partDefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition partFlower = partBody.m_171599_("flower", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Each stem is a thin box tilted about x. Pivots step from (0, 6, 1.25) to (0, 5, 7.5),
        // (0, 2.5, 11) and (0, -4, 12.25), and tilts of 1.7294, 2.1911, 2.9516 and -2.9866 radians
        // (about 99°, 126°, 169° and -171°) bend the chain round toward the corolla pivot at (0,
        // -13, 11).
        partFlower.m_171599_("stem0", CubeListBuilder.m_171558_().m_171514_(24, 14).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 7.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.0F, 1.25F, 1.7294F, -0.0F, 0.0F));
        partFlower.m_171599_("stem1", CubeListBuilder.m_171558_().m_171514_(24, 24).m_171488_(-1.0F, -0.8F, -1.0F, 2.0F, 5.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, 7.5F, 2.1911F, -0.0F, 0.0F));
        partFlower.m_171599_("stem2", CubeListBuilder.m_171558_().m_171514_(32, 14).m_171488_(-1.0F, -0.8F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.5F, 11.0F, 2.9516F, -0.0F, 0.0F));
        partFlower.m_171599_("stem3", CubeListBuilder.m_171558_().m_171514_(40, 14).m_171488_(-0.75F, -0.6F, -0.75F, 1.5F, 8.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -4.0F, 12.25F, -2.9866F, -0.0F, 0.0F));

        // The corolla hub is two crossed boxes, 7 by 5 and 5 by 7 across, sharing the same y
        // range. The second is inflated by 0.02 so their coincident top and bottom faces do not
        // lie in the same plane.
        PartDefinition partCorolla = partFlower.m_171599_("corolla", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-3.5F, -1.5F, -2.5F, 7.0F, 2.5F, 5.0F, new CubeDeformation(0.0F)).m_171514_(0, 14).m_171488_(-2.5F, -1.5F, -3.5F, 5.0F, 2.5F, 7.0F, new CubeDeformation(0.02F)), PartPose.m_171419_(0.0F, -13.0F, 11.0F));
        // All five petals reuse one 8 by 13.5 blade that starts at z 2.5, just past the hub edge,
        // and is tilted 0.1396 radians (8°). Their yaws step by 1.2566 (72°, a fifth of a turn) up
        // to 5.0265. Their y offsets step 0, -0.1 … -0.4, so overlapping blades sit 0.1 apart
        // instead of sharing a plane.
        partCorolla.m_171599_("petal0", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -0.25F, 2.5F, 8.0F, 0.5F, 13.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0F, 0.0F, 0.1396F, 0.0F, 0.0F));
        // Sepal yaws are 0.6283 + n × 1.2566, a 36° offset that puts each sepal midway between two
        // petals. Each sits 1.25 below the corolla pivot and tilts -0.4363 (-25°), opposite to the
        // petals.
        partCorolla.m_171599_("sepal0", CubeListBuilder.m_171558_().m_171514_(32, 24).m_171488_(-1.5F, -0.25F, 2.0F, 3.0F, 0.5F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.25F, 0.0F, -0.4363F, 0.6283F, 0.0F));
        partCorolla.m_171599_("petal1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -0.25F, 2.5F, 8.0F, 0.5F, 13.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.1F, 0.0F, 0.1396F, 1.2566F, 0.0F));
        partCorolla.m_171599_("sepal1", CubeListBuilder.m_171558_().m_171514_(32, 24).m_171488_(-1.5F, -0.25F, 2.0F, 3.0F, 0.5F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.25F, 0.0F, -0.4363F, 1.885F, 0.0F));
        partCorolla.m_171599_("petal2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -0.25F, 2.5F, 8.0F, 0.5F, 13.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.2F, 0.0F, 0.1396F, 2.5133F, 0.0F));
        partCorolla.m_171599_("sepal2", CubeListBuilder.m_171558_().m_171514_(32, 24).m_171488_(-1.5F, -0.25F, 2.0F, 3.0F, 0.5F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.25F, 0.0F, -0.4363F, 3.1416F, 0.0F));
        partCorolla.m_171599_("petal3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -0.25F, 2.5F, 8.0F, 0.5F, 13.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.3F, 0.0F, 0.1396F, 3.7699F, 0.0F));
        partCorolla.m_171599_("sepal3", CubeListBuilder.m_171558_().m_171514_(32, 24).m_171488_(-1.5F, -0.25F, 2.0F, 3.0F, 0.5F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.25F, 0.0F, -0.4363F, 4.3982F, 0.0F));
        partCorolla.m_171599_("petal4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -0.25F, 2.5F, 8.0F, 0.5F, 13.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.4F, 0.0F, 0.1396F, 5.0265F, 0.0F));
        partCorolla.m_171599_("sepal4", CubeListBuilder.m_171558_().m_171514_(32, 24).m_171488_(-1.5F, -0.25F, 2.0F, 3.0F, 0.5F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.25F, 0.0F, -0.4363F, 5.6549F, 0.0F));

        partDefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partDefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        partDefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partDefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Every texture offset used above, up to (40, 14) and (32, 24), must fall inside this
        // 64x64 sheet.
        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float time, float limbSwingAmount, float ticks, float netHeadYaw, float headPitch) {
        RendererHelper.resetModelToDefaultPivots(this);

        // The corolla angle is assigned after this call, so it is the last value written to that
        // part in this frame.
        super.m_6973_(entity, time, limbSwingAmount, ticks, netHeadYaw, headPitch);

        // Rotate the corolla around its vertical axis over time
        this.corolla.f_104204_ = this.spin + ticks * this.spinSpeed;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float a) {
        // Only f_102810_ is drawn, and it carries the whole flower tree. The r, g, b, a tint
        // passes to every flower part, while head, arms and legs are skipped.
        this.f_102810_.m_104306_(poseStack, vertices, light, overlay, r, g, b, a);
    }

    /**
     * Takes no tint and draws in fixed white at full opacity. The corolla keeps whatever angle the
     * latest m_6973_ call set.
     */
    public void renderCorolla(PoseStack pose, VertexConsumer vertices, int light, int overlay) {
        // Temporarily hide stems and sepals so only the corolla and petals are drawn
        ModelPart[] partsToHide = {this.stem0, this.stem1, this.stem2, this.stem3, this.sepal0, this.sepal1, this.sepal2, this.sepal3, this.sepal4};
        for (ModelPart part : partsToHide) {
            part.f_104207_ = false;
        }

        // Still renders through f_102810_, so the corolla keeps the transforms of its body and
        // flower parents even with the stems hidden.
        this.f_102810_.m_104306_(pose, vertices, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);

        // Visibility must be restored here, otherwise the next m_7695_ would draw the flower
        // without stems and sepals.
        for (ModelPart part : partsToHide) {
            part.f_104207_ = true;
        }
    }

    /**
     * Draws nothing and returns false for either arm and either slim setting.
     */
    public boolean renderFirstPersonArm(PoseStack pose, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float a, HumanoidArm side, boolean slim) {
        return false;
    }

}
