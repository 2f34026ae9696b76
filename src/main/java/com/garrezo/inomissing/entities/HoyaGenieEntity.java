/*
 * Summons a smoke genie that hovers beside its owner, picks a target and punches it on a steady
 * beat, and disappears once the owner is gone, dead, in another level or no longer has the genie
 * out. The tick method drives everything on the server: it refreshes the target, picks a spot to
 * stand, clamps that spot to a leash around the owner, moves there, fires any pending blow and
 * starts a new swing when one is due. Poses, size, grip, smoke and deflect flags live in synced
 * entity data, and the client reads them through easing methods that count ticks since each value
 * last changed. On the client the tick only draws a smoke trail back to the owner. Other abilities
 * drive the genie through act, setGreat, setSmoke, setShield and order.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SummonedAllies;
import com.garrezo.inomissing.abilities.hoyahoya.GenieAbility;
import com.garrezo.inomissing.abilities.hoyahoya.HoyaHelper;
import com.garrezo.inomissing.init.MissingParticles;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** A smoke genie that floats beside its owner, strikes the owner's quarry with a fist or a sweep,
 *  and stays within a leash of the owner. */
public class HoyaGenieEntity extends Mob {
    public static final float HEALTH = 120.0F;
    public static final double LEASH = 24.0;

    public static final float BLOW = 8.0F;
    /**
     * Ticks between the genie's own blows.
     */
    public static final int BEAT = 30;
    /**
     * Size multiplier of the great form, used for the hitbox and, less one, as extra stand-off
     * distance.
     */
    public static final float GREAT = 3.0F;

    public static final double REACH = 5.0;
    public static final double GREAT_REACH = 9.0;
    public static final float GREAT_POWER = 1.25F;

    private static final double SPEED = 0.45;
    private static final double STAND = 2.6;
    /**
     * Ticks an order from order() keeps its target ahead of every other choice.
     */
    private static final int ORDERED = 300;
    /**
     * Every third of the genie's own blows is a sweep rather than a single punch.
     */
    private static final int SWEEP_EVERY = 3;

    /** The genie's poses; the number is the pose's length in ticks. */
    public enum Act {
        REST(0), GIREN(20), SAIDAN(16), SHIELD(0), KARU(18);

        public final int ticks;

        Act(int ticks) { this.ticks = ticks; }
    }

