// Stand-in for Forge's net.minecraftforge.event.server.ServerStartedEvent (a server lifecycle stage, on the Forge bus).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartedEvent extends ServerLifecycleEvent {
    public ServerStartedEvent(MinecraftServer server) {
        super(server);
    }
}
