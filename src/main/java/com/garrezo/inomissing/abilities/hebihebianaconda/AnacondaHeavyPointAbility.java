/*
 * Registers the half-snake morph ability and sets its stat changes; while its morph is active,
 * AnacondaHelper.kind returns the TAIL chain, so AnacondaEvents.onTick ticks that tail for the
 * user each tick. The ability core is built by the factory lambda handed to MissingRegistry, which
 * supplies the id and display name.
 */
package com.garrezo.inomissing.abilities.hebihebianaconda;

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

/**
 * Anaconda Heavy Point: the half-snake form, the upper body on a long, heavy
 * anaconda tail.
 */
public class AnacondaHeavyPointAbility extends MorphAbility {
    /**
     * Read through get() wherever the core is needed, for example as the key MorphStats uses for
     * this ability's stat changes.
     */
    public static final RegistryObject<AbilityCore<AnacondaHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "anaconda_heavy_point",
            "Anaconda Heavy Point",
            (abilityId, name) -> {
                // The returned lines are what addDescriptionLine attaches to the core below.
                final Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("Transforms the user into a half-snake, their upper body on a long and heavy anaconda tail that gives their blows reach.", null));

                // The goal wrapper lets mobs that have this ability use it through ZoanForms.Goal
                // with the ANACONDA form.
                return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, AnacondaHeavyPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/anaconda_heavy_point.png"))
                        .addGoalWrapper((mob, ability) -> new ZoanForms.Goal(mob, ability, ZoanForms.ANACONDA))
                        .build("inomissing");
            });

    public AnacondaHeavyPointAbility(AbilityCore<AnacondaHeavyPointAbility> abilityCore) {
        super(abilityCore);

        // Each value is applied through the stats component while the ability is active.
        MorphStats.on(this.statsComponent, INSTANCE, "Anaconda Heavy Point")
                .movementSpeed(0.05D)
                .health(0.30D)
                .punch(8.0D)
                .armor(10.0D)
                .toughness(3.0D)
                .entityReach(1.7F)
                .knockbackResistance(0.4D)
                .stepHeight(1.0D);
    }

    @Override
    public MorphInfo getTransformation() {
        // AnacondaHelper.isHybrid tests whether this morph is active, so this choice decides that
        // the tail chain is ticked.
        return MissingMorphs.HEBI_HEBI_ANACONDA_HEAVY.get();
    }
}
