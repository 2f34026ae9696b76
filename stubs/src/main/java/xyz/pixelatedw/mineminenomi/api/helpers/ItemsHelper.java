// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper (plain: what kind of weapon an item is).
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.Optional;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

import xyz.pixelatedw.mineminenomi.init.ModWeapons;
import xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem;
import xyz.pixelatedw.mineminenomi.items.weapons.ChakramItem;
import xyz.pixelatedw.mineminenomi.items.weapons.ModGunItem;
import xyz.pixelatedw.mineminenomi.items.weapons.ModSpearItem;

public class ItemsHelper {
    /** The stack tag flag set on weapons coated with sea stone. */
    public static final String KAIROSEKI_TAG = "isKairoseki";

    public static boolean isSword(ItemStack stack) {
        Item item = stack.m_41720_();
        return !stack.m_41619_() && (item instanceof SwordItem || item instanceof AbilitySwordItem);
    }

    public static boolean isBlunt(ItemStack stack) {
        return !stack.m_41619_() && ModWeapons.isBlunt(stack.m_41720_());
    }

    public static boolean isWeapon(ItemStack stack) {
        Item item = stack.m_41720_();
        return !stack.m_41619_() && (isSword(stack) || isBlunt(stack) || item instanceof TridentItem
                || item instanceof ModSpearItem || item instanceof ChakramItem);
    }

    public static boolean isBowOrGun(ItemStack stack) {
        Item item = stack.m_41720_();
        return item instanceof BowItem || item instanceof CrossbowItem || item instanceof ModGunItem;
    }

    public static boolean isKairosekiWeapon(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        return stack.m_41782_() && stack.m_41784_().m_128471_(KAIROSEKI_TAG);
    }

    /** The stack in that slot when it holds the item. */
    public static Optional<ItemStack> findItemInSlot(LivingEntity entity, EquipmentSlot slot, Item item) {
        ItemStack stack = entity.m_6844_(slot);
        return !stack.m_41619_() && stack.m_41720_() == item ? Optional.of(stack) : Optional.empty();
    }
}