    /**
     * Holds the owner's entity id; 0 until rise() sets it.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(HoyaGenieEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Packs a change counter above bit 3 and the pose ordinal in the low three bits, so showing
     * the same pose twice still changes the value and restarts its timing.
     */
    private static final EntityDataAccessor<Integer> ACT = SynchedEntityData.m_135353_(HoyaGenieEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> IS_GREAT = SynchedEntityData.m_135353_(HoyaGenieEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_SMOKE = SynchedEntityData.m_135353_(HoyaGenieEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HOLDING = SynchedEntityData.m_135353_(HoyaGenieEntity.class, EntityDataSerializers.f_135035_);
    /** Bumped each time {@link #deflected()} is called. */
    private static final EntityDataAccessor<Integer> DEFLECT = SynchedEntityData.m_135353_(HoyaGenieEntity.class, EntityDataSerializers.f_135028_);

    private static final float GRAB_TICKS = 4.0F;
    private static final float SMOKE_TICKS = 8.0F;
    private static final float DEFLECT_TICKS = 6.0F;

    /**
     * Tick at which the current act's pose has run its length.
     */
    private int busyUntil;
    /**
     * True only after the genie starts its own beat; act() clears it, so an act started from
     * outside keeps isFree false until it ends.
     */
    private boolean ownBlow;
    private int blowAt = -1;
    /**
     * Pending hit, run once by the tick at blowAt, then cleared.
     */
    @Nullable private Runnable blow;
    private int smokeUntil;
    /**
     * Counts down every server tick and is reset only when a beat starts, so once it reaches 0 the
     * next swing begins as soon as a target is in reach.
     */
    private int nextBeat = BEAT;
    private int blows;
    @Nullable private LivingEntity quarry;
    @Nullable private LivingEntity named;
    /**
     * Tick at which the order from order() lapses.
     */
    private int namedUntil;

    private int actSince;
    /**
     * Set to -100 so the easings read as already settled when the genie is new.
     */
    private int sizeSince = -100;
    private int holdSince = -100;
    private int smokeSince = -100;
    private int deflectSince = -100;

    public HoyaGenieEntity(EntityType<? extends HoyaGenieEntity> type, Level level) {
        super(type, level);
        // Floats with no gravity; floatTo does all of its movement.
        this.m_20242_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, HEALTH)
            .m_22268_(Attributes.f_22284_, 6.0)
            .m_22268_(Attributes.f_22278_, 1.0);
    }

    /**
     * The owner id must be set before SummonedAllies.prepare and before beside(), which measures
     * from the owner. The genie starts 60 degrees off the owner's facing with its body and head
     * turned the owner's way.
     */
    public static HoyaGenieEntity rise(EntityType<? extends HoyaGenieEntity> type, Level level, LivingEntity owner) {
        HoyaGenieEntity genie = new HoyaGenieEntity(type, level);
        genie.f_19804_.m_135381_(OWNER, owner.m_19879_());
        SummonedAllies.prepare(genie);
        Vec3 spot = genie.beside(owner);
        genie.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, owner.m_146908_(), 0.0F);
        genie.f_20883_ = owner.m_146908_();
        genie.f_20885_ = owner.m_146908_();
        return genie;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(OWNER, 0);
        this.f_19804_.m_135372_(ACT, 0);
        this.f_19804_.m_135372_(IS_GREAT, false);
        this.f_19804_.m_135372_(IS_SMOKE, false);
        this.f_19804_.m_135372_(HOLDING, false);
        this.f_19804_.m_135372_(DEFLECT, 0);
    }

    /**
     * Stores the tick at which each value changed, for the easing methods; a change of the great
     * flag also refreshes the hitbox so the client gets the new size.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (ACT.equals(key)) {
            this.actSince = this.f_19797_;
        } else if (IS_GREAT.equals(key)) {
            this.sizeSince = this.f_19797_;
            this.m_6210_();
        } else if (HOLDING.equals(key)) {
            this.holdSince = this.f_19797_;
        } else if (IS_SMOKE.equals(key)) {
            this.smokeSince = this.f_19797_;
        } else if (DEFLECT.equals(key)) {
            this.deflectSince = this.f_19797_;
        }
    }

    @Nullable
    public LivingEntity owner() {
        return this.m_9236_().m_6815_((Integer)this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity living ? living : null;
    }

    /**
     * Reads the low three bits as the ordinal. For example, showing GIREN over a stored 0 writes
     * 9, and 9 & 7 = 1 gives GIREN back.
     */
    public Act shown() {
        int code = (Integer)this.f_19804_.m_135370_(ACT);
        return Act.values()[Math.floorMod(code & 7, Act.values().length)];
    }

    /** 0 → 1 over the current pose; poses with no length (REST, SHIELD) read as already posed. */
    public float shownProgress(float partialTick) {
        Act act = this.shown();
        return act.ticks == 0 ? 1.0F : Mth.m_14036_(((float)(this.f_19797_ - this.actSince) + partialTick) / (float)act.ticks, 0.0F, 1.0F);
    }

    public boolean isGreat() {
        return (Boolean)this.f_19804_.m_135370_(IS_GREAT);
    }

    public boolean isSmoke() {
        return (Boolean)this.f_19804_.m_135370_(IS_SMOKE);
    }

    /** Scale between 1 and 3, easing over 10 ticks after the great form is toggled. */
    public float size(float partialTick) {
        // At 5 ticks into growing, t is 0.5 and the scale is 2; shrinking runs the same curve from
        // 3 down to 1.
        float t = Mth.m_14036_(((float)(this.f_19797_ - this.sizeSince) + partialTick) / 10.0F, 0.0F, 1.0F);
        return 1.0F + 2.0F * (this.isGreat() ? t : 1.0F - t);
    }

    /** 1 once the fist is full, 0 once it is open, easing between as the grip closes or opens. */
    public float grab(float partialTick) {
        float t = Mth.m_14036_(((float)(this.f_19797_ - this.holdSince) + partialTick) / GRAB_TICKS, 0.0F, 1.0F);
        return (Boolean)this.f_19804_.m_135370_(HOLDING) ? t : 1.0F - t;
    }

    /** 1 while the body is gas, 0 while it is flesh, easing between as it turns to smoke or back. */
    public float smoke(float partialTick) {
        float t = Mth.m_14036_(((float)(this.f_19797_ - this.smokeSince) + partialTick) / SMOKE_TICKS, 0.0F, 1.0F);
        return this.isSmoke() ? t : 1.0F - t;
    }

    /** Snaps back over a few ticks after a {@link #deflected()} bump; 0 once it is done. */
    public float deflect(float partialTick) {
        // t rises 0 to 1 over DEFLECT_TICKS, so at 3 ticks this gives 0.5, and from 6 ticks on it
        // returns 0.
        float t = ((float)(this.f_19797_ - this.deflectSince) + partialTick) / DEFLECT_TICKS;
        return t >= 1.0F ? 0.0F : Mth.m_14036_(t, 0.0F, 1.0F);
    }

    /** Closes or opens the genie's fist. */
    public void setHolding(boolean holding) {
        this.f_19804_.m_135381_(HOLDING, holding);
    }

    /**
     * Only the change matters: each call makes the clients restart deflect() through the
     * data-change hook.
     */
    public void deflected() {
        this.f_19804_.m_135381_(DEFLECT, (Integer)this.f_19804_.m_135370_(DEFLECT) + 1);
    }

    /** Alive, not busy with an act (unless it is its own blow), not smoke and not shielding. */
    public boolean isFree() {
        return this.m_6084_() && (this.ownBlow || this.f_19797_ >= this.busyUntil) && !this.isSmoke() && this.shown() != Act.SHIELD;
    }

    /** How far a fist of the present size can land. */
    public double reach() {
        return AkumaSpawnSize.reach(this, this.isGreat() ? GREAT_REACH : REACH);
    }

    /**
     * Multiplier on BLOW; with GREAT_POWER a punch in the great form deals 8 × 1.25 = 10.
     */
    public float power() {
        return this.isGreat() ? GREAT_POWER : 1.0F;
    }

    /** A point at the genie's chest height. */
    public Vec3 chest() {
        return this.m_20182_().m_82520_(0.0, (double)this.m_20206_() * 0.68, 0.0);
    }

    /** Where the fist reaches in front of the genie when standing off from the given entity. */
    public Vec3 hand(LivingEntity near) {
        return this.m_20182_().m_82549_(Vec3.m_82498_(0.0F, (float)this.m_146908_()).m_82490_(this.stand(near)));
    }

    private double stand(LivingEntity near) {
        // Stand-off is STAND, plus GREAT - 1 = 2 more in the great form, passed through
        // AkumaSpawnSize.reach, plus half the target's width.
        return AkumaSpawnSize.reach(this, STAND + (double)(this.isGreat() ? GREAT - 1.0F : 0.0F)) + (double)(near.m_20205_() * 0.5F);
    }

    private double leash() {
        return AkumaSpawnSize.reach(this, LEASH);
    }

    /**
     * False whenever there is no owner.
     */
    public boolean mayHunt(LivingEntity target) {
        LivingEntity owner = this.owner();
        return owner != null && this.mayStrike(owner, target);
    }

    @Nullable
    public LivingEntity quarry() {
        // A dead stored quarry reads as none.
        return this.quarry != null && this.quarry.m_6084_() ? this.quarry : null;
    }

    /**
     * Also sets the quarry at once, so the genie turns on the target before the next search.
     */
    public void order(LivingEntity target) {
        this.named = target;
        this.namedUntil = this.f_19797_ + ORDERED;
        this.quarry = target;
    }

    private void show(Act act) {
        // Adds one to the counter above the ordinal so every call changes the synced value.
        int code = ((Integer)this.f_19804_.m_135370_(ACT) >> 3) + 1;
        this.f_19804_.m_135381_(ACT, code << 3 | act.ordinal());
    }

    /** Plays the act and schedules the blow to run after the given delay in ticks. */
    public void act(Act act, int delay, Runnable blow) {
        // An outside act clears ownBlow so isFree reports busy until act.ticks have passed.
        ownBlow = false;
        this.show(act);
        this.busyUntil = this.f_19797_ + act.ticks;
        this.blowAt = this.f_19797_ + delay;
        this.blow = blow;
    }

    public void setGreat(boolean great) {
        this.f_19804_.m_135381_(IS_GREAT, great);
        // Also sets the timing and hitbox on the server side, where the data-change hook may not
        // run for a local set.
        this.sizeSince = this.f_19797_;
        this.m_6210_();
        if (this.m_9236_() instanceof ServerLevel level) {
            HoyaHelper.puffs(level, this.chest(), 60, great ? 3.0 : 1.5);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12054_, SoundSource.PLAYERS, 2.0F, great ? 0.5F : 0.8F);
        }
    }

