package com.garrezo.inomissing.abilities.smile.sai;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.sai.SaiHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * The Smile model Sai morph and its two techniques - a forward charge and a
 * defensive hide.
 */
public final class SaiSmileForm {

    /**
     * Shared texture for the partial morph, which also hides the legs.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/sai_smile_tank.png");

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("sai_smile_tank",
            () -> new DataMorphInfo("morph.inomissing.sai_smile_tank")
                    .texture(TEXTURE)
                    .hidesLegs()
                    .partial());
    /**
     * Holds only static registrations and is never instantiated.
     */
    private SaiSmileForm() {
    }

    /**
     * Declares both techniques and registers them as a {@link SmileForm} for
     * the Sai Sai no Mi.
     */
    public static void declare() {
        // Both abilities are marked as granted elsewhere; the user gets them through this Smile
        // form, keyed by the Sai Sai no Mi id and tied to SaiHeavyPointAbility.
        MissingRegistry.grantedElsewhere(ArmoredChargeAbility.INSTANCE, TankHideAbility.INSTANCE);
        MissingSmileForms.add(ModFruits.SAI_SAI_NO_MI.getId(),
                SaiHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(ArmoredChargeAbility.INSTANCE, TankHideAbility.INSTANCE));
    }
}
