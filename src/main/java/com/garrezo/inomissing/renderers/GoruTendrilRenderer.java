/*
 * Draws a tendril that starts at its owner's hand and points along the entity's aim. Rendering
 * needs the owner. It asks the tendril entity for the hand position and sets the model's length
 * and extension from the entity's length, size and age. Then it rotates by the aim yaw and pitch,
 * scales by the size and draws.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.GoruTendrilEntity;
import com.garrezo.inomissing.models.entities.GoruTendrilModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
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
 * Draws one of the Goru's tendrils extending from its owner's hand along the
 * aim direction, scaled to the tendril's size.
 */
public class GoruTendrilRenderer extends EntityRenderer<GoruTendrilEntity> {
    private final GoruTendrilModel<GoruTendrilEntity> model;

    public GoruTendrilRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new GoruTendrilModel<>(context.m_174023_(GoruTendrilModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(GoruTendrilEntity entity, Frustum camera, double x, double y, double z) {
        // Ignores the frustum: the tendril is drawn from the owner's hand, so it renders whenever
        // an owner exists.
        return entity.getOwner() != null;
    }

    @Override
    public void m_7392_(GoruTendrilEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        LivingEntity owner = entity.getOwner();
        if (owner == null) {
            return;
        }
        // Interpolated so the offset to the hand base is measured at the same partial tick as the
        // base itself.
        Vec3 selfPos = new Vec3(
                Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        // Draw from the owner's hand rather than the entity's own position.
        Vec3 base = GoruTendrilEntity.base(owner, partialTick, entity.getHandYaw(), entity.getBodyScale());

        float age = entity.f_19797_ + partialTick;
        float scale = entity.getSize();

        // Divided by the size because the pose is scaled by it below: a length of 6 at size 2 sets
        // 3, which draws as 6.
        model.length = entity.getLength() / scale;
        // Extension comes from the entity class's own function of the fractional age.
        model.extend = GoruTendrilEntity.out(age);
        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        poseStack.m_85836_();
        poseStack.m_85837_(base.f_82479_ - selfPos.f_82479_, base.f_82480_ - selfPos.f_82480_,
                base.f_82481_ - selfPos.f_82481_);
        // Yaw comes first, then pitch about the already-yawed X axis, so the tendril tilts along
        // its aim heading; swapping the two would tilt it about the world X axis instead.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.getAimYaw()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-entity.getAimPitch()));
        // Scale the unit tendril to its size.
        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(GoruTendrilModel.TEXTURE));
        model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(GoruTendrilEntity entity) {
        return GoruTendrilModel.TEXTURE;
    }
}
