package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.api.races.TraitAbility;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

// A trait ability that cannot be paused: its pause-tick component is hidden from lookups.
public class LockedTraitAbility extends TraitAbility {

    public LockedTraitAbility(AbilityCore<TraitAbility> core) {
        super(core);
        // On equip, clear any pause left on the component.
        this.addEquipEvent((entity, ability) -> {
            // Loading an empty tag resets the component's saved state, so a pause saved before
            // this ability was equipped does not carry over.
            if (this.pauseTickComponent.isPaused()) this.pauseTickComponent.load(new CompoundTag());
        });
    }

    // Hide the pause-tick component so nothing can pause this ability.
    @Override
    public <C extends AbilityComponent<?>> Optional<C> getComponent(AbilityComponentKey<C> key) {
        // The key is compared by identity with the registered PAUSE_TICK key, so this works only
        // because keys are single registered instances.
        return key == ModAbilityComponents.PAUSE_TICK.get() ? Optional.empty() : super.getComponent(key);
    }

    @Override
    public boolean hasComponent(AbilityComponentKey<?> key) {
        // This must agree with getComponent, or a caller that checks hasComponent first would then
        // get an empty Optional.
        return key != ModAbilityComponents.PAUSE_TICK.get() && super.hasComponent(key);
    }
}
