/*
 * Registers a partial allosaurus jaw morph and two damaging techniques, and declare attaches them
 * to the Ryu Ryu allosaurus fruit with the allosaurus heavy point ability. Jurassic Bite uses a
 * line shape of 3.0 by 1.5, deals 10 damage and puts an effect on each target it hits. Tail Whip
 * uses an area of 3.0, deals 6 damage and knocks targets back by 1.2. Both techniques share a
 * cooldown of 160.
 */
package com.garrezo.inomissing.abilities.smile.allosaurus;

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

import xyz.pixelatedw.mineminenomi.abilities.ryuallosaurus.AllosaurusHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Ryu Ryu no Mi: Allosaurus Smile Fruit — an allosaurus head on the user's back. */
public final class AllosaurusSmileForm {

    public static final int BITE_TICKS = 14;
    public static final int WHIP_TICKS = 16;

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("allosaurus_smile_jaw",
            () -> new DataMorphInfo("morph.inomissing.allosaurus_smile_jaw")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/allosaurus_smile_jaw.png"))
                    .partial());

    /**
     * This register overload takes a fourth string, which here matches the id. The albatross
     * techniques use the three-argument form instead.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> JURASSIC_BITE = SmileTechnique.register(
            "jurassic_bite", "Jurassic Bite",
            "The allosaurus head on the user's back lunges and snaps its jaws on what is in front of them, hurting and slowing it.",
            "jurassic_bite",
            SmileTechnique.line(3.0F, 1.5F).damage(10.0F).onTargets(() -> new MobEffectInstance(MobEffects.f_19597_, 60, 1))
                    .key(7).cooldown(160.0F).sound(SoundEvents.f_12357_));

    public static final RegistryObject<AbilityCore<SmileTechnique>> TAIL_WHIP = SmileTechnique.register(
            "allosaurus_tail_whip", "Tail Whip",
            "The user spins and the allosaurus tail sweeps everyone around them away.",
            "allosaurus_tail_whip",
            SmileTechnique.area(3.0F).damage(6.0F).knockback(1.2F).key(8).cooldown(160.0F)
                    .sound(SoundEvents.f_12317_));

    private AllosaurusSmileForm() {}

    /**
     * Java initializes FORM and both techniques before this body runs, so the registry objects
     * passed to MissingSmileForms have already been created.
     */
    public static void declare() {
        MissingRegistry.grantedElsewhere(JURASSIC_BITE, TAIL_WHIP);
        MissingSmileForms.add(ModFruits.RYU_RYU_NO_MI_ALLOSAURUS.getId(), AllosaurusHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(JURASSIC_BITE, TAIL_WHIP));
    }
}
