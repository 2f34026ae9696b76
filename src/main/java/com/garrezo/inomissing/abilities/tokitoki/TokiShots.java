package com.garrezo.inomissing.abilities.tokitoki;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.init.MissingParticles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Takes projectiles out of the world for a while, then puts them back where they were,
 * with the motion they had when they left.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class TokiShots {
   /** Projectile types that are never sent away. */
   public static final TagKey<EntityType<?>> UNSENT =
      TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("inomissing", "toki_unsent_shots"));
   /** How often, in ticks, the place of a shot that is away is marked. */
   private static final int MARK_EVERY = 10;
   /** Squared speed above which a projectile counts as still flying. */
   private static final double IN_FLIGHT = 0.0001;

   private TokiShots() {}

   /**
    * One projectile that is away, with the position and motion it had when it was sent. Both are
    * read at construction, before the shot leaves the world.
    */
   private static final class Away {
      final Entity shot;
      final Vec3 place;
      final Vec3 speed;
      final long due;
      Away(Entity shot, long due) { this.shot = shot; this.place = shot.m_20182_(); this.speed = shot.m_20184_(); this.due = due; }
   }
   /**
    * Per level, the shots that are away. A level with a list is skipped each tick while that list
    * is empty.
    */
   private static final Map<ResourceKey<Level>, List<Away>> AWAY = ServerScopedMap.create();

   /** Shots currently away in this level. */
   public static int count(ServerLevel level) {
      List<Away> list = AWAY.get(level.m_46472_());
      return list == null ? 0 : list.size();
   }

   /**
    * Whether this entity can be sent away: a live, moving projectile that is not a fishing hook,
    * not tagged as unsent and carries no passengers.
    */
   public static boolean canSend(Entity shot) {
      return shot instanceof Projectile
         && !(shot instanceof FishingHook)
         && shot.m_6084_()
         && !shot.m_6095_().m_204039_(UNSENT)
         && !shot.m_20160_()
         && shot.m_20184_().m_82556_() > IN_FLIGHT;
   }

   /**
    * Takes one projectile out of the world for the given number of ticks. Returns whether it left.
    */
   public static boolean send(ServerLevel level, Entity shot, int away) {
      if (!canSend(shot)) return false;
      // Due time is in game ticks: sent at tick 1000 with away 60, it comes back on the first
      // end-of-tick at or after 1060.
      AWAY.computeIfAbsent(level.m_46472_(), d -> new ArrayList<>()).add(new Away(shot, level.m_46467_() + away));
      // Removing with CHANGED_DIMENSION keeps the entity object usable, so the same instance is
      // revived and added again later.
      shot.m_142687_(Entity.RemovalReason.CHANGED_DIMENSION);
      TokiRing.shot(level, shot.m_20182_(), true);
      return true;
    }

    /** A few dial particles at the given place. */
    private static void spark(ServerLevel level, Vec3 at, int count) {
        ParticleBursts.burst(level, MissingParticles.TOKI_DIAL, at.f_82479_, at.f_82480_, at.f_82481_, count, 0.1, 0.1, 0.1, 0.01);
    }

    @SubscribeEvent
   public static void onTokiShotsTick(TickEvent.LevelTickEvent event) {
      // Runs once per level tick, after the level has updated.
      if (event.phase != TickEvent.Phase.END) return;
      if (!(event.level instanceof ServerLevel level)) return;
      List<Away> list = AWAY.get(level.m_46472_());
      if (list == null || list.isEmpty()) return;
      long now = level.m_46467_();
      for (var it = list.iterator(); it.hasNext();) {
         Away away = it.next();
         if (now < away.due) {
            // still away: mark its place every few ticks
            if (now % MARK_EVERY == 0) spark(level, away.place, 1);
            continue;
         }
         // Removed before it is added back, so a shot whose add fails is still dropped and never
         // retried.
         it.remove();
         Entity shot = away.shot;
         // bring it back with the position and motion it left with
         shot.revive();
         shot.m_6034_(away.place.f_82479_, away.place.f_82480_, away.place.f_82481_);
         shot.m_20256_(away.speed);
         // Makes the restored motion get sent to clients.
         shot.f_19812_ = true;
         // The return ring is shown only if the level accepted the entity.
         if (level.m_7967_(shot)) TokiRing.shot(level, away.place, false);
      }
   }
}
