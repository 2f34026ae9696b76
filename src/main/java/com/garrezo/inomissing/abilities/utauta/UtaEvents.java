/*
 * Connects Forge game events to the Uta dream system: each handler checks its own conditions and
 * then changes the event or hands the work to UtaDreams, UtaDreamEnd, UtaDreamEntry or
 * UtaNpcDream. Flight is tracked by a persistent-data flag, so the player tick can tell flight it
 * granted apart from flight a game mode gives. Server start, stop and login/logout events drive
 * the dream store. Death, attack and damage events turn defeats into dream endings and strip
 * protective effects, with follow-up work queued on AkumaTickQueue to run after the event. The
 * remaining handlers use dreams() to refuse items, XP, containers, storage abilities and fruits to
 * a player in their own dream on the stage.
 */
package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.abilities.makimaki.StorageScrollAbility;
import com.garrezo.inomissing.abilities.numanuma.NumaKuraAbility;
import com.garrezo.inomissing.abilities.pokepoke.PocketsAbility;
import com.garrezo.inomissing.abilities.pokepoke.StoreAbility;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Event hooks for the Uta fruit: the awakened user's flight, the dream's
 * lifecycle on the server, and what a dreamer may not do on the stage.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class UtaEvents {

    /** Voice drained per second of flight. */
    public static final float FLIGHT_PER_SECOND = 2.0f;

    /** Voice needed before flight is granted again. */
    public static final float FLIGHT_BACK = 10.0f;

    /**
     * Persistent-data key marking flight this class granted; set only when flight is granted, and
     * removed when it is taken back or the player reaches the stage.
     */
    private static final String FLIGHT = "inomissing.uta_flight";

    private UtaEvents() {}

    /**
     * Runs at the END phase of each server player tick; players with neither the flag nor the
     * fruit are left alone.
     */
    @SubscribeEvent
    public static void onUtaFlight(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        // Read once up front, because the stage branch removes the flag and then still needs to
        // know whether the flight was ours.
        boolean ours = data.m_128471_(FLIGHT);

        // The flag keeps the cleanup path reachable for a player who lost the fruit while still
        // holding granted flight.
        if (!ours && !UtaHelper.hasFruit(player)) {
            return;
        }

        if (UtaStage.is(player.m_9236_())) {
            // Inside the stage the grant is dropped and the game mode's own
            // abilities are handed back.
            data.m_128473_(FLIGHT);
            // The game mode's own abilities are restored and synced, except while someone sings to
            // the player (sungBy is non-null) or for creative and spectator players.
            if (ours && UtaDreams.sungBy(player) == null
                    && !player.m_7500_() && !player.m_5833_()) {
                player.f_8941_.m_9290_().m_46398_(player.m_150110_());
                player.m_6885_();
            }
            return;
        }

        // Creative and spectator players keep the flight their game mode gives.
        boolean bypass = player.m_7500_() || player.m_5833_();
        UtaVoiceAbility voice = UtaHelper.hasFruit(player) ? UtaHelper.voice(player) : null;

        // Float.MIN_VALUE is the smallest positive float, so granted flight lasts while any voice
        // remains, but a new grant needs FLIGHT_BACK; at 4.0 voice an ongoing flight continues
        // while a fresh one waits for 10.0.
        if (!bypass && voice != null && voice.getValue()
                        >= (ours ? Float.MIN_VALUE : FLIGHT_BACK)
                && UtaHelper.isAwakened(player)
                && !player.m_21023_(MissingEffects.UTA_ABSORBED.get())) {
            // If something else already allows flight and the flag is absent, nothing is granted
            // or charged, so that flight is never claimed as ours.
            if (!player.m_150110_().f_35936_) {
                // Grant flight only, not invulnerability or creative speed.
                player.m_150110_().f_35936_ = true;
                player.m_6885_();
                data.m_128379_(FLIGHT, true);
                // The granting tick returns without charging; draining starts on the next tick.
                return;
            }

            // Charged only while actually flying, not merely allowed to: 2.0 × 0.05 = 0.1 voice
            // per tick, so 20 ticks cost 2.0.
            if (ours && player.m_150110_().f_35935_) {
                voice.owe(player, FLIGHT_PER_SECOND * 0.05f);
            }
            return;
        }

        // Reached when any flight condition fails; bypass players only lose the flag and keep the
        // flight of their game mode.
        if (ours) {
            data.m_128473_(FLIGHT);
            if (!bypass) {
                player.f_8941_.m_9290_().m_46398_(player.m_150110_());
                player.m_6885_();
            }
        }
    }

    @SubscribeEvent
    public static void onUtaServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // haveTime tells UtaDreams whether the server still has time left in this tick.
        UtaDreams.tick(event.getServer(), event.haveTime());
    }

    @SubscribeEvent
    public static void onUtaServerStarted(ServerStartedEvent event) {
        UtaDreams.prepare(event.getServer());
    }

    /**
     * HIGH priority ends every dream before default-priority stopping listeners run.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onUtaServerStops(ServerStoppingEvent event) {
        UtaDreamEnd.endAll(event.getServer());
    }

    @SubscribeEvent
    public static void onUtaPlayerLeaves(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UtaDreamEnd.left(player);
        }
    }

    // Deferred to the tick queue; skipped if the player has already left again.
    @SubscribeEvent
    public static void onUtaPlayerComes(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            AkumaTickQueue.run(() -> {
                if (!player.m_9232_()) UtaDreamEnd.joined(player);
            });
        }
    }

    // A dreamer's death on the stage is not a death: it ends the dream instead.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onUtaDreamerBeaten(LivingDeathEvent event) {
        // Only a player whose own dream is registered under their UUID is spared; anyone else dies
        // normally, on the stage or off it.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!UtaStage.is(player.m_9236_())
                || UtaDreams.dreamOf(player.m_20148_()) == null) {
            return;
        }

        // HIGHEST priority cancels before ordinary death listeners act, and health goes to 1 so
        // the player is not left alive at zero health.
        event.setCanceled(true);
        player.m_21153_(1.0f);
        // Handled after the death event, on the tick queue.
        AkumaTickQueue.run(() -> UtaDreamEnd.beaten(player));
    }

    // A beaten stand is not killed; its defeat is handled by the dream.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onUtaStandBeaten(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Client side, untagged entities and entities without a server are ignored; the server is
        // needed by the queued task.
        if (entity.m_9236_().m_5776_()
                || !entity.getPersistentData().m_128471_("inomissing.uta_stand")
                || entity.m_20194_() == null) {
            return;
        }

        event.setCanceled(true);
        entity.m_21153_(1.0f);
        // The server is captured now, so the queued task does not depend on the entity still
        // reaching one.
        MinecraftServer server = entity.m_20194_();
        AkumaTickQueue.run(() -> UtaDreamEnd.standBeaten(server, entity));
    }

    // A living attacker striking the sleeping body of a non-player dreamer
    // ends that dream.
    @SubscribeEvent
    public static void onUtaNpcBodyStruck(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        // Players are excluded here, and the source's causing entity must be living, so a shot
        // from a living shooter also counts.
        if (entity.m_9236_().m_5776_() || entity instanceof Player
                || !(event.getSource().m_7639_() instanceof LivingEntity)) {
            return;
        }

        // The attack itself goes ahead; only the dream's end is queued, and asleepIn gives null
        // for an entity not asleep in any dream.
        UtaDreams.Dream dream = UtaDreams.asleepIn(entity);
        if (dream != null && entity.m_20194_() != null) {
            MinecraftServer server = entity.m_20194_();
            AkumaTickQueue.run(() -> UtaDreamEnd.end(server, dream, UtaDreams.End.BODY_STRUCK));
        }
    }

    // A creature playing in the dream is not killed; its defeat is handled
    // by the dream entry.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onUtaCreatureBeaten(LivingDeathEvent event) {
        // Same pattern as the stand: cancel, keep at 1 health, and let UtaDreamEntry decide the
        // outcome on the tick queue.
        if (!(event.getEntity() instanceof Mob mob)
                || mob.m_9236_().m_5776_()
                || !UtaDreamEntry.playing(mob) || mob.m_20194_() == null) {
            return;
        }

        event.setCanceled(true);
        mob.m_21153_(1.0f);
        MinecraftServer server = mob.m_20194_();
        AkumaTickQueue.run(() -> UtaDreamEntry.creatureBeaten(server, mob));
    }

    // Stands are never loaded back from disk; taken entities only exist on the
    // stage, and only while they are still playing.
    @SubscribeEvent
    public static void onUtaStandLoaded(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        // Stands loaded from disk are always refused, so none comes back with its chunk; newly
        // spawned stands pass.
        if (event.loadedFromDisk()
                && event.getEntity().getPersistentData().m_128471_("inomissing.uta_stand")) {
            event.setCanceled(true);
        } else if (event.getEntity().getPersistentData().m_128403_("inomissing.uta_taken")
                && (!UtaStage.is(event.getLevel())
                    || (event.loadedFromDisk() && !UtaDreamEntry.playing(event.getEntity())))) {
            event.setCanceled(true);
        }
    }

    /**
     * Woken or absorbed entities take no attacks at all, except from damage types in that tag,
     * which pass through.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onUtaShielded(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }

        if (entity.m_21023_(MissingEffects.UTA_WOKEN.get()) || entity.m_21023_(MissingEffects.UTA_ABSORBED.get())) {
            event.setCanceled(true);
        }
    }

    /**
     * HIGHEST priority runs ahead of onUtaShielded; an absorbed attacker's strikes are cancelled,
     * while a woken attacker loses its protection and the strike still lands.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onUtaShieldedStrikes(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().m_5776_()
                || !(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }

        if (attacker.m_21023_(MissingEffects.UTA_ABSORBED.get())) {
            event.setCanceled(true);
        } else if (attacker.m_21023_(MissingEffects.UTA_WOKEN.get())) {
            attacker.m_21195_(MissingEffects.UTA_WOKEN.get());
        }
    }

    // Using any ability removes the woken protection.
    @SubscribeEvent
    public static void onUtaWokenUsesTechnique(AbilityUseEvent.Pre event) {
        LivingEntity entity = event.getEntity();
        // The ability event may carry no entity, so null is checked first.
        if (entity == null || entity.m_9236_().m_5776_()
                || !entity.m_21023_(MissingEffects.UTA_WOKEN.get())) {
            return;
        }
        entity.m_21195_(MissingEffects.UTA_WOKEN.get());
    }

    // Lowest: judged on the damage that is actually dealt.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onUtaSingerStruck(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // Non-positive amounts are skipped, so a hit absorbed down to zero interrupts nothing.
        if (entity.m_9236_().m_5776_() || event.getAmount() <= 0f) return;

        // Only an equipped song that is singing right now is interrupted; an entity without the
        // capability is untouched.
        AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(UtaSongAbility.INSTANCE.get()))
                .filter(UtaSongAbility::isSinging)
                .ifPresent(song -> song.interrupt(entity));
    }

    // Any real damage ends the toy effect, with a small burst of particles.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onUtaToyStruck(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()
                || event.getAmount() <= 0f
                || !entity.m_21023_(MissingEffects.UTA_TOY.get())) {
            return;
        }

        entity.m_21195_(MissingEffects.UTA_TOY.get());
        if (entity.m_9236_() instanceof ServerLevel level) {
            // The burst point is 20% of body height above the feet, e.g. 0.36 up on a 1.8-tall
            // player.
            Vec3 heart = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.2, 0.0);
            UtaParticles.glitterBurst(
                    level,
                    heart,
                    8,
                    0.08,
                    0xFFCE40,
                    10,
                    AkumaSize.size(entity));
            // A vanilla particle layer on top: 2 particles, 0.1 spread on each axis, speed 0.02.
            level.m_8767_(ParticleTypes.f_123759_,
                    heart.f_82479_, heart.f_82480_, heart.f_82481_,
                    2, 0.1, 0.1, 0.1, 0.02);
        }
    }

    // A puppet may only retarget where UtaNpcDream allows it.
    @SubscribeEvent
    public static void onUtaPuppetTurns(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof Mob mob)
                || mob.m_9236_().m_5776_()
                || !mob.m_21023_(MissingEffects.UTA_PUPPET.get())) {
            return;
        }

        LivingEntity to = event.getNewTarget();
        // The new target may be null when the mob drops its target; mayGoFor decides that case
        // too.
        if (UtaNpcDream.mayGoFor(mob, to)) return;

        event.setCanceled(true);
    }

    /** Whether the player is on the stage in a dream of their own. */
    public static boolean dreams(Player player) {
        // False on the client, off the stage, or when the player has no dream of their own, so the
        // guards below leave such players alone.
        return !player.m_9236_().m_5776_()
                && UtaStage.is(player.m_9236_())
                && UtaDreams.dreamOf(player.m_20148_()) != null;
    }

    // A dreamer's toss is cancelled and the stack put back in the inventory.
    @SubscribeEvent
    public static void onUtaDreamerThrows(ItemTossEvent event) {
        Player player = event.getPlayer();
        if (player != null && dreams(player)) {
            event.setCanceled(true);
            // By the time the toss fires, the stack has already left the inventory, so it is
            // placed back to keep it from being lost.
            player.m_150109_().m_150079_(event.getEntity().m_32055_());
        }
    }

    @SubscribeEvent
    public static void onUtaDreamerPicksUp(EntityItemPickupEvent event) {
        // Items on the stage stay on the ground for a dreamer.
        if (dreams(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onUtaDreamerPicksXp(PlayerXpEvent.PickupXp event) {
        // XP orbs are refused the same way.
        if (dreams(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onUtaDreamerOpens(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // Any block with a block entity, or with a menu provider, cannot be right-clicked by a
        // dreamer.
        if (dreams(player)
                && (player.m_9236_().m_7702_(event.getPos()) != null
                    // Blocks without a block entity can still offer a menu.
                    || player.m_9236_().m_8055_(event.getPos())
                        .m_60750_(player.m_9236_(), event.getPos()) != null)) {
            event.setCanceled(true);
        }
    }

    // Container entities such as minecarts are opened through EntityInteract,
    // which the block guard above never sees.
    @SubscribeEvent
    public static void onUtaDreamerOpensCart(PlayerInteractEvent.EntityInteract event) {
        if (dreams(event.getEntity())
                && event.getTarget() instanceof Container) {
            event.setCanceled(true);
        }
    }

    // Storage abilities are blocked for dreamers.
    @SubscribeEvent
    public static void onUtaDreamerStores(AbilityUseEvent.Pre event) {
        if (!(event.getEntity() instanceof Player player) || !dreams(player)) return;

        // Only these four storage abilities are refused; every other ability passes this guard.
        if (event.getAbility() instanceof StorageScrollAbility
                || event.getAbility() instanceof NumaKuraAbility
                || event.getAbility() instanceof PocketsAbility
                || event.getAbility() instanceof StoreAbility) {
            event.setCanceled(true);
            // The true flag shows the message on the action bar, not in chat.
            player.m_5661_(
                    Component.m_237115_("ability.inomissing.uta_no_store"),
                    true);
        }
    }

    @SubscribeEvent
    public static void onUtaDreamerEats(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player player
                && dreams(player)
                && event.getItem().m_41720_() instanceof AkumaNoMiItem) {
            // Cancelling at Start stops the fruit before eating begins.
            event.setCanceled(true);
            player.m_5661_(
                    Component.m_237115_("ability.inomissing.uta_no_fruit"),
                    true);
        }
    }
}
