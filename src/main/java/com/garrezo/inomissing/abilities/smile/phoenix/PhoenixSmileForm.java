/*
 * Registers a partial wing morph and two SmileTechnique abilities for the Phoenix SMILE form when
 * the class is first loaded. declare() then marks both abilities as granted elsewhere and adds a
 * SMILE form under the phoenix fruit's id, linking the Phoenix assault point ability, the morph
 * and the two abilities. Because declare() reads the static fields, calling it first loads the
 * class, so registration always comes before the form is declared.
 */
package com.garrezo.inomissing.abilities.smile.phoenix;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.PhoenixAssaultPointAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * SMILE form for the Phoenix fruit: a self-heal ("Regenerating Flames") and a melee wing sweep
 * ("Flame Wing Sweep").
 */
public final class PhoenixSmileForm {

	public static final int REGEN_TICKS = 100;
	public static final int SWEEP_TICKS = 16;

	public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("phoenix_smile_wings",
			() -> new DataMorphInfo("morph.inomissing.phoenix_smile_wings").texture(new ResourceLocation("inomissing", "textures/models/morphs/phoenix_smile_wings.png")).partial());

	/**
	 * Self-targeted technique that heals through mend(25, 100), with a 400 cooldown.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> REGENERATING_FLAMES = SmileTechnique.register(
			"regenerating_flames", "Regenerating Flames",
			"The user's blue flame wings wrap around them and heal their body.", "regenerating_flames",
			SmileTechnique.self().mend(25, 100).cooldown(400f).sound(SoundEvents.f_11705_));

	/**
	 * Area technique of size 3.5 that deals 7 damage and knockback 1, with key(8) and a 160
	 * cooldown.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> WING_SWEEP = SmileTechnique.register(
			"flame_wing_sweep", "Flame Wing Sweep",
			"The user's blue flame wings sweep forward all around them, hurting and throwing back everyone close.",
			"flame_wing_sweep", SmileTechnique.area(3.5f).damage(7f).knockback(1f).key(8).cooldown(160f).sound(SoundEvents.f_11874_));

	private PhoenixSmileForm() {
	}

	public static void declare() {
		// Flagged as granted elsewhere before the same two abilities are listed in the form below.
		MissingRegistry.grantedElsewhere(REGENERATING_FLAMES, WING_SWEEP);
		// The form is keyed by the fruit's registry id, and the abilities are passed in the order
		// heal, then sweep.
		MissingSmileForms.add(ModFruits.TORI_TORI_NO_MI_PHOENIX.getId(), PhoenixAssaultPointAbility.INSTANCE, SmileForm.of(FORM).abilities(REGENERATING_FLAMES, WING_SWEEP));
	}
}
