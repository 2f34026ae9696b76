package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * A Mosa whip thrown out of the caster's hand and recalled; see {@link ThrownLimbEntity}. Mobs it
 * hits are nudged along the whip, with a leaf burst and a sound.
 */
public class MosaWhipEntity extends ThrownLimbEntity {

    /** Ticks of the outward throw. */
    public static final int THROW_TICKS = 4;
    /** Ticks held at full extension. */
    public static final int STAY_TICKS = 2;
    /** Ticks of the return. */
    public static final int RETURN_TICKS = 4;

    /** Total lifetime in ticks: throw, stay and return. */
    public static final int LIFE = THROW_TICKS + STAY_TICKS + RETURN_TICKS;

    /** Base reach in blocks, scaled by the caster's size. */
    public static final float REACH = 12F;

    /**
     * Half of the hit width, scaled through SizeRule like the reach.
     */
    private static final double HALF_WIDTH = 0.3;

    /** Hand offsets from the body, scaled by the caster's width. */
    private static final double FORWARD = 0.9;
    /**
     * Also scaled by width; at width 1.2 the hand sits 1.0 to the right.
     */
    private static final double RIGHT = 0.5;
    /**
     * Also scaled by width; at width 1.2 the hand sits 1.2 below.
     */
    private static final double BELOW = 0.6;

    public MosaWhipEntity(EntityType<? extends MosaWhipEntity> type, Level level) {
        super(type, level);
    }

    /** Throws out of {@code entity}'s hand along {@code sway} (degrees off heading; 0 = straight out). */
    public MosaWhipEntity(EntityType<? extends MosaWhipEntity> type, Level level, LivingEntity entity, AbilityCore<?> ability, float sway) {
        this(type, level);
        // The palm is 1 and the heading is the entity's yaw at the moment of the throw.
        this.leave(entity, ability, sway, (float) SizeRule.reach(entity, ability, REACH), base(entity, 1F, entity.m_146908_()));
    }

    /**
     * Where the hand starts for the given {@code palm} and {@code heading} yaw; offsets scale with the
     * entity's width relative to a 0.6-wide body.
     */
    public static Vec3 base(LivingEntity entity, float palm, float heading) {
        // A 0.6-wide body gives factor 1; a 1.2-wide body doubles every offset.
        double wide = entity.m_20205_() / 0.6F;
        return handOf(entity, palm, heading, FORWARD * wide, RIGHT * wide, BELOW * wide);
    }

    /** How far out the whip is at {@code progress}. */
    public static float out(float progress) {
        return out(progress, THROW_TICKS, STAY_TICKS, RETURN_TICKS);
    }

    @Override
    protected Vec3 base(LivingEntity entity) {
        // Uses the stored hand yaw, not the caster's present yaw, so the whip stays on its thrown
        // line.
        return base(entity, 1F, this.getHandYaw());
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
    protected float outAt(float progress) {
        return out(progress);
    }

    @Override
    protected double halfWidth(LivingEntity entity, AbilityCore<?> ability) {
        return SizeRule.reach(entity, ability, HALF_WIDTH);
    }

    @Override
    protected DamageSource source(LivingEntity entity, AbilityCore<?> ability) {
        return ModDamageSources.getInstance().ability(this, entity, ability);
    }

    @Override
    protected void onBlow(ServerLevel sl, LivingEntity person, Vec3 cube, Vec3 heading) {
        // Pushed along the whip's heading rather than away from the hand.
        AkumaMotion.nudgeAlong(person, heading, 0.4, 0.2);
        ParticleBursts.burst(sl, MissingParticles.MOSA_LEAF, cube.f_82479_, cube.f_82480_, cube.f_82481_, 10, 0.2, 0.3, 0.2, 0.1);
        sl.m_5594_(null, person.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8F, 1.5F);
    }

}
