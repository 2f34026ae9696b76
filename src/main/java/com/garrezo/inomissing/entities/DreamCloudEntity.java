/*
 * Marks a sleeping entity with a cloud over its head. over spawns at most one cloud per sleeper
 * nearby and syncs the sleeper's id. Each server update moves the cloud to the top of the
 * sleeper's head. It removes the cloud once the sleeper is gone, dead, or no longer counted as
 * asleep by KirinHelper.sleeper. It reads and writes no extra save data.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.ryuryukirin.KirinHelper;
import com.garrezo.inomissing.init.MissingProjectiles;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A cloud that hovers above a sleeping entity and disappears once it is no
 * longer asleep.
 */
public class DreamCloudEntity extends Entity
{
    /**
     * Holds the sleeper's entity id, synced so both sides resolve the same sleeper. It is -1 until
     * over sets it.
     */
    private static final EntityDataAccessor<Integer> SLEEPER = SynchedEntityData.m_135353_(DreamCloudEntity.class, EntityDataSerializers.f_135028_);

    public DreamCloudEntity(EntityType<? extends DreamCloudEntity> type, Level level)
    {
        super(type, level);
        this.f_19794_ = true;
    }

    /** Spawns a cloud over the sleeper unless one already hangs over it nearby. */
    public static void over(ServerLevel level, LivingEntity sleeper)
    {
        // Any cloud whose sleeper resolves to this same entity, within a box grown 4 blocks around
        // the sleeper, blocks a second one.
        if (!level.m_6443_(DreamCloudEntity.class, sleeper.m_20191_().m_82400_(4D),
                cloud -> cloud.sleeper() == sleeper).isEmpty())
        {
            return;
        }

        // Creating the entity can yield null, and in that case nothing spawns.
        DreamCloudEntity cloud = MissingProjectiles.DREAM_CLOUD.get().m_20615_(level);
        if (cloud == null)
        {
            return;
        }
        cloud.f_19804_.m_135381_(SLEEPER, sleeper.m_19879_());
        // Starts at the top of the sleeper's head, the same spot the update keeps it at.
        cloud.m_6027_(sleeper.m_20185_(), sleeper.m_20186_() + sleeper.m_20206_(), sleeper.m_20189_());
        level.m_7967_(cloud);
    }

    @Nullable
    public LivingEntity sleeper()
    {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(SLEEPER)) instanceof LivingEntity entity ? entity : null;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        LivingEntity sleeper = this.sleeper();

        // Clients stop here, because the position is set and removal is decided only on the server
        // branch.
        if (this.m_9236_().m_5776_())
        {
            return;
        }
        if (sleeper == null || !sleeper.m_6084_() || !KirinHelper.sleeper(sleeper))
        {
            this.m_146870_();
            return;
        }
        // follow just above the sleeper's head
        this.m_6034_(sleeper.m_20185_(), sleeper.m_20186_() + sleeper.m_20206_(), sleeper.m_20189_());
    }

    @Override
    protected void m_8097_()
    {
        this.f_19804_.m_135372_(SLEEPER, -1);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public boolean m_20086_(CompoundTag tag)
    {
        return false;
    }

    @Override
    public boolean m_142391_()
    {
        // Gives false whenever TransientEntity.arrives reports true for this cloud. Otherwise it
        // uses the inherited answer.
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_6087_()
    {
        return false;
    }
}
