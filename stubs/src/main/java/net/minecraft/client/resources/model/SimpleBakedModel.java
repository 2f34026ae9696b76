// Stand-in for Minecraft's net.minecraft.client.resources.model.SimpleBakedModel (plain: a model with fixed quads and flags).
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleBakedModel implements BakedModel {
    protected final List<BakedQuad> f_119476_;
    protected final boolean f_119478_;
    protected final boolean f_119479_;
    protected final boolean f_119480_;
    protected final TextureAtlasSprite f_119481_;
    protected final ItemTransforms f_119482_;

    public SimpleBakedModel(List<BakedQuad> quads, boolean hasAmbientOcclusion, boolean usesBlockLight, boolean isGui3d, TextureAtlasSprite particleIcon, ItemTransforms transforms) {
        this.f_119476_ = quads;
        this.f_119478_ = hasAmbientOcclusion;
        this.f_119480_ = usesBlockLight;
        this.f_119479_ = isGui3d;
        this.f_119481_ = particleIcon;
        this.f_119482_ = transforms;
    }

    @Override
    public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
        // Culled faces are not kept here, so any non-null side gives an empty list, unlike the
        // real model.
        return side == null ? this.f_119476_ : List.of();
    }

    @Override
    public boolean m_7539_() {
        return this.f_119479_;
    }

    @Override
    public boolean m_7521_() {
        return false;
    }

    @Override
    public TextureAtlasSprite m_6160_() {
        return this.f_119481_;
    }

    @Override
    public ItemTransforms m_7442_() {
        return this.f_119482_;
    }
}
