/*
 * Poses a humanoid model for the pegasus hoof kick each frame. The angle callback asks
 * PegasusHoofKickAbility.progress for the entity's progress at the client's current partial tick,
 * then hands it to UmaUmaPegasusAssaultModel.poseKick. Timing therefore comes from the ability,
 * not from this animation's own timer.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.inomissing.abilities.umaumapegasus.PegasusHoofKickAbility;
import com.garrezo.inomissing.models.morphs.partials.UmaUmaPegasusAssaultModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class PegasusKickAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

	public PegasusKickAnimation(AnimationId<PegasusKickAnimation> id) {
		super(id);
		this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
			UmaUmaPegasusAssaultModel.poseKick(model, PegasusHoofKickAbility.progress(entity, Minecraft.m_91087_().m_91296_()));
		});
	}
}
