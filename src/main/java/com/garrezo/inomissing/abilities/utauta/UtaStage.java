package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.entities.UtaDreamCloudEntity;
import com.garrezo.inomissing.init.MissingBlocks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Uta World's stage: where each room sits in the dimension, how a room is laid out from the plan
 * {@link UtaWorldDecor} gives, and how positions are kept inside it.
 */
public final class UtaStage {
    /** Uta World's dimension. */
    public static final ResourceKey<Level> WORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("inomissing", "uta_world"));

    /** The room's half-width at scale 1. */
    public static final int RADIUS = 46;
    /** The room's headroom above its floor at scale 1. */
    public static final int HEIGHT = 30;

    /** The height of the rooms' floor in the dimension */
    private static final int GROUND = 100;
    /** How far apart the rooms sit in the dimension. */
    private static final int PITCH = 1024;

    /**
     * Grid slots a room can be placed at, eight by eight.
     */
    public static final int SLOTS = 8 * 8;
    /** The largest scale a room is built at. */
    public static final int MOST_SCALE = 4;
    /** How far below the floor a position still counts as inside the room. */
    private static final int LAYERS = 3;

    /**
     * Holds only static state and helpers; it is never instantiated.
     */
    private UtaStage() {}

    /** Whether the level is Uta World. */
    public static boolean is(Level level) {
        // Compares keys by identity, which relies on the dimension key being the same interned
        // instance the level reports.
        return level.m_46472_() == WORLD;
    }

    /** Null if the dimension isn't available. */
    public static @Nullable ServerLevel level(MinecraftServer server) {
        return server.m_129880_(WORLD);
    }

    /** The centre of the room at a grid slot. */
    public static BlockPos centre(int gridX, int gridZ) {
        // Grid Z runs toward negative world Z, so slot (1, 2) centres at (1024, 100, -2048); rooms
        // 1024 apart never overlap even at scale 4, whose plan reaches 370 blocks out.
        return new BlockPos(gridX * PITCH, GROUND, -gridZ * PITCH);
    }

    /** One scale's decor, packed into sorted column keys and indexes into the shared looks. */
    private static final class Plan {
        /** Half-width of the plan's area. */
        final int extent;
        /** The lowest height the plan holds, relative to the floor. */
        final int low;
        /**
         * Width of the plan's square in columns, and how many heights each column spans from low
         * upward.
         */
        final int span, tall;
        /**
         * sorted ascending by the key
         */
        final int[] keys;
        /**
         * Index into LOOKS for each key, stored as a byte, so the shared set must stay under 128
         * looks or the index turns negative.
         */
        final byte[] looks;
        /** The fans, each with its crowd colour. */
        final List<int[]> fans = new ArrayList<>();
        /**
         * Each beam holds x, y, z and a colour index into BEAM_GLASS.
         */
        final List<int[]> beams;

        /**
         * @param scale the scale the plan is laid at
         */
        Plan(int scale) {

            // The decor's block map is edited below, removing crowd and arch blocks and adding
            // beam glass, before it is packed.
            var decor = UtaWorldDecor.build(scale);
            beams = decor.beams;
            for (var fan : decor.fans) {
                var look = decor.blocks.get(UtaWorldDecor.pack(fan[0], fan[1], fan[2]));
                // Crowd looks carry their colour number after the six-letter "crowd_" prefix; a
                // fan standing on anything else gets colour 4.
                var crowd = look != null && look.startsWith("crowd_") ? Integer.parseInt(look.substring(6)) : 4;
                // Clear the crowd blocks where the fan stands
                for (int x = fan[0] - scale; x <= fan[0] + scale; x++)
                    for (int y = fan[1]; y <= fan[1] + scale; y++) {
                        var place = UtaWorldDecor.pack(x, y, fan[2]);
                        if (decor.blocks.getOrDefault(place, "").startsWith("crowd_"))
                            decor.blocks.remove(place);
                    }
                fans.add(new int[] {fan[0], fan[1], fan[2], crowd});
            }
            // Clear the arch blocks across the archway's opening
            var archY = 4 * scale;
            // The archway's opening scales with the room; at scale 2 it clears x from -8 to 8 at
            // height 8, z from 46 to 52.
            var archZ = 24 * scale;
            for (int x = -4 * scale; x <= 4 * scale; x++)
                for (int z = archZ - scale; z <= archZ + 2 * scale; z++) {
                    var place = UtaWorldDecor.pack(x, archY, z);
                    if ("arch".equals(decor.blocks.get(place)))
                        decor.blocks.remove(place);
                }
            // The beams get their glass colour
            for (var fan : decor.beams)
                if (fan[3] < UtaStage.BEAM_GLASS.length)
                    decor.blocks.put(UtaWorldDecor.pack(fan[0], fan[1], fan[2]), UtaStage.BEAM_GLASS[fan[3]]);
            // At scale 1 the extent is 94, twice the room radius plus two, so the square also
            // covers the sea ring laid out at twice the radius.
            extent = 2 * (RADIUS * scale) + 2;
            span = 2 * extent + 1;
            // The plan starts one layer below the deepest counted floor layer, at -4.
            low = -LAYERS - 1;
            var floor = low;
            for (var place : decor.blocks.keySet())
                floor = Math.max(floor, UtaWorldDecor.unpackY(place));
            // Tall is sized from the highest decor block, so each column key range holds every
            // height from low to the top.
            tall = floor - low + 1;
            var all = new long[decor.blocks.size()];
            int i = 0;
            for (var place : decor.blocks.entrySet()) {
                var position = place.getKey();
                // The key is a column index times tall, plus the height above low, so keys for one
                // column are consecutive and sort together.
                var column = ((UtaWorldDecor.unpackX(position) + extent) * span + UtaWorldDecor.unpackZ(position) + extent) * tall;
                // The look index sits in the low 8 bits and the key above it, so sorting the longs
                // sorts by key first.
                all[i++] = ((long) (column + UtaWorldDecor.unpackY(position) - low) << 8) | UtaStage.lookOf(place.getValue());
            }
            // Sorting orders the blocks by column and height; the low byte keeps the look
            Arrays.sort(all);
            keys = new int[all.length];
            looks = new byte[all.length];
            for (i = 0; i < all.length; i++) {
                keys[i] = (int) (all[i] >> 8);
                looks[i] = (byte) all[i];
            }
        }
    }

    /**
     * The plans, one per scale, built when first needed.
     */
    private static final Plan[] PLANS = new Plan[MOST_SCALE + 1];
    /**
     * Every plan indexes into one shared list of looks, so one index means one block
     * wherever it turns up
     */
    private static final List<String> LOOKS = new ArrayList<>();

    /**
     * Plans are built lazily and are not synchronised, so this is meant for one thread, the server
     * thread.
     */
    private static Plan plan(int scale) {
        if (PLANS[scale] == null)
            PLANS[scale] = new Plan(scale);
        return PLANS[scale];
    }

    /**
     * The beams' glass looks, by colour index.
     */
    private static final String[] BEAM_GLASS = {"beam_pink", "beam_yellow", "beam_light_blue", "beam_purple"};

    /**
     * a look from the shared set, added if it is new
     * <p>
     * Invalidates the cached block states when a look is added
     */
    private static int lookOf(String look) {
        // Linear search; the set of looks is small, so the cost stays low.
        var found = LOOKS.indexOf(look);
        if (found < 0) {
            LOOKS.add(look);
            found = LOOKS.size() - 1;
            // A new look makes any cached state array too short, so it is rebuilt on next use.
            states = null;
        }
        return found;
    }

    /**
     * The blocks behind the shared looks, built once.
     */
    private static @Nullable BlockState[] states;

    /**
     * Built after the plan that needs it, so every look the plan uses has a state.
     */
    private static BlockState[] states() {
        if (states == null) {
            var all = new BlockState[LOOKS.size()];
            for (int i = 0; i < all.length; i++)
                all[i] = stateOf(LOOKS.get(i));
            states = all;
        }
        return states;
    }

    // A block from the mod's dream decor set
    private static BlockState dream(String name) {
        // Throws if the set has no entry by that name.
        return MissingBlocks.DREAM_DECOR.get(name).get().m_49966_();
    }

    /** The block for a look the plan names; throws if there is no block for it. */
    private static BlockState stateOf(String look) {
        if (look.startsWith("crowd_"))
            return dream(CROWD[Integer.parseInt(look.substring(6))].m_41065_() + "_wool");
        return switch (look) {
            case "grass" -> Blocks.f_50440_.m_49966_();
            case "dirt" -> Blocks.f_50493_.m_49966_();
            case "stone" -> Blocks.f_50069_.m_49966_();
            case "plaza" -> Blocks.f_50472_.m_49966_();
            case "plaza_line" -> Blocks.f_50532_.m_49966_();
            case "water", "sea" -> Blocks.f_49990_.m_49966_();
            // Persistent
            case "leaves" -> Blocks.f_50050_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
            case "log" -> Blocks.f_49999_.m_49966_();
            case "cherry_leaves" -> Blocks.f_271115_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
            case "cherry_log" -> Blocks.f_271170_.m_49966_();
            case "flower" -> Blocks.f_50119_.m_49966_();
            case "flower2" -> Blocks.f_50111_.m_49966_();
            case "beacon" -> MissingBlocks.DREAM_BEACON.get().m_49966_();
            case "stage" -> MissingBlocks.DREAM_STAGE.get().m_49966_();
            case "stage_ring", "light" -> MissingBlocks.DREAM_LIGHT.get().m_49966_();
            case "frame" -> MissingBlocks.DREAM_FRAME.get().m_49966_();
            case "curtain", "curtain2" -> MissingBlocks.DREAM_CURTAIN.get().m_49966_();
            case "cliff" -> dream("calcite");
            case "arch" -> dream("quartz_pillar");
            case "rim" -> dream("quartz_bricks");
            case "rock_a" -> dream("purpur_block");
            case "rock_b" -> dream("light_blue_terracotta");
            case "rock_c" -> dream("end_stone_bricks");
            case "rock_d" -> dream("lime_terracotta");
            case "seat" -> dream("white_concrete");
            case "tower" -> dream("smooth_sandstone");
            case "window" -> dream("black_concrete");
            case "roof" -> dream("red_terracotta");
            case "arch_glow", "cr_cyan", "rb_cyan", "beam_light_blue" -> dream("light_blue_glass");
            case "cr_green", "rb_green" -> dream("lime_glass");
            case "cr_green2" -> dream("green_glass");
            case "cr_red" -> dream("red_glass");
            case "cr_violet", "beam_purple" -> dream("purple_glass");
            case "rb_red", "beam_pink" -> dream("pink_glass");
            case "rb_orange" -> dream("orange_glass");
            case "rb_yellow", "beam_yellow" -> dream("yellow_glass");
            case "rb_blue" -> dream("blue_glass");
            case "rb_violet" -> dream("magenta_glass");
            default -> throw new IllegalStateException("Uta World: no block for the decor's " + look);
        };
    }

    /**
     * The crowd's colours - one dye each, indexed by the number the decor gives.
     */
    public static final DyeColor[] CROWD = {DyeColor.PINK, DyeColor.LIGHT_BLUE, DyeColor.YELLOW, DyeColor.LIME, DyeColor.WHITE, DyeColor.PURPLE, DyeColor.ORANGE, DyeColor.CYAN, DyeColor.GRAY};


    /** The world's beams */
    public static List<int[]> beams(int scale) {
        return plan(scale).beams;
    }

    /** The world's fans */
    public static List<int[]> fans(int scale) {
        return plan(scale).fans;
    }


    /** Sets a block only where it differs. */
    private static void set(ServerLevel level, BlockPos pos, BlockState state) {
        // Flag 18 sends the change to clients without neighbour updates, so placed water, leaves
        // or decor blocks don't react while the room is built.
        if (level.m_8055_(pos) != state)
            level.m_7731_(pos, state, 18);
    }

    private static double square(double value) {
        return value * value;
    }


    /**
     * The scale the biggest of a crowd needs the room at
     */
    public static int scaleFor(Iterable<? extends LivingEntity> crew) {
        var biggest = 1F;
        for (var dreamer : crew)
            biggest = Math.max(biggest, AkumaSize.size(dreamer));
        // The ceiling of a size just over a whole number, less a small tolerance, so size 2.0
        // gives scale 2 and 2.01 gives 3; the result is clamped to 1 to 4.
        return Mth.m_14045_(Mth.m_14167_(biggest - 0.001F), 1, MOST_SCALE);
    }

    /** Builds the whole room at once, overwriting everything already in its place. */
    public static void build(ServerLevel level, BlockPos centre, int scale) {
        // An unbounded deadline builds every chunk in one call.
        new Builder(centre, scale).step(level, Long.MAX_VALUE);
    }

    /**
     * Keeps the chunk being laid out loaded
     */
    private static final TicketType<ChunkPos> LAYING = TicketType.m_9465_("inomissing_uta_stage", Comparator.comparingLong(ChunkPos::m_45588_), 100);

    /** Lays a room out a little at a time, chunk by chunk. */
    public static final class Builder {
        private final BlockPos centre;
        private final int scale;

        /**
         * Fetched on the first step, so a builder costs nothing until it runs.
         */
        private @Nullable Plan plan;
        /**
         * Where the layer is: which chunk of the room, and within it which column comes next.
         */
        private int chunk, column;
        /** The chunk held loaded while it is written. */
        private @Nullable ChunkPos held;
        /**
         * Set once a ticket has been taken in the current chunk, so each chunk is held at most
         * once.
         */
        private boolean heldThisStep;

        public Builder(BlockPos centre, int scale) {
            this.centre = centre;
            this.scale = scale;
        }

        /** The room's centre. */
        public BlockPos centre() {
            return centre;
        }

        /** Builds until the time's up; {@code true} once the whole room is built. */
        public boolean step(ServerLevel level, long lengthNanos) {
            // Long.MAX_VALUE is kept as is so adding it to nanoTime can't overflow.
            var deadline = lengthNanos == Long.MAX_VALUE ? Long.MAX_VALUE : System.nanoTime() + lengthNanos;
            if (plan == null)
                plan = UtaStage.plan(scale);
            var plan = this.plan;
            var states = UtaStage.states();
            // Yields -1 if no plan has used "sea", and then never matches a look.
            var seaLook = LOOKS.indexOf("sea");
            var under = MissingBlocks.DREAM_FLOOR.get().m_49966_();
            var shell = MissingBlocks.DREAM_WALL.get().m_49966_();
            var empty = Blocks.f_50016_.m_49966_();
            var place = new BlockPos.MutableBlockPos();
            heldThisStep = false;

            var scale = this.scale;
            // The floor ellipse is 34 wide and 46 deep per scale, narrower across x.
            var radiusX = (double) (34 * scale);
            var radiusZ = (double) (RADIUS * scale);
            // The shell's outer edge, two blocks past the floor's ellipse
            var wallOuter = square(1.0 + 2.0 / radiusX);
            // The ring laid past the sea
            var seaEdge = (double) (2 * RADIUS * scale);
            // The shell is one block above the 30-block headroom at each scale.
            var shellTop = 31 * scale;

            var extent = plan.extent;
            var centreX = centre.m_123341_();
            var floorY = centre.m_123342_();
            var centreZ = centre.m_123343_();

            // Shifting by 4 floors to chunk coordinates, negatives included; subtraction binds
            // tighter than the shift.
            var firstChunk = centreX - extent >> 4;
            var firstChunkZ = centreZ - extent >> 4;
            var chunksZ = (centreZ + extent >> 4) - firstChunkZ + 1;
            var chunks = ((centreX + extent >> 4) - firstChunk + 1) * chunksZ;

            while (chunk < chunks) {
                // Chunks are walked in z-major order: chunk / chunksZ steps x and the remainder
                // steps z; the saved chunk and column let a later step resume where this one ran
                // out of time.
                var chunkX = firstChunk + chunk / chunksZ << 4;
                var chunkZ = firstChunkZ + chunk % chunksZ << 4;
                while (column < 256) {
                    if (System.nanoTime() > deadline)
                        return false;
                    // Columns 0 to 255 cover a chunk's 16 by 16, x in the high nibble and z in the
                    // low.
                    var x = chunkX + (column >> 4) - centreX;
                    var z = chunkZ + (column & 15) - centreZ;
                    if (x >= -extent && x <= extent && z >= -extent && z <= extent) {
                        var base = ((x + extent) * plan.span + z + extent) * plan.tall;
                        // Keys for this column fall in [base, base + tall), so two searches give
                        // the range of its blocks.
                        var begin = first(plan.keys, base);
                        var end = first(plan.keys, base + plan.tall);
                        var px = centreX + x;
                        var pz = centreZ + z;
                        var radius = square(x / radiusX) + square(z / radiusZ);

                        if (radius <= wallOuter) {
                            // Inside the shell: every height of the column is written
                            hold(level, px, pz);
                            var inside = radius <= 1;
                            int step = begin;
                            for (var y = plan.low; y <= shellTop; y++) {
                                BlockState chosen;
                                // Keys are sorted by height within a column, so one cursor walks
                                // them in step with y.
                                if (step < end && plan.keys[step] - base + plan.low == y) {
                                    chosen = states[plan.looks[step++]];
                                } else if (y < 0) {
                                    chosen = under;
                                } else if (y < shellTop && inside) {
                                    chosen = empty;
                                } else {
                                    chosen = shell;
                                }
                                set(level, place.m_122178_(px, floorY + y, pz), chosen);
                            }

                            // Plan blocks above the shell's top are still written.
                            while (step < end)
                                set(level, place.m_122178_(px, floorY + plan.keys[step] - base + plan.low, pz), states[plan.looks[step++]]);
                        } else if (begin == end) {
                            // An empty column just past the sea gets a shell block at the bottom
                            var distance = Math.sqrt((double) x * x + (double) z * z);
                            // Only a ring about 1.5 blocks wide just past the sea edge gets a
                            // block.
                            if (distance > seaEdge && distance <= seaEdge + 1.5) {
                                hold(level, px, pz);
                                set(level, place.m_122178_(px, floorY + plan.low, pz), shell);
                            }
                        } else {
                            // Outside the shell only the plan's own blocks are written
                            hold(level, px, pz);
                            for (var index = begin; index < end; index++) {
                                var high = plan.keys[index] - base + plan.low;
                                set(level, place.m_122178_(px, floorY + high, pz), states[plan.looks[index]]);
                                // Sea at the bottom of the plan gets a floor block under it
                                if (plan.looks[index] == seaLook && high == plan.low)
                                    set(level, place.m_122178_(px, floorY + high - 1, pz), under);
                            }
                        }
                    }
                    column++;
                }
                // Dropping the ticket after each chunk keeps at most one chunk held by this
                // builder.
                release(level);
                chunk++;
                column = 0;
            }
            return true;
        }

        /**
         * The ticket carries the chunk position both as its key and its value, so the same
         * position releases it.
         */
        private void hold(ServerLevel level, int x, int z) {
            if (heldThisStep)
                return;
            heldThisStep = true;
            held = new ChunkPos(x >> 4, z >> 4);
            level.m_7726_().m_8387_(LAYING, held, 0, held);
        }

        /** Releases the held chunk's ticket. */
        private void release(ServerLevel level) {
            if (held != null) {
                level.m_7726_().m_8438_(LAYING, held, 0, held);
                held = null;
            }
            heldThisStep = false;
        }

        /**
         * The index of the first key not below {@code start}
         */
        private static int first(int[] keys, int start) {
            var begin = 0;
            var end = keys.length;
            while (begin < end) {
                // Unsigned shift keeps the midpoint right even if the sum overflows.
                var trial = begin + end >>> 1;
                if (keys[trial] < start)
                    begin = trial + 1;
                else
                    end = trial;
            }
            return begin;
        }
    }

    /**
     * The whole room, with a margin around its shell.
     */
    public static AABB box(BlockPos centre, int scale) {
        // Three blocks past the radius on x and z, five under the floor and two above the shell
        // top.
        var reach = RADIUS * scale + 3;
        return new AABB(centre.m_123341_() - reach, centre.m_123342_() - 3 - 2, centre.m_123343_() - reach, centre.m_123341_() + reach + 1, centre.m_123342_() + 31 * scale + 2, centre.m_123343_() + reach + 1);
    }

    /** Removes every entity in the room except players and dream clouds. */
    public static void sweep(ServerLevel level, BlockPos centre, int scale) {
        // A null source excludes no entity; only the predicate filters them.
        for (var stray : level.m_6249_((Entity) null, box(centre, scale), entity -> !(entity instanceof ServerPlayer) && !(entity instanceof UtaDreamCloudEntity)))
            stray.m_146870_();
    }

    /** Whether a position is inside the room. */
    public static boolean holds(BlockPos centre, int scale, Vec3 position) {
        // The half-block offsets measure from the centre block's middle.
        return UtaWorldDecor.inArena(scale, position.f_82479_ - centre.m_123341_() - 0.5, position.f_82481_ - centre.m_123343_() - 0.5) && position.f_82480_ >= centre.m_123342_() - LAYERS - 0.5 && position.f_82480_ <= centre.m_123342_() + HEIGHT * scale;
    }


    /** Where an entity goes back to: pulled inside the floor's ellipse along its own line, its height clamped under the ceiling, or onto the floor when it is out of the room's height range. */
    public static Vec3 back(BlockPos centre, int scale, Entity rider) {

        var position = rider.m_20182_();
        var offX = position.f_82479_ - centre.m_123341_() - 0.5;
        var offZ = position.f_82481_ - centre.m_123343_() - 0.5;
        // The ellipse is shrunk by two blocks, so entities land inside the shell rather than on
        // it.
        var slant = square(offX / (34 * scale - 2.0)) + square(offZ / (RADIUS * scale - 2.0));
        if (slant > 1) { offX /= Math.sqrt(slant);
            offZ /= Math.sqrt(slant);
        }
        var floor = centre.m_123342_() - LAYERS;
        // Leave headroom for the rider's height
        var ceiling = Math.max(floor, centre.m_123342_() + 31 * scale - Math.max(3.0, rider.m_20206_() + 1.0));
        // Out of the height range, the rider goes to floor level instead of being clamped.
        var y = position.f_82480_ < centre.m_123342_() - LAYERS - 0.5 || position.f_82480_ > centre.m_123342_() + HEIGHT * scale ? centre.m_123342_() : Mth.m_14008_(position.f_82480_, floor, ceiling);
        return new Vec3(centre.m_123341_() + 0.5 + offX, y, centre.m_123343_() + 0.5 + offZ);
    }

    /** A named spot of the decor, scaled around the room's centre. */
    public static Vec3 spot(BlockPos centre, int scale, String spot) {
        var at = UtaWorldDecor.SPOTS.get(spot);
        // A negative height is taken as is, unscaled, so spots below the floor stay at a fixed
        // depth.
        return new Vec3(centre.m_123341_() + 0.5 + (at[0] - 0.5) * scale, centre.m_123342_() + (at[1] < 0 ? at[1] : at[1] * scale), centre.m_123343_() + 0.5 + (at[2] - 0.5) * scale);
    }

    /** The yaw at a named spot. */
    public static float yaw(String spot) {
        // Adds half a turn to the stored angle.
        return 180F + (float) UtaWorldDecor.SPOTS.get(spot)[3];
    }

    /** Where the singer stands. */
    public static Vec3 singer(BlockPos centre, int scale) {
        return spot(centre, scale, "singer");
    }

    /** Where a dreamer stands, in arcs of eight per row. */
    public static Vec3 dreamer(BlockPos centre, int scale, int slot, int count) {
        var seat = spot(centre, scale, "dreamers");
        var row = slot / 8;
        // The last row may hold fewer than eight, and those are centred on its arc.
        var on = Math.min(8, count - row * 8);
        var radius = (3.5 + 1.4 * row) * scale;
        // Arc spacing is about 1.4 blocks per scale whatever the row's radius.
        var angle = ((slot % 8) - (on - 1) / 2.0) * 1.4 * scale / radius;
        return new Vec3(seat.f_82479_ + Math.sin(angle) * radius, seat.f_82480_, seat.f_82481_ + 3.5 * scale - Math.cos(angle) * radius);
    }

    /** Where Tot Musica stands. */
    public static Vec3 middle(BlockPos centre, int scale) {
        return spot(centre, scale, "totMusica");
    }
}
