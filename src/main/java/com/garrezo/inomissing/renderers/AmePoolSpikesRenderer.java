package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.AmePoolSpikesEntity;
import com.garrezo.inomissing.models.entities.AmePoolSpikesModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renderer for {@link AmePoolSpikesEntity}: the spike model scaled to the entity's radius and
 * lowered below its origin. The rise is driven by the entity's own age, set on the model before
 * its {@code setupAnim}.
 */
public class AmePoolSpikesRenderer extends EntityRenderer<AmePoolSpikesEntity> {

   private final AmePoolSpikesModel<AmePoolSpikesEntity> model;

   public AmePoolSpikesRenderer(EntityRendererProvider.Context ctx) {
      super(ctx);
      this.model = new AmePoolSpikesModel<>(ctx.m_174023_(AmePoolSpikesModel.LAYER_LOCATION));
   }

   @Override
   public void m_7392_(AmePoolSpikesEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      // Sums ticks lived and the fraction of the current tick, so the ramp below moves every frame
      // instead of stepping once per tick.
      float age = entity.f_19797_ + partialTicks; // entity age, smooth across ticks
      // ramp in over the first ticks and retract over the last, so the spike pops out and
      // slides back in rather than snapping on/off
      this.model.rise = Mth.m_14036_(Math.min(age / 2.0F, (8.0F - age) / 2.0F), 0.0F, 1.0F);
      // The model is posed after rise is set, because the pose reads it.
      this.model.m_6973_(entity, 0, 0, age, 0, 0); // read our rise from ageInTicks

      // Scale xz by a quarter of the radius, flip upright with a -1 y-scale, and drop it
      // 1.501 blocks.
      float r = entity.radius() / 4.0F;
      poseStack.m_85836_();
      // The negative x and y scale mirror the model into world space; r grows the footprint with
      // the radius, e.g. radius 8 gives a scale of 2.
      poseStack.m_85841_(-r, -1.0F, r);
      poseStack.m_252880_(0.0F, -1.501F, 0.0F);
      this.model.m_7695_(poseStack,
            buffer.m_6299_(RenderType.m_110473_(AmePoolSpikesModel.TEXTURE)),
            packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
      // Pops the matrix pushed above, so the caller's pose stack stays balanced.
      poseStack.m_85849_();
   }

   @Override
   public ResourceLocation m_5478_(AmePoolSpikesEntity entity) {
      return AmePoolSpikesModel.TEXTURE;
   }
}
