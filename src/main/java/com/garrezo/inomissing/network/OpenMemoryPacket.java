/*
 * Sends a player's Manemane faces to the client in pages. send splits ManeMemory.faces into
 * CompoundTags of up to PAGE entries, each flagged First and Last and carrying the chosen face id.
 * The client handler rebuilds each page's faces and passes them with the flags to
 * ManeMemoryScreen.page, so the flags are what mark where a list begins and ends.
 */
package com.garrezo.inomissing.network;

import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.client.ManeMemoryScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Opens the Manemane memory screen with the player's known faces and the chosen one.
 *
 * <p>The faces travel in several packets of at most {@link #PAGE} each, marked first and last, and
 * {@link ManeMemoryScreen} joins them.
 */
public record OpenMemoryPacket(CompoundTag memory)
{
    private static final int PAGE = 24;

    /**
     * Always sends at least one packet, even when there are no faces.
     */
    public static void send(ServerPlayer player)
    {
        List<ManeMemory.Face> faces = ManeMemory.faces(player);
        // The chosen face is read once and repeated in every page.
        ManeMemory.Face chosen = ManeMemory.chosen(player);

        // The loop header has no exit test; the loop ends after sending the page whose end reaches
        // the list size. With 50 faces, pages cover 0–24, 24–48 and 48–50, and only the first is
        // flagged First and only the third is flagged Last.
        for (int start = 0; ; start += PAGE)
        {
            // With no faces, end is 0 and subList(0, 0) is empty, so the single packet sent is
            // flagged both First and Last.
            int end = Math.min(faces.size(), start + PAGE);
            CompoundTag memory = new CompoundTag();
            ListTag all = new ListTag();
            for (ManeMemory.Face face : faces.subList(start, end))
            {
                all.add(face.save());
            }
            memory.m_128365_("Faces", all);
            memory.m_128379_("First", start == 0);
            memory.m_128379_("Last", end == faces.size());
            memory.m_128359_("Chosen", chosen == null ? "" : chosen.id());

            MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new OpenMemoryPacket(memory));

            if (end >= faces.size())
            {
                break;
            }
        }
    }

    public static void encode(OpenMemoryPacket packet, FriendlyByteBuf buf)
    {
        buf.m_130079_(packet.memory);
    }

    public static OpenMemoryPacket decode(FriendlyByteBuf buf)
    {
        CompoundTag compound = buf.m_130260_();
        // A null tag becomes an empty compound, so the handler then reads an empty face list and
        // false flags instead of failing.
        return new OpenMemoryPacket(compound == null ? new CompoundTag() : compound);
    }

    public static void handle(OpenMemoryPacket packet, Supplier<NetworkEvent.Context> context)
    {
        context.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                {
                    List<ManeMemory.Face> faces = new ArrayList<>();
                    // 10 is the compound tag type
                    ListTag all = packet.memory.m_128437_("Faces", 10);

                    for (int i = 0; i < all.size(); i++)
                    {
                        ManeMemory.Face face = ManeMemory.Face.load(all.m_128728_(i));
                        // Faces that Face.load returns as null are dropped, so a page can hold
                        // fewer faces than were sent.
                        if (face != null)
                        {
                            faces.add(face);
                        }
                    }

                    ManeMemoryScreen.page(faces, packet.memory.m_128471_("First"),
                            packet.memory.m_128471_("Last"), packet.memory.m_128461_("Chosen"));
                }));
        context.get().setPacketHandled(true);
    }
}
