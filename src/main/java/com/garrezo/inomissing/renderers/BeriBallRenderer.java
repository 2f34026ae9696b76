/*
 * Draws a ball model textured with the skin of the entity the ball reports as its seen owner, or
 * with the default player skin when there is none. The ball's kind sets its size, and its
 * body-part flags pick the skin region shown. Spinning stops once the ball lies still. Each frame
 * sets the model's region, squash and spin before its animation setup and draw.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.MorphSkins;
import com.garrezo.inomissing.entities.BeriBallEntity;
import com.garrezo.inomissing.models.projectiles.BeriBallModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Boules de Beri, dessinees avec la peau du porteur vu ; une boule posee ne
 * tourne plus.
 */
public class BeriBallRenderer extends EntityRenderer<BeriBallEntity>
{
    /** rayon du modele, pour le poser sur le sol */
    private static final float RADIUS = 0.235625F;

    private final BeriBallModel<BeriBallEntity> model;

    public BeriBallRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        // Ground shadow radius of 0.15 blocks.
        this.f_114477_ = 0.15F;
        this.model = new BeriBallModel<>(context.m_174023_(BeriBallModel.LAYER_LOCATION));
    }

    /** taille du rendu par type de boule */
    private static float scale(BeriBallEntity.Kind kind)
    {
        // `RAIN` draws at 1.5, `CANNON` at 2, and every other kind at 1.
        return switch (kind)
        {
            case RAIN -> 1.5F;
            case CANNON -> 2.0F;
            default -> 1.0F;
        };
    }

    /** region de la peau affichee, selon les parties du corps de la boule */
    private static int region(BeriBallEntity ball)
    {
        // Flag 8 is checked before flag 4, so parts 12 gives region 0 and parts 4 gives 3. With
        // neither flag set, a cannon ball or an even id gives 1 and an odd id gives 2, so ordinary
        // balls alternate regions by id.
        int bodyParts = ball.getBodyParts();
        if ((bodyParts & 8) != 0) return 0;
        if ((bodyParts & 4) != 0) return 3;
        return ball.getKind() == BeriBallEntity.Kind.CANNON || ball.m_19879_() % 2 == 0 ? 1 : 2;
    }

    @Override
    public void m_7392_(BeriBallEntity ball, float entityYaw, float partialTicks, PoseStack pose,
                        MultiBufferSource source, int light)
    {
        float scale = scale(ball.getKind());
        boolean lying = ball.getState() == BeriBallEntity.State.LIE;

        this.model.region = region(ball);
        this.model.squash = 0.0F;
        // rotation tant que la boule n'est pas posee
        this.model.spin = lying ? 0.0F : (ball.f_19797_ + partialTicks) * 0.35F;

        pose.m_85836_();
        // Raised by the scaled radius so the ball rests on the ground: scale 2 lifts it 0.47125.
        pose.m_85837_(0.0D, RADIUS * scale, 0.0D);
        // Uses `-yaw` alone, unlike the `180 - yaw` used by the other renderers.
        pose.m_252781_(Axis.f_252436_.m_252977_(-ball.m_146908_()));
        pose.m_85841_(-scale, -scale, scale);
        this.model.m_6973_(ball, 0.0F, 0.0F, ball.f_19797_ + partialTicks, 0.0F, 0.0F);
        // The texture comes from the lookup below, so the owner's skin or the default skin is
        // applied.
        this.model.m_7695_(pose, source.m_6299_(RenderType.m_110458_(m_5478_(ball))),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        pose.m_85849_();
        super.m_7392_(ball, entityYaw, partialTicks, pose, source, light);
    }

    @Override
    public ResourceLocation m_5478_(BeriBallEntity ball)
    {
        LivingEntity seen = ball.getOwnerSeen();
        return seen != null ? MorphSkins.skinOf(seen) : DefaultPlayerSkin.m_118626_();
    }
}
