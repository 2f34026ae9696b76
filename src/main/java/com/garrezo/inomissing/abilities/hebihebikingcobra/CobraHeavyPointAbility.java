/*
 * Registers the half-snake king cobra morph ability and sets up its stat bonuses. The registry
 * entry builds the ability core with its description, icon and a mob goal wrapper tied to
 * ZoanForms.KING_COBRA. Each new instance attaches its bonuses through MorphStats.
 * getTransformation returns the heavy morph, which CobraHelper.isHybrid checks, so while it is
 * active CobraEvents drives the tail chain.
 */
package com.garrezo.inomissing.abilities.hebihebikingcobra;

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
 * Half-snake form: the upper body on a long king cobra tail, with extra reach.
 */
public class CobraHeavyPointAbility extends MorphAbility {
    /**
     * The registry key "king_cobra_heavy_point" is reused as the icon's texture name, so renaming
     * one without the other leaves the icon missing.
     */
    public static final RegistryObject<AbilityCore<CobraHeavyPointAbility>> INSTANCE =
            MissingRegistry.registerAbility("king_cobra_heavy_point", "King Cobra Heavy Point",
                    (entry, identifier) -> new AbilityCore.Builder<CobraHeavyPointAbility>(entry, identifier,
                            AbilityCategory.DEVIL_FRUITS, CobraHeavyPointAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", entry,
                                    Pair.of("Transforms the user into a half-snake, their upper body on a long king cobra tail that gives their blows reach.", null)))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/king_cobra_heavy_point.png"))
                            .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.KING_COBRA))
                            .build("inomissing"));

    public CobraHeavyPointAbility(AbilityCore<CobraHeavyPointAbility> core) {
        super(core);
        // Bonuses go on the inherited stats component, keyed to INSTANCE. The reach value is the
        // float 1.7f widened to double, and it is the largest here, against 0.9 in Walk Point.
        MorphStats.on(statsComponent, INSTANCE, "King Cobra Heavy Point")
                .movementSpeed(0.1)
                .health(0.2)
                .punch(7.0)
                .armor(8.0)
                .toughness(2.0)
                .entityReach(1.7000000476837158)
                .knockbackResistance(0.3)
                .stepHeight(1.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // While this morph is active, CobraHelper.kind returns TAIL, and tickCrawl clears any
        // crawl data.
        return MissingMorphs.HEBI_HEBI_KING_COBRA_HEAVY.get();
    }
}
