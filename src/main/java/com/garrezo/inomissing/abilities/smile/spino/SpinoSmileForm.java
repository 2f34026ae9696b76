/*
 * Declares the Spino Smile: one partial sail morph and two techniques, an area strike with damage
 * and knockback and a self-targeted mend. Calling declare() first loads the class, which creates
 * the morph and both technique RegistryObjects. It then passes both techniques to grantedElsewhere
 * and adds a single form pairing the morph with them, under the Spinosaurus fruit's item id and
 * its heavy-point ability instance.
 */
package com.garrezo.inomissing.abilities.smile.spino;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.ryuryuspinosaurus.SpinosaurusHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** The Spino Smile morph and techniques. */
public final class SpinoSmileForm {

	/**
	 * The supplier defers building the DataMorphInfo until the registry calls it; its key and
	 * texture both reuse the id spino_smile_sail.
	 */
	public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("spino_smile_sail",
			() -> new DataMorphInfo("morph.inomissing.spino_smile_sail")
					.texture(new ResourceLocation("inomissing", "textures/models/morphs/spino_smile_sail.png")).partial());

	public static final RegistryObject<AbilityCore<SmileTechnique>> SAIL_SWEEP = SmileTechnique.register("sail_sweep",
			"Sail Sweep",
			"The user turns around and their sail strikes and pushes back everything around them.",
			SmileTechnique.area(3.0F).damage(6.0F).knockback(1.2F).key(7).cooldown(200.0F).sound(SoundEvents.f_12317_));

	/**
	 * Sunbathing's cooldown of 600.0F is three times Sail Sweep's 200.0F.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> SUNBATHING = SmileTechnique.register("sunbathing",
			"Sunbathing",
			"The user spreads out to warm their sail, they heal for a while.",
			SmileTechnique.self().mend(50, 100).key(2).cooldown(600.0F).sound(SoundEvents.f_11936_));

	private SpinoSmileForm() {
	}

	/** Registers the Spino Smile form. */
	public static void declare() {
		MissingRegistry.grantedElsewhere(SAIL_SWEEP, SUNBATHING);

		MissingSmileForms.add(MissingItems.RYU_RYU_NO_MI_MODEL_SPINOSAURUS.getId(),
				SpinosaurusHeavyPointAbility.INSTANCE, SmileForm.of(FORM)
						.abilities(SAIL_SWEEP, SUNBATHING));
	}

}
