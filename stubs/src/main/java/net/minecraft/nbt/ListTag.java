// Stand-in for Minecraft's net.minecraft.nbt.ListTag (a list of tags of one type).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag extends CollectionTag<Tag> {
    private final List<Tag> list;
    private byte type;

    ListTag(List<Tag> list, byte type) {
        this.list = list;
        this.type = type;
    }

    public ListTag() {
        this(new ArrayList<>(), (byte) 0);
    }

    @Override
    public byte m_7060_() {
        return 9;
    }

    @Override
    public String m_7916_() {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < list.size(); ++i) {
            if (i != 0) {
                builder.append(',');
            }
            builder.append(list.get(i));
        }
        return builder.append(']').toString();
    }

    @Override
    public ListTag m_6426_() {
        List<Tag> copy = new ArrayList<>();
        for (Tag tag : list) {
            copy.add(tag.m_6426_());
        }
        return new ListTag(copy, type);
    }

    private boolean updateType(Tag tag) {
        if (tag.m_7060_() == 0) {
            return false;
        } else if (type == 0) {
            type = tag.m_7060_();
            return true;
        } else {
            return type == tag.m_7060_();
        }
    }

    /** getCompound(int) */
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag tag) {
            return tag;
        }
        return new CompoundTag();
    }

    /** getDouble(int) */
    public double m_128772_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof DoubleTag tag) {
            return tag.m_7061_();
        }
        return 0.0;
    }

    /** getFloat(int) */
    public float m_128775_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof FloatTag tag) {
            return tag.m_7057_();
        }
        return 0.0F;
    }

    /** getString(int) */
    public String m_128778_(int index) {
        if (index >= 0 && index < list.size()) {
            Tag tag = list.get(index);
            return tag.m_7060_() == 8 ? tag.m_7916_() : tag.toString();
        }
        return "";
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public Tag set(int index, Tag tag) {
        Tag old = get(index);
        if (!m_7615_(index, tag)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
        return old;
    }

    @Override
    public void add(int index, Tag tag) {
        if (!m_7614_(index, tag)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) {
            type = 0;
        }
        return old;
    }

    @Override
    public boolean m_7615_(int index, Tag tag) {
        if (updateType(tag)) {
            list.set(index, tag);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7614_(int index, Tag tag) {
        if (updateType(tag)) {
            list.add(index, tag);
            return true;
        }
        return false;
    }

    @Override
    public byte m_7264_() {
        return type;
    }

    @Override
    public void clear() {
        list.clear();
        type = 0;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ListTag tag && list.equals(tag.list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public int m_263179_() {
        int size = 37 + 4 * list.size();
        for (Tag tag : list) {
            size += tag.m_263179_();
        }
        return size;
    }
}
