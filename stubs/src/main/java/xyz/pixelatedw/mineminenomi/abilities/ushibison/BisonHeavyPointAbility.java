// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.ushibison.BisonHeavyPointAbility (plain: a Zoan form; the base mod stand-in has no MorphInfo for it, so it applies no form).
package xyz.pixelatedw.mineminenomi.abilities.ushibison;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class BisonHeavyPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<BisonHeavyPointAbility>> INSTANCE = BaseAbilities.register("bison_heavy_point", "Bison Heavy Point", AbilityCategory.DEVIL_FRUITS, BisonHeavyPointAbility::new);


    public BisonHeavyPointAbility(AbilityCore<BisonHeavyPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.BISON_HEAVY.get();
    }
}
