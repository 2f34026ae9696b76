// Stand-in for the base mod's simple humanoid pose animations (raised or pointing arms, swings): sets the arms' angles each frame while playing.
package xyz.pixelatedw.mineminenomi.animations;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class HumanoidPoseAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {
    @FunctionalInterface
    public interface Pose {
        void pose(HumanoidModel<?> model, float completion);
    }

    public HumanoidPoseAnimation(AnimationId<?> id, Pose pose) {
        super(id);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            if (model instanceof HumanoidModel<?> humanoid) {
                pose.pose(humanoid, this.getAnimationCompletion());
            }
        });
    }
}
