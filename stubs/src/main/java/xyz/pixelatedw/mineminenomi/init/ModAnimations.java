// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModAnimations (plain: the base mod's shared body animations).
package xyz.pixelatedw.mineminenomi.init;

import com.mojang.math.Axis;

import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.animations.BodyRotateAnimation;
import xyz.pixelatedw.mineminenomi.animations.HumanoidPoseAnimation;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class ModAnimations {
    private static final float PI = (float) Math.PI;

    public static final AnimationId<HumanoidPoseAnimation> RAISE_RIGHT_ARM = pose("raise_right_arm", (model, t) -> model.f_102811_.f_104203_ = -PI);
    public static final AnimationId<HumanoidPoseAnimation> RAISE_ARMS = pose("raise_arms", (model, t) -> {
        model.f_102811_.f_104203_ = -PI;
        model.f_102812_.f_104203_ = -PI;
    });
    public static final AnimationId<HumanoidPoseAnimation> POINT_RIGHT_ARM = pose("point_right_arm", (model, t) -> {
        model.f_102811_.f_104203_ = -PI / 2.0F + model.f_102808_.f_104203_;
        model.f_102811_.f_104204_ = model.f_102808_.f_104204_;
    });
    public static final AnimationId<HumanoidPoseAnimation> POINT_ARMS = pose("point_arms", (model, t) -> {
        model.f_102811_.f_104203_ = -PI / 2.0F + model.f_102808_.f_104203_;
        model.f_102812_.f_104203_ = -PI / 2.0F + model.f_102808_.f_104203_;
    });
    public static final AnimationId<HumanoidPoseAnimation> CROSSED_ARMS = pose("crossed_arms", (model, t) -> {
        model.f_102811_.f_104203_ = -0.9F;
        model.f_102811_.f_104204_ = 0.8F;
        model.f_102812_.f_104203_ = -0.9F;
        model.f_102812_.f_104204_ = -0.8F;
    });
    public static final AnimationId<HumanoidPoseAnimation> LOW_SWING_ARMS = pose("low_swing_arms", (model, t) -> {
        model.f_102811_.f_104203_ = -0.4F - t;
        model.f_102812_.f_104203_ = -0.4F - t;
    });
    public static final AnimationId<HumanoidPoseAnimation> WEAPON_SLAM = pose("weapon_slam", (model, t) -> model.f_102811_.f_104203_ = -PI + t * (PI * 0.75F));
    public static final AnimationId<HumanoidPoseAnimation> ASSAULT_FLY = pose("assault_fly", (model, t) -> {
        model.f_102811_.f_104203_ = PI * 0.2F;
        model.f_102812_.f_104203_ = PI * 0.2F;
        model.f_102811_.f_104205_ = 0.3F;
        model.f_102812_.f_104205_ = -0.3F;
    });
    public static final AnimationId<HumanoidPoseAnimation> UNCONSCIOUS = register("unconscious", id -> {
        HumanoidPoseAnimation animation = new HumanoidPoseAnimation(id, (model, t) -> {
            model.f_102811_.f_104203_ = 0.0F;
            model.f_102812_.f_104203_ = 0.0F;
        });
        animation.setAnimationPostAngles((entity, model, poseStack, buffer, packedLight, partialTicks, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) ->
                poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F)));
        return animation;
    });
    public static final AnimationId<BodyRotateAnimation> YAW_SPIN = register("yaw_spin", id -> new BodyRotateAnimation(id, 30.0F));

    private static AnimationId<HumanoidPoseAnimation> pose(String name, HumanoidPoseAnimation.Pose pose) {
        return register(name, id -> new HumanoidPoseAnimation(id, pose));
    }

    private static <A extends Animation<?, ?>> AnimationId<A> register(String name, AnimationId.IAnimationFactory<A> factory) {
        return new AnimationId<>(new ResourceLocation("mineminenomi", name), factory);
    }
}
