package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inomissing.abilities.aroaro.AroHelper;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * Each arrow in a volley: it passes through the bodies it hits and
 * leaves strips where it meets a block.
 *
 * <p>{@link #struck} keeps a body from being hit twice by the same arrow.
 */
public class AroArrowProjectile extends NuProjectileEntity {

    /// Bodies this arrow has already hit.
    private final Set<Integer> struck = new HashSet<>();

    public AroArrowProjectile(EntityType<? extends AroArrowProjectile> type, Level level) {
        super(type, level);
    }

    public AroArrowProjectile(EntityType<? extends AroArrowProjectile> type, Level level,
            LivingEntity owner, IAbility ability) {
        super(type, level, owner, ability);
        this.setDamage(AkumaAbilityHelper.scaledDamage(5));
        this.setMaxLife(16);
        this.setPassThroughEntities();
    }

    /**
     * A body is hit once; later hits on the same body are ignored.
     */
    @Override
    public void m_5790_(EntityHitResult result) {
        // Set.add returns false for an id already present, so a pass-through arrow damages each
        // body once.
        if (this.struck.add(result.m_82443_().m_19879_())) {
            super.m_5790_(result);
        }
    }

    /**
     * Where the arrow meets a block, it leaves some strips.
     */
    @Override
    public void m_8060_(BlockHitResult result) {
        // Only a live arrow on the server leaves strips, so a block hit after removal leaves none.
        if (this.m_9236_() instanceof ServerLevel level && this.m_6084_()) {
            AroHelper.strips(level, this.m_20182_(), 4, 0.1);
        }
        // The parent handling runs after the strips are placed.
        super.m_8060_(result);
    }
}
