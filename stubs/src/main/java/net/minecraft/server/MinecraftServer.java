// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (plain: one overworld ServerLevel, a player list, the commands
// and a tick that posts Forge's server tick events, ticks the level and runs the queued tasks; no network, nothing saved).
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class MinecraftServer implements CommandSource, AutoCloseable {
    private final RegistryAccess.Frozen registries;
    private final Map<ResourceKey<Level>, ServerLevel> f_129762_ = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands;
    private final Queue<TickTask> pendingTasks = new ArrayDeque<>();
    private final ServerScoreboard scoreboard = new ServerScoreboard(this);
    private final net.minecraft.world.level.storage.loot.LootDataManager lootData = new net.minecraft.world.level.storage.loot.LootDataManager();
    private final net.minecraft.world.item.crafting.RecipeManager recipes = new net.minecraft.world.item.crafting.RecipeManager();
    private int f_129766_;
    private boolean pvp = true;
    private boolean running = true;

    protected MinecraftServer() {
        this.registries = new RegistryAccess.ImmutableRegistryAccess(List.of(BuiltInRegistries.f_256975_, BuiltInRegistries.f_257033_,
            BuiltInRegistries.f_256780_, BuiltInRegistries.f_257020_, BuiltInRegistries.f_257049_, loadDamageTypes()));
        // Only the overworld is made here, and loadDimensions adds data dimensions later;
        // Minecraft makes a level for every dimension of its world settings.
        this.f_129762_.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, 0L));
        this.playerList = new PlayerList(this, 8);
        this.commands = new Commands(m_6982_() ? Commands.CommandSelection.DEDICATED : Commands.CommandSelection.INTEGRATED, CommandBuildContext.m_255082_(registries));
    }

    // The damage types of the vanilla data pack (id, message id, exhaustion).
    private static final String[][] VANILLA_DAMAGE_TYPES = {
        {"in_fire", "inFire", "0.1"}, {"lightning_bolt", "lightningBolt", "0.1"}, {"on_fire", "onFire", "0.0"}, {"lava", "lava", "0.1"},
        {"hot_floor", "hotFloor", "0.1"}, {"in_wall", "inWall", "0.0"}, {"cramming", "cramming", "0.0"}, {"drown", "drown", "0.0"},
        {"starve", "starve", "0.0"}, {"cactus", "cactus", "0.1"}, {"fall", "fall", "0.0"}, {"fly_into_wall", "flyIntoWall", "0.0"},
        {"out_of_world", "outOfWorld", "0.0"}, {"generic", "generic", "0.0"}, {"magic", "magic", "0.0"}, {"wither", "wither", "0.0"},
        {"dragon_breath", "dragonBreath", "0.0"}, {"dry_out", "dryout", "0.1"}, {"sweet_berry_bush", "sweetBerryBush", "0.1"},
        {"freeze", "freeze", "0.0"}, {"stalagmite", "stalagmite", "0.0"}, {"falling_block", "fallingBlock", "0.1"},
        {"falling_anvil", "anvil", "0.1"}, {"falling_stalactite", "fallingStalactite", "0.1"}, {"sting", "sting", "0.1"},
        {"mob_attack", "mob", "0.1"}, {"mob_attack_no_aggro", "mob", "0.1"}, {"player_attack", "player", "0.1"}, {"arrow", "arrow", "0.1"},
        {"trident", "trident", "0.1"}, {"mob_projectile", "mob", "0.1"}, {"fireworks", "fireworks", "0.1"}, {"fireball", "fireball", "0.1"},
        {"unattributed_fireball", "onFire", "0.1"}, {"wither_skull", "witherSkull", "0.1"}, {"thrown", "thrown", "0.1"},
        {"indirect_magic", "indirectMagic", "0.0"}, {"thorns", "thorns", "0.1"}, {"explosion", "explosion", "0.1"},
        {"player_explosion", "explosion.player", "0.1"}, {"sonic_boom", "sonic_boom", "0.0"}, {"bad_respawn_point", "badRespawnPoint", "0.1"},
        {"outside_border", "outsideBorder", "0.0"}, {"generic_kill", "genericKill", "0.0"}
    };

    /** The damage types: the vanilla data pack's, then any data/<namespace>/damage_type/*.json file of the mod's resources. */
    private Registry<DamageType> loadDamageTypes() {
        MappedRegistry<DamageType> registry = new MappedRegistry<>(Registries.f_268580_);
        for (String[] type : VANILLA_DAMAGE_TYPES) {
            registry.m_255290_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(type[0])), new DamageType(type[1], Float.parseFloat(type[2])));
        }
        net.minecraft.server.packs.resources.ResourceManager manager = new net.minecraft.server.packs.resources.ClasspathResourceManager("data", getClass().getClassLoader());
        for (java.util.Map.Entry<ResourceLocation, net.minecraft.server.packs.resources.Resource> file : manager.m_214159_("damage_type", id -> id.m_135815_().endsWith(".json")).entrySet()) {
            String path = file.getKey().m_135815_();
            ResourceLocation id = new ResourceLocation(file.getKey().m_135827_(), path.substring("damage_type/".length(), path.length() - ".json".length()));
            try (java.io.Reader reader = file.getValue().m_215508_()) {
                com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();
                // Only message_id and exhaustion are read, with exhaustion defaulting to 0;
                // Minecraft's codec requires scaling and exhaustion and also reads effects and
                // death_message_type, which are ignored here.
                float exhaustion = json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F;
                registry.m_255290_(ResourceKey.m_135785_(Registries.f_268580_, id), new DamageType(json.get("message_id").getAsString(), exhaustion));
            } catch (java.io.IOException | RuntimeException e) {
                System.err.println("Couldn't read damage type " + id + ": " + e);
            }
        }
        bindDamageTypeTags(registry, manager);
        return registry;
    }

    // The damage type tags of the vanilla data pack, then any data/<namespace>/tags/damage_type/*.json file of the mod's resources.
    private static final Object[][] VANILLA_DAMAGE_TYPE_TAGS = {
        {net.minecraft.tags.DamageTypeTags.f_268745_, "in_fire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball"},
        {net.minecraft.tags.DamageTypeTags.f_268524_, "arrow", "trident", "mob_projectile", "unattributed_fireball", "fireball", "wither_skull", "thrown"},
        {net.minecraft.tags.DamageTypeTags.f_268415_, "fireworks", "explosion", "player_explosion", "bad_respawn_point"},
        {net.minecraft.tags.DamageTypeTags.f_268549_, "fall", "stalagmite"},
        {net.minecraft.tags.DamageTypeTags.f_268419_, "freeze"},
        {net.minecraft.tags.DamageTypeTags.f_268725_, "lightning_bolt"},
        {net.minecraft.tags.DamageTypeTags.f_268731_, "magic", "indirect_magic", "sonic_boom", "thorns"},
        {net.minecraft.tags.DamageTypeTags.f_268738_, "out_of_world", "generic_kill"},
        {net.minecraft.tags.DamageTypeTags.f_268630_, "out_of_world", "generic_kill"},
        {net.minecraft.tags.DamageTypeTags.f_268437_, "starve"},
        {net.minecraft.tags.DamageTypeTags.f_268490_, "on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic", "wither", "dragon_breath",
            "starve", "fall", "freeze", "stalagmite", "magic", "indirect_magic", "out_of_world", "sonic_boom", "outside_border", "generic_kill"},
    };

    @SuppressWarnings("unchecked")
    private static void bindDamageTypeTags(MappedRegistry<DamageType> registry, net.minecraft.server.packs.resources.ResourceManager manager) {
        Map<net.minecraft.tags.TagKey<DamageType>, List<net.minecraft.core.Holder<DamageType>>> tags = new LinkedHashMap<>();
        // Only eleven tags get vanilla members in this stub; Minecraft's data pack defines many
        // more damage type tags.
        for (Object[] row : VANILLA_DAMAGE_TYPE_TAGS) {
            net.minecraft.tags.TagKey<DamageType> tag = (net.minecraft.tags.TagKey<DamageType>) row[0];
            for (int i = 1; i < row.length; i++) {
                registry.m_203636_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation((String) row[i])))
                    .ifPresent(h -> tags.computeIfAbsent(tag, t -> new ArrayList<>()).add(h));
            }
        }
        for (java.util.Map.Entry<ResourceLocation, net.minecraft.server.packs.resources.Resource> file : manager.m_214159_("tags/damage_type", id -> id.m_135815_().endsWith(".json")).entrySet()) {
            String path = file.getKey().m_135815_();
            net.minecraft.tags.TagKey<DamageType> tag = net.minecraft.tags.TagKey.m_203882_(Registries.f_268580_,
                new ResourceLocation(file.getKey().m_135827_(), path.substring("tags/damage_type/".length(), path.length() - ".json".length())));
            try (java.io.Reader reader = file.getValue().m_215508_()) {
                for (com.google.gson.JsonElement value : com.google.gson.JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                    String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                    // Entries naming a tag with # are skipped and replace is ignored here;
                    // Minecraft's tag loader takes in the named tag's members and honours replace.
                    if (!id.startsWith("#")) {
                        registry.m_203636_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id)))
                            .ifPresent(h -> tags.computeIfAbsent(tag, t -> new ArrayList<>()).add(h));
                    }
                }
            } catch (java.io.IOException | RuntimeException e) {
                System.err.println("Couldn't read damage type tag " + tag + ": " + e);
            }
        }
        registry.m_203652_(tags);
    }

    public abstract boolean m_6982_();

    /** Loads the server's data: Forge's AddReloadListenerEvent is posted and every listener runs over the mod's data files. */
    protected void loadServerData() {
        net.minecraftforge.event.AddReloadListenerEvent event = new net.minecraftforge.event.AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        net.minecraft.server.packs.resources.ResourceManager manager = new net.minecraft.server.packs.resources.ClasspathResourceManager("data", getClass().getClassLoader());
        this.loadTags(manager);
        this.loadDimensions(manager);
        java.util.concurrent.Executor direct = Runnable::run;
        // The barrier completes at once, so each listener prepares and applies before the next one
        // starts, all on the calling thread; Minecraft prepares every listener, waits at the
        // barrier until all are ready, then applies them.
        net.minecraft.server.packs.resources.PreparableReloadListener.PreparationBarrier barrier = new net.minecraft.server.packs.resources.PreparableReloadListener.PreparationBarrier() {
            @Override
            public <T> java.util.concurrent.CompletableFuture<T> m_6769_(T value) {
                return java.util.concurrent.CompletableFuture.completedFuture(value);
            }
        };
        for (net.minecraft.server.packs.resources.PreparableReloadListener listener : event.getListeners()) {
            listener.m_5540_(barrier, manager, net.minecraft.util.profiling.InactiveProfiler.f_18554_, net.minecraft.util.profiling.InactiveProfiler.f_18554_, direct, direct).join();
        }
    }

    /**
     * The block, item, entity type and fluid tags of the data (data/<namespace>/tags/blocks|items|entity_types|fluids/*.json),
     * added to the vanilla tags already bound (or replacing them, for a file that says "replace"); "#" entries take in
     * another tag, and an entry that names nothing registered is left out (with a warning unless "required": false).
     */
    private void loadTags(net.minecraft.server.packs.resources.ResourceManager manager) {
        bindTags(manager, "tags/blocks", BuiltInRegistries.f_256975_);
        bindTags(manager, "tags/items", BuiltInRegistries.f_257033_);
        bindTags(manager, "tags/entity_types", BuiltInRegistries.f_256780_);
        bindTags(manager, "tags/fluids", BuiltInRegistries.f_257020_);
    }

    private static <T> void bindTags(net.minecraft.server.packs.resources.ResourceManager manager, String dir, Registry<T> vanilla) {
        if (!(vanilla instanceof MappedRegistry<T> registry)) {
            return;
        }
        Map<net.minecraft.tags.TagKey<T>, List<net.minecraft.core.Holder<T>>> tags = new LinkedHashMap<>();
        registry.m_203613_().forEach(tag -> {
            List<net.minecraft.core.Holder<T>> holders = new ArrayList<>();
            registry.m_206058_(tag).forEach(holders::add);
            tags.put(tag, holders);
        });
        Map<ResourceLocation, com.google.gson.JsonObject> files = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, net.minecraft.server.packs.resources.Resource> file : manager.m_214159_(dir, id -> id.m_135815_().endsWith(".json")).entrySet()) {
            String path = file.getKey().m_135815_();
            ResourceLocation id = new ResourceLocation(file.getKey().m_135827_(), path.substring(dir.length() + 1, path.length() - ".json".length()));
            try (java.io.Reader reader = file.getValue().m_215508_()) {
                files.put(id, com.google.gson.JsonParser.parseReader(reader).getAsJsonObject());
            } catch (java.io.IOException | RuntimeException e) {
                System.err.println("Couldn't read tag " + id + " of " + dir + ": " + e);
            }
        }
        java.util.Set<ResourceLocation> done = new java.util.HashSet<>();
        List<String> missing = new ArrayList<>();
        for (ResourceLocation id : files.keySet()) {
            bindTag(id, files, tags, registry, done, missing);
        }
        registry.m_203652_(tags);
        if (!missing.isEmpty()) {
            System.err.println("Tags of " + dir + " name " + missing.size() + " entries not registered here (left out), e.g. "
                + missing.subList(0, Math.min(5, missing.size())));
        }
    }

    private static <T> void bindTag(ResourceLocation id, Map<ResourceLocation, com.google.gson.JsonObject> files,
                                    Map<net.minecraft.tags.TagKey<T>, List<net.minecraft.core.Holder<T>>> tags, MappedRegistry<T> registry,
                                    java.util.Set<ResourceLocation> done, List<String> missing) {
        if (!done.add(id)) {
            return;
        }
        net.minecraft.tags.TagKey<T> tag = net.minecraft.tags.TagKey.m_203882_(registry.m_123023_(), id);
        com.google.gson.JsonObject json = files.get(id);
        List<net.minecraft.core.Holder<T>> holders = json.has("replace") && json.get("replace").getAsBoolean()
            ? new ArrayList<>() : new ArrayList<>(tags.getOrDefault(tag, List.of()));
        for (com.google.gson.JsonElement value : json.getAsJsonArray("values")) {
            boolean required = !value.isJsonObject() || !value.getAsJsonObject().has("required") || value.getAsJsonObject().get("required").getAsBoolean();
            String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            List<net.minecraft.core.Holder<T>> found = new ArrayList<>();
            if (entry.startsWith("#")) {
                ResourceLocation other = new ResourceLocation(entry.substring(1));
                if (files.containsKey(other)) {
                    bindTag(other, files, tags, registry, done, missing);
                }
                found.addAll(tags.getOrDefault(net.minecraft.tags.TagKey.m_203882_(registry.m_123023_(), other), List.of()));
            } else {
                registry.m_203636_(ResourceKey.m_135785_(registry.m_123023_(), new ResourceLocation(entry))).ifPresent(found::add);
                // Only this entry is dropped in this stub; Minecraft fails the whole tag when a
                // required entry or a referenced tag is missing.
                if (found.isEmpty() && required) {
                    missing.add(entry);
                }
            }
            for (net.minecraft.core.Holder<T> holder : found) {
                if (!holders.contains(holder)) {
                    holders.add(holder);
                }
            }
        }
        tags.put(tag, holders);
    }

    /**
     * A level for each dimension of the data (data/<namespace>/dimension/<name>.json), besides the overworld: its
     * dimension type (a vanilla one, or data/<namespace>/dimension_type/<name>.json) and its generator, read by the
     * codec registered for the generator's type. A dimension that can't be read is reported and left out.
     */
    private void loadDimensions(net.minecraft.server.packs.resources.ResourceManager manager) {
        for (Map.Entry<ResourceLocation, net.minecraft.server.packs.resources.Resource> file : manager.m_214159_("dimension", id -> id.m_135815_().endsWith(".json")).entrySet()) {
            String path = file.getKey().m_135815_().substring("dimension/".length(), file.getKey().m_135815_().length() - ".json".length());
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(file.getKey().m_135827_(), path));
            if (this.f_129762_.containsKey(key)) {
                continue;
            }
            try (java.io.Reader reader = file.getValue().m_215508_()) {
                com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();
                net.minecraft.world.level.dimension.DimensionType type = dimensionType(manager, new ResourceLocation(json.get("type").getAsString()));
                net.minecraft.world.level.chunk.ChunkGenerator generator = chunkGenerator(json.getAsJsonObject("generator"));
                this.f_129762_.put(key, new ServerLevel(this, key, 0L, new net.minecraft.world.level.dimension.LevelStem(net.minecraft.core.Holder.m_205709_(type), generator)));
            } catch (java.io.IOException | RuntimeException e) {
                System.err.println("Couldn't load dimension " + key.m_135782_() + ": " + e);
            }
        }
    }

    // The vanilla dimension types (has sky light, ultra warm, coordinate scale, lowest y, height).
    private static final Map<String, net.minecraft.world.level.dimension.DimensionType> VANILLA_DIMENSION_TYPES = Map.of(
        "minecraft:overworld", new net.minecraft.world.level.dimension.DimensionType(true, false, 1.0D, -64, 384),
        "minecraft:overworld_caves", new net.minecraft.world.level.dimension.DimensionType(true, false, 1.0D, -64, 384),
        "minecraft:the_nether", new net.minecraft.world.level.dimension.DimensionType(false, true, 8.0D, 0, 256),
        "minecraft:the_end", new net.minecraft.world.level.dimension.DimensionType(false, false, 1.0D, 0, 256));

    private static net.minecraft.world.level.dimension.DimensionType dimensionType(net.minecraft.server.packs.resources.ResourceManager manager, ResourceLocation id) throws java.io.IOException {
        net.minecraft.world.level.dimension.DimensionType vanilla = VANILLA_DIMENSION_TYPES.get(id.toString());
        if (vanilla != null) {
            return vanilla;
        }
        ResourceLocation file = new ResourceLocation(id.m_135827_(), "dimension_type/" + id.m_135815_() + ".json");
        net.minecraft.server.packs.resources.Resource resource = manager.m_213713_(file).orElseThrow(() -> new java.io.IOException("no dimension type " + id));
        try (java.io.Reader reader = resource.m_215508_()) {
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();
            // Only these five fields are read; Minecraft's dimension type also holds such values
            // as logical height, ceiling and ambient light, which are ignored here.
            return new net.minecraft.world.level.dimension.DimensionType(json.get("has_skylight").getAsBoolean(), json.get("ultrawarm").getAsBoolean(),
                json.get("coordinate_scale").getAsDouble(), json.get("min_y").getAsInt(), json.get("height").getAsInt());
        }
    }

    /** The generator of a dimension: the codec registered under its "type" (vanilla's flat one, or a mod's) reads the rest. */
    private static net.minecraft.world.level.chunk.ChunkGenerator chunkGenerator(com.google.gson.JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        com.mojang.serialization.Codec<? extends net.minecraft.world.level.chunk.ChunkGenerator> codec;
        // Only flat is taken directly; vanilla's noise and debug generators load here only if the
        // registry looked up below holds them.
        if (type.equals(new ResourceLocation("flat"))) {
            codec = net.minecraft.world.level.levelgen.FlatLevelSource.f_64164_;
        } else {
            net.minecraftforge.registries.ForgeRegistry<com.mojang.serialization.Codec<? extends net.minecraft.world.level.chunk.ChunkGenerator>> registry =
                net.minecraftforge.registries.RegistryManager.ACTIVE.getRegistry(Registries.f_256783_);
            codec = registry == null ? null : registry.getValue(type);
        }
        if (codec == null) {
            throw new IllegalArgumentException("unknown chunk generator type " + type);
        }
        com.mojang.serialization.DataResult<? extends net.minecraft.world.level.chunk.ChunkGenerator> read = codec.parse(com.mojang.serialization.JsonOps.INSTANCE, json);
        return read.result().orElseThrow(() -> new IllegalArgumentException("generator " + type + ": " + read.errorMessage().orElse("?")));
    }

    public RegistryAccess.Frozen m_206579_() {
        return registries;
    }

    public ServerLevel m_129783_() {
        return f_129762_.get(Level.f_46428_);
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return f_129762_.get(dimension);
    }

    public Iterable<ServerLevel> m_129785_() {
        return new ArrayList<>(f_129762_.values());
    }

    public net.minecraft.world.level.storage.loot.LootDataManager m_278653_() {
        return lootData;
    }

    public net.minecraft.world.item.crafting.RecipeManager m_129894_() {
        return this.recipes;
    }

    public ServerScoreboard m_129896_() {
        return scoreboard;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands m_129892_() {
        return commands;
    }

    public int m_129921_() {
        return f_129766_;
    }

    public boolean m_129799_() {
        return pvp;
    }

    public int m_7034_() {
        // Fixed at 4 in this stub; Minecraft's dedicated server takes this level from its
        // properties.
        return 4;
    }

    /** The permission level of a player: operators have the operator level, others none. */
    public int m_129944_(com.mojang.authlib.GameProfile profile) {
        // Every operator gets the fixed level here; Minecraft uses the level stored in the
        // operator's list entry when there is one.
        return playerList.m_11303_(profile) ? m_7034_() : 0;
    }

    /** Stops the server: Forge's stopping event, the players leave, the levels unload, Forge's stopped event. */
    public void m_7570_(boolean wait) {
        // The wait flag is ignored and nothing is saved; Minecraft's server saves its levels and
        // players when it stops.
        if (!running) {
            return;
        }
        this.running = false;
        net.minecraftforge.server.ServerLifecycleHooks.handleServerStopping(this);
        for (net.minecraft.server.level.ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            playerList.m_11286_(player);
        }
        for (ServerLevel level : m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.LevelEvent.Unload(level));
            net.minecraftforge.network.StandInPlayers.removeLevel(level);
        }
        net.minecraftforge.server.ServerLifecycleHooks.handleServerStopped(this);
    }

    /** Queues a task; queued tasks run after the current tick, as the server runs them while it waits for the next one. */
    public void m_6937_(TickTask task) {
        pendingTasks.add(task);
    }

    public void execute(Runnable runnable) {
        // Always queued, even from the thread that ticks; Minecraft's server runs a task submitted
        // from its own thread at once.
        m_6937_(new TickTask(f_129766_, runnable));
    }

    /** One server tick: Forge's ServerTickEvent START, every level's tick, ServerTickEvent END, then the queued tasks. */
    public void m_5705_(BooleanSupplier hasTime) {
        f_129766_++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, hasTime, this));
        m_5703_(hasTime);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, hasTime, this));
        m_18699_();
    }

    public void m_5703_(BooleanSupplier hasTime) {
        for (ServerLevel level : m_129785_()) {
            level.m_8793_(hasTime);
        }
        playerList.m_11288_();
    }

    /** Runs the queued tasks, including any that those tasks queue. */
    public void m_18699_() {
        TickTask task;
        // Every task runs here, whatever its tick; Minecraft's server runs tasks between ticks
        // only while it has time or once they are a few ticks old.
        while ((task = pendingTasks.poll()) != null) {
            task.run();
        }
    }

    @Override
    public void m_213846_(Component message) {
        // Printed to standard output; Minecraft's server writes it to its log.
        System.out.println(message.getString());
    }

    @Override
    public boolean m_6999_() {
        return true;
    }

    @Override
    public boolean m_7028_() {
        return true;
    }

    @Override
    public void close() {
        m_7570_(false);
    }
}
