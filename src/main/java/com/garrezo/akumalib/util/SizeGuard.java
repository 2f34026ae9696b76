package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Tells the size rules which technique the damage dealt right now comes from: a technique marks
 * itself just before its damage call, and the mark is taken by the first one who reads it.
 */
public final class SizeGuard {
    /**
     * Per thread: a mark set on one thread is never seen by another.
     */
    private static final ThreadLocal<AbilityCore<?>> MARK = new ThreadLocal<>();

    private SizeGuard() {
    }

    public static void mark(@Nullable AbilityCore<?> core) {
        MARK.set(core);
    }

    /** The technique marked, cleared as it is read. */
    @Nullable
    public static AbilityCore<?> take() {
        AbilityCore<?> core = MARK.get();
        // Removed on read so the mark cannot reach a later, unrelated damage call. A mark nobody
        // reads stays until the next mark or take.
        MARK.remove();
        return core;
    }
}
