/*
 * Builds the castle's interior rooms into a shared map keyed by Long positions. The rooms are four
 * halls, three bedrooms and three corridors. drawAll makes one ShiroRooms per hall or corridor,
 * fixing its centre, half-extents, ceiling height and Dress. It then calls ground, coffers and
 * wall, which turn room-relative offsets into placements through the inherited put, set and free
 * helpers. Bedrooms place blocks at absolute coordinates and use their instance only for those
 * helpers. Each weighted list pairs a weight with a block, and every list declared here sums to
 * 100.
 */
package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.inomissing.init.MissingBlocks;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The rooms of the castle: the banquet, three halls, the bedrooms and the
 * corridors. Each room is surfaced from a {@link Dress} of weighted block lists.
 */
final class ShiroRooms extends ShiroMason {

    /** A dress: how a room is surfaced, bottom to top. */
    private record Dress(Object[][] plinth, Object[][] foot, Object[][] field,
            Object[][] inlay, Object[][] band, Object[][] vault,
            Block carved, String cornice) {
    }

    /**
     * Weights out of 100: 82 dark castle blocks, 12 polished bricks and 6 cracked ones.
     */
    private static final Object[][] BLACK = { { 82, MissingBlocks.CASTLE_DARK.get() },
            { 12, decor("polished_blackstone_bricks") }, { 6, decor("cracked_polished_blackstone_bricks") } };
    private static final Object[][] BLACK_BRICKS = { { 88, decor("polished_blackstone_bricks") },
            { 12, decor("cracked_polished_blackstone_bricks") } };
    private static final Object[][] RED = { { 80, MissingBlocks.CASTLE_CLOTH.get() }, { 20, decor("worn_cloth") } };
    private static final Object[][] STONE = { { 76, MissingBlocks.CASTLE_WALL.get() },
            { 14, decor("cracked_stone_bricks") }, { 10, decor("stone") } };
    private static final Object[][] SLABS = { { 88, MissingBlocks.CASTLE_FLOOR.get() },
            { 12, decor("andesite") } };
    private static final Object[][] BOARDS = { { 92, MissingBlocks.CASTLE_WOOD.get() },
            { 8, decor("stripped_dark_oak_wood") } };
    /**
     * A single entry at weight 100 always yields the same block.
     */
    private static final Object[][] BEAM = { { 100, decor("stripped_dark_oak_wood") } };
    private static final Object[][] BLUE = { { 100, MissingBlocks.CASTLE_CEILING.get() } };
    /**
     * Field and inlay are both PALE, so in pale rooms a panel stands apart only where the wall is
     * recessed.
     */
    private static final Dress PALE_ROOM = new Dress(PLINTH, FOOT, PALE, PALE, SLATE, BLUE, CARVED,
            "smooth_quartz_stairs");
    /**
     * Inlay is SLABS here, so panels on flush stone walls still show a different surface from the
     * STONE field.
     */
    private static final Dress STONE_ROOM = new Dress(PLINTH, STONE, STONE, SLABS, SLATE, STONE,
            decor("chiseled_stone_bricks"), "stone_brick_stairs");

    /**
     * Read by wall and coffers; ground, bedroom and corridor pass their lists directly.
     */
    private final Dress dress;

    private ShiroRooms(Map<Long, BlockState> c, int cx, int cz, int hx, int hz, int ceiling, Dress dress) {
        super(c, cx, cz, hx, hz, ceiling);
        this.dress = dress;
    }

    /**
     * Bedrooms start at x0 = 15, 21 and 27 and each spans x0..x0+6, so neighbours share the
     * columns x=21 and x=27, and the later bedroom writes them last.
     */
    static void drawAll(Map<Long, BlockState> c) {
        banquet(c);
        westHall(c);
        eastHall(c);
        southHall(c);
        for (int i = 0; i < 3; i++) {
            bedroom(c, 15 + i * 6);
        }
        corridor(c, Direction.NORTH);
        corridor(c, Direction.EAST);
        corridor(c, Direction.WEST);
    }

