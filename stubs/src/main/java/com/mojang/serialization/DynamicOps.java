// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.DynamicOps (plain: how a codec builds values of one data format).
package com.mojang.serialization;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    T createString(String value);

    T createList(Stream<T> input);

    /** A map of the given keys and values, in their order. */
    T createMap(Map<T, T> map);

    /** The number a value holds (reading); an ops that can't read says so. */
    default DataResult<Number> getNumberValue(T input) {
        // getNumberValue and getStringValue are abstract in DataFixerUpper; this stub gives them
        // failing defaults.
        return DataResult.error(() -> "Not a number: " + input);
    }

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(number -> number.byteValue() != 0);
    }

    default DataResult<String> getStringValue(T input) {
        return DataResult.error(() -> "Not a string: " + input);
    }

    default DataResult<Stream<T>> getStream(T input) {
        return DataResult.error(() -> "Not a list: " + input);
    }

    default DataResult<MapLike<T>> getMap(T input) {
        return DataResult.error(() -> "Not a map: " + input);
    }

    /** The value under a key of a map value. */
    default DataResult<T> get(T input, String key) {
        return getMap(input).flatMap(map -> Optional.ofNullable(map.get(key))
            .map(DataResult::success).orElseGet(() -> DataResult.error(() -> "No key " + key + " in " + input)));
    }
}
