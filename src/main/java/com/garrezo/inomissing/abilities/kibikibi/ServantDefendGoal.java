package com.garrezo.inomissing.abilities.kibikibi;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;

/**
 * Sets the servant on whoever just hurt its master, or whom its master just
 * hurt.
 */
public class ServantDefendGoal extends Goal implements KibiHelper.ServantGoal {
    /** How far from the master an attacker is still answered. */
    private static final double RANGE = 24.0;
    /** How far from the master the chase may go before it is given up. */
    private static final double LEASH = 40.0;
    /** Longest chase, in ticks. */
    private static final int LONGEST = 30 * 20;
    /** Only a hurt at most this many ticks old is answered. */
    private static final int FRESH = 5 * 20;

    private final Mob servant;

    @Nullable
    private LivingEntity quarry;
    private int struckAt;
    private int strikesAt;
    private boolean primed;
    private int since;

    public ServantDefendGoal(Mob servant) {
        this.servant = servant;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    /**
     * Reach is in blocks; ServantFollowGoal.squared gives the square to set against the squared
     * distance.
     */
    private boolean fits(@Nullable LivingEntity attacker, LivingEntity master, double reach) {
        return attacker != null && attacker != servant && attacker.m_6084_()
                && attacker.m_9236_() == master.m_9236_()
                // close enough to the master
                && attacker.m_20280_(master) <= ServantFollowGoal.squared(master, reach)
                // not someone the master spares
                && !KibiHelper.spares(master, attacker)
                // players only if the master may fight them
                && (!(attacker instanceof Player fighter) || KibiHelper.mayFight(master, fighter));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity master = KibiHelper.master(servant);
        if (master == null || !master.m_6084_()) return false;

        // The first check only records the current timestamps, so hurts from
        // before the goal started are not answered.
        if (!primed) {
            primed = true;
            struckAt = master.m_21213_();
            strikesAt = master.m_21215_();
            return false;
        }
        // A changed timestamp marks a new hurt; it is stored even when the hurt is too old or the
        // attacker does not fit, so it is never looked at twice.
        if (master.m_21213_() != struckAt) {
            struckAt = master.m_21213_();
            // A hurt on master tick 1000 is answered through tick 1100.
            if (master.f_19797_ - struckAt <= FRESH
                    && fits(master.m_21188_(), master, RANGE)) {
                quarry = master.m_21188_();
                return true;
            }
        }
        // Hurts taken are answered before hurts dealt.
        if (master.m_21215_() != strikesAt) {
            strikesAt = master.m_21215_();
            if (master.f_19797_ - strikesAt <= FRESH
                    && fits(master.m_21214_(), master, RANGE)) {
                quarry = master.m_21214_();
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_8056_() {
        since = servant.f_19797_;
        servant.m_6710_(quarry);
        // Brain-driven mobs also need the attack target memory.
        if (servant.m_5448_() == quarry) servant.m_6274_().m_21879_(MemoryModuleType.f_26372_, quarry);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity master = KibiHelper.master(servant);
        LivingEntity target = servant.m_5448_();
        // If anything else changes the servant's target, the chase ends.
        return master != null && master.m_6084_() && target != null && target == quarry
                && servant.f_19797_ - since <= LONGEST
                && fits(target, master, LEASH);
    }

    @Override
    public void m_8041_() {
        // Only clears the target this goal set; with no quarry there is nothing to let go.
        if (quarry != null) KibiHelper.letGo(servant, quarry);
        quarry = null;
    }
}
