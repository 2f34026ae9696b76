// Stand-in for Minecraft's net.minecraft.client.resources.model.BakedModel (plain: a model's quads, flags, particle sprite and transforms).
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.IForgeBakedModel;

public interface BakedModel extends IForgeBakedModel {
    List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random);

    boolean m_7539_();

    boolean m_7521_();

    TextureAtlasSprite m_6160_();

    /**
     * A default here; in the real interface every model must supply its transforms.
     */
    default ItemTransforms m_7442_() {
        return ItemTransforms.f_111786_;
    }
}