    /**
     * The tick turns the smoke flag off once smokeUntil has passed; there is no other way out of
     * smoke.
     */
    public void setSmoke(int ticks) {
        this.f_19804_.m_135381_(IS_SMOKE, true);
        this.smokeUntil = this.f_19797_ + ticks;
    }

    /** Shows or drops the shield pose; raising it moves the genie in front of its owner. */
    public void setShield(boolean shield) {
        // Dropping the shield shows REST straight away, which also cancels whatever pose was
        // showing.
        this.show(shield ? Act.SHIELD : Act.REST);
        LivingEntity owner = this.owner();
        if (shield && owner != null && this.m_9236_() instanceof ServerLevel level) {
            HoyaHelper.puffs(level, this.chest(), 30, 1.0);
            Vec3 spot = this.before(owner);
            this.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
            HoyaHelper.puffs(level, this.chest(), 30, 1.0);
        }
    }

    /** Applies the damage directly, skipping this entity's own immunity checks. */
    public void takeFor(DamageSource source, float amount) {
        // Calls the parent hurt method directly, so the smoke, owner and ally checks in this
        // class's own hurt method are skipped.
        super.m_6469_(source, amount);
    }

    private Vec3 before(LivingEntity owner) {
        // 1.5 blocks ahead along the owner's yaw, scaled by the owner's size.
        return owner.m_20182_().m_82549_(Vec3.m_82498_(0.0F, (float)owner.m_146908_()).m_82490_(1.5 * AkumaSize.size(owner)));
    }

