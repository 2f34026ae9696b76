/*
 * Declares the Tama Smile: one partial chicken morph, a short-range damaging area technique and a
 * self-targeted shield. Unlike the Seiryu, Spino and Suzume forms, it is added under the Tama
 * fruit's item id with no heavy-point ability. It also attaches attribute changes to the form
 * through stat calls.
 */
package com.garrezo.inomissing.abilities.smile.tama;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/** The Tama Smile morph and techniques. */
public final class TamaSmileForm {

	public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("tama_smile_chicken",
			() -> new DataMorphInfo("morph.inomissing.tama_smile_chicken")
					.texture(new ResourceLocation("inomissing", "textures/models/morphs/tama_smile_chicken.png")).partial());

	public static final RegistryObject<AbilityCore<SmileTechnique>> PECK = SmileTechnique.register("peck",
			"Peck",
			"The chicken on the user's head pecks everything very close to them.",
			SmileTechnique.area(2.0F).damage(5.0F).key(8).cooldown(120.0F).sound(SoundEvents.f_11753_));

	/**
	 * The description's 4 hearts match shield's 8.0F at two health points per heart.
	 */
	public static final RegistryObject<AbilityCore<SmileTechnique>> LAY = SmileTechnique.register("lay",
			"Lay",
			"The chicken on the user's head lays an egg that shields the user with 4 hearts of absorption for a while.",
			SmileTechnique.self().shield(8.0F, 600).key(20).cooldown(900.0F).sound(SoundEvents.f_11752_));

	private TamaSmileForm() {
	}

	/** Registers the Tama Smile form. */
	public static void declare() {
		MissingRegistry.grantedElsewhere(PECK, LAY);

		// MULTIPLY_TOTAL scales the final attribute value by 1 plus the amount, so 0.35 turns 0.1
		// into 0.135; ADDITION adds 2.0 to the base before any multiplication. The vanilla
		// attribute sits in a lambda, so it is read only when the supplier is called.
		MissingSmileForms.add(MissingItems.TAMA_TAMA_NO_MI.getId(), SmileForm.of(FORM)
				.abilities(PECK, LAY)
				// The form moves faster and punches harder.
				.stat(() -> Attributes.f_22279_,
						0.35F, AttributeModifier.Operation.MULTIPLY_TOTAL)
				.stat(ModAttributes.PUNCH_DAMAGE,
						2.0D, AttributeModifier.Operation.ADDITION));
	}

}
