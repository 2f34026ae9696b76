/*
 * Client renderers for six Aro entities, with a shared face helper. Most of them follow one
 * pattern. They push a pose, orient it by yaw and often pitch, and flip it into model space. Then
 * they scale it, fill per-frame animation fields on the model, run setupAnim, draw with the
 * entity's texture and pop the pose. Stake, Bind, Path and Fist skip frustum culling. Bind draws
 * at its target rather than at itself and adds a tether to a carrier. Fist draws an aim guide at
 * its start point and the gauntlet at the entity. Bird instead fills its model's fields and hands
 * drawing to the mob renderer.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.AroBindEntity;
import com.garrezo.inomissing.entities.AroBirdEntity;
import com.garrezo.inomissing.entities.AroFistEntity;
import com.garrezo.inomissing.entities.AroPathEntity;
import com.garrezo.inomissing.entities.AroStakeEntity;
import com.garrezo.inomissing.entities.projectiles.AroArrowProjectile;
import com.garrezo.inomissing.models.projectiles.AroArrowModel;
import com.garrezo.inomissing.models.projectiles.AroBindingsModel;
import com.garrezo.inomissing.models.projectiles.AroBirdModel;
import com.garrezo.inomissing.models.projectiles.AroGiantGauntletModel;
import com.garrezo.inomissing.models.projectiles.AroPathModel;
import com.garrezo.inomissing.models.projectiles.AroStakeModel;
import com.garrezo.inomissing.models.projectiles.AroStraightArrowModel;
import com.garrezo.inomissing.models.projectiles.AroTetherModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Renderers for Aro's shapes.
 *
 * <ul>
 *   <li>{@link Arrow} - the arrow projectile, oriented to its flight vector.</li>
 *   <li>{@link Stake} - the stake, leaned back along its yaw.</li>
 *   <li>{@link Bind} - bindings wrapped around a target, with a tether to the carrier.</li>
 *   <li>{@link Path} - the path, unrolling along its yaw.</li>
 *   <li>{@link Fist} - the giant gauntlet with its aim guide.</li>
 *   <li>{@link Bird} - the rideable bird.</li>
 * </ul>
 */
public final class AroRenderers {

   /**
    * A holder for the nested renderers and the helper; it is never instantiated.
    */
   private AroRenderers() {
   }

   /** Faces a model along a yaw. */
   static void face(PoseStack ps, float yaw) {
      // The rotation comes before the flip. Any rotation a caller adds afterward, such as Stake's
      // lean, therefore acts in the flipped model space.
      ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
      ps.m_85841_(-1.0F, -1.0F, 1.0F); // flip into model space
   }

   /** The arrow projectile, rendered from {@link AroArrowModel}. */
   public static class Arrow extends EntityRenderer<AroArrowProjectile> {

      private final AroArrowModel<AroArrowProjectile> model;

      public Arrow(EntityRendererProvider.Context ctx) {
         super(ctx);
         this.model = new AroArrowModel<>(ctx.m_174023_(AroArrowModel.LAYER_LOCATION));
      }

      @Override
      public void m_7392_(AroArrowProjectile entity, float entityYaw, float partialTicks,
                          PoseStack ps, MultiBufferSource buffers, int packedLight) {
         ps.m_85836_();
         // Lifts the pose to half the entity's height so the model sits at the middle of its box.
         ps.m_85837_(0.0D, entity.m_20206_() * 0.5D, 0.0D);

         // Orient the shaft along the flight vector.
         Vec3 motion = entity.m_20184_();
         // Yaw comes from the horizontal motion and pitch from the vertical speed against the
         // horizontal speed. For example, motion (0, 0, 1) gives yaw 0 and pitch 0. Straight up,
         // (0, 1, 0), gives pitch -90, which becomes a +90 degree turn about X.
         float yaw = (float) Math.toDegrees(Mth.m_14136_(-motion.f_82479_, motion.f_82481_));
         float pitch = (float) -Math.toDegrees(Mth.m_14136_(motion.f_82480_, motion.m_165924_()));
         ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
         ps.m_252781_(Axis.f_252529_.m_252977_(-pitch));
         ps.m_85841_(-1.0F, -1.0F, 1.0F);
         // The spawn size is applied after the flip, so it scales the model uniformly in model
         // space.
         float akuScale = AkumaSpawnSize.get(entity);
         ps.m_85841_(akuScale, akuScale, akuScale);

         this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTicks, 0.0F, 0.0F);
         this.model.m_7695_(ps, buffers.m_6299_(RenderType.m_110458_(AroArrowModel.TEXTURE)),
               packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
         ps.m_85849_();
      }

