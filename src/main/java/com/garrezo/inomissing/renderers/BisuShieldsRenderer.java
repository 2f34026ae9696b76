/*
 * Renders the shield entity, with the model's stack value ramping from 0 to 1 over the first 10
 * ticks. The model is posed with the entity age, turned to the entity yaw and drawn with
 * BisuShieldsModel.TEXTURE.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.BisuShieldsEntity;
import com.garrezo.inomissing.models.entities.BisuShieldsModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BisuShieldsRenderer extends EntityRenderer<BisuShieldsEntity> {
   /**
    * One model instance serves every shield entity, so per-entity values are written on each
    * render call before drawing.
    */
   private final BisuShieldsModel<BisuShieldsEntity> model;

   public BisuShieldsRenderer(EntityRendererProvider.Context context) { super(context); this.model = new BisuShieldsModel<>(context.m_174023_(BisuShieldsModel.LAYER_LOCATION)); }

   public void m_7392_(BisuShieldsEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      float ageInTicks = (float)entity.f_19797_ + partialTick;
      // Age 5 gives 0.5, and from tick 10 on it stays at 1.
      this.model.stack = Mth.m_14036_(ageInTicks / 10.0F, 0.0F, 1.0F);
      this.model.m_6973_(entity, 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
      poseStack.m_85836_();
      // Turns to the entity yaw, then flips X and Y and shifts down 1.501 so the model's
      // upside-down coordinates stand upright at the entity position.
      poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
      poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
      poseStack.m_252880_(0.0F, -1.501F, 0.0F);
      this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(BisuShieldsModel.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
      poseStack.m_85849_();
   }

   public ResourceLocation m_5478_(BisuShieldsEntity entity) { return BisuShieldsModel.TEXTURE; }
}
