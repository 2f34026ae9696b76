/*
 * Renders the soldier mob through MobRenderer, first writing two values into the shared model.
 * crumble follows lost health and form follows spawn age. The texture switches between the soft
 * and normal variant through BisuHelper.isSoft.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.abilities.bisubisu.BisuHelper;
import com.garrezo.inomissing.entities.BisuSoldierEntity;
import com.garrezo.inomissing.models.entities.BisuSoldierModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BisuSoldierRenderer extends MobRenderer<BisuSoldierEntity, BisuSoldierModel<BisuSoldierEntity>> {
   public BisuSoldierRenderer(EntityRendererProvider.Context context) { super(context, new BisuSoldierModel<BisuSoldierEntity>(context.m_174023_(BisuSoldierModel.LAYER_LOCATION)), 0.48F); }

   public void m_7392_(BisuSoldierEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      ((BisuSoldierModel)this.f_115290_).crumble = 1.0F - entity.m_21223_() / entity.m_21233_();
      ((BisuSoldierModel)this.f_115290_).form = entity.isRisen() ? 1.0F : Math.min(1.0F, ((float)entity.f_19797_ + partialTick) / 8.0F);
      super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
   }

   /**
    * Grows the model slightly by 1.002 on each axis.
    */
   protected void m_7546_(BisuSoldierEntity entity, PoseStack poseStack, float partialTick) { poseStack.m_85841_(1.002F, 1.002F, 1.002F); }

   public ResourceLocation m_5478_(BisuSoldierEntity entity) { return BisuHelper.isSoft(entity) ? BisuSoldierModel.SOFT_TEXTURE : BisuSoldierModel.TEXTURE; }
}
