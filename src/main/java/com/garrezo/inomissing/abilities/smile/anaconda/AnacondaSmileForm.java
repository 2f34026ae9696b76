/*
 * Registers a partial anaconda tail morph that also calls hidesLegs, along with two techniques.
 * declare binds them to the anaconda Hebi Hebi fruit item with the anaconda heavy point ability.
 * Tail Lash hits an area of 3.0 for 7 damage with knockback 1.2 and shows the anaconda scale
 * particle. Slither affects only the user, through a speed call.
 */
package com.garrezo.inomissing.abilities.smile.anaconda;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.hebihebianaconda.AnacondaHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Hebi Hebi no Mi: Anaconda Smile Fruit — a snake tail below the waist. */
public final class AnacondaSmileForm {

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("anaconda_smile_tail",
            () -> new DataMorphInfo("morph.inomissing.anaconda_smile_tail")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/anaconda_smile_tail.png"))
                    .hidesLegs().partial());

    public static final RegistryObject<AbilityCore<SmileTechnique>> TAIL_LASH = SmileTechnique.register(
            "anaconda_tail_lash", "Tail Lash",
            "The user's snake tail sweeps all around them and pushes back every nearby enemy.",
            SmileTechnique.area(3.0F).damage(7.0F).knockback(1.2F).particle(MissingParticles.ANACONDA_SCALE)
                    .key(8).cooldown(180.0F).sound(SoundEvents.f_12317_));

    /**
     * Unlike Tail Lash, Slither sets no damage, targets or effects. Apart from its sound, the
     * speed call with 0.4 and 100 is all it applies.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> SLITHER = SmileTechnique.register(
            "slither", "Slither",
            "The user slithers along the ground, much faster for a while.",
            SmileTechnique.self().speed(0.4, 100).key(2).cooldown(400.0F)
                    .sound(SoundEvents.f_11789_));

    private AnacondaSmileForm() {}

    /**
     * Java initializes the static fields before this body runs, so the form and both techniques
     * exist before they are added to MissingSmileForms under the fruit id.
     */
    public static void declare() {
        MissingRegistry.grantedElsewhere(TAIL_LASH, SLITHER);
        MissingSmileForms.add(MissingItems.HEBI_HEBI_NO_MI_MODEL_ANACONDA.getId(),
                AnacondaHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(TAIL_LASH, SLITHER));
    }
}
