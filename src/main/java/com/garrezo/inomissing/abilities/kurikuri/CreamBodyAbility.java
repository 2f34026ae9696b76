/*
 * Registers an always-active passive whose class adds no components or events of its own. It
 * exposes public tuning constants for other code to read. Its description and KuriHelper tooltip
 * lines show the bare-hand burn, the weapon-stuck time, the arrow reduction, healing in cream and
 * the carapace percentages.
 */
package com.garrezo.inomissing.abilities.kurikuri;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Passive — always on.
 *
 */
public class CreamBodyAbility extends PassiveAbility {

    /**
     * Burn length shown in the tooltip through KuriHelper.burnLine.
     */
    public static final int BURN = 60;
    public static final int STUCK = 30;
    public static final int STUCK_EVERY = 60;
    /**
     * Fraction taken off arrow damage. The tooltip shows it as -(int)(0.25 × 100) = -25%.
     */
    public static final float ARROW = 0.25F;
    /**
     * Zero at indices 0 and 1. The tooltip shows only indices 2 and 3, as 15% and 20%.
     */
    public static final float[] CARAPACE = {0F, 0F, 0.15F, 0.20F};

    /**
     * Stat labels registered under their keys when the class loads, for use in the tooltip lines
     * below.
     */
    private static final Component STAT_STUCK     = MissingRegistry.stat("kuri_body_stuck",     "Weapon Stuck, Slowed");
    private static final Component STAT_ARROW     = MissingRegistry.stat("kuri_body_arrow",     "Arrow Damage");
    private static final Component STAT_HEAL      = MissingRegistry.stat("kuri_body_heal",      "Healing per Second in Cream");
    private static final Component STAT_CARAPACE  = MissingRegistry.stat("kuri_body_carapace",  "Damage Stopped, Boiling");

    /**
     * The AlwaysActiveAbilityWrapperGoal keeps the passive on for mobs as well.
     */
    public static final RegistryObject<AbilityCore<CreamBodyAbility>> INSTANCE = MissingRegistry.registerAbility("cream_body", "Cream Body", (resource, entry) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", resource,
                ImmutablePair.of("The body of the user is always covered with cream. Whoever hits the user with a bare hand is burnt by the cream." + " Hitting the user with a weapon does not burn.", null),
                ImmutablePair.of("The cream of every ability burns." + " The burn hurts 2 every second, each touch of cream makes it last longer up to 10 seconds and water washes it off." + " What fire can't hurt the cream can't burn.", null));
        return new AbilityCore.Builder<>(resource, entry, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, CreamBodyAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        // Bare-handed hits burn the attacker.
                        KuriHelper.burnLine(BURN),
                        KuriHelper.awakened(STAT_STUCK, 1.5F, "s"),
                        KuriHelper.awakened(STAT_ARROW, -(int) (ARROW * 100), "%"),
                        KuriHelper.awakened(STAT_HEAL, 1.0F, "HP"),
                        KuriHelper.awakened(STAT_CARAPACE, (int) (CARAPACE[2] * 100), (int) (CARAPACE[3] * 100), "%"))

                .setIcon(new ResourceLocation("inomissing", "textures/abilities/cream_body.png"))
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)

                .build("inomissing");
    });

    /**
     * Only passes the core up; the constructor adds no components, checks or events.
     */
    public CreamBodyAbility(AbilityCore<CreamBodyAbility> core) {
        super(core);
    }
}
