/*
 * A rideable serpent bound to one owner, whose UUID is held in the synced MAKER. It rises out of
 * the ground, carries only that owner, and sinks away when the owner is missing or dead, when the
 * serpent itself dies, or when it is loaded from a save. rise() sets the owner, position and
 * facing. Each server tick resolves the owner again, copies HAKI from the owner, and removes the
 * mount EMERGE ticks after sinking began. The synced SINK tick drives emerge(), which lowers the
 * seat and the rider while the serpent rises or sinks.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.ibaiba.IbaHelper;
import com.garrezo.inomissing.util.WallClimb;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class IbaSerpentMountEntity extends PathfinderMob
{
    private static final EntityDataAccessor<Boolean> HAKI = SynchedEntityData.m_135353_(IbaSerpentMountEntity.class, EntityDataSerializers.f_135035_);

    public static final float HEALTH = 40.0F;
    public static final double SPEED = 0.40D;

    private final WallClimb wallClimb = new WallClimb(0.32D, 0.30D, 0.45D, 0.42D);

    private static final double SEAT_UP = 1.15D;
    private static final double SEAT_BACK = 0.4D;
    public static final int EMERGE = 10;

    private static final EntityDataAccessor<Optional<UUID>> MAKER = SynchedEntityData.m_135353_(IbaSerpentMountEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Integer> SINK = SynchedEntityData.m_135353_(IbaSerpentMountEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Set when the mount is loaded from saved data, so the next server tick sinks it instead of
     * keeping it active.
     */
    private boolean fromSave;
    /**
     * RISE is larger than SEAT_UP, so the seat height reaches zero before emerge() does.
     */
    private static final double RISE = 2.25D;

    public IbaSerpentMountEntity(EntityType<? extends IbaSerpentMountEntity> type, Level level)
    {
	super(type, level);
	m_274367_(1.0F);
    }

    public static AttributeSupplier.Builder createAttributes()
    {
	return PathfinderMob.m_21552_()
	    .m_22268_(Attributes.f_22276_, HEALTH)
	    .m_22268_(Attributes.f_22279_, SPEED)
	    .m_22268_(Attributes.f_22284_, 4.0D)
	    .m_22268_(Attributes.f_22278_, 0.6D);
    }

    public IbaSerpentMountEntity rise(LivingEntity owner, Vec3 anchor)
    {
	f_19804_.m_135381_(MAKER, Optional.of(owner.m_20148_()));
	m_7678_(anchor.f_82479_, anchor.f_82480_, anchor.f_82481_, owner.m_146908_(), 0.0F);
	this.f_20883_ = this.f_20885_ = owner.m_146908_();
	// Marks the mob as persistent so it is not despawned.
	m_21530_();
	return this;
    }

    @Override
    protected void m_8097_()
    {
	super.m_8097_();
	f_19804_.m_135372_(HAKI, false);
	f_19804_.m_135372_(MAKER, Optional.empty());
	// SINK of -1 means not sinking. Any value of 0 or more is the tick count at which sinking
	// began.
	f_19804_.m_135372_(SINK, -1);
    }

    @Nullable
    public UUID getMaker()
    {
	return f_19804_.m_135370_(MAKER).orElse(null);
    }

    public boolean isSinking()
    {
	return f_19804_.m_135370_(SINK) >= 0;
    }

    public void sink()
    {
	if (!isSinking())
	{
	    // Riders are thrown off when sinking starts. The isSinking check above stops a second call
	    // from restarting the sink timer.
	    m_20153_();
	    f_19804_.m_135381_(SINK, this.f_19797_);
	}
    }

    public float emerge(float partialTick)
    {
	float age = this.f_19797_ + partialTick;
	int sinkAt = f_19804_.m_135370_(SINK);
	float rise = Mth.m_14036_(age / EMERGE, 0.0F, 1.0F);
	if (sinkAt < 0)
	    return rise;
	// Once sinking starts, the fade is 1 minus the ticks since sinkAt divided by EMERGE, capped by
	// the rise. With sinkAt 30, age 35 gives 0.5 and age 40 or later gives 0.
	return Math.min(rise, Mth.m_14036_(1.0F - (age - sinkAt) / EMERGE, 0.0F, 1.0F));
    }

    @Override
    public void m_8119_()
    {
	super.m_8119_();
	if (m_9236_().m_5776_())
	    return;
	// Fall distance is cleared every tick; together with the fall-damage override, this means
	// climbing and drops never hurt the mount.
	this.f_19789_ = 0.0F;
	wallClimb.weightless(this, scale());
	UUID maker = getMaker();
	// The owner is looked up as a player first and then as any entity in the server level, so an
	// owner that is not a player also resolves.
	LivingEntity make = maker == null ? null : m_9236_().m_46003_(maker);
	if (make == null && maker != null && m_9236_() instanceof ServerLevel level && level.m_8791_(maker) instanceof LivingEntity asleep)
	    make = asleep;
	setHaki(IbaHelper.haki(make));
	// The mount sinks when it was loaded from a save, when no owner was set, when the owner cannot
	// be found in this level, or when the owner is not alive.
	if (this.fromSave || maker == null || make == null || !make.m_6084_())
	    sink();
	// Removes the mount on the first tick more than EMERGE ticks after sinking began, by which
	// point emerge() has already reached 0.
	if (isSinking() && this.f_19797_ - f_19804_.m_135370_(SINK) > EMERGE)
	    m_146870_();
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand)
    {
	// Only the owner may mount, and only while the serpent is not sinking and has no rider. Riding
	// starts on the server, and the sided result reports success on both sides.
	if (isSinking() || m_20160_() || !player.m_20148_().equals(getMaker()))
	    return InteractionResult.PASS;
	if (!m_9236_().m_5776_())
	    player.m_20329_(this);
	return InteractionResult.m_19078_(m_9236_().m_5776_());
    }

    @Override
    @Nullable
    public LivingEntity m_6688_()
    {
	// While sinking, no rider controls the mount, so player steering stops at once.
	return !isSinking() && m_146895_() instanceof LivingEntity livingRider ? livingRider : null;
    }

    @Override
    protected void m_274498_(Player rider, Vec3 offset)
    {
	super.m_274498_(rider, offset);
	// The body follows the rider's yaw with pitch 0. Head, body and previous yaw are all set to it
	// so the turn shows without interpolation lag.
	m_19915_(rider.m_146908_(), 0.0F);
	float yaw = m_146908_();
	this.f_20885_ = yaw;
	this.f_20883_ = yaw;
	this.f_19859_ = yaw;
    }

    @Override
    public void m_7023_(Vec3 input)
    {
	// While sinking, the wall climb is skipped. Otherwise the normal travel runs only when
	// WallClimb.travel returns false.
	if (isSinking() || !wallClimb.travel(this, input, scale()))
	    super.m_7023_(input);
    }

    protected Vec3 m_274312_(Player rider, Vec3 input)
    {
	// Strafe input is halved and backward input is cut to 0.4 of its size, while forward input is
	// kept. For example, a backward input of -1 becomes -0.4.
	return new Vec3(rider.f_20900_ * 0.5F, 0.0D, rider.f_20902_ < 0.0F ? (double) (rider.f_20902_ * 0.4F) : rider.f_20902_);
    }

    protected float m_245547_(Player rider)
    {
	return (float) m_21133_(Attributes.f_22279_);
    }

    protected double scale()
    {
	return SizeScale.get(this);
    }

    @Override
    public double m_6048_()
    {
	// Seat height shrinks as the serpent emerges less and is clamped at 0, then multiplied by
	// scale(). Emerge 0 gives 1.15 - 2.25, which is below zero, so 0. Emerge 0.5 gives 0.025, and
	// emerge 1 gives 1.15.
	double rise = SEAT_UP - RISE * (1.0D - emerge(0.0F));
	return Math.max(0.0D, rise) * scale();
    }

    protected void m_19956_(Entity passenger, Entity.MoveFunction move)
    {
	if (!m_20363_(passenger))
	    return;
	// The rider sits SEAT_BACK*scale behind the centre, along the body yaw.
	Vec3 back = Vec3.m_82498_(0.0F, this.f_20883_).m_82490_(-SEAT_BACK * scale());
	float shrink = passenger instanceof Player player ? SizeScale.get(player) : 1.0F;
	double offsetY = passenger.m_6049_();
	// A shrunk player's own riding offset is multiplied by scale()/shrink instead of scale(). With
	// scale 1 and shrink 0.5, the offset is doubled.
	if (shrink < 1.0F)
	    offsetY *= scale() / shrink;
	else
	    offsetY *= scale();
	move.m_20372_(passenger, m_20185_() + back.f_82479_, m_20186_() + m_6048_() + offsetY, m_20189_() + back.f_82481_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount)
    {
	// Damage whose causing entity is the owner is ignored.
	if (source.m_7639_() != null && source.m_7639_().m_20148_().equals(getMaker()))
	    return false;
	return super.m_6469_(source, amount);
    }

    @Override
    protected void m_6153_()
    {
	// Replaces the normal death handling: on death the mount starts sinking and is removed more
	// than EMERGE ticks later.
	if (!m_9236_().m_5776_())
	{
	    sink();
	    if (this.f_19797_ - f_19804_.m_135370_(SINK) > EMERGE)
		m_146870_();
	}
    }

    @Override
    public boolean m_6573_(Player player)
    {
	return false;
    }

    @Override
    public boolean m_6094_()
    {
	return false;
    }

    @Override
    protected void m_7324_(Entity other)
    {
    }

    @Override
    public boolean m_142535_(float distance, float damage, DamageSource source)
    {
	return false;
    }

    @Override
    protected void m_6668_(DamageSource source)
    {
    }

    @Override
    public boolean m_6785_(double distance)
    {
	return false;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source)
    {
	return SoundEvents.f_12455_;
    }

    @Override
    protected SoundEvent m_5592_()
    {
	return SoundEvents.f_144206_;
    }

    @Override
    public void onRemovedFromWorld()
    {
	TransientEntity.setRidersDown(this);
	super.onRemovedFromWorld();
    }

    @Override
    public boolean m_142391_()
    {
	// Returns false whenever the mount is in the world, so a live mount is not persisted. A copy
	// that does load is still marked to sink by the read below.
	return !isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag tag)
    {
	// Writes to the tag only while the mount is added to the world.
	return isAddedToWorld() && super.m_20086_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag)
    {
	super.m_7378_(tag);
	this.fromSave = true;
    }

    public boolean isHaki()
    {
	return f_19804_.m_135370_(HAKI);
    }

    public void setHaki(boolean haki)
    {
	if (f_19804_.m_135370_(HAKI) != haki)
	    f_19804_.m_135381_(HAKI, haki);
    }
}
