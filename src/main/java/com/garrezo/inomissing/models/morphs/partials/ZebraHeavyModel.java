package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.inomissing.abilities.umaumazebra.ZebraHelper;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * The Zebra humanoid morph model — the Uma Uma horse geometry with the zebra texture and no markings.
 */
public class ZebraHeavyModel<T extends LivingEntity> extends UmaUmaHorseHeavyModel<T> {
	public ZebraHeavyModel(ModelPart root) {
		super(root);
	}

	@Override
	protected ResourceLocation coat(LivingEntity entity) {
		// The same heavy texture is used for every entity, so the entity argument is ignored.
		return ZebraHelper.HEAVY_TEXTURE;
	}

	@Nullable
	@Override
	protected ResourceLocation markings(LivingEntity entity) {
		// Null means no markings layer.
		return null;
	}
}
