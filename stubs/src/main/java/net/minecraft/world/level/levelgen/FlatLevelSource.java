// Stand-in for Minecraft's net.minecraft.world.level.levelgen.FlatLevelSource (the "minecraft:flat" generator: its
// layers of blocks from the bottom of the level up; no layers make a void world).
package net.minecraft.world.level.levelgen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;

public class FlatLevelSource extends ChunkGenerator {
    /** Reads {"settings": {"layers": [{"block": id, "height": n}, ...], "biome": id}}. */
    public static final Codec<FlatLevelSource> f_64164_ = new Codec<>() {
        @Override
        public <T> DataResult<FlatLevelSource> parse(DynamicOps<T> ops, T input) {
            // The biome named in the settings is never read, and a missing layers list or height
            // gives no layers, where Minecraft's codec reports an error.
            return ops.get(input, "settings").flatMap(settings -> {
                List<BlockState> layers = new ArrayList<>();
                DataResult<T> list = ops.get(settings, "layers");
                if (list.result().isPresent()) {
                    for (T layer : (Iterable<T>) ops.getStream(list.result().get()).result().orElse(java.util.stream.Stream.empty())::iterator) {
                        String id = ops.get(layer, "block").flatMap(ops::getStringValue).result().orElse(null);
                        int height = ops.get(layer, "height").flatMap(ops::getNumberValue).result().map(Number::intValue).orElse(0);
                        if (id == null || !BuiltInRegistries.f_256975_.m_7804_(new ResourceLocation(id))) {
                            return DataResult.error(() -> "Unknown layer block " + id);
                        }
                        BlockState state = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id)).m_49966_();
                        for (int i = 0; i < height; i++) {
                            layers.add(state);
                        }
                    }
                }
                return DataResult.success(new FlatLevelSource(layers));
            });
        }
    };

    private final List<BlockState> layers;

    public FlatLevelSource(List<BlockState> layers) {
        // A biome source with no biomes stands in for Minecraft's fixed source of the settings'
        // biome.
        super(new BiomeSource() {
        });
        this.layers = List.copyOf(layers);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return f_64164_;
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int baseX = chunk.m_7697_().m_45604_();
        int baseZ = chunk.m_7697_().m_45605_();
        for (int i = 0; i < layers.size() && i < chunk.m_141928_(); i++) {
            BlockState state = layers.get(i);
            if (state.m_60795_()) {
                continue;
            }
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    // The chunk's heightmaps are not updated as layers are placed, unlike
                    // Minecraft.
                    chunk.m_6978_(cursor.m_122178_(baseX + x, chunk.m_141937_() + i, baseZ + z), state, false);
                }
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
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
        return -63;
    }

    @Override
    public int m_142062_() {
        return 0;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (type.m_64299_().test(layers.get(i))) {
                return level.m_141937_() + i + 1;
            }
        }
        return level.m_141937_();
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        BlockState[] states = new BlockState[level.m_141928_()];
        for (int i = 0; i < states.length; i++) {
            states[i] = i < layers.size() ? layers.get(i) : Blocks.f_50016_.m_49966_();
        }
        return new NoiseColumn(level.m_141937_(), states);
    }

    @Override
    public void m_213600_(List<String> text, RandomState randomState, BlockPos pos) {
    }
}
