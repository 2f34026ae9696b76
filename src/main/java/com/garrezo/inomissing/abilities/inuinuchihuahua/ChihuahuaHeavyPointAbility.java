/*
 * Defines the morph ability that switches the user into MissingMorphs.INU_INU_CHIHUAHUA_HEAVY, the
 * morph that ChihuahuaHelper.isHeavy and the HEAVY_POINT gate test. The registration lambda builds
 * the core with its description, icon and an AI hold-form goal. The constructor writes this form's
 * attribute changes into the inherited statsComponent through the MorphStats builder.
 */
package com.garrezo.inomissing.abilities.inuinuchihuahua;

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

public class ChihuahuaHeavyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<ChihuahuaHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("chihuahua_heavy_point",
            "Chihuahua Heavy Point", (id, name) -> {
        var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Transforms the user into a chihuahua-man, quick on their feet, with big ears and a muzzle.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ChihuahuaHeavyPointAbility::new)
                .addDescriptionLine(desc)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/chihuahua_heavy_point.png"))
                .addGoalWrapper((entity, ability) -> new ZoanForms.Hold<>(entity, ability).setMinDistance(0).setMaxDistance(15))
                .build("inomissing");
    });

    public ChihuahuaHeavyPointAbility(AbilityCore<ChihuahuaHeavyPointAbility> core) {
        super(core);
        // Each chained call adds one stat to statsComponent, keyed by INSTANCE with the given
        // label. Compared with the walk point, this form is slower (0.65 against 1.1) but punches
        // harder and adds health, toughness and knockback resistance.
        MorphStats.on(this.statsComponent, INSTANCE, "Chihuahua Heavy Point")
                .movementSpeed(0.65)
                .stepHeight(1.0)
                .health(4.0, AttributeModifier.Operation.ADDITION)
                .punch(6)
                .armor(6)
                .toughness(1)
                .knockbackResistance(0.2);
    }

    @Override
    public MorphInfo getTransformation() {
        // Resolved through the RegistryObject at call time, so the morph must already be
        // registered when this runs.
        return MissingMorphs.INU_INU_CHIHUAHUA_HEAVY.get();
    }
}
