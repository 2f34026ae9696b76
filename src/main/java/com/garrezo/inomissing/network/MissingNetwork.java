/*
 * Builds the mod's single SimpleChannel, named inomissing:main, and registers every packet on it.
 * register assigns ids in call order, pairs each packet class with its encode, decode and handle
 * methods, and limits each packet to one direction. Both sides must therefore run the same
 * sequence before any packet is sent. Several packet records send through CHANNEL.
 */
package com.garrezo.inomissing.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Inomissing's network channel.
 */
public final class MissingNetwork {

    // ###############################
    // constants
    // ###############################
    /**
     * The protocol version both sides must match.
     */
    private static final String PROTOCOL_VERSION = "17";

    // ###############################
    // fields
    // ###############################
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            // channel name
            new ResourceLocation("inomissing", "main"),
            // protocol version
            () -> PROTOCOL_VERSION,
            // accepted client versions
            PROTOCOL_VERSION::equals,
            // accepted server versions
            PROTOCOL_VERSION::equals
    );

    /**
     * Direction filters for registerMessage: a packet registered with TO_CLIENT is only accepted
     * when travelling from server to client, and TO_SERVER the reverse.
     */
    private static final Optional<NetworkDirection> TO_CLIENT = Optional.of(NetworkDirection.PLAY_TO_CLIENT);

    private static final Optional<NetworkDirection> TO_SERVER = Optional.of(NetworkDirection.PLAY_TO_SERVER);

    // ###############################
    // constructor
    // ###############################
    private MissingNetwork() {
    }

    // ###############################
    // methods
    // ###############################

    /**
     * Register the messages in the proper order.
     */
    public static void register() {
        // Ids come from this counter in call order, starting at 0: RotStagePacket gets 0,
        // ManeFacePacket 3 and TailJumpPacket 24. Inserting, removing or reordering a line shifts
        // every later id, so such a change must ship to client and server together. The protocol
        // string compared by the channel is what makes mismatched builds refuse each other.
        int i = 0;

        // Each call registers one class with its encode and decode pair and its handler; the
        // handler runs on whichever side receives the packet.
        CHANNEL.registerMessage(i++, RotStagePacket.class, RotStagePacket::encode, RotStagePacket::decode, RotStagePacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, ManeLookPacket.class, ManeLookPacket::encode, ManeLookPacket::decode, ManeLookPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, OpenMemoryPacket.class, OpenMemoryPacket::encode, OpenMemoryPacket::decode, OpenMemoryPacket::handle, TO_CLIENT);
        // A client-to-server packet whose handler reads the sending player, so it must stay
        // TO_SERVER.
        CHANNEL.registerMessage(i++, ManeFacePacket.class, ManeFacePacket::encode, ManeFacePacket::decode, ManeFacePacket::handle, TO_SERVER);

        CHANNEL.registerMessage(i++, MountCloudPacket.class, MountCloudPacket::encode, MountCloudPacket::decode, MountCloudPacket::handle, TO_SERVER);

        CHANNEL.registerMessage(i++, SwollenShotPacket.class, SwollenShotPacket::encode, SwollenShotPacket::decode, SwollenShotPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, PocketPacket.class, PocketPacket::encode, PocketPacket::decode, PocketPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, BeriDodgePacket.class, BeriDodgePacket::encode, BeriDodgePacket::decode, BeriDodgePacket::handle, TO_CLIENT);

        CHANNEL.registerMessage(i++, NumaLookPacket.class, NumaLookPacket::encode, NumaLookPacket::decode, NumaLookPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, ChokiStripPacket.class, ChokiStripPacket::encode, ChokiStripPacket::decode, ChokiStripPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, WapuWarpPacket.class, WapuWarpPacket::encode, WapuWarpPacket::decode, WapuWarpPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, NuiLookPacket.class, NuiLookPacket::encode, NuiLookPacket::decode, NuiLookPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, JukuSwirlPacket.class, JukuSwirlPacket::encode, JukuSwirlPacket::decode, JukuSwirlPacket::handle, TO_CLIENT);
        // MatoMarksPacket and MatoGuidedPacket, ids 13 and 14, both decode MatoMarks.Hand by
        // ordinal, so reordering that enum also changes their wire format.
        CHANNEL.registerMessage(i++, MatoMarksPacket.class, MatoMarksPacket::encode, MatoMarksPacket::decode, MatoMarksPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, MatoGuidedPacket.class, MatoGuidedPacket::encode, MatoGuidedPacket::decode, MatoGuidedPacket::handle, TO_CLIENT);

        CHANNEL.registerMessage(i++, NomiHeadPacket.class, NomiHeadPacket::encode, NomiHeadPacket::decode, NomiHeadPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, KibiSignPacket.class, KibiSignPacket::encode, KibiSignPacket::decode, KibiSignPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, NoriSteerPacket.class, NoriSteerPacket::encode, NoriSteerPacket::decode, NoriSteerPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, IkuWeaponPacket.class, IkuWeaponPacket::encode, IkuWeaponPacket::decode, IkuWeaponPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, HoundPreyPacket.class, HoundPreyPacket::encode, HoundPreyPacket::decode, HoundPreyPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, OpenSatellitesPacket.class, OpenSatellitesPacket::encode, OpenSatellitesPacket::decode, OpenSatellitesPacket::handle, TO_CLIENT);
        CHANNEL.registerMessage(i++, SatelliteRequestPacket.class, SatelliteRequestPacket::encode, SatelliteRequestPacket::decode, SatelliteRequestPacket::handle, TO_SERVER);
        CHANNEL.registerMessage(i++, RepairedItemPacket.class, RepairedItemPacket::encode, RepairedItemPacket::decode, RepairedItemPacket::handle, TO_CLIENT);

        CHANNEL.registerMessage(i++, NingyoLookPacket.class, NingyoLookPacket::encode, NingyoLookPacket::decode, NingyoLookPacket::handle, TO_CLIENT);

        // The last registration, id 24; new packets appended after it leave every existing id
        // unchanged.
        CHANNEL.registerMessage(i++, TailJumpPacket.class, TailJumpPacket::encode, TailJumpPacket::decode, TailJumpPacket::handle, TO_SERVER);
    }
}
