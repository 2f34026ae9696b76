/*
 * Defines the heavy koala transformation. It is a morph ability whose constructor registers its
 * stat changes through MorphStats. Its getTransformation names the heavy morph, the same one that
 * KoalaHelper.isHeavy and KoalaHelper.ANY_FORM look up, so this form is one of the two that unlock
 * the hug and scent abilities.
 */
package com.garrezo.inomissing.abilities.yutaiyutaikoala;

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

public class KoalaHeavyPointAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<KoalaHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility(
        "koala_heavy_point", "Koala Heavy Point", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KoalaHeavyPointAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("Transforms the user into a massive koala-man, strong and hard to push back.", null)))
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/koala_heavy_point.png"))
            .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0.0f).setMaxDistance(15.0f))
        .build("inomissing"));

    public KoalaHeavyPointAbility(AbilityCore<KoalaHeavyPointAbility> core) {
        super(core);
        // Stats are keyed to INSTANCE and labelled with the form name. Health is raised twice, by
        // a flat 6.0 ADDITION and by healthPercent 0.20, and both entity and block reach get the
        // same 1.5.
        MorphStats.on(this.statsComponent, INSTANCE, "Koala Heavy Point")
            .movementSpeed(0.05)
            .health(6.0, AttributeModifier.Operation.ADDITION)
            .healthPercent(0.20)
            .punch(10.0)
            .armor(12.0)
            .toughness(3.0)
            .knockbackResistance(0.5)
            .entityReach(1.5)
            .blockReach(1.5);
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.YUTAI_YUTAI_KOALA_HEAVY.get();
    }
}
