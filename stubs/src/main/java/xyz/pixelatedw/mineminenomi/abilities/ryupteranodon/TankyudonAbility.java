// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.TankyudonAbility (plain: dashes forward, hurting the living entities it runs into).
package xyz.pixelatedw.mineminenomi.abilities.ryupteranodon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;

public class TankyudonAbility extends Ability
{
    public static final RegistryObject<AbilityCore<TankyudonAbility>> INSTANCE = BaseAbilities.register("tankyudon", "Tankyudon", AbilityCategory.DEVIL_FRUITS, TankyudonAbility::new);

    private final DashComponent dashComponent = new DashComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onDashTick).addEndEvent(this::onDashEnd);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);

    public TankyudonAbility(AbilityCore<TankyudonAbility> core)
    {
        super(core);
        this.addComponents(this.dashComponent, this.continuousComponent, this.rangeComponent, this.dealDamageComponent, this.hitTrackerComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        if (this.continuousComponent.isContinuous())
        {
            return;
        }
        this.hitTrackerComponent.clearHits();
        this.dashComponent.timedDashXZ(entity, 2.0F, 8);
        this.continuousComponent.startContinuity(entity, 8);
    }

    private void onDashTick(LivingEntity entity, IAbility ability)
    {
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, 1.5F))
        {
            if (this.hitTrackerComponent.canHit(target))
            {
                this.dealDamageComponent.hurtTarget(entity, target, 14F);
            }
        }
    }

    private void onDashEnd(LivingEntity entity, IAbility ability)
    {
        this.cooldownComponent.startCooldown(entity, 160F);
    }
}
