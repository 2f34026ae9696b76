// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.toriphoenix.TenseiNoSoenAbility (plain: hurts the living entities around the user).
package xyz.pixelatedw.mineminenomi.abilities.toriphoenix;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;

public class TenseiNoSoenAbility extends Ability
{
    public static final RegistryObject<AbilityCore<TenseiNoSoenAbility>> INSTANCE = BaseAbilities.register("tensei_no_soen", "Tensei no Soen", AbilityCategory.DEVIL_FRUITS, TenseiNoSoenAbility::new);

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public TenseiNoSoenAbility(AbilityCore<TenseiNoSoenAbility> core)
    {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, 6F))
        {
            this.dealDamageComponent.hurtTarget(entity, target, 24F);
        }
        this.cooldownComponent.startCooldown(entity, 300F);
    }
}
