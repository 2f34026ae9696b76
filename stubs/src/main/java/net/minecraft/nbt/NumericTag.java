// Stand-in for Minecraft's net.minecraft.nbt.NumericTag (a number tag).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected NumericTag() {
    }

    /** getAsNumber() */
    public abstract Number m_8103_();

    /** getAsLong() */
    public long m_7046_() {
        return m_8103_().longValue();
    }

    /** getAsInt() */
    public int m_7047_() {
        return m_8103_().intValue();
    }

    /** getAsShort() */
    public short m_7053_() {
        return m_8103_().shortValue();
    }

    /** getAsByte() */
    public byte m_7063_() {
        return m_8103_().byteValue();
    }

    /** getAsDouble() */
    public double m_7061_() {
        return m_8103_().doubleValue();
    }

    /** getAsFloat() */
    public float m_7057_() {
        return m_8103_().floatValue();
    }

    @Override
    public String m_7916_() {
        // A bare number, without the b, s, L, f or d suffix that Minecraft adds.
        return String.valueOf(m_8103_());
    }

    @Override
    public String toString() {
        return m_7916_();
    }

    @Override
    public boolean equals(Object other) {
        // Unlike Minecraft's ==, NaN equals NaN here and 0.0 differs from -0.0.
        return other != null && other.getClass() == getClass() && m_8103_().equals(((NumericTag) other).m_8103_());
    }

    @Override
    public int hashCode() {
        return m_8103_().hashCode();
    }

    @Override
    public int m_263179_() {
        return switch (m_7060_()) {
            case 1 -> 9;
            case 2 -> 10;
            case 4, 6 -> 16;
            default -> 12;
        };
    }
}
