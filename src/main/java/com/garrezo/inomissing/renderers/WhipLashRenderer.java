/*
 * Draws a whip by setting length, per-index ripple and curl on one shared model, then placing it
 * at the owner's hand and aiming it along the hand-to-end direction. The ripple fades as snap
 * rises over four ticks. Curl needs a target and grows between ticks 4 and 6, and a glow pass is
 * added when glows() is true. Nothing is drawn without an owner or when the hand and end point
 * nearly coincide.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.WhipLashEntity;
import com.garrezo.inomissing.models.entities.WhipLashModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Draws a whip that streams from the owner's hand toward its end point,
 * curling once it has a target. It is never culled, since the end point
 * may be far from the entity.
 */
public class WhipLashRenderer extends EntityRenderer<WhipLashEntity>
{
    private final WhipLashModel<WhipLashEntity> model;

    public WhipLashRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new WhipLashModel<>(context.m_174023_(WhipLashModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(WhipLashEntity entity, Frustum frustum, double x, double y, double z)
    {
        /* The whip reaches well beyond its own hitbox */
        return true;
    }

    @Override
    public void m_7392_(WhipLashEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource source, int packedLight)
    {
        LivingEntity owner = entity.owner();

        if (owner == null)
        {
            return;
        }

        float age = entity.f_19797_ + partialTicks;
        // snap goes from 0 to 1 over the first four ticks and is 0.5 at age 2.
        float snap = Mth.m_14036_(age / 4.0F, 0.0F, 1.0F);
        Vec3 from = WhipLashEntity.handOf(owner, partialTicks);
        Vec3 to = entity.endAt(partialTicks).m_82546_(from);
        double full = to.m_82553_();

        if (full < 0.001D)
        {
            return;
        }

        // Unit direction; full was checked to be at least 0.001, so the division is defined.
        Vec3 dir = to.m_82490_(1.0D / full);

        /* The whip extends to its full length over the first ticks, rippling less as it straightens */
        this.model.length = (float) Mth.m_14008_(full * snap, 1.0D, 12.6D);

        for (int i = 0; i < this.model.wave.length; i++)
        {
            // Each index lags 0.7 radians behind the one before, so the ripple travels down the
            // whip; its amplitude 0.22 drops to 0.066 once snap reaches 1.
            this.model.wave[i] = Mth.m_14031_(age * 1.4F - i * 0.7F) * 0.22F * (1.0F - snap * 0.7F);
        }

        // Curl starts 4 ticks in and completes at 6, with age 5 giving 0.5; without a target it is
        // held at 0.
        this.model.curl = entity.target() != null ? Mth.m_14036_((age - 4.0F) / 2.0F, 0.0F, 1.0F) : 0.0F;
        this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        /* Turn the model from the hand toward the end point */
        float yaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.2957763671875D);
        // Clamping y to -1..1 keeps asin defined if rounding pushes the unit vector's component
        // slightly past 1.
        float pitch = (float) (Math.asin(Mth.m_14008_(dir.f_82480_, -1.0D, 1.0D)) * 57.2957763671875D);
        // The pose starts at the entity, so the hand is placed by its offset from the entity.
        Vec3 offset = from.m_82546_(entity.m_20318_(partialTicks));

        stack.m_85836_();
        stack.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
        stack.m_252781_(Axis.f_252436_.m_252977_(180 - yaw));
        stack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        stack.m_85841_(-1.0F, -1.0F, +1.0F);
        stack.m_252880_(0.0F, -1.501F, 0.0F);

        this.model.m_7695_(stack, source.m_6299_(RenderType.m_110458_(WhipLashModel.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        if (entity.glows())
        {
            this.model.m_7695_(stack, source.m_6299_(RenderType.m_110488_(WhipLashModel.TEXTURE_GLOW)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }

        stack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(WhipLashEntity entity)
    {
        // The same texture as the base pass.
        return WhipLashModel.TEXTURE;
    }
}
