// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.rokushiki.GeppoAbility (plain: launches the user upward).
package xyz.pixelatedw.mineminenomi.abilities.rokushiki;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class GeppoAbility extends Ability
{
    public static final RegistryObject<AbilityCore<GeppoAbility>> INSTANCE = BaseAbilities.register("geppo", "Geppo", AbilityCategory.RACIAL, GeppoAbility::new);


    public GeppoAbility(AbilityCore<GeppoAbility> core)
    {
        super(core);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        Vec3 look = entity.m_20154_();
        entity.m_20256_(new Vec3(look.f_82479_ * 0.3D, 0.8D, look.f_82481_ * 0.3D));
        entity.f_19864_ = true;
        entity.f_19789_ = 0.0F;
        this.cooldownComponent.startCooldown(entity, 20F);
    }
}
