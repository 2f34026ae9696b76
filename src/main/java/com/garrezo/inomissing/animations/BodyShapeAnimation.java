package com.garrezo.inomissing.animations;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/** Animation that pairs a limb pose with a body shape: a vertical offset and x/z and y scaling,
 *  all sampled over the animation's completion. */
public class BodyShapeAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    /** Pivot height the shape's offset and scaling are applied around. */
    private static final float ORIGIN = 1.501F;

    /** A value sampled over the animation's completion (0..1). */
    public interface Shape {
        float at(float progress);
    }

    /**
     * The shapes are sampled by completion and are expected to return identity values (0 offset, 1
     * scale) whenever the body should be left unchanged.
     */
    public BodyShapeAnimation(AnimationId<BodyShapeAnimation> id, PamuPoseAnimation.Pose pose,
                              Shape yTranslation, Shape xScale, Shape yScale) {
        super(id);
        // Pose the limbs by this animation's completion, using the current frame's partial tick.
        this.setAnimationAngles((entity, h, ls, lsa, pt, yaw, pitch) -> {
            // The limb pose is skipped on passes where isHand(pt) is true, so those renders keep
            // the unposed arms.
            if (!PamuPoseAnimation.isHand(pt)) {
                // Angles get no partial tick of their own here, so the one from the client's timer
                // is used.
                pose.pose(h, completion(Minecraft.m_91087_().m_91296_()));
            }
        });
        this.setAnimationPostAngles((entity, h, ps, buff, light, partialTick, ls, lsa, pt, yaw, pitch) -> {
            float completion = completion(partialTick);
            // Translate to the pivot, scale, then translate back, so scaling is centered at
            // ORIGIN; the y offset is applied only on the way in.
            ps.m_252880_(0f, ORIGIN + yTranslation.at(completion), 0f);
            // xScale is used for both x and z, keeping the horizontal cross-section uniform.
            ps.m_85841_(xScale.at(completion), yScale.at(completion), xScale.at(completion));
            ps.m_252880_(0f, -ORIGIN, 0f);
        });
    }

    /** Completion fraction at the animation's current time plus the partial tick, clamped to 1. */
    private float completion(float partialTick) {
        // Math.max(1, …) avoids dividing by zero when the duration is 0; for example, time 5 plus
        // 0.5 over duration 10 gives 0.55.
        return Math.min(1.0F, (this.getTime() + partialTick) / Math.max(1, this.getAnimationInitialDuration()));
    }
}
