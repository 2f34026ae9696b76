/*
 * Keeps one saved map from fruit id to a UUID for the server's world. get() fetches or creates the
 * single instance through the running server, and load and m_7176_ move the map to and from a
 * compound tag keyed by each fruit's id string. put and remove are the only writers, and each
 * calls m_77762_ after a real change.
 */
package com.garrezo.inomissing.abilities.nominomi;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Saved map from each fruit to the id recorded for it, kept with the overworld.
 */
public final class InfusionRecords extends SavedData {
    private static final String NAME = "inomissing_infusions";

    private final Map<ResourceLocation, UUID> ids = new HashMap<>();

    @Nullable
    public static InfusionRecords get() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no current server this returns null, so every caller must null-check; otherwise the
        // lookup under NAME reads stored data through load or starts from an empty instance.
        return server == null ? null
                : server.m_129783_().m_8895_().m_164861_(
                        InfusionRecords::load, InfusionRecords::new, NAME);
    }

    private static InfusionRecords load(CompoundTag tag) {
        InfusionRecords records = new InfusionRecords();
        for (String key : tag.m_128431_()) {
            ResourceLocation fruit = ResourceLocation.m_135820_(key);
            // A key that does not parse as a ResourceLocation, or that m_128403_ rejects, is
            // skipped, so one bad entry does not fail the whole load.
            if (fruit != null && tag.m_128403_(key)) {
                records.ids.put(fruit, tag.m_128342_(key));
            }
        }
        return records;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ids.forEach((fruit, id) -> tag.m_128362_(fruit.toString(), id));
        return tag;
    }

    @Nullable
    public UUID idOf(ResourceLocation fruit) {
        return ids.get(fruit);
    }

    public void put(ResourceLocation fruit, UUID id) {
        ids.put(fruit, id);
        m_77762_();
    }

    /** Drops the fruit's record; when an id is expected, only if it still matches. */
    public boolean remove(ResourceLocation fruit, @Nullable UUID expected) {
        // With expected null the record goes whatever id it holds; with an id given, a different
        // or absent record returns false and nothing changes.
        if (expected != null && !expected.equals(ids.get(fruit))) {
            return false;
        }
        // m_77762_ is reached only when a record was really removed, so a missing fruit leaves the
        // data untouched.
        if (ids.remove(fruit) == null) {
            return false;
        }
        m_77762_();
        return true;
    }
}
