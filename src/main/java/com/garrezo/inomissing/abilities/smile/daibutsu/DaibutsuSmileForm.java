/*
 * Declares the Daibutsu smile: a partial arm morph plus two techniques built with the
 * SmileTechnique builder, all tied to the Daibutsu fruit. The static fields create their registry
 * entries when the class loads. declare() then marks both techniques as granted elsewhere. It also
 * registers a SmileForm that pairs the morph with the techniques, keyed by the fruit's id and
 * HitoDaibutsuPointAbility.INSTANCE.
 */
package com.garrezo.inomissing.abilities.smile.daibutsu;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.hitodaibutsu.HitoDaibutsuPointAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * The Daibutsu smile: the golden Buddha arm. A shockwave strike and a meditation that stops the user
 * but heals them and lowers the damage they take.
 */
public final class DaibutsuSmileForm {

    /**
     * The class only holds static registrations, so it is never instantiated.
     */
    private DaibutsuSmileForm() {
    }

    /** Value: 14 ticks (~0.7s). */
    public static final int SHOCK_TICKS = 14;
    /** How long meditation lasts. Value: 100 ticks (5s). */
    public static final int MEDITATE_TICKS = 100;

    /**
     * The morph is built lazily through the supplier when the registry entry is resolved, with its
     * texture under the inomissing namespace.
     */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("daibutsu_smile_arm",
            () -> new DataMorphInfo("morph.inomissing.daibutsu_smile_arm")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/daibutsu_smile_arm.png"))
                    .partial());

    /**
     * This register call takes a fourth string, here the same as the id, where the other smiles
     * pass three strings before the builder.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> SHOCKWAVE = SmileTechnique.register(
            "buddha_shockwave", "Buddha Shockwave",
            "The golden Buddha hand strikes the air in front of the user and a shockwave hurts and throws back everything in its way.",
            "buddha_shockwave",
            SmileTechnique.line(8, 2).damage(9).knockback(1.5F).key(7).cooldown(200)
                    .sound(SoundEvents.f_11913_));
    /**
     * guard, mend and speed each get 100 as their second argument. The 400 cooldown is twice the
     * shockwave's 200.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> MEDITATION = SmileTechnique.register(
            "meditation", "Meditation",
            "The user sits cross-legged and meditates, they heal and take less damage but cannot move.",
            "meditation",
            SmileTechnique.self().guard(0.6F, 100).mend(50, 100).speed(-1.0, 100).cooldown(400)
                    .sound(SoundEvents.f_11736_));

    public static void declare() {
        // Both techniques are marked before the form that carries them is added.
        MissingRegistry.grantedElsewhere(SHOCKWAVE, MEDITATION);
        MissingSmileForms.add(ModFruits.HITO_HITO_NO_MI_DAIBUTSU.getId(), HitoDaibutsuPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(SHOCKWAVE, MEDITATION));
    }
}
