/*
 * Draws the staff entity in one of two modes chosen by sungAt(). While it is below zero, the staff
 * model is drawn with a draw fraction that grows over six ticks, plus an enlarged ring while an
 * entity is pinned, each as a textured pass and a glow pass. Once sungAt() is zero or more, the
 * staff is hidden and UtaShardsDrawing draws shards at the pinned entity, fading in over eight
 * ticks from that time; with nothing pinned, nothing is drawn.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.UtaShardsDrawing;
import com.garrezo.inomissing.entities.UtaStaffEntity;
import com.garrezo.inomissing.models.entities.UtaStaffModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class UtaStaffRenderer extends EntityRenderer<UtaStaffEntity>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/uta_staff.png");
    /**
     * Index into UtaStaffModel.LINE_Y, also passed to the model, so the ring's scale pivot and the
     * model's chosen line agree.
     */
    private static final int LINE = 2;

    private final UtaStaffModel<UtaStaffEntity> model;

    public UtaStaffRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new UtaStaffModel<>(context.m_174023_(UtaStaffModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(UtaStaffEntity entity, float py, float partialTicks, PoseStack stack, MultiBufferSource source, int light)
    {
        LivingEntity pinned = entity.getPinned();
        float age = (float) entity.f_19797_ + partialTicks;
        // With nothing pinned the staff draws at scale 1; otherwise UtaStaffEntity.scaleFor sizes
        // it from the pinned entity.
        float scale = pinned == null ? 1.0F : UtaStaffEntity.scaleFor(pinned);

        if (entity.sungAt() >= 0)
        {
            /* Once sung, only the shards are drawn, at the pinned entity rather than at the staff */
            if (pinned != null)
            {
                // Offset from the staff to the pinned entity, both taken at partialTicks; the pose
                // starts at the staff, so this moves the drawing onto the target.
                Vec3 to = pinned.m_20318_(partialTicks).m_82546_(entity.m_20318_(partialTicks));

                stack.m_85836_();
                stack.m_85837_(to.f_82479_, to.f_82480_, to.f_82481_);
                UtaShardsDrawing.draw(stack, source, 0xf000f0, pinned.m_20206_() * 1.4F, entity.m_146908_(), 1.0F,
                        Mth.m_14036_(((int) entity.m_9236_().m_46467_() + partialTicks - entity.sungAt()) / 8.0F, 0.0F, 1.0F), age);
                stack.m_85849_();
            }

            return;
        }

        // draw rises from 0 to 1 over the first six ticks of age, for example 0.5 at age 3.
        this.model.draw = Mth.m_14036_(age / 6.0F, 0.0F, 1.0F);
        this.model.line = LINE;
        this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        stack.m_85836_();

        stack.m_252781_(Axis.f_252436_.m_252977_(180 - entity.m_146908_()));
        stack.m_85841_(scale, scale, scale);

        // The flip comes after the entity scale, so the -1.501 shift below is measured in scaled,
        // flipped units.
        stack.m_85841_(-1.0F, -1.0F, 1.0F);
        stack.m_252880_(0.0F, -1.501F, 0.0F);

        this.model.renderStaff(stack, source.m_6299_(RenderType.m_110473_(TEXTURE)), 0xf000f0, OverlayTexture.f_118083_, 1, 1, 1, 1);
        this.model.renderStaff(stack, source.m_6299_(RenderType.m_110488_(UtaStaffModel.GLOW_TEXTURE)), 0xf000f0, OverlayTexture.f_118083_, 1, 1, 1, 1);

        if (pinned != null)
        {
            // LINE_Y is in model pixels; dividing by 16 puts it in the same units as the pose.
            float y = UtaStaffModel.LINE_Y[LINE] / 16F;

            /* Scale the ring up around the height of the chosen line */
            stack.m_252880_(0.0F, y, 0.0F);
            stack.m_85841_(1.8F, 1.8F, 1.8F);
            stack.m_252880_(0.0F, -y, 0.0F);

            // Drawn inside the same pose as the staff, so the ring also carries the staff's yaw,
            // scale and flip on top of its own 1.8 enlargement.
            this.model.renderRing(stack, source.m_6299_(RenderType.m_110473_(TEXTURE)), 0xf000f0, OverlayTexture.f_118083_, 1, 1, 1, 1);
            this.model.renderRing(stack, source.m_6299_(RenderType.m_110488_(UtaStaffModel.GLOW_TEXTURE)), 0xf000f0, OverlayTexture.f_118083_, 1, 1, 1, 1);
        }

        stack.m_85849_();

        super.m_7392_(entity, py, partialTicks, stack, source, light);
    }

    @Override
    public ResourceLocation m_5478_(UtaStaffEntity entity)
    {
        return TEXTURE;
    }
}
