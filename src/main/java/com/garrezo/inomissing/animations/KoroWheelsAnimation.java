package com.garrezo.inomissing.animations;

import com.garrezo.inomissing.models.morphs.partials.KoroWheelsModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class KoroWheelsAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    /**
     * A swing amount of 0.4 or more already gives the full wheel blend (0.4 * 2.5 = 1).
     */
    private static final float LEAN = 2.5f; // scales limb swing into the wheel blend

    public KoroWheelsAnimation(AnimationId<KoroWheelsAnimation> id) {
        super(id);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            // Wheels only while the main hand is empty; the blend grows with limb swing.
            boolean freeHands = entity.m_21205_().m_41619_();
            // Clamped so the weights passed to the two poses stay in 0-1 and always sum to 1.
            float wheelAmount = freeHands ? Mth.m_14036_(limbSwingAmount * LEAN, 0.0f, 1.0f) : 0.0f;

            // The two-wheel pose is always applied, weighted by what the wheels leave over
            KoroWheelsModel.poseTwoWheels(model, 1.0f - wheelAmount);

            // The four-wheel pose is layered on once the blend is noticeable
            if (wheelAmount > 0.01f) {
                // Skipped at tiny weights so a near-still entity gets only the two-wheel pose.
                KoroWheelsModel.poseFourWheels(model, wheelAmount);
            }
        });
    }
}
