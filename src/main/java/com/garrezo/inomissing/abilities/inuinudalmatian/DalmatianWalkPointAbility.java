/*
 * Registers the four-legged Dalmatian morph ability under the id "dalmatian_walk_point" and
 * switches its user into the walk form. It follows the same pattern as the heavy form: the
 * registry lambda supplies the description, icon and AI goal wrapper, the constructor attaches
 * stats, and getTransformation names the morph.
 */
package com.garrezo.inomissing.abilities.inuinudalmatian;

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

public class DalmatianWalkPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<DalmatianWalkPointAbility>> INSTANCE =
            MissingRegistry.registerAbility("dalmatian_walk_point", "Dalmatian Walk Point", (id, name) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Transforms the user into a big dalmatian, a fast running dog with black spots.", null));
                // The Hold goal uses minimum distance 15 and maximum 0, the mirror of the heavy
                // form's 0 and 15.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                        DalmatianWalkPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/dalmatian_walk_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(15).setMaxDistance(0))
                        .build("inomissing");
            });

    public DalmatianWalkPointAbility(AbilityCore<DalmatianWalkPointAbility> core) {
        super(core);

        // Compared with the heavy form, this form has higher movement speed (0.55 against 0.15)
        // but less punch and armor. It adds attack speed, step height and jump, and has no health,
        // toughness or knockback bonus.
        MorphStats.on(this.statsComponent, INSTANCE, "Dalmatian Walk Point")
                .movementSpeed(0.55)
                .punch(5)
                .armor(5)
                .attackSpeed(0.2)
                .stepHeight(1)
                .jump(1);
    }

    @Override
    public MorphInfo getTransformation() {
        // EITHER_POINT accepts this morph, so Banken works in it, but HEAVY_POINT does not.
        return MissingMorphs.INU_INU_DALMATIAN_WALK.get();
    }

}
