package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.abilities.kibikibi.KibiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;

/**
 * Creatures lashed into serving the user for a while, at most three at a time.
 */
public final class MuchiServants
{
    /**
     * Service length in ticks, 600 or about 30 seconds.
     */
    public static final int TICKS = 600;
    public static final int MAX = 3;

    /**
     * Key in the user's persistent data holding the servant UUIDs, oldest first.
     */
    private static final String KEPT = "inomissing:muchi_servants";

    private MuchiServants()
    {
    }

    /** Whether the creature can be taken: alive, not strong or immune, and with no master or owner. */
    public static boolean takes(LivingEntity user, Mob entity)
    {
        // Owned tamed creatures are refused too, along with ones held by a master or already taken
        // by this user.
        return entity.m_6084_() && !StrongBodies.is(entity) && !entity.m_6095_().m_204039_(KibiHelper.IMMUNE)
                && KibiHelper.masterOf(entity) == null && !KibiHelper.isTaken(entity, user)
                && !(entity instanceof OwnableEntity ownable && ownable.m_21805_() != null);
    }

    /** Takes the creature, forgets servants that are gone and dismisses the oldest beyond the limit. */
    public static void take(ServerLevel level, LivingEntity user, Mob entity)
    {
        // Lent before the list is updated, so the new servant itself passes the serves check.
        KibiHelper.lend(entity, user, TICKS);

        List<UUID> kept = kept(user);
        // Drops entries found in a level that are dead or no longer serve the user. An unloaded
        // entity is found nowhere and is kept, since whether it is gone cannot be told.
        kept.removeIf(id ->
        {
            for (ServerLevel any : level.m_7654_().m_129785_())
            {
                Entity found = any.m_8791_(id);
                if (found != null)
                {
                    // The first level where the id is found decides; the other levels are not
                    // searched.
                    return !(found instanceof Mob servant && servant.m_6084_() && KibiHelper.serves(servant, user));
                }
            }
            return false;
        });
        // Removed and then added again, so a servant taken twice moves to the newest place without
        // appearing twice.
        kept.remove(entity.m_20148_());
        kept.add(entity.m_20148_());
        // Beyond MAX (3) the oldest is dropped. It is dismissed only if it is loaded and still
        // serves; otherwise it only leaves the list.
        while (kept.size() > MAX)
        {
            UUID oldest = kept.remove(0);
            for (ServerLevel any : level.m_7654_().m_129785_())
            {
                if (any.m_8791_(oldest) instanceof Mob servant && KibiHelper.serves(servant, user))
                {
                    KibiHelper.dismiss(servant);
                    break;
                }
            }
        }

        ListTag tag = new ListTag();
        for (UUID id : kept)
        {
            tag.add(NbtUtils.m_129226_(id));
        }
        // The trimmed list is written back whole, replacing the one stored before.
        user.getPersistentData().m_128365_(KEPT, tag);
    }

    private static List<UUID> kept(LivingEntity user)
    {
        List<UUID> kept = new ArrayList<>();
        // 11 is the int array tag type UUIDs are stored as
        for (Tag tag : user.getPersistentData().m_128437_(KEPT, 11))
        {
            kept.add(NbtUtils.m_129233_(tag));
        }
        return kept;
    }
}
