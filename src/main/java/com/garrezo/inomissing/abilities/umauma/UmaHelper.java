package com.garrezo.inomissing.abilities.umauma;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.abilities.umaumazebra.ZebraHelper;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Shared gates and checks for the Uma abilities, covering both the horse forms and their zebra
 * counterparts.
 */
public final class UmaHelper {

    /**
     * Gate for abilities usable in either Uma form, horse or zebra.
     */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(MissingMorphs.UMA_UMA_HEAVY,
            MissingMorphs.UMA_UMA_WALK, MissingMorphs.UMA_UMA_ZEBRA_HEAVY, MissingMorphs.UMA_UMA_ZEBRA_WALK);

    /**
     * Gate for abilities that need the walk form, horse or zebra.
     */
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(MissingMorphs.UMA_UMA_WALK,
            MissingMorphs.UMA_UMA_ZEBRA_WALK);

    /** How many ticks an ally's last hurt still counts toward an avenge. */
    public static final int AVENGE_TICKS = 100;

    /** How far the user's bounding box is inflated when searching for allies. */
    private static final double AVENGE_RADIUS = 24.0D;

    private UmaHelper() {}

    /** True in the heavy form or its zebra counterpart. */
    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.UMA_UMA_HEAVY.get().isActive(entity) || ZebraHelper.isHeavy(entity);
    }

    /** True in the walk form or its zebra counterpart. */
    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.UMA_UMA_WALK.get().isActive(entity) || ZebraHelper.isWalk(entity);
    }

    /**
     * Whether an ally near the user was hurt by {@code target} within the last
     * {@link #AVENGE_TICKS} ticks.
     *
     * @param entity the user
     * @param target the bitten entity
     */
    public static boolean avenges(LivingEntity entity, LivingEntity target) {
        // Any single matching ally is enough, and the user and the target themselves never count
        // as allies. The age check subtracts the ally's last-hurt-by timestamp from its own tick
        // count, so 100 means the hit landed within the last 5 seconds at 20 ticks a second.
        return !entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(AVENGE_RADIUS),
                ally -> ally != entity && ally != target && isFriend(entity, ally)
                        && ally.m_21188_() == target && ally.f_19797_ - ally.m_21213_() <= AVENGE_TICKS)
                .isEmpty();
    }

    /** The user's rider, a pet owned by the user, or an allied or non-hostile player counts as an ally. */
    private static boolean isFriend(LivingEntity entity, LivingEntity candidate) {
        // A rider counts first, so a mounted pet owned by someone else is still a friend while
        // riding the user.
        if (candidate.m_20202_() == entity) {
            return true;
        }
        // An ownable entity is judged only by its owner, so a pet is never let through by the
        // player rules below even when it has no owner.
        if (candidate instanceof OwnableEntity ownable) {
            return entity.m_20148_().equals(ownable.m_21805_());
        }
        // A non-player that is neither the rider nor ownable never counts, however friendly it is
        // to the user.
        return candidate instanceof Player && (entity.m_7307_(candidate) || !AkumaTargeting.isEnemy(entity, candidate));
    }
}
