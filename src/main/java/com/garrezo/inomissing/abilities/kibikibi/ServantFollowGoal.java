/*
 * Makes a tamed mob follow the entity that KibiHelper.master returns for it, walking there with
 * its navigation or, once far enough behind, jumping to a free spot beside it. The same wants()
 * check decides both whether the goal starts and whether it keeps running, only with a different
 * distance. Start and stop form a band: the goal engages beyond 8 size-scaled blocks and holds
 * until the servant is within 3.5. The master found by wants() is stored in a field that the tick
 * method reads and the stop method clears.
 */
package com.garrezo.inomissing.abilities.kibikibi;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSpawnSize;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.phys.AABB;

import xyz.pixelatedw.mineminenomi.api.caps.command.CommandReceiverCapability;
import xyz.pixelatedw.mineminenomi.api.caps.command.ICommandReceiver;
import xyz.pixelatedw.mineminenomi.api.enums.NPCCommand;

/**
 * Tamed servants run to and stick near their master.
 */
public class ServantFollowGoal extends Goal implements KibiHelper.ServantGoal {

    /**
     * All distances here are in blocks before scaling; squared() multiplies them by the master's
     * size, so a master of size 2 starts the follow at 16 blocks.
     */
    private static final double START = 8.0;
    private static final double STOP = 3.5;
    /**
     * Past this scaled distance the tick first tries to teleport rather than path.
     */
    private static final double FAR = 28.0;
    private static final double SPEED = 1.25;

    private final Mob servant;
    /**
     * Set only when wants() succeeds, so it is non-null while the goal runs and null once it has
     * stopped.
     */
    @Nullable private LivingEntity master;
    /**
     * Ticks left before the path is rebuilt.
     */
    private int recalc;


    public ServantFollowGoal(Mob servant) {
        this.servant = servant;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * A servant under a STAY or GUARD command does not follow; with no command capability it
     * counts as IDLE.
     */
    private boolean held()
    {
        NPCCommand order = CommandReceiverCapability.get(this.servant).map(ICommandReceiver::getCurrentCommand).orElse(NPCCommand.IDLE);
        return order == NPCCommand.STAY || order == NPCCommand.GUARD;
    }


    private boolean wants(double range)
    {
        LivingEntity lord = KibiHelper.master(this.servant);
        if (lord == null || !lord.m_6084_() || lord.m_5833_())
            return false;
        if (this.servant.m_5448_() != null)
            return false;
        if (this.servant.m_21523_() || this.servant.m_20159_() || this.servant.m_20160_())
            return false;
        if (held())
            return false;
        // Compares against the squared scaled range. For example, at range 8 and master size 1 the
        // limit is 64, so a servant 7 blocks away (49) stays put.
        if (this.servant.m_20280_(lord) < squared(lord, range))
            return false;
        // A servant that is a WaterAnimal follows only while lord.m_20069_() holds for its master.
        if (this.servant instanceof WaterAnimal && !lord.m_20069_())
            return false;
        this.master = lord;
        return true;
    }


    @Override
    public boolean m_8036_()
    {
        return wants(START);
    }


    @Override
    public boolean m_8045_()
    {
        // keeps running until the gap closes below the smaller distance
        return wants(STOP);
    }


    @Override
    public void m_8056_()
    {
        // Starting at zero makes the first tick's decrement reach -1, so the path is built at once
        // instead of waiting.
        this.recalc = 0;
    }


    @Override
    public void m_8041_()
    {
        this.master = null;
        this.servant.m_21573_().m_26573_();
    }


    @Override
    public void m_8037_()
    {
        if (this.master == null)
            return;
        this.servant.m_21563_().m_24960_(this.master, 10.0f, this.servant.m_8132_());

        // The look call above runs every tick, but the path is rebuilt only when the countdown
        // reaches zero or below.
        if (--this.recalc > 0)
            return;
        this.recalc = this.m_183277_(10);

        // The teleport is tried only past FAR; if none of its ten spots fits it returns false and
        // the servant walks instead.
        if (this.servant.m_20280_(this.master) > squared(this.master, FAR) && toHisSide())
            return; // ported to him, closer than any path would get

        // otherwise walk over
        this.servant.m_21573_().m_5624_(this.master, SPEED);
    }


    /**
     * Scales the distance by the entity's size, then squares it.
     */
    static double squared(LivingEntity entity, double range)
    {
        double scaled = range * AkumaSize.size(entity);
        return scaled * scaled;
    }


    /**
     * Teleports the servant to a free spot around the master. Around big masters,
     * spots overlapping the master's body are skipped.
     */
    private boolean toHisSide()
    {
        BlockPos masterPos = this.master.m_20183_();
        // Both the search ring and the vertical spread grow with the master's size; rise is kept
        // at 1 or more so heights always vary.
        int ring = (int) Math.round(AkumaSpawnSize.around(this.master, null, 3.0));
        int rise = (int) Math.round(Math.max(1.0, AkumaSpawnSize.around(this.master, null, 1.0)));
        // Only when the ring grows past its base of 3 is the master large enough that spots inside
        // its body need skipping.
        boolean bigMaster = ring > 3;

        // Ten random tries at most; a failed search leaves the servant where it is.
        for (int i = 0; i < 10; i++) {
            double x = masterPos.m_123341_() + 0.5 + this.servant.m_217043_().m_216332_(-ring, ring);
            double y = masterPos.m_123342_() + this.servant.m_217043_().m_216332_(-rise, rise);
            double z = masterPos.m_123343_() + 0.5 + this.servant.m_217043_().m_216332_(-ring, ring);

            BlockPos floor = BlockPos.m_274561_(x, y - 1.0, z);
            // Water animals need suitable fluid at the spot itself, while other mobs need the
            // block one below the spot.
            boolean firm = this.servant instanceof WaterAnimal
                    ? this.servant.m_9236_().m_6425_(BlockPos.m_274561_(x, y, z)).m_76170_()
                    : this.servant.m_9236_().m_8055_(floor).m_280296_();
            if (!firm)
                continue;

            // The servant's box is shifted by the gap between its position and the candidate, so
            // it is tested where it would stand.
            AABB at = this.servant.m_20191_().m_82386_(
                    x - this.servant.m_20185_(), y - this.servant.m_20186_(), z - this.servant.m_20189_());
            if (bigMaster && at.m_82381_(this.master.m_20191_()))
                continue;
            if (!this.servant.m_9236_().m_45756_(this.servant, at))
                continue;

            this.servant.m_7678_(x, y, z, this.servant.m_146908_(), this.servant.m_146909_());
            // The navigation gets the same call as when the goal stops, so no earlier path carries
            // on from the new spot.
            this.servant.m_21573_().m_26573_();
            return true;
        }
        return false;
    }
}
