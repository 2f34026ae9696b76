// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.toriphoenix.FlamesOfRegenerationAbility (plain: a toggle that heals the user once a second while it runs).
package xyz.pixelatedw.mineminenomi.abilities.toriphoenix;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

public class FlamesOfRegenerationAbility extends Ability
{
    public static final RegistryObject<AbilityCore<FlamesOfRegenerationAbility>> INSTANCE = BaseAbilities.register("flames_of_regeneration", "Flames of Regeneration", AbilityCategory.DEVIL_FRUITS, FlamesOfRegenerationAbility::new);

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addTickEvent(this::onRunningTick).addEndEvent(this::onEnd);

    public FlamesOfRegenerationAbility(AbilityCore<FlamesOfRegenerationAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    private void onRunningTick(LivingEntity entity, IAbility ability)
    {
        if (this.continuousComponent.getContinueTime() % 20 == 0)
        {
            entity.m_5634_(1.0F);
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
