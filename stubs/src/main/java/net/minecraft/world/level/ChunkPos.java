// Stand-in for Minecraft's net.minecraft.world.level.ChunkPos (plain: a chunk's x and z).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public ChunkPos(long packed) {
        this((int) packed, (int) (packed >> 32));
    }

    public static long m_45589_(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }

    public long m_45588_() {
        return m_45589_(f_45578_, f_45579_);
    }

    public int m_45604_() {
        return f_45578_ << 4;
    }

    public int m_45605_() {
        return f_45579_ << 4;
    }

    public static Stream<ChunkPos> m_45599_(ChunkPos a, ChunkPos b) {
        List<ChunkPos> list = new ArrayList<>();
        int x0 = Math.min(a.f_45578_, b.f_45578_);
        int x1 = Math.max(a.f_45578_, b.f_45578_);
        int z0 = Math.min(a.f_45579_, b.f_45579_);
        int z1 = Math.max(a.f_45579_, b.f_45579_);
        // This yields the same cells as the game but in another order: from the lowest corner with
        // z changing fastest. The game starts at a, steps toward b and changes x fastest.
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                list.add(new ChunkPos(x, z));
            }
        }
        return list.stream();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos c && c.f_45578_ == f_45578_ && c.f_45579_ == f_45579_;
    }

    @Override
    public int hashCode() {
        return 1664525 * f_45578_ + 1013904223 ^ 1664525 * (f_45579_ ^ -559038737) + 1013904223;
    }

    @Override
    public String toString() {
        return "[" + f_45578_ + ", " + f_45579_ + "]";
    }
}
