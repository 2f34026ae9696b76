// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.rokushiki.TekkaiAbility (plain: a toggle that cuts the damage the user takes to a fifth while it runs).
package xyz.pixelatedw.mineminenomi.abilities.rokushiki;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;

public class TekkaiAbility extends Ability
{
    public static final RegistryObject<AbilityCore<TekkaiAbility>> INSTANCE = BaseAbilities.register("tekkai", "Tekkai", AbilityCategory.RACIAL, TekkaiAbility::new);

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addEndEvent(this::onEnd);
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this).addOnHurtEvent(this::onHurt);

    public TekkaiAbility(AbilityCore<TekkaiAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.damageTakenComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    private float onHurt(LivingEntity entity, IAbility ability, DamageSource source, float damage)
    {
        return this.continuousComponent.isContinuous() ? damage * 0.2F : damage;
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        this.cooldownComponent.startCooldown(entity, 100F);
    }

    public boolean isActive()
    {
        return this.continuousComponent.isContinuous();
    }
}
