// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent (plain: a boss bar and the players who see it; nothing is sent).
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> f_8296_ = new LinkedHashSet<>();

    public ServerBossEvent(net.minecraft.network.chat.Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        f_8296_.add(player);
    }

    public void m_6539_(ServerPlayer player) {
        f_8296_.remove(player);
    }

    public void m_7706_() {
        f_8296_.clear();
    }
}
