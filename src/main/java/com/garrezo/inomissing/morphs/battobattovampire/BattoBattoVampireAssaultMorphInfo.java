package com.garrezo.inomissing.morphs.battobattovampire;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.client.ArmourFit;

import net.minecraft.client.model.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Vampire Assault morph: a partial form that hides the player's arms and
 * fits worn armour to the model ({@code ArmourFit}).
 */
public class BattoBattoVampireAssaultMorphInfo extends DataMorphInfo {
	/**
	 * The crouching box is 0.38 lower than the standing one (2.91 to 2.53); the width stays 0.75
	 * so crouching only changes height.
	 */
	private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.75f, 2.91f);
	private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.75f, 2.53f);
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/batto_batto_vampire_assault.png");
	public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/batto_batto_vampire_assault_glow.png");

	public BattoBattoVampireAssaultMorphInfo() {
		super("morph.inomissing.batto_batto_vampire_assault");
		// Each eye height sits below its box top: 2.68 under 2.91 standing and 2.25 under 2.53
		// crouching. Keep this true if either box changes.
		this.texture(TEXTURE)
			.box(STANDING_SIZE, CROUCHING_SIZE)
			.eyes(2.68f, 2.25f)
			.shadow(0.54f)
			.scale(1.25f)
			.hidesArms()
			.partial().noMount();
	}

	/** Lets {@code ArmourFit} decide how worn armour is shown on this form. */
	@OnlyIn(Dist.CLIENT)
	public void armorVisibilityCallback(LivingEntity entity, Model armorModel, EquipmentSlot slot) {
		// Runs on the client only; armour handling for this form is left entirely to ArmourFit.
		ArmourFit.fit(this, entity, armorModel, slot);
	}
}
