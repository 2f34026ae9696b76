package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.PetoCollarEntity;
import com.garrezo.inomissing.models.entities.PetoCollarModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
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
 * Draws a Peto collar on its wearer, in red or normal textures plus a glowing layer.
 * Upright wearers wear it near the head; everything else wears it at the neck, turned
 * flat. The collar is scaled by the wearer's width and flares on each pulse.
 */
public class PetoCollarRenderer extends EntityRenderer<PetoCollarEntity> {
    /** Ticks a pulse flare takes to fade. */
    private static final float PULSE_TICKS = 12.0F;
    /**
     * Height over width at or above which the wearer counts as upright and gets the
     * head anchor rather than the neck one.
     */
    private static final float UPRIGHT = 1.7F;
    private final PetoCollarModel<PetoCollarEntity> model;

    public PetoCollarRenderer(EntityRendererProvider.Context manager) {
        super(manager);
        this.model = new PetoCollarModel<>(manager.m_174023_(PetoCollarModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(PetoCollarEntity collar, Frustum frustum, double camX, double camY, double camZ) {
        // The collar is drawn on the target, outside the entity's bounding box.
        return collar.getTarget() != null;
    }

    @Override
    public void m_7392_(PetoCollarEntity collar, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        LivingEntity target = collar.getTarget();
        if (target == null) {
            return;
        }
        // Hidden from the wearer's own first-person view.
        Minecraft mc = Minecraft.m_91087_();
        if (target == mc.m_91288_() && mc.f_91066_.m_92176_().m_90612_()) {
            return;
        }

        // Draw as an offset from this entity to the target's feet, oriented by the target's body yaw.
        Vec3 anchorPos = new Vec3(
                Mth.m_14139_(partialTicks, collar.f_19854_, collar.m_20185_()),
                Mth.m_14139_(partialTicks, collar.f_19855_, collar.m_20186_()),
                Mth.m_14139_(partialTicks, collar.f_19856_, collar.m_20189_()));
        Vec3 targetPos = target.m_20318_(partialTicks);

        float spin = collar.f_19797_ + partialTicks;
        // Upright when height is at least 1.7 times width: a 0.6 by 1.8 wearer gives 1.8 >= 1.02,
        // upright; a 0.9 by 0.9 wearer is not.
        boolean worn = target.m_20206_() >= target.m_20205_() * UPRIGHT;

        // Scale by the wearer's width, within limits for each anchor.
        float scale;
        if (worn) {
            // Upright wearers scale against a 0.6 width, held between 0.55 and 1.35; a 1.2-wide
            // wearer gives 2, capped at 1.35.
            scale = Mth.m_14036_(target.m_20205_() / 0.6F, 0.55F, 1.35F);
        } else {
            // Other wearers scale against a 0.9 width, held between 0.5 and 1.8.
            scale = Mth.m_14036_(target.m_20205_() / 0.9F, 0.5F, 1.8F);
        }

        // Ticks since the entity's last pulse; it can be fractional through partial ticks.
        float sincePulse = (int) collar.m_9236_().m_46467_() + partialTicks - collar.lastPulse();
        model.wobble = 1.0F;
        // Flare is 1 at the pulse and fades linearly to 0 over 12 ticks; 6 ticks after, it is 0.5.
        // Values before the pulse clamp to 1.
        model.pulse = Mth.m_14036_(1.0F - sincePulse / PULSE_TICKS, 0.0F, 1.0F);
        model.m_6973_(collar, 0.0F, 0.0F, spin, 0.0F, 0.0F);

        boolean red = collar.isRed();
        poseStack.m_85836_();
        poseStack.m_85837_(
                targetPos.f_82479_ - anchorPos.f_82479_,
                targetPos.f_82480_ - anchorPos.f_82480_,
                targetPos.f_82481_ - anchorPos.f_82481_);
        // Follows the wearer's interpolated body yaw, applied before the anchor shift so that
        // shift is in body space.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14179_(partialTicks, target.f_20884_, target.f_20883_)));
        if (worn) {
            // Drops below eye height by an amount that grows with scale, so bigger collars sit
            // lower.
            poseStack.m_252880_(0.0F, target.m_20192_() - 0.34F * scale, 0.0F);
        } else {
            // Neck anchor: in front of the body, turned flat.
            poseStack.m_252880_(0.0F, target.m_20192_() - 0.1F * scale, -target.m_20205_() * 0.42F);
            // A 90-degree turn about X lays the collar flat for wearers that are not upright.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        }
        poseStack.m_85841_(scale, scale, scale);
        // Flip into the model's Y-down space.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        model.m_7695_(poseStack,
                buffer.m_6299_(RenderType.m_110473_(red ? PetoCollarModel.RED_TEXTURE : PetoCollarModel.TEXTURE)),
                light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Fullbright glow layer.
        model.m_7695_(poseStack,
                buffer.m_6299_(RenderType.m_110488_(red ? PetoCollarModel.RED_GLOW_TEXTURE : PetoCollarModel.GLOW_TEXTURE)),
                0xF000F0, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Both layers are drawn before this pop, so they share the same pose.
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(PetoCollarEntity collar) {
        // Only the base texture is reported; the glow layer picks its own texture above.
        return collar.isRed() ? PetoCollarModel.RED_TEXTURE : PetoCollarModel.TEXTURE;
    }
}