    /** Picks the offsets along a wall or ceiling that something applies to. */
    private interface Along {
        /**
         * Receives the signed offset; lists built by at match both signs.
         */
        boolean at(int off);
    }

    /** Chooses the floor blocks for a cell from its distances to the centre and its offsets. */
    private interface Ground {
        /**
         * In ground, ring is |dx| and across is |dz|, so a room's border test compares them with
         * hx-1 and hz-1.
         */
        Object[][] at(int ring, int across, int dx, int dz);
    }

    /**
     * One wall: plinth, foot, panels and bands up to the ceiling, topped by a
     * cornice. Openings are given as triples of centre, half-width and height.
     */
    private void wall(Direction face, boolean recessed, Along pilasters, Along panels, int... openings) {
        // With ceiling 8, top is 6, giving rows y=0 plinth, 1–2 foot, 3 band, 4–6 panels or field,
        // and 7–8 band; pilasters are carved at y=6.
        int top = ceiling - 2;
        for (int off = -reach(face); off <= reach(face); off++) {
            int head = 0;
            boolean centre = false;
            // Triples are scanned in order, so where two overlap the later one sets head and
            // centre; a half-width of 0 makes the single opening column its centre.
            for (int k = 0; k < openings.length; k += 3) {
                if (Math.abs(off - openings[k]) <= openings[k + 1]) {
                    head = openings[k + 2];
                    centre = off == openings[k];
                }
            }
            put(face, off, -1, 0, dress.plinth);
            // Starting at head leaves y=0..head-1 unplaced inside an opening; the triple 0,1,4
            // leaves offsets -1..1 open for y 0–3, with a carved lintel at 0 and band at ±1 on
            // y=4.
            for (int y = head; y <= ceiling; y++) {
                boolean lintel = head > 0 && y == head;
                // && binds tighter than ||, so this means a centred lintel, or a pilaster at the
                // top row.
                if (lintel && centre || pilasters.at(off) && y == top) {
                    put(face, off, y, 0, dress.carved.m_49966_());
                } else if (y == 0) {
                    put(face, off, y, 0, dress.plinth);
                } else if (!pilasters.at(off) && !lintel && y != 3 && y <= top) {
                    if (y < 3) {
                        put(face, off, y, 0, dress.foot);
                    } else if (head == 0 && panels.at(off) && recessed) {
                        free(face, off, y);
                        put(face, off, y, 1, dress.field);
                    } else {
                        put(face, off, y, 0, head == 0 && panels.at(off) ? dress.inlay : dress.field);
                    }
                } else {
                    put(face, off, y, 0, dress.band);
                }
            }
        }
        // Runs after every column is laid, with stairs built from the dress's cornice name.
        cornice(face, hungStairs(dress.cornice));
    }

    /** The ceiling: bands along the marked rows, raised vault cells between, carved blocks at the given points. */
    private void coffers(Along alongX, Along alongZ, int... carvedAt) {
        // Covers only the interior, |dx| < hx and |dz| < hz; for the banquet that is dx from -10
        // to 10.
        for (int dx = 1 - hx; dx < hx; dx++) {
            for (int dz = 1 - hz; dz < hz; dz++) {
                int x = cx + dx;
                int z = cz + dz;
                // A cell off every marked row is emptied at ceiling height and filled one block
                // higher, so vaults sit one block above the bands.
                if (!alongX.at(dx) && !alongZ.at(dz)) {
                    free(x, ceiling, z);
                    set(x, ceiling + 1, z, dress.vault);
                } else {
                    set(x, ceiling, z, dress.band);
                }
            }
        }
        // carvedAt holds absolute x,z pairs laid after the grid; the banquet's 0,-19 is dz=+3 from
        // cz=-22, a vault cell. An odd count overruns the array at k+1.
        for (int k = 0; k < carvedAt.length; k += 2) {
            set(carvedAt[k], ceiling, carvedAt[k + 1], dress.carved);
        }
    }

