/*
 * Registers the walk alpaca morph ability and sets the stat changes it applies while active. The
 * registered core constructs each instance, and the constructor passes its stats component to
 * MorphStats keyed by INSTANCE. getTransformation returns the walk morph that AlpacaHelper.isWalk
 * and EITHER_POINT test for.
 */
package com.garrezo.inomissing.abilities.ushiushialpaca;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

// Ushi Ushi no Mi, Model: Alpaca walk form: faster, with step-up, a jump boost and a middling punch.
public class AlpacaWalkPointAbility extends MorphAbility {

    /**
     * Like the heavy point, the callback registers a single description text under the id and
     * attaches it. The AI goal wrapper's distance window is set to 15 and 0, the reverse of the
     * heavy point's 0 and 15.
     */
    public static final RegistryObject<AbilityCore<AlpacaWalkPointAbility>> INSTANCE =
            MissingRegistry.registerAbility("alpaca_walk_point", "Alpaca Walk Point",
                    (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AlpacaWalkPointAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    ImmutablePair.<String, String>of("Transforms the user into a white alpaca, a quick and sure-footed runner.", null)))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/alpaca_walk_point.png"))
                            .addGoalWrapper((entity, ability) -> new ZoanForms.Hold<>(entity, ability)
                                    .setMinDistance(15).setMaxDistance(0))
                            .build("inomissing"));

    public AlpacaWalkPointAbility(AbilityCore<AlpacaWalkPointAbility> core) {
        super(core);
        // INSTANCE is read while constructing, so instances should come from the registered core.
        // Compared with the heavy point, this form has a higher speed value (0.4 against 0.1), a
        // lower punch (5) and armor (7), no health, toughness or knockback entries, and adds step
        // height and jump.
        MorphStats.on(this.statsComponent, INSTANCE, "Alpaca Walk Point")
                .movementSpeed(0.4)
                .punch(5)
                .armor(7)
                .stepHeight(1.0)
                .jump(1.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // Changing this morph also changes what AlpacaHelper.isWalk and the spit ability's form
        // checks accept.
        return MissingMorphs.USHI_USHI_ALPACA_WALK.get();
    }
}
