// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.List;

public class IntArrayTag extends CollectionTag<IntTag> {
    private int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public IntArrayTag(List<? extends Number> values) {
        this.data = new int[values.size()];
        for (int i = 0; i < data.length; ++i) {
            data[i] = values.get(i).intValue();
        }
    }

    /** getAsIntArray() */
    public int[] m_128648_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 11;
    }

    @Override
    public IntArrayTag m_6426_() {
        return new IntArrayTag(Arrays.copyOf(data, data.length));
    }

    @Override
    public String m_7916_() {
        // Gives "[1, 2]" where Minecraft's text for the same tag is "[I;1,2]".
        return Arrays.toString(data);
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public IntTag get(int index) {
        return IntTag.m_128679_(data[index]);
    }

    @Override
    public boolean m_7615_(int index, Tag tag) {
        if (tag instanceof NumericTag numeric) {
            data[index] = numeric.m_8103_().intValue();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7614_(int index, Tag tag) {
        if (tag instanceof NumericTag numeric) {
            int[] grown = new int[data.length + 1];
            System.arraycopy(data, 0, grown, 0, index);
            grown[index] = numeric.m_8103_().intValue();
            System.arraycopy(data, index, grown, index + 1, data.length - index);
            data = grown;
            return true;
        }
        return false;
    }

    @Override
    public byte m_7264_() {
        return 3;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof IntArrayTag tag && Arrays.equals(data, tag.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public int m_263179_() {
        return 24 + 4 * data.length;
    }
}
