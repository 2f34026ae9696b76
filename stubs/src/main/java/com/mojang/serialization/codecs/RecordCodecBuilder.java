// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.codecs.RecordCodecBuilder (plain: a record codec from its fields
// and constructor; builds the object from field values handed to it, nothing is parsed).
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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

        public O construct(List<Object> values) {
            return built.constructor.apply(values);
        }

        /** Writes each field (its getter's value, by its own codec) into one map of the ops' format. */
        @Override
        public <T> DataResult<T> encode(O input, DynamicOps<T> ops, T prefix) {
            // The prefix is ignored here and a new map is built; DataFixerUpper merges the fields
            // into the prefix.
            Map<T, T> map = new LinkedHashMap<>();
            for (RecordCodecBuilder<O, ?> field : built.fields) {
                DataResult<T> value = field.encodeField(input, ops);
                if (value.result().isEmpty()) {
                    // Stops at the first field that fails; DataFixerUpper's record encoder goes on
                    // and joins every field's errors.
                    return value;
                }
                map.put(ops.createString(field.field.name()), value.result().get());
            }
            return DataResult.success(ops.createMap(map));
        }

        /** Reads each field (by its own codec) from one map of the ops' format, then builds the object. */
        @Override
        public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
            DataResult<com.mojang.serialization.MapLike<T>> map = ops.getMap(input);
            if (map.result().isEmpty()) {
                return DataResult.error(() -> map.errorMessage().orElse("Not a map: " + input));
            }
            List<Object> values = new java.util.ArrayList<>();
            for (RecordCodecBuilder<O, ?> field : built.fields) {
                T value = map.result().get().get(field.field.name());
                if (value == null) {
                    return DataResult.error(() -> "No key " + field.field.name() + " in " + input);
                }
                DataResult<?> read = field.field.codec().parse(ops, value);
                if (read.result().isEmpty()) {
                    // Stops at the first failing field and puts its name before the message;
                    // DataFixerUpper reads every field and joins their errors.
                    return DataResult.error(() -> field.field.name() + ": " + read.errorMessage().orElse("?"));
                }
                values.add(read.result().get());
            }
            return DataResult.success(construct(values));
        }
    }

    private <T> DataResult<T> encodeField(O input, DynamicOps<T> ops) {
        return field.codec().encode(getter.apply(input), ops, ops.empty());
    }

    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(t1);
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new P2<>(t1, t2);
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new P4<>(t1, t2, t3, t4);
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

    /** DataFixerUpper's Function3 shape (a constructor of three fields). */
    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    /** DataFixerUpper's Function4 shape (a constructor of four fields). */
    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    public static final class P3<O, T1, T2, T3> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;

        P3(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
        }

        @SuppressWarnings("unchecked")
        public Built<O> apply(Instance<O> instance, Function3<T1, T2, T3, O> function) {
            return new Built<>(List.of(t1, t2, t3), values -> function.apply((T1) values.get(0), (T2) values.get(1), (T3) values.get(2)));
        }
    }

    public static final class P4<O, T1, T2, T3, T4> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;

        P4(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
        }

        @SuppressWarnings("unchecked")
        public Built<O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> function) {
            return new Built<>(List.of(t1, t2, t3, t4), values -> function.apply((T1) values.get(0), (T2) values.get(1), (T3) values.get(2), (T4) values.get(3)));
        }
    }
}
