// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility (plain: a passive flight paid with stamina; it recovers on the ground).
package xyz.pixelatedw.mineminenomi.abilities;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;

public class PropelledFlightAbility extends PassiveAbility
{
    public static final double MAX_STAMINA = 100.0D;

    protected boolean isRecovering;
    private double stamina = MAX_STAMINA;
    private double groundY = Double.NaN;
    private float speed;

    public PropelledFlightAbility(AbilityCore<? extends IAbility> core)
    {
        super(core);
    }

    public float getMaxSpeed(LivingEntity entity)
    {
        return 0.5F;
    }

    /**
     * The flight speed reached so far: it grows by the acceleration on every flying tick up to the top speed and
     * drops to 0 on the ground.
     */
    public float getSpeed(LivingEntity entity)
    {
        return this.speed;
    }

    protected float getAcceleration(LivingEntity entity)
    {
        return 0.005F;
    }

    /**
     * How far above the ground the user may fly.
     */
    protected int getHeightDifference(LivingEntity entity)
    {
        return 30;
    }

    /**
     * Adds {@code amount} (negative: takes) to the stamina, kept within 0 and MAX_STAMINA.
     */
    public void alterStamina(double amount)
    {
        this.stamina = Math.max(0.0D, Math.min(MAX_STAMINA, this.stamina + amount));
        if (this.stamina <= 0.0D)
        {
            this.isRecovering = true;
        }
        else if (this.stamina >= MAX_STAMINA)
        {
            this.isRecovering = false;
        }
    }

    public double getStamina()
    {
        return this.stamina;
    }

    /**
     * Whether the stamina ran out and has not come back yet.
     */
    public boolean isSpent()
    {
        return this.isRecovering;
    }

    /**
     * While its checks pass and stamina is left, the airborne user takes no fall damage, may not go faster than
     * its top speed nor above its height limit, and pays a point of stamina a tick; on the ground it gets
     * stamina back.
     */
    @Override
    public void tick(LivingEntity entity)
    {
        super.tick(entity);
        if (entity.m_20096_())
        {
            this.groundY = entity.m_20186_();
            this.speed = 0.0F;
            this.alterStamina(1.0D);
            return;
        }
        if (this.isPaused() || this.isSpent() || this.canUse(entity).isFail())
        {
            return;
        }
        this.alterStamina(-1.0D);
        entity.f_19789_ = 0.0F;
        Vec3 motion = entity.m_20184_();
        double max = this.getMaxSpeed(entity);
        this.speed = Math.min((float) max, this.speed + this.getAcceleration(entity));
        if (motion.m_82553_() > max)
        {
            motion = motion.m_82541_().m_82490_(max);
        }
        if (!Double.isNaN(this.groundY) && entity.m_20186_() > this.groundY + this.getHeightDifference(entity))
        {
            motion = new Vec3(motion.f_82479_, Math.min(0.0D, motion.f_82480_), motion.f_82481_);
        }
        entity.m_20256_(motion);
    }
}
