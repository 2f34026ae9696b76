// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityRegistryEntry (plain: keeps state, runs the addon's callbacks).
package xyz.pixelatedw.mineminenomi.api.abilities;

@FunctionalInterface
public interface AbilityRegistryEntry<T>
{
    T getEntry(String id, String name);
}
