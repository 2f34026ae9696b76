/*
 * Opens one SimpleChannel named akumalib:main and binds seven message classes to it, each with its
 * encoder, decoder, handler and one allowed direction. Four go from server to client: morph sync,
 * entity highlights, screen markers and the choice screen opening. Three go from client to server:
 * the picked choice, held inputs and double jumps. register must run before any of these is sent,
 * and repeat calls do nothing.
 */
package com.garrezo.akumalib.network;

import java.util.Optional;

import com.garrezo.akumalib.api.common.ChoiceScreens;
import com.garrezo.akumalib.api.common.DoubleJumps;
import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.akumalib.api.common.HeldInputs;
import com.garrezo.akumalib.api.common.ScreenMarkers;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The library's own network channel. */
public final class AkumaNetwork {
    /**
     * Both sides report this version and accept a peer only when its version string is exactly
     * equal, so a changed value makes the two sides refuse each other.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("akumalib", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    private static boolean registered;

    private AkumaNetwork() {
    }

    /** Registers the library's messages; ids follow this order. Runs once. */
    public static synchronized void register() {
        // The flag is read and set under the class lock, so two threads calling at once still
        // register each message only once.
        if (registered) {
            return;
        }
        registered = true;
        // Ids come from this counter in call order: the morph sync gets 0 and the double jump gets
        // 6. Both sides must register in the same order, and a new message belongs at the end so
        // existing ids keep their numbers.
        int i = 0;
        Optional<NetworkDirection> toClient = Optional.of(NetworkDirection.PLAY_TO_CLIENT);
        Optional<NetworkDirection> toServer = Optional.of(NetworkDirection.PLAY_TO_SERVER);
        CHANNEL.registerMessage(i++, SyncExternalMorphPacket.class, SyncExternalMorphPacket::encode,
                SyncExternalMorphPacket::decode, SyncExternalMorphPacket::handle, toClient);
        CHANNEL.registerMessage(i++, EntityHighlights.Packet.class, EntityHighlights.Packet::encode,
                EntityHighlights.Packet::decode, EntityHighlights.Packet::handle, toClient);
        CHANNEL.registerMessage(i++, ScreenMarkers.Packet.class, ScreenMarkers.Packet::encode,
                ScreenMarkers.Packet::decode, ScreenMarkers.Packet::handle, toClient);
        CHANNEL.registerMessage(i++, ChoiceScreens.Open.class, ChoiceScreens.Open::encode,
                ChoiceScreens.Open::decode, ChoiceScreens.Open::handle, toClient);
        // From here on the messages are accepted only when travelling from client to server.
        CHANNEL.registerMessage(i++, ChoiceScreens.Picked.class, ChoiceScreens.Picked::encode,
                ChoiceScreens.Picked::decode, ChoiceScreens.Picked::handle, toServer);
        CHANNEL.registerMessage(i++, HeldInputs.Packet.class, HeldInputs.Packet::encode,
                HeldInputs.Packet::decode, HeldInputs.Packet::handle, toServer);
        CHANNEL.registerMessage(i++, DoubleJumps.Packet.class, DoubleJumps.Packet::encode,
                DoubleJumps.Packet::decode, DoubleJumps.Packet::handle, toServer);
    }
}
