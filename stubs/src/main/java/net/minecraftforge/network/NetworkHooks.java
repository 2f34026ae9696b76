// Stand-in for Forge's net.minecraftforge.network.NetworkHooks (the packet that spawns a modded entity on clients).
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    private NetworkHooks() {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        // Forge's spawn message also carries the type, position, rotation and motion.
        return new SpawnEntity(entity.m_19879_());
    }

    /** The spawn message: carries the entity's id (nothing is drawn on the stand-in's client). */
    private record SpawnEntity(int entityId) implements Packet<ClientGamePacketListener> {
        @Override
        public void m_5779_(FriendlyByteBuf buffer) {
            buffer.m_130130_(entityId);
        }
    }
}
