/*
 * Draws the fist projectile at its hitbox centre, turned by its interpolated yaw and pitch. It
 * stretches out over its first four ticks and is rolled by a fixed amount taken from its entity
 * id. When burning, it is doubled in size, drawn without roll and given a second glow pass with
 * the same pose.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.MochiFistProjectile;
import com.garrezo.inomissing.models.projectiles.MochiFistModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Renders Mochi Fist using {@link MochiFistModel}.
 *
 * <p>The fist stretches out over its first ticks and rolls by an amount taken
 * from its entity id. While {@link MochiFistProjectile#isBurning()} it is drawn
 * twice as big, without roll, with an extra glow layer on top.</p>
 */
public class MochiFistRenderer extends EntityRenderer<MochiFistProjectile>
{
    private final MochiFistModel<MochiFistProjectile> model;

    public MochiFistRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new MochiFistModel<>(context.m_174023_(MochiFistModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(MochiFistProjectile entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light)
    {
        boolean burning = entity.isBurning();
        float age = entity.f_19797_ + partialTick;

        float scale = burning ? 2.0F : 1.0F;

        // Fixed for each entity because it comes from the id, so id 10 always gives 13, and a
        // burning fist gets 0.
        this.model.spin = burning ? 0F : entity.m_19879_() * 1.3F;

        // Age 0 is clamped to 0.2, age 2 gives 0.5, and from age 4 the stretch is 1.
        this.model.stretch = Mth.m_14036_(age / 4, 0.2F, 1F);

        this.model.m_6973_(entity, 0, 0, age, 0, 0);

        poseStack.m_85836_();
        // Moves to half the hitbox height before rotating, so the fist turns around its middle.
        poseStack.m_252880_(0.0F, entity.m_20206_() * 0.5F, 0.0F);
        // The extra 180 turns the model to face along the interpolated yaw.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()) + 180));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())));

        // Size is applied first, then the mirror flip.
        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_85841_(-1, -1, 1);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(MochiFistModel.TEXTURE));
        this.model.m_7695_(poseStack, consumer, light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        if (burning)
        {
            // The glow pass reuses the same pose and model state, so it lies exactly over the base
            // pass.
            this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110488_(MochiFistModel.GLOW_TEXTURE)), light,
                OverlayTexture.f_118083_, 1, 1, 1, 1);
        }
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MochiFistProjectile entity)
    {
        return MochiFistModel.TEXTURE;
    }
}
