// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus.BrachiosaurusHeavyPointAbility (plain: a Zoan form; the base mod stand-in has no MorphInfo for it, so it applies no form).
package xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class BrachiosaurusHeavyPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<BrachiosaurusHeavyPointAbility>> INSTANCE = BaseAbilities.register("brachiosaurus_heavy_point", "Brachiosaurus Heavy Point", AbilityCategory.DEVIL_FRUITS, BrachiosaurusHeavyPointAbility::new);


    public BrachiosaurusHeavyPointAbility(AbilityCore<BrachiosaurusHeavyPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.BRACHIO_HEAVY.get();
    }
}
