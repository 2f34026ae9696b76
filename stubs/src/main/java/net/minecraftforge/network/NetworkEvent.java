// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: the context a packet handler gets (direction,
// sender, work queue).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    private final Context source;

    public NetworkEvent(Context source) {
        this.source = source;
    }

    public Context getSource() {
        return source;
    }

    public static class Context {
        private final NetworkDirection networkDirection;
        @Nullable
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection networkDirection, @Nullable ServerPlayer sender) {
            this.networkDirection = networkDirection;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return networkDirection;
        }

        public void setPacketHandled(boolean packetHandled) {
            // Only recorded here; Forge reads the flag to tell whether a handler took the packet.
            this.packetHandled = packetHandled;
        }

        /** Runs the work on the receiving side's main thread: in the stand-in's single process, right away. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            try {
                runnable.run();
                return CompletableFuture.completedFuture(null);
            } catch (Throwable t) {
                CompletableFuture<Void> failed = new CompletableFuture<>();
                failed.completeExceptionally(t);
                return failed;
            }
        }

        /** The player who sent a packet to the server; null for packets sent to a client. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }
    }
}
