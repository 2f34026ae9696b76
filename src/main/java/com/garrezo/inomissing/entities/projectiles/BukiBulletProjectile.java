package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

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
 * A gravity-free bullet that deals its own damage to each living target it hits, at most once per target.
 */
public class BukiBulletProjectile extends NuProjectileEntity {

    public static final int MAX_LIFE = 25;

    /** Base damage dealt on a hit, before scaling and the size rule. */
    private float realDamage;
    /**
     * Left null by the bare constructor, in which case strike does nothing.
     */
    @Nullable private AbilityCore<?> core;

    /** Targets this bullet has already hit. */
    private final Set<UUID> struck = new HashSet<>();

    public BukiBulletProjectile(EntityType<? extends BukiBulletProjectile> type, Level world) {
        super(type, world);
    }

    public BukiBulletProjectile(EntityType<? extends BukiBulletProjectile> type, Level world,
                                LivingEntity minter, IAbility ability, float realDamage) {
        super(type, world, minter, ability);
        this.realDamage = realDamage;
        this.core = ability.getCore();
        // Parent damage is zero so the only harm comes from strike, keeping each target to one
        // hit.
        setDamage(0.0f);
        setMaxLife(MAX_LIFE);
        setGravity(0.0f);
        setPhysical();
        addEntityHitEvent(100, this::strike);
    }

    /**
     * Hits {@code target} directly, as if the bullet had struck it.
     */
    public void strikeAtOnce(LivingEntity target) {
        // Goes through the same checks and once-per-target record, so a target struck here is not
        // hit again when the bullet reaches it.
        strike(new EntityHitResult(target));
    }

    private void strike(EntityHitResult result) {
        LivingEntity minter = getOwner();
        // Runs on the server only; returns early for non-living targets, a missing owner or core,
        // or a target the owner may not fight.
        if (m_9236_().m_5776_() || !(result.m_82443_() instanceof LivingEntity target)
                || minter == null || core == null || !AkumaAim.mayFight(minter, target, core)) return;
        // One hit per target
        if (!struck.add(target.m_20148_())) return;
        // Base damage is scaled first, then SizeRule adjusts it for the minter's size.
        AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(this, minter, core),
                SizeRule.damage(minter, core, AkumaAbilityHelper.scaledDamage(realDamage)));
    }

}
