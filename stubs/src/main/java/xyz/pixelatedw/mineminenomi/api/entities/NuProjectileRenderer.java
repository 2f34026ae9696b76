// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.entities.NuProjectileRenderer (plain: renders a projectile with a model, texture, colour, scale and rotation; draws nothing).
package xyz.pixelatedw.mineminenomi.api.entities;

import java.util.function.Function;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class NuProjectileRenderer<T extends Entity, M extends EntityModel<T>> extends EntityRenderer<T> {
    public static final ResourceLocation BLANK = new ResourceLocation("mineminenomi", "textures/models/blank.png");

    @Nullable
    private final M model;
    private final ResourceLocation texture;
    private final float[] color;
    private final double[] scale;
    private final float[] rotation;

    public NuProjectileRenderer(EntityRendererProvider.Context context, @Nullable M model, ResourceLocation texture, float[] color, double[] scale, float[] rotation) {
        super(context);
        this.model = model;
        this.texture = texture;
        this.color = color;
        this.scale = scale;
        this.rotation = rotation;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(this.rotation[0]));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(this.rotation[1]));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(this.rotation[2]));
        poseStack.m_85841_((float) this.scale[0], (float) this.scale[1], (float) this.scale[2]);
        if (this.model != null) {
            this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTicks, 0.0F, 0.0F);
            this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(this.m_5478_(entity))), packedLight, OverlayTexture.f_118083_,
                    this.color[0], this.color[1], this.color[2], this.color[3]);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return this.texture;
    }

    /** Builds a NuProjectileRenderer; set what differs from the defaults (white, scale 1, no rotation). */
    public static class Factory implements EntityRendererProvider<Entity> {
        @Nullable
        private Function<EntityRendererProvider.Context, ? extends EntityModel<?>> model;
        private ResourceLocation texture = BLANK;
        private final float[] color = { 1.0F, 1.0F, 1.0F, 1.0F };
        private final double[] scale = { 1.0D, 1.0D, 1.0D };
        private final float[] rotation = { 0.0F, 0.0F, 0.0F };

        public Factory setModel(Function<EntityRendererProvider.Context, ? extends EntityModel<?>> model) {
            this.model = model;
            return this;
        }

        public Factory setTexture(ResourceLocation texture) {
            this.texture = texture;
            return this;
        }

        public Factory setTexture(String modId, String path) {
            return this.setTexture(new ResourceLocation(modId, path));
        }

        /** A colour as "#RRGGBB". */
        public Factory setColor(String hex) {
            int rgb = Integer.parseInt(hex.startsWith("#") ? hex.substring(1) : hex, 16);
            return this.setColor(((rgb >> 16) & 0xFF) / 255.0F, ((rgb >> 8) & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F, this.color[3]);
        }

        public Factory setColor(float red, float green, float blue) {
            return this.setColor(red, green, blue, this.color[3]);
        }

        public Factory setColor(float red, float green, float blue, float alpha) {
            this.color[0] = red;
            this.color[1] = green;
            this.color[2] = blue;
            this.color[3] = alpha;
            return this;
        }

        public Factory setScale(double scale) {
            return this.setScale(scale, scale, scale);
        }

        public Factory setScale(double x, double y, double z) {
            this.scale[0] = x;
            this.scale[1] = y;
            this.scale[2] = z;
            return this;
        }

        public Factory setRotation(float x, float y, float z) {
            this.rotation[0] = x;
            this.rotation[1] = y;
            this.rotation[2] = z;
            return this;
        }

        @Override
        @SuppressWarnings({ "unchecked", "rawtypes" })
        public EntityRenderer<Entity> m_174009_(EntityRendererProvider.Context context) {
            EntityModel model = this.model == null ? null : this.model.apply(context);
            return new NuProjectileRenderer(context, model, this.texture, this.color.clone(), this.scale.clone(), this.rotation.clone());
        }
    }
}
