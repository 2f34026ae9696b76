/*
 * Draws the heat ball model pointed along its current velocity, spinning and stretching with age
 * and lit at full brightness whatever the world light. Each frame sets the model's spin and
 * stretch before its animation setup. It then orients the pose once and draws the model twice with
 * that same pose, first with the base texture, then with the glow texture.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.AtsuHeatBallProjectile;
import com.garrezo.inomissing.models.projectiles.AtsuHeatBallModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Boule de chaleur d'Atsu, orientee dans le sens de son vol et dessinee en
 * pleine lumiere, avec une couche lumineuse.
 */
public class AtsuHeatBallRenderer extends EntityRenderer<AtsuHeatBallProjectile>
{
    /** rotation du modele, par tick */
    private static final float SPIN = 0.35F;

    /**
     * One model serves every heat ball this renderer draws, so `spin` and `stretch` are
     * overwritten at the start of each call and must be set before the animation setup runs.
     */
    private final AtsuHeatBallModel<AtsuHeatBallProjectile> model;

    public AtsuHeatBallRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new AtsuHeatBallModel<>(context.m_174023_(AtsuHeatBallModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(AtsuHeatBallProjectile heatBall, float entityYaw, float partialTicks, PoseStack pose,
                        MultiBufferSource source, int light)
    {
        // Age in ticks plus the frame fraction, which keeps spin and stretch smooth between ticks.
        float age = heatBall.f_19797_ + partialTicks;
        this.model.spin = age * SPIN;
        // Grows linearly over the first four ticks: age 2 gives 0.5, and age 6 is clamped to 1.
        this.model.stretch = Mth.m_14036_(age / 4.0F, 0.0F, 1.0F);
        this.model.m_6973_(heatBall, 0.0F, 0.0F, age, 0.0F, 0.0F);

        // oriente dans le sens du vol
        Vec3 motion = heatBall.m_20184_();
        // Heading from horizontal velocity: motion along +z gives 0°, and along +x gives -90°.
        float yaw = (float) Math.toDegrees(Math.atan2(-motion.f_82479_, motion.f_82481_));
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        // Negative while climbing: velocity (0, 1, 1) has a horizontal length of 1 and gives a
        // pitch of -45°.
        float pitch = (float) -Math.toDegrees(Math.atan2(motion.f_82480_, horizontal));

        pose.m_85836_();
        // Raised to half the box height so both rotations turn the model about its middle rather
        // than its base.
        pose.m_252880_(0.0F, heatBall.m_20206_() * 0.5F, 0.0F);
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        pose.m_252781_(Axis.f_252529_.m_252977_(-pitch));
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        // 15728880 is the packed full-bright light value, so the passed-in `light` is not used by
        // either pass.
        this.model.m_7695_(pose, source.m_6299_(RenderType.m_110473_(AtsuHeatBallModel.TEXTURE)),
                15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        this.model.m_7695_(pose, source.m_6299_(RenderType.m_110488_(AtsuHeatBallModel.GLOW_TEXTURE)),
                15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(AtsuHeatBallProjectile heatBall)
    {
        return AtsuHeatBallModel.TEXTURE;
    }
}
