/*
 * Renders a dragon model that fades in and out over a 200-tick life, turns with interpolated yaw
 * and animates a rise and a series of strikes. Its alpha is BijoShimmer.alpha times a fade factor.
 * The animation weights come from bump(), fed ticks from BijoDragonEntity.STRIKES.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.client.models.DragonThirteenModel;
import com.garrezo.inomissing.client.BijoShimmer;
import com.garrezo.inomissing.entities.BijoDragonEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BijoDragonRenderer extends EntityRenderer<BijoDragonEntity> {
   private final DragonThirteenModel<BijoDragonEntity> model;

   public BijoDragonRenderer(EntityRendererProvider.Context context) { super(context); this.model = new DragonThirteenModel<>(context.m_174023_(DragonThirteenModel.LAYER_LOCATION)); this.f_114477_ = 0.0F; }

   public void m_7392_(BijoDragonEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      float ageInTicks = (float)entity.f_19797_ + partialTick;
      // Fades in over the first 20 ticks and out over the last 20: at tick 10 both terms give
      // min(0.5, 9.5) = 0.5, between ticks 20 and 180 the value clamps to 1, and after tick 200 it
      // clamps to 0.
      float fade = Mth.m_14036_(Math.min(ageInTicks / 20.0F, (200.0F - ageInTicks) / 20.0F), 0.0F, 1.0F);
      float alpha = BijoShimmer.alpha(entity, partialTick) * fade;
      // Height 6.3 gives scale 1.6.
      float scale = entity.m_20206_() * 16.0F / 63.0F;
      poseStack.m_85836_();
      poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14189_(partialTick, entity.f_19859_, entity.m_146908_())));
      poseStack.m_85841_(scale, scale, scale);
      poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
      poseStack.m_85837_(0.0, -1.501D, 0.0);
      float strikeBump = 0.0F;
      // Each strike tick gets a 20-tick window, and the strongest overlapping window wins, so
      // close strikes don't add up past 1.
      for (int strike : BijoDragonEntity.STRIKES) {
         strikeBump = Math.max(strikeBump, bump(ageInTicks, (float)(strike - 10), (float)strike, (float)(strike + 10)));
      }
      // The second argument rises from tick 14, peaks at 20 and is gone by 40.
      this.model.animate(ageInTicks, bump(ageInTicks, 14.0F, 20.0F, 40.0F), strikeBump);
      this.model.m_7695_(poseStack, BijoShimmer.wrap(buffer, DragonThirteenModel.TEXTURE, alpha).m_6299_(RenderType.m_110473_(DragonThirteenModel.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
      poseStack.m_85849_();
      super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
   }

   // Smooth rise from start to 1 at peak, then back down to 0 at end.
   private static float bump(float x, float start, float peak, float end) {
      if (x <= start || x >= end) { return 0.0F; }
      // For start 14, peak 20 and x 17, t is 0.5 and the smoothstep below gives 0.5; equal start
      // and peak would divide by zero, but x <= start returns first.
      float t = x < peak ? (x - start) / (peak - start) : 1.0F - (x - peak) / (end - peak);
      return t * t * (3.0F - 2.0F * t);
   }

   public ResourceLocation m_5478_(BijoDragonEntity entity) { return DragonThirteenModel.TEXTURE; }
}
