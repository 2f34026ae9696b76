// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModArmors (plain: the base mod's clothes the addon hands out, and the client's armour models).
package xyz.pixelatedw.mineminenomi.init;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModArmors {
    public static final DeferredRegister<Item> ARMORS = DeferredRegister.create(ForgeRegistries.ITEMS, "mineminenomi");

    public static final RegistryObject<Item> MARINE_HEAD = armor("marine_head", ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> MARINE_CHEST = armor("marine_chest", ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> MARINE_LEGS = armor("marine_legs", ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> MARINE_FEET = armor("marine_feet", ArmorItem.Type.BOOTS);
    public static final RegistryObject<Item> PIRATE_CHEST = armor("pirate_chest", ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> PIRATE_LEGS = armor("pirate_legs", ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> PIRATE_FEET = armor("pirate_feet", ArmorItem.Type.BOOTS);
    public static final RegistryObject<Item> TRICORNE = armor("tricorne", ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> WIDE_BRIM_HAT = armor("wide_brim_hat", ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> SABO_HAT = armor("sabo_hat", ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> WHITE_WALKIE_COAT = armor("white_walkie_coat", ArmorItem.Type.CHESTPLATE);

    private static RegistryObject<Item> armor(String name, ArmorItem.Type type) {
        return ARMORS.register(name, () -> new ArmorItem(ArmorMaterials.LEATHER, type, new Item.Properties()));
    }

    public static void register(IEventBus modBus) {
        ARMORS.register(modBus);
    }

    /** The client side: which humanoid model draws each piece worn. */
    public static class Client {
        public static final Map<Item, HumanoidModel<?>> ARMOR_MODELS = new HashMap<>();
    }
}
