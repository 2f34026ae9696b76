package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.atsuatsu.AtsuHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * A ball of Atsu Atsu heat. A body it hits is set on fire; on a block it
 * bursts and melts around the point it landed.
 *
 * <p>The damage is scaled once at construction by
 * {@link AkumaAbilityHelper#scaledDamage}. {@link #m_5790_} keeps the
 * target's own motion, so the hit gives no knockback.
 */
public class AtsuHeatBallProjectile extends NuProjectileEntity {

    private static final int MAX_LIFE = 40;

    public AtsuHeatBallProjectile(EntityType<? extends AtsuHeatBallProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * @param damage    the base damage, scaled here.
     * @param fire      seconds of fire set on what it strikes.
     * @param openOnHit whether a body it strikes has its frames opened.
     */
    public AtsuHeatBallProjectile(EntityType<? extends AtsuHeatBallProjectile> type, Level level,
            LivingEntity owner, IAbility ability, float damage, int fire, boolean openOnHit) {
        super(type, level, owner, ability);
        this.setDamage(AkumaAbilityHelper.scaledDamage(damage));
        this.setMaxLife(MAX_LIFE);

        // How far the melt reaches, taken from the thrower.
        int reach = AtsuHelper.reach(owner);

        // A body it strikes is set on fire, and its frames opened if asked.
        this.addEntityHitEvent(100, (result) -> {
            if (result.m_82443_() instanceof LivingEntity target
                    && AkumaAim.mayFight(owner, target, ability.getCore())) {
                if (openOnHit) {
                    AkumaAbilityHelper.openFrames(target);
                }
                // Fire is set in seconds, as passed in.
                target.m_20254_(fire);
            }
        });

        // It bursts where it meets a block.
        this.addBlockHitEvent(100, (result) -> this.burst(owner, result.m_82450_(), reach));
    }

    private void burst(LivingEntity owner, Vec3 at, int reach) {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        AtsuHelper.burst(level, at, 8, 0.2);
        // Melts around the block containing the hit point.
        AtsuHelper.melt(level, owner, BlockPos.m_274446_(at), reach);
    }

    @Override
    public void m_5790_(EntityHitResult result) {
        // Give the target back the motion it had before the hit.
        Vec3 motion = result.m_82443_().m_20184_();
        super.m_5790_(result);
        // Motion is restored only to a body still alive after the hit.
        if (result.m_82443_() instanceof LivingEntity live && live.m_6084_()) {
            live.m_20256_(motion);
        }
    }
}
