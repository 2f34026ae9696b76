package com.garrezo.inomissing.abilities.petopeto;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.abilities.kibikibi.KibiHelper;
import com.garrezo.inomissing.entities.PetoCollarEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.NpcTargets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/**
 * Peto Peto's shared logic: what can wear a collar, who wears whose, the
 * collared player's order budget and the collar pulse.
 */
public final class PetoHelper {
    private PetoHelper() {}

    /** Entity types the collar can never hold. */
    public static final TagKey<EntityType<?>> IMMUNE =
            TagKey.m_203882_(Registries.f_256939_,
                    new ResourceLocation("inomissing", "peto_immune"));

    /**
     * Not used by the methods here.
     */
    public static final int MAX_COLLARS = 3;

    /** The collar holds for two minutes… */
    public static final int COLLAR_TICKS = 20 * 120;
    /** …and thirty seconds on a collared player. */
    public static final int PLAYER_TICKS = 20 * 30;
    /** The collared player's order budget before the collar breaks. */
    public static final int PLAYER_ORDERS = 3;

    private static final String MASTER = "inomissing:peto_master";
    private static final String ORDERS = "inomissing:peto_orders_left";
    /**
     * Half-width in blocks of the box searched around a master for collared entities near them.
     */
    private static final double FAR = 96;

