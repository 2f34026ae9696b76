// Stand-in for Minecraft's net.minecraft.world.item.Items (plain: the vanilla items the addon names, registered under their ids).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = m_42939_("air", new Item(new Item.Properties()));
    public static final Item f_42416_ = m_42939_("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42403_ = m_42939_("gunpowder", new Item(new Item.Properties()));
    public static final Item f_42417_ = m_42939_("gold_ingot", new Item(new Item.Properties()));
    public static final Item f_42517_ = m_42939_("book", new Item(new Item.Properties()));
    public static final Item f_41996_ = m_42939_("tnt", new Item(new Item.Properties()));
    public static final Item f_42656_ = m_42939_("name_tag", new Item(new Item.Properties()));
    public static final Item f_42590_ = m_42939_("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_42451_ = m_42939_("redstone", new Item(new Item.Properties()));
    public static final Item f_42410_ = m_42939_("apple", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.3F).m_38767_())));
    public static final Item f_271356_ = m_42939_("brush", new Item(new Item.Properties().m_41503_(64)));
    public static final Item f_151052_ = m_42939_("copper_ingot", new Item(new Item.Properties()));
    public static final Item f_42587_ = m_42939_("gold_nugget", new Item(new Item.Properties()));
    /**
     * Unlike vanilla rotten flesh, this food carries no chance of giving Hunger.
     */
    public static final Item f_42583_ = m_42939_("rotten_flesh", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.1F).m_38765_().m_38767_())));
    public static final Item f_42516_ = m_42939_("paper", new Item(new Item.Properties()));
    public static final Item f_42412_ = m_42939_("arrow", new ArrowItem(new Item.Properties()));
    public static final Item f_42737_ = m_42939_("spectral_arrow", new ArrowItem(new Item.Properties()));
    public static final Item f_42713_ = m_42939_("trident", new TridentItem(new Item.Properties().m_41503_(250)));
    public static final Item f_42613_ = m_42939_("fire_charge", new Item(new Item.Properties()));
    public static final Item f_42589_ = m_42939_("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42573_ = m_42939_("filled_map", new Item(new Item.Properties()));
    public static final Item f_42500_ = m_42939_("bone", new Item(new Item.Properties()));
    /**
     * Vanilla milk buckets leave an empty bucket as their crafting remainder; here the remainder
     * is null.
     */
    public static final Item f_42455_ = m_42939_("milk_bucket", new Item(new Item.Properties().m_41495_(null).m_41487_(1)));
    public static final Item f_42406_ = m_42939_("bread", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F).m_38767_())));
    public static final Item f_42009_ = m_42939_("chest", new Item(new Item.Properties()));
    public static final Item f_41949_ = m_42939_("cornflower", new Item(new Item.Properties()));
    public static final Item f_41948_ = m_42939_("oxeye_daisy", new Item(new Item.Properties()));
    public static final Item f_41947_ = m_42939_("pink_tulip", new Item(new Item.Properties()));
    public static final Item f_41942_ = m_42939_("allium", new Item(new Item.Properties()));
    public static final Item f_41941_ = m_42939_("blue_orchid", new Item(new Item.Properties()));
    public static final Item f_41940_ = m_42939_("poppy", new Item(new Item.Properties()));
    public static final Item f_41939_ = m_42939_("dandelion", new Item(new Item.Properties()));
    public static final Item f_41896_ = m_42939_("oak_sapling", new Item(new Item.Properties()));

    public static final Item f_151059_ = m_42939_("spyglass", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42453_ = m_42939_("oak_boat", new Item(new Item.Properties().m_41487_(1)));

    private static Item m_42939_(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
