/*
 * Registers a passive devil fruit ability and gives other code a static check for whether an
 * entity holds it. The registration lambda builds the description, the icon and an always-active
 * goal wrapper. has looks the ability up in the entity's ability capability through INSTANCE.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Nomi's passive: the user forgets nothing and learns faster. Other code checks for it through
 * {@link #has(LivingEntity)}.
 */
public class NomiPerfectMemoryAbility extends PassiveAbility {

    /** More experience and Doriki, on top of the normal rate, while the passive is owned. */
    public static final double BONUS = 0.25;

    /**
     * Resolved through get() when used, so has can only run after the ability has been registered.
     */
    public static final RegistryObject<AbilityCore<NomiPerfectMemoryAbility>> INSTANCE = MissingRegistry.registerAbility(
            "nomi_perfect_memory",
            "Perfect Memory",
            (abilityId, abilityName) -> {
                // The 25% in this text is written out as a literal, so changing BONUS leaves the
                // description unchanged.
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user forgets nothing and learns faster, 25% more experience"
                                + " and 25% more Doriki from fights.", null));
                // Built as AbilityType.PASSIVE, unlike the two gesture abilities beside it, which
                // use the builder without a type.
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, NomiPerfectMemoryAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nomi_perfect_memory.png"))
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * Adds no behaviour of its own; everything it does comes from PassiveAbility and the
     * registration above.
     */
    public NomiPerfectMemoryAbility(AbilityCore<NomiPerfectMemoryAbility> core) {
        super(core);
    }

    /** Whether this entity has the passive equipped. */
    public static boolean has(LivingEntity entity) {
        // An entity with no ability capability counts as not having it. Otherwise the result is
        // true only when the capability returns a non-null passive for this core.
        return AbilityCapability.get(entity)
                .map(data -> data.getPassiveAbility(INSTANCE.get()) != null)
                .orElse(false);
    }
}
