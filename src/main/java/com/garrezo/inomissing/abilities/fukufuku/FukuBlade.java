package com.garrezo.inomissing.abilities.fukufuku;

import com.garrezo.inomissing.util.Awakened;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.init.ModWeapons;

/**
 * Katanas made from a seed item.
 *
 * <p>Each blade keeps two things in one {@code FukuBlade} compound: the UUID
 * of its maker, and the id of the seed it turns back into.
 */
public final class FukuBlade {

    /**
     * The tag that marks a stack as such a blade.
     */
    public static final String KEY = "FukuBlade";

    /**
     * Number of hotbar slots in a player inventory.
     */
    public static final int HOTBAR = 9;

    /**
     * Extra attack damage of a blade made by an awakened user.
     */
    public static final float AWAKENED_DAMAGE = 3.0F;

    private FukuBlade() {
    }

    /**
     * Is this stack one of these blades.
     */
    public static boolean isBlade(ItemStack stack) {
        // Type 10 is the NBT compound tag, so only a FukuBlade compound marks a blade, not a
        // string or other value under that key.
        return !stack.m_41619_() && stack.m_41782_()
                && stack.m_41783_().m_128425_(KEY, 10);
    }

    /**
     * Who made this blade.
     *
     * @return The maker's UUID, or null.
     */
    public static @Nullable UUID makerOf(ItemStack stack) {
        CompoundTag tag = isBlade(stack)
                ? stack.m_41783_().m_128469_(KEY) : null;
        if (tag == null || !tag.m_128403_("Maker")) {
            return null;
        }
        return tag.m_128342_("Maker");
    }

    /**
     * The seed it can be turned back into.
     */
    private static Item seedOf(ItemStack stack) {
        // A blade made from an unregistered seed stores an empty string, which this turns into a
        // location the registry does not hold; that maps to the empty item.
        ResourceLocation id = new ResourceLocation(stack.m_41783_()
                .m_128469_(KEY).m_128461_("Seed"));
        Item item = ForgeRegistries.ITEMS.getValue(id);
        return item == null ? Items.f_41852_ : item;
    }

    /**
     * Makes an unbreakable katana that remembers its maker and the seed it
     * was made from. An awakened maker's blade deals extra attack damage.
     *
     * @param entity The maker.
     * @param seed The item the blade is made from.
     */
    public static ItemStack make(LivingEntity entity, Item seed) {
        ItemStack blade = new ItemStack(ModWeapons.KATANA.get());

        ResourceLocation id = ForgeRegistries.ITEMS.getKey(seed);
        CompoundTag data = new CompoundTag();
        data.m_128362_("Maker", entity.m_20148_());
        data.m_128359_("Seed", id == null ? "" : id.toString());
        blade.m_41784_().m_128365_(KEY, data);
        // The vanilla Unbreakable flag keeps the blade from taking durability damage.
        blade.m_41783_().m_128379_("Unbreakable", true);

        if (Awakened.isAwakened(entity)) {
            // Copies the katana's main hand modifiers onto the stack, with the
            // attack damage raised by the awakened bonus.
            blade.m_41720_().getAttributeModifiers(EquipmentSlot.MAINHAND, blade)
                    .forEach((attribute, modifier) -> blade.m_41643_(attribute, new AttributeModifier(modifier.m_22209_(), modifier.m_22214_(),
                            modifier.m_22218_() + (attribute == Attributes.f_22281_ ? AWAKENED_DAMAGE : 0), modifier.m_22217_()),
                            EquipmentSlot.MAINHAND));
        }

        return blade;
    }

    /**
     * Whether the maker of this blade still holds.
     *
     * @param level The current level.
     * @param blade The blade.
     */
    public static boolean makerHolds(ServerLevel level, ItemStack blade) {
        return FukuGarb.holds(level, makerOf(blade));
    }

    /**
     * Removes every blade a player carries, in the inventory or on the
     * cursor, and gives back each one's seed.
     *
     * @param entity The holder. Non-players only lose the blades from their equipment slots.
     * @return Whether a player's blade was turned back.
     */
    public static boolean turnBack(LivingEntity entity) {
        // Counted in an array so a lambda could change it; only the player branch counts, so
        // non-players never puff and always return false.
        int[] returned = {0};
        if (entity instanceof Player player) {
            Inventory inventory = player.m_150109_();
            for (int slot = 0; slot < inventory.m_6643_(); slot++) {
                ItemStack held = inventory.m_8020_(slot);
                if (isBlade(held)) {
                    // The slot is cleared before the seed is given back, so the seed can take that
                    // same slot.
                    inventory.m_6836_(slot, ItemStack.f_41583_);
                    back(entity, held);
                    returned[0]++;
                }
            }
            // The stack on the cursor lives outside the inventory slots and is checked on its own.
            ItemStack carried = player.f_36096_.m_142621_();
            if (isBlade(carried)) {
                player.f_36096_.m_142503_(ItemStack.f_41583_);
                back(entity, carried);
                returned[0]++;
            }
        } else {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (isBlade(entity.m_6844_(slot))) {
                    // Non-players lose the blade without getting the seed back.
                    entity.m_8061_(slot, ItemStack.f_41583_);
                }
            }
        }

        if (returned[0] > 0) {
            FukuGarb.puff(entity);
        }
        return returned[0] > 0;
    }

    public static void back(LivingEntity entity, ItemStack blade) {
        Item seed = seedOf(blade);
        // An unknown or missing seed gives nothing back.
        if (seed == Items.f_41852_) {
            return;
        }
        ItemStack back = new ItemStack(seed);
        // A dead player cannot take items, so the seed is dropped at their position instead.
        if (entity instanceof Player player && entity.m_6084_()) {
            if (!player.m_150109_().m_36054_(back)) {
                player.m_36176_(back, false);
            }
        } else {
            entity.m_19983_(back);
        }
    }
}
