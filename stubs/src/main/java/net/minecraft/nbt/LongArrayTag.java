// Stand-in for Minecraft's net.minecraft.nbt.LongArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.List;

public class LongArrayTag extends CollectionTag<LongTag> {
    private long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    public LongArrayTag(List<? extends Number> values) {
        this.data = new long[values.size()];
        for (int i = 0; i < data.length; ++i) {
            data[i] = values.get(i).longValue();
        }
    }

    /** getAsLongArray() */
    public long[] m_128851_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 12;
    }

    @Override
    public LongArrayTag m_6426_() {
        return new LongArrayTag(Arrays.copyOf(data, data.length));
    }

    @Override
    public String m_7916_() {
        // Gives "[1, 2]" where Minecraft's text for the same tag is "[L;1L,2L]".
        return Arrays.toString(data);
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public LongTag get(int index) {
        return LongTag.m_128882_(data[index]);
    }

    @Override
    public boolean m_7615_(int index, Tag tag) {
        if (tag instanceof NumericTag numeric) {
            data[index] = numeric.m_8103_().longValue();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7614_(int index, Tag tag) {
        if (tag instanceof NumericTag numeric) {
            long[] grown = new long[data.length + 1];
            System.arraycopy(data, 0, grown, 0, index);
            grown[index] = numeric.m_8103_().longValue();
            System.arraycopy(data, index, grown, index + 1, data.length - index);
            data = grown;
            return true;
        }
        return false;
    }

    @Override
    public byte m_7264_() {
        return 4;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof LongArrayTag tag && Arrays.equals(data, tag.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public int m_263179_() {
        return 24 + 8 * data.length;
    }
}
