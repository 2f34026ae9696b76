package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.abilities.utauta.UtaWorldShow;
import com.garrezo.inomissing.init.MissingProjectiles;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Dream Assembly cloud in its two forms — arriving and leaving, told apart by {@code coming}. It is spawned at
 * the caster's position and sized to the caster, emits its shard and sign particles from the server each tick and
 * removes itself once its span has run out.
 */
public class UtaDreamCloudEntity extends TransientEntity {

   /** Ticks the arriving cloud stays out — it forms by {@link #FORMED} and dissolves after. */
   public static final int ARRIVE = 20;
   /** Ticks the leaving cloud stays out. */
   public static final int LEAVE = 12;
   /** The tick the arriving cloud is fully formed. */
   public static final int FORMED = 14;

   private static final EntityDataAccessor<Boolean> COMING = SynchedEntityData.m_135353_(UtaDreamCloudEntity.class, EntityDataSerializers.f_135035_);
   private static final EntityDataAccessor<Float> TALL = SynchedEntityData.m_135353_(UtaDreamCloudEntity.class, EntityDataSerializers.f_135029_);
   private static final EntityDataAccessor<Float> GROW = SynchedEntityData.m_135353_(UtaDreamCloudEntity.class, EntityDataSerializers.f_135029_);

   public UtaDreamCloudEntity(EntityType<? extends UtaDreamCloudEntity> type, Level level) {
      super(type, level);
      this.f_19794_ = true;
   }

   /** Spawns a cloud at the caster's position — {@code coming} the arriving form, false the leaving one. */
   public static void about(ServerLevel world, LivingEntity caster, boolean coming) {
      // Creation can fail and yield null; nothing is spawned then.
      UtaDreamCloudEntity cloud = MissingProjectiles.UTA_DREAM_CLOUD.get().m_20615_(world);
      if (cloud == null)
         return;
      cloud.f_19804_.m_135381_(COMING, coming);
      // Height and size are copied once at spawn, so the cloud keeps the caster's dimensions even
      // if the caster changes later.
      cloud.f_19804_.m_135381_(TALL, caster.m_20206_());
      cloud.f_19804_.m_135381_(GROW, AkumaSize.size(caster));
      cloud.m_7678_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), caster.m_146908_(), 0F);
      world.m_7967_(cloud);
   }

   @Override
   protected void m_8097_() {
      // Defaults are overwritten by about() before the entity is added to the world.
      this.f_19804_.m_135372_(COMING, true);
      this.f_19804_.m_135372_(TALL, 1.8F);
      this.f_19804_.m_135372_(GROW, 1.0F);
   }

   public boolean coming() {
      return this.f_19804_.m_135370_(COMING);
   }

   public float tall() {
      return this.f_19804_.m_135370_(TALL);
   }

   @Override
   public void m_8119_() {
      // All effects and the removal run only on the server; clients just render the synced state.
      if (!(this.m_9236_() instanceof ServerLevel sl))
         return;
      // The tick counter is 1 on the first tick, so ticks starts at 0.
      int ticks = this.f_19797_ - 1;
      // Arriving clouds live for ticks 0..19 and leaving ones for 0..11, then remove themselves.
      if (ticks >= (this.coming() ? ARRIVE : LEAVE)) {
         this.m_146870_();
         return;
      }
      float grow = this.f_19804_.m_135370_(GROW);

      // Server-emitted so it reaches every watcher.
      Vec3 chest = this.m_20182_();
      if (this.coming()) {
         if (ticks < FORMED) {
            // six seams of signs and shards spiralling up and inward around the caster
            for (int i = 0; i < 6; i++) {
               // Each of the six seams is offset by a sixth of a tick, so t advances from 0
               // towards 1 across the forming phase.
               double t = (ticks + i / 6.0) / (double) FORMED;
               // Three turns over the forming phase; the i * 2π/3 term sets three starting angles,
               // shared by seams i and i+3.
               double a = t * Math.PI * 6.0 + i * Math.PI * 2.0 / 3.0;
               // The radius shrinks from 0.75 to 0.34 blocks at scale 1 as t reaches 1, drawing
               // the spiral inward.
               double r = (0.75D - 0.41D * t) * grow;
               Vec3 at = chest.m_82520_(Math.cos(a) * r, ((ticks + i / 6.0) * 0.35 + i / 3.0) % 1 * 2.1D * grow,
                       Math.sin(a) * r);
               // The velocity is tangent to the circle at angle a, so particles drift around the
               // caster.
               Vec3 v = new Vec3(-Math.sin(a) * 0.05, 0.02, Math.cos(a) * 0.05);
               if (i % 2 == 0)
                  UtaWorldShow.sign(sl, at, v, 6, grow);
               else
                  UtaWorldShow.shard(sl, at, v, 6, grow);
            }
         } else if (ticks == FORMED) {
            // the cloud forms — a ring of shards flings out with a glitter burst
            Vec3 burst = chest.m_82520_(0D, this.tall() * 0.55D, 0D);
            // The burst fires exactly once, on the formed tick, at 55% of the cloud's height.
            UtaWorldShow.shardBurst(sl, burst, 14, 0.12D, 18, grow);
            UtaWorldShow.glitterBurst(sl, burst, 8, 0.08D, 0xFFCE40, 16, grow);
         }
      } else {
         Vec3 burst = chest.m_82520_(0D, this.tall() * 0.6D, 0D);
         // The leaving cloud emits sign bursts on ticks 0 and 1 and glitter on tick 3; ticks after
         // that are quiet.
         if (ticks == 0 || ticks == 1)
            UtaWorldShow.signBurst(sl, burst, ticks == 0 ? 10 : 8, 0.07D, 14, grow);
         else if (ticks == 3)
            UtaWorldShow.glitterBurst(sl, burst, 8, 0.05D, 0xFFCE40, 10, grow);
      }
   }

   @Override
   public AABB m_6921_() {
      // The render box is a square column as wide as half the height on either side, from the feet
      // up to the full height.
      float r = this.tall() * 0.5F;
      return new AABB(this.m_20185_() - r, this.m_20186_(), this.m_20189_() - r, this.m_20185_() + r, this.m_20186_() + this.tall(), this.m_20189_() + r);
   }

   @Override
   public boolean m_6783_(double distance) {
      // The base 64-block distance grows with height relative to 1.8 blocks but never drops below
      // it; the method is given squared distance, hence range * range.
      double range = 64.0D * Math.max(1.0D, this.tall() / 1.8D) * m_20150_();
      return distance < range * range;
   }

   @Override
   public boolean m_20068_() {
      return true;
   }
}
