// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: keeps values by id in registration order,
// with aliases (an old id that resolves to a renamed entry) and tags. It shares its entries with the vanilla
// registry of the same key: its entries go there too, and entries registered there are found here.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<V> implements IForgeRegistryInternal<V> {
    private final ResourceKey<Registry<V>> key;
    private final RegistryBuilder<V> builder;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new LinkedHashMap<>();
    private final Map<ResourceLocation, Integer> ids = new LinkedHashMap<>();
    private final ITagManager<V> tags;

    ForgeRegistry(ResourceKey<Registry<V>> key, RegistryBuilder<V> builder) {
        this.key = key;
        this.builder = builder;
        this.tags = builder.getHasTags() ? new ITagManager.Simple<>(this) : null;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return key.m_135782_();
    }

    @Override
    public void register(String key, V value) {
        register(new ResourceLocation(key), value);
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (value == null) {
            throw new IllegalArgumentException("Can't register a null value for " + key + " in " + getRegistryName());
        }
        if (values.containsKey(key)) {
            throw new IllegalArgumentException("The name " + key + " has been registered twice in " + getRegistryName()
                    + ", for " + values.get(key) + " and " + value);
        }
        if (keys.containsKey(value)) {
            throw new IllegalArgumentException("The object " + value + " has been registered twice in " + getRegistryName()
                    + ", using the names " + keys.get(value) + " and " + key);
        }
        values.put(key, value);
        keys.put(value, key);
        ids.put(key, ids.size());
        GameData.toVanilla(this.key, key, value);
        if (builder.getAdd() != null) {
            builder.getAdd().onAdd(this, ids.get(key), ResourceKey.m_135785_(this.key, key), value);
        }
    }

    /** Makes an old id resolve to the entry registered under another id. */
    public synchronized void addAlias(ResourceLocation src, ResourceLocation dst) {
        if (src.equals(dst)) {
            return;
        }
        aliases.put(src, dst);
    }

    /** Where an id resolves through its aliases. */
    ResourceLocation resolve(ResourceLocation key) {
        ResourceLocation found = key;
        Set<ResourceLocation> seen = new LinkedHashSet<>();
        while (!values.containsKey(found) && aliases.containsKey(found) && seen.add(found)) {
            found = aliases.get(found);
        }
        return found;
    }

    /** The entry under an id, here or (registered the vanilla way) in the vanilla registry. */
    @Nullable
    private V find(ResourceLocation id) {
        V value = values.get(resolve(id));
        if (value == null) {
            value = GameData.wrapper(key).map(registry -> registry.m_7745_(resolve(id))).orElse(null);
        }
        return value;
    }

    @Nullable
    private ResourceLocation idOf(V value) {
        ResourceLocation found = keys.get(value);
        if (found == null && value != null) {
            found = GameData.wrapper(key).map(registry -> registry.m_7981_(value)).orElse(null);
        }
        return found;
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return find(key) != null;
    }

    @Override
    public boolean containsValue(V value) {
        return idOf(value) != null;
    }

    @Override
    public boolean isEmpty() {
        return getKeys().isEmpty();
    }

    @Override
    @Nullable
    public V getValue(ResourceLocation key) {
        V value = find(key);
        if (value == null && builder.getDefault() != null) {
            value = find(builder.getDefault());
        }
        return value;
    }

    @Override
    @Nullable
    public ResourceLocation getKey(V value) {
        ResourceLocation found = idOf(value);
        return found == null ? builder.getDefault() : found;
    }

    /** Every entry: the vanilla registry's first (vanilla entries register first), then this one's. */
    private Map<ResourceLocation, V> all() {
        Map<ResourceLocation, V> all = new LinkedHashMap<>();
        GameData.wrapper(key).ifPresent(registry -> {
            for (V value : registry) {
                ResourceLocation id = registry.m_7981_(value);
                if (id != null) {
                    all.put(id, value);
                }
            }
        });
        all.putAll(values);
        return all;
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(all().keySet());
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(all().values());
    }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Map<ResourceKey<V>, V> entries = new LinkedHashMap<>();
        all().forEach((id, value) -> entries.put(ResourceKey.m_135785_(key, id), value));
        return Collections.unmodifiableSet(entries.entrySet());
    }

    @Override
    @Nullable
    public ITagManager<V> tags() {
        return tags;
    }

    @Nullable
    public V getValue(int id) {
        // Only entries registered through this object have ids here, counted from 0 in the order
        // they were registered, so an entry registered straight into the vanilla registry is not
        // found by id; Forge gives every entry of the registry an id.
        for (Map.Entry<ResourceLocation, Integer> entry : ids.entrySet()) {
            if (entry.getValue() == id) {
                return values.get(entry.getKey());
            }
        }
        return null;
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + getRegistryName() + "]";
    }
}
