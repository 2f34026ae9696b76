// Stand-in for Minecraft's net.minecraft.world.item.alchemy.PotionUtils (plain: reads and writes a stack's potion).
package net.minecraft.world.item.alchemy;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static Potion m_43579_(ItemStack stack) {
        return m_43577_(stack.m_41783_());
    }

    public static Potion m_43577_(@Nullable CompoundTag tag) {
        return tag == null ? Potions.f_43598_ : Potion.m_43489_(tag.m_128461_("Potion"));
    }
}