    private Vec3 beside(LivingEntity owner) {
        // Uses 2.2 blocks, scaled by the owner's size, at 60 degrees off the owner's yaw.
        return owner.m_20182_().m_82549_(Vec3.m_82498_(0.0F, owner.m_146908_() + 60.0F).m_82490_(2.2 * AkumaSize.size(owner)));
    }

    /** The ordered target while the order lasts, then whoever last hurt the owner or was last hurt
     *  by them, then the nearest hostile mob or mob targeting the owner. */
    @Nullable
    private LivingEntity findQuarry(LivingEntity owner) {
        if (this.named != null && this.f_19797_ < this.namedUntil && this.mayStrike(owner, this.named)) {
            return this.named;
        } else {
            // Clears the order once it lapses or its target can no longer be struck, so it is not
            // picked again later.
            this.named = null;
            LivingEntity defender = owner.m_21188_();
            if (defender != null && this.mayStrike(owner, defender)) return defender;
            LivingEntity struck = owner.m_21214_();
            if (struck != null && this.mayStrike(owner, struck)) return struck;
            // Searches a box around the owner grown by the leash, then keeps the mob nearest the
            // genie; an empty list gives null.
            List<Mob> near = (List)AbilityContext.fixed(() ->
                this.m_9236_()
                    .m_6443_(Mob.class, owner.m_20191_().m_82400_(this.leash()), mob -> (mob instanceof Enemy || mob.m_5448_() == owner) && this.mayStrike(owner, mob))
            );
            return near.stream().min(Comparator.comparingDouble(mob -> mob.m_20280_(this))).orElse(null);
        }
    }

