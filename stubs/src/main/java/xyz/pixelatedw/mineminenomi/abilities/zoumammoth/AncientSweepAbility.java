// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.zoumammoth.AncientSweepAbility (plain: hurts the living entities around the user).
package xyz.pixelatedw.mineminenomi.abilities.zoumammoth;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;

public class AncientSweepAbility extends Ability
{
    public static final RegistryObject<AbilityCore<AncientSweepAbility>> INSTANCE = BaseAbilities.register("ancient_sweep", "Ancient Sweep", AbilityCategory.DEVIL_FRUITS, AncientSweepAbility::new);

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public AncientSweepAbility(AbilityCore<AncientSweepAbility> core)
    {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, 6F))
        {
            this.dealDamageComponent.hurtTarget(entity, target, 16F);
        }
        this.cooldownComponent.startCooldown(entity, 160F);
    }
}
