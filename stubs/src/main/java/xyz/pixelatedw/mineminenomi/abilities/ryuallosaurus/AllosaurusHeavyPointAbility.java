// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.ryuallosaurus.AllosaurusHeavyPointAbility (plain: a Zoan form; the base mod stand-in has no MorphInfo for it, so it applies no form).
package xyz.pixelatedw.mineminenomi.abilities.ryuallosaurus;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class AllosaurusHeavyPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<AllosaurusHeavyPointAbility>> INSTANCE = BaseAbilities.register("allosaurus_heavy_point", "Allosaurus Heavy Point", AbilityCategory.DEVIL_FRUITS, AllosaurusHeavyPointAbility::new);


    public AllosaurusHeavyPointAbility(AbilityCore<AllosaurusHeavyPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.ALLOSAURUS_HEAVY.get();
    }
}
