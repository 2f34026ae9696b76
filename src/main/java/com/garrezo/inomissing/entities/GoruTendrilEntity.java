package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Goru Tendril — a gold lash thrown out from the caster's hand, held at full
 * reach for a moment and then pulled back.
 *
 * Everything hangs off {@link #base} so the model and the strike run along
 * the same line.
 */
public class GoruTendrilEntity extends ThrownLimbEntity {

    private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(GoruTendrilEntity.class, EntityDataSerializers.f_135029_);
    /** Scale of the caster's body, used to place the hand the tendril leaves from. */
    private static final EntityDataAccessor<Float> BODY_SCALE = SynchedEntityData.m_135353_(GoruTendrilEntity.class, EntityDataSerializers.f_135029_);

    // Throw out, hold the strike, then recoil.
    public static final int THROW_TICKS = 8, STAY_TICKS = 6, RETURN_TICKS = 8;
    /**
     * With 8, 6 and 8 ticks the tendril lives 22 ticks; changing any phase length changes its
     * life.
     */
    public static final int LIFE = THROW_TICKS + STAY_TICKS + RETURN_TICKS;
    /** Fully-extended reach, before scaling by size. */
    public static final float REACH = 16.0F;
    /** Half-width of the strike, before scaling by size. */
    private static final double HALF_WIDTH = 0.75;

    // Where the tendril leaves from, relative to the caster's body, before scaling by body scale.
    private static final double FORWARD = 0.7, RIGHT = 0.7, BELOW = 0.7;

    public GoruTendrilEntity(EntityType<? extends GoruTendrilEntity> type, Level level) {
        super(type, level);
    }

    public GoruTendrilEntity(EntityType<? extends GoruTendrilEntity> type, Level level,
                             LivingEntity caster, AbilityCore<?> ability, float power, float size, float bodyScale) {
        this(type, level);
        // Size and body scale are raised to at least 1, so the tendril is never shorter or thinner
        // than REACH and HALF_WIDTH.
        this.f_19804_.m_135381_(SIZE, Math.max(1.0F, size));
        this.f_19804_.m_135381_(BODY_SCALE, Math.max(1.0F, bodyScale));
        // The reach is fixed at throw time from the synced size, so it must be set before leave is
        // called; size 2 gives a 32-block reach.
        leave(caster, ability, power, REACH * getSize(), base(caster, 1.0F, caster.m_146908_(), getBodyScale()));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SIZE, 1.0F);
        this.f_19804_.m_135372_(BODY_SCALE, 1.0F);
    }

    /**
     * Where the hand leaves from: the body, FORWARD, RIGHT and BELOW, scaled by
     * the body scale. Shared so the renderer and the strike hang off the same point.
     */
    public static Vec3 base(LivingEntity body, float partial, float bodyYaw, float bodyScale) {
        // All three offsets scale together, so a body scale of 2 places the hand 1.4 blocks
        // forward, right and below.
        return handOf(body, partial, bodyYaw, FORWARD * bodyScale, RIGHT * bodyScale, BELOW * bodyScale);
    }

    public float getSize() {
        return this.f_19804_.m_135370_(SIZE);
    }

    public float getBodyScale() {
        return this.f_19804_.m_135370_(BODY_SCALE);
    }

    /**
     * Passes this tendril's three phase lengths to the shared out curve, so renderer and strike
     * read the same reach at the same moment.
     */
    public static float out(float partial) {
        return out(partial, THROW_TICKS, STAY_TICKS, RETURN_TICKS);
    }

    @Override
    protected Vec3 base(LivingEntity body) {
        // Uses the yaw held for the hand rather than the caster's current yaw, so the strike line
        // stays where the throw started.
        return base(body, 1.0F, getHandYaw(), getBodyScale());
    }
    @Override
    protected int throwTicks() {
        return THROW_TICKS;
    }

    @Override
    protected int life() {
        return LIFE;
    }

    @Override
    protected float outAt(float partial) {
        return out(partial);
    }

    @Override
    protected double halfWidth(LivingEntity body, AbilityCore<?> ability) {
        // Size 2 gives a strike 3 blocks wide.
        return HALF_WIDTH * getSize();
    }

    @Override
    protected DamageSource source(LivingEntity body, AbilityCore<?> ability) {
        return TechniqueSource.of(this, body, ability);
    }

    @Override
    protected void onBlow(ServerLevel level, LivingEntity victim, Vec3 point, Vec3 dir) {
        // Victims are shoved along the strike direction, not away from the caster's body.
        AkumaMotion.shoveAlong(victim, dir, 1.5, 0.3);
        ParticleBursts.burst(level, MissingParticles.GORU_GOLD, point.f_82479_, point.f_82480_, point.f_82481_, 16, 0.3, 0.4, 0.3, 0.2);
        level.m_5594_(null, victim.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6F, 0.8F);
    }

}
