/*
 * Registers the Seiryu Scales passive ability core and offers one static check that combines the
 * Seiryu morph state with whether the ability is unlocked. The class adds no behaviour of its own
 * beyond the base passive; the fire protection rests on callers asking fireproof.
 */
package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Seiryu Scales: a passive that makes the user fireproof while in the hybrid
 * or dragon form.
 */
public class SeiryuScalesAbility extends PassiveAbility {

    /**
     * The builder's factory is the constructor reference below, so its signature must stay matched
     * to AbilityCore. The tooltip line names both Seiryu morphs, matching the form test in
     * fireproof.
     */
    public static final RegistryObject<AbilityCore<SeiryuScalesAbility>> INSTANCE =
            MissingRegistry.registerAbility("seiryu_scales", "Seiryu Scales",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SeiryuScalesAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    ImmutablePair.of("While in a dragon form the user's scales take no damage from fire or lava, and the user never stays on fire", null)))
                            .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.SEIRYU_HYBRID, MissingMorphs.SEIRYU_DRAGON))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/seiryu_scales.png"))
                            .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                            .build("inomissing"));

    public SeiryuScalesAbility(AbilityCore<SeiryuScalesAbility> core) {
        super(core);
    }

    /**
     * Whether the entity is in the hybrid or dragon form and has this
     * ability unlocked.
     */
    public static boolean fireproof(LivingEntity entity) {
        // The morph test runs first and short-circuits, so the capability is only read for a
        // transformed entity. An entity without the ability capability yields false through
        // orElse. A hybrid-form user with the ability unlocked gets true; a dragon-form user who
        // never unlocked it gets false.
        return (SeiryuHelper.isDragon(entity) || SeiryuHelper.isHybrid(entity))
                && AbilityCapability.get(entity).map(data -> data.hasUnlockedAbility(INSTANCE.get())).orElse(false);
    }
}
