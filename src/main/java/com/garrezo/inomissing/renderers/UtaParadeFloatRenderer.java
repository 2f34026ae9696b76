/*
 * Draws the parade float with one shared model whose animation fields are overwritten from the
 * entity's tick age on each call, then posed and drawn twice. The first pass uses the world light
 * and the second uses the glow texture at a fixed light. Size follows entity.m_20205_() divided by
 * 4.5, so a value of 4.5 draws at scale 1.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.UtaParadeFloatEntity;
import com.garrezo.inomissing.models.entities.UtaFloatModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class UtaParadeFloatRenderer extends EntityRenderer<UtaParadeFloatEntity>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/uta_float.png");

    /**
     * One instance serves every float this renderer draws, so beat, form and fly must be set on
     * each call before drawing.
     */
    private final UtaFloatModel<Entity> model;

    public UtaParadeFloatRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.f_114477_ = 1.2F;
        this.model = new UtaFloatModel<>(context.m_174023_(UtaFloatModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(UtaParadeFloatEntity entity, float py, float partialTicks, PoseStack stack, MultiBufferSource source, int light)
    {
        // Age in ticks plus the fraction of the current tick, so animation moves between ticks;
        // tick 20 at partialTicks 0.5 gives 20.5.
        float age = (float) entity.f_19797_ + partialTicks;
        float scale = entity.m_20205_() / 4.5F;

        this.model.beat = age / 10.0F;
        // form climbs from 0 to 1 over the first 8 ticks and then holds at 1; at age 4 it is 0.5.
        this.model.form = Mth.m_14036_(age / 8.0F, 0.0F, 1.0F);
        this.model.fly = 1.0F;
        this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        stack.m_85836_();

        stack.m_252781_(Axis.f_252436_.m_252977_(180 - Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_())));
        // Negative x and y flip the model after the 180 degree turn, while each axis keeps the
        // magnitude scale; the shift below happens in this scaled, flipped space.
        stack.m_85841_(-scale, -scale, +scale);
        stack.m_252880_(0.0F, -1.501F, 0.0F);

        model.m_7695_(stack, source.m_6299_(RenderType.m_110458_(TEXTURE)), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        // The glow pass uses the fixed packed light 0xf000f0 in place of the world light the first
        // pass receives.
        model.m_7695_(stack, source.m_6299_(RenderType.m_110488_(UtaFloatModel.GLOW_TEXTURE)), 0xf000f0, OverlayTexture.f_118083_, 1, 1, 1, 1);
        stack.m_85849_();

        // Called after the pose is restored, so the parent works in the entity's own untransformed
        // space.
        super.m_7392_(entity, py, partialTicks, stack, source, light);
    }

    @Override
    public ResourceLocation m_5478_(UtaParadeFloatEntity entity)
    {
        return TEXTURE;
    }
}
