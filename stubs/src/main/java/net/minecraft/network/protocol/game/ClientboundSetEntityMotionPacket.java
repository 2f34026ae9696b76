// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket (an entity's motion; kept, nothing is drawn).
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's packet, this one has no read constructor or handle method.
 */
public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this(entity.m_19879_(), entity.m_20184_());
    }

    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
        this.id = id;
        this.motion = motion;
    }

    @Override
    public void m_5779_(FriendlyByteBuf buffer) {
        buffer.m_130130_(id);
        buffer.writeShort((int) (Math.max(-3.9D, Math.min(3.9D, motion.f_82479_)) * 8000.0D));
        buffer.writeShort((int) (Math.max(-3.9D, Math.min(3.9D, motion.f_82480_)) * 8000.0D));
        buffer.writeShort((int) (Math.max(-3.9D, Math.min(3.9D, motion.f_82481_)) * 8000.0D));
    }
}
