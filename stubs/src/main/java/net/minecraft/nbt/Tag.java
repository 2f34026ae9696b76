// Stand-in for Minecraft's net.minecraft.nbt.Tag (an NBT value).
package net.minecraft.nbt;

public interface Tag {
    /** getId() */
    byte m_7060_();

    /** copy() */
    Tag m_6426_();

    /** getAsString() */
    String m_7916_();

    /** sizeInBytes(): the tag's estimated size in memory. */
    int m_263179_();
}
