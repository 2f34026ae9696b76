// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.PteranodonAssaultPointAbility (plain: a Zoan form; the base mod stand-in has no MorphInfo for it, so it applies no form).
package xyz.pixelatedw.mineminenomi.abilities.ryupteranodon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class PteranodonAssaultPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<PteranodonAssaultPointAbility>> INSTANCE = BaseAbilities.register("pteranodon_assault_point", "Pteranodon Assault Point", AbilityCategory.DEVIL_FRUITS, PteranodonAssaultPointAbility::new);


    public PteranodonAssaultPointAbility(AbilityCore<PteranodonAssaultPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.PTERA_ASSAULT.get();
    }
}
