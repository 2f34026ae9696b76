/*
 * A summoned soul that counts down a lifetime while its owner stays fused. Every BEAT ticks it
 * burns, and sets alight, each foe it may attack within RADIUS of a point one block above its
 * feet. When its life runs out the fuse ends without the death penalty; if the soul dies, the fuse
 * ends with it. In both cases wanted then returns false, and the base tick makes the soul vanish.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.sorusoru.MiseryAbility;
import com.garrezo.inomissing.abilities.sorusoru.SoulSwordAbility;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** The soul bound to the Misery fuse: it burns everything around it and lasts {@link #LIFE}
 *  ticks, or until the fuse ends. */
public class SoulMiseryEntity extends SoulHomieEntity {

    /**
     * Base max health. The base class multiplies it by the owner's doriki share.
     */
    public static final float HEALTH = 100;
    /** Damage of each burning pulse. */
    public static final float BURN = 12;
    /** Ticks between pulses. */
    public static final int BEAT = 20;
    /**
     * Lifetime: 20 * 65 = 1300 ticks, or 65 seconds, since act takes one from life each server
     * tick.
     */
    public static final int LIFE = 20 * 65;
    /** Radius of each pulse. */
    public static final double RADIUS = 3;
    /** Seconds each pulse sets its victims on fire. */
    public static final int FIRE = 5;

    /** Ticks left before the soul ends the fuse. */
    private int life = LIFE;

    public SoulMiseryEntity(EntityType<? extends SoulMiseryEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    public boolean nameable() {
        return false;
    }

    @Override
    protected AbilityCore<?> core() {
        return SoulSwordAbility.INSTANCE.get();
    }

    /**
     * The base tick checks this before act. So the fuse ends here on the tick after act brings
     * life to zero.
     */
    @Override
    protected boolean wanted(LivingEntity owner) {
        // Out of time: end the fuse without the death penalty.
        if (this.life <= 0 && MiseryAbility.fused(owner))
            MiseryAbility.unfuse(owner, this.m_20182_(), false);
        return this.life > 0 && MiseryAbility.fused(owner);
    }

    /** Dying ends the owner's fuse. */
    @Override
    public void m_6667_(DamageSource source) {
        LivingEntity owner = this.m_269323_();
        // Only the server unfuses. The true argument is the opposite of the false used by the
        // timeout in wanted.
        if (!this.m_9236_().m_5776_() && owner != null)
            MiseryAbility.unfuse(owner, this.m_20182_(), true);
        super.m_6667_(source);
    }

    @Override
    protected Vec3 besideOwner() {
        return new Vec3(-3, 0, 0);
    }

    /**
     * Replaces the base spot, which is 5 blocks out and 4 up, with the quarry's own position. That
     * keeps the quarry inside the 3-block pulse.
     */
    @Override
    protected Vec3 overQuarry(LivingEntity owner, LivingEntity quarry) {
        return quarry.m_20182_();
    }

    @Override
    protected void act(ServerLevel level, LivingEntity owner, @Nullable LivingEntity quarry) {
        this.life--;
        Vec3 centre = this.m_20182_().m_82520_(0, 1, 0);

        if (this.f_19797_ % 3 == 0) {
            level.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5,
                    this.m_20189_(), 6, this.m_20205_() * 0.5, this.m_20206_() * 0.4, this.m_20205_() * 0.5, 0.02);
            level.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5,
                    this.m_20189_(), 3, this.m_20205_() * 0.5, this.m_20206_() * 0.4, this.m_20205_() * 0.5, 0.05);
        }

        // With BEAT at 20 this runs once a second. Because |= does not short-circuit, strike runs
        // for every nearby foe even after an earlier hit has landed.
        if (this.f_19797_ % BEAT == 0) {
            boolean touched = false;
            for (LivingEntity b : this.around(owner, centre, RADIUS))
                touched |= this.strike(owner, b, BURN, FIRE);
            if (touched) {
                // The cast flag stays on for ten ticks, and only when at least one strike landed.
                this.casting(10);
                level.m_5594_(null, this.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 1.5f, 0.5f);
            }
        }
    }

    /** Fade-in 0..1 over the first 20 ticks. */
    public float fade(float partialTicks) {
        // For example, at tick 10 with partialTicks 0.5 this gives 10.5 / 20 = 0.525. From tick 20
        // on it stays clamped at 1.
        return Mth.m_14036_((this.f_19797_ + partialTicks) / 20f, 0f, 1f);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }
}
