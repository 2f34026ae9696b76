// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.Codec (plain: names a data shape and writes values into a
// format's ops; reading is not needed by the files).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createBoolean(input));
        }
    };
    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Integer input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createInt(input));
        }
    };
    Codec<Float> FLOAT = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Float input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createFloat(input));
        }
    };
    Codec<Double> DOUBLE = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Double input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createDouble(input));
        }
    };
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createString(input));
        }
    };

    static <A> Codec<A> unit(java.util.function.Supplier<A> value) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return DataResult.success(prefix);
            }
        };
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return this.encode(input, ops, ops.empty());
    }

    /** Writes the value (onto the prefix, for codecs that add to one). A codec that can't write says so. */
    default <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        return DataResult.error(() -> "This codec cannot write " + input);
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> written = new ArrayList<>();
                for (A value : input) {
                    DataResult<T> one = element.encode(value, ops, ops.empty());
                    if (one.result().isEmpty()) {
                        return one;
                    }
                    written.add(one.result().get());
                }
                return DataResult.success(ops.createList(written.stream()));
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> base = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return base.encode(from.apply(input), ops, prefix);
            }
        };
    }
}
