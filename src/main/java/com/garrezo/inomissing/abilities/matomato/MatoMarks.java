package com.garrezo.inomissing.abilities.matomato;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * Mato marks, kept in the holder's persistent data, one per hand.
 *
 * A mark on a player expires and puts the marked effect on that player.
 * A mark on anything else has no expiry, and a mob's live foe counts as
 * its mark.
 */
public final class MatoMarks {
    /**
     * Root key of the mark compound. Per hand n it holds "t"+n for the marked id, "m"+n for the
     * game time it was set and "e"+n for the expiry time, which is present only for a player mark.
     */
    public static final String KEY = "inomissing_mato";
    /** Ten minutes. */
    public static final int PLAYER_TICKS = 20 * 60 * 10;

    /**
     * The hand's ordinal is part of every stored key, so reordering or inserting values would move
     * existing marks to other hands.
     */
    public enum Hand {
        RIGHT,
        LEFT;

        public Component title() {
            return Component.m_237115_("ability.inomissing.mato.hand." + name().toLowerCase(Locale.ROOT));
        }
    }

    /**
     * Weak keys, so an unloaded or discarded holder drops out without a cleanup call. The map is
     * synchronized, but iterating it still needs a lock, which is why every reader copies the key
     * set inside synchronized (HOLDERS).
     */
    private static final Map<LivingEntity, Boolean> HOLDERS = Collections.synchronizedMap(new WeakHashMap<>());

    private MatoMarks() {
    }

    /**
     * This may return a fresh empty compound that is not attached to the entity yet, so changes
     * only persist after write().
     */
    private static CompoundTag data(LivingEntity entity) {
        return entity.getPersistentData().m_128469_(KEY);
    }

    /**
     * An empty tag removes the root key entirely, so holds() becomes false once both hands are
     * cleared.
     */
    private static void write(LivingEntity entity, CompoundTag tag) {
        if (tag.m_128456_())
            entity.getPersistentData().m_128473_(KEY);
        else
            entity.getPersistentData().m_128365_(KEY, tag);
    }

    /** Whether the entity stores any mark data. */
    public static boolean holds(LivingEntity entity) {
        return entity.getPersistentData().m_128441_(KEY);
    }

    /**
     * Falls back to RIGHT when the entity has no ability data or no equipped MatoTsukeAbility.
     */
    public static Hand active(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(data -> (MatoTsukeAbility) data.getEquippedAbility(MatoTsukeAbility.INSTANCE.get()))
                .map(MatoTsukeAbility::hand).orElse(Hand.RIGHT);
    }

    /**
     * Whether the active hand has a mark. The client asks its synced state;
     * the server checks the stored mark or a mob's foe.
     */
    public static boolean hasMark(LivingEntity entity) {
        var hand = active(entity);

        // On the client no persistent data is read. A mob's foe counts on the server even when the
        // hand has no stored mark.
        return entity.m_9236_().m_5776_() ? MatoClient.has(hand) : id(entity, hand) != null || foe(entity) != null;
    }

    /** A mob's live attack target. */
    @Nullable
    private static LivingEntity foe(LivingEntity entity) {
        return entity instanceof Mob mob && mob.m_5448_() != null && mob.m_5448_().m_6084_() ? mob.m_5448_() : null;
    }

    /** The id marked by the hand; an expired mark is cleared and gives null. */
    @Nullable
    public static UUID id(LivingEntity entity, Hand hand) {
        var tag = data(entity);
        // For example, LEFT uses "t1", "m1" and "e1".
        var key = "t" + hand.ordinal();

        if (!tag.m_128403_(key)) {
            return null;
        }

        var until = tag.m_128454_("e" + hand.ordinal());
        // A missing "e" key reads as 0, which means it never expires. Reading an expired mark also
        // clears it and unmarks the player, so this getter has side effects.
        if (until > 0 && entity.m_9236_().m_46467_() >= until) {
            clear(entity, hand);
            return null;
        }

        return tag.m_128342_(key);
    }

    /**
     * The living entity the hand marks, looked up on the server. A mark whose
     * entity is found dead is cleared.
     */
    @Nullable
    public static LivingEntity target(LivingEntity entity, Hand hand) {
        var uuid = id(entity, hand);

        // Registration happens only after a mark is found on the server, so a holder is tracked
        // for death and fruit-loss sweeps as soon as its mark is looked up.
        if (uuid == null || !(entity.m_9236_() instanceof ServerLevel level)) return null;
        HOLDERS.put(entity, true);
        // An id that is not currently loaded in this level gives null, but the mark is kept. Only
        // a mark whose entity is found dead is cleared.
        if (level.m_8791_(uuid) instanceof LivingEntity living) {
            if (living.m_6084_()) {
                return living;
            }
            clear(entity, hand);
        }
        return null;
    }

    /** Game time at which the hand's mark was set. */
    public static long markedAt(LivingEntity entity, Hand hand) {
        return data(entity).m_128454_("m" + hand.ordinal());
    }

    /**
     * The living mark of the active hand, or a mob's foe when that hand has
     * no mark. Null when there is none.
     */
    @Nullable
    public static LivingEntity homing(LivingEntity entity) {
        var hand = active(entity);

        // A stored but unloaded mark returns null here. It does not fall back to the foe.
        return id(entity, hand) == null ? foe(entity) : target(entity, hand);
    }

