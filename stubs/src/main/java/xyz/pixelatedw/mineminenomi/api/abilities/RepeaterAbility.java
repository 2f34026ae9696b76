// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.RepeaterAbility (plain: using it shoots its projectile a number of times, one every interval ticks, then cools down).
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RepeaterComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public abstract class RepeaterAbility extends Ability
{
    /**
     * Replaces the plain shot made on each trigger.
     */
    @FunctionalInterface
    public interface ICustomShootLogic
    {
        void shoot(LivingEntity entity);
    }

    protected final ContinuousComponent continuousComponent;
    protected final ProjectileComponent projectileComponent;
    protected final RepeaterComponent repeaterComponent;
    private ICustomShootLogic shootLogic;

    public RepeaterAbility(AbilityCore<? extends IAbility> core)
    {
        super(core);
        this.continuousComponent = new ContinuousComponent(this).addEndEvent(this::onRepeaterEnd);
        this.projectileComponent = new ProjectileComponent(this, this::getProjectileFactory);
        this.repeaterComponent = new RepeaterComponent(this).addTriggerEvent(this::onTrigger);
        this.addComponents(this.continuousComponent, this.projectileComponent, this.repeaterComponent);
        this.addUseEvent(this::startRepeater);
    }

    public abstract NuProjectileEntity getProjectileFactory(LivingEntity entity);

    public int getMaxTriggers()
    {
        return 5;
    }

    public int getTriggerInterval()
    {
        return 3;
    }

    public float getRepeaterCooldown()
    {
        return 0;
    }

    public float getProjectileSpeed()
    {
        return 2.0F;
    }

    public float getProjectileSpread()
    {
        return 1.0F;
    }

    public void setCustomShootLogic(ICustomShootLogic logic)
    {
        this.shootLogic = logic;
    }

    private void startRepeater(LivingEntity entity, IAbility ability)
    {
        if (this.continuousComponent.isContinuous())
        {
            return;
        }
        this.continuousComponent.startContinuity(entity);
        this.repeaterComponent.start(entity, this.getMaxTriggers(), this.getTriggerInterval());
    }

    private void onTrigger(LivingEntity entity, IAbility ability)
    {
        if (this.shootLogic != null)
        {
            this.shootLogic.shoot(entity);
        }
        else
        {
            this.projectileComponent.shoot(entity, this.getProjectileSpeed(), this.getProjectileSpread());
        }
        if (this.repeaterComponent.hasFinished())
        {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onRepeaterEnd(LivingEntity entity, IAbility ability)
    {
        this.repeaterComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, this.getRepeaterCooldown());
    }
}
