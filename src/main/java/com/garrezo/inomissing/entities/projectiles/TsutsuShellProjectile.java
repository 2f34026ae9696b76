/*
 * Fires a physical shell whose own contact damage is zeroed, so all the harm it does comes from
 * explosions. The constructor stores the real damage and blast size, sets life and gravity, and
 * registers the smoke trail. An entity hit other than the owner, a block hit, or the server tick
 * finding one tick of life left all lead to explode, and the burst flag limits that to a single
 * run. explode sets off the main blast, then the ring of shards set up by setShards, then smoke
 * and sound, and removes the shell. Both setShards and sparesBlocks must be called before impact
 * to take effect.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.init.AkumaParticles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shell that explodes on impact or at the end of its life, optionally followed by a ring
 * of smaller shard explosions around the blast point.
 */
public class TsutsuShellProjectile extends NuProjectileEntity {
    /**
     * realDamage and shardDamage are fixed amounts handed to the explosions, while blast and
     * shardBlast are their sizes; shard fields stay zero unless setShards is called.
     */
    private float realDamage, blast, shardDamage, shardBlast;
    private double shardReach;
    /**
     * Set on the first run of explode so a later hit or the life check cannot blow the shell up a
     * second time.
     */
    private boolean burst;
    private boolean breaksBlocks = true;
    private int shards;

    public TsutsuShellProjectile(EntityType<? extends TsutsuShellProjectile> type, Level level) {
        super(type, level);
    }

    public TsutsuShellProjectile(EntityType<? extends TsutsuShellProjectile> type, Level level, LivingEntity shooter, IAbility ability, float realDamage, float blast, int range, float gravity) {
        super(type, level, shooter, ability);
        this.realDamage = realDamage;
        this.blast = blast;
        // Contact damage is zero so the shell does not also hit like a plain projectile;
        // realDamage reaches targets only through the explosion.
        this.setDamage(0.0F);
        this.setMaxLife(range);
        this.setGravity(gravity);
        this.setPhysical();
        this.addTickEvent(100, this::trail);
    }

    /** A faint smoke wake behind the shell, every other tick. */
    private void trail() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel) || this.f_19797_ % 2 != 0) return;

        SimpleParticleData smoke = new SimpleParticleData((ParticleType<SimpleParticleData>) AkumaParticles.PUFF.get());
        smoke.setColor(0.62F, 0.62F, 0.66F)
             .setSize(0.5F + this.m_20205_())
             .setLife(10);
        serverLevel.m_8767_(smoke,
            this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5,
            this.m_20189_(), 1, 0.03, 0.03, 0.03, 0
        );
    }

    @Override
    public void m_5790_(EntityHitResult hitResult) {
        // Touching its owner triggers nothing, and the shell keeps flying.
        if (hitResult.m_82443_() == this.getOwner()) return;
        this.explode(hitResult.m_82450_());
    }

    @Override
    public void m_8060_(BlockHitResult blockHitResult) {
        this.explode(blockHitResult.m_82450_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Server only, and only if no hit has burst it yet: with one tick of life left the shell
        // goes off where it is rather than expiring quietly.
        if (!this.m_9236_().m_5776_() && !this.burst && this.getLife() <= 1) {
            this.explode(this.m_20182_());
        }
    }

    /** Arms the burst: when the shell explodes, `count` smaller blasts go off around the blast point. */
    public void setShards(int count, double reach, float damage, float blast) {
        this.shards = count;
        this.shardReach = reach;
        this.shardDamage = damage;
        this.shardBlast = blast;
    }

    private void explode(Vec3 vec3) {
        LivingEntity owner = this.getOwner();
        // An owner is required because each blast is created with it and told not to damage it.
        if (this.burst || !(this.m_9236_() instanceof ServerLevel serverLevel) || owner == null) return;
        this.burst = true;

        this.blast(owner, vec3, this.realDamage, this.blast, true);

        // Shards are spaced evenly in a ring, starting from the shell's horizontal heading.
        Vec3 flight = this.m_20184_();
        // The heading is atan2(z, x) of the motion; when the value from m_165925_ is under 1.0E-6
        // there is no usable horizontal direction and the ring starts at angle 0.
        double base = flight.m_165925_() < 1.0E-6 ? 0.0 : Math.atan2(flight.f_82481_, flight.f_82479_);

        // Example: 4 shards, reach 2, base 0 give angles 0, π/2, π and 3π/2, so centers offset by
        // (2,0,0), (0,0,2), (-2,0,0) and (0,0,-2); with 0 shards the loop never runs and never
        // divides by zero.
        for (int shard = 0; shard < this.shards; shard++) {
            double angle = base + Math.PI * 2.0 * shard / this.shards;
            Vec3 center = vec3.m_82520_(Math.cos(angle) * this.shardReach, 0.0, Math.sin(angle) * this.shardReach);
            this.blast(owner, center, this.shardDamage, this.shardBlast, false);
        }

        SimpleParticleData smoke = new SimpleParticleData((ParticleType<SimpleParticleData>) AkumaParticles.PUFF.get());
        smoke.setColor(0.32F, 0.3F, 0.3F)
             .setMotion(0.0, 0.04, 0.0)
             .setSize(1.4F + this.blast * 0.5F)
             .setLife(30);
        // Puff count and spread scale with blast: blast 1.5 gives 4 + 3 = 7 puffs spread 0.45,
        // 0.3, 0.45.
        serverLevel.m_8767_(smoke,
            vec3.f_82479_, vec3.f_82480_ + 0.3, vec3.f_82481_,
            4 + (int) (this.blast * 2.0F), this.blast * 0.3, this.blast * 0.2, this.blast * 0.3, 0
        );

        // Volume grows with blast, so blast 2 gives 1.0.
        serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6F + this.blast * 0.2F, 1.1F);
        this.m_146870_();
    }

    /** The bursts no longer break blocks; damage still applies. */
    public void sparesBlocks() {
        // The flag is read as each blast is built, so it only affects explosions set off after
        // this call.
        this.breaksBlocks = false;
    }

    /** Explosion that deals a fixed damage and spares its owner. */
    private void blast(LivingEntity owner, Vec3 vec3, float damage, float blast, boolean source) {
        ExplosionComponent.createExplosion(this, component -> {
            AbilityExplosion explosion = component.createExplosion(this, owner, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, blast);
            explosion.setStaticDamage(damage);
            explosion.setDamageOwner(false);
            explosion.setDestroyBlocks(this.breaksBlocks);
            // Only the main blast passes true, so a ring of shards does not replay the explosion
            // sound once per shard.
            explosion.setExplosionSound(source);
            explosion.m_46061_();
        });
    }

    public int shards() {
        return this.shards;
    }

    public double shardReach() {
        return this.shardReach;
    }

    public float realDamage() {
        return this.realDamage;
    }

    public float blast() {
        return this.blast;
    }
}
