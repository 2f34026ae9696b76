/*
 * Registers the Pteranodon SMILE wing morph and a gust technique when the class loads. declare()
 * ties the morph, the gust and the separate PteraDiveAbility to the Pteranodon fruit's id,
 * together with the Pteranodon assault point ability. PteraDiveAbility reads FORM to decide
 * whether its delayed strike still runs, so the two classes share this morph.
 */
package com.garrezo.inomissing.abilities.smile.pteranodon;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.PteranodonAssaultPointAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * SMILE form for the Pteranodon fruit: the wing dive and a gust.
 */
public final class PteranodonSmileForm {

	public static final int GUST_TICKS = 16;

	public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("pteranodon_smile_wings",
			() -> new DataMorphInfo("morph.inomissing.pteranodon_smile_wings").texture(new ResourceLocation("inomissing", "textures/models/morphs/pteranodon_smile_wings.png")).partial());

	/**
	 * Area technique of size 4 with knockback 1.6 and no damage call, so it only pushes. It uses
	 * key(8) and a 200 cooldown.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> GUST = SmileTechnique.register(
			"ptera_gust", "Pteranodon Gust",
			"The user raises their wings high and beats them down once, blowing everyone around away.", "ptera_gust",
			SmileTechnique.area(4f).knockback(1.6f).key(8).cooldown(200f).sound(SoundEvents.f_12230_));

	private PteranodonSmileForm() {
	}

	public static void declare() {
		// Both abilities are flagged as granted elsewhere, including the dive that is registered
		// in its own class.
		MissingRegistry.grantedElsewhere(PteraDiveAbility.INSTANCE, GUST);
		// The ability order here is dive first, then gust.
		MissingSmileForms.add(ModFruits.RYU_RYU_NO_MI_PTERANODON.getId(), PteranodonAssaultPointAbility.INSTANCE, SmileForm.of(FORM).abilities(PteraDiveAbility.INSTANCE, GUST));
	}
}
