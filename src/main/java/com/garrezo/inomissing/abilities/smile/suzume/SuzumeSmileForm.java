/*
 * Declares the Suzume Smile: one partial morph and two area techniques. One deals damage around
 * the user; the other applies a mob effect to targets in a wider radius and shows a custom
 * particle. declare() runs after class loading has created those RegistryObjects. It passes both
 * techniques to grantedElsewhere and registers one form with them under the Suzumebachi fruit's
 * item id and heavy-point ability instance.
 */
package com.garrezo.inomissing.abilities.smile.suzume;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.mushisuzumebachi.SuzumebachiHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** The Suzume Smile morph and techniques. */
public final class SuzumeSmileForm {

	public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("suzume_smile_beegirl",
			() -> new DataMorphInfo("morph.inomissing.suzume_smile_beegirl")
					.texture(new ResourceLocation("inomissing", "textures/models/morphs/suzume_smile_beegirl.png")).partial());

	public static final RegistryObject<AbilityCore<SmileTechnique>> FOUR_SLAPS = SmileTechnique.register("four_slaps",
			"Four Slaps",
			"The user's four arms slap everything around them.",
			SmileTechnique.area(2.5F).damage(7.0F).key(7).cooldown(160.0F).sound(SoundEvents.f_12317_));

	/**
	 * Uses the same effect as Seiryu's Roar, 60 ticks (three seconds at 20 ticks per second) at
	 * amplifier 0. It differs in radius, 5.0F instead of 6.0F, and key, 2 instead of 8, and it
	 * adds MissingParticles.SUZUMEBACHI_BUZZ as its particle.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> BUZZ = SmileTechnique.register("wing_buzz",
			"Buzz",
			"The user's small wings buzz loudly and leave every nearby enemy dizzy for a while.",
			SmileTechnique.area(5.0F)
					.onTargets(() -> new MobEffectInstance(MobEffects.f_19604_, 60, 0))
					.particle(MissingParticles.SUZUMEBACHI_BUZZ)
					.key(2).cooldown(300.0F).sound(SoundEvents.f_11690_));

	private SuzumeSmileForm() {
	}

	/** Registers the Suzume Smile form. */
	public static void declare() {
		MissingRegistry.grantedElsewhere(FOUR_SLAPS, BUZZ);

		MissingSmileForms.add(MissingItems.MUSHI_MUSHI_NO_MI_MODEL_SUZUMEBACHI.getId(),
				SuzumebachiHeavyPointAbility.INSTANCE, SmileForm.of(FORM)
						.abilities(FOUR_SLAPS, BUZZ));
	}

}
