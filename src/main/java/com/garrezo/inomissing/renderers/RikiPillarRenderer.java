/*
 * Draws the pillar entity's blocks anchored to its owner rather than to the pillar's own position.
 * The pose is moved to the owner and turned with the owner's body yaw. The blocks are then placed
 * either on a smoothstepped swing arc in front or carried tilted at the side, depending on whether
 * swing returns a non-negative wind-up. Each model-shaped block state is drawn as a cube stacked
 * along the pillar's axis, narrowed on X and Z.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.RikiPillarEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Renders a pillar of blocks held by its owner, either swung or carried at the side. */
public class RikiPillarRenderer extends EntityRenderer<RikiPillarEntity> {
    private static final float THIN = 0.8f;

    private final BlockRenderDispatcher blocks;

    public RikiPillarRenderer(EntityRendererProvider.Context context) {
        super(context);
        blocks = context.m_234597_();
    }

    @Override
    public boolean m_5523_(RikiPillarEntity pillar, Frustum frustum,
                           double x, double y, double z) {
        // Always drawn, because the blocks are placed around the owner, so the pillar's own box
        // can be off screen while the blocks are visible.
        return true;
    }

    @Override
    public void m_7392_(RikiPillarEntity pillar, float yaw, float partialTick, PoseStack stack,
                        MultiBufferSource buffers, int light) {
        LivingEntity riki = pillar.owner();
        // Without an owner there is no anchor, so nothing is drawn.
        if (riki == null) {
            return;
        }
        stack.m_85836_();

        // Positioned relative to the owner and turned with the owner's body.
        Vec3 anchor = riki.m_20318_(partialTick).m_82546_(pillar.m_20318_(partialTick));
        // The stack starts at the pillar's interpolated position, and this owner-minus-pillar
        // offset moves it onto the owner, 0.55 of the owner's height up.
        stack.m_85837_(anchor.f_82479_, anchor.f_82480_ + riki.m_20206_() * 0.55d, anchor.f_82481_);
        // Body yaw uses the wrap-aware angle lerp, so a turn across 180/-180 does not spin the
        // long way round.
        stack.m_252781_(Axis.f_252436_.m_252977_(-Mth.m_14189_(partialTick, riki.f_20884_, riki.f_20883_)));

        float windUp = pillar.swing(partialTick);
        // A negative wind-up marks the idle carry.
        if (windUp >= 0f) {
            // Swinging: smoothstepped sweep from one side to the other in front of the owner.
            float arc = windUp * windUp * (3f - 2f * windUp);
            stack.m_85837_(0d, 0d, riki.m_20205_() * 0.5d + 0.3d);
            // Example: windUp 0.25 gives arc 0.15625 and a yaw of -90 + 0.15625 * 180 = -61.875
            // degrees; windUp 0.5 gives arc 0.5, which is 0 degrees, straight ahead.
            stack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(arc, -90f, 90f)));
            // Lays the pillar's length forward so it sweeps horizontally.
            stack.m_252781_(Axis.f_252529_.m_252977_(90f));
        } else {
            // Idle: carried at the owner's side, tilted.
            double side = riki.m_20205_() * 0.5d + 0.2625d;
            stack.m_85837_(-side, 0d, 0.4375d);
            stack.m_252781_(Axis.f_252529_.m_252977_(-25f));
            stack.m_252781_(Axis.f_252403_.m_252977_(20f));
        }
        // Narrows each block to 0.8 on X and Z while keeping a full one-block step along Y.
        stack.m_85841_(THIN, 1f, THIN);

        List<BlockState> states = pillar.states();
        for (int i = 0; i < states.size(); i++) {
            BlockState state = states.get(i);
            // A skipped state still keeps its slot, because i is the height index, so it leaves a
            // gap in the stack.
            if (state.m_60799_() != RenderShape.MODEL) {
                continue;
            }
            stack.m_85836_();
            // Blocks are stacked one above the other, centred on the pillar's axis.
            stack.m_85837_(-0.5d, i - 0.5d, -0.5d);
            // Every block uses the pillar's own packed light.
            blocks.m_110912_(state, stack, buffers, light, OverlayTexture.f_118083_);
            stack.m_85849_();
        }
        stack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(RikiPillarEntity pillar) {
        return TextureAtlas.f_118259_;
    }
}
