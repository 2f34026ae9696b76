/*
 * Registers a morph ability that turns its user into a heavy horse-hybrid form, with an icon, a
 * description and an AI goal from the shared zoan-form helper. The constructor attaches fixed stat
 * bonuses through a chained MorphStats builder tied to this ability's registry entry.
 * getTransformation points at the heavy horse morph, and the ability uses that morph's model and
 * textures.
 */
package com.garrezo.inomissing.abilities.umauma;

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

public class UmaHeavyPointAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<UmaHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("uma_heavy_point",
            "Uma Heavy Point", (abilityId, abilityName) -> {

                // The description is registered under this mod's namespace with the ability id, so
                // it can be resolved in tooltips.
                var descriptionText = AbilityHelper.registerDescriptionText("inomissing", abilityId, Pair.of("Transforms the user into a horse hybrid, a strong horse man with hooves and a mane.", null));

                return (new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, UmaHeavyPointAbility::new))
                        .addDescriptionLine(descriptionText)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/uma_heavy_point.png"))
                        .addGoalWrapper(((mob, ability) -> new ZoanForms.Goal<>(mob, ability, ZoanForms.UMA)))
                        .build("inomissing");
            });

    public UmaHeavyPointAbility(AbilityCore<UmaHeavyPointAbility> core) {
        super(core);

        // The stats are bound to this ability's core and a modifier name. Health uses ADDITION,
        // adding a flat 15; the other values go to the builder unchanged.
        MorphStats.on(this.statsComponent, INSTANCE, "Uma Heavy Point")
                .movementSpeed(0.15)
                .health(15.0, AttributeModifier.Operation.ADDITION)
                .punch(9.0)
                .armor(12.0)
                .toughness(3.0)
                .knockbackResistance(0.3)
                .stepHeight(0.5)
                .jump(1.0);
    }

    public MorphInfo getTransformation() {
        // The morph registered as the heavy horse form.
        return (MorphInfo) MissingMorphs.UMA_UMA_HEAVY.get();
    }
}
