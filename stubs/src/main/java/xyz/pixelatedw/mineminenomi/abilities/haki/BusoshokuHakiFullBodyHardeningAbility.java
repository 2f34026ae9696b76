// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiFullBodyHardeningAbility (plain: a toggle that halves the damage the user takes while it runs).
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

public class BusoshokuHakiFullBodyHardeningAbility extends Ability
{
    public static final RegistryObject<AbilityCore<BusoshokuHakiFullBodyHardeningAbility>> INSTANCE = BaseAbilities.register("busoshoku_haki_full_body_hardening", "Busoshoku Haki: Full Body Hardening", AbilityCategory.HAKI, BusoshokuHakiFullBodyHardeningAbility::new);

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addEndEvent(this::onEnd);
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this).addOnHurtEvent(this::onHurt);

    public BusoshokuHakiFullBodyHardeningAbility(AbilityCore<BusoshokuHakiFullBodyHardeningAbility> core)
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
        this.cooldownComponent.startCooldown(entity, 200F);
    }

    public boolean isActive()
    {
        return this.continuousComponent.isContinuous();
    }
}
