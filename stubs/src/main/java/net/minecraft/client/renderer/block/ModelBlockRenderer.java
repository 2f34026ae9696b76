// Stand-in for Minecraft's net.minecraft.client.renderer.block.ModelBlockRenderer (plain: walks a block model's quads; draws nothing).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    private final BlockColors f_110995_;

    public ModelBlockRenderer(BlockColors blockColors) {
        this.f_110995_ = blockColors;
    }

    /**
     * Unlike the game, this culls no face and ignores checkSides, random and seed.
     */
    public void tesselateBlock(BlockAndTintGetter level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack, VertexConsumer consumer, boolean checkSides, RandomSource random, long seed, int packedOverlay, ModelData modelData, RenderType renderType) {
        this.renderModel(poseStack.m_85850_(), consumer, state, model, 1.0F, 1.0F, 1.0F, LevelRenderer.m_109541_(level, pos), packedOverlay, modelData, renderType);
    }

    /**
     * This only reads each quad's vertex array and writes nothing to the consumer, whereas the
     * game puts every quad into it.
     */
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model, float red, float green, float blue, int packedLight, int packedOverlay, ModelData modelData, RenderType renderType) {
        RandomSource random = RandomSource.m_216327_();
        for (Direction direction : Direction.values()) {
            for (BakedQuad quad : model.getQuads(state, direction, random, modelData, renderType)) {
                quad.m_111303_();
            }
        }
        for (BakedQuad quad : model.getQuads(state, null, random, modelData, renderType)) {
            quad.m_111303_();
        }
    }
}
