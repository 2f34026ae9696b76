package com.garrezo.akumalib.api.entities;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.akumalib.util.TechniqueSource;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A sphere (or wrap, cage, root...) that closes around a target and holds it: over its close ticks
 * it shuts (dealing its close damage); then for its hold ticks it keeps the target within its slack,
 * smothering it every interval (air lost, smother damage); then it lets go and is gone. A big owner's
 * sphere also takes the extra bodies its size allows, each in a copy of the sphere.
 */
public abstract class HoldingSphereEntity extends Entity {
    /**
     * Entity ids synched to the client; -1 means none.
     */
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(HoldingSphereEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(HoldingSphereEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synched so the client can compute getClose for drawing.
     */
    private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(HoldingSphereEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Not saved, so it is null after a reload.
     */
    @Nullable
    private AbilityCore<?> core;
    private float closeDamage;
    private float smotherDamage;
    /**
     * Set on spheres made by spreadToOthers; a copy never spreads further.
     */
    private boolean copy;
    /**
     * Set once spreading has been tried, and set from the start on copies and reloaded spheres, so
     * each sphere spreads at most once.
     */
    private boolean spread;

    protected HoldingSphereEntity(EntityType<? extends HoldingSphereEntity> type, Level level) {
        super(type, level);
    }

    protected HoldingSphereEntity(EntityType<? extends HoldingSphereEntity> type, Level level, LivingEntity target,
                                  @Nullable LivingEntity owner, @Nullable AbilityCore<?> core, float closeDamage, float smotherDamage) {
        this(type, level);
        this.f_19804_.m_135381_(TARGET, target.m_19879_());
        this.f_19804_.m_135381_(OWNER, owner == null ? -1 : owner.m_19879_());
        this.core = core;
        this.closeDamage = closeDamage;
        this.smotherDamage = smotherDamage;
        this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TARGET, -1);
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(AGE, 0);
    }

    /** Ticks the sphere takes to shut. */
    public int closeTicks() {
        return 10;
    }

    /** Ticks it holds once shut. */
    public int holdTicks() {
        return 100;
    }

    /** Ticks between smothers. */
    public int smotherInterval() {
        return 20;
    }

    /** Air the target loses at each smother. */
    protected int airLoss() {
        return 30;
    }

    /** How far the target may drift from the sphere before it is pulled back. */
    protected double slack() {
        return 0.5D;
    }

    /** Whether the sphere's hits ignore the target's invulnerability frames. */
    protected boolean opensFrames() {
        return false;
    }

    /** Whether the sphere can hold this body at all. */
    protected boolean holds(LivingEntity entity) {
        return true;
    }

    /** Whether the held body gets free now. */
    protected boolean releases(LivingEntity entity) {
        return false;
    }

    protected void onShut(LivingEntity target) {
    }

    protected void whileShut(LivingEntity target) {
    }

    protected void onSmother(LivingEntity target) {
    }

    /** Lets a subclass copy its own state to a copy made for another body. */
    protected void copyTo(HoldingSphereEntity copy) {
    }

    /** The body held (looked up by its id). */
    @Nullable
    public LivingEntity getHeld() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(TARGET)) instanceof LivingEntity living ? living : null;
    }

    /** The sphere's target: the body held. */
    @Nullable
    public LivingEntity getTarget() {
        return this.getHeld();
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity living ? living : null;
    }

    @Nullable
    public AbilityCore<?> getCore() {
        return this.core;
    }

    public int getAge() {
        return this.f_19804_.m_135370_(AGE);
    }

    public boolean isShut() {
        return this.getAge() >= this.closeTicks();
    }

    /** How far the sphere has closed, 0 to 1. */
    public float getClose(float partialTicks) {
        // closeTicks is floored at 1 for the division. With 10 ticks, age 4 and partialTicks 0.5,
        // the sphere is 0.45 closed.
        int close = Math.max(1, this.closeTicks());
        return Math.min(1.0F, (this.getAge() + partialTicks) / close);
    }

