/*
 * Draws a binding model wrapped around the entity's target, and nothing when there is no target.
 * The pose is moved from the entity's interpolated position to the target's, then scaled to the
 * target's size relative to a 0.6 by 1.8 body and multiplied by growth. The model is animated from
 * age plus partial tick. A second pass with the burnt texture is laid over it, with alpha equal to
 * the burnt amount.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.IbaLooks;
import com.garrezo.inomissing.entities.IbaShibariEntity;
import com.garrezo.inomissing.models.entities.IbaShibariModel;
import com.mojang.blaze3d.vertex.PoseStack;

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

public class IbaShibariRenderer extends EntityRenderer<IbaShibariEntity> {

    private final IbaShibariModel<IbaShibariEntity> model;

    public IbaShibariRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new IbaShibariModel<>(ctx.m_174023_(IbaShibariModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(IbaShibariEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        // Ignores the frustum: whenever a target exists the entity is drawn, even if its own box
        // is off screen, since the model appears at the target.
        return entity.getTarget() != null;
    }

    @Override
    public void m_7392_(IbaShibariEntity entity, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        LivingEntity target = entity.getTarget();
        if (target == null) return;

        // Manual lerp from the previous-tick coordinates to the current ones. It matches the space
        // the pose origin is in, so the translate below lands on the target.
        Vec3 anchor = new Vec3(Mth.m_14139_(partial, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partial, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partial, entity.f_19856_, entity.m_20189_()));
        Vec3 victim = target.m_20318_(partial);

        float age = entity.f_19797_ + partial;
        // Rise grows linearly with age, one unit every 9 ticks.
        model.rise = age / 9f;
        model.m_6973_(entity, 0f, 0f, age, 0f, 0f);

        float grow = entity.getGrowth();
        float burnt = entity.getBurnt(partial);
        pose.m_85836_();
        // The translation is set before scaling, so the offset stays in blocks and is not
        // stretched by the target's size.
        pose.m_85837_(victim.f_82479_ - anchor.f_82479_, victim.f_82480_ - anchor.f_82480_, victim.f_82481_ - anchor.f_82481_);
        // Sized relative to a player-sized target
        pose.m_85841_(target.m_20205_() / 0.6f * grow,
                target.m_20206_() / 1.8f * grow,
                target.m_20205_() / 0.6f * grow);
        IbaChain.modelSpace(pose);
        model.m_7695_(pose,
                buffers.m_6299_(RenderType.m_110458_(
                        IbaLooks.texture(IbaShibariModel.TEXTURE, entity.isHaki()))),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // Skipped at 0, so an unburnt binding costs no extra pass.
        if (burnt > 0f) {
            model.m_7695_(pose,
                    buffers.m_6299_(RenderType.m_110473_(IbaShibariModel.TEXTURE_BURNT)),
                    light, OverlayTexture.f_118083_, 1f, 1f, 1f, burnt);
        }
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(IbaShibariEntity entity) {
        return IbaShibariModel.TEXTURE;
    }
}
