// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent (plain: a boss bar and the players who see it; nothing is sent).
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> f_8296_ = new LinkedHashSet<>();
    private boolean f_8298_ = true;

    public ServerBossEvent(net.minecraft.network.chat.Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        super(net.minecraft.util.Mth.m_216261_(net.minecraft.util.RandomSource.m_216327_()), name, color, overlay);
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

    public boolean m_8323_() {
        return f_8298_;
    }

    public void m_8321_(boolean visible) {
        this.f_8298_ = visible;
    }

    public Collection<ServerPlayer> m_8324_() {
        return Collections.unmodifiableSet(f_8296_);
    }
}
