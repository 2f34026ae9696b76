// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus.BrachioGrabAbility (plain: hurts the nearest living entity in front of the user).
package xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;

public class BrachioGrabAbility extends Ability
{
    public static final RegistryObject<AbilityCore<BrachioGrabAbility>> INSTANCE = BaseAbilities.register("brachio_grab", "Brachio Grab", AbilityCategory.DEVIL_FRUITS, BrachioGrabAbility::new);

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public BrachioGrabAbility(AbilityCore<BrachioGrabAbility> core)
    {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        this.rangeComponent.getTargetsInLine(entity, 4F, 1F).stream()
                .min((a, b) -> Double.compare(a.m_20280_(entity), b.m_20280_(entity)))
                .ifPresent(target -> this.dealDamageComponent.hurtTarget(entity, target, 10F));
        this.cooldownComponent.startCooldown(entity, 160F);
    }
}
