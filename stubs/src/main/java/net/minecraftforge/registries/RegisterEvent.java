// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent: posted on the mod bus once per registry,
// for listeners to register that registry's entries.
package net.minecraftforge.registries;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;
    @Nullable
    private final ForgeRegistry<?> forgeRegistry;

    RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, @Nullable ForgeRegistry<?> forgeRegistry) {
        this.registryKey = registryKey;
        this.forgeRegistry = forgeRegistry;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> valueSupplier) {
        // When there is no Forge registry, this stub drops the entry and never calls its supplier,
        // whereas Forge registers the value in the vanilla registry instead.
        if (this.registryKey.equals(registryKey) && forgeRegistry != null) {
            ((ForgeRegistry<T>) forgeRegistry).register(name, valueSupplier.get());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Consumer<RegisterHelper<T>> consumer) {
        if (this.registryKey.equals(registryKey) && forgeRegistry != null) {
            ForgeRegistry<T> registry = (ForgeRegistry<T>) forgeRegistry;
            consumer.accept((name, value) -> registry.register(name, value));
        }
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> IForgeRegistry<T> getForgeRegistry() {
        return (IForgeRegistry<T>) forgeRegistry;
    }

    @Override
    public String toString() {
        return "RegisterEvent[" + registryKey.m_135782_() + "]";
    }

    @FunctionalInterface
    public interface RegisterHelper<T> {
        default void register(String name, T value) {
            register(new ResourceLocation(name), value);
        }

        default void register(ResourceKey<T> key, T value) {
            register(key.m_135782_(), value);
        }

        void register(ResourceLocation name, T value);
    }
}
