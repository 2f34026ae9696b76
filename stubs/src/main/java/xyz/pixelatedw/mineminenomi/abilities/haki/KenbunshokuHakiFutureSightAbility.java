// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiFutureSightAbility (plain: a toggle that lets the user dodge: the damage it takes is halved while it runs).
package xyz.pixelatedw.mineminenomi.abilities.haki;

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

public class KenbunshokuHakiFutureSightAbility extends Ability
{
    public static final RegistryObject<AbilityCore<KenbunshokuHakiFutureSightAbility>> INSTANCE = BaseAbilities.register("kenbunshoku_haki_future_sight", "Kenbunshoku Haki: Future Sight", AbilityCategory.HAKI, KenbunshokuHakiFutureSightAbility::new);

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addEndEvent(this::onEnd);
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this).addOnHurtEvent(this::onHurt);

    public KenbunshokuHakiFutureSightAbility(AbilityCore<KenbunshokuHakiFutureSightAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.damageTakenComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    private float onHurt(LivingEntity entity, IAbility ability, DamageSource source, float damage)
    {
        return this.continuousComponent.isContinuous() ? damage * 0.5F : damage;
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        this.cooldownComponent.startCooldown(entity, 300F);
    }

    public boolean isActive()
    {
        return this.continuousComponent.isContinuous();
    }
}
