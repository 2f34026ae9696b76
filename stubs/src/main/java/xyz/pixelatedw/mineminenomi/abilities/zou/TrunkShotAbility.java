// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.zou.TrunkShotAbility (plain: hurts the living entities on a line in front of the user).
package xyz.pixelatedw.mineminenomi.abilities.zou;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;

public class TrunkShotAbility extends Ability
{
    public static final RegistryObject<AbilityCore<TrunkShotAbility>> INSTANCE = BaseAbilities.register("trunk_shot", "Trunk Shot", AbilityCategory.DEVIL_FRUITS, TrunkShotAbility::new);

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public TrunkShotAbility(AbilityCore<TrunkShotAbility> core)
    {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, 16F, 1F))
        {
            this.dealDamageComponent.hurtTarget(entity, target, 12F);
        }
        this.cooldownComponent.startCooldown(entity, 120F);
    }
}
