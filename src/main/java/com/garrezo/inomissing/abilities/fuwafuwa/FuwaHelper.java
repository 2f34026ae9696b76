package com.garrezo.inomissing.abilities.fuwafuwa;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.inomissing.entities.FuwaBlockEntity;
import com.garrezo.inomissing.init.MissingItems;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The fruit's rules, so they exist in one place.
 */
public final class FuwaHelper {

    /** How far out an orbit counts as the user's. */
    private static final double ORBIT_SEARCH = 8d;

    /**
     * Ticks after being marked as held during which a player can't be caught again.
     */
    public static final int NO_CHAIN_TICKS = 100;
    /**
     * Holds the game time of the last catch in the entity's persistent data.
     */
    private static final String HELD_AT = "inomissing.fuwa_held_at";

    private FuwaHelper() {}

    public static boolean hasFruit(@Nullable LivingEntity entity) {
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.FUWA_FUWA_NO_MI.getId());
    }

    /** Whether the user is unconscious, weakened by water or sea stone, or in sea-stone cuffs. */
    public static boolean powerCut(LivingEntity entity) {
        return entity.m_21023_(ModEffects.UNCONSCIOUS.get())
                || entity.m_21023_(ModEffects.WATER_WEAKNESS.get())
                || entity.m_21023_(ModEffects.KAIROSEKI_WEAKNESS.get())
                || entity.m_21023_(ModEffects.HANDCUFFED_KAIROSEKI.get());
    }

    /**
     * Only players get the reprieve; the mark for others is never written.
     */
    public static void markHeld(LivingEntity entity) {
        if (entity instanceof Player) {
            entity.getPersistentData().m_128356_(HELD_AT, entity.m_9236_().m_46467_());
        }
    }

    public static boolean heldLately(LivingEntity entity) {
        if (!entity.getPersistentData().m_128441_(HELD_AT)) {
            return false;
        }

        // Game time difference since the catch; with 100 ticks, caught at 1000, caught again from
        // 1100.
        long age = entity.m_9236_().m_46467_() - entity.getPersistentData().m_128454_(HELD_AT);

        // A negative age, as from a time set back, counts as not held.
        return age >= 0 && age < NO_CHAIN_TICKS;
    }

    /** The user's blocs currently in orbit, in their slot order. */
    public static List<FuwaBlockEntity> orbiting(LivingEntity entity) {
        // Searches ORBIT_SEARCH blocks around the user's box; fired, dead or foreign blocs don't
        // count.
        return entity.m_9236_().m_6443_(FuwaBlockEntity.class,
                        entity.m_20191_().m_82400_(ORBIT_SEARCH),
                        block -> block.m_6084_()
                                && !block.isFired()
                                && block.getOwnerId() == entity.m_19879_()).stream()
                .sorted(Comparator.comparingInt(FuwaBlockEntity::getSlot))
                .toList();
    }

    /** Drops every orbiting bloc. */
    public static void dropAll(LivingEntity entity) {
        orbiting(entity).forEach(FuwaBlockEntity::fall);
    }


}