    /**
     * A target must be someone other than the genie and its owner, alive, in the same level and
     * within the leash of the owner (squared distances are compared), and AkumaAim must allow the
     * owner to fight it with this ability.
     */
    private boolean mayStrike(LivingEntity owner, LivingEntity target) {
        return target != this
            && target != owner
            && target.m_6084_()
            && target.m_9236_() == this.m_9236_()
            && target.m_20280_(owner) <= Mth.m_144952_(this.leash())
            && AkumaAim.mayFight(owner, target, (AbilityCore)GenieAbility.INSTANCE.get());
    }

    /** Moves toward the spot without gravity, capped to its speed per tick, stepping up when blocked. */
    private void floatTo(Vec3 spot) {
        Vec3 toward = spot.m_82546_(this.m_20182_());
        double reach = toward.m_82553_();
        // Under 0.05 blocks away it counts as arrived, which keeps it from jittering in place.
        if (reach > 0.05) {
            double speed = AkumaSpawnSize.reach(this, SPEED * (this.isGreat() ? 1.4 : 1.0));
            // Moves the full distance when it is under one step, or else scales the direction down
            // to exactly one step.
            this.m_6478_(MoverType.SELF, reach > speed ? toward.m_82490_(speed / reach) : toward);
            if (this.f_19862_) {
                // On a horizontal bump it tries a second move straight up by one step to climb
                // over the block.
                this.m_6478_(MoverType.SELF, new Vec3(0.0, speed, 0.0));
            }
        }
    }

    /** Turns a mob onto the genie as its attacker and target. */
    public void provoke(LivingEntity attacker) {
        if (attacker instanceof Mob mob && this.m_6084_()) {
            mob.m_6703_(this);
            mob.m_6710_(this);
        }
    }

    /** Strikes the target if it may be struck and is in reach, then stops it and provokes it. */
    private void strike(LivingEntity owner, LivingEntity target) {
        // A blow that fails to land leaves the target's motion alone and does not provoke it.
        if (this.mayStrike(owner, target) && this.reaches(target)) {
            if (HoyaHelper.strike(owner, this, (AbilityCore)GenieAbility.INSTANCE.get(), target, BLOW * this.power())) {
                // Stops the target dead, then turns it onto the genie so it fights the genie
                // rather than the owner.
                AbilityHelper.setDeltaMovement(target, 0.0, 0.0, 0.0);
                this.provoke(target);
            }
        }
    }

