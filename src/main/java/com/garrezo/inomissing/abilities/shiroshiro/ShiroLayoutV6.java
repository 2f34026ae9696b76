package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.inomissing.init.MissingBlocks;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Version 6 of the castle floor plan: block states keyed by packed local
 * position, built once and then cached.
 */
final class ShiroLayoutV6 {

    /**
     * Stored with a castle so the refit can tell which layout it was built from.
     */
    static final int VERSION = 6;

    /**
     * The shell bounds, inclusive. The refit walks exactly these bounds, so the two must change
     * together.
     */
    private static final int WEST = -30;
    private static final int EAST = 34;
    private static final int NORTH = -31;
    private static final int SOUTH = 25;

    private static final int DOWN = -2;
    private static final int UP = 13;

    private ShiroLayoutV6() {}

    /**
     * Filled on the first call to blocks() and returned as-is afterwards.
     */
    private static Map<Long, BlockState> blocks;

    private static void box(Map<Long, BlockState> map, int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        // Min and max let the corners come in either order. A null state clears the cells instead
        // of filling them.
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++)
                    if (state == null) map.remove(BlockPos.m_121882_(x, y, z));
                    else map.put(BlockPos.m_121882_(x, y, z), state);
    }

    /**
     * One room: walls in (x1,z1)-(x2,z2), the interior carved out, a floor at
     * y=-1 and a ceiling at {@code height}. Pillars, when given, stand in the
     * walls every {@code spacing} blocks and cross the ceiling as beams. A null
     * pillar places none.
     */
    private static void room(Map<Long, BlockState> map, int x1, int z1, int x2, int z2, int height,
                             BlockState wall, BlockState floor, BlockState ceiling,
                             BlockState pillar, int spacing) {
        // Order matters: a solid block first, then the interior is carved out, then the floor and
        // ceiling go back in. Pillars and beams overwrite the wall last.
        box(map, x1, -1, z1, x2, height, z2, wall);
        box(map, x1 + 1, 0, z1 + 1, x2 - 1, height - 1, z2 - 1, null);
        box(map, x1 + 1, -1, z1 + 1, x2 - 1, -1, z2 - 1, floor);
        box(map, x1 + 1, height, z1 + 1, x2 - 1, height, z2 - 1, ceiling);

        if (pillar == null) return;
        // The bound is strictly less than x2, so pillars never land on a corner. For x1=-11, x2=11
        // and spacing 4 they stand at -7, -3, 1, 5 and 9.
        for (int x = x1 + spacing; x < x2; x += spacing) {
            box(map, x, 0, z1, x, height - 1, z1, pillar);
            box(map, x, 0, z2, x, height - 1, z2, pillar);
            box(map, x, height, z1 + 1, x, height, z2 - 1, pillar);
        }
        for (int z = z1 + spacing; z < z2; z += spacing) {
            box(map, x1, 0, z, x1, height - 1, z, pillar);
            box(map, x2, 0, z, x2, height - 1, z, pillar);
            box(map, x1 + 1, height, z, x2 - 1, height, z, pillar);
        }
    }

    /** A rectangular doorway through a wall: {@code wide} along the wall, {@code tall} up. */
    private static void door(Map<Long, BlockState> map, int x, int z, int wide, int tall, boolean alongX) {
        // Integer halving gives odd widths exactly: wide 3 opens -1..+1. An even width opens
        // wide+1 blocks.
        int half = wide / 2;
        if (alongX) box(map, x - half, 0, z, x + half, tall - 1, z, null);
        else box(map, x, 0, z - half, x, tall - 1, z + half, null);
    }

    /** A hanging light: a column block just below a ceiling at y, and the light under it. */
    private static void chandelier(Map<Long, BlockState> map, int x, int y, int z,
                                   BlockState column, BlockState light) {
        map.put(BlockPos.m_121882_(x, y - 1, z), column);
        map.put(BlockPos.m_121882_(x, y - 2, z), light);
    }

    static Map<Long, BlockState> blocks() {
        if (blocks != null) return blocks;

        Map<Long, BlockState> m = new HashMap<>();

        BlockState wall = MissingBlocks.CASTLE_WALL.get().m_49966_();
        BlockState floor = MissingBlocks.CASTLE_FLOOR.get().m_49966_();
        BlockState panel = MissingBlocks.CASTLE_PANEL.get().m_49966_();
        BlockState pillar = MissingBlocks.CASTLE_PILLAR.get().m_49966_();
        BlockState ceiling = MissingBlocks.CASTLE_CEILING.get().m_49966_();
        BlockState dark = MissingBlocks.CASTLE_DARK.get().m_49966_();
        BlockState wood = MissingBlocks.CASTLE_WOOD.get().m_49966_();
        BlockState cloth = MissingBlocks.CASTLE_CLOTH.get().m_49966_();
        BlockState light = MissingBlocks.CASTLE_LIGHT.get().m_49966_();

        // The outer shell around the whole footprint.
        BlockState dreamWall = MissingBlocks.DREAM_WALL.get().m_49966_();
        box(m, WEST, DOWN, NORTH, EAST, DOWN, SOUTH, dreamWall);  // floor
        box(m, WEST, UP, NORTH, EAST, UP, SOUTH, dreamWall);      // roof
        box(m, WEST, DOWN, NORTH, EAST, UP, NORTH, dreamWall);    // north wall
        box(m, WEST, DOWN, SOUTH, EAST, UP, SOUTH, dreamWall);    // south wall
        box(m, WEST, DOWN, NORTH, WEST, UP, SOUTH, dreamWall);    // west wall
        box(m, EAST, DOWN, NORTH, EAST, UP, SOUTH, dreamWall);    // east wall

        // ========== central hall ==========
        room(m, -11, -11, 11, 11, 10, panel, floor, ceiling, pillar, 4);
        // A 3x3 grid of lights at -6, 0 and 6 on both axes.
        for (int x = -6; x <= 6; x += 6)
            for (int z = -6; z <= 6; z += 6)
                chandelier(m, x, 10, z, pillar, light);
        box(m, -3, 0, 11, 3, 6, 11, wood);                  // south front, wood
        // Bars at x=-3, -1, 1 and 3 over the wood, with one crossbar at y=3.
        for (int x = -3; x <= 3; x += 2)                    // barred
            box(m, x, 0, 11, x, 6, 11, dark);
        box(m, -3, 3, 11, 3, 3, 11, dark);

        room(m, -2, -15, 2, -11, 5, panel, dark, ceiling, null, 0);
        // Opens both ends of this small room. The hall's wall at z=-11 is shared.
        door(m, 0, -11, 3, 4, true);
        door(m, 0, -15, 3, 4, true);
        m.put(BlockPos.m_121882_(0, 4, -13), light);

        // ========== north room ==========
        room(m, -11, -29, 11, -15, 8, panel, cloth, ceiling, pillar, 4);
        // floorMod keeps the pattern regular across negative coordinates. Plain % would give -1
        // for odd negative sums.
        for (int x = -10; x <= 10; x++)  // checkered floor
            for (int z = -28; z <= -16; z++)
                if (Math.floorMod(x + z, 2) == 0)
                    m.put(BlockPos.m_121882_(x, -1, z), dark);
        chandelier(m, 0, 8, -19, pillar, light);
        chandelier(m, 0, 8, -25, pillar, light);
        // Rebuilding the north room's south wall at z=-15 closed the doorway cut above, so it is
        // opened again.
        door(m, 0, -15, 3, 4, true);

        // Passage east from the hall.
        room(m, 11, -2, 15, 2, 5, panel, dark, ceiling, null, 0);
        door(m, 11, 0, 3, 4, false);
        door(m, 15, 0, 3, 4, false);
        m.put(BlockPos.m_121882_(13, 4, 0), light);

        // ========== east room ==========
        room(m, 15, -11, 33, 11, 9, wall, floor, wall, wall, 6);
        // The east room's west wall at x=15 refilled the passage door, so it is cut again.
        door(m, 15, 0, 3, 4, false);

        // Four free-standing columns and a central light.
        for (int x = 21; x <= 27; x += 6)
            for (int z = -5; z <= 5; z += 10)
                box(m, x, 0, z, x, 8, z, wall);
        chandelier(m, 24, 9, 0, wall, light);

        // ========== three small rooms north of the east room ==========
        for (int i = 0; i < 3; i++) {
            // The rooms share walls at x=21 and x=27. The last one runs to x=33, the east room's
            // wall.
            int x1 = 15 + i * 6;
            room(m, x1, -21, x1 + 6, -12, 6, panel, wood, ceiling, null, 0);
            // One gap through the east room's north wall at z=-11 and one through the small room's
            // south wall at z=-12.
            door(m, x1 + 3, -11, 1, 3, true);
            door(m, x1 + 3, -12, 1, 3, true);
            m.put(BlockPos.m_121882_(x1 + 3, 5, -16), light);
        }

        // ========== west passage and west room ==========
        room(m, -15, -2, -11, 2, 5, panel, dark, ceiling, null, 0);
        door(m, -11, 0, 3, 4, false);
        door(m, -15, 0, 3, 4, false);
        m.put(BlockPos.m_121882_(-13, 4, 0), light);

        room(m, -29, -9, -15, 9, 10, panel, floor, ceiling, pillar, 4);
        door(m, -15, 0, 3, 4, false);
        chandelier(m, -21, 10, -4, pillar, light);
        chandelier(m, -21, 10, 4, pillar, light);

        // ========== south-west room, entered from the west room ==========
        room(m, -29, 10, -15, 24, 8, wall, floor, wall, wall, 7);
        // Two adjacent walls, z=9 of the west room and z=10 of this room, each need their own gap.
        door(m, -22, 9, 3, 4, true);   // door to the north
        door(m, -22, 10, 3, 4, true);
        chandelier(m, -22, 8, 17, wall, light);

        // Cached only after it is complete.
        blocks = m;
        return m;
    }
}
