package com.garrezo.inomissing.world;

// The corridor terrain of the Mirro dimension, a pure function of (x, z). Corridors follow the zero lines of two
// noise fields; the distance to the nearest zero line shapes a floor that rises toward the walls and a rounded vault.
public final class MirroTerrain {

    // Scale of the corridor fields.
    private static final double SCALE = 260.0;
    // Half width of a corridor in blocks.
    public static final double HALF = 20.0;
    // Height of the vault above the base level.
    private static final double VAULT = 30.0;
    // How far the floor rises toward the walls.
    private static final double RISE = 6.0;
    // Amplitude and scale of the small floor bumps.
    private static final double WAVES = 2.5;
    private static final double WAVE_SCALE = 28.0;
    // Base level and its slow swell.
    private static final double BASE = 64.0;
    private static final double SWELL = 10.0;
    private static final double SWELL_SCALE = 220.0;

    // Lower bound for the gradient length, against division by zero.
    private static final double LEAST_SLOPE = 0.003;

    // Noise seeds: the two corridor systems, the base swell and the floor bumps.
    private static final int FIRST = 11;
    private static final int SECOND = 29;
    private static final int LEVELS = 47;
    private static final int HILLS = 61;

    // The eight gradient directions of the noise.
    private static final double[][] WAYS = {
            {1.0, 0.0}, {-1.0, 0.0}, {0.0, 1.0}, {0.0, -1.0},
            {0.7071, 0.7071}, {-0.7071, 0.7071}, {0.7071, -0.7071}, {-0.7071, -0.7071}
    };

    private MirroTerrain() {
    }

    // Picks one of the eight gradient directions for a lattice corner.
    private static int hash(long cellX, long cellZ, int seed) {
        // The corner coordinates and the seed are mixed into 32 bits; only the lowest three bits
        // pick the direction, matching WAYS' eight entries.
        long h = (cellX * 0x1656_67B1L + cellZ * 0x27D4_EB2FL + seed * 0x4BF1_9F61L) & 0xffff_ffffL;
        h = ((h ^ (h >>> 13)) * 0x4BF1_9F61L) & 0xffff_ffffL;
        h ^= h >>> 16;
        return (int) (h & 7);
    }

    // The gradient of a lattice corner dotted with the offset from that corner to (fx, fz).
    private static double corner(long cellX, long cellZ, int dx, int dz, double fx, double fz, int seed) {
        double[] site = WAYS[hash(cellX + dx, cellZ + dz, seed)];
        return site[0] * (fx - dx) + site[1] * (fz - dz);
    }

    // 2D gradient noise with quintic fade.
    private static double noise(double x, double z, int seed) {
        long cellX = (long) Math.floor(x);
        long cellZ = (long) Math.floor(z);
        double fx = x - cellX;
        double fz = z - cellZ;
        // Quintic fade 6t^5 - 15t^4 + 10t^3: 0 at t = 0, 1 at t = 1, with zero first and second
        // derivative at both ends, so the noise is smooth across cell edges.
        double u = fx * fx * fx * (fx * (fx * 6.0 - 15.0) + 10.0);
        double v = fz * fz * fz * (fz * (fz * 6.0 - 15.0) + 10.0);
        double low = corner(cellX, cellZ, 0, 0, fx, fz, seed);
        double high = corner(cellX, cellZ, 1, 0, fx, fz, seed);
        double top = low + u * (high - low);
        low = corner(cellX, cellZ, 0, 1, fx, fz, seed);
        high = corner(cellX, cellZ, 1, 1, fx, fz, seed);
        double bottom = low + u * (high - low);
        // Scaled by sqrt(2) toward the range -1..1.
        return (top + v * (bottom - top)) * 1.41421356;
    }

    // The field of one corridor system: a main octave and a finer one at half the amplitude.
    private static double field(double x, double z, int seed) {
        // The offsets 31.7 and -12.3 and seed + 5 keep the finer octave from lining up with the
        // main one.
        return noise(x / SCALE, z / SCALE, seed) + 0.5 * noise(x / (SCALE * 0.47) + 31.7, z / (SCALE * 0.47) - 12.3, seed + 5);
    }

    // Approximate distance to the field's zero line: field value divided by the length of its gradient.
    private static double distance(double x, double z, int seed) {
        double h = field(x, z, seed);
        // Central differences with a one-block step estimate the gradient.
        double hx = (field(x + 1.0, z, seed) - field(x - 1.0, z, seed)) * 0.5;
        double hz = (field(x, z + 1.0, seed) - field(x, z - 1.0, seed)) * 0.5;
        double gradient = Math.sqrt(hx * hx + hz * hz);
        // Cap instead of division by zero on flat spots.
        return Math.abs(h) / Math.max(gradient, LEAST_SLOPE);
    }

    // One column: open means it belongs to a corridor, floor is the walkable block, top the highest air block above
    // it, and off the distance to the corridor center relative to HALF (1 at the walls).
    public record Column(boolean open, int floor, int top, double off) {

        // The air blocks above the floor, zero outside the corridors.
        public int headroom() {
            return open ? top - floor : 0;
        }
    }

    // The column at (x, z): the floor rises toward the walls, the vault follows a rounded profile.
    public static Column at(int x, int z) {
        // The smaller distance of the two systems wins, so the corridors of both systems merge
        // where they cross.
        double off = Math.min(distance(x, z, FIRST), distance(x, z, SECOND)) / HALF;

        double swell = noise(x / SWELL_SCALE, z / SWELL_SCALE, LEVELS);
        double plane = BASE + SWELL * swell;
        // The bumps fade out toward the walls (1 - off^2) while RISE takes over: at off 0.5 the
        // floor lies 1.5 blocks above plane plus 0.75 of the bump.
        int floor = (int) Math.floor(plane + WAVES * noise(x / WAVE_SCALE, z / WAVE_SCALE, HILLS) * (1.0 - off * off) + RISE * off * off);
        // At off = 0 the vault is VAULT above plane; at off = 1 it falls to plane.
        int top = (int) Math.floor(plane + VAULT * Math.sqrt(Math.max(0.0, 1.0 - off * off)));

        // A column is open only inside the corridor and only while the vault still clears the
        // floor, so headroom() is always positive on open columns.
        return new Column(off < 1.0 && top > floor, floor, top, off);
    }
}
