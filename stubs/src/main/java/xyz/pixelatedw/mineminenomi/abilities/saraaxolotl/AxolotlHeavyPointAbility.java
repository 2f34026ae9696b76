// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.saraaxolotl.AxolotlHeavyPointAbility (plain: a Zoan form; the base mod stand-in has no MorphInfo for it, so it applies no form).
package xyz.pixelatedw.mineminenomi.abilities.saraaxolotl;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class AxolotlHeavyPointAbility extends MorphAbility
{
    public static final RegistryObject<AbilityCore<AxolotlHeavyPointAbility>> INSTANCE = BaseAbilities.register("axolotl_heavy_point", "Axolotl Heavy Point", AbilityCategory.DEVIL_FRUITS, AxolotlHeavyPointAbility::new);


    public AxolotlHeavyPointAbility(AbilityCore<AxolotlHeavyPointAbility> core)
    {
        super(core);
    }

    @Override
    public MorphInfo getTransformation()
    {
        return ModMorphs.AXOLOTL_HEAVY.get();
    }
}
