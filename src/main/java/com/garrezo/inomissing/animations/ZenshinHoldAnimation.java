package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseAnimation;
import com.garrezo.inomissing.entities.NetWrapEntity;

import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Holding pose for the Zenshin hold. It is sized by the target of a nearby {@link NetWrapEntity}
 * held by this entity, and falls back to a default 0.6 x 1.8 size when there is none.
 */
public class ZenshinHoldAnimation extends PoseAnimation {

	public ZenshinHoldAnimation(AnimationId<ZenshinHoldAnimation> id) {
		super(id, ZenshinHoldAnimation::hold, true);
	}

	private static void hold(LivingEntity entity, HumanoidModel<?> model, float limbSwing, float limbSwingAmount, float ageInTicks) {
		float targetWidth = 0.6f;
		float targetHeight = 1.8f;
		// Only wraps within 4 blocks of this entity's box whose holder id equals this entity's id
		// count.
		List<NetWrapEntity> zenshinList = entity.m_9236_().m_6443_(NetWrapEntity.class,
				entity.m_20191_().m_82400_(4D),
				wrap -> wrap.getHolder() == entity.m_19879_());
		// When several wraps held by this entity have a target, the last one in the list decides
		// the size.
		for (NetWrapEntity wrap : zenshinList) {
			if (wrap.getTarget() != null) {
				targetWidth = wrap.getTarget().m_20205_();
				targetHeight = wrap.getTarget().m_20206_();
			}
		}
		// Divides the target size by the holder's height relative to 1.8, so a 3.6-high holder
		// halves it: a 1.8-high target is posed as 0.9.
		float sizeScale = entity.m_20206_() / 1.8f;
		AmiPoses.zenshinHold(model, limbSwing, targetWidth / sizeScale, targetHeight / sizeScale);
	}
}
