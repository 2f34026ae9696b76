/*
 * Lists the ink weapons that can be drawn, each building its translatable display name and icon
 * location from one path when the enum loads, and handing out its item only when item() is called.
 */
package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** The weapons that can be drawn in ink, with their names, icons and items. */
public enum InkWeapon {

    /**
     * The item is read through a supplier so the registry is only asked when item() runs.
     */
    SABRE("ink_sabre", "Ink Sabre", () -> MissingItems.INK_SABRE.get()),
    SPEAR("ink_spear", "Ink Spear", () -> MissingItems.INK_SPEAR.get());

    public final Component displayName;
    public final ResourceLocation icon;

    private final Supplier<Item> item;

    InkWeapon(String path, String englishName, Supplier<Item> item) {
        // Registers the English name under "ink_weapon." plus the path and makes the display name
        // from the key it returns.
        this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("ink_weapon." + path, englishName));
        this.icon = new ResourceLocation("inomissing", "textures/abilities/" + path + ".png");
        this.item = item;
    }

    public Item item() {
        return this.item.get();
    }
}
