package com.garrezo.akumalib.api.animations;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * An animation that poses a humanoid model every frame through a {@link Pose}. A mirrored animation is
 * drawn the other way round for left-handed entities: the arms and legs swap sides and the turns it
 * adds to the body and head change sign.
 */
public class PoseAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    private final Pose pose;
    private final boolean mirror;

    public PoseAnimation(AnimationId<? extends PoseAnimation> id, Pose pose, boolean mirror) {
        super(id);
        this.pose = pose;
        this.mirror = mirror;
        // The hook fires for any model. Only humanoid models are posed, since poses move the
        // humanoid parts.
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            if (model instanceof HumanoidModel<?> humanoid) {
                this.apply(entity, humanoid, limbSwing, limbSwingAmount, ageInTicks);
            }
        });
    }

    /**
     * Whether a model is being set up for a first-person hand rather than for the body: hands are set
     * up with all their angles at 0, so an age of 0 marks that pass. Poses leave hands alone there.
     */
    public static boolean isHand(float ageInTicks) {
        // A tolerance is used rather than exact zero, so a body frame whose age lies within 1e-4
        // of zero is skipped as well.
        return Math.abs(ageInTicks) < 1.0E-4F;
    }

    /** Whether this animation is drawn mirrored for left-handed entities. */
    public boolean isMirrored() {
        return this.mirror;
    }

    /** Ticks since the animation started, with the current frame's partial tick. */
    public float ticks() {
        // Adding the partial tick lets poses move smoothly between game ticks instead of stepping
        // once per tick.
        return this.getTime() + Minecraft.m_91087_().m_91296_();
    }

    /** How far the animation has come, from 0 at its start to 1 at its length (clamped). */
    public float progress() {
        float length = this.getAnimationInitialDuration();
        // A length of zero or less would divide by zero, so such an animation counts as finished.
        if (length <= 0) {
            return 1.0F;
        }
        return Math.max(0.0F, Math.min(1.0F, this.ticks() / length));
    }

    private void apply(LivingEntity entity, HumanoidModel<?> model, float limbSwing, float limbSwingAmount, float ageInTicks) {
        if (isHand(ageInTicks)) {
            return;
        }
        // Mirroring needs an entity to read its hand from. With none, the pose is drawn as
        // written.
        boolean flip = this.mirror && entity != null && entity.m_5737_() == HumanoidArm.LEFT;
        // The turns are read before posing so that only what the pose adds is reflected, not the
        // turn the model already had.
        float bodyYaw = model.f_102810_.f_104204_;
        float bodyRoll = model.f_102810_.f_104205_;
        float headYaw = model.f_102808_.f_104204_;
        float headRoll = model.f_102808_.f_104205_;
        this.pose.pose(this, entity, model, limbSwing, limbSwingAmount, ageInTicks);
        if (flip) {
            swap(model.f_102811_, model.f_102812_);
            swap(model.f_102813_, model.f_102814_);
            // Reflects around the value before posing. If the yaw was 0.2 and the pose made it
            // 0.5, it ends at 2*0.2-0.5 = -0.1, which is 0.2 minus the 0.3 added.
            model.f_102810_.f_104204_ = 2 * bodyYaw - model.f_102810_.f_104204_;
            model.f_102810_.f_104205_ = 2 * bodyRoll - model.f_102810_.f_104205_;
            model.f_102808_.f_104204_ = 2 * headYaw - model.f_102808_.f_104204_;
            model.f_102808_.f_104205_ = 2 * headRoll - model.f_102808_.f_104205_;
            // Layers are copied after the swap so the hat, sleeves and trouser legs follow the
            // mirrored parts.
            PoseTracks.copyLayers(model);
        }
    }

    /** Exchanges two side parts, each taking the other's pose reflected across the middle. */
    private static void swap(ModelPart right, ModelPart left) {
        // The right part's values are kept aside because they are overwritten before the left part
        // reads them.
        float x = right.f_104200_, y = right.f_104201_, z = right.f_104202_;
        float xRot = right.f_104203_, yRot = right.f_104204_, zRot = right.f_104205_;
        // The sideways offset and the yaw and roll change sign to reflect across the middle.
        // Height, depth and pitch carry over unchanged.
        right.f_104200_ = -left.f_104200_;
        right.f_104201_ = left.f_104201_;
        right.f_104202_ = left.f_104202_;
        right.f_104203_ = left.f_104203_;
        right.f_104204_ = -left.f_104204_;
        right.f_104205_ = -left.f_104205_;
        left.f_104200_ = -x;
        left.f_104201_ = y;
        left.f_104202_ = z;
        left.f_104203_ = xRot;
        left.f_104204_ = -yRot;
        left.f_104205_ = -zRot;
    }

    /** How a pose animation moves the model on each frame. */
    @FunctionalInterface
    public interface Pose {

        /**
         * Poses that need nothing from the animation implement only this.
         */
        void pose(LivingEntity entity, HumanoidModel<?> model, float limbSwing, float limbSwingAmount, float ageInTicks);

        /** Called by the animation; poses that read the animation's own time override this. */
        default void pose(PoseAnimation animation, LivingEntity entity, HumanoidModel<?> model, float limbSwing,
                float limbSwingAmount, float ageInTicks) {
            this.pose(entity, model, limbSwing, limbSwingAmount, ageInTicks);
        }

        /** A pose driven by the animation's progress, 0 to 1. */
        static Pose ofT(ByProgress pose) {
            // Called without an animation, progress reads as 0, the start pose.
            return new Pose() {
                @Override
                public void pose(LivingEntity entity, HumanoidModel<?> model, float limbSwing, float limbSwingAmount, float ageInTicks) {
                    pose.pose(model, 0.0F);
                }

                @Override
                public void pose(PoseAnimation animation, LivingEntity entity, HumanoidModel<?> model, float limbSwing,
                        float limbSwingAmount, float ageInTicks) {
                    pose.pose(model, animation.progress());
                }
            };
        }

        /** A pose driven by the animation's progress and the entity's age in ticks. */
        static Pose ofAge(ByProgressAndTicks pose) {
            return new Pose() {
                @Override
                public void pose(LivingEntity entity, HumanoidModel<?> model, float limbSwing, float limbSwingAmount, float ageInTicks) {
                    // The age comes from the model setup, so the pose keeps moving with the
                    // entity's age rather than the animation's time.
                    pose.pose(model, 0.0F, ageInTicks);
                }

                @Override
                public void pose(PoseAnimation animation, LivingEntity entity, HumanoidModel<?> model, float limbSwing,
                        float limbSwingAmount, float ageInTicks) {
                    pose.pose(model, animation.progress(), ageInTicks);
                }
            };
        }

        /** A pose driven by the animation's progress and the ticks since it started. */
        static Pose ofTicks(ByProgressAndTicks pose) {
            return new Pose() {
                @Override
                public void pose(LivingEntity entity, HumanoidModel<?> model, float limbSwing, float limbSwingAmount, float ageInTicks) {
                    // Without an animation, both progress and ticks read as 0.
                    pose.pose(model, 0.0F, 0.0F);
                }

                @Override
                public void pose(PoseAnimation animation, LivingEntity entity, HumanoidModel<?> model, float limbSwing,
                        float limbSwingAmount, float ageInTicks) {
                    // Ticks count from the animation's start, partial tick included.
                    pose.pose(model, animation.progress(), animation.ticks());
                }
            };
        }
    }

    @FunctionalInterface
    public interface ByProgress {
        void pose(HumanoidModel<?> model, float t);
    }

    @FunctionalInterface
    public interface ByProgressAndTicks {
        void pose(HumanoidModel<?> model, float t, float ticks);
    }
}
