/*
 * Renders the wall entity, with the model's rise value growing from 0 to 1 over the first 8 ticks.
 * It turns and flips the model like the shield renderer, and picks a soft or normal texture
 * through BisuHelper.isSoft.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.abilities.bisubisu.BisuHelper;
import com.garrezo.inomissing.entities.BisuWallEntity;
import com.garrezo.inomissing.models.entities.BisuWallModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BisuWallRenderer extends EntityRenderer<BisuWallEntity> {
   private final BisuWallModel<BisuWallEntity> model;

   public BisuWallRenderer(EntityRendererProvider.Context context) { super(context); this.model = new BisuWallModel<>(context.m_174023_(BisuWallModel.LAYER_LOCATION)); }

   public void m_7392_(BisuWallEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      float ageInTicks = (float)entity.f_19797_ + partialTick;
      // Age 4 gives rise 0.5, and from tick 8 on it stays at 1.
      this.model.rise = Mth.m_14036_(ageInTicks / 8.0F, 0.0F, 1.0F);
      this.model.m_6973_(entity, 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
      poseStack.m_85836_();
      poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
      poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
      poseStack.m_252880_(0.0F, -1.501F, 0.0F);
      // The texture comes from m_5478_, so the soft/normal choice is made in one place for both
      // drawing and lookups.
      this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(m_5478_(entity))), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
      poseStack.m_85849_();
   }

   public ResourceLocation m_5478_(BisuWallEntity entity) { return BisuHelper.isSoft(entity) ? BisuWallModel.SOFT_TEXTURE : BisuWallModel.TEXTURE; }
}
