package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.inomissing.abilities.torotoro.ToroHelper;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * Toro Toro no Mi blast. It shoves a body it hits: a horizontal push plus an upward bob.
 * <p>
 * The shove is applied after the entity-hit handling has run, not inside the entity-hit callback.
 */
public class ToroBlastProjectile extends NuProjectileEntity {
    private static final int MAX_LIFE = 24;

    /** Horizontal shove speed applied to the body struck. */
    private static final double PUSH = 1.3;
    /** Upward bob on the struck body. */
    private static final double LIFT = 0.35;

    /** The body the blast hit, if any — read after the hit handling to apply the shove. */
    @Nullable
    private LivingEntity struck;

    public ToroBlastProjectile(EntityType<? extends ToroBlastProjectile> type, Level level) {
        super(type, level);
    }

    public ToroBlastProjectile(EntityType<? extends ToroBlastProjectile> type, Level level, LivingEntity user,
                               IAbility ability, float realDamage) {
        super(type, level, user, ability);
        this.setDamage(AkumaAbilityHelper.scaledDamage(realDamage));
        this.setMaxLife(MAX_LIFE);
        // The struck body is only recorded here; the shove is applied in m_5790_.
        this.addEntityHitEvent(100, result -> {
            if (result.m_82443_() instanceof LivingEntity living && this.getOwner() != null
                    && AkumaAim.mayFight(this.getOwner(), living, ability.getCore())) {
                this.struck = living;
                living.m_20095_();
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    ToroHelper.splash(serverLevel, living.m_20182_().m_82520_(0.0, living.m_20206_() * 0.5, 0.0), 18, 0.4);
                }
            }
        });
    }

    @Override
    public void m_5790_(EntityHitResult result) {
        // Cleared first so a body left from an earlier hit is never shoved again.
        this.struck = null;
        super.m_5790_(result);
        // Shove + bob the struck body along the horizontal flight direction.
        Vec3 flat = this.m_20184_().m_82542_(1.0, 0.0, 1.0);
        // A near-vertical flight has no usable horizontal direction, so no shove is given.
        if (this.struck != null && flat.m_82556_() > 1.0E-4) {
            AkumaMotion.shoveAlong(this.struck, flat.m_82541_(), PUSH, LIFT);
        }
        // Cleared afterwards so the entity reference is not held between hits.
        this.struck = null;
    }
}
