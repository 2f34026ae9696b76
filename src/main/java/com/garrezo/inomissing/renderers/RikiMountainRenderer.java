package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.RikiMountainEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the mountain's pieces as block models, carried along with its owner until
 * thrown. Never culled, since the pieces reach well outside the entity's bounding box.
 */
public class RikiMountainRenderer extends EntityRenderer<RikiMountainEntity> {
    private final BlockRenderDispatcher blocks;

    public RikiMountainRenderer(EntityRendererProvider.Context manager) {
        super(manager);
        this.blocks = manager.m_234597_();
    }

    @Override
    public boolean m_5523_(RikiMountainEntity mountain, Frustum frustum, double camX, double camY, double camZ) {
        // Always drawn; pieces can sit far from the entity's own bounding box.
        return true;
    }

    @Override
    public void m_7392_(RikiMountainEntity mountain, float yaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int light) {
        poseStack.m_85836_();
        LivingEntity owner = mountain.owner();
        // Once thrown, or with no owner, pieces are drawn at this entity's own position.
        if (!mountain.isThrown() && owner != null) {
            // Carried: draw the pile at the owner's carry point rather than at this entity's position.
            Vec3 offset = RikiMountainEntity.carriedAt(owner, partialTicks).m_82546_(mountain.m_20318_(partialTicks));
            poseStack.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
        }

        // One block model per piece; only pieces with a plain model shape are drawn.
        for (RikiMountainEntity.Piece piece : mountain.pieces()) {
            // Skips states with any other render shape, which this block model call does not draw.
            if (piece.state().m_60799_() != RenderShape.MODEL) {
                continue;
            }
            poseStack.m_85836_();
            // Center each block horizontally on its piece coordinates.
            poseStack.m_85837_(piece.x() - 0.5, piece.y(), piece.z() - 0.5);
            // Every piece shares the entity's light value rather than lighting each on its own.
            blocks.m_110912_(piece.state(), poseStack, buffer, light, OverlayTexture.f_118083_);
            poseStack.m_85849_();
        }
        // Closes the outer push, including the carry offset when it was applied.
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(RikiMountainEntity mountain) {
        // Block atlas, since the pieces are drawn as block models.
        return TextureAtlas.f_118259_;
    }
}
