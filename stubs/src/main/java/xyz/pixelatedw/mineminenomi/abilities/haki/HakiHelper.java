// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper (plain: reads which haki abilities an entity has running).
package xyz.pixelatedw.mineminenomi.abilities.haki;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public final class HakiHelper
{
    /**
     * The colour haoshoku haki is drawn in, as 0xRRGGBB.
     */
    public static final int HAOSHOKU_COLOUR = 0xFF0000;

    private HakiHelper()
    {
    }

    /**
     * Whether hardening (on the arms or the whole body) is running for {@code entity}.
     */
    public static boolean hasHardeningActive(LivingEntity entity)
    {
        return isRunning(entity, BusoshokuHakiHardeningAbility.INSTANCE) || isRunning(entity, BusoshokuHakiFullBodyHardeningAbility.INSTANCE);
    }

    public static boolean hasBusoFullbodyActive(LivingEntity entity)
    {
        return isRunning(entity, BusoshokuHakiFullBodyHardeningAbility.INSTANCE);
    }

    public static boolean hasImbuingActive(LivingEntity entity)
    {
        return isRunning(entity, BusoshokuHakiImbuingAbility.INSTANCE);
    }

    public static int getHaoshokuColour(LivingEntity entity)
    {
        return HAOSHOKU_COLOUR;
    }

    private static boolean isRunning(LivingEntity entity, RegistryObject<? extends AbilityCore<? extends IAbility>> core)
    {
        if (entity == null || !core.isPresent())
        {
            return false;
        }
        AbilityCore<? extends IAbility> found = core.get();
        return AbilityCapability.get(entity).map(data -> {
            IAbility ability = data.getEquippedAbility(found);
            return ability instanceof Ability running && running.isContinuous();
        }).orElse(false);
    }
}