    private void hurt(LivingEntity target, float damage) {
        // Zero or negative damage skips the whole hit, opening the frames included.
        if (damage <= 0.0F) {
            return;
        }
        LivingEntity owner = this.getOwner();
        if (this.opensFrames()) {
            AkumaAbilityHelper.openFrames(target);
        }
        // With no owner, the source comes from m_269291_() instead of naming the owner and core.
        target.m_6469_(owner != null ? TechniqueSource.of(this, owner, this.core) : this.m_269291_().m_269264_(), damage);
    }

    private void spreadToOthers(LivingEntity target) {
        LivingEntity owner = this.getOwner();
        // Only an original sphere with an owner spreads, and only when its type makes a
        // HoldingSphereEntity.
        if (owner == null || this.copy || !(this.m_6095_().m_20615_(this.m_9236_()) instanceof HoldingSphereEntity)) {
            return;
        }
        // Extra bodies come from SizeGrabs.more, limited to ones the sphere can hold and the owner
        // may fight.
        for (LivingEntity other : SizeGrabs.more(owner, this.core, target,
                candidate -> this.holds(candidate) && AkumaAim.mayFight(owner, candidate, this.core))) {
            // Each twin shares the owner, core and damage. It is marked copy and spread, so it
            // never spreads again.
            if (this.m_6095_().m_20615_(this.m_9236_()) instanceof HoldingSphereEntity twin) {
                twin.f_19804_.m_135381_(TARGET, other.m_19879_());
                twin.f_19804_.m_135381_(OWNER, owner.m_19879_());
                twin.core = this.core;
                twin.closeDamage = this.closeDamage;
                twin.smotherDamage = this.smotherDamage;
                twin.copy = true;
                twin.spread = true;
                twin.m_6034_(other.m_20185_(), other.m_20186_(), other.m_20189_());
                // copyTo runs before the twin enters the level.
                this.copyTo(twin);
                this.m_9236_().m_7967_(twin);
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All holding happens on the server; the client only runs the base tick and reads AGE.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        LivingEntity target = this.getTarget();
        // The sphere goes at once when the target is missing, dead, no longer holdable or
        // released; nothing else happens that tick.
        if (target == null || !target.m_6084_() || !this.holds(target) || this.releases(target)) {
            this.m_146870_();
            return;
        }
        // Spreading waits for the first server tick with a live target.
        if (!this.spread) {
            this.spread = true;
            this.spreadToOthers(target);
        }
        // Age rises before anything else, so the first tick is age 1.
        int age = this.getAge() + 1;
        this.f_19804_.m_135381_(AGE, age);
        Vec3 centre = this.m_20182_();
        // The target is pulled back only past the slack. It is moved to the centre with its motion
        // zeroed.
        if (target.m_20182_().m_82554_(centre) > this.slack()) {
            target.m_6021_(centre.f_82479_, centre.f_82480_, centre.f_82481_);
            target.m_20256_(Vec3.f_82478_);
            target.f_19864_ = true;
        }
        target.f_19789_ = 0.0F;
        int close = this.closeTicks();
        // The close hit and onShut happen once, on the tick the age reaches closeTicks.
        if (age == close) {
            this.hurt(target, this.closeDamage);
            this.onShut(target);
        }
        if (age > close) {
            this.whileShut(target);
            // Interval floored at 1. By default (close 10, interval 20, hold 100) smothers come at
            // ages 30, 50, 70, 90 and 110.
            int interval = Math.max(1, this.smotherInterval());
            if ((age - close) % interval == 0) {
                // Air never goes below -20. The default loses 30 per smother.
                target.m_20301_(Math.max(-20, target.m_20146_() - this.airLoss()));
                this.hurt(target, this.smotherDamage);
                this.onSmother(target);
            }
        }
        // Removed on the same tick as the last smother; with the defaults that is age 110.
        if (age >= close + this.holdTicks()) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Target, owner, core and copy are not saved. spread is set so a reloaded sphere never
        // spreads.
        this.f_19804_.m_135381_(AGE, tag.m_128451_("Age"));
        this.closeDamage = tag.m_128457_("CloseDamage");
        this.smotherDamage = tag.m_128457_("SmotherDamage");
        this.spread = true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.getAge());
        tag.m_128350_("CloseDamage", this.closeDamage);
        tag.m_128350_("SmotherDamage", this.smotherDamage);
    }
}
