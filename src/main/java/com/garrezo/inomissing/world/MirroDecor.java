package com.garrezo.inomissing.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Mirror panels in the Mirro corridors, placed as a pure function of the coordinates: every CELL x CELL cell may
// hold one panel, set up in a corridor just in front of a wall, and the same place always decides the same way.
public final class MirroDecor {

    // What sits on a position: nothing, mirror glass or frame.
    public static final int NONE = 0;
    public static final int GLASS = 1;
    public static final int FRAME = 2;

    private static final int CELL = 20;
    private static final int REACH = 24;
    // The largest half-width a panel can get.
    private static final int WIDEST = 4;

    private static final int[][] WAYS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    // One panel: its center, its half-width and half-height and its orientation. The plane stands at a constant z
    // when alongX is set (it then spans x), otherwise at a constant x (spanning z).
    public record Mirror(int x, int y, int z, int wide, int tall, boolean alongX, boolean round) {

        int part(int qx, int qy, int qz) {
            if ((alongX ? qz : qx) != (alongX ? z : x)) return NONE;
            int du = Math.abs(alongX ? qx - x : qz - z);
            int dv = Math.abs(qy - y);
            if (du > wide || dv > tall) return NONE;
            if (round) {
                // Elliptic panel: glass inside, its outer rim is frame.
                double ellipse = (du * du) / ((wide + 0.5) * (wide + 0.5)) + (dv * dv) / ((tall + 0.5) * (tall + 0.5));
                if (ellipse > 1.0) return NONE;
                // The outer band of the ellipse, beyond 0.62 of its normalized radius, becomes
                // frame.
                return ellipse > 0.62 ? FRAME : GLASS;
            }
            // On the rectangular panel the edge line counts as frame.
            return (du == wide || dv == tall) ? FRAME : GLASS;
        }
    }

    private static final Mirror NO_MIRROR = new Mirror(0, 0, 0, 0, 0, false, false);
    private static final Map<Long, Mirror> KNOWN = new ConcurrentHashMap<>();

    private MirroDecor() {
    }

    // Multiply-xorshift hash of a cell, always non-negative.
    private static int hash(long cx, long cz) {
        // Every step is masked to 32 bits so the multiplications stay in unsigned 32-bit
        // arithmetic; the final mask drops the sign bit so % and / below never see a negative
        // value.
        long h = (cx * 73_428_767L + cz * 912_931L + 1_013_904_223L) & 0xffff_ffffL;
        h = ((h ^ (h >>> 15)) * 2_246_822_519L) & 0xffff_ffffL;
        h = ((h ^ (h >>> 13)) * 3_266_489_917L) & 0xffff_ffffL;
        h ^= h >>> 16;
        return (int) (h & 0x7fff_ffffL);
    }

    // The panel of cell (cellX, cellZ), or NO_MIRROR if the cell has none.
    private static Mirror find(int cellX, int cellZ) {
        int c = hash(cellX, cellZ);
        // The low bits pick the start spot inside the cell, so px lies in cellX * CELL .. cellX *
        // CELL + 19.
        int px = cellX * CELL + c % CELL;
        int pz = cellZ * CELL + (c / CELL) % CELL;
        // Bits 10-11 pick one of the four walking directions; the later shifts take mostly
        // separate bits for width, height, foot gap and shape.
        int[] d = WAYS[(c >> 10) & 3];
        int wide = 2 + (c >> 12) % 3;
        int tall = 3 + (c >> 15) % 3;
        int foot = 1 + (c >> 18) % 3;
        MirroTerrain.Column col = MirroTerrain.at(px, pz);
        // The panel, the gap under it and one more block must fit under the vault.
        if (!col.open() || col.headroom() < foot + 2 * tall + 2) return NO_MIRROR;
        // Walk toward a wall and place the panel on the last column before it.
        for (int step = 0; step < REACH; step++) {
            MirroTerrain.Column next = MirroTerrain.at(px + d[0], pz + d[1]);
            if (!next.open() || next.headroom() < foot + 2 * tall + 2) {
                // The lowest panel row is floor + 1 + foot - tall... the center sits foot + tall
                // above the first air block, so the bottom edge clears the floor by foot blocks.
                int y = col.floor() + 1 + foot + tall;
                // Walking along x (d[0] != 0) ends at a wall across x, so the panel plane stands
                // at constant x; walking along z gives alongX.
                return new Mirror(px, y, pz, wide, tall, d[0] == 0, ((c >> 22) & 1) == 0);
            }
            px += d[0];
            pz += d[1];
            col = next;
        }
        // No wall within reach: no panel.
        return NO_MIRROR;
    }

    // All panels close enough to column (x, z) that they might cover it. Panels are cached per cell, and the cache
    // is dropped once it grows too large.
    public static List<Mirror> near(int x, int z) {
        List<Mirror> out = new ArrayList<>(2);
        // With CELL 20 and REACH 24 this is 2 cells each way, a 5 x 5 block of cells, enough since
        // a walk can leave its cell by up to REACH blocks.
        int reach = REACH / CELL + 1;
        for (int cx = Math.floorDiv(x, CELL) - reach; cx <= Math.floorDiv(x, CELL) + reach; cx++) {
            for (int cz = Math.floorDiv(z, CELL) - reach; cz <= Math.floorDiv(z, CELL) + reach; cz++) {
                // Clearing while other threads compute is harmless: a dropped entry is simply
                // recomputed to the same panel.
                if (KNOWN.size() > 16_384) KNOWN.clear();
                final int rx = cx;
                final int rz = cz;
                // The key packs cx in the high and cz in the low 32 bits; masking cz stops its
                // sign from overwriting cx.
                Mirror m = KNOWN.computeIfAbsent(((long) cx << 32) ^ (cz & 0xffff_ffffL), key -> find(rx, rz));
                // Both distances are checked against wide because only the spanning axis can
                // extend; the plane axis must match exactly and part() tests that.
                if (m != NO_MIRROR && Math.abs(m.x - x) <= m.wide && Math.abs(m.z - z) <= m.wide) out.add(m);
            }
        }
        return out;
    }

    // Which part of a panel, if any, occupies the position. Never at or below the floor of a corridor column.
    public static int at(MirroTerrain.Column col, List<Mirror> mirrors, int x, int y, int z) {
        // Keeps panels from replacing the floor block of a corridor column.
        if (col.open() && y <= col.floor()) return NONE;
        for (Mirror m : mirrors) {
            int part = m.part(x, y, z);
            if (part != NONE) return part;
        }
        return NONE;
    }
}
