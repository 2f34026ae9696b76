/*
 * Draws a portal entity as a model with a base layer and a glow layer, plus a radar of coloured
 * dots while the entity reports itself open. Each frame it works out a ripple strength from the
 * world time since the entity's last ripple, poses the model on the entity's age, then turns it by
 * the entity's yaw and flips it into world orientation. The radar dots are written as raw quads
 * under the same pose, so they follow the model's rotation. The position and colour of each dot
 * come from a packed integer in the entity's marks.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.ShiroPortalEntity;
import com.garrezo.inomissing.models.entities.ShiroPortalModel;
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

import org.joml.Matrix4f;

public class ShiroPortalRenderer extends EntityRenderer<ShiroPortalEntity> {

    /// Radar disc radius in model units.
    private static final float RADIUS = 11.04f;
    /**
     * Size passed to dot for every mark; the portal's own dot uses 1.28 instead.
     */
    private static final float DOT = 0.8f;
    private final ShiroPortalModel<ShiroPortalEntity> model;

    public ShiroPortalRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ShiroPortalModel<>(
                context.m_174023_(ShiroPortalModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(ShiroPortalEntity entity, float entityYaw, float partialTick,
                        PoseStack stack, MultiBufferSource source, int light) {
        // Animations run on the entity's tick clock; the ripple fades over 20 ticks.
        float age = entity.f_19797_ + partialTick;
        // World time is used here rather than the entity's age, so the ripple is measured against
        // the same clock as the entity's ripple time.
        float rippleAge = entity.m_9236_().m_46467_() + partialTick - entity.rippledAt();
        // Falls linearly from 1 to 0 over 20 ticks: 5 ticks after the ripple it is 1 - 5/20 =
        // 0.75, and after 20 ticks the clamp holds it at 0. A ripple time later than now would
        // give more than 1, and the clamp caps that at 1.
        model.ripple = Mth.m_14036_(1f - rippleAge / 20f, 0f, 1f);
        model.m_6973_(entity, 0, 0, age, 0, 0);

        stack.m_85836_();
        stack.m_252781_(Axis.f_252436_.m_252977_(180 - entity.m_146908_()));
        stack.m_85841_(-1.0F, -1.0F, 1.0F);
        stack.m_252880_(0, -1.501f, 0);

        // Base layer, then the glow layer at full brightness, dimmed while closed.
        model.m_7695_(stack,
                source.m_6299_(RenderType.m_110473_(ShiroPortalModel.TEXTURE)),
                light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        // gv scales all four colour components, alpha included, so a closed portal's glow is drawn
        // at 0.35 of full.
        float gv = entity.isOpen()
                ? 1f : 0.35f;
        model.m_7695_(stack, source.m_6299_(RenderType.m_234338_(ShiroPortalModel.TEXTURE_GLOW)),
                15728880, OverlayTexture.f_118083_, gv, gv, gv, gv);

        // The radar is only drawn while the portal is open.
        if (entity.isOpen()) {
            radar(entity, stack, source.m_6299_(RenderType.m_110502_()));
        }
        stack.m_85849_();
    }

    /// Draws the radar dots in the model's own coordinates so they turn with it.
    /// Each mark packs a type above bit 16 and x/y offsets biased by 128.
    private void radar(ShiroPortalEntity entity, PoseStack stack, VertexConsumer consumer) {
        // The current pose matrix is read once and applied by dot to every vertex.
        var pose = stack.m_85850_().m_252922_();
        float y = -4f;
        // Every dot shares this depth.
        float z = -0.034375F;
        // The portal's own dot.
        dot(consumer, pose, 0, y, z, 1.2800001F, 1f, 0.8f, 0.2f);
        for (int mark : entity.marks()) {
            // Worked example for mark 0x01A060: type 1, dx = 0xA0 - 128 = 32, dy = 0x60 - 128 =
            // -32.
            float dx = (mark >> 8 & 0xFF) - 128;
            float dy = (mark & 0xFF) - 128;
            // Only a type of exactly 1 gets the red mob colour; every other type is drawn pale
            // grey.
            boolean mob = (mark >> 16) == 1;
            // An offset of 48 reaches the disc radius: dx = 32 gives x = 32 / 48 * 11.04 = 7.36.
            float x = 0 + dx / 48f * RADIUS;
            // dy is subtracted, so in the example dy = -32 gives markY = -4 + 7.36 = 3.36.
            float markY = y - dy / 48f * RADIUS;
            dot(consumer, pose, x, markY, z, DOT, mob ? 1f : 0.9f, mob ? 0.15f : 0.9f, mob ? 0.1f : 0.9f);
        }
    }

    private static void dot(VertexConsumer consumer, Matrix4f pose,
                            float x, float y, float z, float size,
                            float r, float g, float b) {
        // Positions and size are divided by 16 to turn model units into block units; the default
        // size 0.8 gives a half-width of 0.05.
        float p = size / 16f;
        float cx = x / 16f, cy = y / 16f;
        // Writes the square twice, once in each winding order, so it shows from both sides whether
        // or not the render type culls back faces; alpha is fixed at 0.9.
        consumer.m_252986_(pose, cx - p, cy - p, z).m_85950_(r, g, b, 0.9f).m_5752_();
        consumer.m_252986_(pose, cx - p, cy + p, z).m_85950_(r, g, b, 0.9f).m_5752_();
        consumer.m_252986_(pose, cx + p, cy + p, z).m_85950_(r, g, b, 0.9f).m_5752_();
        consumer.m_252986_(pose, cx + p, cy - p, z).m_85950_(r, g, b, 0.9f).m_5752_();
        consumer.m_252986_(pose, cx + p, cy - p, z).m_85950_(r, g, b, 0.9f).m_5752_();
        consumer.m_252986_(pose, cx + p, cy + p, z).m_85950_(r, g, b, 0.9f).m_5752_();
        consumer.m_252986_(pose, cx - p, cy + p, z).m_85950_(r, g, b, 0.9f).m_5752_();
        consumer.m_252986_(pose, cx - p, cy - p, z).m_85950_(r, g, b, 0.9f).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(ShiroPortalEntity entity) {
        return ShiroPortalModel.TEXTURE;
    }
}
