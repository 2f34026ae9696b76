// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (a map of named tags).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    protected CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    public CompoundTag() {
        this(new HashMap<>());
    }

    @Override
    public byte m_7060_() {
        return 10;
    }

    /** getAllKeys() */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /** size() */
    public int m_128440_() {
        return tags.size();
    }

    /** put(String, Tag) */
    @Nullable
    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    /** putByte */
    public void m_128344_(String key, byte value) {
        tags.put(key, ByteTag.m_128266_(value));
    }

    /** putShort */
    public void m_128376_(String key, short value) {
        tags.put(key, ShortTag.m_129258_(value));
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, IntTag.m_128679_(value));
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        tags.put(key, LongTag.m_128882_(value));
    }

    /** putUUID */
    public void m_128362_(String key, UUID value) {
        tags.put(key, NbtUtils.m_129226_(value));
    }

    /** getUUID */
    public UUID m_128342_(String key) {
        return NbtUtils.m_129233_(m_128423_(key));
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        Tag tag = m_128423_(key);
        return tag instanceof IntArrayTag array && array.m_128648_().length == 4;
    }

    /** putFloat */
    public void m_128350_(String key, float value) {
        tags.put(key, FloatTag.m_128566_(value));
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        tags.put(key, DoubleTag.m_128500_(value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    /** putIntArray(String, int[]) */
    public void m_128385_(String key, int[] value) {
        tags.put(key, new IntArrayTag(value));
    }

    /** putIntArray(String, List) */
    public void m_128408_(String key, java.util.List<Integer> value) {
        tags.put(key, new IntArrayTag(value));
    }

    /** putLongArray(String, long[]) */
    public void m_128388_(String key, long[] value) {
        tags.put(key, new LongArrayTag(value));
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        tags.put(key, ByteTag.m_128273_(value));
    }

    /** get(String) */
    @Nullable
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    /** getTagType(String) */
    public byte m_128435_(String key) {
        Tag tag = tags.get(key);
        return tag == null ? 0 : tag.m_7060_();
    }

    /** contains(String) */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** contains(String, int) */
    public boolean m_128425_(String key, int type) {
        int found = m_128435_(key);
        if (found == type) {
            return true;
        } else if (type != 99) {
            return false;
        } else {
            return found >= 1 && found <= 6;
        }
    }

    /** getByte */
    public byte m_128445_(String key) {
        return tags.get(key) instanceof NumericTag tag ? tag.m_7063_() : 0;
    }

    /** getShort */
    public short m_128448_(String key) {
        return tags.get(key) instanceof NumericTag tag ? tag.m_7053_() : 0;
    }

    /** getInt */
    public int m_128451_(String key) {
        return tags.get(key) instanceof NumericTag tag ? tag.m_7047_() : 0;
    }

    /** getLong */
    public long m_128454_(String key) {
        return tags.get(key) instanceof NumericTag tag ? tag.m_7046_() : 0L;
    }

    /** getFloat */
    public float m_128457_(String key) {
        return tags.get(key) instanceof NumericTag tag ? tag.m_7057_() : 0.0F;
    }

    /** getDouble */
    public double m_128459_(String key) {
        return tags.get(key) instanceof NumericTag tag ? tag.m_7061_() : 0.0;
    }

    /** getString */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag tag ? tag.m_7916_() : "";
    }

    /** getIntArray */
    public int[] m_128465_(String key) {
        return tags.get(key) instanceof IntArrayTag tag ? tag.m_128648_() : new int[0];
    }

    /** getLongArray */
    public long[] m_128467_(String key) {
        return tags.get(key) instanceof LongArrayTag tag ? tag.m_128851_() : new long[0];
    }

    /** getCompound */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** getList(String, int) */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag list) {
            if (!list.isEmpty() && list.m_7264_() != type) {
                return new ListTag();
            }
            return list;
        }
        return new ListTag();
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    /** remove */
    public void m_128473_(String key) {
        tags.remove(key);
    }

    /** isEmpty */
    public boolean m_128456_() {
        return tags.isEmpty();
    }

    @Override
    public CompoundTag m_6426_() {
        Map<String, Tag> copy = new HashMap<>();
        tags.forEach((key, value) -> copy.put(key, value.m_6426_()));
        return new CompoundTag(copy);
    }

    /** merge(CompoundTag) */
    public CompoundTag m_128391_(CompoundTag other) {
        for (String key : other.tags.keySet()) {
            Tag tag = other.tags.get(key);
            if (tag instanceof CompoundTag compound && tags.get(key) instanceof CompoundTag mine) {
                mine.m_128391_(compound);
            } else {
                m_128365_(key, tag.m_6426_());
            }
        }
        return this;
    }

    /**
     * Keys come out in HashMap order and unquoted, and each value is written with its own
     * toString. Vanilla sorts the keys, quotes any that need it and writes every value as SNBT.
     */
    @Override
    public String m_7916_() {
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            if (builder.length() != 1) {
                builder.append(',');
            }
            builder.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return builder.append('}').toString();
    }

    @Override
    public String toString() {
        return m_7916_();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof CompoundTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public int m_263179_() {
        int size = 48;
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            size += 28 + 2 * entry.getKey().length() + 36 + entry.getValue().m_263179_();
        }
        return size;
    }
}
