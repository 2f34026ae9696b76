/*
 * Draws entities that carry a block state as a stack of real block models, each wrapped in an
 * outline from a shared edge model. The render method reads stack height and size from the entity;
 * cube entities also supply a drawn size, a flash and a tumble rotation, and totem entities get a
 * fixed yaw per segment. Knocked totems take a separate path that slides one block away and lowers
 * the rest. The static cube and outline helpers are public, so other code can draw the same
 * outlined block at its current pose.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.KyubuBlocks;
import com.garrezo.inomissing.entities.KyubuCubeEntity;
import com.garrezo.inomissing.entities.KyubuTotemEntity;
import com.garrezo.inomissing.models.entities.KyubuCubeEdgeModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stack of real blocks bound to a {@link KyubuBlocks} entity, each block drawn
 * with an edge outline. {@link KyubuCubeEntity} adds size, flash and tumble;
 * {@link KyubuTotemEntity} adds per-segment tilt and a knocked-down fall.
 */
public class KyubuBlocksRenderer<T extends Entity & KyubuBlocks> extends EntityRenderer<T> {

    /** Per-segment yaw offsets for totems. */
    private static final float[] TILTS = {17.0f, -23.0f, 9.0f, -31.0f, 14.0f};
    // Knocked top block: slide per tick, yaw spin per tick and roll per tick.
    private static final float SLIDE = 0.9f;
    private static final float SLIDE_Y = 60.0f;
    private static final float SLIDE_Z = -75.0f;

    /**
     * Built lazily by edge() and shared by every renderer instance and by the public helpers; its
     * flash field is overwritten on each outline draw.
     */
    private static KyubuCubeEdgeModel<Entity> edge;

