// Stand-in for Minecraft's net.minecraft.server.ServerScoreboard (plain: the server's scoreboard; nothing is sent to clients).
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {
    private final MinecraftServer f_136193_;

    public ServerScoreboard(MinecraftServer server) {
        // The tick is dropped here; Minecraft's TickTask keeps it and returns it from getTick.
        this.f_136193_ = server;
    }
}
