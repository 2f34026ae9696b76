/*
 * Holds a confetti packet above a chosen perch and then drops iron balls from it. A server-side
 * tick event steers the packet toward the perch and bobs it once there. The same event fires
 * `release` when the packet reaches the `MAX_LIFE` tick, and spaces out the drops once the packet
 * is raining. `release` either spawns every ball at once and removes the packet, or spawns the
 * first ball and counts the rest through `drop()`.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.init.MissingProjectiles;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * <p>The Enjambre Swarm's confetti packet. Flies to its perch and hovers there
 * until released, either explicitly or once {@link #MAX_LIFE} ticks have
 * passed. On release it drops iron balls: all {@link #BALLS} at once, or, when
 * set to rain, one every {@link #RAIN} ticks until {@link #BALLS} have
 * fallen.</p>
 */
public class EnjambreConfettiProjectile extends NuProjectileEntity {

    /**
     * Number of balls per packet, both in a single burst and across a rain.
     */
    public static final int BALLS = 3;

    /**
     * Tick count at which the packet releases itself if nothing has released it earlier.
     */
    private static final int MAX_LIFE = 200;
    /** Top speed while drifting to the perch. */
    private static final double SPEED = 0.9;
    /** Confetti particle colours. */
    private static final Vector3f[] COLOURS = {
        new Vector3f(0.95F, 0.30F, 0.35F),
        new Vector3f(0.98F, 0.85F, 0.25F),
        new Vector3f(0.30F, 0.75F, 0.95F),
        new Vector3f(0.45F, 0.85F, 0.40F),
        new Vector3f(0.90F, 0.45F, 0.90F),
    };

    /**
     * Target hover point. It is only set by the full constructor, so a packet built with the short
     * constructor never moves or releases on its own.
     */
    private @Nullable Vec3 perch;
    /**
     * Ability passed on to each spawned ball. `release` removes the packet instead of dropping if
     * this is null.
     */
    private @Nullable IAbility ability;
    /**
     * Damage handed to every iron ball. The packet's own damage is zero.
     */
    private float ballDamage;
    /**
     * Set once by `release`. From then on, `flutter` drops on the rain schedule instead of
     * counting toward `MAX_LIFE`.
     */
    private boolean released;
    /** Drop the balls one at a time instead of all at once. */
    private boolean rains;
    /** Ticks between drops while raining. */
    private static final int RAIN = 12;
    /**
     * Balls dropped so far while raining. The packet is removed when this reaches `BALLS`.
     */
    private int dropped;
    /**
     * Tick of release, the origin of the rain schedule.
     */
    private int releasedAt;

    public EnjambreConfettiProjectile(EntityType<? extends EnjambreConfettiProjectile> type, Level level) {
        super(type, level);
    }

    public EnjambreConfettiProjectile(EntityType<? extends EnjambreConfettiProjectile> type, Level level,
                                      LivingEntity owner, IAbility ability, Vec3 perch, float ballDamage) {
        super(type, level, owner, ability);
        this.perch = perch;
        this.ability = ability;
        this.ballDamage = ballDamage;
        this.setDamage(0);
        // The 46 extra ticks leave room for a rain started by the automatic release: drops at
        // ticks 200, 212 and 224 all fall before life ends at 246.
        this.setMaxLife(MAX_LIFE + 46);
        this.setGravity(0);
        this.setPassThroughEntities();
        this.setPassThroughBlocks();
        this.addTickEvent(100, this::flutter);
    }

    /**
     * Runs each tick on the server only. It handles the release timing first and then the motion
     * and particles.
     */
    private void flutter() {
        if (!(this.m_9236_() instanceof ServerLevel level) || this.perch == null) {
            return;
        }

        if (this.released) {
            // Counts ticks from the release, so drops follow at +12 and +24. With 3 balls, the
            // third drop removes the packet.
            if ((this.f_19797_ - this.releasedAt) % RAIN == 0) {
                this.drop();
            }
        } else if (this.f_19797_ >= MAX_LIFE) {
            this.release();
            // Stops here because `release` has already dropped or removed the packet this tick.
            return;
        }

        Vec3 toPerch = this.perch.m_82546_(this.m_20182_());
        // Squared distance above 0.25 means more than 0.5 blocks away. The speed is capped both at
        // `SPEED` and at the remaining distance, so at 0.6 blocks away it moves 0.6 and does not
        // overshoot.
        if (toPerch.m_82556_() > 0.25) {
            this.m_20256_(toPerch.m_82541_().m_82490_(Math.min(SPEED, toPerch.m_82553_())));
        } else {
            // Hovering bob. Adding the entity id to the phase keeps several packets from swaying
            // in step.
            double phase = this.f_19797_ * 0.20 + this.m_19879_();
            this.m_20334_(Math.cos(phase) * 0.03, Math.sin(phase * 1.7) * 0.02, Math.sin(phase) * 0.03);
        }

        // Every other tick, three dust specks in one randomly chosen colour.
        if (this.f_19797_ % 2 == 0) {
            Vector3f colour = COLOURS[level.f_46441_.m_188503_(COLOURS.length)];
            level.m_8767_(new DustParticleOptions(colour, 1.2F), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    3, 0.35, 0.35, 0.35, 0);
        }
    }

    /** Switches to dropping the balls one at a time. */
    public void rains() {
        this.rains = true;
    }

    /** Starts dropping the balls; discards the packet if it cannot. */
    public void release() {
        // Removes the packet instead of dropping when it is already released, on the client, or
        // missing an owner or ability. A second call therefore ends a rain early.
        LivingEntity owner = this.getOwner();
        if (this.released || this.m_9236_().m_5776_() || owner == null || this.ability == null) {
            this.m_146870_();
            return;
        }
        this.released = true;
        this.releasedAt = this.f_19797_;
        if (this.rains) {
            this.drop();
        } else {
            this.drop(owner, BALLS);
            this.m_146870_();
        }
    }

    /**
     * Drops one ball of a rain. If the owner is gone or dead, it removes the packet instead.
     */
    private void drop() {
        LivingEntity owner = this.getOwner();
        if (owner == null || !owner.m_6084_()) {
            this.m_146870_();
            return;
        }
        this.drop(owner, 1);
        if (++this.dropped >= BALLS) {
            this.m_146870_();
        }
    }

    private void drop(LivingEntity owner, int count) {
        for (int i = 0; i < count; i++) {
            IronBallProjectile ball = new IronBallProjectile(MissingProjectiles.IRON_BALL.get(), this.m_9236_(), owner,
                    this.ability, this.ballDamage);
            // Each ball lands at a random offset within plus or minus half of this spread on x and
            // z, at the packet's height.
            double spread = AkumaSpawnSize.reach(this, 1.6);
            ball.m_6034_(
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                    this.m_20186_(),
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * spread);
            // Sets a slight random sideways drift of up to 0.1 each way and a fixed downward push
            // of 0.3.
            ball.m_20334_((this.f_19796_.m_188500_() - 0.5) * 0.2,
                          -0.3,
                          (this.f_19796_.m_188500_() - 0.5) * 0.2);
            this.m_9236_().m_7967_(ball);
        }
    }

}
