// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket (an entity flinches; kept, nothing is drawn).
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.LivingEntity;

public class ClientboundHurtAnimationPacket implements Packet<ClientGamePacketListener> {
    private final int id;

    public ClientboundHurtAnimationPacket(LivingEntity entity) {
        this.id = entity.m_19879_();
    }

    @Override
    public void m_5779_(FriendlyByteBuf buffer) {
        // Minecraft's packet also writes the hurt direction as a float.
        buffer.m_130130_(id);
    }
}
