// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Faction (plain: a registered faction with its name).
package xyz.pixelatedw.mineminenomi.api.entities.charactercreator;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;

public class Faction {
    private final String name;

    public Faction(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Nullable
    public ResourceLocation getRegistryName() {
        IForgeRegistry<Faction> registry = WyRegistry.FACTIONS.get();
        return registry == null ? null : registry.getKey(this);
    }

    public Component getLabel() {
        return Component.m_237113_(this.name);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
