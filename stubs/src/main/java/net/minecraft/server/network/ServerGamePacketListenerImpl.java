// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl (plain: a player's connection; teleports move
// the player, packets for the client have no client to go to here).
package net.minecraft.server.network;

import java.util.Set;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.RelativeMovement;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer f_9745_;
    public ServerPlayer f_9743_;
    public int f_9737_;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.f_9745_ = server;
        this.f_9743_ = player;
        player.f_8906_ = this;
    }

    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        m_9780_(x, y, z, yRot, xRot, Set.of());
    }

    public void m_9780_(double x, double y, double z, float yRot, float xRot, Set<RelativeMovement> relative) {
        // relative is ignored. Minecraft adds those axes to the current position.
        f_9743_.m_7678_(x, y, z, yRot, xRot);
    }

    public void m_9829_(Packet<?> packet) {
    }
}
