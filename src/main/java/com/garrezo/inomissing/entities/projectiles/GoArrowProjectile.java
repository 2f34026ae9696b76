/*
 * Fires a gravity-free arrow that trails particles every other tick and bursts on blocks. On a
 * living target it runs the base hit handling only when the server has an owner and parent ability
 * that may fight that target. It then refreshes a freeze, plays the burst and removes itself. Hits
 * on non-living entities go straight to the base handling.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * One of Go's arrows. It strikes one living target it may fight, optionally
 * freezes it, and spends itself.
 */
public class GoArrowProjectile extends NuProjectileEntity {

    /**
     * Freeze length in ticks. Zero or less applies no freeze.
     */
    private int freezeTicks;
    /**
     * Set on the first accepted living hit, so later hit callbacks are ignored before removal
     * takes effect.
     */
    private boolean spent;

    public GoArrowProjectile(EntityType<? extends GoArrowProjectile> type, Level level) {
        super(type, level);
    }

    public GoArrowProjectile(EntityType<? extends GoArrowProjectile> type, Level level,
                             LivingEntity owner, IAbility ability,
                             float damage, int freezeTicks, int maxLife) {
        super(type, level, owner, ability);
        // Damage is scaled once here and carried by the base projectile, not applied by this
        // class.
        this.setDamage(AkumaAbilityHelper.scaledDamage(damage));
        this.freezeTicks = freezeTicks;
        this.setMaxLife(maxLife);
        this.setGravity(0);

        this.addTickEvent(100, () -> {
            if (this.m_9236_() instanceof ServerLevel serverLevel && this.f_19797_ % 2 == 0) {
                serverLevel.m_8767_(ParticleTypes.f_175830_,
                        this.m_20185_(), this.m_20227_(0.5), this.m_20189_(),
                        2, 0.1, 0.1, 0.1, 0.02);
                serverLevel.m_8767_(ParticleTypes.f_175821_,
                        this.m_20185_(), this.m_20227_(0.5), this.m_20189_(),
                        1, 0.1, 0.1, 0.1, 0.0);
            }
        });

        // Block impacts only play the burst and leave the base block handling to decide what else
        // happens.
        this.addBlockHitEvent(100, result -> this.burst());
    }

    @Override
    public void m_5790_(EntityHitResult result) {
        LivingEntity owner = this.getOwner();
        if (this.spent) {
            return;
        }
        if (result.m_82443_() instanceof LivingEntity target) {
            // Rejected living hits return without calling the base handler, so no damage is dealt.
            if (this.m_9236_().m_5776_() || owner == null || this.getParent().isEmpty()
                    || !AkumaAim.mayFight(owner, target, this.getParent().get().getCore())) {
                return;
            }

            super.m_5790_(result);

            if (this.freezeTicks > 0) {
                MobEffectInstance active = target.m_21124_((MobEffect) ModEffects.FROZEN.get());
                // Only lengthens a freeze: with 60 freeze ticks, a target with 80 left keeps its
                // effect, while one with 40 left gets a fresh 60-tick freeze.
                if (active == null || active.m_19557_() < this.freezeTicks) {
                    target.m_147207_(new MobEffectInstance((MobEffect) ModEffects.FROZEN.get(),
                            this.freezeTicks, 0), owner);
                }
            }
            this.spent = true;
            this.burst();
            this.m_146870_();
        } else {
            // Non-living entities skip the fight check and get the base handling only.
            super.m_5790_(result);
        }
    }

    private void burst() {
        if (this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_175830_,
                    this.m_20185_(), this.m_20227_(0.5), this.m_20189_(),
                    16, 0.3, 0.3, 0.3, 0.2);
            level.m_8767_(ParticleTypes.f_123754_, this.m_20185_(), this.m_20227_(0.5), this.m_20189_(),
                    10, 0.3, 0.3, 0.3, 0.1);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0F, 1.3F);
        }
    }
}
