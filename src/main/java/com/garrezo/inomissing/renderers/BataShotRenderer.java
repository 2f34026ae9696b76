/*
 * Draws both kinds of Bata shot. The entity type picks either a spinning lump model or a ball
 * model, and the great ball type is drawn 1.5 times larger. Both kinds share one orientation along
 * the current velocity, centred at half the box height and flipped into model space. The texture
 * lookup uses the same type test, so model and texture stay matched.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.BataLumpProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.models.projectiles.BataBallModel;
import com.garrezo.inomissing.models.projectiles.BataLumpModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * Tirs de Bata : le morceau ou la boule, selon le type du projectile.
 */
public class BataShotRenderer extends EntityRenderer<BataLumpProjectile>
{
    /** rotation du morceau, par tick */
    private static final float SPIN = 0.6F;

    /** echelle de la grande boule */
    private static final float GREAT = 1.5F;

    /**
     * Both models are built once and reused for every shot; only the lump receives a spin value.
     */
    private final BataLumpModel<BataLumpProjectile> lump;
    private final BataBallModel<BataLumpProjectile> ball;

    public BataShotRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.lump = new BataLumpModel<>(context.m_174023_(BataLumpModel.LAYER_LOCATION));
        this.ball = new BataBallModel<>(context.m_174023_(BataBallModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(BataLumpProjectile shot, float entityYaw, float partialTicks, PoseStack pose,
                        MultiBufferSource source, int light)
    {
        float age = shot.f_19797_ + partialTicks;
        // Any type other than the lump takes the ball branch, so ordinary and great balls both end
        // up there.
        boolean isLump = shot.m_6095_() == MissingProjectiles.BATA_LUMP.get();

        // orientation dans le vol, comme les fleches
        Vec3 motion = shot.m_20184_();
        // Example: velocity (1, 0, 0) gives a yaw of -90°, so the vertical rotation below is 270°.
        // A motionless shot gets yaw 0 and pitch 0.
        float yaw = (float) Math.toDegrees(Math.atan2(-motion.f_82479_, motion.f_82481_));
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        float pitch = (float) -Math.toDegrees(Math.atan2(motion.f_82480_, horizontal));

        pose.m_85836_();
        pose.m_252880_(0.0F, shot.m_20206_() * 0.5F, 0.0F);
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        pose.m_252781_(Axis.f_252529_.m_252977_(-pitch));
        pose.m_85841_(-1.0F, -1.0F, 1.0F);

        if (isLump)
        {
            // 0.6 per tick: after 10 ticks the lump has turned by 6.
            this.lump.spin = age * SPIN;
            this.lump.m_6973_(shot, 0.0F, 0.0F, age, 0.0F, 0.0F);
            this.lump.m_7695_(pose, source.m_6299_(RenderType.m_110473_(BataLumpModel.TEXTURE)),
                    light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        }
        else
        {
            // Applied after the flip and around the half-height point, so the great ball grows by
            // 1.5 about its centre.
            if (shot.m_6095_() == MissingProjectiles.BATA_GREAT_BALL.get()) pose.m_85841_(GREAT, GREAT, GREAT);
            this.ball.m_6973_(shot, 0.0F, 0.0F, age, 0.0F, 0.0F);
            this.ball.m_7695_(pose, source.m_6299_(RenderType.m_110473_(BataBallModel.TEXTURE)),
                    light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        }
        pose.m_85849_();
        // Runs after the pop, with the pose as it was on entry.
        super.m_7392_(shot, entityYaw, partialTicks, pose, source, light);
    }

    @Override
    public ResourceLocation m_5478_(BataLumpProjectile shot)
    {
        // Mirrors the branch above: the lump type gets the lump texture, and every other type gets
        // the ball texture.
        return shot.m_6095_() == MissingProjectiles.BATA_LUMP.get() ? BataLumpModel.TEXTURE : BataBallModel.TEXTURE;
    }
}
