// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.MapCodec (plain: a named field of a record codec).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    public MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public String name() {
        return name;
    }

    public Codec<A> codec() {
        return codec;
    }
}
