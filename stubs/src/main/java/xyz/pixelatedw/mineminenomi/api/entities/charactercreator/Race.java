// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Race (plain: a race with its id and name, looked up by id).
package xyz.pixelatedw.mineminenomi.api.entities.charactercreator;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Race {
    private static final Map<ResourceLocation, Race> RACES = new LinkedHashMap<>();

    public static final Race HUMAN = new Race(new ResourceLocation("mineminenomi", "human"), "Human");
    public static final Race FISHMAN = new Race(new ResourceLocation("mineminenomi", "fishman"), "Fishman");
    public static final Race CYBORG = new Race(new ResourceLocation("mineminenomi", "cyborg"), "Cyborg");
    public static final Race MINK = new Race(new ResourceLocation("mineminenomi", "mink"), "Mink");

    private final ResourceLocation id;
    private final String name;

    public Race(ResourceLocation id, String name) {
        this.id = id;
        this.name = name;
        RACES.put(id, this);
    }

    @Nullable
    public static Race get(ResourceLocation id) {
        return RACES.get(id);
    }

    public ResourceLocation getRegistryName() {
        return this.id;
    }

    public Component getLabel() {
        return Component.m_237113_(this.name);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
