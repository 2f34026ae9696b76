// Stand-in for Forge's net.minecraftforge.network.PacketDistributor (which clients a server packet goes to).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public class PacketDistributor<T> {
    /** To one player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((d, p) -> List.of(p.get()), NetworkDirection.PLAY_TO_CLIENT);
    /** To the players tracking an entity (the stand-in: the players in its level other than itself). */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>((d, e) -> tracking(e.get(), false), NetworkDirection.PLAY_TO_CLIENT);
    /** To the players tracking an entity, and the entity itself if it is a player. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((d, e) -> tracking(e.get(), true), NetworkDirection.PLAY_TO_CLIENT);
    /** To the players tracking a chunk (the stand-in: the players in its level). */
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>((d, c) -> players(c.get().m_62953_()), NetworkDirection.PLAY_TO_CLIENT);
    /** To the players of the levels the host listed (see StandInPlayers) near a point. */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((d, t) -> near(t.get()), NetworkDirection.PLAY_TO_CLIENT);
    /** To the server (from a client). */
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>((d, v) -> List.of(), NetworkDirection.PLAY_TO_SERVER);

    /**
     * Forge's distributors turn the input into a function that sends a packet. Here they turn it
     * into the list of receiving players, which send and SimpleChannel then walk. The input
     * supplier is called again each time recipients() is asked.
     */
    private final BiFunction<PacketDistributor<T>, Supplier<T>, List<ServerPlayer>> recipients;
    private final NetworkDirection direction;

    public PacketDistributor(BiFunction<PacketDistributor<T>, Supplier<T>, List<ServerPlayer>> recipients, NetworkDirection direction) {
        this.recipients = recipients;
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input);
    }

    private static List<ServerPlayer> players(Level level) {
        List<ServerPlayer> found = new ArrayList<>();
        for (Player player : level.m_6907_()) {
            if (player instanceof ServerPlayer serverPlayer) {
                found.add(serverPlayer);
            }
        }
        return found;
    }

    private static List<ServerPlayer> tracking(Entity entity, boolean self) {
        Set<ServerPlayer> found = new LinkedHashSet<>();
        for (ServerPlayer player : players(entity.m_9236_())) {
            if (player != entity || self) {
                found.add(player);
            }
        }
        if (self && entity instanceof ServerPlayer player) {
            found.add(player);
        }
        return new ArrayList<>(found);
    }

    private static List<ServerPlayer> near(TargetPoint point) {
        List<ServerPlayer> found = new ArrayList<>();
        for (Level level : StandInPlayers.levels()) {
            if (!level.m_46472_().equals(point.dim)) {
                continue;
            }
            for (ServerPlayer player : players(level)) {
                if (player == point.excluded) {
                    continue;
                }
                double dx = point.x - player.m_20185_();
                double dy = point.y - player.m_20186_();
                double dz = point.z - player.m_20189_();
                if (dx * dx + dy * dy + dz * dz < point.r2 * point.r2) {
                    found.add(player);
                }
            }
        }
        return found;
    }

    public static final class TargetPoint {
        private final ServerPlayer excluded;
        private final double x;
        private final double y;
        private final double z;
        private final double r2;
        private final ResourceKey<Level> dim;

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this(null, x, y, z, r2, dim);
        }
    }

    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Supplier<?> input;

        <T> PacketTarget(PacketDistributor<T> distributor, Supplier<T> input) {
            this.distributor = distributor;
            this.input = input;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public List<ServerPlayer> recipients() {
            return (List<ServerPlayer>) ((BiFunction) distributor.recipients).apply(distributor, input);
        }

        public NetworkDirection getDirection() {
            return distributor.direction;
        }

        /** Sends vanilla packets to the target's players: each is written as it would be for the connection. */
        public void send(Packet<?>... packets) {
            // Forge sends the packets over each player's connection. Here the written bytes are
            // discarded, so no client receives or handles them.
            for (ServerPlayer ignored : recipients()) {
                for (Packet<?> packet : packets) {
                    packet.m_5779_(new FriendlyByteBuf());
                }
            }
        }
    }
}
