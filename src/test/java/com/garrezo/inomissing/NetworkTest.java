/*
 * Sends packets through the addon's and the library's channels as a client would, ticks the game
 * once, and checks what the server side did with them. Each test points StandInPlayers' client
 * player, the sender of those packets, at a fresh test player and restores the previous one in a
 * finally block, because that supplier is static state shared with Game and with later tests.
 */
package com.garrezo.inomissing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.garrezo.akumalib.api.common.HeldInputs;
import com.garrezo.akumalib.network.AkumaNetwork;
import com.garrezo.inomissing.abilities.nominomi.PunkRecords;
import com.garrezo.inomissing.abilities.nominomi.SatelliteRole;
import com.garrezo.inomissing.abilities.nominomi.Satellites;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.SatelliteRequestPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.StandInPlayers;

/**
 * The addon's channel: a packet from the client reaches its server handler, which acts for its sender and drops what
 * it doesn't know (client-bound packets: ClientTest).
 */
class NetworkTest {

    @Test
    void aSatelliteRenameFromTheClientRenamesTheSendersSatellite() {
        ServerPlayer player = Game.player(-14, 14);
        // The fruit is used on the player and the two commands run first, so that an ATLAS
        // satellite exists for the rename to change.
        MissingItems.NOMI_NOMI_NO_MI.get().m_5922_(new ItemStack(MissingItems.NOMI_NOMI_NO_MI.get()), Game.LEVEL, player);
        Game.command(player, "missing nomi brain @s place");
        Game.command(player, "missing nomi make @s atlas");
        ServerPlayer before = StandInPlayers.clientPlayer();
        StandInPlayers.setClientPlayer(() -> player);
        try {
            // The new name is padded with spaces and the check expects it trimmed; the second
            // packet names no satellite of the player, and only the atlas name is checked
            // afterwards.
            MissingNetwork.CHANNEL.sendToServer(new SatelliteRequestPacket(Satellites.Request.RENAME, "atlas", "  Vegapunk  "));
            MissingNetwork.CHANNEL.sendToServer(new SatelliteRequestPacket(Satellites.Request.RENAME, "nobody", "Shaka"));
            Game.tick(1);
            assertEquals("Vegapunk", PunkRecords.of(player).satellite(SatelliteRole.ATLAS).name);
        } finally {
            StandInPlayers.setClientPlayer(() -> before);
            Game.leave(player);
        }
    }

    /** A key the client says is held is forgotten when its player logs out. */
    @Test
    void aHeldKeyIsForgottenWhenItsPlayerLogsOut() {
        ServerPlayer player = Game.player(-14, 18);
        ServerPlayer before = StandInPlayers.clientPlayer();
        StandInPlayers.setClientPlayer(() -> player);
        try {
            AkumaNetwork.CHANNEL.sendToServer(new HeldInputs.Packet(HeldInputs.Input.USE.ordinal(), true));
            Game.tick(1);
            assertTrue(HeldInputs.isHeld(player, HeldInputs.Input.USE));
        } finally {
            StandInPlayers.setClientPlayer(() -> before);
        }
        // Logging out happens after the client player is restored, outside the try, and the player
        // object is still queried after it has left.
        Game.leave(player);
        assertFalse(HeldInputs.isHeld(player, HeldInputs.Input.USE), "still held after logging out");
    }
}
