// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundStopSoundPacket (stop a sound; nothing plays).
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
    @Nullable
    private final ResourceLocation name;
    @Nullable
    private final SoundSource source;

    public ClientboundStopSoundPacket(@Nullable ResourceLocation name, @Nullable SoundSource source) {
        this.name = name;
        this.source = source;
    }

    @Override
    public void m_5779_(FriendlyByteBuf buffer) {
        // Minecraft first writes a byte flagging which of these follow; this stub writes none.
        if (source != null) {
            buffer.m_130068_(source);
        }
        if (name != null) {
            buffer.m_130085_(name);
        }
    }
}