    /**
     * Runs every tick; the server branch needs a live owner in the same level who still has the
     * genie out, or else the genie vanishes.
     */
    public void m_8119_() {
        super.m_8119_();
        LivingEntity owner = this.owner();
        if (this.m_9236_().m_5776_()) {
            if (owner != null) {
                this.trail(owner);
            }
        } else if (owner != null && owner.m_6084_() && owner.m_9236_() == this.m_9236_() && GenieAbility.isOut(owner)) {
            if (this.isSmoke() && this.f_19797_ >= this.smokeUntil) {
                this.f_19804_.m_135381_(IS_SMOKE, false);
            }
            boolean shield = this.shown() == Act.SHIELD;
            // Searches every 10 ticks, or at once when the current quarry can no longer be struck.
            if (this.f_19797_ % 10 == 0 || this.quarry != null && !this.mayStrike(owner, this.quarry)) {
                this.quarry = this.findQuarry(owner);
            }
            float facing = owner.m_146908_();
            Vec3 spot;
            if (shield) {
                spot = this.before(owner);
            } else if (this.quarry != null) {
                // Stands on the owner's side of the quarry, between the two, at the stand-off
                // distance; when they share a horizontal spot it stands right on the quarry.
                Vec3 outward = owner.m_20182_().m_82546_(this.quarry.m_20182_()).m_82542_(1.0, 0.0, 1.0);
                double standoff = this.stand(this.quarry);
                spot = this.quarry.m_20182_().m_82549_(outward.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : outward.m_82541_().m_82490_(standoff));
                Vec3 toward = this.quarry.m_20182_().m_82546_(this.m_20182_());
                // Converts the direction to the quarry into a yaw in degrees, with the 90-degree
                // shift that Minecraft's yaw needs.
                facing = (float)(Mth.m_14136_(toward.f_82481_, toward.f_82479_) * (180.0F / (float)Math.PI)) - 90.0F;
            } else {
                spot = this.beside(owner);
            }
            double leash = this.leash();
            Vec3 fromOwner = spot.m_82546_(owner.m_20182_());
            // A spot past the leash is pulled back onto the leash circle around the owner.
            if (fromOwner.m_82556_() > leash * leash) {
                spot = owner.m_20182_().m_82549_(fromOwner.m_82541_().m_82490_(leash));
            }
            if (shield) {
                // The shield pose sets the position directly each tick so it stays in front of the
                // owner.
                this.m_6034_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
            } else if (this.m_20280_(owner) > Mth.m_144952_(leash + AkumaSpawnSize.reach(this, 8.0))) {
                Vec3 recall = this.beside(owner);
                this.m_6021_(recall.f_82479_, recall.f_82480_, recall.f_82481_);
            } else {
                this.floatTo(spot);
            }
            this.m_146922_(Mth.m_14148_(this.m_146908_(), facing, 25.0F));
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.m_146908_();
            if (this.blow != null && this.f_19797_ >= this.blowAt) {
                // Clears the blow before running it so it fires only once; a blow due while in
                // smoke or in the shield pose is thrown away.
                Runnable blow = this.blow;
                this.blow = null;
                if (!this.isSmoke() && this.shown() != Act.SHIELD) {
                    blow.run();
                }
            }
            // Once the act's time is up it falls back to REST, but a shield stays up until
            // setShield(false).
            if (this.f_19797_ >= this.busyUntil && this.shown() != Act.REST && this.shown() != Act.SHIELD) {
                this.show(Act.REST);
            }
            if (--this.nextBeat <= 0 && this.isFree() && this.f_19797_ >= this.busyUntil && this.quarry != null && this.reaches(this.quarry)) {
                this.nextBeat = BEAT;
                LivingEntity target = this.quarry;
                // blows counts 1, 2, 3, so the third swing is the sweep (GIREN) and the first two
                // are punches (SAIDAN).
                boolean shaped = ++this.blows % SWEEP_EVERY == 0;
                // The hit lands 8 ticks in, before the 16 or 20 tick pose ends.
                this.act(shaped ? Act.GIREN : Act.SAIDAN, 8, () -> {
                    if (shaped) {
                        Vec3 ahead = Vec3.m_82498_(0.0F, this.m_146908_());
                        List<LivingEntity> caught = (List)AbilityContext.fixed(() ->
                            this.m_9236_()
                                .m_6443_(
                                    LivingEntity.class,
                                    this.m_20191_().m_82400_(this.reach() + 1.0),
                                    other -> other.m_20182_().m_82546_(this.m_20182_()).m_82542_(1.0, 0.0, 1.0).m_82541_().m_82526_(ahead) > 0.2
                                )
                        );
                        for (LivingEntity fish : caught) {
                            this.strike(owner, fish);
                        }
                    } else {
                        // The punch uses the target taken when the swing began, even if the quarry
                        // changed in the meantime.
                        this.strike(owner, target);
                    }

                    this.m_9236_()
                        .m_5594_(
                            null,
                            this.m_20183_(),
                            SoundEvents.f_12317_,
                            SoundSource.PLAYERS,
                            shaped ? 1.6F : 1.2F,
                            shaped ? 0.5F : 0.6F
                        );
                });
                this.ownBlow = true;
                return;
            }
        } else {
            this.vanish();
        }
    }

