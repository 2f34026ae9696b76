/*
 * Defines the tortoise partial morph, which also hides the wearer's legs, and two techniques, then
 * binds them with the base mod's KameWalkPointAbility to the Kame Kame no Mi id in declare().
 * Shell Retreat is self-targeted and stacks a guard with a negative speed change over one shared
 * duration. Tortoise Crush damages an area around the user and adds an effect to each target hit.
 */
package com.garrezo.inomissing.abilities.smile.kame;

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

import xyz.pixelatedw.mineminenomi.abilities.kame.KameWalkPointAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Kame Kame no Mi smile form — the tortoise worn as a partial morph. Shell Retreat
 * hides the user in the shell (heavy mitigation, heavy slow), Tortoise Crush rears up and slams.
 */
public final class KameSmileForm {
    private KameSmileForm() {}

    /**
     * Used by both guard and speed in Shell Retreat so the protection and the slowness start and
     * end together; changing it changes both.
     */
    public static final int RETREAT_TICKS = 100;
    public static final int CRUSH_TICKS = 20;

    /**
     * hidesLegs is set before partial, so the worn shell covers the legs as well.
     */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph(
            "kame_smile_usunoro",
            () -> new DataMorphInfo("morph.inomissing.kame_smile_usunoro")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/kame_smile_usunoro.png"))
                    .hidesLegs()
                    .partial());

    /**
     * The guard factor is 0.4 and the speed change is -0.9, each for RETREAT_TICKS (100); 15.0F *
     * 20.0F gives a cooldown of 300.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> SHELL_RETREAT = SmileTechnique.register("shell_retreat", "Shell Retreat",
            "The tortoise withdraws into its shell with the user, hardly any damage gets through but they can barely move.",
            "shell_retreat",
            SmileTechnique.self()
                    .guard(0.4F, RETREAT_TICKS)
                    .speed(-0.9D, RETREAT_TICKS)
                    .cooldown(15.0F * 20.0F)
                    .sound(SoundEvents.f_11679_));

    /**
     * At 9.0 this is the highest damage in these forms; the added effect lasts 60 ticks at
     * amplifier 1 (second level), and 10.0F * 20.0F gives a cooldown of 200.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> TORTOISE_CRUSH = SmileTechnique.register("tortoise_crush", "Tortoise Crush",
            "The tortoise rears up and comes crashing down, hurting and slowing everyone around.",
            "tortoise_crush",
            SmileTechnique.area(3.0F)
                    .damage(9.0F)
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19597_, 60, 1))
                    .key(11)
                    .cooldown(10.0F * 20.0F)
                    .sound(SoundEvents.f_11913_));

    public static void declare() {
        // Both techniques go to grantedElsewhere first, then the fruit id is mapped to the form
        // and walk point ability.
        MissingRegistry.grantedElsewhere(SHELL_RETREAT, TORTOISE_CRUSH);
        MissingSmileForms.add(ModFruits.KAME_KAME_NO_MI.getId(), KameWalkPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(SHELL_RETREAT, TORTOISE_CRUSH));
    }
}
