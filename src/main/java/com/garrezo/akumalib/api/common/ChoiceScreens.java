/*
 * The server asks one player to pick among rows, and the pick comes back to a registered answer.
 * open flattens each Choice to its title and text as plain strings and sends an Open packet to
 * that player alone. On the client, Open's handler builds a ChoiceScreen whose pick callback sends
 * a Picked packet with the screen id and row index. On the server, Picked's handler looks up the
 * answer registered under that screen id and runs it with the sender. An answer must be registered
 * before picks arrive, or they are dropped.
 */
package com.garrezo.akumalib.api.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Supplier;

import com.garrezo.akumalib.client.ChoiceScreen;
import com.garrezo.akumalib.network.AkumaNetwork;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Screens offering a player a choice of rows: the server opens one on a player's client, and the
 * row picked comes back to the answer registered for that screen.
 */
public final class ChoiceScreens {
    /** One row: its title and text, an icon index (-1 for none) and extra lines. */
    public record Choice(Component title, Component text, int icon, List<Component> extra) {
    }

    /**
     * Keyed by screen id and shared between every open and every pick.
     */
    private static final Map<ResourceLocation, BiPredicate<ServerPlayer, Integer>> ANSWERS = new HashMap<>();

    private ChoiceScreens() {
    }

    /** What to do with a row picked on the screen (true when taken). */
    public static void register(ResourceLocation screen, BiPredicate<ServerPlayer, Integer> answer) {
        // Registering the same screen id twice replaces the earlier answer.
        ANSWERS.put(screen, answer);
    }

    /** Opens the screen on the player, with the ringed row marked. */
    public static void open(ServerPlayer player, ResourceLocation screen, Component title, int ringed, List<Choice> choices) {
        // Only each choice's title and text travel to the client; its icon and extra lines stay on
        // the server.
        List<String[]> rows = new ArrayList<>();
        for (Choice choice : choices) {
            rows.add(new String[] {choice.title().getString(), choice.text().getString()});
        }
        // PacketDistributor.PLAYER sends to this one player's connection.
        AkumaNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Open(screen, title.getString(), ringed, rows));
    }

    /** Opens a choice screen on a client. */
    public record Open(ResourceLocation screen, String title, int ringed, List<String[]> rows) {
        /**
         * Field order is the wire format and decode must match it: screen id, title, ringed as a
         * fixed int, row count as a varint, then two strings per row.
         */
        public static void encode(Open msg, FriendlyByteBuf buffer) {
            buffer.m_130070_(msg.screen.toString());
            buffer.m_130070_(msg.title);
            buffer.writeInt(msg.ringed);
            buffer.m_130130_(msg.rows.size());
            for (String[] row : msg.rows) {
                buffer.m_130070_(row[0]);
                buffer.m_130070_(row[1]);
            }
        }

        /**
         * Reads in encode's order; the varint row count says how many string pairs follow.
         */
        public static Open decode(FriendlyByteBuf buffer) {
            ResourceLocation screen = new ResourceLocation(buffer.m_130277_());
            String title = buffer.m_130277_();
            int ringed = buffer.readInt();
            int size = buffer.m_130242_();
            List<String[]> rows = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                rows.add(new String[] {buffer.m_130277_(), buffer.m_130277_()});
            }
            return new Open(screen, title, ringed, rows);
        }

        /**
         * enqueueWork moves the work onto the main thread, and DistExecutor runs ClientSide only
         * on a client.
         */
        public static void handle(Open msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientSide.open(msg)));
            ctx.get().setPacketHandled(true);
        }
    }

    /** A client's pick. */
    public record Picked(ResourceLocation screen, int row) {
        public static void encode(Picked msg, FriendlyByteBuf buffer) {
            buffer.m_130070_(msg.screen.toString());
            buffer.writeInt(msg.row);
        }

        public static Picked decode(FriendlyByteBuf buffer) {
            return new Picked(new ResourceLocation(buffer.m_130277_()), buffer.readInt());
        }

        /**
         * The row index reaches the answer exactly as the client sent it.
         */
        public static void handle(Picked msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer sender = ctx.get().getSender();
                BiPredicate<ServerPlayer, Integer> answer = ANSWERS.get(msg.screen);
                if (sender != null && answer != null) {
                    // The answer's true or false result is not used here.
                    answer.test(sender, msg.row);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Kept in its own class so the client screen code is loaded only when run on the client.
     */
    private static final class ClientSide {
        private static void open(Open msg) {
            List<ChoiceScreen.Row> rows = new ArrayList<>();
            for (String[] row : msg.rows()) {
                rows.add(new ChoiceScreen.Row(Component.m_237113_(row[0]), Component.m_237113_(row[1])));
            }
            // Each pick on the screen sends its index back to the server under the same screen id.
            ChoiceScreen.open(msg.screen(), Component.m_237113_(msg.title()), msg.ringed(), rows,
                    index -> AkumaNetwork.CHANNEL.sendToServer(new Picked(msg.screen(), index)));
        }
    }
}
