package com.garrezo.inomissing.abilities.smile.zou;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.zou.ZouHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * The Zou Smile form: an elephant on the user's torso, with two techniques,
 * {@link TrunkWhipAbility} and {@link ElephantHakkushonAbility}. The techniques
 * are marked as granted elsewhere ({@link MissingRegistry#grantedElsewhere}) and
 * bound to the form through {@link MissingSmileForms}.
 */
public final class ZouSmileForm {

    /**
     * Kept in a field so the morph supplier below does not build a new location each time.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/zou_smile_torso.png");

    /** The Zou Smile Model. */
    public static final RegistryObject<MorphInfo> FORM;

    static {
        // Partial morph: only the torso texture is drawn over the user.
        FORM = MissingRegistry.registerMorph("zou_smile_torso",
                () -> new DataMorphInfo("morph.inomissing.zou_smile_torso")
                        .texture(TEXTURE).partial());
    }

    /**
     * Only static members; not meant to be created.
     */
    private ZouSmileForm() {
    }

    /**
     * Marks the two techniques as granted elsewhere and binds the form, with its
     * techniques, to the Zou Zou no Mi and its heavy point.
     */
    public static void declare() {
        // Both techniques must be marked before the form is bound, so they are given only through
        // the form on the Zou Zou no Mi.
        MissingRegistry.grantedElsewhere(TrunkWhipAbility.INSTANCE, ElephantHakkushonAbility.INSTANCE);
        MissingSmileForms.add(ModFruits.ZOU_ZOU_NO_MI.getId(), ZouHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM)
                        .abilities(TrunkWhipAbility.INSTANCE, ElephantHakkushonAbility.INSTANCE));
    }
}
