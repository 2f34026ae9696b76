// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent (plain: lets the ability change the damage its holder takes).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class DamageTakenComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<DamageTakenComponent> KEY = AbilityComponentKey.key("damage_taken");

    /**
     * Returns the damage to go on with; 0 or less stops the damage.
     */
    @FunctionalInterface
    public interface IOnDamageTaken
    {
        float onDamage(LivingEntity entity, IAbility ability, DamageSource source, float damage);
    }

    private final List<IOnDamageTaken> attackEvents = new ArrayList<>();
    private final List<IOnDamageTaken> hurtEvents = new ArrayList<>();
    private final List<IOnDamageTaken> damageEvents = new ArrayList<>();

    public DamageTakenComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    /**
     * Runs when the holder is attacked, before armor (Forge's LivingAttackEvent).
     */
    public DamageTakenComponent addOnAttackEvent(IOnDamageTaken event)
    {
        this.attackEvents.add(event);
        return this;
    }

    /**
     * Runs when the holder is hurt (Forge's LivingHurtEvent).
     */
    public DamageTakenComponent addOnHurtEvent(IOnDamageTaken event)
    {
        this.hurtEvents.add(event);
        return this;
    }

    /**
     * Runs when the damage is dealt, after armor (Forge's LivingDamageEvent).
     */
    public DamageTakenComponent addOnDamageEvent(IOnDamageTaken event)
    {
        this.damageEvents.add(event);
        return this;
    }

    public float onAttack(LivingEntity entity, DamageSource source, float damage)
    {
        return this.run(this.attackEvents, entity, source, damage);
    }

    public float onHurt(LivingEntity entity, DamageSource source, float damage)
    {
        return this.run(this.hurtEvents, entity, source, damage);
    }

    public float onDamage(LivingEntity entity, DamageSource source, float damage)
    {
        return this.run(this.damageEvents, entity, source, damage);
    }

    private float run(List<IOnDamageTaken> events, LivingEntity entity, DamageSource source, float damage)
    {
        for (IOnDamageTaken event : new ArrayList<>(events))
        {
            damage = event.onDamage(entity, this.getAbility(), source, damage);
        }
        return damage;
    }
}
