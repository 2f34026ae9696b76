// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.nekoleopard.LeopardHeavyPointAbility (plain: a Zoan form; the base mod stand-in has no MorphInfo for it, so it applies no form).
package xyz.pixelatedw.mineminenomi.abilities.nekoleopard;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class LeopardHeavyPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<LeopardHeavyPointAbility>> INSTANCE = BaseAbilities.register("leopard_heavy_point", "Leopard Heavy Point", AbilityCategory.DEVIL_FRUITS, LeopardHeavyPointAbility::new);


    public LeopardHeavyPointAbility(AbilityCore<LeopardHeavyPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.LEOPARD_HEAVY.get();
    }
}
