// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer (plain: poses the model and runs the layers; draws nothing).
package net.minecraft.client.renderer.entity;

import java.util.List;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = Lists.newArrayList();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return this.f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return this.f_115290_;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<T, M>(entity, this, partialTick, poseStack, buffer, packedLight))) {
            return;
        }
        poseStack.m_85836_();
        this.f_115290_.f_102608_ = this.m_115342_(entity, partialTick);
        this.f_115290_.f_102609_ = entity.m_20159_();
        this.f_115290_.f_102610_ = entity.m_6162_();
        float bodyRot = rotLerp(partialTick, entity.f_20884_, entity.f_20883_);
        float headRot = rotLerp(partialTick, entity.f_20886_, entity.f_20885_);
        // Unlike Minecraft, the body is never clamped toward the head while riding a living
        // vehicle, so netHeadYaw can exceed the 85-degree limit Minecraft keeps.
        float netHeadYaw = headRot - bodyRot;
        float headPitch = entity.f_19860_ + (entity.m_146909_() - entity.f_19860_) * partialTick;
        float ageInTicks = this.m_6930_(entity, partialTick);
        this.m_7523_(entity, poseStack, ageInTicks, bodyRot, partialTick);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        this.m_7546_(entity, poseStack, partialTick);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        float limbSwingAmount = 0.0F;
        float limbSwing = 0.0F;
        if (!entity.m_20159_() && entity.m_6084_()) {
            limbSwingAmount = Math.min(entity.f_267362_.m_267711_(partialTick), 1.0F);
            limbSwing = entity.f_267362_.m_267590_(partialTick);
            if (entity.m_6162_()) {
                limbSwing *= 3.0F;
            }
        }
        this.f_115290_.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        this.f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        boolean visible = this.m_5933_(entity);
        // Translucent is always false here, so an invisible entity that the local player can still
        // see gets no render type; Minecraft passes true then and draws the body faintly.
        RenderType renderType = this.m_7225_(entity, visible, false, entity.m_142038_());
        if (renderType != null) {
            VertexConsumer consumer = buffer.m_6299_(renderType);
            this.f_115290_.m_7695_(poseStack, consumer, packedLight, m_115338_(entity, this.m_6931_(entity, partialTick)), 1.0F, 1.0F, 1.0F, 1.0F);
        }
        if (!entity.m_5833_()) {
            for (RenderLayer<T, M> layer : this.f_115291_) {
                layer.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
            }
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<T, M>(entity, this, partialTick, poseStack, buffer, packedLight));
    }

    private static float rotLerp(float partialTick, float from, float to) {
        float diff = to - from;
        while (diff < -180.0F) {
            diff += 360.0F;
        }
        while (diff >= 180.0F) {
            diff -= 360.0F;
        }
        return from + partialTick * diff;
    }

    protected RenderType m_7225_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        ResourceLocation texture = this.m_5478_(entity);
        if (translucent) {
            return RenderType.m_110467_(texture);
        } else if (bodyVisible) {
            return this.f_115290_.m_103119_(texture);
        } else {
            return glowing ? RenderType.m_110491_(texture) : null;
        }
    }

    public static int m_115338_(LivingEntity entity, float whiteOverlayProgress) {
        return OverlayTexture.m_118093_(OverlayTexture.m_118088_(whiteOverlayProgress), OverlayTexture.m_118096_(entity.f_20916_ > 0 || entity.f_20919_ > 0));
    }

    protected boolean m_5933_(T entity) {
        return !entity.m_20145_();
    }

    protected float m_6441_(T entity) {
        return 90.0F;
    }

    /**
     * Only the yaw turn and the death fall are applied; Minecraft also turns sleeping, shaking,
     * spin-attacking and upside-down entities here.
     */
    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - rotationYaw));
        if (entity.f_20919_ > 0) {
            float fall = ((float) entity.f_20919_ + partialTick - 1.0F) / 20.0F * 1.6F;
            fall = (float) Math.sqrt(fall);
            if (fall > 1.0F) {
                fall = 1.0F;
            }
            poseStack.m_252781_(Axis.f_252403_.m_252977_(fall * this.m_6441_(entity)));
        }
    }

    protected float m_6930_(T entity, float partialTick) {
        return (float) entity.f_19797_ + partialTick;
    }

    protected float m_115342_(T entity, float partialTick) {
        return entity.m_21324_(partialTick);
    }

    protected float m_6931_(T entity, float partialTick) {
        return 0.0F;
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
    }
}
