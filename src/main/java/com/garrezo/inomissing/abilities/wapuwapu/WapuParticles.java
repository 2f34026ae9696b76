package com.garrezo.inomissing.abilities.wapuwapu;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** What wapu shows rather than pushes: particles carry no damage, which is the point. */
public final class WapuParticles {

   /** Scales the ripple left at each end of a warp. */
   private static final float BLOCKS = 5.0F;

   private WapuParticles() {}

   /**
    * The body parting at the start and gathering at the end: grains along the body, a flicker
    * where the core was, and a ring. The warping player doesn't see its own arrival.
    */
   public static void warp(ServerLevel sl, Entity entity, Vec3 from, Vec3 to) {
      // The scale applies only to living entities; anything else uses 1.
      float s = entity instanceof LivingEntity living ? SizeScale.outsideForm(living) : 1.0F;
      ServerPlayer watcher = entity instanceof ServerPlayer p ? p : null;
      // The departure drifts upward and is shown to all. The arrival sinks and is hidden from the
      // warping player.
      end(sl, entity, from, s, 0.05, null);
      end(sl, entity, to, s, -0.03, watcher);
   }

   private static void end(ServerLevel sl, Entity entity, Vec3 centre, float s, double drift,
         @Nullable ServerPlayer hide) {
      RandomSource r = sl.m_213780_();
      double h = entity.m_20206_();

      // Grains riding the column.
      for (int i = 0; i < 9; i++) {
         Vec3 start = centre.m_82520_((r.m_188500_() - .5) * .7 * s, h * (.1 + r.m_188500_() * .85), (r.m_188500_() - .5) * .7 * s);
         streak(sl, start, new Vec3(0, drift * s, 0), ParticleMath.size(r, .35F, .6F) * s, hide);
      }

      // The core flickering.
      Vec3 core = centre.m_82520_(0, h * .55, 0);
      for (int i = 0; i < 5; i++) {
         spark(sl, core, ParticleMath.out(r).m_82490_(.07 * s), ParticleMath.size(r, .12F, .22F) * s, 6, hide);
      }

      // Ring size follows height, so a body 1.8 tall gets a ring of 1.8 * 0.62 * 5, about 5.6.
      ripple(sl, centre.m_82520_(0, h * .5, 0), (float) h * .62F * BLOCKS, 5, hide);
   }

   /**
    * A wide ring around the entity, hidden from it if it is a player.
    */
   public static void scatter(ServerLevel sl, LivingEntity entity) {
      ripple(sl, entity.m_20182_().m_82520_(0, entity.m_20206_() * .5, 0), 16.0F * SizeScale.get(entity), 6,
            entity instanceof ServerPlayer p ? p : null);
   }

   /**
    * A small ring where a warped shot leaves or arrives.
    */
   public static void shot(ServerLevel sl, Vec3 at, float s) {
      ripple(sl, at, 3.0F * s, 5, null);
   }

   /** A few brief sparks at a point. */
   public static void glint(ServerLevel sl, Vec3 at, float s) {
      RandomSource r = sl.m_213780_();
      for (int i = 0; i < 4; i++) {
         spark(sl, at, ParticleMath.out(r).m_82490_(.03 * s), ParticleMath.size(r, .1F, .18F) * s, 6, null);
      }
   }

   /** The dart's wake. */
   public static void trail(ServerLevel sl, Vec3 at, float s) {
      RandomSource r = sl.m_213780_();
      streak(sl, at, Vec3.f_82478_, ParticleMath.size(r, .35F, .6F) * s, null);
      spark(sl, at, Vec3.f_82478_, ParticleMath.size(r, .08F, .13F) * s, 6, null);
   }

   private static void streak(ServerLevel sl, Vec3 at, Vec3 velocity, float size, @Nullable ServerPlayer hide) {
      SimpleParticleData data = new SimpleParticleData(MissingParticles.WAPU_STREAK.get());
      data.setMotion(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_).setSize(size).setLife(5);
      data.setAnimationSpeed(1);
      send(sl, data, at, hide);
   }

   private static void spark(ServerLevel sl, Vec3 at, Vec3 velocity, float size, int life, @Nullable ServerPlayer hide) {
      // Each spark picks one of the registered spark variants at random.
      SimpleParticleData data = new SimpleParticleData(MissingParticles.WAPU_SPARKS.get(sl.m_213780_().m_188503_(MissingParticles.WAPU_SPARKS.size())).get());
      data.setMotion(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_).setSize(size).setLife(life);
      send(sl, data, at, hide);
   }

   private static void ripple(ServerLevel sl, Vec3 at, float size, int life, @Nullable ServerPlayer hide) {
      SimpleParticleData data = new SimpleParticleData(MissingParticles.WAPU_RIPPLE.get());
      data.setMotion(0, 0, 0).setSize(size).setLife(life);
      // A life under 8 still animates at speed 1, and 8 or more uses a quarter of the life.
      data.setAnimationSpeed(Math.max(1, life / 4));
      send(sl, data, at, hide);
   }

   /** Sends to everyone, or to everyone but the hidden player. */
   private static void send(ServerLevel sl, SimpleParticleData data, Vec3 at, @Nullable ServerPlayer hide) {
      // With nobody hidden, one broadcast reaches everyone; otherwise particles are sent player by
      // player.
      if (hide == null) {
         sl.m_8767_(data, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
         return;
      }
      // Only players in this level receive them.
      for (ServerPlayer watcher : sl.m_6907_()) {
         if (watcher != hide) {
            sl.m_8624_(watcher, data, false, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
         }
      }
   }
}
