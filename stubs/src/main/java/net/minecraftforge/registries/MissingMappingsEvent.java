// Stand-in for Forge's net.minecraftforge.registries.MissingMappingsEvent: posted on the Forge bus when saved
// ids are not in a registry, so mods can remap or ignore them.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class MissingMappingsEvent extends Event {
    private final ResourceKey<? extends Registry<?>> key;
    private final IForgeRegistry<?> registry;
    private final List<Mapping<?>> mappings;

    public MissingMappingsEvent(ResourceKey<? extends Registry<?>> key, IForgeRegistry<?> registry, Collection<Mapping<?>> missed) {
        this.key = key;
        this.registry = registry;
        this.mappings = List.copyOf(missed);
    }

    public ResourceKey<? extends Registry<?>> getKey() {
        return key;
    }

    public IForgeRegistry<?> getRegistry() {
        return registry;
    }

    public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        List<Mapping<T>> found = new ArrayList<>();
        for (Mapping<T> mapping : getAllMappings(registryKey)) {
            if (mapping.getKey().m_135827_().equals(namespace)) {
                found.add(mapping);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getAllMappings(ResourceKey<? extends Registry<T>> registryKey) {
        if (!key.equals(registryKey)) {
            return List.of();
        }
        List<Mapping<T>> found = new ArrayList<>();
        for (Mapping<?> mapping : mappings) {
            found.add((Mapping<T>) mapping);
        }
        return found;
    }

    public enum Action {
        DEFAULT,
        IGNORE,
        WARN,
        FAIL,
        /**
         * Nothing in this stub sets REMAP or a target, so getTarget always returns null; in Forge,
         * Mapping.remap(target) sets both.
         */
        REMAP
    }

    public static class Mapping<T> implements Comparable<Mapping<T>> {
        private final IForgeRegistry<T> registry;
        private final ResourceLocation key;
        private final int id;
        private Action action = Action.DEFAULT;
        @Nullable
        private T target;

        public Mapping(IForgeRegistry<T> registry, ResourceLocation key, int id) {
            this.registry = registry;
            this.key = key;
            this.id = id;
        }

        public void ignore() {
            action = Action.IGNORE;
        }

        public void warn() {
            action = Action.WARN;
        }

        public void fail() {
            action = Action.FAIL;
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }

        public ResourceLocation getKey() {
            return key;
        }

        public int getId() {
            return id;
        }

        public Action getAction() {
            return action;
        }

        @Nullable
        public T getTarget() {
            return target;
        }

        @Override
        public int compareTo(Mapping<T> other) {
            return key.compareTo(other.key);
        }
    }
}
