/*
 * Draws a storm entity as one vortex model, scaled from the entity's radius, squashed vertically
 * and spun as it ages. Each render computes a fade from the entity's age and life; the fade scales
 * both the vortex's size and its alpha. The texture is chosen by isNue, and the culling box is
 * widened by the radius so the vortex isn't dropped when it spills past the entity's own box.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.SeiryuStormEntity;
import com.garrezo.inomissing.models.entities.SeiryuStormModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Draws the storm as a flattened, spinning vortex scaled to the entity's radius,
 * fading in and out over its life.
 */
public class SeiryuStormRenderer extends EntityRenderer<SeiryuStormEntity>
{
    /** Radius of the model at unit scale. */
    private static final float MODEL_RADIUS = 0.875F;
    /** Spin per tick. */
    private static final float SPIN = 0.01F;
    /** Ticks over which the vortex fades in and out. */
    private static final float GROW = 15.0F;

    private static final ResourceLocation NUE = new ResourceLocation("inomissing", "textures/models/entities/nue_storm.png");

    private final SeiryuStormModel<SeiryuStormEntity> model;

    public SeiryuStormRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new SeiryuStormModel<>(context.m_174023_(SeiryuStormModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(SeiryuStormEntity entity, Frustum frustum, double camX, double camY, double camZ)
    {
        // Inflated by the radius horizontally and by half the radius vertically, matching the
        // vertically squashed model.
        return frustum.m_113029_(entity.m_20191_().m_82377_(entity.getRadius(), entity.getRadius() / 2.0D, entity.getRadius()));
    }

    @Override
    public void m_7392_(SeiryuStormEntity entity, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers, int light)
    {
        float age = entity.f_19797_ + partialTick;
        // E.g. at age 7.5 the fade is 0.5; it is 1 in mid-life and drops toward the end. The 0.05
        // floor keeps a faint vortex up to the last tick and past it.
        float fade = Mth.m_14036_(Math.min(age / GROW, (entity.getLife() - age) / GROW), 0.05F, 1.0F);

        // Spin grows steadily at 0.01 per tick; set before m_6973_ so the animation sees it.
        this.model.spin = age * SPIN;
        this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        // Flattened vertically.
        float scale = entity.getRadius() / MODEL_RADIUS * (0.6F + 0.4F * fade);
        stack.m_85836_();
        stack.m_85841_(scale, scale / 3.0F, scale);
        // Flip into model space.
        stack.m_85841_(-1.0F, -1.0F, 1.0F);
        // Alpha follows the fade, reaching 0.92 at most.
        this.model.m_7695_(stack, buffers.m_6299_(RenderType.m_110473_(m_5478_(entity))), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.92F * fade);
        stack.m_85849_();

        // The base render runs after the pop, outside the vortex's scale.
        super.m_7392_(entity, yaw, partialTick, stack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(SeiryuStormEntity entity)
    {
        // Nue storms use their own texture; all others use the model's default texture.
        return entity.isNue() ? NUE : SeiryuStormModel.TEXTURE;
    }
}