      @Override
      public ResourceLocation m_5478_(AroArrowProjectile entity) {
         return AroArrowModel.TEXTURE;
      }
   }

   /** The stake. */
   public static class Stake extends EntityRenderer<AroStakeEntity> {

      /**
       * Applied as a negative turn about X after face, inside the flipped space.
       */
      private static final float LEAN = 12.0F;  // degrees, leaning back

      private final AroStakeModel<AroStakeEntity> model;

      public Stake(EntityRendererProvider.Context ctx) {
         super(ctx);
         this.model = new AroStakeModel<>(ctx.m_174023_(AroStakeModel.LAYER_LOCATION));
      }

      @Override
      public void m_7392_(AroStakeEntity entity, float entityYaw, float partialTicks,
                          PoseStack ps, MultiBufferSource buffers, int packedLight) {
         // Held at a fixed frame until five ticks past the drop, then advances with age.
         float anim = 3.0F + Math.max(0.0F, entity.f_19797_ + partialTicks - (entity.dropAt() + 5));

         ps.m_85836_();
         face(ps, entity.m_146908_());
         ps.m_252781_(Axis.f_252529_.m_252977_(-LEAN)); // lean back
         float akuScale = AkumaSpawnSize.get(entity);
         ps.m_85841_(akuScale, akuScale, akuScale);

         // The animation value stays at 3 until the age passes dropAt + 5. For example, with
         // dropAt 10 and age 17.5 it is 3 + 2.5 = 5.5.
         this.model.m_6973_(entity, 0.0F, 0.0F, anim, 0.0F, 0.0F);
         this.model.m_7695_(ps, buffers.m_6299_(RenderType.m_110458_(AroStakeModel.TEXTURE)),
               packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
         ps.m_85849_();
      }

      @Override
      public boolean m_5523_(AroStakeEntity entity, Frustum frustum, double x, double y, double z) {
         // Always drawn, whatever the frustum.
         return true;
      }

      @Override
      public ResourceLocation m_5478_(AroStakeEntity entity) {
         return AroStakeModel.TEXTURE;
      }
   }

   /** Bindings around a bound target. */
   public static class Bind extends EntityRenderer<AroBindEntity> {

      /**
       * The tighten value is age / 14, clamped to [0, 1]; for example, age 7 gives 0.5.
       */
      private static final int TIGHTEN_TICKS = 14;  // the bindings wrap tight over this long

      private final AroBindingsModel<AroBindEntity> model;
      private final AroTetherModel<AroBindEntity> tether;

      public Bind(EntityRendererProvider.Context ctx) {
         super(ctx);
         this.model = new AroBindingsModel<>(ctx.m_174023_(AroBindingsModel.LAYER_LOCATION));
         this.tether = new AroTetherModel<>(ctx.m_174023_(AroTetherModel.LAYER_LOCATION));
      }

