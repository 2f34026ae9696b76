// Stand-in for Minecraft's net.minecraft.client.model.PlayerModel (plain: the vanilla player parts and posing; draws nothing).
package net.minecraft.client.model;

import java.util.List;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_;
    public final ModelPart f_103375_;
    public final ModelPart f_103376_;
    public final ModelPart f_103377_;
    public final ModelPart f_103378_;
    private final List<ModelPart> parts;
    private final ModelPart cloak;
    private final ModelPart ear;
    private final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root, RenderType::m_110473_);
        this.slim = slim;
        this.ear = root.m_171324_("ear");
        this.cloak = root.m_171324_("cloak");
        this.f_103374_ = root.m_171324_("left_sleeve");
        this.f_103375_ = root.m_171324_("right_sleeve");
        this.f_103376_ = root.m_171324_("left_pants");
        this.f_103377_ = root.m_171324_("right_pants");
        this.f_103378_ = root.m_171324_("jacket");
        this.parts = root.m_171331_().filter(part -> !part.m_171326_()).collect(ImmutableList.toImmutableList());
    }

    public static MeshDefinition m_170825_(CubeDeformation deformation, boolean slim) {
        MeshDefinition mesh = HumanoidModel.m_170681_(deformation, 0.0F);
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("ear", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-3.0F, -6.0F, -1.0F, 6.0F, 6.0F, 1.0F, deformation), PartPose.f_171404_);
        root.m_171599_("cloak", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171496_(-5.0F, 0.0F, -1.0F, 10.0F, 16.0F, 1.0F, deformation, 1.0F, 0.5F), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        if (slim) {
            root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-1.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, deformation), PartPose.m_171419_(5.0F, 2.5F, 0.0F));
            root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-2.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, deformation), PartPose.m_171419_(-5.0F, 2.5F, 0.0F));
            root.m_171599_("left_sleeve", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, deformation.m_171469_(0.25F)), PartPose.m_171419_(5.0F, 2.5F, 0.0F));
            root.m_171599_("right_sleeve", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-2.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, deformation.m_171469_(0.25F)), PartPose.m_171419_(-5.0F, 2.5F, 0.0F));
        } else {
            root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
            root.m_171599_("left_sleeve", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation.m_171469_(0.25F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
            root.m_171599_("right_sleeve", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation.m_171469_(0.25F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        }
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        root.m_171599_("left_pants", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation.m_171469_(0.25F)), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        root.m_171599_("right_pants", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation.m_171469_(0.25F)), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("jacket", CubeListBuilder.m_171558_().m_171514_(16, 32).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, deformation.m_171469_(0.25F)), PartPose.f_171404_);
        return mesh;
    }

    @Override
    protected Iterable<ModelPart> m_5608_() {
        return ImmutableList.of(this.f_102810_, this.f_102811_, this.f_102812_, this.f_102813_, this.f_102814_, this.f_102809_, this.f_103376_, this.f_103377_, this.f_103374_, this.f_103375_, this.f_103378_);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.f_103376_.m_104315_(this.f_102814_);
        this.f_103377_.m_104315_(this.f_102813_);
        this.f_103374_.m_104315_(this.f_102812_);
        this.f_103375_.m_104315_(this.f_102811_);
        this.f_103378_.m_104315_(this.f_102810_);
        if (this.f_102817_) {
            this.cloak.f_104202_ = 1.4F;
            this.cloak.f_104201_ = 1.85F;
        } else {
            this.cloak.f_104202_ = 0.0F;
            this.cloak.f_104201_ = 0.0F;
        }
    }

    @Override
    public void m_8009_(boolean visible) {
        super.m_8009_(visible);
        this.f_103374_.f_104207_ = visible;
        this.f_103375_.f_104207_ = visible;
        this.f_103376_.f_104207_ = visible;
        this.f_103377_.f_104207_ = visible;
        this.f_103378_.f_104207_ = visible;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        ModelPart part = this.m_102851_(arm);
        if (this.slim) {
            float shift = 0.5F * (float) (arm == HumanoidArm.RIGHT ? 1 : -1);
            part.f_104200_ += shift;
            part.m_104299_(poseStack);
            part.f_104200_ -= shift;
        } else {
            part.m_104299_(poseStack);
        }
    }
}
