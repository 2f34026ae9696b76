/*
 * A passive that runs a periodic curse check for non-player users and hides the pause-tick
 * component from lookups. The constructor registers everySecond as the during-passive event, and
 * it forwards to HobiEvents.checkUser. getComponent and hasComponent both filter out the
 * PAUSE_TICK key, so the two lookups give matching answers.
 */
package com.garrezo.inomissing.abilities.hobihobi;

import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Passive of the curse. For non-player users it has {@link HobiEvents} check
 * the user once a second; it also hides the pause-tick component.
 */
public class NoroiAbility extends PassiveAbility {
    public static final RegistryObject<AbilityCore<NoroiAbility>> INSTANCE = MissingRegistry
            .registerAbility("noroi", "Noroi", (registryName, displayName) -> {
                Component[] descriptions = AbilityHelper.registerDescriptionText("inomissing", registryName, ImmutablePair.of("The fruit keeps the user as a child, smaller and weaker. All the toys are turned back if the user dies, is knocked out, loses their powers or leaves.", null), ImmutablePair.of("The fruit keeps the user as a child, smaller and weaker. All the toys are turned back if the user dies, is knocked out, loses their powers or leaves. Toys under contract have §650%§r more health and damage.", null));
                // Mobs get this passive through AlwaysActiveAbilityWrapperGoal; awakened users see
                // the second description, which adds the contract bonus.
                return new AbilityCore.Builder(registryName, displayName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, NoroiAbility::new).addDescriptionLine((entity, ability) -> Awakened.isAwakened(entity) ? descriptions[1] : descriptions[0]).setIcon(new ResourceLocation("inomissing", "textures/abilities/noroi.png")).addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new).build("inomissing");
            });

    public NoroiAbility(AbilityCore<NoroiAbility> core) {
        super(core);
        addDuringPassiveEvent(NoroiAbility::everySecond);
    }

    private static void everySecond(LivingEntity entity) {
        // Returns unless f_19797_ is a multiple of 20: a value of 40 runs the check and 41 does
        // not. It also returns when m_5776_ is true or the user is a player.
        if (entity.m_9236_().m_5776_() || entity instanceof Player || entity.f_19797_ % 20 != 0)
            return;
        HobiEvents.checkUser(entity);
    }

    @Override
    public <C extends AbilityComponent<?>> Optional<C> getComponent(
            AbilityComponentKey<C> componentKey) {
        // Any request for PAUSE_TICK gets an empty result, even if super holds one; all other keys
        // are passed through.
        if (componentKey == ModAbilityComponents.PAUSE_TICK.get())
            return Optional.empty();
        return super.getComponent(componentKey);
    }

    @Override
    public boolean hasComponent(AbilityComponentKey<?> componentKey) {
        // Matches getComponent: PAUSE_TICK reports false, and other keys defer to super.
        return componentKey != ModAbilityComponents.PAUSE_TICK.get() && super.hasComponent(componentKey);
    }
}
