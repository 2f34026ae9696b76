// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.BakedQuad (plain: a quad's vertex data, tint, face and sprite).
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    protected final int[] f_111292_;
    protected final int f_111293_;
    protected final Direction f_111294_;
    protected final TextureAtlasSprite f_111295_;

    /**
     * The shade flag is dropped here, whereas the game stores it for the quad's shading query.
     */
    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this.f_111292_ = vertices;
        this.f_111293_ = tintIndex;
        this.f_111294_ = direction;
        this.f_111295_ = sprite;
    }

    public TextureAtlasSprite m_173410_() {
        return this.f_111295_;
    }

    public int[] m_111303_() {
        return this.f_111292_;
    }

    public boolean m_111304_() {
        return this.f_111293_ != -1;
    }

    public int m_111305_() {
        return this.f_111293_;
    }

    public Direction m_111306_() {
        return this.f_111294_;
    }
}
