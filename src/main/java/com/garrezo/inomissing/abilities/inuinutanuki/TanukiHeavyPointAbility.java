/*
 * Defines the heavy tanuki transformation as a MorphAbility. The constructor attaches its stat
 * changes to the inherited statsComponent through MorphStats, and getTransformation returns the
 * registered heavy tanuki morph.
 */
package com.garrezo.inomissing.abilities.inuinutanuki;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Tanuki Heavy Point — transforms the user into a round, sturdy tanuki hybrid
 * with a big belly.
 */
public class TanukiHeavyPointAbility extends MorphAbility
{
    /**
     * The goal wrapper lets AI users enter the form through ZoanForms.Goal with the TANUKI form
     * set.
     */
    public static final RegistryObject<AbilityCore<TanukiHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("tanuki_heavy_point", "Tanuki Heavy Point", (abilityId, properties) ->
            new AbilityCore.Builder<>(abilityId, properties, AbilityCategory.DEVIL_FRUITS, TanukiHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            ImmutablePair.of("Transforms the user into a tanuki hybrid, a round and sturdy brawler with a big belly.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/tanuki_heavy_point.png"))
                    .addGoalWrapper((entity, core) -> new ZoanForms.Goal<>(entity, core, ZoanForms.TANUKI))
                    .build("inomissing"));

    public TanukiHeavyPointAbility(AbilityCore<TanukiHeavyPointAbility> core)
    {
        super(core);

        // The health bonus is additive: 6 points, at 2 points per heart, gives the 3 hearts noted.
        // The stats are keyed to INSTANCE and the "Tanuki Heavy Point" label.
        MorphStats.on(this.statsComponent, INSTANCE, "Tanuki Heavy Point")
                .movementSpeed(0.05D)
                .health(6.0D, AttributeModifier.Operation.ADDITION) // +3 hearts
                .punch(5.0D)
                .armor(8.0D)
                .toughness(3.0D)
                .attackSpeed(0.1D)
                .knockbackResistance(0.4D);
    }

    @Override
    public MorphInfo getTransformation()
    {
        // The morph comes from the MissingMorphs registry entry, so that entry must be registered
        // before this is called.
        return MissingMorphs.INU_INU_TANUKI_HEAVY.get();
    }
}
