/*
 * Sets up a full-form morph tied to OrochiGuardPointAbility, all from the constructor. It uses a
 * fixed texture and a 3.2-wide box that drops from 3.0 to 2.6 tall when crouching, with eye
 * heights, shadow and camera zoom to match. It also sets a render scale of 1.5 and does not allow
 * mounting.
 */
package com.garrezo.inomissing.morphs.hebihebiorochi;

import com.garrezo.inomissing.abilities.hebihebiorochi.OrochiGuardPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public class HebiHebiOrochiGuardMorphInfo extends FullFormMorphInfo {

	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(3.2F, 3.0F);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(3.2F, 2.6F);

	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/hebi_hebi_orochi_guard.png");
	/**
	 * Float division gives 1.5. Integer 3 / 2 would truncate to 1.
	 */
	private static final float SCALE = 3f / 2f;

	public HebiHebiOrochiGuardMorphInfo() {
		super(OrochiGuardPointAbility.INSTANCE);
		texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(2.8F, 2.4F).shadow(2.3F).zoom(8).scale(SCALE).noMount();
	}
}
