/*
 * Defines the two order modes, each carrying the display name and icon that OrderAbility's mode
 * switch and tooltips use.
 */
package com.garrezo.inomissing.abilities.petopeto;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** The two orders Peto Peto can give a collared target. */
public enum PetoOrder {
    LIE_DOWN("lie_down", "Order: Lie Down"),
    DROP("drop", "Order: Drop");

    public final Component displayName;
    public final ResourceLocation icon;

    /**
     * Runs once per constant when the enum loads, registering the name key "order.lie_down" or
     * "order.drop" with its fallback; the icon path becomes order_<key>.png.
     */
    PetoOrder(String key, String fallback) {
        this.displayName = Component.m_237115_(
                MissingRegistry.registerAbilityName("order." + key, fallback));
        this.icon = new ResourceLocation("inomissing", "textures/abilities/order_" + key + ".png");
    }
}
