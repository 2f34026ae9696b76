// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.renderers.entities.LightningDischargeRenderer (plain: would draw the bolt from its settings; draws nothing).
package xyz.pixelatedw.mineminenomi.renderers.entities;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;

public class LightningDischargeRenderer<T extends LightningDischargeEntity> extends EntityRenderer<T> {
    public static final ResourceLocation TEXTURE = new ResourceLocation("mineminenomi", "textures/blank.png");

    public LightningDischargeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Only the base renderer's pass runs, drawing at most a name tag; the real renderer draws
        // the bolt.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return TEXTURE;
    }

    public static class Factory implements EntityRendererProvider<LightningDischargeEntity> {
        @Override
        public EntityRenderer<LightningDischargeEntity> m_174009_(EntityRendererProvider.Context context) {
            return new LightningDischargeRenderer<>(context);
        }
    }
}
