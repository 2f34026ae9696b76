// Stand-in for Minecraft's net.minecraft.server.dedicated.DedicatedServer (plain: the server made by the stand-in start;
// initServer posts Forge's start events and loads the data, as the real one does before it starts ticking).
package net.minecraft.server.dedicated;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.network.StandInPlayers;
import net.minecraftforge.server.ServerLifecycleHooks;

public class DedicatedServer extends MinecraftServer {
    public DedicatedServer() {
        super();
    }

    @Override
    public boolean m_6982_() {
        return true;
    }

    /** About to start (the current server, server configs), data loaded, levels known to the network, starting and started. */
    public boolean m_7038_() {
        // Unlike Minecraft's initServer, no server properties are read and no network port is
        // bound.
        if (!ServerLifecycleHooks.handleServerAboutToStart(this)) {
            return false;
        }
        loadServerData();
        for (ServerLevel level : m_129785_()) {
            StandInPlayers.addLevel(level);
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.LevelEvent.Load(level));
        }
        if (!ServerLifecycleHooks.handleServerStarting(this)) {
            return false;
        }
        ServerLifecycleHooks.handleServerStarted(this);
        return true;
    }
}
