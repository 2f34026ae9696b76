// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.zou.ZouHeavyPointAbility (plain: a Zoan form; the base mod stand-in has no MorphInfo for it, so it applies no form).
package xyz.pixelatedw.mineminenomi.abilities.zou;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class ZouHeavyPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<ZouHeavyPointAbility>> INSTANCE = BaseAbilities.register("zou_heavy_point", "Zou Heavy Point", AbilityCategory.DEVIL_FRUITS, ZouHeavyPointAbility::new);


    public ZouHeavyPointAbility(AbilityCore<ZouHeavyPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.ZOU_HEAVY.get();
    }
}
