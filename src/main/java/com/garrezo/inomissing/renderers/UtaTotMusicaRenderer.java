/*
 * Draws the Tot Musica mob through the standard mob renderer, first writing animation values onto
 * the renderer's model. doing() picks which of strike, raise or roar plays, and doingFor() drives
 * a single sine swing over 28 ticks. An eyes layer adds the glow texture, and the model is drawn
 * four times larger on each axis.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.UtaTotMusicaEntity;
import com.garrezo.inomissing.models.entities.UtaTotMusicaModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class UtaTotMusicaRenderer extends MobRenderer<UtaTotMusicaEntity, UtaTotMusicaModel<UtaTotMusicaEntity>>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/uta_tot_musica.png");
    /**
     * Built once and returned by the eyes layer on every frame.
     */
    private static final RenderType GLOW = RenderType.m_110488_(UtaTotMusicaModel.GLOW_TEXTURE);

    private static final float RISE = 14.0F;

    public UtaTotMusicaRenderer(EntityRendererProvider.Context context)
    {
        super(context, new UtaTotMusicaModel<>(context.m_174023_(UtaTotMusicaModel.LAYER_LOCATION)), 2.5F);

        this.m_115326_(new EyesLayer<UtaTotMusicaEntity, UtaTotMusicaModel<UtaTotMusicaEntity>>(this)
        {
            @Override
            public RenderType m_5708_()
            {
                return GLOW;
            }
        });
    }

    @Override
    public void m_7392_(UtaTotMusicaEntity entity, float py, float partialTicks, PoseStack stack, MultiBufferSource source, int light)
    {
        float age = (float) entity.f_19797_ + partialTicks;
        // part is progress through 28 ticks of the current action, clamped to 0..1.
        float part = Mth.m_14036_(entity.doingFor(partialTicks) / 28.0F, 0.0F, 1.0F);
        // sin(part·π) rises from 0 to 1 at 14 ticks and falls back to 0 at 28, so each action
        // swings once.
        float swing = Mth.m_14031_(part * 3.1415927F);
        int doing = entity.doing();

        // Only the field matching doing() gets the swing and the others are zeroed, so an earlier
        // action does not linger on the model; any other value of doing() leaves all three at 0.
        this.f_115290_.strike = doing == 1 ? swing : 0.0F;
        this.f_115290_.raise = doing == 2 ? swing : 0.0F;
        this.f_115290_.roar = doing == 3 ? swing : 0.0F;

        this.f_115290_.skullSpin = age * 0.04F;
        // rise ramps to 1 over the first 40 ticks of age and is 0.5 at age 20.
        this.f_115290_.rise = Mth.m_14036_(age / 40.0F, 0.0F, 1.0F);

        super.m_7392_(entity, py, partialTicks, stack, source, light);
    }

    @Override
    protected void m_7546_(UtaTotMusicaEntity entity, PoseStack stack, float partialTicks)
    {
        // Scales the model four times on each axis.
        stack.m_85841_(4.0F, 4.0F, 4.0F);
    }

    @Override
    public ResourceLocation m_5478_(UtaTotMusicaEntity entity)
    {
        return TEXTURE;
    }
}
