// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility (plain: a passive that stops ability damage of the elements it is immune to).
package xyz.pixelatedw.mineminenomi.abilities;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;

public class SourceImmunityAbility extends PassiveAbility
{
    /**
     * Immune to no element.
     */
    public static final SourceElement[] EMPTY = new SourceElement[0];

    private final List<SourceElement> immunities;
    protected final DamageTakenComponent damageTakenComponent;

    public SourceImmunityAbility(AbilityCore<? extends IAbility> core, SourceElement... immunities)
    {
        super(core);
        this.immunities = Arrays.asList(immunities);
        this.damageTakenComponent = new DamageTakenComponent(this).addOnAttackEvent(this::checkDamage);
        this.addComponents(this.damageTakenComponent);
    }

    /**
     * Whether {@code source} is ability damage of an element this ability is immune to.
     */
    public boolean isImmuneTo(DamageSource source)
    {
        return source instanceof AbilityDamageSource ability && ability.getAbilityCore() != null
                && this.immunities.contains(ability.getAbilityCore().getSourceElement());
    }

    /**
     * Whether {@code damage} from {@code source} reaches {@code entity}.
     */
    public boolean isDamageTaken(LivingEntity entity, DamageSource source, float damage)
    {
        return !this.isImmuneTo(source);
    }

    protected float checkDamage(LivingEntity entity, IAbility ability, DamageSource source, float damage)
    {
        if (this.isPaused() || this.disableComponent.isDisabled())
        {
            return damage;
        }
        return this.isDamageTaken(entity, source, damage) ? damage : 0;
    }
}
