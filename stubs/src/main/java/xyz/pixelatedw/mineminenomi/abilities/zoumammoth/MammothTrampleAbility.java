// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.zoumammoth.MammothTrampleAbility (plain: a toggle that hurts the living entities the user walks into while it runs).
package xyz.pixelatedw.mineminenomi.abilities.zoumammoth;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;

public class MammothTrampleAbility extends Ability
{
    public static final RegistryObject<AbilityCore<MammothTrampleAbility>> INSTANCE = BaseAbilities.register("mammoth_trample", "Mammoth Trample", AbilityCategory.DEVIL_FRUITS, MammothTrampleAbility::new);

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addTickEvent(this::onRunningTick).addEndEvent(this::onEnd);

    public MammothTrampleAbility(AbilityCore<MammothTrampleAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    private void onRunningTick(LivingEntity entity, IAbility ability)
    {
        if (this.continuousComponent.getContinueTime() % 10 == 0)
        {
            for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, 2.0F))
            {
                this.dealDamageComponent.hurtTarget(entity, target, 6.0F);
            }
        }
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
