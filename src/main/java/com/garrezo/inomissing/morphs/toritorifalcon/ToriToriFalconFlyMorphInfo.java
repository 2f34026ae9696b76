/*
 * Defines the full falcon form, which other entities can ride. The constructor ties it to
 * FalconFlyPointAbility and sets the texture, a wide low box, equal eye heights, shadow, a zoom of
 * 3 and noMount. Rendering passes a factor of 1.0 to m_85841_ and then gives the entity and
 * renderer to FalconPose.falcon. positionRider places a rider at a fixed height above the vehicle
 * and a fixed distance along a direction taken from the vehicle's f_20883_ angle.
 */
package com.garrezo.inomissing.morphs.toritorifalcon;

import com.garrezo.inomissing.abilities.toritorifalcon.FalconFlyPointAbility;
import com.garrezo.inomissing.client.FalconPose;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ToriToriFalconFlyMorphInfo extends FullFormMorphInfo {
	/**
	 * Both boxes are 1.2 wide; only the height changes, from 1.7 standing to 1.5 crouching.
	 */
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.2F, 1.7F);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.2F, 1.5F);
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/tori_tori_falcon_fly.png");
	
	// Rider seat offsets relative to the falcon's position
	private static final double RIDER_Y = 0.876;
	private static final double RIDER_FORWARD = -0.125;  // just behind center of the falcon

	// Grab offsets
	public static final double GRAB_Y = 0.009;
	public static final double GRAB_FORWARD = 0.047;

	public ToriToriFalconFlyMorphInfo() {
		super(FalconFlyPointAbility.INSTANCE);
		this.texture(TEXTURE)
			.box(STANDING_SIZE, CROUCHING_SIZE)
				.eyes(1.45F, 1.45F)
				.shadow(0.9F)
				.zoom(3)
				.noMount();
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrix, float partialTicks) {
		matrix.m_85841_(1.0F, 1.0F, 1.0F);
		// Unlike the assault form, the renderer itself is passed to the pose helper and the matrix
		// is not.
		FalconPose.falcon(entity, renderer, partialTicks);
	}

	public void positionRider(LivingEntity vehicle, Entity rider) {
		// f_20883_ is treated as degrees and converted to radians. The x and z offsets are
		// RIDER_FORWARD times -m_14031_ and m_14089_ of that angle, so the seat position follows
		// the angle, while the 0.876 height does not.
		float rad = vehicle.f_20883_ * ((float) Math.PI / 180F);
		double fx = (double)(-Mth.m_14031_(rad)) * RIDER_FORWARD;
		double fz = (double)( Mth.m_14089_(rad)) * RIDER_FORWARD;
		// These offsets are not scaled by the vehicle's size, unlike the nue's, so a resized
		// falcon keeps the same 0.876 lift and -0.125 forward distance.
		rider.m_6034_(
			vehicle.m_20185_() + fx,
			vehicle.m_20186_() + RIDER_Y,
			vehicle.m_20189_() + fz);
	}
}
