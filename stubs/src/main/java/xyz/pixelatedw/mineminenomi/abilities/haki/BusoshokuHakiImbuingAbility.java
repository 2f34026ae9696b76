// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiImbuingAbility (plain: a toggle; HakiHelper reports imbuing while it runs).
package xyz.pixelatedw.mineminenomi.abilities.haki;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

public class BusoshokuHakiImbuingAbility extends Ability
{
    public static final RegistryObject<AbilityCore<BusoshokuHakiImbuingAbility>> INSTANCE = BaseAbilities.register("busoshoku_haki_imbuing", "Busoshoku Haki: Imbuing", AbilityCategory.HAKI, BusoshokuHakiImbuingAbility::new);

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addEndEvent(this::onEnd);

    public BusoshokuHakiImbuingAbility(AbilityCore<BusoshokuHakiImbuingAbility> core)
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
