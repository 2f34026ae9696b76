// Stand-in for Minecraft's net.minecraft.world.level.Level (plain: a map of the block states set, over air (a server's overworld:
// its flat ground), block entities, and the entities in it, which it ticks through their SRG-named tick; sounds and particles
// are accepted and not played).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.ticks.LevelTicks;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources;
    private final DimensionType dimensionType;
    private final GameRules gameRules = new GameRules();
    // Keyed by packed positions, whose plain Long hashes collide a lot: fastutil's maps mix them.
    private final Map<Long, BlockState> blocks = new it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap<>();
    private final Map<Long, java.util.TreeSet<Integer>> occludingByColumn = new it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final LevelTicks<Block> blockTicks = new LevelTicks<>();
    private final ChunkSource chunkSource;
    private long gameTime;
    private long dayTime;
    protected boolean raining;
    protected boolean thundering;
    protected Difficulty difficulty = Difficulty.NORMAL;
    private final net.minecraft.world.scores.Scoreboard scoreboard = new net.minecraft.world.scores.Scoreboard();
    private final Holder<Biome> biome = Holder.m_205709_(new Biome(0.8F, Biome.Precipitation.RAIN));
    protected boolean tickingEntities;
    public boolean restoringBlockSnapshots = false;
    public boolean captureBlockSnapshots = false;
    public java.util.ArrayList<net.minecraftforge.common.util.BlockSnapshot> capturedBlockSnapshots = new java.util.ArrayList<>();
    private final net.minecraft.world.item.crafting.RecipeManager recipeManager = new net.minecraft.world.item.crafting.RecipeManager();

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this(dimension, registryAccess, isClientSide, new DimensionType(true, false, 1.0D, -64, 384));
    }

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide, DimensionType dimensionType) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.f_46443_ = isClientSide;
        this.damageSources = new DamageSources(registryAccess);
        this.dimensionType = dimensionType;
        this.chunkSource = new ChunkSource() {
        };
    }

    // ---- identity, time, rules

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    @Override
    public DimensionType m_6042_() {
        return dimensionType;
    }

    @Nullable
    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    @Override
    public long m_8044_() {
        return dayTime;
    }

    /**
     * Day is decided from the time of day alone in this stub, while Minecraft's day test is false
     * in fixed-time dimensions and otherwise reads the sky darkness it works out each tick.
     */
    public boolean m_46461_() {
        long t = dayTime % 24000L;
        return t < 12300L || t > 23850L;
    }

    public boolean m_46462_() {
        return !m_46461_();
    }

    public boolean m_46471_() {
        return thundering;
    }

    /**
     * partialTick is ignored and the level jumps between 0 and 1, unlike Minecraft, which eases
     * its rain level between ticks.
     */
    public float m_46722_(float partialTick) {
        return raining ? 1.0F : 0.0F;
    }

    /**
     * partialTick is ignored, unlike Minecraft, which eases the thunder level and scales it by the
     * rain level.
     */
    public float m_46661_(float partialTick) {
        return thundering ? 1.0F : 0.0F;
    }

    /**
     * Only the sky is checked here, while Minecraft also asks whether the biome at that position
     * rains rather than snows or stays dry.
     */
    public boolean m_46758_(BlockPos pos) {
        return raining && m_45527_(pos);
    }

    @Override
    public Difficulty m_46791_() {
        return difficulty;
    }

    @Override
    public int m_141928_() {
        return dimensionType.f_156648_();
    }

    @Override
    public int m_141937_() {
        return dimensionType.f_156647_();
    }

    public boolean m_46739_(BlockPos pos) {
        return !m_151570_(pos) && pos.m_123341_() >= -30000000 && pos.m_123343_() >= -30000000 && pos.m_123341_() < 30000000 && pos.m_123343_() < 30000000;
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        // Every position shares this one biome, while Minecraft looks the biome up for each
        // position.
        return biome;
    }

    @Override
    public ChunkSource m_7726_() {
        return chunkSource;
    }

    @Override
    public LevelTicks<Block> m_183326_() {
        return blockTicks;
    }

    // ---- blocks

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (m_151570_(pos)) {
            return Blocks.f_50626_.m_49966_();
        }
        generateChunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        BlockState state = blocks.get(pos.m_121878_());
        return state == null ? unsetState(pos) : state;
    }

    /** What a position that nothing has set holds: air here (a server's overworld answers its flat ground). */
    protected BlockState unsetState(BlockPos pos) {
        return Blocks.f_50016_.m_49966_();
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** Where a server level lets its generator fill a chunk the first time one of its blocks is read (nothing here). */
    protected void generateChunk(int chunkX, int chunkZ) {
    }

    /** Puts a generated block in place as chunk generation does: no neighbour updates, no block callbacks. */
    protected void placeGenerated(BlockPos pos, BlockState state) {
        if (m_151570_(pos) || state == unsetState(pos)) {
            return;
        }
        blocks.put(pos.m_121878_(), state);
        if (state.m_60815_()) {
            occludingByColumn.computeIfAbsent(ChunkPos.m_45589_(pos.m_123341_(), pos.m_123343_()), c -> new java.util.TreeSet<>()).add(pos.m_123342_());
        }
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** Sets the block; flag 1 tells neighbours, flag 2 tells clients (nothing to tell here), 16 skips shape updates. */
    @Override
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (m_151570_(pos)) {
            return false;
        }
        BlockPos at = pos.m_7949_();
        BlockState old = m_8055_(at);
        if (old == state) {
            return false;
        }
        // Capture only happens on the outermost call, since nested updates come with fewer than
        // 512 left. Unlike Forge, which skips neighbour notices and shape updates while it
        // captures, this stub still runs them below.
        if (this.captureBlockSnapshots && !this.f_46443_ && recursionLeft >= 512) {
            this.capturedBlockSnapshots.add(net.minecraftforge.common.util.BlockSnapshot.create(this.dimension, this, at, flags));
        }
        long key = at.m_121878_();
        if (state == unsetState(at)) { // what the position holds unset needs no entry; air over the ground does
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        long column = ChunkPos.m_45589_(at.m_123341_(), at.m_123343_());
        if (state.m_60815_() && !state.m_60795_()) {
            occludingByColumn.computeIfAbsent(column, c -> new java.util.TreeSet<>()).add(at.m_123342_());
        } else {
            java.util.TreeSet<Integer> ys = occludingByColumn.get(column);
            if (ys != null) {
                ys.remove(at.m_123342_());
            }
        }
        boolean moving = (flags & 64) != 0;
        if (!old.m_60713_(state.m_60734_()) || !state.m_155947_()) {
            old.m_60753_(this, at, state, moving);
        }
        if (!f_46443_) {
            state.m_60696_(this, at, old, moving);
        }
        if (state.m_155947_()) {
            BlockEntity existing = blockEntities.get(key);
            if (existing == null || !existing.m_58903_().m_155262_(state)) {
                if (state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock eb) {
                    BlockEntity be = eb.m_142194_(at, state);
                    if (be != null) {
                        m_151523_(be);
                    }
                }
            } else {
                existing.m_155250_(state);
            }
        } else if (blockEntities.containsKey(key)) {
            m_46747_(at);
        }
        if ((flags & 1) != 0) {
            m_6289_(at, old.m_60734_());
        }
        // Neighbour shapes are updated in Direction.values() order with no indirect shape updates,
        // unlike Minecraft, which uses a fixed west, east, north, south, down, up order and also
        // runs indirect updates.
        if ((flags & 16) == 0 && recursionLeft > 0) {
            for (Direction d : Direction.values()) {
                BlockPos np = at.m_121945_(d);
                BlockState ns = m_8055_(np);
                if (!ns.m_60795_()) {
                    BlockState updated = ns.m_60728_(d.m_122424_(), state, this, np, at);
                    if (updated != ns) {
                        if (updated.m_60795_()) {
                            m_7740_(np, (flags & 32) == 0, null, recursionLeft - 1);
                        } else {
                            m_6933_(np, updated, flags & ~(1 | 32), recursionLeft - 1);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        FluidState fluid = m_6425_(pos);
        return m_7731_(pos, fluid.m_76188_(), 3 | (isMoving ? 64 : 0));
    }

    @Override
    public boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity entity, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        FluidState fluid = m_6425_(pos);
        if (drop) {
            Block.m_49881_(state, this, pos, m_7702_(pos), entity, net.minecraft.world.item.ItemStack.f_41583_);
        }
        return m_6933_(pos, fluid.m_76188_(), 3, recursionLeft);
    }

    @Override
    public void m_6289_(BlockPos pos, Block block) {
        // Neighbours are told in Direction.values() order with no Forge neighbour-notify event to
        // cancel the update, unlike Minecraft, which goes west, east, down, up, north, south after
        // firing that event.
        for (Direction d : Direction.values()) {
            BlockPos np = pos.m_121945_(d);
            BlockState ns = m_8055_(np);
            if (!ns.m_60795_()) {
                ns.m_60690_(this, np, block, pos, false);
            }
        }
    }

    // ---- block entities

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos.m_121878_());
    }

    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_();
        if (!m_8055_(pos).m_155947_()) {
            return;
        }
        BlockEntity old = blockEntities.put(pos.m_121878_(), blockEntity);
        if (old != null && old != blockEntity) {
            old.m_7651_();
        }
        blockEntity.m_142339_(this);
        blockEntity.m_6339_();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos.m_121878_());
        if (removed != null) {
            removed.m_7651_();
        }
    }

    /** The block entities whose position lies in the given chunk. */
    public Collection<BlockEntity> blockEntitiesInChunk(int chunkX, int chunkZ) {
        List<BlockEntity> list = new ArrayList<>();
        for (BlockEntity be : blockEntities.values()) {
            BlockPos p = be.m_58899_();
            if (p.m_123341_() >> 4 == chunkX && p.m_123343_() >> 4 == chunkZ) {
                list.add(be);
            }
        }
        return list;
    }

    @Override
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(net.minecraft.world.level.ChunkPos.m_45589_(chunkX, chunkZ), k -> new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
    }

    public LevelChunk m_46745_(BlockPos pos) {
        return (LevelChunk) m_46865_(pos);
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            BlockState state = m_8055_(new BlockPos(x, y, z));
            if (type.m_64299_().test(state)) {
                return y + 1;
            }
        }
        return m_141937_();
    }

    @Override
    public boolean m_45527_(BlockPos pos) {
        generateChunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        java.util.TreeSet<Integer> ys = occludingByColumn.get(ChunkPos.m_45589_(pos.m_123341_(), pos.m_123343_()));
        // the unset ground above, up to where it answers air, that nothing has replaced
        for (BlockPos p = pos.m_7494_(); !unsetState(p).m_60795_(); p = p.m_7494_()) {
            if (unsetState(p).m_60815_() && !blocks.containsKey(p.m_121878_())) {
                return false;
            }
        }
        return ys == null || ys.higher(pos.m_123342_()) == null;
    }

    public <T> net.minecraft.core.HolderLookup<T> m_246945_(ResourceKey<? extends net.minecraft.core.Registry<? extends T>> registry) {
        net.minecraft.core.Registry<T> found = registryAccess.m_175515_(registry);
        return found.m_255303_()::m_254902_;
    }

    public java.util.stream.Stream<BlockState> m_46847_(AABB box) {
        int x0 = net.minecraft.util.Mth.m_14107_(box.f_82288_);
        int y0 = net.minecraft.util.Mth.m_14107_(box.f_82289_);
        int z0 = net.minecraft.util.Mth.m_14107_(box.f_82290_);
        int x1 = net.minecraft.util.Mth.m_14107_(box.f_82291_);
        int y1 = net.minecraft.util.Mth.m_14107_(box.f_82292_);
        int z1 = net.minecraft.util.Mth.m_14107_(box.f_82293_);
        return BlockPos.m_121886_(x0, y0, z0, x1, y1, z1).map(this::m_8055_);
    }

    public net.minecraft.world.scores.Scoreboard m_6188_() {
        return scoreboard;
    }

    // ---- entities

    @Override
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entitiesById.containsKey(entity.m_19879_()) || entitiesByUuid.containsKey(entity.m_20148_())) {
            return false;
        }
        if (entity.m_9236_() != this) {
            entity.m_284535_(this);
        }
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entitiesById.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
        entity.onAddedToWorld();
        return true;
    }

    /** Takes an entity out of the level's lists (what the entity manager does when an entity is removed). */
    public void removeEntityFromLists(Entity entity) {
        if (entitiesById.remove(entity.m_19879_()) != null) {
            entitiesByUuid.remove(entity.m_20148_());
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityLeaveLevelEvent(entity, this));
            entity.onRemovedFromWorld();
        }
    }

    @Nullable
    public Entity m_6815_(int id) {
        Entity entity = entitiesById.get(id);
        return entity == null || entity.m_213877_() ? null : entity;
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        Entity entity = entitiesByUuid.get(uuid);
        return entity == null || entity.m_213877_() ? null : entity;
    }

    /** The entities in this level, in the order they were added. */
    public List<Entity> entitiesInLevel() {
        return new ArrayList<>(entitiesById.values());
    }

    @Override
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : entitiesById.values()) {
            if (entity != except && !entity.m_213877_() && entity.m_20191_().m_82381_(box) && predicate.test(entity)) {
                list.add(entity);
            }
        }
        for (net.minecraftforge.entity.PartEntity<?> part : this.getPartEntities()) {
            if (part != except && part.m_20191_().m_82381_(box) && predicate.test(part)) {
                list.add(part);
            }
        }
        return list;
    }

    @Override
    public <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (Entity entity : entitiesById.values()) {
            T cast = test.m_141992_(entity);
            if (cast != null && !entity.m_213877_() && entity.m_20191_().m_82381_(box) && predicate.test(cast)) {
                list.add(cast);
            }
        }
        for (net.minecraftforge.entity.PartEntity<?> part : this.getPartEntities()) {
            T cast = test.m_141992_(part);
            if (cast != null && cast.m_20191_().m_82381_(box) && predicate.test(cast)) {
                list.add(cast);
            }
        }
        return list;
    }

    /** Forge: the parts of the multi-part entities in this level. */
    public java.util.Collection<net.minecraftforge.entity.PartEntity<?>> getPartEntities() {
        List<net.minecraftforge.entity.PartEntity<?>> parts = new ArrayList<>();
        for (Entity entity : entitiesById.values()) {
            if (!entity.m_213877_() && entity.isMultipartEntity() && entity.getParts() != null) {
                for (net.minecraftforge.entity.PartEntity<?> part : entity.getParts()) {
                    if (part != null) {
                        parts.add(part);
                    }
                }
            }
        }
        return parts;
    }

    public net.minecraft.world.item.crafting.RecipeManager m_7465_() {
        return this.recipeManager;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entitiesById.values()) {
            if (entity instanceof Player player && !entity.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    /** Ticks every entity that is not riding (riders are ticked by their vehicle), then drops the removed ones. */
    protected void tickEntities() {
        tickingEntities = true;
        for (Entity entity : new ArrayList<>(entitiesById.values())) {
            if (entity.m_213877_() || entity.m_20159_()) {
                continue;
            }
            m_46653_(Entity::m_8119_, entity);
        }
        tickingEntities = false;
        for (Entity entity : new ArrayList<>(entitiesById.values())) {
            if (entity.m_213877_()) {
                removeEntityFromLists(entity);
            }
        }
    }

    /**
     * Unlike Minecraft's guard, which only runs the ticker and turns a throw into a crash report,
     * this one also does the pre-tick step, bumps the tick count and ticks passengers. Exceptions
     * propagate as they are.
     */
    public <T extends Entity> void m_46653_(java.util.function.Consumer<T> ticker, T entity) {
        entity.m_146867_();
        entity.f_19797_++;
        ticker.accept(entity);
        for (Entity passenger : entity.m_20197_()) {
            tickPassenger(entity, passenger);
        }
    }

    private void tickPassenger(Entity vehicle, Entity passenger) {
        // A passenger that is removed or riding something else is only skipped here, while
        // Minecraft makes it stop riding.
        if (passenger.m_213877_() || passenger.m_20202_() != vehicle) {
            return;
        }
        passenger.m_146867_();
        passenger.f_19797_++;
        passenger.m_6083_();
        for (Entity rider : passenger.m_20197_()) {
            tickPassenger(passenger, rider);
        }
    }

    /** One game tick of this level: time, scheduled block ticks, block entities, then entities. */
    public void m_8793_(java.util.function.BooleanSupplier hasTime) {
        // Weather, random block ticks, fluid ticks and chunk work from a server tick are not run
        // here, so randomTickSpeed has no effect.
        gameTime++;
        if (gameRules.m_46207_(GameRules.f_46140_)) {
            dayTime++;
        }
        if (!f_46443_ && this instanceof net.minecraft.server.level.ServerLevel server) {
            blockTicks.m_193225_(gameTime, 65536, (pos, block) -> {
                BlockState state = m_8055_(pos);
                if (state.m_60713_(block)) {
                    state.m_222963_(server, pos, f_46441_);
                }
            });
        }
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (!be.m_58901_()) {
                tickBlockEntity(be);
            }
        }
        tickEntities();
    }

    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = m_8055_(be.m_58899_());
        if (state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock eb) {
            @SuppressWarnings("unchecked")
            net.minecraft.world.level.block.entity.BlockEntityType<T> type = (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.m_58903_();
            net.minecraft.world.level.block.entity.BlockEntityTicker<T> ticker = eb.m_142354_(this, state, type);
            if (ticker != null) {
                ticker.m_155252_(this, be.m_58899_(), state, be);
            }
        }
    }

    public void m_7605_(Entity entity, byte event) {
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    // ---- sounds, particles, events: accepted, nothing is played or drawn

    @Override
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound, source, volume, pitch);
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override
    public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) {
    }

    @Override
    public void m_214171_(GameEvent event, Vec3 pos, GameEvent.Context context) {
    }

    // ---- explosions

    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return m_255391_(source, x, y, z, radius, false, interaction);
    }

    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        return m_254877_(source, null, null, x, y, z, radius, fire, interaction);
    }

    public Explosion m_254877_(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // Minecraft picks DESTROY_WITH_DECAY through the drop-decay game rules, and MOB explosions
        // keep blocks when mob griefing is off. Here every non-NONE interaction destroys.
        Explosion.BlockInteraction blockInteraction = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case BLOCK, MOB, TNT -> Explosion.BlockInteraction.DESTROY;
        };
        Explosion explosion = new Explosion(this, source, damageSource, calculator, x, y, z, radius, fire, blockInteraction);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.ExplosionEvent.Start(this, explosion))) {
            return explosion;
        }
        explosion.m_46061_();
        explosion.m_46075_(true);
        return explosion;
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]";
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT
    }
}
