/*
 * Declares the mole smile form for the Mogu fruit: a partial claws morph, the Shovel Toss line
 * technique and the Mole Burrow ability are held in static fields, and declare() ties them to the
 * fruit's id together with MoguHeavyPointAbility. declare() reads FORM and SHOVEL_TOSS, which the
 * class's static initializers set before any static method can run, so their order in the file
 * does not matter. Shovel Toss sets 5 damage, gives its targets a 60-tick effect at amplifier 0,
 * and uses key 8 and cooldown 160.
 */
package com.garrezo.inomissing.abilities.smile.mogu;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.mogu.MoguHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Mole smile form: two techniques — Shovel Toss and Mole Burrow.
 */
public final class MoguSmileForm {

    /**
     * Only static members are used, and the private constructor blocks instances.
     */
    private MoguSmileForm() {}

    public static void declare() {
        // Passes MissingRegistry.grantedElsewhere the same two techniques that the form lists
        // below, so adding a technique means updating both calls.
        MissingRegistry.grantedElsewhere(SHOVEL_TOSS, MoleBurrowAbility.INSTANCE);
        // Keyed by the Mogu fruit's registry id; the form uses FORM as its morph and grants Shovel
        // Toss and Mole Burrow.
        MissingSmileForms.add(ModFruits.MOGU_MOGU_NO_MI.getId(), MoguHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM)
                        .abilities(SHOVEL_TOSS, MoleBurrowAbility.INSTANCE));
    }

    /**
     * Partial morph built from a data morph info with a translation key and a texture, both in the
     * inomissing namespace, created through the supplier when the registry fills it.
     */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("mogu_smile_claws",
            () -> new DataMorphInfo("morph.inomissing.mogu_smile_claws")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/mogu_smile_claws.png"))
                    .partial());

    /* ===================== Shovel Toss ===================== */

    public static final RegistryObject<AbilityCore<SmileTechnique>> SHOVEL_TOSS = SmileTechnique.register(
            "shovel_toss",
            "Shovel Toss",
            "The user's mole hands rake the ground and throw the earth in front of them, hurting and blinding.",
            "shovel_toss",
            SmileTechnique.line(4F, 2F)
                    .damage(5F)
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19610_, 60, 0))
                    .key(8)
                    .cooldown(160)
                    .sound(SoundEvents.f_11993_));

    /**
     * Public tick count of 16, the same value as MoleBurrowAbility.DIVE.
     */
    public static final int SHOVEL_TICKS = 16;
}
