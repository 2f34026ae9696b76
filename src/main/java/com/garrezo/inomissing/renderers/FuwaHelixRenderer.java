package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.FuwaHelixEntity;
import com.garrezo.inomissing.models.entities.FuwaHelixModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * A helix wrapped around the target, scaled to the target's size. Once the entity has a boulder, a
 * spinning cobblestone block falls onto the target's head.
 */
public class FuwaHelixRenderer extends EntityRenderer<FuwaHelixEntity> {
    private static final float BOULDER_SIZE = 2.2f;
    /** Height above its resting point that the boulder starts falling from. */
    private static final float BOULDER_FALL = 9f;

    private final FuwaHelixModel<FuwaHelixEntity> model;
    private final BlockRenderDispatcher blocks;

    public FuwaHelixRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new FuwaHelixModel<>(ctx.m_174023_(FuwaHelixModel.LAYER_LOCATION));
        this.blocks = ctx.m_234597_();
    }

    @Override
    public boolean m_5523_(FuwaHelixEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        // Drawn at the target rather than at the entity, so only skip it when there is no target.
        return entity.getTarget() != null;
    }

    @Override
    public void m_7392_(FuwaHelixEntity entity, float yaw, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light) {
        LivingEntity target = entity.getTarget();
        // No target means nothing to wrap around or drop onto, so nothing is drawn.
        if (target == null) return;

        // Offset from the entity's interpolated position to the target's.
        Vec3 from = new Vec3(
                Mth.m_14139_(partial, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partial, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partial, entity.f_19856_, entity.m_20189_()));
        Vec3 anchor = target.m_20318_(partial);

        float time = entity.f_19797_ + partial;
        // The model is sized for a player-sized body (0.6 wide, 1.8 tall).
        float size = target.m_20205_() / 0.6f;
        float stature = target.m_20206_() / 1.8f;

        // Rise is not clamped here, so it keeps growing at one unit per ten ticks.
        model.rise = time / 10f;
        model.m_6973_(entity, 0f, 0f, time, 0f, 0f);

        pose.m_85836_();
        // The outer push holds only this move to the target, so the boulder below starts from the
        // target's base and not from the scaled helix pose.
        pose.m_85837_(anchor.f_82479_ - from.f_82479_, anchor.f_82480_ - from.f_82480_, anchor.f_82481_ - from.f_82481_);
        // The inner push confines the helix's scale and flip so they do not reach the boulder.
        pose.m_85836_();
        pose.m_85841_(size, stature, size);
        pose.m_85841_(-1f, -1f, 1f);
        pose.m_252880_(0f, -1.501f, 0f);
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        pose.m_85849_();

        int boulderAge = entity.getBoulderAge();
        // A negative boulder age means no boulder yet.
        if (boulderAge >= 0) {
            // Fall runs 0 to 1 over ten ticks from the boulder's age; squaring it makes the drop
            // speed up like gravity.
            float fall = Mth.m_14036_(((int) entity.m_9236_().m_46467_() + partial - boulderAge) / 10f, 0f, 1f);
            float boulderSize = BOULDER_SIZE * size;
            // Starts BOULDER_FALL above its rest and comes down to half a stature above the
            // target's head; at fall 0.5 it is still 6.75 above.
            pose.m_252880_(0f, target.m_20206_() + 0.5f * stature + (1f - fall * fall) * BOULDER_FALL, 0f);
            pose.m_252781_(Axis.f_252436_.m_252977_(time * 9f));
            pose.m_252781_(Axis.f_252529_.m_252977_(25f + time * 6f));
            // The boulder grows with the target's width, 2.2 blocks for a player.
            pose.m_85841_(boulderSize, boulderSize, boulderSize);
            pose.m_252880_(-0.5f, -0.5f, -0.5f); // the model's origin is the corner
            blocks.m_110912_(Blocks.f_50652_.m_49966_(), pose, buffers, light, OverlayTexture.f_118083_);
        }
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(FuwaHelixEntity entity) {
        return entity.isSnow() ? FuwaHelixModel.TEXTURE_SNOW : FuwaHelixModel.TEXTURE;
    }
}
