// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper (plain: reads enchantment levels from a stack's NBT by id).
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    private static int level(ItemStack stack, String id) {
        if (stack.m_41619_()) {
            return 0;
        }
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag entry = list.m_128728_(i);
            String key = entry.m_128461_("id");
            if (key.equals(id) || key.equals("minecraft:" + id)) {
                return Math.max(0, Math.min(255, entry.m_128451_("lvl")));
            }
        }
        return 0;
    }

    public static int m_44928_(ItemStack stack) {
        return level(stack, "loyalty");
    }

    public static boolean m_44920_(ItemStack stack) {
        return level(stack, "binding_curse") > 0;
    }

    public static float m_44833_(ItemStack stack, MobType type) {
        // Only these three enchantments count here, while the game asks every enchantment on the
        // stack for its bonus.
        float bonus = 0.0F;
        int sharpness = level(stack, "sharpness");
        if (sharpness > 0) {
            bonus += 1.0F + Math.max(0, sharpness - 1) * 0.5F;
        }
        int smite = level(stack, "smite");
        if (smite > 0 && type == MobType.f_21641_) {
            bonus += smite * 2.5F;
        }
        int bane = level(stack, "bane_of_arthropods");
        if (bane > 0 && type == MobType.f_21642_) {
            bonus += bane * 2.5F;
        }
        return bonus;
    }
}
