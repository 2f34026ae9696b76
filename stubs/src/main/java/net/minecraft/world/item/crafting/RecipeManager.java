// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (plain: the known recipes by id, searched by type and input).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    /**
     * Nothing in this stub ever fills this map, so both lookups come back empty. The game fills it
     * from data packs.
     */
    private final Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : this.byName.values()) {
            if (recipe.m_6671_() == type && ((T) recipe).m_5818_(container, level)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }

    public Collection<Recipe<?>> m_44051_() {
        return new ArrayList<>(this.byName.values());
    }
}
