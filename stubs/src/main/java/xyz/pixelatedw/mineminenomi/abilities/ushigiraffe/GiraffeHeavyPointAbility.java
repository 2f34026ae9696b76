// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.ushigiraffe.GiraffeHeavyPointAbility (plain: a Zoan form; the base mod stand-in has no MorphInfo for it, so it applies no form).
package xyz.pixelatedw.mineminenomi.abilities.ushigiraffe;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class GiraffeHeavyPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<GiraffeHeavyPointAbility>> INSTANCE = BaseAbilities.register("giraffe_heavy_point", "Giraffe Heavy Point", AbilityCategory.DEVIL_FRUITS, GiraffeHeavyPointAbility::new);


    public GiraffeHeavyPointAbility(AbilityCore<GiraffeHeavyPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.GIRAFFE_HEAVY.get();
    }
}
