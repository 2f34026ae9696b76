/*
 * Registers a morph ability for a hybrid form. Its constructor writes a fixed set of attribute
 * changes into the inherited statsComponent through the MorphStats builder, and getTransformation
 * returns the matching morph from MissingMorphs.
 */
package com.garrezo.inomissing.abilities.inuinuokuchi;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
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
 * Okuchi Heavy Point - the hybrid form of the wolf god, heavy and built for
 * strength.
 */
public class OkuchiHeavyPointAbility extends MorphAbility {

    /**
     * The goal wrapper holds this form for mobs within 0 to 15 blocks; the registered INSTANCE is
     * also passed to MorphStats below.
     */
    public static final RegistryObject<AbilityCore<OkuchiHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "okuchi_heavy_point", "Okuchi Heavy Point", (abilityId, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("Transforms the user into the hybrid of the wolf god, which focuses on "
                                + "strength and its weapons of ice.", null));

                return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, OkuchiHeavyPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/okuchi_heavy_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<OkuchiHeavyPointAbility>(mob, core).setMinDistance(0f).setMaxDistance(15.0f))
                        .build("inomissing");
            });

    public OkuchiHeavyPointAbility(AbilityCore<OkuchiHeavyPointAbility> core) {
        super(core);

        // The stats are bound to INSTANCE under the given name. Health states its operation,
        // ADDITION, so 20 is added to the base; the builder decides how the other values are
        // applied.
        MorphStats.on(this.statsComponent, INSTANCE, "Okuchi Heavy Point")
                .movementSpeed(0.25)
                .health(20, AttributeModifier.Operation.ADDITION)
                .punch(13.0)
                .armor(16)
                .toughness(5)
                .attackSpeed(0.2)
                .entityReach(0.5)
                .knockbackResistance(0.5)
                .stepHeight(0.5)
                .jump(1.0)
                .fallResistance(3.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // Reads the registry object on each call, so the morph has to be registered before the
        // form is used.
        return MissingMorphs.INU_INU_OKUCHI_HEAVY.get();
    }
}
