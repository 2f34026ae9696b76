/*
 * Lays out a concert arena procedurally as a sparse map from packed block positions to block
 * names, plus lists of fan spots and beacon beams. build(scale) creates a Decor and runs a fixed
 * series of passes: ground, floor features, terraced stands with a crowd, the rim, the round
 * stage, spires and rocks, towers, lamps, rainbows, distant towers, trees and flowers. Each pass
 * writes through Decor.put, which drops positions outside fixed bounds and replaces whatever a
 * position already held, so later passes win. The lamp and flower passes read earlier results back
 * with Decor.get, so the order of passes matters. Shapes are given in arena units and multiplied
 * by the integer scale; pack and the unpack methods convert positions to and from the map keys.
 */
package com.garrezo.inomissing.abilities.utauta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The world builder for U.T.A.: pure math that lays out a concert arena as a sparse map from
 * packed positions to block names, scaled by an integer factor.
 *
 * <p>The arena is an ellipse around the origin with its long axis along Z. A round stage sits at
 * {@link #STAGE_Z}, surrounded by stands, crystal spires, rainbow arcs and ribbons, towers and
 * trees, with sea beyond the hills.
 *
 * <p>{@link #NAMES} pairs every block name used here with the block it stands for.
 * {@link #SPOTS} are named positions in arena scale.
 */
public final class UtaWorldDecor {

    /** Each block name used by the builder, with a description of the block it stands for. */
    public static final String[][] NAMES = {
        {"grass",          "minecraft:grass_block"},
        {"dirt",           "minecraft:dirt"},
        {"stone",          "minecraft:stone"},
        {"cliff",          "dream: minecraft:calcite"},
        {"plaza",          "minecraft:smooth_quartz"},
        {"plaza_line",     "minecraft:pink_glazed_terracotta"},
        {"water",          "minecraft:water"},
        {"stage",          "dream: minecraft:smooth_quartz"},
        {"stage_ring",     "dream: minecraft:sea_lantern"},
        {"arch",           "dream: minecraft:quartz_pillar"},
        {"arch_glow",      "dream: minecraft:light_blue_stained_glass, light 12"},
        {"light",          "dream: minecraft:sea_lantern (DREAM_LIGHT)"},
        {"frame",          "dream: minecraft:iron_block (DREAM_FRAME)"},
        {"cr_green",       "dream: minecraft:lime_stained_glass, light 10"},
        {"cr_green2",      "dream: minecraft:green_stained_glass, light 10"},
        {"cr_red",         "dream: minecraft:red_stained_glass, light 10"},
        {"cr_violet",      "dream: minecraft:purple_stained_glass, light 10"},
        {"cr_cyan",        "dream: minecraft:light_blue_stained_glass, light 10"},
        {"rock_a",         "dream: minecraft:purpur_block"},
        {"rock_b",         "dream: minecraft:light_blue_terracotta"},
        {"rock_c",         "dream: minecraft:end_stone_bricks"},
        {"rock_d",         "dream: minecraft:lime_terracotta"},
        {"rb_red",         "dream: minecraft:pink_stained_glass, light 8"},
        {"rb_orange",      "dream: minecraft:orange_stained_glass, light 8"},
        {"rb_yellow",      "dream: minecraft:yellow_stained_glass, light 8"},
        {"rb_green",       "dream: minecraft:lime_stained_glass, light 8"},
        {"rb_cyan",        "dream: minecraft:light_blue_stained_glass, light 8"},
        {"rb_blue",        "dream: minecraft:blue_stained_glass, light 8"},
        {"rb_violet",      "dream: minecraft:magenta_stained_glass, light 8"},
        {"seat",           "dream: minecraft:white_concrete"},
        {"crowd_0",        "dream: minecraft:pink_wool"},
        {"crowd_1",        "dream: minecraft:light_blue_wool"},
        {"crowd_2",        "dream: minecraft:yellow_wool"},
        {"crowd_3",        "dream: minecraft:lime_wool"},
        {"crowd_4",        "dream: minecraft:white_wool"},
        {"crowd_5",        "dream: minecraft:purple_wool"},
        {"crowd_6",        "dream: minecraft:orange_wool"},
        {"crowd_7",        "dream: minecraft:cyan_wool"},
        {"crowd_8",        "dream: minecraft:gray_wool"},
        {"tower",          "dream: minecraft:smooth_sandstone"},
        {"window",         "dream: minecraft:black_concrete"},
        {"roof",           "dream: minecraft:red_terracotta"},
        {"leaves",         "minecraft:oak_leaves (persistent)"},
        {"log",            "minecraft:oak_log"},
        {"cherry_leaves",  "minecraft:cherry_leaves (persistent)"},
        {"cherry_log",     "minecraft:cherry_log"},
        {"curtain",        "dream: minecraft:red_wool (DREAM_CURTAIN)"},
        {"curtain2",       "dream: minecraft:red_wool (a fold)"},
        {"beacon",         "dream: minecraft:beacon (its beam only), under its stained glass"},
        {"flower",         "minecraft:pink_tulip"},
        {"flower2",        "minecraft:dandelion"},
        {"sea",            "minecraft:water (outside the wall)"},
        {"rim",            "dream: minecraft:quartz_bricks"},
    };

    // The arena ellipse, in arena-scales, around the origin.
    public static final int A = 34;   // half-width along X
    public static final int B = 46;   // half-depth along Z
    /**
     * Centre of the round stage along Z, in arena units; along X it sits at 0.
     */
    public static final int STAGE_Z = 34;
    /**
     * Stage radius in arena units; the wall, moat, curtains, beacons and ramp are all measured
     * from it.
     */
    public static final int STAGE_R = 10;
    /**
     * Deck height in arena units; at scale k the deck's top layer is y = 4k - 1.
     */
    public static final int STAGE_H = 4;
    /**
     * Only used to set the upper build limit, (ROOF + 40) * scale.
     */
    public static final int ROOF = 30;
    /**
     * Radius of the disc of terrain and sea that build fills, and the basis of Decor's horizontal
     * bounds.
     */
    public static final int SEA_R = 92;
    public static final int STANDS_IN = 22;
    /**
     * Depth of the cliff fill under hills and islands, and the y level (-4) of the single sea
     * layer.
     */
    public static final int DEEP = 4;

    /**
     * Seven band names ordered red to violet; arcs index it by progress along the curve, ribbons
     * by band offset -3..3.
     */
    private static final String[] RAINBOW = {
        "rb_red", "rb_orange", "rb_yellow", "rb_green", "rb_cyan", "rb_blue", "rb_violet",
    };

    /**
     * Five colour values; each beams entry stores an index into this array, not the colour itself.
     */
    public static final int[] BEAM_COLOURS = {0xFF8CC8, 0xFFEC8C, 0x8CE6FF, 0xC896FF, 0xFFFFFF};

    /**
     * Holds everything build produces for one scale: the block map plus fan and beam points, all
     * in block coordinates already multiplied by k.
     */
    public static final class Decor {
        /**
         * The scale the decor was built at.
         */
        public final int k;
        /** sparse {@link #pack packed position} → {@link #NAMES block name}. */
        public final Map<Long, String> blocks = new HashMap<>();
        /**
         * Filled only from front-row crowd clusters in the stands pass; y is the top of the seat,
         * where the person block starts.
         */
        public final List<int[]> fans = new ArrayList<>();   // x, y, z — audience fans
        /**
         * Each entry is placed one block above its beacon, with a fourth value indexing
         * BEAM_COLOURS.
         */
        public final List<int[]> beams = new ArrayList<>();  // x, y, z, colour index

        /**
         * The largest |x| or |z| that put accepts.
         */
        private final int reach;
        /**
         * Positive depth: put rejects any y below -minY.
         */
        private final int minY;
        /**
         * Exclusive upper y limit for put.
         */
        private final int top;

        Decor(int scale) {
            this.k = scale;
            // Bounds for put: the sea radius plus a margin, a little below ground, and a ceiling.
            this.reach = (int) Math.ceil(SEA_R * scale) + 2;
            // At scale 1 this allows y down to -10, well below the deepest fill at -DEEP.
            this.minY = 8 * scale + 2;
            // At scale 1 the ceiling is 70, so y 69 is the highest position put keeps.
            this.top = (ROOF + 40) * scale;
        }

        /**
         * Out-of-bounds writes are dropped silently rather than throwing, so shapes may spill past
         * the bounds. An in-bounds write replaces any earlier name at that position.
         */
        void put(int x, int y, int z, String blockName) {
            if (Math.abs(x) > reach || Math.abs(z) > reach || y < -minY || y >= top) return;
            blocks.put(pack(x, y, z), blockName);
        }

        /** The block name for one position, {@code air} outside everything built. */
        String get(int x, int y, int z) {
            // Lamp posts and flowers use this to test what earlier passes left at a position.
            return blocks.getOrDefault(pack(x, y, z), "air");
        }
    }

    private UtaWorldDecor() {}

    /** One long packs an absolute position: 21 bits per axis covers ±1M blocks. */
    public static long pack(int x, int y, int z) {
        // Each axis keeps its low 21 bits: x in bits 42-62, y in 21-41, z in 0-20. Negatives are
        // stored as two's complement; pack(-1, 0, 0) puts 0x1FFFFF in the x field. Values outside
        // -1048576..1048575 wrap and can collide with other positions.
        return (long) (x & 0x1FFFFF) << 42 | (long) (y & 0x1FFFFF) << 21 | (z & 0x1FFFFF);
    }

    public static int unpackX(long packed) {
        // Shifting left by one brings bit 62 to the sign bit, and the arithmetic shift right by 43
        // sign-extends the 21-bit x field, so a field of 0x1FFFFF reads back as -1.
        return (int) (packed << 1 >> 43);
    }

    public static int unpackY(long packed) {
        // Moves bit 41 to the sign bit, then sign-extends the y field the same way.
        return (int) (packed << 22 >> 43);
    }

    public static int unpackZ(long packed) {
        // The z field sits at the bottom, so a 43-bit shift up and back down sign-extends it.
        return (int) (packed << 43 >> 43);
    }

    /** Rounds to the nearest integer, half to even. */
    private static int round(double v) {
        // rint rounds a tie to the even neighbour: round(2.5) is 2 and round(41.5) is 42, which
        // decides some positions at odd scales.
        return (int) Math.rint(v);
    }

    /** Floor-based modulo: a result in [0, b) when b > 0. */
    private static double fmod(double a, double b) {
        // Unlike %, this keeps negative angles positive: fmod(-30, 18) = -30 - 18 * floor(-1.67) =
        // 6.
        return a - b * Math.floor(a / b);
    }

    /** Deterministic position noise in 0..2^32. */
    private static long hash(long a, long b, long c) {
        // The three inputs are mixed by multiplying with different constants and XOR-ing, so the
        // same position always gives the same value.
        long h = a * 73428767L ^ b * 91227153L ^ c * 19349663L;
        // The mask keeps 32 bits and makes the result non-negative, so callers can use % n as a
        // roll in 0..n-1. All-zero inputs give 0.
        return (h ^ h >> 13) & 0xffffffffL;
    }

    private static double sq(double x) {
        return x * x;
    }

    /**
     * Passes run in a fixed order, and later puts overwrite earlier ones. For example, the pool
     * replaces floor grass and dirt, and the stage columns replace the inner part of the moat
     * water.
     */
    public static Decor build(int scale) {
        Decor decor = new Decor(scale);
        double arenaA = A * scale;
        double arenaB = B * scale;

        // The loop covers a square, and the hypot test below trims it to a disc of radius SEA_R *
        // scale.
        int reach = round(SEA_R * (double) scale);
        for (int x = -reach; x <= reach; x++) {
        for (int z = -reach; z <= reach; z++) {
            // Normalised ellipse radius: values up to 1 are the arena floor. At scale 1, (0, 40)
            // gives (40/46)^2 = 0.76, so it is floor.
            double nr = sq(x / arenaA) + sq(z / arenaB);
            if (Math.hypot(x, z) > SEA_R * (double) scale) continue;
            // A wider oval of hills around the arena floor.
            boolean hill = sq(x / (arenaA + 10.0 * scale))
                    + sq((z - 6.0 * scale) / (arenaB + 12.0 * scale)) <= 1.0 && z > -arenaB - 2.0 * scale;
            // Floor columns get three layers. Hills get a grass top with about one column in seven
            // bare cliff, over cliff fill down to -DEEP. Everything else on the disc gets only one
            // sea block at y = -4.
            if (nr <= 1.0) {
                decor.put(x, -1, z, "grass");
                decor.put(x, -2, z, "dirt");
                decor.put(x, -3, z, "stone");
            } else if (hill) {
                decor.put(x, -1, z, hash(x, z, 0) % 7 != 0 ? "grass" : "cliff");
                for (int y = -DEEP; y < -1; y++) decor.put(x, y, z, "cliff");
            } else {
                decor.put(x, -DEEP, z, "sea");
            }
        }}

        // A tiled plaza in quartz with pink accent lines.
        for (int x = -round(16.0 * scale); x <= round(16.0 * scale); x++) {
        for (int z = round(6.0 * scale); z < round(24.0 * scale) + 2; z++) {
            double insideFarWall = sq(x / arenaA) + sq(z / arenaB);
            double insideNearWall = sq(x / (16.0 * scale)) + sq((z - 34.0 * scale) / (30.0 * scale));
            if (insideFarWall > 1.0 || insideNearWall > 1.0) continue;
            boolean accent = false;
            // Five accent stripes at x = -12k, -6k, 0, 6k and 12k. The half-width max(1, k/2)
            // makes each stripe one column wide at scales 1 to 3.
            for (int i = 0; i < 5; i++) {
                accent |= Math.abs(x - round((-12 + 6 * i) * (double) scale))
                        < Math.max(1, scale / 2);
            }
            // Stripes stop 3k short of the plaza's far edge; & binds looser than <, so this reads
            // accent & (z < ...).
            decor.put(x, -1, z,
                    accent & z < round(24.0 * scale) - round(3.0 * scale) ? "plaza_line" : "plaza");
        }}

        // An oval pool, two blocks deep.
        for (int x = -round(10.0 * scale); x <= round(10.0 * scale); x++) {
        // The ellipse is centred at z = -4k with half-axes 10k in X and 12k in Z, which this z
        // range from -16k to 8k covers exactly.
        for (int z = -round(16.0 * scale); z <= round(8.0 * scale); z++) {
            if (sq(x / (10.0 * scale)) + sq((z + 4.0 * scale) / (12.0 * scale)) <= 1.0) {
                decor.put(x, -1, z, "water");
                decor.put(x, -2, z, "water");
            }
        }}

        // Small grassy mounds.
        for (double[] mound : new double[][] {
                {-5, -9, 2.6, 2.0}, {6, -2, 2.0, 1.0}, {-2, 3, 1.6, 0.0}, {4, -12, 1.8, 1.0}}) {
            double mx = mound[0];
            double mz = mound[1];
            double r = mound[2];
            double h = mound[3];
            for (int x = round((mx - r) * scale) - 1; x < round((mx + r) * scale) + 2; x++) {
            for (int z = round((mz - r) * scale) - 1; z < round((mz + r) * scale) + 2; z++) {
                double d = Math.hypot(x - mx * (double) scale, z - mz * (double) scale)
                        / (r * scale);
                if (d > 1.0) continue;
                // The outer quarter of the radius (d > 0.75) sits one block lower, which rounds
                // the edge. With h = 2 at scale 1, the top grass is y = 2 in the middle and y = 1
                // at the rim.
                int shell = round(h * (double) scale) - (d > 0.75 ? 1 : 0);
                for (int y = -2; y < shell; y++) decor.put(x, y, z, "cliff");
                decor.put(x, shell, z, "grass");
            }}
        }

        // The audience, on stepped terraces on both sides.
        int riserRun = Math.max(1, round(1.0 * scale));
        int depthPerRow = Math.max(1, round(2.0 * scale));
        for (int side = -1; side <= 1; side += 2) {
            // Stands run from depth 22k to 34k on each side of X. At scale 1, depths 22-23 are row
            // 0 (seat only at y = -1), and depths 24-25 are row 1 (seats at y = -1 and 0).
            for (int depth = round(22.0 * scale); depth <= round(34.0 * scale); depth++) {
                int rel = depth - round(22.0 * scale);
                int row = Math.floorDiv(rel, depthPerRow);
                for (int z = -round(32.0 * scale); z <= round(22.0 * scale); z++) {
                    int x = side * depth;
                    if (sq(x / arenaA) + sq(z / arenaB) > 1.0) continue;
                    // One aisle k blocks wide every 9k along Z. Seats are still laid in aisles;
                    // only the crowd is left out.
                    boolean aisle = Math.floorMod(z + round(32.0 * scale),
                            round(9.0 * scale)) < riserRun;
                    for (int y = -1; y < row * riserRun; y++) decor.put(x, y, z, "seat");
                    int nowY = row * riserRun;
                    // Crowd cluster — a loose grid of people-blocks in mixed colours.
                    int cx = Math.floorDiv(rel, Math.max(1, scale));
                    int cz = Math.floorDiv(z + round(32.0 * scale), Math.max(1, scale));
                    boolean cluster = Math.floorMod(rel, Math.max(1, scale)) == 0
                            && Math.floorMod(z + round(32.0 * scale), Math.max(1, scale)) == 0;
                    if (!aisle & cluster & hash(cx, cz, 0) % 3 != 0) {
                        // The hash % 9 is 0..8, matching crowd_0 to crowd_8 in NAMES.
                        String garb = "crowd_" + hash(cx, cz, 2) % 9;
                        // A person is round(0.9k) tall: 1 at scale 1, 2 at scale 2.
                        for (int y = nowY; y < nowY + Math.max(1,
                                round(0.9 * (double) scale)); y++) {
                            // Wider people extend toward x = 0, since the offset is -side * d2.
                            for (int d2 = 0; d2 < Math.max(1, scale / 2); d2++)
                                decor.put(x + side * -d2, y, z, garb);
                        }
                        // Fans in the front row, every fifth cluster.
                        if (row == 0 && Math.abs(z - round(-5.0 * scale)) <= round(24.0 * scale)
                                && Math.floorMod(cz, 5) == 0) {
                            decor.fans.add(new int[] {x, nowY, z});
                        }
                    }
                }
            }
        }

        // The arena rim: a quartz wall just outside the floor oval.
        for (int x = -reach; x <= reach; x++) {
        for (int z = -reach; z <= reach; z++) {
            double nr = sq(x / arenaA) + sq(z / arenaB);
            // A thin band just outside the floor oval: at scale 1 along X it spans from 34 to
            // about 36.2 blocks. The band is left open at the near end, where z <= -0.82 * B * k.
            if (nr <= 1.0 || nr > sq(1.0647058823529412)
                    || z <= -arenaB * 0.82) continue;
            for (int y = -1; y < round(7.0 * (double) scale); y++) decor.put(x, y, z, "rim");
        }}

        // The round stage: a moat of water, a wall with glowing arches, and rings on the deck.
        int stageZ = round(STAGE_Z * (double) scale);
        double stageR = STAGE_R * (double) scale;
        int floorY = round(STAGE_H * (double) scale);
        for (int x = -round(13.0 * scale); x <= round(13.0 * scale); x++) {
        for (int z = stageZ - round(13.0 * scale); z <= stageZ + round(13.0 * scale); z++) {
            double r = Math.hypot(x, z - stageZ);
            // Water covers the disc out to stageR + 2.5k. The stage columns below overwrite its
            // inner part from y = -1, leaving a moat ring 2.5k wide.
            if (r <= stageR + 2.5 * (double) scale) decor.put(x, -1, z, "water");
            if (r > stageR) continue;
            // Angle 0 points from the stage centre toward smaller z, the front facing the arena,
            // and ±180 points to the back.
            double ang = Math.toDegrees(Math.atan2(x, -(z - stageZ)));   // -180..180
            // The wall is the outer shell: at scale 1, radii above 8.8.
            boolean inWall = r > stageR - 1.2 * Math.max(1.0, scale * 0.7);
            for (int y = -1; y < floorY; y++) {
                if (inWall) {
                    // Splits the wall into 20 bays of 18 degrees, with gap running 0..1 across
                    // each bay.
                    double gap = fmod(ang, 18.0) / 18.0;
                    boolean glow = y < floorY - riserRun && y >= 0;
                    // At scale 1 the glow rows are y 0..2. Rows 0-1 glow across the middle half of
                    // each bay (gap 0.25-0.75), and row 2 only within 0.12 of the centre, giving a
                    // pointed arch top.
                    if (glow & 0.25 < gap & gap < 0.75 & (y < floorY - round(1.6 * scale)
                            | Math.abs(gap - 0.5) < 0.12)) {
                        decor.put(x, y, z, "arch_glow");
                    } else {
                        decor.put(x, y, z, "arch");
                    }
                } else {
                    decor.put(x, y, z, "stage");
                }
            }
            // Two glowing rings at 0.55 and 0.85 of the radius. This write replaces the top layer
            // of every column, wall included.
            boolean ring = Math.abs(r - stageR * 0.55) < 0.5 * Math.max(1.0, scale * 0.6)
                    || Math.abs(r - stageR * 0.85) < 0.5 * Math.max(1.0, scale * 0.6);
            decor.put(x, floorY - 1, z,
                    ring ? "stage_ring" : "stage");
            // Merlons one block above the deck, six degrees on and six off, only on the front 240
            // degrees where |angle| < 120.
            if (inWall & fmod(ang, 12.0) < 6.0 & Math.abs(ang) < 120.0) {
                decor.put(x, floorY, z, "arch");
            }
        }}

        // Curtains hanging along the back of the stage wall.
        for (int x = -round(11.0 * scale); x <= round(11.0 * scale); x++) {
        // Only the back half (z >= stageZ) is scanned, and the angle test keeps |angle| >= 112, a
        // band just inside the wall.
        for (int z = stageZ; z <= stageZ + round(11.0 * scale); z++) {
            double r = Math.hypot(x, z - stageZ);
            double ang = Math.abs(Math.toDegrees(Math.atan2(x, -(z - stageZ))));
            if (r < stageR - 1.6 * Math.max(1.0, scale * 0.6) || r > stageR - 0.4 || ang < 112.0)
                continue;
            // ribT swings between 0 and 1 fourteen times per radian of angle. At scale 1 the
            // curtain height alternates between 6 and 5 blocks above the deck.
            double ribT = 0.5 + 0.5 * Math.cos(Math.toRadians(ang) * 14.0);
            int hang = round(6.0 * scale) - round(ribT * riserRun);
            for (int y = floorY; y < floorY + hang; y++) {
                // Every third band of about 1.4 degrees uses the fold block.
                decor.put(x, y, z, Math.floorMod((int) (ang * 0.7), 3) != 0
                        ? "curtain" : "curtain2");
            }
        }}

        // Five beacons on the stage deck, each with a beam colour.
        int[] beaconAngles = {-150, -128, 128, 150, 180};
        for (int i = 0; i < beaconAngles.length; i++) {
            double a = Math.toRadians(beaconAngles[i]);
            int bx = round(Math.sin(a) * (stageR - 2.5 * (double) scale));
            int bz = stageZ - round(Math.cos(a) * (stageR - 2.5 * (double) scale));
            decor.put(bx, floorY, bz, "beacon");
            // Index i % 5 gives the five beacons the five colours in order.
            decor.beams.add(new int[] {bx, floorY + 1, bz, i % BEAM_COLOURS.length});
        }

        // The ramp up to the front of the stage.
        for (int x = -round(4.0 * scale); x <= round(4.0 * scale); x++) {
        // At scale 1, z runs 19..25: five blocks in front of the stage edge and two into it.
        for (int z = stageZ - (int) stageR - round(5.0 * scale);
             z < stageZ - (int) stageR + round(2.0 * scale); z++) {
            // Integer division turns the distance into a height: at scale 1, z = 19 gives 0 (only
            // y = -1) and z = 24 gives 4, capped at the deck top y = 3.
            int rel = (z - (stageZ - (int) stageR - round(5.0 * scale))) * floorY
                    / Math.max(1, round(5.0 * scale));
            for (int y = -1; y <= Math.min(rel - 1, floorY - 1); y++) decor.put(x, y, z, "stage");
        }}

        // Crystal spires fanned out around the stage, tapering and leaning as they rise.
        for (Object[] a : new Object[][] {
                {-75, 11.0, 1.6, 8, "cr_green2"}, {-58, 10.0, 2.0, 12, "cr_green"},
                {-42, 11.0, 2.2, 15, "cr_red"},    {-26, 9.0, 2.4, 18, "cr_green"},
                {-10, 10.0, 2.6, 21, "cr_green"},   {6, 9.0, 2.6, 19, "cr_violet"},
                {20, 10.0, 2.4, 17, "cr_green"},    {36, 11.0, 2.2, 14, "cr_green2"},
                {52, 10.0, 2.0, 12, "cr_red"},      {68, 11.0, 1.6, 9, "cr_green"},
                {-34, 9.5, 1.2, 9, "cr_cyan"},      {30, 9.5, 1.2, 9, "cr_cyan"},
                {0, 9.5, 1.4, 11, "cr_green2"},
        }) {
            int angle = (int) a[0];        // fan angle around the stage centre
            double stageDist = (double) a[1];
            double r = (double) a[2];
            int mastH = (int) a[3];
            String emitter = (String) a[4];
            double ar = Math.toRadians(angle);
            double baseX = Math.sin(ar) * stageDist;
            // Here cos is added, so angle 0 lies behind the stage centre (larger z), the opposite
            // of the stage-wall angle convention.
            double baseZ = STAGE_Z + Math.cos(ar) * stageDist;
            // Outer spires lean more. At -75 degrees the slope is 0.25 + 75/260 = 0.54 blocks of
            // drift per block of height, with the Z drift damped to 60%.
            double slope = 0.25 + Math.abs(angle) / 260.0;   // outer spire lean
            double lx = Math.sin(ar) * slope;
            double lz = Math.cos(ar) * slope * 0.6;
            int h = round(mastH * (double) scale);
            for (int y = 0; y < h; y++) {
                double f = 1.0 - y / (double) Math.max(1, h);
                // The radius tapers with f^0.8 as f falls from 1 toward 1/h. The +0.35 keeps at
                // least the centre column filled at the tip.
                double rr = r * scale * Math.pow(f, 0.8) + 0.35;
                double cx = baseX * scale + lx * y;
                double cz = baseZ * scale + lz * y;
                // The -1 and +2 margins make up for truncation toward zero in the int casts.
                for (int x = (int) (cx - rr) - 1; x < (int) (cx + rr) + 2; x++) {
                for (int z = (int) (cz - rr) - 1; z < (int) (cz + rr) + 2; z++) {
                    // A hexagonal cross-section.
                    double hdx = x - cx;
                    double hdz = z - cz;
                    // A hexagonal distance: the larger of |dx| and the projection onto a face
                    // normal 60 degrees off the X axis. Cells within 0.9 of the surface get a cyan
                    // sparkle about one time in nine.
                    double facet = Math.max(Math.abs(hdx),
                            Math.abs(hdx) * 0.5 + Math.abs(hdz) * 0.866);
                    if (facet > rr) continue;
                    // Spires start at floorY - 1, level with the deck's top layer.
                    decor.put(x, floorY - 1 + y,
                            z, facet > rr - 0.9 && hash(x, z, y) % 9 == 0 ? "cr_cyan" : emitter);
                }}
            }
        }

        // Tall rock formations in coloured layers.
        double[][] formations = {
            {-15, 47, 4.5, 24}, {0, 52, 5.5, 29}, {16, 46, 4, 21},
            {-28, 40, 3, 14}, {28, 41, 3, 13},
        };
        int layerH = Math.max(1, round(3.0 * scale));
        for (double[] rock : formations) {
            double px = rock[0];
            double pz = rock[1];
            double rr = rock[2];
            int rh = round(rock[3] * (double) scale);
            String[] layers = {"rock_a", "rock_b", "rock_c", "rock_d"};
            for (int x = round((px - rr) * scale) - 1; x < round((px + rr) * scale) + 2; x++) {
            for (int z = round((pz - rr) * scale) - 1; z < round((pz + rr) * scale) + 2; z++) {
                double d = Math.hypot(x - px * (double) scale, z - pz * (double) scale);
                for (int y = -DEEP; y < rh; y++) {
                    // The radius shrinks by up to 18% toward the top. About a third of
                    // column-layer pairs bulge 0.6 blocks out, which roughens each layer's edge.
                    double shell = rr * scale * (1.0 - 0.18 * (y / (double) Math.max(1, rh)));
                    shell += hash(x, z, Math.floorDiv(y, layerH)) % 3 == 0 ? 0.6 : 0.0;
                    if (d <= shell)
                        decor.put(x, y, z, layers[Math.floorMod(
                                Math.floorDiv(y, layerH) + (int) px, 4)]);
                }}
            }
        }

        // A pair of lit frame towers, each crowned with a beacon.
        for (int side = -1; side <= 1; side += 2) {
            // Towers stand at x = ±17k, z = 28k. Each is a hollow square of half-size k, reaching
            // y = 15k - 1.
            int tx = side * round(17.0 * scale);
            int tz = round(28.0 * scale);
            int sh = round(1.0 * scale);
            int top = round(15.0 * scale);
            for (int y = -1; y < top; y++)
                for (int x = tx - sh; x <= tx + sh; x++)
                    for (int z = tz - sh; z <= tz + sh; z++) {
                        boolean corner = Math.abs(x - tx) == sh & Math.abs(z - tz) == sh;
                        // Rungs ring the perimeter every max(2, round(3k)) levels, and corners are
                        // posts at every level.
                        boolean rung = Math.floorMod(y,
                                Math.max(2, round(3.0 * scale))) == 0
                                & (Math.abs(x - tx) == sh | Math.abs(z - tz) == sh);
                        if (!corner & !rung) continue;
                        // At scale 1 the light levels are y = 2, 6, 10 and 14. None of these is a
                        // rung level, so only the corner posts light up there.
                        decor.put(x, y, z, Math.floorMod(y,
                                Math.max(3, round(4.0 * scale))) == 2 ? "light" : "frame");
                    }
            for (int x = tx - round(2.0 * scale); x <= tx + round(2.0 * scale); x++)
                for (int z = tz - round(2.0 * scale); z <= tz + round(2.0 * scale); z++)
                    decor.put(x, top, z, "light");
            decor.put(tx, top + 1, tz, "beacon");
            // Colour index floorMod(side + 3, 5) gives 2 for the -X tower and 4 for the +X tower.
            decor.beams.add(
                    new int[] {tx, top + 2, tz, Math.floorMod(side + 3, BEAM_COLOURS.length)});
        }

        // Lamp posts in a ring, left out where they would stand on water, plaza or stage.
        for (int i = 0; i < 14; i++) {
            // Posts sit on an ellipse with half-axes 18k and 26k, shifted 2k toward +Z and
            // starting at 13 degrees. For i = 0 at scale 1, lx = 4 and lz = 25 + 2 = 27, beyond
            // 18, so that post is skipped.
            double arc = Math.toRadians(i * 360 / 14.0 + 13.0);
            int lx = round(Math.sin(arc) * 18.0 * (double) scale);
            int lz = round(Math.cos(arc) * 26.0 * (double) scale) + round(2.0 * scale);
            // This reads what the plaza, pool and stage passes left, so this pass has to run after
            // them.
            String ground = decor.get(lx, -1, lz);
            // Also left out at |x| >= 22k - 1, where the stands begin, and beyond z = 18k.
            if (Math.abs(lx) >= round(22.0 * scale) - 1 || ground.equals("water")
                    || ground.equals("plaza") || ground.equals("plaza_line")
                    || ground.equals("stage") || lz > round(18.0 * scale)) continue;
            for (int y = 0; y < round(4.0 * scale); y++) decor.put(lx, y, lz, "frame");
            for (int y = round(4.0 * scale); y < round(4.0 * scale) + riserRun; y++)
                decor.put(lx, y, lz, "light");
        }

        // Rainbow arcs on both sides: quarter curves rising toward the centre line.
        int[] runwayZ = {-28, -19, -10, -1, 8, 17};
        for (int side = -1; side <= 1; side += 2) {
            for (int z2 : runwayZ) {
                int steps = 60 * scale;
                for (int i = 0; i <= steps; i++) {
                    // t sweeps a quarter circle. At t = 0 the arc is at x = ±36k, y = -k; at t =
                    // pi/2 it is at x = ±15k, y = 26k. Samples are spaced 60k per quarter.
                    double t = (double) i / steps * (Math.PI / 2);
                    double px = side * (15.0 + 21.0 * Math.cos(t)) * (double) scale;
                    double py = (27.0 * Math.sin(t) - 1.0) * (double) scale;
                    // Progress along the arc, split into seven equal parts; min(6, ...) catches
                    // the last sample, where the product reaches 7.
                    String colour = RAINBOW[Math.min(6, (int) ((double) i / steps * 7))];
                    // Two layers, one above the other.
                    for (int dx = 0; dx <= riserRun; dx++)
                        for (int dz = 0; dz <= riserRun; dz++) {
                            // Thickness is k + 1 blocks in both X (stepping inward toward x = 0)
                            // and Z, starting at z2 * k.
                            decor.put(round(px) + dx * side * -1,
                                    round(py), round(z2 * (double) scale) + dz, colour);
                            decor.put(round(px) + dx * side * -1,
                                    round(py) + Math.max(1, scale / 2),
                                    round(z2 * (double) scale) + dz, colour);
                        }
                }
            }
        }

        // Rainbow ribbons arching high overhead, one per heading.
        int[] veerings = {-80, -45, -12, 12, 45, 80};
        for (int veer : veerings) {
            double va = Math.toRadians(veer);
            double vx = Math.sin(va);
            double vz = Math.cos(va);
            // (nx, nz) is the horizontal perpendicular to the heading, along which the seven
            // colour bands sit side by side.
            double nx = vz;
            double nz = -vx;
            int steps = 140 * scale;
            for (int i = 0; i <= steps; i++) {
                // u runs 25 to 155 degrees. Height peaks at 38 in the middle and is 34.5 at both
                // ends.
                double u = Math.toRadians(25.0 + 130.0 * i / steps);
                double dMove = 26.0 + 22.0 * Math.cos(u) * -1.0;
                double py = 32.0 + 6.0 * Math.sin(u);
                // The distance from (0, 6) grows from about 43.6 to 67.6 along the ribbon, so each
                // ribbon runs outward along its heading.
                double dFwd = 40.0 + dMove * 0.6;
                double px = vx * dFwd;
                double pz = vz * dFwd + 6.0;
                for (int band = -3; band <= 3; band++) {
                    for (int hOff = 0; hOff < riserRun; hOff++) {
                        // Widening by hOff only goes toward +X, and the band offsets are scaled
                        // with everything else.
                        decor.put(round((px + nx * band * 1.0) * scale) + hOff,
                                round(py * scale),
                                round((pz + nz * band * 1.0) * scale), RAINBOW[band + 3]);
                    }
                }
            }
        }

        // Distant towers with windows and conical red roofs, each on a small grassy island.
        int[][] towers = {
            {-30, -66, 4, 20}, {-12, -76, 3, 15}, {18, -70, 5, 26},
            {40, -50, 3, 13}, {-48, -40, 3, 16}, {52, 10, 3, 18}, {-54, 18, 4, 22},
        };
        int floorH = Math.max(1, round(2.0 * scale));
        for (int[] towerSpec : towers) {
            int fx = towerSpec[0];
            int fz = towerSpec[1];
            int fr = towerSpec[2];
            int fh = round(towerSpec[3] * (double) scale);
            for (int x = round((fx - fr - 3) * scale); x <= round((fx + fr + 3) * scale); x++) {
            for (int z = round((fz - fr - 3) * scale); z <= round((fz + fr + 3) * scale); z++) {
                double d = Math.hypot(x - fx * (double) scale, z - fz * (double) scale);
                // The island extends 2.5 units past the tower: cliff down to -DEEP, then grass
                // overwrites y = -1.
                if (d <= (fr + 2.5) * scale) {
                    for (int y = -DEEP; y < 0; y++) decor.put(x, y, z, "cliff");
                    decor.put(x, -1, z, "grass");
                }
                if (d > fr * scale) continue;
                for (int y = 0; y < fh; y++) {
                    double around = Math.atan2(x - fx * (double) scale, z - fz * (double) scale);
                    // Windows sit in a 1.2-block outer skin, on every third storey of 2k blocks.
                    boolean window = d > fr * scale - 1.2
                            && Math.floorMod(Math.floorDiv(y, floorH), 3) == 1
                            && Math.floorMod((int) ((around + 3.2) * fr * 1.2), 3) == 0;
                    decor.put(x, y, z, window ? "window" : "tower");
                }
                // A cone: at the centre of a radius-4 tower at scale 1, the roof rises 3 blocks
                // above fh. The inclusive loop always lays at least the layer at fh.
                int roofTop = fh + (int) ((fr * scale - d) * 0.9);
                for (int y = fh; y <= roofTop; y++) decor.put(x, y, z, "roof");
            }}
        }

        // A ring of oak and cherry trees, left out at both ends of the long axis.
        for (int i = 0; i < 26; i++) {
            // Trees sit on an ellipse of 40 by 52 centred at z = 4, starting at 7 degrees. For i =
            // 0, z = 4 + 52 * cos 7 = 55.6, above 40, so it is skipped.
            double sa = Math.toRadians(i * 360 / 26.0 + 7.0);
            double sx = Math.sin(sa) * 40.0;
            double sz = 4.0 + Math.cos(sa) * 52.0;
            if (sz < -42.0 || sz > 40.0) continue;
            int px = round(sx * (double) scale);
            int pz = round(sz * (double) scale);
            // Trunks cycle through 3, 4 and 5 units tall. Even i gets cherry wood and leaves, odd
            // i oak.
            int tall = round((3 + i % 3) * (double) scale);
            boolean blossom = i % 2 == 0;
            for (int y = 0; y < tall; y++) decor.put(px, y, pz, blossom ? "cherry_log" : "log");
            // The crown of leaves.
            double cAir = 2.6 * (double) scale;
            int cr = round(3.0 * (double) scale);
            int up = round(1.0 * (double) scale);
            for (int x = px - cr; x <= px + cr; x++)
                for (int z = pz - cr; z <= pz + cr; z++)
                    for (int y = tall - up; y < tall + cr; y++) {
                        // An ellipsoid centred k above the trunk top, squashed vertically by the
                        // 1.6 weight, with radius 2.6k.
                        double d2 = sq(x - px) + sq(z - pz) + 1.6 * sq(y - tall - 1.0 * scale);
                        if (d2 <= cAir * cAir)
                            decor.put(x, y, z, blossom ? "cherry_leaves" : "leaves");
                    }
        }

        // Scattered flowers on open grass inside the arena.
        int islandX = (int) arenaA;
        int islandZ = (int) arenaB;
        for (int x = -islandX; x <= islandX; x++)
            for (int z = -islandZ; z <= islandZ; z++) {
                if (!"grass".equals(decor.get(x, -1, z))
                        || !"air".equals(decor.get(x, 0, z))
                        || sq(x / arenaA) + sq(z / arenaB) >= 0.9) continue;
                long h = hash(x, z, 5);
                // About one eligible cell in 23 gets a flower; odd hash values give flower, even
                // give flower2.
                if (h % 23 == 0) decor.put(x, 0, z, h % 2 != 0 ? "flower" : "flower2");
            }

        return decor;
    }

    /** Named spots: x, y, z in arena scale, then an angle in degrees. */
    public static final Map<String, double[]> SPOTS = Map.of(
            "singer",    new double[] {0.5,  4.0,  28.5, 0},
            "dj",        new double[] {-7.15, 4.0, 34.65, 26},
            "bass",      new double[] {-3.1, 4.0, 36.45, 11},
            "guitar",    new double[] {4.1,  4.0, 36.45, -11},
            "drums",     new double[] {8.45, 4.0, 34.65, -29},
            "accordion", new double[] {0.5,  4.0, 32.85, 0},
            "devil",     new double[] {-4.15, 4.0, 29.85, 14},
            "monkey",    new double[] {5.15,  4.0, 29.85, -14},
            "dreamers",  new double[] {0.5,  0.0,  14.5, 180},
            "totMusica", new double[] {0.5, -2.0,  -3.5, 180});

    /** Whether a position lies inside the arena's floor oval. */
    public static boolean inArena(int scale, double x, double z) {
        // Each half-axis is shrunk by 0.2 blocks, so this is stricter than build's floor test. At
        // scale 1, (34, 0) is floor in build, but here (34/33.8)^2 > 1 gives false.
        return sq(x / (A * (double) scale - 0.2))
                + sq(z / (B * (double) scale - 0.2)) <= 1.0;
    }
}
