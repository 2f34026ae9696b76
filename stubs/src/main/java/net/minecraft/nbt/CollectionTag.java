// Stand-in for Minecraft's net.minecraft.nbt.CollectionTag (a list-like tag).
package net.minecraft.nbt;

import java.util.AbstractList;

public abstract class CollectionTag<T extends Tag> extends AbstractList<T> implements Tag {
    public CollectionTag() {
    }

    /** setTag(int, Tag) */
    public abstract boolean m_7615_(int index, Tag tag);

    /** addTag(int, Tag) */
    public abstract boolean m_7614_(int index, Tag tag);

    /** getElementType() */
    public abstract byte m_7264_();

    @Override
    public String toString() {
        return m_7916_();
    }
}
