// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer (plain: item models (empty, with no resources loaded) and their display transforms; draws nothing).
package net.minecraft.client.renderer.entity;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    private final TextureAtlas atlas;
    private BakedModel missingModel;

    public ItemRenderer(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public void m_115143_(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay, BakedModel model) {
        if (!stack.m_41619_()) {
            poseStack.m_85836_();
            model = model.applyTransform(displayContext, poseStack, leftHand);
            poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
            poseStack.m_85849_();
        }
    }

    /**
     * Ignores every argument and always returns one empty model on the missing sprite, built on
     * first call; Minecraft instead resolves the stack's own model and its overrides.
     */
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        if (this.missingModel == null) {
            this.missingModel = new SimpleBakedModel(List.of(), false, false, false, this.atlas.m_118316_(MissingTextureAtlasSprite.m_118071_()), ItemTransforms.f_111786_);
        }
        return this.missingModel;
    }

    public void m_269128_(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay, PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        this.m_269491_(null, stack, displayContext, false, poseStack, buffer, level, packedLight, packedOverlay, seed);
    }

    public void m_269491_(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, Level level, int packedLight, int packedOverlay, int seed) {
        if (!stack.m_41619_()) {
            BakedModel model = this.m_174264_(stack, level, entity, seed);
            this.m_115143_(stack, displayContext, leftHand, poseStack, buffer, packedLight, packedOverlay, model);
        }
    }
}
