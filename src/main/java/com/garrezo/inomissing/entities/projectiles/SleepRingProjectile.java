/*
 * A zero-damage projectile that puts a struck living body to sleep; its lifetime comes from the
 * caller. The one entity-hit callback acts only on the server, only while the owner is present,
 * and only when AkumaAim.mayFight lets the owner fight that body under the SleepRingsAbility core.
 * Any other hit passes without effect.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.ryuryukirin.KirinHelper;
import com.garrezo.inomissing.abilities.ryuryukirin.SleepRingsAbility;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class SleepRingProjectile extends NuProjectileEntity {

    /**
     * This constructor takes no owner or ability, so it registers no hit callback and a ring built
     * this way never sleeps anything.
     */
    public SleepRingProjectile(EntityType<? extends SleepRingProjectile> type, Level level) {
        super(type, level);
    }

    public SleepRingProjectile(EntityType<? extends SleepRingProjectile> type, Level level, LivingEntity thrower, IAbility ability, int maxLife) {
        super(type, level, thrower, ability);
        this.setDamage(0.0f);
        this.setMaxLife(maxLife);
        this.addEntityHitEvent(100, result -> {
            LivingEntity owner = this.getOwner();
            if (this.m_9236_() instanceof ServerLevel serverLevel && result.m_82443_() instanceof LivingEntity living
                    && owner != null && AkumaAim.mayFight(owner, living, (AbilityCore<?>) SleepRingsAbility.INSTANCE.get())) {
                KirinHelper.sleep(serverLevel, living, owner);
            }
        });
    }
}
