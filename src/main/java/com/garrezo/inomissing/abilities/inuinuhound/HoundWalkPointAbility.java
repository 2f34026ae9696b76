/*
 * Defines the Walk Point bloodhound form as a morph ability. A registered core builds each
 * instance; the constructor attaches the form's stat changes to the stats component, and
 * getTransformation names the morph the user turns into.
 */
package com.garrezo.inomissing.abilities.inuinuhound;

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
 * <p>
 * Inu Inu no Mi, Model: Walk Point - the user becomes a big red bloodhound that
 * runs its prey down.
 * </p>
 */
public class HoundWalkPointAbility extends MorphAbility {

    /**
     * The core is registered as "hound_walk_point" in the inomissing namespace. Its goal wrapper
     * lets mobs use the form through ZoanForms.Hold, with the minimum distance set to 15 and the
     * maximum to 0.
     */
    public static final RegistryObject<AbilityCore<HoundWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "hound_walk_point", "Hound Walk Point", (abilityId, prop) ->
            new AbilityCore.Builder<>(
                    abilityId,
                    prop,
                    AbilityCategory.DEVIL_FRUITS,
                    HoundWalkPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText(
                            "inomissing", abilityId, ImmutablePair.of("Transforms the user into a big red bloodhound that runs its prey down.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/hound_walk_point.png"))
                    .addGoalWrapper((mob, core) ->
                            new ZoanForms.Hold<>(mob, core).setMinDistance(15).setMaxDistance(0))
                    .build("inomissing"));

    public HoundWalkPointAbility(AbilityCore<HoundWalkPointAbility> core) {
        super(core);
        // The stats are tied to INSTANCE and this name. Only health states its operation, adding a
        // flat 6; the other values are handed to MorphStats as written.
        MorphStats.on(this.statsComponent, INSTANCE, "Hound Walk Point")
                .movementSpeed(0.9)
                .stepHeight(1)
                .health(6, AttributeModifier.Operation.ADDITION)
                .armor(8).toughness(2)
                .jump(0.3);
    }

    @Override
    public MorphInfo getTransformation() {
        // The morph is looked up through the registry entry each time this is called.
        return MissingMorphs.INU_INU_HOUND_WALK.get();
    }
}
