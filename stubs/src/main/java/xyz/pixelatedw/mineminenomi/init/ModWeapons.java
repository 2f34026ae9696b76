// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModWeapons (plain: the base mod's weapons the addon hands out).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModWeapons {
    public static final DeferredRegister<Item> WEAPONS = DeferredRegister.create(ForgeRegistries.ITEMS, "mineminenomi");

    public static final RegistryObject<Item> KATANA = WEAPONS.register("katana", () -> new SwordItem(Tiers.IRON, 4, -2.4F, new Item.Properties()));
    public static final RegistryObject<Item> MACE = WEAPONS.register("mace", () -> new SwordItem(Tiers.IRON, 6, -3.0F, new Item.Properties()));

    /** Weapons that strike with a blunt head rather than an edge. */
    public static boolean isBlunt(Item item) {
        return MACE.isPresent() && item == MACE.get();
    }

    public static void register(IEventBus modBus) {
        WEAPONS.register(modBus);
    }
}
