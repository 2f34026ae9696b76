// Stand-in for Minecraft's net.minecraft.world.item.ItemUtils (plain: helpers for items that turn into others when used).
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    public static ItemStack m_41817_(ItemStack used, Player player, ItemStack result, boolean preventDuplicates) {
        boolean creative = player.m_150110_().f_35937_;
        if (preventDuplicates && creative) {
            if (!player.m_150109_().m_36063_(result)) {
                player.m_150109_().m_36054_(result);
            }
            return used;
        }
        if (!creative) {
            used.m_41774_(1);
        }
        if (used.m_41619_()) {
            return result;
        }
        if (!player.m_150109_().m_36054_(result)) {
            player.m_36176_(result, false);
        }
        return used;
    }

    public static ItemStack m_41813_(ItemStack used, Player player, ItemStack result) {
        return m_41817_(used, player, result, true);
    }
}
