// Stand-in for Minecraft's net.minecraft.client.renderer.SpriteCoordinateExpander (plain: maps 0..1 texture coordinates into a sprite's box before passing vertices on).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class SpriteCoordinateExpander implements VertexConsumer {
    private final VertexConsumer f_110796_;
    private final TextureAtlasSprite f_110797_;

    public SpriteCoordinateExpander(VertexConsumer delegate, TextureAtlasSprite sprite) {
        this.f_110796_ = delegate;
        this.f_110797_ = sprite;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        return this.f_110796_.m_5483_(x, y, z);
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this.f_110796_.m_6122_(red, green, blue, alpha);
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this.f_110796_.m_7421_(this.f_110797_.m_118367_((double) (u * 16.0F)), this.f_110797_.m_118393_((double) (v * 16.0F)));
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        return this.f_110796_.m_7122_(u, v);
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        return this.f_110796_.m_7120_(u, v);
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return this.f_110796_.m_5601_(x, y, z);
    }

    @Override
    public void m_5752_() {
        this.f_110796_.m_5752_();
    }

    @Override
    public void m_7404_(int red, int green, int blue, int alpha) {
        this.f_110796_.m_7404_(red, green, blue, alpha);
    }

    @Override
    public void m_141991_() {
        this.f_110796_.m_141991_();
    }
}
