// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey (plain: one key per component id, equal by id).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class AbilityComponentKey<C extends AbilityComponent<?>>
{
    private static final Map<ResourceLocation, AbilityComponentKey<?>> KEYS = new ConcurrentHashMap<>();

    private final ResourceLocation id;

    private AbilityComponentKey(ResourceLocation id)
    {
        this.id = id;
    }

    /**
     * The one key with this id; the same id always gives the same key, so a key registered in ModAbilityComponents
     * and the one a component is built with are the same object.
     */
    @SuppressWarnings("unchecked")
    public static <C extends AbilityComponent<?>> AbilityComponentKey<C> key(ResourceLocation id)
    {
        return (AbilityComponentKey<C>) KEYS.computeIfAbsent(id, AbilityComponentKey::new);
    }

    public static <C extends AbilityComponent<?>> AbilityComponentKey<C> key(String path)
    {
        return key(new ResourceLocation("mineminenomi", path));
    }

    public ResourceLocation getId()
    {
        return this.id;
    }

    @Override
    public String toString()
    {
        return this.id.toString();
    }
}
