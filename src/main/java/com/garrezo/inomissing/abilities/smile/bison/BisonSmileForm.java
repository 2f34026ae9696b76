package com.garrezo.inomissing.abilities.smile.bison;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.ushibison.BisonHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** The Bison Smile: a horned bison head growing from the user's back. */
public final class BisonSmileForm {

    /**
     * The texture is kept in its own constant so the morph supplier below stays short. It is only
     * read when the morph is first built.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/morphs/bison_smile_hump.png");

    /** The partial transformation: the horned bison head on your back and its texture. */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("bison_smile_hump",
            () -> new DataMorphInfo("morph.inomissing.bison_smile_hump").texture(TEXTURE).partial());

    /**
     * This holder only has static members and is never instantiated.
     */
    private BisonSmileForm() {
    }

    /** Registers both techniques as granted elsewhere and maps the form to the Ushi Ushi no Mi, Model: Bison. */
    public static void declare() {
        // Both abilities are flagged as granted elsewhere before the form is added, so they are
        // already marked when the Smile form lists them.
        MissingRegistry.grantedElsewhere(HornedBuckAbility.INSTANCE, DustCloudAbility.INSTANCE);
        // The form is keyed by the Ushi Ushi no Mi Bison fruit id. The Smile form gives out the
        // same two abilities that were flagged above.
        MissingSmileForms.add(ModFruits.USHI_USHI_NO_MI_BISON.getId(), BisonHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(HornedBuckAbility.INSTANCE, DustCloudAbility.INSTANCE));
    }
}
