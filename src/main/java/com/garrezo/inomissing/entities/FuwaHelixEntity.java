package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inomissing.abilities.fuwafuwa.FuwaHelper;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Closes around a seized entity, holds it in place for a while and then lets go.
 * In snow the release leaves the target slowed and frostbitten; a dropped boulder
 * crushes the target before the release.
 */
public class FuwaHelixEntity extends TransientEntity {
    /**
     * The target is stored by entity id so the client can resolve it. The value -1 means none.
     */
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(FuwaHelixEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> SNOW = SynchedEntityData.m_135353_(FuwaHelixEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> BOULDER = SynchedEntityData.m_135353_(FuwaHelixEntity.class, EntityDataSerializers.f_135035_ == null ? EntityDataSerializers.f_135028_ : EntityDataSerializers.f_135028_);

    /** Ticks until the grip closes and the hold begins. */
    public static final int RISE_TICKS = 10;
    /** How long the grip holds before it breaks apart. */
    public static final int HOLD_TICKS = 80;
    public static final int DROP_TICKS = RISE_TICKS;
    /** Slowness and frostbite duration on a release in the snow. */
    private static final int COLD_TICKS = 120;

    private static final double SLACK = 0.3;

    @Nullable
    private LivingEntity owner;
    @Nullable
    private AbilityCore<?> ability;
    private float seizeDamage;
    private float boulderDamage;
    @Nullable
    private Vec3 anchor; // the seized entity is moved back here whenever it drifts away
    @Nullable
    private LivingEntity body;

    public FuwaHelixEntity(EntityType<? extends FuwaHelixEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    public FuwaHelixEntity(EntityType<? extends FuwaHelixEntity> entityType, Level level,
                           LivingEntity body, @Nullable LivingEntity owner, @Nullable AbilityCore<?> ability,
                           float seizeDamage, float boulderDamage, boolean snow) {
        this(entityType, level);
        this.f_19804_.m_135381_(TARGET, body.m_19879_());
        this.f_19804_.m_135381_(SNOW, snow);
        this.owner = owner;
        this.ability = ability;
        this.seizeDamage = seizeDamage;
        this.boulderDamage = boulderDamage;
        // The hold keeps the target at the spot where it was seized. Where it stands later does
        // not matter.
        this.anchor = body.m_20182_();
        this.body = body;
        this.m_6034_(body.m_20185_(), body.m_20186_(), body.m_20189_());
    }

    protected void m_8097_() {
        this.f_19804_.m_135372_(TARGET, -1);
        this.f_19804_.m_135372_(SNOW, false);
        this.f_19804_.m_135372_(BOULDER, -1);
    }

    @Nullable
    public LivingEntity getTarget() {
        // Returns null while the id is -1, when the id no longer resolves, or when it resolves to
        // a non-living entity.
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(TARGET)) instanceof LivingEntity living ? living : null;
    }

    public boolean isSnow() {
        return this.f_19804_.m_135370_(SNOW);
    }

    /** The game time the boulder was dropped at, or {@code -1} when none. */
    public int getBoulderAge() {
        // This value is a game time, not an age. Crushing happens at this value plus DROP_TICKS.
        return this.f_19804_.m_135370_(BOULDER);
    }

    /** The hands close at the end of the rise. */
    public boolean hasClosed() {
        // True from tick 10 onward. The seize damage lands on exactly tick 10.
        return this.f_19797_ >= RISE_TICKS;
    }

    /** Drops a boulder once the hands have closed; {@code false} if too early or one is already falling. */
    public boolean dropBoulder() {
        // Only one boulder can be dropped per hold, because the stored value is never reset to -1.
        if (!this.hasClosed() || this.getBoulderAge() >= 0) return false;
        this.f_19804_.m_135381_(BOULDER, (int) this.m_9236_().m_46467_());
        return true;
    }

    public void m_8119_() {
        super.m_8119_();

        var target = this.getTarget();
        if (target == null) {
            // Only the server discards the entity. The client keeps it until the removal syncs.
            if (!this.m_9236_().m_5776_()) this.m_146870_();
            return;
        }
        // The position follows the target on both sides, so the model stays on the target.
        this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());

        if (!(this.m_9236_() instanceof ServerLevel level)) return;

        // the seized entity died or is not the one originally caught
        if (!target.m_6084_() || target != this.body) {
            this.m_146870_();
            return;
        }

        // Refreshed every server tick while the hold lasts, so the mark lapses as soon as the hold
        // ends.
        FuwaHelper.markHeld(target);

        // let go when the owner dies or loses their power
        if (this.owner != null && (!this.owner.m_6084_() || FuwaHelper.powerCut(this.owner))) {
            this.release(level, target);
            return;
        }

        var age = this.getBoulderAge();
        // This check comes before the timeout, so a dropped boulder overrides it. For example, a
        // drop at tick 85 crushes at tick 95, not at the release on tick 91. A drop at tick 30
        // crushes at tick 40.
        if (age >= 0 && (int) level.m_46467_() >= age + DROP_TICKS) {
            this.crush(level, target);
            return;
        }
        // Strictly greater, so without a boulder the release comes on tick 91. That is 10 ticks of
        // rise plus 80 of hold.
        if (age < 0 && this.f_19797_ > RISE_TICKS + HOLD_TICKS) {
            this.release(level, target);
            return;
        }

        // keep the target from moving on its own for the next tick
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 0, false, false, false));

