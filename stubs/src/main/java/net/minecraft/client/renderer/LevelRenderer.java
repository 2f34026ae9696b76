// Stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer (plain: light lookups, the culling frustum, and a level pass that
// sets up the fog and renders the level's entities, block entities and particles, posting Forge's stage events; draws nothing).
package net.minecraft.client.renderer;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Runs a level pass that sets up fog and renders the entities that pass culling, the block
 * entities in every chunk within render distance, and particles. Along the way it posts Forge's
 * level stage events in Minecraft's order, but it draws no sky, terrain, translucent blocks or
 * weather, and changing or ticking it only bumps counters.
 */
public class LevelRenderer implements AutoCloseable {
    private final Minecraft f_109461_;
    private final RenderBuffers f_109464_;
    private final Frustum f_172938_ = new Frustum();
    private int f_109477_;
    private int f_109442_;
    private int allChanged;

    public LevelRenderer(Minecraft minecraft, RenderBuffers renderBuffers) {
        this.f_109461_ = minecraft;
        this.f_109464_ = renderBuffers;
    }

    public static int m_109541_(BlockAndTintGetter level, BlockPos pos) {
        return m_109537_(level, null, pos);
    }

    /**
     * The state argument is ignored, so emissive blocks and a block's own light emission do not
     * raise the packed value as they do in Minecraft.
     */
    public static int m_109537_(BlockAndTintGetter level, BlockState state, BlockPos pos) {
        int sky = level.m_45517_(LightLayer.SKY, pos);
        int block = level.m_45517_(LightLayer.BLOCK, pos);
        return sky << 20 | block << 4;
    }

    public void m_109826_() {
        this.allChanged++;
    }

    public Frustum getFrustum() {
        return this.f_172938_;
    }

    public void m_109823_() {
        this.f_109477_++;
    }

    public void m_109599_(PoseStack poseStack, float partialTick, long finishNanoTime, boolean renderBlockOutline, Camera camera, GameRenderer gameRenderer, Matrix4f projectionMatrix) {
        Vec3 cam = camera.m_90583_();
        // Only the camera position is set on the frustum here, while Minecraft also builds the
        // frustum's planes from the view and projection matrices.
        this.f_172938_.m_113002_(cam.f_82479_, cam.f_82480_, cam.f_82481_);
        float renderDistance = gameRenderer.m_109152_();
        if (this.f_109461_.f_91073_ != null) {
            FogRenderer.m_109018_(camera, partialTick, this.f_109461_.f_91073_, (int) (renderDistance / 16.0F), 0.0F);
        }
        FogRenderer.m_234172_(camera, FogRenderer.FogMode.FOG_SKY, renderDistance, false, partialTick);
        this.stage(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, projectionMatrix, partialTick, camera);
        boolean thickFog = this.f_109461_.f_91073_ != null && this.f_109461_.f_91073_.m_104583_().m_5781_(Mth.m_14107_(cam.f_82479_), Mth.m_14107_(cam.f_82480_));
        FogRenderer.m_234172_(camera, FogRenderer.FogMode.FOG_TERRAIN, Math.max(renderDistance, 32.0F), thickFog, partialTick);
        this.stage(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, poseStack, projectionMatrix, partialTick, camera);
        this.stage(RenderLevelStageEvent.Stage.AFTER_CUTOUT_MIPPED_BLOCKS_BLOCKS, poseStack, projectionMatrix, partialTick, camera);
        this.stage(RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS, poseStack, projectionMatrix, partialTick, camera);
        this.f_109442_ = 0;
        if (this.f_109461_.f_91073_ != null) {
            for (Entity entity : this.f_109461_.f_91073_.m_104735_()) {
                if (entity == camera.m_90592_() && !camera.m_90594_()) {
                    continue;
                }
                if (!this.f_109461_.m_91290_().m_114382_(entity).m_5523_(entity, this.f_172938_, cam.f_82479_, cam.f_82480_, cam.f_82481_)) {
                    continue;
                }
                this.f_109442_++;
                double x = entity.f_19790_ + (entity.m_20185_() - entity.f_19790_) * (double) partialTick;
                double y = entity.f_19791_ + (entity.m_20186_() - entity.f_19791_) * (double) partialTick;
                double z = entity.f_19792_ + (entity.m_20189_() - entity.f_19792_) * (double) partialTick;
                float yaw = entity.f_19859_ + (entity.m_146908_() - entity.f_19859_) * partialTick;
                this.f_109461_.m_91290_().m_114384_(entity, x - cam.f_82479_, y - cam.f_82480_, z - cam.f_82481_, yaw, partialTick, poseStack, this.f_109464_.m_110104_(), this.f_109461_.m_91290_().m_114394_(entity, partialTick));
            }
        }
        this.stage(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack, projectionMatrix, partialTick, camera);
        if (this.f_109461_.f_91073_ != null) {
            BlockEntityRenderDispatcher blockEntities = this.f_109461_.m_167982_();
            blockEntities.m_173564_(this.f_109461_.f_91073_, camera, this.f_109461_.f_91077_);
            int chunks = (int) (renderDistance / 16.0F);
            int cameraChunkX = camera.m_90588_().m_123341_() >> 4;
            int cameraChunkZ = camera.m_90588_().m_123343_() >> 4;
            for (int cx = cameraChunkX - chunks; cx <= cameraChunkX + chunks; cx++) {
                for (int cz = cameraChunkZ - chunks; cz <= cameraChunkZ + chunks; cz++) {
                    for (BlockEntity blockEntity : this.f_109461_.f_91073_.blockEntitiesInChunk(cx, cz)) {
                        blockEntities.m_112267_(blockEntity, partialTick, poseStack, this.f_109464_.m_110104_());
                    }
                }
            }
        }
        this.stage(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, poseStack, projectionMatrix, partialTick, camera);
        this.stage(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack, projectionMatrix, partialTick, camera);
        this.stage(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS, poseStack, projectionMatrix, partialTick, camera);
        this.f_109461_.f_91061_.m_107336_(poseStack, this.f_109464_.m_110104_(), gameRenderer.m_109154_(), camera, partialTick);
        this.stage(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, projectionMatrix, partialTick, camera);
        this.stage(RenderLevelStageEvent.Stage.AFTER_WEATHER, poseStack, projectionMatrix, partialTick, camera);
        this.stage(RenderLevelStageEvent.Stage.AFTER_LEVEL, poseStack, projectionMatrix, partialTick, camera);
    }

    private void stage(RenderLevelStageEvent.Stage stage, PoseStack poseStack, Matrix4f projectionMatrix, float partialTick, Camera camera) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, this, poseStack, projectionMatrix, this.f_109477_, partialTick, camera, this.f_172938_));
    }

    @Override
    public void close() {
    }
}
