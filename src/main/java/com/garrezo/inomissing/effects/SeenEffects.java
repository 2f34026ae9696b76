package com.garrezo.inomissing.effects;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.network.protocol.game.ClientboundRemoveMobEffectPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.effects.IBlockOverlayEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IColorOverlayEffect;
import xyz.pixelatedw.mineminenomi.api.effects.ITextureOverlayEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IVanishEffect;

/**
 * Sends this mod's visible effects to every player tracking the holder,
 * not just the holder.
 *
 * An effect counts as "seen" when it implements {@link IVanishEffect} or
 * one of the {@code I*OverlayEffect} interfaces, or is listed in
 * {@link #drawnFrom(MobEffect)}. Such effects are re-broadcast when laid,
 * removed or expired, and re-sent to a watcher that starts tracking.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class SeenEffects {
   private SeenEffects() {
   }

   /** True if this effect should reach watchers, not just its holder. */
   public static boolean isSeen(MobEffect effect) {
      ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(effect);
      // Only effects registered under the inomissing namespace qualify; an unregistered effect
      // yields null and is skipped.
      if (id == null || !id.m_135827_().equals("inomissing")) {
         return false;
      }
      // Interface checks come first; the fixed list covers effects with none of them.
      return effect instanceof IVanishEffect
            || effect instanceof IColorOverlayEffect
            || effect instanceof ITextureOverlayEffect
            || effect instanceof IBlockOverlayEffect
            || drawnFrom(effect);
   }

   /** Visual-only effects that carry none of the interfaces above. */
   private static boolean drawnFrom(MobEffect effect) {
      // Entries that also implement an overlay interface are already caught above.
      return effect == MissingEffects.AME_HELD.get()
            || effect == MissingEffects.TORO_FROZEN.get()
            || effect == MissingEffects.TORO_JARRED.get()
            || effect == MissingEffects.PASA_SMUDGED.get()
            || effect == MissingEffects.JUKU_GEAR_ROT.get()
            || effect == MissingEffects.RATATOSKR_ICE.get()
            || effect == MissingEffects.KURI_HEAT.get()
            || effect == MissingEffects.KURI_CARAMEL.get()
            || effect == MissingEffects.KURI_CARAMEL_FEET.get();
   }

   /**
    * A seen effect was laid: send it to the holder and every watcher.
    */
   @SubscribeEvent
   public static void onSeenLaid(MobEffectEvent.Added event) {
      LivingEntity holder = event.getEntity();
      // Effects that are not seen are left to the normal holder-only sync.
      if (!isSeen(event.getEffectInstance().m_19544_())) {
         return;
      }
      // Client levels skip; only the server broadcasts.
      if (holder.m_9236_() instanceof ServerLevel level) {
         // Sends to the holder, if a player, and to every player tracking it.
         level.m_7726_().m_8445_(holder,
               new ClientboundUpdateMobEffectPacket(holder.m_19879_(),
                     event.getEffectInstance()));
      }
   }

   @SubscribeEvent
   public static void onSeenLifted(MobEffectEvent.Remove event) {
      // Remove events carry the effect type even if no instance is present.
      lifted(event.getEntity(), event.getEffect());
   }

   @SubscribeEvent
   public static void onSeenRunOut(MobEffectEvent.Expired event) {
      // An expiry without an instance gives no effect to report, so it is skipped.
      if (event.getEffectInstance() == null) {
         return;
      }
      lifted(event.getEntity(), event.getEffectInstance().m_19544_());
   }

   /**
    * Shared by removal and expiry so both send the same remove packet.
    */
   private static void lifted(LivingEntity holder, MobEffect effect) {
      if (!isSeen(effect)) {
         return;
      }
      if (holder.m_9236_() instanceof ServerLevel level) {
         // Reaches the holder and all trackers, matching the add broadcast.
         level.m_7726_().m_8445_(holder,
               new ClientboundRemoveMobEffectPacket(holder.m_19879_(), effect));
      }
   }

   /**
    * A watcher came into range: re-send the holder's seen effects to it.
    */
   @SubscribeEvent
   public static void onBodySeen(PlayerEvent.StartTracking event) {
      // Only a living target and a server-side watcher can be synced.
      if (!(event.getTarget() instanceof LivingEntity holder)
            || !(event.getEntity() instanceof ServerPlayer watcher)) {
         return;
      }
      // Catches up a newly tracking player on seen effects laid before it came in range.
      for (MobEffectInstance instance : holder.m_21220_()) {
         if (isSeen(instance.m_19544_())) {
            // Sent to this watcher only, not rebroadcast.
            watcher.f_8906_.m_9829_(
                  new ClientboundUpdateMobEffectPacket(holder.m_19879_(), instance));
         }
      }
   }
}
