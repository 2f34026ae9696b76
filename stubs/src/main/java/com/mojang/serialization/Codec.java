// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.Codec (plain: names a data shape; nothing is read or written here).
package com.mojang.serialization;

public interface Codec<A> {
    static <A> Codec<A> unit(java.util.function.Supplier<A> value) {
        return new Codec<>() {
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
