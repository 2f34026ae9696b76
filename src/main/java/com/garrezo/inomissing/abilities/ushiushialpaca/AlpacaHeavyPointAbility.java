/*
 * Registers the heavy alpaca morph ability and sets the stat changes it applies while active. The
 * registered core builds each instance through the constructor, which hands its stats component to
 * MorphStats keyed by INSTANCE. getTransformation names the morph that AlpacaHelper.isHeavy later
 * checks for. The AI goal wrapper uses a distance window of 0 to 15, the reverse of the walk
 * point's 15 to 0.
 */
package com.garrezo.inomissing.abilities.ushiushialpaca;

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

// Ushi Ushi no Mi, Model: Alpaca heavy form: slower, with more health, punch, armor, toughness
// and knockback resistance.
public class AlpacaHeavyPointAbility extends MorphAbility {

    /**
     * The builder callback receives the id and display name, registers one description text under
     * that id, attaches it as the only description line, and builds the icon path from the same
     * namespace.
     */
    public static final RegistryObject<AbilityCore<AlpacaHeavyPointAbility>> INSTANCE =
            MissingRegistry.registerAbility("alpaca_heavy_point", "Alpaca Heavy Point",
                    (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AlpacaHeavyPointAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    ImmutablePair.<String, String>of("Transforms the user into an alpaca hybrid, sturdy in thick wool "
                                            + "and hard to push back.", null)))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/alpaca_heavy_point.png"))
                            .addGoalWrapper((entity, ability) -> new ZoanForms.Hold<>(entity, ability)
                                    .setMinDistance(0).setMaxDistance(15))
                            .build("inomissing"));

    public AlpacaHeavyPointAbility(AbilityCore<AlpacaHeavyPointAbility> core) {
        super(core);
        // INSTANCE is read inside the constructor, so instances must only be created through the
        // registered core, after this class's static field has been assigned.
        MorphStats.on(this.statsComponent, INSTANCE, "Alpaca Heavy Point")
                .movementSpeed(0.1)
                .health(4, AttributeModifier.Operation.ADDITION)
                .punch(7)
                .armor(9)
                .toughness(2)
                .knockbackResistance(0.2);
    }

    @Override
    public MorphInfo getTransformation() {
        // AlpacaHelper.isHeavy and EITHER_POINT test this same morph, so changing it here also
        // changes which form counts as heavy.
        return MissingMorphs.USHI_USHI_ALPACA_HEAVY.get();
    }
}
