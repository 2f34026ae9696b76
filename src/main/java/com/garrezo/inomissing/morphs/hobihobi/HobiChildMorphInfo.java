/*
 * Sets up the Hobi child morph, built from a string key instead of an ability, with a shrunken
 * box, eye heights, shadow and scale. On the client, a player in this morph is drawn with their
 * own skin.
 */
package com.garrezo.inomissing.morphs.hobihobi;

import com.garrezo.akumalib.api.morph.DataMorphInfo;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class HobiChildMorphInfo extends DataMorphInfo {
	public static final float SCALE = 3f / 4f;
	/**
	 * The heights are player sizes times SCALE: 1.8 × 0.75 = 1.35 standing and 1.5 × 0.75 = 1.125
	 * crouching.
	 */
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.45000002F, 1.3499999F);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.45000002F, 1.125F);

	public HobiChildMorphInfo() {
		super("morph.inomissing.hobi_child");
		box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.215F, 0.9525F).shadow(0.375F).scale(0.8498583F);
	}

	@Override
	public @Nullable ResourceLocation getTexture(LivingEntity entity) {
		// The server side and entities that are not client players get null.
		if (entity.m_9236_().m_5776_() && entity instanceof AbstractClientPlayer player)
			return player.m_108560_();
		return null;
	}
}
