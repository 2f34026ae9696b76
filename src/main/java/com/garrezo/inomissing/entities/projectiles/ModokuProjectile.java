/*
 * Fires a gravity-free venom shot with a short life. The spent flag is shared by the hit handler
 * and the removal hook: whichever runs first sets it, so a shot either damages a body or leaves a
 * toxic cloud, never both. Clients draw venom particles around it each tick. envenom is static and
 * public and needs only the two bodies.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.entities.CobraToxicCloudEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Modoku: a short-lived venom shot. The first body it hits is damaged and envenomed; if it is
 * destroyed without having hit one, it leaves a toxic cloud behind.
 */
public class ModokuProjectile extends NuProjectileEntity
{
    /**
     * Null under the (type, world) constructor, which disables both the hit handler and the cloud.
     */
    private @Nullable AbilityCore<?> core;
    private boolean spent;

    public ModokuProjectile(EntityType<? extends ModokuProjectile> type, Level world)
    {
        super(type, world);
    }

    public ModokuProjectile(Level world, LivingEntity owner, IAbility ability)
    {
        super(MissingProjectiles.MODOKU.get(), world, owner, ability);
        this.core = ability.getCore();
        this.setDamage(0.0F);
        this.setMaxLife(10);
        this.setGravity(0.0F);

        this.addEntityHitEvent(100, hit ->
        {
            LivingEntity origin = this.getOwner();
            if (this.m_9236_().m_5776_() || this.spent || origin == null || this.core == null
                    || !(hit.m_82443_() instanceof LivingEntity target) || !AkumaAim.mayFight(origin, target, this.core))
            {
                return;
            }
            // Set before the damage call, so even a failed hurt uses up the shot and the discard
            // below leaves no cloud.
            this.spent = true;
            // A fixed 10 raw damage is scaled, then sized by SizeRule; effects apply only when
            // hurtBurst reports success.
            if (AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(this, origin, this.core),
                    SizeRule.damage(origin, this.core, AkumaAbilityHelper.scaledDamage(10.0F))))
            {
                envenom(origin, target);
            }
            // Discarded whether or not the hurt succeeded.
            this.m_146870_();
        });
    }

    /** Poisons the target (twice as long if it is frightened) and corrodes it. */
    public static void envenom(LivingEntity origin, LivingEntity target)
    {
        // Fright doubles only the poison: a frightened target gets 200 ticks at amplifier 1,
        // others 100; corrosion stays 120 ticks at amplifier 0.
        int factor = target.m_21023_(MissingEffects.COBRA_FRIGHTENED.get()) ? 2 : 1;
        target.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 100 * factor, 1), origin);
        target.m_147207_(new MobEffectInstance(MissingEffects.COBRA_CORRODED.get(), 120, 0), origin);
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        // Particles are added only on the client, each at a random offset of up to 0.15 per axis,
        // drifting down slowly for a life of 10.
        if (this.m_9236_().m_5776_())
        {
            SimpleParticleData poison = new SimpleParticleData(MissingParticles.COBRA_VENOM.get());
            poison.setMotion(0.0D, -0.01D, 0.0D).setSize(0.5F).setLife(10);
            this.m_9236_().m_7106_(poison, this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.3D,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5D) * 0.3D,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.3D, 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    public void m_142687_(RemovalReason reason)
    {
        LivingEntity origin = this.getOwner();
        // The cloud needs a server side, an unspent shot, a removal reason that counts as
        // destroying, and both owner and core.
        if (!this.m_9236_().m_5776_() && !this.spent && reason.m_146965_() && origin != null && this.core != null)
        {
            this.spent = true;
            // The cloud is placed at the shot's current position with a reach of 3.0 sized by
            // SizeRule and cast to float.
            this.m_9236_().m_7967_(new CobraToxicCloudEntity(MissingProjectiles.COBRA_TOXIC_CLOUD.get(), this.m_9236_(), this.m_20182_(),
                    origin, this.core, (float) SizeRule.reach(origin, this.core, 3.0D), 120));
        }
        super.m_142687_(reason);
    }
}