    public KyubuBlocksRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Shadow radius used by the base renderer.
        this.f_114477_ = 0.35f;
    }

    /** Shared edge model, baked on first use. */
    public static KyubuCubeEdgeModel<Entity> edge() {
        // Baked from the client's entity model set on the first call, so that set must already be
        // loaded when the first block is drawn.
        if (edge == null) {
            edge = new KyubuCubeEdgeModel<>(Minecraft.m_91087_().m_167973_()
                    .m_171103_(KyubuCubeEdgeModel.LAYER_LOCATION));
        }
        return edge;
    }

    /** One unit cube, center at the pose origin. */
    public static void cube(PoseStack pose, MultiBufferSource buffers, BlockState state,
                            float flash, int packedLight, int packedOverlay) {
        pose.m_85836_();
        pose.m_252880_(-0.5f, -0.5f, -0.5f); // center -> block corner
        // The block renderer draws across 0..1 from the corner, hence the shift above; the outline
        // below is drawn back at the centre.
        Minecraft.m_91087_().m_91289_().m_110912_(state, pose, buffers, packedLight, packedOverlay);
        pose.m_85849_();
        edgeLine(pose, buffers, flash, packedLight, packedOverlay);
    }

    /** Draws the edge outline alone with the given flash. */
    public static void edgeLine(PoseStack pose, MultiBufferSource buffers, float flash,
                                int packedLight, int packedOverlay) {
        KyubuCubeEdgeModel<Entity> model = edge();
        model.flash = flash;
        // Animation is set up with no entity; the flash value alone drives it.
        model.m_6973_(null, 0, 0, 0, 0, 0);
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110470_(KyubuCubeEdgeModel.TEXTURE)),
                packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks,
                       PoseStack pose, MultiBufferSource buffers, int packedLight) {
        BlockState blockState = entity.getBlockState();
        // Only model-shaped block states are drawn; any other shape draws nothing at all, not even
        // the outline.
        if (blockState.m_60799_() != RenderShape.MODEL) {
            return;
        }
        // A knocked totem ignores stack height and size and uses unit-sized blocks.
        if (entity instanceof KyubuTotemEntity knocked && knocked.knocked()) {
            knocked(knocked, blockState, partialTicks, pose, buffers, packedLight);
            super.m_7392_(entity, entityYaw, partialTicks, pose, buffers, packedLight);
            return;
        }
        float stackHeight = entity.getStack(partialTicks);
        // An empty stack draws nothing and also skips the base renderer.
        if (stackHeight <= 0.0f) {
            return;
        }
        float size = entity.getSize();
        float flash = 0.0f;
        float[] tumble = null;
        if (entity instanceof KyubuCubeEntity cube) {
            size = cube.drawnSize(partialTicks);
            flash = cube.flash(partialTicks);
            tumble = cube.tumble(partialTicks);
        }
        // Rounds up so a partial top block is still drawn: a stack of 2.3 gives 3 blocks.
        int count = Mth.m_14167_(stackHeight);

        pose.m_85836_();
        // Sink the stack by the unfilled part of the top block.
        pose.m_252880_(0.0f, (stackHeight - count) * size, 0.0f);
        // With a stack of 2.3 and size 1, the stack sinks by 0.7, so block centres land at -0.2,
        // 0.8 and 1.8 and the top reaches 2.3.
        for (int i = 0; i < count; i++) {
            pose.m_85836_();
            pose.m_252880_(0.0f, (i + 0.5f) * size, 0.0f);
            if (tumble != null) {
                // Tumble angles apply as yaw, pitch, then roll, about each block's own centre.
                pose.m_252781_(Axis.f_252436_.m_252977_(tumble[0]));
                pose.m_252781_(Axis.f_252529_.m_252977_(tumble[1]));
                pose.m_252781_(Axis.f_252403_.m_252977_(tumble[2]));
            }
            if (entity instanceof KyubuTotemEntity) {
                // Tilts are indexed from the top: the top block gets the first entry, and blocks
                // lower than the fifth from the top reuse the last. With 3 blocks, the yaws from
                // the bottom up are 9, -23 and 17.
                pose.m_252781_(Axis.f_252436_.m_252977_(TILTS[Math.min(count - 1 - i, TILTS.length - 1)]));
            }
            // Scaling after the rotations sizes the unit cube about its centre.
            pose.m_85841_(size, size, size);
            cube(pose, buffers, blockState, flash, packedLight, OverlayTexture.f_118083_);
            pose.m_85849_();
        }
        pose.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, pose, buffers, packedLight);
    }

    /** The top block slides off tumbling; the remaining segments sink as they fall. */
    private void knocked(KyubuTotemEntity entity, BlockState state, float partialTicks,
                         PoseStack pose, MultiBufferSource buffers, int packedLight) {
        // Ticks since the knockdown: the game time truncated to int, plus the partial tick.
        float elapsed = (int) entity.m_9236_().m_46467_() + partialTicks - entity.getKnockedTick();
        // The sliding block is drawn only for the first 8 ticks, by which time it has moved 7.2
        // blocks.
        if (elapsed < 8.0f) {
            float yaw = entity.m_146908_() * Mth.f_14131_;
            // Slide direction comes from the entity yaw in radians; at yaw 0 the block moves along
            // -x.
            float dx = -Mth.m_14089_(yaw);
            float dz = -Mth.m_14031_(yaw);
            pose.m_85836_();
            pose.m_252880_(dx * SLIDE * elapsed, 0.5f, dz * SLIDE * elapsed);
            // Starts from the last tilt entry and adds 60 degrees of yaw and -75 degrees of roll
            // per tick.
            pose.m_252781_(Axis.f_252436_.m_252977_(TILTS[TILTS.length - 1] + SLIDE_Y * elapsed));
            pose.m_252781_(Axis.f_252403_.m_252977_(SLIDE_Z * elapsed));
            cube(pose, buffers, state, 0.0f, packedLight, OverlayTexture.f_118083_);
            pose.m_85849_();
        }
        float fallen = KyubuTotemEntity.fallen(elapsed);
        // Segments 1 to 4 are centred at i + 0.5 minus the fallen amount; once fallen reaches a
        // segment's index, that segment is no longer drawn.
        for (int i = 1; i < TILTS.length; i++) {
            if (fallen >= i) {
                continue;
            }
            pose.m_85836_();
            pose.m_252880_(0.0f, (i - fallen) + 0.5f, 0.0f);
            pose.m_252781_(Axis.f_252436_.m_252977_(TILTS[TILTS.length - 1 - i]));
            cube(pose, buffers, state, 0.0f, packedLight, OverlayTexture.f_118083_);
            pose.m_85849_();
        }
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        // The block atlas, since every drawn face comes from a block model.
        return TextureAtlas.f_118259_;
    }
}
