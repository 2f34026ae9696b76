// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.world.NPCWorldData (plain: the notorious NPCs the world tracks; kept in memory).
package xyz.pixelatedw.mineminenomi.data.world;

import java.util.LinkedHashSet;
import java.util.Set;

import xyz.pixelatedw.mineminenomi.api.poi.TrackedNPC;

public class NPCWorldData {
    private static final NPCWorldData INSTANCE = new NPCWorldData();

    /**
     * Never filled in this stub, so it is always empty.
     */
    private final Set<TrackedNPC> trackedMobs = new LinkedHashSet<>();

    public static NPCWorldData get() {
        return INSTANCE;
    }

    public Set<TrackedNPC> getTrackedMobs() {
        return this.trackedMobs;
    }
}
