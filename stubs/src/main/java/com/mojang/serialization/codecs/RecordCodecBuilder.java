// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.codecs.RecordCodecBuilder (plain: a record codec from its fields
// and constructor; builds the object from field values handed to it, nothing is parsed).
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> field;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> field) {
        this.getter = getter;
        this.field = field;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> field) {
        return new RecordCodecBuilder<>(getter, field);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Built<O>> builder) {
        Built<O> built = builder.apply(new Instance<>());
        return new RecordCodec<>(built);
    }

    /** The codec made by {@link #create}: keeps its fields and constructor. */
    public static final class RecordCodec<O> implements Codec<O> {
        private final Built<O> built;

        RecordCodec(Built<O> built) {
            this.built = built;
        }

        public List<String> fieldNames() {
            return built.fields.stream().map(f -> f.field.name()).toList();
        }

        public O construct(List<Object> values) {
            return built.constructor.apply(values);
        }
    }

    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(t1);
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new P2<>(t1, t2);
        }
    }

    public static final class Built<O> {
        final List<RecordCodecBuilder<O, ?>> fields;
        final Function<List<Object>, O> constructor;

        Built(List<RecordCodecBuilder<O, ?>> fields, Function<List<Object>, O> constructor) {
            this.fields = fields;
            this.constructor = constructor;
        }
    }

    public static final class P1<O, T1> {
        private final RecordCodecBuilder<O, T1> t1;

        P1(RecordCodecBuilder<O, T1> t1) {
            this.t1 = t1;
        }

        @SuppressWarnings("unchecked")
        public Built<O> apply(Instance<O> instance, Function<T1, O> function) {
            return new Built<>(List.of(t1), values -> function.apply((T1) values.get(0)));
        }
    }

    public static final class P2<O, T1, T2> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;

        P2(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        @SuppressWarnings("unchecked")
        public Built<O> apply(Instance<O> instance, BiFunction<T1, T2, O> function) {
            return new Built<>(List.of(t1, t2), values -> function.apply((T1) values.get(0), (T2) values.get(1)));
        }
    }
}
