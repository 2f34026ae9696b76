/*
 * Declares the wolf smile form for the Okuchi no Makami model: a partial hand morph and two line
 * techniques built with SmileTechnique, tied by declare() to the model item's id along with
 * OkuchiHeavyPointAbility. Cold Breath sets no damage and gives its targets a 60-tick effect at
 * amplifier 2, with key 8 and cooldown 240. Frozen Bite sets 8 damage on a shorter line, with key
 * 6 and cooldown 160, and applies no effect. Both techniques use the same particle.
 */
package com.garrezo.inomissing.abilities.smile.okuchi;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Wolf smile form for the Okuchi no Makami fruit: two techniques — Cold Breath and Frozen Bite.
 */
public final class OkuchiSmileForm {

    /**
     * Only static members are used, and the private constructor blocks instances.
     */
    private OkuchiSmileForm() {}

    /**
     * Reads COLD_BREATH, FROZEN_BITE and FORM, which class initialization sets before this static
     * method can run.
     */
    public static void declare() {
        // The pair passed to grantedElsewhere is the same pair the form lists, so adding a
        // technique means updating both calls.
        MissingRegistry.grantedElsewhere(COLD_BREATH, FROZEN_BITE);
        // Keyed by the registry id of the mod's own model item rather than a ModFruits entry,
        // together with the mod's own heavy point ability.
        MissingSmileForms.add(MissingItems.INU_INU_NO_MI_MODEL_OKUCHI_NO_MAKAMI.getId(), OkuchiHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM)
                        .abilities(COLD_BREATH, FROZEN_BITE));
    }

    /**
     * The morph's translation key and texture sit in the inomissing namespace, and the morph is
     * marked partial.
     */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("okuchi_smile_hand",
            () -> new DataMorphInfo("morph.inomissing.okuchi_smile_hand")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/okuchi_smile_hand.png"))
                    .partial());

    /* ===================== Cold Breath ===================== */

    public static final RegistryObject<AbilityCore<SmileTechnique>> COLD_BREATH = SmileTechnique.register(
            "okuchi_cold_breath",
            "Cold Breath",
            "The wolf head on the user's hand breathes an icy wind ahead and leaves what it reaches very slow for a while.",
            SmileTechnique.line(4F, 1.5F)
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19597_, 60, 2))
                    .particle(ParticleTypes.f_175821_)
                    .key(8)
                    .cooldown(240)
                    .sound(SoundEvents.f_144205_));

    /* ===================== Frozen Bite ===================== */

    public static final RegistryObject<AbilityCore<SmileTechnique>> FROZEN_BITE = SmileTechnique.register(
            "okuchi_frozen_bite",
            "Frozen Bite",
            "The wolf head on the user's hand lunges and bites what is right in front of them.",
            SmileTechnique.line(1.5F, 1F)
                    .damage(8F)
                    .particle(ParticleTypes.f_175821_)
                    .key(6)
                    .cooldown(160)
                    .sound(SoundEvents.f_12619_));
}
