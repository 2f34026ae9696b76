// Stand-in for Minecraft's net.minecraft.world.item.trading.Merchant (plain: something a player trades with).
package net.minecraft.world.item.trading;

import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;

public interface Merchant {
    @Nullable
    Player m_7962_();
}
