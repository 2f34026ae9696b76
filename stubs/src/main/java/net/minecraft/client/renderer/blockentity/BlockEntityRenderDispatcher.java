// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher (plain: the block entity renderers made
// from the registered providers; rendering a block entity runs its renderer, which draws nothing).
package net.minecraft.client.renderer.blockentity;

import java.util.Map;
import java.util.function.Supplier;

import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BlockEntityRenderDispatcher implements ResourceManagerReloadListener {
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> f_112248_ = ImmutableMap.of();
    private final Font f_112253_;
    private final EntityModelSet f_173555_;
    private final Supplier<BlockRenderDispatcher> f_173556_;
    private final Supplier<ItemRenderer> f_234429_;
    private final Supplier<EntityRenderDispatcher> f_234430_;
    public Level f_112249_;
    public Camera f_112250_;
    public HitResult f_112251_;

    public BlockEntityRenderDispatcher(Font font, EntityModelSet entityModelSet, Supplier<BlockRenderDispatcher> blockRenderDispatcher, Supplier<ItemRenderer> itemRenderer, Supplier<EntityRenderDispatcher> entityRenderer) {
        this.f_112253_ = font;
        this.f_173555_ = entityModelSet;
        this.f_173556_ = blockRenderDispatcher;
        this.f_234429_ = itemRenderer;
        this.f_234430_ = entityRenderer;
    }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> m_112265_(E blockEntity) {
        return (BlockEntityRenderer<E>) this.f_112248_.get(blockEntity.m_58903_());
    }

    public void m_173564_(Level level, Camera camera, HitResult cameraHitResult) {
        if (this.f_112249_ != level) {
            this.f_112249_ = level;
        }
        this.f_112250_ = camera;
        this.f_112251_ = cameraHitResult;
    }

    /** Runs the block entity's renderer, placed relative to the camera, when it is near enough to be seen. */
    public <E extends BlockEntity> void m_112267_(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
        BlockEntityRenderer<E> renderer = this.m_112265_(blockEntity);
        if (renderer == null || !blockEntity.m_58898_() || !blockEntity.m_58903_().m_155262_(blockEntity.m_58900_())) {
            return;
        }
        Vec3 cameraPos = this.f_112250_.m_90583_();
        if (!renderer.m_142756_(blockEntity, cameraPos)) {
            return;
        }
        BlockPos pos = blockEntity.m_58899_();
        poseStack.m_85836_();
        poseStack.m_85837_((double) pos.m_123341_() - cameraPos.f_82479_, (double) pos.m_123342_() - cameraPos.f_82480_, (double) pos.m_123343_() - cameraPos.f_82481_);
        int light = blockEntity.m_58904_() != null ? LevelRenderer.m_109541_(blockEntity.m_58904_(), pos) : 15728880;
        // Exceptions from the renderer propagate as thrown, whereas the game wraps them in a crash
        // report for the block entity.
        renderer.m_6922_(blockEntity, partialTick, poseStack, bufferSource, light, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }

    @Override
    public void m_6213_(ResourceManager resourceManager) {
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context(this, this.f_173556_.get(), this.f_234429_.get(), this.f_234430_.get(), this.f_173555_, this.f_112253_);
        this.f_112248_ = BlockEntityRenderers.m_173598_(context);
    }
}
