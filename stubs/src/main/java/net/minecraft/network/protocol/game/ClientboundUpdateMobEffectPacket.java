// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket (an entity's effect changes; kept, nothing is drawn).
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class ClientboundUpdateMobEffectPacket implements Packet<ClientGamePacketListener> {
    private final int entityId;
    private final MobEffectInstance effect;

    public ClientboundUpdateMobEffectPacket(int entityId, MobEffectInstance effect) {
        this.entityId = entityId;
        this.effect = effect;
    }

    @Override
    public void m_5779_(FriendlyByteBuf buffer) {
        buffer.m_130130_(entityId);
        buffer.m_130085_(ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_()));
        buffer.writeByte(effect.m_19564_());
        // Minecraft then writes a flags byte and optional factor data; this stub stops here.
        buffer.m_130130_(effect.m_19557_());
    }
}