    public static void set(LivingEntity entity, Hand hand, LivingEntity marked) {
        // The old id is read first, which may clear it if it has expired, before it is
        // overwritten. That way the previous target's effect can be removed afterwards.
        var old = id(entity, hand);
        var tag = data(entity);
        tag.m_128362_("t" + hand.ordinal(), marked.m_20148_());
        tag.m_128356_("m" + hand.ordinal(), entity.m_9236_().m_46467_());

        // A player's mark expires; any other mark does not.
        if (marked instanceof Player player) {
            // The expiry is measured in holder-level game time, while the effect runs on the
            // marked player's own ticks.
            tag.m_128356_("e" + hand.ordinal(), entity.m_9236_().m_46467_() + PLAYER_TICKS);
            player.m_7292_(new MobEffectInstance(MissingEffects.MATO_MARKED.get(), PLAYER_TICKS, 0, false, false, true));
        } else {
            // Removes any leftover expiry from an earlier player mark on this hand, which would
            // otherwise expire the new non-player mark.
            tag.m_128473_("e" + hand.ordinal());
        }

        write(entity, tag);
        HOLDERS.put(entity, true);

        // The replaced mark loses its effect unless the other hand still holds it.
        if (old != null && !old.equals(marked.m_20148_())) {
            // This runs after write(), so unmark() sees the new mark and still leaves the effect
            // if the other hand marks the old id.
            unmark(entity, old);
        }
    }

    public static void clear(LivingEntity entity, Hand hand) {
        var tag = data(entity);
        // The id is taken before the keys are removed so that unmark() can act on it once the hand
        // no longer refers to it.
        var id = tag.m_128403_("t" + hand.ordinal()) ? tag.m_128342_("t" + hand.ordinal()) : null;
        tag.m_128473_("t" + hand.ordinal());
        tag.m_128473_("e" + hand.ordinal());
        tag.m_128473_("m" + hand.ordinal());
        write(entity, tag);

        if (id != null) {
            unmark(entity, id);
        }
    }

    public static void clearAll(LivingEntity entity) {
        for (var hand : Hand.values()) {
            clear(entity, hand);
        }
        // Holder tracking is dropped only here. A holder emptied with clear() alone stays in the
        // map until it is collected.
        HOLDERS.remove(entity);
    }

    /**
     * Removes the marked effect from the online player with this id, unless
     * one of the holder's hands still marks them.
     */
    private static void unmark(LivingEntity entity, UUID uuid) {
        for (var hand : Hand.values()) {
            // A hand whose "t" key is missing compares against null and never matches.
            if (uuid.equals(data(entity).m_128403_("t" + hand.ordinal()) ? data(entity).m_128342_("t" + hand.ordinal()) : null)) {
                return;
            }
        }

        if (entity.m_9236_() instanceof ServerLevel level) {
            // Only players online on this server are found, so an offline player keeps the effect
            // until loggedIn() checks them.
            var player = level.m_7654_().m_6846_().m_11259_(uuid);

            if (player != null) {
                player.m_21195_(MissingEffects.MATO_MARKED.get());
            }
        }
    }

    /** True for a live entity with fruit data that no longer has the Mato Mato fruit. */
    public static boolean lostFruit(LivingEntity entity) {
        // Entities without fruit data are never treated as having lost the fruit, so mobs without
        // the capability keep their marks.
        return entity.m_6084_() && !entity.m_213877_() && DevilFruitCapability.get(entity).isPresent() && !DevilFruitCapability.hasDevilFruit(entity, MissingItems.MATO_MATO_NO_MI);
    }

    /** Clears the marks of tracked holders and online players that lost the fruit. */
    public static void forgetLost(MinecraftServer server) {
        List<LivingEntity> holders;

        synchronized (HOLDERS) {
            holders = new ArrayList<>(HOLDERS.keySet());
        }
        // Players are added even when they are not tracked, since a mark loaded from saved data is
        // not in HOLDERS until it is used. Duplicates are harmless because clearAll() can run
        // twice without effect.
        holders.addAll(server.m_6846_().m_11314_());

        for (var entity : holders) {
            if (holds(entity) && lostFruit(entity)) {
                clearAll(entity);
            }
        }
    }

    /** Drops a leftover marked effect when no known holder still marks the player. */
    public static void loggedIn(Player player) {
        if (!player.m_21023_(MissingEffects.MATO_MARKED.get()) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        List<LivingEntity> holders;

        synchronized (HOLDERS) {
            holders = new ArrayList<>(HOLDERS.keySet());
        }
        holders.addAll(level.m_7654_().m_6846_().m_11314_());

        for (var entity : holders) {
            for (var hand : Hand.values()) {
                // id() can clear expired marks of other holders while this loop is running.
                if (player.m_20148_().equals(id(entity, hand))) {
                    return;
                }
            }
        }

        player.m_21195_(MissingEffects.MATO_MARKED.get());
    }

    public static void died(LivingEntity entity) {
        // Its own marks
        if (holds(entity)) {
            clearAll(entity);
        }

        // Marks the tracked holders have on it
        List<LivingEntity> holders;

        // Only tracked holders are checked, so a mark held by an untracked entity survives the
        // marked entity's death until target() finds it dead.
        synchronized (HOLDERS) {
            holders = new ArrayList<>(HOLDERS.keySet());
        }

        for (var holder : holders) {
            for (var hand : Hand.values()) {
                var tag = data(holder);

                if (tag.m_128403_("t" + hand.ordinal()) && tag.m_128342_("t" + hand.ordinal()).equals(entity.m_20148_())) {
                    clear(holder, hand);
                }
            }
        }
    }
}