    public boolean reaches(LivingEntity target) {
        // Adds half the target's width, so wide targets are reached sooner; distances are compared
        // squared.
        double reach = this.reach() + (double)(target.m_20205_() * 0.5F);
        return target.m_20280_(this) <= reach * reach;
    }

    private void trail(LivingEntity owner) {
        Vec3 head = owner.m_20182_().m_82520_(0.0, (double)owner.m_20206_() * 0.55, 0.0);
        Vec3 span = this.m_20182_().m_82520_(0.0, 0.6, 0.0).m_82546_(head);
        // Makes 1.5 particles per block of distance, but never fewer than 2 or more than 48; a
        // 10-block gap gives 15.
        int n = Mth.m_14045_((int)(span.m_82553_() * 1.5), 2, 48);

        for (int i = 0; i < n; i++) {
            // Each particle sits at a random point within its share of the line, then gets up to
            // 0.125 of jitter on each axis.
            Vec3 p = head.m_82549_(span.m_82490_((double)(i + this.f_19796_.m_188500_()) / n));
            SimpleParticleData data = new SimpleParticleData((ParticleType)MissingParticles.HOYA.get());
            data.setMotion(0.0, 0.01, 0.0).setSize(1.0F + this.f_19796_.m_188501_() * 0.8F).setLife(8).setHasMotionDecay(false);
            this.m_9236_()
                .m_7106_(
                    data,
                    p.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 0.25,
                    p.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 0.25,
                    p.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 0.25,
                    0.0,
                    0.0,
                    0.0
                );
        }
    }

    public void vanish() {
        // The removed check keeps the puff and sound from repeating when vanish is called more
        // than once.
        if (this.m_9236_() instanceof ServerLevel level && !this.m_213877_()) {
            HoyaHelper.puffs(level, this.chest(), 50, 1.2);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F, 0.6F);
            this.m_146870_();
        }
    }

    public boolean m_6469_(DamageSource source, float amount) {
        LivingEntity owner = this.owner();
        // One damage type never hurts the genie, and while it is smoke only damage with a certain
        // tag gets through.
        if (source.m_276093_(DamageTypes.f_268612_) || this.isSmoke() && !source.m_269533_(DamageTypeTags.f_268738_)) {
            return false;
        } else {
            // Damage from the owner, or from anyone the owner may not fight, is refused.
            return source.m_7639_() instanceof LivingEntity who && (owner != null && (who == owner || !AkumaAim.mayFight(owner, who, (AbilityCore)GenieAbility.INSTANCE.get())))
                ? false
                : super.m_6469_(source, amount);
        }
    }

    /**
     * Dies by vanishing at once, with its puff and sound.
     */
    public void m_6667_(DamageSource source) {
        this.vanish();
    }

    protected void m_6153_() {
        this.vanish();
    }

    /**
     * The server skips the inherited per-tick update, so only the tick's own movement moves the
     * genie there.
     */
    public void m_8107_() {
        if (this.m_9236_().m_5776_()) {
            super.m_8107_();
        }
    }

    /**
     * Cannot be pushed, and the push and knockback methods below do nothing, so blows do not move
     * it off its spot.
     */
    public boolean m_6094_() {
        return false;
    }

    protected void m_7324_(Entity entity) {
    }

    public void m_147240_(double x, double y, double z) {
    }

    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(this.isGreat() ? GREAT : 1.0F);
    }

    public boolean m_142391_() {
        // Saved only when it is not yet in a world, TransientEntity.arrives is false for it and
        // the parent method also allows it.
        return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    public boolean m_20086_(CompoundTag nbt) {
        return this.isAddedToWorld() && super.m_20086_(nbt);
    }

    /**
     * Never despawns for being far from players; it leaves only through vanish.
     */
    public boolean m_6785_(double distance) {
        return false;
    }

    protected void m_6668_(DamageSource source) {
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11704_;
    }
}
