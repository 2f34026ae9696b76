// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: a named reference to a registry entry,
// filled once the entry is registered.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A named reference to a registry entry whose registry key is set by the create overloads; get,
 * isPresent and the Optional-style helpers all resolve the value through lookup, and get throws a
 * NullPointerException naming the id while nothing is found.
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    @Nullable
    private final ResourceKey<? extends Registry<?>> registryKey;
    @Nullable
    private T value;

    private RegistryObject(ResourceLocation name, @Nullable ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry.getRegistryKey());
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new RegistryObject<>(name, registryKey);
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceLocation registryName, String modid) {
        return new RegistryObject<>(name, ResourceKey.m_135788_(registryName));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private T lookup() {
        // Unlike Forge, where the value is set only when the registry calls updateReference, this
        // stub searches the active registry on each call until it finds the name, then keeps that
        // value.
        if (value == null && registryKey != null) {
            ForgeRegistry<Object> registry = RegistryManager.ACTIVE.getRegistry(registryKey.m_135782_());
            if (registry != null && registry.containsKey(name)) {
                value = (T) registry.getValue(name);
            }
        }
        return value;
    }

    @Override
    public T get() {
        T found = lookup();
        Objects.requireNonNull(found, () -> "Registry Object not present: " + name);
        return found;
    }

    @SuppressWarnings("unchecked")
    public void updateReference(IForgeRegistry<? extends T> registry) {
        value = registry.containsKey(name) ? registry.getValue(name) : null;
    }

    public ResourceLocation getId() {
        return name;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public ResourceKey<T> getKey() {
        return registryKey == null ? null : ResourceKey.m_135785_((ResourceKey<Registry<T>>) registryKey, name);
    }

    public Stream<T> stream() {
        return isPresent() ? Stream.of(get()) : Stream.of();
    }

    public boolean isPresent() {
        return lookup() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (isPresent()) {
            consumer.accept(get());
        }
    }

    public RegistryObject<T> filter(Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        if (!isPresent()) {
            return this;
        }
        // A failed test gives a new object that keeps the name, so it still equals this one; Forge
        // gives its shared empty object instead.
        return predicate.test(get()) ? this : new RegistryObject<>(name, null);
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
        return isPresent() ? Optional.ofNullable(mapper.apply(get())) : Optional.empty();
    }

    public <U> Optional<U> flatMap(Function<? super T, Optional<U>> mapper) {
        return isPresent() ? Objects.requireNonNull(mapper.apply(get())) : Optional.empty();
    }

    public T orElse(T other) {
        return isPresent() ? get() : other;
    }

    public T orElseGet(Supplier<? extends T> other) {
        return isPresent() ? get() : other.get();
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exceptionSupplier) throws X {
        if (isPresent()) {
            return get();
        }
        throw exceptionSupplier.get();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof RegistryObject<?> object && Objects.equals(object.name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
