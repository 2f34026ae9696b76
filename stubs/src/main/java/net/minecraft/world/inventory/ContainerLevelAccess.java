// Stand-in for Minecraft's net.minecraft.world.inventory.ContainerLevelAccess (plain: the level and block a menu was opened at).
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess f_39287_ = new ContainerLevelAccess() {
    };

    /**
     * Ignores level and pos, unlike vanilla.
     */
    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
        };
    }
}
