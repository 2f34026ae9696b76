// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppedEvent (a server lifecycle stage, on the Forge bus).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) {
        super(server);
    }
}
