// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.kame.KameWalkPointAbility (plain: a Zoan form).
package xyz.pixelatedw.mineminenomi.abilities.kame;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class KameWalkPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<KameWalkPointAbility>> INSTANCE = BaseAbilities.register("kame_walk_point", "Kame Walk Point", AbilityCategory.DEVIL_FRUITS, KameWalkPointAbility::new);


    public KameWalkPointAbility(AbilityCore<KameWalkPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.KAME_WALK.get();
    }
}
