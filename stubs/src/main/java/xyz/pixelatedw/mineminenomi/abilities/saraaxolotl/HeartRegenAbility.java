// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.saraaxolotl.HeartRegenAbility (plain: heals the user).
package xyz.pixelatedw.mineminenomi.abilities.saraaxolotl;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class HeartRegenAbility extends Ability
{
    public static final RegistryObject<AbilityCore<HeartRegenAbility>> INSTANCE = BaseAbilities.register("heart_regen", "Heart Regen", AbilityCategory.DEVIL_FRUITS, HeartRegenAbility::new);


    public HeartRegenAbility(AbilityCore<HeartRegenAbility> core)
    {
        super(core);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        entity.m_5634_(8F);
        this.cooldownComponent.startCooldown(entity, 400F);
    }
}
