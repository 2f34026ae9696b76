package com.garrezo.inomissing.world;

import com.garrezo.inomissing.init.MissingBlocks;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

// The Mirro dimension: every block is a pure function of (x, y, z), nothing is stored:
//   corridors from MirroTerrain, mirror panels from MirroDecor, checkered floors and striped walls around them.
// The same place always rebuilds the same block.
public class MirroChunkGenerator extends ChunkGenerator {

    public static final Codec<MirroChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BiomeSource.f_47888_.fieldOf("biome_source").forGetter(gen -> gen.f_62137_)
    ).apply(instance, MirroChunkGenerator::new));

    // The edge length of each same-colored floor square.
    public static final int TILE = 4;

    // The horizontal edge length of the wall checker cells.
    private static final int WALL_TILE = 6;

    // The height of one wall band.
    private static final int BAND = 8;

    // The altitude band in which the whole world plays out; everything outside it is air.
    private static final int LOW = 36;
    private static final int HIGH = 124;

    public MirroChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    // Checkerboard of TILE squares on the floor, and of WALL_TILE x BAND x WALL_TILE cells in the walls.
    private static boolean lightFloor(int x, int z) {
        // floorDiv keeps negative coordinates on the same grid, e.g. x = -1 falls in square -1,
        // not 0, so no double-width square forms at the origin.
        return ((Math.floorDiv(x, TILE) + Math.floorDiv(z, TILE)) & 1) == 0;
    }

    private static boolean lightWall(int x, int y, int z) {
        // The y term flips the checker every BAND blocks, giving the stripes.
        return ((Math.floorDiv(x, WALL_TILE) + Math.floorDiv(z, WALL_TILE) + Math.floorDiv(y, BAND)) & 1) == 0;
    }

    // The block at one position. Mirror panels first, then the corridor air and floor, and everything else is wall.
    private static BlockState block(MirroTerrain.Column col, java.util.List<MirroDecor.Mirror> mirrors, int x, int y, int z) {
        if (y < LOW || y > HIGH) return Blocks.f_50016_.m_49966_();
        // An empty list skips the panel lookup; MirroDecor.at would return NONE anyway.
        if (!mirrors.isEmpty()) {
            int part = MirroDecor.at(col, mirrors, x, y, z);
            // Panels win over corridor air, which lets them stand inside the open corridor.
            if (part != MirroDecor.NONE) {
                return part == MirroDecor.GLASS ? MissingBlocks.MIRRO_MIRROR.get().m_49966_() : MissingBlocks.MIRRO_FRAME.get().m_49966_();
            }
        }
        // The corridor air over every open column, from one block above its floor up to its top.
        if (col.open() && y > col.floor() && y <= col.top()) {
            return Blocks.f_50016_.m_49966_();
        }
        // Reached only when y is not inside the corridor air, so an open column gets exactly one
        // floor block.
        if (col.open() && y == col.floor()) {
            return (lightFloor(x, z) ? MissingBlocks.MIRRO_FLOOR_LIGHT : MissingBlocks.MIRRO_FLOOR_DARK).get().m_49966_();
        }
        // Everything outside the corridor, above it or under it, is striped wall.
        return (lightWall(x, y, z) ? MissingBlocks.MIRRO_WALL_LIGHT : MissingBlocks.MIRRO_WALL_DARK).get().m_49966_();
    }

    // The block at a position, for callers that have no chunk loaded.
    public static BlockState stateAt(int x, int y, int z) {
        // Recomputes terrain and nearby panels on every call, the same way the chunk fill does, so
        // both always agree on a position.
        return block(MirroTerrain.at(x, z), MirroDecor.near(x, z), x, y, z);
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
                                                    StructureManager structureManager, ChunkAccess chunk) {
        Heightmap oceanFloor = chunk.m_6005_(Heightmap.Types.OCEAN_FLOOR_WG);
        Heightmap surface = chunk.m_6005_(Heightmap.Types.WORLD_SURFACE_WG);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        int baseX = chunk.m_7697_().m_45604_();
        int baseZ = chunk.m_7697_().m_45605_();
        // Both bounds are clamped to the chunk's height range, so a LOW below the level's minimum
        // or a HIGH above its maximum never writes outside the chunk.
        int minY = Math.max(LOW, chunk.m_141937_());
        int topY = Math.min(HIGH, chunk.m_151558_() - 1);

        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int x = baseX + lx;
                int z = baseZ + lz;
                MirroTerrain.Column col = MirroTerrain.at(x, z);
                java.util.List<MirroDecor.Mirror> mirrors = MirroDecor.near(x, z);
                // Only non-air blocks are placed and reported to the heightmaps.
                for (int y = minY; y <= topY; y++) {
                    BlockState state = block(col, mirrors, x, y, z);
                    if (!state.m_60795_()) {
                        // The false flag places the block without the moved-by-piston path;
                        // position, state and both heightmaps stay in step for every solid block.
                        chunk.m_6978_(cursor.m_122178_(x, y, z), state, false);
                        oceanFloor.m_64249_(lx, y, lz, state);
                        surface.m_64249_(lx, y, lz, state);
                    }
                }
            }
        }
        // All the work is done synchronously on the calling thread, so the future is already
        // complete and the executor goes unused.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager,
                          StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
        // No caves or ravines here, only the corridors.
    }

    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
        // The whole world generates in fillFromNoise, there is nothing left to put on the surface later.
    }

    @Override
    public void m_6929_(WorldGenRegion region) {
        // No mobs are spawned during generation.
    }

    @Override
    public int m_6331_() {
        return 256;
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
        // First block above the terrain band.
        return HIGH + 1;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        MirroTerrain.Column col = MirroTerrain.at(x, z);
        java.util.List<MirroDecor.Mirror> mirrors = MirroDecor.near(x, z);
        // One entry per block of the level's full height, starting at its minimum y; block()
        // returns air for everything outside LOW..HIGH, so the array is never partly null.
        BlockState[] states = new BlockState[level.m_141928_()];
        for (int i = 0; i < states.length; i++) {
            states[i] = block(col, mirrors, x, level.m_141937_() + i, z);
        }
        return new NoiseColumn(level.m_141937_(), states);
    }

    @Override
    public void m_213600_(java.util.List<String> text, RandomState randomState, BlockPos pos) {
        // No debug lines.
    }
}
