/*
 * Dark shot projectile. The full constructor sets scaled base damage and a 30-tick life. Its hit
 * handler blinds a living target the shooter may fight and, in a server level, spawns dark
 * particles on that target.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.battobattovampire.VampireHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * A dark shot that briefly blinds what it hits.
 */
public class BattoDarkShotProjectile extends NuProjectileEntity {

    private static final int MAX_LIFE = 30;
    private static final int BLIND_TICKS = 60;

    public BattoDarkShotProjectile(EntityType<? extends BattoDarkShotProjectile> type, Level world) {
        super(type, world);
    }

    public BattoDarkShotProjectile(EntityType<? extends BattoDarkShotProjectile> type, Level world, LivingEntity shooter,
                                   IAbility ability, float damage) {
        super(type, world, shooter, ability);
        this.setDamage(AkumaAbilityHelper.scaledDamage(damage));
        this.setMaxLife(MAX_LIFE);
        this.addEntityHitEvent(100, result -> {
            // Checks against the shooter captured by the constructor rather than the stored owner.
            if (result.m_82443_() instanceof LivingEntity target
                    && AkumaAim.mayFight(shooter, target, ability.getCore())) {
                // Blindness at amplifier 0 for BLIND_TICKS (60 ticks), sourced to the shooter,
                // with hidden particles and a shown icon.
                target.m_147207_(new MobEffectInstance(MobEffects.f_19610_,
                        BLIND_TICKS, 0, false, false, true), shooter);
                if (this.m_9236_() instanceof ServerLevel server) {
                    // Placed at 60 percent of the target's height.
                    VampireHelper.dark(server,
                            target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0), 16, 0.4);
                }
            }
        });
    }
}
