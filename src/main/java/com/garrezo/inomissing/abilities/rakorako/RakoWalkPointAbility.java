/*
 * Defines the small, quick sea otter morph ability. Its core registers the description, icon and
 * an NPC goal, and the constructor registers the form's speed, punch and armor on the stats
 * component. getTransformation names the walk otter morph. DenseFur counts it as an otter form
 * through RakoHelper.inForm, but the hammer's heavy point gate does not accept it.
 */
package com.garrezo.inomissing.abilities.rakorako;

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

/**
 * Rako Walk Point. Transforms the user into a sea otter, quick and low, small enough to slip
 * through a hole one block high.
 */
public class RakoWalkPointAbility extends MorphAbility {

    /**
     * The NPC goal gets a minimum distance of 15 and a maximum of 0, the reverse of the heavy
     * point's 0 and 15.
     */
    public static final RegistryObject<AbilityCore<RakoWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("rako_walk_point", "Rako Walk Point",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RakoWalkPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("Transforms the user into a sea otter, quick and low, small enough to slip through a hole one block high.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/rako_walk_point.png"))
                    .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(15.0F).setMaxDistance(0.0F))
                    .build("inomissing"));

    /**
     * Unlike the heavy point, this form adds no health, toughness or knockback resistance. It
     * changes only speed, punch and armor.
     */
    public RakoWalkPointAbility(AbilityCore<RakoWalkPointAbility> core) {
        super(core);
        // Walk Point is the otter's agile form: fast, with a lighter punch and less armor.
        MorphStats.on(this.statsComponent, INSTANCE, "Rako Walk Point")
                .movementSpeed(0.45)
                .punch(6.0)
                .armor(7.0);
    }

    /**
     * isWalk checks this morph, and EITHER_POINT accepts it, but HEAVY_POINT does not.
     */
    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.RAKO_RAKO_OTTER_WALK.get();
    }
}
