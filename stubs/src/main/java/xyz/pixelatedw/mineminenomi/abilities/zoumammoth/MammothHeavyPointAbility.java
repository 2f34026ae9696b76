// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.zoumammoth.MammothHeavyPointAbility (plain: a Zoan form; the base mod stand-in has no MorphInfo for it, so it applies no form).
package xyz.pixelatedw.mineminenomi.abilities.zoumammoth;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class MammothHeavyPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<MammothHeavyPointAbility>> INSTANCE = BaseAbilities.register("mammoth_heavy_point", "Mammoth Heavy Point", AbilityCategory.DEVIL_FRUITS, MammothHeavyPointAbility::new);


    public MammothHeavyPointAbility(AbilityCore<MammothHeavyPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.MAMMOTH_HEAVY.get();
    }
}
