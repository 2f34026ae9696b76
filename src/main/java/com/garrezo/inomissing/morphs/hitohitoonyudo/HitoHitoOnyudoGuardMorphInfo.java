/*
 * Sets up the Onyudo guard morph tied to OnyudoGuardPointAbility. It uses a fixed texture, a
 * 4.62-wide box of 7.82 tall standing and 7.47 crouching, eye heights, shadow, zoom and a 3.5556
 * scale, with mounting disabled. It also overrides holdsInHands so that it always returns true.
 */
package com.garrezo.inomissing.morphs.hitohitoonyudo;

import com.garrezo.inomissing.abilities.hitohitoonyudo.OnyudoGuardPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class HitoHitoOnyudoGuardMorphInfo extends FullFormMorphInfo {

	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(4.62F, 7.82F);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(4.62F, 7.47F);

	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/hito_hito_onyudo_guard.png");
	public static final float SCALE = 3.5556F;

	public HitoHitoOnyudoGuardMorphInfo() {
		super(OnyudoGuardPointAbility.INSTANCE);
		texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(7.06F, 6.71F).shadow(2.84F).zoom(7).scale(SCALE).noMount();
	}

	@Override
	public boolean holdsInHands() {
		return true;
	}
}
