/*
 * Registers a partial albatross wings morph and two techniques as static fields, and declare ties
 * them to the albatross Tori Tori fruit item together with the albatross assault point ability.
 * Wing Gale works on an area of 6.0 with knockback 1.6 and sets no damage. Failed Takeoff targets
 * only the user, is kept from NPCs with noNpc, and applies two effects to the user. Java
 * initializes the static fields before any static method runs, so the morph and both techniques
 * are registered before declare's body runs.
 */
package com.garrezo.inomissing.abilities.smile.albatross;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.abilities.toritorialbatross.AlbatrossAssaultPointAbility;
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

/** The Tori Tori no Mi: Albatross Smile Fruit — great wings you beat into a gust. */
public final class AlbatrossSmileForm {

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("albatross_smile_wings",
            () -> new DataMorphInfo("morph.inomissing.albatross_smile_wings")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/albatross_smile_wings.png"))
                    .partial());

    public static final RegistryObject<AbilityCore<SmileTechnique>> WING_GALE = SmileTechnique.register(
            "wing_gale", "Wing Gale",
            "The user beats their huge wings and a gust pushes every nearby enemy far away.",
            SmileTechnique.area(6.0F).knockback(1.6F).key(10).cooldown(240.0F)
                    .sound(SoundEvents.f_12230_));

    /**
     * The first user effect lasts 20 ticks, one second, at amplifier 2, which is level III. The
     * second lasts 120 ticks, six seconds, at amplifier 0, which is level I. So the first effect
     * ends five seconds before the second.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> FAILED_TAKEOFF = SmileTechnique.register(
            "failed_takeoff", "Failed Takeoff",
            "The user tries to take off, they rise for a moment then glide back down.",
            SmileTechnique.self().noNpc().onSelf(() -> new MobEffectInstance(MobEffects.f_19620_, 20, 2))
                    .onSelf(() -> new MobEffectInstance(MobEffects.f_19591_, 120, 0))
                    .key(2).cooldown(300.0F).sound(SoundEvents.f_11893_));

    private AlbatrossSmileForm() {}

    /**
     * The form is only added when this is called; the static fields on their own register the
     * morph and techniques but never link them to the fruit.
     */
    public static void declare() {
        MissingRegistry.grantedElsewhere(WING_GALE, FAILED_TAKEOFF);
        MissingSmileForms.add(MissingItems.TORI_TORI_NO_MI_MODEL_ALBATROSS.getId(),
                AlbatrossAssaultPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(WING_GALE, FAILED_TAKEOFF));
    }
}
