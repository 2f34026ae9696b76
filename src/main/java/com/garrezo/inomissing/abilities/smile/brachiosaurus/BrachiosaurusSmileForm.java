/*
 * Sets up the brachiosaurus smile form: a registered morph, two line-shaped techniques and a
 * declare step that ties them to the brachiosaurus fruit id and its heavy point ability. The
 * registry fields are static, so a call to declare() first initialises the class and builds them,
 * and declare() only hands these registered objects on.
 */
package com.garrezo.inomissing.abilities.smile.brachiosaurus;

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

import xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus.BrachiosaurusHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Smile form for the brachiosaurus fruit (morph {@code brachiosaurus_smile_neck}).
 * Heavy point: {@link BrachiosaurusHeavyPointAbility}.
 */
public final class BrachiosaurusSmileForm {

    public static final int LASH_TICKS = 16;
    public static final int CRUSH_TICKS = 20;

    /**
     * The morph id, the translation key suffix and the texture file name are one string written
     * three times, so a rename must change all three.
     */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("brachiosaurus_smile_neck",
            () -> new DataMorphInfo("morph.inomissing.brachiosaurus_smile_neck")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/brachiosaurus_smile_neck.png"))
                    .partial());

    /**
     * The first line() argument is 6 here against 3 for Neck Crush, matching the reach in the
     * descriptions, while the second is narrower, 1.5 against 2.5.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> NECK_LASH = SmileTechnique.register(
            "neck_lash", "Neck Lash",
            "The user bows and the brachiosaurus neck whips far in front of them, throwing back what it hits.",
            "neck_lash",
            SmileTechnique.line(6, 1.5F).damage(8).knockback(1.2F).key(8).cooldown(180)
                    .sound(SoundEvents.f_12314_));

    /**
     * Each supplier call builds a new effect instance of 40 ticks, two seconds at 20 ticks per
     * second, at amplifier 1, the second level.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> NECK_CRUSH = SmileTechnique.register(
            "neck_crush", "Neck Crush",
            "The brachiosaurus head rises, then crashes down in front of the user, hurting and slowing everyone there.",
            "neck_crush",
            SmileTechnique.line(3, 2.5F).damage(10)
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19597_, 40, 1))
                    .key(12).cooldown(200)
                    .sound(SoundEvents.f_11913_));

    private BrachiosaurusSmileForm() {
    }

    /**
     * The two techniques passed to grantedElsewhere are the same two listed in the form's
     * abilities, so adding or dropping one means changing both calls.
     */
    public static void declare() {
        MissingRegistry.grantedElsewhere(NECK_LASH, NECK_CRUSH);
        MissingSmileForms.add(ModFruits.RYU_RYU_NO_MI_BRACHIOSAURUS.getId(),
                BrachiosaurusHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(NECK_LASH, NECK_CRUSH));
    }
}
