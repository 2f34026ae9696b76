package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.MiraReflectEntity;
import com.garrezo.inomissing.models.entities.MiraReflectModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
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
 * Renders the reflection with {@link MiraReflectModel}: it appears over the
 * first few ticks and, while its owner is known, is drawn where and facing the
 * way the entity reports it is seen, scaled back by the entity's spawn size.
 * A glow layer is drawn on top of the base texture.
 */
public class MiraReflectRenderer extends EntityRenderer<MiraReflectEntity>
{
    /** Ticks over which the reflection appears. */
    private static final float OPEN_TICKS = 5f;

    private final MiraReflectModel<MiraReflectEntity> model;

    public MiraReflectRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new MiraReflectModel<>(context.m_174023_(MiraReflectModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(MiraReflectEntity entity, Frustum frustum, double camX, double camY, double camZ) { return true; }

    @Override
    public void m_7392_(MiraReflectEntity entity, float entityYaw, float partialTick, PoseStack stack, MultiBufferSource buffer, int light)
    {
        float age = entity.f_19797_ + partialTick;
        // Ramps from 0 to 1 over OPEN_TICKS. For example, age 2.5 gives 0.5.
        this.model.appear = Mth.m_14036_(age / OPEN_TICKS, 0f, 1f);
        this.model.flash = entity.flash(partialTick);
        this.model.m_6973_(entity, 0, 0, age, 0, 0);

        stack.m_85836_();

        LivingEntity mage = entity.owner();
        // With an owner, move to the seen position (in model units, spawn size
        // applied back) and face the seen yaw; otherwise use the entity's own yaw.
        float yaw = Mth.m_14189_(partialTick, entity.f_19859_, entity.m_146908_());
        if (mage != null)
        {
            Vec3 offset = entity.seenAt(mage, partialTick).m_82546_(entity.m_20318_(partialTick))
                .m_82490_(1.0 / AkumaSpawnSize.get(entity));
            stack.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
            yaw = MiraReflectEntity.seenYaw(mage, partialTick);
        }
        // 180 minus yaw, combined with the X/Y flip below, turns the model to face the chosen yaw.
        stack.m_252781_(Axis.f_252436_.m_252977_(180 - yaw));
        stack.m_85841_(-1, -1, 1);
        stack.m_252880_(0, -1.501F, 0);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(MiraReflectModel.TEXTURE));
        this.model.m_7695_(stack, consumer, light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        // Drawn after the base in the same pose, so the glow lies over the base texture.
        this.model.renderGlow(stack, buffer.m_6299_(RenderType.m_110488_(MiraReflectModel.GLOW_TEXTURE)),
            OverlayTexture.f_118083_);
        stack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MiraReflectEntity entity) { return MiraReflectModel.TEXTURE; }
}
