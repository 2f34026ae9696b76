package com.garrezo.inomissing.abilities.smile.wolf;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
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
 * The wolf Smile form of the Inu Inu no Mi Model Wolf: a wolf in the user's
 * belly, with two techniques.
 *
 * {@link #BELLY_BITE} bites along a short line in front of the user and slows
 * what it hits; {@link #BELLY_HOWL} weakens everyone in an area around the user.
 */
public final class WolfSmileForm {

    /** The Wolf Smile Model. */
    public static final RegistryObject<MorphInfo> FORM;
    /**
     * Built by line(3.0F, 1.5F): a reach of 3 ahead with a width allowance of 1.5, hitting for 8
     * and slowing for 60 ticks.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> BELLY_BITE;
    /**
     * Built by area(8.0F): every target within 8 around the user gets the effect for 100 ticks,
     * with no damage set.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> BELLY_HOWL;

    static {
        // The morph is registered as a partial one, so only the belly texture is drawn over the
        // user.
        FORM = MissingRegistry.registerMorph("wolf_smile_belly",
                () -> (new DataMorphInfo("morph.inomissing.wolf_smile_belly"))
                        .texture(new ResourceLocation("inomissing",
                                "textures/models/morphs/wolf_smile_belly.png"))
                        .partial());

        // Cooldown 160 against 400 for the howl, so the bite can be used two and a half times as
        // often.
        BELLY_BITE = SmileTechnique.register(
                "belly_bite",
                "Belly Bite",
                "The wolf of the user's belly bites what is right in front of them, slowing it.",
                SmileTechnique.line(3.0F, 1.5F)
                        .damage(8.0F)
                        .onTargets(() -> new MobEffectInstance(MobEffects.f_19597_, 60, 0))
                        .key(5)
                        .cooldown(160.0F)
                        .sound(SoundEvents.f_12619_));

        BELLY_HOWL = SmileTechnique.register(
                "belly_howl",
                "Belly Howl",
                "The wolf of the user's belly howls, weakening every nearby enemy.",
                SmileTechnique.area(8.0F)
                        .onTargets(() -> new MobEffectInstance(MobEffects.f_19613_, 100, 0))
                        .key(8)
                        .cooldown(400.0F)
                        .sound(SoundEvents.f_12620_));
    }

    private WolfSmileForm() {
    }

    /**
     * Marks the techniques as granted elsewhere and binds the form, with its
     * techniques, to the Model Wolf fruit and its heavy point.
     */
    public static void declare() {
        // Both techniques are marked before the form is bound, so the registry knows they come
        // through the form and not as separate grants.
        MissingRegistry.grantedElsewhere(BELLY_BITE, BELLY_HOWL);
        MissingSmileForms.add(MissingItems.INU_INU_NO_MI_MODEL_WOLF.getId(),
                WolfHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(BELLY_BITE, BELLY_HOWL));
    }
}