    /**
     * Lays the interior floor at y=-1, one lambda call per cell.
     */
    private void ground(Ground ground) {
        for (int dx = 1 - hx; dx < hx; dx++) {
            for (int dz = 1 - hz; dz < hz; dz++) {
                set(cx + dx, -1, cz + dz, ground.at(Math.abs(dx), Math.abs(dz), dx, dz));
            }
        }
    }

    /**
     * Set.of throws on a duplicate or null offset; matching Math.abs(off) makes at(2,6) hit -6,
     * -2, 2 and 6.
     */
    private static Along at(Integer... offsets) {
        Set<Integer> set = Set.of(offsets);
        return off -> set.contains(Math.abs(off));
    }

    /** The banquet hall: a checkered floor, a coffered ceiling and a doorway in the south wall. */
    private static void banquet(Map<Long, BlockState> c) {
        // Half-extents 11 and 7 give an interior of |dx| <= 10 and |dz| <= 6.
        ShiroRooms r = new ShiroRooms(c, 0, -22, 11, 7, 8, PALE_ROOM);
        // Border cells get BLACK_BRICKS; inside, the parity of dx+dz alternates, e.g. (1,0) gives
        // RED and (1,1) gives BLACK.
        r.ground((ring, edge, dx, dz) -> ring == 10 || edge == 6 ? BLACK_BRICKS
                : Math.floorMod(dx + dz, 2) == 0 ? BLACK : RED);
        Along openings = at(2, 6, 10);
        Along bays = at(2, 6);
        r.coffers(openings, bays, 0, -19, 0, -25);
        r.wall(Direction.NORTH, true, bays, off -> Math.abs(off) < 10 && !at(2, 6).at(off));
        // The triple 0,1,4 opens a doorway three wide and four high at the wall's centre.
        r.wall(Direction.SOUTH, true, bays, off -> Math.abs(off) < 10 && !at(2, 6).at(off), 0, 1, 4);
        r.wall(Direction.WEST, true, bays, off -> Math.abs(off) < 6 && Math.abs(off) != 2);
        r.wall(Direction.EAST, true, bays, off -> Math.abs(off) < 6 && Math.abs(off) != 2);
    }

    /** The west hall: a flagged floor crossed by diagonal lines of thin slabs. */
    private static void westHall(Map<Long, BlockState> c) {
        ShiroRooms r = new ShiroRooms(c, -22, 0, 7, 9, 10, PALE_ROOM);
        // Lines of THIN repeat every 6 along both diagonals; (1,-1) has dx+dz=0 and gets THIN,
        // while (1,2) gives 3 and 5 and gets FLAGS.
        r.ground((ring, edge, dx, dz) -> ring == 6 || edge == 8 ? SLATE
                : Math.floorMod(dx + dz, 6) == 0 || Math.floorMod(dx - dz, 6) == 0 ? THIN : FLAGS);
        Along bays = at(2, 6);
        // With hz=9 the interior reaches |dz|=8, so rows 7 and 8 at both ends are solid band.
        Along undressed = off -> bays.at(off) || Math.abs(off) > 6;
        r.coffers(bays, undressed, -21, -4, -21, 4);
        r.wall(Direction.NORTH, true, bays, off -> Math.abs(off) < 6 && Math.abs(off) != 2);
        r.wall(Direction.EAST, true, bays, off -> Math.abs(off) < 6 && Math.abs(off) != 2, 0, 1, 4);
        r.wall(Direction.WEST, false, bays, off -> Math.abs(off) < 6 && Math.abs(off) != 2);
        r.wall(Direction.SOUTH, false, bays, off -> Math.abs(off) < 6 && Math.abs(off) != 2, 0, 1, 4);
    }

