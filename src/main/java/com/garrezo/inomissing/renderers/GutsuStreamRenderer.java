package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.abilities.gutsugutsu.GutsuHelper;
import com.garrezo.inomissing.entities.GutsuStreamEntity;
import com.garrezo.inomissing.models.entities.GutsuStreamModel;
import com.mojang.blaze3d.vertex.PoseStack;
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
 * Renders the Gutsu Stream: a column drawn from the owner's mouth ({@link GutsuStreamEntity#mouth}) along
 * the owner's aim ({@link GutsuStreamEntity#way}), extending over its first ticks.
 *
 * <p>Long streams are drawn with the model length capped and the pose stretched along the column axis
 * to make up the rest. A self-lit glow pass is drawn over the body.</p>
 */
public class GutsuStreamRenderer extends EntityRenderer<GutsuStreamEntity> {

    /** Cross-section scale of the column. */
    private static final float WIDER = 1.4f;

    /** Brightness of the glow pass. */
    private static final float GLOW = 0.20f;

    private final GutsuStreamModel<GutsuStreamEntity> model;

    public GutsuStreamRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GutsuStreamModel<>(context.m_174023_(GutsuStreamModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(GutsuStreamEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        // Render whenever the stream has a known owner, regardless of the frustum.
        return entity.getOwner() != null;
    }

    @Override
    public void m_7392_(GutsuStreamEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // A stream with no owner on this client draws nothing.
        LivingEntity owner = entity.getOwner();
        if (owner == null) {
            return;
        }

        // The pose starts at the entity's interpolated position; offset it to the owner's mouth.
        Vec3 entityPos = new Vec3(Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_()));
        Vec3 mouth = GutsuStreamEntity.mouth(owner, partialTicks);

        float age = entity.f_19797_ + partialTicks;
        float length = entity.getLength();
        // Cap the model length at 10; longer streams are stretched along Z by this factor instead.
        float lengthScale = Math.max(1.0f, length / 10.0f);
        this.model.length = length / lengthScale;
        // Extend from the mouth over the first six ticks.
        this.model.extend = Mth.m_14036_(age / 6.0f, 0.0f, 1.0f);
        this.model.m_6973_(entity, 0f, 0f, age, 0f, 0f);

        poseStack.m_85836_();
        poseStack.m_85837_(mouth.f_82479_ - entityPos.f_82479_, mouth.f_82480_ - entityPos.f_82480_, mouth.f_82481_ - entityPos.f_82481_);

        // Orient along the owner's aim.
        Vec3 direction = GutsuStreamEntity.way(owner, partialTicks);
        // Same yaw and pitch convention as the molten shot, so the column lies along the owner's
        // aim.
        float yaw = (float) Math.toDegrees(Math.atan2(-direction.f_82479_, direction.f_82481_));
        float pitch = (float) -Math.toDegrees(Math.atan2(direction.f_82480_, Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_)));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-pitch));

        // Wider column while the owner is overfed.
        float scale = GutsuHelper.overfed(owner) ? 2.1f : WIDER;
        // Z takes the length factor, so only the column's length is stretched and not its width.
        poseStack.m_85841_(scale, scale, lengthScale);
        poseStack.m_85841_(-1f, -1f, 1f);

        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(GutsuStreamModel.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        // Self-lit glow pass, dimmed by GLOW.
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110488_(GutsuStreamModel.GLOW_TEXTURE)), 0xF000F0, OverlayTexture.f_118083_, GLOW, GLOW, GLOW, 1f);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(GutsuStreamEntity entity) {
        return GutsuStreamModel.TEXTURE;
    }
}
