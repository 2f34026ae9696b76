package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.PasaWrapEntity;
import com.garrezo.inomissing.models.entities.PasaWrapModel;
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
 * Draws the Pasa wrap around its target. The model is drawn at the target's position,
 * scaled to the target's bounding box, and plays a repeating tightening squeeze.
 */
public class PasaWrapRenderer extends EntityRenderer<PasaWrapEntity> {
    /** The standard player dimensions the model is tuned for; matching keeps it proportional. */
    private static final float MADE_WIDE = 0.6F;
    /**
     * Height the model is tuned for; a 1.8-tall target gets a vertical scale of 1.
     */
    private static final float MADE_HIGH = 1.8F;
    /** Ticks of the tightening squeeze, replayed every 20 ticks. */
    private static final float TIGHTEN_TICKS = 8.0F;

    private final PasaWrapModel<PasaWrapEntity> model;

    public PasaWrapRenderer(EntityRendererProvider.Context manager) {
        super(manager);
        this.model = new PasaWrapModel<>(manager.m_174023_(PasaWrapModel.LAYER_LOCATION));
    }

    /**
     * Drawn whenever a target exists, wherever the camera is; without one nothing is drawn, so it
     * is culled.
     */
    @Override
    public boolean m_5523_(PasaWrapEntity bandage, Frustum frustum, double camX, double camY, double camZ) {
        // The model draws well outside the entity's bounding box.
        return bandage.getTarget() != null;
    }

    @Override
    public void m_7392_(PasaWrapEntity bandage, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        LivingEntity target = bandage.getTarget();
        if (target == null) {
            // Nothing to wrap, nothing to draw.
            return;
        }

        // Draw as an offset to where the target stands rather than at this entity's position.
        Vec3 mobPos = new Vec3(
                Mth.m_14139_(partialTicks, bandage.f_19854_, bandage.m_20185_()),
                Mth.m_14139_(partialTicks, bandage.f_19855_, bandage.m_20186_()),
                Mth.m_14139_(partialTicks, bandage.f_19856_, bandage.m_20189_()));
        // Interpolated with the same partial tick as this entity, so the offset stays steady
        // between ticks.
        Vec3 targetPos = target.m_20318_(partialTicks);

        // The model is shared, so set its state explicitly each frame.
        float spin = bandage.f_19797_ + partialTicks;
        // Winding ramps in over the first 10 ticks.
        model.wind = Mth.m_14036_(spin / 10.0F, 0.0F, 1.0F);
        // After that, the tightening squeeze replays every 20 ticks.
        float sinceSqueeze = (spin - 10.0F) % 20.0F;
        // Half a sine, 0 to 1 and back to 0 over 8 ticks; at spin 14 it is sin(pi*4/8) = 1. The
        // spin check stops the negative remainder before tick 10 from squeezing early.
        model.squeeze = (spin >= 10.0F && sinceSqueeze < TIGHTEN_TICKS)
                ? Mth.m_14031_((float) Math.PI * sinceSqueeze / TIGHTEN_TICKS)
                : 0.0F;
        // Called after wind and squeeze are set, so the pose is built from this frame's values.
        model.m_6973_(bandage, 0.0F, 0.0F, spin, 0.0F, 0.0F);

        // Fit the wrap to the target's bounding box.
        float width = Math.max(0.5F, target.m_20205_() / MADE_WIDE);
        // Floors keep tiny targets from shrinking the wrap to nothing: a 0.2-wide target gets
        // width 0.5, not 0.33.
        float height = Math.max(0.3F, target.m_20206_() / MADE_HIGH);

        poseStack.m_85836_();
        // Offset from this entity's drawn origin to the target's interpolated position.
        poseStack.m_85837_(
                targetPos.f_82479_ - mobPos.f_82479_,
                targetPos.f_82480_ - mobPos.f_82480_,
                targetPos.f_82481_ - mobPos.f_82481_);
        // Turned by the target's interpolated body yaw so the wrap faces the way the body does.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14179_(partialTicks, target.f_20884_, target.f_20883_)));
        // Width and depth follow the target's width, height its height.
        poseStack.m_85841_(width, height, width);

        // Flip into the model's Y-down space and shift it to stand on the target's feet.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // Slightly past 1.5 so the model's feet sit just at the target's feet after the flip.
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);

        model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(PasaWrapModel.TEXTURE)),
                light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Pops the push above, leaving the stack as it was passed in.
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(PasaWrapEntity bandage) {
        return PasaWrapModel.TEXTURE;
    }
}
