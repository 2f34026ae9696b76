package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.inomissing.init.MissingBlocks;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;

/**
 * Places decor blocks into a layout map for one room, centred on (cx, cz)
 * with half-sizes hx and hz: weighted block mixes, wall-local placement and
 * hung stair cornices.
 */
class ShiroMason {

    /**
     * Built when the class loads, so the registry entries must already exist by then.
     */
    static final Block CARVED = decor("chiseled_deepslate");

    /**
     * Weighted mixes: each row is {weight, block}, the weights summing to 100;
     * the block is picked by a hash of the position.
     */
    static final Object[][] PALE =
            {{78, MissingBlocks.CASTLE_PANEL.get()}, {22, decor("plaster")}};
    /**
     * Weights must add up to exactly 100, or drawn() can throw.
     */
    static final Object[][] FOOT =
            {{80, MissingBlocks.DREAM_DECOR.get("quartz_bricks").get()},
             {20, MissingBlocks.DREAM_STAGE.get()}};
    static final Object[][] SLATE =
            {{88, MissingBlocks.CASTLE_PILLAR.get()}, {8, decor("deepslate_bricks")},
             {4, decor("cracked_deepslate_bricks")}};
    static final Object[][] PLINTH =
            {{88, decor("deepslate_bricks")}, {12, decor("cracked_deepslate_bricks")}};
    static final Object[][] FLAGS =
            {{80, MissingBlocks.CASTLE_FLOOR.get()}, {14, decor("andesite")},
             {6, decor("stone")}};
    static final Object[][] THIN =
            {{82, MissingBlocks.CASTLE_WALL.get()}, {18, decor("cracked_stone_bricks")}};

    final Map<Long, BlockState> map;
    final int cx, cz, hx, hz, ceiling;

    ShiroMason(Map<Long, BlockState> map, int cx, int cz, int hx, int hz, int ceiling) {
        this.map = map;
        this.cx = cx;
        this.cz = cz;
        this.hx = hx;
        this.hz = hz;
        this.ceiling = ceiling;
    }

    static Block decor(String path) {
        return MissingBlocks.CASTLE_DECOR.get(path).get();
    }

    static BlockState hungStairs(String path) {
        return decor(path).m_49966_().m_61124_(StairBlock.f_56842_, Half.TOP);
    }

    /**
     * Picks a block from the table by a hash of the position alone, so the
     * same spot always draws the same block.
     */
    static Block drawn(Object[][] table, int x, int y, int z) {
        // Overflow wraps silently, which is intended here. The result depends only on x, y and z,
        // so a rebuild gives the same mix.
        int h = (x * 73856093 ^ y * 19349663 ^ z * 83492791) * 1540483477;
        h = (h ^ h >>> 15) * 668265261;
        // Unsigned remainder keeps r in 0..99 even when h is negative.
        int r = Integer.remainderUnsigned(h ^ h >>> 13, 100);
        // Walks the cumulative weights. For PALE, r=80 fails 80<78, leaves r=2, and 2<22 picks
        // plaster.
        for (Object[] e : table) {
            if (r < (int) e[0]) return (Block) e[1];
            r -= (int) e[0];
        }
        throw new IllegalStateException("a mix short of a hundred");
    }

    final void set(int x, int y, int z, Block block) {
        map.put(BlockPos.m_121882_(x, y, z), block.m_49966_());
    }

    final void set(int x, int y, int z, Object[][] table) {
        set(x, y, z, drawn(table, x, y, z));
    }

    final void free(int x, int y, int z) {
        map.remove(BlockPos.m_121882_(x, y, z));
    }

    // ===== wall-local placement: lateral runs along the wall, depth outward from it =====

    final void put(Direction wall, int lateral, int y, int depth, Object[][] table) {
        // The table draw uses the world cell's own coordinates, so wall-local and direct placement
        // agree.
        BlockPos p = place(wall, lateral, y, depth);
        set(p.m_123341_(), y, p.m_123343_(), table);
    }

    final void put(Direction wall, int lateral, int y, int depth, BlockState state) {
        map.put(place(wall, lateral, y, depth).m_121878_(), state);
    }

    final void free(Direction wall, int lateral, int y) {
        map.remove(place(wall, lateral, y, 0).m_121878_());
    }

    static Direction along(Direction wall) {
        return wall.m_122434_() == Direction.Axis.Z ? Direction.EAST : Direction.SOUTH;
    }

    final int reach(Direction wall) {
        return wall.m_122434_() == Direction.Axis.Z ? hx : hz;
    }

    /**
     * Depth 0 is the wall line itself, hz or hx from the centre. Negative depth steps inward,
     * positive steps outward.
     */
    private BlockPos place(Direction wall, int lateral, int y, int depth) {
        if (wall.m_122434_() == Direction.Axis.Z)
            return new BlockPos(cx + lateral, y, cz + wall.m_122431_() * (hz + depth));
        return new BlockPos(cx + wall.m_122429_() * (hx + depth), y, cz + lateral);
    }

    /**
     * The cornice: stairs one block in from the wall, just under the ceiling,
     * facing the wall, with inner-corner stairs at both ends.
     */
    final void cornice(Direction wall, BlockState unit) {
        Direction a = along(wall);
        // Stops one short of the side walls, so both end stairs sit in the inner corners.
        int span = reach(wall) - 1;
        for (int i = -span; i <= span; i++) {
            BlockState s = unit.m_61124_(StairBlock.f_56841_, wall);
            if (Math.abs(i) == span) {
                Direction face = i > 0 ? a : a.m_122424_();
                // Each end faces along the wall, toward its corner. When that direction is the
                // wall's clockwise turn, it faces the wall instead, so one INNER_LEFT shape fits
                // both corners.
                if (wall.m_122428_() == face) face = wall;
                s = unit.m_61124_(StairBlock.f_56841_, face)
                        .m_61124_(StairBlock.f_56843_, StairsShape.INNER_LEFT);
            }
            // Placed at ceiling-1, one block in from the wall.
            put(wall, i, ceiling - 1, -1, s);
        }
    }
}
