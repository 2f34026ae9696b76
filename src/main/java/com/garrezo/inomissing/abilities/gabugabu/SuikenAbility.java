/*
 * Registers a passive that has no events or components of its own. It exposes only the DOSE
 * constant and an isOn check. INSTANCE builds a PASSIVE core with a two-part description, a +5
 * stat line under SakeShibukiAbility.STAT_DOSE and an AlwaysActiveAbilityWrapperGoal for mobs.
 */
package com.garrezo.inomissing.abilities.gabugabu;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * SUIKEN. Passive.
 *
 * The user's fists are soaked in liquor: every bare-hand blow gives the target a dose of
 * drunkenness.
 */
public class SuikenAbility extends PassiveAbility {

    /** Drunkenness added by each bare-hand blow. */
    public static final int DOSE = 5;

    /**
     * The second description pair sets out the drunkenness stages; it adds no behaviour by itself.
     */
    public static final RegistryObject<AbilityCore<SuikenAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gabu_suiken", "Suiken",
            (id, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user fists are soaked in liquor, a bare hand blow make the enemy a little drunk", null),
                        Pair.of("Drunk enemies walk crooked, very drunk they miss some blows and shots and when too drunk they fall asleep until hit. A hangover follow", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SuikenAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                (entity, ability) -> new AbilityStat.Builder(SakeShibukiAbility.STAT_DOSE, DOSE)
                                        .withSign("+").build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gabu_suiken.png"))
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * Only forwards the core; no use event or component is added.
     */
    public SuikenAbility(AbilityCore<SuikenAbility> core) {
        super(core);
    }

    /** whether this entity has the passive and it is not paused */
    public static boolean isOn(LivingEntity entity) {
        // Looks the passive up in the entity's AbilityCapability and casts it to SuikenAbility; an
        // empty capability becomes null through orElse.
        var ability = AbilityCapability.get(entity)
                .map(props -> (SuikenAbility) props.getPassiveAbility(INSTANCE.get()))
                .orElse(null);
        // False for null, whether from a missing capability or from getPassiveAbility, and false
        // while the passive is paused.
        return ability != null && !ability.isPaused();
    }
}
