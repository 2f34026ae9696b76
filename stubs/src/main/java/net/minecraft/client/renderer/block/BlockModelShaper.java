// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockModelShaper (plain: block models by state; with no models loaded, each is an empty model with the missing sprite).
package net.minecraft.client.renderer.block;

import java.util.List;

import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {
    private final TextureAtlas atlas;
    private BakedModel missingModel;

    public BlockModelShaper(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public TextureAtlasSprite m_110882_(BlockState state) {
        return this.m_110893_(state).m_6160_();
    }

    /**
     * Every state gets one shared empty model, built on the first call, whereas the game looks up
     * each state's own baked model.
     */
    public BakedModel m_110893_(BlockState state) {
        if (this.missingModel == null) {
            this.missingModel = new SimpleBakedModel(List.of(), true, true, true, this.atlas.m_118316_(MissingTextureAtlasSprite.m_118071_()), ItemTransforms.f_111786_);
        }
        return this.missingModel;
    }
}
