// Stand-in for Forge's net.minecraftforge.registries.RegistryBuilder (settings of a new registry).
package net.minecraftforge.registries;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryBuilder<T> {
    private ResourceLocation registryName;
    /**
     * This stub has no setter for the default key, so getDefault always returns null; Forge's
     * builder sets it with setDefaultKey.
     */
    private ResourceLocation defaultKey;
    private boolean hasTags = false;
    private IForgeRegistry.AddCallback<T> add;

    public RegistryBuilder() {
    }

    public RegistryBuilder<T> setName(ResourceLocation name) {
        this.registryName = name;
        return this;
    }

    public RegistryBuilder<T> hasTags() {
        this.hasTags = true;
        return this;
    }

    public RegistryBuilder<T> onAdd(IForgeRegistry.AddCallback<T> callback) {
        this.add = callback;
        return this;
    }

    public ResourceLocation getName() {
        return registryName;
    }

    @Nullable
    public ResourceLocation getDefault() {
        return defaultKey;
    }

    public boolean getHasTags() {
        return hasTags;
    }

    @Nullable
    public IForgeRegistry.AddCallback<T> getAdd() {
        return add;
    }

    /** Makes the registry and adds it to the active registries. */
    IForgeRegistry<T> create() {
        return RegistryManager.ACTIVE.createRegistry(ResourceKey.m_135788_(registryName), this);
    }
}
