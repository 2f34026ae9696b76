// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: messages registered with an index, encoder,
// decoder and handler. A message sent is encoded into a FriendlyByteBuf, decoded and handed to its handler in this
// same process (once per receiving player for messages to clients).
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.StandInPlayers;

public class SimpleChannel {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final ResourceLocation name;
    private final Map<Class<?>, Handler<?>> handlers = new LinkedHashMap<>();
    private final Map<Integer, Handler<?>> byIndex = new LinkedHashMap<>();

    private record Handler<MSG>(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                Function<FriendlyByteBuf, MSG> decoder,
                                BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer,
                                Optional<NetworkDirection> direction) {
    }

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                     Function<FriendlyByteBuf, MSG> decoder,
                                     BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                     Function<FriendlyByteBuf, MSG> decoder,
                                     BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                     Optional<NetworkDirection> networkDirection) {
        if (byIndex.containsKey(index & 0xff)) {
            throw new IllegalArgumentException("Duplicate message index " + index + " on channel " + name);
        }
        Handler<MSG> handler = new Handler<>(index & 0xff, messageType, encoder, decoder, messageConsumer, networkDirection);
        handlers.put(messageType, handler);
        byIndex.put(index & 0xff, handler);
    }

    /** Sends a message from the client to the server; its sender is the player this process's client plays as. */
    public <MSG> void sendToServer(MSG message) {
        // Forge takes the sender from the server side of the connection. Here it is whatever
        // StandInPlayers.clientPlayer() gives, which is null until the host sets a supplier.
        deliver(message, NetworkDirection.PLAY_TO_SERVER, StandInPlayers.clientPlayer());
    }

    /** Sends a message to where the target says: each receiving player's client handles it once. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
            return;
        }
        // Each recipient only counts one delivery: the handler gets the same direction and a null
        // sender each time, and nothing tells it which player's client it stands for.
        for (ServerPlayer ignored : target.recipients()) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender) {
        Handler<MSG> handler = (Handler<MSG>) handlers.get(message.getClass());
        if (handler == null) {
            LOGGER.error("Received invalid message {} on channel {}", message.getClass().getName(), name);
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        }
        if (handler.direction().isPresent() && handler.direction().get() != direction) {
            LOGGER.error("Received message {} on channel {} in the wrong direction {}", message.getClass().getName(), name, direction);
            return;
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeByte(handler.index());
        handler.encoder().accept(message, buffer);
        FriendlyByteBuf received = new FriendlyByteBuf(buffer.array());
        Handler<MSG> reader = (Handler<MSG>) byIndex.get(received.readUnsignedByte() & 0xff);
        MSG decoded = reader.decoder().apply(received);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        try {
            // The handler runs on the sending thread before send or sendToServer returns, where
            // Forge runs it later on the receiving side's network thread.
            reader.consumer().accept(decoded, () -> context);
        } catch (RuntimeException | LinkageError e) {
            // The receiving side fails on its own, as over a connection: the sender's code goes on.
            LOGGER.error("Error handling message {} on channel {} ({})", message.getClass().getName(), name, direction, e);
        }
    }
}