    /** The east hall: dressed stone, a ring set into the floor and four free-standing pillars with stair caps. */
    private static void eastHall(Map<Long, BlockState> c) {
        ShiroRooms r = new ShiroRooms(c, 24, 0, 9, 11, 9, STONE_ROOM);
        // Cells with |dx|²+|dz|² from 12 to 20 form the ring, e.g. (4,0)=16 and (3,3)=18 get
        // PLINTH, while (2,2)=8 and (4,3)=25 stay FLAGS.
        r.ground((ring, edge, dx, dz) -> ring == 8 || edge == 10 ? STONE
                : ring * ring + edge * edge >= 12 && ring * ring + edge * edge <= 20 ? PLINTH : FLAGS);
        Along pilastered = at(2, 6, 10);
        Along bays = at(3);
        r.coffers(at(3, 8), pilastered, 24, 0);
        // Three triples with half-width 0 and head 3 open single columns at -6, 0 and 6, each
        // under a carved lintel.
        r.wall(Direction.NORTH, false, bays, off -> Math.abs(off) < 2 || Math.abs(Math.abs(off) - 6) < 2,
                -6, 0, 3, 0, 0, 3, 6, 0, 3);
        r.wall(Direction.SOUTH, true, bays, off -> Math.abs(off) < 2 || Math.abs(Math.abs(off) - 6) < 2);
        r.wall(Direction.WEST, true, at(2, 6), off -> Math.abs(off) < 10 && !at(2, 6).at(off), 0, 1, 4);
        r.wall(Direction.EAST, false, at(2, 6), off -> Math.abs(off) < 10 && !at(2, 6).at(off));
        // Pillars stand at x=21 and 27 (cx±3) and z=±5: plinth at y=0, stone to 5, carved at 6,
        // and slate at 7–8 up to ceiling-1.
        for (int bx = 21; bx <= 27; bx += 6) {
            for (int bz = -5; bz <= 5; bz += 10) {
                for (int y = 0; y < r.ceiling; y++) {
                    if (y == 6) {
                        r.set(bx, y, bz, STONE_ROOM.carved);
                    } else {
                        r.set(bx, y, bz, y == 0 ? PLINTH : y > 6 ? SLATE : STONE);
                    }
                }
                // Puts a stair on each horizontal neighbour at y=8 straight into the map,
                // replacing any state already at that key, with facing set from face.m_122424_().
                for (Direction face : Direction.Plane.HORIZONTAL) {
                    c.put(BlockPos.m_121882_(bx + face.m_122429_(), 8, bz + face.m_122431_()),
                            hungStairs(STONE_ROOM.cornice).m_61124_(StairBlock.f_56841_, face.m_122424_()));
                }
            }
        }
    }

    /** The south hall: stone walls and a diamond set into the floor. */
    private static void southHall(Map<Long, BlockState> c) {
        ShiroRooms r = new ShiroRooms(c, -22, 17, 7, 7, 8, STONE_ROOM);
        // The diamond is the cells with |dx|+|dz| = 5, such as (2,3) or (5,0).
        r.ground((ring, edge, dx, dz) -> ring == 6 || edge == 6 ? STONE
                : ring + edge == 5 ? PLINTH : FLAGS);
        Along bays = at(2, 6);
        r.coffers(bays, bays, -22, 17);
        r.wall(Direction.EAST, true, bays, off -> Math.abs(off) < 6 && Math.abs(off) != 2);
        r.wall(Direction.NORTH, false, bays, off -> Math.abs(off) < 6 && Math.abs(off) != 2, 0, 1, 4);
        r.wall(Direction.WEST, false, bays, off -> Math.abs(off) < 6 && Math.abs(off) != 2);
        r.wall(Direction.SOUTH, false, bays, off -> Math.abs(off) < 6 && Math.abs(off) != 2);
    }