      @Override
      public void m_7392_(AroBindEntity entity, float entityYaw, float partialTicks,
                          PoseStack ps, MultiBufferSource buffers, int packedLight) {
         LivingEntity target = entity.getTarget();
         if (target == null) {
            // Without a target neither the bindings nor the tether are drawn.
            return;
         }
         float age = entity.f_19797_ + partialTicks;

         // Move from the bind entity to the target.
         Vec3 host = entity.m_20318_(partialTicks);
         Vec3 body = target.m_20318_(partialTicks);
         ps.m_85836_();
         // The pose starts at this entity's render position. Adding the gap between the two
         // interpolated positions moves it onto the target.
         ps.m_85837_(body.f_82479_ - host.f_82479_, body.f_82480_ - host.f_82480_, body.f_82481_ - host.f_82481_);
         // Match the target's body yaw.
         ps.m_85836_();
         face(ps, Mth.m_14179_(partialTicks, target.f_20884_, target.f_20883_));

         // Size the bindings to the target: humanoid-model targets scale by height, others by
         // their width and height.
         float width = target.m_20205_();
         float height = target.m_20206_();
         // Looks up the renderer the game uses for the target. The target counts as humanoid only
         // when that renderer is a living-entity renderer whose model is a HumanoidModel.
         boolean humanoid = Minecraft.m_91087_().m_91290_().m_114382_(target) instanceof LivingEntityRenderer<?, ?> lr
               && lr.m_7200_() instanceof HumanoidModel;
         // Humanoid sizes depend only on height; a 1.8-high target gets 1.7708, 1.65625 and
         // 0.6667. Other targets use width and height; width 0.6 and height 2 give 1.06, 1.88 and
         // 1.06.
         float wrapX = humanoid ? (1.7708333F * (height / 1.8F)) : width * 1.06F / 0.6F;
         float wrapY = humanoid ? (1.65625F * (height / 1.8F)) : height * 0.94F;
         float wrapZ = humanoid ? (0.6666666F * (height / 1.8F)) : width * 1.06F / 0.6F;
         ps.m_85841_(wrapX, wrapY, wrapZ);

         this.model.tighten = Mth.m_14036_(age / TIGHTEN_TICKS, 0.0F, 1.0F);
         // Unlike tighten, flutter is not clamped and keeps growing with age.
         this.model.flutter = age * 0.35F;
         this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);
         this.model.m_7695_(ps, buffers.m_6299_(RenderType.m_110458_(AroBindingsModel.TEXTURE)),
               packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
         ps.m_85849_();

         // The tether runs from the carrier's hand to the middle of the target; the pose here is
         // only translated to the target.
         if ((entity.isCarried() ? entity.m_9236_().m_6815_(entity.getCarrier()) : null) instanceof LivingEntity carrier) {
            // Coordinates here are relative to the target, so the target's middle is simply half
            // its height above its position.
            Vec3 start = new Vec3(0.0D, height * 0.5D, 0.0D);                        // middle of the target
            Vec3 carrierPos = carrier.m_20318_(partialTicks);
            // The hand point lies 0.62 of the carrier's height up. It is pushed sideways by -0.6
            // of the carrier's width along its yaw plus 90 degrees. Subtracting body then makes it
            // relative to the target.
            Vec3 hand = carrierPos.m_82520_(0.0D, carrier.m_20206_() * 0.62D, 0.0D)
                  .m_82549_(Vec3.m_82498_(0.0F, carrier.m_5675_(partialTicks) + 90.0F).m_82490_(-carrier.m_20205_() * 0.6D))
                  .m_82546_(body);
            // This vector points from the hand to the target's middle. Its direction sets the
            // tether's rotation and its length sets the tether's length.
            Vec3 delta = start.m_82546_(hand);

            ps.m_85837_(hand.f_82479_, hand.f_82480_, hand.f_82481_);
            float ay = (float) Math.toDegrees(Mth.m_14136_(-delta.f_82479_, delta.f_82481_));
            float ap = (float) Math.toDegrees(Mth.m_14136_(delta.f_82480_, delta.m_165924_()));
            ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - ay));
            ps.m_252781_(Axis.f_252529_.m_252977_(ap));
            ps.m_85841_(-1.0F, -1.0F, 1.0F);
            float akuScale = AkumaSpawnSize.get(entity);
            // Z is left at 1 so the tether's reach comes only from its length field, which is the
            // distance in blocks.
            ps.m_85841_(akuScale, akuScale, 1.0F);       // scale the thickness; the length is set on the model

            this.tether.length = (float) delta.m_82553_();
            this.tether.sway = age * 0.3F;
            this.tether.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);
            this.tether.m_7695_(ps, buffers.m_6299_(RenderType.m_110458_(AroTetherModel.TEXTURE)),
                  packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
         }
         // Pops the outer pose pushed before the move to the target, and so balances it.
         ps.m_85849_();
      }

      @Override
      public boolean m_5523_(AroBindEntity entity, Frustum frustum, double x, double y, double z) {
         return true;
      }

