// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderers (plain: the registered renderer providers, made into renderers on request).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> f_174031_ = new LinkedHashMap<>();

    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        f_174031_.put(type, provider);
    }

    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        f_174031_.forEach((type, provider) -> {
            try {
                renderers.put(type, provider.m_174009_(context));
            } catch (Exception e) {
                throw new IllegalArgumentException("Failed to create model for " + BuiltInRegistries.f_256780_.m_7981_(type), e);
            }
        });
        return renderers;
    }

    public static Map<String, EntityRenderer<? extends Player>> m_174051_(EntityRendererProvider.Context context) {
        Map<String, EntityRenderer<? extends Player>> renderers = new HashMap<>();
        // Exceptions from building either player renderer propagate unwrapped, whereas the game
        // rethrows them naming the model.
        renderers.put("default", new PlayerRenderer(context, false));
        renderers.put("slim", new PlayerRenderer(context, true));
        return renderers;
    }
}
