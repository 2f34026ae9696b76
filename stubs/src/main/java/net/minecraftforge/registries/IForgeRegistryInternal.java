// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistryInternal (a registry as its callbacks see it).
package net.minecraftforge.registries;

/**
 * Forge's interface adds methods; this one adds none.
 */
public interface IForgeRegistryInternal<V> extends IForgeRegistry<V> {
}
