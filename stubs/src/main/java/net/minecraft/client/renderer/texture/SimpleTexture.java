// Stand-in for Minecraft's net.minecraft.client.renderer.texture.SimpleTexture (plain: a texture named by its location; nothing is loaded).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation f_118129_;

    public SimpleTexture(ResourceLocation location) {
        this.f_118129_ = location;
    }
}
