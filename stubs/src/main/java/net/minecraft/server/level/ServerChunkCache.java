// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache (plain: every chunk is loaded; tickets are kept and counted).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;

public class ServerChunkCache extends ChunkSource {
    private final ServerLevel f_8329_;
    private final List<Object[]> tickets = new ArrayList<>();
    private final net.minecraft.world.level.chunk.ChunkGenerator generator;
    /** The stand-in's own generator: it fills no chunk; its level answers a flat world's ground where nothing is set (ServerLevel). */
    private final net.minecraft.world.level.chunk.ChunkGenerator unset = new net.minecraft.world.level.chunk.ChunkGenerator(new net.minecraft.world.level.biome.BiomeSource() {
    }) {
        @Override
        protected com.mojang.serialization.Codec<? extends net.minecraft.world.level.chunk.ChunkGenerator> m_6909_() {
            return new com.mojang.serialization.Codec<>() {
            };
        }

        @Override
        public java.util.concurrent.CompletableFuture<ChunkAccess> m_213974_(java.util.concurrent.Executor executor, net.minecraft.world.level.levelgen.blending.Blender blender, net.minecraft.world.level.levelgen.RandomState randomState, net.minecraft.world.level.StructureManager structureManager, ChunkAccess chunk) {
            return java.util.concurrent.CompletableFuture.completedFuture(chunk);
        }

        @Override
        public void m_213679_(WorldGenRegion region, long seed, net.minecraft.world.level.levelgen.RandomState randomState, net.minecraft.world.level.biome.BiomeManager biomeManager, net.minecraft.world.level.StructureManager structureManager, ChunkAccess chunk, net.minecraft.world.level.levelgen.GenerationStep.Carving step) {
        }

        @Override
        public void m_214194_(WorldGenRegion region, net.minecraft.world.level.StructureManager structureManager, net.minecraft.world.level.levelgen.RandomState randomState, ChunkAccess chunk) {
        }

        @Override
        public void m_6929_(WorldGenRegion region) {
        }

        @Override
        public int m_6331_() {
            return 384;
        }

        @Override
        public int m_6337_() {
            return 63;
        }

        @Override
        public int m_142062_() {
            return -64;
        }

        @Override
        public int m_214096_(int x, int z, net.minecraft.world.level.levelgen.Heightmap.Types type, net.minecraft.world.level.LevelHeightAccessor level, net.minecraft.world.level.levelgen.RandomState randomState) {
            return f_8329_.m_6924_(type, x, z);
        }

        @Override
        public net.minecraft.world.level.NoiseColumn m_214184_(int x, int z, net.minecraft.world.level.LevelHeightAccessor level, net.minecraft.world.level.levelgen.RandomState randomState) {
            net.minecraft.world.level.block.state.BlockState[] states = new net.minecraft.world.level.block.state.BlockState[level.m_141928_()];
            for (int i = 0; i < states.length; i++) {
                states[i] = f_8329_.m_8055_(new net.minecraft.core.BlockPos(x, level.m_141937_() + i, z));
            }
            return new net.minecraft.world.level.NoiseColumn(level.m_141937_(), states);
        }

        @Override
        public void m_213600_(java.util.List<String> text, net.minecraft.world.level.levelgen.RandomState randomState, net.minecraft.core.BlockPos pos) {
        }
    };

    public ServerChunkCache(ServerLevel level) {
        this.f_8329_ = level;
        this.generator = unset;
    }

    /** A chunk cache whose chunks the given generator fills when they are first used. */
    public ServerChunkCache(ServerLevel level, net.minecraft.world.level.chunk.ChunkGenerator generator) {
        this.f_8329_ = level;
        this.generator = generator;
    }

    /** Whether chunks are filled by a generator of the data (not the stand-in's own one, which fills none). */
    boolean generates() {
        return generator != unset;
    }

    /**
     * The distance is ignored here, so no chunks are loaded around the ticket as in Minecraft;
     * only type, position and value are kept.
     */
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.add(new Object[]{type, pos, value});
    }

    /**
     * Removes every ticket matching type, position and value, whatever the distance.
     */
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.removeIf(t -> t[0] == type && t[1].equals(pos) && java.util.Objects.equals(t[2], value));
    }

    public net.minecraft.world.level.chunk.ChunkGenerator m_8481_() {
        return generator;
    }

    /** Sends a packet to the players tracking the entity: there are no remote clients here, so nothing is sent. */
    public void m_8445_(net.minecraft.world.entity.Entity entity, net.minecraft.network.protocol.Packet<?> packet) {
    }

    /** Sends a packet to the entity (if a player) and to the players tracking it: no remote clients here, nothing is sent. */
    public void m_8394_(net.minecraft.world.entity.Entity entity, net.minecraft.network.protocol.Packet<?> packet) {
    }
}
