/*
 * Builds the tanuki smile: a partial backpack morph and two techniques. The static fields set
 * these up when the class loads. declare then files them under the model tanuki fruit's item id,
 * paired with TanukiHeavyPointAbility.INSTANCE. Rude Awakening hits all around the user, and Big
 * Nap heals the user while holding them in place.
 */
package com.garrezo.inomissing.abilities.smile.tanuki;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.inuinutanuki.TanukiHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * The Inu Inu no Mi model tanuki smile: the tanuki on the user's back acts.
 */
public final class TanukiSmileForm
{
    /** A nap lasts five seconds. */
    public static final int NAP_TICKS = 100;

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("tanuki_smile_backpack",
            () -> new DataMorphInfo("morph.inomissing.tanuki_smile_backpack")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/tanuki_smile_backpack.png"))
                    .partial());

    public static final RegistryObject<AbilityCore<SmileTechnique>> RUDE_AWAKENING = SmileTechnique.register(
            "rude_awakening", "Rude Awakening",
            "The tanuki on the user's back wakes with a start and bites all around them.",
            SmileTechnique.area(3.0F).damage(7.0F).key(15).cooldown(200.0F).sound(SoundEvents.f_11943_));

    /**
     * NAP_TICKS feeds both the mend and the -1.0 speed change, so the healing and the slow last
     * the same 100 ticks. Changing the constant moves both together.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> BIG_NAP = SmileTechnique.register(
            "big_nap", "Big Nap",
            "The user lies down for a nap with their tanuki, they heal for a few seconds but cannot move.",
            SmileTechnique.self().mend(12, NAP_TICKS).speed(-1.0, NAP_TICKS).cooldown(600.0F).sound(SoundEvents.f_11950_));

    private TanukiSmileForm()
    {
    }

    public static void declare()
    {
        // Lists the same two techniques that the form below carries, marking them as granted by
        // another path.
        MissingRegistry.grantedElsewhere(RUDE_AWAKENING, BIG_NAP);
        // The heavy point ability instance goes in beside the form, so this smile sits under that
        // fruit's point.
        MissingSmileForms.add(MissingItems.INU_INU_NO_MI_MODEL_TANUKI.getId(), TanukiHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(RUDE_AWAKENING, BIG_NAP));
    }
}
