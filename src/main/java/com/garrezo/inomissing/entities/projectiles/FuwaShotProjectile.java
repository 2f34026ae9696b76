/*
 * Fires a shot whose life, gravity and physical flag come from the caller. On each entity hit it
 * checks the target and then deals the ability's real damage. The damage passes through
 * `scaledDamage`, then `SizeRule.damage` for the owner and core, and is applied with `hurtBurst`
 * under an ability damage source. The base damage is zero, so all harm flows through `strike`.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * A configurable Fuwa shot. Life, gravity and whether it is physical are set by
 * the caller; each living target it may fight is hurt at most once.
 */
public class FuwaShotProjectile extends NuProjectileEntity {

    private float realDamage;
    /**
     * Ids of entities already hurt. A target is added only after every other check passes, so a
     * rejected target can still be struck later.
     */
    private final Set<Integer> struck = new HashSet<>();
    /** The firing ability's core, used for targeting and damage scaling. */
    private @Nullable AbilityCore<?> core;

    public FuwaShotProjectile(EntityType<? extends FuwaShotProjectile> type, Level level) {
        super(type, level);
    }

    public FuwaShotProjectile(EntityType<? extends FuwaShotProjectile> type, Level level, LivingEntity thrower,
            IAbility ability, float realDamage, int maxLife, float gravity, boolean physical) {
        super(type, level, thrower, ability);
        this.realDamage = realDamage;
        // The core is only captured here. A shot created through the short constructor has a null
        // core and never strikes.
        this.core = ability.getCore();
        this.setDamage(0);
        this.setMaxLife(maxLife);
        this.setGravity(gravity);
        if (physical) {
            this.setPhysical();
        }
        this.addEntityHitEvent(100, this::strike);
    }

    /**
     * Returns without harm on the client, for non-living hits, when the owner or core is missing,
     * for targets the owner may not fight, or for a repeat target.
     */
    private void strike(EntityHitResult result) {
        LivingEntity owner = this.getOwner();
        if (this.m_9236_().m_5776_()
                || !(result.m_82443_() instanceof LivingEntity target)
                || owner == null || this.core == null
                || !AkumaAim.mayFight(owner, target, this.core)
                || !this.struck.add(target.m_19879_())) {
            return;
        }

        AkumaAbilityHelper.hurtBurst(target,
            ModDamageSources.getInstance().ability(this, owner, this.core),
            SizeRule.damage(owner, this.core, AkumaAbilityHelper.scaledDamage(this.realDamage)));
    }
}
