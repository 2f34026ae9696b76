/*
 * Sets up the toy morph bound to OmochaAbility, with a box, eye heights, shadow and a render scale
 * of 0.75. When getTexture runs on the client, a client-side player is drawn with their own skin.
 */
package com.garrezo.inomissing.morphs.hobihobi;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.hobihobi.OmochaAbility;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class HobiToyMorphInfo extends DataMorphInfo {

	private static final float SCALE = 0.75f;
	/**
	 * The heights are player heights times SCALE: 1.8 × 0.75 = 1.35 standing and 1.5 × 0.75 =
	 * 1.125 crouching.
	 */
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.675F, 1.35F);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.675F, 1.125F);

	public HobiToyMorphInfo() {
		super(OmochaAbility.INSTANCE);
		box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.125F, 0.9F).shadow(0.375F).scale(SCALE);
	}

	@Override
	public @Nullable ResourceLocation getTexture(LivingEntity entity) {
		// The server side and entities that are not client players get null.
		if (entity.m_9236_().m_5776_() && entity instanceof AbstractClientPlayer player)
			return player.m_108560_();
		return null;
	}
}
