/*
 * Renders the cannon mob through MobRenderer, copying the entity's recoil and risen state into the
 * shared model before MobRenderer draws it. The texture is fixed.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.BukiCannonEntity;
import com.garrezo.inomissing.models.entities.BukiCannonModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BukiCannonRenderer extends MobRenderer<BukiCannonEntity, BukiCannonModel<BukiCannonEntity>> {
   public BukiCannonRenderer(EntityRendererProvider.Context context) { super(context, new BukiCannonModel<BukiCannonEntity>(context.m_174023_(BukiCannonModel.LAYER_LOCATION)), 0.4F); }

   public void m_7392_(BukiCannonEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      ((BukiCannonModel)this.f_115290_).recoil = entity.getRecoil(partialTick);
      ((BukiCannonModel)this.f_115290_).risen = entity.isRisen();
      super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
   }

   public ResourceLocation m_5478_(BukiCannonEntity entity) { return BukiCannonModel.TEXTURE; }
}
