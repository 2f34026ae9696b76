// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.hitodaibutsu.HitoDaibutsuPointAbility (plain: a Zoan form).
package xyz.pixelatedw.mineminenomi.abilities.hitodaibutsu;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class HitoDaibutsuPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<HitoDaibutsuPointAbility>> INSTANCE = BaseAbilities.register("daibutsu_point", "Daibutsu Point", AbilityCategory.DEVIL_FRUITS, HitoDaibutsuPointAbility::new);


    public HitoDaibutsuPointAbility(AbilityCore<HitoDaibutsuPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.DAIBUTSU.get();
    }
}
