/*
 * Draws a small air cube whose model forms, spins and bursts, driven by values computed here from
 * the entity's age and burst tick. The model is drawn twice, with a base texture and then a glow
 * texture, after which the base renderer runs.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.KyubuAirCubeEntity;
import com.garrezo.inomissing.models.projectiles.KyubuAirCubeModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Air cube that forms, spins and bursts, drawn with a glow layer. */
public class KyubuAirCubeRenderer extends EntityRenderer<KyubuAirCubeEntity> {

    /**
     * The pose is scaled by twice this (0.76) and lifted by half of it (0.19).
     */
    private static final float SIZE = 0.38f;
    /**
     * Ticks from spawn until the cube is fully formed.
     */
    private static final float FORM_TICKS = 4.0f;

    private final KyubuAirCubeModel<KyubuAirCubeEntity> model;

    public KyubuAirCubeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new KyubuAirCubeModel<>(ctx.m_174023_(KyubuAirCubeModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(KyubuAirCubeEntity cube, float entityYaw, float partialTicks,
                       PoseStack pose, MultiBufferSource buffers, int packedLight) {
        float animTick = cube.f_19797_ + partialTicks;

        // smoothstep over the forming ticks
        float f = Mth.m_14036_(animTick / FORM_TICKS, 0.0f, 1.0f);
        // At tick 2, f = 0.5 and form = 0.5; at tick 1, f = 0.25 and form is about 0.156, so
        // forming eases in and out.
        model.form = f * f * (3.0f - 2.0f * f);
        // Degrees per tick converted to radians: 28 per tick once thrown, 4 before.
        model.spin = animTick * (cube.isThrown() ? 28.0f : 4.0f) * Mth.f_14131_;
        // A negative burst tick means no burst. Otherwise burst ramps from 0 to 1 over the 2 ticks
        // after that game time, so one tick after it gives 0.5.
        model.burst = cube.getBurstTick() < 0 ? 0.0f
                : Mth.m_14036_(((int) cube.m_9236_().m_46467_() + partialTicks - cube.getBurstTick()) / 2.0f, 0.0f, 1.0f);
        model.m_6973_(cube, 0, 0, animTick, 0, 0);

        pose.m_85836_();
        // Lift by half the size and scale with the usual model flip.
        pose.m_252880_(0.0f, SIZE / 2.0f, 0.0f);
        pose.m_85841_(-SIZE * 2.0f, -SIZE * 2.0f, SIZE * 2.0f);

        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110473_(KyubuAirCubeModel.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110488_(KyubuAirCubeModel.GLOW)),
                packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        pose.m_85849_();
        // The base renderer runs after the pop, in the entity's own untransformed pose.
        super.m_7392_(cube, entityYaw, partialTicks, pose, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(KyubuAirCubeEntity cube) {
        return KyubuAirCubeModel.TEXTURE;
    }
}
