// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.DataResult (plain: a result, or the error why there is none).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final Optional<R> result;
    private final Optional<String> error;

    private DataResult(Optional<R> result, Optional<String> error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(Optional.of(result), Optional.empty());
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        // The message supplier runs at once here; DataFixerUpper keeps it and builds the message
        // only when asked.
        return new DataResult<>(Optional.empty(), Optional.of(message.get()));
    }

    public Optional<R> result() {
        return result;
    }

    /** The error message, when this is an error. */
    public Optional<String> errorMessage() {
        return error;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return result.isPresent() ? success(function.apply(result.get())) : new DataResult<>(Optional.empty(), error);
    }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
        return result.isPresent() ? function.apply(result.get()) : new DataResult<>(Optional.empty(), error);
    }

    @Override
    public String toString() {
        return result.isPresent() ? "DataResult.Success[" + result.get() + "]" : "DataResult.Error['" + error.orElse("") + "']";
    }
}
