// Stand-in for Minecraft's net.minecraft.nbt.StringTag.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) {
        this.data = data;
    }

    /** valueOf(String) */
    public static StringTag m_129297_(String data) {
        // Null passes here, where Minecraft's throws.
        return new StringTag(data);
    }

    @Override
    public byte m_7060_() {
        return 8;
    }

    @Override
    public StringTag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        return data;
    }

    @Override
    public String toString() {
        // No escaping, unlike Minecraft, which escapes quotes and backslashes.
        return "\"" + data + "\"";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringTag tag && data.equals(tag.data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public int m_263179_() {
        return 36 + 2 * data.length();
    }
}
