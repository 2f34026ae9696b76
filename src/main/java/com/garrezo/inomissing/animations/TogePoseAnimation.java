package com.garrezo.inomissing.animations;

import com.garrezo.inomissing.models.morphs.partials.TogeSpikesModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * A {@link PamuPoseAnimation} pose that also drives the spikes of a {@link TogeSpikesModel} when the
 * rendered model is one.
 * */
public class TogePoseAnimation extends PamuPoseAnimation {

    /**
     * Per-frame callback to drive the spike cubes alongside the base pamu pose.
     * */
    public interface Spikes {
        /**
         * Receives the same t that was passed to the base pose, so the spikes stay in step with
         * it.
         */
        void set(TogeSpikesModel<?> model, float t);
    }

    public TogePoseAnimation(AnimationId<PamuPoseAnimation> id, Pose pose, Spikes spikes) {
        super(id, (m, t) -> {
            pose.pose(m, t);
            // Spikes are driven only when the model is a TogeSpikesModel; any other humanoid model
            // gets just the base pose.
            if (m instanceof TogeSpikesModel toge) spikes.set(toge, t);
        });
    }

    /**
     * Looping variant: plays the pose and spikes as a repeating 0→1 cycle.
     * */
    public static class Loop extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {
        public Loop(AnimationId<Loop> id, Pose pose, float periodTicks, boolean gateOnMove, Spikes spikes) {
            super(id);
            this.setAnimationAngles((entity, model, ls, la, av, hy, hp) -> {
                // The pose loops a 0→1 cycle of periodTicks. Movement-gated poses stay at 0 while the
                // limb swing amount is below 0.1.
                float t = (!gateOnMove || la >= 0.1f) ? (av / periodTicks) % 1f : 0f;
                pose.pose(model, t);
                if (model instanceof TogeSpikesModel toge) spikes.set(toge, t);
            });
        }
    }
}
