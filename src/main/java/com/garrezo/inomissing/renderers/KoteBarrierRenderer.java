package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.KoteBarrierEntity;
import com.garrezo.inomissing.models.entities.KoteBarrierModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Kote barrier with a glow layer and a flash that fades after each flash event. */
public class KoteBarrierRenderer extends EntityRenderer<KoteBarrierEntity> {

    /** How long the flash takes to fade, in ticks. */
    private static final float FLASH_TICKS = 8.0f;

    private final KoteBarrierModel<KoteBarrierEntity> model;

    public KoteBarrierRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new KoteBarrierModel<>(ctx.m_174023_(KoteBarrierModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(KoteBarrierEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float age = entity.f_19797_ + partialTick;
        // The flash is 1 at the game time lastFlash and falls linearly to 0 after FLASH_TICKS; for
        // example, 4 ticks later it is 0.5. Times before lastFlash clamp to 1.
        this.model.flash = Mth.m_14036_(1.0f - ((int) entity.m_9236_().m_46467_() + partialTick - entity.lastFlash()) / FLASH_TICKS, 0.0f, 1.0f);
        this.model.m_6973_(entity, 0.0f, 0.0f, age, 0.0f, 0.0f);

        poseStack.m_85836_();
        // Yaw is interpolated with the plain lerp, not the wrapped rotation lerp, so a jump across
        // ±180 may spin the model for one frame.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f
                - Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_())));
        poseStack.m_85841_(-1.0f, -1.0f, 1.0f);

        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(
                KoteBarrierModel.TEXTURE)), packedLight, OverlayTexture.f_118083_,
                1.0f, 1.0f, 1.0f, 1.0f);
        // The glow layer uses the same pose at full brightness, with an emissive type, so it shows
        // in the dark.
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110488_(KoteBarrierModel.GLOW_TEXTURE)),
                0xF000F0, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(KoteBarrierEntity entity) {
        return KoteBarrierModel.TEXTURE;
    }
}
