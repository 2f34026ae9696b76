/*
 * Defines a fox-fire projectile that homes on one target and burns only entities the owner's
 * ability is allowed to burn. It is built with zero base damage; all harm comes from burn, which
 * scales the stored damage by the owner's size rule. Each server tick, follow trails particles,
 * looks the target up by UUID, and bends the flight toward it. Within reach it burns the target
 * and discards itself. The entity-hit hook lets non-foes pass through. Contact with a foe reaches
 * burn through the hit event registered in the constructor. burning() may be chained after
 * construction to change the fire duration.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.inuinukyubi.KyubiHelper;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

public class KyubiFoxFireProjectile extends NuProjectileEntity {

    private static final int MAX_LIFE = 80;
    private static final double SPEED = 0.7;
    private static final double STEER = 0.2;
    /**
     * Base contact margin, scaled by AkumaSpawnSize.reach and added to half the target's width to
     * decide arrival.
     */
    private static final double NEAR = 0.6;

    private static final int FIRE_SECONDS = 4;

    @Nullable
    private UUID target;
    private float realDamage;
    private int fireSeconds = FIRE_SECONDS;
    @Nullable
    private AbilityCore<?> core;

    public KyubiFoxFireProjectile(EntityType<? extends KyubiFoxFireProjectile> type, Level level) {
        super(type, level);
    }

    public KyubiFoxFireProjectile(EntityType<? extends KyubiFoxFireProjectile> type, Level level, LivingEntity owner,
                                  IAbility parent, @Nullable LivingEntity target, float realDamage) {
        super(type, level, owner, parent);
        // A null target is allowed; the projectile then keeps its launch direction until its life
        // ends or it hits something.
        this.target = target == null ? null : target.m_20148_();
        this.realDamage = realDamage;
        this.core = parent.getCore();

        // Base damage is zeroed so the parent's hit handling adds nothing; burn applies the scaled
        // damage instead.
        this.setDamage(0);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0f);

        this.addEntityHitEvent(100, this::burn);
        this.addTickEvent(100, this::follow);
    }

    @Override
    public void m_5790_(EntityHitResult hit) {
        LivingEntity attacker = (LivingEntity) getOwner();
        // If owner or core is missing the check is skipped and the hit goes to super, so a
        // projectile without either still collides.
        if (hit.m_82443_() instanceof LivingEntity target
                && (attacker != null && core != null && !KyubiHelper.burns(attacker, target, core))) {
            return; // non-foes pass through
        }
        super.m_5790_(hit);
    }

    /**
     * Returns this so it can be chained after construction; the value goes straight to the
     * target's fire duration in seconds.
     */
    public KyubiFoxFireProjectile burning(int seconds) {
        this.fireSeconds = seconds;
        return this;
    }

    /** Steer toward the chosen target, burning it on arrival. */
    private void follow() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Emits a trail particle on even ticks only, halving the particle count.
        if (this.f_19797_ % 2 == 0) {
            ParticleBursts.burst(serverLevel,
                    MissingParticles.KYUBI_FIRE,
                    this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                    1, 0.05, 0.05, 0.05, 0.0);
        }

        // Once the target despawns, dies or leaves the level, steering stops and the current
        // velocity carries on unchanged.
        LivingEntity aim = target == null ? null : serverLevel.m_8791_(target) instanceof LivingEntity located ? located : null;
        if (aim == null || !aim.m_6084_()) return;

        Vec3 toAim = aim.m_20191_().m_82399_().m_82546_(this.m_20182_());
        // Compares the distance to the target's box centre against half its width plus the scaled
        // margin, so wider targets are reached from farther away.
        if (toAim.m_82553_() < aim.m_20205_() * 0.5 + AkumaSpawnSize.reach(this, NEAR)) {
            this.burn(new EntityHitResult(aim));
            this.m_146870_();
            return;
        }

        // Adds a 0.2-long step toward the target to the unit heading, renormalises, then sets
        // speed 0.7. Heading +x with the target along +z gives (1,0,0.2), about (0.981,0,0.196) as
        // a unit vector, and (0.686,0,0.137) as velocity. A zero velocity normalises to zero, so
        // the projectile then turns straight at the target.
        this.m_20256_(this.m_20184_().m_82541_()
                .m_82549_(toAim.m_82541_().m_82490_(STEER))
                .m_82541_()
                .m_82490_(SPEED));
    }

    /** On contact: hurt the victim and set it alight. */
    private void burn(EntityHitResult hit) {
        LivingEntity attacker = (LivingEntity) getOwner();
        // Also filters entities that reach here through the hit event, so the burn rule applies on
        // both the homing path and ordinary contact.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)
                || !(hit.m_82443_() instanceof LivingEntity target)
                || attacker == null || core == null || !KyubiHelper.burns(attacker, target, core)) {
            return;
        }

        float dealt = SizeRule.damage(attacker, core, AkumaAbilityHelper.scaledDamage(realDamage));
        // Fire is only set when hurtBurst reports success; the particles and sound below still
        // play when it does not.
        if (AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(this, attacker, core), dealt)) {
            target.m_20254_(fireSeconds);
        }

        ParticleBursts.burst(serverLevel,
                MissingParticles.KYUBI_FIRE,
                target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                12, 0.3, 0.4, 0.3, 0.04);
        serverLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.7F, 1.5F);
    }
}
