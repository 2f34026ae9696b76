/*
 * Declares the mammoth Smile: FORM registers a partial morph with its tusk texture, and declare
 * ties that morph, carrying Tusk Skewer and Frost Fleece, to the mammoth fruit and its heavy point
 * ability.
 */
package com.garrezo.inomissing.abilities.smile.mammoth;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.MammothHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Mammoth Smile. A partial morph with tusks, tied to the mammoth fruit's heavy
 * point, granting Tusk Skewer and Frost Fleece.
 */
public final class MammothSmileForm {

	private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/mammoth_smile_tusks.png");

	public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("mammoth_smile_tusks", () -> new DataMorphInfo("morph.inomissing.mammoth_smile_tusks")
			.texture(TEXTURE)
			.partial());

	/**
	 * Holds only static members and is never instantiated.
	 */
	private MammothSmileForm() {
	}

	public static void declare() {
		// Marks both abilities as granted elsewhere, here through the form added on the next line.
		MissingRegistry.grantedElsewhere(TuskSkewerAbility.INSTANCE, FrostFleeceAbility.INSTANCE);

		MissingSmileForms.add(ModFruits.ZOU_ZOU_NO_MI_MAMMOTH.getId(), MammothHeavyPointAbility.INSTANCE, SmileForm.of(FORM).abilities(TuskSkewerAbility.INSTANCE, FrostFleeceAbility.INSTANCE));
	}

}
