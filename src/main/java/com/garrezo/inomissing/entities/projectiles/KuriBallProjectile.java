/*
 * Defines a damage-dealing ball projectile that can share one set of already-hit targets with the
 * other balls of the same volley. The entity-hit hook first drops any target already in the shared
 * set. Otherwise it passes the hit to the base handling, which runs the registered hit event. For
 * a target the owner may fight, that event records the target's UUID, burns it and slows it, then
 * spawns a splash sized by the synced tier. ofVolley swaps in the shared set and sets the tier
 * after construction.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.kurikuri.CreamBallAbility;
import com.garrezo.inomissing.abilities.kurikuri.KuriHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class KuriBallProjectile extends NuProjectileEntity {

    private static final int MAX_LIFE = 30;
    /**
     * Synced integer tier read by tier() and passed to the splash, so the client sees the same
     * value the server set in ofVolley.
     */
    private static final EntityDataAccessor<Integer> TIER = SynchedEntityData.m_135353_(KuriBallProjectile.class, EntityDataSerializers.f_135028_);

    /**
     * UUIDs of targets already hit; starts as a fresh per-ball set and is replaced by the volley's
     * shared set in ofVolley.
     */
    private Set<UUID> struck = new HashSet<>();

    public KuriBallProjectile(EntityType<? extends KuriBallProjectile> type, Level level) {
        super(type, level);
    }

    public KuriBallProjectile(EntityType<? extends KuriBallProjectile> type, Level level, LivingEntity owner, IAbility parent, float realDamage) {
        super(type, level, owner, parent);

        this.setDamage(AkumaAbilityHelper.scaledDamage(realDamage));
        this.setMaxLife(MAX_LIFE);

        // Only living targets the owner may fight are recorded, so a non-foe touched by one ball
        // can still be hit by another.
        this.addEntityHitEvent(100, result -> {
            LivingEntity attacker = (LivingEntity) getOwner();
            if (!(result.m_82443_() instanceof LivingEntity target)
                    || attacker == null || !AkumaAim.mayFight(attacker, target, CreamBallAbility.INSTANCE.get())) {
                return;
            }

            struck.add(target.m_20148_());
            KuriHelper.burn(attacker, target, 80);
            // Slowness for 60 ticks (three seconds) at amplifier 2, which is level III, with the
            // icon shown but no particles.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false, true));

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                KuriHelper.splash(serverLevel, target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0),
                        20, 0.4, this.tier());
            }
        });
    }

    /**
     * Stores the caller's set itself rather than a copy, so every ball given the same set skips
     * targets any of them has already hit.
     */
    public KuriBallProjectile ofVolley(Set<UUID> struckSoFar, int tier) {
        this.struck = struckSoFar;
        this.f_19804_.m_135381_(TIER, tier);

        return this;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the tier with default 0; a ball that never goes through ofVolley splashes at
        // tier 0.
        this.f_19804_.m_135372_(TIER, 0);
    }

    public int tier() {
        return this.f_19804_.m_135370_(TIER);
    }

    @Override
    public void m_5790_(EntityHitResult hit) {
        // Returning before super skips the base hit handling, so the hit event never fires twice
        // for one target across the volley.
        if (struck.contains(hit.m_82443_().m_20148_())) return;

        super.m_5790_(hit);
    }
}
