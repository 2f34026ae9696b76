/*
 * Builds and draws foliage over a humanoid pose: a six-box crown on the head, three branches with
 * leaf clusters on the body, and a leaf tuft on each arm. createBodyLayer defines the part tree on
 * a 128x64 texture. The constructor fetches the added parts by name from the head, body and arm
 * parts they were defined under. m_6973_ applies only the humanoid animation, and m_7695_ draws
 * head, body and both arms, so each foliage part follows the animated part it is attached to.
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

public class MoriGolemFoliageModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * The root passed to the constructor must be baked from createBodyLayer under this key, or the
     * named lookups there will fail to find crown, the branches and the tufts.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "mori_golem_foliage"), "main");

    /**
     * The leaves parts are children of their branch, so they take on the branch's pivot and tilt.
     */
    private final ModelPart crown;
    private final ModelPart branch0;
    private final ModelPart branch0Leaves;
    private final ModelPart branch1;
    private final ModelPart branch1Leaves;
    private final ModelPart branch2;
    private final ModelPart branch2Leaves;
    private final ModelPart rightTuft;
    private final ModelPart leftTuft;

    public MoriGolemFoliageModel(ModelPart root) {
        super(root);

        // crown is fetched from f_102808_ and the tufts from f_102811_ and f_102812_ because
        // createBodyLayer adds them beneath head, right_arm and left_arm. A part renamed there
        // must be renamed here as well.
        this.crown = f_102808_.m_171324_("crown");
        this.branch0 = f_102810_.m_171324_("branch0");
        this.branch0Leaves = branch0.m_171324_("branch0_leaves");
        this.branch1 = f_102810_.m_171324_("branch1");
        this.branch1Leaves = branch1.m_171324_("branch1_leaves");
        this.branch2 = f_102810_.m_171324_("branch2");
        this.branch2Leaves = branch2.m_171324_("branch2_leaves");
        this.rightTuft = f_102811_.m_171324_("right_tuft");
        this.leftTuft = f_102812_.m_171324_("left_tuft");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh and re-adds the standard parts with empty cube
        // lists, so only their added children carry geometry.
        MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partDefinition = meshDefinition.m_171576_();

        PartDefinition partHead = partDefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The crown stacks six boxes above the head pivot: a 13 by 11 base from y -13, a 10 by 9
        // layer from -16 and a 5 by 5 top from -18. Two side lobes start at x -8 and 4.5, and a
        // rear block starts at z 4.5.
        partHead.m_171599_("crown", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.5F, -13.0F, -5.5F, 13.0F, 4.75F, 11.0F, new CubeDeformation(0.0F)).m_171514_(48, 0).m_171488_(-5.0F, -16.0F, -4.0F, 10.0F, 3.5F, 9.0F, new CubeDeformation(0.0F)).m_171514_(86, 0).m_171488_(-8.0F, -12.0F, -3.0F, 3.5F, 3.0F, 6.5F, new CubeDeformation(0.0F)).m_171514_(20, 16).m_171488_(4.5F, -12.5F, -2.5F, 3.5F, 3.5F, 6.0F, new CubeDeformation(0.0F)).m_171514_(30, 26).m_171488_(-4.0F, -12.25F, 4.5F, 8.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(51, 16).m_171488_(-2.5F, -18.0F, -2.0F, 5.0F, 2.5F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition partBody = partDefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Each branch stands a 1.5-wide stick upward from its pivot and places its leaves child at
        // the stick's top. branch0 spans y -7 to 0.5, so its leaves sit at -7, and branch1 and
        // branch2 do the same at -6.5 and -5.5. The branches at x -3 and 3 lean opposite ways with
        // z-rolls of -0.5236 and 0.5585 (-30° and about 32°), while the centred branch2 tilts only
        // -1.309 (-75°) about x.
        PartDefinition partBranch0 = partBody.m_171599_("branch0", CubeListBuilder.m_171558_().m_171514_(39, 16).m_171488_(-0.75F, -7.0F, -0.75F, 1.5F, 7.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(85, 26).m_171488_(-0.5F, -3.85F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, 4.5F, 1.5F, -0.9599F, 0.0F, -0.5236F));
        // Each leaf cluster is a 4 by 3.5 by 4 box with a 2.5 by 1.5 by 3 cap. Cluster yaws of 0,
        // 0.5236 and 1.0472 (0°, 30°, 60°) keep the three identical clusters from facing the same
        // way.
        partBranch0.m_171599_("branch0_leaves", CubeListBuilder.m_171558_().m_171514_(71, 16).m_171488_(-2.0F, -2.5F, -2.0F, 4.0F, 3.5F, 4.0F, new CubeDeformation(0.0F)).m_171514_(52, 26).m_171488_(-1.25F, -3.75F, -1.5F, 2.5F, 1.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -7.0F, 0.0F));
        PartDefinition partBranch1 = partBody.m_171599_("branch1", CubeListBuilder.m_171558_().m_171514_(45, 16).m_171488_(-0.75F, -6.5F, -0.75F, 1.5F, 7.0F, 1.5F, new CubeDeformation(0.0F)).m_171514_(89, 26).m_171488_(-0.5F, -3.575F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 5.5F, 1.5F, -0.8727F, 0.0F, 0.5585F));
        partBranch1.m_171599_("branch1_leaves", CubeListBuilder.m_171558_().m_171514_(87, 16).m_171488_(-2.0F, -2.5F, -2.0F, 4.0F, 3.5F, 4.0F, new CubeDeformation(0.0F)).m_171514_(63, 26).m_171488_(-1.25F, -3.75F, -1.5F, 2.5F, 1.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.5F, 0.0F, 0.0F, 0.5236F, 0.0F));
        PartDefinition partBranch2 = partBody.m_171599_("branch2", CubeListBuilder.m_171558_().m_171514_(119, 16).m_171488_(-0.75F, -5.5F, -0.75F, 1.5F, 6.0F, 1.5F, new CubeDeformation(0.0F)).m_171514_(93, 26).m_171488_(-0.5F, -3.025F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 9.5F, 1.5F, -1.309F, 0.0F, 0.0F));
        partBranch2.m_171599_("branch2_leaves", CubeListBuilder.m_171558_().m_171514_(103, 16).m_171488_(-2.0F, -2.5F, -2.0F, 4.0F, 3.5F, 4.0F, new CubeDeformation(0.0F)).m_171514_(74, 26).m_171488_(-1.25F, -3.75F, -1.5F, 2.5F, 1.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.5F, 0.0F, 0.0F, 1.0472F, 0.0F));

        PartDefinition partRightArm = partDefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // The tufts mirror each other in x: right_tuft spans -4.25 to 0.25 and left_tuft -0.25 to
        // 4.25, and their upper boxes span -3.5 to 0 and 0 to 3.5. Each tuft uses its own texture
        // region, so the two sides can be painted differently.
        partRightArm.m_171599_("right_tuft", CubeListBuilder.m_171558_().m_171514_(106, 0).m_171488_(-4.25F, -5.5F, -2.75F, 4.5F, 3.75F, 5.5F, new CubeDeformation(0.0F)).m_171514_(0, 26).m_171488_(-3.5F, -7.5F, -2.0F, 3.5F, 2.5F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition partLeftArm = partDefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        partLeftArm.m_171599_("left_tuft", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-0.25F, -5.5F, -2.75F, 4.5F, 3.75F, 5.5F, new CubeDeformation(0.0F)).m_171514_(15, 26).m_171488_(0.0F, -7.5F, -2.0F, 3.5F, 2.5F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 0.0F, 0.0F));

        // The legs carry no cubes, and m_7695_ never draws them.
        partDefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partDefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The 128-wide sheet is needed because offsets reach x 119 (branch2), past a 64-wide
        // texture.
        return LayerDefinition.m_171565_(meshDefinition, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float time, float limbSwingAmount, float ticks, float netHeadYaw, float headPitch) {
        // No foliage part is posed separately here, so each one moves only through the humanoid
        // part it hangs from.
        RendererHelper.resetModelToDefaultPivots(this);

        super.m_6973_(entity, time, limbSwingAmount, ticks, netHeadYaw, headPitch);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float a) {
        // Draws head, body and both arms in turn, each with its attached foliage, and leaves out
        // the legs.
        this.f_102808_.m_104306_(poseStack, vertices, light, overlay, r, g, b, a);
        this.f_102810_.m_104306_(poseStack, vertices, light, overlay, r, g, b, a);
        this.f_102811_.m_104306_(poseStack, vertices, light, overlay, r, g, b, a);
        this.f_102812_.m_104306_(poseStack, vertices, light, overlay, r, g, b, a);
    }

    /**
     * Draws nothing and returns false for either arm and either slim setting.
     */
    public boolean renderFirstPersonArm(PoseStack pose, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float a, HumanoidArm side, boolean slim) {
        return false;
    }

}
