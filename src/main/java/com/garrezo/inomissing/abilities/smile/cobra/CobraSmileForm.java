/*
 * Sets up the king cobra smile form: a registered morph and two line techniques that both apply an
 * effect to their targets and show the COBRA_VENOM particle. declare() ties the form and both
 * techniques to the king cobra fruit id and its heavy point ability, and lists the same two
 * techniques as granted elsewhere.
 */
package com.garrezo.inomissing.abilities.smile.cobra;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.hebihebikingcobra.CobraHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Smile form for the king cobra fruit (morph {@code cobra_smile_snakeman}).
 * Heavy point: {@link CobraHeavyPointAbility}.
 */
public final class CobraSmileForm {

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("cobra_smile_snakeman",
            () -> new DataMorphInfo("morph.inomissing.cobra_smile_snakeman")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/cobra_smile_snakeman.png"))
                    .partial());

    /**
     * Short compared with Blinding Spit, 2.5 against 6 for the first line() argument; each
     * supplier call makes a new effect of 60 ticks, three seconds, at amplifier 0, the first
     * level.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> BELT_BITE = SmileTechnique.register(
            "belt_bite", "Belt Bite",
            "The cobra at the user's belt bites what is right in front of them and slows it.",
            SmileTechnique.line(2.5F, 1.5F).damage(7)
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19597_, 60, 0))
                    .particle(MissingParticles.COBRA_VENOM)
                    .key(6).cooldown(160)
                    .sound(SoundEvents.f_11789_));

    /**
     * Sets no damage() value, unlike Belt Bite; what it does to targets is the new 60-tick effect
     * at amplifier 0 that its supplier builds on each call, plus the particle.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> BLINDING_SPIT = SmileTechnique.register(
            "blinding_spit", "Blinding Spit",
            "The cobra spits venom far ahead and blinds what it hits for a while.",
            SmileTechnique.line(6, 1.2F)
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19610_, 60, 0))
                    .particle(MissingParticles.COBRA_VENOM)
                    .key(8).cooldown(300)
                    .sound(SoundEvents.f_12098_));

    private CobraSmileForm() {
    }

    /**
     * Both techniques named here must stay the same as those in abilities(), or the two lists fall
     * out of step.
     */
    public static void declare() {
        MissingRegistry.grantedElsewhere(BELT_BITE, BLINDING_SPIT);
        MissingSmileForms.add(MissingItems.HEBI_HEBI_NO_MI_MODEL_KING_COBRA.getId(),
                CobraHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(BELT_BITE, BLINDING_SPIT));
    }
}
