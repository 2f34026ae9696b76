/*
 * Keeps one long counter per player UUID in the overworld's saved data, so every dimension reads
 * the same instance. Counters start at 0, bump raises them by one, and the save method writes each
 * as a long under the UUID string.
 */
package com.garrezo.inomissing.abilities.hobihobi;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/*
 * A per-player generation counter, saved with the overworld.
 */
public final class HobiCurseData extends SavedData {

    private static final String NAME = "inomissing_hobi_curse";

    private final Map<UUID, Long> generations = new HashMap<>();

    public static HobiCurseData get(MinecraftServer server) {
        // The overworld's data storage loads an existing entry or creates an empty one under NAME.
        return server.m_129783_().m_8895_()
                .m_164861_(HobiCurseData::load, HobiCurseData::new, NAME);
    }

    private static HobiCurseData load(CompoundTag tag) {
        HobiCurseData data = new HobiCurseData();

        for (String id : tag.m_128431_()) {
            try {
                // Keys that cannot be parsed as a UUID are dropped on load and are missing from
                // the next save.
                data.generations.put(UUID.fromString(id), tag.m_128454_(id));
            } catch (IllegalArgumentException ignored) {
                // Keys that are not UUIDs are skipped.
            }
        }

        return data;
    }

    public long generation(UUID player) {
        return generations.getOrDefault(player, 0L);
    }

    public void bump(UUID player) {
        // An unknown player goes from 0 to 1. Marking the data dirty is what gets the new value
        // written to disk.
        generations.merge(player, 1L, Long::sum);
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        generations.forEach((uuid, generation) -> tag.m_128356_(uuid.toString(), generation));
        return tag;
    }
}
