// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister: entries named now, made and registered
// when the mod bus posts the RegisterEvent of their registry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Set<RegistryObject<T>> entriesView = Collections.unmodifiableSet(entries.keySet());
    @Nullable
    private Supplier<RegistryBuilder<?>> registryFactory;
    private boolean seenRegisterEvent = false;
    private boolean registeredEventBus = false;

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = Objects.requireNonNull(registryKey);
        this.modid = Objects.requireNonNull(modid);
        if ("minecraft".equals(registryKey.m_135782_().m_135827_())) {
            GameData.vanillaRegistry(registryKey);
        }
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceLocation registryName, String modid) {
        return new DeferredRegister<>(ResourceKey.m_135788_(registryName), modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        Objects.requireNonNull(name);
        Objects.requireNonNull(sup);
        ResourceLocation key = new ResourceLocation(modid, name);
        RegistryObject<I> ret = RegistryObject.create(key, registryKey, modid);
        if (entries.putIfAbsent((RegistryObject<T>) ret, sup) != null) {
            throw new IllegalArgumentException("Duplicate registration " + name);
        }
        return ret;
    }

    public Supplier<IForgeRegistry<T>> makeRegistry(Supplier<RegistryBuilder<T>> sup) {
        if (registryFactory != null) {
            throw new IllegalStateException("Cannot create a registry for a type that already has one: " + registryKey);
        }
        registryFactory = () -> sup.get().setName(registryKey.m_135782_());
        return () -> RegistryManager.ACTIVE.getRegistry(registryKey);
    }

    public void register(IEventBus bus) {
        if (registeredEventBus) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        registeredEventBus = true;
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
        if (registryFactory != null) {
            bus.addListener(EventPriority.NORMAL, false, NewRegistryEvent.class, this::createRegistry);
        }
    }

    public Collection<RegistryObject<T>> getEntries() {
        return entriesView;
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return registryKey;
    }

    public ResourceLocation getRegistryName() {
        return registryKey.m_135782_();
    }

    @SuppressWarnings("unchecked")
    private void createRegistry(NewRegistryEvent event) {
        event.create((RegistryBuilder<T>) registryFactory.get());
    }

    private void addEntries(RegisterEvent event) {
        if (event.getRegistryKey().equals(registryKey)) {
            seenRegisterEvent = true;
            // Forge falls back to event.register when getForgeRegistry gives null for a registry;
            // this stub always registers through getForgeRegistry.
            IForgeRegistry<T> registry = event.getForgeRegistry();
            for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> entry : entries.entrySet()) {
                // In Forge, a failing supplier or registry call propagates at once. Here each
                // failure goes to GameData.reportEntryFailure and is rethrown only when that
                // returns false, so later entries can still be registered.
                try {
                    registry.register(entry.getKey().getId(), entry.getValue().get());
                    entry.getKey().updateReference(registry);
                } catch (RuntimeException | Error e) {
                    if (!GameData.reportEntryFailure(registryKey, entry.getKey().getId(), e)) {
                        throw e;
                    }
                }
            }
        }
    }
}
