package com.garrezo.akumalib.api.abilities;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;

/**
 * How an amplifiable ability shows itself: its normal mode with its own name and icon, and its
 * amplified mode with another icon and name. The mode is kept in a mode component of the ability.
 */
public final class AmplifiedPresentation<M extends Enum<M>> {
    private final Ability ability;
    private final RegistryObject<? extends AbilityCore<?>> core;
    private final AltModeComponent<M> component;
    private final M normal;
    private final M amplified;
    private final ResourceLocation icon;
    private final ResourceLocation amplifiedIcon;
    private final Component amplifiedName;

    private AmplifiedPresentation(Ability ability, RegistryObject<? extends AbilityCore<?>> core, Class<M> modes, M normal,
                                  M amplified, ResourceLocation icon, ResourceLocation amplifiedIcon, Component amplifiedName) {
        this.ability = ability;
        this.core = core;
        // Built here, one per presentation; component() hands back this same instance, which is
        // the one to add to the ability.
        this.component = new AltModeComponent<>(ability, modes, normal);
        this.normal = normal;
        this.amplified = amplified;
        this.icon = icon;
        this.amplifiedIcon = amplifiedIcon;
        this.amplifiedName = amplifiedName;
    }

    /**
     * normal and amplified should be different modes: if they are equal, isAmplified is true in
     * the normal mode too.
     */
    public static <M extends Enum<M>> AmplifiedPresentation<M> of(Ability ability, RegistryObject<? extends AbilityCore<?>> core,
                                                                Class<M> modes, M normal, M amplified, ResourceLocation icon,
                                                                ResourceLocation amplifiedIcon, Component amplifiedName) {
        return new AmplifiedPresentation<>(ability, core, modes, normal, amplified, icon, amplifiedIcon, amplifiedName);
    }

    /** The mode component to add to the ability. */
    public AltModeComponent<M> component() {
        return this.component;
    }

    public boolean isAmplified() {
        // Read from the component's mode, so it agrees with whatever last set the mode, not only
        // with setAmplified.
        return this.component.isMode(this.amplified);
    }

    /** Switches to the amplified look (name and icon) or back to the normal one. */
    public void setAmplified(LivingEntity entity, boolean active) {
        // The mode is set first, then the name and icon; the look follows the active flag, not the
        // mode read back.
        this.component.setMode(entity, active ? this.amplified : this.normal);
        if (active) {
            this.ability.setDisplayName(this.amplifiedName);
            this.ability.setDisplayIcon(this.amplifiedIcon);
        } else {
            // When the core is not present its localized name cannot be read, so the name stays
            // the amplified one while the icon still goes back to the normal icon.
            this.ability.setDisplayName(this.core.isPresent() ? this.core.get().getLocalizedName() : this.amplifiedName);
            this.ability.setDisplayIcon(this.icon);
        }
    }
}
