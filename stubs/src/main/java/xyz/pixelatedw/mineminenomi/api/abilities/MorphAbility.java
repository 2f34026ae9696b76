// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility (plain: using it toggles a form: the morph and the stat changes while it runs, for its hold time if it has one, then its cooldown).
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public abstract class MorphAbility extends Ability
{
    protected final ContinuousComponent continuousComponent;
    protected final ChangeStatsComponent statsComponent;
    protected final MorphComponent morphComponent;

    public MorphAbility(AbilityCore<? extends IAbility> core)
    {
        super(core);
        this.continuousComponent = new ContinuousComponent(this, true).addStartEvent(this::startMorph).addEndEvent(this::stopMorph);
        this.statsComponent = new ChangeStatsComponent(this);
        this.morphComponent = new MorphComponent(this);
        this.addComponents(this.continuousComponent, this.statsComponent, this.morphComponent);
        this.addUseEvent(this::triggerMorph);
    }

    /**
     * The form this ability puts its user in.
     */
    public abstract MorphInfo getTransformation();

    /**
     * How many ticks the form lasts once started (0: until it is used again).
     */
    public float getContinuityHoldTime()
    {
        return 0.0F;
    }

    /**
     * The cooldown started when the form ends.
     */
    public float getCooldownTicks()
    {
        return 0.0F;
    }

    private void triggerMorph(LivingEntity entity, IAbility ability)
    {
        this.continuousComponent.triggerContinuity(entity, this.getContinuityHoldTime());
    }

    private void startMorph(LivingEntity entity, IAbility ability)
    {
        // Only one form at a time: other running forms of the user end first.
        AbilityCapability.get(entity).ifPresent(data -> {
            for (IAbility other : data.getEquippedAbilities())
            {
                if (other != this && other instanceof MorphAbility morph && morph.continuousComponent.isContinuous())
                {
                    morph.continuousComponent.stopContinuity(entity);
                }
            }
        });
        this.morphComponent.startMorph(entity, this.getTransformation());
        this.statsComponent.applyModifiers(entity);
    }

    private void stopMorph(LivingEntity entity, IAbility ability)
    {
        this.statsComponent.removeModifiers(entity);
        this.morphComponent.stopMorph(entity);
        this.cooldownComponent.startCooldown(entity, this.getCooldownTicks());
    }
}
