// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.toriphoenix.PhoenixAssaultPointAbility (plain: a Zoan form; the base mod stand-in has no MorphInfo for it, so it applies no form).
package xyz.pixelatedw.mineminenomi.abilities.toriphoenix;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class PhoenixAssaultPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<PhoenixAssaultPointAbility>> INSTANCE = BaseAbilities.register("phoenix_assault_point", "Phoenix Assault Point", AbilityCategory.DEVIL_FRUITS, PhoenixAssaultPointAbility::new);


    public PhoenixAssaultPointAbility(AbilityCore<PhoenixAssaultPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.PHOENIX_ASSAULT.get();
    }
}
