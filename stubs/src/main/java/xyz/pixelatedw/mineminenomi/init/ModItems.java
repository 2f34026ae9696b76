// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModItems (plain: the base mod's items the addon uses).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.items.BulletItem;
import xyz.pixelatedw.mineminenomi.items.bullets.CannonBallItem;

/**
 * Only four items are registered in this stub, while the base mod registers many more, such as its
 * weapons.
 */
public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "mineminenomi");

    public static final RegistryObject<Item> BULLET = ITEMS.register("bullet", () -> new BulletItem(ModProjectiles.NORMAL_BULLET, 6.0F));
    public static final RegistryObject<Item> KAIROSEKI_BULLET = ITEMS.register("kairoseki_bullet", () -> new BulletItem(ModProjectiles.KAIROSEKI_BULLET, 8.0F));
    public static final RegistryObject<Item> CANNON_BALL = ITEMS.register("cannon_ball", CannonBallItem::new);
    public static final RegistryObject<Item> COOKED_SEA_KING_MEAT = ITEMS.register("cooked_sea_king_meat",
            () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(10).m_38758_(1.0F).m_38767_())));

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
