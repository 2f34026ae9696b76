// Stand-in for Forge's net.minecraftforge.event.server.ServerAboutToStartEvent (a server lifecycle stage, on the Forge bus).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerAboutToStartEvent extends ServerLifecycleEvent {
    public ServerAboutToStartEvent(MinecraftServer server) {
        super(server);
    }
}
