// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlas (plain: sprites by name; with no resources stitched, every name gives the missing sprite).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas extends AbstractTexture {
    public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
    public static final ResourceLocation f_118260_ = new ResourceLocation("textures/atlas/particles.png");
    private final ResourceLocation f_118265_;
    private final Map<ResourceLocation, TextureAtlasSprite> f_118264_ = new HashMap<>();
    private TextureAtlasSprite missing;

    public TextureAtlas(ResourceLocation location) {
        this.f_118265_ = location;
    }

    /**
     * Nothing fills the map, so every name gives one missing sprite, built on first use over a 16
     * by 16 atlas.
     */
    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        TextureAtlasSprite sprite = this.f_118264_.get(name);
        if (sprite == null) {
            if (this.missing == null) {
                this.missing = new TextureAtlasSprite(this.f_118265_, MissingTextureAtlasSprite.m_246104_(), 16, 16, 0, 0);
            }
            return this.missing;
        }
        return sprite;
    }
}
