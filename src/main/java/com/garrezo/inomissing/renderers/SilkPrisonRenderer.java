/*
 * Draws a silk sphere entity and a cocoon around each living entity it holds. The sphere's close
 * value is remapped from the entity's close progress, then the sphere is scaled by the entity's
 * radius and drawn. After that, each held entity gets a cocoon moved to its interpolated offset
 * from the sphere's centre and stretched to its own width and height. The sphere and each cocoon
 * push and pop their own pose, so no transform carries over between them.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.SilkPrisonEntity;
import com.garrezo.inomissing.models.entities.SilkCocoonModel;
import com.garrezo.inomissing.models.entities.SilkPrisonModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class SilkPrisonRenderer extends EntityRenderer<SilkPrisonEntity> {

    /**
     * Lowest close value the sphere shows once closing has begun.
     */
    private static final float ABOVE_GROUND = 0.35f;
    /// Width multiplier for held bodies taller than 1.5 times their width.
    private static final float UPRIGHT_WIDTH = 1.25f;
    private final SilkPrisonModel<SilkPrisonEntity> sphere;
    private final SilkCocoonModel<LivingEntity> cocoon;

    public SilkPrisonRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.sphere = new SilkPrisonModel<>(
                context.m_174023_(SilkPrisonModel.LAYER_LOCATION));
        this.cocoon = new SilkCocoonModel<>(
                context.m_174023_(SilkCocoonModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(SilkPrisonEntity entity, float entityYaw, float partialTick,
                        PoseStack stack, MultiBufferSource source, int light) {
        float close = entity.close(partialTick);
        // Any positive progress maps into [0.35, 1]: progress 0.5 gives 0.35 + 0.65 * 0.5 = 0.675.
        // Zero or negative progress gives 0, so the value jumps straight to 0.35 as soon as
        // progress rises above zero.
        sphere.close = close <= 0 ? 0 : ABOVE_GROUND + (1f - ABOVE_GROUND) * close;
        // Animations run on the entity's own tick clock.
        float age = entity.f_19797_ + partialTick;
        sphere.m_6973_(entity, 0, 0, age, 0, 0);

        // The scale equals the radius, so a radius of 2 doubles the model.
        float scale = entity.getRadius() / 1.0F;
        stack.m_85836_();
        stack.m_85841_(scale, scale, scale);
        stack.m_85841_(-1.0F, -1.0F, 1.0F);
        sphere.m_7695_(stack,
                source.m_6299_(RenderType.m_110458_(SilkPrisonModel.TEXTURE)),
                light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        stack.m_85849_();

        // Held entities are drawn as cocoons at their own positions.
        Vec3 center = entity.m_20318_(partialTick);
        for (LivingEntity held : entity.held()) {
            Vec3 offset = held.m_20318_(partialTick).m_82546_(center);
            // Example: width 0.6 and height 1.8 is taller than 0.9, so the cocoon width becomes
            // 0.75; a 1 by 1 body stays at width 1.
            float width = held.m_20205_() * (held.m_20206_() > held.m_20205_() * 1.5F ? UPRIGHT_WIDTH : 1.0F);
            cocoon.m_6973_(held, 0, 0, age, 0, 0);
            stack.m_85836_();
            stack.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
            // Width stretches both x and z, and the flip that follows turns the stretched cocoon
            // into world orientation.
            stack.m_85841_(width, held.m_20206_(), width);
            stack.m_85841_(-1.0F, -1.0F, 1.0F);
            // Each cocoon uses the held entity's own light level.
            cocoon.m_7695_(stack,
                    source.m_6299_(RenderType.m_110458_(SilkCocoonModel.TEXTURE)),
                    f_114476_.m_114394_(held, partialTick),
                    OverlayTexture.f_118083_, 1, 1, 1, 1);
            stack.m_85849_();
        }
    }

    @Override
    public ResourceLocation m_5478_(SilkPrisonEntity entity) {
        return SilkPrisonModel.TEXTURE;
    }
}
