// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel (plain: the vanilla humanoid parts and posing; draws nothing).
package net.minecraft.client.model;

import java.util.function.Function;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends AgeableListModel<T> implements ArmedModel, HeadedModel {
    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;
    public ArmPose f_102815_ = ArmPose.EMPTY;
    public ArmPose f_102816_ = ArmPose.EMPTY;
    public boolean f_102817_;
    public float f_102818_;

    public HumanoidModel(ModelPart root) {
        this(root, RenderType::m_110458_);
    }

    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType, true, 16.0F, 0.0F, 2.0F, 2.0F, 24.0F);
        this.f_102808_ = root.m_171324_("head");
        this.f_102809_ = root.m_171324_("hat");
        this.f_102810_ = root.m_171324_("body");
        this.f_102811_ = root.m_171324_("right_arm");
        this.f_102812_ = root.m_171324_("left_arm");
        this.f_102813_ = root.m_171324_("right_leg");
        this.f_102814_ = root.m_171324_("left_leg");
    }

    public static MeshDefinition m_170681_(CubeDeformation deformation, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, deformation), PartPose.m_171419_(0.0F, 0.0F + yOffset, 0.0F));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, deformation.m_171469_(0.5F)), PartPose.m_171419_(0.0F, 0.0F + yOffset, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, deformation), PartPose.m_171419_(0.0F, 0.0F + yOffset, 0.0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.m_171419_(-5.0F, 2.0F + yOffset, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.m_171419_(5.0F, 2.0F + yOffset, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.m_171419_(-1.9F, 12.0F + yOffset, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.m_171419_(1.9F, 12.0F + yOffset, 0.0F));
        return mesh;
    }

    @Override
    protected Iterable<ModelPart> m_5607_() {
        return ImmutableList.of(this.f_102808_);
    }

    @Override
    protected Iterable<ModelPart> m_5608_() {
        return ImmutableList.of(this.f_102810_, this.f_102811_, this.f_102812_, this.f_102813_, this.f_102814_, this.f_102809_);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The head pitch always comes straight from headPitch and the limb swings are never damped
        // here, while the real model tilts the head and slows the swing when the entity is fall
        // flying and blends in a swimming pose.
        this.f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        this.f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
        this.f_102810_.f_104204_ = 0.0F;
        this.f_102811_.f_104202_ = 0.0F;
        this.f_102811_.f_104200_ = -5.0F;
        this.f_102812_.f_104202_ = 0.0F;
        this.f_102812_.f_104200_ = 5.0F;
        this.f_102811_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + (float) Math.PI) * 2.0F * limbSwingAmount * 0.5F;
        this.f_102812_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
        this.f_102811_.f_104205_ = 0.0F;
        this.f_102812_.f_104205_ = 0.0F;
        this.f_102813_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.f_102814_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        this.f_102813_.f_104204_ = 0.005F;
        this.f_102814_.f_104204_ = -0.005F;
        this.f_102813_.f_104205_ = 0.005F;
        this.f_102814_.f_104205_ = -0.005F;
        if (this.f_102609_) {
            this.f_102811_.f_104203_ += (-(float) Math.PI / 5.0F);
            this.f_102812_.f_104203_ += (-(float) Math.PI / 5.0F);
            this.f_102813_.f_104203_ = -1.4137167F;
            this.f_102813_.f_104204_ = ((float) Math.PI / 10.0F);
            this.f_102813_.f_104205_ = 0.07853982F;
            this.f_102814_.f_104203_ = -1.4137167F;
            this.f_102814_.f_104204_ = (-(float) Math.PI / 10.0F);
            this.f_102814_.f_104205_ = -0.07853982F;
        }
        this.f_102811_.f_104204_ = 0.0F;
        this.f_102812_.f_104204_ = 0.0F;
        boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
        if (entity.m_6117_()) {
            boolean mainHand = entity.m_7655_() == InteractionHand.MAIN_HAND;
            if (mainHand == rightHanded) {
                this.m_102875_(entity);
            } else {
                this.m_102878_(entity);
            }
        } else {
            boolean otherTwoHanded = rightHanded ? this.f_102815_.m_102897_() : this.f_102816_.m_102897_();
            if (rightHanded != otherTwoHanded) {
                this.m_102878_(entity);
                this.m_102875_(entity);
            } else {
                this.m_102875_(entity);
                this.m_102878_(entity);
            }
        }
        this.m_7884_(entity, ageInTicks);
        if (this.f_102817_) {
            this.f_102810_.f_104203_ = 0.5F;
            this.f_102811_.f_104203_ += 0.4F;
            this.f_102812_.f_104203_ += 0.4F;
            this.f_102813_.f_104202_ = 4.0F;
            this.f_102814_.f_104202_ = 4.0F;
            this.f_102813_.f_104201_ = 12.2F;
            this.f_102814_.f_104201_ = 12.2F;
            this.f_102808_.f_104201_ = 4.2F;
            this.f_102810_.f_104201_ = 3.2F;
            this.f_102812_.f_104201_ = 5.2F;
            this.f_102811_.f_104201_ = 5.2F;
        } else {
            this.f_102810_.f_104203_ = 0.0F;
            this.f_102813_.f_104202_ = 0.1F;
            this.f_102814_.f_104202_ = 0.1F;
            this.f_102813_.f_104201_ = 12.0F;
            this.f_102814_.f_104201_ = 12.0F;
            this.f_102808_.f_104201_ = 0.0F;
            this.f_102810_.f_104201_ = 0.0F;
            this.f_102812_.f_104201_ = 2.0F;
            this.f_102811_.f_104201_ = 2.0F;
        }
        // Both arms skip the idle bob whenever f_102816_ is SPYGLASS, while the real model tests
        // each arm against its own pose.
        if (this.f_102816_ != ArmPose.SPYGLASS) {
            AnimationUtils.m_102082_(this.f_102811_, this.f_102812_, ageInTicks);
        }
        this.f_102809_.m_104315_(this.f_102808_);
    }

    private void m_102875_(T entity) {
        switch (this.f_102816_) {
            case EMPTY -> this.f_102811_.f_104204_ = 0.0F;
            case BLOCK -> {
                this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * 0.5F - 0.9424779F;
                this.f_102811_.f_104204_ = (-(float) Math.PI / 6.0F);
            }
            case ITEM -> {
                this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * 0.5F - ((float) Math.PI / 10.0F);
                this.f_102811_.f_104204_ = 0.0F;
            }
            case THROW_SPEAR -> {
                this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * 0.5F - (float) Math.PI;
                this.f_102811_.f_104204_ = 0.0F;
            }
            // Both crossbow poses share the bow aim here, while the real model bends the arms with
            // separate crossbow charge and crossbow hold animations.
            case BOW_AND_ARROW, CROSSBOW_CHARGE, CROSSBOW_HOLD -> {
                this.f_102811_.f_104204_ = -0.1F + this.f_102808_.f_104204_;
                this.f_102812_.f_104204_ = 0.1F + this.f_102808_.f_104204_ + 0.4F;
                this.f_102811_.f_104203_ = (-(float) Math.PI / 2.0F) + this.f_102808_.f_104203_;
                this.f_102812_.f_104203_ = (-(float) Math.PI / 2.0F) + this.f_102808_.f_104203_;
            }
            case SPYGLASS -> {
                this.f_102811_.f_104203_ = Mth.m_14036_(this.f_102808_.f_104203_ - 1.9198622F - (entity.m_6047_() ? 0.2617994F : 0.0F), -2.4F, 3.3F);
                this.f_102811_.f_104204_ = this.f_102808_.f_104204_ - 0.2617994F;
            }
            case TOOT_HORN -> {
                this.f_102811_.f_104203_ = Mth.m_14036_(this.f_102808_.f_104203_, -1.2F, 1.2F) - 1.4835298F;
                this.f_102811_.f_104204_ = this.f_102808_.f_104204_ - ((float) Math.PI / 6.0F);
            }
            case BRUSH -> {
                this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * 0.5F - ((float) Math.PI / 5.0F);
                this.f_102811_.f_104204_ = 0.0F;
            }
        }
    }

    private void m_102878_(T entity) {
        switch (this.f_102815_) {
            case EMPTY -> this.f_102812_.f_104204_ = 0.0F;
            case BLOCK -> {
                this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * 0.5F - 0.9424779F;
                this.f_102812_.f_104204_ = ((float) Math.PI / 6.0F);
            }
            case ITEM -> {
                this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * 0.5F - ((float) Math.PI / 10.0F);
                this.f_102812_.f_104204_ = 0.0F;
            }
            case THROW_SPEAR -> {
                this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * 0.5F - (float) Math.PI;
                this.f_102812_.f_104204_ = 0.0F;
            }
            // As in m_102875_, both crossbow poses reuse the bow aim here instead of the real
            // crossbow animations.
            case BOW_AND_ARROW, CROSSBOW_CHARGE, CROSSBOW_HOLD -> {
                this.f_102811_.f_104204_ = -0.1F + this.f_102808_.f_104204_ - 0.4F;
                this.f_102812_.f_104204_ = 0.1F + this.f_102808_.f_104204_;
                this.f_102811_.f_104203_ = (-(float) Math.PI / 2.0F) + this.f_102808_.f_104203_;
                this.f_102812_.f_104203_ = (-(float) Math.PI / 2.0F) + this.f_102808_.f_104203_;
            }
            case SPYGLASS -> {
                this.f_102812_.f_104203_ = Mth.m_14036_(this.f_102808_.f_104203_ - 1.9198622F - (entity.m_6047_() ? 0.2617994F : 0.0F), -2.4F, 3.3F);
                this.f_102812_.f_104204_ = this.f_102808_.f_104204_ + 0.2617994F;
            }
            case TOOT_HORN -> {
                this.f_102812_.f_104203_ = Mth.m_14036_(this.f_102808_.f_104203_, -1.2F, 1.2F) - 1.4835298F;
                this.f_102812_.f_104204_ = this.f_102808_.f_104204_ + ((float) Math.PI / 6.0F);
            }
            case BRUSH -> {
                this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * 0.5F - ((float) Math.PI / 5.0F);
                this.f_102812_.f_104204_ = 0.0F;
            }
        }
    }

    /** The swing of the attacking arm while the attack time runs (0 to 1). */
    protected void m_7884_(T entity, float ageInTicks) {
        if (this.f_102608_ <= 0.0F) {
            return;
        }
        HumanoidArm arm = this.m_102856_(entity);
        ModelPart part = this.m_102851_(arm);
        float progress = this.f_102608_;
        this.f_102810_.f_104204_ = Mth.m_14031_(Mth.m_14116_(progress) * ((float) Math.PI * 2.0F)) * 0.2F;
        if (arm == HumanoidArm.LEFT) {
            this.f_102810_.f_104204_ *= -1.0F;
        }
        this.f_102811_.f_104202_ = Mth.m_14031_(this.f_102810_.f_104204_) * 5.0F;
        this.f_102811_.f_104200_ = -Mth.m_14089_(this.f_102810_.f_104204_) * 5.0F;
        this.f_102812_.f_104202_ = -Mth.m_14031_(this.f_102810_.f_104204_) * 5.0F;
        this.f_102812_.f_104200_ = Mth.m_14089_(this.f_102810_.f_104204_) * 5.0F;
        this.f_102811_.f_104204_ += this.f_102810_.f_104204_;
        this.f_102812_.f_104204_ += this.f_102810_.f_104204_;
        this.f_102812_.f_104203_ += this.f_102810_.f_104204_;
        progress = 1.0F - this.f_102608_;
        progress *= progress;
        progress *= progress;
        progress = 1.0F - progress;
        float lift = Mth.m_14031_(progress * (float) Math.PI);
        float reach = Mth.m_14031_(this.f_102608_ * (float) Math.PI) * -(this.f_102808_.f_104203_ - 0.7F) * 0.75F;
        part.f_104203_ -= lift * 1.2F + reach;
        part.f_104204_ += this.f_102810_.f_104204_ * 2.0F;
        part.f_104205_ += Mth.m_14031_(this.f_102608_ * (float) Math.PI) * -0.4F;
    }

    private HumanoidArm m_102856_(T entity) {
        HumanoidArm main = entity.m_5737_();
        return entity.f_20912_ == InteractionHand.MAIN_HAND ? main : main.m_20828_();
    }

    /**
     * Because this overrides the base copy, a humanoid target reached through an EntityModel
     * reference also gets both arm poses, f_102817_ and the seven parts copied with m_104315_,
     * while in Minecraft only the m_102872_ overload copies these and this method copies just the
     * three base fields.
     */
    @Override
    public void m_102624_(EntityModel<T> other) {
        super.m_102624_(other);
        if (other instanceof HumanoidModel<T> humanoid) {
            humanoid.f_102815_ = this.f_102815_;
            humanoid.f_102816_ = this.f_102816_;
            humanoid.f_102817_ = this.f_102817_;
            humanoid.f_102808_.m_104315_(this.f_102808_);
            humanoid.f_102809_.m_104315_(this.f_102809_);
            humanoid.f_102810_.m_104315_(this.f_102810_);
            humanoid.f_102811_.m_104315_(this.f_102811_);
            humanoid.f_102812_.m_104315_(this.f_102812_);
            humanoid.f_102813_.m_104315_(this.f_102813_);
            humanoid.f_102814_.m_104315_(this.f_102814_);
        }
    }

    public void m_102872_(HumanoidModel<T> model) {
        super.m_102624_(model);
        model.f_102815_ = this.f_102815_;
        model.f_102816_ = this.f_102816_;
        model.f_102817_ = this.f_102817_;
        model.f_102808_.m_104315_(this.f_102808_);
        model.f_102809_.m_104315_(this.f_102809_);
        model.f_102810_.m_104315_(this.f_102810_);
        model.f_102811_.m_104315_(this.f_102811_);
        model.f_102812_.m_104315_(this.f_102812_);
        model.f_102813_.m_104315_(this.f_102813_);
        model.f_102814_.m_104315_(this.f_102814_);
    }

    public void m_8009_(boolean visible) {
        this.f_102808_.f_104207_ = visible;
        this.f_102809_.f_104207_ = visible;
        this.f_102810_.f_104207_ = visible;
        this.f_102811_.f_104207_ = visible;
        this.f_102812_.f_104207_ = visible;
        this.f_102813_.f_104207_ = visible;
        this.f_102814_.f_104207_ = visible;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        this.m_102851_(arm).m_104299_(poseStack);
    }

    protected ModelPart m_102851_(HumanoidArm arm) {
        return arm == HumanoidArm.LEFT ? this.f_102812_ : this.f_102811_;
    }

    @Override
    public ModelPart m_5585_() {
        return this.f_102808_;
    }

    public static enum ArmPose {
        EMPTY(false),
        ITEM(false),
        BLOCK(false),
        BOW_AND_ARROW(true),
        THROW_SPEAR(false),
        CROSSBOW_CHARGE(true),
        CROSSBOW_HOLD(true),
        SPYGLASS(false),
        TOOT_HORN(false),
        BRUSH(false);

        private final boolean twoHanded;

        private ArmPose(boolean twoHanded) {
            this.twoHanded = twoHanded;
        }

        public boolean m_102897_() {
            return this.twoHanded;
        }
    }
}
