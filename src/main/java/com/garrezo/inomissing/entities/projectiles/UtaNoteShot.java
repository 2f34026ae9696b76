/*
 * A straight-flying note shot aimed by fire, which sets its owner, damage, launch point and
 * velocity. On the client each tick adds a random note particle, and on the server the shot is
 * discarded once it passes LIFE ticks. m_5603_ filters what it may hit. The first accepted living
 * entity takes the stored damage credited to the owner, after which the shot plays a sound and is
 * removed, while a block hit just removes it.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.inomissing.entities.UtaNoteSoldierEntity;
import com.garrezo.inomissing.entities.UtaTotMusicaEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Gravity-free music note shot that damages the first living entity it hits.
 */
public class UtaNoteShot extends ThrowableProjectile {
    /**
     * Lifetime in ticks; removal happens once the tick count exceeds it, so on tick 51.
     */
    private static final int LIFE = 50;

    /**
     * Only read on the server in m_5790_, so clients never need this value.
     */
    private float damage;

    public UtaNoteShot(EntityType<? extends UtaNoteShot> type, Level level) {
        super(type, level);
    }

    /** Launches the shot from the shooter's upper body toward `target` at the given speed. */
    public void fire(LivingEntity shooter, Vec3 target, float speed, float damage) {
        this.m_5602_(shooter);
        this.damage = damage;

        // The launch point is 65% up the shooter's height, so for a shooter 1.8 tall it sits 1.17
        // above its feet.
        Vec3 from = shooter.m_20182_().m_82520_(0, shooter.m_20206_() * 0.65, 0);
        this.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        // The position is set first and the direction is measured from that same point, so the
        // shot leaves along the line to target.
        Vec3 toward = target.m_82546_(from);
        this.m_6686_(toward.f_82479_, toward.f_82480_, toward.f_82481_, speed, 1.0F);
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected float m_7139_() {
        // Returning zero keeps the aimed path straight for the shot's whole life.
        return 0.0F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Client side: trail of randomly picked note particles.
        if (this.m_9236_().m_5776_()) {
            // A uniform random index into UTA_NOTES makes each note type equally likely.
            var note = MissingParticles.UTA_NOTES.get(this.f_19796_.m_188503_(MissingParticles.UTA_NOTES.size()));
            SimpleParticleData data = new SimpleParticleData((ParticleType<SimpleParticleData>) note.get());
            data.setSize(0.8F).setLife(12);
            this.m_9236_().m_7106_(data, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D, 0.0D, 0.0D);
        } else if (this.f_19797_ > LIFE) {
            this.m_146870_();
        }
    }

    @Override
    protected boolean m_5603_(Entity target) {
        Entity owner = this.m_19749_();
        // The base rule is checked first, then the owner and any UtaTotMusicaEntity are always
        // excluded.
        if (!(super.m_5603_(target) && target != owner && !(target instanceof UtaTotMusicaEntity))) return false;
        if (target instanceof LivingEntity living && living.m_21023_((MobEffect) MissingEffects.UTA_ABSORBED.get()))
            return false; // entities under the absorbed effect are not hit

        // Shots from a note soldier spare its owner and soldiers sharing that owner.
        if (owner instanceof UtaNoteSoldierEntity me) {
            if (target == me.m_269323_()) return false;
            if (target instanceof UtaNoteSoldierEntity other && me.sameOwner(other)) return false;
        }
        return true;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().m_5776_() || !(result.m_82443_() instanceof LivingEntity target)) return;

        Entity owner = this.m_19749_();
        // The damage source names the owner only when it is a LivingEntity; otherwise null is
        // passed.
        target.m_6469_(this.m_269291_().m_269299_(this, owner instanceof LivingEntity living ? living : null), this.damage);
        this.m_9236_().m_5594_(null, this.m_20183_(),
            (SoundEvent) SoundEvents.f_12170_.m_203334_(), SoundSource.HOSTILE, 0.8F, 0.6F
        );
        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        // Removal happens on the server alone; the client only calls the base handling.
        if (!this.m_9236_().m_5776_()) this.m_146870_();
    }
}
