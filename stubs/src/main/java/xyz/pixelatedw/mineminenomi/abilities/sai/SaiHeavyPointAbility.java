// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.sai.SaiHeavyPointAbility (plain: a Zoan form; the base mod stand-in has no MorphInfo for it, so it applies no form).
package xyz.pixelatedw.mineminenomi.abilities.sai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class SaiHeavyPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<SaiHeavyPointAbility>> INSTANCE = BaseAbilities.register("sai_heavy_point", "Sai Heavy Point", AbilityCategory.DEVIL_FRUITS, SaiHeavyPointAbility::new);


    public SaiHeavyPointAbility(AbilityCore<SaiHeavyPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.SAI_HEAVY.get();
    }
}
