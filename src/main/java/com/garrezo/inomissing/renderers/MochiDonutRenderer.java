/*
 * Draws the donut in one of two poses, chosen each frame by whether the entity is standing. Both
 * branches set the spin, rise and spikes fields on one shared model, run its animation setup and
 * then draw at the entity's seen position and yaw. That position is rescaled by the spawn size.
 * The standing pose also grows in over its first ticks, and the other pose is hidden from its
 * owner's first-person view.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.MochiDonutEntity;
import com.garrezo.inomissing.models.entities.MochiDonutModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Renders the Mochi Donut.
 *
 * <ul>
 * <li>Standing: spins slowly, grows in over the first ticks and uses the
 * spiked texture when spiked.</li>
 * <li>Otherwise: spins fast, turned on its side and raised by one block; it is
 * hidden when its owner is the camera entity in first person.</li>
 * </ul>
 */
public class MochiDonutRenderer extends EntityRenderer<MochiDonutEntity>
{
    /**
     * Shared by both branches, and its fields are overwritten before every draw.
     */
    private final MochiDonutModel<MochiDonutEntity> model;

    public MochiDonutRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new MochiDonutModel<>(context.m_174023_(MochiDonutModel.LAYER_LOCATION));
    }

    /**
     * Returns true whatever the frustum or camera position, so the donut is never skipped on view
     * checks.
     */
    @Override public boolean m_5523_(MochiDonutEntity entity, Frustum frustum, double camX, double camY, double camZ) { return true; }

    /** Grow-in time while standing, in ticks. */
    private static final float FIRST_PERSON_GROW = 12f;

    /** Full size while standing. */
    private static final float STANDING = 1.5F;

    @Override
    public void m_7392_(MochiDonutEntity entity, float entityYaw, float partialTick, PoseStack stack, MultiBufferSource buffer, int light)
    {
        VertexConsumer consumer;
        float age = entity.f_19797_ + partialTick;

        if (entity.isStanding())
        {
            // Slow spin, 0.05 per tick, against 0.57 per tick in the other branch.
            this.model.spin = age * 0.05F;
            this.model.rise = 0.55F;
            this.model.spikes = entity.isSpiked();
            this.model.m_6973_(entity, 0, 0, age, 0, 0);

            // Age 0 is clamped to 0.05, giving 0.075. Age 6 gives 0.5 × 1.5 = 0.75, and from age
            // 12 the size stays at 1.5.
            float size = STANDING * Mth.m_14036_(age / FIRST_PERSON_GROW, 0.05f, 1f);

            stack.m_85836_();

            // The shift to the seen position is divided by the spawn size, so with size 2 a
            // one-block gap becomes a translation of 0.5.
            Vec3 offset = entity.seenAt(partialTick).m_82546_(entity.m_20318_(partialTick)).m_82490_(1.0 / AkumaSpawnSize.get(entity));
            stack.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
            // Yaw is negated here, not taken from 180, and the X turn lays the donut flat.
            stack.m_252781_(Axis.f_252436_.m_252977_(-entity.seenYaw(partialTick)));
            stack.m_252781_(Axis.f_252529_.m_252977_(90));

            // Size is applied before the mirroring flip, so it scales the upright model evenly.
            stack.m_85841_(size, size, size);
            stack.m_85841_(-1, -1, 1);
            stack.m_252880_(0.0F, -1.25F, 0.0F);
            // Goes through the texture method, so a spiked donut gets the hard texture.
            consumer = buffer.m_6299_(RenderType.m_110458_(m_5478_(entity)));

            this.model.m_7695_(stack, consumer, light, OverlayTexture.f_118083_, 1, 1, 1, 1);
            stack.m_85849_();
        }
        else
        {
            Minecraft minecraft = Minecraft.m_91087_();

            // Returns before any model field or pose change when the owner is the camera entity
            // and that camera check holds.
            if (entity.owner() == minecraft.m_91288_() && minecraft.f_91066_.m_92176_().m_90612_()) return;

            this.model.spin = age * 0.57F;
            this.model.rise = 0.55F;
            this.model.spikes = entity.isSpiked();
            this.model.m_6973_(entity, 0, 0, age, 0, 0);

            stack.m_85836_();

            Vec3 offset = entity.seenAt(partialTick).m_82546_(entity.m_20318_(partialTick)).m_82490_(1.0 / AkumaSpawnSize.get(entity));
            // The extra 1 on Y raises it one block above the seen position.
            stack.m_85837_(offset.f_82479_, offset.f_82480_ + 1, offset.f_82481_);
            stack.m_252781_(Axis.f_252436_.m_252977_(-entity.seenYaw(partialTick)));
            // Turned about Z rather than X, which stands it on its edge.
            stack.m_252781_(Axis.f_252403_.m_252977_(90));

            stack.m_85841_(-1, -1, 1);
            stack.m_252880_(0.0F, -1.25F, 0.0F);
            // Always uses the plain texture here, even though the spikes flag is still passed to
            // the model.
            consumer = buffer.m_6299_(RenderType.m_110458_(MochiDonutModel.TEXTURE));

            this.model.m_7695_(stack, consumer, light, OverlayTexture.f_118083_, 1, 1, 1, 1);
            stack.m_85849_();
        }
    }

    @Override
    public ResourceLocation m_5478_(MochiDonutEntity entity)
    {
        return entity.isSpiked()? MochiDonutModel.TEXTURE_HARD: MochiDonutModel.TEXTURE;
    }
}
