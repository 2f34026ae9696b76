/*
 * Thrown book that sets base projectile damage to zero and deals realDamage itself on each entity
 * hit. The handler acts only in a server level, for a living target the thrower may fight. The
 * struck set of UUIDs turns any second hit on the same target into a no-op. Damage is scaled,
 * adjusted by SizeRule and dealt through hurtBurst with an ability damage source, then followed by
 * particles sized by the book's spawn size.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.bukubuku.BukuParticles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * A thrown book that deals its own damage to each living target it hits, at most once per target.
 */
public class BukuBookProjectile extends NuProjectileEntity {

    public static final int MAX_LIFE = 30;

    /** Base damage dealt on a hit, before scaling and the size rule. */
    private float realDamage;
    /**
     * Taken from the ability at construction; it stays null for the short constructor, which makes
     * strike return early.
     */
    @Nullable private AbilityCore<?> core;

    /** Targets this book has already hit. */
    private final Set<UUID> struck = new HashSet<>();

    public BukuBookProjectile(EntityType<? extends BukuBookProjectile> type, Level world) {
        super(type, world);
    }

    public BukuBookProjectile(EntityType<? extends BukuBookProjectile> type, Level world,
                              LivingEntity thrower, IAbility ability, float realDamage) {
        super(type, world, thrower, ability);
        this.realDamage = realDamage;
        this.core = ability.getCore();
        // Zero base damage, so the only damage is what strike deals.
        setDamage(0.0f);
        setMaxLife(MAX_LIFE);
        addEntityHitEvent(100, this::strike);
    }

    private void strike(EntityHitResult result) {
        LivingEntity thrower = getOwner();
        // The server-level pattern also binds the level used for the particles below.
        if (!(m_9236_() instanceof ServerLevel server)
                || !(result.m_82443_() instanceof LivingEntity body)
                || thrower == null || core == null || !AkumaAim.mayFight(thrower, body, core)) return;
        // One hit per target
        if (!struck.add(body.m_20148_())) return;
        AkumaAbilityHelper.hurtBurst(body, ModDamageSources.getInstance().ability(this, thrower, core),
                SizeRule.damage(thrower, core, AkumaAbilityHelper.scaledDamage(realDamage)));
        // Effects sit at mid-height. The snap size is 0.6 times the book's spawn scale, for
        // example 1.2 at scale 2.
        Vec3 at = body.m_20182_().m_82520_(0.0, body.m_20206_() * 0.5, 0.0);
        float scale = AkumaSpawnSize.get(this);
        BukuParticles.snap(server, at, 0.6f * scale);
        BukuParticles.leaves(server, at, 4, 0.3, scale);
    }
}
