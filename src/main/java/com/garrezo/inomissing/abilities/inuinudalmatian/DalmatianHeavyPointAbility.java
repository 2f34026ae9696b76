/*
 * Registers the heavy Dalmatian morph ability under the id "dalmatian_heavy_point" and switches
 * its user into the heavy Dalmatian form. The registry lambda builds the ability core with a
 * description, an icon and an AI goal wrapper. The constructor attaches the form's stat bonuses
 * through MorphStats. getTransformation then names the morph that the Dalmatian form checks look
 * for.
 */
package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class DalmatianHeavyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<DalmatianHeavyPointAbility>> INSTANCE =
            MissingRegistry.registerAbility("dalmatian_heavy_point", "Dalmatian Heavy Point", (id, name) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Transforms the user into a dalmatian hybrid, a tall spotted dog man that "
                                + "runs fast and guards its friends.", null));
                // Mobs get a ZoanForms.Hold goal with minimum distance 0 and maximum distance 15,
                // the reverse of the walk form's 15 and 0.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                        DalmatianHeavyPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/dalmatian_heavy_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0).setMaxDistance(15))
                        .build("inomissing");
            });

    public DalmatianHeavyPointAbility(AbilityCore<DalmatianHeavyPointAbility> core) {
        super(core);

        // Health is the only stat given an explicit operation (ADDITION); the other stats use
        // MorphStats' own handling.
        MorphStats.on(this.statsComponent, INSTANCE, "Dalmatian Heavy Point")
                .movementSpeed(0.15)
                .health(4, AttributeModifier.Operation.ADDITION)
                .punch(7)
                .armor(8)
                .toughness(2)
                .knockbackResistance(0.2);
    }

    @Override
    public MorphInfo getTransformation() {
        // DalmatianHelper.isHeavy tests this morph, and both HEAVY_POINT and EITHER_POINT accept
        // it.
        return MissingMorphs.INU_INU_DALMATIAN_HEAVY.get();
    }

}
