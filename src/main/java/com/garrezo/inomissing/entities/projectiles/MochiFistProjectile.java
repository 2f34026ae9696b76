/*
 * Sets up a fist projectile whose damage is applied by its own hit handler rather than the base
 * contact damage. The full constructor stores the raw damage and the ability core, writes the
 * synced burning flag and registers strike for entity hits. Each tick the server emits flame
 * particles while the flag is set. The struck set is shared by every hit on this instance, and
 * strike adds a body to it only after all other checks pass.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.mochimochi.MochiHelper;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Mochi Fist, with a Burning variant selected by the synced {@link #BURNING} flag. Damages each
 * struck body once, scatters mochi lumps over it and, when burning, sets it alight.
 */
public class MochiFistProjectile extends NuProjectileEntity
{
    /**
     * Registered with a false default in m_8097_, so the bare (type, world) constructor still has
     * a value; the full constructor then overwrites it with the burning argument.
     */
    private static final EntityDataAccessor<Boolean> BURNING = SynchedEntityData.m_135353_(MochiFistProjectile.class, EntityDataSerializers.f_135035_);

    private static final int MAX_LIFE = 30;
    private static final int FIRE_SECONDS = 4;

    private float realDamage;
    /**
     * Set only by the full constructor; left null otherwise, which makes strike return early for
     * every hit.
     */
    private @Nullable AbilityCore<?> core;
    /**
     * UUIDs of bodies already damaged; Set.add returns false for a repeat UUID, and that is what
     * rejects a second strike on the same body.
     */
    private final Set<UUID> struck = new HashSet<>();

    public MochiFistProjectile(EntityType<? extends MochiFistProjectile> type, Level world)
    {
        super(type, world);
    }

    /**
     * @param realDamage the damage dealt to each body it strikes (raw).
     * @param burning    whether this is the Burning variant (ignites what it hits).
     */
    public MochiFistProjectile(EntityType<? extends MochiFistProjectile> type, Level world, LivingEntity owner, IAbility ability,
                                float realDamage, boolean burning)
    {
        super(type, world, owner, ability);
        this.realDamage = realDamage;
        this.core = ability.getCore();
        this.f_19804_.m_135381_(BURNING, burning);
        // The strike delivers the amount; no contact tick.
        this.setDamage(0.0F);
        this.setMaxLife(MAX_LIFE);
        this.addEntityHitEvent(100, this::strike);
    }

    @Override
    protected void m_8097_()
    {
        super.m_8097_();
        this.f_19804_.m_135372_(BURNING, false);
    }

    public boolean isBurning()
    {
        return this.f_19804_.m_135370_(BURNING);
    }

    @Override
    public void m_8119_()
    {
        // Particles go through the server level so clients receive them: 3 per tick, spread 0.2 on
        // each axis, 0.3 above the projectile's position.
        super.m_8119_();
        // Subtle fire.
        if (this.isBurning() && this.m_9236_() instanceof ServerLevel world)
        {
            world.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + 0.3D, this.m_20189_(), 3, 0.2D, 0.2D, 0.2D, 0.01D);
        }
    }

    private void strike(EntityHitResult hit)
    {
        LivingEntity origin = this.getOwner();
        // The add on struck is checked last, so a body rejected by an earlier check, such as
        // mayFight, is not recorded and can still be struck on a later hit.
        if (!(this.m_9236_() instanceof ServerLevel world) || !(hit.m_82443_() instanceof LivingEntity target) || origin == null || this.core == null
                || !AkumaAim.mayFight(origin, target, this.core) || !this.struck.add(target.m_20148_()))
        {
            return;
        }

        // Raw damage is scaled first, then passed through SizeRule with owner and core; ignition
        // happens only if hurtBurst reports the hurt succeeded and the fist is burning.
        if (AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(this, origin, this.core),
                SizeRule.damage(origin, this.core, AkumaAbilityHelper.scaledDamage(this.realDamage))) && this.isBurning())
        {
            target.m_20254_(FIRE_SECONDS);
        }
        // Lumps spawn at the target's mid-height (position plus half its height) whether or not
        // the hurt succeeded.
        MochiHelper.lumps(world, target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D), 8, 0.3D);
    }
}
