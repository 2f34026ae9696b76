// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea (plain: a box of the world with the rules that hold inside it).
package xyz.pixelatedw.mineminenomi.api.protection;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class ProtectedArea {
    private final String label;
    private final BlockPos center;
    private final int size;
    private boolean allowAbilities;
    private boolean destroyBlocks;
    private boolean restoreBlocks = true;
    private boolean allowDeath = true;
    private boolean loseStats;
    private final Set<AbilityCore<?>> bannedAbilities = new HashSet<>();

    /** A cube of {@code size} blocks each side of {@code center}. */
    public ProtectedArea(String label, BlockPos center, int size) {
        this.label = label;
        this.center = center;
        this.size = size;
    }

    public String getLabel() {
        return this.label;
    }

    public int getSize() {
        return this.size;
    }

    public boolean isInside(int x, int y, int z) {
        return Math.abs(x - this.center.m_123341_()) <= this.size && Math.abs(y - this.center.m_123342_()) <= this.size
                && Math.abs(z - this.center.m_123343_()) <= this.size;
    }

    public boolean canUseAbility(AbilityCore<?> core) {
        return this.allowAbilities && !this.bannedAbilities.contains(core);
    }

    public boolean canDestroyBlocks() {
        return this.destroyBlocks;
    }

    public void setDestroyBlocks(boolean destroy) {
        this.destroyBlocks = destroy;
    }

    /** Whether blocks broken inside are put back afterwards. */
    public boolean canRestoreBlocks() {
        return this.restoreBlocks;
    }

    public boolean canDie() {
        return this.allowDeath;
    }

    /** Whether dying inside loses stats (fruit, doriki). */
    public boolean canLoseStats() {
        return this.loseStats;
    }
}
