/*
 * Defines the morph ability for MissingMorphs.INU_INU_CHIHUAHUA_WALK, the form that
 * ChihuahuaHelper.isBeast detects. Registration builds the core with its description, icon and an
 * AI hold-form goal. The constructor writes speed, step height, punch and armor into the inherited
 * statsComponent via MorphStats. getTransformation hands back the walk morph on each call.
 */
package com.garrezo.inomissing.abilities.inuinuchihuahua;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class ChihuahuaWalkPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<ChihuahuaWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("chihuahua_walk_point",
            "Chihuahua Walk Point", (id, name) -> {
        var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Transforms the user into a tiny, fast chihuahua.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ChihuahuaWalkPointAbility::new)
                .addDescriptionLine(desc)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/chihuahua_walk_point.png"))
                .addGoalWrapper((entity, ability) -> new ZoanForms.Hold<>(entity, ability).setMinDistance(15).setMaxDistance(0))
                .build("inomissing");
    });

    public ChihuahuaWalkPointAbility(AbilityCore<ChihuahuaWalkPointAbility> core) {
        super(core);
        // Only four stats are set, so this form gets no health, toughness or knockback change, and
        // its 1.1 speed is the higher of the two chihuahua forms.
        MorphStats.on(this.statsComponent, INSTANCE, "Chihuahua Walk Point")
                .movementSpeed(1.1)
                .stepHeight(1.0)
                .punch(2)
                .armor(3);
    }

    @Override
    public MorphInfo getTransformation() {
        // Same registry lookup at call time as the heavy point, here for the walk morph.
        return MissingMorphs.INU_INU_CHIHUAHUA_WALK.get();
    }
}
