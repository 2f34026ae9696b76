// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer (plain: renders an entity as a form's model with the layers the form adds; runs the form's and layers' hooks, draws nothing).
package xyz.pixelatedw.mineminenomi.renderers.morphs;

import java.util.Optional;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class MorphRenderer<T extends LivingEntity, M extends EntityModel<T>> extends LivingEntityRenderer<T, M> {
    /** Used when neither the form nor the entity gives a texture. */
    public static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    protected final MorphInfo morph;
    @Nullable
    private EntityRenderer<? super T> originalRenderer;

    public MorphRenderer(EntityRendererProvider.Context context, MorphInfo morph, M model) {
        super(context, model, morph.getShadowSize());
        this.morph = morph;
        morph.addLayers(context, this);
    }

    public MorphInfo getMorphInfo() {
        return this.morph;
    }

    /** The renderer the entity would have without the form, if one is known (the one whose render the form took over last). */
    @Nullable
    public EntityRenderer<? super T> getOriginalRenderer() {
        return this.originalRenderer;
    }

    public void setOriginalRenderer(@Nullable EntityRenderer<? super T> originalRenderer) {
        this.originalRenderer = originalRenderer;
    }

    public ResourceLocation getTextureLocation(T entity) {
        ResourceLocation texture = this.morph.getTexture(entity);
        return texture != null ? texture : DEFAULT_TEXTURE;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return this.getTextureLocation(entity);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!this.morph.canRender(entity)) {
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<T, M>(entity, this, partialTicks, poseStack, buffer, packedLight))) {
            return;
        }
        poseStack.m_85836_();
        this.morph.preRenderCallback(entity, this, poseStack, partialTicks);
        float ageInTicks = entity.f_19797_ + partialTicks;
        float bodyRot = entity.f_20883_;
        float netHeadYaw = entity.f_20885_ - bodyRot;
        float headPitch = entity.m_146909_();
        this.m_7523_(entity, poseStack, ageInTicks, bodyRot, partialTicks);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        this.renderModel(entity, poseStack, packedLight, buffer, 0.0F, 0.0F, partialTicks, ageInTicks, netHeadYaw, headPitch);
        for (RenderLayer<T, M> layer : this.f_115291_) {
            if (this.morph.shouldRenderLayer(layer, entity, poseStack, partialTicks)) {
                layer.m_6494_(poseStack, buffer, packedLight, entity, 0.0F, 0.0F, partialTicks, ageInTicks, netHeadYaw, headPitch);
            }
        }
        poseStack.m_85849_();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<T, M>(entity, this, partialTicks, poseStack, buffer, packedLight));
    }

    /** Poses the form's model and draws it (the stand-in draws nothing). */
    protected void renderModel(T entity, PoseStack poseStack, int packedLight, MultiBufferSource buffer, float limbSwing, float limbSwingAmount,
            float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        this.f_115290_.m_6839_(entity, limbSwing, limbSwingAmount, partialTicks);
        this.f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        RenderType type = RenderType.m_110458_(this.getTextureLocation(entity));
        this.f_115290_.m_7695_(poseStack, buffer.m_6299_(type), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** The form's arm in first person, posed at rest: a form's own model draws its arm, another humanoid model its arm part (the stand-in draws nothing). */
    @SuppressWarnings("unchecked")
    public void renderFirstPersonLimb(LivingEntity entity, ItemStack stack, PoseStack poseStack, MultiBufferSource buffers, int light, HumanoidArm arm,
            Optional<AbilityOverlay> abilityOverlay, float swingProgress, float equipProgress, boolean bodyPart) {
        if (!(this.f_115290_ instanceof HumanoidModel<?> humanoid)) {
            return;
        }
        HumanoidModel<T> model = (HumanoidModel<T>) humanoid;
        T living = (T) entity;
        model.f_102608_ = 0.0F;
        model.f_102817_ = false;
        model.f_102818_ = 0.0F;
        model.m_6973_(living, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        ModelPart part = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        part.f_104203_ = 0.0F;
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(this.getTextureLocation(living)));
        if (model instanceof HumanoidMorphModel<?>) {
            HumanoidMorphModel<T> morphModel = (HumanoidMorphModel<T>) model;
            boolean slim = entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
            morphModel.renderFirstPersonArm(poseStack, consumer, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F, arm, slim);
        } else {
            part.m_104301_(poseStack, consumer, light, OverlayTexture.f_118083_);
        }
    }

    /** Builds a MorphRenderer for a form from an already built model. */
    public static class Factory<T extends LivingEntity, M extends EntityModel<T>> implements EntityRendererProvider<T> {
        private final MorphInfo morph;
        private final M model;

        public Factory(MorphInfo morph, M model) {
            this.morph = morph;
            this.model = model;
        }

        @Override
        public EntityRenderer<T> m_174009_(EntityRendererProvider.Context context) {
            return new MorphRenderer<>(context, this.morph, this.model);
        }
    }
}
