/*
 * One renderer class serves two projectile looks, and the factory that builds it picks which. hail
 * pairs the shard model with no glow texture, and arrow pairs the arrow model with a glow texture.
 * Each frame the model is aimed along the shot's velocity with a yaw and then a pitch, and spun
 * about its long axis by age. It is then drawn either as one lit pass or, when a glow texture is
 * set, as a full-bright body plus a pulsing glow pass.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.RatatoskrShotProjectile;
import com.garrezo.inomissing.models.projectiles.RisuGoArrowModel;
import com.garrezo.inomissing.models.projectiles.RisuHailShardModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** Renders both Ratatoskr shots: the hail shard and the glowing arrow. */
public class RatatoskrShotRenderer extends EntityRenderer<RatatoskrShotProjectile> {
    /**
     * Roll speed in degrees per tick, giving one full spin every 30 ticks.
     */
    private static final float ROLL = 12f;

    private final EntityModel<RatatoskrShotProjectile> model;
    private final ResourceLocation texture;
    /**
     * Null selects the single lit pass in the render method.
     */
    private final @Nullable ResourceLocation glow;

    private RatatoskrShotRenderer(EntityRendererProvider.Context context,
                                  EntityModel<RatatoskrShotProjectile> model,
                                  ResourceLocation texture, @Nullable ResourceLocation glow) {
        super(context);
        this.model = model;
        this.texture = texture;
        this.glow = glow;
    }

    public static RatatoskrShotRenderer hail(EntityRendererProvider.Context context) {
        return new RatatoskrShotRenderer(context,
                new RisuHailShardModel<>(context.m_174023_(RisuHailShardModel.LAYER_LOCATION)),
                RisuHailShardModel.TEXTURE, null);
    }

    public static RatatoskrShotRenderer arrow(EntityRendererProvider.Context context) {
        return new RatatoskrShotRenderer(context,
                new RisuGoArrowModel<>(context.m_174023_(RisuGoArrowModel.LAYER_LOCATION)),
                RisuGoArrowModel.TEXTURE, RisuGoArrowModel.GLOW);
    }

    @Override
    public void m_7392_(RatatoskrShotProjectile shot, float yaw, float partialTick, PoseStack stack,
                        MultiBufferSource buffers, int light) {
        float time = shot.f_19797_ + partialTick;
        Vec3 velocity = shot.m_20184_();

        stack.m_85836_();
        stack.m_252880_(0f, shot.m_20206_() * 0.5f, 0f);
        // Yaw comes from horizontal velocity. Moving +Z (0,0,1) gives atan2(0,1) = 0 and a 180
        // degree turn; moving +X gives atan2(-1,0) = -90 and so 270. Zero velocity also ends up at
        // 180.
        stack.m_252781_(Axis.f_252436_.m_252977_(180f
                - (float) Math.toDegrees(Math.atan2(-velocity.f_82479_, velocity.f_82481_))));
        // Pitch is vertical speed against horizontal speed: straight up (0,1,0) gives -90 degrees,
        // and level flight gives 0.
        stack.m_252781_(Axis.f_252529_.m_252977_(-(float) Math.toDegrees(
                Math.atan2(velocity.f_82480_, Math.sqrt(velocity.f_82479_ * velocity.f_82479_
                        + velocity.f_82481_ * velocity.f_82481_)))));
        stack.m_252781_(Axis.f_252403_.m_252977_(time * ROLL));
        // Flips X and Y into model space before drawing.
        stack.m_85841_(-1f, -1f, 1f);

        if (glow == null) {
            // The hail shard uses the packed world light, so it darkens with its surroundings.
            model.m_7695_(stack, buffers.m_6299_(RenderType.m_110473_(texture)),
                    light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        } else {
            // Full-bright body with a pulsing glow layer on top.
            model.m_7695_(stack, buffers.m_6299_(RenderType.m_234338_(texture)),
                    0xF000F0, OverlayTexture.f_118083_, 1f, 1f, 1f, 0.9f);
            // Ranges from 0.4 to 1.0 and is used as the RGB tint, so the glow dims and brightens
            // roughly every 4.8 ticks (2*pi / 1.3).
            float pulse = 0.7f + 0.3f * Mth.m_14031_(time * 1.3f);
            model.m_7695_(stack, buffers.m_6299_(RenderType.m_110488_(glow)), 0xF000F0,
                    OverlayTexture.f_118083_, pulse, pulse, pulse, 1f);
        }
        stack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(RatatoskrShotProjectile shot) {
        // The body texture, which is also the texture the draws above use.
        return texture;
    }
}
