// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.mogu.MoguHeavyPointAbility (plain: a Zoan form).
package xyz.pixelatedw.mineminenomi.abilities.mogu;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class MoguHeavyPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<MoguHeavyPointAbility>> INSTANCE = BaseAbilities.register("mogu_heavy_point", "Mogu Heavy Point", AbilityCategory.DEVIL_FRUITS, MoguHeavyPointAbility::new);


    public MoguHeavyPointAbility(AbilityCore<MoguHeavyPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.MOGU_HEAVY.get();
    }
}
