/*
 * Cutting Page projectile. The full constructor uses scaled base damage and a 30-tick life. Its
 * hit handler makes a living target the owner may fight bleed for 60 ticks and, in a server level,
 * spawns ink and leaf particles sized by the owner's scale.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.bukubuku.BukuParticles;
import com.garrezo.inomissing.abilities.bukubuku.CuttingPageAbility;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * A page thrown by Cutting Page: a plain thrown hit that makes the target bleed.
 */
public class BukuPageProjectile extends NuProjectileEntity {

    public static final int MAX_LIFE = 30;

    public BukuPageProjectile(EntityType<? extends BukuPageProjectile> type, Level world) {
        super(type, world);
    }

    public BukuPageProjectile(EntityType<? extends BukuPageProjectile> type, Level world, LivingEntity shooter,
                              IAbility ability, float damage) {
        super(type, world, shooter, ability);
        this.setDamage(AkumaAbilityHelper.scaledDamage(damage));
        this.setMaxLife(MAX_LIFE);
        this.addEntityHitEvent(100, result -> {
            LivingEntity owner = this.getOwner();
            // The fight check uses the Cutting Page core, not the core of the ability passed in.
            if (result.m_82443_() instanceof LivingEntity target && owner != null
                    && AkumaAim.mayFight(owner, target, CuttingPageAbility.INSTANCE.get())) {
                // Bleeding at amplifier 0, sourced to the owner, with hidden particles and a shown
                // icon.
                target.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), 60, 0, false, false, true), owner);
                if (this.m_9236_() instanceof ServerLevel server) {
                    float scale = SizeScale.get(owner);
                    // Both particle kinds sit at 60 percent of the target's height.
                    BukuParticles.ink(server, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0), 3, scale);
                    BukuParticles.leaves(server, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0), 3, 0.3, scale);
                }
            }
        });
    }
}