    /** Whether the entity has the Peto Peto fruit. */
    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity,
                MissingItems.PETO_PETO_NO_MI.getId());
    }

    /** Whether the target can be collared: alive and not yet collared, and either
     * a harmable enemy player not held by the user, or a free, non-immune mob. */
    public static boolean takes(LivingEntity fruit, LivingEntity target) {
        // Rejects self-targeting, dead targets and targets already collared, so a collar is never
        // stacked or taken over.
        if (target == fruit || !target.m_6084_() || isCollared(target)) return false;
        if (target instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) return false;
            // A player user must be able to harm the target player, which respects team and PvP
            // rules.
            if (fruit instanceof Player owner
                    && !owner.m_7099_(player)) return false;
            return AkumaTargeting.isEnemy(fruit, target) &&
                    !Masters.isHeld(player, fruit);
        }
        if (!(target instanceof Mob mob)) return false;
        if (mob.m_6095_().m_204039_(IMMUNE)) return false;
        // Mobs with a strong body, or mobs already bound to or taken by a Kibi user, can't be
        // collared, so the two fruits never share one mob.
        if (StrongBodies.is(mob)) return false;
        if (KibiHelper.masterOf(mob) != null) return false;
        if (KibiHelper.isTaken(mob, fruit)) return false;
        // A player may collar any mob that passes these checks, while a non-player user may only
        // collar its enemies.
        return fruit instanceof Player
                || AkumaTargeting.isEnemy(fruit, target);
    }

    public static boolean isCollared(LivingEntity entity) {
        // Both the effect and the tag are required; either one alone counts as not collared.
        return entity.m_21023_(MissingEffects.PETO_COLLARED.get())
                && entity.getPersistentData().m_128403_(MASTER);
    }

    @Nullable
    public static UUID masterOf(LivingEntity entity) {
        return isCollared(entity) ? entity.getPersistentData().m_128342_(MASTER) : null;
    }

    public static boolean isCollaredBy(LivingEntity entity, LivingEntity master) {
        return isCollared(entity)
                && master.m_20148_().equals(entity.getPersistentData().m_128342_(MASTER));
    }

    /**
     * Ids of every entity each master has collared, so collared ones outside
     * the nearby scan (other dimensions included) are still found; entries
     * that are dead or no longer collared are pruned on lookup.
     */
    private static final Map<UUID, Set<UUID>> OUT = ServerScopedMap.create();

    public static List<LivingEntity> collared(LivingEntity master) {
        // The nearby box scan comes first, and the id index then adds collared entities that are
        // far away or in other dimensions.
        List<LivingEntity> found = new ArrayList<>(master.m_9236_().m_6443_(LivingEntity.class,
                master.m_20191_().m_82400_(FAR),
                entity -> entity.m_6084_() && PetoHelper.isCollaredBy(entity, master)));
        Set<UUID> out = OUT.get(master.m_20148_());
        if (out != null && master.m_9236_() instanceof ServerLevel level) {
            // Iterates over a copy because entries are removed during the loop.
            for (UUID id : new ArrayList<>(out)) {
                Entity e = null;
                // Looks through every server level, since a collared entity may have changed
                // dimension.
                for (ServerLevel lvl : level.m_7654_().m_129785_()) {
                    e = lvl.m_8791_(id);
                    if (e != null) break;
                }
                if (e == null) continue;                  // not loaded anywhere, kept
                if (!(e instanceof LivingEntity le) || !le.m_6084_()
                        || !isCollaredBy(le, master)) {
                    out.remove(id);                       // dead or freed
                    continue;
                }
                // Skips entities the box scan already found, so none appear twice.
                if (!found.contains(le)) found.add(le);
            }
        }
        return found;
    }

    @Nullable
    public static LivingEntity collaredInSight(LivingEntity master, float range) {
        return NpcTargets.inSight(master,
                AkumaTargeting.sizedRange(master, range),
                pet -> isCollaredBy(pet, master));
    }

    public static void collar(ServerLevel level, LivingEntity fruit,
            LivingEntity target) {
        // 600 ticks for players, 2400 for everything else.
        int ticks = target instanceof Player
                ? PLAYER_TICKS : COLLAR_TICKS;

        // The master tag goes in before the effect, so isCollared is true once the effect lands.
        target.getPersistentData().m_128362_(MASTER, fruit.m_20148_());
        OUT.computeIfAbsent(fruit.m_20148_(), key -> new HashSet<>()).add(target.m_20148_());
        // Every target gets the order budget, but only spendOrder on players reads it.
        target.getPersistentData().m_128405_(ORDERS, PLAYER_ORDERS);
        target.m_147207_(new MobEffectInstance(MissingEffects.PETO_COLLARED.get(), ticks, 0,
                false, false, true), fruit);
        if (target instanceof Mob mob) {
            // Lends the mob to the user for the collar's duration, so breakCollar's Kibi dismissal
            // can take it back.
            KibiHelper.lend(mob, fruit, ticks);
            if (fruit instanceof Mob muzzled
                    && muzzled.m_5448_() == mob) {
                // A mob user stops targeting the creature it just collared.
                muzzled.m_6710_(null);
            }
        }

        level.m_7967_(new PetoCollarEntity(MissingProjectiles.PETO_COLLAR.get(),
                level, target, false, ticks + 20));
        level.m_8767_(ParticleTypes.f_123753_,
                target.m_20185_(), target.m_20188_() - 0.2, target.m_20189_(),
                12, target.m_20205_() * 0.4, 0.1, target.m_20205_() * 0.4, 0.05);
        level.m_5594_(null, target.m_20183_(),
                SoundEvents.f_12392_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    /** Strip the collar, its state, and its lend. */
    public static void breakCollar(LivingEntity entity) {
        // The tag is read before removal; without a master the collar was already broken, so no
        // dismissal, particles or sound follow.
        boolean wasMine = entity.getPersistentData().m_128403_(MASTER);
        entity.getPersistentData().m_128473_(MASTER);
        entity.getPersistentData().m_128473_(ORDERS);
        entity.m_21195_(MissingEffects.PETO_COLLARED.get());
        if (!wasMine) return;
        // Dismisses only a mob whose Kibi lend is recorded as over.
        if (entity instanceof Mob mob && KibiHelper.masterOf(mob) != null
                && KibiHelper.lentAndOver(mob) != null) {
            KibiHelper.dismiss(mob);
        }
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123753_,
                    entity.m_20185_(), entity.m_20188_() - 0.2, entity.m_20189_(),
                    16, entity.m_20205_() * 0.4, 0.15, entity.m_20205_() * 0.4, 0.1);
            level.m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_12389_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    /**
     * Spend one of a collared player's orders; break the collar when the
     * budget hits zero. Returns false once the collar breaks.
     */
    public static boolean spendOrder(LivingEntity entity) {
        if (!(entity instanceof Player)) return true;
        // A missing budget reads as 0, which gives -1 and breaks at once; with a budget of 3, the
        // third order reaches 0 and breaks.
        int left = entity.getPersistentData().m_128451_(ORDERS) - 1;
        if (left <= 0) {
            // Break on the next tick, after the current use has finished.
            AkumaTickQueue.runIn(
                    1, () -> PetoHelper.breakCollar(entity));
            return false;
        }
        entity.getPersistentData().m_128405_(ORDERS, left);
        return true;
    }

    /** Pulses the collars worn by the given entity. */
    public static void pulse(LivingEntity pet) {
        for (PetoCollarEntity collar : pet.m_9236_().m_6443_(PetoCollarEntity.class,
                pet.m_20191_().m_82400_(2), c -> c.getTarget() == pet)) {
            collar.pulse();
        }
    }
}
