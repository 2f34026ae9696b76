// Stand-in for Minecraft's net.minecraft.nbt.LongTag.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;

    LongTag(long data) {
        this.data = data;
    }

    /** valueOf(long) */
    public static LongTag m_128882_(long data) {
        // New each call; Minecraft caches -128 to 1024.
        return new LongTag(data);
    }

    @Override
    public byte m_7060_() {
        return 4;
    }

    @Override
    public LongTag m_6426_() {
        return this;
    }

    @Override
    public Number m_8103_() {
        return data;
    }
}
