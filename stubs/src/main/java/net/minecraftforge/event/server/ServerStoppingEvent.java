// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppingEvent (a server lifecycle stage, on the Forge bus).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppingEvent extends ServerLifecycleEvent {
    public ServerStoppingEvent(MinecraftServer server) {
        super(server);
    }
}
