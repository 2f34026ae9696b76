/*
 * Draws the nest scaled from its height, growing in over its first ten ticks with a small
 * overshoot, and rocking and tinted while hurt. Once growth reaches 1, four hornets circle it at
 * stacked heights. The static hornet helper is also used by SuGroundRenderer; it draws one hornet
 * at an offset within the caller's current pose and leaves the stack as it found it.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.PinkHornetEntity;
import com.garrezo.inomissing.entities.SuNestEntity;
import com.garrezo.inomissing.models.entities.PinkHornetModel;
import com.garrezo.inomissing.models.entities.SuNestModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Draws the nest growing in, shaking when hurt, and once fully grown a few
 * hornets circling it.
 */
public class SuNestRenderer extends EntityRenderer<SuNestEntity> {
    private static final ResourceLocation HORNET =
        new ResourceLocation("inomissing", "textures/entity/pink_hornet.png");
    /**
     * Ticks of age over which the nest grows to full size.
     */
    private static final float RISE = 10.0F;
    private static final int HORNETS = 4;
    private final SuNestModel model;
    private final PinkHornetModel<PinkHornetEntity> hornet;

    public SuNestRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SuNestModel(context.m_174023_(SuNestModel.LAYER_LOCATION));
        this.hornet = new PinkHornetModel<>(context.m_174023_(PinkHornetModel.LAYER_LOCATION));
        this.f_114477_ = 0.9F;
    }

    @Override
    public void m_7392_(SuNestEntity entity, float yaw, float partialTick, PoseStack stack,
                        MultiBufferSource source, int light) {
        float age = entity.f_19797_ + partialTick;
        // Scale is 1 when the entity is 2.3 tall; everything after this, including the hornets, is
        // scaled by it.
        float scale = entity.m_20206_() / 2.3F;
        // The curve starts at 0 when grow is 0 and peaks above full size, e.g. at grow 0.5 it is 1
        // - 0.3375 + 0.425 = 1.0875, before settling to 1.
        float grow = Mth.m_14036_(age / RISE, 0.0F, 1.0F);
        // Ease-out with a small overshoot past full size.
        float curve = grow >= 1.0F ? 1.0F
            : 1.0F + 2.7F * (grow - 1.0F) * (grow - 1.0F) * (grow - 1.0F)
                + 1.7F * (grow - 1.0F) * (grow - 1.0F);
        stack.m_85836_();
        stack.m_85841_(scale, scale, scale);
        // A second, nested save limits the turn, rocking and mirroring to the nest; the hornets
        // later use only the outer scale.
        stack.m_85836_();
        stack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.f_20883_));
        // While f_20916_ is positive the nest rocks with an amplitude of half that value in
        // degrees, so it dies down as the value counts down.
        if (entity.f_20916_ > 0) {
            stack.m_252781_(Axis.f_252403_.m_252977_(
                Mth.m_14031_((entity.f_20916_ - partialTick) * 1.8F) * entity.f_20916_ * 0.5F));
        }
        // Keeps the nest's scale at 0.05 or more, so it never collapses to zero size early in its
        // growth.
        float height = Math.max(0.05F, curve);
        stack.m_85841_(-height, -height, height);
        stack.m_252880_(0.0F, -1.5F, 0.0F);
        // The overlay is switched on while f_20916_ is positive.
        this.model.m_7695_(stack, source.m_6299_(this.model.m_103119_(SuNestModel.TEXTURE)),
            light, OverlayTexture.m_118090_(0.0F, entity.f_20916_ > 0), 1.0F, 1.0F, 1.0F, 1.0F);
        stack.m_85849_();

        // Hornets are drawn after the inner restore, so their offsets are in the nest's scaled but
        // unturned frame.
        if (grow >= 1.0F) {
            // Hornets circle the nest once it is fully grown.
            for (int index = 0; index < HORNETS; index++) {
                // Each hornet has its own angular speed, from 0.11 to 0.155 per tick, and its own
                // phase; the radius varies between 1.15 and 1.55.
                float wander = age * (0.11F + 0.015F * index) + index * 1.7F;
                float radius = 1.35F + 0.2F * Mth.m_14031_(age * 0.07F + index * 2.1F);
                // Heights step up by 0.45 per hornet from 0.7, with a bob of up to 0.15.
                hornet(this.hornet, stack, source, light, age + index * 13.0F,
                    Mth.m_14089_(wander) * radius,
                    0.7F + index * 0.45F + 0.15F * Mth.m_14031_(age * 0.13F + index),
                    Mth.m_14031_(wander) * radius, wander, 0.6F);
            }
        }
        // Balances the outer save before the parent is called.
        stack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, stack, source, light);
    }

    /**
     * Draws one hornet at the given offset, turned to {@code yaw} (radians) and
     * scaled by {@code size}, animated at {@code age}.
     */
    static void hornet(PinkHornetModel<PinkHornetEntity> hornet, PoseStack stack,
                       MultiBufferSource source, int light, float age,
                       float x, float y, float z, float yaw, float size) {
        stack.m_85836_();
        stack.m_252880_(x, y, z);
        // Yaw is in radians; the hornet is turned by pi minus yaw, then mirrored in X and Y and
        // shifted 1.1 units in the mirrored frame.
        stack.m_252781_(Axis.f_252436_.m_252961_(-yaw + (float) Math.PI));
        stack.m_85841_(-size, -size, size);
        stack.m_252880_(0.0F, -1.1F, 0.0F);
        // Set before animating because the same model instance is shared by every call.
        hornet.f_102608_ = 0.0F;
        hornet.m_6973_(null, 0.0F, 0.0F, age, 0.0F, 0.0F);
        hornet.m_7695_(stack, source.m_6299_(RenderType.m_110458_(HORNET)),
            light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        stack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(SuNestEntity entity) {
        // Only the nest texture is reported here; the hornets bind HORNET directly.
        return SuNestModel.TEXTURE;
    }
}
