/*
 * Registers a partial axolotl gills morph whose texture is chosen per entity, a self-heal and a
 * tail sweep. declare binds them to the Sara Sara axolotl fruit with the axolotl heavy point
 * ability. The morph overrides getTexture to call the static texture method on every lookup, so
 * the choice is recomputed from the entity each time and never stored. Gill Regeneration adds a
 * conditional extra regenerate on top of its base mend.
 */
package com.garrezo.inomissing.abilities.smile.axolotl;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.saraaxolotl.AxolotlHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Sara Sara no Mi: Axolotl Smile Fruit — axolotl gills and tail with a healing factor. */
public final class AxolotlSmileForm {

    /**
     * The mend call and the extra regenerate both use this value, so the two heals cover the same
     * 120 ticks, six seconds.
     */
    public static final int REGEN_TICKS = 120;
    public static final int SLAP_TICKS = 16;

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("axolotl_smile_gills",
            () -> new DataMorphInfo("morph.inomissing.axolotl_smile_gills") {
                @Override
                public ResourceLocation getTexture(LivingEntity entity) {
                    return AxolotlSmileForm.texture(entity);
                }
            }.partial());

    public static final RegistryObject<AbilityCore<SmileTechnique>> GILL_REGENERATION = SmileTechnique.register(
            "gill_regeneration", "Gill Regeneration",
            "The user's gills flap and redden as their body heals, twice as fast in water or rain.",
            "gill_regeneration",
            SmileTechnique.self().mend(25, REGEN_TICKS).then(entity -> {
                if (entity.m_20071_())
                    TimedStats.regenerate(entity, 12, REGEN_TICKS);
            })
                    .cooldown(400.0F).sound(SoundEvents.f_144066_));

    public static final RegistryObject<AbilityCore<SmileTechnique>> TAIL_SLAP = SmileTechnique.register(
            "tail_slap", "Tail Slap",
            "The user spins and sweeps their axolotl tail around them, knocking back and slowing everyone close.",
            "tail_slap",
            SmileTechnique.area(3.0F).damage(6.0F).knockback(1.0F)
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19597_, 60, 0))
                    .key(8).cooldown(160.0F).sound(SoundEvents.f_144061_));

    private AxolotlSmileForm() {}

    /** Picks a gill texture from the digits of the entity's uuid, so each entity keeps the same one. */
    public static ResourceLocation texture(LivingEntity entity) {
        int hash = 0;
        // Long.toString gives decimal digits, with a leading '-' for negative values, and the
        // check skips that sign. For example, -123 sums to 1 + 2 + 3 = 6.
        for (char c : Long.toString(entity.m_20148_().getMostSignificantBits()).toCharArray())
            if (c != '-')
                hash += c - '0';

        return new ResourceLocation("inomissing",
                "textures/models/morphs/axolotl_smile_gills_" + Mth.m_14045_(hash & 0x4, 0, 4) + ".png");
    }

    public static void declare() {
        MissingRegistry.grantedElsewhere(GILL_REGENERATION, TAIL_SLAP);
        MissingSmileForms.add(ModFruits.SARA_SARA_NO_MI_AXOLOTL.getId(), AxolotlHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(GILL_REGENERATION, TAIL_SLAP));
    }
}
