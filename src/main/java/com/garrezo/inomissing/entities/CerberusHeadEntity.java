/*
 * Drives one flying cerberus head through a small state machine that runs only on the server. The
 * head rises from a neck point on the owner. SCRAMBLE then hunts, while PACK waits at a perch and
 * looks for a target every 30 ticks. A head bites once it is close enough, and it flies back to
 * its neck point to be removed. The owner id, neck slot and game time of the last bite are synced,
 * so clients can find the owner, place the head and play the lunge ramp in snap. The owner, core,
 * damage, range, life and target exist only on a server head built with the full constructor. Once
 * the tick count passes life, the head takes no new targets and returns, and 60 ticks later it is
 * removed wherever it is.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * A cerberus head: it rises from its neck slot, bites a foe, then
 * returns to the body.
 */
public class CerberusHeadEntity extends TransientEntity implements TraceableEntity
{
    /** SCRAMBLE hunts freely, picking a new target when one is lost; PACK hovers near the owner and strikes periodically. */
    public enum Mode { SCRAMBLE, PACK }

    /**
     * Holds the owner's entity id, so the client-side head can look the owner up. It stays at -1
     * until the full constructor sets it.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(CerberusHeadEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> SLOT = SynchedEntityData.m_135353_(CerberusHeadEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds the game time of the most recent bite, which snap reads. The default of -100 keeps the
     * ramp at 0 before any bite.
     */
    private static final EntityDataAccessor<Integer> BITE = SynchedEntityData.m_135353_(CerberusHeadEntity.class, EntityDataSerializers.f_135028_);

    private enum State { RISE, HOVER, HUNT, BACK }

    /**
     * Ticks spent in RISE before the head switches to HOVER or HUNT.
     */
    public static final int RISE_TICKS = 10;
    /**
     * Base distance per tick, scaled in the update by the owner's size.
     */
    private static final double SPEED = 1.1D;
    /**
     * Ticks a PACK head waits at its perch between target searches.
     */
    private static final int PACK_EVERY = 30;

    /**
     * Filled only by the full constructor. A head made with just a type and level has a null owner
     * and core, so it removes itself on its first server update.
     */
    @Nullable private LivingEntity owner;
    @Nullable private AbilityCore<?> core;
    private Mode mode = Mode.SCRAMBLE;
    private State state = State.RISE;
    private float damage;
    private float range;
    /**
     * Once the tick count passes this, the head starts no new hunt and goes back. Once it passes
     * this plus 60, the head is removed outright.
     */
    private int life;
    @Nullable private LivingEntity target;
    /**
     * Counts HOVER ticks since the last search. It is reset to 0 after each search, whether or not
     * a target turned up.
     */
    private int rested;
    private boolean done;

