// Stand-in for Minecraft's net.minecraft.nbt.ByteArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.List;

public class ByteArrayTag extends CollectionTag<ByteTag> {
    private byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    public ByteArrayTag(List<? extends Number> values) {
        this.data = new byte[values.size()];
        for (int i = 0; i < data.length; ++i) {
            data[i] = values.get(i).byteValue();
        }
    }

    /** getAsByteArray() */
    public byte[] m_128227_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 7;
    }

    @Override
    public ByteArrayTag m_6426_() {
        return new ByteArrayTag(Arrays.copyOf(data, data.length));
    }

    /**
     * Gives Arrays.toString text such as "[1, 2]". Vanilla's SNBT form is "[B;1B,2B]", and
     * toString inherits this text.
     */
    @Override
    public String m_7916_() {
        return Arrays.toString(data);
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public ByteTag get(int index) {
        return ByteTag.m_128266_(data[index]);
    }

    @Override
    public boolean m_7615_(int index, Tag tag) {
        if (tag instanceof NumericTag numeric) {
            data[index] = numeric.m_8103_().byteValue();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7614_(int index, Tag tag) {
        if (tag instanceof NumericTag numeric) {
            byte[] grown = new byte[data.length + 1];
            System.arraycopy(data, 0, grown, 0, index);
            grown[index] = numeric.m_8103_().byteValue();
            System.arraycopy(data, index, grown, index + 1, data.length - index);
            data = grown;
            return true;
        }
        return false;
    }

    @Override
    public byte m_7264_() {
        return 1;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ByteArrayTag tag && Arrays.equals(data, tag.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public int m_263179_() {
        return 24 + 1 * data.length;
    }
}
