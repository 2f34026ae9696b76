package com.garrezo.inomissing.abilities.tokitoki;

import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.entities.TokiDialEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingProjectiles;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;

/**
 * Sending entities ahead in time. While away an entity is held at the spot it left from,
 * cannot be hurt, targeted or given effects, and cannot act; when the absence ends it is
 * put back near that spot.
 *
 * The spot is kept in the entity's persistent data, so it survives a restart.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class TokiAhead {

    /** Entity types that can never be sent ahead. */
    public static final TagKey<EntityType<?>> UNSENT =
            TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("inomissing", "toki_unsent"));

    /** Persistent-data key holding where the entity left from. */
    private static final String KEY = "inomissing:toki_ahead";

    /** Search radius, scaled by body size, for a free spot on return. */
    private static final int ROOM = 4;

    /** How often, in ticks, the effect is re-sent to clients. */
    private static final int TOLD_EVERY = 40;

    /** Set while {@link #comeBack} removes the effect, so that removal cannot be cancelled. */
    private static boolean ending;

    private TokiAhead() {}

    /** The active absence effect, sent or jumped, if any. */
    @Nullable
    public static MobEffectInstance away(LivingEntity entity) {
        // The sent effect is checked first, so if both are somehow present the sent one is
        // reported.
        MobEffectInstance away = entity.m_21124_(MissingEffects.SENT_AHEAD.get());

        return away != null ? away : entity.m_21124_(MissingEffects.JUMPED_AHEAD.get());
    }

    public static boolean isAway(LivingEntity entity) {
        return away(entity) != null;
    }

    /** Whether this entity can be sent ahead right now. */
    public static boolean canSend(LivingEntity entity) {
        return entity.m_6084_()
                && !(entity instanceof ArmorStand)
                && !entity.m_6095_().m_204039_(UNSENT)
                && !isAway(entity)
                // Spectators are not sent
                && !entity.m_5833_();
    }

    /**
     * Jumping ahead uses the jump ring, being sent ahead the send ring.
     */
    public static boolean send(LivingEntity entity, int time, boolean away) {

        return send(entity, time, away, away ? TokiRing.Style.JUMP : TokiRing.Style.SEND);
    }

    /**
     * Applies the absence effect, stores where the entity left from and spawns its dial.
     */
    public static boolean send(LivingEntity entity, int time, boolean away, TokiRing.Style style) {
        // Only the server sends; on a client level, or for an entity that may not go, nothing
        // changes and false is returned.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !canSend(entity)) return false;

        MobEffect state = away ? MissingEffects.JUMPED_AHEAD.get() : MissingEffects.SENT_AHEAD.get();
        // If the effect is refused, nothing else has happened yet, so the entity is left as it
        // was.
        if (!entity.m_7292_(new MobEffectInstance(state, time, 0, false, false, false)))
            return false;

        // Leave any mount, drop passengers, stop using items and close open containers
        entity.m_8127_();
        entity.m_20153_();
        entity.m_5810_();
        if (entity instanceof ServerPlayer player) {

            // Players also have their open container closed, so no menu stays usable while away.
            player.m_6915_();
        }

        // The mark records position, dimension and ring style; back reads all three, so a new
        // field must be written here too.
        CompoundTag where = new CompoundTag();
        where.m_128347_("X", entity.m_20185_());
        where.m_128347_("Y", entity.m_20186_());
        where.m_128347_("Z", entity.m_20189_());
        where.m_128359_("World", level.m_46472_().m_135782_().toString());
        where.m_128405_("Ring", style.ordinal());
        // AI is switched off while away; the mob's own earlier setting is saved first so a mob
        // that already had no AI keeps it after returning.
        if (entity instanceof Mob mob) {

            // Restored on return
            where.m_128379_("NoAi", mob.m_21525_());

            Quarry.forget(mob);
            mob.m_21557_(true);

            // A swelling creeper would otherwise keep counting down
            if (mob instanceof Creeper creeper) {

                // A negative swell direction makes the creeper shrink back instead of exploding
                // while held.
                creeper.m_32283_(-1);
            }
        }
        // The mark is written only after the effect is applied, so a mark without an effect means
        // the absence has ended.
        entity.getPersistentData().m_128365_(KEY, where);

        // Whatever was chasing them loses them
        Quarry.dropPursuers(entity, 48.0D);

        // Jump Ahead opens its ring on arrival instead of closing one here
        if (style != TokiRing.Style.JUMP)
            TokiRing.close(level, entity, style);

        // The departure sound plays at the spot left, before the dial is spawned.
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12326_, SoundSource.PLAYERS, 0.8F, 1.4F);

        // The dial is given the full duration; on login it is respawned with the time that is
        // left.
        level.m_7967_(new TokiDialEntity(MissingProjectiles.TOKI_DIAL.get(), level, entity, time));

        return true;
    }

    /**
     * Ends a Jump Ahead early.
     */
    public static void comeBack(LivingEntity entity) {
        // Only Jump Ahead can be ended early; a Sent Ahead absence is left to run out.
        if (!entity.m_21023_(MissingEffects.JUMPED_AHEAD.get())) return;

        // The flag must be cleared even if removal throws, or every later removal would be forced
        // through.
        ending = true;
        try {

            entity.m_21195_(MissingEffects.JUMPED_AHEAD.get());
        } finally {

            ending = false;
        }

        // The removal did not go through; force a one-tick instance so it expires on its own
        if (entity.m_21023_(MissingEffects.JUMPED_AHEAD.get())) {

            // A one-tick instance replaces the current one, so the absence expires on the next
            // tick and Expired brings them back.
            entity.m_147215_(new MobEffectInstance(MissingEffects.JUMPED_AHEAD.get(), 1, 0, false, false, false),
                    null);
        }
    }

    private static void back(LivingEntity entity) {
        // Clients, and entities with no mark, are ignored; this also makes a second call for the
        // same absence do nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.getPersistentData().m_128441_(KEY)) return;

        CompoundTag where = entity.getPersistentData().m_128469_(KEY);
        // The mark is removed before anything else, so a return triggered again during it finds no
        // mark and stops.
        entity.getPersistentData().m_128473_(KEY);

        // Out-of-range values wrap instead of failing
        TokiRing.Style[] styles = TokiRing.Style.values();
        // With four styles a stored 6 becomes SEND, and -1 becomes SHOT.
        TokiRing.Style style = styles[Math.floorMod(where.m_128451_("Ring"), styles.length)];

        if (entity instanceof Mob mob) {

            // AI is restored even when the position cannot be, so a mob never stays frozen.
            mob.m_21557_(where.m_128471_("NoAi"));
        }

        // In another dimension than the one they left: no position to restore
        if (!where.m_128461_("World").equals(level.m_46472_().m_135782_().toString())) {

            back(level, entity, style);
            return;
        }

        // The search radius grows with body size; a body size of 1.5 gives ceil(4 * 1.5) = 6.
        Vec3 spot = AkumaRoom.nearest(
                level,
                entity,
                entity.m_6972_(entity.m_20089_()),
                new Vec3(where.m_128459_("X"), where.m_128459_("Y"), where.m_128459_("Z")),
                (int) Math.ceil(ROOM * AkumaSpawnSize.body(entity, null)));

        entity.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
        entity.m_20256_(Vec3.f_82478_);
        // Fall distance is cleared so landing at the new spot does no fall damage.
        entity.f_19789_ = 0.0F;

        back(level, entity, style);
    }

    private static void back(ServerLevel level, LivingEntity entity, TokiRing.Style style) {
        TokiRing.open(level, entity, style);

        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12326_, SoundSource.PLAYERS, 0.8F, 1.4F);
    }

    /** Holds an away entity in place. */
    @SubscribeEvent
    public static void onTokiAwayTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Holding runs only on the server; clients follow through normal position updates.
        if (entity.m_9236_().m_5776_()) return;
        if (!entity.getPersistentData().m_128441_(KEY)) return;

        MobEffectInstance away = away(entity);
        if (away == null) {

            // The effect is gone but the mark is still there: bring them back
            back(entity);
            return;
        }

        CompoundTag where = entity.getPersistentData().m_128469_(KEY);
        if (!where.m_128461_("World").equals(entity.m_9236_().m_46472_().m_135782_().toString())) {

            // They are in another dimension than the mark; end the absence
            entity.m_21195_(away.m_19544_());
            return;
        }

        // Keep them at the mark; only move them when they have drifted
        double x = where.m_128459_("X");
        double y = where.m_128459_("Y");
        double z = where.m_128459_("Z");
        // The threshold is a squared distance, so any drift beyond 0.01 blocks snaps them back.
        if (entity.m_20275_(x, y, z) > 1.0E-4D) {

            entity.m_6021_(x, y, z);
        }

        entity.m_20256_(Vec3.f_82478_);
        entity.f_19789_ = 0.0F;
        // Fire is put out and air refilled every tick, so they cannot burn or drown while away.
        entity.m_20095_();
        entity.m_20301_(entity.m_6062_());

        // Keep clients' view of the remaining time in sync
        if (entity.f_19797_ % TOLD_EVERY == 0) {

            ClientboundUpdateMobEffectPacket update =
                    new ClientboundUpdateMobEffectPacket(entity.m_19879_(), away);
            PacketDistributor.TRACKING_ENTITY_AND_SELF
                    .with(() -> entity)
                    .send(update);
        }
    }

    /**
     * A player logging in while away gets their dial back, for the time that is left.
     */
    @SubscribeEvent
    public static void onTokiAwayLogsIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)) return;

        MobEffectInstance away = away(player);
        // Needs both the effect and the mark; either alone means no dial is spawned.
        if (away == null || !player.getPersistentData().m_128441_(KEY)) return;

        level.m_7967_(new TokiDialEntity(
                MissingProjectiles.TOKI_DIAL.get(), level, player, away.m_19557_()));
    }

    /**
     * Brings the entity back when the absence runs out.
     */
    @SubscribeEvent
    public static void onTokiAbsenceOver(MobEffectEvent.Expired event) {
        if (event.getEffectInstance() == null
                || !isAbsence(event.getEffectInstance().m_19544_())) return;

        back(event.getEntity());
    }

    /**
     * Brings the entity back when the absence is removed, unless the removal was cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onTokiAbsenceTaken(MobEffectEvent.Remove event) {
        // Only fires when the entity actually has the absence, so removing a missing effect does
        // not trigger a return.
        if (!isAbsence(event.getEffect())
                || !event.getEntity().m_21023_(event.getEffect())) return;

        // Runs last so it sees the final outcome; a removal by comeBack always goes through
        if (ending) {

            // Lowest priority with receiveCanceled lets this undo any cancellation made by other
            // handlers.
            event.setCanceled(false);
        }

        if (!event.isCanceled()) {

            back(event.getEntity());
        }
    }

    private static boolean isAbsence(MobEffect effect) {
        return effect == MissingEffects.SENT_AHEAD.get()
                || effect == MissingEffects.JUMPED_AHEAD.get();
    }

    /**
     * Away entities take no damage.
     */
    @SubscribeEvent
    public static void onTokiAwayStruck(LivingAttackEvent event) {
        // The check is server-side only; clients still let the hit through and the server's result
        // wins.
        if (event.getEntity().m_9236_().m_5776_() || !isAway(event.getEntity())) return;

        // Only damage carrying this tag still reaches them
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;

        // Cancelling the attack stops both the damage and the knockback.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTokiAwayGiven(MobEffectEvent.Applicable event) {
        // Every effect but the absence itself is refused while away
        if (isAbsence(event.getEffectInstance().m_19544_())) return;

        // Applying either absence effect is always allowed, which is what lets comeBack replace
        // the instance.
        if (isAway(event.getEntity())) {

            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Projectiles do not hit away entities.
     */
    @SubscribeEvent
    public static void onTokiAwayShot(ProjectileImpactEvent event) {
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit)
                || !(hit.m_82443_() instanceof LivingEntity living)
                || !isAway(living)) return;

        event.setCanceled(true);
    }

    /**
     * Away entities cannot be targeted.
     */
    @SubscribeEvent
    public static void onTokiAwayTargeted(LivingChangeTargetEvent event) {
        // Clearing a target is never blocked, only picking an away entity as a new one.
        if (event.getNewTarget() == null || event.getEntity().m_9236_().m_5776_()) return;
        if (!isAway(event.getNewTarget())) return;

        event.setCanceled(true);
    }

    /**
     * No abilities while away.
     */
    @SubscribeEvent
    public static void onTokiAwayUsesTechnique(AbilityUseEvent.Pre event) {
        LivingEntity entity = event.getEntity();
        if (entity == null || entity.m_9236_().m_5776_() || !isAway(entity)) return;

        // Jump Ahead stays usable while jumped, so it can be ended early
        if (event.getAbility() instanceof JumpAheadAbility
                && entity.m_21023_(MissingEffects.JUMPED_AHEAD.get())) return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTokiAwayStrikes(AttackEntityEvent event) {
        if (!isAway(event.getEntity())) return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTokiAwayUsesBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!isAway(event.getEntity())) return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTokiAwayUsesItem(PlayerInteractEvent.RightClickItem event) {
        if (!isAway(event.getEntity())) return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTokiAwayUsesEntity(PlayerInteractEvent.EntityInteract event) {
        if (!isAway(event.getEntity())) return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTokiAwayUsesEntityAt(PlayerInteractEvent.EntityInteractSpecific event) {
        if (!isAway(event.getEntity())) return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTokiAwayMines(PlayerInteractEvent.LeftClickBlock event) {
        if (!isAway(event.getEntity())) return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTokiAwayPicksUp(EntityItemPickupEvent event) {
        if (!isAway(event.getEntity())) return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTokiAwayPicksXp(PlayerXpEvent.PickupXp event) {
        if (!isAway(event.getEntity())) return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTokiAwayThrows(ItemTossEvent event) {
        Player player = event.getPlayer();
        // Clients and players who are not away keep the normal toss.
        if (player == null || player.m_9236_().m_5776_() || !isAway(player)) return;

        // Cancelling a toss does not return the item, so put it back in their inventory
        event.setCanceled(true);
        player.m_150109_().m_150079_(event.getEntity().m_32055_());
    }
}
