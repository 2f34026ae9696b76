// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager (plain: textures by location; nothing is uploaded).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager implements AutoCloseable {
    private final Map<ResourceLocation, AbstractTexture> f_118468_ = new HashMap<>();

    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        AbstractTexture old = this.f_118468_.put(location, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    /**
     * The new SimpleTexture is stored unloaded; the real manager first loads it from resources.
     */
    public AbstractTexture m_118506_(ResourceLocation location) {
        return this.f_118468_.computeIfAbsent(location, SimpleTexture::new);
    }

    public void m_118513_(ResourceLocation location) {
        AbstractTexture texture = this.f_118468_.remove(location);
        if (texture != null) {
            texture.close();
        }
    }

    @Override
    public void close() {
        this.f_118468_.values().forEach(AbstractTexture::close);
        this.f_118468_.clear();
    }
}
