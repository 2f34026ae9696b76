/*
 * Flies as a short-lived, lightly falling projectile whose effects come from its hit handlers
 * rather than base damage. An entity hit strikes the first body found, then passes it to
 * AlpacaSpit to stick or to land, while a block hit matters only for sticky spit, which leaves a
 * puddle where it struck. Every outcome that removes the spit runs splash first, and all particles
 * and sounds are made only on the server.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.ushiushialpaca.AlpacaSpit;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * A gob of spit. It strikes the first body it meets; with
 * {@link #setSticky sticky} set it sticks to that body and leaves a
 * puddle, otherwise it just lands with a splat.
 */
public class AlpacaSpitProjectile extends RealDamageProjectile {

    /** Ticks before the spit expires. */
    private static final int MAX_LIFE = 40;

    private static final float GRAVITY = 0.03F;

    private boolean sticky;

    public AlpacaSpitProjectile(EntityType<? extends AlpacaSpitProjectile> type, Level level) {
        super(type, level);
    }

    public AlpacaSpitProjectile(EntityType<? extends AlpacaSpitProjectile> type, Level level, LivingEntity owner, IAbility ability, float power) {
        super(type, level, owner, ability, power);

        // With damage at 0, what a hit does rests on strike and the AlpacaSpit calls below.
        this.setDamage(0);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(GRAVITY);

        // A body it meets is struck, then either stuck or splashed.
        this.addEntityHitEvent(100, (result) -> {
            LivingEntity shooter = this.getOwner();
            LivingEntity body = firstBody(result);
            // A result that yields no living body does nothing: the spit is not removed and keeps
            // flying.
            if (body == null) {
                return;
            }

            strike(shooter, body);

            if (this.sticky) {
                AlpacaSpit.stick(body);
                // The puddle goes at the body's position (its feet), not at the spit's own
                // position.
                puddle(shooter, body.m_20182_());
                splash();
                this.m_146870_();
            } else {
                AlpacaSpit.land(body);
                splash();
                if (this.m_9236_() instanceof ServerLevel server) {
                    // The splat is centred on the body's eye height, while splash uses the spit's
                    // own position.
                    ParticleBursts.burst(server, MissingParticles.ALPACA_SPIT_SPLAT, body.m_20185_(), body.m_20188_(), body.m_20189_(), 1, 0, 0, 0, 0);
                }
                this.m_146870_();
            }
        });

        this.addBlockHitEvent(100, (result) -> {
            if (this.sticky) {
                // On a block the puddle sits at the exact hit location; non-sticky spit only
                // splashes.
                puddle(this.getOwner(), result.m_82450_());
            }
            splash();
            this.m_146870_();
        });
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // A trail burst on every even tick, so about 20 bursts over the 40-tick life.
        if (this.f_19797_ % 2 == 0) {
            ParticleBursts.burst(level, MissingParticles.ALPACA_SPIT,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1, 0.03, 0.03, 0.03, 0.0);
        }
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    private void puddle(LivingEntity shooter, Vec3 at) {
        // Any missing piece skips the puddle silently, so an ownerless spit still splashes and is
        // removed but leaves no puddle.
        if (shooter == null || !(this.m_9236_() instanceof ServerLevel level) || this.core == null) {
            return;
        }
        AlpacaSpit.puddle(level, shooter, this.core, at);
    }

    /** A little splash where it died, whatever came of it. */
    private void splash() {
        if (this.m_9236_() instanceof ServerLevel level) {
            ParticleBursts.burst(level, MissingParticles.ALPACA_SPIT,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    6, 0.15, 0.1, 0.15, 0.05);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12470_, SoundSource.PLAYERS, 0.8F, 1.3F);
        }
    }

}
