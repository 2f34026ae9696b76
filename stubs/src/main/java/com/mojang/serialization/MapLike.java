// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.MapLike (plain: a map of one data format, read by key).
package com.mojang.serialization;

import javax.annotation.Nullable;

public interface MapLike<T> {
    @Nullable
    T get(T key);

    @Nullable
    T get(String key);
}
