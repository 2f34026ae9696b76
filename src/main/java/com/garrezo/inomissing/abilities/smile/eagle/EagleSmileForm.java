/*
 * Declares the Eagle smile: a partial morph and two techniques that each put a mob effect on the
 * targets they find. The static fields register everything when the class loads. declare() marks
 * both techniques as granted elsewhere and adds a SmileForm under the Eagle fruit's item id,
 * paired with EagleAssaultPointAbility.INSTANCE.
 */
package com.garrezo.inomissing.abilities.smile.eagle;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.abilities.toritorieagle.EagleAssaultPointAbility;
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
 * The Eagle smile: an eagle on the user's head. A poison bite at close range and a sight that
 * reveals enemies far away.
 */
public final class EagleSmileForm {

    /**
     * A static holder that is never instantiated.
     */
    private EagleSmileForm() {
    }

    /**
     * The texture path is split over two lines, but it is one ResourceLocation in the inomissing
     * namespace.
     */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("eagle_smile_hawkman",
            () -> new DataMorphInfo("morph.inomissing.eagle_smile_hawkman")
                    .texture(new ResourceLocation("inomissing",
                            "textures/models/morphs/eagle_smile_hawkman.png"))
                    .partial());

    /**
     * onTargets takes a supplier, so each use creates a new effect instance lasting 60 ticks at
     * amplifier 0, on top of the 8 damage.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> SKULL_BEAK = SmileTechnique.register(
            "skull_beak", "Skull Beak",
            "The eagle on the user's head strikes what is right in front of them and poisons it.",
            SmileTechnique.line(3, 1.5F).damage(8)
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19614_, 60, 0))
                    .key(6).cooldown(180).sound(SoundEvents.f_12259_));
    /**
     * This technique deals no damage; it only applies the effect for 200 ticks to targets in
     * area(32). noNpc() is set here but not on Skull Beak. Its 500 cooldown is the longest of the
     * two.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> EAGLE_EYE = SmileTechnique.register(
            "eagle_eye", "Eagle Eye",
            "The eagle on the user's head spots every enemy far around and they glow through the walls for a while.",
            SmileTechnique.area(32).noNpc()
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19619_, 200, 0))
                    .key(6).cooldown(500).sound(SoundEvents.f_12188_));

    public static void declare() {
        MissingRegistry.grantedElsewhere(SKULL_BEAK, EAGLE_EYE);
        // The form lists the techniques in the same order they are marked above.
        MissingSmileForms.add(MissingItems.TORI_TORI_NO_MI_MODEL_EAGLE.getId(),
                EagleAssaultPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(SKULL_BEAK, EAGLE_EYE));
    }
}
