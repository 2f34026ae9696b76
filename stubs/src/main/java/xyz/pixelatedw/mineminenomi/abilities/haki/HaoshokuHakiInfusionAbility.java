// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiInfusionAbility (plain: a toggle).
package xyz.pixelatedw.mineminenomi.abilities.haki;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

public class HaoshokuHakiInfusionAbility extends Ability
{
    public static final RegistryObject<AbilityCore<HaoshokuHakiInfusionAbility>> INSTANCE = BaseAbilities.register("haoshoku_haki_infusion", "Haoshoku Haki: Infusion", AbilityCategory.HAKI, HaoshokuHakiInfusionAbility::new);

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addEndEvent(this::onEnd);

    public HaoshokuHakiInfusionAbility(AbilityCore<HaoshokuHakiInfusionAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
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
