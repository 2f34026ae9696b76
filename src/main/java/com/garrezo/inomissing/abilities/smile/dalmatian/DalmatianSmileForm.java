/*
 * Declares the Dalmatian smile: a partial tail morph and two techniques, a line strike and an area
 * strike. The static fields register these when the class loads. declare() marks the techniques as
 * granted elsewhere and adds a SmileForm under the Dalmatian fruit's item id, together with
 * DalmatianHeavyPointAbility.INSTANCE.
 */
package com.garrezo.inomissing.abilities.smile.dalmatian;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.inuinudalmatian.DalmatianHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * The Dalmatian smile: a long spotted tail. A lash that reaches far and a spin that hits all around.
 */
public final class DalmatianSmileForm {

    /**
     * Only static registrations live here, so the class is never instantiated.
     */
    private DalmatianSmileForm() {
    }

    /**
     * The supplier defers building the DataMorphInfo until the registry resolves the entry.
     */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("dalmatian_smile_tail",
            () -> new DataMorphInfo("morph.inomissing.dalmatian_smile_tail")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/dalmatian_smile_tail.png"))
                    .partial());

    /**
     * This builder differs from Spotted Spin's in three ways: line(6, 1.2F) instead of area(3), no
     * knockback, and key 6 rather than 8. The cooldowns are 160 and 200.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> TAIL_LASH = SmileTechnique.register(
            "tail_lash", "Tail Lash",
            "The user lashes their long tail forward, hitting everything on a line in front of them.",
            SmileTechnique.line(6, 1.2F).damage(7).key(6).cooldown(160)
                    .sound(SoundEvents.f_12316_));
    /**
     * area(3) hits around the user rather than ahead, and knockback(1) adds the push that Tail
     * Lash lacks.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> SPOTTED_SPIN = SmileTechnique.register(
            "spotted_spin", "Spotted Spin",
            "The user spins on the spot and their tail hits and pushes back everything around them.",
            SmileTechnique.area(3).damage(6).knockback(1).key(8).cooldown(200)
                    .sound(SoundEvents.f_12317_));

    public static void declare() {
        // Marking comes before add, the same order the other smile forms use.
        MissingRegistry.grantedElsewhere(TAIL_LASH, SPOTTED_SPIN);
        MissingSmileForms.add(MissingItems.INU_INU_NO_MI_MODEL_DALMATIAN.getId(),
                DalmatianHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(TAIL_LASH, SPOTTED_SPIN));
    }
}
