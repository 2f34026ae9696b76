// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData (plain: the protected areas of each level; kept in memory).
package xyz.pixelatedw.mineminenomi.data.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;

public class ProtectedAreasData {
    private static final Map<Level, ProtectedAreasData> DATA = new WeakHashMap<>();

    /**
     * No area is ever added in this stub, so every lookup gives empty.
     */
    private final List<ProtectedArea> areas = new ArrayList<>();

    public static ProtectedAreasData get(Level level) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(level, l -> new ProtectedAreasData());
        }
    }

    /** The area that holds that block, if any. */
    public Optional<ProtectedArea> getProtectedArea(int x, int y, int z) {
        for (ProtectedArea area : this.areas) {
            if (area.isInside(x, y, z)) {
                return Optional.of(area);
            }
        }
        return Optional.empty();
    }
}
