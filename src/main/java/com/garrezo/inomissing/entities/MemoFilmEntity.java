package com.garrezo.inomissing.entities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A film stretched between an owner's hand and a target's head. It follows the target and is
 * discarded after {@link #LIFE} ticks or once either of them is gone.
 */
public class MemoFilmEntity extends Entity
{
    /** Ticks before the film is discarded. */
    public static final int LIFE = 30;

    /** How the film is held — decides where the owner's end sits. */
    public enum Kind
    {
        /**
         * Owner's end held forward at about chest height.
         */
        PULLED,
        CUT,
        FALSE,
    }

    /**
     * Entity ids of owner and target, synced so clients can draw the film between them.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(MemoFilmEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(MemoFilmEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Ordinal of Kind; kind() wraps it into range, so no stored byte can index outside the enum.
     */
    private static final EntityDataAccessor<Byte> KIND = SynchedEntityData.m_135353_(MemoFilmEntity.class, EntityDataSerializers.f_135027_);

    public MemoFilmEntity(EntityType<? extends MemoFilmEntity> type, Level level)
    {
        super(type, level);
        // noPhysics with gravity off; the position is copied from the target every tick.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public MemoFilmEntity(EntityType<? extends MemoFilmEntity> type, Level level, LivingEntity owner, LivingEntity target, Kind kind)
    {
        this(type, level);
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.f_19804_.m_135381_(TARGET, target.m_19879_());
        this.f_19804_.m_135381_(KIND, (byte) kind.ordinal());
        // Starts at the target's feet, as it does each tick after.
        this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
    }

    @Override
    protected void m_8097_()
    {
        // Zero is the default id here, so owner and target resolve to whatever entity has id 0
        // until the real ids are set.
        this.f_19804_.m_135372_(OWNER, 0);
        this.f_19804_.m_135372_(TARGET, 0);
        this.f_19804_.m_135372_(KIND, (byte) 0);
    }

    public Kind kind()
    {
        // floorMod keeps even a negative byte in range, e.g. -1 becomes 2, FALSE.
        return Kind.values()[Math.floorMod(this.f_19804_.m_135370_(KIND), Kind.values().length)];
    }

    private @Nullable LivingEntity living(EntityDataAccessor<Integer> key)
    {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(key)) instanceof LivingEntity living ? living : null;
    }

    /** Whether {@code entity} is the target this film is pulled from. */
    public boolean isPulledFrom(@Nullable Entity entity)
    {
        return entity != null && entity.m_19879_() == this.f_19804_.m_135370_(TARGET);
    }

    /** The target's eye position, or {@code null} once the target is gone. */
    public @Nullable Vec3 headAt(float partialTicks)
    {
        LivingEntity target = this.living(TARGET);
        return target == null ? null : target.m_20318_(partialTicks).m_82520_(0.0D, target.m_20192_(), 0.0D);
    }

    /** Where the owner holds the film: reaching forward when pulled, otherwise off to the side.
     * {@code null} once the owner is gone. */
    public @Nullable Vec3 handAt(float partialTicks)
    {
        LivingEntity owner = this.living(OWNER);
        if (owner == null)
        {
            return null;
        }
        if (this.kind() == Kind.PULLED)
        {
            return owner.m_20318_(partialTicks).m_82520_(0.0D, owner.m_20206_() * 0.62D, 0.0D)
                    .m_82549_(Vec3.m_82498_(0.0F, owner.m_5675_(partialTicks)).m_82490_(0.5D));
        }
        // For kinds other than PULLED, the hand is 0.35 off to the side and 0.45 forward at 72% of
        // the owner's height; the yaw is turned 90 degrees to get the side.
        Vec3 side = Vec3.m_82498_(0.0F, owner.m_5675_(partialTicks) + 90.0F).m_82490_(0.35D);
        return owner.m_20318_(partialTicks).m_82520_(0.0D, owner.m_20206_() * 0.72D, 0.0D).m_82549_(side)
                .m_82549_(Vec3.m_82498_(0.0F, owner.m_5675_(partialTicks)).m_82490_(0.45D));
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        LivingEntity target = this.living(TARGET);
        if (target != null)
        {
            this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        }
        // Only the server discards, so clients wait for the removal to be synced; the film stays
        // at most LIFE + 1 ticks.
        if (!this.m_9236_().m_5776_() && (this.f_19797_ > LIFE || target == null || !target.m_6084_() || this.living(OWNER) == null))
        {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag nbt)
    {
    }

    @Override
    protected void m_7380_(CompoundTag nbt)
    {
    }
}
