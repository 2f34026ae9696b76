/*
 * Lists the four forgeable weapons, each pairing attack stats with a registered display name, an
 * icon and its item. forge builds a one-item stack of that item and has GutsuWeaponItem.mark tag
 * it with the chosen metal and seed.
 */
package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.items.GutsuWeaponItem;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public enum GutsuWeapon {
    BLADE("forged_blade", "Forged Blade", 8.0F, -2.4F, 0.0, () -> MissingItems.FORGED_BLADE.get()),
    MAUL("forged_maul", "Forged Maul", 13.0F, -3.2F, 0.0, () -> MissingItems.FORGED_MAUL.get()),
    SPEAR("forged_spear", "Forged Spear", 8.0F, -2.8F, 1.5, () -> MissingItems.FORGED_SPEAR.get()),
    GUN("forged_gun", "Forged Gun", 3.0F, -2.4F, 0.0, () -> MissingItems.FORGED_GUN.get());

    public final Component displayName;
    public final ResourceLocation icon;
    public final float damage;
    public final float speed;
    public final double reach;
    /**
     * Kept as a supplier, so MissingItems is read only when item() is called, not while the
     * constants are built.
     */
    private final Supplier<Item> item;

    GutsuWeapon(String id, String name, float damage, float speed, double reach, Supplier<Item> item) {
        this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("forge." + id, name));
        // The icon path comes from the id; for example, MAUL gives
        // textures/abilities/forged_maul.png under the inomissing namespace.
        this.icon = new ResourceLocation("inomissing", "textures/abilities/" + id + ".png");
        this.damage = damage;
        this.speed = speed;
        this.reach = reach;
        this.item = item;
    }

    public Item item() {
        return this.item.get();
    }

    public ItemStack forge(GutsuMetal metal, long seed) {
        ItemStack stack = new ItemStack(this.item());
        GutsuWeaponItem.mark(stack, metal, seed);
        return stack;
    }
}
