// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (plain: the tab list by player id; no socket).
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> f_104892_ = new LinkedHashMap<>();

    public PlayerInfo m_104949_(UUID uniqueId) {
        return this.f_104892_.get(uniqueId);
    }
}
