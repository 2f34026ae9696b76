/*
 * Registers an angles callback that, for each entity VampireHelper reports as being in assault,
 * applies the bite pose and then the scream pose from BattoBattoVampireAssaultModel, using
 * progress values read from VampireHelper.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.inomissing.abilities.battobattovampire.VampireHelper;
import com.garrezo.inomissing.models.morphs.partials.BattoBattoVampireAssaultModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class VampirePosesAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {
    public VampirePosesAnimation(AnimationId<VampirePosesAnimation> id) {
        super(id);
        setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            // For any entity where isAssault is false, the callback returns without writing to the
            // model.
            if (!VampireHelper.isAssault(entity)) return;
            BattoBattoVampireAssaultModel.poseBite(model, VampireHelper.bite(entity));
            // Because poseScream runs after poseBite, its writes come last on any part that both
            // methods touch.
            BattoBattoVampireAssaultModel.poseScream(model, VampireHelper.scream(entity));
        });
    }
}
