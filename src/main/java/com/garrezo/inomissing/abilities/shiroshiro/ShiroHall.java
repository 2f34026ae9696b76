package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.inomissing.init.MissingBlocks;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the castle's great hall into the layout: the patterned floor, the
 * ribbed ceiling and the four walls.
 */
final class ShiroHall extends ShiroMason
{
    /** Weighted mix for the floor bands along the ribs. */
    private static final Object[][] LINE =
            {{92, MissingBlocks.CASTLE_PILLAR.get()}, {8, decor("cracked_deepslate_bricks")}};

    ShiroHall(Map<Long, BlockState> grid)
    {
        // The hall is centred on the origin with half-widths of 11 and a ceiling height of 10.
        super(grid, 0, 0, 11, 11, 10);
    }

    void draw()
    {
        // Bounds exclude the wall lines at plus and minus 11, which wall() draws.
        for(int x = 1 - hx; x < hx; x++)
        {
            for(int z = 1 - hz; z < hz; z++)
            {
                floor(x, z);

                boolean ribWest = rib(x), ribNorth = rib(z);
                if(ribWest || ribNorth)
                    set(x, ceiling, z, SLATE);
                else
                {
                    //Between the ribs the ceiling is recessed one block.
                    free(x, ceiling, z);
                    set(x, ceiling + 1, z, (Block) MissingBlocks.CASTLE_CEILING.get());
                }
            }
        }

        //Carved block at the centre of the ceiling.
        set(0, ceiling, 0, CARVED);
        // Each horizontal direction draws one wall and its cornice.
        for(var dir : Direction.Plane.HORIZONTAL)
        {
            wall(dir);
            cornice(dir, hungStairs("smooth_quartz_stairs"));
        }
    }

    private static boolean rib(int c)
    {
        int axis = Math.abs(c);
        // Ribs fall at 2, 6 and 10 from the centre on each side, so 10 also rims the ceiling.
        return axis == 2 || axis == 6 || axis == 10;
    }

    /**
     * Floor pattern: a decorated centre, a slate border, deepslate tiles where
     * two ribs cross and bands along the ribs.
     */
    private void floor(int x, int z)
    {
        int qx = Math.abs(x), qz = Math.abs(z);
        // The 3 by 3 centre: the middle cell, then the four orthogonal neighbours, then the
        // corners.
        if(qx < 2 && qz < 2)
            set(x, -1, z, qx + qz == 0 ? decor("chiseled_stone_bricks")
                    : qx + qz == 1 ? (Block) MissingBlocks.CASTLE_PILLAR.get()
                    : (Block) MissingBlocks.CASTLE_FLOOR.get());
        else if(Math.max(qx, qz) == 10)
            set(x, -1, z, SLATE);
        else if((qx != 2 && qx != 6) || (qz != 2 && qz != 6))
            set(x, -1, z, qx != 2 && qz != 2 ? qx != 6 && qz != 6 ? FLAGS : THIN : LINE);
        else
            set(x, -1, z, decor("deepslate_tiles"));
    }

    /**
     * One wall of the hall: plinth, columns, the doorway, the window recesses
     * and the stairs hung along it.
     */
    private void wall(Direction out)
    {
        // Only the south wall holds the entry; the others get an arch at the centre.
        boolean horizontal = out == Direction.SOUTH;
        Direction along = along(out);
        for(int c = -hx; c <= hx; c++)
        {
            int axis = Math.abs(c);
            boolean hall = axis >= 10;
            // Columns stand at 4 and 6 on the south wall and at 2 and 6 elsewhere.
            boolean col = axis == (horizontal ? 4 : 2) || axis == 6;
            boolean arch = !horizontal && axis < 2;
            boolean entry = horizontal && axis < 4;

            put(out, c, -1, 0, PLINTH);
            //Openings start higher: the wall below them is left as it is.
            int sill = arch ? 4 : entry ? 7 : 0;
            for(int r = sill; r <= ceiling; r++)
            {
                if(r == 0)
                    put(out, c, r, 0, PLINTH);
                else if((col && r == 8) || (arch && r == 4 && c == 0))
                    put(out, c, r, 0, CARVED.m_49966_());
                else if(r == ceiling || (col && r < 9) || r == 3 || (entry && r == 7) || (arch && r < 6))
                    put(out, c, r, 0, SLATE);
                else
                    put(out, c, r, 0, r < 3 ? FOOT : PALE);
            }

            // Columns, the corner cells beyond 10 and the south wall at 5 get no recess.
            if(!col && !hall && !(horizontal && axis == 5))
            {
                //Recess one block deep behind the wall.
                int top = arch ? 6 : entry ? 8 : 4;
                for(int r = top; r <= 8; r++)
                {
                    free(out, c, r);
                    put(out, c, r, 1, PALE);
                }
                // Stairs face along the wall at c mod 4 of 1 and against it at 2 and 3; multiples
                // of 4 get none.
                int glass = Math.floorMod(c, 4);
                if(!entry && glass != 0)
                    put(out, c, 8, 0, hungStairs("smooth_quartz_stairs")
                            .m_61124_(StairBlock.f_56841_, glass == 1 ? along : along.m_122424_()));
            }

            if(col)
                put(out, c, 8, -1, hungStairs("polished_deepslate_stairs").m_61124_(StairBlock.f_56841_, out));
        }
    }
}
