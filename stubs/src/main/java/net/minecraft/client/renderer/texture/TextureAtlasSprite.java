// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite (plain: a sprite's place in its atlas).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.SpriteCoordinateExpander;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final SpriteContents contents;
    final int x;
    final int y;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    /**
     * atlasLocation is ignored here; the real sprite keeps it.
     */
    protected TextureAtlasSprite(ResourceLocation atlasLocation, SpriteContents contents, int atlasWidth, int atlasHeight, int x, int y) {
        this.contents = contents;
        this.x = x;
        this.y = y;
        this.u0 = (float) x / (float) atlasWidth;
        this.u1 = (float) (x + contents.m_246492_()) / (float) atlasWidth;
        this.v0 = (float) y / (float) atlasHeight;
        this.v1 = (float) (y + contents.m_245330_()) / (float) atlasHeight;
    }

    public SpriteContents m_245424_() {
        return this.contents;
    }

    public float m_118409_() {
        return this.u0;
    }

    public float m_118410_() {
        return this.u1;
    }

    public float m_118367_(double u) {
        float diff = this.u1 - this.u0;
        return this.u0 + diff * (float) u / 16.0F;
    }

    public float m_118393_(double v) {
        float diff = this.v1 - this.v0;
        return this.v0 + diff * (float) v / 16.0F;
    }

    public VertexConsumer m_118381_(VertexConsumer consumer) {
        return new SpriteCoordinateExpander(consumer, this);
    }
}
