// Stand-in for Forge's net.minecraftforge.fml.ModList (which mods are loaded).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> containers = new LinkedHashMap<>();
    private final Set<String> ids = new LinkedHashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    /** The host's part: records a loaded mod, with or without a container. */
    void add(String modId, ModContainer container) {
        ids.add(modId);
        if (container != null) {
            containers.put(modId, container);
        }
    }

    public boolean isLoaded(String modId) {
        return ids.contains(modId);
    }

    public int size() {
        return ids.size();
    }

    public List<ModContainer> getSortedMods() {
        return new ArrayList<>(containers.values());
    }
}
