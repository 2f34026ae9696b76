/*
 * Renders a decoy entity in one of three forms chosen by entity.kind(): a cheering default-skinned
 * player (CROWD), a spinning ring of seven flowers (FLOWERS), or a floating piece of cooked sea
 * king meat (FOOD). Each form fades by the alpha from BijoShimmer.alpha, which is applied through
 * BijoShimmer.wrap or wrapAtlas around the buffer source. All drawing is scaled by the entity
 * height over 1.6 and sits between one m_85836_/m_85849_ pair before super.m_7392_ runs.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.BijoShimmer;
import com.garrezo.inomissing.entities.BijoDecoyEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import xyz.pixelatedw.mineminenomi.init.ModItems;

public class BijoDecoyRenderer extends EntityRenderer<BijoDecoyEntity> {
   /**
    * One model each for the wide and slim arm layouts; the right one is chosen per entity in
    * CROWD.
    */
   private final PlayerModel<BijoDecoyEntity> fan;
   private final PlayerModel<BijoDecoyEntity> slimFan;
   /**
    * Index 0 is drawn at the centre and indices 1 to 6 around it, so the ring layout in FLOWERS
    * depends on this array holding exactly seven stacks.
    */
   private static final ItemStack[] BOUQUET = {new ItemStack(Items.f_41949_), new ItemStack(Items.f_41947_), new ItemStack(Items.f_41939_), new ItemStack(Items.f_41941_), new ItemStack(Items.f_41942_), new ItemStack(Items.f_41948_), new ItemStack(Items.f_41940_)};

   public BijoDecoyRenderer(EntityRendererProvider.Context context) { super(context); this.fan = new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false); this.slimFan = new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true); this.f_114477_ = 0.0F; }

   public void m_7392_(BijoDecoyEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      float alpha = BijoShimmer.alpha(entity, partialTick);
      float ageInTicks = entity.f_19797_ + partialTick;
      // Height 1.6 gives scale 1.0 and height 2.4 gives 1.5, so every form grows with the entity's
      // size.
      float scale = entity.m_20206_() / 1.6F;
      poseStack.m_85836_();
      poseStack.m_85841_(scale, scale, scale);
      MultiBufferSource atlasSource;
      switch (entity.kind()) {
         case CROWD:
            // The skin layout comes from the entity UUID, so one decoy keeps the same body and
            // skin every frame.
            PlayerModel<BijoDecoyEntity> model = DefaultPlayerSkin.m_118629_(entity.m_20148_()).equals("slim") ? this.slimFan : this.fan;
            ResourceLocation skinLocation = DefaultPlayerSkin.m_118627_(entity.m_20148_());
            model.f_102610_ = false;
            // The arm rotations below are written after m_6973_ so they replace the pose it sets.
            model.m_6973_(entity, 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
            // Adding the entity id offsets the phase, so neighbouring decoys don't wave in step.
            float swing = Mth.m_14031_(ageInTicks * 0.5F + (float)entity.m_19879_());
            // A base of pi points the arms overhead, and the two arms sway in opposite directions
            // by up to 0.3 radians.
            model.f_102811_.f_104203_ = 3.1415927F + 0.3F * swing;
            model.f_102812_.f_104203_ = 3.1415927F - 0.3F * swing;
            model.f_102811_.f_104205_ = 0.3F;
            model.f_102812_.f_104205_ = -0.3F;
            // Copies the arm poses into f_103375_ and f_103374_ so those parts follow the raised
            // arms.
            model.f_103375_.m_104315_(model.f_102811_);
            model.f_103374_.m_104315_(model.f_102812_);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
            poseStack.m_85841_(-0.9375F, -0.9375F, 0.9375F);
            // Only positive swing values add offset, up to 0.08 extra at swing 1, so the body hops
            // once per wave instead of dipping.
            poseStack.m_85837_(0.0, -1.501D + (double)Math.max(0.0F, swing) * -0.08D, 0.0);
            model.m_7695_(poseStack, BijoShimmer.wrap(buffer, skinLocation, alpha).m_6299_(RenderType.m_110473_(skinLocation)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            break;
         case FLOWERS:
            atlasSource = BijoShimmer.wrapAtlas(buffer, alpha);
            poseStack.m_85837_(0.0, 0.8D + (double)Mth.m_14031_(ageInTicks * 0.1F) * 0.04D, 0.0);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(ageInTicks * 2.0F));
            // Each item gets its own m_85836_/m_85849_ pair so its offset and tilt don't build up
            // over the loop.
            for (int index = 0; index < BOUQUET.length; ++index) {
               poseStack.m_85836_();
               // With seven stacks the step is 60 degrees: index 1 sits at 60, index 6 at 360, so
               // the six outer items are evenly spaced.
               float angle = (float)index * 360.0F / (float)(BOUQUET.length - 1);
               if (index > 0) {
                  poseStack.m_252781_(Axis.f_252436_.m_252977_(angle));
                  poseStack.m_85837_(0.0, -0.1D, 0.45D);
                  poseStack.m_252781_(Axis.f_252529_.m_252977_(18.0F));
               }
               poseStack.m_85841_(2.0F, 2.0F, 2.0F);
               item(BOUQUET[index], poseStack, atlasSource, packedLight, entity);
               poseStack.m_85849_();
            }
            break;
         case FOOD:
            poseStack.m_85837_(0.0, 0.7D + (double)Mth.m_14031_(ageInTicks * 0.1F) * 0.05D, 0.0);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(ageInTicks * 1.5F));
            poseStack.m_85841_(1.6F, 1.6F, 1.6F);
            atlasSource = BijoShimmer.wrapAtlas(buffer, alpha);
            // FOOD is the last case, so it ends without a break.
            item(new ItemStack(ModItems.COOKED_SEA_KING_MEAT.get()), poseStack, atlasSource, packedLight, entity);
      }
      poseStack.m_85849_();
      super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
   }

   private void item(ItemStack itemStack, PoseStack poseStack, MultiBufferSource buffer, int packedLight, BijoDecoyEntity entity) {
      Minecraft.m_91087_().m_91291_().m_269128_(itemStack, ItemDisplayContext.FIXED, packedLight, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
   }

   /**
    * Returns the atlas for every kind, but CROWD draws with skinLocation directly and does not use
    * this value.
    */
   public ResourceLocation m_5478_(BijoDecoyEntity entity) { return TextureAtlas.f_118259_; }
}
