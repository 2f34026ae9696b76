// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher (plain: block models by state; rendering walks the model and draws nothing).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.RenderTypeHelper;
import net.minecraftforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
    private final BlockModelShaper f_110900_;
    private final ModelBlockRenderer f_110901_;

    public BlockRenderDispatcher(BlockModelShaper blockModelShaper, BlockColors blockColors) {
        this.f_110900_ = blockModelShaper;
        this.f_110901_ = new ModelBlockRenderer(blockColors);
    }

    public BlockModelShaper m_110907_() {
        return this.f_110900_;
    }

    public BakedModel m_110910_(BlockState state) {
        return this.f_110900_.m_110893_(state);
    }

    public ModelBlockRenderer m_110937_() {
        return this.f_110901_;
    }

    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        this.renderSingleBlock(state, poseStack, buffer, packedLight, packedOverlay, ModelData.EMPTY, null);
    }

    /**
     * Unlike the game, this ignores the state's render shape and block tint and passes white (1,
     * 1, 1) for every model.
     */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay, ModelData modelData, RenderType renderType) {
        BakedModel model = this.m_110910_(state);
        for (RenderType type : model.getRenderTypes(state, RandomSource.m_216335_(42L), modelData)) {
            this.f_110901_.renderModel(poseStack.m_85850_(), buffer.m_6299_(renderType != null ? renderType : RenderTypeHelper.getEntityRenderType(type, false)), state, model, 1.0F, 1.0F, 1.0F, packedLight, packedOverlay, modelData, type);
        }
    }
}
