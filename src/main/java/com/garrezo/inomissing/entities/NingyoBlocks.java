/*
 * Declares five queries an implementer answers: a block state, two power mappings, and two flags.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.world.level.block.state.BlockState;

public interface NingyoBlocks {
    BlockState look(int composition);

    float together(float power);

    boolean isApart();

    float blow(float power);

    boolean rightFist();
}
