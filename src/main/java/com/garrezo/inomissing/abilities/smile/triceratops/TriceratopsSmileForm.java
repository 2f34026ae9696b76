/*
 * Builds the triceratops model smiles as two partial morphs, frill and horns, each with its own
 * pair of techniques. All morphs and techniques are static fields. declare passes both forms to
 * MissingSmileForms under one item id and one heavy point ability instance. In each pair, one
 * technique attacks and the other guards. The frill pair rams forward and guards with a slow,
 * while the horn pair hits all around and guards with no slow.
 */
package com.garrezo.inomissing.abilities.smile.triceratops;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.ryuryutriceratops.TriceratopsHeavyPointAbility;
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
 * The Ryu Ryu no Mi (triceratops) model smiles: the frilled head, and the horned face.
 * Each smile carries two techniques.
 */
public final class TriceratopsSmileForm
{
    public static final RegistryObject<MorphInfo> FRILL = MissingRegistry.registerMorph("triceratops_smile_frill",
            () -> new DataMorphInfo("morph.inomissing.triceratops_smile_frill")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/triceratops_smile_frill.png"))
                    .partial());

    public static final RegistryObject<MorphInfo> HORNS = MissingRegistry.registerMorph("triceratops_smile_horns",
            () -> new DataMorphInfo("morph.inomissing.triceratops_smile_horns")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/triceratops_smile_horns.png"))
                    .partial());

    /**
     * Frill Bash and Horn Whirl both deal 7.0 damage. Frill Bash hits a forward line (2.5, 1.5)
     * with knockback 1.4, while Horn Whirl hits a 3.0 area with knockback 0.8. Their cooldowns are
     * 180 and 200.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> FRILL_BASH = SmileTechnique.register(
            "frill_bash", "Frill Bash",
            "The user lowers their frilled head and rams what is in front of them, throwing it back.",
            SmileTechnique.line(2.5F, 1.5F).damage(7.0F).knockback(1.4F)
                    .key(7).cooldown(180.0F).sound(SoundEvents.f_12357_));

    /**
     * The slow runs for the same 60 ticks as the guard, so both end on the same tick. Horned Guard
     * instead uses 0.8 for 100 ticks with no slow. Both guards share key 2, cooldown 400 and the
     * same sound.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> FRILL_SHIELD = SmileTechnique.register(
            "frill_shield", "Frill Shield",
            "The user pulls their head in behind the frill, they take much less damage for a while but are slowed.",
            SmileTechnique.self().guard(0.6F, 60).speed(-0.15, 60)
                    .key(2).cooldown(400.0F).sound(SoundEvents.f_11677_));

    public static final RegistryObject<AbilityCore<SmileTechnique>> HORN_WHIRL = SmileTechnique.register(
            "horn_whirl", "Horn Whirl",
            "The user spins around and their horns strike everything around them.",
            SmileTechnique.area(3.0F).damage(7.0F).knockback(0.8F)
                    .key(8).cooldown(200.0F).sound(SoundEvents.f_12317_));

    public static final RegistryObject<AbilityCore<SmileTechnique>> HORNED_GUARD = SmileTechnique.register(
            "horned_guard", "Horned Guard",
            "The user hunches behind their 3 horns, they take less damage for a while.",
            SmileTechnique.self().guard(0.8F, 100)
                    .key(2).cooldown(400.0F).sound(SoundEvents.f_11677_));

    private TriceratopsSmileForm()
    {
    }

    public static void declare()
    {
        // All four techniques from both forms are marked here, not just one pair.
        MissingRegistry.grantedElsewhere(FRILL_BASH, FRILL_SHIELD, HORN_WHIRL, HORNED_GUARD);
        // The two add calls use the same item id and ability instance, so one fruit gets two
        // separate smile forms. Each call carries only its own morph and its own two techniques.
        MissingSmileForms.add(MissingItems.RYU_RYU_NO_MI_MODEL_TRICERATOPS.getId(), TriceratopsHeavyPointAbility.INSTANCE,
                SmileForm.of(FRILL).abilities(FRILL_BASH, FRILL_SHIELD));
        MissingSmileForms.add(MissingItems.RYU_RYU_NO_MI_MODEL_TRICERATOPS.getId(), TriceratopsHeavyPointAbility.INSTANCE,
                SmileForm.of(HORNS).abilities(HORN_WHIRL, HORNED_GUARD));
    }
}
