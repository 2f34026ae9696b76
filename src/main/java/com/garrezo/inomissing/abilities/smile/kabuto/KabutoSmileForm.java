/*
 * Registers a beetleman partial morph with a fixed texture and two close-range techniques, then in
 * declare() ties them and KabutomushiHeavyPointAbility to the Model Kabutomushi fruit id. Both
 * techniques show the KABUTO_HIT particle. Four-Arm Hug damages along a short line(2.0F, 1.5F) and
 * adds a high-amplifier effect. Shove damages a small area and knocks targets back.
 */
package com.garrezo.inomissing.abilities.smile.kabuto;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.mushikabutomushi.KabutomushiHeavyPointAbility;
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

/** Mushi Mushi no Mi, Model Kabutomushi smile form — a four-armed beetleman. */
public final class KabutoSmileForm {
    private KabutoSmileForm() {
    }

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph(
            "kabuto_smile_beetleman",
            () -> new DataMorphInfo("morph.inomissing.kabuto_smile_beetleman")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/kabuto_smile_beetleman.png"))
                    .partial());

    /**
     * The effect lasts 40 ticks (two seconds) at amplifier 3, its fourth level, which is what
     * makes the hold nearly total; 9.0F * 20.0F gives a cooldown of 180.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> FOUR_ARM_HUG = SmileTechnique.register("four_arm_hug", "Four-Arm Hug",
            "The user's four arms grab what is right in front of them, hurt it and almost hold it still for a while.",
            SmileTechnique.line(2.0F, 1.5F)
                    .damage(6.0F)
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19597_, 40, 3))
                    .particle(MissingParticles.KABUTO_HIT)
                    .key(7)
                    .cooldown(9.0F * 20.0F)
                    .sound(SoundEvents.f_11677_));

    /**
     * Deals less damage than the hug, 3.0 against 6.0, in exchange for 1.8 knockback; 8.0F * 20.0F
     * gives a cooldown of 160, the shortest in this file.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> SHOVE = SmileTechnique.register("beetle_shove", "Shove",
            "The user's four arms shove everything very close to them far away.",
            SmileTechnique.area(2.0F)
                    .damage(3.0F)
                    .knockback(1.8F)
                    .particle(MissingParticles.KABUTO_HIT)
                    .key(6)
                    .cooldown(8.0F * 20.0F)
                    .sound(SoundEvents.f_12314_));

    public static void declare() {
        // Both techniques pass through grantedElsewhere before the fruit mapping that lists them
        // is added.
        MissingRegistry.grantedElsewhere(FOUR_ARM_HUG, SHOVE);
        MissingSmileForms.add(MissingItems.MUSHI_MUSHI_NO_MI_MODEL_KABUTOMUSHI.getId(), KabutomushiHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(FOUR_ARM_HUG, SHOVE));
    }
}
