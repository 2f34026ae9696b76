package com.garrezo.akumalib.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Moments within a use: fed the use's time each tick, it tells once, on the first tick at or past
 * a mark, that the mark has been passed. Reset before each use.
 */
public class TimeMarks {
    /**
     * Marks are kept as Float keys, so a mark must be asked for with the same float value each
     * tick to be recognised as already fired.
     */
    private final Set<Float> fired = new HashSet<>();
    private float time;

    public TimeMarks() {
    }

    /** The use's time now. */
    public void at(float time) {
        this.time = time;
    }

    /** True only the first time the time has reached the mark since the last reset. */
    public boolean passed(float mark) {
        // A time that jumps past several marks in one tick reports each of them on that tick, one
        // per passed call.
        if (this.time < mark || this.fired.contains(mark)) {
            return false;
        }
        this.fired.add(mark);
        return true;
    }

    /** Forgets the marks passed and starts the time at 0. */
    public void reset() {
        this.fired.clear();
        this.time = 0.0F;
    }
}
