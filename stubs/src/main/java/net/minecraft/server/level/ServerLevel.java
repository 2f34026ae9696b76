// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (plain: the server's level; ticks its blocks and entities,
// keeps its players, saved data and weather; particles and sounds are accepted and not sent anywhere).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.annotation.Nonnull;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer f_8548_;
    private final ServerChunkCache f_8547_;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    /**
     * The shared spawn stays at 0, 64, 0 with angle 0 in this stub, while the real level reads
     * both from its level data.
     */
    private BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);
    private float sharedSpawnAngle;

    private final java.util.Set<Long> generatedChunks = new it.unimi.dsi.fastutil.longs.LongOpenHashSet();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, server.m_206579_(), false);
        this.f_8548_ = server;
        this.f_8547_ = new ServerChunkCache(this);
    }

    /** A level of a dimension of the data: its type, and its generator filling each chunk when first used. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, net.minecraft.world.level.dimension.LevelStem stem) {
        super(dimension, server.m_206579_(), false, stem.f_63975_().m_203334_());
        this.f_8548_ = server;
        this.f_8547_ = new ServerChunkCache(this, stem.f_63976_());
    }

    /** The overworld (no generator of the data) answers as a flat world's generator: grass at y 64, dirt under it to the bottom. */
    @Override
    protected net.minecraft.world.level.block.state.BlockState unsetState(BlockPos pos) {
        int y = pos.m_123342_();
        if (f_8547_ == null || f_8547_.generates() || y > 64 || y < m_141937_()) {
            return super.unsetState(pos);
        }
        return (y == 64 ? net.minecraft.world.level.block.Blocks.f_50440_ : net.minecraft.world.level.block.Blocks.f_50493_).m_49966_();
    }

    /** The first use of a chunk runs the generator's fill over it (its noise step; no carvers, features or structures). */
    @Override
    protected void generateChunk(int chunkX, int chunkZ) {
        if (f_8547_ == null || !f_8547_.generates() || !generatedChunks.add(net.minecraft.world.level.ChunkPos.m_45589_(chunkX, chunkZ))) {
            return;
        }
        ServerLevel level = this;
        net.minecraft.world.level.chunk.ChunkAccess proto = new net.minecraft.world.level.chunk.ChunkAccess(new net.minecraft.world.level.ChunkPos(chunkX, chunkZ)) {
            @Override
            public net.minecraft.world.level.block.state.BlockState m_6978_(BlockPos pos, net.minecraft.world.level.block.state.BlockState state, boolean moving) {
                net.minecraft.world.level.block.state.BlockState old = m_8055_(pos);
                level.placeGenerated(pos.m_7949_(), state);
                return old;
            }

            @Override
            public int m_5885_(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
                return m_6005_(type).m_64242_(x & 15, z & 15) - 1;
            }

            @Override
            public net.minecraft.world.level.block.state.BlockState m_8055_(BlockPos pos) {
                return level.m_8055_(pos);
            }

            @Override
            public net.minecraft.world.level.material.FluidState m_6425_(BlockPos pos) {
                return m_8055_(pos).m_60819_();
            }

            @Override
            public net.minecraft.world.level.block.entity.BlockEntity m_7702_(BlockPos pos) {
                return null;
            }

            @Override
            public int m_141928_() {
                return level.m_141928_();
            }

            @Override
            public int m_141937_() {
                return level.m_141937_();
            }
        };
        net.minecraft.world.level.chunk.ChunkGenerator generator = f_8547_.m_8481_();
        generator.m_213974_(Runnable::run, new net.minecraft.world.level.levelgen.blending.Blender(), new net.minecraft.world.level.levelgen.RandomState(),
            new net.minecraft.world.level.StructureManager(), proto).join();
    }

    @Nonnull
    @Override
    public MinecraftServer m_7654_() {
        return f_8548_;
    }

    @Override
    public ServerChunkCache m_7726_() {
        return f_8547_;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public BlockPos m_220360_() {
        return sharedSpawnPos;
    }

    public float m_220361_() {
        return sharedSpawnAngle;
    }

    public boolean m_143319_(long chunkPos) {
        return true;
    }

    public <T extends Entity> List<? extends T> m_143280_(net.minecraft.world.level.entity.EntityTypeTest<Entity, T> test, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entitiesInLevel()) {
            T cast = test.m_141992_(entity);
            if (cast != null && !entity.m_213877_() && predicate.test(cast)) {
                found.add(cast);
            }
        }
        return found;
    }

    @Override
    public net.minecraft.server.ServerScoreboard m_6188_() {
        return f_8548_.m_129896_();
    }

    public boolean m_143340_(BlockPos pos) {
        return true;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entitiesInLevel()) {
            if (entity instanceof ServerPlayer player && !player.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> predicate) {
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerPlayer player : m_6907_()) {
            if (predicate.test(player)) {
                players.add(player);
            }
        }
        return players;
    }

    public Iterable<Entity> m_8583_() {
        return entitiesInLevel();
    }

    public boolean m_8860_(Entity entity) {
        if (m_8791_(entity.m_20148_()) != null) {
            return false;
        }
        m_47205_(entity);
        return true;
    }

    @Override
    public net.minecraft.world.item.crafting.RecipeManager m_7465_() {
        return this.f_8548_.m_129894_();
    }

    /** Adds an entity; every player in this level starts seeing it (and a player that joins sees every entity here). */
    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) {
            return false;
        }
        // Every player in the level starts tracking the new entity whatever the distance, unlike
        // the real server, where tracking follows each player's view range.
        for (Entity other : entitiesInLevel()) {
            if (other == entity || other.m_213877_()) {
                continue;
            }
            if (other instanceof ServerPlayer watcher) {
                startTracking(entity, watcher);
            }
            if (entity instanceof ServerPlayer watcher) {
                startTracking(other, watcher);
            }
        }
        return true;
    }

    /** Takes an entity out of this level; the players here stop seeing it (and a leaving player stops seeing the rest). */
    @Override
    public void removeEntityFromLists(Entity entity) {
        if (m_6815_(entity.m_19879_()) == entity || entitiesInLevel().contains(entity)) {
            for (Entity other : entitiesInLevel()) {
                if (other == entity) {
                    continue;
                }
                if (other instanceof ServerPlayer watcher) {
                    stopTracking(entity, watcher);
                }
                if (entity instanceof ServerPlayer watcher) {
                    stopTracking(other, watcher);
                }
            }
        }
        super.removeEntityFromLists(entity);
    }

    private static void startTracking(Entity entity, ServerPlayer player) {
        entity.m_6457_(player);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.StartTracking(player, entity));
    }

    private static void stopTracking(Entity entity, ServerPlayer player) {
        entity.m_6452_(player);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.StopTracking(player, entity));
    }

    /** Adds an entity arriving from another level (a player as a player arriving through a portal). */
    public void m_143334_(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            this.m_8817_(player);
        } else {
            this.m_7967_(entity);
        }
    }

    public void m_8817_(ServerPlayer player) {
        this.m_7967_(player);
    }

    public void m_8834_(ServerPlayer player) {
        m_7967_(player);
    }

    public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) {
        player.m_142687_(reason);
        removeEntityFromLists(player);
    }

    /** One server tick of this level, with the Forge level tick events before and after. */
    public void m_8793_(BooleanSupplier hasTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this, hasTime));
        super.m_8793_(hasTime);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this, hasTime));
    }

    /**
     * Sends nothing and counts every player in this level, near or far, while the real method
     * counts only the players within particle range that it sent the particles to.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return m_6907_().size();
    }

    /**
     * Checks only that the player is in this level and ignores force, while the real method also
     * returns false when the player is beyond the particle range, which force widens.
     */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return player.m_9236_() == this;
    }
}
