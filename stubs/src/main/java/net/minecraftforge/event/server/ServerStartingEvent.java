// Stand-in for Forge's net.minecraftforge.event.server.ServerStartingEvent (a server lifecycle stage, on the Forge bus).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
