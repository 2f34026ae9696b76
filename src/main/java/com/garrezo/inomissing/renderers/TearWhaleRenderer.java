package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.projectiles.TearWhaleProjectile;
import com.garrezo.inomissing.models.projectiles.TearWhaleModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the tear whale with a water texture at first, fading over to its own
 * texture as it grows. It faces the last direction it actually moved in.
 */
public class TearWhaleRenderer extends EntityRenderer<TearWhaleProjectile> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/tear_whale.png");
    private static final ResourceLocation WATER = new ResourceLocation("inomissing", "textures/models/projectiles/tear_whale_water.png");

    public static final float SCALE = 2.5F;

    private final TearWhaleModel<TearWhaleProjectile> model;

    /**
     * Kept on the renderer, so it is shared by every whale this renderer draws.
     */
    private Vec3 heading = new Vec3(0.0, 0.0, 1.0);

    public TearWhaleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new TearWhaleModel<>(context.m_174023_(TearWhaleModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(TearWhaleProjectile whale, float yaw, float tickDelta, PoseStack poseStack, MultiBufferSource buffers, int light) {
        /* The direction of motion, or the last one while the whale stands still. */
        Vec3 motion = whale.m_20184_();
        // Normalising a near-zero vector would give an unstable direction, so the old heading is
        // kept.
        if (motion.m_82556_() > 1.0e-6D) this.heading = motion.m_82541_();
        double dx = this.heading.f_82479_;
        double dy = this.heading.f_82480_;
        double dz = this.heading.f_82481_;
        // Yaw about the vertical, with zero motion along negative z.
        float facingYaw   = (float) Math.atan2(-dx, -dz);
        float facingPitch = (float) Math.atan2(dy, Math.sqrt(dx * dx + dz * dz));

        // Grows 1 per 8 ticks; tick 4.4 plus delta 0.0 gives 0.55, where the texture fade begins.
        this.model.grow = (whale.f_19797_ + tickDelta) / 8.0F;

        poseStack.m_85836_();
        // Half the entity height divided by the spawn size, so the model is centred on the body.
        poseStack.m_85837_(0.0D, whale.m_20206_() / 2.0F / AkumaSpawnSize.get(whale), 0.0D);
        poseStack.m_252781_(Axis.f_252436_.m_252961_(facingYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252961_(facingPitch));
        poseStack.m_85841_(SCALE, SCALE, SCALE);
        /* Entity models are built upside down. */
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);

        this.model.m_6973_(whale, 0.0F, 0.0F, whale.f_19797_ + tickDelta, 0.0F, 0.0F);

        /* The water body and the drop fade out as heat rises, the whale's own texture fades in. */
        float heat = heat(this.model.grow);
        if (heat < 1.0F) {
            // Full brightness, 15728880 being the packed maximum light.
            this.model.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110470_(WATER)),
                    15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F - heat);
            this.model.renderDrop(poseStack, buffers.m_6299_(RenderType.m_110473_(WATER)),
                    15728880, OverlayTexture.f_118083_, 1.0F - heat);
        }
        if (heat > 0.0F) {
            this.model.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110470_(TEXTURE)),
                    15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, heat);
        }

        poseStack.m_85849_();
        // Called after the pop so the base renderer sees the unchanged pose.
        super.m_7392_(whale, yaw, tickDelta, poseStack, buffers, light);
    }

    /** Smoothstep of grow between 0.55 and 0.85: 0 is all water, 1 is all
     *  whale texture.
     */
    public static float heat(float grow) {
        // 0.55 maps to 0 and 0.85 to 1; grow 0.7 gives t 0.5 and heat 0.5.
        float t = Mth.m_14036_((grow - 0.55F) / 0.3F, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    @Override
    public ResourceLocation m_5478_(TearWhaleProjectile whale) {
        return TEXTURE;
    }
}
