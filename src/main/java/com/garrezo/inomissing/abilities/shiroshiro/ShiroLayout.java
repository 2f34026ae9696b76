/*
 * Builds the castle's block map once, on first lookup, by copying the version six layout and
 * drawing the rooms and then the hall over the copy, and caches it for every later call to at. The
 * bounds constants describe the box tested by inside, and PORTAL_Z is added to a castle centre's z
 * to find its portal spot.
 */
package com.garrezo.inomissing.abilities.shiroshiro;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block layout of the castle: the version six layout with the rooms and the
 * hall drawn over it.
 */
public final class ShiroLayout
{
    public static final int VERSION = 7;

    public static final int WEST = -30;
    public static final int EAST = 34;
    public static final int NORTH = -31;
    public static final int SOUTH = 25;

    public static final int DOWN = -2;
    public static final int UP = 13;

    public static final double ARRIVE_X = 0.5;
    public static final double ARRIVE_Z = 6.5;
    public static final float ARRIVE_YAW = 180.0F;

    public static final double PORTAL_X = 0.5;
    public static final double PORTAL_Z = 10.5;
    public static final float PORTAL_YAW = 180.0F;
    public static final int HEAD = 7;

    private static Map<Long, BlockState> grid;

    private ShiroLayout() { }

    public static BlockState at(int x, int y, int z)
    {
        // Keys are BlockPos-packed longs, so a spot with no entry gives null.
        return grid().get(BlockPos.m_121882_(x, y, z));
    }

    public static boolean inside(int x, int y, int z)
    {
        // All bounds are inclusive: x = 34 is inside, x = 35 is not.
        return x >= WEST && x <= EAST && z >= NORTH && z <= SOUTH && y >= DOWN && y <= UP;
    }

    /**
     * The block at the given spot in the version six layout.
     */
    public static BlockState sixth(int x, int y, int z)
    {
        return ShiroLayoutV6.blocks().get(BlockPos.m_121882_(x, y, z));
    }

    private static Map<Long, BlockState> grid()
    {
        if(grid == null)
        {
            // Drawing goes into a copy, so sixth keeps reading the unchanged version six blocks;
            // the hall is drawn last and wins where it overlaps a room.
            HashMap<Long, BlockState> built = new HashMap<>(ShiroLayoutV6.blocks());
            ShiroRooms.drawAll(built);
            new ShiroHall(built).draw();
            grid = built;
        }
        return grid;
    }
}
