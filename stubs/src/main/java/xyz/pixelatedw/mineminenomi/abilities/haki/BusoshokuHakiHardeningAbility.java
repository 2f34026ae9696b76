// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiHardeningAbility (plain: a toggle; HakiHelper reports hardening while it runs).
package xyz.pixelatedw.mineminenomi.abilities.haki;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

public class BusoshokuHakiHardeningAbility extends Ability
{
    public static final RegistryObject<AbilityCore<BusoshokuHakiHardeningAbility>> INSTANCE = BaseAbilities.register("busoshoku_haki_hardening", "Busoshoku Haki: Hardening", AbilityCategory.HAKI, BusoshokuHakiHardeningAbility::new);

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addEndEvent(this::onEnd);

    public BusoshokuHakiHardeningAbility(AbilityCore<BusoshokuHakiHardeningAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        this.cooldownComponent.startCooldown(entity, 100F);
    }

    public boolean isActive()
    {
        return this.continuousComponent.isContinuous();
    }
}
