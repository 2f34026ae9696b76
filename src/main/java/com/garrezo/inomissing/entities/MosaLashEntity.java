package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * A Mosa lash: a vine that strikes its target once at {@link #STRIKE_TICK}, if the target is still
 * within reach, bursting leaves and nudging it away, then disappears after
 * {@link #LASH_TICKS} + {@link #AFTER_TICKS} ticks. Server-authored.
 */
public class MosaLashEntity extends TransientEntity implements TraceableEntity {

    /** Ticks of the lash motion. */
    public static final int LASH_TICKS = 14;
    /** The tick on which the lash hits. */
    public static final int STRIKE_TICK = 10;
    /** Ticks after the lash motion before the entity is removed. */
    public static final int AFTER_TICKS = 10;

    /** Base strike reach, scaled by the owner's size. */
    private static final double REACH = 3.5;

    /**
     * The owner is held by reference and not saved, so the lash cannot strike after a reload.
     */
    @Nullable
    private LivingEntity owner;
    @Nullable
    private LivingEntity target;
    @Nullable
    private AbilityCore<?> ability;
    /**
     * Unscaled; scaledDamage and SizeRule.damage are applied only at the strike.
     */
    private float realDamage;

    @Override
    @Nullable
    public Entity m_19749_() {
        return this.owner;
    }

    public MosaLashEntity(EntityType<? extends MosaLashEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /** Places the lash at {@code origin} facing {@code lashYaw} (degrees). {@code realDamage} is the
     * unscaled strike damage; scaling is applied at the hit. */
    public MosaLashEntity(EntityType<? extends MosaLashEntity> type, Level level, Vec3 origin, float lashYaw, LivingEntity target, @Nullable LivingEntity owner, @Nullable AbilityCore<?> ability, float realDamage) {
        this(type, level);
        this.target = target;
        this.owner = owner;
        this.ability = ability;
        this.realDamage = realDamage;
        this.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        this.m_146922_(lashYaw);
        this.f_19859_ = lashYaw;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel sl)) {
            return;
        }
        // The entity lives for ticks 0..24, then is removed on tick 25.
        if (this.f_19797_ > LASH_TICKS + AFTER_TICKS) {
            this.m_146870_();
            return;
        }
        // Exactly one strike chance: the target must be alive, in this level and within reach on
        // tick 10, or the lash misses.
        if (this.f_19797_ == STRIKE_TICK && this.ability != null && this.target != null && this.target.m_6084_() && this.target.m_9236_() == sl
                && this.target.m_20280_(this) <= Math.pow(this.owner == null ? REACH : SizeRule.reach(this.owner, this.ability, REACH), 2)) {
            float amount = SizeRule.damage(this.owner, this.ability, AkumaAbilityHelper.scaledDamage(this.realDamage));
            if (AkumaAbilityHelper.hurtBurst(this.target, ModDamageSources.getInstance().ability(this, this.owner, this.ability), amount)) {
                // The push is horizontal only, away from the lash; it happens only when hurtBurst
                // reports the hit landed.
                AkumaMotion.nudgeAlong(this.target, this.target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1.0, 0.0, 1.0), 0.5, 0.3);
            }
            // The leaves and the sound play even when the hurt was refused.
            ParticleBursts.burst(sl, MissingParticles.MOSA_LEAF, this.target.m_20185_(), this.target.m_20186_() + this.target.m_20206_() * 0.5, this.target.m_20189_(), 12, 0.3, 0.4, 0.3, 0.1);
            sl.m_5594_(null, this.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.6F);
        }
    }

}
