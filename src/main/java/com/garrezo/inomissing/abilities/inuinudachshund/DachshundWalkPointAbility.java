/*
 * Registers the walk-point dachshund transformation, the long, low form, as a devil-fruit morph
 * ability. It is built the same way as heavy point but points to the walk morph. That morph is
 * what DachshundHelper.isWalk and WALK_POINT test. DachshundEvents relies on it to keep the low
 * posture while there is no room to stand.
 */
package com.garrezo.inomissing.abilities.inuinudachshund;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class DachshundWalkPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<DachshundWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "dachshund_walk_point", "Dachshund Walk Point", (id, name) -> {
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("Transforms the user into a dachshund, a long dog on short legs that fits"
                                + " through a one block gap.", null));
                return (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, DachshundWalkPointAbility::new))
                        .addDescriptionLine(components)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/dachshund_walk_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Goal<DachshundWalkPointAbility>(mob, core,
                                ZoanForms.DACHSHUND))
                        .build("inomissing");
            });

    public DachshundWalkPointAbility(AbilityCore<DachshundWalkPointAbility> core) {
        super(core);

        // No health modifier is applied here, unlike heavy point.
        MorphStats.on(this.statsComponent, INSTANCE, "Dachshund Walk Point").movementSpeed(0.5).punch(5.0D).armor(3.0D);
    }

    @Override
    public MorphInfo getTransformation() {
        // While this morph is active, DachshundEvents compares the scaled standing size of
        // InuInuDachshundWalkMorphInfo against nearby space.
        return (MorphInfo) MissingMorphs.INU_INU_DACHSHUND_WALK.get();
    }
}
