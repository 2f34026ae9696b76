/*
 * Tracks which loaded living entities are in Ato's giant morph and draws the form's visuals. On
 * each client tick the tracker writes a record into the static FORMS map: start time, end time and
 * dome radius. The render layer reads the start time through age() to redraw the body with the
 * panes texture and unfold the art model. The world-stage handler reads the same records to draw a
 * hemisphere over each entity, rising after the form starts and sinking after it ends. Until the
 * tick handler has recorded an entity, age() returns 0, so the art stays folded and no dome is
 * drawn.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.AtoHeavensArtModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * Ato's Heaven's Do form: the art frames drawn around the body, and a dome drawn in the world over each entity in the form.
 * The dome radius is 6 · (standing height / 3.6).
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public class AtoHeavensLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
   private static final ResourceLocation ART = new ResourceLocation("inomissing", "textures/models/morphs/ato_heavens_art.png");
   private static final ResourceLocation DOME = new ResourceLocation("inomissing", "textures/models/ato_heavens_dome.png");
   /**
    * The art unfolds over 8 ticks and folds over the 4 ticks before age 200. The dome rises over
    * 10 ticks and sinks over 6.
    */
   private static final int UNFOLD_TICKS = 8, FOLD_TICKS = 4, RISE_TICKS = 10, SINK_TICKS = 6;
   /**
    * Each band is split into 18 quads of 20 degrees, and the 6 bands each span 15 degrees of
    * latitude.
    */
   private static final int AROUND = 18, ROWS = 6;
   /** The dome's alpha seen from outside and from inside. */
   private static final int ALPHA = 153, ALPHA_INSIDE = 64;
   /** Active forms by entity id → {gameTime the form began, gameTime the form ended (−1 = live), dome radius}. */
   private static final Map<Integer, double[]> FORMS = new HashMap<>();
   private final AtoHeavensArtModel<T> art;

   public AtoHeavensLayer(RenderLayerParent<T, M> parent, EntityModelSet set) {
      super(parent);
      // Bakes the art model from the model set's entry for its layer location.
      this.art = new AtoHeavensArtModel<>(set.m_171103_(AtoHeavensArtModel.LAYER_LOCATION));
   }

   /** True when this entity is in Ato's giant morph. */
   private static boolean inForm(LivingEntity entity) {
      // The morph is compared by identity with the registered giant morph; an entity with no morph
      // yields null, which never matches.
      return DevilFruitCapability.get(entity).flatMap(IDevilFruit::getCurrentMorph).orElse(null) == MissingMorphs.ATO_GIANT.get();
   }

   /** Ticks since this entity's form began (0 when it isn't tracked). */
   private static float age(Entity entity, float partialTick) {
      double[] form = FORMS.get(entity.m_19879_());
      // Adds partialTick so the age moves smoothly between ticks. For example, with a start at
      // 1000, game time 1005 and partialTick 0.5, the age is 5.5.
      return form == null ? 0 : (float) (entity.m_9236_().m_46467_() + partialTick - form[0]);
   }

   /** Tracks which entities are in the form each client tick. */
   @SubscribeEvent
   public static void onClientTick(TickEvent.ClientTickEvent event) {
      Minecraft mc = Minecraft.m_91087_();
      // Runs only in the END phase, so each game tick is handled once.
      if (event.phase != TickEvent.Phase.END) return;
      if (mc.f_91073_ == null) {
         // With no level loaded, every record is dropped, so nothing carries over to the next
         // world.
         FORMS.clear();
         return;
      }
      long now = mc.f_91073_.m_46467_();
      Map<Integer, LivingEntity> inForm = new HashMap<>();
      for (Entity entity : mc.f_91073_.m_104735_())
         if (entity instanceof LivingEntity living && inForm(living)) inForm.put(living.m_19879_(), living);
      // Ended forms are kept while the dome sinks, then dropped; also dropped if the game time went backwards.
      FORMS.entrySet().removeIf(entry -> {
         double[] form = entry.getValue();
         if (inForm.containsKey(entry.getKey())) return false;
         // The first tick an entity is seen out of form stamps the end time, and later ticks leave
         // it unchanged.
         if (form[1] < 0) form[1] = now;
         // With an end time of 500, the record stays through tick 506 so the dome can sink, and it
         // is removed at 507.
         return now - form[1] > SINK_TICKS || now < form[0];
      });
      inForm.forEach((id, living) -> {
         double[] form = FORMS.get(id);
         // A fresh record is made when the entity is untracked or its earlier form is already
         // ending, so re-entering the form restarts the rise from now.
         if (form == null || form[1] >= 0) FORMS.put(id, form = new double[]{now, -1, 0});
         // The radius is recomputed each tick from the standing height; a height of 1.8 gives 6 ·
         // 1.8 / 3.6 = 3.
         form[2] = 6 * living.m_6972_(Pose.STANDING).f_20378_ / 3.6;
      });
   }

   @Override
   public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      // Invisible entities get no panes and no art.
      if (entity.m_20145_()) return;
      float age = age(entity, partialTicks);
      // At age 4, open is min(0.5, 49) = 0.5. At age 198 it is min(24.75, 0.5) = 0.5. From age 200
      // the value is negative and clamps to 0, so the art folds away even while the form lasts.
      float open = Mth.m_14036_(Math.min(age / UNFOLD_TICKS, (200.0F - age) / FOLD_TICKS), 0, 1);
      int overlay = LivingEntityRenderer.m_115338_(entity, 0.0f);

      // Redraws the body with the panes texture.
      this.m_117386_().m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(AtoArtLook.PANES)), packedLight, overlay, 1, 1, 1, 1);

      this.art.follow(this.m_117386_());
      this.art.unfold = open;
      this.art.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // The art model is drawn with its own texture on the same pose stack, on top of the panes
      // pass.
      this.art.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(ART)), packedLight, overlay, 1, 1, 1, 1);
   }

   /** Draws each tracked dome around its entity, rising while the form lives and sinking after it ends. */
   @SubscribeEvent
   public static void onWorldDrawn(RenderLevelStageEvent event) {
      Minecraft mc = Minecraft.m_91087_();
      // Domes are drawn only at the after-particles stage, and the handler skips work when no form
      // is tracked.
      if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || mc.f_91073_ == null || FORMS.isEmpty()) return;
      float partialTick = event.getPartialTick();
      net.minecraft.world.phys.Vec3 camera = event.getCamera().m_90583_();
      PoseStack poseStack = event.getPoseStack();
      MultiBufferSource.BufferSource source = mc.m_91269_().m_110104_();
      RenderType domeCloak = RenderType.m_110473_(DOME);
      float now = mc.f_91073_.m_46467_() + partialTick;
      FORMS.forEach((id, form) -> {
         // A record can outlive its entity in the level, for example after it unloads; such domes
         // are skipped.
         Entity entity = mc.f_91073_.m_6815_(id);
         if (entity == null) return;
         // With a start of 1000 and now at 1005, rise is 0.5. After an end at 500, now at 503
         // gives 1 - 3/6 = 0.5. Sinking always starts from full height, even if the rise had not
         // finished.
         float rise = form[1] < 0 ? Mth.m_14036_((float) (now - form[0]) / RISE_TICKS, 0, 1) : Mth.m_14036_(1 - (float) (now - form[1]) / SINK_TICKS, 0, 1);
         if (rise <= 0) return;
         // Interpolates between the previous and current tick positions so the dome follows the
         // entity smoothly.
         net.minecraft.world.phys.Vec3 at = new net.minecraft.world.phys.Vec3(Mth.m_14139_(partialTick, entity.f_19790_, entity.m_20185_()), Mth.m_14139_(partialTick, entity.f_19791_, entity.m_20186_()), Mth.m_14139_(partialTick, entity.f_19792_, entity.m_20189_()));
         float radius = (float) form[2];
         // With the camera inside the dome and not below its base, the shell fades towards ALPHA_INSIDE.
         float clear = camera.f_82480_ < at.f_82480_ ? 0 : Mth.m_14036_((radius - (float) camera.m_82554_(at)) / (0.1f * radius), 0, 1);
         // clear = 0.5 gives 153 + 0.5 · (64 − 153) = 108.5, which rounds to 109.
         int shellAlpha = Math.round(Mth.m_14179_(clear, ALPHA, ALPHA_INSIDE));
         poseStack.m_85836_();
         // The pose stack is camera-relative, so the dome is moved by the entity's offset from the
         // camera.
         poseStack.m_85837_(at.f_82479_ - camera.f_82479_, at.f_82480_ - camera.f_82480_, at.f_82481_ - camera.f_82481_);
         dome(poseStack.m_85850_(), source.m_6299_(domeCloak), radius, rise, shellAlpha);
         poseStack.m_85849_();
      });
      // Flushes the dome batch once, after all domes are queued, so they render in this stage.
      source.m_109912_(domeCloak);
   }

   /** The hemisphere: {@link #ROWS} latitude bands of {@link #AROUND} quads, cut off at {@code rise} of its full height. */
   private static void dome(PoseStack.Pose pose, VertexConsumer consumer, float radius, float rise, int alpha) {
      Matrix4f m = pose.m_252922_();
      Matrix3f n = pose.m_252943_();
      // For example, rise 0.5 gives top = π/4: bands 0–2 are drawn and band 3 breaks. Rise 0.4
      // gives top ≈ 0.628, so band 2 is cut short at that latitude.
      float top = rise * 1.5707964F;
      for (int band = 0; band < ROWS; band++) {
         float low = band * 1.5707964F / ROWS;
         if (low >= top) break;
         float high = Math.min(top, (band + 1) * 1.5707964F / ROWS);
         for (int i = 0; i < AROUND; i++) {
            float a = i * 6.2831855F / AROUND, b = (i + 1) * 6.2831855F / AROUND;
            // The corners go low-a, low-b, high-b, high-a, giving one quad per step, and u runs
            // from 0 to 1 once around the dome.
            corner(consumer, m, n, radius, a, low, (float) i / AROUND, alpha);
            corner(consumer, m, n, radius, b, low, (float) (i + 1) / AROUND, alpha);
            corner(consumer, m, n, radius, b, high, (float) (i + 1) / AROUND, alpha);
            corner(consumer, m, n, radius, a, high, (float) i / AROUND, alpha);
         }
      }
   }

   private static void corner(VertexConsumer consumer, Matrix4f m, Matrix3f n, float radius, float around, float latitude, float u, int alpha) {
      // Places a point on a sphere of the given radius: height is sin(latitude) · radius and the
      // horizontal radius is cos(latitude) · radius. v runs from 1 at the base to 0 at the top.
      // Every vertex uses full-bright light and an upward normal.
      float flat = Mth.m_14089_(latitude) * radius;
      consumer.m_252986_(m, flat * Mth.m_14089_(around), Mth.m_14031_(latitude) * radius, flat * Mth.m_14031_(around))
            .m_6122_(255, 255, 255, alpha).m_7421_(u, 1 - latitude / 1.5707964F).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880)
            .m_252939_(n, 0, 1, 0).m_5752_();
   }

}
