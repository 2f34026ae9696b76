// Stand-in for Minecraft's net.minecraft.core.Holder (plain: a value, its registry key if any, and the tags bound to it).
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();

    boolean m_203633_();

    boolean m_203565_(ResourceKey<T> key);

    boolean m_203656_(TagKey<T> tag);

    Stream<TagKey<T>> m_203616_();

    Optional<ResourceKey<T>> m_203543_();

    static <T> Holder<T> m_205709_(T value) {
        return new Direct<>(value);
    }

    enum Kind {
        REFERENCE,
        DIRECT
    }

    record Direct<T>(T f_205722_) implements Holder<T> {
        @Override
        public T m_203334_() {
            return f_205722_;
        }

        @Override
        public boolean m_203633_() {
            return true;
        }

        @Override
        public boolean m_203565_(ResourceKey<T> key) {
            return false;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return false;
        }

        @Override
        public Stream<TagKey<T>> m_203616_() {
            return Stream.empty();
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.empty();
        }
    }

    class Reference<T> implements Holder<T> {
        private final Set<TagKey<T>> tags = new HashSet<>();
        private ResourceKey<T> key;
        private T value;

        protected Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public static <T> Reference<T> m_255112_(ResourceKey<T> key, T value) {
            return new Reference<>(key, value);
        }

        public ResourceKey<T> m_205785_() {
            if (key == null) {
                throw new IllegalStateException("Trying to access unbound value '" + value + "' from registry");
            }
            return key;
        }

        @Override
        public T m_203334_() {
            if (value == null) {
                throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            }
            return value;
        }

        @Override
        public boolean m_203633_() {
            return key != null && value != null;
        }

        @Override
        public boolean m_203565_(ResourceKey<T> other) {
            // Compares the field, so an unbound holder gives false; Minecraft's version calls the
            // key getter and throws instead.
            return key == other;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public Stream<TagKey<T>> m_203616_() {
            return tags.stream();
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            // An unbound holder gives an empty Optional here; Minecraft's version throws through
            // the key getter.
            return Optional.ofNullable(key);
        }

        void m_246870_(ResourceKey<T> key) {
            // Replaces any bound key; Minecraft throws if a different key is already bound.
            this.key = key;
        }

        void m_247654_(T value) {
            this.value = value;
        }

        void m_205769_(Collection<TagKey<T>> newTags) {
            tags.clear();
            tags.addAll(newTags);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