    /**
     * A bedroom: timber posts and floor beams, cloth panels, a raised ceiling
     * and a doorway in the south wall.
     */
    private static void bedroom(Map<Long, BlockState> c, int x0) {
        // Zero centre and extents because the bedroom code passes absolute coordinates; only the
        // ceiling of 6 and the dress matter.
        ShiroRooms r = new ShiroRooms(c, 0, 0, 0, 0, 6, PALE_ROOM);
        int z0 = -21;
        int z1 = -12;
        for (int x = x0; x <= x0 + 6; x++) {
            for (int z = z0; z <= z1; z++) {
                boolean xEdge = x == x0 || x == x0 + 6;
                boolean zEdge = z == z0 || z == z1;
                // Posts stand at the four corners and at z=-18 and -15 on both side walls.
                boolean post = xEdge && (zEdge || z == z0 + 3 || z == z1 - 3);
                boolean door = z == z1 && x == x0 + 3;
                if (xEdge || zEdge) {
                    for (int y = -1; y <= 6; y++) {
                        // The doorway column skips y 0–2 and keeps the floor block and everything
                        // from y=3 up.
                        if (!door || y < 0 || y >= 3) {
                            // Rails at y 0, 2 and 6, posts and the lintel above the door are
                            // BOARDS; y=-1 and 1 are FOOT and y 3–5 are PALE.
                            r.set(x, y, z, !post && y != 0 && y != 2 && y != 6 && !(door && y == 3)
                                    ? (y < 2 ? FOOT : PALE) : BOARDS);
                        }
                    }
                    continue;
                }
                // Beams run around the ring of cells just inside the walls, with boards within.
                r.set(x, -1, z, x == x0 + 1 || x == x0 + 5 || z == z0 + 1 || z == z1 - 1 ? BEAM : BOARDS);
                // Cross beams at z=-18 and -15 line up with the posts; the cell x0+3, z=-16 keeps
                // a board at 6 under the ceiling, and other cells are raised to 7.
                if (z == z0 + 3 || z == z1 - 3) {
                    r.set(x, 6, z, BOARDS);
                } else if (x == x0 + 3 && z == z1 - 4) {
                    r.set(x, 6, z, BOARDS);
                    r.set(x, 7, z, BLUE);
                } else {
                    r.free(x, 6, z);
                    r.set(x, 7, z, BLUE);
                }
            }
        }
        // A recess in the back wall, its face set one block outward.
        for (int x = x0 + 2; x <= x0 + 4; x++) {
            for (int y = 3; y <= 5; y++) {
                r.free(x, y, z0);
                r.set(x, y, z0 - 1, PALE);
            }
        }
    }

    /** A short corridor out of the centre, with a niche in each side wall. */
    private static void corridor(Map<Long, BlockState> c, Direction dir) {
        // Half-extents 2 and ceiling 5; the centre lies 13 times dir's m_122429_ and m_122431_
        // components from the origin.
        ShiroRooms r = new ShiroRooms(c, dir.m_122429_() * 13, dir.m_122431_() * 13, 2, 2, 5, PALE_ROOM);
        Direction side = dir.m_122427_();
        // Only the two side faces get walls, leaving both ends along dir open.
        for (Direction face : new Direction[] { side, side.m_122424_() }) {
            for (int v = -1; v <= 1; v++) {
                r.put(face, v, -1, 0, PLINTH);
                for (int y = 0; y <= 5; y++) {
                    // At v=0, rows 2–3 are freed and set back at depth 1 to form the niche.
                    if (v == 0 && y >= 2 && y <= 3) {
                        r.free(face, v, y);
                        r.put(face, v, y, 1, PALE);
                    } else {
                        r.put(face, v, y, 0, y == 0 ? PLINTH : (y == 1 ? FOOT : (y >= 4 ? SLATE : PALE)));
                    }
                }
            }
        }
        // Fills a 3×3 floor and ceiling, v across and d along: floor BLACK_BRICKS on v=0, ceiling
        // BLUE on d=0.
        for (int v = -1; v <= 1; v++) {
            for (int d = -1; d <= 1; d++) {
                int x = r.cx + side.m_122429_() * v + dir.m_122429_() * d;
                int z = r.cz + side.m_122431_() * v + dir.m_122431_() * d;
                r.set(x, -1, z, v == 0 ? BLACK_BRICKS : BLACK);
                r.set(x, 5, z, d == 0 ? BLUE : SLATE);
            }
        }
    }
}
