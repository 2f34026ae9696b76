/*
 * Defines the full nue walking form, which other entities can ride. The constructor binds
 * NueWalkPointAbility and sets the texture, box, eye heights, shadow, a zoom of 5 and noMount.
 * positionRider seats a rider using height and forward offsets that grow or shrink with the ratio
 * of the vehicle's m_20206_ value to HEIGHT.
 */
package com.garrezo.inomissing.morphs.toritorinue;

import com.garrezo.inomissing.abilities.toritorinue.NueWalkPointAbility;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;

public class NueWalkMorphInfo extends FullFormMorphInfo {
	public static final float HEIGHT = 2.4F;
	public static final float WIDTH = 1.25F;
	/**
	 * Standing uses WIDTH and HEIGHT (1.25 by 2.4). Crouching repeats 1.25 as a literal and lowers
	 * the height to 2.0, so a change to WIDTH does not reach the crouching box.
	 */
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(WIDTH, HEIGHT);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.25F, 2.0F);
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/tori_tori_nue_walk.png");

	// Grab offsets while flying
	public static final double GRAB_FORWARD_FLYING = 1.67;
	public static final double GRAB_Y_FLYING = -0.37;

	// Grab offsets while walking
	public static final double GRAB_FORWARD = 1.48;
	public static final double GRAB_Y = 0.0;
	
	// Rider seat offsets, scaled by the nue's actual height
	private static final double RIDER_Y = 1.25;
	private static final double RIDER_FORWARD = -0.25;

	public NueWalkMorphInfo() {
		super(NueWalkPointAbility.INSTANCE);
		this.texture(TEXTURE)
			.box(STANDING_SIZE, CROUCHING_SIZE)
				.eyes(2.0F, 1.7F)
				.shadow(1.0F)
				.zoom(5)
				.noMount();
	}

	public void positionRider(LivingEntity vehicle, Entity rider) {
		// f_20883_ is treated as degrees and converted to radians before the trig calls.
		float rad = vehicle.f_20883_ * ((float) Math.PI / 180F);
		// Scale forward/height offsets by the nue's actual size
		double scale = vehicle.m_20206_() / HEIGHT;
		double fx = (double)(-Mth.m_14031_(rad)) * RIDER_FORWARD * scale;
		double fz = (double)( Mth.m_14089_(rad)) * RIDER_FORWARD * scale;
		rider.m_6034_(
			vehicle.m_20185_() + fx,
			vehicle.m_20186_() + RIDER_Y * scale,
			vehicle.m_20189_() + fz);
	}
}