        // pull the target back to its anchor if it drifted too far
        if (this.anchor != null && target.m_20182_().m_82557_(this.anchor) > 0.09) {
            target.m_6021_(this.anchor.f_82479_, this.anchor.f_82480_, this.anchor.f_82481_);
            target.m_20256_(Vec3.f_82478_);
        }

        // This runs once, on the tick the hands close. BURIED is set for 95 ticks, which outlasts
        // the 80-tick hold; release removes it earlier.
        if (this.f_19797_ == RISE_TICKS) {
            // No seize damage when there is no ability or the damage is not positive. BURIED and
            // the sound still apply.
            if (this.ability != null && this.seizeDamage > 0) {
                AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(this, this.owner, this.ability),
                        SizeRule.damage(this.owner, this.ability, AkumaAbilityHelper.scaledDamage(this.seizeDamage)));
            }
            target.m_7292_(new MobEffectInstance(MissingEffects.BURIED.get(), 95, 0, false, false, true));
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_144209_, SoundSource.PLAYERS, 1.6f, 0.5f);
        }
    }

    /** The boulder lands: deals the boulder damage, then releases the target. */
    private void crush(ServerLevel level, LivingEntity subject) {
        // Boulder damage only needs an ability. It is not checked for being positive as the seize
        // damage is.
        if (this.ability != null) {
            AkumaAbilityHelper.hurtBurst(subject, ModDamageSources.getInstance().ability(this, this.owner, this.ability),
                    SizeRule.damage(this.owner, this.ability, AkumaAbilityHelper.scaledDamage(this.boulderDamage)));
        }
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()),
                subject.m_20185_(), subject.m_20186_() + subject.m_20206_(), subject.m_20189_(),
                60, 0.8, 0.6, 0.8, 0.2);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 0.7f);
        this.release(level, subject);
    }

    /** Frees the target; in the snow it is left slowed and frostbitten. */
    private void release(ServerLevel level, LivingEntity subject) {
        subject.m_21195_(MissingEffects.BURIED.get());
        // The cold effects go only to a target still alive after any crush damage.
        if (this.isSnow() && subject.m_6084_()) {
            subject.m_147207_(new MobEffectInstance(MobEffects.f_19597_, COLD_TICKS, 1), this.owner);
            subject.m_147207_(new MobEffectInstance(ModEffects.FROSTBITE.get(), COLD_TICKS, 0), this.owner);
        }
        // Snow or dirt particles at mid-height, spread by the target's size.
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, (this.isSnow() ? Blocks.f_50127_ : Blocks.f_50493_).m_49966_()),
                subject.m_20185_(), subject.m_20186_() + subject.m_20206_() * 0.5, subject.m_20189_(),
                50, subject.m_20205_(), subject.m_20206_() * 0.4, subject.m_20205_(), 0.1);
        level.m_5594_(null, BlockPos.m_274446_(subject.m_20182_()), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.6f, 0.6f);
        // Every release path ends by discarding the helix, so release can run at most once.
        this.m_146870_();
    }
}
