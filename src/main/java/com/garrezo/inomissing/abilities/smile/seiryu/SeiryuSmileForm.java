/*
 * Declares the Seiryu Smile: three partial morphs, each with a texture named after its id, and six
 * techniques built with SmileTechnique's line, area and self builders. Every field is a static
 * initializer, so the first call to declare() loads the class and creates each morph and technique
 * RegistryObject before declare uses them. declare() then passes all six techniques to
 * MissingRegistry.grantedElsewhere. It adds three forms to MissingSmileForms, all under the same
 * fruit item id and the same heavy-point ability instance, and each pairs one morph with two
 * techniques.
 */
package com.garrezo.inomissing.abilities.smile.seiryu;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuHeavyPointAbility;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** The Seiryu Smile morphs and techniques. */
public final class SeiryuSmileForm {

	/**
	 * The morph is passed as a supplier, so the DataMorphInfo is built only when registerMorph's
	 * registry calls it, not when this field is set; its translation key and texture path both
	 * reuse the registry id.
	 */
	public static final RegistryObject<MorphInfo> ARM = MissingRegistry.registerMorph("seiryu_smile_arm",
			() -> new DataMorphInfo("morph.inomissing.seiryu_smile_arm")
					.texture(new ResourceLocation("inomissing", "textures/models/morphs/seiryu_smile_arm.png")).partial());

	public static final RegistryObject<MorphInfo> HORNS = MissingRegistry.registerMorph("seiryu_smile_horns",
			() -> new DataMorphInfo("morph.inomissing.seiryu_smile_horns")
					.texture(new ResourceLocation("inomissing", "textures/models/morphs/seiryu_smile_horns.png")).partial());

	public static final RegistryObject<MorphInfo> BELT = MissingRegistry.registerMorph("seiryu_smile_belt",
			() -> new DataMorphInfo("morph.inomissing.seiryu_smile_belt")
					.texture(new ResourceLocation("inomissing", "textures/models/morphs/seiryu_smile_belt.png")).partial());

	/**
	 * Arm Bite and Uncoil share damage 7.0F, cooldown 180.0F and the same sound; they differ in
	 * that this one is built with line and Uncoil with area plus knockback.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> ARM_BITE = SmileTechnique.register("seiryu_arm_bite",
			"Dragon-Arm Bite",
			"The user throws their dragon arm far ahead and its head bites what it reaches.",
			SmileTechnique.line(4.0F, 1.0F).damage(7.0F).key(7).cooldown(180.0F).sound(SoundEvents.f_11865_));

	/**
	 * This builder chain matches COILED_GUARD's exactly, guard(0.8F, 100) with the same key,
	 * cooldown and sound, so ARM and BELT each carry the same defensive technique under a
	 * different id and name.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> ARM_SCALES = SmileTechnique.register("seiryu_arm_scales",
			"Scales",
			"The user holds their scaled dragon arm across their chest and takes less damage for a while.",
			SmileTechnique.self().guard(0.8F, 100).key(2).cooldown(400.0F).sound(SoundEvents.f_11677_));

	public static final RegistryObject<AbilityCore<SmileTechnique>> WARM_BREATH = SmileTechnique.register("seiryu_warm_breath",
			"Warm Breath",
			"The user breathes a hot wind ahead that sets what it reaches on fire.",
			SmileTechnique.line(4.0F, 1.5F).particle(ParticleTypes.f_123744_).onHit(e -> e.m_20254_(3)).key(8).cooldown(240.0F).sound(SoundEvents.f_11705_));

	/**
	 * Passing a supplier means a new MobEffectInstance is made on each call to it; 60 ticks is
	 * three seconds at 20 ticks per second, and amplifier 0 is the effect's first level.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> ROAR = SmileTechnique.register("seiryu_smile_roar",
			"Roar",
			"The user roars like a dragon and leaves every nearby enemy dizzy for a while.",
			SmileTechnique.area(6.0F)
					.onTargets(() -> new MobEffectInstance(MobEffects.f_19604_, 60, 0)).key(8).cooldown(300.0F).sound(SoundEvents.f_12363_));

	public static final RegistryObject<AbilityCore<SmileTechnique>> UNCOIL = SmileTechnique.register("seiryu_uncoil",
			"Uncoil",
			"The user spins round and the dragon at their waist uncoils and strikes everything around them.",
			SmileTechnique.area(3.0F).damage(7.0F).knockback(1.2F).key(8).cooldown(180.0F).sound(SoundEvents.f_11865_));

	public static final RegistryObject<AbilityCore<SmileTechnique>> COILED_GUARD = SmileTechnique.register("seiryu_coiled_guard",
			"Coiled Guard",
			"The dragon at the user's waist rises before their chest and the user takes less damage for a while.",
			SmileTechnique.self().guard(0.8F, 100).key(2).cooldown(400.0F).sound(SoundEvents.f_11677_));

	private SeiryuSmileForm() {
	}

	/** Registers the Seiryu Smile forms. */
	public static void declare() {
		// Names each technique the forms below use, each exactly once, before any form is added.
		MissingRegistry.grantedElsewhere(
				ARM_BITE, ARM_SCALES, WARM_BREATH, ROAR, UNCOIL, COILED_GUARD);

		// Three forms go under one item id and one SeiryuHeavyPointAbility.INSTANCE: ARM with Arm
		// Bite and Scales, HORNS with Warm Breath and Roar, BELT with Uncoil and Coiled Guard.
		MissingSmileForms.add(MissingItems.UO_UO_NO_MI_MODEL_SEIRYU.getId(),
				SeiryuHeavyPointAbility.INSTANCE, SmileForm.of(ARM)
						.abilities(ARM_BITE, ARM_SCALES));
		MissingSmileForms.add(MissingItems.UO_UO_NO_MI_MODEL_SEIRYU.getId(),
				SeiryuHeavyPointAbility.INSTANCE, SmileForm.of(HORNS)
						.abilities(WARM_BREATH, ROAR));
		MissingSmileForms.add(MissingItems.UO_UO_NO_MI_MODEL_SEIRYU.getId(),
				SeiryuHeavyPointAbility.INSTANCE, SmileForm.of(BELT)
						.abilities(UNCOIL, COILED_GUARD));
	}

}
