/*
 * Checks the Mirro-World chunk generator against its own column function: a chunk whose centre
 * column is open is read through the Mirro level, which generates it, and every block at heights
 * 20 to 139 must equal MirroChunkGenerator.stateAt. Floor blocks must also follow the checker of
 * tiles.
 */
package com.garrezo.inomissing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.garrezo.inomissing.abilities.miramira.MiraMirrors;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.world.MirroChunkGenerator;
import com.garrezo.inomissing.world.MirroTerrain;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The Mirro-World generator: a chunk is filled as its columns say, halls floored in a checker of light and dark. */
class WorldTest {

    @Test
    void aMirroChunkIsFilledAsItsColumnsSay() {
        Game.boot();
        // The search starts at chunk x 40 (blocks 640 to 655, centre 648) and steps one chunk east
        // until MirroTerrain reports the centre column open.
        ChunkPos pos = new ChunkPos(40, 0);
        while (!MirroTerrain.at(pos.m_45604_() + 8, pos.m_45605_() + 8).open()) {
            pos = new ChunkPos(pos.f_45578_ + 1, 0);
        }
        // the Mirro world's level fills the chunk with its generator (of the dimension's data) when it is first read
        ServerLevel mirro = Game.SERVER.m_129880_(MiraMirrors.WORLD);

        int floors = 0;
        for (int x = pos.m_45604_(); x < pos.m_45604_() + 16; x++) {
            for (int z = pos.m_45605_(); z < pos.m_45605_() + 16; z++) {
                for (int y = 20; y < 140; y++) {
                    BlockState placed = mirro.m_8055_(new BlockPos(x, y, z));
                    assertEquals(MirroChunkGenerator.stateAt(x, y, z), placed, x + " " + y + " " + z);
                    if (placed.m_60713_(MissingBlocks.MIRRO_FLOOR_LIGHT.get()) || placed.m_60713_(MissingBlocks.MIRRO_FLOOR_DARK.get())) {
                        floors++;
                        // Tiles count from the origin with floorDiv, and a tile whose two indices
                        // sum to an even number is light: tile (0, 0) light, tile (1, 0) dark,
                        // tile (1, 1) light.
                        boolean light = ((Math.floorDiv(x, MirroChunkGenerator.TILE) + Math.floorDiv(z, MirroChunkGenerator.TILE)) & 1) == 0;
                        assertEquals(light, placed.m_60713_(MissingBlocks.MIRRO_FLOOR_LIGHT.get()));
                    }
                }
            }
        }
        assertTrue(floors > 0, "no hall floor in the chunk");
        // A block outside the searched chunk, asked of the function directly, is air.
        assertEquals(Blocks.f_50016_.m_49966_(), MirroChunkGenerator.stateAt(0, 20, 0));
    }
}
