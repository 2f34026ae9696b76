/*
 * Turns the user into the wolf form that is tuned for speed and long jumps. The static
 * registration builds the ability core with its description, icon and a mob goal that uses
 * ZoanForms.WOLF. The constructor records the form's stat values against that core in the
 * inherited statsComponent. getTransformation tells the parent MorphAbility which morph to apply.
 */
package com.garrezo.inomissing.abilities.inuinuwolf;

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

/**
 * The full wolf form, built for speed and long jumps.
 */
public class WolfWalkPointAbility extends MorphAbility {

    /**
     * Mobs that carry this ability drive it through a ZoanForms.Goal bound to the WOLF form, so
     * they can take this form themselves.
     */
    public static final RegistryObject<AbilityCore<WolfWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("wolf_walk_point",
            "Wolf Walk Point",
            (abilityId, ability) -> new AbilityCore.Builder(abilityId, ability, AbilityCategory.DEVIL_FRUITS, WolfWalkPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            Pair.of("Transforms the user into a wolf, which focuses on speed and long jumps.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/wolf_walk_point.png"))
                    .addGoalWrapper((mobEntity, abilityCore1) -> new ZoanForms.Goal<>(mobEntity, abilityCore1, ZoanForms.WOLF))
                    .build("inomissing"));

    public WolfWalkPointAbility(AbilityCore<WolfWalkPointAbility> abilityCore) {
        super(abilityCore);
        // The chain ties each stat value to INSTANCE and a display name. The high jump is paired
        // with a fall resistance value, and the step height of 1.0 lets the form climb full blocks
        // while moving fast.
        MorphStats.on(statsComponent, INSTANCE, "Wolf Walk Point")
                .movementSpeed(0.6).punch(6.0).armor(6.0)
                .attackSpeed(0.3)   // claw rate
                .stepHeight(1.0).jump(1.8)
                .fallResistance(4.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // Reads the morph from the morph registry object, so the registry must already be filled
        // when the ability transforms.
        return MissingMorphs.INU_INU_WOLF_WALK.get();
    }
}
