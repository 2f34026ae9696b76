// Stand-in for Minecraft's net.minecraft.core.WritableRegistry (a registry that can take new entries).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface WritableRegistry<T> extends Registry<T> {
    Holder.Reference<T> m_255290_(ResourceKey<T> key, T value);
}
