// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.world.FactionsWorldData (plain: the world's crews; kept in memory).
package xyz.pixelatedw.mineminenomi.data.world;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;

public class FactionsWorldData {
    private static final FactionsWorldData INSTANCE = new FactionsWorldData();

    /**
     * Nothing adds crews in this stub, so lookups give null, unlike the mod.
     */
    private final List<Crew> crews = new ArrayList<>();

    public static FactionsWorldData get() {
        return INSTANCE;
    }

    @Nullable
    public Crew getCrewWithMember(UUID member) {
        for (Crew crew : this.crews) {
            if (crew.hasMember(member)) {
                return crew;
            }
        }
        return null;
    }
}