      @Override
      public ResourceLocation m_5478_(AroBindEntity entity) {
         return AroBindingsModel.TEXTURE;
      }
   }

   /** The path, unrolling along its yaw. */
   public static class Path extends EntityRenderer<AroPathEntity> {

      private final AroPathModel<AroPathEntity> model;

      public Path(EntityRendererProvider.Context ctx) {
         super(ctx);
         this.model = new AroPathModel<>(ctx.m_174023_(AroPathModel.LAYER_LOCATION));
      }

      @Override
      public void m_7392_(AroPathEntity entity, float entityYaw, float partialTicks,
                          PoseStack ps, MultiBufferSource buffers, int packedLight) {
         ps.m_85836_();
         face(ps, entity.m_146908_());
         // A width of 1.5 gives scale 1, and a width of 3 gives scale 2.
         float scale = entity.width() / 1.5F;   // scale with the path's width
         ps.m_85841_(scale, scale, scale);

         // Unrolled length in blocks, converted to model pixels under the current scale.
         float length = entity.unrolled(partialTicks) * 16.0F / scale;
         // The unrolled length is multiplied by 16 and divided by the scale, with a floor of 26.
         // For example, 3 blocks at scale 1 is 48. At scale 2 it is 24, so it is raised to 26.
         this.model.renderLength(ps, buffers.m_6299_(RenderType.m_110458_(AroPathModel.TEXTURE)),
               packedLight, OverlayTexture.f_118083_, Math.max(length, 26.0F), 1.0F, 1.0F, 1.0F, 1.0F);
         ps.m_85849_();
      }

      @Override
      public boolean m_5523_(AroPathEntity entity, Frustum frustum, double x, double y, double z) {
         return true;
      }

      @Override
      public ResourceLocation m_5478_(AroPathEntity entity) {
         return AroPathModel.TEXTURE;
      }
   }

   /** The giant gauntlet, with its aim guide. */
   public static class Fist extends EntityRenderer<AroFistEntity> {

      /** The guide is drawn at 4x the spawn size. */
      private static final float GUIDE_SCALE = 4.0F;

      private final AroGiantGauntletModel<AroFistEntity> fist;
      private final AroStraightArrowModel<AroFistEntity> guide;

      public Fist(EntityRendererProvider.Context ctx) {
         super(ctx);
         this.fist = new AroGiantGauntletModel<>(ctx.m_174023_(AroGiantGauntletModel.LAYER_LOCATION));
         this.guide = new AroStraightArrowModel<>(ctx.m_174023_(AroStraightArrowModel.LAYER_LOCATION));
      }

      @Override
      public void m_7392_(AroFistEntity entity, float entityYaw, float partialTicks,
                          PoseStack ps, MultiBufferSource buffers, int packedLight) {
         // The same age drives the guide's draw-in and the gauntlet's growth.
         float anim = entity.f_19797_ + partialTicks;
         float size = AkumaSpawnSize.get(entity);

         // Aim guide, drawn from the entity's start point.
         Vec3 toTarget = entity.start().m_82546_(entity.m_20318_(partialTicks));
         ps.m_85836_();
         // The pose starts at the entity's interpolated position, so this offset puts the guide at
         // the entity's start point.
         ps.m_85837_(toTarget.f_82479_, toTarget.f_82480_, toTarget.f_82481_);
         ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
         ps.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_()));
         ps.m_85841_(-1.0F, -1.0F, 1.0F);
         ps.m_85841_(GUIDE_SCALE * size, GUIDE_SCALE * size, GUIDE_SCALE * size);
         // Length in blocks, converted to model pixels under the render scale.
         this.guide.length = entity.getLength() * 16.0F / (GUIDE_SCALE * size);
         // Draw-in runs from 0 to 1 between ages 2 and 14; for example, age 8 gives 0.5.
         this.guide.draw = Mth.m_14036_((anim - 2.0F) / 12.0F, 0.0F, 1.0F);
         this.guide.cross = false;
         this.guide.m_6973_(entity, 0.0F, 0.0F, anim, 0.0F, 0.0F);
         // A fixed packed light value is passed instead of packedLight, for both this draw and the
         // halo, so the guide ignores the world's lighting.
         this.guide.m_7695_(ps, buffers.m_6299_(RenderType.m_110458_(AroStraightArrowModel.TEXTURE)),
               15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
         // …and a translucent halo around it.
         this.guide.renderHalo(ps, buffers.m_6299_(RenderType.m_110473_(AroStraightArrowModel.TEXTURE)),
               15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.3F);
         // Popped so the gauntlet below is placed at the entity rather than at the guide's start
         // point.
         ps.m_85849_();

         // The gauntlet, at the entity.
         ps.m_85836_();
         ps.m_85837_(0.0D, entity.m_20206_() * 0.5D, 0.0D);
         ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
         ps.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_()));
         ps.m_85841_(-1.0F, -1.0F, 1.0F);
         // The gauntlet is drawn at three times the spawn size, for example 3 when the size is 1.
         float fistScale = 3.0F * size;
         ps.m_85841_(fistScale, fistScale, fistScale);

         // Growth reaches full after 18 ticks; for example, age 9 gives 0.5. The strike value is
         // held at zero.
         this.fist.grow = Mth.m_14036_(anim / 18.0F, 0.0F, 1.0F);
         this.fist.strike = 0.0F;
         this.fist.m_6973_(entity, 0.0F, 0.0F, anim, 0.0F, 0.0F);
         this.fist.m_7695_(ps, buffers.m_6299_(RenderType.m_110458_(AroGiantGauntletModel.TEXTURE)),
               packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
         ps.m_85849_();
      }

      @Override
      public boolean m_5523_(AroFistEntity entity, Frustum frustum, double x, double y, double z) {
         return true; // the guide reaches beyond the entity's own box
      }

      @Override
      public ResourceLocation m_5478_(AroFistEntity entity) {
         return AroGiantGauntletModel.TEXTURE;
      }
   }

   /** The rideable bird. */
   public static class Bird extends MobRenderer<AroBirdEntity, AroBirdModel<AroBirdEntity>> {

      public Bird(EntityRendererProvider.Context ctx) {
         // The last argument is the shadow radius passed to the mob renderer.
         super(ctx, new AroBirdModel<>(ctx.m_174023_(AroBirdModel.LAYER_LOCATION)), 1.5F);
      }

      @Override
      public void m_7392_(AroBirdEntity entity, float entityYaw, float partialTicks,
                          PoseStack ps, MultiBufferSource buffers, int packedLight) {
         // The fields are set on the renderer's single model before delegating, because the parent
         // render call poses and draws that same model.
         AroBirdModel<AroBirdEntity> model = m_7200_();
         model.glide = entity.glide(partialTicks);
         // The && binds tighter than ?:, so grounded is 1 only when the bird is on the ground and
         // also has no controlling passenger.
         model.grounded = entity.m_20096_() && entity.m_6688_() == null ? 1.0F : 0.0F; // on the ground without a rider
         // Lean into a turn: the yaw change since last tick, wrapped to [-180,180] and scaled so
         // a change of 6 degrees gives the full lean.
         model.turn = Mth.m_14036_(Mth.m_14177_(entity.m_146908_() - entity.f_19859_) / 6F, -1F, 1F);
         // The takeoff value, like the landing value below, is always zero here.
         model.takeoff = 0.0F;
         // The local player is riding it in first person.
         Minecraft mc = Minecraft.m_91087_();
         // The check compares the controlling passenger with the local player by reference and
         // also requires a first-person camera.
         model.pilotView = entity.m_6688_() == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_();
         model.landing = 0.0F;
         super.m_7392_(entity, entityYaw, partialTicks, ps, buffers, packedLight);
      }

      @Override
      protected void m_7546_(AroBirdEntity entity, PoseStack ps, float partialTick) {
         // SizeScale sets the bird's uniform scale in the parent renderer's scale step.
         float scale = SizeScale.get(entity);
         ps.m_85841_(scale, scale, scale);
      }

      @Override
      protected RenderType m_7225_(AroBirdEntity entity, boolean visible, boolean invisibleToPlayer, boolean outline) {
         // The visibility and outline flags are ignored, so the bird always gets this same texture
         // type.
         return RenderType.m_110458_(AroBirdModel.TEXTURE);
      }

      @Override
      public ResourceLocation m_5478_(AroBirdEntity entity) {
         return AroBirdModel.TEXTURE;
      }
   }
}