    public CerberusHeadEntity(EntityType<? extends CerberusHeadEntity> type, Level level)
    {
        super(type, level);
        // Turns off collision and gravity, so the head's position changes only through fly.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public CerberusHeadEntity(EntityType<? extends CerberusHeadEntity> type, Level level, LivingEntity owner, AbilityCore<?> core, int index, Mode mode, float damage, float range, int life, @Nullable LivingEntity target)
    {
        this(type, level);
        this.owner = owner;
        this.core = core;
        this.mode = mode;
        this.damage = damage;
        this.range = range;
        this.life = life;
        this.target = target;
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.f_19804_.m_135381_(SLOT, index);
        // The head spawns at its own neck point facing the owner's yaw, so RISE starts from the
        // body.
        Vec3 neck = neck(owner, index);
        this.m_6034_(neck.f_82479_, neck.f_82480_, neck.f_82481_);
        this.m_146922_(owner.m_146908_());
    }

    @Override
    protected void m_8097_()
    {
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(SLOT, 1);
        this.f_19804_.m_135372_(BITE, -100);
    }

    public int slot()
    {
        return this.f_19804_.m_135370_(SLOT);
    }

    /** 0..1 lunge ramp over the 8 ticks after the last bite. */
    public float snap(float partialTicks)
    {
        // Ticks since the last bite, including the fraction of the current frame. For example, a
        // bite at game time 200, now 203 with partialTicks 0.5, gives 3.5 frames, and snap returns
        // 0.4375. The game time is cast to int to match the int stored in BITE.
        float frames = ((int) this.m_9236_().m_46467_() + partialTicks) - this.f_19804_.m_135370_(BITE);
        return (frames >= 0f && frames < 8f) ? frames / 8f : 0f;
    }

    public boolean isDone()
    {
        return this.done || this.m_213877_();
    }

    @Nullable
    public LivingEntity owner()
    {
        // Resolves the synced id on every call, so it works on the client too. It returns null
        // when no living entity with that id is in this level.
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity owner ? owner : null;
    }

    @Nullable
    @Override
    public Entity m_19749_()
    {
        return this.owner();
    }

    /** World position of a neck slot: slot 1 is the center head, 0 and 2 sit to either side. */
    public static Vec3 neck(LivingEntity owner, int slot)
    {
        // Level facing taken from the owner's yaw with zero pitch. side is that direction turned a
        // quarter turn about the vertical axis.
        Vec3 facing = Vec3.m_82498_(0f, owner.m_146908_());
        Vec3 side = facing.m_82524_((float) (-Math.PI / 2));
        double width = owner.m_20205_();
        double height = owner.m_20206_();
        // The center head sits at 0.78 of the owner's height and 0.61 widths forward, and the side
        // heads at 0.64 and 0.67. out is 0 for slot 1 and ±0.52 widths for slots 0 and 2. For
        // example, width 2 shifts slot 2 by 1.04 along side.
        double forward = slot == 1 ? 0.78D : 0.64D;
        double lateral = slot == 1 ? 0.61D : 0.67D;
        double out = (slot - 1) * width * 0.52D;
        return owner.m_20182_().m_82549_(facing.m_82490_(width * lateral)).m_82549_(side.m_82490_(out)).m_82520_(0D, height * forward, 0D);
    }

    /** Hover point beside and above the neck slot, bobbing gently. */
    private Vec3 perch(LivingEntity owner)
    {
        double height = owner.m_20206_();
        Vec3 side = Vec3.m_82498_(0f, owner.m_146908_()).m_82524_((float) (-Math.PI / 2));
        // Pushes the side heads a further quarter of the owner's height outward, and the center
        // head not at all. The bob has an amplitude of 4% of the height and a period of about 31
        // ticks. It is offset by 7 ticks per slot, so the heads do not bob in step.
        double outboard = (this.slot() - 1) * height * 0.25D;
        double bob = Math.sin((this.f_19797_ + this.slot() * 7) * 0.2D) * height * 0.04D;
        return neck(owner, this.slot()).m_82549_(side.m_82490_(outboard)).m_82520_(0D, height * 0.3D + bob, 0D);
    }

    @Override
    public void m_8119_()
    {
        // Records the previous position before the move, so frame interpolation runs from this
        // tick's start to where fly leaves the head.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        super.m_8119_();

        // The client only draws a trail opposite the head's facing. Movement, targeting and biting
        // run only on the server branch below.
        if (this.m_9236_().m_5776_())
        {
            // trail behind the head
            Vec3 back = Vec3.m_82498_(0f, this.m_146908_()).m_82490_(-0.4D);
            this.m_9236_().m_7106_(ParticleTypes.f_123745_, this.m_20185_() + back.f_82479_, this.m_20186_() + 0.2D, this.m_20189_() + back.f_82481_, back.f_82479_ * 0.3D, 0.02D, back.f_82481_ * 0.3D);
            return;
        }

        LivingEntity owner = this.owner;
        // Ends the head at once in any state if the owner or core is missing, the owner is dead or
        // in another level, or it is 60 ticks past life.
        if (owner == null || this.core == null || !owner.m_6084_() || owner.m_9236_() != this.m_9236_() || this.f_19797_ > this.life + 60)
        {
            this.done = true;
            this.m_146870_();
            return;
        }

        // Speed grows with the square root of the owner's size, never below the base. For example,
        // size 4 gives 2.2 per tick, and size 0.5 is clamped to 1.1.
        double speed = SPEED * Math.sqrt(Math.max(1D, AkumaSize.size(owner)));
        boolean shutDown = this.f_19797_ > this.life;

        switch (this.state)
        {
            case RISE ->
            {
                // PACK rises to its perch; SCRAMBLE rises above its neck slot
                Vec3 risePoint = this.mode == Mode.PACK ? this.perch(owner) : neck(owner, this.slot()).m_82520_(0D, owner.m_20206_() * 0.6D, 0D);
                this.fly(risePoint, speed);
                // The head leaves RISE by tick count alone, whether or not it reached the rise
                // point.
                if (this.f_19797_ >= RISE_TICKS)
                {
                    this.state = this.mode == Mode.PACK ? State.HOVER : State.HUNT;
                }
            }

            // packed: wait at the perch, striking at a fixed cadence
            case HOVER ->
            {
                this.fly(this.perch(owner), speed);
                this.face(owner.m_146908_());
                if (shutDown)
                {
                    this.state = State.BACK;
                    return;
                }
                // Every 30 hover ticks the head searches. If nothing is found it stays in HOVER
                // for another 30 ticks.
                if (++this.rested >= PACK_EVERY)
                {
                    this.target = pick(owner);
                    if (this.target != null)
                    {
                        this.state = State.HUNT;
                    }
                    this.rested = 0;
                }
            }

            case HUNT ->
            {
                LivingEntity target = this.target;
                // When the target is gone, dead or no longer allowed by mayFight, SCRAMBLE picks a
                // replacement and PACK drops it.
                if (target == null || !target.m_6084_() || !AkumaAim.mayFight(owner, target, this.core))
                {
                    target = this.target = this.mode == Mode.SCRAMBLE ? pick(owner) : null;
                }
                if (target == null || shutDown)
                {
                    // PACK goes back to hovering unless it is past life. SCRAMBLE always goes to
                    // BACK from here.
                    this.state = this.mode == Mode.PACK && !shutDown ? State.HOVER : State.BACK;
                    return;
                }

                // Aims at 60% of the target's height and chases at 1.3 times the normal speed.
                Vec3 aim = target.m_20182_().m_82520_(0D, target.m_20206_() * 0.6D, 0D);
                this.fly(aim, speed * 1.3D);
                // Bite reach is half the target's width, plus the head's width, plus 0.6. For
                // example, a target width of 0.6 and a head width of 0.5 give 1.4 blocks.
                if (this.m_20182_().m_82554_(aim) <= target.m_20205_() / 2D + this.m_20205_() + 0.6D)
                {
                    this.bite((ServerLevel) this.m_9236_(), owner, target);
                    // One bite per hunt. rested was reset when this hunt began, so a PACK head
                    // hovers a full 30 ticks before searching again.
                    this.target = null;
                    this.state = this.mode == Mode.PACK && !shutDown ? State.HOVER : State.BACK;
                }
            }

            case BACK ->
            {
                Vec3 neck = neck(owner, this.slot());
                this.fly(neck, speed);
                // Arrival tolerance is at least 0.8 and grows with speed, because fly can move up
                // to speed per tick. For example, at speed 2.2, any distance up to 2.2 ends the
                // head.
                if (this.m_20182_().m_82554_(neck) <= Math.max(0.8D, speed))
                {
                    this.done = true;
                    this.m_146870_();
                }
            }
        }
    }

    // moves at most `speed` toward the point, turning to face the motion when not already close
    private void fly(Vec3 to, double speed)
    {
        Vec3 to_target = to.m_82546_(this.m_20182_());
        double dist = to_target.m_82553_();
        // At the point already, so there is no move and no turn.
        if (dist <= 0.001D) return;

        // Takes the whole remaining offset when it is within reach. Otherwise it scales the offset
        // to length speed: 5 blocks away at speed 2 moves 2.
        Vec3 step = dist <= speed ? to_target : to_target.m_82490_(speed / dist);
        this.m_6034_(this.m_20185_() + step.f_82479_, this.m_20186_() + step.f_82480_, this.m_20189_() + step.f_82481_);

        // Turning is skipped within 0.3, so the heading is not taken from a tiny offset.
        if (dist > 0.3D)
        {
            double horizontal = Math.sqrt(to_target.f_82479_ * to_target.f_82479_ + to_target.f_82481_ * to_target.f_82481_);
            // Yaw in degrees comes from atan2(-x, z). Pitch is the negated climb angle.
            this.face((float) Math.toDegrees(Math.atan2(-to_target.f_82479_, to_target.f_82481_)));
            this.m_146926_((float) -Math.toDegrees(Math.atan2(to_target.f_82480_, horizontal)));
        }
    }

    private void face(float yaw)
    {
        // Moves the yaw half of the way from its current value toward the requested one on each
        // call.
        this.m_146922_(Mth.m_14189_(0.5F, this.m_146908_(), yaw));
    }

    @Nullable
    private LivingEntity pick(LivingEntity owner)
    {
        // SCRAMBLE takes the in-sight candidate if there is one. Otherwise, and always for PACK,
        // it takes the candidate around the owner with the least squared distance to this head, or
        // null if there is none.
        LivingEntity inSight = AkumaAim.inSight(owner, this.range, this.core);
        if (inSight != null && this.mode == Mode.SCRAMBLE)
        {
            return inSight;
        }
        return AkumaAim.around(owner, this.range, this.core).stream().min(Comparator.comparingDouble(candidate -> candidate.m_20280_(this))).orElse(null);
    }

    private void bite(ServerLevel level, LivingEntity owner, LivingEntity target)
    {
        // Stored before the damage check, so clients play the lunge even when the damage is
        // skipped.
        this.f_19804_.m_135381_(BITE, (int) this.m_9236_().m_46467_());
        // Damage applies only while mayFight still passes. The particles and sound below play
        // either way.
        if (AkumaAim.mayFight(owner, target, this.core))
        {
            AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(this, owner, this.core), SizeRule.damage(owner, this.core, AkumaAbilityHelper.scaledDamage(this.damage)));
        }
        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6D), target.m_20189_(), 10, 0.3D, 0.3D, 0.3D, 0.2D);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1.2F, 0.7F + this.f_19796_.m_188501_() * 0.3F);
    }
}
