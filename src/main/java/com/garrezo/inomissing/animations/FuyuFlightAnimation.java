package com.garrezo.inomissing.animations;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Floating flight of the Fuwa user: unlike the usual flight pose the legs are kept, hanging below the
 * body with a slow sway, while the arms rest a little away from the sides.
 */
public class FuyuFlightAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    public FuyuFlightAnimation(AnimationId<FuyuFlightAnimation> id) {
        super(id);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            // The two legs take opposite signs so they swing against each other; the arms keep a
            // mirrored 0.12 offset plus the sway.
            float sway = Mth.m_14031_(ageInTicks * 0.08F) * 0.06F;
            model.f_102813_.f_104203_ = sway;
            model.f_102814_.f_104203_ = -sway;
            model.f_102811_.f_104205_ = 0.12F + sway;
            model.f_102812_.f_104205_ = -0.12F - sway;
            // Runs last so the skin layers follow the final pose.
            com.garrezo.akumalib.api.animations.PoseTracks.copyLayers(model);
        });
    }
}
